/*
 * Carries one country's identifiers and names as seven strings, filled and read only through
 * getter and setter pairs; nothing checks the values or links them to one another.
 */
package com.dratelor.play2.bean;

import java.io.Serializable;

/** A bean with the fields its callers read and fill (the names of the JSON it is parsed from). */
public class Country implements Serializable {
    private String geolocationCode;
    /**
     * Held as a string, so a numeric code such as "008" keeps its leading zeros, which an int
     * would turn into 8.
     */
    private String iSO3166_Numeric;
    private String iSO3166_Alpha2;
    private String nameEN;
    private String nameZH;
    private String continentAlpha;
    private String geonameId;

    public String getGeolocationCode() {
        return geolocationCode;
    }

    public void setGeolocationCode(String geolocationCode) {
        this.geolocationCode = geolocationCode;
    }

    /**
     * Because the name after "get" starts with two capitals, the JavaBeans naming rule calls this
     * property ISO3166_Numeric, not iSO3166_Numeric as the field is spelled; ISO3166_Alpha2 works
     * the same way.
     */
    public String getISO3166_Numeric() {
        return iSO3166_Numeric;
    }

    public void setISO3166_Numeric(String iSO3166_Numeric) {
        this.iSO3166_Numeric = iSO3166_Numeric;
    }

    public String getISO3166_Alpha2() {
        return iSO3166_Alpha2;
    }

    public void setISO3166_Alpha2(String iSO3166_Alpha2) {
        this.iSO3166_Alpha2 = iSO3166_Alpha2;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public String getNameZH() {
        return nameZH;
    }

    public void setNameZH(String nameZH) {
        this.nameZH = nameZH;
    }

    public String getContinentAlpha() {
        return continentAlpha;
    }

    public void setContinentAlpha(String continentAlpha) {
        this.continentAlpha = continentAlpha;
    }

    public String getGeonameId() {
        return geonameId;
    }

    public void setGeonameId(String geonameId) {
        this.geonameId = geonameId;
    }
}
