/*
 * Each start command may append one message to a buffer of at most MAX_LINES lines, dropping the
 * oldest first, and then redraws the whole buffer. The overlay TextView is created on the first
 * draw that has overlay permission and is reused after that; onDestroy detaches it from the window
 * manager. Without permission, the joined buffer goes to the log instead on every draw.
 */
package com.dratelor.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.dratelor.base.utils.MyLog;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The floating window of the connection auto test: it shows the last messages sent to it (extra
 * "msg") over other apps, when that is allowed; otherwise it logs them.
 */
public class JVAutotestService extends Service {
    private static final String TAG = "JVAutotestService";
    private static final int MAX_LINES = 8;
    private final Deque<String> mLines = new ArrayDeque<>();
    private TextView mFloatView;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without "msg", changes nothing and draws nothing.
        String msg = intent == null ? null : intent.getStringExtra("msg");
        if (msg != null) {
            mLines.addLast(msg);
            // Keeps the last eight: a ninth message removes the first, so the window shows
            // messages two to nine.
            while (mLines.size() > MAX_LINES) {
                mLines.removeFirst();
            }
            show();
        }
        // The service is not recreated with a null intent after its process is killed; the buffer
        // lives only in memory and starts empty again.
        return START_NOT_STICKY;
    }

    private void show() {
        StringBuilder sb = new StringBuilder();
        for (String line : mLines) {
            sb.append(line).append('\n');
        }
        if (!Settings.canDrawOverlays(this)) {
            MyLog.v(TAG, sb.toString());
            return;
        }
        if (mFloatView == null) {
            mFloatView = new TextView(this);
            mFloatView.setTextColor(Color.WHITE);
            // ARGB value: partly transparent black behind the white text.
            mFloatView.setBackgroundColor(0x99000000);
            mFloatView.setTextSize(10);
            // Not focusable and not touchable, so touches and keys reach the app beneath; apps on
            // Android O and later must use TYPE_APPLICATION_OVERLAY for such windows.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                            : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSLUCENT);
            lp.gravity = Gravity.TOP;
            ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(mFloatView, lp);
        }
        mFloatView.setText(sb.toString());
    }

    @Override
    public void onDestroy() {
        if (mFloatView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(mFloatView);
            mFloatView = null;
        }
        super.onDestroy();
    }
}
