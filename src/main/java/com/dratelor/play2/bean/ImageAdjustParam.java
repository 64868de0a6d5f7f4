package com.dratelor.play2.bean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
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
