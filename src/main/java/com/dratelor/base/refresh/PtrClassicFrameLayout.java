/*
 * Wires a PtrClassicDefaultHeader into the frame as both its header view and a UI handler, and
 * forwards the last-update key settings to it.
 */
package com.dratelor.base.refresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * PtrFrameLayout with the classic header.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
    private PtrClassicDefaultHeader mPtrClassicHeader;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        // Each constructor calls super rather than another constructor of this class, so initViews
        // runs once per instance.
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        mPtrClassicHeader = new PtrClassicDefaultHeader(getContext());
        // The header is added during construction, before any inflated children, so
        // onFinishInflate treats the later children as content.
        setHeaderView(mPtrClassicHeader);
        addPtrUIHandler(mPtrClassicHeader);
    }

    public PtrClassicDefaultHeader getHeader() {
        return mPtrClassicHeader;
    }

    public void setLastUpdateTimeKey(String key) {
        mPtrClassicHeader.setLastUpdateTimeKey(key);
    }

    public void setLastUpdateTimeRelateObject(Object object) {
        mPtrClassicHeader.setLastUpdateTimeRelateObject(object);
    }
}
