package com.dratelor.play2.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** Bean of the device data its callers read (fastjson/Gson field names). */
public class ImageAdjustParam implements Serializable {
    private int rotate;
    private boolean bEnableST;
    private boolean bEnableMI;

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public boolean isbEnableST() {
        return bEnableST;
    }

    public void setbEnableST(boolean bEnableST) {
        this.bEnableST = bEnableST;
    }

    public boolean isbEnableMI() {
        return bEnableMI;
    }

    public void setbEnableMI(boolean bEnableMI) {
        this.bEnableMI = bEnableMI;
    }
}
