package com.dratelor.encode.encodebean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Bean of the device data its callers read (fastjson/Gson field names). */
public class OctTimeSnap implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private SnapTaskBean[] snap_task;

        public SnapTaskBean[] getSnap_task() {
            return snap_task;
        }

        public void setSnap_task(SnapTaskBean[] snap_task) {
            this.snap_task = snap_task;
        }

        public static class SnapTaskBean implements Serializable {
        }
    }
}
