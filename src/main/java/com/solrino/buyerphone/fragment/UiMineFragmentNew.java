/*
 * Builds and drives the buyer's personal-center screen. It inflates one layout once, wraps its
 * repeated row layouts in three small inner helper classes, and sends every click to the
 * fragment's single onClick. A refresh fires three network requests: profile, signing state and
 * large-payment status. The base class hands results back by request code to handleNetResponse or
 * handleResponseData, which bind the values into the views. Some responses are kept as tags so
 * that later clicks can read the last known status without a new request; the helpers look their
 * views up in mView, so they can only be built after inflation.
 */
package com.solrino.buyerphone.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.bean.resp.RespLaPayGetStatusBean;
import com.solrino.base.bean.resp.RespPersonCenterInfo;
import com.solrino.base.bean.resp.RespSignState;
import com.solrino.base.config.GlobalFlags;
import com.solrino.base.constant.ApiConstants;
import com.solrino.base.helper.UserInfoHelper;
import com.solrino.base.helper.RedPointHelper;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.databinding.ApplyResultBinding;
import com.solrino.buyerphone.ui.bean.RespApplySuperSaleGetStatus;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.bean.BaseRespNetBean;
import com.solrino.library.imageloader.ImageLoader2;
import com.solrino.library.imageloader.ImageRequest;
import com.solrino.library.imageloader.transform.CircleTransformation;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.ArithUtil;

import java.util.HashMap;

public class UiMineFragmentNew extends BaseFragmentNew {
    /**
     * Cached root view. Every helper item and view field below is found inside it, so it must stay
     * the same instance for the fragment's lifetime.
     */
    private View mView;
    /**
     * 头像
     */
    private ImageView avatarView;
    /**
     * 姓名
     */
    private TextView mTvName;
    /**
     * 公司名称
     */
    private TextView userLevelText;
    /**
     * 会员等级
     */
    private TextView memberLevelText;
    /**
     * 二维码
     */
    private TextView qrCodeText;
    /**
     * 设置
     */
    private TextView settingText;
    /**
     * 消息
     */
    private ImageView messageIcon;
    /**
     * 消息小红点
     */
    private ImageView messageRedPoint;
    /**
     * 签约状态
     */
    private TextView signStateText;
    /**
     * 我的保证金
     */
    private MineMoneyItem depositItem;
    /**
     * 银行卡
     */
    private MineMoneyItem bankCardItem;
    /**
     * 关注的车
     */
    private MineTabItem attentionCarItem;
    /**
     * 出价的车
     */
    private MineTabItem bidCarItem;
    /**
     * 购买的车
     */
    private MineTabItem boughtCarItem;
    /**
     * 我的客户经理
     */
    private MineTabItem accountManagerItem;
    /**
     * 联系客服
     */
    private MineTabItem customerServiceItem;
    /**
     * 意见反馈
     */
    private MineTabItem feedbackItem;

