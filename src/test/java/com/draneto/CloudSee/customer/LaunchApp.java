package com.draneto.CloudSee.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: runs the program as a user would, under Robolectric (its host). Starts the
 * manifest's launcher activity with the stand-ins in stubs/, prints each screen it reaches
 * (activity, view ids, texts) and then carries out the steps of -Dsteps, separated by ';':
 * click:ID, type:ID=TEXT, item:LIST_ID=POSITION (a row of a list), back, wait:MILLIS.
 * alarm:NUMBER makes the camera stand-in with that number see motion (it raises its alarm).
 * Activities the app starts are started in turn, and a finished one hands its result back.
 * The app's runtime permissions are granted, as a user would at the first start.
 *   mvn -q test -Dtest=LaunchApp -Dsteps='click:btn_login;type:et_user=alice'
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Intent> intents = new ArrayDeque<>();
    private String lastToast;

    @Test
    public void run() throws Exception {
        StandIns.start();
        android.app.Application app = RuntimeEnvironment.getApplication();
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) shadowOf(app).grantPermissions(asked);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        if (found.isEmpty()) throw new IllegalStateException("no launcher activity in the manifest");
        start(main.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name));
        settle(2000);
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("== " + step);
            Activity a = current();
            if (step.equals("back")) {
                a.onBackPressed();
            } else if (step.startsWith("wait:")) {
                settle(Long.parseLong(step.substring(5)));
                continue;
            } else if (step.startsWith("click:")) {
                View v = find(a, step.substring(6));
                if (v != null) v.performClick();
            } else if (step.startsWith("item:")) {
                String[] kv = step.substring(5).split("=", 2);
                View v = find(a, kv[0]);
                if (v instanceof android.widget.AdapterView) {
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
                    int pos = Integer.parseInt(kv[1]);
                    View row = list.getChildAt(pos - list.getFirstVisiblePosition());
                    list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                } else if (v instanceof androidx.recyclerview.widget.RecyclerView) {
                    androidx.recyclerview.widget.RecyclerView.ViewHolder h =
                            ((androidx.recyclerview.widget.RecyclerView) v).findViewHolderForAdapterPosition(Integer.parseInt(kv[1]));
                    if (h != null) h.itemView.performClick();
                }
            } else if (step.startsWith("alarm:")) {
                System.out.println("   alarm raised: " + com.dratelor.Jni.seeMotion(step.substring(6)));
            } else if (step.startsWith("type:")) {
                String[] kv = step.substring(5).split("=", 2);
                View v = find(a, kv[0]);
                if (v instanceof TextView) ((TextView) v).setText(kv.length > 1 ? kv[1] : "");
            } else {
                System.out.println("   (unknown step)");
            }
            settle(1000);
        }
    }

    /**
     * Lets the given time pass, on the main looper's clock and for real (the cloud's answers come
     * from a network thread), follows started and finished activities, prints the screen.
     */
    private void settle(long millis) throws Exception {
        for (long t = 0; t < millis; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        boolean changed = true;
        while (changed) {
            changed = false;
            while (!stack.isEmpty() && current().isFinishing()) {
                Activity done = current();
                System.out.println("== finished " + done.getClass().getName());
                stack.pop().pause().stop().destroy();
                Intent request = intents.pop();
                if (!stack.isEmpty()) {
                    try {
                        shadowOf(current()).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                    } catch (RuntimeException notForResult) {
                        // started with startActivity: no result to hand back
                    }
                    stack.peek().restart().resume();
                }
                changed = true;
            }
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                start(next);
                changed = true;
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        String toast = org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("-- toast \"" + toast + "\"");
        lastToast = toast;
        if (stack.isEmpty()) {
            System.out.println("== no activity left");
            return;
        }
        dump(current());
    }

    private void start(Intent intent) throws Exception {
        String cls = intent.getComponent().getClassName();
        System.out.println("== start " + cls);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(cls);
        if (!stack.isEmpty()) stack.peek().pause();
        ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent);
        stack.push(c);
        intents.push(intent);
        c.setup().visible();
        if (stack.size() > 1) {
            ActivityController<? extends Activity> top = stack.pop();
            stack.peek().stop();
            stack.push(top);
        }
    }

    private Activity current() {
        return stack.peek().get();
    }

    private static View find(Activity a, String name) {
        int res = a.getResources().getIdentifier(name, "id", a.getPackageName());
        Dialog d = ShadowDialog.getLatestDialog();
        View v = d != null && d.isShowing() && res != 0 ? d.findViewById(res) : null;
        if (v == null && res != 0) v = a.findViewById(res);
        if (v == null) System.out.println("   (no view " + name + ")");
        return v;
    }

    private static void dump(Activity a) {
        System.out.println("-- screen of " + a.getClass().getName());
        print(a.getWindow().getDecorView().findViewById(android.R.id.content), 1);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            System.out.println("-- dialog on top");
            print(d.getWindow().getDecorView(), 1);
        }
    }

    private static void print(View v, int depth) {
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder("  ".repeat(depth)).append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            try {
                sb.append(" #").append(v.getResources().getResourceEntryName(v.getId()));
            } catch (Resources.NotFoundException ignored) {
            }
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" \"").append(((TextView) v).getText()).append('"');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
        }
    }
}
