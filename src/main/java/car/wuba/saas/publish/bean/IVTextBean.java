/*
 * Carries a response whose respData is a list of ResultBean entries, each holding three Strings
 * named I, V and text.
 */
package car.wuba.saas.publish.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.List;

public class IVTextBean extends BaseResult {
    private List<ResultBean> respData;

    public List<ResultBean> getRespData() {
        return respData;
    }

    public void setRespData(List<ResultBean> respData) {
        this.respData = respData;
    }

    public static class ResultBean implements Serializable {

        private String I;
        private String V;
        private String text;

        /**
         * JavaBeans derives the property name i from getI and setI, while the field is I, so
         * field-based and accessor-based binding see different names.
         */
        public String getI() {
            return I;
        }

        public void setI(String i) {
            this.I = i;
        }

        public String getV() {
            return V;
        }

        public void setV(String v) {
            this.V = v;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
