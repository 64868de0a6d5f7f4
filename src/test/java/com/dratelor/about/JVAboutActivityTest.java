package com.dratelor.about;

import com.dratelor.login.Taps;
import android.content.Intent;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.cloudstub.CloudStubServer;
import com.dratelor.login.AccountCloud;
import com.dratelor.usercenter.AppUpdateDialog;
import com.dratelor.secret.JVSecretActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The about page, its feedback entry and the hidden debug screen. */
@RunWith(RobolectricTestRunner.class)
public class JVAboutActivityTest {

    @Test
    public void aboutShowsTheVersionAndOpensFeedback() {
        JVAboutActivity about = Robolectric.buildActivity(JVAboutActivity.class).setup().get();
        String version = ((TextView) about.findViewById(R.id.about_base_version)).getText().toString();
        // Passing the version as the message shows the actual text if the prefix check fails.
        assertTrue(version, version.startsWith(about.getString(R.string.about_base_version)));

        Taps.tap(about.findViewById(R.id.about_base_spitslop));
        Intent spit = shadowOf(about).getNextStartedActivity();
        assertEquals(JVSpitActivity.class.getName(), spit.getComponent().getClassName());
    }

    @Test
    public void openedDebugDoorLeadsToTheSecretScreen() {
        // The preference is written before the activity is built, so the page sees the open door
        // during setup.
        MySharedPreference.putBoolean("JV_DOOR_OPEN", true);
        JVAboutActivity about = Robolectric.buildActivity(JVAboutActivity.class).setup().get();
        Taps.tap(about.findViewById(R.id.content_lyt));
        Intent secret = shadowOf(about).getNextStartedActivity();
        assertEquals(JVSecretActivity.class.getName(), secret.getComponent().getClassName());

        // The started intent is reused to build the secret screen, so it runs with the same
        // extras.
        JVSecretActivity screen = Robolectric.buildActivity(JVSecretActivity.class, secret).setup().get();
        assertNotNull(screen.getFragmentManager().findFragmentById(R.id.secret_content));
    }

    @Test
    public void anUpdatePutOffWithLaterIsOfferedAgainOnTheNextCheck() {
        AccountCloud.start();
        System.setProperty(CloudStubServer.PROP_APPVER, "2");
        try {
            JVAboutActivity about = Robolectric.buildActivity(JVAboutActivity.class).setup().get();
            Taps.tap(about.findViewById(R.id.about_base_update));
            AccountCloud.waitFor("the update is offered", () -> about.appUpdateDialog != null && about.appUpdateDialog.isAdded());
            // Keeping the first dialog lets the second check require a different, newly added
            // instance, which shows that choosing later does not suppress future offers.
            AppUpdateDialog first = about.appUpdateDialog;
            first.getDialog().findViewById(R.id.tv_later_on).performClick();
            AccountCloud.waitFor("later closes the offer", () -> !first.isAdded());

            Taps.tap(about.findViewById(R.id.about_base_update));
            AccountCloud.waitFor("a second check offers the update again",
                    () -> about.appUpdateDialog != first && about.appUpdateDialog.isAdded());
        } finally {
            System.clearProperty(CloudStubServer.PROP_APPVER);
        }
    }
}
