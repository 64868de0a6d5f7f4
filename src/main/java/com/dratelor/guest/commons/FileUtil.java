package com.dratelor.guest.commons;

/**
 * The guest module's name for {@link com.dratelor.commons.FileUtil}.
 */
public class FileUtil extends com.dratelor.commons.FileUtil {
}
