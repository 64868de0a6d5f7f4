/*
 * EventBus message about a saved user: a tag for receivers to switch on, plus the user's index and
 * name. The tag constructor leaves the index 0 and the name null until their setters run.
 */
package com.dratelor.bean;

/**
 * EventBus message about a saved user.
 */
public class UserEvent {
    private int eventTag;
    private int userIndex;
    private String userName;

    public UserEvent() {
    }

    public UserEvent(int eventTag) {
        this.eventTag = eventTag;
    }

    public int getEventTag() {
        return eventTag;
    }

    public void setEventTag(int eventTag) {
        this.eventTag = eventTag;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
