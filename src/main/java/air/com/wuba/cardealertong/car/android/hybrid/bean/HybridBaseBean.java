package air.com.wuba.cardealertong.car.android.hybrid.bean;

import java.io.Serializable;

/**
 * A request a hybrid page hands to the app. Each kind of request (HbDraftPublishBean,
 * HbTemplateBean) keeps its own data and narrows getData; the base holds none.
 */
public class HybridBaseBean implements Serializable {

    public Object getData() {
        return null;
    }
}
