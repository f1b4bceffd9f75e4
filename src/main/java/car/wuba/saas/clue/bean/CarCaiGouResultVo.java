package car.wuba.saas.clue.bean;

import java.io.Serializable;

/**
 * One purchasable buyer clue of the list (CarCaiGouResultListVo): the car asked for, the buyer's
 * city and contact, the clue's sale price in yuan and state ("1": bought, "2": for sale).
 */
public class CarCaiGouResultVo implements Serializable {
    private String infoId;
    private String brand;
    private String chexi;
    private String buyTime;
    private String rundistance;
    private String price;
    private String cityName;
    private String lianxiren;
    private String addDate;
    private String state;
    private double sale;
    private String phone;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getChexi() {
        return chexi;
    }

    public void setChexi(String chexi) {
        this.chexi = chexi;
    }

    public String getBuyTime() {
        return buyTime;
    }

    public void setBuyTime(String buyTime) {
        this.buyTime = buyTime;
    }

    public String getRundistance() {
        return rundistance;
    }

    public void setRundistance(String rundistance) {
        this.rundistance = rundistance;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getLianxiren() {
        return lianxiren;
    }

    public void setLianxiren(String lianxiren) {
        this.lianxiren = lianxiren;
    }

    public String getAddDate() {
        return addDate;
    }

    public void setAddDate(String addDate) {
        this.addDate = addDate;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public double getSale() {
        return sale;
    }

    public void setSale(double sale) {
        this.sale = sale;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
