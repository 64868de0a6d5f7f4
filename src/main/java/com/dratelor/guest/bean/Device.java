/*
 * Holds one device's identity, login, connection and channel data, and is serialised with
 * fastjson, where fields marked serialize=false are left out of the JSON output. setGuid is the
 * entry point for identity: it stores the guid and derives the group id, number and fullNo from it
 * through CommonUtil. Channels live in a MyList keyed by channel number. setChns turns an array
 * into that list, setChannelList copies the list's size into channel, and getChns rebuilds the
 * array from the list on each call.
 */
package com.dratelor.guest.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.dratelor.base.utils.MyList;
import com.dratelor.guest.commons.CommonUtil;
import com.dratelor.play.devsettings.ThirdAlarmDev;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备信息
 */
public class Device {

    /**
     * Source value for groupId, no and fullNo; isCatDevice reads it directly, so it must be set
     * before that call.
     */
    private String guid;
    @JSONField(serialize = false)
    private String fullNo; // 唯一Id
    @JSONField(serialize = false)
    private String groupId; // 设备组ID
    private String nickname; // 昵称
    private int port; // 端口
    private String ip; // ip
    @JSONField(serialize = false)
    private int no; // 设备号
    private String pwd; // 密码
    private String user; // 用户名
    @JSONField(serialize = false)
    private int channel; // 通道
    @JSONField(serialize = false)
    private int linkMode; // 连接模式
    @JSONField(serialize = false)
    private int tcpMode; // TCP方式开关
    @JSONField(serialize = false)
    private int type; // 机型代码
    @JSONField(serialize = false)
    private int product; // 产品类型代码
    @JSONField(serialize = false)
    private int wifi; // wifi设备标记
    @JSONField(serialize = false)
    private int cloudVer; // 设备云版本
    @JSONField(serialize = false)
    private String productString; // 产品类型
    @JSONField(serialize = false)
    private String softVer; // 软件版本
    private int deviceType;
    private boolean isHelperEnabled; // guest功能
    private boolean isConditionCodeDevice;//是否是原有设备类型（替换了判断条件）
    private boolean isJFH;
    /**
     * A new device counts as online until setOnline(false) is called.
     */
    private boolean isOnline = true;
    @JSONField(serialize = false)
    private boolean isChecked;
    @JSONField(serialize = false)
    private MyList<Channel> channelList;
    private Channel[] chns;
    private List<ThirdAlarmDev> thirdDevList; // JFH接入的第三方设备列表
    /**
     * Default of 120 applies until setPtzSpeed changes it.
     */
    private int ptzSpeed = 120; // 球机控制速度

    private long rate; // 设备超时时间

    private long bindTime;

    /**
     * Setting any of the three derived values separately after this call can leave them out of
     * step with guid.
     */
    public void setGuid(String guid) {
        this.guid = guid;
        this.setGroupId(CommonUtil.getGroup(guid));
        this.setNo(CommonUtil.getYST(guid));
        this.setFullNo(guid);
    }

