package car.wuba.saas.component.events.model;

import java.util.HashMap;
import java.util.Map;

/**
 * The result a page hands back when it closes its screen: the result code and string data that
 * FinishActivityEvent puts into the result intent's "data" bundle.
 */
public class ResultActivityModel {
    private int resultCode;
    private Map<String, String> data = new HashMap<>();

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data == null ? new HashMap<String, String>() : data;
    }
}
