/*
 * Lets the user edit four face-detection rectangle slots drawn over a camera snapshot and send
 * them back to the device. initSettings reads the OctFaceRcg data from the intent and works out
 * scale factors between device units and view pixels. initUi loads the device rectangles into four
 * slots of an AlarmRects and hands them to RectView over the snapshot. setBottomBar, setNormal and
 * setAdd keep the four badges in step with the view's data; the save button converts the
 * rectangles back to device units and sends them through SettingsUtil, and onHandler message 3927
 * reports the result. The static isChanged flag decides whether leaving asks to save first.
 */
package com.dratelor.play2.devsettings;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodebean.OctFaceRcg;
import com.dratelor.play2.bean.AlarmRects;
import com.dratelor.play2.bean.Rect;
import com.dratelor.play2.tools.UrlUtils;
import com.dratelor.play2.view.RectView;

import java.util.ArrayList;
import java.util.List;

public class JVDevSettingsNewMain_FaceAreaActivity extends DevSettingsBaseActivity {
    public static final String TAG = "JVDevSettingsNewMain_FaceAreaActivity";
    private TopBarLayout topBarLayout;
    private TextView alarmarea_tv1;
    private TextView alarmarea_tv2;
    private TextView alarmarea_tv3;
    private TextView alarmarea_tv4;
    private Button devset_alarmarea_delete;

