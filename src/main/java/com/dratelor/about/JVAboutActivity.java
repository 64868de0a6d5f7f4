package com.dratelor.about;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseAppUpdateActivity;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.commons.AccountUtils;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.ConfigUtil;
import com.dratelor.consts.AppConsts;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.secret.JVSecretActivity;
import com.dratelor.base.push.JVPushDialog;
import com.dratelor.web.JVWebViewNativeActivity;

import java.util.Calendar;

/**
 * 关于
 */
public class JVAboutActivity extends BaseAppUpdateActivity {
    public static final String TAG = "about";
    /**
     * 标题
     */
    TopBarLayout topBarLayout;
    /**
     * 当前版本
     */
    private TextView mVersion;
    /**
     * 服务条款
     */
    private TextView mDeal;
    /**
     * 访问网址
     */
    private TextView mHomePage;
    /**
     * 技术支持
     */
    private TextView mService;
    /**
     * 开源声明
     */
    private TextView mStatement;
    /**
     * 证书
     */
    private TextView mLicence;
    private TextView mCopyright;
    private Button mSpit;
    private Button mUpdate;
    private Button mShare;
    /**
     * Passcode dialog from doSecret, kept so a second trigger while it is still showing returns
     * early instead of stacking another dialog.
     */
    private Dialog mDialog;
    private Button mPopSure;

    private ImageView iconImg;

