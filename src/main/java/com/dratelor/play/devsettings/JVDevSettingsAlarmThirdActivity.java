/*
 * Manages the third-party alarm accessories of one device over the connection at connectIndex.
 * initSettings sends a list query behind a wait dialog. Replies come through onNotify, which posts
 * them to the handler, and onHandler's case 165 parses the JSON reply and branches on its flag: 18
 * rebuilds the list, 17 flips one row's armed state, 16 reports an add and 19 a removal. User
 * actions (toggle, PTZ bind, delete) arrive as handler messages that carry the row index in
 * idArg1. Adding starts in a WebView page and ends on the nickname screen, whose result inserts
 * the new row and arms it.
 */
package com.dratelor.play.devsettings;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.draneto.CloudSee.play.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.BellMusicUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.play.bean.Device;
import com.dratelor.play.modularization.AppBridgeUtil;
import com.dratelor.play.tools.UrlUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

import org.json.JSONObject;

/**
 * Lists, adds and removes the third-party alarm devices bound to a device.
 */
public class JVDevSettingsAlarmThirdActivity extends DevSettingsBaseActivity {
	/**
	 * Connection slot passed to each SettingsUtil call; taken from the "connectIndex" extra, 0
	 * when absent.
	 */
	protected int connectIndex = 0;
	private String title;
	/**
	 * Row picked for deletion; stays -1 until a WHAT_DEL_THIRD_DEV message sets it, and is read
	 * only when the confirm button is pressed.
	 */
	private int deleteIndex = -1;
	/**
	 * Page loaded into the add WebView each time the add layout is shown.
	 */
	private String addDevUrl = "";
	private ListView thirdDevListView;
	private ThirdDevAdapter thirdDevAdapter;
	/**
	 * Titles of pages loaded in the add WebView; one is pushed per received title and one popped
	 * per back step while more than one remains.
	 */
	private Stack<String> titleStack = new Stack<String>();
	private Device connectDevice;
	private CustomDialog deleteDialog = null;
	/**
	 * Rows shown in the list; a flag 18 reply replaces its contents, while toggles, adds and
	 * deletes change it in place.
	 */
	private ArrayList<ThirdAlarmDev> thirdAlarmList = new ArrayList<ThirdAlarmDev>();
	private RelativeLayout addDevLayout;
	private LinearLayout addDevWebLayout;
	private WebView addDevWebView;
	private LinearLayout thirdDevListLayout;
	private TopBarLayout mTopBarView;
	private final String TAG = getClass().getName();
	/**
	 * Records the state last requested by a toggle, 1 to arm or 0 to disarm.
	 */
	private int setSwitchState = -1;

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onHandler(int idChar, int idArg1, int idArg2, Object idObj) {
		// Two kinds of message share this switch: case 165 carries a device reply with the command
		// in idArg2 and JSON in idObj, and the other cases are UI requests where idArg1 is a row
		// index.
		switch (idChar) {
		case 165: // text data from the device
			try {
				MyLog.i(TAG, "CALL_TEXT_DATA: " + idChar + ", " + idArg1 + ", "
						+ idArg2 + ", " + idObj);
				Object jsonString = "";
				int flag = 0;
				JSONObject curJson;
				String msg = "";
				int guid = 0;
				int type = 0;
				int packetType = 0;
				// A null idObj leaves flag and packetType at 0, so the flag 0 branch is taken but
				// shows nothing, because packetType is not 24.
				if (null != idObj) {
					jsonString = idObj.toString();
					curJson = new JSONObject((String) jsonString);
					// getInt throws if "flag" or "packet_type" is missing or not numeric; the
					// outer catch then only dismisses the dialog.
					flag = curJson.getInt("flag");
					msg = curJson.optString("msg");
					packetType = curJson.getInt("packet_type");
				}
				switch (idArg2) {
				case 81: // third-party alarm command
					// Flag 0 is a plain reply; only packet type 24 produces a toast.
					if (0 == flag) {
						if (24 == packetType) {
							ToastUtil.show(this, R.string.bind_ptz_success);
						}
					} else {
						switch (flag) {
						// The reply does not say which row changed. The row at listSelectedIndex,
						// set by the last 4609 toggle or added device, is flipped locally, and only
						// when res is 1.
						case 17: // safeguard state changed
							dismissDialog();
							// If "res" is absent, Integer.parseInt(null) throws
							// NumberFormatException, which the outer catch handles, so the list
							// stays unchanged.
							HashMap<String, String> map = FunctionUtil
									.genMapFromMsg(msg);
							int getThirdAlarmStatFlag = Integer.parseInt(map
									.get("res"));
							if (1 == getThirdAlarmStatFlag) {// 成功
								guid = Integer.parseInt(map.get("guid"));
								type = Integer.parseInt(map.get("type"));
								// Example: with listSelectedIndex 2 and row 2 at state 0, a reply
								// with res 1 sets it to 1; a second such reply sets it back to 0.
								if (thirdAlarmList
										.get(listSelectedIndex)
										.getDevSafeguardState() == 0) {
									thirdAlarmList.get(listSelectedIndex)
											.setDevSafeguardState(1);
								} else {
									thirdAlarmList.get(listSelectedIndex)
											.setDevSafeguardState(0);
								}
								thirdDevAdapter.setDataList(thirdAlarmList);
								thirdDevAdapter.notifyDataSetChanged();
								connectDevice.setThirdDevList(connectDevice
										.getThirdDevList());
								AppBridgeUtil.setThirdDevices(this,
										connectDevice.getFullNo(),
										connectDevice.getThirdDevList());
							}
							break;
						case 18: // device list
							// The list is cleared before parsing, so an empty msg leaves an empty
							// list with a toast, and an entry that fails to parse leaves only the
							// earlier entries, with the adapter not rebuilt.
							thirdAlarmList.clear();
							if (!msg.equals("")) {
								// Entries are joined by '$', escaped because split takes a regex;
								// a reply with two entries gives two rows in reply order.
								String[] devInfo = msg.split("\\$");
								for (int i = 0; i < devInfo.length; i++) {
									ThirdAlarmDev od = new ThirdAlarmDev();
									HashMap<String, String> msgMap = FunctionUtil
											.genMapFromMsg(devInfo[i]);
									od.setDevGuid(Integer.parseInt(msgMap
											.get("guid")));
									od.setDevType(Integer.parseInt(msgMap
											.get("type")));
									od.setDevSafeguardState(Integer
											.parseInt(msgMap.get("enable")));
									od.setDevNickName(msgMap.get("name"));
									od.setDevBelongYst(connectDevice
											.getFullNo());
									thirdAlarmList.add(od);
								}
							} else {
								ToastUtil.show(this, R.string.bind_no_third_dev);
							}

							// A fresh adapter is built for each list reply and handed to the
							// ListView.
							thirdDevAdapter = new ThirdDevAdapter(this);
							thirdDevAdapter.setDataList(thirdAlarmList);
							thirdDevListView.setAdapter(thirdDevAdapter);
							connectDevice.setThirdDevList(thirdAlarmList);
							AppBridgeUtil.setThirdDevices(this,
									connectDevice.getFullNo(), thirdAlarmList);
							thirdDevAdapter.notifyDataSetChanged();
							// Closes the dialog opened by initSettings or by a toggle.
							dismissDialog();
							break;
						case 16: // device added
							// Any add reply first cancels the 40-second timeout; res 0 then posts
							// the timeout message at once, so it ends like a timeout, with a toast
							// and backMethod.
							handler.removeMessages(SelfConsts.WHAT_DELAY_40);
							HashMap<String, String> addMap = FunctionUtil
									.genMapFromMsg(msg);
							int addDevFlag = Integer.parseInt(addMap
									.get("res"));
							if (1 == addDevFlag) { // 成功
								ThirdAlarmDev newDev = new ThirdAlarmDev();
								newDev.setDevGuid(Integer.parseInt(addMap
										.get("guid")));
								newDev.setDevType(Integer.parseInt(addMap
										.get("type")));
								ToastUtil.show(this, R.string.bind_success);

								Intent nicknameIntent = new Intent();
								nicknameIntent.putExtra("guid",
										newDev.getDevGuid());
								nicknameIntent.putExtra("type",
										newDev.getDevType());
								nicknameIntent.setClass(this,
										JVDevSettingsNickNameActivity.class);
								// The list is updated only when the nickname screen returns, in
								// onActivityResult.
								startActivityForResult(nicknameIntent, SelfConsts.WHAT_SET_TDEV_NICKNAME_REQ);
							} else if (2 == addDevFlag) {
								ToastUtil.show(this,
										R.string.connfailed_maxcount);
								// Results 2 and 3 return to the list view; the add page is not
								// reloaded.
								showAddDeviceLayout(false);
							} else if (3 == addDevFlag) {
								ToastUtil.show(this,
										R.string.can_not_rebind_third_dev);
								showAddDeviceLayout(false);
							} else if (0 == addDevFlag) {
								handler.sendMessage(handler
										.obtainMessage(SelfConsts.WHAT_DELAY_40));
							}
							break;
						case 19: // device deleted
							HashMap<String, String> delMap = FunctionUtil
									.genMapFromMsg(msg);
							int delFlag = Integer.parseInt(delMap.get("res"));
							if (1 == delFlag) { // 成功
								int guid2 = Integer.parseInt(delMap.get("guid"));
								int type2 = Integer.parseInt(delMap.get("type"));
								// The success toast appears only if a row with both the same guid
								// and type was found and removed.
								if (deleteDevice(guid2, type2)) {
									ToastUtil.show(this,
											R.string.common_delete_success);
								}
							} else {
								ToastUtil.show(this, R.string.delete_failed);
							}
							// The adapter is rebound to the Device's list whatever the result.
							thirdDevAdapter.setDataList(connectDevice
									.getThirdDevList());
							thirdDevListView.setAdapter(thirdDevAdapter);
							thirdDevAdapter.notifyDataSetChanged();
							break;
						}
					}
					break;
				}
			} catch (Exception e) {
				dismissDialog();
				e.printStackTrace();
			}
			break;
		case SelfConsts.WHAT_SET_ALARM_STATE: // toggle the safeguard state of the device at idArg1
			try {
				// The dialog stays up until a flag 17 or 18 reply, or an exception here.
				createDialog("", true);
				int switchType = thirdAlarmList.get(idArg1).getDevType();
				int switchGuid = thirdAlarmList.get(idArg1).getDevGuid();
				String switchNickName = thirdAlarmList.get(idArg1)
						.getDevNickName();
				// State 0 becomes 1; any nonzero state becomes 0.
				int newState = 1;
				if (thirdAlarmList.get(idArg1).getDevSafeguardState() != 0) {
					newState = 0;
				}
				setSwitchState = newState;
				// Marks the row that the next flag 17 reply flips; an out-of-range idArg1 throws
				// at the first get, before this is set.
				listSelectedIndex = idArg1;
				SettingsUtil.setThirdAlarmParam(connectIndex, switchType,
						switchGuid, switchNickName, newState);
			} catch (Exception e) {
				dismissDialog();
				e.printStackTrace();
			}
			break;
		case SelfConsts.WHAT_SET_ALARM_MOVE: // bind the device at idArg1 to the PTZ
			try {
				int ptzType = thirdAlarmList.get(idArg1).getDevType();
				int ptzGuid = thirdAlarmList.get(idArg1).getDevGuid();
				String ptzNickName = thirdAlarmList.get(idArg1)
						.getDevNickName();
				int ptzSafeguardState = thirdAlarmList.get(idArg1)
						.getDevSafeguardState();
				// Also moves listSelectedIndex, so a flag 17 reply arriving after a bind flips
				// this row.
				listSelectedIndex = idArg1;
				SettingsUtil.bindPtz(connectIndex, ptzType, ptzGuid,
						ptzNickName, ptzSafeguardState);
			} catch (Exception e) {
				dismissDialog();
				e.printStackTrace();
			}
			break;
		case SelfConsts.WHAT_DEL_THIRD_DEV: // ask before deleting the device at idArg1
			try {
				// The confirm dialog is built once and reused, so its button reads deleteIndex
				// when clicked, not when built.
				deleteIndex = idArg1;
				deleteDialog();
			} catch (Exception e) {
				dismissDialog();
				e.printStackTrace();
			}
			break;
		case SelfConsts.WHAT_DELAY_40: // adding a device timed out
			try {
				ToastUtil.show(this, R.string.add_third_dev_timeout);
				// In the add page this steps the WebView back or returns to the list; on the list
				// it finishes the activity.
				backMethod();
			} catch (Exception e) {
				dismissDialog();
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
		// Runs for every message after the local handling, including unmatched ones.
		super.onHandler(idChar, idArg1, idArg2, idObj);
	}

	/**
	 * Row that flag 17 replies flip; 0 until a toggle, bind or new nickname sets it.
	 */
	private int listSelectedIndex = 0;

	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == R.id.left_btn) {
				backMethod();
			} else if (id == R.id.right_btn || id == R.id.add_new_dev_layout) {
				showAddDeviceLayout(true);
			}
		}
	};

	@Override
	protected void initSettings() {
		BellMusicUtils.stopMusic();
		Intent intent = getIntent();
		connectIndex = intent.getIntExtra("connectIndex", 0);
		title = intent.getStringExtra("title");
		String devFullNo = intent.getStringExtra("devFullNo");
		// Closed when the flag 18 reply to the query below arrives, or by an exception there.
		createDialog("", true);
		connectDevice = AppBridgeUtil.getDeviceByGuid(devFullNo);
		SettingsUtil.queryThirdAlarmDevice(connectIndex);
		// Empty until the first list reply fills it.
		thirdAlarmList = new ArrayList<ThirdAlarmDev>();
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_alarm_third);
		addDevUrl = UrlUtils.getAddThirdDevUrl();
		mTopBarView = getTopBarView();
		mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, title,
				mOnClickListener);

		// 包括列表和空设备界面
		thirdDevListLayout = (LinearLayout) findViewById(R.id.devlist_layout);
		// 设备列表
		thirdDevListView = (ListView) findViewById(R.id.third_dev_listview);
		// 增加新设备布局
		addDevLayout = (RelativeLayout) findViewById(R.id.add_new_dev_layout);
		addDevLayout.setOnClickListener(mOnClickListener);

		// 增加新设备界面
		addDevWebLayout = (LinearLayout) findViewById(R.id.adddevice_layout);
		addDevWebView = (WebView) findViewById(R.id.adddevice_webview);
		addDevWebView.requestFocus();
		// The add page needs JavaScript and DOM storage.
		addDevWebView.getSettings().setJavaScriptEnabled(true);
		addDevWebView.getSettings().setDomStorageEnabled(true);
		addDevWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_INSET);
		addDevWebView.setWebChromeClient(mchromeClient);
		addDevWebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				MyLog.e(TAG, "webView load failed");
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String newUrl) {
				MyLog.e(TAG, "newUrl:" + newUrl);
				// Only URLs carrying device= are handled: the query after '?' is parsed, so
				// "…?device=5" sends an add for type 5; any other URL returns true, so the WebView
				// does not navigate to it.
				if (newUrl.contains("device=")) {
					view.loadUrl(newUrl);
					String[] argList = newUrl.split("\\?");
					HashMap<String, String> map = FunctionUtil
							.genMsgMapFromHttpGet(argList[1]);
					if (map.containsKey("device")) {
						addDevice(Integer.parseInt(map.get("device")));
					}
					return false;
				} else {
					return true;
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
			}
		});

		// The screen opens on the list, not the add page.
		showAddDeviceLayout(false);
	}

	/**
	 * Showing reloads addDevUrl each time, so the add flow starts from its first page; hiding
	 * loads null and clears the right top-bar button only when showing.
	 */
	public void showAddDeviceLayout(boolean show) {
		if (show) {
			thirdDevListLayout.setVisibility(View.GONE);
			addDevWebLayout.setVisibility(View.VISIBLE);
			addDevWebView.loadUrl(addDevUrl);
			mTopBarView.setRightButtonRes(-1);
		} else {
			thirdDevListLayout.setVisibility(View.VISIBLE);
			addDevWebLayout.setVisibility(View.GONE);
			addDevWebView.loadUrl(null);
		}
	}

	public void addDevice(int type) {
		// The timeout is posted before the command so that a quick flag 16 reply can still cancel
		// it; 40000 ms is 40 seconds.
		handler.sendMessageDelayed(handler.obtainMessage(SelfConsts.WHAT_DELAY_40), 40000);
		SettingsUtil.addThirdAlarmDev(connectIndex, type);

	}

	private WebChromeClient mchromeClient = new WebChromeClient() {

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// Each loaded page adds its title, which backMethod pops when stepping back.
			titleStack.push(title);
		}

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	};

	public void backMethod() {
		dismissDialog();
		// Back order: add page with history steps the WebView back; add page without history
		// returns to the list; the list view finishes the activity.
		if (addDevWebLayout.getVisibility() == View.VISIBLE) {
			try {
				if (!addDevWebView.canGoBack()) {
					showAddDeviceLayout(false);
					return;
				}
				if (titleStack != null && titleStack.size() > 1) {
					titleStack.pop();
					String title = titleStack.peek();
				}
				addDevWebView.goBack();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		backMethod();
	}

	@Override
	public void onNotify(int chn, int ch, int value, Object ob) {
		// chn becomes what, ch arg1 and value arg2, so device callbacks reach onHandler on the
		// handler's thread as idChar, idArg1 and idArg2.
		handler.sendMessage(handler.obtainMessage(chn, ch, value, ob));
	}

	@Override
	protected void freeMe() {
		// Closes any wait dialog still shown when the activity is torn down.
		dismissDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == SelfConsts.WHAT_SET_TDEV_NICKNAME_REQ) {
			switch (resultCode) {
			// The device is told to arm the new entry with state 1. The entry is inserted at the
			// top of the list at state 0 and shown through a fresh adapter; the flag 17 reply
			// flips row 0, the new entry, to 1.
			case SelfConsts.WHAT_SET_TDEV_NICKNAME_RES: // nickname set
				showAddDeviceLayout(false);
				String nickName = data.getStringExtra("nickName");
				int guid = data.getIntExtra("guid", 0);
				int type = data.getIntExtra("type", 0);
				// Matches the insertion at index 0 below, so the flag 17 reply flips the new row.
				listSelectedIndex = 0;
				SettingsUtil.setThirdAlarmParam(connectIndex, type, guid,
						nickName, 1);
				ThirdAlarmDev newDev = new ThirdAlarmDev();
				newDev.setDevGuid(guid);
				newDev.setDevType(type);
				newDev.setDevNickName(nickName);
				newDev.setDevBelongYst(connectDevice.getFullNo());
				newDev.setDevSafeguardState(0);
				thirdAlarmList.add(0, newDev);

				thirdDevAdapter = new ThirdDevAdapter(this);
				thirdDevAdapter.setDataList(thirdAlarmList);
				thirdDevListView.setAdapter(thirdDevAdapter);
				thirdDevAdapter.notifyDataSetChanged();

				if (thirdAlarmList != null) {
					for (int i = 0; i < thirdAlarmList.size(); i++) {
						ThirdAlarmDev od = thirdAlarmList.get(i);
					}
				}

				break;
			case SelfConsts.WHAT_SET_RESULT_CODE:
				// Passes the code up to the caller and closes this screen.
				setResult(SelfConsts.WHAT_SET_RESULT_CODE);
				finish();
				break;
			case SelfConsts.WHAT_SET_TDEV_NICKNAME_NORES:
				// Without a nickname the list is queried again; the flag 18 reply rebuilds it.
				SettingsUtil.queryThirdAlarmDevice(connectIndex);
				break;
			}
		}
	}

	public void deleteDialog() {
		// Built lazily on first use and reused for later deletions.
		if (deleteDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(this);
			builder.setTitle(R.string.tips);
			builder.setMessage(R.string.sure_to_delete_dev);
			builder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
			builder.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							final ThirdAlarmDev devInfo;
							try {
								// An out-of-range deleteIndex throws and is caught, and the dialog
								// still closes; the row is removed only when the flag 19 reply
								// arrives.
								devInfo = thirdAlarmList.get(deleteIndex);
								SettingsUtil.deleteThirdAlarmDev(connectIndex,
										devInfo.getDevType(),
										devInfo.getDevGuid());
							} catch (Exception e) {
								e.printStackTrace();
							}
							dialog.dismiss();

						}
					});
			deleteDialog = builder.create();
		}
		deleteDialog.show();
	}

	@Override
	protected void saveSettings() {

	}

	/**
	 * Scans in order and removes only the first row matching both guid and type; returns whether
	 * one was removed.
	 */
	private boolean deleteDevice(int guid, int type) {
		for (int i = 0; i < thirdAlarmList.size(); i++) {
			ThirdAlarmDev dev = thirdAlarmList.get(i);
			if (guid == dev.getDevGuid() && type == dev.getDevType()) {
				thirdAlarmList.remove(i);
				return true;
			}
		}
		return false;
	}
}
