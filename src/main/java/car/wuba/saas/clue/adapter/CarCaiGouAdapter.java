/*
 * Lists car purchase clues and runs the flow for buying one and then calling its contact. getView
 * binds each row and attaches a GouMaiOnclick to the status label. A click on a row whose state is
 * "2" asks the server for the account balance. Based on VIP status, balance and the first offered
 * coupon, it then opens a pay, three-option or recharge dialog, or the sold-out dialog for
 * respCode -38; any other state dials the stored phone at once. The pay dialogs post a purchase
 * request and on success open buySuccessDialog, whose buttons dial the returned number and refresh
 * the list through the fragment's presenter. State shared across these steps: mVo is the clue last
 * clicked, isVip and carCouponData come from the latest balance response, and use_coupon,
 * bt_tuiguangyue and promptText point at views of the dialogs last built, which setUseCouponTxt
 * rewrites.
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
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CouponActivity;
import car.wuba.saas.clue.bean.CarCaiGouResultVo;
import car.wuba.saas.clue.bean.CarCouponData;
import car.wuba.saas.clue.bean.GetBalanceResultVo;
import car.wuba.saas.clue.bean.message.CouponMessage;
import car.wuba.saas.clue.common.ClueEvent;
import car.wuba.saas.clue.common.ConfigUrl;
import car.wuba.saas.clue.fragment.CSTCarCollectionCaiGouFragment;
import car.wuba.saas.clue.router.ClueRouterParams;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.router.Router;
import car.wuba.saas.tools.AndroidUtil;
import car.wuba.saas.tools.Logger;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnotra.pay.CSTPayHelper;
import com.obnotra.pay.order.RechargeOrder;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlert;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Request;

public class CarCaiGouAdapter extends BaseAdapter {

    private static final String TAG = "CarCaiGouAdapter";
    /**
     * Used for inflation, resources, analytics and startActivity, and cast to Activity for every
     * toast and for runOnUiThread, so it must be an Activity.
     */
    private Context mContext;
    /**
     * The clue whose status label was clicked last; GouMaiOnclick sets it before the balance
     * request, and the pay dialogs and setUseCouponTxt read its sale price.
     */
    private CarCaiGouResultVo mVo;
    /**
     * Hosting fragment; it shows and hides the busy state around the balance request and supplies
     * the presenter whose refreshListData reloads the list after a purchase or a sold-out notice.
     */
    private CSTCarCollectionCaiGouFragment mfragment;
    /**
     * Rows shown by the list; setVipData swaps in the caller's list, and getCount and getView
     * check it for null.
     */
    private ArrayList<CarCaiGouResultVo> data = new ArrayList<>();
    /**
     * The coupon currently chosen for the purchase. It starts as an empty object and is replaced
     * by the first coupon in each balance response that has any. It is reset to an empty object
     * at the start of each successful balance response, so no earlier choice carries over.
     */
    private CarCouponData carCouponData = new CarCouponData();
    /**
     * Coupon label of whichever dialog was built last; its tag carries the redeem code that pay
     * requests send as coupon, or null when no coupon applies.
     */
    private TextView use_coupon;
    /**
     * Balance-pay button of the three-option dialog; set only by init, so once that dialog has
     * been built it keeps pointing at that view even while showPayDialog is open later.
     */
    private TextView bt_tuiguangyue;
    /**
     * Price prompt of the single pay dialog; set only by showPayDialog.
     */
    private TextView promptText;
    /**
     * 1 marks a VIP account, and every later branch tests isVip != 1 for the non-VIP case.
     * Overwritten by each successful balance response and read afterwards by the dialogs and
     * analytics.
     */
    private int isVip = 1;

    @Override
    public int getCount() {
        // Reports zero rows when data is null, so the list shows nothing.
        return data != null ? data.size() : 0;
    }

    /**
     * Stores the given list itself rather than a copy, so later addData and clearData change the
     * caller's list too.
     */
    public void setVipData(ArrayList<CarCaiGouResultVo> jsonArray){
        this.data = jsonArray;
        notifyDataSetChanged();
    }
    /**
     * Empties the current list in place, so a list handed in by setVipData is emptied for its
     * owner as well.
     */
    public void clearData(){
        data.clear();
        notifyDataSetChanged();
    }
    /**
     * Returns no object; getView reads rows straight from data by position.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The fragment is required: the balance request and the purchase dialogs call it for the busy
     * state and for list refreshes.
     */
    public CarCaiGouAdapter(Context context,CSTCarCollectionCaiGouFragment fragment) {
        this.mContext = context;
        this.mfragment = fragment;
    }

    /**
     * Appends a page of rows to the current list and redraws; the list must not be null.
     */
    public void addData(ArrayList<CarCaiGouResultVo> addData) {
        data.addAll(addData);
        notifyDataSetChanged();
    }

    /**
     * Binds one row: inflates and caches views only when no recycled view is given, then refills
     * every field so a recycled row never keeps stale text, icon or click target.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // 引入布局文件
            convertView = LayoutInflater.from(mContext).inflate(R.layout.clue_car_flue_no_vip_item, parent, false);

            holder.title_tv = (TextView) convertView.findViewById(R.id.title_tv);
            holder.city_tv = (TextView) convertView.findViewById(R.id.city_tv);
            holder.price_tv = (TextView) convertView.findViewById(R.id.price_tv);
            holder.username_tv = (TextView) convertView.findViewById(R.id.username_tv);
            holder.date_tv = (TextView) convertView.findViewById(R.id.date_tv);
            holder.status_tv = (TextView) convertView.findViewById(R.id.status_tv);

            // The holder is stored on the row so a recycled row skips the findViewById lookups.
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (data != null) {
            // position is below data.size(), because getCount reported that size to the list.
            CarCaiGouResultVo caicFlueVIPVo = data.get(position);
            // Brand and series are joined directly with no space between them.
            holder.title_tv.setText(caicFlueVIPVo.getBrand() + caicFlueVIPVo.getChexi());
            // Buy time and mileage are joined with a slash, e.g. "2015" and "6" give "2015/6".
            holder.city_tv.setText(caicFlueVIPVo.getBuyTime() + "/" + caicFlueVIPVo.getRundistance());
            holder.price_tv.setText(caicFlueVIPVo.getPrice());
            holder.username_tv.setText(caicFlueVIPVo.getCityName() + " " + caicFlueVIPVo.getLianxiren());
            holder.date_tv.setText(caicFlueVIPVo.getAddDate());
            // A new listener is attached on every bind, so a recycled row always acts on the clue
            // it now shows rather than the one it showed before.
            holder.status_tv.setOnClickListener(new GouMaiOnclick(caicFlueVIPVo));
            // State "1" shows the purchased label in green with the bought icon; any other state,
            // null included, shows the sale price followed by 元 in orange.
            if ("1".equals(caicFlueVIPVo.getState()))
            {
                holder.status_tv.setText("已购买");
                holder.status_tv.setTextColor(Color.parseColor("#FF55BB22"));
                // Both branches set text, color and top drawable, since a recycled row may still
                // carry the other branch's look.
                Drawable drawable = mContext.getResources().getDrawable(
                        R.drawable.clue_phone_buyed);
                holder.status_tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,
                        null);
            }else{
                holder.status_tv.setText(caicFlueVIPVo.getSale() + "元");
                holder.status_tv.setTextColor(mContext.getResources().getColor(
                        R.color.color_ff7700_orange));
                Drawable drawable = mContext.getResources().getDrawable(
                        R.drawable.clue_phone_status);
                holder.status_tv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null,
                        null);
            }
        }
        return convertView;
    }

    class GouMaiOnclick implements View.OnClickListener {

        /**
         * The row's clue, fixed when getView builds the listener.
         */
        private CarCaiGouResultVo vo;

        public GouMaiOnclick(CarCaiGouResultVo vo) {
            this.vo = vo;
        }

        @Override
        public void onClick(View v) {
            // Every click is logged before the state check.
            AnalyticsAgent.getInstance().onEvent(mContext, "xs_sc_cg_tel");
            // Copied to the adapter field so code outside this listener, such as setUseCouponTxt
            // and the pay dialogs, reads the clicked clue.
            mVo = vo;
            // Only state "2" starts the balance check; any other state dials the number directly.
            // getState must not be null here.
            if (mVo.getState().equals("2")) {
                AnalyticsAgent.getInstance().onEvent(mContext, "scxs_wgdh");
                // The query sends clue type, this clue's sale price as text and its id; the answer
                // is read for the VIP flag, zhb, gift, tc and coupons.
                HashMap<String, String> params = new HashMap();
                params.put("clueType", "201");
                params.put("price", String.valueOf(mVo.getSale()));
                params.put("clueId", mVo.getInfoId());
                CarHttpClient.getInstance().get(ConfigUrl.SELL_CAR_GET_BALANCE, params, new JsonCallback<GetBalanceResultVo>() {
                    @Override
                    public void onBefore(Request request) {
                        // Shows the fragment's busy state with a loading message; onAfter clears
                        // it.
                        mfragment.setOnBusy(true, "加载中...");
                    }

                    @Override
                    public void onAfter() {
                        mfragment.setOnBusy(false);
                    }

                    @Override
                    public void onError(int i, Exception e) {
                        // A network failure only shows a toast; no dialog opens and the shared
                        // fields keep their earlier values.
                        WBToast.make((Activity) mContext, R.string.clue_car_load_error, Style.FAIL).show();
                    }

                    @Override
                    public void onResponse(GetBalanceResultVo response) {
                        // Any exception while reading the response, such as a non-numeric zhb in
                        // Double.valueOf, is caught and only logged, so no dialog appears.
                        try {
                            Logger.d(TAG, "获取余额:" + JsonParser.parseToJson(response));
                            // respCode 0 carries balance data, -38 opens the sold-out dialog, and
                            // any other code shows the server's errMsg.
                            if (response.getRespCode() == 0) {
                                // Stored before any dialog opens, since the dialogs,
                                // setUseCouponTxt and analytics all branch on it.
                                isVip = response.getRespData().getIsVip();
                                carCouponData = new CarCouponData();
                                if(isVip !=1){
                                    //wmda 非vip线索点击
                                    AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getNO_VIP_DJXS());
                                }else {
                                    //wmda vip点击线索
                                    AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getVIP_DJXS());
                                }
                                // Non-VIP accounts compare zhb plus the first coupon's value with
                                // the sale price; VIP accounts use gift instead, and go to the
                                // three-option dialog whenever tc is above zero.
                                if (isVip != 1) {
                                    // 非VIP
                                    double temp1 = Double.valueOf(response.getRespData().getZhb());
                                    // 如果有优惠券 默认选择第一张券
                                    if(response.getRespData().getCoupons() != null &&
                                            response.getRespData().getCoupons().size() > 0){
                                        // Only the first coupon is chosen, and its money is added
                                        // to what the account can spend.
                                        carCouponData = response.getRespData().getCoupons().get(0);
                                        temp1 += carCouponData.getMoney();
                                    }

                                    // Example: zhb "30" plus a coupon of 20 gives 50; with a sale
                                    // of 45 the pay dialog opens, and with a sale of 60 the
                                    // non-VIP recharge prompt opens instead.
                                    if (temp1 < mVo.getSale()) {
                                        // The message shows the raw zhb text, without the coupon
                                        // added.
                                        showNoVipPayDialog(mContext, response.getRespData().getZhb());
                                    } else {
                                        showPayDialog(mVo);
                                    }
                                } else {
                                    //VIP
                                    if (response.getRespData().getTc() > 0) {
                                        //如果用 套餐支付
                                        double temp1 = response.getRespData().getGift();
                                        // 如果有优惠券 默认选择第一张券
                                        if(response.getRespData().getCoupons() != null &&
                                                response.getRespData().getCoupons().size() > 0){
                                            // With tc above zero the total is not checked here; it
                                            // goes to the three-option dialog, whose balance
                                            // button checks it when pressed.
                                            carCouponData = response.getRespData().getCoupons().get(0);
                                            temp1 += carCouponData.getMoney();
                                        }
                                        // temp1 is gift plus the first coupon's money, e.g. gift
                                        // 10 and coupon 5 give 15.
                                        showThreePayTypeDialog(mVo, temp1);

                                    }else{
                                        //不用套餐支付
                                        double gift = response.getRespData().getGift();
                                        // With no tc, gift plus the first coupon must cover the
                                        // sale price; otherwise the recharge dialog opens.
                                        double temp1 = gift;
                                        // 如果有优惠券 默认选择第一张券
                                        if(response.getRespData().getCoupons() != null &&
                                                response.getRespData().getCoupons().size() > 0){
                                            carCouponData = response.getRespData().getCoupons().get(0);
                                            temp1 += carCouponData.getMoney();
                                        }
                                        Logger.d(TAG, "temp1:" + carCouponData.getMoney() + "temp2:" + gift);
                                        // Example: gift 25, coupon 10 and sale 40 give 35, which
                                        // is below 40, so showRechargeDialog runs; with a sale of
                                        // 35 the pay dialog opens.
                                        if (temp1 < mVo.getSale()) {
                                            showRechargeDialog();
                                        } else {
                                            showPayDialog(mVo);
                                        }
                                    }
                                }
                            } else if(response.getRespCode() == -38){
                                // isVip and carCouponData are not updated on this path, so they
                                // keep the values of the previous successful response.
                                showSellOutDialog();
                            }else {
                                WBToast.make((Activity) mContext, response.getErrMsg(), Style.ALERT).show();
                            }
                        } catch (Exception e) {
                            Logger.d(TAG, "获取余额失败");
                        }
                    }

                    // Asks a non-VIP user with too little money to recharge; gift here is the zhb
                    // text, placed into the formatted message as is.
                    public void showNoVipPayDialog(Context context, String gift) {
                        GeneralDialog generalDialog = new GeneralDialog(context);
                        generalDialog.setTitle("提示");
                        generalDialog.setContent(new SpannableString(String.format(
                                mContext.getString(R.string.clue_car_management_clue_caigou_noVip_pay_context_text),
                                String.valueOf(gift))));
                        // Only logs the choice and closes the dialog.
                        generalDialog.setNegativeButton("再考虑下", new AlertBaseDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(Dialog dialog, View view) {
                                if (isVip != 1) {
                                    //wmda 非vip端余额弹框：再考虑下
                                    AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getNO_VIP_ZKLX());
                                } else {
                                    //wmda vip 端余额弹框：再考虑下
                                    AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getVIP_ZKLX());
                                }
                                dialog.dismiss();
                            }
                        });
                        generalDialog.setPositiveButtonTextColor(mContext.getResources().getColor(R.color.color_FF552E));
                        generalDialog.setPositiveButton("去充值", new AlertBaseDialog.OnDialogClickListener() {
                            @Override
                            public void onDialogClick(Dialog dialog, View view) {
                                // The dialog is dismissed right away. The payment screen opens
                                // only if the order request succeeds, and a failure shows a
                                // toast.
                                RxHttpClient.getInstance().rxGet(ConfigUrl.CAR_CAIGOU_PAY_ARGS, RechargeOrder.class).subscribe(new RxHttpSubscribe<RechargeOrder>() {
                                    @Override
                                    protected void onSuccess(final RechargeOrder data) {
                                        // The analytics event is sent only once the order has
                                        // arrived.
                                        if (isVip != 1) {
                                            //wmda 非vip端余额弹框：去充值
                                            AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getNO_VIP_QCZ());
                                        } else {
                                            //wmda vip端余额弹框：去充值
                                            AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getVIP_QCZ());
                                        }
                                        // The order from the server is completed with the
                                        // signed-in user's PPU cookie and uid before payment
                                        // starts.
                                        data.setCookie(User.getInstance().orPPU);
                                        data.setBuyAccountId(User.getInstance().getUid() + "");
                                        data.setAppId("YOUR_WECHAT_APP_ID");
                                        // Starts a recharge-type payment for this order; whether
                                        // the amount is editable comes from the order's own
                                        // isRechargeEditable flag.
                                        CSTPayHelper.createHelper()
                                                // 设置支付类型
                                                .payType(CSTPayHelper.PayType.RECHARGE_58)
                                                // 设置订单
                                                .order(data)
                                                .editEnable(data.isRechargeEditable())
                                                .goPay(mContext);
                                    }

                                    @Override
                                    protected void onFail(int l, String s) {
                                        // The request answers on a worker thread; the toast is shown on the main thread.
                                        ((Activity) mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                WBToast.make((Activity) mContext, R.string.clue_car_load_error, Style.FAIL).show();
                                            }
                                        });
                                    }
                                });
                                dialog.dismiss();
                            }
                        });
                        generalDialog.show();
                    }
                });
            } else {
                // 购买后直接拨打电话
                AnalyticsAgent.getInstance().onEvent(mContext, "scxs_ygdh");
                //wmda 购买后点击线索
                AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getVIP_DJYGM());
                // Dials the clue's stored phone number with no server call.
                AndroidUtil.call(vo.getPhone(),mContext);
            }

        }
    }

    /**
     * Builds the three-option content view (package, balance, decline); balance is the
     * gift-plus-coupon total from the balance response and stays fixed for the life of this
     * dialog.
     */
    private void showThreePayTypeDialog(final CarCaiGouResultVo mVo, final double balance) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.clue_qiugou_dialog_content, null);
        init(view, mVo, balance);
    }
    /**
     * Points use_coupon and bt_tuiguangyue at this view before setUseCouponTxt runs, so that call
     * fills this dialog's coupon label and balance button text.
     */
    private void init(View view, final CarCaiGouResultVo mVo, final double balance) {
        final IMAlert.Builder builder = new IMAlert.Builder(mContext)
                .setEditable(false)
                .setContentView(view)
                .setOnlyContentView(true);
        // Created before the listeners are set so each button can dismiss it.
        final IMAlert mDialog = builder.create();
        use_coupon = (TextView)view.findViewById(R.id.tv_conpon_used);
        bt_tuiguangyue = (TextView)view.findViewById(R.id.bt_tuiguangyue);
        // The coupon chosen by the balance response seeds the label: getCoupon as the redeem code,
        // money as text, and the id.
        setUseCouponTxt(new CouponMessage(carCouponData.getCoupon(),String.valueOf(carCouponData.getMoney()), carCouponData.getId()));
        use_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes from 201 and the id of the coupon chosen now to CouponActivity.
                mContext.startActivity(new Intent(mContext, CouponActivity.class).putExtra("from",201).putExtra("couponid", carCouponData.getId()));
            }
        });
        bt_tuiguangyue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.getInstance().onEvent(mContext, "scxs_tgye");
                // Compares the snapshot balance, not any coupon picked later; e.g. balance 15 and
                // sale 20 opens the recharge dialog and sends no request.
                if (balance < mVo.getSale()) {
                    Logger.d(TAG, "余额:" + balance + "线索价格:" + String.valueOf(mVo.getSale()));
                    showRechargeDialog();
                } else {
                    // Balance payment carries the redeem code from use_coupon's tag only when
                    // setUseCouponTxt left one there.
                    HashMap params = new HashMap<>();
                    params.put("clueId", mVo.getInfoId());
                    params.put("clueType", "201");
                    params.put("payType", "2"); //1：套餐 2：余额
                    if(use_coupon.getTag() != null){
                        params.put("coupon", use_coupon.getTag());
                    }
                    params.put("payChannel", "4");
                    CarHttpClient.getInstance().post(ConfigUrl.CAR_CAIGOU_PAY, params, new JsonCallback<String>() {

                        @Override
                        public void onError(int i, Exception e) {
                            WBToast.make((Activity) mContext, R.string.clue_car_load_error, Style.ALERT).show();
                        }

                        @Override
                        public void onResponse(String response) {
                            Logger.d(TAG, "三按钮 点击推广余额：" + response);
                            // A respCode of 0 means the clue is bought, and respData.phone is the
                            // contact number handed to the success dialog.
                            JSONObject jasonObject = JSON.parseObject(response);
                            if (jasonObject.getIntValue("respCode") == 0) {
                                JSONObject data = jasonObject.getJSONObject("respData");
                                String phone = data.getString("phone");
                                buySuccessDialog(phone);
                            } else {
                                // The server's errMsg is shown when present; otherwise a generic
                                // payment-failed toast appears.
                                if (jasonObject.containsKey("errMsg")){
                                    WBToast.make((Activity) mContext, jasonObject.getString("errMsg"), Style.ALERT).show();
                                } else {
                                    WBToast.make((Activity) mContext, "支付失败", Style.ALERT).show();
                                }
                            }
                        }
                    });
                }
                // Closes the dialog in both branches, right after the recharge dialog opens or the
                // request is sent.
                mDialog.dismiss();
            }


        });
        // Package payment sends no coupon, whatever the coupon label shows.
        TextView bt_usetc = (TextView)view.findViewById(R.id.bt_usetc);
        bt_usetc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.getInstance().onEvent(mContext, "scxs_tcts");
                AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getVIP_TCZF());
                HashMap<String, String> params = new HashMap<>();
                params.put("clueId", mVo.getInfoId());
                params.put("clueType", "201");
                params.put("payType", "1"); //1：套餐 2：余额
                params.put("payChannel", "4");
                CarHttpClient.getInstance().post(ConfigUrl.CAR_CAIGOU_PAY, params, new JsonCallback<String>() {

                    @Override
                    public void onError(int i, Exception e) {
                        WBToast.make((Activity) mContext, R.string.clue_car_load_error, Style.ALERT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Logger.d(TAG, "CAR_CAIGOU_PAY response：" + response);
                        JSONObject jasonObject = JSON.parseObject(response);
                        if (jasonObject.getIntValue("respCode") == 0) {
                            JSONObject data = jasonObject.getJSONObject("respData");
                            String phone = data.getString("phone");
                            buySuccessDialog(phone);
                        } else {
                            if (jasonObject.containsKey("errMsg")){
                                WBToast.make((Activity) mContext, jasonObject.getString("errMsg"), Style.ALERT).show();
                            } else {
                                WBToast.make((Activity) mContext, "支付失败", Style.ALERT).show();
                            }
                        }
                    }
                });
                // Dismissed as soon as the request is sent, so the answer arrives after the dialog
                // is gone.
                mDialog.dismiss();
            }

        });
        // Declining only logs and closes the dialog.
        TextView bt_no_obtain = (TextView) view.findViewById(R.id.bt_no_obtain);
        bt_no_obtain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.getInstance().onEvent(mContext, "scxs_zbhq");
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * Builds the single pay dialog for non-VIP and VIP buyers alike. Callers open it only after
     * the funds check passed. It points use_coupon and promptText at this view; bt_tuiguangyue
     * keeps whatever it held before.
     */
    private void showPayDialog(final CarCaiGouResultVo mVo) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.clue_car_management_buyer_clues_dialog_content, null);
        use_coupon = (TextView) view.findViewById(R.id.use_coupon);
        promptText = (TextView) view.findViewById(R.id.promptText);
        // Fills the coupon label and the prompt price before the dialog is shown.
        setUseCouponTxt(new CouponMessage(carCouponData.getCoupon(),String.valueOf(carCouponData.getMoney()), carCouponData.getId()));
        use_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isVip != 1) {
                    //wmda 非vip点击电子优惠券
                    AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getNO_VIP_DJYHQ());
                } else {
                    //wmda vip点击电子优惠券
                    AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getVIP_DJYHQ());
                }
                mContext.startActivity(new Intent(mContext, CouponActivity.class).putExtra
                        ("from", 201).putExtra("couponid", carCouponData.getId()));
            }
        });

        IMAlert.Builder alertBuilder = new IMAlert.Builder(mContext);
        alertBuilder.setEditable(false);
        alertBuilder.setTitleStyle(R.style.custom_alert_title_style);
        alertBuilder.setAlertTheme(R.style.custom_white_alert_style);
        alertBuilder.setButtonStyle(R.drawable.alert_white_button_background);
        alertBuilder.setTitle("提示");
        alertBuilder.setContentView(view);
        // No balance is checked when this button is pressed; the request is posted straight away.
        alertBuilder.setPositiveButton("立即获取", new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View dialogText, int which) {
                if (isVip != 1) {
                    //wmda 非vip点击立即获取
                    AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getNO_VIP_LJHQ());
                } else {
                    //wmda vip点击立即获取
                    AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getVIP_LJHQ());
                }

                HashMap params = new HashMap<>();
                params.put("clueId", mVo.getInfoId());
                params.put("clueType", "201");
                // Non-VIP buyers pay with payType 3 and VIP buyers with payType 2; the coupon code
                // is added only when the label carries a tag.
                if (isVip != 1) {
                    params.put("payType", "3"); //非VIP
                } else {
                    params.put("payType", "2"); //1：套餐 2：余额
                }
                if (use_coupon.getTag() != null) {
                    params.put("coupon", use_coupon.getTag());
                }
                params.put("payChannel", "4");
                CarHttpClient.getInstance().post(ConfigUrl.CAR_CAIGOU_PAY, params, new JsonCallback<String>() {
                    @Override
                    public void onError(int code, Exception response) {
                        // The failure is logged with its code and stack trace before the toast.
                        Logger.e(TAG, "code:" + code + " Exception:" + response.getMessage());
                        response.printStackTrace();
                        WBToast.make((Activity) mContext, R.string.clue_car_load_error, Style.ALERT)
                                .show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Logger.d(TAG, "CAR_CAIGOU_PAY response：" + response);
                        JSONObject jasonObject = JSON.parseObject(response);
                        if (jasonObject.getIntValue("respCode") == 0) {
                            JSONObject data = jasonObject.getJSONObject("respData");
                            String phone = data.getString("phone");
                            buySuccessDialog(phone);
                        } else {
                            if (jasonObject.containsKey("errMsg")){
                                WBToast.make((Activity)mContext, jasonObject.getString("errMsg"), Style.ALERT).show();
                            } else {
                                WBToast.make((Activity) mContext, "支付失败", Style.ALERT).show();
                            }
                        }
                    }

                });
            }
        });


        // Only logs the choice.
        alertBuilder.setNegativeButton("再考虑下", new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View dialogText, int which) {
                if (isVip != 1) {
                    //wmda 非vip点击再考虑一下
                    AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getNO_VIP_ZKLX());
                } else {
                    //wmda vip点击再考虑一下
                    AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getVIP_ZKLX());
                }
            }
        });
        alertBuilder.create().show();
    }


    /**
     * Confirms a purchase. Both buttons reload the list through the fragment's presenter; the
     * positive one dials the number first.
     */
    private void buySuccessDialog(final String phone) {
        GeneralDialog buySuccessDialog = new GeneralDialog(mContext);
        buySuccessDialog.setTitle("提示");
        buySuccessDialog.setContent(new SpannableString("恭喜您，购买成功!"));
        buySuccessDialog.setNegativeButton("查看其它线索", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                if (isVip != 1) {
                    //wmda 非vip购买成功弹框：查看其它线索
                    AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getNO_VIP_CKQTXS());
                } else {
                    //wmda vip购买成功弹框：查看其它线索
                    AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getVIP_CKQTXS());
                }
                AnalyticsAgent.getInstance().onEvent(mContext, "scxs_qtxs");
                mfragment.getPresenter().refreshListData();
                dialog.dismiss();
            }
        });
        buySuccessDialog.setPositiveButton("马上联系", new AlertBaseDialog.OnDialogClickListener() {
            @Override
            public void onDialogClick(Dialog dialog, View view) {
                AnalyticsAgent.getInstance().onEvent(mContext, "scxs_mslx");
                if (isVip != 1) {
                    //wmda 非vip弹框：马上联系
                    AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getNO_VIP_MSLX());
                } else {
                    //wmda vip弹框：马上联系
                    AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getVIP_MSLX());
                }

                // phone is respData.phone from the pay response, not the row's stored number.
                AndroidUtil.call(phone, mContext);
                mfragment.getPresenter().refreshListData();
                dialog.dismiss();
            }
        });
        buySuccessDialog.setPositiveButtonTextColor(Color.parseColor("#FF552E"));
        buySuccessDialog.show();
    }

    /**
     * Shown when the funds fall short; its positive button routes to the STARTWEBREChARGE target
     * of the main service through Router, with an empty argument.
     */
    private void showRechargeDialog() {
        IMAlert.Builder alertBuilder = new IMAlert.Builder(mContext);
        alertBuilder.setEditable(false);
        alertBuilder.setTitleStyle(R.style.custom_alert_title_style);
        alertBuilder.setAlertTheme(R.style.custom_white_alert_style);
        alertBuilder.setButtonStyle(R.drawable.alert_white_button_background);
        alertBuilder.setTitle("提示");
        alertBuilder.setMessage("您的余额不足请充值后，再尝试获取线索");
        alertBuilder.setMessageGravity(Gravity.CENTER);
        alertBuilder.setPositiveButton("立即充值", new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View dialogText, int which) {
                Router.get().route(ClueRouterParams.MAINSERVICE_URL, ClueRouterParams.STARTWEBREChARGE, "");
            }
        });
        alertBuilder.setNegativeButton("再考虑下", new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View dialogText, int which) {
                if (isVip != 1) {
                    //wmda 非vip点击余额不足弹框中的“再考虑下”
                    AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getNO_VIP_ZKLX());
                } else {
                    //wmda vip点击余额不足弹框中的“再考虑下”
                    AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getVIP_ZKLX());
                }
            }
        });
        alertBuilder.create().show();
    }


    /**
     * Shown for respCode -38 from the balance request; its text tells the user another dealer took
     * the clue first.
     */
    private void showSellOutDialog() {
        IMAlert.Builder alertBuilder = new IMAlert.Builder(mContext);
        alertBuilder.setEditable(false);
        alertBuilder.setTitleStyle(R.style.custom_alert_title_style);
        alertBuilder.setAlertTheme(R.style.custom_white_alert_style);
        alertBuilder.setButtonStyle(R.drawable.alert_white_button_background);
        alertBuilder.setTitle("提示");
        alertBuilder.setMessage("线索已被其他商家卖走下次早点下手收哦!");
        alertBuilder.setPositiveButton("查看其他线索", new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View dialogText, int which) {
                // Reloads the list through the fragment's presenter.
                mfragment.getPresenter().refreshListData();
            }
        });
        alertBuilder.setNegativeButton("再考虑下", new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View dialogText, int which) {
                if (isVip != 1) {
                    //wmda 非vip点击线索售出弹框中的“再考虑下”
                    AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getNO_VIP_ZKLX());
                } else {
                    //wmda vip点击线索售出弹框中的“再考虑下”
                    AnalyticsAgent.getInstance().onEvent(mContext, "shouchexiansuo", ClueEvent.SHOUCHEXIANSUO.INSTANCE.getVIP_ZKLX());
                }
            }
        });
        alertBuilder.create().show();
    }


    /**
     * Caches the six row views, looked up once per inflated row.
     */
    private static class ViewHolder {
        private TextView title_tv;
        private TextView city_tv;
        private TextView price_tv;
        private TextView username_tv;
        private TextView date_tv;
        private TextView status_tv;
    }

    /**
     * Rewrites the coupon label and the price texts of the dialog views now held, from one coupon.
     * A nonzero price sets the tag to the redeem code and records the id in carCouponData; a null
     * message or zero price clears both and shows the full price. Does nothing until some dialog
     * has set use_coupon.
     */
    public void setUseCouponTxt(CouponMessage couponMessage) {

        if (use_coupon != null) {
            // getCouponPrice must parse as a number, e.g. "20.0" from String.valueOf on getMoney.
            if (couponMessage != null && Double.valueOf(couponMessage.getCouponPrice()) != 0) {
                // This tag is what the pay requests send as coupon.
                use_coupon.setTag(couponMessage.getReDeemCode());
                if (isVip != 1) {
                    use_coupon.setText(String.format(mContext.getString(R.string.clue_car_coupon_noVip_dialog), couponMessage.getCouponPrice()));
                } else {
                    use_coupon.setText(String.format(mContext.getString(R.string.clue_car_coupon_dialog), couponMessage.getCouponPrice()));
                }

                // Only the id of carCouponData changes; its money and code stay as the balance
                // response set them.
                carCouponData.setId(couponMessage.getCouponId());

                if( bt_tuiguangyue != null ){
                    // Example: sale 45 and coupon "20.0" show 25.0, since String.valueOf on a
                    // double adds the decimal part; a coupon of 60 would give -15, which is
                    // clamped to 0.
                    double price = mVo.getSale() - Double.valueOf(couponMessage.getCouponPrice());
                    price = price > 0 ? price : 0;
                    bt_tuiguangyue.setText(String.format(mContext.getString(R.string.clue_tuiguangyue_txt), String.valueOf(price)));
                }

                if (promptText != null) {
                    // Same clamp for the prompt, which uses non-VIP or VIP wording.
                    double pay = mVo.getSale() - Double.valueOf(couponMessage.getCouponPrice());
                    pay = pay > 0 ? pay : 0;
                    if (isVip != 1) {
                        promptText.setText(String.format(mContext.getString(
                                R.string.clue_car_management_clue_caigou_noVip_dialog_prompt_text), String.valueOf(pay)));
                    } else {
                        promptText.setText(String.format(mContext.getString(
                                R.string.clue_car_management_clue_caigou_dialog_prompt_text), String.valueOf(pay)));
                    }
                }

            } else if (couponMessage == null || Double.valueOf(couponMessage.getCouponPrice()) == 0) {
                // Clears the tag so no coupon is sent, and the id so the next CouponActivity
                // launch passes a null couponid.
                use_coupon.setText("暂无可用优惠券");
                use_coupon.setTag(null);
                carCouponData.setId(null);

                // Without a coupon, the full sale price is shown on the button and in the prompt.
                if (bt_tuiguangyue != null) {
                    bt_tuiguangyue.setText(String.format(mContext.getString(R.string
                                    .clue_tuiguangyue_txt), String.valueOf(mVo.getSale())));
                }
                if (promptText != null) {
                    if (isVip != 1) {
                        promptText.setText(String.format(mContext.getString(
                                R.string.clue_car_management_clue_caigou_noVip_dialog_prompt_text),
                                String.valueOf(mVo.getSale())));
                    } else {
                        promptText.setText(String.format(mContext.getString(
                                R.string.clue_car_management_clue_caigou_dialog_prompt_text),
                                String.valueOf(mVo.getSale())));
                    }
                }
            }
        }
    }

}
