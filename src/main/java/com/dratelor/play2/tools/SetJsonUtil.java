/*
 * Each public method names one device method and pairs it with a param object. request puts that
 * object into the base object from SettingsUtil.getOctBaseData, which receives the user and
 * password. Getters send only the channel params, and channel setters merge or nest the caller's
 * JSON with them. The time and NTP calls send the caller's JSON, or an empty param, with no
 * channel.
 */
package com.dratelor.play2.tools;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.encode.SettingsUtil;

/**
 * Builds the JSON requests of the old play2 settings screens ({"method","user","param"}), which
 * they send with PlayUtil.octRemoteConfig. The first argument that is an int is the channel.
 */
public class SetJsonUtil {

    private static String request(String method, String user, String pwd, JSONObject param) {
        JSONObject data = SettingsUtil.getOctBaseData(method, user, pwd);
        // A null param becomes {}, so the request always carries a param key.
        data.put("param", param == null ? new JSONObject() : param);
        return data.toString();
    }

    private static JSONObject channel(int channel) {
        return SettingsUtil.getOctBaseParams(channel);
    }

    private static JSONObject channel(int channel, String json) {
        // The caller's JSON is merged at top level, and channelid is written last, replacing any
        // channelid it held. For example, channel 2 with {"enable":1} gives
        // {"enable":1,"channelid":2}. If parsing yields null, the result holds only channelid.
        JSONObject param = JSONObject.parseObject(json);
        if (param == null) {
            param = new JSONObject();
        }
        param.put("channelid", channel);
        return param;
    }

    public static String dev_get_hwinfo(int channel, String user, String pwd) {
        return request("dev_get_hwinfo", user, pwd, channel(channel));
    }

    public static String mdetect_get_param(int channel, String user, String pwd) {
        return request("mdetect_get_param", user, pwd, channel(channel));
    }

    public static String mdetect_set_param(int channel, String json, String user, String pwd) {
        return request("mdetect_set_param", user, pwd, channel(channel, json));
    }

    public static String ivp_support_get_param(int channel, String user, String pwd) {
        // The device method sent is ivp_support_get, without the _param suffix of the Java name.
        return request("ivp_support_get", user, pwd, channel(channel));
    }

    public static String ivp_rl_get_param(int channel, String user, String pwd) {
        return request("ivp_rl_get_param", user, pwd, channel(channel));
    }

    public static String ivp_rl_set_param(int channel, String json, String user, String pwd) {
        return request("ivp_rl_set_param", user, pwd, channel(channel, json));
    }

    public static String ivp_hide_get_param(int channel, String user, String pwd) {
        return request("ivp_hide_get_param", user, pwd, channel(channel));
    }

    public static String ivp_hide_set_param(int channel, String json, String user, String pwd) {
        return request("ivp_hide_set_param", user, pwd, channel(channel, json));
    }

    /** time: the result of dev_gtime (tminfo and tz) to set. */
    public static String setTime(String time, String user, String pwd) {
        // The parsed time object is the whole param, with no channel added.
        return request("dev_stime", user, pwd, JSONObject.parseObject(time));
    }

    public static String osdGetTime(String user, String pwd) {
        return request("dev_gtime", user, pwd, null);
    }

    public static String dev_ntp_get(String user, String pwd) {
        return request("dev_ntp_get", user, pwd, null);
    }

    public static String dev_ntp_set(String json, String user, String pwd) {
        return request("dev_ntp_set", user, pwd, JSONObject.parseObject(json));
    }

    public static String osdGetParam(int channel, String user, String pwd) {
        return request("chnosd_get_param", user, pwd, channel(channel));
    }

    public static String osdSetParam(int channel, String json, String user, String pwd) {
        // Unlike the other setters, the caller's JSON is nested under attr beside the channel
        // params rather than merged into them. For example, {"x":0} for channel 1 gives the
        // channel params plus "attr":{"x":0}.
        JSONObject param = channel(channel);
        param.put("attr", JSONObject.parseObject(json));
        return request("chnosd_set_param", user, pwd, param);
    }
}
