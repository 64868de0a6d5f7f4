/*
 * Turns each incoming callback, given as what, arg1, arg2 and an object, into a call on an
 * IHandlerLikeNotify listener, usually with a new what code and a 0/1 flag in arg2. encodeNotify
 * switches on what, parses JSON payloads with fastjson (org.json in one branch), builds beans or
 * record lists, and forwards them. Parsing failures are mostly caught and printed, and in that
 * case the listener hears nothing. The static helpers below it turn compact time strings and
 * millisecond counts into HH:mm:ss text and split key=value strings into maps for the dispatcher.
 * Two static counters carry download progress from one call to the next, so download messages must
 * arrive in order.
 */
package com.dratelor.encode;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.base.play.IHandlerLikeNotify;
import com.dratelor.base.utils.LogUtil;
import com.dratelor.base.utils.MyLog;
import com.dratelor.encode.encodebean.BroadBean;
import com.dratelor.encode.encodebean.ChePaiBean;
import com.dratelor.encode.encodebean.DevInfo;
import com.dratelor.encode.encodebean.OctAoParam;
import com.dratelor.encode.encodebean.OctDayNightCut;
import com.dratelor.encode.encodebean.OctDevInfoIP;
import com.dratelor.encode.encodebean.OctFaceRcg;
import com.dratelor.encode.encodebean.OctImageAbility;
import com.dratelor.encode.encodebean.OctInvade;
import com.dratelor.encode.encodebean.OctMotionDetect;
import com.dratelor.encode.encodebean.OctMotionTrack;
import com.dratelor.encode.encodebean.OctOtherSetInfo;
import com.dratelor.encode.encodebean.OctTimeSnap;
import com.dratelor.encode.encodebean.OctWifiListAp;
import com.dratelor.encode.encodebean.RecordInfo;
import com.dratelor.encode.encodebean.RemoteRecord;
import com.dratelor.encode.encodebean.RemoteRecordDate;
import com.dratelor.encode.encodebean.SDCardInfo;
import com.dratelor.encode.encodebean.TimeInfo;
import com.dratelor.encode.encodeconst.JVOctConst;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;

/**
 * All members are static, so the class is used without instances. Its only mutable state is the
 * two download counters, which every caller shares. encodeNotify is the entry point, and the
 * helpers below it are public, so other code can format times or split key=value strings the same
 * way the dispatcher does.
 */
public class NotifyEncodeUtil {

    private static final String TAG = "NotifyEncodeUtil";

    /**
     * Total length of the file being downloaded, taken from file_length when a WHAT_CALL_DOWNLOAD
     * message with arg2 6 arrives. It is then passed as arg2 on each later arg2 7 progress
     * notification until the next arg2 6 replaces it. Nothing in this class resets it.
     */
    public static int downLoadFileSize = 0;
    /**
     * Running count of bytes received, shared by every caller. It grows by data_len (arg2 7) or by
     * size (ARG2_JVN_RSP_DOWNLOADDATA). It goes back to 0 on an nCmd 17 reply inside codes
     * 214/220, on ARG2_JVN_RSP_DOWNLOADOVER, and on the failure codes. For example, two chunks of
     * 400 after a reset give 400 and then 800.
     */
    public static int hasDownloadSize = 0;

