package com.dratelor.encode.encodebean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Bean of the device data its callers read (fastjson/Gson field names). */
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
        private List<Record_paramsBean> record_params;

        public List<Record_paramsBean> getRecord_params() {
            return record_params;
        }

        public void setRecord_params(List<Record_paramsBean> record_params) {
            this.record_params = record_params;
        }

        public static class Record_paramsBean implements Serializable {
        }
    }
}
