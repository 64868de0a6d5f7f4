/*
 * Plain mutable holder with no checks: every field starts null, each getter returns exactly what
 * its setter last stored, and no field depends on another, so callers must handle unset values.
 */
package com.dratelor.share.bean;

/**
 * One web page to share: its title, link, short description and preview image.
 */
public class ShareData {

    private String title;
    private String link;
    private String desc;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
