/*
 * Turns the buttons of a car posting's detail screen into actions: delete, view, refresh, pin to
 * top, share, promotion, modify, recover, buyer clues, payment and certification. Some public
 * methods route straight to another page. The others check connectivity, show the view's loading
 * state and send an HTTP request, and an inner callback class then closes loading and shows a
 * toast, a dialog or a failure view. Multi-step flows chain through dialogs: delete runs an
 * optional prompt request, a confirm alert, then the delete request; refresh runs local checks, a
 * condition request, a prompt dialog, then the refresh request. Posting state is read from the
 * view behind a weak reference on each call, including the info id, category and detail bean.
 */
package car.wuba.saas.olpost.action;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.activity.CSTCertifyListActivity;
import car.wuba.saas.olpost.bean.CSTOrderBean;
import car.wuba.saas.olpost.bean.CarClueDetailBean;
import car.wuba.saas.olpost.bean.CarClueRefreshConditionBean;
import car.wuba.saas.olpost.bean.CarCluesDatas;
import car.wuba.saas.olpost.bean.ClueShareBean;
import car.wuba.saas.olpost.bean.OrderDataBean;
import car.wuba.saas.olpost.bean.RefreshBean;
import car.wuba.saas.olpost.bean.ShareResultInfo;
import car.wuba.saas.olpost.bean.StringBean;
import car.wuba.saas.olpost.bean.ZMRZInfoBean;
import car.wuba.saas.olpost.common.AnalyticsEvent;
import car.wuba.saas.olpost.common.ConfigUrl;
import car.wuba.saas.olpost.common.MarketingEvent;
import car.wuba.saas.olpost.common.PayValidateFlow;
import car.wuba.saas.olpost.interfaces.ESCOtherSourceView;
import car.wuba.saas.olpost.router.OLPostRouterParams;
import car.wuba.saas.olpost.router.RouterJumpHelper;
import car.wuba.saas.olpost.view.VipPromptDialog;
import car.wuba.saas.router.Router;
import car.wuba.saas.share.ShareHelper;
import car.wuba.saas.share.model.ShareInfo;
import car.wuba.saas.tools.AndroidUtil;
import car.wuba.saas.tools.NetworkDetection;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;
import car.wuba.saas.ui.widgets.toast.Style;
import car.wuba.saas.ui.widgets.toast.WBToast;

import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;
import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps no posting data of its own; request parameters are read from the view at call time, so a
 * new id on the view applies to the next action without rebuilding this object.
 */
public class CarDetailAction {

  /**
   * Key handed to PayValidateFlow when a refresh reply asks for phone verification, so that flow
   * can tell this caller's verification apart from others.
   */
  private static final String PAY_FLOW_CAR_DETAIL_REFRESH_ACTION =
      "pay_flow_car_detail_refresh_action";

  /**
   * Cast to Activity for toasts, the crouton, finish and the certify list, and to FragmentActivity
   * for sharing, so callers must pass such an activity.
   */
  Context context;

  /**
   * Weak so this object does not keep the screen alive; each method calls get() and uses the
   * result directly.
   */
  WeakReference<ESCOtherSourceView> viewRef;

  private Dialog mIdentityAuthDialog;

  public CarDetailAction(Context context, ESCOtherSourceView baseView) {
    this.context = context;
    viewRef=new WeakReference<>(baseView);
  }

  /**
   * 删除
   */
  public void doDeleteAction(CarClueDetailBean.RespDataBean data) {

    // A null bean makes delete a silent no-op: no message and no request.
    if (data == null) {
      return;
    }

    // Postings in priority push cannot be deleted. A posting without bizstate is not in priority
    // push.
    if (data.getBizstate() != null && data.getBizstate().getIspriority() > 0) {
      viewRef.get().showFailView("优先推送中的贴子不能进行删除操作");
      return;
    }

    // When the view reports pay-back is possible, the alert text is first fetched from the server
    // by doGetDelPrompt; otherwise the default text is shown at once. Either way, the delete
    // request only runs after the user confirms the alert.
    if (viewRef.get().getIsCanPayBack()) {
      doGetDelPrompt();
      return;
    }

    showDeleteAlertWindow(context.getString(R.string.post_car_delete_alert));
  }

