/*
 * Holds a timed-snapshot reply: result carries an array of snap tasks, each with an enable flag,
 * an interval, and a start and end time of hour, minute and second. Every level is a plain get/set
 * pair with no checks and no copying, so the array that was set is the same array returned, and
 * changes made to it show through.
 */
package com.dratelor.encode.encodebean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class OctTimeSnap implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        /**
         * A raw array: null when unset. Its length is the number of tasks, and any entry in it may
         * itself be null.
         */
        private SnapTaskBean[] snap_task;

        public SnapTaskBean[] getSnap_task() {
            return snap_task;
        }

        public void setSnap_task(SnapTaskBean[] snap_task) {
            this.snap_task = snap_task;
        }

        public static class SnapTaskBean implements Serializable {

            private boolean bEnable;
            /**
             * No unit or range is enforced here; 0 is both the unset value and a value that could
             * be set on purpose.
             */
            private int interval;
            private TimeBean time_start;
            private TimeBean time_end;

            public boolean isBEnable() {
                return bEnable;
            }

            public void setBEnable(boolean bEnable) {
                this.bEnable = bEnable;
            }

            public int getInterval() {
                return interval;
            }

            public void setInterval(int interval) {
                this.interval = interval;
            }

            public TimeBean getTime_start() {
                return time_start;
            }

            public void setTime_start(TimeBean time_start) {
                this.time_start = time_start;
            }

            public TimeBean getTime_end() {
                return time_end;
            }

            public void setTime_end(TimeBean time_end) {
                this.time_end = time_end;
            }

            /**
             * Hour, min and sec are kept as given with no bound, so 25 or 61 is stored unchanged;
             * nothing checks that time_end comes after time_start.
             */
            public static class TimeBean implements Serializable {
                private int hour;
                private int min;
                private int sec;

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
}
