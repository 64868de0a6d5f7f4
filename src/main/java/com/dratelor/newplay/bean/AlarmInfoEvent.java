/*
 * Plain holder that bundles one alarm message with the path where its image was saved, a details
 * string, an index, a tag and a flag for delete mode. It has no logic of its own, and every field
 * keeps what its setter last received.
 */
package com.dratelor.newplay.bean;

public class AlarmInfoEvent {
    /**
     * The getter returns the same bean object that was set, so changes made through it are visible
     * to every holder of this event.
     */
    private AlarmMsgBean mAlarmMsgBean;
    private String mImgSavePath;
    private String mAlarmDetails;
    private int index;
    private int msgTag;
    //是否开启删除模式
    private boolean deleteMode;

    public AlarmMsgBean getAlarmMsgBean() {
        return mAlarmMsgBean;
    }

    public void setAlarmMsgBean(AlarmMsgBean alarmMsgBean) {
        mAlarmMsgBean = alarmMsgBean;
    }

    public String getImgSavePath() {
        return mImgSavePath;
    }

    public void setImgSavePath(String imgSavePath) {
        mImgSavePath = imgSavePath;
    }

    public String getAlarmDetails() {
        return mAlarmDetails;
    }

    public void setAlarmDetails(String alarmDetails) {
        mAlarmDetails = alarmDetails;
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

    public int getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(int msgTag) {
        this.msgTag = msgTag;
    }
}
