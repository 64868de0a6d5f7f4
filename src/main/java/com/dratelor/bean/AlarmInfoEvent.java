/*
 * Carries one alarm message item through EventBus: the alarm bean, its detail text, where its
 * image is saved, an index and whether delete mode is on. Every field has a plain getter and
 * setter, and unset fields stay null, 0 or false.
 */
package com.dratelor.bean;

/**
 * EventBus message of an alarm message item.
 */
public class AlarmInfoEvent {
    private AlarmMsgBean alarmMsgBean;
    private String alarmDetails;
    private String imgSavePath;
    private int index;
    private boolean deleteMode;

    public AlarmMsgBean getAlarmMsgBean() {
        return alarmMsgBean;
    }

    public void setAlarmMsgBean(AlarmMsgBean alarmMsgBean) {
        this.alarmMsgBean = alarmMsgBean;
    }

    public String getAlarmDetails() {
        return alarmDetails;
    }

    public void setAlarmDetails(String alarmDetails) {
        this.alarmDetails = alarmDetails;
    }

    public String getImgSavePath() {
        return imgSavePath;
    }

    public void setImgSavePath(String imgSavePath) {
        this.imgSavePath = imgSavePath;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isDeleteMode() {
        return deleteMode;
    }

    public void setDeleteMode(boolean deleteMode) {
        this.deleteMode = deleteMode;
    }
}
