/*
 * Holds one user a device is shared with: the account, when it was added, a user id and a set of
 * permission flags. fastjson builds it from each entry of the share list, matching JSON keys to
 * these property names. It is also turned back into JSON to pass between the two share screens.
 */
package com.dratelor.share;

import java.io.Serializable;

public class SharedUserBean implements Serializable {
    private String account="";
    private String add_time="";
    /**
     * The permission screen reads each flag as granted only when it equals 1 and writes it back as
     * 1 or 0. A new bean starts with every flag at 0 and every string empty.
     */
    private int permission_alarm_push=0;
    private int permission_config=0;
    private int permission_live=0;
    private String permission_other="";
    private int permission_record=0;
    private int permission_stream_switch=0;
    /**
     * user_id identifies this user in the update and delete requests.
     */
    private int user_id=0;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getPermission_alarm_push() {
        return permission_alarm_push;
    }

    public void setPermission_alarm_push(int permission_alarm_push) {
        this.permission_alarm_push = permission_alarm_push;
    }

    public int getPermission_config() {
        return permission_config;
    }

    public void setPermission_config(int permission_config) {
        this.permission_config = permission_config;
    }

    public int getPermission_live() {
        return permission_live;
    }

    public void setPermission_live(int permission_live) {
        this.permission_live = permission_live;
    }

    public int getPermission_record() {
        return permission_record;
    }

    public void setPermission_record(int permission_record) {
        this.permission_record = permission_record;
    }

    public int getPermission_stream_switch() {
        return permission_stream_switch;
    }

    public void setPermission_stream_switch(int permission_stream_switch) {
        this.permission_stream_switch = permission_stream_switch;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getPermission_other() {
        return permission_other;
    }

    public void setPermission_other(String permission_other) {
        this.permission_other = permission_other;
    }
}
