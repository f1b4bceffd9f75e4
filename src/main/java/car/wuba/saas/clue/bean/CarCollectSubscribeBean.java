package car.wuba.saas.clue.bean;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the subscribed car-source clues.
 */
public class CarCollectSubscribeBean extends ResultVo {
    private List<CarCollectClueBean> respData;

    public List<CarCollectClueBean> getRespData() {
        return respData;
    }

    public void setRespData(List<CarCollectClueBean> respData) {
        this.respData = respData;
    }

    public static class CarCollectClueBean implements Serializable {
        private String title;
        private String shangpainianyue;
        private String rundistance;
        private String colorName;
        private String postdatestr;
        private String minPrice;
        private String cityName;
        private String linkman;
        private String phone;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getShangpainianyue() { return shangpainianyue; }
        public void setShangpainianyue(String shangpainianyue) { this.shangpainianyue = shangpainianyue; }
        public String getRundistance() { return rundistance; }
        public void setRundistance(String rundistance) { this.rundistance = rundistance; }
        public String getColorName() { return colorName; }
        public void setColorName(String colorName) { this.colorName = colorName; }
        public String getPostdatestr() { return postdatestr; }
        public void setPostdatestr(String postdatestr) { this.postdatestr = postdatestr; }
        public String getMinPrice() { return minPrice; }
        public void setMinPrice(String minPrice) { this.minPrice = minPrice; }
        public String getCityName() { return cityName; }
        public void setCityName(String cityName) { this.cityName = cityName; }
        public String getLinkman() { return linkman; }
        public void setLinkman(String linkman) { this.linkman = linkman; }
        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }
    }
}
