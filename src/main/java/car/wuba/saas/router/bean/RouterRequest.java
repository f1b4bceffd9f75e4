package car.wuba.saas.router.bean;

/**
 * A routing request parsed from a router url (schema://host/path?query={"action":..,"data":..}):
 * host names the provider, path the service, the query's action the service's method and its
 * data the method's argument.
 */
public class RouterRequest {

    private String schema;
    private String host;
    private String path;
    private RouterQuery query;
    private String fullUrl;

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

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public RouterQuery getQuery() {
        return query;
    }

    public void setQuery(RouterQuery query) {
        this.query = query;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    /** The request's address rebuilt from its parts, without the query. */
    public String toUrl() {
        return schema + "://" + host + "/" + path;
    }

    public static class RouterQuery {

        private String action;
        private String data;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
