package com.dratelor.commons;

import com.alibaba.fastjson.JSON;
import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who logged in on this phone, newest first, kept in the settings as JSON.
 */
public class UserUtil {
    private static final String KEY = "USER_LIST";

    public static List<User> getUserList() {
        String json = MySharedPreference.getString(KEY);
        List<User> list = json.isEmpty() ? null : JSON.parseArray(json, User.class);
        return list == null ? new ArrayList<User>() : list;
    }

    private static void save(List<User> list) {
        MySharedPreference.putString(KEY, JSON.toJSONString(list));
    }

    /**
     * Puts the user first, replacing an entry of the same name; when the user is marked as the
     * last login (1), the others are unmarked.
     */
    public static void addUser(User user) {
        List<User> list = getUserList();
        for (int i = list.size() - 1; i >= 0; i--) {
            User u = list.get(i);
            if (u.getUserName() != null && u.getUserName().equalsIgnoreCase(user.getUserName())) {
                list.remove(i);
            } else if (user.getLastLogin() == 1) {
                u.setLastLogin(0);
            }
        }
        list.add(0, user);
        save(list);
    }

    /**
     * The user marked as the last login, or null.
     */
    public static User getLastUser() {
        for (User u : getUserList()) {
            if (u.getLastLogin() == 1) {
                return u;
            }
        }
        return null;
    }

    /**
     * Removes the user at the index and returns the list left.
     */
    public static List<User> deleteUser(int index) {
        List<User> list = getUserList();
        if (index >= 0 && index < list.size()) {
            list.remove(index);
            save(list);
        }
        return list;
    }
}
