package com.dratelor.play2.ptzsettings;

/**
 * One preset of a patrol route, from the "preset" array of a patrolsList entry:
 * presetno, name and staySeconds as sent by the device.
 */
public class CruisePresetBean {
    private int presetNo;
    private String name;
    private int staySeconds;

    public int getPresetNo() {
        return presetNo;
    }

    public void setPresetNo(int presetNo) {
        this.presetNo = presetNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStaySeconds() {
        return staySeconds;
    }

    public void setStaySeconds(int staySeconds) {
        this.staySeconds = staySeconds;
    }
}
