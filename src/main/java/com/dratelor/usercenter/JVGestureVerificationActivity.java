/*
 * Verifies the user's stored gesture pattern before letting them set a new one. onCreate builds
 * the top bar and the nine-point GestureLockViewGroup, loading the expected answer from
 * MySharedPreference under "user_gesture_pwd". Results arrive through gestureLockViewListener. A
 * match opens JVSetGesturePwdActivity and closes this screen, a miss or a too-short pattern
 * updates tv_gesture_error and shakes it through tipsShake, and exceeding the allowed misses
 * offers the login-password dialog. mLastTips holds the error text that the shake restores once it
 * stops.
 */
package com.dratelor.usercenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.view.GestureLockViewGroup;

public class JVGestureVerificationActivity extends BaseActivity {

    public static final int MODE_GESTURE_RECORD = 1;// 记录模式
    public static final int MODE_GESTURE_RESET = 2;// 重置模式
    public static final int MODE_GESTURE_MATCH = 3;// 验证模式

    /**
     * Passed to the lock view through setMinPoint; keep it in step with the
     * set_guesture_pwd_at_least_four message shown for COUNT_SHORT.
     */
    private static final int GESTURE_KEY_COUNT_MIN = 4;//允许设置手势密码的最小数量

    private TopBarLayout topBarLayout;
    private TextView tv_title;      // 标题

