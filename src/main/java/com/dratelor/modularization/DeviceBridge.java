package com.dratelor.modularization;

import com.alibaba.fastjson.annotation.JSONField;
import com.dratelor.bean.Channel;
import com.dratelor.play.devsettings.ThirdAlarmDev;

import java.util.List;

/**
 * 宿主与播放模块之间传递的设备数据（JSON）。字段名与 {@link com.dratelor.bean.Device} 的属性名一致，
 * 由 JSON 往返复制；播放模块再把这段 JSON 解析成自己的 Device。
 */
public class DeviceBridge {
    public String guid;
    public String fullNo;
    public String groupId;
    public int no;
    public String nick_name;
    public String user;
    public String pwd;
    public int link_mode;
    public int tcp_mode;
    public String ip;
    public int port;
    public int type;
    public int product_val;
    public int wifi;
    public int cloud_ver;
    public String product_str;
    public String soft_ver;
    public int deviceType;
    public int devType;
    public int devSubType;
    public int subStreamNum;
    public int ptzSpeed;
    public int chsum;
    public boolean online;
    /** The host Device writes its channels as "chns"; the bridge hands them on as "channelList". */
    @JSONField(alternateNames = "chns")
    public List<Channel> channelList;
    public List<ThirdAlarmDev> thirdDevList;
}
