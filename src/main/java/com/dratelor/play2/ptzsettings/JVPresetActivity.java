/*
 * Shows the PTZ presets of one device channel: a tap moves the camera to a preset, a long press
 * deletes one after confirmation, and the add button opens the play screen to create one. Each
 * request goes out through OctPtzUtil and its reply comes back later in onHandler as JSON, routed
 * by its "method" value. The handler rebuilds presetsList and the list adapter, and it flips
 * between the list layout and the empty-state layout. currentIndex ties the row the user touched
 * to the reply that follows. Two debug buttons send set or delete requests for preset numbers 1 to
 * 1024 from a background thread.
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
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.devsettings.DevConfig;
import com.dratelor.play2.devsettings.DevSettingsAdapter;
import com.dratelor.play2.ui.JVPlayActivity;

import java.util.ArrayList;

public class JVPresetActivity extends BasePtzSetActivity {
    private static final String TAG = "JVPresetActivity";

    private ListView mPresetsListView;
    private DevSettingsAdapter mPresetsAdapter;
    /**
     * One DevConfig per preset, in the order the device listed them. Positions match the list
     * rows, so currentIndex and the listener positions index straight into it.
     */
    ArrayList<DevConfig> presetsList = new ArrayList<DevConfig>();
    /**
     * The row last tapped or long-pressed. The locate and delete replies act on whatever row this
     * holds when they arrive, so a later touch before a reply arrives retargets that reply.
     */
    private int currentIndex = 0;
    // Set when a single delete is confirmed, so only its reply removes the row at currentIndex.
    private boolean singleDeletePending = false;
    private LinearLayout presetListLayout;
    private RelativeLayout noPresetLayout;
    private TextView noPresetText, noTips;

    @Override
    protected void initSettings() {
        super.initSettings();
        // Stays 0 when the extra is absent; onClick later treats 0 or less as a limit of 1024.
        maxPreset = getIntent().getIntExtra("maxPreset", 0);
        //获取预置点列表
        createDialog("", false);
        // Every OctPtzUtil call in this class passes channelOfChannel minus one as the channel
        // argument.
        OctPtzUtil.ptzPresetGet(indexOfChannel, channelOfChannel - 1, devUser,
                devPwd);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_ptz_preset);
        topBarLayout = getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, R.drawable.selector_add_icon,
                R.string.ptz_setttings_preset, this);
        mPresetsListView = (ListView) findViewById(R.id.ptz_listview);
        mPresetsListView.setOnItemClickListener(mOnItemClickListener);
        mPresetsListView.setOnItemLongClickListener(mOnItemLongClickListener);
        presetListLayout = (LinearLayout) findViewById(R.id.preset_list);
        noPresetLayout = (RelativeLayout) findViewById(R.id.nopreset_layout);
        // The empty-state layout starts hidden; the first list reply decides which of the two
        // layouts is shown.
        noPresetLayout.setVisibility(View.GONE);
        noPresetText = (TextView) findViewById(R.id.album_nofile_info);
        noTips = (TextView) findViewById(R.id.tip);
        noTips.setVisibility(View.VISIBLE);
        noTips.setText(R.string.ptz_setttings_preset_tips);
        noPresetText.setText(R.string.ptz_setttings_no_preset);
    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
            try {
                // Tapping the row that is already switched on sends nothing. Otherwise the
                // previous row is switched off at once, but the new row is switched on only when
                // the locate reply reports errorcode 0.
                if (!presetsList.get(index).isSwitchOn()) {
                    // the previously located preset may have been deleted meanwhile
                    if (currentIndex < presetsList.size()) {
                        presetsList.get(currentIndex).setSwitchOn(false);
                    }
                    currentIndex = index;
                    String presetName = presetsList.get(index).getTitlePara();
                    // The preset id is read back from rightValue. A bad index or an unparsable
                    // value lands in the catch, and no request is sent.
                    int presetId = Integer.parseInt(presetsList.get(index).getRightValue());
                    JVPresetActivity.this.createDialog("", false);
                    OctPtzUtil.ptzPresetLocate(indexOfChannel,
                            channelOfChannel - 1, presetId, 0xfe, devUser,
                            devPwd);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Returning true consumes the long press, so the tap listener does not also fire and send a
     * locate request.
     */
    AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
            try {
                // Recorded before the dialog opens, because the delete reply removes the row at
                // this position.
                currentIndex = index;
                String presetName = presetsList.get(index).getTitlePara();
                int presetId = Integer.parseInt(presetsList.get(index).getRightValue());
                showDeletePresetDialog(presetId, presetName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
    };
    CustomDialog mNoPresetDialog = null;
    CustomDialog mEnablePresetDialog = null;
    CustomDialog mDeletePresetDialog = null;

    @Override
    protected void freeMe() {

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        // The base class handles the message first; this class then acts only on device
        // configuration replies.
        super.onHandler(what, arg1, arg2, obj);
        switch (what) {
            case JVOctConst.WHAT_CALL_OCT_CONFIG:
                try {
                    // The reply is parsed once into DevSetCallBack only to read its method name.
                    // Each branch then parses the raw text again as a generic JSONObject to read
                    // its own fields.
                    DevSetCallBack config = JSON.parseObject(obj.toString(),
                            DevSetCallBack.class);
                    if (config.getMethod().equals("ptz_presets_get")) {
                        MyLog.e(TAG, "ptz_presets_get=" + obj.toString());
                        JSONObject data = JSON.parseObject(obj.toString());
                        JSONObject result = JSON.parseObject(data.getString("result"));
                        // Expected shape: result.presetsList is an array of objects with presetno
                        // and name. For example, {"presetno":3,"name":"Door"} becomes a row titled
                        // "3-Door" with rightValue "3".
                        JSONArray ptzArray = JSONArray.parseArray(result
                                .getString("presetsList"));
                        // Cleared first so each reply replaces the list instead of adding to it.
                        // When the array is null or empty, the old adapter is kept, but the list
                        // is now empty and the layout below hides it.
                        presetsList.clear();
                        if (ptzArray != null && ptzArray.size() != 0) {
                            for (int i = 0; i < ptzArray.size(); i++) {
                                JSONObject ops = (JSONObject) ptzArray.get(i);
                                int presetId = ops
                                        .getInteger("presetno");
                                String presetName = ops
                                        .getString("name");
                                DevConfig ptzSettings = new DevConfig();
                                ptzSettings.setTitlePara(presetId + "-" + presetName);
                                ptzSettings.setRightValue(String.valueOf(presetId));
                                ptzSettings.setItemType(1);
                                ptzSettings.setEnable(true);
                                presetsList.add(ptzSettings);
                            }
                            mPresetsAdapter = new DevSettingsAdapter(JVPresetActivity.this,
                                    presetsList);
                            // This is set again on every new adapter and before every refresh
                            // below, so it holds for all rows shown.
                            mPresetsAdapter.dismissRightValue(true);
                            mPresetsListView.setAdapter(mPresetsAdapter);
                        }
                        // In debug mode a toast reports how many presets were parsed.
                        if (PlaySettings.getInstance().isDebugMode()) {
                            ToastUtil.show(JVPresetActivity.this, "预置点个数=" + presetsList.size());
                        }
                        // An empty list shows the no-preset layout. In debug mode it also shows
                        // text_layout and hides the delete_full control, and a non-empty list
                        // reverses all four views.
                        if (presetsList == null
                                || presetsList.size() == 0) {
                            noPresetLayout.setVisibility(View.VISIBLE);
                            presetListLayout.setVisibility(View.GONE);
                            if (PlaySettings.getInstance().isDebugMode()) {
                                findViewById(R.id.text_layout).setVisibility(View.VISIBLE);
                                findViewById(R.id.delete_full).setVisibility(
                                        View.GONE);
                            }
                        } else {
                            noPresetLayout.setVisibility(View.GONE);
                            presetListLayout.setVisibility(View.VISIBLE);
                            if (PlaySettings.getInstance().isDebugMode()) {
                                findViewById(R.id.text_layout).setVisibility(View.GONE);
                                findViewById(R.id.delete_full).setVisibility(
                                        View.VISIBLE);
                            }
                        }
                        dismissDialog();
                    } else if (config.getMethod().equals("ptz_preset_locate")) {
                        MyLog.e(TAG, "ptz_preset_locate=" + obj.toString());
                        JSONObject data = JSON.parseObject(obj.toString());
                        // Locate and delete replies carry an error object; this code treats
                        // errorcode 0 as success and anything else as failure.
                        JSONObject error = JSON.parseObject(data.getString("error"));
                        int errorcode = error
                                .getInteger("errorcode");
                        if (errorcode == 0) {
                            // Switches on the row in currentIndex, which the tap listener set
                            // before sending the request.
                            presetsList.get(currentIndex).setSwitchOn(true);
                            mPresetsAdapter.dismissRightValue(true);
                            mPresetsAdapter.notifyDataSetChanged();
                            ToastUtil.show(JVPresetActivity.this,
                                    R.string.ptz_setttings_enable_success);
                        } else {
                            ToastUtil.show(JVPresetActivity.this,
                                    R.string.ptz_setttings_enable_failed);
                        }
                        dismissDialog();
                    } else if (config.getMethod().equals("ptz_preset_delete") && singleDeletePending) {
                        // The flag is cleared before parsing, so a later reply with the same
                        // method cannot remove a second row, even if this one fails to parse.
                        singleDeletePending = false;
                        MyLog.e(TAG, "ptz_preset_delete=" + obj.toString());
                        JSONObject data = JSON.parseObject(obj.toString());
                        JSONObject error = JSON.parseObject(data.getString("error"));
                        int errorcode = error
                                .getInteger("errorcode");
                        if (errorcode == 0) {
                            // Removes the row by position, and later rows shift up. For example,
                            // deleting index 1 of ["1-A","2-B","3-C"] leaves ["1-A","3-C"], with
                            // "3-C" now at index 1.
                            presetsList.remove(currentIndex);
                            // A fresh adapter is built over the same list rather than only
                            // notifying the old one.
                            mPresetsAdapter = new DevSettingsAdapter(JVPresetActivity.this,
                                    presetsList);
                            mPresetsAdapter.dismissRightValue(true);
                            mPresetsListView.setAdapter(mPresetsAdapter);
                            // The same four-view visibility rule as for the list reply, applied so
                            // that deleting the last preset shows the empty state.
                            if (presetsList == null
                                    || presetsList.size() == 0) {
                                noPresetLayout.setVisibility(View.VISIBLE);
                                presetListLayout.setVisibility(View.GONE);
                                if (PlaySettings.getInstance().isDebugMode()) {
                                    findViewById(R.id.text_layout).setVisibility(View.VISIBLE);
                                    findViewById(R.id.delete_full).setVisibility(
                                            View.GONE);
                                }
                            } else {
                                noPresetLayout.setVisibility(View.GONE);
                                presetListLayout.setVisibility(View.VISIBLE);
                                if (PlaySettings.getInstance().isDebugMode()) {
                                    findViewById(R.id.text_layout).setVisibility(View.GONE);
                                    findViewById(R.id.delete_full).setVisibility(
                                            View.VISIBLE);
                                }
                            }
                            ToastUtil.show(JVPresetActivity.this,
                                    R.string.ptz_setttings_delete_success);
                        } else {
                            ToastUtil.show(JVPresetActivity.this,
                                    R.string.ptz_setttings_delete_failed);
                        }
                        dismissDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }

    }

    /**
     * Reopens the settings main screen with the same device and channel extras, then finishes this
     * screen; maxPreset is not sent back.
     */
    public void backMethod() {
        Intent intent = new Intent(this,
                JVPtzSettingsMainActivity.class);
        intent.putExtra("devNum", devNum);
        intent.putExtra("devUser", devUser);
        intent.putExtra("devPwd", devPwd);
        intent.putExtra("indexOfChannel", indexOfChannel);
        intent.putExtra("channelOfChannel", channelOfChannel);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same route as the top bar's left button.
        backMethod();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.left_btn) {
            backMethod();
        } else if (id == R.id.right_btn) {
            // A missing limit becomes 1024. With maxPreset 0 and 1024 presets listed, the add is
            // refused with a toast; with 1023 listed, the play screen opens.
            if (maxPreset <= 0) {
                maxPreset = 1024;
            }
            if (presetsList != null && presetsList.size() >= maxPreset) {
                ToastUtil.show(this, R.string.ptz_setttings_add_preset_error7);
            } else {
                // Only presetAdd and maxPreset are passed; no device or channel extras go to the
                // play screen.
                Intent intent = new Intent(this, JVPlayActivity.class);
                intent.putExtra("presetAdd", true);
                intent.putExtra("maxPreset", maxPreset);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // On a new intent only maxPreset is refreshed; the preset list is not requested again
        // here.
        maxPreset = intent.getIntExtra("maxPreset", 0);
    }

    /**
     * 显示删除确认弹出框
     */
    private void showDeletePresetDialog(final int presetId, final String presetName) {
        // Each long press builds a new dialog that captures that row's id and name.
        if (mDeletePresetDialog != null) {
            mDeletePresetDialog = null;
        }
        mDeletePresetDialog = new CustomDialog.Builder(this)
                .setMessage(R.string.sure_delete_record_file)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // 取消
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(R.string.sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                createDialog("", false);
                                // The flag is set before the request goes out, so the reply is
                                // recognized whenever it arrives.
                                singleDeletePending = true;
                                OctPtzUtil.ptzPresetDelete(indexOfChannel,
                                        channelOfChannel - 1, presetId, devUser,
                                        devPwd);
                            }
                        }).create();
        mDeletePresetDialog.setCanceledOnTouchOutside(true);
        mDeletePresetDialog.setCancelable(true);
        if (!mDeletePresetDialog.isShowing()) {
            // The message is the resource text followed by the row title and a question mark. For
            // example, "3-Door" becomes the prefix followed by "3-Door?".
            String message = getResources().getString(R.string.ptz_setttings_delete_preset);
            message += presetName + "?";
            mDeletePresetDialog.setCustomMessage(message);
            mDeletePresetDialog.show();
        }
    }

    /**
     * One counter is shared by addFull and deleteFull, so taps on either button advance the same
     * count. Whichever button makes the fourth tap starts its own bulk job.
     */
    private int tipTime = 0;

    /**
     * The first three taps only show warning toasts; the fourth resets the counter and starts the
     * job.
     */
    public void addFull(View view) {
        tipTime++;
        if (tipTime == 1) {
            ToastUtil.show(this, "你真滴要加满吗？");
        } else if (tipTime == 2) {
            ToastUtil.show(this, "1024个得6分钟，可劲等吧。。。");
        } else if (tipTime == 3) {
            ToastUtil.show(this, "真滴加满就再点击一下，666");
        } else if (tipTime == 4) {
            tipTime = 0;
            ToastUtil.show(this, "来了老弟。。。走你");
            //执行添加操作
            createDialog("", false);
            // Preset numbers 1 to 1024 are set one at a time, 200 ms apart, which comes to about
            // 205 seconds in all. Each request is sent without waiting for its reply.
            new Thread() {
                @Override
                public void run() {
                    for (int i = 1; i < 1025; i++) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The loop variable is copied into a final local so the Runnable can
                        // capture its value for this step.
                        final int currentIndex = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The first step's dismissDialog closes the progress dialog opened
                                // above; each later step only shows its toast.
                                dismissDialog();
                                ToastUtil.show(JVPresetActivity.this, "添加中---i=" + currentIndex);
                            }
                        });
                        // The name sent for each preset is built from its number.
                        OctPtzUtil.ptzPresetSet(indexOfChannel, channelOfChannel - 1, i,
                                "预置点(" + i + ")", devUser, devPwd);
                    }
                    // Posted after the loop, so this final toast follows all 1024 requests.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            ToastUtil.show(JVPresetActivity.this, "大功告成，哇哈哈哈");
                        }
                    });
                }
            }.start();
        }
    }

    /**
     * Works like addFull but sends delete requests for preset numbers 1 to 1024. The list on
     * screen is not refreshed afterwards.
     */
    public void deleteFull(View view) {
        tipTime++;
        if (tipTime == 1) {
            ToastUtil.show(this, "你真滴要都删除了吗？");
        } else if (tipTime == 2) {
            ToastUtil.show(this, "1024个得6分钟，可劲等吧。。。");
        } else if (tipTime == 3) {
            ToastUtil.show(this, "真滴清空就再点击一下，666");
        } else if (tipTime == 4) {
            tipTime = 0;
            ToastUtil.show(this, "来了老弟。。。走你");
            //执行删除操作
            createDialog("", false);
            new Thread() {
                @Override
                public void run() {
                    // The same 200 ms pacing as addFull, for about 205 seconds over 1024 requests.
                    for (int i = 1; i < 1025; i++) {
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        final int currentIndex = i;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissDialog();
                                ToastUtil.show(JVPresetActivity.this, "删除中---i=" + currentIndex);
                            }
                        });
                        OctPtzUtil.ptzPresetDelete(indexOfChannel, channelOfChannel - 1, i,
                                devUser, devPwd);
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            ToastUtil.show(JVPresetActivity.this, "大功告成，哇哈哈哈");
                        }
                    });
                }
            }.start();
        }
    }
}
