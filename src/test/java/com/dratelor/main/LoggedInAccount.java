package com.dratelor.main;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.draneto.CloudSee.customer.R;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.cloudstub.CloudStubServer;
import com.dratelor.https.HttpsApiImpl;
import com.dratelor.login.JVLoginActivity;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: an account in the cloud stand-in holding some devices, logged in through the app's
 * own login screen, which then opens the home screen.
 */
public final class LoggedInAccount {

    private LoggedInAccount() {
    }

    public interface Call {
        void send(Response.Listener<JSONObject> ok, Response.ErrorListener error);
    }

    /**
     * Runs the main looper (and lets background threads work) until the condition holds. The
     * condition is asked once per round, so it may consume what it looks at (nextStarted).
     */
    public static void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        boolean held = done.getAsBoolean();
        while (!held && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            held = done.getAsBoolean();
        }
        assertTrue(what, held);
    }

    /** Sends one request of HttpsApiImpl and waits for its answer. */
    public static JSONObject call(Call call) {
        AtomicReference<Object> result = new AtomicReference<>();
        call.send(result::set, result::set);
        idleUntil("no answer from the cloud", () -> result.get() != null);
        if (result.get() instanceof VolleyError) {
            throw new AssertionError("request failed", (VolleyError) result.get());
        }
        return (JSONObject) result.get();
    }

    /**
     * Registers mail/pwd in the cloud stand-in and adds the devices, each as {guid, name,
     * channel count}. Returns the token of that account.
     */
    public static String accountWithDevices(String mail, String pwd, Object[]... devices) {
        freshEventBus();
        CloudStubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.RECORD_AUDIO);
        HttpsApiImpl api = HttpsApiImpl.getInstance();
        assertEquals(0, call((ok, err) -> api.sendSecCode(mail, "", "", 1, 1, 600, ok, err)).optInt("sdkec"));
        String code = CloudStubServer.lastSecCode(mail);
        assertEquals(0, call((ok, err) -> api.register(mail, "", pwd, code, ok, err)).optInt("sdkec"));
        JSONObject login = call((ok, err) -> api.doLogin(mail, pwd, "client-1", false, ok, err));
        String token = login.optJSONObject("rt").optString("token");
        for (Object[] d : devices) {
            assertEquals(0, call((ok, err) -> api.addDevice(token, (String) d[0], "admin", "pw",
                    (Integer) d[2], (String) d[1], ok, err)).optInt("sdkec"));
        }
        return token;
    }

    /**
     * ButterKnife's click debounce is a static flag that a main-looper post turns back on; a test
     * that ends before that post runs leaves every bound click of the next test ignored.
     */
    public static void allowBoundClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Screens of earlier tests stay subscribed to the static EventBus; each test starts a new one. */
    public static void freshEventBus() {
        try {
            java.lang.reflect.Field instance = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in on the login screen and starts the home screen it opens. */
    public static JVMainActivity logIn(String mail, String pwd) {
        return logInHome(mail, pwd).get();
    }

    /** As logIn, giving the home screen's controller (to pause and resume it). */
    public static ActivityController<JVMainActivity> logInHome(String mail, String pwd) {
        allowBoundClicks();
        MySharedPreference.putString("area_country", "{\"nameEN\":\"Germany\"}");
        JVLoginActivity login = Robolectric.buildActivity(JVLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_user)).setText(mail);
        ((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
        login.findViewById(R.id.btn_login).performClick();
        AtomicReference<Intent> next = new AtomicReference<>();
        idleUntil("login opens the home screen", () -> {
            Intent i = shadowOf(login).peekNextStartedActivity();
            if (i != null && JVMainActivity.class.getName().equals(i.getComponent().getClassName())) {
                next.set(i);
                return true;
            }
            return false;
        });
        assertNotNull(MySharedPreference.getString("user_token"));
        return Robolectric.buildActivity(JVMainActivity.class, next.get()).setup();
    }

    /** The class name of the next activity the given one started, or null. */
    public static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }
}
