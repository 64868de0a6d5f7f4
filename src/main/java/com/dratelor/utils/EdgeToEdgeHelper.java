/*
 * Pads activity layouts so their content clears the status and navigation bars on API 35 and
 * above, driven by a lifecycle callback that calls apply on every resume. install registers that
 * callback once; apply filters out skipped activities, takes the first child of the content frame
 * as the root and attaches an insets listener to it or to an inner target. A weak map of roots
 * already handled keeps repeated resumes from attaching the listener again.
 */
package com.dratelor.utils;

import android.app.Activity;
import android.app.Application;
import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;

import com.draneto.CloudSee.common.R;

import java.util.WeakHashMap;

public final class EdgeToEdgeHelper {

    /**
     * Weak keys let a root be collected with its activity; while it lives, later resumes find it
     * here and return early.
     */
    private static final WeakHashMap<View, Boolean> APPLIED = new WeakHashMap<>();
    /**
     * Read and written only inside the synchronized install, so the callback is registered at most
     * once per process.
     */
    private static boolean sInstalled;

    private EdgeToEdgeHelper() {}

    public static void apply(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            return;
        }
        if (shouldSkip(activity)) {
            return;
        }
        View content = activity.findViewById(android.R.id.content);
        if (!(content instanceof ViewGroup)) {
            return;
        }
        // A null first child means no layout is in place yet, so apply is retried after the next
        // message-queue pass, unless the activity is finishing by then.
        final View root = ((ViewGroup) content).getChildAt(0);
        if (root == null) {
            content.post(new Runnable() {
                @Override
                public void run() {
                    if (!activity.isFinishing()) {
                        apply(activity);
                    }
                }
            });
            return;
        }
        if (APPLIED.containsKey(root)) {
            return;
        }
        // Marked before the listener is attached, so a reentrant call for the same root stops at
        // the check above.
        APPLIED.put(root, Boolean.TRUE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final View insetTarget = resolveInsetTarget(root);
            final boolean hasTopBar = root.findViewById(R.id.topbar) != null;
            // Turning off fitsSystemWindows on an inner target keeps the framework's default inset
            // padding from competing with the listener below.
            if (insetTarget != root) {
                insetTarget.setFitsSystemWindows(false);
            }
            insetTarget.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    Insets statusBars = insets.getInsets(android.view.WindowInsets.Type.statusBars());
                    Insets nav = insets.getInsets(android.view.WindowInsets.Type.navigationBars());
                    // With a status bar top of 24 and a nav bar bottom of 48, a root target
                    // without a top bar keeps its own top padding and gets bottom 48, while any
                    // other case gets top 24 and bottom 48; both overwrite the earlier bottom
                    // padding.
                    if (insetTarget == root && !hasTopBar) {
                        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), nav.bottom);
                    } else {
                        v.setPadding(v.getPaddingLeft(), statusBars.top, v.getPaddingRight(), nav.bottom);
                    }
                    // Returned unconsumed so child views still receive the same insets.
                    return insets;
                }
            });
            // Asks for insets to be dispatched now, so the listener runs even when the view is
            // already attached.
            insetTarget.requestApplyInsets();
        }
    }

    /**
     * Prefers the view with id root_view inside the root and falls back to the root itself.
     */
    private static View resolveInsetTarget(View root) {
        View bg = root.findViewById(R.id.root_view);
        if (bg != null) {
            return bg;
        }
        return root;
    }

    /**
     * Matching is by substring of the simple class name, so "Login" also catches any name
     * containing "LoginGuide" or "LoginActivity".
     */
    private static boolean shouldSkip(Activity activity) {
        if (activity instanceof SkipEdgeToEdge) {
            return true;
        }
        String name = activity.getClass().getSimpleName();
        if (name == null) {
            return false;
        }
        return name.contains("PlayActivity")
                || name.contains("RemotePlay")
                || name.contains("RemoteLine")
                || name.contains("MultiPlay")
                || name.contains("CallAnswer")
                || name.contains("Welcome")
                || name.contains("LoginGuide")
                || name.contains("MainActivity")
                || name.contains("Login")
                || name.contains("Register")
                || name.contains("BindAccount")
                || name.contains("BindRegister")
                || name.contains("AddDevice")
                || name.contains("AddScan")
                || name.contains("AddWifi")
                || name.contains("AddLine")
                || name.contains("QuickSetting")
                || name.contains("Wave")
                || name.contains("SearchDevice")
                || name.contains("QRLost")
                || name.contains("CropActivity");
    }

    public static synchronized void install(Application application) {
        if (sInstalled || application == null) {
            return;
        }
        sInstalled = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resume comes after onCreate has set the content view; later resumes reach apply
                // again and stop at the weak-map check.
                apply(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
