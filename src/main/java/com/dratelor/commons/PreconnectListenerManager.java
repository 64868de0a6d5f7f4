package com.dratelor.commons;

import android.content.Context;

/**
 * Screen on/off and home-key watcher of the main screen; the work is done by
 * play2.tools.PreconnectListenerManager.
 */
public class PreconnectListenerManager extends com.dratelor.play2.tools.PreconnectListenerManager {
    public PreconnectListenerManager(Context context) {
        super(context);
    }
}
