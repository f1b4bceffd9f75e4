package com.solrino.buyerphone.ui;

import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.base.config.ApiConstants;
import com.solrino.base.user.UserInfoHelper;
import com.solrino.base.utils.LogUtil;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.ReportSeeCarGuideInfoBean;
import com.solrino.buyerphone.custom.AnimatedTipView;
import com.solrino.buyerphone.custom.ConfirmDialog;
import com.solrino.buyerphone.custom.CustomScrollView;
import com.solrino.buyerphone.custom.CustomVFGroup;
import com.solrino.buyerphone.custom.LoadingDialog2;
import com.solrino.buyerphone.custom.RoundProgressBarNew;
import com.solrino.buyerphone.custom.UxinDialog;
import com.solrino.buyerphone.http.HttpPostWrapper;
import com.solrino.buyerphone.socket.SocketClient;
import com.solrino.buyerphone.ui.bean.detail.FlowState;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWsDeal;
import com.solrino.buyerphone.ui.bean.detail.RespEndAuction;
import com.solrino.buyerphone.ui.bean.detail.RespMyBidCarDetail;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PicsInfo;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PubInfo;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.PriceMath;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

@Route(path = "/App/AuctionReport3")
public class UiAuctionReport3 extends BaseUi implements RoundProgressBarNew.ProgressListener {

    /**
     * Counts down to the next car and jumps to it once the time is up.
     */
    class NextCarTimer extends CountDownTimer {
        public NextCarTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Each new timer starts unjumped, so every countdown can move to the next car exactly
            // once.
            UiAuctionReport3.this.nextCarJumped = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long seconds = millisUntilFinished / 1000L;
            // This keeps the unreduced value, one more than the number shown in the hint.
            UiAuctionReport3.this.nextCarSecondsLeft = seconds;
            // The hint shows one second less than remains, so with 5500 ms left seconds is 5 and
            // the hint reads 4. The jump therefore fires with about 1 to 2 s still on the clock,
            // before onFinish.
            long shownSeconds = seconds - 1L;
            UiAuctionReport3.this.nextCarHint.setVisibility(0);
            UiAuctionReport3.this.nextCarHint.setText(shownSeconds + "\u79d2\u8fdb\u5165\u4e0b\u4e00\u8f86\u8f66");
            // Ticks keep coming after the jump; the flag stops jumpToNextAuction from running on
            // each of them.
            if (shownSeconds <= 0L && !UiAuctionReport3.this.nextCarJumped) {
                UiAuctionReport3.this.nextCarJumped = true;
                UiAuctionReport3.this.jumpToNextAuction();
            }
        }

