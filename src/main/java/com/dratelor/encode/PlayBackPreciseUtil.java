/*
 * Routes precise-playback actions to one of three transports chosen by devType. The actions are
 * finding the days with recordings in a month, listing one day's files, playing from a time,
 * seeking, stopping and changing speed. Type 0 sends a JSON string through SettingsUtil.sendBytes
 * with a one-byte command. Type 1 sends the same JSON through sovSendData. Type 3 calls Jni
 * methods instead. Any other devType value does nothing. Types 0 and 1 take a single "yyyy-MM-dd
 * HH:mm:ss" string, while type 3 takes the date and the time as separate strings. The dispatchers
 * discard every result, so any answer has to arrive by some other path.
 */
package com.dratelor.encode;

import android.util.Log;

import com.dratelor.Jni;
import com.dratelor.encode.encodebean.PreciseTime;

import java.util.Locale;

public class PlayBackPreciseUtil {
    private static final String TAG = "PlayBackPreciseUtil";
    /**
     * The two parameter tables have the same seven slots as speedArray; for the 1x slot at index
     * 2, the stream table holds 0 and the OCT table holds 1.
     */
    protected float[] speedArray = new float[] {0.25f, 0.5f, 1f, 2f, 4f, 8f, 16f};
    protected int[] speedParamArrayStream = new int[] {-2, -1, 0, 1, 2, 3, 4};
    protected int[] speedParamArrayOct = new int[] {-4, -2, 1, 2, 4, 8, 16};
    
    /**
     * 精准回放-查询指定月份有录像的日期
     * devType: 0 sendBytes协议，1 流服务协议，3 OCT协议
     */
    public static void preciseCheckDate(int mNo, int chn, int year, int month, int devType) {
    	Log.i("YBLLL", "   protocol   " + devType);
        // Without a matching case nothing is sent, for example devType 2.
        switch (devType) {
		case 1:
			preciseStreamCheckRemoteFileDate(mNo, year, month);
			break;
        case 3:
        	octCheckRemoteDate(mNo, chn, year, month);  
			break;
		case 0:
        	preciseCheckRemoteFileDate(mNo, year, month);
			break;
		}
    }
    
    /**
     * 精准回放-查看指定月的每一天是否有回放文件
     * @param mNo
     * @param year
     * @param month
     * @return
     */
    private static boolean preciseCheckRemoteFileDate(int mNo, int year, int month) {
        // Locale.CHINA keeps %d in ASCII digits, so the character count given as the length
        // matches the byte count of the payload; the command byte here is 63.
        String date = String.format(Locale.CHINA, "{\"method\":\"remoteRecordDate\",\"year\":%d,\"month\":%d}", year, month);
        boolean res = SettingsUtil.sendBytes(mNo, (byte) 63, date.getBytes(), date.length());
        Log.e(TAG, "function=1.0preciseCheckDate:index=" + mNo + ";checkJson=" + date + ";res=" + res);
        return res;
    }
    
    private static boolean preciseStreamCheckRemoteFileDate(int mNo, int year, int month) {
        String date = String.format(Locale.CHINA, "{\"method\":\"remoteRecordDate\",\"year\":%d,\"month\":%d}", year, month);
        boolean res = SettingsUtil.sovSendData(mNo, 18,  0, (byte) 16, date.getBytes() , date.length());
        Log.e(TAG, "function=Stream.preciseCheckDate:index=" + mNo + ";checkJson=" + date + ";res=" + res);
        return res;
    }
    
