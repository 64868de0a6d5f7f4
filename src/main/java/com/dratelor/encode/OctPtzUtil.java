/*
 * Each public method names one PTZ request for an Oct device and hands its extra values to send.
 * send wraps them in the base request data from SettingsUtil, adds the channel's base parameters
 * and passes the JSON text to octRemoteConfig for the device at localIndex. Each method returns
 * true once the request is handed over, so the result says nothing about whether the device
 * accepted it.
 */
package com.dratelor.encode;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * PTZ requests of an Oct device (move, focus, presets, patrols, trails, guard and timed tasks).
 * The replies come back through the 225 callback under the same method names.
 */
public class OctPtzUtil {

    /**
     * keyValues alternate name and value: ("speed", 5) puts speed=5 into param. Names must be
     * Strings or the cast throws ClassCastException. A trailing name with no value is skipped,
     * since the loop needs i + 1 inside the array.
     */
    private static boolean send(String method, int localIndex, int channel, String user, String pwd, Object... keyValues) {
        JSONObject data = SettingsUtil.getOctBaseData(method, user, pwd);
        JSONObject param = SettingsUtil.getOctBaseParams(channel);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // Values go in with their own types (int, boolean, String or JSONArray). A repeated
            // name overwrites the earlier value, as in any map put.
            param.put((String) keyValues[i], keyValues[i + 1]);
        }
        data.put("param", param);
        SettingsUtil.octRemoteConfig(localIndex, data.toString());
        return true;
    }

    public static boolean getPtzAbility(int localIndex, int channel, String user, String pwd) {
        return send("ptz_ability_get", localIndex, channel, user, pwd);
    }

    public static boolean getPtzSpeed(int localIndex, int channel, String user, String pwd) {
        return send("ptz_move_stat_get", localIndex, channel, user, pwd);
    }

    /**
     * The three values are sent unchanged as panLeft, tiltUp and speed; nothing here checks their
     * range.
     */
    public static boolean ptzMoveStart(int localIndex, int channel, int panLeft, int tiltUp, int speed, String user, String pwd) {
        return send("ptz_move_start", localIndex, channel, user, pwd, "panLeft", panLeft, "tiltUp", tiltUp, "speed", speed);
    }

    /**
     * Like the other requests without extra arguments, this carries only the base channel
     * parameters.
     */
    public static boolean ptzMoveStop(int localIndex, int channel, String user, String pwd) {
        return send("ptz_move_stop", localIndex, channel, user, pwd);
    }

    /**
     * direction is sent under the name focusFar.
     */
    public static boolean ptzFocusStart(int localIndex, int channel, String user, String pwd, int direction, int speed) {
        return send("ptz_fi_start", localIndex, channel, user, pwd, "focusFar", direction, "speed", speed);
    }

    public static boolean ptzFocusStop(int localIndex, int channel, String user, String pwd) {
        return send("ptz_fi_stop", localIndex, channel, user, pwd);
    }

    public static boolean ptzAutoStart(int localIndex, int channel, int speed, String user, String pwd) {
        return send("ptz_auto", localIndex, channel, user, pwd, "speed", speed);
    }

    public static boolean ptzPresetGet(int localIndex, int channel, String user, String pwd) {
        return send("ptz_presets_get", localIndex, channel, user, pwd);
    }

    /**
     * Preset requests use the lowercase key presetno.
     */
    public static boolean ptzPresetSet(int localIndex, int channel, int presetNo, String name, String user, String pwd) {
        return send("ptz_preset_set", localIndex, channel, user, pwd, "presetno", presetNo, "name", name);
    }

    public static boolean ptzPresetLocate(int localIndex, int channel, int presetNo, int speed, String user, String pwd) {
        // Here the speed goes under movespeed, while the move, auto and patrol requests use speed.
        return send("ptz_preset_locate", localIndex, channel, user, pwd, "presetno", presetNo, "movespeed", speed);
    }

    public static boolean ptzPresetDelete(int localIndex, int channel, int presetNo, String user, String pwd) {
        return send("ptz_preset_delete", localIndex, channel, user, pwd, "presetno", presetNo);
    }

    public static boolean ptzPatrolsGet(int localIndex, int channel, int patrolId, String user, String pwd) {
        return send("ptz_patrols_get", localIndex, channel, user, pwd, "patrolid", patrolId);
    }

    public static boolean ptzPatrolsLocate(int localIndex, int channel, int patrolId, int speed, String user, String pwd) {
        return send("ptz_patrol_locate", localIndex, channel, user, pwd, "patrolid", patrolId, "speed", speed);
    }

    public static boolean ptzPatrolsStop(int localIndex, int channel, int patrolId, String user, String pwd) {
        return send("ptz_patrol_stop", localIndex, channel, user, pwd, "patrolid", patrolId);
    }

    public static boolean ptzPatrolSetSpeed(int localIndex, int channel, int patrolId, int speed, String user, String pwd) {
        return send("ptz_patrol_set_speed", localIndex, channel, user, pwd, "patrolid", patrolId, "speed", speed);
    }

    public static boolean ptzPatrolAddNodes(int localIndex, int channel, int patrolId, int presetNo, int staySeconds, String user, String pwd) {
        return send("ptz_patrol_add_node", localIndex, channel, user, pwd, "patrolid", patrolId, "presetno", presetNo, "staySeconds", staySeconds);
    }

    public static boolean ptzPatrolDelNode(int localIndex, int channel, int patrolId, int index, String user, String pwd) {
        // The node is picked by index, sent as presetindex, unlike ptzPatrolAddNodes, which takes
        // a preset number under presetno.
        return send("ptz_patrol_del_node", localIndex, channel, user, pwd, "patrolid", patrolId, "presetindex", index);
    }

    public static boolean ptzTrailGet(int localIndex, int channel, int trailId, String user, String pwd) {
        return send("ptz_trail_get", localIndex, channel, user, pwd, "trailid", trailId);
    }

    public static boolean ptzTrailAction(int localIndex, int channel, int trailId, boolean start, String user, String pwd) {
        // Both trail requests send trailid and a boolean bStart and differ only in the method
        // name.
        return send("ptz_trail_action", localIndex, channel, user, pwd, "trailid", trailId, "bStart", start);
    }

    public static boolean ptzTrailRec(int localIndex, int channel, int trailId, boolean start, String user, String pwd) {
        return send("ptz_trail_rec", localIndex, channel, user, pwd, "trailid", trailId, "bStart", start);
    }

    public static boolean ptzGuardGet(int localIndex, int channel, String user, String pwd) {
        return send("ptz_guard_get", localIndex, channel, user, pwd);
    }

    public static boolean ptzGuardSet(int localIndex, int channel, int presetNo, int seconds, String user, String pwd) {
        // seconds is sent as guardtime.
        return send("ptz_guard_set", localIndex, channel, user, pwd, "presetno", presetNo, "guardtime", seconds);
    }

    public static boolean ptzGuardAction(int localIndex, int channel, boolean start, String user, String pwd) {
        return send("ptz_guard_action", localIndex, channel, user, pwd, "bStart", start);
    }

    public static boolean ptzTimeTaskListGet(int localIndex, int channel, String user, String pwd) {
        return send("ptz_time_task_list_get", localIndex, channel, user, pwd);
    }

    public static boolean ptzTimeTaskGet(int localIndex, int channel, int taskId, String user, String pwd) {
        return send("ptz_time_task_get", localIndex, channel, user, pwd, "taskid", taskId);
    }

    public static boolean ptzTimeTaskSet(int localIndex, int channel, JSONArray tasks, String user, String pwd) {
        // The tasks array is placed in param as is and serialised with the rest of the request.
        return send("ptz_time_task_set", localIndex, channel, user, pwd, "tasks", tasks);
    }
}
