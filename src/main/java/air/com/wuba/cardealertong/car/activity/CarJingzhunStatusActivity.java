/*
 * Shows the status of a precise-promotion campaign for the current car and lets the user pause or
 * resume it, modify it, delete it or recharge the balance. onCreate wires the click handlers,
 * creates a CarJingzhunProxy with the activity's proxy callback handler and asks it to load status
 * data. Replies come back through onResponse, which picks its branch by the action string.
 * Balance, the modify flag and the current car info live in the shared CarWorkbenchData singleton.
 * Pause/resume picks its call from the button's current label, so onResponse has to set that label
 * first; recharge goes through Pay58, whose callback requests a new balance.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.model.CarWorkbenchData;
import air.com.wuba.cardealertong.car.model.vo.DispLocalVO;
import air.com.wuba.cardealertong.car.model.vo.JingzhunPageInitVO;
import air.com.wuba.cardealertong.car.proxy.CarJingzhunProxy;
import air.com.wuba.cardealertong.common.proxy.CommonPayProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;
import air.com.wuba.cardealertong.common.view.activity.SMSValidtionActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.Order;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

/**
 * 二手车精准推广状态页面
 */
public class CarJingzhunStatusActivity extends BaseActivity implements View.OnClickListener
{

    /**
     * Sent as the "fromwhere" extra when CarJingzhunActivity is opened for modification.
     */
    public static final String CAR_JINGZHUN_STATUS_ACTIVITY = "CAR_JINGZHUN_STATUS_ACTIVITY";

    /**
     * Created in onCreate and released in onDestroy; every load, start, stop, delete and balance
     * request goes through it, and its replies arrive in onResponse.
     */
    private CarJingzhunProxy mProxy;

    /**
     * Filled from the "showtip" extra; only whether it is non-empty matters, since the text itself
     * is never displayed, just the generic success crouton.
     */
    private String mTip;

    private IMTextView mRecharge;

