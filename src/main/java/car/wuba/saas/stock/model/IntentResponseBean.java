package car.wuba.saas.stock.model;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;

/**
 * Reply to the intention-car request; respData carries the id of the customer's intention record.
 */
public class IntentResponseBean extends BaseResult {

    private IntentBean respData;

    public IntentBean getRespData() {
        return respData;
    }

    public void setRespData(IntentBean respData) {
        this.respData = respData;
    }

    public static class IntentBean implements Serializable {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
