/*
 * Holds one device's account, connection, sharing, permission, channel and battery data as a
 * fastjson bean, where fields marked serialize=false are left out of JSON output. Setting the guid
 * also fills groupId, no and fullNo, and the group and guid prefix then decide isDratelorDevice
 * and isCatDevice. Channels are kept in two forms: channelList keyed by channel number, with chsum
 * tracking its size, and the chns array, which setChns turns into channelList and getChns rebuilds
 * from it. The online flag is read and written through onlineInfo, and the four battery and signal
 * fields use -1 to mean the value is absent.
 */
package com.dratelor.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;
import com.dratelor.acct.ExtsDevOnlineInfo;
import com.dratelor.acct.UDevDevProperty;
import com.dratelor.base.utils.MyList;
import com.dratelor.commons.CommonUtil;
import com.dratelor.play.devsettings.ThirdAlarmDev;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adds device fields to UDevDevProperty; most members are plain get/set pairs, and the ones with
 * side effects or derived results are marked below.
 */
public class Device extends UDevDevProperty {

    // 这些分组的设备不算作本厂设备
    String[] sunywoGroupArray = {"SC", "SD", "SE", "SF", "SH", "ST", "SK", "SL", "SN", "SP", "SQ", "SW", "SY", "SV"};

    /**
     * Source string for groupId, no and fullNo, which setGuid derives from it each time it is set.
     */
    private String guid;// 设备号

    /**
     * Left out of JSON because setGuid rebuilds it; setGuid stores the guid string here unchanged.
     */
    @JSONField(serialize = false)
    private String fullNo;

    /**
     * Filled by setGuid through CommonUtil.getGroup; isDratelorDevice compares it against the
     * group list and throws NullPointerException if it is still null.
     */
    @JSONField(serialize = false)
    private String groupId;

    /**
     * Filled by setGuid through CommonUtil.getYST, so it changes whenever the guid changes.
     */
    @JSONField(serialize = false)
    private int no;// 设备号

    private String nick_name;// 用户自定义的设备名字

    private String user;// 登录用户名

    private String pwd;// 登录密码

    private int link_mode;// 链接模式

    private int tcp_mode;// 是否支持tcp方式

    private String ip;// ip地址

    private int port;// 端口号

    private String bind_time;// 用户绑定设备时间

    private int type;// 类型

    private int product_val;// 产品校验码

    private int wifi;// 是否是wifi版本

    private int cloud_ver;// 云版本号

    private String product_str;// 产品型号

    private String soft_ver;// 软件版本

    private boolean isApDevice = false;// 是否为通用AP设备

    private boolean isSharingDevice = false;// 是否为分享设备

    private boolean isSharedDevice = false;// 是否为共享设备

    private boolean isOnline = true;// 在线状态

    private int deviceType;// 设备类型

    private boolean isConditionCodeDevice;// 是否是条码设备

    private boolean hasNewMsg;// 是否有告警信息

    private boolean isHelperEnabled;// 帮手是否开启

    private boolean isJFH;// 是否是JFH设备

    /**
     * Starts at 120 until a caller sets another speed.
     */
    private int ptzSpeed = 120;// 云台速度

    private int is_from_sharing = 0;

    private int is_sharing = 0;

    private int sharing_id = 0;

    private int permission_live;

    private int permission_record;

    private int permission_config;

    private int permission_alarm_push;

    private int permission_stream_switch;

    private String permission_other;

    private boolean isToChangePsw;//是否需要修改默认密码
    private boolean isWeakPsw;//是否是弱密码
    private List<ThirdAlarmDev> thirdDevList;

    /**
     * Kept equal to channelList.size() by setChannelList, so it changes whenever the channels are
     * replaced through setChannelList or setChns.
     */
    @JSONField(serialize = false)
    private int chsum;// 通道数

    @JSONField(serialize = false)
    private boolean isChecked;// 是否被选中

    /**
     * Created with the object so that isOnline and setOnline have an instance to read and write;
     * the online state is stored here as an int, 1 for online.
     */
    @JSONField(serialize = false)
    public ExtsDevOnlineInfo onlineInfo = new ExtsDevOnlineInfo();// 扩展在线信息

    /**
     * Keyed by each channel's chno when filled through setChns; getChns reads its entries position
     * by position.
     */
    @JSONField(serialize = false)
    private MyList<Channel> channelList;// 通道列表

