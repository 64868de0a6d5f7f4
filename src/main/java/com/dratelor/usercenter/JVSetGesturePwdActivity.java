/*
 * Lets the user draw a gesture twice and saves it once both drawings agree. The
 * GestureLockViewGroup runs in record mode and reports each outcome through onModeReturn. It also
 * hands back the drawn key through onKeyReturn, which is held in saveKey until the record
 * succeeds. Every exit sets a boolean "result" extra: true on success, false on back or cancel.
 * When launched with "from" set to "main", a ResetGestureEvent with the same flag is also posted.
 * Error tips shake through one shared animator, and mLastTips and mRestoreTips put the tip text
 * back after each shake.
 */
package com.dratelor.usercenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.ResetGestureEvent;
import com.dratelor.utils.ToastUtil;
import com.dratelor.view.GestureLockViewGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 设置手势界面
 */
public class JVSetGesturePwdActivity extends BaseActivity {

    /**
     * Of these three mode values, only MODE_GESTURE_RECORD is used in this class.
     */
    public static final int MODE_GESTURE_RECORD = 1;//记录手势模式

    public static final int MODE_GESTURE_RESET = 2;//重置手势

    public static final int MODE_GESTURE_MATCH = 3;//验证手势

    /**
     * Used as the result code on every exit path, whether the gesture was saved or not.
     */
    public static final int SET_GESTURE_PWD_RESULT = 1002;

    private TextView tv_gesture_tip;//手势提示文字

    private static final int GESTURE_KEY_COUNT_MIN = 4; //手势密码点数下限

    private String saveKey; //保存手势密码

    private GestureLockViewGroup mGestureLockViewGroup; //包含所有手势密码点的ViewGroup

    private ObjectAnimator animator;

    /**
     * Tip text to show again after a shake; it is set before each call to tipsShake.
     */
    private String mLastTips;

    /**
     * Delayed restore posted on the tip view when a shake ends; it is kept so dealWithRecordAgain
     * can remove it.
     */
    private Runnable mRestoreTips;
    
    private String from;
    
    private TextView tv_title;

