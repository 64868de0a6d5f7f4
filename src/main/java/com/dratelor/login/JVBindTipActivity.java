/*
 * Tells the user that the third-party account from the intent is not yet bound, showing the
 * platform's icon and text. It offers binding to an existing account or registering a new one, and
 * both buttons start the next screen with the same platformType and openId extras. The screen
 * registers with EventBus in initSettings and unregisters in freeMe. It stays open under the next
 * screen until a tag-0 event naming JVLoginGuideActivity arrives, which JVBindAccountActivity
 * posts after a successful bind.
 */
package com.dratelor.login;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseAppUpdateActivity;
import com.dratelor.base.utils.ScreenUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.ComponentEvent;
import com.dratelor.commons.ConfigUtil;
import com.dratelor.consts.AppConsts;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提示当前三方账号还未绑定
 */
public class JVBindTipActivity extends BaseAppUpdateActivity {

    private static final String TAG = "JVBindTipActivity";

    @BindView(R.id.iv_platform)
    ImageView mIvPlatform;

    @BindView(R.id.tv_bind_tip)
    TextView mTvBindTip;

    /**
     * Starts at 1 and is overwritten from the intent, which also defaults to 1.
     */
    private int mPlatformType = 1;
    private TopBarLayout mTopBarView;

    @Override
    protected void initSettings() {
        this.mPlatformType = this.getIntent().getIntExtra("platformType", 1);
        // Paired with unregister in freeMe; handleEventBus receives events only while registered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initUi() {
        this.setContentView(R.layout.activity_bind_tip);
        ButterKnife.bind(this);
        //初始化topBar
        mTopBarView = getTopBarView();
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.bind_account, this);
        if (ConfigUtil.getLanguage() != AppConsts.LANGUAGE_ZH && ConfigUtil.getLanguage() != AppConsts.LANGUAGE_ZHTW) {
            float textSize = getResources().getDimension(R.dimen.text_size_14);
            mTopBarView.setRightTextSize(ScreenUtil.px2dip((int) textSize));
        }
        // Types other than 1 and 2 keep the icon and text from the layout.
        if (this.mPlatformType == 1) {
            this.mIvPlatform.setImageResource(R.drawable.ic_bind_wechat);
            // bind_tip takes the platform name as its format argument.
            this.mTvBindTip.setText(this.getString(R.string.bind_tip, this.getString(R.string.wechat)));
        } else if (this.mPlatformType == 2) {
            this.mIvPlatform.setImageResource(R.drawable.ic_bind_qq);
            this.mTvBindTip.setText(this.getString(R.string.bind_tip, this.getString(R.string.qq)));
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left_btn) {
            onBackPressed();
        }
    }

    @OnClick({ R.id.btn_bind, R.id.btn_register })
    public void doClick(View view) {
        int i = view.getId();
        if (i == R.id.btn_bind) {
            Intent intent = new Intent(JVBindTipActivity.this, JVBindAccountActivity.class);
            intent.putExtra("platformType", this.mPlatformType);
            // openId is read from this screen's own intent on each click and passed on unchanged;
            // no copy is kept here.
            intent.putExtra("openId", this.getIntent().getStringExtra("openId"));
            JVBindTipActivity.this.startActivity(intent);
        } else if (i == R.id.btn_register) {
            Intent intent = new Intent(JVBindTipActivity.this, JVRegisterRegistActivity.class);
            intent.putExtra("platformType", this.mPlatformType);
            intent.putExtra("openId", this.getIntent().getStringExtra("openId"));
            JVBindTipActivity.this.startActivity(intent);
        }
    }

    @Override
    protected void freeMe() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread, so finish is called there; contains, not equals, so any name that
     * includes the string matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(ComponentEvent event) {
        switch (event.getEventTag()) {
            case 0:
                if (event.getName().contains("JVLoginGuideActivity")) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

}
