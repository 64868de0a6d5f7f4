/*
 * Custom view that draws one day's timeline and lets the user drag through it. setTimeList parses
 * "HH:mm:ss" ranges into blocks of {startSecond, endSecond, kind}. centerSecond is the time under
 * the red centre line, and allBlockNum minutes span the view's width. Dragging shifts centerSecond
 * by the finger's pixel distance times secondsPerPixel, and the listener is told only when the
 * finger lifts. scrollToTime tells it at once, while setCenterSecond moves the time silently.
 * isScrolling is true from touch down until up or cancel.
 */
package com.dratelor.play.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * The time ruler of the remote line playback screens: the day's recordings (setTimeList: start,
 * end "HH:mm:ss" and record type) drawn as blocks along a scale of allBlockNum ticks of a minute,
 * with the current time under the centre line. Dragging it, or scrollToTime, changes the current
 * time; the NumberListener is told the new time with the auto-scrolling flag the screen set.
 */
public class ScaleView extends View {
    /**
     * 86400 seconds. The clamp bounds use it and so does the tick loop's last minute (24 * 60).
     */
    private static final int DAY_SECONDS = 24 * 3600;
    /** Colours of the record types 1 timed, 2 manual, 3 motion, 4 alarm, 5 smart (0 other). */
    private static final int[] KIND_COLORS = {0xFF4CAF50, 0xFF2196F3, 0xFF9C27B0, 0xFFFF9800, 0xFFF44336, 0xFF009688};

    public interface NumberListener {
        void onChanged(String time, boolean isAutoScrolling);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each entry is {startSecond, endSecond, kind}, already validated by setTimeList.
     */
    private final ArrayList<int[]> blocks = new ArrayList<int[]>();
    private NumberListener numberListener;
    /**
     * The default of 60 one-minute ticks puts one hour across the view's width.
     */
    private int allBlockNum = 60;
    /**
     * The second of the day under the centre line. Drags and scrollToTime cap it at 86399, but
     * setCenterSecond allows 86400.
     */
    private int centerSecond = 0;
    private boolean isScrolling = false;
    /**
     * The view never changes this itself. It only stores it and passes it to the listener.
     */
    private boolean isAutoScrolling = false;
    /**
     * The x of the last applied move. It is left alone by moves worth less than one second, so
     * slow drags accumulate until they add up to a whole second.
     */
    private float lastX;

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 11 sp to pixels, so the tick labels follow the user's font scale.
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setNumberListener(NumberListener numberListener) {
        this.numberListener = numberListener;
    }

    /** The number of one-minute ticks across the view. */
    public void setAllBlockNum(int allBlockNum) {
        // Flooring at 1 keeps secondsPerPixel above zero, so onDraw never divides by zero.
        this.allBlockNum = Math.max(1, allBlockNum);
        invalidate();
    }

    public void setCenterSecond(int centerSecond) {
        // Clamps to 0..86400 without notifying. For example, -5 becomes 0 and 90000 becomes 86400.
        this.centerSecond = Math.max(0, Math.min(DAY_SECONDS, centerSecond));
        invalidate();
    }

    public boolean isScrolling() {
        return isScrolling;
    }

    public boolean isAutoScrolling() {
        return isAutoScrolling;
    }

    public void setAutoScrolling(boolean isAutoScrolling) {
        this.isAutoScrolling = isAutoScrolling;
    }

    /** Each entry: start time, end time ("HH:mm:ss") and the record type. */
    public void setTimeList(ArrayList<String[]> timeList) {
        // Replaces all blocks. For example, {"08:00:00","08:30:00","3"} becomes {28800, 30600, 3}.
        // A missing or non-numeric type becomes 0.
        blocks.clear();
        for (String[] pair : timeList) {
            int start = toSecond(pair[0]);
            int end = toSecond(pair[1]);
            int kind = 0;
            try {
                kind = pair.length > 2 ? Integer.parseInt(pair[2]) : 0;
            } catch (NumberFormatException e) {
                kind = 0;
            }
            // Drops entries whose start or end failed to parse, or whose end comes before the
            // start. Zero-length entries are kept.
            if (start >= 0 && end >= start) {
                blocks.add(new int[]{start, end, kind});
            }
        }
        invalidate();
    }

