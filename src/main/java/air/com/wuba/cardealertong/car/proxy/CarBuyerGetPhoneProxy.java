/*
 * Drives revealing a car buyer lead's phone number. A button tap first fetches the dealer's coupon
 * list, then does one of three things: dials a number that is already known, requests the number
 * at once, or shows a confirm dialog offering the first coupon. The reply to the phone request is
 * routed by respCode to a handler callback, a top-up prompt, or a verification-code flow. The
 * verification code comes back as an event bus event and is checked on the server; on success the
 * phone request is sent again. The fields clueId and tempReDeemCode carry the last request across
 * that round trip, and mContext must be a BaseActivity because the busy indicators and alerts cast
 * it.
 */
package air.com.wuba.cardealertong.car.proxy;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.view.common.payflow.PayValidateFlow;
import air.com.wuba.cardealertong.car.android.view.user.activity.CouponActivity;
import air.com.wuba.cardealertong.car.model.vo.CarCluesPhoneVo;
import air.com.wuba.cardealertong.car.model.vo.CarCouponVo;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.IMAlertUtil;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.utils.http.HttpClient;
import air.com.wuba.cardealertong.common.utils.http.HttpResponse;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.utils.toast.ToastUtils;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;
import air.com.wuba.cardealertong.common.view.activity.WebRechargeActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlertClickListener;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.HashMap;

import okhttp3.Request;

import org.apache.http.Header;
import org.greenrobot.eventbus.Subscribe;

/**
 * T is the view type handed through to CustomProxy. Instances built with a context subscribe to
 * the event bus and must be released with destroy so that subscription is dropped.
 */
public class CarBuyerGetPhoneProxy<T> extends CustomProxy<T> {
    public static final String GET_COUPON_ACTION = "getCouponSuccessAction";
    /**
     * GET_PHONE_RSP_ACTION tags the ProxyEntity sent to the handler after a successful phone
     * request. PAY_FLOW_GET_PHONE_ACTION is given to PayValidateFlow and matched against
     * event.arg2 in onEvent, so only codes from this flow are handled.
     */
    public static final String GET_PHONE_RSP_ACTION = "getPhoneNumberSuccessAction";
    public static final String PAY_FLOW_GET_PHONE_ACTION = "pay_flow_get_phone_action";

    /**
     * Endpoint for the phone request; doGetPhoneRequest sends a GET here.
     */
    private String url = Config.CAR_CLUE_GET_PHONE_URL;
    /**
     * Clue of the most recent phone request. It is overwritten by every doGetPhoneRequest call and
     * read back by checkVerCode for the retry.
     */
    private String clueId;
    /**
     * Holds the coupon code of the last phone request, empty when none was sent, so a retry after
     * verification carries the same code.
     */
    private String tempReDeemCode;
    /**
     * Coupon code taken in onPhoneButtonClick from the first listed coupon, or empty when the list
     * is empty. The dialog's confirm button sends it and treats null as empty.
     */
    public String reDeemCode;
    /**
     * Coupon line of the most recently shown prompt dialog; each showPromptDialog call replaces it
     * with a newly inflated view.
     */
    public TextView mCB;

    public CarBuyerGetPhoneProxy(Handler proxyCallbackHandler) {
        super(proxyCallbackHandler);
    }

    /**
     * Only this constructor registers with the event bus, so verification codes reach onEvent only
     * on instances built with a context.
     */
    public CarBuyerGetPhoneProxy(Handler proxyCallbackHandler, Context context, T view) {
        super(proxyCallbackHandler, context, view);
        //注册事件接收，用于接收支付验证流程的验证码
        EventDispater.getDefault().register(this);
    }

    /**
     * 获取电话号码http请求
     *
     * @param clueId      线索ID
     * @param uniqueValue 优惠码
     */
    private void doGetPhoneRequest(String clueId, String uniqueValue) {
        Log.d("CarBuyerGetPhoneProxy", "clueId:" + clueId + " tempReDeemCode:" + uniqueValue);
        // Kept on the proxy and not only in the listener, because a respCode 2 reply leads to
        // verification, and checkVerCode later resends with these same values.
        this.clueId = clueId;
        HttpClient client = new HttpClient();
        RequestParams params = new RequestParams();
        this.tempReDeemCode = uniqueValue;
        // An empty or null coupon code leaves out the reDeemCode parameter, so the server sees a
        // request without a coupon.
        if (!TextUtils.isEmpty(uniqueValue)) {
            params.put("reDeemCode", tempReDeemCode);
        }
        params.put("clueId", this.clueId);
        params.put("uid", User.getInstance().getUid());
        // The listener holds its own copy of clueId, so the clue stamped onto the result is this
        // request's even if a later request overwrites the field.
        client.get(url, params, new GetPhoneRequestListener(clueId));
    }

