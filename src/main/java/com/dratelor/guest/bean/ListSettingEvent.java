package com.dratelor.guest.bean;

/**
 * EventBus message: the device list layout or order was changed.
 */
public class ListSettingEvent {
    private int eventTag;
    private int layoutId;
    private int orderId;

    public ListSettingEvent() {
    }

    public ListSettingEvent(int eventTag) {
        this.eventTag = eventTag;
    }

    public int getEventTag() {
        return eventTag;
    }

    public void setEventTag(int eventTag) {
        this.eventTag = eventTag;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
