package com.dratelor.ap;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.MySharedPreference;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 19: AP connect in visitor mode, from the device hotspot to the settings form. */
@RunWith(RobolectricTestRunner.class)
public class JVApConnActivityTest {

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
        activity.findViewById(R.id.btn_switch_net).performClick();
        TextView warn = activity.findViewById(R.id.tv_warn);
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
    public void theVisitorScreenOpensTheApConnectFromItsFirstRow() {
        com.dratelor.login.JVGuestActivity guest = Robolectric.buildActivity(com.dratelor.login.JVGuestActivity.class).setup().get();
        androidx.recyclerview.widget.RecyclerView rows = guest.findViewById(R.id.recycler_view);
        idleUntil("the ways to connect are listed", () -> rows.findViewHolderForAdapterPosition(0) != null);
        assertEquals(guest.getResources().getStringArray(R.array.array_lan_select_conn_name)[0],
                ((TextView) rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_lan_name)).getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        android.content.Intent next = shadowOf(guest).getNextStartedActivity();
        assertEquals(JVApConnActivity.class.getName(), next.getComponent().getClassName());
    }
}
