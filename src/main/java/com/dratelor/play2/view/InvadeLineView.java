/*
 * Draws a list of InvadeLine rules over the view's area and lets the user drag the selected one.
 * onDraw fills in any missing points with defaults, then draws each unselected line as a plain
 * line and the selected line either with a direction badge (check modes 0 to 2) or as a dashed
 * line with three round handles. While drawing, it copies the selected line's three Point
 * references into fields, and onTouchEvent moves those points, so dragging only works after a draw
 * with a current line. Selection lives in each line's isCurrent flag: checkedLine and removeLine
 * set it, and getCheckedIndex reads it.
 */
package com.dratelor.play2.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.draneto.CloudSee.play2.R;
import com.dratelor.play2.bean.InvadeLine;

import java.util.ArrayList;
import java.util.List;

public class InvadeLineView extends View {

    private static final String TAG = "InvadeLineView";

    /**
     * Drawn radius of the two endpoint handles in pixels; isInsidePoint doubles it for the touch
     * hit area.
     */
    private final int RADIUS = 20;

    /**
     * Shared with the caller: setLines stores the given list itself, so outside changes to it show
     * on the next draw.
     */
    private List<InvadeLine> mLines;

    /**
     * Set only in onDraw, from the current line, and moved in place by onTouchEvent; they stay
     * null until a current line has been drawn.
     */
    private Point mCenterPoint;
    private Point mStartPoint;
    private Point mEndPoint;

    /**
     * Written only by getAB, which mirrors B from A through the centre point.
     */
    private Point mAPoint;
    private Point mBPoint;

    private int mWidth, mHeight;
    private Paint mPaint;

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP. More than one can be true when handles are
     * closer than 40 px, and then the centre wins in ACTION_MOVE.
     */
    private boolean insideCenterPoint = false;
    private boolean insideStartPoint = false;
    private boolean insideEndPoint = false;

    /**
     * When true, onDraw skips every line whose isCurrent is false.
     */
    private boolean onlyShowCurrent = false;

    public InvadeLineView(Context context) {
        super(context);
    }

    public InvadeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvadeLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Allocates the paint and the A/B points here, so onDraw and getAB use objects created on the
     * first layout.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mAPoint = new Point();
        mBPoint = new Point();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The paint is reset once per frame, not per line, so each branch below sets its own
        // colour, style and width, and the dashed branch clears its path effect again.
        mPaint.reset();

        // 绘制规则预览图
        if (mLines == null) {
            return;
        }

