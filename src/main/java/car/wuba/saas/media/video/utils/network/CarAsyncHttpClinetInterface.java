/*
 * HTTP client contract built on callbacks. It offers get and post, each with an optional
 * CacheStrategy, and several upload overloads that take a File plus an optional tag, headers and
 * params. Every result comes back through a BaseCallBack, not through a return value.
 */
package car.wuba.saas.media.video.utils.network;

import com.dortefen.android.library.network.http.CacheStrategy;
import com.dortefen.android.library.network.http.callback.BaseCallBack;

import java.io.File;
import java.util.Map;

public interface CarAsyncHttpClinetInterface {
    public void get(String url, Map<String, String> params, BaseCallBack callBack);

    public void get(String url, Map<String, String> params, CacheStrategy cacheStrategy, BaseCallBack callBack);

    public void post(String url, Map<String, String> params, BaseCallBack callBack);

    public void post(String url, Map<String, String> params, CacheStrategy cacheStrategy, BaseCallBack callBack);

    /**
     * This is the only overload that takes an Object tag, next to separate headers and params
     * maps.
     */
    public void upload(String url, File file, Object tag, Map<String, String> headers, Map<String, String> params, BaseCallBack callBack);

    public void upload(String url, File file, BaseCallBack callBack);

    /**
     * The only upload variant with its own name. The others overload upload by parameter list.
     */
    public void synUpload(String url, File file, Map<String, String> params, BaseCallBack callBack);

    public void upload(String url, File file, Map<String, String> params, BaseCallBack callBack);

    /**
     * Differs from the overload above only by the leading headers map.
     */
    public void upload(String url, File file, Map<String, String> headers, Map<String, String> params, BaseCallBack callBack);
}
