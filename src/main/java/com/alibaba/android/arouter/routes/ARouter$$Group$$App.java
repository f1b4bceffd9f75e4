package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.solrino.buyerphone.auction6.ui.UiGuidePageSix;
import com.solrino.buyerphone.auction6.ui.UiPurchasedCarForReportSix;
import com.solrino.buyerphone.fragment.SingleCarListFragment;
import com.solrino.buyerphone.ui.UiAddBankCard;
import com.solrino.buyerphone.ui.UiApplyHugePayment;
import com.solrino.buyerphone.ui.UiApplyResult;
import com.solrino.buyerphone.ui.UiAttentionList;
import com.solrino.buyerphone.ui.UiBankCardManager;
import com.solrino.buyerphone.ui.UiChannel;
import com.solrino.buyerphone.ui.UiPersonalInfo;
import com.solrino.buyerphone.ui.UiRegisterSelectCity;
import com.solrino.buyerphone.ui.UiCheckEmission;
import com.solrino.buyerphone.ui.UiCheckIllegal;
import com.solrino.buyerphone.ui.UiCommonWebView;
import com.solrino.buyerphone.ui.UiCustomerManager;
import com.solrino.buyerphone.ui.UiDeposit;
import com.solrino.buyerphone.ui.UiFeedback;
import com.solrino.buyerphone.ui.UiPersonAuthorizedToTakeCar;
import com.solrino.buyerphone.ui.UiCarHasBeenPurchased;
import com.solrino.buyerphone.ui.UiAssessment;
import com.solrino.buyerphone.ui.UiLoginNew;
import com.solrino.buyerphone.ui.UiMineFaq;
import com.solrino.buyerphone.ui.UiNotificationList;
import com.solrino.buyerphone.ui.UiOnlineElectronicContract;
import com.solrino.buyerphone.ui.UiBigPayAccount;
import com.solrino.buyerphone.ui.webview.BigPayRepaymentWebActivity;
import com.solrino.buyerphone.ui.UiSetting;
import com.solrino.buyerphone.ui.UiSubscribePreference;

import java.util.Map;

/**
 * Group "App" of the auction module, as ARouter's annotation processor writes it: the @Route
 * screens and fragments of the module that are in the build (the @Autowired fields of the guide and report
 * pages are filled by their UiGuidePageSix/UiPurchasedCarForReportSix$$ARouter$$Autowired classes).
 */
