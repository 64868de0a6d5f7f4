/*
 * Drives the gesture-verification screen against an account cloud that is started once for the
 * whole class. A logged-in user with a stored gesture draws a wrong pattern five times, which
 * brings up the login-password dialog. Three submissions are then checked in order. An empty field
 * shows the not-empty error. A wrong password shows a different error, keeps the screen open and
 * starts nothing. The right password finishes the screen and starts the gesture-setting screen.
 */
package com.dratelor.usercenter;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.login.AccountCloud;
import com.dratelor.login.Taps;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** After too many wrong gestures the login password lets the user set a new gesture. */
@RunWith(RobolectricTestRunner.class)
public class LoginPwdVerificationFragmentTest {

    /**
     * Runs once before any test, so every test in the class shares the same running account cloud.
     */
    @BeforeClass
    public static void startCloud() {
        AccountCloud.start();
    }

    @Test
    public void loginPasswordReplacesAForgottenGesture() {
        AccountCloud.registerAndLogIn("mona@example.com", "abc12345");
        // The stored gesture 0125 differs from the 6-7-8-5 path drawn below, so each of the five
        // draws counts as a failure.
        GestureUtil.setGesture("0125");

        JVGestureVerificationActivity verify = Robolectric.buildActivity(JVGestureVerificationActivity.class).setup().get();
        View pad = verify.findViewById(R.id.id_gesture_LockViewGroup);
        for (int i = 0; i < 5; i++) {
            JVSetGesturePwdActivityTest.draw(pad, 6, 7, 8, 5);
        }
        // Fragment transactions run on the main looper, so the looper is idled before the dialog
        // is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        LoginPwdVerificationFragment dialog = (LoginPwdVerificationFragment)
                verify.getSupportFragmentManager().findFragmentByTag("pwdVerificationDialog");
        assertNotNull("five wrong gestures ask for the login password", dialog);
        View content = dialog.getView();

        // An empty field must be refused locally with the not-empty message.
        Taps.tap(content.findViewById(R.id.dialog_submit));
        assertEquals(verify.getString(R.string.login_error_pwd_not_empty),
                ((TextView) content.findViewById(R.id.tv_pwd_error)).getText().toString());

        ((EditText) content.findViewById(R.id.et_login_pwd)).setText("wrong123");
        Taps.tap(content.findViewById(R.id.dialog_submit));
        // The refusal arrives asynchronously from the cloud. The wait therefore needs a non-empty
        // error that also differs from the empty-field message, because that message is still
        // shown from the first tap and would end the wait at once.
        AccountCloud.waitFor("the refusal", () -> {
            CharSequence error = ((TextView) content.findViewById(R.id.tv_pwd_error)).getText();
            return error.length() > 0 && !error.toString().equals(verify.getString(R.string.login_error_pwd_not_empty));
        });
        // A refused password must neither close the screen nor start another activity.
        assertFalse(verify.isFinishing());
        assertNull(shadowOf(verify).getNextStartedActivity());

        ((EditText) content.findViewById(R.id.et_login_pwd)).setText("abc12345");
        Taps.tap(content.findViewById(R.id.dialog_submit));
        // Success finishes the screen once the cloud accepts the password, so the test waits on
        // isFinishing before reading the started intent.
        AccountCloud.waitFor("the gesture screen", verify::isFinishing);
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(JVSetGesturePwdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(verify.isFinishing());
    }
}
