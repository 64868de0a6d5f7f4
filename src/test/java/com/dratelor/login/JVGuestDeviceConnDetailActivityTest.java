package com.dratelor.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 8: the visitor connects a device by number or IP; missing fields are named. */
@RunWith(RobolectricTestRunner.class)
public class JVGuestDeviceConnDetailActivityTest {

    private static String warnAfterConnect(JVGuestDeviceConnDetailActivity screen) {
        Taps.tap(screen.findViewById(R.id.btn_conn));
        return ((TextView) screen.findViewById(R.id.tv_warn)).getText().toString();
    }

    @Test
    public void numberModeAsksForTheNumberFirst() {
        Intent start = new Intent().putExtra("mode", JVGuestDeviceConnDetailActivity.NUMBER_CONN);
        JVGuestDeviceConnDetailActivity screen = Robolectric.buildActivity(JVGuestDeviceConnDetailActivity.class, start).setup().get();
        assertEquals(screen.getString(R.string.guest_hint_number), warnAfterConnect(screen));
    }

    @Test
    public void ipModeAsksForAddressPortAndUser() {
        Intent start = new Intent().putExtra("mode", JVGuestDeviceConnDetailActivity.IP_CONN);
        JVGuestDeviceConnDetailActivity screen = Robolectric.buildActivity(JVGuestDeviceConnDetailActivity.class, start).setup().get();
        // Without a history the usual port and user are filled in.
        assertEquals("9101", ((EditText) screen.findViewById(R.id.et_port)).getText().toString());
        assertEquals("admin", ((EditText) screen.findViewById(R.id.et_user)).getText().toString());
        assertEquals(screen.getString(R.string.guest_hint_ip), warnAfterConnect(screen));

        ((EditText) screen.findViewById(R.id.et_number)).setText("camera.example.com");
        ((EditText) screen.findViewById(R.id.et_port)).setText("");
        assertEquals(screen.getString(R.string.guest_hint_port), warnAfterConnect(screen));

        ((EditText) screen.findViewById(R.id.et_port)).setText("9101");
        ((EditText) screen.findViewById(R.id.et_user)).setText("");
        assertEquals(screen.getString(R.string.guest_hint_user), warnAfterConnect(screen));

        ((EditText) screen.findViewById(R.id.et_user)).setText("admin");
        ((EditText) screen.findViewById(R.id.et_port)).setText("999999");
        assertEquals(screen.getString(R.string.guest_tip_port_illegal), warnAfterConnect(screen));
    }
}
