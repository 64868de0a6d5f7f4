/*
 * Base for dialog fragments that slide in from the bottom at a size chosen by subclasses.
 * onCreateView asks the subclass to inflate its view with createView and then to bind it with
 * initView. onViewCreated sets the window animation. onStart applies background, width, height and
 * gravity from four overridable hooks, which default to white, full screen and bottom. Subclasses
 * read the four protected listener fields, which callers fill through the setters.
 */
package com.dratelor.newplay.playback;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dratelor.newplay.R;

public abstract class BaseDialogFragment extends DialogFragment {
    protected onViewClickListener onViewClickListener;
    protected OnListItemViewClickListener onListItemViewClickListener;
    protected OnDialogDismiss onDialogDismiss;
    protected OnViewCreatedListener onViewCreatedListener;

    public BaseDialogFragment() {

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Both hooks run in this order on every view creation, so initView can look up children of
        // the view that createView returned.
        View mView = createView(inflater);
        initView(mView);

        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //设置动画
        getDialog().getWindow().getAttributes().windowAnimations = R.style.PopAnimationBottomIn;
    }

    //设置Dialog的背景
    protected Drawable setDialogBackgroundDrawable() {
        // Opaque white by default; onStart installs whatever this returns as the window
        // background.
        return new ColorDrawable(Color.parseColor("#ffffff"));
    }

    //设置对话框的宽
    protected int setDialogWidth(DisplayMetrics displayMetrics) {
        // Defaults to the full display width in pixels, which onStart reads from the activity's
        // default display.
        return displayMetrics.widthPixels;
    }

    //设置对话框的高
    protected int setDialogHeight(DisplayMetrics displayMetrics) {
        // Defaults to the full display height; CalendarDialog overrides it with a fraction.
        return displayMetrics.heightPixels;
    }

    //设置对话框的位置
    protected int setDialogGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // With no window, the background, size and gravity stay at the platform defaults.
        if (window != null) {
            window.setBackgroundDrawable(setDialogBackgroundDrawable());
            //获取属性
            WindowManager.LayoutParams windowParams = window.getAttributes();
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getActivity() is used without a check, so onStart relies on the fragment being
            // attached.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            windowParams.width = setDialogWidth(displayMetrics);
            windowParams.height = setDialogHeight(displayMetrics);
            //设置位置
            windowParams.gravity = setDialogGravity();

            // Writing the attributes back is what makes the width, height and gravity changes take
            // effect.
            window.setAttributes(windowParams);
        }
    }

    public void setOnViewClickListener(onViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    public void setOnListItemViewClickListener(OnListItemViewClickListener listener) {
        this.onListItemViewClickListener = listener;
    }

    public void setOnDialogDismiss(OnDialogDismiss listener) {
        this.onDialogDismiss = listener;
    }

    public void setOnViewCreatedListener(OnViewCreatedListener listener) {
        this.onViewCreatedListener = listener;
    }

    protected abstract View createView(LayoutInflater inflater);

    protected abstract void initView(View view);

    public interface onViewClickListener {
        void onViewClick(int position);
    }

    public interface OnListItemViewClickListener {
        void onListItemViewClick(int position, int itemPosition);
    }

    public interface OnViewCreatedListener {
        void onViewCreated();
    }

    public interface OnDialogDismiss {
        void onDialogDismiss(Object obj);
    }
}
