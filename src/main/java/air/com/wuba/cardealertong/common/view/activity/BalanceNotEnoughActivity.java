/*
 * Shows how much a user must still top up before buying an auto-refresh package, runs the top-up
 * through the Pay58 SDK, then re-checks the balance and buys once the balance covers the price.
 * onCreate reads the purchase details from the launching intent and shows the starting shortfall.
 * The continue button calls recharge, and its payment callback asks for the balance. onResponse
 * then either buys through BuyAutoRefreshProxy or shows the new shortfall, and a successful
 * purchase hands off to BuyAutoRefreshSuccessActivity. mDiffValue carries the amount that the next
 * recharge asks for.
 */
package air.com.wuba.cardealertong.common.view.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.activity.CarPostActivity;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.proxy.BuyAutoRefreshProxy;
import air.com.wuba.cardealertong.common.proxy.CommonPayProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.proxy.QueryBalanceProxy;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.Order;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.customtoast.IMCustomToast;

import java.text.DecimalFormat;

public class BalanceNotEnoughActivity extends BaseActivity {

    private static final String TAG = "BalanceNotEnoughAv";

    /**
     * Price that the balance is compared with in onResponse; defaults to 50 when the intent has no
     * "price" extra.
     */
    private Float mPrice;
    private String mDaysStr;
    private QueryBalanceProxy mQueryBalanceProxy;
    private BuyAutoRefreshProxy mBuyAutoRefreshProxy ;
    /**
     * mDiffValue is the amount the continue button recharges: it starts as the "value" extra and
     * is replaced by price minus balance whenever a balance check still falls short.
     */
    private Float mDiffValue,mValue,mBalance;
    private Context mContext;
    private String mValueStr,mBalanceStr,mInfoId,mPostUrl;
    private int mDays;
    private int mCount;

    /**
     * A result of 0 keeps the screen busy and queries the new balance, which is answered in
     * onResponse; any other result clears the busy state and shows a failure toast.
     */
    private Pay58ResultCallback mPay58Callback = new Pay58ResultCallback() {
        @Override
        public void pay58ResultCallback(PayResult payResult) {

            if(payResult.result == 0){
                setOnBusy(true);
                Log.d(TAG,"pay58ResultCallback SUCCESS");
                //查询余额
                mQueryBalanceProxy.QueryBalance(true);
            }else {
                //充值失败
                Log.d(TAG,"pay58ResultCallback fail");
                setOnBusy(false);
                IMCustomToast.makeText(mContext, mContext.getString(R.string.autorefresh_recharge_fail), 1000, 2).show();
            }
        }
    };

    /**
     * The amount is rounded to two decimals before the order is built, so 12.345f becomes "12.35"
     * and the order carries 12.35; the SDK screen lets the user edit the amount, and the outcome
     * returns through mPay58Callback.
     */
    private void recharge(float value) {

        TextView descirptiontv = (TextView)findViewById(R.id.autorefreshtotal_price);
        DecimalFormat df = new DecimalFormat("0.00");
        String str = df.format(value);

        CommonPayProxy payProxy = new CommonPayProxy(getProxyCallbackHandler(),this);
        Order order = payProxy.generateOrder(null,"充值","余额充值",Float.parseFloat(str));
        Pay58.getInstance().setRechargeEditable(true);
        Pay58.getInstance().pay58Recharge(this,order,mPay58Callback);

    }

