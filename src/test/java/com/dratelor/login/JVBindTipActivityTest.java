/*
 * Checks that JVBindTipActivity names the platform given by platformType and passes the ids on.
 * Both buttons are tapped on one screen, and each started intent is read from the shadow in turn,
 * so the bind intent must be taken before the register tap.
 */
package com.dratelor.login;

import android.content.Intent;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A WeChat or QQ login that is not bound yet leads to binding or registering. */
@RunWith(RobolectricTestRunner.class)
public class JVBindTipActivityTest {

    @Test
    public void bindTipNamesThePlatformAndForwardsItsIds() {
        Intent start = new Intent().putExtra("platformType", 2).putExtra("openId", "open-42");
        JVBindTipActivity tip = Robolectric.buildActivity(JVBindTipActivity.class, start).setup().get();
        String text = ((TextView) tip.findViewById(R.id.tv_bind_tip)).getText().toString();
        // With platformType 2, the tip text must contain the R.string.qq name.
        assertTrue(text, text.contains(tip.getString(R.string.qq)));

        Taps.tap(tip.findViewById(R.id.btn_bind));
        Intent bind = shadowOf(tip).getNextStartedActivity();
        assertEquals(JVBindAccountActivity.class.getName(), bind.getComponent().getClassName());
        // The bind screen gets the same platformType and openId the tip was started with.
        assertEquals(2, bind.getIntExtra("platformType", 0));
        assertEquals("open-42", bind.getStringExtra("openId"));

        Taps.tap(tip.findViewById(R.id.btn_register));
        Intent register = shadowOf(tip).getNextStartedActivity();
        assertEquals(JVRegisterRegistActivity.class.getName(), register.getComponent().getClassName());
        // On the register intent only openId is checked; platformType was checked on the bind
        // intent.
        assertEquals("open-42", register.getStringExtra("openId"));
    }
}
