package car.wuba.saas.olpost.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The certifications a car post's order asks for (from the post's auth info or the page that opens the list), the order's remark and the JS callback to answer.
 */
public class CertifyDataBean implements Serializable {
    private String orderRemark;
    private String callback;
    private List<AuthType> authTypes;

    public String getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        this.orderRemark = orderRemark;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    public List<AuthType> getAuthTypes() {
        return authTypes;
    }

    public void setAuthTypes(List<AuthType> authTypes) {
        this.authTypes = authTypes;
    }

    public static class AuthType implements Serializable {
        private String type;
        private Map<String, String> params;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public void setParams(Map<String, String> params) {
            this.params = params;
        }
    }
}
