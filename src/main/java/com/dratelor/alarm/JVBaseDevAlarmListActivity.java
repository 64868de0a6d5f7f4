/*
 * Base activity for a device's alarm list: it holds the views, dialogs and channel state that
 * subclasses share, and leaves deleting alarms to them. The channel filter popup is created by
 * buildChannelPopupWindow, which fills a JVChannelAdapter from mChannelList.
 * showChannelPopupWindow then switches the top bar into select mode and places the popup under the
 * bar. closeChannelPopupWindow dismisses it and restores the bar according to alarmList. The popup
 * has to be built before it is shown, or the placement step returns without showing anything.
 * mTopBarView must already be set, because both show and close use it without a null check.
 */
package com.dratelor.alarm;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.draneto.CloudSee.customer.R;
import com.draneto.CloudSee.customer.R2;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.refresh.PtrClassicFrameLayout;
import com.dratelor.base.utils.MyList;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.bean.AlarmMsgBean;
import com.dratelor.bean.Channel;
import com.dratelor.bean.Device;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public abstract class JVBaseDevAlarmListActivity extends BaseActivity {

    /**
     * Filled by JVBaseDevAlarmListActivity_ViewBinding from the view with this id. It is
     * package-private so that class, in the same package, can assign it.
     */
    @BindView(R2.id.ptr_frame)
    PtrClassicFrameLayout mPtrFrame;
    protected Device mDevice;
    protected boolean mBackPressed;
    /**
     * Created lazily by buildChannelPopupWindow and kept for reuse while it is showing.
     */
    protected PopupWindow mChannelPopupWindow;
    /**
     * Source of the rows for each newly built channel popup, read at build time.
     */
    protected MyList<Channel> mChannelList;
    protected View listViewBottom;
    protected TopBarLayout mTopBarView;
    protected JVChannelAdapter channelAdapter;
    protected boolean isTryConnectDevice;
    protected ListView channelLV;
    public String mNickName;
    @BindView(R2.id.error)
    LinearLayout mErrorLayout;
    @BindView(R2.id.tv_no_data)
    TextView mErrorContent;
    @BindView(R2.id.alarm_edit_layout)
    LinearLayout mEditLayout;
    protected boolean isCheckAll;
    @BindView(R2.id.btn_read)
    Button mHasRead;
    @BindView(R2.id.btn_del)
    Button mDelete;
    protected SparseBooleanArray mWindowsStatus;
    protected int mClickAlarmMsgChannel;
    protected int mChannelTotal;
    @BindView(R2.id.listview)
    StickyListHeadersListView mListView;
    protected CustomDialog mReadDialog;
    protected CustomDialog mDeleteDialog;
    protected String mCloudNo;

    /**
     * 删除报警消息 (and their saved pictures); the alarm adapters call it from their delete dialog.
     */
    protected abstract void delAlarms(String[] aguids, String[] fileNames);
    /**
     * Starts empty rather than null. closeChannelPopupWindow checks it to decide whether the edit
     * label is shown.
     */
    protected List<AlarmMsgBean> alarmList = new ArrayList<>();

    /**
     * 只显示最新200条tip
     */
    protected void showFirst200Tip() {
        // The flag is written only by the dialog's button, so once the user acknowledges the tip
        // it never appears again.
        if (MySharedPreference.getBoolean("alarm_only_200", false)) {
            return;
        }
        CustomDialog.Builder tip200Builder = new CustomDialog.Builder(this);
        tip200Builder.setMessage(R.string.alarm_only_200);
        tip200Builder.setPositiveButton(R.string.i_know, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                MySharedPreference.putBoolean("alarm_only_200", true);
                dialog.dismiss();
            }
        });
        CustomDialog mTip200Dialog = tip200Builder.create();
        // With cancelling disabled, neither back nor an outside touch closes the dialog, so the
        // button is the only way out and the flag always gets saved.
        mTip200Dialog.setCancelable(false);
        mTip200Dialog.setCanceledOnTouchOutside(false);
        mTip200Dialog.show();
    }

    /**
     * 显示通道列表
     */
    protected void showChannelPopupWindow() {
        // Acts as a toggle: calling this while the popup is open closes it instead.
        if (mChannelPopupWindow != null && mChannelPopupWindow.isShowing()) {
            // 再次点击关闭弹窗
            closeChannelPopupWindow();
            return;
        }

        mTopBarView.setVisibility(View.VISIBLE);
        // 编辑状态显示取消
        mTopBarView.setLeftTextRes(R.string.cancel);
        // 编辑状态显示完成
        mTopBarView.setRightTextRes(R.string.sure);
        mTopBarView.setRightExtendButtonText(R.string.album_show_select_allnot);

        showChannelPopupBelowTopBar();
    }

    /**
     * Runs inside post so the top bar has been laid out and its on-screen rectangle is known
     * before the popup is sized against it.
     */
    private void showChannelPopupBelowTopBar() {
        if (mChannelPopupWindow == null || mTopBarView == null) {
            return;
        }

        final View anchor = mTopBarView;
        anchor.post(new Runnable() {
            @Override
            public void run() {
                // Checked again because the runnable runs later, when the popup may be gone or the
                // activity finishing.
                if (mChannelPopupWindow == null || isFinishing()) {
                    return;
                }

                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
                int bottomInset = 0;
                // The navigation bar inset is read only on API 30 and above; on older versions it
                // stays 0 and the popup reaches the bottom of the screen.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowInsets windowInsets = getWindow().getDecorView().getRootWindowInsets();
                    if (windowInsets != null) {
                        android.graphics.Insets navigationBars = windowInsets.getInsets(WindowInsets.Type.navigationBars());
                        bottomInset = navigationBars.bottom;
                    }
                }
                // Fills the space below the bar. For example, heightPixels 2000, rect.bottom 200
                // and an inset of 100 give a popup height of 1700. A result of zero or less falls
                // back to WRAP_CONTENT.
                int availableHeight = screenHeight - rect.bottom - bottomInset;
                int popupHeight = availableHeight > 0 ? availableHeight : ViewGroup.LayoutParams.WRAP_CONTENT;

                mChannelPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
                mChannelPopupWindow.setHeight(popupHeight);
                // The y offset equals the bar's bottom edge, so the popup's top lines up exactly
                // with the bottom of the top bar.
                mChannelPopupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, 0, rect.bottom);
            }
        });
    }

    /**
     * 关闭通道列表
     */
    protected void closeChannelPopupWindow() {
        if (mChannelPopupWindow != null && mChannelPopupWindow.isShowing()) {
            mChannelPopupWindow.dismiss();
        }

        mTopBarView.setLeftTextRes(-1);
        mTopBarView.setLeftButtonRes(R.drawable.selector_back_icon);

        mTopBarView.setRightExtendButtonText(-1);

        // A null or empty alarm list passes -1 rather than the edit label, since there is nothing
        // to edit.
        if (alarmList == null || alarmList.size() == 0) {
            mTopBarView.setRightTextRes(-1);
        } else {
            mTopBarView.setRightTextRes(R.string.edit);
        }
    }

    /**
     * 构建通道列表
     */
    protected PopupWindow buildChannelPopupWindow() {
        // A new popup and a new adapter are made whenever no popup is showing, so each build reads
        // the current mChannelList and mCloudNo. mChannelList must be non-null here.
        if (mChannelPopupWindow == null || !mChannelPopupWindow.isShowing()) {
            final View layout = LayoutInflater.from(this).inflate(
                    R.layout.channel_popwindow_layout, null);
            mChannelPopupWindow = new PopupWindow(layout,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            this.channelLV = (ListView) layout.findViewById(R.id.channel_listview);
            // 显示通道列表
            this.channelAdapter = new JVChannelAdapter(this);
            // mCloudNo becomes the prefix of each row's "number_chno" label in the adapter.
            this.channelAdapter.setData(mChannelList.toList(), mCloudNo);
            this.channelLV.setAdapter(this.channelAdapter);
            // With focus and outside touch both off, tapping outside does not close the popup. It
            // is closed through closeChannelPopupWindow, which showChannelPopupWindow also calls
            // on a second tap.
            mChannelPopupWindow.setFocusable(false);
            mChannelPopupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
            mChannelPopupWindow.setOutsideTouchable(false);

            // Restores the back icon and sets the edit label without checking alarmList, unlike
            // closeChannelPopupWindow.
            mChannelPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    mChannelPopupWindow.dismiss();
                    mTopBarView.setLeftTextRes(-1);
                    mTopBarView.setLeftButtonRes(R.drawable.selector_back_icon);
                    mTopBarView.setRightTextRes(R.string.edit);
                }
            });
        }

        return mChannelPopupWindow;
    }

}
