package com.dratelor.encode.encodebean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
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
