/*
 * Carries every field PaySDKClient sends for a Pay58 payment as plain strings with getters and
 * setters, plus a Builder for most of them. PaySDKClient copies each getter into a parameter of
 * the same name, with appId sent as appid. It reads payType separately and uses it to switch pay
 * methods on Pay58 instead of sending it. No field is validated or converted here; amounts and
 * times stay as the strings the caller gave.
 */
package com.obnotra.pay.order;

/**
 * 58支付订单
 */
public class PayOrder extends BaseOrder {

    /**
     * timeStamp, nonceStr and baseSign go out as parameters of the same names, and the Builder has
     * no setters for them, so they must be set on the built order.
     */
    private String timeStamp; //公共参数-当前时间戳
    private String nonceStr; //公共参数-随机参数
    private String baseSign; //公共参数-请求签名

    private String merid; //客户id
    /**
     * Sent as orderId; this Builder does set it, unlike the Builder of RechargeOrder.
     */
    private String orderId; //订单号id
    /**
     * Kept as a string and passed on unchanged, so its format is whatever the caller supplies;
     * nothing here parses or rounds it.
     */
    private String orderMoney; //总支付金额
    private String sign; //签名校验参数
    private String productName; //产品名称
    private String productDesc; //产品描述
    /**
     * starttime and endtime are sent only by PaySDKClient and, like every field here, stay as the
     * caller's strings.
     */
    private String starttime; //开始时间
    private String endtime; //结束时间
    private String accountType; // 账户充值类型 应用不用修改
    private String payfrom; // 支付来源
    private String notifyUrl; //提供给商家的，异步回调地址
    /**
     * Sent as validPayTime by PaySDKClient; the recharge client sends no such parameter.
     */
    private String validPayTime; //预留时间
    private String extensionInfo; //扩展字段
    /**
     * Sent unchanged as balancePaid; recharge orders have no such field.
     */
    private String balancePaid;
    /**
     * Never sent as a parameter: PaySDKClient tests it with contains for alipay, wechat and
     * Config.BLANCE_PAY, so the order of the names and the separators between them do not matter.
     */
    private String payType;//封装的--标识支付方式  可包含 alipay、wechat、yu_e_pay，允许组合
    /**
     * Included in this Builder, whereas on a recharge order it has to be set with the setter after
     * build.
     */
    private String cityId; //城市id

    /**
     * These four are sent by PaySDKClient but have no Builder setters, so they stay null after
     * build() unless they are set on the result.
     */
    private String userTrueName;  //商户用户的姓名
    private String userCreId;  //商户用户的身份证号
    private String limitPay;  //是否验证实名认证
    private String merchantFrom;  //商户名称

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

    public String getMerid() {
        return merid;
    }

    public void setMerid(String merid) {
        this.merid = merid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderMoney() {
        return orderMoney;
    }

    /**
     * Stores the string as given; for example "0.01" and "1" are both accepted and sent unchanged.
     */
    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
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

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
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

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getValidPayTime() {
        return validPayTime;
    }

    public void setValidPayTime(String validPayTime) {
        this.validPayTime = validPayTime;
    }

    public String getExtensionInfo() {
        return extensionInfo;
    }

    public void setExtensionInfo(String extensionInfo) {
        this.extensionInfo = extensionInfo;
    }

    public String getBalancePaid() {
        return balancePaid;
    }

    public void setBalancePaid(String balancePaid) {
        this.balancePaid = balancePaid;
    }

    /**
     * Read by PaySDKClient after all parameters are set; a null or empty value leaves the Pay58
     * alipay, wechat and balance switches untouched.
     */
    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    /**
     * Mirrors 19 of the order's fields and copies them in build(). It also covers the BaseOrder
     * fields appId, buyAccountId and cookie, which PayOrder only inherits.
     */
    public static class Builder {

        private String merid;
        private String orderId;
        private String orderMoney;
        private String sign;
        private String productName;
        private String productDesc;
        private String starttime;
        private String endtime;
        private String accountType;
        private String payfrom;
        private String notifyUrl;
        private String validPayTime;
        private String extensionInfo;
        private String balancePaid;
        private String appId;
        private String buyAccountId;
        private String cookie;
        private String payType;
        private String cityId;

        /**
         * Each setter only stores its value and returns the same Builder, so calls can be chained
         * and a later call for the same field replaces the earlier value.
         */
        public Builder setMerid(String merid) {
            this.merid = merid;
            return this;
        }

        public Builder setOrderId(String orderId) {
            this.orderId = orderId;
            return this;
        }

        public Builder setOrderMoney(String orderMoney) {
            this.orderMoney = orderMoney;
            return this;
        }

        public Builder setSign(String sign) {
            this.sign = sign;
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

        public Builder setStarttime(String starttime) {
            this.starttime = starttime;
            return this;
        }

        public Builder setEndtime(String endtime) {
            this.endtime = endtime;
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

        public Builder setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setValidPayTime(String validPayTime) {
            this.validPayTime = validPayTime;
            return this;
        }

        public Builder setExtensionInfo(String extensionInfo) {
            this.extensionInfo = extensionInfo;
            return this;
        }

        public Builder setBalancePaid(String balancePaid) {
            this.balancePaid = balancePaid;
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

        public Builder setPayType(String payType){
            this.payType = payType;
            return this;
        }

        public Builder setCityId(String cityId){
            this.cityId = cityId;
            return this;
        }

        /**
         * Creates a new PayOrder on each call, so one Builder can produce several separate orders,
         * and later Builder changes do not affect an order already built; unset values are copied
         * as null.
         */
        public PayOrder build() {
            PayOrder order = new PayOrder();
            order.setMerid(merid);
            order.setOrderId(orderId);
            order.setOrderMoney(orderMoney);
            order.setSign(sign);
            order.setProductName(productName);
            order.setProductDesc(productDesc);
            order.setStarttime(starttime);
            order.setEndtime(endtime);
            order.setAccountType(accountType);
            order.setPayfrom(payfrom);
            order.setNotifyUrl(notifyUrl);
            order.setValidPayTime(validPayTime);
            order.setExtensionInfo(extensionInfo);
            order.setBalancePaid(balancePaid);
            // appId, buyAccountId and cookie go into the BaseOrder part and reach the SDK as
            // appid, buyAccountId and cookie.
            order.setAppId(appId);
            order.setBuyAccountId(buyAccountId);
            order.setCookie(cookie);
            // payType is copied so PaySDKClient can read it to set the pay switches, even though
            // it is not sent as a parameter.
            order.setPayType(payType);
            order.setCityId(cityId);
            return order;
        }
    }
}