    public String getGuid() {
        return guid;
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getPort() {
        return port;
    }

    /**
     * On this setter and on setIp, deserialize=false stops fastjson from filling the value from
     * JSON, while the getter still writes it out.
     */
    @JSONField(deserialize = false)
    public void setPort(int port) {
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    @JSONField(deserialize = false)
    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getLinkMode() {
        return linkMode;
    }

    public void setLinkMode(int linkMode) {
        this.linkMode = linkMode;
    }

    public int getTcpMode() {
        return tcpMode;
    }

    public void setTcpMode(int tcpMode) {
        this.tcpMode = tcpMode;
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

    public void setProduct(int product) {
        this.product = product;
    }

    public int getWifi() {
        return wifi;
    }

    public void setWifi(int wifi) {
        this.wifi = wifi;
    }

    public int getCloudVer() {
        return cloudVer;
    }

    public void setCloudVer(int cloudVer) {
        this.cloudVer = cloudVer;
    }

    public String getProductString() {
        return productString;
    }

    public void setProductString(String productString) {
        this.productString = productString;
    }

    public String getSoftVer() {
        return softVer;
    }

    public void setSoftVer(String softVer) {
        this.softVer = softVer;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }


    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public boolean isConditionCodeDevice() {
        return isConditionCodeDevice;
    }

    public void setConditionCodeDevice(boolean conditionCodeDevice) {
        isConditionCodeDevice = conditionCodeDevice;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isHelperEnabled() {
        return isHelperEnabled;
    }

    public void setHelperEnabled(boolean helperEnabled) {
        isHelperEnabled = helperEnabled;
    }

    public boolean isJFH() {
        return isJFH;
    }

    public void setJFH(boolean JFH) {
        isJFH = JFH;
    }

    /**
     * Always false, whatever the field values.
     */
    @JSONField(serialize = false)
    public boolean isDratelorDevice() {
        return false;
    }

    @JSONField(serialize = false)
    public boolean isCatDevice() {
        // True only when the guid starts with an uppercase "C", for example "C123" but not "c123".
        return guid.startsWith("C");
    }

    String[] sunywoGroupArray = {"SC", "SD", "SE", "SF", "SH", "ST", "SK", "SL", "SN", "SP", "SQ", "SW", "SY", "SV"};

    /**
     * Created lazily, so callers always receive a list; a null stored through the setter is
     * replaced by a new empty list on the next get.
     */
    public List<ThirdAlarmDev> getThirdDevList() {
        if (thirdDevList == null) {
            thirdDevList = new ArrayList<>();
        }
        return thirdDevList;
    }

    public void setThirdDevList(List<ThirdAlarmDev> thirdDevList) {
        this.thirdDevList = thirdDevList;
    }

    public int getPtzSpeed() {
        return ptzSpeed;
    }

    public void setPtzSpeed(int ptzSpeed) {
        this.ptzSpeed = ptzSpeed;
    }

    public long getRate() {
        return rate;
    }

    public void setRate(long rate) {
        this.rate = rate;
    }

    public long getBindTime() {
        return bindTime;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public MyList<Channel> getChannelList() {
        return channelList;
    }

    /**
     * Keeps channel equal to the list size, so the list must be non-null; for example, a list of 4
     * entries sets channel to 4.
     */
    public void setChannelList(MyList<Channel> channelList) {
        this.channelList = channelList;
        setChannel(channelList.size());
    }

    /**
     * The array is rebuilt from channelList on every call in keyAt index order, so a list with
     * keys 1 and 3 gives a two-element array; when channelList is null, a non-empty array held
     * before comes back as null.
     */
    public Channel[] getChns() {
        if (chns != null && chns.length > 0) {
            chns = null;
        }
        if (this.channelList != null) {
            int size = channelList.size();
            chns = new Channel[size];
            for (int i = 0; i < size; ++i) {
                int key = channelList.keyAt(i);
                chns[i] = channelList.get(key);
            }
        }

        return chns;
    }

    /**
     * Each channel is stored under its own getChannel() number, and setChannelList then sets
     * channel to the list size; the array must be non-null.
     */
    public void setChns(Channel[] chns) {
        this.chns = chns;
        MyList<Channel> list = new MyList<>();
        for (Channel channel : chns) {
            list.add(channel.getChannel(), channel);
        }
        setChannelList(list);
    }

    @Override
    public String toString() {
        // Prints fullNo, ip:port, the login fields and the enabled flag, then one line per channel
        // in index order when a list is present.
        StringBuilder sb = new StringBuilder(1024);
        sb.append(fullNo);
        sb.append("(");
        sb.append(getIp());
        sb.append(":");
        sb.append(getPort());
        sb.append("): user = ").append(getUser());
        sb.append(", pwd = ").append(getPwd());
        sb.append(", enabled = ").append(isHelperEnabled);
        if (channelList != null) {
            int size = channelList.size();
            for (int i = 0; i < size; ++i) {
                sb.append("\n").append(channelList.getWithIndex(i).toString());
            }
        }
        return sb.toString();
    }
}
