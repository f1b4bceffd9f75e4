/*
 * Splits a hybrid page URL into scheme, host, authority, path, one query value and fragment using
 * Android's Uri, and stores them with the raw URL in a PageJumpBean. Empty input yields null. The
 * raw input is stored as protocol before any parsing starts.
 */
package car.wuba.saas.middleware.protocol.parsers;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.middleware.protocol.ProtocolParser;

import java.net.URLDecoder;
import java.util.Objects;

/**
 * scheme://host:port/path?query#fragment
 */

public class HybridParser implements ProtocolParser<PageJumpBean> {
    public static final String UTF_8 = "UTF-8";

    @Override
    public PageJumpBean parse(String url) {
        // TextUtils.isEmpty treats null and "" alike, so both return null rather than an empty
        // bean.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        PageJumpBean jumpBean = new PageJumpBean();

        try {
            jumpBean.setProtocol(url);

            Uri uri = Uri.parse(url);
            // A URL without scheme, host or path makes requireNonNull throw; the catch then returns a bean
            // holding only the protocol. Uri already returns these parts decoded.
            String schema = Objects.requireNonNull(uri.getScheme());
            String host = Objects.requireNonNull(uri.getHost());
            String authority = Objects.requireNonNull(uri.getAuthority());

            String path = Objects.requireNonNull(uri.getPath());
            String queryParams = null;
            // Only the value of the parameter named "query" is kept and the other parameters are
            // dropped. For ?query=abc&x=1 the result is "abc". A query that lacks that name gives
            // null.
            if (!TextUtils.isEmpty(uri.getQuery())){
                queryParams = uri.getQueryParameter("query");
            }

            String fragment = null;
            // An empty fragment is stored as null, the same as a missing one.
            if (!TextUtils.isEmpty(uri.getFragment())) {
                fragment = uri.getFragment();
            }

            Log.d("HybridParser", "schema: " + schema);
            Log.d("HybridParser", "host: " + host);
            Log.d("HybridParser", "authority: " + authority);
            Log.d("HybridParser", "path: " + path);
            Log.d("HybridParser", "query: " + queryParams);
            Log.d("HybridParser", "fragment: " + fragment);

            // The setters run only after every required part has been read, so the bean never
            // holds some URL parts without the others.
            jumpBean.setUrl(url);
            jumpBean.setSchema(schema);
            jumpBean.setHost(host);
            jumpBean.setAuthority(authority);
            jumpBean.setPath(path);
            jumpBean.setQuery(queryParams);
            jumpBean.setFragment(fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jumpBean;
    }
}
