package com.dratelor.ap;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.bean.ComponentEvent;
import com.dratelor.play.ui.JVPlayActivity;
import com.dratelor.play.ui.OneCameraPlay;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AP connect in visitor mode, from the device hotspot to the settings form. */
@RunWith(RobolectricTestRunner.class)
public class JVApConnActivityTest {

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

    @Before
    public void permissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static void onWifi(String ssid) {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wm).setConnectionInfo(info);
    }

    private static void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 25000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertTrue(what, done.getAsBoolean());
    }

    private static Fragment step(JVApConnActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void onTheDeviceHotspotTheFlowGoesToTheFormAndChecksIt() {
        onWifi("IPC-X-A361");
        JVApConnActivity activity = Robolectric.buildActivity(JVApConnActivity.class).setup().get();
        idleUntil("step two shows the hotspot", () -> step(activity) instanceof JVApConnTwoFragment
                && "IPC-X-A361".equals(((TextView) activity.findViewById(R.id.tv_wifi_name)).getText().toString()));

        activity.findViewById(R.id.btn_next).performClick();
        idleUntil("next opens the form with the device number of the hotspot",
                () -> step(activity) instanceof JVApConnThreeFragment
                        && "A361".equals(((EditText) activity.findViewById(R.id.et_guid)).getText().toString()));

        // Submitting without a Wi-Fi name shows the warning instead of sending anything.
        View form = step(activity).getView();
        form.findViewById(R.id.btn_switch_net).performClick();
        TextView warn = form.findViewById(R.id.tv_warn);
        assertEquals(View.VISIBLE, warn.getVisibility());
        assertEquals(activity.getString(R.string.ap_form_wifi_name_error_empty), warn.getText().toString());
    }

    @Test
    public void onAnotherWifiTheFirstStepAsksToJoinTheHotspot() {
        onWifi("Home");
        JVApConnActivity activity = Robolectric.buildActivity(JVApConnActivity.class).setup().get();
        idleUntil("step one is shown", () -> step(activity) instanceof JVApConnOneFragment);
        assertTrue(activity.findViewById(R.id.btn_jump_wifi).isShown());
    }

    @Test
    public void notPromptingAgainClosesTheFlowAwayFromTheHotspot() {
        onWifi("Home");
        MySharedPreference.putBoolean("ap_not_prompt", true);
        JVApConnActivity activity = Robolectric.buildActivity(JVApConnActivity.class).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals(JVApConnActivity.RESULT_CODE, shadowOf(activity).getResultCode());
        assertEquals(R.string.ap_tip_ap_wifi_error, shadowOf(activity).getResultIntent().getIntExtra("msg", 0));
    }

    @Test
    public void theLastStepPlaysTheConfiguredDevice() {
        // The phone is back on the home Wi-Fi, as step three leaves it before step four.
        onWifi("Home");
        JVApConnActivity activity = Robolectric.buildActivity(JVApConnActivity.class).setup().get();
        // Step three hands step four the device it set up and found on the network.
        ComponentEvent found = new ComponentEvent(1);
        found.setName("4");
        found.setAttachment("{\"guid\":\"A371\",\"pwd\":\"secret12\",\"ip\":\""
                + InetAddress.getLoopbackAddress().getHostAddress() + "\",\"port\":9101}");
        org.greenrobot.eventbus.EventBus.getDefault().post(found);
        idleUntil("step four is shown", () -> step(activity) instanceof JVApConnFourFragment);

        activity.findViewById(R.id.btn_look_video).performClick();
        Intent started = OneCameraPlay.nextStarted(activity, JVPlayActivity.class);
        // The play screen connects that one device, not the (empty) device list of the account.
        JVPlayActivity play = Robolectric.buildActivity(JVPlayActivity.class, started).setup().get();
        assertFalse(play.isFinishing());
        OneCameraPlay.createSurfaces(play);
        OneCameraPlay.waitConnected(play);
    }

    @Test
    public void onTheHotspotTheLastStepWarnsInsteadOfPlaying() {
        onWifi("IPC-X-A511");
        JVApConnActivity activity = Robolectric.buildActivity(JVApConnActivity.class).setup().get();
        ComponentEvent found = new ComponentEvent(1);
        found.setName("4");
        found.setAttachment("{\"guid\":\"A511\",\"pwd\":\"secret12\",\"ip\":\"192.168.1.20\",\"port\":9101}");
        org.greenrobot.eventbus.EventBus.getDefault().post(found);
        idleUntil("step four is shown", () -> step(activity) instanceof JVApConnFourFragment);
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // what the earlier steps opened
        }

        // The phone is still on the device's hotspot: the user is told to change Wi-Fi first.
        activity.findViewById(R.id.btn_look_video).performClick();
        assertEquals(activity.getString(R.string.ap_tip_connect_wifi_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
