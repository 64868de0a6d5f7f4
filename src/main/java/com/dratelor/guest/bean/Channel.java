package com.dratelor.guest.bean;

/**
 * One channel of a guest device: its number (the key in the device's channel list) and its name.
 */
public class Channel {
    private int channel;
    private String channelName;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
