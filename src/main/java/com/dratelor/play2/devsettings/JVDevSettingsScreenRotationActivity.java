/*
 * Lets the user choose between a tabletop and a ceiling mount for a device's image. When the view
 * is built it requests the image adjust parameters, and onHandler stores the reply in param.
 * Tapping the option item opens a bottom dialog whose selected row comes from param's MI flag.
 * Picking a row sets the ST flag, setImageAdjustParams flips it and copies it into MI, and the
 * whole param is then sent. The set reply shows a success or failure toast.
 */
package com.dratelor.play2.devsettings;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.draneto.CloudSee.play2.R;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.base.view.OptionItemView;
import com.dratelor.base.view.TopBarLayout;
import com.dratelor.encode.SettingsUtil;
import com.dratelor.encode.encodeconst.JVOctConst;
import com.dratelor.play2.bean.ImageAdjustParam;
import com.dratelor.play2.bean.ImageAdjustRes;
import com.dratelor.play2.bean.ImageFlipBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：图像旋转设置
 */
public class JVDevSettingsScreenRotationActivity extends DevSettingsBaseActivity {
    private OptionItemView mItem;
    private String title;
    private String user;
    private String pwd;
    /**
     * Holds the result of the last "image_get_adjust_param" reply, and stays null until then.
     * Selections change it in place and send it whole, so other fields go back to the device as
     * they were received.
     */
    private ImageAdjustParam param;
    private Dialog mModeDialog;
    /**
     * Rebuilt from param each time the dialog opens.
     */
    private List<ImageFlipBean> mList = new ArrayList<>();
    private String TAG = "JVDevSettingsScreenRotationActivity";
    private int window;
    private int channelId;

    @Override
    protected void freeMe() {

    }

    @Override
    protected void initSettings() {
        title = getIntent().getStringExtra("title");
        window = getIntent().getIntExtra("window", -1);
        channelId = getIntent().getIntExtra("channelId", -1);
        user = getIntent().getStringExtra("user");
        pwd = getIntent().getStringExtra("pwd");

    }

    @Override
    protected void initUi() {
        initView();
    }

    private void initView() {
        setContentView(R.layout.activity_jv_dev_settings_screen_rotation);
        TopBarLayout topBarLayout = getTopBarView();
        if (topBarLayout != null) {
            topBarLayout.setTopBar(R.drawable.selector_back_icon, -1, title, this);
        }
        mItem = findViewById(R.id.option_item_image_flip);
        mItem.setOnClickListener(this);
        // The request goes out once, when the view is built, and a loading dialog is shown
        // alongside it.
        getImageAdjustParams();
    }

    //获取图像调节参数
    private void getImageAdjustParams() {

        SettingsUtil.octGetImageAdjustParam(window, channelId, user, pwd);
        createLoadingDialog(this, "", false);

    }

    //设置图像调节参数
    private void setImageAdjustParams() {
        param.setbEnableST(!param.isbEnableST());
        // MI always ends equal to the flipped ST. Row 0 gives ST true, which flips to false, so MI
        // is false. Row 1 gives ST false, which flips to true, so MI is true.
        param.setbEnableMI(param.isbEnableST());
        // The bean goes to a JSON string and is then parsed back, because the set call takes a
        // JSONObject.
        JSONObject jsonObject = JSON.parseObject(new Gson().toJson(param));
        SettingsUtil.octSetImageAdjustParam(window, channelId, jsonObject, user, pwd);
    }


    @Override
    protected void saveSettings() {


    }

    @Override
    public void onClick(View view) {
        // The back button's id comes from the common module's R, while the option item uses this
        // module's R.
        if (view.getId() == com.draneto.CloudSee.common.R.id.left_btn) {
            onBackPressed();
        }
        if (view.getId() == R.id.option_item_image_flip) {
            showAlarmModeDialog();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    //图像翻转选项列表填充
    private void initList() {
        // Clearing first stops rows from piling up when the dialog is reopened.
        mList.clear();


        boolean bEnableMI = param.isbEnableMI();

        ImageFlipBean topBean = new ImageFlipBean();
        topBean.setTitle(getString(R.string.Tabletop_Mount));

        ImageFlipBean ceilingBean = new ImageFlipBean();
        ceilingBean.setTitle(getString(R.string.Ceiling_Mount));

        // MI false selects the tabletop row and MI true the ceiling row. Row order 0 = tabletop, 1
        // = ceiling matches the index used in the item click handler.
        if (!bEnableMI) {
            topBean.setSelected(true);
        } else {
            ceilingBean.setSelected(true);
        }
        mList.add(topBean);
        mList.add(ceilingBean);

    }

    private void showAlarmModeDialog() {
        // The dialog cannot open before the get reply, because initList and the click handler both
        // read param.
        if (param == null) {
            ToastUtil.show(JVDevSettingsScreenRotationActivity.this, "没有获取到设备图像调节参数");
            return;
        }
        initList();
        mModeDialog = new Dialog(this, R.style.customDialog);
        View mDialogView = View.inflate(this, R.layout.dialog_image_flip, null);
        RecyclerView rvAlarmMode = mDialogView.findViewById(R.id.rv_image_flip);
        ImageFlipAdapter mAdapter = new ImageFlipAdapter(R.layout.item_alarm_mode);
        mAdapter.setNewData(mList);
        rvAlarmMode.setLayoutManager(new LinearLayoutManager(this));
        rvAlarmMode.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // ST is preset to the opposite of the chosen row, so the flip below yields
                // tabletop for row 0 and ceiling for row 1.
                param.setbEnableST(i == 0);
                setImageAdjustParams();
                mModeDialog.dismiss();
            }
        });
        mDialogView.findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mModeDialog.dismiss();
            }
        });

        mModeDialog.setContentView(mDialogView);
        // The dialog window is made full width, as tall as its content and pinned to the bottom of
        // the screen.
        Window dialogWindow = mModeDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
        mModeDialog.setCancelable(true);
        mModeDialog.show();

    }

    @Override
    public void onHandler(int command, int arg1, int arg2, Object content) {
        super.onHandler(command, arg1, arg2, content);
        Log.i("onHandler", "what:" + command + " arg1:" + arg1 + " arg2:" + arg2 + " obj；" + content);
        switch (command) {
            case JVOctConst.WHAT_CALL_OCT_CONFIG://获取操作
                // Both replies share this command, so each is parsed as ImageAdjustRes and told
                // apart by its method field.
                ImageAdjustRes result = new Gson().fromJson(content.toString(), ImageAdjustRes.class);

                if (TextUtils.equals(result.getMethod(), "image_get_adjust_param")) {
                    // No view is refreshed here. The dialog reads param the next time it opens.
                    param = result.getResult();
                    Log.d(TAG, "收到获取图像调节参数:" + param.getRotate());
                } else if (TextUtils.equals(result.getMethod(), "image_set_adjust_param")) {
                    if (result.getError().getErrorcode() == 0) {
                        ToastUtil.show(JVDevSettingsScreenRotationActivity.this, getString(R.string.devset_success));
                    } else {
                        ToastUtil.show(JVDevSettingsScreenRotationActivity.this, getString(R.string.devset_fail));
                    }
                }
                break;
            default:
                break;
        }

    }


}
