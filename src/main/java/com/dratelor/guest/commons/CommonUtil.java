package com.dratelor.guest.commons;

/**
 * The guest module's name for the shared helpers in {@link com.dratelor.commons.CommonUtil}.
 */
public class CommonUtil extends com.dratelor.commons.CommonUtil {
}
