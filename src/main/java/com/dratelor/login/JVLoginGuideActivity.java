/*
 * Shows the screen users see before signing in, offering login, registration, an
 * address-connection mode, a guest mode and a link to the privacy statement. Login, address mode,
 * guest and register stay blocked with a toast until the agreement checkbox sets
 * CloudseeClauseAgreed. clauseAgreed and clauseDisagreed restyle the buttons to match that flag.
 * Views are filled by ButterKnife.bind in onCreate, so the click handlers and styling helpers
 * depend on that call having run. The screen closes on a matching EventBus ComponentEvent or on a
 * double back press, which runs the app exit logic and then kills the process in onDestroy.
 */
package com.dratelor.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Process;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.draneto.CloudSee.customer.R;
import com.draneto.CloudSee.customer.R2;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.JVCheckBox;
import com.dratelor.bean.ComponentEvent;
import com.dratelor.commons.ConfigUtil;
import com.dratelor.commons.DeviceSettingsUtil;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.commons.OldDataConvertUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.main.AppUpdateAdapter;
import com.dratelor.modularization.MainApplicationLogic;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.utils.LanguageUtils;
import com.dratelor.web.JVWebViewNativeActivity;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录页
 *
 */
public class JVLoginGuideActivity extends Activity {


    @BindView(R.id.iv_logo)
    ImageView mLogo;
    @BindView(R.id.iv_logo_zh)
    ImageView mLogoZh;

    @BindView(R.id.videoView)
    VideoView mVideoView;

    private TextView btnReg;

    @BindView(R2.id.btn_ipordomain)
    Button mIpOrDomainBtn;

    /**
     * Handles every bound button by id. Each destination intent carries
     * FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing instance of the target activity in the task
     * is brought forward instead of a second one being started.
     */
    @OnClick({R2.id.btn_login, R2.id.btn_register, R2.id.btn_ipordomain, R2.id.btn_guest, R2.id.btn_cloudsee_clause})

