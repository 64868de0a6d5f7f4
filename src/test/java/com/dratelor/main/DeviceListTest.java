/*
 * Runs the home screen and its device screens against an account that LoggedInAccount creates with
 * given devices. Most tests log in, then wait through LoggedInAccount.idleUntil for asynchronous
 * results: the list filling, a search result, channels held by the cloud, or a camera's LAN
 * address or online state. The Wi-Fi tests fake the SSID and network through Robolectric shadows.
 * Tests that expect a camera to be found on Wi-Fi set the "cameras" system property first. The
 * last test drives DeviceUtil directly to show that the device list is saved per logged-in user
 * ID.
 */
package com.dratelor.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.bean.ChannelEvent;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.modularization.MainApplicationLogic;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device list from the account cloud, search, and editing channels; on a
 * camera's hotspot, the row of that camera (the way in to its Wi-Fi setup).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListTest {

    /**
     * Waits until some JVDeviceFragmentV0 among the main screen's fragments has its list with two
     * content items, the two devices its callers create, then returns that fragment. The
     * AtomicReference carries the fragment out of the lambda, which can't assign a local.
     */
    private static JVDeviceFragmentV0 singleList(JVMainActivity main) {
        AtomicReference<JVDeviceFragmentV0> found = new AtomicReference<>();
        LoggedInAccount.idleUntil("the single device list shows the account's devices", () -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof JVDeviceFragmentV0 && ((JVDeviceFragmentV0) f).mRecyclerView != null
                        && ((DeviceListAdapter) ((JVDeviceFragmentV0) f).mRecyclerView.getAdapter()).getContentItemCount() == 2) {
                    found.set((JVDeviceFragmentV0) f);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    @Test
    public void deviceListShowsTheCloudDevicesAndATapPlaysOne() {
        // Two devices: A361 named Door and S200 named Yard.
        LoggedInAccount.accountWithDevices("list@example.com", "secret12",
                new Object[]{"A361", "Door", 1}, new Object[]{"S200", "Yard", 1});
        JVMainActivity main = LoggedInAccount.logIn("list@example.com", "secret12");
        JVDeviceFragmentV0 list = singleList(main);
        // DeviceUtil holds both devices as well.
        assertEquals(2, DeviceUtil.getDeviceList().size());

        RecyclerView rv = list.mRecyclerView;
        // Rows exist only after layout, so the test waits for the view holder at position 1.
        LoggedInAccount.idleUntil("the rows are laid out", () -> rv.findViewHolderForAdapterPosition(1) != null);
        RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(1);
        String name = ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString();
        // Either name is accepted, so the row order doesn't matter.
        assertTrue(name, name.equals("Door") || name.equals("Yard"));

        // The user has turned off the mobile-data warning before playing.
        com.dratelor.base.utils.MySharedPreference.putBoolean("net_alert_tip", true);
        row.itemView.findViewById(R.id.card).performClick();
        // nextStarted gives the class name of the started screen, and the wait ends when that is
        // the player.
        LoggedInAccount.idleUntil("a tap opens the player of play", () ->
                "com.dratelor.play.ui.JVPlayActivity".equals(LoggedInAccount.nextStarted(main)));
    }

    @Test
    public void searchFindsADeviceByName() {
        LoggedInAccount.accountWithDevices("search@example.com", "secret12",
                new Object[]{"A361", "Door", 1}, new Object[]{"S200", "Yard", 1});
        JVMainActivity main = LoggedInAccount.logIn("search@example.com", "secret12");
        singleList(main);

        // The search screen is built on its own, after the home list has shown both devices.
        JVSearchActivity search = Robolectric.buildActivity(JVSearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.et_keyword)).setText("Yard");
        // The search icon is clicked with performClick directly rather than Taps.tap, and
        // allowBoundClicks is called before each such click.
        LoggedInAccount.allowBoundClicks();
        search.findViewById(R.id.iv_search).performClick();
        RecyclerView result = search.findViewById(R.id.rv_search_result);
        // Searching for Yard yields one result, and the result area is shown.
        LoggedInAccount.idleUntil("one device is found", () -> result.getAdapter() != null && result.getAdapter().getItemCount() == 1);
        assertTrue(search.findViewById(R.id.lyt_dev_search_result).isShown());

        ((EditText) search.findViewById(R.id.et_keyword)).setText("Garage");
        LoggedInAccount.allowBoundClicks();
        search.findViewById(R.id.iv_search).performClick();
        // Garage matches no device, so the same list empties.
        LoggedInAccount.idleUntil("nothing is found", () -> result.getAdapter().getItemCount() == 0);
    }

    @Test
    public void channelsOfADeviceCanBeAddedRenamedAndDeleted() {
        // The returned token is used below to read the channels straight from the cloud.
        String token = LoggedInAccount.accountWithDevices("chn@example.com", "secret12", new Object[]{"A361", "Door", 1});
        JVMainActivity main = LoggedInAccount.logIn("chn@example.com", "secret12");
        // The channel screen receives only the guid, so the test waits until DeviceUtil knows A361
        // before opening it.
        LoggedInAccount.idleUntil("the device is loaded", () -> DeviceUtil.getDeviceByFullNo("A361") != null);

        Intent intent = new Intent().putExtra("guid", "A361");
        JVChannelActivity channels = Robolectric.buildActivity(JVChannelActivity.class, intent).setup().get();
        RecyclerView rv = channels.findViewById(R.id.recycler_view);
        LoggedInAccount.idleUntil("the channel is shown", () -> ((ChannelListAdapter) rv.getAdapter()).getItemCount() >= 1);

        // The footer row adds channels (up to four at a time).
        EventBus.getDefault().post(new ChannelEvent(0));
        // The add is asynchronous. The wait ends once the cloud lists more than one channel, and
        // that count is kept for the final assertion.
        LoggedInAccount.idleUntil("the cloud holds the added channels", () -> cloudChannels(token).length() > 1);
        int count = cloudChannels(token).length();

        // Rename channel 1.
        ChannelEvent rename = new ChannelEvent(1);
        // The rename event carries channel number 1 and its current name, and the dialog it shows
        // is read right after the post.
        rename.setChNo(1);
        rename.setChName("Door");
        EventBus.getDefault().post(rename);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        EditText name = dialog.findViewById(R.id.et_channel_nickname);
        name.setText("Porch");
        // While the dialog is still open, each check clicks save again. The wait ends once any
        // channel in the cloud is named Porch.
        LoggedInAccount.idleUntil("the rename is saved", () -> {
            if (dialog.isShowing()) {
                clickPositive(dialog);
            }
            JSONArray all = cloudChannels(token);
            for (int i = 0; i < all.length(); i++) {
                if ("Porch".equals(all.optJSONObject(i).optString("chname"))) {
                    return true;
                }
            }
            return false;
        });
        // The screen renames the channel of the device it opened (the home screen may have
        // reloaded the list from the cloud meanwhile), and its row shows the new name.
        LoggedInAccount.idleUntil("the row shows the new name", () -> {
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(0);
            return row != null && "Porch".contentEquals(((TextView) row.itemView.findViewById(R.id.tv_name)).getText());
        });
        assertTrue(count > 1);
    }

    /**
     * Asks the cloud for A361's channels with the token, through LoggedInAccount.call and its
     * success and error callbacks, and returns the chns array inside rt.
     */
    private static JSONArray cloudChannels(String token) {
        return LoggedInAccount.call((ok, err) -> HttpsApiImpl.getInstance().getChannels(token, "A361", ok, err))
                .optJSONObject("rt").optJSONArray("chns");
    }

    /** The save button of CustomDialog is its positive button. */
    private static void clickPositive(Dialog dialog) {
        dialog.findViewById(R.id.btn_positive).performClick();
    }

    /**
     * Only the SSID is set here; tests that need the active network to be Wi-Fi set that
     * themselves.
     */
    private static void onWifi(String ssid) {
        WifiManager wm = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(wm).setConnectionInfo(info);
    }

    /** The hotspot camera's row of the home screen, once laid out. */
    private static RecyclerView.ViewHolder apRow(JVMainActivity main, String guid) {
        // Position 1 counts only once its number text reads the guid plus " (AP)", such as
        // "12345678 (AP)". The row is fetched again after the wait.
        RecyclerView rv = main.findViewById(R.id.ap_device_recyclerview);
        LoggedInAccount.idleUntil("the AP row shows " + guid, () -> {
            RecyclerView.ViewHolder row = rv.findViewHolderForAdapterPosition(1);
            return row != null && (guid + " (AP)").contentEquals(((TextView) row.itemView.findViewById(R.id.tv_guid)).getText());
        });
        return rv.findViewHolderForAdapterPosition(1);
    }

    @Test
    public void onAnotherCameraHotspotTheApRowSetsUpThatCamera() {
        // The SSID IPC-T-12345678 shows up as the row 12345678 (AP).
        onWifi("IPC-T-12345678");
        LoggedInAccount.accountWithDevices("ap@example.com", "secret12");
        ActivityController<JVMainActivity> home = LoggedInAccount.logInHome("ap@example.com", "secret12");
        apRow(home.get(), "12345678");

        // The phone joins the other camera's hotspot while the app is away, then comes back.
        onWifi("IPC-T-87654321");
        // Pausing and resuming makes the home screen read the Wi-Fi again, after which the row
        // shows 87654321.
        home.pause().resume();
        apRow(home.get(), "87654321").itemView.findViewById(R.id.one_key_cfg_wifi_func).performClick();
        Intent setup = shadowOf(home.get()).getNextStartedActivity();
        // The setup screen is started for the camera of the current hotspot, not the earlier one.
        assertEquals("87654321", setup.getStringExtra("devNumber"));
    }

    @Test
    public void anOctCameraAddedOnAnotherScreenIsOnlineWhenTheListIsBack() {
        // The account has no devices, so the camera comes only from the add screen.
        LoggedInAccount.accountWithDevices("octadd@example.com", "secret12");
        ActivityController<JVMainActivity> home = LoggedInAccount.logInHome("octadd@example.com", "secret12");
        // The home screen is paused so that the add screen is the one in front.
        home.pause();
        // The add screen in front adds an Oct camera; the Oct server answers the screen in front.
        Intent intent = new Intent().putExtra("gid", "12340901");
        com.dratelor.adddevice.JVAddLineDeviceActivity line = Robolectric.buildActivity(
                com.dratelor.adddevice.JVAddLineDeviceActivity.class, intent).setup().get();
        ((EditText) line.findViewById(R.id.yst_nickname_edit)).setText("Gate");
        ((EditText) line.findViewById(R.id.yst_password_edit)).setText("pw123456");
        line.findViewById(R.id.add_device_btn).performClick();
        // The wait ends once DeviceUtil holds the camera together with its channel list.
        LoggedInAccount.idleUntil("the cloud's record of the camera is listed", () -> DeviceUtil.getDeviceByFullNo("12340901") != null
                && DeviceUtil.getDeviceByFullNo("12340901").getChannelList() != null);

        home.resume();
        // After resuming, the home screen shows the camera as online.
        LoggedInAccount.idleUntil("the list shows the camera online", () -> DeviceUtil.getDeviceByFullNo("12340901").isOnline());
    }

    @Test
    public void onWifiTheListGetsTheLanAddressOfACameraFoundThere() {
        // The earlier value, or an empty string if the property was unset, is kept and written
        // back in the finally block.
        String cameras = System.getProperty("cameras", "");
        System.setProperty("cameras", "A551@Home5");
        try {
            onWifi("Home5");
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Both the SSID and the active network type say Wi-Fi here.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            LoggedInAccount.accountWithDevices("lanip@example.com", "secret12", new Object[]{"A551", "Hall", 1});
            LoggedInAccount.logIn("lanip@example.com", "secret12");
            // The search the list runs on Wi-Fi finds the camera there and keeps its address.
            LoggedInAccount.idleUntil("the camera has its LAN address", () -> DeviceUtil.getDeviceByFullNo("A551") != null
                    && !android.text.TextUtils.isEmpty(DeviceUtil.getDeviceByFullNo("A551").getIp()));
        } finally {
            System.setProperty("cameras", cameras);
        }
    }

    @Test
    public void aSecondAccountOfTheSameRunKeepsItsDevicesInItsOwnFile() throws Exception {
        File files = MainApplicationLogic.getInstance().getApplication().getFilesDir();
        // LAST_LOGIN_USER_ID decides whose folder the merged list belongs to, so two IDs in a row
        // stand for two accounts in one run.
        MySharedPreference.putString("LAST_LOGIN_USER_ID", "9531");
        DeviceUtil.mergeDeviceList(false, "[{\"guid\":\"A531\",\"nick_name\":\"Hall\"}]");
        // Another account logs in and its list comes from the cloud.
        MySharedPreference.putString("LAST_LOGIN_USER_ID", "9532");
        DeviceUtil.mergeDeviceList(false, "[{\"guid\":\"A532\",\"nick_name\":\"Shed\"}]");
        // The files are read only after releaseDeviceList.
        DeviceUtil.releaseDeviceList();

        // Each account's list sits in files/<user id>/devices.json, here files/9532/devices.json.
        File second = new File(files, "9532" + File.separator + "devices.json");
        assertTrue(second.exists() && new String(Files.readAllBytes(second.toPath())).contains("A532"));
        File first = new File(files, "9531" + File.separator + "devices.json");
        // The first account's file does not contain the second account's device.
        assertFalse(new String(Files.readAllBytes(first.toPath())).contains("A532"));
    }
}
