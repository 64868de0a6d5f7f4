package com.dratelor.guest.about;

import android.Manifest;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import androidx.core.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneto.CloudSee.guest.R;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.guest.base.BaseActivity;
import com.dratelor.guest.commons.CommonUtil;
import com.dratelor.guest.commons.ConfigUtil;
import com.dratelor.guest.web.JVWebViewActivity;
import com.dratelor.person.consts.OEMConsts;

import java.util.Calendar;

/**
 * 关于界面
 *
 */
public class JVAboutActivity extends BaseActivity {

	public final static String TAG = "about";
	private TextView mVersion, mDeal, mHomePage, mStatement, mLicence, mCopyright;
	private TextView mService;
	/**
	 * Update and bug-report buttons only show a "not supported" toast. Share opens a dialog.
	 */
	private Button mUpdate, mSpit, mShare; // 检测更新，提交bug，分享
	private TopBarLayout topBarLayout;
	private ImageView shareDividerImg, updateDividerImg;

	@Override
	protected void initSettings() {
	}

	@Override
	protected void initUi() {
		// The layout must be set before any findViewById call below, or those calls return null.
		setContentView(R.layout.activity_guest_about);

		topBarLayout = getTopBarView();

		mVersion = (TextView) findViewById(R.id.about_base_version);
		mDeal = (TextView) findViewById(R.id.about_base_deal);
		mHomePage = (TextView) findViewById(R.id.about_base_homepage);
		mService = (TextView) findViewById(R.id.about_base_service);

		mLicence = (TextView) findViewById(R.id.about_base_licence);
		mStatement = (TextView) findViewById(R.id.about_base_statement);

		// When the service flag is off, the row is hidden. A listener is still attached to it
		// further down, but a GONE view cannot be tapped.
		if (!OEMConsts.BOOLEAN_SERVICE) {
			mService.setVisibility(View.GONE);
		}

		mUpdate = (Button) findViewById(R.id.about_base_update);
		mSpit = (Button) findViewById(R.id.about_base_spitslop);
		mShare = (Button) findViewById(R.id.about_base_share);

		shareDividerImg = (ImageView) findViewById(R.id.share_divider);
		updateDividerImg = (ImageView) findViewById(R.id.update_divider);

		// Each optional button is hidden together with its divider, so no stray separator line is
		// left behind.
		if (!OEMConsts.BOOLEAN_CHECK_UPDATE) {
			mUpdate.setVisibility(View.GONE);
			updateDividerImg.setVisibility(View.GONE);
		}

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

		// The label resource and the version name are joined directly, so any separator must be
		// part of the resource string.
		mVersion.setText(getString(R.string.about_base_version)
				+ CommonUtil.getVersionName());

		// The activity itself is the listener, so every click ends up in onClick and is told apart
		// by view id.
		mUpdate.setOnClickListener(this);
		mSpit.setOnClickListener(this);
		mShare.setOnClickListener(this);

		mDeal.setOnClickListener(this);
		mHomePage.setOnClickListener(this);
		mService.setOnClickListener(this);
		mStatement.setOnClickListener(this);
		mLicence.setOnClickListener(this);

		// Passing this as the top-bar listener sends the back button's left_btn click to onClick,
		// which finishes the activity.
		if (null != topBarLayout) {
			topBarLayout.setTopBar(
			    R.drawable.back_ic, -1, R.string.about_base_title, this);
		}
	}

	@Override
	protected void saveSettings() {

	}

	@Override
	protected void freeMe() {
	}

	// 设置版权信息
	private void setCopyright() {

		Calendar cal = Calendar.getInstance();
		mCopyright
		    .setText(getResources().getString(R.string.about_base_copyright,
			cal.get(Calendar.YEAR)));
	}

	/**
	 * 分享二维码
	 */
	private void showSharePop() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View subView = inflater.inflate(R.layout.dialog_about_share, null);

		CustomDialog.Builder builder = new CustomDialog.Builder(this);
		builder.setContentView(subView);
		// 通过subView.findViewById()可以查找得到布局器中的控件
		builder.setTitle(getString(R.string.about_base_share2friend));
		// The only button just dismisses the dialog; the inflated layout supplies all the content.
		builder.setPositiveButton(getString(R.string.sure),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		CustomDialog mDialog = builder.create();
		mDialog.show();
	}

