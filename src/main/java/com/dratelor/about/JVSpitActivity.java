/*
 * Feedback screen: the user types a message and an optional contact, a counter tracks the message
 * length, and the top bar's right button sends it. sendSpit collects the stored user name and a
 * timestamp, shows a progress dialog and calls HttpsApiImpl.feedback. Both the success and error
 * callbacks dismiss that dialog, and a successful result clears both inputs.
 */
package com.dratelor.about;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class JVSpitActivity extends BaseActivity {
	
	private EditText mInfo;
	private EditText mContact;
	private TextView mCount;
	private int mInputCount;
	/**
	 * Budget used by the counter label to show how many characters remain.
	 */
	public final static int INFO_INPUT_MAX = 140;
	private TopBarLayout topBarLayout;

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_about_spit);
		mInfo = (EditText) findViewById(R.id.about_spit_info);
		mContact = (EditText) findViewById(R.id.about_spit_contact);
		mCount = (TextView) findViewById(R.id.about_spit_count);
		
		setListener();
		
		topBarLayout = getTopBarView();
		if (null != topBarLayout) {
			topBarLayout.setTopBar(R.drawable.selector_back_icon,
					-1, R.string.about_base_spitslot, this);
			// The right button shows the send label, and its taps arrive in onClick as right_btn.
			topBarLayout.setRightTextRes(R.string.about_base_send);
		}
	}
	
	private void setListener() {
		mInfo.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The label shows typed and remaining characters; for example, 30 characters reads
				// 30/110.
				int len = mInfo.getText().length();
				mCount.setText(len + "/" + (INFO_INPUT_MAX - len));
			}
		});
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.left_btn) {
			finish();
		} else if (id == R.id.right_btn) {
			sendSpit();
		}
	}

	@SuppressWarnings("deprecation")
	private void sendSpit() {
		
		// The user name comes from the preference saved under UserName.
		String userName = MySharedPreference.getString("UserName");
		Calendar calendar = Calendar.getInstance();
		Date date = new Date(calendar.getTimeInMillis());
		// Timestamp such as 2024-05-01 13:45:09, formatted with the China locale so the digits and
		// layout do not depend on the device language.
		@SuppressLint("SimpleDateFormat") String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",Locale.CHINA)
				.format(date);

		String msg = mInfo.getText().toString();
		String contact = mContact.getText().toString();

		// An empty message is dropped silently: no request is sent and no toast is shown.
		if (TextUtils.isEmpty(msg)) {
			return;
		}
		MyLog.e("JVSpitActivity", "msg = " + msg + " time = " + time + " contact = " + contact + " user = " + userName);
		createDialog(getString(R.string.login_find_commiting), false);
		HttpsApiImpl.getInstance().feedback(msg, contact, userName, time, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject jsonObject) {
				Log.i("LOOOG_EXTRA", "feedback-result jsonObject:" + jsonObject);
				// An sdkec of 0 means success; any other code is turned into a message by
				// HttpsErrorUtil.
				int resultCode = jsonObject.optInt("sdkec");
				dismissDialog();
				if (resultCode == 0) {
					ToastUtil.show(JVSpitActivity.this, getString(R.string.about_base_share_success));
					mInfo.setText("");
					mContact.setText("");
				} else {
					ToastUtil.show(JVSpitActivity.this, HttpsErrorUtil.getInstance().getErrorValue(resultCode));}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				Log.i("LOOOG_EXTRA", "feedback-error:");
				// A network error closes the progress dialog and shows the error to the user.
				dismissDialog();
				ToastUtil.show(JVSpitActivity.this, getString(R.string.request_error));
			}
		});
	}

	@Override
	protected void initSettings() {
		
	}


	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		
	}

	@Override
	protected void saveSettings() {
		
	}

	@Override
	protected void freeMe() {
		
	}

	@Override
	public void onNotify(int funcType, int funcSubType, int funcResult,
			Object obj) {
		
	}
}
