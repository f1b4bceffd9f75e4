/*
 * Lists car purchase clues in a list view and runs the purchase flow for each row. getView binds
 * each clue and gives its status cell a GouMaiOnclick that carries that row's item. A click on an
 * unpaid clue (isPay "2") queries the balance, then shows one of these: a non-member notice, a
 * three-button payment dialog, a recharge prompt, a sold-out notice or a single pay dialog. Any
 * other isPay value dials the clue's phone. The row click stores mVo, and setUseCouponTxt later
 * reads it, together with the shared carCouponData and the dialog views, to show the price after
 * the coupon.
 */
package car.wuba.saas.clue.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CouponActivity;
import car.wuba.saas.clue.bean.CarCouponData;
import car.wuba.saas.clue.bean.CarSellClueListVipVo;
import car.wuba.saas.clue.bean.GetBalanceResultVo;
import car.wuba.saas.clue.bean.message.CouponMessage;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.fragment.CarSellClueVipFragment;
import car.wuba.saas.clue.router.ClueRouterParams;
import car.wuba.saas.router.Router;
import car.wuba.saas.tools.AndroidUtil;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlert;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

/**
 * Rows come only from the list passed to setVipData; the fragment is used to show a busy state and
 * to refresh the list through its presenter after a purchase or a sold-out notice.
 */
public class CarSellFlueAdapter extends BaseAdapter {
    /**
     * Used for inflating and resources, and cast to Activity for every toast, so it must be an
     * Activity.
     */
    private Context mContext;
    private CarSellClueVipFragment mfragment;
    /**
     * Null until setVipData is called; getCount and getView treat null as an empty list.
     */
    private ArrayList<CarSellClueListVipVo> data;
    private static final String TAG = "CarSellFlueAdapter";

    //用于缓存优惠券信息
    private CarCouponData carCouponData = new CarCouponData();
    //当前点击对应的item数据
    private CarSellClueListVipVo mVo;
    /**
     * Reassigned by whichever dialog was built last and never reset to null; its tag holds the
     * redeem code of the selected coupon, or null when there is none.
     */
    private TextView use_coupon;
    /**
     * Set only by the three-button dialog and promptText only by the pay dialog; once set,
     * setUseCouponTxt keeps updating them even while the other dialog is showing.
     */
    private TextView bt_tuiguangyue;
    private TextView promptText;

    public CarSellFlueAdapter(Context mContext, CarSellClueVipFragment mfragment) {
        this.mContext = mContext;
        this.mfragment = mfragment;
    }

    @Override
    public int getCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; getView and the click listener read the item straight
        // from data instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates only when no recycled row is offered; the holder stored in the view's tag saves
        // the findViewById lookups on reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.clue_car_flue_no_vip_item, parent, false);
            viewHolder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            viewHolder.city_tv = (TextView) convertView.findViewById(R.id.city_tv);
            viewHolder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            viewHolder.username_tv = (TextView) convertView.findViewById(R.id.username_tv);
            viewHolder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            viewHolder.status_tv = (TextView) convertView.findViewById(R.id.status_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (data != null) {
            final CarSellClueListVipVo mVo = data.get(position);
            viewHolder.title_tv.setText(mVo.getTitle());
            viewHolder.city_tv.setText(mVo.getCityName());
            String price = "预算参考:" + mVo.getInfoPrice() + "万";
            viewHolder.price_tv.setText(price);
            viewHolder.username_tv.setText(mVo.getLinkman());
            viewHolder.date_tv.setText(mVo.getPostTime());
            // A new listener is attached on every bind, so a recycled row always acts on the clue
            // now bound to it, not on an earlier one.
            viewHolder.status_tv.setOnClickListener(new GouMaiOnclick(mVo));
            // isPay "1" shows the purchased label in green with the bought icon; every other value
            // shows the price to pay, e.g. payPrice 5 gives "5元", in orange.
            if ("1".equals(mVo.getIsPay())) {
                viewHolder.status_tv.setText("已购买");
                viewHolder.status_tv.setTextColor(Color.parseColor("#FF55BB22"));
                Drawable drawableTop = mContext.getResources().getDrawable(R.drawable.clue_phone_buyed);
                viewHolder.status_tv.setCompoundDrawablesWithIntrinsicBounds(null, drawableTop, null, null);
            } else {
                viewHolder.status_tv.setText(mVo.getPayPrice() + "元");
                viewHolder.status_tv.setTextColor(mContext.getResources().getColor(R.color.color_ff7700_orange));
                Drawable clue_phone_status = mContext.getResources().getDrawable(R.drawable.clue_phone_status);
                viewHolder.status_tv.setCompoundDrawablesWithIntrinsicBounds(null, clue_phone_status, null, null);
            }
        }
        return convertView;
    }

