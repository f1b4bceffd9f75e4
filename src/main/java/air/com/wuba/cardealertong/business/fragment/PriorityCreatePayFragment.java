/*
 * Lets a paying user pick a promotion period with a price, shows the end time, the cost and the
 * current balance, and uploads the choice once the balance covers the cost. currentSelectItem
 * holds the price entry for the chosen day, and updateEndTime reads it to fill in the shared
 * uploadData, the cost text and whether the recharge button shows. Confirming may first show the
 * proxy's message, then a cost prompt whose handler uploads only if the balance is not below the
 * price. The recharge button opens a Pay58 recharge for the shortfall, and the callback updates
 * the stored balance and the text.
 */
package air.com.wuba.cardealertong.business.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.business.component.LineRadioButtonGroup;
import air.com.wuba.cardealertong.business.model.vo.LineRadioButtonVO;
import air.com.wuba.cardealertong.business.model.vo.PriorityMoneyDayVO;
import air.com.wuba.cardealertong.business.model.vo.UploadPriorityVO;
import air.com.wuba.cardealertong.business.proxy.PriorityProxy;
import air.com.wuba.cardealertong.common.proxy.CommonPayProxy;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.Order;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMAlertClickListener;
import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMLoadingDialog;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 付费用户的详细设置页面
 */
public class PriorityCreatePayFragment extends BaseFragment {

    /**
     * Set in onAttach; unlike the free page, this host is not required to implement a listener.
     */
    private Activity mActivity;//父组件

    /**
     * Kept across selections; updateEndTime fills in promotionDays and priceId, and showMoneyTips
     * uploads it.
     */
    private UploadPriorityVO uploadData = new UploadPriorityVO();

    private PriorityProxy mProxy;

    private IMLinearLayout buttonGroup;//单选按钮组父容器

    //提示信息
    private IMLinearLayout moneyLinear;
    private IMTextView moneyTips;
    private IMTextView moneyBtn;

    private IMLoadingDialog dialog;
    private IMTextView endTimeText;

    /**
     * Must be found before every updateEndTime call, because that method, getAddMoney,
     * showMoneyTips and the pay callback all read its m, i and k.
     */
    private PriorityMoneyDayVO currentSelectItem;//用户选择的项目对象



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProxy = (PriorityProxy)getArguments().getSerializable("proxy");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view= inflater.inflate(R.layout.biz_priority_create_free_fragment, container, false);

        buttonGroup = (IMLinearLayout)view.findViewById(R.id.biz_priority_create_fragment_button_group);
        endTimeText = (IMTextView)view.findViewById(R.id.biz_priority_create_fragment_endtime);

        moneyLinear = (IMLinearLayout)view.findViewById(R.id.biz_priority_create_fragment_money_tips_linear);
        moneyTips = (IMTextView)view.findViewById(R.id.biz_priority_create_fragment_money_tips);
        moneyBtn = (IMTextView)view.findViewById(R.id.biz_priority_create_fragment_money_btn);
        moneyBtn.setOnClickListener(moneyClickListener);

        // The cost line is always shown on this page, whatever the balance.
        moneyLinear.setVisibility(View.VISIBLE);//必定可见

        dialog = new IMLoadingDialog.Builder(mActivity)
                .setCancelable(false)
                .setText("")
                .create();

        IMButton sureBtn = (IMButton)view.findViewById(R.id.biz_priority_create_fragment_sure);
        sureBtn.setOnClickListener(sureClickListener);

