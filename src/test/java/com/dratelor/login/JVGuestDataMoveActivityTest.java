/*
 * Checks the screen that moves a visitor's devices into an account. The user name arriving in the
 * intent from registering is filled in. Its input checks run on the tap, before any request. Back
 * returns to the visitor screen.
 */
package com.dratelor.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Moving the visitor's devices into an account needs that account's log-in first. */
@RunWith(RobolectricTestRunner.class)
public class JVGuestDataMoveActivityTest {

    @Test
    public void theAccountFromRegisteringIsFilledInAndChecked() {
        Intent fromRegister = new Intent().putExtra("user", "fred@example.com").putExtra("pwd", "abc");
        JVGuestDataMoveActivity move = Robolectric.buildActivity(JVGuestDataMoveActivity.class, fromRegister).setup().get();
        assertEquals("fred@example.com", ((EditText) move.findViewById(R.id.et_username)).getText().toString());

        // Too short a password is refused before anything is sent.
        Taps.tap(move.findViewById(R.id.btn_move));
        TextView warn = move.findViewById(R.id.tv_warn);
        assertEquals(move.getString(R.string.login_find_find_pwd), warn.getText().toString());

        ((EditText) move.findViewById(R.id.et_username)).setText("");
        // The password is still "abc", yet the name warning shows, so an empty name is caught
        // before the password.
        Taps.tap(move.findViewById(R.id.btn_move));
        assertEquals(move.getString(R.string.login_error_name_not_empty), warn.getText().toString());
    }

    @Test
    public void backGoesToTheVisitorScreen() {
        JVGuestDataMoveActivity move = Robolectric.buildActivity(JVGuestDataMoveActivity.class).setup().get();
        // Back starts the visitor screen rather than only closing this one.
        move.onBackPressed();
        assertEquals(JVGuestActivity.class.getName(), shadowOf(move).getNextStartedActivity().getComponent().getClassName());
    }
}