    /**
     * Replaces the list reference rather than copying it, and asks the list view to rebind;
     * passing null empties the list.
     */
    public void setVipData(ArrayList<CarSellClueListVipVo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private TextView title_tv;
        private TextView city_tv;
        private TextView price_tv;
        private TextView username_tv;
        private TextView date_tv;
        private TextView status_tv;
    }

    // 付款方式选择弹窗
    private void showThreePayTypeDialog(final CarSellClueListVipVo vo, final double balance) {
        // Inflated with no parent because the view becomes the content of an IMAlert, not part of
        // a layout.
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.clue_qiugou_dialog_content, null);
        init(dialogView, vo, balance);
    }

    /**
     * Builds a content-only IMAlert with four actions: pick a coupon, pay from balance, pay with
     * TC, or close. balance is the coupon money plus the gift amount worked out by the caller.
     */
    private void init(View view, final CarSellClueListVipVo vo, final double balance) {
        final IMAlert mDialog = new IMAlert.Builder(mContext).setEditable(false).setContentView(view).setOnlyContentView(true).create();
        use_coupon = (TextView) view.findViewById(R.id.tv_conpon_used);
        bt_tuiguangyue = (TextView) view.findViewById(R.id.bt_tuiguangyue);

        // Fills the coupon label from the cached carCouponData; this also stores the redeem code
        // in use_coupon's tag and writes the discounted price onto bt_tuiguangyue.
        setUseCouponTxt(new CouponMessage(carCouponData.getCoupon(),String.valueOf(carCouponData.getMoney()),carCouponData.getId()));
        //点击选择优惠券
        use_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent(mContext,"qgxx_yhq");
                // Opens the coupon screen with from=101 and the id of the coupon now cached; the
                // id is null after setUseCouponTxt cleared it.
                mContext.startActivity(new Intent(mContext, CouponActivity.class).putExtra("from", 101).putExtra("couponid", carCouponData.getId()));
            }
        });

        //点击推广月付款
        bt_tuiguangyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the balance against the full payPrice, not the price after the coupon;
                // e.g. balance 3.0 with payPrice 5 goes to the recharge prompt.
                if (balance < Double.valueOf(vo.getPayPrice())) {
                    Logger.d(TAG, "余额:" + balance + "线索价格:" + vo.getPayPrice());
                    showRechargeDialog();// 出现充值弹窗
                } else {
                    // Balance payment: clueType 101, payType 2 and payChannel 4, with coupon sent
                    // only when setUseCouponTxt found a nonzero coupon and set the tag.
                    HashMap<String, String> param = new HashMap<>();
                    param.put("clueId", vo.getClueId());
                    param.put("clueType", "101");
                    param.put("payType", "2");// 余额付款
                    if(use_coupon.getTag()!=null) {
                        param.put("coupon", (String)use_coupon.getTag());
                    }
                    param.put("payChannel", "4");
                    // respCode 0 reads respData.phone and shows the success dialog; any other code
                    // shows errMsg if present, or else a generic payment-failed toast.
                    CarHttpClient.getInstance().post(ConfigUrl.CAR_CAIGOU_PAY, param, new JsonCallback<String>() {
                        public void onError(int code, Exception e) {
                            WBToast.make((Activity) mContext, R.string.clue_car_load_error, Style.ALERT).show();
                        }
                        @Override
                        public void onResponse(String response) {
                            Logger.d(TAG, "三按钮 点击推广余额：" + response);
                            JSONObject json = JSON.parseObject(response);
                            if (json.getIntValue("respCode") == 0) {
                                String phone = json.getJSONObject("respData").getString("phone");
                                buySuccessDialog(phone);
                            } else {
                                if (json.containsKey("errMsg")) {
                                    WBToast.make((Activity) mContext, json.getString("errMsg"), Style.ALERT).show();
                                } else {
                                    WBToast.make((Activity) mContext, "支付失败", Style.ALERT).show();
                                }
                            }
                        }
                    });
                }
                // Closes the dialog as soon as the request is sent or the recharge prompt is
                // shown, before any response comes back.
                mDialog.dismiss();
            }
        });

        // 点击直接使用TC获取按钮
        TextView bt_usetc = (TextView) view.findViewById(R.id.bt_usetc);
        // TC payment (payType 1) sends no coupon and does no balance check; the response is
        // handled the same way as for balance payment.
        bt_usetc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> param = new HashMap<>();
                param.put("clueId", vo.getClueId());
                param.put("clueType", "101");
                param.put("payType", "1");// TC付款
                param.put("payChannel", "4");
                CarHttpClient.getInstance().post(ConfigUrl.CAR_CAIGOU_PAY, param, new JsonCallback<String>() {
                    public void onError(int code, Exception e) {
                        WBToast.make((Activity) mContext, R.string.clue_car_load_error, Style.ALERT).show();
                    }
                    @Override
                    public void onResponse(String response) {
                        Logger.d(TAG, "CAR_CAIGOU_PAY response：" + response);
                        JSONObject json = JSON.parseObject(response);
                        if (json.getIntValue("respCode") == 0) {
                            String phone = json.getJSONObject("respData").getString("phone");
                            buySuccessDialog(phone);
                        } else {
                            if (json.containsKey("errMsg")) {
                                WBToast.make((Activity) mContext, json.getString("errMsg"), Style.ALERT).show();
                            } else {
                                WBToast.make((Activity) mContext, "支付失败", Style.ALERT).show();
                            }
                        }
                    }
                });
                mDialog.dismiss();
            }
        });
        //点击暂不获取
        final TextView bt_no_obtain = (TextView) view.findViewById(R.id.bt_no_obtain);
        bt_no_obtain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    //余额不足，需要充值弹窗
    private void showRechargeDialog() {
        // Its positive button routes to the recharge page through the Router with an empty
        // parameter; the negative button's listener has no action.
        IMAlert.Builder builder = new IMAlert.Builder(mContext);
        builder.setEditable(false);
        builder.setTitleStyle(R.style.custom_alert_title_style);
        builder.setAlertTheme(R.style.custom_white_alert_style);
        builder.setButtonStyle(R.drawable.alert_white_button_background);
        builder.setTitle("提示");
        builder.setMessage("您的余额不足请充值后，再尝试获取线索");
        builder.setMessageGravity(Gravity.CENTER);
        builder.setPositiveButton("立即充值", new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View view, int i) {
                //跳转充值页面
                Router.get().route(ClueRouterParams.MAINSERVICE_URL, ClueRouterParams.STARTWEBREChARGE, "");
            }
        });
        builder.setNegativeButton("再考虑下", new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View view, int i) {
            }
        });
        builder.create().show();
    }

    //线索已卖出
    private void showSellOutDialog() {
        // Shown when the balance query returns respCode -38; its positive button reloads the list
        // so the sold clue is updated.
        IMAlert.Builder builder = new IMAlert.Builder(mContext);
        builder.setEditable(false);
        builder.setTitleStyle(R.style.custom_alert_title_style);
        builder.setAlertTheme(R.style.custom_white_alert_style);
        builder.setButtonStyle(R.drawable.alert_white_button_background);
        builder.setTitle("提示");
        builder.setMessage("线索已被其他商家卖走下次早点下手收哦!");
        builder.setMessageGravity(Gravity.CENTER);
        builder.setPositiveButton("查看其他线索", new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View view, int i) {
                mfragment.getPresenter().refreshListData();
            }
        });
        builder.setNegativeButton("再考虑下", new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View view, int i) {
            }
        });
        builder.create().show();
    }

    //购买成功弹窗
    private void buySuccessDialog(final String phone) {
        // Both buttons reload the list through the fragment's presenter; the positive one dials
        // the purchased phone number first. Each sends its own analytics event.
        IMAlert.Builder builder = new IMAlert.Builder(mContext);
        builder.setEditable(false);
        builder.setTitleStyle(R.style.custom_alert_title_style);
        builder.setAlertTheme(R.style.custom_white_alert_style);
        builder.setButtonStyle(R.drawable.alert_white_button_background);
        builder.setTitle("提示");
        builder.setMessage("恭喜您，购买成功!");
        builder.setMessageGravity(Gravity.CENTER);
        builder.setPositiveButton("马上联系", new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View view, int i) {
                AnalyticsAgent.getInstance().onEvent(mContext,"qgxx_mslx");
                AndroidUtil.call(phone, mContext);
                mfragment.getPresenter().refreshListData();
            }
        });
        builder.setNegativeButton("查看其他线索", new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View view, int i) {
                AnalyticsAgent.getInstance().onEvent(mContext,"qgxx_qtxs");
                mfragment.getPresenter().refreshListData();
            }
        });
        builder.create().show();
    }

    //点击购买方式弹窗
    private void showPayDialog(final CarSellClueListVipVo vo) {
        // Takes over use_coupon and sets promptText; bt_tuiguangyue keeps whatever view an earlier
        // three-button dialog left there.
        View view = LayoutInflater.from(mContext).inflate(R.layout.clue_car_management_buyer_clues_dialog_content, null);
        use_coupon = (TextView) view.findViewById(R.id.use_coupon);
        promptText = (TextView) view.findViewById(R.id.promptText);
        // Applies the cached coupon so promptText shows the discounted price before the dialog
        // opens.
        setUseCouponTxt(new CouponMessage(carCouponData.getCoupon(), String.valueOf(carCouponData.getMoney()),carCouponData.getId()));
        //点击选择优惠券
        use_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, CouponActivity.class).putExtra("from", 101).putExtra("couponid", carCouponData.getId()));
            }
        });

        IMAlert.Builder builder = new IMAlert.Builder(mContext);
        builder.setEditable(false);
        builder.setTitleStyle(R.style.custom_alert_title_style);
        builder.setAlertTheme(R.style.custom_white_alert_style);
        builder.setButtonStyle(R.drawable.alert_white_button_background);
        builder.setTitle("提示");
        builder.setContentView(view);
        // Sends the same balance-payment request as the three-button dialog but checks no balance
        // here; the caller has already compared the balance with infoPrice.
        builder.setPositiveButton("立即获取", new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View view, int i) {
                AnalyticsAgent.getInstance().onEvent(mContext,"qgxx_ljhq");
                HashMap<String, String> param = new HashMap<>();
                param.put("clueId", vo.getClueId());
                param.put("clueType", "101");
                param.put("payType", "2");//余额付款
                if(use_coupon.getTag()!=null) {//选择了优惠券
                    param.put("coupon", (String)use_coupon.getTag());
                }
                param.put("payChannel", "4");
                CarHttpClient.getInstance().post(ConfigUrl.CAR_CAIGOU_PAY, param, new JsonCallback<String>() {
                    // Unlike the other pay callbacks, this one also logs the code and stack trace
                    // before the toast.
                    public void onError(int code, Exception e) {
                        Logger.e(TAG, "code:" + code + " Exception:" + e.getMessage());
                        e.printStackTrace();
                        WBToast.make((Activity) mContext, R.string.clue_car_load_error, Style.ALERT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Logger.d(TAG, "CAR_CAIGOU_PAY response：" + response);
                        JSONObject json = JSON.parseObject(response);
                        if (json.getIntValue("respCode") == 0) {
                            String phone = json.getJSONObject("respData").getString("phone");
                            buySuccessDialog(phone);
                        } else {
                            if (json.containsKey("errMsg")) {
                                WBToast.make((Activity) mContext, json.getString("errMsg"), Style.ALERT).show();
                            } else {
                                WBToast.make((Activity) mContext, "支付失败", Style.ALERT).show();
                            }
                        }
                    }
                });
            }
        });
        builder.setNegativeButton("再考虑下", new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View view, int i) {
                AnalyticsAgent.getInstance().onEvent(mContext,"qgxx_zklx");
            }
        });
        builder.create().show();
    }

    /**
     * Does nothing until a dialog has set use_coupon. It reads mVo, so it relies on a row click
     * having set mVo first. The branch chosen also decides whether later pay requests carry a
     * coupon.
     */
    public void setUseCouponTxt(CouponMessage couponInfo) {
        if (use_coupon != null) {
            // The null check short-circuits before the price is parsed, so a null couponInfo never
            // reaches Double.valueOf.
            if (couponInfo == null||Double.valueOf(couponInfo.getCouponPrice())==0) {
                //没有可用优惠券
                use_coupon.setText("暂无可用优惠券");
                // Clearing the tag keeps the pay buttons from sending a coupon, and clearing the
                // cached id means the next coupon screen gets no selected id.
                use_coupon.setTag(null);
                //优惠券不可时触发
                carCouponData.setId(null);
                if (bt_tuiguangyue != null) {//推广月按钮
                    bt_tuiguangyue.setText(String.format(mContext.getString(R.string.clue_tuiguangyue_txt), String.valueOf(mVo.getPayPrice())));
                }
                if (promptText != null) {//优惠券弹窗提示
                    promptText.setText(String.format(mContext.getString(R.string.clue_car_management_clue_qiugou_dialog_prompt_text), String.valueOf(mVo.getPayPrice())));
                }
            } else {
                // The tag is the only place the pay buttons read the redeem code from.
                use_coupon.setTag(couponInfo.getReDeemCode());
                use_coupon.setText(String.format(mContext.getString(R.string.clue_car_coupon_dialog), couponInfo.getCouponPrice()));
                carCouponData.setId(couponInfo.getCouponId());

                // Shared by both price displays; it is clamped at zero, so a coupon worth more
                // than the price is shown as free.
                double price =0.0;
                if (bt_tuiguangyue != null) {
                    // Example: payPrice 5 and coupon "2" give 3.00 on the button; coupon "8" gives
                    // -3, which is clamped to 0.00.
                    price = Double.valueOf(mVo.getPayPrice()) - Double.valueOf(couponInfo.getCouponPrice());
                    DecimalFormat df = new DecimalFormat("0.00");
                    if (price <= 0) {
                      price = 0.0;
                    }
                    bt_tuiguangyue.setText(String.format(mContext.getString(R.string.clue_tuiguangyue_txt), df.format(price)));
                }
                if (promptText != null) {
                    double couponPrice = 0.00;
                    couponPrice = Double.valueOf(mVo.getPayPrice());
                    price = couponPrice - Double.valueOf(couponInfo.getCouponPrice());
                    if (price <= 0) {
                        price = 0.0;
                    }
                    // Uses String.valueOf, not the two-decimal format, so the same 5 - 2 case
                    // shows "3.0" here.
                    promptText.setText(String.format(mContext.getString(R.string.clue_car_management_clue_qiugou_dialog_prompt_text), String.valueOf(price)));
                }
            }
        }
    }

    //点击购买按钮
    class GouMaiOnclick implements View.OnClickListener {
        /**
         * The clue bound to the row when the listener was made.
         */
        private CarSellClueListVipVo vo;

        public GouMaiOnclick(CarSellClueListVipVo vo) {
            this.vo = vo;
        }

        @Override
        public void onClick(View v) {
            // Stored before any request so that the dialogs and setUseCouponTxt, which read mVo,
            // work on this row.
            mVo = vo;
            // Only "2" starts a purchase; any other value, including "1" (purchased), goes to the
            // dial branch.
            if(this.vo.getIsPay().equals("2")) {
                AnalyticsAgent.getInstance().onEvent(mContext, "qgxx_wgdh");
                HashMap<String, String> param = new HashMap<>();
                param.put("clueType", "101");
                param.put("price", String.valueOf(vo.getPayPrice()));
                param.put("clueId", vo.getClueId());
                // Queries the balance for this clue's price and id; onBefore and onAfter turn the
                // fragment's busy indicator on and off around the request.
                CarHttpClient.getInstance().get(ConfigUrl.SELL_CAR_GET_BALANCE, param, new JsonCallback<GetBalanceResultVo>() {
                    @Override
                    public void onBefore(Request request) {
                        mfragment.setOnBusy(true, "加载中...");
                    }

                    public void onAfter() {
                        mfragment.setOnBusy(false);
                    }

                    public void onError(int code, Exception e) {
                        WBToast.make((Activity) mContext, R.string.clue_car_load_error, Style.ALERT).show();
                    }

                    @Override
                    public void onResponse(GetBalanceResultVo vo) {
                        try {
                            Logger.d(TAG, "获取余额:" + JSON.toJSONString(vo));

                            // Code 0 goes on to the VIP and balance checks, -38 means the clue is
                            // sold out, and any other code shows the server's errMsg.
                            if (vo.getRespCode() == 0) {
                                // Any isVip other than 1 stops the flow with a notice and no
                                // payment dialog.
                                if (vo.getRespData().getIsVip() != 1) {
                                    showIsVipDialog(mContext);
                                } else {
                                    // When tc is above zero, the three-button dialog opens without
                                    // a balance check here; the balance is checked only if the
                                    // user picks balance payment.
                                    if (vo.getRespData().getTc() > 0) {
                                        // Only the first coupon returned is cached. With none
                                        // returned, carCouponData keeps whatever an earlier query
                                        // stored, or the empty default.
                                        if (vo.getRespData().getCoupons() != null && vo.getRespData().getCoupons().size() > 0) {
                                            //优惠券信息
                                            carCouponData = vo.getRespData().getCoupons().get(0);
                                        }
                                        double temp1 = carCouponData.getMoney();//优惠券价格
                                        double temp2 = vo.getRespData().getGift();//赠送价格
                                        // Example: coupon money 2 and gift 3 give a balance of 5.
                                        double balance = temp1 + temp2;//获取余额：赠送值+红包值
                                        Logger.d(TAG, "temp1:" + temp1 + "temp2:" + temp2);
                                        showThreePayTypeDialog(mVo, balance);//三按钮支付方式弹窗
                                    } else {
                                        //获取线索的余额按钮
                                        if (vo.getRespData().getCoupons() != null && vo.getRespData().getCoupons().size() > 0) {
                                            //优惠券信息
                                            carCouponData = vo.getRespData().getCoupons().get(0);
                                        }

                                        double temp1 = carCouponData.getMoney();//优惠券价格
                                        double temp2 = vo.getRespData().getGift();//赠送价格

                                        double balance = temp1 + temp2;//获取余额
                                        Logger.d(TAG, "temp1:" + temp1 + "temp2:" + temp2);

                                        // This path compares the balance against infoPrice, where
                                        // the three-button dialog uses payPrice; e.g. balance 5
                                        // with infoPrice 4 opens the pay dialog.
                                        if (balance < Double.valueOf(GouMaiOnclick.this.vo.getInfoPrice())) {
                                            showRechargeDialog();
                                        } else {
                                            showPayDialog(mVo);
                                        }
                                    }
                                }

                            } else if (vo.getRespCode() == -38) {
                                //线索已卖出
                                showSellOutDialog();
                            } else {
                                WBToast.make((Activity) mContext, vo.getErrMsg(), Style.ALERT).show();
                            }
                        } catch (Exception e) {
                            Logger.d(TAG, "获取余额失败:" + e.getMessage());
                        }

                    }

                    // A one-button dialog with the title hidden; its button only closes it.
                    public void showIsVipDialog(Context context) {
                        GeneralDialog dialog = new GeneralDialog(context);
                        dialog.hiddenTitle();
                        dialog.setContent(new SpannableString("非会员暂时不支持购买线索产品，开通会员请联系400-000-0000转5"));
                        dialog.setViewType(1);
                        dialog.setNegativeButton("确定", new AlertBaseDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(Dialog dialog, View view) {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            } else{
                // For a clue not in the "2" state, this dials the phone stored on the row
                // directly, with no request.
                AnalyticsAgent.getInstance().onEvent(mContext,"qgxx_ygdh");
                AndroidUtil.call(vo.getPhone(),mContext);
            }
        }
    }
}
