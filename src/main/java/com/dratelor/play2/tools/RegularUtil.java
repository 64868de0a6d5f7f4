package com.dratelor.play2.tools;

/**
 * Format checks for the play screens; the rules are the app's own (commons.RegularUtil).
 */
public class RegularUtil extends com.dratelor.commons.RegularUtil {
}
