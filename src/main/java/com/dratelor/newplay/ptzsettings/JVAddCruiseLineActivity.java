/*
 * Edits one cruise line chosen by cruiseLineIndex from the patrols JSON passed in the Intent. The
 * screen shows the line's speed and lets the user pick a new one in a wheel dialog, which is sent
 * on save. It can also open the preset list screen for that line. Each onResume re-requests all
 * patrols, and the ptz_patrols_get reply replaces patrolsListStr and the parsed list. As a result,
 * the preset screen is always opened with the latest data.
 */
package com.dratelor.newplay.ptzsettings;

import com.dratelor.play2.ptzsettings.CruisePresetBean;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.devsettings.DevConfig;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.util.ArrayList;

/**
 * 添加巡航线配
 */
public class JVAddCruiseLineActivity extends BasePtzSetActivity {

    private static final String TAG = "JVAddCruiseLineActivity";
    private OptionItemView presetLayout;
    private OptionItemView speedLayout;
    private EditText presetName;
    private EditText presetNumber;

    private String[] speedArray = null;
    /**
     * getCruiseLineBeanList clears and refills this instance and returns it, so the assignments
     * from its result keep the same object.
     */
    private ArrayList<CruiseLineBean> cruiseLineBeanList = new ArrayList<>();
    private CruiseLineBean cruiseLineBean = null;
    ArrayList<DevConfig> presetsList = new ArrayList<>();
    private Dialog speedListDialog;

    /**
     * Taken from the Intent and used only for the speed save; the preset screen gets its patrol id
     * from the parsed bean instead.
     */
    private int patrolId;
    /**
     * Position in speedArray; it is loaded from the bean's speed, changed only by confirming the
     * wheel dialog, and sent as the speed value on save.
     */
    private int speedIndex = 0;
    /**
     * A position in cruiseLineBeanList, not a patrol id; it defaults to 0 when the extra is
     * absent.
     */
    private int cruiseLineIndex;
    private String patrolsListStr;

