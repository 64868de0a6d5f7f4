/*
 * Provides the screen for a device's alarm e-mail settings. On start it sends a request with
 * Jni.sendTextData, and it fills the form when a reply with flag 3 reaches onHandler. The fields
 * acMailSender through acReceiver3 hold the settings shared by the reply handler, the click
 * handler and onActivityResult. onActivityResult takes back up to four receivers edited in
 * JVTOmailActivity. Typing a sender address prefills the SMTP server, user name, port and
 * encryption from its domain. Both send paths build a semicolon-separated key=value string and
 * pass it to Jni.sendString.
 */
package com.dratelor.play.devsettings;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.draneto.CloudSee.play.R;
import com.dratelor.Jni;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.play.tools.PlayUtil;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class JVAlarmMailActivity extends DevSettingsBaseActivity implements
		OnClickListener {

	private TopBarLayout topBarLayout;
	private EditText tomail;

	private EditText frommail;

	private EditText stmp_mail;

	private EditText username_mail;

	private EditText password_mail;

	private EditText port_mail;

	private TextView secret_mail;

	/**
	 * Wrap the port and encryption rows that the seniorlayout toggle shows and hides.
	 */
	private LinearLayout encrylayout, portlayout;

	/**
	 * Local part and domain of the sender address, split on "@" by the text watcher; top2 keeps
	 * its last value when the text does not split into exactly two parts.
	 */
	private String top1, top2;

	/**
	 * Loaded from R.array.email_alarm_enc; entries 0, 1 and 2 label the none, ssl and tls buttons
	 * and are the values changeSelect compares against.
	 */
	private String[] secretModeArray;

	private Button noneBtn, sslBtn, tlsBtn, send_testmail;

	private ImageView alarmpull, plus_tomail;

	private TextView receiverTV;

	private TextView seniorlayout;

	/**
	 * True while the advanced rows are shown; each tap on seniorlayout flips it.
	 */
	private boolean isopen;

	/** 客户端连接ID **/
	private int connectIndex;

	private String acMailSender;

	private String acSMTPServer;

	private String acSMTPUser;

	private String acSMTPPasswd;

	private int acSMTPort;

	private String acSMTPCrypto;

	private String vmsServerIp;

	/**
	 * Four receiver slots; an empty string marks an unused slot, and the device's literal "(null)"
	 * is turned into empty when read.
	 */
	private String acReceiver0;

	private String acReceiver1;

	private String acReceiver2;

	private String acReceiver3;

	private String alarmTime0;

	/**
	 * Start and end of the alarm window, split from alarmTime0 and sent back as alarmTime1 on
	 * save; both stay empty if no usable time is received.
	 */
	private String startTime = "";

	private String endTime = "";

	/**
	 * nAlarmDelay, bAlarmSound, vmsServerIp and vmsServerPort have no form field; they are read
	 * from the device and sent back unchanged on save.
	 */
	private int nAlarmDelay;

	private int bAlarmSound;

	private int vmsServerPort;

	private String title;

	private ToggleButton pwdEye;
	// 显示隐藏密码1
	OnCheckedChangeListener myOnCheckedChangeListener = new OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The visible-password variation shows the text; the else branch restores masked text.
			if (isChecked) {
				password_mail
						.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				password_mail.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			// 光标移到末尾
			password_mail.setSelection(password_mail.getText().toString()
					.length());
			pwdEye.setChecked(isChecked);
		}
	};

	@Override
	protected void saveSettings() {

	}

	@Override
	protected void initSettings() {

		// initUi reads entries 0–2 for the button labels, so the array has to be loaded first.
		secretModeArray = getResources().getStringArray(R.array.email_alarm_enc);

		// Defaults to 0 when the extra is missing; every Jni call on this screen uses it.
		connectIndex = this.getIntent().getIntExtra("connectIndex", 0);

		title = this.getIntent().getStringExtra("title");

	}

	@Override
	protected void initUi() {
		setContentView(R.layout.activity_alarm_email_set);
		topBarLayout = getTopBarView();
		// onClick treats left_btn as close and right_btn as save.
		topBarLayout.setTopBar(R.drawable.back_ic, -1, title, this);
		topBarLayout
				.setRightText(getResources().getString(R.string.save));

		receiverTV = (TextView) this.findViewById(R.id.receiver);

		tomail = (EditText) findViewById(R.id.tomail);

		frommail = (EditText) findViewById(R.id.from_mail);

		stmp_mail = (EditText) findViewById(R.id.stmp_mail);

		username_mail = (EditText) findViewById(R.id.username_mail);

		password_mail = (EditText) findViewById(R.id.password_mail);

		port_mail = (EditText) findViewById(R.id.port_mail);

		secret_mail = (TextView) findViewById(R.id.secret_mail);

		send_testmail = (Button) findViewById(R.id.send_testmail);

		plus_tomail = (ImageView) findViewById(R.id.plus_tomail);

		alarmpull = (ImageView) findViewById(R.id.alarmpull);

		encrylayout = (LinearLayout) findViewById(R.id.encrylayout);

		portlayout = (LinearLayout) findViewById(R.id.portlayout);

		seniorlayout = (TextView) findViewById(R.id.seniorlayout);

		noneBtn = (Button) findViewById(R.id.none);

		sslBtn = (Button) findViewById(R.id.ssl);

		tlsBtn = (Button) findViewById(R.id.tls);

		noneBtn.setOnClickListener(this);

		sslBtn.setOnClickListener(this);

		tlsBtn.setOnClickListener(this);

		noneBtn.setText(secretModeArray[0]);

		sslBtn.setText(secretModeArray[1]);

		tlsBtn.setText(secretModeArray[2]);

		pwdEye = (ToggleButton) findViewById(R.id.pwdeye);

		pwdEye.setChecked(false);

		pwdEye.setOnCheckedChangeListener(myOnCheckedChangeListener);

		seniorlayout.setOnClickListener(this);

		alarmpull.setOnClickListener(this);

		send_testmail.setOnClickListener(this);

		plus_tomail.setOnClickListener(this);

		secret_mail.setOnClickListener(this);

		frommail.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Runs on every keystroke and overwrites whatever the user typed into server,
				// port, encryption and user name.
				String disp_address_str = s.toString();

				String[] result = Pattern.compile("@").split(disp_address_str);

				if (result.length == 2) {
					top1 = result[0];

					top2 = result[1];

				}

				if (!"".equals(top2) && top2 != null) {
					stmp_mail.setText("smtp." + top2);
				}

				// Domains are compared ignoring case: the first pair gets port 465 with ssl, the
				// second pair port 25 with tls, and any other domain 25 with none. Only the text
				// changes, not the button highlight from changeSelect.
				if ("gmail.com".equalsIgnoreCase(top2)
						|| "yahoo.com".equalsIgnoreCase(top2)) {
					port_mail.setText("465");
					secret_mail.setText("ssl");
				} else if ("hotmail.com".equalsIgnoreCase(top2)
						|| "live.com".equalsIgnoreCase(top2)) {
					port_mail.setText("25");
					secret_mail.setText("tls");
				} else {
					port_mail.setText("25");
					secret_mail.setText("none");
				}

				// The full typed address also becomes the SMTP login name.
				username_mail.setText(s);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		});
		// The wait dialog opens before the request; onHandler dismisses it when a reply with flag
		// 3 or 7 arrives.
		createDialog("", false);
		Jni.sendTextData(connectIndex, (byte) 81, 8, 3);
	}

	/**
	 * Highlights the button whose label equals content, ignoring case, and dims the other two;
	 * content matching none of the three entries leaves the buttons unchanged.
	 */
	public void changeSelect(String content) {
		if (content.equalsIgnoreCase(secretModeArray[0])) {
			noneBtn.setBackgroundResource(R.drawable.email_selected);
			sslBtn.setBackgroundResource(R.drawable.email_normal);
			tlsBtn.setBackgroundResource(R.drawable.email_normal);
			noneBtn.setTextColor(getResources()
					.getColor(R.color.has_read));
			sslBtn.setTextColor(getResources()
					.getColor(R.color.text1));
			tlsBtn.setTextColor(getResources()
					.getColor(R.color.text1));
		} else if (content.equalsIgnoreCase(secretModeArray[1])) {
			noneBtn.setBackgroundResource(R.drawable.email_normal);
			sslBtn.setBackgroundResource(R.drawable.email_selected);
			tlsBtn.setBackgroundResource(R.drawable.email_normal);
			noneBtn.setTextColor(getResources()
					.getColor(R.color.text1));
			sslBtn.setTextColor(getResources()
					.getColor(R.color.has_read));
			tlsBtn.setTextColor(getResources()
					.getColor(R.color.text1));
		} else if (content.equalsIgnoreCase(secretModeArray[2])) {
			noneBtn.setBackgroundResource(R.drawable.email_normal);
			sslBtn.setBackgroundResource(R.drawable.email_normal);
			tlsBtn.setBackgroundResource(R.drawable.email_selected);
			noneBtn.setTextColor(getResources()
					.getColor(R.color.text1));
			sslBtn.setTextColor(getResources()
					.getColor(R.color.text1));
			tlsBtn.setTextColor(getResources()
					.getColor(R.color.has_read));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {
		switch (what) {
		// Only what 165 with arg2 81 is handled; obj is parsed as JSON with an integer flag and a
		// string msg.
		case 165:
			String strData = obj.toString();
			switch (arg2) {
			case 81:
				try {
					JSONObject info = new JSONObject(strData);
					switch (info.getInt("flag")) {
					// Flag 7 reports a test mail result: msg "1" shows success, "0" shows failure,
					// and any other value only closes the dialog.
					case 7: {
						dismissDialog();
						String msg = info.getString("msg");
						if ("1".equals(msg)) {
							ToastUtil.show(this,
									R.string.str_sendsuccess);
						} else if ("0".equals(msg)) {
							ToastUtil.show(this,
									R.string.str_sendfailed);
						}
						break;
					}
					case 3: {
						dismissDialog();
						String msg = info.getString("msg");

						// msg holds key=value pairs that PlayUtil.genMsgMap turns into a map; keys
						// absent from it set these fields to null.
						HashMap<String, String> params = PlayUtil
								.genMsgMap(msg);

						acMailSender = params.get("acMailSender");

						acSMTPServer = params.get("acSMTPServer");

						acSMTPUser = params.get("acSMTPUser");

						acSMTPPasswd = params.get("acSMTPPasswd");

						acSMTPCrypto = params.get("acSMTPCrypto");

						vmsServerIp = params.get("vmsServerIp");

						// A missing key or the literal "(null)" becomes an empty string, so the
						// receiver checks below treat that slot as unused.
						acReceiver0 = (params.get("acReceiver0") == null || "(null)"
								.equals((params.get("acReceiver0")))) ? ""
								: params.get("acReceiver0");

						acReceiver1 = (params.get("acReceiver1") == null || "(null)"
								.equals(params.get("acReceiver1"))) ? ""
								: params.get("acReceiver1");

						acReceiver2 = (params.get("acReceiver2") == null || "(null)"
								.equals(params.get("acReceiver2"))) ? ""
								: params.get("acReceiver2");

						acReceiver3 = (params.get("acReceiver3") == null || "(null)"
								.equals(params.get("acReceiver3"))) ? ""
								: params.get("acReceiver3");

						alarmTime0 = params.get("alarmTime0");

						// Numeric fields are parsed only when present, so absent keys keep their
						// earlier values, which start at 0.
						if (params.get("acSMTPPort") != null) {
							acSMTPort = Integer.valueOf(params
									.get("acSMTPPort"));
						}

						if (params.get("nAlarmDelay") != null) {
							nAlarmDelay = Integer.valueOf(params
									.get("nAlarmDelay"));
						}

						if (params.get("bAlarmSound") != null) {
							bAlarmSound = Integer.valueOf(params
									.get("bAlarmSound"));
						}

						if (params.get("vmsServerPort") != null) {
							vmsServerPort = Integer.valueOf(params
									.get("vmsServerPort"));
						}

						frommail.setText(acMailSender);

						stmp_mail.setText(acSMTPServer);

						username_mail.setText(acSMTPUser);

						password_mail.setText(acSMTPPasswd);

						break;
					}

					default:
						break;
					}

					// Runs after every flag, including 7. Slots are checked from 3 down to 0 and
					// each filled one overwrites tomail, so the field ends up showing the
					// lowest-numbered address; e.g. slots 1 and 3 filled shows slot 1 and labels
					// the count "(2)".
					int count = 0;
					if (!"".equalsIgnoreCase(acReceiver3)) {
						tomail.setText(acReceiver3);
						count++;
					}

					if (!"".equalsIgnoreCase(acReceiver2)) {
						tomail.setText(acReceiver2);
						count++;
					}

					if (!"".equalsIgnoreCase(acReceiver1)) {
						tomail.setText(acReceiver1);
						count++;
					}
					if (!"".equalsIgnoreCase(acReceiver0)) {
						tomail.setText(acReceiver0);
						count++;
					}

					// A single address shows the plain label with no count.
					if (count > 1) {
						receiverTV.setText(getResources().getText(
								R.string.str_addressee)
								+ "(" + count + ")");
					} else {
						receiverTV.setText(getResources().getText(
								R.string.str_addressee));
					}

					// With no port received this shows "0".
					port_mail.setText(acSMTPort + "");

					secret_mail.setText(acSMTPCrypto);

					// changeSelect calls methods on its argument, so a null crypto value is
					// skipped.
					if (acSMTPCrypto != null) {
						changeSelect(acSMTPCrypto);
					}

					Pattern pattern = Pattern.compile("-");

					// Example: "08:00-18:00" gives start "08:00" and end "18:00"; text that splits
					// into any other number of parts leaves both unchanged.
					if (alarmTime0 != null && alarmTime0.length() > 0) {

						String[] time = pattern.split(alarmTime0);

						if (time.length == 2) {
							startTime = time[0];
							endTime = time[1];
						}

					}
				} catch (JSONException e) {
					// A reply that is not valid JSON or lacks flag or msg is only logged, and the
					// rest of this block is skipped.
					e.printStackTrace();
				}

				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {
		// Re-posts the notification as a Message on the inherited handler, passing what, arg1,
		// arg2 and obj through unchanged.
		handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.none) {
			// Each encryption button sets both the text later sent as acSMTPCrypto and the
			// highlight.
			secret_mail.setText(secretModeArray[0]);
			changeSelect(secretModeArray[0]);
		} else if (id == R.id.ssl) {
			secret_mail.setText(secretModeArray[1]);
			changeSelect(secretModeArray[1]);
		} else if (id == R.id.tls) {
			secret_mail.setText(secretModeArray[2]);
			changeSelect(secretModeArray[2]);
		} else if (id == R.id.seniorlayout) {

			// Each tap flips isopen, showing or hiding the port and encryption rows and switching
			// the label text.
			if (!isopen) {
				isopen = true;
				portlayout.setVisibility(View.VISIBLE);
				encrylayout.setVisibility(View.VISIBLE);
				seniorlayout.setText(R.string.alarmemail_high);
			} else {
				isopen = false;
				portlayout.setVisibility(View.GONE);
				encrylayout.setVisibility(View.GONE);
				seniorlayout.setText(R.string.alarmemail_high_open);
			}
		} else if (id == R.id.plus_tomail) {
			Intent intent = new Intent(this, JVTOmailActivity.class);

			// Receivers go out as addressee1–4 and come back in onActivityResult under the same
			// keys; the request code 1 is not checked there.
			intent.putExtra("addressee1", acReceiver0);
			intent.putExtra("addressee2", acReceiver1);
			intent.putExtra("addressee3", acReceiver2);
			intent.putExtra("addressee4", acReceiver3);

			this.startActivityForResult(intent, 1);

		} else if (id == R.id.send_testmail) {

			// Checks stop at the first failure, in this order: empty receiver, empty sender,
			// receiver format, sender format. Emptiness is tested on trimmed text but format on
			// raw text, so surrounding spaces fail verifyEmail.
			if ("".equalsIgnoreCase(tomail.getText().toString().trim())) {
				ToastUtil.show(this, getResources().getString(
						R.string.str_addressee_not_null));
			} else if ("".equalsIgnoreCase(frommail.getText().toString()
					.trim())) {
				ToastUtil.show(this, getResources().getString(
						R.string.str_frommail_not_null));
			} else if (!verifyEmail(tomail.getText().toString())) {
				ToastUtil.show(this, getResources().getString(
						R.string.str_addressee_error));
			} else if (!verifyEmail(frommail.getText().toString())) {
				ToastUtil.show(this, getResources().getString(
						R.string.str_frommail_error));
			} else {
				// Form values replace the stored fields; an empty port keeps the previous
				// acSMTPort.
				acMailSender = frommail.getText().toString();

				acSMTPServer = stmp_mail.getText().toString();

				acSMTPUser = username_mail.getText().toString();

				acSMTPPasswd = password_mail.getText().toString();

				if (!"".equals(port_mail.getText().toString())) {
					acSMTPort = Integer.valueOf(port_mail.getText().toString());
				}

				acSMTPCrypto = secret_mail.getText().toString();

				// Only slot 0 takes the tomail text; slots 1–3 are sent as last loaded or edited.
				acReceiver0 = tomail.getText().toString();

				createDialog("", true);

				// The test payload carries the mail settings and receivers only, with no alarm
				// time, delay, sound or server fields.
				String info = String
						.format("acMailSender=%s;acSMTPServer=%s;acSMTPUser=%s;acSMTPPasswd=%s;acSMTPort=%d;acSMTPCrypto=%s;acReceiver0=%s;acReceiver1=%s;acReceicer2=%s;acReciever3=%s;",
								acMailSender, acSMTPServer, acSMTPUser,
								acSMTPPasswd, acSMTPort, acSMTPCrypto,
								acReceiver0, acReceiver1, acReceiver2,
								acReceiver3);

				// Sent with arguments 7 and 1; onHandler's flag 7 branch reports the outcome.
				Jni.sendString(connectIndex, (byte) 81,
						true, 7, 1,
						info);
			}

		} else if (id == R.id.right_btn) {

			// Saving runs only the format checks; an empty receiver or sender still fails, because
			// the pattern needs at least one character before "@".
			if (!verifyEmail(tomail.getText().toString())) {
				ToastUtil.show(this, getResources().getString(
						R.string.str_addressee_error));
			} else if (!verifyEmail(frommail.getText().toString())) {
				ToastUtil.show(this, getResources().getString(
						R.string.str_frommail_error));
			} else {

				acMailSender = frommail.getText().toString();

				acSMTPServer = stmp_mail.getText().toString();

				acSMTPUser = username_mail.getText().toString();

				acSMTPPasswd = password_mail.getText().toString();

				if (!"".equals(port_mail.getText().toString())) {
					acSMTPort = Integer.valueOf(port_mail.getText().toString());
				}

				acSMTPCrypto = secret_mail.getText().toString();

				// Repeats the loaded time window, delay, sound and server fields so they return
				// unchanged next to the edited mail settings. Example: start "08:00" and end
				// "18:00" give alarmTime1=08:00-18:00.
				String info = String
						.format("alarmTime1=%s-%s;nAlarmDelay=%d;bAlarmSound=%d;acMailSender=%s;acSMTPServer=%s;acSMTPUser=%s;acSMTPPasswd=%s;vmsServerIp=%s;vmsServerPort=%d;acSMTPort=%d;acSMTPCrypto=%s;acReceiver0=%s;acReceiver1=%s;acReceicer2=%s;acReciever3=%s;",
								startTime, endTime, nAlarmDelay, bAlarmSound,
								acMailSender, acSMTPServer, acSMTPUser,
								acSMTPPasswd, vmsServerIp, vmsServerPort,
								acSMTPort, acSMTPCrypto, acReceiver0,
								acReceiver1, acReceiver2, acReceiver3);

				// Sent with arguments 7 and 2, unlike the test mail's 7 and 1.
				Jni.sendString(connectIndex, (byte) 81,
						true, 7,
						2, info);
				createDialog("", false);
				// The screen closes after five seconds through runnable, without waiting for a
				// reply.
				handler.postDelayed(runnable, 5 * 1000);
			}

		} else if (id == R.id.left_btn) {
			this.finish();
		}
	}

	/**
	 * Closes the wait dialog and the screen; the save path posts it.
	 */
	Runnable runnable = new Runnable() {

		@Override
		public void run() {
			dismissDialog();
			finish();
		}

	};

	@Override
	protected void freeMe() {
		// Blanks the stored addressee1–3 preference values.
		MySharedPreference.putString("addressee1", "");
		MySharedPreference.putString("addressee2", "");
		MySharedPreference.putString("addressee3", "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		MyLog.e("JVAlarmMailActivity", "sdfdf");

		// Only RESULT_OK with data updates the receivers; leaving JVTOmailActivity through its
		// back button sets no result, so the receivers stay unchanged.
		if (resultCode == Activity.RESULT_OK && data != null) {

			acReceiver0 = data.getExtras().getString("addressee1");
			acReceiver1 = data.getExtras().getString("addressee2");
			acReceiver2 = data.getExtras().getString("addressee3");
			acReceiver3 = data.getExtras().getString("addressee4");

			// Same display rule as onHandler: the lowest-numbered filled slot ends up in tomail,
			// and the label shows a count when two or more slots are filled.
			int count = 0;
			if (!"".equalsIgnoreCase(acReceiver3)) {
				tomail.setText(acReceiver3);
				count++;
			}

			if (!"".equalsIgnoreCase(acReceiver2)) {
				tomail.setText(acReceiver2);
				count++;
			}

			if (!"".equalsIgnoreCase(acReceiver1)) {
				tomail.setText(acReceiver1);
				count++;
			}
			if (!"".equalsIgnoreCase(acReceiver0)) {
				tomail.setText(acReceiver0);
				count++;
			}

			if (count > 1) {
				receiverTV.setText(getResources().getText(
						R.string.str_addressee)
						+ "(" + count + ")");
			} else {
				receiverTV.setText(getResources().getText(
						R.string.str_addressee));
			}
		}

	}

	/**
	 * Accepts word characters, optionally joined by "-" or ".", before "@", then a domain of
	 * letters and digits split by "." or "-" that ends in a dot and a final part. Example:
	 * "a.b@mail-host.example.com" passes, and "a@host" fails for lacking a dot.
	 */
	public static boolean verifyEmail(String email) {
		boolean matcher = true;

		Pattern pattern = Pattern
				.compile("^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$");

		Matcher mc = pattern.matcher(email);
		if (!mc.matches()) {
			matcher = false;
		} else {
			// Addresses that match the pattern but exceed 60 characters are rejected.
			if (email.length() > 60) {
				matcher = false;
			} else {
				matcher = true;
			}
		}

		return matcher;
	}
}
