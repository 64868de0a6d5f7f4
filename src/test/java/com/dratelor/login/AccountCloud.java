package com.dratelor.login;

import android.os.Looper;

import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.cloudstub.CloudStubServer;
import com.dratelor.commons.AccountUtils;
import com.dratelor.https.HttpsApiImpl;

import org.json.JSONObject;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static com.dratelor.main.LoggedInAccount.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test help for the account screens: the cloud stand-in, accounts made in it, waiting for answers. */
public final class AccountCloud {

    private AccountCloud() {
    }

    /** Starts the cloud stand-in; it must run before HttpsApiImpl is first used. */
    public static void start() {
        CloudStubServer.start();
    }

    /** Runs the main looper until the condition holds (Volley answers arrive there), at most 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /** Registers a mail account in the cloud stand-in with the code it issues. */
    public static void register(String mail, String pwd) {
        HttpsApiImpl api = HttpsApiImpl.getInstance();
        assertEquals(0, call((ok, err) -> api.sendSecCode(mail, "", "", 1, 1, 600, ok, err)).optInt("sdkec"));
        String code = CloudStubServer.lastSecCode(mail);
        assertNotNull(code);
        assertEquals(0, call((ok, err) -> api.register(mail, "", pwd, code, ok, err)).optInt("sdkec"));
    }

    /** The answer code of a log-in with these credentials (0: accepted). */
    public static int logInCode(String mail, String pwd) {
        HttpsApiImpl api = HttpsApiImpl.getInstance();
        return call((ok, err) -> api.doLogin(mail, pwd, "", false, ok, err)).optInt("sdkec");
    }

    /**
     * Registers and logs in the way JVLoginActivity leaves the app: the token and the account
     * info in MySharedPreference, AccountUtils filled from them, the user as the last user.
     */
    public static String registerAndLogIn(String mail, String pwd) {
        register(mail, pwd);
        HttpsApiImpl api = HttpsApiImpl.getInstance();
        JSONObject login = call((ok, err) -> api.doLogin(mail, pwd, "", false, ok, err));
        assertEquals(0, login.optInt("sdkec"));
        String token = login.optJSONObject("rt").optString("token");
        MySharedPreference.putString("user_token", token);
        JSONObject info = call((ok, err) -> api.getUserInfo(token, ok, err));
        assertEquals(0, info.optInt("sdkec"));
        MySharedPreference.putString("all_account", info.optJSONObject("rt").toString());
        MySharedPreference.putString("UserName", mail);
        AccountUtils.getInstance().init();
        com.dratelor.bean.User user = new com.dratelor.bean.User();
        user.setUserName(mail);
        user.setUserPwd(pwd);
        user.setUserEmail(mail);
        user.setUserType(1);
        user.setLastLogin(1);
        com.dratelor.commons.UserUtil.addUser(user);
        return token;
    }

    /** Adds a device to the account of this token in the cloud stand-in. */
    public static void addDevice(String token, String guid, String nickName) {
        HttpsApiImpl api = HttpsApiImpl.getInstance();
        assertEquals(0, call((ok, err) -> api.addDevice(token, guid, "admin", "pw", 1, nickName, ok, err)).optInt("sdkec"));
    }

    /** Binds a WeChat openId to the account of this token in the cloud stand-in. */
    public static void bindWechat(String token, String openId) {
        HttpsApiImpl api = HttpsApiImpl.getInstance();
        assertEquals(0, call((ok, err) -> api.bindWX(token, openId, ok, err)).optInt("sdkec"));
    }

    /** The code the cloud stand-in last sent to this phone or mail. */
    public static String lastCode(String target) {
        return CloudStubServer.lastSecCode(target);
    }
}
