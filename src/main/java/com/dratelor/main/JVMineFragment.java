/*
 * Account tab that switches between a logged-in header (nickname, avatar and logout entry) and a
 * logged-out one, and opens other screens from its entries. onCreateView inflates and binds the
 * layout once, keeps the root for reuse, makes this fragment the click listener and sets the
 * header. onResume sets the header again each time the tab shows. changeLoginState chooses the
 * header from the stored user token. onClick dispatches on the view id: most entries start an
 * activity, while logout posts a LogoutEvent, calls the activity's doLogout and forces the
 * logged-out header.
 */
package com.dratelor.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draneto.CloudSee.customer.R;
import com.dratelor.about.JVAboutActivity;
import com.dratelor.base.BaseFragment;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.bean.LogoutEvent;
import com.dratelor.commons.AccountUtils;
import com.dratelor.commons.ConfigUtil;
import com.dratelor.commons.Url;
import com.dratelor.consts.AppConsts;
import com.dratelor.login.JVGuestActivity;
import com.dratelor.login.JVLoginActivity;
import com.dratelor.person.view.CircleImageView;
import com.dratelor.set.JVSetActivity;
import com.dratelor.usercenter.JVUserCenterActivity;
import com.dratelor.web.JVWebViewNativeActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

public class JVMineFragment extends BaseFragment implements View.OnClickListener {

    private final String TAG = "JVMineFragment";

