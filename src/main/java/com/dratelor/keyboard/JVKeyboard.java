/*
 * Shows a keyboard in a bottom popup for bound edit boxes and writes key presses straight into the
 * box that last got a touch or focus. bindEditText stops the system keyboard and routes touches
 * and focus to showKeyboard; onKey then edits the current box's text at its selection, and
 * hideKeyboard or release close the popup. Case changes rewrite the letter keyboard's labels and
 * codes in place.
 */
package com.dratelor.keyboard;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.draneto.CloudSee.customer.R;
import com.dratelor.keyboard.JVKeyboardView.LetterCase;

import java.util.List;

/**
 * The app's own keyboard for password boxes: it opens at the bottom of the screen instead of the
 * system keyboard when a bound box is touched. Shift goes lower case, one capital, capitals
 * locked; the mode key switches letters and symbols; key -7 clears the box.
 */
public class JVKeyboard implements KeyboardView.OnKeyboardActionListener {
    /**
     * Not a standard Keyboard code; onKey treats it as clear-all.
     */
    private static final int KEYCODE_CLEAR = -7;

    private final Activity mActivity;
    private final JVKeyboardView mKeyboardView;
    private final Keyboard mLetterKeyboard;
    private final Keyboard mSymbolKeyboard;
    private final PopupWindow mPopupWindow;
    /**
     * The box that receives keys; null until a bound box is touched or focused and again after
     * release, in which case onKey and showKeyboard do nothing.
     */
    private EditText mEditText;
    private LetterCase mLetterCase = LetterCase.LOWER_CASE;
    /**
     * True while the letter layout is shown, false for symbols; flipped by the mode key.
     */
    private boolean mLetters = true;

    public JVKeyboard(Activity activity) {
        mActivity = activity;
        View root = LayoutInflater.from(activity).inflate(R.layout.jv_keyboard, null);
        mKeyboardView = (JVKeyboardView) root.findViewById(R.id.jv_keyboard_view);
        mLetterKeyboard = new Keyboard(activity, R.xml.jv_keyboard_letter);
        mSymbolKeyboard = new Keyboard(activity, R.xml.jv_keyboard_symbol);
        mKeyboardView.setKeyboard(mLetterKeyboard);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(this);
        mPopupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Makes the box use this keyboard.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void bindEditText(final EditText editText) {
        // Keeps the system keyboard from opening on focus; the touch and focus listeners below
        // show this one instead.
        editText.setShowSoftInputOnFocus(false);
        editText.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mEditText = editText;
                showKeyboard();
            }
            // Returning false lets the box still handle the touch, so the cursor moves as usual.
            return false;
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                mEditText = editText;
                showKeyboard();
            } else if (mEditText == editText) {
                hideKeyboard();
            }
        });
    }

    public void showKeyboard() {
        if (mEditText == null || mActivity.isFinishing()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Closes any system keyboard on this window so the two never show together.
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
        // An already shown popup is left in place, so repeated touches do not reopen it.
        if (!mPopupWindow.isShowing()) {
            mPopupWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void hideKeyboard() {
        if (mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    /**
     * Closes the keyboard and lets go of the box.
     */
    public void release() {
        hideKeyboard();
        mEditText = null;
    }

    private void setLetterCase(LetterCase letterCase) {
        mLetterCase = letterCase;
        // Title case and upper case both show capitals; they differ only in what happens after the
        // next typed character.
        boolean upper = letterCase != LetterCase.LOWER_CASE;
        List<Keyboard.Key> keys = mLetterKeyboard.getKeys();
        for (Keyboard.Key key : keys) {
            // Only single-letter labels change; digits, shift and multi-character labels stay as
            // they are.
            if (key.label != null && key.label.length() == 1 && Character.isLetter(key.label.charAt(0))) {
                String label = key.label.toString();
                key.label = upper ? label.toUpperCase() : label.toLowerCase();
                // The key's code follows its label, so onKey inserts the character shown; label
                // "A" sends code 65.
                key.codes[0] = key.label.charAt(0);
            }
        }
        mKeyboardView.setLetterCase(letterCase);
        mKeyboardView.invalidateAllKeys();
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (mEditText == null) {
            return;
        }
        Editable editable = mEditText.getText();
        int start = mEditText.getSelectionStart();
        int end = mEditText.getSelectionEnd();
        switch (primaryCode) {
            case Keyboard.KEYCODE_DELETE:
                // A selection is deleted as a whole; min and max also cover selections made
                // backwards.
                if (start != end) {
                    editable.delete(Math.min(start, end), Math.max(start, end));
                } else if (start > 0) {
                    editable.delete(start - 1, start);
                }
                break;
            case KEYCODE_CLEAR:
                editable.clear();
                break;
            case Keyboard.KEYCODE_SHIFT:
                // Shift cycles lower, title, upper, then back to lower.
                setLetterCase(mLetterCase == LetterCase.LOWER_CASE ? LetterCase.TITLE_CASE
                        : mLetterCase == LetterCase.TITLE_CASE ? LetterCase.UPPER_CASE : LetterCase.LOWER_CASE);
                break;
            case Keyboard.KEYCODE_MODE_CHANGE:
                mLetters = !mLetters;
                // The case state is kept while on symbols, since only the letter keyboard's labels
                // were changed.
                mKeyboardView.setKeyboard(mLetters ? mLetterKeyboard : mSymbolKeyboard);
                break;
            case Keyboard.KEYCODE_DONE:
                hideKeyboard();
                break;
            default:
                // Any other code is typed as one character replacing the selection, or inserted at
                // the cursor when nothing is selected.
                editable.replace(Math.min(start, end), Math.max(start, end), String.valueOf((char) primaryCode));
                // Title case lasts for one key: after a character is typed it drops back to lower
                // case, so shift once, then h and i, gives "Hi".
                if (mLetterCase == LetterCase.TITLE_CASE) {
                    setLetterCase(LetterCase.LOWER_CASE);
                }
                break;
        }
    }

    @Override
    public void onPress(int primaryCode) {
    }

    @Override
    public void onRelease(int primaryCode) {
    }

    @Override
    public void onText(CharSequence text) {
        if (mEditText != null) {
            mEditText.getText().insert(mEditText.getSelectionStart(), text);
        }
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void swipeDown() {
        hideKeyboard();
    }

    @Override
    public void swipeUp() {
    }
}
