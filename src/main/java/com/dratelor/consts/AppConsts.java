package com.dratelor.consts;

import com.draneto.CloudSee.customer.R;

import java.io.File;

/**
 * The app's constants: the shared ones of encode.encodeconst.AppConsts plus the ones below.
 */
public class AppConsts extends com.dratelor.encode.encodeconst.AppConsts {
    /** 下载的抓拍图片 */
    public static final String DOWNLOAD_CAPTURE_PATH = APP_PATH + "downcapture" + File.separator;
    /** 下载抓拍图片的缓存 */
    public static final String DOWNLOAD_CAPTURE_CACHE_PATH = APP_PATH + "downcapturecache" + File.separator;
    /** 人脸识别图片缓存 */
    public static final String DOWNLOAD_FACERCG_CACHE_PATH = APP_PATH + "facercgcache" + File.separator;

    /** 通知渠道名称（字符串资源），也作通知 id */
    public static final int CHANNEL_OFFLINE_ALARM_NAME = R.string.channel_offline_alarm_name;
    public static final int CHANNEL_OFFLINE_AD_NAME = R.string.channel_offline_ad_name;
}
