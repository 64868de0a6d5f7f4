package com.dratelor.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * The app's check box (the agreement tick of the login guide).
 */
public class JVCheckBox extends CheckBox {
    public JVCheckBox(Context context) {
        super(context);
    }

    public JVCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
