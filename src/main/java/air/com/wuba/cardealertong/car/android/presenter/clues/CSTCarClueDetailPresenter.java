/*
 * Runs the detail screen for one of the dealer's car posts: doRequestInfo loads the detail, and
 * click and toggle handlers start delete, refresh, priority push, cancel push, share, modify,
 * reset and recharge flows. Most network flows check connectivity, show the loading view, send a
 * request through CarHttpClient and let an inner JsonCallback update the view. mDetailData is set
 * only by a successful detail load, and several actions do nothing until then. When refresh or
 * push answers with code 2, PayValidateFlow asks for a phone code and reports it back as an
 * AsyncEvent. onEvent passes the code to checkVerifyCode, and CheckPhoneCallback then retries the
 * same operation, with selectDays kept across that round trip.
 */
package air.com.wuba.cardealertong.car.android.presenter.clues;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.business.proxy.BusinessProductDelegate;
import air.com.wuba.cardealertong.car.activity.CarBuyCluesActivity;
import air.com.wuba.cardealertong.car.android.model.bean.BaseResult;
import air.com.wuba.cardealertong.car.android.model.bean.CarClueDetailBean;
import air.com.wuba.cardealertong.car.android.model.newhttp.CarHttpClient;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.utils.VipPromptDialog;
import air.com.wuba.cardealertong.car.android.view.common.payflow.PayValidateFlow;
import air.com.wuba.cardealertong.car.android.view.login.LoginUserVipInfoOpt;
import air.com.wuba.cardealertong.car.android.view.publish.activity.CSTCarPublishActivity;
import air.com.wuba.cardealertong.car.interfaces.CarClueView;
import air.com.wuba.cardealertong.car.model.CarWorkbenchData;
import air.com.wuba.cardealertong.car.model.vo.CarDataVO;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.bean.user.VipInfo;
import air.com.wuba.cardealertong.common.model.config.Config;
import air.com.wuba.cardealertong.common.proxy.CommonPayProxy;
import air.com.wuba.cardealertong.common.share.activity.ShareFragment;
import air.com.wuba.cardealertong.common.share.model.ShareInfo;
import air.com.wuba.cardealertong.common.utils.NetworkDetection;

import car.wuba.saas.olpost.bean.BusinessProductDelegateVo;
import car.wuba.saas.olpost.bean.CarClueRefreshConditionBean;
import car.wuba.saas.olpost.bean.RefreshBean;
import car.wuba.saas.olpost.bean.ShareResultInfo;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.Order;
import com.dortefen.android.library.common.eventbus.AsyncEvent;
import com.dortefen.android.library.common.eventbus.EventDispater;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.other.ActionSheet;
import com.dortefen.bangbang.uicomponents.other.IActionSheetListener;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter bound to a CarClueView; the constructor registers it on the event dispatcher and
 * detachView unregisters it, so the two calls must stay paired.
 */
public class CSTCarClueDetailPresenter extends BasePresenter<CarClueView> {

    /**
     * Tag given to PayValidateFlow when a refresh needs phone verification; onEvent compares an
     * event's arg2 with it to know which operation to retry.
     */
    private static final String PAY_FLOW_CAR_DETAIL_REFRESH_ACTION =
            "pay_flow_car_detail_refresh_action";
    /**
     * Tag for the same verification round trip when a priority push needs it.
     */
    private static final String PAY_FLOW_CAR_DETAIL_PUSH_ACTION =
            "pay_flow_car_detail_push_action";

    /**
     * Intent extra read by showViews; a missing extra reads as -1 and, like any value other than
     * the three tags, only triggers the remaining-count update.
     */
    public static final String TAG_KEY = "tag_key";
    public static final int SHOWING_TAG = 1;
    public static final int AUDITING_TAG = 2;
    public static final int DELECT_TAG = 3;

    /**
     * Detail from the last successful RequestCallback. PushCallback and CancelPushCallback change
     * its priority flag in place, and every toggle reset reads that flag.
     */
    private CarClueDetailBean.RespDataBean mDetailData;
    /**
     * Day choices for the push sheet; SheetDaysListener takes the first character of a label as
     * the day count, so each label must begin with a single digit.
     */
    private String[] mActionSheetDays = {"1天", "2天", "3天", "5天", "7天"};
    /**
     * Day count of the current push attempt, read again by onEvent after phone verification.
     */
    private int selectDays;

