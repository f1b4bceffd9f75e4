package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.event.CMessageEvent;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.DateUtil;
import com.solrino.base.utils.FileUtil;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.ChannelClickListener;
import com.solrino.buyerphone.custom.ChannelPopup;
import com.solrino.buyerphone.custom.CustomCountTimeView;
import com.solrino.buyerphone.custom.RoundProgressBar;
import com.solrino.buyerphone.socket.SocketClient;
import com.solrino.buyerphone.ui.bean.detail.AuctionDataLoad;
import com.solrino.buyerphone.ui.bean.detail.RespMultiChannelData;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil2;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/App/Auction")
public class UiAuction extends BaseUi implements RoundProgressBar.OnReleaseListener {

    /**状态值：悲观锁*/
    public static int[] locker = new int[0];

    /**手动加价步长*/
    private double adjustStep;
    /**基准值，该值为上一级值*/
    private Double basePrice = 0d;
    private long lastResultTime;//上一次应答时间
    private long lastCheckSocketTime;//socket检查通知时间

    /**
     * 入口页面
     */
    private int comeFrom;

    private boolean actionDone;//socket下发给手机的方法标志
    public int bidStatusCode;//倒计时具体时间

    private boolean countdownDone;//竞拍倒计时完成

    private FlowState flowState = FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;//当前操作状态
    /**喊价次数 */
    private int bidCount = 0;

    private String logTag = "UiAuction";//日志输出标志

    private TextView nextCarCountdownText;//下一辆自动进入的文字及倒计时
    private long nextCarSeconds;//倒计时剩余秒数
    private RelativeLayout nextCarLayout;//title
    private boolean carEnded;//快报频道，倒计时不显示小时
    /**倒计时结束后的处理标志 */
    private int lastBidCount;
    private EditText bidPriceEdit;//加价框
    private TextView bidStatusText;//标题中的频道名
    private boolean deferredRequestPending;// 防止重复请求的控制变量
    private ChannelPopup channelPopup;//频道弹出框
    private CustomCountTimeView countdownView;//倒计时view
    private CustomCountTimeView bidCountTimeView;//竞拍读秒view
    /**竞拍状态**/
    private int bidState;
    private ImageView attentionIcon;//消息按钮
    private TextView backToTopText;//一键返回最高价
    private AuctionDataLoad auctionData;//拍卖数据
    private NextCarTimer nextCarTimer;//多渠道自动下一辆车计时器
    private boolean nextCarTriggered;//是否已自动进入下一辆车
    private SocketClient socketClient;//socket客户端
    private RoundProgressBar progressBar;
    /**倒计时进度值**/
    public float priceScale;
    private BidInputTimer bidInputTimer;//赋值框监视计时器
    private String auctionId;
    /**
     * 竞拍状态值：
     * 竞拍, 声明、转码、价格
     * 监控，声明
     * 读秒，转入、价格
     * 流拍，待交易、已交易
     */
    public enum FlowState {
        BID_DECLARE, BID_TRANSFER, BID_PRICE,
        BID_PRICE_SHOW, BID_PRICE_HIGHT, WAIT_AUCTION_DECLARE,
        WAIT_AUCTION_TRANSFER, WAIT_AUCTION_PRICE_NO,
        WAIT_AUCTION_PRICE_SHOW, WAIT_AUCTION_PRICE_HIGHT, WAIT_AUCTION_WITHOUT_PERMISSION,
        BIDDING_DECLARE,
        BIDDING_TRANSFER,
        BIDDING_PRICE, LIUPAI_INFO2, LIUPAI_INFO3, LIUPAI_INFO4,
        WAIT_DEAL_INFO1, WAIT_DEAL_INFO2, WAIT_DEAL_INFO3,
        DEAL_INFO1, DEAL_INFO2, DEAL_INFO3,
        WAIT_PAY, WAIT_RECEIVE, TRADE_FAILURE_NOPAY, TRADE_FAILURE,
        TRADE_SUCCESS
    }

