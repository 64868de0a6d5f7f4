/*
 * Confirmation dialog for account deletion that, unlike the apply dialog, sends the user to the
 * binding screen. It reuses the same layout and masked phone or mail display. When no account
 * exists, it also left-aligns the tip and enlarges its text. Submit opens JVUsercenterBindActivity
 * with extra type 0 and closes the dialog.
 */
package com.dratelor.usercenter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.commons.AccountUtils;
import com.dratelor.play2.tools.DisplayUtil;

public class JVUserDeleteApplyToBindDialog extends BaseDialogFragment implements View.OnClickListener {

    private Button dialog_cancel;
    private Button dialog_submit;
    private TextView tv_account,tv_send_code_tip;


    @Override
    protected View createView(LayoutInflater inflater) {

        // The same layout as the apply dialog, inflated without a parent, so its root layout size
        // is not applied.
        return inflater.inflate(R.layout.dialog_user_delete_apply, null);
    }

    @Override
    protected void initView(View view) {
        dialog_cancel = (Button) view.findViewById(R.id.dialog_cancel);
        dialog_submit = (Button) view.findViewById(R.id.dialog_submit);
        tv_send_code_tip = (TextView) view.findViewById(R.id.tv_send_code_tip);

        dialog_cancel.setOnClickListener(this);
        dialog_submit.setOnClickListener(this);

        tv_account = (TextView) view.findViewById(R.id.tv_account);
        // Uses the phone when stored, otherwise the mail address.
        String accountStr = AccountUtils.getInstance().getPhone();
        if (TextUtils.isEmpty(accountStr)) {
            accountStr = AccountUtils.getInstance().getMail();
        }
        StringBuilder contentStr = new StringBuilder(accountStr);
        if (!TextUtils.isEmpty(accountStr)) {
            // Stars replace indexes 3 to 6, so 13812345678 reads 138****5678.
            contentStr.replace(3, 7, "****");
            dialog_submit.setText(getResources().getString(R.string.confirm_tv));
            tv_send_code_tip.setText(getResources().getString(R.string.user_delete_des_tip));
            tv_account.setVisibility(View.VISIBLE);
        }else{
            dialog_submit.setText(getResources().getString(R.string.user_delete_to_bind));
            // Only this dialog changes the tip's alignment and size for the no-account case;
            // setTextSize with one argument uses sp units.
            tv_send_code_tip.setGravity(Gravity.LEFT);
            tv_send_code_tip.setTextSize(15);
            tv_send_code_tip.setText(getResources().getString(R.string.user_delete_des_tip_to_bind));
            // The account line is hidden because there is nothing to show.
            tv_account.setVisibility(View.GONE);
        }
        tv_account.setText(contentStr.toString());
    }

    @Override
    protected int setDialogWidth(DisplayMetrics dm) {
        // Width is 80 percent of the screen, for example 864 px on a 1080 px display.
        return dm.widthPixels * 8 / 10;
    }

    @Override
    protected int setDialogHeight(DisplayMetrics dm) {
        // This is 20 dp shorter than the apply dialog.
        return DisplayUtil.dp2px(160);
    }

    @Override
    protected int setDialogGravity() {
        return Gravity.CENTER;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dialog_cancel){
            this.dismiss();
        }else if (view.getId() == R.id.dialog_submit){

            //跳转到绑定页
            Intent intent = new Intent();
            // The extra type is set to 0 before the binding screen is opened.
            intent.putExtra("type", 0);
            intent.setClass(getActivity(), JVUsercenterBindActivity.class);
            getActivity().startActivity(intent);

            // Closed after the binding screen has been started.
            this.dismiss();
        }
    }


}
