/*
 * Plain get/set holder. The selected flag marks an entry in a list and starts false, while the
 * three strings stay null until set.
 */
package com.dratelor.base.bean;

/**
 * A bell song: its title, file type and file path.
 */
public class Song {
    private String title;
    private String type;
    private String url;
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
