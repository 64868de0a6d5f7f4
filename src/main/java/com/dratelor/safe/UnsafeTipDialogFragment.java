/*
 * Shows a centered, content-height dialog with a five-second countdown, and exits the process when
 * the count ends or the exit area is tapped. initView fills in the first text and starts the
 * timer, whose ticks update the label once per second.
 */
package com.dratelor.safe;

import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.dratelor.play.common.R;
import com.dratelor.usercenter.BaseDialogFragment;

/**
 * 检测到不安全行为，提示5秒后退出app
 */
public class UnsafeTipDialogFragment extends BaseDialogFragment {

	private TextView tv_count;
	private LinearLayout layout_exit;

	@Override
	protected View createView(LayoutInflater inflater) {
		return inflater.inflate(R.layout.dialog_unsafe_tip, null);
	}

	@Override
	protected void initView(View view) {

		tv_count = (TextView) view.findViewById(R.id.tv_count);
		tv_count.setText(getResources().getString(R.string.exit_second, "5"));

		layout_exit = (LinearLayout) view.findViewById(R.id.layout_exit);
		layout_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				System.exit(0);
			}
		});

		countDownTimer.start();
	}

	@Override
	protected int setDialogWidth(DisplayMetrics outMetrics) {
		return super.setDialogWidth(outMetrics);
	}

	@Override
	protected int setDialogGravity() {
		return Gravity.CENTER;
	}

	@Override
	protected int setDialogHeight(DisplayMetrics outMetrics) {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	@Override
	public int show(FragmentTransaction transaction, String tag) {
		return super.show(transaction, tag);
	}

	/**
	 * Five seconds in total with one tick per second. The timer is built with the fragment and
	 * started from initView, and no code here cancels it.
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(5000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			// A dismissed or recreated dialog shows no count, but the countdown still ends in exit.
			if (!isAdded()) {
				return;
			}
			// millisUntilFinished is truncated, so a value just under 5000 shows 4. Because the
			// first tick comes at start, the label moves from the initial 5 to 4 almost at once.
			String show = String.valueOf(((int) (millisUntilFinished / 1000)));
			tv_count.setText(String.format(getResources().getString(R.string.exit_second), show));
		}

		@Override
		public void onFinish() {

			// 退出 app
			if (isAdded()) {
				dismiss();
			}
			System.exit(0);
		}
	};

}
