/*
 * Carries one car's details for a violation lookup: identity number, engine, city name and code,
 * plus three string flags for support and for whether the engine and the VIN are needed. It only
 * stores and returns these values.
 */
package com.solrino.buyerphone.ui.bean;

public class RespLllegalCarInfoData {
    /**
     * Fields start with capitals while setter parameters are lower case, so assignments like
     * Engine = engine reach the field. Renaming a parameter to the field's exact name would make
     * the setter assign the parameter to itself.
     */
    private String CarIdentityNumber;
    private String CityName;
    private String CityCode;
    private String IsSupport;
    private String Engine;

    private String IsNeedEngine;
    private String IsNeedVin;

    public String getEngine() {
        return Engine;
    }

    public void setEngine(String engine) {
        Engine = engine;
    }

    public String getCarIdentityNumber() {
        return CarIdentityNumber;
    }

    public void setCarIdentityNumber(String carIdentityNumber) {
        CarIdentityNumber = carIdentityNumber;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getIsSupport() {
        return IsSupport;
    }

    public void setIsSupport(String isSupport) {
        IsSupport = isSupport;
    }

    public String getIsNeedEngine() {
        return IsNeedEngine;
    }

    public void setIsNeedEngine(String isNeedEngine) {
        IsNeedEngine = isNeedEngine;
    }

    public String getIsNeedVin() {
        return IsNeedVin;
    }

    public void setIsNeedVin(String isNeedVin) {
        IsNeedVin = isNeedVin;
    }
}
