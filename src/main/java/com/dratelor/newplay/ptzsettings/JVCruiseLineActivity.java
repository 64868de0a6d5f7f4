/*
 * Shows a device channel's cruise lines (patrols) and lets the user start, stop or edit them. Each
 * onResume requests ptz_patrols_get. Its reply rebuilds two lists kept index by index,
 * cruiseLineBeanList with the line data and cruiseLineList with the displayed rows, and swaps in a
 * new adapter. In normal mode a row tap sends a locate or stop request, whose reply confirms the
 * change or reloads. In edit mode, toggled from the top bar, a tap opens JVAddCruiseLineActivity
 * for that line, and onPause always drops back to normal mode.
 */
package com.dratelor.newplay.ptzsettings;

import com.dratelor.play2.ptzsettings.CruisePresetBean;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.devsettings.DevConfig;
import com.dratelor.play2.devsettings.DevSettingsAdapter;

import java.util.ArrayList;

public class JVCruiseLineActivity extends BasePtzSetActivity {

    private static final String TAG = "JVCruiseLineActivity";

    private ListView mCruiseLineListView;
    private DevSettingsAdapter mCruiseLineAdapter;
    private LinearLayout cruiseLineListLayout;
    private RelativeLayout noCruiseLineLayout;
    private TextView noCruiseLineText,noTips;

    /**
     * Patrol data per line: id, running flag, speed and its presets; position i here matches row i
     * of cruiseLineList and of the list view, which the click listener relies on.
     */
    ArrayList<CruiseLineBean> cruiseLineBeanList = new ArrayList<CruiseLineBean>();
    /**
     * Rows handed to DevSettingsAdapter; the item type on each row, 1 or 3, switches the list
     * between normal and edit display.
     */
    ArrayList<DevConfig> cruiseLineList = new ArrayList<DevConfig>();

    /**
     * Becomes true once any reply lists a line with at least one preset.
     */
    private boolean hasSetCruise = false;

    /**
     * Decides whether a row tap edits the line or toggles it, and which icon or text the right
     * side of the top bar shows.
     */
    private boolean editState = false;

    /**
     * Index of the last line the get reply reported as running.
     */
    private int currentIndex = 0;

    /**
     * Raw patrolsList JSON text from the last get reply, forwarded unparsed to the edit screen.
     */
    private String patrolsListStr = "";

    /**
     * Shared listener for row taps; any failure, such as a position missing from
     * cruiseLineBeanList before a reply has arrived, ends in the catch with only a stack trace.
     */
    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                CruiseLineBean cruiseLineBean = cruiseLineBeanList.get(position);

                if (editState) {
                    Intent intent = new Intent(JVCruiseLineActivity.this, JVAddCruiseLineActivity.class);

                    // The edit screen receives the row position, the raw list text and, below, the
                    // patrol id of the tapped line.
                    intent.putExtra("cruiseLineIndex", position);
                    intent.putExtra("patrolsListStr", patrolsListStr);
                    intent.putExtra("devNum", devNum);
                    intent.putExtra("devUser",devUser);
                    intent.putExtra("devPwd", devPwd);
                    intent.putExtra("indexOfChannel", indexOfChannel);
                    intent.putExtra("channelOfChannel", channelOfChannel);

                    intent.putExtra("patrolId", cruiseLineBeanList.get(position).getPatrolId());

                    startActivity(intent);

                } else {
                    createDialog("",false);

                    // The new state is read before the loop below clears every switch, so tapping
                    // a running line stops it and tapping a stopped one starts it.
                    boolean start = cruiseLineBean.isbStart();
                    start = !start;
                    for(int i = 0;i < cruiseLineList.size();i++){
                        cruiseLineList.get(i).setSwitchOn(false);
                        cruiseLineBeanList.get(i).setbStart(false);
                    }
                    cruiseLineList.get(position).setSwitchOn(start);
                    cruiseLineBeanList.get(position).setbStart(start);

                    // The request uses the patrol id reported by the device, not the row position;
                    // locate also sends the line's stored speed.
                    if(start){
                        OctPtzUtil.ptzPatrolsLocate(indexOfChannel, channelOfChannel - 1, cruiseLineBean.getPatrolId(), cruiseLineBean.getSpeed(), devUser, devPwd);
                    }else{
                        OctPtzUtil.ptzPatrolsStop(indexOfChannel, channelOfChannel - 1, cruiseLineBean.getPatrolId(), devUser, devPwd);
                    }

                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void initSettings() {
        super.initSettings();
    }

    @Override
    protected void initUi() {
        // Reuses the preset list layout, replacing its tip and empty-state texts with the preset
        // tips and no-preset message.
        setContentView(R.layout.activity_ptz_preset);

        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, R.drawable.selector_edit_icon, R.string.ptz_setttings_cruiseline, this);

        mCruiseLineListView = (ListView) findViewById(R.id.ptz_listview);
        mCruiseLineListView.setOnItemClickListener(mOnItemClickListener);

        cruiseLineListLayout  = (LinearLayout)findViewById(R.id.preset_list);
        noCruiseLineLayout = (RelativeLayout) findViewById(R.id.nopreset_layout);
        noCruiseLineText = (TextView) findViewById(R.id.album_nofile_info);

        noTips = (TextView)findViewById(R.id.tip);
        noTips.setVisibility(View.VISIBLE);
        noTips.setText(R.string.ptz_setttings_preset_tips);


        noCruiseLineText.setText(R.string.ptz_setttings_no_preset);
    }

