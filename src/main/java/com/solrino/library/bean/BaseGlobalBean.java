package com.solrino.library.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

/**
 * The reply HttpClient hands to its callbacks: the server's code and tip, the body parsed into the
 * request's response class, and the parameters the request was sent with. As JSON (BaseDataSource
 * hands it on so to the NET data sources) the code is named "result", the name those sources read.
 */
public class BaseGlobalBean<T> implements Serializable {
    @SerializedName("result")
    private int code;
    private String tip;
    private T data;
    private transient Map<String, String> params;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        return "BaseGlobalBean{code=" + code + ", tip='" + tip + "', data=" + data + '}';
    }
}
