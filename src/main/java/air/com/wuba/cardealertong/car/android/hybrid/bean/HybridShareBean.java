/*
 * Serializable wrapper holding a single ShareInfo payload for a hybrid share.
 */
package air.com.wuba.cardealertong.car.android.hybrid.bean;

import car.wuba.saas.share.model.ShareInfo;

import java.io.Serializable;

public class HybridShareBean implements Serializable {
    ShareInfo data;

    public ShareInfo getData() {
        return data;
    }

    public void setData(ShareInfo data) {
        this.data = data;
    }
}