    /**
     * Not kept in step by itself: getChns discards and rebuilds it from channelList on every call,
     * so its value follows channelList whenever channelList is set.
     */
    private Channel[] chns;// 通道列表

    private long rate;// 设备主码率

    private int devType;

    private int devSubType;

    private int subStreamNum;

    private int faceType = 0;

    /**
     * 电池电量，-1为不存在
     */
    private int battery_percentage = -1;

    /**
     * 信号强度，-1为不存在
     */
    private int signal_strength = -1;

    /**
     * 联网模式，-1为不存在
     */
    private int network_mode = -1;

    /**
     * 充电状态，-1为不存在
     */
    private int battery_charge_status = -1;

    /**
     * Builds a debug string of the fields; the four battery and signal fields are not part of it.
     */
    @Override
    public String toString() {
        return "Device{" +
                "sunywoGroupArray=" + Arrays.toString(sunywoGroupArray) +
                ", guid='" + guid + '\'' +
                ", fullNo='" + fullNo + '\'' +
                ", groupId='" + groupId + '\'' +
                ", no=" + no +
                ", nick_name='" + nick_name + '\'' +
                ", user='" + user + '\'' +
                ", pwd='" + pwd + '\'' +
                ", link_mode=" + link_mode +
                ", tcp_mode=" + tcp_mode +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                ", bind_time='" + bind_time + '\'' +
                ", type=" + type +
                ", product_val=" + product_val +
                ", wifi=" + wifi +
                ", cloud_ver=" + cloud_ver +
                ", product_str='" + product_str + '\'' +
                ", soft_ver='" + soft_ver + '\'' +
                ", isApDevice=" + isApDevice +
                ", isSharingDevice=" + isSharingDevice +
                ", isSharedDevice=" + isSharedDevice +
                ", isOnline=" + isOnline +
                ", deviceType=" + deviceType +
                ", isConditionCodeDevice=" + isConditionCodeDevice +
                ", hasNewMsg=" + hasNewMsg +
                ", isHelperEnabled=" + isHelperEnabled +
                ", isJFH=" + isJFH +
                ", ptzSpeed=" + ptzSpeed +
                ", is_from_sharing=" + is_from_sharing +
                ", is_sharing=" + is_sharing +
                ", sharing_id=" + sharing_id +
                ", permission_live=" + permission_live +
                ", permission_record=" + permission_record +
                ", permission_config=" + permission_config +
                ", permission_alarm_push=" + permission_alarm_push +
                ", permission_stream_switch=" + permission_stream_switch +
                ", permission_other='" + permission_other + '\'' +
                ", isToChangePsw=" + isToChangePsw +
                ", isWeakPsw=" + isWeakPsw +
                ", thirdDevList=" + thirdDevList +
                ", chsum=" + chsum +
                ", isChecked=" + isChecked +
                ", onlineInfo=" + onlineInfo +
                ", channelList=" + channelList +
                ", chns=" + Arrays.toString(chns) +
                ", rate=" + rate +
                ", devType=" + devType +
                ", devSubType=" + devSubType +
                ", subStreamNum=" + subStreamNum +
                ", faceType=" + faceType +
                '}';
    }

    public boolean isToChangePsw() {
        return isToChangePsw;
    }

    public void setToChangePsw(boolean toChangePsw) {
        isToChangePsw = toChangePsw;
    }

    public boolean isWeakPsw() {
        return isWeakPsw;
    }

    public void setWeakPsw(boolean weakPsw) {
        isWeakPsw = weakPsw;
    }

