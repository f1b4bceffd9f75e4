/*
 * Contract for beans that read their fields from a JSONObject in decode and write them into one in
 * encode.
 */
package com.dortefen.loginsdk.model;

import androidx.annotation.Keep;

import org.json.JSONObject;

@Keep
public interface IBaseCommonBeanAction {
    int module = 0;
    /**
     * 从json中读取实体类成员变量
     * @param json
     */
    void decode(JSONObject json);

    /**
     * 将实体类成员变量写入json
     * @param json
     */
    void encode(JSONObject json);
}
