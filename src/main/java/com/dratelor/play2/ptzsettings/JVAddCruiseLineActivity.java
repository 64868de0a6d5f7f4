/*
 * Edit screen for one existing patrol line. Its main job is to let the user choose a speed and
 * send it to the device. Intent extras give the patrol JSON, the line's position and its id. That
 * JSON is parsed into beans to fill the title and the current speed. Save sends the chosen speed,
 * and the reply arrives as an OCT config callback that shows a result toast. Every onResume asks
 * the device for the patrol list again, and the reply replaces the stored JSON and beans.
 */
package com.dratelor.play2.ptzsettings;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.devsettings.DevConfig;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.util.ArrayList;

/**
 * 云台设置-新建巡航线路
 */
public class JVAddCruiseLineActivity extends BasePtzSetActivity {

    private final static String TAG = "JVAddCruiseLineActivity";

    /**
     * Labels for the speed choices. A line's speed value is used directly as the index into this
     * array.
     */
    private String[] speedArray = null;

    private EditText presetNumber;
    private EditText presetName;

    private Dialog speedListDialog;
    /**
     * The same list instance is cleared and refilled by getCruiseLineBeanList on every parse.
     */
    private ArrayList<CruiseLineBean> cruiseLineBeanList = new ArrayList<>();
    private CruiseLineBean cruiseLineBean = null;
    /**
     * Raw JSON text of all patrol lines. It is forwarded unchanged to the preset list screen and
     * replaced when a fresh patrol list arrives.
     */
    private String patrolsListStr;
    /**
     * Position of the edited line in cruiseLineBeanList. It must be less than the list size, or
     * get() throws.
     */
    private int cruiseLineIndex;
    /**
     * Id from the intent, used only by the save command.
     */
    private int patrolId;
    private OptionItemView presetLayout;
    private OptionItemView speedLayout;
    ArrayList<DevConfig> presetsList = new ArrayList<>();
    /**
     * Chosen speed as an index into speedArray. It changes only through the dialog's confirm
     * button and is sent on save.
     */
    private int speedIndex = 0;

