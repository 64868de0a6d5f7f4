package com.dratelor.play2.bean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class DeviceAreaBean implements Serializable {
    private String method;
    private DeviceUser user;
    private DeviceAreaParam param;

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

    public DeviceAreaParam getParam() {
        return param;
    }

    public void setParam(DeviceAreaParam param) {
        this.param = param;
    }

    public static class DeviceAreaParam implements Serializable {
        private String countryCode;

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }
    }
}
