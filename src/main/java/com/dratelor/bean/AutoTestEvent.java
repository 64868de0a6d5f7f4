package com.dratelor.bean;

/**
 * EventBus message of the connection auto test: a tag saying the step, an extra value, a window
 * index, a text and an attached object.
 */
public class AutoTestEvent {
    private int tag;
    private int extra;
    private int index;
    private String msg;
    private Object object;

    public AutoTestEvent(int tag) {
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
