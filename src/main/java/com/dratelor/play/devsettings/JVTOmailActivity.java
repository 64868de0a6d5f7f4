/*
 * Lets the user edit up to four alarm-mail receiver addresses. The values arrive as intent extras
 * addressee1–4 and fill four text fields. On save, each trimmed entry goes through verifyEmail,
 * which accepts empty slots, and all four are returned with RESULT_OK. The back button closes the
 * screen without a result, so the caller keeps its earlier receivers. onHandler and onNotify do
 * nothing here.
 */
package com.dratelor.play.devsettings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.draneto.CloudSee.play.R;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JVTOmailActivity extends DevSettingsBaseActivity {

	private TopBarLayout topBarLayout;

	private EditText addressee1ET, addressee2ET, addressee3ET, addressee4ET;

	private String addressee1, addressee2, addressee3, addressee4;

	@Override
	protected void saveSettings() {

	}

	@Override
	protected void initSettings() {

		// getExtras() must not be null; JVAlarmMailActivity always puts all four keys when it
		// starts this screen.
		addressee1 = this.getIntent().getExtras().getString("addressee1");

		addressee2 = this.getIntent().getExtras().getString("addressee2");

		addressee3 = this.getIntent().getExtras().getString("addressee3");

		addressee4 = this.getIntent().getExtras().getString("addressee4");

	}

	@Override
	protected void initUi() {
		setContentView(R.layout.tomaillist);
		topBarLayout = getTopBarView();
		topBarLayout.setTopBar(R.drawable.back_ic, -1, R.string.alarmemail_manage,
				this);
		topBarLayout
				.setRightText(getResources().getString(R.string.save));

		addressee1ET = (EditText) findViewById(R.id.addressee1);

		addressee2ET = (EditText) findViewById(R.id.addressee2);

		addressee3ET = (EditText) findViewById(R.id.addressee3);

		addressee4ET = (EditText) findViewById(R.id.addressee4);

		addressee1ET.setText(addressee1);

		addressee2ET.setText(addressee2);

		addressee3ET.setText(addressee3);

		addressee4ET.setText(addressee4);

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public void onHandler(int id, int code, int what, Object obj) {

	}

	@Override
	public void onNotify(int userId, int sessionId, int what, Object exbuf) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_btn) {
			this.finish();

		} else if (v.getId() == R.id.right_btn) {

			// Entries are checked in order; the first invalid one shows the error and keeps the
			// screen open.
			if (!verifyEmail(addressee1ET.getText().toString().trim())) {
				ToastUtil.show(this, getResources().getString(
						R.string.str_addressee_error));
			} else if (!verifyEmail(addressee2ET.getText().toString().trim())) {
				ToastUtil.show(this, getResources().getString(
						R.string.str_addressee_error));
			} else if (!verifyEmail(addressee3ET.getText().toString().trim())) {
				ToastUtil.show(this, getResources().getString(
						R.string.str_addressee_error));
			} else if (!verifyEmail(addressee4ET.getText().toString().trim())) {
				ToastUtil.show(this, getResources().getString(
						R.string.str_addressee_error));
			} else {

				Intent intent = new Intent();

				// Trimmed values are returned, so a blank field comes back as an empty string,
				// which the caller treats as an unused slot.
				intent.putExtra("addressee1", addressee1ET.getText().toString()
						.trim());
				intent.putExtra("addressee2", addressee2ET.getText().toString()
						.trim());
				intent.putExtra("addressee3", addressee3ET.getText().toString()
						.trim());
				intent.putExtra("addressee4", addressee4ET.getText().toString()
						.trim());

				this.setResult(Activity.RESULT_OK, intent);

				finish();

			}
		}
	}

	@Override
	protected void freeMe() {

	}

	/**
	 * Uses the same pattern and 60-character cap as JVAlarmMailActivity.verifyEmail; only the
	 * early return below differs.
	 */
	public static boolean verifyEmail(String email) {
		boolean matcher = true;

		// an empty address slot is allowed
		if ("".equalsIgnoreCase(email)) {
			return true;
		}

		Pattern pattern = Pattern
				.compile("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$");

		Matcher mc = pattern.matcher(email);
		if (!mc.matches()) {
			matcher = false;
		} else {
			if (email.length() > 60) {
				matcher = false;
			} else {
				matcher = true;
			}
		}

		return matcher;
	}
}
