/*
 * A RecyclerView holder for the slot that adds devices: tapping its paper container opens a bottom
 * dialog with an expandable device list backed by DialogAddDeviceAdapter. The dialog and its views
 * are built on the first tap and reused afterwards, and each later opening refreshes the adapter
 * before showing it. One click handler serves the container and the dialog's back, select-all and
 * confirm controls, keeping the right-hand label in step with the adapter's selection. The dialog
 * window is sized from the real screen metrics and keeps the navigation bar hidden.
 */
package com.dratelor.newplay.glass;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratelor.base.view.MarqueeTextView;
import com.dratelor.newplay.R;
import com.dratelor.newplay.adapter.DialogAddDeviceAdapter;
import com.dratelor.newplay.bean.Glass;
import com.dratelor.newplay.ui.JVMultiPlayActivity;
import com.dratelor.newplay.ui.WindowFragment;

public class PlusGlass extends RecyclerView.ViewHolder implements View.OnClickListener {
    private WindowFragment mWindow;
    private ViewGroup mPaperContainer;

    //new Dialog
    protected JVMultiPlayActivity mActivity;
    private Dialog mBottomDialog;
    private MarqueeTextView title;
    private FrameLayout mLeftFlyt;
    private FrameLayout mRightFlyt;
    private TextView mRightText;
    /**
     * Static, so every PlusGlass shares this field, and it is reassigned whenever any holder first
     * builds its dialog.
     */
    public static ExpandableListView mListView;

    private View mSureView;
    private TextView mSelectedCount;

    public int mScreenWidth;
    public int mScreenHeight;
    private DialogAddDeviceAdapter mDialogAdapter;

    /**
     * Portrait dialog height: the real screen height minus the margin_120 dimension, computed in
     * the constructor and again each time the dialog opens in portrait.
     */
    private int mVWindowHeight;

    public PlusGlass(WindowFragment window, View itemView, Glass.Size glassSize) {
        super(itemView);
        mWindow = window;
        mActivity = mWindow.getPlayActivity();
        mPaperContainer = itemView.findViewById(R.id.lyt_pager);

        mPaperContainer.getLayoutParams().width = glassSize.width;
        mPaperContainer.getLayoutParams().height = glassSize.height;
        mPaperContainer.setOnClickListener(this);

        // Must run before the next line, which reads the mScreenHeight value filled in here.
        getRealMetrics();
        mVWindowHeight = mScreenHeight - mActivity.getResources().getDimensionPixelSize(R.dimen.margin_120);
    }

    public void changeGlassSize(Glass.Size glassSize) {
        mPaperContainer.getLayoutParams().width = glassSize.width;
        mPaperContainer.getLayoutParams().height = glassSize.height;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lyt_pager) {
            // showPlusDialog creates mRightText on first use, so it has to run before the label is
            // set.
            showPlusDialog();
            mRightText.setText(R.string.check_all);
        } else if (id == R.id.left_btn_2) {
            if (mBottomDialog.isShowing()) {
                mBottomDialog.dismiss();
                mRightText.setText(R.string.deselect_all);
            }
        } else if (id == R.id.right_btn_2) {
            // The label names the action the next tap will take. If all items are checked now,
            // switchSelected clears them, so the label becomes check_all.
            if (mDialogAdapter.isCheckAll()) {
                mRightText.setText(R.string.check_all);
            } else {
                mRightText.setText(R.string.deselect_all);
            }
            mDialogAdapter.switchSelected();
        } else if (id == R.id.lyt_sure) {
            mRightText.setText(R.string.deselect_all);
            mDialogAdapter.doSure();
            mBottomDialog.dismiss();
        }
    }

    private void showPlusDialog() {
        // The dialog is built only once per holder; later taps skip straight to showing it.
        if (null == mBottomDialog) {
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_device_select, null);
            title = view.findViewById(R.id.center_title);
            mLeftFlyt = view.findViewById(R.id.left_btn_2);
            mRightFlyt = view.findViewById(R.id.right_btn_2);
            mRightText = view.findViewById(R.id.tv_right);
            mListView = view.findViewById(R.id.listView);
            mSureView = view.findViewById(R.id.lyt_sure);
            mSelectedCount = view.findViewById(R.id.tv_count);

            mLeftFlyt.setOnClickListener(this);
            mRightFlyt.setOnClickListener(this);
            mSureView.setOnClickListener(this);
            // createGroup uses mListView and mSelectedCount, so it must come after the
            // findViewById calls above.
            createGroup();

            mBottomDialog = new Dialog(mActivity, R.style.BottomDialog);
            mBottomDialog.setContentView(view);
            mBottomDialog.getWindow().setGravity(Gravity.BOTTOM);
            mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
            mBottomDialog.setCancelable(true);
            mBottomDialog.setCanceledOnTouchOutside(true);
        }
        // Reloading the adapter before each show makes the list reflect the current devices rather
        // than the state from the last opening.
        if (!mBottomDialog.isShowing()) {
            mDialogAdapter.refresh();
            mBottomDialog.show();

            Window window = mBottomDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Attributes are changed after show() and applied by setAttributes below. Landscape
            // fills the screen; portrait uses screen height minus margin_120, for example 2340 −
            // 240 = 2100 px if that dimension resolves to 240 px.
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            if (mActivity.isLandScape()) {
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                params.height = mVWindowHeight = mScreenHeight - mActivity
                        .getResources()
                        .getDimensionPixelSize(R.dimen.margin_120);
            }
            // A ColorDrawable of color 0 is fully transparent, so only the inflated layout is
            // visible.
            window.setBackgroundDrawable(new ColorDrawable(0));

            window.setAttributes(params); // 设置生效
            hideBottomUIMenu(window);
            addHideBottomUIMenuListener(window);
        }
    }

    private void createGroup() {
        mListView.setChildDivider(new ColorDrawable(Color.BLACK));
        mDialogAdapter = new DialogAddDeviceAdapter(mActivity);
        mListView.setAdapter(mDialogAdapter);
        mDialogAdapter.setSureView(mSelectedCount);
    }

    protected void getRealMetrics() {
        // Real metrics give the full display size, including areas taken by system bars.
        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    /**
     * With IMMERSIVE_STICKY, a swipe shows the navigation bar only for a moment, while
     * HIDE_NAVIGATION keeps it hidden otherwise.
     */
    protected void hideBottomUIMenu(final Window window) {
        //隐藏虚拟按键
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    /**
     * Once the bars become visible again, they are hidden at once, so the dialog stays immersive
     * for as long as it is shown.
     */
    private void addHideBottomUIMenuListener(final Window window) {
        //监听系统栏显示变化
        window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                //系统栏重新显示时
                if (visibility == View.VISIBLE) {
                    hideBottomUIMenu(window);
                }
            }
        });
    }
}
