package com.dratelor.encode.encodebean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class PreciseTime implements Serializable {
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

    /** The JSON text the device reads (PlayBackPreciseUtil sends it as the play time). */
    @Override
    public String toString() {
        return "{\"posYear\":" + posYear + ",\"posMonth\":" + posMonth + ",\"posDay\":" + posDay
                + ",\"posHour\":" + posHour + ",\"posMin\":" + posMin + ",\"posSec\":" + posSec + "}";
    }
}
