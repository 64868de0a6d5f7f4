/*
 * Implements a device search screen: a keyword box filters the stored device list through the
 * result adapter, and a search history list is kept in memory and saved to shared preferences as a
 * JSON array. A search runs only when isSearching is false; the flag stays set until a SearchEvent
 * with tag 1 reports the result count, which also decides whether the result layout is shown.
 * Clicks inside the lists come back as EventBus SearchEvent and MsgEvent posts, and these open
 * playback, the edit screen, a delete confirmation or a channel picker popup. Before leaving for
 * another screen, the handlers record a guid and list position, and onResume uses them to drop
 * that device's cached image and rerun the search.
 */
package com.dratelor.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.bean.MsgEvent;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.bean.Channel;
import com.dratelor.bean.Device;
import com.dratelor.bean.DeviceEvent;
import com.dratelor.bean.SearchEvent;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.FileUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.modularization.PlayBridgeUtil;
import com.dratelor.person.view.ClearEditText;
import com.dratelor.utils.EditTextUtil;
import com.dratelor.view.RecyclerViewDivider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 *  搜索
 */
public class JVSearchActivity extends BaseActivity {

	@BindView(R.id.et_keyword)
	ClearEditText mKeywordEt;
	@BindView(R.id.iv_search)
	ImageView mSearchBtn;

	@BindView(R.id.lyt_history)
	View mHistoryLyt;
	@BindView(R.id.rv_search_history)
	RecyclerView mHistoryRecyclerView;

	@BindView(R.id.lyt_dev_search_result)
	View mResultLyt;
	@BindView(R.id.rv_search_result)
	RecyclerView mResultRecyclerView;

	/**
	 * 历史搜索记录数据
	 */
	private List<String> mHistoryList;
	private DeviceSearchHistoryListAdapter mHistoryAdapter;

	/**
	 * 搜索结果列表,数据保持通道和设备的数据
	 */
	private DeviceSearchResultListAdapter mResultAdapter;

	/**
	 * Device list handed to the result adapter; taken from DeviceUtil in initSettings, and fetched
	 * again in initUi if it is still null there.
	 */
	private List<Device> mDeviceList;

	private final String TAG = "JVSearchActivity";
	/**
	 * Guid of the device whose screen was last opened from here; onResume evicts its cached image
	 * from Fresco and then resets this to "".
	 */
	private String mJumpPlayGuid;
	/**
	 * List position recorded when leaving for playback, editing or a message; -1 means nothing
	 * pending, otherwise onResume reruns the search and resets it.
	 */
	private int mJumpItemPosition = -1;

	private boolean isSearching;

	private static final int DELETE_HISTORY = 0; // 删除历史搜索记录
	private static final int DELETE_DEVICE = 1; // 删除设备

	@Override
	protected void initSettings() {
		EventBus.getDefault().register(this);

		// The history is read from the same "search_history" key that saveSettings writes; when
		// the parse yields null an empty list is used, so later size() and add calls always have a
		// list.
		mHistoryList = JSON.parseArray(MySharedPreference.getString("search_history"), String.class);
		if (mHistoryList == null) {
			mHistoryList = new ArrayList<String>();
		}
		mDeviceList = DeviceUtil.getDeviceList();

		// The channel popup and its adapter are built here once, so showChannelsSelectPopupWindow
		// can fill mChannelListSelectAdapter without checking it for null.
		buildChannelsPopupWindow();
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_search);
		ButterKnife.bind(this);

		int lineHeight = getResources().getDimensionPixelSize(R.dimen.divide_line_height);

		mHistoryRecyclerView.setHasFixedSize(false);
		mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mHistoryRecyclerView.addItemDecoration(new RecyclerViewDivider(this, 0, lineHeight, getResources()
				.getColor(R.color.divider_line)));
		mHistoryAdapter = new DeviceSearchHistoryListAdapter(mHistoryList);
		mHistoryRecyclerView.setAdapter(mHistoryAdapter);

