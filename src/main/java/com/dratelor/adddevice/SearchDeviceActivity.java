/*
 * Abstract activity base that looks for camera hotspots by scanning Wi-Fi on a worker thread, then
 * opens the quick-setting screen with what it found. initUi calls initSearchDevice, which builds
 * the WifiConfigManager and the handler; startSearch then shows a progress dialog and starts
 * GetWifiThread. The worker turns Wi-Fi on if needed, scans for IPC networks up to six times and
 * posts what 9 (found) or 10 (none) to SearchDeviceHandler. The handler scans the phone's own
 * networks, then either starts JVQuickSettingActivity with both lists or shows a toast and
 * restores Wi-Fi to off. The worker and handler share the scan lists, oldWifiSSID, oldWifiState
 * and threadRunning through the activity's fields.
 */
package com.dratelor.adddevice;

import android.content.Intent;
import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.BaseActivity;
import com.dratelor.base.utils.ToastUtil;
import com.dratelor.commons.WifiConfigManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 搜索设备检测wifi是否可用的基类
 */
public abstract class SearchDeviceActivity extends BaseActivity {
    protected String oldWifiSSID = "";
    protected WifiConfigManager wifiConfigManager;
    /**
     * Guards startSearch so a second tap does not start another worker; set there and cleared by
     * the handler once a result arrives.
     */
    protected boolean threadRunning = false;
    /**
     * -1 means the result screen is opened with startActivity; any other value is passed as the
     * request code to startActivityForResult.
     */
    protected int startActivityCode = -1;
    protected ArrayList<ScanResult> scanIpcWifiList = new ArrayList<>();
    protected ArrayList<ScanResult> scanMobileWifiList = new ArrayList<>();
    /**
     * Records whether Wi-Fi was on before the search, so the no-result case turns it off again
     * only if the search turned it on; being static, one value is shared by every instance.
     */
    protected static boolean oldWifiState;
    private SearchDeviceHandler searchDeviceHandler;

    class GetWifiThread extends Thread {
        private final WeakReference<SearchDeviceActivity> mActivity;

