/*
 * Holds a point in time as six separate integer fields, from year down to second. toString turns
 * them into JSON object text. No range checks are made, so the fields hold whatever the caller
 * sets.
 */
package com.dratelor.newplay.bean;

public class PreciseTime {
    private int posYear;
    private int posMonth;
    private int posDay;
    private int posHour;
    private int posMin;
    private int posSec;

    public int getPosYear() {
        return posYear;
    }

    public void setPosYear(int posYear) {
        this.posYear = posYear;
    }

    public int getPosMonth() {
        return posMonth;
    }

    public void setPosMonth(int posMonth) {
        this.posMonth = posMonth;
    }

    public int getPosDay() {
        return posDay;
    }

    public void setPosDay(int posDay) {
        this.posDay = posDay;
    }

    public int getPosHour() {
        return posHour;
    }

    public void setPosHour(int posHour) {
        this.posHour = posHour;
    }

    public int getPosMin() {
        return posMin;
    }

    public void setPosMin(int posMin) {
        this.posMin = posMin;
    }

    public int getPosSec() {
        return posSec;
    }

    public void setPosSec(int posSec) {
        this.posSec = posSec;
    }

    @Override
    public String toString() {
        // Builds the JSON text by hand with unpadded numbers. A fresh object gives
        // {"posYear":0,"posMonth":0,"posDay":0,"posHour":0,"posMin":0,"posSec":0}.
        return "{\"posYear\":" + posYear +
                ",\"posMonth\":" + posMonth +
                ",\"posDay\":" + posDay +
                ",\"posHour\":" + posHour +
                ",\"posMin\":" + posMin +
                ",\"posSec\":" + posSec +
                '}';
    }
}
