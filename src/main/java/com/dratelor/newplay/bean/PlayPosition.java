package com.dratelor.newplay.bean;

/**
 * A device number already placed in a player window (the add-device dialog greys it out).
 */
public class PlayPosition {
    private String posYstNum;

    public String getPosYstNum() {
        return posYstNum;
    }

    public void setPosYstNum(String posYstNum) {
        this.posYstNum = posYstNum;
    }
}
