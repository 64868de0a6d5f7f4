/*
 * Registers an account through AccountCloud, edits the nickname and opens the user center. A tap
 * with empty input must leave the screen open with the failure tip. With a nickname entered, the
 * test waits until the screen finishes, then checks RESULT_OK and the nickname held by
 * AccountUtils. The user center built afterwards must show that nickname, the registered mail and
 * the text for an unbound phone.
 */
package com.dratelor.usercenter;

import com.dratelor.login.Taps;
import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.commons.AccountUtils;
import com.dratelor.login.AccountCloud;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The user center changes the nickname in the cloud and shows the bound mail. */
@RunWith(RobolectricTestRunner.class)
public class JVUserCenterNickNameActivityTest {

    @BeforeClass
    public static void startCloud() {
        AccountCloud.start();
    }

    @Test
    public void nicknameIsSavedInTheCloudAndShownInTheUserCenter() {
        AccountCloud.registerAndLogIn("gina@example.com", "abc12345");

        JVUserCenterNickNameActivity nick = Robolectric.buildActivity(JVUserCenterNickNameActivity.class).setup().get();
        // The input is still empty, so the failure tip shows right away and the screen stays open.
        Taps.tap(nick.findViewById(R.id.usercenter_nickname_sure));
        assertEquals(nick.getString(R.string.usercenter_nickname_fail),
                ((TextView) nick.findViewById(R.id.usercenter_nickname_tip)).getText().toString());
        assertFalse(nick.isFinishing());

        ((EditText) nick.findViewById(R.id.usercenter_nickname_input)).setText("Gina");
        Taps.tap(nick.findViewById(R.id.usercenter_nickname_sure));
        // The screen finishes only after the cloud accepts the change, so the wait is for that
        // finish.
        AccountCloud.waitFor("the saved nickname", nick::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
        // AccountUtils already holds the new nickname, and the user center reads its labels from
        // there.
        assertEquals("Gina", AccountUtils.getInstance().getNickname());

        JVUserCenterActivity center = Robolectric.buildActivity(JVUserCenterActivity.class).setup().get();
        assertEquals("Gina", ((TextView) center.findViewById(R.id.usercenter_main_nickname)).getText().toString());
        assertEquals("gina@example.com", ((TextView) center.findViewById(R.id.usercenter_main_bindemail)).getText().toString());
        // The account has no bound phone, so the phone row shows the unbound text.
        assertEquals(center.getString(R.string.usercenter_main_unbind_phone),
                ((TextView) center.findViewById(R.id.usercenter_main_bindphone)).getText().toString());
    }
}
