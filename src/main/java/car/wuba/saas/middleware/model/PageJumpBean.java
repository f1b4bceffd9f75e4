package car.wuba.saas.middleware.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * A page jump parsed from a protocol url (schema://host/path?query=...#fragment) or from a React
 * Native action (path = action, query = params); requestCode is set where a result is expected.
 * The js callback name travels in the query's JSON as "callback".
 */
public class PageJumpBean extends Request {

    private String url;
    private String schema;
    private String host;
    private String authority;
    private String path;
    private String query;
    private String fragment;
    private int requestCode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSchema() {
        return schema;
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getAuthority() {
        return authority;
    }

    public void setAuthority(String authority) {
        this.authority = authority;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getFragment() {
        return fragment;
    }

    public void setFragment(String fragment) {
        this.fragment = fragment;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getCallback() {
        try {
            JSONObject json = JSON.parseObject(query);
            return json == null ? null : json.getString("callback");
        } catch (Exception e) {
            return null;
        }
    }
}
