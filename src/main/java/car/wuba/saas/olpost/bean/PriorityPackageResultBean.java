package car.wuba.saas.olpost.bean;

import car.wuba.saas.baseRes.BaseResult;
import java.io.Serializable;

/**
 * The priority push package of a city: how many pushes, its price and the account balance.
 */
public class PriorityPackageResultBean extends BaseResult implements Serializable {
    private RespDataBean respData;

    public RespDataBean getRespData() {
        return respData;
    }

    public void setRespData(RespDataBean respData) {
        this.respData = respData;
    }

    public static class RespDataBean implements Serializable {
        private String nums;
        private String total;
        private String balance;

        public String getNums() {
            return nums;
        }

        public void setNums(String nums) {
            this.nums = nums;
        }

        public String getTotal() {
            return total;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
