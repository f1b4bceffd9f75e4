/*
 * Phone-verification protocol. It adds infoId and platform, which HybridSpecialPhoneProxy sends as
 * GET parameters when it requests a code.
 */
package car.wuba.saas.component.view.protocol.hybrid;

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
     * A null infoId or platform is still put into the request map as a null value.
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
