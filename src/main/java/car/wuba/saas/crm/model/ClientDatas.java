package car.wuba.saas.crm.model;

import java.io.Serializable;
import java.util.List;

import car.wuba.saas.baseRes.BaseResult;

/**
 * One page of the dealer's customers (the customer list and a car's matched customers): the total count and the
 * customers of the page.
 */
public class ClientDatas extends BaseResult {

    private RespDataBean respData;

    public RespDataBean getRespData() {
        return respData;
    }

    public void setRespData(RespDataBean respData) {
        this.respData = respData;
    }

    public static class RespDataBean implements Serializable {
        private int totalCount;
        private List<ClientBean> currentList;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<ClientBean> getCurrentList() {
            return currentList;
        }

        public void setCurrentList(List<ClientBean> currentList) {
            this.currentList = currentList;
        }
    }

    /** A customer card: who, how to reach them, how far the sale is and when to call back. */
    public static class ClientBean implements Serializable {
        private long customerCardId;
        private String name;
        private String telephone;
        /** 1 selling, 2 closed, 3 no intention */
        private String type;
        private String intention;
        private String followTime;
        private String remindTime;

        public long getCustomerCardId() {
            return customerCardId;
        }

        public void setCustomerCardId(long customerCardId) {
            this.customerCardId = customerCardId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIntention() {
            return intention;
        }

        public void setIntention(String intention) {
            this.intention = intention;
        }

        public String getFollowTime() {
            return followTime;
        }

        public void setFollowTime(String followTime) {
            this.followTime = followTime;
        }

        public String getRemindTime() {
            return remindTime;
        }

        public void setRemindTime(String remindTime) {
            this.remindTime = remindTime;
        }
    }
}
