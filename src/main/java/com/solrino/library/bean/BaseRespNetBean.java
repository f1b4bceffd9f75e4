package com.solrino.library.bean;

import java.io.Serializable;

/**
 * A reply of the .NET servers: result is the status, data the body as JSON text, bean the body
 * once parsed.
 */
public class BaseRespNetBean implements Serializable {
    private int result;
    private String data;
    private transient Object bean;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public Object getBean() {
        return bean;
    }

    public void setBean(Object bean) {
        this.bean = bean;
    }
}
