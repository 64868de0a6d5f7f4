/*
 * Mutable holder for one device's record: a string ystNum, channel count, type and subtype codes,
 * IP and port, netMod and streamNum values, plus free-form privateInfo and props strings. Each
 * field has a getter and setter that read or write it directly with no checks. toString renders
 * all ten fields in declaration order.
 */
package com.dratelor.encode.encodebean;

public class BroadBean {

    private String ystNum;
    /**
     * channelNum and devType start at 0 explicitly. The other int fields also default to 0, and
     * the String fields stay null until a setter runs.
     */
    private int channelNum = 0;
    private int devType = 0;
    private String devIp;
    private int devPort;
    private String privateInfo;//私有信息
    private int netMod;
    private int streamNum;
    private int devSubType;
    private String props;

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

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and ints are not, and a null string prints as
        // null, so a fresh instance shows ystNum='null', channelNum=0.
        return "BroadBean{" +
                "ystNum='" + ystNum + '\'' +
                ", channelNum=" + channelNum +
                ", devType=" + devType +
                ", devIp='" + devIp + '\'' +
                ", devPort=" + devPort +
                ", privateInfo='" + privateInfo + '\'' +
                ", netMod=" + netMod +
                ", streamNum=" + streamNum +
                ", devSubType=" + devSubType +
                ", props='" + props + '\'' +
                '}';
    }
}