    /**
     * 大额付
     */
    private MineMenuItem largeAmountPayItem;
    /**
     * 超级批发服务
     */
    private MineMenuItem superSaleItem;
    /**
     * 授权提车人
     */
    private MineMenuItem obtainCarPersonItem;
    /**
     * 交易规则
     */
    private MineMenuItem tradeRuleItem;
    /**
     * 常见问题
     */
    private MineMenuItem commonProblemItem;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation and binding happen once per fragment instance. If the view is asked for again,
        // the cached hierarchy is returned with its fields, helper items and listeners still
        // attached. The order matters: initView and initData read mView, and initListener uses the
        // fields that initView fills.
        if (null == mView) {
            mView = inflater.inflate(R.layout.ui_mine_layout, container, false);
            initView();
            initData();
            initListener();
        }
        return mView;
    }

    /**
     * Finds only the header views. The row widgets are found by the helper classes built in
     * initData.
     */
    private void initView() {
        avatarView = mView.findViewById(R.id.id_mine_iv_avatar);
        mTvName = mView.findViewById(R.id.id_mine_tv_name);
        userLevelText = mView.findViewById(R.id.id_mine_tv_user_level);
        memberLevelText = mView.findViewById(R.id.id_mine_tv_member_level);
        signStateText = mView.findViewById(R.id.id_mine_tv_sign_state);
        qrCodeText = mView.findViewById(R.id.id_mine_tv_my_qr_code);
        settingText = mView.findViewById(R.id.id_mine_tv_set);
        messageIcon = mView.findViewById(R.id.id_mine_iv_message);
        messageRedPoint = mView.findViewById(R.id.id_mine_iv_message_red_point);
    }

    /**
     * Each helper constructor finds its row by container id inside mView and sets the fixed icon
     * and labels. MineTabItem and MineMenuItem also register this fragment as the click listener
     * at this point.
     */
    private void initData() {
        //我的保证金
        depositItem = new MineMoneyItem(R.id.id_mine_margin, R.drawable.ud_deposit_balance, "可用保证金", "在线充值、提取", "元");
        //银行卡
        bankCardItem = new MineMoneyItem(R.id.id_mine_bank_card, R.drawable.ud_icon_mine_bank_card, "银行卡", "管理您的银行卡", "张");

        //关注的车
        attentionCarItem = new MineTabItem(R.id.id_mine_attention_car, R.drawable.ud_attention_car, "关注的车");
        //出价的车
        bidCarItem = new MineTabItem(R.id.id_mine_bid_car, R.drawable.ud_bid_price, "出价的车");
        //购买的车
        boughtCarItem = new MineTabItem(R.id.id_mine_bought_car, R.drawable.ud_buy_car, "买到的车");
        //我的客户经理
        accountManagerItem = new MineTabItem(R.id.id_mine_my_account_manager, R.drawable.ud_my_account_manager, "我的客户经理");
        //联系客服
        customerServiceItem = new MineTabItem(R.id.id_mine_contact_customer_service, R.drawable.ud_contact_service, "联系客服");
        //意见反馈
        feedbackItem = new MineTabItem(R.id.id_mine_feedback, R.drawable.ud_feedback, "意见反馈");

        //大额付
        largeAmountPayItem = new MineMenuItem(R.id.id_mine_large_amount_pay, R.drawable.home_profile_large_pay, "大额付");
        //超级批发服务
        superSaleItem = new MineMenuItem(R.id.id_mine_super_sale, R.drawable.ud_icon_super_sale, "超级批发服务");
        //授权提车人
        obtainCarPersonItem = new MineMenuItem(R.id.id_mine_obtain_car_person, R.drawable.ud_mine_authorization_obtain_car_person, "授权提车人");
        //交易规则
        tradeRuleItem = new MineMenuItem(R.id.id_mine_trade_rule, R.drawable.ud_transaction_rule, "交易规则");
        //常见问题
        commonProblemItem = new MineMenuItem(R.id.id_mine_common_problem, R.drawable.ud_my_faq, "常见问题");
    }

    /**
     * Only header views are registered here. Row clicks come from the helpers, and all of them
     * land in onClick and are told apart by view id.
     */
    private void initListener() {
        avatarView.setOnClickListener(this);
        memberLevelText.setOnClickListener(this);
        qrCodeText.setOnClickListener(this);
        signStateText.setOnClickListener(this);
        settingText.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data is refreshed here only when restoring from saved state. An ordinary first display
        // gets its data from onResume.
        if (savedInstanceState != null) {
            refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The message dot is refreshed on every resume, even when hidden, because it only reads
        // local RedPointHelper state and sends no request.
        refreshRedPoint();
        // The isVisible guard stops a hidden fragment, such as one kept behind a show/hide tab
        // host, from firing the three requests.
        if (isVisible()) {
            refreshData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The hidden flag is not read. Hiding makes isVisible false, so only re-showing a resumed
        // fragment triggers a refresh.
        if (isVisible() && isResumed()) {
            refreshData();
        }
    }

    /**
     * The three requests are independent and their replies can arrive in any order. Each reply is
     * routed by its request code and binds only its own part of the screen.
     */
    private void refreshData() {
        requestPersonCenterInfo();
        requestSignState();
        requestLaPayStatus();
    }

    /**
     * Shows or removes the message dot from the shared RedPointHelper flag. GONE also frees the
     * space the dot takes in the layout.
     */
    private void refreshRedPoint() {
        boolean isHasRed = RedPointHelper.getInstance().hasMessageRedPoint();
        messageRedPoint.setVisibility(isHasRed ? View.VISIBLE : View.GONE);
    }

    /**
     * The loader gets the application context, while the circle transform uses the fragment's
     * context. The default photo serves as both placeholder and error image, so an empty or
     * failing URL still shows a round default avatar.
     */
    private void loadAvatar(String url) {
        ImageRequest.ImageRequestBuilder builder = new ImageRequest.ImageRequestBuilder(url);
        ImageLoader2.getInstance().load(AppContext.getContext(), builder
                .placeholder(R.drawable.ux_module_base_photo_default)
                .error(R.drawable.ux_module_base_photo_default)
                .transform(new CircleTransformation(getContext()))
                .into(avatarView)
                .build());
    }


    /**
     * Fills the header and counter rows from the profile reply. The whole reply is stored as
     * memberLevelText's tag, and the sign label's visibility and text are taken from this reply's
     * signStatus, not from the separate sign-state request.
     */
    private void bindPersonCenterInfo(RespPersonCenterInfo data) {
        loadAvatar(data.getFacePic());
        updateSignState(data.getSignStatus());
        mTvName.setText(data.getUserName());
        userLevelText.setText(data.getCorpName());
        qrCodeText.setVisibility(View.VISIBLE);
        memberLevelText.setTag(data);
        // An empty level name hides the badge entirely rather than leaving an empty label in
        // place.
        if (StringUtils.isEmpty(data.getLevelName())) {
            memberLevelText.setVisibility(View.GONE);
        } else {
            memberLevelText.setText(data.getLevelName());
            memberLevelText.setVisibility(View.VISIBLE);
        }

        //我的保证金
        depositItem.setData(String.valueOf((int) data.getFund()));
        //银行卡
        bankCardItem.setData(data.getBankCardCount());
        //关注的车
        attentionCarItem.setData(String.valueOf(data.getAttentionNum()));
        //出价的车
        bidCarItem.setData(String.valueOf(data.getBidNum()));
        //购买的车
        boughtCarItem.setData(String.valueOf(data.getBuyNum()));
    }

    /**
     * 0 未签署，1 签署审核中，2 审核驳回，3 审核通过，4 已签署 5 已下载
     */
    private void updateSignState(int status) {
        // Statuses 0 to 3 show the label with a prompt, and 4 and 5 hide it. Any other value
        // matches no case, so the label keeps whatever visibility and text it had before.
        switch (status) {
            //未签署
            case 0:
                //未签署
                signStateText.setVisibility(View.VISIBLE);
                signStateText.setText("待签约");
                break;
            case 1:
                //签署审批中
                signStateText.setVisibility(View.VISIBLE);
                signStateText.setText("资质审核中");
                break;
            case 2:
                //审核驳回
                signStateText.setVisibility(View.VISIBLE);
                signStateText.setText("资质审核失败");
                break;
            case 3:
                //审核通过
                signStateText.setVisibility(View.VISIBLE);
                signStateText.setText("立即去签约");
                break;
            case 4:
                //已签署
                signStateText.setVisibility(View.GONE);
                break;
            case 5:
                //已下载
                signStateText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Needs the fragment to be attached, because getActivity() supplies the context for the
     * session lookup. The reply comes back to handleNetResponse under code 13047.
     */
    private void requestPersonCenterInfo() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sessionId", UserInfoHelper.getInstance(getActivity().getApplicationContext()).getSessionId());
        requestHttpDataWithMap(ApiConstants.Urls.PERSON_CENTER_INFO, 13047, hashMap,
                RespPersonCenterInfo.class);
    }


    /**
     * The reply for code 13015 is not displayed. It is only stored as signStateText's tag, for
     * openSignContract to read when the label is tapped.
     */
    private void requestSignState() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("sessionId", UserInfoHelper.getInstance(getActivity().getApplicationContext()).getSessionId());
        requestHttpDataWithMap(ApiConstants.Urls.SIGN_STATE, 13015, hashMap, RespSignState.class);
    }

    /**
     * Unlike the two form-style requests, this one is sent as a JSON body built from the map. Its
     * reply comes back through handleResponseData under code 12012.
     */
    private void requestLaPayStatus() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("dealerid_uxin", 0);
        hashMap.put("dealerid", UserInfoHelper.getInstance(getActivity().getApplicationContext()).getDealerId());
        hashMap.put("dealer_type", 2);
        requestHttpData(ApiConstants.Urls.LARGE_PAY_STATUS, 12012,
                StringUtils.joinJson(hashMap), false, RespLaPayGetStatusBean.class);
    }

    /**
     * Does nothing until a sign-state reply carrying a status has been stored as the tag. The
     * status arrives as a string and must be a decimal integer for parseInt before it is passed on
     * as the "state" extra.
     */
    private void openSignContract() {
        RespSignState data = (RespSignState) signStateText.getTag();
        if (data == null || data.getStatus() == null) {
            return;
        }
        Bundle mBundle = new Bundle();
        mBundle.putInt("state", Integer.parseInt(data.getStatus()));
        openActivity("com.solrino.buyerphone.ui.UiOnlineElectronicContract", false, false, false, mBundle, -1);
    }

    /**
     * Clears the large-pay "new" flag before anything else, so the badge disappears even when the
     * tap leads nowhere. The status is read from the bean that bindLaPayStatus stored as the
     * item's tag.
     */
    private void openLargeAmountPay() {

        RedPointHelper.getInstance().setShowLargePayNew(false);
        largeAmountPayItem.refreshNewRedDot();

        RespLaPayGetStatusBean data = (RespLaPayGetStatusBean) largeAmountPayItem.getTag();
        int type = 0;
        // Statuses 30/40 open the account page, statuses 1/7/8/101/102 open the application form,
        // and status 99 opens a separate page; each of these returns at once. Every other status
        // is turned into a result-page type. For example, status 26 with dealer type 2 gives 12,
        // otherwise 4. Status 23 keeps 0, and unlisted statuses give -1.
        switch (data.getStatus()) {
            case 30:
            case 40:
                openActivity("com.solrino.buyerphone.ui.UiBigPayAccount", false, false, false, null, -1);
                return;
            case 1:
            case 7:
            case 8:
            case 101:
            case 102:
                Bundle mBundle = new Bundle();
                mBundle.putInt("type", data.getDealer_type());
                mBundle.putString("id", UserInfoHelper.getInstance(getActivity()).getDealerId());
                openActivity("com.solrino.buyerphone.ui.UiApplyHugePayment", false, false, false, mBundle, -1);
                return;
            case 2:
                type = 6;
                break;
            case 3:
                type = 7;
                break;
            case 5:
                type = 8;
                break;
            case 6:
            case 100:
                type = 5;
                break;
            case 20:
                type = 9;
                break;
            case 21:
                type = 10;
                break;
            case 22:
                type = 11;
                break;
            case 23:
                // type stays 0
                break;
            case 24:
                type = 3;
                break;
            case 25:
                type = 1;
                break;
            case 26:
                type = data.getDealer_type() == 2 ? 12 : 4;
                break;
            case 99:
                openActivity("com.solrino.buyerphone.ui.UiArbitrarilyToHuge", false, false, false, null, -1);
                return;
            default:
                type = -1;
                break;
        }

        // The quota is divided by 10000 to match the 万 (ten-thousand) unit used in
        // bindLaPayStatus. For example, an auth_quota of 250000 becomes 25 before formatDouble
        // formats it.
        ApplyResultBinding binding = new ApplyResultBinding.Builder(type, data.getSignedMasterName(), data.getSignedMasterPhoneNo()).setGrantAmount(
                StringUtils.formatDouble(ArithUtil.div(data.getAuth_quota(), 10000.0))).setRetryDays(data.getCan_apply_day())
                .setReason(data.getReson()).setValidUntil(data.getQuota_available_date()).build();

        Bundle mBundle = new Bundle();
        mBundle.putParcelable("data", binding);
        openActivity("com.solrino.buyerphone.ui.UiApplyResult", false, false, false, mBundle, -1);
    }

    /**
     * Routes every registered view by id. Most branches log a tracking event and then open an
     * activity by its class name, with the same flag arguments and request code -1.
     */
    @Override
    public void onClick(View view) {
        final int i = view.getId();
        if (i == R.id.id_mine_iv_avatar) {
            // The avatar goes through ARouter instead of openActivity, and a global flag chooses
            // between two route paths.
            ARouter.getInstance().build(GlobalFlags.SETTING_TAB_OPERATION ? "/Home/Home" : "/Home/PersonalCars").navigation();

        } else if (i == R.id.id_mine_tv_sign_state) {
            trackEvent("MineSigned");
            openSignContract();

        } else if (i == R.id.id_mine_tv_set) {//设置界面
            trackEvent("MineSetting");
            openActivity("com.solrino.buyerphone.ui.UiSetting", false, false, false, null, -1);

        } else if (i == R.id.id_mine_iv_message) {//消息界面
            trackEvent("MineMSG");
            openActivity("com.solrino.buyerphone.ui.UiNotificationList", false, false, false, null, -1);

        } else if (i == R.id.id_mine_margin) {//我的保证金
            trackEvent("MineDeposit");
            openActivity("com.solrino.buyerphone.ui.UiDeposit", false, false, false, null, -1);

        } else if (i == R.id.id_mine_bank_card) {//银行卡
            // userLevelText holds the company name set in bindPersonCenterInfo. If it is empty or
            // equals one specific label, a one-button dialog appears instead of the bank-card
            // page.
            if ("".equals(userLevelText.getText()) || "超级入门级".equals(userLevelText.getText())) {
                new OneBtnDialog(getContext(), Gravity.CENTER, "请先完成电子签", "好的", null, false).show();
            } else {
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isFromMine", true);
                openActivity("com.solrino.buyerphone.ui.UiBankCardManager", false, false, false, mBundle, -1);
            }
        } else if (i == R.id.id_mine_attention_car) {//关注的车
            trackEvent("MineAttentionCar");
            openActivity("com.solrino.buyerphone.ui.UiAttentionList", false, false, false, null, -1);

        } else if (i == R.id.id_mine_bid_car) {//出价的车
            trackEvent("MineBidCar");
            openActivity("com.solrino.buyerphone.ui.UiBidCar", false, false, false, null, -1);

        } else if (i == R.id.id_mine_bought_car) {//购买的车
            trackEvent("MineBuyerCar");
            openActivity("com.solrino.buyerphone.ui.UiCarHasBeenPurchased", false, false, false, null, -1);

        } else if (i == R.id.id_mine_my_account_manager) {//我的客户经理
            trackEvent("MineCustomManager");
            openActivity("com.solrino.buyerphone.ui.UiCustomerManager", false, false, false, null, -1);

        } else if (i == R.id.id_mine_contact_customer_service) {//联系客服
            // Only logs the tracking event; no screen is opened from this branch.
            trackEvent("MineTel");
        } else if (i == R.id.id_mine_feedback) {//意见反馈
            trackEvent("MineFeedback");
            openActivity("com.solrino.buyerphone.ui.UiFeedback", false, false, false, null, -1);

        } else if (i == R.id.id_mine_large_amount_pay) {//大额付

            openLargeAmountPay();

        } else if (i == R.id.id_mine_obtain_car_person) {//授权提车人
            openActivity("com.solrino.buyerphone.ui.UiPersonAuthorizedToTakeCar", false, false, false, null, -1);

        } else if (i == R.id.id_mine_trade_rule) {//交易规则
            trackEvent("MineTradeRule");
            openActivity("com.solrino.buyerphone.ui.UiTradingRules", false, false, false, null, -1);

        } else if (i == R.id.id_mine_common_problem) {//常见问题
            trackEvent("MineProblem");
            openActivity("com.solrino.buyerphone.ui.UiMineFaq", false, false, false, null, -1);

        }
    }

    @Override
    public void handleNetResponse(BaseRespNetBean baseRespNetBean, int requestCode) {
        // Replies for codes other than the two below are ignored. The profile reply rebinds the
        // whole header, while the sign-state reply is only kept as a tag.
        switch (requestCode) {
            //获取个人中心信息
            case 13047:
                RespPersonCenterInfo personData = (RespPersonCenterInfo) baseRespNetBean.getBean();
                bindPersonCenterInfo(personData);
                break;
            //获取签约状态
            case 13015:
                signStateText.setTag(baseRespNetBean.getBean());
                break;
        }
    }


    @Override
    public void handleResponseData(BaseRespBean data, int requestCode) {
        switch (requestCode) {
            // The large-pay status reply arrives wrapped in a BaseRespBean. Its payload is cast
            // and bound, and bindLaPayStatus returns early if the payload is null.
            case 12012:
                bindLaPayStatus((RespLaPayGetStatusBean) data.getData());
                break;
        }
    }


    @Override
    public void handleResponseError(String msg, int requestCode) {
        // A failed request only dismisses the loading dialog. Views keep the values from the last
        // successful reply.
        dismissLoadingDialog();
    }


    @Override
    public void handleTokenInvalidError(String msg, int requestCode) {
        dismissLoadingDialog();
        // After dismissing the dialog, the base class's session handling gets the server message.
        handleSessionInvalid(msg);
    }


    /**
     * A null reply leaves the row as it was. The tag is stored before the switch, so a status that
     * hides the row still replaces the bean that openLargeAmountPay will read.
     */
    private void bindLaPayStatus(RespLaPayGetStatusBean data) {
        if (null == data) {
            return;
        }
        largeAmountPayItem.refreshNewRedDot();
        largeAmountPayItem.setTag(data);
        // Each status sets the row's tip text and then falls through to the shared VISIBLE call.
        // Statuses 0, 4 and any unlisted status hide the row and return without touching the tip.
        switch (data.getStatus()) {
            case 0:
            case 4:
                largeAmountPayItem.setVisibility(View.GONE);
                return;
            case 2:
                largeAmountPayItem.setData("资料审核中");
                break;
            case 3:
            case 5:
                largeAmountPayItem.setData("审核未通过");
                break;
            case 30:
                // enable_quota is shown in 万. For example, 150000 divides to 15, and after
                // formatDouble it is joined between the prefix and "万".
                largeAmountPayItem.setData(StringUtils.joinStr("当前可用额度", StringUtils.formatDouble(ArithUtil.div(data.getEnable_quota(), 10000.0)), "万"));
                break;
            case 40:
                largeAmountPayItem.setData("待还款");
                break;
            case 6:
            case 100:
                largeAmountPayItem.setData("待采集");
                break;
            case 20:
            case 23:
                largeAmountPayItem.setData("待面签");
                break;
            case 21:
            case 25:
                largeAmountPayItem.setData("面签审核中");
                break;
            case 24:
            case 26:
            case 22:
                largeAmountPayItem.setData("面签未通过");
                break;
            case 1:
            case 7:
            case 8:
            case 99:
            case 101:
            case 102:
                largeAmountPayItem.setData("立即申请");
                break;
            default:
                largeAmountPayItem.setVisibility(View.GONE);
                return;
        }

        largeAmountPayItem.setVisibility(View.VISIBLE);

    }

    /**
     * Only the reply codes "5" and "2" show the super-sale row, and any other code hides it. The
     * code is compared as a string, not a number.
     */
    private void bindSuperSaleStatus(RespApplySuperSaleGetStatus data) {
        switch (data.getCode()) {
            case "5":
            case "2":
                superSaleItem.setVisibility(View.VISIBLE);
                break;
            default:
                superSaleItem.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * A counter row made of icon, name, number and suffix. It registers the fragment as its click
     * listener at construction, so it is clickable before any data arrives.
     */
    private class MineTabItem {
        private ImageView iconView;
        private TextView nameText;
        private TextView numberText;
        private TextView numberSuffixText;


        public MineTabItem(int resId, int iconResId, String data) {
            bindView(resId, iconResId, data);
        }

        private void bindView(int resId, int iconResId, String data) {
            View itemView = mView.findViewById(resId);
            iconView = itemView.findViewById(R.id.id_mine_tab_item_iv_icon);
            nameText = itemView.findViewById(R.id.id_mine_tab_item_tv_name);
            numberText = itemView.findViewById(R.id.id_mine_tab_item_tv_number);
            numberSuffixText = itemView.findViewById(R.id.id_mine_tab_item_tv_number_suffix);

            iconView.setImageResource(iconResId);
            nameText.setText(data);
            itemView.setOnClickListener(UiMineFragmentNew.this);
        }


        /**
         * A null value hides the number and its suffix together, so a suffix never shows without a
         * number. The callers here pass String.valueOf of an int, which is never null, so their
         * rows always show a number.
         */
        public void setData(String data) {
            if (null != data) {
                numberText.setText(data);
                numberText.setVisibility(View.VISIBLE);
                numberSuffixText.setVisibility(View.VISIBLE);
            } else {
                numberText.setVisibility(View.GONE);
                numberSuffixText.setVisibility(View.GONE);
            }
        }
    }


    /**
     * An amount row whose title, tip and unit are fixed at construction. Only the number changes
     * through setData.
     */
    private class MineMoneyItem {
        private View itemView;
        private ImageView iconView;
        private TextView tvTitle;
        private TextView tipText;
        private TextView numberText;
        private TextView unitText;

        public MineMoneyItem(int resId, int iconResId, String title, String name, String unitStr) {
            bindView(resId, iconResId, title, name, unitStr);
        }

        private void bindView(int resId, int iconResId, String title, String name, String unit) {
            itemView = mView.findViewById(resId);
            iconView = itemView.findViewById(R.id.id_mine_money_item_iv);
            tvTitle = itemView.findViewById(R.id.id_mine_money_item_tv_tittle);
            tipText = itemView.findViewById(R.id.id_mine_money_item_tv_tip);
            numberText = itemView.findViewById(R.id.id_mine_money_item_tv_number);
            unitText = itemView.findViewById(R.id.id_mine_money_item_tv_unit);

            iconView.setImageResource(iconResId);
            tvTitle.setText(title);
            tipText.setText(name);
            unitText.setText(unit);
        }

        /**
         * The click listener is attached here rather than in bindView, so the row responds to taps
         * only after its first data bind.
         */
        public void setData(String data) {
            numberText.setText(data);
            itemView.setOnClickListener(UiMineFragmentNew.this);
        }
    }

    /**
     * A menu row with a tip text and a "new" badge. It keeps its own tag field instead of using
     * the View's tag, which is how openLargeAmountPay gets the last status bean.
     */
    private class MineMenuItem {
        private View itemView;
        private ImageView iconView;
        private TextView tvTitle;
        private TextView tipText;
        private ImageView newIcon;
        private Object tag;

        public MineMenuItem(int resId, int iconResId, String title) {
            bindView(resId, iconResId, title);
        }

        private void bindView(int resId, int iconResId, String title) {
            itemView = mView.findViewById(resId);
            iconView = itemView.findViewById(R.id.id_mine_item_iv_icon);
            tvTitle = itemView.findViewById(R.id.id_mine_item_tv_title);
            tipText = itemView.findViewById(R.id.id_mine_item_tv_tip);
            newIcon = itemView.findViewById(R.id.id_mine_item_iv_new);

            iconView.setImageResource(iconResId);
            tvTitle.setText(title);
            // The badge starts visible only for the large-pay row. Later calls to refreshNewRedDot
            // decide it from the RedPointHelper flag.
            if ("大额付".equals(title)) {
                newIcon.setVisibility(View.VISIBLE);
            }
            itemView.setOnClickListener(UiMineFragmentNew.this);
        }

        public void setData(String data) {
            tipText.setText(data);
        }

        public void setVisibility(int vis) {
            // Hides or shows the whole row container, not just its text.
            itemView.setVisibility(vis);
        }

        public Object getTag() {
            return this.tag;
        }

        public void setTag(Object object) {
            this.tag = object;
        }

        /**
         * Reads the shared flag each time. Clearing the flag in openLargeAmountPay followed by
         * this call removes the badge on the spot.
         */
        public void refreshNewRedDot() {
            if (RedPointHelper.getInstance().isShowLargePayNew()) {
                newIcon.setVisibility(View.VISIBLE);
            } else {
                newIcon.setVisibility(View.GONE);
            }
        }
    }

}
