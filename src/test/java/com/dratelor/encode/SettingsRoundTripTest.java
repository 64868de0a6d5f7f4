/*
 * Drives the device library through Jni and SettingsUtil and checks the reports it sends to the
 * current notifier. Screen records the last report of each code, and await polls
 * Jni.waitForReports until one arrives or about two seconds pass. Each test connects a window,
 * sets a value, reads it back and disconnects. Window indices 5, 6 and 9 are kept apart between
 * tests.
 */
package com.dratelor.encode;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.Jni;
import com.dratelor.PlayLibCallback;
import com.dratelor.base.play.IHandlerLikeNotify;
import com.dratelor.play2.modularization.ConnectDeviceAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * What the app sets on a device comes back when it asks: the NTP setting of an Oct device (JSON
 * protocol, answered as 3861 / 3860) and the motion sensitivity of a cloud device (text protocol,
 * answered as 165 with the parameter text).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRoundTripTest {

    /** Keeps the last report of each code. */
    static class Screen implements IHandlerLikeNotify {
        /**
         * Keyed by report code, so a later report of the same code overwrites an unread one;
         * onNotify and await share it under the Screen's lock.
         */
        final Map<Integer, Object[]> last = new HashMap<>();

        @Override
        public synchronized void onNotify(int what, int arg1, int arg2, Object obj) {
            last.put(what, new Object[]{arg1, arg2, obj});
        }

        Object[] await(int what) throws InterruptedException {
            // 100 rounds with a 20 ms sleep give each report roughly two seconds before the test
            // fails.
            for (int i = 0; i < 100; i++) {
                Jni.waitForReports();
                synchronized (this) {
                    if (last.containsKey(what)) {
                        // Removing the entry lets the same code be awaited again for the next
                        // reply, as the cloud test does with 165.
                        return last.remove(what);
                    }
                }
                Thread.sleep(20);
            }
            throw new AssertionError("no report " + what);
        }
    }

    private Screen screen;

    @Before
    public void listen() {
        screen = new Screen();
        // Registered before each test so reports reach this test's Screen and not one from an
        // earlier test.
        PlayLibCallback.getInstance().setCurrentNotifyer(screen);
    }

    @Test
    public void ntpSettingOfAnOctDeviceComesBack() throws Exception {
        JSONObject device = new JSONObject();
        device.put("fullNo", "87654321");
        device.put("user", "admin");
        device.put("pwd", "pw123456");
        device.put("ip", "");
        device.put("port", 0);
        HashMap<String, String> params = new HashMap<>();
        params.put("windowIndex", "5");
        params.put("channel", "0");
        params.put("deviceJson", device.toJSONString());
        // ConnectDeviceAction takes the window index, channel and device JSON as strings in the
        // map.
        new ConnectDeviceAction().invoke(RuntimeEnvironment.getApplication(), params);
        // Connected for commands only, as the Oct screens read it.
        assertEquals(101, screen.await(161)[1]);

        JSONObject ntp = new JSONObject();
        ntp.put("servers", "pool.ntp.org");
        assertTrue(SettingsUtil.setNTP(5, 3, true, ntp, "admin", "pw123456", ""));
        // For 3861, arg1 carries the result of the set; 0 means it was accepted.
        assertEquals("set accepted", 0, screen.await(3861)[1]);

        assertTrue(SettingsUtil.octGetNTP(5, "admin", "pw123456"));
        JSONObject result = (JSONObject) screen.await(3860)[2];
        assertNotNull(result);
        assertEquals("pool.ntp.org", result.getString("servers"));
        assertEquals(Boolean.TRUE, result.getBoolean("bEnableNtp"));
        Jni.disConnect(5);
    }

    @Test
    public void motionSensitivityOfACloudDeviceComesBack() throws Exception {
        Jni.connect(6, 1, 1, "", 0, "admin", "pw", 7, "B", 1, 5, null, false, "", 1, 1, true, "", 2);
        // For this connection, 161 reports 1 in arg1, where the Oct connection above reported 101.
        assertEquals(1, screen.await(161)[1]);

        SettingsUtil.sendString(6, (byte) 81, true, 6, 2, "nMDSensitivity=80;");
        JSONObject setReply = JSONObject.parseObject(screen.await(165)[2].toString());
        // Flag 18 marks the reply to a set; the full parameter text below comes with flag 3.
        assertEquals(18, setReply.getIntValue("flag"));

        assertTrue(SettingsUtil.requestStreamData(6));
        Object[] reply = screen.await(165);
        assertEquals(81, reply[1]);
        JSONObject all = JSONObject.parseObject(reply[2].toString());
        assertEquals(3, all.getIntValue("flag"));
        // genMsgMap splits the key=value text, so the value set above returns as the string "80",
        // not a number.
        assertEquals("80", FunctionUtil.genMsgMap(all.getString("msg")).get("nMDSensitivity"));
        Jni.disConnect(6);
    }

    @Test
    public void requestsToAWindowWithoutDeviceAreRefused() throws Exception {
        // No test connects window 9, so both calls fail: octRemoteConfig returns -1 and
        // sendTextData returns false.
        assertEquals(-1, Jni.octRemoteConfig(9, 0, 1, "{\"method\":\"dev_ntp_get\"}", 24));
        assertTrue(!Jni.sendTextData(9, (byte) 81, 8, 3));
    }
}
