package com.dratelor.play2.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.dratelor.base.utils.MyList;

import java.util.ArrayList;
import java.util.List;

/**
 * A device on the play screens, read from the JSON the app passes (DeviceBridge: the property
 * names of the app's bean.Device), or made for a LAN / AP connection by address.
 */
public class Device {
    private String guid;
    private String fullNo;
    private String groupId;
    private int no;
    private String nickname;
    private String user;
    private String pwd;
    private int linkMode;
    private String ip;
    private int port;
    private int type;
    private String product;
    private String softVer;
    private int cloudVer;
    private int deviceType;
    private int devType;
    private int subStreamNum;
    private int ptzSpeed;
    private int chsum;
    private boolean online;
    private int passwdLevel;
    /** What the device said it can do when connected ("lowPower", "activeCall"). */
    private ArrayList<String> ability;
    private boolean JFH;
    private List<Channel> channels = new ArrayList<Channel>();

    public Device() {
    }

    /** A device reached by address: ip (or number), port, device number, login and channel count. */
    public Device(String ip, int port, String guid, String user, String pwd, int channelCount) {
        this.ip = ip;
        this.port = port;
        this.guid = guid;
        this.fullNo = guid;
        this.nickname = guid;
        this.user = user;
        this.pwd = pwd;
        this.chsum = channelCount;
        for (int i = 1; i <= channelCount; i++) {
            Channel channel = new Channel();
            channel.setChannel(i);
            channel.setChno(i);
            channels.add(channel);
        }
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
        if (fullNo == null) {
            // The device number is the guid unless the JSON names it apart.
            fullNo = guid;
        }
    }

    public String getFullNo() {
        return fullNo;
    }

    public void setFullNo(String fullNo) {
        this.fullNo = fullNo;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    @JSONField(name = "nick_name")
    public String getNickname() {
        return nickname;
    }

    @JSONField(name = "nick_name")
    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    @JSONField(name = "link_mode")
    public int getLinkMode() {
        return linkMode;
    }

    @JSONField(name = "link_mode")
    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @JSONField(name = "product_str")
    public String getProduct() {
        return product;
    }

    @JSONField(name = "product_str")
    public void setProduct(String product) {
        this.product = product;
    }

    @JSONField(name = "soft_ver")
    public String getSoftVer() {
        return softVer;
    }

    @JSONField(name = "soft_ver")
    public void setSoftVer(String softVer) {
        this.softVer = softVer;
    }

    @JSONField(name = "cloud_ver")
    public int getCloudVer() {
        return cloudVer;
    }

    @JSONField(name = "cloud_ver")
    public void setCloudVer(int cloudVer) {
        this.cloudVer = cloudVer;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public int getSubStreamNum() {
        return subStreamNum;
    }

    public void setSubStreamNum(int subStreamNum) {
        this.subStreamNum = subStreamNum;
    }

    public int getPtzSpeed() {
        return ptzSpeed;
    }

    public void setPtzSpeed(int ptzSpeed) {
        this.ptzSpeed = ptzSpeed;
    }

    public int getChsum() {
        return chsum;
    }

    public void setChsum(int chsum) {
        this.chsum = chsum;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getPasswdLevel() {
        return passwdLevel;
    }

    public void setPasswdLevel(int passwdLevel) {
        this.passwdLevel = passwdLevel;
    }

    public ArrayList<String> getAbility() {
        return ability;
    }

    public void setAbility(ArrayList<String> ability) {
        this.ability = ability;
    }

    public boolean isJFH() {
        return JFH;
    }

    public void setJFH(boolean JFH) {
        this.JFH = JFH;
    }

    /** The channels as the JSON carries them. */
    @JSONField(name = "channelList")
    public void setChannels(List<Channel> channels) {
        this.channels = channels == null ? new ArrayList<Channel>() : channels;
    }

    @JSONField(name = "channelList")
    public List<Channel> getChannels() {
        return channels;
    }

    /** The channels keyed by channel number, each knowing this device as its parent. */
    @JSONField(serialize = false, deserialize = false)
    public MyList<Channel> getChannelList() {
        MyList<Channel> list = new MyList<Channel>();
        for (int i = channels.size() + 1; i <= Math.max(chsum, 1); i++) {
            // A device that came with only its channel count (a camera has at least one).
            Channel channel = new Channel();
            channel.setChannel(i);
            channel.setChno(i);
            channels.add(channel);
        }
        for (Channel channel : channels) {
            channel.setParent(this);
            if (channel.getChannel() == 0) {
                // The account list numbers channels by chno only.
                channel.setChannel(channel.getChno() > 0 ? channel.getChno() : list.size() + 1);
            }
            list.add(channel.getChannel(), channel);
        }
        return list;
    }

    /** A password the device rates below the strongest level should be changed. */
    public boolean needTipPwd() {
        return passwdLevel < 4;
    }

    /** A device that reported its own type when its video started. */
    @JSONField(serialize = false)
    public boolean isDratelorDevice() {
        return deviceType > 0;
    }
}
