/*
 * Covers the gesture screens. Before each test an account is stored through UserUtil. draw turns
 * point indices into a touch sequence on the nine-point pad. The tests set a gesture by drawing it
 * twice, verify it with one wrong try and then the right one, check that a short gesture's tip
 * does not replace a later one, and turn the gesture off. GestureUtil is the shared store that is
 * checked between screens.
 */
package com.dratelor.usercenter;

import com.dratelor.login.Taps;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.draneto.CloudSee.customer.R;
import com.dratelor.bean.User;
import com.dratelor.commons.UserUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Account safety, setting a gesture password and verifying it. */
@RunWith(RobolectricTestRunner.class)
public class JVSetGesturePwdActivityTest {

    /**
     * Added before every test, so an account is already stored when each gesture screen is built.
     */
    @Before
    public void lastUser() {
        User user = new User();
        user.setUserName("hank@example.com");
        user.setUserEmail("hank@example.com");
        user.setUserType(1);
        user.setLastLogin(1);
        UserUtil.addUser(user);
    }

    /** Draws through the given points (0 to 8, row by row) of the nine-point pad. */
    static void draw(View pad, int... points) {
        // cell uses the shorter side, so the 3×3 grid fits a pad that is not square. Point 5 has
        // column 5%3=2 and row 5/3=1, so it is touched at x=2.5·cell, y=1.5·cell.
        float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            float x = cell * (points[i] % 3 + 0.5f);
            float y = cell * (points[i] / 3 + 0.5f);
            // The first point is a DOWN and the rest are MOVEs, with event times 1 ms apart. The
            // last point also gets an UP at the same spot 1 ms later, which ends the gesture.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == points.length - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void gestureIsDrawnTwiceThenVerified() {
        JVSetGesturePwdActivity set = Robolectric.buildActivity(JVSetGesturePwdActivity.class).setup().get();
        View pad = set.findViewById(R.id.id_gesture_LockViewGroup);
        // The pad must be laid out, because a zero width would put every touch at the origin.
        assertTrue(pad.getWidth() > 0);
        TextView tip = set.findViewById(R.id.tv_gesture_tip);

        // A three-point gesture is refused: the screen stays open and the tip check comes after
        // the next draw.
        draw(pad, 0, 1, 2);
        assertFalse(set.isFinishing());
        draw(pad, 0, 1, 2, 5);
        assertEquals(set.getString(R.string.set_guesture_pwd_input_again), tip.getText().toString());
        // 0124 differs from the first entry 0125 in its last point, and the mismatch tip appears.
        draw(pad, 0, 1, 2, 4);
        assertEquals(set.getString(R.string.set_guesture_pwd_input_second_not_same), tip.getText().toString());
        // After a mismatch, two matching draws are needed before the screen finishes, and the
        // stored gesture is the point digits in drawing order.
        draw(pad, 0, 1, 2, 5);
        draw(pad, 0, 1, 2, 5);
        assertTrue(set.isFinishing());
        assertTrue(shadowOf(set).getResultIntent().getBooleanExtra("result", false));
        assertEquals("0125", GestureUtil.getGesture());

        JVGestureVerificationActivity verify = Robolectric.buildActivity(JVGestureVerificationActivity.class).setup().get();
        View verifyPad = verify.findViewById(R.id.id_gesture_LockViewGroup);
        // A wrong gesture shows the error with 4 tries left.
        draw(verifyPad, 3, 4, 5, 8);
        TextView error = verify.findViewById(R.id.tv_gesture_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(verify.getString(R.string.verification_error_times, "4"), error.getText().toString());
        // The right gesture starts the setting screen again and finishes verification.
        draw(verifyPad, 0, 1, 2, 5);
        Intent next = shadowOf(verify).getNextStartedActivity();
        assertEquals(JVSetGesturePwdActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(verify.isFinishing());
    }

    @Test
    public void aShortGestureDoesNotHideTheDrawAgainTip() {
        JVSetGesturePwdActivity set = Robolectric.buildActivity(JVSetGesturePwdActivity.class).setup().get();
        View pad = set.findViewById(R.id.id_gesture_LockViewGroup);
        TextView tip = set.findViewById(R.id.tv_gesture_tip);

        draw(pad, 0, 1, 2);
        // 700 ms idle after the short gesture, then a valid draw. The 2 s idle runs any delayed
        // message left from the short gesture, and the tip must still ask for the second draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        draw(pad, 0, 1, 2, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(set.getString(R.string.set_guesture_pwd_input_again), tip.getText().toString());
    }

    @Test
    public void turningTheGestureOffDeletesIt() {
        // Stored before the management screen is built, so the switch starts on; one tap turns it
        // off.
        GestureUtil.setGesture("0125");
        JVGestureManagementActivity manage = Robolectric.buildActivity(JVGestureManagementActivity.class).setup().get();
        Taps.tap(manage.findViewById(R.id.open_or_close_gesture_itemview));
        assertEquals("", GestureUtil.getGesture());
        manage.onBackPressed();
        // The default is true, so a missing result extra fails the check.
        assertFalse(shadowOf(manage).getResultIntent().getBooleanExtra("result", true));
    }
}
