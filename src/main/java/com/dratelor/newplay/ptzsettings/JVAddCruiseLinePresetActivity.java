/*
 * Adds one preset as a node to the cruise line given by patrolId. On start it shows a loading
 * dialog and requests the device's presets. The reply fills presetsList and presetNameList at
 * matching positions. The user picks a preset in a wheel dialog and enters a stay time. Save
 * validates both and sends ptzPatrolAddNodes, and a successful reply finishes the screen. When no
 * presets are loaded, tapping the preset row shows a tip instead of the wheel.
 */
package com.dratelor.newplay.ptzsettings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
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
 * 添加巡航线配预置点
 */
public class JVAddCruiseLinePresetActivity extends BasePtzSetActivity {

    private static final String TAG = "JVAddCruiseLinePresetActivity";
    private OptionItemView keepWatchItemView;
    private OptionItemView presetItemView;
    private EditText timeET;
    /**
     * Parallel to the inherited presetsList: the same index names the same preset in both.
     */
    private ArrayList<String> presetNameList = new ArrayList<>();
    private Dialog presetListDialog;

    /**
     * presetIndex is the wheel position; presetId is the device's preset number for that position,
     * which is what the save call sends.
     */
    private int presetIndex = 0;
    private int presetId = 0;
    private int staySeconds = 0;
    private boolean bStart = false;
    private int patrolId;
    CustomDialog addPresetTip;

