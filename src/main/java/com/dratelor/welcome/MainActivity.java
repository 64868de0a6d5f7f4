/*
 * Sets the main layout and stores the application context in a static field that other code
 * reaches through getContextObject, which returns null until onCreate has run. A private helper
 * reads a string meta-data value from the app's manifest entry.
 */
package com.dratelor.welcome;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.draneto.CloudSee.customer.R;

public class MainActivity extends AppCompatActivity {
    TextView tv_channel;

    private static Context context;

    public static Context getContextObject() {
        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = getApplicationContext();
    }


    /**
     * 获取AndroidManifest.xml里的数据
     *
     * @param key
     * @return
     */
    private String getApplicationMetaValue(String key) {
        String channel = null;
        try {
            PackageManager packageManager = getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            channel = applicationInfo.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // An unknown package name gives an empty string rather than null.
            return "";
        }
        return channel;
    }
}
