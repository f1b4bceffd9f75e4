package car.wuba.saas.wechat.model;

import java.io.Serializable;

/**
 * A visitor subscription; status 1 means subscribed.
 */
public class SubscriptionBean implements Serializable {

    private int status;

    public SubscriptionBean() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
