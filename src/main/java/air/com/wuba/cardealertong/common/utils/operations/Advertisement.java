/*
 * Serializable holder for one advertisement's settings, all kept as strings. Every getter and
 * setter stores or returns its field unchanged, except setLinkUrl, which appends a city query
 * parameter read from shared preferences under the key locate_city, with an empty string when none
 * is stored. toString lists every field for logging.
 */
package air.com.wuba.cardealertong.common.utils.operations;

import air.com.wuba.cardealertong.App;

import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.StringUtils;

import java.io.Serializable;

/**
 * 运营数据内部广告类
 */
public class Advertisement implements Serializable {
    /**
     *是否开启广告
     */
    private String on;
    /**
     *广告展示时间
     */
    private String interval;
    /**
     *广告图片地址
     */
    private String picUrl;
    private String linkUrl;
    private String textTip;
    /**
     *版本
     */
    private String version;
    /**
     *是否点击广告
     */
    private String isclick;
    /**
     *点击广告的动作
     */
    private String action;

    public String getOn() {
        return on;
    }

    public void setOn(String on) {
        this.on = on;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        // Null or empty links are stored without a city parameter.
        if(!StringUtils.isNullOrEmpty(linkUrl)) {
            // The presence of a '?' decides the separator. For example, page?id=1 becomes
            // page?id=1&city=X, and page becomes page?city=X, where X is the stored city.
            if(linkUrl.indexOf("?") != -1) {
                linkUrl += "&city=" + SharedPreferencesUtil.getInstance(App.getApp()).getString("locate_city", "");
            } else {
                linkUrl += "?city=" + SharedPreferencesUtil.getInstance(App.getApp()).getString("locate_city", "");
            }
        }
        this.linkUrl = linkUrl;
    }

    public String getTextTip() {
        return textTip;
    }

    public void setTextTip(String textTip) {
        this.textTip = textTip;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIsclick() {
        return isclick;
    }

    public void setIsclick(String isclick) {
        this.isclick = isclick;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    @Override
    public String toString() {
        return "Advertisement{" +
                "on='" + on + '\'' +
                ", interval='" + interval + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", textTip='" + textTip + '\'' +
                ", version='" + version + '\'' +
                ", isclick='" + isclick + '\'' +
                ", action= '" + action + '\'' +
                '}';
    }
}
