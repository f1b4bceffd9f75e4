/*
 * Shows one auction car's report and price area, and lets the buyer quote or raise bids on it, in
 * one of three modes set by the showType extra: live auction (0), a car the buyer bid on (1) or a
 * car the buyer bought (2). Each mode starts with an HTTP post tagged with a request code, and
 * handleErrorWhat switches on the same codes to pass each reply to a parser that fills
 * respAuctionDetail, respMyBidCarDetail or respEndAuction. Live mode also opens a websocket whose
 * pushes, plus HTTP fallback polls scheduled by scheduleRetry, reach onWsMessage and update
 * prices, flags and timers. showFlowState clears the price area and inflates a layout for the
 * current FlowState, while loadPubInfo reads the car report from the local cache or fetches it,
 * and applyReportData renders it.
 */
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
import com.solrino.buyerphone.custom.ChannelPopup;
import com.solrino.buyerphone.custom.CustomScrollView;
import com.solrino.buyerphone.custom.CustomVFGroup;
import com.solrino.buyerphone.custom.SharePopupWindow;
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
import android.graphics.Color;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.view.inputmethod.InputMethodManager;
import com.solrino.library.util.ToastUtil;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Window;
import com.google.gson.Gson;
import com.solrino.buyerphone.bean.DetailCarBasicInfoBean;
import com.solrino.library.util.AppLog;
import com.solrino.buyerphone.custom.AuctionRuleDialog;
import com.solrino.buyerphone.dao.CarReportInfo;
import com.solrino.buyerphone.dao.DaoProxy;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionTender;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWs;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import android.media.AudioManager;
import android.os.Vibrator;
import com.solrino.base.utils.FileUtil;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionBidPrice;
import java.io.IOException;
import android.widget.LinearLayout;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.api.ApiConstants.Api;
import com.solrino.base.api.ApiConstants.Placeholder;
import com.solrino.base.city.CityInfoHelper;
import com.solrino.base.city.CityProvider;
import com.solrino.buyerphone.ui.bean.RespCarMaintenanceBean;
import com.solrino.buyerphone.ui.bean.detail.ReqAuctionPushData;
import com.solrino.buyerphone.ui.bean.detail.ReqAuctionTender;
import com.solrino.base.utils.DensityUtil;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.LocationUtil;
import android.annotation.SuppressLint;
import android.os.Build;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.event.PushEvent;
import com.solrino.base.utils.DateUtil;
import com.solrino.buyerphone.ui.bean.ReqAuctionAttention;
import com.solrino.buyerphone.ui.bean.detail.ReqAuctionBidPrice;
import com.solrino.buyerphone.ui.bean.detail.RespMultiChannelData;
import com.solrino.buyerphone.util.AppUtil;
import com.solrino.library.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import com.solrino.buyerphone.bean.CarReportItemBean;
import com.solrino.buyerphone.bean.DetailTitleInfoBean;
import com.solrino.buyerphone.ui.bean.detail.RespReport3Detail;
import com.solrino.buyerphone.ui.bean.detail.RespReport3OBD;
import com.solrino.buyerphone.ui.bean.detail.RespReport3OBDLevel;
import android.view.WindowManager;
import android.widget.PopupWindow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.buyerphone.bean.DetailAfterServiceInfoBean;
import com.solrino.buyerphone.bean.DetailSeeCarGuideInfoBean;
import com.solrino.buyerphone.custom.ChannelClickListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout.LayoutParams;
import com.solrino.buyerphone.custom.CustomCenterDrawableText;
import com.solrino.buyerphone.custom.ResettableCountDownTimer;
import com.solrino.library.bean.BaseRespBean;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * Registered for router navigation at this path; as the progress bar's ProgressListener, the
 * activity receives onProgressFinished, which sends an increment bid with the selected range.
 */
@Route(path = "/App/AuctionReport3")
public class UiAuctionReport3 extends BaseUi implements RoundProgressBarNew.ProgressListener {

