// Part of the stand-in for the camera device (see Jni): the pan/tilt head of one camera and the
// ptz_* JSON methods OctPtzUtil sends. Presets, patrols, trails, the guard position and timed
// tasks are kept as set and come back in the form the PTZ screens read.
package com.dratelor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Holds its state in fixed arrays sized by the MAX_ constants, plus a TreeMap of presets, so
 * ptz_presets_get lists presets in ascending number. handle changes that state under the object's
 * lock and marks a bad or unknown id with errorcode[0] = -1. Its default case gives an empty
 * result for ptz_move*, ptz_fi* and ptz_auto, and null for any other method. Patrol nodes keep
 * only preset numbers and look up names when read, so a node whose preset was deleted reads back
 * with an empty name.
 */
final class StandInPtz {

    static final int MAX_PRESET = 255;
    static final int MAX_PATROL = 2;
    static final int MAX_TRAIL = 4;
    static final int MAX_TASK = 2;

    private static final class Patrol {
        int speed = 0;
        boolean started;
        final List<int[]> nodes = new ArrayList<>(); // {presetno, staySeconds}
    }

    private final TreeMap<Integer, String> presets = new TreeMap<>();
    private final Patrol[] patrols = new Patrol[MAX_PATROL];
    private final boolean[] trailStarted = new boolean[MAX_TRAIL];
    private final int[] trailNodes = new int[MAX_TRAIL];
    private final boolean[] trailRecording = new boolean[MAX_TRAIL];
    private final JSONObject[] tasks = new JSONObject[MAX_TASK];
    private int guardPreset = 1;
    private int guardSeconds = 60;
    private boolean guardStarted;
    /** The speed the head last moved at. */
    private int moveSpeed = 120;

    StandInPtz() {
        for (int i = 0; i < MAX_PATROL; i++) {
            patrols[i] = new Patrol();
        }
        for (int i = 0; i < MAX_TASK; i++) {
            JSONObject task = new JSONObject();
            task.put("taskid", i);
            task.put("bEnable", false);
            task.put("begin_hour", 0);
            task.put("begin_min", 0);
            task.put("end_hour", 0);
            task.put("end_min", 0);
            task.put("list_id", 0);
            tasks[i] = task;
        }
    }

