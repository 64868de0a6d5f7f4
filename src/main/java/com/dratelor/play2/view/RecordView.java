/*
 * A Runnable posted on the view itself every 100 ms adds to elapsed and redraws; once elapsed
 * reaches MAX_TIME it stops and calls the listener once. start restarts the count from zero, and
 * cancel stops it and clears it. onDraw draws a grey ring, a progress arc for elapsed in the
 * colour setModel picks, and a disc sized by volume.
 */
package com.dratelor.play2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The ring of the alarm-sound recording screen: while recording (model 1) it counts down the
 * longest sound the device takes and tells the listener when time is up; while playing back
 * (model 2) it runs for the same time. The inner disc follows the microphone volume.
 */
public class RecordView extends View {

    public interface OnCountDownListener {
        void onCountDown();
    }

    /** The longest alarm sound, in milliseconds. */
    private static final int MAX_TIME = 10000;
    /**
     * 10000 / 100 means the count ends after 100 ticks.
     */
    private static final int TICK = 100;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint volumePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private OnCountDownListener listener;
    private int model = 1;
    private int volume;
    private int elapsed;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // A tick that is already queued when cancel runs does nothing.
            if (!running) {
                return;
            }
            elapsed += TICK;
            invalidate();
            if (elapsed >= MAX_TIME) {
                running = false;
                if (listener != null) {
                    listener.onCountDown();
                }
            } else {
                postDelayed(this, TICK);
            }
        }
    };

    public RecordView(Context context) {
        this(context, null);
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(8);
        ringPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8);
        volumePaint.setColor(Color.argb(80, 0x21, 0x96, 0xF3));
    }

    /** 1: recording, 2: playing back what was recorded. */
    public void setModel(int model) {
        this.model = model;
        progressPaint.setColor(model == 1 ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0x21, 0x96, 0xF3));
        invalidate();
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removing a pending tick first keeps a restart from running two chains at double speed.
        removeCallbacks(tick);
        elapsed = 0;
        running = true;
        // Gives progressPaint its colour, which it lacks until setModel is first called.
        setModel(model);
        postDelayed(tick, TICK);
    }

    public void cancel() {
        running = false;
        removeCallbacks(tick);
        elapsed = 0;
        volume = 0;
        invalidate();
    }

    /** Volume in decibels, 0 to about 100. */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Taking off the 8 px stroke width keeps the outer half of the ring inside the view.
        float size = Math.min(getWidth(), getHeight()) - 8;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        canvas.drawOval(oval, ringPaint);
        // After time is up, elapsed stays at MAX_TIME, so the full ring remains until cancel.
        if (running || elapsed > 0) {
            // The arc starts at the top (-90 degrees); an elapsed time of 2500 sweeps 90 degrees.
            canvas.drawArc(oval, -90, 360f * elapsed / MAX_TIME, false, progressPaint);
        }
        // For example, size 200 and volume 50 give a disc radius of 50.
        canvas.drawCircle(oval.centerX(), oval.centerY(), size / 2f * volume / 100f, volumePaint);
    }
}