    /**
     * The shortfall sits between the need-recharge text and the currency unit, followed by the
     * continue text, e.g. "20.00" in the middle.
     */
    private void setInfoTextView(String insufficientmoney){
        Resources res = getResources();
        String unitstr  = res.getString(R.string.rmb_unit_str);
        String continuerecharestr = res.getString(R.string.continue_recharge_again);
        String rechargeinfostr = res.getString(R.string.need_recharge_again) + insufficientmoney + unitstr + continuerecharestr;
        TextView infotv = (TextView)findViewById(R.id.rechargevalueinfo);
        Log.d(TAG, "STR = " + rechargeinfostr);
        infotv.setText(rechargeinfostr);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getApplicationContext();
        setContentView(R.layout.acitivity_autorefreshnoenoughmoney);
        //初始化proxy
        mQueryBalanceProxy = new QueryBalanceProxy(getProxyCallbackHandler(),mContext);
        mBuyAutoRefreshProxy = new BuyAutoRefreshProxy(getProxyCallbackHandler(),mContext);
        Resources res = mContext.getResources();

        Intent intent = getIntent();
        mValueStr = intent.getStringExtra("value");
        mDaysStr = intent.getStringExtra("days");
        mBalanceStr = intent.getStringExtra("balance");
        mPrice = intent.getFloatExtra("price",50);
        mInfoId = intent.getStringExtra("infoid");
        // "count" arrives as a string, so a missing or non-numeric value throws
        // NumberFormatException here; it is passed on unchanged to the success screen.
        mCount = Integer.valueOf(intent.getStringExtra("count"));
        mPostUrl = intent.getStringExtra("posturl");
        Log.d(TAG,"onCreate url="+mPostUrl);
        mValue = Float.parseFloat(mValueStr);
        //应该需要充值的值
        mDiffValue = mValue;
        // The first message shows the "value" string exactly as passed in, without the two-decimal
        // format used later.
        setInfoTextView(mValueStr);

        Button returnlistbt = (Button) findViewById(R.id.return_list_bt);
        returnlistbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent avintent = new Intent();
                User uer = User.getInstance();
                int industryid = uer.getIndustryID();
                switch(industryid){
                    //车行
                    case 1:{
                        avintent.setClass(mContext, CarPostActivity.class);
                    }
                    break;
                    //二手房
                    case 3:{
                        avintent.setClass(mContext, InfomationManagementActivity.class);
                    }
                    break;
                }

                startActivity(avintent);
                finish();
            }
        });

        Button continuebt = (Button) findViewById(R.id.continue_recharge_bt);
        continuebt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The busy state is cleared before control goes to the payment SDK; only a
                // successful payment result sets it again.
                setOnBusy(false);
                recharge(mDiffValue);
            }
        });

        IMHeadBar headBar = (IMHeadBar) findViewById(R.id.my_infomation_head_bar);
        headBar.setOnBackClickListener(new IMHeadBar.IOnBackClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Every balance-query and purchase outcome clears the busy state; actions not listed here are
     * ignored.
     */
    @Override
    protected void onResponse(ProxyEntity _entity) {

        String action = _entity.getAction();
        if(action.equals("AUTOREFRESH_GET_BALANCE_VALUE_FAIL")){

            setOnBusy(false);
            IMCustomToast.makeText(mContext, mContext.getString(R.string.fail_server_data), 2000, 2).show();
        }else if(action.equals("AUTOREFRESH_GET_BALANCE_VALUE_SUCCESS")){
            setOnBusy(false);
            // Dividing by 100 and then multiplying by 100 leaves userMoney at the parsed server
            // number, up to float rounding, and that number is compared with mPrice. Example: data
            // "30" with mPrice 50 gives a shortfall of 20, shown as "20.00" and used as the next
            // recharge amount.
            float userMoney = Float.parseFloat((String) _entity.getData())/100f;
            //查询充足
            userMoney = userMoney*100;
            if(userMoney >= mPrice){

                //这里我们应该根据余额值来判断是否能够购买
                Log.d(TAG,"mDaysStr = " + mDaysStr + ", mInfoID" + mInfoId);
                mBuyAutoRefreshProxy.BuyAutoRefresh(mDaysStr,mInfoId);
            }else {
                //余额不足，提示充值
                setOnBusy(false);
                Float diff = mPrice - userMoney;
                mDiffValue = diff;
                DecimalFormat df = new DecimalFormat("0.00");
                String valuestr = df.format(diff);
                setInfoTextView(valuestr);

            }
        }else if(action.equals("BUY_AUTOREFRESH_PACKAGE_SUCCESS")){
            setOnBusy(false);

            Intent startBuySuccessAv = new Intent();
            startBuySuccessAv.putExtra("infoid",mInfoId);
            // The count travels as an int under the key "mCount", which is the key and type
            // BuyAutoRefreshSuccessActivity reads.
            startBuySuccessAv.putExtra("mCount",mCount);
            startBuySuccessAv.putExtra("posturl",mPostUrl);
            Log.d(TAG,"onResponse BUY_AUTOREFRESH_PACKAGE_SUCCESS url="+mPostUrl);
            startBuySuccessAv.setClass(mContext,BuyAutoRefreshSuccessActivity.class);
            startActivity(startBuySuccessAv);
            finish();
        }else if(action.equals("BUY_AUTOREFRESH_PACKAGE_FAIL")){
            setOnBusy(false);
            String errmsg = (String)_entity.getData();
            IMCustomToast.makeText(mContext, errmsg, 2000, 2).show();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
