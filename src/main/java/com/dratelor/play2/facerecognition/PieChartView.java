/*
 * Draws a pie chart and a legend for a list of PieChartBean entries given through setData.
 * onSizeChanged derives the maximum radius and pie centre from the view size, and onDraw walks the
 * list once in order. For each entry it draws the slice clockwise from the top, places its percent
 * label inside or outside the slice, and adds one legend row of a dot plus "key: value". The three
 * Paint objects are shared across all entries, and their colour and text size are reset before
 * each use.
 */
package com.dratelor.play2.facerecognition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.draneto.CloudSee.play2.R;
import com.dratelor.play2.tools.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Sizes are fractions of the view height scaled from a 186-unit design height, so the chart keeps
 * its proportions at any size.
 */
public class PieChartView extends View {
    /**
     * Canvas angles run clockwise from the positive x axis, so -90 starts the first slice at
     * twelve o'clock.
     */
    private final static float START_ANGLE = -90;

    /**
     * Holds its own copy of the entries last accepted by setData; it is empty until then, and
     * onDraw draws nothing while it is empty.
     */
    private List<PieChartBean> mData = new ArrayList<>();
    private Paint mPiePaint;
    private Paint mPointPaint;
    private Paint mTextPaint;

    /**
     * Set in onSizeChanged, so they are only meaningful after the first layout pass.
     */
    private int mMaxRadius;
    private int mDotX;
    private int mDotY;

    public PieChartView(Context context) {
        super(context);
        init();
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Integer arithmetic, e.g. a height of 372 gives 372*130/186/2 = 130 and a width of 720
        // gives 720/12*7/2 = 210 for the centre x.
        super.onSizeChanged(w, h, oldw, oldh);
        //按比例设置圆半径
        mMaxRadius = getHeight() * 130 / 186 / 2;
        //按比例设置圆心坐标
        mDotX = w / 12 * 7 / 2;
        mDotY = h / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning here also keeps the legend row division below from dividing by zero.
        if (mData.size() == 0) {
            return;
        }
        //饼图半径
        int mBigRadius = getHeight() * 115 / 186 / 2;
        // With a height of 372 these give 115 and 100, against a maximum radius of 130.
        int mBigRadiusTwo = getHeight() * 100 / 186 / 2;
        // Legend row height shrinks with item count, e.g. radius 130 gives 260*110/130=220, and
        // 5 items give 44.
        int mSmallRadius = mMaxRadius * 2 * 110 / 130 / mData.size();
        //限制小球半径不能超过50
        mSmallRadius = Math.min(50, mSmallRadius);
        // Centres the legend block vertically, e.g. 5 rows of 44 in a height of 372 start at
        // (372-220)/2 = 76.
        int top = (getHeight() - (mData.size() * mSmallRadius)) / 2;
        //常量因子，使点的坐标与布局文件对应
        int standard = getWidth() / 3 * 2;
        //起始角度
        float startAngle = START_ANGLE;
        for (int i = 0; i < mData.size(); i++) {
            PieChartBean bean = mData.get(i);
            // The bean's color is a color resource id, resolved here rather than used as an ARGB
            // value.
            mPiePaint.setColor(getResources().getColor(bean.getColor()));
            //按序号选择扇形半径
            int realRadius = mMaxRadius;
            // Entries 0 and 3 use the smallest radius and 1 and 4 the middle one, and every other
            // index uses the full radius, so neighbouring slices stand out from each other.
            if (i == 0 || i == 3) {
                realRadius = mBigRadiusTwo;
            } else if (i == 1 || i == 4) {
                realRadius = mBigRadius;
            }

            //绘制扇形
            RectF rectF = new RectF();
            // The arc's bounding square is centred on the pie centre with the chosen radius.
            rectF.left = mDotX - realRadius;
            rectF.right = mDotX + realRadius;
            rectF.top = mDotY - realRadius;
            rectF.bottom = mDotY + realRadius;
            // A percent on a 0-100 scale becomes degrees, e.g. 25 gives 90.
            float sweepAngle = bean.getPercent() * 360 / 100;
            // Zero-percent entries draw no slice but still get a legend row below.
            if (sweepAngle > 0) {
                canvas.drawArc(rectF, startAngle, sweepAngle, true, mPiePaint);
            }

            //百分比文字需要顺时针旋转到扇形中央去，百分比精确到小数点后面一位，角度计算
            String percent = (String.format("%.1f", bean.getPercent())).replace(".0", "") + "%";
            //每个百分比文字所占的矩形
            Rect rect = new Rect();
            mTextPaint.setTextSize(DisplayUtil.dp2px(8));
            // The measured bounds are used to centre the label on its anchor point: half the width
            // is subtracted and half the height added to the baseline.
            mTextPaint.getTextBounds(percent, 0, percent.length(), rect);
            int height = rect.height();
            int width = rect.width();
            //已知扇形占据角度和五分之三半径，并且从x轴开始旋转，可以求得要画文字的位置
            float half = startAngle + sweepAngle / 2;
            // The label anchor lies on the slice's bisector, e.g. a first slice of 90 degrees has
            // its middle at -45 degrees, pointing up and to the right.
            double radian = Math.PI * half / 180;
            double sin = Math.sin(radian);
            double cos = Math.cos(radian);
            //四个象限
            float startX = (float) cos * realRadius / 5 * 3;
            // The inside label sits at three fifths of this slice's own radius from the centre.
            float startY = (float) sin * realRadius / 5 * 3;
            mTextPaint.setColor(Color.WHITE);//此处字体
            mTextPaint.setTextSize(DisplayUtil.dp2px(8));
            // Slices of at least 10 percent get a white label inside, those from 3 up to 10
            // percent get an outside label, and smaller ones get none.
            if (bean.getPercent() >= 10) {
                //扇形中部区域够大可以直接显示
                canvas.drawText(percent, mDotX + startX - width / 2, mDotY + startY + height / 2, mTextPaint);
            } else if (bean.getPercent() >= 3) {
                //需要采用外部展示的文字
                float baseRadius = realRadius;
                // The outside label sits 10dp beyond the slice edge along the same bisector.
                float outRadius = (DisplayUtil.dp2px(10)) + baseRadius;
                //分为两种大类四个象限，四小类
                startX = (float) (cos) * outRadius;//更改位置，更改XY数值
                startY = (float) (sin) * outRadius;
                //由于外部位置可能会重新布局数据占据空间，不能用白色字体，否则看不到了，使用bean本身颜色，微调使文字不紧贴圆形
                mTextPaint.setColor(getResources().getColor(bean.getColor()));
                // Drawn in the slice colour because the label lies outside the slice, with a 2dp
                // nudge to the right.
                canvas.drawText(percent, mDotX + startX - width / 2 + (DisplayUtil.dp2px(2)), mDotY + startY + height / 2, mTextPaint);
            }

            //移动到下一个扇形的起始角度
            startAngle = startAngle + sweepAngle;
            //绘制图例，采用点加文字的形式
            //点
            mPointPaint.setColor(getResources().getColor(bean.getColor()));
            int x = standard;
            // Each legend row is one row height tall, and the dot sits at the row's vertical
            // middle, e.g. row 2 at top + 22 + 88 for a row height of 44.
            int y = top + (mSmallRadius / 2) + mSmallRadius * i;
            // Legend dots sit at two thirds of the view width, so the legend occupies the right
            // side while the pie centre stays in the left part.
            canvas.drawCircle(x, y, (DisplayUtil.dp2px(3)), mPointPaint);
            //文字
            mTextPaint.setColor(getResources().getColor(R.color.pie_chart_text));
            mTextPaint.setTextSize(DisplayUtil.dp2px(11));
            canvas.drawText(bean.getKey() + ": " + bean.getValue(), x + (DisplayUtil.dp2px(10)), y + (DisplayUtil.dp2px(4)), mTextPaint);

            //绘制饼图中心圆
            mPointPaint.setColor(Color.WHITE);
            canvas.drawCircle(mDotX, mDotY, (DisplayUtil.dp2px(5)), mPointPaint);
        }
    }

