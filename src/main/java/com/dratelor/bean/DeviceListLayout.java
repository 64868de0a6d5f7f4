/*
 * One choice of device list layout: an id, a display name and an icon resource id, each with a
 * plain getter and setter, defaulting to 0 or null.
 */
package com.dratelor.bean;

/**
 * One device list layout choice.
 */
public class DeviceListLayout {
    private int layoutId;
    private String name;
    private int iconResId;

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }
}
