/*
 * Scans QR codes with the camera and turns a valid device number that is not yet added into a move
 * to the line-add screen. EventBus registration starts in initSettings and ends in freeMe, so a
 * tag-0 event can close the screen while it is open. The camera and its result handler are set up
 * in onResume and stopped in onPause. handleResult parses the text with getGuid, checks the
 * number's format and that no device has it yet, then either warns and resumes the preview, or
 * starts the next screen and finishes.
 */
package com.dratelor.guest.adddevice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.draneto.CloudSee.guest.R;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.commons.RegularUtil1;
import com.dratelor.guest.base.BaseActivity;
import com.dratelor.guest.bean.ComponentEvent;
import com.dratelor.guest.commons.DeviceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.dm7.barcodescanner.zbar.Result;
import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * Guest QR scan: the code holds the device number, plain or as "SN=number;...". A valid new number
 * opens the line-add screen with it (extra "gid"), as typing the number does; anything else shows
 * a warning and scanning goes on.
 */
public class JVAddScanDeviceActivity extends BaseActivity implements ZBarScannerView.ResultHandler {

    private ZBarScannerView mScannerView;
    private ImageView mFlashBtn;
    /**
     * Flash state is held only here and starts false; each click on the flash button flips it.
     */
    private boolean mFlash;

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    @Override
    protected void initSettings() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_add_scan_device);
        TopBarLayout topBarView = (TopBarLayout) findViewById(R.id.topbar);
        topBarView.setTopBar(R.drawable.selector_back_icon, -1, R.string.add_dev_net_qr, this);
        mScannerView = (ZBarScannerView) findViewById(R.id.scan_view);
        mFlashBtn = (ImageView) findViewById(R.id.flash);
        mFlashBtn.setOnClickListener(this);
        // The file-pick and lost-code views are hidden, so this screen offers only camera
        // scanning.
        findViewById(R.id.fileqr).setVisibility(View.GONE);
        findViewById(R.id.qr_lost_tv).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The handler is set again on every resume, before startCamera, so results still reach
        // handleResult after the user returns to the screen.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
        mScannerView.setAutoFocus(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the camera on every pause; onResume starts it again, so the camera is held only
        // while the screen is in front.
        mScannerView.stopCamera();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            finish();
        } else if (v.getId() == R.id.flash) {
            mFlash = !mFlash;
            mScannerView.setFlash(mFlash);
            // The icon is chosen from the same mFlash value that was sent to the scanner, so the
            // two stay in step.
            mFlashBtn.setImageResource(mFlash ? R.drawable.selector_light_on : R.drawable.selector_light_off);
        }
    }

    @Override
    public void handleResult(Result result) {
        String guid = getGuid(result.getContents());
        // Rejects an empty result and any text that RegularUtil1.checkYSTNum refuses; isEmpty runs
        // first, so the format check never sees an empty string.
        if (TextUtils.isEmpty(guid) || !RegularUtil1.checkYSTNum(guid)) {
            ToastUtil.show(this, R.string.scan_result_warning);
            // The scanner stops delivering after a result, so the preview must be resumed here, or
            // no further code is read.
            mScannerView.resumeCameraPreview(this);
            return;
        }
        // A number that already matches a device is refused, so the same device cannot be added
        // twice from this screen.
        if (DeviceUtil.getDeviceByFullNo(guid) != null) {
            ToastUtil.show(this, R.string.add_dev_conflict);
            mScannerView.resumeCameraPreview(this);
            return;
        }
        Intent intent = new Intent(this, JVAddLineDeviceAcitivity.class);
        intent.putExtra("gid", guid);
        startActivity(intent);
        // Finishing removes the scan screen, so going back from the line-add screen skips it.
        finish();
    }

    /**
     * "sn=a123;ct=2" gives "A123"; a code without "SN=" is the number itself.
     */
    private String getGuid(String contents) {
        if (TextUtils.isEmpty(contents)) {
            return "";
        }
        // Trimmed and upper-cased first, so "sn=" and "SN=" match alike and the returned number is
        // always upper case.
        String text = contents.trim().toUpperCase();
        if (!text.contains("SN=")) {
            return text;
        }
        // Returns the first part that holds "SN=", so "SN=A1;SN=B2" gives "A1" and later parts are
        // ignored; "SN=;CT=2" gives "", which handleResult rejects.
        for (String param : text.split(";")) {
            if (param.contains("SN=")) {
                return param.trim().replace("SN=", "");
            }
        }
        return "";
    }

    /**
     * The line-add screen closes the add screens with tag 0 once the device is added.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(ComponentEvent event) {
        // Other tags leave this screen open.
        if (event.getEventTag() == 0) {
            finish();
        }
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
    }

    @Override
    protected void saveSettings() {
    }

    @Override
    protected void freeMe() {
        // Pairs with the register call in initSettings; without it the bus would keep a reference
        // to the finished activity.
        EventBus.getDefault().unregister(this);
    }
}
