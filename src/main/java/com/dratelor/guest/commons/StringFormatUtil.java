package com.dratelor.guest.commons;

import android.content.Context;

/**
 * The guest module's name for {@link com.dratelor.commons.StringFormatUtil}: a text with one part
 * of it coloured.
 */
public class StringFormatUtil extends com.dratelor.commons.StringFormatUtil {

    public StringFormatUtil(Context context, String wholeStr, String highlightStr, int colorRes) {
        super(context, wholeStr, highlightStr, colorRes);
    }

    @Override
    public StringFormatUtil fillColor() {
        super.fillColor();
        return this;
    }
}
