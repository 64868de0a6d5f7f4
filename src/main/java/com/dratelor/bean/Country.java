/*
 * Serializable record of one country in the area list: Chinese and English names, continent
 * letters, ISO 3166 alpha-2 and numeric codes, a GeoNames id and a geolocation code. Being
 * Serializable, it can be put whole into an Intent or Bundle extra.
 */
package com.dratelor.bean;

import java.io.Serializable;

/**
 * A country of the area list.
 */
public class Country implements Serializable {
    private String nameZH;
    private String nameEN;
    private String continentAlpha;
    private String ISO3166_Alpha2;
    /**
     * Kept as a string, so the leading zeros of three-digit ISO numeric codes survive as written.
     */
    private String ISO3166_Numeric;
    private String geonameId;
    private String geolocationCode;

    public String getNameZH() {
        return nameZH;
    }

    public void setNameZH(String nameZH) {
        this.nameZH = nameZH;
    }

    public String getNameEN() {
        return nameEN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public String getContinentAlpha() {
        return continentAlpha;
    }

    public void setContinentAlpha(String continentAlpha) {
        this.continentAlpha = continentAlpha;
    }

    public String getISO3166_Alpha2() {
        return ISO3166_Alpha2;
    }

    public void setISO3166_Alpha2(String ISO3166_Alpha2) {
        this.ISO3166_Alpha2 = ISO3166_Alpha2;
    }

    public String getISO3166_Numeric() {
        return ISO3166_Numeric;
    }

    public void setISO3166_Numeric(String ISO3166_Numeric) {
        this.ISO3166_Numeric = ISO3166_Numeric;
    }

    public String getGeonameId() {
        return geonameId;
    }

    public void setGeonameId(String geonameId) {
        this.geonameId = geonameId;
    }

    public String getGeolocationCode() {
        return geolocationCode;
    }

    public void setGeolocationCode(String geolocationCode) {
        this.geolocationCode = geolocationCode;
    }
}
