package com.dratelor.play2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Bean of the device data its callers read (fastjson/Gson field names). */
public class RemoteVideo implements Serializable {
    public String remoteChannel;
    public String remoteStartTime;
    public char fileKind;
    public String remoteDisk;
    public char fileDisk;
}
