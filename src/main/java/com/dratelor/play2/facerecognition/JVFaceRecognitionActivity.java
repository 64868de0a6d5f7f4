/*
 * Shows the face-detection records of one device for a chosen day, filtered by channel,
 * similarity, an end time and duplicate removal, and downloads each record's face picture into a
 * per-device cache folder. Setup opens a device connection on a worker thread; once it succeeds,
 * the month's record dates and the first page of today's list are requested. Every device reply
 * comes back through onHandler: list replies fill a paged grid, date replies put dots on a
 * calendar, and detail replies are decoded and written as JPEG files. A download thread sends one
 * detail request per visible uncached item, and two shared counters cap how many requests may be
 * unanswered at once. Any change of filter, date or time goes through checkFaceRcgByDate, which
 * clears the list and starts again at page 0.
 */
package com.dratelor.play2.facerecognition;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;
import com.draneto.CloudSee.play2.R;
import com.dratelor.ConnectUtil;
import com.dratelor.NightModeUtil;
import com.dratelor.base.utils.DateUtils;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.AiUtil;
import com.dratelor.encode.FunctionUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.Channel;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.modularization.AppBridgeUtil;
import com.dratelor.play2.tools.Base64Utils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.format.DateFormatTitleFormatter;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;
import com.wheel.OnWheelChangedListener;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.threeten.bp.ZoneOffset;
import org.threeten.bp.format.DateTimeFormatter;

public class JVFaceRecognitionActivity extends BaseFaceActivity {
    private static final String TAG = "JVFaceRecognitionActivity";

    private ImageView dateIV, statisticIV;
    private TextView removeSameTV, titleDateTV;
    private RelativeLayout calendarLayout;
    private LinearLayout outSideLayout;
    private MaterialCalendarView newCalendarView;
    private Button calendarCancelBtn, calendarSureBtn;

    /**
     * year, month and day hold the committed search date (month is 1-based); the select* trio
     * holds the calendar's pending choice until the sure button copies it over.
     */
    private int year, month, day, selectYear, selectMonth, selectDay;
    /**
     * Set from the device's channel list while the filter popup is built.
     */
    private int channelCount = 0;
    /**
     * Channel sent with each list query: -1 means all channels, otherwise the zero-based channel,
     * one less than the number shown in the popup.
     */
    private int searchChannel = -1;
    /**
     * Default minimum similarity; it is highlighted in the popup only if the same text appears in
     * the similarity string array.
     */
    private int searchSimilarity = 75;
    /**
     * When true, list queries ask for duplicate removal, and tapping a tile opens the search
     * screen instead of the detail dialog.
     */
    private boolean searchBRemoveDup = false;
    /**
     * Query window, filled by checkFaceRcgByDate and reused unchanged by each load-more page.
     */
    private String searchStartTime = "";
    private String searchEndTime = "";
    /**
     * Record total reported by the last list reply; load-more stops once the local list holds this
     * many records.
     */
    private int faceTotalCount = 0;
    private Calendar rightNow = Calendar.getInstance();
    /**
     * Days known to have records, one year/month/day map per day; HashMap equality is used to skip
     * days already added.
     */
    private ArrayList<HashMap<String, Integer>> dateMapList = new ArrayList<>();
    /**
     * The same days as CalendarDay values, handed to EventDecorator to draw dots.
     */
    HashSet<CalendarDay> dates = new HashSet<>();

    private RecyclerView channelRecyclerView, similarityRecyclerView;
    BaseQuickAdapter mSimilarityAdapter, mChannelAdapter;
    /**
     * Channel and similarity picked in the popup but not yet applied; cancel copies the search
     * values back, sure copies these into the search values.
     */
    private int channelTemp, similarityTemp;

    /**
     * Visible range of the grid, saved when scrolling changes state and used by loadThisPageImage.
     */
    int lastItemPosition = 0;
    int firstItemPosition = 0;

    /**
     * First year of the year wheel; with END_YEAR the wheel holds END_YEAR - 1989 entries, for
     * example 111 entries for 1990 to 2100.
     */
    public static final int START_YEAR = 1990;
    public static int END_YEAR = 2100;

    public WheelView yearWheel;
    public WheelView monthWheel;
    public WheelView dayWheel;
    public WheelView hourWheel;
    public WheelView minuteWheel;
    public WheelView secondWheel;

    public String[] yearContent = null;
    public String[] monthContent = null;
    public String[] dayContent = null;
    public String[] hourContent = null;
    public String[] minuteContent = null;
    public String[] secondContent = null;

    /**
     * Months with 31 days, as unpadded strings because lookups use String.valueOf of the month
     * number.
     */
    public String[] bigMonthArray = new String[]{"1", "3", "5", "7", "8",
            "10", "12"};
    public List<String> bigMonthList = Arrays.asList(bigMonthArray);
    /**
     * Months with 30 days; a month in neither list is February, whose length comes from the
     * leap-year rule.
     */
    public String[] littleMonthArray = new String[]{"4", "6", "9", "11"};
    public List<String> littleMonthList = Arrays.asList(littleMonthArray);

    // 系统时间
    private int mYear, mMonth, mDay, mHour, mMinute;
    /**
     * Makes showAsDropDown do its show, dismiss and show again only the first time on API 24 and
     * later.
     */
    private boolean isPopShowFirst = true;

    // 弹出的提示框
    private CustomDialog timerSelectorDialog = null;//dateTimerPickerDialog

    /**
     * Seconds part of the end time; set by initTimerContent and by the time dialog, and used to
     * place the second wheel.
     */
    private int mSecond;

    public static final int FACE_LIST_GET_REQUEST = 0x1001;                                                           //只获取搜索列表后10s后获取预览图
    /**
     * Sent after a list request to end the load-more spinner if no reply came; the list reply
     * removes it while it is still pending.
     */
    private static final int FACE_LIST_GET_REQUEST_10_TIMEOUT = 0x1002;

