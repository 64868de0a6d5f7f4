/*
 * Shows an app-update prompt centred on screen at 70% of the screen width. createView reads the
 * version name, a JSON release-note payload and a force-update flag from the fragment arguments.
 * initView then fills in the title and version, puts one RecyclerView row per release-note line,
 * and shows either the force-update area or the later/update-now pair. Each click is forwarded by
 * view id to the listener registered on the base class.
 */
package com.dratelor.usercenter;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.draneto.CloudSee.customer.R;
import com.dratelor.main.AppUpdateAdapter;

/**
 * 下载更新Dialog
 */
public class AppUpdateDialog extends BaseDialogFragment implements View.OnClickListener {

    private String versionName;
    private String content;
    /**
     * Release-note lines split from the rlsnote field; filled in createView and handed to the
     * adapter in initView, which runs after it.
     */
    private String[] contents;//每条一行数据
    private boolean isForceUpdate;//是否强制升级

    @Override
    protected View createView(LayoutInflater inflater) {
        // Arguments must be set and content must be a JSON object with an rlsnote string,
        // otherwise parsing or split fails here before any view is inflated.
        Bundle bundle = getArguments();
        versionName = bundle.getString("versionName");

        content = bundle.getString("content");
        JSONObject jsonObject1 = (JSONObject) JSONObject.parse(content);
        // Splits on '&', so an rlsnote of "Fix crash&Faster login" gives two rows, "Fix crash" and
        // "Faster login".
        contents = jsonObject1.getString("rlsnote").split("&");
        isForceUpdate = bundle.getBoolean("isForceUpdate");
        return inflater.inflate(R.layout.app_check_update, null);
    }

    @Override
    protected void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_header_title)).setText(getResources().getString(R.string.app_update_title, ""));
        ((TextView) view.findViewById(R.id.tv_version_name)).setText(versionName);

        /**
         * 新旧版本区别
         */
        RecyclerView rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        rvContent.setHasFixedSize(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvContent.setLayoutManager(layoutManager);
        AppUpdateAdapter appUpdateAdapter = new AppUpdateAdapter(contents);
        rvContent.setAdapter(appUpdateAdapter);

        LinearLayout layoutForceUpdate = (LinearLayout) view.findViewById(R.id.layout_force_update);
        LinearLayout layoutNoForceUpdate = (LinearLayout) view.findViewById(R.id.layout_not_force_update);
        // With a forced update only the force layout is shown and clickable, leaving no way to
        // postpone; otherwise the two text buttons are wired instead.
        if (isForceUpdate) {
            /**
             * 强制升级
             */
            layoutForceUpdate.setVisibility(View.VISIBLE);
            layoutForceUpdate.setOnClickListener(this);
            layoutNoForceUpdate.setVisibility(View.GONE);
        } else {
            /**
             * 非强制升级
             */
            layoutForceUpdate.setVisibility(View.GONE);
            layoutNoForceUpdate.setVisibility(View.VISIBLE);
            TextView tvLaterOn = (TextView) view.findViewById(R.id.tv_later_on);
            tvLaterOn.setOnClickListener(this);
            TextView tvUpdateNow = (TextView) view.findViewById(R.id.tv_update_now);
            tvUpdateNow.setOnClickListener(this);
        }
    }

    @Override
    protected int setDialogWidth(DisplayMetrics dm) {
        // Multiplies before dividing to keep integer precision: a 1080-pixel-wide screen gives
        // 756.
        return dm.widthPixels * 7 / 10;
    }

    @Override
    protected int setDialogHeight(DisplayMetrics dm) {
        // Height follows the content instead of the base class's full screen height.
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onClick(View v) {
        // Only forwards the clicked id; dismissing the dialog or starting a download is left to
        // the listener, and clicks are dropped when none is set.
        if (v.getId() == R.id.layout_force_update) {
            if (onViewClickListener != null) {
                onViewClickListener.onViewClick(R.id.layout_force_update);
            }
        } else if (v.getId() == R.id.tv_later_on) {
            if (onViewClickListener != null) {
                onViewClickListener.onViewClick(R.id.tv_later_on);
            }
        } else if (v.getId() == R.id.tv_update_now) {
            if (onViewClickListener != null) {
                onViewClickListener.onViewClick(R.id.tv_update_now);
            }
        }
    }

    @Override
    protected int setDialogGravity() {
        // Replaces the base class's bottom gravity.
        return Gravity.CENTER;
    }
}
