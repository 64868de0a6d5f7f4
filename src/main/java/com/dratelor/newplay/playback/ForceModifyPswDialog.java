/*
 * Shows a centered, content-sized password dialog whose negative button label and cancelability
 * depend on two boolean arguments, isChange and isWeakPwd. It does no validation or saving itself:
 * both button taps are passed by view id to the inherited onViewClickListener, and the host reads
 * the typed password through getEt_pwd.
 */
package com.dratelor.newplay.playback;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.dratelor.newplay.R;
import com.dratelor.person.view.EyeEditText;

public class ForceModifyPswDialog extends BaseDialogFragment implements View.OnClickListener {

    private EyeEditText et_pwd;

    private TextView tv_negative;
    private TextView tv_save;

    private boolean isChange;
    private boolean isWeakPwd;

    @Override
    protected View createView(LayoutInflater inflater) {
        // Arguments must be set before the view is built, because the two flags read here are the
        // ones initView uses to set up the buttons.
        Bundle bundle = getArguments();
        isChange = bundle.getBoolean("isChange");
        isWeakPwd = bundle.getBoolean("isWeakPwd");
        return inflater.inflate(R.layout.force_modify_pwd, null);
    }


    @Override
    protected int setDialogWidth(DisplayMetrics dm) {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int setDialogHeight(DisplayMetrics dm) {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected int setDialogGravity() {
        return Gravity.CENTER;
    }


    @Override
    protected void initView(View parent) {
        et_pwd = (EyeEditText) parent.findViewById(R.id.et_pwd);


        tv_negative = (TextView) parent.findViewById(R.id.tv_negative);
        tv_negative.setOnClickListener(this);
        tv_save = (TextView) parent.findViewById(R.id.tv_save);
        tv_save.setOnClickListener(this);
        // isChange takes priority when both flags are set, and back or outside taps then cannot
        // dismiss the dialog; with neither flag set, the label and cancelability stay as the
        // layout and base class leave them.
        if (isChange) {
            tv_negative.setText("退出");
            setCancelable(false);
        } else if (isWeakPwd) {
            tv_negative.setText("返回");
            setCancelable(true);
        }
    }


    public EyeEditText getEt_pwd() {
        return et_pwd;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_negative) {
            // With no listener set, a tap does nothing, since this class never dismisses the
            // dialog itself.
            if (onViewClickListener != null)
                onViewClickListener.onViewClick(R.id.tv_negative);

        } else if (v.getId() == R.id.tv_save) {
            if (onViewClickListener != null) {
                onViewClickListener.onViewClick(R.id.tv_save);
            }

        }
    }

}
