// Stand-in for me.dm7.barcodescanner.zbar.ZBarScannerView (me.dm7.barcodescanner:zbar, not served
// here: it ships native libzbarjni/libiconv). A plain view with no camera: it keeps the handler and
// the camera, focus and flash states the app sets. A code "seen" by the camera is handed over with
// onFrameDecoded, which calls the handler once, as the real view does, until resumeCameraPreview.
package me.dm7.barcodescanner.zbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ZBarScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler mResultHandler;
    private boolean mCameraRunning;
    private boolean mPreviewing;
    private boolean mAutoFocus = true;
    private boolean mFlash;

    public ZBarScannerView(Context context) {
        super(context);
    }

    public ZBarScannerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
    }

    public void startCamera() {
        mCameraRunning = true;
        mPreviewing = true;
    }

    public void stopCamera() {
        mCameraRunning = false;
        mPreviewing = false;
    }

    public void setAutoFocus(boolean state) {
        mAutoFocus = state;
    }

    public boolean getAutoFocus() {
        return mAutoFocus;
    }

    public void setFlash(boolean flag) {
        mFlash = flag;
    }

    public boolean getFlash() {
        return mFlash;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        mResultHandler = resultHandler;
        mPreviewing = mCameraRunning;
    }

    /**
     * A code read by the (absent) camera. Delivered only while the preview runs; the preview then
     * stops until resumeCameraPreview.
     */
    public boolean onFrameDecoded(String contents) {
        if (!mPreviewing || mResultHandler == null) {
            return false;
        }
        mPreviewing = false;
        ResultHandler handler = mResultHandler;
        mResultHandler = null;
        handler.handleResult(new Result(contents));
        return true;
    }
}
