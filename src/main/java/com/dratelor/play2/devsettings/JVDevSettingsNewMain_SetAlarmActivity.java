/*
 * Drives a per-channel alarm settings screen that mirrors three device configurations as local
 * boolean flags: mdetect, ivp_rl and ivp_hide. It also reads hardware and ivp support
 * capabilities. Every request goes out through PlayUtil.octRemoteConfig, and every reply comes
 * back asynchronously to onHandler, which picks a branch by the JSON "method" field. Each branch
 * updates the flags or cached objects and then redraws through setIsByHand or DataChange. A tap on
 * a switch flips its flag, sends the matching set request and redraws. Enabling mdetect, ivp_rl or
 * ivp_hide locally clears the other two, so at most one stays on in the UI.
 */
package com.dratelor.play2.devsettings;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.DevInfo_Alarm;
import com.dratelor.play2.bean.DevInfo_INF;
import com.dratelor.play2.bean.DevInfo_MyDetect;
import com.dratelor.play2.bean.DevInfo_Time;
import com.dratelor.play2.tools.PlayUtil;
import com.dratelor.play2.tools.SetJsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报警设置首页
 */
public class JVDevSettingsNewMain_SetAlarmActivity extends
		DevSettingsBaseActivity {
	/**
	 * Log tag passed to MyLog by this screen's handlers and setup.
	 */
	public static final String TAG = "devSettingsMainActivity";

	private TopBarLayout topBarLayout;
	/**
	 * On and off switch images, loaded in initSettings; setIsByHand draws every switch with one of
	 * them, so they must be loaded before the first redraw.
	 */
	private Drawable mChecked;
	private Drawable mUnchecked;

	/**
	 * Time zone labels, indexed by 12 minus the hour offset parsed from a dev_gtime reply.
	 */
	private String[] mTimeZone;
	private TextView alarm_detect_sen_tv;

	/**
	 * Only its length is checked, when right_btn is tapped; an empty value shows a notice and
	 * stops the rest of onClick.
	 */
	private String OSDName = "";
	private int devType = 0;
	private int deviceIndex;
	/**
	 * Channel index from the "id" extra; every remote request and every child screen gets it.
	 */
	protected int lastClickIndex;

	/**
	 * Upper bound of the sensitivity seek bar, so a chosen sensitivity lies in 0..100.
	 */
	public static final int DEFAULT_ALARM_MOVE_SENSITIVE = 100;

	private TextView sw;
	public static boolean isHomeUse = true;
	public static boolean isMixed = true;
	boolean isSettimeByHand = false;
	/**
	 * Local mirrors of device switches. Replies load them, taps flip them, and setIsByHand turns
	 * each into a switch image or a row's visibility.
	 */
	private boolean isSetydzcbj = false;
	private boolean isSetqyrq = false;
	private boolean isSetzdbjtx = false;
	private boolean isSetxxmdr = false;
	private boolean isSetsbsybj = false;
	private boolean isSetgxbj = false;
	private boolean isqybxbj_sybj = false;
	private boolean iszdbjtx_sybj = false;
	private boolean isqybxbj_light = false;
	private boolean iszdbjtx_light = false;

	/**
	 * Set from the dev_get_hwinfo reply, and forced to true by showSelfAlarmSound when devType is
	 * 5.
	 */
	private boolean isbAlarmSoundSupport = false;
	/**
	 * Starts at 1 and is replaced by the device sensitivity in DataChange or by the seek bar value
	 * on save.
	 */
	private int moveSensitive = 1;

	private LinearLayout alarm_move_child;
	private TextView switch_ydzcbj, switch_qyrq, switch_zdbjtx, switch_xxmdr,
			switch_qybxbj_sybj, switch_qybxbj_light;
	private TextView switch_sbsybj, switch_sbgxbj, switch_zdbjtx_sybj,
			switch_zdbjtx_light;
	private LinearLayout alarm_xzbjy_ll;
	RelativeLayout devset_alarmarea;

	RelativeLayout relativelayout_qybxbj_sybj, relativelayout_zdbjtx_sybj,
			relativelayout_qybxbj_ligtht, relativelayout_zdbjtx_light;

	/**
	 * Cached "result" objects from the ivp_rl and ivp_hide get replies. The set methods edit them
	 * in place and send the whole object, so keys this screen doesn't touch go back unchanged.
	 * Before a get reply arrives, each holds only the keys the set method put.
	 */
	JSONObject ivp_rl_result = new JSONObject();
	JSONObject ivp_zd_result = new JSONObject();

	// 是否支持灯光报警（双光灯或报警灯）
	boolean isSupportLight = false;

	@Override
	protected void initSettings() {
		// Defaults to 0 when absent; showSelfAlarmSound treats the value 5 specially.
		devType = getIntent().getIntExtra("devType", 0);
		// 因为有两个指示量，所以阶段一mIndex和lastClickIndex一样
		mIndex = lastClickIndex = getIntent().getIntExtra("id", 0);

		mTimeZone = getResources().getStringArray(R.array.array_time_zone);
		mChecked = getResources().getDrawable(R.drawable.ic_set_btn_on);
		mUnchecked = getResources().getDrawable(R.drawable.ic_set_btn_off);

		MyLog.e(TAG, "8888888devType=" + devType);
	}

	@Override
	protected void initUi() {
		// Binds every switch and row, wires their clicks to onClick, draws the default flags and
		// then schedules the initial reads.
		setContentView(R.layout.activity_devsettings_main_setalarm);

		topBarLayout = getTopBarView();
		if (topBarLayout != null) {
			this.topBarLayout.setTopBar(R.drawable.back_ic, -1,
					getString(R.string.devset_dev_title), this);
		}

		switch_ydzcbj = (TextView) findViewById(R.id.switch_ydzcbj);
		switch_qyrq = (TextView) findViewById(R.id.switch_qyrq);
		switch_zdbjtx = (TextView) findViewById(R.id.switch_zdbjtx);
		switch_xxmdr = (TextView) findViewById(R.id.switch_xxmdr);
		switch_qybxbj_sybj = (TextView) findViewById(R.id.switch_qybxbj_sybj);
		alarm_move_child = (LinearLayout) findViewById(R.id.alarm_move_child);
		alarm_detect_sen_tv = (TextView) findViewById(R.id.alarm_detect_sen_tv);

		switch_sbsybj = (TextView) findViewById(R.id.switch_sbsybj);
		switch_sbgxbj = (TextView) findViewById(R.id.switch_sbgxbj);
		switch_zdbjtx_sybj = (TextView) findViewById(R.id.switch_zdbjtx_sybj);
		switch_qybxbj_light = (TextView) findViewById(R.id.switch_qybxbj_light);
		switch_zdbjtx_light = (TextView) findViewById(R.id.switch_zdbjtx_light);

		alarm_xzbjy_ll = (LinearLayout) findViewById(R.id.alarm_xzbjy_ll);

		relativelayout_qybxbj_sybj = (RelativeLayout) findViewById(R.id.relativelayout_qybxbj_sybj);
		relativelayout_zdbjtx_sybj = (RelativeLayout) findViewById(R.id.relativelayout_zdbjtx_sybj);

		relativelayout_qybxbj_ligtht = (RelativeLayout) findViewById(R.id.relativelayout_qybxbj_ligtht);
		relativelayout_zdbjtx_light = (RelativeLayout) findViewById(R.id.relativelayout_zdbjtx_light);

		// Stays hidden until a dev_get_hwinfo reply reports dual-light or alarm-light support.
		findViewById(R.id.switch_sbgxbj_ll).setVisibility(View.GONE);

		devset_alarmarea = (RelativeLayout) findViewById(R.id.devset_alarmarea);

		// Every clickable view routes to this activity's onClick, which tells them apart by view
		// id.
		switch_ydzcbj.setOnClickListener(this);
		switch_qyrq.setOnClickListener(this);
		switch_zdbjtx.setOnClickListener(this);
		switch_xxmdr.setOnClickListener(this);
		switch_sbsybj.setOnClickListener(this);
		switch_sbgxbj.setOnClickListener(this);
		alarm_xzbjy_ll.setOnClickListener(this);
		switch_qybxbj_sybj.setOnClickListener(this);
		switch_zdbjtx_sybj.setOnClickListener(this);
		switch_qybxbj_light.setOnClickListener(this);
		switch_zdbjtx_light.setOnClickListener(this);
		findViewById(R.id.alarm_detect_sen_rl).setOnClickListener(this);
		findViewById(R.id.alarm_time_setting).setOnClickListener(this);
		devset_alarmarea.setOnClickListener(this);

		// Draws all switches off before any reply arrives, because every flag starts false.
		setIsByHand();

		// 获取侦测报警配置
		getDetect();

		// The dismissDialog call in the mdetect_get_param reply branch is what clears this loading
		// dialog.
		createDialog("", true);

		// 依次错开时间请求各项配置
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				// Together with getDetect's own delay, the reads leave at about 200, 700, 1000,
				// 1300 and 1500 ms. All go to the same channel, and onHandler matches each reply
				// by its method name rather than by order.
				getIPV_RL();

			}
		}, 700);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				getIPV_Hide();

			}
		}, 1000);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				dev_get_hwinfo();

			}
		}, 1300);

		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {

				getSupport();

			}
		}, 1500);

	}

	/**
	 * Reloads the flags derived from mdetect, plus sensitivity, from devinfo_detect and redraws.
	 * It dereferences devinfo_detect directly, so it needs a parsed mdetect_get_param reply first.
	 */
	void DataChange() {
		// Reset first, so sound stays on only when the device config reports it.
		isSetsbsybj = false;

		if (devinfo_detect.getResult().isBEnable()) {
			isSetydzcbj = true;
		} else {
			isSetydzcbj = false;
		}

		// 声音报警
		if (devinfo_detect.getResult().isBAlarmSoundEnable()) {
			isSetsbsybj = true;
		}

		// 白光灯报警
		if (devinfo_detect.getResult().getWhiteLight() != null) {
			// When the config has no WhiteLight object, isSetgxbj keeps its previous value.
			isSetgxbj = devinfo_detect.getResult().getWhiteLight().isBEnable();
		}

		// Read before setIsByHand so the sensitivity label shows the device value.
		moveSensitive = devinfo_detect.getResult().getSensitivity();

		setIsByHand();

		// 判断是否要显示 区域布防配置
		if (devinfo_detect.getResult().isBUseGrids()
				|| devinfo_detect.getResult().getMaxRectH() == 0
				|| devinfo_detect.getResult().getMaxRectW() == 0) {
			// Hidden when the device uses grids or reports a zero max rectangle width or height.
			// Nothing here makes the row visible again.
			findViewById(R.id.devset_alarmarea).setVisibility(View.GONE);
		}

		// 处理是否显示报警音选择
		showSelfAlarmSound();
	}

	/**
	 * Redraws every switch from its flag and shows a sound or light sub-row only when its parent
	 * switch is on and the device supports that feature. The blocks run top to bottom, so a later
	 * block can override an earlier one's visibility for the same row.
	 */
	void setIsByHand() {
		alarm_detect_sen_tv.setText(moveSensitive + "");
		if (isSetydzcbj) {
			switch_ydzcbj.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mChecked, null);
			alarm_move_child.setVisibility(View.VISIBLE);
		} else {
			switch_ydzcbj.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mUnchecked, null);
			alarm_move_child.setVisibility(View.GONE);
		}

		if (isSetqyrq) {
			switch_qyrq.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mChecked, null);

			// 显示
			if (isbAlarmSoundSupport) {
				relativelayout_qybxbj_sybj.setVisibility(View.VISIBLE);
			} else {
				relativelayout_qybxbj_sybj.setVisibility(View.GONE);
			}
			if (isSupportLight) {
				relativelayout_qybxbj_ligtht.setVisibility(View.VISIBLE);
			} else {
				relativelayout_qybxbj_ligtht.setVisibility(View.GONE);
			}
		} else {
			switch_qyrq.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mUnchecked, null);

			// 隐藏
			relativelayout_qybxbj_sybj.setVisibility(View.GONE);
			relativelayout_qybxbj_ligtht.setVisibility(View.GONE);
		}

		if (isqybxbj_sybj) {
			switch_qybxbj_sybj.setCompoundDrawablesWithIntrinsicBounds(null,
					null, mChecked, null);
		} else {
			switch_qybxbj_sybj.setCompoundDrawablesWithIntrinsicBounds(null,
					null, mUnchecked, null);
		}

		// The isSetzdbjtx block further down also sets relativelayout_zdbjtx_light, and that block
		// decides its final state. For example, iszdbjtx_sybj on with isSetzdbjtx off still ends
		// with the row hidden.
		if (iszdbjtx_sybj) {
			switch_zdbjtx_sybj.setCompoundDrawablesWithIntrinsicBounds(null,
					null, mChecked, null);

			if (isSupportLight) {
				relativelayout_zdbjtx_light.setVisibility(View.VISIBLE);
			} else {
				relativelayout_zdbjtx_light.setVisibility(View.GONE);
			}

		} else {
			switch_zdbjtx_sybj.setCompoundDrawablesWithIntrinsicBounds(null,
					null, mUnchecked, null);

			// 隐藏
			relativelayout_zdbjtx_light.setVisibility(View.GONE);
		}

		if (isqybxbj_light) {
			switch_qybxbj_light.setCompoundDrawablesWithIntrinsicBounds(null,
					null, mChecked, null);
		} else {
			switch_qybxbj_light.setCompoundDrawablesWithIntrinsicBounds(null,
					null, mUnchecked, null);
		}

		if (iszdbjtx_light) {
			switch_zdbjtx_light.setCompoundDrawablesWithIntrinsicBounds(null,
					null, mChecked, null);
		} else {
			switch_zdbjtx_light.setCompoundDrawablesWithIntrinsicBounds(null,
					null, mUnchecked, null);
		}

		if (isSetzdbjtx) {
			switch_zdbjtx.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mChecked, null);

			if (isbAlarmSoundSupport) {
				relativelayout_zdbjtx_sybj.setVisibility(View.VISIBLE);
			}

			if (isSupportLight) {
				relativelayout_zdbjtx_light.setVisibility(View.VISIBLE);
			} else {
				relativelayout_zdbjtx_light.setVisibility(View.GONE);
			}

		} else {
			switch_zdbjtx.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mUnchecked, null);

			// 隐藏
			relativelayout_zdbjtx_sybj.setVisibility(View.GONE);
			relativelayout_zdbjtx_light.setVisibility(View.GONE);
		}

		if (isSetxxmdr) {
			switch_xxmdr.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mChecked, null);
		} else {
			switch_xxmdr.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mUnchecked, null);
		}

		if (isSetsbsybj) {
			switch_sbsybj.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mChecked, null);
		} else {
			switch_sbsybj.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mUnchecked, null);
		}

		if (isSetgxbj) {
			switch_sbgxbj.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mChecked, null);
		} else {
			switch_sbgxbj.setCompoundDrawablesWithIntrinsicBounds(null, null,
					mUnchecked, null);
		}

		// The showSelfAlarmSound call at the end recomputes alarm_xzbjy_ll, so the visibility set
		// for it here is overwritten.
		if (isbAlarmSoundSupport) {
			findViewById(R.id.devset_alarmsound_rl).setVisibility(View.VISIBLE);

			if (isSetsbsybj) {
				alarm_xzbjy_ll.setVisibility(View.VISIBLE);
			} else {
				alarm_xzbjy_ll.setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.devset_alarmsound_rl).setVisibility(View.GONE);

			alarm_xzbjy_ll.setVisibility(View.GONE);
		}

		// 处理是否显示报警音选择
		showSelfAlarmSound();

	}

	/**
	 * The reply arrives in onHandler as method "ivp_support_get" and decides which alarm mode rows
	 * exist at all.
	 */
	void getSupport() {
		// User and password come from the launching intent's "user" and "pwd" extras, like every
		// other request on this screen.
		PlayUtil.octRemoteConfig(lastClickIndex, SetJsonUtil
				.ivp_support_get_param(lastClickIndex,
						getIntent().getStringExtra("user"),
						getIntent().getStringExtra("pwd")));
	}

	void getIPV_RL() {
		PlayUtil.octRemoteConfig(lastClickIndex, SetJsonUtil.ivp_rl_get_param(
				lastClickIndex, getIntent().getStringExtra("user"), getIntent()
						.getStringExtra("pwd")));
	}

	/**
	 * Writes the ivp_rl flags into the cached result object and sends it back whole.
	 */
	void setIPV_RL() {
		try {
			ivp_rl_result.put("bEnable", isSetqyrq);
			ivp_rl_result.put("bAlarmSoundEnable", isqybxbj_sybj);

			// Turning ivp_rl on clears the ivp_hide flag and the cached mdetect enable. DataChange
			// then sets isSetydzcbj false. Only local state changes here; no mdetect or ivp_hide
			// set request is sent.
			if (isSetqyrq) {
				isSetzdbjtx = false;
				if (devinfo_detect != null) {
					devinfo_detect.getResult().setBEnable(false);
					DataChange();
				}
			}

			// WhiteLight is updated only when the device's earlier reply included that object.
			if (ivp_rl_result.optJSONObject("WhiteLight") != null) {
				ivp_rl_result.getJSONObject("WhiteLight").put("bEnable",
						isqybxbj_light);
			}

			// The reply arrives as method "ivp_rl_set_param", and that branch re-reads ivp_hide
			// 500 ms later.
			PlayUtil.octRemoteConfig(
					lastClickIndex,
					SetJsonUtil.ivp_rl_set_param(lastClickIndex,
							ivp_rl_result.toString(),
							getIntent().getStringExtra("user"), getIntent()
									.getStringExtra("pwd")));

		} catch (JSONException e) {
			// On a JSON error the request is not sent; the trace is only printed.
			e.printStackTrace();
		}

	}

	/**
	 * The reply arrives as method "ivp_hide_get_param" and refills ivp_zd_result and the hide
	 * flags.
	 */
	void getIPV_Hide() {
		PlayUtil.octRemoteConfig(
				lastClickIndex,
				SetJsonUtil.ivp_hide_get_param(lastClickIndex, getIntent()
						.getStringExtra("user"), getIntent().getStringExtra(
						"pwd")));
	}

	// 获取设备硬件能力
	void dev_get_hwinfo() {
		// The reply arrives as method "dev_get_hwinfo" and sets the light and sound support flags.
		PlayUtil.octRemoteConfig(
				lastClickIndex,
				SetJsonUtil.dev_get_hwinfo(lastClickIndex, getIntent()
						.getStringExtra("user"), getIntent().getStringExtra(
						"pwd")));
	}

	/**
	 * Mirrors setIPV_RL for ivp_hide. Enabling it clears isSetqyrq and the mdetect enable locally
	 * before the cached object is sent.
	 */
	void setIPV_Hide() {
		try {
			ivp_zd_result.put("bEnable", isSetzdbjtx);
			ivp_zd_result.put("bAlarmSoundEnable", iszdbjtx_sybj);

			if (isSetzdbjtx) {
				isSetqyrq = false;
				if (devinfo_detect != null) {
					devinfo_detect.getResult().setBEnable(false);
					DataChange();
				}
			}

			if (ivp_zd_result.optJSONObject("WhiteLight") != null) {
				ivp_zd_result.getJSONObject("WhiteLight").put("bEnable",
						iszdbjtx_light);
			}

			PlayUtil.octRemoteConfig(
					lastClickIndex,
					SetJsonUtil.ivp_hide_set_param(lastClickIndex,
							ivp_zd_result.toString(),
							getIntent().getStringExtra("user"), getIntent()
									.getStringExtra("pwd")));

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 侦测报警配置信息
	 */
	private DevInfo_MyDetect devinfo_detect;

	/**
	 * Delays 200 ms before sending. It is called at startup, after a failed setDetect and when a
	 * child screen reports a change.
	 */
	void getDetect() {
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				PlayUtil.octRemoteConfig(lastClickIndex, SetJsonUtil
						.mdetect_get_param(lastClickIndex, getIntent()
								.getStringExtra("user"), getIntent()
								.getStringExtra("pwd")));
			}
		}, 200);
	}

	/**
	 * Copies the flags into devinfo_detect's result and sends the whole result as JSON.
	 */
	void setDetect() {
		// When the config isn't loaded yet, nothing is sent and a fresh read is requested; the
		// flag the caller already flipped stays flipped.
		if (devinfo_detect == null) {
			ToastUtil.show(this, R.string.load_failed);
			getDetect();
			return;
		}
		devinfo_detect.getResult().setBEnable(isSetydzcbj);
		// Enabling also forces record, client output and snapshot on. Disabling leaves those three
		// as they were.
		if (isSetydzcbj) {
			devinfo_detect.getResult().setBEnableRecord(true);
			devinfo_detect.getResult().setBOutClient(true);
			devinfo_detect.getResult().setBSnapshot(true);

			isSetqyrq = false;
			isSetzdbjtx = false;

		}

		// Redraws now, so the cleared ivp_rl and ivp_hide flags show before the reply.
		setIsByHand();

		devinfo_detect.getResult().setSensitivity(moveSensitive);

		devinfo_detect.getResult().setBAlarmSoundEnable(isSetsbsybj);

		if (devinfo_detect.getResult().getWhiteLight() != null) {
			devinfo_detect.getResult().getWhiteLight().setBEnable(isSetgxbj);
		}

		// Serializes only the result bean, not the wrapper with its error object.
		String devinfo_detect_json = JSON.toJSONString(devinfo_detect
				.getResult());

		PlayUtil.octRemoteConfig(
				lastClickIndex,
				SetJsonUtil.mdetect_set_param(lastClickIndex,
						devinfo_detect_json, getIntent().getStringExtra("user"),
						getIntent().getStringExtra("pwd")));
	}

	private DevInfo_Alarm devinfo_alarm;

	/**
	 * 侦测灵敏度设置对话框
	 */
	private void sensitivityOnClick() {
		// Opens a dialog with a seek bar that starts at the current sensitivity and saves the
		// chosen value to the device.
		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialog_devset_alarm_sensitive, null);
		final SeekBar seekBar = (SeekBar) view
				.findViewById(R.id.devset_sensity_seek);
		final TextView textView = (TextView) view
				.findViewById(R.id.devset_sensity_progress);
		// Progress is set before the max, but ProgressBar's default max is also 100, so the clamp
		// is the same.
		seekBar.setProgress(moveSensitive);
		textView.setText("" + moveSensitive);
		seekBar.setMax(DEFAULT_ALARM_MOVE_SENSITIVE);
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar s) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar s) {

			}

			@Override
			public void onProgressChanged(SeekBar s, int progress,
					boolean fromUser) {

				// Only the label follows the bar live; moveSensitive changes only when Save is
				// pressed.
				textView.setText(progress + "");
			}
		});
		// The title is the fourth entry of array_devset_alarm.
		builder.setTitle(
				getResources().getStringArray(R.array.array_devset_alarm)[3])
				.setContentView(view)
				.setPositiveButton(getString(R.string.save),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								// setDetect copies the new value into devinfo_detect and sends it.
								// DataChange then re-reads that same value, so the label shows the
								// saved number.
								moveSensitive = seekBar.getProgress();
								setDetect();
								if (devinfo_detect != null) {
									devinfo_detect.getResult().setSensitivity(
											moveSensitive);
									DataChange();
								}
							}
						})
				.setNegativeButton(getString(R.string.cancel),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
							}
						}).create().show();
	}

	/**
	 * Each toggle is sent to the device as soon as it changes, so there is nothing to save here.
	 */
	@Override
	protected void saveSettings() {

	}

	/**
	 * Uses independent if blocks instead of else-if, so each tap runs only the block whose id
	 * matches.
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.left_btn) {
			this.finish();
		}

		if (id == R.id.right_btn) {
			if (OSDName.length() == 0) {
				ToastUtil.show(this, R.string.devset_dev_name_notice_empty);
				return;
			}
		}

		/* 移动侦测 */
		if (id == R.id.switch_ydzcbj) {
			isSetydzcbj = !isSetydzcbj;
			boolean isSenBtBySP = isSetydzcbj;
			setIsByHand();
			setDetect();

			showSelfAlarmSound();
		}

		// 声音报警
		if (id == R.id.switch_sbsybj) {
			isSetsbsybj = !isSetsbsybj;
			setIsByHand();
			setDetect();
		}

		// 白光灯报警
		if (id == R.id.switch_sbgxbj) {
			isSetgxbj = !isSetgxbj;
			setIsByHand();
			setDetect();
		}

		// ivp_rl 开关
		if (id == R.id.switch_qyrq) {
			// setIPV_RL runs before the redraw, so the mdetect and ivp_hide flags it clears show
			// in the same redraw.
			isSetqyrq = !isSetqyrq;

			setIPV_RL();

			setIsByHand();

			showSelfAlarmSound();
		}

		// ivp_hide 开关
		if (id == R.id.switch_zdbjtx) {
			isSetzdbjtx = !isSetzdbjtx;

			setIPV_Hide();

			setIsByHand();

			showSelfAlarmSound();
		}

		// 消息免打扰
		if (id == R.id.switch_xxmdr) {
			// Changes only the local switch image; no request is sent for it.
			isSetxxmdr = !isSetxxmdr;
			setIsByHand();
		}

		// ivp_rl 报警声音
		if (id == R.id.switch_qybxbj_sybj) {
			isqybxbj_sybj = !isqybxbj_sybj;

			setIPV_RL();

			setIsByHand();
		}

		// ivp_hide 白光灯
		if (id == R.id.switch_zdbjtx_light) {
			iszdbjtx_light = !iszdbjtx_light;

			setIPV_Hide();

			setIsByHand();
		}

		// ivp_rl 白光灯
		if (id == R.id.switch_qybxbj_light) {
			isqybxbj_light = !isqybxbj_light;
			setIPV_RL();
			setIsByHand();
		}

		// ivp_hide 报警声音
		if (id == R.id.switch_zdbjtx_sybj) {
			iszdbjtx_sybj = !iszdbjtx_sybj;
			setIPV_Hide();
			setIsByHand();
		}

		// 敏感度
		if (id == R.id.alarm_detect_sen_rl) {
			sensitivityOnClick();
		}

		// 区域布防
		if (id == R.id.devset_alarmarea) {
			// Passes the loaded mdetect config as "data". A result code of 200 for request 400
			// triggers a fresh getDetect.
			Intent intent = new Intent();
			intent.setClass(this,
					JVDevSettingsNewMain_AlarmAreaActivity.class);
			intent.putExtra("imgpath", getIntent().getExtras().getString(
					"imgpath"));
			intent.putExtra("id", lastClickIndex);
			intent.putExtra("user", getIntent().getStringExtra("user"));
			intent.putExtra("pwd", getIntent().getStringExtra("pwd"));
			intent.putExtra("data", devinfo_detect);
			startActivityForResult(intent, 400);
		}

		// 选择报警音
		if (id == R.id.alarm_xzbjy_ll) {
			// Shares request code 400 with the area screen, so either one returning 200 reloads
			// mdetect.
			Intent intent = new Intent();
			intent.setClass(this,
					JVDevSettingsNewMain_AlarmSoundActivity.class);
			intent.putExtra("imgpath", getIntent().getExtras().getString(
					"imgpath"));
			intent.putExtra("id", lastClickIndex);
			intent.putExtra("user", getIntent().getStringExtra("user"));
			intent.putExtra("pwd", getIntent().getStringExtra("pwd"));
			intent.putExtra("data", devinfo_detect);
			intent.putExtra("devType", getIntent().getExtras().getString(
					"devType"));
			startActivityForResult(intent, 400);
		}

		// 报警时间
		if (id == R.id.alarm_time_setting) {
			// Uses request code 200, which the 400 check doesn't match. Only a result code of 201
			// reloads mdetect after this screen.
			Intent intent = new Intent();
			intent.setClass(this, JVDevSettingsAlarmTimeNewActivity.class);
			intent.putExtra("name", getResources().getString(
					R.string.devset_dev_alarm_time));
			intent.putExtra("connectIndex", lastClickIndex);
			intent.putExtra("user", getIntent().getStringExtra("user"));
			intent.putExtra("pwd", getIntent().getStringExtra("pwd"));
			intent.putExtra("data", devinfo_detect);
			startActivityForResult(intent, 200);
		}

	}

	/**
	 * Every config reply shares WHAT_CALL_OCT_CONFIG and is told apart by its "method" string. An
	 * exception anywhere in the branch is caught and printed, so the rest of that reply is
	 * skipped.
	 */
	@Override
	public void onHandler(int cmdId, int param1, int param2, Object obj) {
		super.onHandler(cmdId, param1, param2, obj);

		switch (cmdId) {
		// 共用通道 远程配置回调
		case JVOctConst.WHAT_CALL_OCT_CONFIG:
			try {
				JSONObject object = new JSONObject(obj.toString());
				if (object.optString("method").equals("dev_gtime")) {
					// Strips "+" and ":00" from the tz string. For example, "+08:00" becomes "08",
					// which parses to 8, and "-5:00" becomes -5.
					int timezone = Integer.parseInt(JSON
							.parseObject(obj.toString(), DevInfo_Time.class)
							.getResult().getTz().replace("+", "")
							.replace(":00", ""));
					MyLog.e(timezone + "");
					// Worked values: offset 8 gives index 4, and offset -5 gives index 17.
					String time = mTimeZone[12 - timezone];
					((TextView) findViewById(R.id.time_zone_tv)).setText(time);
				}
				if (object.optString("method").equals("chnosd_get_param")) {
					((TextView) findViewById(R.id.time_format_tv)).setText(object.getJSONObject("result").getString(
									"timeFormat"));
				}

				if (object.optString("method").equals("dev_get_hwinfo")) {
					MyLog.e(TAG, "dev_get_hwinfo===" + object.toString());
					DevInfo_INF dev_inf = JSON.parseObject(obj.toString(),
							DevInfo_INF.class);
					/** 双光灯 */
					if (dev_inf.getResult().isBDualLightSupport()) {
						findViewById(R.id.switch_sbgxbj_ll).setVisibility(
								View.VISIBLE);
						isSupportLight = true;
					} else {
						findViewById(R.id.switch_sbgxbj_ll).setVisibility(
								View.GONE);
						isSupportLight = false;
					}

					/** 报警灯 */
					if (!isSupportLight) {
						// The alarm-light flag is consulted only when dual-light is absent, so
						// either capability is enough to show the light options.
						if (dev_inf.getResult().isBAlarmLightSupport()) {
							findViewById(R.id.switch_sbgxbj_ll).setVisibility(
									View.VISIBLE);
							isSupportLight = true;
						} else {
							findViewById(R.id.switch_sbgxbj_ll).setVisibility(
									View.GONE);
							isSupportLight = false;
						}
					}

					if (dev_inf.getResult().isbAlarmSoundSupport()) {
						isbAlarmSoundSupport = true;
					} else {
						isbAlarmSoundSupport = false;
					}

					// Redraws with the new capabilities, using the already loaded mdetect config.
					DataChange();
				}

				// 报警输入参数 获取回调 共用通道
				if (object.optString("method").equals("alarmin_get_param")) {
					// A non-zero error code closes the screen after the load-failed notice.
					devinfo_alarm = JSON.parseObject(obj.toString(),
							DevInfo_Alarm.class);
					if (devinfo_alarm.getError().getErrorcode() == 0) {
						DataChange();
					} else {
						ToastUtil.show(this, R.string.load_failed);
						finish();
					}
				}

				// 侦测参数获取 回调 共用通道
				if (object.optString("method").equals("mdetect_get_param")) {
					// Dismisses the loading dialog whether or not the reply reports an error.
					dismissDialog();
					// Throws when "result" is missing, and the catch below then skips parsing.
					object.getJSONObject("result");
					devinfo_detect = JSON.parseObject(obj.toString(),
							DevInfo_MyDetect.class);
					if (devinfo_detect.getError().getErrorcode() == 0) {
						DataChange();
					} else {
						ToastUtil.show(this, R.string.load_failed);
						// The screen can't work without the mdetect config, so a failed read
						// closes it.
						finish();
					}
				}

				// 获取 ipvrl 配置 共用通道
				if (object.optString("method").equals("ivp_rl_get_param")) {
					// Replaces the cache with the device's own object, so later set requests send
					// back every field the device sent.
					ivp_rl_result = object.getJSONObject("result");

					// getBoolean throws when a key is missing, which skips the rest of this branch
					// through the catch.
					isSetqyrq = ivp_rl_result.getBoolean("bEnable");
					isqybxbj_sybj = ivp_rl_result.getBoolean("bAlarmSoundEnable");

					// 白光灯开关
					if (ivp_rl_result.optJSONObject("WhiteLight") != null) {
						isqybxbj_light = ivp_rl_result
								.getJSONObject("WhiteLight").optBoolean(
										"bEnable");
					}

					setIsByHand();
				}

				// 设置 ipvrl 配置 共用通道
				if (object.optString("method").equals("ivp_rl_set_param")) {
					if (object.getJSONObject("error").getInt("errorcode") == 0) {
						ToastUtil.show(this, R.string.devset_dev_success);
					} else {
						ToastUtil.show(this, R.string.delete_failed);
					}

					// Re-reads ivp_hide 500 ms after an ivp_rl set; that reply redraws the hide
					// switches from device state.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							getIPV_Hide();

						}
					}, 500);

					setIsByHand();
				}

				// 侦测参数设置 回调 共用通道
				if (object.optString("method").equals("mdetect_set_param")) {
					if (object.getJSONObject("error").getInt("errorcode") == 0) {
						ToastUtil.show(this, R.string.devset_dev_success);
					} else {
						ToastUtil.show(this, R.string.delete_failed);
					}
					// Redraws from devinfo_detect, which setDetect already updated before sending.
					DataChange();
				}

				// 获取 ipvhide 配置 共用通道
				if (object.optString("method").equals("ivp_hide_get_param")) {
					// Refills the ivp_hide cache and its flags the same way the ivp_rl branch
					// does.
					ivp_zd_result = object.getJSONObject("result");

					isSetzdbjtx = ivp_zd_result.getBoolean("bEnable");
					iszdbjtx_sybj = ivp_zd_result.getBoolean("bAlarmSoundEnable");

					// 白光灯开关
					if (ivp_zd_result.getJSONObject("WhiteLight") != null) {
						iszdbjtx_light = ivp_zd_result
								.getJSONObject("WhiteLight").optBoolean(
										"bEnable");
					}

					setIsByHand();
				}

				// 设置 ipvhide 配置 共用通道
				if (object.optString("method").equals("ivp_hide_set_param")) {
					if (object.getJSONObject("error").getInt("errorcode") == 0) {
						ToastUtil.show(this, R.string.devset_dev_success);
					} else {
						ToastUtil.show(this, R.string.delete_failed);
					}

					// Re-reads ivp_rl 500 ms after an ivp_hide set, mirroring the ivp_rl set
					// branch.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {

							getIPV_RL();

						}
					}, 500);

				}

				// 获取 ipv 能力支持 共用通道
				if (object.optString("method").equals("ivp_support_get")) {
					// divider_bottom is set by both checks, so the bHideSupport check decides its
					// final state. For example, RL supported with Hide unsupported ends with the
					// divider hidden.
					if (object.getJSONObject("result").getBoolean("bRLSupport") == false) {
						findViewById(R.id.relativelayout_qybxbj).setVisibility(
								View.GONE);
						findViewById(R.id.divider_bottom).setVisibility(
								View.GONE);
					} else {
						findViewById(R.id.relativelayout_qybxbj).setVisibility(
								View.VISIBLE);
						findViewById(R.id.divider_bottom).setVisibility(
								View.VISIBLE);
					}

					if (object.getJSONObject("result").getBoolean("bHideSupport") == false) {
						findViewById(R.id.relativelayout_zdbj).setVisibility(
								View.GONE);
						findViewById(R.id.divider_bottom)
								.setVisibility(View.GONE);
					} else {
						findViewById(R.id.relativelayout_zdbj).setVisibility(
								View.VISIBLE);
						findViewById(R.id.divider_bottom).setVisibility(
								View.VISIBLE);
					}

					// 都不支持 ，则隐藏 这个标签
					if (object.getJSONObject("result").getBoolean("bRLSupport") == false
							&& object.getJSONObject("result").getBoolean(
									"bHideSupport") == false) {
						// temp1 and temp2 are hidden only when both modes are unsupported.
						findViewById(R.id.temp1).setVisibility(View.GONE);
						findViewById(R.id.temp2).setVisibility(View.GONE);
					} else {
						findViewById(R.id.temp1).setVisibility(View.VISIBLE);
						findViewById(R.id.temp2).setVisibility(View.VISIBLE);
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		// Only logged, when an object is present.
		case 174:
			if (obj != null) {
				MyLog.e(TAG, "octSearchDevice_callback:what=" + cmdId
						+ ";arg1=" + param1 + ";arg2=" + param2 + ";obj="
						+ obj.toString());
			}
			break;
		// Only logged.
		case JVOctConst.OCT_GET_DEV_INFO_BY_SERV:
			MyLog.e(TAG, "OCT_GET_DEV_INFO_BY_SERV:what=" + cmdId + ";arg1="
					+ param1 + ";arg2=" + param2 + ";obj=" + obj.toString());
			break;

		default:
			break;
		}
	}

	@Override
	protected void freeMe() {

	}

	/**
	 * Reloads mdetect when request 400 returns 200, or when any request returns 201.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 400 && resultCode == 200) {
			getDetect();
		}

		if (resultCode == 201) {
			getDetect();
		}
	}

	/**
	 * 隐藏报警音选择
	 */
	public void dismissSelfAlarmSound() {
		// 声源选择
		alarm_xzbjy_ll.setVisibility(View.GONE);
	}

	/**
	 * 任意报警开关打开且支持报警音时显示报警音选择，否则隐藏
	 */
	public void showSelfAlarmSound() {
		// Each of the three enable flags is enough on its own. For example, with only isSetqyrq on
		// and sound supported, the row shows on SDK 23 or later.
		if (isSetydzcbj || isSetqyrq || isSetzdbjtx) {
			// Without sound support the row stays hidden here, unless the devType check below
			// shows it.
			if (isbAlarmSoundSupport) {
				// Android 6.0及以上才显示声源选择
				if (Build.VERSION.SDK_INT > 22) {
					// 声源选择
					alarm_xzbjy_ll.setVisibility(View.VISIBLE);
				} else {
					// 声源选择
					alarm_xzbjy_ll.setVisibility(View.GONE);
				}
			} else {
				// 声源选择
				alarm_xzbjy_ll.setVisibility(View.GONE);
			}
			// For devType 5 this sets isbAlarmSoundSupport true as a lasting side effect, so the
			// next setIsByHand also shows devset_alarmsound_rl.
			if (devType == 5) {
				isbAlarmSoundSupport = true;
				if (Build.VERSION.SDK_INT > 22) {
					// 声源选择
					alarm_xzbjy_ll.setVisibility(View.VISIBLE);
				} else {
					// 声源选择
					alarm_xzbjy_ll.setVisibility(View.GONE);
				}
			}
		} else {// 同时关掉的处理
			// With all three enable flags off, the sound choice row is hidden whatever the support
			// flags say.
			dismissSelfAlarmSound();
		}
	}

}