    /**
     * Runs one ptz_* method with its param; answers the "result" object, or null when the
     * method is not one of the head's (then the caller answers it its own way). errorcode[0] is
     * set when an id is out of range.
     */
    synchronized JSONObject handle(String method, JSONObject param, int[] errorcode) {
        JSONObject p = param == null ? new JSONObject() : param;
        JSONObject result = new JSONObject();
        switch (method) {
            case "ptz_move_start":
                if (p.containsKey("speed") && p.getIntValue("speed") > 0) {
                    moveSpeed = p.getIntValue("speed");
                }
                break;
            case "ptz_move_stat_get":
                result.put("movespeed", moveSpeed);
                break;
            case "ptz_ability_get":
                result.put("max_preset", MAX_PRESET);
                result.put("max_patrol", MAX_PATROL);
                result.put("max_trail", MAX_TRAIL);
                result.put("max_task", MAX_TASK);
                break;
            case "ptz_presets_get":
                result.put("presetsList", presetList());
                break;
            case "ptz_preset_set": {
                int no = p.getIntValue("presetno");
                if (no <= 0 || no > MAX_PRESET) {
                    errorcode[0] = -1;
                } else {
                    presets.put(no, p.getString("name"));
                }
                break;
            }
            case "ptz_preset_delete":
                if (presets.remove(p.getIntValue("presetno")) == null) {
                    errorcode[0] = -1;
                }
                break;
            case "ptz_preset_locate":
                if (!presets.containsKey(p.getIntValue("presetno"))) {
                    errorcode[0] = -1;
                }
                break;
            case "ptz_patrols_get": {
                JSONArray list = new JSONArray();
                int only = p.containsKey("patrolid") ? p.getIntValue("patrolid") : -1;
                for (int i = 0; i < MAX_PATROL; i++) {
                    if (only < 0 || only == i) {
                        list.add(patrolJson(i));
                    }
                }
                result.put("patrolsList", list);
                break;
            }
            case "ptz_patrol_locate":
            case "ptz_patrol_stop":
            case "ptz_patrol_set_speed":
            case "ptz_patrol_add_node":
            case "ptz_patrol_del_node":
            case "ptz_patrol_delete": {
                Patrol patrol = patrol(p, errorcode);
                if (patrol == null) {
                    break;
                }
                if (method.equals("ptz_patrol_locate")) {
                    patrol.started = true;
                    if (p.containsKey("speed")) {
                        patrol.speed = p.getIntValue("speed");
                    }
                } else if (method.equals("ptz_patrol_stop")) {
                    patrol.started = false;
                } else if (method.equals("ptz_patrol_set_speed")) {
                    patrol.speed = p.getIntValue("speed");
                } else if (method.equals("ptz_patrol_add_node")) {
                    patrol.nodes.add(new int[]{p.getIntValue("presetno"), p.getIntValue("staySeconds")});
                } else if (method.equals("ptz_patrol_del_node")) {
                    int at = p.getIntValue("presetindex");
                    if (at < 0 || at >= patrol.nodes.size()) {
                        errorcode[0] = -1;
                    } else {
                        patrol.nodes.remove(at);
                    }
                } else {
                    patrol.nodes.clear();
                    patrol.started = false;
                }
                break;
            }
            case "ptz_trail_get": {
                JSONArray list = new JSONArray();
                int only = p.containsKey("trailid") ? p.getIntValue("trailid") : -1;
                for (int i = 0; i < MAX_TRAIL; i++) {
                    if (only < 0 || only == i) {
                        JSONObject trail = new JSONObject();
                        trail.put("trailid", i);
                        trail.put("bStart", trailStarted[i]);
                        trail.put("node_cnt", trailNodes[i]);
                        list.add(trail);
                    }
                }
                result.put("trailList", list);
                break;
            }
            case "ptz_trail_action":
            case "ptz_trail_rec": {
                int id = p.getIntValue("trailid");
                if (id < 0 || id >= MAX_TRAIL) {
                    errorcode[0] = -1;
                } else if (method.equals("ptz_trail_action")) {
                    trailStarted[id] = p.getBooleanValue("bStart");
                } else {
                    boolean start = p.getBooleanValue("bStart");
                    if (start) {
                        trailNodes[id] = 0;
                    } else if (trailRecording[id]) {
                        trailNodes[id]++;
                    }
                    trailRecording[id] = start;
                }
                break;
            }
            case "ptz_guard_get":
                result.put("preset", guardPreset);
                result.put("stayseconds", guardSeconds);
                result.put("bstart", guardStarted);
                break;
            case "ptz_guard_set":
                guardPreset = p.getIntValue("presetno");
                guardSeconds = p.getIntValue("guardtime");
                break;
            case "ptz_guard_action":
                guardStarted = p.getBooleanValue("bStart");
                break;
            case "ptz_time_task_list_get": {
                // What a task can run: each patrol, then each trail.
                JSONArray list = new JSONArray();
                for (int i = 0; i < MAX_PATROL; i++) {
                    list.add(action(list.size(), "Patrol " + (i + 1)));
                }
                for (int i = 0; i < MAX_TRAIL; i++) {
                    list.add(action(list.size(), "Trail " + (i + 1)));
                }
                result.put("list", list);
                break;
            }
            case "ptz_time_task_get": {
                JSONArray list = new JSONArray();
                int only = p.containsKey("taskid") ? p.getIntValue("taskid") : -1;
                for (int i = 0; i < MAX_TASK; i++) {
                    if (only < 0 || only == i) {
                        list.add(new JSONObject(tasks[i]));
                    }
                }
                result.put("task", list);
                break;
            }
            case "ptz_time_task_set": {
                JSONArray list = p.getJSONArray("tasks");
                if (list == null) {
                    errorcode[0] = -1;
                    break;
                }
                for (int i = 0; i < list.size(); i++) {
                    JSONObject task = list.getJSONObject(i);
                    int id = task.getIntValue("taskid");
                    if (id >= 0 && id < MAX_TASK) {
                        tasks[id].putAll(task);
                    }
                }
                break;
            }
            default:
                return method.startsWith("ptz_move") || method.startsWith("ptz_fi") || method.equals("ptz_auto")
                        ? result : null;
        }
        return result;
    }

    private JSONArray presetList() {
        JSONArray list = new JSONArray();
        for (Map.Entry<Integer, String> e : presets.entrySet()) {
            JSONObject preset = new JSONObject();
            preset.put("presetno", e.getKey());
            preset.put("name", e.getValue());
            list.add(preset);
        }
        return list;
    }

    private Patrol patrol(JSONObject p, int[] errorcode) {
        int id = p.getIntValue("patrolid");
        if (id < 0 || id >= MAX_PATROL) {
            errorcode[0] = -1;
            return null;
        }
        return patrols[id];
    }

    private JSONObject patrolJson(int id) {
        Patrol patrol = patrols[id];
        JSONArray nodes = new JSONArray();
        for (int[] node : patrol.nodes) {
            JSONObject jo = new JSONObject();
            jo.put("presetno", node[0]);
            String name = presets.get(node[0]);
            jo.put("name", name == null ? "" : name);
            jo.put("staySeconds", node[1]);
            nodes.add(jo);
        }
        JSONObject jo = new JSONObject();
        jo.put("patrolid", id);
        jo.put("speed", patrol.speed);
        jo.put("bStart", patrol.started);
        jo.put("preset", nodes);
        return jo;
    }

    private static JSONObject action(int id, String name) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("name", name);
        return jo;
    }
}
