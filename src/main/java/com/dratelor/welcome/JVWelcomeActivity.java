/*
 * Shows the splash screen, asks for runtime permissions, prepares app folders and the cloud SDK,
 * then sends the user to the guide, login, guest or main screen. initUi sets up the views and
 * listeners, reads first-open state and calls checkPermission. Once the permissions are held,
 * doNormalTask starts the background setup and arms the jump. The canJumpImmediately flag, shared
 * with onResume and onPause, lets the JUMP_TAG message go out only while the activity is in the
 * foreground. On that message onHandler either shows the area chooser, whose pick returns through
 * onActivityResult and the enter button, or calls jump directly.
 */
package com.dratelor.welcome;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.CommonPermissionUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.SuperFileUtils;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.bean.Country;
import com.dratelor.commons.AccountUtils;
import com.dratelor.commons.AppStateUtil;
import com.dratelor.commons.ConfigUtil;
import com.dratelor.commons.FileUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.login.JVLoginGuideActivity;
import com.dratelor.main.JVMainActivity;
import com.dratelor.person.consts.OEMConsts;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * app欢迎页
 *
 */
public class JVWelcomeActivity extends BaseActivity {

    private final String TAG = JVWelcomeActivity.class.getSimpleName();

    /**
     * What-code of the message that triggers the jump; freeMe removes pending messages with this
     * same code.
     */
    private final int JUMP_TAG = 1;
    private static final int RC_PERM = 123;
    /**
     * 默认开屏时间
     */
    private final int DEFAULT_JUMP_TIME = 5000;
    /**
     * Two-step gate between doNormalTask and onResume: whichever of them reaches jumpWhenCanClick
     * first only sets it, and the second one sends the jump message. onPause clears it so no jump
     * is sent while the activity is in the background.
     */
    public boolean canJumpImmediately = false;
    private long mAdStartTime;
    /**
     * 是否首次打开app
     */
    private boolean isFirstOpen;
    @BindView(R.id.splash_container)
    ViewGroup mSplashContainer;
    /**
     * 引导页底部icon区域
     */
    @BindView(R.id.splash_bottom)
    RelativeLayout mSplashBottom;
    @BindView(R.id.llyt_vip)
    LinearLayout mVipLyt;
    @BindView(R.id.tv_vip)
    TextView mVipTitle;
    @BindView(R.id.tv_vip_summary)
    TextView mVipSummary;
    /**
     * 版权信息
     */
    @BindView(R.id.tv_copyright)
    TextView mCopyright;
    @BindView(R.id.iv_splash)
    ImageView mSplashView;
    @BindView(R.id.welcome_layout)
    LinearLayout welcomeLayout;
    @BindView(R.id.area_choose_layout)
    LinearLayout areaChooseLayout;
    @BindView(R.id.select_area)
    TextView selectAreaTV;
    @BindView(R.id.select_layout)
    LinearLayout selectLayout;
    @BindView(R.id.enter_app)
    Button enterAppBtn;

    /**
     * Area picked on the area screen; stays null until onActivityResult receives it, and the enter
     * button refuses to continue while it is null.
     */
    private Country mCountry;
    private static final int TIME_OUT_ERROR = 404;

    static {
        // Loads both native libraries when the class is first initialised; if either one is
        // missing, class loading fails with UnsatisfiedLinkError before any screen code runs.
        System.loadLibrary("nplayer");
        System.loadLibrary("play");
    }

    /**
     * 版权信息
     */
    private void setCopyright() {
        Calendar calendar = Calendar.getInstance();
        mCopyright.setText(getResources().getString(R.string.app_copyright,calendar.get(Calendar.YEAR)));
    }

    /**
     * App其他任务初始化
     */
    private void doReInit() {
        AppStateUtil.getInstance().init();
        // Read after init so that later calls to jump and setDefaultValue see the first-open
        // state.
        isFirstOpen = AppStateUtil.getInstance().isFirstOpen();
    }