    @Override
    protected void initSettings() {
        super.initSettings();

        speedArray = getResources().getStringArray(R.array.array_ptz_set_patrol_speed);

        cruiseLineIndex = getIntent().getIntExtra("cruiseLineIndex", 0);
        patrolsListStr = getIntent().getStringExtra("patrolsListStr");
        patrolId = getIntent().getIntExtra("patrolId", 0);
        // initUi reads this parsed list for the title and speed row.
        cruiseLineBeanList = getCruiseLineBeanList(patrolsListStr);

    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_ptz_set_add_cruise);
        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.ptz_setttings_preset, this);

        topBarLayout.setRightText(getResources().getString(R.string.save));
        topBarLayout.setTitleColor(Color.BLACK);

        presetLayout = (OptionItemView) findViewById(R.id.preset_setting);
        speedLayout = (OptionItemView) findViewById(R.id.speed_setting);

        presetLayout.setBottomLineStyle(3);
        speedLayout.setBottomLineStyle(1);

        presetLayout.setOnClickListener(this);
        speedLayout.setOnClickListener(this);


        // With an empty list, the title and speed row keep their layout defaults and speedIndex
        // stays 0.
        if (cruiseLineBeanList != null && cruiseLineBeanList.size() > 0) {
            // The title shows the patrol id plus one, so patrol id 0 is titled "<cruise line>-1".
            String cruiselineStr = getResources().getString(R.string.ptz_setttings_cruiseline) + "-" + (cruiseLineBeanList.get(cruiseLineIndex).getPatrolId() + 1);
            topBarLayout.setTitle(cruiselineStr);

            cruiseLineBean = cruiseLineBeanList.get(cruiseLineIndex);

            if (cruiseLineBean != null) {
                // The stored speed is used directly as an array index: speed 2 shows the third
                // entry of speedArray.
                speedIndex = cruiseLineBean.getSpeed();
                speedLayout.setTitle(speedArray[speedIndex]);
            }

        }

    }

    @Override
    public void onNotify(int what, int windowIndex, int arg1, Object obj) {
        super.onNotify(what, windowIndex, arg1, obj);
    }

    @Override
    public void onHandler(int what, int windowIndex, int status, Object obj) {
        // The base class handles connection changes first and may already have torn the screen
        // down.
        super.onHandler(what, windowIndex, status, obj);
        // 225: JSON result callback
        if (what == JVOctConst.WHAT_CALL_OCT_CONFIG) {
            try {
                DevSetCallBack devSetCallBack = JSON.parseObject(obj.toString(), DevSetCallBack.class);


                if (devSetCallBack.getMethod().equals("ptz_patrol_set_speed")) {
                    MyLog.e(TAG, "ptz_patrol_set_speed=" + obj.toString());
                    // The reply's error field is itself a JSON object; errorcode 0 means the speed
                    // was saved.
                    String error = JSON.parseObject(obj.toString()).getString("error");
                    int errorcode = JSON.parseObject(error).getInteger("errorcode");

                    if (errorcode == 0) {
                        ToastUtil.show(this, R.string.ptz_setttings_save_success);

                    } else {
                        ToastUtil.show(this, R.string.ptz_setttings_save_failed);
                    }

                    dismissDialog();
                } else if (devSetCallBack.getMethod().equals("ptz_patrols_get")) {
                    MyLog.e(TAG, "ptz_patrols_get=" + obj.toString());
                    // Reads result.patrolsList and keeps the raw string so it can be forwarded to
                    // the preset list screen.
                    String result = JSON.parseObject(obj.toString()).getString("result");
                    patrolsListStr = JSON.parseObject(result).getString("patrolsList");
                    cruiseLineBeanList = getCruiseLineBeanList(patrolsListStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
                dismissDialog();
            }

        }
    }

    public void backMethod() {
        finish();
    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.left_btn) {// 返回
            backMethod();
        } else if (id == R.id.right_btn) {// 保存
            // The non-cancelable loading dialog stays up until the ptz_patrol_set_speed reply or a
            // parse failure dismisses it.
            createDialog("", false);
            // Sends the wheel position as the speed, and channelOfChannel minus one as every
            // device call in these screens does.
            OctPtzUtil.ptzPatrolSetSpeed(indexOfChannel, channelOfChannel - 1, patrolId, speedIndex, devUser, devPwd);
        } else if (id == R.id.preset_setting) {// 预置点
            Intent intent = new Intent(JVAddCruiseLineActivity.this, JVCruisePresetListActivity.class);
            intent.putExtra("cruiseLineIndex", cruiseLineIndex);
            intent.putExtra("patrolsListStr", patrolsListStr);
            intent.putExtra("devNum", devNum);
            intent.putExtra("devUser", devUser);
            intent.putExtra("devPwd", devPwd);
            intent.putExtra("indexOfChannel", indexOfChannel);
            intent.putExtra("channelOfChannel", channelOfChannel);
            // The patrol id comes from the bean at cruiseLineIndex, so it reflects the latest
            // ptz_patrols_get reply rather than the Intent's patrolId.
            intent.putExtra("patrolId", cruiseLineBeanList.get(cruiseLineIndex).getPatrolId());
            startActivity(intent);
        } else if (id == R.id.speed_setting) {//巡航线的速度
            showSpeedListDialog();
        }
    }

    /**
     * 获取巡航线列表
     */
    public ArrayList<CruiseLineBean> getCruiseLineBeanList(String patrolsListStr) {
        // A null parse result or an empty array leaves the list empty.
        JSONArray jsonArray = JSONArray.parseArray(patrolsListStr);
        cruiseLineBeanList.clear();
        if (jsonArray != null && jsonArray.size() != 0) {
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                // getInteger and getBoolean return boxed values, so a missing patrolid, speed,
                // presetno or staySeconds key throws on unboxing.
                int patrolid = jsonObject.getInteger("patrolid");

                boolean bStart = jsonObject.getBoolean("bStart");
                int speed = jsonObject.getInteger("speed");
                CruiseLineBean cruiseLineBean = new CruiseLineBean();
                cruiseLineBean.setPatrolId(patrolid);
                cruiseLineBean.setbStart(bStart);
                cruiseLineBean.setSpeed(speed);
                cruiseLineBean.getCruisePresetBeanArrayList().clear();

                // Each patrol's preset field holds a nested JSON array of nodes, kept in device
                // order.
                JSONArray jsonArray1 = JSONArray.parseArray(jsonObject.getString("preset"));

                if (jsonArray1 != null && jsonArray1.size() != 0) {
                    for (int j = 0; j < jsonArray1.size(); j++) {
                        JSONObject jsonObject1 = (JSONObject) jsonArray1.get(j);
                        int presetno = jsonObject1.getInteger("presetno");
                        String name = jsonObject1.getString("name");
                        int staySeconds = jsonObject1.getInteger("staySeconds");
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


    /**
     * Builds a new bottom wheel dialog on each call, starting at speedIndex. Cancel resets the
     * wheel and keeps speedIndex. Confirm updates speedIndex and the row title only; nothing
     * reaches the device until the save button is pressed.
     */
    private void showSpeedListDialog() {
        speedListDialog = new Dialog(this, com.draneto.CloudSee.common.R.style.customDialog);
        View contentView = View.inflate(this, R.layout.dialog_alarm_mode,
                null);
        final WheelView wheelView = (WheelView) contentView.findViewById(R.id.wheel_view);

        StrericWheelAdapter strericWheelAdapter = new StrericWheelAdapter(speedArray);
        wheelView.setAdapter(strericWheelAdapter);
        wheelView.setCurrentItem(speedIndex);


        wheelView.setInterpolator(new AnticipateOvershootInterpolator());
        wheelView.setLabel("");
        wheelView.setCyclic(false);


        contentView.findViewById(R.id.btn_negative).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        wheelView.setCurrentItem(speedIndex);
                        speedListDialog.dismiss();
                    }
                });
        contentView.findViewById(R.id.btn_positive).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        speedIndex = wheelView.getCurrentItem();
                        speedLayout.setTitle(speedArray[speedIndex]);
                        speedListDialog.dismiss();
                    }
                });

        speedListDialog.setContentView(contentView);
        Window dialogWindow = speedListDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        // Not cancelable, so only the two buttons close it.
        speedListDialog.setCancelable(false);
        speedListDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for every patrol (-1) whenever the screen resumes, including on return from the
        // preset list, so the reply refreshes the stored list.
        OctPtzUtil.ptzPatrolsGet(indexOfChannel, channelOfChannel - 1, -1, devUser, devPwd);
    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected void saveSettings() {

    }
}
