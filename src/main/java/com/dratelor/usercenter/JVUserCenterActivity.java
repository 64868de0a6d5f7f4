/*
 * Shows the signed-in user's account page: avatar, nickname, bound phone and mail, plus entries
 * for password reset, third-party binding, account safety, gesture, logout and fingerprint login.
 * initUi binds the views and their listeners, then loads the saved avatar and the account fields.
 * onClick routes every tap, either opening another screen for a result or changing local state.
 * Results come back through onActivityResult, which sends camera or gallery output to a crop
 * screen, shows and saves the cropped avatar, and re-reads nickname, phone or mail from
 * AccountUtils. Fingerprint login is switched on only after a successful FingerprintManagerCompat
 * scan, and its flag is kept in shared preferences per user name. Logout comes from the button, or
 * from a UserDeleteEvent received over EventBus while the screen is registered between
 * initSettings and freeMe.
 */
package com.dratelor.usercenter;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.CommonPermissionUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.bean.LogoutEvent;
import com.dratelor.bean.UserDeleteEvent;
import com.dratelor.commons.AccountUtils;
import com.dratelor.consts.AppConsts;
import com.dratelor.login.CryptoObjectHelper;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.person.view.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class JVUserCenterActivity extends BaseActivity {

	public static final String TAG = "JVUserCenterActivity";
	
	/**
	 * The request codes 100 to 103 and 200 below are passed to startActivityForResult and matched
	 * in the switch of onActivityResult, so each must stay distinct.
	 */
	public static final int CAPTURE_IMAGE_RESULT_CODE = 100;
	
	public static final int CROP_IMAGE_RESULT_CODE = 101;
	
	public static final int USERCENTER_CHANGE_NICKNAME = 102;
	
	public static final int USERCENTER_BIND_SUCCESS = 103;
	
	/**
	 * Sent as the "type" extra to the bind and verify screens and read back from their result to
	 * decide whether setPhone or setMail refreshes. Because 0 is also the fallback when the extra
	 * is absent, a result without a type refreshes the phone row.
	 */
	public static final int BIND_PHONE = 0;
	
	public static final int BIND_EMAIL = 1;
	
	public static final int SCAN_IMAGE_LOCAL_ALL = 200;
	
	/**
	 * Target edge in pixels for scaleImage; only the width constant is read there.
	 */
	public static final float BITMAP_OUT_WIDTH = 160f;
	
	public static final float BITMAP_OUT_HEIGHT = 160f;

	private static final int GET_PROPERTY_OK = 0;

	private static final int GET_PROPERTY_FAIL = 1;
	
	private CircleImageView mHeadImg;
	
	private TextView mBindedPhone;
	
	private TextView mBindedEmail;
	
	private TextView mNickName;
	
	private TextView mShowName;
		
	private RelativeLayout mHead;
	
	private LinearLayout mNickNameSet;
	
	private LinearLayout mBindPhone;
	
	private LinearLayout mBindEmail;
	
	private LinearLayout mResetPwd;

	private LinearLayout mBindThirdPlatForm;

	private OptionItemView fingerPrintItemView;
	/**
	 * Cached copy of the per-user preference "isFingerPrintOpen-" plus the stored user name. Every
	 * change writes this field, the item's checked state and the preference together.
	 */
	private boolean isFingerPrintOpen = false;

	private OptionItemView gesture_itemview;
	private OptionItemView account_safe_itemview;

	private View bindPhoneDivider;
	
	private ImageButton mBack;

	private PopupWindow mUserCenterPop;
	
	/**
	 * Overlay holding the camera, gallery and cancel buttons. showChoosePop shows it, and each
	 * choice hides it again before anything else happens.
	 */
	private FrameLayout mPopLayout;
	
	private Button mPopCamera;
	
	private Button mPopCapture;
	
	private Button mPopCancel;
	
	private TextView mPopBig;
	
	private ImageView mPhoneRight;
	
	private ImageView mMailRight;

    /**
     * Single slot for whichever fingerprint dialog is current, either the verify prompt or the
     * no-fingerprint tip. The auth callback and showOpenFingerPrintDialog reuse it while it is
     * still showing.
     */
    CustomDialog openFingerPrintDialog;

    @Override
    protected void initUi() {
        // Views must be found here before initHeadImage and initDatas run, since those write into
        // mHeadImg and the text views.
        setContentView(R.layout.activity_usercenter);
        mHeadImg = (CircleImageView) findViewById(R.id.usercenter_main_headimg);
        mBindedPhone = (TextView) findViewById(R.id.usercenter_main_bindphone);
        mBindedEmail = (TextView) findViewById(R.id.usercenter_main_bindemail);
        mNickName = (TextView) findViewById(R.id.usercenter_nickname_show);
        mShowName = (TextView) findViewById(R.id.usercenter_main_nickname);
        mHead = (RelativeLayout) findViewById(R.id.usercenter_head);
        mNickNameSet = (LinearLayout) findViewById(R.id.usercenter_nickname);
        mBindPhone = (LinearLayout) findViewById(R.id.usercenter_bindphone);
        mBindEmail = (LinearLayout) findViewById(R.id.usercenter_bindemail);
        mResetPwd = (LinearLayout) findViewById(R.id.usercenter_resetpwd);
        bindPhoneDivider = findViewById(R.id.bind_phone_divider);
        mBindThirdPlatForm = (LinearLayout) findViewById(R.id.usercenter_unbind);

        fingerPrintItemView = findViewById(R.id.fingerprint_itemview);
        // The key joins a fixed prefix with the stored user name, so each account on the device
        // keeps its own fingerprint setting.
        isFingerPrintOpen = MySharedPreference.getBoolean("isFingerPrintOpen-" + MySharedPreference.getString("UserName"), false);
        // The checked state is restored only where fingerprint hardware is detected; both branches
        // leave the item hidden.
        if (needShowFingerprint(this)) {
            fingerPrintItemView.setChecked(isFingerPrintOpen);
            fingerPrintItemView.setVisibility(View.GONE);
        } else {
            fingerPrintItemView.setVisibility(View.GONE);
        }
        fingerPrintItemView.setOnClickListener(this);

        gesture_itemview = findViewById(R.id.gesture_itemview);
        gesture_itemview.setOnClickListener(this);

        account_safe_itemview = findViewById(R.id.account_safe_itemview);
        account_safe_itemview.setOnClickListener(this);

        // logOutLayout is a TextView field declared lower in the class; its click runs the logout
        // branch of onClick.
        logOutLayout = findViewById(R.id.logout_button);
        logOutLayout.setOnClickListener(this);

        // The OEM flag hides the phone row and its divider together, so no stray divider is left
        // behind.
        if (!OEMConsts.BOOLEAN_BIND_PHONE) {
            mBindPhone.setVisibility(View.GONE);
            bindPhoneDivider.setVisibility(View.GONE);
        }

        mBack = (ImageButton) findViewById(R.id.usercenter_top_back);

        mPopLayout = (FrameLayout) findViewById(R.id.usercenter_headimg_pop);
        mPopCamera = (Button) findViewById(R.id.usercenter_pop_camera);
        mPopCapture = (Button) findViewById(R.id.usercenter_pop_capture);
        mPopCancel = (Button) findViewById(R.id.usercenter_pop_cancel);
        mPopBig = (TextView) findViewById(R.id.usercenter_pop_background);

        mPhoneRight = (ImageView) findViewById(R.id.usercenter_phone_right);
        mMailRight = (ImageView) findViewById(R.id.usercenter_mail_right);


        // All clickable views share this activity as their listener, and onClick tells them apart
        // by view id.
        mPopCamera.setOnClickListener(this);
        mPopCapture.setOnClickListener(this);
        mPopCancel.setOnClickListener(this);
        mPopBig.setOnClickListener(this);
        mHeadImg.setOnClickListener(this);
        mNickNameSet.setOnClickListener(this);
        mBindPhone.setOnClickListener(this);
        mBindEmail.setOnClickListener(this);
        mResetPwd.setOnClickListener(this);
        mBindThirdPlatForm.setOnClickListener(this);
        mBack.setOnClickListener(this);


        // The avatar is read from disk first, then the text fields are filled from AccountUtils.
        initHeadImage();

        initDatas();

    }

    /**
     * Returns true only on API 23 or higher with fingerprint hardware, a secure lock screen and at
     * least one enrolled finger. When isTip is true, a missing lock screen or no enrolled fingers
     * also opens the tip dialog that leads to system settings. Missing hardware or an older API
     * fail silently. The first check also guards getSystemService(Class), which itself needs API
     * 23.
     */
    public boolean supportFingerprint(Context context, boolean isTip) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);

        if (!fingerprintManager.isHardwareDetected()) {
            return false;
        } else if (!keyguardManager.isKeyguardSecure()) {
            if (isTip) {
                showNoFingerPrintDialog();
            }
            return false;
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            if (isTip) {
                showNoFingerPrintDialog();
            }
            return false;
        }
        return true;
    }


    /**
     * A lighter check that only requires API 23 or higher and detected hardware. Unlike
     * supportFingerprint it ignores the lock screen and enrolment and shows no dialog. Being
     * static, it needs no activity instance.
     */
    public static boolean needShowFingerprint(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
        FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);

        if (!fingerprintManager.isHardwareDetected()) {
            return false;
        } else {
            return true;
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.usercenter_top_back) {
            finish();
        } else if (id == R.id.usercenter_main_headimg) {
            // Tapping the avatar first needs camera permission. Request code 123 goes to
            // EasyPermissions, and refusals are reported through onPermissionsSingleDenied or
            // onWorksWhenPermissionsDenied. Once permission is granted, only the chooser overlay
            // opens; the camera itself starts from the overlay's own button.
            String[] perms = {Manifest.permission.CAMERA};
            if (!EasyPermissions.hasPermissions(this, perms)) {
                String allPermissions = CommonPermissionUtils.getInstance().getNameByPermissionArray(JVUserCenterActivity.this, perms);
                EasyPermissions.requestPermissions(
                        this, getString(R.string.permission_request, allPermissions),
                        123,
                        perms);
            } else {
                showChoosePop();
            }
        } else if (id == R.id.usercenter_nickname) {
            Intent intent = new Intent();
            intent.setClass(JVUserCenterActivity.this, JVUserCenterNickNameActivity.class);
            startActivityForResult(intent, USERCENTER_CHANGE_NICKNAME);
        } else if (id == R.id.usercenter_bindphone) {
            // mPhoneIsBind is set by setPhone. A bound phone must first be confirmed through the
            // change dialog and JVVerifyAccountActivity, while an unbound one goes straight to the
            // bind screen; both paths return under USERCENTER_BIND_SUCCESS.
            if (mPhoneIsBind) {
                showChangeTip(BIND_PHONE, AccountUtils.getInstance().getPhone());
            } else {
                Intent intent = new Intent();
                intent.putExtra("type", BIND_PHONE);
                intent.setClass(JVUserCenterActivity.this, JVUsercenterBindActivity.class);
                startActivityForResult(intent, USERCENTER_BIND_SUCCESS);
            }
        } else if (id == R.id.usercenter_bindemail) {
            if (mEmailIsBind) {
                showChangeTip(BIND_EMAIL, AccountUtils.getInstance().getMail());
            } else {
                Intent intent = new Intent();
                intent.putExtra("type", BIND_EMAIL);
                intent.setClass(JVUserCenterActivity.this, JVUsercenterBindActivity.class);
                startActivityForResult(intent, USERCENTER_BIND_SUCCESS);
            }
        } else if (id == R.id.usercenter_resetpwd) {
            Intent intent = new Intent();
            intent.setClass(JVUserCenterActivity.this, JVResetPwdActivity.class);
            startActivity(intent);
        } else if (id == R.id.usercenter_pop_camera) {
            // The overlay is hidden before leaving, so it is no longer showing when the user
            // returns.
            mPopLayout.setVisibility(View.GONE);
            // No output Uri is set, so the camera app returns a small thumbnail in the "data"
            // extra, which onActivityResult reads.
            Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            startActivityForResult(intentCamera, CAPTURE_IMAGE_RESULT_CODE);
        } else if (id == R.id.usercenter_pop_capture) {
            mPopLayout.setVisibility(View.GONE);
            // ACTION_PICK over external images returns a content Uri in the result data, which is
            // then handed to the crop screen.
            Intent intentChoose = new Intent(Intent.ACTION_PICK, null);
            intentChoose.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intentChoose, SCAN_IMAGE_LOCAL_ALL);
        } else if (id == R.id.usercenter_pop_background || id == R.id.usercenter_pop_cancel) {
            mPopLayout.setVisibility(View.GONE);
        } else if (id == R.id.usercenter_unbind) {
            Intent intent = new Intent();
            intent.setClass(JVUserCenterActivity.this, JVBindThirdPlatFormActivity.class);
            startActivity(intent);
        } else if (id == R.id.logout_button) {
            // The LogoutEvent with tag 0 is posted to EventBus subscribers before this screen
            // makes its own doLogout call.
            LogoutEvent logoutEvent = new LogoutEvent();
            logoutEvent.setEventTag(0);
            EventBus.getDefault().post(logoutEvent);
            Log.i("YBLLLDATA", "   doLogout   888   ");
            doLogout();
        } else if (id == R.id.fingerprint_itemview) {
            // A checked item means fingerprint login is on. Turning it off only needs a confirm
            // dialog, which clears the field, the checkbox and the preference together.
            if (fingerPrintItemView.isChecked()) {

                CustomDialog.Builder builder = new CustomDialog.Builder(this);
                builder.setMessage(R.string.finger_sure_to_close_finger_login)
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(getString(R.string.sure), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                isFingerPrintOpen = false;
                                fingerPrintItemView.setChecked(isFingerPrintOpen);
                                MySharedPreference.putBoolean("isFingerPrintOpen-" + MySharedPreference.getString("UserName"), isFingerPrintOpen);
                                ToastUtil.show(JVUserCenterActivity.this, R.string.finger_login_close);
                            }

                        });
                CustomDialog dialog = builder.create();
                dialog.show();
            } else {
                // Turning it on requires a real scan. supportFingerprint gates it and shows the
                // tip dialog if the sensor can't be used; then a scan runs with a crypto object,
                // the prompt dialog opens, and the outcome arrives in FingerAuthCallback. If
                // building the crypto object or starting the scan throws, the error is printed and
                // the item stays unchecked.
                if (supportFingerprint(this, true)) {
                    try {
                        FingerprintManagerCompat manager = FingerprintManagerCompat.from(this);
                        CryptoObjectHelper cryptoObjectHelper = new CryptoObjectHelper();
                        // A CancellationSignal can't be reused once cancelled, so one cancelled by
                        // the dialog's cancel button is replaced before the next scan.
                        if (mCancellationSignal.isCanceled()) {
                            mCancellationSignal = new CancellationSignal();
                        }
                        manager.authenticate(cryptoObjectHelper.buildCryptoObject(), 0, mCancellationSignal, new JVUserCenterActivity.FingerAuthCallback(), null);
                        showOpenFingerPrintDialog(getResources().getString(R.string.finger_please_verify_has_entered_finger));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (id == R.id.account_safe_itemview) {
            startActivity(new Intent(this, JVAccountSafeActivity.class));
        }
        
    }

    /**
     * Shared between the authenticate call and the prompt dialog's cancel button, which cancels
     * the ongoing scan.
     */
    CancellationSignal mCancellationSignal = new CancellationSignal();

    /**
     * Receives the outcome of the scan started in onClick. As an inner class it updates this
     * activity's flag, checkbox, preference and dialog directly.
     */
    class FingerAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {
        @Override
        public void onAuthenticationError(int errMsgId, CharSequence errString) {
            super.onAuthenticationError(errMsgId, errString);
            MyLog.e(TAG, "fingerPrint-onAuthenticationError:errMsgId=" + errMsgId + ";errString=" + errString.toString());
            // cancellation is ignored; only lockouts close the dialog
            if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            } else if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT ||
                    errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                if (openFingerPrintDialog != null && openFingerPrintDialog.isShowing()) {
                    openFingerPrintDialog.dismiss();
                }
                // Temporary and permanent lockout end with the same time-out toast. Error codes
                // other than cancel and the two lockouts only reach the log above.
                ToastUtil.show(JVUserCenterActivity.this, R.string.finger_try_times_out);
            }
        }

        @Override
        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
            super.onAuthenticationHelp(helpMsgId, helpString);
            MyLog.e(TAG, "fingerPrint-onAuthenticationHelp:helpMsgId=" + helpMsgId + ";helpString=" + helpString.toString());
            // Help text from the sensor replaces the prompt's message, reusing the dialog if it is
            // showing; blank help text leaves the message unchanged.
            if (!"".equalsIgnoreCase(helpString.toString())) {
                showOpenFingerPrintDialog(helpString.toString());
            }
        }

        @Override
        public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
            super.onAuthenticationSucceeded(result);
            try {
                // Success is the only path that turns fingerprint login on. The field, checkbox
                // and per-user preference are all set before the prompt closes.
                isFingerPrintOpen = true;
                fingerPrintItemView.setChecked(isFingerPrintOpen);
                MySharedPreference.putBoolean("isFingerPrintOpen-" + MySharedPreference.getString("UserName"), isFingerPrintOpen);
                if (openFingerPrintDialog != null && openFingerPrintDialog.isShowing()) {
                    openFingerPrintDialog.dismiss();
                }
                ToastUtil.show(JVUserCenterActivity.this, R.string.finger_login_open);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onAuthenticationFailed() {
            super.onAuthenticationFailed();
            // A non-matching finger keeps the scan running and only updates the message; repeated
            // failures end in a lockout error, which is handled above.
            showOpenFingerPrintDialog(getResources().getString(R.string.finger_verify_failed_try_again));
            MyLog.e(TAG, "fingerPrint-onAuthenticationFailed");
        }
    }

    /**
     * When the dialog is already showing, the text is updated in place, so repeated help or
     * failure messages don't stack new dialogs. Otherwise it builds a prompt that can't be
     * cancelled and whose only button cancels the scan through mCancellationSignal, so back can't
     * dismiss it while the sensor is listening.
     */
    public void showOpenFingerPrintDialog(String showText) {
        if (openFingerPrintDialog != null && openFingerPrintDialog.isShowing()) {
            openFingerPrintDialog.setCustomMessage(showText);
        } else {
            CustomDialog.Builder builder = new CustomDialog.Builder(this);
            builder.setMessage(showText).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (mCancellationSignal != null && !mCancellationSignal.isCanceled()) {
                        mCancellationSignal.cancel();
                    }
                    dialog.dismiss();

                }
            });

            openFingerPrintDialog = builder.create();
            openFingerPrintDialog.setCenterImg(R.drawable.ic_finger_printer_tip);
            openFingerPrintDialog.setCancelable(false);
            openFingerPrintDialog.show();
        }
    }

    /**
     * Tip shown when the lock screen or enrolled fingers are missing; its positive button opens
     * the main system Settings screen. It also takes the openFingerPrintDialog slot and, unlike
     * the prompt, can be dismissed with back.
     */
    public void showNoFingerPrintDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this);
        builder.setTitle(R.string.tips);
        builder.setMessageStyle(2);
        builder.setMessages(R.string.finger_can_not_be_used, R.string.finger_enter_set_add_finger).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        })
                .setPositiveButton(getString(R.string.finger_go_to_open), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_SETTINGS);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        openFingerPrintDialog = builder.create();
        openFingerPrintDialog.setCancelable(true);
        openFingerPrintDialog.show();
    }

	/**
	 * Confirms changing an already bound phone or mail and formats the current value into the
	 * message. BIND_EMAIL picks the mail text, and any other type picks the phone text. Confirming
	 * opens JVVerifyAccountActivity with the same type under USERCENTER_BIND_SUCCESS, so its
	 * result refreshes the matching row; type is final because the listener captures it.
	 */
	public void showChangeTip(final int type, String value){
		
		String message;
		
		if(type == BIND_EMAIL){
			message = String.format(getResources().getString(R.string.sure_to_change_bind_mail), value);
		} else {
			message = String.format(getResources().getString(R.string.sure_to_change_bind_phone), value);
		}
        CustomDialog.Builder dialogBuilder = new CustomDialog.Builder(this);
        // Title and button texts come from the play module's R class, unlike the rest of this
        // screen's strings.
        dialogBuilder.setTitle(com.draneto.CloudSee.play.R.string.tips);
        dialogBuilder.setMessage(message);
        dialogBuilder.setNegativeButton(com.draneto.CloudSee.play.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    	dialog.dismiss();
                    }
                });

        dialogBuilder.setPositiveButton(com.draneto.CloudSee.play.R.string.sure,
        	new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	Intent intent = new Intent();
            	intent.putExtra("type", type);
            	intent.setClass(JVUserCenterActivity.this, JVVerifyAccountActivity.class);
            	startActivityForResult(intent, USERCENTER_BIND_SUCCESS);
            	dialog.dismiss();
            }
        });
        dialogBuilder.create().show();
	}
	
	private void showChoosePop(){
		mPopLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * The avatar is stored per account at USERCENTER_IMAGE_HEAD plus the mix user id plus ".png".
	 * A missing or undecodable file gives a null bitmap, and the default drawable is shown
	 * instead.
	 */
	private void initHeadImage(){
		String mixId = AccountUtils.getInstance().getMixUserId();
		Bitmap head = BitmapFactory.decodeFile(AppConsts.USERCENTER_IMAGE_HEAD + mixId + ".png");
		if (head != null) {
			mHeadImg.setImageBitmap(head);
		} else {
			mHeadImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_center_head));
		}
	}
	
	/**
	 * Creates the avatar directory if it is absent. mkdir makes only the last folder, so its
	 * parent must already exist. If creation fails, a toast reports it and nothing is written,
	 * while the avatar already set by the caller stays on screen.
	 */
	private void saveHeadImage(Bitmap head){

		File pic = new File(AppConsts.USERCENTER_IMAGE_HEAD);
		if (!pic.exists()) {
			boolean success = pic.mkdir();
			if(success){
				MyLog.e(TAG, "saveHeadImage: mkdir success");
			} else {
				MyLog.e(TAG, "saveHeadImage: mkdir fail");
				ToastUtil.show(this, getString(R.string.usercenter_head_save_fail));
				return;
			}
		}
		
		String mixId = AccountUtils.getInstance().getMixUserId();
				
		saveHead(head, mixId);
	}
	
	/**
	 * Writes the bitmap as PNG to the same path initHeadImage reads, so the next visit shows it.
	 * IO errors are logged and swallowed, and the avatar on screen is not affected.
	 */
	private void saveHead(Bitmap head, String mixId){
		File saveFile = new File(AppConsts.USERCENTER_IMAGE_HEAD + mixId + ".png");
		
		MyLog.e(TAG, "saveHeadImage:  file = " + saveFile);
		try {
			
			// An existing file is deleted and the output stream then recreates it; a missing file
			// is first created empty and then opened.
			if (saveFile.exists()) {
				saveFile.delete();
				MyLog.e(TAG, "saveHeadImage:  exists");
			} else {
		        saveFile.createNewFile();
		        MyLog.e(TAG, "saveHeadImage:  not exists");
		    }
			
			FileOutputStream fos = new FileOutputStream(saveFile);
			try {
				// PNG is lossless, so the quality value of 100 has no effect. The finally block
				// closes the stream even if compress or flush throws.
				head.compress(Bitmap.CompressFormat.PNG, 100, fos);

				fos.flush();
			} finally {
				fos.close();
			}
			
		} catch (IOException e) {
			MyLog.e(TAG, "saveHeadImage:  file io error");
			e.printStackTrace();
		}	
	}
	
	/**
	 * Any result that isn't RESULT_OK returns at once, whatever the request code. The avatar flow
	 * has two steps: a camera thumbnail or gallery Uri goes to JVCropActivity, and the crop's
	 * "bitmap" result is then shown and saved. Nickname and bind results only re-read
	 * AccountUtils, so those screens must update it before returning OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (resultCode != RESULT_OK) {
            return;
        }
		
		switch (requestCode) {
	    case CAPTURE_IMAGE_RESULT_CODE:

	    	Bitmap photo = null;

            photo = data.getParcelableExtra("data");
            if (photo != null) {
            cropPhoto(photo);
            }
	    	
	    	break;  
	    case CROP_IMAGE_RESULT_CODE:
	    	
	    	 MyLog.e("JVUserCenterActivity", "CROP_IMAGE_RESULT_CODE");
			try {
				Bitmap pic = null;
				pic = data.getParcelableExtra("bitmap");
				MyLog.e("JVUserCenterActivity", "pic = " + pic);
				if (pic != null) {
					
					
					mHeadImg.setImageBitmap(pic);
			    	saveHeadImage(pic);
 
				}
				 
    		} catch (Exception e) {
    			  e.printStackTrace();
    		}
	    	
	    	break;
	    case USERCENTER_CHANGE_NICKNAME:
	    	
	    	setNickname();
	    	
	    	break;
	    case USERCENTER_BIND_SUCCESS:
	    	
	    	// The default of 0 means a result without the extra refreshes the phone row; an
	    	// unknown type refreshes nothing.
	    	int type = data.getIntExtra("type", 0);
	    	switch(type){
	    	case BIND_PHONE:
	    		setPhone();
	    		break;
	    	case BIND_EMAIL:
	    		setMail();
	    		break;
	    	}
	    	
	    	break;
	    case SCAN_IMAGE_LOCAL_ALL:
	    	Uri mImageUri = data.getData();
	    	if(mImageUri != null){
	    		cropPhoto(mImageUri);
	    	}
	    	
	    	break;
	    default:
	    	break;
	    }

	    // super runs last, after every branch, including request codes this switch doesn't handle.
	    super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onPermissionsSingleDenied(String perm, List<String> perms) {
		ToastUtil.show(this, getString(R.string.permission_denied), 0);	}

	@Override
	public void onWorksWhenPermissionsDenied(String allPermissions, List<String> perms) {
		super.onWorksWhenPermissionsDenied(allPermissions, perms);
		ToastUtil.show(this, getString(R.string.permission_denied_forever, allPermissions), 0);
	}

	/**
	 * Scales uniformly so the shorter edge becomes BITMAP_OUT_WIDTH and the longer edge keeps the
	 * aspect ratio. For example, a 640x480 bitmap gives a ratio of 160/480, about 0.333, and an
	 * output of about 213x160.
	 */
	protected Bitmap scaleImage(Bitmap bitmap) {
		Bitmap output = null;

		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int minEdge = width > height ? height : width;
		
		float inRatio = minEdge;
		float outRatio = BITMAP_OUT_WIDTH;

		float scaleRatio = outRatio / inRatio;

		Matrix matrix = new Matrix();
		matrix.postScale(scaleRatio, scaleRatio);

		output = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);

		return output;
	}
	
	/**
	 * Sends the camera thumbnail in the "bitmap" extra, while the Uri overload sends a gallery
	 * image as "uri". Both use CROP_IMAGE_RESULT_CODE, so both come back to the same crop branch.
	 */
	private void cropPhoto(Bitmap photo) {
		
		Intent intent = new Intent();
		intent.putExtra("bitmap", photo);

		intent.setClass(JVUserCenterActivity.this, JVCropActivity.class);
		startActivityForResult(intent, CROP_IMAGE_RESULT_CODE);

	}

	private void cropPhoto(Uri uri) {
		
		Intent intent = new Intent();
		
		intent.setClass(JVUserCenterActivity.this, JVCropActivity.class);
		intent.putExtra("uri", uri);
		
		startActivityForResult(intent, CROP_IMAGE_RESULT_CODE);

	}
	
	@Override
	protected void initSettings(){
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}



    @Override
	protected int getTitleLayout() {
		return -1;
	}

	@Override
	public void onHandler(int what, int arg1, int arg2, Object obj) {

	}
	
	@Override
	protected void freeMe(){
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	protected void saveSettings() {
		
	}
	
	@Override
	public void onNotify(int what, int arg1, int arg2, Object obj) {

	}
	
	/**
	 * Delivered on the main thread while the screen is registered. A deleted account logs out the
	 * same way as the logout button, but without posting a LogoutEvent.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UserDeleteEvent event) {
		Log.i("YBLLLDATA", "   doLogout   999   ");
		doLogout();	
	}

	private TextView logOutLayout;

    
    /**
     * Fills nickname, phone and mail from AccountUtils; the same setters run again individually
     * when a sub-screen reports success.
     */
    private void initDatas(){
    	setNickname();
    	setPhone();
    	setMail();
    }

    /**
     * The same nickname appears in the header and in the nickname row.
     */
    private void setNickname(){
    	String nickname = AccountUtils.getInstance().getNickname();
    	
    	mNickName.setText(nickname);
    	mShowName.setText(nickname);
    }
    
    private boolean mPhoneIsBind;
    
    /**
     * An empty or null phone shows the unbound prompt and clears mPhoneIsBind. Otherwise the
     * number is shown in the tab_text colour and the flag is set, which onClick uses to choose
     * verify-then-change over first-time binding. The arrow is shown in both cases.
     */
    private void setPhone(){
    	String phone = AccountUtils.getInstance().getPhone();
    	if(TextUtils.isEmpty(phone)){
    		mBindedPhone.setText(getString(R.string.usercenter_main_unbind_phone));
    		mBindedPhone.setAlpha(1.0f);
    		mPhoneRight.setVisibility(View.VISIBLE);
    		
    		mPhoneIsBind = false;
    		
    	} else {
    		mBindedPhone.setText(phone);
    		mBindedPhone.setTextColor(getResources().getColor(R.color.tab_text));
    		mPhoneRight.setVisibility(View.VISIBLE);
    		
    		mPhoneIsBind = true;
    	}
    }
    
    private boolean mEmailIsBind;
    
    /**
     * Mirrors setPhone for the mail row, setting mEmailIsBind the same way.
     */
    private void setMail(){
    	String mail = AccountUtils.getInstance().getMail();
    	if(TextUtils.isEmpty(mail)){
    		mBindedEmail.setText(getString(R.string.usercenter_main_unbind_mail));
    		mBindedEmail.setAlpha(1.0f);
    		mMailRight.setVisibility(View.VISIBLE);
    		
    		mEmailIsBind = false;
    	} else {
    		mBindedEmail.setText(mail);
    		mBindedEmail.setTextColor(getResources().getColor(R.color.tab_text));
    		mMailRight.setVisibility(View.VISIBLE);
    		
    		mEmailIsBind = true;
    	}
    }
}
