/*
 * Registers JVNetStateReceiver for CONNECTIVITY_ACTION and sends it two broadcasts while the
 * shadowed ConnectivityManager reports first a connected Wi-Fi network and then none. Broadcasts
 * are delivered on the main looper, so each send is followed by idling it before the latest toast
 * is read.
 */
package com.dratelor.service;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.draneto.CloudSee.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's network receiver tells the user when the network is gone, and only then. */
@RunWith(RobolectricTestRunner.class)
public class JVNetStateReceiverTest {

    @Test
    public void losingTheNetworkShowsTheNoNetworkToast() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Application.CONNECTIVITY_SERVICE);
        app.registerReceiver(new JVNetStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Connected, available Wi-Fi: the receiver must stay silent, which the null latest toast
        // confirms.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull("no toast while connected", ShadowToast.getLatestToast());

        // A null active network is what getActiveNetworkInfo gives when there is no connection,
        // and this is the case that must raise the toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.volley_error_no_internet), ShadowToast.getTextOfLatestToast());
    }
}
