/*
 * Wraps one result object that carries three yes-or-no support flags, each reached through its own
 * getter and setter.
 */
package com.dratelor.play2.bean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class DevInfo_INF implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static, so a parser can create it without an outer DevInfo_INF; Serializable, so serializing
     * the outer object does not fail on this field.
     */
    public static class ResultBean implements Serializable {
        /**
         * Each flag is a primitive boolean, so a flag that is never set reads false.
         */
        private boolean bDualLightSupport;
        private boolean bAlarmLightSupport;
        private boolean bAlarmSoundSupport;

        public boolean isBDualLightSupport() {
            return bDualLightSupport;
        }

        public void setBDualLightSupport(boolean bDualLightSupport) {
            this.bDualLightSupport = bDualLightSupport;
        }

        public boolean isBAlarmLightSupport() {
            return bAlarmLightSupport;
        }

        public void setBAlarmLightSupport(boolean bAlarmLightSupport) {
            this.bAlarmLightSupport = bAlarmLightSupport;
        }

        public boolean isbAlarmSoundSupport() {
            return bAlarmSoundSupport;
        }

        public void setBAlarmSoundSupport(boolean bAlarmSoundSupport) {
            this.bAlarmSoundSupport = bAlarmSoundSupport;
        }
    }
}
