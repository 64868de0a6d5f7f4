/*
 * EventBus message that the user logged out; it carries only a tag, which is 0 with the
 * no-argument constructor.
 */
package com.dratelor.bean;

/**
 * EventBus message: the user logged out.
 */
public class LogoutEvent {
    private int eventTag;

    public LogoutEvent() {
    }

    public LogoutEvent(int eventTag) {
        this.eventTag = eventTag;
    }

    public int getEventTag() {
        return eventTag;
    }

    public void setEventTag(int eventTag) {
        this.eventTag = eventTag;
    }
}
