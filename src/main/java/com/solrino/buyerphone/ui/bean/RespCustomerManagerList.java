package com.solrino.buyerphone.ui.bean;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The server's reply as the screen reads it: the managers' list reply carries the managers under "data"
 * (getData), the review and cancel replies carry their text there (getdata).
 */
public class RespCustomerManagerList implements Serializable {
    private JsonElement data;
    private String message;
    private String result;

    public List<RespCustomerManagerListData> getData() {
        if (data == null || !data.isJsonArray()) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(data, new TypeToken<List<RespCustomerManagerListData>>() {
        }.getType());
    }

    public String getMessage() {
        return message;
    }

    public String getResult() {
        return result;
    }

    public String getdata() {
        return data == null || data.isJsonNull() ? null : data.isJsonPrimitive() ? data.getAsString() : data.toString();
    }
}
