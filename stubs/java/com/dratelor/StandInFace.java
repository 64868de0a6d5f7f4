// Part of the stand-in for the camera device (see Jni): the face library of one camera and the
// ivp_facercg_* JSON methods AiUtil sends, and the time-lapse snapshots it holds (snap_file_*,
// TimeSnapUtil). Imported faces are kept and listed, read, changed and deleted as the face screens
// ask. The stand-in sees no one, so its detection history and statistics hold nothing; its snapshots
// are the ones the enabled timing_snap_set tasks take today up to the device's clock.
package com.dratelor;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the faces and the snapshots in two lists, which the synchronized methods guard with the
 * object's lock. handle picks a case by method name, fills a result object and reports a failure
 * through errorcode[0]; for a method it does not know it returns null. The snap_file_* cases read
 * only the list that the last takeSnaps call rebuilt, so they find nothing until takeSnaps has
 * run. A face matches a query on faceRcgID, or on faceID compared without regard to case.
 */
final class StandInFace {

    /** The device's answer to an image it already holds. */
    static final int ERR_RESOURCE_EXIST = -32002;
    /** A face or detection that is not there. */
    static final int ERR_NOT_FOUND = -32001;

    private final List<JSONObject> faces = new ArrayList<>();
    private int nextFaceRcgId = 1;
    /** Time-lapse snapshots: {name, path, snap_type, file_size, time{year..sec}}. */
    private final List<JSONObject> snaps = new ArrayList<>();

    /** At most this many snapshots are kept. */
    private static final int MAX_SNAPS = 300;
    /** The picture of every snapshot: a small grey JPEG. */
    private byte[] jpeg;

    synchronized byte[] snapJpeg() {
        if (jpeg == null) {
            Bitmap bitmap = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(0xFF808080);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            jpeg = out.toByteArray();
        }
        return jpeg;
    }

    /** snap_file_*: the snapshots the enabled tasks of timing_snap_get take today up to now. */
    synchronized void takeSnaps(JSONObject timing, JSONObject now) {
        snaps.clear();
        JSONArray tasks = timing == null ? null : timing.getJSONArray("snap_task");
        int nowSec = now.getIntValue("hour") * 3600 + now.getIntValue("min") * 60 + now.getIntValue("sec");
        for (int i = 0; tasks != null && i < tasks.size(); i++) {
            JSONObject task = tasks.getJSONObject(i);
            int interval = task.getIntValue("interval");
            if (!task.getBooleanValue("bEnable") || interval <= 0) {
                continue;
            }
            int end = Math.min(nowSec, seconds(task.getJSONObject("time_end")));
            for (int t = seconds(task.getJSONObject("time_start")); t <= end && snaps.size() < MAX_SNAPS; t += interval) {
                JSONObject time = new JSONObject();
                for (String key : new String[]{"year", "month", "day"}) {
                    time.put(key, now.getIntValue(key));
                }
                time.put("hour", t / 3600);
                time.put("min", t / 60 % 60);
                time.put("sec", t % 60);
                JSONObject s = new JSONObject();
                s.put("name", String.format(Locale.US, "%02d%02d%02d_%d.jpg", t / 3600, t / 60 % 60, t % 60, i));
                s.put("path", String.format(Locale.US, "/snap/%04d%02d%02d/", time.getIntValue("year"),
                        time.getIntValue("month"), time.getIntValue("day")) + s.getString("name"));
                s.put("snap_type", 0);
                s.put("file_size", snapJpeg().length);
                s.put("time", time);
                snaps.add(s);
            }
        }
        snaps.sort((a, b) -> Long.compare(stamp(a.getJSONObject("time")), stamp(b.getJSONObject("time"))));
    }

    private static int seconds(JSONObject t) {
        return t == null ? 0 : t.getIntValue("hour") * 3600 + t.getIntValue("min") * 60 + t.getIntValue("sec");
    }

    private JSONObject face(JSONObject p) {
        for (JSONObject f : faces) {
            if (p.containsKey("faceRcgID") && p.getIntValue("faceRcgID") == f.getIntValue("faceRcgID")) {
                return f;
            }
            if (p.getString("faceID") != null && p.getString("faceID").equalsIgnoreCase(f.getString("faceID"))) {
                return f;
            }
        }
        return null;
    }

    private static void putFace(JSONObject face, JSONObject p) {
        for (String key : new String[]{"faceID", "faceRcgName", "faceLevel", "gender", "age", "startTime",
                "endTime", "department"}) {
            if (p.containsKey(key)) {
                face.put(key, p.get(key));
            }
        }
        String jpeg = p.getString("jpegBase64");
        if (jpeg != null && !jpeg.isEmpty()) {
            face.put("jpegBase64", jpeg);
        }
    }

