package car.wuba.saas.crm.model;

import car.wuba.saas.baseRes.BaseResult;

/**
 * A customer's details as the details editor shows and saves them (the customer detail's answer).
 */
public class CRMMoreDetailResultBean extends BaseResult {

    private CRMMoreDetailBean respData;

    public CRMMoreDetailBean getRespData() {
        return respData;
    }

    public void setRespData(CRMMoreDetailBean respData) {
        this.respData = respData;
    }

    public static class CRMMoreDetailBean {
        private String telephone;
        private String name;
        /** 1 man, 2 woman */
        private int sex;
        private int source;
        private String remark;

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
