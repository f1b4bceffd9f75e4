/*
 * Holds a list of analytics events; it keeps the caller's list without copying and reads null
 * until set.
 */
package air.com.wuba.cardealertong.car.android.model.bean.publish;

import car.wuba.com.analytics.analytics.model.AnalyticEvent;

import java.util.List;

public class HbStatisticBean {
    private List<AnalyticEvent> data;

    public List<AnalyticEvent> getData() {
        return data;
    }

    public void setData(List<AnalyticEvent> data) {
        this.data = data;
    }
}
