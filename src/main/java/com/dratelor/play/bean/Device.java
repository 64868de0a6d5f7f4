/*
 * Holds one device's login, address, version and type data together with its channels, which sit
 * in a MyList keyed by channel number. Channels enter through the LAN constructor, setChns or
 * setChannels, and each route sets the channel's parent to this device. The two setters replace
 * the whole list instead of merging into it. setGuid splits the number into a letter group and a
 * numeric part, and fullNo repeats guid. JSON output writes the channels as an array through
 * getChns, while getChannelList is excluded.
 */
package com.dratelor.play.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.dratelor.base.utils.MyList;
import com.dratelor.play.devsettings.ThirdAlarmDev;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A device as the play module sees it. The app hands the device list over as JSON (provider
 * action "devices", parsed by AppBridgeUtil) with the app's property names (nick_name, link_mode,
 * product_val, cloud_ver, soft_ver); the channels come in as "chns" or "channelList" and are keyed
 * by their channel number in channelList. A LAN/IP connection builds its device with the
 * (ip, port, guid, user, pwd, channelCount) constructor.
 */
public class Device {
    /**
     * This field is public and is also set by setGuid; assigning it directly skips updating
     * fullNo, groupId and no.
     */
    public String guid;
    private String fullNo;
    private String groupId;
    private int no;
    private String nickname;
    private String user;
    private String pwd;
    private String ip;
    private int port;
    private int linkMode;
    private int type;
    private int product;
    private int cloudVer;
    private String softVer;
    private int deviceType;
    private boolean isJFH;
    private boolean fromLanApConnect;
    private int passwdLevel;
    private int ptzSpeed = 120;
    private ArrayList<ThirdAlarmDev> thirdDevList;
    /**
     * Starts as an empty list and is only ever replaced by another list, so getChns never returns
     * null.
     */
    private MyList<Channel> channelList = new MyList<Channel>();

    public Device() {
    }

    public Device(String ip, int port, String guid, String user, String pwd, int channelCount) {
        this.ip = ip;
        this.port = port;
        // Goes through setGuid so that the group and number are filled in the same way as for
        // parsed devices.
        setGuid(guid);
        this.user = user;
        this.pwd = pwd;
        // Channel numbers run from 1 to channelCount; a count of 0 or less leaves the list empty.
        for (int i = 1; i <= channelCount; i++) {
            Channel channel = new Channel();
            channel.setChannel(i);
            channel.setParent(this);
            channelList.add(i, channel);
        }
    }

    /** guid is group letters followed by the number, e.g. "A361": group "A", number 361. */
    public void setGuid(String guid) {
        this.guid = guid;
        this.fullNo = guid;
        String group = "";
        int number = 0;
        if (guid != null) {
            int i = 0;
            // Skips every leading non-digit, so the group is the whole prefix up to the first
            // digit.
            while (i < guid.length() && !Character.isDigit(guid.charAt(i))) {
                i++;
            }
            group = guid.substring(0, i);
            try {
                // Examples: "A361" gives A and 361; "ABC" gives ABC and 0 because the empty
                // remainder fails to parse. "A12B" gives A and 0 because the remainder is not a
                // number, and a number beyond int range also gives 0. A null guid leaves the group
                // empty and the number 0.
                number = Integer.parseInt(guid.substring(i));
            } catch (NumberFormatException e) {
                number = 0;
            }
        }
        this.groupId = group;
        this.no = number;
    }

    public String getGuid() {
        return guid;
    }

    public String getFullNo() {
        return fullNo;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getNo() {
        return no;
    }

    public String getNickname() {
        return nickname;
    }

    @JSONField(alternateNames = "nick_name")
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

    public int getLinkMode() {
        return linkMode;
    }

    @JSONField(alternateNames = "link_mode")
    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProduct() {
        return product;
    }

    @JSONField(alternateNames = "product_val")
    public void setProduct(int product) {
        this.product = product;
    }

    public int getCloudVer() {
        return cloudVer;
    }

    @JSONField(alternateNames = "cloud_ver")
    public void setCloudVer(int cloudVer) {
        this.cloudVer = cloudVer;
    }

    public String getSoftVer() {
        return softVer;
    }

    @JSONField(alternateNames = "soft_ver")
    public void setSoftVer(String softVer) {
        this.softVer = softVer;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isJFH() {
        return isJFH;
    }

    public void setJFH(boolean JFH) {
        isJFH = JFH;
    }

    public boolean isFromLanApConnect() {
        return fromLanApConnect;
    }

    public void setFromLanApConnect(boolean fromLanApConnect) {
        this.fromLanApConnect = fromLanApConnect;
    }

    public int getPasswdLevel() {
        return passwdLevel;
    }

    public void setPasswdLevel(int passwdLevel) {
        this.passwdLevel = passwdLevel;
    }

    /** Cat-eye devices have numbers of group "C". */
    @JSONField(serialize = false)
    public boolean isCatDevice() {
        // Only the first character is tested, and case matters, so "c12" does not count as a
        // cat-eye device.
        return guid != null && guid.startsWith("C");
    }

    public int getPtzSpeed() {
        return ptzSpeed;
    }

    public void setPtzSpeed(int ptzSpeed) {
        this.ptzSpeed = ptzSpeed;
    }

    public ArrayList<ThirdAlarmDev> getThirdDevList() {
        // Created on first access, so callers never get null here, even after
        // setThirdDevList(null).
        if (thirdDevList == null) {
            thirdDevList = new ArrayList<ThirdAlarmDev>();
        }
        return thirdDevList;
    }

    public void setThirdDevList(ArrayList<ThirdAlarmDev> thirdDevList) {
        this.thirdDevList = thirdDevList;
    }

    /**
     * Excluded from output because the channels are written through getChns instead.
     */
    @JSONField(serialize = false)
    public MyList<Channel> getChannelList() {
        return channelList;
    }

    /** The channels in channelList order. */
    public Channel[] getChns() {
        // Reads the key at each position and fetches that key's channel, so the array follows
        // MyList's position order.
        Channel[] chns = new Channel[channelList.size()];
        for (int i = 0; i < chns.length; i++) {
            chns[i] = channelList.get(channelList.keyAt(i));
        }
        return chns;
    }

    /** Each channel is keyed by its channel number and gets this device as its parent. */
    public void setChns(Channel[] chns) {
        // A null array clears the channels instead of keeping the old ones.
        setChannels(chns == null ? null : Arrays.asList(chns));
    }

    /**
     * The JSON key "channelList" feeds this setter, just as "chns" feeds setChns.
     */
    @JSONField(name = "channelList")
    public void setChannels(List<Channel> channels) {
        // A fresh list is filled and then swapped in, so the previous channels are dropped. Two
        // channels with the same number are added under the same key.
        MyList<Channel> list = new MyList<Channel>();
        if (channels != null) {
            for (Channel channel : channels) {
                // Every element must be non-null, because setParent is called on each one before
                // it is keyed.
                channel.setParent(this);
                list.add(channel.getChannel(), channel);
            }
        }
        channelList = list;
    }
}
