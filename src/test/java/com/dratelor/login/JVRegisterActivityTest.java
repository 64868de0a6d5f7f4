/*
 * Follows registering a mail address against AccountCloud, which is started once for the class.
 * The first screen checks the address and starts the second screen with it in the "account" extra.
 * The second screen refuses mismatched passwords and fetches a code. On success it finishes and
 * starts the login screen with the user filled in. The account is then confirmed by a login check
 * in the cloud, and an invalid address is shown to be refused on the first screen.
 */
package com.dratelor.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Registering a mail account with the code the cloud sends. */
@RunWith(RobolectricTestRunner.class)
public class JVRegisterActivityTest {

    @BeforeClass
    public static void startCloud() {
        AccountCloud.start();
    }

    @Test
    public void registerWithTheMailedCodeThenLogIn() {
        JVRegisterActivity first = Robolectric.buildActivity(JVRegisterActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.register_input_account)).setText("dave@example.com");
        Taps.tap(first.findViewById(R.id.register_next_btn));
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(JVRegisterRegistActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("dave@example.com", next.getStringExtra("account"));

        // The controller is kept, not just the activity, so the screen can be taken through pause,
        // stop and destroy at the end.
        ActivityController<JVRegisterRegistActivity> screen = Robolectric.buildActivity(JVRegisterRegistActivity.class, next).setup();
        JVRegisterRegistActivity regist = screen.get();
        TextView warn = regist.findViewById(R.id.register_warn);
        ((EditText) regist.findViewById(R.id.register_register_pwd_1)).setText("abc12345");
        ((EditText) regist.findViewById(R.id.register_register_pwd_2)).setText("abc12399");
        Taps.tap(regist.findViewById(R.id.register_register_btn_register));
        // abc12345 and abc12399 differ, so the confirm-password error shows.
        assertEquals(regist.getString(R.string.login_register_register_error_pwd2), warn.getText().toString());

        ((EditText) regist.findViewById(R.id.register_register_pwd_2)).setText("abc12345");
        Taps.tap(regist.findViewById(R.id.register_register_btn_getverity));
        // The code is sent asynchronously, so the test waits until the cloud holds one for this
        // address.
        AccountCloud.waitFor("the mailed code", () -> AccountCloud.lastCode("dave@example.com") != null);
        ((EditText) regist.findViewById(R.id.register_register_verity)).setText(AccountCloud.lastCode("dave@example.com"));
        Taps.tap(regist.findViewById(R.id.register_register_btn_register));
        // The screen finishes once the cloud accepts the registration.
        AccountCloud.waitFor("the registration", regist::isFinishing);

        Intent login = shadowOf(regist).getNextStartedActivity();
        assertEquals(JVLoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("dave@example.com", login.getStringExtra("user"));
        // logInCode returns 0 for the new account and its password, the same value the
        // password-reset test waits for, which shows the account exists in the cloud.
        assertEquals(0, AccountCloud.logInCode("dave@example.com", "abc12345"));
        // The finished screen goes, as on the phone, so its code countdown (a thread of its own) lays out nothing later.
        screen.pause().stop().destroy();
    }

    @Test
    public void anInvalidAccountIsRefused() {
        JVRegisterActivity first = Robolectric.buildActivity(JVRegisterActivity.class).setup().get();
        ((EditText) first.findViewById(R.id.register_input_account)).setText("not-an-account");
        Taps.tap(first.findViewById(R.id.register_next_btn));
        // A string that is not a mail address starts nothing, and the wrong-account field is given
        // text.
        assertNull(shadowOf(first).getNextStartedActivity());
        assertNotNull(((TextView) first.findViewById(R.id.register_account_wrong)).getText());
    }
}
