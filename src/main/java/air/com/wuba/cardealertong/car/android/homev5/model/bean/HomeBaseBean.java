/*
 * Base for home page data beans, carrying a response code and making subclasses Serializable.
 */
package air.com.wuba.cardealertong.car.android.homev5.model.bean;

import java.io.Serializable;

public class HomeBaseBean implements Serializable {
    /**
     * Stays -1000 until setRespCode replaces it.
     */
    private int respCode = -1000;

    @Override
    protected HomeBaseBean clone() {
        HomeBaseBean clone = null;
        try {
            clone = (HomeBaseBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return clone;
    }


    public int getRespCode() {
        return respCode;
    }

    public void setRespCode(int respCode) {
        this.respCode = respCode;
    }
}
