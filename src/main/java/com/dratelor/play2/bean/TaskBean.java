/*
 * Describes a schedule as bAllTime plus a list of TimeBean periods, each with a begin and end hour
 * and minute and a text form. All of it is plain get/set, with no checks.
 */
package com.dratelor.play2.bean;

import java.io.Serializable;
import java.util.List;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class TaskBean implements Serializable {

    /**
     * One period; str is set apart from the four numbers, and nothing here keeps the two in
     * agreement.
     */
    public static class TimeBean implements Serializable {
        private String str;

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }

        /**
         * No range check: nothing stops an hour of 25 or an end that comes before the begin.
         */
        private int begin_hour;
        private int begin_min;
        private int end_hour;
        private int end_min;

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
    }

    private boolean bAllTime;
    /**
     * Null until set; it is independent of bAllTime, so an all-time schedule can still carry a
     * list.
     */
    private List<TimeBean> time;

    public boolean isBAllTime() {
        return bAllTime;
    }

    public void setBAllTime(boolean bAllTime) {
        this.bAllTime = bAllTime;
    }

    public List<TimeBean> getTime() {
        return time;
    }

    public void setTime(List<TimeBean> time) {
        this.time = time;
    }
}
