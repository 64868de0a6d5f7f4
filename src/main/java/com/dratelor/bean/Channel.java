/*
 * Holds one channel of an account device as mutable state. It keeps the number and name, the index
 * and channel values, and flags for connection progress, selection, text chat and VI-frame
 * support. Each field has a plain getter and setter with no checks, so the flags can be set in any
 * combination, for example connected and connecting both true.
 */
package com.dratelor.bean;

/**
 * One channel of an account device: its number and name, as the account keeps them, and its connection state on this phone.
 */
public class Channel {
    private int chno;
    private String chname;
    /**
     * index and channel are separate ints with no link kept between them or to chno; the class
     * never derives one from another.
     */
    private int index;
    private int channel;
    /**
     * Defaults to false, and nothing here clears connecting when connected is set, so callers must
     * update both.
     */
    private boolean connected;
    private boolean connecting;
    private boolean needDisconnect;
    private boolean checked;
    private boolean agreeTextChat;
    private boolean supportVIFrame;

    public int getChno() {
        return chno;
    }

    public void setChno(int chno) {
        this.chno = chno;
    }

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnecting() {
        return connecting;
    }

    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
    }

    public boolean isNeedDisconnect() {
        return needDisconnect;
    }

    public void setNeedDisconnect(boolean needDisconnect) {
        this.needDisconnect = needDisconnect;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isAgreeTextChat() {
        return agreeTextChat;
    }

    public void setAgreeTextChat(boolean agreeTextChat) {
        this.agreeTextChat = agreeTextChat;
    }

    public boolean isSupportVIFrame() {
        return supportVIFrame;
    }

    public void setSupportVIFrame(boolean supportVIFrame) {
        this.supportVIFrame = supportVIFrame;
    }
}
