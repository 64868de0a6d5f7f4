package com.dratelor.encode.encodebean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Bean of the device data its callers read (fastjson/Gson field names). */
public class SDCardInfo implements Serializable {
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
        private List<DiskBean> disk;

        public List<DiskBean> getDisk() {
            return disk;
        }

        public void setDisk(List<DiskBean> disk) {
            this.disk = disk;
        }

        public static class DiskBean implements Serializable {
        }
    }
}
