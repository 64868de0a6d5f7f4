/*
 * Hosts a pager of playback windows, with one page per entry in the activity's window list. Each
 * page is a WindowFragment built from the span count, the selected glass number and its own page
 * index. When a page is selected, its index is turned into a glass number and a tag-9 selection
 * message plus a hiddenStream message are posted over EventBus, or a stopAllFunc message is posted
 * when no such glass exists. The tag-9 message comes back through handleEventBus and updates the
 * remembered glass number. updateAfterSpan rebinds the pager after a layout change, and native
 * callbacks are passed on to every window fragment.
 */
package com.dratelor.newplay.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dratelor.base.utils.MyLog;
import com.dratelor.newplay.R;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.event.MsgEvent;
import com.dratelor.newplay.utils.NoScrollViewPager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class PlayFragment extends SimpleFragment {
    private static final String TAG = "PlayFragment";
    private static final String SPAN_COUNT = "span_count";
    private static final String ON_WINDOW_NO = "on_window_no";
    private static final String SELECTED_GLASS_NO = "selected_glass_no";


    /**
     * Static so other classes can reach the pager; onDestroy clears it only while it still refers
     * to this fragment's own pager.
     */
    public static NoScrollViewPager mViewPager;
    private WindowPagerAdapter mWindowPagerAdapter;
    private int mWindowCount; //当前播放窗口数
    private int mSelectedGlassNo; //当前窗口的播放 通道
    private int mSpanCount = 1; //当前支持窗口数
    private int mCurrentSelectedWindowNo; //当前选中播放
    private int mOnWindowNo; //原本要选中的窗口
    private View mRootView;
    /**
     * Each inner list holds one page's glasses; the outer size is the adapter's page count.
     */
    private List<List<Glass>> mWindowList;
    private ViewGroup.LayoutParams mRootViewLayoutParams;
    /**
     * Cached arguments for new pages: built lazily by getBundleParam and discarded by
     * updateAfterSpan so that later pages pick up the new values.
     */
    private Bundle mBundleParam;
    /**
     * 存在 fragment 重建
     */
    public static PlayFragment newInstance(Bundle mBundleParam) {
        // Copies three ints from the caller's bundle under this class's keys; a key the caller
        // left out reads as 0.
        PlayFragment fragment = new PlayFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SPAN_COUNT, mBundleParam.getInt("spanCount"));
        bundle.putInt(ON_WINDOW_NO, mBundleParam.getInt("onWindowNo"));
        bundle.putInt(SELECTED_GLASS_NO, mBundleParam.getInt("selectedGlassNo"));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("YBLLL", "   player  onCreate   ");
        // Registration here pairs with the unregister in onDestroy; subscribed events arrive on
        // the main thread.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            mSpanCount = getArguments().getInt(SPAN_COUNT);
            mOnWindowNo = getArguments().getInt(ON_WINDOW_NO);
            mSelectedGlassNo = getArguments().getInt(SELECTED_GLASS_NO);
        }
        // Without arguments the span stays 1 and both the glass and the start window are 0.
        mCurrentSelectedWindowNo = mOnWindowNo;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once per fragment instance and returned again on later calls, so
        // the pager setup below runs only the first time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_play, container, false);
            mRootViewLayoutParams = mRootView.getLayoutParams();
            // The height comes from a dimension resource; onConfigurationChanged later rewrites
            // these same params for each orientation.
            mRootViewLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.multi_window_height);
            mViewPager = mRootView.findViewById(R.id.windows_view_pager);
            mViewPager.setNoScroll(false);
            mWindowList = mActivity.getWindowList();
            mWindowCount = mWindowList.size();
            mWindowPagerAdapter = new WindowPagerAdapter(getChildFragmentManager());
            mViewPager.setAdapter(mWindowPagerAdapter);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                    // Every scroll callback already records page i as the selected window, before
                    // onPageSelected runs.
                    mCurrentSelectedWindowNo = i;
                    mActivity.setSelectedWindowNo(i);
                }

                @Override
                public void onPageSelected(int position) {
                    mCurrentSelectedWindowNo = position;
                    mActivity.setSelectedWindowNo(position);
                    MsgEvent msgEvent = new MsgEvent();
                    JSONObject attachment = new JSONObject();
                    msgEvent.setMsgTag(9);
                    try {
                        // With span 1 the page index is the glass number; otherwise it is the
                        // first glass of the page, e.g. span 4 on page 2 gives glass 8.
                        int needSelectGlass = mSpanCount == 1 ? position : mCurrentSelectedWindowNo * mSpanCount;
                        MyLog.e(TAG, "needSelectGlass=" + needSelectGlass + ";" + "mActivity.getAddGlassList().size()=" + mActivity.getAddGlassList().size());
                        // If the activity holds 8 glasses, glass 8 is past the end, so only
                        // stopAllFunc is posted and the return skips both the selection and the
                        // hiddenStream messages.
                        if (needSelectGlass >= mActivity.getAddGlassList().size()) {
                            MyLog.e(TAG, "needSelectGlass=" + needSelectGlass + ";" + "mActivity.getAddGlassList().size()=" + mActivity.getAddGlassList().size());
                            MsgEvent event = new MsgEvent();
                            event.setMsgTag(91);
                            JSONObject jsonArray = new JSONObject();
                            try {
                                jsonArray.put("type", "stopAllFunc");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            event.setAttachment(jsonArray.toString());
                            EventBus.getDefault().post(event);
                            return;
                        }
                        // The glass supplies the device's full number and the channel number for
                        // the selection message.
                        Glass glass = mActivity.getGlassByNo(needSelectGlass);
                        attachment.put("glassNo", needSelectGlass);
                        attachment.put("deviceNo", glass.getChannel().getParent().getFullNo());
                        attachment.put("channelNo", glass.getChannel().getChannel());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    msgEvent.setAttachment(attachment.toString());
                    EventBus.getDefault().post(msgEvent);
                        /*
                            本窗口隐藏码流
                         */
                    MsgEvent msgEvent4 = new MsgEvent();
                    // Sent after every successful page change so the window's stream display is
                    // hidden.
                    msgEvent4.setMsgTag(2);
                    JSONObject attachment4 = new JSONObject();
                    try {
                        attachment4.put("type", "hiddenStream");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    msgEvent4.setAttachment(attachment4.toString());
                    EventBus.getDefault().post(msgEvent4);
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // Opens the pager on the window passed in the arguments.
            mViewPager.setCurrentItem(mCurrentSelectedWindowNo);
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Comparing against this fragment's own pager keeps the static reference if another
        // instance has already replaced it.
        if (mRootView != null && mViewPager == mRootView.findViewById(R.id.windows_view_pager)) {
            mViewPager = null;
        }
    }

    public void updateAfterSpan(Bundle bundle) {
        // Dropping the cache makes the next page built by getItem carry the current span and glass
        // number.
        mBundleParam = null;
        int spanCount = bundle.getInt("spanCount");
        int onWindowNo = bundle.getInt("onWindowNo");
        mCurrentSelectedWindowNo = onWindowNo;
        mOnWindowNo = onWindowNo;
        int size = mActivity.getWindowList().size();
        if (size != mWindowCount || spanCount != mSpanCount) {
            mWindowCount = size;
            mSpanCount = spanCount;
            mWindowList = mActivity.getWindowList();
            // Resetting the adapter and notifying it, while getItemPosition returns POSITION_NONE,
            // rebuilds every page from the new window list.
            mViewPager.setAdapter(mWindowPagerAdapter);
            mViewPager.setCurrentItem(mCurrentSelectedWindowNo);
            // Swiping is locked when the activity reports at most one multi-glass, and unlocked
            // otherwise.
            if (mActivity.getMultiGlassCount() <= 1) {
                mViewPager.setNoScroll(true);
            } else {
                mViewPager.setNoScroll(false);
            }
            mWindowPagerAdapter.notifyDataSetChanged();
        } else {
            mWindowCount = size;
            mSpanCount = spanCount;
            mWindowList = mActivity.getWindowList();
            mViewPager.setAdapter(mWindowPagerAdapter);
            mViewPager.setCurrentItem(mCurrentSelectedWindowNo);
            if (mActivity.getMultiGlassCount() <= 1) {
                mViewPager.setNoScroll(true);
            } else {
                mViewPager.setNoScroll(false);
            }
            mWindowPagerAdapter.notifyDataSetChanged();
        }
    }

    public Bundle getBundleParam() {
        // Built only on the first call after a reset, so later changes to the span or glass fields
        // reach new pages only after updateAfterSpan.
        if (mBundleParam == null) {
            mBundleParam = new Bundle();
            mBundleParam.putInt("spanCount", mSpanCount);
            mBundleParam.putInt("selectedGlassNo", mSelectedGlassNo);
        }
        return mBundleParam;
    }

    public List<Fragment> getWindowList() {
        if (mWindowPagerAdapter != null) {
            return mWindowPagerAdapter.getWindows();
        }
        // Null before onCreateView has created the adapter, which dispatchNativeCallback treats as
        // having no windows.
        return null;
    }

    public void dispatchNativeCallback(int type, int mediatype, int handler, Object retObj) {
        List<Fragment> windowList = getWindowList();
        if (windowList != null) {
            for (int i = 0, size = windowList.size(); i < size; i++) {
                // Every fragment held by the child manager is cast to WindowFragment; null slots
                // are skipped.
                WindowFragment windowFragment = (WindowFragment) windowList.get(i);
                if (windowFragment != null) {
                    windowFragment.dispatchNativeCallback(type, mediatype, handler, retObj);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the window fills the screen width minus the bar height and the full
            // screen height.
            mRootViewLayoutParams.width = mScreenWidth;
            mRootViewLayoutParams.width -= mBarHeight;
            mRootViewLayoutParams.height = mScreenHeight;
            MyLog.e(TAG, "mRootViewLayoutParams.width=" + mRootViewLayoutParams.width + ";mRootViewLayoutParams.height=" + mRootViewLayoutParams.height + ";barHeight=" + mBarHeight);
        } else {
            // In portrait the width returns to the screen width, the height returns to the
            // resource value, and swiping is unlocked again.
            mRootViewLayoutParams.width = mScreenWidth;
            mRootViewLayoutParams.height = getResources().getDimensionPixelSize(R.dimen.multi_window_height);
            mViewPager.setNoScroll(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void handleEventBus(MsgEvent msgEvent) {
        switch (msgEvent.getMsgTag()) {
            case 0:
            case 1:
            case 9: //本fragment 代码选中过来的
                try {
                    JSONObject entries = new JSONObject(msgEvent.getAttachment());
                    // If the attachment is not JSON or has no glassNo, the exception is logged and
                    // the previous glass number stays.
                    mSelectedGlassNo = entries.getInt("glassNo");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    class WindowPagerAdapter extends FragmentStatePagerAdapter {
        private FragmentManager mFragmentManager;

        private WindowPagerAdapter(FragmentManager fm) {
            super(fm);
            mFragmentManager = fm;
        }

        public List<Fragment> getWindows() {
            // These are the fragments the child manager holds at the moment, which is what
            // dispatchNativeCallback walks.
            return mFragmentManager.getFragments();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // All pages share this cached bundle, and each call overwrites its windowNo with the
            // page being built.
            Bundle bundle = getBundleParam();
            bundle.putInt("windowNo", position);
            //根据 position 创建相应的 fragment
            return WindowFragment.newInstance(bundle);
        }

        @Override
        public int getCount() {
            return mWindowList.size();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            super.destroyItem(container, position, object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            return super.instantiateItem(container, position);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Reporting every page as gone makes notifyDataSetChanged destroy and recreate all
            // pages instead of keeping stale ones.
            return POSITION_NONE;
        }
    }
}
