/*
 * Plain EventBus message for the album screens: a tag that receivers can switch on, plus a page
 * number, edit and select-all flags and a selected count. The one-argument constructor sets only
 * the tag, so the other fields keep 0 or false until their setters run.
 */
package com.dratelor.bean;

/**
 * EventBus message of the album screens: page, edit mode, select-all and the selected count.
 */
public class AlbumEvent {
    private int eventTag;
    private int page;
    private boolean edit;
    private boolean selectAll;
    private int selectedCount;

    public AlbumEvent() {
    }

    public AlbumEvent(int eventTag) {
        this.eventTag = eventTag;
    }

    public int getEventTag() {
        return eventTag;
    }

    public void setEventTag(int eventTag) {
        this.eventTag = eventTag;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }

    public boolean isSelectAll() {
        return selectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }
}
