/*
 * Shows the bid stop time and up to three seat icons while bidding is in progress, with a tip on
 * each taken seat. The constructor finds the views and calls initView, which splits the stop time
 * and then calls initSeats. initSeats stores the seat beans and only then attaches listeners,
 * because each handler reads those bean fields. Unlike the grab layout, the first icon shows
 * nothing extra when its seat is free.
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
 * 竞价中
 */
public class CarDetailBottomHaveBeenCompetitionUI extends CarDetailBottomBaseUI {

    private TextView overTimeBeforeView;
    private TextView overTimeView;
    private ImageView seatView1;
    private ImageView seatView2;
    private ImageView seatView3;
    /**
     * Entries 0, 1 and 2 of the bid status's seat list; normalSeat2 is null when only two seats
     * exist.
     */
    CarBetailBidStatusSeatBean vipSeat;
    CarBetailBidStatusSeatBean normalSeat1;
    CarBetailBidStatusSeatBean normalSeat2;


    public CarDetailBottomHaveBeenCompetitionUI(Activity activity, View rootView, CarDetailBidStatusBean bidStatusBean, CarDetailStatusListener statusListener) {
        super(activity, bidStatusBean, statusListener);
        overTimeBeforeView = rootView.findViewById(R.id.id_car_detail_bottom_over_time_before);
        overTimeView = rootView.findViewById(R.id.id_car_detail_bottom_over_time);
        seatView1 = rootView.findViewById(R.id.id_car_detail_bottom_competiting_seated1);
        seatView2 = rootView.findViewById(R.id.id_car_detail_bottom_competiting_seated2);
        seatView3 = rootView.findViewById(R.id.id_car_detail_bottom_competiting_seated3);

        initView();
    }

    private void initView() {
        // Space-separated stop time: element 0 fills the "before" view and element 1 fills the
        // time view.
        String[] timeInfo = bidStatus.getBidStoptime().split(" ");
        overTimeBeforeView.setText(timeInfo[0]);
        overTimeView.setText(timeInfo[1]);
        initSeats();
    }

    private void initSeats() {
        List<CarBetailBidStatusSeatBean> seatList = bidStatus.getSeatList();
        vipSeat = seatList.get(0);
        setSeatImage(seatView1, vipSeat);

        normalSeat1 = seatList.get(1);
        setSeatImage(seatView2, normalSeat1);

        //坐席可能不是3个
        if (seatList.size() > 2) {
            normalSeat2 = seatList.get(2);
            setSeatImage(seatView3, normalSeat2);
        } else {
            // Hidden when there are only two seats, which keeps the third handler, which reads a
            // null normalSeat2, out of reach.
            seatView3.setVisibility(View.GONE);
        }

        // Runs after the seats are assigned, so no handler sees an unset seat field.
        initListener();
    }

    private void initListener() {
        seatView1.setOnClickListener(v -> showSeat1Tip());
        seatView2.setOnClickListener(v -> showSeat2Tip());
        seatView3.setOnClickListener(v -> showSeat3Tip());
    }

    private void showSeat3Tip() {
        // Status 1 means taken, as in the other tips; untaken seats show nothing, and the user's
        // own seat gets the "you grabbed it" text instead of the city text.
        if (normalSeat2.getStatus() == 1) {
            String tip = normalSeat2.getTime() + ", " + normalSeat2.getCityName() + "的买家抢到了";
            if (normalSeat2.isSelfSeat()) tip = normalSeat2.getTime() + ", 您抢到了";
            ViewTipHelper.showTip(seatView3, tip);
        }
    }

    private void showSeat2Tip() {
        if (normalSeat1.getStatus() == 1) {
            String tip = normalSeat1.getTime() + ", " + normalSeat1.getCityName() + "的买家抢到了";
            if (normalSeat1.isSelfSeat()) tip = normalSeat1.getTime() + ", 您抢到了";
            ViewTipHelper.showTip(seatView2, tip);
        }
    }

    private void showSeat1Tip() {
        if (vipSeat.getStatus() == 1) {
            String tip = vipSeat.getTime() + ", " + vipSeat.getCityName() + "的买家抢到了";
            if (vipSeat.isSelfSeat()) tip = vipSeat.getTime() + ", 您抢到了";
            ViewTipHelper.showTip(seatView1, tip);
        }
    }

}
