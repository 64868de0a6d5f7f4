/*
 * Loads the Java properties stored in the asset named appReleaseConfig, which the check tasks read
 * for the keys isDebuggable and sha1. Any failure to open or parse it yields null.
 */
package com.dratelor.safe;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

public class AppPropertiesUtil {

	/**
	 * 获取发布时的签名值，和是否可调试的状态
	 */
	public static Properties getProperties(Context context) {
		Properties properties = null;
		try {
			properties = new Properties();

			// 获取assets时，需要加上路径，为assets下的相对路径
			// 读取assets路径下的发布版签名值，和是否可调试的状态
			InputStream in = context.getAssets().open("appReleaseConfig");
			// 加载流
			try {
				properties.load(in);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("AppPropertiesUtil", "读取发布版属性发生异常");
			return null;
		}

		return properties;
	}

}
