/*
 * setMaxLeftValue, setDataList and setHistogramColor store the scale, the groups and the colours,
 * then ask for a redraw. onMeasure asks for a width that grows with the group count. onDraw first
 * draws six axis lines with labels, then the bars. All sizes derive from the 10dp text size, so
 * the chart scales with screen density.
 */
package com.dratelor.play2.facerecognition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Bar chart of groups of bars (the faces of each hour, female and male): the left axis runs from
 * 0 to the maximum value, each group's name is written under it, and the n-th bar of a group is
 * filled with the n-th colour pair (top to bottom gradient).
 */
public class MultiGroupHistogramView extends View {

    /**
     * Gives six lines, for steps 0 to 5. The labels use integer division, so a maximum of 12 reads
     * 0, 2, 4, 7, 9, 12.
     */
    private static final int AXIS_STEPS = 5;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<MultiGroupHistogramGroupData> dataList = new ArrayList<>();
    private int maxLeftValue = 1;
    private int[][] colors = {{Color.RED, Color.RED}, {Color.BLUE, Color.BLUE}};

    public MultiGroupHistogramView(Context context) {
        this(context, null);
    }

    public MultiGroupHistogramView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(10 * density);
        axisPaint.setColor(Color.LTGRAY);
        axisPaint.setStrokeWidth(density);
    }

    public void setMaxLeftValue(int maxLeftValue) {
        // Zero or a negative value becomes 1, so onDraw never divides by zero.
        this.maxLeftValue = maxLeftValue > 0 ? maxLeftValue : 1;
        invalidate();
    }

    public void setDataList(List<MultiGroupHistogramGroupData> dataList) {
        this.dataList = dataList != null ? dataList : new ArrayList<MultiGroupHistogramGroupData>();
        // Asks for layout as well as a redraw, because the wanted width depends on the number of
        // groups.
        requestLayout();
        invalidate();
    }

    /** Start and end colour of the first (left) and second (right) bar of each group. */
    public void setHistogramColor(int[] leftColors, int[] rightColors) {
        // Always two pairs, so in a group of three bars the third reuses the left pair (c % 2). A
        // one-colour array also works, because the end colour is taken from the last element.
        colors = new int[][]{leftColors, rightColors};
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int groupWidth = (int) (textPaint.getTextSize() * 4);
        // For 24 groups at density 2 (text 20px), this is the label width + 24 × 80 + 40 px.
        // resolveSize keeps it within an AT_MOST limit, and an EXACTLY size replaces it. The
        // height asks for 20 text sizes, 400px here.
        int wanted = (int) (textPaint.measureText(String.valueOf(maxLeftValue)) + groupWidth * dataList.size()
                + textPaint.getTextSize() * 2);
        setMeasuredDimension(resolveSize(wanted, widthMeasureSpec),
                resolveSize((int) (textPaint.getTextSize() * 20), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float textSize = textPaint.getTextSize();
        float left = textPaint.measureText(String.valueOf(maxLeftValue)) + textSize;
        float top = textSize;
        // Two text sizes below the chart are kept for the group names.
        float bottom = getHeight() - textSize * 2;
        float chartHeight = bottom - top;
        for (int i = 0; i <= AXIS_STEPS; i++) {
            float y = bottom - chartHeight * i / AXIS_STEPS;
            canvas.drawLine(left, y, getWidth(), y, axisPaint);
            canvas.drawText(String.valueOf(maxLeftValue * i / AXIS_STEPS), 0, y + textSize / 3, textPaint);
        }
        if (dataList.isEmpty()) {
            return;
        }
        // The actual width is split equally, so a view narrower than asked gives narrower groups.
        float groupWidth = (getWidth() - left) / dataList.size();
        for (int g = 0; g < dataList.size(); g++) {
            MultiGroupHistogramGroupData group = dataList.get(g);
            float groupLeft = left + g * groupWidth;
            List<MultiGroupHistogramChildData> children = group.getChildDataList();
            int count = children == null ? 0 : children.size();
            // Bars share the middle 80% of the group, starting 10% in; Math.max keeps an empty
            // group from dividing by zero.
            float barWidth = groupWidth * 0.8f / Math.max(count, 1);
            for (int c = 0; c < count; c++) {
                MultiGroupHistogramChildData child = children.get(c);
                float barLeft = groupLeft + groupWidth * 0.1f + c * barWidth;
                // Values above the maximum stop at the top line. For example, a maximum of 10, a
                // value of 4 and a chart 200px high put the bar's top 80px above bottom.
                float barTop = bottom - chartHeight * Math.min(child.getValue(), maxLeftValue) / maxLeftValue;
                int[] pair = colors[c % colors.length];
                barPaint.setShader(new LinearGradient(0, barTop, 0, bottom, pair[0], pair[pair.length - 1],
                        Shader.TileMode.CLAMP));
                canvas.drawRect(barLeft, barTop, barLeft + barWidth, bottom, barPaint);
            }
            if (group.getGroupName() != null) {
                canvas.drawText(group.getGroupName(), groupLeft + (groupWidth - textPaint.measureText(group.getGroupName())) / 2,
                        bottom + textSize * 1.5f, textPaint);
            }
        }
    }
}
