/*
 * Carries the parameters for opening a React Native page as plain string fields, with fastjson
 * helpers to turn the bean or a map into JSON and back. jumpParameter holds the nested page
 * parameters as a JSON string. setJumpParameterByMap and jumpParameterToMap are the encode and
 * decode pair for it.
 */
package car.wuba.saas.rn.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 跳转到rn页面用的bean
 */

public class ToRNJumpParamBean extends ToRNBaseBean implements Serializable{

    private String bundleId;
    private String jumpParameter;
    private String saveDataKey;
    private String callbackDataKey;
    private String callback;
    /**
     * Kept as a String rather than a boolean, so it carries whatever text the JSON supplied.
     */
    private String isDestoryBeforePage;

    public String getBundleId() {
        return bundleId;
    }

    /**
     * Serializes the bean passed in, not this instance, using fastjson's default field naming.
     */
    public String ToRNJumpParamBeanToJsonStr(ToRNJumpParamBean toRNJumpParamBean){
        return JSON.toJSONString(toRNJumpParamBean);
    }

    /**
     * Replaces any existing jumpParameter with the map encoded as a JSON object string.
     */
    public void setJumpParameterByMap(HashMap map){
        jumpParameter = JSON.toJSONString(map);
    }

    /**
     * Parses the given string rather than the stored field. The value types are whatever fastjson
     * produces for the raw HashMap target.
     */
    public HashMap<String,String> jumpParameterToMap(String paramStr){
        return JSON.parseObject(paramStr,HashMap.class);
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public String getJumpParameter() {
        return jumpParameter;
    }

    public void setJumpParameter(String jumpParameter) {
        this.jumpParameter = jumpParameter;
    }

    public String getSaveDataKey() {
        return saveDataKey;
    }

    public void setSaveDataKey(String saveDataKey) {
        this.saveDataKey = saveDataKey;
    }

    public String getCallbackDataKey() {
        return callbackDataKey;
    }

    public void setCallbackDataKey(String callbackDataKey) {
        this.callbackDataKey = callbackDataKey;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public String getIsDestoryBeforePage() {
        return isDestoryBeforePage;
    }

    public void setIsDestoryBeforePage(String isDestoryBeforePage) {
        this.isDestoryBeforePage = isDestoryBeforePage;
    }
}
