package com.dratelor.play.ui;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draneto.CloudSee.play.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.play.bean.Channel;
import com.dratelor.play.modularization.AppBridgeUtil;
import com.dratelor.utils.MyActivityManager;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JVPlayActivity extends PlayActivity implements PlayWindowManager.OnUiListener {
	/**
	 * These are static, so they are shared by every instance. A WIDTH or HEIGHT of -1 means no
	 * fixed size, and case 1 then leaves the surfaces alone.
	 */
	private static int CURRENT_SCREEN_COUNT = 1;
	private static int WIDTH = -1;
	private static int HEIGHT = -1;
	private MyViewPager playViewPager;
	private PlayWindowManager manager;
	boolean helperEnabled = Boolean.FALSE;
	public static int playFlag = -1;
	private boolean longClicking;
	private boolean changingStream;
	private int lastClickIndex;
	private ArrayList<Channel> channelList;
	private ArrayList<Channel> currentPageChannelList;
	private int currentPageIndex;
	private boolean isLanFunction;
	private Button callMoveBtn;
	private Button doubleCallBtn;
	private int lastVoiceCallIndex;
	private TextView doubleCallVerTV;
	private PlayFuncAdapter playFuncAdapter;
	private TextView singleCallVerTV;
	private TextView streamChangingTV;
	private TextView shortLinkStateTV;
	private TextView linkStateTV;
	private ChangeStreamAdapter changeStreamAdapter;
	protected StreamAdapter streamAdapter;
	
	/**
	 * Resumes one channel of the current page off the UI thread. index is a position in
	 * currentPageChannelList. An empty or null list does nothing, and exceptions are only logged.
	 */
	private class ConnectThread extends Thread {
		int index;

		private ConnectThread(int index) {
			this.index = index;
		}

		@Override
		public void run() {
			MyLog.e("JVPlayActivity", "AboutPlay_ConnectThread_startConnect_index=" + index);
			try {
				if (null !=currentPageChannelList && currentPageChannelList.size()>0) {
					resumeChannel(currentPageChannelList.get(index));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			super.run();
		}
	}
	
	boolean finishing;
	
	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {

		Log.i("YBLLLDATAHANDLER","  what   "+what);
		switch (what) {
		
			// apply the fixed surface size to every window
			case 1: {
				try {
					// Only the first CURRENT_SCREEN_COUNT windows are sized, and any exception
					// stops sizing the rest.
					for (int i = 0; i < CURRENT_SCREEN_COUNT; i++) {
						SurfaceView sf = manager.getChannel(i)
								.getSurfaceView();
						if (sf != null && WIDTH > 0 && HEIGHT > 0) {
							MyLog.d("JVPlayActivity", "setFixedSize-" + i + ": " + WIDTH + "x" + HEIGHT);
							sf.getHolder().setFixedSize(WIDTH, HEIGHT);
						}
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				}

				break;
			}
			case 4629: {
				// This keeps windows from resuming while the activity is closing.
				if (!finishing) {
					manager.resumeAll();
				}
				break;
			}
			case 4640: {
				changeWindow(arg1);
				break;
			}
			case 4641: {
				changeLinkState(arg1, arg2, 1);
				break;
			}
			case 4642: {
				changeLinkState(arg1, arg2, 3);
				break;
			}
			case 4643: {
				// The event code itself is passed as the link state.
				changeLinkState(arg1, 0, 4643);
				break;
			}
			// surfaces of the current page are ready
			case 32: {
				try {
					if (null !=currentPageChannelList && currentPageChannelList.size() != 0) {
						int listSize = currentPageChannelList.size();
						// If any window on the page has no surface yet, the same message is
						// re-posted with the same arguments after 500 ms. This repeats with no
						// upper limit until every surface exists.
						for (int i = 0; i < listSize; i++) {
							if (null == currentPageChannelList.get(i).getSurface()) {
								handler.sendMessageDelayed(handler.obtainMessage(32,
										arg1, arg2), 500);
								return;
							}
						}
						// 已经创建好了所有display,开始首帧
						if (1 == CURRENT_SCREEN_COUNT) {
							if (null !=channelList && channelList.size() != 0) {
								resumeChannel(channelList.get(arg2));
							}
						} else {
							for (int i = 0; i < listSize; i++) {
								new ConnectThread(i).start();
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			// connection state changed
			case 161: {
				Channel targetChannel = channelList.get(arg1);
				// Every connection change clears the voice call and re-enables paging before the
				// result is examined. arg1 must be a valid channelList index.
				targetChannel.setVoiceCalling(false);
				MyLog.e("JVPlayActivity", "AboutPlay_55-connectChange-index=" + arg1 + ";connectRes=" + arg2);
				playViewPager.setDisableSliding(false);
				// A real disconnect only resets the flags. It neither calls disconnect nor changes
				// the link label.
				if (arg2 == -3) {
					MyLog.e("JVPlayActivity", "AboutPlay_55-connectChange_RealDisconnected,index=" + arg1);
					targetChannel.setPaused(Boolean.FALSE);
					targetChannel.setIFRAMEOK(Boolean.FALSE);
					targetChannel.setOFrameOK(Boolean.FALSE);
					targetChannel.setConnected(Boolean.FALSE);
					targetChannel.setConnecting(Boolean.FALSE);
					break;
				}
				switch (arg2) {
					case 1: {
						targetChannel.setErrorMsg("");
						targetChannel.setConnectChange(true);
						
						// The stored port offsets start again from zero for the new connection.
						targetChannel.setLastPortLeft(0);
						targetChannel.setLastPortBottom(0);
						changeLinkState(arg1, R.string.connect_ok, 1);
						
						if (null != obj) {
							try {
								// An empty string is skipped. A parse error stops the block
								// partway, so a missing "msg" or "props" still leaves
								// supportVIFrame updated while passwdLevel keeps its old value.
								if (!"".equalsIgnoreCase(obj.toString())) {
									JSONObject dataObject = new JSONObject(obj.toString());
									int userDataLength = dataObject.getInt("userDataLen");
									// A userDataLen above zero enables VI frames. Zero or a
									// negative value disables them.
									if (userDataLength > 0) {
										targetChannel.setSupportVIFrame(true);
									} else {
										targetChannel.setSupportVIFrame(false);
									}
									MyLog.e("JVPlayActivity", "SupportVIFrame-connectChange：isSupportVIFrame="
											+ targetChannel.isSupportVIFrame() + ";obj=" + obj.toString());
									
									// "msg" and "props" hold JSON as strings, so each one is
									// parsed again.
									JSONObject innerObject = new JSONObject(dataObject.getString("msg"));
									JSONObject propsObject = new JSONObject(innerObject.getString("props"));
									int passwdLevel = propsObject.getInt("passwdLevel");
									targetChannel.getParent().setPasswdLevel(passwdLevel);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
					}
					case 2:
						MyLog.e("JVPlayActivity", "AboutPlay_55-connectChange-1-index=" + arg1 + ";connectRes=" + arg2);
						// Results 2, 6 and 7 stop all running functions first. Result 2 shows its
						// label only while finishing and never calls disconnect.
						stopAllFunc();
						if (finishing) {
							changeLinkState(arg1, R.string.error2, 3);
						}
						
						targetChannel.setPaused(Boolean.FALSE);
						targetChannel.setConnected(Boolean.FALSE);
						targetChannel.setConnecting(Boolean.FALSE);
						targetChannel.setIFRAMEOK(Boolean.FALSE);
						targetChannel.setOFrameOK(Boolean.FALSE);
						break;
					case 3:
						FunctionUtil.disconnect(arg1);
						channelList.get(arg1).setHasShownNotJovisonDev(false);
						changeLinkState(arg1, R.string.error3, 3);
						
						targetChannel.setErrorMsg("");
						// Unlike the other failure results, 3 and 8 leave the channel marked as
						// connected.
						targetChannel.setConnected(Boolean.TRUE);
						targetChannel.setConnecting(Boolean.FALSE);
						targetChannel.setIFRAMEOK(Boolean.FALSE);
						targetChannel.setOFrameOK(Boolean.FALSE);
						break;
					case 4: {
						FunctionUtil.disconnect(arg1);
						int msgId;
						
						try {
							JSONObject jsonObject = new JSONObject(obj.toString());
							
							String msgString = jsonObject.getString("msg");
							
							MyLog.e("JVPlayActivity",
									"AboutPlay_55-connectChange-index=" + arg1 + ";connectRes=" + arg2
											+ ";errorMsg=" + msgString);
							targetChannel.setErrorMsg(msgString);
							msgId = -1;
							// Message text that is not in linkFailedMap keeps msgId at -1 and
							// falls back to the timeout label.
							if (SelfConsts.linkFailedMap.containsKey(msgString)) {
								msgId = SelfConsts.linkFailedMap.get(msgString);
							}
							if (msgId < 0) {
								msgId = R.string.connfailed_timeout;
							} else {
								if (msgId == R.string.connect_failed_error20) {
									// The account dialog appears only outside LAN mode, with a
									// single window, and for the channel last clicked.
									if (!isLanFunction && (1 == CURRENT_SCREEN_COUNT) && lastClickIndex == arg1) {
										showAccountTipDialog(AppBridgeUtil.getIndexByGuid(targetChannel.getParent().getFullNo()));
									}
								}
							}
							changeLinkState(arg1, msgId, 3);
						} catch (JSONException e) {
							e.printStackTrace();
							msgId = R.string.error4;
							changeLinkState(arg1, msgId, 3);
						}
						
						targetChannel.setConnected(Boolean.FALSE);
						targetChannel.setConnecting(Boolean.FALSE);
						targetChannel.setIFRAMEOK(Boolean.FALSE);
						targetChannel.setOFrameOK(Boolean.FALSE);
						break;
					}
					case 5:
						FunctionUtil.disconnect(arg1);
						changeLinkState(arg1, R.string.error5, 3);
						
						targetChannel.setErrorMsg("");
						targetChannel.setConnected(Boolean.FALSE);
						targetChannel.setConnecting(Boolean.FALSE);
						targetChannel.setIFRAMEOK(Boolean.FALSE);
						targetChannel.setOFrameOK(Boolean.FALSE);
						break;
					case 6:
						stopAllFunc();
						
						FunctionUtil.disconnect(arg1);
						changeLinkState(arg1, R.string.error6, 3);
						
						targetChannel.setErrorMsg("");
						targetChannel.setConnected(Boolean.FALSE);
						targetChannel.setConnecting(Boolean.FALSE);
						targetChannel.setIFRAMEOK(Boolean.FALSE);
						targetChannel.setOFrameOK(Boolean.FALSE);
						break;
					case 7:
						stopAllFunc();
						
						FunctionUtil.disconnect(arg1);
						changeLinkState(arg1, R.string.error7, 3);
						
						targetChannel.setErrorMsg("");
						targetChannel.setConnected(Boolean.FALSE);
						targetChannel.setConnecting(Boolean.FALSE);
						targetChannel.setIFRAMEOK(Boolean.FALSE);
						targetChannel.setOFrameOK(Boolean.FALSE);
						break;
					case 8:
						FunctionUtil.disconnect(arg1);
						changeLinkState(arg1, R.string.error8, 3);
						
						targetChannel.setErrorMsg("");
						targetChannel.setConnected(Boolean.TRUE);
						targetChannel.setConnecting(Boolean.FALSE);
						targetChannel.setIFRAMEOK(Boolean.FALSE);
						targetChannel.setOFrameOK(Boolean.FALSE);
						break;
					case 9:
						FunctionUtil.disconnect(arg1);
						changeLinkState(arg1, R.string.error9, 3);
						
						targetChannel.setErrorMsg("");
						targetChannel.setConnected(Boolean.FALSE);
						targetChannel.setConnecting(Boolean.FALSE);
						targetChannel.setIFRAMEOK(Boolean.FALSE);
						targetChannel.setOFrameOK(Boolean.FALSE);
						break;
					default:
						break;
				}
				break;
			}
			// first I frame arrived
			case 169: {
				Channel targetChannel = channelList.get(arg1);
				// During a stream change the I-frame labels are skipped. The 4644 label is shown
				// once, until result 3 clears hasShownNotJovisonDev.
				if (!changingStream) {
					if (!targetChannel.isHasShownNotJovisonDev()) {
						changeLinkState(arg1, R.string.i_ok, 4644);
						targetChannel.setHasShownNotJovisonDev(true);
					}
					changeLinkState(arg1, R.string.i_ok, 4645);
				}
				targetChannel.setIFRAMEOK(Boolean.TRUE);
				targetChannel.setConnected(Boolean.TRUE);
				targetChannel.setConnecting(Boolean.FALSE);
				targetChannel.setPaused(Boolean.FALSE);
				MyLog.e("JVPlayActivity", "AboutPlay_55-connectChange-iOK-index=" + arg1);
				// State 2 is applied even while a stream change is in progress.
				changeLinkState(arg1, R.string.i_ok, 2);
				break;
			}

			case 4355: {
				dismissCaptureWindow();
				break;
			}

			// voice call callback
			case 4081: {
				dismissDialog();
				// The callback is ignored unless the channel that started the call is still the
				// selected one. arg2 0 means the call stopped and 1 means it was accepted.
				if (lastVoiceCallIndex == lastClickIndex) {
					MyLog.e("JVPlayActivity", "CallChat_callback");
					Channel targetChanel = channelList.get(lastClickIndex);
					if (arg2 == 0) {
						MyLog.e("JVPlayActivity", "CallChat_stop");
						// If the stop arrives while no call was active, a single-voice channel
						// also hides the talk button and closes its sound.
						if (targetChanel.isVoiceCalling()) {
							doubleCallVerTV.setText(R.string.press_to_open);
							if (targetChanel.isSingleVoice()) {
								callMoveBtn.setText(R.string.press_to_talk);
							} else {
								ToastUtil.show(JVPlayActivity.this, R.string.call_close);
								callMoveBtn.setText(R.string.press_to_open);
							}
						} else {
							ToastUtil.show(JVPlayActivity.this, R.string.already_speak_state);
							if (targetChanel.isSingleVoice()) {
								callMoveBtn.setVisibility(View.GONE);
								MyLog.e("JVPlayActivity", "CallChat_stop_sinleCall_stopAudioMonitor");
								FunctionUtil.closeSound(lastClickIndex);
							}
							if (playFlag == 3) {
								showFuncLayout(false, 4);
							} else {
								showFuncLayout(true, 0);
							}
						}
						dismissDialog();
						targetChanel.setVoiceCalling(false);
					} else if (arg2 == 1) {
						MyLog.e("JVPlayActivity", "CallChat_accept");
						if (channelList.get(lastClickIndex).isSingleVoice()) {
							showFuncLayout(false, 1);
						} else {
							showFuncLayout(false, 2);
						}
						callMoveBtn.setVisibility(View.VISIBLE);
						if (targetChanel.isSingleVoice()) {
							MyLog.e("JVPlayActivity", "CallChat-主控同意对讲了！longClicking=" + longClicking);
							// If the user is still holding the talk button, they only get a toast.
							// Otherwise both labels prompt them to press.
							if (longClicking) {
								ToastUtil.show(JVPlayActivity.this, R.string.speak_now);
							} else {
								singleCallVerTV.setText(R.string.press_to_talk);
								callMoveBtn.setText(R.string.press_to_talk);
							}
						} else {
							ToastUtil.show(JVPlayActivity.this, R.string.call_open);
							updateMicStatus();
							doubleCallBtn.setBackgroundResource(R.drawable.ic_call_ver_selected);
							doubleCallVerTV.setText(R.string.lose_to_close);
							callMoveBtn.setText(R.string.lose_to_close);
							// A two-way call starts sending microphone audio and resumes playback
							// audio together.
							FunctionUtil.startRecordSendAudio(lastClickIndex);
							FunctionUtil.resumeAudio(lastClickIndex);
						}
						dismissDialog();
						targetChanel.setVoiceCalling(true);
					}
				}
				break;
			}

			// link statistics
			case 170: {
				// Statistics are shown only in single-window mode. Each array entry overwrites
				// both labels, so the last entry wins.
				if (CURRENT_SCREEN_COUNT == 1) {
					try {
						JSONArray data = new JSONArray(obj.toString());
						for (int i = 0, dataLen = data.length(); i < dataLen; i++) {
							JSONObject info_rate = data.getJSONObject(i);
							// The long label is filled only while it is visible. The short rate
							// label is always updated.
							if (linkStateTV.getVisibility() == View.VISIBLE)
							{
								linkStateTV.setText(String.format(
										"%.1fk/%.1fk/D:%.1fk/AJ:%.1fk/VJ:%.1fk/N:%.1fk/VL:%dk",
										info_rate.getDouble("kbps"),
										info_rate.getDouble("audio_kbps"),
										info_rate.getDouble("decoder_fps"),
										info_rate.getDouble("audio_jump_fps"),
										info_rate.getDouble("video_jump_fps"),
										info_rate.getDouble("network_fps"),
										info_rate.getInt("video_left"))+"\nCWay:"+(info_rate.getBoolean("is_turn")?"TURN":"P2P")+
										"\ntype="+channelList.get(lastClickIndex).getParent().getType()+
										"\nhelper="+helperEnabled+
										"\nuser="+channelList.get(lastClickIndex).getParent().getUser()+
										"\npwd="+channelList.get(lastClickIndex).getParent().getPwd()+
										"\nIP="+channelList.get(lastClickIndex).getParent().getIp()+
										"\nshortStreamData="+channelList.get(lastClickIndex).getShortStreamData()+
										"\nPort="+channelList.get(lastClickIndex).getParent().getPort());
							}
							String str = String.format("(%.1fk/%.1fk)",
									info_rate.getDouble("kbps"),
									info_rate.getDouble("audio_kbps"));
							shortLinkStateTV.setText(str);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
			
			case 2: {

				updateRecordCount(arg1);
                break;
			}

			// text chat
			case 165: {
				
				switch (arg2) {
					case 81:
						// pass-through data, parsed from the "msg" field
						try {
							MyLog.e("JVPlayActivity", "AboutTextChat_get Text Data,index=" + arg1);
							JSONObject msgInfo = new JSONObject(obj.toString());
							int msgFlag = msgInfo.getInt("flag");
							switch (msgFlag) {
							case 20: {
								checkPower(msgInfo, lastClickIndex);
								break;
							}
							case 3:
								// stream settings
								StringBuffer streamFlags = new StringBuffer();
								String streamData = msgInfo.getString("msg");
								// Keys missing from the map leave their value at -1 in
								// streamFlags.
								HashMap<String, String> streamDataMap = FunctionUtil
										.genMsgMap(streamData);
								int mobileQuality = -1;
								if (streamDataMap.containsKey("MobileQuality")) {
									// A non-numeric value throws here, and the outer catch drops
									// the rest of this message. No stream fields are stored, and
									// changingStream stays set.
									mobileQuality = Integer.parseInt(streamDataMap
											.get("MobileQuality"));
									MyLog.e("JVPlayActivity", "streamFlags_mobileQuality=" + mobileQuality);
								} else {
									if (streamDataMap.containsKey("MainStreamQos")) {
										MyLog.e("JVPlayActivity",
												"streamFlags_mobileQuality not contain ,has MainStreamQos=-1");
									} else {
										MyLog.e("JVPlayActivity",
												"streamFlags_mobileQuality not contain , MainStreamQos not contain");
									}
								}
								streamFlags.append("mobileQuality=" + mobileQuality
										+ ";");
								int mobileCH = -1;
								if (streamDataMap.containsKey("MobileCH")) {
									mobileCH = Integer.parseInt(streamDataMap
											.get("MobileCH"));
									MyLog.e("JVPlayActivity", "streamFlags_mobileCH=" + mobileCH);
									channelList.get(arg1).setMobileCH(mobileCH);
								} else {
									channelList.get(arg1).setMobileCH(-1);
									MyLog.e("JVPlayActivity", "streamFlags_mobileCH not contain");
								}
								streamFlags.append("mobileCH=" + mobileCH + ";");
								int homeIPCFlag = -1;
								if (streamDataMap.containsKey("HomeIPCFlag")) {
									homeIPCFlag = Integer.parseInt(streamDataMap
											.get("HomeIPCFlag"));
									MyLog.e("JVPlayActivity", "streamFlags_homeIPCFlag=" + homeIPCFlag);
									channelList.get(arg1).setHomeIPCFlag(homeIPCFlag);
								} else {
									MyLog.e("JVPlayActivity", "streamFlags_homeIPCFlag not contain");
								}
								streamFlags.append("homeIPCFlag=" + homeIPCFlag + ";");
								int movespeed = -1;
								if (streamDataMap.containsKey("moveSpeed")) {
									movespeed = Integer.parseInt(streamDataMap
											.get("moveSpeed"));
									MyLog.e("JVPlayActivity", "streamFlags_movespeed=" + movespeed);
									// moveSpeed is applied only when HomeIPCFlag is exactly 1.
									// Without moveSpeed, the motor speed is requested from the
									// device instead.
									if (1 == homeIPCFlag) {
										setPTZSpeed(movespeed);
									} else {
										MyLog.e("JVPlayActivity",
												"streamFlags_has moveSpeed but not has homeIPCFlag, do nothing.");
									}
								} else {
									MyLog.e("JVPlayActivity",
											"streamFlags_movespeed not contain; to get motorspeed.");
									SettingsUtil.getMotorSpeed(arg1);
								}
								streamFlags.append("movespeed=" + movespeed + ";");
								// This checks the raw string rather than the parsed map.
								if (streamData.contains("MobileQuality")) {
									channelList.get(arg1).setMobileQuality(
											true);
								} else {
									channelList.get(arg1).setMobileQuality(
											false);
								}
								MyLog.e("JVPlayActivity", "AboutTextChat_get Stream Data,index="
										+ arg1 + ";streamData:"
										+ streamFlags.toString());
								
								channelList.get(arg1).setShortStreamData(streamFlags.toString());
								channelList.get(arg1).setStreamData(streamData);
								channelList.get(arg1).setStreamIndex(
										mobileQuality);
								if (arg1 == lastClickIndex) {
									// The adapters count from 0 while quality counts from 1, so
									// quality 2 selects index 1. A missing quality of -1 becomes
									// -2.
									changeStreamAdapter.setSelectedIndex(mobileQuality - 1);
									streamAdapter.setSelectedIndex(mobileQuality - 1);
									changeStreamAdapter.notifyDataSetChanged();
								}
								// A stream reply that arrives during a stream change ends the
								// change and hides its label 2 s later through 4364.
								if (changingStream) {
									changingStream = false;
									changeStreamTextColor(false, mobileQuality);
									handler.sendMessageDelayed(handler.obtainMessage(4364), 2000);
								}
								break;
							case 0:
								HashMap<String, String> zeroDataMap = FunctionUtil
										.genMsgMap(msgInfo.getString("msg"));
								int motorspeed = -1;
								if (zeroDataMap.containsKey("motorspeed")) {
									motorspeed = Integer.parseInt(zeroDataMap
											.get("motorspeed"));
									MyLog.e("JVPlayActivity", "streamFlags_motorspeed=" + motorspeed);
									setPTZSpeed(motorspeed);
								} else {
									setPTZSpeed(120);
									MyLog.e("JVPlayActivity",
											"streamFlags_motorspeed not contain; to get local.");
								}
								break;
							default:
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case 82:
						MyLog.e("JVPlayActivity", "AboutTextChat_agree Text Chat,index=" + arg1);
						SettingsUtil.requestStreamData(arg1);
						MyLog.e("JVPlayActivity", "AboutTextChat_request Stream Data,index=" + arg1);
						// Once text chat is agreed, stream data is requested and the changing
						// label is hidden 2 s later.
						handler.sendMessageDelayed(handler.obtainMessage(4364), 2000);
						break;
					case 83:
						MyLog.e("JVPlayActivity", "AboutTextChat_not agree Text Chat,index="
								+ arg1);
						break;
					default:
						break;
				}
				break;
			}
			
			// first O frame arrived, decoding can start
			case 162: {
				try {
					if (null != channelList && channelList.size() != 0) {
						final Channel targetChannel = channelList.get(arg1);
						
						MyLog.e("JVPlayActivity", "AboutPlay_55-connectChange-oOK-index=" + arg1 + ",surface="
								+ targetChannel.getSurface() + ",isPaused=" + targetChannel.isPaused() + ",recording=" + recording);
						// Video is resumed only when the channel is among the valid channels of
						// the current page. Channels on other pages only get their state flags
						// updated.
						ArrayList<Channel> currentChannelList = manager.getValidChannelList(currentPageIndex);
						int count = null != currentChannelList ? currentChannelList.size() : 0;
						for (int i = 0; i < count; i++) {
							if (currentChannelList.get(i).getIndex() == arg1) {
								MyLog.e("JVPlayActivity", "AboutPlay_55-connectChange-oOK-1-no_surface_begin_index=" + arg1
										+ ",isPaused=" + targetChannel.isPaused());
								FunctionUtil.resumeSurface(targetChannel.getIndex(), targetChannel.getSurface());
								// A failed resumeVideo leaves the channel marked as paused.
								boolean bNeedPause = !FunctionUtil.resumeVideo(targetChannel.getIndex(), targetChannel.getSurface());
								MyLog.e("JVPlayActivity", "AboutPlay_55-connectChange-oOK-2-no_surface_begin_index="
											+ arg1 + ",isPaused=" + targetChannel.isPaused());
								targetChannel.setPaused(bNeedPause);
								break;
							}
						}
						
						changeLinkState(arg1, R.string.o_ok, 1);
						targetChannel.setOFrameOK(Boolean.TRUE);
						targetChannel.setConnected(Boolean.TRUE);
						targetChannel.setConnecting(Boolean.FALSE);
						// many windows decode only I frames
						if (CURRENT_SCREEN_COUNT > 4 && !targetChannel.isSendCMD()) {
							FunctionUtil.setOnlyIFrame(arg1, 0);
							targetChannel.setSendCMD(true);
						} else if (CURRENT_SCREEN_COUNT <= 4 && targetChannel.isSendCMD()) {
							FunctionUtil.setFullFrame(arg1, 0);
							targetChannel.setSendCMD(false);
						}
						
						// device type
						JSONObject data = new JSONObject(obj.toString());
						int deviceType = data.optInt("device_type");
						targetChannel.getParent().setDeviceType(deviceType);
						targetChannel.getParent().setJFH(data.optBoolean("is_jfh"));
						targetChannel.setVideoEncType(data.optInt("video_encType"));
						targetChannel.setVideoWidth(data.optInt("width"));
						targetChannel.setVideoHeight(data.optInt("height"));
						if (CURRENT_SCREEN_COUNT == 1) {
							changeOriginSize();
						}
						targetChannel.setLastPortLeft(0);
						targetChannel.setLastPortBottom(0);
						
						// 8-bit audio on device type 1 disables voice. Every other combination
						// enables it.
						if (((8 == data.getInt("audio_bit")) && (1 == deviceType))) {
							targetChannel.setSupportVoice(Boolean.FALSE);
						} else {
							targetChannel.setSupportVoice(Boolean.TRUE);
						}
						
						if (deviceType == 4 || deviceType == 5) {
							MyLog.e("JVPlayActivity", "AboutTextChat_request Text Chat,index=" + arg1);
							FunctionUtil.requestTextChat(arg1);
						}
						
						// two-way or one-way talking
						if (deviceType == 4) {
							// This reads the type of the last clicked channel's parent, not the
							// target channel's.
							if (2 == this.channelList.get(lastClickIndex).getParent().getType()) {
								targetChannel.setSingleVoice(Boolean.TRUE);
							} else {
								targetChannel.setSingleVoice(Boolean.FALSE);
							}
							// The cached speed is keyed per device by full number plus
							// "_yt_speed". A value of 0 falls back to 120.
							int cachePtzSpeed = MySharedPreference.getInt(targetChannel.getParent().getFullNo() + "_yt_speed");
							MyLog.e("JVPlayActivity", "OFrame_cachePtzSpeed=" + cachePtzSpeed);
							if (cachePtzSpeed != 0) {
								setPTZSpeed(cachePtzSpeed);
							} else {
								setPTZSpeed(120);
							}
						} else {
							targetChannel.setSingleVoice(Boolean.FALSE);
						}
						
						// restart a running recording on the new stream
						if (recording) {
							// The running recording is stopped now. After 2 s it restarts only in
							// single-window mode with the app in the foreground. With several
							// windows, only the video path is shown.
							record(lastClickIndex, targetChannel.getChannel(), false,
									targetChannel.isSupportVIFrame());
							new Handler().postDelayed(new Runnable() {
										@Override
										public void run() {
											if (CURRENT_SCREEN_COUNT == 1) {
												if (!MyActivityManager.isApplicationInBackground(JVPlayActivity.this)) {
													ToastUtil.show(JVPlayActivity.this, R.string.video_change);
													record(lastClickIndex, targetChannel.getChannel(), true, targetChannel.isSupportVIFrame());
												}
											} else {
												ToastUtil.show(
																JVPlayActivity.this,
																getResources().getString(R.string.video_path)
																		+ SelfConsts.VIDEO_PATH);
											}
										}
									}, 2000);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			
			case 4365: {
				// The sound and record toggles are synced only in single-window mode.
				if (CURRENT_SCREEN_COUNT == 1) {
					playFuncAdapter.setSoundOpen(isPlayingAudio);
					playFuncAdapter.setRecordOpen(recording);
					playFuncAdapter.notifyDataSetChanged();
				}
				break;
			}
			
			// hide the stream changing label
			case 4364: {
				streamChangingTV.setVisibility(View.GONE);
				break;
			}
			// replay
			case 4363: {
				changeLinkState(arg1, R.string.connecting1, 1);
				// This resumes the last clicked channel, while the label update goes to arg1.
				resumeChannel(channelList.get(lastClickIndex));
				break;
			}
			default:
				break;
		}
	}
}
