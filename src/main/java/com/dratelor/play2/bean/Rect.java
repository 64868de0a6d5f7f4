package com.dratelor.play2.bean;

/**
 * One alarm area on the picture, in view pixels. isExite marks an area that is drawn and kept.
 */
public class Rect {
    public boolean isExite;
    private float left;
    private float top;
    private float right;
    private float bottom;

    public boolean isExite() {
        return isExite;
    }

    public void setExite(boolean exite) {
        isExite = exite;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getRight() {
        return right;
    }

    public void setRight(float right) {
        this.right = right;
    }

    public float getBottom() {
        return bottom;
    }

    public void setBottom(float bottom) {
        this.bottom = bottom;
    }
}
