/*
 * Builds a settings row entirely in code. A left group (icon, title, subtitle) is pinned to the
 * left edge, a right group (content text, arrow, switch) to the right edge, and a thin line runs
 * along the bottom. init creates the views first and then applies the XML attributes through the
 * same setters used at runtime, so attributes and code calls behave alike. Showing the switch
 * hides the content and the arrow. The switch is neither clickable nor focusable, so taps reach
 * the row, and its state changes only through setChecked.
 */
package com.dratelor.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;

/**
 * One row of a settings list: optional left icon, title with optional subtitle, and at the right
 * either a content text with an arrow or a switch. The row takes the clicks; the switch only
 * shows the state (setChecked / isChecked).
 * XML attributes: oiv_title, oiv_content, oiv_subtitle, oiv_leftImg, oiv_showSwitch,
 * oiv_showArrow, oiv_bottomLineStyle.
 */
public class OptionItemView extends RelativeLayout {
    /** Bottom line styles: none, indented to the text, (2) indented, full width. */
    public static final int LINE_NONE = 0;
    public static final int LINE_INDENT = 1;
    /**
     * setBottomLineStyle tests only for LINE_NONE and LINE_FULL, so 2 and any other value fall
     * through to the indented line.
     */
    public static final int LINE_FULL = 3;

    private ImageView mLeftImg;
    private TextView mTitle;
    private TextView mSubtitle;
    private TextView mContent;
    private ImageView mArrow;
    private CheckBox mSwitch;
    private View mBottomLine;
    /**
     * Horizontal inset in px (15 dp), used for the outer margins of both groups and the indent of
     * the bottom line.
     */
    private int mPadding;

