/*
 * Holds a date and time as six separate int fields and renders them as a JSON-style object string
 * through toString.
 */
package com.dratelor.play2.bean;

public class PreciseTime {

    /**
     * No range checks: any int, including zero or negative, is stored as given, and no value is
     * normalised into another field.
     */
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

    /**
     * Built by plain concatenation with each value unquoted and unpadded; with every field at 0
     * the result is {"posYear":0,"posMonth":0,"posDay":0,"posHour":0,"posMin":0,"posSec":0}, and a
     * minute of 5 prints as 5, not 05.
     */
    @Override
    public String toString() {
        return "{" +
                "\"posYear\":" + posYear +
                ",\"posMonth\":" + posMonth +
                ",\"posDay\":" + posDay +
                ",\"posHour\":" + posHour +
                ",\"posMin\":" + posMin +
                ",\"posSec\":" + posSec +
                '}';
    }
}
