package car.wuba.saas.clue.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * One area of the car-source detail as the server sends it: its code ("headArea", "basicInfo",
 * "carStatusArea", "businessInformation", "offerPriceArea", "bottom", …) and its body, read by the
 * area's own model.
 */
public class CarSourceItemModel {
    private String areaCode;
    private JSONObject areaBody;

    public CarSourceItemModel() {
    }

    public CarSourceItemModel(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public JSONObject getAreaBody() {
        return areaBody;
    }

    public void setAreaBody(JSONObject areaBody) {
        this.areaBody = areaBody;
    }
}
