package com.dratelor.play.devsettings;

/**
 * A third-party alarm device (door sensor, remote, ...) bound to a camera: its id and type on the
 * camera, its nickname, its arm state (0 = disarmed) and the number of the camera it belongs to.
 * The bean travels as JSON between the play module and the app (setThirdDevices / thirdDevList).
 */
public class ThirdAlarmDev {
    private int devGuid;
    private int devType;
    private String devNickName = "";
    private int devSafeguardState;
    private String devBelongYst;

    public int getDevGuid() {
        return devGuid;
    }

    public void setDevGuid(int devGuid) {
        this.devGuid = devGuid;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getDevNickName() {
        return devNickName;
    }

    public void setDevNickName(String devNickName) {
        this.devNickName = devNickName;
    }

    public int getDevSafeguardState() {
        return devSafeguardState;
    }

    public void setDevSafeguardState(int devSafeguardState) {
        this.devSafeguardState = devSafeguardState;
    }

    public String getDevBelongYst() {
        return devBelongYst;
    }

    public void setDevBelongYst(String devBelongYst) {
        this.devBelongYst = devBelongYst;
    }
}
