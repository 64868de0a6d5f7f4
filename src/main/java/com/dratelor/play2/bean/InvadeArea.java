package com.dratelor.play2.bean;

import android.graphics.Point;
import java.io.Serializable;
import java.util.List;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class InvadeArea implements Serializable {
    private List<Point> points;
    private boolean current;
    private boolean canAddNewPoint;

    public List<Point> getPoints() {
        return points;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public boolean isCanAddNewPoint() {
        return canAddNewPoint;
    }

    public void setCanAddNewPoint(boolean canAddNewPoint) {
        this.canAddNewPoint = canAddNewPoint;
    }
}