    @Override
    protected void onResponse(ProxyEntity proxyEntity)
    {
        final String action = proxyEntity.getAction();

        // Code 800003 is checked before any action, so it shows the load error and returns without
        // running any other branch.
        if(proxyEntity.getErrorCode() == 800003){
            Crouton.makeText(this, getString(R.string.car_load_error), Style.ALERT).show();
            return;
        }

        // This branch needs code 0; a failed GET_JINGZHUN_DATA falls through the else-if chain,
        // matches nothing, and nothing happens.
        if (proxyEntity.getErrorCode() == 0 && action.equals("GET_JINGZHUN_DATA"))
        {
            JingzhunPageInitVO data = (JingzhunPageInitVO) proxyEntity.getData();
            if (data == null)
            {
                return;
            }
            // The bid string is parsed as an integer and divided by 100.0, e.g. "150" shows as
            // 1.5; a non-numeric string throws NumberFormatException.
            Spanned dianjiPrice = Html.fromHtml(
                    getString(R.string.car_management_bid)
                            + "<font  color=\"#FEB127\">"
                            + String.valueOf(Integer.parseInt(data.getBid()) / 100.0)
                            + "</font>"
                            + getString(R.string.car_management_yuan_pre_click));
            // Same conversion for the daily budget, e.g. "5000" shows as 50.0.
            Spanned yusuan = Html.fromHtml(
                    getString(R.string.car_management_budget_pre_day)
                            + "<font  color=\"#FEB127\">"
                            + String.valueOf(Integer.parseInt(data.getDay_budget()) / 100.0)
                            + "</font>"
                            + getString(R.string.car_management_yuan_pre_day));
            // The balance comes from the shared singleton, not from this response; zero or
            // negative values are shown as "0".
            if (CarWorkbenchData.getInstance().get_money() <= 0)
            {
                ((IMTextView) findViewById(R.id.car_jingzhun_state_title1))
                .setText(Html.fromHtml(
                        getString(R.string.car_management_accurate_balance)
                        + "<font  color=\"#FEB127\">"
                        + "0"
                        + "</font>"
                        + getString(R.string.yuan)));
            }
            else
            {
                ((IMTextView) findViewById(R.id.car_jingzhun_state_title1))
                .setText(Html.fromHtml(
                        getString(R.string.car_management_accurate_balance)
                        + "<font  color=\"#FEB127\">"
                        + CarWorkbenchData.getInstance().get_money()
                        + "</font>"
                        + getString(R.string.yuan)));
            }
            // The layout is visible only when the balance is zero or below, the same case as the
            // "0" text above.
            if(CarWorkbenchData.getInstance().get_money() >0)
            {
                findViewById(R.id.car_jingzhun_state_layout).setVisibility(View.GONE);
            }
            else
            {
                findViewById(R.id.car_jingzhun_state_layout).setVisibility(View.VISIBLE);
            }

            ((IMTextView) findViewById(R.id.car_jingzhun_state_chujia)).setText(dianjiPrice);
            ((IMTextView) findViewById(R.id.car_jingzhun_state_yusuan)).setText(yusuan);
            // State 0 labels the button with the pause text, any other value with the open text;
            // pauseButtonHandler later reads this label to choose stop or start.
            if (Integer.parseInt(data.getSubscribe_state()) == 0)
            {
                ((IMButton) findViewById(R.id.car_jingzhu_state_btn_pause))
                        .setText(R.string.pause);
            }
            else
            {
                ((IMButton) findViewById(R.id.car_jingzhu_state_btn_pause))
                        .setText(R.string.car_management_open_accurate);
            }

            // Each place name gets two trailing spaces, so "A" and "B" give "A  B  "; an empty
            // list leaves the label empty.
            StringBuffer buf = new StringBuffer();
            for (int i = 0; i < data.getPlaces().size(); i++)
            {
                buf.append(data.getPlaces().get(i).getDispLocalName() + "  ");
            }
            String city =buf.toString();
            ((IMTextView) findViewById(R.id.car_jingzhun_state_label_container))
                    .setText(city);

            if (data.getCreative_state() == 8)
            {

            }
        }
        else if (action.equals("GET_STOP_JINGZHUN"))
        {
            // On success the label flips and the screen closes; on failure nothing changes and no
            // message is shown.
            if (proxyEntity.getErrorCode() == 0)
            {
                ((IMButton) findViewById(R.id.car_jingzhu_state_btn_pause))
                        .setText(R.string.car_management_open_accurate);
                finish();
            }
        }
        else if (action.equals("GET_START_JINGZHUN"))
        {
            if (proxyEntity.getErrorCode() == 0)
            {
                ((IMButton) findViewById(R.id.car_jingzhu_state_btn_pause))
                        .setText(R.string.pause);
                finish();
            }
        }
        else if (action.equals("GET_DELETE_JINGZHUN"))
        {
            if (proxyEntity.getErrorCode() == 0)
            {
                finish();
            }
        }
        else if(action.equals("ERROR_NEED_SMS_CODE_VALIDATION")){
            // This screen stays open underneath, and the request that needed validation is not
            // resent from here.
            Intent intent = new Intent(this, SMSValidtionActivity.class);
            startActivity(intent);
        }

        else if(action.equals("ERROR_SMSCODE_WRONG")){
            Crouton.makeText(this, getString(R.string.car_management_security_code_error), Style.CONFIRM).show();
        }
        //获取余额结果
        else if (action.equals("GET_MONEY_RESULT")) {
            // Arrives after the getBalance call made by the payment callback; the data is unboxed
            // from Float, so a null would throw.
            Logger.d(getTag(),"获取余额成功");
            float money = (Float)proxyEntity.getData();
            CarWorkbenchData.getInstance().set_money(money);
            String _money = String.valueOf(CarWorkbenchData.getInstance().get_money());
            // The new balance is stored in the singleton before display, and non-positive values
            // show as "0"; only the text changes, car_jingzhun_state_layout keeps the visibility
            // set by the last data load.
            if(money <= 0){
                _money = "0";
            }
            ((IMTextView) findViewById(R.id.car_jingzhun_state_title1))
            .setText(Html.fromHtml(
                    getString(R.string.car_management_accurate_balance)
                    + "<font  color=\"#FEB127\">"
                    + _money
                    + "</font>"
                    + getString(R.string.yuan)));

        }
        //获取余额失败
        else if (action.equals("GET_MONEY_FAIL")) {
            Logger.d(getTag(),"获取余额失败");
        }

    }

    /** 删除精准 */
    private View.OnClickListener deleteButtonHandler = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // Deletion needs confirmation: only the positive button sends the request with the
            // singleton's current car info, and success is handled under GET_DELETE_JINGZHUN.
            IMAlert.Builder builder = new IMAlert.Builder(CarJingzhunStatusActivity.this);
            builder.setTitle(getString(R.string.car_management_ask_delete_accurate));
            builder.setEditable(false);
            builder.setPositiveButton(
                    getString(R.string.ok), new IMAlert.IOnClickListener()
                    {
                        
                        @Override
                        public void onClick(View v, int which)
                        {
                            mProxy.deleteJingzhun(CarWorkbenchData.getInstance().getCurrentCarInfo());
                        }
                    });