    /**
     * Takes one incoming callback, picks a branch by what, and calls currentNotify.onNotify zero,
     * one or sometimes two times with a translated what code. arg1 is usually passed through, and
     * arg2 usually becomes a 0/1 flag. obj becomes a parsed JSON object, a bean, a list, a string
     * or the original value, depending on the branch. Most branches catch every exception and only
     * print it, so a malformed payload leads to no notification rather than a thrown error.
     */
    public static void encodeNotify(IHandlerLikeNotify currentNotify, int what, int arg1, int arg2, Object obj) {

        // Every callback except WHAT_CALL_STAT_REPORT is logged with all four arguments before
        // dispatch. The null check keeps toString from being called on a missing payload.
        if (what != JVOctConst.WHAT_CALL_STAT_REPORT) {
            if (obj == null) {
                Log.e(TAG, "currentNotify=" + currentNotify + ";what=" + what + ";arg1=" + arg1 + ";arg2=" + arg2 + ";obj=null");
            } else {
                Log.e(TAG, "currentNotify=" + currentNotify + ";what=" + what + ";arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + obj.toString());
            }
        }

        // what picks the branch. The handled codes are either named JVOctConst constants or
        // literal numbers. Each branch decides whether obj is parsed and which code the listener
        // receives.
        switch (what) {
            case 214:
            case 220:
                // A payload with arg2 above 10 is forwarded raw as code 64 without any JSON
                // parsing. Only arg2 values up to 10 are read as a JSON reply carrying
                // nPacketType, nCmd, result, data and reason.
                if (arg2 > 10) {
                    currentNotify.onNotify(64, arg1, arg2, obj);
                } else {

                    // getInteger returns a boxed value, so a reply without nPacketType, nCmd or
                    // result throws when the value is unboxed, and a reply without data throws on
                    // trim. The catch at the end of this block then prints the error and nothing
                    // is forwarded. A null obj ends the same way.
                    try {
                        JSONObject jsonObject = JSONObject
                                .parseObject(obj.toString());
                        int nPacketType = jsonObject.getInteger("nPacketType");
                        int nCmd = jsonObject.getInteger("nCmd");
                        int result = jsonObject.getInteger("result");
                        String data = jsonObject.getString("data");
                        data = data.trim();
                        String reason = jsonObject.getString("reason");

                        // nCmd picks the feature group and nPacketType picks the operation within
                        // it. An unknown nCmd falls to the default branch and is forwarded
                        // unchanged, but an unknown nPacketType inside a known group forwards
                        // nothing.
                        switch (nCmd) {
                            case 2:
                                LogUtil.info("设备信息", "data:" + data);
                                // Unlike the other groups, nCmd 2 ignores nPacketType and result
                                // and forwards data parsed as a JSONObject under 3856. The
                                // WHAT_CALL_OCT_CONFIG branch uses the same code for a DevInfo
                                // bean, so a listener on 3856 must accept either type.
                                currentNotify.onNotify(3856, arg1, arg2, JSONObject.parseObject(data));
                                break;
                            case 3:
                                switch (nPacketType) {
                                    case 2:

                                        MyLog.v(TAG, "time:WHAT_SETSYSTIME:result=" + result + ";obj=" + obj);
                                        // In this time group a result of 0 sends arg2 1 with the
                                        // reason text, and any other result sends arg2 0 with the
                                        // whole original payload. The update, reboot, storage and
                                        // detail groups map the flag the other way round, with
                                        // result 1 giving arg2 0.
                                        if (result == 0) {
                                            currentNotify.onNotify(5, arg1, 1, reason);
                                        } else {
                                            currentNotify.onNotify(5, arg1, 0, obj);
                                        }
                                        break;
                                    case 3:

                                        MyLog.v(TAG, "time:WHAT_SETTIME_ZONE:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(6, arg1, 1, reason);
                                        } else {
                                            currentNotify.onNotify(6, arg1, 0, obj);
                                        }
                                        break;
                                    case 4:

                                        MyLog.v(TAG, "time:WHAT_SET_TIME_FORMAT:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(34, arg1, 1, reason);
                                        } else {
                                            currentNotify.onNotify(34, arg1, 0, obj);
                                        }

                                        break;
                                    case 5:

                                        MyLog.v(TAG, "time:WHAT_SETTIME_SNTP:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            // The SNTP reply passes result, not arg1, as the first
                                            // argument. The listener therefore sees 0 on the
                                            // reason path and the nonzero result on the other
                                            // path.
                                            currentNotify.onNotify(4, result, 1, reason);
                                        } else {
                                            currentNotify.onNotify(4, result, 0, obj);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 4:
                                switch (nPacketType) {
                                    case 1:
                                        MyLog.v(TAG, "WHAT_CHAT:open,success=" + result);
                                        // Chat replies invert the result: result 1 sends obj 0 and
                                        // result 0 sends obj 1, while arg2 carries the direction,
                                        // 1 for open and 0 for close. Any other result sends
                                        // nothing. The WHAT_OCT_CHAT_STREAM_BACK and 164 branches
                                        // use the same 1/0 direction in arg2.
                                        if (result == 1) {
                                            currentNotify.onNotify(4081, arg1, 1, 0);
                                        } else if (result == 0) {
                                            currentNotify.onNotify(4081, arg1, 1, 1);
                                        }
                                        break;
                                    case 2:
                                        MyLog.v(TAG, "WHAT_CHAT:close,success=" + result);
                                        if (result == 1) {
                                            currentNotify.onNotify(4081, arg1, 0, 0);
                                        } else if (result == 0) {
                                            currentNotify.onNotify(4081, arg1, 0, 1);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 5:
                                switch (nPacketType) {
                                    case 1:
                                        MyLog.v(TAG, "update:WHAT_FIRMUP_REQ:result=" + result + ";obj=" + obj);
                                        // Firmware update replies take result 1 as the arg2 0 path
                                        // with the full payload. Any other result sends arg2 1
                                        // with the reason.
                                        if (result == 1) {
                                            currentNotify.onNotify(19, arg1, 0, obj);
                                        } else {
                                            currentNotify.onNotify(19, arg1, 1, reason);
                                        }

                                        break;
                                    case 2:

                                        MyLog.v(TAG, "update:WHAT_UPLOAD_START:result=" + result + ";obj=" + obj);
                                        // On result 1 the nParam value from the reply replaces
                                        // arg1, so the listener reads it from arg1. A reply
                                        // lacking nParam throws on unboxing, and nothing is sent.
                                        if (result == 1) {
                                            int nParam = jsonObject.getInteger("nParam");
                                            currentNotify.onNotify(20, nParam, 0, obj);
                                        } else {
                                            currentNotify.onNotify(20, arg1, 0, reason);
                                        }
                                        break;
                                    case 3:

                                        MyLog.v(TAG, "update:WHAT_UPLOAD_CANCEL:result=" + result + ";obj=" + obj);
                                        if (result == 1) {
                                            currentNotify.onNotify(21, arg1, 0, obj);

                                        } else {
                                            currentNotify.onNotify(21, arg1, 1, reason);

                                        }

                                        break;
                                    case 4: {

                                        // Progress is forwarded whatever the result, with nParam
                                        // in arg1 and arg2 fixed at 0, so the listener gets no
                                        // separate flag for this packet.
                                        int nParam1 = jsonObject.getInteger("nParam");
                                        MyLog.v(TAG, "update:WHAT_UPLOAD_PROGRESS:result=" + result + ";obj=" + obj);
                                        currentNotify.onNotify(22, nParam1, 0, obj);
                                        break;
                                    }
                                    case 5: {
                                        int nParam = jsonObject.getInteger("nParam");
                                        MyLog.v(TAG, "update:WHAT_FIRMUP_OK:result=" + result + ";obj=" + obj);
                                        // Both paths carry nParam in arg1 and the full payload.
                                        // Only arg2 differs: 0 for result 1 and 1 for anything
                                        // else.
                                        if (result == 1) {
                                            currentNotify.onNotify(24, nParam, 0, obj);
                                        } else {
                                            currentNotify.onNotify(24, nParam, 1, obj);
                                        }

                                        break;
                                    }
                                    case 6:
                                        MyLog.v(TAG, "update:WHAT_FIRMUP_START:result=" + result + ";obj=" + obj);
                                        // The start packet sends the raw result value, boxed as an
                                        // Integer, as the object instead of the payload or the
                                        // reason.
                                        currentNotify.onNotify(25, arg1, 0, result);
                                        break;
                                    default:
                                        break;
                                }

                                break;
                            case 7:
                                switch (nPacketType) {
                                    case 2:
                                        MyLog.v(TAG, "alarm:WHAT_DISPLAY_BELLLIGHT:result=" + result + ";obj=" + obj);
                                        // Display group: result 0 sends arg2 1 with the reason.
                                        // Bell light and ring/LCD pass result instead of arg1 on
                                        // the other path. WDR passes result on both paths, and
                                        // suspend time and language pass arg1 on both.
                                        if (result == 0) {
                                            currentNotify.onNotify(48, arg1, 1, reason);
                                        } else {
                                            currentNotify.onNotify(48, result, 0, obj);
                                        }
                                        break;
                                    case 3:

                                        MyLog.v(TAG, "alarm:WHAT_DISPLAY_SUSPENDTIME:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(1, arg1, 1, reason);
                                        } else {
                                            currentNotify.onNotify(1, arg1, 0, obj);
                                        }

                                        break;
                                    case 5:

                                        MyLog.v(TAG, "alarm:WHAT_DISPLAY_RINGANDLCD:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(0, arg1, 1, reason);
                                        } else {
                                            currentNotify.onNotify(0, result, 0, obj);
                                        }
                                        break;
                                    case 6:

                                        MyLog.v(TAG, "alarm:WHAT_DISPLAY_LANGUAGE:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(2, arg1, 1, reason);
                                        } else {
                                            currentNotify.onNotify(2, arg1, 0, obj);
                                        }

                                        break;
                                    case 7:
                                        MyLog.v(TAG, "alarm:WHAT_DISPLAY_WDR:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(3, result, 1, reason);
                                        } else {
                                            currentNotify.onNotify(3, result, 0, obj);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 8:
                                switch (nPacketType) {
                                    case 1:
                                        MyLog.v(TAG, "alarm:WHAT_INTELLIGENCE_REFRESH:result=" + result + ";obj=" + obj);
                                        // Intelligence group: most packets pass result as the
                                        // first argument, so the listener gets 0 on the reason
                                        // path and the nonzero result otherwise. Packets 1 and 2
                                        // forward data parsed as a JSONObject on the nonzero path,
                                        // while the rest forward the original payload.
                                        if (result == 0) {
                                            currentNotify.onNotify(26, result, 1, reason);
                                        } else {
                                            currentNotify.onNotify(26, result, 0, JSON.parseObject(data));
                                        }
                                        break;
                                    case 2:
                                        MyLog.v(TAG, "alarm:WHAT_INTELLIGENCE_ALARMTYPE:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(49, result, 1, reason);
                                        } else {
                                            currentNotify.onNotify(49, result, 0, JSON.parseObject(data));
                                        }
                                        break;
                                    case 3:
                                        MyLog.v(TAG, "alarm:WHAT_INTELLIGENCE_PIR:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(50, result, 1, reason);

                                        } else {
                                            currentNotify.onNotify(50, result, 0, obj);
                                        }
                                        break;
                                    case 4:
                                        MyLog.v(TAG, "alarm:WHAT_INTELLIGENCE_GSENSOR:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(51, result, 1, reason);
                                        } else {
                                            currentNotify.onNotify(51, result, 0, obj);
                                        }
                                        break;
                                    case 5:
                                        MyLog.v(TAG, "alarm:WHAT_INTELLIGENCE_MDETECT_SWITCH:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            // The motion-detect switch is the one packet in this
                                            // group that passes arg1 on both paths instead of
                                            // result.
                                            currentNotify.onNotify(9, arg1, 1, reason);
                                        } else {
                                            currentNotify.onNotify(9, arg1, 0, obj);
                                        }
                                        break;
                                    case 8:
                                        MyLog.v(TAG, "alarm:WHAT_INTELLIGENCE_FRIEND_ALARM_AND_MDETECT_SENS:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(11, result, 1, reason);
                                        } else {
                                            currentNotify.onNotify(11, result, 0, obj);
                                        }

                                        break;
                                    case 9:
                                        MyLog.v(TAG, "alarm:WHAT_INTELLIGENCE_PIR_TIME_AND_ALARM_ENABLE:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(8, result, 1, reason);
                                        } else {
                                            currentNotify.onNotify(8, result, 0, obj);
                                        }

                                        break;
                                    case 10:
                                        MyLog.v(TAG, "alarm:WHAT_INTELLIGENCE_COVER_ALARM_AND_ALARM_SOUND:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(10, result, 1, reason);
                                        } else {
                                            currentNotify.onNotify(10, result, 0, obj);
                                        }

                                        break;
                                    case 11:
                                        MyLog.v(TAG, "alarm:WHAT_INTELLIGENCE_ALARM_TIME:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(42, result, 1, reason);
                                        } else {
                                            currentNotify.onNotify(42, result, 0, obj);
                                        }

                                        break;
                                    case 12:
                                        // Packet 12 follows the same mapping as its neighbours but
                                        // writes no log line before forwarding.
                                        if (result == 0) {
                                            currentNotify.onNotify(43, result, 1, reason);
                                        } else {
                                            currentNotify.onNotify(43, result, 0, obj);
                                        }
                                        break;

                                    case 13:
                                        MyLog.v(TAG, "smartSet:WHAT_INTELLIGENCE_DISTORTIONCORRECTION:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(44, result, 1, reason);
                                        } else {
                                            currentNotify.onNotify(44, result, 0, obj);
                                        }
                                        break;
                                    case 14:
                                        MyLog.v(TAG, "smartSet:WHAT_INTELLIGENCE_NIGHT_MODE:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(52, result, 1, reason);
                                        } else {
                                            currentNotify.onNotify(52, result, 0, obj);
                                        }
                                        break;

                                    case 15:
                                        MyLog.v(TAG, "smartSet:WHAT_INTELLIGENCE_ALARM_LIGHT:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(53, result, 1, reason);
                                        } else {
                                            currentNotify.onNotify(53, result, 0, obj);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 9:
                                switch (nPacketType) {
                                    case 2:
                                        MyLog.v(TAG, "operation:WHAT_ABOUT_REBOOT:result=" + result + ";obj=" + obj);
                                        // Reboot and format replies follow the update convention:
                                        // result 1 sends arg2 0 with the payload, and anything
                                        // else sends arg2 1 with the reason.
                                        if (result == 1) {
                                            currentNotify.onNotify(36, arg1, 0, obj);
                                        } else {
                                            currentNotify.onNotify(36, arg1, 1, reason);
                                        }
                                        break;
                                    case 3:
                                        MyLog.v(TAG, "operation:WHAT_ABOUT_FORMAT:result=" + result + ";obj=" + obj);
                                        if (result == 1) {
                                            currentNotify.onNotify(37, arg1, 0, obj);
                                        } else {
                                            currentNotify.onNotify(37, arg1, 1, reason);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 16:
                                if (obj != null) {
                                    MyLog.v(TAG, "playback:WHAT_REMOTE_PLAY:result=" + result + ";obj=" + obj.toString());
                                } else {
                                    MyLog.v(TAG, "playback:WHAT_REMOTE_PLAY:result=" + result + ";obj=null");
                                }
                                // Remote play reports nParam in arg1 on result 1 and the reason on
                                // result 0. Any other result forwards nothing, and a result-1
                                // reply without nParam throws and is printed.
                                if (result == 1) {
                                    int nParam = jsonObject.getInteger("nParam");
                                    currentNotify.onNotify(3907, nParam, 0, obj);
                                } else if (result == 0) {
                                    currentNotify.onNotify(3907, arg1, 1, reason);
                                }

                                break;
                            case 17:
                                if (obj != null) {
                                    MyLog.v(TAG, "playback:WHAT_REMOTE_DOWNLOAD:result=" + result + ";obj=" + obj.toString());
                                } else {
                                    MyLog.v(TAG, "playback:WHAT_REMOTE_DOWNLOAD:result=" + result + ";obj=null");
                                }

                                // The shared byte counter is reset as soon as this reply arrives,
                                // before its result is checked. The next chunk count therefore
                                // starts from 0 whatever this reply says.
                                hasDownloadSize = 0;
                                if (result == 1) {
                                    currentNotify.onNotify(3908, arg1, 0, obj);
                                } else if (result == 0) {
                                    currentNotify.onNotify(3908, arg1, 1, reason);
                                }
                                break;
                            case 18:
                                switch (nPacketType) {
                                    case 1: {
                                        // Packets 1 and 2 read data again from the JSON rather
                                        // than using the trimmed copy, so the listener gets the
                                        // untrimmed string with the caller's arg2.
                                        String videoRes = jsonObject.getString("data");
                                        MyLog.v(TAG, "playback:WHAT_REMOTE_FILE_VIDEO_LIST:obj=" + videoRes);
                                        currentNotify.onNotify(4088, arg1, arg2, videoRes);
                                        break;
                                    }
                                    case 2: {
                                        String imageRes = jsonObject.getString("data");
                                        MyLog.v(TAG, "playback:WHAT_REMOTE_FILE_IMAGE_LIST:obj=" + imageRes);
                                        currentNotify.onNotify(4089, arg1, arg2, imageRes);
                                        break;
                                    }
                                    case 16: {
                                        // Both lists are created for every packet-16 reply, but
                                        // only the one that matches the method field is filled and
                                        // sent. Each is sent even when empty.
                                        ArrayList<RemoteRecord> recordList = new ArrayList<RemoteRecord>();
                                        ArrayList<RemoteRecordDate> recordDateList = new ArrayList<RemoteRecordDate>();
                                        JSONObject dataObj = JSONObject.parseObject(data);
                                        String deviceTypeStr = dataObj.getString("method");
                                        // The method field inside data decides which list is
                                        // built. It is compared without regard to case, and any
                                        // other method forwards nothing. A null method throws and
                                        // is caught.
                                        if (deviceTypeStr.equalsIgnoreCase("remoteRecordDate")) {
                                            int count = dataObj.getInteger("count");
                                            // A count of 0 or below skips parsing, and the empty
                                            // list is still forwarded as 4082.
                                            if (count > 0) {
                                                String listStr = dataObj.getString("list");
                                                LogUtil.info("后台数据返回", " remoteRecordDate：remoteRecordDate:" + listStr);
                                                JSONArray array = JSON.parseArray(listStr);
                                                for (Iterator iterator = array.iterator(); iterator.hasNext(); ) {
                                                    RemoteRecordDate remoteRecordDate = new RemoteRecordDate();
                                                    JSONObject jo = (JSONObject) iterator.next();
                                                    String date = jo.getString("date");
                                                    // The date string must hold at least eight digits:
                                                    // characters 0–3 are read as the year, 4–5 as the
                                                    // month and 6–7 as the day. A shorter or non-numeric
                                                    // value throws, the catch drops the whole reply, and
                                                    // no list is sent.
                                                    int year = Integer.parseInt(date.substring(0, 4));
                                                    int month = Integer.parseInt(date.substring(4, 6));
                                                    int day = Integer.parseInt(date.substring(6, 8));
                                                    remoteRecordDate.setDate(date);
                                                    remoteRecordDate.setYear(year);
                                                    remoteRecordDate.setMonth(month);
                                                    remoteRecordDate.setDay(day);
                                                    recordDateList.add(remoteRecordDate);
                                                }
                                            }

                                            MyLog.v(TAG, "playback:WHAT_REMOTE_PRECISE_FILE_DATE_LIST:obj=" + JSON.toJSONString(recordDateList));
                                            currentNotify.onNotify(4082, arg1, arg2, recordDateList);
                                        } else if (deviceTypeStr.equalsIgnoreCase("remoteSearchRecord_resp")) {

                                            // Same count check as the date list. A count of 0 or
                                            // below forwards an empty record list as 4083.
                                            int count = dataObj.getInteger("count");
                                            if (count > 0) {
                                                String listStr = dataObj.getString("list");
                                                LogUtil.info("后台数据返回", " deviceType：remoteSearchRecord_resp");
                                                JSONArray array = JSON.parseArray(listStr);
                                                for (Iterator iterator = array.iterator(); iterator.hasNext(); ) {
                                                    RemoteRecord remoteRecord = new RemoteRecord();
                                                    JSONObject jo = (JSONObject) iterator.next();
                                                    // start and end arrive without separators and get
                                                    // colons inserted two and five characters in. A
                                                    // missing type throws on unboxing and drops the
                                                    // whole list.
                                                    remoteRecord.setStartTime(formatTimeByAddDivider(jo
                                                            .getString("start")));
                                                    remoteRecord.setEndTime(formatTimeByAddDivider(jo
                                                            .getString("end")));
                                                    remoteRecord.setRecordType(jo.getInteger("type"));
                                                    remoteRecord.setFileName(jo.getString("file"));
                                                    remoteRecord.setFileDate(jo.getString("date"));
                                                    remoteRecord.setFilePath(jo.getString("date"));
                                                    remoteRecord.setFileDisk(jo.getString("disk"));
                                                    recordList.add(remoteRecord);
                                                }
                                            }

                                            MyLog.v(TAG, "playback:WHAT_REMOTE_PRECISE_FILE_LIST:obj=" + JSON.toJSONString(recordList));
                                            currentNotify.onNotify(4083, arg1, arg2, recordList);
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                                break;
                            case 19:
                                switch (nPacketType) {
                                    case 1:
                                        MyLog.v(TAG, "changeStream:WHAT_CMD_CHANGE_STREAM:result=" + result + ";obj=" + obj);
                                        // Detail group: on result 1 the trimmed data string itself
                                        // is the object. Any other result sends arg2 1 with the
                                        // reason.
                                        if (1 == result) {
                                            currentNotify.onNotify(58, arg1, 0, data);
                                        } else {
                                            currentNotify.onNotify(58, arg1, 1, reason);
                                        }
                                        break;
                                    case 4:
                                        MyLog.v(TAG, "detail:WHAT_CMD_GET_IP:result=" + result + ";obj=" + obj);
                                        if (1 == result) {
                                            currentNotify.onNotify(16, arg1, 0, data);
                                        } else {
                                            currentNotify.onNotify(16, arg1, 1, reason);
                                        }
                                        break;
                                    case 5:
                                        MyLog.v(TAG, "detail:WHAT_STORAGE_REFRESH:result=" + result + ";obj=" + obj);
                                        // Packet 5 ignores result and forwards data parsed as a
                                        // JSONObject under 12, the same code as storage packet 1,
                                        // keeping the caller's arg2.
                                        currentNotify.onNotify(12, arg1, arg2, JSON.parseObject(data));
                                        break;
                                    case 6:
                                        MyLog.v(TAG, "detail:WHAT_CMD_GET_BATTERY:result=" + result + ";obj=" + obj);
                                        if (1 == result) {
                                            currentNotify.onNotify(54, arg1, 0, data);
                                        } else {
                                            currentNotify.onNotify(54, arg1, 1, reason);
                                        }
                                        break;
                                    case 7:
                                        MyLog.v(TAG, "detail:WHAT_CMD_GET_NET_QUALITY:result=" + result + ";obj=" + obj);
                                        if (1 == result) {
                                            currentNotify.onNotify(55, arg1, 0, data);
                                        } else {
                                            currentNotify.onNotify(55, arg1, 1, reason);
                                        }
                                        break;
                                    case 8:
                                        MyLog.v(TAG, "detail:WHAT_CMD_GET_GATEWAY:result=" + result + ";obj=" + obj);
                                        if (1 == result) {
                                            currentNotify.onNotify(56, arg1, 0, data);
                                        } else {
                                            currentNotify.onNotify(56, arg1, 1, reason);
                                        }
                                        break;
                                    case 9:
                                        MyLog.v(TAG, "detail:WHAT_CMD_GET_RESOLUTION:result=" + result + ";obj=" + obj);
                                        if (1 == result) {
                                            currentNotify.onNotify(57, arg1, 0, data);
                                        } else {
                                            currentNotify.onNotify(57, arg1, 1, reason);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            case 21:
                                // Only account modification (packet 4) is handled. Every other
                                // packet in this group is dropped.
                                if (nPacketType == 4) {
                                    MyLog.v(TAG, "operation:WHAT_ACCOUNT_MODIFY:result=" + result + ";obj=" + obj);
                                    if (result == 1) {
                                        currentNotify.onNotify(18, arg1, 0, obj);
                                    } else {
                                        currentNotify.onNotify(18, arg1, 1, reason);
                                    }
                                }
                                break;
                            case 22:
                                switch (nPacketType) {
                                    case 7:
                                        MyLog.v(TAG, "alarm:WHAT_PTZ_MOVETRACE_EN:result=" + result + ";obj=" + obj);
                                        // Tracking group: the reason path sends result (0 here) as
                                        // arg1, and the other path sends the nonzero result with
                                        // the full payload.
                                        if (result == 0) {
                                            currentNotify.onNotify(27, result, 1, reason);
                                        } else {
                                            currentNotify.onNotify(27, result, 0, obj);
                                        }
                                        break;

                                    case 8:
                                        MyLog.v(TAG, "alarm:WHAT_PTZ_MOVETRACE_SET_SENS:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(28, result, 1, reason);
                                        } else {
                                            currentNotify.onNotify(28, result, 0, obj);
                                        }
                                        break;

                                    case 9:
                                        MyLog.v(TAG, "alarm:WHAT_PTZ_MOVETRACE_SET_TRACKTIME:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(29, result, 1, reason);
                                        } else {
                                            currentNotify.onNotify(29, result, 0, obj);
                                        }
                                        break;

                                    case 10:

                                        MyLog.v(TAG, "alarm:WHAT_PTZ_MOVETRACE_SET_RECORD:result=" + result + ";obj=" + obj);
                                        if (result == 0) {
                                            currentNotify.onNotify(30, result, 1, reason);
                                        } else {
                                            currentNotify.onNotify(30, result, 0, obj);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                // 没有break，继续按存储信息处理
                            case 6:
                                // The storage switch is reached directly for nCmd 6 and by
                                // fall-through from nCmd 22. For nCmd 22, packets 1–7 are matched
                                // here too, so packet 7 produces both the tracking notification 27
                                // and the storage notification 15. Packets 8–10 hit only the
                                // tracking switch.
                                switch (nPacketType) {
                                    case 1:
                                        MyLog.v(TAG, "detail:WHAT_STORAGE_REFRESH:result=" + result + ";obj=" + obj);

                                        // Storage refresh ignores result and forwards data parsed
                                        // as a JSONObject with the caller's arg2.
                                        currentNotify.onNotify(12, arg1, arg2, JSON.parseObject(data));
                                        break;
                                    case 2:
                                        MyLog.v(TAG, "detail:WHAT_STORAGE_RESOLUTION:result=" + result + ";obj=" + obj);
                                        // Storage set replies send arg2 0 with the full payload on
                                        // result 1, and arg2 1 with the reason otherwise.
                                        if (result == 1) {
                                            currentNotify.onNotify(45, arg1, 0, obj);
                                        } else {
                                            currentNotify.onNotify(45, arg1, 1, reason);
                                        }
                                        break;
                                    case 3:
                                        MyLog.v(TAG, "detail:WHAT_STORAGE_RECORDTIME:result=" + result + ";obj=" + obj);
                                        if (result == 1) {
                                            currentNotify.onNotify(46, arg1, 0, obj);
                                        } else {
                                            currentNotify.onNotify(46, arg1, 1, reason);
                                        }
                                        break;
                                    case 4:
                                        MyLog.v(TAG, "detail:WHAT_STORAGE_AUTOSWITCH:result=" + result + ";obj=" + obj);
                                        if (result == 1) {
                                            currentNotify.onNotify(47, arg1, 0, obj);
                                        } else {
                                            currentNotify.onNotify(47, arg1, 1, reason);
                                        }
                                        break;

                                    case 5:
                                        MyLog.v(TAG, "detail:WHAT_STORAGE_CMD_FORMAT:result=" + result + ";obj=" + obj);
                                        if (result == 1) {
                                            currentNotify.onNotify(13, arg1, 0, obj);
                                        } else {
                                            currentNotify.onNotify(13, arg1, 1, reason);
                                        }
                                        break;
                                    case 6:
                                        MyLog.v(TAG, "detail:WHAT_STORAGE_RECORDMODE:result=" + result + ";obj=" + obj);
                                        if (result == 1) {
                                            currentNotify.onNotify(14, arg1, 0, obj);
                                        } else {
                                            currentNotify.onNotify(14, arg1, 1, reason);
                                        }
                                        break;
                                    case 7:
                                        MyLog.v(TAG, "detail:WHAT_STORAGE_RECORDMODE_CHFRAME_TIME:result=" + result + ";obj=" + obj);
                                        if (result == 1) {
                                            currentNotify.onNotify(15, arg1, 0, obj);
                                        } else {
                                            currentNotify.onNotify(15, arg1, 1, reason);
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                break;
                            default:
                                // An nCmd not listed above is forwarded with the original what and
                                // payload, so the listener sees 214 or 220 unchanged.
                                currentNotify.onNotify(what, arg1, arg2, obj);
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 221:
                try {
                    // Code 221 handles only nCmd 20. Result 1 sends 3909 with arg2 0 and the
                    // payload, and result 0 sends arg2 1 with the reason. Other results or
                    // commands send nothing. A payload without nCmd or result throws on unboxing
                    // and is printed.
                    JSONObject jsonObject = JSONObject.parseObject(obj.toString());
                    int nCmd = jsonObject.getInteger("nCmd");
                    int result = jsonObject.getInteger("result");
                    String reason = jsonObject.getString("reason");
                    if (nCmd == 20) {
                        MyLog.v(TAG, "ap:WHAT_NETWORK_AP:result=" + result + ";obj=" + obj);
                        if (result == 1) {
                            currentNotify.onNotify(3909, arg1, 0, obj);
                        } else if (result == 0) {
                            currentNotify.onNotify(3909, arg1, 1, reason);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Chat stream open/close as reported by the device in arg2, mapped to the same 4081
            // code as the chat replies above.
            case JVOctConst.WHAT_OCT_CHAT_STREAM_BACK:
                // arg2 1 and 2 are turned into the 1/0 open/close flag used by the other chat
                // notifications. Any other arg2 passes through unchanged, so the listener may see
                // values other than 0 and 1 under 4081.
                if (arg2 == 1) {
                    MyLog.v(TAG, "WHAT_CHAT:open");
                    currentNotify.onNotify(4081, arg1, 1, obj);
                } else if (arg2 == 2) {
                    MyLog.v(TAG, "WHAT_CHAT:close");
                    currentNotify.onNotify(4081, arg1, 0, obj);
                } else {
                    MyLog.v(TAG, "WHAT_CHAT:arg1:" + arg1);
                    currentNotify.onNotify(4081, arg1, arg2, obj);
                }
                break;

            // LAN device search; each found device becomes a BroadBean under 4086, the same code
            // used by the 174 and 217 branches.
            case JVOctConst.WHAT_OCT_SEARCH_LAN_DEVICE: {
                if (obj != null) {
                    MyLog.e(TAG, "WHAT_OCT_SEARCH_LAN_DEVICE=0xE9:obj=" + obj.toString());
                } else {
                    MyLog.e(TAG, "WHAT_OCT_SEARCH_LAN_DEVICE=0xE9:obj=null");
                }
                try {
                    JSONObject jsonObj = JSONObject.parseObject(obj.toString());
                    // A result of 1 marks the end of the search: 4086 goes out with arg1 1 and no
                    // bean, and the method returns at once. Device entries carry no result 1 and
                    // are sent with arg1 0.
                    if (jsonObj.containsKey("result")
                            && 1 == jsonObj.getInteger("result")) {
                        currentNotify.onNotify(4086, 1, arg2, null);
                        return;
                    }
                    // The id is upper-cased, so a missing eid throws a NullPointerException. A
                    // missing channel_num, trans_port, dev_type, sub_stream_num or dev_sub_type
                    // throws on unboxing, and the entry is dropped. props is optional.
                    String ystNum = jsonObj.getString("eid").toUpperCase();
                    int channelNum = jsonObj.getInteger("channel_num");
                    String devIp = jsonObj.getString("ip");
                    int devPort = jsonObj.getInteger("trans_port");
                    int devType = jsonObj.getInteger("dev_type");
                    int streamNum = jsonObj.getInteger("sub_stream_num");
                    int devSubType = jsonObj.getInteger("dev_sub_type");
                    String props = jsonObj.containsKey("props") ? jsonObj.getString("props") : "";

                    BroadBean bean = new BroadBean();
                    bean.setYstNum(ystNum);
                    bean.setChannelNum(channelNum);
                    bean.setDevIp(devIp);
                    bean.setDevPort(devPort);
                    bean.setDevType(devType);
                    bean.setStreamNum(streamNum);
                    bean.setDevSubType(devSubType);
                    bean.setProps(props);

                    currentNotify.onNotify(4086, 0, arg2, bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            }

            case JVOctConst.WHAT_CALL_CONNECT_CHANGE:
            case 211:
                if (obj != null) {
                    MyLog.v(TAG, "WHAT_CALL_CONNECT_CHANGE:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + obj.toString());
                } else {
                    MyLog.v(TAG, "WHAT_CALL_CONNECT_CHANGE:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=null");
                }
                // Code 211 is forwarded under WHAT_CALL_CONNECT_CHANGE, so listeners handle both
                // under one code.
                currentNotify.onNotify(JVOctConst.WHAT_CALL_CONNECT_CHANGE, arg1, arg2, obj);
                break;

            // Local LAN broadcast replies. Each device entry becomes a BroadBean under 4086, the
            // same code as the WHAT_OCT_SEARCH_LAN_DEVICE and 217 branches.
            case 174: {
                //接收硬件端的广播
                Log.i("YBLLLDATABACK", "WHAT_CALL_LOCAL_LAN_DEVICE=0xAE:obj=null");

                if (obj != null) {
                    MyLog.e(TAG, "WHAT_CALL_LOCAL_LAN_DEVICE=0xAE:obj=" + obj.toString());
                } else {
                    MyLog.e(TAG, "WHAT_CALL_LOCAL_LAN_DEVICE=0xAE:obj=null");
                }

                // A null obj, text that is not JSON, or a missing timeout, no, count, port or type
                // is caught and printed, and nothing is forwarded.
                try {
                JSONObject jsonObj1 = JSONObject.parseObject(obj.toString());
                int timeout1 = jsonObj1.getInteger("timeout");
                // timeout 1 closes the search with 4086, arg1 1 and a null bean, then returns,
                // skipping the break.
                if (timeout1 == 1) {
                    Log.i("YBLLLDATABACK", "WHAT_CALL_LOCAL_LAN_DEVICE=0xAE:111111");
                    currentNotify.onNotify(4086, timeout1, arg2, null);
                    return;
                }
                // The device number is gid followed by no, with no case change; the 168 branch
                // upper-cases gid. A combined value of exactly "0" returns without notifying.
                // privateinfo and netmod are optional, with defaults of an empty string and 0.
                String ystNum1 = jsonObj1.getString("gid") + jsonObj1.getInteger("no");
                if ("0".equals(ystNum1)) {
                    return;
                }
                int channelNum1 = jsonObj1.getInteger("count");
                String devIp1 = jsonObj1.getString("ip");
                int devPort1 = jsonObj1.getInteger("port");
                int devType1 = jsonObj1.getInteger("type");
                String privateInfo = jsonObj1.containsKey("privateinfo") ? jsonObj1.getString("privateinfo") : "";
                int netMod = jsonObj1.containsKey("netmod") ? jsonObj1.getInteger("netmod") : 0;

                BroadBean bean2 = new BroadBean();
                bean2.setYstNum(ystNum1);
                bean2.setChannelNum(channelNum1);
                bean2.setDevIp(devIp1);
                bean2.setDevPort(devPort1);
                bean2.setDevType(devType1);
                bean2.setPrivateInfo(privateInfo);
                bean2.setNetMod(netMod);
                // The timeout value read above, which is not 1 on this path, goes out as arg1, so
                // listeners on 4086 can tell an entry from the end marker.
                currentNotify.onNotify(4086, timeout1, arg2, bean2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 183:
                if (obj != null) {
                    try {
                        // This branch uses org.json, whose optString and optInt return defaults
                        // instead of throwing when a key is absent. Only a malformed string raises
                        // JSONException. A null obj is ignored.
                        org.json.JSONObject jsonObj = new org.json.JSONObject(obj.toString());
                        String ystNum = jsonObj.optString("ystNum");
                        // newtype 140 forwards the callback unchanged. Any other value forwards
                        // nothing to the listener and instead hands ip and port, with a one-byte
                        // buffer, to CloudCatUtil.sendSelfDataOnceFromBC.
                        if (140 == jsonObj.optInt("newtype")) {
                            currentNotify.onNotify(what, arg1, arg2, obj);
                        } else {
                            int type = jsonObj.optInt("type");
                            String ip = jsonObj.optString("ip");
                            int port = jsonObj.optInt("port");
                            int size = jsonObj.optInt("size");
                            CloudCatUtil.sendSelfDataOnceFromBC(new byte[1], 1, ip, port);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            // Same 4082 date list as the nCmd 18 reply, but the payload arrives as raw bytes with
            // count and list at the top level.
            case 185: {
                ArrayList<RemoteRecordDate> recordDateList = new ArrayList<RemoteRecordDate>();
                try {
                    if (obj != null) {
                        // The payload must be a byte array. It is decoded with the platform
                        // default charset and trimmed before parsing. Any other type throws
                        // ClassCastException, which the catch prints, so nothing is sent. A null
                        // obj skips parsing and forwards an empty list.
                        byte[] pBuffer = (byte[]) obj;
                        JSONObject jsonObj = JSONObject.parseObject(new String(pBuffer).trim());
                        int count = jsonObj.getInteger("count");
                        if (count > 0) {
                            JSONArray array = JSON.parseArray(jsonObj.getString("list"));
                            for (Iterator iterator = array.iterator(); iterator.hasNext(); ) {
                                RemoteRecordDate remoteRecordDate = new RemoteRecordDate();
                                JSONObject jo = (JSONObject) iterator.next();
                                // Same eight-character date layout as the nCmd 18 list. Because
                                // the notification sits inside the same try, a short or
                                // non-numeric entry aborts the whole reply.
                                String date = jo.getString("date");
                                int year = Integer.parseInt(date.substring(0, 4));
                                int month = Integer.parseInt(date.substring(4, 6));
                                int day = Integer.parseInt(date.substring(6, 8));
                                remoteRecordDate.setDate(date);
                                remoteRecordDate.setYear(year);
                                remoteRecordDate.setMonth(month);
                                remoteRecordDate.setDay(day);
                                recordDateList.add(remoteRecordDate);
                            }
                        }
                    }
                    MyLog.v(TAG, "playback:WHAT_REMOTE_PRECISE_FILE_DATE_LIST:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + recordDateList.toString());
                    currentNotify.onNotify(4082, arg1, arg2, recordDateList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            // Any JSON object is accepted. ystno is read with getString, which yields null when
            // the key is absent, and that value is what the bean receives.
            case 217: {
                //本地搜索猫眼，发现猫眼
                if (obj != null) {
                    MyLog.v(TAG, "WHAT_CALL_CATEYE_SEARCH_DEVICE=0xD9:obj=" + obj.toString());
                } else {
                    MyLog.e(TAG, "WHAT_CALL_CATEYE_SEARCH_DEVICE=0xD9:obj=null");
                }

                // A null obj or text that is not JSON is caught and printed, and nothing is
                // forwarded. Only ystno is set on the bean; every other field keeps its
                // default.
                try {
                JSONObject jsonObject = JSONObject.parseObject(obj.toString());
                String ystno = jsonObject.getString("ystno");


                BroadBean broadBean = new BroadBean();
                broadBean.setYstNum(ystno);
                currentNotify.onNotify(4086, arg1, arg2, broadBean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            // Configuration replies identified by their method field. Each known method maps to a
            // fixed what code, and unknown ones are forwarded unchanged.
            case JVOctConst.WHAT_CALL_OCT_CONFIG:
                if (obj != null) {
                    MyLog.v(TAG, "WHAT_CALL_OCT_CONFIG:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + obj.toString());
                } else {
                    MyLog.v(TAG, "WHAT_CALL_OCT_CONFIG:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=null");
                }
                // The null case is logged above and then dropped here without notifying.
                if (obj == null) {
                    break;
                }
                try {
                    JSONObject jsonObject = JSONObject.parseObject(obj.toString());
                    // method selects the reply type, and a null method throws on equals and is
                    // caught. Set-style methods read error.errorcode: 0 sends arg2 0 and anything
                    // else sends arg2 1. A reply without an error object throws and is printed, so
                    // nothing goes out. Get-style methods do not look at errors and keep the
                    // caller's arg2.
                    String method = jsonObject.getString("method");
                    Log.i("YBLLLDATA", "  obj  " + method);
                    if (method.equals("dev_get_hwinfo")) {
                        //获取设备的硬件信息
                        LogUtil.info("NotifyEncodeUtil设备信息", "obj:" + obj);
                        // The whole reply text, including method and error, is handed to fastjson
                        // to build the bean. Other get branches pass only the result sub-object
                        // instead.
                        DevInfo devInfo = JSON.parseObject(obj.toString(), DevInfo.class);
                        MyLog.v(TAG, "WHAT_DEV_GET_HWINFO:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + obj.toString());
                        currentNotify.onNotify(3856, arg1, arg2, devInfo);
                    } else if (method.equals("mdetect_set_param")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3857, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3857, arg1, 1, obj);
                        }
                    } else if (method.equals("mdetect_get_param")) {
                        currentNotify.onNotify(3858, arg1, arg2, JSON.parseObject(obj.toString(), OctMotionDetect.class));
                    } else if (method.equals("dev_gtime")) {
                        currentNotify.onNotify(3878, arg1, arg2, JSON.parseObject(obj.toString(), TimeInfo.class));
                    } else if (method.equals("dev_stime")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3859, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3859, arg1, 1, obj);
                        }
                    } else if (method.equals("dev_ntp_get")) {
                        // Some get replies forward only the result sub-object as a JSONObject.
                        // Others, namely alarm_sound_get, privacy_hide_get_param and
                        // alarmlight_balarming, forward the whole parsed reply.
                        currentNotify.onNotify(3860, arg1, arg2, jsonObject.getJSONObject("result"));
                    } else if (method.equals("dev_ntp_set")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3861, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3861, arg1, 1, obj);
                        }
                    } else if (method.equals("chnosd_get_param")) {
                        currentNotify.onNotify(3862, arg1, arg2, jsonObject.getJSONObject("result"));
                    } else if (method.equals("chnosd_set_param")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3863, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3863, arg1, 1, obj);
                        }
                    } else if (method.equals("storage_get_info")) {
                        currentNotify.onNotify(3864, arg1, arg2, JSON.parseObject(obj.toString(), SDCardInfo.class));
                    } else if (method.equals("record_get")) {
                        currentNotify.onNotify(3865, arg1, arg2, JSON.parseObject(obj.toString(), RecordInfo.class));
                    } else if (method.equals("record_set")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3866, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3866, arg1, 1, obj);
                        }
                    } else if (method.equals("storage_format")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3867, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3867, arg1, 1, obj);
                        }
                    } else if (method.equals("storage_format_get_progress")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            // On success the object is the Boolean finished flag from result, not
                            // the payload. A reply without a result object throws, and nothing is
                            // sent.
                            currentNotify.onNotify(3868, arg1, 0, jsonObject.getJSONObject("result").getBoolean("finished"));
                        } else {
                            currentNotify.onNotify(3868, arg1, 1, obj);
                        }
                    } else if (method.equals("dev_update_check")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3869, arg1, 0, jsonObject.getJSONObject("result"));
                        } else {
                            currentNotify.onNotify(3869, arg1, 1, obj);
                        }
                    } else if (method.equals("dev_update")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3870, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3870, arg1, 1, obj);
                        }
                    } else if (method.equals("dev_update_get_progress")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            // Update progress forwards the whole parsed reply on both paths, so
                            // the listener reads progress from it whatever the error code.
                            currentNotify.onNotify(3871, arg1, 0, jsonObject);
                        } else {
                            currentNotify.onNotify(3871, arg1, 1, jsonObject);
                        }
                    } else if (method.equals("dev_reboot")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3873, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3873, arg1, 1, obj);
                        }
                    } else if (method.equals("dev_factory_default")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3874, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3874, arg1, 1, obj);
                        }
                    } else if (method.equals("account_modify_user")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3875, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3875, arg1, 1, obj);
                        }
                    } else if (method.equals("image_get_param")) {
                        currentNotify.onNotify(3876, arg1, arg2, JSON.parseObject(obj.toString(), OctOtherSetInfo.class));
                    } else if (method.equals("image_set_param")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3877, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3877, arg1, 1, obj);
                        }
                    } else if (method.equals("ivp_support_get")) {
                        currentNotify.onNotify(3879, arg1, arg2, jsonObject.getJSONObject("result"));
                    } else if (method.equals("get_move_track")) {
                        currentNotify.onNotify(3880, arg1, arg2, JSON.parseObject(obj.toString(), OctMotionTrack.class));
                    } else if (method.equals("set_move_track")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3881, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3881, arg1, 1, obj);
                        }
                    } else if (method.equals("ivp_rl_get_param")) {
                        currentNotify.onNotify(3882, arg1, arg2, JSON.parseObject(obj.toString(), OctInvade.class));
                    } else if (method.equals("ivp_rl_set_param")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3883, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3883, arg1, 1, obj);
                        }
                    } else if (method.equals("ivp_hide_get_param")) {
                        currentNotify.onNotify(3884, arg1, arg2, jsonObject.getJSONObject("result"));
                    } else if (method.equals("ivp_hide_set_param")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3885, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3885, arg1, 1, obj);
                        }
                    } else if (method.equals("soundfile_level_get")) {
                        currentNotify.onNotify(3886, arg1, arg2, jsonObject.getJSONObject("result"));
                    } else if (method.equals("soundfile_level_set")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3887, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3887, arg1, 1, obj);
                        }
                    } else if (method.equals("alarm_sound_get")) {
                        currentNotify.onNotify(3888, arg1, arg2, jsonObject);
                    } else if (method.equals("alarm_sound_set")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3889, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3889, arg1, 1, obj);
                        }
                    } else if (method.equals("privacy_hide_get_param")) {
                        currentNotify.onNotify(3890, arg1, arg2, jsonObject);
                    } else if (method.equals("privacy_hide_set_param")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3891, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3891, arg1, 1, obj);
                        }
                    } else if (method.equals("alarmlight_balarming")) {
                        currentNotify.onNotify(3892, arg1, arg2, jsonObject);
                    } else if (method.equals("manual_set_alarmlight")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3893, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3893, arg1, 1, obj);
                        }
                    } else if (method.equals("image_get_ability")) {
                        currentNotify.onNotify(3894, arg1, arg2, JSON.parseObject(obj.toString(), OctImageAbility.class));
                    } else if (method.equals("image_get_expertsetting_param")) {
                        LogUtil.info("车牌模式", "NotifyEncodeUtil获取车牌模式的开关信息 arg1:" + arg1 + " arg2:" + arg2 + " obj；" + obj);
                        // Both the get and the set of this setting are forwarded as ChePaiBean
                        // with the caller's arg2. The set reply has no error-code check.
                        currentNotify.onNotify(3928, arg1, arg2, JSON.parseObject(obj.toString(), ChePaiBean.class));
                    } else if (method.equals("image_set_expertsetting_param")) {
                        currentNotify.onNotify(3929, arg1, arg2, JSON.parseObject(obj.toString(), ChePaiBean.class));
                    } else if (method.equals("image_get_dncut_param")) {
                        currentNotify.onNotify(3895, arg1, arg2, JSON.parseObject(obj.toString(), OctDayNightCut.class));
                    } else if (method.equals("image_set_dncut_param")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3896, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3896, arg1, 1, obj);
                        }
                    } else if (method.equals("dev_set_indicatorled")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3897, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3897, arg1, 1, obj);
                        }
                    } else if (method.equals("ifconfig_wifi_apconfig")) {
                        Log.i("APCONFIG", "   method   " + jsonObject.getString("method"));
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3910, arg1, 0, obj);
                        } else {
                            // On failure the error code replaces arg1, so the listener can read it
                            // directly. Success keeps the caller's arg1.
                            currentNotify.onNotify(3910, jsonObject.getJSONObject("error").getInteger("errorcode"), 1, obj);
                        }
                    } else if (method.equals("ptz_move_stat_get")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3911, arg1, 0, jsonObject.getJSONObject("result"));
                        } else {
                            currentNotify.onNotify(3911, arg1, 1, obj);
                        }
                    } else if (method.equals("channels_features_get")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3912, arg1, 0, jsonObject.getJSONObject("result"));
                        } else {
                            // Failure here forwards the parsed reply rather than the raw payload,
                            // unlike most set branches.
                            currentNotify.onNotify(3912, arg1, 1, jsonObject);
                        }
                    } else if (method.equals("timing_snap_get")) {
                        currentNotify.onNotify(3913, arg1, arg2, JSON.parseObject(obj.toString(), OctTimeSnap.class));
                    } else if (method.equals("timing_snap_set")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3920, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3920, arg1, 1, obj);
                        }
                    } else if (method.equals("ifconfig_get_inet")) {
                        currentNotify.onNotify(3921, arg1, arg2, JSON.parseObject(obj.toString(), OctDevInfoIP.class));
                    } else if (method.equals("ifconfig_wifi_list_ap")) {
                        currentNotify.onNotify(3938, arg1, arg2, JSON.parseObject(obj.toString(), OctWifiListAp.class));
                    } else if (method.equals("ifconfig_wifi_connect")) {
                        // The connect reply is mapped to the same bean type as the access point
                        // list and gets its own code, 3939.
                        currentNotify.onNotify(3939, arg1, arg2, JSON.parseObject(obj.toString(), OctWifiListAp.class));
                    } else if (method.equals("dev_set_active_call")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3940, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3940, arg1, 1, obj);
                        }
                    } else if (method.equals("ifconfig_eth_set")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3922, arg1, 0, obj);
                        } else {
                            currentNotify.onNotify(3922, arg1, 1, obj);
                        }
                    } else if (method.equals("aduio_get_ability")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3923, arg1, 0, jsonObject.getJSONObject("result"));
                        } else {
                            currentNotify.onNotify(3923, arg1, 1, obj);
                        }
                    } else if (method.equals("ivp_facercg_get_param")) {
                        currentNotify.onNotify(3926, arg1, arg2, JSON.parseObject(obj.toString(), OctFaceRcg.class));
                    } else if (method.equals("ivp_facercg_set_param")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3927, arg1, 0, jsonObject.getJSONObject("result"));
                        } else {
                            currentNotify.onNotify(3927, arg1, 1, obj);
                        }
                    } else if (method.equals("ao_set_param")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3925, arg1, 0, jsonObject.getJSONObject("result"));
                        } else {
                            currentNotify.onNotify(3925, arg1, 1, obj);
                        }
                    } else if (method.equals("ao_get_param")) {
                        // The bean is built before the error check. On failure the raw payload is
                        // sent instead and the bean is discarded.
                        OctAoParam aoParam = JSON.parseObject(obj.toString(), OctAoParam.class);
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3924, arg1, 0, aoParam);
                        } else {
                            currentNotify.onNotify(3924, arg1, 1, obj);
                        }
                    } else if (method.equals("intelligence_ebike_detection_get_param")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3936, arg1, 0, jsonObject.getJSONObject("result"));
                        } else {
                            currentNotify.onNotify(3936, arg1, 1, obj);
                        }
                    } else if (method.equals("intelligence_ebike_detection_set_param")) {
                        if (jsonObject.getJSONObject("error").getInteger("errorcode") == 0) {
                            currentNotify.onNotify(3937, arg1, 0, jsonObject.getJSONObject("result"));
                        } else {
                            currentNotify.onNotify(3937, arg1, 1, obj);
                        }
                    } else {
                        // An unlisted method is forwarded raw under WHAT_CALL_OCT_CONFIG with the
                        // caller's arguments.
                        currentNotify.onNotify(JVOctConst.WHAT_CALL_OCT_CONFIG, arg1, arg2, obj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Builds the remote record list from file_num and file_list. It derives each file's
            // date and end time from its path and duration, clips a first file that crosses
            // midnight, and forwards the list as 4083, the same code the nCmd 18 and 163 branches
            // use for record lists.
            case JVOctConst.WHAT_OCT_PLAY_FILE_LIST:
                //远程文件回放
                try {
                    ArrayList<RemoteRecord> recordList = new ArrayList<RemoteRecord>();
                    // A null obj throws here, and a missing file_num throws on unboxing. The catch
                    // prints the error, and no list is sent.
                    String dataRes = obj.toString();
                    LogUtil.info("后台数据返回", "listStr WHAT_OCT_PLAY_FILE_LIST: dataRes " + dataRes);
                    JSONObject dataObj = JSONObject.parseObject(dataRes.trim());
                    LogUtil.info("后台数据返回", "listStr WHAT_OCT_PLAY_FILE_LIST: dataObj" + dataObj);
                    int count = dataObj.getInteger("file_num");
                    if (count > 0) {
                        JSONArray array = dataObj.getJSONArray("file_list");
                        // Each entry needs file_name and file_path. A missing rec_type, file_size
                        // or duration throws on unboxing and stops the whole list.
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject jo = array.getJSONObject(i);
                            RemoteRecord remoteRecord = new RemoteRecord();
                            remoteRecord.setStartTime(jo.getString("start_time"));
                            remoteRecord.setRecordType(jo.getInteger("rec_type"));
                            remoteRecord.setFileName(jo.getString("file_name"));
                            remoteRecord.setFilePath(jo.getString("file_path"));
                            remoteRecord.setFileSize(jo.getInteger("file_size"));
                            remoteRecord.setFileDuration(jo.getInteger("duration"));
                            String filePath = remoteRecord.getFilePath();
                            // The file name is removed from the path to get the folder. When the
                            // path contains an underscore, the date is the first eight characters
                            // of that folder text. Otherwise it is the eight characters before the
                            // last one, so "/abcdefgh/" plus the file name yields "abcdefgh".
                            filePath = filePath.replace(remoteRecord.getFileName(), "");
                            if (remoteRecord.getFilePath().contains("_")) {
                                remoteRecord.setFileDate(filePath.substring(0, 8));
                            } else {
                                remoteRecord.setFileDate(filePath.substring(filePath.length() - 9, filePath.length() - 1));
                            }
                            // duration is in milliseconds. The end time is the start plus whole
                            // seconds of duration, capped at 24:00:00; for example, start 10:00:00
                            // with 90000 ms ends at 10:01:30.
                            remoteRecord.setEndTime(getSecondsByTimeLast(remoteRecord.getStartTime(), remoteRecord.getFileDuration()));
                            LogUtil.info("getSecondsByTimeLast", getSecondsByTimeLast(remoteRecord.getStartTime(), remoteRecord.getFileDuration()));
                            recordList.add(remoteRecord);

                        }
                    }
                    int newDuration;
                    String newStartTime;
                    //判断一下前两个文件是不是跨天文件，如果是，第一个文件从00:00:00开始，只保留零点之后的时长
                    if (recordList.size() >= 2) {
                        RemoteRecord recordFirst = recordList.get(0);
                        RemoteRecord recordSecond = recordList.get(1);

                        //判断第一个文件和第二个的文件日期是不是一致，不一致就是跨天文件
                        if (!recordFirst.getFileDate().equalsIgnoreCase(recordSecond.getFileDate())) {
                            // Worked case: a first file starting 23:30:00 with 3,600,000 ms gets a
                            // new duration of 1,800,000 ms and is rewritten to run
                            // 00:00:00–00:30:00. Only the first two entries are compared, in the
                            // order the device sent them.
                            newDuration = getOverDayNewDuration(recordFirst.getStartTime(), recordFirst.getFileDuration());
                            newStartTime = "00:00:00";
                            recordFirst.setStartTime(newStartTime);
                            recordFirst.setFileDuration(newDuration);
                            recordFirst.setEndTime(getSecondsByTimeNormal(recordFirst.getStartTime(), recordFirst.getFileDuration()));
                            LogUtil.info("getSecondsByTimeLast 修改夸天文件的结束时间", getSecondsByTimeNormal(recordFirst.getStartTime(), recordFirst.getFileDuration()));
                        }
                    }
                    MyLog.v(TAG, "playback:WHAT_REMOTE_PRECISE_FILE_LIST:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + JSON.toJSONString(recordList));
                    currentNotify.onNotify(4083, arg1, arg2, recordList);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // Date list for remote playback, sent as 4082 like the 185 and nCmd 18 date lists, but
            // here the dates arrive as dash-separated time_info values.
            case JVOctConst.WHAT_OCT_PLAY_FILE_DATE_LIST: {
                //远程文件回放列表
                ArrayList<RemoteRecordDate> recordDateList = new ArrayList<RemoteRecordDate>();
                // The catch sits inside, so a null payload, malformed JSON or a bad entry never
                // blocks the notification. The list built so far, possibly empty, is still
                // forwarded as 4082.
                if (obj != null) {
                    String listStr = obj.toString();
                    listStr = listStr.trim();

                    try {
                        JSONObject jsonObj = JSONObject.parseObject(listStr);
                        int fileDateNum = jsonObj.getInteger("file_date_num");
                        if (fileDateNum > 0) {
                            String fileDateStr = jsonObj.getString("file_date_list");
                            LogUtil.info("后台数据返回", "listStr WHAT_OCT_PLAY_FILE_DATE_LIST: " + fileDateStr);
                            JSONArray array = JSON.parseArray(fileDateStr);
                            for (Iterator iterator = array.iterator(); iterator.hasNext(); ) {
                                RemoteRecordDate remoteRecordDate = new RemoteRecordDate();
                                JSONObject jo = (JSONObject) iterator.next();
                                String date = jo.getString("time_info");
                                // time_info is split on dashes into year, month and day. Fewer
                                // than three parts throws ArrayIndexOutOfBoundsException, which
                                // ends the loop but keeps the earlier entries.
                                String[] dates = date.split("-");
                                int year = Integer.parseInt(dates[0]);
                                int month = Integer.parseInt(dates[1]);
                                int day = Integer.parseInt(dates[2]);
                                remoteRecordDate.setDate(date);
                                remoteRecordDate.setYear(year);
                                remoteRecordDate.setMonth(month);
                                remoteRecordDate.setDay(day);
                                recordDateList.add(remoteRecordDate);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                MyLog.v(TAG, "playback:WHAT_REMOTE_PRECISE_FILE_DATE_LIST:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + recordDateList.toString());
                currentNotify.onNotify(4082, arg1, arg2, recordDateList);
                break;
            }

            // Record list in the compact format, sorted by start time before it is sent as 4083.
            // Payloads that are not in this format are passed on as a video list under 4088.
            case 163: {
                ArrayList<RemoteRecord> mRecordList = new ArrayList<RemoteRecord>();
                try {
                    // The payload must be a byte array, decoded with the platform charset. A JSON
                    // object with count gives a sorted record list under 4083 and returns. A null
                    // parse result, or an object without count, sends an empty 4083 list and then
                    // the raw payload under 4088.
                    byte[] pBuffer = (byte[]) obj;
                    String pBufStr = new String(pBuffer);
                    MyLog.e(TAG, "WHAT_CALL_CHECK_RESULT:pBufStr="
                            + pBufStr);
                    JSONObject jObj = JSONObject.parseObject(pBufStr.trim());
                    if (jObj != null && jObj.containsKey("count")) {
                        int count1 = jObj.getInteger("count");
                        if (count1 > 0) {
                            String listStr = jObj.getString("list");
                            LogUtil.info("后台数据返回", "listStr WHAT_CALL_CHECK_RESULT: " + listStr);
                            JSONArray array = JSON.parseArray(listStr);
                            for (Object object : array) {
                                JSONObject jo = (JSONObject) object;
                                RemoteRecord remoteRecord = new RemoteRecord();
                                remoteRecord.setFileName(jo.getString("file"));
                                // Without a start field, the start comes from the file name
                                // between index 3 and the last dot; for example, "abc101500.mp4"
                                // gives "101500" and then "10:15:00". A name with no dot throws,
                                // and the list is dropped.
                                if (jo.containsKey("start")) {
                                    //有start字段，直接取
                                    remoteRecord.setStartTime(formatTimeByAddDivider(jo.getString("start")));
                                } else {
                                    //从文件名中截取开始时间
                                    remoteRecord.setStartTime(formatTimeByAddDivider(remoteRecord.getFileName().substring(3, remoteRecord.getFileName().lastIndexOf("."))));
                                }
                                // end, type, date and disk are read the same way in both cases. A
                                // missing type throws on unboxing and drops the list.
                                remoteRecord.setEndTime(formatTimeByAddDivider(jo.getString("end")));
                                remoteRecord.setRecordType(jo.getInteger("type"));
                                remoteRecord.setFileDate(jo.getString("date"));
                                remoteRecord.setFilePath(jo.getString("date"));
                                remoteRecord.setFileDisk(jo.getString("disk"));
                                mRecordList.add(remoteRecord);
                            }
                        }
                        //按开始时间排序
                        if (mRecordList.size() > 0) {
                            // Exchange sort: each position i is compared with every later j and
                            // swapped when its start is larger, which leaves the list in ascending
                            // order. Times compare as integers after the colons are removed, so
                            // "10:05:00" becomes 100500. Anything past six digits is cut off.
                            for (int i = 0; i < mRecordList.size(); i++) {
                                int k = i + 1;
                                for (int j = k; j < mRecordList.size(); j++) {
                                    RemoteRecord temp;
                                    String startTime1 = mRecordList.get(i).getStartTime().replace(":", "");
                                    String startTime2 = mRecordList.get(j).getStartTime().replace(":", "");
                                    if (startTime1.length() > 6) {
                                        startTime1 = startTime1.substring(0, 6);
                                    }
                                    if (startTime2.length() > 6) {
                                        startTime2 = startTime2.substring(0, 6);
                                    }
                                    int startTime1H = Integer.parseInt(startTime1);
                                    int startTime2H = Integer.parseInt(startTime2);
                                    temp = mRecordList.get(i);
                                    if (startTime1H > startTime2H) {
                                        mRecordList.set(i, mRecordList.get(j));
                                        mRecordList.set(j, temp);
                                    }

                                }

                            }
                        }
                        MyLog.v(TAG, "playback:WHAT_REMOTE_PRECISE_FILE_LIST:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + JSON.toJSONString(mRecordList));
                        currentNotify.onNotify(4083, arg1, arg2, mRecordList);
                        return;
                    }
                    // Reached only when the parsed object is null or lacks count. An empty list
                    // goes out first, then the original payload as a video list.
                    MyLog.v(TAG, "playback:WHAT_REMOTE_PRECISE_FILE_LIST:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + JSON.toJSONString(mRecordList));
                    currentNotify.onNotify(4083, arg1, arg2, mRecordList);
                    MyLog.v(TAG, "playback:WHAT_REMOTE_FILE_VIDEO_LIST:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + obj);
                    currentNotify.onNotify(4088, arg1, arg2, obj);
                } catch (com.alibaba.fastjson.JSONException e) {
                    // A fastjson JSONException, as thrown for text that is not JSON, forwards the
                    // raw payload as a plain video list. Other exceptions, such as a payload that
                    // is not a byte array, send nothing.
                    MyLog.v(TAG, "playback:e:WHAT_REMOTE_FILE_VIDEO_LIST:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + obj);
                    currentNotify.onNotify(4088, arg1, arg2, obj);
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 164:
                // arg2 66 and 67 become the open (1) and close (0) flag of 4081. Any other arg2 is
                // dropped.
                if (arg2 == 66) {
                    MyLog.v(TAG, "WHAT_CHAT:open");
                    currentNotify.onNotify(4081, arg1, 1, obj);
                } else if (arg2 == 67) {
                    MyLog.v(TAG, "WHAT_CHAT:close");
                    currentNotify.onNotify(4081, arg1, 0, obj);
                }
                break;

            case 165:
                // arg2 is parsed only when the listener's string form contains
                // "JVMultiPlayActivity". For any other listener the callback is forwarded
                // unchanged.
                if (!currentNotify.toString().contains("JVMultiPlayActivity")) {
                    currentNotify.onNotify(what, arg1, arg2, obj);
                    break;
                }
                switch (arg2) {
                    case 81: {
                        String msgStr = obj.toString();
                        try {
                            JSONObject jsonObject = JSONObject.parseObject(msgStr);
                            // flag selects the handling. Flags 0 and 3 pass msg to
                            // FunctionUtil.genMsgMap and forward the returned map, and flag 3 also
                            // adds the raw payload under cloudsee_streaminfo_obj. Flag 20 handles
                            // account data, and other flags forward nothing.
                            int flag = jsonObject.getInteger("flag");
                            if (flag == 0) {
                                currentNotify.onNotify(1346, arg1, arg2, FunctionUtil.genMsgMap(jsonObject.getString("msg")));
                            } else if (flag == 3) {
                                HashMap<String, String> streamMap = FunctionUtil.genMsgMap(jsonObject.getString("msg"));
                                streamMap.put("cloudsee_streaminfo_obj", obj.toString());
                                currentNotify.onNotify(1345, arg1, arg2, streamMap);
                            } else if (flag == 20) {
                                int extendType = jsonObject.getInteger("extend_type");
                                if (3 == extendType) {
                                    if (jsonObject.containsKey("extend_msg")) {
                                        // Inserting a plus before every ID and splitting on plus
                                        // yields one piece per account. For example,
                                        // "ID=a;POWER=4;ID=b;POWER=1;" becomes an empty first
                                        // piece, then "ID=a;POWER=4;" and "ID=b;POWER=1;". The
                                        // loop starts at 1 to skip that empty piece.
                                        String[] accounts = jsonObject.getString("extend_msg")
                                                .replaceAll("ID", "+ID").split("\\+");
                                        for (int i = 1; i < accounts.length; i++) {
                                            String account = accounts[i];
                                            if (account != null && !account.equals("")) {
                                                HashMap<String, String> accountMap = genMsgMap(accounts[i]);
                                                // Only the first account whose ID is admin and whose
                                                // POWER has the 4 bit set is reported; POWER 6
                                                // (binary 110) qualifies and POWER 3 does not. It
                                                // goes out as 32 with id, description and power, and
                                                // the method returns. If no account qualifies,
                                                // nothing is sent.
                                                int power = genIntValueByKey(accountMap, "POWER");
                                                String descript = genStringValueByKey(accountMap, "DESCRIPT");
                                                String id = genStringValueByKey(accountMap, "ID");
                                                if (id.equals("admin") && 4 == (power & 4)) {
                                                    String[] accountInfo = {id, descript, String.valueOf(power)};
                                                    MyLog.v(TAG, "operation:WHAT_ACCOUNT_INFO_GET:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + accountInfo.toString());
                                                    currentNotify.onNotify(32, arg1, arg2, accountInfo);
                                                    return;
                                                }
                                            }
                                        }
                                    } else {
                                        // Without extend_msg, a default admin entry with an empty
                                        // description and power 4 is sent.
                                        String[] accountInfo = {"admin", "", String.valueOf(4)};
                                        MyLog.v(TAG, "operation:WHAT_ACCOUNT_INFO_GET:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + accountInfo.toString());
                                        currentNotify.onNotify(32, arg1, arg2, accountInfo);
                                    }
                                } else if (6 == extendType) {
                                    // extend_type 6 is forwarded as account modification 18 with
                                    // arg2 0, the same code the nCmd 21 reply uses.
                                    MyLog.v(TAG, "operation:WHAT_ACCOUNT_MODIFY:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + obj);
                                    currentNotify.onNotify(18, arg1, 0, obj);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case 82:
                        currentNotify.onNotify(1327, arg1, arg2, obj);
                        break;
                    case 83:
                        currentNotify.onNotify(1343, arg1, arg2, obj);
                        break;
                    default:
                        break;
                }
                break;

            // Download progress and completion, chosen by arg2. Progress messages share the two
            // static counters, so a size message (arg2 6) is expected before chunk messages for
            // the totals to line up.
            case JVOctConst.WHAT_CALL_DOWNLOAD:
                switch (arg2) {
                    case 6:
                        try {
                            if (obj != null) {
                                JSONObject json = JSONObject.parseObject(obj
                                        .toString().trim());
                                // The reported file length is kept in the shared field and sent as
                                // arg2, with arg1 0 as the starting progress. The byte counter is
                                // not reset here.
                                downLoadFileSize = json
                                        .getInteger("file_length");
                                MyLog.v(TAG, "download:WHAT_CALL_DOWNLOAD:hasDownloadSize=" + hasDownloadSize + ";downLoadFileSize=" + downLoadFileSize + ";obj=" + obj);
                                currentNotify.onNotify(JVOctConst.WHAT_CALL_DOWNLOAD, 0,
                                        downLoadFileSize, obj);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 7:
                        try {
                            if (obj != null) {
                                JSONObject json = JSONObject.parseObject(obj
                                        .toString().trim());
                                int dataLen = json.getInteger("data_len");
                                // Each chunk adds data_len to the shared counter, and the new
                                // total and the stored length go out as arg1 and arg2. A missing
                                // data_len throws on unboxing, and that chunk is neither counted
                                // nor forwarded.
                                hasDownloadSize += dataLen;
                                MyLog.v(TAG, "download:WHAT_CALL_DOWNLOAD:hasDownloadSize=" + hasDownloadSize + ";downLoadFileSize=" + downLoadFileSize + ";obj=" + obj);
                                currentNotify.onNotify(JVOctConst.WHAT_CALL_DOWNLOAD, hasDownloadSize, downLoadFileSize, obj);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 8:
                        try {
                            if (obj != null) {
                                JSONObject json = JSONObject.parseObject(obj
                                        .toString().trim());
                                int result = json.getInteger("result");
                                MyLog.v(TAG, "download:WHAT_CALL_DOWNLOAD:hasDownloadSize=" + hasDownloadSize + ";downLoadFileSize=" + downLoadFileSize + ";result=" + result);
                                // result 1 is reported as download success 4084 and any other
                                // value as failure 4085. Unlike the over and error codes below,
                                // this path leaves the byte counter as it is.
                                if (result == 1) {
                                    currentNotify.onNotify(4084, arg1, arg2, obj);
                                } else {
                                    currentNotify.onNotify(4085, arg1, arg2, obj);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 41:
                        try {
                            //为了显示下载进度
                            if (obj != null) {
                                JSONObject json = JSONObject.parseObject(obj
                                        .toString().trim());
                                // Frame-based progress: curFrame and totalFrames become arg1 and
                                // arg2. A payload without both keys sends nothing.
                                if (json.containsKey("curFrame") && json.containsKey("totalFrames")) {
                                    int curFrameTemp = json.getInteger("curFrame");
                                    int totalFramesTemp = json
                                            .getInteger("totalFrames");
                                    MyLog.v(TAG, "download:WHAT_CALL_DOWNLOAD:arg1=" + curFrameTemp + ";arg2=" + totalFramesTemp + ";obj=" + obj);
                                    currentNotify.onNotify(JVOctConst.WHAT_CALL_DOWNLOAD, curFrameTemp, totalFramesTemp, obj);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case JVOctConst.ARG2_JVN_RSP_DOWNLOADDATA:
                        try {
                            if (obj != null) {
                                JSONObject json = JSONObject.parseObject(obj
                                        .toString().trim());
                                // Two payload shapes are accepted. size/length adds size to the
                                // shared counter and reports the total. pos/file_size reports the
                                // device's position directly and leaves the counter untouched. A
                                // payload with neither pair sends nothing.
                                if (json.containsKey("size") && json.containsKey("length")) {
                                    int size = json.getInteger("size");
                                    int length = json.getInteger("length");
                                    hasDownloadSize += size;
                                    MyLog.v(TAG, "download:WHAT_CALL_DOWNLOAD:arg1=" + hasDownloadSize + ";arg2=" + length + ";obj=" + obj);
                                    currentNotify.onNotify(JVOctConst.WHAT_CALL_DOWNLOAD, hasDownloadSize, length, obj);
                                } else if (json.containsKey("pos") && json.containsKey("file_size")) {
                                    int pos = json.getInteger("pos");
                                    int fileSize = json.getInteger("file_size");
                                    MyLog.v(TAG, "download:WHAT_CALL_DOWNLOAD:arg1=" + pos + ";arg2=" + fileSize + ";obj=" + obj);
                                    currentNotify.onNotify(JVOctConst.WHAT_CALL_DOWNLOAD, pos, fileSize, obj);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case JVOctConst.ARG2_JVN_RSP_DOWNLOADOVER:
                        try {
                            // Completion resets the shared counter so the next download starts
                            // from 0.
                            hasDownloadSize = 0;
                            MyLog.v(TAG, "download:WHAT_CALL_DOWNLOAD_SUCCESS:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + obj);
                            currentNotify.onNotify(4084, arg1, arg2, obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case JVOctConst.ARG2_JVN_RSP_DOWNLOADE:
                    case 36:
                    case 118:
                        try {
                            // ARG2_JVN_RSP_DOWNLOADE, 36 and 118 all reset the counter and report
                            // failure 4085 with the original arguments.
                            hasDownloadSize = 0;
                            MyLog.v(TAG, "download:WHAT_CALL_DOWNLOAD_FAILED:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + obj);
                            currentNotify.onNotify(4085, arg1, arg2, obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    default:
                        break;
                }
                break;

            // Remote playback data: arg2 tells what the payload is, and every payload is logged
            // before dispatch.
            case JVOctConst.WHAT_CALL_PLAY_DATA:
                if (obj == null) {
                    MyLog.e(TAG, "WHAT_REMOTE_PLAY_DATA:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=null");
                } else {
                    MyLog.e(TAG, "WHAT_REMOTE_PLAY_DATA:arg1=" + arg1 + ";arg2=" + arg2 + ";obj=" + obj.toString());
                }
                // arg2 1, 2 and 3 normalise a time field to HH:mm:ss before forwarding it as a
                // string. A payload without time forwards nothing, while a null payload is
                // forwarded as it is.
                switch (arg2) {
                    case 1:
                        try {
                            if (obj != null) {
                                JSONObject obj1 = JSONObject.parseObject(obj.toString());
                                if (obj1 != null && obj1.containsKey("time")) {
                                    String time = obj1.getString("time");
                                    LogUtil.info("报警视频 I", "c处理前的time：" + time);
                                    // Values of up to six characters are left-padded with zeros to
                                    // six and split with colons, so "93005" becomes "093005" and
                                    // then "09:30:05". Longer values are read as a millisecond
                                    // timestamp: "3723000" gives "010203" through generateTime and
                                    // then "01:02:03". A non-numeric value throws, and nothing is
                                    // sent.
                                    if (time.length() <= 6) {
                                        if (time.length() == 1) {
                                            time = "00000" + time;
                                        } else if (time.length() == 2) {
                                            time = "0000" + time;
                                        } else if (time.length() == 3) {
                                            time = "000" + time;
                                        } else if (time.length() == 4) {
                                            time = "00" + time;
                                        } else if (time.length() == 5) {
                                            time = "0" + time;
                                        }
                                        time = formatTimeByAddDivider(time);
                                    } else {
                                        String IFrame_string = generateTime(Long.parseLong(time));
                                        time = formatTimeByAddDivider(IFrame_string);
                                    }
                                    MyLog.e("deli01-I", time);
                                    LogUtil.info("报警视频 2222 I 人脸统计", "c处理后的time：" + time);
                                    currentNotify.onNotify(JVOctConst.WHAT_CALL_PLAY_DATA, arg1, arg2, time);
                                }
                            } else {
                                currentNotify.onNotify(JVOctConst.WHAT_CALL_PLAY_DATA, arg1, arg2, obj);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 2:
                        try {
                            if (obj != null) {
                                JSONObject shBellJO = JSONObject.parseObject(obj.toString());
                                if (shBellJO != null && shBellJO.containsKey("time")) {
                                    String alarmTimeStr = shBellJO.getString("time");
                                    LogUtil.info("报警视频 B", "c处理前的time：" + alarmTimeStr);
                                    // Same padding and timestamp rule as arg2 1; only the log tags
                                    // differ.
                                    if (alarmTimeStr.length() <= 6) {
                                        if (alarmTimeStr.length() == 1) {
                                            alarmTimeStr = "00000" + alarmTimeStr;
                                        } else if (alarmTimeStr.length() == 2) {
                                            alarmTimeStr = "0000" + alarmTimeStr;
                                        } else if (alarmTimeStr.length() == 3) {
                                            alarmTimeStr = "000" + alarmTimeStr;
                                        } else if (alarmTimeStr.length() == 4) {
                                            alarmTimeStr = "00" + alarmTimeStr;
                                        } else if (alarmTimeStr.length() == 5) {
                                            alarmTimeStr = "0" + alarmTimeStr;
                                        }
                                        alarmTimeStr = formatTimeByAddDivider(alarmTimeStr);
                                    } else {
                                        String IFrame_string = generateTime(Long.parseLong(alarmTimeStr));
                                        alarmTimeStr = formatTimeByAddDivider(IFrame_string);
                                    }
                                    LogUtil.info("报警视频 B 2261 人脸统计", "c处理后的time：" + alarmTimeStr);
                                    currentNotify.onNotify(JVOctConst.WHAT_CALL_PLAY_DATA, arg1, arg2, alarmTimeStr);
                                }
                            } else {
                                currentNotify.onNotify(JVOctConst.WHAT_CALL_PLAY_DATA, arg1, arg2, obj);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        try {
                            if (obj != null) {
                                JSONObject shBellJO = JSONObject.parseObject(obj.toString());
                                if (shBellJO != null && shBellJO.containsKey("time")) {
                                    String time = shBellJO.getString("time");
                                    LogUtil.info("报警视频 P 人脸统计 ", "c处理前的time：" + time);
                                    String IFrame_string;
                                    // Same padding and timestamp rule again; the result goes out
                                    // as a string with the caller's arguments.
                                    if (time.length() <= 6) {
                                        if (time.length() == 1) {
                                            time = "00000" + time;
                                        } else if (time.length() == 2) {
                                            time = "0000" + time;
                                        } else if (time.length() == 3) {
                                            time = "000" + time;
                                        } else if (time.length() == 4) {
                                            time = "00" + time;
                                        } else if (time.length() == 5) {
                                            time = "0" + time;
                                        }
                                        IFrame_string = formatTimeByAddDivider(time);
                                    } else {
                                        IFrame_string = formatTimeByAddDivider(generateTime(Long.parseLong(time)));
                                    }
                                    LogUtil.info("报警视频 P 2298 人脸统计", "c处理后的time：" + IFrame_string);
                                    currentNotify.onNotify(JVOctConst.WHAT_CALL_PLAY_DATA, arg1, arg2, IFrame_string);
                                }
                            } else {
                                currentNotify.onNotify(JVOctConst.WHAT_CALL_PLAY_DATA, arg1, arg2, obj);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 8:
                        if (obj != null) {
                            try {
                                // arg2 8 forwards the payload parsed as a JSONObject. Text that is
                                // not JSON is printed and dropped, and a null payload sends
                                // nothing.
                                currentNotify.onNotify(JVOctConst.WHAT_CALL_PLAY_DATA, arg1, arg2, JSONObject.parseObject(obj.toString()));
                            } catch (com.alibaba.fastjson.JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case JVOctConst.ARG2_REMOTE_PLAY_OVER:
                    case JVOctConst.ARG2_REMOTE_PLAY_ERROR:
                    case JVOctConst.ARG2_REMOTE_PLAY_TIMEOUT:
                        // End, error and timeout of remote play go through unchanged.
                        currentNotify.onNotify(JVOctConst.WHAT_CALL_PLAY_DATA, arg1, arg2, obj);
                        break;
                    default:
                        break;
                }
                break;

            // LAN server search, the counterpart of the 174 branch, reported under 4087 instead of
            // 4086.
            case 168: {
                if (obj != null) {
                    MyLog.v(TAG, "WHAT_CALL_LAN_SEARCH_SERVER=0xA8:obj=" + obj.toString());
                } else {
                    MyLog.e(TAG, "WHAT_CALL_LAN_SEARCH_SERVER=0xA8:obj=null");
                }

                // A null obj, text that is not JSON, or a missing required key is caught and
                // printed, and nothing is forwarded. timeout 1 ends the search and is
                // sent as 4087 with arg1 1 and a null bean.
                try {
                JSONObject jsonObj = JSONObject.parseObject(obj.toString());
                int timeout = jsonObj.getInteger("timeout");
                if (timeout == 1) {
                    currentNotify.onNotify(4087, timeout, arg2, null);
                    return;
                }
                // gid is upper-cased here, so a missing gid throws and the entry is dropped. A
                // combined number of exactly "0" returns without notifying.
                String ystNum = jsonObj.getString("gid").toUpperCase() + jsonObj.getInteger("no");
                if ("0".equals(ystNum)) {
                    return;
                }
                // A missing count, port or type throws on unboxing. Only these five fields are set
                // on the bean.
                int channelNum = jsonObj.getInteger("count");
                String devIp = jsonObj.getString("ip");
                int devPort = jsonObj.getInteger("port");
                int devType = jsonObj.getInteger("type");

                BroadBean bean = new BroadBean();
                bean.setYstNum(ystNum);
                bean.setChannelNum(channelNum);
                bean.setDevIp(devIp);
                bean.setDevPort(devPort);
                bean.setDevType(devType);

                // timeout, which is not 1 on this path, goes out as arg1, so listeners on 4087 can
                // tell an entry from the end marker.
                currentNotify.onNotify(4087, timeout, arg2, bean);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }

            case 195:
            case 197:
            case 198:
            case 199:
            case 200:
                // These codes are forwarded unchanged. For 199 and 200 the payload is also logged
                // after forwarding.
                currentNotify.onNotify(what, arg1, arg2, obj);
                if (what == 199) {
                    LogUtil.info("报警视频 ", "what当前视频位置：" + obj.toString());
                }
                if (what == 200) {
                    LogUtil.info("报警视频 ", "what总时长：" + obj.toString());
                }
                break;

            default:
                // Unhandled codes are forwarded with all arguments unchanged. A null listener is
                // skipped here.
                if (currentNotify != null) {
                    currentNotify.onNotify(what, arg1, arg2, obj);
                }
                break;
        }
    }

    /**
     * 后台传递过来的String类型的时间转为包含冒号的时间，例如"112233"->"11:22:33"
     *
     * @param timeStr String类型的需要加分号的时间
     * @return String 类型的带分号的时间
     */
    public static String formatTimeByAddDivider(String timeStr) {
        // Colons go in at index 2 and then 5, so an eight-character input "11223344" becomes
        // "11:22:3344" and a four-character "1122" becomes "11:22:". Inputs of three characters or
        // fewer, or null, throw inside the try, and the method returns an empty string.
        String result = "";
        try {
            StringBuilder startStr = new StringBuilder(timeStr);
            startStr.insert(2, ":");
            startStr.insert(5, ":");
            result = startStr.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //毫秒时间戳转为GMT时区的HHmmss字符串
    public static String generateTime(long IFrameTime) {
        // The default 00:00:00 is returned only if formatting fails. A successful call returns six
        // digits without colons.
        String msTime = "00:00:00";
        try {
            MyLog.e(TAG, "IFrame Timedsadfd-longtime=" + IFrameTime);
            // Only the time of day in GMT is kept, so 3,723,000 ms gives "010203" and 90,000,000
            // ms (one day plus one hour) gives "010000".
            SimpleDateFormat formatter = new SimpleDateFormat("HHmmss");
            Date date = new Date(IFrameTime);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+0"));
            msTime = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msTime;
    }

    //跨天文件：从时长（毫秒）中减去开始时间到当天结束的部分，得到零点之后的时长
    public static int getOverDayNewDuration(String startTime, int duration) {
        // startTime must be H:M:S with colons. The seconds left until midnight are counted; for
        // example, 23:30:00 leaves 0·3600 + 29·60 + 60 = 1800 s. That many milliseconds are
        // removed from duration, so 3,600,000 ms becomes 1,800,000 ms. Fewer than three fields
        // throws ArrayIndexOutOfBoundsException to the caller.
        String[] timeStampStr = startTime.split(":");
        int leftSeconds = (23 - Integer.parseInt(timeStampStr[0])) * (60 * 60) + (59 - Integer.parseInt(timeStampStr[1])) * 60 + (60 - Integer.parseInt(timeStampStr[2]));
        return duration - leftSeconds * 1000;
    }

    //计算文件的结束时间
    public static String getSecondsByTimeNormal(String startTime, int duration) {
        // Unlike getSecondsByTimeLast, this does not cap at midnight, so the hour can exceed 23:
        // 23:30:00 plus 3,600,000 ms gives 24:30:00. duration is in milliseconds, and fractions of
        // a second are dropped.
        String[] timeStampStr = startTime.split(":");
        int timeStamp = (Integer.parseInt(timeStampStr[0])) * (60 * 60) + Integer.parseInt(timeStampStr[1]) * 60 + Integer.parseInt(timeStampStr[2]); //hour*(60*60)+minute*60+second
        int seconds = timeStamp + duration / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, (seconds % 60));
    }

    //计算文件的结束时间，最多到24:00:00
    public static String getSecondsByTimeLast(String startTime, int duration) {
        String[] timeStampStr = startTime.split(":");
        int timeStamp = (Integer.parseInt(timeStampStr[0])) * (60 * 60) + Integer.parseInt(timeStampStr[1]) * 60 + Integer.parseInt(timeStampStr[2]); //hour*(60*60)+minute*60+second
        int seconds = timeStamp + duration / 1000;
        // The total is capped at 86,400 s, so 23:30:00 plus 3,600,000 ms prints 24:00:00 instead
        // of 24:30:00.
        if (seconds > 24 * (60 * 60)) {
            seconds = 24 * (60 * 60);
        }
        String endTime = String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, (seconds % 60));
        if (endTime != null && endTime.contains("-")) {
            endTime = endTime.replace("-", "");
        }
        return endTime;
    }

    /**
     * 将"key=value;"形式的字符串分割为hashmap
     *
     * @param str
     * @return HashMap<String, String>
     */
    public static HashMap<String, String> genMsgMap(String str) {
        // Null or empty input returns null rather than an empty map, so callers must check. Each
        // key=value pair becomes an entry, and a later duplicate key overwrites the earlier one. A
        // pair with an empty value is skipped, so "A=;B=2" gives only B=2.
        HashMap<String, String> map = new HashMap<String, String>();
        if (null == str || "".equalsIgnoreCase(str)) {
            return null;
        }
        Pattern p = Pattern.compile("([^=;]+)=([^=;]+)");
        Matcher m = p.matcher(str);
        while (m.find()) {
            map.put(m.group(1), m.group(2));
        }
        return map;
    }

    /**
     * Same parsing as genMsgMap, except the first value of a repeated key is kept: "ID=a;ID=b"
     * gives ID=a here and ID=b from genMsgMap.
     */
    public static HashMap<String, String> genMsgMap1(String str) {
        HashMap<String, String> map = new HashMap<String, String>();
        if (null == str || "".equalsIgnoreCase(str)) {
            return null;
        }

        Pattern p = Pattern.compile("([^=;]+)=([^=;]+)");
        Matcher m = p.matcher(str);
        while (m.find()) {
            if (map.get(m.group(1)) == null
                    || "".equalsIgnoreCase(m.group(1))) {
                map.put(m.group(1), m.group(2));
            }
        }
        return map;
    }

    /**
     * Returns -1 for a null map, an empty key, a missing key or an empty value. Otherwise the
     * value is parsed, and a non-numeric value throws NumberFormatException to the caller. In the
     * 165 branch the parse runs inside a try, so such a value drops the account data.
     */
    public static int genIntValueByKey(HashMap<String, String> map, String key) {
        if (null == map || "".equalsIgnoreCase(key)) {
            return -1;
        }
        if (!map.containsKey(key)) {
            return -1;
        }
        if (map.get(key) == null || "".equalsIgnoreCase(map.get(key))) {
            return -1;
        }
        return Integer.parseInt(map.get(key));
    }

    /**
     * Returns null for a null map or an empty key, an empty string for a missing or empty value,
     * and the stored value otherwise. Once the map exists, callers can therefore call equals on
     * the result without a null check.
     */
    public static String genStringValueByKey(HashMap<String, String> map,
                                             String key) {
        if (null == map || "".equalsIgnoreCase(key)) {
            return null;
        }
        if (map.get(key) == null || "".equalsIgnoreCase(map.get(key))) {
            return "";
        }
        return map.get(key);
    }
}
