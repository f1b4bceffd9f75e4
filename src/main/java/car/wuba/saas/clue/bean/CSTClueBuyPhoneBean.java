package car.wuba.saas.clue.bean;

import air.com.wuba.cardealertong.car.model.ResultVo;

import java.io.Serializable;
import java.util.List;

/**
 * The phone numbers that receive clues from the collect-clue (收车) service.
 */
public class CSTClueBuyPhoneBean extends ResultVo {

    private List<CluePhoneItem> respData;

    public List<CluePhoneItem> getRespData() {
        return respData;
    }

    public void setRespData(List<CluePhoneItem> respData) {
        this.respData = respData;
    }

    public static class CluePhoneItem implements Serializable {
        private String idStr;
        private String phone;

        public String getIdStr() {
            return idStr;
        }

        public void setIdStr(String idStr) {
            this.idStr = idStr;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
