/*
 * Holds a list of marketing entries delivered in the respData field of a BaseResult-derived
 * response, each entry carrying a title, jump address, image, background colours, corner tag and
 * two flags. Entries are made either with the no-argument constructor plus setters or with the
 * nested Builder. The Builder's chained setters fill a staging copy of the seven fields, and
 * create() hands that copy to the WXMarketItem(Builder) constructor.
 */
package car.wuba.saas.market.model;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.List;

public class WXMarketingBean extends BaseResult{

    /**
     * Null until setRespData is called; getRespData returns the stored list reference itself.
     */
    private List<WXMarketItem> respData;

    public List<WXMarketItem> getRespData() {
        return respData;
    }

    public void setRespData(List<WXMarketItem> respData) {
        this.respData = respData;
    }

    /**
     * Implements Serializable, so every field added here must also be serializable for instances
     * to keep serializing.
     */
    public static class WXMarketItem implements Serializable {
        private String title;// 标题
        private String jumpUri;// 跳转地址
        private String imageUri;// 图片
        private String bgColors;// 背景色
        private boolean isEnable;// 是否有效
        private boolean isVip;// 是否是Vip
        private String tag;// 角标

        public String getTag() {
            return this.tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getBgColors() {
            return bgColors;
        }

        public void setBgColors(String bgColors) {
            this.bgColors = bgColors;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getJumpUri() {
            return jumpUri;
        }

        public void setJumpUri(String jumpUri) {
            this.jumpUri = jumpUri;
        }

        public String getImageUri() {
            return imageUri;
        }

        public void setImageUri(String imageUri) {
            this.imageUri = imageUri;
        }

        public boolean isEnable() {
            return isEnable;
        }

        /**
         * The getter isEnable and setter setEnable pair up as a boolean property named enable,
         * while the backing field is named isEnable.
         */
        public void setEnable(boolean enable) {
            isEnable = enable;
        }

        public boolean isVip() {
            return isVip;
        }

        public void setVip(boolean vip) {
            isVip = vip;
        }

        public WXMarketItem() {}

        /**
         * Copies all seven builder fields at construction, so later builder calls do not change
         * this item; fields never set on the builder arrive as null or false.
         */
        public WXMarketItem(Builder builder) {
            title = builder.title;
            jumpUri = builder.jumpUri;
            imageUri = builder.imageUri;
            bgColors = builder.bgColors;
            isEnable = builder.isEnable;
            isVip = builder.isVip;
            tag = builder.tag;
        }

        /**
         * Each setter returns this for chaining, and create() may be called again to get a
         * separate item with the same settings, e.g. new
         * Builder().setTitle(t).setVip(true).create().
         */
        public static class Builder {
            private String title;
            private String jumpUri;
            private String imageUri;
            private String bgColors;
            private boolean isEnable;
            private boolean isVip;
            private String tag;

            public Builder setTitle(String title) {
                this.title = title;
                return this;
            }

            public Builder setJumpUri(String jumpUri) {
                this.jumpUri = jumpUri;
                return this;
            }

            public Builder setImageUri(String imageUri) {
                this.imageUri = imageUri;
                return this;
            }

            public Builder setBgColors(String bgColors) {
                this.bgColors = bgColors;
                return this;
            }

            public Builder setEnable(boolean isEnable) {
                this.isEnable = isEnable;
                return this;
            }

            public Builder setVip(boolean isVip) {
                this.isVip = isVip;
                return this;
            }

            public Builder setTag(String tag) {
                this.tag = tag;
                return this;
            }

            public WXMarketItem create() {
                return new WXMarketItem(this);
            }
        }
    }

}
