/*
 * Checks the device content provider against a devices.json written for the logged-in user. Before
 * each test, writeDevices stores a user id under LAST_LOGIN_USER_ID and writes a fastjson list of
 * two devices into files/<id>/devices.json. The query helper passes the device number as the only
 * selection argument and reads the nickname and channel count from the first row. The last test
 * changes the stored id between queries, so the provider has to find the current user's file on
 * every query.
 */
package com.dratelor.provider;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.bean.Channel;
import com.dratelor.bean.Device;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The provider answers a device's nickname and channel count from the user's devices.json. */
@RunWith(RobolectricTestRunner.class)
public class CommonProviderTest {
    private static final Uri URI = Uri.parse("content://com.draneto.CloudSee.customer.provider/device");
    /**
     * The column order sets the indices that query reads: 0 is the nickname as a string, 1 is the
     * channel count as an int.
     */
    private static final String[] COLUMNS = {"nickname", "chsum"};
    private Application app;

    @Before
    public void writeDevices() throws IOException {
        app = RuntimeEnvironment.getApplication();
        // The preference store is initialised with the application before the user id goes into
        // it; the id picks the folder under getFilesDir that holds devices.json.
        MySharedPreference.init(app);
        MySharedPreference.putString("LAST_LOGIN_USER_ID", "u42");
        File dir = new File(app.getFilesDir(), "u42");
        // isDirectory is checked first because mkdirs returns false for a folder that already
        // exists.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileWriter w = new FileWriter(new File(dir, "devices.json"))) {
            // As DeviceUtil writes the account's devices: bean.Device as fastjson gives it.
            w.write(JSON.toJSONString(Arrays.asList(device("A361", "Door", 2), device("B7", "Yard", 0))));
        }
    }

    /**
     * Channels are numbered from 1, so device("A361", "Door", 2) gets chno 1 and 2. With 0
     * channels setChns is never called, and the device has no channel array at all.
     */
    private static Device device(String guid, String name, int channels) {
        Device d = new Device();
        d.setGuid(guid);
        d.setNick_name(name);
        if (channels > 0) {
            Channel[] chns = new Channel[channels];
            for (int i = 0; i < channels; i++) {
                chns[i] = new Channel();
                chns[i].setChno(i + 1);
            }
            d.setChns(chns);
        }
        return d;
    }

    private Object[] query(String fullNo) {
        // selection is null and the device number travels in selectionArgs. try-with-resources
        // closes the cursor, and moveToFirst must succeed even for an unknown device, because the
        // provider answers with a marker row.
        try (Cursor c = app.getContentResolver().query(URI, COLUMNS, null, new String[]{fullNo}, null)) {
            assertTrue(c.moveToFirst());
            return new Object[]{c.getString(0), c.getInt(1)};
        }
    }

    @Test
    public void queryGivesNicknameAndChannelCountOfTheDevice() {
        Object[] row = query("A361");
        assertEquals("Door", row[0]);
        assertEquals(2, row[1]);
    }

    @Test
    public void deviceWithoutChannelsOrUnknownDeviceGiveTheMarkers() {
        // B7 was written with no channel array and gives -1, Z9 is not in the file and gives
        // J_ERR_NO_DEVICE with -1, and an empty number gives an empty nickname.
        assertEquals(-1, query("B7")[1]);
        Object[] unknown = query("Z9");
        assertEquals("J_ERR_NO_DEVICE", unknown[0]);
        assertEquals(-1, unknown[1]);
        assertEquals("", query("")[0]);
    }

    @Test
    public void anotherUsersLoginIsAnsweredFromThatUsersDevices() throws IOException {
        assertEquals("Door", query("A361")[0]);
        // Only the stored id changes and the file of u42 stays in place, so A361 missing
        // afterwards proves that the other user's file is read.
        MySharedPreference.putString("LAST_LOGIN_USER_ID", "u43");
        File dir = new File(app.getFilesDir(), "u43");
        assertTrue(dir.isDirectory() || dir.mkdirs());
        try (FileWriter w = new FileWriter(new File(dir, "devices.json"))) {
            w.write(JSON.toJSONString(Arrays.asList(device("A641", "Porch", 1))));
        }
        assertEquals("Porch", query("A641")[0]);
        assertEquals("J_ERR_NO_DEVICE", query("A361")[0]);
    }
}
