/*
 * A result whose respData is one String; it is null until set.
 */
package car.wuba.saas.olpost.bean;

import car.wuba.saas.baseRes.BaseResult;

public class StringBean extends BaseResult {
    private String respData;

    public String getRespData() {
        return respData;
    }

    public void setRespData(String respData) {
        this.respData = respData;
    }
}
