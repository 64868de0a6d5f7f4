/*
 * Carries a result that holds a time zone string and a tminfo object with six int parts, all
 * reached through plain getter and setter pairs.
 */
package com.dratelor.play2.bean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class DevInfo_Time implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * Null until set, so callers check it before reading any of the six parts.
         */
        private TminfoBean tminfo;
        /**
         * Kept as the string it was given; nothing here parses it or applies it to tminfo.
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

        /**
         * Date and time are split into separate ints with no Calendar or Date behind them, so the
         * caller builds a date from them. Any part never set reads 0; a missing year, for example,
         * gives 0. Nothing checks that the month, day or hour is in range.
         */
        public static class TminfoBean implements Serializable {
            private int hour;
            private int min;
            private int sec;
            private int day;
            private int month;
            private int year;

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

            public int getDay() {
                return day;
            }

            public void setDay(int day) {
                this.day = day;
            }

            public int getMonth() {
                return month;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            public int getYear() {
                return year;
            }

            public void setYear(int year) {
                this.year = year;
            }
        }
    }
}
