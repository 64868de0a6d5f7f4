/*
 * Checks how UserUtil keeps saved users in shared preferences. addUser puts the newest user first,
 * replaces an entry whose name differs only in case, and leaves lastLogin set on only one user.
 * deleteUser removes by list index and returns what is left. Each test starts from an empty list
 * because init removes the stored key.
 */
package com.dratelor.commons;

import org.robolectric.RuntimeEnvironment;

import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The users saved on the phone: newest first, one entry per name, one last login. */
@RunWith(RobolectricTestRunner.class)
public class UserUtilTest {

    @Before
    public void init() {
        MySharedPreference.init(RuntimeEnvironment.getApplication());
        // MySharedPreference must be initialised before remove; clearing USER_LIST keeps users
        // saved by an earlier test from changing the counts below.
        MySharedPreference.remove("USER_LIST");
    }

    private static User user(String name, int lastLogin) {
        User u = new User();
        u.setUserName(name);
        u.setUserPwd("pw-" + name);
        u.setLastLogin(lastLogin);
        return u;
    }

    @Test
    public void addingUsersKeepsOneEntryPerNameAndOneLastLogin() {
        assertNull(UserUtil.getLastUser());
        UserUtil.addUser(user("ann@example.com", 1));
        UserUtil.addUser(user("bob@example.com", 1));
        // Same name as the first user in another case: it replaces that entry instead of adding a
        // third.
        UserUtil.addUser(user("ANN@example.com", 1));

        List<User> users = UserUtil.getUserList();
        assertEquals(2, users.size());
        assertEquals("ANN@example.com", users.get(0).getUserName());
        assertEquals("ANN@example.com", UserUtil.getLastUser().getUserName());
        // Adding a newer user cleared the older user's lastLogin, so only index 0 still holds it.
        assertEquals(0, users.get(1).getLastLogin());

        List<User> left = UserUtil.deleteUser(0);
        assertEquals(1, left.size());
        assertEquals("bob@example.com", UserUtil.getUserList().get(0).getUserName());
        // Deleting the user that held the last login leaves no last user, even though one user
        // remains.
        assertNull("the deleted user was the last login", UserUtil.getLastUser());
    }
}
