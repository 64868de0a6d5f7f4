/*
 * Holds a Wi-Fi scan reply with two optional parts: error, carrying an int errorcode, and result,
 * carrying the list of access points with name, keystat and quality. Both are plain get/set pairs,
 * and either may be null, so callers check them before use.
 */
package com.dratelor.encode.encodebean;

import java.io.Serializable;
import java.util.List;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class OctWifiListAp implements Serializable {
    /**
     * Set only when the reply held an error object; an errorcode that was never set reads 0.
     */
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
         * The list that was set is the list returned, held by reference, so changes to it show
         * through; it is null when unset.
         */
        private List<ApListBean> apList;

        public List<ApListBean> getApList() {
            return apList;
        }

        public void setApList(List<ApListBean> apList) {
            this.apList = apList;
        }

        public static class ApListBean implements Serializable {
            private String name;
            /**
             * Plain ints kept as given, with no range check; a value that was never set reads 0.
             */
            private int keystat;
            private int quality;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getKeystat() {
                return keystat;
            }

            public void setKeystat(int keystat) {
                this.keystat = keystat;
            }

            public int getQuality() {
                return quality;
            }

            public void setQuality(int quality) {
                this.quality = quality;
            }
        }
    }
}
