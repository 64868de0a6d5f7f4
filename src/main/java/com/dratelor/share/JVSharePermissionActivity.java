/*
 * Lets the user edit which rights one shared user holds on a device and sends them to the server.
 * The device id and the shared user, a SharedUserBean in JSON, arrive as intent extras. They are
 * read before the layout is built. initUi then sets five switches from the bean's 0/1 fields. Taps
 * flip a switch and copy the new value into the bean, and the submit branches build the update
 * request from the switches. The reply leads to a success toast, a login prompt or an error toast.
 */
package com.dratelor.share;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;

import org.json.JSONObject;

public class JVSharePermissionActivity extends BaseShareActivity {
    private static final String TAG = "JVDevShareMainActivity";
    private TopBarLayout topBarLayout;
    //权限设置
    private TextView title;
    private OptionItemView playOIV;
    private OptionItemView streamSwitchOIV;
    private OptionItemView playbackOIV;
    private OptionItemView devSetOIV;
    private OptionItemView alarmPushOIV;
    private Button saveBtn;

    private SharedUserBean sharedUserBean;
    /**
     * Decodes the userInfoStr extra, which JVSharedUserListActivity fills with JSON.toJSONString
     * of a list row. initUi reads sharedUserBean and devGuid, so this must run before the layout
     * is built.
     */
    @Override
    protected void initSettings() {
        devGuid = getIntent().getStringExtra("guid");
        String userInfoStr = getIntent().getStringExtra("userInfoStr");
        sharedUserBean = JSON.parseObject(userInfoStr, SharedUserBean.class);
    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_share_permission);
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
                    getString(R.string.share_permission), this);
            topBarLayout.setRightTextRes(R.string.finish);
        }
        title = findViewById(R.id.title);
        playOIV = findViewById(R.id.play_itemview);
        streamSwitchOIV = findViewById(R.id.stream_switch_itemview);
        playbackOIV = findViewById(R.id.playback_itemview);
        devSetOIV = findViewById(R.id.devset_itemview);
        alarmPushOIV = findViewById(R.id.alarmpush_itemview);
        saveBtn = findViewById(R.id.save_permission_btn);
        // The in-page save button is hidden, and the top bar shows the finish text on its right.
        // onClick's right_btn branch sends the same request the save button would.
        saveBtn.setVisibility(View.GONE);
        // A flag turns its switch on only when it equals exactly 1, so any other value, such as 2,
        // leaves it off. With no bean, the switches keep their layout state.
        if (sharedUserBean != null) {
            playOIV.setChecked(sharedUserBean.getPermission_live() == 1);
            streamSwitchOIV.setChecked(sharedUserBean.getPermission_stream_switch() == 1);
            playbackOIV.setChecked(sharedUserBean.getPermission_record() == 1);
            devSetOIV.setChecked(sharedUserBean.getPermission_config() == 1);
            alarmPushOIV.setChecked(sharedUserBean.getPermission_alarm_push() == 1);
        }
        title.setText(devGuid);
        streamSwitchOIV.setOnClickListener(this);
        playbackOIV.setOnClickListener(this);
        devSetOIV.setOnClickListener(this);
        alarmPushOIV.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        // The live-view switch gets no click listener and is made unusable, so the value loaded
        // for it is sent back unchanged.
        playOIV.setSwitchUnUseable();
    }
    /**
     * Sends one shared user's whole permission set in a single update. The arguments go live,
     * record, config, alarm push, stream switch, which differs from the on-screen order, so
     * callers must keep this sequence. A blocking progress dialog stays up until either callback
     * dismisses it.
     */
    public void changeSharedUserPermissionByGuid(int user_id,int live,int record,int config,int alarm_push,int stream_switch,String other) {
        createDialog("", false);
        HttpsApiImpl.getInstance().updateDeviceShare(MySharedPreference.getString("user_token"),
                devGuid, user_id, live, record, config, alarm_push, stream_switch, other,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_DEVICE", "updateDeviceShare-result jsonObject:" + jsonObject);
                        // optInt yields 0 when sdkec is absent or not numeric, so a reply without
                        // that key counts as success.
                        int errorCode = jsonObject.optInt("sdkec");
                        dismissDialog();
                        if (errorCode == 0) {
                            ToastUtil.show(JVSharePermissionActivity.this, R.string.devset_dev_success);
                        } else if (errorCode == -10) {
                            // Code -10 asks for a new login only if a token is still cached and
                            // the foreground activity is alive. That activity is cast to
                            // RootActivity.
                            String cachedToken = MySharedPreference.getString("user_token");
                            boolean isEmpty = TextUtils.isEmpty(cachedToken);
                            Activity activity = ActivityManager.getInstance()
                                    .currentActivity();
                            if (!isEmpty && activity != null && !activity.isFinishing()) {
                                ((RootActivity) activity).createLoginDialog();
                            }
                        } else if (errorCode != 0) {
                            ToastUtil.show(JVSharePermissionActivity.this, JVSharePermissionActivity.this.getResources().getString(R.string.devset_fail) + ":" + HttpsErrorUtil.getInstance().getErrorValue(errorCode));
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A network failure closes the dialog and shows a failure message, and the
                        // switches keep their edited state.
                        Log.i("LOOOG_DEVICE", "updateDeviceShare-error:");
                        dismissDialog();
                        ToastUtil.show(JVSharePermissionActivity.this, R.string.devset_fail);
                    }
                });
    }
    /**
     * Example: live on, playback off, settings on, alarm off and stream on send live=1, record=0,
     * config=1, alarm_push=0, stream_switch=1 and other "{}".
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.right_btn) {
            changeSharedUserPermissionByGuid(sharedUserBean.getUser_id(),playOIV.isChecked() ? 1 : 0,
                    playbackOIV.isChecked() ? 1 : 0, devSetOIV.isChecked() ? 1 : 0,
                    alarmPushOIV.isChecked() ? 1 : 0, streamSwitchOIV.isChecked() ? 1 : 0, "{}");
        } else if (id == R.id.play_itemview) {//实时预览
            // Each toggle also writes the new 0/1 into sharedUserBean, which keeps a local copy in
            // step with the switches.
            playOIV.setChecked(!playOIV.isChecked());
            sharedUserBean.setPermission_live(playOIV.isChecked() ? 1 : 0);
        } else if (id == R.id.stream_switch_itemview) {//码流切换
            streamSwitchOIV.setChecked(!streamSwitchOIV.isChecked());
            sharedUserBean.setPermission_stream_switch(streamSwitchOIV.isChecked() ? 1 : 0);
        } else if (id == R.id.playback_itemview) {//录像回放
            playbackOIV.setChecked(!playbackOIV.isChecked());
            sharedUserBean.setPermission_record(playbackOIV.isChecked() ? 1 : 0);
        } else if (id == R.id.devset_itemview) {//设备设置
            devSetOIV.setChecked(!devSetOIV.isChecked());
            sharedUserBean.setPermission_config(devSetOIV.isChecked() ? 1 : 0);
        } else if (id == R.id.alarmpush_itemview) {//告警推送
            alarmPushOIV.setChecked(!alarmPushOIV.isChecked());
            sharedUserBean.setPermission_alarm_push(alarmPushOIV.isChecked() ? 1 : 0);
        } else if (id == R.id.save_permission_btn) {
            changeSharedUserPermissionByGuid(sharedUserBean.getUser_id(),playOIV.isChecked() ? 1 : 0,
                    playbackOIV.isChecked() ? 1 : 0, devSetOIV.isChecked() ? 1 : 0,
                    alarmPushOIV.isChecked() ? 1 : 0, streamSwitchOIV.isChecked() ? 1 : 0, "{}");
        }
    }
}
