/*
 * A mutable holder with one getter and one setter per field, shared between a Device and the play
 * screens, which write connection and video state into it during playback. The parent Device, the
 * SurfaceView and the Surface are kept out of JSON output by serialize=false. This stops a
 * serialized channel from looping back into its device and keeps view objects out of the JSON.
 * setChno lets incoming JSON set the channel number under another key. Nothing here synchronises
 * access, so writers on different threads must coordinate themselves.
 */
package com.dratelor.play.bean;

import android.view.Surface;
import android.view.SurfaceView;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One channel of a device as shown in a play window. index is the window (connection) index the
 * channel is played on, channel its number on the device (from 1). The rest is the live state of
 * the connection kept by the play screens: connect/pause state, frame flags, drawing port, talk,
 * stream (homeIPCFlag -1 until the device reports it) and the window's surface.
 */
public class Channel {
    /**
     * Set by Device whenever it adds the channel, so code that holds only a Channel can reach the
     * device's address and login.
     */
    private Device parent;
    private SurfaceView surfaceView;
    private Surface surface;
    private int index;
    /**
     * Device reads this number as the channel's key only at the moment it adds the channel to its
     * list.
     */
    private int channel;
    /**
     * connected and connecting are independent flags; nothing here keeps them exclusive, so
     * callers must update them together.
     */
    private boolean connected;
    private boolean connecting;
    private boolean paused;
    private boolean iFrameOK;
    private boolean oFrameOK;
    private boolean playDirectly;
    private boolean connectChange;
    /**
     * The left, bottom, width and height of the last drawing port. They are four separate ints
     * with no link between them, so callers update them as a set.
     */
    private int lastPortLeft;
    private int lastPortBottom;
    private int lastPortWidth;
    private int lastPortHeight;
    private boolean hasShownNotJovisonDev;
    private boolean singleVoice;
    private boolean voiceCalling;
    private boolean supportVoice;
    private boolean supportVIFrame;
    private boolean sendCMD;
    private boolean agreeTextChat;
    private boolean mobileQuality;
    private int mobileCH;
    private boolean auto;
    /**
     * -1 marks "not yet reported", so code must tell it apart from every real flag value,
     * including 0.
     */
    private int homeIPCFlag = -1;
    private String errorMsg;
    private int streamIndex;
    private String streamData;
    private String shortStreamData;
    /**
     * Video width, height and encoding type stay 0 until set; code that divides by width or height
     * must check for 0 first.
     */
    private int videoWidth;
    private int videoHeight;
    private int videoEncType;

    /** The app's device list names the channel number "chno". */
    @JSONField(name = "chno", serialize = false)
    public void setChno(int chno) {
        this.channel = chno;
    }

    /**
     * Left out of JSON output because the parent serializes its channels, and writing the link
     * back to the parent would recurse.
     */
    @JSONField(serialize = false)
    public Device getParent() {
        return parent;
    }

    public void setParent(Device parent) {
        this.parent = parent;
    }

    /**
     * The view is a UI object and is left out of JSON output.
     */
    @JSONField(serialize = false)
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public void setSurfaceView(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    /**
     * The surface is a UI object and is left out of JSON output.
     */
    @JSONField(serialize = false)
    public Surface getSurface() {
        return surface;
    }

    public void setSurface(Surface surface) {
        this.surface = surface;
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

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isIFRAMEOK() {
        return iFrameOK;
    }

    public void setIFRAMEOK(boolean iFrameOK) {
        this.iFrameOK = iFrameOK;
    }

    public boolean isOFrameOK() {
        return oFrameOK;
    }

    public void setOFrameOK(boolean oFrameOK) {
        this.oFrameOK = oFrameOK;
    }

    public boolean isPlayDirectly() {
        return playDirectly;
    }

    public void setPlayDirectly(boolean playDirectly) {
        this.playDirectly = playDirectly;
    }

    public boolean isConnectChange() {
        return connectChange;
    }

    public void setConnectChange(boolean connectChange) {
        this.connectChange = connectChange;
    }

    public int getLastPortLeft() {
        return lastPortLeft;
    }

    public void setLastPortLeft(int lastPortLeft) {
        this.lastPortLeft = lastPortLeft;
    }

    public int getLastPortBottom() {
        return lastPortBottom;
    }

    public void setLastPortBottom(int lastPortBottom) {
        this.lastPortBottom = lastPortBottom;
    }

    public int getLastPortWidth() {
        return lastPortWidth;
    }

    public void setLastPortWidth(int lastPortWidth) {
        this.lastPortWidth = lastPortWidth;
    }

    public int getLastPortHeight() {
        return lastPortHeight;
    }

    public void setLastPortHeight(int lastPortHeight) {
        this.lastPortHeight = lastPortHeight;
    }

    public boolean isHasShownNotJovisonDev() {
        return hasShownNotJovisonDev;
    }

    public void setHasShownNotJovisonDev(boolean hasShownNotJovisonDev) {
        this.hasShownNotJovisonDev = hasShownNotJovisonDev;
    }

    public boolean isSingleVoice() {
        return singleVoice;
    }

    public void setSingleVoice(boolean singleVoice) {
        this.singleVoice = singleVoice;
    }

    public boolean isVoiceCalling() {
        return voiceCalling;
    }

    public void setVoiceCalling(boolean voiceCalling) {
        this.voiceCalling = voiceCalling;
    }

    public boolean isSupportVoice() {
        return supportVoice;
    }

    public void setSupportVoice(boolean supportVoice) {
        this.supportVoice = supportVoice;
    }

    public boolean isSupportVIFrame() {
        return supportVIFrame;
    }

    public void setSupportVIFrame(boolean supportVIFrame) {
        this.supportVIFrame = supportVIFrame;
    }

    public boolean isSendCMD() {
        return sendCMD;
    }

    public void setSendCMD(boolean sendCMD) {
        this.sendCMD = sendCMD;
    }

    public boolean isAgreeTextChat() {
        return agreeTextChat;
    }

    public void setAgreeTextChat(boolean agreeTextChat) {
        this.agreeTextChat = agreeTextChat;
    }

    public boolean isMobileQuality() {
        return mobileQuality;
    }

    public void setMobileQuality(boolean mobileQuality) {
        this.mobileQuality = mobileQuality;
    }

    public int getMobileCH() {
        return mobileCH;
    }

    public void setMobileCH(int mobileCH) {
        this.mobileCH = mobileCH;
    }

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
    }

    public int getHomeIPCFlag() {
        return homeIPCFlag;
    }

    public void setHomeIPCFlag(int homeIPCFlag) {
        this.homeIPCFlag = homeIPCFlag;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public int getStreamIndex() {
        return streamIndex;
    }

    public void setStreamIndex(int streamIndex) {
        this.streamIndex = streamIndex;
    }

    public String getStreamData() {
        return streamData;
    }

    public void setStreamData(String streamData) {
        this.streamData = streamData;
    }

    public String getShortStreamData() {
        return shortStreamData;
    }

    public void setShortStreamData(String shortStreamData) {
        this.shortStreamData = shortStreamData;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    public int getVideoEncType() {
        return videoEncType;
    }

    public void setVideoEncType(int videoEncType) {
        this.videoEncType = videoEncType;
    }
}
