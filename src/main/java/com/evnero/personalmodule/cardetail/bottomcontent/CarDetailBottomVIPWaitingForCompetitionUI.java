/*
 * Drives the bottom bar of a VIP car-detail page before bidding opens: it shows the start time,
 * draws up to three seats and lets the user grab the car. The constructor binds the views and runs
 * initView, which calls refreshSeats, which ends by wiring the click handlers, so one chain sets
 * everything up. A grab tap passes through an optional notice and a confirm dialog, then sends a
 * network request. The reply is matched by request code 16020, and the code it returns picks one
 * of four result dialogs. The seat fields filled during refresh are shared with the seat tap
 * handlers.
 */
package com.evnero.personalmodule.cardetail.bottomcontent;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.custom.CustomTwoButtonDialog;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.base.widget.OneBtnDialog;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.ToastUtil;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.utils.ViewTipHelper;
import com.evnero.personalmodule.bean.CarBetailBidStatusSeatBean;
import com.evnero.personalmodule.bean.CarDetailBidStatusBean;
import com.evnero.personalmodule.bean.CarDetailRobbedCarBean;
import com.evnero.personalmodule.cardetail.listener.CarDetailStatusListener;
import com.evnero.personalmodule.dialog.CustomRobbedCarDialog;
import com.evnero.personalmodule.dialog.CustomSingleMessageDialog;

import java.util.HashMap;
import java.util.List;

/**
 * vip详情页底部
 * 准备状态，在竞拍开始前
 */
public class CarDetailBottomVIPWaitingForCompetitionUI extends CarDetailBottomBaseUI
{
    private TextView startTimeView, startTimeTipsView, vipGrabView, waitingGrabView;
    private ImageView vipSeatView, normalSeatView1, normalSeatView2;
    /**
     * Seat data kept from refreshSeats for the tap handlers; normalSeat2 stays null when the seat
     * list has only two entries.
     */
    private CarBetailBidStatusSeatBean normalSeat1, normalSeat2, vipSeat;

    public CarDetailBottomVIPWaitingForCompetitionUI(
            Activity activity,
            View contentView,
            CarDetailBidStatusBean carDetailBidStatusBean,
            CarDetailStatusListener carDetailStatusListener)
    {
        // Views are bound before initView runs, since the whole setup chain writes to them.
        super(activity, carDetailBidStatusBean, carDetailStatusListener);
        startTimeView = contentView.findViewById(R.id.id_car_detail_bottom_start_time);
        startTimeTipsView = contentView.findViewById(R.id.id_car_detail_bottom_start_time_tips_tv);
        vipSeatView = contentView.findViewById(R.id.id_car_detail_bottom_vip_seated);
        normalSeatView1 = contentView.findViewById(R.id.id_car_detail_bottom_normal_seated1);
        normalSeatView2 = contentView.findViewById(R.id.id_car_detail_bottom_normal_seated2);
        vipGrabView = contentView.findViewById(R.id.id_car_detail_bottom_vip_grab_tv);
        waitingGrabView = contentView.findViewById(R.id.id_car_detail_bottom_waiting_for_grab_tv);
        initView();
    }

    private void initView()
    {
        // The start time is split on single spaces and shown only when it yields exactly two
        // parts: a value "A B" puts B in the main time view and A in the tips view, while one or
        // three parts leave both views as the layout set them.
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
        int robbedCount = bidStatus.getRobbedNumberAfterLatestDeal();
        // At 50 or more grabs both the grab button and the waiting label are hidden and no seat is
        // drawn.
        if (robbedCount >= 50)
        {
            waitingGrabView.setVisibility(View.GONE);
            vipGrabView.setVisibility(View.GONE);
        }
        else
        {
            // The list must hold at least two entries: index 0 is the VIP seat and index 1 the
            // first normal seat, both read without a size check.
            List<CarBetailBidStatusSeatBean> seatBeans = bidStatus.getSeatList();
            // vip座位
            vipSeat = seatBeans.get(0);
            setSeatImage(vipSeatView, vipSeat);
            // Status 1 marks a taken seat (the tap tip reports who grabbed it), so a taken VIP
            // seat swaps the grab button for the waiting label.
            if (vipSeat.getStatus() == 1)
            {
                waitingGrabView.setVisibility(View.VISIBLE);
                vipGrabView.setVisibility(View.GONE);
            }
            else
            {
                waitingGrabView.setVisibility(View.GONE);
                vipGrabView.setVisibility(View.VISIBLE);
            }
            // 普通座位
            normalSeat1 = seatBeans.get(1);
            setSeatImage(normalSeatView1, normalSeat1);
            // 普通座位2，数据可能没有
            if (seatBeans.size() > 2)
            {
                // When the list has only two entries, the second normal seat view is hidden
                // instead and its tap handler finds a null seat.
                normalSeat2 = seatBeans.get(2);
                setSeatImage(normalSeatView2, normalSeat2);
            }
            else
                normalSeatView2.setVisibility(View.GONE);
        }
        // Reached on both branches, so handlers are attached even when the seats were not drawn.
        initListener();
    }

