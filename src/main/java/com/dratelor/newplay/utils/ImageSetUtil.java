/*
 * Puts a drawable resource above a button's text, sized to the drawable's intrinsic bounds, and
 * clears the other three compound drawables.
 */
package com.dratelor.newplay.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Button;

/**
 * 图片相关工具类
 */

public class ImageSetUtil {
    public static void setDrawableTopToButton(Context context, int drawableLeft, Button btn) {
        Drawable dopen = context.getResources().getDrawable(drawableLeft);
        btn.setCompoundDrawablesWithIntrinsicBounds(null, dopen, null, null);
    }
}
