/*
 * Builds a SpannableStringBuilder of a whole text in which the first match of a key is drawn in a
 * colour resource. The constructor only stores the inputs, and fillColor must run before
 * getResult, which returns null until then.
 */
package com.dratelor.commons;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * A text with one part of it coloured: new StringFormatUtil(ctx, all, key, color).fillColor()
 * .getResult().
 */
public class StringFormatUtil {
    private final Context context;
    private final String wholeStr;
    private final String highlightStr;
    private final int colorRes;
    private SpannableStringBuilder result;

    public StringFormatUtil(Context context, String wholeStr, String highlightStr, int colorRes) {
        this.context = context;
        // A null whole text becomes empty, so fillColor can still build and search it.
        this.wholeStr = wholeStr == null ? "" : wholeStr;
        this.highlightStr = highlightStr;
        this.colorRes = colorRes;
    }

    /**
     * Colours the first place the key appears.
     */
    public StringFormatUtil fillColor() {
        result = new SpannableStringBuilder(wholeStr);
        if (highlightStr != null && highlightStr.length() > 0) {
            int start = wholeStr.indexOf(highlightStr);
            if (start >= 0) {
                // The span runs from start to start plus the key length, excluding the end: in
                // "abcde" with key "cd", start is 2 and characters 2 and 3 are coloured. Text
                // inserted at either edge does not take the colour.
                result.setSpan(new ForegroundColorSpan(context.getResources().getColor(colorRes)), start,
                        start + highlightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        return result;
    }
}
