/*
 * Lets the dealer set up a targeted promotion with a bid, a daily budget and a list of cities,
 * then submit it to the server. onCreate wires the views, creates CarJingzhunProxy and asks it to
 * load the current settings. onResponse stores the loaded values as defaultInputBudget and
 * defaultDayBudget, writes them into the inputs, and hands the places list to the adapter. Cities
 * picked in SelectCityActivity are appended in onActivityResult, and tapping a city removes it.
 * The submit handler validates the inputs and calls updateJingzhun or createJingzhun, and the
 * outcome comes back to onResponse as GET_UPLOAD_JINGZHUN.
 */
package air.com.wuba.cardealertong.car.activity;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.adapter.CarJingzhunAdapter;
import air.com.wuba.cardealertong.car.model.CarWorkbenchData;
import air.com.wuba.cardealertong.car.model.vo.DispLocalVO;
import air.com.wuba.cardealertong.car.model.vo.JingzhunPageInitVO;
import air.com.wuba.cardealertong.car.proxy.CarJingzhunProxy;
import air.com.wuba.cardealertong.common.model.vo.City;
import air.com.wuba.cardealertong.common.proxy.CommonPayProxy;
import air.com.wuba.cardealertong.common.proxy.ProxyEntity;
import air.com.wuba.cardealertong.common.utils.StringUtils;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.activity.BaseActivity;
import air.com.wuba.cardealertong.common.view.activity.InfomationDetailActivity;
import air.com.wuba.cardealertong.common.view.activity.SMSValidtionActivity;
import air.com.wuba.cardealertong.common.view.activity.SelectCityActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;

import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.Order;
import com.dortefen.bangbang.uicomponents.IMCheckBox;
import com.dortefen.bangbang.uicomponents.IMEditText;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import com.dortefen.bangbang.uicomponents.IMLinearLayout;
import com.dortefen.bangbang.uicomponents.IMTextView;
import com.dortefen.bangbang.uicomponents.adaptivelayout.AdaptiveLayout;
import com.dortefen.bangbang.uicomponents.adaptivelayout.listener.OnAdaptiveItemClickListener;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.ArrayList;

/**
 * The selected cities live in cityVOs, and CarJingzhunAdapter renders them, so every change to the
 * list is followed by notifyDataSetChanged(cityVOs) to keep the two in step.
 */
public class CarJingzhunActivity extends BaseActivity implements OnClickListener {

    // 页面上地域列表
    private ArrayList<DispLocalVO> cityVOs;
    /**
     * Created in onCreate and destroyed in onDestroy; it carries the load and the create/update
     * requests whose answers reach onResponse.
     */
    private CarJingzhunProxy mProxy;
    // 地域列表的Adapter
    private CarJingzhunAdapter mAdapter;
    /**
     * Used only by hideSoftKeyboard, which takes its window token to dismiss the keyboard.
     */
    private IMLinearLayout mLayout;
    /**
     * Read from the "fromwhere" extra and null when absent; onResponse treats null or empty the
     * same as "CAR_DETAIL_ACTIVITY" after a successful upload.
     */
    private String mFromWhere;

