/*
 * Each test installs a recording Screen as the current notifier of the PlayLibCallback singleton,
 * runs ConnectDeviceAction with parameters built by connectParams, and calls Jni.waitForReports
 * before inspecting what the Screen received. The notifier is shared state, so every test sets it
 * before it connects. Each report is stored as a (what, arg1, arg2) triple, and its object is kept
 * at the same index in a second list. The index from find therefore selects the report's payload,
 * which is JSON text with nested JSON strings under "msg" and "props".
 */
package com.dratelor;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.base.play.IHandlerLikeNotify;
import com.dratelor.play.modularization.ConnectDeviceAction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A device connects through the play module's own connect action, and the screen registered with
 * PlayLibCallback hears the connect change (161, connected) for its window.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayLibCallbackConnectTest {

    /** A screen's notifier: keeps what the play library reports. */
    static class Screen implements IHandlerLikeNotify {
        /**
         * This list and objects grow together under the object's lock, so an index into one always
         * refers to the matching entry in the other.
         */
        final List<int[]> events = new ArrayList<>();
        final List<Object> objects = new ArrayList<>();

        @Override
        public synchronized void onNotify(int what, int arg1, int arg2, Object obj) {
            events.add(new int[]{what, arg1, arg2});
            objects.add(obj);
        }

        /**
         * Returns the index of the first report matching all three values, or -1 when none does;
         * for example, find(161, 2, 1) locates the first connected report for window 2.
         */
        synchronized int find(int what, int arg1, int arg2) {
            for (int i = 0; i < events.size(); i++) {
                int[] e = events.get(i);
                if (e[0] == what && e[1] == arg1 && e[2] == arg2) {
                    return i;
                }
            }
            return -1;
        }
    }

    /**
     * The window and channel go in as strings, and the device is serialized to one JSON string
     * under deviceJson, with an empty ip and port 0.
     */
    private static HashMap<String, String> connectParams(int window, String fullNo, String pwd) {
        // The fields DeviceBridge carries from the account's device list.
        JSONObject device = new JSONObject();
        device.put("guid", fullNo);
        device.put("fullNo", fullNo);
        device.put("user", "admin");
        device.put("pwd", pwd);
        device.put("ip", "");
        device.put("port", 0);
        HashMap<String, String> params = new HashMap<>();
        params.put("windowIndex", String.valueOf(window));
        params.put("channel", "1");
        params.put("deviceJson", device.toJSONString());
        return params;
    }

    @Test
    public void connectActionConnectsTheDeviceAndTheScreenSeesIt() throws Exception {
        Screen screen = new Screen();
        PlayLibCallback.getInstance().setCurrentNotifyer(screen);

        new ConnectDeviceAction().invoke(RuntimeEnvironment.getApplication(), connectParams(2, "A361", "pw"));
        // Waits for the library's reports before looking them up, so the assertions see what this
        // connect produced.
        Jni.waitForReports();

        int at = screen.find(161, 2, 1);
        assertTrue("connected change for window 2", at >= 0);
        // The payload is parsed as JSON; its "msg" field is itself a JSON string, and so is
        // "props" inside it.
        JSONObject info = JSONObject.parseObject(screen.objects.get(at).toString());
        JSONObject msg = JSONObject.parseObject(info.getString("msg"));
        assertEquals("A361", msg.getString("uoid_eid"));
        // With the password "pw" the level is 4; the next test uses an empty password and expects
        // 1.
        assertEquals(4, JSONObject.parseObject(msg.getString("props")).getIntValue("passwdLevel"));
    }

    @Test
    public void disconnectIsReportedOnceAndOnlyForAConnectedWindow() throws Exception {
        Screen screen = new Screen();
        PlayLibCallback.getInstance().setCurrentNotifyer(screen);
        new ConnectDeviceAction().invoke(RuntimeEnvironment.getApplication(), connectParams(3, "A377", ""));
        Jni.waitForReports();

        assertTrue(Jni.disConnect(3));
        // The first disconnect of window 3 returns true and the second returns false.
        assertTrue("a second disconnect finds nothing", !Jni.disConnect(3));
        Jni.waitForReports();
        assertTrue(screen.find(161, 3, 2) >= 0);
        // Exactly one disconnected report (arg2 2) exists for window 3, so the failed second
        // disconnect reported nothing.
        assertEquals(1, screen.events.stream().filter(e -> e[0] == 161 && e[1] == 3 && e[2] == 2).count());
        // A device with the empty default password tells the app to ask for a new one.
        JSONObject msg = JSONObject.parseObject(JSONObject.parseObject(
                screen.objects.get(screen.find(161, 3, 1)).toString()).getString("msg"));
        assertEquals(1, JSONObject.parseObject(msg.getString("props")).getIntValue("passwdLevel"));
    }

    @Test
    public void nothingIsDeliveredWhileNoScreenListens() throws Exception {
        Screen screen = new Screen();
        PlayLibCallback.getInstance().setCurrentNotifyer(null);
        new ConnectDeviceAction().invoke(RuntimeEnvironment.getApplication(), connectParams(4, "A362", "x"));
        Jni.waitForReports();
        // Installing a notifier after the connect and waiting again must still leave it empty:
        // reports made while no notifier was set are not delivered later.
        PlayLibCallback.getInstance().setCurrentNotifyer(screen);
        Jni.waitForReports();
        assertEquals(0, screen.events.size());
        // Window 4 is disconnected at the end; the result of that call is not checked.
        Jni.disConnect(4);
    }
}
