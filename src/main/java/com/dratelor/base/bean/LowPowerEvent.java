/*
 * Carries a device's serial number with its battery level, charge, network and signal quality,
 * each as a plain int with a get/set pair. The class puts no range or meaning on the numbers, so
 * sender and receiver must agree on them. Unset ints stay 0.
 */
package com.dratelor.base.bean;

/**
 * EventBus message with a low-power device's state.
 */
public class LowPowerEvent {
    private String deviceSn;
    private int battery_level;
    private int charge;
    private int network;
    private int signal_quality;

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public int getBattery_level() {
        return battery_level;
    }

    public void setBattery_level(int battery_level) {
        this.battery_level = battery_level;
    }

    public int getCharge() {
        return charge;
    }

    public void setCharge(int charge) {
        this.charge = charge;
    }

    public int getNetwork() {
        return network;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    public int getSignal_quality() {
        return signal_quality;
    }

    public void setSignal_quality(int signal_quality) {
        this.signal_quality = signal_quality;
    }
}