    private RectView rect_view;
    public static boolean isChanged = false;
    private boolean isExit = false;
    private TextView tv_hide;
    /**
     * 索引
     */
    protected int lastClickIndex;
    private int channelId;
    private OctFaceRcg octFaceRcg;
    /**
     * Rectangles as the device sent them, in device units; initUi removes entries whose width plus
     * height is zero, and setBottomBar replaces null with an empty list.
     */
    private List<OctFaceRcg.ResultBean.RectsBean> stRect;
    /**
     * Both scales stay 1 unless the device reports a positive maximum width and height, so
     * coordinates are then drawn unscaled.
     */
    private float scaleW = 1;
    private float scaleH = 1;
    /**
     * Height of the drawing area, three quarters of the screen width (a 4:3 area), e.g. 1080 gives
     * 810.
     */
    private int mViewHeight;
    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        try {
            super.onHandler(what, arg1, arg2, obj);
            switch (what) {
                case 3927:

                    switch (arg2) {
                        case 1:
                            ToastUtil.show(this, R.string.devset_fail);
                            dismissDialog();
                            isChanged = true;
                            isExit = false;
                            break;
                        case 0:
                            ToastUtil.show(this, R.string.devset_dev_success);
                            // Reapplying the same data redraws the view; setResult(200) is
                            // returned to the caller, and the screen closes only when the save
                            // came from "save and quit" in onBackPressed.
                            rect_view.setData(rect_view.getData());
                            setBottomBar();
                            setResult(200);
                            dismissDialog();
                            if (isExit) {
                                finish();
                            }
                            break;
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void initSettings() {
        try {
            // Exceptions are caught, so a missing "data" extra leaves octFaceRcg null and both
            // scales at 1.
            octFaceRcg = (OctFaceRcg) getIntent().getSerializableExtra("data");
            mIndex = lastClickIndex = getIntent().getIntExtra("connectIndex", 0);
            channelId = getIntent().getIntExtra("channelId", 0);
            stRect = octFaceRcg.getResult().getStRect();
            isChanged = false;
            mViewHeight = mScreenWidth * 3 / 4;
            // Example: screen width 1080 and maxW 1920 give scaleW 0.5625; view height 810 and
            // maxH 1080 give scaleH 0.75.
            if ((octFaceRcg.getResult().getMaxW() > 0 && octFaceRcg.getResult().getMaxH() > 0)) {
                scaleW = (float) mScreenWidth / octFaceRcg.getResult().getMaxW();
                scaleH = (float) mViewHeight / octFaceRcg.getResult().getMaxH();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initUi() {
        try {
            setContentView(R.layout.activity_devsettings_main_alarmarea);
            topBarLayout = getTopBarView();
            if (topBarLayout != null) {
                topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, getString(R.string.devset_dev_face_area_select), this);
                topBarLayout.setRightText(getResources().getString(R.string.save));
            }
            alarmarea_tv1 = findViewById(R.id.alarmarea_tv1);
            alarmarea_tv2 = findViewById(R.id.alarmarea_tv2);
            alarmarea_tv3 = findViewById(R.id.alarmarea_tv3);
            alarmarea_tv4 = findViewById(R.id.alarmarea_tv4);
            devset_alarmarea_delete = findViewById(R.id.devset_alarmarea_delete);
            tv_hide = findViewById(R.id.tv_alarm_line_hide);
            tv_hide.setOnClickListener(this);
            rect_view = findViewById(R.id.rect_view);
            rect_view.getLayoutParams().height = mViewHeight;


            devset_alarmarea_delete.setOnClickListener(this);
            // MinLength is set to 88 device units converted to view pixels, e.g. 88 * 0.5625 =
            // 49.5.
            rect_view.MinLength = 88 * scaleW;
            // Four placeholder slots marked as not existing; device rectangles overwrite them by
            // position, so the list the badges read has four entries.
            AlarmRects mAlarmRects = new AlarmRects();
            Rect rect1 = new Rect();
            rect1.setExite(false);
            Rect rect2 = new Rect();
            rect2.setExite(false);
            Rect rect3 = new Rect();
            rect3.setExite(false);
            Rect rect4 = new Rect();
            rect4.setExite(false);
            mAlarmRects.getRectsList().add(rect1);
            mAlarmRects.getRectsList().add(rect2);
            mAlarmRects.getRectsList().add(rect3);
            mAlarmRects.getRectsList().add(rect4);
            // Drops device entries with zero width plus height; i-- makes up for the shift after
            // remove so the next entry is not skipped, e.g. [A, empty, B] becomes [A, B].
            if(stRect!=null){
                for (int i = 0; i < stRect.size(); i++) {
                    OctFaceRcg.ResultBean.RectsBean rects = stRect.get(i);
                    if(rects.getH()+rects.getW()==0){
                        stRect.remove(i);
                        i--;
                    }
                }
            }
            mAlarmRects.setCurrentselsetedIndex(0);
            /**
             * 和ipc端数值做转换
             */
            if (stRect != null && stRect.size() > 0) {
                for (int i = 0; i < stRect.size(); i++) {
                    OctFaceRcg.ResultBean.RectsBean rectsBean = stRect.get(i);
                    Rect rect = new Rect();
                    // Device (x, y, w, h) becomes view left/top/right/bottom; with x=100, w=200
                    // and scaleW 0.5625, left is 56.25 and right 168.75.
                    rect.setLeft(rectsBean.getX() * scaleW);
                    rect.setTop(rectsBean.getY() * scaleH);
                    rect.setRight((rectsBean.getW() + rectsBean.getX()) * scaleW);
                    rect.setBottom((rectsBean.getH() + rectsBean.getY()) * scaleH);
                    // A rectangle whose x, y, w and h sum to zero keeps its placeholder slot.
                    if(rectsBean.getH()+rectsBean.getW()+rectsBean.getX()+rectsBean.getY()==0) {
                        continue;
                    }
                    rect.setExite(true);
                    mAlarmRects.getRectsList().set(i, rect);
                }
            } else {
                // With no device rectangles the screen starts in no-area mode with nothing
                // selected (-1), so setBottomBar shows only the add badge in slot 0.
                isNoneArea = true;
                rect_view.isSelectAllState = true;
                mAlarmRects.setCurrentselsetedIndex(-1);
            }


            rect_view.setData(mAlarmRects);
            setBottomBar();
            Log.i(TAG," 人脸检测 imgpath："+getIntent().getStringExtra("imgpath"));
            // The snapshot path from the intent is decoded and set as the view's background, so
            // the rectangles sit over the camera image.
            Bitmap snapshotBitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("imgpath"));

            Log.i(TAG," 人脸检测 bitmap："+snapshotBitmap);
            BitmapDrawable bd = new BitmapDrawable(snapshotBitmap);
            Log.i(TAG," 人脸检测 bd："+bd);
            rect_view.setBackground(bd);
            setGuid();

        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG,"人脸检测 e.printStackTrace();"+e.toString());
        }
    }

    /**
     * Shows a full-screen guide image only the first time; the flag is written before the image is
     * added, so it does not return even if the user never taps it. The drawable depends on
     * UrlUtils.getLanguage() codes 1 and 3, with a third image for any other code, and a tap hides
     * it.
     */
    void setGuid() {
        SharedPreferences sp = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        if (sp.getBoolean("isloaded_alarmguid", false)) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isloaded_alarmguid", true);
        editor.commit();

        final ImageView iv = new ImageView(this);
        ((RelativeLayout) mBaseLayoutView).addView(iv);
        if (UrlUtils.getLanguage() == 1) {
            iv.setBackgroundResource(R.drawable.icon_devset_alarmarea_guid);
        } else if (UrlUtils.getLanguage() == 3) {
            iv.setBackgroundResource(R.drawable.icon_devset_alarmarea_guid_tw);
        } else {
            iv.setBackgroundResource(R.drawable.icon_devset_alarmarea_guid_en);
        }
        ((RelativeLayout.LayoutParams) iv.getLayoutParams()).width = RelativeLayout.LayoutParams.MATCH_PARENT;
        ((RelativeLayout.LayoutParams) iv.getLayoutParams()).height = RelativeLayout.LayoutParams.MATCH_PARENT;
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Hides all four badges, then shows a numbered badge per existing rectangle and an add badge
     * in the next slot, by rect_view.getSize(). Size 2 shows "1", "2" and add in slot 3; size 4
     * shows no add badge; size 0 shows only slot 0's add badge when isNoneArea is set. Delete and
     * hide are hidden when size is 0.
     */
    void setBottomBar() {
        alarmarea_tv1.setVisibility(View.INVISIBLE);
        alarmarea_tv2.setVisibility(View.INVISIBLE);
        alarmarea_tv3.setVisibility(View.INVISIBLE);
        alarmarea_tv4.setVisibility(View.INVISIBLE);
        if (stRect == null) {
            stRect = new ArrayList<>();
        }
        if (isNoneArea) {
            setAdd(0, alarmarea_tv1);
        }
        int size = rect_view.getSize();
        switch (size) {
            case 1:
                setNormal(0, alarmarea_tv1);
                setAdd(1, alarmarea_tv2);
                break;
            case 2:
                setNormal(0, alarmarea_tv1);
                setNormal(1, alarmarea_tv2);
                setAdd(2, alarmarea_tv3);
                break;
            case 3:
                setNormal(0, alarmarea_tv1);
                setNormal(1, alarmarea_tv2);
                setNormal(2, alarmarea_tv3);
                setAdd(3, alarmarea_tv4);
                break;
            case 4:
                setNormal(0, alarmarea_tv1);
                setNormal(1, alarmarea_tv2);
                setNormal(2, alarmarea_tv3);
                setNormal(3, alarmarea_tv4);
                break;
            default:
                break;
        }
        if (rect_view.getSize() == 0) {
            devset_alarmarea_delete.setVisibility(View.GONE);
            tv_hide.setVisibility(View.GONE);
        } else {
            devset_alarmarea_delete.setVisibility(View.VISIBLE);
            tv_hide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the 1-based slot number, highlighted when it is the selected slot. A tap first marks
     * the previously selected rectangle as existing, so what was drawn there is kept, then selects
     * this slot and redraws.
     */
    void setNormal(final int index, TextView tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setText(index + 1 + "");
        if (rect_view.getData().getCurrentselsetedIndex() == index) {
            tv.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_on);
        } else {
            tv.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
        }
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChanged = true;
                if (rect_view.getData().currentselsetedIndex != -1) {
                    rect_view.getData().getRectsList().get(rect_view.getData().currentselsetedIndex).setExite(true);
                }
                rect_view.getData().currentselsetedIndex = index;
                rect_view.setData(rect_view.getData());
                setBottomBar();
            }
        });
    }

    /**
     * True when no rectangle is defined; saving then sends an empty list and the delete button is
     * ignored.
     */
    private boolean isNoneArea = false;

    /**
     * The add badge leaves no-area mode and re-enables delete. Both the previous selection and the
     * new slot are marked as existing before the new slot is selected. An index past the list is
     * caught, leaving the list unchanged.
     */
    void setAdd(final int index, TextView tv) {
        tv.setVisibility(View.VISIBLE);
        tv.setText("");
        tv.setBackgroundResource(R.drawable.selector_devset_alarmarea_add);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChanged = true;
                isNoneArea = false;
                rect_view.isSelectAllState = false;
                devset_alarmarea_delete.setEnabled(true);
                if (rect_view.getData().currentselsetedIndex != -1) {
                    rect_view.getData().getRectsList().get(rect_view.getData().currentselsetedIndex).setExite(true);
                }
                try {
                    (rect_view.getData().getRectsList().get(index)).setExite(true);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }

                rect_view.getData().currentselsetedIndex = index;
                rect_view.setData(rect_view.getData());
                rect_view.reset();
                setBottomBar();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.left_btn) {
            onBackPressed();
        }
        if (vId == R.id.right_btn) {
            createDialog("", true);
            String json = JSON.toJSONString(octFaceRcg.getResult());
            try {
                List<OctFaceRcg.ResultBean.RectsBean> stRect = new ArrayList<>();
                // In no-area mode the list stays empty, so the device gets no rectangles.
                if (isNoneArea) {

                } else {
                    for (Rect rect : rect_view.getData().getRectsList()) {
                        if(rect.isExite()){
                            OctFaceRcg.ResultBean.RectsBean mRect = new OctFaceRcg.ResultBean.RectsBean();
                            // View pixels go back to device units by dividing by the scale and
                            // truncating to int, e.g. left 56.25 / 0.5625 = 100 and width 112.5 /
                            // 0.5625 = 200.
                            mRect.setX((int)(rect.getLeft()/scaleW));
                            mRect.setY((int)(rect.getTop()/scaleH));
                            mRect.setW((int)((rect.getRight()-rect.getLeft())/scaleW));
                            mRect.setH((int)((rect.getBottom()-rect.getTop())/scaleH));
                            stRect.add(mRect);
                        }
                    }

                }
                // isChanged is cleared before the device replies and set again if the save fails.
                isChanged = false;
                setOctFaceRcg(stRect);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (R.id.devset_alarmarea_delete == vId) {
            // Delete does nothing in no-area mode or without a selection; removing the only
            // rectangle goes through showDialog, which switches to no-area mode, and any other
            // through showDeleteDialog.
            if(isNoneArea||rect_view.getData().getCurrentselsetedIndex()==-1){
                return;
            }
            if (rect_view.getSize() == 1) {
                showDialog();
            } else {
                showDeleteDialog();
            }
        }else if(R.id.tv_alarm_line_hide == vId) {
            // The selected state means the other areas are hidden, so the text flips to offer
            // showing them again, and RectView is told to draw only the current one.
            tv_hide.setSelected(!tv_hide.isSelected());
            if (tv_hide.isSelected()) {
                tv_hide.setText(R.string.show_other_alarm_area);
            } else {
                tv_hide.setText(R.string.hide_other_alarm_area);
            }
            rect_view.setOnlyShowCurrent(tv_hide.isSelected());
        }
    }

    /**
     * Replaces the result's rectangle list, serializes the result with fastjson and sends it with
     * the connection index, channel and the intent's user and password.
     */
    void setOctFaceRcg(List<OctFaceRcg.ResultBean.RectsBean> stRect){
        try{
            if (octFaceRcg != null) {
                octFaceRcg.getResult().setStRect(stRect);
                String json = JSON.toJSONString(octFaceRcg.getResult());
                SettingsUtil.octSetFaceRcg(lastClickIndex, channelId, json, getIntent().getStringExtra("user"), getIntent().getStringExtra("pwd"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }


    }
    private void showDeleteDialog() {
        // The tip shows the 1-based number of the selected slot.
        String message = String.format(getResources().getString(R.string.devset_dev_alarm_area_delect_tip), "" + (rect_view.getData().currentselsetedIndex + 1));
        CustomDialog alertDialog = new CustomDialog.Builder(this).
                setMessage(message).
                setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                            }
                        }).setPositiveButton(R.string.sure,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteIcon();
                    }
                }).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.show();

    }

    /**
     * Marks the selected slot as not existing, moves the remaining rectangles to the front, pads
     * back to four placeholders and selects the last remaining one. Example: [A, B, C, empty] with
     * B deleted becomes [A, C, empty, empty] with index 1 selected; when none remain the index
     * becomes -1.
     */
    private void deleteIcon() {
        isChanged = true;
        int currentSelectedIndex = rect_view.getData().getCurrentselsetedIndex();
        rect_view.getData().getRectsList().get(rect_view.getData().getCurrentselsetedIndex()).isExite = false;

        ArrayList<Rect> rectsList = new ArrayList<>();
        for (Rect rect : rect_view.getData().getRectsList()) {
            if (rect.isExite()) {
                rectsList.add(rect);

            }
        }
        int size = rectsList.size();
        for (int i = 0; i < 4 - size; i++) {
            Rect rectsBean = new Rect();
            rectsBean.setExite(false);
            rectsList.add(rectsBean);
        }
        rect_view.getData().setCurrentselsetedIndex(size - 1);
        rect_view.getData().setRectsList(rectsList);
        rect_view.setData(rect_view.getData());
        setBottomBar();

    }

    /**
     * Confirms deleting the last rectangle.
     */
    private void showDialog() {
        CustomDialog alertDialog = new CustomDialog.Builder(this).
                setMessage(R.string.devset_dev_alarm_delect_tip).
                setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                            }
                        }).setPositiveButton(R.string.sure,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        isChanged = true;
                        // The no-area state must be set before deleteIcon, so its setBottomBar
                        // shows the add badge in slot 0.
                        isNoneArea = true;
                        rect_view.isSelectAllState = true;
                        deleteIcon();
                        devset_alarmarea_delete.setEnabled(false);
                    }
                }).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.setCancelable(true);
        alertDialog.show();

    }

    /**
     * With unsaved changes, the user can quit without saving or save and quit. The latter sets
     * isExit and clicks the save button, so the 3927 success case finishes the screen.
     */
    @Override
    public void onBackPressed() {
        if (isChanged) {
            CustomDialog alertDialog = new CustomDialog.Builder(this).
                    setMessage(R.string.devset_dev_alarm_change_tip).
                    setNegativeButton(R.string.quit,
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }).setPositiveButton(R.string.save_and_quit,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            isExit = true;
                            findViewById(R.id.right_btn).performClick();
                        }
                    }).create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.setCancelable(true);
            alertDialog.show();
            return;
        }
        finish();


    }
}
