/*
 * Holds the status code, 0, that marks a successful result.
 */
package air.com.wuba.cardealertong.car.android.model;

public class ResultMessage {
    //成功码
    public static final int SUCCESS_CODE = 0;
}
