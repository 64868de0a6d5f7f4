/*
 * Watches screen-on, screen-off, unlock and system-dialog-close broadcasts and forwards them to
 * one ScreenStateListener. startObserver stores the listener, registers the inner receiver and
 * then reports the current screen state at once, so the listener gets a first callback before any
 * broadcast arrives. endObserver unregisters that receiver and must come after a startObserver
 * call.
 */
package com.dratelor.play2.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import com.dratelor.utils.BroadcastReceiverUtil;

public class PreconnectListenerManager {

    private ScreenBroadcastReceiver mScreenReceiver;
    private ScreenStateListener mScreenStateListener;
    private Context mContext;

    public PreconnectListenerManager(Context context){
        this.mContext = context;
        mScreenReceiver = new ScreenBroadcastReceiver();
    }

    public void startObserver(ScreenStateListener screenStateListener){
        mScreenStateListener = screenStateListener;
        registerListener();
        // This runs after registration so the listener learns the present state. It calls only
        // onScreenOn or onScreenOff, never onUserPresent.
        getScreenState();
    }

    public void endObserver(){
        unregisterListener();
    }

    private void getScreenState(){
        if(mContext==null) return;
        PowerManager manager = (PowerManager) mContext
                .getSystemService(Context.POWER_SERVICE);
        if(manager.isScreenOn()){
            if(mScreenStateListener!=null){
                mScreenStateListener.onScreenOn();
            }
        }else {
            if(mScreenStateListener!=null){
                mScreenStateListener.onScreenOff();
            }
        }
    }

    private void registerListener(){
        if(mContext==null) return;
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        BroadcastReceiverUtil.getInstance().jvsRegisterReceiver(this.mContext,mScreenReceiver, filter);
    }

    private void unregisterListener(){
        if(mContext==null) return;
        // Android throws IllegalArgumentException for a receiver that is not registered, so this
        // must run once per registration.
        mContext.unregisterReceiver(mScreenReceiver);
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {

        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            // These three branches call the listener without a null check, so it must be set
            // before any broadcast arrives.
            if (Intent.ACTION_SCREEN_ON.equals(action)) { // 开屏
                mScreenStateListener.onScreenOn();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                mScreenStateListener.onScreenOff();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) { // 解锁
                mScreenStateListener.onUserPresent();
            }else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) { //监听Home键
                // Both the "homekey" and "recentapps" reasons map to onHomePressed. Any other
                // reason, or no reason at all, is ignored.
                String reason = intent.getStringExtra("reason");
                if (reason != null && mScreenStateListener!=null) {
                    if (reason.equals("homekey")) {//home键
                        mScreenStateListener.onHomePressed();
                    } else if (reason.equals("recentapps")) {//最近任务列表
                        mScreenStateListener.onHomePressed();

                    }
                }
            }
        }
    }
    public interface ScreenStateListener {
        public void onScreenOn();

        public void onScreenOff();

        public void onUserPresent();
        
        public void onHomePressed();
    }
}
