package com.dratelor.newplay.event;

import org.json.JSONObject;

/**
 * EventBus message between the player's fragments and windows: a tag saying what happened and
 * its attachment (JSON text), or a JSON object.
 */
public class MsgEvent {
    private int msgTag;
    private String attachment;
    private JSONObject JSONObject;

    public int getMsgTag() {
        return msgTag;
    }

    public void setMsgTag(int msgTag) {
        this.msgTag = msgTag;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public JSONObject getJSONObject() {
        return JSONObject;
    }

    public void setJSONObject(JSONObject JSONObject) {
        this.JSONObject = JSONObject;
    }
}
