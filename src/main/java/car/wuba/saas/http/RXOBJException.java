/*
 * Unchecked exception that carries a numeric errorCode along with the message or cause.
 * RxFileClinet emits it through onError: 500 for network or IO failure, 501 for a parse failure,
 * and the server's respCode otherwise.
 */
package car.wuba.saas.http;

/**
 * 自定义接口异常
 */

public class RXOBJException extends RuntimeException {

    private int errorCode ;

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * This form leaves the message null; only errorCode identifies the failure.
     */
    public RXOBJException(int errorCode) {
        this.errorCode = errorCode;
    }

    public RXOBJException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public RXOBJException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public RXOBJException(Throwable cause, int errorCode) {
        super(cause);
        this.errorCode = errorCode;
    }
}
