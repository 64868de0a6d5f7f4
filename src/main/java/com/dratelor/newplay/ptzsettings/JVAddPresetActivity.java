/*
 * Lets the user add one PTZ preset to a device channel. On start it asks the device for its preset
 * list. The ptz_presets_get reply fills presetsList, and getNewPresetId sorts a copy to find the
 * lowest unused number, which prefills both input fields. Save checks the inputs against maxPreset
 * and presetsList, then sends ptz_preset_set. That reply shows the result and returns to
 * JVPresetActivity with the same device and channel extras, as the back button and back key also
 * do.
 */
package com.dratelor.newplay.ptzsettings;

import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.devsettings.DevConfig;

import java.util.ArrayList;

public class JVAddPresetActivity extends BasePtzSetActivity {

    private static final String TAG = "JVAddPresetActivity";

    private EditText presetNumber;
    private EditText presetName;
    /**
     * Lowest free preset number offered to the user; -1 means none found yet, which getNewPresetId
     * treats as the cue to fall back to list size plus one.
     */
    private int hintPresetNumber = -1;

    @Override
    protected void initSettings() {
        super.initSettings();
        // With the extra missing, maxPreset is 0 and the range check on save rejects every number.
        maxPreset = getIntent().getIntExtra("maxPreset",0);

        createDialog("",false);
        // The loading dialog stays up until the ptz_presets_get reply reaches onHandler, which
        // dismisses it on success or in its catch on failure.
        OctPtzUtil.ptzPresetGet(indexOfChannel, channelOfChannel - 1, devUser, devPwd);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_ptz_set_add_preset);

        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.ptz_setttings_preset, this);
        topBarLayout.setRightText(getResources().getString(R.string.save));

        presetNumber = (EditText)findViewById(R.id.preset_number);
        presetNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});//最大输入长度
        presetName = (EditText)findViewById(R.id.preset_name);

        presetNumber.setHint(R.string.ptz_setttings_add_preset_error1);
        presetName.setHint(R.string.ptz_setttings_enter_preset_name);
    }

    @Override
    public void onNotify(int arg0, int arg1, int arg2, Object arg3) {
        super.onNotify(arg0, arg1, arg2, arg3);
    }

    @Override
    public void onHandler(int arg0, int arg1, int arg2, Object arg3) {
        super.onHandler(arg0, arg1, arg2, arg3);
        //注意！！！每个case后面加上break!!!
        //注意：千万不要在这个方法里弹量大的toast或者按钮大于1个的dialog
        switch (arg0) {
            // device settings callback
            case JVOctConst.WHAT_CALL_OCT_CONFIG:
                // Any parse failure lands in the catch, including a missing integer field unboxed
                // from null. The catch then closes the loading dialog.
                try {
                    // The method field of the reply picks the branch; replies for any other method
                    // are ignored here.
                    DevSetCallBack CallBackvalue = JSON.parseObject(arg3.toString(), DevSetCallBack.class);
                    if(CallBackvalue.getMethod().equals("ptz_presets_get")){
                        JSONObject e2 = JSON.parseObject(arg3.toString());
                        String result = e2.getString("result");
                        String presetsListStr = JSON.parseObject(result).getString("presetsList");
                        JSONArray presetsListArray = JSONArray.parseArray(presetsListStr);
                        // The list is rebuilt from scratch on every reply, so idExist and
                        // getNewPresetId see only what the device reported last.
                        presetsList.clear();
                        if (presetsListArray != null && presetsListArray.size() != 0) {
                            for (int i = 0; i < presetsListArray.size(); i++) {
                                JSONObject presetsObj = (JSONObject) presetsListArray.get(i);
                                int presetno = presetsObj.getInteger("presetno");
                                String name = presetsObj.getString("name");
                                DevConfig devConfig = new DevConfig();
                                devConfig.setTitlePara(name);
                                // The preset number is stored as text in the right value; idExist,
                                // presetsListOrder and getNewPresetId all parse it back with
                                // Integer.parseInt.
                                devConfig.setRightValue(String.valueOf(presetno));
                                devConfig.setItemType(2);
                                devConfig.setEnable(true);
                                presetsList.add(devConfig);
                            }
                        } else {
                            // With no presets the first number offered is 1; getNewPresetId sets
                            // the same value through its empty-list branch.
                            hintPresetNumber = 1;
                        }

                        // The return value is ignored because the method also stores it in
                        // hintPresetNumber, which the next two lines read. Example: presets 1, 2
                        // and 4 give 3, so the fields show 3 and the preset title followed by (3).
                        getNewPresetId(presetsList);
                        presetNumber.setText(hintPresetNumber + "");
                        presetName.setText(getResources().getString(R.string.ptz_setttings_preset) + "(" + hintPresetNumber + ")");
                        dismissDialog();

                    }else if(CallBackvalue.getMethod().equals("ptz_preset_set")){
                        MyLog.e(TAG, "ptz_preset_set=" + arg3.toString());
                        JSONObject e2 = JSON.parseObject(arg3.toString());
                        String error = e2.getString("error");
                        JSONObject eObj = JSON.parseObject(error);
                        // errorcode 0 counts as saved and any other value shows the failure toast,
                        // but the screen moves back to the preset list in both cases.
                        int errorCode = eObj.getInteger("errorcode");
                        if(errorCode == 0){
                            ToastUtil.show(JVAddPresetActivity.this,R.string.ptz_setttings_save_success);
                        }else{
                            ToastUtil.show(JVAddPresetActivity.this,R.string.ptz_setttings_save_failed);
                        }
                        dismissDialog();

                        // Carries the same device, credential and channel extras plus maxPreset
                        // that backMethod passes, then closes this screen.
                        Intent intent = new Intent(JVAddPresetActivity.this, JVPresetActivity.class);
                        intent.putExtra("devNum", devNum);
                        intent.putExtra("devUser",devUser);
                        intent.putExtra("devPwd", devPwd);
                        intent.putExtra("indexOfChannel", indexOfChannel);
                        intent.putExtra("channelOfChannel", channelOfChannel);
                        intent.putExtra("maxPreset", maxPreset);
                        startActivity(intent);
                        finish();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialog();
                }

                break;
        }
    }

    @Override
    protected void freeMe() {
    }

    @Override
    protected void saveSettings() {

    }

    /**
     * Back navigation starts JVPresetActivity explicitly with the device extras and finishes this
     * screen, rather than relying on the back stack.
     */
    public void backMethod(){
        Intent intent = new Intent(JVAddPresetActivity.this, JVPresetActivity.class);
        intent.putExtra("devNum", devNum);
        intent.putExtra("devUser",devUser);
        intent.putExtra("devPwd", devPwd);
        intent.putExtra("indexOfChannel", indexOfChannel);
        intent.putExtra("channelOfChannel", channelOfChannel);
        intent.putExtra("maxPreset", maxPreset);
        startActivity(intent);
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
        } else if (id == R.id.right_btn) {
            try {
                // Checks run in a fixed order and stop at the first failure, each with its own
                // toast: empty number, empty name, number outside 1..maxPreset, number already
                // used, name too long.
                if(presetNumber.getText().toString().isEmpty()){
                    ToastUtil.show(JVAddPresetActivity.this,R.string.ptz_setttings_add_preset_error5);
                    return;
                }
                if(presetName.getText().toString().isEmpty()){
                    ToastUtil.show(JVAddPresetActivity.this,R.string.ptz_setttings_add_preset_error6);
                    return;
                }
                // The number field allows at most four characters, so parsing cannot overflow int;
                // text that is not a number throws and ends in the catch below with no toast.
                int presetId = Integer.parseInt(presetNumber.getText().toString());
                String presetNames = presetName.getText().toString();
                // Example: with maxPreset 255, the values 0 and 256 are rejected, while 1 to 255
                // go on to the duplicate check.
                if(presetId <= 0 || presetId > maxPreset){
                    ToastUtil.show(JVAddPresetActivity.this,R.string.ptz_setttings_add_preset_error1);
                    return;
                }
                if(idExist(presetId)){
                    ToastUtil.show(JVAddPresetActivity.this, R.string.ptz_setttings_add_preset_error2);
                    return;
                }
                // The limit counts GBK bytes, not characters: 31 ASCII letters pass, while 16
                // Chinese characters take 32 bytes and are rejected.
                if (presetNames.getBytes("GBK").length > 31){
                    ToastUtil.show(JVAddPresetActivity.this, R.string.ptz_setttings_add_preset_error4);
                    return;
                }
                //设置预置点
                createDialog("",false);
                OctPtzUtil.ptzPresetSet(indexOfChannel, channelOfChannel - 1, presetId, presetNames, devUser, devPwd);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Linear scan of presetsList comparing each parsed right value with id; an empty or null list
     * means the number is free.
     */
    private boolean idExist(int id) {
        boolean isExist = false;
        if (presetsList != null && presetsList.size() > 0) {
            int listSize = presetsList.size();
            for (int i = 0; i < listSize; i++) {
                DevConfig devConfig = presetsList.get(i);
                if (Integer.parseInt(devConfig.getRightValue()) == id) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    /**
     * Same scan as idExist but over titles, matching names case-insensitively.
     */
    private boolean nameExist(String name) {
        boolean isExist = false;
        if (presetsList != null && presetsList.size() > 0) {
            int listSize = presetsList.size();
            for (int i = 0; i < listSize; i++) {
                DevConfig devConfig = presetsList.get(i);
                if (devConfig.getTitlePara().equalsIgnoreCase(name)) {
                    isExist = true;
                    break;
                }
            }
        }
        return isExist;
    }

    // bubble sort by preset number, ascending
    private ArrayList<DevConfig> presetsListOrder(ArrayList<DevConfig> presetsList) {
        // Sorts a copy so presetsList keeps the device order; a null or empty input yields an
        // empty list.
        ArrayList<DevConfig> tempPresetsList = new ArrayList<DevConfig>();
        if (presetsList != null && presetsList.size() > 0) {
            tempPresetsList.addAll(presetsList);
            int listSize = tempPresetsList.size();
            // Each outer pass bubbles the largest remaining number to the end, so the inner loop
            // skips the last i places, which are already sorted; equal numbers are never swapped.
            for (int i = 0; i < listSize-1; i++) {
                for (int j =0; j<listSize-1-i; j++) {
                    DevConfig devPresetConfig = tempPresetsList.get(j);
                    int presetsNumber = Integer.parseInt(devPresetConfig.getRightValue());
                    DevConfig devPresetConfig2 = tempPresetsList.get(j+1);
                    int presetsNumber2 = Integer.parseInt(devPresetConfig2.getRightValue());
                    if(presetsNumber>presetsNumber2){
                        tempPresetsList.set(j, devPresetConfig2);
                        tempPresetsList.set(j+1, devPresetConfig);
                    }
                }
            }
        }
        return tempPresetsList;
    }

    // first free preset number, starting at 1
    public int getNewPresetId(ArrayList<DevConfig> presetList){
        ArrayList<DevConfig> tempPresetsList = presetsListOrder(presetList);
        if (tempPresetsList != null && tempPresetsList.size() > 0) {
            // preId is the highest number reached so far with no gap from 1. Example: sorted 1, 2,
            // 4 advances preId to 2, then 4 is not 3, so hintPresetNumber becomes 3. Sorted 2, 3
            // stops at once and gives 1.
            int preId = 0;
            int listSize = tempPresetsList.size();
            for (int i = 0; i < listSize; i++) {
                DevConfig devPresetConfig2 = tempPresetsList.get(i);
                int presetsNumber2 = Integer.parseInt(devPresetConfig2.getRightValue());
                if(presetsNumber2 == preId + 1){
                    preId = presetsNumber2;
                }else{
                    hintPresetNumber = preId + 1;
                    break;
                }
            }
        }else{
            hintPresetNumber = 1;
        }
        // When the numbers run with no gap, such as 1, 2, 3, the loop never breaks; with
        // hintPresetNumber still -1 this gives size plus one, here 4.
        if(hintPresetNumber < 0){
            hintPresetNumber = tempPresetsList.size() + 1;
        }
        MyLog.e("JVAddPresetActivity", "hintPresetNumber=" + hintPresetNumber);
        return hintPresetNumber;
    }
}
