/*
 * Copies the six text-share fields out of a `ShareEntity`. `convert` returns `this`, so
 * construction and filling can be chained.
 */
package car.wuba.saas.share.ways.bean;

import car.wuba.saas.share.model.ShareEntity;

/**
 * ShareEntity转该分享类型所需参数
 *
 */
public class TextShareBean implements ShareItemBean<TextShareBean> {

    private String text;
    private String title;
    private String titleUrl;
    private String url;
    private String site;
    private String siteUrl;


    public String getSite() {
        return site;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public TextShareBean convert(ShareEntity entity) {

        // The wx text way reads only text and title. The qzone text way also reads titleUrl, site
        // and siteUrl, so all of these are kept together here.
        this.text = entity.getText();
        this.title = entity.getTitle();
        this.titleUrl = entity.getTitleUrl();
        this.url = entity.getUrl();
        this.site = entity.getSite();
        this.siteUrl = entity.getSiteUrl();

        return this;
    }
}
