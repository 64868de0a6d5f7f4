/*
 * Lets a guest reach a device either by its number or by a LAN IP address or domain plus port; the
 * "mode" intent extra picks which one. The form is filled from the most recent saved record. Saved
 * records appear in one dropdown popup and protocol names in another. Pressing Connect validates
 * the form, then obtains a channel count from a saved record, from LAN broadcast or OCT query
 * results handled in onHandler, or from a dialog where the user types it. jump moves the record to
 * the end of the history list and passes the form as string parameters to the play screen, and
 * saveSettings writes that list to preferences under a key chosen by the mode. mChannelCount is
 * shared state: -1 means unknown, and editing the number field resets it to -1.
 */
package com.dratelor.login;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ScreenUtil;
import com.dratelor.base.utils.SimpleTask;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.LanConnBean;
import com.dratelor.bean.LanConnEvent;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.NetWorkUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.OctFunctionUtil;
import com.dratelor.encode.encodebean.BroadBean;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.modularization.PlayBridgeUtil;
import com.dratelor.person.consts.OEMConsts;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 功    能：访客设备连接详情
 */
public class JVGuestDeviceConnDetailActivity extends BaseActivity {
    /**
     * Compared with the "mode" intent extra in initSettings; a missing extra defaults to this
     * value, and any value other than IP_CONN also gives number mode.
     */
    public static int NUMBER_CONN = 1; // 设备号连接
    public static int IP_CONN = 2; // 局域网IP连接

    @BindView(R.id.et_number)
    EditText mEtNumber;
    @BindView(R.id.iv_dropdown)
    ImageView mDropDown;
    @BindView(R.id.cloud_protocol_dropdown)
    ImageView cpDropDown;
    @BindView(R.id.cloud_protocol)
    EditText mEtCloudProtocol;
    @BindView(R.id.et_port)
    EditText mEtPort;
    @BindView(R.id.et_user)
    EditText mEtUser;
    @BindView(R.id.et_pwd)
    EditText mEtPwd;
    @BindView(R.id.tv_warn)
    TextView mWarn;
    @BindView(R.id.btn_conn)
    Button connectBtn;

    @BindView(R.id.cloud_protocol_layout)
    RelativeLayout cpLayout;
    @BindView(R.id.rlyt_number)
    RelativeLayout mNumberRlyt;
    private TopBarLayout mTopBarView;
    private PopupWindow mPopupWindow;
    private PopupWindow cpPopupWindow;
    /**
     * Connection history, oldest first; the last entry is the most recent and is restored into the
     * form. handleEventBus indexes it with event positions, so the adapter's rows must stay in
     * this order.
     */
    private List<LanConnBean> mList;
    /**
     * Fixed once in initSettings; it selects the title, the validation path, the discovery path
     * and the preference key used for history.
     */
    private boolean isIpConn;

    /**
     * Snapshot of the form taken during validation; the discovery callbacks and jump read these
     * fields instead of the live EditTexts.
     */
    private String mFormNumber;
    private String mFormUser;
    private String mFormPwd;
    /**
     * Stays 0 in number mode unless a broadcast reply supplies the device's port.
     */
    private int mFormPort;
    private static final String TAG = "JVGuestDeviceConnDetailActivity";
    private LanConnAdapter mLanAdapter;
    /**
     * 根据域名获取到的IP地址
     */
    private String mIpByDomain;
    /**
     * 设备号获取到的IP地址
     */
    private String mIpByNumber;
    /**
     * True when the IP-mode input passed CommonUtil.checkDomain; jump then sends mIpByDomain
     * instead of the typed text.
     */
    private boolean isDomain;
    /**
     * Index 0 is the default protocol; any other index is treated as the OCT protocol, and saved
     * records store 0 or 1 as an index into this array.
     */
    private String[] proArray;
    /**
     * Chooses the OCT play route in IP mode only; number mode decides by RegularUtil.isOctDev on
     * the number itself.
     */
    private boolean octProtocol = false;//当前协议是否是八代机

