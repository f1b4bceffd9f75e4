/*
 * Serializable response holding respCode and a list of groups. Each group has a title, a code, a
 * type and its function resources, such as click URLs, image URLs, codes, jump types and notice
 * tags. All fields are public and there is no logic. The one-argument group constructor sets only
 * groupCode.
 */
package car.wuba.saas.stock.model;

import java.io.Serializable;
import java.util.List;

public class CarStockDetailResponseBean implements Serializable {

    public int respCode;

    public List<CarStockDetailListBean> respData;

    public static class CarStockDetailListBean implements Serializable {

        public String title;
        public String groupCode;
        public String groupType;
        public List<CarStockDetailItemBean> functionResources;

        public CarStockDetailListBean(String groupCode) {
            this.groupCode = groupCode;
        }

        public CarStockDetailListBean() {
        }
    }

    public static class CarStockDetailItemBean implements Serializable {

        public String clickUrl;

        public String title;

        public String imageUrl;

        public String resourceCode;

        public String merceSign;

        public String data;

        public String functionType;

        public String cateId;

        public String jumpType;

        public String noticeTag;

        public String noticeImg;


    }
}
