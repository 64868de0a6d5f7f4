/*
 * Runs HttpsApiImpl against CloudStubServer, started once for the class, and checks the answer
 * codes in sdkec. call sends one request, idles the main looper until Volley delivers an answer or
 * an error, and fails on an error or after 10 s. register asks for a code, registers with it, then
 * logs in, and returns the token that later device and user-info calls take. Each test registers
 * its own mail because the server keeps accounts between tests of the class.
 */
package com.dratelor.https;

import android.app.Application;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.web.VolleyUtil;
import com.dratelor.cloudstub.CloudStubServer;
import com.spinytech.macore.MaApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account cloud stand-in reached through the app's own HttpsApiImpl. Only the start-up that
 * HttpsApiImpl needs (MainApplicationLogic's preference, Volley and error-text setup) runs here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HttpsApiImplCloudTest.CloudTestApplication.class)
public class HttpsApiImplCloudTest {

    /** The app's application base with no logics registered. */
    public static class CloudTestApplication extends MaApplication {
        @Override
        public void initializeAllProcessRouter() {
        }

        @Override
        protected void initializeLogic() {
        }

        @Override
        public boolean needMultipleProcess() {
            return false;
        }
    }

    /**
     * HttpsApiImpl reads the hosts once, so the server must run before its first use.
     */
    @BeforeClass
    public static void startServer() {
        // Before HttpsApiImpl is first used: it reads the hosts once.
        CloudStubServer.start();
    }

    @Before
    public void initLikeMainApplicationLogic() {
        Application app = RuntimeEnvironment.getApplication();
        MySharedPreference.init(app);
        // Creates the Volley queue that HttpsApiImpl's requests are added to.
        VolleyUtil.initQueue(app);
        // Gives HttpsErrorUtil the context it reads error texts from, as getErrorValue does below.
        HttpsErrorUtil.getInstance().setContext(app);
    }

    private interface Call {
        /**
         * Lets a test pass any HttpsApiImpl call as a lambda that receives both listeners.
         */
        void send(Response.Listener<JSONObject> ok, Response.ErrorListener error);
    }

    /** Sends one request and runs the main looper until Volley delivers its answer. */
    private static JSONObject call(Call call) {
        AtomicReference<Object> result = new AtomicReference<>();
        // Both listeners write to the same reference, so afterwards an answer and an error are
        // told apart only by type.
        call.send(result::set, result::set);
        long end = System.currentTimeMillis() + 10000;
        // Volley delivers on the main looper, which Robolectric runs only when idled, so the loop
        // idles 10 ms at a time for up to 10 s.
        while (result.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        if (result.get() instanceof VolleyError) {
            throw new AssertionError("request failed", (VolleyError) result.get());
        }
        assertNotNull("no answer", result.get());
        // The cast holds because only the success listener stores a JSONObject.
        return (JSONObject) result.get();
    }

    private static String register(String mail, String pwd) {
        HttpsApiImpl api = HttpsApiImpl.getInstance();
        assertEquals(0, call((ok, err) -> api.sendSecCode(mail, "", "", 1, 1, 600, ok, err)).optInt("sdkec"));
        // The issued code is read back from the server and passed to register below.
        String code = CloudStubServer.lastSecCode(mail);
        assertNotNull(code);
        assertEquals(0, call((ok, err) -> api.register(mail, "", pwd, code, ok, err)).optInt("sdkec"));
        JSONObject login = call((ok, err) -> api.doLogin(mail, pwd, "client-1", false, ok, err));
        assertEquals(0, login.optInt("sdkec"));
        // The token is in the login answer's rt object; an empty one would fail every later call.
        String token = login.optJSONObject("rt").optString("token");
        assertFalse(token.isEmpty());
        return token;
    }

    @Test
    public void registerLogInAndListTheDevicesThatWereAdded() {
        HttpsApiImpl api = HttpsApiImpl.getInstance();
        String token = register("alice@example.com", "secret12");

        JSONObject empty = call((ok, err) -> api.getDeviceList(token, ok, err));
        // A newly registered account starts with an empty dev_list.
        assertEquals(0, empty.optJSONObject("rt").optJSONArray("dev_list").length());

        assertEquals(0, call((ok, err) -> api.addDevice(token, "A361", "admin", "pw", 2, "Door", ok, err)).optInt("sdkec"));
        JSONArray devices = call((ok, err) -> api.getDeviceList(token, ok, err)).optJSONObject("rt").optJSONArray("dev_list");
        assertEquals(1, devices.length());
        assertEquals("A361", devices.optJSONObject(0).optString("guid"));
        assertEquals("Door", devices.optJSONObject(0).optString("nick_name"));
        // chsum returns the channel count of 2 given to addDevice.
        assertEquals(2, devices.optJSONObject(0).optInt("chsum"));

        JSONObject info = call((ok, err) -> api.getUserInfo(token, ok, err));
        assertEquals("alice@example.com", info.optJSONObject("rt").optString("mail"));
    }

    @Test
    public void wrongPasswordAndUnknownTokenAreRefused() {
        HttpsApiImpl api = HttpsApiImpl.getInstance();
        register("bob@example.com", "secret12");
        // In order: a wrong password for a known mail, an unknown mail, an unknown token, and a
        // code requested for a mail already registered.
        assertEquals(-18, call((ok, err) -> api.doLogin("bob@example.com", "wrong", "c", false, ok, err)).optInt("sdkec"));
        assertEquals(-17, call((ok, err) -> api.doLogin("nobody@example.com", "x", "c", false, ok, err)).optInt("sdkec"));
        assertEquals(-10, call((ok, err) -> api.getDeviceList("no-such-token", ok, err)).optInt("sdkec"));
        assertEquals(-23, call((ok, err) -> api.sendSecCode("bob@example.com", "", "", 1, 1, 600, ok, err)).optInt("sdkec"));
        // HttpsErrorUtil maps the same code to its text, which needs the context set in @Before.
        assertEquals("Wrong account or password", HttpsErrorUtil.getInstance().getErrorValue(-18));
    }

    @Test
    public void registeringNeedsTheIssuedCode() {
        HttpsApiImpl api = HttpsApiImpl.getInstance();
        assertEquals(0, call((ok, err) -> api.sendSecCode("carol@example.com", "", "", 1, 1, 600, ok, err)).optInt("sdkec"));
        // A code other than the one issued gives -7, so no account is made.
        assertEquals(-7, call((ok, err) -> api.register("carol@example.com", "", "secret12", "000000x", ok, err)).optInt("sdkec"));
    }
}
