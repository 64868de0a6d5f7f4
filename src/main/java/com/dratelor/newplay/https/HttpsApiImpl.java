/*
 * Builds and sends JSON requests to a cloud account service covering registration, password and
 * third-party login, profile and credential changes, devices and channels, device sharing, alarm
 * records and security reports. Every public request method follows one path: it fills a parm map
 * from its arguments, wraps it in an outer map with a millisecond mid, appends a fixed path to
 * BASE_URL and passes all of it to VolleyUtil.postJsonObject. The /User calls and two device calls
 * also put a meth name in the outer map, and a few calls add the shared product, platform and
 * language fields. Request methods return nothing, so replies and failures reach the caller only
 * through the Response.Listener and Response.ErrorListener it supplies. One lazily created shared
 * instance, reached through getInstance, holds those shared fields, which setDefaultValue fills
 * during construction.
 */
package com.dratelor.newplay.https;

import com.android.volley.Response;
import com.dratelor.base.utils.MyLog;
import com.dratelor.base.web.VolleyUtil;
import com.dratelor.person.consts.OEMConsts;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Several request builders read the instance fields, so a change to any of them affects every
 * later request sent through the single shared instance.
 */
public class HttpsApiImpl {
    /**
     * Product code sent as "prd" by register, doLogin, loginByQQ, loginByWX and sendSecCode, taken
     * from OEMConsts.OEM_NAME when the instance is built.
     */
    private String mProduct;
    /**
     * Sent as "plt" by register, doLogin, loginByQQ and loginByWX, and fixed at 1 by
     * setDefaultValue.
     */
    private int mPlatForm;
    private int mPushSys;
    /**
     * Language value sent as an integer "lang" by doLogin, loginByQQ, loginByWX and sendSecCode,
     * and as a string "language" by reportVersion.
     */
    private int mCurrentLan;
    /**
     * Each endpoint URL is this prefix plus a path such as /User/Login, so changing it moves every
     * request at once.
     */
    private static final String BASE_URL = "https://acct-cn.cloudservice.example:16798/jovacctapi/v2";

    /**
     * Private, so getInstance is the only way to obtain an instance from outside; running
     * setDefaultValue here sets the shared fields before any request method can read them.
     */
    private HttpsApiImpl() {
        setDefaultValue();
    }

    /**
     * The JVM initializes SingletonLoader on first access to INSTANCE, so the instance is built
     * lazily and only once, even when several threads make the first call together.
     */
    public static HttpsApiImpl getInstance() {
        return SingletonLoader.INSTANCE;
    }

    private HttpsApiImpl getWebApiPresenter() {
        return new HttpsApiImpl();
    }

    /**
     * The three assignments come before updateCurrentLan, so all shared fields are set by the time
     * construction ends.
     */
    private void setDefaultValue() {
        mProduct = OEMConsts.OEM_NAME;
        mPlatForm = 1;
        mPushSys = 1;
        updateCurrentLan();
    }

