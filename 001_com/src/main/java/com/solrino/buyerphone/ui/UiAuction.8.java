package com.solrino.buyerphone.ui;

import android.app.Dialog;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.solrino.base.helper.UserInfoHelper;
import com.solrino.base.utils.DateUtil;
import com.solrino.base.utils.FileUtil;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.RoundProgressBar;
import com.solrino.buyerphone.custom.UxinDialog;
import com.solrino.buyerphone.ui.bean.detail.AuctionDataLoad;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionBidPrice;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWs;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWsDeal;
import com.solrino.buyerphone.ui.bean.detail.RespEndAuction;
import com.solrino.buyerphone.ui.bean.detail.RespMyBidCarDetail;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.PriceMath;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil2;
import java.util.Map;
import org.json.JSONObject;

@Route(path = "/App/Auction")
public class UiAuction extends BaseUi implements RoundProgressBar.OnReleaseListener
{
    /**
     * Until the state changes from this value, update and check pushes are ignored.
     */
    private FlowState flowState = FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;
    private   TextView bidResultText, bidRankText;
    private   TextView nextCarCountdownText;
    private   int bidCount = 0;
    private Button attentionButton;
    private RoundProgressBar progressBar;
    private  String logTag="UiAuction";
    /**
     * This holds the highest price accepted so far and is what later pushes must beat.
     */
    private Double basePrice =0.0;
    private AuctionDataLoad auctionData;
    private String auctionId;
    private String nextAuctionId;
    private boolean detailRequested;
    private boolean carEnded ;
    private int lastBidCount;
    private boolean actionDone;
    private NextCarTimer nextCarTimer;
    private long nextCarSeconds;

    // 内部类NextCarTimer，继CountDownTimer,用作计时器
    class NextCarTimer extends CountDownTimer {
        /**
         * @param millisInFuture    表示以毫秒为单位 倒计时的总数
         *                          例如 millisInFuture=1000 表示1秒
         * @param countDownInterval 表示 间隔 毫秒
         *                          例如 countDownInterval=1000 表示每秒
         */
        public NextCarTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Each new timer clears the flag, so every countdown can move to the next car once.
            nextCarTriggered = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // nextCarSeconds is kept up to date on every tick so that startNextCarCountdown can
            // restart a new timer from the seconds still left instead of from the full length.
            nextCarSeconds = millisUntilFinished / 1000;
            // The text shows one second less than what remains. With a 7000 ms timer the first
            // tick sees about 6999 ms, so nextCarSeconds is 6 and the text reads "5秒".
            long tick = nextCarSeconds - 1;
            nextCarCountdownText.setVisibility(View.VISIBLE);
            nextCarCountdownText.setText(tick + "秒进入下一辆车");
            // This fires once nextCarSeconds is 1 or less, about 5 seconds into a 7-second timer.
            // The flag stops later ticks from calling gotoNextAuction again.
            if(tick <= 0 && !nextCarTriggered) {
                nextCarTriggered = true;
                gotoNextAuction();
            }
        }

