/*
 * Reads the stored location JSON from shared preferences under "locate_info", copies its city,
 * business and area fields into a LocationInfoBean, and returns that bean as JSON through the
 * callback. Keys missing from the stored object leave the matching bean fields unset. An empty
 * stored string gives an empty-string result instead.
 */
package car.wuba.saas.component.events.impls;

import android.content.Context;
import android.text.TextUtils;

import car.wuba.saas.component.events.BasicEvent;
import car.wuba.saas.component.model.LocationInfoBean;
import car.wuba.saas.tools.SharedPreferencesUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class CityInfoEvent extends BasicEvent {
    @Override
    public void doEvent(Context context, String param) {
        String json = SharedPreferencesUtil.getInstance(context.getApplicationContext()).getString("locate_info");
        if(TextUtils.isEmpty(json)){
            if(getCallbackListener() != null){
                getCallbackListener().onResult("");
            }
            return;
        }
        // Keys are renamed on the way: the *Code keys fill the *Dirname setters, and bussId,
        // bussName and bussCode fill the business setters; for example
        // {"cityId":"1","cityCode":"bj"} sets cityId to 1 and cityDirname to bj.
        JSONObject jsonObject = JSON.parseObject(json);
        LocationInfoBean locationInfoBean = new LocationInfoBean();
        if (jsonObject.containsKey("cityId")) {
            locationInfoBean.setCityId(jsonObject.getString("cityId"));
        }
        if (jsonObject.containsKey("cityName")) {
            locationInfoBean.setCityName(jsonObject.getString("cityName"));
        }
        if (jsonObject.containsKey("cityCode")) {
            locationInfoBean.setCityDirname(jsonObject.getString("cityCode"));
        }

        if (jsonObject.containsKey("bussId")) {
            locationInfoBean.setBusinessId(jsonObject.getString("bussId"));
        }
        if (jsonObject.containsKey("bussName")) {
            locationInfoBean.setBusinessName(jsonObject.getString("bussName"));
        }
        if (jsonObject.containsKey("bussCode")) {
            locationInfoBean.setBusinessDirname(jsonObject.getString("bussCode"));
        }

        if (jsonObject.containsKey("areaId")) {
            locationInfoBean.setAreaId(jsonObject.getString("areaId"));
        }
        if (jsonObject.containsKey("areaName")) {
            locationInfoBean.setAreaName(jsonObject.getString("areaName"));
        }
        if (jsonObject.containsKey("areaCode")) {
            locationInfoBean.setAreaDirname(jsonObject.getString("areaCode"));
        }
        // Without a listener, the bean is built but not returned anywhere.
        if(getCallbackListener() != null){
            getCallbackListener().onResult(JSON.toJSONString(locationInfoBean));
        }
    }
}