	// 服务电话
	@SuppressWarnings("deprecation")
	public void makeCall() {
		TelephonyManager mTm = (TelephonyManager) getSystemService(Service.TELEPHONY_SERVICE);
		// Gives up with a toast if the device has no phone radio or the SIM is not ready.
		// ACTION_DIAL then opens the dialer with the number filled in rather than placing the
		// call.
		if (mTm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE
				|| mTm.getSimState() != TelephonyManager.SIM_STATE_READY) {
			ToastUtil.show(this, "无法获取Sim卡信息");
			return;
		}
		// 客户电话
		String strUrl = "tel:" + OEMConsts.STRING_SERVICE_NUMBER;
		Uri uri = Uri.parse(strUrl);
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}

	@Override
	public void onClick(View arg0) {
		int viewID = arg0.getId();
		if (viewID == R.id.left_btn) {
			finish();
		} else if (viewID == R.id.about_base_update) {

			ToastUtil.show(this, R.string.guest_not_support_func);

		} else if (viewID == R.id.about_base_spitslop) {

			ToastUtil.show(this, R.string.guest_not_support_func);

		} else if (viewID == R.id.about_base_share) {
			showSharePop();

		} else if (viewID == R.id.about_base_deal) {
			Intent toURL = new Intent();
			toURL.setClass(this, JVWebViewActivity.class);

			// Chooses the agreement page by language code: 3 selects the _tw file, 2 or 4 the _en
			// file, and any other value the unsuffixed file. For example, code 4 opens
			// UserResign_en.html.
			int language = ConfigUtil.getLanguage();
			switch (language) {
			case 3:
				toURL.putExtra("url", "file:///android_asset/register/UserResign_tw.html");
				break;
			case 2:
			case 4:
				toURL.putExtra("url", "file:///android_asset/register/UserResign_en.html");
				break;

			default:
				toURL.putExtra("url", "file:///android_asset/register/UserResign.html");
				break;
			}

			// A string resource id, not text, is passed so the web screen can set its own title.
			toURL.putExtra("titleResId", R.string.about_base_serverdeal);
			startActivity(toURL);

		} else if (viewID == R.id.about_base_homepage) {
			Intent toURL = new Intent();
			toURL.setClass(this, JVWebViewActivity.class);

			// A non-empty OEM website always wins. Only when it is empty is a built-in address
			// chosen: codes 1 and 3 share one, 4 has its own, and every other code gets the
			// default.
			if (TextUtils.isEmpty(OEMConsts.STRING_WEBSITE)) {
				int language = ConfigUtil.getLanguage();
				String webSite=null;
				switch (language) {
				case 1:
				case 3:
					webSite = "http://www.vendor.example/";
					break;
				case 4:
					webSite = "http://www.vendor-de.example";
					break;
				default:
					webSite = "http://en.vendor.example/";
					break;
				}
				toURL.putExtra("url", webSite);
			} else {
				toURL.putExtra("url", OEMConsts.STRING_WEBSITE);
			}

			startActivity(toURL);

		} else if (viewID == R.id.about_base_service) {
			// makeCall runs only after CALL_PHONE is granted at runtime. Otherwise a denial toast
			// is shown and nothing is dialled.
			if (ActivityCompat
					.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
				makeCall();
			} else {
				ToastUtil.show(this, getString(R.string.about_base_service_denied));
			}
		} else if (viewID == R.id.about_base_statement) {
			// Statement and licence are local text assets shown in the same web screen, each
			// titled by its row's string resource.
			Intent intent = new Intent(this, JVWebViewActivity.class);
			intent.putExtra("url", "file:///android_asset/statement/DratelorOpenSourceSoftwareNotice.txt");
			intent.putExtra("titleResId", R.string.about_base_statement);
			startActivity(intent);
		} else if (viewID == R.id.about_base_licence) {
			Intent intent = new Intent(this, JVWebViewActivity.class);
			intent.putExtra("url", "file:///android_asset/licence/Licenses.txt");
			intent.putExtra("titleResId", R.string.about_base_licence);
			startActivity(intent);
		}
	}

}