    /**
     * Asks for the whole month as day 1 00:00:00 through day 31 23:59:59, whatever the month's
     * real length, so month 2 still sends endDay 31. The native call runs on a new thread and its
     * result is only logged. This method therefore returns -1 at once, before the query finishes.
     */
    private static int octCheckRemoteDate(final int mNo, final int chn, int year, int month) {
        final String date = "{"
                + "\"startYear\":"
                + year
                + ",\"startMonth\":"
                + month
                + ",\"startDay\":1,\"startHour\":0,\"startMin\":0,\"startSec\":0,"
                + "\"endYear\":"
                + year
                + ",\"endMonth\":"
                + month
                + ",\"endDay\":31,\"endHour\":23,\"endMin\":59,\"endSec\":59"
                + "}";
        
        
        new Thread() {
            public void run() {
                int res = Jni.octRecFileDateList(mNo, chn, date); 
                Log.e(TAG, "function=2.0preciseCheckDate:index=" + mNo + ";checkJson=" + date + ";res=" + res);
            };
        }.start();
        return -1;
    }
    
    /**
     * 根据日期搜索文件列表 
     */
    public static int preciseCheckFileList(int mNo, int chn, int year, int month, int day, int devType) {
        switch (devType) {
        case 0:
            preciseCheckRemoteData(mNo, year, month, day);
            break;

        case 3:
        	octCheckRemoteData(mNo, chn, year, month, day);    
        	break;
        
        case 1:
        	preciseStreamCheckRemoteData(mNo, year, month, day);
        	break;
        }
        return 0;
    }
    
    /**
     * 精准回放检测文件列表
     * @param mNo
     * @param year
     * @param month
     * @param day
     * @return
     */
    private static boolean preciseCheckRemoteData(int mNo, int year, int month, int day) {
        // Uses the same command byte 63 as the month query; only the method name and the added day
        // and "type":0 fields differ.
        String date = String.format(Locale.CHINA, "{\"method\": \"remoteSearchRecord\", \"year\" : %d,\"month\" : %d,  \"day\" : %d,\"type\" : 0}", year, month, day);
        boolean res = SettingsUtil.sendBytes(mNo, (byte) 63, date.getBytes(), date.length());
        Log.e(TAG, "function=1.0preciseCheckFileList:index=" + mNo + ";date=" + date + ";res=" + res);
        return res;
    }
    
    /**
     * 精准回放-流-检测文件列表
     * @param mNo
     * @param year
     * @param month
     * @param day
     * @return
     */
    private static boolean preciseStreamCheckRemoteData(int mNo, int year, int month, int day) {
        String date = String.format(Locale.CHINA, "{\"method\": \"remoteSearchRecord\", \"year\" : %d,\"month\" : %d,  \"day\" : %d,\"type\" : 0}", year, month, day);
        boolean res = SettingsUtil.sovSendData(mNo, 18,  0, (byte) 16, date.getBytes() , date.length());
        Log.e(TAG, "function=Stream.preciseCheckFileList:index=" + mNo + ";date=" + date + ";res=" + res);
        return res;
        
    }
    
    /**
     * The range is the single given day from 00:00:00 to 23:59:59; for day 14 both startDay and
     * endDay are 14.
     */
    private static int octCheckRemoteData(final int mNo, final int chn, int year, int month, int day) {
        final String date = "{"
                + "\"startYear\":"
                + year
                + ",\"startMonth\":"
                + month
                + ",\"startDay\":"
                + day
                + ",\"startHour\":0,\"startMin\":0,\"startSec\":0,"
                + "\"endYear\":"
                + year
                + ",\"endMonth\":"
                + month
                + ",\"endDay\":"
                + day
                + ",\"endHour\":23,\"endMin\":59,\"endSec\":59"
                + "}";
        
        // The log records res=0 before the thread starts, because the value from octRecFileList is
        // discarded.
        Log.e(TAG, "function=2.0preciseCheckFileList:index=" + mNo + ";date=" + date + ";res=" + 0);
        
        new Thread() {
            public void run() {
            	Jni.octRecFileList(mNo, chn, date);
            };
        }.start();
        
        return 0;
        
    }
    
