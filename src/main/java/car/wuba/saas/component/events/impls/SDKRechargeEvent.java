package car.wuba.saas.component.events.impls;

import android.content.Context;

import car.wuba.saas.component.events.BasicEvent;

import com.dortefen.android.library.common.json.JsonParser;
import com.obnotra.pay.CSTPayHelper;
import com.obnotra.pay.OnPayCallback;
import com.obnotra.pay.order.RechargeOrder;

/**
 * The page's "pay58recharge": the recharge order in the data goes to the pay SDK through
 * CSTPayHelper, and the answer comes back through the callback set with setOnPayCallback.
 */
public class SDKRechargeEvent extends BasicEvent {

    private OnPayCallback onPayCallback;

    public void setOnPayCallback(OnPayCallback onPayCallback) {
        this.onPayCallback = onPayCallback;
    }

    @Override
    public void doEvent(Context context, String param) {
        RechargeOrder order = JsonParser.parseToObj(param, RechargeOrder.class);
        CSTPayHelper.createHelper().payType(CSTPayHelper.PayType.RECHARGE_58).order(order)
                .callback(onPayCallback).goPay(context);
    }
}
