/*
 * Holds a recording-settings reply: error carries an int errorcode, and result carries a list of
 * per-stream parameter sets. Each set pairs a stream id with two lengths, a group of recording
 * flags, a schedule task and an extract setting. The task's times reuse OctAlarmTask.TimeBean, so
 * the schedule shape is shared with that bean. Every level is a plain get/set pair with no checks,
 * so error, result, the list, its entries and task may each be null.
 */
package com.dratelor.encode.encodebean;

import java.io.Serializable;
import java.util.List;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class RecordInfo implements Serializable {
    private ErrorBean error;
    private ResultBean result;

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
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
        /**
         * One entry per parameter set, held by reference. Nothing here keeps streamid unique
         * across entries, so two entries with the same id can both be present.
         */
        private List<Record_paramsBean> record_params;

        public List<Record_paramsBean> getRecord_params() {
            return record_params;
        }

        public void setRecord_params(List<Record_paramsBean> record_params) {
            this.record_params = record_params;
        }

        public static class Record_paramsBean implements Serializable {
            private int streamid;
            /**
             * Plain ints kept as given, with no unit or range applied; a value that was never set
             * reads 0.
             */
            private int packettimelen;
            private int wakeup_record_len;
            /**
             * Each recording flag is independent: setting one never clears another, so several can
             * be true at once.
             */
            private boolean normal_record;
            private boolean wakeup_record;
            private boolean disconnect_record;
            private boolean time_record;
            /**
             * Null when no task was set, so check it before reading its time list.
             */
            private TaskBean task;
            private boolean alarm_record;
            private boolean extract_record;
            /**
             * Stored apart from extract_record; setting either one leaves the other unchanged.
             */
            private int extract_sec;

            public int getStreamid() {
                return streamid;
            }

            public void setStreamid(int streamid) {
                this.streamid = streamid;
            }

            public int getPackettimelen() {
                return packettimelen;
            }

            public void setPackettimelen(int packettimelen) {
                this.packettimelen = packettimelen;
            }

            public int getWakeup_record_len() {
                return wakeup_record_len;
            }

            public void setWakeup_record_len(int wakeup_record_len) {
                this.wakeup_record_len = wakeup_record_len;
            }

            public boolean isNormal_record() {
                return normal_record;
            }

            public void setNormal_record(boolean normal_record) {
                this.normal_record = normal_record;
            }

            public boolean isWakeup_record() {
                return wakeup_record;
            }

            public void setWakeup_record(boolean wakeup_record) {
                this.wakeup_record = wakeup_record;
            }

            public boolean isDisconnect_record() {
                return disconnect_record;
            }

            public void setDisconnect_record(boolean disconnect_record) {
                this.disconnect_record = disconnect_record;
            }

            public boolean isTime_record() {
                return time_record;
            }

            public void setTime_record(boolean time_record) {
                this.time_record = time_record;
            }

            public TaskBean getTask() {
                return task;
            }

            public void setTask(TaskBean task) {
                this.task = task;
            }

            public boolean isAlarm_record() {
                return alarm_record;
            }

            public void setAlarm_record(boolean alarm_record) {
                this.alarm_record = alarm_record;
            }

            public boolean isExtract_record() {
                return extract_record;
            }

            public void setExtract_record(boolean extract_record) {
                this.extract_record = extract_record;
            }

            public int getExtract_sec() {
                return extract_sec;
            }

            public void setExtract_sec(int extract_sec) {
                this.extract_sec = extract_sec;
            }

            public static class TaskBean implements Serializable {

                /**
                 * Holds OctAlarmTask.TimeBean entries by reference, so later changes to the list
                 * that was set show through getTime.
                 */
                private List<OctAlarmTask.TimeBean> time;

                public List<OctAlarmTask.TimeBean> getTime() {
                    return time;
                }

                public void setTime(List<OctAlarmTask.TimeBean> time) {
                    this.time = time;
                }
            }
        }
    }
}
