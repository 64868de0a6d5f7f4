package com.dratelor.play.tools;

import com.dratelor.SelfConsts;

import java.util.HashMap;

/**
 * State and tables of the old play module.
 */
public class PlayConsts {
    /** Set once the "_tip" flags of H devices were reset in this process. */
    public static boolean hasResetHTips = false;
    /** Connect failure texts of the play library and the string that explains each. */
    public static final HashMap<String, Integer> linkFailedMap = SelfConsts.linkFailedMap;
}
