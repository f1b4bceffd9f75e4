/*
 * Holds one emission lookup result as four Strings: Brand, Name, ProductDate and EmissionStander.
 */
package com.solrino.buyerphone.ui.bean;

public class RespEmissionResultData {

    private String Brand;
    private String Name;
    /**
     * ProductDate is never parsed here, so its format is whatever the setter receives.
     */
    private String ProductDate;
    private String EmissionStander;

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public String getEmissionStander() {
        return EmissionStander;
    }

    public void setEmissionStander(String emissionStander) {
        EmissionStander = emissionStander;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getProductDate() {
        return ProductDate;
    }

    public void setProductDate(String productDate) {
        ProductDate = productDate;
    }
}
