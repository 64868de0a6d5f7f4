/*
 * Lists a PTZ camera's preset positions and lets the user move the camera to one, delete one, or
 * open the play screen to add one. initSettings asks the device for its presets, and the device
 * replies arrive in onHandler. onHandler picks a branch by the reply's "method" field: it rebuilds
 * presetsList, marks the located row, or removes the deleted row. The click and long-click
 * listeners store the tapped row in currentIndex before sending a request, because the locate and
 * delete replies carry no row and use that index. Debug-only buttons set or delete preset numbers
 * 1 to 1024 from a background thread.
 */
package com.dratelor.newplay.ptzsettings;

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
import com.dratelor.newplay.ui.JVMultiPlayActivity;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.devsettings.DevConfig;
import com.dratelor.play2.devsettings.DevSettingsAdapter;

import java.util.ArrayList;

public class JVPresetActivity  extends BasePtzSetActivity{
	private static final String TAG = "JVPresetActivity";
	private DevSettingsAdapter mPresetsAdapter;
	private ListView mPresetsListView;// 预置位列表
	private LinearLayout presetListLayout;
	private RelativeLayout noPresetLayout;
	private TextView noPresetText, noTips;
	
	ArrayList<DevConfig> presetsList = new ArrayList<DevConfig>();
	/**
	 * The locate reply also uses this index, to mark the row that was tapped.
	 */
	private int currentIndex = 0;//当前选中的预置点的index，用来删除预置点
	// Set when a single delete is confirmed, so only its reply removes the row at currentIndex.
	private boolean singleDeletePending = false;
	
	/**
	 * addFull and deleteFull share this counter, so clicks on either button count toward the same
	 * four-step confirmation.
	 */
	private int tipTime = 0; //测试用的点击计数

	@Override
	protected void initSettings() {
		super.initSettings();
		// The value is 0 when the extra is missing; onClick replaces 0 or less with 1024 when the
		// add button is pressed.
		maxPreset = getIntent().getIntExtra("maxPreset", 0);
	
		
		// The loading dialog stays open until the presets reply arrives or its parsing throws;
		// both paths call dismissDialog.
		createDialog("", false);
		// The device calls in this class all pass one less than channelOfChannel as the channel.
		OctPtzUtil.ptzPresetGet(indexOfChannel, (channelOfChannel-1), devUser, devPwd);
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_ptz_preset);
		topBarLayout = getTopBarView();
		topBarLayout.setTopBar(R.drawable.selector_back_icon,R.drawable.selector_add_icon,R.string.ptz_setttings_preset, this);
		
		mPresetsListView = (ListView)findViewById(R.id.ptz_listview);
		mPresetsListView.setOnItemClickListener(mOnItemClickListener);
		mPresetsListView.setOnItemLongClickListener(mOnItemLongClickListener);
		presetListLayout = (LinearLayout)findViewById(R.id.preset_list);
		
