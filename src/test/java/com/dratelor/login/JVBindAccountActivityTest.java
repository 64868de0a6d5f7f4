package com.dratelor.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.main.JVMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: a WeChat id that is not bound yet is bound to an existing account. */
@RunWith(RobolectricTestRunner.class)
public class JVBindAccountActivityTest {

    @BeforeClass
    public static void startCloud() {
        AccountCloud.start();
    }

    @Test
    public void weChatIdIsBoundToTheTypedAccount() {
        AccountCloud.register("kate@example.com", "abc12345");
        assertNotEquals(0, AccountCloud.weChatLogInCode("wx-open-7"));

        Intent start = new Intent().putExtra("platformType", 1).putExtra("openId", "wx-open-7");
        JVBindAccountActivity bind = Robolectric.buildActivity(JVBindAccountActivity.class, start).setup().get();
        ((EditText) bind.findViewById(R.id.et_user)).setText("kate@example.com");
        ((EditText) bind.findViewById(R.id.et_pwd)).setText("abc12345");
        Taps.tap(bind.findViewById(R.id.btn_bind));
        assertEquals(bind.getString(R.string.login_find_find_pwd_2),
                ((TextView) bind.findViewById(R.id.tv_warn)).getText().toString());

        ((EditText) bind.findViewById(R.id.et_pwd_confirm)).setText("abc12345");
        Taps.tap(bind.findViewById(R.id.btn_bind));
        AccountCloud.waitFor("the binding", bind::isFinishing);
        assertEquals(JVMainActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        assertEquals(0, AccountCloud.weChatLogInCode("wx-open-7"));
    }
}