    /**
     * Periodically re-checks the entered bid against the current price.
     */
    class PriceRefreshTimer extends CountDownTimer {
        public PriceRefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs after the 60 s span the long-press handlers pass in; cancelling here stops further
         * ticks even though priceTimer still holds this object afterwards.
         */
        @Override
        public void onFinish() {
            if (UiAuctionReport3.this.priceTimer != null) {
                UiAuctionReport3.this.priceTimer.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Despite the class comment, this steps the price: currentPrice holds the +0.01 or
            // -0.01 step set by the long-press handlers, and at their 100 ms interval that is up
            // to ten steps a second; checkBidInput writes the stepped value back only when it is
            // still a valid, in-range price, otherwise it toasts or resets the field to the
            // minimum.
            UiAuctionReport3.this.checkBidInput(UiAuctionReport3.this.priceInput.getText().toString(),
                    Double.valueOf(UiAuctionReport3.this.currentPrice));
        }
    }
    private static final String PAGE_NAME = "3.0\u62a5\u544a\u9875\u9762";
    /**
     * Code the bounce runnable posts with a size in arg1; handleErrorWhat's 100100 branch turns
     * that size into the success image's width and height.
     */
    private static final int MSG_PROGRESS = 100100;
    // The result code the auction detail screens return with the auction id (UiAuction.maxPriceLimit).
    private static final int RESULT_AUCTION_CHANGED = 10000000;
    private static final String LINEAR_LAYOUT = "LinearLayout";
    private static final String FRAME_LAYOUT = "FrameLayout";
    private static final String RELATIVE_LAYOUT = "RelativeLayout";
    private TextView titleText;
    private TextView infoText;
    /**
     * Time the last heartbeat was sent; onMessage compares a heartbeat reply against it and treats
     * a reply more than 5000 ms later as a dead link.
     */
    private long lastHeartbeatMillis;
    private TextView countText;
    private Dialog loadingDialog;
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
    /**
     * Report code from resolveNeedCarCode; it picks which brief, attachment and damage sections
     * are built, and loadPubInfo rejects a cached report whose stored type differs from it, so it
     * must be set before loadPubInfo runs.
     */
    private String carGrade;
    private HashMap<Integer, Integer> priceSourceMap;
    /**
     * Set after the first parsed detail so the report load, and in live mode the socket connect,
     * happen once even though pushes make requestAuctionInfo fetch the detail again.
     */
    private boolean dataLoaded;
    /**
     * Car source id sent with the report request and put into the share link.
     */
    private int carSourceId;
    private String auctionName;
    /**
     * Created lazily by startCountdown and afterwards only reset, so one timer serves the quote
     * countdown and the bidding countdown; countdownMode tells each tick which display to drive.
     */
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
    private ChannelPopup channelPopup;
    /**
     * Attachment rows whose content is the no-defect text; they start hidden and toggleHiddenItems
     * shows or hides them together.
     */
    private ArrayList<View> hiddenItemViews;
    /**
     * Stays false until applyReportData finishes without an exception, so onClick ignores every
     * view except the title-bar back button while the report is loading.
     */
    private boolean clickEnabled;
    private TextView indexText;
    /**
     * Caller tag from the intent; navigateBack picks its destination from it, exitAfterDelay goes
     * home when it is 4, and it is forwarded to the next car's screen.
     */
    private int comeFrom;
    private TextView auctionNameText;
    private ImageView bidSubButton;
    private EditText priceInput;
    private ImageView bidAddButton;
    private TextView priceUnitText;
    /**
     * Null until connectSocket builds one; because connectSocket returns early while this is set,
     * the socket-error retry button clears it to force a new connection.
     */
    private SocketClient socketClient;
    /**
     * Single slot shared by the deposit, payment, tender-confirm and socket-error dialogs; most
     * show methods return early while it is non-null, so whoever closes a dialog also nulls this
     * field to let the next one appear.
     */
    private UxinDialog confirmDialog;
    private String auctionId;
    /**
     * Next car's publish id, copied from the detail in showDealResult; jumpToNextAuction consumes
     * it, sets it back to null and does nothing while it is empty.
     */
    private String detailId;
    private ImageView imageView;
    private LayoutInflater mInflater;
    /**
     * Detail for live mode (detailType 0); methods that switch on detailType read this,
     * respMyBidCarDetail (1) or respEndAuction (2), so the one for the current mode must be loaded
     * before they run.
     */
    private RespAuctionDetail respAuctionDetail;
    private RespEndAuction respEndAuction;
    private RespMyBidCarDetail respMyBidCarDetail;
    private Double bidPriceValue = 0.0;
    /**
     * Guard for one in-flight increment bid: set in onProgressFinished and cleared when the bid
     * reply (13058) or its failure arrives. The next-car hint click reuses it as a double-tap
     * guard.
     */
    private boolean bidInProgress = false;
    /**
     * Set in onDestroy before the socket is closed, so the close and error callbacks that the
     * close may trigger do not open the socket-error dialog.
     */
    private boolean closedByUser = false;
    private Double inputPriceValue = 0.0;
    private int bidCount = 0;
    /**
     * Blocks a second channel-list request until the reply or its failure clears it.
     */
    private boolean channelRequesting = false;
    /**
     * onCreate clears it and onResume sets it at its end, so the reconnect in onResume is skipped
     * on the first resume and attempted on every later one.
     */
    private boolean firstLaunch = true;
    private String orderSerial = "";
    /**
     * Mode from the intent: 0 live auction, 1 my bid car, 2 bought car; copied into detailType in
     * onCreate.
     */
    private int showType = 0;
    /**
     * Current price-area state; it starts as the no-permission state, so socket pushes go to
     * handleWaitingMessage until a detail reply sets the real state.
     */
    private FlowState flowState = FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;
    /**
     * Latch so the next-car jump is triggered once, whether by the countdown tick or by a tap on
     * the hint; each new NextCarCountDownTimer clears it.
     */
    private boolean nextCarTriggered = false;
    private boolean detailCollapsed = false;
    private Runnable hideBidTipRunnable = new Runnable() {
        @Override
        public void run() {
            UiAuctionReport3.this.bidTipView.setVisibility(4);
        }
    };
    /**
     * Whether a price push may play the bid sound and vibrate: requestAuctionInfo sets it,
     * requestPushData and the no-permission state clear it, and applyBidUpdate sets it again at
     * the end of every call, so the first update after a catch-up request is silent.
     */
    private boolean bidSoundArmed = false;
    /**
     * Step that PriceRefreshTimer adds on each tick: -0.01 or +0.01 while a -/+ button is held,
     * reset to 0 on release.
     */
    private double currentPrice = 0.0;
    /**
     * Created on the first long press and not cleared afterwards, so from then on every release of
     * either button also cancels it and sends the fee request for the current price.
     */
    private UiAuctionReport3.PriceRefreshTimer priceTimer = null;
    /**
     * Drives the progress bar up to 100, lets it dip back and climbs it to 100 again.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Used only in the climb-back phase. Trace: values 20..100 are sent as they are,
            // 101..110 send 99 down to 90, and 111..120 send 100 - overflow + 2 * step with step
            // 1..10, giving 91, 92 ... 100.
            int step = 1;
            for (int progress = 20; progress <= 120; progress++) {
                // A fresh Message is needed for each step because every one is queued on mHandler
                // and stays owned by the queue until handled.
                Message message = new Message();
                message.what = MSG_PROGRESS;
                if (progress > 100) {
                    int overflow = progress - 100;
                    if (overflow <= 10) {
                        message.arg1 = 100 - overflow;
                        try {
                            // The three phases sleep 10, 20 and 30 ms per step, so the whole run
                            // takes about 0.81 + 0.2 + 0.3 s on this worker thread.
                            Thread.sleep(20L);
                        } catch (Exception e) {
                        }
                    } else {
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
                // Posting to mHandler moves the value to the main thread, where the 100100 branch
                // of handleErrorWhat resizes imageView; the loop itself touches no views.
                UiAuctionReport3.this.mHandler.sendMessage(message);
            }
        }
    };
    private NextCarCountDownTimer nextCarTimer = null;
    private boolean auctionEnded = false;
    /**
     * Seconds shown by AuctionCountdownTimer; startCountdown sets it and every tick decrements it,
     * clamping it at 0.
     */
    public int countdownSeconds = -1;
    /**
     * Makes showDealResult run once per screen, even if the deal result arrives both from the
     * socket and from the fallback HTTP poll.
     */
    private boolean dealHandled = false;
    private boolean pageVisible = false;
    /**
     * Counts scheduled fallback polls; scheduleRetry stops posting once it passes 3, and handled
     * result-5 socket messages reset it to 0.
     */
    private int retryCount = 0;
    private boolean negotiationDialogOpen = false;
    private int manualFetchCount = 0;
    /**
     * Fallback poll posted by scheduleRetry; it asks the deal-state endpoint (13060), whose reply
     * either shows the deal or schedules another poll.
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
                // Stamped before sending so the reply in onMessage measures the round trip; a
                // failed send is only printed, and without a reply no further heartbeat is
                // scheduled.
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
        // Cleared so the onResume that follows skips its reconnect; the first load is started by
        // initData below, and the socket opens after the first detail reply.
        firstLaunch = false;
        // keep the screen on while the auction runs
        getWindow().addFlags(128);
        // 32 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN: the window pans to keep the
        // focused price field visible instead of resizing when the keyboard opens.
        getWindow().setSoftInputMode(32);
        super.onCreate(bundle);
        setContentView(R.layout.ui_auction_detail_layout);
        Bundle extras = getIntent().getExtras();
        // getExtras() is used without a null check, so the screen must be started with extras;
        // auctionId is the publish id sent in every request and socket subscription.
        auctionId = extras.getString("auctionId");
        orderSerial = extras.getString("orderserial");
        showType = extras.getInt("showType");
        // detailType mirrors showType and is what the report-building and URL methods switch on.
        detailType = showType;
        comeFrom = extras.getInt("comeFrom");
        defaultPicUrl = extras.getString("showDefaultPic");
        // Views must be bound before listeners are attached and before initData touches
        // carGuideGroup, hence this order.
        initView();
        initListener();
        initData();
        setTitleByMode();
        // Fills the header at once from values the caller put in the bundle, before any network
        // reply replaces them.
        showBasicInfo(readBasicInfoBundle(extras));
    }

    @Override
    protected void initView() {
        // Binds the static page views; views inside the price area are looked up later, each time
        // showFlowState inflates a layout into it.
        bindViews();
        bindBasicInfoViews();
        initSeeCarGuideViews();
    }

    @Override
    protected void initListener() {
        // Only static views get listeners here; buttons inside the price area are wired when their
        // layout is inflated.
        backToTopView.setOnClickListener(this);
        imageO.setOnClickListener(this);
        attentionListIcon.setOnClickListener(this);
        chargeRuleLayout.setOnClickListener(this);
        maintenanceLayout.setOnClickListener(this);
        obdInfoLayout.setOnClickListener(this);
        detailButton.setOnClickListener(this);
        picsPanel.setOnClickListener(this);
        attentionText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        scrollView.setScrollListener(new CustomScrollView.OnScrollListener() {
            @Override
            public void onScroll(ScrollView view) {
                // show the back-to-top button once the page is scrolled far enough
                if (view.getScrollY() > AutoUtils.getPercentHeightSize(1280)) {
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
        // Every post below passes a request code, and handleErrorWhat switches on the same codes
        // to parse the reply.
        mPostWrapper = new HttpPostWrapper(mHandler, getContext());
        // carGuideGroup is only set after initView has bound it.
        carGuideGroup.setInitView(defaultPicUrl);
        loadByShowType();
    }

    /**
     * Starts the load for the current mode; also re-run from onActivityResult after the contract,
     * deposit or payment screens return. Any other showType loads nothing.
     */
    private void loadByShowType() {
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

    /**
     * Creates the socket once; while socketClient is set the call does nothing.
     */
    private void connectSocket() {
        if (socketClient != null) {
            return;
        }
        try {
            socketClient = new SocketClient(this, new URI(ApiConstants.Api.socketUrl), new SocketClient.SocketListener() {
                @Override
                public void onOpen() {
                    if (UiAuctionReport3.this.socketClient != null) {
                        LogUtil.recordLog(UiAuctionReport3.this.getLogFilePath(), "socket onOpen");
                        // Logs in with the session id and starts the heartbeat chain; a later
                        // message with result 0 triggers the AuctionDetail subscription below.
                        UiAuctionReport3.this.sendMessage("Login&"
                                + UserInfoHelper.getInstance(UiAuctionReport3.this.getApplicationContext()).getSessionId());
                        UiAuctionReport3.this.scheduleRefresh();
                    }
                }

                @Override
                public void onMessage(String obj) {
                    try {
                        // Empty frames are logged and dropped before any parsing.
                        if (StringUtils.isEmpty(obj)) {
                            LogUtil.recordLog(UiAuctionReport3.this.getLogFilePath(),
                                    "socket onMessage: return message is null !!!");
                            return;
                        }
                        LogUtil.recordLog(UiAuctionReport3.this.getLogFilePath(), "socket onMessage:" + obj);
                        // Heartbeat replies are recognised by substring before any JSON parsing,
                        // since they are not parsed as JSON here.
                        if (obj.indexOf("check_socket") > -1) {
                            // heartbeat reply: a late one counts as a dead connection
                            if (System.currentTimeMillis() - UiAuctionReport3.this.lastHeartbeatMillis > 5000L) {
                                LogUtil.recordLog(UiAuctionReport3.this.getLogFilePath(),
                                        "socket onMessage: heart check timeout !!!");
                                // On a late reply a one-off catch-up request is made instead of
                                // scheduling the next heartbeat, which ends the heartbeat chain.
                                UiAuctionReport3.this.requestPushData();
                            } else {
                                // A timely reply schedules the next heartbeat 5 s later, so the
                                // chain keeps running only while replies come back in time.
                                UiAuctionReport3.this.scheduleRefresh();
                            }
                        } else {
                            JSONObject object = new JSONObject(obj);
                            // result 0 leads to the subscription, 1 means the session is no longer
                            // valid, 2 is ignored, and any other value is a data push handed to
                            // handleErrorWhat as code 13065.
                            switch (object.getInt("result")) {
                                case 0:
                                    // Subscribes to this car's pushes with the form
                                    // AuctionDetail&<auctionId>|<userId>.
                                    UiAuctionReport3.this.sendMessage(StringUtils.joinStr("AuctionDetail&",
                                            UiAuctionReport3.this.auctionId, "|",
                                            UserInfoHelper.getInstance(UiAuctionReport3.this.getApplicationContext()).getUserId()));
                                    break;
                                case 1:
                                    // The data node is passed to handleSessionInvalid, as the
                                    // tender and bid reply handlers do for their session codes.
                                    UiAuctionReport3.this.handleSessionInvalid(object.getString("data"));
                                    break;
                                case 2:
                                    break;
                                default:
                                    {
                                        // The payload stays a String here; handleErrorWhat's
                                        // leading byte[] cast fails for it and is caught, and its
                                        // 13065 branch then reads the payload with toString.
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
                    // Only closes the user did not cause show the retry dialog; onDestroy sets
                    // closedByUser before closing.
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
            // SSL is set up before connectBlocking starts on the worker thread below, and only
            // when the socket URL contains "wss".
            if (ApiConstants.Api.socketUrl.contains("wss")) {
                socketClient.initSsl();
            }
            // Connects on a worker thread so the UI thread is not blocked while it opens or fails.
            final SocketClient client = socketClient;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A connect failure on this thread is only logged here.
                        client.connectBlocking();
                    } catch (Exception e) {
                        AppLog.e("BaseUi", e.getMessage());
                    }
                }
            }).start();
        } catch (Exception e) {
            // A bad URI or a failed setup ends up here and is reported like a socket error.
            if (!closedByUser) {
                dismissLoadingDialog();
                showSocketErrorDialog();
            }
        }
    }

    /**
     * socketClient must be non-null when this runs; there is no guard before send.
     */
    private void sendMessage(String message) {
        LogUtil.recordLog(getLogFilePath(), "socket send:" + message);
        socketClient.send(message);
    }

    /**
     * Builds the deal info from my bid car detail and resolves the flow state from it.
     */
    private FlowState buildDealFromMyBid() {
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
        // Fees are divided by 10000 only for the total; e.g. high price 10, delivery fee 500 and
        // trade fee 2000 give buyerTotalFee 10 + 0.05 + 0.2 = 10.25, while the fee fields keep the
        // raw values.
        double deliveryFee = PriceMath.divide(respMyBidCarDetail.getServiceDeliveryFee(), 10000.0);
        double tradeFee = PriceMath.divide(respMyBidCarDetail.getTradeServiceFee(), 10000.0);
        dealInfo.setServiceDeliveryFee(respMyBidCarDetail.getServiceDeliveryFee());
        dealInfo.setTradeServiceFee(respMyBidCarDetail.getTradeServiceFee());
        dealInfo.setuType(respMyBidCarDetail.getuType());
        dealInfo.setBuyerTotalFee(PriceMath.add(respMyBidCarDetail.getHighPrice(),
                PriceMath.add(Double.valueOf(deliveryFee), Double.valueOf(tradeFee))));
        // resolveDealState turns returnType and the my/high price fields into the end state that
        // showFlowState renders.
        return resolveDealState(dealInfo);
    }
    private Button actionButton;
    private TextView buyerTime;
    private TextView payText;
    private TextView priceText;
    private RelativeLayout contentLayout, bottomPanel; // 成交信息

    /**
     * 价格区域底色根据是否超过保留价/标价变化
     */
    private void updatePriceAreaBackground() {
        // The two flags come from setupBiddingReport, refreshAuctionState or applyBidUpdate; each
        // of the four combinations picks its own background.
        boolean reachBaoliuPrice = respAuctionDetail.isOverReservePrice();
        boolean reachSharePrice = respAuctionDetail.isOverTenderPrice();
        if (!reachBaoliuPrice && !reachSharePrice) {
            bottomPanel.setBackgroundResource(R.drawable.ud_blur_price_area_state_bidding);
        } else if (reachBaoliuPrice && reachSharePrice) {
            bottomPanel.setBackgroundResource(R.drawable.ud_blur_price_area_state_bidding_over_all_price);
        } else if (reachBaoliuPrice && !reachSharePrice) {
            bottomPanel.setBackgroundResource(R.drawable.ud_blur_price_area_state_bidding_over_reserve_price);
        } else {
            bottomPanel.setBackgroundResource(R.drawable.ud_blur_price_area_state_bidding_over_tender_price);
        }
    }

    /**
     * Inflates the buyer-order layout into the cleared price area, binds it and fills it; it reads
     * respEndAuction, which must be loaded.
     */
    private void showBuyerPanel(String brand, int bgRes, int lineColor, boolean left) {
        mInflater.inflate(R.layout.ui_report3_buyer, contentLayout);
        bindBuyerViews();
        fillBuyerPanel(brand, bgRes, lineColor, left);
    }

    /**
     * 绑定买家布局中的控件
     */
    private void bindBuyerViews() {
        // Several fields are reused for views unrelated to their names: mileageText holds the
        // trade fee, colorText the delivery fee, displacementText the dispute amount and
        // locationText the final total; fillBuyerPanel relies on this mapping.
        brandText = findViewById(R.id.id_price_area_buyer_tv_title);
        buyerTime = findViewById(R.id.id_price_area_buyer_tv_time);
        buyerLine = findViewById(R.id.id_price_area_buyer_view_line);
        priceText2 = findViewById(R.id.id_buyer_price_formula_tv_price);
        mileageText = findViewById(R.id.id_buyer_price_formula_tv_trade_fee);
        colorText = findViewById(R.id.id_buyer_price_formula_tv_delivery_fee);
        disputePricePrefix = findViewById(R.id.id_buyer_price_formula_tv_dispute_price_prefix);
        displacementText = findViewById(R.id.id_buyer_price_formula_tv_dispute_price);
        disputePriceSuffix = findViewById(R.id.id_buyer_price_formula_tv_dispute_price_suffix);
        disputePriceSymbol = findViewById(R.id.id_buyer_price_formula_tv_dispute_price_symbol);
        preTotalPriceText = findViewById(R.id.id_buyer_price_formula_tv_pre_total_price);
        extraPricePrefix = findViewById(R.id.id_buyer_price_formula_tv_extra_price_prefix);
        extraPriceText = findViewById(R.id.id_buyer_price_formula_tv_extra_price);
        extraPriceSymbol = findViewById(R.id.id_buyer_price_formula_tv_extra_price_symbol);
        locationText = findViewById(R.id.id_buyer_price_formula_tv_suf_total_price);
        buyerIcon = findViewById(R.id.id_price_area_buyer_iv);
        payText = findViewById(R.id.id_price_area_buyer_tv_pay);
        feeText = findViewById(R.id.id_price_area_buyer_tv_lottery);
        disputeText = findViewById(R.id.id_price_area_buyer_tv_dispute);
        resultText = findViewById(R.id.id_price_area_buyer_tv_tip);
        dealText = findViewById(R.id.id_car_basic_info_tv_delivery);
    }

    /**
     * 填充买家布局的数据
     */
    private void fillBuyerPanel(String brand, int bgRes, int lineColor, boolean left) {
        brandText.setText(brand);
        brandText.setBackgroundResource(bgRes);
        buyerTime.setText("成交时间：" + respEndAuction.getDealTime());
        buyerLine.setBackgroundColor(lineColor);
        // Arbitration cars get a tappable dispute link, which onClick opens in a web view.
        if (respEndAuction.getIsArbCar() == 1) {
            disputeText.setVisibility(View.VISIBLE);
            disputeText.setOnClickListener(this);
        }
        // 中奖状态
        if (respEndAuction.getCanLottery() == 1) {
            // canLottery 1 shows a tappable draw prompt, 2 shows the amount won, any other value
            // hides the view.
            feeText.setVisibility(View.VISIBLE);
            feeText.setOnClickListener(this);
            feeText.setText("点击抽奖");
        } else if (respEndAuction.getCanLottery() == 2) {
            feeText.setVisibility(View.VISIBLE);
            feeText.setText("中奖" + respEndAuction.getLotteryAmount() + "元");
        } else {
            feeText.setVisibility(View.GONE);
        }
        // isPay picks the payment label: 1 pay, 2 paid, 4 under review, 5 pay again; 1, 4 and 5
        // are tappable and open the online payment screen through onClick, and any other value
        // hides it.
        switch (respEndAuction.getIsPay()) {
            case 1:
                payText.setVisibility(View.VISIBLE);
                payText.setText("支付车款");
                payText.setOnClickListener(this);
                break;
            case 2:
                payText.setVisibility(View.VISIBLE);
                payText.setText("已付款");
                break;
            case 4:
                payText.setVisibility(View.VISIBLE);
                payText.setText("审核中");
                payText.setOnClickListener(this);
                break;
            case 5:
                payText.setVisibility(View.VISIBLE);
                payText.setText("重新支付");
                payText.setOnClickListener(this);
                break;
            default:
                payText.setVisibility(View.GONE);
                break;
        }
        // The dispute group is shown unless the amount is exactly the string "0"; a null amount
        // also shows it, with empty text.
        if (!"0".equals(respEndAuction.getArbitrationBargainAmount())) {
            disputePricePrefix.setVisibility(View.VISIBLE);
            displacementText.setVisibility(View.VISIBLE);
            disputePriceSuffix.setVisibility(View.VISIBLE);
            disputePriceSymbol.setVisibility(View.VISIBLE);
            displacementText.setText(respEndAuction.getArbitrationBargainAmount());
        } else {
            disputePricePrefix.setVisibility(View.GONE);
            displacementText.setVisibility(View.GONE);
            disputePriceSuffix.setVisibility(View.GONE);
            disputePriceSymbol.setVisibility(View.GONE);
        }
        // Car price and payable total come as strings, are divided by 10000 and truncated to whole
        // numbers; e.g. "123456" becomes 12.
        priceText2.setText(String.valueOf((int) PriceMath.divide(StringUtils.todouble(respEndAuction.getCarPrice()), 10000.0)));
        mileageText.setText(String.valueOf(respEndAuction.getTradeServiceFee()));
        colorText.setText(respEndAuction.getServiceDeliveryFee());
        // 支付总款
        preTotalPriceText.setText(String.valueOf((int) PriceMath.divide(StringUtils.todouble(respEndAuction.getCopePayTotal()), 10000.0)));
        // The extra row shows, in order of precedence, a lottery deduction, a transfer-deposit
        // surcharge for U2 cars of seller city 2311, or the voucher deduction.
        if (respEndAuction.getCanLottery() == 1 || respEndAuction.getCanLottery() == 2) {
            extraPricePrefix.setText("中奖金额");
            extraPriceText.setText(String.valueOf(respEndAuction.getLotteryAmount()));
            extraPriceSymbol.setText("-");
        } else {
            // 过户押金
            if (respEndAuction.getSellerCityID() == 2311 && respEndAuction.getIsU2Car() == 1) {
                extraPricePrefix.setText("过户押金");
                extraPriceText.setText(String.valueOf(respEndAuction.getTransferDepositFee()));
                extraPriceSymbol.setText("+");
            } else {
                extraPricePrefix.setText("用券优惠");
                extraPriceText.setText(String.valueOf(respEndAuction.getVoucherFee()));
                extraPriceSymbol.setText("-");
            }
        }
        // 支付总款
        locationText.setText(respEndAuction.getPayTotal());
        // The delivery-schedule link appears only for panels built with left set and product types
        // other than 1 and 5.
        if (left && respEndAuction.getProductType() != 1 && respEndAuction.getProductType() != 5) {
            dealText.setVisibility(View.VISIBLE);
            dealText.setOnClickListener(this);
        } else {
            dealText.setVisibility(View.GONE);
        }
        // Product type 1 hides the pay button and shows the tip instead, overriding the isPay
        // switch above.
        if (respEndAuction.getProductType() == 1) {
            payText.setVisibility(View.GONE);
            resultText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared by the layouts without prices: sets the state badge and, in live mode, shows the
     * next-car hint; the hint view is kept in nextCarHint for showDealResult and the countdown.
     */
    private void showWaitState(String state, int bgRes, boolean showNextCarHint) {
        stateText = contentLayout.findViewById(R.id.uitv_state1);
        stateText.setText(state);
        stateText.setBackgroundResource(bgRes);
        nextCarHint = contentLayout.findViewById(R.id.car_auction_wait_bidding_info3);
        if (showNextCarHint) {
            nextCarHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like showWaitState plus the no-deal message; it also rebinds highPriceText, myHighPriceText
     * and infoText, which showHighPriceInfo fills right after.
     */
    private void showNoDealPanel(String state, int bgRes, String text, boolean showNextCarHint) {
        stateText = contentLayout.findViewById(R.id.uitv_state1);
        stateText.setText(state);
        stateText.setBackgroundResource(bgRes);
        nextCarHint = contentLayout.findViewById(R.id.car_auction_wait_bidding_info3);
        if (showNextCarHint) {
            nextCarHint.setVisibility(View.VISIBLE);
        }
        noDealText = contentLayout.findViewById(R.id.id_price_area_price_no_deal_tv_text);
        noDealText.setText(text);
        highPriceText = contentLayout.findViewById(R.id.id_price_area_price_no_deal_tv_top);
        myHighPriceText = contentLayout.findViewById(R.id.id_price_area_price_no_deal_tv_bottom);
        infoText = contentLayout.findViewById(R.id.id_price_area_price_no_deal_tv_tip);
    }

    /**
     * Same value as showType; report methods switch on it with 0 live, 1 my bid car, 2 bought car,
     * and the next-car hint is shown only when it is 0.
     */
    private int detailType = 0;

    private void showFlowState(FlowState flow) {
        if (flow == null) {
            return;
        }
        // The promotion badge is removed on every state change; setupBiddingReport may add it back
        // when the auction supports promotions.
        hidePromotionView();

        // The fund panel is visible only in the bidding state, and then only when the detail's
        // fundIsNull flag is 1.
        setFundLayoutVisible(flow == FlowState.BIDDING_PRICE);

        // 模块布局
        if (contentLayout != null) {
            // Each state inflates a fresh layout into the price area, so view fields bound by an
            // earlier state point at detached views until the new layout rebinds them.
            contentLayout.removeAllViews();
        }
        switch (flow) {
            case BID_PRICE: {// 正在出价
                showBidPriceView();
                break;
            }
            case BID_PRICE_SHOW: // 正在报价
                showReportView(R.layout.ui_report3_bid_price_show, false, R.drawable.ud_auction_detail_price_area_title_orange, "正在报价");
                break;
            case BID_PRICE_HIGHT: // 领先报价
                showReportView(R.layout.ui_report3_bid_price_show, true, R.drawable.ud_auction_detail_price_area_title_orange, "正在报价");
                break;
            case WAIT_AUCTION_PRICE_NO: { // 等待加价，未报价
                mInflater.inflate(R.layout.ui_auction_detail_price_area_show_no_bid_price, contentLayout);
                break;
            }
            case WAIT_AUCTION_PRICE_SHOW: // 等待加价
                showReportView(R.layout.ui_report3_wait_auction_show, false, R.drawable.ud_auction_detail_price_area_title_yellow, "等待加价");
                break;
            case WAIT_AUCTION_PRICE_HIGHT: // 等待加价
                showReportView(R.layout.ui_report3_wait_auction_show, true, R.drawable.ud_auction_detail_price_area_title_yellow, "等待加价");
                break;
            case BIDDING_PRICE: {// 竞价中
                setupBiddingReport();
                break;
            }
            case SUSPEND: {// 暂停
                mInflater.inflate(R.layout.ui_auction_detail_price_area_suspend, contentLayout);
                break;
            }
            case LIUPAI_INFO2: {// 未成交
                mInflater.inflate(R.layout.ui_report3_done_no_price, contentLayout);
                showWaitState("未成交", R.drawable.ud_auction_detail_price_area_title_red, detailType == 0);
                break;
            }
            case LIUPAI_INFO3: {// 底价未达成，无人成交
                mInflater.inflate(R.layout.ui_report3_price_no_deal, contentLayout);
                showNoDealPanel("未成交", R.drawable.ud_auction_detail_price_area_title_red, "此车最高价未达到保留价，未成交！", detailType == 0);
                showHighPriceInfo(false);
                break;
            }
            case LIUPAI_INFO4: {// 自己是最高价，底价未达成，无人成交
                mInflater.inflate(R.layout.ui_report3_price_no_deal, contentLayout);
                showNoDealPanel("未成交", R.drawable.ud_auction_detail_price_area_title_red, "此车最高价未达到保留价，未成交！", detailType == 0);
                showHighPriceInfo(true);
                break;
            }
            case WAIT_DEAL_INFO1: { // 等待成交
                mInflater.inflate(R.layout.ui_report3_done_no_price, contentLayout);
                showWaitState("等待成交", R.drawable.ud_auction_detail_price_area_title_yellow, detailType == 0);
                break;
            }
            case WAIT_DEAL_INFO2: { // 等待成交，不是最高价
                mInflater.inflate(R.layout.ui_report3_price_no_deal, contentLayout);
                showNoDealPanel("等待成交", R.drawable.ud_auction_detail_price_area_title_yellow, "很遗憾，您不是出价最高价!", detailType == 0);
                showHighPriceInfo(false);
                break;
            }
            case WAIT_DEAL_INFO3: { // 等待成交，我的报价最高
                mInflater.inflate(R.layout.ui_report3_price_deal, contentLayout);
                initFormulaViews();
                // "2" is the fallback wait in hours when neither live nor my-bid detail is loaded.
                String waitDealTime = "2";
                if (respAuctionDetail != null) {
                    waitDealTime = respAuctionDetail.getWaitDealTime();
                } else if (respMyBidCarDetail != null) {
                    waitDealTime = respMyBidCarDetail.getWaitDealTime();
                }
                showPriceState("等待成交", R.drawable.ud_auction_detail_price_area_title_yellow,
                        "恭喜您，您是出价最高价！", "未达到保留价，需等待卖家" + waitDealTime + "小时内选择成交!", detailType == 0);
                // dealInfo must be set, by a deal push or buildDealFromMyBid, before this state;
                // the formula total adds both fees divided by 10000 to the high price.
                showPriceFormula(dealInfo.getHighPrice(), dealInfo.getTradeServiceFee(), dealInfo.getServiceDeliveryFee(),
                        calcFormulaPrice(dealInfo.getHighPrice(), dealInfo.getTradeServiceFee(), dealInfo.getServiceDeliveryFee()));
                break;
            }
            case DEAL_INFO1: { // 成交
                mInflater.inflate(R.layout.ui_report3_done_no_price, contentLayout);
                showWaitState("  成交", R.drawable.ud_auction_detail_price_area_title_green, detailType == 0);
                break;
            }
            case DEAL_INFO2: { // 成交，不是最高价
                mInflater.inflate(R.layout.ui_report3_price_no_deal, contentLayout);
                showNoDealPanel("  成交", R.drawable.ud_auction_detail_price_area_title_green, "您不是出价最高价，未购得此车！", detailType == 0);
                showHighPriceInfo(false);
                break;
            }
            case DEAL_INFO3: { // 成交，我的报价最高
                mInflater.inflate(R.layout.ui_report3_price_deal, contentLayout);
                initFormulaViews();
                showPriceState("  成交", R.drawable.ud_auction_detail_price_area_title_green, "恭喜您！您是最高价，\n已购得此车！", null, detailType == 0);
                showPriceFormula(dealInfo.getHighPrice(), dealInfo.getTradeServiceFee(), dealInfo.getServiceDeliveryFee(),
                        calcFormulaPrice(dealInfo.getHighPrice(), dealInfo.getTradeServiceFee(), dealInfo.getServiceDeliveryFee()));
                break;
            }
            case WAIT_AUCTION_WITHOUT_PERMISSION: { // 等待拍卖，无权限
                // Without bid permission sounds are disarmed and no price is shown; only the
                // sign-up button can change.
                bidSoundArmed = false;
                mInflater.inflate(R.layout.ui_report3_no_permission, contentLayout);
                actionButton = contentLayout.findViewById(R.id.car_auction_wait_bidding_info4);
                actionButton.setVisibility(View.GONE);
                // Schedules a deal-state poll 5 s after the remaining time given by the detail, in
                // case no push arrives.
                scheduleRetry(respAuctionDetail.getWithStopTime() + 5);

                // signStatus 0..3 picks the button text and any other status leaves the button
                // hidden; the button opens the contract screen through onClick, and its return
                // reloads the page.
                int signStatus = respAuctionDetail.getSignStatus();
                String str = "";
                switch (signStatus) {
                    case 0:
                        str = "申请出价权限";
                        break;
                    case 1:
                        str = "资质审核中";
                        break;
                    case 2:
                        str = "资质审核失败";
                        break;
                    case 3:
                        str = "立即去签约";
                        break;
                    default:
                }
                if (str != "") {
                    actionButton.setVisibility(View.VISIBLE);
                    actionButton.setText(str);
                    actionButton.setOnClickListener(this);
                }

                break;
            }
            // 我的买入订单
            case WAIT_PAY: // 等待付款
                // Bought-car states: the colour is used for the divider line, and every state
                // except trade success may show the delivery-schedule link.
                showBuyerPanel("等待付款", R.drawable.ud_auction_detail_price_area_title_yellow, Color.parseColor("#FFB51A"), true);
                break;
            case WAIT_RECEIVE: // 等待收车
                showBuyerPanel("等待收车", R.drawable.ud_auction_detail_price_area_title_yellow, Color.parseColor("#FFB51A"), true);
                break;
            case TRADE_FAILURE:
            case TRADE_FAILURE_NOPAY:
                showBuyerPanel("交易失败", R.drawable.ud_auction_detail_price_area_title_red, Color.parseColor("#F14A54"), true);
                break;
            case TRADE_SUCCESS: // 交易成功
                showBuyerPanel("交易成功", R.drawable.ud_auction_detail_price_area_title_green, Color.parseColor("#49CB24"), false);
                break;
        }
        // Refreshes the back-to-top button, which also shows the current price while bidding.
        refreshBackToTop();
    }

    private void setFundLayoutVisible(boolean visible) {
        if (respAuctionDetail != null && respAuctionDetail.getFundIsNull() == 1 && visible) {
            bottomPanel.setVisibility(View.VISIBLE);
        } else {
            bottomPanel.setVisibility(View.GONE);
        }
    }

    /**
     * Raise step in yuan chosen in the range radio group (200 to 5000); onProgressFinished sends
     * it with each bid and refuses to bid while it is 0.
     */
    private Double bidPrice = 0d;
    private TextView carPricePrefixTv;
    /**
     * Hides the bid-success text; showSuccessTipBriefly removes and reposts it, so repeated
     * successes keep the text up until 1 s after the last one.
     */
    private Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            bidSuccessText.setVisibility(View.INVISIBLE);
        }
    };
    private RelativeLayout containerLayout;
    /**
     * Promotion tip view; showPromotionView attaches it to containerLayout and hidePromotionView
     * detaches it and sets this back to null.
     */
    private AnimatedTipView detailHelper;
    // 首次默认选中加价幅度时不埋点
    private boolean rangeTrackingEnabled = false;


    /**
     * 拍卖进行中，竞价中-出价最高tips显示
     */
    private void showHighPriceInfo(boolean isPriceHigh) {
        // Labels are chosen from the dealInfo fields: type 1 and 2 pick one of two area labels and
        // any other type none; source 1 picks one suffix and every other source, null included,
        // the other.
        String highPriceAreaNew = "";
        String highPriceSourceNew = "";
        String myPriceAreaNew = "";
        String myPriceSourceNew = "";
        if (dealInfo.getHighPriceType() != null && dealInfo.getHighPriceType() == 1) {
            highPriceAreaNew = "\u672c\u5e02";
        } else if (dealInfo.getHighPriceType() != null && dealInfo.getHighPriceType() == 2) {
            highPriceAreaNew = "\u5916\u8fc1";
        }
        if (dealInfo.getHighPriceSource() != null && dealInfo.getHighPriceSource() == 1) {
            highPriceSourceNew = "(\u62a5\u4ef7)";
        } else {
            highPriceSourceNew = "(\u52a0\u4ef7)";
        }

        if (dealInfo.getMyHighPriceType() != null && dealInfo.getMyHighPriceType() == 1) {
            myPriceAreaNew = "\u672c\u5e02";
        } else if (dealInfo.getMyHighPriceType() != null && dealInfo.getMyHighPriceType() == 2) {
            myPriceAreaNew = "\u5916\u8fc1";
        }
        if (dealInfo.getMyHighPriceSource() != null && dealInfo.getMyHighPriceSource() == 1) {
            myPriceSourceNew = "(\u62a5\u4ef7)";
        } else {
            myPriceSourceNew = "(\u52a0\u4ef7)";
        }
        // The leading bidder sees only the top-price line; others see both the top price and their
        // own, each with two decimals inside an HTML font tag.
        if (isPriceHigh) {
            highPriceText.setText(Html.fromHtml("\u60a8\u662f\u51fa\u4ef7\u6700\u9ad8\u4ef7\uff1a" + highPriceAreaNew + "<font color='#EB472E'>"
                    + PriceMath.format(dealInfo.getHighPrice(), 2) + "</font>\u4e07\u5143" + highPriceSourceNew));
        } else {
            highPriceText.setText(Html.fromHtml("\u51fa\u4ef7\u6700\u9ad8\u4ef7\uff1a" + highPriceAreaNew + "<font color='#FF5A37'>"
                    + PriceMath.format(dealInfo.getHighPrice(), 2) + "</font>\u4e07\u5143" + highPriceSourceNew));
            myHighPriceText.setText(Html.fromHtml("\u60a8\u6700\u9ad8\u51fa\u4ef7\uff1a" + myPriceAreaNew + "<font color='#FF5A37'>"
                    + PriceMath.format(dealInfo.getMyHighPrice(), 2) + "</font>\u4e07\u5143" + myPriceSourceNew));
            // The extra tip shows only when the top price came from source 1, the user's did not,
            // and the two amounts are equal.
            if (highPriceSourceNew.equals("(\u62a5\u4ef7)") && myPriceSourceNew.equals("(\u52a0\u4ef7)") && PriceMath.subtract(dealInfo.getHighPrice(), dealInfo.getMyHighPrice()) == 0) {
                infoText.setVisibility(View.VISIBLE);
            } else {
                infoText.setVisibility(View.GONE);
            }
        }
    }

    // region 各种拍卖状态view

    /**
     * 显示拍卖状态视图
     */
    private void showPriceState(String state, int bgResId, String price, String info,
            boolean needSowNextCar) {
        // Used by the winning deal layouts: state badge, car-price prefix, main message and, when
        // info is non-null, a second line.
        stateText = (TextView) contentLayout.findViewById(R.id.uitv_state1);
        stateText.setText(state);
        stateText.setBackgroundResource(bgResId);
        nextCarHint = (TextView) contentLayout.findViewById(R.id.car_auction_wait_bidding_info3);
        ((TextView) contentLayout.findViewById(R.id.id_price_formula_tv_car_price_prefix)).setText("\u8f66  \u6b3e");
        if (needSowNextCar) {
            nextCarHint.setVisibility(View.VISIBLE);
        }
        noDealText = (TextView) contentLayout.findViewById(R.id.id_price_area_price_deal_tv_text);
        noDealText.setText(price);
        if (info != null) {
            infoText = (TextView) contentLayout.findViewById(R.id.id_price_area_price_deal_tv_tip);
            infoText.setText(info);
        }
    }

    /**
     * 竞价中
     */
    private void setupBiddingReport() {
        // Order matters: the bar, formula views, range group and tip views must be bound before
        // updateProgress, showBidTip and showPriceFormula write to them.
        mInflater.inflate(R.layout.ui_auction_bidding_report3, contentLayout);
        progressBar = contentLayout.findViewById(R.id.car_auction_bidding_five);
        initFormulaViews();
        // Checking the default range inside this call fires the listener once, so bidPrice is 500
        // before any bid can be sent.
        setupPriceRangeRadio();
        findBidViews();
        carPricePrefixTv.setText("\u5f53\u524d\u4ef7");
        // Seconds label that AuctionCountdownTimer writes in mode 1; it is null until this layout
        // exists.
        infoText2 = (TextView) contentLayout.findViewById(R.id.uir_info2);
        progressBar.setBackGroundState(0);
        progressBar.setmListener(this);
        updateProgress(respAuctionDetail.getWithStopTime());
        // Shown price is the high price with the agent fee taken off under transfer type 2 (see
        // getHighPriceText); a negative value is clamped to 0 below.
        Double showPrice = StringUtils.toDouble(getHighPriceText());
        if (isMyPriceHighest()) {
            showBidTip(0, null);
        } else {
            showBidTip(0, "");
        }
        // The sound pool is created on entering bidding; initSoundPool also returns early if it
        // already exists.
        if (!hasBidStarted) {
            initSoundPool();
        }
        // Car price is the start price unless isOut is set and not 1, in which case the reserve
        // price is the base.
        Double carPrice = Double.valueOf(respAuctionDetail.getStartPrice());
        if (respAuctionDetail.getIsOut() == null || respAuctionDetail.getIsOut() == 1) {

        } else {
            carPrice = Double.valueOf(respAuctionDetail.getResPrice());
        }
        Double reservePrice = Double.valueOf(respAuctionDetail.getResPrice());
        Double tenderPrice = Double.valueOf(respAuctionDetail.getTenderHighPrice());
        Double totalFee = respAuctionDetail.getBuyerTotalFee();
        Double totalFeeNew = 0d;
        // Under transfer type 2 the agent fee is removed from the total and the tender price, and
        // the out-of-city reserve price replaces the normal one when present.
        if (respAuctionDetail.getMyAgentFee() != null
                && respAuctionDetail.getTransferType() != null
                && respAuctionDetail.getTransferType() == 2) {
            Double myAgentFee = Double.valueOf(respAuctionDetail.getMyAgentFee());
            if (respAuctionDetail.getOutResPrice() != null) {
                reservePrice = Double.valueOf(respAuctionDetail.getOutResPrice());
            }
            totalFee = PriceMath.subtract(totalFee, myAgentFee);
            tenderPrice = PriceMath.subtract(tenderPrice, myAgentFee);
        }
        if (showPrice < 0) {
            showPrice = 0d;
        }
        boolean isTenderHigh = false;
        // Over-tender is true when the shown price beats a positive tender price; with no tender
        // price but existing bids it is also true, and the tender price is rebuilt as car price +
        // bidPrice/10000, e.g. 8.00 + 500/10000 = 8.05.
        if (tenderPrice > 0 && PriceMath.subtract(showPrice, tenderPrice) > 0) {
            isTenderHigh = true;
        } else if (tenderPrice <= 0 && respAuctionDetail.getHighPrice() != null && respAuctionDetail.getAuctionCount() > 0) {
            isTenderHigh = true;
            tenderPrice = PriceMath.add(carPrice, PriceMath.divide(bidPrice, 10000d, 2));
        }
        respAuctionDetail.setOverTenderPrice(isTenderHigh);
        // The reserve check uses the tender and reserve prices as adjusted above, so the label and
        // background agree with the transfer type.
        respAuctionDetail.setOverReservePrice(checkOverReservePrice(respAuctionDetail.getAuctionCount(), tenderPrice, showPrice, reservePrice));
        updateOverPriceLabels();
        updatePriceAreaBackground();

        //当前状态为竞价中时，根据是否有人报加判断提示信息
        if (respAuctionDetail.getAuctionCount() == 0) {
            //无人出价条件
            //无人出价下 是否是无保拍卖
            if ("1".equals(respAuctionDetail.getIsNoReserve())) {
                // With no bids yet the hint names the price bidding starts from: 0.00 or the top
                // tender price for no-reserve cars, otherwise the start or reserve price, the same
                // choice getBasePrice makes.
                if ("0".equals(respAuctionDetail.getTenderHighPrice())) {
                    showBidTip(1, "0.00");
                } else {
                    showBidTip(2, respAuctionDetail.getTenderHighPrice());
                }
            } else {
                //非无保拍卖的情况
                showBidTip(3, respAuctionDetail.getIsOut() == null || respAuctionDetail.getIsOut() == 1 ? respAuctionDetail.getStartPrice() : respAuctionDetail.getResPrice());
            }
        }
        // The fee arguments are in yuan and showPriceFormula divides them; the total is already in
        // 万 and is shown as it is.
        showPriceFormula(showPrice,
                respAuctionDetail.getBuyerTradeFee(),
                respAuctionDetail.getBuyerAgentFee(),
                totalFee);
        //支持价格促销时显示促销视图
        if (respAuctionDetail != null && respAuctionDetail.getIsPricePromotion() == 1
        ) {
            showPromotionView();
        }
    }

    /**
     * Labels are only switched on here; they stay visible until showFlowState inflates a fresh
     * layout.
     */
    private void updateOverPriceLabels() {
        if (respAuctionDetail.isOverReservePrice()) {
            reserveTag.setVisibility(View.VISIBLE);
        }
        if (respAuctionDetail.isOverTenderPrice()) {
            priceText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Skipped without bid permission, once a promotion car is past the reserve, or when fundIsNull
     * is 1; the view is created once and kept until hidePromotionView removes it.
     */
    private void showPromotionView() {
        if (flowState == FlowState.WAIT_AUCTION_WITHOUT_PERMISSION ||
                respAuctionDetail == null) {
            return;
        }
        if (respAuctionDetail.getIsPricePromotion() == 1
                && (checkOverReservePrice(respAuctionDetail.getAuctionCount(),
                StringUtils.todouble(respAuctionDetail.getTenderHighPrice()),
                StringUtils.todouble(respAuctionDetail.getHighPrice()),
                StringUtils.todouble(respAuctionDetail.getResPrice())
        ))) {
            return;
        }
        if (respAuctionDetail.getFundIsNull() == 1) {
            return;
        }
        if (detailHelper == null) {
            detailHelper = new AnimatedTipView(this);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.BELOW, R.id.id_auction_detail_view_divider_basic_info);
            // Placed below the basic-info divider and pulled up by 100 scaled pixels so it
            // overlaps the end of that block.
            layoutParams.setMargins(AutoUtils.getPercentWidthSize(456), -AutoUtils.getPercentHeightSize(100), 0, 0);
            containerLayout.addView(detailHelper, layoutParams);
            detailHelper.startAnimation();
        }
    }

    private void hidePromotionView() {
        if (detailHelper != null) {
            containerLayout.removeView(detailHelper);
            detailHelper.onDestory();
            detailHelper = null;
        }
    }

    /**
     * No-reserve cars count as over reserve as soon as there is a bid or a tender price; otherwise
     * there must be a bid and the price must reach the reserve. E.g. count 2, price 9.50, reserve
     * 9.50 gives true; count 0 gives false unless a no-reserve car has a tender price.
     */
    private boolean checkOverReservePrice(int auctionCount, double tenderPrice, double showPrice, double reservePrice) {
        // No reserve price option
        if ("1".equals(respAuctionDetail.getIsNoReserve()) && (auctionCount > 0 || tenderPrice > 0)) {
            return true;
        }
        return auctionCount > 0 && PriceMath.subtract(showPrice, reservePrice) >= 0;
    }

    /**
     * Highest when my tender ties or beats both the tender high and the bid high, or my bid ties
     * or beats the bid high and strictly beats the tender high; e.g. my bid 10.00, high 10.00,
     * tender high 9.50 gives true, while tender high 10.00 gives true only if my tender is 10.00.
     */
    private boolean isMyPriceHighest() {
        if (respAuctionDetail.getAuctionCount() == 0) {
            return false;
        }
        double myPrice = StringUtils.todouble(respAuctionDetail.getMyPrice());
        double myTenderPrice = StringUtils.todouble(respAuctionDetail.getMyTenderPrice());
        double highPrice = StringUtils.todouble(respAuctionDetail.getHighPrice());
        double tenderPrice = StringUtils.todouble(respAuctionDetail.getTenderHighPrice());

        return myTenderPrice >= tenderPrice && myTenderPrice >= highPrice || myPrice >= highPrice && myPrice > tenderPrice;
    }

    private void showSuccessTipBriefly() {
        mHandler.removeCallbacks(hideHintRunnable);
        bidSuccessText.setVisibility(View.VISIBLE);
        mHandler.postDelayed(hideHintRunnable, 1000);
    }

    /**
     * These ids live in the bidding layout but are looked up through the whole activity, so this
     * must run after setupBiddingReport has inflated it.
     */
    private void findBidViews() {
        priceText = findViewById(R.id.id_price_area_title_tv_tender);
        reserveTag = findViewById(R.id.id_price_area_title_tv_reserve);
        bidText = (TextView) findViewById(R.id.id_auction_bidding_tv_tips);
        bidHighText = (TextView) findViewById(R.id.id_auction_bidding_tv_high);
        bidSuccessText = (TextView) findViewById(R.id.id_auction_bidding_tv_success);
    }

    /**
     * Type 0 hides the start hint and shows the leading-bidder text only when price is null; types
     * 1 to 3 show a start-from hint with the given price and hide the leading text; other types
     * change nothing.
     */
    private void showBidTip(int type, String price) {
        switch (type) {
            case 0:
                bidText.setVisibility(View.GONE);
                if (price == null) {
                    bidHighText.setVisibility(View.VISIBLE);
                } else {
                    bidHighText.setVisibility(View.GONE);
                }
                break;
            case 1:
                bidText.setText(Html.fromHtml("\u65e0\u4eba\u62a5\u4ef7\uff0c\u4ece<font color='#F54E3A'>0.00\u4e07</font>\u5f00\u59cb\u52a0\u4ef7"));
                bidText.setVisibility(View.VISIBLE);
                bidHighText.setVisibility(View.GONE);
                break;
            case 2:
                bidText.setText(Html.fromHtml("\u4ece<font color='#F54E3A'>\u62a5\u4ef7\u6700\u9ad8\u4ef7" + price
                        + "\u4e07</font>\u5f00\u59cb\u52a0\u4ef7"));
                bidText.setVisibility(View.VISIBLE);
                bidHighText.setVisibility(View.GONE);
                break;
            case 3:
                bidText.setText(Html.fromHtml("\u4ece<font color='#F54E3A'>\u8d77\u6b65\u4ef7" + price
                        + "\u4e07</font>\u5f00\u59cb\u52a0\u4ef7"));
                bidText.setVisibility(View.VISIBLE);
                bidHighText.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void setupPriceRangeRadio() {
        optionGroup = (RadioGroup) contentLayout.findViewById(R.id.id_auction_bidding_rg);
        optionButton = (RadioButton) contentLayout.findViewById(R.id.id_auction_bidding_rb_price_200);
        optionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.id_auction_bidding_rb_price_200) {
                    bidPrice = 200d;
                } else if (checkedId == R.id.id_auction_bidding_rb_price_500) {
                    bidPrice = 500d;
                } else if (checkedId == R.id.id_auction_bidding_rb_price_1000) {
                    bidPrice = 1000d;
                } else if (checkedId == R.id.id_auction_bidding_rb_price_2000) {
                    bidPrice = 2000d;
                } else if (checkedId == R.id.id_auction_bidding_rb_price_5000) {
                    bidPrice = 5000d;
                }

                //埋点------------------------------start
                if (rangeTrackingEnabled) {
                    HashMap<String, String> dcParam = new HashMap<String, String>();
                    dcParam.put("AuctionDetailAddPriceRange", String.valueOf(bidPrice));
                    trackEventWithParams("AuctionDetailAddPriceRange", dcParam);
                }
                //埋点------------------------------end

                progressBar.setTextPrice(bidPrice.intValue() + "");
                rangeTrackingEnabled = true;
            }
        });
        // Default range is 500; the 200 button is then enabled or greyed by canUse200, and greying
        // only makes it unclickable.
        optionGroup.check(R.id.id_auction_bidding_rb_price_500);
        if ("0".equals(respAuctionDetail.getCanUse200())) {
            optionButton.setClickable(false);
            optionButton.setBackgroundResource(R.drawable.ud_auction_detail_price_area_range_disable);
            optionButton.setTextColor(Color.parseColor("#DDDDDD"));
        } else {
            optionButton.setClickable(true);
            optionButton.setBackgroundResource(R.drawable.xml_price_area_radio_btn_bg_selector);
            optionButton.setTextColor(getResources().getColorStateList(R.color.xml_auction_add_price_range_text_color_selector_new));
        }
    }

    /**
     * 显示已经报价/已经出价视图
     */
    private void showReportView(int resId, boolean isMaxPrice, int bgResId, String state) {
        // Used for the quote-shown states: shows my tender price and whether it is the top tender,
        // and fills the formula with that tender and the stored fees.
        mInflater.inflate(resId, contentLayout);
        setStateLabel(bgResId, state);
        initFormulaViews();
        carPricePrefixTv.setText("\u62a5    \u4ef7");
        TextView reportPrice = contentLayout.findViewById(R.id.car_auction_wait_start1);
        TextView isMaxModel = contentLayout.findViewById(R.id.car_auction_wait_start2);
        reportPrice.setText("\u60a8\u7684\u62a5\u4ef7\u91d1\u989d\uff1a" + PriceMath.formatString(respAuctionDetail.getMyTenderPrice(), 2) + "\u4e07\u5143");
        if (isMaxPrice) {
            isMaxModel.setText("(\u60a8\u662f\u62a5\u4ef7\u6700\u9ad8\u4ef7)");
        } else {
            isMaxModel.setText("(\u60a8\u4e0d\u662f\u62a5\u4ef7\u6700\u9ad8\u4ef7)");
        }
        showPriceFormula(StringUtils.todouble(respAuctionDetail.getMyTenderPrice()),
                respAuctionDetail.getBuyerTradeFee(),
                respAuctionDetail.getBuyerAgentFee(),
                respAuctionDetail.getBuyerTotalFee());
    }

    private void setStateLabel(int bgResId, String state) {
        TextView state1 = (TextView) contentLayout.findViewById(R.id.uitv_state1);
        state1.setBackgroundResource(bgResId);
        state1.setText(state);
    }

    /**
     * 显示报价视图
     */
    private void showBidPriceView() {
        // Quoting layout: binds the -/+ buttons, price field and confirm button, starts the quote
        // countdown and pre-fills the minimum price.
        mInflater.inflate(R.layout.ui_report3_bid_price, contentLayout);
        initFormulaViews();
        countText = contentLayout.findViewById(R.id.uitv_state3);
        bidSubButton = contentLayout.findViewById(R.id.car_auction_bidprice_sub);
        priceInput = contentLayout.findViewById(R.id.car_auction_bidprice_et);
        bidAddButton = contentLayout.findViewById(R.id.car_auction_bidprice_add);
        bidButton = contentLayout.findViewById(R.id.car_auction_bidprice_confrim);
        bidSubButton.setOnClickListener(this);
        bidAddButton.setOnClickListener(this);
        bidButton.setOnClickListener(this);
        // 显示报价剩余时间
        bidCount = bidCount == 0 ? StringUtils.toInteger(respAuctionDetail.getTenderEndTime()) : bidCount;
        // Mode 2 makes the shared timer render hours, minutes and seconds into countText.
        startCountdown(2, bidCount);
        carPricePrefixTv.setText("\u62a5    \u4ef7");
        // The field starts at the minimum valid quote, e.g. a start price of 5.00 gives 5.01.
        String basePrice = getBasePrice(respAuctionDetail);
        priceInput.setText(basePrice);
        showPriceFormula(StringUtils.todouble(basePrice),
                respAuctionDetail.getBuyerTradeFee(),
                respAuctionDetail.getBuyerAgentFee(),
                respAuctionDetail.getBuyerTotalFee());
        initListeners();
    }

    /**
     * E.g. high 10.00 with agent fee 0.30 under transfer type 2 yields "9.70"; other transfer
     * types keep "10.00".
     */
    private String getHighPriceText() {
        Double highPrice = Double.valueOf(respAuctionDetail.getHighPrice());
        Double totalFee = 0d;
        // 转移类型为2时，最高价扣除代办费
        if (respAuctionDetail.getMyAgentFee() != null && respAuctionDetail.getTransferType() != null
                && respAuctionDetail.getTransferType() == 2) {
            Double myAgentFee = Double.valueOf(respAuctionDetail.getMyAgentFee());
            highPrice = PriceMath.subtract(highPrice, myAgentFee);
        }
        return PriceMath.format(highPrice, 2);
    }

    /**
     * Two stages: vailBidPrice checks the text format, then vailPriceSection checks the stepped
     * value against the minimum from getBasePrice. Only section result 0 writes the new value; a
     * too-low value resets the field to the minimum, and an empty field (format result 1) is reset
     * to it as well.
     */
    private void checkBidInput(String price, Double step) {
        int ret = StringUtils.vailBidPrice(price);

        if (ret == 0) {
            Double newPrice = PriceMath.add(Double.valueOf(price), step);
            ret = StringUtils.vailPriceSection(newPrice, StringUtils.toDouble(getBasePrice(respAuctionDetail)), null);
            if (ret == 0) {
                priceInput.setText(PriceMath.format(newPrice, 2));
            } else if (ret == 1) {
                ToastUtil.showToast("\u60a8\u7684\u62a5\u4ef7\u4e0d\u80fd\u4e3a\u7a7a");
            } else if (ret == 2) {
                if (respAuctionDetail.getIsOut() == null || respAuctionDetail.getIsOut() == 1) {
                    ToastUtil.showToast("\u60a8\u7684\u62a5\u4ef7\u9700\u9ad8\u4e8e\u8d77\u6b65\u4ef7");
                } else {
                    ToastUtil.showToast("\u60a8\u7684\u62a5\u4ef7\u9700\u9ad8\u4e8e\u4fdd\u7559\u4ef7");
                }
                String minPrice = getBasePrice(respAuctionDetail);
                priceInput.setText(PriceMath.format(StringUtils.toDouble(minPrice), 2));
            } else if (ret == 3) {
                ToastUtil.showToast("\u60a8\u7684\u62a5\u4ef7\u4e0d\u80fd\u9ad8\u4e8e\u5e02\u573a\u884c\u60c5");
            }
        } else if (ret == 1) {
            priceInput.setText(getBasePrice(respAuctionDetail));
        } else if (ret == 2) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u6570\u503c\uff0c\u4ef7\u683c\u6700\u591a3\u4f4d\u6574\u65702\u4f4d\u5c0f\u6570");
        } else if (ret == 3) {
            ToastUtil.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u6570\u503c\uff0c\u4ef7\u683c\u6700\u591a3\u4f4d\u6574\u65702\u4f4d\u5c0f\u6570");
        } else if (ret == 4) {
            ToastUtil.showToast("\u60a8\u7684\u62a5\u4ef7\u5fc5\u987b\u5927\u4e8e\u8d77\u6b65\u4ef7\u683c\uff01");
        } else if (ret == 5) {
            ToastUtil.showToast("\u60a8\u7684\u62a5\u4ef7\u4e0d\u80fd\u9ad8\u4e8e\u5e02\u573a\u884c\u60c5\u3002");
        }
    }

    /**
     * Puts the cursor at the end; the soft keyboard is requested only for taps on the panel
     * background, not for -/+ taps.
     */
    private void focusInput(EditText editText, boolean isNeedShowIme) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        Editable eb = editText.getText();
        editText.setSelection(eb.length());
        if (isNeedShowIme) {
            InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }
    }

    /**
     * 当前价格
     */
    private Double currentPrice2 = 0.0d;

    // true while a +/- button is long-pressed
    private boolean isLongPressing = false;


    private TextView cctvCarPriceTv;    //cctv车价
    /**
     * Formula cells filled by showPriceFormula: cctvYjTv shows the trade fee, cctvJffTv the agent
     * fee and cctvHsjTv the total, all bound again by initFormulaViews after each inflate.
     */
    private TextView cctvYjTv;
    private TextView cctvJffTv;
    private TextView cctvHsjTv; //车价前缀

    /**
     * The -/+ listeners work together: DOWN previews the fee cells, a long press starts the
     * stepping timer, and UP or CANCEL stops it and sends the final price for a fee quote. Every
     * listener returns false, so the click and long-click handlers still receive the events.
     */
    private void initListeners() {

        bidSubButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                isLongPressing = true;
                // Steps down by 0.01 every 100 ms for at most 60 s.
                currentPrice = -0.01;
                priceTimer = new PriceRefreshTimer(60 * 1000, 100);
                priceTimer.start();

                return false;
            }
        });
        bidSubButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Releasing ends the long press so afterTextChanged resumes sending fee
                        // quotes; the quote for the final value is sent here.
                        isLongPressing = false;
                        if (priceTimer != null) {
                            currentPrice = 0;
                            priceTimer.cancel();
                            submitBidPrice();
                        }
                        // The confirm button is disabled for the whole press so a quote cannot be
                        // confirmed while its value is still changing.
                        bidButton.setClickable(true);

                        break;

                    case MotionEvent.ACTION_DOWN:

                        // Previews one step down; if that stays valid the fee cells show "..."
                        // until the fee reply arrives.
                        clearFormulaTexts(-0.01);

                        bidButton.setClickable(false);
                        break;
                }
                return false;
            }
        });
        bidAddButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                isLongPressing = true;
                currentPrice = 0.01;
                priceTimer = new PriceRefreshTimer(60 * 1000, 100);
                priceTimer.start();

                return false;
            }
        });

        bidAddButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:

                        isLongPressing = false;
                        if (priceTimer != null) {
                            currentPrice = 0;
                            priceTimer.cancel();
                            submitBidPrice();
                        }

                        bidButton.setClickable(true);

                        break;

                    case MotionEvent.ACTION_DOWN:

                        clearFormulaTexts(0.01);

                        bidButton.setClickable(false);
                        break;
                }
                return false;
            }
        });


        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Checks every edit; a valid, in-range value sends a fee quote except during a
                // long press, where each timer step would otherwise post its own request.
                String price = priceInput.getText().toString();
                int result = StringUtils.vailBidPrice(price);
                if (result == 0) {
                    Double userPrice = StringUtils.toDouble(price);
                    Double startPrice = StringUtils.toDouble(getBasePrice(respAuctionDetail));
                    int priceSectionResult = StringUtils.vailPriceSection(userPrice, startPrice, null);
                    if (priceSectionResult == 0) {
                        if (isLongPressing == false) {
                            clearFormulaTexts(0d);
                            submitBidPrice();
                        }
                    } else if (priceSectionResult == 1) {
                        ToastUtil.showToast("您的报价不能为空");
                    } else if (priceSectionResult == 2) {//报价小于起步价
                        if (respAuctionDetail.getIsOut() == null) {
                            ToastUtil.showToast("您的报价需高于起步价");
                        } else {
                            if (respAuctionDetail.getIsOut() == 1) {
                                ToastUtil.showToast("您的报价需高于起步价");
                            } else {
                                ToastUtil.showToast("您的报价需高于保留价");
                            }
                        }
                    } else if (priceSectionResult == 3) {
                        ToastUtil.showToast("您的报价不能高于市场行情");
                    }
                } else if (result == 1) {
                    ToastUtil.showToast("请输入正确数值，价格最多3位整数2位小数");
                } else if (result == 2) {
                    ToastUtil.showToast("请输入正确数值，价格最多3位整数2位小数");
                    // The listener is removed while the last character is deleted so the deletion
                    // does not re-enter this method, then added back.
                    priceInput.removeTextChangedListener(this);
                    int len = s.length();
                    s.delete(len - 1, len);
                    priceInput.setSelection(len - 1);
                    priceInput.addTextChangedListener(this);
                } else if (result == 3) {
                    ToastUtil.showToast("请输入正确数值，价格最多3位整数2位小数");
                    priceInput.removeTextChangedListener(this);
                    int len = s.length();
                    s.delete(len - 1, len);
                    priceInput.setSelection(len - 1);
                    priceInput.addTextChangedListener(this);
                }

            }
        });


    }

    /**
     * Minimum valid quote: the start price, or the reserve price when isOut is set and not 1, each
     * swapped for its out-of-city value under transfer type 2, plus 0.01. E.g. isOut 0 and reserve
     * 6.00 give "6.01".
     */
    private String getBasePrice(RespAuctionDetail respAuctionDetail) {
        double basePrice = StringUtils.todouble(respAuctionDetail.getStartPrice());//起步价
        if (respAuctionDetail.getTransferType() != null && respAuctionDetail.getTransferType() == 2) {
            basePrice = StringUtils.todouble(respAuctionDetail.getOutStartPrice());
        }

        //判断当前是否有保留价
        if (respAuctionDetail.getIsOut() != null && respAuctionDetail.getIsOut() != 1) {
            basePrice = StringUtils.todouble(respAuctionDetail.getResPrice());//保留价
            if (respAuctionDetail.getTransferType() != null && respAuctionDetail.getTransferType() == 2) {
                basePrice = StringUtils.todouble(respAuctionDetail.getOutResPrice());
            }
        }

        return PriceMath.format(PriceMath.add(Double.valueOf(basePrice), Double.valueOf(0.01D)), 2);
    }

    /**
     * 初始化价格公式views
     */
    private void initFormulaViews() {

        // Called after every inflate because each price layout has its own copy of the formula
        // cells.
        carPricePrefixTv = (TextView) contentLayout.findViewById(R.id.id_price_formula_tv_car_price_prefix);

        cctvCarPriceTv = (TextView) contentLayout.findViewById(R.id.id_price_formula_cctv_car_price);
        cctvYjTv = (TextView) contentLayout.findViewById(R.id.id_price_formula_cctv_yj);
        cctvJffTv = (TextView) contentLayout.findViewById(R.id.id_price_formula_cctv_jff);
        cctvHsjTv = (TextView) contentLayout.findViewById(R.id.id_price_formula_cctv_hsj);


    }

    /**
     * Does nothing unless the text is a valid price and text plus step stays in range; then only
     * the three fee cells are blanked to "...", and the car price cell is left as it is.
     */
    private void clearFormulaTexts(Double currentPrice) {
        String price = priceInput.getText().toString();
        int result = StringUtils.vailBidPrice(price);
        if (result != 0) {
            return;
        }
        Double newPrice = PriceMath.add(Double.valueOf(price), currentPrice);


        Double startPrice = StringUtils.toDouble(getBasePrice(respAuctionDetail));
        int priceSectionResult = StringUtils.vailPriceSection(newPrice, startPrice, null);
        if (priceSectionResult != 0) {
            return;
        }


        cctvYjTv.setText("...");
        cctvJffTv.setText("...");
        cctvHsjTv.setText("...");


    }

    /**
     * Fee arguments are in yuan and are divided by 10000, while price and total are already in 万;
     * nulls become 0. E.g. a trade fee of 2000 shows "0.20". The price is stored in currentPrice2,
     * which onProgressFinished sends as the base of the next raise.
     */
    private void showPriceFormula(Double currentPrice, Double cctvYJ, Double cctvJff, Double cctvHSJ) {
        Double currentPrice2 = currentPrice == null ? 0 : currentPrice;
        Double cctvYJ2 = cctvYJ == null ? 0 : cctvYJ;
        Double cctvJff2 = cctvJff == null ? 0 : cctvJff;
        Double cctvHSJ2 = cctvHSJ == null ? 0 : cctvHSJ;

        this.currentPrice2 = currentPrice2;


        String carPriceText = PriceMath.format(currentPrice2, 2);
        // Runs after currentPrice2 is updated so the floating button shows the new price while
        // bidding.
        refreshBackToTop();
        cctvCarPriceTv.setText(carPriceText);


        String priceYJ = PriceMath.format(PriceMath.divide(cctvYJ2, 10000.0d), 2);
        cctvYjTv.setText(priceYJ);

        String cctvJff3 = PriceMath.format(PriceMath.divide(cctvJff2, 10000.0d), 2);
        cctvJffTv.setText(cctvJff3);

        String cctvHSJ3 = PriceMath.format(cctvHSJ2, 2);
        cctvHsjTv.setText(cctvHSJ3);


    }

    /**
     * Adds both fees, divided by 10000, to the price: 10 + 2000/10000 + 500/10000 = 10.25.
     */
    private Double calcFormulaPrice(Double appPrice, Double cctvJF, Double cctvZC) {
        Double currentPrice = PriceMath.add(appPrice, PriceMath.add(PriceMath.divide(cctvJF, 10000.0d), PriceMath.divide(cctvZC, 10000.0d)));
        return currentPrice;
    }

    /**
     * 展示信息对话框，这个dialog自动隐藏
     */
    private void showInfoDialog(final String tips) {

        UxinDialog dialog = new UxinDialog(UiAuctionReport3.this,
                R.layout.ui_uxindialog_default, 2000, new UxinDialog.OnDialogCreatedListener() {
            @Override
            public void onDialogCreated(Dialog dialog) {
                TextView infoTv = (TextView) dialog.findViewById(R.id.tv_uxindialog_info);
                infoTv.setText(tips);

            }
        });
        dialog.show();
    }


    /**
     * Offers the deposit top-up screen; both buttons clear confirmDialog so later dialogs can
     * show.
     */
    private void showDepositDialog() {

        if (confirmDialog != null) {
            return;
        }

        confirmDialog = new UxinDialog(UiAuctionReport3.this, R.layout.ui_uxindialog_undermargined, 0, new UxinDialog.OnDialogCreatedListener() {
            @Override
            public void onDialogCreated(final Dialog dialog) {

                Button cancelBtn = (Button) dialog.findViewById(R.id.btn_canel);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmDialog != null) {
                            confirmDialog.cancel();
                            confirmDialog = null;
                        }
                    }
                });

                Button okBtn = (Button) dialog.findViewById(R.id.btn_ok);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UiAuctionReport3.this, UiDeposit.class);
                        startActivity(intent);

                        if (confirmDialog != null) {
                            confirmDialog.cancel();
                            confirmDialog = null;
                        }
                    }
                });

            }
        }, false);
        confirmDialog.show();

    }


    private void showDepositLackDialog(final String currentDeposit, final String baozhengjin) {

        if (confirmDialog != null) {
            return;
        }

        confirmDialog = new UxinDialog(UiAuctionReport3.this, R.layout.ui_uxindialog_undermargined_tender, 0, new UxinDialog.OnDialogCreatedListener() {
            @Override
            public void onDialogCreated(final Dialog dialog) {
                // Both amounts are parsed as doubles and truncated to whole yuan for the message.
                int currentDepositInt = (int) Double.parseDouble(currentDeposit);
                int baozhengjinInt = (int) Double.parseDouble(baozhengjin);
                TextView infoTv = (TextView) dialog.findViewById(R.id.tv_uxindialog_info);
                infoTv.setText(Html.fromHtml("本次出价需冻结保证金<font color='#FF5A37'>" + baozhengjinInt + "</font>元，您当前可用保证金为" +
                        "" + currentDepositInt + "元，无法对本车出价！"));


                Button cancelBtn = (Button) dialog.findViewById(R.id.btn_canel);
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (confirmDialog != null) {
                            confirmDialog.cancel();
                            confirmDialog = null;
                        }
                    }
                });

                Button okBtn = (Button) dialog.findViewById(R.id.btn_ok);
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(UiAuctionReport3.this, UiDeposit.class);
                        startActivity(intent);

                        if (confirmDialog != null) {
                            confirmDialog.cancel();
                            confirmDialog = null;
                        }
                    }
                });

            }
        }, false);
        confirmDialog.show();

    }


    /**
     * 出价成功对话框
     */
    private void showPaymentDialog() {

        // Total = high price + trade fee/10000 + delivery fee/10000; product type 1 drops the
        // delivery fee, and also the trade fee for virtual or fee-free cars. E.g. 10 + 0.2 + 0.05
        // = 10.25.
        Double serviceTrsFee = dealInfo.getTradeServiceFee();
        Double ServiceDeliveryFee = dealInfo.getServiceDeliveryFee();

        serviceTrsFee = PriceMath.divide(serviceTrsFee, 10000.0d);

        ServiceDeliveryFee = PriceMath.divide(ServiceDeliveryFee, 10000.0d);

        if (respAuctionDetail != null && respAuctionDetail.getProductType() != null && respAuctionDetail.getProductType() == 1) {

            ServiceDeliveryFee = 0d;


            if (respAuctionDetail.getIsVirtual() == 1 || respAuctionDetail.getIsFee() == 0) {
                serviceTrsFee = 0d;
            }

        }

        Double zs = PriceMath.add(dealInfo.getHighPrice(), serviceTrsFee);

        zs = PriceMath.add(zs, ServiceDeliveryFee);

        if (respAuctionDetail != null) {

            final String currentPrice3 = PriceMath.format(zs, 2);

            if (confirmDialog != null) {
                return;
            }
            confirmDialog = new UxinDialog(UiAuctionReport3.this, R.layout.ui_uxindialog_success_confrim, 0, new UxinDialog.OnDialogCreatedListener() {
                @Override
                public void onDialogCreated(final Dialog dialog) {

                    TextView infoTv2 = (TextView) dialog.findViewById(R.id.tv_uxindialog_info4);
                    infoTv2.setText("应付总计：" + currentPrice3 + "万元");

                    View infoTv3 = dialog.findViewById(R.id.tv_uxindialog_info5);
                    infoTv3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (confirmDialog != null) {
                                confirmDialog.cancel();
                                confirmDialog = null;
                            }
                        }
                    });


                    imageView = (ImageView) dialog.findViewById(R.id.iv_uxindialog_info2);


                    // Starts the bounce animation thread; it resizes imageView through
                    // MSG_PROGRESS messages, so imageView is bound first.
                    new Thread(runnable).start();


                }
            }, false);

            Window window = confirmDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.uxindialog_success_style);
            confirmDialog.show();
        }

        // Captures this dialog so the 5 s auto-close dismisses it only if confirmDialog still
        // points to it, leaving any dialog opened later alone.
        final UxinDialog paymentDialog = respAuctionDetail != null ? confirmDialog : null;
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (paymentDialog != null && confirmDialog == paymentDialog) {
                    if (paymentDialog.isShowing()) {
                        paymentDialog.dismiss();
                    }
                    confirmDialog = null;
                }
            }
        }, 5000);


    }


    /**
     * Handles 13048 from requestAuctionInfo. A non-zero result, result "99", a missing state or a
     * report type other than "3" all leave the page through exitAfterDelay; otherwise the shared
     * fields are updated and title, basic info, price area and rules are rebuilt.
     */
    private void handleDetailResult(Message msg) {
        // 获取结果码
        try {
            String ret = new String((byte[]) msg.obj);
            AppLog.e("详情接口返回：", ret);
            JSONObject json = new JSONObject(ret);
            int retCode = json.optInt("result");
            if (retCode != 0) {    //如果返回码不等于0说明有特殊情况
                dismissLoadingDialog();

                if (retCode == 3) {
                    showInfoDialog("抱歉，该车辆已经加价结束！");
                } else {
                    showInfoDialog("抱歉，不能获取到加价信息！");
                }

                exitAfterDelay();

                return;
            }

            // 获取数据节点返回的明细数据
            String subret = json.optString("data");

            respAuctionDetail = new Gson().fromJson(subret, RespAuctionDetail.class);


            if (respAuctionDetail != null && "99".equals(respAuctionDetail.getResult())) {//竞价结束


                ToastUtil.showToast("亲，当前出价结束！");
                exitAfterDelay();

                return;
            }

            if (respAuctionDetail == null || respAuctionDetail.getState() == null) {
                ToastUtil.showToast("亲，当前出价结束，请看看其他车辆吧！");

                exitAfterDelay();
                return;
            }

            // This screen renders only source type "3"; other types are rejected and the screen
            // closes after the delay.
            if (!"3".equals(respAuctionDetail.getSourceFrom())) {
                showInfoDialog("报告类型错误！");
                exitAfterDelay();
                return;
            }

            carSourceId = respAuctionDetail.getCarSourceID();
            auctionName = respAuctionDetail.getAuctionName();
            // carGrade must be set before loadPubInfo below, which compares it with the cached
            // report's type.
            carGrade = resolveNeedCarCode(respAuctionDetail.getIsNewCar().intValue(), respAuctionDetail.getConditionGrade());


            // First reply only: load the report and open the socket; later replies from
            // re-requests only refresh the state.
            if (!dataLoaded) {

                loadPubInfo();

                try {
                    connectSocket();
                } catch (Exception e) {
                    AppLog.e("BaseUi", e.getMessage());
                }
            }
            dataLoaded = true;
            // FlowState.getState derives the price-area state from this detail.
            flowState = FlowState.getState(respAuctionDetail);

            // 展示标题
            showTitle(buildTitleInfo("1".equals(respAuctionDetail.getIsDoubleChannel()), true, respAuctionDetail.getChannelName(),
                    "加价的车", respAuctionDetail.getCurrentIndex().intValue(), respAuctionDetail.getChannelCount().intValue()));

            // 展示车辆基本信息
            DetailCarBasicInfoBean basicInfoBean = buildBasicInfo(respAuctionDetail.getIsPartner(),
                    respAuctionDetail.getAuctionName(), String.valueOf(respAuctionDetail.getIsAttention()), respAuctionDetail.getConditionGrade(),
                    respAuctionDetail.getConditionGradeSmall(), respAuctionDetail.getStandardCode(),

                    respAuctionDetail.getIsAgentTransfer(), respAuctionDetail.getIsRelocation(), respAuctionDetail.getIsNoReserve(), respAuctionDetail.getCarPlaceCity(),
                    respAuctionDetail.getRegistDate(), respAuctionDetail.getMile(), respAuctionDetail.getColor(), respAuctionDetail.getIsOut(), respAuctionDetail.getStartPrice(), respAuctionDetail.getResPrice(),
                    null, flowState == FlowState.BIDDING_PRICE, respAuctionDetail.getMyTenderPrice());
            showBasicInfo(basicInfoBean);

            showFlowState(flowState);

            // Runs on every successful detail reply, including re-requests made after pushes.
            showTradeRules();
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
            dismissLoadingDialog();
        }
    }
    private CustomVFGroup carGuideGroup;

    /**
     * 显示交易规则
     */
    private void showTradeRules() {
        // Only U2 cars get the rules dialog; its link page is chosen by whether the seller city id
        // is 2311.
        if (respAuctionDetail.getIsU2Car() == 1) {
            new AuctionRuleDialog(this, new AuctionRuleDialog.OnRuleClickListener() {
                @Override
                public void onClick() {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "交易规则");
                    if (respAuctionDetail.getSellerCityID() != 2311) {
                        bundle.putString("url", "https://cdn.example/static/events/buyer/HtmlPage/rules1.html");
                    } else {
                        bundle.putString("url", "https://cdn.example/static/events/buyer/HtmlPage/rules2.html");
                    }
                    startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1);
                }
            }).show();
        }
    }


    /**
     * 延迟一秒后退出页面
     */
    private void exitAfterDelay() {
        // Waits 1 s so the toast or dialog just shown can be read; caller tag 4 goes to the home
        // screen instead of finishing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (comeFrom == 4) {
                    startTargetActivity("com.solrino.buyerphone.ui.UiHome", true, false, false, null, -1);
                } else {
                    UiAuctionReport3.this.finish();
                }
            }
        }, 1000L);
    }


    /***********************************车辆报告逻辑处理部分***************************************/


    /**
     * 处理车辆报告信息返回
     */
    private void onReportResult(Message msg) {
        // Handles 13054 from loadPubInfo: parses the report, caches the raw data under auctionId
        // with carGrade as its type, then renders it.
        try {
            String receiverStr = new String((byte[]) msg.obj);
            AppLog.e("车辆报告返回数据：", receiverStr);
            JSONObject jsonObject = new JSONObject(receiverStr);

            if (jsonObject.optInt("result") != 0) {
                ToastUtil.showToast("车辆报告返回数据错误");
                return;
            }

            String json_data = jsonObject.optString("data");

            Gson gson = new Gson();
            pubInfo = gson.fromJson(json_data, RespReport3PubInfo.class);

            if (pubInfo == null) {
                ToastUtil.showToast("车辆报告返回数据错误");
                return;
            }

            // 日期为当前时间加 48 小时
            CarReportInfo carReportInfo = new CarReportInfo(-1L, auctionId,
                    new Date(System.currentTimeMillis() + 172800000L), json_data, carGrade);
            DaoProxy.getInstance(UiAuctionReport3.this).insertOrCarReportInfo(carReportInfo);

            applyReportData();
        } catch (JSONException e) {
            AppLog.e("BaseUi", e.getMessage());
        }
    }

    /**
     * 按状态和是否需看车转换为编码
     */
    private static String resolveNeedCarCode(int status, String text) {
        // Maps the first argument (0 or not) and whether the text is the must-inspect marker to
        // four codes: 0 with marker gives "3", 0 without gives "2", other with marker "1", other
        // without "0". Codes "1" and "3" trim the report, and "0" adds the paint and config rows.
        if (status == 0) {
            if ("需看车".equals(text)) {
                return "3";
            }
            return "2";
        }
        if ("需看车".equals(text)) {
            return "1";
        }
        return "0";
    }

    /********************************绘制界面*******************************************************/

    /**
     * 据报告信息绘制界面
     */
    private void applyReportData() {
        // Renders each section from pubInfo in page order; an exception skips the remaining
        // sections and leaves clicks disabled, but the loading dialog is still dismissed.
        try {
            setWatercarVisible(pubInfo.getDetail().getIsWaterCar()); // 显示水泡车图标

            showBriefReport(buildBriefItems(pubInfo.getSummary(), isBenzCar(), pubInfo.getDetail(), carGrade));

            showMaintenanceRecord();

            showObdErrors(countObdLevels(pubInfo.getDiagData()));

            showConditionAttachments(buildConditionItems(pubInfo.getDetail(), carGrade));

            showOtherDamage(carGrade, filterPictures(pubInfo.getCarConditionPicInfo()));

            showSeeCarGuide(buildSeeCarGuideInfo(carGrade, pubInfo.getParkingNumber()));

            showAfterServiceItems(buildAfterServiceItems());

            updateCostRuleVisibility();

            carGuideGroup.setCarPicInfo(pubInfo);
            clickEnabled = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dismissLoadingDialog();
    }

    /**
     * 当前车型信息是否为奔驰
     */
    private boolean isBenzCar() {
        // Reads the flag from the current mode's detail; buildBriefItems uses it to decide whether
        // the VIN and engine-number rows are shown.
        switch (detailType) {
            case 0:
                return respAuctionDetail.getIsBenz() == 1;
            case 1:
                return respMyBidCarDetail.getIsBenz() == 1;
            case 2:
                return respEndAuction.getIsBenz() == 1;
        }
        return false;
    }

    /**********************服务费计算相关***********************************/

    /**
     * 手续费获取结果
     */
    private void onFeeResult(Message msg) {
        // Handles 13055 from submitBidPrice. The values come back in 万, so both fees are
        // multiplied by 10000 because showPriceFormula divides them again; the reply is ignored
        // unless the page is still in the quoting state.
        try {
            String receiverStr = new String((byte[]) msg.obj);

            JSONObject jsonObject = new JSONObject(receiverStr);

            if (jsonObject.optInt("result") != 0) {
                return;
            }

            String json_data = jsonObject.optString("data");
            Gson gson = new Gson();
            Map<String, Object> map = gson.fromJson(json_data, Map.class);

            //如果在投标状态
            if (flowState == FlowState.BID_PRICE) {
                showPriceFormula(StringUtils.toDouble(priceInput.getText().toString()), PriceMath.multiply(StringUtils.toDouble(map.get("buyerTradeFee").toString()), 10000.0), PriceMath.multiply(StringUtils.toDouble(map.get("buyerAgentFee").toString()), 10000.0), StringUtils.toDouble(map.get("buyerTotalFee").toString()));
            }
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
        }
    }


    /*************************投标逻辑*********************************/

    /**
     * 投标校验
     */
    private void onTenderVerifyResult(Message msg) {
        // Handles 13056 from confirmTender. Each path that does not open the confirm dialog
        // re-enables the confirm button, and the dialog's own buttons re-enable it when pressed.
        try {
            String receiverStr = new String((byte[]) msg.obj);
            LogUtil.recordLog(getLogFilePath(), "投标校验接口返回：" + receiverStr);
            JSONObject jsonObject = new JSONObject(receiverStr);

            if (jsonObject.optInt("result") != 0) {
                ToastUtil.showToast("报价校验返回数据错误");
                bidButton.setClickable(true);
                return;
            }

            String json_data = jsonObject.optString("data");
            Gson gson = new Gson();
            final RespAuctionTender tenderResult = gson.fromJson(json_data, RespAuctionTender.class);

            //保证金不足
            if (tenderResult.getResult() != null && tenderResult.getResult() == -4) {
                // Deposit too low: shows required versus available deposit and lets the user
                // retry.
                showDepositLackDialog(tenderResult.getCurrBalance(), tenderResult.getFrozenBalance());
                bidButton.setClickable(true);

                //报价通过，弹出确认框
            } else if (tenderResult.getResult() != null && tenderResult.getResult() == 0) {
                // The entered price is captured now so the dialog text and the final submit use
                // the value that was checked, even if the field changes meanwhile.
                final String priceText = priceInput.getText().toString();
                confirmDialog = new UxinDialog(UiAuctionReport3.this, R.layout.ui_uxindialog_tender_confrim, 0L, new UxinDialog.OnDialogCreatedListener() {
                    @Override
                    public void onDialogCreated(final Dialog dlg) {
                        ((TextView) dlg.findViewById(R.id.tv_uxindialog_info2)).setText(PriceMath.format(Double.valueOf(priceText), 2));
                        ((TextView) dlg.findViewById(R.id.tv_uxindialog_info4)).setText("当前合手价：" + PriceMath.format(tenderResult.getBuyerTotalFee(), 2) + "万元");
                        ((TextView) dlg.findViewById(R.id.tv_uxindialog_info5)).setText("包含交易服务费" +
                                PriceMath.format(PriceMath.multiply(tenderResult.getBuyerTradeFee(), 10000.0), 0) + "元，交付服务费" +
                                PriceMath.format(PriceMath.multiply(tenderResult.getBuyerAgentFee(), 10000.0), 0) + "元");
                        Button btnCancel = dlg.findViewById(R.id.btn_tender_cancel);
                        btnCancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dlg.cancel();
                                bidButton.setClickable(true);
                                if (confirmDialog != null) {
                                    confirmDialog.cancel();
                                    confirmDialog = null;
                                }
                            }
                        });

                        Button btnOk = dlg.findViewById(R.id.btn_tender_ok);
                        btnOk.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dlg.cancel();
                                submitTender(priceText); //提交投标
                                bidButton.setClickable(true);
                                if (confirmDialog != null) {
                                    confirmDialog.cancel();
                                    confirmDialog = null;
                                }
                            }
                        });
                    }
                }, false);
                confirmDialog.show();
            } else {
                List<String> errTxt = new ArrayList<String>();  // 报价错误提示，下标为 result 的相反数
                errTxt.add("成功");
                errTxt.add("系统错误");
                errTxt.add("报价金额为空或0");
                errTxt.add("报价已结束");
                errTxt.add("报价失败！\n您的保证金余额不足。");
                errTxt.add("报价已结束");
                errTxt.add("非伙伴关系");
                errTxt.add("传递的参数无效或错误");
                errTxt.add("用户登录超时");
                errTxt.add("报价尚未开始");
                errTxt.add("超过报价次数");
                errTxt.add("没有选择交易约定");
                errTxt.add("已有其他买家报价" + PriceMath.format(Double.valueOf(priceInput.getText().toString()), 2) + "万，请重新报价");

                errTxt.add("您的报价价格在扣除最低交易服务费、过户费、代办费等服务费用后已为负数，为无效报价。");//对应 result -13
                errTxt.add("自有车源的进取型商家  提示您的报价价格未高于保留价，请重新填写价格");//对应 result -14

                // This entry depends on whether the car is priced from the reserve (isOut set and
                // not 1) or from the start price.
                errTxt.add(respAuctionDetail.getIsOut() != null && respAuctionDetail.getIsOut() != 1 ? "报价失败！\n您的报价需高于保留价" : "报价失败！\n您的报价需高于起步价");
                errTxt.add("报价失败！\n您的报价不能高于市场行情");
                // -8 is routed to handleSessionInvalid instead of the list; e.g. result -15 shows
                // entry 15, the above-reserve or above-start message.
                if (tenderResult.getResult() != null && tenderResult.getResult() == -8) {
                    handleSessionInvalid(json_data);
                } else {
                    ToastUtil.showToast(errTxt.get(-tenderResult.getResult()));
                }

                bidButton.setClickable(true);
            }
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
        }
    }

    /**
     * 投标结果
     */
    private void onTenderResult(Message msg) {
        // Handles 13057 from submitTender. On success the tender and fees are stored, with fees
        // multiplied by 10000 to match the detail's units, the quote countdown stops, the price
        // area switches to a quote-shown state and the car is marked as followed.
        try {
            String receiverStr = new String((byte[]) msg.obj);
            LogUtil.recordLog(getLogFilePath(), "投标接口返回：" + receiverStr);
            JSONObject jsonObject = new JSONObject(receiverStr);

            if (jsonObject.optInt("result") != 0) {
                ToastUtil.showToast("报价校验返回数据错误");
                return;
            }

            String json_data = jsonObject.optString("data");
            Gson gson = new Gson();

            RespAuctionTender tenderResult = gson.fromJson(json_data, RespAuctionTender.class);

            //保证金不足
            if (tenderResult.getResult() != null && tenderResult.getResult() == -4) {
                showDepositDialog();
            } else if (tenderResult.getResult() != null && tenderResult.getResult() == 0) { //报价成功
                respAuctionDetail.setMyTenderPrice(tenderResult.getTenderPrice().toString());
                respAuctionDetail.setBuyerAgentFee(PriceMath.multiply(tenderResult.getBuyerAgentFee(), 10000.0));
                respAuctionDetail.setBuyerTradeFee(PriceMath.multiply(tenderResult.getBuyerTradeFee(), 10000.0));
                respAuctionDetail.setBuyerTotalFee(tenderResult.getBuyerTotalFee());
                if (tenderResult.getPromotionFee() != null && tenderResult.getPromotionFee() > 0) {
                    respAuctionDetail.setPromotionFee(tenderResult.getPromotionFee().toString());
                }

                // countdownTimer exists here because showBidPriceView started it for the quoting
                // state.
                countdownTimer.cancel();

                FlowState endState = FlowState.BID_PRICE_SHOW;

                //领先了
                if (tenderResult.getIsHighestPrice() != null && tenderResult.getIsHighestPrice() == 1) {
                    endState = FlowState.BID_PRICE_HIGHT;
                    respAuctionDetail.setTenderHighPrice(tenderResult.getTenderPrice().toString());
                }

                showFlowState(endState);

                //出价，默认为关注
                respAuctionDetail.setIsAttention(1);
                setAttentionState("1");
            } else {
                List<String> errTxt = new ArrayList<String>();  // 报价错误提示，下标为 result 的相反数
                errTxt.add("成功");
                errTxt.add("系统错误");
                errTxt.add("报价金额为空或0");
                errTxt.add("报价已结束");
                errTxt.add("报价失败！\n您的保证金余额不足");
                errTxt.add("报价已结束");
                errTxt.add("非伙伴关系");
                errTxt.add("传递的参数无效或错误");
                errTxt.add("用户登录超时");
                errTxt.add("报价尚未开始");
                errTxt.add("超过报价次数");
                errTxt.add("没有选择交易约定");
                errTxt.add("已有其他买家报价" + PriceMath.format(Double.valueOf(priceInput.getText().toString()), 2) + "万，请重新报价");

                errTxt.add("您的报价价格在扣除最低交易服务费、过户费、代办费等服务费用后已为负数，为无效报价。");//对应 result -13
                errTxt.add("自有车源的进取型商家  提示您的报价价格未高于保留价，请重新填写价格");//对应 result -14

                errTxt.add(respAuctionDetail.getIsOut() != null && respAuctionDetail.getIsOut() != 1 ? "报价失败！\n您的报价需高于保留价" : "报价失败！\n您的报价需高于起步价");
                errTxt.add("报价失败！\n您的报价不能高于市场行情");
                if (tenderResult.getResult() != null && tenderResult.getResult() == -8) {
                    handleSessionInvalid(json_data);
                } else {
                    ToastUtil.showToast(errTxt.get(-tenderResult.getResult()));
                }
            }
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
        }
    }

    /**
     * 竞拍中，ws数据处理
     */
    private synchronized void onWsMessage(Message msg) {
        // Synchronized because it is reached both from socket callbacks through handleErrorWhat
        // and from HTTP replies; pushes that arrive before permission go to handleWaitingMessage.
        try {
            if (flowState == FlowState.WAIT_AUCTION_WITHOUT_PERMISSION) {
                handleWaitingMessage(msg);
            } else {
                onAuctionWsMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 处理等待态ws消息
     */
    private void handleWaitingMessage(Message msg) {
        // Gson puts JSON numbers into an untyped Map as Double, hence the Double round trip for
        // result.
        Gson gson = new Gson();
        Map<String, Object> wait = gson.fromJson(msg.obj.toString(), Map.class);
        int result = Double.valueOf(wait.get("result").toString()).intValue();
        if (result == 5) {
            String uType = wait.get("uType").toString();
            switch (uType) {
                case "update":
                case "check":
                case "promotion":
                    // Refresh-type pushes reset the retry budget, cancel the pending poll and
                    // schedule one new poll 5 s after the pushed remaining time.
                    retryCount = 0;
                    mHandler.removeCallbacks(manualRefreshRunnable);
                    RespAuctionWs updateWs = new Gson().fromJson(msg.obj.toString(), RespAuctionWs.class);
                    scheduleRetry(updateWs.getRestTime() + 5);
                    break;
                case "deal":
                    retryCount = 0;
                    mHandler.removeCallbacks(manualRefreshRunnable);
                    // A deal push while waiting without permission goes to showDealResult, which
                    // moves straight on to the next car.
                    dealInfo = new Gson().fromJson(msg.obj.toString(), RespAuctionWsDeal.class);
                    showDealResult();
                    break;

                case "stop":
                    break;
                case "add":
                    // An add push reloads the whole detail; stop pushes and other results change
                    // nothing.
                    requestAuctionInfo();
                    break;
            }
        }
    }


    private TextView nextCarCountdownText;
    private long countdownStart = 0;//下一辆车倒计时
    private int bidRound;
    private boolean bidFlag;
    private boolean flagH;
    private TextView attentionText;


    /**
     * Only result-5 pushes are acted on, with uType choosing the update. After any uType except
     * stop, which returns early, the retry counter is reset and a pending fallback poll is
     * cancelled.
     */
    private void onAuctionWsMessage(Message msg) {
        Gson gson = new Gson();
        Map wsMap = gson.fromJson(msg.obj.toString(), Map.class);
        int flag = Double.valueOf(wsMap.get("result").toString()).intValue();
        // 5--刷新拍品信息
        if (5 == flag) {
            String uType = wsMap.get("uType").toString();
            switch (uType) {
                case "stop":
                    // 拍卖结束
                    return;
                case "check":
                    //刷新竞价信息
                    hidePromotionView();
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
                    // A suspend stops the local countdown and shows the suspended layout until a
                    // later push reloads the detail.
                    flowState = FlowState.SUSPEND;
                    showFlowState(flowState);
                    break;
                case "promotion":
                    // A promotion push switches promotions on for this detail and refreshes the
                    // timer from its remaining time.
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
            mHandler.removeCallbacks(manualRefreshRunnable);
        }
    }

    /**
     * Check pushes update only the reserve, the timer and the over-reserve/over-tender flags, not
     * the price; pushes for another car, before permission or before the layout exists are
     * dropped. The reserve arrives in yuan and is stored in 万.
     */
    private void refreshAuctionState(RespAuctionWs ws) {
        if (respAuctionDetail == null || FlowState.WAIT_AUCTION_WITHOUT_PERMISSION == flowState) {
            return;
        }
        if (ws.getPublishID() == null || !auctionId.equals(ws.getPublishID().toString()))
            return;
        // 页面布局未初始化时不处理
        if (contentLayout == null)
            return;
        if (progressBar != null) { // 剩余时间
            progressBar.setBackGroundState(0);
        }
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
     * Price pushes and successful bid replies both land here. It drops pushes for other cars,
     * outside the bidding state or before the layout exists, and applies the currentPrice2 check
     * below before changing any view.
     */
    private synchronized void applyBidUpdate(RespAuctionWs ws) {
        try {
            if (respAuctionDetail == null) {
                return;
            }
            if (FlowState.BIDDING_PRICE != flowState) {
                return;
            }
            if (ws.getPublishID() == null || !auctionId.equals(ws.getPublishID().toString()))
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
            if (respAuctionDetail != null && respAuctionDetail.getMyAgentFee() != null
                    && respAuctionDetail.getTransferType() != null
                    && respAuctionDetail.getTransferType() == 2) {
                agencyPrice = Double.valueOf(respAuctionDetail.getMyAgentFee());
                currentPrice = PriceMath.j(currentPrice, agencyPrice);
                buyerTotalFee = PriceMath.j(buyerTotalFee, agencyPrice);
            }

            // Bid count only grows: the larger of the stored and pushed totals is kept, and it is
            // stored even when the price check below drops the rest of the push.
            int count = respAuctionDetail.getAuctionCount() == null ? 0 : respAuctionDetail
                    .getAuctionCount();
            count = ws.getTotalBidCount() > count ? ws.getTotalBidCount() : count;
            respAuctionDetail.setAuctionCount(count);
            if (PriceMath.j(currentPrice, this.currentPrice2) <= 0) { // 价格未高于已记录的价格时不处理
                return;
            }
            if (bidSoundArmed) {
                playBidSoundAndVibrate();
            }
            updateProgress(ws.getRestTime());
            // When the push's final bidder is this user their own price is updated too, which
            // feeds isMyPriceHighest just below.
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
            if (flagR) hidePromotionView();

            // A zero tender high price counts as exceeded, so with no tenders the tender label
            // appears with the first raise.
            respAuctionDetail.setOverReservePrice(flagR);
            respAuctionDetail.setOverTenderPrice(flagH);
            updateOverPriceLabels();
            updatePriceAreaBackground();

            if (isMyPriceHighest()) {
                showBidTip(0, null);
            } else {
                showBidTip(0, "");
            }
            respAuctionDetail.setBuyerAgentFee(ws.getBuyerAgentFee());
            respAuctionDetail.setBuyerTotalFee(ws.getBuyerTotalFee());
            respAuctionDetail.setBuyerTradeFee(ws.getBuyerTradeFee());
            respAuctionDetail.setResPrice(String.valueOf(PriceMath.divide(ws.getResPrice(), 10000.0)));
            showPriceFormula(currentPrice, respAuctionDetail.getBuyerTradeFee(), respAuctionDetail.getBuyerAgentFee(), buyerTotalFee);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after every call, including early returns and caught exceptions, so only the
        // first update after requestPushData is silent.
        bidSoundArmed = true;
    }

    private void initSoundPool() {
        //这个方法可以重复调用
        if (this.soundPool != null) return;
        this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        try {
            // sound.mp3 is read from the app's assets; bidFlag turns true once loading completes,
            // and playBidSoundAndVibrate plays nothing before that.
            this.bidRound = this.soundPool.load(getAssets().openFd("sound.mp3"), 1);
        } catch (IOException e) {
            AppLog.e("BaseUi", e.getMessage());
        }
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {

            @Override
            public void onLoadComplete(SoundPool pool, int sampleId, int status) {
                bidFlag = true;
            }
        });
    }

    /**
     * Sound needs the bidding state, the user's sound setting, arming and a loaded sample; the 200
     * ms vibration needs only the setting and arming.
     */
    private void playBidSoundAndVibrate() {
        if(flowState !=FlowState.BIDDING_PRICE) return;
        AppLog.e("home", "doSoundAndVibration..lock_sound=" + bidSoundArmed);
        if (UserInfoHelper.getInstance(UiAuctionReport3.this).isSoundOn()
                && bidSoundArmed && bidFlag) {
            //添加出价音效
            UiAuctionReport3.this.soundPool.play(bidRound, 1, 1, 1, 0, 1);
        }
        if (UserInfoHelper.getInstance(UiAuctionReport3.this).isVibrationOn()
                && bidSoundArmed) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    /**
     * 处理拍卖结果，并倒计时进入下一辆车
     */
    private void showDealResult() {

        // Needs the live detail; dealHandled makes the rest run once. The next publish id is
        // captured before the permission check so a viewer without permission can be moved on too.
        if (respAuctionDetail == null) return;
        if (dealHandled) return;
        dealHandled = true;
        if (respAuctionDetail.getNextPublishID() != null
                && !StringUtils.isEmpty(respAuctionDetail.getNextPublishID().toString())) {
            this.detailId = respAuctionDetail.getNextPublishID().toString();
        }

        // Without bid permission there is no result to show, so it jumps straight to the next car,
        // if there is one.
        if (flowState == FlowState.WAIT_AUCTION_WITHOUT_PERMISSION) {
            jumpToNextAuction();
            return;
        }

        FlowState currentDealState = resolveDealState(dealInfo);

        showFlowState(currentDealState);
        // nextCarHint was bound by the layout showFlowState just inflated; tapping it jumps at
        // once or, once the session has ended, goes back.
        nextCarHint.setOnClickListener(this);
        // 有下一个拍品时倒计时跳转
        if (respAuctionDetail.getNextPublishID() != null && respAuctionDetail.getNextPublishID() > 0) {
            // Writes a trace of the chosen state and the next id to a per-auction file.
            FileUtil.writeFile("next_" + auctionId, currentDealState.toString() + "auto-跳转到下一个拍品->" + respAuctionDetail.getNextPublishID());
            nextCarHint.setVisibility(View.VISIBLE);
            if (nextCarTimer != null) {
                nextCarTimer.cancel();
                nextCarTimer = null;
            }
            // First run: a 7 s timer whose first tick usually sees just under 7000 ms, i.e. 6 s,
            // and shows 5, then 4, 3, 2, 1, jumping when the shown value reaches 0 after about 5
            // s.
            if (countdownStart <= 0) {//倒计时的秒值
                countdownStart = 7;
                nextCarHint.setText("5秒进入下一辆车");
            } else {
                nextCarHint.setText((countdownStart - 1) + "秒进入下一辆车");
            }
            nextCarTimer = new NextCarCountDownTimer(countdownStart * 1000, 1000);
            nextCarTimer.start();
        } else {
            // Last car of the session: the hint reads session ended, and tapping it goes back
            // instead of jumping.
            FileUtil.writeFile("next_" + auctionId, "最后一个拍品");
            nextCarHint.setVisibility(View.VISIBLE);
            if (auctionEnded) {
                nextCarHint.setText("本场已结束");
            } else {
                nextCarHint.setText("本场已结束");
            }
        }


        // An outright win (returnType 3) also opens the payment summary dialog.
        if (currentDealState == FlowState.DEAL_INFO3) {
            showPaymentDialog();
        }
    }


    /**
     * returnType 1: no own bid gives WAIT_DEAL_INFO1, top bid WAIT_DEAL_INFO3, else
     * WAIT_DEAL_INFO2; 2: LIUPAI_INFO2, LIUPAI_INFO4 or LIUPAI_INFO3 by the same tests; 3:
     * DEAL_INFO3; 4: DEAL_INFO1 without own bid, else DEAL_INFO2; other values give null, which
     * showFlowState ignores. A null or 0 own price counts as no bid.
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
        // Runs at most once per screen (flagH) and only with a captured next id; it leaves the
        // socket room before opening the next car's screen, chosen by the next car's source type.
        // An unknown source type opens nothing, though the latch is already set.
        if (StringUtils.isEmpty(this.detailId)) return;
        if (flagH) return;

        LogUtil.recordLog(getLogFilePath(), "跳转到下一拍品：" + detailId);
        this.sendMessage("LeaveAuctionDetail&" + auctionId);
        flagH = true;
        String auctionID = this.detailId;
        this.detailId = null;
        Bundle bundle = new Bundle();
        bundle.putString("auctionId", auctionID);
        bundle.putInt("showType", 0);
        bundle.putInt("comeFrom", comeFrom);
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
        // Handles 13058 from onProgressFinished. Success shows the tip, applies the returned state
        // like a push and records the price as the user's. Failures reset the bar to its idle
        // background (0) except -11 and unknown codes; -6, -10 and unknown codes also request a
        // catch-up push.
        try {
            String resultGoal = new String((byte[]) msg.obj);
            AppLog.e("bid return", resultGoal);
            LogUtil.recordLog(getLogFilePath(), "竞价接口返回：" + resultGoal);
            JSONObject jsonObject = new JSONObject(resultGoal);
            if (jsonObject.optInt("result") == 0) {
                String data = jsonObject.optString("data");
                Gson gson = new Gson();
                RespAuctionBidPrice bidMsg = gson.fromJson(data,
                        RespAuctionBidPrice.class);
                switch (bidMsg.getResult()) {
                    case 0:// 成功
                        RespAuctionWs respAuctionWs = bidMsg.getData();
                        showSuccessTipBriefly();
                        applyBidUpdate(respAuctionWs);
                        // currentPrice2 is overwritten after applyBidUpdate, so the check there
                        // compared against the price before this bid.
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
                    default:
                        showInfoDialog("加价失败，您的加价已被他人抢出！");
                        requestPushData();
                        break;
                }
            } else {
                ToastUtil.showToast("出价返回数据错误");
            }
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
            progressBar.setBackGroundState(0);
        }
    }

    /**
     * 处理关注回调
     */
    private void onAttentionResponse(Message msg) {
        // Handles 13059 from changeAttention. The new state is the opposite of the label shown
        // now, so the label text decides the direction; 99 means a car with a bid cannot be
        // unfollowed.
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
                    if ("已关注".equals(attentionText.getText().toString())) {
                        respAuctionDetail.setIsAttention(0);
                        setAttentionState("0");
                    } else {
                        respAuctionDetail.setIsAttention(1);
                        setAttentionState("1");
                    }
                } else if (returnCode != null && returnCode.intValue() == 99) {
                    ToastUtil.showToast("已出价的车辆不能进行取消关注操作");
                } else {
                    ToastUtil.showToast("操作失败！");
                }
            } else {
                ToastUtil.showToast("关注接口返回数据错误");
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
            // Each new timer re-opens the jump latch.
            nextCarTriggered = false;
        }

        /**
         * 计时过程显示
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // countdownStart keeps the whole seconds left; the shown value is one less, and the
            // jump fires the first time that value reaches 0 or below.
            long seconds = millisUntilFinished / 1000;
            countdownStart = seconds;
            seconds = seconds - 1;
            nextCarHint.setVisibility(View.VISIBLE);
            nextCarHint.setText(seconds + "秒进入下一辆车");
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
            if (nextCarTimer != null) {
                nextCarTimer.cancel();
            }
        }
    }

    /**
     * Filled by filterPictures; the other-damage row opens the gallery with this list and ignores
     * taps while it is null.
     */
    private ArrayList<RespReport3PicsInfo> otherDamagePics;
    private String deliveryParams = "";
    private long countdownStartTime = 0L;

    /**
     * Handles 13049 (my bid car). No socket is opened in this mode; the end state is built once
     * from the reply through buildDealFromMyBid.
     */
    private void loadMyBidCarDetail(Message msg) {
        try {
            String jsonString = new String((byte[]) msg.obj);
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.optInt("result") == 0) {
                // 请求成功
                jsonString = jsonObject.optString("data");
                Gson gson = new Gson();
                respMyBidCarDetail =
                        gson.fromJson(jsonString, RespMyBidCarDetail.class);
                // 解析完毕后开始数据页面的显示
                carSourceId = respMyBidCarDetail.getCarSourceID();
                auctionName = respMyBidCarDetail.getAuctionName();
                carGrade = resolveNeedCarCode(respMyBidCarDetail.getIsNewCar(), respMyBidCarDetail.getConditionGrade());
                showBasicInfo(
                        buildBasicInfo(respMyBidCarDetail.getIsPartner(),
                                respMyBidCarDetail.getAuctionName(), null, respMyBidCarDetail.getConditionGrade(),
                                respMyBidCarDetail.getConditionGradeSmall(), respMyBidCarDetail.getStandardCode(),
                                respMyBidCarDetail.getIsAgentTransfer(), respMyBidCarDetail.getIsRelocation(),
                                respMyBidCarDetail.getIsNoReserve(),
                                respMyBidCarDetail.getCarPlaceCity(), respMyBidCarDetail.getRegistDate(),
                                respMyBidCarDetail.getMile(), respMyBidCarDetail.getColor(),
                                respMyBidCarDetail.getIsOut(), respMyBidCarDetail.getStartPrice(),
                                respMyBidCarDetail.getResPrice(), null, false, null));
                if (!dataLoaded) {
                    loadPubInfo();
                }
                dataLoaded = true;
                FlowState state = buildDealFromMyBid();
                showFlowState(state);
            } else {
                ToastUtil.showToast("出价的车返回数据错误");
            }
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
        }
    }

    /**
     * Handles 13050 (bought car). The report code always uses 1 as the first argument, the left
     * price slot shows the order number (pricetype -1), and the live price area, its tip and its
     * divider are hidden.
     */
    private void loadEndAuctionDetail(Message msg) {
        try {
            String jsonString = new String((byte[]) msg.obj);
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.optInt("result") == 0) {
                // 请求成功
                jsonString = jsonObject.optString("data");
                Gson gson = new Gson();
                respEndAuction = gson.fromJson(jsonString, RespEndAuction.class);
                // 解析完毕后开始数据页面的显示
                carSourceId = respEndAuction.getCarSourceID();
                auctionName = respEndAuction.getAuctionName();
                carGrade = resolveNeedCarCode(1, respEndAuction.getConditionGrade());
                showBasicInfo(buildBasicInfo(respEndAuction.getIsPartner(),
                        respEndAuction.getAuctionName(), null, respEndAuction.getConditionGrade(),
                        respEndAuction.getConditionGradeSmall(), respEndAuction.getStandardCode(),
                        respEndAuction.getIsAgentTransfer(), respEndAuction.getIsRelocation(),
                        respEndAuction.getIsNoReserve(), respEndAuction.getCarPlaceCity(),
                        respEndAuction.getRegistDate(), respEndAuction.getMile(), respEndAuction.getColor(),
                        -1, null, null, respEndAuction.getOrderSerial(), false, null));
                if (!dataLoaded) {
                    loadPubInfo();
                }
                dataLoaded = true;
                contentLayout.setVisibility(View.GONE);
                bidTipView.setVisibility(View.GONE);
                bidFooterView.setVisibility(View.GONE);
            } else {
                ToastUtil.showToast("买到的车返回数据错误");
            }
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
        }
    }

    /**
     * Handles 13060 from the fallback poll. Only a result-5 deal payload ends the wait; anything
     * else, including a parse error, schedules another poll 3 s later within the retry budget.
     */
    private void handleDealMessage(Message msg) {
        try {
            String jsonString = new String((byte[]) msg.obj);
            JSONObject jsonObject = new JSONObject(jsonString);
            if (jsonObject.optInt("result") == 0) {
                String data = jsonObject.optString("data");
                Map map = new Gson().fromJson(data, Map.class);
                // 成交推送：result 为 5 且 uType 为 deal
                if (map.get("result") != null && "5".equals(map.get("result").toString())
                        && map.get("uType") != null && "deal".equals(map.get("uType").toString())) {
                    mHandler.removeCallbacks(manualRefreshRunnable);
                    dealInfo = new Gson().fromJson(data, RespAuctionWsDeal.class);
                    showDealResult();
                    return;
                }
            }
            scheduleRetry(3);
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
            scheduleRetry(3);
        }
    }

    /**
     * For what 10001 to 10004, arg1 holds one of this screen's request codes, and handleArgMessage
     * resets the state that request had set.
     */
    private boolean isSpecialWhat(Message msg) {
        switch (msg.what) {
            case 10001:
            case 10002:
            case 10003:
            case 10004:
                return true;
            default:
                return false;
        }
    }

    /**
     * Detail, report and mode loads show the socket-error dialog; the tender check re-enables
     * confirm; the bid and channel requests clear their in-flight flags; the deal poll retries in
     * 3 s.
     */
    private void handleArgMessage(Message msg) {
        switch (msg.arg1) {
            case 13048:
            case 13049:
            case 13050:
            case 13054:
                showSocketErrorDialog();
                break;
            case 13056:
                bidButton.setClickable(true);
                break;
            case 13058:
                bidInProgress = false;
                break;
            case 13060:
                scheduleRetry(3);
                break;
            case 13062:
                channelRequesting = false;
                break;
            default:
                break;
        }
    }

    /**
     * Central dispatcher. A reply whose result is 1012 goes to handleSessionInvalid and nothing
     * else runs; otherwise whats 10001 to 10004 run handleArgMessage and the switch routes by
     * request code. It returns false in every case.
     */
    @Override
    public boolean handleErrorWhat(Message msg) {
        int result = -1;
        try {
            String jsonString = new String((byte[]) msg.obj);
            JSONObject jsonObject = new JSONObject(jsonString);
            result = jsonObject.optInt("result");
            jsonString = jsonObject.optString("data");
            if (result == 1012) {  // session失效
                handleSessionInvalid(jsonString);
                return false;
            }
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
        }

        if (isSpecialWhat(msg)) {
            handleArgMessage(msg);
        }

        switch (msg.what) {
            // 拍品详情响应
            case 13048:
                handleDetailResult(msg);
                break;
            case 2048:
                // Code 2048 carries the seconds left from AuctionCountdownTimer in mode 3; at "0"
                // the next-car jump runs.
                FileUtil.writeFile("next_" + auctionId, "click-跳转到下一个拍品->" + msg.obj.toString() + "秒进入下一个拍品");
                nextCarHint.setVisibility(View.VISIBLE);
                nextCarHint.setText(msg.obj.toString() + "秒进入下一辆车");
                if ("0".equals(msg.obj.toString())) {
                    jumpToNextAuction();
                }
                break;
            case 100100:
                // Code 100100 from the bounce runnable: arg1 is a size in dp applied to both width
                // and height of the success image, whose parent must be a LinearLayout for this
                // cast.
                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) imageView
                        .getLayoutParams();
                param.width = DensityUtil.dip2px(getApplicationContext(), msg.arg1);
                param.height = param.width;
                imageView.setLayoutParams(param);
                break;
            case 13060:
                handleDealMessage(msg);
                break;
            case 13065:
                onWsMessage(msg);
                break;
            case 13061:
                try {
                    String jsonString = new String((byte[]) msg.obj);
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // Code 13061 answers requestPushData; its data node is re-wrapped as a String
                    // message so onWsMessage parses it exactly like a socket push.
                    if (jsonObject.get("data") == null) {
                        break;
                    }
                    String str = jsonObject.get("data").toString();
                    Message msg2 = Message.obtain();
                    msg2.obj = str;
                    msg2.what = 13065;
                    onWsMessage(msg2);
                } catch (Exception e) {
                    AppLog.e("BaseUi", e.getMessage());
                }
                break;
            case 13062:
                handleChannelResponse(msg);
                break;
            case 13054:
                onReportResult(msg);
                break;
            case 13055:
                onFeeResult(msg);
                break;
            case 13056:
                onTenderVerifyResult(msg);
                break;
            case 13057:
                onTenderResult(msg);
                break;
            case 13058:
                onBidResponse(msg);
                // Cleared after the reply is handled; on a request failure handleArgMessage clears
                // it instead.
                bidInProgress = false;
                break;
            case 13059:
                onAttentionResponse(msg);
                break;
            case 13049:
                loadMyBidCarDetail(msg);
                break;
            case 13050:
                loadEndAuctionDetail(msg);
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Each request sends the session id and the publish id as req; the code given to post is what
     * handleErrorWhat switches on for the reply.
     */
    private void requestDealState() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getUserInfo(this).getSessionId());
        map.put("req", auctionId);
        mPostWrapper.post(13060, Api.dealState, map);
    }

    /**
     * Bought-car detail; the reply is handled as 13050.
     */
    private void requestEndAuction() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getUserInfo(this).getSessionId());
        map.put("req", auctionId);
        mPostWrapper.post(13050, Api.endAuctionDetail, map);
    }

    /**
     * My-bid-car detail; the reply is handled as 13049.
     */
    private void requestMyBidCar() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getUserInfo(this).getSessionId());
        map.put("req", auctionId);
        mPostWrapper.post(13049, Api.myBidCarDetail, map);
    }

    /**
     * Final quote submit after the confirm dialog; the payload carries user, car, price, the
     * action "tender", user type, device id and model, and the reply comes back as 13057.
     */
    private void submitTender(String bidPrice) {
        HashMap<String, String> map = new HashMap<String, String>();
        ReqAuctionTender tender = new ReqAuctionTender(
                UserInfoHelper.getUserInfo(UiAuctionReport3.this).getUserId() + "", // 用户id
                auctionId, // 拍品Id
                bidPrice, // 投标价格
                "tender", // 投标or确认交车
                UserInfoHelper.getUserInfo(UiAuctionReport3.this).getUserType() + "", // 用户类型
                UserInfoHelper.getInstance(UiAuctionReport3.this).getDeviceId(), android.os.Build.MODEL);
        map.put("sessionId", UserInfoHelper.getUserInfo(UiAuctionReport3.this).getSessionId());
        map.put("req", tender.toJson());
        LogUtil.recordLog(getLogFilePath(), "投标接口请求：" + tender.toJson());
        mPostWrapper.post(13057, Api.tender, map, true);
        trackEvent("AuctionDetailTenderPrice");
    }

    /**
     * Asks for the fees of the entered price (13055), which onFeeResult writes into the formula;
     * text that fails the format check sends nothing.
     */
    private synchronized void submitBidPrice() {
        String price = priceInput.getText().toString();
        if (StringUtils.vailBidPrice(price) != 0) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getUserInfo(this).getSessionId());
        map.put("req", "{\"myPrice\":\"" + price + "\",\"publishId\":\"" + auctionId + "\"}");
        mPostWrapper.post(13055, Api.bidPrice, map);
    }

    /**
     * Reloads the live detail (13048) with the user's stored location; it re-arms the bid sound
     * and clears countdownStartTime.
     */
    private void requestAuctionInfo() {
        countdownStartTime = 0L;
        bidSoundArmed = true;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sessionId", UserInfoHelper.getUserInfo(this).getSessionId());
        map.put("req", auctionId);
        map.put("lat", UserInfoHelper.getUserInfo(getApplicationContext()).getLat());
        map.put("lon", UserInfoHelper.getUserInfo(getApplicationContext()).getLon());
        mPostWrapper.post(13048, Api.auctionInfo, map);
    }

    /**
     * Uses the locally cached report for this auction when its stored type equals carGrade,
     * otherwise fetches it (13054); either way applyReportData renders it, directly or from
     * onReportResult.
     */
    private void loadPubInfo() {
        CarReportInfo carReportInfo = DaoProxy.getInstance(this)
                .queryCarReportInfoByAuctionId(auctionId);
        if (carReportInfo == null || !carGrade.equals(carReportInfo.getReportType())) {
            HashMap<String, String> map = new HashMap<>();
            // req is hand-built JSON holding the car source id and the auction id.
            map.put("req",
                    "{\"carSourceID\":\"" + carSourceId + "\",\"auctionId\":\""
                            + auctionId + "\"}");
            map.put("sessionId", UserInfoHelper.getUserInfo(UiAuctionReport3.this).getSessionId());
            mPostWrapper.post(13054, Api.pubInfo, map);
        } else {
            Gson gson = new Gson();
            pubInfo = gson.fromJson(carReportInfo.getData(), RespReport3PubInfo.class);
            applyReportData();
        }
    }

    /**
     * Catch-up request for the latest push state: type 0 while bidding, 1 otherwise. Sounds are
     * disarmed so catching up does not beep, and the reply (13061) is fed to onWsMessage.
     */
    private void requestPushData() {
        int wsType = flowState == FlowState.BIDDING_PRICE ? 0 : 1;
        bidSoundArmed = false;
        ReqAuctionPushData data = new ReqAuctionPushData(auctionId, wsType);
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getUserInfo(UiAuctionReport3.this).getSessionId());
        map.put("req", data.toJson());
        AppLog.e("httpget-params", map.get("req"));
        mPostWrapper.post(13061, Api.pushData, map);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Until the report is rendered only the back button works, so the branches below can read
        // pubInfo and the current mode's detail.
        if (!clickEnabled && id != R.id.id_detail_title_iv_left) {
            return;
        } else if (id == R.id.id_detail_title_iv_left) {
            navigateBack();
        } else if (id == R.id.id_detail_title_iv_right) {
            openAttentionList();
        } else if (id == R.id.id_detail_title_tv_text) {
            // The title is clickable only for multi-channel auctions (see showTitle); the request
            // payload is the detail's next channel id.
            requestChangeChannel(respAuctionDetail.getNextChannelID());
        } else if (id == R.id.id_price_area_buyer_tv_pay) {
            trackEvent("BuyerCarPay");
            openOnlinePay();
        } else if (id == R.id.id_price_area_buyer_tv_dispute) {
            // 打开交付争议页面
            Intent intent = new Intent(this, UiCommonWebView.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", respEndAuction.getArbAddress());
            bundle.putString("title", "交付争议");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (id == R.id.car_auction_wait_bidding_info3) { // 第二个按钮的点击事件
            // bidInProgress doubles as a tap guard here and is released only on the session-ended
            // path; the jump itself is latched by nextCarTriggered.
            if (bidInProgress) {
                return;
            } else {
                bidInProgress = true;
            }

            if ("本场已结束".equals(nextCarHint.getText().toString())) {
                bidInProgress = false;
                navigateBack();
                return;
            }
            if (!nextCarTriggered) {
                nextCarTriggered = true;
                jumpToNextAuction();
            }
        } else if (id == R.id.car_auction_bidprice_sub) { // 出价输入框，减号点击
            // A single tap steps by 0.01 through checkBidInput; long presses are handled by the
            // timer set up in initListeners.
            checkBidInput(priceInput.getText().toString(), -0.01d);
            focusInput(priceInput, false);
        } else if (id == R.id.car_auction_bidprice_add) { // 出价输入框，加号点击
            checkBidInput(priceInput.getText().toString(), 0.01d);
            focusInput(priceInput, false);
        } else if (id == R.id.car_auction_bidprice_et) { // 出价输入框，输入框点击
            // Do nothing.
        } else if (id == R.id.car_auction_et_panel) { // 点击输入框的大背景
            focusInput(priceInput, true);
        } else if (id == R.id.car_auction_bidprice_confrim) {  // 确认按钮
            confirmTender();
        } else if (id == R.id.id_auction_detail_other_damage) { // 其他损伤
            if (otherDamagePics == null) {
                return;
            }
            trackEvent("AuctionDetailOtherDamage");
            Intent intent = new Intent(this, UiAuctionReport3Gallery.class);
            intent.putExtra("picInfo", otherDamagePics);
            intent.putExtra("index", 0);
            startActivity(intent);
        } else if (id == R.id.id_auction_detail_charge_rule) {
            trackEvent("AuctionDetailChargeRule");
            Bundle bundle = new Bundle();
            bundle.putString("title", "一诺千金收费规则说明");
            bundle.putString("url", buildWebUrl());
            startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle,
                    -1);
        } else if (id == R.id.id_auction_detail_see_car_guide) {
            // seeCarGuideInfo was set by showSeeCarGuide inside applyReportData, which has
            // finished once clicks are enabled.
            trackEvent("AuctionDetailSeeBigMap");
            //跳转到看车指南界面
            ARouter.getInstance().build("/Navigation/SeeCarActivity").withString("destinationLat", String.valueOf(seeCarGuideInfo.getLatitude()))
                    .withString("destinationLng", String.valueOf(seeCarGuideInfo.getLongitude())).
                    withString("destinationDes", seeCarGuideInfo.getMarketName()).navigation();
        } else if (id == R.id.car_auction_wait_bidding_info4) {
            // 电子合同点击事件
            openElectronicContract();
        } else if (id == R.id.id_auction_detail_tv_share) {
            showSharePopup(buildShareBundle());
        } else if (id == R.id.id_car_basic_info_tv_attention) {
            //关注或者取消关注
            changeAttention();
        } else if (id == R.id.id_auction_detail_obd_info) {
            trackEvent("AuctionDetailOBDDataInfo");
            Bundle bundle = new Bundle();
            // The OBD data is passed as JSON for the detail screen to parse.
            bundle.putString("obdData", new Gson().toJson(pubInfo.getDiagData()));
            startTargetActivity("com.solrino.buyerphone.ui.UiObd", false, false, false, bundle, -1);
        } else if (id == R.id.id_condition_attachment_footer) {
            toggleHiddenItems();
        } else if (id == R.id.id_auction_detail_tv_back2top) {
            //埋点
            trackEvent("AuctionDetailBackToTop");
            backToTopView.setVisibility(View.GONE);
            scrollView.smoothScrollTo(0, 0);
        } else if (id == R.id.id_car_basic_info_tv_delivery) {
            //埋点
            trackEvent("AuctionDetailDeliverySchedule");
            //交车期限
            Bundle bundle = new Bundle();
            String deliveryUrl = Api.deliverySchedule;
            // The city placeholder is replaced only when the configured URL contains it.
            if (deliveryUrl.contains(Placeholder.cityId)) {
                deliveryUrl = deliveryUrl.replace(Placeholder.cityId, CityInfoHelper.getInstance(AppContext.getContext()).getCityId());
            }
            bundle.putString("url", StringUtils.joinStr(deliveryUrl, deliveryParams));
            bundle.putString("title", getResources().getString(R.string.us_delivery_schedule));
            startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1);
        } else if (id == R.id.id_auction_detail_repair_record) {
            //点击查看修车记录
            trackEvent("AuctionDetailRepairRecord");
            requestRepairRecord();
        } else if (id == R.id.id_auction_detail_tv_recharge) {
            // Request code 10010 makes onActivityResult reload the page when the deposit screen
            // returns.
            startTargetActivity("com.solrino.buyerphone.ui.UiDeposit", false, true, false, null,
                    10010);
        }
    }

    /**
     * Shows a progress dialog and requests the maintenance link; handleResponseData (14023) closes
     * the dialog and opens the result.
     */
    private void requestRepairRecord() {
        showCommonProgressDialog(true);
        Map<String, Object> params = new HashMap<>();
        params.put("publishId", auctionId);
        requestHttpData(Api.repairRecord, 14023,
                StringUtils.joinJson(params), false, RespCarMaintenanceBean.class);
    }

    /**
     * Share data uses the first config picture's file name, so the report must have at least one;
     * unless the name contains a specific host marker, ".jpg" is swapped for "_small.jpg".
     */
    private Bundle buildShareBundle() {
        String url = Api.shareUrl + "pId=" + auctionId + "&cId=" + carSourceId + "&sourceFrom=3";
        String fileName = pubInfo.getCarConfigPicsInfo().get(0).getFileName();
        if (!fileName.contains("58cdn")) {
            fileName = fileName.replace(".jpg", "_small.jpg");
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", "这辆车不错哦！");
        bundle.putString("content", auctionName);
        bundle.putString("iconNet", fileName);
        bundle.putString("url", url);
        bundle.putString("msgInfo", auctionName + url);

        return bundle;
    }

    /**
     * 跳转到电子合同页面，传入当前签约状态
     */
    private void openElectronicContract() {
        // The contract screen gets the current sign status and is opened for result 10086, which
        // reloads the page on return.
        int state = respAuctionDetail.getSignStatus();

        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        startTargetActivity("com.solrino.buyerphone.ui.UiOnlineElectronicContract", false, true, false, bundle, 10086);
    }

    private ImageView attentionListIcon;
    private int countdownMode;
    //车辆简报
    private RelativeLayout briefLayout;
    private View maintenanceClickView;
    private TextView obdInfoLeftText;
    private TextView otherDamageLeftText;
    //收费规则
    private RelativeLayout chargeRuleLayout;
    private View chargeRuleDivider;
    private RelativeLayout anchorView;
    //标题栏左侧
    private ImageView imageO;
    //充值
    private TextView detailButton;


    private boolean viewOnScreen = false;

    /**
     * Disables the confirm button first and re-enables it on each failure handled below; a valid
     * quote goes to the tender check (13056), whose reply decides what happens next.
     */
    private void confirmTender() {
        trackEvent("AuctionDetailTenderPriceConfirm");
        bidButton.setClickable(false);
        String price = priceInput.getText().toString();
        int result = StringUtils.vailBidPrice(price);
        if (result == 0) {
            //价格区间判断
            int resultInner = StringUtils.vailPriceSection(
                    StringUtils.toDouble(price),
                    StringUtils.toDouble(getBasePrice(respAuctionDetail)),
                    null);
            if (resultInner == 0) {
                HashMap<String, String> param = new HashMap<>();
                ReqAuctionTender reqAuctionTender = new ReqAuctionTender(
                        String.valueOf(UserInfoHelper.getInstance(UiAuctionReport3.this)
                                .getUserId()),
                        auctionId,
                        price,
                        "tender",
                        UserInfoHelper.getInstance(UiAuctionReport3.this)
                                .getUserType() + "",
                        UserInfoHelper.getInstance(UiAuctionReport3.this).getDeviceId(),
                        Build.MODEL);

                param.put("sessionId", UserInfoHelper.getInstance(
                        UiAuctionReport3.this).getSessionId());
                param.put("req", reqAuctionTender.toJson());
                LogUtil.recordLog(getLogFilePath(), "投标接口请求：" + reqAuctionTender.toJson());
                mPostWrapper.request(13056, ApiConstants.Url.AUCTION_TENDER, param, true);

            } else if (resultInner == 1) { //价格不能为空
                ToastUtil.showToast("报价失败！\n您的报价不能为空");
                bidButton.setClickable(true);
            } else if (resultInner == 2) { //起拍价 保留价问题
                ToastUtil
                        .showToast((respAuctionDetail.getIsOut() != null) && (respAuctionDetail.getIsOut() != 1)
                                ? "报价失败！\n您的报价需高于保留价" :
                                "报价失败！\n您的报价需高于起步价");

                bidButton.setClickable(true);
            } else if (resultInner == 3) { //市场行情问题
                ToastUtil.showToast("报价失败！\n您的报价不能高于市场行情");
                bidButton.setClickable(true);
            }
        } else if (result == 1) {
            priceInput.setText(getBasePrice(respAuctionDetail));
            bidButton.setClickable(true);
        } else if (result == 2) {
            ToastUtil.showToast("请输入正确数值，价格最多3位整数2位小数");
            bidButton.setClickable(true);
        } else if (result == 3) {
            ToastUtil.showToast("请输入正确数值，价格最多3位整数2位小数");
            bidButton.setClickable(true);
        }
    }

    /**
     * Destination by caller tag: 1 finishes, 2 opens the channel list for this car (or finishes
     * without a detail), 3 goes home, and any other tag finishes with RESULT_AUCTION_CHANGED and
     * the auction id as an int.
     */
    public void navigateBack() {
        Bundle bundle = new Bundle();
        switch (comeFrom) {
            case 1:
                finish();
                break;
            case 2:
                if (respAuctionDetail == null) {
                    finish();
                } else {
                    bundle.putString("from_where", "from_after_channel");
                    bundle.putInt("channelId", respAuctionDetail.getChanelId());
                    bundle.putString("cityId", respAuctionDetail.getCityID() + "");
                    bundle.putInt("is_partner", respAuctionDetail.getIsPartner());
                    startTargetActivity("com.solrino.buyerphone.ui.UiAuctionList", true, false, false, bundle, -1);
                }
                break;
            case 3:
                startTargetActivity("com.solrino.buyerphone.ui.UiHome", true, false, false, null, -1);
                break;
            default:
                bundle.putInt("auctionId", StringUtils.toInteger(auctionId));
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_AUCTION_CHANGED, intent);
                finish();
        }

    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    /**
     * 修改关注
     */
    public void changeAttention() {
        // Toggles the follow state on the server; needs respAuctionDetail. The tracked value is
        // the label text before the toggle, and onAttentionResponse flips the label when the
        // reply's result is 0.
        HashMap<String, String> param = new HashMap<>();

        ReqAuctionAttention reqAuctionAttention = new ReqAuctionAttention(
                auctionId,
                respAuctionDetail.getCarSourceID().toString(),
                "5",
                UserInfoHelper.getInstance(getApplicationContext()).getLat(),
                UserInfoHelper.getInstance(getApplicationContext()).getLon());

        param.put("sessionId", UserInfoHelper.getInstance(UiAuctionReport3.this).getSessionId());
        param.put("req", reqAuctionAttention.toJson());
        mPostWrapper.request(13059, ApiConstants.Url.AUCTION_ATTENTION, param);
        HashMap<String, String> pMap = new HashMap<>();
        pMap.put("AuctionDetailChangeAttention", attentionText.getText().toString());
        trackEventWithParams("AuctionDetailChangeAttention", pMap);
    }

    //进度回调
    @Override
    public void onProgressFinished() {
        // Refuses to raise when the user already holds the top price above the tender high and the
        // reserve is passed, when no range is selected, or while a bid is in flight. Otherwise it
        // marks the bar busy (state 2) and sends currentPrice2 as the base with bidPrice as the
        // step.
        double my_price = StringUtils.todouble(respAuctionDetail.getMyPrice());
        double highPrice = StringUtils.todouble(respAuctionDetail.getHighPrice());
        double tenderHigh = StringUtils.todouble(respAuctionDetail.getTenderHighPrice());
        if (PriceMath.compare(my_price, highPrice) >= 0 && PriceMath.compare(my_price, tenderHigh) > 0) {
            if (respAuctionDetail.isOverReservePrice()) {
                ToastUtil.showToast("您已是当前最高价！");
                return;
            }
        }
        if (bidPrice == 0) {
            return;
        }
        if (bidInProgress) {
            return;
        }
        bidInProgress = true;
        progressBar.setBackGroundState(2);

        HashMap<String, String> param = new HashMap<>();

        ReqAuctionBidPrice reqAuctionBidPrice = new ReqAuctionBidPrice(auctionId,
                currentPrice2.toString(),
                bidPrice,
                "auc1",
                UserInfoHelper.getInstance(UiAuctionReport3.this).getDeviceId(),
                Build.MODEL);

        param.put("sessionId", UserInfoHelper.getInstance(UiAuctionReport3.this).getSessionId());
        param.put("req", reqAuctionBidPrice.toJson());
        LogUtil.recordLog(getLogFilePath(), "竞价接口请求：" + reqAuctionBidPrice.toJson());
        // The reply comes back as 13058, and handleErrorWhat clears bidInProgress after handling
        // it.
        mPostWrapper.request(13058, ApiConstants.Url.PRICE_BIDDING, param, true);
        //埋点
        trackEvent("AuctionDetailAddPrice");
    }

    /**
     * 开始倒计时
     *
     * @param countdownMode 倒计时状态
     * @param seconds       倒计时秒数
     */
    private void startCountdown(int countdownMode, Integer seconds) {
        // The first call creates the shared timer and later calls only reset its time, so a mode
        // change applies from the next tick; seconds must be non-null and is turned into
        // milliseconds.
        this.countdownMode = countdownMode;
        countdownSeconds = seconds;
        if (countdownTimer == null) {
            countdownTimer = new AuctionCountdownTimer(seconds * 1000, 1000);
            countdownTimer.startTimer();
        } else {
            countdownTimer.resetTime(seconds * 1000);
        }
    }


    /**
     * Any exception, including a null dialog, is only logged.
     */
    private void dismissLoadingDialog() {
        try {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
        }
    }

    /**
     * 显示本地通信异常
     */
    private void showSocketErrorDialog() {
        // Shows one retry dialog at a time; if another dialog without keep-open holds the slot,
        // that one is dismissed instead and the slot keeps its reference.
        if (confirmDialog == null) {
            confirmDialog = new UxinDialog(this, R.layout.ui_uxindialog_socket_confrim, 0, new UxinDialog.OnDialogCreatedListener() {
                @Override
                public void onDialogCreated(Dialog dialog) {
                    Button btn_back = (Button) dialog.findViewById(R.id.btn_socket_back);
                    Button btn_again = (Button) dialog.findViewById(R.id.btn_socket_again);

                    btn_back.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });

                    btn_again.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                confirmDialog.dismiss();
                                confirmDialog = null;
                                socketClient = null;//设置为NULL 重连时会重新创建
                                connectSocket();
                                // Re-requests the detail after reconnecting so the page catches up
                                // on anything missed while disconnected.
                                requestAuctionInfo();
                            } catch (Exception e) {
                                AppLog.e("BaseUi", e.getMessage());
                                ToastUtil.showToast("与服务器通信失败，系统将自动返回");
                                finish();
                            }
                        }
                    });

                }
            }, false
            );
            confirmDialog.setKeepOpen(true);
            confirmDialog.show();
        } else if (!confirmDialog.getKeepOpen()) {
            confirmDialog.dismiss();
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushEvent event) {
        // Push type 1 puts the red dot on the follow-list icon; the subscription is active only
        // between onResume and onPause.
        switch (event.getType()) {
            case 1:
                refreshAttentionBadge();
                break;
            default:
        }
    }

    /**
     * 只有详情类型为0时显示小红点
     */
    private void refreshAttentionBadge() {
        if (detailType != 0) {
            return;
        }
        attentionListIcon.setImageResource(R.drawable.xml_auction_detail_attention_list_red_point_icon_selector);
    }


    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        LogUtil.recordLog(getLogFilePath(), "离开3.0详情页");
        super.onDestroy();
        // Teardown order: stop queued runnables and the next-car timer, close the socket, then
        // release dialogs, timers, animations, backgrounds and the sound pool; one outer try
        // covers all, so a failure skips the rest.
        try {
            closedByUser = true;
            mHandler.removeCallbacks(heartbeatRunnable);
            mHandler.removeCallbacks(manualRefreshRunnable);
            if (nextCarTimer != null) {
                nextCarTimer.cancel();
                nextCarTimer = null;
            }

            try {   //此处try/catch 屏蔽IOexception
                if (socketClient != null) {
                    socketClient.close();
                }
            } catch (Exception e) {
                AppLog.e("BaseUi", e.getMessage());
            }

            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
            if (countdownTimer != null) {
                countdownTimer.cancel();
            }
            if (detailHelper != null) {
                detailHelper.onDestory();
            }
            if (progressBar != null) {
                progressBar.stopAnimations();
                // API 16 added View.setBackground; older versions use the deprecated setter.
                if (AppUtil.getSystemVersionCode() >= 16) {
                    progressBar.setBackground(null);
                } else {
                    progressBar.setBackgroundDrawable(null);
                }
            }

            if (AppUtil.getSystemVersionCode() >= 16) {
                carGuideGroup.setBackground(null);
            } else {
                carGuideGroup.setBackgroundDrawable(null);
            }
            carGuideGroup.removeAllViews();
            carGuideGroup.onDestory();
            if (soundPool != null) {
                soundPool.release();
            }
            mHandler.removeCallbacks(runnable);
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        viewOnScreen = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBusHelper.register(this);
        MobclickAgent.onPageStart("3.0报告页面");
        MobclickAgent.onResume(this);
        // Skipped on the first resume because onCreate cleared the flag; later resumes reconnect
        // in live mode, and connectSocket does nothing while a socket exists.
        if (firstLaunch) {
            AppLog.e("home", "进入onResume.." + DateUtil.toString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
            if (detailType == 0) {
                try {
                    connectSocket();

                } catch (Exception e) {
                    AppLog.e("BaseUi", e.getMessage());
                }
            }
        }
        viewOnScreen = true;
        firstLaunch = true;
        LogUtil.setCanRecord(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusHelper.unRegister(this);
        MobclickAgent.onPageEnd("3.0报告页面");
        MobclickAgent.onPause(this);

    }

    /**
     * 10086 contract, 10010 deposit and 1015 payment screens reload the current mode; 1024 returns
     * a picture index that moves the carousel, and a missing index is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 10086:
            case 10010:
            case 1015:
                loadByShowType();
                break;
            case 1024:
                int index = intent == null ? -1 : intent.getIntExtra("index", -1);
                if (index == -1) {
                    return;
                }
                carGuideGroup.setCurrentIndex(index);
                break;
        }
    }

    /**
     * 跳转关注列表
     */
    private void openAttentionList() {
        // Clears the last-follow time so isShowRedPoint reports false afterwards, then opens the
        // follow list and finishes this screen.
        trackEvent("AuctionDetailToAttentionList");
        UserInfoHelper.getInstance(this).setLastAttentionTime(-1L);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClassName(this, "com.solrino.buyerphone.ui.UiAttentionList");
        Bundle bundle = new Bundle();
        bundle.putInt("comeFrom", comeFrom);
        bundle.putInt("attention", 1);
        bundle.putString("auctionId", ((respAuctionDetail.getPublishID()) + ""));
        bundle.putString("sourceFrom", respAuctionDetail.getSourceFrom());
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 请求切换频道接口
     *
     * @param reqData
     */
    private void requestChangeChannel(String reqData) {
        // One channel request at a time; the reply arrives as 13062.
        if (channelRequesting) {
            return;
        }
        channelRequesting = true;
        HashMap<String, String> params = new HashMap<>();
        params.put("sessionId", UserInfoHelper.getInstance(UiAuctionReport3.this).getSessionId());

        params.put("req", reqData);
        mPostWrapper.request(13062, ApiConstants.Url.MULTI_CHANNEL_LIST, params);
        trackEvent("AuctionDetailChangeChannel");
    }

    /**
     * 处理请求返回
     *
     * @param msg
     */
    private void handleChannelResponse(Message msg) {
        // Clears the in-flight flag first so a failed parse still allows another request.
        channelRequesting = false;
        try {
            byte[] data = (byte[]) msg.obj;
            String xml = new String(data);
            JSONObject jsonObject = new JSONObject(xml);
            int result = jsonObject.optInt("result");
            if (result == 0) {
                String str = jsonObject.optString("data");
                RespMultiChannelData respMultiChannelData = (new Gson()).fromJson(str, RespMultiChannelData.class);
                showChangeChannelPopup(respMultiChannelData);
            } else {
                ToastUtil.showToast("数据返回异常");
            }
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
        }
    }

    /**
     * 刷新返回顶部按钮样式
     */
    private void refreshBackToTop() {
        // Does nothing before a price is known or when fundIsNull is 1; while bidding the button
        // carries the current price, otherwise it is a plain arrow.
        if (backToTopView == null || currentPrice2 == 0 ||
                (respAuctionDetail != null && respAuctionDetail.getFundIsNull() == 1)) {
            return;
        }
        if (flowState == FlowState.BIDDING_PRICE) {
            backToTopView.setBackgroundResource(R.drawable.xml_auction_detail_back2top_with_price_selector);
            backToTopView.setText(StringUtils.formatDouble(currentPrice2) + "万");
        } else {
            backToTopView.setBackgroundResource(R.drawable.xml_auction_detail_back2top_selector);
            backToTopView.setText("");
        }
    }

    /**
     * 构建webUrl
     */
    private String buildWebUrl() {
        // Builds the fee-rules page URL from the current mode's tvaid, publish id and
        // agent-transfer flag, then the session id; an unknown mode leaves out the query but still
        // appends the session id.
        StringBuilder builder = new StringBuilder();
        String pattern = ApiConstants.Url.REPORT_WEB_PAGE;
        // The city placeholder is replaced by the buyer's city only when the pattern contains it.
        if (pattern.contains(ApiConstants.UrlPlaceholder.CITY)) {
            String cityPy = CityProvider.getInstance(AppContext.getContext()).getCity();
            pattern = pattern.replace(ApiConstants.UrlPlaceholder.CITY, cityPy);
        }
        builder.append(pattern);
        switch (detailType) {
            case 0:
                builder.append("?tvaid=")
                        .append(respAuctionDetail.getTvaid())
                        .append("&publishid=")
                        .append(respAuctionDetail.getPublishID())
                        .append("&mIsAgentTransfer=")
                        .append(respAuctionDetail.getIsAgentTransfer())
                        .append("&sessionid=");
                break;
            case 1:
                builder.append("?tvaid=")
                        .append(respMyBidCarDetail.getTvaid())
                        .append("&publishid=")
                        .append(respMyBidCarDetail.getPublishID())
                        .append("&mIsAgentTransfer=")
                        .append(respMyBidCarDetail.getIsAgentTransfer())
                        .append("&sessionid=");
                break;
            case 2:
                builder.append("?tvaid=")
                        .append(respEndAuction.getTvaid())
                        .append("&publishid=")
                        .append(respEndAuction.getPublishID())
                        .append("&mIsAgentTransfer=")
                        .append(respEndAuction.getIsAgentTransfer())
                        .append("&sessionid=");
                break;
        }
        builder.append(UserInfoHelper.getInstance(this).getSessionId());
        return builder.toString();
    }

    private void bindViews() {
        scrollView = (CustomScrollView) findViewById(R.id.id_auction_detail_scroll);
        backToTopView = (TextView) findViewById(R.id.id_auction_detail_tv_back2top);
        containerLayout = (RelativeLayout) findViewById(R.id.id_auction_detail_rl_container);
        carGuideGroup = (CustomVFGroup) findViewById(R.id.id_auction_detail_pics);
        anchorView = (RelativeLayout) findViewById(R.id.id_auction_detail_title);    //标题栏
        imageO = (ImageView) findViewById(R.id.id_detail_title_iv_left);
        titleText = (TextView) findViewById(R.id.id_detail_title_tv_text);
        attentionListIcon = (ImageView) findViewById(R.id.id_detail_title_iv_right);
        contentLayout = (RelativeLayout) findViewById(R.id.id_auction_detail_rl_price_area);
        bidTipView = (TextView) findViewById(R.id.id_auction_detail_tv_tip);

        bidFooterView = findViewById(R.id.id_auction_detail_view_divider_price_area);
        bottomPanel = (RelativeLayout) findViewById(R.id.id_auction_detail_rl_price_area_blur);
        detailButton = (TextView) findViewById(R.id.id_auction_detail_tv_recharge);
        //车辆简报
        briefLayout = (RelativeLayout) findViewById(R.id.id_auction_detail_car_brief);
        //维修记录
        maintenanceLayout = (RelativeLayout) findViewById(R.id.id_auction_detail_repair_record);

        maintenanceClickView = findViewById(R.id.id_auction_detail_view_divider_repair_record);
        maintenanceText = (TextView) findViewById(R.id.id_repair_record_tv_left_text);

        //OBD信息
        obdInfoLayout = (RelativeLayout) findViewById(R.id.id_auction_detail_obd_info);
        obdDivider = findViewById(R.id.id_auction_detail_view_divider_obd_info);
        obdInfoLeftText = (TextView) findViewById(R.id.id_obd_info_tv_left_text);

        //初检相关附件
        conditionAttachmentLayout = (RelativeLayout) findViewById(R.id.id_auction_detail_condition_attachment);

        //其它损伤
        otherDamageLayout = (RelativeLayout) findViewById(R.id.id_auction_detail_other_damage);
        otherDamageDivider = findViewById(R.id.id_auction_detail_view_divider_other_damage);
        otherDamageLeftText = (TextView) findViewById(R.id.id_other_damage_tv_left_text);

        //售后服务须知
        afterServiceLayout = (RelativeLayout) findViewById(R.id.id_auction_detail_after_service);
        //收费规则
        chargeRuleLayout = (RelativeLayout) findViewById(R.id.id_auction_detail_charge_rule);
        chargeRuleDivider = findViewById(R.id.id_auction_detail_view_divider_charge_rule);

        //分享
        shareText = (TextView) findViewById(R.id.id_auction_detail_tv_share);
    }
    private View attentionDivider;
    private TextView conditionLevelText;
    private TextView emissionStandardText;
    private TextView transferTypeText;
    private TextView waterCarText;
    private TextView basicInfoText;
    private View priceDivider;
    private TextView rightPricePrefixText;
    private TextView rightPriceText;

    /**
     * The follow-list icon and red dot follow the bean; multi-channel titles become clickable with
     * an open arrow, others lose both the listener and the arrow.
     */
    private void showTitle(DetailTitleInfoBean detailTitleInfoBean) {
        if (detailTitleInfoBean.isShowAttentionList()) {
            attentionListIcon.setVisibility(View.VISIBLE);
            if (detailTitleInfoBean.isShowRedPoint()) {
                attentionListIcon.setImageResource(R.drawable.xml_auction_detail_attention_list_red_point_icon_selector);
            } else {
                attentionListIcon.setImageResource(R.drawable.base_title_right_image_selector);
            }
        } else {
            attentionListIcon.setVisibility(View.GONE);
        }
        titleText.setText(detailTitleInfoBean.getTitleContent());
        if (detailTitleInfoBean.isMultiChannel()) {
            titleText.setOnClickListener(UiAuctionReport3.this);
            setTitleArrow(0);
        } else {
            titleText.setOnClickListener(null);
            titleText.setCompoundDrawablePadding(0);
            titleText.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Placeholder title by mode until a detail reply supplies the channel title.
     */
    private void setTitleByMode() {
        switch (detailType) {
            case 0:
                titleText.setText("加价的车");
                break;
            case 1:
                titleText.setText("出价的车");
                break;
            case 2:
                titleText.setText("买到的车");
                break;
        }
    }

    /**
     * Empty channel name gives the default title, one specific name is shown on its own, and other
     * names get " index/count", e.g. "N" with 3 and 12 gives "N 3/12"; an index of -1 drops the
     * counter.
     */
    private DetailTitleInfoBean buildTitleInfo(boolean isMultiChannel, boolean isShowAttentionList, String type, String defaultTitle, int PublicNum, int UnPublicNum) {
        DetailTitleInfoBean detailTitleInfoBean = new DetailTitleInfoBean();
        detailTitleInfoBean.setMultiChannel(isMultiChannel);
        detailTitleInfoBean.setShowAttentionList(isShowAttentionList);
        detailTitleInfoBean.setShowRedPoint(isShowRedPoint());
        if (StringUtils.isEmpty(type)) {
            detailTitleInfoBean.setTitleContent(defaultTitle);
        } else if ("快报".equals(type)) {
            detailTitleInfoBean.setTitleContent("快报");
        } else {
            if (PublicNum != -1) {
                detailTitleInfoBean.setTitleContent(type + " " + PublicNum + "/" + UnPublicNum);
            } else {
                detailTitleInfoBean.setTitleContent(type);
            }
        }
        return detailTitleInfoBean;
    }

    /**
     * True within 300000 ms (5 minutes) of the stored last-follow time; openAttentionList stores
     * -1, which makes it false.
     */
    public boolean isShowRedPoint() {
        long currentTimeMillis = System.currentTimeMillis();
        return currentTimeMillis - UserInfoHelper.getInstance(getApplicationContext()).getLastAttentionTime() < 300000L;
    }

    /**
     * 0 selects the open arrow and any other value the close arrow; bounds must be set because
     * setCompoundDrawables does not size the drawable.
     */
    private void setTitleArrow(int selecedPosition) {
        Drawable drawable = ContextCompat.getDrawable(UiAuctionReport3.this,
                selecedPosition == 0 ? R.drawable.ud_auction_detail_title_open_icon
                        : R.drawable.ud_auction_detail_title_close_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleText.setCompoundDrawablePadding(AutoUtils.getPercentWidthSize(10));
        titleText.setCompoundDrawables(null, null, drawable, null);
    }

    private void bindBasicInfoViews() {
        carNameText = findViewById(R.id.id_car_basic_info_tv_name);
        attentionDivider = findViewById(R.id.id_car_basic_info_attention_divider);
        attentionText = findViewById(R.id.id_car_basic_info_tv_attention);
        conditionLevelText = findViewById(R.id.id_car_basic_info_tv_condition_level);
        emissionStandardText = findViewById(R.id.id_car_basic_info_tv_emission_standard);
        transferTypeText = findViewById(R.id.id_car_basic_info_tv_transfer_type);
        waterCarText = findViewById(R.id.id_car_basic_info_tv_watercar);
        noReservePriceText = findViewById(R.id.id_car_basic_info_tv_no_reserve_price);
        basicInfoText = findViewById(R.id.id_car_basic_info_tv_basic);
        leftPricePrefixText = findViewById(R.id.id_car_basic_info_tv_left_price_prefix);
        leftPriceText = findViewById(R.id.id_car_basic_info_tv_left_price);
        priceDivider = findViewById(R.id.id_car_basic_info_price_divider);
        rightPricePrefixText = findViewById(R.id.id_car_basic_info_tv_right_price_prefix);
        rightPriceText = findViewById(R.id.id_car_basic_info_tv_right_price);
    }

    /**
     * A null follow state hides the follow control and its divider, which is how the non-live
     * modes hide it; other null fields hide their views, and level and emission are also hidden
     * when empty.
     */
    private void showBasicInfo(DetailCarBasicInfoBean detailCarBasicInfoBean) {
        setTextOrHide(carNameText, detailCarBasicInfoBean.getCarName());
        if (detailCarBasicInfoBean.getAttentionState() == null) {
            attentionDivider.setVisibility(View.GONE);
            attentionText.setVisibility(View.GONE);
        } else {
            attentionDivider.setVisibility(View.VISIBLE);
            attentionText.setVisibility(View.VISIBLE);
            setAttentionState(detailCarBasicInfoBean.getAttentionState());
        }
        setTextOrHideIfEmpty(conditionLevelText, detailCarBasicInfoBean.getCarConditionLevel());
        setTextOrHideIfEmpty(emissionStandardText, detailCarBasicInfoBean.getCarEmissionStandard());
        setTextOrHide(transferTypeText, detailCarBasicInfoBean.getTransferType());
        setViewVisible(noReservePriceText, "1".equals(detailCarBasicInfoBean.getIsNoFloorPrice()));
        basicInfoText.setText(detailCarBasicInfoBean.getBasicInfo());
        setTextOrHide(leftPricePrefixText, detailCarBasicInfoBean.getLeftPricePrefix());
        setTextOrHide(leftPriceText, detailCarBasicInfoBean.getLeftPrice());
        setViewVisible(priceDivider, !StringUtils.isEmpty(detailCarBasicInfoBean.getRightPricePrefix()));
        setTextOrHide(rightPricePrefixText, detailCarBasicInfoBean.getRightPricePrefix());
        setTextOrHide(rightPriceText, detailCarBasicInfoBean.getRightPrice());
    }

    private void setWatercarVisible(int isWaterCar) {
        setViewVisible(waterCarText, isWaterCar == 1);
    }

    /**
     * Only fields the caller can pass are read; transfer type and the right price stay null, so
     * showBasicInfo hides them.
     */
    private DetailCarBasicInfoBean readBasicInfoBundle(Bundle bundle) {
        DetailCarBasicInfoBean detailCarBasicInfoBean = new DetailCarBasicInfoBean();
        detailCarBasicInfoBean.setCarName(bundle.getString("carName"));
        detailCarBasicInfoBean.setAttentionState(bundle.getString("attentionState"));
        detailCarBasicInfoBean.setCarConditionLevel(bundle.getString("carConditionLevel"));
        detailCarBasicInfoBean.setCarEmissionStandard(bundle.getString("carEmissionStandard"));
        detailCarBasicInfoBean.setIsNoFloorPrice(bundle.getString("isNoReservePrice"));
        detailCarBasicInfoBean.setBasicInfo(bundle.getString("carBasicInfo"));
        detailCarBasicInfoBean.setLeftPricePrefix(bundle.getString("carPricePrefix"));
        detailCarBasicInfoBean.setLeftPrice(bundle.getString("carPrice"));
        return detailCarBasicInfoBean;
    }

    /**
     * Turns a mode's detail fields into the header bean. newVehicle 1 prefixes the name with a
     * tag; pricetype -1 shows the order number, 1 the start price and any other value the reserve
     * price, both as 0.00万 for no-reserve cars; with isHavePrice, an offer such as "8.5" shows
     * "8.5万", while empty or 0 shows a not-quoted prefix.
     */
    private DetailCarBasicInfoBean buildBasicInfo(int newVehicle, String carName, String attentionState, String levelKey,
                                                  String levelDesc, String airQualityType, int ConditionType,
                                                  int relocation, String isNoFloorPrice,
                                                  String regCityName, String regDate, String obMkl,
                                                  String gearBox, int pricetype, String startPrice,
                                                  String retainPrice, String orderno,
                                                  boolean isHavePrice, String offerPrice) {
        DetailCarBasicInfoBean detailCarBasicInfoBean = new DetailCarBasicInfoBean();
        detailCarBasicInfoBean.setCarName(newVehicle == 1 ? "[小圈子]" + carName : carName);
        detailCarBasicInfoBean.setAttentionState(attentionState);
        detailCarBasicInfoBean.setCarConditionLevel(buildConditionLevel(levelKey, levelDesc));
        detailCarBasicInfoBean.setCarEmissionStandard(airQualityType);
        detailCarBasicInfoBean.setTransferType(getRelocationText(ConditionType, relocation));
        detailCarBasicInfoBean.setIsWaterCar(-1);
        detailCarBasicInfoBean.setIsNoFloorPrice(isNoFloorPrice);
        detailCarBasicInfoBean.setBasicInfo(buildMileageText(regCityName, regDate, obMkl, gearBox));
        if (pricetype == -1) {
            detailCarBasicInfoBean.setLeftPricePrefix("订单编号：");
            detailCarBasicInfoBean.setLeftPrice(orderno);
        } else if (pricetype == 1) {
            detailCarBasicInfoBean.setLeftPricePrefix("起步价：");
            if ("1".equals(isNoFloorPrice)) {
                detailCarBasicInfoBean.setLeftPrice("0.00万");
            } else {
                detailCarBasicInfoBean.setLeftPrice(startPrice + "万");
            }
        } else {
            detailCarBasicInfoBean.setLeftPricePrefix("保留价：");
            if ("1".equals(isNoFloorPrice)) {
                detailCarBasicInfoBean.setLeftPrice("0.00万");
            } else {
                detailCarBasicInfoBean.setLeftPrice(retainPrice + "万");
            }
        }
        if (isHavePrice) {
            if (StringUtils.isEmpty(offerPrice) || StringUtils.todouble(offerPrice) == 0) {
                detailCarBasicInfoBean.setRightPricePrefix("您未参与报价");
            } else {
                detailCarBasicInfoBean.setRightPricePrefix("您报价：");
                detailCarBasicInfoBean.setRightPrice(offerPrice + "万");
            }
        }
        return detailCarBasicInfoBean;
    }

    /**
     * Returns the must-inspect text when the key and description are both markers; otherwise the
     * description with "--" spaced out as "- -".
     */
    private static String buildConditionLevel(String levelKey, String levelDesc) {
        if ("需看车".equals(levelKey) && "无评级".equals(levelDesc)) {
            return "需看车";
        }
        return levelDesc.replace("--", "- -");
    }

    /**
     * E.g. city C, date "2015-06", mileage "3.5" and gearbox G give "C/15年上牌/3.5万公里/G".
     * Unregistered cars skip the date, a null date drops the year part, a three-character date
     * adds only the suffix, and empty mileage becomes 0.
     */
    private static String buildMileageText(String regCityName, String regDate, String obMkl, String gearBox) {
        StringBuilder str = new StringBuilder();
        if ("未上牌".equals(regCityName)) {
            str.append("未上牌/");
        } else {
            str.append(regCityName);
            str.append("/");
            if (regDate != null) {
                if (regDate.length() == 2) {
                    str.append(regDate);
                } else if (regDate.length() >= 4) {
                    str.append(regDate.substring(2, 4));
                }
                str.append("年上牌/");
            }
        }
        if (StringUtils.isEmpty(obMkl)) {
            str.append("0");
        } else {
            str.append(obMkl);
        }
        str.append("万公里/");
        str.append(gearBox);
        return str.toString();
    }

    /**
     * "0" shows the follow prompt and "1" the followed label, each with its icon; callers pass
     * only these two values.
     */
    public void setAttentionState(String state) {
        int resid = -1;
        if ("0".equals(state)) {
            attentionText.setText("加关注");
            resid = R.drawable.ud_auction_icon_gz;
        } else if ("1".equals(state)) {
            attentionText.setText("已关注");
            resid = R.drawable.ud_auction_icon_ygz;
        }
        Drawable drawable = ContextCompat.getDrawable(UiAuctionReport3.this, resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        attentionText.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 显示车况简报
     */
    public void showBriefReport(ArrayList<CarReportItemBean> reportItemBeans) {
        addReportItems(reportItemBeans, R.id.id_car_brief_divider, briefLayout);
    }

    /**
     * Rows in display order: basic info (HTML-highlighted), VIN and engine number when isShowVin,
     * papers, violations, paint and config only for code "0", then remarks; each row has a fixed
     * pair of view ids used to chain the layout.
     */
    public ArrayList<CarReportItemBean> buildBriefItems(List<String> sumRemark, boolean isShowVin,
                                                        RespReport3Detail respReport3Detail, String carsource) {
        if (respReport3Detail == null) {
            return null;
        }
        int itemResId01 = R.id.id_car_brief_info_tv01;
        int itemResId02 = R.id.id_car_brief_info_tv02;
        int itemResId03 = R.id.id_car_brief_info_tv03;
        int itemResId04 = R.id.id_car_brief_info_tv04;
        int itemResId05 = R.id.id_car_brief_info_tv05;
        int itemResId06 = R.id.id_car_brief_info_tv06;
        int itemResId07 = R.id.id_car_brief_info_tv07;
        int itemResId08 = R.id.id_car_brief_info_tv08;
        int itemResId09 = R.id.id_car_brief_info_tv09;
        int itemResId10 = R.id.id_car_brief_info_tv10;
        int itemResId11 = R.id.id_car_brief_info_tv11;
        int itemResId12 = R.id.id_car_brief_info_tv12;
        int itemResId13 = R.id.id_car_brief_info_tv13;
        int itemResId14 = R.id.id_car_brief_info_tv14;
        int itemResId15 = R.id.id_car_brief_info_tv15;
        int itemResId16 = R.id.id_car_brief_info_tv16;
        ArrayList<CarReportItemBean> carReportItemBeans = new ArrayList<>();
        carReportItemBeans.add(new CarReportItemBean("基本信息：", highlightKeyword(joinList(sumRemark)), itemResId01, itemResId02, -1));
        if (isShowVin) {
            carReportItemBeans.add(new CarReportItemBean("VIN码：", respReport3Detail.getCarIdentityNumber(), itemResId03, itemResId04, -1));
            carReportItemBeans.add(new CarReportItemBean("发动机号：", respReport3Detail.getEngineNum(), itemResId05, itemResId06, -1));
        }
        carReportItemBeans.add(new CarReportItemBean("证件手续：", respReport3Detail.getFormalitiesSide(), itemResId07, itemResId08, -1));
        carReportItemBeans.add(new CarReportItemBean("违章说明：", respReport3Detail.getObeyRuleDes(), itemResId09, itemResId10, -1));
        if ("0".equals(carsource)) {
            carReportItemBeans.add(new CarReportItemBean("漆面说明：", respReport3Detail.getPaintRepair(), itemResId11, itemResId12, -1));
            carReportItemBeans.add(new CarReportItemBean("其他配置：", respReport3Detail.getCarConfigInfo(), itemResId13, itemResId14, -1));
        }
        carReportItemBeans.add(new CarReportItemBean("补充说明：", respReport3Detail.getConditionsRemark(), itemResId15, itemResId16, -1));
        return carReportItemBeans;
    }

    /**
     * Concatenates without separators; a null list yields an empty string.
     */
    private String joinList(List<String> remarks) {
        StringBuilder sumRemark = new StringBuilder();
        if (remarks != null) {
            for (int i = 0, size = remarks.size(); i < size; i++) {
                sumRemark.append(remarks.get(i));
            }
        }
        return sumRemark.toString();
    }

    /**
     * Wraps keywords in red font tags for HTML rendering; text containing the non-operating marker
     * gets none of the operation-related highlights, and otherwise only the first matching keyword
     * of the chain is wrapped.
     */
    private String highlightKeyword(String allContents) {
        if (allContents.contains("公户")) {
            allContents = allContents.replace("公户", "<font color='#F23947'>公户</font>");
        }
        if (!allContents.contains("非营运")) {
            if (allContents.contains("营运")) {
                allContents = allContents.replace("营运", "<font color='#F23947'>营运</font>");
            } else if (allContents.contains("营转非")) {
                allContents = allContents.replace("营转非", "<font color='#F23947'>营转非</font>");
            } else if (allContents.contains("租赁公司非营运")) {
                allContents = allContents.replace("租赁公司非营运", "<font color='#F23947'>租赁公司非营运</font>");
            } else if (allContents.contains("租赁")) {
                allContents = allContents.replace("租赁", "<font color='#F23947'>租赁</font>");
            }
        }
        return allContents;
    }

    /**
     * The repair row is shown for every report; taps on it reach requestRepairRecord through
     * onClick.
     */
    public void showMaintenanceRecord() {
        maintenanceLayout.setVisibility(View.VISIBLE);
        maintenanceClickView.setVisibility(View.VISIBLE);
        maintenanceText.setText("维修保养记录");
        maintenanceClickView.setOnClickListener(UiAuctionReport3.this);
    }

    public void showObdErrors(int count) {
        if (count == 0) {
            obdInfoLayout.setVisibility(View.GONE);
            obdDivider.setVisibility(View.GONE);
        } else {
            obdInfoLayout.setVisibility(View.VISIBLE);
            obdDivider.setVisibility(View.VISIBLE);
            obdInfoLeftText.setText("行车电脑异常信息 (" + count + ")");
        }
    }

    /**
     * Total of the three level lists, null lists counting 0; a total of 0 hides the OBD row.
     */
    public int countObdLevels(RespReport3OBD respReport3OBD) {
        if (respReport3OBD == null) {
            return 0;
        }
        return 0 + countLevelSize(respReport3OBD.getLevelZero())
                + countLevelSize(respReport3OBD.getLevelOne())
                + countLevelSize(respReport3OBD.getLevelTwo());
    }

    private int countLevelSize(List<RespReport3OBDLevel> levels) {
        if (levels == null) {
            return 0;
        }
        return levels.size();
    }

    public void showConditionAttachments(ArrayList<CarReportItemBean> carReportItemBeans) {
        addDetailItems(carReportItemBeans, R.id.id_condition_attachment_divider, conditionAttachmentLayout);
    }

    /**
     * Codes "1" and "3" list only the key row; other codes list 17 checks through insertItem, so
     * rows with findings come first in their original order and no-defect rows follow.
     */
    public ArrayList<CarReportItemBean> buildConditionItems(RespReport3Detail respReport3Detail, String carsource) {
        if (respReport3Detail == null) {
            return null;
        }
        int attachResId01 = R.id.id_condition_attachment_layout01;
        int attachResId02 = R.id.id_condition_attachment_layout02;
        int attachResId03 = R.id.id_condition_attachment_layout03;
        int attachResId04 = R.id.id_condition_attachment_layout04;
        int attachResId05 = R.id.id_condition_attachment_layout05;
        int attachResId06 = R.id.id_condition_attachment_layout06;
        int attachResId07 = R.id.id_condition_attachment_layout07;
        int attachResId08 = R.id.id_condition_attachment_layout08;
        int attachResId09 = R.id.id_condition_attachment_layout09;
        int attachResId10 = R.id.id_condition_attachment_layout10;
        int attachResId11 = R.id.id_condition_attachment_layout11;
        int attachResId12 = R.id.id_condition_attachment_layout12;
        int attachResId13 = R.id.id_condition_attachment_layout13;
        int attachResId14 = R.id.id_condition_attachment_layout14;
        int attachResId15 = R.id.id_condition_attachment_layout15;
        int attachResId16 = R.id.id_condition_attachment_layout16;
        int attachResId17 = R.id.id_condition_attachment_layout17;

        if ("1".equals(carsource) || "3".equals(carsource)) {
            ArrayList<CarReportItemBean> carReportItemBeans = new ArrayList<>();
            carReportItemBeans.add(new CarReportItemBean("车钥匙", respReport3Detail.getCarKeys(), -1, -1, attachResId01));
            return carReportItemBeans;
        } else {
            ArrayList<CarReportItemBean> carReportItemBeans = new ArrayList<>();
            int normalStartIndex = 0;
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("机油检查", respReport3Detail.getEngineOilRemark(), -1, -1, attachResId01));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("防冻液检查", respReport3Detail.getAntifreezeRemark(), -1, -1, attachResId02));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("刹车油检查", respReport3Detail.getBrakeOil(), -1, -1, attachResId03));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("助力油检查", respReport3Detail.getPowerOil(), -1, -1, attachResId04));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("电池检查", respReport3Detail.getBatteryCheckRemark(), -1, -1, attachResId05));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("皮带检查", respReport3Detail.getBeltCheckRemark(), -1, -1, attachResId06));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("启动机检查", respReport3Detail.getStarter(), -1, -1, attachResId07));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("发动机检查", respReport3Detail.getEngine(), -1, -1, attachResId08));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("转向助力检查", respReport3Detail.getSteeringAssistRemark(), -1, -1, attachResId09));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("排烟检查", respReport3Detail.getSmokeCheckRemark(), -1, -1, attachResId10));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("运转检查", respReport3Detail.getWorkCheckRemark(), -1, -1, attachResId11));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("变速箱检查", respReport3Detail.getTransmission(), -1, -1, attachResId12));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("内控电器", respReport3Detail.getElectricalSystem(), -1, -1, attachResId13));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("改装说明", respReport3Detail.getEfitContent(), -1, -1, attachResId14));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("车钥匙", respReport3Detail.getCarKeys(), -1, -1, attachResId15));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("备胎", respReport3Detail.getSpareTireState(), -1, -1, attachResId16));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("工具", respReport3Detail.getToolStatus(), -1, -1, attachResId17));
            return carReportItemBeans;
        }
    }

    // 插入内容:未见明显异常的追加到末尾,其余插入到前部,返回下一条其余内容的插入位置
    private int insertItem(ArrayList<CarReportItemBean> carReportItemBeans, int normalStartIndex, CarReportItemBean carReportItemBean) {
        // E.g. A (finding), B (no defect), C (finding) ends as A, C, B.
        if ("未见明显异常".equals(carReportItemBean.getContent())) {
            carReportItemBeans.add(carReportItemBeans.size(), carReportItemBean);
            return normalStartIndex;
        } else {
            carReportItemBeans.add(normalStartIndex, carReportItemBean);
            return normalStartIndex + 1;
        }
    }

    /**
     * Hidden for codes "1" and "3"; otherwise shows the count and makes the row tappable only when
     * at least one picture exists.
     */
    public void showOtherDamage(String carsource, int otherDamageNum) {
        if ("1".equals(carsource) || "3".equals(carsource)) {
            otherDamageLayout.setVisibility(View.GONE);
            otherDamageDivider.setVisibility(View.GONE);
        } else {
            otherDamageLayout.setVisibility(View.VISIBLE);
            otherDamageDivider.setVisibility(View.VISIBLE);
            otherDamageLeftText.setText("其他损伤 (" + otherDamageNum + ")");
            if (otherDamageNum != 0) {
                otherDamageLayout.setOnClickListener(UiAuctionReport3.this);
            } else {
                otherDamageLayout.setOnClickListener(null);
            }
        }
    }

    /**
     * Keeps file-type-0 pictures for the damage gallery and returns their count; a null list
     * returns 0 and leaves otherDamagePics as it was.
     */
    public int filterPictures(List<RespReport3PicsInfo> picsInfo) {
        if (picsInfo == null) {
            return 0;
        }
        otherDamagePics = new ArrayList<>();
        for (int i = 0, size = picsInfo.size(); i < size; i++) {
            if (picsInfo.get(i).getFileType().intValue() == 0) {
                otherDamagePics.add(picsInfo.get(i));
            }
        }
        return otherDamagePics.size();
    }

    private RelativeLayout picsPanel;
    private View picsView;

    private SharePopupWindow popupMenu;

    /**
     * 看车指南
     */
    private void initSeeCarGuideViews() {
        picsPanel = findViewById(R.id.id_auction_detail_see_car_guide);
        picsView = findViewById(R.id.id_auction_detail_view_divider_see_car_guide);

        picsImage = findViewById(R.id.id_see_car_guide_iv_map);
        picsTitle = findViewById(R.id.id_see_car_guide_tv_statement);
        picsCount = findViewById(R.id.id_see_car_guide_tv_market_name);
        picsHint = findViewById(R.id.id_see_car_guide_tv_parking_num);
    }

    /**
     * 显示看车指南
     */
    public void showSeeCarGuide(ReportSeeCarGuideInfoBean seeCarGuideInfo) {
        // Remembers the bean for the map tap in onClick; the map image falls back to the default
        // picture when the URL is empty or loading fails.
        this.seeCarGuideInfo = seeCarGuideInfo;
        if (!seeCarGuideInfo.isShow()) {
            picsPanel.setVisibility(View.GONE);
            picsView.setVisibility(View.GONE);
        } else {
            picsPanel.setVisibility(View.VISIBLE);
            picsView.setVisibility(View.VISIBLE);
            picsTitle.setText(seeCarGuideInfo.getStatement());
            picsCount.setText(seeCarGuideInfo.getMarketName());
            picsHint.setText(seeCarGuideInfo.getParkingNum());
            // 显示地图
            ImageLoader.getInstance().displayImage(seeCarGuideInfo.getMapUrl(), picsImage, new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.ud_auction_report3_topdefault)
                    .showImageOnFail(R.drawable.ud_auction_report3_topdefault).cacheInMemory(true).cacheOnDisc(true).build());
        }
    }

    /**
     * Only owner type 4 gets the guide; routeNo is the report code, and code "0" gets the plain
     * invitation while other codes add a clause excluding condition disputes.
     */
    public ReportSeeCarGuideInfoBean buildSeeCarGuideInfo(String routeNo, String carParking) {
        ReportSeeCarGuideInfoBean reportSeeCarGuideInfoBean = new ReportSeeCarGuideInfoBean();
        DetailSeeCarGuideInfoBean detailSeeCarGuideInfoBean = buildSeeCarGuideDetail();
        // 车源归属不为4时不显示看车指南
        if (detailSeeCarGuideInfoBean.getCarSourceOwner() != 4) {
            reportSeeCarGuideInfoBean.setShow(false);
            return reportSeeCarGuideInfoBean;
        }
        reportSeeCarGuideInfoBean.setShow(true);

        boolean isC2bCar = "0".equals(routeNo);
        if (isC2bCar) {
            reportSeeCarGuideInfoBean.setStatement("欢迎您到现场看车");
        } else {
            reportSeeCarGuideInfoBean.setStatement("欢迎您到现场看车，本车不接受任何车况类争议");
        }

        reportSeeCarGuideInfoBean.setParkingNum(carParking);

        reportSeeCarGuideInfoBean.setMarketName(detailSeeCarGuideInfoBean.getMarketName());
        reportSeeCarGuideInfoBean.setLatitude(detailSeeCarGuideInfoBean.getLatitude());
        reportSeeCarGuideInfoBean.setLongitude(detailSeeCarGuideInfoBean.getLongitude());
        String mapUrl = buildMapUrl(detailSeeCarGuideInfoBean.getLatitude(), detailSeeCarGuideInfoBean.getLongitude());
        reportSeeCarGuideInfoBean.setMapUrl(mapUrl);
        return reportSeeCarGuideInfoBean;
    }

    private DetailSeeCarGuideInfoBean buildSeeCarGuideDetail() {
        DetailSeeCarGuideInfoBean detailSeeCarGuideInfoBean = new DetailSeeCarGuideInfoBean();
        switch (detailType) {
            case 0:
                detailSeeCarGuideInfoBean.setCarSourceOwner(respAuctionDetail.getCarSourceOwner());
                detailSeeCarGuideInfoBean.setMarketName(respAuctionDetail.getMarketName());
                detailSeeCarGuideInfoBean.setLongitude(respAuctionDetail.getLng());//经度
                detailSeeCarGuideInfoBean.setLatitude(respAuctionDetail.getLat());//纬度
                break;
            case 1:
                detailSeeCarGuideInfoBean.setCarSourceOwner(respMyBidCarDetail.getCarSourceOwner());
                detailSeeCarGuideInfoBean.setMarketName(respMyBidCarDetail.getMarketName());
                detailSeeCarGuideInfoBean.setLongitude(respMyBidCarDetail.getLng());//经度
                detailSeeCarGuideInfoBean.setLatitude(respMyBidCarDetail.getLat());//纬度
                break;
            case 2:
                detailSeeCarGuideInfoBean.setCarSourceOwner(respEndAuction.getCarSourceOwner());
                detailSeeCarGuideInfoBean.setMarketName(respEndAuction.getMarketName());
                detailSeeCarGuideInfoBean.setLongitude(respEndAuction.getLng());//经度
                detailSeeCarGuideInfoBean.setLatitude(respEndAuction.getLat());//纬度
                break;
            default:
                break;
        }
        return detailSeeCarGuideInfoBean;
    }

    /**
     * Static map image request with the marker at longitude,latitude, size scaled from 495x330
     * design pixels, zoom 16.
     */
    private String buildMapUrl(String latitude, String longitude) {
        String mapUrlBase = "http://api.map.baidu.com/staticimage?markers=";
        return mapUrlBase + longitude + "," + latitude + "&width=" + AutoUtils.getPercentWidthSize(495) + "&height="
                + AutoUtils.getPercentHeightSize(330) + "&zoom=16&markerStyles=m,,0xff0000";
    }

    /**
     * 售后信息
     */
    public void showAfterServiceItems(ArrayList<CarReportItemBean> afterServiceInfoBeans) {
        addReportItems(afterServiceInfoBeans, R.id.id_after_service_divider, afterServiceLayout);
    }

    /**
     * Product type 4 lists payment, address, transfer requirement and place, handling, special
     * items and car number; other types list payment, pickup hours, transfer rule, delivery,
     * transfer days, papers and car number, plus a free-car line for fee-free cars or virtual
     * buyers. The car number is "BO" plus the publish id.
     */
    public ArrayList<CarReportItemBean> buildAfterServiceItems() {
        DetailAfterServiceInfoBean detailAfterServiceInfoBean = buildAfterServiceInfo();
        ArrayList<CarReportItemBean> infoBeans = new ArrayList<>();

        if (detailAfterServiceInfoBean.getProductType() == 4) {
            infoBeans.add(new CarReportItemBean("付款说明：", getPaymentNote(detailAfterServiceInfoBean.isC2BCar(), detailAfterServiceInfoBean.getPayTypeSelect()),
                    R.id.id_after_service_tv01, R.id.id_after_service_tv02, -1));
            infoBeans.add(new CarReportItemBean("交付地址：",
                    detailAfterServiceInfoBean.getPlaceAddress(), R.id.id_after_service_tv03, R.id.id_after_service_tv04, -1));
            infoBeans.add(new CarReportItemBean("过户要求：",
                    getRelocationRequirement(detailAfterServiceInfoBean.getIsRelocation(),
                            detailAfterServiceInfoBean.getVendorCityName(),
                            detailAfterServiceInfoBean.getCarPlaceCity(),
                            detailAfterServiceInfoBean.getTransferType()), R.id.id_after_service_tv05, R.id.id_after_service_tv06, -1));
            infoBeans.add(new CarReportItemBean("过户地点：",
                    detailAfterServiceInfoBean.getTransferAddr(), R.id.id_after_service_tv07, R.id.id_after_service_tv08, -1));
            infoBeans.add(new CarReportItemBean("过户办理：",
                    getTransferText(detailAfterServiceInfoBean.getIsNissanLiveAuction(),
                            detailAfterServiceInfoBean.getIsAgentTransfer(),
                            detailAfterServiceInfoBean.getSellerCityId()), R.id.id_after_service_tv09, R.id.id_after_service_tv10, -1));
            infoBeans.add(new CarReportItemBean("特别事项：",
                    joinSpecialItems(detailAfterServiceInfoBean.getSpecialItems()), R.id.id_after_service_tv11, R.id.id_after_service_tv12, -1));
            infoBeans.add(new CarReportItemBean("车辆编号：",
                    "BO" + detailAfterServiceInfoBean.getPublishId(), R.id.id_after_service_tv13, R.id.id_after_service_tv14, -1));
        } else {
            infoBeans.add(new CarReportItemBean("付款要求：", getPaymentNote(detailAfterServiceInfoBean.isC2BCar(),
                    detailAfterServiceInfoBean.getPayTypeSelect()), R.id.id_after_service_tv01, R.id.id_after_service_tv02, -1));
            infoBeans.add(new CarReportItemBean("提车要求：", "付款后" + detailAfterServiceInfoBean.getCarDemand() + "小时内提车",
                    R.id.id_after_service_tv03, R.id.id_after_service_tv04, -1));
            infoBeans.add(new CarReportItemBean("过户要求：", getRelocationHint(detailAfterServiceInfoBean.getIsRelocation()),
                    R.id.id_after_service_tv05, R.id.id_after_service_tv06, -1));
            infoBeans.add(new CarReportItemBean("交付方式：", getPaymentText(detailAfterServiceInfoBean.getCarSourceType()),
                    R.id.id_after_service_tv07, R.id.id_after_service_tv08, -1));
            infoBeans.add(new CarReportItemBean("过户时间：", "取证后" + detailAfterServiceInfoBean.getExpectTransferExpired() + "天内完成过户",
                    R.id.id_after_service_tv09, R.id.id_after_service_tv10, -1));
            infoBeans.add(new CarReportItemBean("车主证件：", getEvidenceSupplyText(detailAfterServiceInfoBean.getDocumentProvided()),
                    R.id.id_after_service_tv11, R.id.id_after_service_tv12, -1));
            infoBeans.add(new CarReportItemBean("车辆编号：", "BO" + detailAfterServiceInfoBean.getPublishId(),
                    R.id.id_after_service_tv13, R.id.id_after_service_tv14, -1));
            if (!detailAfterServiceInfoBean.isFee() || detailAfterServiceInfoBean.isVirtualBuyer()) {
                infoBeans.add(new CarReportItemBean("本车为免费车辆，样例平台不收取任何费用", null, -1, -1, -1));
            }
        }

        return infoBeans;
    }

    /**
     * Copies from the current mode's detail; only live mode reads the virtual-buyer flag and the
     * first getTransferText input, while the other modes set that input to 0.
     */
    private DetailAfterServiceInfoBean buildAfterServiceInfo() {
        DetailAfterServiceInfoBean detailAfterServiceInfoBean = new DetailAfterServiceInfoBean();
        switch (detailType) {
            case 0:
                detailAfterServiceInfoBean.setPublishId(respAuctionDetail.getPublishID());
                detailAfterServiceInfoBean.setProductType(respAuctionDetail.getProductType());
                detailAfterServiceInfoBean.setPayTypeSelect(respAuctionDetail.getPayTypeSelect());
                detailAfterServiceInfoBean.setPlaceAddress(respAuctionDetail.getPlaceAddress());
                detailAfterServiceInfoBean.setIsAgentTransfer(respAuctionDetail.getIsAgentTransfer());
                detailAfterServiceInfoBean.setIsRelocation(respAuctionDetail.getIsRelocation());
                detailAfterServiceInfoBean.setVendorCityName(respAuctionDetail.getVendorCityName());
                detailAfterServiceInfoBean.setCarPlaceCity(respAuctionDetail.getCarPlaceCity());
                detailAfterServiceInfoBean.setTransferType(respAuctionDetail.getTransferType());
                detailAfterServiceInfoBean.setTransferAddr(respAuctionDetail.getTransferAdr());
                detailAfterServiceInfoBean.setIsNissanLiveAuction(respAuctionDetail.getIsNissanLiveAuction());
                detailAfterServiceInfoBean.setSpecialItems(respAuctionDetail.getSpecialItems());
                detailAfterServiceInfoBean.setCarDemand(respAuctionDetail.getCarDemand());
                detailAfterServiceInfoBean.setCarSourceType(respAuctionDetail.getCarSourceType());
                detailAfterServiceInfoBean.setExpectTransferExpired(respAuctionDetail.getExpectTransferExpired());
                detailAfterServiceInfoBean.setDocumentProvided(respAuctionDetail.getDocumentProvided());
                detailAfterServiceInfoBean.setSellerCityId(respAuctionDetail.getSellerCityID());
                detailAfterServiceInfoBean.setVirtualBuyer(respAuctionDetail.getIsVirtual() == 1);
                detailAfterServiceInfoBean.setFee(respAuctionDetail.getIsFee() == 1);
                detailAfterServiceInfoBean.setC2BCar(respAuctionDetail.isC2BCar());
                break;
            case 1:
                detailAfterServiceInfoBean.setPublishId(respMyBidCarDetail.getPublishID());
                detailAfterServiceInfoBean.setProductType(respMyBidCarDetail.getProductType());
                detailAfterServiceInfoBean.setPayTypeSelect(respMyBidCarDetail.getPayTypeSelect());
                detailAfterServiceInfoBean.setPlaceAddress(respMyBidCarDetail.getPlaceAddress());
                detailAfterServiceInfoBean.setIsAgentTransfer(respMyBidCarDetail.getIsAgentTransfer());
                detailAfterServiceInfoBean.setIsRelocation(respMyBidCarDetail.getIsRelocation());
                detailAfterServiceInfoBean.setVendorCityName(respMyBidCarDetail.getVendorCityName());
                detailAfterServiceInfoBean.setCarPlaceCity(respMyBidCarDetail.getCarPlaceCity());
                detailAfterServiceInfoBean.setTransferType(respMyBidCarDetail.getTransferType());
                detailAfterServiceInfoBean.setTransferAddr(respMyBidCarDetail.getTransferAdr());
                detailAfterServiceInfoBean.setIsNissanLiveAuction(0);
                detailAfterServiceInfoBean.setSpecialItems(respMyBidCarDetail.getSpecialItems());
                detailAfterServiceInfoBean.setCarDemand(respMyBidCarDetail.getCarDemand());
                detailAfterServiceInfoBean.setCarSourceType(respMyBidCarDetail.getCarSourceType());
                detailAfterServiceInfoBean.setExpectTransferExpired(respMyBidCarDetail.getExpectTransferExpired());
                detailAfterServiceInfoBean.setDocumentProvided(respMyBidCarDetail.getDocumentProvided());
                detailAfterServiceInfoBean.setSellerCityId(respMyBidCarDetail.getSellerCityID());
                detailAfterServiceInfoBean.setFee(respMyBidCarDetail.getIsFee() == 1);
                detailAfterServiceInfoBean.setC2BCar(respMyBidCarDetail.isC2BCar());
                break;
            case 2:
                detailAfterServiceInfoBean.setPublishId(respEndAuction.getPublishID());
                detailAfterServiceInfoBean.setProductType(respEndAuction.getProductType());
                detailAfterServiceInfoBean.setPayTypeSelect(respEndAuction.getPayTypeSelect());
                detailAfterServiceInfoBean.setPlaceAddress(respEndAuction.getPlaceAddress());
                detailAfterServiceInfoBean.setIsAgentTransfer(respEndAuction.getIsAgentTransfer());
                detailAfterServiceInfoBean.setIsRelocation(respEndAuction.getIsRelocation());
                detailAfterServiceInfoBean.setVendorCityName(respEndAuction.getVendorCityName());
                detailAfterServiceInfoBean.setCarPlaceCity(respEndAuction.getCarPlaceCity());
                detailAfterServiceInfoBean.setTransferType(respEndAuction.getTransferType());
                detailAfterServiceInfoBean.setTransferAddr(respEndAuction.getTransferAdr());
                detailAfterServiceInfoBean.setIsNissanLiveAuction(0);
                detailAfterServiceInfoBean.setSpecialItems(respEndAuction.getSpecialItems());
                detailAfterServiceInfoBean.setCarDemand(respEndAuction.getCarDemand());
                detailAfterServiceInfoBean.setCarSourceType(respEndAuction.getCarSourceType());
                detailAfterServiceInfoBean.setExpectTransferExpired(respEndAuction.getExpectTransferExpired());
                detailAfterServiceInfoBean.setDocumentProvided(respEndAuction.getDocumentProvided());
                detailAfterServiceInfoBean.setSellerCityId(respEndAuction.getSellerCityID());
                detailAfterServiceInfoBean.setFee(respEndAuction.getIsFee() == 1);
                detailAfterServiceInfoBean.setC2BCar(respEndAuction.isC2BCar());
                break;
            default:
                break;
        }
        return detailAfterServiceInfoBean;
    }

    /**
     * 付款说明：
     * C2B车辆成交后5个工作小时内付款，
     * 其余按付款时限（-1时按交易规则）
     */
    private String getPaymentNote(boolean isC2BCar, int payTypeSelect) {
        // E.g. payTypeSelect 24 gives a pay-within-24-hours note.
        if (isC2BCar) {
            //是C2B车辆
            return "请在成交后5个工作小时内付款";
        }

        if (payTypeSelect == -1) {
            return "成交后请按照交易规则及时支付车款和提交手续";
        }
        return "成交后" + payTypeSelect + "小时内付款";
    }

    /**
     * 过户要求
     * <p>
     * isRelocationStr(1：必须外迁，3:必须本市)
     */
    private String getRelocationRequirement(int isRelocationStr, String vendorCityName, String carPlaceCity, int transferType) {
        if (isRelocationStr == 1) {
            return "必须外迁";
        }
        if (isRelocationStr == 3) {
            return "必须本市";
        }

        // Both the city name and the plate prefix must match one of the two listed municipalities;
        // then transfer type 1 or 2 decides, and other types fall through to the default.
        if (vendorCityName != null && carPlaceCity != null && ((vendorCityName.startsWith("北京")
                && carPlaceCity.startsWith("京")) || (vendorCityName.startsWith("天津") && carPlaceCity.startsWith("津")))) {
            //卖家城市和车辆所在城市一致，且属于直辖市
            if (transferType == 1) {
                return "本市";
            }
            if (transferType == 2) {
                return "外迁";
            }
        }

        return "外迁或本市均可";
    }

    /**
     * An empty list gives the none text; non-empty entries are joined with newlines, and empty
     * entries add the none text with no separator, e.g. ["a", "", "b"] gives "a无\nb".
     */
    private String joinSpecialItems(ArrayList<String> specialItems) {
        StringBuilder builder = new StringBuilder();
        int len = specialItems.size();
        if (len == 0) {
            builder.append("无");
        } else {
            for (int i = 0; i < len; i++) {
                if (!StringUtils.isEmpty(specialItems.get(i))) {
                    if (i != 0) {
                        builder.append("\n");
                    }
                    builder.append(specialItems.get(i));
                } else {
                    builder.append("无");
                }
            }
        }
        return builder.toString();
    }

    /**
     * 收费规则
     * <p>
     * canCostRule不为0且不是U2车辆时显示收费规则
     */
    public void updateCostRuleVisibility() {
        if (hasCostRule()) {
            chargeRuleLayout.setVisibility(View.VISIBLE);
            chargeRuleDivider.setVisibility(View.VISIBLE);
        } else {
            chargeRuleLayout.setVisibility(View.GONE);
            chargeRuleDivider.setVisibility(View.GONE);
        }
    }

    private boolean hasCostRule() {
        switch (detailType) {
            case 0:
                return respAuctionDetail.getCanCostRule() != 0
                        && respAuctionDetail.getIsU2Car() != 1;
            case 1:
                return respMyBidCarDetail.getCanCostRule() != 0
                        && respMyBidCarDetail.getIsU2Car() != 1;
            case 2:
                return respEndAuction.getCanCostRule() != 0
                        && respEndAuction.getIsU2Car() != 1;
            default:
                return false;
        }
    }

    ////  ---------------------------------------------分享弹层-----------------------------------------------------

    /**
     * 显示分享信息弹层
     */
    public void showSharePopup(Bundle shareInfoMap) {
        // Closes the channel popup first and dims the window to 0.6 until this popup is dismissed.
        trackEvent("AuctionDetailShare");
        dismissPopup(channelPopup);
        popupMenu = new SharePopupWindow(this, shareInfoMap);
        setWindowAlpha(0.6f);
        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        popupMenu.showAtBottom(anchorView);
    }
    ////  ---------------------------------------------切换频道-----------------------------------------------------

    /**
     * 显示切换频道列表弹层
     */
    public void showChangeChannelPopup(RespMultiChannelData multiChannelData) {
        // Closes the share popup, flips the title arrow and dims the window; dismissing restores
        // both. A picked channel opens that car's screen by its source type, and null means the
        // user cancelled.
        dismissPopup(popupMenu);
        setTitleArrow(1);

        channelPopup = new ChannelPopup(this, multiChannelData, new ChannelClickListener() {
            @Override
            public void onClickListener(RespMultiChannelData data) {
                //未选择频道时关闭
                if (data == null) {
                    //埋点
                    trackEvent("AuctionDetailChangeChannelCancel");
                    return;
                }

                //埋点
                trackEvent("AuctionDetailChangeChannelConfirm");

                Bundle bundle = new Bundle();
                bundle.putString("auctionId", data.getId());
                bundle.putInt("showType", 0);
                bundle.putInt("comeFrom", comeFrom);
                switch (data.getSourceFrom()) {
                    case "2":
                        startTargetActivity("com.solrino.buyerphone.ui.UiAuction", true, false, false, bundle, -1);
                        break;
                    case "3":
                        startTargetActivity("com.solrino.buyerphone.ui.UiAuctionReport3", true, false, false, bundle, -1);
                        break;
                    case "6":
                        startTargetActivity("com.solrino.buyerphone.auction6.ui.UiAuctionDetailForReportSix", true, false, false, bundle, -1);
                        break;
                    case "500":
                        startTargetActivity("com.solrino.buyerphone.auction.UiAuctionDetail", true, false, false, bundle, -1);
                        break;
                    default:
                        break;
                }
            }
        });

        setWindowAlpha(0.6f);
        channelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
                setTitleArrow(0);
            }
        });
        channelPopup.show(anchorView);
    }

    /**
     * 设置窗口透明度
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 关闭指定弹层
     */
    private void dismissPopup(PopupWindow pop) {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }

    // ====================================================================================
    // 【进度】 —— 进度条
    // ====================================================================================
    private void updateProgress(int seconds) {
        // Stores the pushed seconds in bidCount and resets the shared countdown in mode 1;
        // negative values change nothing. In the last 10 seconds the bar is also drained to match.
        bidCount = seconds;
        if (bidCount >= 0) {
            startCountdown(1, bidCount);
            if (progressBar != null) {
                if (bidCount > 0 && bidCount <= 10) {
                    progressBar.drainProgress(bidCount);
                }
            }
        }
    }

    private boolean flagC;
    private TextView infoText2;
    private int clickCount = 0;

    /**
     * Ticks once a second, decrementing both counters and clamping at 0; countdownMode picks what
     * the tick updates. When it finishes, a fallback poll is scheduled 4 s later.
     */
    class AuctionCountdownTimer extends ResettableCountDownTimer {
        /**
         * @param millisInFuture    total milliseconds
         */
        public AuctionCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            bidCount--;
            countdownSeconds--;
            if (countdownSeconds < 0) {
                bidCount = 0;
                countdownSeconds = 0;
            }
            if (countdownMode == 1) {

                // infoText2 exists only after setupBiddingReport; before that the tick only counts
                // down.
                if (infoText2 == null) {
                    return;
                }
                infoText2.setText(countdownSeconds + "秒");
                if (countdownSeconds <= 10 && countdownSeconds > 0) {
                    progressBar.sweepProgress(countdownSeconds);
                }
            } else if (countdownMode == 2) {
                // E.g. 3725 s gives 1小时2分5秒; the hour part is dropped once auctionEnded is set.
                String dValue = (countdownSeconds / 3600) + "";
                String cValue = (countdownSeconds % 3600 / 60) + "";
                String mValue = countdownSeconds % 3600 % 60 + "";
                String leftTime = "";
                if (!auctionEnded) {
                    leftTime = dValue + "小时";
                }
                leftTime = leftTime + cValue + "分" + mValue + "秒";
                countText.setText(leftTime);
            } else if (countdownMode == 3) {
                Message msg = Message.obtain();
                msg.what = 2048;
                msg.obj = countdownSeconds;
                mHandler.sendMessage(msg);

            }
        }

        @Override
        public void onFinish() {
            scheduleRetry(4);
            if (countdownTimer != null) countdownTimer.cancel();
        }
    }

    /**
     * 抽取添加车辆详情
     *
     * @param lastItemId 上一条记录的id
     * @param contentLayout 内容父布局容器
     */
    private void addReportItems(ArrayList<CarReportItemBean> reportDetailLists, int lastItemId, ViewGroup contentLayout) {
        // Chains rows vertically in the container: a titled row places its title (150 wide) below
        // the previous content and its content (515 wide) to the title's right; a row with null
        // content spans the width below the previous row and does not advance the chain, so the
        // next row stacks under the same anchor.
        if (reportDetailLists == null) {
            return;
        }
        int detailSize = reportDetailLists.size();
        /**
         * 这时有2中情况
         *      1.上一条记录的标题没有内容,则上一项内容应该居中显示
         *      2.上一条记录有内容则显示在2列布局中
         */
        for (int i = 0; i < detailSize; i++) {
            CarReportItemBean c = reportDetailLists.get(i);

            String title = c.getTitle();
            String content = c.getContent();
            int titleId = c.getTitleId();
            int contentId = c.getContentId();
            // 上一条记录没有内容
            if (content == null) {
                View contentView = createLabel(title, titleId, false);
                contentLayout.addView(contentView, titleLayoutParams(android.widget.RelativeLayout.LayoutParams.MATCH_PARENT, lastItemId));
            } else {
                View titleView = createLabel(title, titleId, false);
                contentLayout.addView(titleView, titleLayoutParams(AutoUtils.getPercentWidthSize(150), lastItemId));

                // 内容
                View contentView = createLabel(content, contentId, title.contains("基本信息"));
                // The content is rendered as HTML only for the basic-info row, and the next row
                // chains below this content view.
                contentLayout.addView(contentView, contentLayoutParams(AutoUtils.getPercentWidthSize(515), titleId));
                lastItemId = contentId;
            }

        }
    }

    /**
     *
     * @param isHtml 内容是否按HTML显示
     */
    private View createLabel(String text, int viewId,boolean isHtml) {
        TextView tv = new TextView(this);
        if (isHtml) {
            tv.setText(Html.fromHtml(text));
        } else {
            tv.setText(text);
        }
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(30));
        tv.setTextColor(Color.parseColor("#787878"));
        tv.setId(viewId);
        tv.setLineSpacing(AutoUtils.getPercentHeightSize(10), 1);
        return tv;
    }

    /**
     * 标题LayoutParams
     *
     * @param width  宽度
     * @param aboveViewId 位于该View的下面
     */
    private LayoutParams titleLayoutParams(int width, int aboveViewId) {
        LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.BELOW, aboveViewId);
        params.setMargins(AutoUtils.getPercentWidthSize(30), 0, 0, 0);
        return params;
    }

    /**
     * 内容LayoutParams
     *
     * @param width 宽度
     * @param alignBaselineId    与该View顶部对齐并位于其右侧
     */
    private LayoutParams contentLayoutParams(int width, int alignBaselineId) {
        LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_TOP, alignBaselineId);
        params.addRule(RelativeLayout.RIGHT_OF,alignBaselineId);
        params.setMargins(0, 0, AutoUtils.getPercentWidthSize(25), 0);
        return params;
    }

    private TextView moreButton;

    /**
     * 详细报告
     */
    private void addDetailItems(ArrayList<CarReportItemBean> reportDetailLists, int lastItemId, ViewGroup s) {
        // Resets the hidden list and the expanded flag, adds each item below the previous one, and
        // adds the fold footer only when there is more than one item and some are hidden; a single
        // item also loses its bottom divider.
        if (reportDetailLists == null) {
            return;
        }
        hiddenItemViews = new ArrayList<>();
        flagC = false;
        int size = reportDetailLists.size();
        for (int i = 0; i < size; i++) {
            CarReportItemBean c = reportDetailLists.get(i);
            String title = c.getTitle();
            String content = c.getContent();
            int itemId = c.getItemId();
            View itemView = createDetailItemView(title, content, size == 1, itemId);
            s.addView(itemView, detailItemParams(lastItemId));
            lastItemId = itemId;
        }
        clickCount = hiddenItemViews.size();
        if (size != 1 && clickCount > 0) {
            addFoldFooter(s, lastItemId);
        }
    }

    /**
     * 创建详情中的某项Item
     *
     * @param hidenBottomDivider 是否隐藏底部线
     */
    private View createDetailItemView(String title, String content, boolean hidenBottomDivider, int itemId) {
        View itemView = mInflater.inflate(R.layout.ui_auction_detail_item, null);
        TextView tvName = itemView.findViewById(R.id.id_auction_detail_item_tv_name);
        tvName.setText(title);
        TextView tvValue = itemView.findViewById(R.id.id_auction_detail_item_tv_value);
        tvValue.setText(content);
        if (hidenBottomDivider) {
            itemView.findViewById(R.id.id_auction_detail_item_view_bottom_divider).setVisibility(View.GONE);
        }
        itemView.setId(itemId);
        if ("未见明显异常".equals(content)) {
            itemView.setVisibility(View.GONE);
            hiddenItemViews.add(itemView);
        }
        return itemView;
    }

    /**
     * 创建详情中每一项的参数
     */
    private RelativeLayout.LayoutParams detailItemParams(int belowItemId) {
        RelativeLayout.LayoutParams pm = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pm.addRule(RelativeLayout.BELOW, belowItemId);
        pm.setMargins(AutoUtils.getPercentWidthSize(22), 0, AutoUtils.getPercentWidthSize(20), 0);
        return pm;
    }

    /**
     * The footer carries the fixed id that onClick maps to toggleHiddenItems, and its text counts
     * the hidden rows.
     */
    private void addFoldFooter(ViewGroup rootv, int lastId) {
        moreButton = new CustomCenterDrawableText(this);
        moreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(30));
        moreButton.setTextColor(Color.parseColor("#787878"));
        moreButton.setGravity(Gravity.CENTER);
        moreButton.setId(R.id.id_condition_attachment_footer);
        moreButton.setOnClickListener(this);
        setFooterState("其他" + clickCount + "项检查未见明显异常", 0);
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, AutoUtils.getPercentWidthSize(90));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.BELOW, lastId);
        rootv.addView(moreButton, params);
    }

    /**
     * 设置footer的布局
     *
     * @param text 文字
     * @param state 箭头方向
     */
    private void setFooterState(String text, int state) {
        moreButton.setText(text);
        Drawable rightArrow = ContextCompat.getDrawable(this,state == 0 ? R.drawable.ud_condition_attachment_footer_open :
                R.drawable.ud_condition_attachement_footer_close);
        rightArrow.setBounds(0, 0, rightArrow.getMinimumWidth(), rightArrow.getMinimumHeight());
        moreButton.setCompoundDrawablePadding(AutoUtils.getPercentWidthSize(8));
        moreButton.setCompoundDrawables(null, null, rightArrow, null);
    }

    /**
     * 切换显示隐藏的view
     */
    private void toggleHiddenItems() {
        // flagC false means folded: a tap shows every hidden row; the next tap hides them,
        // restores the count text and scrolls back to the section top so the view is not left
        // below it.
        int size = hiddenItemViews.size();
        for (int i = 0; i < size; i++) {
            if (!flagC) {
                hiddenItemViews.get(i).setVisibility(View.VISIBLE);
            } else {
                hiddenItemViews.get(i).setVisibility(View.GONE);
            }
        }
        if (!flagC) {
            setFooterState("收起", 1);
        } else {
            setFooterState("其他" + clickCount + "项检查未见明显异常", 0);
            scrollView.scrollTo(0, conditionAttachmentLayout.getTop());
        }
        flagC = !flagC;
    }

    /**
     * 当value为null时隐藏当前textView
     */
    private void setTextOrHide(TextView tv, String value) {
        if (value == null) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(value);
        }
    }

    /**
     * 当value为空时隐藏当前textView
     */
    private void setTextOrHideIfEmpty(TextView tv, String value) {
        if (StringUtils.isEmpty(value)) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(value);
        }
    }

    private void setViewVisible(View v, boolean visible) {
        if (visible) {
            v.setVisibility(View.VISIBLE);
        } else {
            v.setVisibility(View.GONE);
        }
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = null;
        // ----AutoFrameLayout
        if (name.equals("FrameLayout")) {
            view = new AutoFrameLayout(context, attrs);
        }
        // ----AutoLinearLayout
        if (name.equals("LinearLayout")) {
            view = new AutoLinearLayout(context, attrs);
        }

        // ----AutoRelativeLayout
        if (name.equals("RelativeLayout")) {
            view = new AutoRelativeLayout(context, attrs);
        }

        if (view != null) {
            return view;
        }
        return super.onCreateView(name, context, attrs);
    }

    private void openOnlinePay() {
        // Opened for result 1015 so the page reloads after payment.
        Bundle b = new Bundle();
        b.putString("order_no", respEndAuction.getOrderSerial());// 订单编号
        b.putInt("carId", respEndAuction.getPublishID());//车辆id
        b.putString("order_amt", respEndAuction.getPayTotal());// 支付金额
        b.putString("from", UiAuctionReport3.class.getName());// 来源
        startTargetActivity("com.solrino.buyerphone.ui.UiOnlinePay", false, true, false,
                b, 1015);
    }

    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int actionID) {
        cancelCommonProgressDialog();
        switch (actionID) {
            case 14023:
                handleMaintenanceResult(baseRespBean);
                break;
        }

    }

    private void handleMaintenanceResult(BaseRespBean resp) {
        // Code 0 opens the maintenance link in a web view with cookies cleared, 1 shows the
        // no-record screen, and any other code the error variant of it.
        RespCarMaintenanceBean d = (RespCarMaintenanceBean) resp.getData();
        Bundle b = new Bundle();
        switch (d.getCode()) {
            case 0:
                // 跳转到维保界面
                b.putString("url", d.getUrl());
                b.putBoolean("close", true);
                b.putString("title", "查维保");
                b.putBoolean("cleanCookie", true);
                startTargetActivity(UiCommonWebView.class.getName(), false, false,
                        false, b, -1);
                break;
            case 1:
                b.putString("msg", "暂无此车的维保记录");
                startTargetActivity(UiMaintenanceNoResult.class.getName(), false, false,
                        false, b, -1);
                break;
            default:
                b.putString("msg", "服务器好像出了点小问题，请稍后重试~");
                startTargetActivity(UiMaintenanceNoResult.class.getName(), false, false,
                        false, b, -1);
                break;
        }
    }

    /**
     * 重试计数器
     *
     * @param toleranceTime 延迟秒数
     */
    private void scheduleRetry(int toleranceTime) {
        // E.g. with the counter at 0, three calls each post a poll after their delay, and a fourth
        // only raises the count until a socket message resets it; a call while an older poll is
        // pending queues another one.
        retryCount++;
        // Only calls that keep retryCount at or below 3 post manualRefreshRunnable. Later calls only
        // increase the count.
        if (retryCount <= 3) {
            mHandler.postDelayed(manualRefreshRunnable, toleranceTime * 1000);
        }
    }

    /**
     * 安排下一次心跳
     */
    private void scheduleRefresh() {
        // One heartbeat 5 s from now; heartbeatRunnable does not repost itself, a timely reply
        // does.
        mHandler.postDelayed(heartbeatRunnable, 5000);
    }

    private String getEvidenceSupplyText(int supply) {
        String result;
        // Codes 2 to 7 map to fixed delivery times for the papers; any other code means immediate
        // delivery.
        switch (supply) {
            case 2:
                result = "提车后1天提供";
                break;
            case 3:
                result = "提车后2天提供";
                break;
            case 4:
                result = "提车后3天内提供";
                break;
            case 5:
                result = "提车后视情况商定";
                break;
            case 6:
                result = "证件过户前1天联系提供";
                break;
            case 7:
                result = "证件过户前2天联系提供";
                break;
            default:
                result = "证件即时提供";
        }
        return result;
    }

    private String getTransferText(int isBuyerTran, int payToUxin, int isSellerTran) {
        String result;
        // First match wins: the first flag, then the second flag, then seller value 502, else the
        // buyer handles the transfer.
        if (isBuyerTran == 1) {
            result = "此车按照卖家要求过户";
        } else if (payToUxin == 1) {
            result = "此车由优信拍为您办理过户";
        } else if (isSellerTran == 502) {
            result = "此车由卖家办理过户";
        } else {
            result = "此车需要您自行办理过户";
        }
        return result;
    }

    private String getRelocationHint(int relocationFormat) {
        String result = "外迁或本市均可";
        if (relocationFormat == 1) {
            result = "外迁";
        } else if (relocationFormat == 3) {
            result = "本市";
        }
        return result;
    }

    private String getRelocationText(int setRelocation, int relocationRule) {
        String result = "本市外迁均可";
        // The rule applies only when the first argument is non-zero; then 1 and 3 pick out-of-city
        // or local transfer, and other values keep the default.
        if (setRelocation != 0) {
            if (relocationRule == 1) {
                result = "外迁过户";
            } else if (relocationRule == 3) {
                result = "本市过户";
            }
        }
        return result;
    }

    private String getPaymentText(int allowNOPOSPay) {
        String result = "线下付款/上门自提";
        // Any positive value selects the card-payment text.
        if (allowNOPOSPay > 0) {
            result = "pos机刷卡付款，上门自提";
        }
        return result;
    }
}
