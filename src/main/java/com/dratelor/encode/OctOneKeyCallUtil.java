package com.dratelor.encode;

import com.alibaba.fastjson.JSONObject;

/**
 * Doorbell call requests of an Oct device: answering or hanging up a call the device made.
 */
public class OctOneKeyCallUtil {

    /** action: "answer" or "hangup". */
    public static boolean octDevSetActiveCall(int localIndex, String action, String user, String pwd) {
        JSONObject data = SettingsUtil.getOctBaseData("dev_set_active_call", user, pwd);
        JSONObject param = new JSONObject();
        param.put("action", action);
        data.put("param", param);
        SettingsUtil.octRemoteConfig(localIndex, data.toString());
        return true;
    }
}
