/*
 * Draws a 3×3 grid of dots, turns one touch stroke into the ordered string of dots it crossed, and
 * judges that string by the current mode. onTouchEvent passes every event to the listener,
 * collects dots through pointAt and selectAt, and on lift hands the list to finishGesture, which
 * reports through onModeReturn. The mode, first recording, answer and tries left are kept between
 * strokes. setMode clears the first recording and restores five tries, so call it before use or
 * when switching task. mError only colours the drawing and lasts until the next touch-down.
 */
package com.dratelor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Nine-point gesture pad of the account safety screens. A gesture is the string of the touched
 * point numbers (0 to 8, row by row), for example "0124".
 * <ul>
 * <li>Record mode (1): the first gesture is kept and RECORD_AGAIN asks for it again; the second
 * one gives onKeyReturn(key) and RECORD_SUCCEED when both agree, RECORD_FAIL otherwise (and
 * recording starts over).</li>
 * <li>Reset mode (2): the gesture is checked against the answer; RESET_MATCH switches to record
 * mode, RESET_NOT_MATCH reports the tries left.</li>
 * <li>Match mode (3): MATCH_YES, or MATCH_NO with the tries left; when no try is left
 * onUnmatchedExceedBoundary is called.</li>
 * </ul>
 * A gesture with fewer points than setMinPoint gives COUNT_SHORT in every mode and counts as no
 * try.
 */
public class GestureLockViewGroup extends RelativeLayout {

    public enum MODE {
        COUNT_SHORT, RECORD_AGAIN, RECORD_SUCCEED, RECORD_FAIL,
        RESET_MATCH, RESET_NOT_MATCH, MATCH_YES, MATCH_NO
    }

    public interface OnGestureLockViewListener {
        void onBlockSelected(int cId);

        void onGestureEvent(MotionEvent ev);

        void onUnmatchedExceedBoundary();

        /**
         * The second argument depends on the result: tries left for COUNT_SHORT, RESET_NOT_MATCH,
         * MATCH_YES and MATCH_NO, but the mode number for the record results and RESET_MATCH (1
         * after a reset match, because the mode has just switched).
         */
        void onModeReturn(MODE mode, int tryTimes);

        void onKeyReturn(String key);
    }

    public static final int MODE_RECORD = 1;
    public static final int MODE_RESET = 2;
    public static final int MODE_MATCH = 3;

    /**
     * Dots per row and per column, so dot indices run from 0 to 8.
     */
    private static final int COUNT = 3;
    private static final int MAX_TRY_TIMES = 5;

    private final List<Integer> mChoose = new ArrayList<>();
    private final Paint mPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnGestureLockViewListener mListener;
    private int mMode = MODE_RECORD;
    /**
     * Strokes with fewer dots than this report COUNT_SHORT.
     */
    private int mMinPoint = 4;
    private String mAnswer = "";
    /**
     * Null while record mode waits for the first of the two strokes.
     */
    private String mFirstRecord;
    /**
     * Counts down on each failed reset or match stroke, and is restored to MAX_TRY_TIMES once it
     * reaches 0.
     */
    private int mTryTimes = MAX_TRY_TIMES;
    private float mLastX;
    private float mLastY;
    private boolean mError;

    public GestureLockViewGroup(Context context) {
        this(context, null);
    }

    public GestureLockViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPointPaint.setStyle(Paint.Style.FILL);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnGestureLockViewListener(OnGestureLockViewListener listener) {
        mListener = listener;
    }

    public void setMode(int mode) {
        mMode = mode;
        mFirstRecord = null;
        mTryTimes = MAX_TRY_TIMES;
    }

    public void setMinPoint(int minPoint) {
        mMinPoint = minPoint;
    }

    public void setAnswer(String answer) {
        // Null is replaced, so mAnswer.equals can never throw.
        mAnswer = answer == null ? "" : answer;
    }

    private float cellSize() {
        // Uses the smaller inner side divided by 3: for a 300 px square with no padding, each cell
        // is 100 px.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / (float) COUNT;
    }

    private float centerX(int index) {
        // The column is index % 3 and the row is index / 3. Index 5 is column 2, row 1, so with
        // 100 px cells its centre is (250, 150).
        return getPaddingLeft() + cellSize() * (index % COUNT + 0.5f);
    }

    private float centerY(int index) {
        return getPaddingTop() + cellSize() * (index / COUNT + 0.5f);
    }

