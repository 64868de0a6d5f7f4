package com.dratelor.ap;

/**
 * Posted by {@link WifiAdapter}: tag 0 = a Wi-Fi was chosen (name in wifiName), tag 1 = cancel.
 */
public class WifiEvent {
    private int eventTag;
    private String wifiName;

    public WifiEvent(int eventTag) {
        this.eventTag = eventTag;
    }

    public WifiEvent(int eventTag, String wifiName) {
        this.eventTag = eventTag;
        this.wifiName = wifiName;
    }

    public int getEventTag() {
        return eventTag;
    }

    public String getWifiName() {
        return wifiName;
    }
}
