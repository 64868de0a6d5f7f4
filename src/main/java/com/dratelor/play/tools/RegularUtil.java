package com.dratelor.play.tools;

/**
 * Format checks for the play screens; the rules are the app's own (commons.RegularUtil).
 */
public class RegularUtil extends com.dratelor.commons.RegularUtil {
}
