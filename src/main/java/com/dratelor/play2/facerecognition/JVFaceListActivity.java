/*
 * Shows a device's face-recognition records as a paged four-column grid, with search,
 * multi-delete, a detail dialog and links to an add/edit screen. Requests go out through AiUtil,
 * and onHandler handles the replies by dispatching on each reply's method name: it appends a page,
 * writes one face's JPEG into faceCachePath, or reacts to a deletion. faceBeanArrayList holds the
 * loaded records, and each FaceBean's index is set to its list position. deleteMap, the check
 * marks and the highlight all use that index. Image requests run on a background
 * DownLoadFacePicThread throttled by the startThreadNumber/responseThreadNumber pair. onPause
 * stops that thread and resets the counters, and the following onResume reloads the list from page
 * 0.
 */
package com.dratelor.play2.facerecognition;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.encode.AiUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.person.view.CheckRelativeLayout;
import com.dratelor.play2.bean.Channel;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.devsettings.DevConfig;
import com.dratelor.play2.devsettings.DevSettingsAdapter;
import com.dratelor.play2.modularization.AppBridgeUtil;
import com.dratelor.play2.tools.Base64Utils;
import com.wheel.OnWheelChangedListener;
import com.wheel.StrericWheelAdapter;
import com.wheel.WheelView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 *
 * 人脸识别列表
 */
public class JVFaceListActivity extends BaseFaceActivity {

    private static final String TAG = "JVFaceListActivity";
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter mAdapter;
    //自定义弹出框
    private PopupWindow mPopupWindow;
    private RelativeLayout mFunctionLayout;//功能列表布局

    private ImageView deleteIV = null;
    /**
     * Position in channelArrayList of the channel chosen in the search popup; searchChannelId
     * holds that entry's channel number minus one, and closePopupWindow re-syncs the two.
     */
    private int channelIndexAtList = 0;
    /**
     * Total record count reported by the last successful list reply; load-more stops once
     * faceBeanArrayList has reached it.
     */
    private int faceTotalCount = 0;

    //搜索框控件
    private EditText searchNameET;
    private TextView searchGenderTV;
    private EditText searchIdET;
    private TextView searchChannelTV;

    //当前的查询条件
    private String searchName;
    /**
     * Together with searchName and searchGender these are the committed search values, copied from
     * the popup fields only in researchFaceList and sent with every list request, load-more pages
     * included.
     */
    private String searchFaceId;
    private String searchGender = "";
    /**
     * Zero-based channel id sent to the device: an entry numbered 1 in channelArrayList is sent as
     * 0, and every label adds the 1 back.
     */
    private int searchChannelId = 0;

    /**
     * 所有的人脸数据
     */
    private ArrayList<FaceBean> faceBeanArrayList = new ArrayList<>();

    private boolean isDeleteState = false;//true-删除状态
    private boolean isSelectAll = false;
    /**
     * Keyed by FaceBean.getIndex(), so a second tap on the same cell finds its entry again; the
     * beans in it also carry setSelected(true), which the all-selected test in the item click
     * reads from the adapter data.
     */
    private HashMap<Integer, FaceBean> deleteMap = new HashMap<>();//只有删除状态下使用，其他状态下是空的
    //所有通道列表，设备页面获取过来的
    private ArrayList<Channel> channelArrayList = new ArrayList<>();
    // 性别 1-男; 2-女;-1表示查询参数未设置
    private int gender = -1;
    /**
     * Working copy of gender while the gender dialog is open; the dialog's confirm button copies
     * it into gender, and its cancel button resets it from gender.
     */
    private int temGender = -1;

    /**
     * Visible range captured by the scroll listener on each state change and read by
     * loadThisPageImage.
     */
    int lastItemPosition = 0;
    int firstItemPosition = 0;

    @Override
    protected void initSettings() {
        MyLog.e(TAG, "initSettings-getFaceRcgList");
        super.initSettings();

        // The launching screen passes the connection, cache path and credentials as extras;
        // faceCachePath is used as a plain prefix, so a face image lives at faceCachePath + faceID
        // + ".jpg".
        connectIndex = getIntent().getIntExtra("connectIndex", 0);
        faceCachePath = getIntent().getStringExtra("faceCachePath");
        devUser = getIntent().getStringExtra("devUser");
        devPwd = getIntent().getStringExtra("devPwd");
        deviceIndex = getIntent().getIntExtra("deviceIndex", 0);

        // currentDevice is the entry of the shared device list at deviceIndex, and its channels
        // fill channelArrayList for the channel wheel and the labels.
        deviceList = (ArrayList) AppBridgeUtil.getDeviceList(this);
        currentDevice = deviceList.get(deviceIndex);

        if (currentDevice != null) {
            channelArrayList = currentDevice.getChannelList().toList();
            if (channelArrayList != null && channelArrayList.size() > 0) {
                // The search starts on the first listed channel because channelIndexAtList is 0; a
                // first entry numbered 1 gives searchChannelId 0.
                searchChannelId = channelArrayList.get(channelIndexAtList).getChannel() - 1;
            }
        }

        // Built here, after searchChannelId is known, because the popup writes its channel label
        // from that value and researchFaceList later reads the popup's input fields.
        buildPopupWindow();
    }

