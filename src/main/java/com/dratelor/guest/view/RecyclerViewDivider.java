/*
 * Subclass of the shared divider under the guest package, passing orientation, divider height and
 * colour straight to it.
 */
package com.dratelor.guest.view;

import android.content.Context;

/**
 * The guest module's name for {@link com.dratelor.view.RecyclerViewDivider}.
 */
public class RecyclerViewDivider extends com.dratelor.view.RecyclerViewDivider {

    public RecyclerViewDivider(Context context, int orientation, int dividerHeight, int dividerColor) {
        super(context, orientation, dividerHeight, dividerColor);
    }
}
