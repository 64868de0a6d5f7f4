package com.dratelor.play2.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class Props implements Serializable {
    private int passwdLevel;
    private int bForceModify;
    /** What the device can do ("lowPower", "activeCall"), as its settings screens read it. */
    private ArrayList<String> ability;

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

    public ArrayList<String> getAbility() {
        return ability;
    }

    public void setAbility(ArrayList<String> ability) {
        this.ability = ability;
    }
}
