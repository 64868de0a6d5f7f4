/*
 * Shows a device's storage card state and recording mode, lets the user switch the mode between no
 * recording and full recording, and formats the card. initUi shows a progress dialog and sends two
 * queries. onHandler routes the device's JSON replies by flag to refreshSDState and
 * refreshRecState, which fill the four list rows and set hasCard and mCurrentRecMode. Changing the
 * mode or formatting sends a command that is followed by fresh queries, so the rows and
 * mCurrentRecMode are refreshed from the device's answers; the mode dialog only records a pending
 * choice in mCurrentRecModeTemp.
 */
package com.dratelor.play.devsettings;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class JVDevSettingsApStorageActivity extends DevSettingsBaseActivity
		implements AdapterView.OnItemClickListener {

	private TopBarLayout topBarLayout;
	private Button posBtn;
	private ListView listView;

	private DevSettingsAdapter mAdapter;
	private String[] mTitles;
	private int[] itemType;
	/**
	 * recMode labels the mode from the record-state reply and the mode dialog, and recModeUnmix
	 * labels it from the card-state reply. cardState holds status texts indexed by the card status
	 * code; entries 3 and 4 are used.
	 */
	private String[] recMode, recModeUnmix, cardState;
	private ArrayList<DevConfig> optionsList;

	private int connectIndex;
	private String mName;

	/**
	 * Set only by refreshSDState; the format button does nothing while it is false.
	 */
	private boolean hasCard;

	// 0 = 不录像，1 = 全录像
	private int mCurrentRecMode, mCurrentRecModeTemp;

	@Override
	protected void initSettings() {
		mName = getIntent().getStringExtra("name");
		connectIndex = mIndex = getIntent().getIntExtra("connectIndex", 0);

		mTitles = getResources().getStringArray(R.array.array_devset_storage);
		// Rows 0 to 2 show card size, status and usage. Row 3 shows the record mode and is the
		// only row that reacts to taps. itemType has four entries, so the title array must have no
		// more than four.
		itemType = new int[] { 0, 0, 0, 2 };
		recMode = getResources().getStringArray(R.array.array_record_mode);
		recModeUnmix = getResources().getStringArray(
				R.array.array_record_mode_unmixed);
		cardState = getResources().getStringArray(
				R.array.array_devset_card_status);

		optionsList = new ArrayList<DevConfig>();
		for (int i = 0; i < mTitles.length; i++) {
			DevConfig config = new DevConfig();
			config.setTitlePara(mTitles[i]);
			config.setItemType(itemType[i]);
			config.setEnable(true);
			optionsList.add(config);
		}

		mAdapter = new DevSettingsAdapter(this, optionsList);
	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_devsettings_main);
		topBarLayout = getTopBarView();
		topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, mName, this);

		listView = (ListView) findViewById(R.id.devsettings_main_listview);
		posBtn = (Button) findViewById(R.id.deset_btn_pos);
		posBtn.setText(getString(R.string.devset_sd_format));

		posBtn.setVisibility(View.VISIBLE);
		posBtn.setOnClickListener(this);
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(this);
		

		// Each of the two replies dismisses this dialog, so it closes when the first one arrives.
		this.createDialog("", true);
		requestSDState();
		requestRecState();
	}

	@Override
	protected void saveSettings() {

	}

	private void requestSDState() {
		for (int i = 0; i < optionsList.size(); i++) {
			// Clears old text so that a row the reply does not fill shows blank instead of stale
			// data.
			optionsList.get(i).setRightPara("");
		}
		SettingsUtil.sendString(connectIndex, (byte) 81, true,
				3, 1, null);
	}

	private void requestRecState() {
		optionsList.get(3).setRightValue("");
		SettingsUtil.sendString(connectIndex, (byte) 81, true,
				3, 8, null);
	}

	private void formatSDCard() {
		// Clears every row before formatting; the flag 6 reply then triggers fresh queries.
		resetDevConfig();
		SettingsUtil.sendString(connectIndex, (byte) 81, true,
				3, 6, null);
	}

	private void resetDevConfig() {
		for (int i = 0; i < optionsList.size(); i++) {
			optionsList.get(i).setRightPara("");
			optionsList.get(i).setRightValue("");
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.left_btn) {
			this.finish();
		} else if (id == R.id.deset_btn_pos) {
			if (hasCard) {
				// Formatting is offered only while the mode is no recording; otherwise the user is
				// told to stop recording first.
				if (mCurrentRecMode == 0) {
					// 请求格式化SD卡
					createFormatDialog();
				} else {
					// 需要停止录像
					checkRecordStopDialog();
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 3:
			changeRecMode();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {

		MyLog.e(this.getLocalClassName(), "onHandler: " + "what = " + what
				+ " arg1 = " + arg1 + " arg2 = " + arg2 + " obj = " + obj);

		// Replies are matched on what 165 and arg2 81 and dispatched by flag. Flag 7 is card state
		// and flag 8 is record state. Flag 100 re-queries both, and flag 6 (format done)
		// re-queries both and shows a toast. Every message still reaches the base handler.
		if (what == 165 && arg2 == 81) {
			try {
				JSONObject json = JSONObject.parseObject(obj.toString());
				if (json == null || json.isEmpty()) {
					ToastUtil.show(this,
							getString(R.string.devset_dev_return_error));
					dismissDialog();
				} else {
					int content = json.getInteger("flag");
					switch (content) {

					case 100:
						requestSDState();
						requestRecState();
						break;

					case 7:
						refreshSDState(json);
						break;

					case 8:
						refreshRecState(json);
						break;

					case 6:
						requestSDState();
						requestRecState();
						ToastUtil.show(this,
								getString(R.string.devset_sd_format_success));
						break;

					default:
						break;
					}
				}
			} catch (Exception e) {
				// Bad JSON, a missing flag or a missing key inside a refresh method ends up here,
				// and the dialog is closed.
				e.printStackTrace();
				dismissDialog();
			}
		}

		super.onHandler(what, arg1, arg2, obj);
	}

	private void refreshSDState(JSONObject json) {
		// The dialog is dismissed first, so every branch below leaves it closed.
		dismissDialog();
		String content = json.getString("msg");
		if (TextUtils.isEmpty(content)) {
			optionsList.get(0).setRightPara(getString(R.string.devset_sd_nocard));
			hasCard = false;
			mAdapter.notifyDataSetChanged();
			return;
		}

		HashMap<String, String> map = FunctionUtil.genMsgMap(content);
		// A reply without an nStorage key throws here and is handled by the catch in onHandler.
		if (map.get("nStorage").equals("0")) {
			// 没有存储设备
			optionsList.get(0).setRightPara(getString(R.string.devset_sd_nocard));
			hasCard = false;
			mAdapter.notifyDataSetChanged();
			return;
		}
		if (map.containsKey("nStatus")) {
			int cardStatus = Integer.parseInt(map.get("nStatus"));
			// Status 3 maps to full recording (mode 1) and status 4 to no recording (mode 0). Any
			// other status still marks a card as present but leaves the rows as they are.
			if (cardStatus == 3) { // 全录像
				// A missing or non-numeric nTotalSize falls back to 0MB.
				try {
					optionsList.get(0).setRightPara(
							parseMB(Integer.parseInt(map
									.get("nTotalSize")))
									+ getString(R.string.devset_sd_card));
				} catch (Exception e) {
					optionsList.get(0).setRightPara(
							parseMB(0) + getString(R.string.devset_sd_card));
				}
				optionsList.get(1).setRightPara(cardState[3]);
				try {
					// parseUsed reads both sizes; if either is missing or not a number, the row
					// shows the zero fallback.
					optionsList.get(2).setRightPara(
							parseUsed(map.get("nTotalSize"), map.get("nUsedSize")));
				} catch (Exception e) {
					optionsList.get(2).setRightPara(
							parseUsed(0, 0));
				}
				optionsList.get(3).setRightValue(recModeUnmix[1]);
				mCurrentRecMode = 1;
			} else if (cardStatus == 4) { // 未录像， 0
				try {
					optionsList.get(0).setRightPara(
							parseMB(Integer.parseInt(map
									.get("nTotalSize")))
									+ getString(R.string.devset_sd_card));
				} catch (Exception e) {
					optionsList.get(0).setRightPara(
							parseMB(0) + getString(R.string.devset_sd_card));
				}
				optionsList.get(1).setRightPara(cardState[4]);
				try {
					optionsList.get(2).setRightPara(
							parseUsed(map.get("nTotalSize"),
									map.get("nUsedSize")));
				} catch (Exception e) {
					optionsList.get(2).setRightPara(
							parseUsed(0, 0));
				}
				optionsList.get(3).setRightValue(recModeUnmix[0]);
				mCurrentRecMode = 0;
			}
			hasCard = true;
		} else {
			hasCard = false;
			optionsList.get(0).setRightPara(getString(R.string.devset_sd_nocard));
		}
		mAdapter.notifyDataSetChanged();
	}

	private void refreshRecState(JSONObject json) {
		String mSwitch = json.getString("msg");
		if (TextUtils.isEmpty(mSwitch)) {
			// An empty record-state reply is shown as no card on row 0.
			optionsList.get(0).setRightPara(getString(R.string.devset_sd_nocard));
			mAdapter.notifyDataSetChanged();
			dismissDialog();
			return;
		}
		HashMap<String, String> map = FunctionUtil.genMsgMap(mSwitch);

		int value;
		// An absent or non-numeric storageMode ends the method before any row is changed.
		try {
			value = Integer.parseInt(map.get("storageMode"));
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// Values other than 0 and 1 leave row 3 and mCurrentRecMode unchanged.
		if (value == 0) {
			optionsList.get(3).setRightValue(recMode[0]);
			// 不录像
			mCurrentRecMode = 0;
		} else if (value == 1) {
			optionsList.get(3).setRightValue(recMode[1]);
			mCurrentRecMode = 1;
		}

		mAdapter.notifyDataSetChanged();
		dismissDialog();
	}
	
	/**
	 * Sizes are taken as MB. Values below 1000 print as they are (500 gives 500MB). While
	 * size/1024 is under 1000 they print in GB with two decimals (2048 gives 2.00GB, and 1000
	 * gives 0.98GB because 1000/1024 is 0 in integer math). Larger values print in TB (2097152
	 * gives 2.00TB).
	 */
	private String parseMB(int size) {
		if (size < 1000) {
			return size + "MB";
		} else if (size / 1024 < 1000) {
			return new DecimalFormat("#0.00").format((float) size / 1024)
					+ "GB";
		} else  {
			return new DecimalFormat("#0.00").format((float) size / 1024 / 1024)
					+ "TB";
		} 
	}

	/**
	 * Both arguments are parsed from their text form, so map strings and ints both work. For total
	 * 4096 and used 1024 the result is 1.00GB, the path separator, 4.00GB, two spaces, the used
	 * label and 25.00%.
	 */
	private String parseUsed(Object total, Object used) {
		int allSize = Integer.parseInt(total.toString());
		int usedSize = Integer.parseInt(used.toString());
		String all = parseMB(allSize);
		String useSize = parseMB(usedSize);
		// The cast makes usedSize * 100 a float product, so the percentage keeps its fraction and
		// the multiplication cannot overflow int.
		String percent = new DecimalFormat("#0.00").format((float) usedSize
				* 100 / allSize)
				+ "%";
		
		return useSize + File.separator + all + "  " + getString(R.string.devset_sd_used) + percent;
	}

	/**
	 * 切换录像模式
	 */
	private void changeRecMode() {
		// Starts the pending choice at the current mode; RecOnClickListener updates it as the user
		// taps.
		mCurrentRecModeTemp = mCurrentRecMode;
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		View mView = LayoutInflater.from(this).inflate(
				R.layout.dialog_devset_sd_format, null);
		new RecOnClickListener(mView);
		builder.setTitle(mTitles[3])
				.setPositiveButton(getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Confirming the mode already in effect sends nothing.
								if (mCurrentRecMode == mCurrentRecModeTemp) {
									dialog.dismiss();
									return;
								}
								createDialog("", true);
								String para = null;
								switch (mCurrentRecModeTemp) {
								case 0:
									para = String.format(Locale.CHINA, "storageMode=%d;", 0);
									break;

								case 1:
									para = String.format(Locale.CHINA, "storageMode=%d;", 1);
									break;
								default:
									break;
								}

								// mCurrentRecMode is not changed here; it follows the device once
								// the queries below are answered.
								SettingsUtil.sendString(connectIndex,
										(byte) 81, true,
										3,
										7, para);
								requestSDState();
								requestRecState();
								dialog.dismiss();
							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).setContentView(mView).create().show();
	}

	private void checkRecordStopDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(R.string.stop_video_first)
				.setPositiveButton(getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	/**
	 * 格式化SD卡提示框
	 */
	private void createFormatDialog() {
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setMessage(R.string.devset_sd_format_sure)
				.setPositiveButton(getString(R.string.sure),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// The formatting dialog stays up until a later card-state or
								// record-state reply dismisses it.
								formatSDCard();
								dialog.dismiss();
								createDialog(
										getString(R.string.devset_sd_formating),
										true);
							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	/**
	 * Makes the two-option mode dialog behave as a radio group: tapping a row checks its box,
	 * unchecks the other and stores 0 or 1 in mCurrentRecModeTemp. The alarm option is hidden.
	 */
	private class RecOnClickListener implements View.OnClickListener {

		CheckBox cbStop, cbAllDay;
		TextView tvStop, tvAllDay;

		public RecOnClickListener(View view) {
			LinearLayout llStop = (LinearLayout) view
					.findViewById(R.id.devset_rec_stop);
			LinearLayout llAllDay = (LinearLayout) view
					.findViewById(R.id.devset_rec_allday);
			LinearLayout llAlarm = (LinearLayout) view
					.findViewById(R.id.devset_rec_alarm);

			llAlarm.setVisibility(View.GONE);

			llStop.setOnClickListener(this);
			llAllDay.setOnClickListener(this);

			tvStop = (TextView) view.findViewById(R.id.devset_rec_stop_tv);
			tvAllDay = (TextView) view.findViewById(R.id.devset_rec_allday_tv);

			cbStop = (CheckBox) view.findViewById(R.id.devset_rec_stop_check);
			cbAllDay = (CheckBox) view
					.findViewById(R.id.devset_rec_allday_check);

			tvStop.setText(recMode[0]);
			tvAllDay.setText(recMode[1]);

			// Simulates a tap on the row for the current mode, so the dialog opens with that mode
			// checked.
			switch (mCurrentRecMode) {
			case 0:
				onClick(llStop);
				break;
			case 1:
				onClick(llAllDay);
				break;

			default:
				break;
			}
		}

		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (id == R.id.devset_rec_stop) {
				if (!cbStop.isChecked()) {
					cbStop.setChecked(true);
					cbAllDay.setChecked(false);
				}
				mCurrentRecModeTemp = 0;
			} else if (id == R.id.devset_rec_allday) {
				if (!cbAllDay.isChecked()) {
					cbStop.setChecked(false);
					cbAllDay.setChecked(true);
				}
				mCurrentRecModeTemp = 1;
			}
		}
	}
	
	@Override
	protected void freeMe() {
		
	}
}
