/*
 * Drives the awaiting-contact bar: it shows the remaining contact time in whole minutes, counts it
 * down once per tick, and watches the seat/order sub-status once the user taps contact. Two
 * PollingUtil instances share POLL_INTERVAL_MS. contactPoller calls this class's callback to
 * decrement contactTimeLeft, and occupyPoller calls OccupyPollCallback, which sends a club-status
 * request whose answer returns through onResponse. Expiry reports status 1 and sub-status 30
 * reports status 2 to the status listener. Lifecycle hooks pause pollers on stop, recreate
 * existing ones on start (the contact one only while time remains) and stop them on destroy.
 */
package com.evnero.personalmodule.cardetail.bottomcontent;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.constants.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.HeaderUtil;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpClient;
import com.solrino.library.http.HttpRequest;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.PollingUtil;
import com.solrino.library.util.PollingUtil.PollingCallback;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.CarDetailBidStatusBean;
import com.evnero.personalmodule.bean.CarDetailClubStatusBean;
import com.evnero.personalmodule.cardetail.listener.CarDetailStatusListener;

import java.util.HashMap;

/*
 * 待联系
 */
public class CarDetailBottomNotContractUI extends CarDetailBottomBaseUI implements PollingCallback {

    private TextView ownerContactTv;
    private TextView remainTimeTv;
    private TextView giveUpTv;
    private PollingUtil contactPoller;
    private PollingUtil occupyPoller;
    /**
     * Treated as seconds: divided by 60 for minutes and decreased once per 1000 ms tick. Stays 0
     * when club status is null, so no countdown starts.
     */
    private int contactTimeLeft;

    private static final long POLL_INTERVAL_MS = 1000;
    private CarDetailClubStatusBean clubStatus;


    public CarDetailBottomNotContractUI(Activity activity, View rootView, CarDetailClubStatusBean clubStatusBean, CarDetailBidStatusBean bidStatusBean, CarDetailStatusListener statusListener) {
        super(activity, bidStatusBean, statusListener);
        this.clubStatus = clubStatusBean;

        ownerContactTv = rootView.findViewById(R.id.id_car_detail_bottom_not_contract_car_owner);
        remainTimeTv = rootView.findViewById(R.id.id_car_detail_bottom_remain_contract_time);
        giveUpTv = rootView.findViewById(R.id.id_car_detail_bottom_not_not_contract_give_up);

        initView();
        initListener();
        // Must follow initView, which loads contactTimeLeft; a value of 0 leaves the countdown
        // off.
        if (contactTimeLeft > 0)
            restartContactPoller();
    }

    /**
     * Pauses and stops any existing contact poller before creating a new one, so two pollers never
     * decrement the same counter.
     */
    private void restartContactPoller() {
        if (contactPoller != null) {
            contactPoller.pause();
            contactPoller.stop();
            contactPoller = null;
        }
        contactPoller = new PollingUtil(this, POLL_INTERVAL_MS);
        contactPoller.start(true);
    }