  /**
   * 查看详情操作
   */
  public void doDetailAction(CarClueDetailBean.RespDataBean data) {
    if (data == null) {
      return;
    }
    // Opens the bean's mobile URL with an implicit VIEW intent, so whichever app handles that URL
    // shows the page; no network check is made here.
    Intent it = new Intent();
    it.setAction(Intent.ACTION_VIEW);
    it.setData(Uri.parse(data.getM_url()));
    context.startActivity(it);
  }

  /**
   * 刷新操作
   */
  public void doRefreshAction(CarClueDetailBean.RespDataBean data) {

    // The analytics event fires before any check, so it is counted even when the refresh is then
    // refused.
    AnalyticsAgent.getInstance()
        .onEvent(context, "marketing_sx", MarketingEvent.MarketingSX.INSTANCE.getTZDJ_PTCYXQ_ESC());

    // Category 29 uses the native flow of isCanRefresh, then a condition request whose reply
    // decides the dialog; any other category opens a hybrid purchase page instead.
    if (viewRef.get().getCateId() == 29) {
      if (!isCanRefresh(data)) {
        return;
      }
      doGetRefreshCondition();
    } else {
      // These parameters are serialized to JSON and handed to the hybrid page rather than sent as
      // a request here; isAppendCommonParam is passed as the string "false".
      Map<String, String> map = new HashMap<>();
      map.put("infoId", String.valueOf(viewRef.get().getCarInfoId()));
      map.put("from", "7");
      map.put("imei", AndroidUtil.getIMEI(context));
      map.put("systemName", "android");
      map.put("isAppendCommonParam", "false");
      RouterJumpHelper.startHybridActivity("购买刷新",
          "https://mrefreshmgr.vip.58.com/m/common/refresh", JsonParser.parseToJson(map));
    }
  }

  /**
   * 置顶操作
   */
  public void doZDAction() {

    AnalyticsAgent.getInstance()
        .onEvent(context, "marketing_zd", MarketingEvent.MarketingZD.INSTANCE.getTZDJ_PTCYXQ_ESC());

    // The current time in milliseconds is appended as the s query value, so each opening builds a
    // different URL for the same info id.
    RouterJumpHelper.startHybridActivity("置顶",
        new StringBuffer("https://mcube.58.com/cube/m/pm/3/111000/").append(
            viewRef.get().getCarInfoId()).append("?").append("s=")
            .append(System.currentTimeMillis()).append("&").append("appDevice=android").toString(),
        null);
  }

  /**
   * 分享
   */
  public void doShareAction() {
    // Share, recover, delete prompt, delete, refresh and refresh condition share this pattern:
    // show the no-network view and stop, or else show loading before the request so the callback
    // can close it.
    if (!NetworkDetection.getIsNetworkConnected(context)) {
      viewRef.get().showNoNetView();
      return;
    }
    String url = ConfigUrl.GET_SHAREINFO;
    viewRef.get().showLoadingView();
    CarHttpClient.getInstance().get(url, getShareParam(), new GetShareDataCallback());
  }

  /**
   * 营销推广
   */
  public void doPromotionAction() {

    AnalyticsAgent.getInstance()
        .onEvent(context, "ESCcyxqmarketing", AnalyticsEvent.MARKET.YXTG.toHashMap());

    // Routes through the main service with a jump-manager command; the encoded query string is
    // passed on unchanged.
    Router.get().route(
        OLPostRouterParams.MAIN_SERVICE_URL,
        OLPostRouterParams.JUMP_WITH_JMPMANAGER,
        "wubacst://jumppage/content_nativepage?query=%7B%22data%22%3A%7B%22desPage%22%3A%22_marketingPage%22%2C%22isDestoryBeforePage%22%3A0%7D%2C%22elements%22%3A%7B%22pullRefresh%22%3Afalse%2C%22title%22%3A%7B%22text%22%3A%22%E8%90%A5%E9%94%80%E6%8E%A8%E5%B9%BF%22%7D%7D%7D");
  }

