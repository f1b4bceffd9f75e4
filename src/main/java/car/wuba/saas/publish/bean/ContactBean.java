package car.wuba.saas.publish.bean;

import car.wuba.saas.baseRes.BaseResult;
import java.io.Serializable;

/**
 * The dealer's contact for a post: person, phone and whether a business account (isbiz "1").
 */
public class ContactBean extends BaseResult implements Serializable {
    private RespDataBean respData;

    public RespDataBean getRespData() {
        return respData;
    }

    public void setRespData(RespDataBean respData) {
        this.respData = respData;
    }

    public static class RespDataBean implements Serializable {
        private String contactPerson;
        private String phone;
        private String isbiz;

        public String getContactPerson() {
            return contactPerson;
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIsbiz() {
            return isbiz;
        }

        public void setIsbiz(String isbiz) {
            this.isbiz = isbiz;
        }
    }
}
