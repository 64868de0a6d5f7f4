package com.dratelor.play.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * The 24-hour time ruler of the remote playback screens. The time under the centre of the view is
 * the ruler's time: scrollToTime("HH:mm:ss") moves the ruler there; when the user drags it
 * (manuScroll is then set) the time reached is told to the ScrollHandler once the drag, or the
 * fling that follows it, ends.
 */
public class PixScrollView extends HorizontalScrollView {
    /** Width of one hour on the ruler, in dp. */
    private static final int HOUR_DP = 120;
    private static final int DAY_SECONDS = 24 * 3600;

    /** Set when the user touches the ruler; the screen clears it when it acts on the scroll. */
    public boolean manuScroll = false;

    private final RulerView ruler;
    private final float hourPx;
    private ScrollHandler scrollHandler;
    private boolean scrollable = true;
    private int pendingSecond = -1;
    private boolean flinging = false;
    private int lastScrollX;

    public PixScrollView(Context context) {
        this(context, null);
    }

    public PixScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        hourPx = HOUR_DP * context.getResources().getDisplayMetrics().density;
        ruler = new RulerView(context);
        addView(ruler, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollHandler(ScrollHandler scrollHandler) {
        this.scrollHandler = scrollHandler;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /** Moves the ruler so that time ("HH:mm:ss", or "HH:mm") is under the centre line. */
    public void scrollToTime(String time) {
        int second = parseSecond(time);
        if (second < 0) {
            return;
        }
        if (getWidth() == 0) {
            pendingSecond = second;
            return;
        }
        scrollTo((int) (second * hourPx / 3600), 0);
    }

    /** The ruler time under the centre line, in seconds of the day. */
    public int getCurrentSecond() {
        return Math.max(0, Math.min(DAY_SECONDS, (int) (getScrollX() * 3600 / hourPx)));
    }

    private static int parseSecond(String time) {
        if (time == null) {
            return -1;
        }
        String[] parts = time.trim().split(":");
        try {
            int second = Integer.parseInt(parts[0]) * 3600;
            if (parts.length > 1) {
                second += Integer.parseInt(parts[1]) * 60;
            }
            if (parts.length > 2) {
                second += Integer.parseInt(parts[2]);
            }
            return second;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pendingSecond >= 0 && getWidth() > 0) {
            scrollTo((int) (pendingSecond * hourPx / 3600), 0);
            pendingSecond = -1;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable) {
            return false;
        }
        boolean handled = super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                manuScroll = true;
                flinging = false;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!flinging) {
                    notifyTime();
                }
                break;
            default:
                break;
        }
        return handled;
    }

    @Override
    public void fling(int velocityX) {
        super.fling(velocityX);
        flinging = true;
        // The first frame after the fling may come before it has moved, so it is never taken
        // as the stop.
        lastScrollX = Integer.MIN_VALUE;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (flinging) {
            if (getScrollX() == lastScrollX) {
                flinging = false;
                notifyTime();
            } else {
                lastScrollX = getScrollX();
            }
        }
    }

    private void notifyTime() {
        if (scrollHandler == null) {
            return;
        }
        int second = getCurrentSecond();
        int hour = second / 3600;
        int minute = second % 3600 / 60;
        int sec = second % 60;
        scrollHandler.scrollTo(String.format("%02d:%02d:%02d", hour, minute, sec), hour, minute, sec);
    }

    /** The ruler: 24 hours with a tick every 10 minutes, padded by half the view on each side. */
    private class RulerView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        RulerView(Context context) {
            super(context);
            paint.setColor(Color.GRAY);
            paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int pad = getResources().getDisplayMetrics().widthPixels;
            setMeasuredDimension((int) (hourPx * 24) + pad, MeasureSpec.getSize(heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float start = PixScrollView.this.getWidth() / 2f;
            float height = getHeight();
            for (int tick = 0; tick <= 24 * 6; tick++) {
                float x = start + tick * hourPx / 6;
                boolean hour = tick % 6 == 0;
                canvas.drawLine(x, 0, x, hour ? height / 2 : height / 4, paint);
                if (hour) {
                    canvas.drawText(String.format("%02d:00", tick / 6), x + 4, height - 4, paint);
                }
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Paint center = new Paint();
        center.setColor(Color.RED);
        float x = getScrollX() + getWidth() / 2f;
        canvas.drawLine(x, 0, x, getHeight(), center);
    }
}
