package com.dratelor.play2.tools;

import com.dratelor.encode.encodeconst.AppConsts;

/**
 * Paths of the play2 module: where screenshots and records are saved.
 */
public class PlayConsts {
    public static final String CAPTURE_PATH = AppConsts.CAPTURE_PATH;
    public static final String VIDEO_PATH = AppConsts.VIDEO_PATH;
}
