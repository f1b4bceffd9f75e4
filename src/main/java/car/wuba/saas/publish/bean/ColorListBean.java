package car.wuba.saas.publish.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.List;

/**
 * List answer of a publish request: respData holds one ColorBean an entry.
 */
public class ColorListBean extends BaseResult {

    private List<ColorBean> respData;

    public List<ColorBean> getRespData() {
        return respData;
    }

    public void setRespData(List<ColorBean> respData) {
        this.respData = respData;
    }

    public static class ColorBean implements Serializable {

        private String text;

        private String value;

        private String valueId;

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

        public String getValueId() {
            return valueId;
        }

        public void setValueId(String valueId) {
            this.valueId = valueId;
        }
    }
}
