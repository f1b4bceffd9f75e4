/*
 * Result type that adds a respData payload to BaseResult; its nested ResultBean carries one
 * string, validCodeUrl.
 */
package air.com.wuba.cardealertong.car.android.hybrid.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;

public class ImageVerifyResultBean extends BaseResult {

    /**
     * Stays null until setRespData is called.
     */
    private ResultBean respData;

    public ResultBean getRespData() {
        return respData;
    }

    public void setRespData(ResultBean respData) {
        this.respData = respData;
    }

    public static class ResultBean implements Serializable {
        private String validCodeUrl;

        public String getValidCodeUrl() {
            return validCodeUrl;
        }

        public void setValidCodeUrl(String validCodeUrl) {
            this.validCodeUrl = validCodeUrl;
        }
    }
}
