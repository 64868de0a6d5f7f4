// Stand-in for com.mob.tools.utils.UIHandler (Mob tools of ShareSDK, not served here): runs the
// callback with the message on the main thread.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
    public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler.post(() -> {
            Message message = Message.obtain(handler, what);
            callback.handleMessage(message);
            message.recycle();
        });
    }
}
