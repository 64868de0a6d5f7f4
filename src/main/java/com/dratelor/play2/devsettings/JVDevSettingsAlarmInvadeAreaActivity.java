/*
 * Lets the user draw polygon alarm areas over a still image from a device and send them back to it
 * in one of two formats. Region data comes in as intent extras, either an OctInvade payload or a
 * ddc JSON object. initSettings works out the scale between device coordinates and view pixels.
 * initUi converts each stored point and hands the areas to InvadeAreaView, and the Save button
 * converts them back and calls OctAlarmUtil. Device replies come through onHandler, which
 * refreshes the snapshot of saved points or finishes the activity when a save-and-quit is pending;
 * that snapshot decides on back whether to ask the user to save.
 */
package com.dratelor.play2.devsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.OctAlarmUtil;
import com.dratelor.encode.encodebean.OctInvade;
import com.dratelor.play2.bean.InvadeArea;
import com.dratelor.play2.tools.UrlUtils;
import com.dratelor.play2.view.InvadeAreaView;

import java.util.ArrayList;
import java.util.List;

/**
 * Most of the state lives in InvadeAreaView, which owns the area list and knows which area is
 * current. The activity keeps the coordinate scales, the area limit and the saved-points snapshot,
 * and calls setBottomBar after each change to the list or the selection.
 */
public class JVDevSettingsAlarmInvadeAreaActivity extends DevSettingsBaseActivity {
    public static final String TAG = "AlarmInvadeArea";
    private TopBarLayout topBarLayout;
    /**
     * Chips for areas one to four; setBottomBar shows only as many as there are areas and marks
     * the current one.
     */
    private TextView alarmarea_tv1;
    private TextView alarmarea_tv2;
    private TextView alarmarea_tv3;
    private TextView alarmarea_tv4;
    private TextView alarmarea_tv_add;
    private Button devset_alarmarea_delete;
    private TextView tv_alarm_line_hide;
    private InvadeAreaView mInvadeAreaView;

    /**
     * Height of the drawing view, three quarters of the screen width, so the canvas keeps a 4:3
     * shape; e.g. a 1080 px wide screen gives 810.
     */
    private int mViewHeight;
    /**
     * Parsed OctInvade payload; on the OctInvade save path its region list is replaced and the
     * whole result is sent back.
     */
    private OctInvade invade;
    /**
     * Multiply a device coordinate by these to get view pixels, and divide to go back. They stay 1
     * when neither payload gives a range, so points are then used as they are.
     */
    private float scaleW = 1;
    private float scaleH = 1;
    /**
     * Connection index passed to every OctAlarmUtil call; it is set from the same extra as mIndex.
     */
    private int lastClickIndex;
    private int channelId;

    /**
     * Upper bound on areas before the add button is hidden. initUi lowers it for OctInvade regions
     * that cannot be shown, or replaces it with max_region_cnt for ddc data.
     */
    private int maxCount = 4;

    /**
     * JSON of only the points of each area, taken when the areas are loaded and again after each
     * successful save; onBackPressed builds nowData the same way and compares the two strings.
     */
    private String initData = "";
    private String nowData = "";

    private boolean saveThenBack = false; // 保存之后再退出
    /**
     * Raw ddc extra and its parsed form. A non-null ddcJsonData makes Save take the ddc path
     * instead of the OctInvade one, and setDdcAlarm copies its other settings unchanged into each
     * request.
     */
    private String ddcData;
    private JSONObject ddcJsonData;

