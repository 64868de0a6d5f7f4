/*
 * Base for dialog fragments that build their own content and size their own window. onCreateView
 * calls createView and then initView, so a subclass can read its arguments into fields in
 * createView and use them in initView. onStart runs once the dialog exists and applies the
 * background, width, height and gravity returned by overridable hooks. The defaults give a
 * transparent, full-screen window anchored to the bottom. Callers register callbacks through the
 * setters, and subclasses invoke them from their own event handling.
 */
package com.dratelor.usercenter;

import android.app.Dialog;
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

import com.draneto.CloudSee.customer.R;

public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Protected so subclasses can call it directly; it stays null until a setter is called, so
     * callers check before use.
     */
    protected onViewClickListener onViewClickListener;
    protected OnListItemViewClickListener onListItemViewClickListener;
    protected OnDialogDismiss onDialogDismiss;
    protected OnViewCreatedListener onViewCreatedListener;

    /**
     * Receives the id of the clicked view, so one listener can tell several buttons apart.
     */
    public interface onViewClickListener {
        public void onViewClick(int id);
    }

    public interface OnListItemViewClickListener {
        public void onListItemViewClick(int position, int id);
    }

    public interface OnDialogDismiss{
        public void onDialogDismiss(Object data);
    }

    public interface OnViewCreatedListener{
        public void onViewCreated();
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initView relies on the inflated view and on any state createView set up.
        View view = createView(inflater);
        initView(view);
        return view;
    }

    protected abstract View createView(LayoutInflater inflater);

    protected abstract void initView(View view);

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 设置背景透明
     * @return
     */
    protected Drawable setDialogBackgroundDrawable(){
        // Reads resources through getActivity(), so it is only valid while the fragment is
        // attached, as it is in onStart.
        return new ColorDrawable(getActivity().getResources().getColor(R.color.transparent));
    }

    /**
     * 设置宽度
     * @param dm
     * @return
     */
    protected int setDialogWidth(DisplayMetrics dm) {
        return dm.widthPixels;
    }

    /**
     * 设置高度
     * @param dm
     * @return
     */
    protected int setDialogHeight(DisplayMetrics dm) {
        return dm.heightPixels;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        // When the dialog has no window, sizing is skipped and the system defaults remain.
        Window window = dialog.getWindow();
        if(window != null) {
            window.setBackgroundDrawable(setDialogBackgroundDrawable());
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            // Screen size in pixels from the activity's default display is what the width and
            // height hooks receive.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            params.width = setDialogWidth(dm);
            params.height = setDialogHeight(dm);
            params.gravity = setDialogGravity();
            // Changes to params take effect only when written back to the window here.
            window.setAttributes(params);
        }
    }

    protected int setDialogGravity() {
        return Gravity.BOTTOM;
    }

    public void setOnViewClickListener(onViewClickListener onViewClickListener) {
        this.onViewClickListener = onViewClickListener;
    }

    public void setOnListItemViewClickListener(OnListItemViewClickListener onListItemViewClickListener) {
        this.onListItemViewClickListener = onListItemViewClickListener;
    }

    public void setOnDialogDismiss(OnDialogDismiss onDialogDismiss) {
        this.onDialogDismiss = onDialogDismiss;
    }

    public void setOnViewCreatedListener(OnViewCreatedListener onViewCreatedListener) {
        this.onViewCreatedListener = onViewCreatedListener;
    }
}
