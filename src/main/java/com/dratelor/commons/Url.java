package com.dratelor.commons;

/**
 * Web addresses the app opens.
 */
public class Url {
    /** 帮助中心 */
    public static final String HELP_CENTER_PATH = "http://app.vendor.example/help/";
}
