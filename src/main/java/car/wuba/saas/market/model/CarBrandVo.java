/*
 * Holds a brand's name, id and VID code, and builds one from a JSONObject through parse, which
 * copies the "text", "I" and "V" entries into the matching setters.
 */
package car.wuba.saas.market.model;

import car.wuba.saas.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：品牌
 */
public class CarBrandVo {
    private String mBrandName;
    private String mBrandId;
    //VID 编码
    private String mBrandVid;

    public void setBrandName(String brandName) {
        mBrandName = brandName;
    }

    public String getBrandName() {
        return mBrandName;
    }

    public void setBrandId(String brandId) {
        mBrandId = brandId;
    }

    public String getBrandId() {
        return mBrandId;
    }

    public void setBrandVid(String brandVid) {
        mBrandVid = brandVid;
    }

    public String getBrandVid() {
        return mBrandVid;
    }

    /**
     * The object must not be null, because has is called on it directly. A key that is absent
     * leaves its field null. If getString throws a JSONException, it is caught: fields set before
     * the failure keep their values, the later ones stay null, and the partly filled object is
     * still returned instead of an exception.
     */
    public static CarBrandVo parse(JSONObject object) {
        CarBrandVo brandVo = new CarBrandVo();
        try {
            if (object.has("text")) {
                brandVo.setBrandName(object.getString("text"));
            }
            if (object.has("I")) {
                brandVo.setBrandId(object.getString("I"));
            }
            if (object.has("V")) {
                brandVo.setBrandVid(object.getString("V"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.d("CarBrandVo", "解析出错！");
        }
        return brandVo;
    }


}
