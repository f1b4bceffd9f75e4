package car.wuba.saas.olpost.bean;

import java.io.Serializable;

/**
 * The Zhima (real-name) certification an order asks for: its order, the car post and whether Zhima is used.
 */
public class ZMRZInfoBean implements Serializable {

    private String orderId;
    private String infoId;
    private boolean useZhima;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public boolean isUseZhima() {
        return useZhima;
    }

    public void setUseZhima(boolean useZhima) {
        this.useZhima = useZhima;
    }
}
