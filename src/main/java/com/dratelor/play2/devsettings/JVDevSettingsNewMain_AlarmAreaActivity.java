/*
 * Lets the user edit up to four motion-alarm rectangles drawn over a device snapshot and sends
 * them back to the device. initSettings reads the detection config from the intent and works out
 * the scale between device coordinates and view pixels. initUi needs those values, so it must run
 * after initSettings; it loads the device rects into a four-slot AlarmRects shown by RectView. The
 * bottom-bar buttons select, add or delete slots and then rebuild the bar. Saving converts the
 * slots back to device units, replaces "rects" in the result JSON and sends it; onHandler handles
 * the reply.
 */
package com.dratelor.play2.devsettings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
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
import com.dratelor.encode.OctAlarmUtil;
import com.dratelor.encode.encodebean.OctMotionDetect;
import com.dratelor.play2.bean.AlarmRects;
import com.dratelor.play2.bean.Rect;
import com.dratelor.play2.tools.UrlUtils;
import com.dratelor.play2.view.RectView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 告警区域设置
 */
public class JVDevSettingsNewMain_AlarmAreaActivity extends DevSettingsBaseActivity {

    public static final String TAG = "JVDevSettingsNewMain_AlarmAreaActivity";

    /**
     * Detection config from the intent extra "data"; on save its whole result is serialized again,
     * so every field except "rects" goes back as received.
     */
    private OctMotionDetect devinfo_detect;/*从上层获取*/
    private String OSDName = "";
    private TopBarLayout topBarLayout;

    /*屏幕图片尺寸*/

    private int mViewHeight;

    private int currentSelectIndex = 0;/*当前选中的AlarmArea*/

