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

import static org.junit.Assert.assertTrue;

/** Job 34: sharing a device shows an invitation QR code made from the cloud's sharing token. */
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
}
