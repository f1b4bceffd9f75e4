package car.wuba.saas.market.model;

import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.olpost.bean.MarketingBean;

import java.io.Serializable;
import java.util.List;

/**
 * The marketing functions of each car category (二手车, 货车, 工程车, 客车), for the category picker, and the
 * membership page.
 */
public class MarketingCarClassBean extends BaseResult implements Serializable {
    private CateGroups respData;

    public CateGroups getRespData() {
        return respData;
    }

    public void setRespData(CateGroups respData) {
        this.respData = respData;
    }

    public static class CateGroups implements Serializable {
        private String vipPage;
        private List<carCateInfoBean> groups;

        public String getVipPage() {
            return vipPage;
        }

        public void setVipPage(String vipPage) {
            this.vipPage = vipPage;
        }

        public List<carCateInfoBean> getGroups() {
            return groups;
        }

        public void setGroups(List<carCateInfoBean> groups) {
            this.groups = groups;
        }
    }

    /** A category: its id and name, the icon the picker shows, and the functions it offers. */
    public static class carCateInfoBean implements Serializable {
        private int cateId;
        private String cateName;
        private int iconId;
        private List<MarketingBean.FunctionsItem> items;

        public int getCateId() {
            return cateId;
        }

        public void setCateId(int cateId) {
            this.cateId = cateId;
        }

        public String getCateName() {
            return cateName;
        }

        public void setCateName(String cateName) {
            this.cateName = cateName;
        }

        public int getIconId() {
            return iconId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }

        public List<MarketingBean.FunctionsItem> getItems() {
            return items;
        }

        public void setItems(List<MarketingBean.FunctionsItem> items) {
            this.items = items;
        }
    }
}
