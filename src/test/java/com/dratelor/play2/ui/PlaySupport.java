package com.dratelor.play2.ui;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;
import android.view.ViewGroup;

import com.dratelor.Jni;
import com.dratelor.commons.DeviceUtil;
import com.dratelor.modularization.DevicesAction;
import com.dratelor.play.tools.PlaySettings;
import com.dratelor.play2.modularization.AppBridgeUtil;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequest;
import com.spinytech.macore.router.RouterResponse;

import org.robolectric.Robolectric;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** What the play screen tests share: a device in the account's list, the router, the surfaces. */
public final class PlaySupport {

    /** An Oct device number (Oct numbers start with a digit). */
    public static final String OCT_DEVICE = "12345678";

    private PlaySupport() {
    }

    /** Puts one Oct device of one channel in the account's device list, as the cloud list would. */
    public static void putOctDevice(String guid, String name) {
        DeviceUtil.mergeDeviceList(true, "[{\"guid\":\"" + guid + "\",\"fullNo\":\"" + guid
                + "\",\"nick_name\":\"" + name + "\",\"user\":\"admin\",\"pwd\":\"pw123456\",\"online\":true,"
                + "\"chsum\":1,\"chns\":[{\"channel\":1}]}]");
        DevicesAction.clearCache();
        AppBridgeUtil.clearDevices();
        // What the main screen's play settings tell the play module: ask the "app" provider.
        PlaySettings.getInstance().setRequestModule("app");
    }

    /** Routes as a screen of the app does (the caller is an Activity). */
    public static RouterResponse route(String provider, String action, String... keysAndValues) {
        // The screen has its layout before it resumes, as the app's screens do (EdgeToEdgeHelper
        // waits for one).
        org.robolectric.android.controller.ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create();
        Activity caller = screen.get();
        caller.setContentView(new android.view.View(caller));
        screen.start().resume().visible();
        RouterRequest request = RouterRequest.obtain(caller).provider(provider).action(action);
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            request.data(keysAndValues[i], keysAndValues[i + 1]);
        }
        try {
            return LocalRouter.getInstance(MaApplication.getMaApplication()).route(caller, request);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** The surfaces of the player's first windows come up, as the window manager reports them. */
    public static void createSurfaces(PlayWindowManager.OnUiListener player, int count) {
        for (int i = 0; i < count; i++) {
            player.onLifecycle(i, PlayWindowManager.SURFACE_CREATED, new Surface(new SurfaceTexture(0)), 0, 0);
        }
    }

    /** Lets the stand-in device answer and the screens handle it. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            try {
                Jni.waitForReports();
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** Whether a shown text view under root says text. */
    public static boolean showsText(android.view.View root, CharSequence text) {
        if (root instanceof android.widget.TextView && root.isShown()
                && text.toString().contentEquals(((android.widget.TextView) root).getText())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (showsText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The frame of a play window, holding its state views. */
    public static ViewGroup window(Activity player, int index) {
        return (ViewGroup) PlayWindowManager.getInstance(player).getView(index).getParent();
    }
}
