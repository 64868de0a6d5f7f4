/*
 * Holds one device channel as a JavaBean: every field is private and has a plain getter and
 * setter. Apart from getChannelName, nothing here derives one field from another. fastjson reads
 * and writes the object through these accessors, so each JSON key follows an accessor name. The
 * parent device and the Surface are left out of JSON in both directions. A parsed channel
 * therefore has both as null until code sets them.
 */
package com.dratelor.newplay.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One channel of a device on the play screens: its number and name as the app passes them, and
 * its window, connection and stream state while it plays. The parent device is set by
 * Device.getChannelList().
 */
public class Channel {
    /**
     * Until a setter or the JSON parser fills them, ints are 0, booleans false and strings null.
     * Because of this, a channel parsed from JSON without a "channel" key reports channel 0.
     */
    private int index;
    /**
     * getChannelName builds its fallback name from this field, not from index or chno.
     */
    private int channel;
    private String chname;
    private int chno;
    /**
     * This back reference is excluded from JSON, so a channel written inside its device does not
     * write that device again. Parsing leaves it null.
     */
    private Device parent;
    /**
     * A Surface is a live Android object rather than data, so it is excluded both ways. It must be
     * set again on any channel rebuilt from JSON.
     */
    private android.view.Surface surface;
    private boolean connected;
    private boolean paused;
    private boolean supportVIFrame;
    private boolean supportVoice;
    private boolean singleVoice;
    private boolean voiceCalling;
    private boolean auto;
    /**
     * These four values are only stored and returned. Nothing in this class computes or checks
     * them, and each is 0 until set.
     */
    private int lastPortLeft;
    private int lastPortBottom;
    private int lastPortWidth;
    private int lastPortHeight;
    /**
     * The stream fields are kept exactly as given. There is no link between streamIndex and the
     * two strings here.
     */
    private int streamIndex;
    private String streamData;
    private String shortStreamData;
    private int homeIPCFlag;
    private int videoWidth;
    private int videoHeight;
    private boolean BWifiSupport;
    private boolean BPtzSupport;
    private boolean BSnapTimingSupport;
    private boolean BDualLightSupport;
    private boolean supportLineRemotePlay;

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

    public String getChname() {
        return chname;
    }

    public void setChname(String chname) {
        this.chname = chname;
    }

    public int getChno() {
        return chno;
    }

    public void setChno(int chno) {
        this.chno = chno;
    }

