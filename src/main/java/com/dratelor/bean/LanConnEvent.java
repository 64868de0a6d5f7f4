/*
 * EventBus message about a LAN connection entry: a tag for receivers to switch on and an index,
 * both 0 until set.
 */
package com.dratelor.bean;

/**
 * EventBus message about a LAN connection entry.
 */
public class LanConnEvent {
    private int eventTag;
    private int index;

    public LanConnEvent() {
    }

    public LanConnEvent(int eventTag) {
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
}
