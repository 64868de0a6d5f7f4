package com.dratelor.commons;

import com.alibaba.fastjson.JSONObject;
import com.dratelor.base.utils.MySharedPreference;

/**
 * The logged-in account's details, read by init from the account JSON the login stored under
 * "all_account" (fields user, phone, mail, nickname, uid).
 */
public class AccountUtils {
    private static final String KEY = "all_account";
    private static volatile AccountUtils instance;
    private JSONObject account = new JSONObject();

    private AccountUtils() {
    }

    public static AccountUtils getInstance() {
        if (instance == null) {
            synchronized (AccountUtils.class) {
                if (instance == null) {
                    AccountUtils created = new AccountUtils();
                    created.init();
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * Re-reads the stored account JSON.
     */
    public void init() {
        String json = MySharedPreference.getString(KEY);
        JSONObject parsed = null;
        try {
            parsed = json.isEmpty() ? null : JSONObject.parseObject(json);
        } catch (RuntimeException ignored) {
        }
        account = parsed == null ? new JSONObject() : parsed;
    }

    private String get(String name) {
        String value = account.getString(name);
        return value == null ? "" : value;
    }

    private void set(String name, String value) {
        account.put(name, value);
        MySharedPreference.putString(KEY, account.toJSONString());
    }

    /**
     * This object, whose getters give the account's details.
     */
    public AccountUtils getAccount() {
        return this;
    }

    public String getUser() {
        return get("user");
    }

    public String getPhone() {
        return get("phone");
    }

    public void setPhone(String phone) {
        set("phone", phone);
    }

    public String getMail() {
        return get("mail");
    }

    public void setMail(String mail) {
        set("mail", mail);
    }

    /**
     * The nickname, else the account name, phone or mail.
     */
    public String getNickname() {
        String[] names = {get("nickname"), getUser(), getPhone(), getMail()};
        for (String n : names) {
            if (!n.isEmpty()) {
                return n;
            }
        }
        return "";
    }

    public void setNickname(String nickname) {
        set("nickname", nickname);
    }

    /**
     * The account's user id.
     */
    public String getNewUserId() {
        return get("uid");
    }

    /**
     * The id that names the user's files: the user id, else the account name.
     */
    public String getMixUserId() {
        String id = getNewUserId();
        return id.isEmpty() ? getUser() : id;
    }
}