    public OptionItemView(Context context) {
        this(context, null);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private int dp(float dp) {
        // Converts dp to px by truncating rather than rounding: 0.5 dp at density 1.5 gives 0.75,
        // which becomes 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private void init(Context context, AttributeSet attrs) {
        mPadding = dp(15);
        // This sets only a minimum height, so a subtitle or large text can still make the row
        // taller.
        setMinimumHeight(dp(50));
        setBackgroundResource(R.drawable.selector_option_item_bg);

        LinearLayout left = new LinearLayout(context);
        left.setOrientation(LinearLayout.HORIZONTAL);
        left.setGravity(Gravity.CENTER_VERTICAL);
        left.setId(View.generateViewId());
        mLeftImg = new ImageView(context);
        // The icon stays gone unless oiv_leftImg supplies a drawable, so by default the title
        // starts right at the left margin.
        mLeftImg.setVisibility(GONE);
        LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(dp(24), dp(24));
        imgLp.rightMargin = dp(10);
        left.addView(mLeftImg, imgLp);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        mTitle = new TextView(context);
        mTitle.setTextColor(getResources().getColor(R.color.option_item_title));
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mSubtitle = new TextView(context);
        mSubtitle.setTextColor(getResources().getColor(R.color.option_item_content));
        mSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mSubtitle.setVisibility(GONE);
        texts.addView(mTitle);
        texts.addView(mSubtitle);
        left.addView(texts);
        LayoutParams leftLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftLp.addRule(CENTER_VERTICAL);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        leftLp.leftMargin = mPadding;
        addView(left, leftLp);

        LinearLayout right = new LinearLayout(context);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        mContent = new TextView(context);
        mContent.setTextColor(getResources().getColor(R.color.option_item_content));
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContent.setSingleLine(true);
        mContent.setEllipsize(TextUtils.TruncateAt.END);
        // Caps the content width at 180 dp and ends longer text with an ellipsis.
        mContent.setMaxWidth(dp(180));
        right.addView(mContent);
        mArrow = new ImageView(context);
        mArrow.setImageResource(R.drawable.ic_option_item_arrow);
        right.addView(mArrow, new LinearLayout.LayoutParams(dp(16), dp(16)));
        mSwitch = new CheckBox(context);
        mSwitch.setButtonDrawable(R.drawable.selector_option_item_switch);
        // Because the switch can't be clicked or focused, a tap on it goes to the row's click
        // listener instead of toggling the box.
        mSwitch.setClickable(false);
        mSwitch.setFocusable(false);
        mSwitch.setVisibility(GONE);
        right.addView(mSwitch);
        LayoutParams rightLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rightLp.addRule(CENTER_VERTICAL);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        rightLp.rightMargin = mPadding;
        addView(right, rightLp);

        mBottomLine = new View(context);
        mBottomLine.setBackgroundColor(getResources().getColor(R.color.option_item_line));
        addView(mBottomLine);
        // Sets a default line before any attributes are read, so rows built in code also get the
        // indented line.
        setBottomLineStyle(LINE_INDENT);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.OptionItemView);
            // A missing oiv_title reads as null, which setText shows as empty text.
            setTitle(a.getString(R.styleable.OptionItemView_oiv_title));
            String content = a.getString(R.styleable.OptionItemView_oiv_content);
            if (content != null) {
                setContent(content);
            }
            String subtitle = a.getString(R.styleable.OptionItemView_oiv_subtitle);
            if (subtitle != null) {
                setSubtitle(subtitle);
            }
            Drawable img = a.getDrawable(R.styleable.OptionItemView_oiv_leftImg);
            if (img != null) {
                mLeftImg.setImageDrawable(img);
                mLeftImg.setVisibility(VISIBLE);
            }
            if (a.getBoolean(R.styleable.OptionItemView_oiv_showSwitch, false)) {
                showSwitch();
            }
            // The arrow's default depends on the switch: it is shown when there is no switch and
            // hidden after showSwitch ran. An explicit oiv_showArrow overrides either default, and
            // this line must come after the showSwitch check for the default to be right.
            mArrow.setVisibility(a.getBoolean(R.styleable.OptionItemView_oiv_showArrow, mSwitch.getVisibility() != VISIBLE) ? VISIBLE : GONE);
            // Reapplies the line with the XML style, falling back to LINE_INDENT as before.
            setBottomLineStyle(a.getInt(R.styleable.OptionItemView_oiv_bottomLineStyle, LINE_INDENT));
            a.recycle();
        }
    }

    private void showSwitch() {
        mSwitch.setVisibility(VISIBLE);
        mArrow.setVisibility(GONE);
        // Also hides any content set earlier; a later setContent makes the content visible again
        // next to the switch.
        mContent.setVisibility(GONE);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitle(int resId) {
        setTitle(getContext().getString(resId));
    }

    public String getTitle() {
        return mTitle.getText().toString();
    }

    public void setSubtitle(String subtitle) {
        mSubtitle.setText(subtitle);
        // A null or empty subtitle is hidden, leaving the title alone in the vertically centred
        // text column.
        mSubtitle.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
    }

    public void setContent(String content) {
        mContent.setText(content);
        mContent.setVisibility(VISIBLE);
    }

    public String getContent() {
        return mContent.getText().toString();
    }

    /**
     * Shows the switch in the given state.
     */
    public void setChecked(boolean checked) {
        showSwitch();
        // The inner box accepts setChecked even though it isn't clickable; only user taps are
        // blocked.
        mSwitch.setChecked(checked);
    }

    public void setChecked(Boolean checked) {
        // A null Boolean counts as unchecked.
        setChecked(checked != null && checked.booleanValue());
    }

    public boolean isChecked() {
        return mSwitch.isChecked();
    }

    /**
     * Greys the switch out; the row no longer takes clicks.
     */
    public void setSwitchUnUseable() {
        mSwitch.setEnabled(false);
        // Disabling the row itself is what stops taps from reaching its click listener.
        setEnabled(false);
    }

    public void setLeftImgHeightWidth(int height, int width) {
        // Reuses the LinearLayout params set in init; both arguments are in dp and converted here,
        // height first.
        ViewGroup.LayoutParams lp = mLeftImg.getLayoutParams();
        lp.height = dp(height);
        lp.width = dp(width);
        mLeftImg.setLayoutParams(lp);
    }

    /**
     * @param dimenRes the row height, as a dimension resource
     */
    public void setItemHeight(int dimenRes) {
        // The dimension sets a minimum rather than a fixed height, so taller content still grows
        // the row.
        setMinimumHeight(getResources().getDimensionPixelSize(dimenRes));
        requestLayout();
    }

    /**
     * 0 no line, 1 and 2 a line from the text on, 3 a full-width line.
     */
    public void setBottomLineStyle(int style) {
        // Builds new params on each call; max(1, ...) keeps the line at least 1 px tall where 0.5
        // dp truncates to 0.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(0.5f)));
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.leftMargin = style == LINE_FULL ? 0 : mPadding;
        mBottomLine.setLayoutParams(lp);
        mBottomLine.setVisibility(style == LINE_NONE ? GONE : VISIBLE);
    }
}
