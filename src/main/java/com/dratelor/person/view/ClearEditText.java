/*
 * Shows a clear icon in the right compound-drawable slot only while the field has both focus and
 * text. The focus listener and the text watcher update the icon. setClearIconVisible records
 * whether the icon is shown and tells the optional listener only when that changes. onTouchEvent
 * uses the same flag, so an up-tap inside the right-hand band empties the field. The listener also
 * receives every text change and every focus change.
 */
package com.dratelor.person.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.draneto.CloudSee.customer.R;

/**
 * An edit box with a clear icon at its right end while it has text and focus; tapping the icon
 * empties it. A listener hears text, focus and icon changes.
 */
public class ClearEditText extends EditText {
    private Drawable mClearDrawable;
    private NextWorkListener mListener;
    /**
     * Mirrors whether the right slot currently holds mClearDrawable; onTouchEvent uses it to
     * ignore taps when no icon is shown.
     */
    private boolean mIconShown;

    public interface NextWorkListener {
        void doTextChanged(String text);

        void doFocusChange(boolean focus);

        void showClearIcon(boolean show);
    }

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mClearDrawable = getResources().getDrawable(R.drawable.ic_edit_clear);
        // This converts 20dp to pixels. The bounds must be set because setCompoundDrawables uses
        // the drawable's own bounds rather than its intrinsic size.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        mClearDrawable.setBounds(0, 0, size, size);
        setClearIconVisible(false);
        // This listener replaces any OnFocusChangeListener set from outside. A listener set later
        // would replace this one and stop the focus-driven icon updates.
        setOnFocusChangeListener((v, hasFocus) -> {
            setClearIconVisible(hasFocus && length() > 0);
            if (mListener != null) {
                mListener.doFocusChange(hasFocus);
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(hasFocus() && s.length() > 0);
                if (mListener != null) {
                    mListener.doTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setListener(NextWorkListener listener) {
        mListener = listener;
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
        // At startup both the flag and the requested value are false, so the first call in init
        // does not notify anyone.
        if (mIconShown != visible) {
            mIconShown = visible;
            if (mListener != null) {
                mListener.showClearIcon(visible);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && mIconShown) {
            // The hit zone is the right padding band, which holds the icon. For example, width 300
            // and a total right padding of 40 accept taps with x between 260 and 300.
            int left = getWidth() - getTotalPaddingRight();
            if (event.getX() > left && event.getX() < getWidth()) {
                // Clearing triggers onTextChanged, which hides the icon and reports the empty text
                // to the listener.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