    public void doClick(View v) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        int id = v.getId();
        if (id == R.id.btn_login) {
            // Login, address mode, guest and register each return early with a toast while the
            // clause is unagreed; only the privacy link works before agreement.
            if (!CloudseeClauseAgreed) {
                ToastUtil.show(JVLoginGuideActivity.this, R.string.cloudsee_private_statment_agree_first);
                return;
            }
            intent.setClass(this, JVLoginActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn_ipordomain) {
            if (!CloudseeClauseAgreed) {
                ToastUtil.show(JVLoginGuideActivity.this, R.string.cloudsee_private_statment_agree_first);
                return;
            }
            intent.setClass(this, JVGuestActivity.class);
            intent.putExtra("mode", JVGuestActivity.DEVICE_CONN);
            startActivity(intent);
        } else if (id == R.id.btn_guest) {
            // 游客模式
            if (!CloudseeClauseAgreed) {
                ToastUtil.show(JVLoginGuideActivity.this, R.string.cloudsee_private_statment_agree_first);
                return;
            }
            // With the guest flag set, stored guest data reported by OldDataConvertUtil leads to
            // the dialog; otherwise the guest activity opens in device-connection mode. Without
            // the flag, guest mode is started through the local router.
            if (OEMConsts.BOOLEAN_HIDDEN_GUEST) {
                boolean isGuest = OldDataConvertUtil.isExistGuestData();
                if (isGuest) {
                    showGuestDialog();
                } else {
                    intent.setClass(this, JVGuestActivity.class);
                    intent.putExtra("mode", JVGuestActivity.DEVICE_CONN);
                    startActivity(intent);
                }
            } else {
                try {
                    // A routing failure is only printed; the preference write and finish below run
                    // either way.
                    LocalRouter.getInstance(MaApplication.getMaApplication()).route(this,
                            RouterRequest.obtain(this)
                                    .provider("guest")
                                    .action("start"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MySharedPreference.putBoolean("guest_login_state", true);
                finish();
            }
        } else if (id == R.id.btn_register) {
            if (!CloudseeClauseAgreed) {
                ToastUtil.show(JVLoginGuideActivity.this, R.string.cloudsee_private_statment_agree_first);
                return;
            }
            intent.setClass(this, JVRegisterActivity.class);
            startActivity(intent);
        } else if (id == R.id.btn_cloudsee_clause) {
            /* 跳转Cloudsee隐私声明页 */
            Intent intent2 = new Intent();
            intent2.setClass(this, JVWebViewNativeActivity.class);
            // Each language case fills the same url extra key, and titleResId below supplies the
            // page title; a language with no case falls to default.
            int language = ConfigUtil.getLanguage();
            switch (language) {
                case AppConsts.LANGUAGE_EN: {
                    intent2.putExtra("url", "https://www.vendor.example/privacy_and_cookies.html");
                }
                break;
                case AppConsts.LANGUAGE_ZHTW: {
                    intent2.putExtra("url", "https://www.vendor.example/privacy_and_cookies.html");
                }
                break;
                case AppConsts.LANGUAGE_DE: {
                    intent2.putExtra("url", "https://www.vendor.example/privacy_and_cookies.html");
                }
                break;

                default: {
                    intent2.putExtra("url", "https://www.vendor.example/privacy_and_cookies.html");
                }
                break;
            }
            intent2.putExtra("titleResId", R.string.about_base_serverdeal);
            startActivity(intent2);
        }
    }

    /**
     * A long press on the guest button opens guest mode through the router only when the guest
     * flag is set. Returning true in every case consumes the press, so Android does not also
     * deliver a click for it.
     */
    @OnLongClick(R2.id.btn_guest)
    public boolean doLongClick(View v) {
        boolean isHiddenGuest = OEMConsts.BOOLEAN_HIDDEN_GUEST;
        if (!isHiddenGuest) {
            return true;
        }
        if (v.getId() == R.id.btn_guest) {
            try {
                LocalRouter.getInstance(MaApplication.getMaApplication()).route(this,
                        RouterRequest.obtain(this)
                                .provider("guest")
                                .action("start"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            MySharedPreference.putBoolean("guest_login_state", true);
            finish();
        }
        return true;
    }

    @BindView(R2.id.content)
    View mContent;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 means the first press
     * always counts as more than 2000 ms after it.
     */
    private long exitTime = 0;

    @BindView(R2.id.btn_login)
    TextView btnLogin;

    @BindView(R2.id.checkbox_agree)
    JVCheckBox checkboxAgree;

    @BindView(R2.id.btn_cloudsee_clause)
    TextView btnCloudseeClause;

    @BindView(R.id.txt_agree)
    TextView tvAgree;

    @BindView(R2.id.btn_guest)
    Button mGuestBtn;

    /**
     * This is the gate checked by doClick. It starts false on each creation, and only the checkbox
     * listener changes it.
     */
    private boolean CloudseeClauseAgreed = false;
    /**
     * Set when a second back press starts the app exit. It blocks repeat exits and tells onDestroy
     * to kill the process.
     */
    private boolean isKillProcess;

    private int mCurrentLan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(R.layout.activity_login_guide);
        ImmersionBar.with(this)
                .statusBarColor(com.draneto.CloudSee.play.R.color.transparent)
                .fitsSystemWindows(false)
                .fullScreen(true)
                .statusBarDarkFont(true)
                .navigationBarEnable(false)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
        // Binding must happen before any use of the bound fields below. btnReg is not a bound
        // field, so it is found by hand afterwards.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        btnReg = this.findViewById(R.id.btn_register);

        mCurrentLan = AppConsts.CURRENT_LAN;
        MyLog.e("登录页", "当前系统语言mCurrentLan:" + mCurrentLan);
        // Logs the JV_AD_OPEN preference, which reads as true when the key is absent.
        MyLog.e("登录页", "当前系统语言isAdOpen:" + MySharedPreference.getBoolean("JV_AD_OPEN", true));

        // The logo and a static background are shown and the video is hidden. While the video
        // stays gone, the lifecycle methods below skip playback control.
        mLogo.setVisibility(View.VISIBLE);
        mVideoView.setVisibility(View.GONE);
        // 默认使用背景图
        mContent.setBackgroundResource(R.drawable.ic_login_guide_new);

        if (!OEMConsts.BOOLEAN_HIDDEN_GUEST) {
            // 游客模式
            mGuestBtn.setVisibility(View.GONE);
        } else {
            mGuestBtn.setVisibility(View.GONE);
        }

        // Resetting to unagreed here, after bind and the btnReg lookup, ensures the styling helper
        // finds every view it recolors.
        CloudseeClauseAgreed = false;
        clauseDisagreed();
        checkboxAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener toggles the box itself and then reads the new state. This keeps the
                // flag and the button styling in step with what the checkbox shows.
                checkboxAgree.toggle();
                if (checkboxAgree.isChecked()) {
                    CloudseeClauseAgreed = true;
                    clauseAgreed();
                } else {
                    CloudseeClauseAgreed = false;
                    clauseDisagreed();
                }
            }
        });
        initKoUI();

    }

    /**
     * For Korean only, the clause link is anchored right of the checkbox and the agree text right
     * of the link, so the link comes before the agree text on screen.
     */
    private void initKoUI() {
        if (LanguageUtils.isKoreanLanguage()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnCloudseeClause.getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF, checkboxAgree.getId());
            btnCloudseeClause.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) tvAgree.getLayoutParams();
            layoutParams1.addRule(RelativeLayout.RIGHT_OF, btnCloudseeClause.getId());
            tvAgree.setLayoutParams(layoutParams1);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Requests for the audio service are answered from the application context, so an
        // AudioManager obtained through this activity does not reference it. All other services
        // pass through unchanged.
        Context contextWrapper = new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                // 音频服务取自应用上下文
                if ("audio".equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }

                return super.getSystemService(name);
            }
        };

