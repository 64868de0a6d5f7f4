/*
 * Holds a PIR reply: result holds a sensitivity string and an enable flag, and error holds an int
 * errorcode, each as a get/set pair with no checks. Either part can be null, so callers test the
 * one they read.
 */
package com.dratelor.encode.encodebean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class PirSensitivityBean implements Serializable {
    private PirSensitivity result;
    private ErrorBean error;

    public PirSensitivity getResult() {
        return result;
    }

    public void setResult(PirSensitivity result) {
        this.result = result;
    }

    public ErrorBean getError() {
        return error;
    }

    public void setError(ErrorBean error) {
        this.error = error;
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

    public static class PirSensitivity implements Serializable {
        /**
         * Kept as the text given; no allowed values are checked, so any string, or null, passes
         * through.
         */
        private String sensitivity;
        private boolean enable;

        public String getSensitivity() {
            return sensitivity;
        }

        public void setSensitivity(String sensitivity) {
            this.sensitivity = sensitivity;
        }

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
