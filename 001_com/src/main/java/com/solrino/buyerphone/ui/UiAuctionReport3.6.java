package com.solrino.buyerphone.ui;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.solrino.base.pref.UserInfoHelper;
import com.solrino.base.utils.FileUtil;
import com.solrino.base.utils.LogUtil;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.custom.RoundProgressBarNew;
import com.solrino.buyerphone.ui.bean.detail.FlowState;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionBidPrice;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWs;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWsDeal;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.PriceMath;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil2;

import java.io.IOException;
import java.util.Map;
import org.json.JSONObject;

@Route(path = "/App/AuctionReport3")
public class UiAuctionReport3 extends BaseUi
        implements
        RoundProgressBarNew.ProgressListener {


    private TextView nextCarCountdownText;//下一辆车倒计时
    private NextCarCountDownTimer nextCarTimer = null;
    private long countdownStart = 0;//下一辆车倒计时
    private int bidRound;
    private boolean bidFlag;
    private SoundPool soundPool;
    private boolean bidSoundArmed = false;


    private int comeFrom;
    private RespAuctionDetail respAuctionDetail;
    private String auctionId;
    private String detailId;
    private boolean flagH; // 正在跳转到下一拍品


    private boolean auctionEnded = false;

    private RespAuctionWsDeal dealInfo;
    private boolean dealHandled = false;

    private RelativeLayout contentLayout;
    private RoundProgressBarNew progressBar;
    private UiAuctionReport3.AuctionCountDownTimer countdownTimer;
    private TextView attentionText;
    private Double currentPrice2 = 0.0;
    private FlowState flowState = FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;
    private int retryCount = 0;


    private void onAuctionWsMessage(Message msg) {
        Gson gson = new Gson();
        Map wsMap = gson.fromJson(msg.obj.toString(), Map.class);
        // Gson reads untyped JSON numbers into a Map as Double, so "result":5 arrives as 5.0 and
        // is narrowed back to 5 here.
        int flag = Double.valueOf(wsMap.get("result").toString()).intValue();
        // 5--刷新拍品信息
        if (5 == flag) {
            String uType = wsMap.get("uType").toString();
            switch (uType) {
                // Returns before the retry counter reset and the runnable removal at the end, so a
                // "stop" push leaves both as they were.
                case "stop":
                    // 拍卖结束
                    return;
                case "check":
                    //刷新竞价信息
                    hidePromotionView();
                    // The same payload is parsed a second time into the typed class; the Map pass
                    // above only picks the branch.
                    RespAuctionWs respAuctionWs = gson.fromJson(msg.obj.toString(), RespAuctionWs.class);
                    refreshAuctionState(respAuctionWs);
                    break;
                case "startp":
                    // 重新请求页面信息
                    requestAuctionInfo();
                    break;
                case "add":
                    // 重新请求页面信息
                    requestAuctionInfo();
                    break;
                case "update":
                    //刷新竞价信息
                    RespAuctionWs respAuctionWsUpdate = gson.fromJson(msg.obj.toString(), RespAuctionWs.class);
                    applyBidUpdate(respAuctionWsUpdate);
                    break;
                case "deal":
                    //拍卖结束
                    dealInfo = gson.fromJson(msg.obj.toString(), RespAuctionWsDeal.class);
                    showDealResult();
                    break;
                case "suspend":
                    //暂停
                    if (countdownTimer != null) {
                        countdownTimer.cancel();
                    }
                    flowState = FlowState.SUSPEND;
                    applyFlowState(flowState);
                    break;
                // The promotion view is only shown when detail data exists, but the remaining time
                // is updated from the push either way.
                case "promotion":
                    if (respAuctionDetail != null) {
                        respAuctionDetail.setIsPricePromotion(1);
                        showPromotionView();
                    }

                    RespAuctionWs respAuctionWsV = gson.fromJson(msg.obj.toString(), RespAuctionWs.class);
                    updateProgress(respAuctionWsV.getRestTime());
                    break;

                default:
                    break;
            }
            // 重置接口请求重试次数
            this.retryCount = 0;
            mHandler.removeCallbacks(manualFlipRunnable);
        }
    }

    private void refreshAuctionState(RespAuctionWs ws) {
        // "check" pushes are ignored until detail data is loaded and the user has moved past the
        // no-permission state.
        if (respAuctionDetail == null || FlowState.WAIT_AUCTION_WITHOUT_PERMISSION == flowState) {
            return;
        }
        if (ws.getPublishID() == null && !auctionId.equals(ws.getPublishID().toString()))
            return;
        // 页面布局未初始化时不处理
        if (contentLayout == null)
            return;
        if (progressBar != null) { // 剩余时间
            progressBar.setBackGroundState(0);
        }
        // The reserve price is divided by 10000 before storing, e.g. 85000 is stored as "8.5".
        respAuctionDetail.setResPrice(String.valueOf(PriceMath.divide(ws.getResPrice(), 10000.0)));
        updateProgress(ws.getRestTime());
        boolean flagH = ws.getIsOverHighTenderPrice() != null && ws.getIsOverHighTenderPrice() == 1;
        boolean flagR = ws.getIsOverReservationPrice() != null && ws.getIsOverReservationPrice() == 1;
        respAuctionDetail.setOverReservePrice(flagR);
        respAuctionDetail.setOverTenderPrice(flagH);
        updateOverPriceLabels();
        updatePriceAreaBackground();
    }

    /**
     * Synchronized because both the push handler and the bid response call this. A return inside
     * the try skips the arming at the end. A caught exception still reaches it.
     */
    private synchronized void applyBidUpdate(RespAuctionWs ws) {
        try {
            if (respAuctionDetail == null) {
                return;
            }
            if (FlowState.BIDDING_PRICE != flowState) {
                return;
            }
            if (ws.getPublishID() == null && !auctionId.equals(ws.getPublishID().toString()))
                return;
            // 页面布局未初始化时不处理
            if (contentLayout == null)
                return;
            if (progressBar != null) { // 剩余时间
                progressBar.setBackGroundState(0);
            }
            // 当前价
            Double currentPrice = ws.getCurrPrice();
            // 买方总费用
            Double buyerTotalFee = ws.getBuyerTotalFee();
            // 代办费
            Double agencyPrice = (double) 0;
            // When transferType is 2, the agent fee is folded into the current price and the total
            // fee. Only these adjusted values feed the check and the formula below. highPrice and
            // myPrice still take the raw push price.
            if (respAuctionDetail != null && respAuctionDetail.getMyAgentFee() != null
                    && respAuctionDetail.getTransferType() != null
                    && respAuctionDetail.getTransferType() == 2) {
                agencyPrice = Double.valueOf(respAuctionDetail.getMyAgentFee());
                currentPrice = PriceMath.j(currentPrice, agencyPrice);
                buyerTotalFee = PriceMath.j(buyerTotalFee, agencyPrice);
            }

            // The bid count never goes down: stored 12 and pushed 9 keeps 12, pushed 15 stores 15.
            int count = respAuctionDetail.getAuctionCount() == null ? 0 : respAuctionDetail
                    .getAuctionCount();
            count = ws.getTotalBidCount() > count ? ws.getTotalBidCount() : count;
            respAuctionDetail.setAuctionCount(count);
            // Pushes are dropped here unless PriceMath.j of the adjusted price and currentPrice2
            // is positive. currentPrice2 starts at 0.0 and is only changed after the user's own
            // successful bid.
            if (PriceMath.j(currentPrice, this.currentPrice2) <= 0) { // 价格未高于已记录的价格时不处理
                return;
            }
            // Stays false until one update has passed every check, so the first accepted update
            // after opening plays no sound or vibration.
            if (bidSoundArmed) {
                playBidSoundAndVibrate();
            }
            updateProgress(ws.getRestTime());
            if (ws.getFinalTvaId() == UserInfoHelper.getInstance(getApplicationContext()).getTvaId()) {
                respAuctionDetail.setMyPrice(ws.getCurrPrice().toString());
            }

            respAuctionDetail.setHighPrice(ws.getCurrPrice().toString());

            // 超过最高投标价
            boolean flagH = (ws.getIsOverHighTenderPrice() != null && ws.getIsOverHighTenderPrice() == 1)
                    || StringUtils.todouble(respAuctionDetail.getTenderHighPrice()) == 0;
            // 超过保留价
            boolean flagR = ws.getIsOverReservationPrice() != null
                    && ws.getIsOverReservationPrice() == 1;
            // Once the reserve is reached, the price promotion view is hidden.
            if (flagR) hidePromotionView();

            respAuctionDetail.setOverReservePrice(flagR);
            respAuctionDetail.setOverTenderPrice(flagH);
            updateOverPriceLabels();
            updatePriceAreaBackground();

            if (isMyPriceHighest()) {
                showBidTip(0, null);
            } else {
                showBidTip(0, "");
            }
            respAuctionDetail.setBuyerAgentFee(PriceMath.divideValue(
                    ws.getBuyerAgentFee(), 10000.0));
            respAuctionDetail.setBuyerTotalFee(ws.getBuyerTotalFee());
            respAuctionDetail.setBuyerTradeFee(PriceMath.divideValue(
                    ws.getBuyerTradeFee(), 10000.0));
            respAuctionDetail.setResPrice(String.valueOf(PriceMath.divide(ws.getResPrice(), 10000.0)));
            showPriceFormula(currentPrice, respAuctionDetail.getBuyerTradeFee(), respAuctionDetail.getBuyerAgentFee(), buyerTotalFee);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bidSoundArmed = true;
    }

    /**
     * Repeat calls return early, so only one pool and one loaded sample exist per screen.
     */
    private void initSoundPool() {
        //这个方法可以重复调用
        if (this.soundPool != null) return;
        this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        try {
            this.bidRound = this.soundPool.load(getAssets().openFd("sound.mp3"), 1);
        } catch (IOException e) {
            AppLog.e("BaseUi", e.getMessage());
        }
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                // Playback waits on this flag so nothing is played before the sample finishes
                // loading.
                bidFlag = true;
            }
        });
    }

    private void playBidSoundAndVibrate() {
        // Sound and vibration happen only while bidding. Sound also needs the user setting, arming
        // and a loaded sample. Vibration does not wait for loading and lasts 200 ms.
        if(flowState !=FlowState.BIDDING_PRICE) return;
        AppLog.e("home", "doSoundAndVibration..lock_sound=" + bidSoundArmed);
        if (UserInfoHelper.getInstance(UiAuctionReport3.this).isSoundOn()
                && bidSoundArmed && bidFlag) {
            //添加出价音效
            UiAuctionReport3.this.soundPool.play(bidRound, 1, 1, 1, 0, 1);
        }
        if (UserInfoHelper.getInstance(UiAuctionReport3.this).isVibrateOn()
                && bidSoundArmed) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    /**
     * 处理拍卖结果，并倒计时进入下一辆车
     */
    private void showDealResult() {

        if (respAuctionDetail == null) return;
        // Guards against repeated deal pushes, so the result is handled at most once per screen
        // instance.
        if (dealHandled) return;
        dealHandled = true;
        if (respAuctionDetail.getNextPublishID() != null
                && !StringUtils.isEmpty(respAuctionDetail.getNextPublishID().toString())) {
            // The next item id is stored for jumpToNextAuction, which clears it when it runs.
            this.detailId = respAuctionDetail.getNextPublishID().toString();
        }

        // Without bidding permission there is no result display or countdown, and the jump happens
        // at once.
        if (flowState == FlowState.WAIT_AUCTION_WITHOUT_PERMISSION) {
            jumpToNextAuction();
            return;
        }

        FlowState currentDealState = resolveDealState(dealInfo);

        applyFlowState(currentDealState);
        nextCarCountdownText.setOnClickListener(this);
        // 有下一个拍品时倒计时跳转
        if (respAuctionDetail.getNextPublishID() != null && respAuctionDetail.getNextPublishID() > 0) {
            FileUtil.writeFile("next_" + auctionId, currentDealState.toString() + "auto-跳转到下一个拍品->" + respAuctionDetail.getNextPublishID());
            nextCarCountdownText.setVisibility(View.VISIBLE);
            // Any running timer is cancelled first so only one countdown can trigger a jump.
            if (nextCarTimer != null) {
                nextCarTimer.cancel();
                nextCarTimer = null;
            }
            // A fresh countdown starts at 7 s. Ticks display the second count minus one, so the
            // text starts at 5 and the jump fires on the tick that shows 0, about 6 s in. A
            // positive value resumes from the second saved by the last tick.
            if (countdownStart <= 0) {//倒计时的秒值
                countdownStart = 7;
                nextCarCountdownText.setText("5秒进入下一辆车");
            } else {
                nextCarCountdownText.setText((countdownStart - 1) + "秒进入下一辆车");
            }
            nextCarTimer = new NextCarCountDownTimer(countdownStart * 1000, 1000);
            nextCarTimer.start();
        } else {
            FileUtil.writeFile("next_" + auctionId, "最后一个拍品");
            nextCarCountdownText.setVisibility(View.VISIBLE);
            if (auctionEnded) {
                nextCarCountdownText.setText("本场已结束");
            } else {
                nextCarCountdownText.setText("本场已结束");
            }
        }


        // The payment dialog is shown only for returnType 3.
        if (currentDealState == FlowState.DEAL_INFO3) {
            showPaymentDialog();
        }
    }


    /**
     * Maps returnType to a state: 1 = pending deal, 2 = failed auction, 3 = DEAL_INFO3, 4 = deal.
     * A null or zero myHighPrice counts as "no bid from me". A null payload or any other
     * returnType gives null, which the caller passes on unchanged.
     */
    private FlowState resolveDealState(RespAuctionWsDeal ws) {
        if (ws == null) return null;
        if (ws.getReturnType() == 1) {
            if (ws.getMyHighPrice() == null || ws.getMyHighPrice() == 0) {
                return FlowState.WAIT_DEAL_INFO1;
            } else {
                if (ws.getIsHighPrice() != null && ws.getIsHighPrice() == 1) {
                    return FlowState.WAIT_DEAL_INFO3;
                } else {
                    return FlowState.WAIT_DEAL_INFO2;
                }
            }
        }
        // 流拍
        else if (ws.getReturnType() == 2) {
            if (ws.getMyHighPrice() == null || ws.getMyHighPrice() == 0) {
                // 我未出价
                return FlowState.LIUPAI_INFO2;
            } else {
                // 我已出价
                if (ws.getIsHighPrice() != null && ws.getIsHighPrice() == 1) {
                    // 我的出价是最高价
                    return FlowState.LIUPAI_INFO4;
                } else {
                    // 我的出价不是最高价
                    return FlowState.LIUPAI_INFO3;
                }
            }

        }
        else if (ws.getReturnType() == 3) {
            return FlowState.DEAL_INFO3;
        }
        else if (ws.getReturnType() == 4) {
            if (ws.getMyHighPrice() == null || ws.getMyHighPrice() == 0) {
                // 我未出价
                return FlowState.DEAL_INFO1;
            } else {
                return FlowState.DEAL_INFO2;
            }

        }
        return null;
    }

    /**
     * 跳转到下一轮拍卖
     */
    private synchronized void jumpToNextAuction() {
        if (StringUtils.isEmpty(this.detailId)) return;
        if (flagH) return;

        LogUtil.recordLog(getLogFilePath(), "跳转到下一拍品：" + detailId);
        // The server is told this item is being left before navigation starts.
        this.sendMessage("LeaveAuctionDetail&" + auctionId);
        flagH = true;
        String auctionID = this.detailId;
        this.detailId = null;
        Bundle bundle = new Bundle();
        bundle.putString("auctionId", auctionID);
        bundle.putInt("showType", 0);
        bundle.putInt("comeFrom", comeFrom);
        // nextSourceFrom picks the target screen. An unlisted value starts nothing, even though
        // flagH and detailId have already been consumed.
        switch (respAuctionDetail.getNextSourceFrom()) {
            case "2":
                this.startTargetActivity("com.solrino.buyerphone.ui.UiAuction", true, false, false, bundle, -1);
                break;
            case "6":
                this.startTargetActivity("com.solrino.buyerphone.auction6.ui.UiAuctionDetailForReportSix", true, false, false, bundle, -1);
                break;
            case "3":
                this.startTargetActivity("com.solrino.buyerphone.ui.UiAuctionReport3", true, false, false, bundle, -1);
                break;
            case "500":
                this.startTargetActivity("com.solrino.buyerphone.auction.UiAuctionDetail", true, false, false, bundle, -1);
                break;
            default:
                break;
        }
    }

    /**
     * 处理出价回调
     */
    private void onBidResponse(Message msg) {
        try {
            String resultGoal = new String((byte[]) msg.obj);
            AppLog.e("bid return", resultGoal);
            LogUtil.recordLog(getLogFilePath(), "竞价接口返回：" + resultGoal);
            JSONObject jsonObject = new JSONObject(resultGoal);
            // The outer result must be 0 before the inner data is parsed. The inner result then
            // carries the bid outcome.
            if (jsonObject.optInt("result") == 0) {
                String data = jsonObject.optString("data");
                Gson gson = new Gson();
                RespAuctionBidPrice bidMsg = gson.fromJson(data,
                        RespAuctionBidPrice.class);
                switch (bidMsg.getResult()) {
                    // applyBidUpdate runs before currentPrice2 is updated, so its price check
                    // compares against the previously recorded price.
                    case 0:// 成功
                        RespAuctionWs respAuctionWs = bidMsg.getData();
                        showSuccessTipBriefly();
                        applyBidUpdate(respAuctionWs);
                        this.currentPrice2 = respAuctionWs.getCurrPrice();
                        respAuctionDetail.setMyPrice(this.currentPrice2.toString());
                        respAuctionDetail.setIsAttention(1);
                        setAttentionState("1");
                        break;
                    case -1:// 系统错误
                        progressBar.setBackGroundState(0);
                        showInfoDialog("系统错误！");
                        break;
                    case -2:// 出价金额为空或0
                        progressBar.setBackGroundState(0);
                        showInfoDialog("出价金额为空或0！");
                        break;
                    case -3:// 加价结束
                        progressBar.setBackGroundState(0);
                        showInfoDialog("加价已结束！");
                        break;
                    case -4:
                        progressBar.setBackGroundState(0);
                        showDepositDialog();
                        break;
                    case -5:// 加价未达到起步价
                        progressBar.setBackGroundState(0);
                        showInfoDialog("出价金额小于起步价！");
                        break;
                    // -6, -10 and unknown codes request fresh push data so the displayed price
                    // catches up.
                    case -6:// 已被抢出
                        progressBar.setBackGroundState(0);
                        showInfoDialog("您的加价已被他人抢出！");
                        requestPushData();
                        break;
                    case -13:// 超过出价次数
                        progressBar.setBackGroundState(0);
                        showInfoDialog("超过出价次数！");
                        break;
                    case -9:// 参数无效
                        progressBar.setBackGroundState(0);
                        showInfoDialog("传递的参数无效或错误！");
                        break;
                    case -10: // 价格已更新
                        progressBar.setBackGroundState(0);
                        showInfoDialog("价格已更新！");
                        requestPushData();
                        break;
                    // The raw data is passed on, and the progress bar state is left unchanged
                    // here.
                    case -11:
                        handleSessionInvalid(data);
                        break;
                    case -8://非伙伴关系
                        progressBar.setBackGroundState(0);
                        showInfoDialog("非伙伴关系！");
                        break;
                    case -12://出价尚未开始
                        progressBar.setBackGroundState(0);
                        showInfoDialog("出价尚未开始！");
                        break;
                    case -14://扣除服务费用后价格为负
                        progressBar.setBackGroundState(0);
                        showInfoDialog("您的报价价格在扣除最低交易服务费、过户费、代办费等服务费用后已为负数，为无效出价！");
                        break;
                    case -15://未选择交易约定
                        progressBar.setBackGroundState(0);
                        showInfoDialog("未选择交易约定！");
                        break;
                    // Unlike the listed codes, the progress bar state is not reset here.
                    default:
                        showInfoDialog("加价失败，您的加价已被他人抢出！");
                        requestPushData();
                        break;
                }
            } else {
                ToastUtil2.showToast("出价返回数据错误");
            }
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
            // Any parse or handling error resets the progress bar so it does not stay in its bid
            // state.
            progressBar.setBackGroundState(0);
        }
    }

    /**
     * 处理关注回调
     */
    private void onAttentionResponse(Message msg) {
        try {
            String resultGoal = new String((byte[]) msg.obj);
            JSONObject jsonObject = new JSONObject(resultGoal);
            if (jsonObject.optInt("result") == 0) {
                String data = jsonObject.optString("data");
                Gson gson = new Gson();
                // data形如：{"result":1}
                Map result = gson.fromJson(data, Map.class);
                Double returnCode = StringUtils.toDouble(result.get("result").toString());
                if (returnCode != null && returnCode.intValue() == 0) {
                    // The toggle direction comes from the label text on screen, so the label must
                    // match the server state before a request.
                    if ("已关注".equals(attentionText.getText().toString())) {
                        respAuctionDetail.setIsAttention(0);
                        setAttentionState("0");
                    } else {
                        respAuctionDetail.setIsAttention(1);
                        setAttentionState("1");
                    }
                } else if (returnCode != null && returnCode.intValue() == 99) {
                    ToastUtil2.showToast("已出价的车辆不能进行取消关注操作");
                } else {
                    ToastUtil2.showToast("操作失败！");
                }
            } else {
                ToastUtil2.showToast("关注接口返回数据错误");
            }
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
        }
    }

    /**
     * 显示下一辆拍品进入时间
     */

    class NextCarCountDownTimer extends CountDownTimer {

        // 参数依次为总时长,和计时的时间间隔
        public NextCarCountDownTimer(long millisInFuture, long gap) {
            super(millisInFuture, gap);
            // Each new timer gets a fresh trigger flag, so it can jump once.
            nextCarTriggered = false;
        }

        /**
         * 计时过程显示
         */
        @Override
        public void onTick(long millisUntilFinished) {
            long seconds = millisUntilFinished / 1000;
            // The remaining seconds before the minus-one display shift are saved so a restart can
            // resume from them.
            countdownStart = seconds;
            seconds = seconds - 1;
            nextCarCountdownText.setVisibility(View.VISIBLE);
            nextCarCountdownText.setText(seconds + "秒进入下一辆车");
            if (seconds <= 0 && !nextCarTriggered) {
                nextCarTriggered = true;
                jumpToNextAuction();
            }
        }

        /**
         * 计时完毕的方法
         */
        @Override
        public void onFinish() {
            // Finishing does not navigate; the jump happens only from onTick.
            if (nextCarTimer != null) {
                nextCarTimer.cancel();
            }
        }
    }

    /**
     * 定时按输入框内容和当前价校验出价
     */
    class BidInputCheckTimer extends CountDownTimer {

        public BidInputCheckTimer(long millisInFuture, long gap) {
            super(millisInFuture, gap);
        }

        @Override
        public void onFinish() {
            if (priceTimer != null) {
                priceTimer.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick re-checks the input text against the current price.
            checkBidInput(priceInput.getText().toString(), currentPrice);
        }
    }

}
