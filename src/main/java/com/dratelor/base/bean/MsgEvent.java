/*
 * Mutable holder that receivers tell apart by getEventTag. The no-argument constructor leaves the
 * tag at 0, so a sender using it must call setEventTag, or receivers see tag 0. Fields are set one
 * by one, and any left unset stay null.
 */
package com.dratelor.base.bean;

import org.json.JSONObject;

/**
 * EventBus message: a tag saying what happened, with the device guid, alarm guid, text and JSON that go with it.
 */
public class MsgEvent {
    private int eventTag;
    private String guid;
    private String aguid;
    private String content;
    /**
     * The field shares its type's name. Where a type is expected, the name still resolves to
     * org.json.JSONObject.
     */
    private JSONObject JSONObject;

    public MsgEvent() {
    }

    public MsgEvent(int eventTag) {
        this.eventTag = eventTag;
    }

    public int getEventTag() {
        return eventTag;
    }

    public void setEventTag(int eventTag) {
        this.eventTag = eventTag;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getAguid() {
        return aguid;
    }

    public void setAguid(String aguid) {
        this.aguid = aguid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public JSONObject getJSONObject() {
        return JSONObject;
    }

    public void setJSONObject(JSONObject JSONObject) {
        this.JSONObject = JSONObject;
    }
}