    /** The point whose circle holds (x, y), or -1. */
    private int pointAt(float x, float y) {
        float size = cellSize();
        // Before layout the size is 0, so no dot can be hit.
        if (size <= 0) {
            return -1;
        }
        // The hit radius is a third of a cell, twice the drawn dot radius; with 100 px cells a
        // touch within about 33 px of a centre counts. Centres are 100 px apart, so the circles
        // never overlap and the first hit is the only one.
        float radius = size / 3;
        for (int i = 0; i < COUNT * COUNT; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            if (dx * dx + dy * dy <= radius * radius) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener != null) {
            // The listener sees every raw event before the pad handles it.
            mListener.onGestureEvent(event);
        }
        mLastX = event.getX();
        mLastY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new stroke clears the previous dots and the error colour.
                mChoose.clear();
                mError = false;
                selectAt(mLastX, mLastY);
                break;
            case MotionEvent.ACTION_MOVE:
                selectAt(mLastX, mLastY);
                break;
            case MotionEvent.ACTION_UP:
                // The lift position can still add a last dot before the stroke is judged.
                selectAt(mLastX, mLastY);
                finishGesture();
                break;
            default:
                break;
        }
        invalidate();
        // Returning true keeps the following MOVE and UP events coming to this view.
        return true;
    }

    private void selectAt(float x, float y) {
        int index = pointAt(x, y);
        // A dot already in the stroke is skipped, so each dot appears at most once and a gesture
        // has 1 to 9 digits.
        if (index >= 0 && !mChoose.contains(index)) {
            mChoose.add(index);
            if (mListener != null) {
                mListener.onBlockSelected(index);
            }
        }
    }

    private void finishGesture() {
        // A stroke that crossed no dot reports nothing.
        if (mChoose.isEmpty()) {
            return;
        }
        StringBuilder key = new StringBuilder();
        for (int index : mChoose) {
            key.append(index);
        }
        // A short stroke shows the error colour but leaves the tries and any first recording
        // untouched.
        if (mChoose.size() < mMinPoint) {
            mError = true;
            report(MODE.COUNT_SHORT, mTryTimes);
            return;
        }
        String gesture = key.toString();
        switch (mMode) {
            case MODE_RECORD:
                // Example: a first stroke "0124" is stored and gives RECORD_AGAIN. A second "0124"
                // gives onKeyReturn("0124") and then RECORD_SUCCEED. A second "0125" gives
                // RECORD_FAIL, and the next stroke counts as a first recording again.
                if (mFirstRecord == null) {
                    mFirstRecord = gesture;
                    report(MODE.RECORD_AGAIN, mMode);
                } else if (mFirstRecord.equals(gesture)) {
                    mFirstRecord = null;
                    if (mListener != null) {
                        mListener.onKeyReturn(gesture);
                    }
                    report(MODE.RECORD_SUCCEED, mMode);
                } else {
                    mFirstRecord = null;
                    mError = true;
                    report(MODE.RECORD_FAIL, mMode);
                }
                break;
            case MODE_RESET:
                if (mAnswer.equals(gesture)) {
                    // A match in reset mode switches to record mode with fresh tries, so the next
                    // two strokes set the new gesture.
                    mMode = MODE_RECORD;
                    mFirstRecord = null;
                    mTryTimes = MAX_TRY_TIMES;
                    report(MODE.RESET_MATCH, mMode);
                } else {
                    mError = true;
                    // The decrement comes before the report, so the listener gets the tries left
                    // after this failure: the first wrong stroke reports 4.
                    mTryTimes--;
                    report(MODE.RESET_NOT_MATCH, mTryTimes);
                    checkTryTimes();
                }
                break;
            case MODE_MATCH:
            default:
                if (mAnswer.equals(gesture)) {
                    // A success restores the full count of tries.
                    mTryTimes = MAX_TRY_TIMES;
                    report(MODE.MATCH_YES, mTryTimes);
                } else {
                    mError = true;
                    mTryTimes--;
                    report(MODE.MATCH_NO, mTryTimes);
                    checkTryTimes();
                }
                break;
        }
    }

    private void checkTryTimes() {
        // The fifth failure reports 0, then calls onUnmatchedExceedBoundary and refills the tries,
        // so counting starts again.
        if (mTryTimes <= 0) {
            mTryTimes = MAX_TRY_TIMES;
            if (mListener != null) {
                mListener.onUnmatchedExceedBoundary();
            }
        }
    }

    private void report(MODE mode, int value) {
        if (mListener != null) {
            mListener.onModeReturn(mode, value);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A square pad as wide as the view.
        int width = getMeasuredWidth();
        // The height asked for by the layout is replaced, giving a square as wide as the measured
        // width.
        setMeasuredDimension(width, width);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the grid appears on top of them.
        super.dispatchDraw(canvas);
        float size = cellSize();
        if (size <= 0) {
            return;
        }
        int selectedColor = mError ? Color.parseColor("#E53935") : Color.parseColor("#1E88E5");
        // Lines are drawn before the dots so the dots cover the line ends; the width is a
        // twentieth of a cell, for example 5 px for 100 px cells.
        mLinePaint.setStrokeWidth(size / 20);
        mLinePaint.setColor(selectedColor);
        for (int i = 1; i < mChoose.size(); i++) {
            canvas.drawLine(centerX(mChoose.get(i - 1)), centerY(mChoose.get(i - 1)),
                    centerX(mChoose.get(i)), centerY(mChoose.get(i)), mLinePaint);
        }
        for (int i = 0; i < COUNT * COUNT; i++) {
            // Dots in the stroke take the line colour (error or normal); the others take a neutral
            // colour.
            mPointPaint.setColor(mChoose.contains(i) ? selectedColor : Color.parseColor("#B0BEC5"));
            canvas.drawCircle(centerX(i), centerY(i), size / 6, mPointPaint);
        }
    }
}
