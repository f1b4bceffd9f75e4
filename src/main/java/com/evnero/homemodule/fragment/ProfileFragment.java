/*
 * Renders the buyer profile screen: a header, the signing state, order-count badges and a list of
 * menu rows, each bound through the inner MenuItem2 helper. The view is inflated once. The
 * fragment then observes an activity-scoped HomeModel, and resumeData asks the model to reload
 * whenever the fragment resumes or is shown again. Each observer writes its value into views and
 * into cached fields such as the contract, face-sign status and POS state, which onClick reads
 * later, so a row's tap has little or no effect until its data has arrived. The account entry
 * starts a chain of calls: a bind query stores a URL, an identity-card check follows, and a
 * sign-status check then shows a dialog or opens the hybrid page with that URL.
 */
package com.evnero.homemodule.fragment;

import android.app.Activity;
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
import com.solrino.base.bean.resp.RespLaPayGetStatusBean;
import com.solrino.base.bean.resp.RespPersonCenterInfo;
import com.solrino.base.common.FaceSignRouter;
import com.solrino.base.common.WebUrls;
import com.solrino.base.g.IdentityCardLoader;
import com.solrino.base.g.SignStatusLoader;
import com.solrino.base.helper.RedPointHelper;
import com.solrino.base.helper.UserInfoHelper;
import com.solrino.base.pojo.DepositTotalBean;
import com.solrino.base.pojo.ElectronicContractBean;
import com.solrino.base.pojo.FaceSignStatusBean;
import com.solrino.base.pojo.IndividualPosManageStateBean;
import com.solrino.base.pojo.IndividualPrivilegeRankBean;
import com.solrino.base.pojo.OrderNumBean;
import com.solrino.base.pojo.RespIdentityCardStatus;
import com.solrino.base.pojo.SignStatusChangeBean;
import com.solrino.base.utils.PhoneUtils;
import com.solrino.base.viewmodel.HomeModel;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.NetworkCallback;
import com.solrino.library.imageloader.ImageLoader2;
import com.solrino.library.imageloader.options.ImageRequestBuilder;
import com.solrino.library.imageloader.transform.BitmapCircleTransformation;
import com.solrino.library.util.ActivityUtil;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.ArithUtil;
import com.solrino.library.util.JsonUtil;
import com.solrino.library.util.StringUtil;
import com.evnero.homemodule.HomeActivity;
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

/**
 * Implements OnClickListener so that every header view and every MenuItem2 row sends its taps to
 * the single onClick, which dispatches by view id.
 */
