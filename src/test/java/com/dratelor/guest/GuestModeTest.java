/*
 * Drives the guest-mode screens under Robolectric and checks the device list that DeviceUtil keeps
 * on the phone. addByNumber taps the home add button, fills the number screen and the wired-add
 * form, answers the channel dialog if it shows, and waits until DeviceUtil holds the device. The
 * other tests build on it for listing, searching, playing, editing and refusing duplicates.
 * idleUntil runs work posted to the main looper in 20 ms steps. Before each test the debounced
 * clicks are switched on, and after each one the default EventBus is dropped so screens do not
 * carry over.
 */
package com.dratelor.guest;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draneto.CloudSee.guest.R;
import com.dratelor.guest.adddevice.JVAddDeviceActivity;
import com.dratelor.guest.adddevice.JVAddLineDeviceAcitivity;
import com.dratelor.guest.bean.Device;
import com.dratelor.guest.commons.DeviceUtil;
import com.dratelor.guest.main.JVEditDeviceActivity;
import com.dratelor.guest.main.JVGuestMainActivity;
import com.dratelor.guest.main.JVSearchActivity;
import com.dratelor.play.ui.JVPlayActivity;
import com.dratelor.play.ui.OneCameraPlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Guest mode keeps its own device list on the phone; adding, listing, searching. */
@RunWith(RobolectricTestRunner.class)
public class GuestModeTest {

    /**
     * ButterKnife's debounced clicks switch themselves off until a message on the main looper turns
     * them on again; a test that ended before that message ran would leave them off for the next.
     */
    @Before
    public void clicksOn() throws Exception {
        // The field is static and private, so it is set through reflection; if the library renames
        // it, getDeclaredField throws and each test fails here.
        java.lang.reflect.Field field = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        field.setAccessible(true);
        field.setBoolean(null, true);
    }

    /** Screens of an earlier test stay registered on the default EventBus: each test gets a new one. */
    @After
    public void newEventBus() throws Exception {
        java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        // With the singleton null, the next EventBus.getDefault() builds a fresh bus with no
        // subscribers.
        field.set(null, null);
    }

    private static void idleUntil(String what, BooleanSupplier done) {
        // Wall time bounds the wait at 15 s, while idleFor advances the main looper's clock by 20
        // ms per round.
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked again after the loop so a timeout fails with the given message instead of
        // passing silently.
        assertTrue(what, done.getAsBoolean());
    }

