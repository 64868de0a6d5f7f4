/*
 * Plain mutable holder for one device entry from a local broadcast: address, port, channel, type
 * and subtype, stream count, network mode and free-form text fields, each exposed through a getter
 * and setter with no validation.
 */
package com.dratelor.play.bean;

/**
 * Description : 本地广播
 */

public class BroadBean {

    /**
     * Channel and type start at 0 explicitly; the other ints also default to 0 and the strings to
     * null until a setter runs.
     */
    private int channelNum = 0;   //通道号
    private int devType = 0;      //设备类型
    private String devIp;
    private int devPort;
    private int streamNum;
    private int devSubType;
    /**
     * Stored as an unparsed string; nothing in this class interprets it.
     */
    private String props;
    private String privateInfo;
    private int netMod;
    private String ystNum;

    public String getPrivateInfo() {
        return privateInfo;
    }

    public void setPrivateInfo(String privateInfo) {
        this.privateInfo = privateInfo;
    }

    public int getNetMod() {
        return netMod;
    }

    public void setNetMod(int netMod) {
        this.netMod = netMod;
    }

    public String getYstNum() {
        return ystNum;
    }

    public void setYstNum(String ystNum) {
        this.ystNum = ystNum;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public String getDevIp() {
        return devIp;
    }

    public void setDevIp(String devIp) {
        this.devIp = devIp;
    }

    public int getDevPort() {
        return devPort;
    }

    /**
     * No range check is made; any int, including negatives, is stored as given.
     */
    public void setDevPort(int devPort) {
        this.devPort = devPort;
    }

    public int getStreamNum() {
        return streamNum;
    }

    public void setStreamNum(int streamNum) {
        this.streamNum = streamNum;
    }

    public int getDevSubType() {
        return devSubType;
    }

    public void setDevSubType(int devSubType) {
        this.devSubType = devSubType;
    }

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
    }
}
