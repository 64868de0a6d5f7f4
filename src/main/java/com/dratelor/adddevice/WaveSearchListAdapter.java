/*
 * RecyclerView adapter that lists devices found by a wave search, each row showing a GUID and an
 * add button. Tapping add first checks DeviceUtil's device limit, then addDevice shows a dialog
 * and sends the device's user, password, checksum and nickname with the stored user token through
 * HttpsApiImpl. The response's sdkec value decides the outcome: 0 stores the device locally, posts
 * a DeviceEvent and removes the row; -10 asks the user to log in again; anything else shows a
 * mapped error. A network failure shows a generic request error toast, and the dialog is dismissed
 * on every path.
 */
package com.dratelor.adddevice;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.bean.Device;
import com.dratelor.bean.DeviceEvent;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WaveSearchListAdapter extends RecyclerView.Adapter<WaveSearchListAdapter.ViewHolder> {
    private final String TAG = "WaveSearchListAdapter";
    private List<Device> mDeviceList;
    private BaseActivity mActivity;

    public WaveSearchListAdapter(Context context) {
        // The context must be a BaseActivity, because the adapter uses its dialog methods; any
        // other context fails this cast.
        mActivity =(BaseActivity) context;
    }

    public void setDeviceList(List<Device> deviceList) {
        // The list is held by reference, so rows removed after a successful add are removed from
        // the caller's list as well.
        this.mDeviceList = deviceList;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wave_search_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // position is captured at bind time and later used to remove the row once the add
        // succeeds.
        final Device device = mDeviceList.get(position);

        holder.guid.setText(device.getGuid());
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the device limit is reached, a toast is shown and no request is sent.
                if (!DeviceUtil.isAddDeviceEnable()) {
                    ToastUtil.show(v.getContext(), R.string.add_dev_most_count);
                    return;
                }
                addDevice(position,device);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than an exception.
        return mDeviceList == null ? 0 : mDeviceList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_guid)
        TextView guid;
        @BindView(R.id.flyt_add)
        FrameLayout add;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void addDevice(final int position,final Device device) {
        mActivity.createDialog(R.string.dialog_add, false);
        HttpsApiImpl.getInstance().addDevice(MySharedPreference.getString("user_token"),
                device.getGuid(),
                device.getUser(),
                device.getPwd(),
                device.getChsum(),
                device.getNick_name(), new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_DEVICE", "addDevice-result jsonObject:"+jsonObject);

                        mActivity.dismissDialog();
                        // optInt returns 0 when sdkec is absent, so a response without that key
                        // takes the success path.
                        int sdkec = jsonObject.optInt("sdkec");
                        if (sdkec == 0) {
                            DeviceUtil.addDevice(TAG, device);
                            ToastUtil.show(mActivity, R.string.add_dev_success);

                            /**
                             * 添加设备成功时，广播
                             * */
                            DeviceEvent deviceEvent = new DeviceEvent(DeviceEvent.DEVICE_EVENT_ADD);
                            deviceEvent.setDeviceNo(device.getGuid());
                            EventBus.getDefault().post(deviceEvent);

                            // Removes by the captured position, then refreshes every row so the
                            // remaining rows are bound again with their new positions.
                            mDeviceList.remove(position);
                            notifyDataSetChanged();
                        } else if(sdkec == -10){
                            // The login dialog appears only when a token is stored and the current
                            // activity exists and is not finishing; that activity is cast to
                            // RootActivity.
                            boolean hasToken = !TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                            Activity topActivity = ActivityManager.getInstance().currentActivity();
                            if(hasToken && topActivity != null && !topActivity.isFinishing()){
                                ((RootActivity) topActivity).createLoginDialog();
                            }
                        } else {
                            // Other codes are turned into a user message by HttpsErrorUtil.
                            ToastUtil.show(mActivity, HttpsErrorUtil.getInstance().getErrorValue(sdkec));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_DEVICE", "addDevice-error:");

                        // The dialog opened in addDevice is closed here as well as in the success
                        // path, so it never stays open after a failure.
                        mActivity.dismissDialog();
                        ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.request_error));
                    }
                });
    }
}
