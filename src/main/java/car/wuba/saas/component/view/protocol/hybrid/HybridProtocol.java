/*
 * Base fields shared by every hybrid component protocol: a hybrid flag, the component type, a view
 * type and a callback string.
 */
package car.wuba.saas.component.view.protocol.hybrid;

import car.wuba.saas.component.view.protocol.CptProtocol;

public class HybridProtocol extends CptProtocol {
    /**
     * True unless a caller sets it to false.
     */
    private boolean isHybrid = true;
    private String alertType;//标记该混合组件的类型
    private String viewType;
    /**
     * Callback string carried with the protocol; it is stored as given and is null until set.
     */
    private String callback;

    public boolean isHybrid() {
        return isHybrid;
    }

    public void setHybrid(boolean hybrid) {
        isHybrid = hybrid;
    }

    public String getAlertType() {
        return alertType;
    }

    public void setAlertType(String alertType) {
        this.alertType = alertType;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
