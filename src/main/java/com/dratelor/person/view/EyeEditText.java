/*
 * Switches a password field between masked and plain text when the user taps the right-hand icon.
 * setPasswordVisible is the only place that changes the input type, swaps the eye drawable and
 * restores the cursor, and init starts the field masked.
 */
package com.dratelor.person.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.draneto.CloudSee.customer.R;

/**
 * A password box with an eye icon at its right end that shows or hides the password.
 */
public class EyeEditText extends EditText {
    private Drawable mEyeOpen;
    private Drawable mEyeClose;
    private boolean mVisible;

    public EyeEditText(Context context) {
        super(context);
        init();
    }

    public EyeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        mEyeOpen = getResources().getDrawable(R.drawable.ic_eye_open);
        mEyeClose = getResources().getDrawable(R.drawable.ic_eye_close);
        // Bounds are required because setCompoundDrawables uses them as given; both icons are 20dp
        // square.
        mEyeOpen.setBounds(0, 0, size, size);
        mEyeClose.setBounds(0, 0, size, size);
        setPasswordVisible(false);
    }

    private void setPasswordVisible(boolean visible) {
        mVisible = visible;
        // The cursor position is read before setInputType, because changing the input type can
        // move the cursor; it is put back afterwards.
        int selection = getSelectionEnd();
        setInputType(InputType.TYPE_CLASS_TEXT | (visible ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], visible ? mEyeOpen : mEyeClose, d[3]);
        // Guards setSelection against an offset outside the text; getSelectionEnd returns -1 when
        // there is no selection.
        if (selection >= 0 && selection <= length()) {
            setSelection(selection);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike ClearEditText, any up-tap in the icon band toggles the mode, even when the field
        // is empty.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int left = getWidth() - getTotalPaddingRight();
            if (event.getX() > left && event.getX() < getWidth()) {
                setPasswordVisible(!mVisible);
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
