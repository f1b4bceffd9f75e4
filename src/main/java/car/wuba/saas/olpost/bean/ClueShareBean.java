/*
 * A result whose respData is one ShareResultInfo; it is null until set.
 */
package car.wuba.saas.olpost.bean;

import car.wuba.saas.baseRes.BaseResult;

public class ClueShareBean extends BaseResult {

    private ShareResultInfo respData;

    public ShareResultInfo getRespData() {
        return respData;
    }

    public void setRespData(ShareResultInfo respData) {
        this.respData = respData;
    }
}
