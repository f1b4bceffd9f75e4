/*
 * Immutable-by-constructor holder for a coupon's redeem code, price and id, all kept as strings.
 */
package car.wuba.saas.clue.bean.message;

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

    public String getCouponId() {        return couponId;    }

    /**
     * Only the coupon id can be replaced after construction; the redeem code and price stay as the
     * constructor set them.
     */
    public void setCouponId(String couponId) {        this.couponId = couponId;    }
}
