/*
 * Lets the user move a device onto another Wi-Fi network. initSettings reads the device index,
 * user and password from the intent, and initUi shows a progress dialog and asks the device for
 * its current network and its scanned Wi-Fi list through OctSDCardRecordUtil. Replies come back
 * through onHandler by message code: IP info fills the current-network row, and the list reply
 * fills the adapter. Tapping a row asks for a password and sends a connect request. If the device
 * accepts it, startTimer polls IP info once a second until the reported network matches the chosen
 * one or the tick limit is reached, and isSettingWifi switches what an IP-info reply means during
 * that time.
 */
package com.dratelor.play2.devsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draneto.CloudSee.play2.R;
import com.draneto.CloudSee.play2.databinding.ActivityJvdevSettingsNetBinding;
import com.dratelor.base.utils.LogUtil;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.OctSDCardRecordUtil;
import com.dratelor.encode.encodebean.OctDevInfoIP;
import com.dratelor.encode.encodebean.OctWifiListAp;
import com.dratelor.play2.ui.DeviceWifiListAdapter;
import com.dratelor.utils.EditTextUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class JVDevSettingsNetActivity extends DevSettingsBaseActivity implements BaseQuickAdapter.OnItemClickListener{
    private static final String TAG = "JVDevSettingsNetActivity";
    private DeviceWifiListAdapter wifiListAdapter;
    /**
     * Holds the networks the user can pick from after refreshWifiList has removed the current
     * network and duplicate names; positions from onItemClick index into it, so it must hold the
     * same list given to the adapter.
     */
    private ArrayList<OctWifiListAp.ResultBean.ApListBean> deviceWifiBeanArrayList;
    private String devFullNo;
    private int devType;
    private String title;
    protected int connectIndex;
    /**
     * Sent with every device request; initSettings replaces these defaults with intent extras,
     * which are null when the extras are absent.
     */
    private String pwd = "";
    private String user = "";
    /**
     * Set only by IP-info replies outside a switch; refreshWifiList uses it to drop the network
     * the device is already on.
     */
    private String currentWifiName;
    OctDevInfoIP octDevIPInfoBean;
    private ActivityJvdevSettingsNetBinding mBinding;
    /**
     * While true, IP-info replies only confirm a switch instead of redrawing the current-network
     * row; startTimer sets it, and stopTimer, setDeviceWifiSuccess and setDeviceWifiFailed clear
     * it.
     */
    private boolean isSettingWifi = false;
    private String deviceSetWifi = "";
    private Disposable subscribe;
    /**
     * Timer tick count, raised once per second and reset to zero by every stop, success or
     * failure.
     */
    private int mCurrentSeconds;
    View emptyView;

    /**
     * Ticks before a switch counts as failed; because the first tick fires at once, the limit is
     * reached about 59 seconds after startTimer.
     */
    private static final int MAX_ADD_COUNT = 60;

    private TopBarLayout topBarLayout;

    @Override
    protected void freeMe() {
    }

    @Override
    protected void initSettings() {
        // Missing int extras fall back to 0 and missing string extras to null.
        this.title = getIntent().getStringExtra("title");
        this.connectIndex = getIntent().getIntExtra("connectIndex", 0);
        this.mIndex = connectIndex;
        this.devFullNo = getIntent().getStringExtra("devFullNo");
        this.devType = getIntent().getIntExtra("devType", 0);
        this.pwd = getIntent().getStringExtra("pwd");
        this.user = getIntent().getStringExtra("user");

    }

    @Override
    protected void initUi() {
        mBinding = ActivityJvdevSettingsNetBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        topBarLayout = getTopBarView();
        if (null != topBarLayout) {
            topBarLayout.setTopBar(R.drawable.back_ic, R.drawable.ic_wifi_list_refresh_normal, title, this);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mBinding.recycleWifilist.setLayoutManager(linearLayoutManager);

        // The adapter shows this view in place of rows while it holds no items.
        emptyView = LayoutInflater.from(this).inflate(R.layout.record_videos_empty, null);
        emptyView.setBackgroundColor(getResources().getColor(R.color.color_F6F7FA));
        ImageView imageView = emptyView.findViewById(R.id.empty_iv);
        TextView textView = emptyView.findViewById(R.id.empty_tv);
        imageView.setImageResource(R.drawable.ic_no_wifi);
        textView.setText(getResources().getString(R.string.no_wifi_list));

        // Starts with no data; setListData supplies the rows once the device answers.
        wifiListAdapter = new DeviceWifiListAdapter(R.layout.item_wifi, null);
        wifiListAdapter.setOnItemClickListener(this);
        wifiListAdapter.setEmptyView(emptyView);
        mBinding.recycleWifilist.setAdapter(wifiListAdapter);
        mBinding.deviceName.setText(devFullNo);

        // The progress dialog stays up until the list reply arrives or setDeviceWifiFailed runs;
        // the IP-info reply alone does not dismiss it.
        createDialog("", true);
        getDeviceWifiInfo();
        getDeviceWifiList();
    }

    /**
     * The answer is handled by the IP-info case in onHandler, both at startup and during switch
     * polling.
     */
    private void getDeviceWifiInfo() {
        OctSDCardRecordUtil.octGetIpcIp(connectIndex, 0, user, pwd);
    }

    private void getDeviceWifiList() {
        OctSDCardRecordUtil.octGetIpcWifiList(connectIndex, 0, user, pwd);
    }

    /**
     * The connect result arrives separately in onHandler and decides whether polling starts.
     */
    private void setDeviceWifiConnect(String wifiName, String password) {
        // Remember the target network so the IP-info polling can confirm the switch
        deviceSetWifi = wifiName;
        OctSDCardRecordUtil.octSetWifiConnect(connectIndex, 0, user, pwd, wifiName, password);
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        super.onNotify(what, arg1, arg2, obj);
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        // The base class sees every message first; any exception here, including a failed cast of
        // obj, is printed instead of being rethrown.
        try {
            super.onHandler(what, arg1, arg2, obj);
            switch (what) {
                // Device IP / current Wi-Fi info
                case 3921:{
                    if (obj != null) {
                        try {
                            octDevIPInfoBean = (OctDevInfoIP) obj;
                            // During a switch, only a reported name equal to deviceSetWifi,
                            // ignoring case, counts as success; any other reply is ignored and the
                            // timer keeps polling.
                            if (isSettingWifi) {
                                if (octDevIPInfoBean.getResult().getWifi().getName() != null ) {
                                    if (octDevIPInfoBean.getResult().getWifi().getName().equalsIgnoreCase(deviceSetWifi)) {
                                        setDeviceWifiSuccess();
                                    }
                                }
                            } else {
                                // The literal string "null" is treated like a missing name, so the
                                // current-network row is hidden.
                                if (octDevIPInfoBean.getResult().getWifi().getName() != null && !"null".equalsIgnoreCase(octDevIPInfoBean.getResult().getWifi().getName())) {
                                    currentWifiName = octDevIPInfoBean.getResult().getWifi().getName();
                                    mBinding.deviceCurrentWifiLayout.setVisibility(View.VISIBLE);
                                    mBinding.deviceCurrentWifiStr.setVisibility(View.VISIBLE);
                                    mBinding.deviceCurrentWifi.setText(currentWifiName);
                                    int quality = octDevIPInfoBean.getResult().getWifi().getQuality();
                                    // Quality picks one of four icons in steps of 25. For example,
                                    // 80 gives level 5, 60 gives level 4, 30 gives level 3, and
                                    // anything under 25, including negative values, gives level 2.
                                    if (quality >= 75) {
                                        mBinding.deviceWifiSignal.setImageResource(R.drawable.ic_wifi_not_encode_5);
                                    } else if(quality >= 50 && quality < 75) {
                                        mBinding.deviceWifiSignal.setImageResource(R.drawable.ic_wifi_not_encode_4);
                                    } else if(quality >= 25 && quality < 50) {
                                        mBinding.deviceWifiSignal.setImageResource(R.drawable.ic_wifi_not_encode_3);
                                    } else {
                                        mBinding.deviceWifiSignal.setImageResource(R.drawable.ic_wifi_not_encode_2);
                                    }
                                } else {
                                    mBinding.deviceCurrentWifiLayout.setVisibility(View.GONE);
                                    mBinding.deviceCurrentWifiStr.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;
                }
                // Wi-Fi list scanned by the device
                case 3938:{
                    // Ends the progress dialog from initUi or from a refresh.
                    dismissDialog();
                    refreshWifiList((OctWifiListAp) obj);
                    break;
                }
                // Result of the Wi-Fi connect request
                case 3939:{
                    OctWifiListAp bean = (OctWifiListAp) obj;
                    // Code 0 only means the device accepted the request; the timer's polling
                    // confirms the switch later. Any other code fails at once.
                    if (bean.getError().getErrorcode() == 0) {
                        startTimer();
                    } else {
                        setDeviceWifiFailed();
                    }
                    break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Works in two passes. First it removes the first entry whose name equals currentWifiName,
     * ignoring case, then it keeps only the first entry of each name, ignoring case. For example,
     * [Home, Office, home, Cafe] with current network Office becomes [Home, Cafe].
     */
    private void refreshWifiList(OctWifiListAp obj) {
        try {
            deviceWifiBeanArrayList = (ArrayList<OctWifiListAp.ResultBean.ApListBean>) obj.getResult().getApList();
            if (deviceWifiBeanArrayList != null && deviceWifiBeanArrayList.size() > 0) {
                for (int i = 0; i < deviceWifiBeanArrayList.size(); i++) {
                    if (null != currentWifiName && currentWifiName
                            .equalsIgnoreCase(deviceWifiBeanArrayList.get(i).getName())) {
                        deviceWifiBeanArrayList.remove(i);
                        break;
                    }
                }
            }
            // A null list becomes empty, so setListData still runs and the empty view shows.
            if (deviceWifiBeanArrayList == null) {
                deviceWifiBeanArrayList = new ArrayList<>();
            }
            ArrayList<OctWifiListAp.ResultBean.ApListBean> tempList = new ArrayList<>();
            for (OctWifiListAp.ResultBean.ApListBean bean : deviceWifiBeanArrayList) {
                boolean isExist = false;
                for (int i = 0; i < tempList.size(); i++) {
                    if (bean.getName().equalsIgnoreCase(tempList.get(i).getName())) {
                        isExist = true;
                    }
                }
                if (!isExist) {
                    tempList.add(bean);
                }
            }
            // The field is replaced by the deduplicated list so that dialog positions match
            // adapter rows.
            deviceWifiBeanArrayList = tempList;

            setListData(tempList);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setListData(ArrayList<OctWifiListAp.ResultBean.ApListBean> deviceWifiBeanArrayList) {
        // Hides the choosable-networks header when nothing is left to pick.
        if (deviceWifiBeanArrayList == null || deviceWifiBeanArrayList.size() == 0){
            mBinding.canChooseWifi.setVisibility(View.GONE);

        }else {
            mBinding.canChooseWifi.setVisibility(View.VISIBLE);
        }
        wifiListAdapter.setNewData(deviceWifiBeanArrayList);

        wifiListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.left_btn) {
            onBackPressed();
        } else if (id == R.id.right_btn || id == R.id.right_textview_extend) {
            createDialog("", true);
            getDeviceWifiInfo();
            getDeviceWifiList();
        }
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        showEditDialog(position);
    }

    CustomDialog mEditDialog = null;
    /**
     * The position comes from the tapped row and indexes deviceWifiBeanArrayList.
     */
    private void showEditDialog(final int position) {
        // show Wi-Fi password dialog
        if (mEditDialog != null) {
            mEditDialog = null;
        }

        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.dialog_modify_channel, null);
        EditText newNameET = contentView.findViewById(R.id.et_channel_nickname);
        newNameET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newNameET.setHint(getString(R.string.login_hint_password));
        // The field is masked as a password, and EditTextUtil blocks copying its text.
        EditTextUtil.disableCopy(newNameET);

        mEditDialog = new CustomDialog.Builder(this)
                .setTitle(getResources().getString(R.string.login_hint_password))
                .setContentView(contentView)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog,
                                        int which) {
                        try {
                            dialog.dismiss();
                            createDialog("", true);
                            // The name is read from the current list when the user confirms, not
                            // when the row was tapped.
                            String name = deviceWifiBeanArrayList.get(position).getName();
                            String editable = newNameET.getText().toString();
                            // The progress dialog stays up until the connect reply fails or the
                            // polling ends.
                            setDeviceWifiConnect(name, editable);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                })
                .create();
        // The dialog can only close through its buttons, so every exit runs one of the two
        // listeners.
        mEditDialog.setCanceledOnTouchOutside(false);
        mEditDialog.setCancelable(false);
        if (!mEditDialog.isShowing()) {
            mEditDialog.show();
        }
    }

    /*
     * Established Timer
     * */
    public void startTimer() {
        // The flag switches IP-info handling into matching mode. interval(0, 1s) emits at once, so
        // the counter reads 1 on the first tick. IP info is polled when the count is above 10,
        // below 60 and divisible by 4: at 12, 16 and so on up to 56, twelve polls in all. At 60
        // the timer stops and the switch is reported as failed.
        isSettingWifi = true;
        mCurrentSeconds = 0;
        // The Disposable is kept so stopTimer and onDestroy can cancel the interval.
        subscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long observable) throws Exception {
                        mCurrentSeconds++;
                        LogUtil.info(TAG, "mCurrentSeconds="+mCurrentSeconds);
                        if (mCurrentSeconds > 10 && mCurrentSeconds < MAX_ADD_COUNT && mCurrentSeconds % 4 == 0) {
                            LogUtil.info(TAG, "getDeviceWifiInfo-start");
                            getDeviceWifiInfo();
                        }
                        if (mCurrentSeconds >= MAX_ADD_COUNT) {
                            stopTimer();
                            setDeviceWifiFailed();
                        }
                    }
                });
    }

    /*
     * Stop the timer
     * */
    public void stopTimer(){
        mCurrentSeconds = 0;
        isSettingWifi = false;
        // The null check lets stopTimer run more than once without error.
        if (null != subscribe) {
            subscribe.dispose();
            subscribe = null;
        }
    }

    /**
     * Finishing the activity ends the flow; the still-running interval is disposed in onDestroy.
     */
    public void setDeviceWifiSuccess(){
        mCurrentSeconds = 0;
        isSettingWifi = false;
        ToastUtil.show(this, R.string.str_device_net_setting_success);
        this.finish();
    }

    /**
     * The activity stays open so the user can pick again. On timeout, stopTimer has already
     * cancelled the interval; a rejected request never started one.
     */
    public void setDeviceWifiFailed(){
        mCurrentSeconds = 0;
        isSettingWifi = false;
        dismissDialog();
        ToastUtil.show(this, R.string.str_device_net_setting_failed);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interval from polling after the activity is gone, including after
        // setDeviceWifiSuccess finishes it.
        if (null != subscribe) {
            subscribe.dispose();
            subscribe = null;
        }
    }

}
