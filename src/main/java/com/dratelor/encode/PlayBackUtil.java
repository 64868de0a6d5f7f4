/*
 * Wraps remote playback and download of a device's recordings. Most methods pick between two
 * PlayUtil paths by protocolType: the oct-prefixed call for 3, the older call otherwise. The
 * methods cover listing a day's files, building a cloud file path, starting, pausing, resuming,
 * seeking and stopping playback, changing speed, and starting or cancelling a download.
 */
package com.dratelor.encode;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.Jni;
import com.dratelor.encode.encodebean.RemoteRecord;
import com.dratelor.play2.bean.RemoteVideo;
import com.dratelor.play2.tools.PlayUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Remote playback and download of a device's recordings. protocolType 3 is an Oct device (JSON
 * protocol); any other value a cloud device (old text/binary protocol).
 */
public class PlayBackUtil {

    private static final int PROTOCOL_OCT = 3;

    /** Asks for the recordings of one day; the answer comes back as 4083 with a RemoteRecord list. */
    public static void checkRemoteFileList(int windowIndex, int channel, int year, int month, int day, int protocolType) {
        if (protocolType == PROTOCOL_OCT) {
            // The Oct path takes the day as text, with a four-digit year and a two-digit month and
            // day, zero-padded, so month 3 and day 7 become 03 and 07. Locale.US keeps the digits
            // ASCII.
            PlayUtil.octCheckRemoteData(windowIndex, channel,
                    String.format(Locale.US, "%04d-%02d-%02d", year, month, day));
        } else {
            PlayUtil.checkRemoteData(windowIndex, year, month, day, true);
        }
    }