    /** Moves the current time to time ("HH:mm:ss") and tells the listener. */
    public void scrollToTime(String time) {
        // An unparseable time is ignored without notifying the listener. For example, "01:02:03"
        // gives 3723, and "24:00:00" gives 86400, which is then capped to 86399.
        int second = toSecond(time);
        if (second < 0) {
            return;
        }
        centerSecond = Math.min(DAY_SECONDS - 1, second);
        invalidate();
        notifyChanged();
    }

    public String getCurrentTime() {
        // For example, 3723 seconds formats as "01:02:03". A centre of 86400 set through
        // setCenterSecond would format as "24:00:00".
        return String.format("%02d:%02d:%02d", centerSecond / 3600, centerSecond % 3600 / 60, centerSecond % 60);
    }

    private void notifyChanged() {
        if (numberListener != null) {
            numberListener.onChanged(getCurrentTime(), isAutoScrolling);
        }
    }

    /**
     * Adds hours*3600, minutes*60 and optional seconds, so "HH:mm" works too. Fields are not
     * range-checked, so "25:70" gives 94200. Returns -1 for null text, fewer than two fields or a
     * non-numeric field.
     */
    private static int toSecond(String time) {
        if (time == null) {
            return -1;
        }
        String[] parts = time.trim().split(":");
        if (parts.length < 2) {
            return -1;
        }
        try {
            int second = Integer.parseInt(parts[0].trim()) * 3600 + Integer.parseInt(parts[1].trim()) * 60;
            if (parts.length > 2) {
                second += Integer.parseInt(parts[2].trim());
            }
            return second;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private float secondsPerPixel() {
        // With 60 ticks on a 720 px view this is 3600 / 720 = 5 seconds per pixel. Before layout
        // the width is 0, and 1 is returned to avoid dividing by zero.
        return getWidth() == 0 ? 1 : allBlockNum * 60f / getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isScrolling = true;
                lastX = event.getX();
                // Stops parent views from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left makes lastX - x positive, so the time moves later. At 5
                // s/px, a 10 px move left adds 50 s. The int cast truncates toward zero.
                int moved = (int) ((lastX - event.getX()) * secondsPerPixel());
                if (moved != 0) {
                    centerSecond = Math.max(0, Math.min(DAY_SECONDS - 1, centerSecond + moved));
                    lastX = event.getX();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener is told once per gesture, on release or cancel, not during the
                // move.
                isScrolling = false;
                notifyChanged();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float spp = secondsPerPixel();
        // The second at the left edge, which is negative near midnight. For example, a centre of
        // 36000 on 720 px at 5 s/px gives 34200.
        float startSecond = centerSecond - width / 2 * spp;
        canvas.drawColor(0xFFEEEEEE);
        for (int[] block : blocks) {
            float left = (block[0] - startSecond) / spp;
            float right = (block[1] - startSecond) / spp;
            // Skips blocks lying fully off-screen. Partly visible blocks are clipped to 0..width,
            // and every block fills the lower half of the view.
            if (right < 0 || left > width) {
                continue;
            }
            // A kind outside the colour table's range falls back to colour 0.
            paint.setColor(KIND_COLORS[block[2] >= 0 && block[2] < KIND_COLORS.length ? block[2] : 0]);
            canvas.drawRect(Math.max(0, left), height / 2, Math.min(width, right), height, paint);
        }
        paint.setColor(Color.DKGRAY);
        // Starts at the minute containing the left edge and draws allBlockNum + 2 ticks so both
        // edges are covered. Minutes before 00:00 or after 24:00 are skipped.
        int firstMinute = (int) Math.floor(startSecond / 60);
        for (int minute = firstMinute; minute <= firstMinute + allBlockNum + 1; minute++) {
            if (minute < 0 || minute > 24 * 60) {
                continue;
            }
            float x = (minute * 60 - startSecond) / spp;
            boolean tenMinutes = minute % 10 == 0;
            // Every tenth minute gets a tick one third of the height tall and an "HH:mm" label
            // below it. Other minutes get a tick one sixth of the height tall.
            canvas.drawLine(x, 0, x, tenMinutes ? height / 3 : height / 6, paint);
            if (tenMinutes) {
                canvas.drawText(String.format("%02d:%02d", minute / 60, minute % 60), x + 2, height / 3 + paint.getTextSize(), paint);
            }
        }
        paint.setColor(Color.RED);
        canvas.drawLine(width / 2, 0, width / 2, height, paint);
    }
}
