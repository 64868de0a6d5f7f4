/*
 * Background thread that ticks every step milliseconds until duration has passed, reporting each
 * tick and then the timeout to listeners. run posts messages to a Handler created with the
 * constructing thread's Looper, so the callbacks run on that thread, which therefore needs a
 * Looper. Interrupting the thread ends the loop without a timeout callback.
 */
package com.dratelor.usercenter;

import android.os.Handler;
import android.os.Message;

import com.dratelor.base.utils.MyLog;

public class CountDown extends Thread {
	private int duration;
	/**
	 * Tick interval in milliseconds; only the three-argument constructor raises values below 10 to
	 * 10, while setstep stores the value as given.
	 */
	private int step = 1000;
	private String name;
	private onTimeContinueListener cont;
	private OnTimeoutListener out;
	public boolean isRunning;


	public static interface OnTimeoutListener {
		public void onTimeout();
	}
	
	public static interface onTimeContinueListener
	{
		public void onTime(int remain);
	}
	
	public void setOnTimeOutListener(OnTimeoutListener out)
	{
		this.out = out;
	}
	
	public void setOnTimeContinueListener(onTimeContinueListener cont)
	{
		this.cont = cont;
	}
		

	private int currentMillis;
	private static final int COUNTDOWN_CONTINUE = 0;
	private static final int COUNTDOWN_TIMEOUT = 1;

	/**
	 * Handler to handle messages sent from the countdown thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case COUNTDOWN_CONTINUE:
				if(cont != null)
				{
					// Converts elapsed ticks into remaining ticks: with duration 5000 and step
					// 1000, cd runs from 0 to 5, so onTime receives 5 down to 0.
					cont.onTime(duration/step - msg.getData().getInt("cd"));
				}
				break;
			case COUNTDOWN_TIMEOUT:
				if(out != null)
				{
					out.onTimeout();
					interrupted();
					MyLog.e("test", " count over ");
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	public CountDown(int duration) {
		this.duration = duration;
	}

	public CountDown(int duration, String name) {
		this.duration = duration;
		this.name = name;
		this.setName(name);
	}

	public CountDown(int duration, int step, String name) {
		this.duration = duration;
		this.name = name;
		if (step < 10) {
			step = 10;
		}
		this.step = step;
		this.setName(name);
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public long getDuration() {
		return this.duration;
	}

	public void setstep(int step) {
		this.step = step;
	}

	public int getstep() {
		return this.step;
	}

	public void run() {
		isRunning = true;
		// The <= bound sends one extra tick when currentMillis equals duration, and the timeout
		// message follows one step after it.
		while (currentMillis <= duration) {
			Message msg = Message.obtain();
			msg.what = COUNTDOWN_CONTINUE;
			msg.getData().putInt("cd", currentMillis/step);
			handler.sendMessage(msg);
			try {
				sleep(step);
				currentMillis += step;
			} catch (InterruptedException e) {
				e.printStackTrace();
				currentMillis = 0;
				isRunning = false;
				return;
			}
		}
		currentMillis = 0;
		handler.sendEmptyMessage(COUNTDOWN_TIMEOUT);
		super.run();
		isRunning = false;
	}

}
