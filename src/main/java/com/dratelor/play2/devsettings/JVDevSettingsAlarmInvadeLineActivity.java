/*
 * Lets the user draw up to four tripwire lines over a device snapshot, choose a crossing direction
 * for each, and send them to the device as part of its region settings. initSettings parses the
 * region JSON from the "data" extra and works out scale factors from device units to a drawing
 * view that is three quarters of the screen width tall; initUi relies on those values to convert
 * each two-point region into an InvadeLine in view pixels, hand the list to InvadeLineView and
 * record a JSON baseline. Tab, add, delete, direction and hide clicks change the view's lines,
 * then setBottomBar and setDirectionView redraw the controls to match the current line. Saving
 * divides by the same scales, merges the lines with the regions that are not lines and sends
 * everything through OctAlarmUtil. onHandler then either closes the screen or refreshes the
 * baseline, and back presses compare the lines with that baseline to ask about unsaved edits.
 */
package com.dratelor.play2.devsettings;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.OctAlarmUtil;
import com.dratelor.encode.encodebean.OctInvade;
import com.dratelor.play2.bean.InvadeLine;
import com.dratelor.play2.tools.UrlUtils;
import com.dratelor.play2.view.InvadeLineView;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备设置中报警设置绊线入侵报警的绘制
 */
public class JVDevSettingsAlarmInvadeLineActivity extends DevSettingsBaseActivity {

    public static final String TAG = "AlarmInvadeLine";
    private TopBarLayout topBarLayout;
    /**
     * Connection index from the "connectIndex" extra, also copied into mIndex; it is the first
     * argument of octIvpRlSetParam when saving.
     */
    private int lastClickIndex;
    /**
     * Parsed device configuration; on save its region list is replaced and the whole result object
     * is serialized and sent.
     */
    private OctInvade invade;
    /**
     * View pixels per device unit on each axis; they stay at 1 when the device reports no usable
     * size, so coordinates then pass through unchanged in both directions.
     */
    private float scaleW = 1;
    private float scaleH = 1;
    /**
     * How many lines may exist: 4 minus the regions that are not two-point lines, since those keep
     * their slots; it decides when the add buttons are shown.
     */
    private int maxCount = 4;
    /**
     * Height of the drawing view, three quarters of the screen width (1080 gives 810), used both
     * for the view and the guide image and as the numerator of scaleH.
     */
    private int mViewHeight;
    private int channelId;

