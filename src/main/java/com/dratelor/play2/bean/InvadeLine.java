/*
 * Describes one line as start, end and centre Points plus a current flag and an int checkMode,
 * through plain get/set with no logic. Nothing here derives centerPoint from the two ends, so it
 * keeps whatever was last set.
 */
package com.dratelor.play2.bean;

import android.graphics.Point;
import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class InvadeLine implements Serializable {
    /**
     * The setters store the caller's Point object itself, not a copy, so moving that Point later
     * moves this line too.
     */
    private Point startPoint;
    private Point endPoint;
    private Point centerPoint;
    private boolean current;
    private int checkMode;

    public Point getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(Point startPoint) {
        this.startPoint = startPoint;
    }

    public Point getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(Point endPoint) {
        this.endPoint = endPoint;
    }

    public Point getCenterPoint() {
        return centerPoint;
    }

    public void setCenterPoint(Point centerPoint) {
        this.centerPoint = centerPoint;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public int getCheckMode() {
        return checkMode;
    }

    public void setCheckMode(int checkMode) {
        this.checkMode = checkMode;
    }
}
