/*
 * Declares the four request entry points that CarAsyncHttpClient implements: GET and POST, each
 * with or without a CacheStrategy. The header-map GET variants exist only on the implementing
 * class.
 */
package air.com.wuba.cardealertong.car.android.model.newhttp;

import com.dortefen.android.library.network.http.CacheStrategy;
import com.dortefen.android.library.network.http.callback.BaseCallBack;

import java.util.Map;

public interface CarAsyncHttpClinetInterface {

    void get(String url, Map<String, String> params, BaseCallBack callBack);

    void get(String url, Map<String, String> params, CacheStrategy cacheStrategy, BaseCallBack callBack);

    void post(String url, Map<String, String> params, BaseCallBack callBack);

    void post(String url, Map<String, String> params, CacheStrategy cacheStrategy, BaseCallBack callBack);
}
