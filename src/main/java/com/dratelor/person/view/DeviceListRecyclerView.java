/*
 * A plain RecyclerView subclass that adds no behaviour. It only forwards the two standard
 * constructors, which lets layout XML inflate it.
 */
package com.dratelor.person.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the device list.
 */
public class DeviceListRecyclerView extends RecyclerView {
    public DeviceListRecyclerView(Context context) {
        super(context);
    }

    public DeviceListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
