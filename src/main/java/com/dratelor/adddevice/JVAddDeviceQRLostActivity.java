/*
 * Reads a device number typed by the user, checks it, and decides how adding that device
 * continues. A valid number whose uppercased form starts with C or H opens a dialog with a
 * download link. Other valid numbers, except those matched by RegularUtil.isOctDev, go to
 * JVAddWifiDeviceActivity under the extra "devNum". The number is kept in enterDevNum, which
 * devConfigListener compares against the entries of a device configuration reply. That listener
 * opens the same Wi-Fi screen, adding a "configStyle" extra.
 */
package com.dratelor.adddevice;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.base.web.WebApi;
import com.dratelor.commons.RegularUtil;
import com.dratelor.utils.EditTextUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JVAddDeviceQRLostActivity extends BaseActivity {
	private TopBarLayout mTopBarView;

	@BindView(R.id.yst_name_textview)
	TextView ystNameTV;

	@BindView(R.id.yst_num_edit)
	EditText numEdit;

	@BindView(R.id.add_device_btn)
	Button addBtn;

	@BindView(R.id.detail_info_layout)
	TableLayout detailLayout;

	private final String TAG = "JVAddDeviceQRLostActivity";

	/**
	 * Built on the first call to showDownloadDialog and reused after that, so the listeners are
	 * attached only once.
	 */
	private CustomDialog mDownloadDialog;

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_addline_device);
		mTopBarView = getTopBarView();
		mTopBarView.setTopBar(R.drawable.selector_back_icon, -1,
				R.string.add_dev, this);

		// This must come after setContentView; the generated binding looks up the annotated views
		// in the window's content, and the fields stay null until this runs.
		ButterKnife.bind(this);

		ystNameTV.setVisibility(View.GONE);

		// The top bar is also given this activity, so its back button and the add button both
		// reach onClick, told apart by view id.
		addBtn.setOnClickListener(this);

		numEdit.setEnabled(true);
		numEdit.setPadding(
				getResources().getDimensionPixelSize(R.dimen.margin_15), 0, 0,
				0);
		detailLayout.setVisibility(View.GONE);

		// 屏蔽复制黏贴
		EditTextUtil.disableCopy(numEdit);

	}

	@Override
	protected void initSettings() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_btn:
			finish();
			break;
		case R.id.add_device_btn:
			// A null or empty field shows the empty-number toast and stops here, before any format
			// check.
			if (numEdit.getText() != null
					&& !"".equalsIgnoreCase(numEdit.getText().toString())) {
				// The text is uppercased before checking, so typing "c12" is validated and stored
				// as "C12".
				if (RegularUtil.checkYSTNum(numEdit.getText().toString()
						.toUpperCase())) {// 验证设备号码
					// Stored in a field rather than a local so that devConfigListener can match
					// the reply's device_id against it later.
					enterDevNum = numEdit.getText().toString().toUpperCase();
					if (RegularUtil.isOctDev(enterDevNum)) {
						Map<String, Object> map = new HashMap<>();
						map.put("device_id_list", new String[] { enterDevNum });
						return;
					}

					// Numbers such as "C12" or "H12" stop here with the download dialog and never
					// reach the Wi-Fi screen.
					if (enterDevNum.toUpperCase().startsWith("C")
							|| enterDevNum.toUpperCase().startsWith("H")) {
						showDownloadDialog();
						return;
					}

					// The activity finishes after starting the next screen, so Back from there
					// skips this entry screen.
					Intent intent = new Intent(JVAddDeviceQRLostActivity.this,
							JVAddWifiDeviceActivity.class);
					intent.putExtra("devNum", enterDevNum);
					startActivity(intent);
					finish();
				} else {
					ToastUtil.show(JVAddDeviceQRLostActivity.this,
							R.string.add_dev_yst_id_error);
				}
			} else {
				ToastUtil.show(JVAddDeviceQRLostActivity.this,
						R.string.add_dev_yst_id_empty);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * 设备配置请求的回调
	 */
	Response.Listener<JSONObject> devConfigListener = new Response.Listener<JSONObject>() {
		@Override
		public void onResponse(JSONObject response) {
			try {
				MyLog.e(TAG, "devConfigListener" + response.toString());

				// Any code other than 1000 counts as not supported and stops before "data" is
				// read.
				if (response.getInt("code") != 1000) {
					ToastUtil.show(JVAddDeviceQRLostActivity.this,
							R.string.not_support_this_add_way);
					return;
				}

				JSONObject data = response.getJSONObject("data");
				// "devices" is read as a string and parsed a second time into an array; an empty
				// array shows the not-supported toast.
				JSONArray devicesArray = new JSONArray(data.getString("devices"));

				if (devicesArray.length() <= 0) {
					ToastUtil.show(JVAddDeviceQRLostActivity.this,
							R.string.not_support_this_add_way);
					return;
				}

				int count = devicesArray.length();
				// Only entries whose device_id equals enterDevNum, ignoring case, are acted on; if
				// none match, nothing is shown.
				for (int i = 0; i < count; i++) {
					JSONObject json = devicesArray.getJSONObject(i);
					if (enterDevNum.equalsIgnoreCase(
							json.getString("device_id"))) {
						int cfgStyle = json.getInt("cfg_style");
						// cfg_style 0 or 2 is passed on as "configStyle"; any other style gets the
						// not-supported toast instead.
						if (cfgStyle == 2 || cfgStyle == 0) {// 跳转一键配置界面
							Intent intent = new Intent(
									JVAddDeviceQRLostActivity.this,
									JVAddWifiDeviceActivity.class);
							intent.putExtra("devNum", enterDevNum);
							intent.putExtra("configStyle", cfgStyle);
							startActivity(intent);
							finish();
						} else {
							ToastUtil.show(JVAddDeviceQRLostActivity.this,
									R.string.not_support_this_add_way);
						}
					}
				}

			} catch (Exception e) {
				// A missing key or a wrong type in the reply lands here, and the user sees no
				// message.
				e.printStackTrace();
			}
		}
	};

	private void showDownloadDialog() {
		if (mDownloadDialog == null) {
			CustomDialog.Builder builder = new CustomDialog.Builder(
					JVAddDeviceQRLostActivity.this);
			mDownloadDialog = builder.setMessage(R.string.add_dev_not_support_cat)
					.setNegativeButton(R.string.cancel,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0,
													int arg1) {
									arg0.dismiss();
								}
							})
					.setPositiveButton(R.string.dialog_download,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface arg0,
													int arg1) {
									arg0.dismiss();
									try {
										// The link is opened with ACTION_VIEW in whichever app
										// handles it; a failure such as no app being able to open
										// it is caught here.
										Uri uri = Uri
												.parse(WebApi.DOWNLOAD_CLOUDSEE_LIFE_URL);
										Intent intent = new Intent(Intent.ACTION_VIEW,
												uri);
										startActivity(intent);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}).create();
			mDownloadDialog.setCanceledOnTouchOutside(true);
			mDownloadDialog.setCancelable(true);
			mDownloadDialog
					.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface arg0) {
							mDownloadDialog.dismiss();
						}
					});
		}
		// Guards against showing the same dialog twice when the button is pressed again while it
		// is open.
		if (!mDownloadDialog.isShowing()) {
			mDownloadDialog.show();
		}
	}

	@Override
	public void onNotify(int from, int what, int arg1, Object obj) {
		super.onNotify(from, what, arg1, obj);
		// Repackages the notification for the handler: from becomes Message.what, what becomes
		// arg1, arg1 becomes arg2, and obj is kept.
		handler.sendMessage(handler.obtainMessage(from, what, arg1, obj));
	}

	@Override
	public void onHandler(int from, int what, int arg1, Object obj) {
		super.onHandler(from, what, arg1, obj);
	}

	/**
	 * Empty until a number passes validation in onClick.
	 */
	String enterDevNum = "";

	@Override
	protected void freeMe() {
	}

	@Override
	protected void saveSettings() {
	}

}
