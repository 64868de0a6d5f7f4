package com.dratelor.play2.bean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class RemoteVideo implements Serializable {
    public String remoteChannel;
    public String remoteStartTime;
    public char fileKind;
    public String remoteDisk;
    public char fileDisk;
}