    /**
     * Sets the guid and recomputes groupId, no and fullNo from it, so this must run before
     * isDratelorDevice or isCatDevice is called.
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

    /**
     * Falls back to the guid when no name is set, so a null or empty nick_name displays as the
     * device number.
     */
    public String getNick_name() {
        if (TextUtils.isEmpty(nick_name)) {
            return this.getGuid();
        }
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    /**
     * Reads onlineInfo instead of the boolean field, and treats any value other than 1 as offline.
     */
    public boolean isOnline() {
        return onlineInfo.isOnline == 1;
    }

    /**
     * Stores true as 1 and false as 0 in onlineInfo, the values isOnline checks.
     */
    public void setOnline(boolean online) {
        this.onlineInfo.isOnline = online ? 1 : 0;
    }

    public String getBind_time() {
        return bind_time;
    }

    public void setBind_time(String bind_time) {
        this.bind_time = bind_time;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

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

    public int getChsum() {
        return chsum;
    }

    public void setChsum(int chsum) {
        this.chsum = chsum;
    }

    public int getLink_mode() {
        return link_mode;
    }

    public void setLink_mode(int link_mode) {
        this.link_mode = link_mode;
    }

    public int getTcp_mode() {
        return tcp_mode;
    }

    public void setTcp_mode(int tcp_mode) {
        this.tcp_mode = tcp_mode;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProduct_val() {
        return product_val;
    }

    public void setProduct_val(int product_val) {
        this.product_val = product_val;
    }

    public int getWifi() {
        return wifi;
    }

    public void setWifi(int wifi) {
        this.wifi = wifi;
    }

    public int getCloud_ver() {
        return cloud_ver;
    }

    public void setCloud_ver(int cloud_ver) {
        this.cloud_ver = cloud_ver;
    }

    public String getProduct_str() {
        return product_str;
    }

    public void setProduct_str(String product_str) {
        this.product_str = product_str;
    }

    public String getSoft_ver() {
        return soft_ver;
    }

    public void setSoft_ver(String soft_ver) {
        this.soft_ver = soft_ver;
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

    public void setConditionCodeDevice(boolean isConditionCodeDevice) {
        this.isConditionCodeDevice = isConditionCodeDevice;
    }

    /**
     * Keeps this derived getter out of fastjson output, since fastjson otherwise treats an isX()
     * method as a property.
     */
    @JSONField(serialize = false)
    public boolean isCatDevice() {
        // Needs guid to be set, or startsWith throws NullPointerException; for example, "C123"
        // gives true and "A123" gives false.
        return this.guid.startsWith("C");
    }

    /**
     * Also kept out of JSON, as it is derived from groupId.
     */
    @JSONField(serialize = false)
    public boolean isDratelorDevice() {
        // Becomes true when groupId matches any entry of sunywoGroupArray, ignoring case; the loop
        // checks all entries even after a match.
        Boolean isSunywo = false;
        for (int i = 0; i < sunywoGroupArray.length; i++) {
            if (this.groupId.equalsIgnoreCase(sunywoGroupArray[i])) {
                isSunywo = true;
            }
        }
        // Inverts the match: groupId "sk" matches "SK" and gives false, while a group not in the
        // list, such as "A", gives true.
        return !isSunywo;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isHasNewMsg() {
        return hasNewMsg;
    }

    public void setHasNewMsg(boolean hasNewMsg) {
        this.hasNewMsg = hasNewMsg;
    }

    public MyList<Channel> getChannelList() {
        return channelList;
    }

    /**
     * Takes a non-null list, since size() is called on it right away to update chsum.
     */
    public void setChannelList(MyList<Channel> channelList) {
        this.channelList = channelList;
        this.setChsum(channelList.size());

    }

    /**
     * Rebuilds the array from channelList on every call, so entries that were set directly into
     * chns are replaced.
     */
    public Channel[] getChns() {
        // Drops a non-empty array first; with channelList null this makes the method return null,
        // while an empty array is returned unchanged.
        if (null != chns && chns.length > 0) {
            chns = null;
        }
        if (null != channelList) {
            // Fills the array in the list's position order, using the key at each position, so
            // array index i need not equal the channel number.
            int size = channelList.size();
            chns = new Channel[size];
            for (int i = 0; i < size; i++) {
                // Fetches each channel by its stored key, the chno when the list came from
                // setChns.
                int key = channelList.keyAt(i);
                chns[i] = channelList.get(key);
            }
        }
        return chns;
    }

    /**
     * Needs a non-null array, as the loop iterates it directly; the array is stored as given and
     * also converted into a fresh channel list.
     */
    public void setChns(Channel[] chns) {
        this.chns = chns;
        MyList<Channel> list = new MyList<>();
        for (Channel c : chns) {
            // Keys each channel by its own chno, so getChns can later rebuild the array from these
            // entries.
            list.add(c.getChno(), c);
        }
        // Goes through setChannelList so that chsum is set to the new list's size.
        setChannelList(list);
    }

    public boolean isHelperEnabled() {
        return isHelperEnabled;
    }

    public void setHelperEnabled(boolean isHelperEnabled) {
        this.isHelperEnabled = isHelperEnabled;
    }

    public boolean isJFH() {
        return isJFH;
    }

    public void setJFH(boolean JFH) {
        isJFH = JFH;
    }

    /**
     * Creates an empty list on first access, so callers can add to the result without a null
     * check.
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

    public int getDevType() {
        return devType;
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public int getDevSubType() {
        return devSubType;
    }

    public void setDevSubType(int devSubType) {
        this.devSubType = devSubType;
    }

    public int getSubStreamNum() {
        return subStreamNum;
    }

    public void setSubStreamNum(int subStreamNum) {
        this.subStreamNum = subStreamNum;
    }

    public int getFaceType() {
        return faceType;
    }

    public void setFaceType(int faceType) {
        this.faceType = faceType;
    }

    public boolean isApDevice() {
        return isApDevice;
    }

    public void setApDevice(boolean isApDevice) {
        this.isApDevice = isApDevice;
    }

    public boolean isSharingDevice() {
        return isSharingDevice;
    }

    public void setSharingDevice(boolean isSharingDevice) {
        this.isSharingDevice = isSharingDevice;
    }

    public boolean isSharedDevice() {
        return isSharedDevice;
    }

    public void setSharedDevice(boolean isSharedDevice) {
        this.isSharedDevice = isSharedDevice;
    }

    public int getIs_from_sharing() {
        return is_from_sharing;
    }

    public void setIs_from_sharing(int is_from_sharing) {
        this.is_from_sharing = is_from_sharing;
    }

    public int getIs_sharing() {
        return is_sharing;
    }

    public void setIs_sharing(int is_sharing) {
        this.is_sharing = is_sharing;
    }

    public int getSharing_id() {
        return sharing_id;
    }

    public void setSharing_id(int sharing_id) {
        this.sharing_id = sharing_id;
    }

    public int getPermission_live() {
        return permission_live;
    }

    public void setPermission_live(int permission_live) {
        this.permission_live = permission_live;
    }

    public int getPermission_record() {
        return permission_record;
    }

    public void setPermission_record(int permission_record) {
        this.permission_record = permission_record;
    }

    public int getPermission_config() {
        return permission_config;
    }

    public void setPermission_config(int permission_config) {
        this.permission_config = permission_config;
    }

    public int getPermission_alarm_push() {
        return permission_alarm_push;
    }

    public void setPermission_alarm_push(int permission_alarm_push) {
        this.permission_alarm_push = permission_alarm_push;
    }

    public int getPermission_stream_switch() {
        return permission_stream_switch;
    }

    public void setPermission_stream_switch(int permission_stream_switch) {
        this.permission_stream_switch = permission_stream_switch;
    }

    public String getPermission_other() {
        return permission_other;
    }

    public void setPermission_other(String permission_other) {
        this.permission_other = permission_other;
    }

    /**
     * 是否为低功耗设备类型
     */
    public boolean isLowPowerDevice() {
        // Any one field other than the -1 sentinel makes this true; for example, signal_strength
        // 80 with the other three at -1 gives true, and a new instance with all four at -1 gives
        // false.
        if (battery_percentage != -1
                || signal_strength != -1
                || network_mode != -1
                || battery_charge_status != -1) {
            return true;
        }
        return false;
    }

    /**
     * Returns false only when battery_charge_status, signal_strength and network_mode are all 0;
     * the -1 defaults count as non-zero, so a new instance gives true.
     */
    public boolean isLowPowerDeviceOnline() {
        if (battery_charge_status != 0
                || signal_strength != 0
                || network_mode != 0
                || battery_charge_status != 0) {
            return true;
        }
        return false;
    }

    public int getBattery_percentage() {
        return battery_percentage;
    }

    public void setBattery_percentage(int battery_percentage) {
        this.battery_percentage = battery_percentage;
    }

    public int getSignal_strength() {
        return signal_strength;
    }

    public void setSignal_strength(int signal_strength) {
        this.signal_strength = signal_strength;
    }

    public int getNetwork_mode() {
        return network_mode;
    }

    public void setNetwork_mode(int network_mode) {
        this.network_mode = network_mode;
    }

    public int getBattery_charge_status() {
        return battery_charge_status;
    }

    public void setBattery_charge_status(int battery_charge_status) {
        this.battery_charge_status = battery_charge_status;
    }
}
