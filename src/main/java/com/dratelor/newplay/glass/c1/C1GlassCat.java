/*
 * Turns native callbacks for a C1 playback slot into connection states. After the base class
 * handles a callback, a connection-change event sets the helper's connect state and posts the same
 * code through update, so refresh runs on the main thread. Every listed outcome except success and
 * a clean disconnect also calls disconnect. One other event code clears the channel's agree-text
 * flag.
 */
package com.dratelor.newplay.glass.c1;

import android.view.View;

import com.dratelor.SelfConsts;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.glass.base.BaseGlassC1;
import com.dratelor.newplay.ui.WindowFragment;
import com.dratelor.newplay.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class C1GlassCat extends BaseGlassC1 {

    public C1GlassCat(WindowFragment window, View itemView, Glass.Size glassSize, int gain, boolean onTalk) {
        super(window, itemView, glassSize, gain, onTalk);
    }

    @Override
    public void handleNativeCallback(int index, int what, int arg2, Object sender) {
        super.handleNativeCallback(index, what, arg2, sender);
        switch (what) {
            // 连接状态回调
            case JVOctConst.WHAT_CALL_CONNECT_CHANGE:
                // Any connection change clears the paused flag, whatever arg2 holds.
                mPlayerHelper.setPaused(false);

                // arg2 carries the result. Code 1 gives state 33; code 4 gives 36 with a string
                // id; the other listed codes give 37, with abnormal_closed as the value for 6 and
                // 7 and 0 otherwise. Unlisted values change nothing beyond the paused flag.
                switch (arg2){
                    case 1:
                        LogUtils.printLog(index,"1:连接成功");
                        mPlayerHelper.setConnectState(33);
                        update(33, 0);
                        break;
                    case 2:
                        LogUtils.printLog(index,"2:断开连接成功");
                        mPlayerHelper.setConnectState(37);
                        update(37, 0);
                        break;
                    case 3:
                        LogUtils.printLog(index,"3:不必要重复连接");
                        mPlayerHelper.setConnectState(37);
                        update(37, 0);
                        disconnect();
                        break;
                    case 4:
                        int strRes;
                        try {
                            // The sender text is parsed as JSON and its "msg" looked up in
                            // linkFailedMap; a JSONException or an unmapped msg falls back to connect_failed.
                            JSONObject json = new JSONObject(sender.toString());
                            // With sender text {"msg":"x"}, error is "x". A missing msg key makes
                            // getString throw JSONException, which takes the fallback path.
                            String error = json.getString("msg");
                            Integer temp = SelfConsts.linkFailedMap.get(error);
                            strRes = temp != null ? temp : R.string.connect_failed;
                            LogUtils.printLog(index,"errorMsg=" + error);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            strRes = R.string.connect_failed;
                        }
                        // The failure state and string id are recorded and posted before
                        // disconnect is called, so refresh still receives the mapped message.
                        mPlayerHelper.setConnectState(36);
                        update(36, strRes);
                        disconnect();
                        break;
                    case 5:
                        LogUtils.printLog(index,"5:没有连接");
                        mPlayerHelper.setConnectState(37);
                        update(37, 0);
                        disconnect();
                        break;
                    case 6:
                        LogUtils.printLog(index,"6:连接异常断开");
                        mPlayerHelper.setConnectState(37);
                        update(37, R.string.abnormal_closed);
                        disconnect();
                        break;
                    case 9:
                        LogUtils.printLog(index,"8:断开连接失败");
                        mPlayerHelper.setConnectState(37);
                        update(37, 0);
                        disconnect();
                        break;
                    case 7:
                        LogUtils.printLog(index,"7:服务停止连接，连接断开");
                        mPlayerHelper.setConnectState(37);
                        update(37, R.string.abnormal_closed);
                        disconnect();
                        break;
                }
                break;
            case 1343:
                // mChannel can be null at this point, so the flag is only cleared when a channel
                // is present.
                if (null != mChannel) {
                    mChannel.setAgreeTextData(false);
                }
                break;
        }
    }
}
