/*
 * Draws a list of polygonal areas over the view and lets the user edit the selected one by touch.
 * onDraw clamps each area's points to the view bounds and gives an empty area one centre point. It
 * draws the current area dashed with vertex dots, and draws the other areas solid unless
 * onlyShowCurrent is set. onDraw also points mPoints at the current area's list and recomputes
 * canAddNewPoint; onTouchEvent reads both, so a tap on empty space appends a vertex and a drag
 * near a vertex moves it. The public methods replace, select, add or remove areas and then call
 * invalidate, so the next draw refreshes that shared state.
 */
package com.dratelor.play2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.play2.bean.InvadeArea;

import java.util.ArrayList;
import java.util.List;

public class InvadeAreaView extends View {
    private static final String TAG = "InvadeAreaView";

    private Path mPath;
    private Paint mPaint;

    private int mWidth;
    private int mHeight;

    private int mDownX;
    private int mDownY;

    /**
     * Drawn vertex radius; hit testing in isInsidePoint uses twice this, 40 px.
     */
    private final int RADIUS = 20;

    /**
     * Aliases the current area's own point list once onDraw has run, so touch edits write straight
     * into that InvadeArea; before that it is the constructor's empty list and touches change
     * nothing.
     */
    private List<Point> mPoints;

    private int mMaxCount = 10; // 最多只支持10个点
    private List<InvadeArea> mData;

    /**
     * Recomputed on every draw from the current area; read only on ACTION_UP to decide whether a
     * tap may append a vertex.
     */
    private boolean canAddNewPoint;
    private boolean onlyShowCurrent;
    /**
     * Index into mPoints of the vertex being dragged, or -1 when the gesture did not start on a
     * vertex; reset on UP and CANCEL.
     */
    private int mTouchPointPosition;
    private boolean mMoveWithoutPoint;


    public InvadeAreaView(Context context) {
        super(context);
        mData = new ArrayList<>();
        mPoints = new ArrayList<>();
        canAddNewPoint = false;
        onlyShowCurrent = false;

        mTouchPointPosition = -1;
        mMoveWithoutPoint = false;
    }

    public InvadeAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mData = new ArrayList<>();
        mPoints = new ArrayList<>();
        canAddNewPoint = false;
        onlyShowCurrent = false;

