/*
 * Loads cascading car selection data for publishing: brands, then the series under a brand, then
 * the models under a series. Requests go through the CarHttpClient singleton with a JsonCallback.
 * Each callback owns a fresh ProxyEntity, sets a RESULT or FAIL action string, and passes it to
 * BaseProxy's callback. Brand and series results are lists built by CarBrandVo.parse. Model
 * results are wrapped in a CheXiObject that also carries single values read from the response. The
 * action alone signals the outcome, and a failing entity carries no data.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.utils.SDCardUtil;
import air.com.wuba.cardealertong.car.model.CarServerApiConfig;
import air.com.wuba.cardealertong.car.model.vo.CarBrandVo;
import air.com.wuba.cardealertong.common.proxy.BaseProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import android.content.Context;
import android.os.Handler;

import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarPublishBrandActivityProxy extends BaseProxy {

    public static final String GET_BRAND_RESULT = "GET_BRAND_RESULT";
    public static final String GET_BRAND_FAIL = "GET_BRAND_FAIL";
    public static final String GET_TYPE_RESULT = "GET_TYPE_RESULT";
    public static final String GET_TYPE_FAIL = "GET_TYPE_FAIL";
    /**
     * Reported when a model response is valid but has no "carchexing" array. The CheXiObject is
     * still delivered, with no model list.
     */
    public static final String GET_TYPE_NOTE_THREE_LEVEL = "GET_TYPE_NOTE_THREE_LEVEL";
    public static final String GET_LINE_RESULT = "GET_LINE_RESULT";
    public static final String GET_LINE_FAIL = "GET_LINE_FAIL";

    public CarPublishBrandActivityProxy(Handler h) {
        super(h);
    }

    public CarPublishBrandActivityProxy(Handler h, Context context) {
        super(h, context);
    }
    
    /**
     * 查询品牌数据
     */
    public void getBrandData() {
        // The brand list takes no query parameters, so null is passed.
        String url = CarServerApiConfig.API + "brand";

        CarHttpClient.getInstance().get(url, null, new JsonCallback<String>() {
            // Each request creates its own anonymous callback, so each has its own entity and
            // concurrent requests do not share one.
            ProxyEntity mEntity = new ProxyEntity();

            @Override
            public void onError(int i, Exception e) {
                // On a network error only the FAIL action is set, and no data is attached.
                Logger.d(CarPublishBrandActivityProxy.this.getTag(), "网络异常！");
                mEntity.setAction(GET_BRAND_FAIL);
                callback(mEntity);
            }

            @Override
            public void onResponse(String string) {
                // The raw response is written to local storage through SDCardUtil before it is
                // parsed.
                SDCardUtil.saveLogToLocal("请求品牌返回数据：" + string);
                ArrayList<CarBrandVo> voArr = new ArrayList<CarBrandVo>();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(string);
                    Logger.d(CarPublishBrandActivityProxy.this.getTag(), "brandData:", jsonObject);
                    // respCode is compared as a string. On Android's org.json, getString also
                    // turns a numeric 0 into "0", so both forms pass.
                    if (jsonObject.getString("respCode").equals("0")) {
                        Logger.d(CarPublishBrandActivityProxy.this.getTag(), "获取品牌信息成功");
                        JSONArray respData = jsonObject.getJSONArray("respData");
                        // getJSONObject throws if an element is not an object. That turns the
                        // whole response into GET_BRAND_FAIL and drops the partial list.
                        for (int i = 0; i < respData.length(); i++) {
                            CarBrandVo vo = CarBrandVo.parse(respData.getJSONObject(i));
                            voArr.add(vo);
                        }
                        mEntity.setAction(GET_BRAND_RESULT);
                        mEntity.setData(voArr);
                    } else {
                        Logger.d(CarPublishBrandActivityProxy.this.getTag(), "获取品牌信息失败！");
                        mEntity.setAction(GET_BRAND_FAIL);
                    }

                } catch (JSONException e) {
                    Logger.d(CarPublishBrandActivityProxy.this.getTag(), "获取品牌信息解析失败！");
                    mEntity.setAction(GET_BRAND_FAIL);
                }
                callback(mEntity);
            }

        });
    }

    /**
     * 查询车系数据
     */
    public void getLineData(String brandId, String brandName) {
        String url = CarServerApiConfig.API + "subparam";
        Map<String, String> params = new HashMap<String, String>();
        // "i" and "txt" carry the id and name of the selected brand.
        params.put("paramid", "1");// 品牌
        params.put("i", brandId);
        params.put("txt", brandName);
        CarHttpClient.getInstance().get(url, params, new JsonCallback<String>() {
            private ProxyEntity mEntity = new ProxyEntity();

            @Override
            public void onError(int i, Exception e) {
                Logger.d(CarPublishBrandActivityProxy.this.getTag(), "获取车系详情信息失败！");
                mEntity.setAction(GET_LINE_FAIL);
                callback(mEntity);
            }

            @Override
            public void onResponse(String string) {
                ArrayList<CarBrandVo> voArr = new ArrayList<CarBrandVo>();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(string);
                    Logger.d(CarPublishBrandActivityProxy.this.getTag(), "lineData:", jsonObject);
                    if (jsonObject.getString("respCode").equals("0")) {
                        Logger.d(CarPublishBrandActivityProxy.this.getTag(), "获取车系信息成功");
                        // Here respData is an object holding a "chexi" array, while the brand
                        // response used respData itself as the array.
                        JSONObject respDataObj = jsonObject.getJSONObject("respData");
                        JSONArray chexiArr = respDataObj.getJSONArray("chexi");
                        for (int i = 0; i < chexiArr.length(); i++) {
                            CarBrandVo vo = CarBrandVo.parse(chexiArr.getJSONObject(i));
                            voArr.add(vo);
                        }
                        mEntity.setAction(GET_LINE_RESULT);
                        mEntity.setData(voArr);
                    } else {
                        Logger.d(CarPublishBrandActivityProxy.this.getTag(), "获取车系详情信息失败！");
                        mEntity.setAction(GET_LINE_FAIL);
                    }
                } catch (JSONException e) {
                    Logger.d(CarPublishBrandActivityProxy.this.getTag(), "获取车系信息解析失败！");
                    mEntity.setAction(GET_LINE_FAIL);
                }
                // The callback runs once for success, a bad respCode or a parse error, and onError
                // covers network failure.
                callback(mEntity);
            }

        });
    }

    /**
     * 查询车型数据
     */
    public void getTypeData(String lineId, String lineName) {
        String url = CarServerApiConfig.API + "subparam";
        Map<String, String> params = new HashMap<String, String>();
        // Same endpoint as the series request. Only paramid changes, and "i" and "txt" carry the
        // series id and name.
        params.put("paramid", "2");// 车系
        params.put("i", lineId);
        params.put("txt", lineName);
        CarHttpClient.getInstance().get(url, params, new JsonCallback<String>() {
            private ProxyEntity mEntity = new ProxyEntity();

            @Override
            public void onError(int i, Exception e) {
                Logger.d(CarPublishBrandActivityProxy.this.getTag(), "获取车型详情信息失败！");
                mEntity.setAction(GET_TYPE_FAIL);
                callback(mEntity);
            }

            @Override
            public void onResponse(String string) {
                // Created before parsing so that fields absent from the response stay as the
                // constructor's empty strings.
                CheXiObject chexiObj = new CheXiObject();
                ArrayList<CarBrandVo> voArr = new ArrayList<CarBrandVo>();
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(string);
                    Logger.d(CarPublishBrandActivityProxy.this.getTag(), "typeData:", jsonObject);
                    if (jsonObject.getString("respCode").equals("0")) {
                        Logger.d(CarPublishBrandActivityProxy.this.getTag(), "获取车型信息成功");
                        JSONObject respDataObj = jsonObject.getJSONObject("respData");
                        if (respDataObj.has("madein")) {
                            // Only the first element of each array is read. An empty array makes
                            // getJSONObject(0) throw, which ends in GET_TYPE_FAIL.
                            JSONObject madeinObj = (respDataObj.getJSONArray("madein")).getJSONObject(0);
                            if (madeinObj.has("V")) {
                                chexiObj.setMadeinVid(madeinObj.getString("V"));
                            }
                        }
                        if (respDataObj.has("chexibieming")) {
                            JSONObject chexiObj1 = (respDataObj.getJSONArray("chexibieming")).getJSONObject(0);
                            if (chexiObj1.has("V")) {
                                chexiObj.setChexibiemingVid(chexiObj1.getString("V"));
                            }
                        }
                        if (respDataObj.has("ObjectType")) {
                            JSONObject typeObj = (respDataObj.getJSONArray("ObjectType")).getJSONObject(0);
                            // "V" is required to enter this block, while "text" and "I" fall back
                            // to empty strings when missing.
                            if (typeObj.has("V")) {
                                chexiObj.setObjectTypeVid(typeObj.getString("V"));
                                chexiObj.setmObjectTypeName(typeObj.optString("text",""));
                                chexiObj.setmObjectTypeId(typeObj.optString("I",""));
                            }
                        }

                        // With "carchexing" present the result is GET_TYPE_RESULT with the model
                        // list. Without it the result is GET_TYPE_NOTE_THREE_LEVEL, and chexiArr
                        // stays null.
                        if (respDataObj.has("carchexing")) {
                            Logger.d(CarPublishBrandActivityProxy.this.getTag(), "有车型数据");
                            JSONArray chexingArr = respDataObj.getJSONArray("carchexing");
                            for (int i = 0; i < chexingArr.length(); i++) {
                                CarBrandVo vo = CarBrandVo.parse(chexingArr.getJSONObject(i));
                                voArr.add(vo);
                            }
                            chexiObj.setChexiArr(voArr);
                            mEntity.setAction(GET_TYPE_RESULT);
                            mEntity.setData(chexiObj);
                        } else {
                            mEntity.setAction(GET_TYPE_NOTE_THREE_LEVEL);
                            mEntity.setData(chexiObj);
                        }
                    } else {
                        Logger.d(CarPublishBrandActivityProxy.this.getTag(), "获取车型详情信息失败！");
                        mEntity.setAction(GET_TYPE_FAIL);
                    }
                } catch (JSONException e) {
                    Logger.d(CarPublishBrandActivityProxy.this.getTag(), "获取车型信息解析失败！");
                    mEntity.setAction(GET_TYPE_FAIL);
                }
                callback(mEntity);
            }
        });
    }

    /**
     * Holds the parsed model-level response. It is a non-static inner class, so each instance
     * keeps a reference to its proxy. The string fields start as empty strings and are replaced
     * only by values found in the response.
     */
    public class CheXiObject {
        private String mMadeinVid;
        private String mObjectTypeVid;
        private String mObjectTypeId;
        private String mObjectTypeName;
        private String mChexibiemingVid;
        /**
         * Null until setChexiArr is called, which happens only when the response has a
         * "carchexing" array.
         */
        private ArrayList<CarBrandVo> mChexiArr;

        public CheXiObject() {
            mMadeinVid = "";
            mObjectTypeVid = "";
            mObjectTypeId = "";
            mObjectTypeName = "";
            mChexibiemingVid = "";
        }

        public void setMadeinVid(String madeinVid) {
            mMadeinVid = madeinVid;
        }

        public String getMadeinVid() {
            return mMadeinVid;
        }

        public void setObjectTypeVid(String objectTypeVid) {
            mObjectTypeVid = objectTypeVid;
        }

        public String getObjectTypeVid() {
            return mObjectTypeVid;
        }

        public void setChexibiemingVid(String chexibiemingVid) {
            mChexibiemingVid = chexibiemingVid;
        }

        public String getChexibiemingVid() {
            return mChexibiemingVid;
        }

        public void setChexiArr(ArrayList<CarBrandVo> arr) {
            mChexiArr = arr;
        }

        public ArrayList<CarBrandVo> getChexiArr() {
            return mChexiArr;
        }

        public String getmObjectTypeId() {
            return mObjectTypeId;
        }

        public void setmObjectTypeId(String mObjectTypeId) {
            this.mObjectTypeId = mObjectTypeId;
        }

        public String getmObjectTypeName() {
            return mObjectTypeName;
        }

        public void setmObjectTypeName(String mObjectTypeName) {
            this.mObjectTypeName = mObjectTypeName;
        }
    }
}
