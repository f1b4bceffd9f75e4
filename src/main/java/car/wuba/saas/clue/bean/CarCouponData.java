package car.wuba.saas.clue.bean;

import java.io.Serializable;

/**
 * A coupon as the clue purchase screens get it: its id and name (coupon), its value in yuan
 * (money), redeem code, type, state and expiry date.
 */
public class CarCouponData implements Serializable {
    private String id;
    private String coupon;
    private double money;
    private String couponId;
    private String reDeemCode;
    private String couPonState;
    private String couPonType;
    private String outDate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoupon() {
        return coupon;
    }

    public void setCoupon(String coupon) {
        this.coupon = coupon;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getReDeemCode() {
        return reDeemCode;
    }

    public void setReDeemCode(String reDeemCode) {
        this.reDeemCode = reDeemCode;
    }

    public String getCouPonState() {
        return couPonState;
    }

    public void setCouPonState(String couPonState) {
        this.couPonState = couPonState;
    }

    public String getCouPonType() {
        return couPonType;
    }

    public void setCouPonType(String couPonType) {
        this.couPonType = couPonType;
    }

    public String getOutDate() {
        return outDate;
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }
}
