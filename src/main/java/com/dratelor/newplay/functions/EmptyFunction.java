/*
 * Shows the multiscreen function panel with every function button disabled, so the only active
 * control is the fullscreen button, which flips the activity between portrait and landscape. The
 * root view is inflated once and reused on later onCreateView calls. The glass type passed to
 * setGlassType decides whether the remote and yt buttons are shown. It is applied on each
 * onResume, and at once if it is set while the fragment is resumed.
 */
package com.dratelor.newplay.functions;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import com.dratelor.newplay.R;
import com.dratelor.newplay.ui.SimpleFragment;

public class EmptyFunction extends SimpleFragment implements View.OnClickListener {
    /**
     * Glass type code read by handleUiByGlassType. It starts at 0, which matches no case, so
     * button visibility stays as inflated until a listed type is set.
     */
    protected int mGlassType;
    /**
     * True between onResume and onPause. It stops setGlassType from touching the views while the
     * fragment is not resumed.
     */
    protected boolean isResumed;
    protected View mRootView;
    protected View mContainer;
    protected ImageButton mAudioBtn;
    protected ImageButton mStreamBtn;
    protected Button mCallBtn;
    protected Button mRecordBtn;
    protected Button mCaptureBtn;
    protected Button mRemoteBtn;
    protected Button mYtBtn;
    protected ImageButton mSettingBtn;
    protected ImageButton mFullScreen;

    public static EmptyFunction newInstance() {
        return new EmptyFunction();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only when no root view is cached keeps the same view, its listener and its
        // disabled buttons across repeated onCreateView calls. attachToRoot is false because the
        // fragment's view is attached by its host.
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.fragment_function_multiscreen, container, false);
            mContainer = mRootView.findViewById(R.id.rlyt_container);

            mRemoteBtn = (Button) mRootView.findViewById(R.id.btn_remote);
            mAudioBtn = (ImageButton) mRootView.findViewById(R.id.btn_audio);
            mRecordBtn = (Button) mRootView.findViewById(R.id.btn_record);
            mCaptureBtn = (Button) mRootView.findViewById(R.id.btn_capture);
            mStreamBtn = (ImageButton) mRootView.findViewById(R.id.btn_stream);
            mFullScreen = (ImageButton) mRootView.findViewById(R.id.btn_fullscreen);

            mYtBtn = (Button) mRootView.findViewById(R.id.btn_yt);
            mSettingBtn = (ImageButton) mRootView.findViewById(R.id.btn_setting);
            mCallBtn = (Button) mRootView.findViewById(R.id.btn_call);

            mFullScreen.setOnClickListener(this);

            mAudioBtn.setEnabled(false);
            mStreamBtn.setEnabled(false);
            mSettingBtn.setEnabled(false);
            mRecordBtn.setEnabled(false);
            mCaptureBtn.setEnabled(false);
            mRemoteBtn.setEnabled(false);
            mYtBtn.setEnabled(false);
            mCallBtn.setEnabled(false);
        }

        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        handleUiByGlassType();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_fullscreen) {
            switchScreen();
        }
    }

    /**
     * 切换横竖屏
     */
    protected void switchScreen() {
        // This reads the current configuration, so any orientation other than landscape, including
        // an undefined one, requests landscape.
        Configuration configuration = this.getResources().getConfiguration();
        int ori = configuration.orientation;
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏转竖屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // 竖屏转横屏
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void setGlassType(int glassType) {
        this.mGlassType = glassType;
        // Before resume the type is only stored, and onResume applies it once the buttons from
        // onCreateView exist.
        if (isResumed) {
            handleUiByGlassType();
        }
    }

    private void handleUiByGlassType() {
        // Types 2, 17 and 33 show the remote and yt buttons, and 3, 18 and 34 hide them. Any other
        // value leaves their visibility as it was.
        switch (mGlassType) {
            case 2:
            case 17:
            case 33:
                mRemoteBtn.setVisibility(View.VISIBLE);
                mYtBtn.setVisibility(View.VISIBLE);
                break;

            case 3:
            case 18:
            case 34:
                mRemoteBtn.setVisibility(View.GONE);
                mYtBtn.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            // 横屏
            case Configuration.ORIENTATION_LANDSCAPE:
                break;

            // 竖屏
            case Configuration.ORIENTATION_PORTRAIT:
                break;

            default:
        }
    }
}
