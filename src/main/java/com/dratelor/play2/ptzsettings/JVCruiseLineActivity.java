/*
 * Lists the cruise lines (patrols) of one PTZ camera channel and lets the user start or stop one,
 * or open one for editing. On every resume it asks the device for the patrol list with OctPtzUtil.
 * The replies come back through onHandler as JSON text, and the method name in each reply picks
 * the branch that handles it. A ptz_patrols_get reply rebuilds two parallel lists in the same
 * order: cruiseLineBeanList holds the parsed data, and cruiseLineList holds the rows shown by
 * DevSettingsAdapter. Taps use a row position to index both lists, sending a locate or stop
 * request in normal mode or opening JVAddCruiseLineActivity in edit mode.
 */
package com.dratelor.play2.ptzsettings;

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
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.OctPtzUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.devsettings.DevConfig;
import com.dratelor.play2.devsettings.DevSettingsAdapter;

import java.util.ArrayList;

/**
 * Uses the device, login, channel and top bar fields it inherits from BasePtzSetActivity, along
 * with its createDialog and dismissDialog helpers.
 */
public class JVCruiseLineActivity extends BasePtzSetActivity {
    private static final String TAG = "JVCruiseLineActivity";
    /* 巡航列表ListView */
    private ListView mCruiseLineListView;
    // 巡航线集合
    ArrayList<CruiseLineBean> cruiseLineBeanList = new ArrayList<>();
    // 巡航线开关设置集合
    ArrayList<DevConfig> cruiseLineList = new ArrayList<>();
    /**
     * Stays null until onClick, onPause or a non-empty list reply first builds it. Code that
     * changes the row types replaces the adapter rather than reusing it.
     */
    private DevSettingsAdapter mCruiseLineAdapter;
    private LinearLayout cruiseLineListLayout;
    private RelativeLayout noCruiseLineLayout;
    private TextView noCruiseLineText, noTips;
    /**
     * Becomes true the first time a parsed line has at least one preset. Reloading the list does
     * not reset it.
     */
    private boolean hasSetCruise = false;
    /**
     * Chooses what a row tap does: false toggles the line, true opens the editor. The right top
     * bar button flips it, and onPause resets it to false.
     */
    private boolean editState = false;
    /**
     * Row of the last cruise line reported as started.
     */
    private int currentIndex = 0;
    /**
     * Raw patrolsList JSON text from the last list reply, passed unchanged to the edit screen.
     */
    private String patrolsListStr = "";

    @Override
    protected void freeMe() {

    }

    @Override
    protected void initUi() {
        // Shares the preset screen layout, so the "no preset" texts set below are the ones shown
        // when the list is empty.
        setContentView(R.layout.activity_ptz_preset);
        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon,
                R.drawable.selector_edit_icon,
                R.string.ptz_setttings_cruiseline, this);