  /**
   * 修改
   */
  public void doModifyAction(int cateId) {
    // The cateId argument is not read; the category used for the modify page is taken from the
    // view inside goModifyActivity.
    goModifyActivity(context, viewRef.get().getCarInfoId());
  }

  /**
   * 恢复
   */
  public void doResetAction() {
    if (!NetworkDetection.getIsNetworkConnected(context)) {
      viewRef.get().showNoNetView();
      return;
    }
    String url = ConfigUrl.CAR_MANAGER_DETAIL_RECOVER;
    viewRef.get().showLoadingView();
    CarHttpClient.getInstance().get(url, getResetParam(), new ResetCallback());
  }

  /**
   * 删除提示窗口
   */
  private void showDeleteAlertWindow(String tipString) {
    // Only the positive button leads to deletion; cancel and back just record analytics or
    // dismiss.
    IMAlert.Builder builder = new IMAlert.Builder(context);
    builder.setTitle(tipString);
    builder.setEditable(false);
    builder.setPositiveButton(context.getString(R.string.ok), new IMAlert.IOnClickListener() {

      @Override
      public void onClick(View v, int type) {
        doDeleteOpt();

        AnalyticsAgent.getInstance().onEvent(v.getContext(), "zfrz_sttfqd");
      }
    });

    builder.setNegativeButton(context.getString(R.string.cancel), new IMAlert.IOnClickListener() {

      @Override
      public void onClick(View v, int type) {

        AnalyticsAgent.getInstance().onEvent(v.getContext(), "zfrz_sttfqx");
      }
    });
    IMAlert alert = builder.create();
    // Back dismisses on the first key event only (repeat count 0), and returning false leaves the
    // event unconsumed so default handling still runs.
    alert.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {

      @Override
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

          dialog.dismiss();
        }
        return false;
      }
    });

    alert.show();
  }

  /**
   * The code comes from the refresh condition reply. Codes 0 and 1 give an OK button that starts
   * the refresh and code 2 gives a recharge button. Any other value leaves only cancel, so the
   * dialog just shows the message.
   */
  private void showRefreshPromptDialog(int code, String msg) {
    IMAlert.Builder builder = new IMAlert.Builder(context);
    builder.setTitle(msg);
    builder.setEditable(false);
    switch (code) {
      case 0:
      case 1:
        builder.setPositiveButton(context.getString(R.string.ok), new IMAlert.IOnClickListener() {

          @Override
          public void onClick(View v, int type) {
            doRefreshOpt();
          }
        });
        break;
      case 2:
        builder.setPositiveButton(context.getString(R.string.recharge), new IMAlert.IOnClickListener() {

          @Override
          public void onClick(View v, int type) {
            recharge();
          }
        });
        break;
    }
    // Cancel does nothing beyond closing the dialog.
    builder.setNegativeButton(context.getString(R.string.cancel), new IMAlert.IOnClickListener() {

      @Override
      public void onClick(View v, int type) {
      }
    });

    builder.create().show();
  }

  private void showModifyDialog() {
    GeneralDialog generalDialog = new GeneralDialog(context);
    generalDialog.hiddenTitle();
    SpannableString spanStr = new SpannableString("暂不支持对该帖的修改，请在58同城APP或电脑端进行修改。");
    generalDialog.setContent(spanStr);
    generalDialog.setPositiveButton("确定", new AlertBaseDialog.OnDialogClickListener() {
      @Override
      public void onDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
      }
    });
    generalDialog.show();
  }

  /**
   * Single-button notice used by doPayAction when payment is not supported for the posting.
   */
  private void showPayErrorDialog(String content) {

    GeneralDialog generalDialog = new GeneralDialog(context);
    generalDialog.hiddenTitle();
    SpannableString spanStr = new SpannableString(content);
    generalDialog.setContent(spanStr);
    generalDialog.setPositiveButton("确定", new AlertBaseDialog.OnDialogClickListener() {
      @Override
      public void onDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
      }
    });
    generalDialog.show();
  }

  /**
   * 充值
   */
  private void recharge() {
    RouterJumpHelper.startWebRechargeActivity();
  }

  /**
   * 删除前的提示
   */
  private void doGetDelPrompt() {
    if (!NetworkDetection.getIsNetworkConnected(context)) {
      viewRef.get().showNoNetView();
      return;
    }
    // Uses the plain infoid parameters shared with recover and the order requests.
    String url = ConfigUrl.CAR_MANAGER_DETAIL_DEL_PROMPT;
    viewRef.get().showLoadingView();
    CarHttpClient.getInstance().get(url, getResetParam(), new GetDelPromptListener());
  }

  /**
   * 删除车源操作
   */
  private void doDeleteOpt() {
    if (!NetworkDetection.getIsNetworkConnected(context)) {
      viewRef.get().showNoNetView();
      return;
    }
    // Deletion posts to the same endpoint as refresh; the optype parameter, delete here and
    // refresh in getRefreshParam, tells the two apart.
    String url = ConfigUrl.CAR_MANAGER_DETAIL_REFRESH;
    viewRef.get().showLoadingView();
    CarHttpClient.getInstance().post(url, getDeleteParam(), new DeleteCallback());
  }

  /**
   * Shared by recover, the delete prompt and both order requests: a single infoid entry holding
   * the view's info id as a string.
   */
  private Map<String, String> getResetParam() {
    Map<String, String> map = new HashMap<String, String>();
    map.put("infoid", String.valueOf(viewRef.get().getCarInfoId()));
    return map;
  }

  private Map<String, String> getDeleteParam() {
    Map<String, String> map = new HashMap<String, String>();
    map.put("optype", "delete");
    map.put("infoid", String.valueOf(viewRef.get().getCarInfoId()));
    return map;
  }

  private Map<String, String> getRefreshConditionParam() {
    Map<String, String> map = new HashMap<String, String>();
    map.put("infoid", String.valueOf(viewRef.get().getCarInfoId()));
    map.put("source", "7");
    return map;
  }

  /**
   * Unlike the other parameter maps, the refresh request also carries the logged-in user's uid.
   */
  private Map<String, String> getRefreshParam() {
    Map<String, String> map = new HashMap<String, String>();
    map.put("optype", "refresh");
    map.put("uid", String.valueOf(User.getInstance().getUid()));
    map.put("infoid", String.valueOf(viewRef.get().getCarInfoId()));
    return map;
  }

  private Map<String, String> getShareParam() {
    Map<String, String> map = new HashMap<String, String>();
    map.put("from", "bangbang");
    map.put("infoId", String.valueOf(viewRef.get().getCarInfoId()));
    map.put("callback", "");
    return map;
  }

  /**
   * 是否可以刷新
   *
   * @return true：可以刷新 false：不可以刷新
   */
  private boolean isCanRefresh(CarClueDetailBean.RespDataBean data) {

    // A null bean, or one without bizstate, returns false with no toast, so the refresh button
    // then silently does nothing. iscpc is checked before ispriority, so a posting with both set
    // shows only the first toast. Example: iscpc 0 and ispriority 1 gives the priority toast and
    // false, while both 0 gives true.
    if (data != null && data.getBizstate() != null) {

      if (data.getBizstate().getIscpc() > 0) {
        WBToast.make((Activity) context, R.string.post_car_management_accurating, Style.ALERT)
            .show();
        return false;
      }

      if (data.getBizstate().getIspriority() > 0) {
        WBToast.make((Activity) context, R.string.post_car_management_first_push_ing, Style.ALERT)
            .show();
        return false;
      }
      return true;
    }
    return false;
  }

  private class GetShareDataCallback extends JsonCallback<ClueShareBean> {

    @Override
    public void onError(int errorType, Exception exception) {
      viewRef.get().showFailView("获取刷新数据失败");
    }

    @Override
    public void onResponse(ClueShareBean response) {
      // Loading is closed before the code check, so both the success and failure paths leave it
      // closed; a success reply with no data body opens no share sheet and shows nothing.
      viewRef.get().closeLoadingView();
      if (response.getRespCode() != 0) {
        viewRef.get().showFailView("获取刷新数据失败");
        return;
      }
      ShareResultInfo shareResultInfo = response.getRespData();
      if (shareResultInfo != null) {
        ShareInfo shareInfo =
            createShareInfo(shareResultInfo.getTitle(), shareResultInfo.getShareUrl(),
                shareResultInfo.getPicUrl(), shareResultInfo.getDesc());

        ShareHelper shareHelper = new ShareHelper();
        // Requires the context to be a FragmentActivity.
        shareHelper.open((FragmentActivity) context, shareInfo);
      }
    }
  }

  /**
   * Result handler for both order requests: type 0 comes from doPayAction and type 1 from
   * doCertifyAction, and the same value shapes the order bean and is passed on to the pay-or-auth
   * dialog.
   */
  private class GetOrderRequestCallback extends JsonCallback<OrderDataBean> {

    private int type;

    public GetOrderRequestCallback(int type) {
      this.type = type;
    }

    @Override
    public void onError(int errorType, Exception exception) {
      viewRef.get().showFailView("获取数据失败");
    }

    @Override
    public void onResponse(OrderDataBean response) {
      // On success both beans are built from the same response, and the product description is
      // also passed on separately.
      if (response.getRespCode() == 0) {
        RouterJumpHelper.showPayOrIdentityAuthDialog(getCstOrder(type, response),
            getZMOrder(response), response.getRespData().getProductDesc(), type);

      } else {
        viewRef.get().showFailView(response.getErrMsg());
      }
    }

    private CSTOrderBean getCstOrder(int type, OrderDataBean response) {
      CSTOrderBean bean = new CSTOrderBean();
      OrderDataBean.RespDataBean data = response.getRespData();
      bean.setBuyAccountId(data.getBuyAccountId());
      bean.setEndtime(data.getEndTime());
      // merId is turned into a string by concatenating it with an empty string.
      bean.setMerId(data.getMerId() + "");
      bean.setNotifyUrl(data.getNotifyUrl());
      bean.setPayfrom(data.getPayfrom());
      bean.setPlatfrom(data.getPlatfrom());
      bean.setProductDesc(data.getProductDesc());
      bean.setSign(data.getSign());
      bean.setStarttime(data.getStarttime());
      bean.setValidPayTime(data.getValidPayTime());
      bean.setOrderId(String.valueOf(data.getOrderId()));
      bean.setOrderMoney(data.getAmount());
      bean.setBalancePaid(data.getBalancePaid());
      // The type selects the product name and pay channels: 0 gives 立即支付 with three pipe-separated
      // channels, and 1 gives 支付认证 and drops the last channel.
      bean.setProductName(type == 0 ? "立即支付" : "支付认证");
      bean.setPayType(type == 0 ? "alipay|wechat|yu_e_pay" : "alipay|wechat");
      bean.setAccountType(data.getAccountType());
      bean.setExtensionInfo(data.getExtensionInfo());
      bean.setCityId(data.getCityId());
      return bean;
    }

    private ZMRZInfoBean getZMOrder(OrderDataBean response) {
      ZMRZInfoBean zmInfo = new ZMRZInfoBean();
      OrderDataBean.RespDataBean data = response.getRespData();
      zmInfo.setOrderId(String.valueOf(data.getOrderId()));
      // The info id comes from the view, not the response, so it reflects the posting shown when
      // the reply arrives.
      zmInfo.setInfoId(String.valueOf(viewRef.get().getCarInfoId()));
      zmInfo.setUseZhima(data.isUseZhima());
      return zmInfo;
    }
  }

  private class ResetCallback extends JsonCallback<BaseResult> {

    @Override
    public void onError(int errorType, Exception exception) {
      viewRef.get().showFailView("恢复失败");
    }

    @Override
    public void onResponse(BaseResult response) {
      viewRef.get().closeLoadingView();
      if (response.getRespCode() == 0) {
        // A successful recover only shows a toast; the detail data on screen is not reloaded here.
        WBToast.make((Activity) context, "恢复成功", Style.SUCCESS).show();
      } else {
        viewRef.get().showFailView(response.getErrMsg());
      }
    }
  }

  private class DeleteCallback extends JsonCallback<BaseResult> {

    @Override
    public void onError(int errorType, Exception exception) {
      viewRef.get().showFailView("删除失败");
    }

    @Override
    public void onResponse(BaseResult response) {
      viewRef.get().closeLoadingView();
      // A successful delete closes the detail screen by finishing the activity.
      if (response.getRespCode() == 0) {
        ((Activity) context).finish();
      } else {
        viewRef.get().showFailView(response.getErrMsg());
      }
    }
  }

  private class RefreshConditionCallback extends JsonCallback<CarClueRefreshConditionBean> {

    @Override
    public void onError(int errorType, Exception exception) {
      viewRef.get().showFailView("获取刷新条件失败");
    }

    @Override
    public void onResponse(CarClueRefreshConditionBean response) {
      if (response.getRespCode() == 0) {
        // The dialog is shown only for respCode 0; its button choice is then driven by the code
        // inside respData, not by respCode.
        viewRef.get().closeLoadingView();
        showRefreshPromptDialog(response.getRespData().getCode(),
            response.getRespData().getMsg());
      } else {
        viewRef.get().showFailView(response.getErrMsg());
      }
    }
  }

  private class RefreshCallback extends JsonCallback<RefreshBean> {

    @Override
    public void onError(int errorType, Exception e) {
      viewRef.get().showFailView("刷新失败");
    }

    @Override
    public void onResponse(RefreshBean response) {

      viewRef.get().closeLoadingView();

      // There are two levels of result: respCode 0 means the request went through, but a result of
      // "error" still means the refresh was refused. Example: respCode 0 with result "error" shows
      // the server's reason, and respCode 0 with any other result shows the success crouton.
      if (response.getRespCode() == 0) {
        if ("error".equals(response.getRespData().getResult())) {
          viewRef.get().showFailView(response.getRespData().getReason());
        } else {
          Crouton.makeText((Activity) context, "刷新成功", com.dortefen.bangbang.uicomponents.crouton.Style.SUCCESS)
              .show();
        }
      } else if (response.getRespCode() == 2) {
        // respCode 2 starts phone verification: the phone from respData and a freshly inflated
        // verification layout go to a PayValidateFlow keyed by this class's action constant.
        String mobile = response.getRespData().getPhone();

        LayoutInflater l = LayoutInflater.from(context);
        View mRootView =
            l.inflate(R.layout.post_verification_code_dialog_content, null);
        PayValidateFlow payValidateFlow =
            new PayValidateFlow(PAY_FLOW_CAR_DETAIL_REFRESH_ACTION);
        payValidateFlow.showCheckBindMobilePhone(mobile, context, mRootView);

      } else {
        // Any respCode other than 0 or 2 gets the generic refresh failure text.
        viewRef.get().showFailView("刷新失败");
      }
    }
  }

  /**
   * The server text only replaces the alert title. Whether the prompt request errs, fails or
   * succeeds, the confirmation alert is still shown, falling back to the default delete text.
   */
  private class GetDelPromptListener extends JsonCallback<StringBean> {

    @Override
    public void onError(int errorType, Exception exception) {
      viewRef.get().closeLoadingView();
      showDeleteAlertWindow(context.getString(R.string.post_car_delete_alert));
    }

    @Override
    public void onResponse(StringBean response) {
      viewRef.get().closeLoadingView();
      if (response.getRespCode() == 0) {
        showDeleteAlertWindow(response.getRespData());
      } else {
        showDeleteAlertWindow(context.getString(R.string.post_car_delete_alert));
      }
    }
  }

  private void goModifyActivity(Context context, long infoid) {
    int cateId = viewRef.get().getCateId();

      // Before jumping, the view's shared bean is changed in place: dispcateId is forced to "29"
      // and cateId is set to the view's category, so later readers of that bean see these values
      // too.
      viewRef.get().getRespDataBean().setDispcateId("29");
      viewRef.get().getRespDataBean().setCateId(cateId);
      CarCluesDatas.RespDataBean dataInfo = viewRef.get().getRespDataBean();

      // Category 29 loads the newer template URL; any other category loads the older one.
      if (cateId == 29) {

        RouterJumpHelper.jumpToHybridModifyActivity(dataInfo, "修改信息",
            ConfigUrl.wuba_second_car_template_url_new);

      } else {

        RouterJumpHelper.jumpToHybridModifyActivity(dataInfo, "修改信息",
            ConfigUrl.wuba_second_car_template_url);
      }
  }

  private ShareInfo createShareInfo(String title, String url, String imgUrl, String content) {
    ShareInfo shareInfo = new ShareInfo();
    shareInfo.setTitle(title);
    shareInfo.setText(content);
    shareInfo.setUrl(url);

    if (TextUtils.isEmpty(imgUrl)) {
      imgUrl = "https://bangbang.58.com/mobile/static/invite/share.png";
    } else if (!(imgUrl.startsWith("http") || imgUrl.startsWith("https"))) {
      imgUrl = "https:" + imgUrl;
    }

    shareInfo.setImageUrl(imgUrl);
    return shareInfo;
  }

  /**
   * 刷新操作
   */
  private void doRefreshOpt() {
    if (!NetworkDetection.getIsNetworkConnected(context)) {
      viewRef.get().showNoNetView();
      return;
    }
    String url = ConfigUrl.CAR_MANAGER_DETAIL_REFRESH;
    viewRef.get().showLoadingView();
    // Posts with optype refresh; this is reached only from the OK button of the refresh prompt
    // dialog.
    CarHttpClient.getInstance().post(url, getRefreshParam(), new RefreshCallback());

  }

  /**
   * 获取刷新条件
   */
  private void doGetRefreshCondition() {
    if (!NetworkDetection.getIsNetworkConnected(context)) {
      viewRef.get().showNoNetView();
      return;
    }
    String url = ConfigUrl.CAR_MANAGER_DETAIL_RFRESH_CONDITION;
    viewRef.get().showLoadingView();
    // Sends infoid plus source 7; the reply feeds showRefreshPromptDialog through
    // RefreshConditionCallback.
    CarHttpClient.getInstance()
        .get(url, getRefreshConditionParam(), new RefreshConditionCallback());
  }

  /**
   * 购车线索（非会员时提示开通会员）
   */
  public void doBuyerAction() {

    // Only a vip value of exactly 1 opens the buyer clue list; any other value shows the
    // membership prompt.
    if (User.getInstance().isVip() == 1) {
      RouterJumpHelper.jumpToCarBuyCluesActivity(String.valueOf(viewRef.get().getCarInfoId()));
    } else {
      VipPromptDialog.showVipPromptDialog(context);
    }
  }

  /**
   * 立即支付
   */
  public void doPayAction() {

    // Sources 8 and 14, or a wubarenzhen value of "1", get the unsupported-payment notice and no
    // request. All other postings fetch an order with type 0, and no loading view is shown for it.
    if ("8".equals(viewRef.get().getRespDataBean().getSource()) ||
        "14".equals(viewRef.get().getRespDataBean().getSource())
        || "1".equals(viewRef.get().getRespDataBean().getWubarenzhen())) {
      showPayErrorDialog("暂不支持对该帖的支付，请在58同城APP或电脑端进行支付。");

    } else {
      String url = ConfigUrl.CAR_MANAGER_DETAIL_GET_ORDER;
      CarHttpClient.getInstance().get(url, getResetParam(), new GetOrderRequestCallback(0));
    }
  }

  /**
   * 支付认证
   */
  public void doCertifyAction() {
    // With auth info present, orderstate 10 only shows a toast saying the review is in progress,
    // and any other state opens the certify list with that auth info. Without auth info, an order
    // is fetched with type 1, leading to the pay-or-auth dialog.
    if (viewRef.get().getAuthInfo() != null) {
      if (viewRef.get().getRespDataBean().getBizstate().getOrderstate() == 10) {
        WBToast.make((Activity) context, "认证审核中，请稍候", Style.ALERT).show();
      } else {
        CSTCertifyListActivity.startCertifyListActivity((Activity) context, viewRef.get().getAuthInfo(), 6667);
      }
    } else {
      String url = ConfigUrl.CAR_MANAGER_DETAIL_GET_ORDER;
      CarHttpClient.getInstance().get(url, getResetParam(), new GetOrderRequestCallback(1));
    }
  }
}
