package air.com.wuba.cardealertong.car.android.model.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;

/**
 * Response of the company info request (Config.GET_COMPANY_INFO): the name, logo and phone shown in
 * the main screen's drawer.
 */
public class UserCompanyBean extends BaseResult {

    private UserCompany respData;

    public UserCompany getRespData() {
        return respData;
    }

    public void setRespData(UserCompany respData) {
        this.respData = respData;
    }

    public static class UserCompany implements Serializable {
        private String company;
        private String head;
        private String mobile;

        public String getCompany() {
            return company;
        }

        public String getHead() {
            return head;
        }

        public String getMobile() {
            return mobile;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