public class ProfileFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root view, inflated on the first onCreateView and returned as-is on later calls, so the view
     * lookups and MenuItem2 bindings happen only once.
     */
    private View mView;
    private HomeModel homeModel;
    /**
     * Last contract value from the model; the sign-state tap and openSignContract read it to
     * choose between the contract info page and the contract page.
     */
    private ElectronicContractBean electronicContract;
    /**
     * Null until the first face-sign status arrives; onIndividualApply does nothing while it is
     * null.
     */
    private Integer faceSignStatus;
    /**
     * Cached by updatePosState and read by openPosManage; while it is null the POS row ignores
     * taps.
     */
    private IndividualPosManageStateBean posManageState;
    /**
     * Each dialog is created on first need and the same instance is shown again later.
     */
    OneBtnDialog signDialog, identityDialog;
    /**
     * URL from the bind-account response; it is set before the identity-card query starts, so
     * handleSignStatusChange can open the hybrid page with it.
     */
    String mUrl;


    private TextView tvSignState, mName;
    private TextView tvBiddedCount, tvWatingPayCount, tvWatingTransferCount, tvWatingAcceptCount, tvDisputingCount,
            tvCheckClue, tvProfileLevel, tvBuyerInfo;
    private ImageView ivPhoto, ivSuperBuyer, ivIndividualArrow;
    /**
     * Only rows whose tip changes later keep a reference; the fixed rows are built without one,
     * because building a row already registers its click listener.
     */
    private MenuItem2 cluesWalletItem, freeOrdersItem;
    private MenuItem2 accountBalanceItem, largePayItem, depositItem, posItem;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The guard keeps a second onCreateView from inflating a new tree; the same root, with the
        // same listeners and bindings, is returned instead.
        if (mView == null) {
            mView = inflater.inflate(R.layout.home_profile_fragment_layout, container, false);
            ivPhoto = mView.findViewById(R.id.iv_photo);
            ivPhoto.setOnClickListener(this);
            tvSignState = mView.findViewById(R.id.tv_sign_state);
            tvSignState.setOnClickListener(this);
            mName = mView.findViewById(R.id.tv_name);
            tvProfileLevel = mView.findViewById(R.id.tv_profile_level);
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
            ivSuperBuyer = mView.findViewById(R.id.iv_super_buyer);
            tvBuyerInfo = mView.findViewById(R.id.tv_buyer_info);
            tvBiddedCount = mView.findViewById(R.id.tv_bidded_count);
            tvWatingPayCount = mView.findViewById(R.id.tv_wating_pay_count);
            tvWatingTransferCount = mView.findViewById(R.id.tv_wating_transfer_count);
            tvWatingAcceptCount = mView.findViewById(R.id.tv_wating_accept_count);
            tvDisputingCount = mView.findViewById(R.id.tv_disputing_count);
            tvCheckClue = mView.findViewById(R.id.tv_check_clue);
            ivIndividualArrow = mView.findViewById(R.id.iv_individual_arrow);
            tvCheckClue.setOnClickListener(this);


            // MenuItem2 constructors look up their row in mView at once, so they must run after
            // the inflation above; the fourth argument is the divider's visibility constant, 0
            // showing it and 8 hiding it.
            cluesWalletItem = new MenuItem2(R.id.clues_wallet, R.drawable.home_profile_clues_wallet, "\u6211\u7684\u5957\u9910", 0, "");
            freeOrdersItem = new MenuItem2(R.id.mine_free_orders, R.drawable.free_orders, "\u6211\u7684\u514d\u5355", 0, "");
            accountBalanceItem = new MenuItem2(R.id.account_balance, R.drawable.home_profile_account_balance, "\u4ea4\u6613\u8d26\u6237", 0);
            largePayItem = new MenuItem2(R.id.large_pay, R.drawable.home_profile_large_pay, "\u5927\u989d\u4ed8", 0);
            depositItem = new MenuItem2(R.id.deposit, R.drawable.home_profile_deposit, "\u4fdd\u8bc1\u91d1\u7ba1\u7406", 0);
            posItem = new MenuItem2(R.id.pos_manage, "POS\u673a\u7ba1\u7406", 0);
            // Built only for the side effect of binding the row and its click listener; the last
            // argument becomes the row's initial tip text.
            new MenuItem2(R.id.customer_manager, R.drawable.home_profile_customer_manager, "\u5ba2\u6237\u7ecf\u7406", 0, "\u5e2e\u60a8\u5b8c\u6210\u8f66\u8f86\u4ea4\u4ed8");

            // Passing 8, the value of View.GONE, hides this row's divider while the rows around it
            // keep theirs.
            new MenuItem2(R.id.accept_car, R.drawable.home_profile_accept_car, "\u6388\u6743\u63d0\u8f66\u4eba", 8, "\u53ea\u4ea4\u8f66\u7ed9\u60a8\u6388\u6743\u7684\u4eba");
            new MenuItem2(R.id.bank_manage, "\u94f6\u884c\u5361\u7ba1\u7406", 0);
            new MenuItem2(R.id.glide_user, "\u65b0\u624b\u5fc5\u8bfb", 0);
            new MenuItem2(R.id.member_adviser, "\u4f1a\u5458\u987e\u95ee", 0);
            new MenuItem2(R.id.trade_rule, "\u4ea4\u6613\u89c4\u5219", 0);
            new MenuItem2(R.id.common_question, "\u5e38\u89c1\u95ee\u9898", 0);
            new MenuItem2(R.id.contact_us, "\u8054\u7cfb\u5ba2\u670d", 0);
            new MenuItem2(R.id.feed_back, "\u610f\u89c1\u53cd\u9988", 0);
        }
        return mView;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The model is scoped to the activity, so this fragment shares loaded data with anything
        // else that uses the same HomeModel. The observers use this fragment's view lifecycle as
        // the owner, so updates arrive only while the view is started.
        homeModel = ViewModelProviders.of(getActivity()).get(HomeModel.class);
        homeModel.getPersonCenterInfo().observe(getViewLifecycleOwner(), info -> updatePersonCenter(info));
        homeModel.getLaPayStatus().observe(getViewLifecycleOwner(), resp -> updateLargePay(resp));
        homeModel.getFaceSignStatus().observe(getViewLifecycleOwner(), bean -> updateFaceSignStatus(bean));
        homeModel.getDepositTotal().observe(getViewLifecycleOwner(), bean -> updateDeposit(bean));
        homeModel.getOrderNums().observe(getViewLifecycleOwner(), list -> updateOrderCounts(list));
        // updatePersonCenter already calls updateSuperBuyer, so each person-center value reaches
        // updateSuperBuyer twice, both times with the same value.
        homeModel.getPersonCenterInfo().observe(getViewLifecycleOwner(), info -> updateSuperBuyer(info));
        homeModel.getPosManageState().observe(getViewLifecycleOwner(), bean -> updatePosState(bean));
        // The contract is only stored here; nothing on screen changes until the user taps the sign
        // state or the sign dialog's button.
        homeModel.getElectronicContract().observe(getViewLifecycleOwner(), bean -> saveContract(bean));
    }

    private void saveContract(ElectronicContractBean bean) {
        // Replaced on every emission, including a null one, which makes the sign-state tap do
        // nothing.
        electronicContract = bean;
    }


    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the reload here; onHiddenChanged runs it when the fragment is
        // shown again.
        if (isHidden()) {
            return;
        }
        resumeData();

    }

    /**
     * Reloads the profile data when a user is logged in.
     */
    public void resumeData() {
        // Each load call only starts a fetch, and the results come back through the observers
        // registered in onActivityCreated. homeModel must therefore already be set, which holds
        // once onActivityCreated has run. A logged-out user gets no reload, and the views keep
        // their last values.
        if (AccountManager.getInstance().isLogin()) {
            homeModel.loadPersonCenter();
            homeModel.loadLaPayStatus();
            homeModel.loadFaceSignStatus();
            homeModel.loadOrderNums();
            homeModel.loadElectronicContract();
            homeModel.loadDepositTotal();
            homeModel.loadPosManage();
            homeModel.loadPrivilegeRank();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide transactions do not pass through onResume, so becoming visible again
        // triggers the reload here.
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
        // Rules, questions, contact and the guide are open without login; everything else needs a logged-in user
        if ((id == R.id.trade_rule || id == R.id.common_question || id == R.id.contact_us || id == R.id.glide_user) || AccountManager.getInstance().isLogin()) {
            // A tap on the photo passes the login gate but matches this empty branch, so nothing
            // happens.
            if (id == R.id.iv_photo) {
            } else if (id == R.id.tv_profile_code) {
                uMAnalytics("ProfileScan");
                // The QR page URL is the base address joined with the current user id.
                ARouter.getInstance().build("/App/CommonWebViewActivity")
                        .withString("title", "\u6211\u7684\u4e8c\u7ef4\u7801")
                        .withString("url", StringUtil.joinStr(ApiConstants.Urls.MY_QR_CODE, UserInfoHelper.from(getContext()).getUserId()))
                        .navigation();
            } else if (id == R.id.tv_sign_state) {
                // A SkyNet sign status of "1" opens the info page. Otherwise the contract page
                // opens with the numeric status, and nothing happens while the contract or its
                // status is null. The status must be a decimal string, because Integer.valueOf
                // throws NumberFormatException otherwise.
                if (electronicContract != null && "1".equals(electronicContract.getSignStatusForSkyNet())) {
                    ARouter.getInstance().build("/App/ElectronicContractInfo").navigation();
                } else {
                    if (!(electronicContract == null || electronicContract.getStatus() == null)) {
                        ARouter.getInstance().build("/App/ElectronicContract")
                                .withInt("state", Integer.valueOf(electronicContract.getStatus()))
                                .navigation();
                    }
                }
            } else if (id == R.id.iv_settings) {
                ARouter.getInstance().build("/App/Setting").navigation();
            } else if (id == R.id.iv_sweep) {
                // The host is cast to HomeActivity, and the scanner opens only from that
                // activity's camera-permission callback.
                Activity act = getActivity();
                if (act != null) {
                    ((HomeActivity) act).requestCameraPermission(result -> onSweepPermission(result));
                }
            } else if (id == R.id.account_balance) {
                ARouter.getInstance().build("/Personal/Deposit").navigation();
            } else if (id == R.id.clues_wallet) {
                ARouter.getInstance().build("/Personal/MyPersonalCluPacketCarActivity").navigation();

                uMAnalytics("700005");
            } else if (id == R.id.deposit) {
                // Analytics for these rows use one event id plus a single-entry map that names the
                // tapped row.
                HashMap<String, String> map = new HashMap<>();
                map.put("myC", "\u6211\u7684-\u4fdd\u8bc1\u91d1\u7ba1\u7406");
                uMAnalytics("yxpsdk", map);

                ARouter.getInstance().build("/App/Deposit").navigation();
            } else if (id == R.id.bank_manage) {
                HashMap<String, String> map = new HashMap<>();
                map.put("myC", "\u6211\u7684-\u94f6\u884c\u5361\u7ba1\u7406");
                uMAnalytics("yxpsdk", map);
                // tvProfileLevel holds the company name set by updatePersonCenter. An empty label,
                // meaning no data yet or no name, or the one listed value shows a one-button
                // dialog instead of opening bank-card management.
                if ("".contentEquals(tvProfileLevel.getText()) || "\u8d85\u7ea7\u5165\u95e8\u7ea7".contentEquals(tvProfileLevel.getText())) {
                    OneBtnDialog oneBtnDialog = new OneBtnDialog(getContext(), Gravity.CENTER, "\u8bf7\u5148\u5b8c\u6210\u7535\u5b50\u7b7e", "\u597d\u7684", null, false);
                    oneBtnDialog.show();
                } else {
                    ARouter.getInstance().build("/App/BankCardManage")
                            .withBoolean("isFromMine", true)
                            .navigation();
                }
            } else if (id == R.id.glide_user) {
                HashMap<String, String> map = new HashMap<>();
                map.put("myC", "\u6211\u7684-\u65b0\u624b\u5f15\u5bfc");
                uMAnalytics("yxpsdk", map);

                ARouter.getInstance().build("/Personal/CommonWebViewActivity")
                        .withString("url", "https://web.example/xinshou_yindao")
                        .navigation();
            } else if (id == R.id.member_adviser) {
                // The adviser URL carries the session id from the application context and a fixed
                // isTest=false flag.
                ARouter.getInstance().build("/App/CommonWebViewActivity")
                        .withString("title", "\u4f1a\u5458\u987e\u95ee")
                        .withString("url", StringUtil.joinStr(WebUrls.MEMBER_ADVISER, "sessionId=", UserInfoHelper.from(AppContext.getContext()).getSessionId(), "&isTest=", false))
                        .navigation();
            } else if (id == R.id.customer_manager) {
                ARouter.getInstance().build("/App/CustomerManager")
                        .navigation();
            } else if (id == R.id.contact_us) {
                PhoneUtils.startDial(getContext(), "5550100");
            } else if (id == R.id.feed_back) {
                ARouter.getInstance().build("/App/Feedback").navigation();
            } else if (id == R.id.large_pay) {
                onLargePayClick();
            } else if (id == R.id.accept_car) {
                ARouter.getInstance().build("/App/PersonAuthorizedToTakeCar")
                        .navigation();
            } else if (id == R.id.trade_rule) {
                HashMap<String, String> map = new HashMap<>();
                map.put("myC", "\u6211\u7684-\u4ea4\u6613\u89c4\u5219");
                uMAnalytics("yxpsdk", map);

                // Trade rules and common questions share this route and differ only in the page
                // URL they pass.
                ARouter.getInstance().build("/Home/QuestionAndRule")
                        .withString("url", "https://cdn.example/escstatic/app/btc/o/sdkhtml/merchant/rulelist.html")
                        .navigation();
            } else if (id == R.id.common_question) {
                HashMap<String, String> map = new HashMap<>();
                map.put("myC", "\u6211\u7684-\u5e38\u89c1\u95ee\u9898");
                uMAnalytics("yxpsdk", map);

                ARouter.getInstance().build("/Home/QuestionAndRule")
                        .withString("url", "https://cdn.example/escstatic/app/btc/o/sdkhtml/merchant/common-question.html")
                        .navigation();
            } else if (id == R.id.tv_bidded) {
                ARouter.getInstance().build("/App/BidCar").navigation();
            } else if (id == R.id.tv_wating_pay) {
                // Tabs 1 to 4 match the order statuses whose counts updateOrderCounts shows beside
                // these four entries; tv_check_order opens the same page without a tab.
                ARouter.getInstance().build("/App/CarHasBeenPurchased")
                        .withInt("tab", 1)
                        .navigation();
            } else if (id == R.id.tv_wating_transfer) {
                ARouter.getInstance().build("/App/CarHasBeenPurchased")
                        .withInt("tab", 2)
                        .navigation();
            } else if (id == R.id.tv_wating_accept) {
                ARouter.getInstance().build("/App/CarHasBeenPurchased")
                        .withInt("tab", 3)
                        .navigation();
            } else if (id == R.id.tv_disputing) {
                ARouter.getInstance().build("/App/CarHasBeenPurchased")
                        .withInt("tab", 4)
                        .navigation();
            } else if (id == R.id.v_individual_click) {
                uMAnalytics("ProfileIndividualApply");
                onIndividualApply();
            } else if (id == R.id.tv_check_order) {
                ARouter.getInstance().build("/App/CarHasBeenPurchased")
                        .navigation();
            } else if (id == R.id.pos_manage) {
                openPosManage();
            } else if (id == R.id.mine_free_orders) {
                ARouter.getInstance().build("/Mine/FreeOrders").navigation();
            } else if (id == R.id.tv_profile_account) {
                // Taps within 1500 ms of the previous one are dropped, so the chain of queries is
                // not started twice.
                if (FastClickUtils.isFastDoubleClick(1500)) {
                    return;
                }
                // The loading dialog is closed in the bind callback, on success and on error
                // alike.
                showLoadingDialog(false);
                queryBigMemberRelation();
            }
        } else {
            // A gated id tapped while logged out leads to the login screen instead.
            AuctionNavigator.toLogin(getActivity(), false);
        }
    }

    private void onSweepPermission(Object result) {
        // Opening with an activity and request code 1 starts the scanner for a result, which
        // returns to the host activity.
        ARouter.getInstance().build("/App/Sweep").navigation(getActivity(), 1);
    }


    /**
     * Routes the POS row by the cached goodStatus. Statuses 10 and 40 share a page and differ only
     * in the "from" extra, and a value not listed does nothing. For example, goodStatus 50 shows
     * the same tip as -1 in updatePosState, but it opens the re-apply page rather than the
     * introduction.
     */
    private void openPosManage() {
        if (posManageState == null) {
            return;
        }
        switch (posManageState.goodStatus) {
            case -1:
                ARouter.getInstance().build("/Base/CommonWebViewActivity")
                        .withString("title", "POS\u673a\u7ba1\u7406")
                        .withString("url", "https://cdn.example/escstatic/app/btc/mobile/html/pos/introduce.html")
                        .navigation();
                break;
            case 10:
                ARouter.getInstance().build("/Pos/ApplyProcessing")
                        .withString("from", "apply")
                        .navigation();
                break;
            case 20:
                ARouter.getInstance().build("/Pos/PosUnReceived")
                        .navigation();
                break;
            case 30:
                ARouter.getInstance().build("/Pos/PosReceived")
                        .navigation();
                break;
            case 40:
                ARouter.getInstance().build("/Pos/ApplyProcessing")
                        .withString("from", "return")
                        .navigation();
                break;
            case 50:
                ARouter.getInstance().build("/Pos/PosReApply")
                        .navigation();
                break;
            case 60:
                ARouter.getInstance().build("/Pos/ApplyInfo")
                        .navigation();
                break;

            default:
        }
    }


    /**
     * Fills the header and two rows from one person-center value: photo, super-buyer line, sign
     * state, name, company label, bid badge and deposit tip.
     */
    private void updatePersonCenter(RespPersonCenterInfo info) {
        loadPhoto(info.getFacePic());
        updateSuperBuyer(info);
        updateSignState(info.getSignStatus(), info.getSignStatusForSkyNet());
        mName.setText(info.getUserName());
        corpName = info.getCorpName();
        tvProfileLevel.setText(info.getCorpName());
        // The fund is cast to int, so 1234.9 becomes 1234 before the suffix is added; a fund of
        // zero or less uses the fixed text that starts with 0.
        String fund = info.getFund() > 0 ? (int) info.getFund() + "\u5143\u53ef\u7528" : "0\u5143\u53ef\u7528";

        // The bid count goes to the bidded badge under the same rules as the other badges: hidden
        // at zero and capped at 99+.
        setCountText(info.getBidNum(), tvBiddedCount);
        // The fund text goes to the deposit row, while updateDeposit fills the account-balance
        // row.
        depositItem.setData(fund);
    }

    /**
     * Company name from the latest person-center value; the same text is shown in tvProfileLevel.
     */
    String corpName;

    /**
     * Super buyers see a badge and a line with this month's used and remaining self-transfer
     * counts; for other users both views are hidden.
     */
    private void updateSuperBuyer(RespPersonCenterInfo info) {
        if (info.isSuperBuyer()) {
            ivSuperBuyer.setVisibility(View.VISIBLE);
            tvBuyerInfo.setVisibility(View.VISIBLE);

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            String str = "\u672c\u6708\u5df2\u81ea\u884c\u8fc7\u6237"
                    + info.getTranserUseCount()
                    + "\u53f0\uff0c\u5269\u4f59"
                    + info.getTranserSurplusCount()
                    + "\u53f0";
            // The fixed prefix before the used count is 7 characters long and contains no unit
            // character. The span therefore runs from index 7 to the first unit character,
            // covering exactly the used count; with a count of 12 that is indexes 7 to 9.
            int mIndex = str.indexOf("\u53f0");
            spannableStringBuilder.append(str);
            // The used-transfer count is clickable and opens the self-transfer page
            spannableStringBuilder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ARouter.getInstance().build("/Transfer/SelfTransfer")
                            .withInt("tab", 1)
                            .navigation();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Removes the default link underline, so only the colour marks the clickable
                    // count.
                    ds.setUnderlineText(false);
                }
            }, 7, mIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvBuyerInfo.setText(spannableStringBuilder);
            // The colour span covers the same range as the click span, so the tappable digits are
            // the coloured ones.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF642E")), 7, mIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod is what lets the ClickableSpan receive taps inside the TextView.
            tvBuyerInfo.setMovementMethod(LinkMovementMethod.getInstance());
            tvBuyerInfo.setText(spannableStringBuilder);
        } else {
            ivSuperBuyer.setVisibility(View.GONE);
            tvBuyerInfo.setVisibility(View.GONE);
        }
    }

    /**
     * The deposit total fills the account-balance row: an empty balance shows the fixed text
     * starting with 0.00, and any other string is shown as given with the suffix.
     */
    private void updateDeposit(DepositTotalBean bean) {
        String balanance = !StringUtil.isEmpty(bean.getCurrActiveBalance()) ?
                bean.getCurrActiveBalance() + "\u5143\u53ef\u7528" : "0.00\u5143\u53ef\u7528";
        accountBalanceItem.setData(balanance);
    }

    /**
     * Shows the large-payment entry's tip for the application status, or hides the entry.
     *
     * @param resp the large-payment status
     */
    private void updateLargePay(RespLaPayGetStatusBean resp) {
        // Null values are ignored, so the row keeps its last tip, tag and visibility.
        if (resp == null) {
            return;
        }
        // The badge is refreshed on every status, so it follows the RedPointHelper flag.
        largePayItem.refreshNewBadge();
        // The tag keeps the latest status for onLargePayClick, including statuses that hide the
        // row.
        largePayItem.setTag(resp);
        switch (resp.getStatus()) {
            // Statuses 0 and 4, and any value not listed, hide the row and return early, which
            // skips the final VISIBLE.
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
                largePayItem.setData("\u7acb\u5373\u7533\u8bf7");
                break;
            case 2:
                largePayItem.setData("\u8d44\u6599\u5ba1\u6838\u4e2d");
                break;
            case 3:
            case 5:
                largePayItem.setData("\u5ba1\u6838\u672a\u901a\u8fc7");
                break;
            case 6:
            case 100:
                largePayItem.setData("\u5f85\u91c7\u96c6");
                break;
            case 30:
                // The quota is passed with 10000.0 to ArithUtil.div, formatted by
                // StringUtil.formatDouble, and then given the unit suffix.
                largePayItem.setData(StringUtil.joinStr("\u5f53\u524d\u53ef\u7528\u989d\u5ea6", StringUtil.formatDouble(ArithUtil.div(resp.getEnable_quota(), 10000.0)), "\u4e07"));
                break;
            case 40:
                largePayItem.setData("\u5f85\u8fd8\u6b3e");
                break;

            case 20:
            case 23:
                largePayItem.setData("\u5f85\u9762\u7b7e");
                break;
            case 21:
            case 25:
                largePayItem.setData("\u9762\u7b7e\u5ba1\u6838\u4e2d");
                break;
            case 24:
            case 22:
            case 26:
                largePayItem.setData("\u9762\u7b7e\u672a\u901a\u8fc7");
                break;
            default:
                largePayItem.setVisibility(View.GONE);
                return;
        }
        // Only listed statuses reach this line, so a row hidden by an earlier status reappears
        // once a listed status arrives.
        largePayItem.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the "new" badge and opens the large-payment page that fits the stored status.
     */
    private void onLargePayClick() {
        // The flag is cleared and the badge refreshed before the null check, so the badge goes
        // away even when no status has arrived yet.
        RedPointHelper.getInstance().setShowLargePayNew(false);
        largePayItem.refreshNewBadge();
        RespLaPayGetStatusBean bean = (RespLaPayGetStatusBean) largePayItem.getTag();
        // The tag is null until updateLargePay has stored a status, so an early tap only clears
        // the badge.
        if (bean == null) {
            return;
        }

        // The click routing differs from the tip grouping. Status 99 shares a tip with 1, 7, 8,
        // 101 and 102 but opens the submission page, and any status not listed goes to the result
        // page with the bean passed as a Parcelable extra.
        switch (bean.getStatus()) {
            case 1:
            case 7:
            case 101:
            case 102:
            case 8:
                ARouter.getInstance().build("/App/HugePaymentWebView")
                        .withInt("type", bean.getDealer_type())
                        .withInt("id", UserInfoHelper.from(getActivity()).getUserId())
                        .navigation();

                break;
            case 30:
            case 40:
                ARouter.getInstance().build("/App/BigPayAccount").navigation();
                break;
            case 99:
                ARouter.getInstance().build("/App/SubmitInformation").navigation();
                break;
            default:
                ARouter.getInstance().build("/App/ApplyResult")
                        .withParcelable("data", bean)
                        .navigation();
        }
    }

    /**
     * Loads the user's photo as a circle.
     *
     * @param url photo address
     */
    private void loadPhoto(String url) {
        // The request uses the application context, while the circle transform uses the fragment
        // context; one placeholder drawable covers both loading and errors.
        ImageLoader2.getInstance().load(AppContext.getContext(),
                new ImageRequestBuilder(url)
                        .placeholder(R.drawable.base_module_base_photo_bg)
                        .error(R.drawable.base_module_base_photo_bg)
                        .transform(new BitmapCircleTransformation(getContext()))
                        .into(ivPhoto).build());
    }

    /**
     * Shows the signing state.
     *
     * @param signStatus       signing status
     * @param skyNetSignStatus 1 when already signed
     */
    private void updateSignState(int signStatus, int skyNetSignStatus) {
        // A SkyNet status of 1 takes priority over signStatus. Among the other values, 5 hides the
        // label, and a value not listed leaves the label's text and visibility unchanged.
        if (skyNetSignStatus == 1) {
            tvSignState.setVisibility(View.VISIBLE);
            tvSignState.setText("\u5df2\u7b7e\u7ea6");
        } else {
            switch (signStatus) {
                case 0:
                    tvSignState.setVisibility(View.VISIBLE);
                    tvSignState.setText("\u5f85\u7b7e\u7ea6");
                    break;
                case 1:
                    tvSignState.setVisibility(View.VISIBLE);
                    tvSignState.setText("\u8d44\u8d28\u5ba1\u6838\u4e2d");
                    break;
                case 2:
                    tvSignState.setVisibility(View.VISIBLE);
                    tvSignState.setText("\u8d44\u8d28\u5ba1\u6838\u5931\u8d25");
                    break;
                case 3:
                    tvSignState.setVisibility(View.VISIBLE);
                    tvSignState.setText("\u7acb\u5373\u53bb\u7b7e\u7ea6");
                    break;
                case 5:
                    tvSignState.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Shows the face-sign state on the individual entry.
     *
     * @param bean face-sign status
     */
    private void updateFaceSignStatus(FaceSignStatusBean bean) {
        if (bean == null || bean.getStatus() == null) {
            return;
        }

        // The status is stored before the switch, so onIndividualApply uses it even for values the
        // switch does not list.
        faceSignStatus = bean.getStatus();

        switch (faceSignStatus) {
            case -1:
                tvCheckClue.setText("\u7533\u8bf7\u5f00\u901a");
                break;
            case 0:
                tvCheckClue.setText("\u5f85\u9762\u7b7e");
                break;
            case 1:
                tvCheckClue.setText("\u6392\u961f\u4e2d");
                break;
            case 2:
                tvCheckClue.setText("\u9762\u7b7e\u5ba1\u6838\u4e2d");
                break;
            case 3:
                tvCheckClue.setText("\u5f85\u7b7e\u7ea6");
                break;
            case 4:
                tvCheckClue.setText("\u9762\u7b7e\u672a\u901a\u8fc7");
                break;
            // Status 5 hides both the text and the arrow; the other cases set only the text and do
            // not change visibility.
            case 5:
                tvCheckClue.setVisibility(View.GONE);
                ivIndividualArrow.setVisibility(View.GONE);
                tvCheckClue.setText("\u5386\u53f2\u7ade\u62a2\u8f66\u6e90");
                break;
            case 6:
                tvCheckClue.setText("\u5904\u7406\u4e2d");
                break;
        }
    }

    /**
     * Shows the order count of each order state.
     *
     * @param orderNumBeans order counts
     */
    private void updateOrderCounts(ArrayList<OrderNumBean> orderNumBeans) {
        if (orderNumBeans == null) return;
        // Statuses 1 to 4 map to the four badges and other statuses are skipped; a badge whose
        // status is missing from the list keeps its previous value.
        for (OrderNumBean bean : orderNumBeans) {
            Integer count = bean.getCount();
            switch (bean.getOrderStatus()) {
                case 1:
                    setCountText(count, tvWatingPayCount);
                    break;
                case 2:
                    setCountText(count, tvWatingTransferCount);
                    break;
                case 3:
                    setCountText(count, tvWatingAcceptCount);
                    break;
                case 4:
                    setCountText(count, tvDisputingCount);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows a count badge, capped at "99+", or hides it for zero.
     *
     * @param count the count
     * @param tv    the badge view
     */
    private void setCountText(Integer count, TextView tv) {
        // Null and 0 use INVISIBLE, so the badge keeps its layout space; 150 shows 99+, while 99
        // shows 99.
        if (count == null || count == 0) {
            tv.setVisibility(View.INVISIBLE);
        } else {
            String str = String.valueOf(count);
            tv.setText(count > 99 ? "99+" : str);
            tv.setVisibility(View.VISIBLE);
        }
    }


    private void updateCluesWallet(IndividualPrivilegeRankBean bean) {
        // An empty string makes setData hide the tip.
        cluesWalletItem.setData("");
    }

    /**
     * Caches the bean for openPosManage and sets the tip. Statuses 50 and 60 share the tip of -1,
     * and a value not listed keeps the previous tip. A null bean clears both the tip and the
     * cache.
     */
    private void updatePosState(IndividualPosManageStateBean bean) {
        if (bean != null) {
            posManageState = bean;
            switch (bean.goodStatus) {
                case -1:
                    posItem.setData("\u7acb\u5373\u7533\u8bf7");
                    break;
                case 10:
                    posItem.setData("\u7533\u8bf7\u5904\u7406\u4e2d");
                    break;
                case 20:
                    posItem.setData("\u5df2\u53d1\u8d27");
                    break;
                case 30:
                    posItem.setData("\u4f7f\u7528\u4e2d");
                    break;
                case 40:
                    posItem.setData("\u9000\u8fd8\u5904\u7406\u4e2d");
                    break;
                case 50:
                    posItem.setData("\u7acb\u5373\u7533\u8bf7");
                    break;
                case 60:
                    posItem.setData("\u7acb\u5373\u7533\u8bf7");
                    break;
            }
        } else {
            posItem.setData("");
            posManageState = null;
        }
    }


    /**
     * Opens the individual application; queued or processing states ask for permissions first.
     */
    private void onIndividualApply() {
        // Statuses other than 1 and 6 open directly; for those two, the host HomeActivity is asked
        // for permissions first and the page opens from its callback.
        if (faceSignStatus == null) return;
        if (faceSignStatus != 1 && faceSignStatus != 6) {
            FaceSignRouter.open(faceSignStatus);
            return;
        }
        Activity act = getActivity();
        if (act != null) {
            ((HomeActivity) act).requestIndividualPermission(result -> onIndividualApplyResult(result));
        }
    }

    private void onIndividualApplyResult(Object result) {
        // faceSignStatus is read when the callback runs, so a status that arrived during the
        // permission request is the one used.
        FaceSignRouter.open(faceSignStatus);

    }


    private void checkIdentityCard(RespIdentityCardStatus respIdentityCardStatus) {
        // Status 0 ends the chain with the identity dialog; any other status goes on to the
        // sign-status query. The failure and session-invalid callbacks are empty, so on those
        // paths the chain stops with no further action.
        if (respIdentityCardStatus.status == 0) {
            if (identityDialog == null) {
                identityDialog = new OneBtnDialog(getActivity(), "\u7f3a\u5c11\u8eab\u4efd\u8bc1\u6216\u8425\u4e1a\u6267\u7167\u4fe1\u606f\uff0c\u8bf7\u5148\u8054\u7cfb\u4e1a\u52a1\u4eba\u5458\u8865\u9f50\u3002", "\u77e5\u9053\u4e86", () -> dismissIdentityDialog(), false);
            }
            identityDialog.show();
            return;
        }

        new SignStatusLoader(new NetworkCallback() {
            @Override
            public void onResponse(BaseGlobalBean response, int id) {
                handleSignStatusChange((SignStatusChangeBean) response.getData());
            }

            @Override
            public void onFailure(Exception e, String string, int id) {

            }

            @Override
            public void onSessionInvalid(String explain, int id) {

            }
        }).loadData();
    }

    private void dismissIdentityDialog() {
        // Called from the identity dialog's button, which exists only after checkIdentityCard has
        // created the dialog.
        identityDialog.dismiss();
    }


    /**
     * Status 0 shows the sign dialog, whose button runs openSignContract. Statuses 1 and 2 both
     * open the hybrid page built from mUrl with empty extras. Status 3 and any other value do
     * nothing, as does a null bean.
     */
    private void handleSignStatusChange(SignStatusChangeBean signStatus) {
        if (null != signStatus) {
            switch (signStatus.status) {
                case 0:
                    if (signDialog == null) {
                        signDialog = new OneBtnDialog(getActivity(), "\u60a8\u8fd8\u672a\u7b7e\u7ea6\uff0c\u8bf7\u5148\u5b8c\u6210\u7535\u5b50\u7b7e", "\u53bb\u7b7e\u7ea6", () -> openSignContract(), false);
                    }
                    signDialog.show();
                    break;
                case 2:
                    LogUtils.tag("devtag").e("getSignStatusChange");
                    PageJumpBean mJumpBean = HBActivity.generatePageJumpBean(mUrl, "", new HashMap<>(), 0, "");
                    HBActivity.goHBActivityForResult(ActivityUtil.toActivity(getActivity()), JsonUtil.toJson(mJumpBean));
                    break;
                case 1:
                    LogUtils.tag("devtag").e("getSignStatusChange");
                    mJumpBean = HBActivity.generatePageJumpBean(mUrl, "", new HashMap<>(), 0, "");
                    HBActivity.goHBActivityForResult(ActivityUtil.toActivity(getActivity()), JsonUtil.toJson(mJumpBean));
                    break;
                case 3:
                    break;
            }
        }
    }

    /**
     * Opens the electronic contract page.
     */
    private void openSignContract() {
        // Makes the same choice as the sign-state tap but uses Integer.parseInt: the info page for
        // a SkyNet status of "1", otherwise the contract page when a status exists.
        if (electronicContract != null && "1".equals(electronicContract.getSignStatusForSkyNet())) {
            ARouter.getInstance().build("/App/ElectronicContractInfo").navigation();
        } else {
            if (!(electronicContract == null || electronicContract.getStatus() == null)) {
                ARouter.getInstance().build("/App/ElectronicContract")
                        .withInt("state", Integer.parseInt(electronicContract.getStatus()))
                        .navigation();
            }
        }
    }


    /**
     * Queries the bound member account and then checks the identity card status.
     */
    private void queryBigMemberRelation() {
        // The response goes to the BaseResponseCallback. The loading dialog opened in onClick is
        // closed on both outcomes, by handleBindResponse on success and by onError on failure.
        OkHttpUtils.get()
                .url("https://rbac.example/bigmember/queryrelation")
                .addParams("userid", "" + UserInfoHelper.from(getActivity()).getUserId())
                .addParams("source", "exampleapp")
                .build()
                .execute(new BaseResponseCallback() {
                    @Override
                    public void onResponse(Object response, int id) {
                        handleBindResponse((BaseResponse) response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        cancelLoadingDialog();
                    }

                    public void handleBindResponse(BaseResponse<BindAccountStatus> response, int id) {
                        cancelLoadingDialog();
                        BindAccountStatus status = response.getRespData();
                        // A response without data ends the chain after the dialog has been closed.
                        if (status == null) {
                            return;
                        }
                        // Stored before the identity-card query starts, so the later sign-status
                        // step can use it.
                        mUrl = status.getUrl();
                        new IdentityCardLoader(new NetworkCallback() {
                            @Override
                            public void onResponse(BaseGlobalBean response, int id) {
                                checkIdentityCard((RespIdentityCardStatus) response.getData());
                            }

                            @Override
                            public void onFailure(Exception e, String string, int id) {

                            }

                            @Override
                            public void onSessionInvalid(String explain, int id) {

                            }
                        }).loadData();
                    }
                });
    }


    /**
     * Binds one row of the menu layout: it finds the row by id, fills the icon, title, tip and
     * divider, and registers the fragment as the row's click listener. It reads mView, so it may
     * only be built after inflation.
     */
    private class MenuItem2 {
        private View itemView;
        private View divider;
        private TextView tvTitle;
        private TextView tip;
        private ImageView icon;
        private ImageView newBadge;
        private Object tag;

        /**
         * The constructors differ only in their defaults: without an icon the id is 0, and without
         * a hint the tip starts empty.
         */
        MenuItem2(int viewId, int iconId, String title, int bottomVis) {
            bindView(viewId, iconId, title, bottomVis, "");
        }

        MenuItem2(int viewId, String title, int bottomVis) {
            bindView(viewId, 0, title, bottomVis, "");

        }

        MenuItem2(int viewId, int iconId, String title, int bottomVis, String hint) {
            bindView(viewId, iconId, title, bottomVis, hint);
        }

        private void bindView(int viewId, int iconId, String title, int bottomVis, String hint) {
            itemView = mView.findViewById(viewId);
            // The icon and badge views are looked up only when an icon id is given, so newBadge
            // stays null for rows built without one; refreshNewBadge is meant only for rows that
            // have an icon.
            if (iconId != 0) {
                icon = itemView.findViewById(R.id.id_mine_item_iv_icon);
                icon.setImageResource(iconId);
                newBadge = itemView.findViewById(R.id.id_mine_item_iv_new);
                // The badge is shown at first only for the row with this title. refreshNewBadge
                // then sets it from RedPointHelper.
                if ("\u5927\u989d\u4ed8".equals(title)) {
                    newBadge.setVisibility(View.VISIBLE);
                }
            }
            tvTitle = itemView.findViewById(R.id.id_mine_item_tv_title);
            tip = itemView.findViewById(R.id.id_mine_item_tv_tip);
            divider = itemView.findViewById(R.id.id_mine_item_divider);
            // bottomVis goes straight to setVisibility, so callers pass View constants such as 0
            // or 8.
            divider.setVisibility(bottomVis);
            tvTitle.setText(title);
            tip.setText(hint);
            // The tip is made visible even with an empty hint; setData later hides it when given
            // empty text.
            tip.setVisibility(View.VISIBLE);
            itemView.setOnClickListener(ProfileFragment.this);
        }

        public void setData(String msg) {
            // INVISIBLE rather than GONE keeps the row's layout stable when the tip is empty.
            if (StringUtil.isEmpty(msg)) {
                tip.setVisibility(View.INVISIBLE);
            } else {
                tip.setText(msg);
                tip.setVisibility(View.VISIBLE);
            }
        }

        public void setVisibility(int visibility) {
            itemView.setVisibility(visibility);
        }

        /**
         * A free object slot; largePayItem uses it to hold its last status bean.
         */
        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        void refreshNewBadge() {
            // The badge's visibility follows the RedPointHelper flag, which onLargePayClick
            // clears.
            if (RedPointHelper.getInstance().isShowLargePayNew()) {
                newBadge.setVisibility(View.VISIBLE);
            } else {
                newBadge.setVisibility(View.GONE);
            }
        }
    }
}
