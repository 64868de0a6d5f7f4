/*
 * Opens the visitor screen in each of its two modes and checks where rows 1 and 2 lead. In
 * device-connection mode they start the detail screen in number or IP mode. In data-move mode they
 * start the data-move screen or registering.
 */
package com.dratelor.login;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.draneto.CloudSee.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The visitor screen leads to device connection, or to moving data into an account. */
@RunWith(RobolectricTestRunner.class)
public class JVGuestActivityTest {

    /**
     * Robolectric lays out nothing on its own, so the list is measured and laid out at 480×800
     * first; otherwise findViewHolderForAdapterPosition returns null for the row. The started
     * intent is read straight after the click, which also takes it off the queue.
     */
    private static Intent tapRow(JVGuestActivity guest, int row) {
        RecyclerView list = guest.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        return shadowOf(guest).getNextStartedActivity();
    }

    @Test
    public void connectRowsOpenNumberAndIpConnection() {
        Intent start = new Intent().putExtra("mode", JVGuestActivity.DEVICE_CONN);
        JVGuestActivity guest = Robolectric.buildActivity(JVGuestActivity.class, start).setup().get();
        RecyclerView list = guest.findViewById(R.id.recycler_view);
        // This mode lists three items, and the test taps rows 1 and 2 of them.
        assertEquals(3, list.getAdapter().getItemCount());

        Intent number = tapRow(guest, 1);
        assertEquals(JVGuestDeviceConnDetailActivity.class.getName(), number.getComponent().getClassName());
        // With -1 as the default, a missing mode extra fails rather than matching either constant.
        assertEquals(JVGuestDeviceConnDetailActivity.NUMBER_CONN, number.getIntExtra("mode", -1));

        Intent ip = tapRow(guest, 2);
        assertEquals(JVGuestDeviceConnDetailActivity.IP_CONN, ip.getIntExtra("mode", -1));
    }

    @Test
    public void dataMoveRowsOpenLogInOrRegistering() {
        Intent start = new Intent().putExtra("mode", JVGuestActivity.DATA_MOVE);
        JVGuestActivity guest = Robolectric.buildActivity(JVGuestActivity.class, start).setup().get();

        assertEquals(JVGuestDataMoveActivity.class.getName(), tapRow(guest, 1).getComponent().getClassName());

        Intent register = tapRow(guest, 2);
        assertEquals(JVRegisterActivity.class.getName(), register.getComponent().getClassName());
        // The register screen is told, through the "from" extra, that it was opened from the
        // visitor screen.
        assertEquals("JVGuestActivity", register.getStringExtra("from"));
    }
}
