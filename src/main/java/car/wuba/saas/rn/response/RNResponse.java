package car.wuba.saas.rn.response;

import car.wuba.saas.middleware.model.Response;

/**
 * RN action 的结果：protocol 为调用方的协议（回调），data 为回给 RN 页面的数据
 */
public class RNResponse extends Response {
    private String protocol;
    private String data;

    public RNResponse(String protocol, String data) {
        this.protocol = protocol;
        this.data = data;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
