/*
 * Describes an alarm schedule: a list of time windows, each with a begin and end hour, minute and
 * second plus a week string, and three more settings. The face, intrusion and motion result beans
 * each hold one as their task field, so a change to these fields changes all three. Setters store
 * values as given; nothing checks that begin comes before end or that hours and minutes are in
 * range.
 */
package com.dratelor.encode.encodebean;

import java.io.Serializable;
import java.util.List;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class OctAlarmTask implements Serializable {
    /**
     * The list is stored and returned by reference, so edits to the caller's list show through
     * this bean; it serializes only if the list instance itself is serializable.
     */
    private List<TimeBean> time;
    private int maxTime;
    private boolean bAllTime;
    private boolean bsos;

    public List<TimeBean> getTime() {
        return time;
    }

    public void setTime(List<TimeBean> time) {
        this.time = time;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public boolean isBAllTime() {
        return bAllTime;
    }

    public void setBAllTime(boolean bAllTime) {
        this.bAllTime = bAllTime;
    }

    public boolean isBsos() {
        return bsos;
    }

    public void setBsos(boolean bsos) {
        this.bsos = bsos;
    }

    public static class TimeBean implements Serializable {
        private int begin_hour;
        private int begin_min;
        private int end_hour;
        private int end_min;
        /**
         * Kept as an uninterpreted string, null until set.
         */
        private String week;
        /**
         * begin_sec and end_sec read 0 when never set, so a window given only by hour and minute
         * falls on whole minutes.
         */
        private int begin_sec;
        private int end_sec;

        public int getBegin_hour() {
            return begin_hour;
        }

        public void setBegin_hour(int begin_hour) {
            this.begin_hour = begin_hour;
        }

        public int getBegin_min() {
            return begin_min;
        }

        public void setBegin_min(int begin_min) {
            this.begin_min = begin_min;
        }

        public int getEnd_hour() {
            return end_hour;
        }

        public void setEnd_hour(int end_hour) {
            this.end_hour = end_hour;
        }

        public int getEnd_min() {
            return end_min;
        }

        public void setEnd_min(int end_min) {
            this.end_min = end_min;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }

        public int getBegin_sec() {
            return begin_sec;
        }

        public void setBegin_sec(int begin_sec) {
            this.begin_sec = begin_sec;
        }

        public int getEnd_sec() {
            return end_sec;
        }

        public void setEnd_sec(int end_sec) {
            this.end_sec = end_sec;
        }
    }
}
