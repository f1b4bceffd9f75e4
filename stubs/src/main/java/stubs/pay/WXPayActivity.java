package stubs.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the WeChat pay page ("/Pay/WXpay", extra "payParams", the package page's order as
 * the pay SDK signs it). WeChat can't be reached here, so nothing is paid: the page closes at once
 * answering "resp" -1 (not paid), the answer the package page shows as a failed payment.
 */
public class WXPayActivity extends Activity {
    /** WeChat's error code of a payment that did not go through. */
    public static final int RESP_NOT_PAID = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("resp", RESP_NOT_PAID));
        finish();
    }
}
