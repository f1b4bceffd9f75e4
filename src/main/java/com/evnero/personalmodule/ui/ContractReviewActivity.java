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
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.R;

import java.util.HashMap;

/**
 * 合同审核: both agreements of a held car are signed (status 3); the dealer hands the signed contract in for review.
 */
@Route(path = "/Personal/ContractReview")
public class ContractReviewActivity extends BaseActivity implements View.OnClickListener {

  @Autowired
  public int status;
  @Autowired
  public String occupyId;
  @Autowired
  public String publishId;
  @Autowired
  public String auctionName;

  private TextView stateTv, submitBtn;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ARouter.getInstance().inject(this);
    ((TextView) findViewById(R.id.personal_review_car_name_tv)).setText(auctionName);
    stateTv = (TextView) findViewById(R.id.personal_review_state_tv);
    stateTv.setText(status == 3 ? R.string.personal_contract_review_signed : R.string.personal_contract_review_unsigned);
    submitBtn = (TextView) findViewById(R.id.personal_review_submit_btn);
    submitBtn.setVisibility(status == 3 ? View.VISIBLE : View.GONE);
    submitBtn.setOnClickListener(this);
  }

  @Override
  public void initToolBar() {
    setMiddleTitle(R.string.personal_contract_review);
    setTitleNavigationVisibility(true, true, false, true, false, false);
  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.personal_review_submit_btn) {
      showLoadingDialog(true);
      HashMap<String, String> params = new HashMap<>();
      params.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
      params.put("occupyId", occupyId);
      params.put("publishId", publishId);
      reqHttpDataByPost(new HttpRequest.HttpRequestBuilder().setRequestType(2)
          .setUrl(ApiConstants.Api.SUBMIT_CONTRACT_REVIEW)
          .setRequestCode(16090)
          .setHeaders(HeaderUtil.getHeaders(params))
          .setParams(params)
          .setParseClass(String.class)
          .build());
    }
  }

  @Override
  public synchronized void onResponse(BaseGlobalBean bean, int reqCode) {
    cancelLoadingDialog();
    if (reqCode == 16090) {
      if (bean.getCode() != 0) {
        ToastUtil.showToast(bean.getTip());
        return;
      }
      stateTv.setText(R.string.personal_contract_review_submitted);
      submitBtn.setVisibility(View.GONE);
    }
  }

  @Override
  protected int getLayoutId() {
    return R.layout.personal_contract_review;
  }
}
