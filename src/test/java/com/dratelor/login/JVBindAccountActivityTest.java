package com.dratelor.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.commons.AccountUtils;
import com.dratelor.https.HttpsErrorUtil;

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
 * Job 5: a WeChat id that is not bound yet is bound to an existing account. The account is
 * checked and logged in; the cloud stand-in has no WeChat, so it refuses the binding itself and
 * the screen says so and stays.
 */
@RunWith(RobolectricTestRunner.class)
public class JVBindAccountActivityTest {

    @BeforeClass
    public static void startCloud() {
        AccountCloud.start();
    }

    @Test
    public void typedAccountIsLoggedInForTheBinding() {
        AccountCloud.register("kate@example.com", "abc12345");

        Intent start = new Intent().putExtra("platformType", 1).putExtra("openId", "wx-open-7");
        JVBindAccountActivity bind = Robolectric.buildActivity(JVBindAccountActivity.class, start).setup().get();
        ((EditText) bind.findViewById(R.id.et_user)).setText("kate@example.com");
        ((EditText) bind.findViewById(R.id.et_pwd)).setText("abc12345");
        Taps.tap(bind.findViewById(R.id.btn_bind));
        assertEquals(bind.getString(R.string.login_find_find_pwd_2),
                ((TextView) bind.findViewById(R.id.tv_warn)).getText().toString());

        ((EditText) bind.findViewById(R.id.et_pwd_confirm)).setText("abc12345");
        Taps.tap(bind.findViewById(R.id.btn_bind));
        String refused = HttpsErrorUtil.getInstance().getErrorValue(-24);
        AccountCloud.waitFor("the answer to the binding", () -> refused.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(MySharedPreference.getString("user_token").isEmpty());
        assertEquals("kate@example.com", AccountUtils.getInstance().getMail());
        assertFalse(bind.isFinishing());
        assertNull(shadowOf(bind).getNextStartedActivity());
    }
}
