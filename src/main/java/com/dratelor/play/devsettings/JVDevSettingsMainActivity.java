/*
 * Builds the top-level device settings menu and opens the chosen sub-screen. initSettings reads
 * connection and device details from the launch Intent, then builds one row per menu item from a
 * tag, an icon, a title and a target screen; initUi binds those rows to the ListView. A tap maps
 * the visible row back to its array index by tag, applies the guest and AP-mode checks, and starts
 * the target screen with the same extras passed on. onHandler watches 165/81 replies and, when
 * flag 12 arrives with result 0, closes the dialog and marks this screen's result OK.
 */
package com.dratelor.play.devsettings;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.draneto.CloudSee.play.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.play.tools.PlaySettings;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备设置主界面
 */
public class JVDevSettingsMainActivity extends DevSettingsBaseActivity
		implements AdapterView.OnItemClickListener {
	public static final String TAG = "devSettingsMainActivity";
	private TopBarLayout topBarLayout;
	private ListView mOptions;
	private String[] mTitle;
	private int[] mImgIDs;
	private Class<?>[] mNextActivity;
	private DevSettingsAdapter mAdapter;
	protected int lastClickIndex;

	protected String streamData;

	private int product;
	private int type;
	private String devFullNo;
	private String softVersion;
	private int cloudVersion;

	/**
	 * Both flags are static, so the values read at the latest launch stay visible to any class
	 * reading them until another launch overwrites them.
	 */
	public static boolean isMixed = true;// 默认值为true
	private ArrayList<DevConfig> mConfigs;
	private String[] mTag;
	private int deviceIndex;

	public static boolean isHomeUse = true;

	private boolean isFromLanApConnect;
	private boolean isApEnable;
	private boolean isApDirectConnect;

	/**
	 * 资源初始化
	 */
	@Override
	protected void initSettings() {
		// The connect index goes into the inherited mIndex and also into lastClickIndex, which is
		// the copy forwarded to child screens.
		lastClickIndex = mIndex = getIntent().getIntExtra("connectIndex", 0);
		deviceIndex = getIntent().getIntExtra("deviceIndex", 0);
		streamData = getIntent().getStringExtra("streamData");
		devFullNo = getIntent().getStringExtra("devFullNo");
		type = getIntent().getIntExtra("type", 0);
		product = getIntent().getIntExtra("product", 0);

		softVersion = getIntent().getStringExtra("softVersion");
		cloudVersion = getIntent().getIntExtra("cloudVersion", 0);
		isMixed = getIntent().getBooleanExtra("isMixed", true);
		isHomeUse = getIntent().getBooleanExtra("isHomeUse", true);
		isFromLanApConnect = getIntent().getBooleanExtra(
				"isFromLanApConnect", false);
		isApDirectConnect = getIntent().getBooleanExtra(
				"isApDirectConnect", false);
		// AP mode comes from the shared PlaySettings instance rather than the Intent, so it
		// reflects the global state at the moment this screen opens.
		isApEnable = PlaySettings.getInstance().isApEnable();
		MyLog.e(TAG, " connectIndex = " + lastClickIndex + " streamData = " + streamData);

		// mTag, mImgIDs, mTitle and mNextActivity are parallel arrays: index i in each describes
		// the same row. The loop runs to mTitle.length, so the string array must not be longer
		// than the others.
		mTag = new String[]{"main_alarm",
				"main_zone", "main_system", "main_sdcard",
				"main_version", "main_other"};
		mImgIDs = new int[] { R.drawable.ic_devset_alarm,
				R.drawable.ic_devset_time,
				R.drawable.ic_devset_system, R.drawable.ic_devset_storage,
				R.drawable.ic_devset_version, R.drawable.ic_devset_others };
		mTitle = getResources().getStringArray(R.array.array_devset_main);
		mNextActivity = new Class[] { JVDevSettingsAlarmActivity.class,
				JVDevSettingsZoneActivity.class,
				JVDevSettingsSystemActivity.class,
				JVDevSettingsStorageActivity.class,
				JVDevSettingsVersionActivity.class,
				JVDevSettingsOthersActivity.class };
		mConfigs = new ArrayList<DevConfig>();

		for (int i = 0; i < mTitle.length; i++) {
			DevConfig config = new DevConfig();
			config.setTag(mTag[i]);
			config.setLeftImgResID(mImgIDs[i]);
			config.setTitlePara(mTitle[i]);
			config.setItemType(2);
			config.setEnable(true);
			// In AP mode the alarm row (index 0) is hidden.
			if (isApEnable) {
				if (i == 0) {
					config.setHide(true);
				}
			}
			// The version row (index 4) stays visible only in AP mode or when type is 2. For
			// example, type 1 outside AP mode hides it, while type 2 shows it.
			if (i == 4) {
				if (!isApEnable && type != 2) {
					config.setHide(true);
				}
			}

			// Hidden rows are still added, so mConfigs keeps every row at its array index even
			// when the adapter's positions differ.
			mConfigs.add(config);
		}

	}

	/**
	 * 更新View
	 */
	@Override
	protected void initUi() {
		setContentView(R.layout.activity_devsettings_main);
		mOptions = (ListView) findViewById(R.id.devsettings_main_listview);
		mAdapter = new DevSettingsAdapter(this, mConfigs);
		topBarLayout = getTopBarView();
		if (null != topBarLayout) {
			topBarLayout.setTopBar(R.drawable.selector_back_icon, -1,
					getString(R.string.devset_main_title), this);
		}
		mOptions.setAdapter(mAdapter);
		mOptions.setOnItemClickListener(this);
	}

	/**
	 * 返回、退出
	 */
	@Override
	protected void freeMe() {
	}

	/**
	 * 保存设置
	 */
	@Override
	protected void saveSettings() {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_btn) {
			finish();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The adapter position can differ from the array index when rows are hidden. In AP mode
		// with alarm hidden, tapping position 0 gives tag main_zone, which getRealPosition turns
		// into index 1.
		DevConfig config = mAdapter.getItem(position);
		int pos = getRealPosition(config);
		// Guests get a toast instead of the alarm screen.
		if (mNextActivity[pos] == JVDevSettingsAlarmActivity.class) {
			if (PlaySettings.getInstance().isFromGuestModule()) {
				ToastUtil.show(JVDevSettingsMainActivity.this, R.string.guest_not_support_func);
				return;
			}
		}
		if (mNextActivity[pos] == null) {
			if (isApDirectConnect) {
				ToastUtil.show(this, R.string.ap_ap_direct_ing);
			} else {
				createDialog("", true);
			}
			return;
		} else if (isApEnable && mNextActivity[pos] == JVDevSettingsStorageActivity.class) {
			mNextActivity[pos] = JVDevSettingsApStorageActivity.class;
		}

		Intent intent = new Intent();
		intent.setClass(JVDevSettingsMainActivity.this,
				mNextActivity[pos]);
		// The row title is sent as "name" so the child screen can show it, as the others screen
		// does in its top bar.
		intent.putExtra("name", mTitle[pos]);
		intent.putExtra("streamData", streamData);
		intent.putExtra("connectIndex", lastClickIndex);
		intent.putExtra("deviceIndex", deviceIndex);

		intent.putExtra("devFullNo", devFullNo);
		intent.putExtra("type", type);
		intent.putExtra("product", product);
		intent.putExtra("softVersion", softVersion);
		intent.putExtra("cloudVersion",cloudVersion);
		intent.putExtra("cloudVersion",cloudVersion);
		intent.putExtra("isFromLanApConnect",isFromLanApConnect);
		startActivityForResult(intent, 1002);

	}

	/**
	 * Finds a row's index in mConfigs by a linear search on tag, returning -1 when no tag matches.
	 */
	private int getRealPosition(DevConfig config) {
		for (int i = 0; i < mConfigs.size(); i++) {
			DevConfig conf = mConfigs.get(i);
			if (config.getTag().equals(conf.getTag())) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void onHandler(int arg0, int arg1, int arg2, Object arg3) {
		switch (arg0) {
			case 165:
				switch (arg2) {
					case 81:
						try {
							// If the reply is not valid JSON, the exception is only printed and
							// the dialog stays open.
							JSONObject resultObject = new JSONObject(arg3.toString());
							int flag = resultObject.getInt("flag");
							if (flag == 12) {
								dismissDialog();
								int result = resultObject
										.getInt("result");

								if (result == 0) {
									// Only result 0 sets RESULT_OK; any other result leaves the
									// activity's result unchanged.
									setResult(RESULT_OK);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;


					default:
						break;
				}
				break;


			default:
				break;
		}
		// The base class sees every message, including ones handled above.
		super.onHandler(arg0, arg1, arg2, arg3);

	}
}