    @BindView(R.id.login_head_iv)
    CircleImageView loginUserHeadIV;
    @BindView(R.id.haslogin_layout)
    RelativeLayout hasLoginTopLayout;
    @BindView(R.id.login_user_tv)
    TextView loginUserTV;
    @BindView(R.id.login_regist_layout)
    TextView loginRegisterLayout;
    @BindView(R.id.lan_func_layout)
    TextView lanFuncLayout;
    @BindView(R.id.app_set_layout)
    LinearLayout appSetLayout;
    @BindView(R.id.help_center_layout)
    LinearLayout helpCenterLayout;
    @BindView(R.id.about_us_layout)
    LinearLayout aboutUsLayout;
    @BindView(R.id.logout_button)
    LinearLayout logOutLayout;
    @BindView(R.id.unlogin_layout)
    LinearLayout unLoginTopLayout;
    /**
     * Kept across view recreation so the layout is inflated and bound only once; onDestroyView
     * detaches it from its old parent so it can be returned again.
     */
    private View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the first call inflates; later calls return the same tree, with its bindings and
        // listeners still attached.
        if (mRootView == null) {
            // 把XML转化成view树
            mRootView = inflater.inflate(R.layout.fragment_account, container, false);
            // Binding must come before the listener calls below, which use the bound fields
            // without null checks.
            ButterKnife.bind(this, mRootView);
            loginUserHeadIV.setOnClickListener(this);
            hasLoginTopLayout.setOnClickListener(this);
            loginRegisterLayout.setOnClickListener(this);
            lanFuncLayout.setOnClickListener(this);
            appSetLayout.setOnClickListener(this);
            helpCenterLayout.setOnClickListener(this);
            aboutUsLayout.setOnClickListener(this);
            logOutLayout.setOnClickListener(this);
            // Passing false lets the stored token alone decide which header shows.
            changeLoginState(false);
        }
        return mRootView;
    }

    //申请广告
    private void toRequestAd() {
        MyLog.e(TAG, "adManagerBuilder--toRequestAd-1");
        Random random = new Random();
        int k = random.nextInt(7);
        MyLog.e(TAG, "adManagerBuilder--toRequestAd-2");
        for (int i = 0; i < positionList.size(); i++) {
            MyLog.e(TAG, "adManagerBuilder--toRequestAd-3");

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the token again each time the fragment resumes, so a login or logout done on
        // another screen shows here.
        changeLoginState(false);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The kept root is still a child of the previous container, and Android refuses to add a
        // view that already has a parent; removing it lets the next onCreateView return it.
        if (mRootView != null) {
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The avatar and the logged-in header both open the user center.
        if (view.getId() == R.id.login_head_iv || view.getId() == R.id.haslogin_layout) {
            Intent intent = new Intent();
            intent.setClass(mActivity, JVUserCenterActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.login_regist_layout) {
            Intent intent = new Intent();
            intent.setClass(mActivity, JVLoginActivity.class);
            // FLAG_ACTIVITY_SINGLE_TOP keeps a second copy from stacking when that activity is
            // already on top; the same flag is set for the entries below.
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            mActivity.startActivity(intent);
        } else if (view.getId() == R.id.lan_func_layout) {
            Intent intent = new Intent();
            intent.setClass(mActivity, JVGuestActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Passes JVGuestActivity.DEVICE_CONN under the "mode" key for the guest screen to
            // read.
            intent.putExtra("mode", JVGuestActivity.DEVICE_CONN);
            mActivity.startActivity(intent);
        } else if (view.getId() == R.id.app_set_layout) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(mActivity, JVSetActivity.class);
            mActivity.startActivity(intent);
        } else if (view.getId() == R.id.help_center_layout) {
            Log.i("YBLLLDATA", "   uri   " + Url.HELP_CENTER_PATH);
            Intent intent = new Intent();
            intent.setClass(mActivity, JVWebViewNativeActivity.class);
            // The help page opens in the in-app web view screen, with its URL, a help-page flag
            // and the help center title as extras.
            intent.putExtra("url", Url.HELP_CENTER_PATH);
            intent.putExtra("isHelpPage", true);
            intent.putExtra("titleResId",R.string.help_center);
            startActivity(intent);

        } else if (view.getId() == R.id.about_us_layout) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(mActivity, JVAboutActivity.class);
            mActivity.startActivity(intent);

        } else if (view.getId() == R.id.user_protocol_layout) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(mActivity, JVWebViewNativeActivity.class);
            int language = ConfigUtil.getLanguage();
            // Language 1 loads one bundled asset page, 3 loads a remote page, and any other value
            // loads the bundled _en page.
            switch (language) {
                case 1:
                    intent.putExtra("url", "file:///android_asset/register/UserResign.html");
                    break;
                case 3:
                    intent.putExtra("url", "https://www.cloudvendor.example/privacy_and_cookies.html");
                    break;
                default:
                    intent.putExtra("url", "file:///android_asset/register/UserResign_en.html");
                    break;
            }
            intent.putExtra("titleResId", R.string.login_register_register_deal);
            mActivity.startActivity(intent);
        } else if (view.getId() == R.id.privacy_protocol_layout) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(mActivity, JVWebViewNativeActivity.class);
            int language = ConfigUtil.getLanguage();
            // Chooses the page by the same language rule as the user agreement entry; only the
            // title differs.
            switch (language) {
                case 1:
                    intent.putExtra("url", "file:///android_asset/register/UserResign.html");
                    break;
                case 3:
                    intent.putExtra("url", "https://www.cloudvendor.example/privacy_and_cookies.html");
                    break;
                default:
                    intent.putExtra("url", "file:///android_asset/register/UserResign_en.html");
                    break;
            }
            intent.putExtra("titleResId", R.string.cloudsee_privacy_protocol);
            mActivity.startActivity(intent);
        } else if (view.getId() == R.id.logout_button) {
            // Posts the event with tag 0 before doLogout runs, so other listeners hear of the
            // logout first.
            LogoutEvent logoutEvent = new LogoutEvent();
            logoutEvent.setEventTag(0);
            EventBus.getDefault().post(logoutEvent);
            mActivity.doLogout();
            // true forces the logged-out header even if the stored token has not yet been cleared.
            changeLoginState(true);
        }
    }

    /**
     * Shows the logged-in header only when "user_token" in preferences is non-empty, otherwise the
     * logged-out one. loggedOut true then overrides this to logged-out. The bound views must exist,
     * since they are used without null checks.
     */
    public void changeLoginState(boolean loggedOut) {
        if (!TextUtils.isEmpty(MySharedPreference.getString("user_token"))) {
            logOutLayout.setVisibility(View.VISIBLE);
            hasLoginTopLayout.setVisibility(View.VISIBLE);
            unLoginTopLayout.setVisibility(View.GONE);
            String nickname = AccountUtils.getInstance().getNickname();
            loginUserTV.setText(nickname);
            String mixUserId = AccountUtils.getInstance().getMixUserId();
            // The avatar file path is built from the mixed user id plus ".png".
            // BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded,
            // and then the default head icon is shown.
            Bitmap bitmap = BitmapFactory.decodeFile(AppConsts.USERCENTER_IMAGE_HEAD + mixUserId + ".png");
            if (bitmap != null) {
                loginUserHeadIV.setImageBitmap(bitmap);
            } else {
                loginUserHeadIV.setImageDrawable(getResources().getDrawable(R.drawable.ic_center_head));
            }

        } else {
            logOutLayout.setVisibility(View.GONE);
            hasLoginTopLayout.setVisibility(View.GONE);
            unLoginTopLayout.setVisibility(View.VISIBLE);
        }
        // Applied after the token check, so a true argument always wins over a token that is still
        // present.
        if (loggedOut) {
            logOutLayout.setVisibility(View.GONE);
            hasLoginTopLayout.setVisibility(View.GONE);
            unLoginTopLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Always returns false, so this fragment never consumes a back press itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    private View.OnClickListener mTopbarListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.left_btn) {
                ((JVMainActivity) mActivity).toggleLeftMenu();
            }
        }
    };

    List<String> positionList = Arrays.asList("455442", "455443",
            "455444", "455445", "455446", "455447", "455448", "455449");
    List<String> positionListLine1 = Arrays.asList("455442", "455443",
            "455444", "455445");
    List<String> positionListLine2 = Arrays.asList("455446", "455447",
            "455448", "455449");
}