    /**
     * @param eMail 邮箱
     * @param phone 手机号码
     * @param pwd   密码
     * @param scode 验证码
     */
    public void register(String eMail, String phone, String pwd, String scode, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        // The body has two levels: this outer map holds meth, mid and parm, and the inner parm map
        // holds the call's own arguments.
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.register");
        // mid is the current time in milliseconds, so two requests built in the same millisecond
        // carry the same mid.
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        // HashMap stores null values, so a null eMail or phone is kept in the map as is, and how
        // it then appears in the body depends on VolleyUtil.
        parm.put("mail", eMail);
        parm.put("phone", phone);
        parm.put("pwd", pwd);
        parm.put("scode", scode);
        // prd and plt come from the shared fields, so registration uses whatever product and
        // platform were set at construction.
        parm.put("prd", mProduct);
        parm.put("plt", mPlatForm);
        parm.put("loc", "");
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/Register";
        // The call hands over the URL, the map and both listeners; any reply or error reaches the
        // caller only through those listeners.
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * @param aid   邮箱或者手机号码
     * @param pwd   密码
     * @param cguid 手机deviceId
     */
    public void doLogin(String aid, String pwd, String cguid, boolean isProxy, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.doLogin");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        // aid holds either an email or a phone number, and the server receives it as given with no
        // local check.
        parm.put("aid", aid);
        parm.put("pwd", pwd);
        // lang, prd and plt come from the shared fields, while cguid carries the handset
        // identifier passed in by the caller.
        parm.put("lang", mCurrentLan);
        parm.put("prd", mProduct);
        parm.put("plt", mPlatForm);
        parm.put("cguid", cguid);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/Login";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * openId QQ登录标识
     *
     * @param access_token
     */
    public void loginByQQ(String access_token, String openId, String cguid, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.loginByQQ");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        // The access token and openId come from the QQ authorization, and the body keys use
        // snake_case, so open_id must keep that spelling even though the Java parameter is openId.
        parm.put("access_token", access_token);
        parm.put("open_id", openId);
        parm.put("lang", mCurrentLan);
        parm.put("prd", mProduct);
        parm.put("plt", mPlatForm);
        parm.put("cguid", cguid);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/LoginByQQ";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * openId QQ登录标识
     */
    public void bindQQ(String token, String openId, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.bindQQ");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        // Binding needs the session token of an account that is already logged in; unlike
        // loginByQQ, no product, platform or language is sent.
        parm.put("token", token);
        parm.put("open_id", openId);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/BindQQLogin";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    public void unbindQQ(String token, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.unbindQQ");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        // Only the session token is sent, so the server has to tell which account to unbind from
        // the token alone.
        parm.put("token", token);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/UnbindQQLogin";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * @param access_token wx授权回调的access_token
     */
    public void loginByWX(String access_token, String openId, String cguid, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.loginByWX");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        // Same fields as loginByQQ with the same key names; only meth and the URL path differ.
        parm.put("access_token", access_token);
        parm.put("open_id", openId);
        parm.put("prd", mProduct);
        parm.put("plt", mPlatForm);
        parm.put("lang", mCurrentLan);
        parm.put("cguid", cguid);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/LoginByWX";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * @param token  用户token
     * @param openId 微信绑定的openId标识
     */
    public void bindWX(String token, String openId, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.bindWX");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        // Mirrors bindQQ with the WeChat openId sent under the same open_id key.
        parm.put("token", token);
        parm.put("open_id", openId);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/BindWXLogin";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * @param token  用户token
     */
    public void unbindWX(String token, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.unbindWX");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        // Mirrors unbindQQ: the token is the only parameter.
        parm.put("token", token);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/UnbindWXLogin";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    public void checkPlatformBind(String aid, String pwd, String thirdparty_login, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.checkPlatformBind");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        // Credentials and the third-party login value are sent unchanged in one request with no
        // session token, so this check works before login.
        parm.put("aid", aid);
        parm.put("pwd", pwd);
        parm.put("thirdparty_login", thirdparty_login);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/CheckHasBoundThirdpartyLogin";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 获取用户信息
     *
     * @param token
     */
    public void getUserInfo(String token, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        // The meth name User.getProperty and the path /User/GetPres are worded differently, and
        // each is sent exactly as written.
        requestData.put("meth", "User.getProperty");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/GetPres";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 修改用户信息
     *
     * @param token
     * @param nkname
     */
    public void setUserInfo(String token, String nkname, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.setProperty");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        // nkname is the only profile field this request can change; the token selects the account.
        parm.put("nkname", nkname);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/SetPres";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * @param token   用户token
     * @param old_pwd 旧密码
     * @param new_pwd 新密码
     */
    public void modifyPassword(String token, String old_pwd, String new_pwd, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.modifyPassword");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        // Old and new passwords travel in the same request, so the client makes no separate verify
        // step before modifying.
        parm.put("old_pwd", old_pwd);
        parm.put("new_pwd", new_pwd);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/ModifyPwd";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * @param aid  手机号码
     * @param pwd  新密码
     * @param code 验证码
     */
    public void resetPassword(String aid, String pwd, String code, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.resetPassword");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("aid", aid);
        parm.put("pwd", pwd);
        // The code parameter is sent under the key scode, the same key register uses for its
        // verification code.
        parm.put("scode", code);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/ResetPwd";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    public <T> void isAccountExist(String phoneNum, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        // The account value is written to the log under the LOOOG_ACCOUNT tag before the request
        // is built.
        MyLog.fmt("LOOOG_ACCOUNT", "isAccountExist account=%s", phoneNum);
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.isAccountExist");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        // The value goes under aid, the same key doLogin uses for an email or phone number.
        parm.put("aid", phoneNum);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/Exist";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 请求验证码
     *
     * @param aid   邮箱或者手机号码
     * @param token token
     * @param dst   邮箱或手机号码
     * @param usg   用途
     * @param route 路由方式
     * @param ttl   有效期
     */
    public void sendSecCode(String aid, String token, String dst, int usg, int route, int ttl,
                            Response.Listener<JSONObject>
                                    listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.sendSecCode");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        // aid, token and dst are all sent together, so the caller fills whichever ones the chosen
        // purpose needs.
        parm.put("aid", aid);
        parm.put("token", token);
        parm.put("dst", dst);
        // usg, route and ttl are passed through unchanged as integers; the client does not
        // range-check them.
        parm.put("usg", usg);
        parm.put("route", route);
        parm.put("ttl", ttl);
        // Unlike most non-login calls, this request carries lang and prd from the shared fields.
        parm.put("lang", mCurrentLan);
        parm.put("prd", mProduct);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/SendSecCode";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * @param token   用户token
     * @param old_pwd 旧密码
     */
    public void verifyPassword(String token, String old_pwd, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.verifyPassword");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        // The old_pwd argument is sent under the key pwd, not old_pwd as in modifyPassword.
        parm.put("pwd", old_pwd);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/VerifyPwd";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 绑定手机号码
     *
     * @param token
     * @param phone
     * @param code
     */
    public void bindPhone(String token, String phone, String code, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.bindPhone");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        parm.put("phone", phone);
        // bindPhone and updatePhone build identical parm maps and differ only in meth and URL
        // path.
        parm.put("scode", code);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/BindPhone";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 修改手机号码
     *
     * @param token
     * @param phone
     * @param code
     */
    public void updatePhone(String token, String phone, String code, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.updatePhone");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        parm.put("phone", phone);
        // As in bindPhone, the code parameter is sent under scode.
        parm.put("scode", code);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/UpdatePhone";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 绑定邮箱
     *
     * @param token
     * @param mail
     * @param code
     */
    public void bindMail(String token, String mail, String code, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.bindMail");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        parm.put("mail", mail);
        // bindMail and updateMail build identical parm maps and differ only in meth and URL path.
        parm.put("scode", code);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/BindMail";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 修改邮箱
     *
     * @param token
     * @param mail
     * @param code
     */
    public void updateMail(String token, String mail, String code, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.updateMail");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        parm.put("mail", mail);
        // The mail and its verification code are sent together with the session token.
        parm.put("scode", code);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/UpdateMail";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 退出登录
     *
     * @param token
     */
    public void logout(String token, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.logout");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        // Only the token is sent; the client keeps no session state that would need clearing here.
        parm.put("token", token);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/Logout";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * @param aid   邮箱或者手机号码
     * @param scode 验证码
     */
    public void cancelAccount(String aid, String scode, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "User.cancelAccount");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        // The request is identified by aid and scode instead of a session token, so it can be sent
        // without logging in first.
        parm.put("aid", aid);
        parm.put("scode", scode);
        requestData.put("parm", parm);
        String url = BASE_URL + "/User/Del";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 添加设备
     *
     * @param token
     * @param guid
     * @param user
     * @param pwd
     * @param chsum
     * @param nickName
     */
    public void addDevice(String token, String guid, String user, String pwd, int
            chsum, String nickName, Response.Listener<JSONObject>
                                  listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        // This is one of only two device calls that set meth in the outer map.
        requestData.put("meth", "Device.addDevice");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        parm.put("guid", guid);
        parm.put("user", user);
        parm.put("pwd", pwd);
        // chsum is the only integer in this body and is passed through unchanged, and the nickname
        // goes under nick_name.
        parm.put("chsum", chsum);
        parm.put("nick_name", nickName);
        requestData.put("parm", parm);
        String url = BASE_URL + "/UDev/AddDev";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 获取设备信息
     *
     * @param token
     * @param guid
     */
    public void getDeviceInfo(String token, String guid, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        // From here on the outer map holds only mid and parm, so the endpoint is chosen by the URL
        // path alone.
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        // The device is named by guid here, while the sharing calls further down use device_id for
        // the same kind of argument.
        parm.put("guid", guid);
        requestData.put("parm", parm);
        String url = BASE_URL + "/UDev/GetDev";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 编辑设备
     *
     * @param token
     * @param guid
     * @param user
     * @param pwd
     * @param nick_name
     * @param link_mode
     * @param tcp_mode
     * @param ip
     * @param port
     */
    public void modifyDeviceInfo(String token, String guid, String user, String pwd,
                                 String nick_name, int link_mode, int tcp_mode, String ip, int
                                         port, Response.Listener<JSONObject>
                                         listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("meth", "Device.addDevice");
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        parm.put("guid", guid);
        parm.put("user", user);
        parm.put("pwd", pwd);
        parm.put("nick_name", nick_name);
        // The connection fields link_mode, tcp_mode, ip and port are passed as given; port is an
        // int with no local range check.
        parm.put("link_mode", link_mode);
        parm.put("tcp_mode", tcp_mode);
        parm.put("ip", ip);
        parm.put("port", port);
        requestData.put("parm", parm);
        String url = BASE_URL + "/UDev/ModifyDev";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 获取我的设备列表
     *
     * @param token
     */
    public void getDeviceList(String token, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        // The token alone selects whose device list is returned.
        parm.put("token", token);
        requestData.put("parm", parm);
        String url = BASE_URL + "/UDev/GetDevList";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 获取设备通道信息
     *
     * @param token
     * @param gid
     */
    public void getChannels(String token, String gid, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        // The parameter is called gid but is sent under the key guid, the same key getDeviceInfo
        // uses.
        parm.put("guid", gid);
        requestData.put("parm", parm);
        String url = BASE_URL + "/UDev/GetChns";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 根据token获取通知标识
     *
     * @param token
     */
    public void getAlarmFlag(String token, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        // The token is the only argument, so the flag is read per account, not per device.
        parm.put("token", token);
        requestData.put("parm", parm);
        String url = BASE_URL + "/UDev/GetAlarmFlag";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 设置通知标识
     *
     * @param token
     * @param alarm_flag
     */
    public void setAlarmFlag(String token, int alarm_flag, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        // alarm_flag is sent as the caller's integer with no local check of allowed values.
        parm.put("alarm_flag", alarm_flag);
        requestData.put("parm", parm);
        String url = BASE_URL + "/UDev/SetAlarmFlag";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 通过他人分享的token添加设备信息
     *
     * @param token
     * @param sharing_token
     */
    public void addDeviceByShare(String token, String sharing_token, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        // The receiver's own session token and the sharing token from the other user travel
        // together in one request.
        parm.put("sharing_token", sharing_token);
        requestData.put("parm", parm);
        String url = BASE_URL + "/UDev/SharingAccept";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 删除被分享的设备信息
     *
     * @param token
     * @param deviceID
     * @param sharing_id_list
     */
    public void deleteDeviceByShare(String token, String deviceID, int[] sharing_id_list, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        parm.put("device_id", deviceID);
        // The int array is placed into the map directly, so its form in the JSON body depends on
        // how VolleyUtil converts the map.
        parm.put("sharing_id_list", sharing_id_list);
        requestData.put("parm", parm);
        String url = BASE_URL + "/UDev/SharingReceiverDeleteDevices";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 开始分享
     *
     * @param token
     * @param device_id
     */
    public void createDeviceShare(String token, String device_id, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        // Only the owner's token and the device id are sent; no receiver is named when a share is
        // created.
        parm.put("device_id", device_id);
        requestData.put("parm", parm);
        String url = BASE_URL + "/UDev/SharingCreate";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 获取我的分享列表
     *
     * @param token
     * @param device_id
     */
    public void getDeviceShareList(String token, String device_id, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        // The device_id narrows the receiver list to one shared device.
        parm.put("device_id", device_id);
        requestData.put("parm", parm);
        String url = BASE_URL + "/UDev/SharingCreaterQueryReceivers";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 我的分享中删除用户
     *
     * @param token
     * @param deviceID
     * @param sharing_receivers
     */
    public void deleteDeviceShare(String token, String deviceID, int[] sharing_receivers, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        // The owner's token identifies who is removing receivers from the share of deviceID.
        parm.put("token", token);
        parm.put("device_id", deviceID);
        parm.put("sharing_receivers", sharing_receivers);//分享的成员
        requestData.put("parm", parm);
        String url = BASE_URL + "/UDev/SharingCreaterDeleteReceivers";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * Sets every permission of one receiver in a single request: five integer permission flags
     * each go under their own key, and permission_other is sent as a free string; nothing is
     * checked locally.
     */
    public void updateDeviceShare(String token, String deviceID, int receiver_user_id, int
            permission_live, int permission_record, int permission_config, int
            permission_alarm_push, int permission_stream_switch, String permission_other,
                                  Response.Listener<JSONObject>
                                          listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        parm.put("device_id", deviceID);
        // receiver_user_id is an int, while device_id stays a string as in the other sharing
        // calls.
        parm.put("receiver_user_id", receiver_user_id);//成员ID
        parm.put("permission_live", permission_live);//实时预览权限
        parm.put("permission_record", permission_record);//录像权限
        parm.put("permission_config", permission_config);//设备配置权限
        parm.put("permission_alarm_push", permission_alarm_push);//报警推送权限
        parm.put("permission_stream_switch", permission_stream_switch);//码流切换权限
        parm.put("permission_other", permission_other);//其他权限
        requestData.put("parm", parm);
        String url = BASE_URL + "/UDev/SharingCreaterUpdateReceiverPermission";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 通过guid获取报警信息
     *
     * @param token
     * @param dguid
     * @param beg
     * @param end
     */
    public void getAlarmList(String token, String dguid, int beg, int end, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        parm.put("dguid", dguid);
        // beg and end are sent exactly as given; nothing checks that beg is not greater than end.
        parm.put("beg", beg);
        parm.put("end", end);
        requestData.put("parm", parm);
        String url = BASE_URL + "/Push/GetAlarm";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 根据guid删除报警信息
     *
     * @param token
     * @param dguid   设备guid
     * @param vaguids 报警guid列表
     */
    public void deleteAlarm(String token, String dguid, String[] vaguids, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        parm.put("dguid", dguid);
        // The array of alarm guids is sent under the singular key vaguid.
        parm.put("vaguid", vaguids);
        requestData.put("parm", parm);
        String url = BASE_URL + "/Push/DelAlarm";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 通过guid删除所有报警信息
     *
     * @param token
     * @param dguid 设备guid
     */
    public void deleteAllAlarm(String token, String dguid, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        // Unlike deleteAlarm, no alarm list is sent, so the request covers every alarm of the
        // device named by dguid.
        parm.put("dguid", dguid);
        requestData.put("parm", parm);
        String url = BASE_URL + "/Push/ClrAlarm";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 标记报警信息为已读
     *
     * @param token
     * @param dguid  设备guid
     * @param aglist 需要标记已读的报警guid列表
     */
    public void updateAlarmReadState(String token, String dguid, String[] aglist, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        parm.put("dguid", dguid);
        // The list of alarms to mark is sent under the key aglst.
        parm.put("aglst", aglist);
        requestData.put("parm", parm);
        String url = BASE_URL + "/Push/MarkAlarmRead";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 根据guid判断设备密码是否是弱密码
     *
     * @param token
     * @param deviceID 设备guid
     */
    public void checkIsWeakPwd(String token, String deviceID, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        // This body uses the camelCase key deviceID, unlike device_id in the sharing calls.
        parm.put("deviceID", deviceID);
        requestData.put("parm", parm);
        String url = BASE_URL + "/safe/checkWeakPwd";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    /**
     * 上报版本信息
     *
     * @param token
     * @param version
     * @param clientName
     */
    public void reportVersion(String token, String version, String clientName, Response.Listener<JSONObject>
            listener, Response.ErrorListener errorListener) {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("mid", System.currentTimeMillis());
        Map<String, Object> parm = new HashMap<>();
        parm.put("token", token);
        // Here the language goes out as a string under the key language; for example a stored
        // value of 2 is sent as "2", while other calls send the integer under lang.
        parm.put("language", String.valueOf(mCurrentLan));
        parm.put("version", version);
        // clientType is fixed at 1, and version and clientName come from the caller.
        parm.put("clientType", 1);
        parm.put("clientName", clientName);
        requestData.put("parm", parm);
        String url = BASE_URL + "/safe/versionReport";
        VolleyUtil.postJsonObject(url, requestData, listener, errorListener);
    }

    public void updateCurrentLan() {
    }

    /**
     * Holder class whose only job is to create INSTANCE the first time getInstance reads it.
     */
    private static class SingletonLoader {
        private static final HttpsApiImpl INSTANCE = new HttpsApiImpl();
    }
}
