/*
 * Device-sharing hub for one device. It shows the device's nickname and GUID, reports how many
 * users the device is shared with, and opens either the shared-user list or the invite screen.
 * Every time the screen resumes, it waits 300 ms and reloads the share list from the server into
 * userList, so returning from a child screen refreshes the count. userList has three states that
 * onClick and backMethod read: null after a failed load, empty when nobody is invited, or the list
 * of receivers. On leaving, backMethod writes a sharing flag onto the device found by its GUID and
 * posts a device event before finishing.
 */
package com.dratelor.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.CommonPermissionUtils;
import com.dratelor.base.utils.LogUtil;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.DeviceEvent;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class JVDevShareMainActivity extends BaseShareActivity {
    private static final String TAG = "JVDevShareMainActivity";
    private TopBarLayout topBarLayout;
    private TextView nickNameTV;
    private TextView guidTV;
    private OptionItemView shareManageOIV;
    private OptionItemView qrInviteOIV;
    private String nickName;

    @Override
    protected void initSettings() {
        // Both extras may be absent. initUi sets the text views only when the values are non-null,
        // and otherwise leaves the layout's defaults.
        this.devGuid = getIntent().getStringExtra("guid");
        this.nickName = getIntent().getStringExtra("nickName");
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_share_main);
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, getString(R.string.share_title), this);
        }

        nickNameTV = (TextView) findViewById(R.id.nickname_textview);
        guidTV = (TextView) findViewById(R.id.devguid_textview);
        shareManageOIV = (OptionItemView) findViewById(R.id.share_manage);
        qrInviteOIV = (OptionItemView) findViewById(R.id.qr_invite_user);
        shareManageOIV.setItemHeight(R.dimen.height_90);
        qrInviteOIV.setItemHeight(R.dimen.height_90);
        shareManageOIV.setLeftImgHeightWidth(55, 55);
        qrInviteOIV.setLeftImgHeightWidth(55, 55);

        shareManageOIV.setOnClickListener(this);
        qrInviteOIV.setOnClickListener(this);

        if (null != nickName) {
            nickNameTV.setText(nickName);
        }

        if (null != devGuid) {
            guidTV.setText("(" + devGuid + ")");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch is posted 300 ms after resume instead of running inline. Because it runs on
        // every resume, the count and userList are rebuilt after the user returns from the
        // user-list or invite screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkSharedUserList();
            }
        }, 300);

    }

    /**
     * Loads the receivers for devGuid with the stored user token, then updates userList and the
     * share_manage row. The sdkec code chooses the outcome: 0 replaces the list contents, -10
     * offers a login dialog, and any other code or a network error sets userList to null.
     */
    public void checkSharedUserList() {
        createDialog("", false);

        HttpsApiImpl.getInstance().getDeviceShareList(MySharedPreference.getString("user_token"), devGuid,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.info("LOOOG_DEVICE", "getDeviceShareList-result jsonObject:" + jsonObject);
                        int ec = jsonObject.optInt("sdkec");
                        // The loading dialog opened above is dismissed before any branch runs, so
                        // every server answer closes it.
                        dismissDialog();
                        if (ec == 0) {
                            JSONArray receivers = jsonObject.optJSONObject("rt").optJSONArray("sharing_receivers");
                            // The existing list is cleared and reused when present. It is
                            // recreated only after an earlier failure has set it to null.
                            if (null == userList) {
                                userList = new ArrayList<SharedUserBean>();
                            } else {
                                userList.clear();
                            }
                            // fastjson maps each element of sharing_receivers to a SharedUserBean.
                            // For example, three receivers give userList.size() of 3, and the row
                            // shows the share_invited_count text formatted with 3.
                            List<SharedUserBean> urList = JSON.parseArray(receivers.toString(), SharedUserBean.class);
                            userList.addAll(urList);

                            int userCount = 0;
                            if (userList != null && userList.size() > 0) {
                                userCount = userList.size();
                            }

                            shareManageOIV.setContent(getString(R.string.share_invited_count, userCount));
                        } else if (ec == 0) {
                            if (userList != null && userList.size() > 0) {
                                userList.clear();
                            }
                            shareManageOIV.setContent(getString(R.string.share_invited_count, 0));
                        }
                        if (ec == -10) {
                            // The login prompt appears only when a token is still stored and the
                            // foreground activity from ActivityManager, not necessarily this
                            // screen, is still alive. That activity is cast to RootActivity to
                            // open the prompt.
                            boolean isTokenNull = TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                            Activity mActivity = ActivityManager.getInstance().currentActivity();
                            if (!isTokenNull && mActivity != null && !mActivity.isFinishing()) {
                                ((RootActivity) mActivity).createLoginDialog();
                            }
                        } else if (ec != 0) {
                            // Null marks a failed load, distinct from an empty list. onClick then
                            // shows errorMsg instead of the no-users message, and backMethod
                            // treats it like zero users.
                            userList = null;
                            errorMsg = HttpsErrorUtil.getInstance().getErrorValue(ec);
                            ToastUtil.show(JVDevShareMainActivity.this, getResources().getString(R.string.load_failed)
                                    + ":" + HttpsErrorUtil.getInstance().getErrorValue(ec));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtil.info("LOOOG_DEVICE", "getDeviceShareList-error:");
                        dismissDialog();
                        // A network error also leaves userList null but does not change errorMsg.
                        // The next tap on share_manage shows whatever text an earlier server error
                        // left, or nothing after the colon.
                        userList = null;
                    }
                });
    }

    /**
     * Text for the last server error code, shown by onClick when the list failed to load.
     */
    String errorMsg = "";

    /**
     * Sets the device's sharing_id to 1 when at least one receiver is loaded and to 0 otherwise,
     * including after a failed load. It then posts DeviceEvent 14 and finishes. If anything in the
     * block throws, the exception is only printed and finish() is not reached.
     */
    public void backMethod() {
        try {
            if (userList != null && userList.size() > 0) {
                DeviceUtil.getDeviceByFullNo(devGuid).setSharing_id(1);
            } else {
                DeviceUtil.getDeviceByFullNo(devGuid).setSharing_id(0);
            }
            MyLog.e(TAG, "DEVICE_EVENT_LIST_REGET_FROM_SERVER-start");
            DeviceEvent deviceEvent = new DeviceEvent(14);
            EventBus.getDefault().post(deviceEvent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                backMethod();
                break;
            case R.id.share_manage:
                if (null == userList) {
                    ToastUtil.show(this,getResources().getString(R.string.load_failed)
                            + ":" + errorMsg);
                    return;
                }

                if (userList.size() == 0) {
                    ToastUtil.show(this, R.string.no_share_user_device);
                    return;
                }

                // This child screen's result is not read in onActivityResult, which only forwards
                // to super. The count is refreshed by the delayed reload in onResume instead.
                Intent intent = new Intent();
                intent.setClass(JVDevShareMainActivity.this, JVSharedUserListActivity.class);
                intent.putExtra("guid", devGuid);
                startActivityForResult(intent, MAIN_START_REQUEST_CODE);
                break;
            case R.id.qr_invite_user:
                // 创建二维码
                createNewQR();
                break;
        }
    }

    /**
     * Asks the server to create a share for devGuid and opens the invite screen only on sdkec 0.
     * The invite screen requests a share again itself to get the token it draws, so the response
     * body is only logged here. Any other code, or a network error, leaves the user on this screen
     * without a message.
     */
    public void createNewQR() {
        HttpsApiImpl.getInstance().createDeviceShare(MySharedPreference.getString("user_token"), devGuid,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.info("LOOOG_DEVICE", "createDeviceShare-result jsonObject:" + jsonObject);
                        Long ec = jsonObject.optLong("sdkec");
                        dismissDialog();
                        if (ec == 0) {
                            Intent intent = new Intent();
                            intent.setClass(JVDevShareMainActivity.this, JVShareInviteActivity.class);
                            intent.putExtra("guid", devGuid);
                            startActivityForResult(intent, MAIN_START_REQUEST_CODE);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtil.info("LOOOG_DEVICE", "createDeviceShare-error:");
                        dismissDialog();
                    }
                });
    }

    private String[] perms;
    private static final int RC_PERM = 123;

    private void makeCallToDratelor() {
        checkPermission();
    }

    /**
     * 检测权限
     */
    @AfterPermissionGranted(RC_PERM)
    public void checkPermission() {
        // The same array is passed to EasyPermissions for both the check and the request.
        perms = new String[]{Manifest.permission.CALL_PHONE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // With CALL_PHONE held, ACTION_CALL dials the fixed number directly without a dialer
            // step. Otherwise a request is made, and once it is granted EasyPermissions calls this
            // method again through the RC_PERM annotation.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:5550100200")));
        } else {
            String names = CommonPermissionUtils.getInstance().getNameByPermissionArray(this, perms);
            EasyPermissions.requestPermissions(this, getString(R.string.permission_request, names), RC_PERM, perms);
        }
    }


    @Override
    public void onPermissionsSingleDenied(String permission, List<String> denies) {
        ToastUtil.show(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT);
    }

    @Override
    public void onWorksWhenPermissionsDenied(String permission, List<String> denies) {
        super.onWorksWhenPermissionsDenied(permission, denies);
        // Runs after the base class's own handling, and names the denied permission in the
        // message.
        ToastUtil.show(this, getString(R.string.permission_denied_forever, permission), Toast.LENGTH_SHORT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed() runs first. backMethod still runs after it, updating the sharing
        // flag and posting the event.
        super.onBackPressed();
        backMethod();
    }

    @Override
    protected void freeMe() {
    }

    @Override
    protected void saveSettings() {
    }
}
