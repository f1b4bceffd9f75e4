/*
 * Drives the personal profile tab of the home screen. It inflates the layout once, sends every
 * tappable view and menu row to one click handler, and fills them from the activity-scoped
 * HomeModel. Whenever the fragment is resumed or unhidden and the user is logged in, resumeData
 * asks the model to reload each data set, and the LiveData observers registered in
 * onActivityCreated bind the results into text, badges and visibility. Several bound values are
 * kept in fields (e-contract, POS state, face-sign status, and the large-pay bean in a row tag) so
 * later clicks can route by them. The account row starts a chain of network calls that can end by
 * opening a hybrid page for the address it fetched.
 */
package com.evnero.homemodule.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import car.wuba.saas.hybrid.business.HBActivity;
import car.wuba.saas.middleware.model.PageJumpBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.apkfuns.logutils.LogUtils;
import com.solrino.base.AccountManager;
import com.solrino.base.BaseFragment;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.g.IdentityCardLoader;
import com.solrino.base.g.SignStatusLoader;
import com.solrino.base.bean.resp.RespLaPayGetStatusBean;
import com.solrino.base.bean.resp.RespPersonCenterInfo;
import com.solrino.base.common.WebUrls;
import com.solrino.base.common.FaceSignRouter;
import com.solrino.base.pojo.DepositTotalBean;
import com.solrino.base.pojo.ElectronicContractBean;
import com.solrino.base.pojo.FaceSignStatusBean;
import com.solrino.base.pojo.IndividualPosManageStateBean;
import com.solrino.base.pojo.IndividualPrivilegeRankBean;
import com.solrino.base.pojo.OrderNumBean;
import com.solrino.base.pojo.RespIdentityCardStatus;
import com.solrino.base.pojo.SignStatusChangeBean;
import com.solrino.base.storage.LargePayPreferences;
import com.solrino.base.storage.UserInfoHelper;
import com.solrino.base.utils.PhoneUtils;
import com.solrino.base.viewmodel.HomeModel;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.NetworkCallback;
import com.solrino.library.imageloader.ImageLoader2;
import com.solrino.library.imageloader.request.ImageRequestBuilder;
import com.solrino.library.imageloader.transform.CircleTransformation;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.ArithUtil;
import com.solrino.library.util.ActivityUtil;
import com.solrino.library.util.JsonUtil;
import com.solrino.library.util.StringUtil;
import com.evnero.homemodule.PersonalCarSourceActivity;
import com.evnero.homemodule.R;
import com.evnero.homemodule.callback.BaseResponseCallback;
import com.evnero.homemodule.pojo.BaseResponse;
import com.evnero.homemodule.pojo.BindAccountStatus;
import com.evnero.homemodule.util.AuctionNavigator;
import com.solrino.buyerphone.util.FastClickUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;

