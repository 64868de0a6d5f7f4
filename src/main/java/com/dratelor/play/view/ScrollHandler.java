package com.dratelor.play.view;

/**
 * Told by PixScrollView the time under the ruler's centre line when a scroll ends.
 */
public interface ScrollHandler {
    void scrollTo(String time, int hourOfDay, int minute, int second);
}
