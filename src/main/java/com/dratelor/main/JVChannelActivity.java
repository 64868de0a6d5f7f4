/*
 * Shows and edits the channels of one device named by the "guid" intent extra. The list comes from
 * the cached Device, or from the server when that list is empty, and is shown through
 * ChannelListAdapter. ChannelEvent messages on EventBus trigger adding channels and renaming one.
 * The top bar switches into a delete mode, where checked channels are removed, or the whole device
 * when every channel is checked. Each server call shows a progress dialog and dismisses it in both
 * callbacks. mChannelList is changed in place by the callbacks, and its size is written back to
 * the device on save.
 */
package com.dratelor.main;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.Channel;
import com.dratelor.bean.ChannelEvent;
import com.dratelor.bean.Device;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.FileUtil;
import com.dratelor.commons.RegularUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;
import com.dratelor.utils.EditTextUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class JVChannelActivity extends BaseActivity {

	private final String TAG = "JVChannelActivity";

	// ui
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;

	@BindView(R.id.btn_del)
	Button mDelete;

	/**
	 * Obtained in initUi; its left and right buttons switch between icons and text as the screen
	 * moves between normal and delete mode.
	 */
	private TopBarLayout mTopBarView;

	/**
	 * Rebound to the text field of each newly inflated rename dialog, so the save handler reads
	 * the dialog shown last.
	 */
	private EditText mChannelNicknameEt;

	private ChannelListAdapter mAdapter;

	private Resources mResources;

	/**
	 * Full device number from the launch intent; used to look up the device and as the device id
	 * in every server call.
	 */
	private String mGuid;
	private Device mDevice;
	/**
	 * Same list object the Device holds, keyed by channel number; adds, renames and deletes update
	 * it in place, so the adapter and the device share one copy.
	 */
	private MyList<Channel> mChannelList;
	/**
	 * Channels created by the latest addChannels call, kept so the failure callbacks can remove
	 * exactly those keys again.
	 */
	private Channel[] mAddChannelArray;

	// 是否全选
	private boolean isCheckAll;

	/**
	 * Registers for EventBus and resolves the device; mDevice and mChannelList stay null when no
	 * device matches the guid.
	 */
	@Override
	protected void initSettings() {

		EventBus.getDefault().register(this);

		mResources = getResources();

		Intent intent = getIntent();
		mGuid = intent.getStringExtra("guid");

		mDevice = DeviceUtil.getDeviceByFullNo(mGuid);
		if (null != mDevice) {
			mChannelList = mDevice.getChannelList();
		}
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_channel);

		ButterKnife.bind(this);

		mTopBarView = getTopBarView();

		// With no device there is nothing to show, so the screen closes; the return also keeps the
		// code below from touching a null mDevice.
		if (null == mDevice) {
			ToastUtil.show(this, R.string.request_error);
			finish();
			return;
		}

		// The title falls back to the guid when the device has no nickname.
		String title = "";
		if (TextUtils.isEmpty(mDevice.getNick_name())) {
			title = mDevice.getGuid();
		} else {
			title = mDevice.getNick_name();
		}

		mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, title, this);

		mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		mAdapter = new ChannelListAdapter(mGuid);
		mRecyclerView.setAdapter(mAdapter);
		// A missing or empty cached list triggers a server fetch; the edit icon is set only once
		// there is data, either here or in the fetch callback.
		if (null == mChannelList || mChannelList.size() == 0) {
			doGetChannelList();
		} else {
			mTopBarView.setRightButtonRes(R.drawable.selector_edit_icon);
			mAdapter.setDataList(mChannelList);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onBackPressed() {
		doBack();
	}

	/**
	 * Receives the top bar buttons, because setTopBar is given this activity; the right button
	 * toggles select-all while deleting and otherwise enters delete mode.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_btn: // 取消、返回
			doBack();
			break;
		case R.id.right_btn: // 进入编辑模式、全选
			if (mAdapter.isDeleteMode()) { // 当前为删除模式
				toggleCheckAll();
			} else {// 切换到删除模式
				switchDeleteMode();
			}
			break;
		default:
			break;
		}
	}

	@OnClick(R.id.btn_del)
	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.btn_del:
			doDelete();
			break;
		default:
			break;
		}
	}

	/**
	 * Writes the channel count back to the device only when it changed, then persists the device
	 * list JSON unconditionally.
	 */
	@Override
	protected void saveSettings() {
		if (null != mChannelList) {
			int oldChSum = mDevice.getChsum();
			int newChSum = mChannelList.size();
			// 有修改
			if (oldChSum != newChSum) {
				mDevice.setChsum(newChSum);
			}
		}
		DeviceUtil.updateDeviceListJson();
	}

	@Override
	protected void freeMe() {

		if (null != mAdapter) {
			mAdapter = null;
		}

		// Unregistering stops ChannelEvent delivery to a screen that is being torn down.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {
	}

	/**
	 * 获取通道列表
	 */
	private void doGetChannelList() {

		// The progress dialog is dismissed at the start of both the success and the error
		// callback.
		createDialog("", false);

		HttpsApiImpl.getInstance().getChannels(MySharedPreference.getString("user_token"),
				mGuid, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.i("LOOOG_DEVICE", "getChannels-result jsonObject:" + jsonObject);
				dismissDialog();

				// optInt returns 0 when "sdkec" is absent, so a reply without that key takes the
				// success branch.
				int code = jsonObject.optInt("sdkec");
				if (code == 0) { // 获取成功
					JSONObject rt = jsonObject.optJSONObject("rt");
					JSONArray chns = rt.optJSONArray("chns");
					// Each received channel is added under its own chno rather than its position,
					// into the existing list if there is one.
					if (null == mChannelList) {
						mChannelList = new MyList<Channel>();
					}

					List<Channel> receiveList = JSON.parseArray(chns.toString(),
							Channel.class);
					if (null != receiveList && receiveList.size() > 0) {
						int size = receiveList.size();
						for (int i = 0; i < size; i++) {
							Channel channel = receiveList.get(i);
							int key = channel.getChno();
							mChannelList.add(key, channel);
						}
					}
					// Handing the list to the device lets later visits find it cached and skip the
					// fetch.
					mDevice.setChannelList(mChannelList);

					mTopBarView.setRightButtonRes(R.drawable.selector_edit_icon);

					mAdapter.setDataList(mChannelList);
					mAdapter.notifyDataSetChanged();

					return;
				} else if (code == -10) {
					boolean shouldCreateLoginDlg = !TextUtils
							.isEmpty(MySharedPreference.getString("user_token"));
					Activity currentActivity = ActivityManager.getInstance()
							.currentActivity();
					if (shouldCreateLoginDlg && null != currentActivity
							&& !currentActivity.isFinishing()) {
						((RootActivity) currentActivity).createLoginDialog();
					}
					return;
				} else {
					String errorDsc = HttpsErrorUtil.getInstance()
							.getErrorValue(code);
					ToastUtil.show(JVChannelActivity.this, errorDsc);
					return;
				}
			}
		},

				new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
						Log.i("LOOOG_DEVICE", "getChannels-error:");
						ToastUtil.show(JVChannelActivity.this,
								getResources().getString(R.string.request_error));
					}
				}

		);
	}

	/**
	 * 新增通道
	 */
	private void addChannels() {
		// At most 4 channels are added per call, up to 64 in total. For example, 62 existing
		// channels leave space for 2 and add 2; 10 existing leave 54, capped to 4; 64 existing
		// leave 0 and only show the "full" toast.
		int allowChannelSpace = 64 - mChannelList.size();
		int allowChannels = allowChannelSpace > 4 ? 4 : allowChannelSpace;
		if (allowChannels > 0) {
			mAddChannelArray = new Channel[allowChannels];
			for (int i = 0; i < allowChannels; i++) {
				// calcKey is asked again after each add, so it sees the channels added in earlier
				// rounds. The name is the guid, an underscore and the number, e.g. chno 5 gives
				// "<guid>_5".
				int chno = mChannelList.calcKey();
				Channel ch = new Channel();
				ch.setChno(chno);
				ch.setChname(TextUtils.concat(mGuid, "_", String.valueOf(chno))
						.toString());
				mAddChannelArray[i] = ch;
				// Added locally before the request; both failure paths below take them out again
				// by chno.
				mChannelList.add(ch);// 先做本地更新
			}
			createDialog(R.string.dialog_add, false);
			HttpsApiImpl.getInstance().addChannels(MySharedPreference.getString("user_token"),
					mGuid, mAddChannelArray, new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject jsonObject) {
							Log.i("LOOOG_DEVICE", "addChannels-result jsonObject:" + jsonObject);
							dismissDialog();
							int code = jsonObject.optInt("sdkec");
							if (code == 0) {
								ToastUtil.show(JVChannelActivity.this, R.string.common_add_success);
								// 成功通知更新
								mAdapter.notifyDataSetChanged();
							} else { // 同时删除已添加的本地通道
								// Rollback: each key just added is removed again. The adapter was
								// notified only on success, so it needs no refresh here.
								for (int i = 0, length = mAddChannelArray.length; i < length; i++) {
									Channel ch = mAddChannelArray[i];
									mChannelList.remove(ch.getChno());// 删除本地通道
								}
								if (code == -10) {
									boolean shouldCreateLoginDlg = !TextUtils
											.isEmpty(MySharedPreference.getString("user_token"));
									Activity currentActivity = ActivityManager.getInstance()
											.currentActivity();
									if (shouldCreateLoginDlg && null != currentActivity
											&& !currentActivity.isFinishing()) {
										((RootActivity) currentActivity).createLoginDialog();
									}
								} else {
									String errorDsc = HttpsErrorUtil.getInstance().getErrorValue(code);
									ToastUtil.show(JVChannelActivity.this, errorDsc);
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							dismissDialog();
							Log.i("LOOOG_DEVICE", "addChannels-error:");
							ToastUtil.show(JVChannelActivity.this, getResources().getString(R.string.request_error));
							// 同时删除已添加的本地通道
							for (int i = 0, length = mAddChannelArray.length; i < length; i++) {
								Channel ch = mAddChannelArray[i];
								mChannelList.remove(ch.getChno());// 删除本地通道
							}
						}
					});
		} else {
			ToastUtil.show(this, R.string.channel_error_has_full);
		}
	}

	/**
	 * 修改通道名称
	 *
	 */
	private void modifyChannelName(final int chNo, final String newName) {
		createDialog(R.string.dialog_saveing, false);
		HttpsApiImpl.getInstance().modifyChannel(MySharedPreference.getString("user_token"),
				mGuid, chNo, newName, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						Log.i("LOOOG_DEVICE", "modifyChannel-result jsonObject:" + jsonObject);
						dismissDialog();
						int code = jsonObject.optInt("sdkec");
						if (code == 0) {
							ToastUtil.show(JVChannelActivity.this, R.string.common_modify_success);
							// The local name changes only after the server accepts it, and only
							// that row is refreshed, at the position that indexOfKey gives for
							// chNo.
							Channel channel = mChannelList.get(chNo);
							channel.setChname(newName);
							mAdapter.notifyItemChanged(mChannelList.indexOfKey(chNo));
						} else {
							if (code == -10) {
								boolean shouldCreateLoginDlg = !TextUtils
										.isEmpty(MySharedPreference.getString("user_token"));
								Activity currentActivity = ActivityManager.getInstance()
										.currentActivity();
								if (shouldCreateLoginDlg && null != currentActivity
										&& !currentActivity.isFinishing()) {
									((RootActivity) currentActivity).createLoginDialog();
								}
							} else {
								String errorDsc = HttpsErrorUtil.getInstance().getErrorValue(code);
								ToastUtil.show(JVChannelActivity.this, errorDsc);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
						Log.i("LOOOG_DEVICE", "modifyChannel-error:");
						ToastUtil.show(JVChannelActivity.this, getResources().getString(R.string.request_error));
					}
				});
	}

	/**
	 * 删除已选择项
	 */
	private void doDelete() {

		// True only when every channel is checked; it then decides between deleting the device and
		// deleting channels.
		boolean delDevice = false;
		if (null != mChannelList) {
			int size = mChannelList.size();
			if (size >= 1) {
				List<Integer> selectedChannelList = new ArrayList<>();
				// Walks every key in order and collects the numbers of checked channels; if none
				// are checked, a toast is shown and no dialog opens.
				for (int i = 0; i < size; i++) {
					int chNo = mChannelList.keyAt(i);
					Channel ch = mChannelList.get(chNo);
					if (ch.isChecked()) {
						selectedChannelList.add(chNo);
					}
				}
				int selectedSize = selectedChannelList.size();
				if (selectedSize == 0) {
					ToastUtil.show(JVChannelActivity.this, R.string.channel_del_no_data_selected);
					return;
				}
				int[] selectedNoArray = new int[selectedSize];
				for (int i = 0; i < selectedSize; i++) {
					selectedNoArray[i] = selectedChannelList.get(i);
				}
				// For example, 3 channels with 3 checked gives true (delete the device), while 2
				// of 3 checked gives false (delete those 2 channels).
				delDevice = selectedSize == size ? true : false;
				showDeleteDialog(delDevice, selectedNoArray);
				return;
			}
		}
		// Reached when the list is null or empty.
		ToastUtil.show(JVChannelActivity.this, R.string.channel_del_no_data);
	}

	/**
	 * 删除多个通道
	 *
	 * @param chNos 通道号数组
	 */
	private void deleteChannels(final int[] chNos) {
		createDialog(R.string.dialog_deleting, false);
		HttpsApiImpl.getInstance().deleteChannels(MySharedPreference.getString("user_token"),
				mGuid, chNos,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						Log.i("LOOOG_DEVICE", "deleteChannels-result jsonObject:" + jsonObject);
						dismissDialog();
						int code = jsonObject.optInt("sdkec");
						if (code == 0) {
							ToastUtil.show(JVChannelActivity.this, R.string.common_delete_success);
							// Channels leave the local list only after the server confirms the
							// delete.
							for (int i = 0, length = chNos.length; i < length; i++) {
								mChannelList.remove(chNos[i]);
							}
							// 成功通知更新
							mAdapter.notifyDataSetChanged();
							return;
						} else { // 其他出错
							if (code == -10) {
								boolean shouldCreateLoginDlg = !TextUtils
										.isEmpty(MySharedPreference.getString("user_token"));
								Activity currentActivity = ActivityManager.getInstance()
										.currentActivity();
								if (shouldCreateLoginDlg && null != currentActivity
										&& !currentActivity.isFinishing()) {
									((RootActivity) currentActivity).createLoginDialog();
								}
							} else {
								String errorDsc = HttpsErrorUtil.getInstance().getErrorValue(code);
								ToastUtil.show(JVChannelActivity.this, errorDsc);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
						Log.i("LOOOG_DEVICE", "deleteChannels-error:");
						ToastUtil.show(JVChannelActivity.this, getResources().getString(R.string.request_error));
					}
				});
	}

	/**
	 * 删除设备
	 */
	private void deleteDevice() {
		createDialog(R.string.dialog_deleting, false);
		HttpsApiImpl.getInstance().deleteDevice(MySharedPreference.getString("user_token"),
				mGuid, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						Log.i("LOOOG_DEVICE", "deleteDevice-result jsonObject:" + jsonObject);
						dismissDialog();
						int code = jsonObject.optInt("sdkec");
						if (code == 0) {
							// 清除设备
							DeviceUtil.removeDevice(mGuid);
							// 删除app截图文件夹
							String devDirPath = TextUtils.concat(
									AppConsts.SCENE_PATH, mGuid, File.separator)
									.toString();
							// The snapshot folder is SCENE_PATH + guid + separator; it is removed
							// only if it exists as a directory.
							File devDir = new File(devDirPath);
							if (devDir.exists() && devDir.isDirectory()) {
								FileUtil.deleteFile(devDir);
							}
							ToastUtil.show(JVChannelActivity.this,
									R.string.common_delete_success);
							// This result code tells the caller the device was removed.
							setResult(JVEditDeviceActivity.DEVICE_DEL_RESULT_FINISH);
							finish();
							return;
						} else {
							if (code == -10) {
								boolean shouldCreateLoginDlg = !TextUtils
										.isEmpty(MySharedPreference.getString("user_token"));
								Activity currentActivity = ActivityManager.getInstance()
										.currentActivity();
								if (shouldCreateLoginDlg && null != currentActivity
										&& !currentActivity.isFinishing()) {
									((RootActivity) currentActivity).createLoginDialog();
								}
							} else {
								String errorDsc = HttpsErrorUtil.getInstance().getErrorValue(code);
								ToastUtil.show(JVChannelActivity.this, errorDsc);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						dismissDialog();
						ToastUtil.show(JVChannelActivity.this, getResources().getString(R.string.request_error));
						Log.i("LOOOG_DEVICE", "deleteDevice-error:");
					}
				});
	}

	/**
	 * Leaves delete mode: restores the back and edit icons and hides the delete button.
	 */
	private void switchEditMode() {
		mAdapter.setDeleteMode(false);
		mTopBarView.setLeftButtonRes(R.drawable.selector_back_icon);
		mTopBarView.setRightButtonRes(R.drawable.selector_edit_icon);
		mDelete.setVisibility(View.GONE);
	}

	/**
	 * Delete mode always starts with nothing checked, which keeps isCheckAll, the adapter and the
	 * "check all" label in step.
	 */
	private void switchDeleteMode() {
		mAdapter.setDeleteMode(true);
		mDelete.setVisibility(View.VISIBLE);
		mTopBarView.setLeftTextRes(R.string.cancel);
		mTopBarView.setRightTextRes(R.string.check_all);// 回到可选状态
		mAdapter.doCheckAll(false);
		isCheckAll = false;
	}

	// 进入删除模式且已有数据时：右键标题切换
	private void toggleCheckAll() {
		if (isCheckAll) {
			mTopBarView.setRightTextRes(R.string.check_all);
			mAdapter.doCheckAll(false);
		} else {
			mTopBarView.setRightTextRes(R.string.check_none);
			mAdapter.doCheckAll(true);
		}
		// Flipped after the UI update, so the label always names the action the next tap will
		// perform.
		isCheckAll = !isCheckAll;
	}

	/**
	 * Hardware back and the left button share this path: in delete mode it only leaves that mode,
	 * otherwise it closes the screen.
	 */
	private void doBack() {
		if (mAdapter.isDeleteMode()) {
			switchEditMode();
		} else {
			finish();
		}
	}

	/**
	 * Delivered on the main thread because it touches views. Tag 0 adds channels, tag 1 opens the
	 * rename dialog with the event's channel number and current name, and other tags are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void handleEventBus(ChannelEvent event) {
		int tag = event.getEventTag();

		switch (tag) {
			case 0: // 添加通道
				addChannels();
				break;
			case 1: // 修改通道名称
				showEditDialog(event.getChNo(), event.getChName());
				break;
			default:
				break;
		}
	}

	private CustomDialog mDeleteDialog;

	/**
	 * 显示删除确认对话框
	 */
	private void showDeleteDialog(final boolean decision,
			final int[] selectedChannelArray) {
		if (null != mDeleteDialog) {
			mDeleteDialog = null;
		}
		mDeleteDialog = new CustomDialog.Builder(JVChannelActivity.this)
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).setPositiveButton(R.string.delete,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// decision comes from doDelete: true means every channel was
								// selected, so the device itself is deleted.
								if (decision) { // 判断删除整个设备
									deleteDevice();
								} else {
									deleteChannels(selectedChannelArray);
								}
							}
						}).create();
		mDeleteDialog.setCanceledOnTouchOutside(true);
		mDeleteDialog.setCancelable(true);
		// The confirmation text differs depending on whether the whole device or only some
		// channels will go.
		String dum = decision ? getResources().getString(
				R.string.delete_dev_channel_x) : getResources().getString(
				R.string.delete_dev_channel);
		mDeleteDialog.setCustomMessage(dum);
		mDeleteDialog.show();
	}

	private CustomDialog mEditDialog;

	/**
	 * Save checks the trimmed text before dismissing: an empty name or one failing
	 * checkDevNickName shows the warning line and keeps the dialog open, and only a valid name
	 * reaches modifyChannelName.
	 */
	private void showEditDialog(int chNo, final String nickname) {

		if (null != mEditDialog) {
			mEditDialog = null;
		}

		View modifyView = LayoutInflater.from(this).inflate(
				R.layout.dialog_modify_channel, null);

		mChannelNicknameEt = (EditText) modifyView
				.findViewById(R.id.et_channel_nickname);
		final TextView warn = (TextView) modifyView.findViewById(R.id.tv_warn);
		// Copied into a final local so the anonymous listener can capture it.
		final int theChNo = chNo;
		mEditDialog = new CustomDialog.Builder(JVChannelActivity.this)
				.setTitle(R.string.modify_channel)
				.setContentView(modifyView)
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
							                    int which) {
								dialog.dismiss();
							}
						})
				.setPositiveButton(R.string.save,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
							                    int which) {
								String newNickname = mChannelNicknameEt
										.getText().toString().trim();
								if (TextUtils.isEmpty(newNickname)) {
									warn.setText(R.string.channel_error_nickname_empty);
									warn.setVisibility(View.VISIBLE);
									return;
								}
								if (!RegularUtil.checkDevNickName(newNickname)) {
									warn.setText(R.string.device_nickname_format_error1);
									warn.setVisibility(View.VISIBLE);
									return;
								}
								dialog.dismiss();
								// 修改通道名称
								modifyChannelName(theChNo, newNickname);
							}
						}).create();
		// Outside taps don't dismiss, so typed text isn't lost; back still cancels.
		mEditDialog.setCanceledOnTouchOutside(false);
		mEditDialog.setCancelable(true);

		// Pre-filled with the current name, and EditTextUtil turns off copying from the field.
		mChannelNicknameEt.setText(nickname);
		EditTextUtil.disableCopy(mChannelNicknameEt);
		mEditDialog.show();
	}

}
