/*
 * Robolectric tests of the home screen that JVMainActivity shows after a real login. Each test
 * registers an account through LoggedInAccount.accountWithDevices, which also swaps in a new
 * default EventBus. It then drives the login screen with LoggedInAccount.logIn and gets back the
 * set-up home activity. The static OEMConsts switches change which menu rows and tabs the home
 * screen builds, so they must be set before logIn. Started screens sit in a queue that
 * LoggedInAccount.nextStarted pops one at a time, so each click is checked against the next entry.
 */
package com.dratelor.main;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.draneto.CloudSee.customer.R;
import com.dratelor.about.JVAboutActivity;
import com.dratelor.album.JVAlbumActivity;
import com.dratelor.bean.AutoTestEvent;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.login.JVLoginGuideActivity;
import com.dratelor.person.consts.OEMConsts;
import com.dratelor.set.JVSetActivity;
import com.dratelor.usercenter.JVUserCenterActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, its side menu, logging out and the news tab. */
@RunWith(RobolectricTestRunner.class)
public class JVMainActivityTest {

    /**
     * The switches are static and outlive a test in the same JVM, so they go back to off after
     * every test, whether it passed or failed.
     */
    @After
    public void restoreSwitches() {
        OEMConsts.BOOLEAN_MAIN_DYNAMIC = false;
        OEMConsts.BOOLEAN_LEFT_HELP = false;
    }

    @Test
    public void sideMenuOpensAlbumSettingsAboutAndUserCenter() {
        // No device arrays are passed, so the account holds no devices, and the returned token is
        // not needed because logIn reads the stored one.
        LoggedInAccount.accountWithDevices("home@example.com", "secret12");
        JVMainActivity main = LoggedInAccount.logIn("home@example.com", "secret12");

        // The person button of the device list opens the side menu.
        assertTrue(main.isMenuClose());
        // The menu is toggled directly on the activity rather than through a view click.
        main.toggleLeftMenu();
        assertFalse(main.isMenuClose());

        ListView menu = main.findViewById(R.id.left_listview);
        // Album, settings and about (help is switched off).
        assertEquals(3, menu.getAdapter().getCount());
        assertEquals("Album", menu.getAdapter().getItem(0));
        // Each click queues one started intent and nextStarted pops it, so every click must be
        // followed by exactly one nextStarted, or the next assertion reads the wrong screen.
        shadowOf(menu).performItemClick(0);
        assertEquals(JVAlbumActivity.class.getName(), LoggedInAccount.nextStarted(main));
        shadowOf(menu).performItemClick(1);
        assertEquals(JVSetActivity.class.getName(), LoggedInAccount.nextStarted(main));
        shadowOf(menu).performItemClick(2);
        assertEquals(JVAboutActivity.class.getName(), LoggedInAccount.nextStarted(main));

        // The user name view sits outside the list, so it has its own click handler.
        main.findViewById(R.id.username_textview).performClick();
        assertEquals(JVUserCenterActivity.class.getName(), LoggedInAccount.nextStarted(main));
    }

    @Test
    public void withHelpSwitchedOnTheThirdMenuItemOpensTheHelpGuide() {
        // This has to be set before logIn, because the home screen reads the switch while it
        // builds the menu.
        OEMConsts.BOOLEAN_LEFT_HELP = true;
        LoggedInAccount.accountWithDevices("help@example.com", "secret12");
        JVMainActivity main = LoggedInAccount.logIn("help@example.com", "secret12");
        // Screens started at the start (the guide of a new version among them) are not the menu's.
        while (LoggedInAccount.nextStarted(main) != null) {
        }

        ListView menu = main.findViewById(R.id.left_listview);
        // Help is inserted at index 2, which pushes About from index 2 to index 3.
        assertEquals(4, menu.getAdapter().getCount());
        assertEquals("Help", menu.getAdapter().getItem(2));
        shadowOf(menu).performItemClick(2);
        assertEquals(JVNewFuncGuideActivity.class.getName(), LoggedInAccount.nextStarted(main));
        shadowOf(menu).performItemClick(3);
        assertEquals(JVAboutActivity.class.getName(), LoggedInAccount.nextStarted(main));
    }

