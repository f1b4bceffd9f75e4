/*
 * Carries one coupon's face value, id, expiry point, way of getting it and applicable car as
 * strings. It extends BaseBean with a getThis that returns itself.
 */
package com.solrino.buyerphone.ui.bean;

import com.solrino.base.bean.resp.BaseBean;

public class RespVoucherBean extends BaseBean {

    /**
     * faceValue: string,  //优惠券面值
     * couponId: string,  //对应为优惠券id,可用此id调用详情接口
     * datePoint: string;  //有效期的截止时间
     * getMethod: string;  //获取方式
     * useCarName: string,  //适用车型
     */

    private String faceValue;
    private String couponId;
    /**
     * Kept as a string, so comparing expiry points needs parsing by the caller; the class does no
     * date handling.
     */
    private String datePoint;
    /**
     * Its getter is named getGetMethod, because the doubled "get" follows from the field name, so
     * reflective or property-based lookups see the property as getMethod.
     */
    private String getMethod;
    private String useCarName;

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getDatePoint() {
        return datePoint;
    }

    public void setDatePoint(String datePoint) {
        this.datePoint = datePoint;
    }

    public String getGetMethod() {
        return getMethod;
    }

    public void setGetMethod(String getMethod) {
        this.getMethod = getMethod;
    }

    public String getUseCarName() {
        return useCarName;
    }

    public void setUseCarName(String useCarName) {
        this.useCarName = useCarName;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