    /**
     * 弹出频道选择列表
     * @param info
     */
    private void showChannelPopup(RespMultiChannelData info) {
        // 当激活泡泡的时候，要把title图标该为显示向下
        setChannelIcon(R.drawable.ud_auction_title_popup_show);

        // 初始化泡泡
        channelPopup = new ChannelPopup(UiAuction.this, info, new ChannelClickListener() {
            @Override
            public void onClickListener(RespMultiChannelData channelInfo) {
                // 点击之后需要进行跳转，根据sourceFrom的值来区分
                Bundle bundle = new Bundle();
                bundle.putInt("comeFrom", comeFrom);
                bundle.putString("auctionId", channelInfo.getId());
				// 页面跳转
                String classname = "";
                // Unlisted sourceFrom values leave classname empty, and the click does nothing.
                switch (channelInfo.getSourceFrom()) {
                    case "2":
                        classname = "com.solrino.buyerphone.ui.UiAuction";
                        break;
                    case "3":
                        classname = "com.solrino.buyerphone.ui.UiAuctionReport3";
                        break;
                    case "500":
                        classname = "com.solrino.buyerphone.auction.UiAuctionDetail";
                        break;
                    case "6":
                        classname = "com.solrino.buyerphone.auction6.ui.UiAuctionDetailForReportSix";
                        break;

                }
                if (!TextUtils.isEmpty(classname)) {
                    startTargetActivity(classname, true, false, false, bundle, -1);
                }
            }
        });

        // 当弹出的时候使后面的页面变暗
        setWindowAlpha(0.6f);
        // 当弹出框消失的时候重新恢复
        channelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // 恢复透明
                setWindowAlpha(1f);
                // 下拉处理
                setChannelIcon(R.drawable.ud_auction_title_popup_noshow);
            }
        });
        // 显示
        channelPopup.showUnder(nextCarLayout);
    }

    /**
     * 设置透明的范围，0-1之间
     *
     * @param alpha
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = alpha;
        getWindow().setAttributes(wl);
    }

    /**
     * 点击我的图标时调到关注列表中
     */
    private void gotoAttentionList() {
        // Clears the attention flag before leaving. The page is finished after starting the list,
        // so it is not kept behind it.
        UserInfoHelper.getInstance(this).setAttentionFlag(-1L);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClassName(this, "com.solrino.buyerphone.ui.UiAttentionList");
		// 传入对应的车辆id
        Bundle bundle = new Bundle();
        bundle.putInt("attention", 1);
        bundle.putInt("comeFrom", comeFrom);
        // Needs auctionData and its detail to be loaded, since both are dereferenced without a
        // check.
        bundle.putString("auctionId",
                String.valueOf(auctionData.getRespAuctionDetail().getPublishID()));
        bundle.putString("sourceFrom", auctionData.getRespAuctionDetail().getSourceFrom());
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 刷新多渠道
     */
    private void refreshChannelText() {
        if (auctionData.getRespAuctionDetail() != null
                && !StringUtils.isEmpty(auctionData.getRespAuctionDetail().getChannelName())) {
            // The 快报 channel sets carEnded, which removes hours from the transition countdown.
            if ("快报".equals(auctionData.getRespAuctionDetail().getChannelName())) {
                carEnded = true;
                bidStatusText.setText("快报");
            } else {
                // Only isDoubleChannel "1" makes the title clickable to open the channel list.
                // Values other than "0" or "1" show the default text.
                if ("0".equals(auctionData.getRespAuctionDetail().getIsDoubleChannel())) {
                    bidStatusText.setText(buildChannelText());
                } else if ("1".equals(auctionData.getRespAuctionDetail().getIsDoubleChannel())) {
                    bidStatusText.setText(buildChannelText());
                    if ("1".equals(auctionData.getRespAuctionDetail().getIsDoubleChannel())) {
                        setChannelIcon(R.drawable.ud_auction_title_popup_noshow);
                        bidStatusText.setOnClickListener(UiAuction.this);
                    }
                } else {
                    bidStatusText.setText("加价的车");
                }
            }
        } else {
            carEnded = false;
            bidStatusText.setText("加价的车");
        }
    }

    private String buildChannelText() {
        String text = auctionData.getRespAuctionDetail().getChannelName();
        // A currentIndex of -1 means there is no position suffix. Otherwise the text reads like
        // "name 2/5".
        if (auctionData.getRespAuctionDetail().getCurrentIndex() != -1) {
            text += " "+auctionData.getRespAuctionDetail().getCurrentIndex()
                    + "/" + auctionData.getRespAuctionDetail().getChannelCount();
        }
        return text;
    }

    /**
     * 设置图标指向
     *
     * @param resId
     */
    private void setChannelIcon(int resId) {
        // setCompoundDrawables uses the drawable's own bounds, so they must be set first or the
        // icon is drawn with no size.
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                drawable.getMinimumHeight());
        bidStatusText.setCompoundDrawables(null, null, drawable, null);
        bidStatusText.setCompoundDrawablePadding(15);
    }

    /**
     * 请求获取多渠道列表
     * @param reqData 请求参数
     */
    private void postBidRequest(final String reqData) {
        // Drops any call made while a request is still pending. The flag is only cleared in
        // handleChannelResponse.
        if (deferredRequestPending)
            return;
        deferredRequestPending = true;

        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        params.put("req", reqData);
        mPostWrapper.postRequest(13062, ApiConstants.Api.MULTI_CHANNEL_URL, params);
    }

    /**
     * 处理多渠道数据
     * @param msg
     */
    private void handleChannelResponse(Message msg) {
        // Cleared before parsing, so a bad reply or an exception still allows another request.
        deferredRequestPending = false;
        try {
            String str = new String((byte[]) msg.obj);
            JSONObject jobj = new JSONObject(str);
            // Only result 0 opens the popup. Any parse failure is caught and only printed.
            if (jobj.optInt("result") == 0) {
                String data = jobj.optString("data");
                Gson gson = new Gson();
                RespMultiChannelData chooseChannelInfo = gson.fromJson(data, RespMultiChannelData.class);
                showChannelPopup(chooseChannelInfo);
            } else {
                //返回异常时处理
                ToastUtil2.showToast("数据返回异常");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setAttentionRedDot(boolean red) {
        if (red) {
            attentionIcon.setImageResource(R.drawable.xml_auction_detail_attention_list_red_point_icon_selector);
        } else {
            attentionIcon.setImageResource(R.drawable.base_title_right_image_selector);
        }
    }

    /**
     * EventBus消息接收
     * @param event CMessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CMessageEvent event) {
        // Only event type 1 turns on the red dot. Other types are ignored, and nothing here turns
        // the dot off.
        if (event.getType() == 1) {
            setAttentionRedDot(true);
        }
    }

    /**
     * 刷新一键回到最高价按钮
     */
    private void refreshPriceView() {
        // A basePrice of 0 is treated as no price yet, and the button is left unchanged.
        if (backToTopText == null || basePrice.doubleValue() == 0d) {
            return;
        }
        if (flowState == FlowState.BIDDING_PRICE) {//监控状态
            backToTopText.setBackgroundResource(R.drawable.xml_click_back_top_selector);
            backToTopText.setText(StringUtils.formatDouble(basePrice.doubleValue()) + "万");
        } else {
            backToTopText.setBackgroundResource(R.drawable.xml_click_back_top_selector2);
            backToTopText.setText("");
        }
    }

    private void handleEmptyMessage(Message msg) {

    }

    //开启倒计时
    class NextCarTimer extends CountDownTimer {
        //设置倒计时时间和时间间隔
        public NextCarTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            nextCarTriggered = false;
        }

        /**
         * 倒计时间隔
         * @param millisUntilFinished
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // The whole seconds are stored, and one less is shown. For example, 5999 ms stores 5
            // and shows 4秒. Navigation therefore fires on the first tick under 2000 ms.
            long seconds = millisUntilFinished / 1000;
            nextCarSeconds = seconds;
            seconds--;
            //UI处理，文字改变
            nextCarCountdownText.setVisibility(View.VISIBLE);
            nextCarCountdownText.setText(seconds+"秒进入下一辆车");
            //当倒计时完成自动进入
            if(seconds <= 0 && !nextCarTriggered)
            {
                // Set before navigating so that later ticks cannot open the next car a second
                // time. The constructor clears it for each new timer.
                nextCarTriggered = true;
                gotoNextAuction();
            }
        }

        @Override
        public void onFinish() {
            // 计时完毕时触发
            if (nextCarTimer != null) {
                nextCarTimer.cancel();
            }
        }
    }

    //开启同步时间
    class SyncTimer extends CountDownTimer {

        public SyncTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // When less than 2 seconds of the timer remain, the page closes instead of running the
            // checks below.
            if (millisUntilFinished < 2000) {
                ToastUtil2.showToast("您在这个页面停留时间太长了，系统将自动返回");
                finish();
            } else {
                // actionDone is set before each request, so each countdown that ends sends at most
                // one flip or detail request. Only lastBidCount values above -1 or equal to -2 do
                // anything here.
                if (!actionDone&&lastBidCount > -1) {
                    if (flowState == FlowState.BIDDING_PRICE
                            || flowState == FlowState.BIDDING_TRANSFER) {// 当处在监控中后者读秒下，进行begin或push请求
                        FileUtil.writeFile(logTag,"手动翻拍,拍品id->"+auctionId);
                        AppLog.e("home", "手动执行翻牌.."+ DateUtil.toString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        actionDone = true;
                        requestManualFlip();
                    }
                } else if (!actionDone&&lastBidCount == -2) {
                    if (flowState == FlowState.BIDDING_TRANSFER) {
                        AppLog.e("home", "监控中执行竞价详情.."+ DateUtil.toString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        actionDone = true;
                        bidStatusCode = 0;
                        requestAuctionDetail();
                    } else if (flowState == FlowState.BIDDING_PRICE) {
                        // actionDone stays false on this path, so the push request is sent again
                        // on every tick while this state lasts.
                        AppLog.e("home", "监控中执行post方式请求推送数据.."+ DateUtil.toString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        requestPushData();
                    }
                }

                // If no reply has come for over 6 s and no check is pending (lastCheckSocketTime
                // is -1), pull the push data once and mark the time.
                if (lastResultTime > 0 && (System.currentTimeMillis() - lastResultTime) > 6000
                        && lastCheckSocketTime == -1) {
                    lastCheckSocketTime = System.currentTimeMillis();
                    requestPushData();
                }
                // This runs in the same tick as the block above. It clears the pending mark,
                // restarts the 6 s window from now, and sends a socket probe that carries that
                // time.
                if(lastCheckSocketTime > 0){
                    lastCheckSocketTime = -1;
                    lastResultTime = System.currentTimeMillis();
                    socketClient.send("SynchroData&check_socket"+lastResultTime);
                }
            }
        }

        @Override
        public void onFinish() {
        }

    }

    //开启倒计时动画
    private class CountdownThread extends Thread {
        private boolean stopRequested = false;
        private int mCount = 0;

        public CountdownThread() {
            super();
        }

        public void run() {
            while (!stopRequested) {
                // Every step runs while holding locker, and each wait releases it, so close() can
                // get in between steps and its notify() reaches whichever wait is in progress.
                synchronized (locker) {
                    try {
                        // When a countdown has reached 0, the thread parks here with no timeout
                        // until close() calls notify().
                        if (countdownDone) {
                            // 冻结countdown当加价数字变成0时
                            locker.wait();
                        }
                        // This is checked after the wait, so a close() that woke the thread ends
                        // the loop before it touches any view or count.
                        if (stopRequested) {// 停止线程关闭时
                            stopRequested = false;
                            break;
                        }

                        // 调整需要扫描的范围priceScale，保证动画按照正常顺序播放
                        priceScale = bidStatusCode;
                        // In the last 10 seconds of bidding the loop waits 10 ms per pass and
                        // lowers the count only on every 100th pass, so it still drops about once
                        // per second. On the other 99 passes priceScale sits 0.01 below the whole
                        // count, for example 7.99 while the count is 8.
                        if (bidState == 1 && bidStatusCode <= 10) {
                            mCount = mCount + 1;
                            if (mCount == 100) {
                                mCount = 0;
                                bidCount--;
                                bidStatusCode--;
                            } else {
                                priceScale = (float) (priceScale - 0.01);
                            }
                        } else {
                            bidCount--;
                            bidStatusCode--;
                        }
                        // 调整到0时循环停止
                        if (bidStatusCode < 0) {
                            bidCount = 0;
                            bidStatusCode = 0;
                        }
                        if (bidState == 1) {
                            if (bidCountTimeView == null) {
                                bidCountTimeView = (CustomCountTimeView) findViewById(R.id.uir_info2);
                            }

                            if (bidCountTimeView == null) {
                                bidCountTimeView.setText("0");
                            } else if (bidCountTimeView != null) {
                                bidCountTimeView.setText("" + bidStatusCode);
                            }

                            if (!progressBar.isNegativeEnabled() && priceScale <= 10) {
                                progressBar.advanceAngle(0);
                            } else if (!progressBar.isNegativeEnabled() && priceScale > 10 && progressBar.getNewAngle() > 0) {
                                progressBar.reset();
                            }
                            // Setting countdownDone makes the next pass wait at the top of the
                            // loop. lastBidCount 0 with actionDone false lets SyncTimer send one
                            // manual flip request.
                            if (bidStatusCode == 0) {// 读秒倒计时完毕
                                progressBar.reset();
                                countdownDone = true;
                                FileUtil.writeFile(logTag,"竞拍倒计时到0秒,拍品id->"+auctionId);
                                lastBidCount = 0;
                                actionDone = false;
                            }

                        } else if (bidState == 2) {//转场 刷新时间
                            // For example, 3725 seconds gives 1小时2分5秒. When carEnded is set the
                            // hour part is left out, so the same value shows as 2分5秒.
                            int h = 0, m = 0, s = 0;
                            h = bidStatusCode / 60 / 60;
                            m = bidStatusCode % 3600 / 60;
                            s = bidStatusCode % 3600 % 60;
                            String countTimeTxt = (carEnded ? "" : h + "小时") + m + "分" + s + "秒";
                            // lastBidCount -2 with actionDone false lets SyncTimer send one detail
                            // or push request for this transition.
                            if (bidStatusCode == 0) {
                                countdownDone = true;
                                lastBidCount = -2;
                                actionDone = false;
                            }
                            countdownView.setText(countTimeTxt);
                        } else if (bidState == 3) {//竞拍 监控 刷新加价展示金额
                            // In this state the value goes through mHandler as a boxed Integer in
                            // obj, rather than being written to a view from this thread.
                            Message msg1 = Message.obtain();
                            msg1.what = 0x0800;
                            msg1.obj = bidStatusCode;
                            mHandler.sendMessage(msg1);

                        }

                        // 读秒最后10秒内每次等待10毫秒，否则等待1秒
                        if (bidState == 1 && bidStatusCode <= 10) {
                            locker.wait(10);
                        } else {
                            locker.wait(1000);
                        }
                    } catch (InterruptedException ix) {
                        ix.printStackTrace();
                    }
                }
            }
            stopRequested=false;
        }

        /**
         * countdownDone is cleared so the woken thread does not wait again. run() resets
         * stopRequested on exit.
         */
        public void close() {
            synchronized (locker) {
                countdownDone = false;
                stopRequested = true;
                locker.notify();
            }
        }
    }

    /**
     * 加价框监听计时器
     */
    class BidInputTimer extends CountDownTimer {

        public BidInputTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 结束
            if (bidInputTimer != null) {
                bidInputTimer.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Reapplies whatever is in the bid box with the current step on every tick until the
            // timer ends.
            applyBidInput(bidPriceEdit.getText().toString(), adjustStep);
        }

    }

}
