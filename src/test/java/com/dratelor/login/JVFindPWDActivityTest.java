/*
 * Drives the forgotten-password flow against AccountCloud, which is started once for the class. An
 * account is registered, and the entrance screen takes its address and starts the reset screen.
 * That screen is then built from the started intent, so the address rides along. The test asks for
 * a code, types the code the cloud recorded and a new password, and proves success by logging in
 * with the new password. A second test checks that the typed address is trimmed before it is
 * passed on.
 */
package com.dratelor.login;

import android.content.Intent;
import android.widget.EditText;

import com.draneto.CloudSee.customer.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Resetting a forgotten password with the code the cloud mails. */
@RunWith(RobolectricTestRunner.class)
public class JVFindPWDActivityTest {

    /**
     * Runs once before any test of the class, so accounts registered in one test stay for the
     * others; each test uses its own address.
     */
    @BeforeClass
    public static void startCloud() {
        AccountCloud.start();
    }

    @Test
    public void forgottenPasswordIsResetWithTheMailedCode() {
        AccountCloud.register("erin@example.com", "abc12345");

        JVFindPWDActivity entrance = Robolectric.buildActivity(JVFindPWDActivity.class).setup().get();
        Taps.tap(entrance.findViewById(R.id.find_next_btn));
        // With the account field empty, the next button starts nothing. getNextStartedActivity
        // also takes the intent off the queue, so later reads see only newer starts.
        assertNull(shadowOf(entrance).getNextStartedActivity());

        ((EditText) entrance.findViewById(R.id.find_input_account)).setText("erin@example.com");
        Taps.tap(entrance.findViewById(R.id.find_next_btn));
        Intent next = shadowOf(entrance).getNextStartedActivity();
        assertEquals(JVFindPWDMainActivity.class.getName(), next.getComponent().getClassName());

        JVFindPWDMainActivity reset = Robolectric.buildActivity(JVFindPWDMainActivity.class, next).setup().get();
        Taps.tap(reset.findViewById(R.id.register_find_btn_getverity));
        // The code arrives asynchronously, so the test waits until the cloud holds one for this
        // address before typing it.
        AccountCloud.waitFor("the mailed code", () -> AccountCloud.lastCode("erin@example.com") != null);
        ((EditText) reset.findViewById(R.id.register_find_verity)).setText(AccountCloud.lastCode("erin@example.com"));
        ((EditText) reset.findViewById(R.id.register_find_pwd)).setText("xyz98765");
        Taps.tap(reset.findViewById(R.id.register_find_btn_register));
        // The change is asynchronous too. The assertion after the wait repeats the check, so a
        // failure shows the value that came back.
        AccountCloud.waitFor("the new password", () -> AccountCloud.logInCode("erin@example.com", "xyz98765") == 0);
        assertEquals(0, AccountCloud.logInCode("erin@example.com", "xyz98765"));
    }

    @Test
    public void anAccountTypedWithSpacesAroundItIsPassedOnWithoutThem() {
        JVFindPWDActivity entrance = Robolectric.buildActivity(JVFindPWDActivity.class).setup().get();
        ((EditText) entrance.findViewById(R.id.find_input_account)).setText(" fay@example.com ");
        Taps.tap(entrance.findViewById(R.id.find_next_btn));
        assertEquals("fay@example.com", shadowOf(entrance).getNextStartedActivity().getStringExtra("account"));
    }
}
