/*
 * Turns native player callbacks for one IPC video pane into connection-state updates, device and
 * channel settings, and password prompts. handleNativeCallback first lets the base class handle
 * each event, then branches on the event code to set the player's connect state, refresh the pane
 * and store stream details on mDevice and mChannel. The default or weak password flags live in
 * shared preferences under fixed keys and steer the prompts. The newPwd field links the password
 * dialog to the handler that receives the device's reply.
 */
package com.dratelor.newplay.glass.c2;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodebean.DevInfo;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.newplay.R;
import com.dratelor.newplay.bean.Device;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.glass.base.BaseGlassC2;
import com.dratelor.newplay.modularization.AppBridgeUtil;
import com.dratelor.newplay.playback.BaseDialogFragment;
import com.dratelor.newplay.playback.ForceModifyPswDialog;
import com.dratelor.newplay.ui.WindowFragment;
import com.dratelor.newplay.utils.LogUtils;
import com.dratelor.play2.tools.RegularUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class C2GlassIpc extends BaseGlassC2 {
	private static final String TAG = "C2GlassIpc";

	public C2GlassIpc(WindowFragment window, View glassView, Glass.Size size, int glassNo, boolean isDragable) {
		super(window, glassView, size, glassNo, isDragable);
	}

	@Override
	public void handleNativeCallback(int what, int arg1, int arg2, Object obj) {
		super.handleNativeCallback(what, arg1, arg2, obj);
		switch (what) {
			case JVOctConst.WHAT_CALL_CONNECT_CHANGE:
				try {
					// Codes 100 and 101 are dropped before anything is recorded. Codes 2 and -3
					// are normal disconnects, so they leave linkErrorCode holding the last real
					// error.
					if (arg2 == 100 || arg2 == 101) {
						return;
					}
					if (arg2 != 2 && arg2 != -3) {
						linkErrorCode = arg2;
					}
					Log.i("修改ip", "异常断开：" + arg2);
					switch (arg2) {
						case 1:
							LogUtils.printLog(arg1, "1:连接成功");
							mPlayerHelper.setConnectState(33);
							update(33, 0);
							break;
						case 2:
						case -3:
							LogUtils.printLog(arg1, "2:断开连接成功");
							if (mActivity.isApMode) {
								mActivity.onBackPressed();
							}
							break;
						// The message text comes from the same table as the default branch, at
						// offset 16, so code 25 reads entry 9.
						case 25:// 密码错误
							editConnectPassDialog();
							mPlayerHelper.setConnectState(36);
							update(36, mConnectStateArray[arg2 - 16]);
							mPlayerHelper.disconnect();
							break;
						// Java matches case 26 below before this default, wherever it sits. Only
						// codes from 16 up to 16 plus the table length minus one reach a message
						// here. For example, code 20 shows entry 4, and codes such as 5 return
						// silently.
						default:
							if (arg2 < 16 || arg2 - 16 >= mConnectStateArray.length) {
								return;
							}
							int c2_code = arg2 - 16;
							LogUtils.printLog(arg1, arg2, mConnectStateArray[c2_code]);
							mPlayerHelper.setConnectState(36);
							update(36, mConnectStateArray[c2_code]);
							mPlayerHelper.disconnect();
							break;
						// This takes the same disconnect path as the default branch. It also
						// leaves the screen in AP mode, as a normal disconnect does.
						case 26:
							c2_code = arg2 - 16;
							LogUtils.printLog(arg1, arg2, mConnectStateArray[c2_code]);
							mPlayerHelper.setConnectState(36);
							update(36, mConnectStateArray[c2_code]);
							mPlayerHelper.disconnect();
							if (mActivity.isApMode) {
								mActivity.onBackPressed();
							}
							Log.i("连接异常", "c2GlassIpc");
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case JVOctConst.WHAT_CALL_NORMAL_DATA:
				try {
					MyLog.e(TAG, "CALL_NORMAL_DATA=0xA2;what=" + what +
							";arg1=" + arg1 + ";arg2=" + arg2 +
							";streamTag=" + mChannel.getStreamTag() +
							";subStreamNum=" + mChannel.getParent().getSubStreamNum());

					LogUtils.printLog(mGlass.getNo(), "o帧");
					// The connected state is set before parsing, so it holds even if the JSON
					// below is incomplete. getBoolean and getInt throw when a key is missing, and
					// the catch then skips the remaining setters and the device-info request.
					mPlayerHelper.setConnectState(34);
					update(34, 0);
					org.json.JSONObject result = new org.json.JSONObject(obj.toString());
					int deviceType = result.optInt("device_type");
					mDevice.setDeviceType(deviceType);
					boolean isJfh = result.getBoolean("is_jfh");
					mDevice.setJFH(isJfh);
					boolean is05 = result.getBoolean("is05");
					mDevice.set05(is05);
					int audioType = result.getInt("audio_type");
					mChannel.setAudioType(audioType);
					int audioBit = result.getInt("audio_bit");
					mChannel.setAudioByte(audioBit);
					int audioEncType = result.getInt("audio_enc_type");
					mChannel.setAudioEncType(audioEncType);
					int videoEncType = result.getInt("video_encType");
					mChannel.setVideoEncType(videoEncType);
					// The password check runs for the user's own devices only outside AP mode.
					// Shared devices are checked in any mode.
					if (!mActivity.isApMode && mDevice.getIsFromSharing() == 0) {
						dealWithMainDevice(deviceType);
					} else if (mDevice.getIsFromSharing() != 0) {
						dealWithSharedDevice();
					}
					// The channel number is passed less one, so channel 1 is requested as 0.
					SettingsUtil.getDeviceInfo(arg1, mChannel.getChannel() - 1, 3, mDevice.getUser(), mDevice.getPwd(), "");

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case JVOctConst.WHAT_CALL_NEW_PICTURE:
				try {
					LogUtils.printLog(mGlass.getNo(), "I帧");
					// The scene picture is deleted once a full picture arrives. The pane shows
					// state 40 instead of 35 when a preset is being added in a single-pane layout.
					mPlayerHelper.setConnectState(35);
					deleteScenePic();
					if (mActivity.presetAdd && mWindow.getGlassCount() == 1) {
						update(40, 0);
					} else {
						update(35, 0);
					}

					// Above four panes the stream is cut to key frames only, and at four or fewer
					// full frames are restored. Checking isSendKeyFrame means the request is sent
					// only when the mode actually changes, not on every picture.
					if (mWindow.getGlassCount() > 4 && !mPlayerHelper.isSendKeyFrame()) {
						mPlayerHelper.sendKeyFrameOnly();
					} else if (mWindow.getGlassCount() <= 4 && mPlayerHelper.isSendKeyFrame()) {
						mPlayerHelper.sendFullFrame();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3856:
				try {
					DevInfo devInfo = (DevInfo) obj;
					// PTZ support is updated only when the reply reports error code 0, so an error
					// reply keeps the previous value.
					if (devInfo.getError().getErrorcode() == 0) {

						boolean bptzsupport = devInfo.getResult().isBPtzSupport();
						mChannel.setBPtzSupport(bptzsupport);

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 3911:
				try {

					// A missing "movespeed" gives null, which fails on unboxing and is swallowed
					// by the catch. Zero or negative speeds fall back to 120.
					int moveSpeed = ((com.alibaba.fastjson.JSONObject) obj).getInteger("movespeed");
					if (moveSpeed <= 0) {
						moveSpeed = 120;
					}
					MyLog.e(TAG, "moveSpeed=" + moveSpeed);
					mDevice.setYtSpeed(moveSpeed);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// This handles the reply to the request sent from the save button below. It closes the
			// wait dialog opened there, and on success it uses the newPwd value typed there.
			case 3875:
				try {
					mActivity.dismissDialog();
					if (arg2 == 0) {// 成功
						Device device = AppBridgeUtil.getDeviceByGuid(mDevice.getFullNo());
						// The new password is written to the stored device record under user
						// "admin". Both preference flags are cleared so the prompt does not
						// return.
						AppBridgeUtil.modifyDeviceUserPwd(mActivity, device, "admin", newPwd);//同步主控端密码

						MySharedPreference.putBoolean("isChange", false);
						MySharedPreference.putBoolean("isWeakPwd", false);
						device.setPwd(newPwd);
						if (device.getDevType() == 3 || device.getDevType() == 4) {
							ToastUtil.show(mActivity, mActivity.getString(R.string.ipc_modify_tip_nvr), 5000);
						}
						iv_cover_for_change_pwd.setVisibility(View.GONE);
					} else {//error
						com.alibaba.fastjson.JSONObject jobj = com.alibaba.fastjson.JSONObject.parseObject(obj.toString());
						if (jobj == null || !jobj.containsKey("error")) {
							ToastUtil.show(mActivity, R.string.delete_failed);
						} else {
							jobj = jobj.getJSONObject("error");
							// containsValue searches every value of the error object, not one
							// named key, so -32604 in any field selects the unsupported-device
							// message.
							if (jobj != null && jobj.containsValue(-32604))
								ToastUtil.show(mActivity, R.string.device_2_not_support_modify_pwd);//该设备不支持修改密码
							else
								ToastUtil.show(mActivity, R.string.delete_failed);

						}
						boolean isChange = MySharedPreference.getBoolean("isChange");
						boolean isWeakPwd = MySharedPreference.getBoolean("isWeakPwd");
						// After a failure the password dialog is reopened, using the stored
						// isChange flag.
						editPassDialog(isChange);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
		}
	}

	private void dealWithMainDevice(int deviceType) {
		// The flags are read from fixed keys that are not tied to any device, so every pane reads
		// the same values.
		boolean isChange = MySharedPreference.getBoolean("isChange");
		boolean isWeakPwd = MySharedPreference.getBoolean("isWeakPwd");
		Log.i("YBLLL", "该设备是否需要改密码：" + isChange);
		Log.i("YBLLL", "该设备是否是弱密码：" + isWeakPwd);
		// 存在默认密码或弱密码则提示用户修改
		if (!isChange && !isWeakPwd) {
			return;
		}
		// When either flag is set, the prompt is shown through passErrorDialog with the device
		// type.
		passErrorDialog(isChange, deviceType);
	}

	/**
	 * 描述：分享的设备 如果存在默认或弱密码 提示分享者修改
	 */
	private void dealWithSharedDevice() {
		boolean isChange = MySharedPreference.getBoolean("isChange");
		boolean isWeakPwd = MySharedPreference.getBoolean("isWeakPwd");
		Log.i("弱密码", "该分享设备是否需要改密码：" + isChange);
		Log.i("弱密码", "该分享设备是否是弱密码：" + isWeakPwd);
		// 存在默认密码或弱密码则提示用户修改
		if (!isChange && !isWeakPwd) {
			return;
		}
		ToastUtil.show(mActivity, mActivity.getString(R.string.shared_dev_modify_pwd_tip), 5000);
		if (isChange) {
			iv_cover_for_change_pwd.setVisibility(View.VISIBLE);
			// The cover image is the saved scene picture for this channel, for example SCENE_PATH
			// + fullNo + "/2.jpg" for channel 2. The default image is used when that file is
			// absent.
			String path = SelfConsts.SCENE_PATH + mDevice.getFullNo() + File.separator;
			String scenePic = path + mChannel.getChannel() + ".jpg";
			File file = new File(scenePic);
			if (file.exists()) {
				iv_cover_for_change_pwd.setImageURI(Uri.fromFile(file));
			} else {
				iv_cover_for_change_pwd.setImageResource(R.drawable.default_change_image);
			}
			// Three seconds after the cover appears, a tag-5 MsgEvent is posted. Without an
			// argument, the Handler binds to the looper of the calling thread.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					MsgEvent msgEvent = new MsgEvent();
					msgEvent.setMsgTag(5);
					EventBus.getDefault().post(msgEvent);
				}
			}, 3000);
		} else {
			iv_cover_for_change_pwd.setVisibility(View.GONE);
		}
	}

	/**
	 * 存在默认密码/弱密码时弹出强制修改密码对话框
	 */
	private void editDevicePwd(final boolean isChange, final boolean isWeakPwd) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog is created on the UI thread, as fragment transactions require.
				// Nothing is shown when neither flag is set.
				if (!isChange && !isWeakPwd) {
					return;
				}
				final ForceModifyPswDialog dialog_pwd = new ForceModifyPswDialog();
				Bundle bundle = new Bundle();
				bundle.putBoolean("isChange", isChange);
				bundle.putBoolean("isWeakPwd", isWeakPwd);
				dialog_pwd.setArguments(bundle);
				dialog_pwd.setOnViewClickListener(new BaseDialogFragment.onViewClickListener() {
					@Override
					public void onViewClick(int viewId) {
						if (viewId == R.id.tv_negative) {
							// Cancelling a default-password prompt also posts the tag-5 event,
							// while cancelling a weak-password prompt only closes the dialog.
							if (isChange) {
								dialog_pwd.dismiss();
								MsgEvent msgEvent = new MsgEvent();
								msgEvent.setMsgTag(5);
								EventBus.getDefault().post(msgEvent);
							} else if (isWeakPwd) {
								dialog_pwd.dismiss();
								return;
							}
						} else if (viewId == R.id.tv_save) {
							newPwd = dialog_pwd.getEt_pwd().getText().toString();
							// An entry that fails checkOctDevPwd keeps the dialog open with a
							// toast.
							if (!RegularUtil.checkOctDevPwd(newPwd)) {
								ToastUtil.show(mActivity, "密码不符合规范");
								return;
							}
							dialog_pwd.dismiss();
							mActivity.createDialog("", false);// 窗口提示框
							// The password is sent with the old credentials. The wait dialog
							// opened just before stays up until the reply arrives.
							SettingsUtil.modifyAdminPassword(mGlass.getNo(), 3, newPwd, null, 0, mDevice.getUser(), mDevice.getPwd(), null);
						}
					}
				});
				dialog_pwd.show(mActivity.getSupportFragmentManager(), "force");
			}
		});

	}
}
