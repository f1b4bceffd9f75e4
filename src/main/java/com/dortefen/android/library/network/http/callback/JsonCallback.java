/*
 * Converts a response body into the callback's type argument T, which is captured from the
 * subclass's generic superclass when the callback is built. A String T gets the raw body text; any
 * other class goes through JsonParser.parseToObj.
 */
package com.dortefen.android.library.network.http.callback;

import com.dortefen.android.library.common.json.JsonParser;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> extends BaseCallBack<T> {

    /**
     * Shared no-op callback whose parse override skips the body and returns null.
     */
    public static JsonCallback CALLBACK_DEFAULT=new JsonCallback<Object>() {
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
     * Works as in CommonCallBack: new JsonCallback<Foo>(){} yields Foo.class, while a raw or
     * nested generic argument throws ClassCastException.
     */
    @SuppressWarnings("unchecked")
    public JsonCallback() {
        Type type = getClass().getGenericSuperclass();
        Type trueType = ((ParameterizedType) type).getActualTypeArguments()[0];
        clazz = (Class<T>) trueType;
    }

    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        // The body is consumed here, so no later code can read it again.
        String resp = response.body().string();
        if (resp.getClass().equals(clazz)) {
            return (T) resp;
        }
        T bean = JsonParser.parseToObj(resp, clazz);
        return bean;
    }

}