    private TextView tv_gesture_tip;    // 提示
    private TextView tv_gesture_error;  // 错误提示
    private GestureLockViewGroup mGestureLockViewGroup; // 九宫格
    private TextView tv_login_pwd_verification; // 登录密码验证
    private String mLastTips;   // 最新错误提示（用于错误抖动弹窗）
    private ObjectAnimator animator;
    private LoginPwdVerificationFragment pwdVerificationDialog; // 登录密码验证弹窗

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_j_v_gesture_verification);
        initTopBar();
        initView();
    }

    private void initView() {
        tv_gesture_tip = findViewById(R.id.tv_gesture_tip);
        tv_gesture_error = findViewById(R.id.tv_gesture_error);
        mGestureLockViewGroup = findViewById(R.id.id_gesture_LockViewGroup);
        mGestureLockViewGroup.setPadding(0,0,0,0);
        mGestureLockViewGroup.setMinPoint(GESTURE_KEY_COUNT_MIN);
        // The mode value is this class's own MODE_GESTURE_MATCH, not the listener's MODE enum.
        mGestureLockViewGroup.setMode(MODE_GESTURE_MATCH);
        mGestureLockViewGroup.setOnGestureLockViewListener(gestureLockViewListener);
        tv_gesture_tip.setText(R.string.verification_input_old_gesture);    // 设置手势提示
        // The expected pattern comes from local preferences, so it must be read under the same key
        // it was saved with.
        String answer = MySharedPreference.getString("user_gesture_pwd");
        mGestureLockViewGroup.setAnswer(answer);

        tv_login_pwd_verification = findViewById(R.id.tv_login_pwd_verification);
        tv_login_pwd_verification.setOnClickListener(this);
        // Created here so onUnmatchedExceedBoundary has a dialog to show; the manual link in
        // onClick builds a fresh instance before each show.
        pwdVerificationDialog = new LoginPwdVerificationFragment();
    }

    private void initTopBar() {
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, getResources().getString(R.string.verification_gesture), this);
            tv_title = topBarLayout.getTitleView();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // initTopBar gave the top bar this activity as its listener, so top-bar clicks arrive
            // here as well; left_btn closes the screen.
            case R.id.left_btn:
                finish();
                break;
            case R.id.tv_login_pwd_verification:    // 登录密码验证
                pwdVerificationDialog = new LoginPwdVerificationFragment();
                pwdVerificationDialog.show(getSupportFragmentManager(), "pwdVerificationDialog");
                break;
        }
    }

    /**
     * 错误回调
     * @param tryCount 错误次数
     */
    private void notMatch(int tryCount) {
        // A count of zero or less leaves the previous text and visibility unchanged, but the shake
        // below still runs on whatever tv_gesture_error currently shows.
        if (tryCount > 0) { // 已检测出错误次数
            tv_gesture_error.setVisibility(View.VISIBLE);
            mLastTips = getResources().getString(R.string.verification_error_times);
            // The count is passed as a String, so the template needs a %s placeholder; for
            // tryCount 2, "2" is inserted there, and the result is also kept in mLastTips for the
            // shake to restore.
            mLastTips = String.format(mLastTips, String.valueOf(tryCount));
            tv_gesture_error.setText(mLastTips);
        }
        tipsShake(tv_gesture_error);    // 错误提示抖动
    }

    /**
     * 错误提示抖动，结束后恢复为最新错误提示
     * @param textView
     */
    private void tipsShake(final TextView textView) {
        // Cancelling a running shake fires its onAnimationCancel, which restores mLastTips at
        // once, and then its onAnimationEnd, which schedules another restore 400 ms later.
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        animator = ObjectAnimator.ofFloat(textView, "translationX", 0f, -20f, 0f, 20f, 0f);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        // One run covers 0, -20, 0, 20, 0 pixels in 200 ms; a repeat count of 2 gives three runs,
        // about 600 ms in all, and REVERSE plays the middle run backwards.
        animator.setRepeatCount(2);
        animator.setDuration(200);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After a normal finish the text is reset to mLastTips and turned to the alarm
                // colour 400 ms later, whatever text was set just before the shake began.
                textView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        textView.setText(mLastTips);
                        textView.setTextColor(getResources().getColor(R.color.alarm));
                    }
                }, 400);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                textView.setText(mLastTips);
                textView.setTextColor(getResources().getColor(R.color.alarm));
            }
        });
        animator.start();
    }

    /**
     * 手势监听器
     */
    private GestureLockViewGroup.OnGestureLockViewListener gestureLockViewListener = new GestureLockViewGroup.OnGestureLockViewListener() {

        @Override
        public void onBlockSelected(int cId) {
        }

        @Override
        public void onGestureEvent(MotionEvent ev) {
        }

        @Override
        public void onUnmatchedExceedBoundary() {
            Log.i("验证手势", "onUnmatchedExceedBoundary");

            // The text is copied into mLastTips so that later shakes keep showing this hint
            // instead of an older try count.
            tv_gesture_error.setText(getResources().getString(R.string.verification_error_with_login_tip)); // 显示忘记手势密码提示
            mLastTips = tv_gesture_error.getText().toString();
            // 登录密码验证
            pwdVerificationDialog.show(getSupportFragmentManager(), "pwdVerificationDialog");
        }

        @Override
        public void onModeReturn(GestureLockViewGroup.MODE state,
                                 int tryTimes) {
            Log.i("验证手势", "结果：" + state + " 尝试次数：" + tryTimes);
            switch (state) {
                case COUNT_SHORT:   //过短
                    tv_gesture_error.setText(R.string.set_guesture_pwd_at_least_four);
                    tv_gesture_error.setVisibility(View.VISIBLE);
                    tipsShake(tv_gesture_error);
                    break;
                case MATCH_YES: //验证成功
                    // finish keeps the verification step off the back stack once the setting
                    // screen opens.
                    startActivity(new Intent(JVGestureVerificationActivity.this, JVSetGesturePwdActivity.class));
                    finish();
                    break;
                case MATCH_NO:  // 输入不匹配
                    notMatch(tryTimes);
                    break;
                // Handled the same way as MATCH_NO, through notMatch with the reported try count.
                case RESET_NOT_MATCH://  手势重置时不匹配
                    notMatch(tryTimes);
                    break;
            }
        }

        @Override
        public void onKeyReturn(String array) {
        }
    };

    /**
     * These BaseActivity hooks are left empty; this activity does all its setup in onCreate.
     */
    @Override
    protected void initSettings() {}

    @Override
    protected void initUi() {}

    @Override
    protected void freeMe() {}

    @Override
    protected void saveSettings() {}
}
