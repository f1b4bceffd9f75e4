/*
 * Holds two action names for house loan rate results and passes the handler to the base class; it
 * sends no requests itself.
 */
package air.com.wuba.cardealertong.common.proxy;

import android.os.Handler;

public class HouseLoanCalculatorProxy extends BaseProxy {
    
    public static String GET_HOUSE_LOAN_RATE_SUCCESS = "get_house_loan_rate_success";

    public static String GET_HOUSE_LOAN_RATE_FAIL = "get_house_loan_rate_fail";

    public HouseLoanCalculatorProxy(Handler proxyCallbackHandler) {
        super(proxyCallbackHandler);
    }
}
