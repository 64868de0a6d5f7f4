/*
 * Carries a parsed reply made of an error part and a result part, each a nested bean that stays
 * null until its setter runs. The nested types also implement Serializable, which Java
 * serialization needs for every object reachable from a serialized instance.
 */
package com.dratelor.encode.encodebean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class ChePaiBean implements Serializable {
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

    /**
     * An unset errorcode reads 0, so it cannot be told apart from an explicit code of 0.
     */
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
        private boolean bEnableCPMode;
        private int channelid;

        public boolean isBEnableCPMode() {
            return bEnableCPMode;
        }

        public void setBEnableCPMode(boolean bEnableCPMode) {
            this.bEnableCPMode = bEnableCPMode;
        }

        public int getChannelid() {
            return channelid;
        }

        public void setChannelid(int channelid) {
            this.channelid = channelid;
        }
    }
}