    /**
     * The coupon list (state 1, type 101, first page of up to 99) is requested before any branch
     * is chosen. The branch is picked only after a respCode 0 reply; any other code just toasts
     * errMsg.
     */
    public void onPhoneButtonClick(final String clueId, final String clueStatusPhone, final String money) {
        HashMap<String,String> params = new HashMap<String,String>();
        String url = Config.CAR_COUPON_GETLIST;
        params.put("couPonState","1");
        params.put("couPonType","101");
        params.put("pageNum","1");
        params.put("pageSize","99");

        CarHttpClient.getInstance().get(url,params, new JsonCallback<CarCouponVo>() {
            @Override
            public void onResponse(CarCouponVo response) {
                //请求成功
                if(response.getRespCode() == 0){
                    // Stays empty, so the no-dialog path below sends no coupon. That path runs
                    // when the isShowDialog preference is true; since the preference defaults to
                    // false, the prompt dialog is shown until true is saved.
                    String lastReDeemCode = "";

                    //clueStatusPhone为获取电话信息,如果为null则继续获取号码,否则直接拨打电话
                    if (TextUtils.isEmpty(clueStatusPhone)) {
                        //为true,则继续发送获取号码uid和线索id请求,
                        if (isShowDialog()) {
                            //不带优惠码获取号码。
                            doGetPhoneRequest(clueId, lastReDeemCode);
                        } else {
                            // Only the first coupon in the response is offered. With an empty list
                            // the dialog shows the no-coupon text and reDeemCode is cleared.
                            if (response.getRespData().size() > 0 ) {
                                // With, say, two coupons only index 0 is used: its money is shown
                                // in the dialog and its code becomes reDeemCode, which is set
                                // before any dialog button can be tapped.
                                showPromptDialog(clueId, money, response.getRespData().get(0).getMoney());// 展示第一张优惠券的金额。
                                reDeemCode = response.getRespData().get(0).getReDeemCode();
                            } else {
                                reDeemCode = "";
                                showPromptDialog(clueId, money, "");
                            }
                        }
                    } else {
                        // 拨打电话
                        AndroidUtil.call(clueStatusPhone, mContext);
                    }
                }else{
                    ToastUtils.showToast(response.getErrMsg());
                }

            }

            @Override
            public void onError(int code, Exception e) {
                // A network error surfaces only as a toast; no dialog or phone request follows.
                ToastUtils.showToast("网络异常:"+e.getMessage());
            }
        });

    }

    public void test(){
        // do nothing.
    }


