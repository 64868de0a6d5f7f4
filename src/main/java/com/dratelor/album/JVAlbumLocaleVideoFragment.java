/*
 * Lists the videos saved on the device, grouped by the folder they sit in under the video
 * directory, and lets the user select them, select all of them and delete them. On resume, a
 * background scan builds a new folder list and a map from each folder to its file entries. It then
 * posts numbered messages, and onHandler uses them to set the count text, take over the results,
 * show either the list or an empty placeholder, and turn on thumbnail loading. Edit, select-all
 * and delete requests arrive as page-1 AlbumEvents on the main thread, and the fragment posts
 * AlbumEvents back with the selection count and the menu state. The file map, the totals and the
 * delete list are static, so every instance of the class shares them.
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

public class JVAlbumLocaleVideoFragment extends BaseFragment {

    /**
     * Maps each folder's absolute path to one Filebean per entry in that folder. applyScan
     * replaces its contents after each scan, and the select, clear and delete code walks it.
     */
    public static HashMap<String, ArrayList<Filebean>> fileMap = new HashMap<String, ArrayList<Filebean>>();// 文件夹下面全部文件
    /**
     * Counts entries across all scanned folders, summed from each folder's list(); folders holding
     * 3 and 2 entries give 5. Select-all copies this value into fileSelectSum.
     */
    public static int fileSum = 0;// 总个数
    public static int fileSelectSum = 0;// 已选总数
    /**
     * Gathers the paths of selected files while deleteSelectedVideo runs, and is emptied once they
     * are deleted.
     */
    public static ArrayList<String> delectlist = new ArrayList<String>();// 文件夹下面选中的集合
    private View mRootView;
    private String media = "";
    private String mediaPath = "";

    private RelativeLayout fileBottom;
    private RelativeLayout fileLayout;
    private LinearLayout selectalllinear;
    private ListView fileListView;
    private LinearLayout noFileLayout;
    private ImageView noFileLayout_image;
    private TextView noFileLayout_info;
    private TextView fileSelectNum;
    private TextView fileNumber;

    private String selectNum;
    private String totalNum;
    /**
     * Message 207 uses this to choose between the empty placeholder and the list.
     */
    private boolean noFile = true;// 是否没文件
    private LocaleVideoFolderAdapter mfAdapter;

    private ArrayList<HashMap<String, Object>> infos;

    /**
     * Holds the folders in display order; it is refilled in place by applyScan and passed to the
     * adapter on each setData call.
     */
    private ArrayList<File> fileList = new ArrayList<File>();// 文件
    private boolean isselectall;// 是否全选
    /**
     * Is true outside edit mode; clickRightBtn and clickLeftBtn set it false, and 209 messages are
     * acted on only while it is false.
     */
    private boolean isdelect = true;// 是否非编辑状态

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static JVAlbumLocaleVideoFragment newInstance() {
        Bundle args = new Bundle();
        JVAlbumLocaleVideoFragment fragment = new JVAlbumLocaleVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Runs on a background thread. It rebuilds fileSum and a new folder list and map from
     * mediaPath, then posts messages to mHandler for the UI updates; message 207 carries the new
     * list and map into fileList and fileMap. Each immediate subdirectory becomes one
     * folder entry.
     */
    private Runnable LoadImageRunnable = new Runnable() {

        @Override
        public void run() {
            try {
                // Counters are reset before counting, so a rescan started from deleteSelectedVideo
                // also starts from zero.
                fileSum = 0;
                noFile = true;
                // Results are built in local collections and reach fileList and fileMap only
                // through message 207, so this thread never writes the live ones.
                ArrayList<File> scanList = new ArrayList<File>();
                HashMap<String, ArrayList<Filebean>> scanMap = new HashMap<String, ArrayList<Filebean>>();
                File file = new File(mediaPath);
                if (file.exists()) {
                    final File[] files = file.listFiles();
                    // A missing, unreadable or empty video directory leaves scanList empty and
                    // noFile true, so only 207 and the delayed 99 are sent.
                    if (files == null || files.length == 0) {
                        // 没文件
                    } else {
                        for (int i = 0, length = files.length; i < length; i++) {
                            // Only folders become entries, and loose files directly in the video
                            // directory are skipped. Each child of a folder becomes an unselected
                            // video bean, and its collection flag is read from shared preferences
                            // keyed by its absolute path.
                            if (files[i].isDirectory()) {
                                ArrayList<Filebean> list = new ArrayList<Filebean>();
                                File[] chilfiles = files[i].listFiles();
                                if (files[i].isDirectory()) {
                                    scanList.add(files[i]);
                                    String[] s0 = files[i].list();
                                    // Counts every name list() returns, including nested folders.
                                    fileSum += s0.length;
                                }
                                for (int j = 0; j < chilfiles.length; j++) {
                                    Filebean fb = new Filebean();
                                    fb.setFilename(chilfiles[j].getAbsolutePath());
                                    fb.setSelect(false);
                                    fb.setCollection(MySharedPreference.getBoolean(chilfiles[j]
                                            .getAbsolutePath(), false));
                                    fb.setVideo(true);
                                    list.add(fb);
                                }
                                scanMap.put(files[i].getAbsolutePath(), list);
                            }
                        }
                        if (scanList.size() == 0) {
                            noFile = true;
                        } else {
                            // Stops at the first folder with at least one entry; if every folder
                            // is empty, noFile stays true and the placeholder is shown.
                            for (File fileChild : scanList) {
                                noFile = true;
                                if (fileChild.isFile()) {
                                    noFile = false;
                                    break;
                                } else if (fileChild.isDirectory()) {
                                    File[] files1 = fileChild.listFiles();
                                    if (files1 != null && files1.length != 0) {
                                        noFile = false;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                Object[] scan = new Object[]{scanList, scanMap};
                if (noFile) {
                    mHandler.sendMessage(mHandler.obtainMessage(207, 0, 0, scan));
                } else {
                    // Sorting happens before 207 is sent, so the list appears in comparator order;
                    // the noFile branch sends its list unsorted.
                    Collections.sort(scanList, comparator);
                    Message selectMsg = new Message();
                    // Message 208 carries the total in arg1 for the count text.
                    selectMsg.arg1 = fileSum;
                    selectMsg.what = 208;
                    mHandler.sendMessage(selectMsg);
                    mHandler.sendMessage(mHandler.obtainMessage(207, 0, 0, scan));
                    if (scanList != null && scanList.size() != 0) {
                        int fileListSize = scanList.size();
                        for (int i = 0; i < fileListSize; i++) {
                            // Message 205 carries the folder index before that folder's thumbnails
                            // are fetched; onHandler has no case for it, so it falls to default.
                            mHandler.sendMessage(mHandler.obtainMessage(205, i, 0, null));
                            File[] files = scanList.get(i).listFiles();
                            if (files != null && files.length != 0) {
                                for (int j = 0, length = files.length; j < length; j++) {
                                    // Requests every file's thumbnail from BitmapCache here, off
                                    // the main thread, before 206 turns on image loading in the
                                    // adapter.
                                    BitmapCache.getInstance().getBitmap(files[j].getAbsolutePath(), media,
                                            "");
                                }
                            }
                        }
                        mHandler.sendMessage(mHandler.obtainMessage(206));
                    }
                }
                // Message 99 follows two seconds later on every path that gets this far; onHandler
                // has no case for it.
                mHandler.sendMessageDelayed(mHandler.obtainMessage(99), 2000);
            } catch(Exception e) {
                // Any exception ends the scan after printing its trace, and messages not yet sent
                // are never sent.
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated only once, and later calls return the same view. onDestroyView
        // detaches it from its old parent so it can be attached again.
        if (null == mRootView) {
            mediaPath = AppConsts.VIDEO_PATH;
            media = "video";
            mRootView = inflater.inflate(R.layout.medialist_layout, container, false);
            EventBus.getDefault().register(this);
            initUi();
        }
        return mRootView;
    }

    protected void initUi() {
        selectNum = "0";
        // The "?" is the slot that 208 fills with the total, so 5 gives "5". selectNum has no "?",
        // so it stays "0".
        totalNum = "?";
        fileBottom = (RelativeLayout) mRootView.findViewById(R.id.file_bottom);
        fileSelectNum = (TextView) mRootView.findViewById(R.id.file_selectnum);
        fileNumber = (TextView) mRootView.findViewById(R.id.file_number);
        selectalllinear = (LinearLayout) mRootView.findViewById(R.id.selectalllinear);
        fileLayout = (RelativeLayout) mRootView.findViewById(R.id.filelayout);
        noFileLayout = (LinearLayout) mRootView.findViewById(R.id.nofilelayout);
        noFileLayout_image = (ImageView) mRootView.findViewById(R.id.nofilelayout_image);
        noFileLayout_info = (TextView) mRootView.findViewById(R.id.nofilelayout_info);
        noFileLayout_image.setImageResource(R.drawable.content_illustration_novideo_nor);
        noFileLayout_info.setText(R.string.album_no_video);

        fileListView = (ListView) mRootView.findViewById(R.id.filelistview);
        // The adapter is created here, but it is attached to the ListView only when a non-empty
        // scan arrives in 207.
        mfAdapter = new LocaleVideoFolderAdapter(JVAlbumLocaleVideoFragment.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateView registers only when it first builds the view, and onDestroyView
        // unregisters, so this registers again on return. EventBus throws if the same subscriber
        // registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        updateMenuInit();
        // Selection flags are cleared on the old map before it is emptied; all state is then reset
        // and a fresh scan starts.
        HashMethod();
        if (null != fileList) {
            fileList.clear();
        }
        if (null != fileMap) {
            fileMap.clear();
        }
        fileSum = 0;
        fileSelectSum = 0;
        isdelect = true;
        delectlist.clear();
        BackgroundHandler.execute(LoadImageRunnable);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Leaving the page posts a page-1, tag-4 event with edit set to false. This fragment's own
        // handleEventBus receives it, leaves edit mode and clears selections.
        if (!isVisibleToUser) {
            AlbumEvent albumEvent = new AlbumEvent(4);
            albumEvent.setPage(1);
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
        // Passes each notification on to mHandler as a message instead of acting on it inline.
        mHandler.sendMessage(mHandler.obtainMessage(what, arg1, arg2, obj));
    }

    /**
     * Clears every bean's select flag and resets the selected count to zero; it leaves isdelect
     * and the adapter unchanged.
     */
    public void HashMethod() {
        fileSelectSum = 0;
        // 更新列表的哈希表与状态
        Object key = null;
        Object obj = null;
        for (Map.Entry<String, ArrayList<Filebean>> entry : fileMap.entrySet()) {
            key = entry.getKey();
            obj = entry.getValue();
            for (int i = 0; i < fileMap.get(key).size(); i++) {
                fileMap.get(key).get(i).setSelect(false);
            }
        }
    }

    /**
     * With isedit true it enters edit mode: isdelect becomes false and the adapter is told false.
     * With isedit false it leaves edit mode: select-all is reset, selections are cleared and the
     * adapter is told true.
     */
    private void clickRightBtn(boolean isedit) {
        isdelect = isedit;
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
     * Deletes every selected file, then removes folders left empty, resets selection state and
     * starts a rescan.
     */
    public void deleteSelectedVideo() {
        Object key = null;
        Object obj = null;
        for (Map.Entry<String, ArrayList<Filebean>> entry : fileMap.entrySet()) {
            key = entry.getKey();
            obj = entry.getValue();
            for (int i = 0; i < fileMap.get(key).size(); i++) {
                if (fileMap.get(key).get(i).isSelect()) {
                    delectlist.add(fileMap.get(key).get(i).getFilename());
                }
            }
        }

        // If nothing is selected, only a toast is shown.
        if (delectlist.size() != 0) {
            for (int i = 0; i < delectlist.size(); i++) {
                File file = new File(delectlist.get(i));
                file.delete();
            }
            File file = new File(mediaPath);
            if (file.exists()) {
                final File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    Log.i("TAG", files[i].getAbsolutePath());
                    File tempFiles = files[i];
                    // Any folder that the deletions emptied is removed too, so it no longer
                    // appears as an entry.
                    if (tempFiles != null && tempFiles.list() != null && files[i].list().length == 0) {
                        FileUtil.delete(files[i]);
                    }
                }
            }
            isdelect = true;
            fileSum = 0;
            fileSelectSum = 0;
            fileList.clear();
            delectlist.clear();
            fileBottom.setVisibility(View.GONE);
            // The rescan runs in the background, so the adapter shows the now-empty fileList until
            // that scan's 207 arrives.
            BackgroundHandler.execute(LoadImageRunnable);
            // Checked at once, so an emptied video directory shows the placeholder without waiting
            // for the scan.
            String[] ss = file.list();
            if (ss.length == 0) {
                noFile = true;
                noFileLayout.setVisibility(View.VISIBLE);
                fileLayout.setVisibility(View.GONE);
            }
            mfAdapter.setData(media, fileList, true);
            mfAdapter.notifyDataSetChanged();
        } else {
            ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.album_noticedelect));
        }
    }

    @Override
    public void onHandler(int id, int arg1, int arg2, Object arg3) {
        // Handles the messages posted to mHandler; the scan also sends 205 and 99, and both fall
        // to default.
        switch (id) {
            case 206:
                mfAdapter.setLoadImage(true);
                mfAdapter.notifyDataSetChanged();
                break;
            case 207:
                // Runs before the visibility switch, so fileList and fileMap already hold the
                // results of the scan that sent this message.
                applyScan(arg3);
                if (noFile) {
                    noFileLayout.setVisibility(View.VISIBLE);
                    fileLayout.setVisibility(View.GONE);
                } else {
                    noFileLayout.setVisibility(View.GONE);
                    fileLayout.setVisibility(View.VISIBLE);
                    mfAdapter.setLoadImage(false);
                    mfAdapter.setData(media, fileList, isdelect);
                    mfAdapter.notifyDataSetChanged();
                    // This is the only place the adapter is attached, so a scan with no results
                    // never attaches it.
                    fileListView.setAdapter(mfAdapter);
                }
                break;
            case 208:
                fileSelectNum.setText(selectNum.replace("?", String.valueOf(0)));
                fileNumber.setText(totalNum.replace("?", String.valueOf(arg1)));
                break;
            case 209:
                // Outside edit mode 209 is ignored. An arg2 of 1 means everything is selected, and
                // the menu is posted with selectAll false; an arg2 of 0 posts it with true. Any
                // other value only refreshes the count.
                if (!isdelect) {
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

    @SuppressWarnings("unchecked")
    private void applyScan(Object result) {
        if (result instanceof Object[]) {
            Object[] scan = (Object[]) result;
            fileList.clear();
            fileList.addAll((ArrayList<File>) scan[0]);
            fileMap.clear();
            fileMap.putAll((HashMap<String, ArrayList<Filebean>>) scan[1]);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void updateSelectedCount(){
        // Posts a tag-2 event carrying the current selected count.
        AlbumEvent albumEvent = new AlbumEvent(2);
        albumEvent.setSelectedCount(fileSelectSum);
        EventBus.getDefault().post(albumEvent);
    }

    private void updateMenuText(boolean selectAll){
        // Posts a tag-5 event carrying the select-all flag for the menu.
        AlbumEvent albumEvent = new AlbumEvent(5);
        albumEvent.setSelectAll(selectAll);
        EventBus.getDefault().post(albumEvent);
    }

    private void updateMenuInit(){
        // Posts a tag-6 event, sent on resume and after a delete.
        AlbumEvent albumEvent = new AlbumEvent(6);
        EventBus.getDefault().post(albumEvent);
    }

    /**
     * With true it marks every bean selected and copies fileSum into the count, so 5 entries give
     * 5. With false it clears all selections. Either way the fragment ends up in edit mode.
     */
    private void clickLeftBtn(boolean isselectall){
        this.isselectall = isselectall;
        if (isselectall) {
            Object key = null;
            Object obj = null;
            for (Map.Entry<String, ArrayList<Filebean>> entry : fileMap.entrySet()) {
                key = entry.getKey();
                obj = entry.getValue();
                for (int i = 0; i < fileMap.get(key).size(); i++) {
                    fileMap.get(key).get(i).setSelect(true);
                }
            }
            fileSelectSum = fileSum;
            this.isselectall = true;
        } else {
            HashMethod();
            this.isselectall = false;
        }
        isdelect = false;
        mfAdapter.setData(media, fileList, false);
        mfAdapter.notifyDataSetChanged();
    }

    /**
     * EventBus delivers on the main thread, and only page-1 events are handled. Tag 0 toggles
     * select-all, tag 3 deletes and then resets the menu, and tag 4 zeroes the count and toggles
     * edit mode; other tags do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(AlbumEvent albumEvent){
        if (albumEvent.getPage() != 1){
            return;
        }
        final int tag = albumEvent.getEventTag();
        if (tag == 0){
            clickLeftBtn(albumEvent.isSelectAll());
            updateSelectedCount();
        }else if (tag == 3){
            deleteSelectedVideo();
            updateMenuInit();
        }else if (tag == 4){
            fileSelectSum = 0;
            clickRightBtn(albumEvent.isEdit());
        }
    }

    /**
     * Folders sort before files. Two folders, or two files, compare by name ignoring case with the
     * sign flipped, giving descending order: for "a" and "B", compareToIgnoreCase is negative, the
     * result is positive, and "B" comes first. A null sorts before a non-null file.
     */
    static Comparator<File> comparator = new Comparator<File>() {

        @Override
        public int compare(File f1, File f2) {
            if (f1 != null && f2 != null) {
                int i = 0;

                if (f1.isDirectory() && f2.isDirectory()) {
                    i = f1.getName().compareToIgnoreCase(f2.getName());
                } else if (f1.isDirectory() && !f2.isDirectory()) {
                    return -1;
                } else if (f2.isDirectory() && !f1.isDirectory()) {
                    return 1;
                } else {
                    i = f1.getName().compareToIgnoreCase(f2.getName());
                }

                return -i;
            } else if (f1 == null) {// f2 != null
                return -1;
            } else {
                return 1;
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Removes the cached root view from its parent so onCreateView can return it again, and
        // unregisters from EventBus on both paths.
        super.onDestroyView();
        if (mRootView != null) {
            // If the view has no parent, the method unregisters from EventBus and returns here.
            if (mRootView.getParent() == null) {
                EventBus.getDefault().unregister(this);
                return;
            }
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        EventBus.getDefault().unregister(this);
    }
}
