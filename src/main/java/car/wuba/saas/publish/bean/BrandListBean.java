package car.wuba.saas.publish.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * List answer of a publish request: respData holds one BrandBean an entry.
 */
public class BrandListBean extends BaseResult {

    private List<BrandBean> respData;

    public List<BrandBean> getRespData() {
        return respData;
    }

    public void setRespData(List<BrandBean> respData) {
        this.respData = respData;
    }

    public static class BrandBean implements Serializable {

        private String brandId;

        private String brandName;

        private String brandValue;

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getBrandValue() {
            return brandValue;
        }

        public void setBrandValue(String brandValue) {
            this.brandValue = brandValue;
        }
    }
}
