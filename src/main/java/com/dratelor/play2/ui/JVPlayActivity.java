package com.dratelor.play2.ui;

import android.content.Intent;
import android.view.View;

import com.draneto.CloudSee.play2.R;
import com.dratelor.play2.bean.Channel;
import com.dratelor.play2.ptzsettings.JVAddPresetActivity;
import com.dratelor.play2.ptzsettings.JVPtzSettingsMainActivity;

/**
 * The live-play screen that play2/startPlay, AlarmDialog, the push service and the PTZ screens
 * open. It is the one-key-call answer player, which reads the same extras; the PTZ screens come
 * back to it saying whether a preset or a cruise trail is being added.
 */
public class JVPlayActivity extends OneKeyCallAnswerVideoActivity {

    /** The preset limit that the preset list passes back with presetAdd. */
    private int maxPreset;
    private View ptzSettings;
    private View addPreset;

    /** The PTZ panel leads to the PTZ settings, or, while a preset is being added, to adding it. */
    @Override
    protected void initUi() {
        super.initUi();
        ptzSettings = findViewById(R.id.ptz_settings_tv);
        addPreset = findViewById(R.id.add_preset_textview);
        ptzSettings.setOnClickListener(this);
        addPreset.setOnClickListener(this);
        readPtzMode(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        readPtzMode(intent);
    }

    private void readPtzMode(Intent intent) {
        presetAdd = intent.getBooleanExtra("presetAdd", false);
        trailAdd = intent.getBooleanExtra("trailAdd", false);
        maxPreset = intent.getIntExtra("maxPreset", 0);
        showPtzEntries();
    }

    private void showPtzEntries() {
        ptzSettings.setVisibility(presetAdd || trailAdd ? View.GONE : View.VISIBLE);
        addPreset.setVisibility(presetAdd ? View.VISIBLE : View.GONE);
    }

    /** The PTZ screens read the device, its user and password, the window and the channel. */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.ptz_settings_tv && id != R.id.add_preset_textview) {
            super.onClick(view);
            return;
        }
        if (!allowFunction()) {
            return;
        }
        Channel channel = channelList.get(lastClickIndex);
        Intent intent = new Intent(this, id == R.id.ptz_settings_tv
                ? JVPtzSettingsMainActivity.class : JVAddPresetActivity.class);
        intent.putExtra("devNum", channel.getParent().getFullNo());
        intent.putExtra("devUser", channel.getParent().getUser());
        intent.putExtra("devPwd", channel.getParent().getPwd());
        intent.putExtra("indexOfChannel", channel.getIndex());
        intent.putExtra("channelOfChannel", channel.getChannel());
        intent.putExtra("maxPreset", maxPreset);
        presetAdd = false;
        showPtzEntries();
        startActivity(intent);
    }
}
