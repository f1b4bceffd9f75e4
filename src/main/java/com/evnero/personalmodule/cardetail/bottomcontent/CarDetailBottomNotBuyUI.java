/*
 * Handles the three buttons of the awaiting-feedback bar. Contacting the owner shows the phone
 * warning for the occupy id, signing reports SIGNING_STATUS through the status listener, and
 * giving up opens the give-up route with type 3 and the occupy id. The contact and signing
 * handlers log an analytics event first.
 */
package com.evnero.personalmodule.cardetail.bottomcontent;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.library.http.HttpResponseCallback;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.CarDetailBidStatusBean;
import com.evnero.personalmodule.bean.CarDetailClubStatusBean;
import com.evnero.personalmodule.cardetail.listener.CarDetailStatusListener;

/**
 * Description :待反馈---尚未申购
 */
public class CarDetailBottomNotBuyUI extends CarDetailBottomBaseUI implements HttpResponseCallback {
    private TextView ownerContactTv;
    private TextView signingTv;
    private TextView giveUpBuyTv;
    private CarDetailClubStatusBean clubStatus;
    /**
     * Public constant 100, sent to the status listener when signing is tapped.
     */
    public static final int SIGNING_STATUS = 100;


    public CarDetailBottomNotBuyUI(Activity activity, View rootView, CarDetailClubStatusBean clubStatusBean, CarDetailBidStatusBean bidStatusBean, CarDetailStatusListener statusListener) {
        super(activity, bidStatusBean, statusListener);
        this.clubStatus = clubStatusBean;
        ownerContactTv = rootView.findViewById(R.id.id_car_detail_bottom_contract_car_owner_tv);
        signingTv = rootView.findViewById(R.id.id_car_detail_bottom_deal_signing_tv);
        giveUpBuyTv = rootView.findViewById(R.id.id_car_detail_bottom_give_up_buy_car_tv);
        initListener();

    }

    private void initListener() {
        ownerContactTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged before the null check, so the event is recorded even when there is no
                // club status.
                uMAnalytics("ToBeBuyTel");
                if (clubStatus == null) {
                    return;
                }
                int occupyId = clubStatus.getOccupyId();
                showPhoneWarning(String.valueOf(occupyId));
            }
        });
        signingTv.setOnClickListener(v -> {
            uMAnalytics("ToBeBuyContactSign");
            // Reported without a club-status check, unlike the other two buttons.
            statusListener.onStatusChange(SIGNING_STATUS);
        });
        giveUpBuyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clubStatus != null) {
                    // The route receives the occupy id as a string; without club status nothing
                    // happens.
                    ARouter.getInstance().build("/Personal/GiveUpSeeCar")
                            .withInt("type", 3)
                            .withString("occupyId", String.valueOf(clubStatus.getOccupyId()))
                            .navigation();

                }
            }
        });
    }


}
