/*
 * Event object with one int tag naming which device setting changed; the four constants give the
 * tag values.
 */
package com.dratelor.play2.bean;

public class DevSettingsEvent {
    public final static int DEV_SETTING_EVENT_MOVE_CHANGE = 0;
    public final static int DEV_SETTING_EVENT_INVADE_CHANGE = 1;
    public final static int DEV_SETTING_EVENT_HIDE_CHANGE = 2;
    public final static int DEV_SETTING_EVENT_FACE_RCG_CHANGE = 3;

    /**
     * The no-argument constructor leaves this at 0, which equals DEV_SETTING_EVENT_MOVE_CHANGE.
     */
    private int eventTag;

    public DevSettingsEvent() {
    }

    public DevSettingsEvent(int eventTag) {
        this.eventTag = eventTag;
    }

    public int getEventTag() {
        return eventTag;
    }

    public void setEventTag(int eventTag) {
        this.eventTag = eventTag;
    }
}
