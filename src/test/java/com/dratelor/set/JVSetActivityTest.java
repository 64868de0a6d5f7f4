/*
 * Drives the settings screen and its sub-screens, with AccountCloud started once for the class.
 * Sub-screens are not launched by the system: the intent the settings start is read from its
 * shadow, the target activity is built from that intent, and returnTo hands the finished screen's
 * result back through receiveResult. Switch tests read MySharedPreference to see what was stored.
 * The account tests use AccountCloud.waitFor for results that arrive later, such as dialogs,
 * toasts and mailed codes.
 */
package com.dratelor.set;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draneto.CloudSee.temp.wxapi.JVSetWatchModeActivity;
import com.dratelor.login.AccountCloud;
import com.dratelor.login.Taps;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.view.CustomDialog;
import com.dratelor.welcome.JVAreaActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The app settings switch and store their values and open their sub-screens. */
@RunWith(RobolectricTestRunner.class)
public class JVSetActivityTest {

    @BeforeClass
    public static void startCloud() {
        // Started once before any activity is built, because several tests register, log in or
        // request codes against it.
        AccountCloud.start();
    }

    @Test
    public void switchesAreStoredAndSubScreensOpen() {
        JVSetActivity set = Robolectric.buildActivity(JVSetActivity.class).setup().get();

        // The current value is read first, so the test works from either starting state; one tap
        // must flip it.
        boolean slide = MySharedPreference.getBoolean("PlayVer2Hor", false);
        Taps.tap(set.findViewById(R.id.set_slide));
        assertEquals(!slide, MySharedPreference.getBoolean("PlayVer2Hor", false));

        Taps.tap(set.findViewById(R.id.set_screen));
        // The defaults passed to getBoolean are the opposite of the expected values, so a key that
        // was never written cannot pass either check.
        assertEquals(true, MySharedPreference.getBoolean("screen_light_on", false));
        Taps.tap(set.findViewById(R.id.set_screen));
        assertEquals(false, MySharedPreference.getBoolean("screen_light_on", true));

        Taps.tap(set.findViewById(R.id.set_push));
        // getNextStartedActivity removes the intent it returns, so the next read sees only the MTU
        // screen's intent.
        assertEquals(JVSetPushActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        Taps.tap(set.findViewById(R.id.set_mtu));
        assertEquals(JVSetMTUActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void visitorsCannotOpenThePushSettings() {
        // Set before the activity is built, so the screen already sees a visitor when the row is
        // tapped.
        MySharedPreference.putBoolean("is_visitor", true);
        JVSetActivity set = Robolectric.buildActivity(JVSetActivity.class).setup().get();
        Taps.tap(set.findViewById(R.id.set_push));
        // Null means no screen was started; the toast is the only response.
        assertNull(shadowOf(set).getNextStartedActivity());
        assertEquals(set.getString(R.string.guest_user_toast), ShadowToast.getTextOfLatestToast());
    }

    /** Hands the result of the screen that the settings started back to the settings. */
    private static void returnTo(JVSetActivity set, Intent request, android.app.Activity done) {
        // The code and data are what the finished screen passed to setResult. receiveResult
        // matches them to the request intent the settings started.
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
        // Clicks position 3, the fourth row, with its own item id and no view. That row is
        // expected to come back labelled Japan.
        list.performItemClick(null, 3, list.getItemIdAtPosition(3));
        returnTo(set, request, area);
        assertEquals("Japan", ((TextView) set.findViewById(R.id.set_area_value)).getText().toString());
    }

    /** Opens the screen that a settings row starts, taps the given views there and leaves it by its back button. */
    private static void visit(JVSetActivity set, int row, Class<? extends android.app.Activity> screen, int... taps) {
        Taps.tap(set.findViewById(row));
        Intent request = shadowOf(set).getNextStartedActivity();
        // setup takes the screen through create, start and resume before any tap.
        android.app.Activity shown = Robolectric.buildActivity(screen, request).setup().get();
        for (int id : taps) Taps.tap(shown.findViewById(id));
        // Every visit leaves through left_btn, so the result is whatever the screen sets on a back
        // exit.
        Taps.tap(shown.findViewById(R.id.left_btn));
        returnTo(set, request, shown);
    }

    @Test
    public void leavingTheMtuScreenWithoutAChoiceKeepsTheLabel() {
        JVSetActivity set = Robolectric.buildActivity(JVSetActivity.class).setup().get();
        TextView label = set.findViewById(R.id.set_mtu_value);
        // The label is captured before the visit; coming back without a choice must leave this
        // exact text.
        String shown = label.getText().toString();
        visit(set, R.id.set_mtu, JVSetMTUActivity.class);
        assertEquals(shown, label.getText().toString());
    }

    @Test
    public void leavingTheWatchModeScreenWithoutAChoiceKeepsTheLabel() {
        JVSetActivity set = Robolectric.buildActivity(JVSetActivity.class).setup().get();
        TextView label = set.findViewById(R.id.set_watch_info_detail);
        String shown = label.getText().toString();
        visit(set, R.id.set_watch, JVSetWatchModeActivity.class);
        assertEquals(shown, label.getText().toString());

        // The second visit taps set_mtu_1400 on the watch-mode screen, and the label must then
        // read the multi-device mode text.
        visit(set, R.id.set_watch, JVSetWatchModeActivity.class, R.id.set_mtu_1400);
        assertEquals(set.getString(R.string.usercenter_set_devmode_multi), label.getText().toString());
    }

    @Test
    public void anExpiredLoginClosesThePushScreensLoadingDialog() {
        // The push screen starts loading with a token the cloud rejects. The wait ends when a
        // CustomDialog for login becomes the latest dialog.
        MySharedPreference.putString("user_token", "an-expired-token");
        Robolectric.buildActivity(JVSetPushActivity.class).setup();
        AccountCloud.waitFor("the login dialog", () -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // The first dialog shown is the loading one, and it must already be dismissed once the
        // login dialog is up.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertFalse(loading.isShowing());
    }

    @Test
    public void theAccountIsDeletedWithTheCodeMailedFromTheSettings() {
        // login_user_name is set to the registered mail, which is the account the code is later
        // read for.
        AccountCloud.registerAndLogIn("olga@example.com", "abc12345");
        MySharedPreference.putString("login_user_name", "olga@example.com");
        JVSetActivity set = Robolectric.buildActivity(JVSetActivity.class).setup().get();
        Taps.tap(set.findViewById(R.id.set_remove_account));
        JVRemoveAccountActivity remove = Robolectric.buildActivity(JVRemoveAccountActivity.class,
                shadowOf(set).getNextStartedActivity()).setup().get();
        assertFalse(remove.isFinishing());
        Taps.tap(remove.findViewById(R.id.logout_account));
        // Confirming the dialog is what starts JVVerifyCodeActivity, read next from the shadow of
        // the remove screen.
        Taps.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_sure));
        JVVerifyCodeActivity verify = Robolectric.buildActivity(JVVerifyCodeActivity.class,
                shadowOf(remove).getNextStartedActivity()).setup().get();
        Taps.tap(verify.findViewById(R.id.tv_send_verify));
        // The expected toast is the sent message formatted with the word for mail, so the wait
        // ends only on the success toast.
        String sent = String.format(verify.getString(R.string.login_find_verity_sent), verify.getString(R.string.mail));
        AccountCloud.waitFor("the mailed code", () -> sent.equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) verify.findViewById(R.id.edit_verity)).setText(AccountCloud.lastCode("olga@example.com"));
        Taps.tap(verify.findViewById(R.id.btn_logout));
        AccountCloud.waitFor("the deletion", () -> verify.getString(R.string.delete_user_success).equals(ShadowToast.getTextOfLatestToast()));
        // A non-zero code means the login fails, because the account no longer exists.
        assertNotEquals(0, AccountCloud.logInCode("olga@example.com", "abc12345"));
    }
}
