/*
 * Extends BaseResult with a respData field that is a single plain string.
 */
package car.wuba.saas.stock.model;

import car.wuba.saas.baseRes.BaseResult;

public class StringBean extends BaseResult{
    private String respData;

    public String getRespData() {
        return respData;
    }

    public void setRespData(String respData) {
        this.respData = respData;
    }
}
