package com.dratelor.newplay.playback;

/**
 * One playback speed of the speed picker: its label ("x1/16" .. "x16"), its value (a negative
 * value n stands for 1/|n|), and whether it is the chosen one.
 */
public class SpeedBean {
    private String name;
    private int speed;
    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
