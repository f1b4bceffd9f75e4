package car.wuba.saas.publish.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * List answer of a publish request: respData holds one DeliveryTimeBean an entry.
 */
public class DeliveryTimeListBean extends BaseResult {

    private List<DeliveryTimeBean> respData;

    public List<DeliveryTimeBean> getRespData() {
        return respData;
    }

    public void setRespData(List<DeliveryTimeBean> respData) {
        this.respData = respData;
    }

    public static class DeliveryTimeBean implements Serializable {

        private String text;

        private String value;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