    @Override
    protected void initSettings() {
        // Paired with the unregister in freeMe; LanConnEvent posts arrive in handleEventBus.
        EventBus.getDefault().register(this);
        // Example: mode 2 gives IP mode, while a missing extra falls back to NUMBER_CONN, which is
        // 1, and gives number mode.
        isIpConn = getIntent().getIntExtra("mode", NUMBER_CONN) == IP_CONN;
        doPlaySettings();
        // initDatas and buildCPPopupWindow both index this array.
        proArray = getResources().getStringArray(R.array.array_cloud_protocol);

    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_guest_device_conn_detail);
        // Binding must follow setContentView, because the @BindView fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
        mTopBarView = this.getTopBarView();
        if (isIpConn) {
            mTopBarView.setTopBar(R.drawable.selector_back_icon,
                    -1, R.string.guest_ip_conn, this);
            mEtNumber.setHint(R.string.guest_hint_ip);
            mEtPort.setVisibility(View.VISIBLE);
        } else {
            mTopBarView.setTopBar(R.drawable.selector_back_icon,
                    -1, R.string.guest_number_conn, this);
        }
        // Defaults for a new form; initDatas may overwrite them from the last saved record.
        mEtPort.setText("9101");
        mEtUser.setText("admin");
        mEtPwd.setText("");
        connectBtn.setOnClickListener(this);
        mDropDown.setOnClickListener(this);
        cpDropDown.setOnClickListener(this);