        public GetWifiThread(SearchDeviceActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            super.run();
            // Reset each run, so the count covers only this run's startScanIPC calls.
            scanAttemptCount = 0;
            SearchDeviceActivity activity = mActivity.get();
            if(activity == null){
                return;
            }
            // Reads the SSID again because it may have changed since initSearchDevice; any double
            // quotes around the name are removed.
            if (activity.wifiConfigManager.getWifiState() && activity.wifiConfigManager.getSSID() != null) {
                oldWifiSSID = activity.wifiConfigManager.getSSID().replace("\"", "");
            }
            boolean openWifi = false;
            if (activity.wifiConfigManager.getWifiState()) {
                openWifi = true;
                oldWifiState = true;
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            } else {
                oldWifiState = false;
                // The return value decides whether the first scan below runs. If it succeeded, the
                // loop then polls once a second until Wi-Fi reports on.
                openWifi = activity.wifiConfigManager.openWifi();
                // 至少等待一秒，直到wifi打开
                do {
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } while (openWifi && !activity.wifiConfigManager.getWifiState());
                try {
                    sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The first scan runs only if Wi-Fi is on; each later block runs only while the list
            // is still null or empty, so at most six scans happen. For example, if the third scan
            // finds a camera, scanAttemptCount ends at 3 and the last three blocks are skipped.
            if (openWifi) {
                scanIpcWifiList = activity.wifiConfigManager.startScanIPC();
                scanAttemptCount++;
            }
            if (null == scanIpcWifiList || 0 == scanIpcWifiList.size()) {
                scanIpcWifiList = activity.wifiConfigManager.startScanIPC();
                scanAttemptCount++;
            }
            if (null == scanIpcWifiList || 0 == scanIpcWifiList.size()) {
                scanIpcWifiList = activity.wifiConfigManager.startScanIPC();
                scanAttemptCount++;
            }
            if (null == scanIpcWifiList || 0 == scanIpcWifiList.size()) {
                scanIpcWifiList = activity.wifiConfigManager.startScanIPC();
                scanAttemptCount++;
            }
            if (null == scanIpcWifiList || 0 == scanIpcWifiList.size()) {
                scanIpcWifiList = activity.wifiConfigManager.startScanIPC();
                scanAttemptCount++;
            }
            if (null == scanIpcWifiList || 0 == scanIpcWifiList.size()) {
                scanIpcWifiList = activity.wifiConfigManager.startScanIPC();
                scanAttemptCount++;
            }
            // Uses the activity's handler field directly; what 10 is sent when every attempt left
            // the list null or empty, what 9 otherwise.
            Message msg = searchDeviceHandler.obtainMessage();
            if (null == scanIpcWifiList || 0 == scanIpcWifiList.size()) {
                msg.what = 10;
            } else {
                msg.what = 9;
                Log.e("FindIPC", "YES");
            }
            searchDeviceHandler.sendMessage(msg);
        }
    }

    /**
     * Number of startScanIPC calls made by the latest worker run, from 0 to 6.
     */
    int scanAttemptCount = 0;


    /**
     * Receives the worker's result on the looper of the thread that created it in
     * initSearchDevice, so the dialog and activity calls below run there rather than on the
     * worker.
     */
    private class SearchDeviceHandler extends Handler {
        private SearchDeviceActivity activity;

        public SearchDeviceHandler(SearchDeviceActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    case 9:
                        //手机的热点列表
                        scanMobileWifiList = activity.wifiConfigManager.startScanWifi();
                        threadRunning = false;
                        // The result screen gets the previous network name and both scan lists as
                        // extras.
                        Intent intent = new Intent(SearchDeviceActivity.this, JVQuickSettingActivity.class);
                        intent.putExtra("OLD_WIFI", oldWifiSSID);
                        intent.putExtra("IPC_LIST", scanIpcWifiList);
                        intent.putExtra("MOBILE_LIST", scanMobileWifiList);
                        if (-1 == startActivityCode) {
                            Log.e("FindIPC", msg.what + "");
                            startActivity(intent);
                        } else {
                            Log.e("FindIPC", msg.what + "");
                            startActivityForResult(intent, startActivityCode);
                        }
                        break;
                    case 10://没搜索到IPC
                        //手机的热点列表
                        scanMobileWifiList = activity.wifiConfigManager.startScanWifi();
                        ToastUtil.show(SearchDeviceActivity.this, R.string.broad_zero);
                        // Wi-Fi is turned off only when it was off before the search started.
                        if (!oldWifiState) {
                            activity.wifiConfigManager.closeWifi();
                        }
                        break;
                }
                // Runs after either case so the dialog closes and a new search may start; if
                // anything in the switch throws, the exception is printed and these two steps are
                // skipped.
                activity.dismissDialog();
                activity.threadRunning = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Must run before startSearch, because the worker and the handler both use wifiConfigManager
     * and searchDeviceHandler.
     */
    protected void initSearchDevice() {
        wifiConfigManager = new WifiConfigManager(SearchDeviceActivity.this);
        //获取旧的路由器
        if (wifiConfigManager.getWifiState() && wifiConfigManager.getSSID() != null) {
            oldWifiSSID = wifiConfigManager.getSSID().replace("\"", "");
        }
        // Created after wifiConfigManager so the handler can use it as soon as a message arrives.
        searchDeviceHandler = new SearchDeviceHandler(this);
    }


    public void startSearch(boolean addDev, int code) {
        // The request code is stored even when a search is already running, so a pending result
        // uses the latest code.
        startActivityCode = code;
        if (!threadRunning) {
            threadRunning = true;
            createDialog(R.string.quick_setting_searching, false);
            new GetWifiThread(SearchDeviceActivity.this).start();
        }
    }

    @Override
    protected void initSettings() {

    }

    @Override
    protected void initUi() {
        // The only setup step this base performs; the other overrides are empty.
        initSearchDevice();
    }

    @Override
    protected void freeMe() {

    }

    @Override
    public void onNotify(int fromId, int paramInt1, int paramInt2, Object paramObject) {

    }

    @Override
    public void onHandler(int what, int arg1, int arg2, Object obj) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void saveSettings() {

    }
}
