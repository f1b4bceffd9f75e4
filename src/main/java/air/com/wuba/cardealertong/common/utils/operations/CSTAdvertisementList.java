/*
 * A plain data holder on BaseVo that carries a timestamp string and a list of CSTAdvertisement
 * entries, with getters and setters and no other logic.
 */
package air.com.wuba.cardealertong.common.utils.operations;

import air.com.wuba.cardealertong.car.model.BaseVo;

import java.util.ArrayList;

public class CSTAdvertisementList extends BaseVo {

    private String searthTimestamp;
    private ArrayList<CSTAdvertisement> activities;

    public String getSearthTimestamp() {
        return searthTimestamp;
    }

    public void setSearthTimestamp(String searthTimestamp) {
        this.searthTimestamp = searthTimestamp;
    }

    public ArrayList<CSTAdvertisement> getActivities() {
        return activities;
    }

    public void setActivities(ArrayList<CSTAdvertisement> activities) {
        this.activities = activities;
    }
}