        super.attachBaseContext(contextWrapper);
    }

    @Override
    public Resources getResources() {
        // Every call pushes a default Configuration into the shared resources. Fields that
        // setToDefaults defines, such as a font scale of 1, replace the current values before any
        // color or string is read.
        Resources resources = super.getResources();

        Configuration newConfig = new Configuration();
        newConfig.setToDefaults();//set to default
        resources.updateConfiguration(newConfig, resources.getDisplayMetrics());

        return resources;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Playback is touched only while the video view is visible; when it is gone, resume, pause
        // and stop skip it.
        if (mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mVideoView.getVisibility() == View.VISIBLE) {
            mVideoView.stopPlayback();
        }
    }

    private void clauseAgreed() {
        // Alpha 255 draws the button backgrounds fully opaque with white text. clauseDisagreed
        // uses 100, about 39 percent opacity, with gray text.
        btnLogin.getBackground().setAlpha(255);
        mGuestBtn.getBackground().setAlpha(255);
        mIpOrDomainBtn.getBackground().setAlpha(255);
        btnLogin.setTextColor(getResources().getColor(R.color.white));
        mGuestBtn.setTextColor(getResources().getColor(R.color.white));
        mIpOrDomainBtn.setTextColor(getResources().getColor(R.color.white));
        btnReg.setTextColor(getResources().getColor(R.color.white));
    }

    private void clauseDisagreed() {
        btnLogin.getBackground().setAlpha(100);
        mGuestBtn.getBackground().setAlpha(100);
        mIpOrDomainBtn.getBackground().setAlpha(100);
        btnLogin.setTextColor(getResources().getColor(R.color.gray));
        mGuestBtn.setTextColor(getResources().getColor(R.color.gray));
        mIpOrDomainBtn.setTextColor(getResources().getColor(R.color.gray));
        btnReg.setTextColor(getResources().getColor(R.color.gray));
    }

    private void playVideo(File file) {
        // Stretches the video to fill its parent. Once the player is prepared, playback starts
        // looping, so it repeats until paused or stopped.
        mVideoView.setVideoPath(file.getPath());
        mVideoView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // 循环播放
                mp.setLooping(true);
                mp.start();
            }
        });
    }

    /**
     * Runs on the main thread. A tag of 0 whose name contains this class name closes the screen;
     * other tags or names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(ComponentEvent event) {
        switch (event.getEventTag()) {
            case 0:
                if (event.getName().contains("JVLoginGuideActivity")) {
                    finish();
                }
                break;
        }
    }

    private CustomDialog mGuestDialog;

    /**
     * Builds the dialog on first use and reuses it afterwards; a dialog already on screen is not
     * shown again.
     */
    private void showGuestDialog() {
        if (mGuestDialog == null) {
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_update, null);
            TextView tvTitle = dialogView.findViewById(R.id.tv_title);
            tvTitle.setText(getResources().getString(R.string.guest_dialog_title));

            RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recycler_view);
            recyclerView.setHasFixedSize(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            String[] noticeArray = getResources().getStringArray(R.array.array_guest_notice);
            AppUpdateAdapter adapter = new AppUpdateAdapter(noticeArray);
            recyclerView.setAdapter(adapter);

            // Agree opens the guest activity in data-move mode, and cancel only dismisses. Back
            // and outside touches cannot cancel the dialog, so one of the two buttons must be
            // pressed.
            mGuestDialog = new CustomDialog.Builder(this)
                    .setContentView(dialogView)
                    .setPositiveButton(R.string.agree, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.setClass(JVLoginGuideActivity.this, JVGuestActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intent.putExtra("mode", JVGuestActivity.DATA_MOVE);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            mGuestDialog.setCancelable(false);
            mGuestDialog.setCanceledOnTouchOutside(false);
        }
        if (!mGuestDialog.isShowing()) {
            mGuestDialog.show();
        }
    }

    @Override
    public void onBackPressed() {
        // Example: with exitTime at 10000 ms, a press at 11500 ms is 1500 ms later and exits. A
        // press at 12500 ms is 2500 ms later, so it shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            isKillProcess = false;
            ToastUtil.show(getApplicationContext(), R.string.exit);
            exitTime = System.currentTimeMillis();
        } else {
            // After the first exit starts, further presses inside the window return here, so the
            // IP deletion and the app exit run only once.
            if (isKillProcess) {
                return;
            }
            isKillProcess = true;

            MyLog.e("3Minute", "JVLoginGuideActivity:deleteAllIp");
            // Clears the stored IPs for the current device list before the app exit logic runs.
            DeviceSettingsUtil.deleteAllIp(DeviceUtil.getDeviceList());

            MainApplicationLogic.getInstance().doAppExit();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the video view drops this reference, and EventBus is unregistered to match the
        // register in onCreate.
        mVideoView = null;
        EventBus.getDefault().unregister(this);
        // Only the double-back exit sets the flag, so destroying the screen any other way leaves
        // the process alive.
        if (isKillProcess) {
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

}