    /**
     * 精准回放-回放到指定时间,发送回放日期和时间
     *@param mNo
     *@param chn
     *@param date
     *@param time
     *@param devType
     */
    public static void precisePlayAtTime(int mNo, int chn, String date, String time, int devType) {
    	// The date argument is passed on only for type 3; types 0 and 1 read the date from the
    	// time string.
    	switch (devType) {
    	case 1:
    		preciseStreamPlayRemoteByTime(mNo, chn, time);
    		break;
    	case 0:
    		precisePlayRemoteByTime(mNo, chn, time);
    		break;
    	case 3:
    		octPrecisePlayRemoteFile(mNo, chn, date, time);
    		break;
    	}
    }
    
    /**
     * 精准回放-回放到指定时间,发送回放日期和时间
     * @param mNo
     * @param chn
     * @param time
     */
    private static boolean precisePlayRemoteByTime(int mNo, int chn, String time) {
        boolean res = false;
        // 2012-09-14 15:56:30
        String[] ss = time.split(" ");
        String[] psDate = ss[0].split("-");
        String[] psTime = ss[1].split(":");
        
        // Integer.parseInt drops leading zeros, so "2012-09-14 15:56:30" becomes year 2012, month
        // 9, day 14, hour 15, minute 56 and second 30.
        String playDate = String
                .format(Locale.CHINA, "{\"method\":\"remotePlay\",\"chn\":%d,\"year\":%d,\"month\":%d,\"day\":%d,\"hour\":%d,\"minute\":%d,\"second\":%d}",
                        chn, Integer.parseInt(psDate[0]),
                        Integer.parseInt(psDate[1]),
                        Integer.parseInt(psDate[2]),
                        Integer.parseInt(psTime[0]),
                        Integer.parseInt(psTime[1]),
                        Integer.parseInt(psTime[2]));
        // The play command byte is 60, and the length is taken from the encoded bytes.
        res = SettingsUtil.sendBytes(mNo, (byte) 60, playDate.getBytes(), playDate.getBytes().length);
        Log.e(TAG, "function=1.0precisePlayAtTime:index=" + mNo + ";playJson=" + playDate + ";res=" + res);
            
        return res;
    }
    
    /**
     * 精准回放-流-回放到指定时间,发送回放日期和时间
     * @param mNo
     * @param chn
     * @param time
     */
    private static boolean preciseStreamPlayRemoteByTime(int mNo, int chn, String time) {
        boolean res = false;
        // 2012-09-14 15:56:30
        String[] ss = time.split(" ");
        String[] psDate = ss[0].split("-");
        String[] psTime = ss[1].split(":");
        
        String playDate = String
                .format(Locale.CHINA, "{\"method\":\"remotePlay\",\"chn\":%d,\"year\":%d,\"month\":%d,\"day\":%d,\"hour\":%d,\"minute\":%d,\"second\":%d}",
                        chn, Integer.parseInt(psDate[0]),
                        Integer.parseInt(psDate[1]),
                        Integer.parseInt(psDate[2]),
                        Integer.parseInt(psTime[0]),
                        Integer.parseInt(psTime[1]),
                        Integer.parseInt(psTime[2]));
        // The payload is the same JSON as type 0, but it goes through sovSendData with the
        // arguments 16, 0 and 16.
        res = SettingsUtil.sovSendData(mNo, 16,  0, (byte) 16, playDate.getBytes() , playDate.length());
        Log.e(TAG, "function=Stream.precisePlayAtTime:index=" + mNo + ";playJson=" + playDate + ";res=" + res);
        return res;
    }
    
