/*
 * Carries day/night settings: two mode strings, a light level, a linked-light flag and a day start
 * and end, each an hour and minute pair. Values pass through setters unchanged; nothing checks
 * that the start is before the end or that hours and minutes are in range.
 */
package com.dratelor.encode.encodebean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class OctDayNightCut implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * daynightMode and lightMode are free strings; no set of allowed values is checked here.
         */
        private String daynightMode;
        private int light;
        private String lightMode;

        public String getDaynightMode() {
            return daynightMode;
        }

        public void setDaynightMode(String daynightMode) {
            this.daynightMode = daynightMode;
        }

        public int getLight() {
            return light;
        }

        public void setLight(int light) {
            this.light = light;
        }

        public String getLightMode() {
            return lightMode;
        }

        public void setLightMode(String lightMode) {
            this.lightMode = lightMode;
        }

        /**
         * dayStart and dayEnd start null, so code reading getDayStart().getHour() must check for
         * null first.
         */
        private TimeBean dayStart;
        private TimeBean dayEnd;
        private boolean bLightLinked;

        public TimeBean getDayStart() {
            return dayStart;
        }

        public void setDayStart(TimeBean dayStart) {
            this.dayStart = dayStart;
        }

        public TimeBean getDayEnd() {
            return dayEnd;
        }

        public void setDayEnd(TimeBean dayEnd) {
            this.dayEnd = dayEnd;
        }

        public boolean isBLightLinked() {
            return bLightLinked;
        }

        public void setBLightLinked(boolean bLightLinked) {
            this.bLightLinked = bLightLinked;
        }

        /**
         * Both day times use this one type; a time of 06:30 is hour 6 and minute 30, and an unset
         * one reads 0:00.
         */
        public static class TimeBean implements Serializable {
            private int hour;
            private int minute;

            public int getHour() {
                return hour;
            }

            public void setHour(int hour) {
                this.hour = hour;
            }

            public int getMinute() {
                return minute;
            }

            public void setMinute(int minute) {
                this.minute = minute;
            }
        }
    }
}