        // The protocol row is shown only in IP mode; number mode instead gives the number row a
        // top margin.
        if (isIpConn) {
            cpLayout.setVisibility(View.VISIBLE);
        }else{
            int normalMarginSpace = getResources().getDimensionPixelSize(R.dimen.margin_30);
            CommonUtil.setMargins(mNumberRlyt,0,normalMarginSpace,0,0);
        }
        // Builds the protocol popup after initDatas has set the default protocol text.
        initDatas();
        buildCPPopupWindow();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // left_btn is the top bar's back button, because setTopBar received this activity as its
        // listener.
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.btn_conn) {
            // Clears any earlier warning before the new validation, so only the first failing
            // check is shown.
            hiddenWarn();
            if (isIpConn) {
                checkIpForm();
            } else {
                checkNumberForm();
            }
        } else if (id == R.id.iv_dropdown) {
            showPopupWindow();

        }else if (id == R.id.cloud_protocol_dropdown){
            showCPPopupWindow();
        }
    }

    private void doPlaySettings() {
        // Sends storage paths and saved display flags as strings to the play module; isApEnable is
        // the inverse of OEMConsts.BOOLEAN_HIDDEN_AP.
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("module", "app");
        paramMap.put("capturePath", AppConsts.CAPTURE_PATH);
        paramMap.put("videoPath", AppConsts.VIDEO_PATH);
        paramMap.put("videoDownloadPath", AppConsts.DOWNLOAD_VIDEO_PATH);
        paramMap.put("scenePath", AppConsts.SCENE_PATH);
        paramMap.put("LITTLE", String.valueOf(MySharedPreference.getBoolean("LITTLE")));
        paramMap.put("PlayVer2Hor", String.valueOf(MySharedPreference.getBoolean("PlayVer2Hor", false)));
        paramMap.put("PlayDeviceMode", String.valueOf(MySharedPreference.getBoolean("PlayDeviceMode", false)));
        paramMap.put("DeviceScene", String.valueOf(MySharedPreference.getBoolean("DeviceScene", false)));
        paramMap.put("isApEnable", (OEMConsts.BOOLEAN_HIDDEN_AP ? "false" : "true"));

        PlayBridgeUtil.doPlaySettings(JVGuestDeviceConnDetailActivity.this, paramMap);
    }

    /**
     * 初始化历史连接记录和输入框
     */
    private void initDatas() {
        // Resets the protocol to the default before a saved record may replace it.
        octProtocol = false;
        mEtCloudProtocol.setText(proArray[0]);
        if (isIpConn){
            // Parses the saved JSON history for the current mode; the result can be null, which
            // the next check replaces with an empty list.
            mList = JSON.parseArray(MySharedPreference.getString("LAN_CONN_IP"), LanConnBean.class);
        }else{
            mList = JSON.parseArray(MySharedPreference.getString("LAN_CONN_NUMBER"), LanConnBean.class);
        }

        if (mList == null) {
            mList = new ArrayList<LanConnBean>();
        }
        // The history popup is built only when records exist; otherwise the dropdown arrow is
        // hidden, so showPopupWindow cannot be reached with a null adapter.
        if (mList.size() > 0) {
            buildPopupWindow();
            int size = mList.size();
            // Restores the newest record. The TextWatcher is added only afterwards, so these
            // setText calls neither reset the channel count nor the user fields.
            LanConnBean bean = mList.get(size - 1);
            mEtNumber.setText(bean.getNumber());
            mEtPort.setText(String.valueOf(bean.getPort()));
            mEtUser.setText(bean.getUser());
            mEtPwd.setText(bean.getPwd());
            // The saved protocol index selects the displayed name; example: 1 shows proArray[1]
            // and sets octProtocol.
            mEtCloudProtocol.setText(proArray[bean.getProtocol()]);
            if (bean.getProtocol() == 1) {
                octProtocol = true;
            }else{
                octProtocol = false;
            }
            // A restored count lets checkIpForm skip discovery if the number field is not edited
            // before connecting.
            mChannelCount = bean.getCount();
        } else {
            mDropDown.setVisibility(View.GONE);
        }
        mEtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // In IP mode typing never changes the protocol; the protocol popup sets it
                // instead.
                if (isIpConn){
                    return;
                }
                // In number mode every non-empty edit derives octProtocol from the number and
                // resets user and password to "admin" and empty.
                if (s != null && s.length() > 0) {
                    if (!RegularUtil.isOctDev(s.toString())){
                        octProtocol = false;
                        mEtUser.setText("admin");
                        mEtPwd.setText("");
                    }else {
                        octProtocol = true;
                        mEtUser.setText("admin");
                        mEtPwd.setText("");
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, in either mode, marks the channel count unknown, so a count saved for
                // another device is not reused.
                mChannelCount = -1;
                // Clearing the number also clears port, user and password.
                if (s.length() <= 0) {
                    mEtPort.setText("");
                    mEtUser.setText("");
                    mEtPwd.setText("");
                }

            }
        });
    }

    /**
     * 创建PopupWindow
     */
    private void buildPopupWindow() {
        // A popup that is already showing is kept, together with its adapter.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.listview_widget, null);
        int width = getResources().getDimensionPixelSize(R.dimen.width_300);
        mPopupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView listview = (ListView) contentView.findViewById(R.id.listview);
        listview.setBackgroundResource(R.drawable.bg_lan_conn_dropdown);


        // The adapter receives the same list object, so additions made in jump and removals made
        // in handleEventBus affect both.
        mLanAdapter = new LanConnAdapter(mList);
        listview.setAdapter(mLanAdapter);
        // Focusable plus a background and outside touch let a tap outside the popup close it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
        // 点击外部消失
        mPopupWindow.setOutsideTouchable(true);

        // Dismissal by an outside touch also runs the reverse arrow rotation.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                dismissPopupWindow();
            }
        });
    }

    /**
     * Builds the protocol chooser from proArray; picking an item sets the protocol text,
     * octProtocol, a default port and the default credentials.
     */
    private void buildCPPopupWindow() {
        if (cpPopupWindow != null && cpPopupWindow.isShowing()) {
            return;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.listview_widget, null);
        int width = getResources().getDimensionPixelSize(R.dimen.width_300);
        cpPopupWindow = new PopupWindow(contentView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView listview = (ListView) contentView.findViewById(R.id.listview);
        listview.setBackgroundResource(R.drawable.bg_lan_conn_dropdown);

        // Each row maps the protocol name under "proName" into the item layout's tv_user view.
        List<Map<String, String>> data = new ArrayList<Map<String,String>>();
        for (int i = 0; i < proArray.length; i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("proName", proArray[i]);
            data.add(map);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, data, R.layout.item_dropdown_lan_conn,
                new String[] { "proName" }, new int[] { R.id.tv_user});

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                MyLog.e("mEtCloudProtocol","i="+position);
                mEtCloudProtocol.setText(proArray[position]);
                // Position 0 is the default protocol with port 9101; any other position counts as
                // OCT with port 18320.
                if (position == 0) {
                    octProtocol = false;
                    mEtPort.setText("9101");
                    mEtUser.setText("admin");
                    mEtPwd.setText("");

                }else {
                    octProtocol = true;
                    mEtPort.setText("18320");
                    mEtUser.setText("admin");
                    mEtPwd.setText("");
                }

                dismissCPPopupWindow();
            }
        });

        listview.setAdapter(adapter);

        cpPopupWindow.setFocusable(true);
        cpPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
        // 点击外部消失
        cpPopupWindow.setOutsideTouchable(true);

        cpPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                dismissCPPopupWindow();
            }
        });
    }

    /**
     * Works as a toggle: a tap while the popup is showing only closes it.
     */
    private void showPopupWindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            if (mPopupWindow != null && mPopupWindow.isShowing()) {
                dismissPopupWindow();
            }
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_180);
        // fillAfter keeps the arrow rotated until dismissPopupWindow plays the reverse animation.
        anim.setFillAfter(true);
        mDropDown.startAnimation(anim);
        // Passes the current input to the adapter and refreshes it before showing, so the list
        // reflects what is typed now.
        mLanAdapter.setCurrentName(mEtNumber.getText().toString().trim());
        mLanAdapter.notifyDataSetChanged();

        // dp2px(15) divided by -1 gives a 15 dp shift to the left of the number field.
        mPopupWindow.showAsDropDown(mEtNumber,
                ScreenUtil.dp2px(15) / (-1), 0);
    }

    /**
     * Assumes buildPopupWindow has already created mPopupWindow.
     */
    private void dismissPopupWindow() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_ccw_180);
        mDropDown.startAnimation(anim);
        mPopupWindow.dismiss();
    }

    private void showCPPopupWindow() {
        if (cpPopupWindow != null && cpPopupWindow.isShowing()) {
            if (cpPopupWindow != null && cpPopupWindow.isShowing()) {
                dismissCPPopupWindow();
            }
            return;
        }
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_180);
        anim.setFillAfter(true);
        cpDropDown.startAnimation(anim);

        cpPopupWindow.showAsDropDown(mEtCloudProtocol,
                ScreenUtil.dp2px(15) / (-1), 0);
    }

    private void dismissCPPopupWindow() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate_ccw_180);
        cpDropDown.startAnimation(anim);
        cpPopupWindow.dismiss();
    }

    /**
     * 验证设备号连接
     */
    private void checkNumberForm() {
        // Checks run in order and stop at the first failure; when all pass, discovery runs even if
        // a channel count is known.
        MyLog.v(TAG, "check number form.");

        // Numbers are uppercased, so saved records and comparisons use upper case.
        mFormNumber = mEtNumber.getText().toString().trim().toUpperCase();
        mFormUser = mEtUser.getText().toString().trim();
        mFormPwd = mEtPwd.getText().toString().trim();

        if (TextUtils.isEmpty(mFormNumber)) {
            showWarn(R.string.guest_hint_number);
            return;
        }
        if (!RegularUtil.checkYSTNum(mFormNumber)) {
            showWarn(R.string.add_dev_yst_id_error);
            return;
        }
        if (TextUtils.isEmpty(mFormUser)) {
            showWarn(R.string.guest_hint_user);
            return;
        }
        if (!RegularUtil.checkDeviceUsername(mFormUser)) {
            showWarn(R.string.device_user_format_error);
            return;
        }
        if (!RegularUtil.checkAddDevPwd(mFormPwd)) {
            showWarn(R.string.device_pass_format_error);
            return;
        }
        getChannel();
    }

    /**
     * 验证IP连接
     */
    private void checkIpForm() {
        // Unlike number mode, the address is not uppercased; a domain or an IP literal is
        // accepted.
        MyLog.v(TAG, "check ip form.");

        boolean isIP = false;

        mFormNumber = mEtNumber.getText().toString().trim();
        String port = mEtPort.getText().toString().trim();
        mFormUser = mEtUser.getText().toString().trim();
        mFormPwd = mEtPwd.getText().toString().trim();

        if (TextUtils.isEmpty(mFormNumber)) {
            showWarn(R.string.guest_hint_ip);
            return;
        }
        if (TextUtils.isEmpty(port)) {
            showWarn(R.string.guest_hint_port);
            return;
        }
        if (TextUtils.isEmpty(mFormUser)) {
            showWarn(R.string.guest_hint_user);
            return;
        }
        // For an IP literal the stale resolved address is cleared; a domain drops any known
        // channel count, so every connect resolves it again.
        if (!CommonUtil.checkDomain(mFormNumber)) { // 不是域名
            isDomain = false;
            mIpByDomain = null;
            isIP = CommonUtil.isIP(mFormNumber);
            if (!isIP) {
                showWarn(R.string.guest_tip_ip_illegal);
                return;
            }
        } else {
            isDomain = true;
            mChannelCount = -1;
        }

        if (!RegularUtil.checkPortNum(port)) {
            showWarn(R.string.guest_tip_port_illegal);
            return;
        }
        if (!RegularUtil.checkDeviceUsername(mFormUser)) {
            showWarn(R.string.device_user_format_error);
            return;
        }
        if (!RegularUtil.checkAddDevPwd(mFormPwd)) {
            showWarn(R.string.device_pass_format_error);
            return;
        }
        // Parsed only after checkPortNum has accepted the text.
        mFormPort = Integer.parseInt(port);
        // A count known from a restored or selected record, or from earlier discovery, skips
        // discovery. Example: restore a record with count 4 and press Connect without editing, and
        // jump runs at once.
        if (mChannelCount != -1) {
            MyLog.v(TAG, "number exists, use save's channel count:" + mChannelCount);
            jump();
            return;
        }

        getChannel();
    }

    private void hiddenWarn() {
        mWarn.setVisibility(View.INVISIBLE);
    }

    private void showWarn(int msgId) {
        mWarn.setText(msgId);
        mWarn.setVisibility(View.VISIBLE);
    }

    /**
     * Starts channel discovery for the current mode; the asynchronous results are handled in
     * onHandler, and each path ends in jump or in showChannelDialog.
     */
    private void getChannel() {
        MyLog.v(TAG, "get channel start.");
        if (isIpConn) {
            // A domain is resolved first also without Wi-Fi, so that its address is connected.
            if (NetWorkUtil.isWifiAvailable() || isDomain) {
                MyLog.v(TAG, "get channel method:broadcast");
                // The progress dialog stays open until onHandler gets a result or the domain
                // lookup fails.
                createDialog("", false);
                if (isDomain) {
                    BackgroundHandler.execute(new SimpleTask() {
                        @Override
                        public void doInBackground() {
                            // Resolution runs in the background; onFinish then decides between
                            // broadcast search, the manual dialog and an error.
                            mIpByDomain = CommonUtil.getIpAddress(mFormNumber);
                            MyLog.v(TAG, "parse domain is:" + mIpByDomain);
                        }

                        @Override
                        public void onFinish(boolean result) {
                            if (!TextUtils.isEmpty(mIpByDomain) && CommonUtil.isIP(mIpByDomain)) {
                                if (!NetWorkUtil.isWifiAvailable()) {
                                    dismissDialog();
                                    showChannelDialog();
                                    return;
                                }
                                FunctionUtil.searchAllLanDev();
                            } else {
                                dismissDialog();
                                showWarn(R.string.guest_tip_ip_illegal);
                            }
                        }
                    });
                } else {
                    FunctionUtil.searchAllLanDev();
                }
            } else {
                MyLog.v(TAG, "get channel method:dialog");
                showChannelDialog();
            }

        } else {
            // Clears results of an earlier attempt, so jump uses a broadcast address only when it
            // came from this search.
            mIpByNumber = null;
            mFormPort = 0;
            String group = CommonUtil.getGroup(mFormNumber);
            // Group "H" devices are treated as single-channel and connect without searching.
            if (TextUtils.equals(group, "H")) {
                mChannelCount = 1;
                MyLog.v(TAG, "H Device.");
                jump();
                return;
            }

            if (NetWorkUtil.isWifiAvailable()) {
                MyLog.v(TAG, "get channel method:broadcast");
                createDialog("", false);
                // OCT numbers are queried by serial on a new thread, with the answer handled in
                // onHandler under JVOctConst.OCT_GET_DEV_INFO_BY_SERV; other numbers use the LAN
                // broadcast.
                if (RegularUtil.isOctDev(mFormNumber)) {
                    new Thread() {
                        public void run() {
                            super.run();
                            OctFunctionUtil.octGetDevInfoBySer(new String[] { mFormNumber });
                        }
                    }.start();
                } else {
                    FunctionUtil.searchAllLanDev();
                }
            } else {
                MyLog.v(TAG, "get channel method:dialog");
                showChannelDialog();
            }
        }
    }

    /**
     * Saves the connection in history and opens the play screen with the form values.
     */
    private void jump() {
        if (mList != null) {
            // 先查看是否已经有同样的记录，有的话需要删除原有的
            int index = -1;
            int size = mList.size();
            // Finds an earlier record with exactly the same number. Removing it and appending a
            // new one makes this connection the newest; example: [A, B, C] and connecting to B
            // gives [A, C, B].
            for (int i = 0; i < size; i++) {
                LanConnBean bean = mList.get(i);
                if (bean.getNumber().equals(mFormNumber)) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                mList.remove(index);
            }
            LanConnBean oldestBean = new LanConnBean();
            oldestBean.setNumber(mFormNumber);
            oldestBean.setPort(mFormPort);
            oldestBean.setUser(mFormUser);
            oldestBean.setPwd(mFormPwd);
            oldestBean.setCount(mChannelCount);
            oldestBean.setTime(System.currentTimeMillis());
            String nowProtocol = mEtCloudProtocol.getText().toString().trim();
            // Stores 0 when the shown protocol text equals proArray[0], otherwise 1.
            oldestBean.setProtocol(proArray[0].equals(nowProtocol)?0:1);


            mList.add(oldestBean);

        }
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("isLanFunction", "true");

        paramMap.put("isIpConn", String.valueOf(isIpConn));
        if (isIpConn) {
            if (!isDomain) {
                paramMap.put("mFormNumber", mFormNumber);
            } else {
                paramMap.put("mFormNumber", mIpByDomain);
            }
        } else {
            // When a broadcast reply supplied an address, the number connection becomes an IP
            // connection to that address and port, and isIpConn is overridden.
            if (TextUtils.isEmpty(mIpByNumber)) {
                paramMap.put("mFormNumber", mFormNumber);
            } else {
                paramMap.put("mFormNumber", mIpByNumber);
                paramMap.put("isIpConn", "true");
            }

        }
        paramMap.put("mFormPort", String.valueOf(mFormPort));
        paramMap.put("mFormUser", mFormUser);
        paramMap.put("mFormPwd", mFormPwd);
        paramMap.put("mChannelCount", String.valueOf(mChannelCount));
        // IP mode follows the chosen protocol; number mode decides OCT from the number itself.
        if (isIpConn) {
            if (octProtocol){
                PlayBridgeUtil.jumpOctPlayFromGuest(JVGuestDeviceConnDetailActivity.this,paramMap);
            }else {
                PlayBridgeUtil.jumpPlayFromGuest(JVGuestDeviceConnDetailActivity.this,paramMap);
            }
        } else {
            if (RegularUtil.isOctDev(mFormNumber)){
                PlayBridgeUtil.jumpOctPlayFromGuest(JVGuestDeviceConnDetailActivity.this,paramMap);
            }else {
                PlayBridgeUtil.jumpPlayFromGuest(JVGuestDeviceConnDetailActivity.this,paramMap);
            }
        }


    }

    /**
     * Runs on the main thread, and event indexes are positions in mList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(LanConnEvent event) {
        switch (event.getEventTag()) {
            case 0: // 选中某条记录
                LanConnBean bean = mList.get(event.getIndex());
                // Setting the number fires the TextWatcher, which resets the count and, in number
                // mode, the user fields; the following lines overwrite those values, so this order
                // must stay.
                mEtNumber.setText(bean.getNumber());
                mEtPort.setText(String.valueOf(bean.getPort()));
                mEtUser.setText(bean.getUser());
                mEtPwd.setText(bean.getPwd());
                mEtCloudProtocol.setText(proArray[bean.getProtocol()]);
                octProtocol = bean.getProtocol() == 1;
                mChannelCount = bean.getCount();

                dismissPopupWindow();
                break;
            case 1:
                dismissPopupWindow();
                break;
            case 2: // 删除某条记录
                // The record is read before removal, so it can be compared with the current input.
                // In number mode the input is uppercased because numbers are saved in upper case.
                LanConnBean deleteBean = mList.get(event.getIndex());
                String name = mEtNumber.getText().toString().trim();
                if (!isIpConn) {
                    name = name.toUpperCase();
                }
                // Deleting the record shown in the form also clears the form and resets the
                // protocol and the count.
                if (TextUtils.equals(name, deleteBean.getNumber())) { // 删除当前选中项
                    mEtNumber.setText("");
                    mEtPort.setText("");
                    mEtUser.setText("");
                    mEtPwd.setText("");
                    mEtCloudProtocol.setText(proArray[0]);
                    mChannelCount = -1;
                }
                // The adapter gets the list again and is refreshed, so its positions keep matching
                // mList.
                mList.remove(event.getIndex());
                mLanAdapter.setList(mList);
                mLanAdapter.notifyDataSetChanged();

                // With no records left, the popup closes and the arrow is hidden, as in initDatas.
                if (mList != null && mList.size() == 0) { // 删除到没有记录了，则消失popup，隐藏下拉按钮
                    dismissPopupWindow();
                    mDropDown.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private CustomDialog mChannelDialog;

    /**
     * Builds a new dialog on each call; the user enters the channel count by hand when discovery
     * is not possible or fails.
     */
    private void showChannelDialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_channel_count, null);
        final EditText channelCount = (EditText) contentView.findViewById(R.id.et_channel);
        final TextView warn = (TextView) contentView.findViewById(R.id.tv_warn);
        mChannelDialog = new CustomDialog.Builder(this)
                .setTitle(R.string.add_dev_input_channel)
                .setContentView(contentView)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String countStr = channelCount.getText().toString().trim();
                        if (TextUtils.isEmpty(countStr)) {
                            warn.setText(R.string.add_dev_channel_not_empty);
                            warn.setVisibility(View.VISIBLE);
                            return;
                        }
                        if (!TextUtils.isDigitsOnly(countStr)) {
                            warn.setText(R.string.add_dev_channel_digit_only);
                            warn.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Example: "007" gives the illegal warning and "100" the greater-than-64
                        // warning; each case returns before dismiss.
                        if (countStr.length() > 2) {
                            if (countStr.startsWith("0")) {
                                warn.setText(R.string.add_dev_channel_illegal);
                                warn.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                warn.setText(R.string.add_dev_channel_count_greater_than_64);
                                warn.setVisibility(View.VISIBLE);
                                return;
                            }
                        }
                        // Example: "08" is illegal because of its leading zero.
                        if (countStr.length() == 2 && countStr.startsWith("0")) {
                            warn.setText(R.string.add_dev_channel_illegal);
                            warn.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Only "0" can reach this check, since the checks above reject longer
                        // forms with leading zeros.
                        if (Integer.parseInt(countStr) < 1) {
                            warn.setText(R.string.add_dev_channel_count_less_than_1);
                            warn.setVisibility(View.VISIBLE);
                            return;
                        }
                        // Example: "65" is rejected and "16" accepted, which sets the count and
                        // calls jump.
                        if (Integer.parseInt(countStr) > 64) {
                            warn.setText(R.string.add_dev_channel_count_greater_than_64);
                            warn.setVisibility(View.VISIBLE);
                            return;
                        }
                        dialog.dismiss();

                        mChannelCount = Integer.parseInt(countStr);
                        MyLog.v(TAG, "get channel end. count:" + mChannelCount);

                        jump();
                    }
                })
                .create();
        mChannelDialog.setCanceledOnTouchOutside(true);
        mChannelDialog.setCancelable(true);
        if (!mChannelDialog.isShowing()) {
            mChannelDialog.show();
        }
    }

    /**
     * 当前设备的通道数，-1表示未知
     */
    private int mChannelCount = -1;

    @Override
    protected void saveSettings() {
        // The whole list is written as JSON under the mode's key, so number and IP history are
        // kept apart.
        if (isIpConn) {
            MySharedPreference.putString("LAN_CONN_IP", JSON.toJSONString(mList));
        } else {
            MySharedPreference.putString("LAN_CONN_NUMBER", JSON.toJSONString(mList));
        }

    }

    /**
     * Ends the EventBus registration made in initSettings.
     */
    @Override
    protected void freeMe() {
        // 释放资源
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        // Passes the notification fields unchanged to handler as a Message.
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

        switch (what) {

            // A nonzero arg1 is handled as the end of the search: a count set by a matching reply
            // leads to jump, and no count leads to the manual dialog.
            case 4087: // 局域网广播结果

                if (arg1 != 0) {
                    dismissDialog();
                    if (mChannelCount != -1) {
                        MyLog.v(TAG, "get channel end. count:" + mChannelCount);
                        jump();
                    } else {
                        MyLog.e(TAG, "get channel by broadcast failed, use dialog.");
                        showChannelDialog();
                    }

                    return;
                }

                BroadBean broadBean = (BroadBean) obj;
                String broadNum = broadBean.getYstNum();
                String broadIP = broadBean.getDevIp();
                int broadPort = broadBean.getDevPort();
                MyLog.v(TAG, "number:" + broadNum);
                MyLog.v(TAG, "ip:" + broadIP);
                MyLog.v(TAG, "port:" + broadPort);
                // Replies for other devices are ignored; a match only stores the count and waits
                // for the end signal. In number mode the number is compared ignoring case, and the
                // reply's IP and port are kept when both are present.
                if (!isIpConn) {
                    if (broadNum.equalsIgnoreCase(mFormNumber)) {
                        MyLog.v(TAG, "get channel count success.");
                        mChannelCount = broadBean.getChannelNum();// 获取通道数
                        if (!TextUtils.isEmpty(broadIP) && broadPort != 0) {
                            mIpByNumber = broadIP;
                            mFormPort = broadPort;
                        }
                    } else {
                        return;
                    }
                } else {
                    // In IP mode a reply matches by the typed IP or by the address resolved from
                    // the domain.
                    if (broadIP.equalsIgnoreCase(mFormNumber)
                            || broadIP.equalsIgnoreCase(mIpByDomain)) {
                        MyLog.v(TAG, "get channel count success.");
                        mChannelCount = broadBean.getChannelNum();// 获取通道数
                    } else {
                        return;
                    }
                }
                break;

            case JVOctConst.OCT_GET_DEV_INFO_BY_SERV: // 八代设备按序列号获取设备信息结果
                MyLog.e(TAG, "CloudSEE_OCT_OCT_GET_DEV_INFO_BY_SERV:" + "what=" + what + ";arg1=" + arg1 + ";arg2="
                        + arg2 + ";obj=" + obj.toString());
                try {
                    // Accepts only a result whose dev_num is 1 and whose list has one entry, with
                    // uoid_eid equal to the number ignoring case and a positive channel_num; every
                    // other result and any parse exception falls back to the dialog.
                    JSONObject jsonObj = JSONObject.parseObject(obj.toString());
                    JSONArray jsonArray = new JSONArray(jsonObj.getString("dev_list"));
                    int devNum = jsonObj.getInteger("dev_num");
                    if (devNum == 1 && jsonArray.length() == 1) {
                        org.json.JSONObject json = jsonArray.getJSONObject(0);
                        String eid = json.getString("uoid_eid");
                        int channelNum = json.getInt("channel_num");
                        MyLog.e(TAG, "CloudSEE_OCT_eid=" + eid + ";mFormNumber=" + mFormNumber
                                + ";channelNum=" + channelNum);
                        if (mFormNumber.equalsIgnoreCase(eid)) {
                            if (channelNum > 0) {
                                mChannelCount = channelNum;
                                dismissDialog();
                                MyLog.v(TAG, "CloudSEE_OCT_eid=" + eid + "get channel end. count:" + mChannelCount);
                                jump();
                            } else {
                                MyLog.e(TAG, "CloudSEE_OCT_eid=" + eid + ";get channel by broadcast failed, use dialog.");
                                dismissDialog();
                                showChannelDialog();
                            }
                        } else {
                            dismissDialog();
                            showChannelDialog();
                        }
                    } else {
                        dismissDialog();
                        showChannelDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialog();
                    showChannelDialog();
                }
                break;
            default:
                break;
        }

    }
}
