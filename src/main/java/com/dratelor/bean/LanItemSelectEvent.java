package com.dratelor.bean;

/**
 * EventBus message: an item of a LAN list was chosen (tag 0) or explained (tag 1); source names the screen that listens.
 */
public class LanItemSelectEvent {
    private int eventTag;
    private int index;
    private String source;

    public LanItemSelectEvent() {
    }

    public LanItemSelectEvent(int eventTag) {
        this.eventTag = eventTag;
    }

    public int getEventTag() {
        return eventTag;
    }

    public void setEventTag(int eventTag) {
        this.eventTag = eventTag;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