    private static Intent next(android.app.Activity activity, Class<?> expected) {
        // getNextStartedActivity takes the recorded intent off the queue, so each start can be
        // read only once, in order.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing started from " + activity, intent);
        // Compares the component's class name, so a start of the wrong screen fails here, not
        // later.
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Adds a device the way the guest add screens do: the number, then the wired-add form. */
    private static void addByNumber(android.app.Activity from, String guid, String nickname) {
        from.findViewById(R.id.right_btn).performClick();
        // Each screen is built from the intent the click started, so it gets the extras it would
        // get in the app.
        JVAddDeviceActivity add = Robolectric.buildActivity(JVAddDeviceActivity.class,
                next(from, JVAddDeviceActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.et_add_device)).setText(guid);
        add.findViewById(R.id.btn_add).performClick();
        JVAddLineDeviceAcitivity line = Robolectric.buildActivity(JVAddLineDeviceAcitivity.class,
                next(add, JVAddLineDeviceAcitivity.class)).setup().get();
        ((EditText) line.findViewById(R.id.et_add_line_nickname)).setText(nickname);
        ((EditText) line.findViewById(R.id.et_add_line_username)).setText("admin");
        ((EditText) line.findViewById(R.id.et_add_line_password)).setText("abc123");
        // The save may open a channel dialog, so on each round the wait below fills channel 1 and
        // confirms it while the dialog is showing.
        line.findViewById(R.id.add_device_btn).performClick();
        idleUntil("the device is kept in the guest list", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.et_channel) != null) {
                ((EditText) dialog.findViewById(R.id.et_channel)).setText("1");
                dialog.findViewById(R.id.btn_positive).performClick();
            }
            // The wait ends once the device is stored, whether or not a dialog appeared.
            return DeviceUtil.getDeviceByFullNo(guid) != null;
        });
        // Saving the form also closes the number screen that led to it.
        assertTrue(add.isFinishing());
    }

    @Test
    public void aDeviceAddedInGuestModeIsListedAndFound() {
        JVGuestMainActivity home = Robolectric.buildActivity(JVGuestMainActivity.class).setup().get();
        RecyclerView list = home.findViewById(R.id.mydeviceRecycleView);
        assertNotNull(list.getAdapter());
        // Counted before adding, so the check below holds whatever devices are already listed.
        int before = list.getAdapter().getItemCount();

        addByNumber(home, "A361", "Door");
        Device device = DeviceUtil.getDeviceByFullNo("A361");
        assertEquals("Door", device.getNickname());
        assertTrue(device.getChannelList().size() > 0);
        // The adapter updates through the looper, so the new count is waited for instead of read
        // at once.
        idleUntil("the list shows the new device", () -> list.getAdapter().getItemCount() == before + 1);

        // The list is kept in a file: read again, it still holds the device.
        assertTrue(DeviceUtil.readDevicesJsonByFile().contains("A361"));

        // The extended right button opens the search screen.
        home.findViewById(R.id.right_btn_extend).performClick();
        JVSearchActivity search = Robolectric.buildActivity(JVSearchActivity.class,
                next(home, JVSearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.et_keywords)).setText("door");
        search.findViewById(R.id.iv_search).performClick();
        RecyclerView result = search.findViewById(R.id.recyclerview_result);
        // The keyword "door" is lower case and the nickname is "Door", so one hit shows the search
        // ignores case.
        idleUntil("the search finds the device by its name", () -> result.getAdapter().getItemCount() == 1);
    }

    @Test
    public void aDeviceOfTheGuestListPlaysLive() {
        JVGuestMainActivity home = Robolectric.buildActivity(JVGuestMainActivity.class).setup().get();
        addByNumber(home, "A381", "Porch");
        RecyclerView list = home.findViewById(R.id.mydeviceRecycleView);
        // The list's first row is its header.
        int row = DeviceUtil.getIndexByFullNo("A381") + 1;
        // The holder exists only once the row is laid out; the header makes index 0 land on row 1.
        idleUntil("the list shows the device", () -> list.findViewHolderForAdapterPosition(row) != null);
        // Tapping the row's card starts the play screen, read below from the same home activity.
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.card).performClick();
        // Play asks the guest module for its devices.
        JVPlayActivity play = Robolectric.buildActivity(JVPlayActivity.class,
                OneCameraPlay.nextStarted(home, JVPlayActivity.class)).setup().get();
        OneCameraPlay.createSurfaces(play);
        OneCameraPlay.waitConnected(play);
        // The title joins nickname and channel: "Porch" on channel 1 gives "Porch_1".
        assertEquals("Porch_1", ((TextView) play.findViewById(R.id.devnumber_textview)).getText().toString());
        // The use is counted in the guest list (its order by use rests on it).
        idleUntil("the guest list counts the use", () -> DeviceUtil.getDeviceByFullNo("A381").getRate() == 1);
    }

    @Test
    public void onWifiTheCameraIsAddedWithTheChannelsItAnswersTheSearchWith() {
        // The value names the number, the four channels and the network Home that the SSID and the
        // channel check below use.
        System.setProperty("cameras", "A364:4@Home");
        try {
            android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
            android.net.wifi.WifiInfo info = org.robolectric.shadows.ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID("Home");
            // For the add screen to search, the phone must look connected to that Wi-Fi: the SSID
            // goes into WifiInfo and the connectivity service reports an active Wi-Fi network.
            shadowOf((android.net.wifi.WifiManager) app.getSystemService(android.content.Context.WIFI_SERVICE)).setConnectionInfo(info);
            shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                            android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
            JVGuestMainActivity home = Robolectric.buildActivity(JVGuestMainActivity.class).setup().get();
            // The line-add screen searches the Wi-Fi and waits for the search's answers and end.
            addByNumber(home, "A364", "Gate");
            // Four channels come from the search answer, not from the channel dialog in
            // addByNumber, which enters 1.
            assertEquals(4, DeviceUtil.getDeviceByFullNo("A364").getChannelList().size());
        } finally {
            // Cleared even when an assertion fails, so the property does not reach later tests in
            // the same JVM.
            System.clearProperty("cameras");
        }
    }

    @Test
    public void aNumberAlreadyInTheListIsRefused() {
        JVGuestMainActivity home = Robolectric.buildActivity(JVGuestMainActivity.class).setup().get();
        // Stores A362 once; the second try below types it in lower case.
        addByNumber(home, "A362", "Yard");

        home.findViewById(R.id.right_btn).performClick();
        JVAddDeviceActivity add = Robolectric.buildActivity(JVAddDeviceActivity.class,
                next(home, JVAddDeviceActivity.class)).setup().get();
        ((EditText) add.findViewById(R.id.et_add_device)).setText("a362");
        add.findViewById(R.id.btn_add).performClick();
        // Nothing starts after the add tap, so a number already in the list is refused regardless
        // of case.
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void editingADeviceSavesItsNewName() {
        JVGuestMainActivity home = Robolectric.buildActivity(JVGuestMainActivity.class).setup().get();
        addByNumber(home, "A363", "Hall");
        // The edit screen finds its device through the guid extra.
        Intent edit = new Intent().putExtra("guid", "A363");
        JVEditDeviceActivity editor = Robolectric.buildActivity(JVEditDeviceActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.et_nickname)).setText("Garage");
        ((EditText) editor.findViewById(R.id.et_username)).setText("admin");
        ((EditText) editor.findViewById(R.id.et_password)).setText("abc123");
        editor.findViewById(R.id.btn_save).performClick();
        // The saved nickname is polled because the save completes through the looper.
        idleUntil("the new name is kept", () -> "Garage".equals(DeviceUtil.getDeviceByFullNo("A363").getNickname()));
    }

    @Test
    public void anInterruptedCameraPermissionRequestKeepsTheAddScreen() {
        JVGuestMainActivity home = Robolectric.buildActivity(JVGuestMainActivity.class).setup().get();
        home.findViewById(R.id.right_btn).performClick();
        JVAddDeviceActivity add = Robolectric.buildActivity(JVAddDeviceActivity.class,
                next(home, JVAddDeviceActivity.class)).setup().get();
        add.findViewById(R.id.iv_qr).performClick();
        // The QR button asks for the camera permission, which the shadow records as a started
        // activity.
        assertNotNull("the camera permission is asked for", shadowOf(add).getNextStartedActivity());
        // The request is interrupted: the system answers with no permission and no result.
        add.onRequestPermissionsResult(6, new String[0], new int[0]);
        // Empty permission and result arrays start nothing and leave the add screen open.
        assertNull(shadowOf(add).getNextStartedActivity());
        assertFalse(add.isFinishing());
    }

    @Test
    public void backOnTheGuestHomeClosesIt() {
        ActivityController<JVGuestMainActivity> controller = Robolectric.buildActivity(JVGuestMainActivity.class).setup();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // The controller runs the rest of the lifecycle so the finished screen is torn down before
        // the next test.
        controller.pause().stop().destroy();
    }
}