    /** Reads the record list a cloud device sends as {"count","list":[{file,start,end,type,date,disk}]}. */
    public static ArrayList<RemoteRecord> decodeCallBackCloudRemoteList(byte[] buffer, int deviceType, int channel) {
        ArrayList<RemoteRecord> list = new ArrayList<RemoteRecord>();
        if (buffer == null) {
            return list;
        }
        try {
            // The bytes are decoded with the platform charset and trimmed before parsing. trim
            // also drops trailing zero bytes, since they are below the space character.
            JSONObject obj = JSON.parseObject(new String(buffer).trim());
            JSONArray array = obj == null ? null : obj.getJSONArray("list");
            if (array == null) {
                return list;
            }
            for (int i = 0; i < array.size(); i++) {
                JSONObject jo = array.getJSONObject(i);
                RemoteRecord record = new RemoteRecord();
                record.setFileName(jo.getString("file"));
                record.setStartTime(NotifyEncodeUtil.formatTimeByAddDivider(jo.getString("start")));
                record.setEndTime(NotifyEncodeUtil.formatTimeByAddDivider(jo.getString("end")));
                record.setRecordType(jo.getIntValue("type"));
                record.setFileDate(jo.getString("date"));
                // The date string serves as both the file date and the file path.
                record.setFilePath(jo.getString("date"));
                record.setFileDisk(jo.getString("disk"));
                list.add(record);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** The device-side path of a cloud device's recording (see PlayUtil.getPlayFileString). */
    public static String getPlayFileString(boolean sdCardPlayBack, RemoteRecord record, boolean isJFH, int deviceType,
                                           int year, int month, int day, int position, boolean isGroupByDay) {
        RemoteVideo video = new RemoteVideo();
        // The channel is always "01", whatever the record holds.
        video.remoteChannel = "01";
        video.remoteStartTime = record.getStartTime();
        video.remoteDisk = record.getFileDisk();
        // The record type is cast straight to a char, so type 65 becomes 'A'.
        video.fileKind = (char) record.getRecordType();
        // The disk letter is the first character of the disk string, or 'C' when that string is
        // null or empty: "D1" gives 'D'.
        video.fileDisk = record.getFileDisk() == null || record.getFileDisk().isEmpty() ? 'C' : record.getFileDisk().charAt(0);
        return PlayUtil.getPlayFileString(sdCardPlayBack, video, isJFH, deviceType, year, month, day, position, isGroupByDay);
    }

    public static void playByFilePath(int windowIndex, String filePath, int protocolType) {
        if (protocolType == PROTOCOL_OCT) {
            PlayUtil.octPlayRemoteFile(windowIndex, filePath);
        } else {
            PlayUtil.playRemoteFile(windowIndex, 0, filePath, false);
        }
    }

    /**
     * enableRemotePlay and the three speed steps below make no protocolType choice. Oct speed
     * changes go through octSetPlayBackSpeed instead.
     */
    public static boolean enableRemotePlay(int windowIndex, boolean enable) {
        return PlayUtil.enableRemotePlay(windowIndex, enable);
    }

    public static void disConnectPlayBack(int windowIndex, int protocolType) {
        if (protocolType == PROTOCOL_OCT) {
            PlayUtil.octDisPlayBack(windowIndex);
        } else {
            PlayUtil.stopRemoteFile(windowIndex, true);
        }
    }

    public static void pauseRemotePlay(int windowIndex, int protocolType) {
        if (protocolType == PROTOCOL_OCT) {
            PlayUtil.octPausePlayBack(windowIndex);
        } else {
            PlayUtil.pausePlay(windowIndex);
        }
    }

    public static void goonRemotePlay(int windowIndex, int speed, int protocolType) {
        if (protocolType == PROTOCOL_OCT) {
            // Only the Oct path passes the speed on resume; the other path ignores it.
            PlayUtil.octGoonPlayBack(windowIndex, speed, null);
        } else {
            PlayUtil.goonPlay(windowIndex, null);
        }
    }

    public static void seekToPosition(int windowIndex, int position, int protocolType) {
        if (protocolType == PROTOCOL_OCT) {
            // The same position value goes to whichever path is chosen.
            PlayUtil.octSeekToTime(windowIndex, position);
        } else {
            PlayUtil.seekTo(windowIndex, position);
        }
    }

    public static void octSetPlayBackSpeed(int windowIndex, int speed) {
        PlayUtil.octSetPlayBackSpeed(windowIndex, speed);
    }

    public static boolean fasterRemotePlay(int windowIndex) {
        return PlayUtil.fasterRemotePlay(windowIndex);
    }

    public static boolean slowDownRemotePlay(int windowIndex) {
        return PlayUtil.slowDownRemotePlay(windowIndex);
    }

    public static boolean normalRemotePlay(int windowIndex) {
        return PlayUtil.normalRemotePlay(windowIndex);
    }

    /** Downloads a recording into localFile; progress comes back as 166, the end as 4084/4085. */
    public static void startDownloadFile(int windowIndex, String remotePath, String localFile, int protocolType) {
        // The local file name is registered with Jni before either path starts the download.
        Jni.setDownloadFileName(windowIndex, localFile);
        if (protocolType == PROTOCOL_OCT) {
            // Oct downloads start at position 0; octOpenDownload lets a caller give another start
            // position.
            PlayUtil.octDownloadFile(windowIndex, remotePath, 0);
        } else {
            // The other path gets the remote path as bytes in the platform charset, along with the
            // local file.
            PlayUtil.startRemoteDownload(windowIndex, remotePath.getBytes(), localFile);
        }
    }

    public static void octOpenDownload(int windowIndex, String remotePath, int startPos) {
        PlayUtil.octDownloadFile(windowIndex, remotePath, startPos);
    }

    public static void cancelDownloadFile(int windowIndex, int protocolType) {
        if (protocolType == PROTOCOL_OCT) {
            PlayUtil.octCancelDownloadFile(windowIndex);
        } else {
            // Cancelling takes the same protocolType as the start, so the cancel goes to the path
            // that began the download.
            PlayUtil.cancelRemoteDownload(windowIndex);
        }
    }
}
