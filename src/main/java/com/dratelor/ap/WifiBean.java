package com.dratelor.ap;

/**
 * A remembered Wi-Fi name and password (stored as a JSON list under "ap_wifi_pwd").
 */
public class WifiBean {
    private String wifiName;
    private String wifiPassWord;

    public String getWifiName() {
        return wifiName;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiPassWord() {
        return wifiPassWord;
    }

    public void setWifiPassWord(String wifiPassWord) {
        this.wifiPassWord = wifiPassWord;
    }
}
