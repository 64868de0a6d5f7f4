/*
 * Runs an album screen with tabbed pages and an edit mode for deleting files, and talks to the
 * pages only through AlbumEvent messages on the default EventBus. Clicks post events tagged 0
 * (select all or none), 4 (edit on or off) and 3 (delete), each stamped with the current page
 * index. handleEventBus reacts to tags 2 (selected count), 6 (reset) and 5 (select-all state). The
 * delete bars are looked up in the host activity, which must be a JVMainActivity. initUI runs in
 * onCreateView, before onActivityCreated attaches the pager adapter to the views it found.
 */
package com.dratelor.main;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.draneto.CloudSee.customer.R;
import com.dratelor.album.JVAlbumFragmentPagerAdapter;
import com.dratelor.base.BaseFragment;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.AlbumEvent;
import com.dratelor.view.PagerSlidingTabStrip;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JVPhotoFragment extends BaseFragment implements View.OnClickListener {
    private View mRootView;
    private PagerSlidingTabStrip mTabStrip;
    private ViewPager mViewPager;
    private JVAlbumFragmentPagerAdapter mPagerAdapter;
    private RelativeLayout rl_bottom_layout_delete;
    private TextView operate_delete;
    private TextView deleteConfirm;
    private RelativeLayout rl_bottom_layout_delete_cancel;
    private TextView deleteCancel;
    /**
     * Index of the selected tab page. It is reset to 0 on each view creation and set as the page
     * of every posted event.
     */
    public int fragmentIndex;
    /**
     * Selected count from the last tag 2 event. While it is zero, the confirmation bar is not
     * shown; any pager scroll state change resets it.
     */
    private int deleteCount = 0;
    /**
     * True while the left button shows album_select_none; it decides whether the next left tap
     * requests select all or select none.
     */
    private boolean leftBtnClicked = false;

    private TopBarLayout mTopBarView;
    private FrameLayout right_btn;
    private FrameLayout left_btn;
    private JVMainActivity mmActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_album, container, false);
        // Guarded because the view can be recreated while the fragment stays attached and
        // registered, and EventBus rejects a second registration of the same subscriber.
        // Unregistration happens only in onDetach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // This cast throws ClassCastException if the host is another activity type.
        mmActivity = (JVMainActivity) getActivity();
        fragmentIndex = 0;
        initUI();
        return mRootView;
    }

    @Override
    public void onNotify(int what, int arg1, int arg2, Object obj) {
    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {
    }

    protected void initUI() {
        mTopBarView = (TopBarLayout) mRootView.findViewById(R.id.topbar);
        mTopBarView.setTopBar(-1, R.drawable.selector_edit_bg, R.string.album_home, null);
        mTopBarView.setTitleColor(Color.BLACK);
        right_btn = (FrameLayout) mRootView.findViewById(R.id.right_btn);
        left_btn = (FrameLayout) mRootView.findViewById(R.id.left_btn);
        right_btn.setOnClickListener(this);
        left_btn.setOnClickListener(this);
        // These five views are searched in the activity, not in mRootView. If any is missing
        // there, the setOnClickListener calls below fail on null.
        rl_bottom_layout_delete = (RelativeLayout) mmActivity.findViewById(R.id.bottom_layout_delete);
        operate_delete = (TextView) mmActivity.findViewById(R.id.operate_delete);
        rl_bottom_layout_delete_cancel =
                (RelativeLayout) mmActivity.findViewById(R.id.bottom_layout_delete_cancel);
        deleteConfirm = (TextView) mmActivity.findViewById(R.id.operate_head);
        deleteCancel = (TextView) mmActivity.findViewById(R.id.operate_foot);
        operate_delete.setOnClickListener(this);
        deleteConfirm.setOnClickListener(this);
        deleteCancel.setOnClickListener(this);
        rl_bottom_layout_delete.setOnClickListener(this);
        rl_bottom_layout_delete_cancel.setOnClickListener(this);
        mViewPager = (ViewPager) mRootView.findViewById(R.id.pager);
        mTabStrip = (PagerSlidingTabStrip) mRootView.findViewById(R.id.tabs);
        mTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                fragmentIndex = position;
                // Switching pages leaves edit mode through initMenu, so the bars start fresh on
                // the new page.
                initMenu();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // NO-OP
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any scroll state change drops the count, so after paging, deleting needs a fresh
                // tag 2 event.
                deleteCount = 0;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here with the child fragment manager, after initUI has already found mViewPager
        // and mTabStrip.
        mPagerAdapter = new JVAlbumFragmentPagerAdapter(getChildFragmentManager(), getResources());
        mViewPager.setAdapter(mPagerAdapter);
        mTabStrip.setViewPager(mViewPager);
        mTabStrip.notifyDataSetChanged();
        mPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        mActivity.changeStatusBarTextColor();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mRootView && null != mRootView.getParent()) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
    }

    /**
     * Restores the non-edit state: edit icon on the right, no left button, default delete text,
     * and both bottom bars hidden. Edit mode is read from rl_bottom_layout_delete's visibility, so
     * hiding it here makes the next right tap enter edit mode.
     */
    private void initMenu() {
        mTopBarView.setRightButtonRes(R.drawable.selector_edit_bg);
        mTopBarView.setLeftButtonRes(-1);
        operate_delete.setText(R.string.album_delete);
        rl_bottom_layout_delete.setVisibility(View.GONE);
        rl_bottom_layout_delete_cancel.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.left_btn) {
            // event tag 0: select all / select none
            AlbumEvent albumEvent = new AlbumEvent(0);
            // The first tap requests select all and relabels the button album_select_none; the
            // next tap requests select none and restores album_select_all.
            if (this.leftBtnClicked) {
                this.leftBtnClicked = false;
                mTopBarView.setLeftTextRes(R.string.album_select_all);
                albumEvent.setSelectAll(false);
            } else {
                mTopBarView.setLeftTextRes(R.string.album_select_none);
                this.leftBtnClicked = true;
                albumEvent.setSelectAll(true);
            }
            albumEvent.setPage(fragmentIndex);
            EventBus.getDefault().post(albumEvent);

        } else if (i == R.id.right_btn) {
            // event tag 4: toggle edit mode
            AlbumEvent albumEvent = new AlbumEvent(4);
            // Edit mode is judged by the delete bar's visibility, not by a flag. Entering it also
            // resets the left button to album_select_all and clears leftBtnClicked.
            if (rl_bottom_layout_delete.getVisibility() == View.GONE) {
                mTopBarView.setRightTextRes(R.string.album_finish);
                mTopBarView.setLeftTextRes(R.string.album_select_all);
                this.leftBtnClicked = false;
                rl_bottom_layout_delete.setVisibility(View.VISIBLE);
                albumEvent.setEdit(true);
            } else {
                albumEvent.setEdit(false);
                initMenu();
            }
            albumEvent.setPage(fragmentIndex);
            EventBus.getDefault().post(albumEvent);

        } else if (i == R.id.bottom_layout_delete || i == R.id.operate_delete) {
            // With nothing selected, a toast is shown instead of the confirmation bar. For
            // example, right after a tab swipe deleteCount is 0 until a page reports again.
            if (deleteCount == 0) {
                ToastUtil.show(mmActivity,getStr(R.string.album_noticedelect));
            } else {
                rl_bottom_layout_delete_cancel.setVisibility(View.VISIBLE);
            }

        } else if (i == R.id.bottom_layout_delete_cancel || i == R.id.operate_foot) {
            // Cancel hides only the confirmation bar and keeps the delete bar, so edit mode stays
            // on.
            rl_bottom_layout_delete.setVisibility(View.VISIBLE);
            rl_bottom_layout_delete_cancel.setVisibility(View.GONE);

        } else if (i == R.id.operate_head) {
            // The success toast is shown before the delete event is posted, without waiting for
            // any result.
            ToastUtil.show(mmActivity,getStr(R.string.del_image_sucess));
            sendEventToDeleteFile();
        }
    }

    private String getStr(int id) {
        return getResources().getString(id);
    }

    private void sendEventToDeleteFile() {
        // event tag 3: delete the selected files
        AlbumEvent albumEvent = new AlbumEvent(3);
        albumEvent.setPage(fragmentIndex);
        EventBus.getDefault().post(albumEvent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBus(AlbumEvent albumEvent) {
        int eventTag = albumEvent.getEventTag();
        switch (eventTag) {
            case 2:
                deleteCount = albumEvent.getSelectedCount();
                // The label is built by concatenation: a count of 3 gives the album_click_delete
                // text, then 3, then the album_files text.
                deleteConfirm.setText(getStr(R.string.album_click_delete) + deleteCount + getStr(R.string.album_files));
                break;
            case 6:
                // Leaves edit mode and zeroes the count, so the confirmation label then shows 0.
                initMenu();
                deleteCount = 0;
                deleteConfirm.setText(getStr(R.string.album_click_delete) + deleteCount + getStr(R.string.album_files));
                break;
            case 5:
                //current button text
                if (albumEvent.isSelectAll()) {
                    leftBtnClicked = false;
                    mTopBarView.setLeftTextRes(R.string.album_select_all);
                } else {
                    leftBtnClicked = true;
                    mTopBarView.setLeftTextRes(R.string.album_select_none);
                }
                break;
        }
    }
}
