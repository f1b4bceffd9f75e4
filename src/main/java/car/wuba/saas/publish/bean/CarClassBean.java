/*
 * Carries a response whose respData is a list of CarBean entries, each holding an int category id,
 * a remark String and an int icon id, alongside whatever BaseResult holds.
 */
package car.wuba.saas.publish.bean;

import car.wuba.saas.baseRes.BaseResult;

import java.io.Serializable;
import java.util.List;

public class CarClassBean extends BaseResult {

    private List<CarBean> respData;

    public List<CarBean> getRespData() {
        return respData;
    }

    public void setRespData(List<CarBean> respData) {
        this.respData = respData;
    }

    public static class CarBean implements Serializable {
        /**
         * The field is capitalised but its accessors are getCateId and setCateId, so code that
         * binds by field name sees CateId while JavaBeans introspection sees cateId.
         */
        private int CateId;
        private String remark;
        private int iconId;

        public CarBean() {
        }

        /**
         * Leaves iconId at its default of 0 until setIconId is called.
         */
        public CarBean(int cateId, String remark) {
            CateId = cateId;
            this.remark = remark;
        }

        public int getCateId() {
            return CateId;
        }

        public void setCateId(int cateId) {
            CateId = cateId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getIconId() {
            return iconId;
        }

        public void setIconId(int iconId) {
            this.iconId = iconId;
        }
    }
}
