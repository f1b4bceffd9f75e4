/*
 * Response wrapper whose payload holds a single isShow flag kept as a string, as in the sample
 * value "1".
 */
package air.com.wuba.cardealertong.car.android.model.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;

public class PingJiaFenBaseBean extends BaseResult {

    /**
     * respData : {"isShow":"1"}
     */


    private PingJiaFenBean respData;

    public PingJiaFenBean getRespData() {
        return respData;
    }

    public void setRespData(PingJiaFenBean respData) {
        this.respData = respData;
    }

    /**
     * Serializable on its own, so the payload can be passed without its wrapper; callers compare
     * isShow as text and must handle null when it was never set.
     */
    public static class PingJiaFenBean implements Serializable{
        /**
         * isShow : 1
         */

        private String isShow;

        public String getIsShow() {
            return isShow;
        }

        public void setIsShow(String isShow) {
            this.isShow = isShow;
        }
    }
}
