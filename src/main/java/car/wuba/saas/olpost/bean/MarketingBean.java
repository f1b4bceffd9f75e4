package car.wuba.saas.olpost.bean;

import car.wuba.saas.baseRes.BaseResult;
import java.io.Serializable;
import java.util.List;

/**
 * The marketing functions the server offers (promotion, refresh, push...), grouped, and the VIP page.
 */
public class MarketingBean extends BaseResult implements Serializable {
    private MarketBaseFunctions respData;

    public MarketBaseFunctions getRespData() {
        return respData;
    }

    public void setRespData(MarketBaseFunctions respData) {
        this.respData = respData;
    }

    public static class MarketBaseFunctions implements Serializable {
        private String vipPage;
        private List<MarketFunctions> functions;
        /** The promotion money left, shown to members. */
        private String promoteMoney;
        /** "1" shows the statistics button. */
        private String showCountBtn;
        private String countBtnUrl;

        public String getPromoteMoney() {
            return promoteMoney;
        }

        public void setPromoteMoney(String promoteMoney) {
            this.promoteMoney = promoteMoney;
        }

        public String getShowCountBtn() {
            return showCountBtn;
        }

        public void setShowCountBtn(String showCountBtn) {
            this.showCountBtn = showCountBtn;
        }

        public String getCountBtnUrl() {
            return countBtnUrl;
        }

        public void setCountBtnUrl(String countBtnUrl) {
            this.countBtnUrl = countBtnUrl;
        }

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
        /** 1 a web page, 2 a native function (by sign), 3 a web page in a new container. */
        private int type;
        private List<Tag> tagArray;
        private String events;
        private String shortDesc;
        private String description;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public List<Tag> getTagArray() {
            return tagArray;
        }

        public void setTagArray(List<Tag> tagArray) {
            this.tagArray = tagArray;
        }

        public String getEvents() {
            return events;
        }

        public void setEvents(String events) {
            this.events = events;
        }

        public String getShortDesc() {
            return shortDesc;
        }

        public void setShortDesc(String shortDesc) {
            this.shortDesc = shortDesc;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /** A label shown beside a function: its text, colours and how many times it is shown (negative: always). */
    public static class Tag implements Serializable {
        private String text;
        private String bgColor;
        private String textColor;
        private int showCount;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public int getShowCount() {
            return showCount;
        }

        public void setShowCount(int showCount) {
            this.showCount = showCount;
        }
    }
}
