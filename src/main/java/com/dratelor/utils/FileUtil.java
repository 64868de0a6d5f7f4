package com.dratelor.utils;

/**
 * The file helpers of commons.FileUtil, under the name some screens import.
 */
public class FileUtil extends com.dratelor.commons.FileUtil {
}
