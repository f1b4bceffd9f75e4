package car.wuba.saas.clue.bean;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.io.Serializable;
import java.util.List;

/**
 * The phone numbers that receive clues from the buyer-clue (求购) service.
 */
public class CSTClueSellPhoneBean extends ResultVo {

    private List<CluePhoneItem> respData;

    public List<CluePhoneItem> getRespData() {
        return respData;
    }

    public void setRespData(List<CluePhoneItem> respData) {
        this.respData = respData;
    }

    public static class CluePhoneItem implements Serializable {
        private String phoneId;
        private String phone;

        public String getPhoneId() {
            return phoneId;
        }

        public void setPhoneId(String phoneId) {
            this.phoneId = phoneId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