public class ARouter$$Group$$App implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/App/UiAddBankCard", RouteMeta.build(RouteType.ACTIVITY, UiAddBankCard.class,
                "/App/UiAddBankCard", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/CarInfoForSweep", RouteMeta.build(RouteType.ACTIVITY, com.solrino.buyerphone.ui.UiCarinfoForSweep.class,
                "/App/CarInfoForSweep", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/Sweep", RouteMeta.build(RouteType.ACTIVITY, com.solrino.buyerphone.ui.UiSweep.class,
                "/App/Sweep", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/BigPayAccount", RouteMeta.build(RouteType.ACTIVITY, UiBigPayAccount.class,
                "/App/BigPayAccount", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/HugePaymentWebView", RouteMeta.build(RouteType.ACTIVITY, UiApplyHugePayment.class,
                "/App/HugePaymentWebView", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/SubmitInformation", RouteMeta.build(RouteType.ACTIVITY, com.solrino.buyerphone.ui.UiArbitrarilyToHuge.class,
                "/App/SubmitInformation", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/BigPayRepayment", RouteMeta.build(RouteType.ACTIVITY, BigPayRepaymentWebActivity.class,
                "/App/BigPayRepayment", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/Subscription", RouteMeta.build(RouteType.FRAGMENT, com.solrino.buyerphone.fragment.UiSubscribe.class,
                "/App/Subscription", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/FadadaSign", RouteMeta.build(RouteType.ACTIVITY, com.solrino.buyerphone.ui.webview.FadadaSignWebActivity.class,
                "/App/FadadaSign", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/Setting", RouteMeta.build(RouteType.ACTIVITY, UiSetting.class,
                "/App/Setting", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/Feedback", RouteMeta.build(RouteType.ACTIVITY, UiFeedback.class,
                "/App/Feedback", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/PersonAuthorizedToTakeCar", RouteMeta.build(RouteType.ACTIVITY, UiPersonAuthorizedToTakeCar.class,
                "/App/PersonAuthorizedToTakeCar", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/CarHasBeenPurchased", RouteMeta.build(RouteType.ACTIVITY, UiCarHasBeenPurchased.class,
                "/App/CarHasBeenPurchased", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/BidCar", RouteMeta.build(RouteType.ACTIVITY, com.solrino.buyerphone.ui.UiBidCar.class,
                "/App/BidCar", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/Assessment", RouteMeta.build(RouteType.ACTIVITY, UiAssessment.class,
                "/App/Assessment", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/LoginNew", RouteMeta.build(RouteType.ACTIVITY, UiLoginNew.class,
                "/App/LoginNew", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/CustomerManager", RouteMeta.build(RouteType.ACTIVITY, UiCustomerManager.class,
                "/App/CustomerManager", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/CheckIllegal", RouteMeta.build(RouteType.ACTIVITY, UiCheckIllegal.class,
                "/App/CheckIllegal", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/ApplyResult", RouteMeta.build(RouteType.ACTIVITY, UiApplyResult.class,
                "/App/ApplyResult", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/AttentionList", RouteMeta.build(RouteType.ACTIVITY, UiAttentionList.class,
                "/App/AttentionList", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/BankCardManage", RouteMeta.build(RouteType.ACTIVITY, UiBankCardManager.class,
                "/App/BankCardManage", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/ElectronicContract", RouteMeta.build(RouteType.ACTIVITY, UiOnlineElectronicContract.class,
                "/App/ElectronicContract", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/ElectronicContractInfo", RouteMeta.build(RouteType.ACTIVITY, com.solrino.buyerphone.ui.UiElectronicContractInfo.class,
                "/App/ElectronicContractInfo", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/Channel", RouteMeta.build(RouteType.ACTIVITY, UiChannel.class,
                "/App/Channel", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/PersonalInfo", RouteMeta.build(RouteType.ACTIVITY, UiPersonalInfo.class,
                "/App/PersonalInfo", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/UiRegisterSelectCity", RouteMeta.build(RouteType.ACTIVITY, UiRegisterSelectCity.class,
                "/App/UiRegisterSelectCity", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/CheckEmission", RouteMeta.build(RouteType.ACTIVITY, UiCheckEmission.class,
                "/App/CheckEmission", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/CommonWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, UiCommonWebView.class,
                "/App/CommonWebViewActivity", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/Deposit", RouteMeta.build(RouteType.ACTIVITY, UiDeposit.class,
                "/App/Deposit", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/GuidePageSix", RouteMeta.build(RouteType.ACTIVITY, UiGuidePageSix.class,
                "/App/GuidePageSix", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/PurchasedCarForReportSix", RouteMeta.build(RouteType.ACTIVITY, UiPurchasedCarForReportSix.class,
                "/App/PurchasedCarForReportSix", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/MineFaq", RouteMeta.build(RouteType.ACTIVITY, UiMineFaq.class,
                "/App/MineFaq", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/PickCarBusiness", RouteMeta.build(RouteType.FRAGMENT, SingleCarListFragment.class,
                "/App/PickCarBusiness", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/NotificationList", RouteMeta.build(RouteType.ACTIVITY, UiNotificationList.class,
                "/App/NotificationList", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/UiSubscribePreference", RouteMeta.build(RouteType.ACTIVITY, UiSubscribePreference.class,
                "/App/UiSubscribePreference", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/SubscribeSelectCity", RouteMeta.build(RouteType.ACTIVITY, com.solrino.buyerphone.ui.UiSubscribeSelectCity.class,
                "/App/SubscribeSelectCity", "App", null, -1, Integer.MIN_VALUE));
        atlas.put("/App/AddPlateNumber", RouteMeta.build(RouteType.ACTIVITY, com.solrino.buyerphone.ui.UiAddPlateNumber.class,
                "/App/AddPlateNumber", "App", null, -1, Integer.MIN_VALUE));
    }
}
