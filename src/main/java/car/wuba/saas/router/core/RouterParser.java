/*
 * Derives registry keys from provider and service classes and converts between router URLs and
 * request objects. Keys come from the Provider or Service annotation when present, otherwise from
 * the class's simple name. getRouterUrl appends action and data as one JSON-encoded query
 * parameter. parseUri2Request reverses this, reading the scheme, the authority, the path without
 * its leading slash, and the decoded action and data.
 */
package car.wuba.saas.router.core;

import android.net.Uri;
import android.text.TextUtils;

import car.wuba.saas.router.Constants;
import car.wuba.saas.router.Utils;
import car.wuba.saas.router.annotation.Provider;
import car.wuba.saas.router.annotation.Service;
import car.wuba.saas.router.bean.RouterRequest;
import car.wuba.saas.router.provider.IProvider;
import car.wuba.saas.router.service.IService;

import org.json.JSONObject;

/**
 * The parser is responsible for parsing the annotated content of provider and service
 */
public class RouterParser {

    public static String getKeyFromProvider(IProvider provider) {
        if (Utils.isHasAnnotation(provider.getClass(), Provider.class)) {
            return provider.getClass().getAnnotation(Provider.class).key();
        }
        return provider.getClass().getSimpleName();
    }

    public static String getKeyFromService(Class<? extends IService> service) {
        if (Utils.isHasAnnotation(service, Service.class)) {
            Service s = service.getAnnotation(Service.class);
            // An annotation key of "undefined" is treated as no key, so the simple name is used.
            if (!"undefined".equals(s.key())) {
                return s.key();
            }
        }
        return service.getSimpleName();
    }

    /**
     * Get the router url from the path.
     * @param url
     * @return
     */
    public static String getRouterUrl(String url, String action, String data) {
        // An empty or null url is rejected before parsing.
        if (TextUtils.isEmpty(url)) {
            throw new NullPointerException("url 不能为空");
        }

        Uri.Builder builder = Uri.parse(url).buildUpon();
        try {
            // Example: action "login" and data "{}" add query={"action":"login","data":"{}"} in
            // encoded form; org.json leaves a null value out. If building the JSON fails, the
            // error is logged and the URL is returned without the query.
            JSONObject queryObj = new JSONObject();
            queryObj.put(Constants.ROUTER_ACTION, action);
            queryObj.put(Constants.ROUTER_DATA, data);
            builder.appendQueryParameter(Constants.ROUTER_QUERY, queryObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return builder.build().toString();
    }

    /**
     * Get the router url from the third party application.
     * @param scheme
     * @param authority
     * @param path
     * @return
     */
    public static String getRouterUrl(String scheme, String authority, String path, String action, String data) {

        Uri.Builder builder = new Uri.Builder();
        // An empty scheme falls back to the router's default, so authority and path alone form a
        // CarRouter URL.
        builder.scheme(TextUtils.isEmpty(scheme) ? Constants.ROUTER_SCHEMA : scheme);
        builder.authority(authority);
        builder.path(path);

        return getRouterUrl(builder.build().toString(), action, data);

    }

    /**
     * parser the external scheme call RouterRequest {@link RouterRequest} object
     * @param uri
     * @return
     */
    public static RouterRequest parseUri2Request(Uri uri) {
        RouterRequest request = new RouterRequest();
        request.setSchema(uri.getScheme());
        request.setHost(uri.getAuthority());
        // A path "/user" is stored as "user"; a path with no leading slash, or no path at all,
        // leaves the request's path unset.
        if (uri.getPath() != null && uri.getPath().startsWith("/")) {
            request.setPath(uri.getPath().substring(1));
        }
        String queryStr = uri.getQueryParameter(Constants.ROUTER_QUERY);
        try {
            // Malformed query JSON is logged and leaves the query unset, while scheme, host and
            // path are still returned.
            if (!TextUtils.isEmpty(queryStr)) {
                RouterRequest.RouterQuery query = new RouterRequest.RouterQuery();
                JSONObject queryObj = new JSONObject(queryStr);
                if (queryObj.has(Constants.ROUTER_ACTION)) {
                    query.setAction(queryObj.getString(Constants.ROUTER_ACTION));
                }
                if (queryObj.has(Constants.ROUTER_DATA)) {
                    query.setData(queryObj.getString(Constants.ROUTER_DATA));
                }
                request.setQuery(query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

}
