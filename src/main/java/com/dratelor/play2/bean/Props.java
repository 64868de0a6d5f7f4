package com.dratelor.play2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Bean of the device data its callers read (fastjson/Gson field names). */
public class Props implements Serializable {
    private int passwdLevel;
    private int bForceModify;

    public int getPasswdLevel() {
        return passwdLevel;
    }

    public void setPasswdLevel(int passwdLevel) {
        this.passwdLevel = passwdLevel;
    }

    public int getbForceModify() {
        return bForceModify;
    }

    public void setBForceModify(int bForceModify) {
        this.bForceModify = bForceModify;
    }
}
