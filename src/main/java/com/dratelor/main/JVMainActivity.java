/*
 * Home screen of the app: it hosts a bottom tab bar with the device-list fragment and an optional
 * news fragment, plus a slide-out left menu with the account header, album, settings, help and
 * about entries, and a logout button. The base class's initSettings hook registers this activity
 * on EventBus, starts the FCM push service and uploads the saved token, and registers a
 * network-change receiver. It also fetches web links and the splash ad, pushes playback settings
 * to the play module, and finally acts on any push payload that launched it. onResume refreshes
 * the header, may resume a connection auto-test and checks for an AP Wi-Fi setup jump. The
 * auto-test is driven by AutoTestEvents handled here: it times each connect, first frame and
 * disconnect, appends the results to a daily text file and loops until the configured count.
 * freeMe tears all of this down and kills the process when the user exits with a double back
 * press.
 */
package com.dratelor.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.FragmentTabHost;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gyf.immersionbar.ImmersionBar;
import com.draneto.CloudSee.customer.R;
import com.dratelor.about.JVAboutActivity;
import com.dratelor.adddevice.JVQuickSettingActivity;
import com.dratelor.alarm.JVDev2AlarmListActivity;
import com.dratelor.album.JVAlbumActivity;
import com.dratelor.base.BaseAppUpdateActivity;
import com.dratelor.base.BaseFragment;
import com.dratelor.base.bean.MsgEvent;
import com.dratelor.base.bean.PushBean;
import com.dratelor.base.modularization.PlayBridgeUtil;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.BellMusicUtils;
import com.dratelor.base.utils.DateUtils;
import com.dratelor.base.utils.Installation;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.web.RequestError;
import com.dratelor.base.web.VolleyUtil;
import com.dratelor.bean.AutoTestEvent;
import com.dratelor.bean.DeviceEvent;
import com.dratelor.bean.LogoutEvent;
import com.dratelor.commons.AccountUtils;
import com.dratelor.commons.AppStateUtil;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.DeviceSettingsUtil;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.FileUtil;
import com.dratelor.commons.NetWorkUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.fcm.FireBasePushService;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.modularization.MainApplicationLogic;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.person.view.CircleImageView;
import com.dratelor.play2.ui.JVPlayActivity;
import com.dratelor.play2.ui.OneKeyCallAnswerVideoActivity;
import com.dratelor.play2.ui.OneKeyCallingActivity;
import com.dratelor.request.cache.ImageCacheManager;
import com.dratelor.service.JVAutotestService;
import com.dratelor.service.JVNetStateReceiver;
import com.dratelor.set.JVSetActivity;
import com.dratelor.usercenter.JVUserCenterActivity;
import com.dratelor.utils.BroadcastReceiverUtil;
import com.dratelor.utils.DateUtil;
import com.dratelor.utils.SkipEdgeToEdge;
import com.dratelor.welcome.JVWelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 首页
 */
