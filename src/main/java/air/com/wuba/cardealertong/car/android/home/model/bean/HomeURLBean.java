package air.com.wuba.cardealertong.car.android.home.model.bean;

import java.io.Serializable;

/**
 * The request a home block makes for its own contents: the path under the base URL and the method
 * ("GET" or "POST").
 */
public class HomeURLBean implements Serializable {
    private String url;
    private String type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
