/*
 * Carries the fields PaySDKRechargeClient sends for a Pay58 recharge, as strings with getters and
 * setters, plus an editability flag and a Builder. The recharge client copies each string getter
 * into a parameter of the same name. It reads no payType, so a recharge order cannot switch pay
 * methods. The Builder covers only some of the fields, so the rest must be set on the built order.
 */
package com.obnotra.pay.order;

/**
 * 58充值订单
 */
public class RechargeOrder extends BaseOrder {

    private String merid; //客户id
    /**
     * Sent as orderId, but the Builder has no setter for it, so a built order carries null here
     * until setOrderId is called.
     */
    private String orderId;
    /**
     * timeStamp, nonceStr, baseSign and cityId are also sent but are absent from the Builder; set
     * them on the result.
     */
    private String timeStamp; //公共参数-当前时间戳
    private String nonceStr; //公共参数-随机参数
    private String baseSign; //公共参数-请求签名
    private String cityId; //城市id

    /**
     * Passed unchanged as orderMoney; nothing here parses it or checks that it is positive.
     */
    private String orderMoney; //充值金额

    private String productName; //产品名称

    private String productDesc; //产品描述

    /**
     * Sent as accountType with no default applied here, so a null value is handed to setParameter
     * as it is.
     */
    private String accountType; //账户充值类型 应用不用修改

    private String payfrom; //订单来源

    private String notifyUrl; //提供给商家的，异步回调地址

    private String extensionInfo; //扩展字段 、传输给商家的额外参数

    /**
     * These four reach the SDK as parameters of the same names and likewise have no Builder
     * setters.
     */
    private String userTrueName;  //商户用户的姓名
    private String userCreId;  //商户用户的身份证号
    private String limitPay;  //是否验证实名认证
    private String merchantFrom;  //商户名称
    /**
     * Defaults to true only for an order made with new. build() always copies the Builder's flag,
     * which defaults to false, so a built order is non-editable unless the Builder's setter was
     * called with true.
     */
    private boolean rechargeEditable = true;//充值是否可编辑

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getBaseSign() {
        return baseSign;
    }

    public void setBaseSign(String baseSign) {
        this.baseSign = baseSign;
    }

    public String getUserTrueName() {
        return userTrueName;
    }

    public void setUserTrueName(String userTrueName) {
        this.userTrueName = userTrueName;
    }

    public String getUserCreId() {
        return userCreId;
    }

    public void setUserCreId(String userCreId) {
        this.userCreId = userCreId;
    }

    public String getLimitPay() {
        return limitPay;
    }

    public void setLimitPay(String limitPay) {
        this.limitPay = limitPay;
    }

    public String getMerchantFrom() {
        return merchantFrom;
    }

    public void setMerchantFrom(String merchantFrom) {
        this.merchantFrom = merchantFrom;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getPayfrom() {
        return payfrom;
    }

    public void setPayfrom(String payfrom) {
        this.payfrom = payfrom;
    }

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getExtensionInfo() {
        return extensionInfo;
    }

    public void setExtensionInfo(String extensionInfo) {
        this.extensionInfo = extensionInfo;
    }

    public boolean isRechargeEditable() {
        return rechargeEditable;
    }

    public void setRechargeEditable(boolean rechargeEditable) {
        this.rechargeEditable = rechargeEditable;
    }

    /**
     * Holds 12 values: eight recharge fields, the three BaseOrder fields and the edit flag.
     */
    public static class Builder {
        private String merid;
        private String orderMoney;
        private String productName;
        private String productDesc;
        private String accountType;
        private String payfrom;
        private String notifyUrl;
        private String extensionInfo;
        private String appId;
        private String buyAccountId;
        private String cookie;
        /**
         * A primitive boolean, so it starts as false, not true like the order's own field.
         */
        private boolean rechargeEditable;

        /**
         * Each setter stores one value and returns this Builder for chaining; repeated calls keep
         * the last value.
         */
        public Builder setOrderMoney(String orderMoney) {
            this.orderMoney = orderMoney;
            return this;
        }

        public Builder setProductName(String productName) {
            this.productName = productName;
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            this.productDesc = productDesc;
            return this;
        }

        public Builder setAccountType(String accountType) {
            this.accountType = accountType;
            return this;
        }

        public Builder setPayfrom(String payfrom) {
            this.payfrom = payfrom;
            return this;
        }

        public Builder setMerid(String merid) {
            this.merid = merid;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setExtensionInfo(String extensionInfo) {
            this.extensionInfo = extensionInfo;
            return this;
        }

        public Builder setAppId(String appId){
            this.appId = appId;
            return this;
        }

        public Builder setBuyAccountId(String buyAccountId){
            this.buyAccountId = buyAccountId;
            return this;
        }

        public Builder setCookie(String cookie){
            this.cookie = cookie;
            return this;
        }

        public Builder setRechargeEditable(boolean rechargeEditable){
            this.rechargeEditable = rechargeEditable;
            return this;
        }

        /**
         * Creates a fresh order on each call; string values that were never set are copied as
         * null.
         */
        public RechargeOrder build() {
            RechargeOrder order = new RechargeOrder();
            // Values are copied in a different order from the field list, which does not matter
            // because each setter writes its own separate field.
            order.setPayfrom(payfrom);
            order.setCookie(cookie);
            order.setBuyAccountId(buyAccountId);
            order.setAccountType(accountType);
            order.setExtensionInfo(extensionInfo);
            order.setMerid(merid);
            order.setNotifyUrl(notifyUrl);
            order.setOrderMoney(orderMoney);
            order.setProductDesc(productDesc);
            order.setProductName(productName);
            order.setAppId(appId);
            order.setRechargeEditable(rechargeEditable);
            return order;
        }
    }
}
