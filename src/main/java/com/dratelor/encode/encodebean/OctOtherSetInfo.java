/*
 * Holds one reply whose result carries three flags and a day/night mode string, as get/set pairs
 * with no checks; result is null until set, so callers test it before reading any value.
 */
package com.dratelor.encode.encodebean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class OctOtherSetInfo implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
        private boolean bEnableMI;
        private boolean bEnableST;
        /**
         * Stored as the text given; no set of allowed values is checked here, so any string, or
         * null, passes straight through to the reader.
         */
        private String daynightMode;
        private boolean bDistortionCorrection;

        public boolean isBEnableMI() {
            return bEnableMI;
        }

        public void setBEnableMI(boolean bEnableMI) {
            this.bEnableMI = bEnableMI;
        }

        public boolean isBEnableST() {
            return bEnableST;
        }

        public void setBEnableST(boolean bEnableST) {
            this.bEnableST = bEnableST;
        }

        public String getDaynightMode() {
            return daynightMode;
        }

        public void setDaynightMode(String daynightMode) {
            this.daynightMode = daynightMode;
        }

        public boolean isBDistortionCorrection() {
            return bDistortionCorrection;
        }

        public void setBDistortionCorrection(boolean bDistortionCorrection) {
            this.bDistortionCorrection = bDistortionCorrection;
        }
    }
}