        mTouchPointPosition = -1;
        mMoveWithoutPoint = false;
    }

    public InvadeAreaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mData = new ArrayList<>();
        mPoints = new ArrayList<>();
        canAddNewPoint = false;
        onlyShowCurrent = false;

        mTouchPointPosition = -1;
        mMoveWithoutPoint = false;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size is the clamping range for stored points and dragged vertices; mPath and mPaint
        // are created here, not in the constructors, so they exist once the view has been sized.
        mWidth = w;
        mHeight = h;
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        MyLog.e(TAG, "onDraw: data count=" + mData.size());

        if (mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {
                InvadeArea area = mData.get(i);

                // A null list is replaced and an empty one gets a single centre vertex, e.g. (540,
                // 300) for a 1080x600 view, so an area added by addArea starts with one point.
                if (area.getPoints() == null) {
                    area.setPoints(new ArrayList<Point>());
                }
                if (area.getPoints().size() == 0) {
                    area.getPoints().add(new Point(mWidth / 2, mHeight / 2));
                }
                // Clamping changes the stored Point objects, so out-of-range data stays corrected,
                // e.g. x = -15 becomes 0 and y = 700 becomes 600 in that view.
                for (Point p : area.getPoints()) {
                    if (p.x < 0) {
                        p.x = 0;
                    }
                    if (p.x > mWidth) {
                        p.x = mWidth;
                    }
                    if (p.y < 0) {
                        p.y = 0;
                    }
                    if (p.y > mHeight) {
                        p.y = mHeight;
                    }
                }

                // The path is cleared per area so each fill covers only that area's outline.
                mPath.reset();

                if (area.isCurrent()) {
                    mPoints = area.getPoints();
                    // Either the area's flag or fewer than three points allows taps, so an area
                    // with two points and the flag off can still grow into a triangle.
                    canAddNewPoint = (area.isCanAddNewPoint() || mPoints.size() < 3);

                    MyLog.e(TAG, "onDraw: mPoints.size = " + mPoints.size());

                    // 绘制多边形
                    if (mPoints.size() > 1) {
                        // The edges are stroked one by one with drawLine while the same vertices
                        // build the path used for the fill below; the paint is set up again inside
                        // the loop because the fill step changes its style and alpha.
                        mPath.moveTo(mPoints.get(0).x, mPoints.get(0).y);
                        for (int j = 1; j < mPoints.size(); j++) {
                            mPath.lineTo(mPoints.get(j).x, mPoints.get(j).y);
                            mPaint.setColor(getResources().getColor(R.color.red_alarm));
                            mPaint.setStyle(Style.STROKE);
                            mPaint.setStrokeWidth(8);
                            mPaint.setPathEffect(new DashPathEffect(new float[]{16, 8}, 0));
                            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                            if (j == 1) {
                                canvas.drawLine(mPoints.get(0).x, mPoints.get(0).y, mPoints.get(j).x, mPoints.get(j).y, mPaint);
                            } else {
                                canvas.drawLine(mPoints.get(j - 1).x, mPoints.get(j - 1).y, mPoints.get(j).x, mPoints.get(j).y, mPaint);
                            }
                        }
                        // The closing edge and the fill appear only once there are three or more
                        // points; alpha 26 of 255 gives a fill of about 10 percent opacity.
                        if (mPoints.size() > 2) {
                            canvas.drawLine(mPoints.get(mPoints.size() - 1).x, mPoints.get(mPoints.size() - 1).y, mPoints.get(0).x, mPoints.get(0).y, mPaint);
                            mPaint.setAlpha(26);
                            mPaint.setStyle(Style.FILL);
                            canvas.drawPath(mPath, mPaint);
                        }
                    }

                    // 绘制顶点
                    mPaint.setColor(getResources().getColor(R.color.red_alarm));
                    // setColor on the line above sets the full ARGB value, which undoes the alpha
                    // of 26 left by the fill.
                    mPaint.setStyle(Style.FILL);
                    for (int k = 0; k < mPoints.size(); k++) {
                        canvas.drawCircle(mPoints.get(k).x, mPoints.get(k).y, RADIUS, mPaint);
                    }

                } else { // 非当前选片

                    // With onlyShowCurrent set, non-current areas are not drawn at all; otherwise
                    // they get a solid 4 px outline, and the dash effect left on the shared paint
                    // by the current area is cleared.
                    if (!onlyShowCurrent) {

                        // 绘制多边形
                        if (area.getPoints().size() > 1) {
                            mPath.moveTo(area.getPoints().get(0).x, area.getPoints().get(0).y);
                            for (int j = 1; j < area.getPoints().size(); j++) {
                                mPath.lineTo(area.getPoints().get(j).x, area.getPoints().get(j).y);
                                mPaint.setColor(getResources().getColor(R.color.blue_alarm));
                                mPaint.setStyle(Style.STROKE);
                                mPaint.setStrokeWidth(4);
                                mPaint.setPathEffect(null);
                                if (j == 1) {
                                    canvas.drawLine(area.getPoints().get(0).x, area.getPoints().get(0).y, area.getPoints().get(j).x, area.getPoints().get(j).y, mPaint);
                                } else {
                                    canvas.drawLine(area.getPoints().get(j - 1).x, area.getPoints().get(j - 1).y, area.getPoints().get(j).x, area.getPoints().get(j).y, mPaint);
                                }
                            }
                            if (area.getPoints().size() > 2) {
                                canvas.drawLine(area.getPoints().get(area.getPoints().size() - 1).x, area.getPoints().get(area.getPoints().size() - 1).y, area.getPoints().get(0).x, area.getPoints().get(0).y, mPaint);
                                mPaint.setAlpha(26);
                                mPaint.setStyle(Style.FILL);
                                canvas.drawPath(mPath, mPaint);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Coordinates are truncated to whole pixels to match the int Point fields.
        int x = (int) event.getX();
        int y = (int) event.getY();

        MyLog.e(TAG, "onTouchEvent: (" + x + ", " + y + "), action=" + event.getAction());

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                mDownX = x;
                mDownY = y;

                // The first vertex in list order within 40 px is grabbed, so where vertices
                // overlap the earlier one wins.
                for (int i = 0; i < mPoints.size(); i++) {
                    if (isInsidePoint(x, y, mPoints.get(i).x, mPoints.get(i).y)) {
                        mTouchPointPosition = i;
                        break;
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:

                // The index is checked against the current list size because onDraw may have
                // swapped mPoints for another area's list since ACTION_DOWN.
                if (mTouchPointPosition > -1 && mTouchPointPosition < mPoints.size()) {
                    if (x < 0) {
                        x = 0;
                    }
                    if (x > mWidth) {
                        x = mWidth;
                    }
                    if (y < 0) {
                        y = 0;
                    }
                    if (y > mHeight) {
                        y = mHeight;
                    }

                    // The drag is dropped for this event if the clamped finger lies within 2 *
                    // RADIUS of any other vertex.
                    for (Point point : mPoints) {
                        if (point != mPoints.get(mTouchPointPosition) && isInsidePoint(x, y, point.x, point.y)) {
                            return true;
                        }
                    }

                    // Writing into the shared Point updates the area's data directly; invalidate
                    // then redraws it.
                    mPoints.get(mTouchPointPosition).x = x;
                    mPoints.get(mTouchPointPosition).y = y;
                    invalidate();
                } else {
                    // Either axis must move more than 20 px for the gesture to stop counting as
                    // a tap. The last move event decides.
                    if (Math.abs(x - mDownX) > 20 || Math.abs(y - mDownY) > 20) {
                        mMoveWithoutPoint = true;
                    } else {
                        mMoveWithoutPoint = false;
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // A vertex is appended at the lift position only for a tap: no vertex grabbed and
                // the last move within 20 px, e.g. down at (100,100) and last move at (115,90).
                if (!mMoveWithoutPoint && mTouchPointPosition == -1) {
                    if (mPoints.size() < mMaxCount && canAddNewPoint) {
                        mPoints.add(new Point(x, y));
                        invalidate();
                    }
                }
                // Clearing both flags here and on CANCEL makes every gesture start without a
                // grabbed vertex.
                mTouchPointPosition = -1;
                mMoveWithoutPoint = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mTouchPointPosition = -1;
                mMoveWithoutPoint = false;
                break;
        }

        return true;
    }

    /**
     * 设置数据
     */
    public void setData(List<InvadeArea> data) {
        // A null list is ignored; otherwise the caller's list is stored as it is, so addArea and
        // removeArea later change that same list.
        if (data == null) {
            return;
        }
        mData = data;
        invalidate();
    }

    public List<InvadeArea> getData() {
        return mData;
    }

    /**
     * 选中某个选片
     */
    public void checkArea(int index) {
        // Indexes at or above the size are ignored; a negative index passes the check and leaves
        // no area current.
        if (mData != null && index < mData.size()) {
            for (int i = 0; i < mData.size(); i++) {
                mData.get(i).setCurrent(i == index);
            }
            invalidate();
        }
    }

    /**
     * 获取当前选中的区域或者说当前区域的索引，-1表示无
     */
    public int getCheckedIndex() {
        if (mData != null) {
            // Returns the first area marked current, so an earlier one wins if several are marked.
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).isCurrent()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 添加新的区域
     */
    public void addArea() {
        if (mData != null) {
            // Every other area loses both the selection and the right to add points; the new empty
            // area gets a centre vertex on the next draw.
            for (InvadeArea area : mData) {
                area.setCurrent(false);
                area.setCanAddNewPoint(false);
            }
            InvadeArea area = new InvadeArea();
            area.setCurrent(true);
            area.setCanAddNewPoint(true);
            mData.add(area);
            invalidate();
        }
    }

    public void removeArea() {
        int index = getCheckedIndex();
        if (mData != null && index >= 0 && index < mData.size()) {
            mData.remove(index);
            // After removal the last remaining area is selected, whichever one was removed; e.g.
            // removing index 0 of three selects the former index 2, now at 1.
            int lastIndex = mData.size() - 1;
            if (lastIndex >= 0) {
                mData.get(lastIndex).setCurrent(true);
            }
            invalidate();
        }
    }

    public void setOnlyShowCurrent(boolean onlyShowCurrent) {
        // Affects only non-current areas; the selected area is always drawn.
        this.onlyShowCurrent = onlyShowCurrent;
        invalidate();
    }

    public boolean isInsidePoint(int x, int y, int pointX, int pointY) {
        // True within 2 * RADIUS = 40 px; e.g. dx = 30 and dy = 30 give about 42.4, so false.
        int dx = Math.abs(x - pointX);
        int dy = Math.abs(y - pointY);
        double distance = Math.sqrt(dx * dx + dy * dy);
        int size = RADIUS * 2;
        if (distance <= size) {
            return true;
        } else {
            return false;
        }
    }
}
