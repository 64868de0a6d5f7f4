package com.dratelor.play2.ap;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.ScanResult;
import android.os.CountDownTimer;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play2.R;
import com.dratelor.ConnectUtil;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.view.ProgressBar;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.NetConfigUtil;
import com.dratelor.encode.OctFunctionUtil;
import com.dratelor.encode.encodebean.BroadBean;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.base.BaseActivity;
import com.dratelor.play2.bean.Device;
import com.dratelor.play2.tools.RegularUtil;
import com.dratelor.play2.ui.WifiAdapter;
import com.dratelor.utils.EditTextUtil;
import com.dratelor.utils.ToastUtil;
import com.dratelor.utils.WifiConfigManager;
import com.dratelor.utils.WifiUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class JVApSetWifiActivity extends BaseActivity{

	private static final String TAG="JVApSetWifiActivity";
	private TopBarLayout mTopBarView;
	private EditText mEditTextSSID;	
	private EditText mEditTextWifiPwd;
	private boolean isConnect = false;
	private ListView setWifiLV;
	private PopupWindow wifiListPopWin;
	private ImageButton wifiListIB;
	private List<ScanResult> scanResultList;
	private WifiAdapter setWifiAdapter;
	private boolean isSearching;
	private Timer searchTimer;
	private TimerTask searchTimerTask;
	/**
	 * Total search window in milliseconds; only used for the first dialog text, where 120000/1000
	 * shows 120.
	 */
	private final int MAX_TIMEOUT_SIZE=120*1000;
	/**
	 * Set by onTick to the elapsed seconds; the search task scans for the camera's access point
	 * only once this reaches 60.
	 */
	private int hasSearchedSeconds=0;
	private boolean needConnect=false;
	private String devNumber="";
	/**
	 * Reset to 2400 whenever the chosen SSID changes; getWiFiFrequency overwrites it from a
	 * background thread.
	 */
	private int currentFrequency = 2400;
	/**
	 * SSID last sent to the camera, kept so a LAN-search hit can be stored together with it.
	 */
	private String configWifiName="";
	/**
	 * connecting and connected are written by the connect thread and read by freeMe and backMethod
	 * to decide whether channel connectIndex must be disconnected.
	 */
	public boolean connecting = false;
	public boolean connected = false;
	public int connectIndex=0;
	Device connectDevice;

	private WifiConfigManager mWifiConfigManager;
	/**
	 * Last known phone SSID from preferences; onClick compares the typed SSID against it.
	 */
	String cacheCurrentWifi;

	private TextView startConfigBtn;

	private MyCountDownTimer mCountDownTimer;

	TextView lastSecondsTV;
	ImageView searchingIV;
	AlertDialog progressDialog;

	@Override
	protected void initSettings() {
		Log.i("YBLLLDATA","   APSetting  ");
		Intent receivedIntent=getIntent();
		// Without needConnect no link to the camera is opened here, and the else branch marks the
		// activity as connected.
		needConnect=receivedIntent.getBooleanExtra("needConnect", false);
		devNumber=receivedIntent.getStringExtra("devNumber");
		mWifiConfigManager=new WifiConfigManager(this);
		mWifiConfigManager.startScanWifi();
		if(needConnect) {
			if (RegularUtil.isOctDev(devNumber)) {
				connectDevice = new Device("10.10.0.1",
						18320,
						devNumber,
						"admin",
						"",
						1);
			}else {
				connectDevice = new Device("10.10.0.1",
						9101,
						"",
						"admin",
						"",
						1);
			}
			connectDevice.setSubStreamNum(2);
			connectDevice.setLinkMode(1);
			connectDevice.setGuid(devNumber);
			connectDevice.setFullNo(devNumber);
			connectDevice.setNickname(devNumber);
			// The dialog is shown before the thread starts, and both outcomes dismiss it through
			// runOnUiThread.
			createDialog(R.string.connecting1, false);

			connecting = true;
			// The connect call returns a result code, so it runs off the UI thread and posts its
			// outcome back.
			new Thread(new Runnable() {
				@Override
				public void run() {
					int connectResult;
					if (RegularUtil.isOctDev(devNumber)) {
						connectResult = ConnectUtil.octConnectOnly(connectIndex,
								1,
								connectDevice.getFullNo(),
								connectDevice.getUser(),
								connectDevice.getPwd(),
								connectDevice.getIp(),
								connectDevice.getPort(),
								connectDevice.getLinkMode());
					}else {
						connectResult = ConnectUtil.octConnectOnly_(devNumber,connectIndex,
								1,
								connectDevice.getFullNo(),
								connectDevice.getUser(),
								connectDevice.getPwd(),
								connectDevice.getIp(),
								connectDevice.getPort(),
								connectDevice.getLinkMode());
					}
					Log.i("YBLLLDATA","connectResult="+connectResult);
					MyLog.e(TAG,"connectResult="+connectResult);
					// A positive result counts as success. Anything else clears both flags and
					// closes the activity; code 25 also shows the authentication-failure toast
					// first.
					if (connectResult > 0) {
						connecting = false;
						connected = true;
						JVApSetWifiActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissDialog();
							}
						});
					} else {
						connecting = false;
						connected = false;
						final int connectResult_ =connectResult;
						JVApSetWifiActivity.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dismissDialog();
								getResources().getStringArray(R.array.array_oct_error_title);
								if (connectResult_ == 25) {
									ToastUtil.show(JVApSetWifiActivity.this, R.string.connfailed_auth);
								}
								finish();
							}
						});
					}
				}
			}).start();
		}else {
			connecting=false;
			connected=true;
		}

	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_ap_set_wifi);
		mTopBarView=getTopBarView();
		mTopBarView.setTopBar(R.drawable.selector_back_icon, -1,R.string.device_connect_to_wifi, this);
		mEditTextSSID=(EditText) findViewById(R.id.et_ssid);
		mEditTextWifiPwd=(EditText) findViewById(R.id.et_ssid_pwd);
		wifiListIB=(ImageButton) findViewById(R.id.wifi_list_btn);
		wifiListIB.setOnClickListener(this);
		
		startConfigBtn=(TextView) findViewById(R.id.start_config);
		startConfigBtn.setOnClickListener(this);
		initWifiListPopWindow();
		
		// The placeholders "0x" and "<unknown ssid>" are skipped so that no bogus SSID is
		// prefilled. A real SSID is shown and its band is looked up in the background.
		cacheCurrentWifi=MySharedPreference.getString("cacheCurrentWifi");
		if(!cacheCurrentWifi.equalsIgnoreCase("0x")
				&&!cacheCurrentWifi.equalsIgnoreCase("<unknown ssid>")) {
			mEditTextSSID.setText(cacheCurrentWifi);
			getWiFiFrequency(cacheCurrentWifi);
		}

		// 120 s with 1 s ticks. It is created here but only started once the camera acknowledges
		// the Wi-Fi settings (case 3910).
		mCountDownTimer = new MyCountDownTimer(120000, 1000);
		// This task is never scheduled itself. Case 3910 wraps it in a fresh TimerTask each time,
		// because a java.util.TimerTask can be scheduled only once.
		searchTimerTask=new TimerTask() {
			
			@Override
			public void run() {
				// From 60 elapsed seconds onward, each round also checks whether the camera is
				// again broadcasting its own access point.
				if(hasSearchedSeconds>=60) {
					checkApInWifiList();
				}
				MyLog.e(TAG,
						"apWifi="
								+ ""
								+ ";search:hasSearchedSeconds="
								+ hasSearchedSeconds
								+ ";4s一次搜索");
				bothSearch();
			}
		};
		
		EditTextUtil.disableCopy(mEditTextSSID);
		MyLog.e(TAG, "needConnect="+needConnect+";devNumber="+devNumber+";cacheCurrentWifi="+cacheCurrentWifi);
		
	}

	public void showProgressDialog(String seconds){
		// The dialog is built once. Later calls only replace the seconds text and show it again.
		// The width is reapplied on every call.
		if (progressDialog == null) {
			View view = LayoutInflater.from(this).inflate(R.layout.dialog_ap_setting, null);
			searchingIV = (ImageView) view.findViewById(R.id.img_searching);
			lastSecondsTV = (TextView) view.findViewById(R.id.last_seconds);
			ProgressBar progressBar = new ProgressBar(this, searchingIV);
			progressBar.setBackgroundColor(getResources().getColor(R.color.main_hint_color_a30));
			progressBar.setColorSchemeColors(getResources().getColor(R.color.main_hint_color));
			searchingIV.setImageDrawable(progressBar);
			searchingIV.setVisibility(View.VISIBLE);

			progressDialog = new AlertDialog.Builder(this).create();
			progressDialog.setView(view);
			lastSecondsTV.setText("(" + seconds + ")");
			progressDialog.setCancelable(false);
			progressDialog.show();
		} else {
			lastSecondsTV.setText("(" + seconds + ")");
			progressDialog.show();
		}
		Window window = progressDialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = getResources().getDimensionPixelSize(R.dimen.width_250);
		window.setAttributes(lp);
	}

	/**
	 * 搜索
	 */
	public void bothSearch(){
		startSearch();
		startSearchOnLineState();
	}

	/**
	 * Local Search
	 */
	public void startSearch(){
		MyLog.e(TAG, "searching-1-lanSearchDevice");
		MyLog.e(TAG, "lan search,start");
		FunctionUtil.lanSearchDevice(3);
	}

	/**
	 * get On line state
	 */	
	public void startSearchOnLineState(){		
		String[] devices = { devNumber };
		MyLog.e(TAG, "online search,start");
		int result = OctFunctionUtil.octGetDevOnlineStatus(devices);
		MyLog.e(TAG,"octGetDevOnlineStatus,result="+result);
		MyLog.e(TAG, "searching-2-octGetDevOnlineStatus:result="+result);
	}
	
	/**
	 * isSearching is cleared first so that search replies still in flight return early in
	 * onHandler. cancelTimer=true also closes the dialog and the countdown. Success paths pass
	 * false and close those in 1011/1012.
	 */
	private void stopSearch(boolean cancelTimer){
		try {
			isSearching = false;
			if (cancelTimer) {
				cancelTimer();
			}
			if(searchTimer!=null) {
				searchTimer.cancel();
			}
			if(searchTimerTask!=null) {
				searchTimerTask.cancel();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Requires progressDialog to have been created by showProgressDialog.
	 */
	private void cancelTimer(){
		progressDialog.dismiss();
		mCountDownTimer.cancel();
	}
	
	/**
	 * Disconnects only when this activity opened the link itself and it is still pending or up.
	 */
	@Override
	protected void freeMe() {
		if (needConnect) {
			if (connecting || connected) {
				connecting = false;
				connected = false;
				FunctionUtil.disconnect(connectIndex);
			}
		}
	}

	@Override
	protected void saveSettings() {

	}
	
	/**
	 * Native notifications are re-posted through handler, so all handling happens in onHandler.
	 */
	@Override
	public void onNotify(int whatId, int arg1, int arg2, Object arg3) {
		super.onNotify(whatId, arg1, arg2, arg3);
		Message msg = handler.obtainMessage(whatId, arg1, arg2, arg3);
		handler.sendMessage(msg);
	}
	
	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		super.onHandler(what, arg1, arg2, obj);
		Log.d(TAG, "what:" + what + ", arg1:" + arg1 + ", arg2:" + arg2);

		switch (what) {
		case JVOctConst.WHAT_CALL_CONNECT_CHANGE:
			// arg2 101 marks the link as up; onClick reads isConnect right after sending the Wi-Fi
			// settings.
			if (arg2 == 101) {
				isConnect = true;
			}
			break;
		// online status result
		case JVOctConst.WHAT_OCT_GET_DEV_ONLINE_STATUS:
			MyLog.e(TAG, "online search,back");
			if(!isSearching){
				MyLog.e(TAG, "stop search, return.");
			return;
			}
			// Expects {"dev_list":[{"uoid_eid":..., "online":...}]}. An entry matches when
			// uoid_eid equals devNumber ignoring case and online is 1; for example "ab12" with
			// online 1 matches devNumber "AB12". A match saves the number, stops the search and
			// posts 1011.
			String curObjStr = obj.toString();
			JSONObject jsonObjects = JSON.parseObject(curObjStr);
			JSONArray jsonArray = jsonObjects.getJSONArray("dev_list");
			boolean isOnLine = false;
			if (jsonArray != null) {
				int len = jsonArray.size();
				for (int i = 0; i < len; i++) {
					JSONObject tempJsonObject = jsonArray.getJSONObject(i);
					String devId = tempJsonObject.getString("uoid_eid");
					int onlineFlag = tempJsonObject.getIntValue("online");
					if (onlineFlag == 1) {
						isOnLine = true;
					} else {
						isOnLine = false;
					}
					if(devId.equalsIgnoreCase(devNumber)&&isOnLine) {
						MyLog.e(TAG,"apWifi="+""+";查到设备在线了"+"obj.toString()="+obj.toString());
						saveApDevToLocal(devNumber);
						stopSearch(false);
						handler.sendEmptyMessageDelayed(1011, 0);
					}else {
						continue;
					}
				}
			}
			break;
		// lan search result
		case 4086:
			Log.i("YBLLLDATABACK","WHAT_CALL_LOCAL_LAN_DEVICE=0xAE:obj=44444"+"   ");
			MyLog.e(TAG, "lan search,back");
			if(!isSearching){
				MyLog.e(TAG, "stop search, return.");
				return;
			}
			// arg1 0 means obj is a BroadBean. A matching number is saved as number, SSID, IP and
			// port joined by "！！！", then 1012 is posted.
			if (arg1 == 0) {
				BroadBean bb = (BroadBean) obj;
				String ystNum = bb.getYstNum();
				if(ystNum.equalsIgnoreCase(devNumber)) {
					MyLog.e(TAG,"apWifi="+""+";搜索到设备了guid="+ystNum+"；devNumber="+devNumber);
					String deviceIp = bb.getDevIp();
					int certainPort = bb.getDevPort();
					saveApDevToLocal(devNumber+"！！！"+configWifiName+"！！！"+deviceIp+"！！！"+certainPort);
					stopSearch(false);
					handler.sendEmptyMessageDelayed(1012, 0);
				}

			}
			break;

		// found by lan search
		case 1012:
			// Both success cases close the dialog and countdown, toast success (with a source
			// suffix in debug mode) and return to the main activity.
			cancelTimer();
			if(PlaySettings.getInstance().isDebugMode()){
				ToastUtil.show(this, getResources().getString(R.string.ap_set_success)+"-广播成功");
			}else{
				ToastUtil.show(this, R.string.ap_set_success);
			}
			ActivityManager.getInstance().popAllActivityExceptMain();
			break;

		// found by online status query
		case 1011:
			cancelTimer();
			if(PlaySettings.getInstance().isDebugMode()){
				ToastUtil.show(this, getResources().getString(R.string.ap_set_success)+"-查在线成功");
			}else{
				ToastUtil.show(this, R.string.ap_set_success);
			}
			ActivityManager.getInstance().popAllActivityExceptMain();
			break;
				
		// result of sending the wifi config to the device
		case 3910:
			// On success the AP link is dropped, the 120 s dialog and countdown start, and
			// searching begins 10 s later and repeats every 3 s. On failure (arg2 1), arg1 -32603
			// selects the "Wi-Fi not found" toast; other codes select the send-failed toast.
			if (arg2 == 0) {// successed
				connected = false;
				connecting = false;
				FunctionUtil.disconnect(connectIndex);
				showProgressDialog(getResources().getString(R.string.search_time_s, MAX_TIMEOUT_SIZE/1000));
				mCountDownTimer.start();
				
				isSearching=true;
				// Cancelling the previous Timer keeps a repeated acknowledgement from leaving two
				// search loops running.
				if(searchTimer!=null) {
					searchTimer.cancel();
				}
				searchTimer=new Timer();
				final TimerTask baseTask=searchTimerTask;
				searchTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						baseTask.run();
					}
				}, 10*1000,3*1000);
			} else if (arg2 == 1) {
				if (arg1 == -32603) {
					ToastUtil.show(this, R.string.ap_set_not_find_wifi);
				} else {
					ToastUtil.show(this, R.string.ap_set_cmd_send_failed);
				}
			}

			break;
		}
	}
	
	/**
	 * Shared by the back key and both top-bar buttons. It stops any search with its dialog, drops
	 * a link this activity opened, then finishes.
	 */
	public void backMethod() {
		if(isSearching){
			stopSearch(true);
		}
		if (needConnect) {
			if (connecting || connected) {
				connecting = false;
				connected = false;
				FunctionUtil.disconnect(connectIndex);
			}
		}
		finish();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		backMethod();
	}
		
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.start_config) {

			// The phone must currently be joined to the camera's access point, named IPC-H- or
			// IPC-T- followed by devNumber and compared ignoring case. Otherwise the flow is
			// abandoned back to the main activity.
			String currentApWifi=WifiUtil.getCurrentWifiSSID(this);
			String shouldConnectApWifi="IPC-H-"+devNumber;
			String shouldConnectApWifi_2="IPC-T-"+devNumber;
			MyLog.e(TAG, "currentApWifi="+currentApWifi+";shouldConnectApWifi="+shouldConnectApWifi);
			MyLog.e(TAG, "currentApWifi_2="+currentApWifi+";shouldConnectApWifi="+shouldConnectApWifi_2);
			if(!currentApWifi.equalsIgnoreCase(shouldConnectApWifi)
					&&!currentApWifi.equalsIgnoreCase(shouldConnectApWifi_2)){
				ToastUtil.show(this, R.string.ap_failed_please_reconnect );
				ActivityManager.getInstance().popAllActivityExceptMain();
				return;
			}
			
			InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
	        if(imm.isActive()){
	        	imm.hideSoftInputFromWindow(mEditTextSSID.getWindowToken(), 0);
	        }
	        
	        // A typed SSID that differs from the cached one falls back to the 2.4 GHz default.
	        if(!cacheCurrentWifi.equalsIgnoreCase(mEditTextSSID.getText().toString())){
	        	currentFrequency = 2400;
	        }
			
			// An empty SSID is rejected; an empty password is allowed.
			if(mEditTextSSID.getText().toString().equalsIgnoreCase("")){
				ToastUtil.show(this, R.string.ap_set_default_wifi_hint);
				return;
			}else {
				configWifiName = mEditTextSSID.getText().toString();
				// Sent on channel 0 as admin with an empty password; the camera's answer comes
				// back as notification 3910.
				NetConfigUtil.octApSetWifi(0, configWifiName,
						mEditTextWifiPwd.getText().toString(), "admin", "");
				// isConnect is checked immediately after sending, so it reflects only a 101
				// notification that has already been handled.
				if(!isConnect) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtil.show(JVApSetWifiActivity.this, R.string.ap_fail_tip);
						}
					});
				}
			}			
		} else if (id == R.id.wifi_list_btn) {
			showPopWindow();
		} else if (id == R.id.right_btn) {
			backMethod();
		} else if (id == R.id.left_btn) {
			backMethod();
		}
	}
	
	private void initWifiListPopWindow(){
		setWifiLV=new ListView(this);
		setWifiLV.setBackgroundResource(R.drawable.bg_wave_config_edit);
		setWifiLV.setDividerHeight(1);
		
		// Only 2.4 GHz networks are listed. Picking one copies its SSID into the field and resets
		// the band to 2400.
		scanResultList= (ArrayList<ScanResult>) mWifiConfigManager.get24WifiList();
		setWifiAdapter=new WifiAdapter(this, scanResultList,false,false,false);
		setWifiLV.setAdapter(setWifiAdapter);
		wifiListPopWin=new PopupWindow(setWifiLV, -1, -2);
		wifiListPopWin.setOutsideTouchable(true);
		wifiListPopWin.setFocusable(true);
		// A non-null background is what lets the focusable popup close on an outside touch.
		wifiListPopWin.setBackgroundDrawable(new BitmapDrawable());
		
		setWifiLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				currentFrequency = 2400;
				mEditTextSSID.setText(scanResultList.get(position).SSID);
				wifiListPopWin.dismiss();
				
			}
		});
		
		wifiListPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				// On close the arrow rotates back, and the button is re-enabled 500 ms later.
				Animation rccw_180=AnimationUtils.loadAnimation(JVApSetWifiActivity.this, R.anim.rotate_ccw_180);
				wifiListIB.startAnimation(rccw_180);
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						wifiListIB.setEnabled(true);
					}
				}, 500);
				
			}
		});
	}
	
	private void showPopWindow(){
		// The list is re-read on each opening so that the popup reflects the latest scan. The
		// popup is as wide as the SSID field and drops 2 px over it.
		scanResultList= (ArrayList<ScanResult>) mWifiConfigManager.get24WifiList();
		setWifiAdapter=new WifiAdapter(this, scanResultList,false,false,false);
		setWifiAdapter.notifyDataSetChanged();
		setWifiLV.setAdapter(setWifiAdapter);
		
		Animation r180=AnimationUtils.loadAnimation(JVApSetWifiActivity.this, R.anim.rotate_180);
		r180.setFillAfter(true);
		wifiListIB.startAnimation(r180);
		wifiListPopWin.setWidth(mEditTextSSID.getWidth());
		wifiListPopWin.showAsDropDown(mEditTextSSID,0,-2);
	}
	
	/**
	 * The lookup runs on its own thread and assigns currentFrequency whenever it ends, possibly
	 * after the user has already reset it.
	 */
	public void getWiFiFrequency(final String wifi) {
		new Thread() {
			@Override
			public void run() {
				currentFrequency = mWifiConfigManager
						.getWifiGByWifiName(wifi);
			}
		}.start();
	}
	/**
	 * The record and a ";" are appended to "ApOneKeySetDevList" unless the stored string already
	 * contains it. For example, "" becomes "AB12;", and saving "AB12" again leaves it unchanged.
	 * The test is a substring match.
	 */
	private void saveApDevToLocal(String ApDev){
		String lastDevList="";
		if(MySharedPreference.getString("ApOneKeySetDevList")!=null){
			lastDevList=MySharedPreference.getString("ApOneKeySetDevList");
		}
		
		if(lastDevList.contains(ApDev)){
			//不加入链表
		}else{
			lastDevList+=ApDev+";";
		}
		MySharedPreference.putString("ApOneKeySetDevList", lastDevList);
		MyLog.e(TAG, "AP-Savetolocal-save-ApOneKeySetDevList="+lastDevList);
	}
	
	private class MyCountDownTimer extends CountDownTimer{

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Time ran out: the search stops and the failure screen opens for devNumber.
			stopSearch(true);
			MyLog.e(TAG,"JVApSetFailedActivity-P1");
			Intent intent=new Intent();
			intent.setClass(JVApSetWifiActivity.this, JVApSetFailedActivity.class);
			intent.putExtra("devNumber", devNumber);
			startActivity(intent);
			finish();
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Converts the time left into elapsed seconds. For example, 59500 ms left gives
			// 59500/1000 = 59, so 120 - 59 = 61 elapsed, while the dialog shows 59.
			hasSearchedSeconds = (int) (120 - millisUntilFinished / 1000);

			long thirdSeconds = millisUntilFinished/1000;
			showProgressDialog(getResources().getString(R.string.search_time_s, thirdSeconds));
			MyLog.e(TAG, "hasSearchedSeconds="+hasSearchedSeconds+";millisUntilFinished="+thirdSeconds);
		}		
	}
	
	/**
	 * Runs on the search Timer thread. If a scanned SSID contains both "IPC-" and devNumber, the
	 * camera is back in access-point mode and has not joined the network. The failure screen is
	 * then opened on the UI thread.
	 */
	private void checkApInWifiList(){
		boolean isIn=false;
		ArrayList<ScanResult> scanResultList=mWifiConfigManager.startScanIPC();
		if(scanResultList!=null&&scanResultList.size()>0){
			for(int i=0,size=scanResultList.size();i<size;i++){
				ScanResult scanResult=scanResultList.get(i);
				MyLog.e(TAG, "apWifi=IPC-"+";scanResult.SSID="+scanResult.SSID+";isIn="+isIn);
				if(scanResult.SSID.contains("IPC-")&&scanResult.SSID.contains(devNumber)){
					isIn=true;
					break;
				}
			}	
		}
		MyLog.e(TAG, "apWifi="+""+";search:hasSearchedSeconds="+hasSearchedSeconds+"；isIn="+isIn);
		if(isIn){
			this.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					stopSearch(true);
					MyLog.e(TAG,"JVApSetFailedActivity-P2");
					Intent intent=new Intent();
					intent.setClass(JVApSetWifiActivity.this, JVApSetFailedActivity.class);
					intent.putExtra("devNumber", devNumber);
					startActivity(intent);
					finish();
				}
			});			
		}
	}
	
}