    // 顶部导航
    private TopBarLayout topBarLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jv_set_gesture_pwd);
        from = this.getIntent().getStringExtra("from");
        // initTopBar must run before initView, because initView writes the title through tv_title,
        // which only initTopBar assigns.
        initTopBar();
        initView();

    }


    private void initView() {
        tv_gesture_tip = (TextView) findViewById(R.id.tv_gesture_tip);
        mGestureLockViewGroup = (GestureLockViewGroup) findViewById(R.id.id_gesture_LockViewGroup);
        mGestureLockViewGroup.setMinPoint(GESTURE_KEY_COUNT_MIN); //最少长度
        mGestureLockViewGroup.setMode(MODE_GESTURE_RECORD); //记录模式
        mGestureLockViewGroup.setOnGestureLockViewListener(gestureLockViewListener); //手势密码监听
        tv_title.setText(getResources().getString(R.string.set_guesture_pwd));
        tv_gesture_tip.setText(R.string.set_guesture_pwd_at_least_four);
    }

    @Override
    protected void initSettings() {

    }

    @Override
    protected void initUi() {

    }

    private void initTopBar() {
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, getResources().getString(R.string.set_guesture_pwd), this);
            tv_title = topBarLayout.getTitleView();
        }

    }

    @Override
    public void onClick(View which) {
        switch (which.getId()) {
            case R.id.left_btn:
                Intent intent = new Intent();
                intent.putExtra("result", false);
                // The result code is always SET_GESTURE_PWD_RESULT, so callers must read the
                // boolean "result" extra to tell success from cancel.
                setResult(SET_GESTURE_PWD_RESULT, intent);
                // The event is posted only when the launching intent passed "from" equal to
                // "main"; other callers rely on the activity result alone.
                if(!TextUtils.isEmpty(from)&&TextUtils.equals(from, "main"))
                {
                	ResetGestureEvent event = new ResetGestureEvent();
                	event.setSuccess(false);
                	EventBus.getDefault().post(event);
                }
                finish();
                break;
        }
    }

    private GestureLockViewGroup.OnGestureLockViewListener gestureLockViewListener = new GestureLockViewGroup.OnGestureLockViewListener() {
        @Override
        public void onBlockSelected(int cId) {
            //当选中点时的回调
        }

        @Override
        public void onGestureEvent(MotionEvent motionEvent) {
            //手指划动时的回调
        }

        @Override
        public void onUnmatchedExceedBoundary() {
            //若超过边界时的回调
        }

        // Only the four record outcomes change the screen; the reset and match outcomes are only
        // logged, since the view is put in record mode.
        @Override
        public void onModeReturn(GestureLockViewGroup.MODE mode, int currentMode) {
            //currentMode为 当前模式
            switch (mode) {
                case COUNT_SHORT:
                    Log.i("设置手势", "COUNT_SHORT");//选择点个数小于最小数
                    dealWithCountShort();
                    break;
                case RECORD_AGAIN:
                    Log.i("设置手势", "RECORD_AGAIN");//单次记录完成，需再次记录
                    dealWithRecordAgain();
                    break;
                case RECORD_SUCCEED:
                    Log.i("设置手势", "RECORD_SUCCEED");//两次记录密码一致，密码设置完成
                    dealWithRecordSucceed();
                    break;
                case RECORD_FAIL:
                    Log.i("设置手势", "RECORD_FAIL");//两次记录密码不一致
                    dealWithRecordFail();
                    break;
                case RESET_MATCH:
                    Log.i("设置手势", "RESET_MATCH");//原密码匹配成功
                    break;
                case RESET_NOT_MATCH:
                    Log.i("设置手势", "RESET_NOT_MATCH");//原密码不匹配
                    break;
                case MATCH_YES:
                    Log.i("设置手势", "MATCH_YES");//密码匹配成功
                    break;
                case MATCH_NO:
                    Log.i("设置手势", "MATCH_NO");//密码匹配失败
                    break;
            }
        }

        // Keeps the latest key the view reports; dealWithRecordSucceed stores it only if it is
        // non-empty.
        @Override
        public void onKeyReturn(String result) {
            //手势操作完成后，密码保存的回调
            saveKey = result;
        }
    };

    /**
     * 密码匹配成功，密码设置完成
     */
    private void dealWithRecordSucceed() {
        ToastUtil.show(JVSetGesturePwdActivity.this, getResources().getString(R.string.devset_success)); //设置成功
        Intent intent = new Intent();
        intent.putExtra("result", true);
        setResult(SET_GESTURE_PWD_RESULT, intent);
        // An empty saveKey skips storage, yet the result is still reported as true.
        if (!TextUtils.isEmpty(saveKey)) {
        	GestureUtil.setGesture(saveKey);
        }
        if(!TextUtils.isEmpty(from)&&TextUtils.equals(from, "main"))
        {
        	ResetGestureEvent event = new ResetGestureEvent();
        	event.setSuccess(true);
        	EventBus.getDefault().post(event);
        }
        finish();
    }

    /**
     * 两次密码不一致，重新记录密码
     */
    private void dealWithRecordFail() {
        tv_gesture_tip.setTextColor(getResources().getColor(R.color.alarm));
        tv_gesture_tip.setText(R.string.set_guesture_pwd_input_second_not_same);
        // Stored so the mismatch message comes back, in the alarm color, after the shake.
        mLastTips = getResources().getString(R.string.set_guesture_pwd_input_second_not_same);
        tipsShake(tv_gesture_tip);
    }

    /**
     * 单次记录完成，再次输入密码
     */
    private void dealWithRecordAgain() {
        // Listeners are removed before end() so the end callback does not post a restore that
        // would overwrite the new prompt; removeCallbacks then drops any restore already posted.
        if (animator != null) {
            animator.removeAllListeners();
            animator.end();
        }
        tv_gesture_tip.removeCallbacks(mRestoreTips);
        tv_gesture_tip.setTextColor(getResources().getColor(R.color.text));
        tv_gesture_tip.setText(R.string.set_guesture_pwd_input_again);
    }

    /**
     * 手势密码点密码点小于最小数
     */
    private void dealWithCountShort() {
        // Captures the tip now shown, so after the shake the same text comes back, still in red.
        mLastTips = tv_gesture_tip.getText().toString();
        tv_gesture_tip.setTextColor(getResources().getColor(R.color.alarm));
        tipsShake(tv_gesture_tip);
    }

    /**
     * 密码错误动画
     *
     * @param view
     */
    private void tipsShake(final TextView view) {
        // Cancelling fires the old listener's onAnimationCancel, which puts mLastTips back at
        // once, before the new shake starts.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // One cycle moves 0 to -20 to 0 to 20 to 0 px in 200 ms; with repeat count 2 it plays
        // three times, 600 ms, and the restore then runs 400 ms later, about 1 s after the start.
        animator = ObjectAnimator.ofFloat(view, "translationX", 0f, -20, 0f, 20, 0f);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setRepeatCount(2);
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mRestoreTips = new Runnable() {
                    @Override
                    public void run() {
                        view.setText(mLastTips);
                        view.setTextColor(getResources().getColor(R.color.alarm));
                    }
                };
                view.postDelayed(mRestoreTips, 400);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                view.setText(mLastTips);
                view.setTextColor(getResources().getColor(R.color.alarm));
            }
        });
        animator.start();
    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected void saveSettings() {

    }


 	/**
 	 * Mirrors the top-bar back button: the result is false, and a failure event is posted when the
 	 * screen was opened from main.
 	 */
 	@Override
 	public void onBackPressed() 
 	{
 		Intent intent = new Intent();
		intent.putExtra("result", false);
		setResult(SET_GESTURE_PWD_RESULT, intent);
		if (!TextUtils.isEmpty(from) && TextUtils.equals(from, "main")) {
			ResetGestureEvent event = new ResetGestureEvent();
			event.setSuccess(false);
			EventBus.getDefault().post(event);
		}
		finish();
 	}


}
