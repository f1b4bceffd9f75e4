package car.wuba.saas.stock.model;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;

/**
 * Reply of the stock detail request: the car's title, photos, price and state, and the warnings
 * and counts the detail page shows (StockDetailInner, handed on to the sell form).
 */
public class StockDetailBean extends BaseResult {

    private StockDetailInner respData;

    public StockDetailInner getRespData() {
        return respData;
    }

    public void setRespData(StockDetailInner respData) {
        this.respData = respData;
    }

    public static class StockDetailInner implements Serializable {
        private String infoId;
        private String title;
        private String pic;
        private String spdz;
        private String color;
        private String buytime;
        private String rundistance;
        private String age;
        private String price;
        private String guofufeiyong;
        private String sellPrompt;
        private String state;
        private String syncResult;
        private String priceWarn;
        private String operationWarn;
        private String matchCustomer;
        private String checkState;
        private String vin;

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

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getSpdz() {
            return spdz;
        }

        public void setSpdz(String spdz) {
            this.spdz = spdz;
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

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getGuofufeiyong() {
            return guofufeiyong;
        }

        public void setGuofufeiyong(String guofufeiyong) {
            this.guofufeiyong = guofufeiyong;
        }

        public String getSellPrompt() {
            return sellPrompt;
        }

        public void setSellPrompt(String sellPrompt) {
            this.sellPrompt = sellPrompt;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getSyncResult() {
            return syncResult;
        }

        public void setSyncResult(String syncResult) {
            this.syncResult = syncResult;
        }

        public String getPriceWarn() {
            return priceWarn;
        }

        public void setPriceWarn(String priceWarn) {
            this.priceWarn = priceWarn;
        }

        public String getOperationWarn() {
            return operationWarn;
        }

        public void setOperationWarn(String operationWarn) {
            this.operationWarn = operationWarn;
        }

        public String getMatchCustomer() {
            return matchCustomer;
        }

        public void setMatchCustomer(String matchCustomer) {
            this.matchCustomer = matchCustomer;
        }

        public String getCheckState() {
            return checkState;
        }

        public void setCheckState(String checkState) {
            this.checkState = checkState;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }
    }
}
