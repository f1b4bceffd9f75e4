/*
 * Hybrid protocol that extends ThemeProtocol with a data payload; PhoneVerifyData holds an infoId
 * and a platform string.
 */
package air.com.wuba.cardealertong.car.android.hybrid.bean;

import com.android.hybrid.protocol.ThemeProtocol;

import java.io.Serializable;

public class PhoneVerifyProtocol extends ThemeProtocol {

    private PhoneVerifyData data;

    public PhoneVerifyData getData() {
        return data;
    }

    public void setData(PhoneVerifyData data) {
        this.data = data;
    }

    /**
     * Serializable so the payload can travel with the protocol object.
     */
    public static class PhoneVerifyData implements Serializable {
        private String infoId;
        private String platform;

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }
    }
}
