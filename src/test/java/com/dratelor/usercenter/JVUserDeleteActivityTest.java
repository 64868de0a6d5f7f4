/*
 * Registers an account and opens the delete screen, which requests a code as it opens. The test
 * waits for a code newer than the one from registration and then for the sent toast. A submit with
 * no code is refused, and a submit with the mailed code must finish the screen. A later login with
 * the old password must then fail.
 */
package com.dratelor.usercenter;

import com.dratelor.login.Taps;
import android.widget.EditText;

import com.draneto.CloudSee.customer.R;
import com.dratelor.login.AccountCloud;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

/** Deleting the account with the code the cloud mails to it. */
@RunWith(RobolectricTestRunner.class)
public class JVUserDeleteActivityTest {

    @BeforeClass
    public static void startCloud() {
        AccountCloud.start();
    }

    @Test
    public void accountIsDeletedWithTheMailedCode() {
        AccountCloud.registerAndLogIn("ivan@example.com", "abc12345");
        // The registration code is kept so the next wait can recognise the new code the delete
        // screen asks for.
        String registerCode = AccountCloud.lastCode("ivan@example.com");

        JVUserDeleteActivity delete = Robolectric.buildActivity(JVUserDeleteActivity.class).setup().get();
        // The screen asks for a code as it opens.
        AccountCloud.waitFor("the mailed code", () -> {
            String code = AccountCloud.lastCode("ivan@example.com");
            // The code is null before any mail is sent and must also differ from the registration
            // code; either check alone could pass too early.
            return code != null && !code.equals(registerCode);
        });
        // The cloud keeps the code before it answers: the answer's toast comes after it.
        String sent = String.format(delete.getString(R.string.login_find_verity_sent), delete.getString(R.string.mail));
        AccountCloud.waitFor("the sent toast", () -> sent.equals(ShadowToast.getTextOfLatestToast()));

        Taps.tap(delete.findViewById(R.id.btn_submit_delete));
        // The empty-code toast is checked without waiting, so the refusal happens before any cloud
        // call.
        assertEquals(delete.getString(R.string.user_delete_verify_code_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(delete.isFinishing());

        ((EditText) delete.findViewById(R.id.et_verify_code)).setText(AccountCloud.lastCode("ivan@example.com"));
        Taps.tap(delete.findViewById(R.id.btn_submit_delete));
        AccountCloud.waitFor("the deletion", delete::isFinishing);
        // A non-zero login code means the login fails, because the account was deleted.
        assertNotEquals(0, AccountCloud.logInCode("ivan@example.com", "abc12345"));
    }
}
