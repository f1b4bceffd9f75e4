package car.wuba.saas.wechat.model;

import java.io.Serializable;

/**
 * The visitor subscription state the server reports for a visitor: a code (101-108 by product
 * and state) and the message to show.
 */
public class VisitorSubscriptionBean implements Serializable {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
