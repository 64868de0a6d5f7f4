/*
 * Draws a four-hour slice of a 24-hour timeline centred on centerSecond, with recorded spans as
 * filled blocks, half-hour ticks, hour labels and a blue centre line. Touches go to ScaleScroller,
 * which calls back onScroll with a pixel distance. That distance becomes seconds, and scrollToTime
 * moves the clamped centre time and reports each change. When the scroller calls onScrollFinish or
 * onFinished, the listener is asked to seek to the current centre time.
 */
package com.dratelor.newplay.playback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dratelor.commons.String2TimeUtil;
import com.dratelor.newplay.view.ScaleScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * The day's timeline under the playback video: one hour every quarter of the width, the
 * recorded spans (from setTimeList: start, end, record type) drawn as blocks, and the time at the
 * centre line. Dragging moves the time (onTimeChanged while moving, seekTo when the finger lifts
 * or a fling ends); while auto scrolling the player moves it with scrollToTime.
 */
public class NewScaleView extends View implements ScaleScroller.ScrollingListener {

    public interface OnTimeChangedListener {
        void onTimeChanged(int time);

        void seekTo(int time);
    }

    private static final int DAY_SECONDS = 24 * 3600;
    /**
     * The view's width always spans four hours, so on a 1440 px view each pixel is 10 seconds.
     */
    private static final int VISIBLE_SECONDS = 4 * 3600;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint blockPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleScroller scroller;
    /**
     * Each entry is {startSecond, endSecond}; the record type given to setTimeList is not kept.
     */
    private final List<int[]> spans = new ArrayList<>();
    private OnTimeChangedListener listener;
    /**
     * Seconds of the day at the centre line, held in 0..86399 by scrollToTime.
     */
    private int centerSecond;
    private boolean autoScrolling = true;

    public NewScaleView(Context context) {
        this(context, null);
    }

    public NewScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.GRAY);
        blockPaint.setColor(Color.rgb(0x4C, 0xAF, 0x50));
        centerPaint.setColor(Color.rgb(0x21, 0x96, 0xF3));
        centerPaint.setStrokeWidth(3);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(24);
        scroller = new ScaleScroller(context, this);
    }

    /** "HH:mm:ss", or a "date HH:mm:ss" text, to seconds of the day. */
    public static int formatTimeInt(String time) {
        if (time == null) {
            return 0;
        }
        // Only the text after the last space is parsed, so "date 08:30:00" is read as "08:30:00".
        String[] parts = time.trim().split(" ");
        return String2TimeUtil.getSecondsByTimeStr(parts[parts.length - 1]);
    }

    /** Seconds of the day to "HH:mm:ss". */
    public static String formatTimeHHmmss(int time) {
        return String2TimeUtil.secToTime(time);
    }

    public void setOnTimeChangedListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    public boolean isAutoScrolling() {
        return autoScrolling;
    }

    public void setAutoScrolling(boolean autoScrolling) {
        this.autoScrolling = autoScrolling;
    }

    /** The recorded spans: each entry holds start time, end time and record type. */
    public void setTimeList(ArrayList<String[]> timeList) {
        spans.clear();
        if (timeList != null) {
            for (String[] times : timeList) {
                // Each entry needs at least two strings, or this throws; index 2 is not read.
                spans.add(new int[]{formatTimeInt(times[0]), formatTimeInt(times[1])});
            }
        }
        invalidate();
    }

    public void scrollToTime(int second) {
        // Clamping stops a drag past either end of the day at 0 or 86399, and the listener hears
        // every move, including those the player makes.
        centerSecond = Math.max(0, Math.min(DAY_SECONDS - 1, second));
        if (listener != null) {
            listener.onTimeChanged(centerSecond);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        if (w == 0) {
            return;
        }
        float perSecond = (float) w / VISIBLE_SECONDS;
        // Near the start of the day this is negative, and the part of the view before 0 stays
        // empty.
        int start = centerSecond - VISIBLE_SECONDS / 2;
        for (int[] span : spans) {
            // Spans are placed relative to start and clipped to 0..w. With w 1440 and centre 10:00
            // (start 28800), 09:00–09:30 is drawn from x 360 to 540.
            float left = (span[0] - start) * perSecond;
            float right = (span[1] - start) * perSecond;
            if (right > 0 && left < w) {
                canvas.drawRect(Math.max(0, left), h / 3f, Math.min(w, right), h, blockPaint);
            }
        }
        canvas.drawLine(0, h / 3f, w, h / 3f, linePaint);
        // Next half hour strictly after start, never below 0: start 28800 gives 30600 (08:30), and
        // start -3600 gives 0.
        int firstTick = Math.max(0, (start / 1800 + 1) * 1800);
        // Ticks stop at the right edge or at 86400, which is labelled "24:00".
        for (int s = firstTick; s <= Math.min(DAY_SECONDS, start + VISIBLE_SECONDS); s += 1800) {
            float x = (s - start) * perSecond;
            boolean hour = s % 3600 == 0;
            canvas.drawLine(x, h / 3f, x, hour ? h / 1.5f : h / 2f, linePaint);
            if (hour) {
                canvas.drawText(String.format(java.util.Locale.US, "%02d:00", s / 3600), x + 4, h / 3f - 6, textPaint);
            }
        }
        canvas.drawLine(w / 2f, 0, w / 2f, h, centerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return scroller.onTouchEvent(event);
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onScroll(int distance) {
        if (getWidth() == 0) {
            return;
        }
        // Truncates toward zero; a distance of 144 px on a 1440 px view moves the time back 1440
        // seconds.
        int seconds = (int) (distance * (float) VISIBLE_SECONDS / getWidth());
        scrollToTime(centerSecond - seconds);
    }

    @Override
    public void onJustify() {
    }

    @Override
    public void onScrollFinish() {
        // The player is only told to seek here, when scrolling ends, not on each onScroll.
        if (listener != null) {
            listener.seekTo(centerSecond);
        }
    }

    @Override
    public void onFinished() {
        // Both finishing callbacks lead to the same seekTo with the current centre time.
        onScrollFinish();
    }
}