    @Test
    public void logOutForgetsTheTokenAndOpensTheLoginGuide() {
        LoggedInAccount.accountWithDevices("bye@example.com", "secret12");
        JVMainActivity main = LoggedInAccount.logIn("bye@example.com", "secret12");
        // Logging out runs in the background; idleUntil gives it up to 10 seconds of main-looper
        // rounds, checking the stored token each round.
        main.findViewById(R.id.logout_button).performClick();
        LoggedInAccount.idleUntil("the token is dropped", () -> MySharedPreference.getString("user_token").isEmpty());
        // Other screens may be queued ahead of the login guide, so entries are popped until it
        // appears; if the queue empties first, next is null and the assertion fails.
        String next;
        do {
            next = LoggedInAccount.nextStarted(main);
        } while (next != null && !JVLoginGuideActivity.class.getName().equals(next));
        assertEquals(JVLoginGuideActivity.class.getName(), next);
    }

    @Test
    public void newsTabShowsTheFindPage() {
        // With this switch on, the home screen gets a second tab; with it off, setCurrentTab(1)
        // would have no Discover tab to show.
        OEMConsts.BOOLEAN_MAIN_DYNAMIC = true;
        LoggedInAccount.accountWithDevices("news@example.com", "secret12");
        JVMainActivity main = LoggedInAccount.logIn("news@example.com", "secret12");

        TabHost tabs = main.findViewById(android.R.id.tabhost);
        assertEquals("Devices", tabs.getCurrentTabTag());
        tabs.setCurrentTab(1);
        assertEquals("Discover", tabs.getCurrentTabTag());
        // The fragment is attached after the tab change, so the test polls by the current tab tag
        // until a JVNewsFragment with a view exists.
        LoggedInAccount.idleUntil("the news tab is shown", () -> {
            Fragment f = main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
            return f instanceof JVNewsFragment && f.getView() != null;
        });
        // The cast matches what the wait has just checked.
        JVNewsFragment news = (JVNewsFragment) main.getSupportFragmentManager().findFragmentByTag(tabs.getCurrentTabTag());
        assertTrue(news.getView().findViewById(R.id.find_layout).isShown());
        assertFalse(news.getView().findViewById(R.id.topbar).isShown());
        // Back on the news tab is not taken by the page: the first back only warns.
        main.onBackPressed();
        // The activity is still running after one back press.
        assertFalse(main.isFinishing());
    }

    @Test
    public void anAutotestWhoseRoundsAllBrokeOffEndsWithItsSummary() {
        LoggedInAccount.accountWithDevices("autotest@example.com", "secret12");
        LoggedInAccount.logIn("autotest@example.com", "secret12");
        // These preferences are written after login and before the events, so the home screen sees
        // autotest mode with a single round.
        MySharedPreference.putBoolean("JV_AUTOTEST_CONNECT", true);
        MySharedPreference.putInt("JV_AUTOTEST_COUNT", 1);
        // One round starts, then its connection breaks off, so no disconnect is asked for.
        AutoTestEvent round = new AutoTestEvent(7);
        round.setExtra(1);
        // No idling follows the two posts, so the summary dialog has to be shown while the events
        // are handled.
        EventBus.getDefault().post(round);
        AutoTestEvent broken = new AutoTestEvent(3);
        broken.setExtra(6);
        EventBus.getDefault().post(broken);

        // getLatestDialog returns null if no dialog was shown, and the combined check turns that
        // into a failure.
        Dialog summary = ShadowDialog.getLatestDialog();
        assertTrue(summary != null && summary.isShowing());
        TextView title = summary.findViewById(R.id.tv_title);
        assertNotNull("no summary dialog", title);
        // The title is compared with a fixed literal, so a change to that resource string would
        // break the test.
        assertEquals("连接测试结束", title.getText().toString());
    }
}
