package com.draneto.CloudSee.customer;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBitmap;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a test: runs the program as a user would, under Robolectric (its host). Starts the
 * manifest's launcher activity with the stand-ins in stubs/, prints each screen it reaches
 * (activity, view ids, texts, the size of a picture that is none of the app's drawables) and
 * then carries out the steps of -Dsteps, separated by ';':
 * click:ID, type:ID=TEXT, item:LIST_ID=POSITION (a row of a list, or a tab of a tab strip),
 * row:LIST_ID=POSITION/ID (the view ID inside that row), back, wait:MILLIS.
 * scan:TEXT shows the QR scanner on the screen a code with that text.
 * alarm:NUMBER makes the camera stand-in with that number see motion (it raises its alarm).
 * image hands the app a picture from the other app in front (the camera or a picker it opened).
 * draw:ID=CELLS draws with a finger on the pad with that id through the given cells (0 to 8, row
 * by row, separated by ','); wheel:ID=INDEX turns the wheel with that id to that item.
 * Activities the app starts are started in turn, and a finished one hands its result back.
 * The app's runtime permissions are granted, as a user would at the first start.
 * It plays the rest of Android's part: the window system creates the surface of each shown
 * SurfaceView, external storage is mounted with free space, steps reach the views of a shown popup
 * (and the shown view where an id stands twice), and an activity declared in a process of its own
 * ends alone when its code exits that process. -Dwifi=NAME puts the phone on that Wi-Fi;
 * wifi:NAME moves it to another one, wifi: takes it off Wi-Fi. push:KEY=VALUE,KEY=VALUE hands a
 * message with that data to the manifest's messaging service, as the push service does.
 * query:PROVIDER=NUMBER queries the manifest's provider of that class as another app's code does
 * (the number as the selection argument, a name and a channel count) and prints the row.
 * Steps reach the views of the pager page on screen, not those of the pages beside it.
 *   mvn -q test -Dtest=LaunchApp -Dsteps='click:btn_login;type:et_user=alice'
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Intent> intents = new ArrayDeque<>();
    private int printedToasts;
    /** A screen of another app (e.g. Android's Wi-Fi settings) is in front; back returns. */
    private boolean outside;
    /** What the app asked of that other app. */
    private Intent away;
    private final Set<SurfaceView> created = Collections.newSetFromMap(new IdentityHashMap<>());

    @Test
    public void run() throws Exception {
        StandIns.start();
        StandIns.mediaPlayer();
        android.app.Application app = RuntimeEnvironment.getApplication();
        String[] asked = app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (asked != null) shadowOf(app).grantPermissions(asked);
        // The phone's storage is mounted, 8 GB with 4 GB free.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 2097152, 1048576, 1048576);
        if (System.getProperty("wifi") != null) wifi(System.getProperty("wifi"), false);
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
            if (step.equals("back") && outside) {
                outside = false;
                System.out.println("== back to " + a.getClass().getName());
                stack.peek().restart().resume();
            } else if (step.equals("back")) {
                Dialog d = dialog(a);
                if (d != null) d.onBackPressed(); else a.onBackPressed();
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
                } else if (v instanceof com.google.android.material.tabs.TabLayout) {
                    ((com.google.android.material.tabs.TabLayout) v).getTabAt(Integer.parseInt(kv[1])).view.performClick();
                }
            } else if (step.startsWith("row:")) {
                String[] kv = step.substring(4).split("[=/]", 3);
                View row = row(find(a, kv[0]), Integer.parseInt(kv[1]));
                View v = row == null ? null : shown(row, a.getResources().getIdentifier(kv[2], "id", a.getPackageName()));
                if (v != null) v.performClick();
                else System.out.println("   (no view " + kv[2] + " in row " + kv[1] + ")");
            } else if (step.startsWith("query:")) {
                String[] kv = step.substring(6).split("=", 2);
                query(kv[0], kv[1]);
            } else if (step.startsWith("wifi:")) {
                wifi(step.substring(5), true);
            } else if (step.startsWith("push:")) {
                push(step.substring(5));
            } else if (step.startsWith("scan:")) {
                View v = find(a, "scan_view");
                if (v instanceof me.dm7.barcodescanner.zbar.ZBarScannerView) ((me.dm7.barcodescanner.zbar.ZBarScannerView) v).onFrameDecoded(step.substring(5));
            } else if (step.startsWith("alarm:")) {
                System.out.println("   alarm raised: " + com.dratelor.Jni.seeMotion(step.substring(6)));
            } else if (step.equals("image") && outside) {
                outside = false;
                shadowOf(a).receiveResult(away, Activity.RESULT_OK, image(away));
                System.out.println("== back to " + a.getClass().getName());
                stack.peek().restart().resume();
            } else if (step.startsWith("draw:")) {
                String[] kv = step.substring(5).split("=", 2);
                View v = find(a, kv[0]);
                if (v != null) draw(v, kv[1].split(","));
            } else if (step.startsWith("wheel:")) {
                String[] kv = step.substring(6).split("=", 2);
                View v = find(a, kv[0]);
                if (v instanceof com.wheel.WheelView) turn((com.wheel.WheelView) v, Integer.parseInt(kv[1]));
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
            if (!stack.isEmpty()) windows(current()).forEach(LaunchApp::frame);
            Thread.sleep(10);
        }
        boolean changed = true;
        while (changed) {
            changed = false;
            while (!stack.isEmpty() && current().isFinishing()) {
                Activity done = current();
                System.out.println("== finished " + done.getClass().getName());
                surfaces(null);
                destroy(stack.pop().pause().stop());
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
            } else if (next != null && !stack.isEmpty() && !outside) {
                System.out.println("== outside the app: " + next.getAction());
                outside = true;
                away = next;
                stack.peek().pause().stop();
            }
            if (!stack.isEmpty()) surfaces(current());
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; printedToasts < shown.size(); printedToasts++) System.out.println("-- toast \"" + org.robolectric.util.ReflectionHelpers.getField(Shadow.extract(shown.get(printedToasts)), "text") + "\"");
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
        surfaces(null);
        if (!stack.isEmpty()) stack.peek().pause();
        int mode = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        if (mode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK && stack.stream().anyMatch(x -> x.get().getClass() == type)) {
            // singleTask: the running one comes to the front with the new intent, those above it end
            boolean onTop = current().getClass() == type;
            for (boolean first = true; current().getClass() != type; first = false) {
                System.out.println("== finished " + current().getClass().getName());
                intents.pop();
                (first ? stack.pop().stop() : stack.pop()).destroy();
            }
            if (!onTop) stack.peek().restart();
            stack.peek().newIntent(intent).resume();
            return;
        }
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

    /**
     * The window system creates the surface of each SurfaceView shown on the top screen (and
     * reports its size), and destroys the surfaces of those no longer shown (top null: all).
     */
    private void surfaces(Activity top) {
        List<SurfaceView> shown = new ArrayList<>();
        if (top != null) surfaceViews(top.getWindow().getDecorView(), shown);
        for (SurfaceView v : new ArrayList<>(created)) {
            if (shown.contains(v)) continue;
            created.remove(v);
            for (SurfaceHolder.Callback c : callbacks(v)) c.surfaceDestroyed(v.getHolder());
        }
        for (SurfaceView v : shown) {
            if (!created.add(v)) continue;
            for (SurfaceHolder.Callback c : callbacks(v)) c.surfaceCreated(v.getHolder());
            for (SurfaceHolder.Callback c : callbacks(v)) c.surfaceChanged(v.getHolder(), PixelFormat.RGB_565, v.getWidth(), v.getHeight());
        }
    }

    private static List<SurfaceHolder.Callback> callbacks(SurfaceView v) {
        ShadowSurfaceView shadow = Shadow.extract(v);
        return new ArrayList<>(shadow.getFakeSurfaceHolder().getCallbacks());
    }

    private static void surfaceViews(View v, List<SurfaceView> list) {
        if (v instanceof SurfaceView && v.isShown()) list.add((SurfaceView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) surfaceViews(((ViewGroup) v).getChildAt(i), list);
        }
    }

    /**
     * A frame of the window: as drawing does, each shown view computes its scroll, so a scroll
     * (a pager turning to another page) moves on and ends.
     */
    private static void frame(View v) {
        if (v.getVisibility() != View.VISIBLE) return;
        v.computeScroll();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) frame(((ViewGroup) v).getChildAt(i));
        }
    }

    /**
     * Destroys a finished activity. One that the manifest puts in a process of its own may exit
     * that process on the way (System.exit); as Android then ends only that process, the exit
     * ends only this activity and the program runs on.
     */
    private static void destroy(ActivityController<? extends Activity> c) throws Exception {
        Activity a = c.get();
        ActivityInfo info = a.getPackageManager().getActivityInfo(a.getComponentName(), 0);
        if (info.processName == null || info.processName.equals(a.getApplicationInfo().processName)) {
            c.destroy();
            return;
        }
        class ProcessExit extends SecurityException {
        }
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new ProcessExit();
            }
        });
        try {
            c.destroy();
        } catch (RuntimeException e) {
            Throwable t = e;
            while (t != null && !(t instanceof ProcessExit)) t = t.getCause();
            if (t == null) throw e;
            System.out.println("== process " + info.processName + " ended");
        } finally {
            System.setSecurityManager(null);
        }
    }

    /**
     * Puts the phone on the named Wi-Fi (connected, with this machine's address on the LAN), or
     * off Wi-Fi when the name is empty; a change mid-run is broadcast as Android does.
     */
    private static void wifi(String name, boolean broadcast) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean on = !name.isEmpty();
        WifiInfo info = ShadowWifiInfo.newInstance();
        if (on) {
            ShadowWifiInfo s = shadowOf(info);
            s.setSSID(name);
            s.setBSSID("02:00:00:00:00:01");
            s.setNetworkId(1);
            s.setSupplicantState(SupplicantState.COMPLETED);
            s.setRssi(-50);
            s.setInetAddress(lanAddress());
            List<ScanResult> scan = new ArrayList<>();
            if (wm.getScanResults() != null) scan.addAll(wm.getScanResults());
            scan.removeIf(r -> name.equals(r.SSID));
            ScanResult r = new ScanResult();
            r.SSID = name;
            r.BSSID = "02:00:00:00:00:01";
            r.capabilities = "[WPA2-PSK-CCMP][ESS]";
            r.level = -50;
            r.frequency = 2412;
            scan.add(r);
            shadowOf(wm).setScanResults(scan);
        }
        wm.setWifiEnabled(true);
        shadowOf(wm).setConnectionInfo(info);
        NetworkInfo net = ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, on ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, net);
        shadowOf(cm).setActiveNetworkInfo(on ? net : cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE));
        System.out.println("== phone " + (on ? "on Wi-Fi " + name + " at " + lanAddress().getHostAddress() : "off Wi-Fi"));
        if (broadcast) {
            app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, net));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NETWORK_INFO, net));
        }
    }

    /** This machine's first IPv4 address on a LAN, else its loopback address. */
    private static InetAddress lanAddress() throws Exception {
        for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (!n.isUp() || n.isLoopback()) continue;
            for (InetAddress address : Collections.list(n.getInetAddresses())) {
                if (address instanceof java.net.Inet4Address) return address;
            }
        }
        return InetAddress.getLoopbackAddress();
    }

    /**
     * Hands a message with the given data (KEY=VALUE,KEY=VALUE; a value may hold commas, as a JSON
     * body does) to the messaging service of the manifest, as the push service does.
     */
    private static void push(String data) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        for (String pair : data.split(",(?=\\w+=)")) {
            String[] kv = pair.split("=", 2);
            extras.putString(kv[0], kv.length > 1 ? kv[1] : "");
        }
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentServices(event, 0);
        if (found.isEmpty()) throw new IllegalStateException("no messaging service in the manifest");
        @SuppressWarnings("unchecked")
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(found.get(0).serviceInfo.name);
        ServiceController<? extends Service> service = Robolectric.buildService(type, event).create();
        ((FirebaseMessagingService) service.get()).onMessageReceived(new RemoteMessage(extras));
        service.destroy();
    }

    /**
     * The other app in front hands the app a picture of one colour, as a camera or a picker does:
     * a camera asked for no file hands back a small picture, a picker the Uri of a picture that it
     * wrote to the phone's storage.
     */
    private static Intent image(Intent asked) throws Exception {
        boolean camera = MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.getAction());
        Bitmap picture = Bitmap.createBitmap(camera ? 160 : 640, camera ? 120 : 480, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.rgb(51, 102, 204));
        if (camera) {
            System.out.println("   the camera hands back a picture 160x120");
            return new Intent().putExtra("data", picture);
        }
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "IMG_" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        System.out.println("   the picker hands back a picture 640x480: " + Uri.fromFile(file));
        return new Intent().setData(Uri.fromFile(file));
    }

    /**
     * A finger draws on a pad through the centres of the given cells (0 to 8, row by row) of a
     * three by three grid over the pad's square inside its padding, moving on in ten steps from
     * one centre to the next.
     */
    private static void draw(View pad, String[] cells) {
        float size = Math.min(pad.getWidth() - pad.getPaddingLeft() - pad.getPaddingRight(),
                pad.getHeight() - pad.getPaddingTop() - pad.getPaddingBottom()) / 3f;
        long down = SystemClock.uptimeMillis();
        long t = down;
        float x = 0;
        float y = 0;
        for (int i = 0; i < cells.length; i++) {
            int cell = Integer.parseInt(cells[i].trim());
            float toX = pad.getPaddingLeft() + size * (cell % 3 + 0.5f);
            float toY = pad.getPaddingTop() + size * (cell / 3 + 0.5f);
            for (int k = i == 0 ? 10 : 1; k <= 10; k++, t += 10) {
                float px = x + (toX - x) * k / 10;
                float py = y + (toY - y) * k / 10;
                pad.dispatchTouchEvent(MotionEvent.obtain(down, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, px, py, 0));
            }
            x = toX;
            y = toY;
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger turns a wheel to the item: each drag up moves it on one item, each drag down back one. */
    private static void turn(com.wheel.WheelView wheel, int index) {
        float x = wheel.getWidth() / 2f;
        float y = wheel.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        for (int n = wheel.getAdapter().getItemsCount(); n > 0 && wheel.getCurrentItem() != index; n--, t += 30) {
            float to = y + (index > wheel.getCurrentItem() ? -1 : 1) * wheel.getHeight() / 3f;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, to, 0));
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, to, 0));
        }
        System.out.println("   the wheel shows " + wheel.getCurrentItemValue());
    }

    /** The view with that id name on the top screen: in a shown popup, a shown dialog, or the activity. */
    private static View find(Activity a, String name) {
        int res = a.getResources().getIdentifier(name, "id", a.getPackageName());
        View v = null;
        for (View window : windows(a)) {
            if (v == null && res != 0) v = shown(window, res);
        }
        if (v == null) System.out.println("   (no view " + name + ")");
        return v;
    }

    /**
     * The view with the id in the tree; where the id stands more than once, the one really on
     * screen (not on a pager's page beside the shown one), else a shown one, else the first.
     */
    private static View shown(View v, int id) {
        View found = v.getId() == id ? v : null;
        if (onScreen(found) == 2) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = shown(((ViewGroup) v).getChildAt(i), id);
                if (onScreen(c) == 2) return c;
                if (onScreen(c) > onScreen(found)) found = c;
            }
        }
        return found;
    }

    /** 2: shown and (a part of it) inside the window; 1: shown, but off screen or not laid out; 0: not shown. */
    private static int onScreen(View v) {
        if (v == null || !v.isShown()) return v == null ? -1 : 0;
        return v.getGlobalVisibleRect(new android.graphics.Rect()) ? 2 : 1;
    }

    /** The view of the row at that position of a list (a sticky-header list too) or RecyclerView, if laid out. */
    private static View row(View list, int pos) {
        if (list instanceof se.emilsjolander.stickylistheaders.StickyListHeadersListView) {
            list = ((se.emilsjolander.stickylistheaders.StickyListHeadersListView) list).getWrappedList();
        }
        if (list instanceof android.widget.AdapterView) {
            return ((android.widget.AdapterView<?>) list).getChildAt(pos - ((android.widget.AdapterView<?>) list).getFirstVisiblePosition());
        }
        if (list instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder h =
                    ((androidx.recyclerview.widget.RecyclerView) list).findViewHolderForAdapterPosition(pos);
            return h == null ? null : h.itemView;
        }
        return null;
    }

    /**
     * Queries the manifest's provider of that class (its simple name) as another app's code does:
     * through a ContentResolver at the provider's authority, with the device number as the
     * selection argument and two columns (name, channel count), and prints the rows.
     */
    private static void query(String provider, String number) throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        for (android.content.pm.ProviderInfo p : app.getPackageManager().getPackageInfo(app.getPackageName(),
                android.content.pm.PackageManager.GET_PROVIDERS).providers) {
            if (!p.name.endsWith("." + provider)) continue;
            try (android.database.Cursor c = app.getContentResolver().query(android.net.Uri.parse("content://" + p.authority),
                    new String[]{"nickname", "channels"}, null, new String[]{number}, null)) {
                while (c.moveToNext()) System.out.println("   row: nickname=" + c.getString(0) + " channels=" + c.getInt(1));
            } catch (RuntimeException e) {
                System.out.println("   query failed: " + e);
            }
            return;
        }
        System.out.println("   (no provider " + provider + " in the manifest)");
    }

    /** The windows of the top screen, the topmost first: a shown popup, a shown dialog, the activity's. */
    private static List<View> windows(Activity a) {
        List<View> list = new ArrayList<>();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (p != null && p.isShowing() && p.getContentView() != null && ofTop(p.getContentView().getContext(), a)) {
            list.add(p.getContentView());
        }
        Dialog d = dialog(a);
        if (d != null) list.add(d.getWindow().getDecorView());
        list.add(a.getWindow().getDecorView());
        return list;
    }

    /**
     * The dialog shown last by the top screen (or by no screen): as on a phone, a dialog of a
     * screen beneath stays behind the top screen until its own screen is on top again.
     */
    private static Dialog dialog(Activity a) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && ofTop(shown.get(i).getContext(), a)) return shown.get(i);
        }
        return null;
    }

    /** Whether a window of that context belongs to the top screen or to no screen. */
    private static boolean ofTop(Context owner, Activity a) {
        while (owner instanceof ContextWrapper && !(owner instanceof Activity)) owner = ((ContextWrapper) owner).getBaseContext();
        return owner == a || !(owner instanceof Activity);
    }

    private static void dump(Activity a) {
        System.out.println("-- screen of " + a.getClass().getName());
        print(a.getWindow().getDecorView().findViewById(android.R.id.content), 1);
        Dialog d = dialog(a);
        if (d != null) {
            System.out.println("-- dialog on top");
            print(d.getWindow().getDecorView(), 1);
        }
        List<View> windows = windows(a);
        if (windows.size() > 1 && windows.get(0) != a.getWindow().getDecorView()
                && (d == null || windows.get(0) != d.getWindow().getDecorView())) {
            System.out.println("-- popup on top");
            print(windows.get(0), 1);
        }
    }

    /** The address a web view shows and, for a page of the app's assets, its text. */
    private static String page(String url) {
        String asset = "file:///android_asset/";
        if (url == null || !url.startsWith(asset)) return String.valueOf(url);
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(url.substring(asset.length()))) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return url + " \"" + text.replaceAll("(?s)<title>.*?</title>|<[^>]*>", " ").replaceAll("\\s+", " ").trim() + '"';
        } catch (java.io.IOException e) {
            return url + " (no such page: " + e.getMessage() + ")";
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
        if (v instanceof ImageView && ((ImageView) v).getDrawable() instanceof BitmapDrawable) {
            Bitmap b = ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
            if (b != null && ((ShadowBitmap) Shadow.extract(b)).getCreatedFromResId() < 0) sb.append(" (picture ").append(b.getWidth()).append('x').append(b.getHeight()).append(')');
        }
        if (v instanceof WebView) sb.append(' ').append(page(shadowOf((WebView) v).getLastLoadedUrl()));
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
        }
    }
}