		mResultRecyclerView.setHasFixedSize(false);
		mResultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mResultRecyclerView.addItemDecoration(new RecyclerViewDivider(this, 0, lineHeight, getResources()
				.getColor(R.color.divider_line)));
		if (mDeviceList == null) {
			mDeviceList = DeviceUtil.getDeviceList();
		}
		mResultAdapter = new DeviceSearchResultListAdapter(this, mDeviceList);
		mResultRecyclerView.setAdapter(mResultAdapter);
		// Starting to drag the result list hides the soft keyboard so it does not cover the rows.
		mResultRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				switch (newState) {
					case RecyclerView.SCROLL_STATE_DRAGGING:
						hiddenKeyboard();
						break;
				}
			}
		});

		EditTextUtil.disableCopy(mKeywordEt);

		mKeywordEt.setOnEditorActionListener(onEditorActionListener);
		mKeywordEt.setListener(new ClearEditText.NextWorkListener() {
			@Override
			public void showClearIcon(boolean isShow) {
				// When the clear icon is hidden, the results are hidden too, and the history
				// layout is shown only if it has entries.
				if (!isShow) {
					mResultLyt.setVisibility(View.GONE);
					if (mHistoryList.size() > 0) {
						mHistoryLyt.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void doFocusChange(boolean hasFocus) {
				if (hasFocus) {
					if (mHistoryList.size() > 0) {
						mResultLyt.setVisibility(View.GONE);
						mHistoryLyt.setVisibility(View.VISIBLE);
					}
				} else {
					mHistoryLyt.setVisibility(View.GONE);
				}
			}

			@Override
			public void doTextChanged(String keyword) {
				// Live filtering on each non-empty change skips beforeSearch, so it neither saves
				// history nor checks isSearching; an empty keyword leaves the last filter in
				// place.
				if (!TextUtils.isEmpty(keyword)) {
					mResultAdapter.performFiltering(mKeywordEt.getText().toString());
				}
			}
		});

	}

	@Override
	protected int getTitleLayout() {
		return -1;
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!TextUtils.isEmpty(mJumpPlayGuid)) {
			// The adapter maps the guid to the image URI it used, and evicting that URI makes the
			// next bind load the image again.
			String cacheKey = mResultAdapter.getCacheKeyByGuid(mJumpPlayGuid);
			if (!TextUtils.isEmpty(cacheKey)) {
				Fresco.getImagePipeline().evictFromCache(Uri.parse(cacheKey));
			}

			mJumpPlayGuid = "";
		}
		if (mJumpItemPosition != -1) {
			// Re-filters with the current keyword so edits, deletions or message changes made on
			// the other screen show up; this does nothing while isSearching is still true.
			beforeSearch();

			mJumpItemPosition = -1;
		}
	}

	@Override
	protected void saveSettings() {
		// Persists the possibly reordered or cleared history under the key read in initSettings.
		MySharedPreference.putString("search_history", JSON.toJSONString(mHistoryList));
	}

	@Override
	protected void freeMe() {
		// Unregistering pairs with the register call in initSettings; once it is done, no
		// SearchEvent or MsgEvent reaches this finished screen.
		EventBus.getDefault().unregister(this);

		mKeywordEt.setListener(null);

	}

	@Override
	public void onBackPressed() {
		// Back and the right title button both go through doFinish, so the refresh event is posted
		// on every exit path shown.
		doFinish();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {
	}

	@OnClick({R.id.iv_search, R.id.right_btn_1, R.id.iv_clear})
	public void doClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.iv_search:
				beforeSearch();
				break;
			case R.id.right_btn_1:
				doFinish();
				break;
			case R.id.iv_clear:
				showDeleteDialog(DELETE_HISTORY, null, -1);
				break;
		}
	}

	private void doFinish() {
		// Posts a list-refresh DeviceEvent before finishing, so any subscribers can update after
		// devices were edited or deleted here.
		DeviceEvent event = new DeviceEvent(DeviceEvent.DEVICE_EVENT_LIST_REFRESH);
		EventBus.getDefault().post(event);
		finish();
	}

	private void saveSearchHistory(String keyword) {
		// Moves the keyword to the front without a duplicate; for example ["cam", "door"] with
		// keyword "door" becomes ["door", "cam"], and "gate" gives ["gate", "cam", "door"].
		if (mHistoryList.contains(keyword)) {
			mHistoryList.remove(keyword);
			mHistoryList.add(0, keyword);
		} else {
			mHistoryList.add(0, keyword);
		}
	}

	private void beforeSearch() {
		if (isSearching) {
			return;
		}
		// This flag is cleared when a SearchEvent with tag 1 arrives, or at once for an empty
		// keyword. Until then, further taps, IME actions and history clicks are ignored.
		isSearching = true;

		String keyword = mKeywordEt.getText().toString().trim();

		if (keyword.length() < 1) {
			ToastUtil.show(this, R.string.dev_search_no_keyword);
			isSearching = false;
			return;
		}

		saveSearchHistory(keyword);
		doSearch(keyword);
	}

	private void doSearch(String keyword) {
		hiddenKeyboard();

		mResultAdapter.performFiltering(keyword);
	}

	private void hiddenKeyboard() {
		// Hides the keyboard tied to the keyword box's window; flag 0 hides it whether it was
		// opened implicitly or explicitly.
		InputMethodManager mInputMethodManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
		mInputMethodManager.hideSoftInputFromWindow(mKeywordEt.getWindowToken(), 0); //强制隐藏键盘
	}

	private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			// The IME search key drops focus, which hides the history layout, and then runs the
			// same path as tapping the search icon; other actions return false so the default
			// handling applies.
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {
				mKeywordEt.clearFocus();
				mSearchBtn.performClick();
				return true;
			}
			return false;
		}
	};


	private void deleteDevice(final String guid, final int deviceIndex) {
		createDialog(R.string.dialog_deleting, false);

		HttpsApiImpl.getInstance().deleteDevice(MySharedPreference.getString("user_token"), guid, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.i("LOOOG_DEVICE", "deleteDevice-result jsonObject:" + jsonObject);
				dismissDialog();

				// optInt returns 0 when "sdkec" is absent, so a response without that key takes
				// the success branch.
				int errorCode = jsonObject.optInt("sdkec");
				if (0 == errorCode) {
					ToastUtil.show(JVSearchActivity.this, R.string.common_delete_success);

					DeviceUtil.removeDevice(guid);
					mResultAdapter.notifyItemRemoved(deviceIndex);

					//删除设备的场景目录
					String deviceSceneFolderPath = TextUtils.concat(AppConsts.SCENE_PATH, guid, File.separator).toString();
					// The scene folder path is SCENE_PATH followed by the guid and a separator,
					// and it is removed only when it exists as a directory.
					File file = new File(deviceSceneFolderPath);
					if (file.exists() && file.isDirectory()) {
						FileUtil.deleteFile(file);
					}

					mResultAdapter.delete(deviceIndex);

				} else if (-10 == errorCode) {
					// For error code -10, the current activity is asked to show its login dialog,
					// but only while a user token is stored and that activity is not finishing.
					boolean isLogined = !(TextUtils.isEmpty(MySharedPreference.getString("user_token")));
					Activity activity = ActivityManager.getInstance().currentActivity();
					if (isLogined && null != activity && !activity.isFinishing()) {
						((RootActivity) activity).createLoginDialog();
					}
				} else {
					// Any other nonzero code is shown as the message HttpsErrorUtil maps it to.
					ToastUtil.show(JVSearchActivity.this, HttpsErrorUtil.getInstance().getErrorValue(errorCode));
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				dismissDialog();
				ToastUtil.show(JVSearchActivity.this, getResources().getString(R.string.request_error));
				Log.i("LOOOG_DEVICE", "deleteDevice-error:");
			}
		});

	}

	/**
	 * Device picked in tag 2 of the SearchEvent handler; the popup's play-all button reads these
	 * later, so they must be set before the popup is shown.
	 */
	private String mClickDeviceGuid;
	private int mClickDeviceIndex;

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEventBus(SearchEvent event) {
		switch (event.getEventTag()) {
			case 1: // 搜索结果
				// Tag 1 ends a search: the flag is cleared, and the history view is refreshed with
				// the order saveSearchHistory produced.
				isSearching = false;
				mHistoryAdapter.refresh(mHistoryList);

				if (event.getCount() > 0) {
					mHistoryLyt.setVisibility(View.GONE);
					mResultLyt.setVisibility(View.VISIBLE);
				} else {
					// With no matches the result layout keeps its current visibility and only a
					// toast is shown.
					ToastUtil.show(JVSearchActivity.this, R.string.dev_search_no_result);
				}
				break;

			case 0: // 点击历史搜索记录
				String keyword = event.getKeyword();
				// The cursor is put at the end of the history keyword, and beforeSearch then runs
				// the normal search with it.
				mKeywordEt.setText(keyword);
				mKeywordEt.setSelection(keyword.length());
				beforeSearch();
				break;

			case 2: // 点击设备
				// The matched string joins the history now, and the history view shows it at the
				// next tag 1 event.
				saveSearchHistory(event.getMatchStr());

				mClickDeviceIndex = event.getIndex();
				mClickDeviceGuid = event.getGuid();
                MyLog.e(TAG, "mClickDeviceIndex=" + mClickDeviceIndex + ";mClickDeviceGuid=" + mClickDeviceGuid);

                // The index refers to the filtered list, not mDeviceList, so it must come from the
                // adapter's current filter.
                MyList<Channel> tmpDeviceChannelList = mResultAdapter.getFilterList().get(mClickDeviceIndex).getChannelList();// 获取设备对应的通道列表
				if (tmpDeviceChannelList == null || tmpDeviceChannelList.size() == 0) {
					break;
				} else if (tmpDeviceChannelList.size() == 1) {
					mJumpPlayGuid = mClickDeviceGuid;
					mJumpItemPosition = mClickDeviceIndex;

					MyLog.e(TAG, "mJumpItemPosition=" + mJumpItemPosition + ";mJumpPlayGuid=" + mJumpPlayGuid);

					// just for single channel opened
					if (RegularUtil.isOctDev(mJumpPlayGuid)) {
						// The device index passed on comes from DeviceUtil by the guid, not the
						// row position; isOctDev is checked first, then isHybridDeviceList, to
						// choose among the three jump methods.
						PlayBridgeUtil.jumpPlay2(JVSearchActivity.this, DeviceUtil.getIndexByDevFullNo(mJumpPlayGuid), 0, false);
					} else if (DeviceUtil.isHybridDeviceList()) {
						PlayBridgeUtil.jumpPlayV1(JVSearchActivity.this, DeviceUtil.getIndexByDevFullNo(mJumpPlayGuid), 0, false);
					} else {
						PlayBridgeUtil.jumpPlay(JVSearchActivity.this, DeviceUtil.getIndexByDevFullNo(mJumpPlayGuid), 0, false);
					}
				} else {
					// Two or more channels open the picker anchored to the clicked row; an empty
					// or null channel list does nothing.
					showChannelsSelectPopupWindow(mClickDeviceGuid, mClickDeviceIndex);
				}

				break;

			case 3: // 编辑设备
				// Recording the position makes onResume rerun the search after editing, so a
				// renamed device is filtered again.
				mJumpItemPosition = event.getIndex();

				Intent i = new Intent();
				// SINGLE_TOP reuses an edit screen already at the top of the task instead of
				// stacking a second one.
				i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				i.setClass(this, JVEditDeviceActivity.class);
				i.putExtra("guid", event.getGuid());
				startActivity(i);
				break;

			case 4: // 删除设备
				showDeleteDialog(DELETE_DEVICE, event.getGuid(), event.getIndex());
				break;

			case 5: // 播放
				// Tag 5 comes from a channel chosen in the picker; the popup is closed and guid
				// and position are kept for onResume.
				closeChannelsSelectPopupWindow();

				mJumpItemPosition = event.getIndex();
				mJumpPlayGuid = event.getGuid();
				break;
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEventBus(MsgEvent event) {
		switch (event.getEventTag()) {
			case 0:
			case 1:
				// Tags 0 and 1 set the row's message icon on; updateMsgIcon returns the row
				// position, or -1 when the guid is not in the list, and only a real row is
				// redrawn.
				int updatePosition = mResultAdapter.updateMsgIcon(event.getGuid(), true);
				if (updatePosition != -1) {
					mResultAdapter.notifyItemChanged(updatePosition);
				}
				break;
			case 2:
				String guid = event.getGuid();
				// Tag 2 clears the icon, and the returned position is stored so onResume reruns
				// the search; with -1 only the image eviction happens.
				mJumpItemPosition = mResultAdapter.updateMsgIcon(guid, false);
				mJumpPlayGuid = guid;

				break;
		}
	}

	private CustomDialog mDeleteDialog;

	private void showDeleteDialog(final int tag, final String deviceGuid, final int deviceIndex) {
		if (mDeleteDialog != null) {
			mDeleteDialog = null;
		}

		mDeleteDialog = new CustomDialog.Builder(this).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				// The tag passed in picks the action: DELETE_HISTORY empties the list and hides
				// its layout, with the empty list saved in saveSettings; DELETE_DEVICE starts the
				// server delete.
				switch (tag) {
					case DELETE_HISTORY:
						mHistoryLyt.setVisibility(View.GONE);
						mHistoryList.clear();
						mHistoryAdapter.clear();
						break;
					case DELETE_DEVICE:
						deleteDevice(deviceGuid, deviceIndex);
						break;
				}
			}
		}).create();

		mDeleteDialog.setCanceledOnTouchOutside(true);
		mDeleteDialog.setCancelable(true);
		if (!mDeleteDialog.isShowing()) {
			// The message is chosen by the same tag, so the history and device prompts differ.
			String message = (tag == DELETE_HISTORY) ? getResources().getString(R.string.delete_search_history) : getResources().getString(R.string.delete_dev_x);

			mDeleteDialog.setCustomMessage(message);
			mDeleteDialog.show();
		}
	}

	/**
	 * 显示/全部/通道选择PopupWindow
	 */
	private PopupWindow mChannelsPopupWindow;
	private ChannelListSelectAdapter mChannelListSelectAdapter;

	private PopupWindow buildChannelsPopupWindow() {
		// popupwindow为空、或为not showing
		if (mChannelsPopupWindow == null || !mChannelsPopupWindow.isShowing()) {
			// A window already showing is kept; otherwise a new window, play-all button and
			// channel adapter are created.
			LayoutInflater factory = LayoutInflater.from(this);
			final View channelsView = factory.inflate(R.layout.popupwindow_channel, null);

			int channelsPopupWindowWidth = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_width);
			int channelsPopupWindowHeight = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_height);

			mChannelsPopupWindow = new PopupWindow(channelsView, channelsPopupWindowWidth, channelsPopupWindowHeight);

			channelsView.findViewById(R.id.iv_all_connect).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					closeChannelsSelectPopupWindow();
					// Play-all reuses the device saved by the tag 2 handler and opens it with the
					// flag true, using the same three-way choice of jump method.
					mJumpItemPosition = mClickDeviceIndex;
					mJumpPlayGuid = mClickDeviceGuid;

					MyLog.e(TAG, "mJumpItemPosition=" + mJumpItemPosition + ";mJumpPlayGuid=" + mJumpPlayGuid);
					MyLog.e(TAG, "DeviceUtil.getIndexByDevFullNo(mClickDeviceGuid)=" + DeviceUtil.getIndexByFullNo(mClickDeviceGuid));

					if (RegularUtil.isOctDev(mClickDeviceGuid)) {
						PlayBridgeUtil.jumpPlay2(JVSearchActivity.this, DeviceUtil.getIndexByDevFullNo(mClickDeviceGuid), 0, true);
					} else if (DeviceUtil.isHybridDeviceList()) {
						PlayBridgeUtil.jumpPlayV1(JVSearchActivity.this, DeviceUtil.getIndexByDevFullNo(mClickDeviceGuid), 0, true);
					} else {
						PlayBridgeUtil.jumpPlay(JVSearchActivity.this, DeviceUtil.getIndexByDevFullNo(mClickDeviceGuid), 0, true);
					}
				}
			});

			GridView channelsSelectGridView = (GridView) channelsView.findViewById(R.id.gv_channels);
			mChannelListSelectAdapter = new ChannelListSelectAdapter(this, ChannelListSelectAdapter.DEPEND_SEARCH_LIST);
			channelsSelectGridView.setAdapter(mChannelListSelectAdapter);

			// Focus, a background drawable and outside touch together let a tap outside the popup
			// or the back key close it.
			mChannelsPopupWindow.setFocusable(true);
			mChannelsPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));

			mChannelsPopupWindow.setOutsideTouchable(true);
			mChannelsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					mChannelsPopupWindow.dismiss();
				}
			});
		}

		return mChannelsPopupWindow;
	}

	private void showChannelsSelectPopupWindow(String guid, int deviceIndex) {
		MyLog.e(TAG, "deviceIndex=" + deviceIndex + ";guid=" + guid);

		// A second request while the popup is showing acts as a toggle and just closes it.
		if (mChannelsPopupWindow != null && mChannelsPopupWindow.isShowing()) {
			closeChannelsSelectPopupWindow();
			return;
		}

		// The channel list is loaded from the filtered row at deviceIndex each time, so one popup
		// serves every device.
		mChannelListSelectAdapter.setDataList(guid, deviceIndex, mResultAdapter.getFilterList().get(deviceIndex).getChannelList());
		mChannelListSelectAdapter.notifyDataSetChanged();

		View currentClickView = mResultAdapter.getCurrentClickView();
		int xpos = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_x);
		int channelsListAreaHeight = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_height);
		// Example: with a popup height of 400 and a row top of 120, which is below 200, the list
		// is scrolled by -200 before the popup is shown.
		if (currentClickView.getTop() < channelsListAreaHeight / 2) {
			mResultRecyclerView.scrollBy(0, 0 - channelsListAreaHeight / 2);
		}
		// Centres the popup on the row: with a row height of 100 and a popup height of 400, ypos
		// is -250, so the popup's middle lines up with the middle of the row.
		int ypos = 0 - ((channelsListAreaHeight + currentClickView.getHeight()) / 2);

		mChannelsPopupWindow.showAsDropDown(currentClickView, xpos, ypos);
	}

	private void closeChannelsSelectPopupWindow() {
		if (mChannelsPopupWindow != null && mChannelsPopupWindow.isShowing()) {
			mChannelsPopupWindow.dismiss();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		if(null != mResultAdapter){
			// Hides the result adapter's row menu popup when the screen pauses; the null check
			// covers a pause before initUi created the adapter.
			mResultAdapter.hideMenuPop();
		}
	}
}
