package com.dratelor.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The app's check box (the agreement tick of the login guide). A click does not toggle it by
 * itself: its click listener toggles it (JVLoginGuideActivity), so a tap changes the state once.
 */
public class JVCheckBox extends CheckBox {
    private boolean mClicking;

    public JVCheckBox(Context context) {
        super(context);
    }

    public JVCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        mClicking = true;
        try {
            return super.performClick();
        } finally {
            mClicking = false;
        }
    }

    @Override
    public void toggle() {
        // The toggle CompoundButton.performClick makes before calling the listener is skipped.
        if (mClicking) {
            mClicking = false;
            return;
        }
        super.toggle();
    }
}