    private void initListener()
    {
        // The seat click handlers read the seat fields, which stay null after the 50-grab branch,
        // so a tap there shows nothing.
        vipSeatView.setOnClickListener(view -> onVipSeatClick());
        normalSeatView1.setOnClickListener(view -> onNormalSeat1Click());
        normalSeatView2.setOnClickListener(view -> onNormalSeat2Click());
        vipGrabView.setOnClickListener(view -> onGrabClick());
    }

    // 竞抢结果的code
    private int resultCode;

    /**
     * Re-reads the grab count on each tap. At 50 or more it only hides the button. At exactly 49,
     * 40 or 30 it first shows a notice whose button continues to the confirm dialog. Any other
     * count, such as 45 or 31, goes straight to confirm.
     */
    private void onGrabClick()
    {
        int robbedCount = bidStatus.getRobbedNumberAfterLatestDeal();
        if (robbedCount >= 50)
            vipGrabView.setVisibility(View.GONE);
        else if (robbedCount == 49)
        {
            new OneBtnDialog(activity,
                    activity.getResources().getString(R.string.personal_surpass49),
                    activity.getResources().getString(R.string.personal_btn_text_know),
                    () -> showGrabConfirm(),
                    false).show();
        }
        else if (robbedCount == 40)
        {
            new OneBtnDialog(activity,
                    activity.getResources().getString(R.string.personal_surpass40),
                    activity.getResources().getString(R.string.personal_btn_text_know),
                    () -> showGrabConfirm(), false).show();
        }
        else if (robbedCount == 30)
        {
            new OneBtnDialog(activity,
                    activity.getResources().getString(R.string.personal_surpass30),
                    activity.getResources().getString(R.string.personal_btn_text_know),
                    () -> showGrabConfirm(), false).show();
        }
        else
            showGrabConfirm();
        // The analytics event fires on every tap, including the 50-or-more case where no dialog
        // appears.
        MobclickAgent.onEvent(activity, "600020");
    }

    /**
     * Only the right button proceeds: it logs a second event and sends the grab request, while the
     * left handler is empty.
     */
    private void showGrabConfirm()
    {
        new CustomTwoButtonDialog(activity,
                "确定是否竞抢",
                "取消",
                "确定",
                new CustomTwoButtonDialog.OnButtonClickListener()
                {
                    @Override
                    public void onLeftClick()
                    {

                    }

                    @Override
                    public void onRightClick()
                    {
                        MobclickAgent.onEvent(activity, "600021");
                        requestGrab();
                    }
                }).show();
    }


