package com.dratelor.encode.encodebean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Bean of the device data its callers read (fastjson/Gson field names). */
public class OctAoParam implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private int aoGain;

        public int getAoGain() {
            return aoGain;
        }

        public void setAoGain(int aoGain) {
            this.aoGain = aoGain;
        }
    }
}
