package car.wuba.saas.clue.bean;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.io.Serializable;
import java.util.List;

/**
 * The push conditions of the collect-clue (收车) service; a condition's state is 0 while it pushes.
 */
public class CSTBuyPushConditionBean extends ResultVo {

    private List<RespDataBean> respData;

    public List<RespDataBean> getRespData() {
        return respData;
    }

    public void setRespData(List<RespDataBean> respData) {
        this.respData = respData;
    }

    public static class RespDataBean implements Serializable {
        private String idStr;
        private int state;
        private String brandtxt;
        private String chexitxt;
        private String cityName;
        private String yeartxt;
        private String rundistancetxt;
        private String pricetxt;
        private String count;

        public String getIdStr() {
            return idStr;
        }

        public void setIdStr(String idStr) {
            this.idStr = idStr;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getBrandtxt() {
            return brandtxt;
        }

        public void setBrandtxt(String brandtxt) {
            this.brandtxt = brandtxt;
        }

        public String getChexitxt() {
            return chexitxt;
        }

        public void setChexitxt(String chexitxt) {
            this.chexitxt = chexitxt;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getYeartxt() {
            return yeartxt;
        }

        public void setYeartxt(String yeartxt) {
            this.yeartxt = yeartxt;
        }

        public String getRundistancetxt() {
            return rundistancetxt;
        }

        public void setRundistancetxt(String rundistancetxt) {
            this.rundistancetxt = rundistancetxt;
        }

        public String getPricetxt() {
            return pricetxt;
        }

        public void setPricetxt(String pricetxt) {
            this.pricetxt = pricetxt;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }
    }
}
