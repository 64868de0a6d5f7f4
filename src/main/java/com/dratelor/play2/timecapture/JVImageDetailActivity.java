/*
 * Shows capture images in a swipeable pager, using the parallel path and name lists that
 * JVImageListActivity exposes as static fields, and downloads images from the device through
 * PlayBackUtil with file type 3. Selecting a page starts a cache download if the image is missing
 * from the cache directory. The extend button starts a manual download into the download directory
 * under a device-and-date-prefixed name. onNotify reposts device callbacks as handler messages,
 * and onHandler matches them to the pending download through the shared fields downPos,
 * downFileSize, needTipDownFailed and the two in-progress paths, with a 10-second timeout message
 * as a fallback.
 */
package com.dratelor.play2.timecapture;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.PlayBackUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play.view.zoomimagelayout.ClipZoomImageView;
import com.dratelor.play2.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;

public class JVImageDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "JVImageDetailActivity";
    private ViewPager mPager;

    private ArrayList<ClipZoomImageView> viewList;
    private AlbumDetailAdapter mAdapter;

    private ClipZoomImageView imageView;

    /**
     * Index of the page on screen. onPageSelected updates it, and the handler uses it to reload
     * the current image after a cache download.
     */
    private int mPosition;
    private int mWidth, mHeight, mLocationX, mLocationY;
    private ArrayList<String> filePathList, localPathList, nameList, showNameList;
    private TopBarLayout topBarLayout;
    private String mName, mUri;
    private String devNum, currentDate;
    private String downLoadPath, downLoadCachePath;
    private boolean isApMode = false;
    private int indexOfChannel = 0;//通道

    /**
     * Handler message codes that are posted with a 10000 ms delay when a download starts and
     * removed when it finishes or fails.
     */
    private static final int LOAD_CACHE_IMAGE_TIMEOUT = 513;
    protected static final int DOWNLOAD_IMAGE_TIMEOUT = 514;

    @Override
    protected void initSettings() {

        indexOfChannel = getIntent().getIntExtra("indexOfChannel", 0);
        // Takes the list references directly from the list screen. All four lists are read with
        // the same position index, so each one needs an entry for every index of localPathList.
        filePathList = JVImageListActivity.filePathValues;
        localPathList = JVImageListActivity.localPathValues;
        nameList = JVImageListActivity.nameValues;
        showNameList = JVImageListActivity.showNameValues;
        downLoadPath = getIntent().getStringExtra("downLoadPath");
        downLoadCachePath = getIntent().getStringExtra("downLoadCachePath");
        viewList = new ArrayList<ClipZoomImageView>();
        mPosition = getIntent().getIntExtra("position", 0);
        // The "position" extra must be a valid index into localPathList, or get throws.
        mUri = localPathList.get(mPosition);
        mName = (mPosition + 1) + File.separator + localPathList.size(); // 1/5 这种形式
        devNum = getIntent().getStringExtra("devNum");
        currentDate = getIntent().getStringExtra("currentDate");
        isApMode = getIntent().getBooleanExtra("isApMode", false);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_album_detail);
        mPager = (ViewPager) findViewById(R.id.album_viewpager);
        // Builds one zoomable view per image up front. The adapter hands out these same instances
        // by position, so viewList always has the same size as localPathList.
        for (int i = 0; i < localPathList.size(); i++) {
            imageView = new ClipZoomImageView(JVImageDetailActivity.this);// 添加缩放功能
            viewList.add(imageView);
        }
        mAdapter = new AlbumDetailAdapter();
        mPager.setAdapter(mAdapter);
        mPager.addOnPageChangeListener(this);
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, "", this);
            topBarLayout.setTitle(mName);
            topBarLayout.setTitle2(" ", showNameList.get(mPosition));
        }
        topBarLayout.setRightExtendButtonRes(R.drawable.ic_snap_download);
        // The share button is shown only when not in AP mode.
        if (!isApMode) {
            topBarLayout.setRightButtonRes(R.drawable.interlocution_share);
        }
        // 判断是否下载?
        isFileManualDownloaded(mPosition, downLoadPath);
    }

    @Override
    protected void freeMe() {
    }

    @Override
    protected void saveSettings() {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left_btn) {
            finish();
        } else if (id == R.id.right_btn) {
            // Reads the path again because mPosition changes as the user swipes.
            mUri = localPathList.get(mPosition);
            // The authority is the package name plus ".fileprovider". FileProvider throws
            // IllegalArgumentException if no provider with that authority is declared or the file
            // is outside its configured paths.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(mUri));
            Intent intent = new Intent();
            // 设置intent的action为ACTION_SEND
            intent.setAction(Intent.ACTION_SEND);
            // 添加一个EXTRA_STREAM,Value为需要分享的内容
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // 设置intent的类型为image
            intent.setType("image/*");
            String shareTitle = getResources().getString(R.string.share);
            // 调用系统的分享功能界面
            startActivity(Intent.createChooser(intent, shareTitle));
        } else if (id == R.id.right_btn_extend) {
            // 点击手动下载按钮下载:1.已下载的要提示;2.未下载的要开始下载;
            manulDownLoadFile(mPosition, downLoadPath);
        }
    }

    /**
     * Checks whether the manual copy exists and sets the extend button icon to match, which keeps
     * the icon in sync whenever the page changes.
     */
    public boolean isFileManualDownloaded(int index, String dir) {
        boolean downloaded = false;// 已下载
        String devName = devNum;
        String dateStr = currentDate;
        String saveFileName = nameList.get(index);
        // The parts are joined with no separator added, so dir must end with one. For example, dir
        // "/x/", devNum "A1", date "d" and name "n.jpg" give "/x/A1_d_n.jpg".
        String savePath = dir + devName + "_" + dateStr + "_" + saveFileName;
        File file = new File(savePath);
        if (file.exists()) {
            downloaded = true;
            topBarLayout.setRightExtendButtonRes(R.drawable.ic_snap_downloaded);
        } else {
            downloaded = false;
            topBarLayout.setRightExtendButtonRes(R.drawable.ic_snap_download);
        }
        return downloaded;
    }

    public boolean isFileCacheDownloaded(int index, String dir) {
        boolean downloaded = false;// 已下载缓存
        // Cache copies use the bare name, so a cached file and a manual copy of the same image
        // never share a path.
        String savePath = dir + nameList.get(index);
        File file = new File(savePath);
        if (file.exists()) {
            downloaded = true;
        } else {
            downloaded = false;
        }
        return downloaded;
    }

    public void downLoadCacheFile(int index, String dir) {
        try {
            // Clearing the flag makes the handler treat the next result as a cache download, so
            // there is no toast and the image is reloaded on success.
            needTipDownFailed = false;
            // Does nothing if the index is past the end of filePathList or the cache file already
            // exists.
            if ((index < filePathList.size()) && !new File(dir + nameList.get(index)).exists()) {//未能及时下载到的，后面滑动到该图片时下载
                if (null != filePathList.get(index) && !"".equalsIgnoreCase(filePathList.get(index))) {
                    String filePath = filePathList.get(index);
                    // Resets progress so that downPos (-1) cannot equal downFileSize (0) before
                    // the first progress report arrives.
                    downFileSize = 0;
                    downPos = -1;
                    // Remembers the target so a timeout or failure can delete the partly written
                    // file.
                    cacheDownloadingFileFullPath = dir + nameList.get(index);
                    PlayBackUtil.startDownloadFile(indexOfChannel, filePath, dir + nameList.get(index), 3);
                    // 下载图片为3
                    MyLog.e(TAG, "snap_file_data_list_downloadCache-startdownload：index=" + index + ";savePath=" + dir + nameList.get(index) + "；filePath=" + filePath);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void manulDownLoadFile(int index, String dir) {
        try {
            // Unlike the cache download, this also rejects negative indexes. An existing manual
            // copy only produces a toast.
            if ((index >= 0) && (index < filePathList.size())) {
                String savePath = dir + devNum + "_" + currentDate + "_" + nameList.get(index);
                File file = new File(savePath);
                if (file.exists()) {
                    ToastUtil.show(this, R.string.has_downloaded);
                } else {
                    if (null != filePathList.get(index) && !"".equalsIgnoreCase(filePathList.get(index))) {
                        createDialog(R.string.snap_downloading, false);
                        // The same path as savePath. It is stored so the failure branches can
                        // remove the partial file.
                        manulDownloadingFileFullPath = dir + devNum + "_" + currentDate + "_" + nameList.get(index);
                        needTipDownFailed = true; //true表示下载一张图片。
                        // Arms the 10-second fallback. A completed or failed download message
                        // removes it before it fires.
                        handler.sendEmptyMessageDelayed(DOWNLOAD_IMAGE_TIMEOUT, 10000);
                        downFileSize = 0;
                        downPos = -1;
                        String filePath = filePathList.get(index);
                        PlayBackUtil.startDownloadFile(indexOfChannel, filePath, dir + devNum + "_" + currentDate + "_" + nameList.get(index), 3);
                        MyLog.e(TAG, "snap_file_data_list_downloadManul-startdownload：index=" + index + ";savePath=" + dir + devNum + "_" + currentDate + "_" + nameList.get(index) + "；filePath=" + filePath);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The pager starts at item 0, so this jumps to the tapped image without animation. Because
        // mPosition follows the selected page, later focus changes keep the page already shown.
        mPager.setCurrentItem(mPosition, false);
        super.onWindowFocusChanged(hasFocus);
    }

    public class AlbumDetailAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. The instance stays in viewList and is added again when the
            // page is recreated.
            container.removeView(viewList.get(position));
        }

        @Override
        public int getCount() {
            return localPathList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A local file is loaded asynchronously through ImageLoader from a file URI. A missing
            // file gets the default picture, fitted to the center.
            if (new File(localPathList.get(position)).exists()) {
                ImageLoader.getInstance().displayImage(transPath2Uri(localPathList.get(position)), viewList.get(position));
            } else {
                viewList.get(position).setScaleType(ImageView.ScaleType.FIT_CENTER);
                viewList.get(position).setImageResource(R.drawable.ic_album_default);
            }
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are the view instances themselves, so identity comparison is enough.
            return arg0 == arg1;
        }
    }

    private String transPath2Uri(String path) {
        Uri uri = null;
        String result = "";
        try {
            File file = new File(path);
            uri = Uri.fromFile(file);
            result = uri.toString();
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    @Override
    public void onNotify(int type, int fp0, int fp1, Object bp) {
        // Packs the callback into one message, with type as what, fp0 and fp1 as arg1 and arg2,
        // and bp as obj, so that onHandler handles it.
        handler.sendMessage(handler.obtainMessage(type, fp0, fp1, bp));
    }

    /**
     * Last reported download position and total size. The 0xFFC branch treats the download as
     * complete only when the two are equal.
     */
    private int downPos = -1;
    private int downFileSize = 0;
    private String manulDownloadingFileFullPath = "";// 手动下载时生成的路径
    private String cacheDownloadingFileFullPath = "";// 缓存下载时生成的路径
    /**
     * True while a manual download is pending. It selects the manual branch (toasts, manual path)
     * over the cache branch in every result handler.
     */
    private boolean needTipDownFailed = false;

    @Override
    public void onHandler(int _what, int _arg1, int _arg2, Object _obj) {
        switch (_what) {
            case LOAD_CACHE_IMAGE_TIMEOUT:
                // Cache timeout: stops the transfer, deletes the partial cache file, tells the
                // user, and closes the loading dialog.
                PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
                deleteNotFinishFile(cacheDownloadingFileFullPath);
                cacheDownloadingFileFullPath = "";
                ToastUtil.show(this, R.string.video_load_failed);
                dismissDialog();
                break;
            case DOWNLOAD_IMAGE_TIMEOUT:
                PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
                // The flag decides which partial file to delete, so it must still describe the
                // download that timed out.
                if (needTipDownFailed) {
                    needTipDownFailed = false;
                    PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
                    ToastUtil.show(this, R.string.snap_download_failed);
                    // 删除未下载完整文件
                    deleteNotFinishFile(manulDownloadingFileFullPath);
                    manulDownloadingFileFullPath = "";
                } else {
                    deleteNotFinishFile(cacheDownloadingFileFullPath);
                    cacheDownloadingFileFullPath = "";
                }
                dismissDialog();
                break;
            case 0xFFC://4084
                MyLog.e(TAG, "snap_file_data_list_download-timeout");
                // Compares the values stored by WHAT_CALL_DOWNLOAD. For example, arg1 = 5000 and
                // arg2 = 5000 count as complete, while 4096 against 5000 sends message 35 instead.
                if (downFileSize == downPos) {
                    // Both timeouts are removed so a late timeout cannot delete the finished file
                    // or show a failure.
                    handler.removeMessages(LOAD_CACHE_IMAGE_TIMEOUT);
                    handler.removeMessages(DOWNLOAD_IMAGE_TIMEOUT);
                    if (needTipDownFailed) {
                        needTipDownFailed = false;
                        topBarLayout.setRightExtendButtonRes(R.drawable.ic_snap_downloaded);
                        ToastUtil.show(this, R.string.snap_download_success);
                    } else {
                        // A finished cache download redisplays the current page from its local
                        // path and refreshes the adapter.
                        ImageLoader.getInstance().displayImage(transPath2Uri(localPathList.get(mPosition)), viewList.get(mPosition));
                        mPager.setCurrentItem(mPosition);
                        mAdapter.notifyDataSetChanged();
                    }
                    dismissDialog();
                } else {
                    handler.sendEmptyMessage(35);
                }
                break;
            case 0xFFD://4085
                // Failure report: stops the transfer, removes both timeouts, and deletes the
                // partial file of whichever kind was pending.
                PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
                handler.removeMessages(LOAD_CACHE_IMAGE_TIMEOUT);
                handler.removeMessages(DOWNLOAD_IMAGE_TIMEOUT);
                if (needTipDownFailed) {
                    needTipDownFailed = false;
                    ToastUtil.show(this, R.string.snap_download_failed);
                    // 删除未下载完整文件
                    deleteNotFinishFile(manulDownloadingFileFullPath);
                    manulDownloadingFileFullPath = "";
                } else {
                    deleteNotFinishFile(cacheDownloadingFileFullPath);
                    cacheDownloadingFileFullPath = "";
                }
                dismissDialog();
                MyLog.e(TAG, "snap_file_data_list_download-failed=");
                break;
            case JVOctConst.WHAT_CALL_CONNECT_CHANGE:
                // Reacts only to this channel and to state codes 6, 7, 26 and 0x32. Any other
                // state is ignored.
                if ((_arg1 == this.indexOfChannel) && ((_arg2 == 6) || (_arg2 == 7) || (_arg2 == 26) || (_arg2 == 0x32))) {
                    if (_arg2 == 0x32) {// 50
                        // Indexes the error-title array at 0x32 - 0x10 = 34, so the array needs at
                        // least 35 entries.
                        ToastUtil.show(this, getResources().getStringArray(R.array.array_oct_error_title)[_arg2 - 0x10]);
                    } else {
                        ToastUtil.show(this, R.string.abnormal_closed);
                    }
                    // Closes every screen except the main one and returns, so nothing after the
                    // switch runs.
                    ActivityManager.getInstance().popAllActivityExceptMain();
                    return;
                }
                break;
            case JVOctConst.WHAT_OCT_DOWN_STREAM_BACK:
                MyLog.e(TAG, "snap_file_data_list_download-failed=0xE7：arg2="
                        + _arg2);
                // Only arg2 == 0x30 is treated as a failure. Other values are just logged.
                if (_arg2 == 0x30) {
                    PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
                    if (needTipDownFailed) {
                        needTipDownFailed = false;
                        PlayBackUtil.cancelDownloadFile(indexOfChannel, 3);
                        ToastUtil.show(this, R.string.snap_download_failed);
                        // 删除未下载完整文件
                        deleteNotFinishFile(manulDownloadingFileFullPath);
                        manulDownloadingFileFullPath = "";
                    } else {
                        deleteNotFinishFile(cacheDownloadingFileFullPath);
                        cacheDownloadingFileFullPath = "";
                    }
                    dismissDialog();
                }
                break;
            case JVOctConst.WHAT_CALL_DOWNLOAD:
                MyLog.e(TAG, "snap_file_data_list_download-process-res=" + _obj.toString());
                try {
                    // arg1 is stored as the current position and arg2 as the total size, which the
                    // 0xFFC check later compares.
                    downFileSize = _arg2;
                    downPos = _arg1;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * @param savePath
     * @Description: 删除未下载完整的文件
     */
    public void deleteNotFinishFile(String savePath) {
        // Callers pass the in-progress path fields, which start as "" and are reset to "" after
        // use, so "" means there is nothing to delete. A null path would throw here.
        if (!savePath.equalsIgnoreCase("")) {
            File file = new File(savePath);
            if (file.exists()) {
                file.delete();
                MyLog.e(TAG, "snap_file_data_list_download-failed,delete file, filePath=" + savePath);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Only logs. Scrolling itself starts no loading.
        MyLog.e(TAG, "check_bugs_onPageScrolled:position=" + arg0);
    }

    @Override
    public void onPageSelected(int position) {
        MyLog.e(TAG, "check_bugs_onPageSelected:position=" + position);
        // Page index 2 of 5 images shows "3/5".
        topBarLayout.setTitle((position + 1) + File.separator + localPathList.size());
        topBarLayout.setTitle2(" ", showNameList.get(position));
        mPosition = position;
        // 判断是否下载?
        isFileManualDownloaded(position, downLoadPath);
        // 当缓存目录下没有该图片时再下载
        if (!isFileCacheDownloaded(mPosition, downLoadCachePath)) {
            createDialog("", false);
            downLoadCacheFile(mPosition, downLoadCachePath);
            handler.sendEmptyMessageDelayed(LOAD_CACHE_IMAGE_TIMEOUT, 10000);
        }
        // 切换时图片缩放复位
        if (position - 1 >= 0) {
            viewList.get(position - 1).resetScale();
        }
        if (position + 1 < viewList.size()) {
            viewList.get(position + 1).resetScale();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only logs the scroll state.
        MyLog.e(TAG, "check_bugs_onPageScrollStateChanged:state=" + state);
    }

}
