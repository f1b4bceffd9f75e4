/*
 * Runs the call flow for a listing. show() opens BusinessCallDialog with the manager's
 * InfoPhonebean, and the dialog's call button triggers PhoneClickLisenter, which picks a path from
 * the link data's show status and source type. The direct path reports the call and opens the
 * dialer on the stored telephone number. The other path reports the call, fetches a virtual number
 * from the server behind a loading dialog, and asks the user to confirm before dialing it. Before
 * each dial a call-update request is sent, and when it succeeds the optional CallUpdateLisenter
 * receives the record id.
 */
package com.car.wuba.saas.business.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.http.RxHttpClient;
import car.wuba.saas.http.subscribe.RxHttpSubscribe;
import car.wuba.saas.tools.AndroidUtil;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;
import car.wuba.saas.ui.dialogs.parts.LoadingDialog;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.car.wuba.saas.business.R;
import com.car.wuba.saas.business.common.AnalyticsEvent;
import com.car.wuba.saas.business.common.ConfigUrl;
import com.car.wuba.saas.business.model.CRMGetTelResVo;
import com.car.wuba.saas.business.model.CallReportBean;
import com.car.wuba.saas.business.model.InfoPhonebean;
import com.dortefen.android.library.common.json.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class BusinessCallDialogManager {

    /**
     * This activity hosts the dialog fragment, the loading and confirm dialogs and the error
     * toasts, and it launches the dialer.
     */
    FragmentActivity activity;


    /**
     * Optional. When it is null, a successful call update notifies no one.
     */
    CallUpdateLisenter callUpdateLisenter;

    public static BusinessCallDialogManager getInstance(FragmentActivity activity) {
        return new BusinessCallDialogManager(activity);
    }


    public BusinessCallDialogManager setCallUpdateCallBack(CallUpdateLisenter lisenter) {
        this.callUpdateLisenter = lisenter;
        return this;
    }

    /**
     * Read both by show() and at click time inside PhoneClickLisenter. Replacing it after show()
     * changes which record the click acts on, while the dialog keeps the reference it was given.
     */
    public InfoPhonebean mData;

    public BusinessCallDialogManager setData(InfoPhonebean data) {
        mData = data;
        return this;
    }

    /**
     * Does the same as getInstance. Each call yields an independent manager that holds no state
     * from earlier ones.
     */
    public BusinessCallDialogManager(FragmentActivity activity) {
        this.activity = activity;
    }


    /**
     * Builds a fresh dialog on every call, and showView replaces any call dialog still attached
     * under the shared tag.
     */
    public void show() {
        BusinessCallDialog.getInstance().setData(mData)
                .setConfirmClickLisenter(new PhoneClickLisenter())
                .showView(activity.getSupportFragmentManager());
    }


    //上报通话后获取虚拟号码再拨出
    private void show400System(InfoPhonebean.IncallBean mActData, Context ctx) {
        // The call report is sent first and is not waited on, so the virtual-number request goes
        // out whether or not the report succeeds.
        dealCallReport(mActData);
        final String phoneNumberReal = mActData.getTelephone();
        String infoId = mActData.getInfoId();
        String callLogId = mActData.getCallLogId();
        final String promShowSwitch = SharedPreferencesUtil.getInstance(ctx).getString("TEL_PROM_SHOW_SWITCH_" + User.getInstance().getUid(), "1");
        get400PhoneNum(phoneNumberReal, infoId, callLogId, mActData.getId());

    }

    /**
     * Reports only when a telephone number exists and the call status is 0, 2 or 3. The body is a
     * one-element JSON array under "data", holding the phone, type "2" and the creation day. Both
     * result handlers are empty, so success and failure are silent.
     */
    private void dealCallReport(InfoPhonebean.IncallBean mData) {
        if (mData.getTelephone() != null && (mData.getCallStatus() == 0 || mData.getCallStatus() == 2
                || mData.getCallStatus() == 3)) {
            final String realPhone = mData.getTelephone();
            Map<String, String> pramMap = new HashMap<>();
            CallReportBean mCalllReport = new CallReportBean();
            mCalllReport.setPhone(realPhone);
            mCalllReport.setType("2");
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // createTime is read as epoch milliseconds and formatted to a day only, in the
            // device's default time zone.
            mCalllReport.setCreateTime(simpleDateFormat.format(new Date(mData.getCreateTime())));
            pramMap.put("data", JsonParser.parseToJson(new CallReportBean[]{mCalllReport}));
            RxHttpClient.getInstance().rxPost(ConfigUrl.CST_CRM_CALL_REPORT, pramMap, String.class).subscribe(
                    new Action1<Object>() {
                        @Override
                        public void call(Object result) {
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }

    private void get400PhoneNum(final String phoneNumberCall, String infoId, String callLogId, final String id) {
        // infoId is substituted into the URL template through String.format, and the remaining
        // values go in the parameter map.
        String url = String.format(ConfigUrl.CST_CRM_GET_VIRTUAL_TEL_URL, infoId);
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("clientType", "12");
        paramMap.put("spm", "cheshangtong");
        paramMap.put("deviceId", AndroidUtil.getDeviceId(BaseApp.getInstance().getApplicationContext()));
        paramMap.put("callerNumber", phoneNumberCall);
        paramMap.put("callLogId", callLogId);
        // A loading dialog is shown before the request and dismissed in onCompleted.
        final LoadingDialog mDialog = new LoadingDialog(activity);
        mDialog.setLoadingText("正在获取数据请稍后");
        mDialog.show();
        RxHttpClient.getInstance().rxGet(url, paramMap, CRMGetTelResVo.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<CRMGetTelResVo>() {
                    @Override
                    public void onCompleted() {
                        if (mDialog != null) {
                            mDialog.dimiss();
                        }
                        super.onCompleted();
                    }

                    @Override
                    protected void onSuccess(CRMGetTelResVo crmGetTelResVo) {
                        // Only status 1 together with a non-empty result counts as success.
                        // Anything else shows the server's message as a failure toast.
                        if (1 == crmGetTelResVo.getStatus() && !TextUtils.isEmpty(crmGetTelResVo.getResult())) {
                            final String tel = crmGetTelResVo.getResult();
                            lDTNotAnswerGetTelDialog(activity, tel, id);
                        } else {
                            WBToast.make(activity, crmGetTelResVo.getMsg(), Style.FAIL).show();
                        }
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        WBToast.make(activity, message, Style.FAIL).show();
                    }
                });
    }


    /**
     * Shows the number as the dialog's only content. Confirming dials it and then dismisses the
     * dialog; cancelling just dismisses. The activity parameter hides the field of the same name.
     */
    private void lDTNotAnswerGetTelDialog(final Activity activity, final String tel, final String id) {
        GeneralDialog generalDialog = new GeneralDialog(activity);
        generalDialog.hiddenTitle();
        generalDialog.setContent(new SpannableString(tel));
        generalDialog.setNegativeButton(activity.getString(R.string.crm_btn_txt_cancel),
                new AlertBaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v) {
                        dialog.dismiss();
                    }
                });
        generalDialog.setPositiveButton(activity.getString(R.string.crm_btn_txt_confirm_call),
                new AlertBaseDialog.OnDialogClickListener() {
                    @Override
                    public void onDialogClick(Dialog dialog, View v) {
                        gotoSysCall(tel, id);
                        dialog.dismiss();
                    }
                });
        generalDialog.setPositiveButtonTextColor(Color.parseColor("#FF552E"));
        generalDialog.show();
    }

    /**
     * An analytics event is logged on every click. Show status 2, and status 1 with source type 1,
     * take the virtual-number path. Status 1 with any other source type reports the call and dials
     * the stored number directly. Status 3 shows an expiry toast, and other values do nothing.
     */
    private class PhoneClickLisenter implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            AnalyticsAgent.getInstance().onEvent(view.getContext(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_DIANHUA_LIJI_LIANXI_EVENT.getEventId(), AnalyticsEvent.BusinessStatisticsEvent.BUSINESS_SJ_DIANHUA_LIJI_LIANXI_EVENT.toHashMap());
            switch (mData.getLinkData().getShowStatus()) {
                case 1:

                    if (mData.getLinkData().getSourceType() == 1) {
                        show400System(mData.getLinkData(), view.getContext());
                    } else {
                        dealCallReport(mData.getLinkData());
                        gotoSysCall(mData.getLinkData().getTelephone(), mData.getLinkData().getId());
                    }
                    break;
                case 2:
                    show400System(mData.getLinkData(), view.getContext());
                    break;
                case 3:
                    // This toast is shown on the activity tracked by ActivityLifecycler, not on
                    // the manager's own activity.
                    WBToast.make(ActivityLifecycler.getInstance().getCurrentActivity(), "号码超过3日已失效，下次请及时联系哦", Style.ALERT).show();

                    break;
            }

        }
    }

    /**
     * The call update is sent before the dialer opens and is not waited on. ACTION_DIAL only
     * pre-fills the number, so the user still places the call. Any result comes back to the
     * activity's onActivityResult with request code 107.
     */
    private void gotoSysCall(final String str, final String id) {

        dealCallUpdate(id);

        Intent sysIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + str));
        AnalyticsAgent.getInstance().onEvent(activity, "khgl_incometel_givecall");
        activity.startActivityForResult(sysIntent, 107);

    }

    private void dealCallUpdate(final String id) {
        Map<String, String> pramMap = new HashMap<>();
        pramMap.put("id", id);
        RxHttpClient.getInstance().rxGet(ConfigUrl.CST_CRM_CALL_UPDATE, pramMap, BaseResult.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxHttpSubscribe<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    protected void onSuccess(BaseResult response) {
                        // Only respCode 0 notifies the listener. A failed request shows its
                        // message as a toast instead.
                        if (response.getRespCode() == 0) {
                            if (callUpdateLisenter != null) {
                                callUpdateLisenter.onCallUpdate(id);
                            }
                        }
                    }

                    @Override
                    protected void onFail(int code, String message) {
                        WBToast.make(activity, message, Style.FAIL).show();
                    }
                });
    }


    /**
     * Implementers receive the id of the record whose call update the server accepted.
     */
    public interface CallUpdateLisenter {

        void onCallUpdate(String id);

    }
}
