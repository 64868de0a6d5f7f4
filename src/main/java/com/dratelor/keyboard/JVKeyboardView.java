/*
 * Repaints a few special keys on top of the stock KeyboardView drawing. onDraw lets the platform
 * draw every key first, then passes shift, mode-change, delete and code -7 keys to drawSpecialKey.
 * That method paints a shared background drawable and then a white label or icon through
 * drawTextAndIcon. The shift icon depends on the letter case stored by setLetterCase, which is
 * read only when the view next draws. Label size is read by reflection from a KeyboardView field,
 * and icons are shrunk to fit and centred by setIconSize.
 */
package com.dratelor.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import com.draneto.CloudSee.customer.R;

import java.lang.reflect.Field;

/**
 * 键盘View
 */
public class JVKeyboardView extends KeyboardView {

    /**
     * Kept so drawing code can load drawables and string resources.
     */
    private Context mContext;

    /**
     * Threshold on key.codes.length: a label longer than one character is drawn bold at the base
     * size only when the key has fewer than this many codes.
     */
    private static final int ICON2KEY = 2;

    private LetterCase mLetterCase = LetterCase.LOWER_CASE;

    public JVKeyboardView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);

        mContext = paramContext;
    }

    public JVKeyboardView(Context paramContext, AttributeSet paramAttributeSet,
                          int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        mContext = paramContext;
    }


    @Override
    public void onDraw(Canvas paramCanvas) {
        // The parent draws all keys first, so the special keys below are painted over its output.
        super.onDraw(paramCanvas);

        try {
            for (Keyboard.Key key : getKeyboard().getKeys()) {
                // -7: clear-all key
                if (key.codes[0] == Keyboard.KEYCODE_SHIFT
                        || key.codes[0] == Keyboard.KEYCODE_MODE_CHANGE
                        || key.codes[0] == -7
                        || key.codes[0] == Keyboard.KEYCODE_DELETE) {
                    drawSpecialKey(paramCanvas, key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置当前大小写状态
     *
     * @param letterCase
     */
    public void setLetterCase(LetterCase letterCase) {
        // Only stores the state; the shift key shows it at the next onDraw.
        if (mLetterCase != letterCase) {
            mLetterCase = letterCase;
        }
    }

    /**
     * 绘制特殊按键
     *
     * @param canvas
     * @param key
     */
    private void drawSpecialKey(Canvas canvas, Keyboard.Key key) {
        // All branches share the same background and white colour, so only the icon chosen
        // differs. Mode-change and -7 keys get no icon, only their label.
        if (key.codes[0] == Keyboard.KEYCODE_SHIFT) {
            if (mLetterCase == LetterCase.UPPER_CASE) {
                drawKeyBackground(R.drawable.keyboard_change, canvas, key);
                drawTextAndIcon(
                        canvas,
                        key,
                        mContext.getResources().getDrawable(
                                R.drawable.icon_capital_selected_lock),
                        Color.WHITE);

            } else if (mLetterCase == LetterCase.TITLE_CASE) {
                drawKeyBackground(R.drawable.keyboard_change, canvas, key);
                drawTextAndIcon(canvas, key, mContext.getResources()
                        .getDrawable(R.drawable.icon_capital_selected), Color.WHITE);
            } else {
                drawKeyBackground(R.drawable.keyboard_change, canvas, key);
                drawTextAndIcon(
                        canvas,
                        key,
                        mContext.getResources().getDrawable(
                                R.drawable.icon_capital_default), Color.WHITE);
            }

        } else if (key.codes[0] == Keyboard.KEYCODE_DELETE) {
            drawKeyBackground(R.drawable.keyboard_change, canvas, key);
            drawTextAndIcon(canvas, key, mContext.getResources().getDrawable(
                    R.drawable.icon_del), Color.WHITE);

        } else if (key.codes[0] == Keyboard.KEYCODE_MODE_CHANGE || key.codes[0] == -7) {
            drawKeyBackground(R.drawable.keyboard_change, canvas, key);

            drawTextAndIcon(canvas, key, null, Color.WHITE);

        }
    }

    /**
     * 绘制按键背景
     *
     * @param resId
     * @param canvas
     * @param key
     */
    private void drawKeyBackground(int resId, Canvas canvas, Keyboard.Key key) {
        Drawable npd = mContext.getResources().getDrawable(resId);
        int[] drawableState = key.getCurrentDrawableState();
        // A key whose first code is 0 keeps the drawable's default state, so it never shows
        // pressed or checked looks.
        if (key.codes[0] != 0) {
            npd.setState(drawableState);
        }
        // Stretches the drawable over the key's full rectangle, covering what the parent drew
        // there.
        npd.setBounds(key.x, key.y, key.x + key.width, key.y + key.height);
        npd.draw(canvas);
    }

    /**
     * 绘制文字和图标
     *
     * @param canvas
     * @param key
     * @param icon
     * @param color
     */
    private void drawTextAndIcon(Canvas canvas, Keyboard.Key key, Drawable icon,
                                 int color) {
        try {
            Rect bounds = new Rect();

            Paint paint = new Paint();
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setAntiAlias(true);
            paint.setColor(color);
            // Stays 0 if the reflective read fails, so a bold multi-character label is drawn at
            // size 0 and any other label at size 10.
            int textSize = 0;
            if (key.label != null) {
                if (key.label.toString().length() > 1
                        && key.codes.length < ICON2KEY) {
                    try {
                        // Reads the private size field of KeyboardView whose name comes from the
                        // string resource, so the labels match the parent's own label size.
                        Field field = KeyboardView.class
                                .getDeclaredField(mContext
                                        .getString(R.string.mLabelTextSize));
                        field.setAccessible(true);
                        int a = (Integer) field.get(this);
                        textSize = a;

                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    paint.setTextSize(textSize);
                    Typeface font = Typeface.DEFAULT_BOLD;
                    paint.setTypeface(font);
                } else {
                    try {
                        Field field = KeyboardView.class
                                .getDeclaredField(mContext
                                        .getString(R.string.mLabelTextSize));
                        field.setAccessible(true);
                        int a = (Integer) field.get(this);
                        textSize = a;
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    // Labels not drawn bold are drawn 10 units larger than the base size.
                    textSize += 10;
                    paint.setTextSize(textSize);
                    Typeface font = Typeface.DEFAULT;
                    paint.setTypeface(font);
                }
                paint.getTextBounds(key.label.toString(), 0,
                        key.label.toString().length(), bounds);
                // Align.CENTER centres x on the key. Adding half the text-bounds height to the
                // key's middle moves the baseline down, so the glyphs sit roughly centred
                // vertically.
                canvas.drawText(key.label.toString(), key.x + key.width * 1
                                / (float) 2, key.y + key.height * 1 / (float) 2
                                + bounds.height() * 1 / (float) 2, paint);
            }
            if (icon != null) {
                // The icon is attached to the key only so setIconSize can draw it; setIconSize
                // clears it again.
                key.icon = icon;
                // Intrinsic sizes are converted to dips before being compared with key sizes in
                // pixels.
                int iconHeight = px2dip(mContext,
                        key.icon.getIntrinsicHeight());
                int iconWidth = px2dip(mContext, key.icon.getIntrinsicWidth());
                // If the key is at least twice the icon in both directions, the icon is drawn at
                // its dip size unscaled.
                if (key.width >= iconWidth * 2 && key.height >= iconHeight * 2) {
                    setIconSize(canvas, key, iconWidth, iconHeight);
                } else {
                    // scale the icon to fit the key, keeping its aspect ratio
                    double r = (1.0 * iconWidth / (1.0 * key.width));
                    int newH = (int) (iconHeight / r);
                    if (newH <= key.height) {
                        iconHeight = newH / 2;
                        iconWidth = key.width / 2;
                    } else {
                        double r2 = (1.0 * iconHeight / (1.0 * key.height));
                        double newW = (iconWidth / r2);
                        iconHeight = key.height / 2;
                        iconWidth = (int) (newW / 2);
                    }

                    setIconSize(canvas, key, iconWidth, iconHeight);

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setIconSize(Canvas canvas, Keyboard.Key key, int iconWidth,
                             int iconHeight) {
        // Centres a rectangle of the given size in the key; integer halving can leave it one pixel
        // off centre.
        int left = key.x + (key.width - iconWidth) / 2;
        int top = key.y + (key.height - iconHeight) / 2;
        int right = key.x + (key.width + iconWidth) / 2;
        int bottom = key.y + (key.height + iconHeight) / 2;
        key.icon.setBounds(left, top, right, bottom);
        key.icon.draw(canvas);
        // Clears the icon so the key does not keep it after this draw.
        key.icon = null;
    }

    /**
     * Divides by display density and adds 0.5 before truncating, rounding to the nearest integer.
     * For example, 100 px at density 3.0 gives 33.83, which becomes 33.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Shift-key states: UPPER_CASE shows the lock icon, TITLE_CASE the selected icon, and
     * LOWER_CASE the default icon.
     */
    public enum LetterCase {
        LOWER_CASE(0), // 小写
        TITLE_CASE(1), // 首字母大写
        UPPER_CASE(2); // 大写
        final int nativeInt;

        private LetterCase(int ni) {
            nativeInt = ni;
        }
    }

}