public class PersonalProfileFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private HomeModel homeModel;
    /**
     * Last POS state bound by bindPosManageState; it is null until loaded, or after the model
     * delivers null, and while null the POS row ignores clicks.
     */
    private IndividualPosManageStateBean posManageState;
    /**
     * Latest e-contract data, used by the sign-state label click and the sign dialog button to
     * choose which contract page to open.
     */
    private ElectronicContractBean electronicContract;
    private TextView buyerInfoText;
    private ImageView superBuyerIcon,individualArrow,photoView;
    private TextView mName;
    private TextView levelText;
    private TextView signStateText;
    private TextView biddedCountText;
    private TextView waitingPayCountText;
    private TextView waitingTransferCountText;
    private TextView waitingAcceptCountText;
    private TextView disputingCountText;
    private TextView checkClueText;
    /**
     * Face-sign status from the last non-null bind; it stays null until then, so the individual
     * entry ignores taps before the first load.
     */
    private Integer faceSignStatus;
    private ProfileMenuItem accountBalanceItem;
    private ProfileMenuItem cluesWalletItem;
    private ProfileMenuItem freeOrdersItem;

    /**
     * Besides its label, this row holds the latest large-pay bean as its tag, which is read back
     * on click.
     */
    private ProfileMenuItem largePayItem;
    private ProfileMenuItem depositItem;
    private ProfileMenuItem posItem;
    /**
     * Both dialogs are created lazily on first need and then reused, so repeated status deliveries
     * show the same instance instead of building new ones.
     */
    OneBtnDialog identityDialog;
    OneBtnDialog signDialog;
    /**
     * Address returned by the bound-account query. handleSignStatusChange consumes it once and
     * clears it after opening the hybrid page, so sign-status deliveries from ordinary reloads do
     * not reopen it.
     */
    String mUrl;
    /**
     * Company name from the person-center data, passed to the personal-info page under the key
     * level.
     */
    String corpName;
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated tree is cached in mView, so a recreated fragment view reuses the same
        // views, lookups and listeners instead of inflating again.
        if (mView == null) {
            mView = inflater.inflate(R.layout.home_personal_profile_fragment_layout, container, false);

            photoView = mView.findViewById(R.id.iv_photo);
            photoView.setOnClickListener(this);
            signStateText = (TextView)mView.findViewById(R.id.tv_sign_state);
            signStateText.setOnClickListener(this);
            mName = mView.findViewById(R.id.tv_name);
            levelText = mView.findViewById(R.id.tv_profile_level);
            mView.findViewById(R.id.tv_profile_code).setOnClickListener(this);
            mView.findViewById(R.id.iv_sweep).setOnClickListener(this);
            mView.findViewById(R.id.iv_settings).setOnClickListener(this);


            mView.findViewById(R.id.tv_bidded).setOnClickListener(this);
            mView.findViewById(R.id.tv_wating_pay).setOnClickListener(this);
            mView.findViewById(R.id.tv_wating_transfer).setOnClickListener(this);
            mView.findViewById(R.id.tv_wating_accept).setOnClickListener(this);
            mView.findViewById(R.id.tv_disputing).setOnClickListener(this);
            mView.findViewById(R.id.tv_check_order).setOnClickListener(this);
            mView.findViewById(R.id.v_individual_click).setOnClickListener(this);
            mView.findViewById(R.id.tv_profile_account).setOnClickListener(this);
            superBuyerIcon = mView.findViewById(R.id.iv_super_buyer);
            buyerInfoText = mView.findViewById(R.id.tv_buyer_info);

            biddedCountText = mView.findViewById(R.id.tv_bidded_count);
            waitingPayCountText = mView.findViewById(R.id.tv_wating_pay_count);
            waitingTransferCountText = mView.findViewById(R.id.tv_wating_transfer_count);
            waitingAcceptCountText = mView.findViewById(R.id.tv_wating_accept_count);
            disputingCountText = mView.findViewById(R.id.tv_disputing_count);
            checkClueText = mView.findViewById(R.id.tv_check_clue);
            individualArrow = mView.findViewById(R.id.iv_individual_arrow);
            checkClueText.setOnClickListener(this);

            // Each ProfileMenuItem finds its row inside mView, so these calls must run after mView
            // is assigned. The constructor also registers this fragment as the row's click
            // listener, which is why rows kept in no field are still constructed.
            cluesWalletItem = new ProfileMenuItem(R.id.clues_wallet, R.drawable.home_profile_clues_wallet, "我的套餐",
                    View.VISIBLE);
            freeOrdersItem = new ProfileMenuItem(R.id.mine_free_orders, R.drawable.free_orders, "我的免单",
                    View.VISIBLE);
            accountBalanceItem =
                    new ProfileMenuItem(R.id.account_balance, R.drawable.home_profile_account_balance, "交易账户",
                            View.VISIBLE);
            largePayItem = new ProfileMenuItem(R.id.large_pay, R.drawable.home_profile_large_pay, "大额付", View.VISIBLE);
            depositItem = new ProfileMenuItem(R.id.deposit, R.drawable.home_profile_deposit, "保证金管理", View.VISIBLE);
            // Rows built without an icon resource skip the icon and new-badge lookups.
            posItem = new ProfileMenuItem(R.id.pos_manage, "POS机管理", View.VISIBLE);
            new ProfileMenuItem(R.id.customer_manager,
                    R.drawable.home_profile_customer_manager, "客户经理", View.VISIBLE, "帮您完成车辆交付");
            // This row's divider starts hidden, unlike the other rows.
            new ProfileMenuItem(R.id.accept_car,
                    R.drawable.home_profile_accept_car, "授权提车人", View.GONE, "只交车给您授权的人");
            new ProfileMenuItem(R.id.bank_manage, "银行卡管理", View.VISIBLE);
            new ProfileMenuItem(R.id.member_adviser, "会员顾问", View.VISIBLE);
            new ProfileMenuItem(R.id.trade_rule, "交易规则", View.VISIBLE);
            new ProfileMenuItem(R.id.common_question, "常见问题", View.VISIBLE);
            new ProfileMenuItem(R.id.contact_us, "联系客服", View.VISIBLE);
            new ProfileMenuItem(R.id.feed_back, "意见反馈", View.VISIBLE);
        }
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The model is scoped to the host activity, so its data is shared by everything using the
        // same activity; getActivity must be non-null at this point.
        homeModel = ViewModelProviders.of(getActivity()).get(HomeModel.class);
        // Observers are tied to the view lifecycle, so bindings stop when the view is destroyed
        // and are registered again if onActivityCreated runs again.
        homeModel.getPersonCenterInfo().observe(getViewLifecycleOwner(), this::bindPersonInfo);
        homeModel.getFaceSignStatus().observe(getViewLifecycleOwner(), this::bindFaceSign);

        homeModel.getLaPayStatus().observe(getViewLifecycleOwner(), this::bindLargePay);
        // The identity-card and sign-status observers feed the same checks used by the account-row
        // flow. mUrl is only set by that flow, so a plain reload can show the dialogs but will not
        // open the hybrid page.
        homeModel.getIdentityCardStatus().observe(getViewLifecycleOwner(), this::checkIdentityCard);

        homeModel.getOrderNums().observe(getViewLifecycleOwner(), this::bindOrderCounts);
        homeModel.getSignStatusChange().observe(getViewLifecycleOwner(), this::handleSignStatusChange);
        homeModel.getPosManageState().observe(getViewLifecycleOwner(), this::bindPosManageState);
        homeModel.getElectronicContract().observe(getViewLifecycleOwner(), this::setElectronicContract);

    }

    private void setElectronicContract(ElectronicContractBean electronicContract) {
        this.electronicContract = electronicContract;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips loading here; onHiddenChanged loads the data when the fragment
        // becomes visible.
        if (!isHidden()){
            resumeData();
        }
    }

    /**
     * 恢复数据
     */
    public void resumeData() {
        // Nothing is requested when logged out, so the views keep whatever was bound last. Each
        // load only starts a request; results arrive asynchronously through the observers, in
        // whatever order they finish.
        if (AccountManager.getInstance().isLogin()) {
            homeModel.loadPersonCenter();
            homeModel.loadFaceSignStatus();
            homeModel.loadLaPayStatus();
            homeModel.loadOrderNums();
            homeModel.loadSignStatus();
            homeModel.loadElectronicContract();
            homeModel.loadPosManage();
            homeModel.loadIdentityCard();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            resumeData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 部分页面无限制 需要放行
        if (id == R.id.trade_rule || id == R.id.common_question || id == R.id.contact_us
                || AccountManager.getInstance().isLogin()) {
        } else {
            // The rule list, FAQ and contact rows work without login. Every other click sends a
            // logged-out user to login and stops here.
            AuctionNavigator.toLogin(getActivity(), true);
            return;
        }

        if (id == R.id.iv_photo) { // 打开个人信息
            // corpName is null until the person-center data has been bound.
            ARouter.getInstance().build("/App/PersonalInfo").withString("level",corpName).navigation();
        } else if (id == R.id.tv_profile_code) {//打开二维码
            uMAnalytics("ProfileScan");
            // The QR page address is built by appending the current user id to the base address.
            ARouter.getInstance().build("/App/CommonWebViewActivity").withString("title", "我的二维码")
                .withString("url", StringUtil.joinStr(ApiConstants.H5.MY_QR_CODE,
                    UserInfoHelper.getInstance(getContext()).getUserId())).navigation();
        } else if (id == R.id.tv_sign_state) {
            // A getSignStatusForSkyNet value of "1" opens the contract info page. Otherwise the
            // numeric status string opens the contract flow at that state. With no contract data
            // loaded yet, the tap does nothing.
            if (electronicContract != null && "1".equals(electronicContract.getSignStatusForSkyNet())){
                ARouter.getInstance().build("/App/ElectronicContractInfo").navigation();
            }else if (electronicContract != null && electronicContract.getStatus() != null) {
                ARouter.getInstance().build("/App/ElectronicContract").withInt("state", Integer.valueOf(electronicContract.getStatus())).navigation();
            }
        } else if (id == R.id.iv_settings) {
            ARouter.getInstance().build("/App/Setting").navigation();
        } else if (id == R.id.iv_sweep) {
            // The host activity is cast to PersonalCarSourceActivity, so this fragment must live
            // inside it. The scanner opens only from the permission callback.
            if (getActivity() != null) {
                ((PersonalCarSourceActivity) getActivity()).requestCameraPermission(o -> launchSweep(o));
            }
        } else if (id == R.id.account_balance) {
            ARouter.getInstance().build("/Personal/Deposit").navigation();
        } else if (id == R.id.clues_wallet) {
            ARouter.getInstance().build("/Personal/MyPersonalCluPacketCarActivity").navigation();
            uMAnalytics("700005");
        }
        else if (id == R.id.deposit) {
            HashMap<String, String> umengParam = new HashMap<>();
            umengParam.put("myC", "我的-保证金管理");
            uMAnalytics("yxpsdk",umengParam);

            ARouter.getInstance().build("/App/Deposit").navigation();
        } else if (id == R.id.bank_manage) {
            HashMap<String, String> umengParam = new HashMap<>();
            umengParam.put("myC", "我的-银行卡管理");
            uMAnalytics("yxpsdk",umengParam);
            // The level label holds the company name from bindPersonInfo. An empty label (not yet
            // loaded) or the entry-level value blocks bank-card management and shows a dialog
            // asking the user to finish the e-signature first.
            if ("".contentEquals(levelText.getText()) || "超级入门级".contentEquals(levelText.getText())) {
                new OneBtnDialog(getContext(), Gravity.CENTER, "请先完成电子签", "好的", null, false).show();
            } else {
                ARouter.getInstance().build("/App/BankCardManage").withBoolean("isFromMine", true).navigation();
            }
        } else if (id == R.id.member_adviser) {
             // The adviser page gets the session id and a test flag of false as query parameters.
             ARouter.getInstance().build("/App/CommonWebViewActivity").withString("title", "会员顾问")
                 .withString("url", StringUtil.joinStr(WebUrls.MEMBER_ADVISER, "sessionId=", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId(), "&isTest=", false)).navigation();
        }
        else if (id == R.id.pos_manage) {
            navigatePosManage();
        }
        else if (id == R.id.customer_manager) {
            ARouter.getInstance().build("/App/CustomerManager").navigation();
        }
        else if (id == R.id.contact_us) {
            PhoneUtils.startDial(getContext(), "10000000");
        }
        else if (id == R.id.feed_back) {
            ARouter.getInstance().build("/App/Feedback").navigation();
        }
        else if (id == R.id.large_pay) {
            onLargePayClick();
        }
        else if (id == R.id.accept_car) {
            ARouter.getInstance().build("/App/PersonAuthorizedToTakeCar").navigation();
        }
        else if (id == R.id.trade_rule) {
            HashMap<String, String> umengParam = new HashMap<>();
            umengParam.put("myC", "我的-交易规则");
            uMAnalytics("yxpsdk",umengParam);
            ARouter.getInstance().build("/Home/QuestionAndRule").withString("url",
                    "https://cdn.example/escstatic/app/btc/o/sdkhtml/personal/rulelist.html").navigation();
        }
        else if (id == R.id.common_question) {
            HashMap<String, String> umengParam = new HashMap<>();
            umengParam.put("myC", "我的-常见问题");
            uMAnalytics("yxpsdk",umengParam);
            ARouter.getInstance().build("/Home/QuestionAndRule").withString("url",
                    "https://cdn.example/escstatic/app/btc/o/sdkhtml/personal/common-question.html").navigation();
        }
        else if (id == R.id.tv_bidded) {
            ARouter.getInstance().build("/App/BidCar").navigation();
        }
        else if (id == R.id.tv_wating_pay) {
            // Tabs 1 to 4 match the order statuses counted in bindOrderCounts, in the same order
            // as the four count badges.
            ARouter.getInstance().build("/App/CarHasBeenPurchased").withInt("tab",1).navigation();
        }
        else if (id == R.id.tv_wating_transfer) {
            ARouter.getInstance().build("/App/CarHasBeenPurchased").withInt("tab",2).navigation();
        }
        else if (id == R.id.tv_wating_accept) {
            ARouter.getInstance().build("/App/CarHasBeenPurchased").withInt("tab",3).navigation();
        }
        else if (id == R.id.tv_disputing) {
            ARouter.getInstance().build("/App/CarHasBeenPurchased").withInt("tab",4).navigation();
        }
        else if (id == R.id.v_individual_click) {
            uMAnalytics("ProfileIndividualApply");
            onIndividualClick();
        }
        else if (id == R.id.tv_check_order) {
            // Opens the purchased-cars list without a tab extra, leaving that page on its default
            // tab.
            ARouter.getInstance().build("/App/CarHasBeenPurchased").navigation();
        }
        else if (id == R.id.mine_free_orders) {
            ARouter.getInstance().build("/Mine/FreeOrders").navigation();
        }else if (id == R.id.tv_profile_account){
            // A tap that FastClickUtils counts as a fast double click within 1500 ms is dropped,
            // so one press cannot start two account queries.
            if (FastClickUtils.isFastDoubleClick(1500)) {
                return;
            }
            // The loading dialog is dismissed in both the error path and the response path of
            // queryBindAccount.
            showLoadingDialog(false);
            queryBindAccount();
        }
    }

    private void launchSweep(Object o) {
        // Request code 1 makes the scanner result return to the host activity. The permission
        // callback argument is ignored.
        ARouter.getInstance().build("/App/Sweep").navigation(getActivity(), 1);
    }

    private void navigatePosManage() {

        // Until the POS state has been bound, or after a null delivery, the row ignores taps.
        if (posManageState == null) {
            return;
        }
        // goodStatus selects the page: -1 opens the intro web page, 10 and 40 open the same
        // processing page told apart by the from extra, 50 opens reapply and 60 opens application
        // info. Other values do nothing. The labels set in bindPosManageState use the same codes.
        switch (posManageState.goodStatus) {
            case -1:
                ARouter.getInstance().build("/Base/CommonWebViewActivity").withString("title", "POS机管理")
                    .withString("url", "https://cdn.example/escstatic/app/btc/mobile/html/pos/introduce.html").navigation();
                break;
            case 10:
                ARouter.getInstance().build("/Pos/ApplyProcessing").withString("from", "apply").navigation();
                break;
            case 20:
                ARouter.getInstance().build("/Pos/PosUnReceived").navigation();
                break;
            case 30:
                ARouter.getInstance().build("/Pos/PosReceived").navigation();
                break;
            case 40:
                ARouter.getInstance().build("/Pos/ApplyProcessing").withString("from", "return").navigation();
                break;
            case 50:
                ARouter.getInstance().build("/Pos/PosReApply").navigation();
                break;
            case 60:
                ARouter.getInstance().build("/Pos/ApplyInfo").navigation();
                break;
            default:
                break;
        }
    }


    /**
     * Binds the photo, the super-buyer line and the sign label, then the name, level and fund. The
     * argument is used without a null check.
     */
    private void bindPersonInfo(RespPersonCenterInfo respPersonCenterInfo) {
        loadPhoto(respPersonCenterInfo.getFacePic());
        bindSuperBuyer(respPersonCenterInfo);
        bindSignState(respPersonCenterInfo.getSignStatus(), respPersonCenterInfo.getSignStatusForSkyNet());
        mName.setText(respPersonCenterInfo.getUserName());
        corpName = respPersonCenterInfo.getCorpName();
        levelText.setText(respPersonCenterInfo.getCorpName());
        StringBuilder fundStr = new StringBuilder();
        // Positive funds are truncated to whole yuan, so 1234.56 shows as 1234 followed by the
        // available suffix. Zero or a negative fund shows 0.
        if(respPersonCenterInfo.getFund()>0.0){
            fundStr.append((int)respPersonCenterInfo.getFund()).append("元可用");
        }else{
            fundStr.append("0").append("元可用");
        }

        // The bid-count badge comes from this data, while the other four order badges come from
        // bindOrderCounts.
        setBadgeCount(respPersonCenterInfo.getBidNum(), biddedCountText);
        // The fund text goes to the deposit-management row, not the account-balance row.
        depositItem.setData(fundStr.toString());
    }

    private void bindSuperBuyer(RespPersonCenterInfo respPersonCenterInfo) {
        // For super buyers, the line states the transfers used this month and the number
        // remaining, and the used count is made clickable and coloured.
        if (respPersonCenterInfo.isSuperBuyer()) {
            superBuyerIcon.setVisibility(View.VISIBLE);
            buyerInfoText.setVisibility(View.VISIBLE);
            SpannableStringBuilder style = new SpannableStringBuilder();

            String text =
                "本月已自行过户" + respPersonCenterInfo.getTranserUseCount() + "台，剩余" + respPersonCenterInfo
                    .getTranserSurplusCount() + "台";
            // The span starts at 7, the length of the fixed prefix, and ends at the first unit
            // character, which follows the used count. With 3 used and 5 remaining, that character
            // is at index 8, so only "3" is styled; a count of 12 gives the range 7 to 9.
            int style_end = text.indexOf("台");
            style.append(text);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the link behaviour but removes the underline.
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    ARouter.getInstance().build("/Transfer/SelfTransfer").withInt("tab",1).navigation();
                }
            };
            style.setSpan(clickableSpan, 7, style_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            buyerInfoText.setText(style);
            style.setSpan(new ForegroundColorSpan(Color.parseColor("#FF642E")), 7, style_end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps. The final
            // setText displays both the click span and the colour span.
            buyerInfoText.setMovementMethod(LinkMovementMethod.getInstance());
            buyerInfoText.setText(style);
        } else {
            superBuyerIcon.setVisibility(View.GONE);
            buyerInfoText.setVisibility(View.GONE);

        }
    }

    private void bindDeposit(DepositTotalBean bean) {
        String tip;
        // An empty balance string falls back to a zero amount with two decimals.
        if (!StringUtil.isEmpty(bean.getCurrActiveBalance())) {
            tip = bean.getCurrActiveBalance() + "元可用";
        } else {
            tip = "0.00元可用";
        }
        accountBalanceItem.setData(tip);
    }


    private void bindLargePay(RespLaPayGetStatusBean respLaPayGetStatusBean) {
        // A null status leaves the row as it was.
        if (respLaPayGetStatusBean == null) {
            return;
        }
        // The badge is synced with the stored new flag on every delivery. The bean is kept as the
        // tag so onLargePayClick routes by the same status that is shown.
        largePayItem.refreshNewBadge();
        largePayItem.setTag(respLaPayGetStatusBean);
        // Status 30 shows the quota and returns; 0, 4 and any unlisted status hide the row and
        // return early. Every other listed status sets its label and then falls through to show
        // the row.
        switch (respLaPayGetStatusBean.getStatus()) {
            case 30:
                biggerPayQuato(respLaPayGetStatusBean);
                return;
            case 40:
                largePayItem.setData("待还款");
                break;
            case 0:
            case 4:
                largePayItem.setVisibility(View.GONE);
                return;
            case 1:
            case 7:
            case 8:
            case 99:
            case 101:
            case 102:
                largePayItem.setData("立即申请");
                break;
            case 2:
                largePayItem.setData("资料审核中");
                break;
            case 3:
            case 5:
                largePayItem.setData("审核未通过");
                break;
            case 6:
            case 100:
                largePayItem.setData("待采集");
                break;
            case 20:
            case 23:
                largePayItem.setData("待面签");
                break;
            case 21:
            case 25:
                largePayItem.setData("面签审核中");
                break;
            case 22:
            case 24:
            case 26:
                largePayItem.setData("面签未通过");
                break;
            default:
                largePayItem.setVisibility(View.GONE);
                return;
        }
        largePayItem.setVisibility(View.VISIBLE);

    }

    /**
     * 可用额度
     */
    private void biggerPayQuato(RespLaPayGetStatusBean respLaPayGetStatusBean) {
        // The quota is converted to units of ten thousand before formatting, so 250000 divides to
        // 25.0, and it is shown with the ten-thousand suffix.
        largePayItem.setData(StringUtil
            .joinStr("当前可用额度", StringUtil.formatDouble(ArithUtil.div(respLaPayGetStatusBean.getEnable_quota(), 10000.0)),
                "万"));
        largePayItem.setVisibility(View.VISIBLE);
    }

    private void onLargePayClick() {
        // Tapping clears the stored new flag first, so the badge disappears even when no status
        // has been loaded yet.
        LargePayPreferences.getInstance().setShowNew(false);
        largePayItem.refreshNewBadge();

        RespLaPayGetStatusBean respLaPayGetStatusBean = (RespLaPayGetStatusBean) largePayItem.getTag();
        // The tag is null until bindLargePay has run at least once.
        if (respLaPayGetStatusBean == null) {
            return;
        }

        // Statuses 1, 7, 8, 101 and 102 open the application web page with the dealer type and
        // user id. 30 and 40 open the account page, and 99 opens the information-submission page.
        // Every other status opens the result page with the bean as a parcelable.
        switch (respLaPayGetStatusBean.getStatus()) {
            case 1:
            case 7:
            case 8:
            case 101:
            case 102:
                // 跳转申请大额付
                ARouter.getInstance().build("/App/HugePaymentWebView").withInt("type", respLaPayGetStatusBean.getDealer_type()).withInt("id", UserInfoHelper.getInstance(getActivity()).getUserId()).navigation();
                break;
            case 30:
            case 40:
                ARouter.getInstance().build("/App/BigPayAccount").navigation();
                break;
            case 99:
                ARouter.getInstance().build("/App/SubmitInformation").navigation();
                break;
            default:
                ARouter.getInstance().build("/App/ApplyResult").withParcelable("data", respLaPayGetStatusBean).navigation();
        }
    }

    /**
     * 加载头像
     *
     * @param photoUrl
     */
    private void loadPhoto(String photoUrl) {
        // The placeholder and error image are the same default drawable, and the loaded image is
        // cropped to a circle.
        ImageLoader2.getInstance().load(AppContext.getContext(), new ImageRequestBuilder(photoUrl).placeholder(R.drawable.base_module_base_photo_bg)
            .error(R.drawable.base_module_base_photo_bg)
            .transform(new CircleTransformation(this.getContext()))
            .into(photoView)
            .build());
    }

    private void bindSignState(int signState, int signStateNet) {
        // A net status of 1 overrides signState and always shows the signed label.
        if (signStateNet == 1) {
            signStateText.setVisibility(View.VISIBLE);
            signStateText.setText("已签约");
            return;
        }
        // Status 5 hides the label. Statuses outside 0 to 3 and 5 leave both the text and the
        // visibility as previously bound.
        switch (signState) {
            case 0:
                signStateText.setVisibility(View.VISIBLE);
                signStateText.setText("待签约");
                break;
            case 1:
                signStateText.setVisibility(View.VISIBLE);
                signStateText.setText("资质审核中");
                break;
            case 2:
                signStateText.setVisibility(View.VISIBLE);
                signStateText.setText("资质审核失败");
                break;
            case 3:
                signStateText.setVisibility(View.VISIBLE);
                signStateText.setText("立即去签约");
                break;
            case 5:
                signStateText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    private void bindFaceSign(FaceSignStatusBean faceSignStatusBean) {
        // A null bean or null status keeps the previous text and the previously stored status.
        if (faceSignStatusBean == null || faceSignStatusBean.getStatus() == null) {
            return;
        }
        // The status is stored before the switch, so onIndividualClick routes by the latest value
        // even for codes that have no label here.
        faceSignStatus = faceSignStatusBean.getStatus();
        switch (faceSignStatus) {
            case -1:// 申请开通
                checkClueText.setText("申请开通");
                break;
            case 0:// 待面签
                checkClueText.setText("待面签");
                break;
            case 1: // 排队中
                checkClueText.setText("排队中");
                break;
            case 2: // 面签审核中
                checkClueText.setText("面签审核中");
                break;
            case 3: // 待签约
                checkClueText.setText("待签约");
                break;
            case 4: // 面签未通过
                checkClueText.setText("面签未通过");
                break;
            case 5: // 历史竞抢车源
                // Only status 5 makes the text and the arrow visible. The other statuses change
                // the text only and never hide either view.
                checkClueText.setVisibility(View.VISIBLE);
                individualArrow.setVisibility(View.VISIBLE);
                checkClueText.setText("历史竞抢车源");
                break;
            case 6: // 处理中
                checkClueText.setText("处理中");
                break;
            default:
                break;
        }
    }

    /**
     * 订单数统计数据
     *
     * @param orders
     */
    private void bindOrderCounts(ArrayList<OrderNumBean> orders) {
        // Only statuses 1 to 4 update a badge, and a status missing from the list leaves its badge
        // unchanged. Duplicate entries are applied in list order, so the last one wins.
        if (orders == null) {
            return;
        }
        for (OrderNumBean order : orders) {
            Integer num = order.getCount();
            switch (order.getOrderStatus()) {
                case 1:
                    setBadgeCount(num, waitingPayCountText);
                    break;
                case 2:
                    setBadgeCount(num, waitingTransferCountText);
                    break;
                case 3:
                    setBadgeCount(num, waitingAcceptCountText);
                    break;
                case 4:
                    setBadgeCount(num, disputingCountText);
                    break;
                default:
                    break;
            }

        }
    }

    private void setBadgeCount(Integer num, TextView vBadge) {
        // Null or zero keeps the badge's space by using INVISIBLE. Counts above 99 are capped, so
        // 150 shows 99+ while 42 shows 42.
        if (num == null || num == 0) {
            vBadge.setVisibility(View.INVISIBLE);
        } else {
            String numStr = String.valueOf(num);
            vBadge.setText(num > 99 ? "99+" : numStr);
            vBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 绑定特权排名
     */
    private void bindPrivilegeRank(IndividualPrivilegeRankBean individualPrivilegeRankBean) {
        // Always clears the package row tip, which setData then hides.
        cluesWalletItem.setData("");
    }

    /**
     * 绑定pos机管理状态
     */
    private void bindPosManageState(IndividualPosManageStateBean respIndividualPosManageStateBean) {
        // Null clears both the tip and the stored state, so the row stops routing. 50 and 60 share
        // the apply label even though navigatePosManage opens different pages for them. Unlisted
        // codes keep the previous tip.
        if (respIndividualPosManageStateBean != null) {
            this.posManageState = respIndividualPosManageStateBean;
            switch (posManageState.goodStatus) {
                case -1:
                    posItem.setData("立即申请");
                    break;
                case 10:
                    posItem.setData("申请处理中");
                    break;
                case 20:
                    posItem.setData("已发货");
                    break;
                case 30:
                    posItem.setData("使用中");
                    break;
                case 40:
                    posItem.setData("退还处理中");
                    break;
                case 50:
                case 60:
                    posItem.setData("立即申请");
                    break;
            }
        } else {
            posItem.setData("");
            this.posManageState = null;
        }

    }

    /**
     * 点击个人认证入口
     */
    private void onIndividualClick() {
        // Nothing happens before the first face-sign status arrives.
        if (faceSignStatus == null) {
            return;
        }
        // For 1 and 6, the host activity's sign-permission callback decides when to open the
        // face-sign route. Other statuses open it immediately. The host must be
        // PersonalCarSourceActivity.
        if (faceSignStatus == 1 || faceSignStatus == 6) {
            if (getActivity() != null) {
                ((PersonalCarSourceActivity) getActivity()).setSignPermissionCallback(o -> onIndividualPermission(o));
            }
        } else {
            FaceSignRouter.open(faceSignStatus);
        }
    }

    /**
     * 获得个人认证权限回调
     */
    private void onIndividualPermission(Object o) {
        // The callback argument is ignored. The status used is the field value at callback time,
        // not the value at click time.
        FaceSignRouter.open(faceSignStatus);
    }

    /**
     * 检查身份证状态
     */
    private void checkIdentityCard(RespIdentityCardStatus identityCardStatus) {
        // Status 0 shows the missing-document dialog and stops. Any other status loads the sign
        // status and passes it to handleSignStatusChange, the same method the model observer
        // calls. The failure and session handlers are empty, so nothing is shown in those cases.
        if (identityCardStatus.status == 0) {
            if (identityDialog == null) {
                identityDialog = new OneBtnDialog(getActivity(), "缺少身份证或营业执照信息，请先联系业务人员补齐。", "知道了", () -> dismissIdentityDialog(), false);
            }
            identityDialog.show();
        } else {
            new SignStatusLoader(new NetworkCallback() {
                @Override
                public void onResponse(BaseGlobalBean baseGlobalBean, int what) {
                    // The data is cast directly, so the loader must return a SignStatusChangeBean.
                    SignStatusChangeBean data = (SignStatusChangeBean) baseGlobalBean.getData();
                    handleSignStatusChange(data);
                }

                @Override
                public void onFailure(Exception e, String errorMsg, int what) {

                }

                @Override
                public void onSessionInvalid(String errorMsg, int what) {
                }
            }).loadData();
        }
    }

    private void dismissIdentityDialog() {
        // Only reachable through the dialog built in checkIdentityCard, so the field is set by
        // then.
        identityDialog.dismiss();
    }

    /**
     * 签约状态更改
     */
    private void handleSignStatusChange(SignStatusChangeBean data) {
        // Status 0 shows the reusable sign dialog, whose button runs goSign. Statuses 1 and 2 open
        // the hybrid page only when queryBindAccount set mUrl, then clear it so the page opens
        // once. Other values do nothing.
        if (data != null) {
            switch (data.status) {
                case 0:
                    if (signDialog == null) {
                        signDialog = new OneBtnDialog(getActivity(), "您还未签约，请先完成电子签", "去签约", () -> goSign(), false);
                    }
                    signDialog.show();
                    break;
                case 1:
                case 2:
                    if (mUrl == null) {
                        break;
                    }
                    LogUtils.tag("profile").e("getSignStatusChange");
                    // The jump bean carries mUrl; its other arguments are empty strings, an empty
                    // map and 0.
                    final PageJumpBean pageJumpBean =
                            HBActivity.generatePageJumpBean(mUrl, "", new HashMap<>(), 0, "");
                    HBActivity.goHBActivityForResult(ActivityUtil.toActivity(getActivity()), JsonUtil.toJson(pageJumpBean));
                    mUrl = null;
                    break;
            }
        }
    }

    private void goSign() {
        // Same routing as the sign-state label click, but using parseInt instead of valueOf. With
        // no contract data, the button does nothing.
        if (electronicContract != null && "1".equals(electronicContract.getSignStatusForSkyNet())){
            ARouter.getInstance().build("/App/ElectronicContractInfo").navigation();
        }else if (electronicContract != null && electronicContract.getStatus() != null) {
            ARouter.getInstance().build("/App/ElectronicContract").withInt("state", Integer.parseInt(electronicContract.getStatus())).navigation();
        }
    }

    /**
     * 查询是否绑定账户
     **/
    private void queryBindAccount() {
        // Queries the bound-account relation for the current user id with a fixed source
        // parameter.
        OkHttpUtils.get().url("https://rbac.example/bigmember/queryrelation")
                .addParams("userid", "" + UserInfoHelper.getInstance(getActivity()).getUserId())
                .addParams("source", "evnero")
                .build()
                .execute(new BaseResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleBindResponse((BaseResponse<BindAccountStatus>) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        PersonalProfileFragment.this.cancelLoadingDialog();
                    }

                    void handleBindResponse(BaseResponse<BindAccountStatus> response, int id) {
                        PersonalProfileFragment.this.cancelLoadingDialog();
                        // Null response data ends the chain, and the loading dialog is already
                        // closed at that point.
                        BindAccountStatus data = response.getRespData();
                        if (data == null) {
                            return;
                        }
                        // Stored before the identity-card check so that a later sign status of 1
                        // or 2 can open this address.
                        PersonalProfileFragment.this.mUrl = data.getUrl();
                        // The identity-card result goes through checkIdentityCard, which may then
                        // load the sign status. The failure and session handlers here are empty.
                        new IdentityCardLoader(new NetworkCallback() {
                            @Override
                            public void onResponse(BaseGlobalBean baseGlobalBean, int what) {
                                RespIdentityCardStatus data = (RespIdentityCardStatus) baseGlobalBean.getData();
                                checkIdentityCard(data);
                            }

                            @Override
                            public void onFailure(Exception e, String errorMsg, int what) {

                            }

                            @Override
                            public void onSessionInvalid(String errorMsg, int what) {
                            }
                        }).loadData();

                    }
                });
    }

    /**
     * Wraps one menu row found by id in the inflated layout: its title, optional icon and new
     * badge, tip text, divider and a free tag.
     */
    private class ProfileMenuItem {
        private View itemView;
        private TextView tipText;
        private ImageView iconView;
        private ImageView newBadge;

        /**
         * Free slot for row data; only the large-pay row uses it, to hold its status bean.
         */
        private Object tag;

        private View divider;
        private TextView tvTitle;

        /**
         * Starts the row with an empty tip.
         */
        ProfileMenuItem(int viewId, int iconRes, String title, int dividerVisibility) {
            bindView(viewId, iconRes, title, dividerVisibility, "");
        }

        /**
         * Passes 0 as the icon, so bindView skips the icon and new-badge lookups.
         */
        ProfileMenuItem(int viewId, String title, int dividerVisibility) {
            bindView(viewId, 0, title, dividerVisibility, "");
        }

        ProfileMenuItem(int viewId, int iconRes, String title, int dividerVisibility, String tip) {
            bindView(viewId, iconRes, title, dividerVisibility, tip);
        }

        private void bindView(int viewId, int iconRes, String title, int dividerVisibility, String tip) {
            // Looks up the row in the fragment's inflated view, so this must be called after mView
            // is set.
            itemView = mView.findViewById(viewId);
            if (iconRes != 0) {
                iconView = itemView.findViewById(R.id.id_mine_item_iv_icon);
                iconView.setImageResource(iconRes);
                newBadge = itemView.findViewById(R.id.id_mine_item_iv_new);
                // The large-pay row starts with its new badge visible; refreshNewBadge later syncs
                // the badge with the stored flag.
                if ("大额付".equals(title)) {
                    newBadge.setVisibility(View.VISIBLE);
                }
            }
            tvTitle = itemView.findViewById(R.id.id_mine_item_tv_title);
            tipText = itemView.findViewById(R.id.id_mine_item_tv_tip);
            divider = itemView.findViewById(R.id.id_mine_item_divider);
            divider.setVisibility(dividerVisibility);
            tvTitle.setText(title);
            tipText.setText(tip);
            // The tip starts visible even when it is empty; only setData switches it to INVISIBLE.
            tipText.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(PersonalProfileFragment.this);
        }

        public void setData(String tip) {
            // An empty or null tip hides the text but keeps its space, and the previous text stays
            // set underneath.
            if (StringUtil.isEmpty(tip)) {
                tipText.setVisibility(View.INVISIBLE);
            } else {
                tipText.setText(tip);
                tipText.setVisibility(View.VISIBLE);
            }
        }

        public void setVisibility(int visible) {
            itemView.setVisibility(visible);

        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        void refreshNewBadge() {
            // Uses newBadge, which is only looked up for rows built with an icon; the large-pay
            // row has one.
            if (LargePayPreferences.getInstance().isShowNew()) {
                newBadge.setVisibility(View.VISIBLE);
            } else {
                newBadge.setVisibility(View.GONE);
            }
        }
    }
}
