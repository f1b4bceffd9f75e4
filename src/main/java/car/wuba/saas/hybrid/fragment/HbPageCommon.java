/*
 * Serializable holder for a string map of page values; HBFragment turns it into JSON for the
 * page's back result.
 */
package car.wuba.saas.hybrid.fragment;

import java.io.Serializable;
import java.util.Map;

/**
 * 通用数据存储
 */
public class HbPageCommon implements Serializable {

    protected Map<String, String> pageValues;

    public void setPageValues(Map<String, String> pageValues) {
        this.pageValues = pageValues;
    }

    public Map<String, String> getPageValues() {
        return pageValues;
    }
}