    @Override
    protected void freeMe() {
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    public void onHandler(int arg0, int arg1, int arg2, Object arg3) {
        super.onHandler(arg0, arg1, arg2, arg3);
        //注意！！！每个case后面加上break!!!
        //注意：千万不要在这个方法里弹量大的toast或者按钮大于1个的dialog
        switch (arg0) {
            // device settings callback
            case JVOctConst.WHAT_CALL_OCT_CONFIG:
                // The dialog opened by a row tap is closed by the locate or stop branch or by the
                // catch; the get branch neither opens nor closes one.
                try {
                    DevSetCallBack CallBackvalue = JSON.parseObject(arg3.toString(), DevSetCallBack.class);
                    if(CallBackvalue.getMethod().equals("ptz_patrols_get")){
                        MyLog.e("JVCruiseLineActivity", "ptz_patrols_get=" + arg3.toString());
                        JSONObject e2 = JSON.parseObject(arg3.toString());
                        String result = e2.getString("result");
                        patrolsListStr = JSON.parseObject(result).getString("patrolsList");
                        // patrolsListStr is stored even if it parses to nothing, so the edit
                        // screen gets whatever text the device sent.
                        JSONArray patrolsListArray = JSONArray.parseArray(patrolsListStr);
                        cruiseLineList.clear();
                        cruiseLineBeanList.clear();
                        if (patrolsListArray != null && patrolsListArray.size() != 0) {
                            for (int i = 0; i < patrolsListArray.size(); i++) {
                                JSONObject patrolsObj = (JSONObject) patrolsListArray.get(i);
                                // A missing patrolid, bStart or speed unboxes null and throws; the
                                // catch then leaves both lists holding only the lines parsed
                                // before the failure.
                                int patrolid = patrolsObj.getInteger("patrolid");
                                boolean bStart = patrolsObj.getBoolean("bStart");
                                int speed = patrolsObj.getInteger("speed");

                                CruiseLineBean cruiseLineBean = new CruiseLineBean();
                                cruiseLineBean.setPatrolId(patrolid);
                                cruiseLineBean.setbStart(bStart);
                                cruiseLineBean.setSpeed(speed);
                                cruiseLineBean.getCruisePresetBeanArrayList().clear();

                                String presetStr = patrolsObj.getString("preset");
                                JSONArray presetArray = JSONArray.parseArray(presetStr);
                                if (presetArray != null && presetArray.size() != 0) {
                                    for (int j = 0;j < presetArray.size();j++){
                                        // Flips on the first preset of any line.
                                        if(!hasSetCruise){
                                            hasSetCruise = true;
                                        }
                                        JSONObject presetObj = (JSONObject) presetArray.get(j);
                                        int presetno = presetObj.getInteger("presetno");
                                        String name = presetObj.getString("name");
                                        int staySeconds = presetObj.getInteger("staySeconds");

                                        CruisePresetBean cruisePresetBean = new CruisePresetBean();
                                        cruisePresetBean.setPresetNo(presetno);
                                        cruisePresetBean.setName(name);
                                        cruisePresetBean.setStaySeconds(staySeconds);
                                        cruiseLineBean.getCruisePresetBeanArrayList().add(cruisePresetBean);
                                    }
                                }
                                cruiseLineBeanList.add(cruiseLineBean);

                                DevConfig devConfig = new DevConfig();
                                // Row titles number the lines from 1: patrol id 0 shows as the
                                // cruise line title followed by -1.
                                devConfig.setTitlePara(getResources().getString(R.string.ptz_setttings_cruiseline) + "-" + (patrolid + 1));
                                devConfig.setItemType(1);
                                devConfig.setEnable(true);
                                devConfig.setSwitchOn(bStart);
                                cruiseLineList.add(devConfig);

                                // With several running lines, currentIndex ends on the last one
                                // listed.
                                if(bStart){
                                    currentIndex = i;
                                }
                            }
                        }
                        // The adapter is replaced on every reply, so an empty reply shows an
                        // empty list.
                        mCruiseLineAdapter = new DevSettingsAdapter(this, cruiseLineList);
                        mCruiseLineAdapter.dismissRightValue(true);
                        mCruiseLineListView.setAdapter(mCruiseLineAdapter);
                        cruiseLineListLayout.setVisibility(cruiseLineList.isEmpty() ? View.GONE : View.VISIBLE);
                        noCruiseLineLayout.setVisibility(cruiseLineList.isEmpty() ? View.VISIBLE : View.GONE);
                    }else if(CallBackvalue.getMethod().equals("ptz_patrol_delete")){
                        MyLog.e("JVCruiseLineActivity", "ptz_patrol_delete=" + arg3.toString());
                        JSONObject e2 = JSON.parseObject(arg3.toString());
                        String error = e2.getString("error");
                        JSONObject presetsObj = JSON.parseObject(error);
                        // A missing errorcode throws, and the catch closes the dialog without a
                        // toast.
                        int errorCode = presetsObj.getInteger("errorcode");
                        if(errorCode == 0){
                            // The reply does not say which line was deleted, so both lists are
                            // reloaded from the device; the ptz_patrols_get reply rebuilds them.
                            OctPtzUtil.ptzPatrolsGet(indexOfChannel, channelOfChannel - 1, -1, devUser, devPwd);
                            // Until the get reply arrives, this adapter still shows the old rows,
                            // including the deleted line.
                            mCruiseLineAdapter = new DevSettingsAdapter(this, cruiseLineList);
                            mCruiseLineAdapter.dismissRightValue(true);
                            mCruiseLineListView.setAdapter(mCruiseLineAdapter);
                            ToastUtil.show(JVCruiseLineActivity.this,R.string.ptz_setttings_delete_success);
                        }else{
                            ToastUtil.show(JVCruiseLineActivity.this,R.string.ptz_setttings_delete_failed);
                        }
                        dismissDialog();
                    }else if(CallBackvalue.getMethod().equals("ptz_patrol_locate")){
                        MyLog.e("JVCruiseLineActivity", "ptz_patrol_locate=" + arg3.toString());
                        JSONObject e2 = JSON.parseObject(arg3.toString());
                        String error = e2.getString("error");
                        JSONObject eObj = JSON.parseObject(error);
                        int errorCode = eObj.getInteger("errorcode");
                        if(errorCode == 0){
                            // The switches were already changed at tap time, so success only
                            // confirms them with a toast.
                            ToastUtil.show(JVCruiseLineActivity.this,R.string.ptz_setttings_enable_success);
                        }else{
                            ToastUtil.show(JVCruiseLineActivity.this,R.string.ptz_setttings_enable_failed);
                            OctPtzUtil.ptzPatrolsGet(indexOfChannel, channelOfChannel - 1, -1, devUser, devPwd);
                        }
                        // Redraws the switch states set at tap time; a non-zero errorcode reloads
                        // them from the device.
                        mCruiseLineAdapter.notifyDataSetChanged();
                        dismissDialog();
                    }else if(CallBackvalue.getMethod().equals("ptz_patrol_stop")){
                        MyLog.e("JVCruiseLineActivity", "ptz_patrol_stop=" + arg3.toString());
                        JSONObject e2 = JSON.parseObject(arg3.toString());
                        String error = e2.getString("error");
                        JSONObject eObj = JSON.parseObject(error);
                        // Mirrors the locate branch: the switches were turned off at tap time, and
                        // a failure reloads the actual states through a new get request.
                        int errorCode = eObj.getInteger("errorcode");
                        if(errorCode == 0){
                            ToastUtil.show(JVCruiseLineActivity.this,R.string.ptz_setttings_disable_success);
                        }else{
                            ToastUtil.show(JVCruiseLineActivity.this,R.string.ptz_setttings_disable_failed);
                            OctPtzUtil.ptzPatrolsGet(indexOfChannel, channelOfChannel - 1, -1, devUser, devPwd);
                        }
                        mCruiseLineAdapter.notifyDataSetChanged();
                        dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissDialog();
                }
                break;
        }
    }

    /**
     * Back goes to JVPtzSettingsMainActivity with the device and channel extras and closes this
     * screen; no maxPreset is passed here.
     */
    public void backMethod(){
        Intent intent = new Intent(JVCruiseLineActivity.this, JVPtzSettingsMainActivity.class);
        intent.putExtra("devNum", devNum);
        intent.putExtra("devUser",devUser);
        intent.putExtra("devPwd", devPwd);
        intent.putExtra("indexOfChannel", indexOfChannel);
        intent.putExtra("channelOfChannel", channelOfChannel);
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
        } else if (id == R.id.right_btn_extend || id == R.id.right_btn) {
            if(editState){
                // Leaving edit mode passes -1 for the text and restores the edit icon; entering
                // passes -1 for the icon and shows the cancel text.
                topBarLayout.setRightTextRes(-1);
                topBarLayout.setRightButtonRes(R.drawable.selector_edit_icon);
                editState = false;
                for(int i = 0;i < cruiseLineList.size();i++){
                    cruiseLineList.get(i).setItemType(1);
                }
            }else{
                editState = true;
                topBarLayout.setRightButtonRes(-1);
                topBarLayout.setRightTextRes(R.string.cancel);
                for(int i = 0;i < cruiseLineList.size();i++){
                    cruiseLineList.get(i).setItemType(3);
                }
            }
            mCruiseLineAdapter = new DevSettingsAdapter(this, cruiseLineList);
            mCruiseLineAdapter.dismissRightValue(true);
            mCruiseLineListView.setAdapter(mCruiseLineAdapter);
        }
    }

    CustomDialog mNoCruiseLineDialog = null;

    /**
     * Builds a confirmation dialog whose positive button opens JVAddCruiseLinePresetActivity for
     * the first line's patrol id, so cruiseLineBeanList must hold at least one line when it is
     * tapped.
     */
    private void showNoCruiseLineDialog() {
        if (mNoCruiseLineDialog != null) {
            mNoCruiseLineDialog = null;
        }
        mNoCruiseLineDialog = new CustomDialog.Builder(this)
                .setMessage(R.string.sure_delete_record_file)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();

                        Intent intent = new Intent(JVCruiseLineActivity.this, JVAddCruiseLinePresetActivity.class);
                        intent.putExtra("patrolId",cruiseLineBeanList.get(0).getPatrolId());
                        intent.putExtra("devNum", devNum);
                        intent.putExtra("devUser",devUser);
                        intent.putExtra("devPwd", devPwd);
                        intent.putExtra("indexOfChannel", indexOfChannel);
                        intent.putExtra("channelOfChannel", channelOfChannel);
                        startActivity(intent);

                    }
                }).create();

        mNoCruiseLineDialog.setCanceledOnTouchOutside(true);
        mNoCruiseLineDialog.setCancelable(true);
        if (!mNoCruiseLineDialog.isShowing()) {

            String tip = getResources().getString(
                    R.string.ptz_setttings_cruiseline_tips);
            // The cruise-line tip is set as the custom message just before showing, after the
            // builder's message.
            mNoCruiseLineDialog.setCustomMessage(tip);

            mNoCruiseLineDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests the list on every resume, so lines changed on screens opened from here are
        // shown afresh when the user comes back.
        OctPtzUtil.ptzPatrolsGet(indexOfChannel, channelOfChannel - 1, -1, devUser, devPwd);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resetting edit mode here means a return from the edit screen starts in normal mode; the
        // rows get type 1 again and a new adapter redraws them.
        topBarLayout.setRightTextRes(-1);
        topBarLayout.setRightButtonRes(R.drawable.selector_edit_icon);
        editState = false;
        for(int i = 0;i < cruiseLineList.size();i++){
            cruiseLineList.get(i).setItemType(1);
        }
        mCruiseLineAdapter = new DevSettingsAdapter(this, cruiseLineList);
        mCruiseLineAdapter.dismissRightValue(true);
        mCruiseLineListView.setAdapter(mCruiseLineAdapter);
    }
}
