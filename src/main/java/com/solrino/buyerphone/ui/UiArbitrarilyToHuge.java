/*
 * A form screen for applying for a large-payment service that pre-fills the applicant's details
 * from a server and submits them. onCreate builds the screen's own lifecycle registry, wires the
 * views and creates a SubmitInformationDataSource bound to that lifecycle. Its serverData callback
 * fills and locks fields, and its applyResult callback closes the loading dialog and shows a
 * success or failure dialog. operatingMode keeps a "1"/"2" code that both the server prefill and
 * the option picker write and submit reads. mType, read from the launching intent, picks which
 * success message is shown.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import cn.qqtheme.framework.picker.OptionPicker;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.data.SubmitInformationDataSource;
import com.solrino.buyerphone.util.DialogUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.util.UIUtils;
import com.solrino.library.util.ToastUtil;

public class UiArbitrarilyToHuge extends BaseUi implements LifecycleOwner, MyCommonTitle.OnTitleClickListener {
    private static final String TAG = "ApplyHugePayment";
    /**
     * Null until onCreate runs, so getLifecycle must fall back to the superclass registry before
     * then.
     */
    private LifecycleRegistry mLifecycleRegistry;
    private EditText nameInput;               //姓名
    private EditText idInput;                 //身份证号
    private EditText phoneInput;              //电话号码
    private EditText cityInput;               //城市
    private EditText addressInput;            //地址
    private TextView styleView;              //经营方式
    private EditText salesInput;     //月销售量
    private Button submitButton;
    /**
     * Read from the "type" intent extra; it stays 0 when there are no extras, and only the value 3
     * selects the face-to-face signing message.
     */
    private int mType;
    private SubmitInformationDataSource dataSource;
    /**
     * In this class it is assigned only in serverData, and the same value is passed twice into the
     * submitted bean.
     */
    private String mCityId;
    /**
     * Holds "1" for wholesale (批发) or "2" for retail (零售), not the label shown in styleView.
     */
    private String operatingMode;

    private LoadingDialog loadingDialog2;

    private static final String pageTitle = "申请大额付";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_apply_arbitrarily_loan);
        // The registry must exist before initView, because initView hands getLifecycle() to the
        // data source.
        mLifecycleRegistry = new LifecycleRegistry(this);
        mLifecycleRegistry.markState(Lifecycle.State.CREATED);
        // initView must run before initListener, which uses submitButton.
        initView();
        initListener();
        initData();
    }

    @Override
    public void onStart(){
        super.onStart();
        mLifecycleRegistry.markState(Lifecycle.State.STARTED);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 标记生命周期结束
        mLifecycleRegistry.markState(Lifecycle.State.DESTROYED);
    }


    @Override
    protected void initView() {
        super.initView();
        nameInput = (EditText) findViewById(R.id.nameValue);
        idInput = (EditText) findViewById(R.id.idValue);
        phoneInput = (EditText) findViewById(R.id.phoneValue);
        cityInput = (EditText) findViewById(R.id.cityValue);
        // The onClick below has no branch for this view's id, so its clicks reach only
        // super.onClick.
        cityInput.setOnClickListener(this);
        addressInput = (EditText) findViewById(R.id.addressValue);
        styleView = (TextView) findViewById(R.id.styleValue);
        styleView.setOnClickListener(this);
        salesInput = (EditText) findViewById(R.id.salesValue);
        submitButton = (Button) findViewById(R.id.uibtn_submit_data);

        loadingDialog2 = new LoadingDialog(this, false);
        title.setTitle(pageTitle);
        title.setLeftBtnVisible(true);
        title.setmOnClickCallBackListener(this);
        title.setRightText("服务介绍");
        title.getTvRight().setTextColor(getResources().getColor(R.color.uc_ff5a37));
        title.getTvRight().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

        // The data source is given this screen's registry, so its callbacks follow the states
        // marked in onCreate, onStart, onResume and onDestroy.
        dataSource = new SubmitInformationDataSource(this, 1, new SubmitInformationDataSource.SubmitInformationListener() {
            @Override
            public void serverData(SubmitInformationDataSource.informationBean data) {
                // Each non-empty value is written and its field disabled, so server-known identity
                // data can't be edited, while empty values leave the field editable.
                fillField(data.getTvaName(), nameInput);
                fillField(data.getIdentityCard(), idInput);
                fillField(data.getPhoneNumber(), phoneInput);
                fillField(data.getOperatingCityName(), cityInput);
                // Copied even when empty, in which case submit sends an empty city id.
                mCityId = data.getOperatingCityId();
                if (!StringUtils.isEmpty(data.getOperatingAddress())) {
                    addressInput.setText(data.getOperatingAddress());
                }
                // A code other than "1" or "2" is still stored, but styleView keeps its previous
                // text.
                if (!StringUtils.isEmpty(data.getOperatingMode())) {
                    operatingMode = data.getOperatingMode();
                    if (operatingMode.equals("1")) {
                        styleView.setText("批发");
                    } else if (operatingMode.equals("2")) {
                        styleView.setText("零售");
                    }
                }

                // Address and monthly sales are filled but left editable, unlike the fields passed
                // to fillField.
                if (!StringUtils.isEmpty(data.getMonthlySales())) {
                    salesInput.setText(data.getMonthlySales());
                }
            }

            @Override
            public void applyResult(boolean result, String errMsg) {
                // The loading dialog is closed before either result dialog opens.
                hideLoading();
                if (result) {
                    if (mType == 3) {
                        showResultDialog("申请提交成功!", "工作人员会尽快联系您面签,请耐心等待");
                    } else {
                        showResultDialog("申请通过!", "您可以使用大额付购车了");
                    }
                } else {
                    showFailDialog(errMsg);
                }
            }

            @Override
            public void intentCityResult(String cityName, String cityId) {

            }
        }, getLifecycle());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageTitle);
        MobclickAgent.onResume(this);
        // RESUMED is marked here, but onPause marks no state, so the registry stays RESUMED until
        // onDestroy marks DESTROYED.
        mLifecycleRegistry.markState(Lifecycle.State.RESUMED);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageTitle);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initListener() {
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        if (getIntent() != null && getIntent().getExtras() != null) {
            mType = getIntent().getIntExtra("type", 0);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click goes to the superclass first, then this class handles the submit button and
        // the style picker.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.uibtn_submit_data) {
            submit();
        } else if (id == R.id.styleValue) {
            DialogUtil.showStyle(this, DialogUtil.MANAGE_MODE, new OptionPicker.OnOptionPickListener() {
                @Override
                public void onOptionPicked(int i, String s) {
                    if (s.equals("批发")) {
                        operatingMode = "1";
                    } else if (s.equals("零售")) {
                        operatingMode = "2";
                    }
                    styleView.setText(s);
                }
            }, "选择车辆经营方式");
        }
    }

    // 提交信息
    private void submit() {
        UIUtils.closeKeyBoard(this);
        // All text fields are trimmed, so input of only spaces counts as empty in the checks
        // below.
        SubmitInformationDataSource.ApplyInformationBean addUserInfoBean = new SubmitInformationDataSource.ApplyInformationBean(nameInput.getText().toString().trim(),
                idInput.getText().toString().trim(), salesInput.getText().toString().trim(),
                addressInput.getText().toString().trim(), mCityId, cityInput.getText().toString().trim(),
                operatingMode, phoneInput.getText().toString().trim(), mCityId);
        // Checks run in order and stop at the first failure, showing one toast at a time; an
        // invalid phone number returns without a toast in this class.
        if (StringUtils.isEmpty(addUserInfoBean.getApply_name())) {
            ToastUtil.showToast("请输入您的姓名");
        } else if (!StringUtils.isPhoneNoValid(addUserInfoBean.getPhoneNumber())) {
            return;
        } else if (StringUtils.isEmpty(addUserInfoBean.getOperatingCityName())) {
            ToastUtil.showToast("请选择您的经营城市");
        } else if (StringUtils.isEmpty(addUserInfoBean.getOperatingAddress())) {
            ToastUtil.showToast("请输入您的经营地址");
        } else if (StringUtils.isEmpty(addUserInfoBean.getOperatingMode())) {
            ToastUtil.showToast("请选择您车辆经营方式");
        } else if (StringUtils.isEmpty(addUserInfoBean.getMonthlySales())) {
            ToastUtil.showToast("请输入月销售");
        } else {
            // The loading dialog stays up until applyResult calls hideLoading.
            showLoading();
            dataSource.apply(addUserInfoBean);
        }
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        Bundle b = new Bundle();
        b.putString("url", "https://cdn.example/events/buyer/v6_1/app/service_Introduction.html");
        b.putString("title", "服务介绍");
        // Opens the in-app web view with the service-introduction page and the title in the
        // bundle, with request code -1.
        startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, b, -1);
    }

    @Override
    protected void isNetWorkOK(boolean isNetworkOK) {
        super.isNetWorkOK(isNetworkOK);
        // Offline state only shows a toast; nothing else on the screen is changed.
        if (isNetworkOK == false) {
            ToastUtil.showToast(getResources().getString(R.string.us_error_network_tip));
            return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen; key repeats while the key is held go
        // to super.onKeyDown.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showLoading() {
        // loadingDialog2 is already created in initView, so after onCreate the show branch is
        // taken.
        if (loadingDialog2 == null) {
            loadingDialog2 = new LoadingDialog(this, false);
        } else {
            loadingDialog2.show();
        }
    }

    private void hideLoading() {
        // The isShowing check makes a second call, or a call when the dialog was never shown, do
        // nothing.
        if (loadingDialog2 != null && loadingDialog2.isShowing()) {
            loadingDialog2.dismiss();
        }
    }

    /**
     * Writes info into the field and disables it; null or empty info leaves the field untouched
     * and editable.
     */
    public void fillField(String info, EditText viewId) {
        if (!StringUtils.isEmpty(info)) {
            viewId.setText(info);
            viewId.setEnabled(false);
        }
    }

    /**
     * Confirming the dialog starts the home screen with the flags passed to startTargetActivity,
     * leaving this form.
     */
    public void showResultDialog(String msg1, String msg2) {
        new OneBtnDialog(this, 1, msg1, msg2, "好的", new OneBtnDialog.ClickCallback() {
            @Override
            public void onClick() {
                startTargetActivity("com.solrino.buyerphone.ui.UiHome", true, false, true, null, 0);
            }
        }, true).show();
    }

    /**
     * The callback is empty, so confirming only closes the dialog and the form stays open for
     * another attempt.
     */
    private void showFailDialog(String msg) {
        new OneBtnDialog(this, 1, "申请失败!", msg, "好的", new OneBtnDialog.ClickCallback() {
            @Override
            public void onClick() {

            }
        }, true).show();
    }

    /**
     * Also passed to the data source in initView, after onCreate has created the registry.
     */
    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        // ComponentActivity's constructor asks for the lifecycle before onCreate makes this one
        return mLifecycleRegistry != null ? mLifecycleRegistry : super.getLifecycle();
    }
}
