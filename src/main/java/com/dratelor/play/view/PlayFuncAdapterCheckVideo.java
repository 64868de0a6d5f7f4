package com.dratelor.play.view;

import android.content.Context;

import com.dratelor.play.ui.PlayFuncAdapter;

/**
 * The function grid of the check-video panel (JVPlayActivity, playFlag 3): the same cells as the
 * play function grid, with the panel's own names and icons given through setData.
 */
public class PlayFuncAdapterCheckVideo extends PlayFuncAdapter {

    public PlayFuncAdapterCheckVideo(Context context) {
        super(context);
    }
}
