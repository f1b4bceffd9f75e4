/*
 * Extends BaseResult with a single respData string and is Serializable.
 */
package car.wuba.saas.media.video.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;

public class TokenResponseBean extends BaseResult implements Serializable{
    /**
     * Kept as the raw string that was set, with no parsing in this class.
     */
    private String respData;

    public String getRespData() {
        return respData;
    }

    public void setRespData(String respData) {
        this.respData = respData;
    }
}
