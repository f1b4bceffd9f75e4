package car.wuba.saas.clue.bean;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.io.Serializable;
import java.util.List;

/**
 * The push conditions of the buyer-clue (求购) service; a condition's state is 1 while it pushes, 2 paused.
 */
public class CSTSellPushConditionBean extends ResultVo {

    private List<RespData> respData;

    public List<RespData> getRespData() {
        return respData;
    }

    public void setRespData(List<RespData> respData) {
        this.respData = respData;
    }

    public static class RespData implements Serializable {
        private String propertiesId;
        private int state;
        private String brand;
        private String cityName;
        private String price;
        private String pushCount;

        public String getPropertiesId() {
            return propertiesId;
        }

        public void setPropertiesId(String propertiesId) {
            this.propertiesId = propertiesId;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPushCount() {
            return pushCount;
        }

        public void setPushCount(String pushCount) {
            this.pushCount = pushCount;
        }
    }
}
