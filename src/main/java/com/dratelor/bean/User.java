/*
 * One user stored on this phone: name, password, email, phone, a type value and a last-login
 * value. Each has a plain getter and setter, defaulting to null or 0.
 */
package com.dratelor.bean;

/**
 * A user saved on this phone.
 */
public class User {
    private String userName;
    private String userPwd;
    private String userEmail;
    private String userPhone;
    private int userType;
    /**
     * An int cannot hold a millisecond clock reading, which exceeds 2147483647; the value means
     * whatever callers store.
     */
    private int lastLogin;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getLastLogin() {
        return lastLogin;
    }

    public void setLastLogin(int lastLogin) {
        this.lastLogin = lastLogin;
    }
}
