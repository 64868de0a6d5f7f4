/*
 * Carries a method name and a level, a DeviceUser with a name and digest, and a param with a name,
 * password and description, each set and read through getter and setter pairs.
 */
package com.dratelor.play2.bean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class DeviceModifyUserBean implements Serializable {
    /**
     * Kept as a string rather than a number, so it holds whatever text the caller set, with no
     * range check.
     */
    private String level;
    private String method;
    private DeviceUser user;
    private DeviceModifyUserParam param;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public DeviceUser getUser() {
        return user;
    }

    public void setUser(DeviceUser user) {
        this.user = user;
    }

    public DeviceModifyUserParam getParam() {
        return param;
    }

    public void setParam(DeviceModifyUserParam param) {
        this.param = param;
    }

    /**
     * Static and Serializable like the outer bean, so a parser can build it on its own and
     * serializing the outer object reaches it.
     */
    public static class DeviceModifyUserParam implements Serializable {
        private String name;
        private String passwd;
        private String description;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPasswd() {
            return passwd;
        }

        public void setPasswd(String passwd) {
            this.passwd = passwd;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
