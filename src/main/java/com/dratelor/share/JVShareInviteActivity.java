/*
 * Invite screen that gets a sharing token for one device from the server and shows it as a QR code
 * for another user to scan. The first token is requested as soon as the UI is built, and the
 * recreate button requests a new one that replaces the image. Each successful token request also
 * reloads the share list into userList. backMethod returns the list's size to the caller as the
 * userListCount result.
 */
package com.dratelor.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.ui.RootActivity;
import com.dratelor.base.utils.ActivityManager;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.https.HttpsErrorUtil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JVShareInviteActivity extends BaseShareActivity {
    private static final String TAG = "JVShareInviteActivity";
    TextView mRecreateQrBtn;
    ImageView qrContainer;
    TextView tip2TV;
    private TopBarLayout topBarLayout;

    @Override
    protected void initSettings() {
        this.devGuid = getIntent().getStringExtra("guid");
        // The dialog opened here stays up until createNewQR's response or error callback dismisses
        // it.
        createDialog(getString(R.string.share_invite_creating), false);
    }

    @Override
    protected void initUi() {
        setContentView(R.layout.activity_share_invite);
        topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, getString(R.string.share_title), this);
        }

        qrContainer = (ImageView) this.findViewById(R.id.share_invite_qr);
        mRecreateQrBtn = (TextView) this.findViewById(R.id.share_invite_recreate);
        tip2TV = (TextView) findViewById(R.id.share_invite_tip_2);
        // The tip string holds HTML markup, so it is parsed with Html.fromHtml before display.
        tip2TV.setText(Html.fromHtml(getString(R.string.share_invite_tip_2)));
        mRecreateQrBtn.setOnClickListener(this);

        createNewQR();
    }

    /**
     * Requests a share for devGuid. On sdkec 0 it reloads the share list, strips double quotes
     * from rt.sharing_token and draws that token as a QR code. If encoding fails the bitmap is
     * null and the previous image stays.
     */
    public void createNewQR() {
        HttpsApiImpl.getInstance().createDeviceShare(MySharedPreference.getString("user_token"), devGuid,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_DEVICE", "createDeviceShare-result jsonObject:" + jsonObject);
                        int ec = jsonObject.optInt("sdkec");
                        dismissDialog();
                        if (ec == 0) {

                            // 保存当前设备共享列表
                            checkSharedUserList();

                            // The list reload above starts before the token is drawn, so userList
                            // follows the receivers as of this token and backMethod can report the
                            // count.
                            String sharing_token = jsonObject.optJSONObject("rt").optString("sharing_token").replace("\"", "");
                            Bitmap mBitmap = create2DCodeBitmap(sharing_token);
                            if (mBitmap != null) {
                                qrContainer.setImageBitmap(mBitmap);
                            }
                        }
                        // -10 offers a login dialog on the foreground activity while a token is
                        // still stored. Any other nonzero code shows a toast only when
                        // HttpsErrorUtil has text for it, so codes without text produce no
                        // message.
                        if (ec == -10) {
                            boolean isTokenNull = TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                            Activity mActivity = ActivityManager.getInstance().currentActivity();
                            if (!isTokenNull && mActivity != null && !mActivity.isFinishing()) {
                                ((RootActivity) mActivity).createLoginDialog();
                            }
                        } else if (ec != 0) {
                            String showMsg = getString(R.string.get_share_qr_error);
                            if (HttpsErrorUtil.getInstance().getErrorValue(ec) != null) {
                                showMsg += ":" + HttpsErrorUtil.getInstance().getErrorValue(ec);
                                ToastUtil.show(JVShareInviteActivity.this, showMsg);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_DEVICE", "createDeviceShare-error:");
                        dismissDialog();
                    }
                });
    }

    /**
     * Unlike the main share screen, a failure here leaves userList as it was instead of setting it
     * to null. In this class userList is therefore never null, and backMethod can call size()
     * directly.
     */
    public void checkSharedUserList() {
        // createNewQR has already dismissed its dialog before calling here, so this opens a fresh
        // one for the list request.
        createDialog("", false);

        HttpsApiImpl.getInstance().getDeviceShareList(MySharedPreference.getString("user_token"), devGuid,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("LOOOG_DEVICE", "getDeviceShareList-result jsonObject:" + jsonObject);
                        int ec = jsonObject.optInt("sdkec");
                        dismissDialog();
                        if (ec == 0) {
                            JSONArray receivers = jsonObject.optJSONObject("rt").optJSONArray("sharing_receivers");
                            if (null == userList) {
                                userList = new ArrayList<SharedUserBean>();
                            } else {
                                userList.clear();
                            }
                            // Contents are replaced, not appended: the list is cleared above, then
                            // the parsed receivers are added.
                            List<SharedUserBean> urList = JSON.parseArray(receivers.toString(), SharedUserBean.class);
                            userList.addAll(urList);
                        } else if (ec == -10) {
                            boolean isTokenNull = TextUtils.isEmpty(MySharedPreference.getString("user_token"));
                            Activity mActivity = ActivityManager.getInstance().currentActivity();
                            if (!isTokenNull && mActivity != null && !mActivity.isFinishing()) {
                                ((RootActivity) mActivity).createLoginDialog();
                            }
                        } else if (ec != 0) {
                            ToastUtil.show(JVShareInviteActivity.this, getResources().getString(R.string.load_failed)
                                    + ":" + HttpsErrorUtil.getInstance().getErrorValue(ec));
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Log.i("LOOOG_DEVICE", "getDeviceShareList-error:");
                        // A network error only closes the dialog, and userList keeps its previous
                        // contents.
                        dismissDialog();
                    }
                });
    }

    @Override
    protected void freeMe() {
    }

    @Override
    protected void saveSettings() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_btn:
                backMethod();
                break;
            case R.id.share_invite_recreate:
                // The creating dialog is shown again here because createNewQR's callbacks dismiss
                // it but never open it.
                createDialog(getString(R.string.share_invite_creating), false);
                createNewQR();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // backMethod sets the result before super.onBackPressed(), so the count goes out with the
        // finish.
        backMethod();
        super.onBackPressed();
    }

    public void backMethod() {
        Intent intent = new Intent();
        // The count is the number of receivers as of the last successful list load. Before any
        // load it is 0, from the empty list the base class starts with.
        intent.putExtra("userListCount", userList.size());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Encodes str as a QR code: UTF-8, a 2-module margin, error correction level L. The size comes
     * from the width_250 dimension in pixels. Returns null if encoding throws.
     */
    public Bitmap create2DCodeBitmap(String str) {
        Bitmap mBitmap = null;
        try {
            Hashtable hint = new Hashtable();
            hint.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hint.put(EncodeHintType.MARGIN, 2);

            hint.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
            // Both sizes come from the same dimension, so the requested code is square and scaled
            // to that many pixels.
            BitMatrix matrix = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, getResources().getDimensionPixelSize(R.dimen.width_250), getResources().getDimensionPixelSize(R.dimen.width_250), hint);

            int width = matrix.getWidth();
            int height = matrix.getHeight();

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[width * height];
            // Each set module becomes opaque black at index y * width + x. Unset pixels stay 0,
            // which in ARGB_8888 is fully transparent, not white. For example, with width 300 the
            // module at x = 5, y = 2 lands at 2 * 300 + 5 = 605.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    }
                }
            }
            mBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            // The stride equals width because pixels holds the rows back to back with no padding.
            mBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return mBitmap;
        } catch (Exception e) {
            e.printStackTrace();
            // mBitmap is still null unless the failure came after createBitmap, so callers must
            // check for null, as createNewQR does.
            return mBitmap;
        }
    }
}