        @Override
        public void onFinish() {
            // Finishing only cancels the timer. Moving to the next car happens in onTick.
            if(nextCarTimer != null) {
                nextCarTimer.cancel();
            }
        }
    }
    ///定时器  每次计时把 bidPriceEdit 的内容和 adjustStep 交给 applyBidInput 处理
    class BidInputTimer extends CountDownTimer {
        public BidInputTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            if(bidInputTimer != null) {
                bidInputTimer.cancel();
            }
        }
        @Override
        public void onTick(long millisUntilFinished){
            // Each tick reads the current edit text again, so adjustStep is applied to whatever
            // the field holds at that moment.
            String bidPrice = bidPriceEdit.getText().toString();
            applyBidInput(bidPrice, adjustStep);
        }
    }
    //处理是否关注
    private void onAttentionResult(Message msg) {
        try {
            byte[] b = (byte[]) msg.obj;
            String result = new String(b);
            JSONObject j = new JSONObject(result);
            int ret = j.optInt("result");
            if (ret != 0) {
                ToastUtil2.showToast("关注接口返回数据错误");
                return;
            }

            String data = j.optString("data");
            Gson gson = new Gson();
            Map map = gson.fromJson(data, Map.class);

            // Gson reads JSON numbers in a Map as Double, so the code parses the value and
            // compares its intValue. 0 toggles the attention state and 99 means the car already
            // has a bid and cannot be unfollowed.
            Double currentCar = StringUtils.toDouble(map.get("result").toString());

            if ((currentCar != null) && (currentCar.intValue() == 0)) {
                // The toggle is based on the button's current label, not on the stored isAttention
                // value.
                if (!"已关注".equals(attentionButton.getText().toString())) {
                    auctionData.getRespAuctionDetail().setIsAttention(1);
                    updateAttentionButton();
                } else {
                    auctionData.getRespAuctionDetail().setIsAttention(0);
                    updateAttentionButton();
                }
            } else if ((currentCar != null) && (currentCar.intValue() == 99)) {
                ToastUtil2.showToast("已出价的车辆不能进行取消关注操作");
            } else {
                ToastUtil2.showToast("操作失败！");
            }
        } catch (Exception e) {
        }
    }
    ///处理买到的车接口返回
    private void onEndAuctionResult(Message msg) {
        try {
            byte[] b = (byte[]) msg.obj;
            String result = new String(b);
            JSONObject j = new JSONObject(result);
            int ret = j.optInt("result");
            if (ret != 0) {
                ToastUtil2.showToast("买到的车返回数据错误");
                return;
            }

            String data = j.optString("data");
            Gson gson = new Gson();
            RespEndAuction endAuction = gson.fromJson(data, RespEndAuction.class);

           auctionData.setRespEndAuction(endAuction);
            requestCarReport();
        } catch (Exception e) {

        }
    }
    //处理出价的车接口返回
    private void onMyBidCarResult(Message msg) {
        try {
            byte[] b = (byte[]) msg.obj;
            String result = new String(b);
            JSONObject j = new JSONObject(result);
            int ret = j.optInt("result");
            if (ret != 0) {
                ToastUtil2.showToast("出价的车返回数据错误");
                return;
            }

            String data = j.optString("data");
            Gson gson = new Gson();
            RespMyBidCarDetail myBidCar = gson.fromJson(data, RespMyBidCarDetail.class);

            auctionData.setRespMyBidCarDetail(myBidCar);
            requestCarReport();
        } catch (Exception e) {

        }
    }
    //socket 事件处理
    private synchronized void onSocketMessage(Message msg) {
        Gson gson = new Gson();
        Map map = gson.fromJson(msg.obj.toString(), Map.class);
        // For the same Gson reason, "result" arrives as text like "5.0" and is converted to an
        // int. Only type 5 is handled, and uType picks the action.
        int resultType = Double.valueOf(map.get("result").toString()).intValue();

        if (resultType == 5)
        {
            if ("update".equals(map.get("uType").toString())) {
                gson = new Gson();
                RespAuctionWs auctionWs = gson.fromJson(msg.obj.toString(), RespAuctionWs.class);
                applyUpdate(auctionWs);

            } else if ("add".equals(map.get("uType").toString())) {
                // An "add" push carries no detail, so the whole auction detail is requested again.
                requestAuctionDetail();
            } else if ("deal".equals(map.get("uType").toString())) {
                gson = new Gson();
                RespAuctionWsDeal wsDeal = gson.fromJson(msg.obj.toString(), RespAuctionWsDeal.class);
                // The deal must be stored first, because startNextCarCountdown reads it from
                // auctionData.
                auctionData.setRespAuctionWsDeal( wsDeal);

                AppLog.e("home","socket执行翻牌.."+ DateUtil.toString(System.currentTimeMillis(),"yyyy-MM-dd HH:mm:ss"));
                this.startNextCarCountdown();
            } else if ("check".equals(map.get("uType").toString())) {
                gson = new Gson();
                RespAuctionWs auctionWs = gson.fromJson(msg.obj.toString(), RespAuctionWs.class);
                applyCheck(auctionWs);

            }
        }
    }


     //处理 check 推送，重置读秒
    private void applyCheck(RespAuctionWs auctionWs) {
        // Check pushes are ignored until detail is loaded and while there is no permission. Pushes
        // for any car other than auctionId are ignored too.
        if (auctionData.getRespAuctionDetail() == null || FlowState.WAIT_AUCTION_WITHOUT_PERMISSION == flowState)
            return;
        // 不是当前车辆的推送不处理
        if (auctionWs.getPublishID() == null || !auctionId.equals(auctionWs.getPublishID().toString())) {
            return;
        }
        lastBidCount = -1;
        actionDone = false;
        if (auctionData.getRespAuctionDetail() == null) {
            return;
        }
        //重置读秒条状态
        if (progressBar != null)
            progressBar.setmState(0);
        //更新保留价
        auctionData.getRespAuctionDetail().setResPrice(String.valueOf(PriceMath.divide(auctionWs.getResPrice().doubleValue(), 10000)));
        if (auctionWs.getRestTime() != null && auctionWs.getRestTime() > 0) {
            bidCount = auctionWs.getRestTime();
            updateBidState(1, bidCount);

            // A rest time under 10 sweeps that share of the circle, so 4 gives 144 degrees. A rest
            // time of 10 or more sweeps the full 360. Nothing starts while the negative state is
            // enabled.
            if (progressBar != null && bidCount > 0 && bidCount < 10 && !progressBar.isNegativeEnabled())
                progressBar.startReverse(bidCount * 360 / 10f);
            else if (progressBar != null && bidCount >= 10 && !progressBar.isNegativeEnabled())
                progressBar.startReverse(360);
            lastBidCount = -1;
        }

            bidRankText.setVisibility(View.VISIBLE);


    }


    //处理 socket 推送的价格更新   BIDDING_TRANSFER 阶段只更新读秒和本地价格
    private synchronized void applyUpdate(RespAuctionWs auctionWs) {

        RespAuctionDetail respAuctionDetail = auctionData.getRespAuctionDetail();
        if (respAuctionDetail == null|| FlowState.WAIT_AUCTION_WITHOUT_PERMISSION == flowState)
            return;
        // 不是当前车辆的推送不处理
        if (auctionWs.getPublishID() == null || !auctionId.equals(auctionWs.getPublishID().toString())) {
            return;
        }
        lastBidCount = -1;
        actionDone = false;
        if (progressBar == null)
           progressBar = (RoundProgressBar) findViewById(R.id.car_auction_bidding_five);
        progressBar.setmState(0);//重置读秒条状态

        int isOverReservePrice = 0;//  是否超过保留价  默认未超过
        int isOverTenderPrice = 0;//  是否超过投标价  默认未超过
        Double currPrice = auctionWs.getCurrPrice();
        Double buyerTotalFee = auctionWs.getBuyerTotalFee();
        Double buyerAgentFeeC = (double)0;


        // 过户类型为 2 时用代办费调整当前价和总价
        if (respAuctionDetail!=null && respAuctionDetail.getMyAgentFee()!=null && respAuctionDetail.getTransferType()!=null && respAuctionDetail.getTransferType()==2)
        {
            buyerAgentFeeC = Double.valueOf(respAuctionDetail.getMyAgentFee());

            currPrice = PriceMath.sub(currPrice, buyerAgentFeeC);
            buyerTotalFee = PriceMath.sub(buyerTotalFee, buyerAgentFeeC);
        }



       //出价次数 取推送和本地中较大的
        int totalCount=0;
        if ( respAuctionDetail.getAuctionCount()==null)
            totalCount=0;

        else
            totalCount = respAuctionDetail.getAuctionCount();
        // The larger count wins, so an older push never lowers the bid count. The count is merged
        // before the price check below, so it updates even when the price is rejected.
        respAuctionDetail.setAuctionCount(  auctionWs.getTotalBidCount()>totalCount?auctionWs.getTotalBidCount() : totalCount);



        // basePrice starts at 0.0, so the first positive price passes. After that, any push that
        // is not strictly higher is dropped, including duplicates and out-of-order pushes.
        if (PriceMath.sub( currPrice,basePrice) <= 0)//socket 价格不高于本地保存的价格 不处理
        {
            FileUtil.writeFile(logTag,"socket过来的数据比本地价格小");
            return;
        }

        if(detailRequested) {
            playBidFeedback();
        }

        // In BIDDING_TRANSFER only the countdown (state 4) and basePrice change. Prices, fees and
        // tips are left as they are.
        if(flowState == FlowState.BIDDING_TRANSFER)
        {

            if (auctionWs.getRestTime() != null && auctionWs.getRestTime() > 0)
            {
                bidCount = auctionWs.getRestTime();
                updateBidState(4, bidCount);
            }
            basePrice = currPrice;
            return;
        }



        if (auctionWs.getRestTime() != null && auctionWs.getRestTime() > 0)
        {
            bidCount = auctionWs.getRestTime();
            updateBidState(1, bidCount);


            if (bidCount > 0 && bidCount < 10 && !progressBar.isNegativeEnabled())
                progressBar.startReverse(bidCount * 360 / 10f);
            else if (bidCount >= 10 && !progressBar.isNegativeEnabled())
                progressBar.startReverse(360);

            lastBidCount = -1;

        }
        // MyPrice and HighPrice use the pushed price without the agent-fee adjustment.
        if(auctionWs.getFinalTvaId() == UserInfoHelper.getInstance(getApplicationContext()).getTvaId()) {//如果自己是最高价，则MyPrice更新
            respAuctionDetail.setMyPrice(auctionWs.getCurrPrice().toString());
        }
        respAuctionDetail.setHighPrice(auctionWs.getCurrPrice().toString());


        FileUtil.writeFile(logTag,"mMyProgressBar.setCurrentPrice-->currPrice="+currPrice);

        // An empty or zero tender high price counts as exceeded.
        if ((auctionWs.getIsOverHighTenderPrice() != null && auctionWs.getIsOverHighTenderPrice() == 1) || StringUtils.todouble(respAuctionDetail.getTenderHighPrice()) == 0)
            isOverTenderPrice = 1;// 代表超过投标价格
         if (auctionWs.getIsOverReservationPrice() != null && auctionWs.getIsOverReservationPrice() == 1)
            isOverReservePrice = 1;//代表超过保留价格

        // These hints are only ever made visible here and are never hidden in this method.
        if (isOverReservePrice==1) {//超过保留价
            bidRankText.setVisibility(View.VISIBLE);
             }
        if (isOverTenderPrice==1) {//超过投标价
            bidResultText.setVisibility(View.VISIBLE);
           }
        //出价人是否自己
        if (isMyBidWinning()) {
            setBidTips(0,null);
        } else {
            setBidTips(0, "");
        }

            // Agent and trade fees are divided by 10000. The total fee is stored as pushed, while
            // the summary gets the adjusted total.
            respAuctionDetail.setBuyerAgentFee(PriceMath.divideNullable(auctionWs.getBuyerAgentFee(), 10000));
             //实际总支付
            respAuctionDetail.setBuyerTotalFee(auctionWs.getBuyerTotalFee());

          respAuctionDetail.setBuyerTradeFee(PriceMath.divideNullable(auctionWs.getBuyerTradeFee(),10000));

            respAuctionDetail.setResPrice(String.valueOf(PriceMath.divide(auctionWs.getResPrice().doubleValue(), 10000)));
            //更新价格阐述
        showPriceSummary(currPrice,auctionData.getRespAuctionDetail().getBuyerTradeFee(), auctionData.getRespAuctionDetail().getBuyerAgentFee(), buyerTotalFee );

    }

    ///SOCKET 通知 处理 下一辆
    private void startNextCarCountdown() {
        // Without a detail there is no next car to go to, so nothing happens.
        RespAuctionDetail respAuctionDetail = auctionData.getRespAuctionDetail();
        if(respAuctionDetail == null) return;
        if (auctionData.getRespAuctionDetail().getNextPublishID() != null && !StringUtils.isEmpty(auctionData.getRespAuctionDetail().getNextPublishID().toString())) {
            this.nextAuctionId = auctionData.getRespAuctionDetail().getNextPublishID().toString();
        }
        // Without permission there is no result to show, so the screen moves on right away.
        if(flowState == FlowState.WAIT_AUCTION_WITHOUT_PERMISSION) {
            gotoNextAuction();
            return;
        }
        this.applyFlowState(this.resolveDealFlowState(auctionData.getRespAuctionWsDeal()));
        nextCarCountdownText.setOnClickListener(this);

        // Only a positive next ID starts a countdown. Otherwise the text says whether this car or
        // the whole session has ended.
        if(respAuctionDetail.getNextPublishID() != null && respAuctionDetail.getNextPublishID() > 0) {
            nextCarCountdownText.setVisibility(View.VISIBLE);
            // The old timer is cancelled first so two timers cannot both trigger gotoNextAuction.
            if (nextCarTimer != null) {
                nextCarTimer.cancel();
                nextCarTimer = null;
            }
            // 5 + 2 seconds makes the first tick display 5, matching the text set here. A
            // countdown that was already running resumes from its remaining seconds.
            if(nextCarSeconds <= 0) {
                nextCarSeconds = 5 + 2;
                nextCarCountdownText.setText("5秒进入下一辆车");
            } else {
                nextCarCountdownText.setText((nextCarSeconds - 1) + "秒进入下一辆车");
            }
            nextCarTimer = new NextCarTimer(nextCarSeconds * 1000, 1000);
            nextCarTimer.start();
        }else {
            nextCarCountdownText.setVisibility(View.VISIBLE);
            if (carEnded) {
                nextCarCountdownText.setText("本车已结束");
            } else {
                nextCarCountdownText.setText("本场已结束");
            }
        }
    }
    ////根据成交推送得出车辆状态
    private FlowState resolveDealFlowState(RespAuctionWsDeal item) {
        // Return types 1–4 map to states, and a null or 0 myHighPrice means the user made no bid.
        // A null item or any other type gives null.
        if(item == null) return null;
        if(item.getReturnType() == 1) {
            if (item.getMyHighPrice() == null || item.getMyHighPrice() == 0)// 自己没有报价
                return FlowState.WAIT_DEAL_INFO1;
            if (item.getIsHighPrice() != null && item.getIsHighPrice() == 1)
                return FlowState.WAIT_DEAL_INFO3;
            else
                return FlowState.WAIT_DEAL_INFO2;
        }

        if(item.getReturnType() == 2) {
            if (item.getMyHighPrice() == null || item.getMyHighPrice() == 0)
                return FlowState.LIUPAI_INFO2;
            if (item.getIsHighPrice() != null && item.getIsHighPrice() == 1)
                return FlowState.LIUPAI_INFO4;
            else
                return FlowState.LIUPAI_INFO3;
        }

        if(item.getReturnType() == 3) {
            return FlowState.DEAL_INFO3;
        }

        if(item.getReturnType() == 4) {
            if (item.getMyHighPrice() == null || item.getMyHighPrice() == 0)
                return FlowState.DEAL_INFO1;
            else
                return FlowState.DEAL_INFO2;
        }

        return null;
    }

    // 申请出价返回 BID
   private void onBidResult(Message msg) {
        try {
            byte[] b = (byte[]) msg.obj;
            String result = new String(b);
            AppLog.e("bid return", result);
            JSONObject j = new JSONObject(result);
            int ret = j.optInt("result");

            if (ret != 0) {
                ToastUtil2.showToast("出价返回数据错误");
                return;
            }
            String data = j.optString("data");
            Gson gson = new Gson();
            RespAuctionBidPrice bidPrice = gson.fromJson(data, RespAuctionBidPrice.class);

            // Every error case resets the progress bar state to 0 so the user can press to bid
            // again. -10, -6 and unknown codes also fetch fresh push data.
            switch (bidPrice.getResult()) {
                //服务器返回的错误码
                case -15:
                    progressBar.setmState(0);//
                    showDialogTip("未选择交易约定！");
                    break;
                case -14:
                    progressBar.setmState(0);//
                    showDialogTip("您的报价在扣除最低交易服务费、过户费、代办费等服务费用后已为负数，为无效出价！");
                    break;
                case -13:
                    progressBar.setmState(0);//
                    showDialogTip("超过出价次数！");
                    break;
                case -12:
                    progressBar.setmState(0);//
                    showDialogTip("加价尚未开始！");
                    break;
                case -11:
                    handleSessionInvalid(data);
                    break;
                case -10:
                    progressBar.setmState(0);//
                    showDialogTip("价格已更新！");
                    requestPushData();
                    break;
                case -9:
                    progressBar.setmState(0);//
                    showDialogTip("传递的参数无效或错误！");
                    break;
                case -8:
                    progressBar.setmState(0);//
                    showDialogTip("非伙伴关系！");
                    break;
                case -6:
                    progressBar.setmState(0);//
                    showDialogTip("您的加价已被他人抢出！");

                    requestPushData();
                    break;
                case -5:
                    progressBar.setmState(0);//
                    showDialogTip("出价金额小于起步价！");//
                    break;
                case -4:
                    progressBar.setmState(0);//
                    showDepositDialog();
                    break;
                case -3:
                    progressBar.setmState(0);//
                    showDialogTip("出价已结束！");
                    break;
                case -2:
                    progressBar.setmState(0);//
                    showDialogTip("出价金额为空或0！");
                    break;
                case -1:
                    progressBar.setmState(0);//
                    showDialogTip("系统错误！");
                    break;
                case 0:
                    RespAuctionWs respAuctionWs;
                    respAuctionWs = bidPrice.getData();
                    basePrice = respAuctionWs.getCurrPrice();
                    auctionData.getRespAuctionDetail().setMyPrice(basePrice.toString());
                    int totalCount=0;
                    if ( auctionData.getRespAuctionDetail().getAuctionCount()==null)
                        totalCount=0;

                    else
                        totalCount = auctionData.getRespAuctionDetail().getAuctionCount();
                        // If the returned count is not higher than the local one, the local count
                        // goes up by one for this bid. Local 3 with returned 3 gives 4, and
                        // returned 5 gives 5.
                        auctionData.getRespAuctionDetail().setAuctionCount(respAuctionWs.getTotalBidCount()>totalCount?respAuctionWs.getTotalBidCount() :totalCount +1);

                    scheduleHideSuccessTip();//价格提示
                    applyUpdate(bidPrice.getData());//价格处理
                    auctionData.getRespAuctionDetail().setIsAttention(1);
                    updateAttentionButton();// 更新关注状态
                    break;
                default:
                    showDialogTip("加价失败，您的加价已被他人抢出！");
                    requestPushData();
                    break;

            }
        } catch (Exception e) {
            // If anything in parsing or handling throws, the progress bar is reset so bidding is
            // not left stuck.
            progressBar.setmState(0);//

        }
    }

    private void showDialogTip(final String message) {
        new UxinDialog(this, R.layout.ui_uxindialog_default, 2000, new UxinDialog.OnDialogCreatedListener() {
                @Override
                public void onDialogCreated(Dialog dialog) {
                    TextView textView = (TextView) dialog.findViewById(R.id.tv_uxindialog_info);
                    textView.setText(message);
                }
            }).show();
    }

}
