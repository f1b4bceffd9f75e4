package air.com.wuba.cardealertong.car.android.model.bean;

import java.util.List;

/**
 * Response with the home screen's list of recent activity: cars sold (type 1) and buyer clues (type 2).
 */
public class HomeActiveBean extends BaseResult {

    private List<HomeActiveItemBean> respData;

    public List<HomeActiveItemBean> getRespData() {
        return respData;
    }

    public void setRespData(List<HomeActiveItemBean> respData) {
        this.respData = respData;
    }

    public static class HomeActiveItemBean {
        private int type;
        private long contextId;
        private String merchantId;
        private String price;
        private String imgPath;
        private String title;
        private String content;
        private String displayTime;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public long getContextId() {
            return contextId;
        }

        public void setContextId(long contextId) {
            this.contextId = contextId;
        }

        public String getMerchantId() {
            return merchantId;
        }

        public void setMerchantId(String merchantId) {
            this.merchantId = merchantId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getImgPath() {
            return imgPath;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDisplayTime() {
            return displayTime;
        }

        public void setDisplayTime(String displayTime) {
            this.displayTime = displayTime;
        }
    }
}
