package com.dratelor.play2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Bean of the device data its callers read (fastjson/Gson field names). */
public class DevSetCallBack implements Serializable {
    private String method;
    private ErrorBean error;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
    }

    public static class ErrorBean implements Serializable {
        private String errorcode;

        public String getErrorcode() {
            return errorcode;
        }

        public void setErrorcode(String errorcode) {
            this.errorcode = errorcode;
        }
    }
}