    /**
     * 提示获取号码的对话框
     */
    private void showPromptDialog(final String clueId, String money, String cardMoney) {
        LayoutInflater flaInflater = LayoutInflater.from(mContext);
        View customView = flaInflater.inflate(R.layout.car_management_buyer_clues_dialog_content, null);
        mCB = (TextView) customView.findViewById(R.id.use_coupon);

        TextView tv = (TextView) customView.findViewById(R.id.promptText);
        String prompt = String.format(mContext.getString(R.string.car_management_clue_dialog_prompt_text), money);
        tv.setText(prompt);

        // An empty cardMoney, passed when the coupon list was empty, selects the no-coupon text;
        // otherwise the amount fills the coupon format string.
        if(cardMoney.equals("")){
            mCB.setText("暂无可用优惠券");
        }else{
            mCB.setText(String.format(mContext.getString(R.string.car_coupon_dialog),cardMoney));
        }

        // Tapping the coupon line opens CouponActivity with from set to HomeSerch; this listener
        // does not change reDeemCode.
        mCB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext,CouponActivity.class).putExtra("from","HomeSerch"));
            }
        });

        // Confirm logs an analytics event, then requests the number with the chosen coupon. The
        // field is read at click time, so it holds whatever onPhoneButtonClick last stored.
        IMAlertClickListener sureListener = new IMAlertClickListener(true, null) {
            @Override
            protected void alertClick(View v, int which, Object value) {
                super.alertClick(v, which, value);
                CstAnalyticsImpl.getInstance().onEvent(mContext, "xs_sc_pay_sucs");
                doGetPhoneRequest(clueId, reDeemCode == null ? "" : reDeemCode);

            }

        };
        // Cancel only records an analytics event; no request is made.
        IMAlertClickListener cancelListener = new IMAlertClickListener(true, null) {
            @Override
            protected void alertClick(View v, int which, Object value) {
                super.alertClick(v, which, value);
                CstAnalyticsImpl.getInstance().onEvent(mContext, "xs_sc_pay_quit");
            }

        };

        IMAlertUtil.createAlert(mContext, null, null, "立即获取", "再考虑下", customView, sureListener, cancelListener).show();
    }

    /**
     * Handles the reply to one phone request. onStart turns the activity's busy indicator on, and
     * both onSuccess and onFailure turn it off.
     */
    private class GetPhoneRequestListener extends HttpResponse {
        private String clueId;

        public GetPhoneRequestListener(String clueId) {
            super();
            this.clueId = clueId;
        }

        @Override
        public void onStart() {
            super.onStart();
            ((BaseActivity) mContext).setOnBusy(true);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            ((BaseActivity) mContext).setOnBusy(false);
            try {
                // The body is decoded as UTF-8 and parsed with Gson. Any exception from decoding,
                // parsing or the branches below, such as a null respData on code 0, ends in the
                // generic failure alert.
                String result = new String(responseBody, "UTF-8");
                Logger.d(CarBuyerGetPhoneProxy.this.getTag(), "result:" + result);
                CarCluesPhoneVo mPhoneVo = new Gson().fromJson(result, CarCluesPhoneVo.class);

                Log.d("CarBuyerGetPhoneProxy", "code:" + mPhoneVo.getRespCode());
                //成功
                if (mPhoneVo.getRespCode() == 0) {
                    // respCode 0: the phone data is tagged with this request's clue and delivered
                    // to the handler as a GET_PHONE_RSP_ACTION entity.
                    CarCluesPhoneVo.CarCluesPhone mPhone = mPhoneVo.getRespData();
                    mPhone.setClueId(this.clueId);
                    ProxyEntity entity = new ProxyEntity();
                    entity.setAction(GET_PHONE_RSP_ACTION);
                    entity.setData(mPhone);
                    callback(entity);
                } else if (mPhoneVo.getRespCode() == -12) {
                    // respCode -12 opens the top-up prompt rather than showing the server's
                    // message.
                    showMoneyLessDialog();
                } else if (mPhoneVo.getRespCode() == 2) {
                    // respCode 2 starts verification. The phone from respData, which is null when
                    // respData is absent, goes to PayValidateFlow under PAY_FLOW_GET_PHONE_ACTION,
                    // and the entered code returns through onEvent.
                    CarCluesPhoneVo.CarCluesPhone mPhone = mPhoneVo.getRespData();
                    String phone = null;
                    if (mPhone != null) {
                        phone = mPhone.getPhone();
                        Log.d("CarBuyerGetPhoneProxy", "CarCluesPhone:" + mPhone.toString());
                        Log.d("CarBuyerGetPhoneProxy", "phone:" + phone);
                    } else {
                        Log.d("CarBuyerGetPhoneProxy", "CarCluesPhone: null");
                    }
                    LayoutInflater flaInflater = LayoutInflater.from(mContext);
                    View customView = flaInflater.inflate(R.layout.cst_verification_code_dialog_content, null);
                    PayValidateFlow payValidateFlow = new PayValidateFlow(PAY_FLOW_GET_PHONE_ACTION);
                    payValidateFlow.showCheckBindMobilePhone(phone, mContext, customView);

                } else {
                    // Any other code shows the server's errMsg as an alert.
                    Crouton.makeText((Activity) mContext, mPhoneVo.getErrMsg(), Style.ALERT).show();
                }
            } catch (Exception e) {
                Crouton.makeText((Activity) mContext, R.string.car_management_clues_getphonenum_fail, Style.ALERT).show();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ((BaseActivity) mContext).setOnBusy(false);
            // A null body is logged as empty; the user sees only the generic failure text.
            Logger.d(CarBuyerGetPhoneProxy.this.getTag(), "fail:" + (responseBody == null ? "" : new String(responseBody)));
            Crouton.makeText((Activity) mContext, R.string.car_management_clues_getphonenum_fail, Style.ALERT).show();
        }
    }

    /**
     * 提示余额不足的对话框
     */
    private void showMoneyLessDialog() {
        // Confirm opens WebRechargeActivity through BaseActivity's two-argument startActivity; the
        // cancel listener adds no action of its own.
        IMAlertUtil.createAlert(mContext, null, "您的推广余额不足,请在充值后重试。", "立即充值", "取消", null, Gravity.CENTER, new IMAlertClickListener(true, null) {
            @Override
            protected void alertClick(View v, int which, Object value) {
                super.alertClick(v, which, value);
                ((BaseActivity) mContext).startActivity(new Intent(mContext, WebRechargeActivity.class), true);
            }
        }, new IMAlertClickListener(true, null)).show();
    }

    /**
     * 保存是否显示消耗提示框标识
     *
     * @param isHas true,表示显示，false表示不显示
     */
    private void saveDialogTag(boolean isHas) {
        // Stores the flag that isShowDialog reads, under the same key, in preferences obtained
        // from the application context.
        SharedPreferencesUtil.getInstance(
                mContext.getApplicationContext())
                .setBoolean("isShowDialog",
                        isHas);
    }

    private boolean isShowDialog() {

        return SharedPreferencesUtil.getInstance(
                mContext.getApplicationContext())
                .getBoolean("isShowDialog", false);
    }

    @Subscribe
    public void onEvent(AsyncEvent event) {
        // Calling equals on the constant skips events whose arg2 is null or belongs to another
        // flow. message must be a String, or the cast throws.
        if (PAY_FLOW_GET_PHONE_ACTION.equals(event.arg2)) {
            //收到支付验证流程的验证码后，向服务器校验
            String verCode = (String) event.message;
            Log.d("hhhxxx", "EventDispater onEvent:" + verCode);
            checkVerCode(verCode);
        }

    }

    @Override
    public void destroy() {
        //记住取消反注册
        if (EventDispater.getDefault().isRegistered(this)) {
            // The isRegistered guard lets destroy also run on instances from the constructor that
            // never registered.
            EventDispater.getDefault().unRegister(this);
        }
        super.destroy();
    }

    /**
     * 校验验证码
     *
     * @param verCode 验证码
     */
    public void checkVerCode(final String verCode) {
        // Example: clue A sent with coupon X gets respCode 2, the user enters a code, and the
        // server answers 0 here. doGetPhoneRequest(A, X) then runs again from the stored fields.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("verifycode", verCode);

        CarHttpClient.getInstance().get(Config.CAR_CHECK_VER_CODE, params, new JsonCallback<String>() {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
                ((BaseActivity) mContext).setOnBusyWithString(true, "购买中...");
            }

            @Override
            public void onAfter() {
                // onAfter clears the busy indicator that onBefore raised with the buying text.
                super.onAfter();
                ((BaseActivity) mContext).setOnBusy(false);
            }

            @Override
            public void onError(int code, Exception e) {
                Log.d("CarBuyerGetPhoneProxy", "code:" + code);
                ToastUtils.showToast("网络异常");
            }

            @Override
            public void onResponse(String response) {
                try {
                    Log.d("CarBuyerGetPhoneProxy", "response:" + response);
                    JSONObject jo = JSON.parseObject(response);

                    int code = jo.getIntValue("respCode");

                    // errMsg defaults to empty, so a non-zero code without a message shows no
                    // toast.
                    String errMsg = "";
                    if (jo.containsKey("errMsg")) {
                        errMsg = jo.getString("errMsg");
                    }


                    switch (code) {
                        case 0:
                            Log.d("CarBuyerGetPhoneProxy", "clueId:" + clueId + " tempReDeemCode:" + tempReDeemCode);

                            doGetPhoneRequest(clueId, tempReDeemCode);
                            break;
                        default:
                            if (!TextUtils.isEmpty(errMsg))
                                ToastUtils.showToast(errMsg);
                            break;
                    }
                } catch (Exception e) {
                    ((BaseActivity) mContext).setOnBusy(false);
                    // A parse failure clears the busy indicator itself before showing the
                    // server-error toast.
                    ToastUtils.showToast("服务端异常");
                }

            }
        });
  	}
}
