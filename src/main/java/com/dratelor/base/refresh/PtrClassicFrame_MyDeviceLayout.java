/*
 * Pull-to-refresh frame that installs a classic default header when it is built and decides, for
 * each touch gesture, whether events go through the normal dispatch or through
 * dispatchTouchEventSupper. dispatchTouchEvent records the down point, then compares horizontal
 * and vertical travel against the paging touch slop until one axis wins. That choice holds until
 * the gesture ends with up or cancel.
 */
package com.dratelor.base.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.view.ViewConfigurationCompat;

public class PtrClassicFrame_MyDeviceLayout extends PtrFrameLayout {
    private PtrClassicDefaultHeader mPtrClassicHeader;
    private float startX, startY;
    private boolean mIsHorizontalMove, isDeal;
    /**
     * Paging touch slop in pixels, read once in initViews; travel on an axis must exceed it before
     * the gesture is locked to that axis.
     */
    private int mTouchSlop;

    public PtrClassicFrame_MyDeviceLayout(Context context) {
        super(context);
        initViews();
    }

    public PtrClassicFrame_MyDeviceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrClassicFrame_MyDeviceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * 初始化原始ViewGroup
     */
    private void initViews() {
        // The same header instance is both the header view and a UI handler, so it receives the
        // refresh state changes it draws.
        mPtrClassicHeader = new PtrClassicDefaultHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);
        mTouchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
    }

    public PtrClassicDefaultHeader getHeader() {
        return mPtrClassicHeader;
    }

    /***
     * 设置处理下拉刷新的键值
     * @param key
     */
    public void setLastUpdateTimeKey(String key) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeKey(key);
        }
    }

    /**
     * 设置最后更新时间的相关联的对象
     * @param object
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        if (mPtrClassicHeader != null) {
            mPtrClassicHeader.setLastUpdateTimeRelateObject(object);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsHorizontalMove = false;
                isDeal = false;
                break;

            case MotionEvent.ACTION_MOVE:
                // Once isDeal is set, the axis stays fixed for the rest of the gesture. Before
                // that, each move first marks the gesture horizontal, so undecided moves go
                // through dispatchTouchEventSupper. Example with slop 16: dx 20 and dy 5 lock
                // horizontal; dx 20 and dy 30 lock vertical; dx 10 and dy 8 stay undecided.
                if (!isDeal) {
                    mIsHorizontalMove = true;
                    float curX = ev.getX();
                    float curY = ev.getY();
                    float dx = Math.abs(curX - startX);
                    float dy = Math.abs(curY - startY);
                    // Equal travel, including no travel at all, leaves the gesture undecided.
                    if (dx == dy) {

                    } else if (dx > mTouchSlop && dx > dy) {
                        mIsHorizontalMove = true;
                        isDeal = true;
                    } else if (dy > mTouchSlop) {
                        mIsHorizontalMove = false;
                        isDeal = true;
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                mIsHorizontalMove = false;
                isDeal = false;
                break;

            case MotionEvent.ACTION_UP:
                mIsHorizontalMove = false;
                isDeal = false;
                break;

            default:
                break;
        }

        // Horizontal and undecided gestures take dispatchTouchEventSupper; vertical moves and
        // down, up and cancel events take the parent's dispatch.
        if (mIsHorizontalMove) {
            return dispatchTouchEventSupper(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

}
