package car.wuba.saas.clue.shouche.widgets.dropmenu;

import java.io.Serializable;
import java.util.List;

/**
 * A letter group of the filter brand list (zimu, e.g. "A", or "热" for the hot brands) with its
 * brands.
 */
public class CarBrandBean implements Serializable {
    private String zimu;
    private List<BrandListBean> brandList;

    public String getZimu() {
        return zimu;
    }

    public void setZimu(String zimu) {
        this.zimu = zimu;
    }

    public List<BrandListBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandListBean> brandList) {
        this.brandList = brandList;
    }

    /**
     * A brand or car series row: its text, its value (-1 for "不限"), its picture, and the row type
     * the lists show it as (1 a letter header, 2 a hot brand cell, 0 a brand).
     */
    public static class BrandListBean implements Serializable {
        private String text;
        private Integer value;
        private String picUrl;
        private int type;
        /** the letter group of the row, as the server sends it; the side bar follows it while the list scrolls */
        String zimu;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Integer getValue() {
            return value;
        }

        public void setValue(Integer value) {
            this.value = value;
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
    }

    /**
     * The car series of a brand, as the series request answers them.
     */
    public static class SystemBean implements Serializable {
        private List<BrandListBean> option;

        public List<BrandListBean> getOption() {
            return option;
        }

        public void setOption(List<BrandListBean> option) {
            this.option = option;
        }
    }
}
