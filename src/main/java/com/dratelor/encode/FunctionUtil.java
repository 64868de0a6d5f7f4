/*
 * Wraps native Jni calls and SettingsUtil command senders as static helpers for a device
 * connection identified by an int index. These cover screenshots, recording, audio, talkback, PTZ,
 * I-frame and stream switching, LAN search and link-helper management. Many public methods take a
 * stream type (0, 1 or 3) and dispatch on it: 0 goes to
 * SettingsUtil.sendBytes/sendSuperBytes/sendString commands, 3 goes to OCT JSON via
 * octRemoteConfig or Jni.oct* calls, and 1 goes to sovSendData. The one shared state is
 * videoFilePaths: startRecord fills it on success and stopRecord drains it to save the video to
 * the album, so stop must use the same connection id as start. The rest parses "key=value" message
 * strings into HashMaps and reads typed values back out.
 */
package com.dratelor.encode;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Surface;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.ConnectUtil;
import com.dratelor.Jni;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.encode.encodeconst.AppConsts;
import com.dratelor.play.tools.SaveUtils;
import com.dratelor.utils.ContextUtils;
import com.dratelor.utils.DateUtil;
import com.dratelor.utils.FileUtil;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class FunctionUtil {

	private static final String TAG = "FunctionUtil";
    /**
     * The recording path started on each connection, handed to the album when that connection
     * stops recording.
     */
    private static final HashMap<Integer, String> videoFilePaths = new HashMap<Integer, String>();
	
	/**
	 * 清除dll缓存
	 */
	public static void clearHelperCache() {
		Jni.clearHelperCache();
	}

	/**
	 * 获取路数
	 * 
	 * @param groupID
	 *            组播ID
	 * @param smCode
	 * @param streamType
	 *            
     * @return 路数
	 */
	public static int getChannelCount(String groupID, int smCode, int streamType) {
		// The native count is returned unchanged. The log line labels smCode as cloudSeeId and
		// streamType as timeout, so search logs by those labels.
		int channelCount = Jni.getChannelCount(groupID, smCode,
				streamType);
        Log.i(TAG,"function=1.0getChannelCount:group"+groupID+";cloudSeeId="+smCode+";timeout="+streamType+";channelCount="+channelCount);
        return channelCount;
	}

	/**
	 * 根据yst4检测连接模式，判断是否支持私有协议
	 * 
	 * @param extro
	 *            4e/6e/7e/8e/9e
	 * 
	 * @return true:支持私有协议，false:需要采用sdk连接
	 */
	public static boolean octVerifyEid(String extro) {
		boolean result = Jni.octVerifyEid(extro);
        Log.i(TAG,"function=2.0octVerifyEid:ystNum"+extro+";result="+result);
        return result;
	}

	/**
     * 截图，由于每次都会生成不同的文件名，导致每次都会被系统扫描，所以不要频繁调用
     * @param connectId
     * @param filePath
     * @return
	 */
	public static boolean capture(int connectId, String filePath) {
        // Both capture variants pass the same fixed third argument, 100, to the native screenshot.
        // Only the boolean result decides whether the album save below runs.
        boolean res = Jni.screenShot(connectId, filePath, 100);
        Log.i(TAG,"function=screenShot:index"+connectId+";path="+filePath+";res="+res);
        // The album save runs only when the screenshot succeeded.
        if (res) {
            SaveUtils.saveImgFileToAlbum(ContextUtils.getCurApplication(),filePath);
        }

		return res;
	}

    /**
     * 截图（不保存到相册）
     * @param connectId
     * @param path
     * @return
     */
    public static boolean captureScene(int connectId, String path) {
        // Same native screenshot as capture(int, String), but the album save is skipped, so the
        // image exists only at the given path.
        boolean res = Jni.screenShot(connectId, path, 100);
        Log.i(TAG,"function=screenShot:index"+connectId+";path="+path+";res="+res);
        return res;
    }

    /**
     * 截图
     * @param connectId
     * @return 截图保存的路径
     */
    public static String capture(int connectId) {
        // Files are grouped in a per-day folder under CAPTURE_PATH, and the folder is created
        // before the native call writes into it. A shot taken at 14:05:09 gets the name
        // "14-05-09.jpg". Two captures within the same second therefore target the same path.
        String path = AppConsts.CAPTURE_PATH + DateUtil.getCurrentDateSimple() + File.separator;
        // 文件名
        String fileName = DateFormat.format("HH-mm-ss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
        FileUtil.createDirectory(path);
        // Failure yields an empty string, never null, so callers test for emptiness rather than
        // null.
        if (capture(connectId, path + fileName)) {
            return path + fileName;
        }else {
            return "";
        }
    }

	/**
	 * 录像
	 * 
	 * @param connectId
	 * @param filePath
     * @return
	 */
	public static boolean startRecord(int connectId, String filePath) {
		// The three trailing arguments to the native start are fixed at true, true and 0 for every
		// recording this class starts.
		boolean res = Jni.startRecord(connectId, filePath, true,true,0);
        Log.i(TAG,"function=startRecord:index"+connectId+";path="+filePath+";res="+res);
        // This is stored only when recording started, per connection, for a later stopRecord.
        if (res) {
            videoFilePaths.put(connectId, filePath);
        }
		return res;
	}

    /**
     * 录像
     * @param connectId
     * @return 录像保存的路径
     */
    public static String startRecord(int connectId) {
        // Naming matches capture(int), but under VIDEO_PATH with ".mp4". On success, the delegated
        // startRecord also stores the path for the album save in stopRecord.
        String path = AppConsts.VIDEO_PATH + DateUtil.getCurrentDateSimple() + File.separator;
        // 文件名
        String fileName = DateFormat.format("HH-mm-ss", Calendar.getInstance(Locale.CHINA)) + ".mp4";
        FileUtil.createDirectory(path);
        if (startRecord(connectId, path + fileName)) {
            return path + fileName;
        }else {
            return "";
        }
    }

    /**
     * 录像
     * @param srcType
     * @param channel
     * @param username
     * @param password
     * @return 录像保存的路径
     */
    public static String startRecord(int srcType,int channel, String username, String password) {
        String path = AppConsts.VIDEO_PATH + DateUtil.getCurrentDateSimple() + File.separator;
        // 文件名
        String fileName = DateFormat.format("HH-mm-ss", Calendar.getInstance(Locale.CHINA)) + ".mp4";
        // The I-frame request is forced onto the OCT branch (stream type 3), and the channel is
        // shifted down by one, so channel 1 is sent as 0. Its result is ignored, so recording
        // starts even if the request fails. srcType is used as the connection index in both calls.
        FunctionUtil.requestIFrame(srcType, channel-1,username, password, 3);
        FileUtil.createDirectory(path);
        if (FunctionUtil.startRecord(srcType, path + fileName)) {
            return path + fileName;
        }else {
            return "";
        }
    }

    /**
     * 录像
     * @param connectId
     * @return 录像保存的路径
     */
    public static String startRecord(int connectId,int chl,boolean isSupportVIFrame) {
        String path = AppConsts.VIDEO_PATH + DateUtil.getCurrentDateSimple() + File.separator;
        // 文件名
        String fileName = DateFormat.format("HH-mm-ss", Calendar.getInstance(Locale.CHINA)) + ".mp4";
        FileUtil.createDirectory(path);

        // Only this branch asks for an I-frame, through the stream-type-0 path, which ignores the
        // empty credentials. Unlike the four-argument overload, chl is passed without subtracting
        // one.
        if (isSupportVIFrame) {
            FunctionUtil.requestIFrame(connectId,chl,"","",0);
            MyLog.e(TAG,"SupportVIFrame=true:startRecord："+"发命令 isSupportVIFrame="+isSupportVIFrame
                    +"；index="+connectId+"；channel="+chl);
        }else {
            MyLog.e(TAG, "SupportVIFrame=false:startRecord："+"不发命令 isSupportVIFrame=" +isSupportVIFrame);
        }

        if (FunctionUtil.startRecord(connectId, path + fileName)) {
            return path + fileName;
        }else {
            return "";
        }
    }

	/**
	 * 停止录像
	 * 
	 * @param connectId
	 */
	public static boolean stopRecord(int connectId) {
		boolean res = Jni.stopRecord(connectId);
        Log.i(TAG,"function=stopRecord:index"+connectId+";res="+res);
        // The stored path is removed whatever the native stop returned, so the album save can run
        // even when stopping failed. A second stopRecord on the same id finds nothing and saves
        // nothing. With no entry, remove returns null, which TextUtils.isEmpty treats as empty.
        String path = videoFilePaths.remove(connectId);
        if (!TextUtils.isEmpty(path)) {
            SaveUtils.saveVideoToAlbum(ContextUtils.getCurApplication(),path);
        }
		return res;
	}

	/**
	 * 打开声音
	 * 
	 * @param connectId
	 */
	public static boolean openSound(int connectId) {
        // Order is: configure AEC off and denoise on, resume audio, then enable playback. Only the
        // playAudio result is returned; the first two outcomes are discarded.
        resetAecDenoise(connectId,false,true);
        resumeAudio(connectId);
        boolean  res = playAudio(connectId,true);
        Log.i(TAG,"function=openSound:index"+connectId+";enable=true;res="+res);
        return res;
	}
	
	public static boolean playAudio(int connectId, boolean enable) {
        boolean res = Jni.playAudio(connectId, enable);
        Log.i(TAG,"function=playAudio:index"+connectId+";enable="+enable+";res="+res);
        return res;
    }

	/**
	 * 打开声音,并同时打开回声抵消和降噪
	 * 
	 * @param connectId
	 */
	public static boolean openSoundWithCall(int connectId) {
        // Identical sequence to openSound except echo cancellation is turned on, as the call path
        // needs.
        resetAecDenoise(connectId,true,true);
        resumeAudio(connectId);
        boolean  res = playAudio(connectId,true);
        Log.i(TAG,"function=openSoundWithCall:index"+connectId+";enable=true;res="+res);
        return res;
	}

    /**
     * 关闭声音
     *
     * @param connectId
     */
    public static boolean closeSound(int connectId) {
        // Pausing comes before disabling playback, the reverse of the open sequence. Only the
        // playAudio result is returned.
        pauseAudio(connectId);
        boolean res = playAudio(connectId,false);
        Log.i(TAG,"function=closeSound:index"+connectId+";enable=false;res="+res);
        return res;
    }

	/**
	 * 设置回声抵消和降噪
	 * @param connectId
	 * @param param 回声抵消
	 * @param type 降噪
	 */
	public static void resetAecDenoise(int connectId, boolean param, boolean type) {
		Log.i(TAG,"function=resetAecDenoise:index"+connectId+";aec="+param+";denoise="+type);
		// The first flag is passed as AEC and the second as denoise. Callers such as
		// startVoiceCall rely on this argument order.
		Jni.setAecDenoise(connectId,param,type);
	}

	public static boolean resumeAudio(int connectId) {
		boolean res = Jni.resumeAudio(connectId);
        Log.i(TAG,"function=resumeAudio:index"+connectId+";res="+res);
        return res;
	}

	public static boolean pauseAudio(int connectId) {
		boolean res = Jni.pauseAudio(connectId);
        Log.i(TAG,"function=pauseAudio:index"+connectId+";res="+res);
        return res;
	}
	
	/**
	 * 断开该连接
	 * @param connectId
	 */
	public static boolean disconnect(int connectId){
		boolean res = Jni.disConnect(connectId);
		Log.i(TAG,"function=disConnect:index="+connectId+";res="+res);
		return res;
	}

	/**
	 * 开始录音发送音频数据
	 * @param connectId
	 */
	public static boolean startRecordSendAudio(int connectId) {
		// The mode is 1 when the "isSoftWareVoiceOpen" preference is true and 7 otherwise,
		// including when the preference was never set (default false).
		int audioMode = MySharedPreference.getBoolean("isSoftWareVoiceOpen", false) ? 1 : 7;
		boolean res = Jni.recordAndsendAudioData(connectId,audioMode);
		Log.i(TAG,"function=recordAndsendAudioData:index="+connectId+";res="+res);
		return res;
	}

    /**
     * 开始录音发送编码数据
     * @param connectId
     */
    public static boolean startRecordSendAudioByCodec(int connectId,int audioCodecType) {
        // Same preference-driven mode choice as startRecordSendAudio, with the codec type passed
        // through to the native encoder call.
        int audioMode = MySharedPreference.getBoolean("isSoftWareVoiceOpen", false) ? 1 : 7;
        boolean res = Jni.recordAndsendAudioDataByCodec(connectId,audioCodecType,audioMode);
        Log.i(TAG,"function=recordAndsendAudioDataByCodec:index="+connectId+";acodec="+audioCodecType+";res="+res);
        return res;
    }
	
	/**
	 * 停止录音
	 * @param connectId
	 */
	public static boolean stopRecordSendAudio(int connectId) {
		boolean res = Jni.stopRecordAudioData(connectId);
		Log.i(TAG,"function=stopRecordAudioData:index="+connectId+";res="+res);
		return res;
	}
	
	/**
	 * 请求文字聊天
	 * @param index
	 */
	public static boolean requestTextChat(int index) {
		// Sends a bare command byte with an empty payload. The trailing 8 is passed to
		// SettingsUtil unchanged, as in the other sendBytes command wrappers here.
		boolean res = SettingsUtil.sendBytes(index, (byte)0x50,new byte[]{},8);
		Log.i(TAG,"function=requestTextChat,index="+index+";res="+res);
		return res;
	}
	
	/**
	 * 视频中断/恢复
	 * @param connectId
	 * @param surface
	 */
	public static boolean resumeSurface(int connectId ,Surface surface){
        boolean res = Jni.resumeSurface(connectId, surface);
        Log.i(TAG,"function=resumeSurface,index="+connectId+";res="+res);
        return res;
	}
	
	/**
	 * 视频中断/恢复
	 * @param connectId
	 */
	public static boolean pauseSurface(int connectId ){
        boolean res = Jni.pauseSurface(connectId);
        Log.i(TAG,"function=pauseSurface,index="+connectId+";res="+res);
        return res;
	}
	
	/**
	 * 发送MJPEG暂停指令
	 * 
	 * @param connectId
	 */
	public static boolean pauseVideo(int connectId) {
		// pauseVideo and resumeVideo differ only in the command byte sent over the same sendBytes
		// path.
		boolean res = SettingsUtil.sendBytes(connectId, (byte)0x75,new byte[]{},8);
        Log.i(TAG,"function=1.0pauseVideo:index="+connectId+";res="+res);
        return res;
	}

	/**
	 * 发送MJPEG恢复指令
	 * 
	 * @param connectId
	 * @param surface
	 */
	public static boolean resumeVideo(int connectId,Surface surface) {
		boolean res = SettingsUtil.sendBytes(connectId, (byte)0x70,new byte[]{},8);
        Log.i(TAG,"function=1.0resumeVideo:index="+connectId+";res="+res);
        return res;
	}
	
	/**
	 * 更改转发服务器地址
	 * @param ip
	 */
	public static int changeCloudIP(String ip){
		int result = Jni.setNewIP(ip);
		Log.i(TAG,"function=setNewIP:ip="+ip);
		return result;
	}
	
	/**
	 * 设置小助手
	 * @param devices
	 * @param rpsPort
	 */
	public static boolean setHelper(String devices,int rpsPort){
		boolean result = Jni.setLinkHelper(devices, rpsPort);
		Log.i(TAG,"function=setLinkHelper:devJson="+devices+";type="+rpsPort+";result="+result);
		return result;
	}
	
	/**
	 * 移除小助手
	 * @param userList
	 */
	public static void removeHelper(String userList,int type) {
		Jni.removeLinkHelper(userList, type);
		Log.i(TAG,"function=removeLinkHelper:group="+userList+";yst="+type);
	}
	
	/**
	 * 获取小助手设备状态
	 * @return
	 */
	public static String getHelper() {
		String helper = Jni.getHelperYSTNO();
		Log.i(TAG,"function=getHelperYSTNO:res="+helper);
		return helper;
	}
	
	/**
	 * 停止小助手
	 * @return
	 */
	public static boolean stopHelper() {
		return Jni.stopLinkHelper();
	}
	
	/**
	 * 设置视频宽度高度
	 * @param connectId
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	public static boolean setViewPort(int connectId, int x, int y, int w, int h){
		boolean result = Jni.setViewPort(connectId, x, y, w, h);
		// The log names y as bottom, so the origin convention follows the native viewport call,
		// not a top-left one.
		Log.i(TAG,"function=setViewPort:index="+connectId+";left="+x+";bottom="+y+";width="+w+";height="+h);
		return result;
	}

    /**
     * 发送只有I帧指令
     *
     * @param connectId
     * @return
     */
    public static int setOnlyIFrame(int connectId, int streamType) {
        // Stream type 0 goes to the native command path and 3 to the OCT stream-mode call. Type 1
        // and any other value send nothing and return -1, so a -1 can mean either "unsupported" or
        // a native failure code.
        switch (streamType) {
            case 0:
                return sendOnlyI(connectId);
            case 3:
                return octSendOnlyIFrame(connectId);
            case 1:
            default:
                return -1;
        }
    }

	/**
	 * 发送只有I帧指令(私有协议)
	 * 
	 * @param connectId
	 */
	public static int sendOnlyI(int connectId) {
		// sendOnlyI and sendFull use the same empty-payload native command, differing only in the
		// command byte (0x61 versus 0x62).
		int res = Jni.sendCmd(connectId, (byte) 0x61, new byte[] {}, 0);
        Log.i(TAG,"function=1.0setOnlyIFrame:res="+res);
        return res;
	}
	
	/**
	 * 发送只有I帧指令（OCT协议）
	 * @param screenId
	 */
	public static int octSendOnlyIFrame(int screenId){
		// The OCT mode argument is 1 here and 0 in octSendFullFrame; these are the only two values
		// this class passes.
		int result = Jni.octSetStreamMode(screenId,1);
		Log.i(TAG,"function=2.0setOnlyIFrame:res="+result);
		return result;
	}

    /**
     * 发送全帧画面指令
     *
     * @param connectId
     * @param streamType
     * @return
     */
    public static int setFullFrame(int connectId, int streamType) {
        switch (streamType) {
            case 0:
                return sendFull(connectId);
            case 3:
                return octSendFullFrame(connectId);
            case 1:
            default:
                return -1;
        }
    }

	/**
	 * 发全帧画面指令(私有协议)
	 * 
	 * @param connectId
	 */
	public static int sendFull(int connectId) {
		int res = Jni.sendCmd(connectId, (byte) 0x62, new byte[] {}, 0);
        Log.i(TAG,"function=1.0setFullFrame:res="+res);
        return res;
	}
	
	/**
	 * 发全帧画面指令（OCT协议）
	 * @param screenId
	 */
	public static int octSendFullFrame(int screenId){
		int result = Jni.octSetStreamMode(screenId,0);
		Log.i(TAG,"function=2.0setFullFrame:res="+result);
		return result;
	}
	
	/**
	 * 请求I 帧（包含私有，oct协议）
	 * @param connectId
	 * @param channel
	 * @param username
	 * @param password
	 * @param streamType
	 */
	public static boolean requestIFrame(int connectId,int channel, String username, String password, int streamType){
		// Type 1 and unknown types fall through and return false without sending anything.
		switch (streamType) {
		case 0:
			return cloudRequestIFrame(connectId, channel);
		case 3:
			return octRequestIFrame(connectId, channel, username, password);
		case 1: // 流媒体不支持
		default:
			break;
		}
		return false;
	}

	/**
	 * 请求IFrame(OCT 协议)
	 * 
	 * @param connectId
	 * @param channel
	 * @param userName
	 * @param password
	 */
	private static boolean octRequestIFrame(int connectId, int channel, String userName, String password) {
		try {
			// The request is built as the SettingsUtil base object for method "stream_request_idr"
			// with credentials, plus a "param" object for the channel with streamid 0 added. True
			// is returned once octRemoteConfig is called, without checking its outcome. False
			// comes only from a fastjson JSONException while building.
			JSONObject json = SettingsUtil.getOctBaseData("stream_request_idr", userName, password);
			JSONObject paramObject = SettingsUtil.getOctBaseParams(channel);
			paramObject.put("streamid", 0);// 0:主码流，1:子码流
			json.put("param", paramObject);
			String jsonStr = json.toString();

			Log.i(TAG,"function=stream_request_idr:"+" method=stream_request_idr");

			SettingsUtil.octRemoteConfig(connectId, jsonStr);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 请求IFrame(私有协议)
	 * @param connectId
	 * @param channel
	 */
	private static boolean cloudRequestIFrame(int connectId,int channel){
		// Every argument is fixed except the connection and channel, and they are passed to
		// sendSuperBytes unchanged.
		boolean result = SettingsUtil.sendSuperBytes(connectId, (byte) 0x51,true,0x21,0x06,channel,0,0, null, 0);
		Log.i(TAG,"function=cloudRequestIFrame:RC_EX_REQ_IDR: , result="+result);
		return result;
	}
	
	/**
	 * 局域网搜索
	 * 
	 * @param type（目前传人的会是0，1，3；表示连接方式，0：云设備，1：流媒体，3：oct设备）
	 */
	public static void lanSearchDevice(int type) {
		// Only 0, 1 and 3 start a search; any other type does nothing and reports nothing. The
		// calls only start searches, and results arrive outside these methods.
		switch (type) {
		case 0: // 云转发
           searchLanDev();
			break;
		case 1: // 流媒体
			streamSearchLanDev();
			break;
		case 3: // oct
			octLanSearchDevice();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 搜索所有设备
	 *
	 */
	public static void searchAllLanDev(){
        Jni.searchAllLanDevice("", 0, 0, 0, "", 2000,2);
		Log.v(TAG, "searchAllLanDevice-start");
	}
	
	/**
	 * 局域网搜索（专用协议）
	 */
	private static void searchLanDev() {
        Jni.searchLocalLanDevice(2000);
		Log.v(TAG, "searchLocalLanDevice-start");
	}

	/**
	 * 局域网搜索（流协议）
	 */
	private static void streamSearchLanDev() {
		Jni.sovSearchLocalLanDevice();
		Log.v(TAG, "sovSearchLanDev-局域网广播");
	}
	
	/**
	 * 局域网搜索（OCT协议）
	 * @return
	 */
	private static int octLanSearchDevice() {
		Log.e(TAG, "octSearchDevice:start");
		return Jni.octSearchDevice(0, 2000);
	}

    /**
     * 开启语音对讲
     *
     * @param connectId
     * @param useLoud：是否使用扬声器
     */
    public static boolean startCall(int connectId, boolean useLoud,int streamType) {
        // useLoud affects only the type 0 branch. An unlisted stream type returns false with
        // nothing sent.
        switch (streamType) {
            case 0:
                return startVoiceCall(connectId,useLoud);
            case 3:
                return octChatOpen(connectId);
            case 1:
                return startStreamVoiceCall(connectId);
        }
        return false;
    }

    private static boolean startStreamVoiceCall(int connectId){
        boolean res = SettingsUtil.sovSendData(connectId,4,0,(byte)0x01,null,0);
        Log.e(TAG, "function=startStreamVoiceCall:index" + connectId + ";res=" + res);
        return res;
    }

    private static boolean startVoiceCall(int connectId, boolean isUseLoud) {
        // Echo cancellation is enabled for the earpiece and disabled for the loudspeaker, and
        // denoise is always on. This is set before the start-call command is sent.
        resetAecDenoise(connectId,!isUseLoud, true);
        boolean res = SettingsUtil.sendBytes(connectId, (byte)0x40,new byte[]{},8);
        Log.e(TAG, "function=startCloudVoiceCall:index="+connectId+";res=" + res);
        return res;
    }

    private static boolean octChatOpen(int connectId){
        int res = Jni.octChatOpen(connectId);
        Log.e(TAG, "function=octChatOpen:index="+connectId+";res=" + res);
        // OCT open counts any positive native result as success, so 0 is false. octChatClose, by
        // contrast, treats only 0 as success.
        return res > 0 ? true : false;
    }

    /**
     * 开启对讲
     *
     * @param connectId
     * @param streamType  流类型
     * @return 结果
     */
    public static boolean startCall(int connectId, int channel,boolean useLoud,int streamType) {
        // Differs from the three-argument startCall only in the OCT branch, which passes the
        // channel to the native open.
        switch (streamType) {
            case 0:
                return startVoiceCall(connectId,useLoud);
            case 3:
                return octChatOpen(connectId,channel);
            case 1:
                return startStreamVoiceCall(connectId);
        }
        return false;
    }

    private static boolean octChatOpen(int connectId,int channel){
        int res = Jni.octChatOpen(connectId,channel);
        Log.e(TAG, "function=octChatOpen:index="+connectId+";channel="+channel+";res=" + res);
        return res > 0 ? true:false;
    }

    /**
     * 关闭对讲
     *
     * @param connectId
     * @param streamType  流类型
     * @return 结果
     */
    public static boolean stopCall(int connectId,int streamType) {
        switch (streamType) {
            case 0:
                return stopVoiceCall(connectId);
            case 3:
                return octChatClose(connectId);
            case 1:
                return stopStreamVoiceCall(connectId);
        }
        return false;
    }

    private static boolean stopStreamVoiceCall(int connectId){
        // Uses the same sovSendData call as the start, with the subtype byte 0x02 instead of 0x01.
        boolean res = SettingsUtil.sovSendData(connectId,4,0,(byte)0x02,null,0);
        Log.e(TAG, "function=stopStreamVoiceCall:index" + connectId + ";res=" + res);
        return res;
    }

    private static boolean stopVoiceCall(int connectId) {
        boolean res = SettingsUtil.sendBytes(connectId, (byte)0x43,new byte[]{},8);
        Log.e(TAG, "function=stopCloudVoiceCall:index="+connectId+";res=" + res);
        return res;
    }

    private static boolean octChatClose(int connectId){
        int res = Jni.octChatClose(connectId);
        Log.e(TAG, "function=octChatClose:index="+connectId+";res=" + res);
        // Only a native result of exactly 0 is success here, the opposite convention from
        // octChatOpen.
        return res == 0 ? true : false;
    }

	/**
	 * 设置云台
	 *
	 */
	public static void ptzSet(int connectId, int controlType, boolean isLongPush, int speed, int streamType) {
        // Type 0 sends a press or release command. Type 1 sends a speed-carrying command and
        // ignores isLongPush. Type 3 and unknown types send nothing.
        switch (streamType) {
            case 0:
                sendCtrlCMDLongPush(connectId, controlType, isLongPush, speed);
                break;
            case 3:
                break;
            case 1:
                setPtz(connectId, controlType, speed);
                break;
            default:
                break;
        }
	}

    private static boolean setPtz(int connectId,int controlType,int speed){
        String sendData = null;
        // Control type 5 sends no payload (null, length 0), while every other type carries
        // "PtzSpeed=<speed>". For example, speed 30 gives "PtzSpeed=30", length 11. The length
        // comes from String.length, which equals the byte count because the text is ASCII.
        if (5 != controlType) {
            sendData = String.format(Locale.CHINA, "PtzSpeed=%d", speed);
        }
        boolean res = SettingsUtil.sovSendData(connectId,22,0,(byte)controlType,null == sendData?null:sendData.getBytes(),null == sendData?0:sendData.length());
        Log.e(TAG, "ptzSet:status=" + controlType + ";index=" + connectId + ";sendData="+(null == sendData?"null":sendData));
        return res;
    }

	
	/**
	 * 发送云台3D定位指令
	 * 
	 * @param connectId
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 * @param streamType
	 * @param userName
	 * @param password
	 */
	public static boolean sendPtz3DLocate(int connectId, int streamType, int x, int y, int w, int h, int dwChannel, String userName, String password) {
		boolean sendResult = false;
		// For x=10, y=20, w=100, h=50, channel 1 this yields
		// "m_x=10;m_y=20;m_w=100;m_h=50;m_ch=1;". It is used only by types 0 and 1, and its ASCII
		// content makes String.length match getBytes().length.
		String sendData = String.format(Locale.CHINA, "m_x=%d;m_y=%d;m_w=%d;m_h=%d;m_ch=%d;", x, y, w, h, dwChannel);

        switch (streamType) {
			case 0:// 云转发
				sendResult = SettingsUtil.sendSuperBytes(connectId, (byte) 0x51, true, 0x09, 30, 0, 0, 0, sendData.getBytes(), sendData.length());
				break;
			case 3:// oct
				// The OCT branch returns directly, so it skips the log below and never uses
				// sendData or dwChannel.
				return octSendPtz3DLocate(connectId, x, y, w, h, userName, password);
			case 1:// 流媒体
				sendResult = SettingsUtil.sovSendData(connectId, 22, 0, (byte)0x06,sendData.getBytes(), sendData.length());
				break;
			default:
				break;
		}

        Log.e(TAG, "sendPtz3DLocate: window=" + connectId + "; data = " + sendData);
        return sendResult;
	}
	
	/**
	 * 发送OCT云台3D定位指令
	 * @param connectId
	 * @param x
	 * @param y
	 * @param w
	 * @param h
	 */
	private static boolean octSendPtz3DLocate(int connectId, int x, int y, int w, int h, String userName, String password){
		
		try {
			JSONObject json = SettingsUtil.getOctBaseData("ptz_zoom_zone", userName, password);
			JSONObject zoneinfo = new JSONObject();
			zoneinfo.put("x", x);
			zoneinfo.put("y", y);
			zoneinfo.put("w", w);
			zoneinfo.put("h", h);

			// Base params are always built for channel 0 here. The zone rectangle and the command
			// value 0xC0 are added under "param" alongside them.
			JSONObject paramObject = SettingsUtil.getOctBaseParams(0);
			paramObject.put("zoneinfo", zoneinfo);
			paramObject.put("cmd", 0xC0);
			json.put("param", paramObject);

			String jsonStr = json.toString();

            Log.e(TAG, "function=octSendPtz3DLocate:"+" method=ptz_zoom_zone");

            SettingsUtil.octRemoteConfig(connectId, jsonStr);
			return true;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * 发送持续运动的消息
	 * 
	 * @param index
	 * @param ctrlType
	 * @param isPush
	 * @param speed
	 */
	public static void sendCtrlCMDAuto(final int index, final int ctrlType, boolean isPush, final int speed) {
		MyLog.e(TAG, "sendCtrlCMDLongPush:index=" + index + ";cmd=" + ctrlType + ";stop=" + isPush + ";speed=" + speed);

        // The caller returns immediately and any send failure is lost. isPush is only logged, and
        // the log tag reads sendCtrlCMDLongPush.
        new Thread(){
            public void run() {

                // (byte) keeps the low 8 bits, so speeds in the documented 0-50 range are sent
                // as-is.
                byte[] data1 = new byte[]{(byte) ctrlType,0,0,(byte) speed};
                SettingsUtil.sendBytes(index, (byte)0x60, data1,4);

                // For any command but 5, a start is followed at once by its stop (code plus 20),
                // producing one short step. For example, ctrlType 3 at speed 10 sends {3,0,0,10}
                // then {23,0,0,10}.
                if (ctrlType == 5) { // 云台停止命令
                    return;
                }

                // 对应的停止命令为操作码加20
                byte[] data2 = new byte[]{(byte) (ctrlType + 20), 0, 0, (byte) speed};
                SettingsUtil.sendBytes(index, (byte)0x60, data2,4);
            }
        }.start();
	}

	/**
	 * 云台操作(长按)
	 * 
	 * @param glassNo
	 *            第几路
	 * @param cmd
	 *            操作码 3：向上; 4：向下; 1：向左; 2：向右; 5:停止 0 代表聚焦近，1 代表聚焦远, 2, 代
	 *            表收缩，3 代表扩大 0代表近聚焦
	 * @param isPush
	 *            是否是手指按下
	 * @param speed
	 *            速度0-50
	 */
	public static void sendCtrlCMDLongPush(int glassNo, int cmd, boolean isPush, int speed) {
        MyLog.e(TAG, "sendCtrlCMDLongPush:glassNo=" + glassNo + ";cmd=" + cmd + ";start=" + isPush + ";speed="+speed);

		// A press starts motion and a release must follow with the same cmd to stop it. Releasing
		// cmd 1 sends 21. Unlike sendCtrlCMDAuto, cmd 5 is not special here, so its release sends
		// 25.
		if (isPush) {
			byte[] data = new byte[] { (byte) cmd, 0, 0, (byte) speed };
			SettingsUtil.sendBytes(glassNo, (byte) 0x60, data, 4);
		} else {
			byte[] data = new byte[] { (byte) (cmd + 20), 0, 0, (byte) speed };
			SettingsUtil.sendBytes(glassNo, (byte) 0x60, data, 4);
		}

	}
	
	/**
	 * 切换码流
	 * @param index
	 * @param channel
	 * @param streamType
	 * @param suffix
	 */
	public static boolean changeStream(int index, int channel, int streamType, int suffix) {
        // Only the OCT branch returns a real outcome. For types 0 and 1 the send result is
        // discarded and false is returned, as it is for unknown types.
        switch (suffix) {
            case 0:// 私有协议
                cloudChangeStream(index, streamType);
                break;
            case 3://OCT 
                return octChangeStream(index, channel, streamType);
            case 1://流媒体
                streamChangeStream(index, streamType);
                break;
        }
		
		return false;
	}
	
	/**
	 * OCT切换码流（需要先关闭当前连接，再重建连接）
	 * @param index
	 * @param channel
	 * @param streamType
	 */
	private static boolean octChangeStream(int index, int channel, int streamType) {
        // The close must come first because OCT switches streams by reopening the connection. The
        // close result is only logged, and the open is attempted regardless. The return value
        // reflects the open alone.
        boolean closeRes = ConnectUtil.octStreamClose(index);
        boolean openRes = ConnectUtil.octStreamOpen(index, channel, streamType, 0);
        Log.e(TAG, "function=octStreamOpen:index=" + index + ";channel=" + channel + ";stream="+streamType + ";closeRes=" + closeRes + ";openRes=" + openRes);
        return openRes;
	}

    private static boolean streamChangeStream(int index,int streamType){
        // Stream type 2 produces "nMobileQuality=2;", sent as subtype 1 of sovSendData command 19.
        String sendData = String.format(Locale.CHINA, "%s=%d;", "nMobileQuality", streamType);
        boolean res = SettingsUtil.sovSendData(index,19,0,(byte)1,sendData.getBytes(),sendData.length());
        Log.e(TAG, "function="+"streamCatChangeStream"+ ":index" + index + ";stream=" + streamType + ";sendRes=" + res);
        return res;
    }

    private static boolean cloudChangeStream(int index, int streamType) {
        // Stream type 2 produces "MobileQuality=2;", sent as a string command through sendString.
        boolean res = SettingsUtil.sendString(index, (byte)0x51, false, 0, 3, String.format(Locale.CHINA, "MobileQuality=%d;", streamType));
        Log.e(TAG, "function=cloudChangeStream:index=" + index + ";stream=" + streamType + ";res=" + res);
        return res;
    }

    public static boolean cloudChangeStreamOld(int index, int streamType) {

        // Channel is fixed at 2, and each stream type picks a preset. Type 2, for example, sends
        // "[CH2];width=720;height=480;nMBPH=512;framerate=20;rcMode=1;". Types other than 1, 2 or
        // 3 send nothing, and false is returned in every case.
        int chl = 2;

        if (1 == streamType) {
            int width = 1280;
            int height = 720;
            int nMBPH = 1024;
            int framerate = 15;
            int rcMode = 1;

            SettingsUtil.sendString(
                    index,
                    (byte) 0x51,
                    false,
                    0,
                    3,
                    String.format(
                            Locale.CHINA, "[CH%d];width=%d;height=%d;nMBPH=%d;framerate=%d;rcMode=%d;",
                            chl, width, height, nMBPH, framerate, rcMode));
        } else if (2 == streamType) {
            int width = 720;
            int height = 480;
            int nMBPH = 512;
            int framerate = 20;
            int rcMode = 1;

            SettingsUtil
                    .sendString(
                            index,
                            (byte) 0x51,
                            false,
                            0,
                            3,
                            String
                                    .format(
                                            Locale.CHINA, "[CH%d];width=%d;height=%d;nMBPH=%d;framerate=%d;rcMode=%d;",
                                            chl, width, height,
                                            nMBPH, framerate,
                                            rcMode));
        } else if(3 == streamType){
            int width = 352;
            int height = 288;
            int nMBPH = 512;
            int framerate = 25;
            int rcMode = 1;
            SettingsUtil.sendString(
                    index,
                    (byte) 0x51,
                    false,
                    0,
                    3,
                    String.format(
                            Locale.CHINA, "[CH%d];width=%d;height=%d;nMBPH=%d;framerate=%d;rcMode=%d;",
                            chl, width, height, nMBPH, framerate,
                            rcMode));
        }
        return false;
    }

    /**
     * 是否回调视频数据
     * @param connectId
     * @param enableDecode
     * @return
     */
    public static boolean enableStreamCatVideoData(int connectId, boolean enableDecode) {
        // Passes straight to the native stream-type-1 switch that turns real-time data callbacks
        // on or off.
        return Jni.sovEnableRealTimeData(connectId, enableDecode);
    }

	/**
	 * 获取字符串的长度，对于中文字符计为3，对于其他字符计为1
	 * 
	 * @param value
	 * @return
	 */
	public static int length(String value) {
		int valueLength = 0;
		String chinese = "[\u0391-\uFFE5]";
		/* 获取字段值的长度，如果含中文字符，则每个中文字符长度为3，否则为1 */
		for (int i = 0; i < value.length(); i++) {
			/* 获取一个字符 */
			String temp = value.substring(i, i + 1);
			/* 判断是否为中文字符 */
			if (temp.matches(chinese)) {
				/* 中文字符长度为3 */
				valueLength += 3;
			} else {
				/* 其他字符长度为1 */
				valueLength += 1;
			}
		}
		return valueLength;
	}

	/**
	 * 读取字符串，生成键值对;key不能重复
	 * 
	 * @param msg
	 * @return
	 */
	public static HashMap<String, String> genMsgMap(String msg) {
		// Each match needs a non-empty key and value free of '=' and ';'. Pairs such as "a=;" or
		// "x==y" are skipped silently. Later duplicates overwrite earlier ones: "a=1;b=2;a=3"
		// gives {a=3, b=2}.
		String regEx = "([^=;]+)=([^=;]+)";

        Pattern pattern = Pattern.compile(regEx);
		HashMap<String, String> map = null;
		// Null or empty input returns null rather than an empty map, and input with no valid pair
		// returns an empty map, so callers must handle both.
		if (null != msg) {

			if (!"".equalsIgnoreCase(msg)) {
				map = new HashMap<String, String>();
				Matcher matcher = pattern.matcher(msg);
				while (matcher.find()) {
					map.put(matcher.group(1), matcher.group(2));
				}
			}
		}
		return map;
	}

	/**
	 * 读取字符串，生成键值对;key重复时保留第一个值
	 * 
	 * @param msg
	 * @return
	 */
	public static HashMap<String, String> genMsgMap1(String msg) {
		String regEx = "([^=;]+)=([^=;]+)";

        Pattern pattern = Pattern.compile(regEx);

		HashMap<String, String> map = null;

		if (null != msg) {
			if (!"".equalsIgnoreCase(msg)) {
				map = new HashMap<String, String>();
				Matcher matcher = pattern.matcher(msg);
				while (matcher.find()) {
					// The first occurrence of a key wins: "a=1;a=3" gives {a=1}. The regex never
					// yields an empty key.
					if (map.get(matcher.group(1)) == null
							|| "".equalsIgnoreCase(matcher.group(1))) {
						map.put(matcher.group(1), matcher.group(2));
					}
				}
			}
		}
		return map;
	}

	/**
	 * 读取 key=value&key=value 格式的字符串，生成键值对
	 * 
	 * @param msg
	 * @return
	 */
	public static HashMap<String, String> genMsgMapFromHttpGet(String msg) {
		// Same parsing as genMsgMap but split on '&', so ';' may appear inside keys or values. For
		// example, "k=v&x=1" gives {k=v, x=1}.
		String regEx = "([^=&]+)=([^=&]+)";

		Pattern pattern = Pattern.compile(regEx);

		HashMap<String, String> map = null;

		if (null != msg) {
			if (!"".equalsIgnoreCase(msg)) {
				map = new HashMap<String, String>();
				Matcher matcher = pattern.matcher(msg);
				while (matcher.find()) {
					map.put(matcher.group(1), matcher.group(2));
				}
			}
		}
		return map;
	}

	/**
	 * 读字符串，生成键值对
	 * 
	 * @param msg
	 * @return
	 */
	public static HashMap<String, String> genMapFromMsg(String msg) {
		HashMap<String, String> map = null;

		if (null != msg) {
			if (!"".equalsIgnoreCase(msg)) {
				map = new HashMap<String, String>();
				// Unlike the regex parsers, this keeps keys without a value and empty items.
				// "a=1;b" gives {a=1, b=""}, and "a=1;;b" also adds an empty key mapped to "". In
				// "a=b=c" only "b" is kept as the value.
				String[] item = msg.split(";");
				for (int i = 0; i < item.length; i++) {
					String[] kv = item[i].split("=");
					if (kv.length >= 2) {
						map.put(kv[0], kv[1]);
					} else {
						map.put(kv[0], "");
					}
				}
			}
		}

		return map;
	}

	/**
	 * 由key 获取 value
	 * 
	 * @param map
	 * @param key
	 * @return
	 */
	public static String genStringValueByKey(HashMap<String, String> map,
			String key) {
		String value;
		// Null is returned only for a null map or an empty key. A missing key and an empty value
		// both give "", so "" cannot tell absent from blank.
		if (map != null && !"".equalsIgnoreCase(key)) {
			if (map.get(key) == null || "".equalsIgnoreCase(map.get(key))) {
				value = "";
			} else {
				value = map.get(key);
			}
		} else {
			value = null;
		}
		return value;
	}

	/**
	 * 由key 获取 intvalue，一般为亮度 色度等可调节数值
	 */
	public static int genIntValueByKey(HashMap<String, String> map, String key) {
		// -1 covers a null map, an empty key, a missing key and an empty value, so a stored "-1"
		// is indistinguishable from these cases. A non-numeric value such as "abc" or " 5" makes
		// Integer.parseInt throw NumberFormatException.
		int value = 0;
		if (map != null && !"".equalsIgnoreCase(key)) {
			if (map.containsKey(key)) {
				if (map.get(key) == null || "".equalsIgnoreCase(map.get(key))) {
					value = -1;
				} else {
					value = Integer.parseInt(map.get(key));
				}
			} else {
				value = -1;
			}

		} else {
			value = -1;
		}
		return value;
	}

	/**
	 * 连接RTMP流媒体服务器
	 * @param connId
	 * @param keys
	 * @return
	 */
	public static int startRtmpConnect(int connId, String keys, Object screen){
		// Returns the native int result unchanged. The trailing flag, null and 50*1000 arguments
		// are fixed for every RTMP connection made here.
		return Jni.connectRTMP(connId, keys, screen, false, null, 50*1000);
	}

	/**
	 * 停止RTMP直播
	 * @param connId
	 * @return
	 */
	public static boolean stopRtmpConnect(int connId) {
		return Jni.shutdownRTMP(connId);
	}

	/**
	 * 判断小助手局域网设备是否已经开启
	 * @param devid
	 * @return
	 */
	public static boolean hasEnableHelper(String devid) {
		boolean enable = false;
		// The helper state is parsed as a JSON array. The first entry whose "cno" matches devid,
		// ignoring case, supplies "enable". No helper data, no match or an org.json parse error
		// (including an entry missing "cno") all leave the result false. A null devid throws
		// NullPointerException.
		String helper = FunctionUtil.getHelper();
		if (helper != null && !"".equalsIgnoreCase(helper)) {
			try {
				JSONArray array = new JSONArray(helper);
				int length = array.length();
				for (int i = 0; i < length; i++) {
					org.json.JSONObject object = array.getJSONObject(i);
					if (devid.equalsIgnoreCase(object.getString("cno"))) {
						enable = object.getBoolean("enable");
						break;
					}
				}
			} catch (org.json.JSONException e) {
				e.printStackTrace();
			}
		}
		MyLog.e("helper", devid+"--小助手状态--"+enable);
		return enable;
	}

	/***
	 * 回放等针对时间难控制的播放器使用清除接口
	 */
	public static void cleanAllPlayer() {
		Jni.cleanAllPlayer();
	}

    /**
     * 设置对讲源
     * @param connectId
     * @param playMain    true 开始对讲     false 停止对讲
     */
    public static void setTalkSource(int connectId,boolean playMain) {

        // The talkback source is switched before playback is toggled with the same flag.
        setTalkBackDataSource(connectId,playMain);

        boolean res = FunctionUtil.playAudio(connectId,playMain);

        MyLog.e(TAG, "function=setTalkSource="+"playRes="+res);
    }

    public static void setTalkBackDataSource(int connectId,boolean playMain) {
        boolean res = Jni.setTalkBackDataSource(connectId, playMain);
        MyLog.e(TAG, "function=setTalkBackDataSource="+res);
    }

    /**
     * 设置 OCT 对讲参数
     * @param connectId
     * @param atype
     * @param isUseLoud
     * @param userName
     * @param password
     * @return
     */
    public static boolean octSetVoiceCallParam(int connectId,int atype, boolean isUseLoud, String userName, String password){
        try {
            JSONObject json = SettingsUtil.getOctBaseData("chat_set_param", userName, password);
            // atype is passed where the other OCT builders pass a channel. The loudspeaker selects
            // "ONE_WAY" and the earpiece "TWO_WAY". Any exception while building returns false.
            // Otherwise true is returned once octRemoteConfig is called, without checking its
            // result.
            JSONObject paramObject = SettingsUtil.getOctBaseParams(atype);
            JSONObject chartAttr = new JSONObject();
            if (isUseLoud) {
                chartAttr.put("chatMode", "ONE_WAY");
            }else{
                chartAttr.put("chatMode", "TWO_WAY");
            }

            paramObject.put("chartAttr", chartAttr);
            json.put("param", paramObject);
            String jsonStr = json.toString();
            Log.e(TAG, "function=octSetVoiceCallParam:"+" method=chat_set_param");
            SettingsUtil.octRemoteConfig(connectId, jsonStr);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

    }

    public static boolean getBooleanByInt(int m) {
        // Only 1 maps to true; 0, 2 and -1 all give false.
        return (1 == m);
    }

}
