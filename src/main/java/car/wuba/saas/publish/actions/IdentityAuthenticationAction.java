/*
 * Builds a content-only dialog offering three choices for authenticating a post: credit
 * authentication, paid authentication, or skipping. Both create methods inflate the same layout,
 * wire the buttons through an initView overload, then build the dialog with initDialog, which
 * stores it in mDialog. The click handlers read mDialog when clicked, so it is already set by the
 * time any button is pressed. The overload that takes a source shows a notice instead of the pay
 * page for sources "14" and "8". Skipping posts IdentityAuthenticationEvent; the other two choices
 * open another screen or page.
 */
package car.wuba.saas.publish.actions;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.publish.R;
import car.wuba.saas.publish.activity.CSTCarPublishZMRZActivity;
import car.wuba.saas.publish.bean.CSTOrderBean;
import car.wuba.saas.publish.bean.ZMRZInfoBean;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

import com.dortefen.bangbang.uicomponents.IMAlert;

/**
 * 判断是否鉴权弹出框处理类
 */

public class IdentityAuthenticationAction {
    /**
     * Set by initDialog and read by the button handlers to dismiss the dialog after each choice.
     */
    private Dialog mDialog;
    private final Context appContext = BaseApp.getInstance();

    /**
     * Variant without a source: the pay button always opens the pay page.
     */
    public Dialog createIdentityOtherSourceDialog(String content, final Activity activity, final CSTOrderBean cstOrderBean, final ZMRZInfoBean zmrzInfoBean) {
        final View contentView = View.inflate(appContext,
                R.layout.publish_identity_authentication_dialog_content,
                null);
        initView(contentView, content, activity, cstOrderBean, zmrzInfoBean);
        initDialog(activity, contentView);
        return mDialog;
    }

    /**
     * Variant with a source that may block in-app payment; a null source behaves like the variant
     * without one.
     */
    public Dialog createIdentityOtherSourceDialog(String content, final Activity activity, final CSTOrderBean cstOrderBean, final ZMRZInfoBean zmrzInfoBean, String source) {
        final View contentView = View.inflate(appContext,
                R.layout.publish_identity_authentication_dialog_content,
                null);
        initView(contentView, content, activity, cstOrderBean, zmrzInfoBean, source);
        initDialog(activity, contentView);
        return mDialog;
    }

    private void initView(View contentView, String content, final Activity activity, final CSTOrderBean cstOrderBean, final ZMRZInfoBean zmrzInfoBean, final String source) {
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_auth_tips);

        tv_content.setText(content);
        // When isUseZhima is false the credit button is hidden but still gets its click listener
        // below.
        if (!zmrzInfoBean.isUseZhima()) {
            contentView.findViewById(R.id.bt_credit_auth).setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.bt_credit_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent(activity, "zfrz_xyrz");
                // Opens the credit authentication screen with the order and info ids from
                // zmrzInfoBean.
                CSTCarPublishZMRZActivity.gotoZMRZActivity(activity, zmrzInfoBean.getOrderId(), zmrzInfoBean.getInfoId());
                mDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.bt_pay_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent(activity, "zfrz_zfrz");
                // Constant-first equals keeps a null source out of this branch, so null falls
                // through to the pay page.
                if ("14".equals(source) || "8".equals(source)){
                    GeneralDialog dialog = new GeneralDialog(activity);
                    dialog.hiddenTitle();
                    dialog.setContent(new SpannableString("暂不支持对该帖的支付，请在58同城APP或电脑端进行支付。"));
                    // The notice is a separate dialog whose only button closes itself.
                    dialog.setPositiveButton("确定", new AlertBaseDialog.OnDialogClickListener() {
                        @Override
                        public void onDialogClick(Dialog dialog, View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }else{
                    CSTCarPublishPayAuthAction.showPayPage(activity, cstOrderBean);
                }
                // Runs in both branches, so the choice dialog closes even when only the notice is
                // shown.
                mDialog.dismiss();
            }

        });
        contentView.findViewById(R.id.bt_cancel_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent(activity, "zfrz_zbrz");
                // Only the skip choice posts this event; listeners use it to continue without
                // authentication.
                EventDispater.getDefault().postEvent(IdentityAuthenticationEvent.obtain());
                mDialog.dismiss();
            }

        });
    }

    /**
     * Same wiring as the source-aware overload, except the pay button never checks the source.
     */
    private void initView(View contentView, String content, final Activity activity, final CSTOrderBean cstOrderBean, final ZMRZInfoBean zmrzInfoBean) {
        TextView tv_content = (TextView) contentView.findViewById(R.id.tv_auth_tips);

        tv_content.setText(content);
        if (!zmrzInfoBean.isUseZhima()) {
            contentView.findViewById(R.id.bt_credit_auth).setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.bt_credit_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent(activity, "zfrz_xyrz");
                CSTCarPublishZMRZActivity.gotoZMRZActivity(activity, zmrzInfoBean.getOrderId(), zmrzInfoBean.getInfoId());
                mDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.bt_pay_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent(activity, "zfrz_zfrz");
                CSTCarPublishPayAuthAction.showPayPage(activity, cstOrderBean);
                mDialog.dismiss();
            }

        });
        contentView.findViewById(R.id.bt_cancel_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent(activity, "zfrz_zbrz");
                EventDispater.getDefault().postEvent(IdentityAuthenticationEvent.obtain());
                mDialog.dismiss();
            }

        });
    }

    /**
     * No builder buttons are set, so the buttons inside contentView are the dialog's only actions,
     * and each one closes it.
     */
    private void initDialog(Activity activity, View contentView) {
        mDialog = new IMAlert.Builder(activity).
                setEditable(false)
                .setContentView(contentView)
                .setOnlyContentView(true)
                .create();
    }

    /**
     * A marker event with no data, created only through obtain() because its constructor is
     * private.
     */
    public static class IdentityAuthenticationEvent {
        private IdentityAuthenticationEvent() {

        }

        public static IdentityAuthenticationEvent obtain() {
            return new IdentityAuthenticationEvent();
        }
    }
}
