/*
 * Describes one device reached over the LAN: its number, port, login user and password, a protocol
 * value, a count and a time value, all plain fields with getters and setters.
 */
package com.dratelor.bean;

/**
 * A device connected by LAN: number, address and login.
 */
public class LanConnBean {
    private String number;
    private int port;
    private String user;
    private String pwd;
    private int protocol;
    /**
     * count and time default to 0 and change only through their setters; nothing in this class
     * counts or stamps times.
     */
    private int count;
    private long time;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getProtocol() {
        return protocol;
    }

    public void setProtocol(int protocol) {
        this.protocol = protocol;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