    private RectView rect_view;
    private TextView alarmarea_tv1, alarmarea_tv2, alarmarea_tv3, alarmarea_tv4;
    /**
     * Device-space rects from devinfo_detect; initUi removes zero-size entries from this list in
     * place.
     */
    List<OctMotionDetect.ResultBean.RectsBean> rects;
    /**
     * True when no area is defined, meaning the whole frame; saving then sends an empty rects
     * array.
     */
    private boolean isNoneArea = false;
    public static boolean isHomeUse = true;//全防
    public static boolean isMixed = true;//混防
    private Button devset_alarmarea_delete;
    /**
     * Static, so it is shared by every instance; initSettings resets it, each edit or failed save
     * sets it, and onBackPressed checks it to decide whether to ask before leaving.
     */
    public static boolean isChanged = false;/*告警区域改变*/
    /**
     * Multiply device coordinates by these to get view pixels, and divide to convert back; e.g.
     * screen width 1080 with maxRectW 352 gives scaleW about 3.07, so device x=100 is drawn at
     * about 307 px.
     */
    private float scaleW = 1, scaleH = 1;//告警区域 根据屏幕尺寸 进行的换算
    /**
     * Set by "save and quit" so that a successful save also finishes the activity; cleared again
     * if the save fails.
     */
    private boolean isExit = false;
    /**
     * Connection index passed to octDetectSetParam when saving.
     */
    protected int lastClickIndex;
    private int channelId;
    private TextView tv_hide;//隐藏其它区域

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        try {
            super.onHandler(what, arg1, arg2, obj);
            // Only message code 3857 is handled here; arg2 == 0 means success and any other value
            // means failure.
            if (what == 3857) {
                if (arg2 == 0) {
                    ToastUtil.show(this, R.string.devset_dev_success);
                    // Feeds the current slot data back into rect_view, as the other edit paths do
                    // after changing it, then rebuilds the bar.
                    rect_view.setData(rect_view.getData());
                    setBottomBar();
                    //返回保存成功的结果
                    setResult(200);
                    dismissDialog();
                    if (isExit) {
                        finish();
                    }
                } else {
                    dismissDialog();
                    // Marks the edits as unsaved again so that leaving still asks, and cancels a
                    // pending exit.
                    isChanged = true;
                    isExit = false;
                    ToastUtil.show(this, R.string.devset_fail);
                }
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
        Log.i("YBLLL","   initSetting   Alarm  ");
        try {
            devinfo_detect = (OctMotionDetect) getIntent().getSerializableExtra("data");
            mIndex = lastClickIndex = getIntent().getIntExtra("connectIndex", 0);
            channelId = getIntent().getIntExtra("channelId", 0);
            rects = devinfo_detect.getResult().getRects();
            isChanged = false;

            // The image view uses a 4:3 aspect ratio, e.g. 1080 px wide gives 810 px high.
            mViewHeight = mScreenWidth * 3 / 4;
            // Without positive maximum sizes the scales stay 1, which avoids dividing by zero;
            // device and view units are then the same.
            if (devinfo_detect.getResult().getMaxRectW() > 0 && devinfo_detect.getResult().getMaxRectH() > 0) {
                scaleW = (float) mScreenWidth / devinfo_detect.getResult().getMaxRectW();
                scaleH = (float) mViewHeight / devinfo_detect.getResult().getMaxRectH();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initUi() {
        try {
            setContentView(R.layout.activity_devsettings_main_alarmarea);
            topBarLayout = getTopBarView();
            if (topBarLayout != null) {
                topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, getString(R.string.devset_dev_alarm_setarea), this);
                topBarLayout.setRightText(getResources().getString(R.string.save));
            }

            alarmarea_tv1 = (TextView) findViewById(R.id.alarmarea_tv1);
            alarmarea_tv2 = (TextView) findViewById(R.id.alarmarea_tv2);
            alarmarea_tv3 = (TextView) findViewById(R.id.alarmarea_tv3);
            alarmarea_tv4 = (TextView) findViewById(R.id.alarmarea_tv4);
            devset_alarmarea_delete = (Button) findViewById(R.id.devset_alarmarea_delete);
            tv_hide = (TextView) findViewById(R.id.tv_alarm_line_hide);
            tv_hide.setOnClickListener(this);

            rect_view = (RectView) findViewById(R.id.rect_view);
            // The view height must match mViewHeight, because scaleH was derived from it.
            rect_view.getLayoutParams().height = mViewHeight;

            devset_alarmarea_delete.setOnClickListener(this);

            /*设置icon最小像素*/
            rect_view.MinLength = scaleW * 88;
            // Always four placeholder slots marked as not existing; device rects overwrite them by
            // position, and the slot count drives the four bottom-bar buttons.
            AlarmRects alarmRects = new AlarmRects();
            Rect rect = new Rect();
            rect.setExite(false);
            Rect rect2 = new Rect();
            rect2.setExite(false);
            Rect rect3 = new Rect();
            rect3.setExite(false);
            Rect rect4 = new Rect();
            rect4.setExite(false);
            alarmRects.getRectsList().add(rect);
            alarmRects.getRectsList().add(rect2);
            alarmRects.getRectsList().add(rect3);
            alarmRects.getRectsList().add(rect4);

            //排除错误数据（宽高都为0的区域）
            if (rects!=null) {
                // Decrementing i after a removal rechecks the element that shifted into that
                // index, so two zero-size entries in a row are both dropped.
                for (int i = 0; i < rects.size(); i++) {
                    OctMotionDetect.ResultBean.RectsBean data = rects.get(i);
                    if ((data.getH() + data.getW()) == 0) {
                        rects.remove(i);
                        i--;
                    }
                }
            }

            // Slot 0 starts selected; the no-area branch changes this to -1.
            alarmRects.setCurrentselsetedIndex(0);

            if (rects != null && rects.size() > 0) {
                for (int j = 0; j < rects.size(); j++) {
                    OctMotionDetect.ResultBean.RectsBean data = rects.get(j);
                    Rect r = new Rect();
                    /*告警区域设置两个x,y坐标*/
                    r.setLeft(data.getX() * scaleW);
                    r.setTop(data.getY() * scaleH);
                    r.setRight((data.getW() + data.getX()) * scaleW);
                    r.setBottom((data.getH() + data.getY()) * scaleH);
                    // Only an entry with some nonzero value replaces its placeholder and counts as
                    // existing.
                    if ((data.getH() + data.getW() + data.getX() + data.getY()) != 0) {
                        r.setExite(true);
                        alarmRects.getRectsList().set(j, r);
                    }


                }
            } else {/*没有区域情况 全区域*/
                // No stored rects means the whole frame; with index -1 no numbered button is
                // highlighted and delete does nothing.
                isNoneArea = true;
                rect_view.isSelectAllState = true;
                alarmRects.setCurrentselsetedIndex(-1);
            }

            rect_view.setData(alarmRects);
            setBottomBar();

            Log.i("YBLLL","   imgpath   "+getIntent().getStringExtra("imgpath"));
            // Without a snapshot path the user is asked to connect the device and the screen
            // closes.
            if (getIntent().getStringExtra("imgpath").equals(""))
            {
                ToastUtil.show(this,"请连接设备");
                finish();
            }
            // The snapshot becomes the view background, so the rects are drawn over the camera
            // image.
            Bitmap alarmIconB = BitmapFactory.decodeFile(getIntent().getStringExtra("imgpath"));
            BitmapDrawable d = new BitmapDrawable(alarmIconB);
            rect_view.setBackground(d);// 将图片作为View的背景
            setGuid();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Decodes a bundled asset into a bitmap, returning null if the asset cannot be opened.
     */
    private Bitmap getImageFromAssetsFile(String fileName) {
        Bitmap image = null;
        AssetManager am = getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return image;

    }


    /*第一次进入时，显示操作提示图片*/
    void setGuid() {
        // A one-time guide overlay, controlled by the flag "isloaded_alarmguid" in package-named
        // preferences. The flag is written before the overlay is shown, so the overlay appears on
        // the first visit only. A tap hides the overlay with GONE; it stays in the layout.
        SharedPreferences mSharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        boolean preference = mSharedPreferences.getBoolean("isloaded_alarmguid", false);
        if (preference) {
            return;
        }

        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean("isloaded_alarmguid", true);
        editor.commit();
        final ImageView iv = new ImageView(this);
        ((RelativeLayout) mBaseLayoutView).addView(iv);
        // The guide image depends on the value of UrlUtils.getLanguage(): 1 and 3 each have their
        // own drawable, and every other value uses the _en one.
        if (UrlUtils.getLanguage()==1) {
            iv.setBackgroundResource(R.drawable.icon_devset_alarmarea_guid);
        }else if (UrlUtils.getLanguage()==3) {
            iv.setBackgroundResource(R.drawable.icon_devset_alarmarea_guid_tw);
        }else {
            iv.setBackgroundResource(R.drawable.icon_devset_alarmarea_guid_en);
        }


        // addView gave the image RelativeLayout params, which are widened here to cover the whole
        // screen.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                iv.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Rebuilds the four bottom buttons from rect_view.getSize(): one numbered button per existing
     * slot, then an add button in the next slot. For example, size 2 shows "1", "2", an add button
     * and a hidden fourth button; size 4 shows no add button.
     */
    void setBottomBar() {
        alarmarea_tv1.setVisibility(View.INVISIBLE);
        alarmarea_tv2.setVisibility(View.INVISIBLE);
        alarmarea_tv3.setVisibility(View.INVISIBLE);
        alarmarea_tv4.setVisibility(View.INVISIBLE);
        if (rects == null) rects = new ArrayList<>();
        // In the no-area state slot 0 offers only "add".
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
        }

        // Delete and hide-others make sense only when at least one area exists.
        if (rect_view.getSize() == 0) {
            devset_alarmarea_delete.setVisibility(View.GONE);
            tv_hide.setVisibility(View.GONE);//隐藏其它区域
        } else {
            devset_alarmarea_delete.setVisibility(View.VISIBLE);
            tv_hide.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows slot index as the 1-based number and highlights it if it is selected. A tap selects
     * this slot and pushes the data back into rect_view.
     */
    void setNormal(final int index, TextView alarmarea_tvx) {
        alarmarea_tvx.setVisibility(View.VISIBLE);
        alarmarea_tvx.setText(index + 1 + "");
        if (rect_view.getData().getCurrentselsetedIndex() == index) {
            alarmarea_tvx.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_on);
        } else {
            alarmarea_tvx.setBackgroundResource(R.drawable.icon_devset_alarmarea_roundbg_off);
        }
        alarmarea_tvx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isChanged = true;
                /*上一个选择的设置为存在*/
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
     * Shows the add icon. A tap leaves the whole-frame state, marks the previous and the new slot
     * as existing, selects the new one and resets the view before the bar is rebuilt.
     */
    void setAdd(final int index, TextView alarmarea_tvx) {
        alarmarea_tvx.setVisibility(View.VISIBLE);
        alarmarea_tvx.setText("");
        alarmarea_tvx.setBackgroundResource(R.drawable.selector_devset_alarmarea_add);

        alarmarea_tvx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isChanged = true;
                isNoneArea = false;
                rect_view.isSelectAllState = false;
                devset_alarmarea_delete.setEnabled(true);
                if (rect_view.getData().currentselsetedIndex != -1) {
                    rect_view.getData().getRectsList().get(rect_view.getData().currentselsetedIndex).setExite(true);
                }
                try {
                    rect_view.getData().getRectsList().get(index).setExite(true);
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
        int i = v.getId();
        if (i == R.id.left_btn) {
            onBackPressed();
        }

        // Save: serializes the result with fastjson and parses it with org.json, so that only the
        // "rects" key is replaced.
        if (i == R.id.right_btn) {
            createDialog("", true);
            String s = JSON.toJSONString(devinfo_detect.getResult());
            try {
                JSONObject obj = new JSONObject(s);
                JSONArray array = new JSONArray();
                if (!isNoneArea) {//如果为none区域,保存空数组
                    List<Rect> list = rect_view.getData().getRectsList();

                    for (Rect rect : list) {
                        if (rect.isExite()) {
                            // Divides by the scale and truncates to int, e.g. left 20, right 120
                            // and scaleW 2 give x 10 and w 50.
                            int l = (int) (rect.getLeft() / scaleW);
                            int top = (int) (rect.getTop() / scaleH);
                            int width = (int) ((rect.getRight() - rect.getLeft()) / scaleW);
                            int height = (int) ((rect.getBottom() - rect.getTop()) / scaleH);
                            JSONObject o = new JSONObject();
                            o.put("x", l);
                            o.put("y", top);
                            o.put("w", width);
                            o.put("h", height);
                            array.put(o);
                        }
                    }
                }

                // Replaces the device's original rect list; in the no-area case this is an empty
                // array.
                obj.put("rects", array);


                // The unsaved-changes flag is cleared as soon as the request is sent and set again if the save fails.
                isChanged = false;
                // Sends the JSON with the credentials from the intent; the result comes back
                // through onHandler.
                OctAlarmUtil.octDetectSetParam(lastClickIndex, channelId, getIntent().getStringExtra("user"),
                        getIntent().getStringExtra("pwd"), obj.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }


        if (R.id.devset_alarmarea_delete == i) {
            // Deleting the last remaining area uses a separate dialog that switches to the
            // whole-frame state.
            if (!isNoneArea && rect_view.getData().getCurrentselsetedIndex() != -1) {
                if (rect_view.getSize() == 1) {
                    showDialog();
                } else {
                    showDeleteDialog();
                }
            }
        } else if (i == R.id.tv_alarm_line_hide) {
            // Toggles between showing every area and only the selected one; the label names the
            // action the next tap will take.
            tv_hide.setSelected(!tv_hide.isSelected());
            if (tv_hide.isSelected()) {
                tv_hide.setText(R.string.show_other_alarm_area);
            } else {
                tv_hide.setText(R.string.hide_other_alarm_area);
            }
            rect_view.setOnlyShowCurrent(tv_hide.isSelected());
        }
    }

    private void showDeleteDialog() {
        String tip = getResources().getString(R.string.devset_dev_alarm_area_delect_tip);
        // The message is filled in with the selected slot as a 1-based number.
        tip = String.format(tip, (rect_view.getData().currentselsetedIndex + 1) + "");
        CustomDialog dialog = new CustomDialog.Builder(this).setMessage(tip)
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
                        deleteIcon();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();
    }

    //删除该项
    private void deleteIcon() {
        isChanged = true;
        rect_view.getData().getCurrentselsetedIndex();
        rect_view.getData().getRectsList().get(rect_view.getData().getCurrentselsetedIndex()).isExite = false;
        //消除数据排序
        ArrayList<Rect> rList = new ArrayList<>();
        List<Rect> rects = rect_view.getData().getRectsList();
        for (Rect r : rects) {
            if (r.isExite()) {
                rList.add(r);
            }
        }

        int size = rList.size();
        //删除完以后 填满
        for (int i = 0; i < 4 - size; i++) {
            Rect r = new Rect();
            r.setExite(false);
            rList.add(r);
        }

        rect_view.getData().setCurrentselsetedIndex(size - 1);
        rect_view.getData().setRectsList(rList);
        rect_view.setData(rect_view.getData());
        setBottomBar();
    }

    /**
     * Confirms deleting the only area, which turns detection into the whole-frame state.
     */
    private void showDialog() {
        CustomDialog dialog = new CustomDialog.Builder(this).setMessage(R.string.devset_dev_alarm_delect_tip)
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
                        isChanged = true;
                        // isNoneArea must be set before deleteIcon so that its setBottomBar call
                        // shows the add button in slot 0.
                        isNoneArea = true;
                        rect_view.isSelectAllState = true;
                        deleteIcon();
                        // Delete stays disabled until the add button enables it again.
                        devset_alarmarea_delete.setEnabled(false);
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.show();

    }

    @Override
    public void onBackPressed() {
        // With unsaved edits the user may quit, or save and quit. Saving sets isExit and triggers
        // the save button, so finish happens in onHandler only if the save succeeds.
        if (isChanged) {
            CustomDialog dialog = new CustomDialog.Builder(this).setMessage(R.string.devset_dev_alarm_change_tip)
                    .setNegativeButton(R.string.quit, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    })
                    .setPositiveButton(R.string.save_and_quit, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            isExit = true;
                            findViewById(R.id.right_btn).performClick();
                        }
                    })
                    .create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        } else {
            finish();
        }
    }

}
