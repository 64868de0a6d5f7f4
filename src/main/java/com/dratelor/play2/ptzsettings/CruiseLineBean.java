/*
 * Mutable holder for one patrol (cruise) line as parsed from the device. It holds the line's id,
 * speed index, start flag and its ordered list of preset stops.
 */
package com.dratelor.play2.ptzsettings;

import java.util.ArrayList;

public class CruiseLineBean {
    private int speed;
    private int patrolId;
    private boolean bStart;
    /**
     * Starts non-null, so parsers can clear and add to it directly. The getter returns the live
     * list, not a copy.
     */
    private ArrayList<CruisePresetBean> cruisePresetBeanArrayList = new ArrayList<>();

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getPatrolId() {
        return patrolId;
    }

    public void setPatrolId(int patrolId) {
        this.patrolId = patrolId;
    }

    public boolean isbStart() {
        return bStart;
    }

    public void setbStart(boolean bStart) {
        this.bStart = bStart;
    }

    public ArrayList<CruisePresetBean> getCruisePresetBeanArrayList() {
        return cruisePresetBeanArrayList;
    }

    public void setCruisePresetBeanArrayList(ArrayList<CruisePresetBean> cruisePresetBeanArrayList) {
        this.cruisePresetBeanArrayList = cruisePresetBeanArrayList;
    }
}
