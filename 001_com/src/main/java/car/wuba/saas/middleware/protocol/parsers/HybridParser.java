package car.wuba.saas.middleware.protocol.parsers;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.middleware.protocol.ProtocolParser;

import java.net.URLDecoder;

/**
 * scheme://host:port/path?query#fragment
 */

public class HybridParser implements ProtocolParser<PageJumpBean> {
    public static final String UTF_8 = "UTF-8";

    @Override
    public PageJumpBean parse(String url) {
        // Empty or null input yields null rather than an empty bean.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        PageJumpBean jumpBean = new PageJumpBean();

        try {
            // The raw URL is stored first, so it survives even if parsing below throws.
            jumpBean.setProtocol(url);

            Uri uri = Uri.parse(url);
            // A URL without scheme, host or path makes decode throw; the catch then returns a bean
            // holding only the protocol.
            String schema = URLDecoder.decode(uri.getScheme(), UTF_8);
            String host = URLDecoder.decode(uri.getHost(), UTF_8);
            String authority = URLDecoder.decode(uri.getAuthority(), UTF_8);

            String path = URLDecoder.decode(uri.getPath(), UTF_8);
            String queryParams = null;
            if (!TextUtils.isEmpty(uri.getQuery())){
                // Only the value of the "query" parameter is kept, not the whole query string; it
                // is already decoded by getQueryParameter.
                queryParams = uri.getQueryParameter("query");
            }

            String fragment = null;
            if (!TextUtils.isEmpty(uri.getFragment())) {
                fragment = URLDecoder.decode(uri.getFragment(), UTF_8);
            }

            Log.d("HybridParser", "schema: " + schema);
            Log.d("HybridParser", "host: " + host);
            Log.d("HybridParser", "authority: " + authority);
            Log.d("HybridParser", "path: " + path);
            Log.d("HybridParser", "query: " + queryParams);
            Log.d("HybridParser", "fragment: " + fragment);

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
