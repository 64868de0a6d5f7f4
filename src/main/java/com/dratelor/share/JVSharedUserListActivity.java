/*
 * Lists the users a device is shared with and lets the user open one user's permission screen or
 * revoke that share. The device id comes from the guid extra. On each resume, after a 300 ms
 * delay, the share list is fetched into the inherited userList, which backs the RecyclerView
 * adapter. Deleting a user calls the server and, on success, fetches the list again. Closing the
 * screen reports the remaining user count to the caller as userListCount in a RESULT_OK intent. An
 * empty list or a network failure closes the screen the same way.
 */
package com.dratelor.share;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JVSharedUserListActivity extends BaseShareActivity {
    private static final String TAG = "JVSharedUserListActivity";
    private TopBarLayout topBarLayout;
    private RecyclerView userListRecycleView;
    /**
     * Created in initUi but attached to the RecyclerView only once a list response or a network
     * error arrives, so the list is blank until then.
     */
    private BaseQuickAdapter userListAdapter;
    private CustomDialog mDeleteDialog;

    @Override
    protected void initSettings() {
        devGuid = getIntent().getStringExtra("guid");
    }
    @Override
    protected void freeMe() {

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_share_userlist);
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon,
                    -1, getString(R.string.share_manage), this);
        }
        userListRecycleView = findViewById(R.id.share_user_list);
        userListRecycleView.setLayoutManager(new LinearLayoutManager(this));
        // Every row shows the same device id next to that row's account.
        userListAdapter = new BaseQuickAdapter<SharedUserBean,BaseViewHolder>(R.layout.item_share_user){
            @Override
            protected void convert(BaseViewHolder helper, SharedUserBean item) {
                TextView shareDev = helper.getView(R.id.shared_dev);
                TextView shareAccount = helper.getView(R.id.shared_account);
                TextView sharePermission = helper.getView(R.id.share_permission_set);
                TextView shareCancel = helper.getView(R.id.share_cancel);
                shareDev.setText(devGuid);
                shareAccount.setText(item.getAccount());
                sharePermission.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's bean travels as JSON under userInfoStr and the device id under
                        // guid. JVSharePermissionActivity reads both keys in initSettings, so the
                        // names must match.
                        Intent permissionIntent = new Intent();
                        permissionIntent.setClass(JVSharedUserListActivity.this, JVSharePermissionActivity.class);
                        permissionIntent.putExtra("guid", devGuid);
                        permissionIntent.putExtra("userInfoStr", JSON.toJSONString(item));
                        startActivity(permissionIntent);
                    }
                });
                shareCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Revoking asks for confirmation first, and only the dialog's positive
                        // button sends the delete.
                        showDeleteDialog(item.getUser_id(), item.getAccount());
                    }
                });
            }
        };
    }
    /**
     * Fetches the shared users for devGuid and replaces the list's contents. It runs on every
     * resume and after every successful delete. Repeated calls work because it clears userList
     * instead of appending to it.
     */
    public void checkSharedUserList(){
        createDialog("",false);
        HttpsApiImpl.getInstance().getDeviceShareList(MySharedPreference.getString("user_token"),
                devGuid, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_DEVICE", "getDeviceShareList-result jsonObject:" + jsonObject);
                        int errorCode = jsonObject.optInt("sdkec");
                        dismissDialog();
                        if (errorCode == 0) {
                            JSONObject rt = jsonObject.optJSONObject("rt");
                            JSONArray sharing_receivers = rt.optJSONArray("sharing_receivers");
                            // The list object is created once and reused, and it is cleared on
                            // each refresh so entries are not duplicated across fetches.
                            if (userList == null) {
                                userList = new ArrayList<SharedUserBean>();
                            } else {
                                userList.clear();
                            }
                            // Each object in rt.sharing_receivers maps onto SharedUserBean by
                            // property name.
                            List<SharedUserBean> sharedUserBeans = JSON.parseArray(sharing_receivers.toString(), SharedUserBean.class);
                            userList.addAll(sharedUserBeans);
                            if (userList != null && userList.size() > 0) {
                                userListAdapter.setNewData(userList);
                                userListAdapter.loadMoreComplete();
                                userListRecycleView.setAdapter(userListAdapter);
                                userListAdapter.notifyDataSetChanged();
                                MyLog.e(TAG, "userList.size=" + userList.size());
                            }else{
                                // An empty list closes the screen through backMethod, so the
                                // caller gets userListCount 0. Example: deleting the only shared
                                // user triggers a new fetch, which finds zero entries and closes
                                // this screen.
                                userListAdapter.setNewData(userList);
                                userListAdapter.loadMoreComplete();
                                userListRecycleView.setAdapter(userListAdapter);
                                userListAdapter.notifyDataSetChanged();
                                MyLog.e(TAG, "userList.size=" + userList.size());
                                backMethod();
                            }
                        } else if (errorCode == 0) {
                            if (userList != null) {
                                userList.clear();
                            }
                            userListAdapter.setNewData(userList);
                            userListAdapter.loadMoreComplete();
                            userListRecycleView.setAdapter(userListAdapter);
                            userListAdapter.notifyDataSetChanged();
                            finish();
                        } else if (errorCode == -10) {
                            // On -10 the user is asked to log in again only when a token is cached
                            // and the foreground activity, cast to RootActivity, is still running.
                            // The list stays as it was.
                            String cachedToken = MySharedPreference.getString("user_token");
                            boolean isEmpty = TextUtils.isEmpty(cachedToken);
                            Activity activity = ActivityManager.getInstance()
                                    .currentActivity();
                            if (!isEmpty && activity != null && !activity.isFinishing()) {
                                ((RootActivity) activity).createLoginDialog();
                            }
                        } else if (errorCode != 0) {
                            ToastUtil.show(JVSharedUserListActivity.this, JVSharedUserListActivity.this.getResources()
                                    .getString(R.string.load_failed) + ":"
                                    + HttpsErrorUtil.getInstance().getErrorValue(errorCode));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_DEVICE", "getDeviceShareList-error:");
                        dismissDialog();
                        // A transport failure empties the list and sets userListCount to 0
                        // directly, without going through backMethod, before finishing.
                        if (userList != null) {
                            userList.clear();
                        }
                        userListAdapter.setNewData(userList);
                        userListAdapter.loadMoreComplete();
                        userListRecycleView.setAdapter(userListAdapter);
                        userListAdapter.notifyDataSetChanged();
                        Intent intent = new Intent();
                        intent.putExtra("userListCount", 0);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
    }
    /**
     * The server call takes an array of user ids, and this sends a one-element array for a single
     * user. A server error shows a toast and a network error only closes the progress dialog. In
     * both cases the list is left as it was.
     */
    public void deleteSharedUserByGuidUserId(int user_id){
        createDialog("", false);
        int [] ints = {user_id};
        HttpsApiImpl.getInstance().deleteDeviceShare(MySharedPreference.getString("user_token"), devGuid, ints,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_DEVICE", "deleteDeviceShare-result jsonObject:" + jsonObject);
                        int errorCode = jsonObject.optInt("sdkec");
                        dismissDialog();
                        if (errorCode == 0) {
                            //删除成功 刷新列表
                            checkSharedUserList();
                        } else if (errorCode == -10) {
                            String cachedToken = MySharedPreference.getString("user_token");
                            boolean isEmpty = TextUtils.isEmpty(cachedToken);
                            Activity activity = ActivityManager.getInstance()
                                    .currentActivity();
                            if (!isEmpty && activity != null && !activity.isFinishing()) {
                                ((RootActivity) activity).createLoginDialog();
                            }
                        } else if (errorCode != 0) {
                            ToastUtil.show(JVSharedUserListActivity.this, JVSharedUserListActivity.this.getResources()
                                    .getString(R.string.face_delete_failed) + ":"
                                    + HttpsErrorUtil.getInstance().getErrorValue(errorCode));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_DEVICE", "deleteDeviceShare-error:");
                        dismissDialog();
                    }
                });

    }

    /**
     * Builds a new dialog on every call. The message template gets the device id first and then
     * the account. Tapping outside or pressing back cancels without deleting.
     */
    private void showDeleteDialog(final int user_id,String userAccount) {
        if (mDeleteDialog != null)
            mDeleteDialog = null;
        // 自定义dialog
        String message = String.format(getString(R.string.delete_share_msg), devGuid, userAccount);
        mDeleteDialog = new CustomDialog.Builder(this).
                setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).
                setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete is sent before the dialog closes, and its result comes back
                        // later through the network callbacks.
                        deleteSharedUserByGuidUserId(user_id);
                        dialog.dismiss();
                    }
                }).create();
        mDeleteDialog.setCanceledOnTouchOutside(true);
        mDeleteDialog.setCancelable(true);
        if (!mDeleteDialog.isShowing()) {
            mDeleteDialog.setCustomMessage(message);
            mDeleteDialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching again on every resume means that coming back from the permission screen shows
        // the updated rights. The 300 ms delay makes the fetch run after the screen has resumed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkSharedUserList();
            }
        }, 300);

    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            backMethod();
        }
    }
    /**
     * backMethod sets the result and finishes before super.onBackPressed runs, so the caller still
     * receives userListCount.
     */
    @Override
    public void onBackPressed() {
        backMethod();
        super.onBackPressed();
    }
    /**
     * Puts the current userList size into a RESULT_OK intent as userListCount and finishes the
     * screen. For example, two remaining users return userListCount 2.
     */
    public void backMethod() {
        Intent intent = new Intent();// 数据是使用Intent返回
        intent.putExtra("userListCount", userList.size());
        setResult(RESULT_OK, intent);
        finish();
    }
}
