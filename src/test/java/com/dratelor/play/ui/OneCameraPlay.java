package com.dratelor.play.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dratelor.Jni;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.main.JVMainActivity;
import com.dratelor.main.LoggedInAccount;
import com.dratelor.modularization.PlayBridgeUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: an account of the cloud stand-in with one ordinary camera, logged in, and the play
 * screen opened from the home screen the way the device list does it
 * (PlayBridgeUtil.jumpPlay, router play/startPlay).
 */
public final class OneCameraPlay {

    private OneCameraPlay() {
    }

    /** Logs in with one camera (guid, 1 channel) and opens live play of its first channel. */
    public static JVPlayActivity openPlay(String mail, String guid) {
        // The phone has its storage mounted, with 1 GB free (the play screen checks both).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        LoggedInAccount.accountWithDevices(mail, "secret12", new Object[]{guid, "Door", 1});
        JVMainActivity main = LoggedInAccount.logIn(mail, "secret12");
        // The home screen loads the account's devices (with their channels) from the cloud.
        LoggedInAccount.idleUntil("the home screen loads the camera and its channel", () -> {
            List<com.dratelor.bean.Device> devices = DeviceUtil.getDeviceList();
            return devices != null && devices.size() == 1 && guid.equals(devices.get(0).getGuid())
                    && devices.get(0).getChannelList() != null
                    && devices.get(0).getChannelList().size() == 1;
        });
        PlayBridgeUtil.jumpPlay(main, 0, 0, false);
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<Intent> started = new AtomicReference<>();
        LoggedInAccount.idleUntil("play/startPlay opens the play screen", () -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            if (i != null && i.getComponent() != null
                    && JVPlayActivity.class.getName().equals(i.getComponent().getClassName())) {
                started.set(i);
            }
            return started.get() != null;
        });
        return Robolectric.buildActivity(JVPlayActivity.class, started.get()).setup().get();
    }

    /** The platform creates the surfaces of the play windows that are shown. */
    public static void createSurfaces(Activity activity) {
        for (SurfaceView view : surfaces(activity.getWindow().getDecorView())) {
            ShadowSurfaceView shadow = Shadow.extract(view);
            for (SurfaceHolder.Callback callback : new ArrayList<>(shadow.getFakeSurfaceHolder().getCallbacks())) {
                callback.surfaceCreated(view.getHolder());
            }
        }
    }

    static List<SurfaceView> surfaces(View view) {
        List<SurfaceView> list = new ArrayList<>();
        if (view instanceof SurfaceView) {
            list.add((SurfaceView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                list.addAll(surfaces(((ViewGroup) view).getChildAt(i)));
            }
        }
        return list;
    }

    /** Lets the device stand-in deliver its reports and the screens handle them. */
    public static void settle() {
        try {
            Jni.waitForReports();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /** Waits for the connected channel's first picture (the play functions are then allowed). */
    public static void waitConnected(JVPlayActivity play) {
        LoggedInAccount.idleUntil("the channel connects and shows its picture", () -> {
            settle();
            // The window showed "connecting" and then hid it without showing a failure.
            TextView state = play.findViewById(PlayWindowManager.ID_CONNECTING_TEXT);
            return state.length() > 0
                    && play.findViewById(PlayWindowManager.ID_CONNECTING_LAYOUT).getVisibility() != View.VISIBLE
                    && play.findViewById(PlayWindowManager.ID_FAILED_LAYOUT).getVisibility() != View.VISIBLE;
        });
    }

    /** Connects live play and taps its settings cell; the intent that starts the device settings. */
    public static Intent openSettings(JVPlayActivity play) {
        createSurfaces(play);
        waitConnected(play);
        android.widget.GridView functions = play.findViewById(com.draneto.CloudSee.customer.R.id.playfunc_gridview);
        LoggedInAccount.idleUntil("the settings open", () -> {
            shadowOf(functions).performItemClick(7);
            settle();
            return shadowOf(play).peekNextStartedActivity() != null;
        });
        return nextStarted(play, com.dratelor.play.devsettings.JVDevSettingsMainActivity.class);
    }

    /** The next activity of the given class that the given one starts (others are skipped). */
    public static Intent nextStarted(Activity activity, Class<?> wanted) {
        AtomicReference<Intent> found = new AtomicReference<>();
        LoggedInAccount.idleUntil(wanted.getSimpleName() + " is started", () -> {
            if (found.get() != null) {
                return true;
            }
            Intent i;
            while ((i = shadowOf(activity).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && wanted.getName().equals(i.getComponent().getClassName())) {
                    found.set(i);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }
}
