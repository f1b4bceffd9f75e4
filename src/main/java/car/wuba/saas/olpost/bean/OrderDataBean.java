package car.wuba.saas.olpost.bean;

import car.wuba.saas.baseRes.BaseResult;
import java.io.Serializable;

/**
 * The order the server makes for paying or certifying a car post.
 */
public class OrderDataBean extends BaseResult implements Serializable {
    private RespDataBean respData;

    public RespDataBean getRespData() {
        return respData;
    }

    public void setRespData(RespDataBean respData) {
        this.respData = respData;
    }

    public static class RespDataBean implements Serializable {
        private long orderId;
        private String amount;
        private String merId;
        private String sign;
        private String buyAccountId;
        private String starttime;
        private String endTime;
        private String validPayTime;
        private String notifyUrl;
        private String payfrom;
        private String platfrom;
        private String productDesc;
        private String balancePaid;
        private String accountType;
        private String extensionInfo;
        private String cityId;
        private boolean useZhima;

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getMerId() {
            return merId;
        }

        public void setMerId(String merId) {
            this.merId = merId;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getBuyAccountId() {
            return buyAccountId;
        }

        public void setBuyAccountId(String buyAccountId) {
            this.buyAccountId = buyAccountId;
        }

        public String getStarttime() {
            return starttime;
        }

        public void setStarttime(String starttime) {
            this.starttime = starttime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getValidPayTime() {
            return validPayTime;
        }

        public void setValidPayTime(String validPayTime) {
            this.validPayTime = validPayTime;
        }

        public String getNotifyUrl() {
            return notifyUrl;
        }

        public void setNotifyUrl(String notifyUrl) {
            this.notifyUrl = notifyUrl;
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

        public String getProductDesc() {
            return productDesc;
        }

        public void setProductDesc(String productDesc) {
            this.productDesc = productDesc;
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

        public String getExtensionInfo() {
            return extensionInfo;
        }

        public void setExtensionInfo(String extensionInfo) {
            this.extensionInfo = extensionInfo;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public boolean isUseZhima() {
            return useZhima;
        }

        public void setUseZhima(boolean useZhima) {
            this.useZhima = useZhima;
        }
    }
}