    /**
     * 精准回放-回放到指定时间
     * @param mNo
     * @param chn
     * @param date
     * @param time
     * @return
     */
    private static int octPrecisePlayRemoteFile(int mNo, int chn, String date, String time) {
    	// Stays 0 when parsing fails, because the catch below returns it without calling the
    	// native method.
    	int res = 0;
        try {
            PreciseTime p = new PreciseTime();

            // 2012-09-14 15:56:30
            String[] psDate = date.split("-");
            String[] psTime = time.split(":");

            p.setPosYear(Integer.parseInt(psDate[0]));
            p.setPosMonth(Integer.parseInt(psDate[1]));
            p.setPosDay(Integer.parseInt(psDate[2]));
            p.setPosHour(Integer.parseInt(psTime[0]));
            p.setPosMin(Integer.parseInt(psTime[1]));
            p.setPosSec(Integer.parseInt(psTime[2]));

            // The text of PreciseTime is encoded with the default charset and decoded as UTF-8,
            // which leaves ASCII content unchanged.
            String playDate = new String(p.toString().getBytes(), "UTF-8");
            // The channel goes to the native call as its own argument and is not part of the time
            // text.
            res = Jni.octPrecisePlayBack(mNo,chn, playDate);
            Log.e(TAG, "function=2.0precisePlayAtTime:index=" + mNo + ";playJson=" + playDate + ";res=" + res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    
    /**
     * 精准回放-seek to 指定时间
     * @param mNo
     * @param date
     * @param time
     * @param devType
     */
    public static void preciseSeekToTime(int mNo, String date, String time, int devType) {
    	switch (devType) {
    	case 1:
    		preciseStreamRemoteSeek(mNo, time);
    		break;
    	case 0:
            preciseRemoteSeek(mNo, time);
    		break;
    	case 3:
    		octSeekToTime(mNo, date, time);
    		break;
    	}
    }
    
    /**
     * 精准回放-seek to 指定时间
     * @param mNo
     * @param time
     * @return
     */
    private static boolean  preciseRemoteSeek(int mNo, String time) {
        boolean res = false;
        String seekTo = "";
        try {
            // 2012-09-14 15:56:30
            String[] ss = time.split(" ");
            String[] psDate = ss[0].split("-");
            String[] psTime = ss[1].split(":");

            seekTo = String
                    .format(Locale.CHINA, "{\"method\":\"remoteSeek\",\"year\":%d,\"month\":%d,\"day\":%d,\"hour\":%d,\"minute\":%d,\"second\":%d}",
                            Integer.parseInt(psDate[0]),
                            Integer.parseInt(psDate[1]),
                            Integer.parseInt(psDate[2]),
                            Integer.parseInt(psTime[0]),
                            Integer.parseInt(psTime[1]),
                            Integer.parseInt(psTime[2]));

            // The seek command byte is 62; there is no chn field, so the seek applies to the whole
            // playback session on mNo.
            res = SettingsUtil.sendBytes(mNo, (byte) 62, seekTo.getBytes(), seekTo.getBytes().length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e(TAG, "function=1.preciseSeekToTime:index=" + mNo + ";seekToTime=" + seekTo + ";res=" + res);
        return res;
    }
    
    /**
     * 精准回放-流-seek to 指定时间
     * @param mNo
     * @param time
     * @return
     */
    private static boolean  preciseStreamRemoteSeek(int mNo, String time) {
    	boolean res = false;
    	try {
    		// 2012-09-14 15:56:30
    		String[] ss = time.split(" ");
    		String[] psDate = ss[0].split("-");
    		String[] psTime = ss[1].split(":");
    		
    		String seekTo = String
    				.format(Locale.CHINA, "{\"method\":\"remoteSeek\",\"year\":%d,\"month\":%d,\"day\":%d,\"hour\":%d,\"minute\":%d,\"second\":%d}",
    						Integer.parseInt(psDate[0]),
    						Integer.parseInt(psDate[1]),
    						Integer.parseInt(psDate[2]),
    						Integer.parseInt(psTime[0]),
    						Integer.parseInt(psTime[1]),
    						Integer.parseInt(psTime[2]));
    		
    		// Sends the same seek JSON as type 0, with the arguments 16, 0 and 17.
    		res = SettingsUtil.sovSendData(mNo, 16,  0, (byte) 17, seekTo.getBytes() , seekTo.length());
    		Log.e(TAG, "function=Stream.preciseSeekToTime:index=" + mNo + ";seekToTime=" + seekTo + ";res=" + res);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    	return res;
    }
    
    /**
     * 精准回放-seek to指定时间
     * @param mNo
     * @param date
     * @param time
     */
    private static int octSeekToTime(int mNo, String date, String time) {
    	int res = 0;
        try {
            PreciseTime p = new PreciseTime();

            // 2012-09-14 15:56:30
            String[] psDate = date.split("-");
            String[] psTime = time.split(":");

            p.setPosYear(Integer.parseInt(psDate[0]));
            p.setPosMonth(Integer.parseInt(psDate[1]));
            p.setPosDay(Integer.parseInt(psDate[2]));
            p.setPosHour(Integer.parseInt(psTime[0]));
            p.setPosMin(Integer.parseInt(psTime[1]));
            p.setPosSec(Integer.parseInt(psTime[2]));

            String seekTo = new String(p.toString().getBytes(), "UTF-8");
            res = Jni.octSetPrecisePlayBackPos(mNo, seekTo);
            Log.e(TAG, "function=2.0preciseSeekToTime:index=" + mNo + ";seekToTime=" + seekTo + ";res=" + res);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }
    
    /**
     * 精准回放-停止回放
     * @param mNo
     * @param devType
     */
    public static void preciseStopPlay(int mNo, int devType) {
    	switch (devType) {
    	case 1:
            preciseStreamStopRemotePlay(mNo);
    		break;
    	case 0:
            preciseStopRemotePlay(mNo);
    		break;
    	case 3:
    		octPreciseDisPlayBack(mNo);
    		break;
    	}
    }
    
    /**
     * 精准回放-停止回放
     * @param mNo
     */
    private static boolean  preciseStopRemotePlay(int mNo) {
        // The stop command byte is 61 with an empty payload of length 0.
        boolean res = SettingsUtil.sendBytes(mNo, (byte) 61, new byte[0], 0);
        Log.e(TAG, "function=1.0preciseStopPlay:index=" + mNo + ";res=" + res);
        return res;
    }
    
    /**
     * 精准回放-流-停止回放
     * @param mNo
     */
    private static boolean  preciseStreamStopRemotePlay(int mNo) {
    	// The stream stop sends a null payload with length 0 and the arguments 16, 0 and 6.
    	boolean res = SettingsUtil.sovSendData(mNo, 16,  0, (byte) 6, null , 0);
    	Log.e(TAG, "function=Stream.preciseStopPlay:index=" + mNo + ";res=" + res);
    	return res;
    }
    
    private static int octPreciseDisPlayBack(int mNo) {
        int res = Jni.octPreciseDisPlayBack(mNo);
        Log.e(TAG, "function=2.0preciseStopPlay:index=" + mNo + ";res=" + res);
        return res;
    }

    /**
     * Only types 1 and 3 are handled, so a speed change on type 0 does nothing. The speed value is
     * passed through unchanged rather than looked up in the speed tables.
     */
    public static void preciseChangeSpeed(int mNo, int speed, int devType) {
    	switch (devType) {
    	case 1:
    		changePlaySpeed(mNo, speed);
    		break;
    	case 3:
    		octPreciseSetPlayBackSpeed(mNo, speed);
    		break;
    	}
    }

    private static boolean  changePlaySpeed(int mNo, int speed) {
    	boolean res = false;
    	
    	// Plain text rather than JSON: speed 2 gives "speed=2", which is 7 bytes.
    	String speedData = "speed=" + speed;
    	res = SettingsUtil.sovSendData(mNo, 16,  0, (byte) 18, speedData.getBytes() , speedData.getBytes().length);
    	Log.e(TAG, "function=2.0preciseChangeSpeed:index=" + mNo + ";speedData=" + speedData + ";res=" + res);
    	return res;
    }
    
    private static int octPreciseSetPlayBackSpeed(int mNo, int speed) {
        // The native call receives the raw speed integer as it was given.
        int res = Jni.octSetPrecisePlayBackSpeed(mNo, speed);
        Log.e(TAG, "function=2.0preciseChangeSpeed:index=" + mNo + ";speed=" + speed + ";res=" + res);
        return res;
    }
}
