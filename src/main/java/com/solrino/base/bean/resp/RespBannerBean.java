package com.solrino.base.bean.resp;

public class RespBannerBean extends BaseBean {
    private String bannerId;
    private String bannerTitel;
    private String bannerImg;
    private String bannerUrl;

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getBannerTitel() {
        return bannerTitel;
    }

    public void setBannerTitel(String bannerTitel) {
        this.bannerTitel = bannerTitel;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public void setBannerImg(String bannerImg) {
        this.bannerImg = bannerImg;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    @Override
    public BaseBean getThis() {
        return this;
    }
}
