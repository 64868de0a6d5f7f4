/*
 * Builds network-settings requests for one device channel, selected by mNo and chn, through
 * SettingsUtil helpers. The getters pass only a method name to octSimpleRequest and return
 * whatever it returns. setNetConfig first writes the new values into an OctNetConfig the caller
 * already holds. It then copies that object's eth fields into a parameter object, attaches it to
 * the base request and sends the request as a JSON string.
 */
package com.dratelor.encode;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.encode.encodebean.OctNetConfig;

public class OctSettingsUtil {
	
	private static final String TAG = "OctSettingsUtil";
	
	public static boolean getNetConfig(int mNo, int chn, String workName, String workPwd){
        return SettingsUtil.octSimpleRequest("ifconfig_get_inet", mNo, chn, workName, workPwd);
    }
	
	/**
	 * Returns false without sending when netInfo, its result or its eth part is null, or when any
	 * step throws. Otherwise it returns true, because the value from octRemoteConfig is not
	 * checked.
	 */
	public static boolean setNetConfig(int mNo, int chn, OctNetConfig netInfo, boolean bDHCP, String addr, String mask, String gateway, String dns, String workName, String workPwd){
		boolean res = false;
		try {
			if(null != netInfo && null != netInfo.getResult() && null != netInfo.getResult().getEth()) {
				// The caller's object is changed in place, so it shows the new settings
				// afterwards. bAutoAdapt, bSmartOnline, bEnableOnline and bIPLock are not
				// parameters here and are resent with the values netInfo already held.
				netInfo.getResult().getEth().setbDHCP(bDHCP);
				netInfo.getResult().getEth().setAddr(addr);
				netInfo.getResult().getEth().setMask(mask);
				netInfo.getResult().getEth().setGateway(gateway);
				netInfo.getResult().getEth().setDns(dns);
				JSONObject data = SettingsUtil.getOctBaseData("ifconfig_eth_set", workName, workPwd);
				JSONObject param = SettingsUtil.getOctBaseParams(chn);
				// The interface name is always sent as "eth0", whatever chn is.
				param.put("name", "eth0");
				param.put("bDHCP", netInfo.getResult().getEth().isbDHCP());
				param.put("bAutoAdapt", netInfo.getResult().getEth().isbAutoAdapt());
				param.put("bSmartOnline", netInfo.getResult().getEth().isbSmartOnline());
				param.put("bEnableOnline", netInfo.getResult().getEth().isbEnableOnline());
				param.put("bIPLock", netInfo.getResult().getEth().isbIPLock());
				param.put("addr", netInfo.getResult().getEth().getAddr());
				param.put("mask", netInfo.getResult().getEth().getMask());
				param.put("gateway", netInfo.getResult().getEth().getGateway());
				param.put("dns", netInfo.getResult().getEth().getDns());
				data.put("param", param);
				String dataJson = data.toString();
				Log.e(TAG, "function=setNetConfig: method=ifconfig_eth_set");
				SettingsUtil.octRemoteConfig(mNo, dataJson);
				res = true;
			} else {
				res = false;
			}
		} catch(Exception e) {
			e.printStackTrace();
			res = false;
		}
		return res;
	}
	
	public static boolean getChannelFeatures(int mNo, int chn, String workName, String workPwd){
        return SettingsUtil.octSimpleRequest("channels_features_get", mNo, chn, workName, workPwd);
    }
}
