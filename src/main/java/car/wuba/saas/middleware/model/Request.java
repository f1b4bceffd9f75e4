package car.wuba.saas.middleware.model;

import java.io.Serializable;

/**
 * A request handed through the middleware: the protocol text it was parsed from.
 */
public class Request implements Serializable {

    private String protocol;

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
