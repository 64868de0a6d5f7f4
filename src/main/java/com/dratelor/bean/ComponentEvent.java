/*
 * EventBus message passed between components, holding a tag, a name and a text attachment, each
 * with a plain getter and setter. The no-argument constructor leaves the tag 0; the other sets
 * only the tag, leaving the name and attachment null.
 */
package com.dratelor.bean;

/**
 * EventBus message between components: a tag, a name and a text attachment.
 */
public class ComponentEvent {
    private int eventTag;
    private String name;
    private String attachment;

    public ComponentEvent() {
    }

    public ComponentEvent(int eventTag) {
        this.eventTag = eventTag;
    }

    public int getEventTag() {
        return eventTag;
    }

    public void setEventTag(int eventTag) {
        this.eventTag = eventTag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}
