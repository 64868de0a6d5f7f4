/*
 * Sends SD-card, recording-plan and network requests to an Oct device. Requests with no extra data
 * go through SettingsUtil.octSimpleRequest. The others build a param object, either the disk
 * fields, a parsed JSON text or the Wi-Fi credentials, and pass it to the private send, which adds
 * channelid, wraps the param in the base request data and sends it to the device at localIndex.
 */
package com.dratelor.encode;

import com.alibaba.fastjson.JSONObject;

/**
 * Oct device requests for its SD card, its recording plan and its network (IP and Wi-Fi). The
 * replies come back through the 225 callback under the same method names.
 */
public class OctSDCardRecordUtil {

    public static boolean octGetSDCardInfo(int localIndex, int channel, String user, String pwd) {
        return SettingsUtil.octSimpleRequest("storage_get_info", localIndex, channel, user, pwd);
    }

    public static boolean octSdCardFormat(int localIndex, int channel, String user, String pwd, int diskNum, String devName) {
        // Format and format-progress requests both name the disk by number and device name through
        // disk.
        return send("storage_format", localIndex, channel, user, pwd, disk(diskNum, devName));
    }

    public static boolean octGetSdCardFormatProgress(int localIndex, int channel, String user, String pwd, int diskNum, String devName) {
        return send("storage_format_get_progress", localIndex, channel, user, pwd, disk(diskNum, devName));
    }

    public static boolean octGetIpcRecordInfo(int localIndex, int channel, String user, String pwd) {
        return SettingsUtil.octSimpleRequest("record_get", localIndex, channel, user, pwd);
    }

    public static boolean octSetIpcRecordInfo(int localIndex, int channel, String user, String pwd, String json) {
        // The caller's JSON text becomes the param object itself.
        return send("record_set", localIndex, channel, user, pwd, JSONObject.parseObject(json));
    }

    public static boolean octGetIpcIp(int localIndex, int channel, String user, String pwd) {
        return SettingsUtil.octSimpleRequest("ifconfig_get_inet", localIndex, channel, user, pwd);
    }

    public static boolean octSetIpcIp(int localIndex, int channel, String user, String pwd, String json) {
        return send("ifconfig_eth_set", localIndex, channel, user, pwd, JSONObject.parseObject(json));
    }

    public static boolean octGetIpcWifiList(int localIndex, int channel, String user, String pwd) {
        return SettingsUtil.octSimpleRequest("ifconfig_wifi_list_ap", localIndex, channel, user, pwd);
    }

    public static boolean octSetWifiConnect(int localIndex, int channel, String user, String pwd, String ssid, String password) {
        JSONObject param = new JSONObject();
        param.put("name", ssid);
        // The SSID goes under name and the password under passwd.
        param.put("passwd", password);
        return send("ifconfig_wifi_connect", localIndex, channel, user, pwd, param);
    }

    private static JSONObject disk(int diskNum, String devName) {
        JSONObject param = new JSONObject();
        param.put("diskNum", diskNum);
        param.put("devName", devName);
        return param;
    }

    private static boolean send(String method, int localIndex, int channel, String user, String pwd, JSONObject param) {
        JSONObject data = SettingsUtil.getOctBaseData(method, user, pwd);
        // A null param is replaced by an empty object, so channelid can still be added.
        if (param == null) {
            param = new JSONObject();
        }
        // channelid is put last, so it overrides any channelid already in the given param.
        param.put("channelid", channel);
        data.put("param", param);
        SettingsUtil.octRemoteConfig(localIndex, data.toString());
        return true;
    }
}
