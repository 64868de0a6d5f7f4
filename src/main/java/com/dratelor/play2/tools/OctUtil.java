/*
 * Static helpers that wrap native Jni calls for remote playback on a numbered window. They build
 * JSON time ranges and PreciseTime positions for record-file queries, then start, seek, pause and
 * stop playback, download record files and send remote configuration. The query and config helpers
 * run the native call on a new thread and only log its return code, so callers get no result from
 * them. Pausing and resuming each pair a surface call with a playback-speed call.
 */
package com.dratelor.play2.tools;

import android.view.Surface;

import com.alibaba.fastjson.JSONException;
import com.dratelor.Jni;
import com.dratelor.base.utils.MyLog;
import com.dratelor.play2.bean.PreciseTime;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class OctUtil {
    private static final String TAG = "OctUtil";

    //暂停Surface
    public static void pauseSurface(int glassNo){
        MyLog.e(TAG, "pauseSurface,glassNo=" + glassNo);
        Jni.pauseSurface(glassNo);
    }
    //恢复Surface
    public static void resumeSurface(int glassNo, Surface surface){
        MyLog.e(TAG, "resumeSurface,glassNo=" + glassNo);
        Jni.resumeSurface(glassNo, surface);
    }

    //获取摄像头信息
    public static String devGetHwinfo(int channelid, String usr, String psw){
        // Builds {"method","user","param"} with org.json. The digest is getDigest(usr,
        // "dev_get_hwinfo", psw), so the method name is the middle part of the hashed string.
        // Either JSONException type ends in the empty-string return instead of a request.
        JSONObject returnObj = new JSONObject();
        try {
            returnObj.put("method", "dev_get_hwinfo");
            JSONObject paramsJsonObj = new JSONObject();
            paramsJsonObj.put("channelid", channelid);
            JSONObject user = new JSONObject();
            user.put("name", usr);
            user.put("digest", getDigest(usr, "dev_get_hwinfo", psw));
            returnObj.put("user", user);
            returnObj.put("param", paramsJsonObj);
            return returnObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (org.json.JSONException e2) {
            e2.printStackTrace();
        }
        return "";
    }

    //在子线程中发送远程配置
    public static void octRemoteConfig(final int glassNum,final String dataJson){
        // The native call runs off the caller's thread and its status code is only logged. Any
        // exception, including one from a null dataJson, is printed and dropped.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String tempJson = new String(dataJson.getBytes(), "UTF-8");
                    // The length argument is the UTF-8 byte count, not the char count. For
                    // example, "a中" is 2 chars but 1 + 3 = 4 bytes.
                    int statueCode = Jni.octRemoteConfig(glassNum,0,1,tempJson,tempJson.getBytes("UTF-8").length);
                    MyLog.v(TAG, "octRemoteConfig_thread:window="+glassNum+";res="+statueCode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //计算字符串长度，中文字符按3计
    public static int length(String value) {
        // Each char from U+0391 to U+FFE5 adds 3 and every other char adds 1, so "ab中" gives 1 + 1
        // + 3 = 5. An empty string gives 0.
        int valueLength = 0;
        String chinese = "[\u0391-\uFFE5]";
        for (int i = 0; i < value.length(); i++) {
            String temp = value.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 3;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }
    //计算字符串长度，中文字符按2计
    public static int length2(String value) {
        // This is the same scan as length, but chars in the range add 2, so "ab中" gives 4.
        int valueLength = 0;
        String chinese = "[\u0391-\uFFE5]";
        for (int i = 0; i < value.length(); i++) {
            String temp = value.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }
    
    //MD5加密
    public static String getDigest(String user, String time, String psw) {
        // The three parts are joined with no separator before hashing, so their order matters.
        // devGetHwinfo passes the method name as time.
        return MD5Util.encrypt(user + time + psw);
    }

    //查询是否有数据以日历形式返回
    public static void octCheckRemoteDate(final int window, final int channel, final int year, final int month) {
        // The range runs from day 1 00:00:00 to day 31 23:59:59 of the given month, and endDay is
        // 31 for every month. For month 5, both startMonth and endMonth are 5.
        final String timeJson = "{\"startYear\":"+year+",\"startMonth\":"+month+",\"startDay\":1,\"startHour\":0,\"startMin\":0,\"startSec\":0,\"endYear\":"+year+",\"endMonth\":"+month+",\"endDay\":31,\"endHour\":23,\"endMin\":59,\"endSec\":59}";
        new Thread() {
            @Override
            public void run() {
                int checkRes = Jni.octRecFileDateList(window, channel, timeJson);
                MyLog.v(TAG, "octCheckRemoteDate:window="+window+";channel="+channel+";timeJson="+timeJson+";checkRes="+checkRes);
            }
        }.start();
    }

    //查询某一天的录像文件列表
    public static void octCheckRemoteData(final int window, final int channel, final int year, final int month, final int day) {
        // This has the same shape as octCheckRemoteDate, but start and end fall on the same day,
        // 00:00:00 to 23:59:59.
        final String timeJson = "{\"startYear\":"+year+",\"startMonth\":"+month+",\"startDay\":"+day+",\"startHour\":0,\"startMin\":0,\"startSec\":0,\"endYear\":"+year+",\"endMonth\":"+month+",\"endDay\":"+day+",\"endHour\":23,\"endMin\":59,\"endSec\":59}";
        new Thread() {
            @Override
            public void run() {
                int checkRes = Jni.octRecFileList(window, channel, timeJson);
                MyLog.v(TAG, "octCheckRemoteData_thread:window="+window+";channel="+channel+";timeJson="+timeJson+";checkRes="+checkRes);
            }
        }.start();
    }

    //播放录像文件
    public static void octPlayRemoteFile(final int window, String fileName) {
        // Unlike the list queries, this runs on the caller's thread. The third argument is always
        // 0 here.
        int playRes = Jni.octPlayBack(window, fileName, 0);
        MyLog.v(TAG, "octPlayRemoteFile:window="+window+";fileName="+fileName+";playRes="+playRes);
    }

    //摄像头录像回放（精准定位时间文件回放，精准度为秒）
    public static void octPrecisePlayRemoteFile(int window, int channel, String date, String time) {
        PreciseTime preciseTime = new PreciseTime();
        // date must be year-month-day split on '-' and time hour:min:sec split on ':', so
        // "14:07:30" becomes 14, 7 and 30. A missing part or a non-number throws out of this
        // method, because nothing here catches it.
        String[] tempArr00 = date.split("-");
        String[] tempArr01 = time.split(":");
        preciseTime.setPosYear(Integer.parseInt(tempArr00[0]));
        preciseTime.setPosMonth(Integer.parseInt(tempArr00[1]));
        preciseTime.setPosDay(Integer.parseInt(tempArr00[2]));
        preciseTime.setPosHour(Integer.parseInt(tempArr01[0]));
        preciseTime.setPosMin(Integer.parseInt(tempArr01[1]));
        preciseTime.setPosSec(Integer.parseInt(tempArr01[2]));
        int playRes = 0;
        String sendStr = "";
        try {
            // If the charset step fails, the native call is skipped and the log shows playRes 0
            // with an empty sendStr.
            sendStr = new String((preciseTime.toString()).getBytes(), "UTF-8");
            playRes = Jni.octPrecisePlayBack(window, channel, sendStr);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MyLog.v(TAG, "878AboutPlay_octPrecisePlayRemoteFile:window="+window+";sendStr="+sendStr+";playRes="+playRes);
    }

    //关闭录像文件播放
    public static void octDisPlayBack(int window) {
        int disRes = Jni.octDisPlayBack(window);
        MyLog.v(TAG, "octDisPlayBack:window="+window+";disRes="+disRes);
    }

    //关闭精准定位时间的录像回放
    public static void octPreciseDisPlayBack(int window) {
        int disRes = Jni.octPreciseDisPlayBack(window);
        MyLog.v(TAG, "878AboutPlay_octPreciseDisPlayBack:window="+window+";disRes="+disRes);
    }

    //设置录像文件播放时间点
    public static void octSeekToTime(int window, String date, String time) {
        MyLog.e(TAG, "octSeekToTime-E:window="+window+";dateStr="+date+";timeStr="+time);
        // Parsing matches octPrecisePlayRemoteFile, but this outer catch turns a malformed date or
        // time into a printed stack trace instead of a throw.
        try {
            PreciseTime preciseTime = new PreciseTime();
            String[] tempArr00 = date.split("-");
            String[] tempArr01 = time.split(":");
            preciseTime.setPosYear(Integer.parseInt(tempArr00[0]));
            preciseTime.setPosMonth(Integer.parseInt(tempArr00[1]));
            preciseTime.setPosDay(Integer.parseInt(tempArr00[2]));
            preciseTime.setPosHour(Integer.parseInt(tempArr01[0]));
            preciseTime.setPosMin(Integer.parseInt(tempArr01[1]));
            preciseTime.setPosSec(Integer.parseInt(tempArr01[2]));
            int res = 0;
            String sendStr = "";
            try {
                sendStr = new String((preciseTime.toString()).getBytes(), "UTF-8");
                res = Jni.octSetPrecisePlayBackPos(window, sendStr);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            MyLog.e(TAG, "878AboutPlay_octSeekToTime-X:window="+window+";sendStr="+sendStr+";res="+res);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //设置定位时间录像文件播放速度
    public static void octPreciseSetPlayBackSpeed(int window, int speed) {
        int res = Jni.octSetPrecisePlayBackSpeed(window, speed);
        MyLog.v(TAG, "octPreciseSetPlayBackSpeed:window="+window+";speed="+speed+";res="+res);
    }

    //录像文件下载
    //strFilePW为录像文件下载Path
    //startPos 下载起始位置
    public static void octDownloadFile(int window, String strFilePW, int startPos) {
        int res = Jni.octOpenDown(window, strFilePW, startPos);
        MyLog.v(TAG, "snap_file_data_list_OctUtil_octDownloadFile:window="+window+";filePath="+strFilePW+";startPos="+startPos+";res="+res);
    }

    //取消录像文件下载
    public static void octCancelDownloadFile(int window) {
        // The native download is closed first and then cancelled. Only the close result is logged.
        int res = Jni.octCloseDown(window);
        Jni.cancelDownload(window);
        MyLog.v(TAG, "octCancelDownloadFile:window="+window+";res="+res);
    }

    //暂停回放文件
    public static void octPausePlayBack(int window) {
        // Pausing means a surface pause plus speed 0. octGoonPlayBack undoes both, resuming the
        // surface before it sets the speed.
        pauseSurface(window);
        int res = Jni.octSetPlayBackSpeed(window, 0);
        MyLog.v(TAG, "octPausePlayBack:window="+window+";speed=0;res="+res);
    }

    //恢复回放文件
    public static void octGoonPlayBack(int index, int speed, Surface surface) {
        resumeSurface(index, surface);
        int res = Jni.octSetPlayBackSpeed(index, speed);
        MyLog.v(TAG, "octGoonPlayBack:window="+index+";speed="+speed+";res="+res);
    }
}
