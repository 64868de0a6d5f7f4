package com.dratelor.play2.tools;

/**
 * Time text conversions for the play screens; the same as the app's commons.String2TimeUtil.
 */
public class String2TimeUtil extends com.dratelor.commons.String2TimeUtil {
}
