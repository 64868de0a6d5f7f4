/*
 * Keeps one gesture password in shared preferences, tied to the identity of the last signed-in
 * user. setGesture stores the password together with that user's phone number, or the email when
 * the phone is empty. getGesture and deleteGesture act only when the stored identity equals the
 * current last user's phone or email, so another user's gesture is neither returned nor cleared.
 */
package com.dratelor.usercenter;

import android.text.TextUtils;

import com.dratelor.base.utils.MySharedPreference;
import com.dratelor.bean.User;
import com.dratelor.commons.UserUtil;

/**
 * Description : 手势密码工具类
 */
public class GestureUtil {

    public static void setGesture(String gesturePsd) {
        User lastUser = UserUtil.getLastUser();
        String userPhone = lastUser.getUserPhone();
        String userEmail = lastUser.getUserEmail();

        // Phone takes priority: with an empty phone and a set email, the email is stored.
        MySharedPreference.putString("user_gesture_phone_or_email", TextUtils.isEmpty(userPhone) ? userEmail : userPhone  );
        MySharedPreference.putString("user_gesture_pwd", gesturePsd);
    }

    public static String getGesture() {
        User lastUser = UserUtil.getLastUser();
        String userPhone = "";
        String userEmail = "";
        // Without a last user both values stay empty, so a password is returned only if the stored
        // identity is an empty string as well.
        if (null != lastUser) {
            userPhone = lastUser.getUserPhone();
            userEmail = lastUser.getUserEmail();
        }


        String text_phone_or_email_gesture = MySharedPreference.getString("user_gesture_phone_or_email");

        if (!TextUtils.equals(text_phone_or_email_gesture, userPhone) && !TextUtils.equals(text_phone_or_email_gesture, userEmail)) {
            // Returned when the gesture belongs to someone else, which callers cannot tell apart
            // from no gesture being stored.
            return "";
        } else {
            return MySharedPreference.getString("user_gesture_pwd");
        }
    }

    public static void deleteGesture() {
        User lastUser = UserUtil.getLastUser();
        String userPhone = lastUser.getUserPhone();
        String userEmail = lastUser.getUserEmail();

        String text_phone_or_email_gesture = MySharedPreference.getString("user_gesture_phone_or_email");
        if (!TextUtils.equals(text_phone_or_email_gesture, userPhone) && !TextUtils.equals(text_phone_or_email_gesture, userEmail)) {
            return;
        } else {
            String text_gesture_pwd = MySharedPreference.getString("user_gesture_pwd");
            // Only the password is cleared; the stored identity stays in place.
            MySharedPreference.putString("user_gesture_pwd", "");
        }
    }

}
