package car.wuba.saas.olpost.bean;

import car.wuba.saas.baseRes.BaseResult;
import java.io.Serializable;
import java.util.List;

/**
 * The marketing functions the server offers (promotion, refresh, push...), grouped, and the VIP page.
 */
public class MarketingBean extends BaseResult implements Serializable {
    private RespDataBean respData;

    public RespDataBean getRespData() {
        return respData;
    }

    public void setRespData(RespDataBean respData) {
        this.respData = respData;
    }

    public static class RespDataBean implements Serializable {
        private String vipPage;
        private List<MarketFunctions> functions;

        public String getVipPage() {
            return vipPage;
        }

        public void setVipPage(String vipPage) {
            this.vipPage = vipPage;
        }

        public List<MarketFunctions> getFunctions() {
            return functions;
        }

        public void setFunctions(List<MarketFunctions> functions) {
            this.functions = functions;
        }
    }

    public static class MarketFunctions implements Serializable {
        private String title;
        private List<FunctionsItem> items;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<FunctionsItem> getItems() {
            return items;
        }

        public void setItems(List<FunctionsItem> items) {
            this.items = items;
        }
    }

    public static class FunctionsItem implements Serializable {
        private int sign;
        private int isVip;
        private String title;
        private String clickUrl;
        private String picUrl;

        public int getSign() {
            return sign;
        }

        public void setSign(int sign) {
            this.sign = sign;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
