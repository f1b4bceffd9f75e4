package com.evnero.personalmodule.helper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.CarDetailBidStatusBean;
import com.evnero.personalmodule.bean.CarDetailClubStatusBean;
import com.evnero.personalmodule.cardetail.bottomcontent.CarDetailBottomCompetitingUI;
import com.evnero.personalmodule.cardetail.bottomcontent.CarDetailBottomCompetitionOverUI;
import com.evnero.personalmodule.cardetail.bottomcontent.CarDetailBottomGiveUpUI;
import com.evnero.personalmodule.cardetail.bottomcontent.CarDetailBottomGiveUpUIWithContract;
import com.evnero.personalmodule.cardetail.bottomcontent.CarDetailBottomGrabCarUI;
import com.evnero.personalmodule.cardetail.bottomcontent.CarDetailBottomHaveBeenCompetitionUI;
import com.evnero.personalmodule.cardetail.bottomcontent.CarDetailBottomNotBuyUI;
import com.evnero.personalmodule.cardetail.bottomcontent.CarDetailBottomNotContractUI;
import com.evnero.personalmodule.cardetail.bottomcontent.CarDetailBottomNotSeeCarUI;
import com.evnero.personalmodule.cardetail.bottomcontent.CarDetailBottomReleaseFirstMoneyUI;
import com.evnero.personalmodule.cardetail.bottomcontent.CarDetailBottomReleaseLastMoneyUI;
import com.evnero.personalmodule.cardetail.bottomcontent.CarDetailBottomUpLoadInfoUI;
import com.evnero.personalmodule.cardetail.bottomcontent.CarDetailBottomVIPWaitingForCompetitionUI;
import com.evnero.personalmodule.cardetail.bottomcontent.CarDetailBottomWaitingForCompetitionUI;
import com.evnero.personalmodule.cardetail.listener.CarDetailStatusListener;
import com.solrino.library.function.ResultConsumer;

/**
 * Puts the car detail's bottom bar for the car's state in the page's bottom container (the one bar
 * shown, over its layout) and hides the container when no bar belongs to the state.
 * A held car (占位) by its order's state: 待联系 (10) the contact bar, 待看车 (30) the viewing bar,
 * 待购买 (40) the buying bar, 待释放首款 (50/55), 待释放尾款 (60/65), 待上传过户凭证 (70); a car given
 * up (occupyStatus 4/5) the bars to take it up again. A bid car (叫价) by its bid state: waiting for
 * the grab (VIP or not), grabbing, grabbed by others, the viewing, the bid over.
 */
public class CarDetailBottomBarHelper {

    public static void hideBottomBar(FrameLayout container) {
        container.removeAllViews();
        container.setVisibility(View.GONE);
    }

    private static View show(Activity activity, FrameLayout container, int layoutId) {
        container.removeAllViews();
        View view = LayoutInflater.from(activity).inflate(layoutId, container, false);
        container.addView(view);
        container.setVisibility(View.VISIBLE);
        return view;
    }

    // 待联系
    public static CarDetailBottomNotContractUI showDealingBar(Activity activity, FrameLayout container,
                                                              CarDetailClubStatusBean clubStatus,
                                                              CarDetailBidStatusBean bidStatus,
                                                              CarDetailStatusListener listener) {
        View view = show(activity, container, R.layout.personal_car_detail_bottom_not_contract);
        return new CarDetailBottomNotContractUI(activity, view, clubStatus, bidStatus, listener);
    }

    // 待看车
    public static CarDetailBottomNotSeeCarUI showContractBar(Activity activity, FrameLayout container,
                                                             String actionName,
                                                             CarDetailClubStatusBean clubStatus,
                                                             CarDetailBidStatusBean bidStatus,
                                                             CarDetailStatusListener listener) {
        View view = show(activity, container, R.layout.personal_car_detail_bottom_not_see_car);
        return new CarDetailBottomNotSeeCarUI(activity, view, actionName, clubStatus, bidStatus, listener);
    }

    // 待购买
    public static void showPendingBar(Activity activity, FrameLayout container, CarDetailClubStatusBean clubStatus,
                                      CarDetailBidStatusBean bidStatus, CarDetailStatusListener listener) {
        View view = show(activity, container, R.layout.personal_car_detail_bottom_not_buy);
        new CarDetailBottomNotBuyUI(activity, view, clubStatus, bidStatus, listener);
    }

