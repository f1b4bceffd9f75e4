/*
 * Shows the outcome of an application from a RespLaPayGetStatusBean passed in the "data"
 * Parcelable extra. onCreate runs initView (title bar and view lookups), then initListener (title
 * clicks), then initData. initData turns the bean's status into a type code for
 * ApplyResultBinding.Builder and fills the icon, title, HTML comment and a key/value list from the
 * built binding. A row keyed "电话" becomes a tap-to-dial link. The back key and the left title
 * button both close the page.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.adapter.common.CommonAdapter;
import com.solrino.base.adapter.common.CommonViewHolder;
import com.solrino.base.bean.resp.RespLaPayGetStatusBean;
import com.solrino.base.utils.PhoneUtils;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.CustomListView;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.databinding.ApplyResultBinding;
import com.solrino.buyerphone.databinding.ListItem;
import com.solrino.library.util.PriceMath;
import com.solrino.library.util.StringUtil;
import com.solrino.library.util.ToastUtil;

@Route(path = "/App/ApplyResult")
public class UiApplyResult extends BaseUi implements MyCommonTitle.OnTitleClickListener {
    /**
     * Used as both the title-bar text and the Umeng page name, so onPageStart and onPageEnd report
     * the same page.
     */
    private static final String pageName = "申请结果";
    /**
     * 结果图标
     */
    private ImageView resultImage;
    /**
     * 结果
     */
    private TextView resultText;
    /**
     * 批示
     */
    private TextView commentText;
    /**
     * dispaly items
     */
    private CommonAdapter<ListItem> adapter;
    /**
     * dispaly list
     */
    private CustomListView resultList;

    /**
     * Built only in initData and stays null when there is no intent, in which case initData
     * returns before touching the views.
     */
    private ApplyResultBinding binding;

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up the title and views, and initView must
        // run before initData writes into them.
        setContentView(R.layout.ui_apply_result);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        title.setTitle(pageName);
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
        resultList = (CustomListView) findViewById(R.id.list);
        resultText = findViewById(R.id.result);
        commentText = findViewById(R.id.comment);
        resultImage = findViewById(R.id.imageView);
    }

    @Override
    protected void initListener() {
        title.setmOnClickCallBackListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(pageName); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName); // 统计页面
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initData() {

        if (getIntent() != null) {
            RespLaPayGetStatusBean bean = getIntent().getParcelableExtra("data");
            // Stays -1 when the status matches no case below, and the builder then receives -1.
            int t = -1;
            // Maps the server status onto the builder's type code. Statuses 6 and 100 share code
            // 5, and status 26 depends on dealer type: dealer type 2 gives 12, any other gives 4.
            switch (bean.getStatus()) {
                case 2:
                    t = 6;
                    break;
                case 3:
                    t = 7;
                    break;
                case 5:
                    t = 8;
                    break;
                case 6:
                case 100:
                    t = 5;
                    break;
                case 20:
                    t = 9;
                    break;
                case 21:
                    t = 10;
                    break;
                case 22:
                    t = 11;
                    break;
                case 23:
                    t = 0;
                    break;
                case 24:
                    t = 3;
                    break;
                case 25:
                    t = 1;
                    break;
                case 26:
                    t = bean.getDealer_type() == 2 ? 12 : 4;
                    break;
            }
            // The quota is divided by 10000.0 before formatting, so an auth_quota of 50000 is
            // passed on as 5.
            binding = new ApplyResultBinding.Builder(t, bean.getSignedMasterName(), bean.getSignedMasterPhoneNo())
                    .setGrantAmount(StringUtil.formatDouble(PriceMath.divide(bean.getAuth_quota(), 10000.0)))
                    .setRetryDays(bean.getCan_apply_day())
                    .setReason(bean.getReson())
                    .setValidUntil(bean.getQuota_available_date())
                    .build();
        }

        if (binding == null)
            return;

        // With no rows only the list is hidden; icon, title and comment keep their layout contents
        // and no adapter is created.
        if (binding.getList().size() == 0) {
            resultList.setVisibility(View.INVISIBLE);
        } else {
            {
                resultImage.setImageResource(binding.getIconRes());
                resultText.setText(binding.getTitle());
                // The comment is parsed as HTML, so markup in it is rendered rather than shown as
                // text.
                commentText.setText(Html.fromHtml(binding.getComment()));
                resultList.setVisibility(View.VISIBLE);
                adapter = new CommonAdapter<ListItem>(getApplicationContext(), binding.getList(), R.layout.ui_apply_result_list_item) {
                    @Override
                    public void convert(CommonViewHolder helper, final ListItem item) {
                        if (item != null) {
                            // The last row hides its bottom divider and every other row shows it
                            // again, because row views can be reused for different positions.
                            if (helper.getPosition() == binding.getList().size() - 1)
                                helper.setViewVisibility(R.id.bottom_divider, View.GONE);
                            else
                                helper.setViewVisibility(R.id.bottom_divider, View.VISIBLE);

                            helper.setText(R.id.key, item.key);
                            // Only the row keyed exactly "电话" gets the highlight colour and a dial
                            // action. Other rows reset the colour and clear the listener so a
                            // reused view keeps no stale phone click.
                            if ("电话".equals(item.key)) {
                                ((TextView) helper.getView(R.id.value)).setTextColor(UiApplyResult.this.getResources().getColor(R.color.uc_66c3ee));
                                helper.getView(R.id.value).setOnClickListener(view -> onPhoneClick(item, view));
                            } else {
                                ((TextView) helper.getView(R.id.value)).setTextColor(UiApplyResult.this.getResources().getColor(R.color.uc_5d5d5d));
                                helper.getView(R.id.value).setOnClickListener(null);
                            }
                            helper.setText(R.id.value, item.value);
                        }
                    }

                    private void onPhoneClick(ListItem item, View view) {
                        PhoneUtils.startDial(UiApplyResult.this.getContext(), item.value);
                    }
                };
            }
        }
        resultList.setAdapter(adapter);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        /*
         * 获得event的状态和按键码
         */
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK: {
                // The back key is consumed on both press and release. The page finishes only on
                // the first press, not on auto-repeat, and returning true stops the default back
                // handling from also running.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                    this.finish();
                }
                return true;

            }
        }
        return super.dispatchKeyEvent(event);
    }


    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {

    }


    /*
     * 网络不可用时提示
     */
    @Override
    protected void isNetWorkOK(boolean NetWorkIsOK) {
        super.isNetWorkOK(NetWorkIsOK);

        // Only the offline case is reported; regaining the network shows nothing.
        if (!NetWorkIsOK) {
            ToastUtil.showToast(getResources().getString(R.string.us_error_network_tip));
        }
    }

}
