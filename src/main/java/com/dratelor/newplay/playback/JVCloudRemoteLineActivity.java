/*
 * Declares an activity whose BaseActivity hooks are all empty, so it builds no UI, handles no
 * clicks and keeps no settings.
 */
package com.dratelor.newplay.playback;

import android.view.View;

import com.dratelor.newplay.base.BaseActivity;

public class JVCloudRemoteLineActivity extends BaseActivity {

    @Override
    protected void initUi() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initSettings() {

    }

    @Override
    protected void saveSettings() {

    }

    @Override
    protected void freeMe() {

    }
}
