package com.dratelor.encode.encodebean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class BatteryBean implements Serializable {
    private BatteryResultBean result;

    public BatteryResultBean getResult() {
        return result;
    }

    public void setResult(BatteryResultBean result) {
        this.result = result;
    }

    public static class BatteryResultBean implements Serializable {
        private boolean smart_mode;
        private boolean low_battery_alarm;

        public boolean isSmart_mode() {
            return smart_mode;
        }

        public void setSmart_mode(boolean smart_mode) {
            this.smart_mode = smart_mode;
        }

        public boolean isLow_battery_alarm() {
            return low_battery_alarm;
        }

        public void setLow_battery_alarm(boolean low_battery_alarm) {
            this.low_battery_alarm = low_battery_alarm;
        }
    }
}