    /**
     * 设置默认值
     */
    private void setDefaultValue() {
        // Runs off the main thread so folder creation and the video copy do not block the splash
        // screen.
        BackgroundHandler.execute(new Runnable() {
            @Override
            public void run() {
                // 1.应用文件夹创建
                FileUtil.createAllFolder();
                MyLog.v(TAG, "App folder create finish.");
                // 2.应用引导页视频创建
                if (isFirstOpen) {
                    File guideVideo = getFileStreamPath("login_guide_video.mp4");
                    if (!guideVideo.exists()) {
                        FileUtil.copyVideoFile();
                        MyLog.v(TAG, "video not exists, copy video file.");
                    } else {
                        // On first open an existing guide video is deleted before the copy, so the
                        // copy replaces any leftover file.
                        boolean deleteRet = guideVideo.delete();
                        FileUtil.copyVideoFile();
                        MyLog.v(TAG, "video exists, copy video file after delete. delete result:" + deleteRet);
                    }
                }
            }
        });
    }

    /**
     * 应用跳转执行
     */
    private void jump() {
        Intent it = new Intent();
        // Routing order: the guide screen on first open when the guide is enabled; otherwise the
        // guest flow; then the login guide when there is no stored token; else the main screen.
        if (isFirstOpen && OEMConsts.BOOLEAN_FIRST_GUIDE) {
            it.setClass(JVWelcomeActivity.this, JVGuidActivity.class);
        } else { // 非首次打开
            MyLog.v(TAG, "jump start.");
            boolean guestState = MySharedPreference.getBoolean("guest_login_state");
            if (guestState) {//游客状态
                try {
                    // Guest mode hands off to the router's guest provider and returns early, so
                    // this activity is not finished here and the dynamic-login preference is not
                    // set.
                    LocalRouter.getInstance(MaApplication.getMaApplication()).route(
                            JVWelcomeActivity.this,
                            RouterRequest.obtain(JVWelcomeActivity.this)
                                    .provider("guest")
                                    .action("start"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            } else {
                // An empty or missing user token means no logged-in account, so the user goes to
                // the login guide.
                if (TextUtils.isEmpty(MySharedPreference.getString("user_token"))) {
                    it.setClass(JVWelcomeActivity.this, JVLoginGuideActivity.class);
                } else {
                    AccountUtils.getInstance().init();
                    it.setClass(this, JVMainActivity.class);
                    // Push-style extras are forwarded to the main screen only when both body and
                    // type are present.
                    if (getIntent() != null
                            && getIntent().getStringExtra("body") != null
                            && getIntent().getStringExtra("type") != null ){
                        String body = getIntent().getExtras().getString("body");
                        String type = getIntent().getExtras().getString("type");
                        it.putExtra("body",body);
                        it.putExtra("type",type);
                    }
                    if (getIntent() != null && getIntent().getBundleExtra("extra") != null) {
                        it.putExtra("extra",getIntent().getBundleExtra("extra"));
                    }
                }
            }
            /**
             * 如果开启动态，设置个人意愿值，在登录的时候显示动态界面，处理只登录的情况
             */
            if (OEMConsts.BOOLEAN_MAIN_DYNAMIC) {
                // The dynamic-view preference is set only when Chinese is the configured language,
                // and it applies to the login-guide route and the main route alike.
                if (AppConsts.LANGUAGE_ZH == ConfigUtil.getLanguage()) {
                    MySharedPreference.putBoolean("isNeedLoginDynamic", true);
                }
            }
        }
        // finish follows startActivity so the splash screen leaves the back stack.
        startActivity(it);
        finish();
    }

    private void buildAd() {
        // Only arms or sends the jump through jumpWhenCanClick.
        jumpWhenCanClick();
    }

    private void jumpWhenCanClick() {
        // Example: if doNormalTask runs while the flag is false, the flag is only set to true, and
        // the next onResume then finds it true and sends JUMP_TAG. If the flag is already true,
        // the message goes out at once.
        if (canJumpImmediately) {
            handler.sendEmptyMessage(JUMP_TAG);
        } else {
            canJumpImmediately = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //这里重写返回键
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Consumes back and home presses so the user cannot leave the splash screen with them.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A true flag here means the background task already armed the jump, so it is sent now;
        // otherwise setting the flag lets the task send it as soon as it finishes.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a doNormalTask finishing while paused only arms the flag, leaving the
        // jump to the next onResume.
        canJumpImmediately = false;
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void initSettings() {
        // Caches the configured language in a shared constant for other code to read.
        AppConsts.CURRENT_LAN = ConfigUtil.getLanguage();
    }

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    @Override
    protected void initUi() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_welcome);
        // Binding must follow setContentView, because the bound views are looked up in that
        // layout.
        ButterKnife.bind(this);

        //状态栏动态设置
        ImmersionBar.with(this)
                .statusBarColor(com.draneto.CloudSee.play.R.color.transparent)//状态栏颜色
                .fitsSystemWindows(false)
                .fullScreen(true)      //有导航栏的情况下，activity全屏显示，也就是activity最下面被导航栏覆盖，不写默认非全屏
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .navigationBarEnable(false)//如果不支持导航栏变色，可以设置为false，否则不用设置
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR) //隐藏导航栏，沉浸式全屏设置
                .init();
        // Drops the window background so only the layout's splash image is drawn.
        getWindow().setBackgroundDrawable(null);
        mSplashView.setScaleType(ImageView.ScaleType.FIT_XY);
        mSplashView.setImageResource(R.drawable.ic_splash_default);

        setCopyright();

        // The welcome view shows first; onHandler swaps in the area chooser only when no area is
        // stored.
        welcomeLayout.setVisibility(View.VISIBLE);
        areaChooseLayout.setVisibility(View.GONE);
        countryArray = getResources().getStringArray(R.array.array_area_country);
        enterAppBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An area must be picked before entering; otherwise a toast asks for one and
                // nothing is saved.
                if (mCountry == null) {
                    ToastUtil.show(JVWelcomeActivity.this, R.string.cloudsee_choose_area_first);
                    return;
                }
                // The chosen area is saved as JSON, and its presence later lets doNormalTask and
                // onHandler skip the chooser.
                MySharedPreference.putString("area_country", JSON.toJSONString(mCountry));
                // Cloud SDK setup runs in the background while jump continues on the main thread,
                // so the setup may still be running when the next screen opens.
                BackgroundHandler.execute(new Runnable() {
                    @Override
                    public void run() {
                        SuperFileUtils.createDirectory(AppConsts.LOG_CLOUD_PATH);
                        ConfigUtil.getCloudJniVersion();
                        boolean initCloud = ConfigUtil.initCloudSDK(JVWelcomeActivity.this);
                        MyLog.v(TAG, "initCloudSDK result:" + initCloud);

                    }
                });

                jump();

            }
        });
        selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(JVWelcomeActivity.this, JVAreaActivity.class);
                // Request code 1000 is matched with result code 1001 in onActivityResult to read
                // the picked country.
                JVWelcomeActivity.this.startActivityForResult(intent, 1000);
            }
        });

        // doReInit must come before checkPermission, because a set of already granted permissions
        // leads straight to doNormalTask and jump, which read isFirstOpen.
        doReInit();
        getIntentData(getIntent());
        checkPermission();
    }

    private void getIntentData(Intent intent) {
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                for (String key : bundle.keySet()) {
                    Log.e(TAG, "key: " + key + "****value: " + bundle.get(key));
                }
            }
            // Runs for any non-null intent, whether or not it carries extras.
            ActivityManager.getInstance().popAllActivityExceptThis();
        } else {
            Log.i(TAG, "intent = null");
        }
    }

    @AfterPermissionGranted(RC_PERM)
    public void checkPermission() {
        String[] perms = null;
        // From API 33 the notification permission is added to the location and microphone
        // permissions.
        if (Build.VERSION.SDK_INT >= 33) {
            perms = new String[]{
                    Manifest.permission.POST_NOTIFICATIONS,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.RECORD_AUDIO
            };
        } else {
            perms = new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.RECORD_AUDIO
            };
        }
        // When all permissions are held the work starts at once. Otherwise EasyPermissions asks
        // for them, and through @AfterPermissionGranted it calls this method again once all are
        // granted.
        if (EasyPermissions.hasPermissions(this, perms)) {
            if (MySharedPreference.getBoolean("LITTLE")) {//存储权限证明授权过了
                ToastUtil.show(this, "存储权限、获取手机信息权限已经授权", 1);
            }
            //做逻辑操作
            doNormalTask();
        } else {
            // Builds the readable permission names that go into the request message.
            String permissions = CommonPermissionUtils.getInstance().getNameByPermissionArray(this, perms);
            EasyPermissions.requestPermissions(this, getString(R.string.permission_request, permissions),
                    RC_PERM, perms);
        }
    }

    private boolean isHasPermission(Context context, String... perms) {
        // Returns false at the first permission that is not granted; with no arguments it returns
        // true.
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onWorksWhenPermissionsDenied(String denied, List<String> deniedList) {
        super.onWorksWhenPermissionsDenied(denied, deniedList);
        // Cancel closes the splash screen; Settings opens the system settings with RC_PERM so
        // onActivityResult can check again on return.
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        CustomDialog cd = builder.setMessage(getString(R.string.permission_miss, denied))
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        JVWelcomeActivity.this.finish();
                    }
                })
                .setPositiveButton(R.string.setting, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent("android.settings.SETTINGS");
                        startActivityForResult(intent, RC_PERM);
                    }
                })
                .create();
        // Dismissing the dialog by touch or back runs neither button's action, so the activity
        // stays open.
        cd.setCanceledOnTouchOutside(true);//可以点dialog外部取消dialog
        cd.setCancelable(true);//可以按后退键取消dialog
        cd.show();
    }

    private boolean isZh() {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Example: a locale language of zh gives true, and en gives false.
        if (language.endsWith("zh")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the area screen's code pair 1000 and 1001 is treated as a country pick; the name
        // shown follows the device language.
        if (resultCode == 1001 && requestCode == 1000) {
            mCountry = (Country) data.getSerializableExtra("Country");
            String countryName;
            if (isZh()) {
                countryName = mCountry.getNameZH();
            } else {
                countryName = mCountry.getNameEN();
            }

            Log.i("YBLLLDATACOUN", " countryName     " + countryName);
            selectAreaTV.setText(countryName);
        }
        // On return from settings only fine location and microphone are checked; if either is
        // still missing, the splash screen closes.
        if (requestCode == RC_PERM) {
            if (isHasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.RECORD_AUDIO)) {
                if (MySharedPreference.getBoolean("LITTLE")) {//存储权限证明授权过了
                    ToastUtil.show(this, "存储权限、获取手机信息权限已经授权", 1);
                }
                //做逻辑操作
                doNormalTask();
            } else {
                finish();
            }
        }
    }

    private void doNormalTask() {
        setDefaultValue();
        // With no stored area, cloud SDK setup is left to the enter button after the user picks
        // one; in both cases buildAd arms the jump.
        if (MySharedPreference.getString("area_country") == null ||
                "".equalsIgnoreCase(MySharedPreference.getString("area_country"))) {
        } else {
            BackgroundHandler.execute(new Runnable() {
                @Override
                public void run() {
                    SuperFileUtils.createDirectory(AppConsts.LOG_CLOUD_PATH);
                    ConfigUtil.getCloudJniVersion();
                    boolean initCloud = ConfigUtil.initCloudSDK(JVWelcomeActivity.this);
                    MyLog.v(TAG, "initCloudSDK result:" + initCloud);

                }
            });
        }
        buildAd();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void freeMe() {
        // Drops a pending jump message so jump cannot run after this activity is torn down.
        handler.removeMessages(JUMP_TAG);
        if (mSplashContainer != null) {
            mSplashContainer.removeAllViews();
            // The container is also detached from its parent once its children are removed.
            ViewParent splashContainerParent = mSplashContainer.getParent();
            if (splashContainerParent != null) {
                ((ViewGroup) splashContainerParent).removeView(mSplashContainer);
            }
        }
    }

    @Override
    public void onHandler(int arg0, int arg1, int arg2, Object arg3) {
        switch (arg0) {

            case JUMP_TAG:
                // Without a stored area, the chooser replaces the welcome view and the user
                // continues through the enter button; otherwise the app moves on at once.
                if (MySharedPreference.getString("area_country") == null ||
                        "".equalsIgnoreCase(MySharedPreference.getString("area_country")) ){
                    welcomeLayout.setVisibility(View.GONE);
                    areaChooseLayout.setVisibility(View.VISIBLE);
                } else {
                    jump();
                }

                break;


            default:
                break;
        }
    }

    public void initSdk() {
    }

}
