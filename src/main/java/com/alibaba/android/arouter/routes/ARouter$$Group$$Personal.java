package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.evnero.personalmodule.cardetail.UXCarDetailActivity;
import com.evnero.personalmodule.cardetail.carpicgallery.CarPicGalleryActivity;
import com.evnero.personalmodule.cardetail.giveupseecar.GiveUpSeeCarActivity;
import com.evnero.personalmodule.cardetail.seecarconfirm.SeeCarConfirmActivity;
import com.evnero.personalmodule.cardetail.seecarconfirm.TakePicSeeCarConfirmActivity;
import com.evnero.personalmodule.commonui.CommonWebViewActivity;
import com.evnero.personalmodule.fragment.UXPickCarPersonalFragment;
import com.evnero.personalmodule.ui.CarOwnerInfoActivity;
import com.evnero.personalmodule.ui.ContractActivity;
import com.evnero.personalmodule.ui.TransferVoucherActivity;
import com.evnero.homemodule.PersonalCarSourceActivity;
import com.solrino.buyerphone.ui.UiCommonWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * Group "Personal" of the auction personal module, as ARouter's annotation processor writes it: the
 * @Route screens and fragments of the module that are in the build, with the types of their @Autowired fields
 * (ARouter's TypeKind: 0 boolean, 3 int, 8 String, 9 Serializable, 10 Parcelable); and the paths the program opens
 * that screens of other modules serve (the package list of "/Home/PersonalCars", the package pay page in the common
 * web page).
 */
public class ARouter$$Group$$Personal implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        atlas.put("/Personal/CarDetail", RouteMeta.build(RouteType.ACTIVITY, UXCarDetailActivity.class,
                "/Personal/CarDetail", "Personal", new HashMap<String, Integer>() {{
                    put("publishId", 8);
                    put("carId", 8);
                    put("occupyId", 8);
                    put("isVipUser", 0);
                    put("fromWhere", 3);
                    put("tabIndex", 3);
                    put("whether_to_open_personal_business", 0);
                    put("dealerLevel", 8);
                }}, -1, Integer.MIN_VALUE));
        atlas.put("/Personal/GiveUpSeeCar", RouteMeta.build(RouteType.ACTIVITY, GiveUpSeeCarActivity.class,
                "/Personal/GiveUpSeeCar", "Personal", new HashMap<String, Integer>() {{
                    put("type", 3);
                    put("occupyId", 8);
                }}, -1, Integer.MIN_VALUE));
        atlas.put("/Personal/PicGallery", RouteMeta.build(RouteType.ACTIVITY, CarPicGalleryActivity.class,
                "/Personal/PicGallery", "Personal", new HashMap<String, Integer>() {{
                    put("picUrls", 9);
                    put("isShowPicIndex", 0);
                    put("mIndex", 3);
                }}, -1, Integer.MIN_VALUE));
        atlas.put("/Personal/SeeCarConfirm", RouteMeta.build(RouteType.ACTIVITY, SeeCarConfirmActivity.class,
                "/Personal/SeeCarConfirm", "Personal", new HashMap<String, Integer>() {{
                    put("occupyId", 8);
                    put("bookingCarAddress", 8);
                    put("carSimpleDes", 8);
                    put("phoneNumber", 8);
                    put("expire", 3);
                }}, -1, Integer.MIN_VALUE));
        atlas.put("/Personal/TakePicSeeCarConfirm", RouteMeta.build(RouteType.ACTIVITY, TakePicSeeCarConfirmActivity.class,
                "/Personal/TakePicSeeCarConfirm", "Personal", new HashMap<String, Integer>() {{
                    put("occupyId", 8);
                    put("bookingCarAddress", 8);
                    put("carSimpleDes", 8);
                }}, -1, Integer.MIN_VALUE));
        atlas.put("/Personal/Contract", RouteMeta.build(RouteType.ACTIVITY, ContractActivity.class,
                "/Personal/Contract", "Personal", new HashMap<String, Integer>() {{
                    put("occupyId", 8);
                    put("publishId", 8);
                    put("auctionName", 8);
                    put("signUrl", 8);
                }}, -1, Integer.MIN_VALUE));
        atlas.put("/Personal/ContractWeb", RouteMeta.build(RouteType.ACTIVITY, CommonWebViewActivity.class,
                "/Personal/ContractWeb", "Personal", new HashMap<String, Integer>() {{
                    put("url", 8);
                    put("title", 8);
                    put("downloadSignUrl", 8);
                    put("isPersonalCar", 0);
                }}, -1, Integer.MIN_VALUE));
        atlas.put("/Personal/ContractReview", RouteMeta.build(RouteType.ACTIVITY,
                com.evnero.personalmodule.ui.ContractReviewActivity.class,
                "/Personal/ContractReview", "Personal", new HashMap<String, Integer>() {{
                    put("status", 3);
                    put("occupyId", 8);
                    put("publishId", 8);
                    put("auctionName", 8);
                }}, -1, Integer.MIN_VALUE));
        atlas.put("/Personal/TransferVoucher", RouteMeta.build(RouteType.ACTIVITY, TransferVoucherActivity.class,
                "/Personal/TransferVoucher", "Personal", new HashMap<String, Integer>() {{
                    put("orderId", 8);
                    put("occupyId", 8);
                }}, -1, Integer.MIN_VALUE));
        atlas.put("/Personal/ReleaseFirstMoney", RouteMeta.build(RouteType.ACTIVITY,
                com.evnero.personalmodule.ui.ReleaseMoneyActivity.class,
                "/Personal/ReleaseFirstMoney", "Personal", new HashMap<String, Integer>() {{
                    put("orderId", 8);
                    put("occupyId", 8);
                }}, -1, Integer.MIN_VALUE));
        atlas.put("/Personal/ReleaseLastMoney", RouteMeta.build(RouteType.ACTIVITY,
                com.evnero.personalmodule.ui.ReleaseMoneyActivity.class,
                "/Personal/ReleaseLastMoney", "Personal", new HashMap<String, Integer>() {{
                    put("orderId", 8);
                    put("occupyId", 8);
                }}, -1, Integer.MIN_VALUE));
        atlas.put("/Personal/CarOwnerInfo", RouteMeta.build(RouteType.ACTIVITY, CarOwnerInfoActivity.class,
                "/Personal/CarOwnerInfo", "Personal", new HashMap<String, Integer>() {{
                    put("occupyId", 8);
                    put("publishId", 8);
                    put("auctionName", 8);
                    put("mBean", 10);
                }}, -1, Integer.MIN_VALUE));
        atlas.put("/Personal/CommonWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, CommonWebViewActivity.class,
                "/Personal/CommonWebViewActivity", "Personal", new HashMap<String, Integer>() {{
                    put("url", 8);
                    put("title", 8);
                    put("downloadSignUrl", 8);
                    put("isPersonalCar", 0);
                }}, -1, Integer.MIN_VALUE));
        atlas.put("/Personal/webpay", RouteMeta.build(RouteType.ACTIVITY, UiCommonWebView.class,
                "/Personal/webpay", "Personal", null, -1, Integer.MIN_VALUE));
        atlas.put("/Personal/Deposit", RouteMeta.build(RouteType.ACTIVITY, com.evnero.personalmodule.ui.PersonalDepositActivity.class,
                "/Personal/Deposit", "Personal", null, -1, Integer.MIN_VALUE));
        atlas.put("/Personal/DepositRechargeWeb", RouteMeta.build(RouteType.ACTIVITY, com.solrino.buyerphone.ui.UiCommonWebView.class,
                "/Personal/DepositRechargeWeb", "Personal", new HashMap<String, Integer>() {{
                    put("url", 8);
                    put("title", 8);
                }}, -1, Integer.MIN_VALUE));
        atlas.put("/Personal/MyPersonalCluPacketCarActivity", RouteMeta.build(RouteType.ACTIVITY,
                com.evnero.personalmodule.ui.MyPersonalCluPacketCarActivity.class, "/Personal/MyPersonalCluPacketCarActivity",
                "Personal", new HashMap<String, Integer>() {{
                    put("isShouldBackProfile", 0);
                }}, -1, Integer.MIN_VALUE));
        atlas.put("/Personal/PersonalFragment", RouteMeta.build(RouteType.FRAGMENT, UXPickCarPersonalFragment.class,
                "/Personal/PersonalFragment", "Personal", new HashMap<String, Integer>() {{
                    put("sourceFrom", 3);
                }}, -1, Integer.MIN_VALUE));
        atlas.put("/Personal/PersonalCluPacketCarActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalCarSourceActivity.class,
                "/Personal/PersonalCluPacketCarActivity", "Personal", null, -1, Integer.MIN_VALUE));
    }
}
