/*
 * Balance response extending ResultVo, holding a gift amount, integer tc and isVip values, a
 * coupon list and a result code. respData has this same type, so one class maps both the outer
 * response and its nested payload.
 */
package air.com.wuba.cardealertong.car.android.view.clues.model;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.util.ArrayList;

public class GetBalanceResultVo extends ResultVo {
    private double gift;
    private int tc;
    private int isVip;

    public int getIsVip() {
        return isVip;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public int getTc() {
        return tc;
    }

    public void setTc(int tc) {
        this.tc = tc;
    }

    public double getGift() {
        return gift;
    }

    public void setGift(double gift) {
        this.gift = gift;
    }

    /**
     * Package-private, unlike the other fields, but still reachable through the public accessors.
     */
    ArrayList<CarCouponData> coupons;

    public ArrayList<CarCouponData> getCoupons() {
        return coupons;
    }

    public void setCoupons(ArrayList<CarCouponData> coupons) {
        this.coupons = coupons;
    }

    private GetBalanceResultVo respData;

    public GetBalanceResultVo getRespData() {
        return respData;
    }

    public void setRespData(GetBalanceResultVo respData) {
        this.respData = respData;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    private int result;
}
