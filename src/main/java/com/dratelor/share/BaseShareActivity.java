/*
 * Shared base for the device-sharing screens. It holds the device GUID and the list of users the
 * device is shared with, and gives empty default lifecycle and click hooks that subclasses
 * override.
 */
package com.dratelor.share;

import android.view.View;

import com.dratelor.base.BaseActivity;

import java.util.ArrayList;

public class BaseShareActivity extends BaseActivity {
    private static final String TAG = "BaseShareActivity";
    /** 从主界面跳转而来的requestCode */
    public static final int MAIN_START_REQUEST_CODE = 1;
    protected String devGuid = "";
    protected ArrayList<SharedUserBean> userList = new ArrayList<SharedUserBean>();

    @Override
    protected void initUi() {
    }

    @Override
    protected void freeMe() {
    }

    @Override
    protected void saveSettings() {
    }

    @Override
    protected void initSettings() {

    }

    @Override
    public void onClick(View v) {

    }
}
