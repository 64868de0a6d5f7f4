/*
 * Checks that JVBindAccountActivity refuses to bind a second platform id to an account that has
 * one bound already. AccountCloud creates the account and binds the first id directly. The test
 * then fills the screen and taps it twice: first without the confirm password, which only shows a
 * warning, then with every field filled, when the cloud's refusal arrives as a toast. The cloud
 * starts once, before any HttpsApiImpl use.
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A WeChat id that is not bound yet is bound to an existing account (the whole way is in
 * JVLoginActivityTest). An account that has a WeChat id bound already is refused, and the screen
 * says so and stays.
 */
@RunWith(RobolectricTestRunner.class)
public class JVBindAccountActivityTest {

    @BeforeClass
    public static void startCloud() {
        AccountCloud.start();
    }

    @Test
    public void anAccountWithWechatBoundAlreadyIsRefused() {
        // The token from registerAndLogIn binds the first id, so the account already has one
        // before the screen is opened.
        AccountCloud.bindWechat(AccountCloud.registerAndLogIn("kate@example.com", "abc12345"), "wx-open-1");

        Intent start = new Intent().putExtra("platformType", 1).putExtra("openId", "wx-open-7");
        JVBindAccountActivity bind = Robolectric.buildActivity(JVBindAccountActivity.class, start).setup().get();
        ((EditText) bind.findViewById(R.id.et_user)).setText("kate@example.com");
        ((EditText) bind.findViewById(R.id.et_pwd)).setText("abc12345");
        Taps.tap(bind.findViewById(R.id.btn_bind));
        // With the confirm field empty, the first tap only puts the login_find_find_pwd_2 text in
        // tv_warn.
        assertEquals(bind.getString(R.string.login_find_find_pwd_2),
                ((TextView) bind.findViewById(R.id.tv_warn)).getText().toString());

        ((EditText) bind.findViewById(R.id.et_pwd_confirm)).setText("abc12345");
        Taps.tap(bind.findViewById(R.id.btn_bind));
        String refused = bind.getString(R.string.bind_exist_tip, bind.getString(R.string.wechat));
        // The refusal text is formatted with the platform's name; it appears only after the cloud
        // answers on the main looper, so the test waits for it.
        AccountCloud.waitFor("the answer to the binding", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        // After a refusal the screen neither closes nor starts another.
        assertNull(shadowOf(bind).getNextStartedActivity());
    }
}