    /**
     * Cast to Activity for toasts, finish and startActivityForResult, and to FragmentActivity for
     * the action sheet and share fragment.
     */
    private Context context;

    /**
     * Receives the recharge result from the payment SDK: result 0 shows its message as a
     * confirmation, any other value as an alert.
     */
    private Pay58ResultCallback callback = new Pay58ResultCallback() {
        @Override
        public void pay58ResultCallback(PayResult result) {
            if (result.result == 0) {
                Crouton.makeText((Activity) context, result.message, Style.CONFIRM).show();
            } else {
                Crouton.makeText((Activity) context, result.message, Style.ALERT).show();
            }
        }
    };

    public CSTCarClueDetailPresenter(Context context) {
        this.context = context;
        // Registration lets onEvent receive the verification codes that PayValidateFlow posts.
        EventDispater.getDefault().register(this);
    }

    @Override
    public void detachView() {
        EventDispater.getDefault().unRegister(this);
        super.detachView();
    }

    /**
     * 根据贴子状态标签显示对应视图
     *
     * @param intent
     */
    public void showViews(Intent intent) {
        // Each known tag picks a post state, and VIP status then picks one of two view variants
        // for it.
        int tag = intent.getIntExtra(TAG_KEY, -1);
        if (tag == SHOWING_TAG) {
            if (isVip()) {
                getView().vipShowingView();
            } else {
                getView().noVipShowingView();
            }
        } else if (tag == AUDITING_TAG) {
            if (isVip()) {
                getView().vipAuditingView();
            } else {
                getView().noVipAuditingView();
            }
        } else if (tag == DELECT_TAG) {
            if (isVip()) {
                getView().vipDelView();
            } else {
                getView().noVipDelView();
            }
        } else {
            LoginUserVipInfoOpt.getRemainCount(context);
        }
    }

    /**
     * 是否VIP
     */
    private boolean isVip() {
        // Only a value of exactly 1 counts as VIP here, while the push parameter builders accept
        // any value above 0.
        return User.getInstance().isVip() == 1;
    }

    /**
     * 详情页面点击事件
     */
    public void onViewClick(View v) {
        int id = v.getId();
        // Ids not listed below are ignored.
        switch (id) {
            //删除
            case R.id.header_right_text:
                doDeleteClick();
                break;
            case R.id.carTitle:
                doTitleClick();
                break;
            case R.id.pushButton:
                doRefreshClick();
                break;
            //精准
            case R.id.jzItemView:
                // "1" and "3" are passed unchanged as the page type to BusinessProductDelegate.
                goBusinessWebPage("1");
                break;
            //置顶
            case R.id.ZDItemView:
                goBusinessWebPage("3");
                break;
            case R.id.shareItemView:
                doShareClick();
                break;
            //查看买家信息
            case R.id.buyerItemView:
                goBuyerActivity(v.getContext());
                break;
            case R.id.modifyButton:
                // The post id comes from the view, so modifying works even before the detail has
                // loaded.
                goModifyActivity(v.getContext(), getView().getCarInfoId());
                break;
            case R.id.resetButton:
                doResetOpt();
                break;
        }
    }

    private void goBusinessWebPage(String type) {
        // Only the post id is set on the value object before the delegate opens the page.
        BusinessProductDelegateVo vo =  new BusinessProductDelegateVo();
        vo.setPostId(String.valueOf(getView().getCarInfoId()));
        BusinessProductDelegate delegate = new BusinessProductDelegate(context);
        delegate.startWebPage(vo, type);
    }

    private void goBuyerActivity(Context context) {
        // Non-VIP users get the VIP prompt instead of the buyer list.
        if (isVip()) {
            CarBuyCluesActivity.goCarCluesActivity((Activity) context, String.valueOf(getView().getCarInfoId()));
        } else {
            VipPromptDialog.showVipPromptDialog(context);
        }
    }