    // 选择城市的handler
    private OnClickListener chooseCityHandler = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Request code 1 is the one onActivityResult checks before reading the chosen city.
            Intent in = new Intent(CarJingzhunActivity.this,
                    SelectCityActivity.class);
            startActivityForResult(in, 1);
        }
    };

    // 更新精准推广的handler
    private OnClickListener uploadJingButtonHandler = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // 关闭存在的crouton
            Crouton.cancelAllCroutons();
            // Any parse failure, such as an empty field or non-numeric text, falls to the catch,
            // which resets both inputs to the loaded defaults and shows the invalid-input message.
            try {
                float in = Float.parseFloat(((IMEditText) findViewById(R.id.car_jingzhun_price_input))
                        .getText().toString());
                float dayin = Float.parseFloat(((IMEditText) findViewById(R.id.car_jingzhun_day_budget_input))
                        .getText().toString());
                // Checks run in a fixed order and only the first failure is reported: bid range,
                // budget range, bid not above budget, at least one city, then the rules checkbox.
                // For example, bid 5 with budget 3 passes both range checks and stops at the
                // third.
                if (in > 9999.99 || in < 0.01) {
                    // initPrice resets both fields, not only the one that failed, back to the last
                    // values loaded from the server.
                    initPrice();
                    Crouton.makeText(
                            CarJingzhunActivity.this,
                            getString(R.string.car_management_price_rule),
                            Style.CONFIRM).show();
                } else if (dayin > 9999.99 || dayin < 0.01) {
                    Crouton.makeText(
                            CarJingzhunActivity.this,
                            getString(R.string.car_management_budget),
                            Style.CONFIRM).show();
                    initPrice();
                } else if (in > dayin) {
                    Crouton.makeText(
                            CarJingzhunActivity.this,
                            getString(R.string.car_management_pay_rule),
                            Style.CONFIRM).show();
                    initPrice();
                } else if (cityVOs == null || cityVOs.size() <= 0) {
                    Crouton.makeText(CarJingzhunActivity.this,
                            getString(R.string.car_management_select_city),
                            Style.CONFIRM).show();
                } else if (!((IMCheckBox) findViewById(R.id.car_jingzhun_budget_has_read_checkbox))
                        .isChecked()) {
                    Crouton.makeText(
                            CarJingzhunActivity.this,
                            getString(R.string.car_management_agree_rule),
                            Style.CONFIRM).show();
                } else {
                    // Reached only when every check has passed, so both values are between 0.01
                    // and 9999.99 and the bid is at most the budget.
                    JingzhunPageInitVO uploadVO = new JingzhunPageInitVO();
                    // Bid is sent in hundredths, rounded to the nearest one, so 12.5 becomes "1250".
                    uploadVO.setBid(String.valueOf(Math.round(in * 100)));
                    // Uses the same hundredths scale as the bid: a budget of 20 is sent as "2000".
                    uploadVO.setDay_budget(String.valueOf(Math.round(dayin * 100)));
                    for (DispLocalVO cityVO : cityVOs) {
                        // Every selected city is sent with percent "100", replacing whatever value
                        // came from the server.
                        cityVO.setPercent(String.valueOf(100));
                    }
                    uploadVO.setPlaces(cityVOs);
                    // The flag lives in the shared CarWorkbenchData singleton; it is cleared right
                    // after an update is sent, so later submits create instead unless the flag is
                    // set again.
                    if (CarWorkbenchData.getInstance().ismModifyJingzhun()) {
                        mProxy.updateJingzhun(uploadVO);
                        CarWorkbenchData.getInstance()
                                .setmModifyJingzhun(false);
                    } else {
                        mProxy.createJingzhun(uploadVO);
                    }
                }
            } catch (Exception e) {
                initPrice();
                Crouton.makeText(
                        CarJingzhunActivity.this,
                        getString(R.string.car_management_input_unlawfulness),
                        Style.CONFIRM).show();
            }
        }
    };
    /**
     * Both start at "1" until server data arrives; initPrice, the focus handlers and recharge all
     * read these fields.
     */
    private String defaultInputBudget = "1";
    private String defaultDayBudget = "1";
    /**
     * When the field gains focus, the cursor moves to the end; when it loses focus, the keyboard
     * is hidden. In both cases the value is then checked, and an out-of-range number is replaced
     * with defaultInputBudget.
     */
    private OnFocusChangeListener priceLoseFocusHandler = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // An unparsable value is swallowed here without a message, so an empty field is left
            // as typed until submit.
            try {
                if (hasFocus) {
                    if (v != null && v instanceof IMEditText) {
                        ((IMEditText) v).setSelection(((IMEditText) v)
                                .getText().toString().length());
                    }
                } else {
                    hideSoftKeyboard();
                }
                float in = Float
                        .parseFloat(((IMEditText) findViewById(R.id.car_jingzhun_price_input))
                                .getText().toString());
                // For example, 0 or 10000 is replaced with the loaded bid, and the cursor is
                // placed after it.
                if (in > 9999.99 || in < 0.01) {
                    Crouton.cancelAllCroutons();
                    Crouton.makeText(
                            CarJingzhunActivity.this,
                            getString(R.string.car_management_input_legal),
                            Style.CONFIRM).show();
                    ((IMEditText) findViewById(R.id.car_jingzhun_price_input))
                            .setText(defaultInputBudget);
                    ((IMEditText) findViewById(R.id.car_jingzhun_price_input))
                            .setSelection(defaultInputBudget.length());
                }
            } catch (Exception e) {

            }

        }
    };

    /**
     * Same steps as the price handler but applied to the daily budget field and defaultDayBudget;
     * only NumberFormatException is caught here.
     */
    private OnFocusChangeListener dayBudgetLoseFocusHandler = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            try {
                if (hasFocus) {
                    if (v != null && v instanceof IMEditText) {
                        ((IMEditText) v).setSelection(((IMEditText) v)
                                .getText().toString().length());
                    }
                } else {
                    hideSoftKeyboard();
                }
                float in = Float
                        .parseFloat(((IMEditText) findViewById(R.id.car_jingzhun_day_budget_input))
                                .getText().toString());
                if (in > 9999.99 || in < 0.01) {
                    Crouton.cancelAllCroutons();
                    Crouton.makeText(
                            CarJingzhunActivity.this,
                            getString(R.string.car_management_input_legal),
                            Style.CONFIRM).show();
                    ((IMEditText) findViewById(R.id.car_jingzhun_day_budget_input))
                            .setText(defaultDayBudget);
                    ((IMEditText) findViewById(R.id.car_jingzhun_day_budget_input))
                            .setSelection(defaultDayBudget.length());
                }
            } catch (NumberFormatException e) {

            }

        }
    };

    private OnClickListener hasReadLabelClickHandler = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Logger.d(getTag(), "进入webview");
            Bundle bundle = new Bundle();
            // The rules page address and title are passed under the "GET_POST_URL" and "GET_TITLE"
            // keys that InfomationDetailActivity is given.
            bundle.putString("GET_POST_URL", "http://rules.example/316.html");
            bundle.putString("GET_TITLE",
                    getString(R.string.car_accurate_rule));
            Intent intent = new Intent(CarJingzhunActivity.this,
                    InfomationDetailActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    // 更改地域列表
    private OnAdaptiveItemClickListener cityContainerChangeHandler = new OnAdaptiveItemClickListener() {

        @Override
        public void onAdaptiveItemClick(View view, final int position) {
            // position indexes cityVOs directly, since the adapter renders that same list;
            // re-notifying right after keeps later positions aligned.
            cityVOs.remove(position);
            mAdapter.notifyDataSetChanged(cityVOs);
            hideSoftKeyboard();
        }
    };
    /**
     * result 0 counts as success and triggers a balance refresh; any other code only shows the
     * returned message as an alert.
     */
    private Pay58ResultCallback callback = new Pay58ResultCallback() {
        public void pay58ResultCallback(PayResult result) {
            if (result.result == 0) {
                Crouton.makeText(CarJingzhunActivity.this, result.message,
                        Style.CONFIRM).show();
                // 更新服务器端余额
                mProxy.getBalance();
            }else{
                Crouton.makeText(CarJingzhunActivity.this, result.message,
                        Style.ALERT).show();
            }
        };

    };

    /**
     * 获取精准推广Data成功失败回调
     */
    @Override
    protected void onResponse(ProxyEntity entity) {
        String action = entity.getAction();
        // Error 800003 is tested first, whatever the action. The successful load is handled next,
        // and the remaining branches match on the action name only, so the upload branch has to
        // check the error code itself.
        if (entity.getErrorCode() == 800003) {
            Crouton.makeText(this, getString(R.string.car_load_error),
                    Style.ALERT).show();
            //加载数据成功
        } else if (entity.getErrorCode() == 0
                && action.equals("GET_JINGZHUN_DATA")) {
            // The server fields must be integer strings, because Integer.parseInt throws on
            // anything else, such as "12.5".
            JingzhunPageInitVO raw = ((JingzhunPageInitVO) entity.getData());
            // The server sends hundredths. Both divide by 100.0, so 1250 becomes "12.5" and 100
            // becomes "1.0".
            defaultDayBudget = String.valueOf(Integer.parseInt(raw
                    .getDay_budget()) / 100.0);
            defaultInputBudget = String.valueOf(Integer.parseInt(raw.getBid())
                    / 100.0);
            // Runs after both defaults are replaced, so the inputs show the loaded values.
            initPrice();
            // Replaces the list with the server's places; cities added later are appended to this
            // list.
            cityVOs = raw.getPlaces();
            mAdapter.notifyDataSetChanged(cityVOs);
            //根据来源页面返回不同的界面
        } else if (action.equals("GET_UPLOAD_JINGZHUN")) {
            Crouton.cancelAllCroutons();
            if (entity.getErrorCode() == 0) {
                // A successful upload from the status screen reopens that screen with a success
                // tip. From the detail page, or with no source, it returns with a prompt. Any
                // other non-empty source does nothing and the screen stays open.
                if (!StringUtils.isNullOrEmpty(mFromWhere)) {
                    if (mFromWhere.equals("CAR_JINGZHUN_STATUS_ACTIVITY")) {
                        // finish comes before startActivity, so this screen is not left on the
                        // back stack under the new status screen.
                        finish();
                        Intent intent = new Intent(CarJingzhunActivity.this,
                                CarJingzhunStatusActivity.class);
                        intent.putExtra("showtip",
                                getString(R.string.car_management_operate_success));
                        startActivity(intent);
                    } else if (mFromWhere.equals("CAR_DETAIL_ACTIVITY")) {
                        backActivityShowPrompt(
                                getString(R.string.car_management_operate_success),
                                2);
                    }
                } else {
                    backActivityShowPrompt(
                            getString(R.string.car_management_operate_success),
                            2);
                }
            } else {
                // Shows the server's message string when data is present, otherwise the generic
                // failure text.
                Crouton.makeText(
                        CarJingzhunActivity.this,
                        (entity.getData() == null ? getString(R.string.car_operate_fail)
                                : (String) entity.getData()), Style.ALERT)
                        .show();
            }
        } else if (action.equals("ERROR_NEED_SMS_CODE_VALIDATION")) {
            // Opens the SMS validation screen; nothing here resends the upload afterwards.
            startActivity(new Intent(this, SMSValidtionActivity.class));
        } else if (action.equals("ERROR_SMSCODE_WRONG")) {
            Crouton.cancelAllCroutons();
            Crouton.makeText(CarJingzhunActivity.this,
                    getString(R.string.car_management_security_code_error),
                    Style.CONFIRM).show();
        }
    };

    /**
     * 初始化价格数据
     * 
     */
    private void initPrice() {
        ((IMEditText) findViewById(R.id.car_jingzhun_price_input))
                .setText(defaultInputBudget);
        ((IMEditText) findViewById(R.id.car_jingzhun_price_input))
                .setSelection(defaultInputBudget.length());
        ((IMEditText) findViewById(R.id.car_jingzhun_day_budget_input))
                .setText(defaultDayBudget);
        ((IMEditText) findViewById(R.id.car_jingzhun_day_budget_input))
                .setSelection(defaultDayBudget.length());
    }

    /**
     * 页面初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Without an intent the screen closes before any view or proxy is set up, which is why
        // onDestroy checks mProxy for null.
        if (intent == null) {
            finish();
        } else {
            if (intent.hasExtra("fromwhere")) {
                mFromWhere = intent.getStringExtra("fromwhere");
            }
            setContentView(R.layout.car_jingzhun_activity);
            mLayout = (IMLinearLayout) findViewById(R.id.car_jingzhun_container);
            IMLinearLayout mRechargeLayout= (IMLinearLayout) findViewById(R.id.car_jingzhun_recharge_layout);
            IMTextView mRecharge = (IMTextView) findViewById(R.id.car_jingzhun_recharge);
            mRecharge.setOnClickListener(this);
            findViewById(R.id.car_jingzhun_choose_city).setOnClickListener(
                    chooseCityHandler);
            findViewById(R.id.car_jingzhun_modify_button).setOnClickListener(
                    uploadJingButtonHandler);
            findViewById(R.id.car_jingzhun_price_input)
                    .setOnFocusChangeListener(priceLoseFocusHandler);
            findViewById(R.id.car_jingzhun_day_budget_input)
                    .setOnFocusChangeListener(dayBudgetLoseFocusHandler);
            findViewById(R.id.car_jingzhun_budget_has_read_label)
                    .setOnClickListener(hasReadLabelClickHandler);
            AdaptiveLayout cityContainer = (AdaptiveLayout) findViewById(R.id.myadaptive);
            cityContainer.setHorizontalSpace(4);
            cityContainer.setVerticalSpace(4);
            // cityVOs is still null at this point; the list is supplied later through
            // notifyDataSetChanged from onResponse or onActivityResult.
            mAdapter = new CarJingzhunAdapter(this, cityVOs);
            cityContainer.setAdapter(mAdapter);
            cityContainer
                    .setOnAdaptiveItemClickListener(cityContainerChangeHandler);

            ((IMHeadBar) findViewById(R.id.car_jingzhun_header))
                    .enableDefaultBackEvent(this);
            mProxy = new CarJingzhunProxy(getProxyCallbackHandler(), this);
            // The answer arrives in onResponse as GET_JINGZHUN_DATA, or as error 800003 on
            // failure.
            mProxy.loadJingzhunData();
            // The recharge row is shown only when the stored money is zero or less.
            if (CarWorkbenchData.getInstance().get_money() > 0) {
                mRechargeLayout.setVisibility(View.GONE);
            } else {
                mRechargeLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 选择城市返回处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 处理选择的城市返回数据
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // A missing "city_out" extra yields null and is ignored.
            City city = (City) data.getSerializableExtra("city_out");
            if (city != null) {
                // The list can still be null if the server data has not arrived yet, so it is
                // created on the first pick.
                if (cityVOs == null) {
                    cityVOs = new ArrayList<DispLocalVO>();
                }
                // Picking a city whose id is already listed returns early, so duplicates are never
                // added.
                for (int i = 0; i < cityVOs.size(); i++) {
                    DispLocalVO dispLocalVO = cityVOs.get(i);
                    if (dispLocalVO.getDispLocalId().equals(city.getId())) {
                        return;
                    }
                }
                DispLocalVO dispLocalVO = new DispLocalVO();
                dispLocalVO.setDispLocalId(city.getId());
                dispLocalVO.setDispLocalName(city.getName());
                cityVOs.add(dispLocalVO);
                mAdapter.notifyDataSetChanged(cityVOs);
            }
        }
    }

    /**
     * 点击处理：充值
     */
    @Override
    public void onClick(View v) {
        // Only the recharge link is registered with this listener; other ids fall through.
        switch (v.getId()) {
        case R.id.car_jingzhun_recharge:
            Logger.d(getTag(), "点击充值");
            recharge();
            break;
        }
    }

    // 充值
    private void recharge() {

        CommonPayProxy payProxy = new CommonPayProxy(getProxyCallbackHandler(),
                this);
        // The amount is the loaded daily budget with a floor of 50: "12.5" becomes 50, while
        // "80.0" stays 80.
        float rechargeValue = Float.parseFloat(defaultDayBudget);
        if (rechargeValue < 50) {
            rechargeValue = 50;
        }

        Order order = payProxy.generateOrder(null, "充值", "余额充值",
                rechargeValue);
        Pay58.getInstance().setRechargeEditable(false);

        // The payment outcome is delivered to callback, which refreshes the balance on success.
        Pay58.getInstance().pay58Recharge(this, order, callback);
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden with mLayout's window token, which belongs to the same window as
        // the focused input.
        if (imm.isActive()) {
            View focusView = mLayout;
            if (focusView != null) {
                imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
            }
        }
    }

    /**
     * 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mProxy is null when onCreate finished early because there was no intent.
        if (mProxy != null) {
            mProxy.destroy();
        }
    }

    /**
     * 焦点改变监听
     */
    private OnFocusChangeListener mFocusChangeListener = new OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // On focus it only logs; on losing focus it logs and hides the keyboard.
            if (hasFocus) {
                Logger.d(getTag(), "SearchText hasFocus!");
            } else {
                Logger.d(getTag(), "SearchText loseFocus!");
                hideSoftKeyboard();
            }
        }
    };
}