    @Override
    protected void initSettings() {
        super.initSettings();
        speedArray = getResources().getStringArray(R.array.array_ptz_set_patrol_speed);
        cruiseLineIndex = getIntent().getIntExtra("cruiseLineIndex", 0);
        patrolsListStr = getIntent().getStringExtra("patrolsListStr");
        patrolId = getIntent().getIntExtra("patrolId", 0);
        // A null or empty extra leaves the list empty.
        cruiseLineBeanList = getCruiseLineBeanList(patrolsListStr);

    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_ptz_set_add_cruise);
        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.ptz_setttings_preset, this);

        topBarLayout.setRightText(getResources().getString(R.string.save));

        presetLayout = (OptionItemView) findViewById(R.id.preset_setting);
        speedLayout = (OptionItemView) findViewById(R.id.speed_setting);
        presetLayout.setBottomLineStyle(3);
        speedLayout.setBottomLineStyle(1);
        presetLayout.setOnClickListener(this);
        speedLayout.setOnClickListener(this);

        // With an empty list, the title and speed label are left at their layout defaults.
        if (null != cruiseLineBeanList && cruiseLineBeanList.size() > 0) {
            // The title shows the patrol id plus one, so patrolid 0 appears as "-1".
            String title = this.getResources().getString(R.string.ptz_setttings_cruiseline) + "-" + (cruiseLineBeanList.get(cruiseLineIndex).getPatrolId() + 1);
            topBarLayout.setTitle(title);
            cruiseLineBean = cruiseLineBeanList.get(cruiseLineIndex);
            if (cruiseLineBean != null) {
                // A speed outside speedArray's range would throw ArrayIndexOutOfBoundsException
                // here.
                speedIndex = cruiseLineBean.getSpeed();
                speedLayout.setTitle(speedArray[speedIndex]);
            }

        }

    }

    @Override
    public void onNotify(int mId, int mParam1, int mParam2, Object mParam3) {
        super.onNotify(mId, mParam1, mParam2, mParam3);
    }

    @Override
    public void onHandler(int mId, int mParam1, int mParam2, Object mParam3) {
        // The base handler runs first, so a dropped connection is handled before any config reply.
        super.onHandler(mId, mParam1, mParam2, mParam3);
        switch (mId) {

            case JVOctConst.WHAT_CALL_OCT_CONFIG:
                try {
                    // The reply is parsed once to read its method name, then again as a generic
                    // object for the fields that method needs.
                    DevSetCallBack callbackObj = JSON.parseObject(mParam3.toString(), DevSetCallBack.class);
                    //方法名
                    String method = callbackObj.getMethod();
                    //判断是方法
                    if (method.equals("ptz_patrol_set_speed")) {
                        MyLog.e(TAG, "ptz_patrol_set_speed=" + mParam3.toString());
                        JSONObject replyObj = JSON.parseObject(mParam3.toString());
                        JSONObject errorObj = JSON.parseObject(replyObj.getString("error"));
                        int error = errorObj.getInteger("errorcode");
                        // Only errorcode 0 counts as success. Either way, the dialog opened by
                        // save is dismissed.
                        if (error == 0) {
                            ToastUtil.show(this, R.string.ptz_setttings_save_success);
                        } else {
                            ToastUtil.show(this, R.string.ptz_setttings_save_failed);
                        }
                        dismissDialog();
                    } else if (method.equals("ptz_patrols_get")) {
                        MyLog.e(TAG, "ptz_patrols_get=" + mParam3.toString());
                        JSONObject replyObj = JSON.parseObject(mParam3.toString());
                        JSONObject resultObj = JSON.parseObject(replyObj.getString("result"));
                        patrolsListStr = resultObj.getString("patrolsList");
                        // This refreshes the stored JSON and beans only. The title and speed label
                        // are not redrawn.
                        cruiseLineBeanList = getCruiseLineBeanList(patrolsListStr);
                    }
                } catch (Exception e) {
                    // A bad or partial reply is logged and ignored. For a speed reply, that leaves
                    // the save dialog open.
                    e.printStackTrace();
                }
        }
    }

    @Override
    protected void freeMe() {
    }

    @Override
    protected void saveSettings() {
    }

    public void backMethod() {
        this.finish();
    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    @Override
    public void onClick(View view) {
        // The base onClick is empty, so this super call has no effect.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.left_btn) {//返回
            backMethod();
        } else if (id == R.id.right_btn) {//保存
            createDialog("", false);
            // The device command takes the channel number minus one and the patrol id from the
            // intent. The speed sent is whatever the dialog last confirmed.
            OctPtzUtil.ptzPatrolSetSpeed(indexOfChannel, channelOfChannel - 1, patrolId, speedIndex, devUser, devPwd);
        } else if (id == R.id.preset_setting) {//预置点
            Intent presetListIntent = new Intent(this, JVCruisePresetListActivity.class);
            presetListIntent.putExtra("cruiseLineIndex", cruiseLineIndex);
            presetListIntent.putExtra("patrolsListStr", patrolsListStr);

            presetListIntent.putExtra("devNum", devNum);
            presetListIntent.putExtra("devUser", devUser);
            presetListIntent.putExtra("devPwd", devPwd);
            presetListIntent.putExtra("indexOfChannel", indexOfChannel);
            presetListIntent.putExtra("channelOfChannel", channelOfChannel);
            // This screen's patrol id comes from the parsed list entry, not from the intent extra
            // used by save.
            presetListIntent.putExtra("patrolId", cruiseLineBeanList.get(cruiseLineIndex).getPatrolId());
            startActivity(presetListIntent);
        } else if (id == R.id.speed_setting) {//速度
            showSpeedListDialog();
        }
    }

    /**
     * 解析巡航线路数据
     */
    public ArrayList<CruiseLineBean> getCruiseLineBeanList(String patrolsList) {
        // Parses the patrol JSON into beans. The returned list is the shared field itself, so
        // callers and the field always see the same object.
        JSONArray patrolsArray = JSONArray.parseArray(patrolsList);
        cruiseLineBeanList.clear();
        if (patrolsArray == null || patrolsArray.size() == 0) {
        } else {
            for (int i = 0; i < patrolsArray.size(); i++) {
                JSONObject patrolObject = (JSONObject) patrolsArray.get(i);
                // getInteger returns a boxed value. A missing "patrolid" or "speed" key throws
                // NullPointerException on unboxing, which escapes here when called from
                // initSettings.
                int patrolId = patrolObject.getInteger("patrolid");
                boolean bStart = patrolObject.getBoolean("bStart");
                int speed = patrolObject.getInteger("speed");
                CruiseLineBean cruiseLineBean = new CruiseLineBean();
                cruiseLineBean.setPatrolId(patrolId);
                cruiseLineBean.setbStart(bStart);
                cruiseLineBean.setSpeed(speed);
                cruiseLineBean.getCruisePresetBeanArrayList().clear();
                // "preset" is read as text and parsed again, so a nested array works. A missing or
                // empty array leaves the line with no stops.
                String preset = patrolObject.getString("preset");
                JSONArray presetsArray = JSONArray.parseArray(preset);
                if (presetsArray == null || presetsArray.size() == 0) {
                } else {
                    for (int j = 0; j < presetsArray.size(); j++) {
                        JSONObject presetObject = (JSONObject) presetsArray.get(j);
                        // Each stop keeps its preset number, name and dwell seconds in the order
                        // the device listed them. For example,
                        // [{"presetno":1,"name":"A","staySeconds":5}] gives one stop.
                        int presetno = presetObject.getInteger("presetno");
                        String name = presetObject.getString("name");
                        int staySeconds = presetObject.getInteger("staySeconds");
                        CruisePresetBean cruisePresetBean = new CruisePresetBean();
                        cruisePresetBean.setPresetNo(presetno);
                        cruisePresetBean.setName(name);
                        cruisePresetBean.setStaySeconds(staySeconds);
                        cruiseLineBean.getCruisePresetBeanArrayList().add(cruisePresetBean);
                    }
                }
                cruiseLineBeanList.add(cruiseLineBean);
            }
        }
        return cruiseLineBeanList;
    }

    private void showSpeedListDialog() {
        // A new dialog is built on every tap. The wheel opens on the current speedIndex.
        speedListDialog = new Dialog(this, com.draneto.CloudSee.common.R.style.customDialog);

        View speedDialogView = View.inflate(this, R.layout.dialog_alarm_mode, null);
        final WheelView wheelView = (WheelView) speedDialogView.findViewById(R.id.wheel_view);
        wheelView.setAdapter(new StrericWheelAdapter(speedArray));
        wheelView.setCurrentItem(speedIndex);
        wheelView.setInterpolator(new AnticipateOvershootInterpolator());
        wheelView.setLabel("");
        wheelView.setCyclic(false);

        speedDialogView.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel resets the wheel and leaves speedIndex unchanged.
                wheelView.setCurrentItem(speedIndex);
                speedListDialog.dismiss();
            }
        });

        speedDialogView.findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirm only updates the local choice and the label. Nothing reaches the device
                // until save is pressed.
                speedIndex = wheelView.getCurrentItem();
                speedLayout.setTitle(speedArray[speedIndex]);
                speedListDialog.dismiss();
            }
        });

        speedListDialog.setContentView(speedDialogView);
        Window dialogWindow = speedListDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog spans the full width, sits at the bottom, and is not cancelable. Only its two
        // buttons close it.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        speedListDialog.setCancelable(false);
        speedListDialog.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, for example after the preset list closes. The reply
        // is handled in the ptz_patrols_get branch of onHandler.
        OctPtzUtil.ptzPatrolsGet(indexOfChannel, channelOfChannel - 1, -1, devUser, devPwd);
    }
}
