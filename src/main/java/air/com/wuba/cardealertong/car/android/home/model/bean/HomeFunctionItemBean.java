package air.com.wuba.cardealertong.car.android.home.model.bean;

import air.com.wuba.cardealertong.car.android.homev5.interfaces.IEventTracking;

import car.wuba.com.analytics.analytics.model.AnalyticEvent;

import java.io.Serializable;
import java.util.List;

/**
 * One entry of a home block (a function tile, banner, counter or activity): what it shows, where a
 * tap leads (clickUrl), the events a tap sends, and its badge (noticeTag 1: a count or a dot,
 * otherwise the noticeImg picture).
 */
public class HomeFunctionItemBean implements Serializable, IEventTracking {
    private String title;
    private String subTitle;
    private String imageUrl;
    private String clickUrl;
    private String resourceCode;
    private String cateId;
    private int noticeTag;
    private int noticeCount;
    private String noticeImg;
    private List<AnalyticEvent> events;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public String getResourceCode() {
        return resourceCode;
    }

    public void setResourceCode(String resourceCode) {
        this.resourceCode = resourceCode;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public int getNoticeTag() {
        return noticeTag;
    }

    public void setNoticeTag(int noticeTag) {
        this.noticeTag = noticeTag;
    }

    public int getNoticeCount() {
        return noticeCount;
    }

    public void setNoticeCount(int noticeCount) {
        this.noticeCount = noticeCount;
    }

    public String getNoticeImg() {
        return noticeImg;
    }

    public void setNoticeImg(String noticeImg) {
        this.noticeImg = noticeImg;
    }

    @Override
    public List<AnalyticEvent> getEvents() {
        return events;
    }

    public void setEvents(List<AnalyticEvent> events) {
        this.events = events;
    }
}
