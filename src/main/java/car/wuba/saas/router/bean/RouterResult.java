package car.wuba.saas.router.bean;

/**
 * What a routed call answers: a code (1 success; 2 to 8 the router's failures, such as 4 for a
 * call that could not be made and 5 for a wrong url), the call's result and an error message.
 */
public class RouterResult {

    private int code;
    private String result;
    private String errMsg;

    public RouterResult() {
    }

    public RouterResult(int code, String result) {
        this.code = code;
        this.result = result;
    }

    public RouterResult(int code, String result, String errMsg) {
        this.code = code;
        this.result = result;
        this.errMsg = errMsg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    @Override
    public String toString() {
        return "RouterResult{code=" + code + ", result=" + result + ", errMsg=" + errMsg + "}";
    }
}
