package car.wuba.saas.component.events.model;

import java.util.HashMap;
import java.util.Map;

/**
 * What a page asks to open: the uri, its string extras and a request code; -333 when the page
 * gives none, which ImplicitStartActivityEvent reads as "start without a result".
 */
public class StartActivityModel {
    private String url;
    private Map<String, String> params = new HashMap<>();
    private int requestCode = -333;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params == null ? new HashMap<String, String>() : params;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }
}