    @Override
    public void onHandler(int msgId, int arg1, int arg2, Object obj) {
        // Handles device replies to a save: arg2 0 means success and 1 failure, and any other
        // value is ignored. Exceptions are caught and only printed.
        try {
            // The base class sees every message first; only the two save replies are handled here.
            super.onHandler(msgId, arg1, arg2, obj);
            switch (msgId) {
                // Message 3883 closes the progress dialog only when arg2 is 0 or 1, inside each
                // branch.
                case 3883: {
                    if (arg2 == 0) {
                        ToastUtil.show(this, R.string.devset_dev_success);
                        dismissDialog();
                        // Set by "save and quit" in onBackPressed. The activity only finishes once
                        // the device confirms success. If the save fails, the flag is cleared.
                        if (saveThenBack) {
                            // 200 is the result code the caller receives after a save-and-quit.
                            setResult(200);
                            finish();
                            return;
                        }
                        // The device now holds the drawn areas, so the snapshot is rebuilt from
                        // them; without this, a later back press would still see a change and ask
                        // to save again.
                        List<InvadeArea> saveList = new ArrayList<>();
                        for (int i = 0; i < mInvadeAreaView.getData().size(); i++) {
                            InvadeArea invadeArea = new InvadeArea();
                            invadeArea.setPoints(mInvadeAreaView.getData().get(i).getPoints());
                            saveList.add(invadeArea);
                        }
                        initData = JSON.toJSONString(saveList);
                    } else if (arg2 == 1) {
                        ToastUtil.show(this, R.string.devset_fail);
                        dismissDialog();
                        // Clearing the flag keeps a later plain save from closing the screen.
                        saveThenBack = false;
                    }
                    break;
                }
                // Message 3937 is handled like 3883, except that the progress dialog is dismissed
                // before arg2 is checked, so any result code closes it.
                case 3937:
                    dismissDialog();
                    if (arg2 == 0) {
                        ToastUtil.show(this, R.string.devset_dev_success);
                        if (saveThenBack) {
                            setResult(200);
                            finish();
                            return;
                        }
                        List<InvadeArea> saveList = new ArrayList<>();
                        for (int i = 0; i < mInvadeAreaView.getData().size(); i++) {
                            InvadeArea invadeArea = new InvadeArea();
                            invadeArea.setPoints(mInvadeAreaView.getData().get(i).getPoints());
                            saveList.add(invadeArea);
                        }
                        initData = JSON.toJSONString(saveList);
                    } else if (arg2 == 1) {
                        ToastUtil.show(this, R.string.devset_fail);
                        saveThenBack = false;
                    }
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void saveSettings() {
    }

    @Override
    protected void freeMe() {
    }

    @Override
    protected void initSettings() {
        // Reads the intent extras and sets the scales; initUi converts points with scaleW and
        // scaleH, so this must have run before it. A parse error is only printed, which leaves any
        // scale not yet set at 1.
        try {
            // Both the base index and lastClickIndex come from connectIndex, which defaults to 0.
            lastClickIndex = mIndex = getIntent().getIntExtra("connectIndex", 0);
            channelId = getIntent().getIntExtra("channelId", 0);
            String data = getIntent().getStringExtra("data");
            ddcData = getIntent().getStringExtra("ddcData");
            ddcJsonData = JSONObject.parseObject(ddcData);
            // mViewHeight is set here because scaleH and the view height in initUi both depend on
            // it.
            mViewHeight = mScreenWidth * 3 / 4;
            if (!TextUtils.isEmpty(data)) {
                invade = JSON.parseObject(data, OctInvade.class);
                if (invade != null && invade.getResult() != null) {
                    // The OctInvade payload carries its own coordinate range in maxRectW and
                    // maxRectH. E.g. with a 1080 px screen (view height 810) and a 352 x 288
                    // range, scaleW is about 3.068 and scaleH is 2.8125, so the point (176, 144)
                    // lands at (540, 405). A zero in either dimension leaves both scales at 1.
                    if (invade.getResult().getMaxRectW() > 0 && invade.getResult().getMaxRectH() > 0) {
                        scaleW = (float) mScreenWidth / (float) invade.getResult().getMaxRectW();
                        scaleH = (float) mViewHeight / (float) invade.getResult().getMaxRectH();
                    }
                }
            } else {
                // Without OctInvade data, ddc coordinates are taken to span 0 to 65535 on both
                // axes; on a 1080 px screen scaleW is about 0.01648, so x = 2000 maps to pixel 32
                // after truncation.
                if (!TextUtils.isEmpty(ddcData)) {
                    scaleW = (float) mScreenWidth / (float) 65535;
                    scaleH = (float) mViewHeight / (float) 65535;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initUi() {
        // Builds the views, loads the areas from whichever payload is present into InvadeAreaView,
        // takes the snapshot and shows the one-time guide. Any exception is only printed, so a
        // failure part-way leaves the later steps undone.
        try {
            setContentView(R.layout.activity_devsettings_alarm_invade_area);
            topBarLayout = getTopBarView();
            if (topBarLayout != null) {
                // The top bar sends both of its buttons to this activity's onClick, where left_btn
                // and right_btn are handled.
                topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, getString(R.string.alarm_invade_area), this);
                topBarLayout.setRightText(getResources().getString(R.string.save));
            }

            alarmarea_tv1 = (TextView) findViewById(R.id.alarmarea_tv1);
            alarmarea_tv2 = (TextView) findViewById(R.id.alarmarea_tv2);
            alarmarea_tv3 = (TextView) findViewById(R.id.alarmarea_tv3);
            alarmarea_tv4 = (TextView) findViewById(R.id.alarmarea_tv4);
            alarmarea_tv_add = (TextView) findViewById(R.id.alarmarea_tv_add);
            alarmarea_tv1.setOnClickListener(this);
            alarmarea_tv2.setOnClickListener(this);
            alarmarea_tv3.setOnClickListener(this);
            alarmarea_tv4.setOnClickListener(this);
            alarmarea_tv_add.setOnClickListener(this);

            devset_alarmarea_delete = (Button) findViewById(R.id.devset_alarmarea_delete);
            devset_alarmarea_delete.setOnClickListener(this);

            tv_alarm_line_hide = (TextView) findViewById(R.id.tv_alarm_line_hide);
            tv_alarm_line_hide.setOnClickListener(this);
            mInvadeAreaView = (InvadeAreaView) findViewById(R.id.invade_area_view);
            // Fixed to the same 4:3 height used for scaleH, so view pixels and scaled coordinates
            // agree.
            mInvadeAreaView.getLayoutParams().height = mViewHeight;
            List<InvadeArea> invadeAreas = new ArrayList<>();

            // For OctInvade regions, only those with three or more points become drawable areas.
            // The others stay in invade, and those with two or fewer points are sent back
            // unchanged on save.
            if (invade != null && invade.getResult() != null && invade.getResult().getStRegion() != null) {
                for (int i = 0; i < invade.getResult().getStRegion().size(); i++) {
                    OctInvade.ResultBean.StRegionBean stRegionBean = invade.getResult().getStRegion().get(i);
                    if (stRegionBean.getStPoints() != null && stRegionBean.getStPoints().size() > 2) {
                        InvadeArea invadeArea = new InvadeArea();
                        List<Point> points = new ArrayList<>();
                        for (OctInvade.ResultBean.StRegionBean.StPointsBean stPointsBean : stRegionBean.getStPoints()) {
                            // Each device point is scaled into view pixels and truncated to int.
                            points.add(new Point((int) (stPointsBean.getX() * scaleW), (int) (stPointsBean.getY() * scaleH)));
                        }
                        invadeArea.setPoints(points);
                        // Only the first area added is current, so the view starts with area one
                        // selected.
                        invadeArea.setCurrent(invadeAreas.size() == 0);
                        invadeArea.setCanAddNewPoint(false);
                        invadeAreas.add(invadeArea);
                    }
                }

                // Skipped regions still take slots out of four; e.g. three regions, one of them
                // with two points, give two areas and maxCount 3.
                maxCount = 4 - (invade.getResult().getStRegion().size() - invadeAreas.size());
            }
            // ddc regions are appended after any OctInvade areas and, unlike those, are all loaded
            // whatever their point count.
            if (!TextUtils.isEmpty(ddcData) && ddcJsonData != null) {
                JSONArray regionsArray = ddcJsonData.getJSONArray("regions");
                // 没有区域数据时使用一个默认区域
                if (regionsArray == null) {
                    // The default rectangle is inset by 2000 from each edge of the 0 to 65535
                    // range, since 65535 - 2000 = 63535.
                    regionsArray = new JSONArray();
                    JSONObject regionsObject = new JSONObject();
                    JSONArray pointsArray = new JSONArray();
                    JSONObject pointsObject = new JSONObject();
                    pointsObject.put("x", 2000);
                    pointsObject.put("y", 2000);
                    pointsArray.add(pointsObject);
                    pointsObject = new JSONObject();
                    pointsObject.put("x", 63535);
                    pointsObject.put("y", 2000);
                    pointsArray.add(pointsObject);
                    pointsObject = new JSONObject();
                    pointsObject.put("x", 63535);
                    pointsObject.put("y", 63535);
                    pointsArray.add(pointsObject);
                    pointsObject = new JSONObject();
                    pointsObject.put("x", 2000);
                    pointsObject.put("y", 63535);
                    pointsArray.add(pointsObject);
                    regionsObject.put("points", pointsArray);
                    regionsArray.add(regionsObject);
                }

                for (int i = 0; i < regionsArray.size(); i++) {
                    JSONArray pointsArray = regionsArray.getJSONObject(i).getJSONArray("points");
                    InvadeArea invadeArea = new InvadeArea();
                    List<Point> points = new ArrayList<>();
                    for (int j = 0; j < pointsArray.size(); j++) {
                        JSONObject stPointsBean = pointsArray.getJSONObject(j);
                        // getIntValue reads a missing x or y as 0, so such a point is placed at
                        // the view's left or top edge.
                        points.add(new Point((int) (stPointsBean.getIntValue("x") * scaleW), (int) (stPointsBean.getIntValue("y") * scaleH)));
                    }
                    invadeArea.setPoints(points);
                    invadeArea.setCurrent(invadeAreas.size() == 0);
                    invadeArea.setCanAddNewPoint(false);
                    invadeAreas.add(invadeArea);
                }

                // For ddc data the limit comes from the device and replaces any value set above; a
                // missing max_region_cnt reads as 0.
                maxCount = ddcJsonData.getIntValue("max_region_cnt");
            }
            mInvadeAreaView.setData(invadeAreas);
            // 保存初始数据用于后面判断是否有变化
            List<InvadeArea> saveList = new ArrayList<>();
            // The copies hold only the points, so the current flag and other view state do not
            // affect the comparison in onBackPressed.
            for (int i = 0; i < invadeAreas.size(); i++) {
                InvadeArea invadeArea = new InvadeArea();
                invadeArea.setPoints(invadeAreas.get(i).getPoints());
                saveList.add(invadeArea);
            }
            initData = JSON.toJSONString(saveList);
            // Called after setData so the chips and buttons match the loaded areas.
            setBottomBar();

            // The background is the image file whose path is passed in the imgpath extra.
            Bitmap bp = BitmapFactory.decodeFile(getIntent().getStringExtra("imgpath"));
            mInvadeAreaView.setBackground(new BitmapDrawable(bp));

            setGuid();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a full-screen guide image only once, until app data is cleared. The flag is stored
     * before the overlay is built, so the guide does not come back even if the activity closes
     * before it is dismissed.
     */
    void setGuid() {
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        boolean guided = sharedPreferences.getBoolean("alarm_invade_area_guide", false);
        if (guided) {
            return;
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("alarm_invade_area_guide", true);
        editor.commit();
        // Building the overlay waits for a layout pass because it needs the measured height of the
        // top bar; the listener removes itself at once, so the overlay is added only one time.
        topBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                topBarLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                final LinearLayout linearLayout = new LinearLayout(JVDevSettingsAlarmInvadeAreaActivity.this);
                linearLayout.setBackgroundColor(Color.parseColor("#cc000000"));
                ImageView imageView = new ImageView(JVDevSettingsAlarmInvadeAreaActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                linearLayout.addView(imageView);
                imageView.getLayoutParams().width = mScreenWidth;
                imageView.getLayoutParams().height = mViewHeight;
                ((RelativeLayout) mBaseLayoutView).addView(linearLayout);
                linearLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                linearLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                // Top padding equal to the top bar's height puts the guide image just below the
                // bar.
                linearLayout.setPadding(0, topBarLayout.getHeight(), 0, 0);

                // Language codes 1 and 3 each pick their own guide image; any other code uses the
                // _en one.
                if (UrlUtils.getLanguage() == 1) {
                    imageView.setImageResource(R.drawable.bg_alarm_invade_area_guide);
                } else if (UrlUtils.getLanguage() == 3) {
                    imageView.setImageResource(R.drawable.bg_alarm_invade_area_guide_tw);
                } else {
                    imageView.setImageResource(R.drawable.bg_alarm_invade_area_guide_en);
                }

                // A tap anywhere on the overlay hides it; it stays in the layout as GONE.
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linearLayout.setVisibility(View.GONE);
                    }
                });
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Each branch that changes the area list or the selection calls
        // setBottomBar afterwards, and exceptions are only printed.
        try {
            int i = v.getId();
            if (i == R.id.left_btn) {
                onBackPressed();

            } else if (i == R.id.right_btn) {
                // Every area needs at least three points. The first short one is reported and
                // selected through showPointLessDialog, and nothing is sent.
                List<InvadeArea> data = mInvadeAreaView.getData();
                if (data.size() > 0) {
                    for (int k = 0; k < data.size(); k++) {
                        if (data.get(k).getPoints().size() < 3) {
                            showPointLessDialog(k);
                            return;
                        }
                    }
                }
                // The progress dialog opened here is closed by onHandler when the device replies.
                createDialog("", true);
                // On the ddc path, points go back to the 0 to 65535 range by dividing by the
                // scales and stay floats; e.g. pixel 32 with scaleW about 0.01648 becomes about
                // 1941.8, not the 2000 first loaded.
                if (ddcJsonData != null) {
                    JSONArray regionArray = new JSONArray();
                    for (int k = 0; k < data.size(); k++) {
                        List<Point> points = data.get(k).getPoints();
                        JSONObject region = new JSONObject();

                        JSONArray pointsArray = new JSONArray();
                        for (int j = 0; j < points.size(); j++) {
                            Point point = points.get(j);
                            JSONObject pointObject = new JSONObject();
                            pointObject.put("x", point.x / scaleW);
                            pointObject.put("y", point.y / scaleH);
                            pointsArray.add(pointObject);
                        }
                        region.put("points", pointsArray);
                        regionArray.add(region);
                    }
                    // Passing false keeps the alarm enabled; an empty list here makes setDdcAlarm
                    // send its default rectangle.
                    setDdcAlarm(false, regionArray);

                } else {
                    // Regions with two or fewer points that were never shown go first, then the
                    // drawn areas follow, each with type 0.
                    List<OctInvade.ResultBean.StRegionBean> stRegionBeans = new ArrayList<>();
                    if (invade != null && invade.getResult() != null && invade.getResult().getStRegion() != null) {
                        for (OctInvade.ResultBean.StRegionBean stBean : invade.getResult().getStRegion()) {
                            if (stBean.getStPoints() != null && stBean.getStPoints().size() <= 2) {
                                stRegionBeans.add(stBean);
                            }
                        }
                    }

                    for (InvadeArea invadeArea : data) {
                        OctInvade.ResultBean.StRegionBean bean = new OctInvade.ResultBean.StRegionBean();
                        bean.setType(0);
                        List<OctInvade.ResultBean.StRegionBean.StPointsBean> stPointsBeans = new ArrayList<>();
                        for (Point point : invadeArea.getPoints()) {
                            OctInvade.ResultBean.StRegionBean.StPointsBean stPointsBean = new OctInvade.ResultBean.StRegionBean.StPointsBean();
                            // Dividing by the scale and truncating restores device coordinates;
                            // e.g. pixel 540 with scaleW about 3.068 gives 176. A quotient just
                            // below a whole number loses one unit.
                            stPointsBean.setX((int) (point.x / scaleW));
                            stPointsBean.setY((int) (point.y / scaleH));
                            stPointsBeans.add(stPointsBean);
                        }

                        bean.setStPoints(stPointsBeans);
                        stRegionBeans.add(bean);
                    }
                    invade.getResult().setStRegion(stRegionBeans);
                    // When the payload had no range, the view's own size becomes the range. This
                    // matches the scales of 1 used at load time, so points are sent as view
                    // pixels.
                    if (invade.getResult().getMaxRectW() == 0 || invade.getResult().getMaxRectH() == 0) {
                        invade.getResult().setMaxRectW(mScreenWidth);
                        invade.getResult().setMaxRectH(mViewHeight);
                    }
                    MyLog.e(TAG, "onClick: save," + JSON.toJSONString(invade.getResult()));
                    // Sends the whole result with user and pwd taken from the intent; the reply
                    // arrives later through onHandler.
                    OctAlarmUtil.octIvpRlSetParam(lastClickIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"), JSON.toJSONString(invade.getResult()));

                }
            } else if (i == R.id.alarmarea_tv1) {
                // Chips one to four select the area at index 0 to 3 in the view.
                mInvadeAreaView.checkArea(0);
                setBottomBar();

            } else if (i == R.id.alarmarea_tv2) {
                mInvadeAreaView.checkArea(1);
                setBottomBar();

            } else if (i == R.id.alarmarea_tv3) {
                mInvadeAreaView.checkArea(2);
                setBottomBar();

            } else if (i == R.id.alarmarea_tv4) {
                mInvadeAreaView.checkArea(3);
                setBottomBar();

            } else if (i == R.id.alarmarea_tv_add) {
                // Before adding, every existing area must have three points; this check is skipped
                // when no area is selected.
                if (mInvadeAreaView.getCheckedIndex() != -1) {
                    for (int k = 0; k < mInvadeAreaView.getData().size(); k++) {
                        if (mInvadeAreaView.getData().get(k).getPoints().size() < 3) {
                            showPointLessDialog(k);
                            return;
                        }
                    }
                }

                // The add button is visible only while the count is below four and below maxCount,
                // as set by setBottomBar.
                mInvadeAreaView.addArea();
                setBottomBar();

            } else if (i == R.id.devset_alarmarea_delete) {
                // Deleting asks for confirmation first; with no areas the tap does nothing.
                if (mInvadeAreaView.getData().size() > 0) {
                    showDeleteDialog();
                }

            } else if (i == R.id.tv_alarm_line_hide) {
                // The selected state serves as the toggle: when it is on, only the current area is
                // drawn and the label offers to show the others.
                tv_alarm_line_hide.setSelected(!tv_alarm_line_hide.isSelected());
                if (tv_alarm_line_hide.isSelected()) {
                    tv_alarm_line_hide.setText(R.string.show_other_alarm_area);
                } else {
                    tv_alarm_line_hide.setText(R.string.hide_other_alarm_area);
                }
                mInvadeAreaView.setOnlyShowCurrent(tv_alarm_line_hide.isSelected());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Syncs the bottom bar with the view's area list. The delete and hide buttons appear only when
     * there is at least one area, and one chip per area is shown with the current one marked. The
     * add button is hidden at four areas or at maxCount.
     */
    void setBottomBar() {
        try {
            if (mInvadeAreaView.getData().size() == 0) {
                devset_alarmarea_delete.setVisibility(View.GONE);
                tv_alarm_line_hide.setVisibility(View.GONE);
            } else {
                devset_alarmarea_delete.setVisibility(View.VISIBLE);
                tv_alarm_line_hide.setVisibility(View.VISIBLE);
            }

            if (mInvadeAreaView.getData().size() == 0) {
                alarmarea_tv1.setVisibility(View.GONE);
                alarmarea_tv2.setVisibility(View.GONE);
                alarmarea_tv3.setVisibility(View.GONE);
                alarmarea_tv4.setVisibility(View.GONE);
                alarmarea_tv_add.setVisibility(View.VISIBLE);
            } else if (mInvadeAreaView.getData().size() == 1) {
                alarmarea_tv1.setVisibility(View.VISIBLE);
                alarmarea_tv2.setVisibility(View.GONE);
                alarmarea_tv3.setVisibility(View.GONE);
                alarmarea_tv4.setVisibility(View.GONE);
                alarmarea_tv_add.setVisibility(View.VISIBLE);

                // When no area is current, every shown chip gets the off background.
                if (mInvadeAreaView.getData().get(0).isCurrent()) {
                    alarmarea_tv1.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_on);
                } else {
                    alarmarea_tv1.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                }
            } else if (mInvadeAreaView.getData().size() == 2) {
                alarmarea_tv1.setVisibility(View.VISIBLE);
                alarmarea_tv2.setVisibility(View.VISIBLE);
                alarmarea_tv3.setVisibility(View.GONE);
                alarmarea_tv4.setVisibility(View.GONE);
                alarmarea_tv_add.setVisibility(View.VISIBLE);

                if (mInvadeAreaView.getData().get(0).isCurrent()) {
                    alarmarea_tv1.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_on);
                    alarmarea_tv2.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);

                } else if (mInvadeAreaView.getData().get(1).isCurrent()) {
                    alarmarea_tv1.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv2.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_on);

                } else {
                    alarmarea_tv1.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv2.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                }
            } else if (mInvadeAreaView.getData().size() == 3) {
                alarmarea_tv1.setVisibility(View.VISIBLE);
                alarmarea_tv2.setVisibility(View.VISIBLE);
                alarmarea_tv3.setVisibility(View.VISIBLE);
                alarmarea_tv4.setVisibility(View.GONE);
                alarmarea_tv_add.setVisibility(View.VISIBLE);

                if (mInvadeAreaView.getData().get(0).isCurrent()) {
                    alarmarea_tv1.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_on);
                    alarmarea_tv2.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv3.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);

                } else if (mInvadeAreaView.getData().get(1).isCurrent()) {
                    alarmarea_tv1.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv2.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_on);
                    alarmarea_tv3.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);

                } else if (mInvadeAreaView.getData().get(2).isCurrent()) {
                    alarmarea_tv1.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv2.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv3.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_on);

                } else {
                    alarmarea_tv1.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv2.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv3.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                }
            } else if (mInvadeAreaView.getData().size() == 4) {
                alarmarea_tv1.setVisibility(View.VISIBLE);
                alarmarea_tv2.setVisibility(View.VISIBLE);
                alarmarea_tv3.setVisibility(View.VISIBLE);
                alarmarea_tv4.setVisibility(View.VISIBLE);
                // At four areas the add button is hidden whatever maxCount is.
                alarmarea_tv_add.setVisibility(View.GONE);

                if (mInvadeAreaView.getData().get(0).isCurrent()) {
                    alarmarea_tv1.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_on);
                    alarmarea_tv2.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv3.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv4.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);

                } else if (mInvadeAreaView.getData().get(1).isCurrent()) {
                    alarmarea_tv1.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv2.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_on);
                    alarmarea_tv3.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv4.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);

                } else if (mInvadeAreaView.getData().get(2).isCurrent()) {
                    alarmarea_tv1.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv2.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv3.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_on);
                    alarmarea_tv4.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);

                } else if (mInvadeAreaView.getData().get(3).isCurrent()) {
                    alarmarea_tv1.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv2.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv3.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv4.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_on);

                } else {
                    alarmarea_tv1.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv2.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv3.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                    alarmarea_tv4.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
                }
            }
            // Applied last so a lower limit overrides the visibility set above; e.g. maxCount 3
            // with three areas hides add even though the three-area case showed it. A maxCount of
            // 0 or less always hides it.
            if (mInvadeAreaView.getData().size() >= maxCount) {
                alarmarea_tv_add.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showDeleteDialog() {
        // The message shows the checked index plus one, as a one-based area number.
        String content = String.format(getResources().getString(R.string.devset_dev_alarm_area_delect_tip), String.valueOf(mInvadeAreaView.getCheckedIndex() + 1));
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setMessage(content)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The area is removed only after the user confirms.
                        deleteIcon();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    private void deleteIcon() {
        // removeArea takes no index, so InvadeAreaView picks the area to remove; the bar is
        // refreshed right after so the chips match the new count.
        mInvadeAreaView.removeArea();
        setBottomBar();
    }

    /**
     * Tells the user an area has too few points; pressing the button selects the area at position
     * so it can be completed.
     */
    private void showPointLessDialog(final int position) {
        CustomDialog dialog = new CustomDialog.Builder(this)
                .setMessage(R.string.warning_alarm_area_point_less)
                .setPositiveButton(R.string.i_see, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mInvadeAreaView.checkArea(position);
                        setBottomBar();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }


    @Override
    public void onBackPressed() {
        // Builds the same points-only JSON as initData; equal strings mean nothing changed, and
        // the activity simply finishes.
        List<InvadeArea> saveList = new ArrayList<>();
        for (int i = 0; i < mInvadeAreaView.getData().size(); i++) {
            InvadeArea invadeArea = new InvadeArea();
            invadeArea.setPoints(mInvadeAreaView.getData().get(i).getPoints());
            saveList.add(invadeArea);
        }

        nowData = JSON.toJSONString(saveList);

        if (!TextUtils.equals(initData, nowData)) {
            CustomDialog dialog = new CustomDialog.Builder(this)
                    .setMessage(R.string.devset_dev_alarm_change_tip)
                    .setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Quitting discards the drawn changes and sends nothing.
                            finish();
                        }
                    }).setPositiveButton(R.string.save_and_quit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            saveThenBack = true;
                            // Save-and-quit goes through the Save button's own click handling, so
                            // the same point checks and send logic apply.
                            findViewById(R.id.right_btn).performClick();
                        }
                    }).create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * 打开或者关闭电动车报警
     *
     * @param disable 关闭报警
     * @param regions 报警区域，为空时使用一个默认区域
     */
    private void setDdcAlarm(boolean disable, JSONArray regions) {
        // Does nothing without ddc data. The other settings are copied from ddcJsonData so that
        // only enable and regions change; missing int values read as 0 and a missing
        // display_region as false.
        if (ddcData == null) {
            return;
        }
        JSONObject json = new JSONObject();
        json.put("channelid", channelId);
        json.put("enable", !disable);
        json.put("sensitivity", ddcJsonData.getIntValue("sensitivity"));
        json.put("alarm_defence_plan_id", ddcJsonData.getIntValue("alarm_defence_plan_id"));
        json.put("alarm_link_id", ddcJsonData.getIntValue("alarm_link_id"));
        json.put("display_region", ddcJsonData.getBooleanValue("display_region"));
        json.put("everyregion_max_point_cnt", ddcJsonData.getIntValue("everyregion_max_point_cnt"));
        json.put("max_region_cnt", ddcJsonData.getIntValue("max_region_cnt"));
        if (regions != null && regions.size() > 0) {
            json.put("regions", regions);
        } else {
            // 区域数据为空时使用一个默认区域
            JSONArray regionsArray = new JSONArray();
            JSONObject regionsObject = new JSONObject();
            JSONArray pointsArray = new JSONArray();
            JSONObject pointsObject = new JSONObject();
            pointsObject.put("x", 2000);
            pointsObject.put("y", 2000);
            pointsArray.add(pointsObject);
            pointsObject = new JSONObject();
            pointsObject.put("x", 63535);
            pointsObject.put("y", 2000);
            pointsArray.add(pointsObject);
            pointsObject = new JSONObject();
            pointsObject.put("x", 63535);
            pointsObject.put("y", 63535);
            pointsArray.add(pointsObject);
            pointsObject = new JSONObject();
            pointsObject.put("x", 2000);
            pointsObject.put("y", 63535);
            pointsArray.add(pointsObject);
            regionsObject.put("points", pointsArray);
            regionsArray.add(regionsObject);
            json.put("regions", regionsArray);
        }
        // The full request is logged before it is sent.
        Log.i("电动车报警", "设置参数：" + json.toString());
        // The device reply arrives later through onHandler, which closes the progress dialog.
        OctAlarmUtil.octDdcSetParam(lastClickIndex, channelId, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"), json.toString());
    }
}
