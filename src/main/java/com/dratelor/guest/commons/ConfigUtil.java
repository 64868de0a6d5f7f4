package com.dratelor.guest.commons;

/**
 * The guest module's name for {@link com.dratelor.commons.ConfigUtil}.
 */
public class ConfigUtil extends com.dratelor.commons.ConfigUtil {
}