    @Override
    protected void initUi() {
        // The layout must be set first, because every findViewById below looks up views inside it.
        setContentView(R.layout.activity_about);
        topBarLayout = getTopBarView();
        mVersion = (TextView) findViewById(R.id.about_base_version);
        mDeal = (TextView) findViewById(R.id.about_base_deal);
        mHomePage = (TextView) findViewById(R.id.about_base_homepage);
        mService = (TextView) findViewById(R.id.about_base_service);
        mStatement = (TextView) findViewById(R.id.about_base_statement);
        mLicence = (TextView) findViewById(R.id.about_base_licence);
        iconImg = (ImageView) findViewById(R.id.about_base_homepic);
        // OEM builds can switch off the support entry; its listener is still attached below, but a
        // GONE view receives no taps.
        if (!OEMConsts.BOOLEAN_SERVICE) {
            mService.setVisibility(View.GONE);
        }

        mUpdate = (Button) findViewById(R.id.about_base_update);

        mSpit = (Button) findViewById(R.id.about_base_spitslop);

        mShare = (Button) findViewById(R.id.about_base_share);
        // The divider fields are declared at the bottom of the class; the share divider is hidden
        // together with the share button so no stray separator line is left.
        shareDividerImg = (ImageView) findViewById(R.id.share_divider);
        updateDividerImg = (ImageView) findViewById(R.id.update_divider);
        if (!OEMConsts.BOOLEAN_SHARE_QR) {
            mShare.setVisibility(View.GONE);
            shareDividerImg.setVisibility(View.GONE);
        }

        mCopyright = (TextView) findViewById(R.id.tv_copyright);
        if (OEMConsts.BOOLEAN_COPYRIGHT) {
            setCopyright();
        } else {
            mCopyright.setVisibility(View.GONE);
        }

        // The version label is the localized prefix followed directly by the app's version name
        // from CommonUtil.
        mVersion.setText(getString(R.string.about_base_version) + CommonUtil.getVersionName());
        mUpdate.setOnClickListener(this);

        mSpit.setOnClickListener(this);

        mShare.setOnClickListener(this);

        mDeal.setOnClickListener(this);
        mHomePage.setOnClickListener(this);
        mService.setOnClickListener(this);
        mStatement.setOnClickListener(this);
        mLicence.setOnClickListener(this);

        // A hidden long-press entry on the app icon that opens a push-style dialog.
        iconImg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // With the LITTLE preference missing or false, the press is not consumed and
                // nothing is shown.
                if (!MySharedPreference.getBoolean("LITTLE", false)) {
                    return false;
                }

                try {
                    // Parses a fixed JSON sample into the data field; if parsing fails, data is
                    // set to null and the dialog below is still built with it.
                    data = JSON.parseObject("{\"title\":\"云视通品牌日\",\"title_noti\": \"品牌日有大品牌\",\"content\":\"智能摄像机全场5折起，更有9.9元限时秒杀！\"," +
                            "\"content_noti\": \"去看看\",\"btn\":\"立即查看\",\"url\":\"www.baidu.com\",\"time\":\"2017-02-20\",\"type\": \"1\",\"login\":0}");
                } catch (Exception e) {
                    e.printStackTrace();
                    data = null;
                }

                // The dialog's next button opens the message's url in the in-app web view and
                // passes along the current account details.
                new JVPushDialog(JVAboutActivity.this,
                        data,new JVPushDialog.OnNextClickListener() {
                    @Override
                    public void onNextClicked(View view) {
                        Intent intent = new Intent();
                        intent.setClass(JVAboutActivity.this,
                                JVWebViewNativeActivity.class);
                        String url = data.getString("url");
                        if (!url.startsWith("http://") && !url.startsWith("https://")) {
                            url = "http://" + url;
                        }
                        intent.putExtra("url", url);
                        intent.putExtra("titleResId", R.string.shop);
                        intent.putExtra("userId", AccountUtils.getInstance().getNewUserId());
                        intent.putExtra("lastLoginUser", MySharedPreference.getString("UserName"));
                        intent.putExtra("userPhone", AccountUtils.getInstance().getPhone());
                        startActivity(intent);
                    }

                }).show();
                // The press is reported as not consumed even after the dialog is shown.
                return false;
            }
        });


        // Passes this activity to the top bar; its onClick handles the left_btn and right_btn ids.
        if (null != topBarLayout) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon,
                    -1, R.string.about_base_title, this);
            // This white title color is replaced by black right after the if block.
            topBarLayout.setTitleColor(getResources().getColor(R.color.white));
        }
        // 标题字体颜色设为黑色
        topBarLayout.setTitleColor(Color.BLACK);
    }

    /**
     * 设置版权信息
     */
    private void setCopyright() {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        mCopyright.setText(getResources().getString(R.string.about_base_copyright, year));
    }

    /**
     * The share layout is inflated without a parent; its only button just dismisses the dialog.
     */
    private void showSharePop() {
        final View layout = LayoutInflater.from(this).inflate(
                R.layout.dialog_about_share, null);

        CustomDialog.Builder dialog = new CustomDialog.Builder(
                JVAboutActivity.this).setContentView(layout)
                .setTitle(getString(R.string.about_base_share2friend))
                .setPositiveButton(getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
        dialog.create().show();
    }

    @Override
    public void onClick(View v) {
        // Each branch handles the id of one tappable view; ids that match no branch are ignored.
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
            return;
        } else if (id == R.id.right_btn) {
            // The top bar's right button has no action on this screen.
            return;
        } else if (id == R.id.about_base_update) {
            // Runs the update check inherited from BaseAppUpdateActivity.
            checkAppUpdate(true);
        } else if (id == R.id.about_base_spitslop) {
            startActivity(new Intent(JVAboutActivity.this, JVSpitActivity.class));
        } else if (id == R.id.about_base_share) {
            showSharePop();
        } else if (id == R.id.about_base_deal) {
            Intent intent = new Intent();
            intent.setClass(JVAboutActivity.this, JVWebViewNativeActivity.class);

            // 根据不同的语言显示云视通服务条款
            switch (ConfigUtil.getLanguage()) {
                case AppConsts.LANGUAGE_EN:
                    intent.putExtra("url",
                            "file:///android_asset/register/UserResign_en.html");
                    break;
                case AppConsts.LANGUAGE_ZHTW:
                    intent.putExtra("url", "https://privacy.vendor.example/privacy_and_cookies.html");
                    break;
                case AppConsts.LANGUAGE_DE:
                    intent.putExtra("url", "file:///android_asset/register/UserResign_en.html");
                    break;
                default:
                    intent.putExtra("url",
                            "file:///android_asset/register/UserResign.html");
                    break;
            }
            intent.putExtra("titleResId", R.string.about_base_serverdeal);
            startActivity(intent);
        } else if (id == R.id.about_base_homepage) {
            Intent intent = new Intent();
            intent.setClass(JVAboutActivity.this, JVWebViewNativeActivity.class);
            // A non-empty OEM website always wins; otherwise the language picks the home page,
            // with ZH and ZHTW sharing one address and unknown languages falling back to the
            // English site.
            if (TextUtils.isEmpty(OEMConsts.STRING_WEBSITE)) {
                String url;
                switch (ConfigUtil.getLanguage()) {
                    case AppConsts.LANGUAGE_ZH:
                    case AppConsts.LANGUAGE_ZHTW:
                        url = "http://www.vendor.example/";
                        break;
                    case AppConsts.LANGUAGE_DE:
                        url = "http://de.vendor.example";
                        break;
                    default:
                        url = "http://en.vendor.example/";
                        break;
                }
                intent.putExtra("url", url);
            } else {
                intent.putExtra("url", OEMConsts.STRING_WEBSITE);
            }
            startActivity(intent);

        } else if (id == R.id.about_base_service) {
            // 技术支持
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                // Calls only when CALL_PHONE is already granted; this branch does not request the
                // permission and shows a denial toast instead. makeCall is inherited.
                makeCall();
            } else {
                ToastUtil.show(this, getString(R.string.about_base_service_denied));
            }
        } else if (id == R.id.about_base_statement) {
            Intent intent = new Intent(JVAboutActivity.this, JVWebViewNativeActivity.class);
            intent.putExtra("url", "file:///android_asset/statement/DratelorOpenSourceSoftwareNotice.txt");
            intent.putExtra("titleResId", R.string.about_base_statement);
            startActivity(intent);
        } else if (id == R.id.about_base_licence) {

        } else if (id == R.id.content_lyt) {
            // Once the passcode has been accepted on this device, every tap goes straight to the
            // secret screen.
            if (MySharedPreference.getBoolean("JV_DOOR_OPEN", false)) {
                jump();
                return;
            }

            // The count is checked before it is incremented, so taps one to three (count 0, 1, 2)
            // do nothing, and the fourth tap and every later one (count 3 or more) open the
            // passcode dialog.
            if (mClickCount >= 3) {
                doSecret();
            }

            mClickCount++;
        }
    }

    private void doSecret() {
        // Prevents a second passcode dialog while the first one is still on screen.
        if (null != mDialog && mDialog.isShowing()) {
            return;
        }

        final View layout = LayoutInflater.from(this).inflate(
                R.layout.dialog_secret_check, null);
        final EditText password = (EditText) layout.findViewById(R.id.password);

        final CustomDialog.Builder dialog = new CustomDialog.Builder(
                this);
        dialog.setTitle("小维剧组");
        dialog.setContentView(layout);
        dialog.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {

                // The trimmed input is compared with the jv_secret preference, and a built-in
                // passcode is used when that preference is empty.
                String passwordStr = password.getText().toString().trim();
                String secret = MySharedPreference.getString("jv_secret");
                if (TextUtils.isEmpty(secret)) {
                    secret = "10030";
                }

                // An exact match dismisses the dialog, stores the open flag so the gate is skipped
                // from now on, and opens the secret screen; a mismatch keeps the dialog open and
                // shows a toast.
                if (TextUtils.equals(passwordStr, secret)) {
                    d.dismiss();
                    MySharedPreference.putBoolean("JV_DOOR_OPEN", true);
                    jump();
                } else {
                    ToastUtil.show(JVAboutActivity.this, "口令不正确.");
                }
            }
        });
        dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                d.dismiss();
            }
        });
        mDialog = dialog.create();
        // Back presses and outside taps cannot close the dialog; only its two buttons can.
        mDialog.setCancelable(false);
        mDialog.show();
    }

    /**
     * Taps on the hidden gate; the counter is never reset in this class, so it keeps growing for
     * the life of the activity.
     */
    private int mClickCount;

    private void jump() {
        Intent intent = new Intent();
        intent.setClass(this, JVSecretActivity.class);
        // REORDER_TO_FRONT brings an existing JVSecretActivity forward instead of stacking a new
        // one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private ImageView shareDividerImg;
    private ImageView updateDividerImg;
    /**
     * Message shown by the long-press dialog; it is read again when its next button is tapped.
     */
    private JSONObject data;
}