    //轮询倒计时
    @Override
    public void callback(boolean isNomallyEnd) {
        // Minutes are rounded up. With 61 seconds left the bar shows 2 minutes, and with 60 it
        // shows 1. Once the count reaches 0, or -1 where the ceiling is -0.0 and the cast gives 0,
        // the result is 0. Polling then stops and status 1 is reported instead of updating the
        // text.
        contactTimeLeft--;
        if (contactTimeLeft < 0) {
            contactPoller.pause();
            contactPoller.stop();
        }
        AppLog.i("wl", "contactTimeLeft  " + contactTimeLeft);
        int time = (int) Math.ceil(((double) contactTimeLeft / 60));

        if (time == 0) {//合约过期了 更新售卖状态
            contactPoller.pause();
            contactPoller.stop();
            statusListener.onStatusChange(1);
            return;
        }
        // The text is set through runOnUiThread, so the view is touched on the UI thread whichever
        // thread runs the poll callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                remainTimeTv.setText(time + "分钟");
            }
        });

    }

    @Override
    public void onStart(LifecycleOwner owner) {
        AppLog.i("wl", "onStart");
        // Only a poller that already exists is recreated, so onStart never begins a countdown that
        // the constructor skipped or that stopAllPolling cleared.
        if (contactPoller != null && contactTimeLeft > 0)
            restartContactPoller();
        if (occupyPoller != null) {
            restartOccupyPoller();
        }
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        AppLog.i("wl", "onStop");
        // Pausing keeps the poller objects, which onStart then replaces with new ones.
        if (contactPoller != null)
            contactPoller.pause();
        if (occupyPoller != null) {
            occupyPoller.pause();
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        AppLog.i("wl", "onDestroy");
        if (contactPoller != null)
            contactPoller.stop();
        if (occupyPoller != null) {
            occupyPoller.stop();
        }
    }

    private void initView() {
        if (clubStatus != null) {
            contactTimeLeft = clubStatus.getContactTimeLeft();
            // Same rounding as the countdown; for example, 125 seconds shows 3 minutes.
            double ceil = Math.ceil(((double) contactTimeLeft / 60));
            remainTimeTv.setText(((int) ceil) + "分钟");
        }
    }

    private void initListener() {
        ownerContactTv.setOnClickListener(v -> {
            uMAnalytics("ToBeContactedTel");
            if (clubStatus != null) {
                showPhoneWarning(String.valueOf(clubStatus.getOccupyId()));
                // Occupy polling begins only after a contact tap; later taps recreate the poller
                // rather than adding a second one.
                startOccupyPolling();
            }

        });
        giveUpTv.setOnClickListener(v -> {
            uMAnalytics("ToBeContactedGiveUp");
            //跳转放弃看车页面
            if (clubStatus != null) {
                ARouter.getInstance().build("/Personal/GiveUpSeeCar")
                        .withInt("type", 1)
                        .withString("occupyId", String.valueOf(clubStatus.getOccupyId()))
                        .navigation();
            }
        });
    }

    private void startOccupyPolling() {
        restartOccupyPoller();
    }

    private void restartOccupyPoller() {
        if (occupyPoller != null) {
            occupyPoller.pause();
            occupyPoller.stop();
            occupyPoller = null;
        }
        occupyPoller = new PollingUtil(new OccupyPollCallback(), POLL_INTERVAL_MS);
        occupyPoller.start(true);
    }

    //轮询
    class OccupyPollCallback implements PollingCallback {

        @Override
        public void callback(boolean isNomallyEnd) {//轮询
            // Reads the outer clubStatus field on every tick, so the occupy id is always the one
            // given to the constructor.
            int occupyId = clubStatus.getOccupyId();
            requestContractStatus(occupyId);
        }

    }

    private void requestContractStatus(int occupyId) {
        HashMap<String, String> paramMap = new HashMap<>();
        String sessionId = UserInfoHelper.getInstance(AppContext.getContext()).getSessionId();
        paramMap.put("sessionId", sessionId);
        paramMap.put("occupyId", String.valueOf(occupyId));

        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .setRequestMethod(2).setUrl(ApiConstants.Api.QUERY_CLUB_STATUS)
                .setHeaders(HeaderUtil.getHeaders(paramMap)).setRequestCode(16016)
                .setParams(paramMap).setTag(this).setShowProgress(false)
                .setResponseClass(CarDetailClubStatusBean.class).build();
        // Request code 16016 ties the response to the matching case in onResponse.
        HttpClient.getInstance().sendRequest(httpRequest, this);

    }


    @Override
    public synchronized void onResponse(BaseGlobalBean bean, int requestCode) {
        // The base class sees every response first; only code 16016 is then cast to club status
        // and inspected.
        super.onResponse(bean, requestCode);
        switch (requestCode) {
            case 16016:
                CarDetailClubStatusBean data = (CarDetailClubStatusBean) bean.getData();
                handleClubStatus(data);
        }
    }

    @Override
    public void onFailure(Exception e, String s, int i) {
        super.onFailure(e, s, i);
        switch (i) {
            case 16015:
                break;

        }
    }

    private void handleClubStatus(CarDetailClubStatusBean clubStatus) {
        int subStatus = clubStatus.getSeatAndOrderDetailsEntity().getSubStatus();
        handleSubStatus(subStatus);
    }

    private void handleSubStatus(int subStatus) {
        // Sub-status 30 ends both pollers and reports status 2; any other value leaves occupy
        // polling running for the next tick.
        if (subStatus == 30) {
            stopAllPolling();
            statusListener.onStatusChange(2);
        }
    }

    private void stopAllPolling() {
        if (contactPoller != null) {
            contactPoller.pause();
            contactPoller.stop();
            // Nulling both fields keeps onStart from recreating the pollers after the status has
            // changed.
            contactPoller = null;
        }
        if (occupyPoller != null) {
            occupyPoller.pause();
            occupyPoller.stop();
            occupyPoller = null;
        }
    }
}
