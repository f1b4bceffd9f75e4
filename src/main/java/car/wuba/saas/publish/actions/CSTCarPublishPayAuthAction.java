/*
 * Starts payment for a publish order and reports the outcome only through the app's event bus.
 * showPayPage turns the order bean into a PayOrder, adding the current user's uid and cookie, then
 * hands it to the pay helper together with one static callback. That callback turns success or
 * failure into a PublishPayEvent posted to EventDispater. A screen that calls showPayPage must
 * subscribe to that event to learn the result, because the method returns nothing.
 */
package car.wuba.saas.publish.actions;

import android.app.Activity;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.publish.bean.CSTOrderBean;

import com.obnotra.pay.CSTPayHelper;
import com.obnotra.pay.OnPayCallback;
import com.obnotra.pay.order.PayOrder;
import com.telnetor.sdk.base.common.PayResult;

/**
 * 描述：支付认证交互类
 */
public class CSTCarPublishPayAuthAction {

    private static final String TAG = CSTCarPublishPayAuthAction.class.getSimpleName();

    /**
     * Same token as the balance-pay entry that CommonPublishAction appends to the pay-type list
     * "alipay|wechat|yu_e_pay".
     */
    public static final String YUEPAY = "yu_e_pay";
    private static CSTOrderBean mOrder;

    /**
     * Carries only a success flag. The constructor is private, so a new instance comes from
     * obtain() for every post.
     */
    public static class PublishPayEvent {
        private PublishPayEvent() {
        }

        public static PublishPayEvent obtain() {
            return new PublishPayEvent();
        }

        private boolean isSuccess;

        public boolean isSuccess() {
            return isSuccess;
        }

        public void setSuccess(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }

    /**
     * One shared static instance serves every payment, so a posted event does not say which order
     * it belongs to.
     */
    private static OnPayCallback payCallback = new OnPayCallback() {
        @Override
        protected void paySuccessCallback(PayResult payResult) {
            // The PayResult is not read, so subscribers get no detail beyond true or false.
            PublishPayEvent event = PublishPayEvent.obtain();
            event.setSuccess(true);
            EventDispater.getDefault().postEvent(event);

        }

        @Override
        protected void payFailCallback(PayResult payResult) {
            PublishPayEvent event = PublishPayEvent.obtain();
            event.setSuccess(false);
            EventDispater.getDefault().postEvent(event);
        }
    };

    public static void showPayPage(Activity activity, CSTOrderBean orderBean) {
        PayOrder payOrder = createPayOrder(orderBean);
        CSTPayHelper.createHelper().payType(CSTPayHelper.PayType.PAY_58).order(payOrder).editEnable(false).callback(payCallback).goPay(activity);
    }

    /**
     * Copies order fields one to one, except the buyer account id and the cookie. Those come from
     * the User singleton, with the numeric uid turned into a string by concatenation.
     */
    private static PayOrder createPayOrder(CSTOrderBean orderBean) {
        PayOrder payOrder = new PayOrder.Builder().setSign(orderBean.getSign())
                .setAppId("YOUR_WECHAT_APP_ID")
                .setMerid(orderBean.getMerId())
                .setPayfrom(orderBean.getPayfrom())
                .setEndtime(orderBean.getEndtime())
                .setOrderId(orderBean.getOrderId())
                .setOrderMoney(orderBean.getOrderMoney())
                .setStarttime(orderBean.getStarttime())
                .setNotifyUrl(orderBean.getNotifyUrl())
                .setProductDesc(orderBean.getProductDesc())
                .setProductName(orderBean.getProductName())
                .setBuyAccountId(User.getInstance().getUid() + "")
                .setValidPayTime(orderBean.getValidPayTime())
                .setCookie(User.getInstance().orPPU)
                .setPayType(orderBean.getPayType())
                .setExtensionInfo(orderBean.getExtensionInfo())
                .setBalancePaid(orderBean.getBalancePaid())
                .setAccountType(orderBean.getAccountType())
                .setCityId(orderBean.getCityId())
                .build();
        return payOrder;
    }

}