        mCruiseLineListView = (ListView) findViewById(R.id.ptz_listview);
        mCruiseLineListView.setOnItemClickListener(mOnItemClickListener);
        cruiseLineListLayout = (LinearLayout) findViewById(R.id.preset_list);
        noCruiseLineLayout = (RelativeLayout) findViewById(R.id.nopreset_layout);
        noCruiseLineText = (TextView) findViewById(R.id.album_nofile_info);
        noTips = (TextView) findViewById(R.id.tip);
        noTips.setVisibility(View.VISIBLE);
        noTips.setText(R.string.ptz_setttings_preset_tips);
        noCruiseLineText.setText(R.string.ptz_setttings_no_preset);
    }

    @Override
    protected void saveSettings() {
    }

    @Override
    protected void initSettings() {
        super.initSettings();
    }

    /**
     * Starts the PTZ settings main screen explicitly, forwarding the same device and channel
     * extras, and then finishes this screen.
     */
    public void backMethod() {
        Intent intent = new Intent(JVCruiseLineActivity.this, JVPtzSettingsMainActivity.class);
        intent.putExtra("devNum", devNum);
        intent.putExtra("devUser", devUser);
        intent.putExtra("devPwd", devPwd);
        intent.putExtra("indexOfChannel", indexOfChannel);
        intent.putExtra("channelOfChannel", channelOfChannel);

        startActivity(intent);
        this.finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.left_btn) {// 返回
            backMethod();
        } else if (id == R.id.right_btn || id == R.id.right_btn_extend) {
            // Leaving edit mode puts every row back to item type 1, and entering it sets type 3.
            // The adapter is rebuilt afterwards so the ListView reads the new types.
            if (editState) {
                topBarLayout.setRightTextRes(-1);
                topBarLayout.setRightButtonRes(R.drawable.selector_edit_icon);
                editState = false;
                for (int i = 0; i < cruiseLineList.size(); i++) {
                    cruiseLineList.get(i).setItemType(1);
                }
            } else {
                editState = true;
                topBarLayout.setRightButtonRes(-1);
                topBarLayout.setRightTextRes(R.string.cancel);
                for (int i = 0; i < cruiseLineList.size(); i++) {
                    cruiseLineList.get(i).setItemType(3);
                }
            }
            mCruiseLineAdapter = new DevSettingsAdapter(this, cruiseLineList);
            // Each new adapter needs dismissRightValue(true) again, because the flag belongs to
            // that adapter instance.
            mCruiseLineAdapter.dismissRightValue(true);
            mCruiseLineListView.setAdapter(mCruiseLineAdapter);
        }
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        super.onHandler(what, arg1, arg2, obj);

        switch (what) {
            case JVOctConst.WHAT_CALL_OCT_CONFIG: {
                try {
                    DevSetCallBack devSetCallBack = JSON.parseObject(obj.toString(), DevSetCallBack.class);
                    if (devSetCallBack.getMethod().equals("ptz_patrols_get")) {
                        MyLog.e(TAG, "ptz_patrols_get=" + obj.toString());
                        // The "result" value is read as a string and parsed a second time as its
                        // own JSON object.
                        JSONObject resultObj = JSON.parseObject(JSON.parseObject(obj.toString()).getString("result"));
                        String patrolsList = resultObj.getString("patrolsList");

                        patrolsListStr = patrolsList;

                        JSONArray patrolsListArr = JSONArray.parseArray(patrolsList);

                        // Both lists are cleared and refilled together so that row i of
                        // cruiseLineList describes cruiseLineBeanList.get(i). The item click
                        // handler depends on that match.
                        cruiseLineList.clear();//清空巡航线开关集合
                        cruiseLineBeanList.clear();//清空巡航线集合
                        // For a missing or empty list, both lists stay cleared, the adapter is
                        // told and the empty state is shown.
                        if (patrolsListArr != null && patrolsListArr.size() != 0) {

                            for (int i = 0; i < patrolsListArr.size(); i++) {
                                JSONObject patrolsObj = (JSONObject) patrolsListArr.get(i);
                                // getInteger returns an Integer, and unboxing it into an int
                                // throws if the key is absent, which the catch below absorbs.
                                int patrolId = patrolsObj.getInteger("patrolid");
                                boolean bStart = patrolsObj.getBoolean("bStart");
                                int speed = patrolsObj.getInteger("speed");
                                CruiseLineBean cruiseLineBean = new CruiseLineBean();

                                cruiseLineBean.setPatrolId(patrolId);
                                cruiseLineBean.setbStart(bStart);
                                cruiseLineBean.setSpeed(speed);
                                cruiseLineBean.getCruisePresetBeanArrayList().clear();

                                // 解析预置位列表
                                JSONArray cruisePresetArr = JSONArray.parseArray(patrolsObj.getString("preset"));
                                if (cruisePresetArr != null && cruisePresetArr.size() != 0) {
                                    for (int j = 0; j < cruisePresetArr.size(); j++) {
                                        // Set only inside the preset loop, so a line with an empty
                                        // or missing preset array leaves it unchanged.
                                        if (!hasSetCruise) {
                                            hasSetCruise = true;
                                        }
                                        JSONObject cruisePresetObj = (JSONObject) cruisePresetArr.get(j);
                                        int presetNo = cruisePresetObj.getInteger("presetno");
                                        String name = cruisePresetObj.getString("name");
                                        int staySeconds = cruisePresetObj.getInteger("staySeconds");

                                        CruisePresetBean cruisePresetBean = new CruisePresetBean();
                                        cruisePresetBean.setPresetNo(presetNo);
                                        cruisePresetBean.setName(name);
                                        cruisePresetBean.setStaySeconds(staySeconds);

                                        cruiseLineBean.getCruisePresetBeanArrayList()
                                                .add(cruisePresetBean);
                                    }
                                }

                                cruiseLineBeanList.add(cruiseLineBean);//添加进集合

                                DevConfig preset = new DevConfig();
                                String cruiseLineTitle = getResources().getString(R.string.ptz_setttings_cruiseline);
                                // Titles count from one: patrolid 0 is shown as the cruise line
                                // title followed by "-1".
                                preset.setTitlePara(cruiseLineTitle + "-" + (patrolId + 1));
                                preset.setItemType(1);
                                preset.setEnable(true);
                                preset.setSwitchOn(bStart);
                                cruiseLineList.add(preset);

                                // If several lines report bStart, the last one wins. For example,
                                // lines started at rows 1 and 3 leave currentIndex at 3.
                                if (bStart) {
                                    currentIndex = i;
                                }
                            }
                            mCruiseLineAdapter = new DevSettingsAdapter(this, cruiseLineList);
                            mCruiseLineAdapter.dismissRightValue(true);
                            mCruiseLineListView.setAdapter(mCruiseLineAdapter);
                            cruiseLineListLayout.setVisibility(View.VISIBLE);
                            noCruiseLineLayout.setVisibility(View.GONE);
                        } else {
                            // The adapter may still point at cruiseLineList, which was just
                            // cleared, so notifying it empties the visible rows.
                            if (mCruiseLineAdapter != null) {
                                mCruiseLineAdapter.notifyDataSetChanged();
                            }
                            cruiseLineListLayout.setVisibility(View.GONE);
                            noCruiseLineLayout.setVisibility(View.VISIBLE);
                        }
                    } else if (devSetCallBack.getMethod().equals("ptz_patrol_delete")) {
                        MyLog.e(TAG, "ptz_patrol_delete=" + obj.toString());
                        // The outcome is read from error.errorcode, where 0 means success; any
                        // other code shows the failure toast.
                        JSONObject respObj = JSONObject.parseObject(obj.toString());
                        JSONObject errorObj = JSON.parseObject(respObj.getString("error"));
                        int code = errorObj.getInteger("errorcode");
                        if (code == 0) {
                            // The reply does not say which line was deleted, so both lists are
                            // reloaded from the device; the ptz_patrols_get reply rebuilds them.
                            OctPtzUtil.ptzPatrolsGet(indexOfChannel, channelOfChannel - 1, -1, devUser, devPwd);
                            // The adapter is set right away with the lists as they stand; the
                            // later ptz_patrols_get reply clears and rebuilds them.
                            mCruiseLineAdapter = new DevSettingsAdapter(this, cruiseLineList);
                            mCruiseLineAdapter.dismissRightValue(true);
                            mCruiseLineListView.setAdapter(mCruiseLineAdapter);

                            ToastUtil.show(this, R.string.ptz_setttings_delete_success);
                        } else {
                            ToastUtil.show(this, R.string.ptz_setttings_delete_failed);
                        }
                        // Runs for both outcomes, closing the progress dialog opened for the
                        // request.
                        dismissDialog();
                    } else if (devSetCallBack.getMethod().equals("ptz_patrol_locate")) {
                        MyLog.e(TAG, "ptz_patrol_locate=" + obj.toString());
                        JSONObject respObj = JSONObject.parseObject(obj.toString());
                        JSONObject errorObj = JSON.parseObject(respObj.getString("error"));
                        int code = errorObj.getInteger("errorcode");
                        if (code == 0) {
                            ToastUtil.show(this, R.string.ptz_setttings_enable_success);
                        } else {
                            ToastUtil.show(this, R.string.ptz_setttings_enable_failed);
                            // On failure the list is fetched again so the switches match the
                            // device instead of the tapped state.
                            OctPtzUtil.ptzPatrolsGet(indexOfChannel, channelOfChannel - 1, -1, devUser, devPwd);
                        }

                        // The switches were already changed before the request was sent, so this
                        // only redraws them. A failure shows a toast and reloads the list from the device.
                        mCruiseLineAdapter.notifyDataSetChanged();
                        dismissDialog();
                    } else if (devSetCallBack.getMethod().equals("ptz_patrol_stop")) {
                        MyLog.e(TAG, "ptz_patrol_stop=" + obj.toString());
                        JSONObject respObj = JSONObject.parseObject(obj.toString());
                        JSONObject errorObj = JSON.parseObject(respObj.getString("error"));
                        int code = errorObj.getInteger("errorcode");
                        // Unlike locate, a failed stop does not reload the list, so the tapped
                        // switch state stays until the next list reply, for example on resume.
                        if (code == 0) {
                            ToastUtil.show(this, R.string.ptz_setttings_disable_success);
                        } else {
                            ToastUtil.show(this, R.string.ptz_setttings_disable_failed);
                        }

                        mCruiseLineAdapter.notifyDataSetChanged();
                        dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backMethod();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, including coming back from the edit screen, so
        // changes made there show up. The channel is passed minus one, for example
        // channelOfChannel 1 is sent as 0.
        OctPtzUtil.ptzPatrolsGet(indexOfChannel, channelOfChannel - 1, -1, devUser, devPwd);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen ends edit mode, so it always comes back in normal toggle mode with
        // type 1 rows.
        topBarLayout.setRightTextRes(-1);
        topBarLayout.setRightButtonRes(R.drawable.selector_edit_icon);
        editState = false;
        for (int i = 0; i < cruiseLineList.size(); i++) {
            cruiseLineList.get(i).setItemType(1);
        }
        mCruiseLineAdapter = new DevSettingsAdapter(this, cruiseLineList);
        mCruiseLineAdapter.dismissRightValue(true);
        mCruiseLineListView.setAdapter(mCruiseLineAdapter);
    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // The position indexes both parallel lists; a position with no matching bean
                // throws and is caught below.
                CruiseLineBean cruiseLine = cruiseLineBeanList.get(position);
                if (editState) {
                    Intent intent = new Intent(JVCruiseLineActivity.this, JVAddCruiseLineActivity.class);
                    intent.putExtra("cruiseLineIndex", position);
                    intent.putExtra("patrolsListStr", patrolsListStr);
                    intent.putExtra("devNum", devNum);
                    intent.putExtra("devUser", devUser);
                    intent.putExtra("devPwd", devPwd);
                    intent.putExtra("indexOfChannel", indexOfChannel);
                    intent.putExtra("channelOfChannel", channelOfChannel);
                    intent.putExtra("patrolId", cruiseLineBeanList.get(position).getPatrolId());
                    startActivity(intent);
                } else {
                    // Opens the progress dialog before the request; the matching reply branch in
                    // onHandler closes it.
                    createDialog("", false);
                    boolean isChecked = cruiseLine.isbStart();
                    isChecked = !isChecked;
                    for (int i = 0; i < cruiseLineList.size(); i++) {
                        cruiseLineList.get(i).setSwitchOn(false);
                        cruiseLineBeanList.get(i).setbStart(false);
                    }
                    cruiseLineList.get(position).setSwitchOn(isChecked);
                    cruiseLineBeanList.get(position).setbStart(isChecked);
                    if (isChecked) {
                        // Starts the tapped line at the speed parsed from the last list reply.
                        OctPtzUtil.ptzPatrolsLocate(indexOfChannel, channelOfChannel - 1, cruiseLine.getPatrolId(), cruiseLine.getSpeed(), devUser, devPwd);
                    } else {
                        OctPtzUtil.ptzPatrolsStop(indexOfChannel, channelOfChannel - 1, cruiseLine.getPatrolId(), devUser, devPwd);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    };
    CustomDialog mNoCruiseLineDialog = null;

    /**
     * Builds a new confirmation dialog on each call. Cancel just closes it, and confirm opens the
     * add-preset screen for the first line's patrolId, so cruiseLineBeanList must not be empty
     * then.
     */
    private void showNoCruiseLineDialog() {
        // Only drops the old reference; a dialog that is still showing is not dismissed here.
        if (mNoCruiseLineDialog != null) {
            mNoCruiseLineDialog = null;
        }

        mNoCruiseLineDialog = new CustomDialog.Builder(this)
                .setMessage(R.string.sure_delete_record_file)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(R.string.sure,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialogInterface,
                                    int which) {
                                dialogInterface.dismiss();
                                Intent intent = new Intent(JVCruiseLineActivity.this, JVAddCruiseLinePresetActivity.class);
                                intent.putExtra("patrolId", cruiseLineBeanList.get(0).getPatrolId());
                                intent.putExtra("devNum", devNum);
                                intent.putExtra("devUser", devUser);
                                intent.putExtra("devPwd", devPwd);
                                intent.putExtra("indexOfChannel", indexOfChannel);
                                intent.putExtra("channelOfChannel", channelOfChannel);
                                startActivity(intent);
                            }
                        }).create();
        mNoCruiseLineDialog.setCanceledOnTouchOutside(true);
        mNoCruiseLineDialog.setCancelable(true);
        // A freshly created dialog is not showing yet, so this branch runs and replaces the
        // message set in the builder with the cruise line tips text.
        if (!mNoCruiseLineDialog.isShowing()) {
            String text = getResources().getString(R.string.ptz_setttings_cruiseline_tips);
            mNoCruiseLineDialog.setCustomMessage(text);
            mNoCruiseLineDialog.show();
        }
    }
}
