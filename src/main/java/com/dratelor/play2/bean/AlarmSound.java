package com.dratelor.play2.bean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class AlarmSound implements Serializable {
    private String alarmFilePath;
    private String alarmTitle;
    private boolean diy;
    private String alarmDetail;

    public String getAlarmFilePath() {
        return alarmFilePath;
    }

    public void setAlarmFilePath(String alarmFilePath) {
        this.alarmFilePath = alarmFilePath;
    }

    public String getAlarmTitle() {
        return alarmTitle;
    }

    public void setAlarmTitle(String alarmTitle) {
        this.alarmTitle = alarmTitle;
    }

    public boolean isDiy() {
        return diy;
    }

    public void setDiy(boolean diy) {
        this.diy = diy;
    }

    public String getAlarmDetail() {
        return alarmDetail;
    }

    public void setAlarmDetail(String alarmDetail) {
        this.alarmDetail = alarmDetail;
    }
}
