/*
 * Lets the user search the saved device list by keyword and then play, edit or delete a matching
 * device. A search from the keyboard or the search button goes through beforeSearch. beforeSearch
 * moves the keyword to the front of the history list and asks the result adapter to filter.
 * Everything after that is driven by SearchEvent messages received on the main thread, dispatched
 * in handleEventBus by their tag. The history is stored as a JSON string under "search_history":
 * it is read in initSettings and written in saveSettings. mJumpPlayGuid and mJumpItemPosition
 * remember the device that was opened, so onResume can evict its cached thumbnail and redraw its
 * row.
 */
package com.dratelor.guest.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.draneto.CloudSee.guest.R;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.guest.base.BaseActivity;
import com.dratelor.guest.bean.Channel;
import com.dratelor.guest.bean.Device;
import com.dratelor.guest.bean.DeviceEvent;
import com.dratelor.guest.bean.SearchEvent;
import com.dratelor.guest.commons.DeviceUtil;
import com.dratelor.guest.commons.FileUtil;
import com.dratelor.guest.commons.MySharedPreference;
import com.dratelor.guest.consts.AppConsts;
import com.dratelor.guest.modularization.PlayBridgeUtil;
import com.dratelor.guest.view.RecyclerViewDivider;
import com.dratelor.person.view.ClearEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JVSearchActivity extends BaseActivity {

    private final String TAG = JVSearchActivity.class.getSimpleName();
    @BindView(R.id.iv_search)
    ImageView mSearchBtn;
    @BindView(R.id.et_keywords)
    ClearEditText mKeywordEt;
    @BindView(R.id.lyt_history)
    View mHistoryLyt;
    @BindView(R.id.lyt_result)
    View mResultLyt;
    @BindView(R.id.recyclerview_history)
    RecyclerView mHistoryRecyclerView;
    @BindView(R.id.recyclerview_result)
    RecyclerView mResultRecyclerView;
    /**
     * Filters mDeviceList; its filtered list is what event indexes and popup lookups refer to.
     */
    private DeviceSearchResultListAdapter mResultAdapter;
    /**
     * Most-recent-first keywords with no duplicates; the same instance is shared with
     * mHistoryAdapter.
     */
    private List<String> mHistoryList;
    private DeviceSearchHistoryListAdapter mHistoryAdapter;

    //全局变量用于标识是从哪些地方使用了删除对话框
    private static final int DELETE_HISTORY = 0;
    /**
     * Passed as the tag to showDeleteDialog; it picks both the dialog message and what the
     * positive button does.
     */
    private static final int DELETE_DEVICE = 1;
    private CustomDialog mDeleteDialog;
    private PopupWindow mChannelsPopupWindow;
    private ChannelListSelectAdapter mChannelListSelectAdapter;
    /**
     * 跳转后返回时需要刷新缩略图的设备GUID
     */
    private String mJumpPlayGuid;
    /**
     * 返回时需要刷新的item position
     */
    private int mJumpItemPosition = -1;
    /**
     * 点击设备条目后，需要更多通道列表时需要用到点击的设备所在的索引位置
     */
    private int mClickDeviceIndex;
    /**
     * 点击设备条目后，需要更多通道列表时需要用到点击的设备GUID
     */
    private String mClickDeviceGuid;
    /**
     * Set by beforeSearch and cleared only by an empty keyword or a tag 1 event, so a second
     * search is ignored until the first one reports back.
     */
    private boolean isSearching;
    private List<Device> mDeviceList;
    /**
     * The IME search key takes the same path as tapping the search button. Returning true consumes
     * the action; any other action is left to the default handling.
     */
    private TextView.OnEditorActionListener onEditorActionListener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // 键盘上的搜索键触发搜索
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mKeywordEt.clearFocus();
                mSearchBtn.performClick();
                return true;
            }
            return false;
        }
    };

    @Override
    protected int getTitleLayout() {
        return -1;
    }

    @Override
    protected void initSettings() {
        // Registration lets handleEventBus receive SearchEvent; freeMe unregisters it.
        EventBus.getDefault().register(this);
        // When nothing has been stored yet the parse can give null, so an empty list is used
        // instead. initUi depends on mHistoryList and mDeviceList being set here.
        mHistoryList = JSON.parseArray(MySharedPreference.getString("search_history"), String.class);
        if (null == mHistoryList) {
            mHistoryList = new ArrayList<String>();
        }
        mDeviceList = DeviceUtil.getDeviceList();
        // Built up front because showChannelsSelectPopupWindow uses mChannelListSelectAdapter and
        // mChannelsPopupWindow without building them.
        buildChannelsPopupWindow();
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_guest_search);
        ButterKnife.bind(this);
        final int dividerHeight = getResources().getDimensionPixelSize(R.dimen.divide_line_height);
        mHistoryRecyclerView.setHasFixedSize(false);
        mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHistoryRecyclerView.addItemDecoration(new RecyclerViewDivider(this, 0, dividerHeight,
                getResources().getColor(R.color.divider_line)));
        // The adapter gets the live history list, so saveSearchHistory changes appear once refresh
        // is called in the tag 1 branch.
        mHistoryAdapter = new DeviceSearchHistoryListAdapter(mHistoryList);
        mHistoryRecyclerView.setAdapter(mHistoryAdapter);
        mResultRecyclerView.setHasFixedSize(false);
        mResultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置分割线
        mResultRecyclerView.addItemDecoration(new RecyclerViewDivider(this, 0, dividerHeight,
                getResources().getColor(R.color.divider_line)));
        mResultAdapter = new DeviceSearchResultListAdapter(this, mDeviceList);
        mResultRecyclerView.setAdapter(mResultAdapter);
        //滑动列表时关闭键盘
        mResultRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        //停止滑动
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        //拖动时
                        hiddenKeyboard();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        //惯性滑动
                        break;
                }

            }
        });
        mKeywordEt.setOnEditorActionListener(onEditorActionListener);
        mKeywordEt.setListener(new ClearEditText.NextWorkListener() {
            @Override
            public void showClearIcon(boolean is) {
                // The clear icon hides when the box is emptied. Results are then hidden, and
                // history is shown only if there is any.
                if (!is) {//清除图标隐藏时，隐藏结果列表
                    mResultLyt.setVisibility(View.GONE);
                    if (mHistoryList.size() > 0) {
                        mHistoryLyt.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void doFocusChange(boolean hasFocus) {
                // Gaining focus swaps results for history only when history exists; losing focus
                // always hides history.
                if (hasFocus) {//是否获取焦点
                    if (mHistoryList.size() > 0) {
                        mResultLyt.setVisibility(View.GONE);
                        mHistoryLyt.setVisibility(View.VISIBLE);
                    }
                } else {
                    mHistoryLyt.setVisibility(View.GONE);
                }
            }

            @Override
            public void doTextChanged(String text) {
                // Live filtering on each non-empty edit. Unlike beforeSearch, it neither records
                // history nor touches isSearching.
                if (!TextUtils.isEmpty(text)) {
                    mResultAdapter.performFiltering(mKeywordEt.getText().toString());
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The thumbnail of the device opened for playback is evicted from Fresco's cache by its
        // key, so the row reloads a fresh image. The GUID is then cleared so this happens once per
        // return.
        if (!TextUtils.isEmpty(mJumpPlayGuid)) {
            String key = mResultAdapter.getCacheKeyByGuid(mJumpPlayGuid);
            if (!TextUtils.isEmpty(key)) {
                Fresco.getImagePipeline().evictFromCache(Uri.parse(key));
            }
            mJumpPlayGuid = "";
        }
        // The redraw is separate from the eviction: returning from the edit screen sets only the
        // position, so that row is redrawn without evicting its cache entry.
        if (mJumpItemPosition != -1) {
            mResultAdapter.notifyItemChanged(mJumpItemPosition);
            mJumpItemPosition = -1;
        }
    }

    @Override
    protected void saveSettings() {
        // Saved as a JSON array string, the same format initSettings parses back.
        MySharedPreference.putString("search_history", JSON.toJSONString(mHistoryList));
    }

    @Override
    protected void freeMe() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
    }

    @Override
    public void onBackPressed() {
        // Back goes through doFinish so the list refresh event is still posted.
        doFinish();
    }

    @OnClick({R.id.iv_search, R.id.right_btn, R.id.iv_clear})
    public void doClick(View view) {
        switch (view.getId()) {
            case R.id.right_btn:
                doFinish();
                break;
            case R.id.iv_search:
                beforeSearch();
                break;
            case R.id.iv_clear:
                // 清除搜索历史
                showDeleteDialog(DELETE_HISTORY, null, -1);
                break;
            default:
                break;
        }
    }

    private void doFinish() {
        // Tells other subscribers to reload the device list, since devices may have been edited or
        // deleted here.
        DeviceEvent mDeviceEvent = new DeviceEvent(DeviceEvent.DEVICE_EVENT_LIST_REFRESH);
        EventBus.getDefault().post(mDeviceEvent);
        finish();
    }

    /**
     * Moves a keyword to the front. For example, ["a","b"] plus "b" becomes ["b","a"], and adding
     * "c" then gives ["c","b","a"]. The list has no size cap.
     */
    private void saveSearchHistory(String keyword) {
        if (mHistoryList.contains(keyword)) {
            mHistoryList.remove(keyword);
            mHistoryList.add(0, keyword);
        } else {
            mHistoryList.add(0, keyword);
        }
    }

    /**
     * The flag is set before validation, so the empty-keyword path must clear it again. Otherwise
     * searching would stay locked.
     */
    private void beforeSearch() {
        if (isSearching) {
            return;
        }
        isSearching = true;
        String keyword = mKeywordEt.getText().toString().trim();
        // Whitespace-only input trims to length 0 and only shows a toast.
        if (keyword.length() < 1) {
            isSearching = false;
            ToastUtil.show(this, R.string.dev_search_no_keyword);
            return;
        }
        saveSearchHistory(keyword);
        doSearch(keyword);
    }

    private void doSearch(String keyword) {
        hiddenKeyboard();
        mResultAdapter.performFiltering(keyword);
    }

    private void hiddenKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mKeywordEt.getWindowToken(), 0);
    }

    /**
     * The device is removed from DeviceUtil storage, its row removal is signalled, its scene
     * folder SCENE_PATH + guid + separator is deleted if present, and finally the adapter drops
     * the item at index.
     */
    private void deleteDevice(String guid, int index) {
        DeviceUtil.removeDevice(guid);
        mResultAdapter.notifyItemRemoved(index);
        String sceneDirPath = AppConsts.SCENE_PATH + guid + File.separator;
        File sceneDirFile = new File(sceneDirPath);
        if (sceneDirFile.exists() && sceneDirFile.isDirectory()) {
            FileUtil.deleteFile(sceneDirFile);
        }
        mResultAdapter.delete(index);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(SearchEvent event) {
        switch (event.getEventTag()) {
            // Tag 0 places the keyword in the box with the cursor at its end, then runs the same
            // path as the search button.
            case 0:
                String keyword = event.getKeyword();
                mKeywordEt.setText(keyword);
                mKeywordEt.setSelection(keyword.length());
                beforeSearch();
                break;
            // Tag 1 reports a finished filter. It unlocks searching and refreshes history with any
            // new keyword, then shows results only when the count is above zero; otherwise it
            // shows a toast and leaves the layouts as they are.
            case 1:
                isSearching = false;
                mHistoryAdapter.refresh(mHistoryList);
                if (event.getCount() > 0) {
                    mHistoryLyt.setVisibility(View.GONE);
                    mResultLyt.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(JVSearchActivity.this, R.string.dev_search_no_result);
                }
                break;
            // Tag 2 is a device click. The index refers to the adapter's filtered list, not to
            // mDeviceList. A device without channels does nothing. A single channel opens playback
            // of channel 0 directly and remembers the GUID and position for onResume. Two or more
            // channels open the selection popup.
            case 2:
                saveSearchHistory(event.getMatchStr());
                mClickDeviceIndex = event.getIndex();
                mClickDeviceGuid = event.getGuid();
                Device clickDevice = mResultAdapter.getFilterList().get(mClickDeviceIndex);
                MyList<Channel> mChannelList = clickDevice.getChannelList();
                if (null == mChannelList || mChannelList.size() == 0) {
                    return;
                }
                if (mChannelList.size() == 1) {
                    mJumpPlayGuid = mClickDeviceGuid;//保存返回后需要刷新的设备
                    mJumpItemPosition = mClickDeviceIndex;//保存需要刷新的位置
                    PlayBridgeUtil.jumpPlay(JVSearchActivity.this,
                            DeviceUtil.getIndexByDevFullNo(mJumpPlayGuid), 0, false);
                } else {
                    showChannelsSelectPopupWindow(mClickDeviceGuid, mClickDeviceIndex);
                }
                break;
            // Tag 3 opens the edit screen for the GUID. Only the position is remembered, so
            // onResume redraws the row without evicting its thumbnail.
            case 3:
                mJumpItemPosition = event.getIndex();
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.setClass(JVSearchActivity.this, JVEditDeviceActivity.class);
                intent.putExtra("guid", event.getGuid());
                startActivity(intent);
                break;
            // Tag 4 asks for confirmation before deleteDevice runs.
            case 4:
                showDeleteDialog(DELETE_DEVICE, event.getGuid(), event.getIndex());
                break;
            // Tag 5 closes the channel popup and records the device so its row and thumbnail are
            // refreshed on return.
            case 5: {
                closeChannelsSelectPopupWindow();
                mJumpItemPosition = event.getIndex();
                mJumpPlayGuid = event.getGuid();
            }
            break;
            default:
                break;
        }
    }

    /**
     * A new dialog is built on every call. For history, guid is null and index is -1, and neither
     * is used.
     */
    private void showDeleteDialog(final int tag, final String guid, final int index) {
        if (null != mDeleteDialog) {
            mDeleteDialog = null;
        }
        mDeleteDialog = new CustomDialog.Builder(JVSearchActivity.this)
                .setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dialog.dismiss();
                            }
                        })
                .setPositiveButton(R.string.delete,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                                switch (tag) {
                                    // History is cleared in memory and in the adapter; the empty
                                    // list is persisted when saveSettings runs.
                                    case DELETE_HISTORY:
                                        mHistoryLyt.setVisibility(View.GONE);
                                        mHistoryList.clear();
                                        mHistoryAdapter.clear();
                                        break;
                                    case DELETE_DEVICE:
                                        deleteDevice(guid, index);
                                        break;
                                }
                            }
                        }).create();
        mDeleteDialog.setCanceledOnTouchOutside(true);
        mDeleteDialog.setCancelable(true);
        if (!mDeleteDialog.isShowing()) {
            String deleteMsg;
            if (tag == DELETE_HISTORY) {
                deleteMsg = getResources().getString(R.string.delete_search_history);
            } else {
                deleteMsg = getResources().getString(R.string.delete_dev_x);
            }
            mDeleteDialog.setCustomMessage(deleteMsg);
            mDeleteDialog.show();
        }
    }

    /**
     * A new popup is built only when none exists or the current one is not showing. Its "all"
     * button relies on mClickDeviceIndex and mClickDeviceGuid, which the tag 2 event sets before
     * the popup can appear.
     */
    private PopupWindow buildChannelsPopupWindow() {
        if (null == mChannelsPopupWindow || !mChannelsPopupWindow.isShowing()) {
            int popupWidth = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_width);
            int popupHeight = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_height);
            View layoutView = LayoutInflater.from(this).inflate(R.layout.popupwindow_channel, null);
            mChannelsPopupWindow = new PopupWindow(layoutView, popupWidth, popupHeight);
            layoutView.findViewById(R.id.iv_all_connect).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeChannelsSelectPopupWindow();
                    mJumpItemPosition = mClickDeviceIndex;
                    mJumpPlayGuid = mClickDeviceGuid;
                    // Unlike the single-channel path, the last argument is true here; the channel
                    // index is still 0.
                    PlayBridgeUtil.jumpPlay(JVSearchActivity.this,
                            DeviceUtil.getIndexByDevFullNo(mClickDeviceGuid), 0, true);
                }
            });
            GridView mChannelsGridView = (GridView) layoutView.findViewById(R.id.gv_channels);
            mChannelListSelectAdapter = new ChannelListSelectAdapter(this, ChannelListSelectAdapter.DEPEND_SEARCH_LIST);
            mChannelsGridView.setAdapter(mChannelListSelectAdapter);
            mChannelsPopupWindow.setFocusable(true);
            // A background drawable, together with focusable and outside-touchable, lets a touch
            // outside the popup or the back key dismiss it.
            mChannelsPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
            mChannelsPopupWindow.setOutsideTouchable(true);
            mChannelsPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    mChannelsPopupWindow.dismiss();
                }
            });
        }
        return mChannelsPopupWindow;
    }

    /**
     * 显示多通道选择列表
     */
    private void showChannelsSelectPopupWindow(String guid, int index) {
        // Calling this while the popup is showing acts as a toggle and only closes it.
        if (null != mChannelsPopupWindow && mChannelsPopupWindow.isShowing()) {
            closeChannelsSelectPopupWindow();
            return;
        }
        mChannelListSelectAdapter.setDataList(guid, index,
                mResultAdapter.getFilterList().get(index).getChannelList());
        mChannelListSelectAdapter.notifyDataSetChanged();
        View anchorView = mResultAdapter.getCurrentClickView();
        int xOff = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_x);
        int popupHeight = getResources().getDimensionPixelSize(R.dimen.popupwindow_channels_height);
        // The popup is centred vertically on the clicked row. showAsDropDown places the popup's
        // top at the row's bottom, and the offset lifts it by (popupHeight + rowHeight) / 2. For
        // example, with popupHeight 300 and a row height of 100 the offset is -200, so the popup
        // starts 100 above the row's top. If the row's top is less than 150, the list is first
        // scrolled by -150 to move rows down and make room.
        int half = popupHeight / 2;
        int anchorTop = anchorView.getTop();
        if (anchorTop < half) {
            mResultRecyclerView.scrollBy(0, 0 - half);
        }
        mChannelsPopupWindow.showAsDropDown(anchorView, xOff,
                0 - (popupHeight + anchorView.getHeight()) / 2);
    }

    /**
     * 关闭多通道选择列表
     */
    private void closeChannelsSelectPopupWindow() {
        if (null != mChannelsPopupWindow && mChannelsPopupWindow.isShowing()) {
            mChannelsPopupWindow.dismiss();
        }
    }
}
