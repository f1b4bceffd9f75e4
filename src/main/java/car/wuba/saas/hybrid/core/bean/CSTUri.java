package car.wuba.saas.hybrid.core.bean;

import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可改写的网页资源地址：缓存层据此改路径、增删查询参数，并以 tag 标记资源来源（cdn / normal）
 */
public class CSTUri {
    private String scheme;
    private String authority;
    private String host;
    private String path;
    private String fragment;
    private final List<String[]> queryParams = new ArrayList<>();
    private String tag;

    public CSTUri(String url) {
        this(Uri.parse(url));
    }

    public CSTUri(Uri uri) {
        scheme = uri.getScheme();
        authority = uri.getEncodedAuthority();
        host = uri.getHost();
        path = uri.getEncodedPath();
        fragment = uri.getEncodedFragment();
        if (uri.isHierarchical() && uri.getQuery() != null) {
            for (String name : uri.getQueryParameterNames()) {
                for (String value : uri.getQueryParameters(name)) {
                    queryParams.add(new String[]{name, value});
                }
            }
        }
    }

    public Uri getUri() {
        return Uri.parse(toString());
    }

    public String getScheme() {
        return scheme;
    }

    public String getAuthority() {
        return authority;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFragment() {
        return fragment;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getQuery() {
        if (queryParams.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String[] param : queryParams) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(Uri.encode(param[0])).append('=').append(Uri.encode(param[1]));
        }
        return sb.toString();
    }

    public String getQueryParameter(String key) {
        for (String[] param : queryParams) {
            if (param[0].equals(key)) {
                return param[1];
            }
        }
        return null;
    }

    public boolean containQueryParam(String key) {
        return getQueryParameter(key) != null;
    }

    public void appendQueryParameter(String key, String value) {
        queryParams.add(new String[]{key, value == null ? "" : value});
    }

    /**
     * 去掉参数，返回它的值（没有时为 null）
     */
    public String removeQueryParameter(String key) {
        String value = null;
        for (int i = queryParams.size() - 1; i >= 0; i--) {
            if (queryParams.get(i)[0].equals(key)) {
                value = queryParams.remove(i)[1];
            }
        }
        return value;
    }

    public String composeUrl(String scheme, String authority, String path, String query, String fragment) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(scheme)) {
            sb.append(scheme).append(':');
        }
        if (authority != null) {
            sb.append("//").append(authority);
        }
        if (path != null) {
            sb.append(path);
        }
        if (!TextUtils.isEmpty(query)) {
            sb.append('?').append(query);
        }
        if (!TextUtils.isEmpty(fragment)) {
            sb.append('#').append(fragment);
        }
        return sb.toString();
    }

    public String toStringNoQueryAndFragment() {
        return composeUrl(scheme, authority, path, null, null);
    }

    @Override
    public String toString() {
        return composeUrl(scheme, authority, path, getQuery(), fragment);
    }
}