    @Override
    protected void initSettings() {
        super.initSettings();
        patrolId = getIntent().getIntExtra("patrolId", 0);
        // The loading dialog stays until the ptz_presets_get reply or a parse failure dismisses
        // it.
        createDialog("", false);
        OctPtzUtil.ptzPresetGet(indexOfChannel, channelOfChannel - 1, devUser, devPwd);

    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_ptz_keepwatch);
        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.ptz_setttings_preset, this);

        topBarLayout.setRightText(getResources().getString(R.string.save));

        keepWatchItemView = (OptionItemView) findViewById(R.id.keepwatch_setting);
        presetItemView = (OptionItemView) findViewById(R.id.preset_setting);

        keepWatchItemView.setBottomLineStyle(3);
        presetItemView.setBottomLineStyle(3);
        // The keep-watch row is hidden; only the preset row and the time field take part in
        // saving.
        keepWatchItemView.setVisibility(View.GONE);
        timeET = (EditText) findViewById(R.id.time_edittext);
        timeET.setHint(R.string.ptz_setttings_enter_interval_time);

        keepWatchItemView.setOnClickListener(this);
        presetItemView.setOnClickListener(this);
        // A 6-character limit lets values above 86400 be typed; the range check on save rejects
        // them.
        timeET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
    }

    public void backMethod() {
        // Both openers (JVCruiseLineActivity, JVCruisePresetListActivity) reload their lists in
        // onResume, so finishing is enough to return to them.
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
        if (id == R.id.left_btn) {
            backMethod();
        } else if (id == R.id.right_btn || id == R.id.right_btn_extend) {
            // The preset row's title is set only when a preset is confirmed in the wheel, so an
            // empty title counts as no preset chosen.
            if (presetItemView.getTitle().toString().isEmpty()) {
                ToastUtil.show(JVAddCruiseLinePresetActivity.this, R.string.ptz_setttings_keepwatch_preset_not_null);
                return;
            }
            if (timeET.getText().toString().isEmpty()) {
                ToastUtil.show(JVAddCruiseLinePresetActivity.this, R.string.ptz_setttings_keepwatch_waittime_not_null);
                return;
            }
            int waitTime = Integer.parseInt(timeET.getText().toString());
            // The stay time must be 5 to 86400 seconds inclusive: 4 and 86401 are rejected, 5 and
            // 86400 pass.
            if (waitTime < 5 || waitTime > 86400) {
                ToastUtil.show(this, R.string.ptz_setttings_preset_staytime_error_tip);
                return;
            }

            createDialog("", false);
            // Sends the device preset number, not the wheel index, with the validated stay time.
            OctPtzUtil.ptzPatrolAddNodes(indexOfChannel, channelOfChannel - 1, patrolId, presetId, waitTime, devUser, devPwd);
        } else if (id == R.id.preset_setting) {
            // The list is empty until the preset reply arrives, or when the device has no presets,
            // and then only the tip is shown.
            if (presetsList == null || presetsList.size() == 0) {
                showAddPresetDialog();
                return;
            }
            showPresetListDialog();
        }
    }

    @Override
    public void onHandler(int what, int windowIndex, int status, Object obj) {
        super.onHandler(what, windowIndex, status, obj);
        // 225: JSON result callback
        if (what == JVOctConst.WHAT_CALL_OCT_CONFIG) {
            try {
                DevSetCallBack devSetCallBack = JSON.parseObject(obj.toString(), DevSetCallBack.class);
                if (devSetCallBack.getMethod().equals("ptz_presets_get")) {
                    String jsonResult = JSON.parseObject(obj.toString()).getString("result");
                    String presetsListStr = JSON.parseObject(jsonResult).getString("presetsList");
                    JSONArray jsonArray = JSONArray.parseArray(presetsListStr);
                    // Both lists are cleared and rebuilt together on each reply so their indexes
                    // stay aligned.
                    presetsList.clear();
                    presetNameList.clear();
                    if (jsonArray != null && jsonArray.size() != 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                            int presetno = jsonObject1.getInteger("presetno");
                            String name = jsonObject1.getString("name");
                            DevConfig devConfig = new DevConfig();
                            devConfig.setTitlePara(name);
                            // The preset number is stored as a string in the right value and
                            // parsed back when a wheel choice is confirmed.
                            devConfig.setRightValue(String.valueOf(presetno));
                            devConfig.setItemType(2);

                            devConfig.setEnable(true);
                            presetsList.add(devConfig);
                            presetNameList.add(name);
                        }
                    }

                    dismissDialog();
                } else if (devSetCallBack.getMethod().equals("ptz_patrol_add_node")) {
                    String error = JSON.parseObject(obj.toString()).getString("error");
                    int errorcode = JSON.parseObject(error).getInteger("errorcode");

                    if (errorcode == 0) {
                        ToastUtil.show(this, R.string.ptz_setttings_save_success);
                        // On success the screen finishes.
                        finish();
                    } else {
                        ToastUtil.show(this, R.string.ptz_setttings_save_failed);
                    }

                    dismissDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
                dismissDialog();
            }
        }
    }

    private void showPresetListDialog() {

        // Does nothing while no preset names are loaded.
        if (presetNameList == null || presetNameList.size() == 0) {
            return;
        }

        presetListDialog = new Dialog(this, com.draneto.CloudSee.common.R.style.customDialog);
        View contentView = View.inflate(this, R.layout.dialog_alarm_mode,
                null);
        final WheelView wheelView = (WheelView) contentView.findViewById(R.id.wheel_view);

        int size = presetNameList.size();
        String[] array = presetNameList.toArray(new String[size]);

        StrericWheelAdapter strericWheelAdapter = new StrericWheelAdapter(array);
        wheelView.setAdapter(strericWheelAdapter);
        // The wheel reopens at the last confirmed preset, or the first one before any choice.
        wheelView.setCurrentItem(presetIndex);


        wheelView.setInterpolator(new AnticipateOvershootInterpolator());
        wheelView.setLabel("");
        wheelView.setCyclic(false);


        contentView.findViewById(R.id.btn_negative).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        wheelView.setCurrentItem(presetIndex);
                        presetListDialog.dismiss();
                    }
                });
        contentView.findViewById(R.id.btn_positive).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presetIndex = wheelView.getCurrentItem();
                        // With presets [{presetno 3, "A"}, {presetno 7, "B"}], confirming the
                        // second row gives presetIndex 1 and presetId 7.
                        presetId = Integer.parseInt(presetsList.get(presetIndex).getRightValue());

                        presetItemView.setTitle(presetNameList.get(presetIndex));
                        presetListDialog.dismiss();
                    }
                });

        presetListDialog.setContentView(contentView);
        Window dialogWindow = presetListDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        presetListDialog.setCancelable(false);
        presetListDialog.show();
    }

    private void showAddPresetDialog() {
        if (addPresetTip != null) {
            addPresetTip = null;
        }
        // A new tip dialog is built on each call. Its builder message is replaced below by
        // setCustomMessage with the no-preset tip.
        addPresetTip = new CustomDialog.Builder(JVAddCruiseLinePresetActivity.this)
                .setMessage(R.string.sure_delete_record_file)
                .setPositiveButton(R.string.i_know,
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        }).create();
        addPresetTip.setCanceledOnTouchOutside(true);
        addPresetTip.setCancelable(true);
        // The dialog was just created, so this check passes and the tip is shown.
        if (!addPresetTip.isShowing()) {
            String tip = getResources().getString(R.string.ptz_setttings_cruiseline_no_preset_tip);

            addPresetTip.setCustomMessage(tip);
            addPresetTip.show();
        }
    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected void saveSettings() {

    }
}
