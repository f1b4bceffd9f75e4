/*
 * Runs a form that checks a person's name, ID card number, bank card and phone for a large-payment
 * application. The view is built once, with links to agreement pages and a tax-residence picker.
 * On submit, the fields are checked in order and an ApplyBean goes to an activity-scoped
 * BaseFourModel. Two LiveData streams return results, one for the SMS code and one for the
 * application, and these close the loading dialog and show a toast, a countdown, or a success or
 * failure dialog. mType, set by subclasses, and isVisible decide which fragment reacts to a shared
 * result. model is assigned only in onActivityCreated, so the click handlers rely on that having
 * run.
 */
package com.solrino.buyerphone.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import cn.qqtheme.framework.picker.OptionPicker;

import com.solrino.base.widget.OneBtnDialog;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.DepositDiaolog;
import com.solrino.base.custom.LoadingDialog;
import com.solrino.buyerphone.data.BaseFourDataSource;
import com.solrino.buyerphone.ui.UiCommonWebView;
import com.solrino.buyerphone.ui.UiArbitrarilyToHuge;
import com.solrino.buyerphone.util.DialogUtil;
import com.solrino.buyerphone.util.HttpUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.util.UIUtils;
import com.solrino.buyerphone.viewmodel.BaseFourModel;
import com.solrino.library.util.LogUtil;
import com.solrino.library.util.ToastUtil;

public class UiApplyHugePaymenBaseFragment extends Fragment {
    protected View mView;
    protected EditText etName;
    protected EditText etIdCard;
    protected EditText etBankCard;
    protected EditText etPhone;
    protected EditText etVerificationCode;
    protected TextView tvRevenue;
    protected TextView tvGetVerificationCode;
    protected TextView tvSupportBanks;
    protected TextView tvInfoAuthorization;
    protected TextView tvCreditAuthorization;
    protected TextView tvWeizhongAgreement;
    protected CheckBox cbAgree;
    protected Button btnSubmit;
    protected ImageView ivRevenueHelp;
    /**
     * Created in onActivityCreated and used only to post countdownRunnable on the main thread.
     */
    protected Handler mHandler;

    protected BaseFourModel model;
    /**
     * Seconds still to show on the resend button; countdownRunnable lowers it by one per tick.
     */
    private int countdown = 60;      // 倒计时60秒
    /**
     * Holds the inverse of the last onHiddenChanged value; a hidden fragment ignores
     * verification-code results, so it shows no toast and starts no countdown.
     */
    protected boolean isVisible = true;


