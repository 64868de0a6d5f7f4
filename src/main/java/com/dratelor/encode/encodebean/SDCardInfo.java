/*
 * Holds a storage reply: error carries an int errorcode, and result carries a list of disks. Each
 * disk has its size and used space in MB, a status string, a disk number and a device name. Every
 * level is a plain get/set pair with no checks, so error, result and the list may each be null.
 */
package com.dratelor.encode.encodebean;

import java.io.Serializable;
import java.util.List;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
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
        /**
         * Held by reference, in the order set; nothing here keeps diskNum unique across entries.
         */
        private List<DiskBean> disk;

        public List<DiskBean> getDisk() {
            return disk;
        }

        public void setDisk(List<DiskBean> disk) {
            this.disk = disk;
        }

        public static class DiskBean implements Serializable {
            /**
             * Free space follows as sizeMB minus usedMB, for example 29000 - 1000 gives 28000 MB.
             * Nothing here checks that usedMB stays within sizeMB.
             */
            private int sizeMB;
            /**
             * Kept as the text given, with no check against a set of allowed values.
             */
            private String status;
            private int usedMB;
            private int diskNum;
            private String devName;

            public int getSizeMB() {
                return sizeMB;
            }

            public void setSizeMB(int sizeMB) {
                this.sizeMB = sizeMB;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public int getUsedMB() {
                return usedMB;
            }

            public void setUsedMB(int usedMB) {
                this.usedMB = usedMB;
            }

            public int getDiskNum() {
                return diskNum;
            }

            public void setDiskNum(int diskNum) {
                this.diskNum = diskNum;
            }

            public String getDevName() {
                return devName;
            }

            public void setDevName(String devName) {
                this.devName = devName;
            }
        }
    }
}
