/*
 * Shows, in a four-column grid, the face detections a device returns for a paged
 * "removed-duplicate" search around one reference detection, and caches each detection's face JPEG
 * on disk as faceCachePath plus ID plus ".jpg". initSettings reads the query and connection values
 * from the intent, and initUi builds the grid and sends the first page request through AiUtil.
 * Device replies reach onHandler by message code: list replies append beans to the grid, and
 * history replies decode one face image to the cache and refresh its cell. DownLoadPicThread sends
 * a history request for each uncached visible item. startThreadNumber and responseThreadNumber
 * together cap how many of those requests may be unanswered at once.
 */
package com.dratelor.play2.facerecognition;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.dratelor.encode.AiUtil;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.DevSetCallBack;
import com.dratelor.play2.tools.Base64Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class JVFaceSearchActivity extends BaseFaceActivity {

    private static final String TAG = "JVFaceSearchActivity";

    /**
     * Reference detection for the search, sent unchanged with every page request.
     */
    private int faceDetID = 0;
    private String faceDetTime = "";
    /**
     * Total match count the device reported in its latest list reply (faceDetCount); load-more
     * ends once the list holds this many beans.
     */
    private int faceTotalCount = 0;
    private RelativeLayout mFunctionLayout;
    private int channelId;
    private int similarity;
    /**
     * Current download worker; startDownloadThread replaces it, and stopDownloadThread interrupts
     * it and sets it to null.
     */
    public DownLoadPicThread downLoadPicThread;

    /**
     * Visible range captured on each scroll-state change and read by loadThisPageImage; both start
     * at 0, so a call before any scroll event covers item 0 only.
     */
    int lastItemPosition = 0;
    int firstItemPosition = 0;

    /**
     * Requests sent by download threads minus replies received gives the number still in flight;
     * onPause resets both to 0.
     */
    volatile int startThreadNumber = 0;
    volatile int responseThreadNumber = 0;
    /**
     * Cap on in-flight requests: sending stops once the difference exceeds 25, that is at 26.
     */
    int maxThread = 25;

    @Override
    protected void initSettings() {
        super.initSettings();
        // Int extras default to 0 when absent, while absent string extras leave the fields null.
        faceDetID = getIntent().getIntExtra("faceDetID", 0);
        faceDetTime = getIntent().getStringExtra("faceDetTime");
        connectIndex = getIntent().getIntExtra("connectIndex", 0);
        // The cache path is joined to IDs by plain string concatenation, e.g. "/cache/" + 123 +
        // ".jpg" gives "/cache/123.jpg", so it needs a trailing separator for files to land inside
        // the directory.
        faceCachePath = getIntent().getStringExtra("faceCachePath");
        devUser = getIntent().getStringExtra("devUser");
        devPwd = getIntent().getStringExtra("devPwd");
        channelId = getIntent().getIntExtra("channelId", 0);
        similarity = getIntent().getIntExtra("similarity", 0);
        MyLog.e(TAG,"JVFaceSearchActivity-initSetting;user="+devUser);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_facerecognition);
        topBarLayout = this.getTopBarView();
        topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, R.string.face_search, this);
        mFunctionLayout = findViewById(R.id.function_title_layout);
        // The function title bar is hidden here, so only the back button remains as a control.
        mFunctionLayout.setVisibility(View.GONE);

        mRecyclerView = findViewById(R.id.face_recycler_view);
        // GridLayoutManager is a subclass of LinearLayoutManager, so the scroll listener's
        // instanceof check passes and can read the visible positions.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new BaseQuickAdapter<FaceDetBean, BaseViewHolder>(R.layout.face_recognition_item) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, FaceDetBean faceDetBean) {
                try {
                    // Loads the default picture first, so a recycled cell never keeps a previous
                    // face; the cached file, if any, replaces it below.
                    Glide.with(JVFaceSearchActivity.this).load(R.drawable.ic_face_list_default).apply(new RequestOptions().placeholder(R.drawable.ic_album_default).fallback(R.drawable.ic_face_list_default).error(R.drawable.ic_face_list_default).skipMemoryCache(true)).into((ImageView) baseViewHolder.getView(R.id.face_imageview));
                    if (faceDetBean.isSelected()) {
                        baseViewHolder.setBackgroundRes(R.id.face_imageview, R.color.main2);
                    } else {
                        baseViewHolder.setBackgroundRes(R.id.face_imageview, R.color.transparent);
                    }
                    // Characters 11 to 18 are the time part of a value laid out as a 10-character
                    // date, a space and an 8-character time; a shorter string throws, the catch
                    // below swallows it, and the cell keeps the default picture.
                    baseViewHolder.setText(R.id.face_textview, faceDetBean.getFaceDetTime().substring(11, 19));
                    File faceItemFile = new File(faceCachePath + faceDetBean.getFaceDetID() + ".jpg");
                    // Only files already in the cache are shown; missing ones are fetched by the
                    // download thread or by a click.
                    if (faceItemFile.exists()) {
                        MyLog.e(TAG, "4444444455-name=" + faceDetBean.getFaceRcgName() + ";path=" + faceItemFile.getAbsolutePath());
                        Glide.with(JVFaceSearchActivity.this).load(faceItemFile).apply(new RequestOptions().placeholder(R.drawable.ic_album_default).fallback(R.drawable.ic_album_default).error(R.drawable.ic_album_default).skipMemoryCache(false)).into((ImageView) baseViewHolder.getView(R.id.face_imageview));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the previous selection, guarded so that an out-of-range stored index is
                // ignored.
                if (faceDetBeanIndex >= 0 && faceDetBeanIndex < faceDetBeanArrayList.size()) {
                    faceDetBeanArrayList.get(faceDetBeanIndex).setSelected(false);
                }
                FaceDetBean faceDetBean = faceDetBeanArrayList.get(position);
                // The dialog opens at once; if the image is not cached, the history request's
                // reply later fills the dialog image, because that reply matches this bean's index
                // to faceDetBeanIndex.
                showFaceDetectDetailDialog(faceDetBeanArrayList, faceDetBean, false);
                File faceItemFile = new File(faceCachePath + faceDetBean.getFaceDetID() + ".jpg");
                if (!faceItemFile.exists()) {
                    AiUtil.getFaceDetectHistory(connectIndex, faceDetBean.getChannelId(), faceDetBean.getFaceDetID(), faceDetBean.getFaceDetTime(), devUser, devPwd);
                }
                faceDetBeanArrayList.get(position).setSelected(true);
                faceDetBeanIndex = position;
                mAdapter.notifyDataSetChanged();
            }
        });
        mAdapter.setLoadMoreView(new SimpleLoadMoreView());
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Requests the next page only while fewer beans are held than the device's total;
                // the page number is raised before the request and lowered again in onHandler if
                // the request fails.
                if (faceDetBeanArrayList != null && faceDetBeanArrayList.size() >= faceTotalCount) {
                    mAdapter.loadMoreEnd();
                } else {
                    currentPageNum = currentPageNum + 1;
                    AiUtil.getFaceDetectRemovedUpList(connectIndex, channelId, faceDetID, faceDetTime, similarity, currentPageNum, pageSize, devUser, devPwd);
                }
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
                    // Records the visible range on every state change, but loadThisPageImage acts
                    // only on the idle state.
                    if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                        lastItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                        firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                        MyLog.e(TAG, "onScrollStateChanged-firstItemPosition=" + firstItemPosition + ";lastItemPosition=" + lastItemPosition+";newState="+newState);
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
        // The progress dialog closes when the list reply arrives; firstGetData makes that first
        // page start its image downloads at once.
        createDialog("", false);
        firstGetData = true;
        AiUtil.getFaceDetectRemovedUpList(connectIndex, channelId, faceDetID, faceDetTime, similarity, currentPageNum, pageSize, devUser, devPwd);
    }

    /**
     * 下载本次展示的人脸图
     */
    public void loadThisPageImage(int newState) {
        // Collects the beans currently on screen and hands them to a new download round, but only
        // when the list has stopped scrolling.
        MyLog.e(TAG, "onScrollStateChanged-firstItemPosition=" + firstItemPosition + ";lastItemPosition=" + lastItemPosition+";newState="+newState);
        /**
         *
         * 0 停止滚动
         * 1 正在滚动
         * 2 正在惯性滚动(手指离开屏幕)
         *
         */
        //RecyclerView 停止滚动时下载图片信息
        if(newState  == 0) {
            //当前所有items的数量
            if (faceDetBeanArrayList != null && faceDetBeanArrayList.size() > 0) {
                int size = faceDetBeanArrayList.size();
                //初始化一个集合 保存需要下载的人脸图片的ItemBean
                ArrayList<FaceDetBean> pageDetBeanArrayList = new ArrayList<>();
                //循环遍历当前保存的所有人脸图片的信息 将里面已经显示在屏幕上的item保存到集合中
                for (int i = firstItemPosition; i <= lastItemPosition; i++) {
                    // Positions past the bean list, such as the load-more footer, are skipped.
                    if (i < size) {
                        //显示的为第i个时，取出第i个的信息
                        FaceDetBean faceDetBean = faceDetBeanArrayList.get(i);
                        pageDetBeanArrayList.add(faceDetBean);
                    }
                }
                if (pageDetBeanArrayList.size() > 0) {
                    // startDownloadThread may still refuse the round if too many requests are
                    // unanswered.
                    startDownloadThread(pageDetBeanArrayList);
                }
            }
        }
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
        super.onHandler(what, arg1, arg2, obj);
        switch (what) {
            // Returns the device's handle through octRemoteConfigResponse; a null message or a
            // parse failure counts as a reply, so the in-flight count still falls.
            case JVOctConst.WHAT_CALL_OCT_CONFIG_REQUEST:
                try {
                    if(obj != null) {
                        JSONObject jsonObject = JSON.parseObject(obj.toString());
                        String handle = String.valueOf(jsonObject.getLongValue("handle"));
                        SettingsUtil.octRemoteConfigResponse(connectIndex, handle);
                    }else{
                        responseThreadNumber = responseThreadNumber+1;
                    }
                }catch (Exception e){
                    responseThreadNumber = responseThreadNumber+1;
                    e.printStackTrace();
                }
                break;
            case JVOctConst.WHAT_CALL_OCT_CONFIG_RESPONSE:
                try {
                    // Counted before parsing, so a reply that fails to parse still lowers the
                    // in-flight count. When every sent request has been answered, e.g. 26 sent and
                    // 26 received, a new round starts for the visible items, which resumes
                    // downloads that a thread stopped at the cap.
                    responseThreadNumber = responseThreadNumber+1;
                    if((startThreadNumber-responseThreadNumber) <= 0) {
                        loadThisPageImage(0);
                    }
                    DevSetCallBack devSetCallBack = JSON.parseObject(obj.toString(), DevSetCallBack.class);

                    if (devSetCallBack.getMethod().equals("ivp_facercg_get_face_det_history"))//获取指定传入的ID的人脸探测历史(通常用于人脸探测ID查询)
                    {
                        MyLog.e(TAG, "ivp_facercg_get_face_det_history=" + obj.toString());
                        // The result arrives as a nested JSON string, so it is parsed a second
                        // time.
                        JSONObject jsonObjectResult = JSON.parseObject(JSON.parseObject(obj.toString()).getString("result"));
                        int faceDetID = jsonObjectResult.getInteger("faceDetID");

                        File faceItemFile = new File(faceCachePath + faceDetID + ".jpg");
                        //人脸文件不存储的情况下才从网络上去下载
                        if (!faceItemFile.exists()) {
                            String faceDetTime = jsonObjectResult.getString("faceDetTime");
                            boolean bFaceVector = jsonObjectResult.getBoolean("bFaceVector");
                            boolean bFaceRcg = jsonObjectResult.getBoolean("bFaceRcg");
                            String faceID = jsonObjectResult.getString("faceID");
                            String faceRcgName = jsonObjectResult.getString("faceRcgName");
                            String faceLevel = jsonObjectResult.getString("faceLevel");
                            int similarity = jsonObjectResult.getInteger("similarity");
                            int gender = jsonObjectResult.getInteger("gender");
                            int age = jsonObjectResult.getInteger("age");
                            String jpegBase64 = jsonObjectResult.getString("jpegBase64");
                            String jpegRcgBase64 = jsonObjectResult.getString("jpegRcgBase64");

                            // Updates only beans that are still in the list; replies for unknown
                            // IDs are dropped.
                            FaceDetBean faceDetBean = getFaceBeanByFaceDecId(faceDetID);
                            if (faceDetBean != null) {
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

                                // The file is written from jpegBase64; jpegRcgBase64 is stored on
                                // the bean but not written.
                                byte[] jpegRcgBytes = Base64Utils.decode(jpegBase64);
                                File faceFile = new File(faceCachePath + faceDetID + ".jpg");
                                if (!faceFile.isFile()) {
                                    faceFile.createNewFile();
                                }
                                FileOutputStream outputStream = new FileOutputStream(faceFile);
                                outputStream.write(jpegRcgBytes);
                                outputStream.close();
                                // The open dialog is updated only when this reply is for the
                                // selected bean.
                                if (faceDetBean.getIndex() == faceDetBeanIndex && faceDetectDetailDialog.isShowing()) {
                                    faceImageView.setImageBitmap(BitmapFactory.decodeFile(faceFile.getAbsolutePath()));
                                }
                                //adapter更新对应位置
                                mAdapter.notifyItemChanged(faceDetBean.getIndex());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case JVOctConst.WHAT_CALL_OCT_CONFIG:
                try {
                    DevSetCallBack devSetCallBack = JSON.parseObject(obj.toString(), DevSetCallBack.class);
                    // Handles replies to the page requests sent by initUi and by load-more.
                    if (devSetCallBack.getMethod().equals("ivp_facercg_get_face_det_removedup_list"))
                    {
                        MyLog.e(TAG, "ivp_facercg_get_face_det_removedup_list=" + obj.toString());
                        dismissDialog();
                        // The error code arrives as a string; 0 means success, and any other value
                        // shows the failure path below.
                        if (Integer.parseInt(devSetCallBack.getError().getErrorcode()) == 0) {
                            JSONObject jsonObjectResult = JSON.parseObject(JSON.parseObject(obj.toString()).getString("result"));
                            ArrayList<FaceDetBean> pageBeanArrayList = new ArrayList<>();
                            // Refreshed from every page, so load-more follows the device's latest
                            // count.
                            faceTotalCount = jsonObjectResult.getInteger("faceDetCount");
                            if (faceTotalCount > 0) {
                                JSONArray faceDetArray = JSONArray.parseArray(jsonObjectResult.getString("faceDetList"));
                                if (faceDetArray!=null&&faceDetArray.size()!=0) {
                                    //保存在原来的FaceDetBeanArrayList中
                                    int currentListSize = faceDetBeanArrayList==null ?0:faceDetBeanArrayList.size();
                                    for (int j = 0; j < faceDetArray.size(); j++) {
                                        JSONObject jsonObjectChild = (JSONObject) faceDetArray.get(j);
                                        int channelid = jsonObjectChild.getInteger("channelid");
                                        int faceDetID = jsonObjectChild.getInteger("faceDetID");
                                        String faceDetTime = jsonObjectChild.getString("faceDetTime");
                                        boolean bFaceVector = jsonObjectChild.getBoolean("bFaceVector");
                                        boolean bFaceRcg = jsonObjectChild.getBoolean("bFaceRcg");
                                        String faceID = jsonObjectChild.getString("faceID");
                                        String faceRcgName = jsonObjectChild.getString("faceRcgName");
                                        String faceLevel = jsonObjectChild.getString("faceLevel");
                                        int similarity = jsonObjectChild.getInteger("similarity");
                                        int gender = jsonObjectChild.getInteger("gender");
                                        int age = jsonObjectChild.getInteger("age");
                                        FaceDetBean faceDetBean = new FaceDetBean();
                                        faceDetBean.setChannelId(channelid);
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
                                        faceDetBean.setIndex(currentListSize+j);
                                        pageBeanArrayList.add(faceDetBean);
                                    }
                                    // addData appends to the grid once it has items; an empty grid
                                    // gets the page as new data instead.
                                    if (faceDetBeanArrayList!=null&&faceDetBeanArrayList.size()>0) {
                                        mAdapter.addData(pageBeanArrayList);
                                    }else{
                                        mAdapter.setNewData(pageBeanArrayList);
                                    }
                                    if(firstGetData){
                                        firstGetData = false;
                                        //第一次从接口请求到数据后直接开始下载图片，后续在卡住时(所有请求结束后)再开始请求
                                        startDownloadThread(pageBeanArrayList);
                                    }
                                    mAdapter.loadMoreComplete();
                                    faceDetBeanArrayList.addAll(pageBeanArrayList);
                                }
                            } else {
                                // With a zero total the grid is reset to the beans already held
                                // and load-more is marked complete.
                                mAdapter.setNewData(faceDetBeanArrayList);
                                mAdapter.loadMoreComplete();
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show(JVFaceSearchActivity.this, R.string.fail);
                            // Only later pages raised currentPageNum before their request, so only
                            // those roll it back; the first request used the unchanged value.
                            if (!firstGetData) {
                                currentPageNum = currentPageNum - 1;
                            }
                            mAdapter.loadMoreFail();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    protected void freeMe() {

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_btn) {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts a download round for the visible range after the counters and worker were cleared
        // in onPause.
        loadThisPageImage(0);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Reset under the activity lock, the same lock the download thread uses to raise
        // startThreadNumber, so an increment cannot interleave with the reset.
        synchronized (this) {
            startThreadNumber = 0;
            responseThreadNumber = 0;
        }
        stopDownloadThread();
    }

    /**
     * 开启下载线程，进行中的请求超过maxThread个时不再开启
     */
    public void startDownloadThread(ArrayList<FaceDetBean> faceDetBeanArrayList) {
        // If more than maxThread requests are unanswered, the call returns and the running worker
        // is left alone; otherwise that worker is interrupted and replaced by one for the given
        // beans.
        if((startThreadNumber-responseThreadNumber) > maxThread){
            return;
        }
        stopDownloadThread();
        downLoadPicThread = new DownLoadPicThread(faceDetBeanArrayList);

        downLoadPicThread.start();
    }

    /**
     * 取消下载图片线程
     */
    public void stopDownloadThread(){
        // Interrupts the worker, which notices it at its next per-item check or during its sleep,
        // and drops the reference either way.
        if(downLoadPicThread!=null){
            if(!downLoadPicThread.isInterrupted()) {
                MyLog.e(TAG, "DownLoadPicThread2-2-stopDownloadThread");
                downLoadPicThread.interrupt();
            }
            downLoadPicThread = null;
        }
    }

    /**
     * Worker that sends one history request per uncached bean, in list order, pausing between
     * sends.
     */
    class DownLoadPicThread extends Thread{
        ArrayList<FaceDetBean> faceDetBeanArrayList = new ArrayList<>();

        public DownLoadPicThread(ArrayList<FaceDetBean> faceDetBeanArrayList) {
            this.faceDetBeanArrayList = faceDetBeanArrayList;
        }

        @Override
        public void run() {
            super.run();
            if(faceDetBeanArrayList!=null&&faceDetBeanArrayList.size()>0){
                int size = faceDetBeanArrayList.size();
                for(int i=0;i<size;i++){
                    FaceDetBean faceBean = faceDetBeanArrayList.get(i);
                    File faceItemFile = new File(faceCachePath + faceBean.getFaceDetID() + ".jpg");
                    // interrupted() tests and clears the flag of this thread, so a stop takes
                    // effect before the next item.
                    if(interrupted()) {
                        MyLog.e(TAG, "DownLoadPicThread-index=" + i+";faceItemFile="+ faceCachePath + faceBean.getFaceDetID() + ".jpg;interrupted break");
                        return;
                    }else{
                        if(faceItemFile.exists()){
                            MyLog.e(TAG, "DownLoadPicThread-index=" + i+";faceItemFile="+ faceCachePath + faceBean.getFaceDetID() + ".jpg;is exsit do Nothing");
                        }else{
                            // Stops the whole round rather than skipping this item; the items left
                            // over are picked up by a later round.
                            int requestingThreadNumber = (startThreadNumber-responseThreadNumber);
                            if(requestingThreadNumber > maxThread){
                                MyLog.e(TAG,"newThreadMethoding-requestingThreadNumber="+requestingThreadNumber+";大于20个，不在发请求");
                                return;
                            }
                            try{
                                // A 100 ms gap between sends, so 20 uncached items take about two
                                // seconds; an interrupt during the sleep ends the round.
                                Thread.sleep(100);
                            }catch (InterruptedException e){
                                e.printStackTrace();
                                return;
                            }
                            // The increment is locked because ++ on a volatile field is not atomic
                            // and onPause resets the counter under the same lock.
                            synchronized (JVFaceSearchActivity.this) {
                                startThreadNumber = startThreadNumber +1;
                            }
                            MyLog.e(TAG, "DownLoadPicThread-index=" + i+";faceItemFile="+faceBean.getFaceDetID()+";is no file sleep and download");
                            // The reply returns through onHandler, which writes the file and
                            // refreshes this bean's cell.
                            AiUtil.getFaceDetectHistory(connectIndex, faceBean.getChannelId(), faceBean.getFaceDetID(), faceBean.getFaceDetTime(), devUser, devPwd);
                        }
                    }
                }
            }
        }
    }
}
