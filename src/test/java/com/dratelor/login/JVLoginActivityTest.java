package com.dratelor.login;

import android.content.Intent;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: logging in with an account typed into the login screen. */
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

        Taps.tap(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.login_error_name_not_empty), warn.getText().toString());

        type(login, R.id.et_user, "nobody@example.com");
        Taps.tap(login.findViewById(R.id.btn_login));
        assertEquals(login.getString(R.string.login_error_pwd_not_empty), warn.getText().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void typedAccountLogsInAndOpensTheMainScreen() {
        AccountCloud.register("carol@example.com", "abc12345");
        JVLoginActivity login = Robolectric.buildActivity(JVLoginActivity.class).setup().get();

        type(login, R.id.et_user, "carol@example.com");
        type(login, R.id.et_pwd, "wrong123");
        Taps.tap(login.findViewById(R.id.btn_login));
        AccountCloud.waitFor("the refusal", () -> login.getString(R.string.login_info_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.et_pwd, "abc12345");
        Taps.tap(login.findViewById(R.id.btn_login));
        AccountCloud.waitFor("the main screen", () -> login.isFinishing());
        Intent main = shadowOf(login).getNextStartedActivity();
        assertEquals(JVMainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(MySharedPreference.getString("user_token").isEmpty());
        assertEquals("carol@example.com", MySharedPreference.getString("UserName"));
        assertTrue(MySharedPreference.getString("all_account").contains("carol@example.com"));
    }
}
