/*
 * Shows a dialog that confirms a phone number by SMS code for a hybrid page. It reads a
 * PhoneDialogProtocol from its arguments and shows its phone and content text. The send button
 * requests a code and stores the returned response id and encrypted string. The confirm button
 * posts the user's code with those two values. On success the dialog closes and a "confirm"
 * HybridRespProtocol carrying the protocol's callback and alert type is posted through
 * EventDispater. The three listeners hold the component through weak references and call back into
 * its private methods.
 */
package air.com.wuba.cardealertong.car.android.hybrid.components.view;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.model.bean.MsgVerifyBean;
import air.com.wuba.cardealertong.common.model.config.ConfigUrl;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.Nullable;

import car.wuba.saas.baseRes.BaseResult;
import car.wuba.saas.eventbus.EventDispater;
import car.wuba.saas.tools.AndroidUtil;
import car.wuba.saas.tools.NetworkDetection;
import car.wuba.saas.tools.StringUtils;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.BaseDialog;
import car.wuba.saas.ui.dialogs.parts.PhoneDialog;

import com.android.hybrid.protocol.HybridRespProtocol;
import com.android.hybrid.protocol.PhoneDialogProtocol;
import com.android.hybrid.protocol.builder.HybridRespBuilder;
import com.android.hybrid.view.BaseDialogFragment;
import com.android.hybrid.view.component.HybridToast;
import com.android.hybrid.view.component.LoadingComponent;
import com.dortefen.android.library.network.http.CarHttpClient;
import com.dortefen.android.library.network.http.callback.JsonCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class PhoneVerifyComponent extends BaseDialogFragment {


  //首次加载协议内容
  private PhoneDialogProtocol protocol;
  /**
   * Set in createDialog; sendVerifyCode, startVerify and getVerifyParams all dereference it, so
   * they rely on createDialog having run first.
   */
  private PhoneDialog mDialog;

  /** 短信验证码响应的id */
  private String respId = "";

  private String encryStr = "";

  /**
   * Build instances through this method: onCreate reads the protocol back from the "data_key"
   * argument and would fail if no arguments were set.
   */
  public static PhoneVerifyComponent newInstance(PhoneDialogProtocol protocol) {
    PhoneVerifyComponent component = new PhoneVerifyComponent();
    Bundle args = new Bundle();
    args.putSerializable("data_key", protocol);
    component.setArguments(args);
    return component;
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.protocol = (PhoneDialogProtocol) getArguments().getSerializable("data_key");
    // Each new creation starts with no pending code, so a confirm sends empty ids until a send
    // succeeds.
    respId = "";
    encryStr = "";
  }

  @Override protected BaseDialog createDialog() {
    mDialog = new PhoneDialog(getContext());
    return mDialog;
  }

  @Override protected void initDialogViews(BaseDialog dialog) {

    PhoneDialog phoneDialog = (PhoneDialog) dialog;
    phoneDialog.setPhoneText(getPhone());
    phoneDialog.setContentTextColor(getContentColor());
    phoneDialog.setContentText(getContentText());

    phoneDialog.setNegativeButton("取消", new ButtonClickListener(this));
    phoneDialog.setPositiveButton("确定", new ButtonClickListener(this));
    phoneDialog.setSendButtonClick(new SendCodeClickListener(this));
  }

  /**
   * Returns "" when the protocol or its data is null, because the resulting exception is
   * swallowed.
   */
  private String getPhone() {
    try {
      return protocol.getData().getPhone();
    } catch (Exception ignore) {

    }
    return "";
  }

  /**
   * Marks only the first occurrence of urltext as a clickable link. For text "Read the terms here"
   * and urltext "terms", start is 9, so the span covers 9 to 14. With no text, no urltext, or
   * urltext not found, the text comes back without a link.
   */
  public SpannableString getContentText() {

    if (protocol == null || protocol.getContent() == null || TextUtils.isEmpty(
        protocol.getContent().getText())) {

      return new SpannableString("");
    }
    String text = protocol.getContent().getText();
    String urltext = protocol.getContent().getUrltext();
    SpannableString spannable = new SpannableString(text);

    if (TextUtils.isEmpty(urltext)){
      return spannable;
    }
    int start = text.indexOf(urltext);
    if (start == -1) {
      return spannable;
    }

    spannable.setSpan(new LinkClickSpan(this), start, start + urltext.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    return spannable;
  }

  /**
   * Uses the protocol's color string when Color.parseColor accepts it. A null protocol or content,
   * or an unparsable string, falls back to color_666666.
   */
  public int getContentColor() {
    int defaultColor = getResources().getColor(R.color.color_666666);
    try {
      return Color.parseColor(protocol.getContent().getColor());
    } catch (Exception ignore) {
    }
    return defaultColor;
  }

  /**
   * Same lookup as getPhone, exposed publicly.
   */
  public String getPhoneNumber(){
    try {
      return protocol.getData().getPhone();
    } catch (Exception ignore) {
    }

    return "";
  }

  private String getContentClick() {
    try {
      return protocol.getContent().getClick();
    } catch (Exception ignore) {
    }
    return "";
  }

  private String getContentData() {
    try {
      return protocol.getContent().getData();
    } catch (Exception e) {
    }
    return "";
  }

  /** 发送验证码 */
  private void sendVerifyCode() {
    // Checks connectivity before any request, so an offline tap only shows a toast and sends
    // nothing.
    if (!NetworkDetection.getIsNetworkConnected(getActivity())) {
      HybridToast.showErrorToast(getActivity(), "您的网络状况不佳，请检查后重试");
      return;
    }
    CarHttpClient.getInstance().get(ConfigUrl.GET_MSG_VER_CODE, getSendAuthCodeParams(), new JsonCallback<MsgVerifyBean>() {
      @Override public void onResponse(MsgVerifyBean response) {
        handleSendCodeResult(response);
      }

      @Override public void onError(int error, Exception e) {
        HybridToast.showAlertToast(getActivity(), "您的网络状况不佳，请检查后重试");
      }

      /**
       * 验证码发送结果
       */
      public void handleSendCodeResult(MsgVerifyBean msgVerifyBean) {
        // Code -35 gets a fixed failure toast. Other nonzero codes show the server's errMsg, or
        // nothing if it is empty.
        int respCode = msgVerifyBean.getRespCode();
        if (respCode != 0) {
          if (respCode == -35) {
            HybridToast.showAlertToast(getActivity(), "手机验证码发送失败");
          } else {
            String errMsg = msgVerifyBean.getErrMsg();
            if (!StringUtils.isEmpty(errMsg)) {
              HybridToast.showAlertToast(getActivity(), errMsg);
            }
          }
        } else {
          // Only a success that carries respData stores the ids and starts the dialog's countdown.
          // Without respData the state is left unchanged and no timer runs.
          if (msgVerifyBean.getRespData() != null) {
            PhoneVerifyComponent.this.respId = msgVerifyBean.getRespData().getResponseid();
            PhoneVerifyComponent.this.encryStr = msgVerifyBean.getRespData().getEncryptStr();
            mDialog.startTimer();
          }
        }
      }
    });
  }

  /**
   * 获取发验证码接口参数
   */
  private Map<String, String> getSendAuthCodeParams() {
    // Requires protocol and its data to be non-null. Unlike getPhone, nothing here catches the
    // exception.
    Map<String, String> params = new HashMap<>();
    // 城市id
    params.put("cityid", protocol.getData().getCityId());
    // 设备id
    params.put("useragent", AndroidUtil.getDeviceId(getActivity()));
    // 电话号码
    params.put("phone", protocol.getData().getPhone());
    // wifi mac地址
    params.put("macaddress", AndroidUtil.getLocalMacAddress(getActivity()));
    params.put("cateid", protocol.getData().getCateId());
    return params;
  }


  /** 发起验证验证码 */
  private void startVerify() {
    if (!NetworkDetection.getIsNetworkConnected(getActivity())) {
      HybridToast.showErrorToast(getActivity(), "您的网络状况不佳，请检查后重试");
      return;
    }
    // Rejects an empty code locally, so no request or loading indicator appears for it.
    if (TextUtils.isEmpty(mDialog.getInputVerifyCode())) {
      HybridToast.showErrorToast(getActivity(), "验证码不能为空");
      return;
    }
    // VerifyResultCallback is an inner class, so it can close this fragment and read its protocol
    // when the response arrives.
    CarHttpClient.getInstance().get(ConfigUrl.VERIFY_MSG_CODE, getVerifyParams(),
        new VerifyResultCallback());
  }

  /**
   * 获取验证验证码接口参数
   */
  private Map<String, String> getVerifyParams() {
    Map<String, String> params = new HashMap<>();
    // Pairs the code with the id and encrypted string saved from the last successful send.
    params.put("responseid", respId);
    params.put("encryptStr", encryStr);
    params.put("verifycode", mDialog.getVerifyCode());
    params.put("phone", mDialog.getPhoneTest());
    return params;
  }

  @Override public String dialogTag() {
    return "phoneVerify";
  }



  /**
   * Handles both dialog buttons by view id: negative closes the fragment and positive starts
   * verification. The weak reference lets the fragment be collected even while the dialog still
   * holds the listener.
   */
  private static class ButtonClickListener implements AlertBaseDialog.OnDialogClickListener {
    private WeakReference<PhoneVerifyComponent> componentRef;

    public ButtonClickListener(PhoneVerifyComponent component) {
      this.componentRef = new WeakReference<PhoneVerifyComponent>(component);
    }

    @Override public void onDialogClick(Dialog dialog, View view) {

      // The component may already be collected by click time, so the click is ignored then.
      if (componentRef == null || componentRef.get() == null) {
        return;
      }
      switch (view.getId()) {
        case R.id.negative:
          componentRef.get().dismissAllowingStateLoss();
          break;
        case R.id.positive:
          componentRef.get().startVerify();
          break;
        default:
          break;
      }
    }
  }

  /**
   * Handles the send-code button. Each click that finds the component alive issues a new send
   * request.
   */
  private static class SendCodeClickListener implements AlertBaseDialog.OnDialogClickListener {
    private WeakReference<PhoneVerifyComponent> componentRef;

    public SendCodeClickListener(PhoneVerifyComponent component) {
      this.componentRef = new WeakReference<PhoneVerifyComponent>(component);
    }

    @Override public void onDialogClick(Dialog dialog, View view) {

      if (componentRef == null || componentRef.get() == null) {
        return;
      }
      componentRef.get().sendVerifyCode();
    }
  }

  /**
   * Link span for the content text. A click passes the content's click and data values, along with
   * the protocol's callback, to report.
   */
  private static class LinkClickSpan extends ClickableSpan {

    private WeakReference<PhoneVerifyComponent> componentRef;

    public LinkClickSpan(PhoneVerifyComponent component) {
      this.componentRef = new WeakReference<PhoneVerifyComponent>(component);
    }

    @Override public void onClick(View widget) {

      // Does nothing if the fragment has been collected. The getters below tolerate a missing
      // content and return "".
      if (componentRef.get() == null) {
        return;
      }
      String content =  componentRef.get().getContentClick();
      String action = componentRef.get().getContentData();

      componentRef.get().report(content, componentRef.get().protocol.getCallback(),action);
    }
  }

  /**
   * Shows the loading indicator before the request, and dismisses it on both error and response,
   * so it never stays up after a reply.
   */
  private class VerifyResultCallback extends JsonCallback<BaseResult> {

    @Override public void onBefore(Request request) {
      super.onBefore(request);
      LoadingComponent.showLoading(getChildFragmentManager());
    }

    @Override public void onError(int error, Exception e) {
      HybridToast.showErrorToast(getActivity(), "您的网络状况不佳，请检查后重试");
      LoadingComponent.dismissLoading(getChildFragmentManager());
    }

    @Override public void onResponse(BaseResult response) {
      LoadingComponent.dismissLoading(getChildFragmentManager());
      // Only respCode 0 counts as verified. Any other code keeps the dialog open and shows errMsg
      // when there is one.
      if (response.getRespCode() == 0) {
        // Dismissing uses allowing-state-loss, so a response that arrives after state was saved
        // still closes the dialog.
        dismissAllowingStateLoss();
        callbackAction();
      } else {
        String errMsg = response.getErrMsg();
        if (!StringUtils.isEmpty(errMsg)) {
          HybridToast.showErrorToast(getActivity(), errMsg);
        }
      }
    }

    /**
     * Sends a "confirm" response with code 0 and empty data to the page's callback. Any exception
     * while building or posting is printed and not rethrown.
     */
    private void callbackAction(){

      try {
        String alertType = PhoneVerifyComponent.this.protocol.getAlertType();
        String callback = PhoneVerifyComponent.this.protocol.getCallback();
        String callbackValue = "";
        HybridRespProtocol hybridRespProtocol = HybridRespBuilder.create().setAction("confirm")
            .setCallback(callback)
            .setAlertType(alertType)
            .setCode(0)
            .setData(callbackValue)
            .build();
        EventDispater.getDefault().postEvent(hybridRespProtocol);
      } catch (Exception ignore) {
        ignore.printStackTrace();
      }
    }
  }

}
