/*
 * Message shape for a focus and iris command. It carries a method name, a parameter object and the
 * device user, plus result and error slots typed as Object so they can hold any value. The class
 * only stores what it is given.
 */
package com.dratelor.newplay.bean;

import com.dratelor.play2.bean.DeviceUser;

public class PTZFocusStart {

    private String method;
    private PtzFocusParam param;
    private Object result;
    private Object error;
    private DeviceUser user;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public PtzFocusParam getParam() {
        return param;
    }

    public void setParam(PtzFocusParam param) {
        this.param = param;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public Object getError() {
        return error;
    }

    public void setError(Object error) {
        this.error = error;
    }

    public DeviceUser getUser() {
        return user;
    }

    public void setUser(DeviceUser user) {
        this.user = user;
    }

    /**
     * Per-channel focus and iris values. Each int defaults to 0 until set, and the class places no
     * limit on range or sign.
     */
    public static class PtzFocusParam {
        private int focusFar;
        private int irisOpen;
        private int channelid;

        public int getChannelid() {
            return channelid;
        }

        public void setChannelid(int channelid) {
            this.channelid = channelid;
        }

        public int getFocusFar() {
            return focusFar;
        }

        public void setFocusFar(int focusFar) {
            this.focusFar = focusFar;
        }

        public int getIrisOpen() {
            return irisOpen;
        }

        public void setIrisOpen(int irisOpen) {
            this.irisOpen = irisOpen;
        }
    }
}
