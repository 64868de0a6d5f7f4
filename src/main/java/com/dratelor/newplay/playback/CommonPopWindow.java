/*
 * Builds a focusable popup from an inflated layout and can dim the host Activity's window while it
 * shows. PopupWindowBuilder collects the layout id, size and dim flag. create() inflates the
 * layout and passes the flag to the new window. showAtLocation then sets the window alpha to 0.5
 * and dismiss sets it back to 1. Any context other than an Activity leaves the screen undimmed.
 */
package com.dratelor.newplay.playback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A PopupWindow built from a layout with a builder: setView(layout), size(width, height),
 * enableBackgroundDark(dark) to dim the screen behind it while it shows, then create().
 */
public class CommonPopWindow extends PopupWindow {
    private final Context context;
    private boolean backgroundDark;

    private CommonPopWindow(Context context, View view, int width, int height) {
        super(view, width, height, true);
        this.context = context;
        // A background set together with outside-touchable lets a tap outside the popup close it,
        // and the transparent colour keeps the layout's own look.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Runs after the popup is on screen, and writes 1 when the flag is off, so an earlier dim
        // is cleared.
        setBackgroundAlpha(backgroundDark ? 0.5f : 1f);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Full alpha comes back on every dismissal, including one from an outside tap.
        setBackgroundAlpha(1f);
    }

    private void setBackgroundAlpha(float alpha) {
        if (context instanceof android.app.Activity) {
            android.view.WindowManager.LayoutParams lp = ((android.app.Activity) context).getWindow().getAttributes();
            lp.alpha = alpha;
            ((android.app.Activity) context).getWindow().setAttributes(lp);
        }
    }

    public static class PopupWindowBuilder {
        private final Context context;
        private int layoutId;
        /**
         * Both stay WRAP_CONTENT when size() is never called.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean backgroundDark;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            this.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder size(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public CommonPopWindow create() {
            // Inflated without a parent, so the popup's size comes only from width and height.
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            CommonPopWindow window = new CommonPopWindow(context, view, width, height);
            window.backgroundDark = backgroundDark;
            return window;
        }
    }
}
