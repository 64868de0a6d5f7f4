// Stand-in for the app's copy of the "android-wheel" picker widget (com.wheel), which the first
// commit lacks: only the members the app calls.
package com.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