    /**
     * A null list is ignored and leaves the current data and drawing unchanged.
     */
    public void setData(List<PieChartBean> data) {
        if (data == null) {
            return;
        }
        // The percents must add up to under 101, leaving room for rounding while keeping the
        // slices within one full turn; a list that fails this throws and leaves the old data in
        // place.
        float sum = 0;
        for (PieChartBean b : data) {
            sum += b.getPercent();
        }
        Log.i("PieChartView", "setData: " + sum);
        if (sum >= 101) {
            throw new IllegalArgumentException("data error, no more than 100%");
        }

        // The entries are copied into the view's own list, so later changes to the caller's list
        // itself do not affect drawing until setData is called again.
        mData.clear();
        mData.addAll(data);
        invalidate();
    }

    /**
     * Called from every constructor, so the paints exist before any onDraw.
     */
    private void init() {
        //初始化画笔
        mPiePaint = new Paint();
        mPiePaint.setAntiAlias(true);
        mPiePaint.setStyle(Paint.Style.FILL);
        mPointPaint = new Paint();
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setColor(getResources().getColor(R.color.pie_chart_text));
        mTextPaint.setTextSize(DisplayUtil.dp2px(11));
    }

    /**
     * 饼图数据bean类
     */
    static class PieChartBean {
        private int color;
        /**
         * Percent on a 0-100 scale; it sets the slice angle and decides where the label goes.
         */
        private float percent;
        private String key;
        private String value;

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public float getPercent() {
            return percent;
        }

        public void setPercent(float percent) {
            this.percent = percent;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