    private InvadeLineView mInvadeLineView;
    private LinearLayout layout_alarm_line_bottom;
    private TextView alarmarea_tv1, alarmarea_tv1_checked;
    private TextView alarmarea_tv2, alarmarea_tv2_checked;
    private TextView alarmarea_tv3, alarmarea_tv3_checked;
    private TextView alarmarea_tv4, alarmarea_tv4_checked;
    private TextView alarmarea_tv_add;
    private TextView alarmarea_tv_add_big;
    /**
     * These three buttons set check modes 0, 1 and 2 on the checked line.
     */
    private TextView tv_a2b, tv_b2a, tv_ab2way;
    private Button devset_alarmarea_delete;
    /**
     * Toggle that asks the view to draw only the current line or all of them.
     */
    private TextView tv_hide;

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        try {
            super.onHandler(what, arg1, arg2, obj);
            switch (what) {
                case 3883:
                    // Only arg2 == 0 shows the success toast and refreshes the baseline; other
                    // values leave the baseline as it was.
                    if (arg2 == 0) {
                        ToastUtil.show(this, R.string.devset_dev_success);
                        dismissDialog();

                        // Set only by the save-and-quit choice in onBackPressed, so a successful
                        // save then returns result 200 and finishes.
                        if (saveThenBack) {
                            setResult(200);
                            finish();
                        } else {
                            // Rebuilds the baseline in the same shape as initUi and onBackPressed,
                            // so a later back press does not prompt about edits that are already
                            // saved.
                            List<InvadeLine> invadeLines = new ArrayList<>();
                            for (int m = 0; m < mInvadeLineView.getLines().size(); m++) {
                                InvadeLine invadeLine = new InvadeLine();
                                invadeLine.setStartPoint(mInvadeLineView.getLines().get(m).getStartPoint());
                                invadeLine.setEndPoint(mInvadeLineView.getLines().get(m).getEndPoint());
                                invadeLine.setCenterPoint(mInvadeLineView.getLines().get(m).getCenterPoint());
                                invadeLine.setCheckMode(mInvadeLineView.getLines().get(m).getCheckMode());
                                invadeLines.add(invadeLine);
                            }
                            initData = JSON.toJSONString(invadeLines);
                        }
                    } else {
                        ToastUtil.show(this, R.string.devset_fail);
                        dismissDialog();
                        // Clearing the flag means a later plain save that succeeds refreshes the
                        // baseline instead of closing the screen.
                        saveThenBack = false;
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Exceptions here and in the other handlers are only printed, so the screen stays open
            // in its current state.
            e.printStackTrace();
        }
    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected void initSettings() {
        try {
            mIndex = lastClickIndex = getIntent().getIntExtra("connectIndex", 0);
            channelId = getIntent().getIntExtra("channelId", 0);
            // If parsing fails, the exception skips the scale step and the scales keep their value
            // of 1.
            String json = getIntent().getStringExtra("data");
            invade = JSON.parseObject(json, OctInvade.class);
            // Computed before the early return, so the view height is set even when the device
            // data is missing or invalid. Integer math: 1080 * 3 / 4 = 810.
            mViewHeight = mScreenWidth * 3 / 4;
            // Without a result or with a nonpositive size there is nothing to scale by, so the
            // scales stay 1 and device coordinates are used as view pixels.
            if (null == invade || null == invade.getResult() || invade.getResult().getMaxRectW() <= 0
                    || invade.getResult().getMaxRectH() <= 0) {
                return;
            }

            // The float cast avoids integer division: a width of 1080 over 352 gives about 3.068
            // rather than 3, and 810 over 288 gives 2.8125.
            scaleW = mScreenWidth / (float) invade.getResult().getMaxRectW();
            scaleH = mViewHeight / (float) invade.getResult().getMaxRectH();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initUi() {
        try {
            setContentView(R.layout.activity_devsettings_alarm_invade_line);

            topBarLayout = getTopBarView();
            if (null != topBarLayout) {
                // Back icon and "save" text on the title bar, with this activity as the click
                // listener.
                topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, getString(R.string.alarm_invade_line), this);
                topBarLayout.setRightText(getResources().getString(R.string.save));
            }

            layout_alarm_line_bottom = findViewById(R.id.layout_alarm_line_bottom);
            alarmarea_tv1 = findViewById(R.id.alarmarea_tv1);
            alarmarea_tv2 = findViewById(R.id.alarmarea_tv2);
            alarmarea_tv3 = findViewById(R.id.alarmarea_tv3);
            alarmarea_tv4 = findViewById(R.id.alarmarea_tv4);
            alarmarea_tv1_checked = findViewById(R.id.alarmarea_tv1_checked);
            alarmarea_tv2_checked = findViewById(R.id.alarmarea_tv2_checked);
            alarmarea_tv3_checked = findViewById(R.id.alarmarea_tv3_checked);
            alarmarea_tv4_checked = findViewById(R.id.alarmarea_tv4_checked);
            alarmarea_tv_add = findViewById(R.id.alarmarea_tv_add);
            alarmarea_tv_add_big = findViewById(R.id.alarmarea_tv_add_big);
            // Every control reports to onClick, which dispatches on the view id.
            alarmarea_tv1.setOnClickListener(this);
            alarmarea_tv2.setOnClickListener(this);
            alarmarea_tv3.setOnClickListener(this);
            alarmarea_tv4.setOnClickListener(this);
            alarmarea_tv_add.setOnClickListener(this);
            alarmarea_tv_add_big.setOnClickListener(this);
            tv_a2b = findViewById(R.id.tv_invade_line_direction_1);
            tv_b2a = findViewById(R.id.tv_invade_line_direction_2);
            tv_ab2way = findViewById(R.id.tv_invade_line_direction_3);
            tv_a2b.setOnClickListener(this);
            tv_b2a.setOnClickListener(this);
            tv_ab2way.setOnClickListener(this);

            devset_alarmarea_delete = findViewById(R.id.devset_alarmarea_delete);
            devset_alarmarea_delete.setOnClickListener(this);
            tv_hide = findViewById(R.id.tv_alarm_line_hide);
            tv_hide.setOnClickListener(this);

            mInvadeLineView = findViewById(R.id.invade_line_view);
            // Forces the 4:3 height that scaleH was computed against, so converted points land
            // where the device places them.
            mInvadeLineView.getLayoutParams().height = mViewHeight;

            //这里缓存每个绊线的设置
            List<InvadeLine> datas = new ArrayList<>();

            if (invade != null && invade.getResult() != null) {
                List<OctInvade.ResultBean.StRegionBean> stRegion = invade.getResult().getStRegion();

                if (null != stRegion) {
                    for (OctInvade.ResultBean.StRegionBean stReg : stRegion) {
                        // Only regions with exactly two points become lines; the others stay in
                        // invade and are added back unchanged on save.
                        if (null != stReg.getStPoints() && stReg.getStPoints().size() == 2) {
                            InvadeLine invadeLine = new InvadeLine();
                            // Rounding the scaled values: device point (100, 100) with scales
                            // 3.068 and 2.8125 becomes view point (307, 281).
                            invadeLine.setStartPoint(new Point(Math.round(stReg.getStPoints().get(0).getX() * scaleW), Math.round(stReg.getStPoints().get(0).getY() * scaleH)));
                            invadeLine.setEndPoint(new Point(Math.round(stReg.getStPoints().get(1).getX() * scaleW), Math.round(stReg.getStPoints().get(1).getY() * scaleH)));
                            // Integer midpoint that truncates: x values 307 and 614 give (921) / 2
                            // = 460.
                            invadeLine.setCenterPoint(new Point((invadeLine.getStartPoint().x + invadeLine.getEndPoint().x) / 2, (invadeLine.getStartPoint().y + invadeLine.getEndPoint().y) / 2));
                            invadeLine.setCheckMode(stReg.getNIvpCheckMode());
                            // Only the first converted line starts as the current one; the rest
                            // start unselected.
                            invadeLine.setCurrent(datas.size() == 0);
                            datas.add(invadeLine);
                        }
                    }
                    // Non-line regions use up slots: 3 regions of which 2 are lines give 4 - (3 -
                    // 2) = 3 allowed lines.
                    maxCount = 4 - (invade.getResult().getStRegion().size() - datas.size());
                }
            }

            mInvadeLineView.setLines(datas);

            //缓存一下设置
            List<InvadeLine> invadeLines = new ArrayList<>();
            for (int m = 0; m < datas.size(); m++) {
                InvadeLine invadeLine = new InvadeLine();
                invadeLine.setStartPoint(datas.get(m).getStartPoint());
                invadeLine.setEndPoint(datas.get(m).getEndPoint());
                invadeLine.setCenterPoint(datas.get(m).getCenterPoint());
                invadeLine.setCheckMode(datas.get(m).getCheckMode());
                invadeLines.add(invadeLine);
            }
            initData = JSON.toJSONString(invadeLines);

            // Must run after setLines because it reads the line count and current flags from the
            // view.
            setBottomBar();

            // The snapshot whose path arrives in the "imgpath" extra becomes the drawing view's
            // background.
            Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("imgpath"));
            BitmapDrawable background = new BitmapDrawable(bitmap);
            mInvadeLineView.setBackground(background);

            // Shows the first-use guide after the rest of the screen is set up.
            setGuid();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a one-time guide overlay, remembered by a boolean in the package-named preferences.
     */
    void setGuid() {
        try {
            SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            boolean guide = sp.getBoolean("alarm_invade_line_guide", false);
            if (!guide) {
                //取可视区域的高度，其实是减去TopBar
                sp.edit().putBoolean("alarm_invade_line_guide", true).commit();
                // Waits for layout because the overlay's top padding needs the measured top bar
                // height.
                topBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener first means the overlay is built only once, even
                        // though later layouts fire again.
                        topBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        final LinearLayout linearLayout = new LinearLayout(JVDevSettingsAlarmInvadeLineActivity.this);
                        linearLayout.setBackgroundColor(Color.parseColor("#cc000000"));
                        ImageView imageView = new ImageView(JVDevSettingsAlarmInvadeLineActivity.this);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        linearLayout.addView(imageView);
                        // The guide image is sized like the drawing area; with the top padding
                        // below, it lines up under the top bar.
                        imageView.getLayoutParams().width = mScreenWidth;
                        imageView.getLayoutParams().height = mViewHeight;

                        ((RelativeLayout) mBaseLayoutView).addView(linearLayout);
                        // -1 is MATCH_PARENT, so the dim backdrop covers the whole screen.
                        linearLayout.getLayoutParams().width = -1;
                        linearLayout.getLayoutParams().height = -1;
                        linearLayout.setPadding(0, topBarLayout.getHeight(), 0, 0);

                        // Language codes 1 and 3 each pick their own guide image; any other code
                        // uses the _en image.
                        if (UrlUtils.getLanguage() == 1) {
                            imageView.setImageResource(R.drawable.bg_alarm_invade_line_guide);
                        } else if (UrlUtils.getLanguage() == 3) {
                            imageView.setImageResource(R.drawable.bg_alarm_invade_line_guide_tw);
                        } else {
                            imageView.setImageResource(R.drawable.bg_alarm_invade_line_guide_en);
                        }
                        linearLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Tapping anywhere on the overlay hides it; it stays in the layout
                                // as GONE.
                                linearLayout.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the bottom controls from the view's line list: which tabs appear, which one is
     * highlighted, the direction row and the add buttons.
     */
    void setBottomBar() {
        try {
        if (mInvadeLineView.getLines().size() == 0) {
            // With no lines only the big add button can show, and only while the budget allows
            // one; four non-line regions give maxCount 0, so nothing can be added.
            alarmarea_tv_add_big.setVisibility(maxCount > 0 ? View.VISIBLE : View.GONE);
            layout_alarm_line_bottom.setVisibility(View.GONE);
        } else {
            alarmarea_tv_add_big.setVisibility(View.GONE);
            layout_alarm_line_bottom.setVisibility(View.VISIBLE);
            //动态设置layout_alarm_line_bottom里面的控件
            if (mInvadeLineView.getLines().size() == 1) {
                alarmarea_tv1.setVisibility(View.VISIBLE);
                alarmarea_tv2.setVisibility(View.GONE);
                alarmarea_tv2_checked.setVisibility(View.GONE);
                alarmarea_tv3.setVisibility(View.GONE);
                alarmarea_tv3_checked.setVisibility(View.GONE);
                alarmarea_tv4.setVisibility(View.GONE);
                alarmarea_tv4_checked.setVisibility(View.GONE);
                alarmarea_tv_add.setVisibility(View.VISIBLE);

                // The direction row mirrors the current line's mode, or is cleared with -1 when no
                // line is current.
                if (mInvadeLineView.getLines().get(0).isCurrent()) {
                    alarmarea_tv1.setTextColor(getResources().getColor(R.color.main2));
                    alarmarea_tv1_checked.setVisibility(View.VISIBLE);
                    setDirectionView(mInvadeLineView.getLines().get(0).getCheckMode());
                } else {
                    alarmarea_tv1.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv1_checked.setVisibility(View.GONE);
                    setDirectionView(-1);
                }
            } else if (mInvadeLineView.getLines().size() == 2) {
                alarmarea_tv1.setVisibility(View.VISIBLE);
                alarmarea_tv2.setVisibility(View.VISIBLE);
                alarmarea_tv3.setVisibility(View.GONE);
                alarmarea_tv3_checked.setVisibility(View.GONE);
                alarmarea_tv4.setVisibility(View.GONE);
                alarmarea_tv4_checked.setVisibility(View.GONE);
                alarmarea_tv_add.setVisibility(View.VISIBLE);

                if (mInvadeLineView.getLines().get(0).isCurrent()) {
                    alarmarea_tv1.setTextColor(getResources().getColor(R.color.main2));
                    alarmarea_tv1_checked.setVisibility(View.VISIBLE);
                    alarmarea_tv2.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv2_checked.setVisibility(View.GONE);
                    setDirectionView(mInvadeLineView.getLines().get(0).getCheckMode());
                } else if (mInvadeLineView.getLines().get(1).isCurrent()) {
                    alarmarea_tv1.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv1_checked.setVisibility(View.GONE);
                    alarmarea_tv2.setTextColor(getResources().getColor(R.color.main2));
                    alarmarea_tv2_checked.setVisibility(View.VISIBLE);
                    setDirectionView(mInvadeLineView.getLines().get(1).getCheckMode());
                } else {
                    alarmarea_tv1.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv1_checked.setVisibility(View.GONE);
                    alarmarea_tv2.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv2_checked.setVisibility(View.GONE);
                    setDirectionView(-1);
                }

            } else if (mInvadeLineView.getLines().size() == 3) {
                alarmarea_tv1.setVisibility(View.VISIBLE);
                alarmarea_tv2.setVisibility(View.VISIBLE);
                alarmarea_tv3.setVisibility(View.VISIBLE);
                alarmarea_tv4.setVisibility(View.GONE);
                alarmarea_tv4_checked.setVisibility(View.GONE);
                alarmarea_tv_add.setVisibility(View.VISIBLE);

                if (mInvadeLineView.getLines().get(0).isCurrent()) {
                    alarmarea_tv1.setTextColor(getResources().getColor(R.color.main2));
                    alarmarea_tv1_checked.setVisibility(View.VISIBLE);
                    alarmarea_tv2.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv2_checked.setVisibility(View.GONE);
                    alarmarea_tv3.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv3_checked.setVisibility(View.GONE);
                    setDirectionView(mInvadeLineView.getLines().get(0).getCheckMode());
                } else if (mInvadeLineView.getLines().get(1).isCurrent()) {
                    alarmarea_tv1.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv1_checked.setVisibility(View.GONE);
                    alarmarea_tv2.setTextColor(getResources().getColor(R.color.main2));
                    alarmarea_tv2_checked.setVisibility(View.VISIBLE);
                    alarmarea_tv3.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv3_checked.setVisibility(View.GONE);
                    setDirectionView(mInvadeLineView.getLines().get(1).getCheckMode());
                } else if (mInvadeLineView.getLines().get(2).isCurrent()) {
                    alarmarea_tv1.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv1_checked.setVisibility(View.GONE);
                    alarmarea_tv2.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv2_checked.setVisibility(View.GONE);
                    alarmarea_tv3.setTextColor(getResources().getColor(R.color.main2));
                    alarmarea_tv3_checked.setVisibility(View.VISIBLE);
                    setDirectionView(mInvadeLineView.getLines().get(2).getCheckMode());
                } else {
                    alarmarea_tv1.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv1_checked.setVisibility(View.GONE);
                    alarmarea_tv2.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv2_checked.setVisibility(View.GONE);
                    alarmarea_tv3.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv3_checked.setVisibility(View.GONE);
                    setDirectionView(-1);
                }

            } else if (mInvadeLineView.getLines().size() == 4) {
                alarmarea_tv1.setVisibility(View.VISIBLE);
                alarmarea_tv2.setVisibility(View.VISIBLE);
                alarmarea_tv3.setVisibility(View.VISIBLE);
                alarmarea_tv4.setVisibility(View.VISIBLE);
                alarmarea_tv_add.setVisibility(View.GONE);

                if (mInvadeLineView.getLines().get(0).isCurrent()) {
                    alarmarea_tv1.setTextColor(getResources().getColor(R.color.main2));
                    alarmarea_tv1_checked.setVisibility(View.VISIBLE);
                    alarmarea_tv2.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv2_checked.setVisibility(View.GONE);
                    alarmarea_tv3.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv3_checked.setVisibility(View.GONE);
                    alarmarea_tv4.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv4_checked.setVisibility(View.GONE);
                    setDirectionView(mInvadeLineView.getLines().get(0).getCheckMode());
                } else if (mInvadeLineView.getLines().get(1).isCurrent()) {
                    alarmarea_tv1.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv1_checked.setVisibility(View.GONE);
                    alarmarea_tv2.setTextColor(getResources().getColor(R.color.main2));
                    alarmarea_tv2_checked.setVisibility(View.VISIBLE);
                    alarmarea_tv3.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv3_checked.setVisibility(View.GONE);
                    alarmarea_tv4.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv4_checked.setVisibility(View.GONE);
                    setDirectionView(mInvadeLineView.getLines().get(1).getCheckMode());
                } else if (mInvadeLineView.getLines().get(2).isCurrent()) {
                    alarmarea_tv1.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv1_checked.setVisibility(View.GONE);
                    alarmarea_tv2.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv2_checked.setVisibility(View.GONE);
                    alarmarea_tv3.setTextColor(getResources().getColor(R.color.main2));
                    alarmarea_tv3_checked.setVisibility(View.VISIBLE);
                    alarmarea_tv4.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv4_checked.setVisibility(View.GONE);
                    setDirectionView(mInvadeLineView.getLines().get(2).getCheckMode());
                } else if (mInvadeLineView.getLines().get(3).isCurrent()) {
                    alarmarea_tv1.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv1_checked.setVisibility(View.GONE);
                    alarmarea_tv2.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv2_checked.setVisibility(View.GONE);
                    alarmarea_tv3.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv3_checked.setVisibility(View.GONE);
                    alarmarea_tv4.setTextColor(getResources().getColor(R.color.main2));
                    alarmarea_tv4_checked.setVisibility(View.VISIBLE);
                    setDirectionView(mInvadeLineView.getLines().get(3).getCheckMode());
                } else {
                    alarmarea_tv1.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv1_checked.setVisibility(View.GONE);
                    alarmarea_tv2.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv2_checked.setVisibility(View.GONE);
                    alarmarea_tv3.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv3_checked.setVisibility(View.GONE);
                    alarmarea_tv4.setTextColor(getResources().getColor(R.color.tab_text));
                    alarmarea_tv4_checked.setVisibility(View.GONE);
                    setDirectionView(-1);
                }
            }
        }

        // The budget check runs after the branches and overrides them: with maxCount 2 and two
        // lines, the add button shown by the two-line branch is hidden again.
        if (mInvadeLineView.getLines().size() >= maxCount) {
            alarmarea_tv_add.setVisibility(View.GONE);
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects the button for mode 0, 1 or 2 and colors it with alarm; any other value, such as -1
     * for an unset line, clears all three.
     */
    private void setDirectionView(int checkMode) {
        switch (checkMode) {
            case 0:
                tv_a2b.setSelected(true);
                tv_a2b.setTextColor(getResources().getColor(R.color.alarm));
                tv_b2a.setSelected(false);
                tv_b2a.setTextColor(getResources().getColor(R.color.text1));
                tv_ab2way.setSelected(false);
                tv_ab2way.setTextColor(getResources().getColor(R.color.text1));
                break;
            case 1:
                tv_a2b.setSelected(false);
                tv_a2b.setTextColor(getResources().getColor(R.color.text1));
                tv_b2a.setSelected(true);
                tv_b2a.setTextColor(getResources().getColor(R.color.alarm));
                tv_ab2way.setSelected(false);
                tv_ab2way.setTextColor(getResources().getColor(R.color.text1));
                break;
            case 2:
                tv_a2b.setSelected(false);
                tv_a2b.setTextColor(getResources().getColor(R.color.text1));
                tv_b2a.setSelected(false);
                tv_b2a.setTextColor(getResources().getColor(R.color.text1));
                tv_ab2way.setSelected(true);
                tv_ab2way.setTextColor(getResources().getColor(R.color.alarm));
                break;
            default:
                tv_a2b.setSelected(false);
                tv_a2b.setTextColor(getResources().getColor(R.color.text1));
                tv_b2a.setSelected(false);
                tv_b2a.setTextColor(getResources().getColor(R.color.text1));
                tv_ab2way.setSelected(false);
                tv_ab2way.setTextColor(getResources().getColor(R.color.text1));
                break;
        }
    }

    @Override
    protected void saveSettings() {
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            if (id == R.id.left_btn) {
                // The back icon takes the same unsaved-changes path as the system back key.
                onBackPressed();
            } else if (id == R.id.right_btn) {
                // Saving is refused while any line has a negative mode; the first such line is
                // pointed out and selected.
                int firstIndex = -1;
                for (int n = 0; n < mInvadeLineView.getLines().size(); n++) {
                    if (mInvadeLineView.getLines().get(n).getCheckMode() < 0) {
                        firstIndex = n;
                        break;
                    }
                }

                if (firstIndex != -1) {
                    showNoDirectionDialog(firstIndex);
                    return;
                }

                // Progress dialog shown while the request is sent; onHandler dismisses it.
                createDialog("", true);

                List<OctInvade.ResultBean.StRegionBean> stRegion = new ArrayList<>();

                if (invade != null && invade.getResult() != null && invade.getResult().getStRegion() != null) {
                    for (OctInvade.ResultBean.StRegionBean region : invade.getResult().getStRegion()) {
                        // Keeps regions whose point list exists and does not hold two points, so
                        // the device's other regions are sent back with the lines.
                        if (region.getStPoints() != null && region.getStPoints().size() != 2) {
                            //保留不是绊线的区域
                            stRegion.add(region);
                        }
                    }
                }

                // Each drawn line becomes a type 1 region with two points, appended after the kept
                // regions in the view's order.
                for (InvadeLine invadeLine : mInvadeLineView.getLines()) {
                    OctInvade.ResultBean.StRegionBean octInvadeStRegionBean = new OctInvade.ResultBean.StRegionBean();
                    octInvadeStRegionBean.setType(1);

                    List<OctInvade.ResultBean.StRegionBean.StPointsBean> stPoints = new ArrayList<>();
                    OctInvade.ResultBean.StRegionBean.StPointsBean stPointsBean1 = new OctInvade.ResultBean.StRegionBean.StPointsBean();
                    // Dividing by the same scale maps view pixels back to device coordinates,
                    // rounded to the nearest unit: with scaleW about 3.068, device x 100 is shown
                    // as 307 and saved back as 100.
                    stPointsBean1.setX(Math.round(invadeLine.getStartPoint().x / scaleW));
                    // Same rounding on y: 281 / 2.8125 is about 99.9, saved as 100.
                    stPointsBean1.setY(Math.round(invadeLine.getStartPoint().y / scaleH));
                    stPoints.add(stPointsBean1);
                    OctInvade.ResultBean.StRegionBean.StPointsBean stPointsBean2 = new OctInvade.ResultBean.StRegionBean.StPointsBean();
                    stPointsBean2.setX(Math.round(invadeLine.getEndPoint().x / scaleW));
                    stPointsBean2.setY(Math.round(invadeLine.getEndPoint().y / scaleH));
                    stPoints.add(stPointsBean2);
                    octInvadeStRegionBean.setStPoints(stPoints);
                    octInvadeStRegionBean.setNIvpCheckMode(invadeLine.getCheckMode());
                    stRegion.add(octInvadeStRegionBean);
                }

                // Replaces the device's region list with the kept regions plus the lines.
                invade.getResult().setStRegion(stRegion);

                //设备没有返回有效尺寸时，使用界面尺寸
                if (invade.getResult().getMaxRectW() == 0 || invade.getResult().getMaxRectH() == 0) {
                    // In this case the scales stayed 1, so the points are in view pixels, and
                    // sending the view size keeps the points and the size in the same units.
                    invade.getResult().setMaxRectW(mScreenWidth);
                    invade.getResult().setMaxRectH(mViewHeight);
                }
                MyLog.e(TAG, "onClick: save," + JSON.toJSONString(invade.getResult()));
                // Sends the serialized result with the connection index, the channel, and the
                // "user" and "pwd" extras.
                OctAlarmUtil.octIvpRlSetParam(lastClickIndex, channelId, getIntent().getStringExtra("user"),
                        getIntent().getStringExtra("pwd"), JSON.toJSONString(invade.getResult()));
            } else if (id == R.id.alarmarea_tv1) {
                // A tab asks the view to check that line, then the bar is redrawn so the highlight
                // and direction row follow.
                mInvadeLineView.checkedLine(0);
                setBottomBar();
            } else if (id == R.id.alarmarea_tv2) {
                mInvadeLineView.checkedLine(1);
                setBottomBar();
            } else if (id == R.id.alarmarea_tv3) {
                mInvadeLineView.checkedLine(2);
                setBottomBar();
            } else if (id == R.id.alarmarea_tv4) {
                mInvadeLineView.checkedLine(3);
                setBottomBar();
            } else if (id == R.id.alarmarea_tv_add || id == R.id.alarmarea_tv_add_big) {
                // Adding is refused while any line has no direction, and the user is pointed to
                // the first such line.
                List<InvadeLine> invadeLines = mInvadeLineView.getLines();

                int firstIndex = -1;
                for (int n = 0; n < invadeLines.size(); n++) {
                    if (invadeLines.get(n).getCheckMode() < 0) {
                        firstIndex = n;
                        break;
                    }
                }

                if (firstIndex == -1) {
                    // All other lines lose the current flag, so only the new line is selected.
                    for (InvadeLine invadeLine : invadeLines) {
                        invadeLine.setCurrent(false);
                    }

                    InvadeLine invadeLine = new InvadeLine();
                    invadeLine.setCurrent(true);
                    // The new line starts with mode -1, so saving and further adds are blocked
                    // until a direction is chosen for it.
                    invadeLine.setCheckMode(-1);
                    invadeLines.add(invadeLine);

                    // The edited list is handed back to the view before the bar is redrawn from
                    // it.
                    mInvadeLineView.setLines(invadeLines);
                    setBottomBar();
                } else {
                    //提示有未设置方向的绊线
                    showNoDirectionDialog(firstIndex);
                }
            } else if (id == R.id.tv_invade_line_direction_1) {
                // The direction buttons act only when the view reports a checked line; they update
                // the buttons directly without redrawing the whole bar.
                if (mInvadeLineView.getCheckedIndex() != -1) {
                    List<InvadeLine> lines = mInvadeLineView.getLines();
                    lines.get(mInvadeLineView.getCheckedIndex()).setCheckMode(0);
                    mInvadeLineView.setLines(lines);
                    setDirectionView(0);
                }
            } else if (id == R.id.tv_invade_line_direction_2) {
                if (mInvadeLineView.getCheckedIndex() != -1) {
                    List<InvadeLine> lines = mInvadeLineView.getLines();
                    lines.get(mInvadeLineView.getCheckedIndex()).setCheckMode(1);
                    mInvadeLineView.setLines(lines);
                    setDirectionView(1);
                }
            } else if (id == R.id.tv_invade_line_direction_3) {
                if (mInvadeLineView.getCheckedIndex() != -1) {
                    List<InvadeLine> lines = mInvadeLineView.getLines();
                    lines.get(mInvadeLineView.getCheckedIndex()).setCheckMode(2);
                    mInvadeLineView.setLines(lines);
                    setDirectionView(2);
                }
            } else if (id == R.id.devset_alarmarea_delete) {
                // Delete asks for confirmation only when a line is checked.
                if (mInvadeLineView.getCheckedIndex() != -1) {
                    showDeleteDialog();
                }
            } else if (id == R.id.tv_alarm_line_hide) {
                // The selected state flips on each tap; the text then names the action the next
                // tap performs, and the view gets the new state.
                tv_hide.setSelected(!tv_hide.isSelected());
                if (tv_hide.isSelected()) {
                    tv_hide.setText(R.string.show_other_alarm_area);
                } else {
                    tv_hide.setText(R.string.hide_other_alarm_area);
                }
                mInvadeLineView.setOnlyShowCurrent(tv_hide.isSelected());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showDeleteDialog() {
        // The message shows the 1-based number of the checked line, so index 0 is shown as "1".
        String tip_str = String.format(getResources().getString(R.string.devset_dev_alarm_area_delect_tip),
                (mInvadeLineView.getCheckedIndex() + 1) + "");
        CustomDialog customDialog = new CustomDialog.Builder(this)
                .setMessage(tip_str)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteIcon();
                    }
                }).create();
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.show();
    }

    private void deleteIcon() {
        // After the view removes its line, the bar is rebuilt so the tabs and add buttons match
        // the new count.
        mInvadeLineView.removeLine();
        setBottomBar();
    }

    //检测到问题后 当前area是index的索引
    private void showNoDirectionDialog(int index) {
        // After the notice is acknowledged, the offending line is checked and the bar redrawn so
        // the user can pick its direction.
        CustomDialog customDialog = new CustomDialog.Builder(JVDevSettingsAlarmInvadeLineActivity.this)
                .setMessage(getString(R.string.warning_alarm_line_no_direction, index + 1))
                .setPositiveButton(R.string.i_see, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mInvadeLineView.checkedLine(index);
                        setBottomBar();
                    }
                }).create();
        customDialog.setCanceledOnTouchOutside(true);
        customDialog.setCancelable(true);
        customDialog.show();
    }

    /**
     * JSON baseline of the lines, set in initUi and after a successful save; onBackPressed
     * compares against it.
     */
    private String initData = "";
    private String nowData = "";
    /**
     * True only between the save-and-quit choice and the save result.
     */
    private boolean saveThenBack = false;

    @Override
    public void onBackPressed() {
        // Snapshot built exactly like the baseline, without the current flag, so only points and
        // modes count as edits.
        List<InvadeLine> invadeLines = new ArrayList<>();
        for (int m = 0; m < mInvadeLineView.getLines().size(); m++) {
            InvadeLine invadeLine = new InvadeLine();
            invadeLine.setStartPoint(mInvadeLineView.getLines().get(m).getStartPoint());
            invadeLine.setEndPoint(mInvadeLineView.getLines().get(m).getEndPoint());
            invadeLine.setCenterPoint(mInvadeLineView.getLines().get(m).getCenterPoint());
            invadeLine.setCheckMode(mInvadeLineView.getLines().get(m).getCheckMode());
            invadeLines.add(invadeLine);
        }
        nowData = JSON.toJSONString(invadeLines);
        // A plain string comparison of the two JSON snapshots; any difference in points or modes
        // triggers the prompt.
        if (!TextUtils.equals(initData, nowData)) {
            CustomDialog customDialog = new CustomDialog.Builder(this)
                    .setMessage(R.string.devset_dev_alarm_change_tip)
                    .setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Quit discards the edits and closes without sending anything.
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.save_and_quit, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Sets the flag, then reuses the save path by clicking the save
                            // button; onHandler finishes the screen once the save succeeds.
                            saveThenBack = true;
                            findViewById(R.id.right_btn).performClick();
                        }
                    }).create();
            customDialog.setCanceledOnTouchOutside(true);
            customDialog.setCancelable(true);
            customDialog.show();
        } else {
            // With no edits the screen closes directly.
            finish();
        }
    }
}