        initView();
        return view;
    }

    private void initView()
    {
        // Looked up before updateEndTime runs at the end of initView, because that call reads this
        // item.
        currentSelectItem = getSelectDayItemById(mProxy.defD);
        // Buttons come from pricesfordayShowList, but lookups search pricesfordayList, so each
        // button value has to equal the i of an entry there.
        LineRadioButtonGroup lineRadioButtonGroup = new LineRadioButtonGroup(mActivity, mProxy.pricesfordayShowList);
        lineRadioButtonGroup.layoutType = 3;
        lineRadioButtonGroup.setLineNum(2);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lineRadioButtonGroup.setLayoutParams(params);
        buttonGroup.addView(lineRadioButtonGroup);

        lineRadioButtonGroup.setOnItemClickListener(radioButtonGroupItemClickListener);

        lineRadioButtonGroup.setSelectByValue(mProxy.defD);//设置默认值
        updateEndTime(mProxy.defD);
    }

    private void showLoading(String msg)
    {
        dialog.setText(msg);
        dialog.show();
    }

    public void cancelLoading()
    {
        if(dialog.isShowing())
        {
            dialog.cancel();
        }
    }

    /**
     * 更新结束时间
     * @param addDay
     */
    private void updateEndTime(String addDay)
    {
        // This is overwritten further down with currentSelectItem.i; the two agree because the
        // item was found by this same day value.
        uploadData.promotionDays = addDay;
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(mProxy.getServerTime()));
        cal.add(Calendar.DATE,Integer.parseInt(addDay));//增加推广天数
        cal.add(Calendar.SECOND,-1);//减去一秒
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        endTimeText.setText("\u4f18\u5148\u63a8\u9001\u7ed3\u675f\u65f6\u95f4\uff1a"+simpleDateFormat.format(cal.getTime()));


        //当天数变化时 更新提示信息
        moneyTips.setText("\u6b64\u6761\u4fe1\u606f\u63a8\u5e7f\u9700\u82b1\u8d39" + currentSelectItem.m + "\u5143\uff0c\u60a8\u7684\u63a8\u5e7f\u4f59\u989d\uff1a" + mProxy.balance + "\u5143");
        // The recharge button appears only when the price exceeds the balance.
        if(getAddMoney() > 0)
        {
            moneyBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            moneyBtn.setVisibility(View.GONE);
        }


        // priceId tells the upload which price entry was chosen.
        uploadData.promotionDays = currentSelectItem.i;
        uploadData.priceId = currentSelectItem.k;

    }

    private float getAddMoney()
    {
        // Shortfall of balance against price: price "30" and balance "12.5" give 17.5, so recharge
        // is offered; equal or higher balance gives zero or less.
        return Float.parseFloat(currentSelectItem.m)-Float.parseFloat(mProxy.balance);
    }

    private PriorityMoneyDayVO getSelectDayItemById(String dayID)
    {

        // Linear scan that returns the first entry whose i equals dayID, or null when none
        // matches; TextUtils.equals also treats two nulls as equal.
        for(int i = 0; i < mProxy.pricesfordayList.size(); ++i)
        {
            if(TextUtils.equals(mProxy.pricesfordayList.get(i).i, dayID))
            {
                return mProxy.pricesfordayList.get(i);
            }
        }
        return null;
    }

    /**
     * 确定按钮的监听
     */
    private View.OnClickListener sureClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // With no proxy message the cost prompt opens directly; otherwise it opens from the
            // message alert's click handler.
            if(mProxy.msg.equals(""))
            {
                showMoneyTips();
            }
            else
            {
                IMAlert.initializeAlert(getActivity(), mProxy.msg, null, getResources().getString(R.string.ok), getResources().getString(R.string.cancel), null, new IMAlertClickListener(true, null){
                    @Override
                    protected void alertClick(View view, int buttonIndex, Object target) {
                        // super.alertClick runs first, then the cost prompt follows.
                        super.alertClick(view, buttonIndex, target);

                        showMoneyTips();
                    }
                });
            }
        }
    };

    /**
     * 显示是否支付的提示
     */
    private void showMoneyTips()
    {
        // The prompt shows only the price, not the balance.
        String showStr="\u6b64\u6761\u4fe1\u606f\u63a8\u5e7f\u9700\u82b1\u8d39"+currentSelectItem.m+"\u5143";
        IMAlert.initializeAlert(getActivity(), showStr, null, getResources().getString(R.string.ok), getResources().getString(R.string.cancel), null, new IMAlertClickListener(true, null){
            @Override
            protected void alertClick(View view, int buttonIndex, Object target) {
                super.alertClick(view, buttonIndex, target);
                //判断餘额是否充足
                if(Float.parseFloat(mProxy.balance) < Float.parseFloat(currentSelectItem.m))
                {
                    Crouton.makeText(mActivity, getResources().getString(R.string.no_money_tips), Style.ALERT).show();
                }
                else
                {

                    showLoading("");//显示dialog
                    mProxy.uploadPriority(uploadData);
                }

            }
        });
    }

    /**
     * 选项切换的监听
     */
    private LineRadioButtonGroup.ItemOnClickListener radioButtonGroupItemClickListener = new LineRadioButtonGroup.ItemOnClickListener() {
        @Override
        public void itemOnClick(LineRadioButtonVO selectVO) {
                // The item is updated before updateEndTime, which reads it.
                currentSelectItem = getSelectDayItemById(selectVO.getValue());
                updateEndTime(selectVO.getValue());

        }
    };

    /**
     * 点击充值后出现购买界面
     */
    private View.OnClickListener moneyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            recharge();
        }
    };

    private void recharge() {
        CommonPayProxy payProxy = new CommonPayProxy(getProxyCallbackHandler(), mActivity);
        // The order amount is the current shortfall, 17.5 in the getAddMoney example, and the
        // result comes back through callback.
        Order basicOrder = payProxy.generateOrder(null,"\u5145\u503c","\u4f59\u989d\u5145\u503c",getAddMoney());
        Pay58.getInstance().setRechargeEditable(false);
        Pay58.getInstance().pay58Recharge(mActivity, basicOrder, callback);
    }

    private Pay58ResultCallback callback =  new Pay58ResultCallback() {
        @Override
        public void pay58ResultCallback(PayResult payResult) {
            // A result of 0 counts as success; any other value only shows the returned message as
            // an alert.
            if(payResult.result == 0)
            {
                //成功
                Crouton.makeText(getActivity(), payResult.message,Style.CONFIRM).show();

                // Setting the balance to the price makes getAddMoney return 0, so the button below
                // hides and the balance check in showMoneyTips then passes.
                mProxy.balance = currentSelectItem.m;
                //更新界面显示 刷新余额
                moneyTips.setText("\u6b64\u6761\u4fe1\u606f\u63a8\u5e7f\u9700\u82b1\u8d39" + currentSelectItem.m + "\u5143\uff0c\u60a8\u7684\u63a8\u5e7f\u4f59\u989d\uff1a" + mProxy.balance + "\u5143");
                //重新判断充值按钮的显示与否
                if(getAddMoney() > 0)
                {
                    moneyBtn.setVisibility(View.VISIBLE);
                }
                else
                {
                    moneyBtn.setVisibility(View.GONE);
                }

            }
            else
            {
                //失败
                Crouton.makeText(getActivity(), payResult.message,Style.ALERT).show();
            }
        }
    };


}
