package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;

import com.dortefen.android.library.common.json.JsonParser;
import com.obnotra.pay.CSTPayHelper;
import com.obnotra.pay.OnPayCallback;
import com.obnotra.pay.order.PayOrder;

/**
 * The page's "goPaySDK": the order in the data goes to the pay SDK through CSTPayHelper, and the
 * SDK's answer comes back through the callback set with setOnPayCallback.
 */
public class SDKPayEvent extends BasicEvent {

    private OnPayCallback onPayCallback;

    public void setOnPayCallback(OnPayCallback onPayCallback) {
        this.onPayCallback = onPayCallback;
    }

    @Override
    public void doEvent(Context context, String param) {
        PayOrder order = JsonParser.parseToObj(param, PayOrder.class);
        CSTPayHelper.createHelper().payType(CSTPayHelper.PayType.PAY_58).order(order)
                .callback(onPayCallback).goPay(context);
    }

    /** What a page hears back: result 0 paid, 1 not; the SDK's own code and message. */
    public static class PayJsCallBackBean {
        public int result;
        public int code;
        public String msg;
    }
}
