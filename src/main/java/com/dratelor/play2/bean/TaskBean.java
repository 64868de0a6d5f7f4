package com.dratelor.play2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Bean of the device data its callers read (fastjson/Gson field names). */
public class TaskBean implements Serializable {

    public static class TimeBean implements Serializable {
        private String str;

        public String getStr() {
            return str;
        }

        public void setStr(String str) {
            this.str = str;
        }
    }
}