    @Override
    protected void initSettings() {
        // The base setup runs first; faceCachePath, connectIndex and the handler used below come
        // from BaseFaceActivity.
        super.initSettings();
        deviceIndex = getIntent().getIntExtra("deviceIndex", 0);
        // deviceIndex is used without a range check, so the caller must pass an index that exists
        // in the shared device list.
        deviceList = (ArrayList) AppBridgeUtil.getDeviceList(this);
        currentDevice = deviceList.get(deviceIndex);
        MyLog.e(TAG,"channelList4-size="+currentDevice.getChannelList().size()+"；currentDevice="+currentDevice.getFullNo());
        // Calendar.MONTH is zero-based, hence the +1; these three values become the first
        // committed search date.
        year = rightNow.get(Calendar.YEAR);
        month = rightNow.get(Calendar.MONTH) + 1;
        day = rightNow.get(Calendar.DAY_OF_MONTH);
        if (currentDevice != null) {
            // Each device gets its own subfolder named by its full number, so pictures from
            // different devices with the same faceDetID never collide.
            faceCachePath = faceCachePath + currentDevice.getFullNo() + File.separator;
            File faceCacheFile = new File(faceCachePath);
            if(!faceCacheFile.exists()){
                // mkdir creates only the last level, so it succeeds only when the parent cache
                // folder already exists.
                faceCacheFile.mkdir();
            }
            devUser = currentDevice.getUser();
            devPwd = currentDevice.getPwd();
            createDialog(R.string.connecting1, false);
            // connecting and connected decide in backMethod whether the connection must be closed
            // before the screen finishes.
            connecting = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The connect call blocks, so it runs on a new thread, and both outcomes
                    // switch back to the UI thread before touching dialogs or views.
                    int connectResult = ConnectUtil.octConnectOnly(connectIndex, 1,
                            currentDevice.getFullNo(), currentDevice.getUser(), currentDevice.getPwd(),
                            currentDevice.getIp(), currentDevice.getPort(), currentDevice.getLinkMode());
                    MyLog.e("JVFaceRecognitionActivity", "connectResult=" + connectResult);
                    // A positive return is treated as success; zero or less as failure.
                    if (connectResult > 0) {
                        connecting = false;
                        connected = true;
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                dismissDialog();
                                createDialog(R.string.connect_ok, true);
                                // Asks for the days of the current month that have records (the
                                // reply dots the calendar), then loads the first page for today.
                                AiUtil.faceRcgHistoryDate(connectIndex, String.format("%04d-%02d", year, month), devUser, devPwd);
                                checkFaceRcgByDate(String.format("%04d-%02d-%02d", year, month, day));
                            }

                        });
                    } else {
                        connecting = false;
                        connected = false;
                        runOnUiThread(new Runnable() {
                            public void run() {
                                dismissDialog();
                                // 25：鉴权失败
                                if (connectResult == 25) {
                                    ToastUtil.show(JVFaceRecognitionActivity.this, R.string.connfailed_auth);
                                } else {
                                    // The error titles are for the reported codes 16 and up; a
                                    // failed call returns 0 or less, which has no title.
                                    ToastUtil.show(JVFaceRecognitionActivity.this, R.string.connect_failed1);
                                }
                                // With the calendar hidden this disconnects and finishes, so the
                                // user is sent back after a failed connection.
                                backMethod();
                            }
                        });
                    }
                }
            }).start();
            // The filter popup is built once here, after currentDevice is known, because its
            // channel list is read from that device.
            buildPopupWindow();
        }
        // Fills the time-wheel arrays so the time dialog can open later.
        initTimerContent();
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_facerecognition);
        topBarLayout = getTopBarView();
        // The right-hand icon opens the face list screen, and the pulldown icon on the title area
        // opens the filter popup (see onClick).
        topBarLayout.setTopBar(R.drawable.selector_back_icon,
                R.drawable.ic_face_list, R.string.face_recognition, this);
        topBarLayout.showPulldownIcon(View.VISIBLE);
        dateIV = (ImageView) findViewById(R.id.date_imageview);
        statisticIV = (ImageView) findViewById(R.id.statistics_imageview);
        removeSameTV = (TextView) findViewById(R.id.remove_same_button);
        // Duplicate removal starts off, and these three lines match the "off" look set in the
        // remove_same_button click.
        removeSameTV.setText(R.string.face_remove_no);
        removeSameTV.setTextColor(getResources().getColor(R.color.main2));
        removeSameTV.setBackgroundResource(R.drawable.bg_face_search_all);
        titleDateTV = (TextView) findViewById(R.id.title_button);
        // The title shows the query end time as HH:mm:ss; checkFaceRcgByDate reads this text back
        // to build searchEndTime, so it starts as the current time.
        titleDateTV.setText(DateUtils.getCurrentDate("HH:mm:ss"));
        titleDateTV.setOnClickListener(this);
        dateIV.setOnClickListener(this);
        statisticIV.setOnClickListener(this);
        removeSameTV.setOnClickListener(this);
        calendarLayout = (RelativeLayout) findViewById(R.id.calendar_layout);
        outSideLayout = (LinearLayout) findViewById(R.id.outside_layout);
        outSideLayout.setOnClickListener(this);
        // The calendar panel starts hidden and is shown by the date icon.
        calendarLayout.setVisibility(View.GONE);
        newCalendarView = (MaterialCalendarView) findViewById(R.id.remote_calendar);
        calendarCancelBtn = (Button) findViewById(R.id.btn_cancel);
        calendarSureBtn = (Button) findViewById(R.id.btn_sure);
        calendarCancelBtn.setOnClickListener(this);
        calendarSureBtn.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.face_recycler_view);
        // Four tiles per row; GridLayoutManager extends LinearLayoutManager, which the scroll
        // listener relies on to read visible positions.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new BaseQuickAdapter<FaceDetBean, BaseViewHolder>(R.layout.face_recognition_item) {
            @Override
            protected void convert(BaseViewHolder helper, FaceDetBean item) {
                try {
                    // Each tile first shows the default face icon with memory caching off, then a
                    // picture from the cache folder replaces it if one has already been saved.
                    Glide.with(JVFaceRecognitionActivity.this).load(R.drawable.ic_face_list_default).apply(new RequestOptions().placeholder
                            (R.drawable.ic_album_default).fallback(R.drawable.ic_face_list_default).error(R.drawable.ic_face_list_default)
                            .skipMemoryCache(true)).into((ImageView) helper.getView(R.id.face_imageview));
                    MyLog.e(TAG, "item--selected="+item.isSelected());
                    // Only the tile whose bean is flagged selected gets the highlight background;
                    // every other tile is reset because views are recycled.
                    if(item.isSelected()){
                        helper.setBackgroundRes(R.id.face_imageview,R.color.main2);
                    }else{
                        helper.setBackgroundRes(R.id.face_imageview,R.color.transparent);
                    }
                    // Takes characters 11 to 18; for a time laid out as yyyy-MM-dd HH:mm:ss that
                    // is the clock part, and a shorter string throws into the catch below.
                    helper.setText(R.id.face_textview,item.getFaceDetTime().substring(11,19));
                    // The cache file name is the record's faceDetID plus .jpg, the same name the
                    // detail reply handler writes to.
                    File faceItemFile = new File(faceCachePath + item.getFaceDetID() + ".jpg");
                    if (faceItemFile.exists()) {
                        MyLog.e(TAG, "DownLoadPicThread1-refresh-index=" +  item.getIndex()+";path="+faceItemFile.getAbsolutePath());
                        MyLog.e(TAG, "4444444455-name=" + item.getFaceRcgName() + ";path=" + faceItemFile.getAbsolutePath());
                        Glide.with(JVFaceRecognitionActivity.this).load(faceItemFile).apply(new RequestOptions().placeholder(R.drawable.ic_album_default).fallback(R.drawable.ic_album_default).
                                error(R.drawable.ic_album_default).skipMemoryCache(true)).into((ImageView) helper.getView(R.id.face_imageview));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener(){

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the highlight of the previously tapped tile; the range check covers the
                // first tap and a list shortened by a new query.
                if(faceDetBeanIndex>=0&&faceDetBeanIndex<faceDetBeanArrayList.size()){
                    faceDetBeanArrayList.get(faceDetBeanIndex).setSelected(false);
                }
                FaceDetBean faceDetBean = faceDetBeanArrayList.get(position);
                // With duplicate removal on, a tap opens a similarity search for this face,
                // passing the connection, credentials and cache path so that screen reuses the
                // same connection.
                if(searchBRemoveDup){
                    Intent intent = new Intent();
                    intent.setClass(JVFaceRecognitionActivity.this, JVFaceSearchActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("connectIndex",connectIndex);
                    intent.putExtra("faceDetID",faceDetBean.getFaceDetID());
                    intent.putExtra("faceDetTime",faceDetBean.getFaceDetTime());
                    intent.putExtra("faceCachePath",faceCachePath);
                    intent.putExtra("similarity",searchSimilarity);
                    MyLog.e(TAG, "JVFaceRecognitionActivity-go-initSetting;user="+devUser);
                    intent.putExtra("devUser",devUser);
                    intent.putExtra("devPwd",devPwd);
                    intent.putExtra("channelId",faceDetBean.getChannelId());
                    startActivity(intent);
                }else {
                    // Otherwise the detail dialog opens at once, and if the picture is not cached
                    // yet a detail request is sent; its reply fills the dialog if this item is
                    // still the selected one.
                    showFaceDetectDetailDialog(faceDetBeanArrayList, faceDetBean, true);
                    File faceItemFile = new File(faceCachePath + faceDetBean.getFaceDetID() + ".jpg");
                    if (!faceItemFile.exists()) {
                        AiUtil.getFaceDetectHistory(connectIndex, faceDetBean.getChannelId(), faceDetBean.getFaceDetID(), faceDetBean.getFaceDetTime(), devUser, devPwd);
                    }
                }
                faceDetBean.setSelected(true);
                // faceDetBeanIndex is compared with a bean's index when a detail reply arrives, to
                // decide whether the open dialog should show the new picture.
                faceDetBeanIndex = position;
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        // Shown in place of the grid when the adapter has no data.
        View noDataView = LayoutInflater.from(this).inflate(R.layout.item_album_nofile, null);

        ((ImageView) noDataView.findViewById(R.id.album_nofile)).setImageResource(R.drawable.icon_face_recognition_empty);
        TextView noDataTV = (TextView) noDataView.findViewById(R.id.album_nofile_info);
        noDataTV.setVisibility(View.VISIBLE);
        noDataTV.setText(R.string.face_no);
        mAdapter.setEmptyView(noDataView);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Stops paging once the local list holds as many records as the device reported.
                if (faceDetBeanArrayList != null && faceDetBeanArrayList.size() >= faceTotalCount) {
                    mAdapter.loadMoreEnd();
                    return;
                }
                // The page number is increased before the request; a failed reply decreases it
                // again so the same page is retried.
                currentPageNum++;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        int responseCode = AiUtil.getFaceDetectHistoryList(connectIndex, searchChannel, searchBRemoveDup, searchSimilarity,
                                searchStartTime, searchEndTime, currentPageNum, pageSize, devUser, devPwd);
                        // The request's return code goes to the handler as arg1, where it decides
                        // how long to wait before ending the spinner.
                        handler.sendMessage(handler.obtainMessage(FACE_LIST_GET_REQUEST, responseCode, 0, null));
                    }
                }).start();
            }
        }, mRecyclerView);
        mAdapter.setEnableLoadMore(true);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                        // Visible positions are stored on every state change, but
                        // loadThisPageImage only fetches pictures when the new state is idle.
                        lastItemPosition = linearManager.findLastVisibleItemPosition();
                        firstItemPosition = linearManager.findFirstVisibleItemPosition();
                        MyLog.e(TAG, "onScrollStateChanged-firstItemPosition=" + firstItemPosition + ";lastItemPosition=" + lastItemPosition + ";newState=" + newState);
                        loadThisPageImage(newState);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Styles the calendar for night mode using the screen width.
        NightModeUtil.configCalendarViewAdapterNightMode(this, newCalendarView, mScreenWidth);
        newCalendarView.setOnDateChangedListener(new OnDateSelectedListener() {

            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                // Only days known to have records can be picked; any other tap puts the selection
                // back on the pending date.
                if (isDateHasVideo(date.getYear(), date.getMonth(), date.getDay())) {
                    selectYear = date.getYear();
                    selectMonth = date.getMonth();
                    selectDay = date.getDay();
                } else {
                    // This local hides the selectDay field, so the field is reached through
                    // JVFaceRecognitionActivity.this.
                    CalendarDay selectDay = CalendarDay.from(selectYear, selectMonth, JVFaceRecognitionActivity.this.selectDay);
                    newCalendarView.setSelectedDate(selectDay);
                }
            }
        });
        newCalendarView.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                // Each month paged to triggers a new dates request; the reply adds that month's
                // days to the dots without removing earlier ones.
                AiUtil.faceRcgHistoryDate(connectIndex, String.format("%04d-%02d", date.getYear(), date.getMonth()), devUser, devPwd);
            }
        });
        newCalendarView.setTitleFormatter(new DateFormatTitleFormatter(DateTimeFormatter.ofPattern("yyyy-MM")));
        CalendarDay date = CalendarDay.from(year, month, day);
        newCalendarView.setCurrentDate(date);
        newCalendarView.setSelectedDate(date);
        newCalendarView.setPagingEnabled(true);
        newCalendarView.addDecorators(
                new MySelectorDecorator(this)
        );
        // Today is the latest day the calendar allows, so later months cannot be paged to.
        newCalendarView.state().edit()
                .setMaximumDate(CalendarDay.from(year, month, day))
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();

        // Puts the pending calendar choice on the committed date.
        resetDateSelect();
    }

    /**
     * The single running picture download thread, or null; startDownloadThread replaces it and
     * stopDownloadThread clears it.
     */
    public DownLoadPicThread downLoadPicThread;
    public void loadThisPageImage(int newState) {
        MyLog.e(TAG, "onScrollStateChanged-firstItemPosition=" + firstItemPosition + ";lastItemPosition=" + lastItemPosition + ";newState=" + newState);
        // Runs only when scrolling has stopped and there are records; the loop clips the visible
        // range to the list, e.g. first 4, last 11 and size 10 give items 4 to 9.
        if (newState == RecyclerView.SCROLL_STATE_IDLE && faceDetBeanArrayList != null && faceDetBeanArrayList.size() > 0) {
            int size = faceDetBeanArrayList.size();
            ArrayList<FaceDetBean> turnPageArrayList = new ArrayList<>();
            for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                if(i<size){
                    turnPageArrayList.add(faceDetBeanArrayList.get(i));
                }
            }
            // An empty range starts no thread.
            if(turnPageArrayList.size()>0)
            startDownloadThread(turnPageArrayList);
        }
    }

    @Override
    public void onHandler(int what, final int arg1, int arg2, Object object) {
        super.onHandler(what, arg1, arg2, object);
        switch (what) {
            // One message type carries several device replies, told apart by the method name
            // inside the JSON.
            case JVOctConst.WHAT_CALL_OCT_CONFIG: {//获取人脸搜索记录列表
                try {
                    DevSetCallBack cb = JSON.parseObject(object.toString(),
                            DevSetCallBack.class);
                    String method = cb.getMethod();
                    if (method.equals("ivp_facercg_get_face_det_history_list")) {
                        MyLog.e(TAG, "ivp_facercg_get_face_det_history_list=" + object.toString());
                        dismissDialog();
                        // A list reply arrived, so the pending fallback that would end the spinner
                        // is no longer needed.
                        handler.removeMessages(FACE_LIST_GET_REQUEST_10_TIMEOUT);
                        String err = cb.getError().getErrorcode();
                        // An error code of 0 means success; a code that is not a number throws
                        // into the catch and the reply is dropped.
                        if (Integer.parseInt(err) == 0) {
                            String res = JSON.parseObject(object.toString()).getString("result");
                            JSONObject result = JSON.parseObject(res);
                            ArrayList<FaceDetBean> list = new ArrayList<>();
                            faceTotalCount = result.getInteger("faceDetCount");
                            if (faceTotalCount > 0) {
                                String listStr = result.getString("faceDetList");
                                //***********************************json格式数据重解析***********************************************
                                JSONArray jsArr = JSONArray.parseArray(listStr);
                                if (null != jsArr && 0 != jsArr.size()) {
                                    // Each new record's index continues from the current list
                                    // size, so it equals its position in the grid, e.g. with 20
                                    // records loaded the third new one gets index 22.
                                    int index = faceDetBeanArrayList == null ? 0 : faceDetBeanArrayList.size();
                                    for (int i = 0; i < jsArr.size(); i++) {
                                        JSONObject ob = (JSONObject) jsArr.get(i);
                                        int channelId = ob.getInteger("channelid");
                                        int faceDetID = ob.getInteger("faceDetID");
                                        String faceDetTime = ob.getString("faceDetTime");
                                        boolean bFaceVector = ob.getBoolean("bFaceVector");
                                        boolean bFaceRcg = ob.getBoolean("bFaceRcg");
                                        String faceID = ob.getString("faceID");
                                        String faceRcgName = ob.getString("faceRcgName");
                                        String faceLevel = ob.getString("faceLevel");
                                        int similarity = ob.getInteger("similarity");
                                        int gender = ob.getInteger("gender");
                                        int age = ob.getInteger("age");

                                        FaceDetBean bean = new FaceDetBean();
                                        bean.setChannelId(channelId);
                                        bean.setFaceDetID(faceDetID);
                                        bean.setFaceDetTime(faceDetTime);
                                        bean.setbFaceVector(bFaceVector);
                                        bean.setbFaceRcg(bFaceRcg);
                                        bean.setFaceID(faceID);
                                        bean.setFaceRcgName(faceRcgName);
                                        bean.setFaceLevel(faceLevel);
                                        bean.setSimilarity(similarity);
                                        bean.setGender(gender);
                                        bean.setAge(age);
                                        bean.setIndex(index + i);
                                        list.add(bean);
                                    }
                                    // The first page replaces the adapter data and later pages
                                    // append, then the same records are added to the local list
                                    // used for clicks and downloads.
                                    if (faceDetBeanArrayList != null && faceDetBeanArrayList.size() > 0) {
                                        mAdapter.addData(list);
                                    } else {
                                        mAdapter.setNewData(list);
                                    }
                                    mAdapter.loadMoreComplete();
                                    faceDetBeanArrayList.addAll(list);
                                }
                            } else {
                                // A reported count of 0 shows the cleared list, which brings up
                                // the empty view.
                                mAdapter.setNewData(faceDetBeanArrayList);
                                mAdapter.loadMoreComplete();
                            }
                            // Only the first page of a new query starts downloads, over a copy of
                            // the whole list; later pages rely on scroll and resume callbacks to
                            // fetch pictures.
                            if(firstGetData) {
                                firstGetData = false;
                                startDownloadThread(new ArrayList<>(faceDetBeanArrayList));
                            }
                            mAdapter.notifyDataSetChanged();

                        } else {
                            ToastUtil.show(this, R.string.fail);
                            // A failed first page keeps page 0; a failed later page winds the
                            // counter back so the next load-more asks for the same page.
                            if (!firstGetData) {
                                currentPageNum--;
                            }
                            mAdapter.loadMoreFail();
                        }
                    } else if (method.equals("ivp_facercg_get_face_det_removedup_list")) {//获取人脸去重的记录列表
                        MyLog.e(TAG, "ivp_facercg_get_face_det_removedup_list=" + object.toString());
                    } else if (method.equals("ivp_facercg_history_statistics")) {//获取人脸历史统计
                        MyLog.e(TAG, "ivp_facercg_history_statistics=" + object.toString());
                    } else if (method.equals("ivp_facercg_get_history_date")) {//获取有人脸记录的年月日
                        MyLog.e(TAG, "ivp_facercg_get_history_date=" + object.toString());
                        // The dates reply holds a "result" JSON string whose "date" array lists
                        // year, month and day objects.
                        String str = JSON.parseObject(object.toString()).getString("result");
                        JSONObject ret = JSON.parseObject(str);
                        String dateStr = ret.getString("date");
                        JSONArray ja = JSONArray.parseArray(dateStr);
                        if (null == ja || 0 == ja.size()) {
                            //无数据
                        } else {
                            for (int i = 0; i < ja.size(); i++) {
                                JSONObject ob = (JSONObject) ja.get(i);
                                Integer year = ob.getInteger("year");
                                Integer month = ob.getInteger("month");
                                Integer day = ob.getInteger("day");
                                HashMap<String, Integer> map = new HashMap<>();
                                map.put("year", year);
                                map.put("month", month);
                                map.put("day", day);
                                // Two maps with the same keys and values are equal, so a day
                                // already stored is skipped even when a month is requested again.
                                if (!dateMapList.contains(map)) {//避免重复
                                    dateMapList.add(map);
                                    CalendarDay date = CalendarDay.from(year, month, day);
                                    dates.add(date);
                                }
                            }
                        }
                        // Decorators are added again with a new EventDecorator, because
                        // EventDecorator keeps its own copy of the dates set taken at
                        // construction.
                        newCalendarView.addDecorators(
                                new MySelectorDecorator(JVFaceRecognitionActivity.this),
                                new EventDecorator(getResources().getColor(R.color.main1), dates)
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case FACE_LIST_GET_REQUEST: {
                try {
                    // A negative return code from the list request ends the spinner at once;
                    // otherwise the handler waits up to 10 seconds for the reply before ending it.
                    if (arg1 < 0) {
                        handler.sendMessage(handler.obtainMessage(FACE_LIST_GET_REQUEST_10_TIMEOUT, 0, 0, null));
                    } else {
                        handler.sendMessageDelayed(handler.obtainMessage(FACE_LIST_GET_REQUEST_10_TIMEOUT, 0, 0, null), 10 * 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case FACE_LIST_GET_REQUEST_10_TIMEOUT: {
                try {
                    mAdapter.loadMoreComplete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case JVOctConst.WHAT_CALL_OCT_CONFIG_RESPONSE: {//获取人脸历史图说明的详细信息包括base64：
                try {
                    // Each detail reply counts as answered before it is parsed, so the counters
                    // move even if parsing fails below.
                    responseThreadNumber++;
                    // Requests sent but not yet answered; when it reaches zero the visible page is
                    // scanned again so items still without a picture get requested.
                    int requestingThreadNumber = startThreadNumber - responseThreadNumber;
                    if (requestingThreadNumber <= 0) {
                        loadThisPageImage(RecyclerView.SCROLL_STATE_IDLE);
                    }
                    MyLog.e(TAG, "newThreadMethod-responseThreadNumber888-2=" + responseThreadNumber + ";收到数据了啊：requestingThreadNumber=" + requestingThreadNumber + "------");
                    MyLog.e(TAG, "newThreadMethod-responseThreadNumber=" + responseThreadNumber + ";收到数据了啊：requestingThreadNumber=" + requestingThreadNumber + "------");
                    if (null != object) {
                        DevSetCallBack cb = JSON.parseObject(object.toString(),
                                DevSetCallBack.class);
                        String method = cb.getMethod();
                        if (method.equals("ivp_facercg_get_face_det_history")) {
                            MyLog.e(TAG, "ivp_facercg_get_face_det_history=" + object.toString());
                            MyLog.e(TAG, "newThreadMethod-notifyItemChanged--response=" + object.toString());
                            String res = JSON.parseObject(object.toString()).getString("result");
                            JSONObject ob = JSON.parseObject(res);
                            int faceDetID = ob.getInteger("faceDetID");
                            File faceItemFile = new File(faceCachePath + faceDetID + ".jpg");
                            // A picture already in the cache is not decoded or written again.
                            if (!faceItemFile.exists()) {
                                String faceDetTime = ob.getString("faceDetTime");
                                boolean bFaceVector = ob.getBoolean("bFaceVector");
                                boolean bFaceRcg = ob.getBoolean("bFaceRcg");
                                String faceID = ob.getString("faceID");
                                String faceRcgName = ob.getString("faceRcgName");
                                String faceLevel = ob.getString("faceLevel");
                                int similarity = ob.getInteger("similarity");
                                int gender = ob.getInteger("gender");
                                int age = ob.getInteger("age");
                                String jpegBase64 = ob.getString("jpegBase64");
                                String jpegRcgBase64 = ob.getString("jpegRcgBase64");

                                // Finds the local bean with this faceDetID; a reply for a record
                                // no longer in the list is ignored.
                                FaceDetBean faceDetBean = getFaceBeanByFaceDecId(faceDetID);
                                if (null != faceDetBean) {
                                    faceDetBean.setFaceDetID(faceDetID);
                                    faceDetBean.setFaceDetTime(faceDetTime);
                                    faceDetBean.setbFaceVector(bFaceVector);
                                    faceDetBean.setbFaceRcg(bFaceRcg);
                                    faceDetBean.setFaceID(faceID);
                                    faceDetBean.setFaceRcgName(faceRcgName);
                                    faceDetBean.setFaceLevel(faceLevel);
                                    faceDetBean.setSimilarity(similarity);
                                    faceDetBean.setGender(gender);
                                    faceDetBean.setAge(age);
                                    faceDetBean.setJpegBase64(jpegBase64);
                                    faceDetBean.setJpegRcgBase64(jpegRcgBase64);
                                    // The jpegBase64 text is decoded and written as the cached
                                    // JPEG; jpegRcgBase64 is only stored on the bean.
                                    byte[] bytes = Base64Utils.decode(jpegBase64);
                                    faceItemFile = new File(faceCachePath + faceDetID + ".jpg");
                                    faceItemFile.createNewFile();
                                    FileOutputStream jpg = new FileOutputStream(faceItemFile);
                                    try {
                                        jpg.write(bytes);
                                    } finally {
                                        jpg.close();
                                    }
                                    MyLog.e(TAG, "DownLoadPicThread1-success-index=" + faceDetBean.getIndex() + ";saveFilePath=" + faceCachePath + faceDetID + ".jpg");
                                    // If the finished picture belongs to the selected item and the
                                    // detail dialog is open, it is shown there at once.
                                    if(faceDetBean.getIndex()==faceDetBeanIndex&&faceDetectDetailDialog.isShowing()){
                                            faceImageView.setImageBitmap(BitmapFactory.decodeFile(faceItemFile.getAbsolutePath()));
                                    }
                                    MyLog.e(TAG, "DownLoadPicThread1-success-index=" + faceDetBean.getIndex());
                                    // The bean index equals its grid position, so only that one
                                    // tile is rebound and picks up the new file.
                                    mAdapter.notifyItemChanged(faceDetBean.getIndex());
                                    MyLog.e(TAG, "000000newThreadMethod-notifyItemChanged=" + faceDetBean.getIndex());
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case JVOctConst.WHAT_CALL_OCT_CONFIG_REQUEST: {
                try {
                    if (null != object) {
                        MyLog.e(TAG, "newThreadMethod-responseThreadNumber888-1=" + responseThreadNumber + ";obj=" + object.toString());
                        // The reply carries a numeric handle, which is passed as text to
                        // SettingsUtil.octRemoteConfigResponse for this connection.
                        String handle = String.valueOf(JSON.parseObject(object.toString()).getLongValue("handle"));
                        SettingsUtil.octRemoteConfigResponse(connectIndex, handle);
                    } else {
                        // A request message with no payload, or one that fails here, is counted as
                        // answered so the outstanding count can still reach zero.
                        responseThreadNumber++;
                        MyLog.e(TAG, "newThreadMethod-responseThreadNumber888-1.1=" + responseThreadNumber + ";obj=null");
                    }
                } catch (Exception e) {
                    responseThreadNumber++;
                    MyLog.e(TAG, "newThreadMethod-responseThreadNumber888-1.2=" + responseThreadNumber + ";obj=null");
                    e.printStackTrace();
                }
                break;
            }
        }
    }


    /**
     * Detail requests sent and replies counted; their difference is the number of requests in
     * flight, and onPause sets both back to 0.
     */
    volatile int startThreadNumber = 0;
    volatile int responseThreadNumber = 0;
    /**
     * More than this many requests in flight stops new downloads; a new thread is not started and
     * a running one returns.
     */
    int maxThread = 25;

    public void startDownloadThread(ArrayList<FaceDetBean> downLoadPicThreadList) {
        // When more than maxThread requests are in flight, no new thread is started and the old
        // one keeps running.
        if((startThreadNumber-responseThreadNumber) > maxThread){
            return;
        }
        // Only one download thread runs at a time; the previous one is interrupted before the new
        // list is handed over.
        stopDownloadThread();
        downLoadPicThread = new DownLoadPicThread(downLoadPicThreadList);
        downLoadPicThread.start();
    }

    public void stopDownloadThread() {
        if (downLoadPicThread != null) {
            if(!downLoadPicThread.isInterrupted()){
                MyLog.e(TAG, "DownLoadPicThread2-2-stopDownloadThread");
                // The thread is only interrupted, not waited for, so a request it is already
                // sending can still go out.
                downLoadPicThread.interrupt();
            }
            downLoadPicThread = null;
        }
    }
    class DownLoadPicThread extends Thread {
        /**
         * Each thread works through its own list, so the activity's list can change while the
         * thread runs.
         */
        ArrayList<FaceDetBean> faceDetBeanArrayList = new ArrayList<>();

        public DownLoadPicThread(ArrayList<FaceDetBean> arrayList) {
            super();
            faceDetBeanArrayList = arrayList;
        }

        @Override
        public void run() {
            super.run();
            int size = faceDetBeanArrayList.size();
            for (int i = 0; i < size; i++) {
                FaceDetBean faceDetBean = faceDetBeanArrayList.get(i);
                File faceItemFile = new File(faceCachePath + faceDetBean.getFaceDetID() + ".jpg");
                // Thread.interrupted() checks the download thread itself and clears the flag; an
                // interrupt stops the loop before the next item.
                if (interrupted()) {
                    MyLog.e(TAG, "DownLoadPicThread-index=" + i + ";faceItemFile=" + faceCachePath + faceDetBean.getFaceDetID() + ".jpg;interrupted break");
                    break;
                }
                if (faceItemFile.exists()) {
                    MyLog.e(TAG, "DownLoadPicThread-index=" + i + ";faceItemFile=" + faceCachePath + faceDetBean.getFaceDetID() + ".jpg;is exsit do Nothing");
                } else {
                    // The in-flight limit is checked before each request, so a burst ends once the
                    // device falls behind.
                    int requestingThreadNumber = startThreadNumber - responseThreadNumber;
                    if(requestingThreadNumber>maxThread){
                        MyLog.e(TAG, "newThreadMethoding-requestingThreadNumber="+requestingThreadNumber+";大于20个，不在发请求");
                        return;
                    }
                    try {
                        // A 100 ms pause between requests limits one thread to about ten requests
                        // per second, and an interrupt during the pause ends the thread.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                    // The counter is increased under the activity lock, the same lock onPause
                    // holds when it resets both counters.
                    synchronized (JVFaceRecognitionActivity.this) {
                        startThreadNumber++;
                    }
                    MyLog.e(TAG, "newThreadMethod-startThreadNumber=" + startThreadNumber+";正常发请求");
                    MyLog.e(TAG, "newThreadMethod-startThreadNumber888-0=" + startThreadNumber+";正常发请求");
                    MyLog.e(TAG, "DownLoadPicThread-index=" + i + ";faceItemFile=" + faceDetBean.getFaceDetID() + ";is no file sleep and download");
                    MyLog.e(TAG, "000000newThreadMethod-notifyItemChanged--request=" + faceDetBean.getIndex());
                    //faceDetID,time
                    AiUtil.getFaceDetectHistory(connectIndex, faceDetBean.getChannelId(), faceDetBean.getFaceDetID(), faceDetBean.getFaceDetTime(), devUser, devPwd);
                }
            }
        }
    }

    /**
     * 释放内存
     */
    @Override
    protected void freeMe() {
        // Clears the image cache when the screen is released.
        clearGlideCache(true);
    }

    @Override
    protected void saveSettings() {
    }

    private void backMethod() {
        // Back first closes an open calendar and drops its pending choice; only a second back
        // disconnects and finishes.
        if (calendarLayout.getVisibility() == View.VISIBLE) {
            resetDateSelect();
            calendarLayout.setVisibility(View.GONE);
        } else {
            if (connecting || connected) {
                // The connection is closed only if it was opened or still being opened.
                FunctionUtil.disconnect(connectIndex);
            }
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.left_btn) {
            backMethod();
        } else if (viewId == R.id.content_lyt) {
            //标准过滤弹窗；当前日期选择面板处于打开状态点击通道窗口时关闭日期面板
            if (calendarLayout.getVisibility() == View.VISIBLE) {
                resetDateSelect();
                calendarLayout.setVisibility(View.GONE);
            }
            showPopupWindow();
        } else if (viewId == R.id.right_btn) {
            Intent intent = new Intent();
            intent.setClass(JVFaceRecognitionActivity.this, JVFaceListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("deviceIndex", deviceIndex);
            intent.putExtra("connectIndex", connectIndex);
            // The face list screen gets the current channel filter, so it opens on the same
            // channel.
            intent.putExtra("channelId", searchChannel);
            intent.putExtra("faceCachePath", faceCachePath);
            intent.putExtra("devUser", devUser);
            intent.putExtra("devPwd", devPwd);
            startActivity(intent);
        } else if (viewId == R.id.date_imageview) {
            calendarLayout.setVisibility(View.VISIBLE);
            // Showing the calendar closes the filter popup so the two panels never overlap.
            if (null != mPopupWindow && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
        } else if (viewId == R.id.title_button) {//时分秒 date timer Picker
            // Opening the time dialog closes the calendar and popup first; the dialog's sure
            // button runs a new query with the picked end time.
            if (calendarLayout.getVisibility() == View.VISIBLE) {
                resetDateSelect();
                calendarLayout.setVisibility(View.GONE);
            }
            if (null != mPopupWindow && mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            timerSelectorDialog(getResources().getString(R.string.devset_choose_time),
                    titleDateTV.getText().toString());
        } else if (viewId == R.id.statistics_imageview) {
            Intent intent = new Intent();
            intent.setClass(JVFaceRecognitionActivity.this, JVFaceStatisticDataActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("connectIndex", connectIndex);
            intent.putExtra("faceCachePath", faceCachePath);
            intent.putExtra("devUser", devUser);
            intent.putExtra("devPwd", devPwd);
            startActivity(intent);
        } else if (viewId == R.id.remove_same_button) {
            // Toggles duplicate removal, switches the button between its two looks, and runs the
            // query again for the committed date.
            if (searchBRemoveDup) {
                searchBRemoveDup = false;
                removeSameTV.setText(R.string.face_remove_no);
                removeSameTV.setTextColor(getResources().getColor(R.color.main2));
                removeSameTV.setBackgroundResource(R.drawable.bg_face_search_all);
            } else {
                searchBRemoveDup = true;
                removeSameTV.setText(R.string.face_remove_same);
                removeSameTV.setTextColor(getResources().getColor(R.color.white));
                removeSameTV.setBackgroundResource(R.drawable.bg_face_search_part);
            }
            checkFaceRcgByDate(String.format("%04d-%02d-%02d", year, month, day));
        } else if (viewId == R.id.outside_layout || viewId == R.id.btn_cancel) {//用户搜索参考标准面板状态切换到非激活状态：即关闭日期搜索面板
            // Cancel and taps outside the calendar drop the pending choice; the committed date
            // stays as it was.
            resetDateSelect();
            if (calendarLayout.getVisibility() == View.VISIBLE) {
                calendarLayout.setVisibility(View.GONE);
            }
        } else if (viewId == R.id.btn_sure) {//确定按钮触发搜索的动作
            // Sure turns the pending choice into the committed date and queries it; the end time
            // still comes from the title text.
            year = selectYear;
            month = selectMonth;
            day = selectDay;
            checkFaceRcgByDate(String.format("%04d-%02d-%02d", year, month, day));
            calendarLayout.setVisibility(View.GONE);
        }
    }

    //*****************************************成员公共方法********************************************************************************
    public void resetDateSelect() {
        // Pending choice goes back to the committed date and the calendar shows it again.
        selectYear = year;
        selectMonth = month;
        selectDay = day;
        CalendarDay selectDay = CalendarDay.from(selectYear, selectMonth, JVFaceRecognitionActivity.this.selectDay);
        newCalendarView.setSelectedDate(selectDay);
    }

    /**
     * Linear scan of the known record days; true only when all three parts match.
     */
    public boolean isDateHasVideo(int year, int month, int day) {
        if (dateMapList != null && dateMapList.size() > 0) {
            for (int i = 0; i < dateMapList.size(); i++) {
                HashMap<String, Integer> map = dateMapList.get(i);
                if (year == map.get("year") && month == map.get("month") && day == map.get("day")) {
                    return true;
                }
            }
        }
        return false;
    }

    public void checkFaceRcgByDate(String dateStr) {
        MyLog.e(TAG, "checkFaceRcgByDate:dateStr=" + dateStr);
        // A progress dialog stays until a list reply dismisses it.
        createDialog("", false);
        // Paging restarts at 0 and the local list is cleared in place, so the adapter's next first
        // page replaces what it showed.
        currentPageNum = 0;
        if (faceDetBeanArrayList == null) {
            faceDetBeanArrayList = new ArrayList<>();
        } else {
            faceDetBeanArrayList.clear();
        }

        // Marks the next list reply as the first page, which starts the picture downloads.
        firstGetData = true;
        // The window runs from midnight to the end time in the title, e.g. a date D with title
        // 14:30:00 gives D 00:00:00 to D 14:30:00.
        searchStartTime = dateStr + " 00:00:00";
        searchEndTime = dateStr + " " + titleDateTV.getText().toString();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The request is sent on a new thread; the reply comes back later through
                // onHandler.
                int responseCode = AiUtil.getFaceDetectHistoryList(connectIndex, searchChannel, searchBRemoveDup, searchSimilarity,
                        searchStartTime, searchEndTime, currentPageNum, pageSize, devUser, devPwd);
                handler.sendMessage(handler.obtainMessage(FACE_LIST_GET_REQUEST, responseCode, 0, null));
            }
        }).start();
    }

    //*****************************************date标准和通道过滤窗口********************************************************************************
    private PopupWindow mPopupWindow;

    private PopupWindow buildPopupWindow() {
        // Builds the popup only when none exists or it is not showing; it is called once, from
        // initSettings.
        if (null == mPopupWindow || !mPopupWindow.isShowing()) {

            // The pending choices start from the applied search values.
            channelTemp = searchChannel;
            similarityTemp = searchSimilarity;

            Point realSize = new Point();
            getWindowManager().getDefaultDisplay().getRealSize(realSize);
            View v = LayoutInflater.from(this).inflate(R.layout.face_detect_popupwindow_layout, null);
            v.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, -51));
            mPopupWindow = new PopupWindow(v, FrameLayout.LayoutParams.MATCH_PARENT, -51);

            Button resetBtn = (Button) v.findViewById(R.id.btn_reset);
            resetBtn.setText(R.string.cancel);
            Button finishBtn = (Button) v.findViewById(R.id.btn_finish);
            finishBtn.setText(R.string.sure);
            resetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel throws away the pending choices and redraws both grids before
                    // closing.
                    channelTemp = searchChannel;
                    similarityTemp = searchSimilarity;
                    mChannelAdapter.notifyDataSetChanged();
                    mSimilarityAdapter.notifyDataSetChanged();
                    closePopupWindow();
                }
            });
            finishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sure applies the pending choices and runs a new query for the committed
                    // date.
                    searchChannel = channelTemp;
                    searchSimilarity = similarityTemp;
                    closePopupWindow();
                    checkFaceRcgByDate(String.format("%04d-%02d-%02d", year, month, day));
                }
            });

            channelRecyclerView = (RecyclerView) v.findViewById(R.id.channel_recycler_view);
            channelRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
            mChannelAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_face_order) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setText(R.id.text, item);
                    // The "all" label maps to -1 and any other label to its number minus one, e.g.
                    // label 3 is channel 2, so the tile matching channelTemp is highlighted.
                    int ch = item.equalsIgnoreCase(getResources().getString(R.string.all)) ? -1 : Integer.parseInt(item) - 1;
                    if (channelTemp == ch) {
                        helper.setBackgroundRes(R.id.content, R.drawable.bg_order_selected);
                    } else {
                        helper.setBackgroundRes(R.id.content, R.color.alarm_content_grey);
                    }
                }
            };
            mChannelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Position 0 is always the "all" entry, because it is added to channelNumList
                    // before the channel numbers.
                    if (position == 0) {
                        channelTemp = -1;
                    } else {
                        channelTemp = Integer.parseInt(channelNumList.get(position)) - 1;
                    }
                    mChannelAdapter.notifyDataSetChanged();
                }
            });
            mChannelAdapter.setEnableLoadMore(false);
            channelRecyclerView.setAdapter(mChannelAdapter);
            channelNumList = new ArrayList<>();
            channelNumList.add(getResources().getString(R.string.all));
            // One label per channel in the device's list, using the channel number as reported by
            // the device.
            ArrayList<Channel> channelList = currentDevice.getChannelList().toList();
            channelCount = channelList.size();
            if (channelCount > 0) {
                for (int i = 0; i < channelCount; i++) {
                    Channel channel = channelList.get(i);
                    int ch = channel.getChannel();
                    channelNumList.add(String.valueOf(ch));
                }
            }
            mChannelAdapter.addData(channelNumList);

            similarityRecyclerView = (RecyclerView) v.findViewById(R.id.similarity_recycler_view);
            similarityRecyclerView.setLayoutManager(new GridLayoutManager(this, 6));
            mSimilarityAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_face_order) {
                @Override
                protected void convert(BaseViewHolder helper, String item) {
                    helper.setText(R.id.text, item);
                    // A similarity tile is highlighted when its number matches the pending
                    // similarity.
                    if (similarityTemp == Integer.parseInt(item)) {
                        helper.setBackgroundRes(R.id.content, R.drawable.bg_order_selected);
                    } else {
                        helper.setBackgroundRes(R.id.content, R.color.alarm_content_grey);
                    }
                }
            };
            mSimilarityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Positions match similarityIntArray because the adapter is filled from that
                    // same array below.
                    similarityTemp = Integer.parseInt(similarityIntArray[position]);
                    mSimilarityAdapter.notifyDataSetChanged();
                }
            });
            mSimilarityAdapter.setEnableLoadMore(false);
            similarityRecyclerView.setAdapter(mSimilarityAdapter);

            // The string array is read after the listener is set, which works because the listener
            // only reads it when a tile is tapped.
            similarityIntArray = getResources().getStringArray(R.array.array_face_similarity);
            mSimilarityAdapter.addData(Arrays.asList(similarityIntArray));

            // Focusable and outside-touchable together with a background drawable let a tap
            // outside or back dismiss the popup.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mPopupWindow.dismiss();
                }
            });
        }
        return mPopupWindow;
    }


    private void showPopupWindow() {
        // The title tap toggles the popup: it closes when shown and opens below the top bar
        // otherwise.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            closePopupWindow();
        } else {
            mPopupWindow.showAsDropDown(topBarLayout);
            showAsDropDown(mPopupWindow, this.topBarLayout, 0, 0);
        }
    }

    void showAsDropDown(PopupWindow popup, View anchor, int xOffset, int yOffset) {
        // On API 24 and later the offsets are ignored and zero is used.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // The first time, the popup is shown, dismissed and shown again; the flag is cleared
            // first, so the recursive call goes one level deep.
            if (isPopShowFirst) {
                isPopShowFirst = false;
                popup.showAsDropDown(anchor, 0, 0);
                popup.dismiss();
                showAsDropDown(popup, anchor, 0, 0);
            } else {
                popup.showAsDropDown(anchor, 0, 0);
            }
        } else {
            // Below API 24 the given offsets are used directly.
            popup.showAsDropDown(anchor, xOffset, yOffset);
        }
    }


    private void closePopupWindow() {
        if ((null != mPopupWindow && mPopupWindow.isShowing())) {
            mPopupWindow.dismiss();
        }
    }

    ArrayList<String> channelNumList = null;

    String[] similarityIntArray = null;

    protected void initTimerContent() {
        // Takes the device's current date and time as the starting values of the wheels.
        Calendar ca = Calendar.getInstance();
        // 系统日期
        mYear = ca.get(Calendar.YEAR);
        mMonth = ca.get(Calendar.MONTH) + 1;
        mDay = ca.get(Calendar.DAY_OF_MONTH);

        // 系统时间
        mHour = ca.get(Calendar.HOUR_OF_DAY);
        mMinute = ca.get(Calendar.MINUTE);
        mSecond = ca.get(Calendar.SECOND);

        // One year label per year from START_YEAR to END_YEAR, so wheel position p stands for year
        // START_YEAR + p.
        yearContent = new String[END_YEAR - 1989];
        for (int i = 0; i < END_YEAR - 1989; i++) {
            yearContent[i] = String.valueOf(START_YEAR + i);
        }

        monthContent = new String[12];
        for (int i = 0; i < monthContent.length; i++) {
            // Month, hour, minute and second labels are zero-padded to two digits; month labels
            // start at 01.
            monthContent[i] = String.format("%02d", i + 1);
        }

        hourContent = new String[24];
        for (int i = 0; i < hourContent.length; i++) {
            hourContent[i] = String.format("%02d", i);
        }
        minuteContent = new String[60];
        for (int i = 0; i < minuteContent.length; i++) {
            minuteContent[i] = String.format("%02d", i);
        }
        secondContent = new String[60];
        for (int i = 0; i < secondContent.length; i++) {
            secondContent[i] = String.format("%02d", i);
        }
        int dayNumber;

        // Day count of the current month: 31 or 30 from the lists, else February with 29 days in
        // leap years, e.g. 2000 gives 29 and 2100 gives 28.
        if (bigMonthList.contains(String.valueOf(mMonth))) {
            dayNumber = 31;
        } else if (littleMonthList.contains(String.valueOf(mMonth))) {
            dayNumber = 30;
        } else {
            if (((mYear % 4 == 0) && (mYear % 100 != 0)) || (mYear % 400 == 0)) {
                dayNumber = 29;
            } else {
                dayNumber = 28;
            }
        }
        dayContent = new String[dayNumber];
        for (int i = 0; i < dayContent.length; i++) {
            dayContent[i] = String.format("%02d", i + 1);
        }
    }

    /**
     * 时分秒 date timer Picker
     */
    private void timerSelectorDialog(String message, String text) {
        // 设置用户信息时间内容
        if (null != text && text.length() == 5) {
            // A five-character text is read as HH:mm; the title normally holds HH:mm:ss, so this
            // is skipped and the wheels keep the last saved values.
            String[] str = text.split(":");
            mHour = Integer.parseInt(str[0]);
            mMinute = Integer.parseInt(str[1]);
        }

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dialog_devset_date_timepicker, null);

        yearWheel = (WheelView) layout.findViewById(R.id.yearwheel);
        monthWheel = (WheelView) layout.findViewById(R.id.monthwheel);
        dayWheel = (WheelView) layout.findViewById(R.id.daywheel);
        hourWheel = (WheelView) layout.findViewById(R.id.hourwheel);
        minuteWheel = (WheelView) layout.findViewById(R.id.minutewheel);
        secondWheel = (WheelView) layout.findViewById(R.id.secondwheel);
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(this);
        customBuilder.setContentView(layout);

        yearWheel.setAdapter(new StrericWheelAdapter(yearContent));
        // Wheel positions are zero-based: year minus START_YEAR, month and day minus one, and
        // hour, minute and second as they are.
        yearWheel.setCurrentItem(mYear - START_YEAR);
        yearWheel.setCyclic(true);
        yearWheel.setLabel(getString(R.string.devset_timepicker_year));
        yearWheel.setInterpolator(new AnticipateOvershootInterpolator());// 有弹动效果

        monthWheel.setAdapter(new StrericWheelAdapter(monthContent));
        monthWheel.setCurrentItem(mMonth - 1);
        monthWheel.setCyclic(true);
        monthWheel.setLabel(getString(R.string.devset_timepicker_month));
        monthWheel.setInterpolator(new AnticipateOvershootInterpolator());

        dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
        dayWheel.setCurrentItem(mDay - 1);
        dayWheel.setCyclic(true);
        dayWheel.setLabel(getString(R.string.devset_timepicker_day));
        dayWheel.setInterpolator(new AnticipateOvershootInterpolator());

        hourWheel.setAdapter(new StrericWheelAdapter(hourContent));
        hourWheel.setCurrentItem(mHour);
        hourWheel.setCyclic(true);
        hourWheel.setLabel(getString(R.string.devset_timepicker_hour));
        hourWheel.setInterpolator(new AnticipateOvershootInterpolator());

        minuteWheel.setAdapter(new StrericWheelAdapter(minuteContent));
        minuteWheel.setCurrentItem(mMinute);
        minuteWheel.setCyclic(true);
        minuteWheel.setLabel(getString(R.string.devset_timepicker_minute));
        minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());

        secondWheel.setAdapter(new StrericWheelAdapter(secondContent));
        secondWheel.setCurrentItem(mSecond);
        secondWheel.setCyclic(true);
        secondWheel.setLabel(getString(R.string.devset_timepicker_second));
        secondWheel.setInterpolator(new AnticipateOvershootInterpolator());

        // 隐藏年月日，只选时分秒
        yearWheel.setVisibility(View.GONE);
        monthWheel.setVisibility(View.GONE);
        dayWheel.setVisibility(View.GONE);

        OnWheelChangedListener listener = new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int month;
                // The new year wheel position is turned back into a year, e.g. position 10 is
                // 2000, and the day list is rebuilt for that year and the current month.
                int year = START_YEAR + newValue;
                int dayNumber;

                month = monthWheel.getCurrentItem() + 1;
                if (bigMonthList.contains(String.valueOf(month))) {
                    dayNumber = 31;
                } else if (littleMonthList.contains(String.valueOf(month))) {
                    dayNumber = 30;
                } else {
                    if (((year % 4 == 0) && (year % 100 != 0))
                            || (year % 400 == 0)) {
                        dayNumber = 29;
                    } else {
                        dayNumber = 28;
                    }
                }
                dayContent = new String[dayNumber];
                for (int i = 0; i < dayContent.length; i++) {
                    dayContent[i] = String.format("%02d", i + 1);
                }
                // The day wheel gets a new adapter each time, so its labels match the month's
                // length.
                dayWheel.setAdapter(new StrericWheelAdapter(dayContent));

            }
        };

        OnWheelChangedListener listener1 = new OnWheelChangedListener() {

            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int dayNumber;
                // The new month position plus one is the month; February's length uses the year
                // wheel's current year.
                int month = newValue + 1;
                if (bigMonthList.contains(String.valueOf(month))) {
                    dayNumber = 31;
                } else if (littleMonthList.contains(String.valueOf(month))) {
                    dayNumber = 30;
                } else {
                    if ((((yearWheel.getCurrentItem() + START_YEAR) % 4 == 0) && ((yearWheel
                            .getCurrentItem() + START_YEAR) % 100 != 0))
                            || ((yearWheel.getCurrentItem() + START_YEAR) % 400 == 0)) {
                        dayNumber = 29;
                    } else {
                        dayNumber = 28;
                    }
                }

                dayContent = new String[dayNumber];
                for (int i = 0; i < dayContent.length; i++) {
                    dayContent[i] = String.format("%02d", i + 1);
                }
                dayWheel.setAdapter(new StrericWheelAdapter(dayContent));
            }
        };

        // 设置标题
        customBuilder.setTitle(message);
        // 设置取消按钮
        customBuilder.setNegativeButton(
                getResources().getString(R.string.cancel),
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        // The listeners are registered after all adapters are set, so filling the wheels does not
        // rebuild the day list.
        yearWheel.addChangingListener(listener);
        monthWheel.addChangingListener(listener1);
        // 设置确认按钮
        customBuilder.setPositiveButton(R.string.sure,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Reads every wheel; the values are saved for the next time the dialog
                            // opens.
                            mYear = Integer.parseInt(yearWheel.getCurrentItemValue());
                            mMonth = Integer.parseInt(monthWheel.getCurrentItemValue());
                            mDay = Integer.parseInt(dayWheel.getCurrentItemValue());
                            mHour = Integer.parseInt(hourWheel.getCurrentItemValue());
                            mMinute = Integer.parseInt(minuteWheel.getCurrentItemValue());
                            mSecond = Integer.parseInt(secondWheel.getCurrentItemValue());
                            // Only the time is shown and used; the query keeps the committed
                            // calendar date in year, month and day, not the wheel's date.
                            titleDateTV.setText(String.format("%02d:%02d:%02d", mHour, mMinute, mSecond));
                            checkFaceRcgByDate(String.format("%04d-%02d-%02d", year, month, day));
                            dialog.dismiss();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
        timerSelectorDialog = customBuilder.create();
        timerSelectorDialog.show();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen closes the calendar, popup and time dialog so none is left open on
        // return.
        if (calendarLayout.getVisibility() == View.VISIBLE) {
            resetDateSelect();
            calendarLayout.setVisibility(View.GONE);
        }
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        if (null != timerSelectorDialog && timerSelectorDialog.isShowing()) {
            timerSelectorDialog.dismiss();
        }
        // Resets the in-flight counters under the same lock the download thread uses, because
        // replies that arrive while paused might never come.
        synchronized (this) {
            startThreadNumber=0;
            responseThreadNumber=0;
        }
        // Stops the download thread, and the spinner is ended so a pending load-more does not stay
        // stuck.
        stopDownloadThread();
        mAdapter.loadMoreComplete();
    }

    @Override
    public void onBackPressed() {
        // With the calendar hidden the system back runs before backMethod; with it shown only
        // backMethod runs, which just closes the calendar.
        if (calendarLayout.getVisibility() != View.VISIBLE) {
            super.onBackPressed();
        }
        backMethod();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On return, pictures are requested again for the visible tiles still lacking a cached
        // file.
        loadThisPageImage(RecyclerView.SCROLL_STATE_IDLE);
    }

    /**
     * Puts a colored dot of radius 7 under each day in its own copy of the date set.
     */
    public class EventDecorator implements DayViewDecorator {
        private int color;
        private HashSet<CalendarDay> dates;

        public EventDecorator(int color, Collection<CalendarDay> dates) {
            this.color = color;
            this.dates = new HashSet<>(dates);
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

    /**
     * Decorate past days without data with a background
     */
    public class NoDataDecorator implements DayViewDecorator {

        private final Drawable drawable;
        private HashSet<CalendarDay> dates;

        public NoDataDecorator(Activity context, Collection<CalendarDay> dates) {
            drawable = new ColorDrawable(context.getResources().getColor(R.color.face_statistic_divider));
            this.dates = new HashSet<>(dates);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // The day's start is turned into epoch milliseconds at that offset and compared with
            // the current time.
            return !dates.contains(day) && day.getDate().atStartOfDay(ZoneOffset.ofHours(8)).
                    toInstant().toEpochMilli() < System.currentTimeMillis();
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setBackgroundDrawable(drawable);
        }
    }

    /**
     * Use a custom selector based on a drawable
     */
    public class MySelectorDecorator implements DayViewDecorator {

        private final Drawable selectionDrawable;

        public MySelectorDecorator(Activity context) {
            selectionDrawable = context.getResources().getDrawable(R.drawable.calendar_date_selector);
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            return true;
        }

        @Override
        public void decorate(DayViewFacade view) {
            view.setSelectionDrawable(selectionDrawable);
        }
    }
}
