/*
 * Checks application start-up and how the welcome screen routes by saved state. The application's
 * logic singletons, Fresco and the local router must be ready, and the router must answer the
 * "app" provider. The welcome screen then branches on shared preferences. With no area it shows
 * the area chooser and waits for a choice from JVAreaActivity before opening the login guide. A
 * saved area with a user token opens the main screen. A saved area with the guest flag opens the
 * guest home and leaves the welcome screen unfinished.
 */
package com.dratelor.welcome;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.guest.main.JVGuestMainActivity;
import com.dratelor.login.JVLoginGuideActivity;
import com.dratelor.main.JVMainActivity;
import com.dratelor.modularization.MainApplicationLogic;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;
import com.spinytech.macore.router.RouterResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The application starts its logics and router, the welcome screen goes on by state. */
@RunWith(RobolectricTestRunner.class)
public class JVWelcomeActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Granted before each test, so the screens find these permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO);
    }

    @Test
    public void applicationRunsItsLogicsAndRoutesToTheAppProvider() {
        assertNotNull(MainApplicationLogic.getInstance());
        assertNotNull(com.dratelor.play.modularization.PlayApplicationLogic.getInstance());
        assertNotNull(com.dratelor.play2.modularization.PlayApplicationLogic.getInstance());
        assertNotNull(com.dratelor.guest.modularization.GuestApplicationLogic.getInstance());
        assertTrue(Fresco.hasBeenInitialized());

        // The test action answers with a fixed greeting followed by the request's data values,
        // here a and b joined as ab.
        RouterResponse response = LocalRouter.getInstance(MaApplication.getMaApplication()).route(app,
                RouterRequest.obtain(app).provider("app").action("test").data("1", "a").data("2", "b"));
        assertEquals(0, response.getCode());
        assertEquals("Hi, I'm customer. <<<ab", response.getData());

        RouterResponse missing = LocalRouter.getInstance(MaApplication.getMaApplication()).route(app,
                RouterRequest.obtain(app).provider("app").action("nothing"));
        // An action the provider does not know comes back as a response with CODE_NOT_FOUND.
        assertEquals(LocalRouter.CODE_NOT_FOUND, missing.getCode());
    }

    @Test
    public void firstStartAsksForTheAreaThenOpensTheLoginGuide() {
        JVWelcomeActivity welcome = Robolectric.buildActivity(JVWelcomeActivity.class).setup().get();
        // Idling lets work posted during start-up run before the area layout's visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.area_choose_layout).getVisibility());

        // Without an area the app does not go on.
        welcome.findViewById(R.id.enter_app).performClick();
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());

        welcome.findViewById(R.id.select_layout).performClick();
        // The picker is started for a result, so its request intent is reused both to build
        // JVAreaActivity and to deliver its answer back.
        ShadowActivity.IntentForResult areaRequest = shadowOf(welcome).getNextStartedActivityForResult();
        assertEquals(JVAreaActivity.class.getName(), areaRequest.intent.getComponent().getClassName());

        JVAreaActivity area = Robolectric.buildActivity(JVAreaActivity.class, areaRequest.intent).setup().get();
        ListView list = area.findViewById(R.id.id_tree);
        ListAdapter adapter = list.getAdapter();
        // Scans the adapter for the Germany entry, and the index stays -1 when it is absent.
        int germany = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            if ("Germany".equals(adapter.getItem(i))) {
                germany = i;
            }
        }
        assertTrue("the area list holds Germany", germany >= 0);
        shadowOf(list).performItemClick(germany);
        assertTrue(area.isFinishing());
        // 1001 is the code the picker sets on a choice, while cancelling gives 1002, as the next
        // test checks.
        assertEquals(1001, shadowOf(area).getResultCode());

        // Hands the picker's result intent back as onActivityResult would, which must fill the
        // area label.
        shadowOf(welcome).receiveResult(areaRequest.intent, 1001, shadowOf(area).getResultIntent());
        assertEquals("Germany", ((TextView) welcome.findViewById(R.id.select_area)).getText().toString());

        welcome.findViewById(R.id.enter_app).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(JVLoginGuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        // Only contains is checked because the stored value holds more than the name, like the
        // JSON the later tests write.
        assertTrue(MySharedPreference.getString("area_country").contains("Germany"));
    }

    @Test
    public void areaChoiceCanBeCancelled() {
        JVAreaActivity area = Robolectric.buildActivity(JVAreaActivity.class).setup().get();
        area.findViewById(R.id.cancel_btn).performClick();
        assertTrue(area.isFinishing());
        assertEquals(1002, shadowOf(area).getResultCode());
    }

    @Test
    public void savedLoginOpensTheMainScreen() {
        MySharedPreference.putString("area_country", "{\"nameEN\":\"Germany\"}");
        // A saved area together with a user token counts as a saved login.
        MySharedPreference.putString("user_token", "token-1");
        JVWelcomeActivity welcome = Robolectric.buildActivity(JVWelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(JVMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void guestStateOpensTheGuestHomeThroughTheRouter() {
        MySharedPreference.putString("area_country", "{\"nameEN\":\"Germany\"}");
        // The guest flag, with a saved area and no token, selects the guest home.
        MySharedPreference.putBoolean("guest_login_state", true);
        JVWelcomeActivity welcome = Robolectric.buildActivity(JVWelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(JVGuestMainActivity.class.getName(), next.getComponent().getClassName());
        // Unlike the login-guide and main-screen paths, the welcome screen is not finished after
        // opening the guest home.
        assertFalse(welcome.isFinishing());
    }
}
