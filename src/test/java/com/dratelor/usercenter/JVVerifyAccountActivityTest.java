/*
 * Changes the bound mail in two screens. JVVerifyAccountActivity checks the login password with
 * the cloud and starts JVUsercenterChangeBindActivity for a result, passing on the BIND_EMAIL
 * type. The change screen requests a code for the new mail and binds it once the code is entered.
 * Its result is then handed back to the verify screen through receiveResult, the way the system
 * would deliver it.
 */
package com.dratelor.usercenter;

import com.dratelor.login.Taps;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.commons.AccountUtils;
import com.dratelor.login.AccountCloud;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Changing the bound mail needs the login password first, then a code to the new mail. */
@RunWith(RobolectricTestRunner.class)
public class JVVerifyAccountActivityTest {

    @BeforeClass
    public static void startCloud() {
        AccountCloud.start();
    }

    @Test
    public void boundMailIsChangedAfterThePasswordCheck() {
        AccountCloud.registerAndLogIn("liam@example.com", "abc12345");

        // BIND_EMAIL is carried into the change screen's intent and back into the verify screen's
        // result.
        Intent start = new Intent().putExtra("type", JVUserCenterActivity.BIND_EMAIL);
        JVVerifyAccountActivity verify = Robolectric.buildActivity(JVVerifyAccountActivity.class, start).setup().get();
        TextView warn = verify.findViewById(R.id.verify_account_warn);

        Taps.tap(verify.findViewById(R.id.verify_account_next));
        // An empty password is refused locally: the warning is set without waiting for the cloud.
        assertEquals(verify.getString(R.string.login_error_pwd_not_empty), warn.getText().toString());

        ((EditText) verify.findViewById(R.id.verify_account_pwd)).setText("wrong123");
        Taps.tap(verify.findViewById(R.id.verify_account_next));
        // The warning must be visible, non-empty and different from the empty-password text, so
        // the earlier warning cannot end the wait.
        AccountCloud.waitFor("the refusal", () -> warn.getVisibility() == View.VISIBLE && warn.getText().length() > 0
                && !warn.getText().toString().equals(verify.getString(R.string.login_error_pwd_not_empty)));
        // Null means no change screen was started after the wrong password.
        assertNull(shadowOf(verify).getNextStartedActivityForResult());

        ((EditText) verify.findViewById(R.id.verify_account_pwd)).setText("abc12345");
        Taps.tap(verify.findViewById(R.id.verify_account_next));
        // peek leaves the intent in the queue, and the get below then takes it.
        AccountCloud.waitFor("the change screen", () -> shadowOf(verify).peekNextStartedActivityForResult() != null);
        Intent change = shadowOf(verify).getNextStartedActivityForResult().intent;
        assertEquals(JVUsercenterChangeBindActivity.class.getName(), change.getComponent().getClassName());
        assertEquals(JVUserCenterActivity.BIND_EMAIL, change.getIntExtra("type", -1));

        JVUsercenterChangeBindActivity bind = Robolectric.buildActivity(JVUsercenterChangeBindActivity.class, change).setup().get();
        ((EditText) bind.findViewById(R.id.usercenter_bind_account)).setText("liam.new@example.com");
        Taps.tap(bind.findViewById(R.id.usercenter_bind_verity_get));
        // A code for the new mail exists only after the get-code tap, so null means it has not
        // been mailed yet.
        AccountCloud.waitFor("the mailed code", () -> AccountCloud.lastCode("liam.new@example.com") != null);
        ((EditText) bind.findViewById(R.id.usercenter_bind_verity)).setText(AccountCloud.lastCode("liam.new@example.com"));
        Taps.tap(bind.findViewById(R.id.usercenter_bind_rightnow));
        AccountCloud.waitFor("the new mail", bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // AccountUtils holds the new mail as soon as the change screen finishes.
        assertEquals("liam.new@example.com", AccountUtils.getInstance().getMail());

        // The verify screen hands the result back to the user center and closes.
        shadowOf(verify).receiveResult(change, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(verify).getResultCode());
        // The type put on the start intent comes back in the result, so the receiver can tell
        // which binding changed.
        assertEquals(JVUserCenterActivity.BIND_EMAIL, shadowOf(verify).getResultIntent().getIntExtra("type", -1));
    }
}
