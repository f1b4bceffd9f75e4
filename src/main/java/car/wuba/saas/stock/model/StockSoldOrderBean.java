package car.wuba.saas.stock.model;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;

/**
 * Reply of the sold-order query: the car sold, the customer who bought it and the order's terms.
 */
public class StockSoldOrderBean extends BaseResult {

    private InnerBean respData;

    public InnerBean getRespData() {
        return respData;
    }

    public void setRespData(InnerBean respData) {
        this.respData = respData;
    }

    public static class InnerBean implements Serializable {
        private String infoId;
        private String title;
        private String color;
        private String buytime;
        private String rundistance;
        private String pic;
        private String customerType;
        private String name;
        private String phone;
        private String idcard;
        private String remark;
        private String orderMoney;
        private String payType;
        private String transfer;
        private String sellDate;
        private String salePlatform;

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getBuytime() {
            return buytime;
        }

        public void setBuytime(String buytime) {
            this.buytime = buytime;
        }

        public String getRundistance() {
            return rundistance;
        }

        public void setRundistance(String rundistance) {
            this.rundistance = rundistance;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getCustomerType() {
            return customerType;
        }

        public void setCustomerType(String customerType) {
            this.customerType = customerType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getOrderMoney() {
            return orderMoney;
        }

        public void setOrderMoney(String orderMoney) {
            this.orderMoney = orderMoney;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getTransfer() {
            return transfer;
        }

        public void setTransfer(String transfer) {
            this.transfer = transfer;
        }

        public String getSellDate() {
            return sellDate;
        }

        public void setSellDate(String sellDate) {
            this.sellDate = sellDate;
        }

        public String getSalePlatform() {
            return salePlatform;
        }

        public void setSalePlatform(String salePlatform) {
            this.salePlatform = salePlatform;
        }
    }
}
