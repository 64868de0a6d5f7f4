package com.dratelor.guest.bean;

/**
 * Event object carrying one DEVICE_EVENT_* tag plus optional device details (index, number, nick
 * name, attachment, version). Which fields are filled depends on the tag.
 */
public class DeviceEvent {

    /**
     * Tags are distinct consecutive ints from 0 to 14. A new tag needs an unused value so it is
     * not read as an existing event.
     */
    public static final int DEVICE_EVENT_ADD = 0;// 添加设备

    public static final int DEVICE_EVENT_DEL = 1;// 删除设备

    public static final int DEVICE_EVENT_LAN_SEARCH = 2;// lan搜索

    public static final int DEVICE_EVENT_EDIT = 3;// 编辑设备

    public static final int DEVICE_EVENT_PLAY = 4;// 播放

    public static final int DEVICE_EVENT_LIST_REFRESH = 5;// 列表刷新事件

    public static final int DEVICE_EVENT_RETRY = 6;// 重试事件

    public static final int DEVICE_EVENT_3_MIN_BROADCAST = 7;// 3分钟广播事件

    public static final int DEVICE_EVENT_CLOSE_POPUPWINDOW = 8;// 关闭弹出框事件

    public static final int DEVICE_EVENT_FACE = 9;// 人脸事件

    public static final int DEVICE_EVENT_AP_ONE_KEY_SET = 10;// AP一键设置

    public static final int DEVICE_EVENT_AP_OCT_CONNECTED_STATE = 11;// AP连接状态

    public static final int DEVICE_EVENT_AP_OCT_DISCONNECT_STATE = 12;// AP断开状态

    public static final int DEVICE_EVENT_MORE = 13;// 更多

    public static final int DEVICE_EVENT_LIST_REGET_FROM_SERVER = 14;// 列表从服务器重新获取事件

    private int eventTag;

    private int deviceIndex;

    private String deviceNo;

    private String deviceNickName;

    private String attachment;

    private String mVersion;

    /**
     * eventTag stays 0 here, which equals DEVICE_EVENT_ADD, so an event built this way reads as an
     * add unless its tag is set later.
     */
    public DeviceEvent() {
    }

    public DeviceEvent(int eventTag) {
        this.eventTag = eventTag;
    }

    public int getEventTag() {
        return eventTag;
    }

    public void setEventTag(int eventTag) {
        this.eventTag = eventTag;
    }

    public int getDeviceIndex() {
        return deviceIndex;
    }

    public void setDeviceIndex(int deviceIndex) {
        this.deviceIndex = deviceIndex;
    }

    public String getDeviceNo() {
        return deviceNo;
    }

    public void setDeviceNo(String deviceNo) {
        this.deviceNo = deviceNo;
    }

    public String getDeviceNickName() {
        return deviceNickName;
    }

    public void setDeviceNickName(String deviceNickName) {
        this.deviceNickName = deviceNickName;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getVersion() {
        // Backed by mVersion. The m prefix appears only on the field name, not on the accessors.
        return mVersion;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }
}
