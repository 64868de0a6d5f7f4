/*
 * Tests the login screen against AccountCloud, which is started once for the class. Empty fields
 * are refused with warnings and a wrong password with a toast. The right password finishes the
 * screen, starts the main screen, and leaves the token, user name and account list in
 * MySharedPreference. The last test follows the WeChat button through the bind-tip and
 * bind-account screens, each built from the intent the one before started. It then checks that a
 * fresh login screen goes straight to the main screen.
 */
package com.dratelor.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.main.JVMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in with an account typed into the login screen. */
@RunWith(RobolectricTestRunner.class)
public class JVLoginActivityTest {

    @BeforeClass
    public static void startCloud() {
        AccountCloud.start();
    }

    private static void type(JVLoginActivity login, int id, String text) {
        ((EditText) login.findViewById(id)).setText(text);
    }

    @Test
    public void emptyFieldsShowTheirWarnings() {
        JVLoginActivity login = Robolectric.buildActivity(JVLoginActivity.class).setup().get();
        TextView warn = login.findViewById(R.id.tv_warn);

        // Both fields are empty, yet only the name warning shows, so the name is checked first.
        Taps.tap(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.login_error_name_not_empty), warn.getText().toString());

        type(login, R.id.et_user, "nobody@example.com");
        Taps.tap(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.login_error_pwd_not_empty), warn.getText().toString());
        // Neither refusal starts a screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void typedAccountLogsInAndOpensTheMainScreen() {
        AccountCloud.register("carol@example.com", "abc12345");
        JVLoginActivity login = Robolectric.buildActivity(JVLoginActivity.class).setup().get();

        type(login, R.id.et_user, "carol@example.com");
        type(login, R.id.et_pwd, "wrong123");
        Taps.tap(login.findViewById(R.id.btn_login));
        // The answer comes back asynchronously, so the test waits for the refusal toast before
        // checking that nothing started.
        AccountCloud.waitFor("the refusal", () -> login.getString(R.string.login_info_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.et_pwd, "abc12345");
        Taps.tap(login.findViewById(R.id.btn_login));
        // The login screen finishing marks the successful answer, and the started intent is read
        // only after that.
        AccountCloud.waitFor("the main screen", () -> login.isFinishing());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(JVMainActivity.class.getName(), main.getComponent().getClassName());
        // A successful login stores a non-empty token and the user name, and adds the account to
        // the saved account list.
        assertFalse(MySharedPreference.getString("user_token").isEmpty());
        assertEquals("carol@example.com", MySharedPreference.getString("UserName"));
        assertTrue(MySharedPreference.getString("all_account").contains("carol@example.com"));
    }

    /** The screen the activity starts, within 10 s; the platform answers on a thread of its own. */
    private static Intent next(Activity activity) {
        Intent next = null;
        // Each pass parks for 10,000,000 ns (10 ms), idles the main looper so that work posted to
        // it runs, then checks for a started screen. A thousand passes make up the 10 s, and the
        // loop stops at the first start.
        for (int i = 0; i < 1000 && next == null; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(activity).getNextStartedActivity();
        }
        // Fails with the activity named if nothing was started in time.
        assertNotNull("nothing started from " + activity, next);
        return next;
    }

    /** A WeChat user no account has bound binds one, and from then on logs in by WeChat. */
    @Test
    public void wechatUserBindsAnAccountAndThenLogsInByWechat() {
        // The account the WeChat user will bind.
        AccountCloud.register("wendy@example.com", "abc12345");
        JVLoginActivity login = Robolectric.buildActivity(JVLoginActivity.class).setup().get();
        Taps.tap(login.findViewById(R.id.weichatlogin));
        Intent tip = next(login);
        // A WeChat user with no bound account is shown the bind tip first.
        assertEquals(JVBindTipActivity.class.getName(), tip.getComponent().getClassName());

        JVBindTipActivity tipScreen = Robolectric.buildActivity(JVBindTipActivity.class, tip).setup().get();
        Taps.tap(tipScreen.findViewById(R.id.btn_bind));
        // Built from the intent the tip screen started when its bind button was tapped.
        JVBindAccountActivity bind = Robolectric.buildActivity(JVBindAccountActivity.class,
                shadowOf(tipScreen).getNextStartedActivity()).setup().get();
        ((EditText) bind.findViewById(R.id.et_user)).setText("wendy@example.com");
        ((EditText) bind.findViewById(R.id.et_pwd)).setText("abc12345");
        ((EditText) bind.findViewById(R.id.et_pwd_confirm)).setText("abc12345");
        Taps.tap(bind.findViewById(R.id.btn_bind));
        assertEquals(JVMainActivity.class.getName(), next(bind).getComponent().getClassName());

        JVLoginActivity again = Robolectric.buildActivity(JVLoginActivity.class).setup().get();
        Taps.tap(again.findViewById(R.id.weichatlogin));
        // The binding persists: a new login screen's WeChat tap now opens the main screen without
        // the bind steps.
        assertEquals(JVMainActivity.class.getName(), next(again).getComponent().getClassName());
    }
}