    /**
     * Both the getter and the setter carry the annotation, which keeps parent out of JSON output
     * and stops the parser from filling it.
     */
    @JSONField(serialize = false, deserialize = false)
    public Device getParent() {
        return parent;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setParent(Device parent) {
        this.parent = parent;
    }

    /**
     * Same exclusion as parent, applied to the Surface accessors.
     */
    @JSONField(serialize = false, deserialize = false)
    public android.view.Surface getSurface() {
        return surface;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setSurface(android.view.Surface surface) {
        this.surface = surface;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public boolean isSupportVIFrame() {
        return supportVIFrame;
    }

    public void setSupportVIFrame(boolean supportVIFrame) {
        this.supportVIFrame = supportVIFrame;
    }

    public boolean isSupportVoice() {
        return supportVoice;
    }

    public void setSupportVoice(boolean supportVoice) {
        this.supportVoice = supportVoice;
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

    public boolean isAuto() {
        return auto;
    }

    public void setAuto(boolean auto) {
        this.auto = auto;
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

    public int getHomeIPCFlag() {
        return homeIPCFlag;
    }

    public void setHomeIPCFlag(int homeIPCFlag) {
        this.homeIPCFlag = homeIPCFlag;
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

    public boolean isBWifiSupport() {
        return BWifiSupport;
    }

    public void setBWifiSupport(boolean BWifiSupport) {
        this.BWifiSupport = BWifiSupport;
    }

    public boolean isBPtzSupport() {
        return BPtzSupport;
    }

    public void setBPtzSupport(boolean BPtzSupport) {
        this.BPtzSupport = BPtzSupport;
    }

    public boolean isBSnapTimingSupport() {
        return BSnapTimingSupport;
    }

    public void setBSnapTimingSupport(boolean BSnapTimingSupport) {
        this.BSnapTimingSupport = BSnapTimingSupport;
    }

    public boolean isBDualLightSupport() {
        return BDualLightSupport;
    }

    public void setBDualLightSupport(boolean BDualLightSupport) {
        this.BDualLightSupport = BDualLightSupport;
    }

    public boolean isSupportLineRemotePlay() {
        return supportLineRemotePlay;
    }

    public void setSupportLineRemotePlay(boolean supportLineRemotePlay) {
        this.supportLineRemotePlay = supportLineRemotePlay;
    }

    /**
     * These fields follow the same rules as the ones above: private, with plain accessors, and
     * default values until set.
     */
    private boolean recording;
    /**
     * The field and its accessors share this spelling, so the JSON key that fastjson derives from
     * setLisening and isLisening uses it too.
     */
    private boolean lisening;
    private int streamTag;
    private int audioCodec;
    private boolean agreeTextData;
    private boolean bothVoice;
    private int audioType;
    private int audioByte;
    private int audioEncType;
    private int videoEncType;
    private boolean supportRemoteTimeLine;
    /**
     * Like the other ints, mobileCH is stored as given with no range check, so 0 is both the
     * default and a value a caller may set.
     */
    private int mobileCH;
    private boolean mobileQuality;

    public boolean isRecording() {
        return recording;
    }

    public void setRecording(boolean recording) {
        this.recording = recording;
    }

    public boolean isLisening() {
        return lisening;
    }

    public void setLisening(boolean lisening) {
        this.lisening = lisening;
    }

    public int getStreamTag() {
        return streamTag;
    }

    public void setStreamTag(int streamTag) {
        this.streamTag = streamTag;
    }

    public int getAudioCodec() {
        return audioCodec;
    }

    public void setAudioCodec(int audioCodec) {
        this.audioCodec = audioCodec;
    }

    public boolean isAgreeTextData() {
        return agreeTextData;
    }

    public void setAgreeTextData(boolean agreeTextData) {
        this.agreeTextData = agreeTextData;
    }

    public boolean isBothVoice() {
        return bothVoice;
    }

    public void setBothVoice(boolean bothVoice) {
        this.bothVoice = bothVoice;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public int getAudioByte() {
        return audioByte;
    }

    public void setAudioByte(int audioByte) {
        this.audioByte = audioByte;
    }

    public int getAudioEncType() {
        return audioEncType;
    }

    public void setAudioEncType(int audioEncType) {
        this.audioEncType = audioEncType;
    }

    public int getVideoEncType() {
        return videoEncType;
    }

    public void setVideoEncType(int videoEncType) {
        this.videoEncType = videoEncType;
    }

    public boolean isSupportRemoteTimeLine() {
        return supportRemoteTimeLine;
    }

    public void setSupportRemoteTimeLine(boolean supportRemoteTimeLine) {
        this.supportRemoteTimeLine = supportRemoteTimeLine;
    }

    public int getMobileCH() {
        return mobileCH;
    }

    public void setMobileCH(int mobileCH) {
        this.mobileCH = mobileCH;
    }

    public boolean isMobileQuality() {
        return mobileQuality;
    }

    public void setMobileQuality(boolean mobileQuality) {
        this.mobileQuality = mobileQuality;
    }

    /** The channel's name, or "channel N" when the device gave none. */
    public String getChannelName() {
        // For example, a null or empty chname with channel 3 gives "channel 3", and "Door" gives
        // "Door". A name of only spaces is not empty, so it is returned as it is.
        return chname != null && !chname.isEmpty() ? chname : "channel " + channel;
    }
}
