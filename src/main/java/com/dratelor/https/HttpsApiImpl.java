/*
 * Wraps the account, device, channel, sharing, alarm, update and push-token web calls of a cloud
 * API in one singleton whose request methods each build a HashMap and hand it, with the caller's
 * success and error listeners, to VolleyUtil.postJsonObject. Nothing is returned, and results
 * reach the caller only through those listeners. Most methods place their fields in a body map
 * stored under "parm", next to a millisecond "mid" stamp, and many also add a "meth" name. The
 * low-power and push-token calls instead post flat maps to two other base URLs. Product, platform
 * and language are cached in fields when the singleton is built and are read on every call, so
 * updateCurrentLan has to run after the app language changes.
 */
package com.dratelor.https;

import android.os.Build;
import android.util.Log;

import com.android.volley.Response;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.base.web.VolleyUtil;
import com.dratelor.bean.Channel;
import com.dratelor.bean.Device;
import com.dratelor.commons.CommonUtil;
import com.dratelor.commons.ConfigUtil;
import com.dratelor.commons.NetWorkUtil;
import com.dratelor.person.consts.OEMConsts;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * API2.0 接口类
 *
 */

public class HttpsApiImpl {
    /**
     * Base URL for every account, device, channel, sharing, alarm, extension and safe call. It is
     * read from the system property cloud.account.url and falls back to the built-in default when
     * that property is unset. Because it is static final, the value is fixed when the class
     * initializes, so setting the property later changes nothing.
     */
    private final static String BASE_ACCOUNT_ALPHA = System.getProperty("cloud.account.url", "https://acct-us.vendor-cloud.example:16798/acctapi/v2");
    /**
     * Base URL for getLowPowerDeviceList and lowPowerWakeUp only. It can be overridden through the
     * cloud.smart.url property, but only if the property is set before the class initializes.
     */
    private final static String SMART_HOME_URL_US = System.getProperty("cloud.smart.url", "https://smart.vendor-cloud.example:7001/v1/lpd");
    /**
     * Base URL for uploadToken and delToken only. It can be overridden through the cloud.token.url
     * property, which is read once at class initialization like the other two bases.
     */
    private final static String TOKEN_URL_US = System.getProperty("cloud.token.url", "http://token-us.vendor-cloud.example:8091/v1/mds");
    /**
     * 当前的语言
     */
    private int mCurrentLan;
    /**
     * 产品名
     */
    private String mProduct;
    /**
     * 平台类型
     */
    private int mPlatForm;

    private int mPushSys;


    /**
     * Returns the one shared instance. Every caller shares its cached product, platform and
     * language fields, so a language update made through updateCurrentLan affects all later
     * requests from any caller.
     */
    public static HttpsApiImpl getInstance() {
        return SingletonLoader.INSTANCE;
    }

    private HttpsApiImpl getWebApiPresenter() {
        return new HttpsApiImpl();
    }

    /**
     * Holder class: INSTANCE is built when this nested class is first initialized, which happens
     * on the first getInstance call. The JVM's class-initialization locking makes the constructor
     * run once, even when several threads make that first call at the same time.
     */
    private static class SingletonLoader {
        private static final HttpsApiImpl INSTANCE = new HttpsApiImpl();
    }

    /**
     * 构造器，初始化成员的值
     */
    private HttpsApiImpl() {
        // The fields must be filled here because the request methods read them directly and never
        // check whether they were set.
        setDefaultValue();
    }

    /**
     * 设置默认值
     */
    private void setDefaultValue() {

        // The product name is sent as prd, proid or appt depending on the endpoint. It is taken
        // from OEMConsts once and never reassigned afterwards.
        mProduct = OEMConsts.OEM_NAME;
        // The platform code is sent as plt in register and the login calls, and as clit in
        // getAppUpdateInfo and getSplashAd. reportVersion sends its own literal clientType 1, so
        // changing this field does not change that value.
        mPlatForm = 1;
        mPushSys = 1;
        // Reads the language during construction so the very first request already carries one.
        // Later changes need another call to updateCurrentLan.
        updateCurrentLan();
    }

    public void updateCurrentLan() {
        // Shifts the configured language down by one before caching it, so a getLanguage value of
        // 1 is sent as 0 and 3 as 2. Only requests built after this line see the new value. Maps
        // that were already built keep the boxed value they captured.
        mCurrentLan = ConfigUtil.getLanguage() - 1;
    }

