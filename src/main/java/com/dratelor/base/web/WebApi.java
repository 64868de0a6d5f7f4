package com.dratelor.base.web;

/**
 * Web addresses of the vendor's pages.
 */
public class WebApi {
    /** 下载其他 App（不支持的设备） */
    public static final String DOWNLOAD_CLOUDSEE_LIFE_URL = "http://app.vendor.example/download/";
}
