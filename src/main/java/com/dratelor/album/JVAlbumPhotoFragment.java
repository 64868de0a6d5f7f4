/*
 * Shows the capture folders as a list of photo groups, lets the user select and delete photos, and
 * keeps that state in step with the host screen through AlbumEvent posts. onResume resets all
 * selection state and runs LoadImageRunnable on a background thread. That runnable scans each
 * subfolder of AppConsts.CAPTURE_PATH into a folder list plus a map from folder path to Filebean
 * entries, then sends the results through mHandler with the ids that onHandler's cases 31, 32 and
 * 30 act on. handleEventBus takes select-all, delete and edit events for page 0 and drives
 * clickLeftBtn, deleteSelectedImage and clickRightBtn. The map, totals and delete list are static,
 * so any other class can read them.
 */
package com.dratelor.album;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.BaseFragment;
import com.dratelor.base.utils.BackgroundHandler;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.bean.AlbumEvent;
import com.dratelor.bean.Filebean;
import com.dratelor.commons.BitmapCache;
import com.dratelor.commons.FileUtil;
import com.dratelor.consts.AppConsts;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JVAlbumPhotoFragment extends BaseFragment {
    private BaseActivity baseActivity;
    private View mRootView;

    private RelativeLayout fileBottom;

    private TextView fileCompleted;
    private TextView fileCancel;
    private TextView fileSelectNum;
    private TextView fileNumber;
    private ImageView fileSlectAll;

    private LinearLayout noFileLayout;
    private ImageView noFileLayout_image;
    private TextView noFileLayout_info;

    private ListView fileListView;
    private LinearLayout selectalllinear;
    private RelativeLayout fileLayout;

    /**
     * media is passed to the adapter and to BitmapCache, and mediaPath is the folder that is
     * scanned and cleaned; both are set once in onCreateView before the first load.
     */
    private String media = "";
    private String mediaPath = "";
    /**
     * Holds the last result of the empty check, copied in from arg1 of message 31;
     * deleteSelectedImage also sets it when the capture folder ends up with no entries.
     */
    private boolean noFile = true;

    /**
     * The folder list the adapter shows; case 31 refills it in place with the results, which
     * comparator has already sorted.
     */
    private ArrayList<File> fileList = new ArrayList<File>();
    /**
     * Maps each folder's absolute path to one Filebean per entry in that folder; selection flags
     * live on these beans, so selecting, clearing and deleting all walk this map.
     */
    public static HashMap<String, ArrayList<Filebean>> fileMap = new HashMap<String, ArrayList<Filebean>>();
    /**
     * Counts every entry in every folder, taken from list().length, so a nested folder counts the
     * same as a photo.
     */
    public static int fileSum = 0;    //总共的数量

    /**
     * Set to fileSum on select all and to 0 whenever selections are cleared; updateSelectedCount
     * reports this value.
     */
    public static int fileSelectSum = 0;    //选中的数量
    private MediaFolderAdapter mfAdapter;

    private boolean isselectall;
    /**
     * Filled from the selected beans at the start of deleteSelectedImage and emptied after a
     * deletion or in onResume.
     */
    public static ArrayList<String> delectlist = new ArrayList<String>();
    /**
     * True while the list is not in edit mode: clickRightBtn and clickLeftBtn set it false to
     * enter edit mode, and case 33 ignores select-all messages while it is true.
     */
    private boolean isdelect = true;


    private String totalNum;

    private String selectNum;

    /**
     * The arguments are an empty Bundle, and nothing in this class reads them.
     */
    public static JVAlbumPhotoFragment newInstance() {
        Bundle args = new Bundle();
        JVAlbumPhotoFragment fragment = new JVAlbumPhotoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across view recreation, so the layout, the view lookups and
        // the EventBus registration in this block happen only on the first onCreateView.
        if (null == mRootView) {
            mediaPath = AppConsts.CAPTURE_PATH;
            Log.i("YBLLLDATAPLAY", "   mediaPath  " + mediaPath);
            media = "image";
            mRootView = inflater.inflate(R.layout.medialist_layout, container,false);
            baseActivity = (BaseActivity) getActivity();
            // EventBus rejects registering the same subscriber twice, hence the check here and
            // again in onResume.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            initUi();
        }
        return mRootView;
    }

    /**
     * Only finds views and builds the adapter; the adapter is attached to the ListView later, in
     * case 31, once a non-empty load arrives.
     */
    protected void initUi() {
        // selectNum and totalNum are templates whose "?" case 32 replaces with a count; totalNum
        // "?" with arg1 12 becomes "12", while selectNum has no "?" and stays "0".
        selectNum = "0";
        totalNum = "?";
        fileBottom = (RelativeLayout) mRootView.findViewById(R.id.file_bottom);
        fileCompleted = (TextView) mRootView.findViewById(R.id.file_completed);
        fileCancel = (TextView) mRootView.findViewById(R.id.file_cancel);
        fileSelectNum = (TextView) mRootView.findViewById(R.id.file_selectnum);
        fileNumber = (TextView) mRootView.findViewById(R.id.file_number);
        fileSlectAll = (ImageView) mRootView.findViewById(R.id.file_selectall);
        selectalllinear = (LinearLayout) mRootView.findViewById(R.id.selectalllinear);
        fileLayout = (RelativeLayout) mRootView.findViewById(R.id.filelayout);

        noFileLayout = (LinearLayout) mRootView.findViewById(R.id.nofilelayout);
        noFileLayout_image = (ImageView) mRootView.findViewById(R.id.nofilelayout_image);
        noFileLayout_info = (TextView) mRootView.findViewById(R.id.nofilelayout_info);
        noFileLayout_image.setImageResource(R.drawable.content_illustration_nopicture_nor);
        noFileLayout_info.setText(R.string.album_no_picture);

        fileListView = (ListView) mRootView.findViewById(R.id.filelistview);
        mfAdapter = new MediaFolderAdapter(this);

    }


    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Posts tag 6 so subscribers can reset their menu before the reload starts.
        updateMenuInit();

        // Clears the selection flags on the old beans first, even though the map is emptied right
        // after.
        HashMethod();

        if (fileList != null) {
            fileList.clear();
        }
        if (fileMap != null) {
            fileMap.clear();
        }

        fileSum = 0;
        fileSelectSum = 0;
        isdelect = true;
        delectlist.clear();
        // Until message 31 arrives with the new scan, fileList and fileMap stay empty.
        BackgroundHandler.execute(LoadImageRunnable);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) { // fragment变成不可见时退出编辑状态
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            // The event has page 0 and edit false, so while this fragment is registered its own
            // handleEventBus takes the tag 4 path, and clickRightBtn(false) clears every
            // selection.
            AlbumEvent albumEvent = new AlbumEvent(4);
            albumEvent.setPage(0); // 只给图片的框体处理
            albumEvent.setEdit(false);
            EventBus.getDefault().post(albumEvent);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
        // Repackages the callback's four values as one message on mHandler.
        mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2, obj));
    }

    /**
     * Puts directories ahead of plain files and, within each kind, orders names case-insensitively
     * in reverse because the result is negated: folders named "a" and "b" sort as "b", "a". A null
     * lhs yields -1, and a null rhs alone yields 1.
     */
    static Comparator<File> comparator = new Comparator<File>() {
        @Override
        public int compare(File lhs, File rhs) {
            if (lhs == null || rhs == null) {
                return lhs == null ? -1 : 1;
            }
            int comp;
            if (lhs.isDirectory() && rhs.isDirectory()) {
                comp = lhs.getName().compareToIgnoreCase(rhs.getName());
            } else {
                if (lhs.isDirectory() && !rhs.isDirectory()) {
                    return -1;
                } else if (rhs.isDirectory() && !lhs.isDirectory()) {
                    return 1;
                }
                comp = lhs.getName().compareToIgnoreCase(rhs.getName());
            }
            return -comp;
        }
    };

    private Runnable LoadImageRunnable = new Runnable() {

        @SuppressWarnings("null")
        @Override
        public void run() {
            // Only subdirectories of mediaPath are listed. Loose files at the top level are
            // neither counted nor shown. These locals shadow the fields, so the load never touches
            // the list and map the UI uses; message 31 hands the results to the main thread.
            ArrayList<File> fileList = new ArrayList<File>();
            HashMap<String, ArrayList<Filebean>> fileMap = new HashMap<String, ArrayList<Filebean>>();
            int fileSum = 0;
            boolean noFile = true;
            try {
                File file = new File(mediaPath);
                if (!file.exists()) {
                } else {
                    File[] files = file.listFiles();
                    if (null == files || files.length == 0) {
                    } else {
                        // Each subfolder becomes one fileList entry and one fileMap key, and its
                        // entries are added to fileSum; folders with 3 and 5 entries give 8.
                        for (int i = 0, mc = files.length; i < mc; i++) {
                            if (files[i].isDirectory()) {
                                ArrayList<Filebean> filebeans = new ArrayList<Filebean>();
                                File[] lis = files[i].listFiles();
                                if (files[i].isDirectory()) {
                                    fileList.add(files[i]);
                                    fileSum += files[i].list().length;
                                }
                                Filebean filebean = null;
                                for (int j = 0; j < lis.length; j++) {
                                    filebean = new Filebean();
                                    filebean.setFilename(lis[j].getAbsolutePath());
                                    filebean.setSelect(false);
                                    // Favourite state is read from shared preferences keyed by the
                                    // photo's absolute path and defaults to false.
                                    filebean.setCollection(MySharedPreference.getBoolean(lis[j].getAbsolutePath(), false));
                                    filebean.setVideo(false);
                                    filebeans.add(filebean);
                                }
                                fileMap.put(files[i].getAbsolutePath(), filebeans);
                            }
                        }

                        // fileList holds only directories, so noFile turns false at the first
                        // folder with at least one entry; given one empty folder and one holding 2
                        // photos, the second folder ends the loop.
                        if (fileList.size() != 0) { // 判断是否有图片
                            noFile = true;
                            for (File f : fileList) {
                                if (f.isFile()) {
                                    noFile = false;
                                    break;
                                } else if (f.isDirectory()) {
                                    File[] items = f.listFiles();
                                    if (items != null && items.length != 0) {
                                        noFile = false;
                                        break;
                                    }
                                }
                            }
                        } else {
                            noFile = true;
                        }
                    }
                }
                // The empty case sends only message 31 with arg1 1. Otherwise message 32 carries
                // the total for the counters, message 31 carries the sorted results with arg1 0,
                // and then the photos are fetched into BitmapCache folder by folder.
                if (noFile) {
                    mHandler.sendMessage(mHandler.obtainMessage(31, 1, fileSum,
                            new Object[] { fileList, fileMap }));
                } else {
                    Collections.sort(fileList, comparator);
                    Message msg = new Message();
                    msg.arg1 = fileSum;
                    msg.what = 32;
                    mHandler.sendMessage(msg);
                    mHandler.sendMessage(mHandler.obtainMessage(31, 0, fileSum,
                            new Object[] { fileList, fileMap }));

                    if (fileList == null || fileList.size() == 0) {
                    } else {
                        for (int i = 0, mc = fileList.size(); i < mc; i++) { // 循环每个文件夹并预加载其中的图片
                            // Message 29 carries the index of the folder about to be preloaded;
                            // onHandler has no case for it, so it reaches the default branch.
                            mHandler.sendMessage(mHandler.obtainMessage(29, i, 0, null));
                            File[] imgs = fileList.get(i).listFiles();
                            if (imgs == null || imgs.length == 0) {
                            } else {
                                for (int j = 0; j < imgs.length; j++) {
                                    BitmapCache.getInstance().getBitmap(imgs[j].getAbsolutePath(), media, "");
                                }
                            }
                        }
                        // Message 30 follows the preload of every folder and turns image loading
                        // in the adapter back on, after case 31 had switched it off.
                        mHandler.sendMessage(mHandler.obtainMessage(30));
                    }
                }
                // Message 98 goes out 2 seconds after a scan that did not throw; onHandler has no
                // case for it either.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(98), 2 * 1000);

            } catch (Exception e) {
                // Any exception ends the load, and message 31 shows what was found so far.
                e.printStackTrace();
                mHandler.sendMessage(mHandler.obtainMessage(31, noFile ? 1 : 0, fileSum,
                        new Object[] { fileList, fileMap }));
            }

        }
    };

    // 清除所有图片的选中状态
    public void HashMethod() {
        // Walks every bean in fileMap. fileSelectSum is reset rather than recounted, which matches
        // only because every flag ends false.
        fileSelectSum = 0;
        for (Map.Entry<String, ArrayList<Filebean>> entry : fileMap.entrySet()) {
            String mapKey = entry.getKey();
            ArrayList<Filebean> mapValue = entry.getValue();
            for (int i = 0; i < fileMap.get(mapKey).size(); i++) {
                fileMap.get(mapKey).get(i).setSelect(false);
            }
        }

    }

    /**
     * edit true enters edit mode by setting isdelect false; edit false leaves it, clearing
     * select-all and every flag. The adapter gets isdelect as its third argument, so false there
     * marks edit mode.
     */
    private void clickRightBtn(boolean edit) {
        isdelect = edit;
        if (isdelect) {
            isdelect = false;
            mfAdapter.setData(media, fileList, false);
            mfAdapter.notifyDataSetChanged();
        } else {
            isselectall = false;
            isdelect = true;
            HashMethod();
            mfAdapter.setData(media, fileList, isdelect);
            mfAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 删除选中的图片
     */
    public void deleteSelectedImage() {

        // Gathers the absolute path of every selected bean into delectlist; with nothing selected
        // only the toast is shown.
        for (Map.Entry<String, ArrayList<Filebean>> entry : fileMap.entrySet()) {
            String mapKey = entry.getKey();
            ArrayList<Filebean> mapValue = entry.getValue();
            for (int i = 0; i < fileMap.get(mapKey).size(); i++) {
                if (fileMap.get(mapKey).get(i).isSelect()) {
                    delectlist.add((fileMap.get(mapKey).get(i)).getFilename());
                }
            }
        }

        Log.i("YBLLLDATAPLAY", "   1111  ");
        if (delectlist.size() == 0) {
            ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.album_noticedelect));
        } else {
            Log.i("YBLLLDATAPLAY", "   222  " + delectlist.size() + "   " + mediaPath);
            // Deletes each collected path in turn.
            for (int i = 0; i < delectlist.size(); i++) {
                File file = new File(delectlist.get(i));
                file.delete();
            }
            File file = new File(mediaPath);
            if (file.exists()) {
                File[] childFiles = file.listFiles();
                Log.i("YBLLLDATAPLAY", "   3333  " + childFiles.length);
                // Then each subfolder of mediaPath whose listing is empty is removed with
                // FileUtil.delete, so a group whose last photo was deleted disappears; an entry
                // whose list() is null is kept.
                for (int i = 0; i < childFiles.length; i++) {
                    Log.i("YBLLLDATAPLAY", "   44444  " + childFiles[i].getAbsolutePath() + " 5555   " + childFiles[i] + "  4444  " + String.valueOf(childFiles[i].list()) + "  3333 " + (childFiles[i].list() == null ? 0 : childFiles[i].list().length));
                    if (childFiles[i] == null || childFiles[i].list() == null || childFiles[i].list().length != 0) {
                    } else {
                        FileUtil.delete(childFiles[i]);
                    }
                }
            }
            // Counters and lists are reset, and the folders are reloaded in the background.
            // fileMap is emptied here and rebuilt per folder path by the reload.
            isdelect = true;
            fileSum = 0;
            fileSelectSum = 0;
            fileList.clear();
            fileMap.clear();
            delectlist.clear();
            fileBottom.setVisibility(View.GONE);
            BackgroundHandler.execute(LoadImageRunnable);
            // Checked at once on the main thread, without waiting for the reload: if mediaPath now
            // has no entries, the empty layout is shown straight away.
            if (file.list().length == 0) {
                noFile = true;
                noFileLayout.setVisibility(View.VISIBLE);
                fileLayout.setVisibility(View.GONE);
            } else {
            }
            // The adapter points at the now-empty fileList outside edit mode until message 31
            // refills it.
            mfAdapter.setData(media, fileList, true);
            mfAdapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onHandler(int msgId, int arg1, int arg2, Object obj) {
        // Acts on ids 30 to 33; ids 29 and 98 from LoadImageRunnable fall to the default branch.
        switch (msgId) {
            case 30:
                mfAdapter.setLoadImage(true);
                mfAdapter.notifyDataSetChanged();
                break;
            case 32:// 设置选择数和总数
                fileSelectNum.setText(selectNum.replace("?", String.valueOf(0)));
                fileNumber.setText(totalNum.replace("?", String.valueOf(arg1)));
                break;

            case 31:
                // The results are copied into the existing fileList and the static fileMap instead
                // of replacing them, so the adapter and other readers keep the same objects; arg1
                // 1 means nothing to show, and arg2 is the total.
                if (obj instanceof Object[]) {
                    Object[] result = (Object[]) obj;
                    fileList.clear();
                    fileList.addAll((ArrayList<File>) result[0]);
                    fileMap.clear();
                    fileMap.putAll((HashMap<String, ArrayList<Filebean>>) result[1]);
                    fileSum = arg2;
                    noFile = arg1 == 1;
                }
                // The empty branch returns; otherwise the list is made visible with image loading
                // off until message 30, and the adapter is attached to the ListView.
                if (noFile) {
                    noFileLayout.setVisibility(View.VISIBLE);
                    fileLayout.setVisibility(View.GONE);
                    return;
                } else {
                    noFileLayout.setVisibility(View.GONE);
                    fileLayout.setVisibility(View.VISIBLE);
                    mfAdapter.setLoadImage(false);
                    mfAdapter.setData(media, fileList, isdelect);
                    mfAdapter.notifyDataSetChanged();
                    fileListView.setAdapter(mfAdapter);
                    break;
                }
            case 33: // 全选
                // Ignored outside edit mode. arg2 1 calls updateMenuText(false) and sets
                // isselectall, arg2 0 does the reverse, and any other arg2 only reports the
                // selected count.
                if (isdelect) {
                } else {
                    if (arg2 == 1) {
                        updateMenuText(false);
                        isselectall = true;
                    } else if (arg2 == 0) {
                        updateMenuText(true);
                        isselectall = false;
                    }
                    updateSelectedCount();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * 通知选中的数量
     */
    private void updateSelectedCount() {
        // Tag 2 carries fileSelectSum to subscribers.
        AlbumEvent albumEvent = new AlbumEvent(2);
        albumEvent.setSelectedCount(fileSelectSum);
        EventBus.getDefault().post(albumEvent);
    }

    private void updateMenuText(boolean isAll) {
        // Tag 5 carries the isAll flag to subscribers.
        AlbumEvent albumEvent = new AlbumEvent(5);
        albumEvent.setSelectAll(isAll);
        EventBus.getDefault().post(albumEvent);
    }

    private void updateMenuInit() {
        // Tag 6 is posted with no further fields set.
        AlbumEvent albumEvent = new AlbumEvent(6);
        EventBus.getDefault().post(albumEvent);
    }

    /**
     * Selecting all marks every bean and copies fileSum into fileSelectSum, giving 8 in the
     * earlier example; either way the list switches to edit mode because isdelect becomes false.
     */
    private void clickLeftBtn(boolean isselect) {
        this.isselectall = isselect;
        if (isselect) {
            for (Map.Entry<String, ArrayList<Filebean>> entry : fileMap.entrySet()) {
                String mapKey = entry.getKey();
                ArrayList<Filebean> mapValue = entry.getValue();
                for (int i = 0; i < fileMap.get(mapKey).size(); i++) {
                    fileMap.get(mapKey).get(i).setSelect(true);
                }
            }
            fileSelectSum = fileSum;
            isselectall = true;
        } else {
            HashMethod();
            isselectall = false;
        }
        isdelect = false;
        mfAdapter.setData(media, fileList, false);
        mfAdapter.notifyDataSetChanged();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(AlbumEvent event) {
        // Only page 0 events are handled; ThreadMode.MAIN delivers them on the main thread, where
        // the view changes below must run. Tags 2, 5 and 6, which this class posts, match no
        // branch here.
        if (event.getPage() == 0) {
            int tag = event.getEventTag();
            if (tag == 0) { // 全部选中
                clickLeftBtn(event.isSelectAll());
                updateSelectedCount();
            } else if (tag == 3) { // 点击删除
                deleteSelectedImage();
                updateMenuInit();
            } else if (tag == 4) { // 编辑选择
                // The count is zeroed before clickRightBtn, because entering edit mode leaves the
                // flags as they are.
                fileSelectSum = 0;
                clickRightBtn(event.isEdit());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the kept root view from its parent lets onCreateView hand it to a new
        // container; unregistering here pairs with the registration in onCreateView and onResume.
        if (null != mRootView) {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (null != parent) {
                parent.removeView(mRootView);
            }
        }
        EventBus.getDefault().unregister(this);
    }

}