    /**
     * 用户注册
     *
     * @param email   邮箱
     * @param phone   手机号
     * @param pwd     密码
     * @param scode   验证码
     * @param success 成功回调
     * @param error   失败回调
     */
    public void register(String email, String phone, String pwd, String scode, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Builds the two-level shape used by most calls here: an outer map with meth, mid and
        // parm, where parm holds the body map. register sends prd and plt but, unlike the login
        // calls, sends no lang.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.register");
        // mid is the current time in milliseconds, so two requests started in the same millisecond
        // carry the same value.
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("mail", email);
        body.put("phone", phone);
        body.put("pwd", pwd);
        body.put("scode", scode);
        body.put("prd", mProduct);
        body.put("plt", mPlatForm);
        // loc is always sent as an empty string and never comes from caller input.
        body.put("loc", "");

        params.put("parm", body);

        String url = BASE_ACCOUNT_ALPHA + "/User/Register";

        // The outcome reaches the caller only through success or error. This method returns
        // nothing, and every other request method ends the same way.
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 登录
     *
     * @param aid          用户名
     * @param pwd          密码
     * @param clientGUID   clientGUID
     * @param pushNotIdNum 未使用
     * @param success      成功回调
     * @param error        失败回调
     */
    public void doLogin(String aid, String pwd, String clientGUID, boolean pushNotIdNum, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // The login body mixes caller values (aid, pwd, cguid) with the cached lang, prd and plt.
        // The language sent is therefore whatever the last updateCurrentLan call stored.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.doLogin");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("aid", aid);
        body.put("pwd", pwd);
        body.put("lang", mCurrentLan);
        body.put("prd", mProduct);
        body.put("plt", mPlatForm);
        body.put("cguid", clientGUID);

        String url = BASE_ACCOUNT_ALPHA + "/User/Login";

        // Logs the product and the resolved URL under the tag YBLLLDATA, which shows which base
        // the cloud.account.url property produced.
        Log.i("YBLLLDATA", "   mProduct   " + mProduct + "    url  " + url);

        params.put("parm", body);

        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 用qq登录（一键登录）
     *
     * @param accessToken access token
     * @param openId      open Id
     * @param clientGUID  clientGUID
     */
    public void loginByQQ(String accessToken, String openId, String clientGUID, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Same body shape as doLogin, except the credentials are the third-party access_token and
        // open_id instead of aid and pwd. lang, prd, plt and cguid are filled exactly as in
        // doLogin.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.loginByQQ");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("access_token", accessToken);
        body.put("open_id", openId);
        body.put("lang", mCurrentLan);
        body.put("prd", mProduct);
        body.put("plt", mPlatForm);
        body.put("cguid", clientGUID);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/LoginByQQ";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 绑定qq登录
     *
     * @param token   账号token
     * @param openId  qq登录获得的open Id
     * @param success 成功回调
     * @param error   失败回调
     */
    public void bindQQ(String token, String openId, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Links the third-party open_id to the account identified by token. Only these two fields
        // are sent, with no product or language.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.bindQQ");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("open_id", openId);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/BindQQLogin";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 解除qq绑定登录
     *
     * @param token   账号token
     * @param success 成功回调
     * @param error   失败回调
     */
    public void unbindQQ(String token, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Only the account token is sent. Which binding is removed follows from the meth name and
        // the UnbindQQLogin path, since no body field names it.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.unbindQQ");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/UnbindQQLogin";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 用微信登录（一键登录）
     *
     * @param accessToken access token
     * @param openId      open Id
     * @param clientGUID  clientGUID
     */
    public void loginByWX(String accessToken, String openId, String clientGUID, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Mirrors loginByQQ field for field. Only the meth value and the LoginByWX path tell the
        // two requests apart.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.loginByWX");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("access_token", accessToken);
        body.put("open_id", openId);
        body.put("lang", mCurrentLan);
        body.put("prd", mProduct);
        body.put("plt", mPlatForm);
        body.put("cguid", clientGUID);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/LoginByWX";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 绑定微信登录
     *
     * @param token   账号token
     * @param openId  wx openId
     * @param success 成功回调
     * @param error   失败回调
     */
    public void bindWX(String token, String openId, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Mirrors bindQQ, using meth User.bindWX and the BindWXLogin path.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.bindWX");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("open_id", openId);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/BindWXLogin";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 解除微信登录绑定
     *
     * @param token   账号token
     * @param success 成功回调
     * @param error   失败回调
     */
    public void unbindWX(String token, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Mirrors unbindQQ: only the account token is sent, with meth User.unbindWX.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.unbindWX");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/UnbindWXLogin";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 检测QQ，微信等第三方平台是否已经绑定
     *
     * @param aid               用户名
     * @param pwd               密码
     * @param thirdpartyLogin   第三方平台
     * @param success 成功回调
     * @param error   失败回调
     */
    public void checkPlatformBind(String aid, String pwd, String thirdpartyLogin, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Sends the account name and password exactly as passed, together with thirdparty_login, a
        // free string naming the platform to check. No session token is needed.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.checkPlatformBind");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("aid", aid);
        body.put("pwd", pwd);
        body.put("thirdparty_login", thirdpartyLogin);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/CheckHasBoundThirdpartyLogin";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 获取个人属性
     *
     * @param token   用户登录返回的token
     * @param success 成功回调
     * @param error   失败回调
     */
    public void getUserInfo(String token, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // The meth name is User.getProperty while the path is GetPres. The token alone identifies
        // whose properties are returned.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.getProperty");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/GetPres";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 设置个人属性
     *
     * @param token    用户登录返回的token
     * @param nickName 用户昵称
     * @param success  成功回调
     * @param error    失败回调
     */
    public void setUserInfo(String token, String nickName, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Only the nickname is sent, under the key nkname. A null nickName is still put into the
        // map, and how it is serialized is left to VolleyUtil.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.setProperty");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("nkname", nickName);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/SetPres";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 修改密码
     *
     * @param token    用户登录返回的token
     * @param oldPwd   老密码
     * @param newPwd   新密码
     * @param success  成功回调
     * @param error    失败回调
     */
    public void modifyPassword(String token, String oldPwd, String newPwd, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Both passwords travel in the same body as old_pwd and new_pwd, next to the session
        // token.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.modifyPassword");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("old_pwd", oldPwd);
        body.put("new_pwd", newPwd);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/ModifyPwd";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 重置密码
     *
     * @param aid      用户名
     * @param pwd      新密码
     * @param scode    验证码
     * @param success  成功回调
     * @param error    失败回调
     */
    public void resetPassword(String aid, String pwd, String scode, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Unlike modifyPassword, this call needs no session token: the account aid plus a
        // verification code scode accompany the new pwd.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.resetPassword");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("aid", aid);
        body.put("pwd", pwd);
        body.put("scode", scode);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/ResetPwd";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 判断用户名是否存在
     *
     * @param aid      用户名
     * @param success  成功回调
     * @param error    失败回调
     */
    public <T> void isAccountExist(String aid, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Logs the queried account under the tag LOOOG_ACCOUNT before the request is built.
        MyLog.fmt("LOOOG_ACCOUNT", "isAccountExist account=%s", aid);
        // Only aid is sent. The answer arrives in the JSON given to success.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.isAccountExist");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("aid", aid);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/Exist";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 获取验证码
     *
     * @param aid          用户名
     * @param token        用户登录返回的token
     * @param dst          接收验证码的目标
     * @param usgType      用途
     * @param route        发送方式
     * @param timeToLive   有效期
     * @param success      成功回调
     * @param error        失败回调
     */
    public void sendSecCode(String aid, String token, String dst, int usgType, int route, int timeToLive, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Carries every delivery setting the caller chooses (target dst, purpose usg, route and
        // lifetime ttl) and adds the cached lang and prd. Both aid and token are put into the
        // body.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.sendSecCode");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("aid", aid);
        body.put("token", token);
        body.put("dst", dst);
        body.put("usg", usgType);
        body.put("route", route);
        body.put("ttl", timeToLive);
        body.put("lang", mCurrentLan);
        body.put("prd", mProduct);
        // Logs only the product name, under the same tag as doLogin.
        Log.i("YBLLLDATA", "   mProduct   " + mProduct);
        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/SendSecCode";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 验证密码
     *
     * @param token    用户登录返回的token
     * @param pwd      密码
     * @param success  成功回调
     * @param error    失败回调
     */
    public void verifyPassword(String token, String pwd, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Only the session token and the password to check are sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.verifyPassword");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("pwd", pwd);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/VerifyPwd";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 绑定手机
     *
     * @param token    用户登录返回的token
     * @param phone    手机号
     * @param scode    验证码
     * @param success  成功回调
     * @param error    失败回调
     */
    public void bindPhone(String token, String phone, String scode, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Sends token, phone and scode. updatePhone sends the same three fields and differs only
        // in meth and path.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.bindPhone");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("phone", phone);
        body.put("scode", scode);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/BindPhone";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 修改手机
     *
     * @param token    用户登录返回的token
     * @param phone    手机号
     * @param scode    验证码
     * @param success  成功回调
     * @param error    失败回调
     */
    public void updatePhone(String token, String phone, String scode, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Same three fields as bindPhone, posted to UpdatePhone with meth User.updatePhone.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.updatePhone");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("phone", phone);
        body.put("scode", scode);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/UpdatePhone";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 绑定邮箱
     *
     * @param token    用户登录返回的token
     * @param mail     邮箱
     * @param scode    验证码
     * @param success  成功回调
     * @param error    失败回调
     */
    public void bindMail(String token, String mail, String scode, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Mail counterpart of bindPhone: token, mail and scode.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.bindMail");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("mail", mail);
        body.put("scode", scode);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/BindMail";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 修改邮箱
     *
     * @param token    用户登录返回的token
     * @param mail     邮箱
     * @param scode    验证码
     * @param success  成功回调
     * @param error    失败回调
     */
    public void updateMail(String token, String mail, String scode, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Mail counterpart of updatePhone, with the same three keys as bindMail.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.updateMail");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("mail", mail);
        body.put("scode", scode);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/UpdateMail";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 注销
     *
     * @param token    用户登录返回的token
     * @param success  成功回调
     * @param error    失败回调
     */
    public void logout(String token, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Only the token is sent. Removing the push token is a separate call, delToken, which this
        // method does not make.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.logout");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/Logout";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 注销帐号
     *
     * @param aid      用户名
     * @param scode    验证码
     * @param success  成功回调
     * @param error    失败回调
     */
    public void cancelAccount(String aid, String scode, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Identifies the account by aid plus a verification code instead of a session token, and
        // posts to User/Del.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.cancelAccount");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("aid", aid);
        body.put("scode", scode);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/User/Del";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 添加设备
     *
     * @param token    用户登录返回的token
     * @param guid     设备id号
     * @param user     设备用户名
     * @param pwd      设备密码
     * @param chsum    chsum
     * @param nickName 昵称
     * @param success  成功回调
     * @param error    失败回调
     */
    public void addDevice(String token, String guid, String user, String pwd, int chsum, String nickName, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // chsum goes out as an int next to the device credentials, and nick_name is the only
        // display field.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "Device.addDevice");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("guid", guid);
        body.put("user", user);
        body.put("pwd", pwd);
        body.put("chsum", chsum);
        body.put("nick_name", nickName);


        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/UDev/AddDev";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 批量添加设备
     *
     * @param token    用户登录返回的token
     * @param devices  设备数组
     * @param success  成功回调
     * @param error    失败回调
     */
    public void addDevices(String token, Device[] devices, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Batch form of addDevice. Each Device becomes one JSONObject with the same five keys as
        // addDevice's body, stored at the same index in devs, so a three-element array yields
        // three devs entries in the same order.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "Device.addDevices");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        // If the array is null, the devs key is left out entirely. An empty array sends an empty
        // devs array.
        if (devices != null) {
            JSONObject[] objects = new JSONObject[devices.length];
            for (int i = 0; i < devices.length; i++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("guid", devices[i].getGuid());
                    object.put("user", devices[i].getUser());
                    object.put("pwd", devices[i].getPwd());
                    object.put("chsum", devices[i].getChsum());
                    object.put("nick_name", devices[i].getNick_name());

                    objects[i] = object;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            body.put("devs", objects);
        }

        params.put("parm", body);

        String url = BASE_ACCOUNT_ALPHA + "/UDev/AddDevs";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 删除设备
     *
     * @param token    用户登录返回的token
     * @param guid     设备id号
     * @param success  成功回调
     * @param error    失败回调
     */
    public void deleteDevice(String token, String guid, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Removes one device identified by guid. The batch form is deleteDevices.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("guid", guid);

        params.put("parm", body);

        String url = BASE_ACCOUNT_ALPHA + "/UDev/DelDev";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 批量删除设备
     *
     * @param token    用户登录返回的token
     * @param guids    设备id号数组
     * @param success  成功回调
     * @param error    失败回调
     */
    public void deleteDevices(String token, String[] guids, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // The guids array is put into the body as is, not wrapped into JSONObjects as addDevices
        // does. Its serialization is left to VolleyUtil.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("guids", guids);

        params.put("parm", body);

        String url = BASE_ACCOUNT_ALPHA + "/UDev/DelDevs";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 获取设备信息
     *
     * @param token    用户登录返回的token
     * @param guid     设备id号
     * @param success  成功回调
     * @param error    失败回调
     */
    public void getDeviceInfo(String token, String guid, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Same token-plus-guid body as deleteDevice. Only the GetDev path differs.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("guid", guid);

        params.put("parm", body);

        String url = BASE_ACCOUNT_ALPHA + "/UDev/GetDev";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 修改设备信息
     *
     * @param token    用户登录返回的token
     * @param guid     设备id号
     * @param user     设备用户名
     * @param pwd      设备密码
     * @param nickName 昵称
     * @param linkMode 连接模式
     * @param tcpMode  TCP模式
     * @param ip       设备IP
     * @param port     设备端口
     * @param success  成功回调
     * @param error    失败回调
     */
    public void modifyDeviceInfo(String token, String guid, String user, String pwd, String nickName, int linkMode, int tcpMode, String ip, int port, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Sends the whole connection description in one body: credentials, nick_name, link_mode,
        // tcp_mode, ip and port. No field can be omitted, so a caller changing only the nickname
        // still has to supply the others.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "Device.addDevice");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("guid", guid);
        body.put("user", user);
        body.put("pwd", pwd);
        body.put("nick_name", nickName);
        body.put("link_mode", linkMode);
        body.put("tcp_mode", tcpMode);
        body.put("ip", ip);
        body.put("port", port);

        params.put("parm", body);

        String url = BASE_ACCOUNT_ALPHA + "/UDev/ModifyDev";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 获取设备列表
     *
     * @param token    用户登录返回的token
     * @param success  成功回调
     * @param error    失败回调
     */
    public void getDeviceList(String token, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Only the session token is sent. The list comes back through success.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);

        params.put("parm", body);

        String url = BASE_ACCOUNT_ALPHA + "/UDev/GetDevList";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 获取低功耗列表
     *
     * @param deviceIds   设备ID数组
     * @param success  成功回调
     * @param error    失败回调
     */
    public void getLowPowerDeviceList(String[] deviceIds, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Posts to the low-power base without the mid/parm wrapper. The top-level map holds only
        // getDeviceDtos, a list of one-key objects, so the ids {"a","b"} become
        // [{deviceId:"a"},{deviceId:"b"}].
        HashMap<String, Object> params = new HashMap<>();
        // A null id array sends an empty map, with no getDeviceDtos key at all.
        if (deviceIds != null) {
            JSONObject[] objects = new JSONObject[deviceIds.length];
            for (int i = 0; i < deviceIds.length; i++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("deviceId", deviceIds[i]);
                    objects[i] = object;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            params.put("getDeviceDtos", objects);
        }
        String url = SMART_HOME_URL_US + "/get_batch_device_info";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 低功耗唤醒设备
     *
     * @param deviceId   设备ID
     * @param success  成功回调
     * @param error    失败回调
     */
    public void lowPowerWakeUp(String deviceId, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Flat body holding only deviceId, posted to set_power_on on the low-power base. No
        // account token is sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceId", deviceId);

        String url = SMART_HOME_URL_US + "/set_power_on";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 批量添加通道
     *
     * @param token    用户登录返回的token
     * @param guid     设备id号
     * @param channels 通道数组
     * @param success  成功回调
     * @param error    失败回调
     */
    public void addChannels(String token, String guid, Channel[] channels, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Each Channel becomes {chno, chname} in chns at the same index. A null channels array
        // leaves chns out, while token and guid are still sent.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("guid", guid);

        if (channels != null) {
            JSONObject[] objects = new JSONObject[channels.length];
            for (int i = 0; i < channels.length; i++) {
                JSONObject object = new JSONObject();
                try {
                    object.put("chno", channels[i].getChno());
                    object.put("chname", channels[i].getChname());
                    objects[i] = object;
                } catch (JSONException e) {
                    // A failed put prints the trace and leaves that chns slot null.
                    e.printStackTrace();
                }
            }
            body.put("chns", objects);
        }

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/UDev/AddChnMulti";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 批量删除通道
     *
     * @param token    用户登录返回的token
     * @param guid     设备id号
     * @param chnos    通道ID数组
     * @param success  成功回调
     * @param error    失败回调
     */
    public void deleteChannels(String token, String guid, int[] chnos, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // chnos is an int array put in as is, unlike addChannels, which wraps each entry in its
        // own object.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("guid", guid);
        body.put("chnos", chnos);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/UDev/DelChns";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 修改通道
     *
     * @param token    用户登录返回的token
     * @param guid     设备ID
     * @param chno     通道ID
     * @param chname   通道名字
     * @param success  成功回调
     * @param error    失败回调
     */
    public void modifyChannel(String token, String guid, int chno, String chname, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // The pair guid and chno selects one channel, and chname carries its new name.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("guid", guid);
        body.put("chno", chno);
        body.put("chname", chname);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/UDev/ModifyChn";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 获取所有通道信息
     *
     * @param token    用户登录返回的token
     * @param guid     设备ID
     * @param success  成功回调
     * @param error    失败回调
     */
    public void getChannels(String token, String guid, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Same token-plus-guid body as getDeviceInfo, posted to GetChns.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("guid", guid);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/UDev/GetChns";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 获取告警标记
     *
     * @param token    用户登录返回的token
     * @param success  成功回调
     * @param error    失败回调
     */
    public void getAlarmFlag(String token, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Sends only the token. setAlarmFlag writes the same flag under the key alarm_flag.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/UDev/GetAlarmFlag";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 设置告警标记
     *
     * @param token     用户登录返回的token
     * @param alarmFlag 告警标记
     * @param success   成功回调
     * @param error     失败回调
     */
    public void setAlarmFlag(String token, int alarmFlag, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // alarmFlag is passed through unchanged as an int.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("alarm_flag", alarmFlag);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/UDev/SetAlarmFlag";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 添加分享的设备
     *
     * @param token        用户登录返回的token
     * @param sharingToken 分享码
     * @param success      成功回调
     * @param error        失败回调
     */
    public void addDeviceByShare(String token, String sharingToken, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // The receiver's session token goes with sharing_token, the share code given to the
        // receiver.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("sharing_token", sharingToken);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/UDev/SharingAccept";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 接收者删除分享设备
     *
     * @param token        用户登录返回的token
     * @param deviceId     设备ID
     * @param shareIdArray 分享ID数组
     * @param success      成功回调
     * @param error        失败回调
     */
    public void deleteDeviceByShare(String token, String deviceId, int[] shareIdArray, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Receiver side: sends the share ids in sharing_id_list for one device_id.
        // deleteDeviceShare is the creator-side counterpart that removes receivers.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("device_id", deviceId);
        body.put("sharing_id_list", shareIdArray);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/UDev/SharingReceiverDeleteDevices";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 创建分享信息
     *
     * @param token    用户登录返回的token
     * @param deviceId 设备ID
     * @param success  成功回调
     * @param error    失败回调
     */
    public void createDeviceShare(String token, String deviceId, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Only token and device_id are sent. The share details come back through success.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("device_id", deviceId);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/UDev/SharingCreate";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 给定分享设备，获取其接收者列表
     *
     * @param token    用户登录返回的token
     * @param deviceId 设备ID
     * @param success  成功回调
     * @param error    失败回调
     */
    public void getDeviceShareList(String token, String deviceId, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Uses the device_id key, like the other sharing calls, instead of the guid key used by
        // the device calls.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("device_id", deviceId);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/UDev/SharingCreaterQueryReceivers";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 创建者删除接收者列表
     *
     * @param token          用户登录返回的token
     * @param deviceId       设备ID
     * @param receiverIdList 接收者ID列表
     * @param success        成功回调
     * @param error          失败回调
     */
    public void deleteDeviceShare(String token, String deviceId, int[] receiverIdList, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // receiverIdList goes out as an int array under the key sharing_receivers.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("device_id", deviceId);
        body.put("sharing_receivers", receiverIdList);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/UDev/SharingCreaterDeleteReceivers";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 创建者更新接收者权限
     *
     * @param token                  用户登录返回的token
     * @param deviceId               设备ID
     * @param shareReceiverUserId    接收者的user id
     * @param permissionLive         直播权限
     * @param permissionRecord       录像权限
     * @param permissionConfig       配置参数权限
     * @param permissionAlarmPush    告警推送权限
     * @param permissionStreamSwitch 码率切换权限
     * @param permissionOther        其他权限
     * @param success                成功回调
     * @param error                  失败回调
     */
    public void updateDeviceShare(String token, String deviceId, int shareReceiverUserId, int permissionLive, int permissionRecord, int permissionConfig, int permissionAlarmPush, int permissionStreamSwitch, String permissionOther, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Every permission is sent on each update: five ints plus the string permission_other.
        // Changing one permission therefore requires passing the current values of all the others.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("device_id", deviceId);
        body.put("receiver_user_id", shareReceiverUserId);
        body.put("permission_live", permissionLive);
        body.put("permission_record", permissionRecord);
        body.put("permission_config", permissionConfig);
        body.put("permission_alarm_push", permissionAlarmPush);
        body.put("permission_stream_switch", permissionStreamSwitch);
        body.put("permission_other", permissionOther);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/UDev/SharingCreaterUpdateReceiverPermission";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 批量查询设备在线状态
     *
     * @param deviceIdList 设备ID列表
     * @param success      成功回调
     * @param error        失败回调
     */
    public void getDeviceOnlineState(String[] deviceIdList, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Takes the session token from MySharedPreference under the key user_token instead of from
        // an argument, so a token must already be stored there. The id list goes out as dlist.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("dlist", deviceIdList);
        body.put("token", MySharedPreference.getString("user_token"));

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/safe/batchGetDeviceOLs";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 获取设备升级信息
     *
     * @param firmwareVersion 当前的固件版本
     * @param deviceType      设备类型
     * @param subType         子类型
     * @param success         成功回调
     * @param error           失败回调
     */
    public void getDeviceUpdateInfo(String firmwareVersion, int deviceType, int subType, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Needs no token: the firmware version goes as dsv, the type as dtype and the subtype as
        // dstype.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("dsv", firmwareVersion);
        body.put("dtype", deviceType);
        body.put("dstype", subType);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/Exts/GetDevUpdateInfo";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 获取app升级接口
     *
     * @param currentPhoneAppVersion 当前手机应用的版本号
     * @param success                成功回调
     * @param error                  失败回调
     */
    public void getAppUpdateInfo(int currentPhoneAppVersion, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Identifies the app by the cached platform (clit), product (proid) and language (langt),
        // plus the caller's version crtver. For example, with a getLanguage value of 2, langt is
        // 1.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("crtver", currentPhoneAppVersion);
        body.put("clit", mPlatForm);
        body.put("proid", mProduct);
        body.put("langt", mCurrentLan);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/Exts/GetAppUpdateInfo";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 获取开屏广告
     *
     * @param currentVersion 当前版本号
     * @param success        成功回调
     * @param error          失败回调
     */
    public void getSplashAd(int currentVersion, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Same identity fields as getAppUpdateInfo, plus psize, which is always 0 here.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("crtver", currentVersion);
        body.put("clit", mPlatForm);
        body.put("proid", mProduct);
        body.put("langt", mCurrentLan);
        body.put("psize", 0);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/Exts/GetPortalAd";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 获取固定网页地址
     *
     * @param linkName link_name 链接名
     * @param success  成功回调
     * @param error    失败回调
     */
    public void getWebLinks(String[] linkName, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // lkname carries the array of link names as given, and proid and langt come from the
        // cached fields.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("lkname", linkName);
        body.put("proid", mProduct);
        body.put("langt", mCurrentLan);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/Exts/GetWebLinks";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 提交意见反馈
     *
     * @param content  反馈内容
     * @param contact  联系方式,用于联系反馈人
     * @param username 用户的用户名
     * @param time     日志时间
     * @param success  成功回调
     * @param error    失败回调
     */
    public void feedback(String content, String contact, String username, String time, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Fills most fields itself from device state: the stored country under SINA_COUNTRY, the
        // current network type, the OS release, the literal "android", the app version name and
        // the product. Only time, msg, contact and user come from the caller.
        HashMap<String, Object> params = new HashMap<>();
        params.put("meth", "User.register");
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("location", MySharedPreference.getString("SINA_COUNTRY"));
        body.put("nett", NetWorkUtil.getCurrentNetworkType());
        // Joins brand and model with a comma and a space, so brand "BrandA" and model "M1" are
        // sent as "BrandA, M1".
        body.put("phone", Build.BRAND + ", " + Build.MODEL);
        body.put("osv", Build.VERSION.RELEASE);
        body.put("os", "android");
        body.put("appv", CommonUtil.getVersionName());
        body.put("appt", mProduct);
        body.put("time", time);
        body.put("msg", content);
        body.put("contact", contact);
        body.put("user", username);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/Exts/AddFeedbackMsg";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 获取告警列表
     *
     * @param token    用户登录返回的token
     * @param guid     设备ID
     * @param beg      开始时间
     * @param end      结束时间
     * @param success  成功回调
     * @param error    失败回调
     */
    public void getAlarmList(String token, String guid, int beg, int end, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // The device id goes under dguid here and in the other alarm calls. beg and end are passed
        // unchanged as ints, with no check that beg comes before end.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("dguid", guid);
        body.put("beg", beg);
        body.put("end", end);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/Push/GetAlarm";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 删除告警
     *
     * @param token      用户登录返回的token
     * @param guid       设备ID
     * @param alarmGuids 告警ID
     * @param success    成功回调
     * @param error      失败回调
     */
    public void deleteAlarm(String token, String guid, String[] alarmGuids, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // The alarm ids go as the array vaguid, next to the device's dguid.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("dguid", guid);
        body.put("vaguid", alarmGuids);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/Push/DelAlarm";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 清除全部告警消息
     *
     * @param token    用户登录返回的token
     * @param guid     设备ID
     * @param success  成功回调
     * @param error    失败回调
     */
    public void deleteAllAlarm(String token, String guid, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Only token and dguid are sent, with no alarm id list.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("dguid", guid);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/Push/ClrAlarm";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 多条消息设为已读
     *
     * @param token      用户登录返回的token
     * @param guid       设备ID
     * @param alarmGuids 告警ID
     * @param success    成功回调
     * @param error      失败回调
     */
    public void updateAlarmReadState(String token, String guid, String[] alarmGuids, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // The alarm ids to mark as read go as the array aglst.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("dguid", guid);
        body.put("aglst", alarmGuids);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/Push/MarkAlarmRead";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 检测设备密码强度
     *
     * @param token    用户登录返回的token
     * @param guid     设备id号
     * @param success  成功回调
     * @param error    失败回调
     */
    public void checkIsWeakPwd(String token, String guid, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // The device id goes under deviceID, a third spelling after guid and dguid, so each key
        // has to match its own endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("deviceID", guid);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/safe/checkWeakPwd";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * APP版本信息上报
     *
     * @param token      用户登录返回的token
     * @param appVersion app版本信息
     * @param clientName app名字
     * @param success    成功回调
     * @param error      失败回调
     */
    public void reportVersion(String token, String appVersion, String clientName, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // language is sent as the string form of mCurrentLan, for example "0" rather than the int
        // 0 that other calls send. clientType is the literal 1.
        HashMap<String, Object> params = new HashMap<>();
        params.put("mid", System.currentTimeMillis());
        HashMap<String, Object> body = new HashMap<>();
        body.put("token", token);
        body.put("language", String.valueOf(mCurrentLan));
        body.put("version", appVersion);
        body.put("clientType", 1);
        body.put("clientName", clientName);

        params.put("parm", body);
        String url = BASE_ACCOUNT_ALPHA + "/safe/versionReport";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 上传推送token
     *
     * @param pushToken 推送token
     * @param success   成功回调
     * @param error     失败回调
     */
    public void uploadToken(String pushToken, Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Flat request to the token base, with no mid/parm wrapper. The account token comes from
        // user_token in MySharedPreference and the push token from the caller, with fixed values
        // tokenType 0 and appType 1.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", MySharedPreference.getString("user_token"));
        params.put("pushToken", pushToken);
        params.put("tokenType", 0);
        params.put("appType", 1);

        String url = TOKEN_URL_US + "/upload_token";
        VolleyUtil.postJsonObject(url, params, success, error);
    }

    /**
     * 删除推送token
     *
     * @param success 成功回调
     * @param error   失败回调
     */
    public void delToken(Response.Listener<JSONObject> success, Response.ErrorListener error) {
        // Sends only the stored account token and appType 1. The push token itself is not
        // included.
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", MySharedPreference.getString("user_token"));
        params.put("appType", 1);

        String url = TOKEN_URL_US + "/del_token";
        VolleyUtil.postJsonObject(url, params, success, error);
    }
}