    /**
     * 点击修改，修改意向车源
     *
     * @param context
     * @param id
     */
    private void goModifyActivity(Context context, long id) {
        // A null or empty bound phone number blocks editing with an alert.
        if (User.getInstance().getBindPhoneNumber() == null
                || User.getInstance().getBindPhoneNumber().equals("")) {
            Crouton.makeText((Activity) context, context.getResources()
                    .getString(R.string.cst_publish_fail_tip), Style.ALERT).show();
        } else {
            Intent itt = new Intent(context, CSTCarPublishActivity.class);
            // The publish screen gets a CarDataVO holding only the post id, plus fixed industry 1
            // and category "29", and is started for a result with request code 0.
            CarDataVO vo = new CarDataVO();
            vo.setmPostID(id);
            itt.putExtra("modifyVo", vo);
            itt.putExtra("industryId", 1);
            itt.putExtra("categoryId", "29");
            ((Activity) context).startActivityForResult(itt, 0);
        }
    }

    /**
     * 刷新贴子
     */
    private void doRefreshClick() {
        // Refresh has three steps: this local check, a server condition request, and a dialog
        // whose button runs doRefreshOpt or recharge.
        if (isCanRefresh()) {
            doGetRefreshCondition();
        }
    }

    private void doShareClick() {
        // Checked before the loading view is shown, so an offline tap only shows the no-network
        // view.
        if (!NetworkDetection.getIsNetworkConnected(context)) {
            getView().showNoNetView();
            return;
        }

        String url = "http://share.example/share/getShareInfo";
        getView().showLoadingView();
        CarHttpClient.getInstance().get(url,
                getShareParam(),
                new GetShareDataCallback());
    }

