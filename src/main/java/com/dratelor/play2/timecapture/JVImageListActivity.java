/*
 * Shows a grid of snapshot images stored on a remote device for one chosen day, and downloads
 * their files one at a time into a local cache folder. initUi asks the device for the days that
 * have snapshots and for the first page of the chosen day's list. Replies arrive through onNotify
 * and are queued to the handler. onHandler then fills dateMapList for the calendar and pages
 * through the list until total_cnt items are held. It then builds the adapter and calls
 * downLoadFile, and later success, failure and timeout events move downLoadIndex on to the next
 * file. The stopDownload flag, the downloading flag and the pending timeout message are shared
 * state that onPause, onResume and the calendar's confirm button keep in step.
 */
package com.dratelor.play2.timecapture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.play2.R;
import com.dratelor.NightModeUtil;
import com.dratelor.SelfConsts;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.PlayBackUtil;
import com.dratelor.encode.TimeSnapUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.base.BaseActivity;
import com.dratelor.play2.bean.ImageFile;
import com.dratelor.play2.tools.UrlUtils;
import com.dratelor.utils.FileUtil;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;

/**
 * 显示抓图列表界面
 */
public class JVImageListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    private static final String TAG = "JVImageListActivity";

    private GridView mGridView;
    private Button mDelete;
    private ImageView changeToVideoMode;

    private JVShowCaptureAdapter mShowAdapter;
    /**
     * True while the grid is in check-box edit mode; the left top-bar button then leaves edit mode
     * instead of closing the screen.
     */
    private boolean leftCancel;
    /**
     * Whether the last right-button press in edit mode selected every item, so the next press does
     * the opposite; it is reset to false when edit mode is left.
     */
    private boolean selectAll;

    private RelativeLayout noFileLayout = null;

    /**
     * Parallel lists rebuilt by showCaptureDetail just before the detail screen opens; index i of
     * each list holds the same ImageFile's remote path, local path, name and shown time.
     */
    public static ArrayList<String> filePathValues;
    public static ArrayList<String> localPathValues;
    public static ArrayList<String> nameValues;
    public static ArrayList<String> showNameValues;

    private TopBarLayout mTopBarView;
    /**
     * Day shown, in yyyy-MM-dd form; it also names the per-day cache folder, so it is updated
     * before a new list is requested.
     */
    private String currentDate = "";
    // 当前录像机索引
    private int indexOfChannel = 0;
    private int channelOfChannel = 0;
    private boolean isApMode = false;

    /**
     * Zero-based page of the list request; reset to 0 for each new day and raised while fewer than
     * mTotalCount items have arrived.
     */
    private int mPage = 0;

    private String devNum;
    private String devUser;
    private String devPwd;
    /**
     * Items asked for per page; with a total_cnt of 1200, pages 0, 1 and 2 are fetched, after
     * which fileList holds 500, 1000 and then 1200 items.
     */
    private static final int PAGE_SIZE = 500;

    private HashMap<Integer, String> delMap;

    /**
     * The chosen day. These start as today's date, with 1 added to Calendar's month, and
     * onDateSelected only overwrites them for days known to have snapshots.
     */
    private int year, month, day;
    /**
     * Taken once when the activity is created, so "today" here does not move on while the screen
     * stays open.
     */
    private Calendar rightNow = Calendar.getInstance();
    private RelativeLayout calendarLayout;
    private LinearLayout outSideLayout;
    private MaterialCalendarView newCalendarView;
    private Button calendarCancelBtn, calendarSureBtn;
    private TopBarLayout topBarLayout;

    /**
     * Snapshots of the chosen day in arrival order; the adapter is built over this same list, so
     * grid positions and downLoadIndex refer to its entries.
     */
    private ArrayList<ImageFile> fileList;
    /**
     * When true, download events no longer start the next file; set by onPause and on a day
     * change, cleared by onResume and when a new list is complete.
     */
    private boolean stopDownload = false;

    /**
     * Days known to have snapshots, each stored as a year/month/day map; HashMap equality compares
     * contents, so contains() keeps one entry per day.
     */
    private ArrayList<HashMap<String, Integer>> dateMapList
            = new ArrayList<HashMap<String, Integer>>();
    /**
     * The same days as CalendarDay values; each new EventDecorator takes a copy of them to draw
     * its dots.
     */
    HashSet<CalendarDay> dates = new HashSet<CalendarDay>();
    /**
     * Item count the device reports for the day; it keeps its previous value when a reply has no
     * total_cnt.
     */
    private int mTotalCount;

    /**
     * Reads the device and channel values passed in by the caller; missing ints default to 0 and
     * isApMode to false, while missing strings stay null.
     */
    @Override
    protected void initSettings() {
        indexOfChannel = getIntent().getIntExtra("indexOfChannel", 0);
        channelOfChannel = getIntent().getIntExtra("channelOfChannel", 0);
        isApMode = getIntent().getBooleanExtra("isApMode", false);
        devNum = getIntent().getStringExtra("devNum");
        devUser = getIntent().getStringExtra("devUser");
        devPwd = getIntent().getStringExtra("devPwd");
    }

    @Override
    protected void initUi() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);//硬件加速
        setContentView(R.layout.activity_image_list);

        mGridView = (GridView) findViewById(R.id.album_capture_show);
        mDelete = (Button) findViewById(R.id.album_capture_delete);

        changeToVideoMode = (ImageView) findViewById(R.id.changeto_video_mode);

        if (UrlUtils.getLanguage() == 1) {//中文
            changeToVideoMode.setImageResource(R.drawable.ic_changeto_video_mode);
        } else if (UrlUtils.getLanguage() == 3) {
            changeToVideoMode.setImageResource(R.drawable.ic_changeto_video_mode_tw);
        } else {//英语及其它
            changeToVideoMode.setImageResource(R.drawable.ic_changeto_video_mode_en);
        }

        noFileLayout = (RelativeLayout) findViewById(R.id.nofile_layout);

        topBarLayout = getTopBarView();

        // currentDate is still empty when the top bars are set up; the real title is set once
        // today's date has been formatted below.
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, R.drawable.ic_edit_normal,
                    currentDate, this);
        }

        mGridView.setOnItemClickListener(this);
        mGridView.setOnScrollListener(this);
        mDelete.setOnClickListener(this);

        changeToVideoMode.setOnClickListener(this);

        mTopBarView = (TopBarLayout) findViewById(R.id.topbar);
        mTopBarView.setTopBar(R.drawable.selector_back_icon, -1,
                currentDate, this);
        mTopBarView.showPulldownIcon(View.VISIBLE);

        calendarLayout = (RelativeLayout) findViewById(R.id.calendar_layout);
        outSideLayout = (LinearLayout) findViewById(R.id.outside_layout);
        outSideLayout.setOnClickListener(this);
        calendarLayout.setVisibility(View.GONE);

        newCalendarView = (MaterialCalendarView) findViewById(R.id.remote_calendar);
        calendarCancelBtn = (Button) findViewById(R.id.btn_cancel);
        calendarSureBtn = (Button) findViewById(R.id.btn_sure);
        calendarCancelBtn.setOnClickListener(this);
        calendarSureBtn.setOnClickListener(this);

        year = rightNow.get(Calendar.YEAR);
        month = rightNow.get(Calendar.MONTH) + 1;//jan is zero,so month start zero+1
        day = rightNow.get(Calendar.DAY_OF_MONTH);

        currentDate = String.format("%04d-%02d-%02d", year, month, day);
        topBarLayout.setTitle(currentDate);
        NightModeUtil.configCalendarViewAdapterNightMode(JVImageListActivity.this, newCalendarView,
                mScreenWidth);
        // A picked day is only stored when dateMapList lists it; otherwise year, month and day
        // keep the previous choice and a toast names the day. The reload itself happens on the
        // confirm button.
        newCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget,
                                       CalendarDay date, boolean selected) {

                if (isDateHasPicture(date.getYear(), date.getMonth(), date.getDay())) {
                    year = date.getYear();
                    month = date.getMonth();
                    day = date.getDay();
                } else {
                    String time = String.format("%02d-%02d-%02d", date.getYear(), date.getMonth(), date.getDay());
                    ToastUtil.show(JVImageListActivity.this, time + getResources()
                            .getString(R.string.no_snap_this_date));
                }
            }
        });
        // Each page turn asks the device for that month's snapshot days; onHandler merges the
        // reply into dateMapList, so months seen earlier keep their dots.
        newCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget,
                                       CalendarDay date) {
                TimeSnapUtil.devSnapFileDataListGet(indexOfChannel, 0, devUser, devPwd,
                        date.getYear(), date.getMonth());
            }
        });

        CalendarDay dd = CalendarDay.from(year, month, day);
        newCalendarView.setCurrentDate(dd);
        newCalendarView.setSelectedDate(dd);
        newCalendarView.setPagingEnabled(true);
        newCalendarView.addDecorators(new MySelectorDecorator(this));
        // Today is the last day that can be selected.
        newCalendarView.state().edit().setMaximumDate(CalendarDay.from(year, month, day))
                .setCalendarDisplayMode(CalendarMode.MONTHS).commit();

        //获取有图片的日期
        TimeSnapUtil.devSnapFileDataListGet(indexOfChannel, 0, devUser, devPwd, year, month);

        // Starts each setup with an empty list, so replies for page 0 append to nothing left over.
        if (fileList != null) {
            fileList.clear();
        } else {
            fileList = new ArrayList<ImageFile>();
        }
        //下载队列的index
        downLoadIndex = 0;

        //开启等待动画
        String data = "";
        // The wait dialog stays up until the last page has been processed, or until an exception
        // in onHandler dismisses it.
        createDialog(data, true);
        TimeSnapUtil.devSnapFileLisGetByPage(indexOfChannel, 0, devUser, devPwd, year, month, day, mPage, PAGE_SIZE);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // In edit mode the left button leaves it, hiding the check boxes and the delete
            // button; otherwise it closes the screen.
            case R.id.left_btn:
                if (leftCancel) {
                    topBarLayout.setLeftButtonRes(R.drawable.selector_back_icon);
                    topBarLayout.setRightButtonRes(R.drawable.ic_edit_normal);
                    mShowAdapter.showCheckBox(false);
                    mDelete.setVisibility(View.GONE);
                    leftCancel = false;
                    selectAll = false;
                } else {
                    finish();
                }
                break;
            case R.id.right_btn:
                // The first press enters edit mode; later presses toggle select-all and change the
                // button label to the opposite action.
                if (mShowAdapter.getCheckBoxState()) {
                    if (selectAll) {
                        mShowAdapter.selectAll(false);
                        topBarLayout.setRightTextRes(R.string.album_show_select_all);
                    } else {
                        mShowAdapter.selectAll(true);
                        topBarLayout.setRightTextRes(R.string.album_show_select_allnot);
                    }
                    selectAll = !selectAll;
                } else {
                    mDelete.setVisibility(View.VISIBLE);
                    mShowAdapter.showCheckBox(true);
                    topBarLayout.setLeftTextRes(R.string.album_show_right_cancel);
                    topBarLayout.setRightTextRes(R.string.album_show_select_all);
                    leftCancel = true;
                }
                break;

            case R.id.album_capture_delete:
                break;

            case R.id.content_lyt:
                // Shows or hides the calendar panel.
                if (calendarLayout.getVisibility() == View.VISIBLE) {
                    calendarLayout.setVisibility(View.GONE);
                } else {
                    calendarLayout.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.btn_cancel:
                calendarLayout.setVisibility(View.GONE);
                break;
            case R.id.btn_sure:
                // Confirm only acts when the selected day is in dateMapList. onDateSelected has
                // already updated year, month and day, so comparing them with the title tells
                // whether the day has changed.
                boolean isdatenow = isDateHasPicture(newCalendarView.getSelectedDate().getYear(),
                        newCalendarView.getSelectedDate().getMonth(),
                        newCalendarView.getSelectedDate().getDay());
                if (isdatenow) {
                    if (mTopBarView.getTitle().equalsIgnoreCase(String.format("%04d-%02d-%02d", year, month, day))) {
                        MyLog.e(TAG, "date not change no check");
                    } else {

                        createDialog("", true);
                        currentDate = String.format("%04d-%02d-%02d", year,
                                month, day);
                        mTopBarView.setTitle(currentDate);
                        // stopDownload is set before the transfer is cancelled, so a late failure
                        // or timeout event does not chain on into the old list; the pending
                        // timeout is removed for the same reason.
                        stopDownload = true;
                        handler.removeMessages(JVImageDetailActivity.DOWNLOAD_IMAGE_TIMEOUT);
                        if (downloading) {
                            PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
                            downloading = false;
                        }
                        if (fileList != null) {
                            // Runs before clear() because it finds the partly written file through
                            // downLoadIndex in fileList.
                            deleteNotFinishFile();
                            fileList.clear();
                        } else {
                            fileList = new ArrayList<ImageFile>();
                        }
                        downLoadIndex = 0;
                        mPage = 0;
                        // Requests page 0 of the new day; replies rebuild fileList and the adapter
                        // from scratch.
                        TimeSnapUtil.devSnapFileLisGetByPage(indexOfChannel, 0, devUser, devPwd, year, month, day, mPage, PAGE_SIZE);

                    }
                    calendarLayout.setVisibility(View.GONE);
                } else {
                    ToastUtil.show(JVImageListActivity.this, R.string.no_snap_this_date);
                }
                break;
            case R.id.outside_layout:
                calendarLayout.setVisibility(View.GONE);
                break;
            case R.id.changeto_video_mode:
                finish();
                break;
        }
    }

    @Override
    protected void saveSettings() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        showCaptureDetail(view, position);
    }

    @Override
    protected void onPause() {
        MyLog.e(TAG, "snap_file_data_list_download-onPause：：：：：：stopDownload=" + stopDownload + "；"
                + "downLoadIndex=" + downLoadIndex + ";downloading=" + downloading + ";stopDownload=" + stopDownload);
        // Cancels the transfer in progress and its timeout, and stopDownload keeps any event that
        // still arrives from starting the next file. downLoadIndex is kept, so onResume retries
        // the same file.
        if (downloading) {
            MyLog.e(TAG, "snap_file_data_list_download-stopdownload：indexOfChannel=" + indexOfChannel
                    + "；downLoadIndex=" + downLoadIndex);
            PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
            handler.removeMessages(JVImageDetailActivity.DOWNLOAD_IMAGE_TIMEOUT);
        }
        stopDownload = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears stopDownload, removes any partly written file at downLoadIndex and restarts the
        // chain from there. With an empty fileList, downLoadFile reaches its end-of-list branch,
        // which does nothing while the adapter is null.
        stopDownload = false;
        try {
            if (fileList != null) {
                deleteNotFinishFile();
                if (mShowAdapter != null) {
                    mShowAdapter.notifyDataSetChanged();
                }
                downLoadFile(downLoadIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Copies each ImageFile's four values into the static lists, then opens the detail screen. It
     * passes the tapped cell's screen position and size, the tapped index and two folders: one
     * named after today's date, and the shown day's cache folder that the grid's downloads fill.
     * Any exception is only printed, and nothing opens.
     */
    private void showCaptureDetail(View view, int position) {
        try {
            filePathValues = new ArrayList<String>();
            localPathValues = new ArrayList<String>();
            nameValues = new ArrayList<String>();
            showNameValues = new ArrayList<String>();
            for (int i = 0; i < fileList.size(); i++) {
                filePathValues.add(fileList.get(i).getFilePath());
                localPathValues.add(fileList.get(i).getFileLocalPath());
                nameValues.add(fileList.get(i).getFileName());
                showNameValues.add(fileList.get(i).getShowName());
            }
            Intent intent = new Intent(this, JVImageDetailActivity.class);
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            intent.putExtra("locationX", location[0]);
            intent.putExtra("locationY", location[1]);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("devNum", devNum);
            intent.putExtra("currentDate", currentDate);
            intent.putExtra("position", position);
            intent.putExtra("width", view.getWidth());
            intent.putExtra("height", view.getHeight());
            intent.putExtra("isApMode", isApMode);
            int yearTemp = rightNow.get(Calendar.YEAR);
            int monthTemp = rightNow.get(Calendar.MONTH) + 1;//jan is zero,so month start zero+1
            int dayTemp = rightNow.get(Calendar.DAY_OF_MONTH);
            String todayDate = String.format("%04d-%02d-%02d", yearTemp,
                    monthTemp, dayTemp);
            final String downLoadPath = SelfConsts.DOWNLOAD_CAPTURE_PATH + todayDate + File.separator;
            final String downLoadCachePath = SelfConsts.DOWNLOAD_CAPTURE_CACHE_PATH + devNum + File.separator + currentDate + File.separator;
            intent.putExtra("downLoadPath", downLoadPath);
            intent.putExtra("downLoadCachePath", downLoadCachePath);
            intent.putExtra("indexOfChannel", indexOfChannel);

            startActivity(intent);
            overridePendingTransition(0, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void freeMe() {
        // Removes the partly written file of the current download when the screen is freed.
        deleteNotFinishFile();
    }

    /**
     * 子类回调的方法，实际上处于子线程
     *
     * @param what
     * @param arg1
     * @param arg2
     * @param obj  若对象是基本数据类型，会有装箱过程
     */
    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        // Queues the event on the handler, so onHandler receives callbacks one at a time and in
        // arrival order instead of on the calling thread.
        handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
    }

    /**
     * 统一在handler中处理业务
     */
    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        try {
            super.onHandler(what, arg1, arg2, obj);
            switch (what) {
                case JVOctConst.WHAT_CALL_CONNECT_CHANGE://播放错误
                    // Only connection changes on this screen's channel matter. For the listed
                    // codes a toast is shown and every activity except the main one is closed.
                    if (arg1 != indexOfChannel) {
                        break;
                    }
                    if (arg2 == 6 || arg2 == 7 || arg2 == 0x1a || arg2 == 0x32) {
                        if (arg2 == 0x32) {
                            // For 0x32 the text comes from the error title array at index arg2 -
                            // 0x10, which is 0x22 (34).
                            ToastUtil.show(
                                    this,
                                    getResources().getStringArray(
                                            R.array.array_oct_error_title)[arg2 - 0x10]);
                        } else {
                            ToastUtil.show(this,
                                    R.string.abnormal_closed);
                        }
                        ActivityManager.getInstance().popAllActivityExceptMain();
                    }
                    break;
                case JVOctConst.WHAT_CALL_DOWNLOAD://下载进度
                    MyLog.e(TAG, "snap_file_data_list_download-process-res=" + obj.toString());
                    // Progress events record the position and total size; the finish event
                    // compares the two to tell a full download from a short one.
                    downloading = true;
                    try {
                        downFileSize = arg2;
                        downPos = arg1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case JVOctConst.WHAT_OCT_DOWN_STREAM_BACK:
                    MyLog.e(TAG, "snap_file_data_list_download-failed=0xE7：arg2=" + arg2);
                    // Only arg2 48 is handled, in the same way as a failure: the timeout is
                    // removed, the partial file deleted and the next file started unless downloads
                    // are stopped.
                    if (arg2 == 48) {//下载失败
                        handler.removeMessages(JVImageDetailActivity.DOWNLOAD_IMAGE_TIMEOUT);
                        downloading = false;
                        MyLog.e(TAG, "snap_file_data_list_download-failed=0xE7");
                        if (mShowAdapter != null) {
                            mShowAdapter.notifyDataSetChanged();
                        }
                        deleteNotFinishFile();
                        if (!stopDownload) {
                            downLoadFile(++downLoadIndex);
                        }
                    }
                    break;
                case JVImageDetailActivity.DOWNLOAD_IMAGE_TIMEOUT://超时
                    // Arrives 10 seconds after downLoadFile starts a file. The transfer is
                    // cancelled, its partial file removed and the chain moves on, so one stalled
                    // file does not hold up the rest.
                    PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
                    downloading = false;
                    MyLog.e(TAG, "snap_file_data_list_download-failed-TimeOutEvent");
                    if (mShowAdapter != null) {
                        mShowAdapter.notifyDataSetChanged();
                    }
                    deleteNotFinishFile();
                    if (!stopDownload) {
                        downLoadFile(++downLoadIndex);
                    }
                    break;
                case 4085://下载失败
                    // Failure path: clears the timeout and the partial file, then advances past
                    // this file, which keeps no local copy.
                    handler.removeMessages(JVImageDetailActivity.DOWNLOAD_IMAGE_TIMEOUT);
                    MyLog.e(TAG, "snap_file_data_list_download-failed-removeTimeOut=" + obj.toString());
                    downloading = false;
                    MyLog.e(TAG, "snap_file_data_list_download-failed=" + obj.toString());
                    if (mShowAdapter != null) {
                        mShowAdapter.notifyDataSetChanged();
                    }

                    deleteNotFinishFile();
                    if (!stopDownload) {
                        downLoadFile(++downLoadIndex);
                    }
                    break;
                case 4084://下载完成
                    MyLog.e(TAG, "snap_file_data_list_download-over=" + obj.toString());
                    // downPos starts at -1 and downFileSize at 0, so a finish event with no
                    // progress event before it fails this check. When the values match, the file
                    // is kept and the next one starts; otherwise message 35 is sent and the
                    // timeout stays pending.
                    if (downFileSize == downPos) {
                        handler.removeMessages(JVImageDetailActivity.DOWNLOAD_IMAGE_TIMEOUT);
                        MyLog.e(TAG, "snap_file_data_list_download-success-removeTimeOut=" + obj.toString());
                        downloading = false;
                        MyLog.e(TAG, "snap_file_data_list_download-success=" + obj.toString() + ";stopDownload=" + stopDownload);
                        if (mShowAdapter != null) {
                            mShowAdapter.notifyDataSetChanged();
                        }
                        if (!stopDownload) {
                            downLoadFile(++downLoadIndex);
                        }
                    } else {
                        handler.sendEmptyMessage(35);
                    }
                    break;
                case JVOctConst.WHAT_CALL_OCT_CONFIG://设备返回的JSON数据
                    if (obj != null) {
                        JSONObject resultObject = JSONObject.parseObject(obj.toString());
                        // Reply listing one month's snapshot days. Each new day is added to
                        // dateMapList and to dates, then a fresh selector decorator and a dot
                        // decorator over all days collected so far are added.
                        if (resultObject.getString("method").equals("snap_file_data_list_get")) {
                            MyLog.e(TAG, "snap_file_data_list_get-res=" + resultObject.toString());
                            JSONObject result = resultObject.getJSONObject("result");
                            JSONArray dataList = result.getJSONArray("data_list");
                            if (dataList != null && dataList.size() > 0) {
                                int size = dataList.size();
                                for (int j = 0; j < size; j++) {
                                    JSONObject jsonObject1 = (JSONObject) dataList.get(j);
                                    int yearTemp = jsonObject1.getInteger("year");
                                    int monthTemp = jsonObject1.getInteger("month");
                                    int dayTemp = jsonObject1.getInteger("day");
                                    HashMap<String, Integer> imeMap = new HashMap<String, Integer>();
                                    imeMap.put("year", yearTemp);
                                    imeMap.put("month", monthTemp);
                                    imeMap.put("day", dayTemp);
                                    if (!dateMapList.contains(imeMap)) {
                                        dateMapList.add(imeMap);
                                        CalendarDay day = CalendarDay.from(yearTemp, monthTemp, dayTemp);
                                        dates.add(day);
                                        MyLog.e(TAG, "yearTemp=" + yearTemp + ";monthTemp=" + monthTemp + ";dayTemp=" + dayTemp);
                                    }
                                }
                                // EventDecorator copies dates, so each reply adds a decorator
                                // holding the set as it stands at that moment.
                                newCalendarView.addDecorators(
                                        new MySelectorDecorator(this),
                                        new EventDecorator(getResources().getColor(R.color.main1), dates)
                                );
                            }
                        } else if (resultObject.getString("method").equals("snap_file_list_get")) {
                            // Page reply for the chosen day: each entry becomes an ImageFile
                            // appended to fileList, with its local path inside the day's cache
                            // folder.
                            MyLog.e(TAG, "snap_file_list_get-res=" + resultObject.toString());
                            JSONObject result = resultObject.getJSONObject("result");
                            JSONArray snapList = result.getJSONArray("snap_list");
                            if (snapList != null && snapList.size() > 0) {
                                final String downLoadCachePath = SelfConsts.DOWNLOAD_CAPTURE_CACHE_PATH + devNum + File.separator + currentDate + File.separator;
                                File tempFile = new File(downLoadCachePath);
                                // The .nomedia file marks a folder this code has set up. A folder
                                // without it is wiped first, while later pages of the same day
                                // find the marker and keep what is there.
                                if (tempFile.exists() && tempFile.isDirectory()) {//如果文件夹存在，没有.nomedia文件就清除文件夹
                                    boolean canDelete = true;
                                    File[] files = tempFile.listFiles();
                                    int len = files.length;
                                    for (int j = 0; j < len; j++) {
                                        if (files[j].getName().equals(".nomedia")) {
                                            canDelete = false;
                                        }
                                    }
                                    if (canDelete) {
                                        deleteDir(downLoadCachePath);
                                    }
                                }


                                // Creates the folder and the marker file; createNewFile leaves an
                                // existing marker alone.
                                FileUtil.createDir(downLoadCachePath);
                                File fileFinal = new File(downLoadCachePath + ".nomedia");
                                fileFinal.createNewFile();
                                int size = snapList.size();
                                for (int j = 0; j < size; j++) {
                                    JSONObject jsonObject1 = (JSONObject) snapList.get(j);
                                    String fileName = jsonObject1.getString("name");
                                    String path = jsonObject1.getString("path");
                                    int snap_type = jsonObject1.getInteger("snap_type");
                                    int file_size = jsonObject1.getInteger("file_size");
                                    // time is a nested object read as a string and parsed again.
                                    // It gives the full timestamp and the HH:mm:ss label shown for
                                    // each image.
                                    JSONObject timeJsonObject = JSONObject.parseObject(jsonObject1.getString("time"));
                                    String fileTime = String.format("%04d-%02d-%02d %02d:%02d:%02d",
                                            timeJsonObject.getInteger("year"), timeJsonObject.getInteger("month"), timeJsonObject.getInteger("day"),
                                            timeJsonObject.getInteger("hour"), timeJsonObject.getInteger("min"), timeJsonObject.getInteger("sec")
                                    );
                                    String showName = String.format("%02d:%02d:%02d", timeJsonObject.getInteger("hour"),
                                            timeJsonObject.getInteger("min"), timeJsonObject.getInteger("sec"));
                                    ImageFile imageFile = new ImageFile();
                                    imageFile.setShowName(showName);
                                    imageFile.setFileName(fileName);
                                    imageFile.setFilePath(path);
                                    imageFile.setFileType(snap_type);
                                    imageFile.setFileSize(file_size);
                                    imageFile.setFileTime(fileTime);
                                    // localPathInDir throws for a name that leads out of the
                                    // folder, which ends handling of this reply through the catch
                                    // below.
                                    imageFile.setFileLocalPath(localPathInDir(downLoadCachePath, fileName));
                                    fileList.add(imageFile);
                                }
                                MyLog.e(TAG, "snap_file_data_list_download-start,fileList=" + fileList.size());

                            }

                            if (result.containsKey("total_cnt")) {
                                mTotalCount = result.getInteger("total_cnt");
                            }

                            // Keeps requesting pages while fewer items are held than the device
                            // reported. Once the count is reached, the grid is built over
                            // fileList, downloads start from index 0 and the empty view and dialog
                            // are updated. An empty snap_list with a total_cnt of 0 ends here at
                            // once and shows the no-file layout.
                            if (fileList.size() < mTotalCount) {
                                ++mPage;
                                TimeSnapUtil.devSnapFileLisGetByPage(indexOfChannel, 0, devUser, devPwd, year, month, day, mPage, PAGE_SIZE);
                            } else {
                                mShowAdapter = new JVShowCaptureAdapter(this, fileList, indexOfChannel, devNum);
                                mGridView.setAdapter(mShowAdapter);

                                if (mShowAdapter != null) {
                                    mShowAdapter.notifyDataSetChanged();
                                }

                                if (fileList != null && fileList.size() > 0) {
                                    downLoadIndex = 0;
                                    stopDownload = false;
                                    downLoadFile(0);
                                }

                                if (fileList == null || fileList.size() == 0) {
                                    noFileLayout.setVisibility(View.VISIBLE);
                                } else {
                                    noFileLayout.setVisibility(View.GONE);
                                }

                                dismissDialog();
                            }

                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Any exception, such as a file name rejected by localPathInDir or a reply missing an
            // expected field, closes the wait dialog and shows the load-failed toast.
            dismissDialog();
            ToastUtil.show(this, R.string.video_load_failed);
            e.printStackTrace();
        }
    }

    /**
     * Joins dirPath and fileName after checking, through canonical paths, that the result lies
     * strictly inside the folder; dirPath is expected to end with a separator. A name such as
     * ../a.jpg resolves outside it, and "." resolves to the folder itself, so both throw
     * IOException. The plain joined path is returned, not the canonical one.
     */
    private static String localPathInDir(String dirPath, String fileName) throws IOException {
        String dir = new File(dirPath).getCanonicalPath();
        String file = new File(dirPath + fileName).getCanonicalPath();
        if (!file.startsWith(dir + File.separator)) {
            throw new IOException("invalid file name: " + fileName);
        }
        return dirPath + fileName;
    }

    /**
     * Set when a transfer starts or reports progress, and cleared on finish, failure, timeout or a
     * day change; the day change uses it to decide whether to cancel, and onPause does the same
     * but leaves it set.
     */
    private boolean downloading = false;
    /**
     * Position in fileList of the file being downloaded, or next to download; it may reach
     * fileList.size(), which ends the chain.
     */
    private int downLoadIndex = 0;
    /**
     * Last size and position reported by a progress event; reset to 0 and -1 before each transfer.
     */
    private int downFileSize = 0;
    private int downPos = -1;

    /**
     * Deletes the local file at downLoadIndex if it exists, so a cancelled or failed transfer
     * leaves no partial image that downLoadFile would later skip as finished. An index outside
     * fileList, such as one past the last file, does nothing. It expects fileList to exist.
     */
    public void deleteNotFinishFile() {
        if (downLoadIndex < 0 || downLoadIndex >= fileList.size()) {
            return;
        }

        File localFile = new File(fileList.get(downLoadIndex).getFileLocalPath());
        if (localFile.exists()) {
            localFile.delete();
            MyLog.e(TAG, "snap_file_data_list_download_deleteNotFinishFile：：：：：：deletedowloading file index=" + downLoadIndex
                    + "；localFile=" + fileList.get(downLoadIndex).getFileLocalPath());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Starts the download of the first file, from index onwards, that has no local copy. With
     * three files where the first two exist, downLoadFile(0) moves to 1, then to 2, and starts
     * file 2. Each call starts at most one transfer; the event handlers make the next call.
     */
    public void downLoadFile(int index) {
        MyLog.e(TAG, "snap_file_data_list_download-downLoadFile：：：：：：index=" + index);
        if (index < fileList.size()) {
            File tempFile = new File(fileList.get(index).getFileLocalPath());
            if (tempFile.exists()) {
                mShowAdapter.setCurrentDownIndex(-1);
                // Skipping raises downLoadIndex rather than index. Callers pass downLoadIndex
                // itself, or 0 after resetting it, and this step relies on that.
                downLoadIndex = downLoadIndex + 1;
                MyLog.e(TAG, "snap_file_data_list_download-downLoadFile：：：：：：index=" + index + "；has download downLoadIndex++= " + downLoadIndex);
                downLoadFile(downLoadIndex);
            } else {
                // An item with no remote path returns without starting anything or advancing, so
                // the chain stops at that item.
                if (fileList.get(index).getFilePath() == null || "".equalsIgnoreCase(fileList.get(index).getFilePath())) {
                    return;
                }
                String filePath = fileList.get(index).getFilePath();
                String fileLoadPath = fileList.get(index).getFileLocalPath();
                MyLog.e(TAG, "snap_file_data_list_download-downLoadFile：：：：：：index=" + index + "；not download start download ；fileLoadPath=" + fileLoadPath);
                //设置第一个超时，第二个下载
                handler.sendEmptyMessageDelayed(JVImageDetailActivity.DOWNLOAD_IMAGE_TIMEOUT, 10 * 1000);
                mShowAdapter.setCurrentDownIndex(index);
                MyLog.e(TAG, "snap_file_data_list_start_download-addTimeOut");
                downloading = true;
                // Resets the progress values so the finish check cannot match values left over
                // from the previous file.
                downFileSize = 0;
                downPos = -1;
                PlayBackUtil.startDownloadFile(indexOfChannel, filePath, fileLoadPath, 3);
                MyLog.e(TAG, "snap_file_data_list_download-startdownload：index=" + index + ";fileLoadPath=" + fileLoadPath + "；filePath=" + filePath);
                return;
            }
        } else {
            // Past the end of the list the adapter's download highlight is cleared.
            if (mShowAdapter != null) {
                mShowAdapter.setCurrentDownIndex(-1);
                mShowAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    /**
     * Scans dateMapList for an exact match on year, month and day; it returns false until a month
     * reply has arrived. The month must follow the same numbering as the device's data_list.
     */
    public boolean isDateHasPicture(int year, int month, int day) {
        if (dateMapList != null && dateMapList.size() > 0) {
            for (int i = 0; i < dateMapList.size(); i++) {
                HashMap<String, Integer> imeMap = dateMapList.get(i);
                if (year == imeMap.get("year")) {
                    if (month == imeMap.get("month")) {
                        if (day == imeMap.get("day")) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * 删除一个文件夹下的所有文件夹和文件
     *
     * @param dir dir 将要删除的文件目录
     */
    public static void deleteDir(String dir) {
        // Wrapper that deletes the folder at the given path together with everything in it.
        File f = new File(dir);
        deleteDirWithFile(f);
    }

    public static void deleteDirWithFile(File dir) {
        // Deletes files, then recurses into subfolders, then removes the folder itself. A null,
        // missing or non-folder argument is ignored, and delete results are not checked.
        if (dir == null || !dir.exists() || !dir.isDirectory())
            return;
        for (File file : dir.listFiles()) {
            if (file.isFile())
                file.delete(); // 删除所有文件
            else if (file.isDirectory())
                deleteDirWithFile(file); // 递规的方式删除文件夹
        }
        dir.delete();// 删除目录本身
    }

    /**
     * Applies the selector drawable to every day, since shouldDecorate always returns true.
     */
    public class MySelectorDecorator implements DayViewDecorator {

        private final Drawable drawable;

        public MySelectorDecorator(Activity context) {
            drawable = context.getResources().getDrawable(R.drawable.calendar_date_selector);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return true;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setSelectionDrawable(drawable);
        }
    }

    /**
     * Decorate several days with a dot
     */
    public class EventDecorator implements DayViewDecorator {

        private int color;
        private HashSet<CalendarDay> dates;

        /**
         * Copies the given days, so days added to the activity's set later need a new decorator.
         * Each day in the copy gets a dot of radius 7 in the given color.
         */
        public EventDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            this.dates = new HashSet<CalendarDay>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return dates.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.addSpan(new DotSpan(7, color));
        }
    }

}
