/*
 * A popup over JVMainActivity that downloads a large image, opens a web page when the image is
 * tapped, saves the image to the gallery on long press, and can show a number the user copies to
 * the clipboard. The constructor builds and sizes the views once. setAndShow sets the urls and
 * texts, starts the download and shows the dialog, and the download callback later fills the image
 * and keeps the bitmap for saving. The context passed in must be a JVMainActivity, since it is
 * cast to one.
 */
package com.dratelor.view;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.web.RequestError;
import com.dratelor.base.web.VolleyUtil;
import com.dratelor.consts.QRCodeUtil;
import com.dratelor.main.JVMainActivity;
import com.dratelor.web.JVWebViewNativeActivity;

public class DropScreenDialog extends Dialog implements View.OnClickListener {
    private JVMainActivity mActivity;
    private ImageView iv_close;
    private ImageView iv_big;
    private String mImgUrl;
    private String mJumpUrl;
    private String name;
    private Bitmap mBitmap;
    private RelativeLayout mRlTop;
    private RelativeLayout mRlBottom;
    private TextView mNumber;
    private String subName;

    public DropScreenDialog(Context context) {
        super(context, R.style.customDialog);

        mActivity = (JVMainActivity) context;

        setContentView(R.layout.dialog_drop_screen);
        mRlTop = (RelativeLayout) findViewById(R.id.rl_top_drop_screen);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_big = (ImageView) findViewById(R.id.iv_big);
        mRlBottom = (RelativeLayout) findViewById(R.id.rl_bottom_drop_screen);
        mNumber = (TextView) findViewById(R.id.tv_number);
        iv_big.setOnLongClickListener(mLongClick);
        iv_big.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        mNumber.setOnClickListener(this);

        DisplayMetrics dm = getScreenDM(mActivity);
        // The image area is sized from the screen width: 0.72 of it wide and 1.2 of it tall. A
        // 1080-pixel-wide screen gives 777 by 1296 pixels.
        mRlTop.setLayoutParams(new RelativeLayout.LayoutParams((int) (dm.widthPixels * 0.72), (int) (dm.widthPixels * 1.2)));

        mRlBottom.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
    }

    /**
     * Saves whatever bitmap the download produced; until it arrives, mBitmap is null and the
     * failure toast shows.
     */
    View.OnLongClickListener mLongClick = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View view) {
            saveImg(mBitmap);
            return true;
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_big:
                // With no jump url the tap does nothing. Otherwise the dialog closes first, and
                // the web activity receives the url and name; REORDER_TO_FRONT brings an existing
                // instance forward instead of stacking a new one.
                if (!TextUtils.isEmpty(mJumpUrl)) {
                    dismiss();
                    Intent intent = new Intent(mActivity, JVWebViewNativeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("titleResId", name);
                    intent.putExtra("url", mJumpUrl);
                    mActivity.startActivity(intent);
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_number:
            // The number and its row both copy the number text shown and confirm with a toast.
            case R.id.rl_bottom_drop_screen:
                ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(mNumber.getText());
                ToastUtil.show(mActivity, mActivity.getString(R.string.service_center_copy));
                break;
            default:
        }
    }

    public void setAndShow(String mImgUrl, String mJumpUrl, String name, String subName) {
        this.mImgUrl = mImgUrl;
        this.mJumpUrl = mJumpUrl;
        this.name = name;
        this.subName = subName;
        // The number row appears only when subName starts with the checked six-character prefix
        // and has more after it, and the row shows the rest. For example, the prefix followed by
        // 12345 shows 12345. Any other subName hides the row.
        if (!TextUtils.isEmpty(subName) && subName.startsWith("alipay" ) && subName.length() > 6){

            mNumber.setText(this.subName.substring(6, this.subName.length()));
            mRlBottom.setVisibility(View.VISIBLE);
        }else {
            mRlBottom.setVisibility(View.GONE);
        }
        // The dialog shows right away; the image loads asynchronously and may appear after the
        // dialog is on screen.
        downloadBigImg(mImgUrl);
        show();
    }

    private void saveImg(Bitmap bitmap) {
        // A null bitmap goes straight to the failure toast without calling the save helper.
        boolean isSuccess = bitmap != null && QRCodeUtil.saveImageToGallery(mActivity, bitmap);
        if (isSuccess) {
            ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.save_photo));
        } else {
            ToastUtil.show(mActivity, mActivity.getResources().getString(R.string.str_qr_save_failed));
        }
    }

    /**
     * Reads the default display's metrics through the window manager; the constructor uses the
     * width for sizing.
     */
    public static DisplayMetrics getScreenDM(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    private void downloadBigImg(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        // Cancelling the tagged request first means that, when setAndShow runs again, only the
        // latest url's image reaches the view.
        VolleyUtil.cancel("load_big_img");
        VolleyUtil.loadImage("load_big_img", imgUrl, 0, 0, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bm) {
                // A null result leaves both the shown image and mBitmap as they were.
                if (bm != null) {
                    mBitmap = bm;
                    iv_big.setImageBitmap(bm);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                RequestError requestError = (RequestError) error;
            }
        });
    }
}
