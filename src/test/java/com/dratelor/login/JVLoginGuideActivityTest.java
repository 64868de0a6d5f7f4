/*
 * Checks that the login guide gates its buttons on the privacy checkbox. Before agreeing, login
 * shows a toast and starts nothing, while the privacy page still opens. After agreeing, login,
 * register and the IP-or-domain button start their screens, the last opening the visitor screen in
 * device-connection mode. A second test shows that the consent can be taken back.
 */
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

/** The login guide lets nothing but the privacy page through until the policy is agreed. */
@RunWith(RobolectricTestRunner.class)
public class JVLoginGuideActivityTest {

    @Test
    public void loginNeedsThePrivacyConsentFirst() {
        JVLoginGuideActivity guide = Robolectric.buildActivity(JVLoginGuideActivity.class).setup().get();

        Taps.tap(guide.findViewById(R.id.btn_login));
        // Without consent nothing starts, and the toast asks the user to agree first.
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertEquals(guide.getString(R.string.cloudsee_private_statment_agree_first), ShadowToast.getTextOfLatestToast());

        // The privacy page opens without consent.
        Taps.tap(guide.findViewById(R.id.btn_cloudsee_clause));
        Intent clause = shadowOf(guide).getNextStartedActivity();
        assertEquals(JVWebViewNativeActivity.class.getName(), clause.getComponent().getClassName());

        // One tap checks the box.
        Taps.tap(guide.findViewById(R.id.checkbox_agree));
        Taps.tap(guide.findViewById(R.id.btn_login));
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(JVLoginActivity.class.getName(), login.getComponent().getClassName());

        Taps.tap(guide.findViewById(R.id.btn_register));
        assertEquals(JVRegisterActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        Taps.tap(guide.findViewById(R.id.btn_ipordomain));
        Intent visitor = shadowOf(guide).getNextStartedActivity();
        assertEquals(JVGuestActivity.class.getName(), visitor.getComponent().getClassName());
        // With -1 as the default, a missing mode extra fails rather than matching.
        assertEquals(JVGuestActivity.DEVICE_CONN, visitor.getIntExtra("mode", -1));
    }

    @Test
    public void withdrawingTheConsentLocksLoginAgain() {
        JVLoginGuideActivity guide = Robolectric.buildActivity(JVLoginGuideActivity.class).setup().get();
        Taps.tap(guide.findViewById(R.id.checkbox_agree));
        // A second tap unchecks the box, so login is locked as it was before agreeing.
        Taps.tap(guide.findViewById(R.id.checkbox_agree));
        Taps.tap(guide.findViewById(R.id.btn_login));
        assertNull(shadowOf(guide).getNextStartedActivity());
    }
}
