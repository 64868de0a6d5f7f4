/*
 * Holds the fields of one alarm push record (message, media paths, time, device, channel and
 * counters) and moves them through Android Parcels. writeToParcel writes the fifteen fields as
 * strings and ints in one fixed order. readFromParcel and the Parcel constructor read them back in
 * that same order, and CREATOR builds new instances through that constructor. A field added,
 * removed or moved must be changed in all three places together, or each later read takes the
 * wrong slot.
 */
package com.dratelor.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PushBean implements Parcelable {
    /**
     * The four constants are consecutive ints from 52 to 55; no field of this class is compared
     * against them here.
     */
    public static final int START = 52;
    public static final int CANCEL = 53;
    public static final int TIMEOUT = 54;
    public static final int REFUSE = 55;

    /**
     * String fields may be null, and Parcel writeString/readString carry null through, so a null
     * alarmId comes back as null, not as an empty string.
     */
    private String alarmId;
    private String alarmMessage;
    private int alarmMsgType;
    private String alarmPicPath;
    private int alarmStoreType;
    private String alarmTime;
    private int alarmType;
    private String alarmVideoPath;
    private int channelId;
    private String deviceName;
    private String deviceSn;
    private int deviceType;
    private int unreadCount;
    private String userId;
    private int ystVersion;

    /**
     * Strings are wrapped in single quotes and nulls print as null, so an empty string and a
     * missing value can be told apart in a log line.
     */
    @Override
    public String toString() {
        return "PushBean{" +
                "alarmId='" + alarmId + '\'' +
                ", alarmMessage='" + alarmMessage + '\'' +
                ", alarmMsgType=" + alarmMsgType +
                ", alarmPicPath='" + alarmPicPath + '\'' +
                ", alarmStoreType=" + alarmStoreType +
                ", alarmTime='" + alarmTime + '\'' +
                ", alarmType=" + alarmType +
                ", alarmVideoPath='" + alarmVideoPath + '\'' +
                ", channelId=" + channelId +
                ", deviceName='" + deviceName + '\'' +
                ", deviceSn='" + deviceSn + '\'' +
                ", deviceType=" + deviceType +
                ", unreadCount=" + unreadCount +
                ", userId='" + userId + '\'' +
                ", ystVersion=" + ystVersion +
                '}';
    }

    public String getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public String getAlarmMessage() {
        return alarmMessage;
    }

    public void setAlarmMessage(String alarmMessage) {
        this.alarmMessage = alarmMessage;
    }

    public int getAlarmMsgType() {
        return alarmMsgType;
    }

    public void setAlarmMsgType(int alarmMsgType) {
        this.alarmMsgType = alarmMsgType;
    }

    public String getAlarmPicPath() {
        return alarmPicPath;
    }

    public void setAlarmPicPath(String alarmPicPath) {
        this.alarmPicPath = alarmPicPath;
    }

    public int getAlarmStoreType() {
        return alarmStoreType;
    }

    public void setAlarmStoreType(int alarmStoreType) {
        this.alarmStoreType = alarmStoreType;
    }

    public String getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public String getAlarmVideoPath() {
        return alarmVideoPath;
    }

    public void setAlarmVideoPath(String alarmVideoPath) {
        this.alarmVideoPath = alarmVideoPath;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getYstVersion() {
        return ystVersion;
    }

    public void setYstVersion(int ystVersion) {
        this.ystVersion = ystVersion;
    }

    /**
     * Leaves every String null and every int 0 until the setters run.
     */
    public PushBean() {
    }

    /**
     * Returns 0 because none of the fields holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes strings and ints interleaved in declaration order; the readers depend on this exact
     * order, since a Parcel stores values by position, not by name.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.alarmId);
        dest.writeString(this.alarmMessage);
        dest.writeInt(this.alarmMsgType);
        dest.writeString(this.alarmPicPath);
        dest.writeInt(this.alarmStoreType);
        dest.writeString(this.alarmTime);
        dest.writeInt(this.alarmType);
        dest.writeString(this.alarmVideoPath);
        dest.writeInt(this.channelId);
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceSn);
        dest.writeInt(this.deviceType);
        dest.writeInt(this.unreadCount);
        dest.writeString(this.userId);
        dest.writeInt(this.ystVersion);
    }

    /**
     * Overwrites every field of an existing instance from the parcel, using the same order as
     * writeToParcel. For example, the last four writes are deviceType, unreadCount, userId and
     * ystVersion. If userId were read before unreadCount, the int slot would be read as a string
     * and every later value would shift.
     */
    public void readFromParcel(Parcel source) {
        this.alarmId = source.readString();
        this.alarmMessage = source.readString();
        this.alarmMsgType = source.readInt();
        this.alarmPicPath = source.readString();
        this.alarmStoreType = source.readInt();
        this.alarmTime = source.readString();
        this.alarmType = source.readInt();
        this.alarmVideoPath = source.readString();
        this.channelId = source.readInt();
        this.deviceName = source.readString();
        this.deviceSn = source.readString();
        this.deviceType = source.readInt();
        this.unreadCount = source.readInt();
        this.userId = source.readString();
        this.ystVersion = source.readInt();
    }

    /**
     * Repeats the reads of readFromParcel for a new instance, so the two read sequences must be
     * kept identical.
     */
    protected PushBean(Parcel in) {
        this.alarmId = in.readString();
        this.alarmMessage = in.readString();
        this.alarmMsgType = in.readInt();
        this.alarmPicPath = in.readString();
        this.alarmStoreType = in.readInt();
        this.alarmTime = in.readString();
        this.alarmType = in.readInt();
        this.alarmVideoPath = in.readString();
        this.channelId = in.readInt();
        this.deviceName = in.readString();
        this.deviceSn = in.readString();
        this.deviceType = in.readInt();
        this.unreadCount = in.readInt();
        this.userId = in.readString();
        this.ystVersion = in.readInt();
    }

    /**
     * Android finds this object through the public static field named CREATOR when it unmarshals a
     * PushBean, so the field name and its modifiers cannot change.
     */
    public static final Parcelable.Creator<PushBean> CREATOR = new Parcelable.Creator<PushBean>() {
        @Override
        public PushBean createFromParcel(Parcel source) {
            return new PushBean(source);
        }

        @Override
        public PushBean[] newArray(int size) {
            // The returned array holds size null entries that the caller fills.
            return new PushBean[size];
        }
    };
}
