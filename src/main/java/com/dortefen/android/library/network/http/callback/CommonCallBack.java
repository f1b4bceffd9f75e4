/*
 * Turns an OkHttp response into the callback's type argument T, which is captured by reflection
 * when a subclass is created. parseNetworkResponse returns the Response itself, the body text, or
 * the body parsed by JsonParser, depending on which class T is.
 */
package com.dortefen.android.library.network.http.callback;

import com.dortefen.android.library.common.json.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class CommonCallBack<T> extends BaseCallBack<T> {

    /**
     * Do-nothing callback whose captured type is Object; its parse override returns null without
     * reading the body.
     */
    public static CommonCallBack CALLBACK_DEFAULT=new CommonCallBack<Object>() {
        @Override
        public void onError(int code, Exception e) {

        }

        @Override
        public Object parseNetworkResponse(Response response) throws Exception {
            return null;
        }

        @Override
        public void onResponse(Object response) {

        }
    };

    private Class<T> clazz;

    /**
     * Needs a direct subclass that names a plain class, e.g. new CommonCallBack<String>(){}
     * captures String.class. A raw subclass, or an argument such as List<String>, fails one of the
     * casts with ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public CommonCallBack() {
        Type type = getClass().getGenericSuperclass();
        Type trueType = ((ParameterizedType) type).getActualTypeArguments()[0];
        clazz = (Class<T>) trueType;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        // Response is checked before the body is read, so when T is Response the body is left
        // unconsumed for the caller.
        if (response.getClass().equals(clazz)) {
            return (T) response;
        }
        // string() reads and consumes the body, so it can be read only once; when T is String the
        // raw text is returned as is.
        String resp = response.body().string();
        if (resp.getClass().equals(clazz)) {
            return (T) resp;
        } else if(response.getClass().equals(clazz)){
            return (T) response;
        }
        T bean = JsonParser.parseToObj(resp, clazz);
        return bean;
    }

}
