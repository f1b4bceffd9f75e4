/*
 * Wraps a result whose respData holds one int flag; the flag starts at 0, so a GlobalConfig built
 * without that value reads as 0.
 */
package air.com.wuba.cardealertong.car.android.model.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;

public class GlobalConfigBean extends BaseResult {
    private GlobalConfig respData;

    public GlobalConfig getRespData() {
        return respData;
    }

    public void setRespData(GlobalConfig respData) {
        this.respData = respData;
    }

    public static class GlobalConfig implements Serializable {

        /**
         * 是否为新容器
         * isNewContainer 0不是新容器，1新容器
         */
        private int isNewContainer = 0;

        public int getIsNewContainer() {
            return isNewContainer;
        }

        /**
         * Stores any int as given; nothing limits it to 0 or 1.
         */
        public void setIsNewContainer(int isNewContainer) {
            this.isNewContainer = isNewContainer;
        }
    }

}
