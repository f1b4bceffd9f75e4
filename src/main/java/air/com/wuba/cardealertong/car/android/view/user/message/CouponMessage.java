/*
 * Holds a redeem code and a coupon price as strings, set once in the constructor and read through
 * getters, with no setters.
 */
package air.com.wuba.cardealertong.car.android.view.user.message;

public class CouponMessage {

    private  String reDeemCode;
    private  String couponPrice;

    public CouponMessage(String reDeemCode, String couponPrice) {
        this.reDeemCode = reDeemCode;
        this.couponPrice = couponPrice;
    }

    public String getReDeemCode() {
        return reDeemCode;
    }
    public String getCouponPrice() {
        return couponPrice;
    }
}
