package com.dratelor.login;

import android.content.Intent;

import com.draneto.CloudSee.customer.R;
import com.dratelor.web.JVWebViewNativeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the login guide lets nothing but the privacy page through until the policy is agreed. */
@RunWith(RobolectricTestRunner.class)
public class JVLoginGuideActivityTest {

    @Test
    public void loginNeedsThePrivacyConsentFirst() {
        JVLoginGuideActivity guide = Robolectric.buildActivity(JVLoginGuideActivity.class).setup().get();

        guide.findViewById(R.id.btn_login).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertEquals(guide.getString(R.string.cloudsee_private_statment_agree_first), ShadowToast.getTextOfLatestToast());

        // The privacy page opens without consent.
        guide.findViewById(R.id.btn_cloudsee_clause).performClick();
        Intent clause = shadowOf(guide).getNextStartedActivity();
        assertEquals(JVWebViewNativeActivity.class.getName(), clause.getComponent().getClassName());

        guide.findViewById(R.id.checkbox_agree).performClick();
        guide.findViewById(R.id.btn_login).performClick();
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(JVLoginActivity.class.getName(), login.getComponent().getClassName());

        guide.findViewById(R.id.btn_register).performClick();
        assertEquals(JVRegisterActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        guide.findViewById(R.id.btn_ipordomain).performClick();
        Intent visitor = shadowOf(guide).getNextStartedActivity();
        assertEquals(JVGuestActivity.class.getName(), visitor.getComponent().getClassName());
        assertEquals(JVGuestActivity.DEVICE_CONN, visitor.getIntExtra("mode", -1));
    }

    @Test
    public void withdrawingTheConsentLocksLoginAgain() {
        JVLoginGuideActivity guide = Robolectric.buildActivity(JVLoginGuideActivity.class).setup().get();
        guide.findViewById(R.id.checkbox_agree).performClick();
        guide.findViewById(R.id.checkbox_agree).performClick();
        guide.findViewById(R.id.btn_login).performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