    /**
     * Null until a subclass receives the payment info and sets it; it is sent with both the code
     * request and the application, and a result is acted on only when its type matches this value.
     */
    protected String mType;
    protected BaseFourDataSource.ApplyBean applyBean;
    /**
     * 0 until an option is picked in the tax-residence picker, then the picked index plus one.
     */
    protected int revenueMode;
    /**
     * Unix times in whole seconds (milliseconds divided by 1000) of the last tax pick, the last
     * time the agree box was checked, and the last submit; each stays 0 until its event first
     * happens.
     */
    protected long revenueTime, agreeTime, submitTime;
    ProgressDialog mLoadingDialog;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated and wired only on the first call; later calls return the same view,
        // so listeners are registered once and the field references stay bound to it.
        if (mView == null) {
            mView = inflater.inflate(R.layout.ui_apply_huge_payment, container, false);
            etName = (EditText) mView.findViewById(R.id.nameValue);
            etIdCard = (EditText) mView.findViewById(R.id.idValue);
            etBankCard = (EditText) mView.findViewById(R.id.bank_card_value);
            etPhone = (EditText) mView.findViewById(R.id.phoneValue);
            etVerificationCode = (EditText) mView.findViewById(R.id.verification_code_Value);
            tvGetVerificationCode = (TextView) mView.findViewById(R.id.uitv_get_verification_code_btn);
            tvRevenue = (TextView) mView.findViewById(R.id.revenue_value);
            ivRevenueHelp = (ImageView) mView.findViewById(R.id.revenue_help);
            tvSupportBanks = (TextView) mView.findViewById(R.id.check_banks);
            tvInfoAuthorization = (TextView) mView.findViewById(R.id.check_text2);
            tvCreditAuthorization = (TextView) mView.findViewById(R.id.check_text3);
            tvWeizhongAgreement = (TextView) mView.findViewById(R.id.check_text4);
            cbAgree = (CheckBox) mView.findViewById(R.id.check);
            btnSubmit = (Button) mView.findViewById(R.id.uibtn_submit_data);

            mLoadingDialog = new LoadingDialog(getContext(), true);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    apply();
                }
            });
            tvGetVerificationCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network no code request is sent, so the countdown cannot start
                    // either.
                    if (!checkNetwork()){
                        ToastUtil.showToast("网络不给力，请重新获取验证码");
                        return;
                    }
                    // An invalid phone number sends nothing and this handler shows no message; a
                    // valid one goes to the model, whose answer arrives through the
                    // verification-code observer below.
                    if (StringUtils.isPhoneNoValid(etPhone.getText().toString().trim())) {
                        model.sendVerificationCode(etPhone.getText().toString().trim(), mType);
                    }

                }
            });
            tvSupportBanks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), UiCommonWebView.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://static.example/events/buyer/v6_1/app/support_bank.html");
                    bundle.putString("title", "支持银行");
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            });
            tvInfoAuthorization.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), UiCommonWebView.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://static.example/events/buyer/v6_1/app/contract1.html");
                    bundle.putString("title", "信息使用授权书");
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            });
            tvCreditAuthorization.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), UiCommonWebView.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://static.example/events/buyer/v6_1/app/zhengxin1.html");
                    bundle.putString("title", "人行征信授权书");
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            });
            tvWeizhongAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(getContext(), UiCommonWebView.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", "https://static.example/events/buyer/v6_1/app/weizhong.html");
                    bundle.putString("title", "微众银行个人电子账户服务协议");
                    intent.putExtras(bundle);
                    getContext().startActivity(intent);
                }
            });
            ivRevenueHelp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DepositDiaolog depositDiaolog =
                            new DepositDiaolog(getActivity(), "", getActivity().getResources().getString(R.string.us_revenue_hellp));
                    depositDiaolog.show();
                }
            });
            // Tapping the label flips the box, which fires the checked listener below just as a
            // direct tap would, so agreeTime is stamped either way.
            mView.findViewById(R.id.check_text).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cbAgree.setChecked(!cbAgree.isChecked());
                }
            });
            tvRevenue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtil.showRevenue(getActivity(), new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            tvRevenue.setText(item);
                            // Picker positions are 0-based but the stored mode is 1-based, so the
                            // first option gives 1 and the third gives 3.
                            revenueMode = index + 1;
                            // Any option but the first shows a notice that only tax residents of
                            // China are accepted; its button puts the label back to the first
                            // option and mode 1, so picking index 2 first sets mode 3 and the
                            // button then resets it to 1.
                            if (!item.equals(DialogUtil.REVENUE_MODE[0])) {
                                OneBtnDialog oneBtnDialog = new OneBtnDialog(getActivity(), 16, "",
                                        "您好，我们暂时仅支持中国税收居民申请大额付，其余选项审核将无法通过。", "好的",
                                        new OneBtnDialog.ClickCallback(){
                                            @Override
                                            public void onClick() {
                                                tvRevenue.setText(DialogUtil.REVENUE_MODE[0]);
                                                revenueMode = 1;
                                            }
                                        },false);
                                oneBtnDialog.show();

                            }
                            // Stamped on every pick, including one later reset by the notice
                            // dialog.
                            revenueTime = System.currentTimeMillis() / 1000;
                        }
                    });
                }
            });

            cbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only checking stamps the time; unchecking keeps the earlier value, and
                    // checking again overwrites it.
                    if (isChecked) {
                        agreeTime = System.currentTimeMillis() / 1000;
                    }
                }
            });
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mHandler = new Handler();
        // Scoped to the host activity, so every fragment in that activity shares one model and the
        // same LiveData results, which is why results are filtered by mType.
        model = ViewModelProviders.of(getActivity()).get(BaseFourModel.class);
        // LiveData hands its current value to a new observer at once; capturing both values before
        // observing lets the observers skip results left from an earlier request instead of
        // reopening dialogs or restarting the countdown.
        final Object staleApplyResult = model.getApplyResult().getValue();
        final Object staleCodeResult = model.getVerificationCodeResult().getValue();
        model.getApplyResult().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                if (result == null || result == staleApplyResult) {
                    return;
                }
                handleResult((BaseFourModel.Result) result);
            }

            public void handleResult(@Nullable BaseFourModel.Result result) {
                cancelLoadingDialog();
                // A result for the other form type is ignored, although the loading dialog was
                // already closed above.
                if (mType == result.type) {
                    if (result.isSuccess) {
                        showVerifySuccessDialog();
                    } else {
                        showFailDialog(result.msg);
                    }
                }
            }
        });
        model.getVerificationCodeResult().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object result) {
                if (result == null || result == staleCodeResult) {
                    return;
                }
                handleToast((BaseFourModel.Result) result);
            }

            public void handleToast(@Nullable BaseFourModel.Result result) {
                cancelLoadingDialog();
                // Visibility and type must both match, so only the form that asked for the code
                // shows the toast and runs the countdown.
                if (isVisible && mType == result.type) {
                    if (result.isSuccess) {
                        ToastUtil.showToast(StringUtils.joinStr("验证码发送成功，请注意查收！"));
                        // Runs the first tick at once; from then on the runnable reposts itself
                        // every second.
                        mHandler.post(countdownRunnable);
                    } else {
                        ToastUtil.showToast(result.msg);
                    }
                }
            }
        });

    }


    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // With countdown at 60 the first run shows 60 and leaves 59; sixty runs later the
            // value is 0, so the else branch restores the button about a minute after the send.
            if (countdown > 0) {
                tvGetVerificationCode.setText("重新发送(" + countdown + ")");
                // The button is not clickable while counting, so no second code request can start
                // during the countdown.
                tvGetVerificationCode.setClickable(false);
                tvGetVerificationCode.setTextColor(getResources().getColor(R.color.get_verification_code_press));
                tvGetVerificationCode.setBackgroundResource(R.drawable.ud_get_verification_press);
                countdown--;
                // 1 秒钟刷新一次
                mHandler.postDelayed(this, 1000);
            } else {
                tvGetVerificationCode.setText("重发验证码");
                tvGetVerificationCode.setClickable(true);
                tvGetVerificationCode.setTextColor(getResources().getColor(R.color.uc_ff5a37));
                tvGetVerificationCode.setBackgroundResource(R.drawable.base_location_checked_9);
                mHandler.removeCallbacks(this);
                // Resetting here lets the next successful send count a full 60 seconds again.
                countdown = 60;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending countdown tick so the runnable stops updating the button once the
        // fragment is destroyed.
        mHandler.removeCallbacks(countdownRunnable);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isVisible gates the code toast and countdown; the keyboard is closed both when the
        // fragment is shown and when it is hidden.
        isVisible = !hidden;
        UIUtils.closeKeyBoard(getActivity());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


    }

    /**
     * Stamps the submit time, copies the form into applyBean, then checks the fields in a fixed
     * order and stops at the first failure with one toast, so the user sees one problem at a time;
     * only a form that passes every check shows the loading dialog and goes to the model.
     */
    protected void apply() {
        // The network check comes first, so when offline no fields are read and submitTime keeps
        // its old value.
        if (!checkNetwork()){
            ToastUtil.showToast("网络不给力，请重新提交");
            return;
        }
        submitTime = System.currentTimeMillis() / 1000;
        // Most fields are only trimmed at the ends, but the bank card number has every space
        // removed, so an entry such as 1234 5678 9012 is sent as 123456789012.
        applyBean = new BaseFourDataSource.ApplyBean(mType,
                etName.getText().toString().trim(),etIdCard.getText().toString().trim(),
                etBankCard.getText().toString().replaceAll(" ",""),
                etPhone.getText().toString().trim(),
                etVerificationCode.getText().toString().trim(),
                cbAgree.isChecked(), "2", revenueMode,
                agreeTime, revenueTime, submitTime);
        // Logs the picked mode and the seconds from agreeing and from the tax pick to this submit;
        // when agreeTime is still 0 the first difference is simply submitTime.
        LogUtil.e("验四", "revenue=" + revenueMode + "111=" + (submitTime - agreeTime) + "222=" + (submitTime - revenueTime));
        if (StringUtils.isEmpty(applyBean.getApply_name())) {
            ToastUtil.showToast("请输入您的姓名");
            return;
        }
        if (StringUtils.isEmpty(applyBean.getIdentity_card())) {
            ToastUtil.showToast("请输入您的身份证号");
            return;
        }
        if (StringUtils.isEmpty(applyBean.getBank_no())) {
            ToastUtil.showToast("请输入银行卡号");
            return;
        }
        // An invalid phone number ends the submit here without a toast from this method.
        if (!StringUtils.isPhoneNoValid(applyBean.getBank_phone())) {
            return;
        }
        if (StringUtils.isEmpty(applyBean.getVerification_code())) {
            ToastUtil.showToast("请输入验证码");
            return;
        }

        // A zero statement value in the bean stops the submit with a prompt to pick the tax
        // declaration.
        if (applyBean.getUserStatement() == 0) {
            ToastUtil.showToast("请选择税收声明");
            return;
        }
        if (!applyBean.isChecked()) {
            ToastUtil.showToast("请先阅读并同意授权书信息");
            return;
        }

        // The dialog stays up until the application observer receives a new result and calls
        // cancelLoadingDialog.
        showLoadingDialog();
        model.apply(applyBean, mType);
    }

    protected void showLoadingDialog() {
        mLoadingDialog.show();
    }

    protected void cancelLoadingDialog() {
        // Dismisses only when the activity exists and is not finishing and the dialog is showing,
        // so both observers can call this even when nothing was shown, as for code requests.
        if (getActivity() != null && !getActivity().isFinishing() && mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Shows msg from the failed result under a fixed title; the callback does nothing, so the form
     * stays as it is for another try.
     */
    private void showFailDialog(String msg) {
        OneBtnDialog oneBtnDialog = new OneBtnDialog(getActivity(), 1, "验证失败!", msg, "好的", new OneBtnDialog.ClickCallback() {
            @Override
            public void onClick() {
            }
        }, true);
        oneBtnDialog.show();
    }

    private void showVerifySuccessDialog() {
        OneBtnDialog oneBtnDialog = new OneBtnDialog(getActivity(), 1, "信息验证成功", "好的", new OneBtnDialog.ClickCallback() {
            @Override
            public void onClick() {
                startActivity(new Intent().setClass(getActivity(), UiArbitrarilyToHuge.class));
                // The form activity is closed so that going back from UiArbitrarilyToHuge does not
                // return to an already verified form.
                getActivity().finish();
            }
        }, true);
        oneBtnDialog.show();
    }

    protected boolean checkNetwork(){
        // Reports no network only when HttpUtil returns NONET_INT; any other network type counts
        // as online.
        if (HttpUtil.getNetType(getContext()) == HttpUtil.NONET_INT){
            return false;
        }else {
            return true;
        }
    }
}