        for (InvadeLine line : mLines) {
            if (line.getStartPoint() == null) {
                // Default layout for a new line: horizontal at mid-height from a quarter to three
                // quarters of the width. With an 800x400 view, start is (200,200), end (600,200)
                // and centre (400,200). Integer order matters: 801/4*3 gives 600.
                line.setStartPoint(new Point(mWidth / 4, mHeight / 2));
            }
            if (line.getEndPoint() == null) {
                line.setEndPoint(new Point(mWidth / 4 * 3, mHeight / 2));
            }
            if (line.getCenterPoint() == null) {
                line.setCenterPoint(new Point(
                        (line.getStartPoint().x + line.getEndPoint().x) / 2,
                        (line.getStartPoint().y + line.getEndPoint().y) / 2));
            }

            if (line.isCurrent()) {
                // These are the same Point objects the getters returned, so the touch handler's
                // edits go straight into them.
                mCenterPoint = line.getCenterPoint();
                mStartPoint = line.getStartPoint();
                mEndPoint = line.getEndPoint();

                mPaint.setColor(getResources().getColor(R.color.red_alarm));
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(8);

                if (line.getCheckMode() >= 0 && line.getCheckMode() <= 2) {
                    // 仅预览
                    canvas.drawLine(line.getStartPoint().x, line.getStartPoint().y,
                            line.getEndPoint().x, line.getEndPoint().y, mPaint);
                    // Direction from centre to end, folded into 0..180 degrees so that swapping
                    // the endpoints gives the same badge rotation. For example, end up-right at
                    // atan2(-100,100) gives -45, becomes 135, and the canvas rotates by 45.
                    float angle = (float) Math.toDegrees(Math.atan2(mEndPoint.y - mCenterPoint.y, mEndPoint.x - mCenterPoint.x));
                    if (angle < 0) {
                        angle = angle + 180;
                    }
                    canvas.save();
                    // Rotating by angle minus 90 turns the badge so its vertical axis lies across
                    // the line. A horizontal line (angle 0) rotates the badge by -90 about the
                    // centre.
                    canvas.rotate(angle - 90, mCenterPoint.x, mCenterPoint.y);
                    Bitmap directionImg = getBitmap(true, line.getCheckMode());
                    // The drawing cache can come back null, and then only the line is drawn.
                    if (directionImg != null) {
                        canvas.drawBitmap(directionImg, mCenterPoint.x - directionImg.getWidth() / 2,
                                mCenterPoint.y - directionImg.getHeight() / 2, mPaint);
                    }
                    canvas.restore();
                } else {
                    // 可手动设置的预览
                    mPaint.setPathEffect(new DashPathEffect(new float[]{16, 8}, 0));
                    // Switches this view to software rendering for the dashed stroke. The setting
                    // stays in force after this frame.
                    setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    canvas.drawLine(line.getStartPoint().x, line.getStartPoint().y,
                            line.getEndPoint().x, line.getEndPoint().y, mPaint);
                    mPaint.setStyle(Paint.Style.FILL);
                    // Path effect is removed before the circles, so the handles and any later
                    // lines are not dashed.
                    mPaint.setPathEffect(null);
                    // The centre handle is drawn 3 px larger than the endpoint handles, but its
                    // hit area is the same 40 px in isInsidePoint.
                    canvas.drawCircle(mCenterPoint.x, mCenterPoint.y, 23, mPaint);
                    canvas.drawCircle(mStartPoint.x, mStartPoint.y, RADIUS, mPaint);
                    canvas.drawCircle(mEndPoint.x, mEndPoint.y, RADIUS, mPaint);
                }
            } else {
                if (onlyShowCurrent) {
                    continue;
                }
                // 画已经设置好的设防线
                mPaint.setColor(getResources().getColor(R.color.blue_alarm));
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(6);
                // Unselected lines are drawn thinner (6 px) and in the second colour. They get a
                // badge only for modes 0 to 2, in its non-current style.
                canvas.drawLine(line.getStartPoint().x, line.getStartPoint().y,
                        line.getEndPoint().x, line.getEndPoint().y, mPaint);
                if (line.getCheckMode() >= 0 && line.getCheckMode() <= 2) {
                    // 设置了入侵模式
                    float angle = (float) Math.toDegrees(Math.atan2(line.getEndPoint().y - line.getCenterPoint().y,
                            line.getEndPoint().x - line.getCenterPoint().x));
                    if (angle < 0) {
                        angle = angle + 180;
                    }
                    canvas.save();
                    canvas.rotate(angle - 90, line.getCenterPoint().x, line.getCenterPoint().y);
                    Bitmap directionImg = getBitmap(false, line.getCheckMode());
                    if (directionImg != null) {
                        canvas.drawBitmap(directionImg, line.getCenterPoint().x - directionImg.getWidth() / 2,
                                line.getCenterPoint().y - directionImg.getHeight() / 2, mPaint);
                    }
                    canvas.restore();
                }
            }
        }
    }

    /**
     * Always returns true, so the view consumes every touch even when nothing can be dragged.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 当前选中设防线
        if (getCheckedIndex() == -1) {
            return true;
        }
        // Dragging is only allowed while the current line has a negative check mode. Modes 0 and
        // up return here, even those drawn dashed.
        if (getLines().get(getCheckedIndex()).getCheckMode() >= 0) {
            return true;
        }

        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Hit-tests the finger against all three handles using the point fields from the
                // last onDraw.
                insideCenterPoint = isInsidePoint(x, y, mCenterPoint.x, mCenterPoint.y);
                insideStartPoint = isInsidePoint(x, y, mStartPoint.x, mStartPoint.y);
                insideEndPoint = isInsidePoint(x, y, mEndPoint.x, mEndPoint.y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (insideCenterPoint || insideStartPoint || insideEndPoint) {
                    if (insideCenterPoint) {
                        // The offset is from the centre to the finger, so the centre snaps under
                        // the finger instead of following the finger's movement.
                        int offsetX = x - mCenterPoint.x;
                        int offsetY = y - mCenterPoint.y;
                        // Moves the whole line only if both endpoints stay within [0,width] x
                        // [0,height] after the shift.
                        if (mStartPoint.x + offsetX >= 0 && mStartPoint.x + offsetX <= mWidth
                                && mStartPoint.y + offsetY >= 0 && mStartPoint.y + offsetY <= mHeight
                                && mEndPoint.x + offsetX >= 0 && mEndPoint.x + offsetX <= mWidth
                                && mEndPoint.y + offsetY >= 0 && mEndPoint.y + offsetY <= mHeight) {
                            mCenterPoint.x = (mCenterPoint.x + offsetX);
                            mCenterPoint.y = (mCenterPoint.y + offsetY);
                            mStartPoint.x = (mStartPoint.x + offsetX);
                            mStartPoint.y = (mStartPoint.y + offsetY);
                            mEndPoint.x = (mEndPoint.x + offsetX);
                            mEndPoint.y = (mEndPoint.y + offsetY);
                            invalidate();
                        } else if (mStartPoint.x + offsetX > 0 && mStartPoint.x + offsetX < mWidth
                                && mEndPoint.x + offsetX > 0 && mEndPoint.x + offsetX < mWidth
                                || mStartPoint.y + offsetY < 0 || mStartPoint.y + offsetY > mHeight
                                || mEndPoint.y + offsetY < 0 || mEndPoint.y + offsetY > mHeight) {
                            // 竖直方向越界时仅水平移动
                            if ((mStartPoint.y + offsetY <= 0 || mStartPoint.y + offsetY >= mHeight
                                    || mEndPoint.y + offsetY <= 0 || mEndPoint.y + offsetY >= mHeight)
                                    && mStartPoint.x + offsetX >= 0 && mStartPoint.x + offsetX <= mWidth
                                    && mEndPoint.x + offsetX >= 0 && mEndPoint.x + offsetX <= mWidth) {
                                mCenterPoint.x = (mCenterPoint.x + offsetX);
                                mStartPoint.x = (mStartPoint.x + offsetX);
                                mEndPoint.x = (mEndPoint.x + offsetX);
                                invalidate();
                            }
                        } else {
                            // 水平方向越界时仅竖直移动
                            mCenterPoint.y = (mCenterPoint.y + offsetY);
                            mStartPoint.y = (mStartPoint.y + offsetY);
                            mEndPoint.y = (mEndPoint.y + offsetY);
                            invalidate();
                        }
                    } else if (insideStartPoint || insideEndPoint) {
                        // A move whose target lies within the centre's 40 px hit area is dropped,
                        // so an endpoint cannot be pulled onto the centre.
                        if (isInsidePoint(x, y, mCenterPoint.x, mCenterPoint.y)) {
                            // 不处理中心点
                        } else {
                            if (insideStartPoint) {
                                // Dragging the start moves the end by the opposite offset, so the
                                // centre never moves: the line turns and stretches about it. For
                                // example, centre (400,200), start dragged from (200,200) to
                                // (200,150) moves the end from (600,200) to (600,250).
                                int offsetX1 = x - mStartPoint.x;
                                int offsetY1 = y - mStartPoint.y;
                                // Same three-way clamping as the centre drag, except both new
                                // endpoints are checked: the start at +offset and the end at
                                // -offset.
                                if (mStartPoint.x + offsetX1 >= 0 && mStartPoint.x + offsetX1 <= mWidth
                                        && mStartPoint.y + offsetY1 >= 0 && mStartPoint.y + offsetY1 <= mHeight
                                        && mEndPoint.x - offsetX1 >= 0 && mEndPoint.x - offsetX1 <= mWidth
                                        && mEndPoint.y - offsetY1 >= 0 && mEndPoint.y - offsetY1 <= mHeight) {
                                    mStartPoint.x = (mStartPoint.x + offsetX1);
                                    mStartPoint.y = (mStartPoint.y + offsetY1);
                                    mEndPoint.x = (mEndPoint.x - offsetX1);
                                    mEndPoint.y = (mEndPoint.y - offsetY1);
                                    invalidate();
                                } else if (mStartPoint.x + offsetX1 > 0 && mStartPoint.x + offsetX1 < mWidth
                                        && mEndPoint.x - offsetX1 > 0 && mEndPoint.x - offsetX1 < mWidth
                                        || mStartPoint.y + offsetY1 < 0 || mStartPoint.y + offsetY1 > mHeight
                                        || mEndPoint.y - offsetY1 < 0 || mEndPoint.y - offsetY1 > mHeight) {
                                    if ((mStartPoint.y + offsetY1 <= 0 || mStartPoint.y + offsetY1 >= mHeight
                                            || mEndPoint.y - offsetY1 <= 0 || mEndPoint.y - offsetY1 >= mHeight)
                                            && mStartPoint.x + offsetX1 >= 0 && mStartPoint.x + offsetX1 <= mWidth
                                            && mEndPoint.x - offsetX1 >= 0 && mEndPoint.x - offsetX1 <= mWidth) {
                                        mStartPoint.x = (mStartPoint.x + offsetX1);
                                        mEndPoint.x = (mEndPoint.x - offsetX1);
                                        invalidate();
                                    }
                                } else {
                                    mStartPoint.y = (mStartPoint.y + offsetY1);
                                    mEndPoint.y = (mEndPoint.y - offsetY1);
                                    invalidate();
                                }
                            } else {
                                // Mirror of the start-handle case: the end follows the finger and
                                // the start moves the opposite way, again keeping the centre
                                // fixed.
                                int offsetX2 = x - mEndPoint.x;
                                int offsetY2 = y - mEndPoint.y;
                                if (mEndPoint.x + offsetX2 >= 0 && mEndPoint.x + offsetX2 <= mWidth
                                        && mEndPoint.y + offsetY2 >= 0 && mEndPoint.y + offsetY2 <= mHeight
                                        && mStartPoint.x - offsetX2 >= 0 && mStartPoint.x - offsetX2 <= mWidth
                                        && mStartPoint.y - offsetY2 >= 0 && mStartPoint.y - offsetY2 <= mHeight) {
                                    mEndPoint.x = (mEndPoint.x + offsetX2);
                                    mEndPoint.y = (mEndPoint.y + offsetY2);
                                    mStartPoint.x = (mStartPoint.x - offsetX2);
                                    mStartPoint.y = (mStartPoint.y - offsetY2);
                                    invalidate();
                                } else if (mEndPoint.x + offsetX2 > 0 && mEndPoint.x + offsetX2 < mWidth
                                        && mStartPoint.x - offsetX2 > 0 && mStartPoint.x - offsetX2 < mWidth
                                        || mEndPoint.y + offsetY2 < 0 || mEndPoint.y + offsetY2 > mHeight
                                        || mStartPoint.y - offsetY2 < 0 || mStartPoint.y - offsetY2 > mHeight) {
                                    if ((mEndPoint.y + offsetY2 <= 0 || mEndPoint.y + offsetY2 >= mHeight
                                            || mStartPoint.y - offsetY2 <= 0 || mStartPoint.y - offsetY2 >= mHeight)
                                            && mEndPoint.x + offsetX2 >= 0 && mEndPoint.x + offsetX2 <= mWidth
                                            && mStartPoint.x - offsetX2 >= 0 && mStartPoint.x - offsetX2 <= mWidth) {
                                        mEndPoint.x = (mEndPoint.x + offsetX2);
                                        mStartPoint.x = (mStartPoint.x - offsetX2);
                                        invalidate();
                                    }
                                } else {
                                    mEndPoint.y = (mEndPoint.y + offsetY2);
                                    mStartPoint.y = (mStartPoint.y - offsetY2);
                                    invalidate();
                                }
                            }
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // 抬起时清除拖动状态
                insideCenterPoint = false;
                insideStartPoint = false;
                insideEndPoint = false;
                break;

        }
        return true;
    }

    /**
     * 更新设防线
     */
    public void setLines(List<InvadeLine> lines) {
        // A null list becomes an empty one, so onDraw's null check only stops drawing before the
        // first setLines call.
        if (lines == null) {
            lines = new ArrayList<>();
        }
        this.mLines = lines;
        invalidate();
    }

    public List<InvadeLine> getLines() {
        return mLines;
    }

    /**
     * 选中设防线
     */
    public void checkedLine(int index) {
        // An index at or past the end is ignored. A negative index matches no line, so the loop
        // clears every line's current flag.
        if (mLines == null || index >= mLines.size()) {
            return;
        }
        for (int i = 0; i < mLines.size(); i++) {
            if (i == index) {
                mLines.get(i).setCurrent(true);
            } else {
                mLines.get(i).setCurrent(false);
            }
        }
        invalidate();
    }

    /**
     * 获取当前选中的设防线下标
     *
     * @return -1：没有
     */
    public int getCheckedIndex() {
        if (mLines != null) {
            for (int i = 0; i < mLines.size(); i++) {
                if (mLines.get(i).isCurrent()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 删除当前设防线
     */
    public void removeLine() {
        int checkedIndex = getCheckedIndex();
        if (mLines == null || checkedIndex < 0 || checkedIndex >= mLines.size()) {
            return;
        }
        // After removing, selection moves to the last remaining line, not the neighbour. With
        // three lines, removing index 0 leaves two lines, and index 1 becomes current.
        mLines.remove(checkedIndex);
        int newCheckedIndex = mLines.size() - 1;
        if (newCheckedIndex >= 0) {
            mLines.get(newCheckedIndex).setCurrent(true);
        }
        invalidate();
    }

    /**
     * 仅显示当前的设防线
     */
    public void setOnlyShowCurrent(boolean onlyShowCurrent) {
        this.onlyShowCurrent = onlyShowCurrent;
        invalidate();
    }

    /**
     * 判断是否位于点内部
     */
    public boolean isInsidePoint(int x1, int y1, int x2, int y2) {
        // Euclidean distance against 2 * RADIUS = 40 px. (0,0) against (30,30) gives about 42.4,
        // so it does not count as inside.
        int x = Math.abs(x1 - x2);
        int y = Math.abs(y1 - y2);
        return Math.sqrt(x * x + y * y) <= RADIUS * 2;
    }

    /**
     * 计算A、B点坐标
     */
    private void getAB() {
        // Horizontal line: A and B sit on the centre's vertical. With height 400 and centre y 100,
        // length is 100, so A is (cx,100) and B is (cx,300).
        if (mStartPoint.y == mEndPoint.y) {
            int length = Math.min(mCenterPoint.y, mHeight - mCenterPoint.y);
            mAPoint.x = mCenterPoint.x;
            mAPoint.y = length;
            mBPoint.x = mCenterPoint.x;
            mBPoint.y = mHeight - length;
        } else {
            // k1 is the run over rise of the line. A vertical line gives k1 = 0, and float
            // division makes k2 infinite and b equal to the centre y.
            float k1 = (float) (mEndPoint.x - mStartPoint.x) / (float) (mEndPoint.y - mStartPoint.y);
            float k2 = -1 / k1;
            // b: 过中心点的垂线与 y 轴交点的纵坐标，即 A(0, b)
            float b = -mCenterPoint.x / k2 + mCenterPoint.y;
            mAPoint.x = 0;
            mAPoint.y = (int) b;
            // B is computed as 2 * centre minus A, so A and B are mirror images through the
            // centre. For the example above, A is (0,1000) and B is (800,-600).
            mBPoint.x = mCenterPoint.x * 2;
            mBPoint.y = mCenterPoint.y * 2 - (int) b;
        }
        Log.i(TAG, "getAB: A(" + mAPoint.x + ", " + mAPoint.y + ")");
        Log.i(TAG, "getAB: B(" + mBPoint.x + ", " + mBPoint.y + ")");
    }

    /**
     * 将布局转化为bitmap
     */
    private Bitmap getBitmap(boolean isCurrent, int inMode) {
        // Inflates a fresh copy of the badge layout on every call, which means once per drawn line
        // with mode 0 to 2 in every frame.
        View view = View.inflate(getContext(), R.layout.layout_alarm_line_direction, null);
        LinearLayout llRoot = view.findViewById(R.id.root_alarm_line_direction);
        ImageView ivDirection = view.findViewById(R.id.iv_alarm_line_direction);

        // The current line's badge uses the current background and shows both text labels. Other
        // lines hide the labels with GONE, so that badge measures smaller.
        if (isCurrent) {
            llRoot.setBackgroundResource(R.drawable.bg_alarm_line_direction_current);
            view.findViewById(R.id.tv_a).setVisibility(VISIBLE);
            view.findViewById(R.id.tv_b).setVisibility(VISIBLE);
        } else {
            llRoot.setBackgroundResource(R.drawable.bg_alarm_line_direction_selected);
            view.findViewById(R.id.tv_a).setVisibility(GONE);
            view.findViewById(R.id.tv_b).setVisibility(GONE);
        }

        // Modes 0 and 1 share the single-direction icon, with mode 1 turned 180 degrees. Mode 2
        // uses the two-way icon, and any other mode keeps the layout's own image.
        if (inMode == 0) {
            ivDirection.setImageResource(R.drawable.icon_alarm_line_direction_single);
        } else if (inMode == 1) {
            ivDirection.setImageResource(R.drawable.icon_alarm_line_direction_single);
            ivDirection.setRotation(180);
        } else if (inMode == 2) {
            ivDirection.setImageResource(R.drawable.icon_alarm_line_direction_2way);
        }

        // Measured with no size limit and laid out at its natural size, so the bitmap's width and
        // height come from the layout's content. onDraw uses them to centre the badge on the line.
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

}
