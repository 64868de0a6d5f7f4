// Stand-in for the app's copy of the "android-wheel" picker widget (com.wheel): the adapter over
// a String[] of items.
package com.wheel;

public class StrericWheelAdapter {
    private final String[] items;

    public StrericWheelAdapter(String[] items) {
        this.items = items == null ? new String[0] : items;
    }

    public int getItemsCount() {
        return items.length;
    }

    public String getItem(int index) {
        return index >= 0 && index < items.length ? items[index] : null;
    }
}
