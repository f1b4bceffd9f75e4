package car.wuba.saas.clue.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.interfaces.SettingPhoneView;
import car.wuba.saas.clue.presenter.CSTSettingAddPhonePresenter;
import com.dortefen.bangbang.uicomponents.IMHeadBar;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

/**
 * Adds a phone number that receives clues, checked with a verification code; the buy (收车) or
 * sell (求购) flag picks the service. Returns RESULT_OK once the number is added.
 */
public class CSTSettingAddPhoneActivity extends BaseActivity<CSTSettingAddPhonePresenter, SettingPhoneView>
        implements SettingPhoneView, View.OnClickListener {

    private static final String FLAG_KEY = "flag";
    private EditText mPhoneEdit;
    private EditText mVerifyEdit;
    private TextView mSendVerifyCodeBtn;

    public static void goBuyAddPhoneActivity(Context ctx, int requestCode) {
        goAddPhoneActivity(ctx, requestCode, CSTSettingAddPhonePresenter.BUY_ADD_PHONE);
    }

    public static void goSellAddPhoneActivity(Context ctx, int requestCode) {
        goAddPhoneActivity(ctx, requestCode, CSTSettingAddPhonePresenter.SELL_ADD_PHONE);
    }

    private static void goAddPhoneActivity(Context ctx, int requestCode, int flag) {
        Intent intent = new Intent(ctx, CSTSettingAddPhoneActivity.class);
        intent.putExtra(FLAG_KEY, flag);
        ((Activity) ctx).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clue_setting_add_phone_layout);
        IMHeadBar headerView = (IMHeadBar) findViewById(R.id.headerView);
        headerView.setTitle(getString(R.string.clue_setting_text_04));
        headerView.enableDefaultBackEvent(this);
        mPhoneEdit = (EditText) findViewById(R.id.phoneEdit);
        mVerifyEdit = (EditText) findViewById(R.id.verifyCodeEdit);
        mSendVerifyCodeBtn = (TextView) findViewById(R.id.sendVerifyCodeBtn);
        mSendVerifyCodeBtn.setOnClickListener(this);
        findViewById(R.id.addPhoneBtn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mPresenter.doViewClick(v);
    }

    @Override
    public CSTSettingAddPhonePresenter createPresenter() {
        return new CSTSettingAddPhonePresenter();
    }

    @Override
    public int getClueFlag() {
        return getIntent().getIntExtra(FLAG_KEY, CSTSettingAddPhonePresenter.BUY_ADD_PHONE);
    }

    @Override
    public String getPhoneInputInfo() {
        return mPhoneEdit.getText().toString().trim();
    }

    @Override
    public String getVerifyInputInfo() {
        return mVerifyEdit.getText().toString().trim();
    }

    @Override
    public void onStartCountTimer() {
        setOnBusy(false);
        mSendVerifyCodeBtn.setEnabled(false);
    }

    @Override
    public void onStopCountTimer() {
        mSendVerifyCodeBtn.setEnabled(true);
        mSendVerifyCodeBtn.setText(R.string.clue_setting_send_code);
    }

    @Override
    public void onCountTime(int countMillis) {
        mSendVerifyCodeBtn.setText(getString(R.string.clue_setting_resend_code, countMillis));
    }

    @Override
    public void onNetError() {
        WBToast.make(this, R.string.clue_common_net_error_text, Style.ALERT).show();
    }

    @Override
    public void onAddPhoneFail(int code) {
        onAddPhoneFail(getString(code));
    }

    @Override
    public void onAddPhoneFail(String msg) {
        setOnBusy(false);
        WBToast.make(this, msg, Style.ALERT).show();
    }

    @Override
    public void onAddPhoneSuccess() {
        setOnBusy(false);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onShowLoading(boolean isShow, String msg) {
        setOnBusy(isShow, msg);
    }
}
