package com.dratelor.play.tools;

/**
 * The old play module's device helpers: the same as play2.tools.PlayUtil, which holds them.
 */
public class PlayUtil extends com.dratelor.play2.tools.PlayUtil {
}