    synchronized JSONObject handle(String method, JSONObject param, int[] errorcode) {
        JSONObject p = param == null ? new JSONObject() : param;
        JSONObject result = new JSONObject();
        switch (method) {
            case "ivp_facercg_import_jpeg": {
                if (face(p) != null) {
                    errorcode[0] = ERR_RESOURCE_EXIST;
                    break;
                }
                JSONObject f = new JSONObject();
                f.put("faceRcgID", nextFaceRcgId++);
                f.put("jpegURL", "");
                putFace(f, p);
                faces.add(f);
                result.put("faceRcgID", f.getIntValue("faceRcgID"));
                break;
            }
            case "ivp_facercg_face_rcg_mod": {
                JSONObject f = face(p);
                if (f == null) {
                    errorcode[0] = ERR_NOT_FOUND;
                } else {
                    putFace(f, p);
                }
                break;
            }
            case "ivp_facercg_get_face_rcg_list": {
                String name = p.getString("personname");
                String id = p.getString("idnumber");
                int gender = p.containsKey("gender") ? p.getIntValue("gender") : -1;
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject f : faces) {
                    if ((name == null || name.isEmpty() || String.valueOf(f.getString("faceRcgName")).contains(name))
                            && (id == null || id.isEmpty() || id.equalsIgnoreCase(f.getString("faceID")))
                            && (gender < 0 || gender == f.getIntValue("gender"))) {
                        found.add(f);
                    }
                }
                int size = Math.max(1, p.getIntValue("faceRcgPageSize"));
                int from = p.getIntValue("faceRcgPageNum") * size;
                JSONArray list = new JSONArray();
                for (int i = from; i < found.size() && i < from + size; i++) {
                    JSONObject item = found.get(i).clone();
                    item.remove("jpegBase64");
                    list.add(item);
                }
                result.put("faceRcgCount", found.size());
                result.put("faceRcgList", list);
                break;
            }
            case "ivp_facercg_get_face_rcg": {
                JSONObject f = face(p);
                if (f == null) {
                    errorcode[0] = ERR_NOT_FOUND;
                } else {
                    result.putAll(f);
                }
                break;
            }
            case "ivp_facercg_face_rcg_del": {
                if (p.getBooleanValue("bDelAll")) {
                    faces.clear();
                } else if (!faces.remove(face(p))) {
                    errorcode[0] = ERR_NOT_FOUND;
                }
                break;
            }
            case "ivp_facercg_face_rcg_del_items": {
                JSONArray items = p.getJSONArray("faceRcgItems");
                if (items != null) {
                    for (Object item : items) {
                        faces.remove(face((JSONObject) item));
                    }
                }
                break;
            }
            case "ivp_facercg_get_face_det_history_list":
            case "ivp_facercg_get_face_det_removedup_list":
                result.put("faceDetCount", 0);
                result.put("faceDetList", new JSONArray());
                break;
            case "ivp_facercg_get_face_det_history":
                errorcode[0] = ERR_NOT_FOUND;
                break;
            case "ivp_facercg_history_statistics": {
                // Hour by hour from 0, each with its counts by sex and age range.
                JSONArray hours = new JSONArray();
                for (int h = 0; h < 24; h++) {
                    JSONObject hour = new JSONObject();
                    for (String sex : new String[]{"male", "female"}) {
                        JSONObject ages = new JSONObject();
                        for (String range : new String[]{"age0_19", "age20_29", "age30_39", "age40_49", "age50_59", "age60_"}) {
                            ages.put(range, 0);
                        }
                        hour.put(sex, ages);
                    }
                    hours.add(hour);
                }
                result.put("statistics", hours);
                break;
            }
            case "ivp_facercg_get_history_date":
                result.put("date", new JSONArray());
                break;
            case "snap_file_data_list_get": {
                // The days of the asked range that have snapshots.
                JSONArray days = new JSONArray();
                for (JSONObject s : snaps) {
                    JSONObject t = s.getJSONObject("time");
                    if (inRange(t, p.getJSONObject("start_time"), p.getJSONObject("end_time"))) {
                        JSONObject day = new JSONObject();
                        day.put("year", t.getIntValue("year"));
                        day.put("month", t.getIntValue("month"));
                        day.put("day", t.getIntValue("day"));
                        if (!days.contains(day)) {
                            days.add(day);
                        }
                    }
                }
                result.put("data_list", days);
                break;
            }
            case "snap_file_list_get": {
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject s : snaps) {
                    if (inRange(s.getJSONObject("time"), p.getJSONObject("start_time"), p.getJSONObject("end_time"))) {
                        found.add(s);
                    }
                }
                int size = p.containsKey("page_size") ? Math.max(1, p.getIntValue("page_size")) : Math.max(1, found.size());
                int from = p.getIntValue("page") * size;
                JSONArray list = new JSONArray();
                for (int i = from; i < found.size() && i < from + size; i++) {
                    list.add(found.get(i));
                }
                result.put("snap_list", list);
                result.put("total_cnt", found.size());
                break;
            }
            default:
                return null;
        }
        return result;
    }

    private static long stamp(JSONObject t) {
        return ((((t.getLongValue("year") * 100 + t.getIntValue("month")) * 100 + t.getIntValue("day")) * 100
                + t.getIntValue("hour")) * 100 + t.getIntValue("min")) * 100 + t.getIntValue("sec");
    }

    private static boolean inRange(JSONObject t, JSONObject start, JSONObject end) {
        return t != null && (start == null || stamp(t) >= stamp(start)) && (end == null || stamp(t) <= stamp(end));
    }
}
