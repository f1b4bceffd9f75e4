package air.com.wuba.cardealertong.car.android.homev5.model.bean;

import car.wuba.com.analytics.analytics.model.AnalyticEvent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One tab of the home feed and its items.
 */
public class HomeFeedBean extends HomeBaseBean {
    private List<RecommendItem> recommendList;

    public List<RecommendItem> getRecommendList() {
        return recommendList == null ? new ArrayList<>() : recommendList;
    }

    public void setRecommendList(List<RecommendItem> recommendList) {
        this.recommendList = recommendList;
    }

    /**
     * A feed item: showType 1 is the three-picture form, 0 picks by the number of images.
     */
    public static class RecommendItem implements Serializable {
        private String title;
        private String typeName;
        private String clickUrl;
        private int showType;
        private int contentType;
        private int pv;
        private long createTime;
        private List<String> images;
        private List<FeedLabel> labels;
        private List<AnalyticEvent> events;
        private String wmdaEvent;
        private String wmdaEvent_show;
        private String wmdaEvent_click;
        private String src;
        private String price;
        private String location;
        private String kilometer;
        private String manufactureDate;
        private String publicationDate;

        public String getTitle() {
            return title;
        }

        public String getTypeName() {
            return typeName;
        }

        public String getClickUrl() {
            return clickUrl;
        }

        public int getShowType() {
            return showType;
        }

        public int getContentType() {
            return contentType;
        }

        public int getPv() {
            return pv;
        }

        public long getCreateTime() {
            return createTime;
        }

        public List<String> getImages() {
            return images == null ? new ArrayList<>() : images;
        }

        public List<FeedLabel> getLabels() {
            return labels == null ? new ArrayList<>() : labels;
        }

        public List<AnalyticEvent> getEvents() {
            return events;
        }

        public String getWmdaEvent() {
            return wmdaEvent;
        }

        public String getWmdaEvent_show() {
            return wmdaEvent_show;
        }

        public String getWmdaEvent_click() {
            return wmdaEvent_click;
        }

        public String getSrc() {
            return src;
        }

        public String getPrice() {
            return price;
        }

        public String getLocation() {
            return location;
        }

        public String getKilometer() {
            return kilometer;
        }

        public String getManufactureDate() {
            return manufactureDate;
        }

        public String getPublicationDate() {
            return publicationDate;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public void setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
        }

        public void setShowType(int showType) {
            this.showType = showType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public void setPv(int pv) {
            this.pv = pv;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setLabels(List<FeedLabel> labels) {
            this.labels = labels;
        }

        public void setEvents(List<AnalyticEvent> events) {
            this.events = events;
        }

        public void setWmdaEvent(String wmdaEvent) {
            this.wmdaEvent = wmdaEvent;
        }

        public void setWmdaEvent_show(String wmdaEvent_show) {
            this.wmdaEvent_show = wmdaEvent_show;
        }

        public void setWmdaEvent_click(String wmdaEvent_click) {
            this.wmdaEvent_click = wmdaEvent_click;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public void setKilometer(String kilometer) {
            this.kilometer = kilometer;
        }

        public void setManufactureDate(String manufactureDate) {
            this.manufactureDate = manufactureDate;
        }

        public void setPublicationDate(String publicationDate) {
            this.publicationDate = publicationDate;
        }
    }

    /**
     * A small tag shown on a feed item.
     */
    public static class FeedLabel implements Serializable {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
