package com.dratelor.set;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.draneto.CloudSee.temp.wxapi.JVSetWatchModeActivity;
import com.dratelor.login.Taps;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.welcome.JVAreaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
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

    /** Hands the result of the screen that the settings started back to the settings. */
    private static void returnTo(JVSetActivity set, Intent request, android.app.Activity done) {
        ShadowActivity shadow = shadowOf(done);
        shadowOf(set).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void aChosenAreaShowsItsEnglishName() {
        JVSetActivity set = Robolectric.buildActivity(JVSetActivity.class).setup().get();
        Taps.tap(set.findViewById(R.id.set_area));
        Intent request = shadowOf(set).getNextStartedActivity();
        JVAreaActivity area = Robolectric.buildActivity(JVAreaActivity.class, request).setup().get();
        ListView list = area.findViewById(R.id.id_tree);
        list.performItemClick(null, 3, list.getItemIdAtPosition(3));
        returnTo(set, request, area);
        assertEquals("Japan", ((TextView) set.findViewById(R.id.set_area_value)).getText().toString());
    }

    @Test
    public void leavingTheMtuScreenWithoutAChoiceKeepsTheLabel() {
        JVSetActivity set = Robolectric.buildActivity(JVSetActivity.class).setup().get();
        TextView label = set.findViewById(R.id.set_mtu_value);
        String shown = label.getText().toString();
        Taps.tap(set.findViewById(R.id.set_mtu));
        Intent request = shadowOf(set).getNextStartedActivity();
        JVSetMTUActivity mtu = Robolectric.buildActivity(JVSetMTUActivity.class, request).setup().get();
        Taps.tap(mtu.findViewById(R.id.left_btn));
        returnTo(set, request, mtu);
        assertEquals(shown, label.getText().toString());
    }

    @Test
    public void leavingTheWatchModeScreenWithoutAChoiceKeepsTheLabel() {
        JVSetActivity set = Robolectric.buildActivity(JVSetActivity.class).setup().get();
        TextView label = set.findViewById(R.id.set_watch_info_detail);
        String shown = label.getText().toString();
        Taps.tap(set.findViewById(R.id.set_watch));
        Intent request = shadowOf(set).getNextStartedActivity();
        JVSetWatchModeActivity mode = Robolectric.buildActivity(JVSetWatchModeActivity.class, request).setup().get();
        Taps.tap(mode.findViewById(R.id.left_btn));
        returnTo(set, request, mode);
        assertEquals(shown, label.getText().toString());

        Taps.tap(set.findViewById(R.id.set_watch));
        request = shadowOf(set).getNextStartedActivity();
        mode = Robolectric.buildActivity(JVSetWatchModeActivity.class, request).setup().get();
        Taps.tap(mode.findViewById(R.id.set_mtu_1400));
        Taps.tap(mode.findViewById(R.id.left_btn));
        returnTo(set, request, mode);
        assertEquals(set.getString(R.string.usercenter_set_devmode_multi), label.getText().toString());
    }
}
