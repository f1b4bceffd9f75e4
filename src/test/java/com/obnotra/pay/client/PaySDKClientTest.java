package com.obnotra.pay.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.obnotra.pay.OnPayCallback;
import com.obnotra.pay.order.PayOrder;
import com.telnetor.sdk.base.common.PayResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The pay client as the app's pay helper runs it: an order goes to the payment SDK, whose answer is split. */
@RunWith(RobolectricTestRunner.class)
public class PaySDKClientTest {

    private final List<PayResult> paid = new ArrayList<>();
    private final List<PayResult> failed = new ArrayList<>();

    private final OnPayCallback callback = new OnPayCallback() {
        @Override
        protected void payFailCallback(PayResult result) {
            failed.add(result);
        }

        @Override
        protected void paySuccessCallback(PayResult result) {
            paid.add(result);
        }
    };

    private PayOrder order() {
        PayOrder order = new PayOrder();
        order.setOrderId("20261214001");
        order.setOrderMoney("30.00");
        order.setProductName("精准推广");
        order.setPayType("alipay,yu_e_pay");
        return order;
    }

    @Test
    public void anOrderIsAnsweredUnpaid() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        new PaySDKClient().startPay(activity, order(), callback);

        assertTrue(paid.isEmpty());
        assertEquals(1, failed.size());
        assertTrue(failed.get(0).result != 0);
    }

    @Test
    public void aContextThatIsNoActivityShowsTheFailureAndNeverAnswers() {
        new PaySDKClient().startPay(RuntimeEnvironment.getApplication(), order(), callback);

        assertEquals("调起支付功能失败", ShadowToast.getTextOfLatestToast());
        assertTrue(paid.isEmpty());
        assertTrue(failed.isEmpty());
    }

    @Test
    public void onlyResultZeroCountsAsPaid() {
        PayResult ok = new PayResult();
        ok.result = 0;
        PayResult cancelled = new PayResult();
        cancelled.result = 1;
        callback.pay58ResultCallback(ok);
        callback.pay58ResultCallback(cancelled);

        assertEquals(1, paid.size());
        assertEquals(1, failed.size());
        assertEquals(1, failed.get(0).result);
    }
}
