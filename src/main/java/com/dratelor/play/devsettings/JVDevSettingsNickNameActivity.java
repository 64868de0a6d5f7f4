/*
 * Asks the user for a nickname for a device named by guid and type and hands it back to the
 * caller. initSettings reads guid and type, and initUi routes the top bar and the finish button
 * through one listener. On finish, the trimmed text must be non-empty and pass RegularUtil's
 * check; a valid name is returned with guid and type under WHAT_SET_TDEV_NICKNAME_RES. Both back
 * paths return WHAT_SET_TDEV_NICKNAME_NORES with no data.
 */
package com.dratelor.play.devsettings;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.draneto.CloudSee.play.R;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.play.tools.RegularUtil;

public class JVDevSettingsNickNameActivity extends DevSettingsBaseActivity {
	private TopBarLayout mTopBarView;
	private EditText nickNameET;
	private Button finishBtn;
	private int guid = 0;

	private int type = 0;

	@Override
	protected void freeMe() {
	}

	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {
		// Callbacks are reposted to the handler unchanged, so their handling runs on the handler's
		// thread rather than the caller's.
		handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
	}

	/**
	 * 资源初始化
	 */
	@Override
	protected void initSettings() {
		guid = getIntent().getIntExtra("guid", 0);
		type = getIntent().getIntExtra("type", 0);
	}

	/**
	 * 更新View
	 */
	@Override
	protected void initUi() {
		setContentView(R.layout.activity_set_nickname_layout);
		mTopBarView = getTopBarView();
		// The top bar gets mOnClickListener, not this activity, whose own onClick does nothing.
		mTopBarView.setTopBar(R.drawable.selector_back_icon, -1,
				R.string.add_third_alarm_dev, mOnClickListener);

		nickNameET = (EditText) findViewById(R.id.nickname_edittext);
		finishBtn = (Button) findViewById(R.id.finish);
		finishBtn.setOnClickListener(mOnClickListener);
	}

	/**
	 * 保存设置
	 */
	@Override
	protected void saveSettings() {

	}

	/**
	 * 监听初始化
	 */
	View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int id = v.getId();
			if (id == R.id.left_btn) {
				backMethod();
			} else if (id == R.id.right_btn) {
				// 右侧按钮不做处理
			} else if (id == R.id.finish) {
				// Because the text is trimmed, input made only of spaces counts as empty.
				String nickName = nickNameET.getText().toString().trim();
				if (nickName.equals("")) {
					ToastUtil.show(JVDevSettingsNickNameActivity.this, R.string.third_alarm_dev_nickname_not_null);
				} else if (!RegularUtil.checkThirdDevNickName(nickName)) {
					ToastUtil.show(JVDevSettingsNickNameActivity.this, R.string.third_alarm_dev_nickname_illegal);
				} else {
					Intent intent = new Intent();
					intent.putExtra("nickName", nickName);
					// guid and type are echoed back so the caller can tell which device the name
					// belongs to.
					intent.putExtra("guid", guid);
					intent.putExtra("type", type);
					setResult(SelfConsts.WHAT_SET_TDEV_NICKNAME_RES, intent);
					finish();
				}
			}
		}

	};

	/**
	 * System back and the top-bar back button both go through backMethod, so they return the same
	 * no-result code.
	 */
	@Override
	public void onBackPressed() {
		backMethod();
	}

	public void backMethod() {
		setResult(SelfConsts.WHAT_SET_TDEV_NICKNAME_NORES);
		finish();
	}

	@Override
	public void onHandler(int arg0, int arg1, int arg2, Object arg3) {

	}

	@Override
	public void onClick(View v) {

	}
}
