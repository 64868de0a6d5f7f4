// Stand-in for the image slider com.youth.banner:banner 1.4.x (not served here): a frame whose
// auto play can be started, stopped and released; only the members the app calls.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    private boolean autoPlay;

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner startAutoPlay() {
        autoPlay = true;
        return this;
    }

    public Banner stopAutoPlay() {
        autoPlay = false;
        return this;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public void releaseBanner() {
        autoPlay = false;
        removeAllViews();
    }
}
