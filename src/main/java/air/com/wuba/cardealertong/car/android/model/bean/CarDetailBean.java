/*
 * Response result whose respData payload is held as an org.json JSONObject, leaving key lookup to
 * the caller.
 */
package air.com.wuba.cardealertong.car.android.model.bean;

import org.json.JSONObject;

public class CarDetailBean extends BaseResult {


    private JSONObject respData;


    public JSONObject getRespData() {
        return respData;
    }

    public void setRespData(JSONObject respData) {
        this.respData = respData;
    }
}
