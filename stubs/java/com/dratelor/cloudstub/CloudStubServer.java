// Stand-in for the account cloud that com.dratelor.https.HttpsApiImpl talks to: the account
// service (BASE_ACCOUNT_ALPHA, ".../acctapi/v2"), the low-power device service (SMART_HOME_URL_US,
// ".../v1/lpd") and the push-token service (TOKEN_URL_US, ".../v1/mds"). Those hosts can't be had
// here, so this is a small working HTTP server on 127.0.0.1 (a free port) that does the work in
// memory: users (register, exists, log in with a token, info and nickname, modify/reset/verify
// password, bind or update phone and mail, verification codes it issues itself, log out, delete),
// devices and channels per user (add one or many, delete, modify, list with channels, info, online state,
// weak-password check), sharing (create, accept, list receivers, update permissions, delete),
// alarm messages per device (list, delete, delete all, read state, alarm flag) and the push token.
// Cameras report their alarms to it (POST cloud.device.url + "/alarm": dguid, atype, atss, apic, avd).
// Device update, splash ad and web links answer that there is nothing new.
//
// Every answer is {"sdkec": code, "rt": {...}}; code 0 is success and the other codes are the
// ones HttpsErrorUtil turns into text (-10: the login token is not valid, -17/-18: unknown account
// or wrong password, -23: the account exists, ...). A verification code is printed on standard
// output (there is no mail or SMS here) and can be read with lastSecCode(target); the system
// property cloud.seccode, when set, is the code every request gets (for a scripted run).
//
// WeChat/QQ login: an openId (of the platform's own authorization) that no account has bound answers
// -35; the bind calls bind it to the account of the token, which then logs in by it; the check and
// the unbind calls answer from what is bound. Share codes start with "SHARING" (the app's scanner
// takes such codes) and are printed when issued; the system property cloud.sharecode, when set,
// makes every share code "SHARING" + that value (for a scripted run). App update: the system
// property cloud.appver is the newest version code; an app that sent an older one gets it, else
// (and when unset) there is nothing new.
//
// start() sets the system properties cloud.account.url, cloud.smart.url and cloud.token.url, which
// HttpsApiImpl reads for its hosts; it must run before HttpsApiImpl is first used. The tests and
// the README's launcher start it in-process.
package com.dratelor.cloudstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public final class CloudStubServer {

    public static final String PROP_ACCOUNT = "cloud.account.url";
    public static final String PROP_SMART = "cloud.smart.url";
    public static final String PROP_TOKEN = "cloud.token.url";
    /** Where the cameras (the device stand-in) report their alarms. */
    public static final String PROP_DEVICE = "cloud.device.url";
    /** When set, the verification code every request gets (for scripted runs); else a random one. */
    public static final String PROP_SECCODE = "cloud.seccode";
    /** When set, every share code is "SHARING" + this (for scripted runs); else a random one. */
    public static final String PROP_SHARECODE = "cloud.sharecode";
    /** When set, the newest app version code; unset, the version the app runs is the newest. */
    public static final String PROP_APPVER = "cloud.appver";

    private static final String ACCOUNT_PREFIX = "/acctapi/v2";
    private static final String SMART_PREFIX = "/v1/lpd";
    private static final String TOKEN_PREFIX = "/v1/mds";
    private static final String DEVICE_PREFIX = "/v1/dev";

    // Error codes of the answers (see HttpsErrorUtil and the strings sdkec_*)
    static final int OK = 0;
    static final int E_PARAM = -1;
    static final int E_NO_ACCOUNT = -4;
    static final int E_WRONG_PWD = -6;
    static final int E_CODE_WRONG = -7;
    static final int E_CODE_EXPIRED = -8;
    static final int E_NO_DEVICE = -9;
    static final int E_TOKEN = -10;
    static final int E_DEVICE_EXISTS = -11;
    static final int E_NO_CHANNEL = -13;
    static final int E_PHONE_USED = -15;
    static final int E_MAIL_USED = -16;
    static final int E_LOGIN_ACCOUNT = -17;
    static final int E_LOGIN_PWD = -18;
    static final int E_NO_SHARE = -20;
    static final int E_SHARE_SELF = -22;
    static final int E_ACCOUNT_EXISTS = -23;
    static final int E_NOT_BOUND = -35;

    private static HttpServer sServer;
    private static String sBaseUrl;
    private static final Model sModel = new Model();

    private CloudStubServer() {
    }

    /** Starts the server once (later calls return the same address) and points the app at it. */
    public static synchronized String start() {
        if (sServer == null) {
            try {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
                server.createContext("/", CloudStubServer::handle);
                server.start();
                sServer = server;
                sBaseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
            } catch (IOException e) {
                throw new IllegalStateException("cloud stand-in server cannot start", e);
            }
        }
        System.setProperty(PROP_ACCOUNT, sBaseUrl + ACCOUNT_PREFIX);
        System.setProperty(PROP_SMART, sBaseUrl + SMART_PREFIX);
        System.setProperty(PROP_TOKEN, sBaseUrl + TOKEN_PREFIX);
        System.setProperty(PROP_DEVICE, sBaseUrl + DEVICE_PREFIX);
        return sBaseUrl;
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /** The last verification code issued for a mail address, phone number or account name. */
    public static String lastSecCode(String target) {
        synchronized (sModel) {
            SecCode code = sModel.codes.get(key(target));
            return code == null ? null : code.code;
        }
    }

    /** Stores an alarm message of a device, as the device would report it to the cloud. */
    public static String addAlarm(String deviceGuid, int alarmType, String message) {
        synchronized (sModel) {
            Alarm alarm = new Alarm();
            alarm.aguid = UUID.randomUUID().toString().replace("-", "");
            alarm.dguid = deviceGuid;
            alarm.atype = alarmType;
            alarm.amsg = message;
            alarm.atss = now();
            String name = deviceGuid;
            for (User user : sModel.usersById.values()) {
                Dev dev = user.devices.get(key(deviceGuid));
                if (dev != null) {
                    name = dev.nickName;
                    break;
                }
            }
            alarm.dname = name;
            alarmsOf(deviceGuid).add(0, alarm);
            return alarm.aguid;
        }
    }

    /** A camera's alarm: kept with the camera's time, its picture's and its recording's paths. */
    private static JSONObject deviceAlarm(JSONObject p) {
        String guid = p.getString("dguid");
        if (!notEmpty(guid) || !notEmpty(p.getString("atss"))) {
            return fail(E_PARAM);
        }
        String aguid = addAlarm(guid, p.getIntValue("atype"), p.getString("amsg") == null ? "" : p.getString("amsg"));
        Alarm alarm = alarmsOf(guid).get(0);
        alarm.atss = p.getString("atss");
        alarm.apic = p.getString("apic") == null ? "" : p.getString("apic");
        alarm.avd = p.getString("avd") == null ? "" : p.getString("avd");
        return ok(rt("aguid", aguid));
    }

    // ---------------------------------------------------------------------------------------
    // HTTP

    private static void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        int status = 200;
        try {
            String path = exchange.getRequestURI().getPath();
            JSONObject request = parse(readAll(exchange.getRequestBody()));
            JSONObject parm = request.getJSONObject("parm");
            if (parm == null) {
                parm = request;
            }
            synchronized (sModel) {
                if (path.startsWith(ACCOUNT_PREFIX + "/")) {
                    answer = account(path.substring(ACCOUNT_PREFIX.length()), parm);
                } else if (path.startsWith(SMART_PREFIX + "/")) {
                    answer = lowPower(path.substring(SMART_PREFIX.length()), parm);
                } else if (path.startsWith(TOKEN_PREFIX + "/")) {
                    answer = pushToken(path.substring(TOKEN_PREFIX.length()), parm);
                } else if (path.equals(DEVICE_PREFIX + "/alarm")) {
                    answer = deviceAlarm(parm);
                } else {
                    answer = null;
                }
            }
            if (answer == null) {
                status = 404;
                answer = fail(E_PARAM);
            }
            if (request.containsKey("mid")) {
                answer.put("mid", request.get("mid"));
            }
        } catch (RuntimeException e) {
            status = 400;
            answer = fail(E_PARAM);
        }
        byte[] bytes = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static JSONObject parse(String body) {
        if (body == null || body.trim().isEmpty()) {
            return new JSONObject();
        }
        return JSON.parseObject(body);
    }

    private static JSONObject ok(JSONObject rt) {
        JSONObject answer = new JSONObject();
        answer.put("sdkec", OK);
        answer.put("rt", rt == null ? new JSONObject() : rt);
        return answer;
    }

    private static JSONObject fail(int code) {
        JSONObject answer = new JSONObject();
        answer.put("sdkec", code);
        answer.put("rt", new JSONObject());
        return answer;
    }

    private static JSONObject rt(Object... keyValues) {
        JSONObject rt = new JSONObject(true);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            rt.put((String) keyValues[i], keyValues[i + 1]);
        }
        return rt;
    }

    // ---------------------------------------------------------------------------------------
    // Account service

    private static JSONObject account(String path, JSONObject p) {
        switch (path) {
            case "/User/Register":
                return register(p);
            case "/User/Exist":
                return ok(rt("exist", sModel.findUser(p.getString("aid")) != null ? 1 : 0));
            case "/User/SendSecCode":
                return sendSecCode(p);
            case "/User/Login":
                return login(p);
            case "/User/LoginByQQ":
            case "/User/LoginByWX":
                return loginByPlatform(path.contains("QQ") ? "QQ" : "WX", p);
            case "/User/CheckHasBoundThirdpartyLogin":
                return checkBound(p);
            case "/User/ResetPwd":
                return resetPassword(p);
            case "/User/Del":
                return deleteUser(p);
            case "/Exts/GetDevUpdateInfo":
                return ok(rt("ver", ""));
            case "/Exts/GetAppUpdateInfo": {
                int newest = Math.max(p.getIntValue("crtver"), Integer.getInteger(PROP_APPVER, 0));
                return ok(rt("newver", newest, "fullver", String.valueOf(newest), "dlurl", "", "rlsnote", "", "mand", 0));
            }
            case "/Exts/GetPortalAd":
                return ok(rt("newver", p.getIntValue("crtver"), "url", ""));
            case "/Exts/GetWebLinks":
                return ok(rt("lklist", new JSONArray()));
            case "/Exts/AddFeedbackMsg":
                sModel.feedback.add(p);
                return ok(null);
            default:
                break;
        }
        // Everything else acts for the user of the token.
        User user = sModel.tokens.get(p.getString("token"));
        if (user == null) {
            return path.startsWith("/User/") || path.startsWith("/UDev/") || path.startsWith("/Push/")
                    || path.startsWith("/safe/") ? fail(E_TOKEN) : null;
        }
        switch (path) {
            case "/User/GetPres":
                return ok(user.info());
            case "/User/SetPres":
                if (p.containsKey("nkname")) {
                    user.nickname = p.getString("nkname");
                }
                return ok(null);
            case "/User/ModifyPwd":
                if (!user.pwd.equals(p.getString("old_pwd"))) {
                    return fail(E_WRONG_PWD);
                }
                user.pwd = p.getString("new_pwd");
                return ok(null);
            case "/User/VerifyPwd":
                return user.pwd.equals(p.getString("pwd")) ? ok(null) : fail(E_WRONG_PWD);
            case "/User/BindMail":
            case "/User/UpdateMail":
                return bindMail(user, p);
            case "/User/BindPhone":
            case "/User/UpdatePhone":
                return bindPhone(user, p);
            case "/User/Logout":
                sModel.tokens.remove(p.getString("token"));
                return ok(null);
            case "/User/BindQQLogin":
            case "/User/BindWXLogin":
                return bindPlatform(user, path.contains("QQ") ? "QQ" : "WX", p.getString("open_id"));
            case "/User/UnbindQQLogin":
            case "/User/UnbindWXLogin":
                user.openIds.remove(path.contains("QQ") ? "QQ" : "WX");
                return ok(null);
            case "/UDev/GetDevList": {
                JSONArray list = new JSONArray();
                for (Dev dev : user.devices.values()) {
                    list.add(record(dev));
                }
                return ok(rt("dev_list", list));
            }
            case "/UDev/GetDev": {
                Dev dev = user.devices.get(key(p.getString("guid")));
                return dev == null ? fail(E_NO_DEVICE) : ok(record(dev));
            }
            case "/UDev/AddDev":
                return ok(rt("guid", p.getString("guid"))).fluentPut("sdkec", addDevice(user, p));
            case "/UDev/AddDevs": {
                JSONArray res = new JSONArray();
                JSONArray devs = p.getJSONArray("devs");
                if (devs != null) {
                    for (int i = 0; i < devs.size(); i++) {
                        JSONObject d = devs.getJSONObject(i);
                        res.add(rt("guid", d.getString("guid"), "result", addDevice(user, d)));
                    }
                }
                return ok(rt("res", res));
            }
            case "/UDev/DelDev":
                return removeDevice(user, p.getString("guid")) ? ok(null) : fail(E_NO_DEVICE);
            case "/UDev/DelDevs": {
                JSONArray guids = p.getJSONArray("guids");
                if (guids != null) {
                    for (int i = 0; i < guids.size(); i++) {
                        removeDevice(user, guids.getString(i));
                    }
                }
                return ok(null);
            }
            case "/UDev/ModifyDev":
                return modifyDevice(user, p);
            case "/UDev/GetChns": {
                Dev dev = user.devices.get(key(p.getString("guid")));
                if (dev == null) {
                    return fail(E_NO_DEVICE);
                }
                JSONArray chns = new JSONArray();
                for (Map.Entry<Integer, String> c : dev.channels.entrySet()) {
                    chns.add(rt("chno", c.getKey(), "chname", c.getValue()));
                }
                return ok(rt("chns", chns));
            }
            case "/UDev/AddChnMulti": {
                Dev dev = user.devices.get(key(p.getString("guid")));
                if (dev == null) {
                    return fail(E_NO_DEVICE);
                }
                JSONArray chns = p.getJSONArray("chns");
                if (chns != null) {
                    for (int i = 0; i < chns.size(); i++) {
                        JSONObject c = chns.getJSONObject(i);
                        dev.channels.put(c.getIntValue("chno"), c.getString("chname"));
                    }
                }
                return ok(null);
            }
            case "/UDev/DelChns": {
                Dev dev = user.devices.get(key(p.getString("guid")));
                if (dev == null) {
                    return fail(E_NO_DEVICE);
                }
                JSONArray chnos = p.getJSONArray("chnos");
                if (chnos != null) {
                    for (int i = 0; i < chnos.size(); i++) {
                        dev.channels.remove(chnos.getInteger(i));
                    }
                }
                return ok(null);
            }
            case "/UDev/ModifyChn": {
                Dev dev = user.devices.get(key(p.getString("guid")));
                if (dev == null) {
                    return fail(E_NO_DEVICE);
                }
                int chno = p.getIntValue("chno");
                if (!dev.channels.containsKey(chno)) {
                    return fail(E_NO_CHANNEL);
                }
                dev.channels.put(chno, p.getString("chname"));
                return ok(null);
            }
            case "/UDev/GetAlarmFlag":
                return ok(rt("alarm_flag", user.alarmFlag));
            case "/UDev/SetAlarmFlag":
                user.alarmFlag = p.getIntValue("alarm_flag");
                return ok(null);
            case "/UDev/SharingCreate":
                return createShare(user, p);
            case "/UDev/SharingAccept":
                return acceptShare(user, p);
            case "/UDev/SharingCreaterQueryReceivers": {
                Dev dev = user.devices.get(key(p.getString("device_id")));
                if (dev == null) {
                    return fail(E_NO_DEVICE);
                }
                JSONArray receivers = new JSONArray();
                for (Receiver r : dev.receivers.values()) {
                    receivers.add(r.toJson());
                }
                return ok(rt("sharing_receivers", receivers));
            }
            case "/UDev/SharingCreaterUpdateReceiverPermission":
                return updateShare(user, p);
            case "/UDev/SharingCreaterDeleteReceivers": {
                Dev dev = user.devices.get(key(p.getString("device_id")));
                if (dev == null) {
                    return fail(E_NO_DEVICE);
                }
                JSONArray ids = p.getJSONArray("sharing_receivers");
                if (ids != null) {
                    for (int i = 0; i < ids.size(); i++) {
                        Receiver r = dev.receivers.remove(ids.getInteger(i));
                        User receiver = r == null ? null : sModel.usersById.get(r.userId);
                        if (receiver != null) {
                            receiver.devices.remove(key(dev.guid));
                        }
                    }
                }
                dev.isSharing = dev.receivers.isEmpty() ? 0 : 1;
                return ok(null);
            }
            case "/UDev/SharingReceiverDeleteDevices": {
                Dev dev = user.devices.get(key(p.getString("device_id")));
                if (dev == null || dev.isFromSharing == 0) {
                    return fail(E_NO_SHARE);
                }
                user.devices.remove(key(dev.guid));
                User owner = sModel.usersById.get(dev.ownerId);
                Dev own = owner == null ? null : owner.devices.get(key(dev.guid));
                if (own != null) {
                    own.receivers.remove(user.id);
                    own.isSharing = own.receivers.isEmpty() ? 0 : 1;
                }
                return ok(null);
            }
            case "/safe/batchGetDeviceOLs": {
                // The stand-in devices answer whenever they are asked, so a device of the user
                // counts as online.
                JSONArray list = new JSONArray();
                JSONArray dlist = p.getJSONArray("dlist");
                if (dlist != null) {
                    for (int i = 0; i < dlist.size(); i++) {
                        String guid = dlist.getString(i);
                        list.add(rt("guid", guid, "onln", user.devices.containsKey(key(guid)) ? 1 : 0));
                    }
                }
                return ok(rt("dlist", list));
            }
            case "/safe/checkWeakPwd": {
                Dev dev = user.devices.get(key(p.getString("deviceID")));
                if (dev == null) {
                    return fail(E_NO_DEVICE);
                }
                return ok(rt("weak", dev.pwd == null || dev.pwd.isEmpty() ? 1 : 0));
            }
            case "/safe/versionReport":
                return ok(null);
            case "/Push/GetAlarm":
                return alarmList(user, p);
            case "/Push/DelAlarm": {
                if (!user.devices.containsKey(key(p.getString("dguid")))) {
                    return fail(E_NO_DEVICE);
                }
                List<String> ids = strings(p.getJSONArray("vaguid"));
                alarmsOf(p.getString("dguid")).removeIf(a -> ids.contains(a.aguid));
                return ok(null);
            }
            case "/Push/ClrAlarm":
                if (!user.devices.containsKey(key(p.getString("dguid")))) {
                    return fail(E_NO_DEVICE);
                }
                alarmsOf(p.getString("dguid")).clear();
                return ok(null);
            case "/Push/MarkAlarmRead": {
                if (!user.devices.containsKey(key(p.getString("dguid")))) {
                    return fail(E_NO_DEVICE);
                }
                List<String> ids = strings(p.getJSONArray("aglst"));
                for (Alarm a : alarmsOf(p.getString("dguid"))) {
                    if (ids.contains(a.aguid)) {
                        a.readflag = true;
                    }
                }
                return ok(null);
            }
            default:
                return null;
        }
    }

    private static JSONObject register(JSONObject p) {
        String mail = p.getString("mail");
        String phone = p.getString("phone");
        String account = notEmpty(mail) ? mail : phone;
        String pwd = p.getString("pwd");
        if (!notEmpty(account) || !notEmpty(pwd)) {
            return fail(E_PARAM);
        }
        if (sModel.findUser(account) != null) {
            return fail(E_ACCOUNT_EXISTS);
        }
        int check = sModel.checkCode(account, p.getString("scode"));
        if (check != OK) {
            return fail(check);
        }
        User user = new User();
        user.id = sModel.nextUserId++;
        user.user = account;
        user.mail = notEmpty(mail) ? mail : "";
        user.phone = notEmpty(mail) ? "" : phone;
        user.pwd = pwd;
        sModel.usersById.put(user.id, user);
        return ok(null);
    }

    private static JSONObject sendSecCode(JSONObject p) {
        String target = p.getString("dst");
        User tokenUser = sModel.tokens.get(p.getString("token"));
        if (!notEmpty(target)) {
            target = p.getString("aid");
        }
        if (!notEmpty(target) && tokenUser != null) {
            target = p.getIntValue("route") == 2 ? tokenUser.phone : tokenUser.mail;
        }
        if (!notEmpty(target)) {
            return fail(E_PARAM);
        }
        int usage = p.getIntValue("usg");
        User existing = sModel.findUser(target);
        if (usage == 1 && existing != null) {
            return fail(E_ACCOUNT_EXISTS);
        }
        if ((usage == 2 || usage == 5) && existing == null) {
            return fail(E_NO_ACCOUNT);
        }
        SecCode code = new SecCode();
        String fixed = System.getProperty(PROP_SECCODE);
        code.code = fixed != null && !fixed.isEmpty() ? fixed : String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        int ttl = p.getIntValue("ttl") > 0 ? p.getIntValue("ttl") : 600;
        code.expires = System.currentTimeMillis() + ttl * 1000L;
        sModel.codes.put(key(target), code);
        System.out.println("[cloud stand-in] verification code for " + target + ": " + code.code);
        return ok(null);
    }

    private static JSONObject login(JSONObject p) {
        User user = sModel.findUser(p.getString("aid"));
        if (user == null) {
            return fail(E_LOGIN_ACCOUNT);
        }
        if (!user.pwd.equals(p.getString("pwd"))) {
            return fail(E_LOGIN_PWD);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        sModel.tokens.put(token, user);
        return ok(rt("token", token));
    }

    private static JSONObject loginByPlatform(String platform, JSONObject p) {
        String openId = p.getString("open_id");
        if (!notEmpty(openId) || !notEmpty(p.getString("access_token"))) {
            return fail(E_PARAM);
        }
        for (User user : sModel.usersById.values()) {
            if (openId.equals(user.openIds.get(platform))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                sModel.tokens.put(token, user);
                return ok(rt("token", token));
            }
        }
        return fail(E_NOT_BOUND);
    }

    private static JSONObject checkBound(JSONObject p) {
        User user = sModel.findUser(p.getString("aid"));
        if (user == null) {
            return fail(E_LOGIN_ACCOUNT);
        }
        // The user center asks without the password (it has none); a given one must be right.
        if (notEmpty(p.getString("pwd")) && !user.pwd.equals(p.getString("pwd"))) {
            return fail(E_LOGIN_PWD);
        }
        return ok(rt("bound", user.openIds.containsKey(p.getString("thirdparty_login")) ? 1 : 0));
    }

    private static JSONObject bindPlatform(User user, String platform, String openId) {
        if (!notEmpty(openId)) {
            return fail(E_PARAM);
        }
        for (User other : sModel.usersById.values()) {
            if (other != user && openId.equals(other.openIds.get(platform))) {
                return fail(E_ACCOUNT_EXISTS);
            }
        }
        user.openIds.put(platform, openId);
        return ok(null);
    }

    private static JSONObject resetPassword(JSONObject p) {
        User user = sModel.findUser(p.getString("aid"));
        if (user == null) {
            return fail(E_NO_ACCOUNT);
        }
        int check = sModel.checkCode(p.getString("aid"), p.getString("scode"));
        if (check != OK) {
            return fail(check);
        }
        user.pwd = p.getString("pwd");
        return ok(null);
    }

    private static JSONObject deleteUser(JSONObject p) {
        User user = sModel.findUser(p.getString("aid"));
        if (user == null) {
            return fail(E_NO_ACCOUNT);
        }
        int check = sModel.checkCode(p.getString("aid"), p.getString("scode"));
        if (check != OK) {
            return fail(check);
        }
        for (String guid : new ArrayList<>(user.devices.keySet())) {
            removeDevice(user, guid);
        }
        sModel.usersById.remove(user.id);
        sModel.tokens.values().removeIf(u -> u == user);
        return ok(null);
    }

    private static JSONObject bindMail(User user, JSONObject p) {
        String mail = p.getString("mail");
        User other = sModel.findUser(mail);
        if (other != null && other != user) {
            return fail(E_MAIL_USED);
        }
        int check = sModel.checkCode(mail, p.getString("scode"));
        if (check != OK) {
            return fail(check);
        }
        user.mail = mail;
        return ok(null);
    }

    private static JSONObject bindPhone(User user, JSONObject p) {
        String phone = p.getString("phone");
        User other = sModel.findUser(phone);
        if (other != null && other != user) {
            return fail(E_PHONE_USED);
        }
        int check = sModel.checkCode(phone, p.getString("scode"));
        if (check != OK) {
            return fail(check);
        }
        user.phone = phone;
        return ok(null);
    }

    private static int addDevice(User user, JSONObject p) {
        String guid = p.getString("guid");
        if (!notEmpty(guid)) {
            return E_PARAM;
        }
        if (user.devices.containsKey(key(guid))) {
            return E_DEVICE_EXISTS;
        }
        Dev dev = new Dev();
        dev.guid = guid;
        dev.ownerId = user.id;
        dev.user = p.getString("user");
        dev.pwd = p.getString("pwd");
        dev.nickName = notEmpty(p.getString("nick_name")) ? p.getString("nick_name") : guid;
        dev.chsum = Math.max(1, p.getIntValue("chsum"));
        dev.bindTime = now();
        for (int i = 1; i <= dev.chsum; i++) {
            dev.channels.put(i, dev.nickName + "_" + i);
        }
        user.devices.put(key(guid), dev);
        return OK;
    }

    private static boolean removeDevice(User user, String guid) {
        Dev dev = user.devices.remove(key(guid));
        if (dev == null) {
            return false;
        }
        if (dev.isFromSharing == 0) {
            // The owner's delete also ends its shares and its alarm messages.
            for (Receiver r : dev.receivers.values()) {
                User receiver = sModel.usersById.get(r.userId);
                if (receiver != null) {
                    receiver.devices.remove(key(guid));
                }
            }
            sModel.alarms.remove(key(guid));
        } else {
            User owner = sModel.usersById.get(dev.ownerId);
            Dev own = owner == null ? null : owner.devices.get(key(guid));
            if (own != null) {
                own.receivers.remove(user.id);
                own.isSharing = own.receivers.isEmpty() ? 0 : 1;
            }
        }
        return true;
    }

    private static JSONObject modifyDevice(User user, JSONObject p) {
        Dev dev = user.devices.get(key(p.getString("guid")));
        if (dev == null) {
            return fail(E_NO_DEVICE);
        }
        dev.user = p.getString("user");
        dev.pwd = p.getString("pwd");
        if (notEmpty(p.getString("nick_name"))) {
            dev.nickName = p.getString("nick_name");
        }
        dev.linkMode = p.getIntValue("link_mode");
        dev.tcpMode = p.getIntValue("tcp_mode");
        dev.ip = p.getString("ip") == null ? "" : p.getString("ip");
        dev.port = p.getIntValue("port");
        return ok(null);
    }

    private static JSONObject createShare(User user, JSONObject p) {
        Dev dev = user.devices.get(key(p.getString("device_id")));
        if (dev == null || dev.isFromSharing != 0) {
            return fail(E_NO_DEVICE);
        }
        String fixed = System.getProperty(PROP_SHARECODE);
        String token = "SHARING" + (notEmpty(fixed) ? fixed : UUID.randomUUID().toString().replace("-", ""));
        sModel.shares.put(token, new String[]{String.valueOf(user.id), dev.guid});
        System.out.println("[cloud stand-in] share code for " + dev.guid + ": " + token);
        return ok(rt("sharing_token", token));
    }

    private static JSONObject acceptShare(User user, JSONObject p) {
        String[] share = sModel.shares.get(p.getString("sharing_token"));
        User owner = share == null ? null : sModel.usersById.get(Integer.parseInt(share[0]));
        Dev own = owner == null ? null : owner.devices.get(key(share[1]));
        if (own == null) {
            return fail(E_NO_SHARE);
        }
        if (owner == user) {
            return fail(E_SHARE_SELF);
        }
        if (user.devices.containsKey(key(own.guid))) {
            return fail(E_DEVICE_EXISTS);
        }
        Receiver r = new Receiver();
        r.userId = user.id;
        r.account = user.user;
        r.addTime = now();
        r.sharingId = sModel.nextSharingId++;
        own.receivers.put(user.id, r);
        own.isSharing = 1;
        Dev copy = own.copy();
        copy.isFromSharing = 1;
        copy.isSharing = 0;
        copy.sharingId = r.sharingId;
        copy.receiverOf = r;
        user.devices.put(key(own.guid), copy);
        return ok(rt("guid", own.guid));
    }

    private static JSONObject updateShare(User user, JSONObject p) {
        Dev dev = user.devices.get(key(p.getString("device_id")));
        Receiver r = dev == null ? null : dev.receivers.get(p.getIntValue("receiver_user_id"));
        if (r == null) {
            return fail(E_NO_SHARE);
        }
        r.live = p.getIntValue("permission_live");
        r.record = p.getIntValue("permission_record");
        r.config = p.getIntValue("permission_config");
        r.alarmPush = p.getIntValue("permission_alarm_push");
        r.streamSwitch = p.getIntValue("permission_stream_switch");
        r.other = p.getString("permission_other") == null ? "" : p.getString("permission_other");
        return ok(null);
    }

    private static JSONObject alarmList(User user, JSONObject p) {
        String guid = p.getString("dguid");
        if (!user.devices.containsKey(key(guid))) {
            return fail(E_NO_DEVICE);
        }
        List<Alarm> all = alarmsOf(guid);
        int beg = Math.max(0, p.getIntValue("beg"));
        int end = p.getIntValue("end");
        int last = end < 0 ? all.size() - 1 : Math.min(end, all.size() - 1);
        JSONArray alst = new JSONArray();
        for (int i = beg; i <= last; i++) {
            alst.add(all.get(i).toJson());
        }
        return ok(rt("alst", alst));
    }

    // ---------------------------------------------------------------------------------------
    // Low-power device service and push-token service

    private static JSONObject lowPower(String path, JSONObject p) {
        switch (path) {
            case "/get_batch_device_info":
                // No battery device reports to this stand-in: nothing is known about any id.
                return ok(null).fluentPut("data", new JSONObject());
            case "/set_power_on":
                return notEmpty(p.getString("deviceId")) ? ok(null) : fail(E_PARAM);
            default:
                return null;
        }
    }

    private static JSONObject pushToken(String path, JSONObject p) {
        User user = sModel.tokens.get(p.getString("token"));
        if (user == null) {
            return fail(E_TOKEN);
        }
        switch (path) {
            case "/upload_token":
                user.pushToken = p.getString("pushToken");
                return ok(null);
            case "/del_token":
                user.pushToken = null;
                return ok(null);
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------------------------------
    // In-memory data

    private static final SecureRandom RANDOM = new SecureRandom();

    private static String key(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    private static boolean notEmpty(String s) {
        return s != null && !s.trim().isEmpty();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getString(i));
            }
        }
        return list;
    }

    /** A device as the device list and the device info give it: with its channels. */
    private static JSONObject record(Dev dev) {
        JSONArray chns = new JSONArray();
        for (Map.Entry<Integer, String> c : dev.channels.entrySet()) {
            chns.add(rt("chno", c.getKey(), "chname", c.getValue()));
        }
        return dev.toJson().fluentPut("chns", chns);
    }

    private static List<Alarm> alarmsOf(String guid) {
        return sModel.alarms.computeIfAbsent(key(guid), k -> new ArrayList<>());
    }

    private static final class Model {
        final Map<Integer, User> usersById = new HashMap<>();
        final Map<String, User> tokens = new HashMap<>();
        final Map<String, SecCode> codes = new HashMap<>();
        /** sharing token -> {owner id, device guid} */
        final Map<String, String[]> shares = new HashMap<>();
        final Map<String, List<Alarm>> alarms = new HashMap<>();
        final List<JSONObject> feedback = new ArrayList<>();
        int nextUserId = 1001;
        int nextSharingId = 1;

        User findUser(String account) {
            if (!notEmpty(account)) {
                return null;
            }
            String k = key(account);
            for (User u : usersById.values()) {
                if (k.equals(key(u.user)) || k.equals(key(u.mail)) || k.equals(key(u.phone))) {
                    return u;
                }
            }
            return null;
        }

        int checkCode(String target, String code) {
            SecCode issued = codes.get(key(target));
            if (issued == null || code == null || !issued.code.equals(code.trim())) {
                return E_CODE_WRONG;
            }
            if (issued.expires < System.currentTimeMillis()) {
                return E_CODE_EXPIRED;
            }
            codes.remove(key(target));
            return OK;
        }
    }

    private static final class SecCode {
        String code;
        long expires;
    }

    private static final class User {
        int id;
        String user = "";
        String mail = "";
        String phone = "";
        String pwd = "";
        String nickname = "";
        int alarmFlag = 1;
        String pushToken;
        final Map<String, Dev> devices = new LinkedHashMap<>();
        /** platform ("QQ", "WX") -> the openId bound to log in with */
        final Map<String, String> openIds = new HashMap<>();

        JSONObject info() {
            return rt("uid", id, "user", user, "mail", mail, "phone", phone, "nickname", nickname);
        }
    }

    private static final class Dev {
        String guid;
        int ownerId;
        String user = "";
        String pwd = "";
        String nickName = "";
        int chsum = 1;
        int linkMode;
        int tcpMode;
        String ip = "";
        int port;
        String bindTime;
        int isSharing;
        int isFromSharing;
        int sharingId;
        Receiver receiverOf;
        final TreeMap<Integer, String> channels = new TreeMap<>();
        final Map<Integer, Receiver> receivers = new LinkedHashMap<>();

        Dev copy() {
            Dev d = new Dev();
            d.guid = guid;
            d.ownerId = ownerId;
            d.user = user;
            d.pwd = pwd;
            d.nickName = nickName;
            d.chsum = chsum;
            d.linkMode = linkMode;
            d.tcpMode = tcpMode;
            d.ip = ip;
            d.port = port;
            d.bindTime = now();
            d.channels.putAll(channels);
            return d;
        }

        JSONObject toJson() {
            Receiver perms = receiverOf;
            return rt("guid", guid, "user", user, "pwd", pwd, "nick_name", nickName,
                    "chsum", chsum, "link_mode", linkMode, "tcp_mode", tcpMode, "ip", ip, "port", port,
                    "bind_time", bindTime, "is_sharing", isSharing, "is_from_sharing", isFromSharing,
                    "sharing_id", sharingId,
                    "permission_live", perms == null ? 1 : perms.live,
                    "permission_record", perms == null ? 1 : perms.record,
                    "permission_config", perms == null ? 1 : perms.config,
                    "permission_alarm_push", perms == null ? 1 : perms.alarmPush,
                    "permission_stream_switch", perms == null ? 1 : perms.streamSwitch,
                    "permission_other", perms == null ? "" : perms.other);
        }
    }

    private static final class Receiver {
        int userId;
        String account;
        String addTime;
        int sharingId;
        int live = 1;
        int record = 1;
        int config;
        int alarmPush = 1;
        int streamSwitch = 1;
        String other = "";

        JSONObject toJson() {
            return rt("user_id", userId, "account", account, "add_time", addTime,
                    "permission_live", live, "permission_record", record, "permission_config", config,
                    "permission_alarm_push", alarmPush, "permission_stream_switch", streamSwitch,
                    "permission_other", other);
        }
    }

    private static final class Alarm {
        String aguid;
        String dguid;
        String dname;
        int atype;
        String apic = "";
        String avd = "";
        String atss;
        String amsg;
        boolean readflag;

        // atss goes out as the app reads it: "yyyy-MM-dd HH:mm:ss" for an Oct device (a number
        // that starts with a digit), "yyyyMMddHHmmss" for the others.
        JSONObject toJson() {
            String time = Character.isDigit(dguid.charAt(0)) ? atss : atss.replaceAll("\\D", "");
            return rt("aguid", aguid, "asln", 0, "dguid", dguid, "dname", dname, "dcn", 1,
                    "atype", atype, "apic", apic, "avd", avd, "atss", time, "amsg", amsg,
                    "readflag", readflag);
        }
    }
}
