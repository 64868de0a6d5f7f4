/*
 * Builds JSON requests for face-recognition functions on a remote device and sends them over the
 * connection identified by fd. Each method gets an envelope from SettingsUtil.getOctBaseData,
 * which names the remote method together with the manufacturer and device type. It then fills a
 * "param" object, either starting from getOctBaseParams(chn) or from an empty object. Finally it
 * serializes the request, logs the method name and passes the string to a SettingsUtil sender. The
 * boolean methods return true once the sender call returns without throwing, and false on any
 * exception; the sender's own result is not examined. getFaceDetectHistoryList instead returns the
 * sender's int result, or -1.
 */
package com.dratelor.encode;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class AiUtil {
	
	/**
	 * Log tag for every Log.i call in this class.
	 */
	private static final String TAG="AiUtil";

	//人脸检测历史
	public static int getFaceDetectHistoryList(int fd,int chn,boolean bRemoveDup,int threshold_removeDup,String startTime,String endTime,int pageNum, int pageSize,
			 String manufacturer,String deviceType) {

		// Only this method uses the main-thread sender variant and returns its int result
		// directly; any exception while building or sending gives -1.
		try {
			JSONObject requestTypeData = SettingsUtil
					.getOctBaseData("ivp_facercg_get_face_det_history_list",manufacturer,deviceType);
			JSONObject param = SettingsUtil.getOctBaseParams(chn);
			// These five fields are constant filters: the database search is off, the name and ID
			// number are empty and both face flags are 0, so only time range, dedup settings and
			// paging vary per call.
			param.put("bSearchDb", false);
			param.put("personname", "");
			param.put("idnumber", "");
			param.put("faceVector", 0);
			param.put("faceRcg", 0);
			param.put("startTime", startTime);
			param.put("endTime", endTime);
			param.put("bRemoveDup",bRemoveDup);
			param.put("threshold_removeDup", threshold_removeDup);
			// This flag is fixed to true here and in getFaceDetectRemovedUpList; callers cannot
			// change it.
			param.put("bInverseOrder", true);
			param.put("pageNum", pageNum);
			param.put("pageSize", pageSize);
			requestTypeData.put("param", param);


			String dataJson = requestTypeData.toString();
			Log.i(TAG, "function=ivp_facercg_get_face_det_history_list" + ": method=" 
					+ "ivp_facercg_get_face_det_history_list");
			// The final argument 12 is the timeout value given to the sender, the same as in
			// getFaceDetectRemovedUpList.
			return SettingsUtil.octRemoteConfigHasTimeoutMainThread(fd,
					dataJson, 12);
		} catch (Exception e) {
			e.printStackTrace();
			
			return -1;
		}
		
	}
	
	//人脸抓拍去重
	public static boolean getFaceDetectRemovedUpList(int fd,int chn,
			int getFaceDetectID, String faceDetTime, int threshold_faceByFace, int pageNum, int pageSize,
					 String manufacturer,String deviceType) {

		try {
			//"method":"ivp_facercg_get_face_det_removedup_list"
			JSONObject requestTypeData = SettingsUtil
					.getOctBaseData("ivp_facercg_get_face_det_removedup_list",manufacturer,deviceType);
			JSONObject param = SettingsUtil.getOctBaseParams(chn);
			// Dedup is forced off here, whatever the caller's earlier history query used.
			param.put("bRemoveDup", false);
			
			param.put("faceDetID", getFaceDetectID);
			param.put("faceDetTime", faceDetTime);
			// chn is sent twice: once through the base params and once as chn_faceByFace.
			param.put("chn_faceByFace", chn);
			param.put("threshold_faceByFace", threshold_faceByFace);
			param.put("bInverseOrder", true);
			param.put("pageNum", pageNum);
			param.put("pageSize", pageSize);
			requestTypeData.put("param", param);

			String dataJson = requestTypeData.toString();
			Log.i(TAG, "function=ivp_facercg_get_face_det_removedup_list" + ": method=" 
					+ "ivp_facercg_get_face_det_removedup_list");
			SettingsUtil.octRemoteConfigHasTimeout(fd,
					dataJson, 12);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	//人脸获取历史记录
	public static boolean getFaceDetectHistory(int fd,int chn,int faceDetID,String faceDetTime,
					 String manufacturer,String deviceType) {

		try {
			//"method": "ivp_facercg_get_face_det_history",
			JSONObject requestTypeData = SettingsUtil
					.getOctBaseData("ivp_facercg_get_face_det_history",manufacturer,deviceType);
			JSONObject param = SettingsUtil.getOctBaseParams(chn);
			param.put("faceDetID", faceDetID);
			param.put("faceDetTime", faceDetTime);
			param.put("bReadRcgBase", true);
			requestTypeData.put("param", param);

			String dataJson = requestTypeData.toString();
			Log.i(TAG, "function=ivp_facercg_get_face_det_history" + ": method=" 
					+ "ivp_facercg_get_face_det_history");
			// This is the only method in this class that uses the sender without a timeout
			// argument.
			SettingsUtil.octRemoteConfigRequest(fd,
					dataJson);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	//人脸抓拍统计
	public static boolean getFaceHistoryStatistics(int fd, String startDate, String endDate,
												   String manufacturer,String deviceType) {
		try {
			JSONObject requestTypeData = SettingsUtil
					.getOctBaseData("ivp_facercg_history_statistics",manufacturer,deviceType);
			// The statistics request carries only the date range, with no channel fields from
			// getOctBaseParams.
			JSONObject param = new JSONObject();
			param.put("startDate", startDate);
			param.put("endDate", endDate);
			requestTypeData.put("param", param);
			
			String dataJson = requestTypeData.toString();
			Log.i(TAG, "function=ivp_facercg_history_statistics" + ": method=" 
					+ "ivp_facercg_history_statistics");
			SettingsUtil.octRemoteConfigHasTimeout(fd,
					dataJson, 3);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	//导入人脸
	public static boolean faceRcgImport(int fd,int chn,String faceID,String faceRcgName,int gender,
										String deparView, String jpegBase64, String manufacturer,String deviceType) {

		try {
			//"method": "ivp_facercg_import_jpeg",
			JSONObject requestTypeData = SettingsUtil
					.getOctBaseData("ivp_facercg_import_jpeg",manufacturer,deviceType);
			JSONObject param = SettingsUtil.getOctBaseParams(chn);
			// Library type 0, level "general", age 0 and empty start and end times are fixed for
			// every import.
			param.put("faceRcgLibType", 0);
			param.put("faceID", faceID);
			param.put("faceRcgName", faceRcgName);
			param.put("faceLevel", "general");
			param.put("gender", gender);
			param.put("age", 0);
			param.put("startTime", "");
			param.put("endTime", "");


			JSONArray departArray = new JSONArray();

			// Splits on commas, for example "A,B" gives ["A","B"]. String.split drops trailing
			// empty parts, so "A,B," also gives ["A","B"], while "" gives [""]. A null deparView
			// throws, is caught, and makes the method return false.
			String[] str_array = deparView.split(",");
			for (int i = 0; i < str_array.length; i++) {
				departArray.add(str_array[i]);
			}
			Log.i(TAG,"人脸统计 faceRcgImport departArray:"+departArray);
			param.put("department", departArray);
		    param.put("jpegBase64", jpegBase64);

			
			requestTypeData.put("param", param);

			String dataJson = requestTypeData.toString();
			Log.i(TAG, "function=ivp_facercg_import_jpeg" + ": method=" 
					+ "ivp_facercg_import_jpeg");
			// Imports pass 10 to the sender, where most lookups and deletes here pass 3.
			SettingsUtil.octRemoteConfigHasTimeout(fd,
					dataJson, 10);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	//删除人脸
	public static boolean faceRcgDel(int fd,int chn,int faceRcgID,int faceID,boolean bDelAll,
					 String manufacturer,String deviceType) {

		try {
			JSONObject requestTypeData = SettingsUtil
					.getOctBaseData("ivp_facercg_face_rcg_del",manufacturer,deviceType);
			JSONObject param = SettingsUtil.getOctBaseParams(chn);
			param.put("faceRcgLibType", 0);
			param.put("faceRcgID", faceRcgID);
			param.put("faceID", faceID);
			// bDelAll is passed through as given, next to the single faceRcgID and faceID pair.
			param.put("bDelAll", bDelAll);
			requestTypeData.put("param", param);

			String dataJson = requestTypeData.toString();
			Log.i(TAG, "function=ivp_facercg_face_rcg_del" + ": method=" 
					+ "ivp_facercg_face_rcg_del");
			SettingsUtil.octRemoteConfigHasTimeout(fd,
					dataJson, 3);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	
	//删除部分人脸
	public static boolean faceRcgDelPart(int fd, JSONArray faceRcgItems,
			                  String manufacturer,String deviceType) {
		//多个要删除的faceRcgID和faceID
		try {
			JSONObject requestTypeData = SettingsUtil
					.getOctBaseData("ivp_facercg_face_rcg_del_items",manufacturer,deviceType);
		    // faceRcgItems is sent as given, so the caller must build each entry; no channel
		    // fields are added.
		    JSONObject param = new JSONObject();
		    param.put("faceRcgItems", faceRcgItems);
		    requestTypeData.put("param", param);

			String dataJson = requestTypeData.toString();
			Log.i(TAG, "function=ivp_facercg_face_rcg_del_items" + ": method=" 
					+ "ivp_facercg_face_rcg_del_items");
			SettingsUtil.octRemoteConfigHasTimeout(fd,
					dataJson, 3);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 修改人脸
	 */
	public static boolean faceRcgMod(int fd,int chn,int faceRcgID, String faceID, String name,
									 int sex, String department, String jpegBase64, String manufacturer,String deviceType) {

		try {
			JSONObject requestTypeData = SettingsUtil
					.getOctBaseData("ivp_facercg_face_rcg_mod",manufacturer,deviceType);
			// Unlike faceRcgImport, this starts from an empty param object and sends the channel
			// as "channelid" instead of through getOctBaseParams.
			JSONObject param = new JSONObject();
			param.put("faceRcgLibType", 0);
			param.put("faceID", faceID);
			param.put("faceRcgName", name);
			param.put("faceLevel", "general");
			param.put("gender", sex);
			param.put("age", 0);
			param.put("startTime", "");
			param.put("endTime", "");
			param.put("channelid", chn);
			JSONArray departArray = new JSONArray();

			// The same comma split as in faceRcgImport; a null department leads to the catch block
			// and a false result.
			String[] str_array = department.split(",");
			for (int i = 0; i < str_array.length; i++) {
				departArray.add(str_array[i]);
			}
			Log.i(TAG,"人脸统计 faceRcgMod departArray:"+departArray);
			param.put("department", departArray);

			param.put("jpegBase64", jpegBase64);


			requestTypeData.put("param", param);

			String dataJson = requestTypeData.toString();
			Log.i(TAG, "function=ivp_facercg_face_rcg_mod" + ": method="
					+ "ivp_facercg_face_rcg_mod");
			SettingsUtil.octRemoteConfigHasTimeout(fd,
					dataJson, 10);


			return true;
		} catch (Exception e) {
			e.printStackTrace();
			// Also records the exception text with Log.i, besides the printed stack trace.
			Log.i(TAG, "异常：" + e.toString());
		}
		return false;
	}


	public static boolean getFaceRcgList(int fd,int chn, String personname,
										 String idnumber, int gender, int pageNum,
										 int pageSize,  String manufacturer,String deviceType) {

		try {
			//"method": "ivp_facercg_get_face_rcg_list",
			JSONObject requestTypeData = SettingsUtil
					.getOctBaseData("ivp_facercg_get_face_rcg_list",manufacturer,deviceType);
			JSONObject param = SettingsUtil.getOctBaseParams(chn);
			param.put("faceRcgLibType", 0);
			param.put("personname",personname);
			param.put("idnumber",idnumber);
			param.put("gender", gender);
			// The list query uses faceRcgPageNum and faceRcgPageSize, not the pageNum and pageSize
			// keys used by the history queries.
			param.put("faceRcgPageNum", pageNum);
			param.put("faceRcgPageSize", pageSize);
			
			requestTypeData.put("param", param);

			String dataJson = requestTypeData.toString();
			Log.i(TAG, "function=ivp_facercg_get_face_rcg_list" + ": method=" 
					+ "ivp_facercg_get_face_rcg_list");
			SettingsUtil.octRemoteConfigHasTimeout(fd,
					dataJson, 3);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public static boolean getFaceRcg(int fd,int chn,int faceRcgID,
			String faceID, String manufacturer,String deviceType) {

		try {
			//"method": "ivp_facercg_get_face_rcg",
			JSONObject requestTypeData = SettingsUtil
					.getOctBaseData("ivp_facercg_get_face_rcg",manufacturer,deviceType);
			// Starts from an empty param object; the entry is identified only by library type 0,
			// faceRcgID and faceID.
			JSONObject param = new JSONObject();
			param.put("faceRcgLibType", 0);
			param.put("faceRcgID", faceRcgID);
			param.put("faceID", faceID);
			
			requestTypeData.put("param", param);

			String dataJson = requestTypeData.toString();
			Log.i(TAG, "function=ivp_facercg_get_face_rcg" + ": method=" 
					+ "ivp_facercg_get_face_rcg");
			SettingsUtil.octRemoteConfigHasTimeout(fd,
					dataJson, 3);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	
	public static boolean faceRcgHistoryDate(int fd, String month,
			 String manufacturer,String deviceType) {

		try {
			//"method": "ivp_facercg_get_history_date",
			JSONObject requestTypeData = SettingsUtil
					.getOctBaseData("ivp_facercg_get_history_date",manufacturer,deviceType);
			JSONObject param = new JSONObject();
			// month is passed through unchanged; no format check is done here.
			param.put("month",month);
			
			requestTypeData.put("param", param);

			String dataJson = requestTypeData.toString();
			Log.i(TAG, "function=ivp_facercg_get_history_date" + ": method=" 
					+ "ivp_facercg_get_history_date");
			SettingsUtil.octRemoteConfigHasTimeout(fd,
					dataJson, 3);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