    // 待释放首款
    public static void showPaidBar(Activity activity, FrameLayout container, CarDetailClubStatusBean clubStatus,
                                   CarDetailBidStatusBean bidStatus, CarDetailStatusListener listener) {
        View view = show(activity, container, R.layout.personal_car_detail_bottom_release_first_money);
        new CarDetailBottomReleaseFirstMoneyUI(activity, view, clubStatus, bidStatus, listener);
    }

    // 待释放尾款
    public static void showSignBar(Activity activity, FrameLayout container, CarDetailClubStatusBean clubStatus,
                                   CarDetailBidStatusBean bidStatus, CarDetailStatusListener listener) {
        View view = show(activity, container, R.layout.personal_car_detail_bottom_release_last_money);
        new CarDetailBottomReleaseLastMoneyUI(activity, view, clubStatus, bidStatus, listener);
    }

    // 待上传过户凭证
    public static void showFinishedBar(Activity activity, FrameLayout container, CarDetailClubStatusBean clubStatus,
                                       CarDetailBidStatusBean bidStatus, CarDetailStatusListener listener) {
        View view = show(activity, container, R.layout.personal_car_detail_bottom_up_load_info);
        new CarDetailBottomUpLoadInfoUI(activity, view, clubStatus, bidStatus, listener);
    }

    // 已放弃, the deal still open: take it up again
    public static void showPreBidBar(Activity activity, FrameLayout container, CarDetailBidStatusBean bidStatus,
                                     CarDetailStatusListener listener) {
        View view = show(activity, container, R.layout.personal_car_detail_bottom_give_up);
        new CarDetailBottomGiveUpUI(activity, view, bidStatus, listener);
    }

    // 已放弃 after the owner was contacted: take it up again or call the owner
    public static void showPostBidBar(Activity activity, FrameLayout container, CarDetailClubStatusBean clubStatus,
                                      CarDetailBidStatusBean bidStatus, CarDetailStatusListener listener) {
        View view = show(activity, container, R.layout.personal_car_detail_bottom_give_up_with_contract);
        new CarDetailBottomGiveUpUIWithContract(activity, view, clubStatus, bidStatus, listener);
    }

    // 等待竞抢 (VIP)
    public static void showVipBidBar(Activity activity, FrameLayout container, CarDetailBidStatusBean bidStatus,
                                     CarDetailStatusListener listener) {
        View view = show(activity, container, R.layout.personal_car_detail_bottom_vip_waiting_for_competition);
        new CarDetailBottomVIPWaitingForCompetitionUI(activity, view, bidStatus, listener);
    }

    // 等待竞抢
    public static void showBidBar(Activity activity, FrameLayout container, CarDetailBidStatusBean bidStatus,
                                  CarDetailStatusListener listener) {
        View view = show(activity, container, R.layout.personal_car_detail_bottom_waiting_for_competition);
        new CarDetailBottomWaitingForCompetitionUI(activity, view, bidStatus, listener);
    }

    // 竞抢中
    public static void showDealerBar(Activity activity, FrameLayout container, boolean isVip,
                                     boolean isPersonalSource, String dealerLevel, CarDetailBidStatusBean bidStatus,
                                     CarDetailStatusListener listener, ResultConsumer<String> applyCallback) {
        View view = show(activity, container, R.layout.personal_car_detail_bottom_competiting);
        new CarDetailBottomCompetitingUI(activity, view, isVip, isPersonalSource, dealerLevel, bidStatus, listener,
                applyCallback);
    }

    // 已被抢
    public static void showAuctionBar(Activity activity, FrameLayout container, boolean vipOnly,
                                      CarDetailBidStatusBean bidStatus, CarDetailStatusListener listener) {
        View view = show(activity, container, R.layout.personal_car_detail_bottom_grab_car);
        new CarDetailBottomGrabCarUI(activity, view, vipOnly, bidStatus, listener);
    }

    // 已竞抢, the viewing
    public static void showSeeCarBar(Activity activity, FrameLayout container, CarDetailBidStatusBean bidStatus,
                                     CarDetailStatusListener listener) {
        View view = show(activity, container, R.layout.personal_car_detail_bottom_have_been_competition);
        new CarDetailBottomHaveBeenCompetitionUI(activity, view, bidStatus, listener);
    }

    // 竞拍结束
    public static void showDealBar(Activity activity, FrameLayout container, CarDetailBidStatusBean bidStatus,
                                   CarDetailStatusListener listener) {
        View view = show(activity, container, R.layout.personal_car_detail_bottom_competition_over);
        new CarDetailBottomCompetitionOverUI(activity, view, bidStatus, listener);
    }
}