        @Override
        public void onFinish() {
            if (UiAuctionReport3.this.nextCarTimer != null) {
                UiAuctionReport3.this.nextCarTimer.cancel();
            }
        }
    }

    /**
     * Periodically re-checks the entered bid against the current price.
     */
    class PriceRefreshTimer extends CountDownTimer {
        public PriceRefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (UiAuctionReport3.this.priceTimer != null) {
                UiAuctionReport3.this.priceTimer.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick re-validates whatever is typed against the latest price, so a bid that was
            // valid can become invalid as the price moves.
            UiAuctionReport3.this.checkBidInput(UiAuctionReport3.this.priceInput.getText().toString(),
                    Double.valueOf(UiAuctionReport3.this.currentPrice));
        }
    }
    private static final String PAGE_NAME = "3.0\u62a5\u544a\u9875\u9762";
    private static final int MSG_PROGRESS = 100100;
    private static final String LINEAR_LAYOUT = "LinearLayout";
    private static final String FRAME_LAYOUT = "FrameLayout";
    private static final String RELATIVE_LAYOUT = "RelativeLayout";
    private TextView titleText;
    private TextView infoText;
    private long lastHeartbeatMillis;
    private TextView countText;
    private LoadingDialog2 loadingDialog;
    private SoundPool soundPool;
    private ImageView attentionIcon;
    private TextView nextCarHint;
    private Button bidButton;
    private int bidStepIndex;
    private boolean hasBidStarted;
    private RadioGroup optionGroup;
    private RadioButton optionButton;
    private TextView bidText;
    private TextView bidHighText;
    private TextView bidSuccessText;
    private TextView bidTipView;
    private int auctionStatus;
    private TextView backToTopView;
    private String defaultPicUrl;
    private TextView shareText;
    private TextView payTimeText;
    private TextView feeText;
    private View bidFooterView;
    private TextView disputePricePrefix;
    private TextView disputePriceText;
    private TextView disputePriceSymbol;
    private TextView disputePriceSuffix;
    private TextView preTotalPricePrefix;
    private TextView preTotalPriceText;
    private TextView extraPricePrefix;
    private TextView extraPriceText;
    private TextView extraPriceSymbol;
    private TextView leftPricePrefixText;
    private TextView leftPriceText;
    private TextView resultText;
    private ImageView buyerIcon;
    private TextView carPricePrefixText;
    private TextView carPriceText;
    private TextView delayFeeText;
    private TextView allowanceFeeText;
    private TextView damageFeeText;
    private TextView noDealText;
    private TextView noReservePriceText;
    private CustomScrollView scrollView;
    private RespReport3PubInfo pubInfo;
    private RespAuctionWsDeal dealInfo;
    private RelativeLayout headerLayout;
    private RelativeLayout bidLayout;
    private CustomVFGroup carPicGroup;
    private TextView carNameText;
    private TextView startPriceText;
    private TextView highPriceText;
    private TextView myHighPriceText;
    private TextView bidCountText;
    private RoundProgressBarNew progressBar;
    private TextView stateText;
    private TextView progressText;
    private RelativeLayout progressLayout;
    private View basicInfoDivider;
    private TextView basicInfoTitle;
    private TextView basicInfoContent;
    private RelativeLayout basicInfoLayout;
    private RelativeLayout maintenanceLayout;
    private View maintenanceDivider;
    private TextView maintenanceText;
    private RelativeLayout obdInfoLayout;
    private View obdDivider;
    private TextView obdInfoText;
    private RelativeLayout conditionAttachmentLayout;
    private RelativeLayout otherDamageLayout;
    private View otherDamageDivider;
    private TextView otherDamageText;
    private ArrayList<RespReport3PicsInfo> picsInfoList;
    private RelativeLayout picsLayout;
    private View picsDivider;
    private ImageView picsImage;
    private TextView picsTitle;
    private TextView picsCount;
    private TextView picsHint;
    private ReportSeeCarGuideInfoBean seeCarGuideInfo;
    private RelativeLayout afterServiceLayout;
    private RelativeLayout seeCarGuideLayout;
    private View seeCarGuideDivider;
    private TextView seeCarGuideText;
    private AnimatedTipView animatedTipView;
    private TextView dealText;
    private String carGrade;
    private HashMap<Integer, Integer> priceSourceMap;
    private boolean dataLoaded;
    private int carSourceId;
    private String auctionName;
    private UiAuctionReport3.AuctionCountdownTimer countdownTimer;
    private TextView detailTitleText;
    private View detailDivider;
    private RelativeLayout detailLayout;
    private ImageView detailExpandButton;
    private TextView reserveTag;
    private View buyerLine;
    private TextView feeRuleText;
    private TextView priceText2;
    private TextView colorText;
    private TextView brandText;
    private TextView locationText;
    private TextView mileageText;
    private TextView carAgeText;
    private TextView displacementText;
    private TextView disputeText;
    private ConfirmDialog channelPopup;
    private ArrayList<View> hiddenItemViews;
    private boolean clickEnabled;
    private TextView indexText;
    private int comeFrom;
    private TextView auctionNameText;
    private ImageView bidSubButton;
    private EditText priceInput;
    private ImageView bidAddButton;
    private TextView priceUnitText;
    private SocketClient socketClient;
    private UxinDialog confirmDialog;
    private String auctionId;
    private String detailId;
    private ImageView imageView;
    private LayoutInflater mInflater;
    private RespAuctionDetail respAuctionDetail;
    private RespEndAuction respEndAuction;
    private RespMyBidCarDetail respMyBidCarDetail;
    private Double bidPriceValue = 0.0;
    private boolean bidInProgress = false;
    private boolean closedByUser = false;
    private Double inputPriceValue = 0.0;
    private int bidCount = 0;
    private boolean channelRequesting = false;
    private boolean firstLaunch = true;
    private String orderSerial = "";
    private int showType = 0;
    private FlowState flowState = FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;
    private boolean nextCarTriggered = false;
    private boolean detailCollapsed = false;
    private Runnable hideBidTipRunnable = new Runnable() {
        @Override
        public void run() {
            // INVISIBLE rather than GONE keeps the tip's space so the layout around it does not
            // shift.
            UiAuctionReport3.this.bidTipView.setVisibility(4);
        }
    };
    private boolean bidSoundArmed = false;
    private double currentPrice = 0.0;
    private UiAuctionReport3.PriceRefreshTimer priceTimer = null;
    /**
     * Drives the progress bar up to 100, lets it dip back and climbs it to 100 again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int step = 1;
            // Runs 20..120 for 101 messages. Up to 100 arg1 equals progress; 101..110 drop it to
            // 99..90; 111..120 add back two per step, giving 91, 92 ... 100. The sleeps add up to
            // about 1.3 s (81×10 + 10×20 + 10×30 ms), so this must run off the UI thread or the
            // handler cannot draw until it ends.
            for (int progress = 20; progress <= 120; progress++) {
                Message message = new Message();
                message.what = MSG_PROGRESS;
                if (progress > 100) {
                    int overflow = progress - 100;
                    if (overflow <= 10) {
                        message.arg1 = 100 - overflow;
                        try {
                            Thread.sleep(20L);
                        } catch (Exception e) {
                        }
                    } else {
                        // For example at progress 111 with step 1, arg1 is 100 - 11 + 2 = 91; at
                        // 120 with step 10 it is back to exactly 100.
                        message.arg1 = 100 - overflow + step * 2;
                        step++;
                        try {
                            Thread.sleep(30L);
                        } catch (Exception e) {
                        }
                    }
                } else {
                    message.arg1 = progress;
                    try {
                        Thread.sleep(10L);
                    } catch (Exception e) {
                    }
                }
                // A new Message is built for each value because a Message that has been sent is
                // owned by the handler's queue.
                UiAuctionReport3.this.mHandler.sendMessage(message);
            }
        }
    };
    private NextCarTimer nextCarTimer = null;
    private long nextCarSecondsLeft = 0L;
    private boolean nextCarJumped = false;
    private boolean auctionEnded = false;
    public int countdownSeconds = -1;
    private boolean dealHandled = false;
    private boolean pageVisible = false;
    private int retryCount = 0;
    private boolean negotiationDialogOpen = false;
    private int manualFetchCount = 0;
    /**
     * This runnable only logs and requests; manualFetchCount is not changed here.
     */
    private Runnable manualRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.recordLog(UiAuctionReport3.this.getLogFilePath(),
                    "\u624b\u52a8\u83b7\u53d6\u7ffb\u62cd\u6b21\u6570\uff1a" + UiAuctionReport3.this.manualFetchCount);
            UiAuctionReport3.this.requestDealState();
        }
    };
    /**
     * Sends a heartbeat over the socket; the reply is checked in onMessage.
     */
    private Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            if (UiAuctionReport3.this.socketClient != null) {
                // The stamp is taken before sending, so the reply delay is measured from the
                // moment of sending. Each heartbeat overwrites it, so a reply is timed against the
                // most recent send.
                UiAuctionReport3.this.lastHeartbeatMillis = System.currentTimeMillis();
                try {
                    UiAuctionReport3.this.socketClient.send(StringUtils.joinStr("SynchroData&check_socket",
                            Long.valueOf(UiAuctionReport3.this.lastHeartbeatMillis)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        LogUtil.recordLog(getLogFilePath(), "\u8fdb\u51653.0\u8be6\u60c5\u9875");
        firstLaunch = false;
        // keep the screen on while the auction runs
        getWindow().addFlags(128);
        // 32 is the resize soft-input mode, so the layout shrinks above the keyboard while a price
        // is typed. Window settings are applied before setContentView.
        getWindow().setSoftInputMode(32);
        super.onCreate(bundle);
        setContentView(R.layout.ui_auction_detail_layout);
        // The page must be started with extras; a missing int extra reads as 0, so showType
        // defaults to 0.
        Bundle extras = getIntent().getExtras();
        auctionId = extras.getString("auctionId");
        orderSerial = extras.getString("orderserial");
        showType = extras.getInt("showType");
        comeFrom = extras.getInt("comeFrom");
        defaultPicUrl = extras.getString("showDefaultPic");
        // Views are bound before listeners and data, since both use the bound fields.
        initView();
        initListener();
        initData();
        setTitleByMode();
        // Basic info comes straight from the start extras, so it shows before any network reply.
        showBasicInfo(readBasicInfoBundle(extras));
    }

    @Override
    protected void initView() {
        bindViews();
        bindBasicInfoViews();
        initSeeCarGuideViews();
    }

    @Override
    protected void initListener() {
        backToTopView.setOnClickListener(this);
        detailExpandButton.setOnClickListener(this);
        attentionIcon.setOnClickListener(this);
        feeRuleText.setOnClickListener(this);
        maintenanceLayout.setOnClickListener(this);
        obdInfoLayout.setOnClickListener(this);
        picsLayout.setOnClickListener(this);
        seeCarGuideLayout.setOnClickListener(this);
        seeCarGuideText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        scrollView.setScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScroll(ScrollView view) {
                // show the back-to-top button once the page is scrolled far enough
                if (view.getScrollY() > com.zhy.autolayout.c.b.md(1280)) {
                    UiAuctionReport3.this.backToTopView.setVisibility(0);
                } else {
                    UiAuctionReport3.this.backToTopView.setVisibility(8);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mInflater = LayoutInflater.from(this);
        mPostWrapper = new HttpPostWrapper(mHandler, getContext());
        // carPicGroup is only set after initView has bound it.
        carPicGroup.setInitView(defaultPicUrl);
        loadByShowType();
    }

    private void loadByShowType() {
        // 0 loads auction info, 1 my bid car, 2 an ended auction; any other value loads nothing.
        switch (showType) {
            case 0:
                requestAuctionInfo();
                break;
            case 1:
                requestMyBidCar();
                break;
            case 2:
                requestEndAuction();
                break;
            default:
                break;
        }
    }

    private void connectSocket() {
        // Only one connection per page; repeated calls reuse the existing client.
        if (socketClient != null) {
            return;
        }
        try {
            socketClient = new SocketClient(this, new URI(ApiConstants.Api.socketUrl), new SocketClient.SocketListener() {
                @Override
                public void onOpen() {
                    // The client field can be null by the time this callback runs; nothing is sent
                    // then.
                    if (UiAuctionReport3.this.socketClient != null) {
                        LogUtil.recordLog(UiAuctionReport3.this.getLogFilePath(), "socket onOpen");
                        // Login with the session id goes first, then the refresh cycle starts.
                        UiAuctionReport3.this.sendMessage("Login&"
                                + UserInfoHelper.getInstance(UiAuctionReport3.this.getApplicationContext()).getSessionId());
                        UiAuctionReport3.this.scheduleRefresh();
                    }
                }

                @Override
                public void onMessage(String obj) {
                    try {
                        if (StringUtils.isEmpty(obj)) {
                            LogUtil.recordLog(UiAuctionReport3.this.getLogFilePath(),
                                    "socket onMessage: return message is null !!!");
                            return;
                        }
                        LogUtil.recordLog(UiAuctionReport3.this.getLogFilePath(), "socket onMessage:" + obj);
                        // Any message containing this marker is treated as a heartbeat reply and
                        // is never parsed as JSON.
                        if (obj.indexOf("check_socket") > -1) {
                            // heartbeat reply: a late one counts as a dead connection
                            if (System.currentTimeMillis() - UiAuctionReport3.this.lastHeartbeatMillis > 5000L) {
                                LogUtil.recordLog(UiAuctionReport3.this.getLogFilePath(),
                                        "socket onMessage: heart check timeout !!!");
                                // More than 5 s between the latest heartbeat send and this reply
                                // counts as a dead link. The data is then fetched another way
                                // instead of scheduling the next refresh.
                                UiAuctionReport3.this.requestPushData();
                            } else {
                                UiAuctionReport3.this.scheduleRefresh();
                            }
                        } else {
                            JSONObject object = new JSONObject(obj);
                            // A message without an int "result" throws here and is dropped by the
                            // catch below.
                            switch (object.getInt("result")) {
                                case 0:
                                    // The detail request carries auctionId and userId separated by
                                    // "|".
                                    UiAuctionReport3.this.sendMessage(StringUtils.joinStr("AuctionDetail&",
                                            UiAuctionReport3.this.auctionId, "|",
                                            UserInfoHelper.getInstance(UiAuctionReport3.this.getApplicationContext()).getUserId()));
                                    break;
                                case 1:
                                    UiAuctionReport3.this.handleSessionInvalid(object.getString("data"));
                                    break;
                                // Result 2 is received and deliberately ignored.
                                case 2:
                                    break;
                                default:
                                    {
                                        // Any other result is passed to the common error handling
                                        // as a message with the raw text.
                                        Message message = Message.obtain();
                                        message.obj = obj;
                                        message.what = 13065;
                                        UiAuctionReport3.this.handleErrorWhat(message);
                                        break;
                                    }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onClose() {
                    LogUtil.recordLog(UiAuctionReport3.this.getLogFilePath(), "socket onClose");
                    // A close the user asked for stays silent; any other close or error shows the
                    // socket error dialog.
                    if (!UiAuctionReport3.this.closedByUser) {
                        UiAuctionReport3.this.dismissLoadingDialog();
                        UiAuctionReport3.this.showSocketErrorDialog();
                    }
                }

                @Override
                public void onError(Exception e) {
                    LogUtil.recordLog(UiAuctionReport3.this.getLogFilePath(), "socket onError:" + e.getMessage());
                    if (!UiAuctionReport3.this.closedByUser) {
                        UiAuctionReport3.this.dismissLoadingDialog();
                        UiAuctionReport3.this.showSocketErrorDialog();
                    }
                }
            });
            // SSL must be set up before connecting, and only for a wss address.
            if (ApiConstants.Api.socketUrl.contains("wss")) {
                socketClient.setupSsl();
            }
            // Blocks the calling thread until the connection opens or fails.
            socketClient.connectBlocking();
        } catch (Exception e) {
            // A bad URI or a failed connect ends up here and is reported like a socket error.
            if (!closedByUser) {
                dismissLoadingDialog();
                showSocketErrorDialog();
            }
        }
    }

    /**
     * Needs a connected socketClient; with a null client this throws. Every outgoing frame is
     * written to the log first.
     */
    private void sendMessage(String message) {
        LogUtil.recordLog(getLogFilePath(), "socket send:" + message);
        socketClient.send(message);
    }

    /**
     * Builds the deal info from my bid car detail and resolves the flow state from it.
     */
    private FlowState buildDealFromMyBid() {
        // Needs respMyBidCarDetail to be set; each call replaces dealInfo with a new object.
        dealInfo = new RespAuctionWsDeal();
        dealInfo.setDealTvaid(respMyBidCarDetail.getDealTvaid());
        dealInfo.setHighPrice(respMyBidCarDetail.getHighPrice());
        dealInfo.setHighPriceSource(respMyBidCarDetail.getHighPriceSource());
        dealInfo.setHighPriceType(respMyBidCarDetail.getHighPriceType());
        dealInfo.setIsHighPrice(respMyBidCarDetail.getIsHighPrice());
        dealInfo.setMyHighPrice(respMyBidCarDetail.getMyHighPrice());
        dealInfo.setMyHighPriceSource(respMyBidCarDetail.getMyHighPriceSource());
        dealInfo.setMyHighPriceType(respMyBidCarDetail.getMyHighPriceType());
        dealInfo.setPromotionFee(StringUtils.toInteger(respMyBidCarDetail.getPromotionFee()));
        dealInfo.setPublishID(respMyBidCarDetail.getPublishID());
        dealInfo.setResult(respMyBidCarDetail.getResult());
        dealInfo.setReturnType(respMyBidCarDetail.getReturnType());
        // Fees are divided by 10000 before being added to the high price. For example fees of 5000
        // and 3000 with a high price of 10.0 give a total of 10.0 + 0.5 + 0.3 = 10.8.
        double deliveryFee = PriceMath.divide(respMyBidCarDetail.getServiceDeliveryFee(), 10000.0);
        double tradeFee = PriceMath.divide(respMyBidCarDetail.getTradeServiceFee(), 10000.0);
        // The fee fields themselves keep the undivided values; only the buyer total uses the
        // divided ones.
        dealInfo.setServiceDeliveryFee(respMyBidCarDetail.getServiceDeliveryFee());
        dealInfo.setTradeServiceFee(respMyBidCarDetail.getTradeServiceFee());
        dealInfo.setuType(respMyBidCarDetail.getuType());
        dealInfo.setBuyerTotalFee(PriceMath.add(respMyBidCarDetail.getHighPrice(),
                PriceMath.add(Double.valueOf(deliveryFee), Double.valueOf(tradeFee))));
        return resolveDealState(dealInfo);
    }
}
