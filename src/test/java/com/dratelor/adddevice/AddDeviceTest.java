package com.dratelor.adddevice;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draneto.CloudSee.customer.R;
import com.draneto.CloudSee.customer.StandIns;
import com.dratelor.commons.AudioUtil;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.login.AccountCloud;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding a device by number and wire, by QR code, when the code is lost, and by Wi-Fi setup. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    /**
     * ButterKnife's debounced clicks switch themselves off until a message on the main looper turns
     * them on again; a test that ended before that message ran would leave them off for the next.
     */
    @Before
    public void clicksOn() throws Exception {
        java.lang.reflect.Field field = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        field.setAccessible(true);
        field.setBoolean(null, true);
    }

    /** Screens of an earlier test stay registered on the default EventBus: each test gets a new one. */
    @After
    public void newEventBus() throws Exception {
        java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * The Wi-Fi setup's start: the phone on the Wi-Fi "Home" with the setup's permissions granted
     * and its sounds playable, the user logged in with an empty device list. Returns the token.
     */
    private static String onHomeWifiLoggedIn(String user) throws Exception {
        StandIns.mediaPlayer();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.RECORD_AUDIO);
        android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Home");
        shadowOf((android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE)).setConnectionInfo(info);
        AccountCloud.start();
        String token = AccountCloud.registerAndLogIn(user, "secret12");
        DeviceUtil.mergeDeviceList(true, "[]");
        return token;
    }

    private static Intent next(android.app.Activity activity, Class<?> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started from " + activity, intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String cloudDevices(String token) {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        HttpsApiImpl.getInstance().getDeviceList(token, answer::set, error -> {
        });
        AccountCloud.waitFor("the device list of the cloud", () -> answer.get() != null);
        return answer.get().toString();
    }

    @Test
    public void aNumberAddedByWireEndsInTheCloudAndTheList() {
        AccountCloud.start();
        String token = AccountCloud.registerAndLogIn("wire@example.com", "secret12");
        // The home screen has loaded the (empty) device list of the account.
        DeviceUtil.mergeDeviceList(true, "[]");

        JVAddDeviceActivity add = Robolectric.buildActivity(JVAddDeviceActivity.class).setup().get();
        ((EditText) add.findViewById(R.id.et_add_device_new)).setText("a361");
        add.findViewById(R.id.btn_add_new).performClick();
        Intent lineIntent = next(add, JVAddLineDeviceActivity.class);
        assertEquals("A361", lineIntent.getStringExtra("gid"));

        JVAddLineDeviceActivity line = Robolectric.buildActivity(JVAddLineDeviceActivity.class, lineIntent).setup().get();
        ((EditText) line.findViewById(R.id.yst_nickname_edit)).setText("Door");
        ((EditText) line.findViewById(R.id.yst_username_edit)).setText("admin");
        ((EditText) line.findViewById(R.id.yst_password_edit)).setText("abc123");
        line.findViewById(R.id.add_device_btn).performClick();
        AccountCloud.waitFor("the device is added", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.et_channel) != null) {
                // No channel count could be found: the app asks for it.
                ((EditText) dialog.findViewById(R.id.et_channel)).setText("1");
                dialog.findViewById(R.id.btn_positive).performClick();
            }
            return DeviceUtil.getDeviceByFullNo("A361") != null;
        });
        assertTrue(line.isFinishing());
        assertTrue(cloudDevices(token).contains("A361"));
        // The list takes the cloud's record of the device, with its channel, so a tap plays it.
        AccountCloud.waitFor("the cloud's record of the device", () -> DeviceUtil.getDeviceByFullNo("A361").getChannelList() != null);
        assertEquals(1, DeviceUtil.getDeviceByFullNo("A361").getChannelList().size());
    }

    @Test
    public void aScannedShareCodeAddsTheSharedDevice() {
        AccountCloud.start();
        String owner = AccountCloud.registerAndLogIn("owner@example.com", "secret12");
        AccountCloud.addDevice(owner, "S365", "Gate");
        AtomicReference<JSONObject> share = new AtomicReference<>();
        HttpsApiImpl.getInstance().createDeviceShare(owner, "S365", share::set, error -> {
        });
        AccountCloud.waitFor("the share code", () -> share.get() != null);
        String token = AccountCloud.registerAndLogIn("guest@example.com", "secret12");

        JVAddScanDeviceActivity scan = Robolectric.buildActivity(JVAddScanDeviceActivity.class).setup().get();
        ZBarScannerView scanner = scan.findViewById(R.id.scan_view);
        assertTrue(scanner.onFrameDecoded(share.get().optJSONObject("rt").optString("sharing_token")));
        AccountCloud.waitFor("the share is accepted", scan::isFinishing);
        assertTrue(cloudDevices(token).contains("S365"));
    }

    @Test
    public void aScannedCodeOpensTheWiredAddWithItsNumber() {
        JVAddScanDeviceActivity scan = Robolectric.buildActivity(JVAddScanDeviceActivity.class).setup().get();
        ZBarScannerView scanner = scan.findViewById(R.id.scan_view);
        assertTrue(scanner.onFrameDecoded("sn=a362;ct=0"));
        Intent lineIntent = next(scan, JVAddLineDeviceActivity.class);
        assertEquals("A362", lineIntent.getStringExtra("gid"));
        assertEquals("qr_scan", lineIntent.getStringExtra("from"));
    }

    @Test
    public void whenTheCodeIsLostTheNumberGoesToTheWifiSetup() {
        JVAddScanDeviceActivity scan = Robolectric.buildActivity(JVAddScanDeviceActivity.class).setup().get();
        scan.findViewById(R.id.qr_lost_tv).performClick();
        JVAddDeviceQRLostActivity lost = Robolectric.buildActivity(JVAddDeviceQRLostActivity.class,
                next(scan, JVAddDeviceQRLostActivity.class)).setup().get();

        ((EditText) lost.findViewById(R.id.yst_num_edit)).setText("a363");
        lost.findViewById(R.id.add_device_btn).performClick();
        Intent wifi = next(lost, JVAddWifiDeviceActivity.class);
        assertEquals("A363", wifi.getStringExtra("devNum"));
    }

    @Test
    public void theWifiSetupSoundsTheWifiToTheCameraAndAddsIt() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        String token = onHomeWifiLoggedIn("wave@example.com");
        // A camera next to the phone waits for its Wi-Fi; its code was scanned (sound wave setup).
        System.setProperty("cameras", "987654321");
        Intent scanned = new Intent(app, JVAddWifiDeviceActivity.class).putExtra("devNum", "987654321").putExtra("configStyle", 2);

        JVAddWifiDeviceActivity wifi = Robolectric.buildActivity(JVAddWifiDeviceActivity.class, scanned).setup().get();
        Fragment first = wifi.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(first), first instanceof JVAddWifiDeviceOneFragment);
        assertTrue(((TextView) wifi.findViewById(R.id.tv_tip_1)).getText().length() > 0);
        // The step's voice prompt plays to its end.
        assertTrue(AudioUtil.getInstance().isPlaying());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertFalse(AudioUtil.getInstance().isPlaying());

        // Step two asks for the Wi-Fi the device joins, filled with the phone's own.
        wifi.findViewById(R.id.btn_next).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        wifi.getSupportFragmentManager().executePendingTransactions();
        Fragment second = wifi.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(String.valueOf(second), second instanceof JVAddWifiDeviceTwoFragment);
        assertEquals("Home", ((EditText) second.getView().findViewById(R.id.et_ssid)).getText().toString());
        ((EditText) second.getView().findViewById(R.id.et_ssid_pwd)).setText("homepass1");
        second.getView().findViewById(R.id.btn_next).performClick();

        // Step three plays the sound wave; once it has played, the next step may follow.
        AccountCloud.waitFor("the sound wave step", () -> {
            wifi.getSupportFragmentManager().executePendingTransactions();
            return wifi.getSupportFragmentManager().findFragmentById(R.id.container) instanceof JVAddWifiDeviceThreeFragment;
        });
        View three = wifi.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        clicksOn();
        three.findViewById(R.id.iv_wave_send).performClick();
        AccountCloud.waitFor("the sound wave has played", () -> three.findViewById(R.id.btn_next).isEnabled());
        clicksOn();
        three.findViewById(R.id.btn_next).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();

        // The search finds the camera on the Wi-Fi and adds it to the account (waited for in real
        // time: idling the looper's clock instead would run out the search's 120 s countdown).
        long end = System.currentTimeMillis() + 10000;
        while (!(wifi.getSupportFragmentManager().findFragmentById(R.id.container) instanceof JVAddWifiDeviceSuccessFragment)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            wifi.getSupportFragmentManager().executePendingTransactions();
        }
        System.clearProperty("cameras");
        assertEquals("987654321", ((TextView) wifi.findViewById(R.id.tv_guid)).getText().toString());
        assertTrue(cloudDevices(token).contains("987654321"));
        wifi.findViewById(R.id.btn_result).performClick();
        assertTrue(wifi.isFinishing());
    }

    @Test
    public void theWifiSearchPageLeadsToItsResultsWhereEachCameraIsAdded() throws Exception {
        String token = onHomeWifiLoggedIn("wifisearch@example.com");
        // A camera on the phone's Wi-Fi; the third step then opens the search (page 4).
        System.setProperty("cameras", "A371@Home");
        JVAddWifiDeviceActivity wifi = Robolectric.buildActivity(JVAddWifiDeviceActivity.class).setup().get();
        com.dratelor.bean.ComponentEvent page = new com.dratelor.bean.ComponentEvent(1);
        page.setName("4");
        org.greenrobot.eventbus.EventBus.getDefault().post(page);
        wifi.getSupportFragmentManager().executePendingTransactions();
        View four = wifi.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        androidx.recyclerview.widget.RecyclerView found = four.findViewById(R.id.rv_result);
        // A second camera joins the Wi-Fi after the search's first round (2 s) has ended: the
        // search goes on in new rounds and finds it too.
        long joins = System.currentTimeMillis() + 3000;
        long end = System.currentTimeMillis() + 10000;
        while (found.getAdapter().getItemCount() < 2 && System.currentTimeMillis() < end) {
            if (System.currentTimeMillis() > joins) System.setProperty("cameras", "A371@Home,A372@Home");
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        System.clearProperty("cameras");
        // The search's callbacks stay on its page: no other screen was opened.
        assertEquals(null, shadowOf(wifi).getNextStartedActivity());

        // The search page's button shows the results; each row's Add adds its camera.
        assertTrue(four.findViewById(R.id.btn_next).isShown());
        four.findViewById(R.id.btn_next).performClick();
        assertTrue(found.isShown());
        for (int added = 0; added < 2; added++) {
            found.measure(0, 0);
            found.layout(0, 0, 480, 800);
            found.getChildAt(0).findViewById(R.id.flyt_add).performClick();
            int left = 1 - added;
            AccountCloud.waitFor("the camera is added", () -> found.getAdapter().getItemCount() == left);
        }
        assertTrue(cloudDevices(token).contains("A371") && cloudDevices(token).contains("A372"));
    }
}
