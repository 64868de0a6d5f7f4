/*
 * EventBus message for the device search: a tag, the typed keyword, the matched text, the found
 * device's guid, an index and a count. The tag constructor leaves strings null and numbers 0, so
 * receivers see only what the sender filled in.
 */
package com.dratelor.bean;

/**
 * EventBus message of the device search: keyword, match and the found device.
 */
public class SearchEvent {
    private int eventTag;
    private String keyword;
    private String matchStr;
    private String guid;
    /**
     * index and count are independent ints; nothing checks that index stays below count.
     */
    private int index;
    private int count;

    public SearchEvent() {
    }

    public SearchEvent(int eventTag) {
        this.eventTag = eventTag;
    }

    public int getEventTag() {
        return eventTag;
    }

    public void setEventTag(int eventTag) {
        this.eventTag = eventTag;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getMatchStr() {
        return matchStr;
    }

    public void setMatchStr(String matchStr) {
        this.matchStr = matchStr;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
