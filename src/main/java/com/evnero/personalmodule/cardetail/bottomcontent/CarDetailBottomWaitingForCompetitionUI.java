/*
 * Fills the bottom bar of a car-detail page before bidding starts, showing the start time and up
 * to three seat images. The constructor binds the views, then initView splits the start time and
 * calls refreshSeats, and finally initListener runs. initListener attaches nothing, so the seats
 * take no taps here. Unlike the VIP bar there is no grab-count check and no grab button.
 */
package com.evnero.personalmodule.cardetail.bottomcontent;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrino.library.http.HttpCallback;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.CarBetailBidStatusSeatBean;
import com.evnero.personalmodule.bean.CarDetailBidStatusBean;
import com.evnero.personalmodule.cardetail.listener.CarDetailStatusListener;

import java.util.List;

/**
 * 详情页底部
 * 等待竞拍开始的状态
 */
public class CarDetailBottomWaitingForCompetitionUI extends CarDetailBottomBaseUI implements HttpCallback
{
    private TextView startTimeView, startTimeTipsView, contractOwnerView;
    private ImageView vipSeatView, normalSeatView1, normalSeatView2;
    private CarBetailBidStatusSeatBean normalSeat1, normalSeat2, vipSeat;

    public CarDetailBottomWaitingForCompetitionUI(
            Activity activity,
            View contentView,
            CarDetailBidStatusBean carDetailBidStatusBean,
            CarDetailStatusListener carDetailStatusListener)
    {
        super(activity, carDetailBidStatusBean, carDetailStatusListener);
        contractOwnerView = contentView.findViewById(R.id.id_car_detail_bottom_contract_car_owner_tv);
        startTimeView = contentView.findViewById(R.id.id_car_detail_bottom_start_time);
        startTimeTipsView = contentView.findViewById(R.id.id_car_detail_bottom_start_time_tips_tv);
        vipSeatView = contentView.findViewById(R.id.id_car_detail_bottom_competiting_vip_seated);
        normalSeatView1 = contentView.findViewById(R.id.id_car_detail_bottom_competiting_normal_seated1);
        normalSeatView2 = contentView.findViewById(R.id.id_car_detail_bottom_competiting_normal_seated2);
        initView();
        initListener();
    }

    private void initView()
    {
        // Same two-part split as the VIP bar: only a value that splits into exactly two parts
        // updates the time views.
        String timeString = bidStatus.getBidStartTime();
        String[] timeStrings = timeString.split(" ");
        try
        {
            if (timeStrings.length == 2)
            {
                startTimeView.setText(timeStrings[1]);
                startTimeTipsView.setText(timeStrings[0]);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        refreshSeats();
    }

    private void refreshSeats()
    {
        // Seats are read on every build with no count check. The list needs at least two entries,
        // index 0 VIP and index 1 normal, and a missing third entry hides the second normal seat
        // view.
        List<CarBetailBidStatusSeatBean> seatBeans = bidStatus.getSeatList();
        // vip座位
        vipSeat = seatBeans.get(0);
        setSeatImage(vipSeatView, vipSeat);
        // 普通座位
        normalSeat1 = seatBeans.get(1);
        setSeatImage(normalSeatView1, normalSeat1);
        // 普通座位2，数据可能没有
        if (seatBeans.size() > 2)
        {
            normalSeat2 = seatBeans.get(2);
            setSeatImage(normalSeatView2, normalSeat2);
        }
        else
            normalSeatView2.setVisibility(View.GONE);
    }

    private void initListener()
    {
    }


}