            // The cancel listener is empty, so cancelling sends nothing.
            builder.setNegativeButton(
                    getString(R.string.cancel), new IMAlert.IOnClickListener()
                    {
                        
                        @Override
                        public void onClick(View v, int which)
                        {
                           
                        }
                    });
            builder.create().show();
        }
    };

    /** 修改精准 */
    private View.OnClickListener modifyButtonHandler = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            // The shared modify flag is set before CarJingzhunActivity starts, and this screen
            // finishes, so it is removed from the back stack.
            CarWorkbenchData.getInstance().setmModifyJingzhun(true);
            Intent intent = new Intent(CarJingzhunStatusActivity.this, CarJingzhunActivity.class);
            intent.putExtra("fromwhere", CAR_JINGZHUN_STATUS_ACTIVITY);
            startActivity(intent);
            finish();
        }
    };

    /** 暂停/开始 */
    private View.OnClickListener pauseButtonHandler = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            IMButton currentCarInfoView = (IMButton) findViewById(R.id.car_jingzhu_state_btn_pause);
            // Any label other than the pause text, including one seen before the data has loaded,
            // leads to startJingzhun.
            if (currentCarInfoView.getText().equals(getString(R.string.pause)))
            {//按钮上显示”暂停“就暂停
                mProxy.stopJingzhun();
            }
            else
            {//显示开启则开启
                mProxy.startJingzhun();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_jingzhun_state);
        Intent intent = getIntent();
        // Leaving early here means mProxy is never created, which is why onDestroy checks it for
        // null.
        if (intent == null)
        {
            finish();
            return;
        }
        if (intent.hasExtra("showtip"))
        {
            mTip = intent.getStringExtra("showtip");
        }

        ((IMHeadBar) findViewById(R.id.car_jingzhun_header)).enableDefaultBackEvent(CarJingzhunStatusActivity.this);
        mRecharge = (IMTextView) findViewById(R.id.car_jingzhun_state_recharge);
        // The activity itself listens only for the recharge view; the other buttons use the
        // handler fields.
        mRecharge.setOnClickListener(this);
        ((IMTextView)findViewById(R.id.car_jingzhun_state_chujia)).setText(getString(R.string.car_management_bid)+" "+getString(R.string.car_management_yuan_pre_click));
        ((IMTextView)findViewById(R.id.car_jingzhun_state_yusuan)).setText(getString(R.string.car_management_budget_pre_day)+" "+getString(R.string.car_management_yuan_pre_day));
        findViewById(R.id.car_jingzhu_state_btn_modify).setOnClickListener(modifyButtonHandler);

        findViewById(R.id.car_jingzhu_state_btn_pause).setOnClickListener(pauseButtonHandler);

        findViewById(R.id.car_jingzhu_state_btn_delete).setOnClickListener(deleteButtonHandler);
        // The proxy must exist before initData, which uses it; its results flow through
        // getProxyCallbackHandler into onResponse.
        mProxy = new CarJingzhunProxy(getProxyCallbackHandler(), this);
        initData();

        // Runs right after the load request is sent, so the confirmation appears while the data is
        // still loading.
        if (!StringUtils.isNullOrEmpty(mTip))
        {
            Crouton.makeText(this, getString(R.string.car_management_operate_success), Style.CONFIRM).show();
        }

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.car_jingzhun_state_recharge:
                Logger.d(getTag(),"点击充值");
                recharge();
                break;

        }
    }

    /**
     * The order is built with null and a fixed 50.0f value, and editing is switched off on Pay58
     * before pay58Recharge so the setting is in place for this payment.
     */
    private void recharge() {
        //生成支付的订单
        Order order = new CommonPayProxy(getProxyCallbackHandler(), this).generateOrder(null,"充值","余额充值",50.0f);
        Pay58.getInstance().setRechargeEditable(false);
        Pay58.getInstance().pay58Recharge(this,order,callback);
    }

    //支付回调
    private Pay58ResultCallback callback = new Pay58ResultCallback() {
        @Override
        public void pay58ResultCallback(PayResult payResult) {
            // Result 0 counts as success: the message is shown and a balance request is sent,
            // whose reply comes back as GET_MONEY_RESULT; any other result shows the message as an
            // alert.
            if (payResult.result == 0) {
                Crouton.makeText(CarJingzhunStatusActivity.this, payResult.message, Style.CONFIRM).show();
                mProxy.getBalance(); //请求余额数据
            } else {
                Crouton.makeText(CarJingzhunStatusActivity.this, payResult.message, Style.ALERT).show();
            }
        }
    };


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mProxy != null)
        {
            mProxy.destroy();
        }
    }

    /**
     * This only sends the request; the screen is filled in when GET_JINGZHUN_DATA returns to
     * onResponse.
     */
    private void initData() {
        mProxy.loadJingzhunStatusData();
    }
}
