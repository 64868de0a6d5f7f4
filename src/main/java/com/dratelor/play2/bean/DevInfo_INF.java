package com.dratelor.play2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Bean of the device data its callers read (fastjson/Gson field names). */
public class DevInfo_INF implements Serializable {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {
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
