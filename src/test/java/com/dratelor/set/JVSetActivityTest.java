package com.dratelor.set;

import com.dratelor.login.Taps;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.MySharedPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 38: the app settings switch and store their values and open their sub-screens. */
@RunWith(RobolectricTestRunner.class)
public class JVSetActivityTest {

    @Test
    public void switchesAreStoredAndSubScreensOpen() {
        JVSetActivity set = Robolectric.buildActivity(JVSetActivity.class).setup().get();

        boolean slide = MySharedPreference.getBoolean("PlayVer2Hor", false);
        Taps.tap(set.findViewById(R.id.set_slide));
        assertEquals(!slide, MySharedPreference.getBoolean("PlayVer2Hor", false));

        Taps.tap(set.findViewById(R.id.set_screen));
        assertEquals(true, MySharedPreference.getBoolean("screen_light_on", false));
        Taps.tap(set.findViewById(R.id.set_screen));
        assertEquals(false, MySharedPreference.getBoolean("screen_light_on", true));

        Taps.tap(set.findViewById(R.id.set_push));
        assertEquals(JVSetPushActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        Taps.tap(set.findViewById(R.id.set_mtu));
        assertEquals(JVSetMTUActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void visitorsCannotOpenThePushSettings() {
        MySharedPreference.putBoolean("is_visitor", true);
        JVSetActivity set = Robolectric.buildActivity(JVSetActivity.class).setup().get();
        Taps.tap(set.findViewById(R.id.set_push));
        assertNull(shadowOf(set).getNextStartedActivity());
        assertEquals(set.getString(R.string.guest_user_toast), ShadowToast.getTextOfLatestToast());
    }
}
