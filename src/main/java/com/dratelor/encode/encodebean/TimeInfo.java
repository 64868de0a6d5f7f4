/*
 * Holds a device-time reply: error carries an int errorcode, and result carries tminfo, a date and
 * time split into six ints, plus tz as a string. Each level is a plain get/set pair without
 * checks, so callers test result and tminfo for null before reading the parts.
 */
package com.dratelor.encode.encodebean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class TimeInfo implements Serializable {
    private ResultBean result;
    private ErrorBean error;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public static class ErrorBean implements Serializable {
        private int errorcode;

        public int getErrorcode() {
            return errorcode;
        }

        public void setErrorcode(int errorcode) {
            this.errorcode = errorcode;
        }
    }

    public static class ResultBean implements Serializable {
        private TminfoBean tminfo;
        /**
         * The zone is kept as the text given; nothing here combines it with tminfo or converts
         * between zones.
         */
        private String tz;

        public TminfoBean getTminfo() {
            return tminfo;
        }

        public void setTminfo(TminfoBean tminfo) {
            this.tminfo = tminfo;
        }

        public String getTz() {
            return tz;
        }

        public void setTz(String tz) {
            this.tz = tz;
        }

        public static class TminfoBean implements Serializable {
            /**
             * Six separate ints with no range check or calendar rule, so a month of 13, or day 31
             * of a 30-day month, is stored as given. Any part that was never set reads 0.
             */
            private int year;
            private int month;
            private int day;
            private int hour;
            private int min;
            private int sec;

            public int getYear() {
                return year;
            }

            public void setYear(int year) {
                this.year = year;
            }

            public int getMonth() {
                return month;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public int getHour() {
                return hour;
            }

            public void setHour(int hour) {
                this.hour = hour;
            }

            public int getMin() {
                return min;
            }

            public void setMin(int min) {
                this.min = min;
            }

            public int getSec() {
                return sec;
            }

            public void setSec(int sec) {
                this.sec = sec;
            }
        }
    }
}
