/*
 * Shows the bid stop time and up to three seat icons for a grab-a-seat bar, with a tip on each
 * icon telling who took that seat. The constructor looks up the views, then initView splits the
 * stop time and fills the seat fields from the bid status's seat list, then initListener attaches
 * click handlers that read those same fields. Seat 0 is the VIP seat and seats 1 and 2 are normal.
 * The VIP icon also shows a VIP-only notice when both normal seats are taken by others and vipOnly
 * is false.
 */
package com.evnero.personalmodule.cardetail.bottomcontent;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnero.personalmodule.R;
import com.evnero.personalmodule.utils.ViewTipHelper;
import com.evnero.personalmodule.bean.CarBetailBidStatusSeatBean;
import com.evnero.personalmodule.bean.CarDetailBidStatusBean;
import com.evnero.personalmodule.cardetail.listener.CarDetailStatusListener;

import java.util.List;

/**
 *  抢为准看
 */
public class CarDetailBottomGrabCarUI extends CarDetailBottomBaseUI {
    // 是否是V专用

    private boolean vipOnly = false;
    private TextView overTimeBeforeView;
    private TextView overTimeView;
    private TextView hasGrabView;
    private ImageView vipSeatView;
    private ImageView normalSeatView1;
    private ImageView normalSeatView2;

    /**
     * Set by initSeats; normalSeat2 stays null when the list holds only two seats.
     */
    CarBetailBidStatusSeatBean vipSeat;
    CarBetailBidStatusSeatBean normalSeat1;
    CarBetailBidStatusSeatBean normalSeat2;


    public CarDetailBottomGrabCarUI(Activity activity, View rootView, boolean vipOnly, CarDetailBidStatusBean bidStatusBean, CarDetailStatusListener statusListener) {
        super(activity, bidStatusBean, statusListener);
        this.vipOnly = vipOnly;
        overTimeBeforeView = rootView.findViewById(R.id.id_car_detail_bottom_over_time_before);
        overTimeView = rootView.findViewById(R.id.id_car_detail_bottom_over_time);
        hasGrabView = rootView.findViewById(R.id.id_car_detail_bottom_has_grab_tv);
        vipSeatView = rootView.findViewById(R.id.id_car_detail_bottom_competiting_vip_seated);
        normalSeatView1 = rootView.findViewById(R.id.id_car_detail_bottom_competiting_normal_seated1);
        normalSeatView2 = rootView.findViewById(R.id.id_car_detail_bottom_competiting_normal_seated2);

        initView();
        initListener();
    }

    private void initView() {
        // Expects one space between the two parts: part 0 goes into the "before" view and part 1
        // into the time view.
        String[] timeInfo = bidStatus.getBidStoptime().split(" ");
        overTimeBeforeView.setText(timeInfo[0]);
        overTimeView.setText(timeInfo[1]);
        initSeats();
    }

    private void initSeats() {
        List<CarBetailBidStatusSeatBean> seatList = bidStatus.getSeatList();
        vipSeat = seatList.get(0);
        setSeatImage(vipSeatView, vipSeat);
        normalSeat1 = seatList.get(1);
        setSeatImage(normalSeatView1, normalSeat1);
        if (seatList.size() > 2) {
            normalSeat2 = seatList.get(2);
            setSeatImage(normalSeatView2, normalSeat2);
        } else {
            // With two seats the third icon is hidden, so its click handler, which reads
            // normalSeat2, cannot fire.
            normalSeatView2.setVisibility(View.GONE);
        }
    }


    private void initListener() {
        vipSeatView.setOnClickListener(v -> showVipSeatTip());
        normalSeatView1.setOnClickListener(v -> {
            showNormalSeat1Tip();
        });
        normalSeatView2.setOnClickListener(v -> showNormalSeat2Tip());
    }

    private void showNormalSeat2Tip() {
        // Only a taken seat (status 1) gets a tip, which names the buyer's city, or says "you
        // grabbed it" when isSelfSeat is true.
        if (normalSeat2.getStatus() == 1) {
            String tip = normalSeat2.getTime() + ", " + normalSeat2.getCityName() + "的买家抢到了";
            if (normalSeat2.isSelfSeat()) tip = normalSeat2.getTime() + ", 您抢到了";
            ViewTipHelper.showTip(normalSeatView2, tip);
        }
    }

    private void showNormalSeat1Tip() {
        if (normalSeat1.getStatus() == 1) {
            String tip = normalSeat1.getTime() + ", " + normalSeat1.getCityName() + "的买家抢到了";
            if (normalSeat1.isSelfSeat()) tip = normalSeat1.getTime() + ", 您抢到了";
            ViewTipHelper.showTip(normalSeatView1, tip);
        }
    }

    private void showVipSeatTip() {
        if (vipSeat.getStatus() == 1) {
            String tip = vipSeat.getTime() + ", " + vipSeat.getCityName() + "的买家抢到了";
            if (vipSeat.isSelfSeat()) tip = vipSeat.getTime() + ", 您抢到了";
            ViewTipHelper.showTip(vipSeatView, tip);
        } else {
            // The VIP-only notice appears only when vipOnly is false, a third seat exists, both
            // normal seats have status 1 and neither is the user's. For example, normal seats with
            // statuses 1 and 1 and no self seat show it, while statuses 1 and 0 show nothing.
            if (vipOnly || null == normalSeat2 || normalSeat1.getStatus() != 1
                    || normalSeat2.getStatus() != 1 || normalSeat1.isSelfSeat()
                    || normalSeat2.isSelfSeat()) return;
            ViewTipHelper.showTip(vipSeatView, "VIP坐席只有VIP可抢哦");
        }
    }

}