    /**
     * Called with the new scroll state. Once scrolling stops, it collects the beans from
     * firstItemPosition to lastItemPosition, skips positions past the end of faceBeanArrayList,
     * and hands them to startDownloadFaceThread. Example: visible 8 to 19 with 16 records loaded
     * queues items 8 to 15. The thread that is started replaces any running one, so the latest
     * visible range is the one that keeps downloading.
     */
    public void loadThisPageImage(int newState) {


        MyLog.e(TAG, "onScrollStateChanged-firstItemPosition=" + firstItemPosition
                + ";lastItemPosition=" + lastItemPosition
                + ";newState=" + newState);

        if (newState == RecyclerView.SCROLL_STATE_IDLE) { //停止滑动

            if (faceBeanArrayList != null && faceBeanArrayList.size() > 0) {
                //加载所有可见开始到结束
                int itemCount = faceBeanArrayList.size();

                ArrayList<FaceBean> thisPageList = new ArrayList<>();

                for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                    if (i < itemCount) {
                        thisPageList.add(faceBeanArrayList.get(i));
                    }
                }

                if (thisPageList.size() > 0) {
                    //加载所有要显示的图片
                    startDownloadFaceThread(thisPageList);
                }
            }

        }
    }

    @Override
    protected void initUi() {
        MyLog.e(TAG, "initUi-getFaceRcgList");
        setContentView(R.layout.activity_facerecognition);
        topBarLayout = getTopBarView();

        // The top bar starts in browse mode with back, add and search icons; onClick tells its
        // buttons apart by view id.
        topBarLayout.setTopBar(R.drawable.selector_back_icon, R.drawable.selector_add_icon, R.string.face_list, this);
        topBarLayout.setRightExtendButtonRes(R.drawable.selector_search_icon);

        mFunctionLayout = findViewById(R.id.function_title_layout);
        mFunctionLayout.setVisibility(View.GONE);
        deleteIV = (ImageView) findViewById(R.id.delete_face_imageview);
        deleteIV.setVisibility(View.VISIBLE);
        // The delete icon, like the popup and detail-dialog buttons, is routed to this activity's
        // onClick.
        deleteIV.setOnClickListener(this);

        mRecyclerView = findViewById(R.id.face_recycler_view);

        // Four columns. GridLayoutManager extends LinearLayoutManager, so the instanceof test in
        // the scroll listener passes and the visible range can be read.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Exceptions while reading positions or starting the download are printed and
                // swallowed inside the listener.
                try {
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();

                        //处理
                        MyLog.e(TAG, "onScrollStateChanged-firstItemPosition=" + firstItemPosition
                                + ";lastItemPosition=" + lastItemPosition
                                + ";newState=" + newState);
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

        // Binds one grid cell. Views are recycled and a cell may still show another face, so the
        // cell is first reset to the default picture. The cached JPEG then replaces that picture
        // when it exists on disk.
        mAdapter = new BaseQuickAdapter<FaceBean, BaseViewHolder>(R.layout.face_recognition_item) {
            @Override
            protected void convert(BaseViewHolder viewHolder, final FaceBean faceBean) {
                CheckRelativeLayout faceCheck = (CheckRelativeLayout) viewHolder.getView(R.id.face_check);
                ImageView checkImg = (ImageView) viewHolder.getView(R.id.face_check_flag);
                ImageView faceIV = (ImageView) viewHolder.getView(R.id.face_imageview);
                TextView nameTV = (TextView) viewHolder.getView(R.id.face_textview);

                nameTV.setText(faceBean.getFaceRcgName());

                Glide.with(JVFaceListActivity.this)
                        .load(R.drawable.ic_album_default)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_album_default)
                                .fallback(R.drawable.ic_album_default)
                                .error(R.drawable.ic_album_default)
                                .skipMemoryCache(false)).into(faceIV);

                File faceItemFile = new File(faceCachePath + faceBean.getFaceID() + ".jpg");
                if (faceItemFile.exists()) {
                    MyLog.e(TAG, "44444444-name=" + faceBean.getFaceRcgName() + ";path=" + faceItemFile.getAbsolutePath());

                    // The memory cache is skipped because the same path is rewritten when a fresh
                    // image arrives from the device, and an earlier decode would otherwise keep
                    // showing the old picture.
                    Glide.with(JVFaceListActivity.this)
                            .load(faceItemFile)
                            .apply(new RequestOptions()
                                    .placeholder(R.drawable.ic_album_default)
                                    .fallback(R.drawable.ic_album_default)
                                    .error(R.drawable.ic_album_default)
                                    .skipMemoryCache(true)).into(faceIV);

                }

                // In delete mode every cell shows a check box filled from deleteMap. Outside it,
                // the cell whose index equals faceDetBeanIndex, which is set to the last tapped
                // position, gets the main2 background.
                if (isDeleteState) {
                    faceCheck.setVisibility(View.VISIBLE);
                    checkImg.setVisibility(View.VISIBLE);

                    if (deleteMap.containsKey(faceBean.getIndex())) {//选中
                        checkImg.setImageResource(R.drawable.ic_checkbox_pressed_border);
                    } else {//没选中
                        checkImg.setImageResource(R.drawable.icon_checkbox_face_normal);
                    }
                } else {
                    faceCheck.setVisibility(View.GONE);
                    checkImg.setVisibility(View.GONE);
                    MyLog.e(TAG, "sdfasdfasd-item.getIndex()=" + faceBean.getIndex() + ";faceDetBeanIndex=" + faceDetBeanIndex);
                    //用faceDetBeanIndex来表示选中的一个
                    if (faceBean.getIndex() == faceDetBeanIndex) {

                        viewHolder.setBackgroundRes(R.id.face_imageview, R.color.main2);
                    } else {
                        viewHolder.setBackgroundRes(R.id.face_imageview, R.color.transparent);

                    }
                }
            }
        };

        //当item点击时触发事件
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                MyLog.e(TAG, "sdfasdfasd-position=" + position + ";faceDetBeanIndex=" + faceDetBeanIndex);
                // In delete mode a tap toggles the bean in deleteMap. Adding a bean checks whether
                // every bean in the adapter data is now selected and, if so, switches the top bar
                // to its select-none label. Removing a bean always drops select-all. Only the
                // tapped cell is redrawn.
                if (isDeleteState) {//删除状态下的处理

                    FaceBean faceBean = (FaceBean) baseQuickAdapter.getItem(position);
                    if (faceBean != null) {
                        if (!deleteMap.containsKey(faceBean.getIndex())) {
                            deleteMap.put(faceBean.getIndex(), faceBean);
                            faceBean.setSelected(true);
                            boolean isAll = true;
                            for (FaceBean fb : (List<FaceBean>) mAdapter.getData()) {
                                if (fb.isSelected() == false) {
                                    isAll = false;
                                    break;
                                }
                            }
                            if (isAll) {
                                isSelectAll = true;
                                topBarLayout.setRightTextRes(R.string.album_show_select_allnot);
                            }

                        } else {
                            deleteMap.remove(faceBean.getIndex());
                            faceBean.setSelected(false);
                            isSelectAll = false;
                            topBarLayout.setRightTextRes(R.string.album_show_select_all);
                        }
                        mAdapter.notifyItemChanged(position);
                    }

                } else {//非删除状态，点击的事件
                    // Outside delete mode the tap opens the detail dialog and, when no cached JPEG
                    // exists, asks the device for the full record. The ivp_facercg_get_face_rcg
                    // reply writes the file and fills the dialog image. Setting faceDetBeanIndex
                    // and redrawing every cell moves the highlight to this cell.
                    FaceBean faceBean = faceBeanArrayList.get(position);
                    showFaceDetailDialog(position, faceBean);
                    File faceItemFile = new File(faceCachePath + faceBean.getFaceID() + ".jpg");
                    if (!faceItemFile.exists()) {

                        AiUtil.getFaceRcg(connectIndex, searchChannelId, faceBean.getFaceRcgID(), faceBean.getFaceID(), devUser, devPwd);
                    }

                    faceDetBeanIndex = position;
                    //api执行刷新操作
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        //配置适配器
        View noFileView = LayoutInflater.from(this).inflate(R.layout.item_album_nofile, null);
        // Empty view that the adapter shows while it holds no data, asking the user to add faces.
        ImageView albumNofileIV = noFileView.findViewById(R.id.album_nofile);
        albumNofileIV.setImageResource(R.drawable.icon_face_recognition_empty);
        TextView albumNofileInfoIV = noFileView.findViewById(R.id.album_nofile_info);
        albumNofileInfoIV.setVisibility(View.VISIBLE);
        albumNofileInfoIV.setText(R.string.face_no_please_enter);
        mAdapter.setEmptyView(noFileView);//空数据时显示的布局
        /**
         * 首次加载
         */

        createDialog("", true);
        // First page request with the current search values. The loading dialog opened just above
        // is dismissed when the list reply reaches onHandler.
        AiUtil.getFaceRcgList(connectIndex, searchChannelId, searchName, searchFaceId, getGenderInt(searchGender), currentPageNum, pageSize, devUser, devPwd);

        //设置加载更多
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        // Load-more ends for good when the loaded count has reached faceTotalCount; otherwise it
        // asks for the next page. Example: 40 of 53 loaded requests page currentPageNum + 1. A
        // failed reply outside the first load steps currentPageNum back, so the next attempt asks
        // for the same page again.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                if (faceBeanArrayList.size() >= faceTotalCount) {
                    mAdapter.loadMoreEnd();
                } else {
                    //加载下一页
                    currentPageNum += 1;

                    AiUtil.getFaceRcgList(connectIndex, searchChannelId, searchName, searchFaceId, getGenderInt(searchGender), currentPageNum, pageSize, devUser, devPwd);
                }
            }
        }, mRecyclerView);

        //刷新开关配置
        mAdapter.setEnableLoadMore(true);//启用加载更多调用
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();

        MyLog.e(TAG, "onResume-hasPaused=" + hasPaused);

        // Runs only after onPause, for example on return from the add or edit screen, so changes
        // made there show up. Paging restarts at 0, the list is emptied, and firstGetData is set
        // so the first page's images are downloaded again.
        if (hasPaused) {
            hasPaused = false;
            MyLog.e(TAG, "onResume-getFaceRcgList");

            currentPageNum = 0;

            if (faceBeanArrayList != null && faceBeanArrayList.size() > 0) {
                faceBeanArrayList.clear();
            } else {
                faceBeanArrayList = new ArrayList<>();
            }
            firstGetData = true;
            createDialog("", true);
            AiUtil.getFaceRcgList(connectIndex, searchChannelId, searchName, searchFaceId, getGenderInt(searchGender), currentPageNum, pageSize, devUser, devPwd);
        }
    }


    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        super.onHandler(what, arg1, arg2, obj);
        try {
            switch (what) {
                // The device asks for a config handshake, and the handle from the payload is
                // echoed back through octRemoteConfigResponse. A null payload or a parse failure
                // is counted in responseThreadNumber, which lowers the in-flight figure that the
                // download thread compares with maxThread.
                case JVOctConst.WHAT_CALL_OCT_CONFIG_REQUEST:
                    try {
                        if (obj != null) {
                            MyLog.e(TAG, "9790273r9382wer8-CALL_OCT_CONFIG_REQUEST-obj=" + obj.toString());
                            JSONObject jsonObject = JSON.parseObject(obj.toString());

                            long handle = jsonObject.getLongValue("handle");
                            //回调
                            SettingsUtil.octRemoteConfigResponse(connectIndex, String.valueOf(handle));

                        } else {
                            responseThreadNumber++;
                            MyLog.e(TAG, "790273r9382wer8-CALL_OCT_CONFIG_REQUEST-obj=null");
                        }
                    } catch (Exception e) {
                        responseThreadNumber++;
                        e.printStackTrace();
                    }
                    break;
                case JVOctConst.WHAT_CALL_OCT_CONFIG://CALL_RECEIVE

                    // Reply to one of this screen's requests; its method field tells which request
                    // it answers, and a method not matched below is ignored.
                    DevSetCallBack mCallBack = JSON.parseObject(obj.toString(), DevSetCallBack.class);

                    if (mCallBack.getMethod().equals("ivp_facercg_get_face_rcg_list")) {//获取列表

                        MyLog.e(TAG, "ivp_facercg_get_face_rcg_list=" + obj.toString());
                        dismissDialog();
                        int resultInt = Integer.parseInt(mCallBack.getError().getErrorcode());
                        // On failure the page counter is stepped back outside the first load, so
                        // load-more retries the same page, and the adapter's load-more is marked
                        // as failed.
                        if (resultInt != 0) {
                            ToastUtil.show(this, R.string.fail);
                            if (!firstGetData) {
                                currentPageNum -= 1;
                            }
                            mAdapter.loadMoreFail();
                            return;
                        } else {

                            JSONObject resultObj = com.alibaba.fastjson.JSON.parseObject(JSON.parseObject(obj.toString()).getString("result"));

                            //result:{
                            // "faceRcgList":[],   // 识别人脸的列表
                            // "faceRcgCount": 1081  // 识别人脸总数
                            // }

                            faceTotalCount = resultObj.getInteger("faceRcgCount");

                            // The device reports no records. The adapter is given
                            // faceBeanArrayList and reattached to the view, so the empty view
                            // appears.
                            if (faceTotalCount <= 0) {
                                mAdapter.setNewData(faceBeanArrayList);
                                mAdapter.loadMoreComplete();

                                mRecyclerView.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                                return;
                            }

                            JSONArray faceRcgListObj = JSONArray.parseArray(resultObj.getString("faceRcgList"));
                            if (faceRcgListObj != null && faceRcgListObj.size() != 0) {
                                // Indices continue from the records already loaded, so they stay
                                // equal to list positions across pages. Example: a first page of
                                // 20 gets 0 to 19, and the next page starts at 20.
                                int lastIndex = faceBeanArrayList == null ? 0 : faceBeanArrayList.size();
                                ArrayList<FaceBean> tempList = new ArrayList<>();
                                for (int i = 0; i < faceRcgListObj.size(); i++) {
                                    JSONObject item = (JSONObject) faceRcgListObj.get(i);
                                    int faceRcgID = item.getInteger("faceRcgID");
                                    String faceID = item.getString("faceID");
                                    String faceRcgName = item.getString("faceRcgName");
                                    String faceLevel = item.getString("faceLevel");
                                    int gender = item.getInteger("gender");
                                    int age = item.getInteger("age");
                                    String startTime = item.getString("startTime");

                                    String endTime = item.getString("endTime");
                                    JSONArray departmentArr = item.getJSONArray("department");

                                    Log.i(TAG, "人脸统计：department 466 ：" +departmentArr);
                                    String jpegURL = item.getString("jpegURL");

                                    // The department array is joined with commas, so ["A","B"]
                                    // becomes "A,B"; a missing or empty array leaves an empty
                                    // string.
                                    String department = "";
                                    if (departmentArr != null && departmentArr.size() > 0) {
                                        for (int j = 0; j < departmentArr.size(); j++) {
                                            if (j == departmentArr.size() - 1) {
                                                department += departmentArr.get(j).toString();
                                            } else {
                                                department += departmentArr.get(j).toString() + ",";
                                            }
                                        }
                                    }

                                    FaceBean bean = new FaceBean();
                                    bean.setFaceRcgID(faceRcgID);
                                    bean.setFaceID(faceID);
                                    bean.setFaceRcgName(faceRcgName);
                                    bean.setFaceLevel(faceLevel);
                                    bean.setGender(gender);
                                    bean.setAge(age);
                                    bean.setStartTime(startTime);
                                    bean.setEndTime(endTime);
                                    Log.i(TAG, "人脸统计：department 491 ：" + department);
                                    bean.setDepartment(department);
                                    bean.setJpegURL(jpegURL);

                                    bean.setIndex(lastIndex + i);
                                    tempList.add(bean);
                                }

                                // The first page replaces the adapter data and later pages are
                                // appended. This test reads faceBeanArrayList before tempList is
                                // added to it, which happens only after the adapter is updated.
                                if (faceBeanArrayList != null && faceBeanArrayList.size() > 0) {
                                    mAdapter.addData(tempList);
                                } else {
                                    mAdapter.setNewData(tempList);
                                }

                                mAdapter.loadMoreComplete();

                                faceBeanArrayList.addAll(tempList);

                                // Only the first page starts a download, over a copy of the whole
                                // loaded list, so later appends don't change what the thread
                                // walks. Pages from load-more get their images when scrolling
                                // stops, through loadThisPageImage.
                                if (firstGetData) {//仅第一次有效，其余都是loadMore
                                    firstGetData = false;
                                    startDownloadFaceThread(new ArrayList<>(faceBeanArrayList));
                                }
                            }
                        }
                    } else if (mCallBack.getMethod().equals("ivp_facercg_get_face_rcg")) {//获取单个详情

                        MyLog.e(TAG, "ivp_facercg_get_face_rcg=" + obj.toString());
                        // Full record for one face; result also carries jpegBase64, the face image
                        // encoded in Base64.
                        JSONObject resultObj = com.alibaba.fastjson.JSON.parseObject(JSON.parseObject(obj.toString()).getString("result"));
                        //result中的jpegBase64为大图数据的BASE64编码
                        int faceRcgID = resultObj.getInteger("faceRcgID");
                        String faceID = resultObj.getString("faceID");
                        String faceRcgName = resultObj.getString("faceRcgName");
                        String faceLevel = resultObj.getString("faceLevel");
                        int gender = resultObj.getInteger("gender");
                        int age = resultObj.getInteger("age");

                        String startTime = resultObj.getString("startTime");
                        String endTime = resultObj.getString("endTime");
                        String department = resultObj.getString("department");
                        Log.i(TAG, "人脸统计：department 545 ：" + department);
                        String jpegURL = resultObj.getString("jpegURL");
                        String jpegBase64 = resultObj.getString("jpegBase64");

                        //获取到图片
                        FaceBean faceBean = getFaceBeanByFaceId(faceID);
                        // The bean is found by faceID, and that lookup also resets its index to
                        // its current list position. A reply for a face that is not among the
                        // loaded records is dropped.
                        if (faceBean != null) {
                            faceBean.setFaceRcgID(faceRcgID);
                            faceBean.setFaceID(faceID);
                            faceBean.setFaceRcgName(faceRcgName);
                            faceBean.setFaceLevel(faceLevel);
                            faceBean.setGender(gender);
                            faceBean.setAge(age);
                            faceBean.setStartTime(startTime);
                            faceBean.setEndTime(endTime);
                            faceBean.setDepartment(department);
                            faceBean.setJpegURL(jpegURL);
                            faceBean.setJpegBase64(jpegBase64);

                            byte[] jpegBase64Bytes = Base64Utils.decode(jpegBase64);
                            File faceItemFile = new File(faceCachePath + faceID + ".jpg");

                            MyLog.e(TAG, "dgdfgjjpegBase64=" + faceCachePath + faceID + ".jpg");

                            // The target file must sit directly in the face cache directory; a
                            // faceID that would place it anywhere else makes the handler stop
                            // without writing.
                            if (!isInFaceCache(faceItemFile)) {
                                return;
                            }
                            // The decoded bytes overwrite any earlier file, and the stream is
                            // closed even if the write throws.
                            faceItemFile.createNewFile();
                            FileOutputStream fos = new FileOutputStream(faceItemFile);
                            try {
                                fos.write(jpegBase64Bytes);
                            } finally {
                                fos.close();
                            }
                            // The detail dialog loaded only an image that already existed when it
                            // opened. So if the dialog is open on this face, its image is set
                            // straight from the new file. The cell at the bean's index is then
                            // redrawn so convert picks up the file.
                            if (faceBean.getIndex() == faceDetBeanIndex && faceDetailDialog.isShowing()) {
                                faceImageDetailView.setImageBitmap(BitmapFactory.decodeFile(faceItemFile.getAbsolutePath()));
                            }
                            mAdapter.notifyItemChanged(faceBean.getIndex());
                        }

                    } else if (mCallBack.getMethod().equals("ivp_facercg_face_rcg_del_items")) {//多个删除

                        MyLog.e(TAG, "ivp_facercg_face_rcg_del_items=" + obj.toString());
                        // Removes the cached JPEGs of the faces in deleteMap and empties it
                        // whether or not the device reports success. Delete mode then ends and the
                        // list is fetched again from page 0.
                        deleteCacheFile();
                        //清除删除项的图片 deleteMap
                        if (Integer.parseInt(mCallBack.getError().getErrorcode()) == 0) {
                            ToastUtil.show(this, R.string.face_delete_success);
                        } else {
                            ToastUtil.show(this, R.string.face_delete_failed);
                        }

                        isDeleteState = false;
                        switchEditState(isDeleteState);
                        //发送请求，加载列表和图片
                        researchFaceList();
                        dismissDialog();

                    } else if (mCallBack.getMethod().equals("ivp_facercg_face_rcg_del")) {//单个删除

                        MyLog.e(TAG, "ivp_facercg_face_rcg_del=" + obj.toString());
                        // Same handling as the multi-delete reply: cached files of the selection
                        // go, a toast reports the result code, delete mode ends and the list
                        // reloads.
                        deleteCacheFile();
                        //清除删除项的图片
                        if (Integer.parseInt(mCallBack.getError().getErrorcode()) == 0) {
                            ToastUtil.show(this, R.string.face_delete_success);
                        } else {
                            ToastUtil.show(this, R.string.face_delete_failed);
                        }
                        isDeleteState = false;
                        switchEditState(isDeleteState);
                        //发送请求，加载列表和图片
                        researchFaceList();
                        dismissDialog();
                    }

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Linear, case-insensitive search of the loaded records by faceID. The first match has its
     * index rewritten to its position before it is returned. The result is null when no loaded
     * record has that id or nothing is loaded.
     */
    public FaceBean getFaceBeanByFaceId(String faceId) {
        if (faceBeanArrayList != null && faceBeanArrayList.size() > 0) {
            int size = faceBeanArrayList.size();
            for (int i = 0; i < size; i++) {
                if (faceId.equalsIgnoreCase(faceBeanArrayList.get(i).getFaceID())) {
                    FaceBean bean = faceBeanArrayList.get(i);
                    bean.setIndex(i);
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * Unmarks each bean held in deleteMap and then empties the map, so no cell shows a check mark
     * after the next redraw.
     */
    public void clearSelectAll() {
        if (deleteMap != null) {
            Iterator iterator = deleteMap.keySet().iterator();
            while (iterator.hasNext()) {
                Integer key = (Integer) iterator.next();
                deleteMap.get(key).setSelected(false);
            }
            deleteMap.clear();
        }
    }

    /**
     * Each file is deleted only if it exists and isInFaceCache accepts it. The map is cleared
     * afterwards, which also ends the selection.
     */
    public void deleteCacheFile() {
        if (deleteMap != null) {
            Iterator iterator = deleteMap.keySet().iterator();
            while (iterator.hasNext()) {
                Integer key = (Integer) iterator.next();
                File faceItemCacheFile = new File(faceCachePath + deleteMap.get(key).getFaceID() + ".jpg");
                if (faceItemCacheFile.exists() && isInFaceCache(faceItemCacheFile)) {
                    faceItemCacheFile.delete();
                }
            }
            deleteMap.clear();
        }
    }

    /**
     * Compares canonical parent directories. The cache directory is the parent of faceCachePath +
     * ".jpg", which matches how face files are named. Example: with faceCachePath "/cache/face/",
     * faceID "12" gives /cache/face/12.jpg and passes, while "../12" resolves into /cache and
     * fails. An IOException while resolving counts as outside.
     */
    private boolean isInFaceCache(File faceFile) {
        try {
            File cacheDir = new File(faceCachePath + ".jpg").getCanonicalFile().getParentFile();
            File parent = faceFile.getCanonicalFile().getParentFile();
            return cacheDir != null && cacheDir.equals(parent);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds the delete request body with one {channelid, faceID} object per entry in deleteMap.
     * Each object carries the current searchChannelId, and the order follows HashMap iteration
     * rather than list order.
     */
    public JSONArray getAllDeleteJson() {
        JSONArray jsa = new JSONArray();
        if (deleteMap != null) {
            Iterator iterator = deleteMap.keySet().iterator();
            while (iterator.hasNext()) {
                Integer key = (Integer) iterator.next();

                FaceBean bean = deleteMap.get(key);
                JSONObject jo = new JSONObject();
                jo.put("channelid", searchChannelId);
                jo.put("faceID", bean.getFaceID());
                jsa.add(jo);
            }
        }
        return jsa;
    }

    @Override
    public void onClick(View v) {
        // The left button backs out of delete mode first and finishes the activity only when
        // delete mode is off.
        if (v.getId() == R.id.left_btn) {//actionbar中编辑状态时，显示的是取消字样
            if (isDeleteState) {
                isDeleteState = false;
                switchEditState(isDeleteState);
            } else {
                finish();
            }
        } else if (v.getId() == R.id.right_btn) {

            // In delete mode the right button toggles select-all over the loaded records only;
            // pages not loaded yet are not selected.
            if (isDeleteState) {//点击全选

                if (isSelectAll) {
                    clearSelectAll();
                    //取消全选
                    isSelectAll = false;
                    topBarLayout.setRightTextRes(R.string.album_show_select_all);
                    deleteMap.clear();
                } else {
                    //执行全选
                    isSelectAll = true;
                    topBarLayout.setRightTextRes(R.string.album_show_select_allnot);

                    // Each loaded bean is marked and keyed by its index, the same key that taps
                    // and convert use to look it up.
                    if (faceBeanArrayList != null && faceBeanArrayList.size() > 0) {
                        int size = faceBeanArrayList.size();
                        for (int i = 0; i < size; i++) {
                            FaceBean fb = faceBeanArrayList.get(i);
                            fb.setSelected(true);
                            deleteMap.put(fb.getIndex(), fb);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();

            } else {//点击新建
                //跳转到添加页面
                Intent intent = new Intent();
                // Opens the add screen with addFlag true and the same connection extras. On
                // return, onPause has set hasPaused, so onResume reloads the list.
                intent.setClass(this, JVFaceAddActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("deviceIndex", deviceIndex);
                intent.putExtra("connectIndex", connectIndex);
                intent.putExtra("faceCachePath", faceCachePath);
                intent.putExtra("devUser", devUser);
                intent.putExtra("devPwd", devPwd);

                intent.putExtra("addFlag", true);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.right_btn_extend) {//点击搜索
            showPopupWindow();
        } else if (v.getId() == R.id.close_imageview) {//关闭详情
            if (faceDetailDialog != null && faceDetailDialog.isShowing()) {
                faceDetailDialog.dismiss();
            }
        } else if (v.getId() == R.id.edit_imageview) {//编辑详情
            //跳转到编辑页面
            Intent intent = new Intent();
            // The edit screen gets addFlag false plus the face last opened in the detail dialog.
            // It also needs that face's cached JPEG; without one a toast shows and nothing starts.
            // If no face has been opened, the intent carries only the connection extras.
            intent.setClass(this, JVFaceAddActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("connectIndex", connectIndex);
            intent.putExtra("faceCachePath", faceCachePath);
            intent.putExtra("devUser", devUser);
            intent.putExtra("devPwd", devPwd);

            intent.putExtra("addFlag", false);

            if (faceBean != null) {
                File faceItemFile = new File(faceCachePath + faceBean.getFaceID() + ".jpg");

                intent.putExtra("channelId", searchChannelId);
                intent.putExtra("faceId", faceBean.getFaceID());
                intent.putExtra("faceRcgName", faceBean.getFaceRcgName());
                intent.putExtra("faceRcgID", faceBean.getFaceRcgID());
                intent.putExtra("gender", faceBean.getGender());
                intent.putExtra("department", faceBean.getDepartment());

                MyLog.e(TAG, "faceBean.getDepartment()=" + faceBean.getDepartment());
                MyLog.e(TAG, "faceItemFile.getAbsolutePath()=" + faceItemFile.getAbsolutePath());

                if (faceItemFile.exists()) {
                    intent.putExtra("localHeadPath", faceItemFile.getAbsolutePath());
                } else {
                    ToastUtil.show(this, "no file");
                    return;
                }
            }
            startActivity(intent);
        } else if (v.getId() == R.id.delete_face_imageview) {//点击删除按钮
            // The first tap on the delete icon enters delete mode with an empty selection; a tap
            // while in delete mode asks to confirm deleting the selection.
            if (isDeleteState) {
                showDeleteDialog();
            } else {
                isDeleteState = true;

                clearSelectAll();

                isSelectAll = false;
                topBarLayout.setRightTextRes(R.string.album_show_select_all);
                switchEditState(isDeleteState);
            }
        } else if (v.getId() == R.id.search_gender) {
            selectGender();
        } else if (v.getId() == R.id.search_channel) {
            selectChannel();
        }
    }

    /**
     * topbar的左侧按钮和右侧按钮状态切换取消删除状态，或者启用删除状态
     *
     * @param deleteState
     */
    public void switchEditState(boolean deleteState) {
        // In delete mode the search and add buttons get -1, and the top bar shows the select-all
        // and cancel texts. Leaving delete mode restores the search, add and back icons. The full
        // redraw makes convert show or hide the check boxes.
        if (deleteState) {
            isDeleteState = true;
            topBarLayout.setRightExtendButtonRes(-1);
            topBarLayout.setRightButtonRes(-1);
            topBarLayout.setRightButtonRes(-1);
            topBarLayout.setRightTextRes(R.string.album_show_select_all);
            topBarLayout.setLeftTextRes(R.string.cancel);
        } else {
            isDeleteState = false;
            topBarLayout.setRightTextRes(-1);
            topBarLayout.setRightExtendButtonRes(R.drawable.selector_search_icon);
            topBarLayout.setRightButtonRes(R.drawable.selector_add_icon);
            topBarLayout.setLeftButtonRes(R.drawable.selector_back_icon);

        }
        //api执行刷新操作
        mAdapter.notifyDataSetChanged();

    }

    /**
     * @return 点击弹出查询框
     */
    private PopupWindow buildPopupWindow() {
        // Inflates the search popup and keeps its inputs in searchNameET, searchGenderTV,
        // searchIdET and searchChannelTV, which researchFaceList reads later. A new popup is built
        // whenever the current one is not showing.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            View view = LayoutInflater.from(this).inflate(R.layout.face_popupwindow_layout, null);
            searchNameET = view.findViewById(R.id.search_name);
            searchGenderTV = view.findViewById(R.id.search_gender);
            searchIdET = view.findViewById(R.id.search_id);
            searchChannelTV = view.findViewById(R.id.search_channel);
            searchNameET.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    try {
                        // The name field is kept to 63 bytes in the default charset. Longer text
                        // is cut by getStrByByteLength, and the cursor is moved to the end of the
                        // shortened text.
                        if (editable != null && editable.toString().getBytes(Charset.defaultCharset()).length > 63) {
                            searchNameET.setText(getStrByByteLength(editable.toString(), 63));
                            searchNameET.setSelection(searchNameET.getText().length());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            searchChannelTV.setText(getResources().getString(R.string.face_channel) + (searchChannelId + 1));
            searchGenderTV.setOnClickListener(JVFaceListActivity.this);

            searchChannelTV.setOnClickListener(JVFaceListActivity.this);
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, -51);
            view.findViewById(R.id.empty).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopupWindow();
                }
            });
            //取消清除筛选重新恢复原来值
            ((Button) view.findViewById(R.id.btn_reset)).setText(R.string.cancel);
            //处理确认按钮
            ((Button) view.findViewById(R.id.btn_finish)).setText(R.string.sure);
            // The reset button, labelled cancel, puts the fields back to the last committed search
            // values and gender and closes without searching. closePopupWindow also re-syncs the
            // channel position and label from searchChannelId.
            view.findViewById(R.id.btn_reset).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchNameET.setText(searchName);
                    temGender = getGenderInt(searchGender);
                    gender = temGender;
                    if (temGender < 0) {
                        searchGenderTV.setText("");
                    } else {
                        searchGenderTV.setText(searchGender);
                    }
                    searchIdET.setText(searchFaceId);
                    searchChannelTV.setText(getResources().getString(R.string.face_channel)
                            + (channelArrayList.get(channelIndexAtList).getChannel()));
                    closePopupWindow();
                }
            });

            // The confirm button commits the channel picked on the wheel as a zero-based id; for
            // example, the entry numbered 3 gives searchChannelId 2. researchFaceList then commits
            // the other fields and reloads from page 0.
            view.findViewById(R.id.btn_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchChannelId = channelArrayList.get(channelIndexAtList).getChannel() - 1;
                    closePopupWindow();
                    //发送请求，加载列表和图片
                    researchFaceList();

                }
            });

            // The popup is focusable, has a background and accepts outside touches, so a touch
            // outside closes it. Every dismissal runs closePopupWindow, whose isShowing check
            // keeps it from dismissing twice.
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    closePopupWindow();
                }
            });

        }
        return mPopupWindow;
    }


    /**
     * Copies the popup fields into the committed search values, clears the list and restarts
     * paging at 0 with firstGetData set. The first reply therefore replaces the adapter data and
     * downloads its images. An empty gender label leaves the previous searchGender in place.
     */
    public void researchFaceList() {
        createDialog("", true);
        searchName = searchNameET.getText().toString();

        if (!searchGenderTV.getText().toString().isEmpty()) {
            searchGender = searchGenderTV.getText().toString();
        }
        searchFaceId = searchIdET.getText().toString();
        firstGetData = true;
        currentPageNum = 0;
        faceBeanArrayList.clear();
        mAdapter.notifyDataSetChanged();

        AiUtil.getFaceRcgList(connectIndex, searchChannelId, searchName, searchFaceId, getGenderInt(searchGender), currentPageNum, pageSize, devUser, devPwd);

    }

    /**
     * 显示搜索页面
     */
    private void showPopupWindow() {
        // Toggles the search popup below the top bar.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            closePopupWindow();
        } else {
            mPopupWindow.showAsDropDown(topBarLayout);
            showAsDropDown(mPopupWindow, topBarLayout, 0, 0);

        }
    }

    private boolean isPopShowFirst = true;

    /**
     * On API 24 and above, the first display is shown, dismissed and shown again. The recursive
     * call takes the else branch because isPopShowFirst is already false. On those versions the x
     * and y offsets are ignored and 0, 0 is used.
     */
    void showAsDropDown(PopupWindow popupWindow, View view, int x, int y) {
        if (Build.VERSION.SDK_INT >= 24) {
            //首次显示时先显示再关闭，然后重新显示
            if (isPopShowFirst) {
                isPopShowFirst = false;
                popupWindow.showAsDropDown(view, 0, 0);
                popupWindow.dismiss();
                showAsDropDown(popupWindow, view, 0, 0);
            } else {
                popupWindow.showAsDropDown(view, 0, 0);
            }
        } else {
            popupWindow.showAsDropDown(view, x, y);
        }
    }


    /**
     * 关闭搜索页
     */
    private void closePopupWindow() {
        // After closing, the wheel position is re-synced to searchChannelId, so a wheel change
        // that was never confirmed is dropped. Example: searchChannelId 2 selects the entry
        // numbered 3 and relabels the field. If no entry matches, position and label stay as they
        // are.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        for (int i = 0; i < channelArrayList.size(); i++) {

            if (channelArrayList.get(i).getChannel() - 1 == searchChannelId) {
                channelIndexAtList = i;
                searchChannelTV.setText(getResources().getString(R.string.face_channel)
                        + (channelArrayList.get(channelIndexAtList).getChannel()));
                return;
            }
        }
    }

    ImageView faceImageDetailView;

    /**
     * Builds a new dialog on every call and remembers the tapped bean in faceBean for the edit
     * button. The image is loaded only from an existing cached file; otherwise faceImageDetailView
     * is filled later by the single-record reply. The dialog is mScreenWidth wide and as tall as
     * its content.
     */
    public void showFaceDetailDialog(int index, FaceBean faceBean) {
        this.faceBean = faceBean;
        View detailDiaLogView = LayoutInflater.from(this).inflate(R.layout.dialog_face_detail, null);
        faceImageDetailView = (ImageView) detailDiaLogView.findViewById(R.id.face_imageview);
        ImageView closeImageView = (ImageView) detailDiaLogView.findViewById(R.id.close_imageview);
        ImageView editImageView = (ImageView) detailDiaLogView.findViewById(R.id.edit_imageview);
        TextView nameTextView = (TextView) detailDiaLogView.findViewById(R.id.user_name_textview);
        TextView genderTextView = (TextView) detailDiaLogView.findViewById(R.id.user_gender_textview);
        TextView channelTextView = (TextView) detailDiaLogView.findViewById(R.id.user_channel_textview);
        TextView faceIDTextView = (TextView) detailDiaLogView.findViewById(R.id.user_faceid_textview);

        File faceItemFile = new File(faceCachePath + faceBean.getFaceID() + ".jpg");
        if (faceItemFile.exists()) {
            Glide.with(JVFaceListActivity.this)
                    .load(faceItemFile)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_album_default)
                            .fallback(R.drawable.ic_album_default)
                            .error(R.drawable.ic_album_default)
                            .skipMemoryCache(true)).into(faceImageDetailView);
        }

        nameTextView.setText(faceBean.getFaceRcgName());
        genderTextView.setText(getGenderStr(faceBean.getGender()));
        // The channel line shows the channel being searched, turned back into one-based numbering.
        channelTextView.setText(getResources().getString(R.string.face_channel) + (searchChannelId + 1));
        faceIDTextView.setText(getResources().getString(R.string.face_id2) + faceBean.getFaceID());

        closeImageView.setOnClickListener(this);
        editImageView.setOnClickListener(this);
        faceDetailDialog = new Dialog(JVFaceListActivity.this);
        faceDetailDialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = faceDetailDialog.getWindow();
        dialogWindow.setContentView(detailDiaLogView);
        dialogWindow.setBackgroundDrawable(new BitmapDrawable());
        getWindowManager();
        WindowManager.LayoutParams p = faceDetailDialog.getWindow().getAttributes();

        p.height = WindowManager.LayoutParams.WRAP_CONTENT; //高度自适应
        p.width = mScreenWidth;
        faceDetailDialog.getWindow().setAttributes(p);
        //显示dialog
        faceDetailDialog.show();
    }

    Dialog faceDetailDialog = null;
    FaceBean faceBean = null;

    /**
     * Set in onPause and consumed by onResume, so the list reloads only after a real pause.
     */
    private boolean hasPaused = false;
    /**
     * startThreadNumber counts image requests sent by the download thread, and
     * responseThreadNumber counts replies counted in onHandler. Their difference is the in-flight
     * figure compared with maxThread.
     */
    volatile int startThreadNumber = 0;
    volatile int responseThreadNumber = 0;
    int maxThread = 25;

    @Override
    protected void onPause() {
        super.onPause();
        hasPaused = true;

        MyLog.e(TAG, "onPause-hasPaused=" + hasPaused);

        if (faceDetailDialog != null && faceDetailDialog.isShowing()) {
            faceDetailDialog.dismiss();
        }
        // The counters are reset under the activity lock, which the download thread also holds
        // when incrementing, so a reset cannot interleave with an increment.
        synchronized (this) {
            startThreadNumber = 0;
            responseThreadNumber = 0;
        }
        // The running download thread is interrupted so it stops sending requests while the screen
        // is paused.
        stopDownloadFaceThread();
    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected void saveSettings() {

    }

    CustomDialog mDeleteDialog;

    private void showDeleteDialog() {

        // With nothing selected, a toast explains and no dialog opens.
        if (deleteMap == null || deleteMap.size() == 0) {
            ToastUtil.show(this, R.string.face_delete_empty);
            return;
        }

        if (mDeleteDialog != null) {
            mDeleteDialog = null;
        }
        mDeleteDialog = new CustomDialog.Builder(JVFaceListActivity.this)
                .setMessage(R.string.sure_delete_record_file)
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(R.string.sure,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {

                                // On confirm, the loading dialog opens and the selection is sent
                                // as one delete request for indexOfChannel. deleteMap is kept
                                // until the reply, whose handler removes the cached files and
                                // reloads the list.
                                dialog.dismiss();
                                createDialog("", false);
                                isDeleteState = false;
                                isSelectAll = false;
                                JSONArray jsa = getAllDeleteJson();
                                AiUtil.faceRcgDelPart(indexOfChannel, jsa, devUser, devPwd);

                            }
                        }).create(); // 创建
        mDeleteDialog.setCanceledOnTouchOutside(true);
        mDeleteDialog.setCancelable(true);
        if (!mDeleteDialog.isShowing()) {
            String message = this.getResources().getString(
                    R.string.face_delete_ensure);
            mDeleteDialog.setCustomMessage(message);
            mDeleteDialog.show();
        }
    }


    /**
     * Opens a two-row list, male then female, where row i stands for gender i + 1. temGender
     * starts from gender and follows the taps; confirm copies it into gender and the label, and
     * cancel restores it. Example: gender 2 checks the female row, and gender -1 checks neither.
     */
    private void selectGender() {
        temGender = gender;
        CustomDialog.Builder tBuilder = new CustomDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_devset_listview_120, null);
        ListView listView = (ListView) view.findViewById(R.id.item_height_120);
        tBuilder.setTitle(R.string.face_gender2)
                .setContentView(view)
                .setPositiveButton(getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                gender = temGender;
                                searchGenderTV.setText(getGenderStr(gender));
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                temGender = gender;
                                dialog.dismiss();
                            }
                        }).create().show();
        final ArrayList<DevConfig> arrayList = new ArrayList<DevConfig>();


        for (int i = 0; i < 2; i++) {
            DevConfig config = new DevConfig();
            config.setLeftImgResID(0);
            config.setItemType(1);
            if (0 == i) {
                config.setTitlePara(getResources().getString(R.string.face_gender_male));
            } else if (1 == i) {
                config.setTitlePara(getResources().getString(R.string.face_gender_female));
            }
            config.setRightCheck(getResources().getDrawable(
                    R.drawable.selector_checkbox_blue));
            config.setEnable(true);
            config.setRightImg(0);
            if (temGender - 1 == i) {
                config.setSwitchOn(true);
            } else {
                config.setSwitchOn(false);
            }

            arrayList.add(config);
        }
        final DevSettingsAdapter adapter = new DevSettingsAdapter(
                JVFaceListActivity.this, arrayList);
        adapter.showBottomLine(true);

        listView.setAdapter(adapter);
        listView.setSelection(temGender);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                // Unchecks the previously chosen row, none when temGender is -1 or 0, then checks
                // the tapped row and stores position + 1.
                if (temGender > 0) {
                    arrayList.get(temGender - 1).setSwitchOn(false);
                }
                arrayList.get(position).setSwitchOn(true);
                temGender = position + 1;

                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Lists every channel on a non-cyclic wheel that starts at channelIndexAtList, which then
     * follows the wheel as it turns. Confirm only updates the label; searchChannelId is set later
     * by the popup's confirm button.
     */
    private void selectChannel() {

        CustomDialog.Builder tBuilder = new CustomDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_face_channel, null);
        WheelView wheelView = (WheelView) view.findViewById(R.id.wheel_view);

        List<String> tempList = new ArrayList<String>();
        int channelCount = channelArrayList.size();
        if (channelCount > 0) {
            int channel;
            for (int i = 0; i < channelCount; i++) {
                channel = channelArrayList.get(i).getChannel();
                tempList.add(getResources().getString(R.string.face_channel) + (channel));
            }
        }

        // The wheel holds labels in channelArrayList order, so a wheel position is also a
        // channelArrayList position.
        StrericWheelAdapter mAdapter1 = new StrericWheelAdapter(tempList
                .toArray(new String[tempList.size()]));
        wheelView.setAdapter(mAdapter1);
        wheelView.setCurrentItem(channelIndexAtList);
        wheelView.setInterpolator(new AnticipateOvershootInterpolator());// 设置滚轮上下滚动的动画效果
        wheelView.setLabel("");
        wheelView.setCyclic(false);
        wheelView.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                Log.i(TAG, "onChanged: " + oldValue + ", " + newValue);
                channelIndexAtList = newValue;
            }
        });
        tBuilder.setTitle(R.string.face_channel)
                .setContentView(view)
                .setPositiveButton(getString(R.string.sure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();

                                searchChannelTV.setText(getResources().getString(R.string.face_channel)
                                        + (channelArrayList.get(channelIndexAtList).getChannel()));
                            }
                        })
                .setNegativeButton(getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
    }


    /**
     * Refuses to start when more than maxThread requests are in flight. Example: 30 sent and 4
     * answered gives 26, which is above 25, so nothing starts. Otherwise the current thread is
     * interrupted and replaced, so the newest list takes over.
     */
    public void startDownloadFaceThread(ArrayList<FaceBean> faceBeanList) {

        if (startThreadNumber - responseThreadNumber > maxThread) {
            return;
        }

        stopDownloadFaceThread();
        downLoadFacePicThread = new DownLoadFacePicThread(faceBeanList);
        downLoadFacePicThread.start();
    }

    public DownLoadFacePicThread downLoadFacePicThread;

    /**
     * Walks its list in order and requests each face that has no cached JPEG, pausing 100 ms
     * before each request. The replies are handled in onHandler, which writes the files. The
     * thread ends when it is interrupted, when its sleep is interrupted, or when more than
     * maxThread requests are in flight.
     */
    class DownLoadFacePicThread extends Thread {
        ArrayList<FaceBean> faceBeanArrayList = new ArrayList<>();

        public DownLoadFacePicThread(ArrayList<FaceBean> list) {
            faceBeanArrayList = list;
        }


        @Override
        public void run() {
            super.run();

            FaceBean faceBean;
            File faceItemFile;

            // The size is read once at the start; callers pass a list of their own, never the
            // activity's live list.
            int size = faceBeanArrayList.size();
            for (int i = 0; i < size; i++) {
                faceBean = faceBeanArrayList.get(i);
                faceItemFile = new File(faceCachePath + faceBean.getFaceID() + ".jpg");

                // interrupted() tests and clears this thread's own flag, so an interrupt from
                // stopDownloadFaceThread ends the loop before the next face.
                if (interrupted()) {
                    MyLog.e(TAG, "DownLoadPicThread-index=" + i + ";faceItemFile=" + faceCachePath + faceBean.getFaceID() + ".jpg;interrupted break");
                    break;
                }

                // Faces that are already cached are skipped without a request or a pause.
                if (faceItemFile.exists()) {
                    MyLog.e(TAG, "DownLoadPicThread-index=" + i + ";faceItemFile=" + faceCachePath + faceBean.getFaceID() + ".jpg;is exsit do Nothing");
                } else {

                    //等待response线程
                    int requestingThreadNumber = startThreadNumber - responseThreadNumber;
                    // Too many unanswered requests end the whole pass instead of waiting. A later
                    // scroll or reload can start a new pass.
                    if (requestingThreadNumber > maxThread) {
                        MyLog.e(TAG, "newThreadMethoding-requestingThreadNumber=" + requestingThreadNumber + ";大于20个，不在发请求");
                        return;
                    }

                    try {
                        // The pause spaces out requests to the device; an interrupt during it ends
                        // the thread.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }

                    // Counted under the activity lock, the same lock onPause holds while resetting
                    // the counters.
                    synchronized (JVFaceListActivity.this) {
                        startThreadNumber++;
                    }
                    MyLog.e(TAG, "DownLoadPicThread-index=" + i + ";faceItemFile=" + faceBean.getFaceID() + ";is no file sleep and download");
                    AiUtil.getFaceRcg(connectIndex, searchChannelId, faceBean.getFaceRcgID(), faceBean.getFaceID(), devUser, devPwd);

                }
            }

        }
    }

    /**
     * Interrupts the current download thread and drops the reference; the thread itself ends at
     * its next interrupt check or sleep.
     */
    public void stopDownloadFaceThread() {
        if (downLoadFacePicThread != null) {
            if (!downLoadFacePicThread.isInterrupted()) {

                MyLog.e(TAG, "DownLoadPicThread2-2-stopDownloadThread");
                downLoadFacePicThread.interrupt();

            }
            downLoadFacePicThread = null;
        }

    }
}
