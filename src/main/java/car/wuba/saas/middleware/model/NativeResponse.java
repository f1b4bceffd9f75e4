/*
 * Generic Response that can carry a result both as a raw string and as a typed object; each field
 * is set on its own.
 */
package car.wuba.saas.middleware.model;

import java.io.Serializable;

/**
 * 通用返回格式
 */
public class NativeResponse<T> extends Response implements Serializable{
    public static final String nativeResponse = "nativeResponse";
    private String resData;
    /**
     * Typed result, kept in a Serializable class, so it must itself be serializable whenever the
     * response is serialized.
     */
    private T resObjData;

    public String getResData() {
        return resData;
    }

    public void setResData(String resData) {
        this.resData = resData;
    }

    public T getResObjData() {
        return resObjData;
    }

    public void setResObjData(T resObjData) {
        this.resObjData = resObjData;
    }
}
