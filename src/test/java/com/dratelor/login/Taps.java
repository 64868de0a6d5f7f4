package com.dratelor.login;

import android.os.Looper;
import android.view.View;

import java.lang.reflect.Field;

import butterknife.internal.DebouncingOnClickListener;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test help: a tap on a view. ButterKnife's click listeners drop every click until a runnable
 * they post has run on the main looper, and that switch is one static for the whole process; a
 * test that clicked without running the looper afterwards leaves it off. So a tap turns it on,
 * clicks and runs the looper.
 */
public final class Taps {

    private Taps() {
    }

    public static void tap(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
