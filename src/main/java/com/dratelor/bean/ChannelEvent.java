/*
 * EventBus message about a channel: a tag for receivers to switch on, plus the channel number and
 * name. The tag constructor leaves the number 0 and the name null until set.
 */
package com.dratelor.bean;

/**
 * EventBus message about a channel.
 */
public class ChannelEvent {
    private int eventTag;
    private int chNo;
    private String chName;

    public ChannelEvent() {
    }

    public ChannelEvent(int eventTag) {
        this.eventTag = eventTag;
    }

    public int getEventTag() {
        return eventTag;
    }

    public void setEventTag(int eventTag) {
        this.eventTag = eventTag;
    }

    public int getChNo() {
        return chNo;
    }

    public void setChNo(int chNo) {
        this.chNo = chNo;
    }

    public String getChName() {
        return chName;
    }

    public void setChName(String chName) {
        this.chName = chName;
    }
}