		noPresetLayout = (RelativeLayout) findViewById(R.id.nopreset_layout);
		noPresetLayout.setVisibility(View.GONE);
		noPresetText = (TextView) findViewById(R.id.album_nofile_info);
		noTips=(TextView) findViewById(R.id.tip);
		noTips.setVisibility(View.VISIBLE);
		noTips.setText(R.string.ptz_setttings_preset_tips);
		noPresetText.setText(R.string.ptz_setttings_no_preset);
	}

	@Override
	protected void saveSettings() {
	}
	
	@Override
	protected void freeMe() {
	}
	
	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		super.onHandler(what, arg1, arg2, obj);
		switch (what) {
			case JVOctConst.WHAT_CALL_OCT_CONFIG: {//数据设置回调
				try {
					// The reply is parsed once only to read its method name; each branch then
					// parses the same text again for the fields it needs.
					DevSetCallBack devSetCallBack = JSON.parseObject(obj.toString(), DevSetCallBack.class);
					if(devSetCallBack.getMethod().equals("ptz_presets_get")) {
						MyLog.e(TAG, "ptz_presets_get="+obj.toString());
						JSONObject jsonObject = JSON.parseObject(obj.toString());
						JSONObject resultJsonObject = JSON.parseObject(jsonObject.getString("result"));
						String presetsList_json = resultJsonObject.getString("presetsList");
						JSONArray presetsList_jsonArray = JSONArray.parseArray(presetsList_json);
						
						int presetNo = 0; //预置点编号
						String presetName = "";//预置点名称
						
						// The list is cleared before each rebuild so that a repeated reply does
						// not add duplicate rows.
						presetsList.clear();
						// With no presets the old adapter is left in place, and the visibility
						// block below hides the list layout and shows the empty view instead.
						if (presetsList_jsonArray == null || presetsList_jsonArray.size() == 0) {
							
						} else {
							for (int i = 0; i < presetsList_jsonArray.size(); i++) {
								JSONObject object = (JSONObject) presetsList_jsonArray.get(i);
								// getInteger gives an Integer; if presetno is missing, unboxing
								// throws, and the catch below logs it and closes the dialog.
								presetNo = object.getInteger("presetno");
								presetName = object.getString("name");
								
								DevConfig devConfig = new DevConfig();
								// Preset 3 named "Door" shows as "3-Door" and stores "3" as its
								// right value, which the click handlers parse back into the preset
								// number to send.
								devConfig.setTitlePara(presetNo + "-" + presetName);
								devConfig.setRightValue(String.valueOf(presetNo));
								devConfig.setItemType(1);
								devConfig.setEnable(true);
								presetsList.add(devConfig);
							}
							
							mPresetsAdapter = new DevSettingsAdapter(this, presetsList);
							mPresetsAdapter.dismissRightValue(true);
							mPresetsListView.setAdapter(mPresetsAdapter);
						}
						// Debug mode also swaps the text layout for the delete-all button when
						// presets exist, and swaps back when none do.
						if(PlaySettings.getInstance().isDebugMode()){
							ToastUtil.show(JVPresetActivity.this, "预置点个数="+presetsList.size());
						}
						if (presetsList != null && presetsList.size() != 0) {
							noPresetLayout.setVisibility(View.GONE);
							presetListLayout.setVisibility(View.VISIBLE);
							if(PlaySettings.getInstance().isDebugMode()){
								findViewById(R.id.text_layout).setVisibility(View.GONE);
								findViewById(R.id.delete_full).setVisibility(View.VISIBLE);
							}
						} else {
							noPresetLayout.setVisibility(View.VISIBLE);
							presetListLayout.setVisibility(View.GONE);
							if(PlaySettings.getInstance().isDebugMode()){
								findViewById(R.id.text_layout).setVisibility(View.VISIBLE);
								findViewById(R.id.delete_full).setVisibility(View.GONE);
							}
						}
						dismissDialog();
					} else if (devSetCallBack.getMethod().equals("ptz_preset_locate")) {
						MyLog.e(TAG, "ptz_preset_locate="+obj.toString());
						
						JSONObject jsonObject = JSON.parseObject(obj.toString());
						// Locate and delete replies report success through error.errorcode, where
						// 0 means success; presets replies carry their data under "result".
						JSONObject resultJsonObject = JSON.parseObject(jsonObject.getString("error"));
						int result = resultJsonObject.getInteger("errorcode");
						if(result == 0) {
							// currentIndex was set by the click listener just before the locate
							// request was sent, so this marks the row that was asked for.
							presetsList.get(currentIndex).setSwitchOn(true);
							mPresetsAdapter.dismissRightValue(true);
							mPresetsAdapter.notifyDataSetChanged();
							
							ToastUtil.show(JVPresetActivity.this, R.string.ptz_setttings_enable_success);
						} else {
							ToastUtil.show(JVPresetActivity.this, R.string.ptz_setttings_enable_failed);
						}
						dismissDialog();
					} else if (devSetCallBack.getMethod().equals("ptz_preset_delete") && singleDeletePending) {
						singleDeletePending = false;
						MyLog.e(TAG, "ptz_preset_delete="+obj.toString());
						JSONObject jsonObject = JSON.parseObject(obj.toString());
						JSONObject resultJsonObject = JSON.parseObject(jsonObject.getString("error"));
						int result = resultJsonObject.getInteger("errorcode");
						if(result == 0) {
							// currentIndex comes from the long-click; the adapter is rebuilt
							// rather than notified, and the empty view is shown if this was the
							// last preset.
							presetsList.remove(currentIndex); //remove it
							mPresetsAdapter = new DevSettingsAdapter(this, presetsList);
							mPresetsAdapter.dismissRightValue(true);
							mPresetsListView.setAdapter(mPresetsAdapter);
							
							if (presetsList != null && presetsList.size() != 0) {
								noPresetLayout.setVisibility(View.GONE);
								presetListLayout.setVisibility(View.VISIBLE);
								if(PlaySettings.getInstance().isDebugMode()){
									findViewById(R.id.text_layout).setVisibility(View.GONE);
									findViewById(R.id.delete_full).setVisibility(View.VISIBLE);
								}
							} else {
								noPresetLayout.setVisibility(View.VISIBLE);
								presetListLayout.setVisibility(View.GONE);
								if(PlaySettings.getInstance().isDebugMode()){
									findViewById(R.id.text_layout).setVisibility(View.VISIBLE);
									findViewById(R.id.delete_full).setVisibility(View.GONE);
								}
							}
							ToastUtil.show(JVPresetActivity.this, R.string.ptz_setttings_delete_success);
						} else {
							ToastUtil.show(JVPresetActivity.this, R.string.ptz_setttings_delete_failed);
						}
						dismissDialog();
					}
				} catch (Exception e) {
					// Any parse failure, such as a missing field or a reply that is not JSON, is
					// logged, and the loading dialog is closed.
					e.printStackTrace();
					dismissDialog();
				}
				break;
			}
			default:
				break;
		}
	}
	
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			try {
				// Tapping a row that is already switched on does nothing; otherwise every row is
				// cleared first, and only a successful locate reply switches the tapped row back
				// on.
				if(!presetsList.get(position).isSwitchOn()) {
					for (DevConfig config : presetsList) {
						config.setSwitchOn(false);
					}
					currentIndex = position;
					String titlePara = presetsList.get(position).getTitlePara();
					int rightValue = Integer.parseInt(presetsList.get(position).getRightValue());
					createDialog("", false);
					// The right value (the preset number) is sent, not the list position.
					OctPtzUtil.ptzPresetLocate(indexOfChannel, (channelOfChannel-1), rightValue, 254, devUser, devPwd);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	AdapterView.OnItemLongClickListener mOnItemLongClickListener = new AdapterView.OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
			try {
				// Returning true consumes the long press, so the item-click handler does not also
				// send a locate request.
				currentIndex = position;
				String titlePara = presetsList.get(position).getTitlePara();
				int rightValue = Integer.parseInt(presetsList.get(position).getRightValue());
				showDeletePresetDialog(rightValue, titlePara);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
	};
	
	CustomDialog mNoPresetDialog = null; //设置无预置点时弹出
	CustomDialog mEnablePresetDialog = null; //启用预置点时弹出
	CustomDialog mDeletePresetDialog = null; //删除预置点时弹出
		
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.left_btn) {
			backMethod();
		} else if (id == R.id.right_btn) {
			// For example, if the settings screen sent 0 because the ability reply had not
			// arrived, the cap becomes 1024.
			if(maxPreset <= 0){ //如果值不对，就兼容旧协议和新协议的最大值
				maxPreset = 1024;
			}
			// With 1024 presets listed and a cap of 1024, the user gets an error toast and the
			// play screen is not opened.
			if(presetsList != null && presetsList.size() >= maxPreset) {
				ToastUtil.show(JVPresetActivity.this, R.string.ptz_setttings_add_preset_error7);
			} else {
				// presetAdd=true puts the play screen into add-preset mode; maxPreset goes with it
				// so that screen applies the same cap.
				Intent intent = new Intent(this, JVMultiPlayActivity.class);
				intent.putExtra("presetAdd", true);
				intent.putExtra("maxPreset", maxPreset);
				startActivity(intent);
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A relaunch refreshes only the cap; the list is not fetched again.
		maxPreset = intent.getIntExtra("maxPreset", 0);
	}

	/**
	 * Back reopens the main PTZ settings screen with the same device extras and then finishes this
	 * screen.
	 */
	public void backMethod() {
		Intent intent = new Intent(this, JVPtzSettingsMainActivity.class);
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
		backMethod();
	}
	
	/**
	 * Despite its name, position receives the preset number from the long-click handler; the row
	 * to remove is found later through currentIndex.
	 */
	private void showDeletePresetDialog(final int position, String titlePara){ 
		if (mDeletePresetDialog != null) {
			mDeletePresetDialog = null;
		}
		mDeletePresetDialog = new CustomDialog.Builder(this)
				.setMessage(R.string.sure_delete_record_file)
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
				})
				.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							createDialog("", false);
							// The flag must be set before the request is sent, so that onHandler
							// accepts the reply when it arrives.
							singleDeletePending = true;
							OctPtzUtil.ptzPresetDelete(indexOfChannel, (channelOfChannel-1), position, devUser, devPwd);
						}
				}).create();
		mDeletePresetDialog.setCanceledOnTouchOutside(true);//设置点击dialog外部时是否关闭dialog
		mDeletePresetDialog.setCancelable(true);//设置按下返回键时是否关闭dialog，true关闭
		if (!mDeletePresetDialog.isShowing()) {
			// The prompt appends the row title, e.g. "3-Door", followed by a question mark.
			String str = getResources().getString(R.string.ptz_setttings_delete_preset) + titlePara + "?";
			mDeletePresetDialog.setCustomMessage(str);
			mDeletePresetDialog.show();
		}
	}
	
	/**
	 * The first three clicks only show a toast. The fourth resets the counter and starts a thread
	 * that sets presets 1 to 1024, waiting 200 ms before each one and naming each one from its
	 * number.
	 */
	public void addFull(View v){
		tipTime++;
		if(tipTime==1){
			ToastUtil.show(this, "你真滴要加满吗？");
		}else if(tipTime==2){
			ToastUtil.show(this, "1024个得6分钟，可劲等吧。。。");
		}else if(tipTime==3){
			ToastUtil.show(this, "真滴加满就再点击一下，666");
		}else if(tipTime==4){
			tipTime=0;
			ToastUtil.show(this, "来了老弟。。。走你");
			createDialog("", false);
			new Thread(){
				public void run() {
					for(int i=1;i<1025;i++){
						try {
							Thread. sleep(1000/5);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						final int index=i;
						runOnUiThread(new Runnable(){
							public void run() {
								dismissDialog();
								ToastUtil.show(JVPresetActivity.this, "添加中---i="+index);
							}
						});
						// The set request is sent from the background thread, not the UI thread;
						// only the toasts are posted to the UI thread.
						OctPtzUtil.ptzPresetSet(indexOfChannel, (channelOfChannel-1), i,"预置点("+i+")", devUser, devPwd);
					}
					runOnUiThread(new Runnable(){
						public void run() {
							dismissDialog();
							ToastUtil.show(JVPresetActivity.this, "大功告成，哇哈哈哈");
						}
					});
					
				};
			}.start();
		}
	}
	
	/**
	 * Works like addFull but deletes preset numbers 1 to 1024 whether or not they exist; the list
	 * on screen is not refreshed afterward, because these replies never pass the
	 * singleDeletePending check.
	 */
	public void deleteFull(View v){
		tipTime++;
		if(tipTime==1){
			ToastUtil.show(this, "你真滴要都删除了吗？");
		}else if(tipTime==2){
			ToastUtil.show(this, "1024个得6分钟，可劲等吧。。。");
		}else if(tipTime==3){
			ToastUtil.show(this, "真滴清空就再点击一下，666");
		}else if(tipTime==4){
			tipTime=0;
			ToastUtil.show(this, "来了老弟。。。走你");
			createDialog("", false);
			new Thread(){
				public void run() {
					for(int i=1;i<1025;i++){
						try {
							Thread. sleep(1000/5);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						final int index=i;
						runOnUiThread(new Runnable(){
							public void run() {
								dismissDialog();
								ToastUtil.show(JVPresetActivity.this, "删除中---i="+index);
							}
						});
						OctPtzUtil.ptzPresetDelete(indexOfChannel, (channelOfChannel-1), i, devUser, devPwd);
					}
					runOnUiThread(new Runnable(){
						public void run() {
							dismissDialog();
							ToastUtil.show(JVPresetActivity.this, "大功告成，哇哈哈哈");
						}
					});
					
				};
			}.start();
		}
	}
	
}
