// Stand-in for com.prolificinteractive:material-calendarview 2.x: what a decorator may set on a day.
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

public class DayViewFacade {
    final List<Object> spans = new ArrayList<>();
    Drawable selectionDrawable;
    Drawable backgroundDrawable;

    public void addSpan(Object span) {
        if (span != null) {
            spans.add(span);
        }
    }

    /**
     * Null is kept here; both library setters throw IllegalArgumentException on null.
     */
    public void setSelectionDrawable(Drawable drawable) {
        selectionDrawable = drawable;
    }

    public void setBackgroundDrawable(Drawable drawable) {
        backgroundDrawable = drawable;
    }
}
