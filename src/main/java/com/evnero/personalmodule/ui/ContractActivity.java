/*
 * Shows the contract-signing steps and polls the server for the signing status after the user
 * opens the signing page. The confirm button opens the web page for signUrl and starts polling.
 * Each tick sends a status query, and its reply refreshes signUrl, posts changes to EventBus and
 * moves signStatus from 0 to 1 and then to 3. Status 3 pauses polling and opens the review page.
 * Back presses close every activity registered with ActivityManager, asking first only at status
 * 1.
 */
package com.evnero.personalmodule.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.BaseActivity;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.widget.StepIndicatorHelper;
import com.solrino.base.widget.dialog.UniversalDialog;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.PollingUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.manager.ActivityManager;
import com.evnero.personalmodule.bean.RespSignStatusBean;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName ContractActivity
 * @Description 签署页
 */

@Route(path = "/Personal/Contract")
public class ContractActivity extends BaseActivity implements View.OnClickListener {

  @Autowired
  public String occupyId;
  @Autowired
  public String publishId;
  @Autowired
  public String auctionName;
  @Autowired
  public String signUrl;

  /**
   * Starts at 0 and is only ever set to 1 or 3; other statuses are never stored, so a reply
   * carrying one is posted to EventBus again on every poll.
   */
  private int signStatus = 0;

  private TextView stepOneTv, stepOneView, stepTwoView, confirmBtn;

  private PollingUtil pollingUtil;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ARouter.getInstance().inject(this);
    ActivityManager.getInstance().addActivity(this);
    init();
  }


  private void init() {
    StepIndicatorHelper.setStep(findViewById(R.id.id_contract_step),
        getResources().getStringArray(R.array.personal_offer_step_array), 3);
    stepOneTv = (TextView) findViewById(R.id.personal_step_one_tv);
    stepOneView = (TextView) findViewById(R.id.personal_step_one_v);
    stepTwoView = (TextView) findViewById(R.id.personal_step_two_v);
    confirmBtn = (TextView) findViewById(R.id.personal_confirm_btn);
    confirmBtn.setOnClickListener(this);
    // Each polling tick calls requestSignStatus; the timeout flag is ignored.
    pollingUtil = new PollingUtil(isTimeOut -> requestSignStatus());
  }


  @Override
  public void initToolBar() {
    setMiddleTitle(R.string.personal_contract);
    setTitleNavigationVisibility(true, true, false, true, false, false);
  }

  /**
   * 请求签署状态
   */

  private void requestSignStatus() {
    showLoadingDialog(true);
    HashMap<String, String> params = new HashMap<>();
    params.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
    params.put("occupyId", occupyId);
    // The reply is handled in onResponse under request code 16059.
    reqHttpDataByPost(new HttpRequest.HttpRequestBuilder().setRequestType(2)
        .setUrl(ApiConstants.Api.QUERY_SIGN_STATUS)
        .setRequestCode(16059)
        .setHeaders(HeaderUtil.getHeaders(params))
        .setParams(params)
        .setParseClass(RespSignStatusBean.class)
        .build());
  }

  @Override
  public synchronized void onResponse(BaseGlobalBean bean, int reqCode) {
    cancelLoadingDialog();
    switch (reqCode) {
      case 16059:
        RespSignStatusBean dataBean = (RespSignStatusBean) bean.getData();
        // Refreshed on every reply, even with an unchanged status, so the next confirm tap opens
        // the latest URL.
        signUrl = dataBean.getSignUrl();
        // An unchanged status returns before the EventBus post, so subscribers see each stored
        // change once.
        if (signStatus == dataBean.getStatus()) {
          return;
        }
        EventBus.getDefault().post(dataBean);
        switch (dataBean.getStatus()) {
          case 1:
            signStatus = 1;
            stepOneTv.setVisibility(View.VISIBLE);
            stepOneView.setText("");
            stepOneView.setBackgroundResource(R.drawable.personal_sign_success_green_icon);
            break;
          case 3:
            signStatus = 3;
            // Pausing first stops further queries while the review page is open.
            pollingUtil.pause();
            stepTwoView.setVisibility(View.VISIBLE);
            stepTwoView.setText("");
            stepTwoView.setBackgroundResource(R.drawable.personal_sign_success_green_icon);
            ARouter.getInstance().build("/Personal/ContractReview")
                .withInt("status", 3)
                .withString("occupyId", occupyId)
                .withString("publishId", publishId)
                .withString("auctionName", auctionName).navigation();
            break;
          default:
            break;
        }
        break;
      default:
        break;
    }
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Stops polling so no query is sent after the screen is gone.
    pollingUtil.stop();
    ActivityManager.getInstance().removeActivity(this);
  }


  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.personal_confirm_btn) {
      // The title follows signStatus: buyer agreement while it is 0, seller agreement afterwards.
      ARouter.getInstance().build("/Personal/ContractWeb").withString("title",
          signStatus == 0 ? "买方协议" : "卖方协议").withString("url", signUrl).navigation();
      // Polling starts only after a confirm tap, and each later tap calls start again.
      pollingUtil.start(false);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.personal_contract;
  }

  @Override
  protected void onLeftImageClick() {
    handleBack();
  }

  @Override
  public void onBackPressed() {
    handleBack();
  }

  /**
   * 处理物理返回键或者标题栏返回键
   */
  private void handleBack() {
    // At status 1 a dialog warns that leaving voids the buyer agreement and closes all registered
    // activities only on confirm; any other status closes them at once.
    if (signStatus == 1) {
      new UniversalDialog.Builder(ContractActivity.this).setMessage("卖方协议尚未签署完成，此时返回将导致买方协议失效，是否确定返回？").setLeftButtonText("取消").setRightButtonText("确定").setRightListener((dialog) -> {
        ActivityManager.getInstance().finishAllActivity();
      }).create().show();
    } else {
      ActivityManager.getInstance().finishAllActivity();
    }
  }


}
