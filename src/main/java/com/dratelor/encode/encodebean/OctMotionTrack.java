/*
 * Holds one motion-track settings reply: an outer object whose only field, result, carries the
 * flags and numbers as plain get/set pairs with no checks. Getters return exactly what was set, so
 * when no result was set getResult returns null, and callers must test it before reading the inner
 * values.
 */
package com.dratelor.encode.encodebean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class OctMotionTrack implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Nested static, so it can be built without an outer instance. An int or boolean that was
     * never set stays 0 or false and cannot be told apart from an explicit 0 or false.
     */
    public static class ResultBean implements Serializable {
        private boolean track_enable;
        private boolean btrack_record;
        private int track_sens;
        private int track_sec;
        private boolean smd_enable;

        public boolean isTrack_enable() {
            return track_enable;
        }

        public void setTrack_enable(boolean track_enable) {
            this.track_enable = track_enable;
        }

        public boolean isBtrack_record() {
            return btrack_record;
        }

        public void setBtrack_record(boolean btrack_record) {
            this.btrack_record = btrack_record;
        }

        public int getTrack_sens() {
            return track_sens;
        }

        public void setTrack_sens(int track_sens) {
            this.track_sens = track_sens;
        }

        public int getTrack_sec() {
            return track_sec;
        }

        public void setTrack_sec(int track_sec) {
            this.track_sec = track_sec;
        }

        public boolean isSmd_enable() {
            return smd_enable;
        }

        public void setSmd_enable(boolean smd_enable) {
            this.smd_enable = smd_enable;
        }
    }
}
