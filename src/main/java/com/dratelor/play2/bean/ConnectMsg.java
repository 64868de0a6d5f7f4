package com.dratelor.play2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Bean of the device data its callers read (fastjson/Gson field names). */
public class ConnectMsg implements Serializable {
    private String props;
    private int connectType;

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }
}