public class JVMainActivity extends BaseAppUpdateActivity implements
		SkipEdgeToEdge, SlideMenu.SlideMenuOpenOrCloseListener {
	private final String TAG = "JVMainActivity";

	/**
	 * Tab fragments in tab order; the same index also selects the tab title in tabStrArray and the
	 * icon in mImageViewArray, and index 1 is skipped in initUi unless
	 * OEMConsts.BOOLEAN_MAIN_DYNAMIC is set.
	 */
	private final Class<?> fragmentArray[] = {
			JVNewMyDeviceFragment.class,
			JVNewsFragment.class
	};
	private LayoutInflater layoutInflater;
	private String[] tabStrArray;
	/**
	 * Two tab icon selectors, filled in initUi from the holiday preference before getTabItemView
	 * reads them.
	 */
	private int[] mImageViewArray = new int[2];
	private FragmentTabHost fragmentTabHost = null;
	private SlideMenu leftMenu;
	private String[] leftFuncArray;
	private Button logoutBtn;
	private ListView leftLV;
	private TextView userNameTV;
	private CircleImageView userHead;

	private LeftAdapter leftAdapter;
	/**
	 * Icons paired by index with the R.array.array_left_func titles; initUi replaces this array
	 * with the filtered copy so that list positions, titles and icons stay aligned.
	 */
	private int[] leftImgIdArray = { R.drawable.ic_center_album,
			R.drawable.ic_center_set, R.drawable.ic_center_help,
			R.drawable.ic_center_about };
	/**
	 * Repeating three-minute refresh timer and its task; both are null while polling is stopped,
	 * which startTimer checks so it never schedules twice.
	 */
	private Timer mRefreshTimer = null;
	private TimerTask mTimerTask = null;
	/**
	 * Read from the "isFromGuest" intent extra in initSettings and exposed through isFromGuest().
	 */
	private boolean isFromGuest = false;

	private Badge mBadge;

	private final String ACTION_NETWORK_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	private JVNetStateReceiver mNetWorkChangeReceiver;

	/**
	 * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
	 * exits the app.
	 */
	private long exitTime = 0;
	/**
	 * Set once exit has begun so further presses don't call doAppExit again; freeMe reads it to
	 * decide whether to kill the process.
	 */
	private boolean isKillProcess;// 是否退出进程

	public boolean needJumpOneKeyCalling;

	/**
	 * Starts one screen per left-menu row, keyed by row position in the filtered list rather than
	 * by the original array index.
	 */
	AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent();
			switch (position) {
			// Positions follow the filtered list built in initUi. When help is hidden, About moves
			// up to position 2, which is why case 2 opens About only in that configuration and the
			// help guide otherwise.
			case 0:
				intent.setClass(JVMainActivity.this, JVAlbumActivity.class);
				break;
			case 1:
				intent.setClass(JVMainActivity.this, JVSetActivity.class);
				break;
			case 2:
				if (!OEMConsts.BOOLEAN_LEFT_HELP) {
					intent.setClass(JVMainActivity.this, JVAboutActivity.class);
				} else {
					intent.setClass(JVMainActivity.this, JVNewFuncGuideActivity.class);
				}
				break;
			case 3:
				intent.setClass(JVMainActivity.this, JVAboutActivity.class);
				break;
			default:
				break;
			}
			startActivity(intent);
		}
	};
	/**
	 * Intent for the FCM push service, started in initSettings and stopped in onDestroy.
	 */
	private Intent pushService;
	/**
	 * Connect event captured from AutoTestEvent tag 7 with extra 0; restartTest reposts it to
	 * reconnect the same device.
	 */
	private DeviceEvent dEvent;
	private int deviceIndex;
	/**
	 * Extra of the tag 7 event that starts an attempt; the value 3 marks a multi-channel
	 * connection, for which windowIndex is also replayed.
	 */
	private int connectType;
	private int windowIndex;
	/**
	 * Set while a delayed reconnect thread is pending, so restartTest starts at most one at a
	 * time; that thread clears it after reposting.
	 */
	private boolean disconnected;
	/**
	 * Raw push JSON from the launching intent, kept so the delayed one-key-call jump can hand it
	 * to the calling screen.
	 */
	public String body;
	public int needShowTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A non-null state means the system is recreating this activity after the process was
		// killed; instead of restoring, relaunch the welcome screen in a fresh task and end this
		// process, so super.onCreate is reached only on a normal start.
		if (savedInstanceState != null) {
			MyLog.v(TAG, "JVMainActivity is killed. Time:" + DateUtils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
			Intent intent = new Intent(this, JVWelcomeActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			this.startActivity(intent);
			android.os.Process.killProcess(android.os.Process.myPid());    //获取PID
			System.exit(0);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initSettings() {

		// 注册事件
		try {
			EventBus.getDefault().register(this);
			isFromGuest = getIntent().getBooleanExtra("isFromGuest", false);
			if (OEMConsts.BOOLEAN_CHECK_UPDATE) {
				checkAppUpdate(false);
			}
			//启动FCM推送服务
			pushService = new Intent(this, FireBasePushService.class);
			startService(pushService);
			// The token is uploaded only when one is already stored under "push_token"; an empty
			// or missing value skips the upload.
			if (!TextUtils.isEmpty(MySharedPreference.getString("push_token"))){
				updateToken(MySharedPreference.getString("push_token"));
			}

			// Registered through BroadcastReceiverUtil for the connectivity action; freeMe
			// unregisters it with unregisterReceiver.
			mNetWorkChangeReceiver = new JVNetStateReceiver();
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(ACTION_NETWORK_CHANGE);
			//使用广播统计处理类
			BroadcastReceiverUtil.getInstance().jvsRegisterReceiver(this,
					mNetWorkChangeReceiver, intentFilter);

			getParamsByServer();
			if (OEMConsts.BOOLEAN_AD_START) {
				checkSplash();
			}

			// Sends storage paths and playback preferences to the play module before any push
			// below can open a playback or calling screen.
			doPlaySettings();
			// Handles a notification tap that launched this activity: both the "body" and "type"
			// extras must be present, body is the push JSON and type is parsed as an int.
			if (getIntent() != null) {
				if (getIntent().getStringExtra("body") != null) {
					if (getIntent().getStringExtra("type") != null) {
						String type = getIntent().getStringExtra("type");
						body = getIntent().getStringExtra("body");
						// Re-maps the push fields into the Push.PushAlarm "meth"/"parm" layout
						// that handlePushMsg consumes; a key missing from the push becomes a null
						// value.
						JSONObject obj = new JSONObject();
						JSONObject params = new JSONObject();
						JSONObject pushBean = JSON.parseObject(body);
						obj.put("meth", "Push.PushAlarm");
						params.put("aguid", pushBean.getString("alarmId"));
						params.put("asln", pushBean.getString("alarmStoreType"));
						params.put("dguid", pushBean.getString("deviceSn"));
						params.put("dname", pushBean.getString("deviceName"));
						params.put("dcn", pushBean.getString("channelId"));
						params.put("atype", pushBean.getString("alarmType"));
						params.put("atss", pushBean.getString("alarmTime"));
						params.put("apic", pushBean.getString("alarmPicPath"));
						params.put("avd", pushBean.getString("alarmVideoPath"));
						params.put("amsg", pushBean.getString("alarmMessage"));
						obj.put("parm", params);
						Log.e(TAG, "onMessageReceived: type:" + type);
						Log.e(TAG, "onMessageReceived: deviceSn:" + pushBean.getString("deviceSn"));
						String deviceSn = pushBean.getString("deviceSn");
						int md = Integer.parseInt(type);
						// 0:告警信息 其他：一键呼叫
						if (md == 0) {
							// For serials that isOctDev accepts, open that device's alarm list
							// directly, passing the serial as both guid and nickname, instead of
							// going through handlePushMsg.
							if (RegularUtil.isOctDev(deviceSn)){
								Intent intent=new Intent(JVMainActivity.this, JVDev2AlarmListActivity.class);
								intent.putExtra("guid", deviceSn);
								intent.putExtra("nickname", deviceSn);
								startActivity(intent);
							} else {
								handlePushMsg(md, obj.toJSONString(), pushBean.getIntValue("unreadCount"));
							}
						} else {
							// Any non-zero type parses the whole body as a PushBean; only alarm
							// type 52 is acted on, and other types are ignored.
							PushBean bean = JSON.parseObject(body, PushBean.class);
							// 52：一键呼叫
							if (bean.getAlarmType() == 52) {
								if (!TextUtils.isEmpty(bean.getAlarmTime())) {

									// Remaining ring time is 30 s minus the span between the alarm
									// timestamp and now, treated as milliseconds; an alarm stamped
									// 12 s ago gives 30000 - 12000 = 18000 ms. A span of 30 s or
									// more gives a non-positive value and nothing is shown, and a
									// negative span is clamped to 0, which gives the full 30 s.
									long offsets = DateUtil.string2Millis(bean.getAlarmTime(), "yyyy-MM-dd HH:mm:ss");
									long offsetsNow = System.currentTimeMillis();
									long offsetsSData = DateUtil.getTimeSpan(offsets, offsetsNow);
									if (offsetsSData < 0) {
										offsetsSData = 0;
									}
									// Declared final so the delayed Runnable can capture it; it
									// hides the needShowTime field of the same name.
									final int needShowTime = 30 * 1000 - (int) offsetsSData;


									Log.d(TAG, "onMessageReceived: getAlarm_time = " + bean.getAlarmTime()
											+ " , string2Millis = " + offsets + " , currentTimeMillis = " + offsetsNow + " , timeSpan = " + offsetsSData
											+ " , needShowTime = " + needShowTime);

									if (needShowTime > 0) {
										// A new calling screen opens only when neither the calling
										// nor the answer screen exists; otherwise the open one is
										// told about the call through a MsgEvent.
										if (ActivityManager.getInstance()
												.getActivityByClass(OneKeyCallingActivity.class) == null
												&& ActivityManager.getInstance().getActivityByClass(
												OneKeyCallAnswerVideoActivity.class) == null) {
											// After a 1000 ms delay, a JVPlayActivity on top of
											// the stack is popped before jumping, so the calling
											// screen opens in its place.
											handler.postDelayed(new Runnable() {
												@Override
												public void run() {
													Activity topActivity = ActivityManager.getInstance().currentActivity();
													Log.d(TAG, "topActivity:" + topActivity
															.getComponentName().getPackageName() + "," + topActivity
															.getComponentName().getClassName());

													if ("com.dratelor.play2.ui.JVPlayActivity".equals(topActivity
															.getComponentName().getClassName())) {
														ActivityManager.getInstance()
																.pop(JVPlayActivity.class);
													}
													PlayBridgeUtil.jumpOneKeyCalling(
															JVMainActivity.this, needShowTime, body);
												}
											}, 1000);
										} else {
											MsgEvent msgEvent = new MsgEvent();
											msgEvent.setEventTag(1118577);
											org.json.JSONObject object = new org.json.JSONObject();
											try {
												object.put("deviceSn", bean.getDeviceSn());
												object.put("deviceName", bean.getDeviceName());
												// The channel is sent zero-based, so channel 1 from
												// the push becomes 0.
												object.put("channelId", bean.getChannelId() - 1);
												object.put("needShowTime", needShowTime);
											} catch (JSONException e) {
												e.printStackTrace();
											}
											msgEvent.setJSONObject(object);
											EventBus.getDefault().post(msgEvent);
										}
									}
								}
							}
						}

					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Logs device, account, app, OS and network details in one line; it runs even when the
		// push handling above threw.
		MyLog.e("AppInfo", "app_type=1;app_dev_id=" + Installation.id(this)  + ";userName=" + AccountUtils.getInstance().getAccount().getPhone() + "," + AccountUtils.getInstance().getAccount().getMail() + ";appName=" + AppConsts.APP_NAME + ";appVersion="
				+ CommonUtil.getVersionName() + ";appModel=" + Build.BRAND + ", " + Build.MODEL + ";osPlatForm=1"
				+ ";osVersion=" + Build.VERSION.RELEASE
				+ ";netType=" + NetWorkUtil.getCurrentNetworkIntType()
				+ ";ispName=" + NetWorkUtil.getProvider());
	}
	/**
	 * Builds a fixed low-battery alarm in the same Push.PushAlarm layout as the intent path and
	 * feeds it to handlePushMsg as type 0 with an unread count.
	 */
	private void simulateLowBatteryAlarmPush(){
		JSONObject obj = new JSONObject();
		JSONObject params = new JSONObject();
		obj.put("meth", "Push.PushAlarm");
		params.put("aguid", "1222CSSS1JQ6_0_low_battery_even");
		params.put("asln", 0);
		params.put("dguid", "1222CSSS1JQ6");
		params.put("dname", "sadasdasdasdasdas");
		params.put("dcn", 1);
		params.put("atype", 56);
		params.put("atss", "2023-11-13 14:19:55");
		params.put("apic", "");
		params.put("avd", "");
		params.put("amsg", "");
		params.put("devtype", 0);
		obj.put("parm", params);
		handlePushMsg(0, obj.toJSONString(), 23);
	}
	/**
	 * Uploads the push token; both callbacks only log, so a failed upload is not retried here.
	 */
	private void updateToken(String token) {
		Log.d(TAG, "token:" + token);
		HttpsApiImpl.getInstance().uploadToken(//
				token, //
				new Response.Listener<org.json.JSONObject>() {
					@Override
					public void onResponse(org.json.JSONObject jsonObject) {
						Log.d(TAG, "onResponse: "+ jsonObject);
					}
				}, //
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.d(TAG, "onErrorResponse: ");
						error.printStackTrace();
					}
				});
	}

	@Override
	protected void initUi() {

		// A null window background means the window draws no background of its own; the flags turn
		// the screen on and keep it on while this activity is shown.
		Window window = getWindow();
		window.setBackgroundDrawable(null);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		ImmersionBar.with(this).statusBarColor(R.color.transparent).fitsSystemWindows(false).fullScreen(true).
				statusBarDarkFont(true).init();
		leftMenu = (SlideMenu) findViewById(R.id.left_slidemenu);

		userNameTV = (TextView) findViewById(R.id.username_textview);
		userHead = (CircleImageView) findViewById(R.id.userhead_img);
		userNameTV.setOnClickListener(this);
		userHead.setOnClickListener(this);

		leftFuncArray = getResources().getStringArray(R.array.array_left_func);
		leftLV = (ListView) findViewById(R.id.left_listview);
		logoutBtn = (Button) findViewById(R.id.logout_button);
		logoutBtn.setOnClickListener(this);

		// Copies the menu titles and icons in step, dropping help (index 2) and about (index 3)
		// when their OEM flags are off. With help hidden the rows become album, settings, about,
		// which is the case the click listener checks. array_left_func must not hold more entries
		// than the four icons.
		List<String> leftFuncList = new ArrayList<String>();
		List<Integer> leftImgIdList = new ArrayList<Integer>();
		for (int i = 0; i < leftFuncArray.length; i++) {
			if (i == 2 && !OEMConsts.BOOLEAN_LEFT_HELP) {
				continue;
			}
			if (i == 3 && !OEMConsts.BOOLEAN_LEFT_ABOUT) {
				continue;
			}
			leftFuncList.add(leftFuncArray[i]);
			leftImgIdList.add(leftImgIdArray[i]);
		}
		// Converts the filtered lists back to arrays because LeftAdapter.setData takes arrays.
		int[] tempImgIdArr = new int[leftImgIdList.size()];
		String[] tempFuncArr = new String[leftFuncList.size()];

		for (int i = 0; i < leftImgIdList.size(); i++) {
			tempImgIdArr[i] = leftImgIdList.get(i);
			tempFuncArr[i] = leftFuncList.get(i);
		}
		leftImgIdArray = tempImgIdArr;
		leftFuncArray = tempFuncArr;

		leftAdapter = new LeftAdapter(this);
		leftAdapter.setData(leftFuncArray, leftImgIdArray);
		leftLV.setAdapter(leftAdapter);
		leftLV.setOnItemClickListener(mOnItemClickListener);
		View tab = findViewById(R.id.lyt_tabs);
		layoutInflater = LayoutInflater.from(this);

		tabStrArray = getResources().getStringArray(R.array.array_tab_func);

		fragmentTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must run before addTab; fragments are placed in R.id.realtabcontent.
		fragmentTabHost.setup(this, getSupportFragmentManager(),
				R.id.realtabcontent);

		fragmentTabHost.getTabWidget().setDividerDrawable(null);
		/*节日tab*/
		isNewYear = MySharedPreference.getString("switch_new_year").equalsIgnoreCase("on");
		if (isNewYear){
			mImageViewArray[0] = R.drawable.selector_tab_mydevice_new_year;
			mImageViewArray[1] = R.drawable.selector_tab_news_new_year;
		}else {
			mImageViewArray[0] = R.drawable.selector_tab_mydevice;
			mImageViewArray[1] = R.drawable.selector_tab_news;
		}
		int count = fragmentArray.length;
		// The tab title doubles as the tab tag, which onBackPressed uses to find the current
		// fragment; with the news tab skipped, only the device tab exists.
		for (int i = 0; i < count; i++) {
			if (!OEMConsts.BOOLEAN_MAIN_DYNAMIC && i == 1) {
				continue;
			}
			TabHost.TabSpec tabSpec = fragmentTabHost.newTabSpec(tabStrArray[i])
					.setIndicator(getTabItemView(i));
			fragmentTabHost.addTab(tabSpec, fragmentArray[i], null);
		}

		fragmentTabHost.setCurrentTab(0);
		fragmentTabHost
				.setOnTabChangedListener(new FragmentTabHost.OnTabChangeListener() {
					@Override
					public void onTabChanged(String tabId) {
					}
				});

		// Hiding the bar hides only the tab widgets; the tabs and their fragments still exist.
		if (!OEMConsts.BOOLEAN_MAIN_TAB_BOTTOM){
			tab.setVisibility(View.GONE);
		}

		// Opens the new-feature guide at start when help is enabled and AppStateUtil reports a
		// new-feature version.
		if (OEMConsts.BOOLEAN_LEFT_HELP
				&& AppStateUtil.getInstance().isNewfuncVersion()) {
			Intent helpIntent = new Intent(this, JVNewFuncGuideActivity.class);
			startActivity(helpIntent);
		}
		leftMenu.setSlideMenuOpenOrCloseListener(this);
	}

	/**
	 * Called from onResume, so a name or avatar changed in the user center shows on return.
	 */
	private void setHead() {
		userNameTV.setText(AccountUtils.getInstance().getNickname());
		setHeadImage();
	}

	/**
	 * The avatar file is named after the mixed user id under USERCENTER_IMAGE_HEAD; when the file
	 * is missing the default head drawable is shown.
	 */
	private void setHeadImage() {
		// 先获得存储的路径
		String path = AppConsts.USERCENTER_IMAGE_HEAD
				+ AccountUtils.getInstance().getMixUserId() + ".png";
		File head = new File(path);
		if (head.exists()) {
			Bitmap localBitmap = BitmapFactory.decodeFile(path);
			userHead.setImageBitmap(localBitmap);
		} else {
			userHead.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_center_head));
		}
	}


	@Override
	protected void onResume() {

		BellMusicUtils.songplay("");
		setHead();
		// Resumes the connection test only when the test switch is still on and the last attempt
		// failed (needRestart).
		if(MySharedPreference.getBoolean("JV_AUTOTEST_CONNECT") && needRestart) {
			restartTest();
		}
		checkApJump();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(pushService != null) {
			stopService(pushService);
		}
	}

	/**
	 * 检查是否需要跳转ap配置
	 */
	private void checkApJump() {
		// A set AP_EXIT flag suppresses exactly one check and is then cleared, so the next resume
		// checks again.
		if (MySharedPreference.getBoolean("AP_EXIT")) {
			MySharedPreference.putBoolean("AP_EXIT", false);
		} else {
			String wifiName = RegularUtil.getConnectWifiSsid(this);
			Log.i("YBLLLDATAWIFIAP", "   wifiName  1133331   " + wifiName +"   "+ wifiName.contains("IPC-T")+ "    "+ RegularUtil.checkYSTNumOct(wifiName));
			// Keeps the text after the last '-' of the SSID, or the whole SSID when it has none
			// because lastIndexOf returns -1; "X-Y" gives "Y". The result is saved as AP_SSID_NUM.
			String wifiNames = wifiName.substring(wifiName.lastIndexOf("-") + 1, wifiName.length());
			Log.i("YBLLLDATAWIFIAP", "   wifiName  2222   " + wifiNames);
			MySharedPreference.putString("AP_SSID_NUM", wifiNames);
			// Only when that suffix is not an isOctDev number: a non-empty SSID without "IPC-T" is
			// saved and opens quick setting in AP mode, and anything else clears the saved AP
			// state.
			if (!(com.dratelor.play2.tools.RegularUtil.isOctDev(wifiNames))) {
				if (!TextUtils.isEmpty(wifiName) && !wifiName.contains("IPC-T")) {
					MySharedPreference.putBoolean("IS_AP_CHECK", true);
					MySharedPreference.putString("AP_SSID", wifiName);
					Intent manageIntent = new Intent(this, JVQuickSettingActivity.class);
					manageIntent.putExtra("isApExist",true);
					manageIntent.putExtra("gotSsidName",wifiName);
					startActivity(manageIntent);
				} else {
					MySharedPreference.putBoolean("IS_AP_CHECK", false);
					MySharedPreference.putString("AP_SSID", "");
				}
			}
		}
	}

	/**
	 * 这是底部的按钮
	 */
	private View getTabItemView(int index) {
		// Inflated with no parent, because the view becomes a tab indicator; index must be 0 or 1
		// to match mImageViewArray and tabStrArray.
		View view = layoutInflater.inflate(R.layout.item_tab_view, null);

		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);

		imageView.setImageResource(mImageViewArray[index]);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(tabStrArray[index]);

		return view;
	}

	public void toggleLeftMenu() {
		Log.d("左侧菜单开关状态", "isMenuClose:" + isMenuClose());
		leftMenu.toggleMenu();
	}

	public boolean isMenuClose() {
		return leftMenu.isMenuClose();
	}

	/**
	 * Returns the whole tab host, including the content area, not only the tab widget.
	 */
	public View getBottomBar() {
		return fragmentTabHost;
	}

	public boolean isFromGuest() {
		return isFromGuest;
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// LogoutEvent with tag 0 is posted to subscribers before doLogout runs.
		if (id == R.id.logout_button) {
			LogoutEvent logoutEvent = new LogoutEvent();
			logoutEvent.setEventTag(0);
			EventBus.getDefault().post(logoutEvent);
			doLogout();
		} else if (id == R.id.username_textview || id == R.id.userhead_img) {
			Intent userintent = new Intent();
			userintent.setClass(this, JVUserCenterActivity.class);
			startActivity(userintent);
		}
	}

	private void setBadgeView(View v) {

		// Number -1 makes QBadgeView draw a plain dot; the true arguments give padding and offsets
		// in dp.
		mBadge = new QBadgeView(this).bindTarget(v) // 绑定到目标控件上
				.setBadgeNumber(-1); // 不设置 Badge 文字
		mBadge.setBadgeGravity(Gravity.END | Gravity.TOP); // 位置 右上角
		mBadge.setBadgePadding(3, true); // 内边距
		mBadge.setGravityOffset(0, 8, true); // 外边距
	}

	/**
	 * Sends the locally stored splash version; on sdkec 0 it downloads when the server version
	 * differs, or when the versions match but splash.jpg is missing. Other codes and network
	 * errors leave the current splash as it is. SPLASH_VERSION is saved only after a successful
	 * download, so a failed one is retried on the next start.
	 */
	private void checkSplash() {

		final int localVersion = MySharedPreference.getInt("SPLASH_VERSION", 0);
		HttpsApiImpl.getInstance().getSplashAd(localVersion,
				new Response.Listener<org.json.JSONObject>() {

					@Override
					public void onResponse(org.json.JSONObject jsonObject) {
						Log.i("LOOOG_EXTRA", "getSplashAd-result jsonObject:" + jsonObject);
						int ec = jsonObject.optInt("sdkec");
						// Dismisses any progress dialog on every response, whatever the code.
						dismissDialog();
						switch (ec) {
						case 0:
							org.json.JSONObject rt = jsonObject
									.optJSONObject("rt");
							String name = "splash";
							int newVer = rt.optInt("newver");
							String url = rt.optString("url");
							if (localVersion == newVer) {
								MyLog.v(TAG, "splash version is same.");
								String imagePath = TextUtils.concat(
										AppConsts.WELCOME_IMG_PATH, name,
										".jpg").toString();
								File image = new File(imagePath);
								if (!image.exists()) {
									MyLog.e(TAG,
											"splash image is empty, startConnect update.");
									downloadSplash(name, url, newVer);
								}
							} else {
								MyLog.e(TAG,
										"splash version is not same, startConnect update.");
								downloadSplash(name, url, newVer);
							}
							break;
						default:
							break;
						}

					}
				},
				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Log.i("LOOOG_EXTRA", "getSplashAd-error:");
					}
				});
	}

	private void downloadSplash(final String name, final String url,
			final int version) {
		// Both name and url must be non-empty; otherwise nothing is requested.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
			MyLog.e(TAG, "splash file's name or url is empty.");
			return;
		}
		// Cancels any earlier request tagged "splash", so only one download is in flight; freeMe
		// cancels the same tag.
		VolleyUtil.cancel("splash");
		VolleyUtil.loadImage("splash", url, 0, 0,
				new Response.Listener<Bitmap>() {

					@Override
					public void onResponse(Bitmap bmp) {
						if (bmp != null) {
							MyLog.v(TAG, "splash image update success.");
							// 下载图片成功
							ImageCacheManager.getInstance()
									.addBitmapToDiskCache(
											AppConsts.WELCOME_IMG_PATH, name,
											bmp);
							MySharedPreference.putInt("SPLASH_VERSION", version);
						} else {
							// 图片为空
							MyLog.e(TAG,
									"splash image update failed,bitmap is null.");
						}
					}

				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// The error listener expects the Volley util to deliver a RequestError
						// subclass for its error code and message.
						RequestError err = (RequestError) error;
						MyLog.e(TAG,
								"splash image update failed."
										+ err.getErrorCode() + ","
										+ err.getErrorMessage());
					}
				});

	}

	/**
	 * Requests all web links; on sdkec 0 it stores "storeLink" as tab_shop and "help" as help_url.
	 * Entries with an empty name or url, "tab_dynamic" and any other names are ignored, and a
	 * later duplicate name overwrites an earlier one.
	 */
	private void getParamsByServer() {
		HttpsApiImpl.getInstance().getWebLinks(new String[]{"all"},
				new Response.Listener<org.json.JSONObject>() {

					@Override
					public void onResponse(org.json.JSONObject jsonObject) {
						Log.i("LOOOG_EXTRA", "getWebLinks-result jsonObject:" + jsonObject);
						int ec = jsonObject.optInt("sdkec");
						dismissDialog();
						switch (ec) {
						case 0:
							org.json.JSONObject rt = jsonObject
									.optJSONObject("rt");
							JSONArray lkList = rt.optJSONArray("lklist");
							if (lkList != null && lkList.length() > 0) {
								for (int i = 0; i < lkList.length(); i++) {
									org.json.JSONObject jo = lkList
											.optJSONObject(i);
									String name = jo.optString("lkname");
									String url = jo.optString("lkurl");
									if (!TextUtils.isEmpty(name)
											&& !TextUtils.isEmpty(url)) {
										if (!"tab_dynamic".equals(name))
											if ("storeLink".equals(name)) {
												MySharedPreference.putString(
														"tab_shop", url);
											} else if ("help".equals(name)) {
												MySharedPreference.putString(
														"help_url", url);
											}
									}
								}
							}
							break;
						default:
							break;
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError volleyError) {
						Log.i("LOOOG_EXTRA", "getWebLinks-error:");
					}
				});
	}

	@Override
	public void slideMenuOpenOrClose(boolean isOpen) {
		Log.d("左侧菜单", "open:" + isOpen);

	}

	/**
	 * Being static, the task holds no reference to the activity; it posts the three-minute device
	 * event only when the current notifier is the device-list fragment and skips that tick
	 * otherwise.
	 */
	static class MyTimerTask extends TimerTask {

		@Override
		public void run() {
			MyLog.v("3Minute", "MyTimerTask-E");
			MainApplicationLogic mainApp = MainApplicationLogic.getInstance();
			if(!(mainApp.getCurrentNotifyer() instanceof JVNewMyDeviceFragment)){
				// 当前不在设备列表界面的话, 本次不发刷新广播.
				MyLog.v("3Minute", "3分钟时间到. 但是, 当前不在设备列表界面!");
				return;
			}
			MyLog.v("3Minute", "3分钟广播时间到.");
			DeviceEvent deviceEvent = new DeviceEvent(DeviceEvent.DEVICE_EVENT_3_MIN_BROADCAST);
			EventBus.getDefault().post(deviceEvent);
			MyLog.v("3Minute", "MyTimerTask-X");
		}
	}

	/**
	 * No-op while a timer exists; the first run comes after 3 minutes, then one every 3 minutes at
	 * a fixed rate (180000 ms).
	 */
	public void startTimer() {
		if (mRefreshTimer != null) {
			return;
		}
		// A cancelled TimerTask cannot be scheduled again, which is why stopTimer nulls mTimerTask
		// and a fresh one is created here.
		mRefreshTimer = new Timer();
		if (null == mTimerTask) {
			mTimerTask = new MyTimerTask();
		}

		MyLog.v("3Minute", "开启三分钟轮询");
		mRefreshTimer.scheduleAtFixedRate(mTimerTask, 3 * 60 * 1000,
				3 * 60 * 1000);
	}

	/**
	 * Can be called when nothing is running; it cancels and clears the timer and its task so that
	 * startTimer can start over.
	 */
	public void stopTimer() {
		MyLog.v("3Minute", "停止三分钟轮询");
		if (null != mRefreshTimer) {
			mRefreshTimer.cancel();
			mRefreshTimer = null;
		}

		if (null != mTimerTask) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	/**
	 * Booleans are passed as "true"/"false" strings; alarm sound and vibrate default to true, the
	 * other flags to false, and isApEnable is the inverse of BOOLEAN_HIDDEN_AP.
	 */
	private void doPlaySettings() {
		HashMap<String,String> playSettingsMap = new HashMap<String,String>();
		playSettingsMap.put("module","app");
		playSettingsMap.put("capturePath",AppConsts.CAPTURE_PATH);
		playSettingsMap.put("videoPath",AppConsts.VIDEO_PATH);
		playSettingsMap.put("videoDownloadPath", AppConsts.DOWNLOAD_VIDEO_PATH);
		playSettingsMap.put("downloadCaptureCachePath", AppConsts.DOWNLOAD_CAPTURE_CACHE_PATH);
		playSettingsMap.put("scenePath",AppConsts.SCENE_PATH);
		playSettingsMap.put("LITTLE",String.valueOf(MySharedPreference.getBoolean("LITTLE")));
		playSettingsMap.put("PlayVer2Hor",String.valueOf(MySharedPreference.getBoolean("PlayVer2Hor", false)));
		playSettingsMap.put("PlayDeviceMode",String.valueOf(MySharedPreference.getBoolean("PlayDeviceMode", false)));
		playSettingsMap.put("DeviceScene",String.valueOf(MySharedPreference.getBoolean("DeviceScene", false)));
		playSettingsMap.put("isAlarmSoundOn",String.valueOf(MySharedPreference.getBoolean("alarm_set_sound", true)));
		playSettingsMap.put("isAlarmVibrate",String.valueOf(MySharedPreference.getBoolean("alarm_set_vibrate", true)));
		playSettingsMap.put("AlarmSoundUrl",MySharedPreference.getString("songurl"));
		playSettingsMap.put("isApEnable",OEMConsts.BOOLEAN_HIDDEN_AP ? "false" : "true");
		com.dratelor.modularization.PlayBridgeUtil.doPlaySettings(this,playSettingsMap);

	}

	@Override
	public void onBackPressed() {
		// The news fragment gets the first chance to consume back; the tag lookup uses the tab
		// title set in initUi.
		String tabID = fragmentTabHost.getCurrentTabTag();
		BaseFragment fragment = (BaseFragment) getSupportFragmentManager()
				.findFragmentByTag(tabID);
		if (fragment instanceof JVNewsFragment) {
			boolean consumed  = ((JVNewsFragment)fragment).onBackPressed();
			if(consumed){
				return;
			}
		}

		// 按两次返回键才退出
		if(System.currentTimeMillis() - exitTime > 2000) {
			isKillProcess = false;
			ToastUtil.show(this, R.string.exit);
			exitTime = System.currentTimeMillis();
		} else {
			if(!isKillProcess) {
				isKillProcess = true;
				// 在退出之前处理一下本地的IP地址
				DeviceSettingsUtil.deleteAllIp(DeviceUtil.getDeviceList());
				MainApplicationLogic.getInstance().doAppExit();
			}
		}
	}

	@Override
	protected void freeMe() {
		// 反注册
		EventBus.getDefault().unregister(this);
		MySharedPreference.putBoolean("JV_AUTOTEST_CONNECT", false);
		unregisterReceiver(mNetWorkChangeReceiver);
		stopTimer();
		VolleyUtil.cancel("sina");
		VolleyUtil.cancel("splash");
		// 保存设备列表数据
		DeviceUtil.updateDeviceListJson();// 使用当前缓存的设备列表更新sp中的json串并保存
		DeviceUtil.releaseDeviceList();

		// Only on a user exit from onBackPressed: the background handler is shut down and awaited
		// before the process is killed.
		if (isKillProcess) {
			BackgroundHandler.shutdownAndAwaitTermination();
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		}
	}


	/**
	 * Auto-test timing state: start times in epoch milliseconds, per-attempt durations, running
	 * sums, and attempt, success, failure and disconnect counts that restartTest summarises.
	 */
	private long startDisconnect, startConnect;
	private long disconnect, change, frameO, frameI;
	private String  msg;
	private long connectedSum, frameOSum, frameISum, connectSum, disconnectSum;
	private int currentCount, successCount, failCount, disconnectCount;
	/**
	 * Set when a disconnect has been scheduled for the current attempt, so later failure callbacks
	 * don't schedule another; cleared when the next attempt starts.
	 */
	private boolean isDisconnected;
	/**
	 * True after a failed attempt; onResume uses it to restart the test.
	 */
	private boolean needRestart;

	/**
	 * 连接测试代码
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEventBus(AutoTestEvent event) {
		if (!MySharedPreference.getBoolean("JV_AUTOTEST_CONNECT")){
			resetData();
			return;
		}
		switch (event.getTag()) {
		case 7: // 发起连接
			// Extra 0 only records the device to reconnect; it is not counted as an attempt.
			if (event.getExtra() == 0){
				dEvent = (DeviceEvent) event.getObject();
				deviceIndex = dEvent.getDeviceIndex();
				return;
			}else {
				connectType = event.getExtra();

				if (connectType == 3){
					//多通道情况
					windowIndex = event.getIndex();
				}
				// The attempt number is compared with JV_AUTOTEST_COUNT in restartTest to decide
				// whether to go on.
				currentCount ++;
				startConnect = Calendar.getInstance().getTimeInMillis();
				msg = "==============开始第" + currentCount + "次连接" + "===============:" + event.getMsg() + "; 开始时间： " + DateFormat.format("yyyy-MM-dd HH:mm:ss", Calendar.getInstance().getTimeInMillis());
				isDisconnected = false;
				if (dEvent != null){
					MyLog.e("test", "连接设备：" + dEvent.getDeviceIndex());
				}
			}
			break;
		case 3: // 连接状态回调
			// Elapsed milliseconds since the attempt started; 2345 ms prints as "2.345".
			change = Calendar.getInstance().getTimeInMillis() - startConnect;
			switch (event.getExtra()) {
			case 1://连接成功
				msg = "连接成功 :" + String.format("%.3f秒", (float)change/1000);
				connectedSum += change;
				needRestart = false;
				break;
			case 2: //断开连接成功
				msg = "断开连接成功";
				restartTest();
				break;
			case 3: //重复连接
				failCount++;
				needRestart = true;
				msg = "重复连接 :" + String.format("用时%.3f秒", (float)change/1000) + "--->" + event.getMsg();
				disconnect(0);
				break;
			// Returns early, so this state is neither logged nor written.
			case -3:
				msg = "视频真正断开";
				return;
			case 4: //连接失败
				failCount++;
				needRestart = true;
				msg = "连接失败:" + event.getExtra() + String.format("用时%.3f秒", (float)change/1000) + "--->" + event.getMsg();
				disconnect(0);
				break;
			case 5: //没有连接
				failCount++;
				needRestart = true;
				msg = "没有连接:" + String.format("用时%.3f秒", (float)change/1000) + "--->" + event.getMsg();
				disconnect(0);
				break;
			case 6: //连接异常断开
				msg = "连接异常断开";
				restartTest();
				break;
			case 7: //服务停止
				msg = "服务停止连接，连接断开";
				restartTest();
				break;
			case 9:
				failCount++;
				needRestart = true;
				msg = "其他错误--连接超时:" + String.format("用时%.3f秒", (float)change/1000) + "--->" + event.getMsg();
				disconnect(0);
				break;
			default:
				msg = "";
				needRestart = true;
				break;
			}
			break;
		case 1: // 断开连接完成
			// Disconnect time runs from the moment the disconnect thread posted its request to
			// this completion event.
			disconnect = Calendar.getInstance().getTimeInMillis() - startDisconnect;
			disconnectSum += disconnect;
			saveData(String.format("断开连接成功，用时：%.3f秒", ((float) disconnect/1000)));
			break;
		case 4: // 收到I帧
			frameI = Calendar.getInstance().getTimeInMillis() - startConnect;
			msg = "收到I帧，开始出图 :" + String.format("用时%.3f秒", (float)frameI/1000);
			successCount ++;
			frameISum += frameI;
			disconnect(1);
			break;
		case 5: // 收到O帧
			frameO = Calendar.getInstance().getTimeInMillis() - startConnect;
			msg = "收到O帧:" + String.format("用时%.3f秒", (float)frameO/1000);
			break;
		default:
			msg = "";
			break;
		}
		if (!TextUtils.isEmpty(msg)){
			MyLog.e("test", msg);
			saveData(msg);
		}
	}

	/**
	 * Reconnects until currentCount reaches JV_AUTOTEST_COUNT (default 20), then shows and saves a
	 * summary and resets the counters. The average frame time divides by the configured count, not
	 * by successes: 20 attempts with frameISum 40000 ms gives 2.0. The disconnect average divides
	 * by disconnectCount, or shows 0 when it is 0: 4500 ms over 3 gives 1.5.
	 */
	private void restartTest() {
		if (disconnected){
			return;
		}
		int connectCount = MySharedPreference.getInt("JV_AUTOTEST_COUNT", 20);
		if (currentCount < connectCount){
			disconnected = true;
			// Waits 3 s on a worker thread, so the main thread is not blocked; for multi-channel
			// tests it then waits 500 ms and posts tag 8 with the saved window.
			new Thread(new Runnable() {
				@Override
				public void run() {
					MyLog.e("test", "3s后重新发起连接");
					SystemClock.sleep(3000);
					EventBus.getDefault().post(dEvent);

					if (connectType == 3){
						//多通道情况
						MyLog.e("test", "多通道连接通道为："+ windowIndex);
						SystemClock.sleep(500);
						AutoTestEvent event = new AutoTestEvent(8);
						event.setExtra(windowIndex);
						EventBus.getDefault().post(event);
					}
					disconnected = false;
				}
			}).start();
		}else {
			// The switch is turned off first, so any event that arrives after the summary is
			// ignored by handleEventBus.
			MySharedPreference.putBoolean("JV_AUTOTEST_CONNECT", false);

			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle("连接测试结束");
			String msg = String.format("共连接%d次\n成功出图%d次\n平均用时%s秒\n断开连接%d次\n平均断开用时%s秒\n连接失败%d次\n",
					connectCount, successCount, frameISum/1000f/connectCount, disconnectCount,
					(disconnectCount == 0 ? 0 : disconnectSum/disconnectCount)/1000f + "", failCount);
			builder.setMessage(msg);
			saveData(msg);
			builder.setPositiveButton(getString(R.string.sure),
					new android.content.DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.create().show();

			resetData();
		}
	}

	/**
	 * index is 1 after a successful frame and 0 after a failure; the 3 s delay runs on a new
	 * thread, while the guard flag is set at once on the caller's thread.
	 */
	private void disconnect(final int index){
		if (isDisconnected){
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				MyLog.e("test", "3s后请求断开连接");
				SystemClock.sleep(3000);

				AutoTestEvent event = new AutoTestEvent(2);
				event.setExtra(index);
				EventBus.getDefault().post(event);
				// The timer starts only after the request is posted, and the disconnect is counted
				// at that point.
				startDisconnect = Calendar.getInstance().getTimeInMillis();
				disconnectCount ++;
			}
		}).start();
		isDisconnected = true;
	}

	/**
	 * When JV_AUTOTEST_FLOAT is on, each line is also sent to JVAutotestService on every API
	 * level. Every line is then appended, with CRLF, to a file named by today's date
	 * (yyyy-MM-dd.txt) under APP_TEST_AUTO, created first if needed.
	 */
	private void saveData(String content){
		if (MySharedPreference.getBoolean("JV_AUTOTEST_FLOAT")){
			Intent intent = new Intent();
			intent.setClass(this, JVAutotestService.class);
			intent.putExtra("msg", content);

			try {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					startService(intent);
				} else {
					startService(intent);
				}
			} catch(Throwable t) {
				MyLog.e("service", "start service: " + intent.getComponent() +"error: " + t);
				t.printStackTrace();
			}
		}
		try {
			//创建文件
			String fileName = DateFormat.format("yyyy-MM-dd",
					Calendar.getInstance().getTimeInMillis()).toString() + ".txt";
			FileUtil.createFile(new File(AppConsts.APP_TEST_AUTO), fileName);

			//写入文件
			FileOutputStream out = new FileOutputStream(AppConsts.APP_TEST_AUTO + fileName, true);
			out.write((content + "\r\n").getBytes());
			out.flush();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears all counters and sums but not the start times or the guard flags.
	 */
	private void resetData(){
		successCount = failCount = currentCount = disconnectCount = 0;
		disconnectSum = connectedSum = connectSum = frameISum = frameOSum = 0;
	}

	@Override
	protected int getTitleLayout() {
		return -1;
	}

	/**
	 * Holiday tab-icon switch, set in initUi from the "switch_new_year" preference.
	 */
	boolean isNewYear;

}
