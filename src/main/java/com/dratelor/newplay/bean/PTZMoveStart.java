/*
 * Message shape for a pan, tilt and zoom command. It has the same envelope as the focus command: a
 * method name, a parameter object, result and error slots typed as Object, and the device user. No
 * field is checked or converted.
 */
package com.dratelor.newplay.bean;

import com.dratelor.play2.bean.DeviceUser;

public class PTZMoveStart {

    private String method;
    private PtzParam param;
    private Object result;
    private Object error;
    private DeviceUser user;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public PtzParam getParam() {
        return param;
    }

    public void setParam(PtzParam param) {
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
     * Per-channel pan, tilt and zoom values. Each int defaults to 0, so an axis whose setter is
     * never called is sent as 0.
     */
    public static class PtzParam {
        private int panLeft;
        private int tiltUp;
        private int zoomIn;
        private int channelid;

        public int getChannelid() {
            return channelid;
        }

        public void setChannelid(int channelid) {
            this.channelid = channelid;
        }

        public int getPanLeft() {
            return panLeft;
        }

        public void setPanLeft(int panLeft) {
            this.panLeft = panLeft;
        }

        public int getTiltUp() {
            return tiltUp;
        }

        public void setTiltUp(int tiltUp) {
            this.tiltUp = tiltUp;
        }

        public int getZoomIn() {
            return zoomIn;
        }

        public void setZoomIn(int zoomIn) {
            this.zoomIn = zoomIn;
        }
    }
}
