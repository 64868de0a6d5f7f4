package com.dratelor.guest.commons;

/**
 * The guest module's name for {@link com.dratelor.commons.PermissionUtils}.
 */
public class PermissionUtils extends com.dratelor.commons.PermissionUtils {
}
