/*
 * An abstract base for playback slot holders. Subclasses implement connecting, pausing, the UI
 * hooks and native callbacks. Meanwhile, update lets any thread post a (what, obj) pair that a
 * private Handler on the main Looper hands to refresh on the main thread. isVisibleToUser is
 * volatile, so a value set on one thread is seen by the others.
 */
package com.dratelor.newplay.glass.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dratelor.newplay.bean.Glass;

public abstract class BaseGlass extends RecyclerView.ViewHolder {

    private final int REFRESH_CONTENT = 1;

    protected volatile boolean isVisibleToUser;

    /**
     * Each holder gets its own handler in the constructor, so update can be called as soon as the
     * holder exists.
     */
    private InternalHandler sHandler;

    public BaseGlass(View itemView) {
        super(itemView);
        sHandler = new InternalHandler(Looper.getMainLooper());
    }

    public abstract void connect(boolean isSwitch);

    public abstract void disconnect();

    public abstract void refresh(int what,Object obj);

    public abstract void resume();

    public abstract void pause();

    public void setVisibleToUser(boolean visibleToUser) {
        isVisibleToUser = visibleToUser;
    }

    /**
     * Messages are queued in call order, so refresh receives them in the same order. The caller's
     * code goes in arg1 because msg.what carries the REFRESH_CONTENT tag.
     */
    public void update(int what, Object obj) {
        Message msg = sHandler.obtainMessage(REFRESH_CONTENT);
        msg.arg1 = what;
        msg.obj = obj;
        sHandler.sendMessage(msg);
    }

    //报警声音
    public abstract void showAlarmSound(boolean alarming);

    //显示方向图标
    public abstract void showYtDirectionIcon(int index);

    //隐藏方向图标
    public abstract void hiddenYtDirectionIcon();

    public abstract void changeGlassSize(Glass.Size size);

    //变换边框颜色(选中和未选中)
    public abstract void changeBorderColor(int color);

    //普通(如同按钮点击事件)业务函数
    public abstract void doInteraction(String code);

    public abstract void handleNativeCallback(int index, int what, int arg2, Object sender);

    private class InternalHandler extends Handler {

        InternalHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case REFRESH_CONTENT:
                    refresh(msg.arg1,msg.obj);
                    break;
            }
        }
    }

}