    private void doTitleClick() {
        // Does nothing until the detail has loaded; m_url is opened through a VIEW intent.
        if (mDetailData != null) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri uri = Uri.parse(mDetailData.getM_url());
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    /**
     * 点击删除车贴
     */
    private void doDeleteClick() {
        // A tap before the detail loads is ignored.
        if (mDetailData != null) {
            // Posts with a running priority push cannot be deleted; a post without bizstate has none.
            if (mDetailData.getBizstate() != null && mDetailData.getBizstate().getIspriority() > 0) {
                getView().showFailView("优先推送中的贴子不能进行删除操作");
            } else {
                // The delete request is sent only from this dialog's positive button.
                showDeleteAlertWindow();
            }
        }
    }

    /**
     * 是否开启优先推送
     *
     * @param state
     */
    public void openPushToggle(boolean state) {
        //没有剩余推送条数时，恢复开关状态并提示
        if (mDetailData != null && CarWorkbenchData.getInstance().getRemainingPushCount() <= 0) {
            // No push quota left: the switch is set back to the cached priority state, which
            // undoes the user's flip, and no day sheet opens.
            getView().getToggleButton().initToggleState(mDetailData.getBizstate().getIspriority()>0);
            Crouton toast = Crouton.makeText((Activity)context, context.getString(R.string.car_management_first_push_user_up), Style.CONFIRM);
            toast.show();
            return;
        }
        // Reached with quota left, or before the detail loads, since the quota check needs
        // mDetailData.
        showSheetDaysDialog();
    }

    public void closePushToggle(boolean state) {
        // Offline with a loaded detail: the switch is restored and nothing is sent; without a
        // detail the confirmation dialog opens anyway.
        if (mDetailData != null && !NetworkDetection.getIsNetworkConnected(context)) {
            getView().showNoNetView();
            getView().getToggleButton().initToggleState(mDetailData.getBizstate().getIspriority()>0);
            return;
        }
        showClosePushPromptDialog();
    }

    /**
     * Handles the day sheet: a choice covered by the remaining quota is pushed at once, otherwise
     * a dialog offers to push the remaining count instead.
     */
    private class SheetDaysListener implements IActionSheetListener {

        @Override
        public void onOtherButtonClick(Fragment actionSheet, int index) {
            // Example: "3天" gives "3", which parses to 3.
            String days = mActionSheetDays[index].substring(0, 1);
            int day = Integer.valueOf(days);
            selectDays = day;
            // Example: remaining 2 and choice 5 gives 2 >= 5 false, so the dialog offers a 2-day
            // push.
            if (CarWorkbenchData.getInstance().getRemainingPushCount() >= day) {
                doPushOpt(day);
            } else {
                showPushPromptDialog(CarWorkbenchData.getInstance().getRemainingPushCount());
            }
        }

        @Override
        public void onDismiss(Fragment actionSheet, boolean isCancel) {
            if (mDetailData != null) {
                // Each dismissal sets the switch from the cached flag; PushCallback updates the
                // flag when a push succeeds.
                getView().getToggleButton().initToggleState(mDetailData.getBizstate().getIspriority()>0);
            }
        }
    }

    /**
     * 弹出Action Sheet弹框
     */
    private void showSheetDaysDialog() {
        // Cancel closes the sheet without a choice, as does a touch outside it.
        ActionSheet.createBuilder(context, ((FragmentActivity)context).getSupportFragmentManager())
                .setCancelButtonTitle(context.getString(R.string.cancel))
                .setOtherButtonTitles(mActionSheetDays)
                .setCancelableOnTouchOutside(true)
                .setListener(new SheetDaysListener()).show();
    }

    /**
     * 取消推送提示弹框
     */
    private void showClosePushPromptDialog() {
        IMAlert.Builder builder = new IMAlert.Builder(context);
        builder.setTitle(context.getString(R.string.car_management_ask_cancel_push));
        builder.setEditable(false);
        builder.setPositiveButton(context.getString(R.string.ok), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
                // This path sends the cancel request with no network check.
                doCancelPushOpt();
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
                if (mDetailData != null) {
                    // Declining restores the switch the user flipped off.
                    getView().getToggleButton().initToggleState(mDetailData.getBizstate().getIspriority()>0);
                }
            }
        });
        builder.create().show();
    }

    /**
     * 删除提示弹框
     */
    private void showDeleteAlertWindow() {
        IMAlert.Builder builder = new IMAlert.Builder(context);
        builder.setTitle(context.getString(R.string.car_delete_alert));
        builder.setEditable(false);
        builder.setPositiveButton(context.getString(R.string.ok), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
                doDeleteOpt();
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
            }
        });
        IMAlert imAlert = builder.create();
        //按返回键时关闭弹框
        imAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back press, with repeat count 0, dismisses; returning false
                // leaves the key event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        imAlert.show();
    }

    /**
     * 推送提示弹框
     *
     * @param days
     */
    private void showPushPromptDialog(final int days) {
        IMAlert.Builder builder = new IMAlert.Builder(context);
        // Shown when the remaining quota is below the chosen days, with that remaining count in
        // the title.
        builder.setTitle("您的账户能够推送条数为" + days + ",是否继续进行推送?");
        builder.setEditable(false);
        builder.setPositiveButton("继续", new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
                // Continuing pushes the remaining count instead of the chosen days, and stores it
                // so that a verification retry uses the same number.
                selectDays = days;
                doPushOpt(days);
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancel), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
            }
        });
        IMAlert imAlert = builder.create();
        //按返回键时关闭弹框
        imAlert.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                }
                return false;
            }
        });
        imAlert.show();
    }

    /**
     * 创建分享信息
     *
     * @param title
     * @param url
     * @param log
     * @param text
     */
    private ShareInfo createShareInfo(String title, String url, String log, String text) {
        ShareInfo info = new ShareInfo();
        info.setTitle(title);
        info.setText(text);
        info.setUrl(url);
        if (TextUtils.isEmpty(log)) {
            log = "http://static.example/mobile/static/invite/share.png";
        } else if (!log.startsWith("http") && !log.startsWith("https")) {
            log = "http:" + log;
        }
        info.setImageUrl(log);
        return info;
    }

    private boolean isCanRefresh() {
        // Missing detail or bizstate returns false with no message.
        if (mDetailData != null && mDetailData.getBizstate() != null) {
            // An active precision promotion (iscpc above 0) or priority push blocks refreshing
            // with a toast.
            if (mDetailData.getBizstate().getIscpc() > 0) {
                Crouton.makeText((Activity) context, R.string.car_management_accurating, Style.CONFIRM).show();
                return false;
            } else if (mDetailData.getBizstate().getIspriority() > 0) {
                Crouton.makeText((Activity) context, R.string.car_management_first_push_ing, Style.CONFIRM).show();
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * 删除车贴
     */
    private void doDeleteOpt() {
        if (!NetworkDetection.getIsNetworkConnected(context)) {
            getView().showNoNetView();
            return;
        }
        // Delete, refresh, push and cancel push all post to this endpoint; the optype parameter
        // chooses the operation.
        String url = Config.CAR_MANAGER_DETAIL_REFRESH;
        getView().showLoadingView();
        CarHttpClient.getInstance().post(url
                , getDeleteParam()
                , new DeleteCallback());
    }

    /**
     * 获取刷新条件
     */
    private void doGetRefreshCondition() {
        if (!NetworkDetection.getIsNetworkConnected(context)) {
            getView().showNoNetView();
            return;
        }

        // The response carries a code and message that showRefreshPromptDialog turns into the next
        // step.
        String url = Config.CAR_MANAGER_DETAIL_RFRESH_CONDITION;
        getView().showLoadingView();
        CarHttpClient.getInstance().get(url,
                getRefreshConditionParam(),
                new RefreshConditionCallback());
    }

    /**
     * 刷新贴子
     */
    private void doRefreshOpt() {
        if (!NetworkDetection.getIsNetworkConnected(context)) {
            getView().showNoNetView();
            return;
        }

        String url = Config.CAR_MANAGER_DETAIL_REFRESH;
        getView().showLoadingView();
        CarHttpClient.getInstance().post(url
                , getRefreshParam()
                , new RefreshCallback());
    }

    /**
     * 取消优先推送贴子
     */
    private void doCancelPushOpt() {
        // Unlike the delete and refresh paths, this one has no network check.
        getView().showLoadingView();
        String url = Config.CAR_MANAGER_DETAIL_REFRESH;
        CarHttpClient.getInstance().post(url, getCancelPushParam(), new CancelPushCallback());
    }

    /**
     * 优先推送贴子
     */
    private void doPushOpt(int days) {
        getView().showLoadingView();
        String url = Config.CAR_MANAGER_DETAIL_REFRESH;
        // days is sent as pushdays; PushCallback handles the success, verification and failure
        // outcomes.
        CarHttpClient.getInstance().post(url, getPushParam(days), new PushCallback());
    }

    /**
     * 恢复贴子
     */
    private void doResetOpt(){
        if (!NetworkDetection.getIsNetworkConnected(context)) {
            getView().showNoNetView();
            return;
        }

        // Recovering a deleted post is a GET on its own endpoint with only the post id.
        String url = Config.CAR_MANAGER_DETAIL_RECOVER;
        getView().showLoadingView();
        CarHttpClient.getInstance().get(url,
                getResetParam(),
                new ResetCallback());
    }

    /**
     * 刷新提示弹框
     *
     * @param message
     */
    private void showRefreshPromptDialog(final int code, String message) {
        IMAlert.Builder builder = new IMAlert.Builder(context);
        builder.setTitle(message);
        builder.setEditable(false);
        // Codes 0 and 1 give an OK button that refreshes, code 2 a recharge button; any other code
        // leaves only Cancel, so the message is shown with no action.
        switch (code) {
            case 0:
            case 1:
                builder.setPositiveButton(context.getString(R.string.ok), new IMAlert.IOnClickListener() {
                    @Override
                    public void onClick(View v, int which) {
                        doRefreshOpt();
                    }
                });
                break;
            case 2:
                //去充值
                builder.setPositiveButton(context.getString(R.string.recharge), new IMAlert.IOnClickListener() {
                    @Override
                    public void onClick(View v, int which) {
                        recharge();
                    }
                });
                break;
        }
        builder.setNegativeButton(context.getString(R.string.cancel), new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View v, int which) {
            }
        });
        IMAlert imAlert = builder.create();
        imAlert.show();
    }

    private void recharge() {
        // Builds a balance recharge order with a preset amount of 50; the next line lets the user
        // edit the amount, and the result arrives in callback.
        Order order = new CommonPayProxy(null, context).generateOrder(null, "充值", "余额充值", 50f);
        Pay58.getInstance().setRechargeEditable(true);// 是否允许用户编辑充值金额
        Pay58.getInstance().pay58Recharge((Activity) context, order, callback);
    }

    public void doRequestInfo(String infoId) {
        // Offline, the content view is hidden as well, since there is no detail to show.
        if (!NetworkDetection.getIsNetworkConnected(context)) {
            getView().showNoNetView();
            getView().hideContentView();
            return;
        }
        String url = Config.CAR_MANAGER_DETAIL;
        getView().showLoadingView();
        // RequestCallback stores the result in mDetailData on success.
        CarHttpClient.getInstance().get(url, getRequestParam(infoId), new RequestCallback());
    }

    /**
     * 校验验证码
     *
     * @param verCode
     * @param type
     */
    private void checkVerifyCode(String verCode, String type, int days) {
        getView().showLoadingView();
        // type and days travel in the callback so a passed check can retry the right operation.
        CarHttpClient.getInstance().get(Config.CAR_CHECK_VER_CODE,
                getCheckVerifyParam(verCode),
                new CheckPhoneCallback(type, days));
    }


    private Map<String, String> getRequestParam(String infoId) {
        Map<String, String> param = new HashMap<>();
        param.put("infoid", infoId);
        return param;
    }

    private Map<String, String> getRefreshConditionParam() {
        Map<String, String> param = new HashMap<>();
        param.put("infoid", String.valueOf(getView().getCarInfoId()));
        // Condition requests always send source "7".
        param.put("source", "7");
        return param;
    }

    private Map<String, String> getRefreshParam() {
        Map<String, String> param = new HashMap<>();
        param.put("optype", "refresh");
        // Only the refresh request carries the user's uid.
        param.put("uid", String.valueOf(User.getInstance().getUid()));
        param.put("infoid", String.valueOf(getView().getCarInfoId()));
        return param;
    }

    private Map<String, String> getShareParam() {
        Map<String, String> param = new HashMap<>();
        param.put("from", "bangbang");
        param.put("infoId", String.valueOf(getView().getCarInfoId()));
        // Sends an empty callback parameter; the response is read as a raw string.
        param.put("callback", "");
        return param;
    }

    private Map<String, String> getDeleteParam() {
        Map<String, String> param = new HashMap<>();
        param.put("optype", "delete");
        param.put("infoid", String.valueOf(getView().getCarInfoId()));
        return param;
    }

    private Map<String, String> getCancelPushParam() {
        Map<String, String> param = new HashMap<>();
        param.put("optype", "cancel_push");
        param.put("infoid", String.valueOf(getView().getCarInfoId()));
        //添加productId(特定字段)
        String productId = "0";
        if (User.getInstance().isVip() > 0 && User.getInstance().getVipInfos() != null && User.getInstance().getVipInfos().size() > 0) {
            productId = String.valueOf(User.getInstance().getVipInfos().get(0).getProductId());
        }
        param.put("productid", productId);
        return param;
    }

    private Map<String, String> getPushParam(int days) {
        Map<String, String> param = new HashMap<>();
        param.put("optype", "push");
        param.put("infoid", String.valueOf(getView().getCarInfoId()));
        //添加productId(特定字段)
        String productId = "0";
        if (User.getInstance().isVip() > 0 && User.getInstance().getVipInfos() != null && User.getInstance().getVipInfos().size() > 0) {
            productId = String.valueOf(User.getInstance().getVipInfos().get(0).getProductId());
        }
        param.put("productid", productId);
        // The push request alone carries the day count.
        param.put("pushdays", String.valueOf(days));
        return param;
    }

    private Map<String, String> getCheckVerifyParam(String verCode) {
        Map<String, String> param = new HashMap<>();
        param.put("verifycode", verCode);
        return param;
    }

    private Map<String, String> getResetParam(){
        Map<String, String> param=new HashMap<>();
        param.put("infoid", String.valueOf(getView().getCarInfoId()));
        return param;
    }

    /**
     * On an error or a non-zero code, shows the failure and hides the content; on success, stores
     * respData before updateViews so that later actions can use it.
     */
    private class RequestCallback extends JsonCallback<CarClueDetailBean> {
        @Override
        public void onError(int code, Exception e) {
            getView().showFailView("数据请求失败");
            getView().hideContentView();
        }

        @Override
        public void onResponse(CarClueDetailBean response) {
            if (response.getRespCode() != 0) {
                getView().showFailView(response.getErrMsg());
                getView().hideContentView();
            } else {
                mDetailData = response.getRespData();
                getView().updateViews(response);
            }
        }
    }

    /**
     * Success finishes the activity and leaves the screen; failure shows the server's error
     * message.
     */
    private class DeleteCallback extends JsonCallback<BaseResult> {
        @Override
        public void onError(int code, Exception e) {
            getView().showFailView("删除失败");
        }

        @Override
        public void onResponse(BaseResult response) {
            getView().closeLoadingView();
            if (response.getRespCode() == 0) {
                ((Activity) context).finish();
            } else {
                getView().showFailView(response.getErrMsg());
            }
        }
    }

    /**
     * Both outcomes set the switch from the cached flag; only success clears that flag to 0 first.
     */
    private class CancelPushCallback extends JsonCallback<BaseResult> {
        @Override
        public void onError(int code, Exception e) {
            getView().showFailView("取消推送失败");
            // A failed request restores the switch to the cached priority state.
            getView().getToggleButton().initToggleState(mDetailData.getBizstate().getIspriority()>0);
        }

        @Override
        public void onResponse(BaseResult response) {
            getView().closeLoadingView();
            if (response.getRespCode() == 0) {
                mDetailData.getBizstate().setIspriority(0);
                getView().getToggleButton().initToggleState(mDetailData.getBizstate().getIspriority() > 0);
            } else {
                getView().showFailView("取消推送失败");
            }
        }
    }

    /**
     * Code 0 marks the post as pushed; code 2 starts phone verification with the push tag; any
     * other code shows a failure.
     */
    private class PushCallback extends JsonCallback<RefreshBean> {
        @Override
        public void onError(int code, Exception e) {
            getView().showFailView("推送失败");
        }

        @Override
        public void onResponse(RefreshBean response) {
            getView().closeLoadingView();
            if (response.getRespCode() == 0) {
                // Setting the cached flag to 1 first keeps later toggle resets and isCanRefresh in
                // line with the server.
                mDetailData.getBizstate().setIspriority(1);
                getView().getToggleButton().initToggleState(mDetailData.getBizstate().getIspriority()>0);
                Crouton.makeText((Activity) context, "推送成功", Style.SUCCESS).show();
                // 刷新用户信息，主要是优先推送剩余

                LoginUserVipInfoOpt.getRemainCount(context);
            } else if(response.getRespCode()==2){
                // The phone comes from the response; when the user enters the code,
                // PayValidateFlow posts an event that onEvent handles.
                String phone = response.getRespData().getPhone();
                View view = LayoutInflater.from(context).inflate(R.layout.cst_verification_code_dialog_content, null);
                PayValidateFlow payValidateFlow =new PayValidateFlow(PAY_FLOW_CAR_DETAIL_PUSH_ACTION);
                payValidateFlow.showCheckBindMobilePhone(phone,context,view);
            }else {
                getView().showFailView("推送失败");
            }
        }
    }

    private class RefreshCallback extends JsonCallback<RefreshBean> {
        @Override
        public void onError(int code, Exception e) {
            getView().showFailView("刷新失败");
        }

        @Override
        public void onResponse(RefreshBean response) {
            getView().closeLoadingView();
            if (response.getRespCode() == 0) {
                // Code 0 can still carry result "error", in which case the server's reason is
                // shown.
                if ("error".equals(response.getRespData().getResult())) {
                    getView().showFailView(response.getRespData().getReason());
                } else {
                    Crouton.makeText((Activity) context, "刷新成功", Style.SUCCESS).show();
                }
            } else if(response.getRespCode()==2){
                // Verification for a refresh uses the refresh tag, so the retry calls
                // doRefreshOpt.
                String phone = response.getRespData().getPhone();
                View view = LayoutInflater.from(context).inflate(R.layout.cst_verification_code_dialog_content, null);
                PayValidateFlow payValidateFlow =new PayValidateFlow(PAY_FLOW_CAR_DETAIL_REFRESH_ACTION);
                payValidateFlow.showCheckBindMobilePhone(phone,context,view);
            }
             else {
                getView().showFailView("刷新失败");
            }
        }
    }

    private class RefreshConditionCallback extends JsonCallback<CarClueRefreshConditionBean> {
        @Override
        public void onError(int code, Exception e) {
            getView().showFailView("获取刷新条件失败");
        }

        @Override
        public void onResponse(CarClueRefreshConditionBean response) {
            // Loading closes only on success, just before the dialog; a non-zero code shows the
            // server's error.
            if (response.getRespCode() == 0) {
                getView().closeLoadingView();
                showRefreshPromptDialog(response.getRespData().getCode(), response.getRespData().getMsg());
            } else {
                getView().showFailView(response.getErrMsg());
            }

        }
    }


    private class GetShareDataCallback extends JsonCallback<String> {
        @Override
        public void onError(int code, Exception e) {
            getView().showFailView("获取刷新数据失败");
        }

        @Override
        public void onResponse(String response) {
            getView().closeLoadingView();
            // The raw JSON is parsed here; errorCode "0" means success, and any other value shows
            // a failure.
            ShareResultInfo data = JsonParser.parseToObj(response, ShareResultInfo.class);
            String errorCode = data.getErrorCode();
            if (!"0".equals(errorCode)) {
                getView().showFailView("获取刷新数据失败");
            } else {
                ShareInfo shareInfo = createShareInfo(data.getTitle(), data.getShareUrl(), data.getPicUrl(), data.getDesc());
                // The share sheet opens as a fragment on the activity's fragment manager.
                new ShareFragment().open(((FragmentActivity) context).getSupportFragmentManager(), shareInfo);
            }
        }
    }

    private class CheckPhoneCallback extends JsonCallback<BaseResult> {

        private String type;//操作类型
        /**
         * Used only for the push retry.
         */
        private int days;//推送天数(刷新时不用)

        public CheckPhoneCallback(String type, int days) {
            this.type = type;
            this.days = days;
        }

        @Override
        public void onError(int code, Exception e) {
            getView().showFailView("校验验证码失败");
        }

        @Override
        public void onResponse(BaseResult response) {
            if (response.getRespCode() != 0) {
                getView().showFailView(response.getErrMsg());
            } else {
                getView().closeLoadingView();
                // These literals have the same values as the two action tag constants.
                if ("pay_flow_car_detail_refresh_action".equals(type)) {
                    doRefreshOpt();
                } else if ("pay_flow_car_detail_push_action".equals(type)) {
                    // The retry uses the day count saved before verification began.
                    doPushOpt(days);
                }
            }
        }
    }

    /**
     * Shows a success toast or a failure; the screen is left as it is.
     */
    private class ResetCallback extends JsonCallback<BaseResult>{

        @Override
        public void onError(int code, Exception e) {
            getView().showFailView("恢复贴子失败");
        }

        @Override
        public void onResponse(BaseResult response) {
            getView().closeLoadingView();
            if(response.getRespCode()==0){
                Crouton.makeText((Activity)context,"贴子恢复成功",Style.SUCCESS).show();
            }else {
                getView().showFailView("恢复贴子失败");
            }
        }
    }

    /**
     * Receives codes from the verification flow: arg2 holds the action tag and message the entered
     * code; events with other tags are ignored.
     */
    @Subscribe
    public void onEvent(AsyncEvent event) {
        if (PAY_FLOW_CAR_DETAIL_REFRESH_ACTION.equals(event.arg2)) {
            String verCode = (String) event.message;
            checkVerifyCode(verCode, PAY_FLOW_CAR_DETAIL_REFRESH_ACTION, selectDays);
        } else if (PAY_FLOW_CAR_DETAIL_PUSH_ACTION.equals(event.arg2)) {
            String verCode = (String) event.message;
            // Both branches pass selectDays, which only the push retry uses.
            checkVerifyCode(verCode, PAY_FLOW_CAR_DETAIL_PUSH_ACTION, selectDays);
        }
    }
}
