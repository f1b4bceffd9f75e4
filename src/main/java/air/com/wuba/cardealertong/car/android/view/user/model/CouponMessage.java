/*
 * Holds a coupon's redeem code, price and id as strings, all set in the constructor; afterwards
 * only the id can be changed.
 */
package air.com.wuba.cardealertong.car.android.view.user.model;

public class CouponMessage {

    private String reDeemCode;
    private String couponPrice;
    private String couponId;

    public CouponMessage(String reDeemCode, String couponPrice, String couponId) {
        this.reDeemCode = reDeemCode;
        this.couponPrice = couponPrice;
        this.couponId = couponId;
    }

    public String getReDeemCode() {
        return reDeemCode;
    }

    public String getCouponPrice() {
        return couponPrice;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }
}
