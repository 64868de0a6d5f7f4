/*
 * Holds one cruise line (patrol) parsed from the device's patrol list: its id, started flag, speed
 * and ordered preset nodes.
 */
package com.dratelor.newplay.ptzsettings;

import com.dratelor.play2.ptzsettings.CruisePresetBean;
import java.util.ArrayList;

public class CruiseLineBean {

    private int patrolId;
    private boolean bStart;
    /**
     * Starts empty, and the getter returns this same list, so the parser fills it in place with
     * add and clear.
     */
    private ArrayList<CruisePresetBean> cruisePresetBeanArrayList = new ArrayList<>();
    /**
     * Used by JVAddCruiseLineActivity as an index into its speed string array.
     */
    private int speed;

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
