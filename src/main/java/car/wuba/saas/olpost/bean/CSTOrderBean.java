package car.wuba.saas.olpost.bean;

import java.io.Serializable;

/**
 * An order to pay, as the server gives it for the payment screen.
 */
public class CSTOrderBean implements Serializable {

    private String sign;
    private String merId;
    private String payfrom;
    private String platfrom;
    private String endtime;
    private String orderId;
    private String orderMoney;
    private String starttime;
    private String notifyUrl;
    private String productDesc;
    private String productName;
    private String buyAccountId;
    private String validPayTime;
    private String payType;
    private String extensionInfo;
    private String balancePaid;
    private String accountType;
    private String cityId;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getMerId() {
        return merId;
    }

    public void setMerId(String merId) {
        this.merId = merId;
    }

    public String getPayfrom() {
        return payfrom;
    }

    public void setPayfrom(String payfrom) {
        this.payfrom = payfrom;
    }

    public String getPlatfrom() {
        return platfrom;
    }

    public void setPlatfrom(String platfrom) {
        this.platfrom = platfrom;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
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

    public void setOrderMoney(String orderMoney) {
        this.orderMoney = orderMoney;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public void setNotifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getBuyAccountId() {
        return buyAccountId;
    }

    public void setBuyAccountId(String buyAccountId) {
        this.buyAccountId = buyAccountId;
    }

    public String getValidPayTime() {
        return validPayTime;
    }

    public void setValidPayTime(String validPayTime) {
        this.validPayTime = validPayTime;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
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

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }
}
