/*
 * Each test makes a new account with one device through AccountCloud, opens the invite screen with
 * that device's guid as an extra, and waits until the QR view holds a BitmapDrawable. The drawable
 * appears only after the screen has fetched the sharing token. Every test uses a different mail
 * and guid, so the accounts stay apart on the single cloud started for the class.
 */
package com.dratelor.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.login.AccountCloud;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Sharing a device shows an invitation QR code made from the cloud's sharing token. */
@RunWith(RobolectricTestRunner.class)
public class JVShareInviteActivityTest {

    @BeforeClass
    public static void startCloud() {
        AccountCloud.start();
    }

    @Test
    public void invitationShowsAQrCode() {
        JVShareInviteActivity invite = openInviteOfNewDevice("judy@example.com", "S1234", "Porch");
        // Any drawn bitmap passes here; its size is checked only by the dense-screen test.
        assertTrue(qrCode(invite).getWidth() > 0);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void onADenseScreenTheQrCodeIsAsLargeAsItsView() {
        JVShareInviteActivity invite = openInviteOfNewDevice("a651@example.com", "A651", "Hall");
        assertEquals(invite.getResources().getDimensionPixelSize(R.dimen.width_250), qrCode(invite).getWidth());
    }

    /** A new account with one device opens that device's invitation and waits for its QR code. */
    private static JVShareInviteActivity openInviteOfNewDevice(String mail, String guid, String name) {
        // The password meets whatever rules registration checks, and the returned token is what
        // addDevice uses to attach the device to this account.
        String token = AccountCloud.registerAndLogIn(mail, "abc12345");
        AccountCloud.addDevice(token, guid, name);
        Intent start = new Intent().putExtra("guid", guid);
        JVShareInviteActivity invite = Robolectric.buildActivity(JVShareInviteActivity.class, start).setup().get();
        ImageView qr = invite.findViewById(R.id.share_invite_qr);
        AccountCloud.waitFor("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        return invite;
    }

    private static Bitmap qrCode(JVShareInviteActivity invite) {
        // The cast holds because openInviteOfNewDevice has already waited for a BitmapDrawable in
        // this view.
        return ((BitmapDrawable) ((ImageView) invite.findViewById(R.id.share_invite_qr)).getDrawable()).getBitmap();
    }
}
