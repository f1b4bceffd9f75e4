package car.wuba.saas.hybrid.core.bean;

import java.util.Map;

import okhttp3.Response;

/**
 * 一次网页资源下载的结果：网络响应、转给 WebView 的响应头、是否成功
 */
public class WebResponseBean {
    private Response response;
    private Map<String, String> responseHeaders;
    private boolean success;

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public void setResponseHeaders(Map<String, String> responseHeaders) {
        this.responseHeaders = responseHeaders;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
