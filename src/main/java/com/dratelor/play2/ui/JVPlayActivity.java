package com.dratelor.play2.ui;

import android.content.Intent;

/**
 * The live-play screen that play2/startPlay, AlarmDialog, the push service and the PTZ screens
 * open. It is the one-key-call answer player, which reads the same extras; the PTZ screens come
 * back to it saying whether a preset or a cruise trail is being added.
 */
public class JVPlayActivity extends OneKeyCallAnswerVideoActivity {

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presetAdd = intent.getBooleanExtra("presetAdd", false);
        trailAdd = intent.getBooleanExtra("trailAdd", false);
    }
}
