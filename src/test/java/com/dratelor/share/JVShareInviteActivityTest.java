package com.dratelor.share;

import android.content.Intent;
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
        String token = AccountCloud.registerAndLogIn("judy@example.com", "abc12345");
        AccountCloud.addDevice(token, "S1234", "Porch");

        Intent start = new Intent().putExtra("guid", "S1234");
        JVShareInviteActivity invite = Robolectric.buildActivity(JVShareInviteActivity.class, start).setup().get();
        ImageView qr = invite.findViewById(R.id.share_invite_qr);
        AccountCloud.waitFor("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        assertTrue(((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth() > 0);
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void onADenseScreenTheQrCodeIsAsLargeAsItsView() {
        String token = AccountCloud.registerAndLogIn("a651@example.com", "abc12345");
        AccountCloud.addDevice(token, "A651", "Hall");

        Intent start = new Intent().putExtra("guid", "A651");
        JVShareInviteActivity invite = Robolectric.buildActivity(JVShareInviteActivity.class, start).setup().get();
        ImageView qr = invite.findViewById(R.id.share_invite_qr);
        AccountCloud.waitFor("the QR code", () -> qr.getDrawable() instanceof BitmapDrawable);
        assertEquals(invite.getResources().getDimensionPixelSize(R.dimen.width_250),
                ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
    }
}