    private void requestGrab()
    {
        // The same two-key map of session id and publish id feeds both the header builder and the
        // request parameters.
        String url = ApiConstants.Url.ROB_CAR;
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getInstance(AppContext.getContext()).getSessionId());
        map.put("publishId", bidStatus.getPublishId());
        // Request code 16020 is how onResponse and onFailure recognise this call. The reply is
        // parsed as CarDetailRobbedCarBean, which handleGrabResponse casts back, and this object
        // serves as both tag and callback.
        HttpRequest request = new HttpRequest.Builder()
                .setRequestType(2)
                .setUrl(url)
                .setRequestCode(16020)
                .setHeaders(HeaderUtil.getHeaders(map))
                .setParams(map)
                .setTag(this)
                .setShowLoading(false)
                .setResponseClass(CarDetailRobbedCarBean.class)
                .build();
        HttpClient.getInstance().sendRequest(request, this);
    }


    @Override
    public void onResponse(BaseGlobalBean response, int code)
    {

        // The base class sees every reply first; only the grab request's code is handled here.
        super.onResponse(response, code);
        if (code == 16020)
        {
            handleGrabResponse(response);
        }
    }

    @Override
    public void onFailure(Exception e, String msg, int code)
    {
        super.onFailure(e, msg, code);
        if (code == 16020)
        {
            // A failed grab shows the failure message as a toast and opens no dialog.
            ToastUtil.showToast(msg);
        }
    }


    private void handleGrabResponse(BaseGlobalBean response)
    {

        // The cast relies on the response class set in requestGrab; the code is kept in resultCode
        // for showGrabResult.
        CarDetailRobbedCarBean robbedCar = (CarDetailRobbedCarBean) response.getData();
        resultCode = robbedCar.getCode();
        // 显示弹窗
        showGrabResult(robbedCar);
    }

    private void showGrabResult(CarDetailRobbedCarBean robbedCar)
    {
        // Codes 1, 0, -1 and -2 each pick a dialog; any other code shows nothing.
        switch (resultCode)
        {
            case 1:
                // Code 1 shows the server message, and its button finishes the activity.
                OneBtnDialog dialog = new OneBtnDialog(activity,
                        Gravity.CENTER, robbedCar.getMsg(),
                        "继续竞抢",
                        () -> closeActivity(), false);
                dialog.setBtnTextColor(activity.getResources().getColor(R.color.base_FF642E));
                dialog.show();
                break;
            case 0:// 竞得
                // Code 0 means the car was won. The dialog shows the contract time, and its right
                // button logs an event and opens the phone warning only when an occupy id is
                // present.
                new CustomRobbedCarDialog(activity,
                        "恭喜您\n成功抢到了该车",
                        robbedCar.getData().getContractTime(),
                        new CustomRobbedCarDialog.RobbedCarListener()
                        {
                            @Override
                            public void onLeftClick()
                            {

                            }

                            @Override
                            public void onRightClick()
                            {
                                MobclickAgent.onEvent(activity, "600022");
                                if (!TextUtils.isEmpty(robbedCar.getData().getOccupyId()))
                                    showPhoneWarning(robbedCar.getData().getOccupyId());
                            }
                        }).show();
                // The listener is told of status 3 right after the dialog is shown, without
                // waiting for a button.
                if (statusListener != null)
                    statusListener.onStatusChange(3);
                break;
            case -1:// 去充值
                // Code -1 shows the server message, and the right button routes to the deposit
                // page by its path.
                new CustomSingleMessageDialog(activity,
                        robbedCar.getMsg(),
                        "取消",
                        "马上充值",
                        new CustomSingleMessageDialog.SingleMessageListener()
                        {
                            @Override
                            public void onRightClick()
                            {
                                ARouter.getInstance().build("/Personal/Deposit").navigation();
                            }

                            @Override
                            public void onLeftClick()
                            {

                            }
                        }).show();
                break;
            case -2:
                // Code -2 reuses the dialog local declared under case 1, which switch scope allows
                // because it is assigned here; the button has no action.
                dialog = new OneBtnDialog(activity,
                        robbedCar.getMsg(),
                        "我知道了",
                        null, false);
                dialog.setBtnTextColor(activity.getResources().getColor(R.color.base_FF642E));
                dialog.show();
                break;
        }
    }

    private void closeActivity()
    {
        activity.finish();
    }

    private void onVipSeatClick()
    {
        // Only a taken seat shows a tip, built from the seat time and the buyer's city, or from
        // the time with the own-seat wording when the seat is the user's.
        if (vipSeat != null && vipSeat.getStatus() == 1)
        {
            String cityname = vipSeat.getTime() + ", " + vipSeat.getCityName() + "的买家抢到了";
            if (vipSeat.isSelfSeat())
                cityname = vipSeat.getTime() + ", 您抢到了";
            ViewTipHelper.showTip(vipSeatView, cityname);
        }

    }

    private void onNormalSeat1Click()
    {
        // Same rule as the VIP seat, applied to the first normal seat.
        if (normalSeat1 != null && normalSeat1.getStatus() == 1)
        {
            String cityname = normalSeat1.getTime() + ", " + normalSeat1.getCityName() + "的买家抢到了";
            if (normalSeat1.isSelfSeat())
                cityname = normalSeat1.getTime() + ", 您抢到了";
            ViewTipHelper.showTip(normalSeatView1, cityname);
        }
    }

    private void onNormalSeat2Click()
    {
        // Same rule, applied to the optional second normal seat, whose field is null when the list
        // had two entries.
        if (normalSeat2 != null && normalSeat2.getStatus() == 1)
        {
            String cityname = normalSeat2.getTime() + ", " + normalSeat2.getCityName() + "的买家抢到了";
            if (normalSeat2.isSelfSeat())
                cityname = normalSeat2.getTime() + ", 您抢到了";
            ViewTipHelper.showTip(normalSeatView2, cityname);
        }
    }
}
