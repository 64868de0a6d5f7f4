/*
 * Groups a list of alarm regions with the index of the one currently chosen, exposed both as
 * public fields and through plain accessors.
 */
package com.dratelor.play2.bean;

import java.util.ArrayList;

//报警区域
public class AlarmRects {
    /**
     * Starts at 0, and nothing ties it to the size of rectsList, so an index past the end is
     * stored unchecked.
     */
    public int currentselsetedIndex;
    public void setCurrentselsetedIndex(int currentselsetedIndex) {
        this.currentselsetedIndex = currentselsetedIndex;
    }
    public int getCurrentselsetedIndex() {
        return currentselsetedIndex;
    }

    public ArrayList<Rect> rectsList = new ArrayList<Rect>();
    public ArrayList<Rect> getRectsList() {
        return rectsList;
    }
    public void setRectsList(ArrayList<Rect> rectsList) {
        this.rectsList = rectsList;
    }
}
