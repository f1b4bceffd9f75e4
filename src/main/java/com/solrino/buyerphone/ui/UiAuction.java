/*
 * Shows one auctioned car to a buyer and runs its quote, live-bidding, result and after-sale
 * states on a single Android page. onCreate reads the extras, binds views and listeners, and
 * initData sends one detail request chosen by the car type. Every HTTP reply and internal message
 * comes back through handleErrorWhat, which routes it by request code; the detail replies lead to
 * a car-report request, whose handler fills the shared AuctionDataLoad and ends in
 * bindAuctionDashboardViews and applyFlowState. During bidding, a WebSocket client pushes price,
 * check and deal events, which applyUpdate, applyCheck and startNextCarCountdown merge into the
 * same detail object and the price summary. A CountdownThread that waits on the static locker
 * counts down bidCount and bidStatusCode, and a SyncTimer ticking every two seconds uses the
 * lastBidCount and actionDone flags to poll for results and to keep the socket heartbeat alive.
 */
package com.solrino.buyerphone.ui;

import android.annotation.SuppressLint;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.utils.FileUtil;
import com.solrino.base.utils.LogUtil;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.GalleryAdapter;
import com.solrino.buyerphone.custom.ChannelPopup;
import com.solrino.buyerphone.custom.CustomCountTimeView;
import com.solrino.buyerphone.custom.CustomScrollView;
import com.solrino.buyerphone.custom.GalleryViewPager;
import com.solrino.buyerphone.custom.RoundProgressBar;
import com.solrino.buyerphone.custom.UxinDialog;
import com.solrino.buyerphone.http.HttpPostWrapper;
import com.solrino.buyerphone.socket.SocketClient;
import com.solrino.buyerphone.ui.bean.detail.AuctionDataLoad;
import com.solrino.base.utils.DensityUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.AppLog;
import java.net.URI;
import java.util.Map;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.widget.AdapterView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.AppGlobals;
import com.solrino.base.widget.CustomGridView;
import com.solrino.buyerphone.adapter.AuctionReportAdapter;
import com.solrino.buyerphone.custom.CustomListView;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWsDeal;
import com.solrino.buyerphone.ui.bean.detail.RespNewCarDetect;
import java.util.HashMap;
import java.util.List;
import com.solrino.library.util.ArithUtil;
import android.app.Dialog;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.Window;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.library.util.PriceMath;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import com.solrino.buyerphone.ui.bean.detail.RespEndAuction;
import com.solrino.buyerphone.ui.bean.detail.RespMyBidCarDetail;
import android.content.Context;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.city.CityConfig;
import com.solrino.buyerphone.ui.bean.detail.ReqAuctionPushData;
import com.solrino.buyerphone.ui.bean.detail.ReqAuctionTender;
import com.solrino.buyerphone.ui.bean.detail.ReqPubInfo;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.ToastUtil;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.widget.Toast;
import com.solrino.base.bean.resp.RespSignState;
import com.solrino.buyerphone.util.GlobalDiskChche;
import org.json.JSONObject;
import com.solrino.base.utils.DateUtil;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionBidPrice;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWs;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionTender;
import java.util.ArrayList;
import com.google.gson.reflect.TypeToken;
import com.solrino.buyerphone.ui.bean.detail.AuctionReportData;
import com.solrino.buyerphone.ui.bean.detail.RespCarDetail;
import com.solrino.buyerphone.ui.bean.detail.RespCarDetectInfo;
import com.solrino.buyerphone.ui.bean.detail.RespCarFileInfo;
import com.solrino.buyerphone.ui.bean.detail.RespPubInfo;
import com.solrino.base.bean.resp.BaseBean;
import android.media.AudioManager;
import android.os.Vibrator;
import com.umeng.analytics.MobclickAgent;
import com.solrino.buyerphone.ui.bean.ReqAuctionAttention;
import com.solrino.buyerphone.ui.bean.detail.ReqAuctionBidPrice;
import com.solrino.library.eventbus.EventBusHelper;
import com.solrino.library.util.DeviceUtil;
import java.io.IOException;
import android.text.TextUtils;
import android.widget.PopupWindow;
import com.solrino.base.event.CMessageEvent;
import com.solrino.buyerphone.custom.ChannelClickListener;
import com.solrino.buyerphone.ui.bean.detail.RespMultiChannelData;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Router path that opens this page. Implementing RoundProgressBar.OnReleaseListener lets the
 * bidding ring call onRelease when the buyer lets go of it, and onRelease is the only place in
 * this page where a raise is sent to the server.
 */
@Route(path = "/App/Auction")
public class UiAuction extends BaseUi implements RoundProgressBar.OnReleaseListener {

    // 倒计时结束后自动进入下一辆车
    class NextCarTimer extends CountDownTimer {
        /**
         * Every new countdown clears autoNextTriggered, so each timer can trigger the jump to the
         * next car once, even if an earlier timer on this page already triggered a jump.
         */
        public NextCarTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            autoNextTriggered = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Ticks arrive about once a second. seconds is the whole-second floor of the time
            // left, and the text shows one less. startNextCarCountdown starts a fresh timer at
            // 7000 ms; the first tick comes just under 7000, floors to 6 and shows 5, which
            // matches the text set before the timer starts. nextCarSeconds keeps the floored
            // value, so a countdown restarted by a later deal push continues from it instead of
            // starting again.
            long seconds = millisUntilFinished / 1000L;
            nextCarSeconds = seconds;
            long remaining = seconds - 1L;
            nextCarCountdownText.setVisibility(View.VISIBLE);
            nextCarCountdownText.setText(remaining + "秒进入下一辆车");
            // The jump fires when the shown count reaches zero, which happens with between one and
            // two seconds still left on the timer. The flag stops a second tick at zero from
            // calling gotoNextAuction again after that method has already cleared next_auctionid
            // and reset the page.
            if (remaining <= 0L && !autoNextTriggered) {
                autoNextTriggered = true;
                gotoNextAuction();
            }
        }

        @Override
        public void onFinish() {
            // When the full time runs out, this cancels whatever timer the nextCarTimer field
            // holds. Normally that is this same instance, and the call just ends it.
            if (nextCarTimer != null) {
                nextCarTimer.cancel();
            }
        }
    }

    // 定时校验输入的报价
    class BidInputTimer extends CountDownTimer {
        /**
         * Repeats the price step while the minus or plus icon is held down. bindAdjustButtons
         * starts it for 60 s with a 100 ms interval, and the touch listeners cancel it when the
         * finger lifts or the touch is cancelled.
         */
        public BidInputTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After the full 60 s the repeat stops by itself. The field may already hold a timer
            // from a newer long-press, and that one is cancelled as well.
            if (bidInputTimer != null) {
                bidInputTimer.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick steps the typed price by adjustStep through applyBidInput, which validates
            // the result and rewrites the field. Holding plus for one second gives about ten
            // ticks, so 12.34 becomes 12.44. Touch-up sets adjustStep to 0 before it cancels the
            // timer, so a tick that arrives late adds nothing.
            applyBidInput(bidPriceEdit.getText().toString(), Double.valueOf(adjustStep));
        }
    }

    /**
     * Page name for the analytics calls; onResume and onPause pass the same text as a literal
     * instead of this constant.
     */
    private static final String reportPageTitle = "2.0报告页面";
    /**
     * Within this page it is only used as the result code that the default branch of navigateBack
     * passes to setResult, together with the car id.
     */
    public static int maxPriceLimit = 10000000;
    /**
     * Zero-length array used only as a lock object. CountdownThread waits on it, and doNotify and
     * CountdownThread.close notify it. Because it is static, every instance of this page shares
     * the same lock.
     */
    public static int[] locker = new int[0];
    private View attentionDivider;
    /**
     * Created once by initSound when live bidding is first rendered, and released in onDestroy;
     * bidRound holds the id of the loaded sample.
     */
    private SoundPool soundPool;
    private TextView historyTextTwo;
    private LinearLayout carInfoContent;
    private TextView carAddressText;
    private TextView carMileageText;
    private TextView carTitleText;
    private TextView carModelText;
    private TextView carSubtitleText;
    private TextView carGearText;
    private TextView carLocationText;
    private TextView carLevelText;
    private ImageView carLevelIcon;
    private TextView carRemarkText;
    private TextView carVinText;
    private ImageView carPhotoIcon;
    private TextView warmPromiseHeaderText;
    private TextView attentionText;
    private ImageView warmPromiseIconView;
    private GalleryViewPager photoContent;
    private ImageView costRuleArrow;
    private RelativeLayout checkPanel;
    private TextView nextCarCountdownText;
    private Button bidButton;
    private RoundProgressBar progressBar;
    private TextView bidLabel;
    private CustomCountTimeView highPriceIncreaseView;
    private CustomCountTimeView bidCountTimeView;
    private CustomCountTimeView minuteCountView;
    private CustomCountTimeView secondCountView;
    private CustomCountTimeView currentPriceView;
    private TextView bidNoticeText;
    private ImageView attentionIcon;
    private RelativeLayout backToTopLayout;
    private TextView backToTopText;
    private CustomScrollView auctionScrollView;
    private RelativeLayout panelLayout;
    private RelativeLayout buyerLayout;
    private TextView historyTitleText;
    private TextView auctionStateText;
    private TextView auctionPriceText;
    private LinearLayout historyLayout;
    private ImageView historyImageOne;
    private ImageView historyImageTwo;
    private TextView historyTextOne;
    private int bidRound;
    /**
     * Becomes true only after SoundPool reports that the sample has finished loading. While it is
     * true, applyFlowState does not call initSound again, and until it is true playBidFeedback
     * plays no sound.
     */
    private boolean bidFlag;
    private ChannelPopup channelPopup;
    private ImageView warmPromiseCloseButton;
    private TextView bidStatusText;
    private ImageView bidStatusIcon;
    private RadioGroup bidModeGroup;
    private RadioButton bidModeButton;
    private View bidModeDivider;
    private TextView bidRankText;
    private TextView bidCountText;
    private TextView offerCountText;
    private TextView priceDeclineText;
    private TextView bidHintText;
    /**
     * Countdown mode read by CountdownThread: 1 is the live-bidding seconds count, 2 is the
     * remaining quote time shown as hours, minutes and seconds, and 3 posts the count to the
     * handler for the next-car text. applyUpdate sets 4 in BIDDING_TRANSFER, and in that mode the
     * thread only decrements the counters and draws nothing.
     */
    private int bidState;
    /**
     * The single countdown thread for this page. The first updateBidState call starts it, and
     * onDestroy stops it and clears the field.
     */
    private CountdownThread bidListener;
    /**
     * Fractional countdown that the thread recomputes from bidStatusCode on every loop. During the
     * last ten seconds of bidding it sits 0.01 below the whole second, and its value decides
     * whether the ring advances or resets.
     */
    public float priceScale;
    /**
     * Entry source taken from the extras. navigateBack branches on 1, 2 and 3, finishAfterDelay
     * treats 4 as a return to the home page, and the value is passed on to the next pages and the
     * follow list.
     */
    private int comeFrom;
    private Button descriptionBtn;
    private TextView priceTitleText;
    private TextView currentPriceText;
    private CustomCountTimeView countdownView;
    private TextView statusDescText;
    private View bidPanelDivider;
    private RelativeLayout biddingLayout;
    private TextView priceUnitText;
    private TextView outCityText;
    private TextView priceErrorText;
    private ImageView bidPriceSubIcon;
    private LinearLayout bidPricePanel;
    private EditText bidPriceEdit;
    private ImageView bidPriceAddIcon;
    private TextView bidLimitText;
    private RelativeLayout bidRecordLayout;
    private TextView bidRecordText;
    private TextView bidRecordTimeText;
    private RelativeLayout offerLayout;
    private TextView offerText;
    private TextView offerTimeText;
    private TextView offerStatusText;
    private TextView highPriceText;
    private TextView myHighPriceText;
    private TextView offerRankText;
    private TextView offerStateText;
    private TextView offerNoteText;
    /**
     * There is at most one client per page: connectSocket returns early while this field is set,
     * and only the retry button in showSocketDialog clears it before connecting again.
     */
    private SocketClient socketClient;
    /**
     * A single slot shared by the success, deposit, insufficient-deposit, tender-confirmation and
     * reconnect dialogs. The success, deposit and insufficient-deposit dialogs return early while
     * the slot is filled, and showSocketDialog creates nothing then. Each close button sets the
     * slot back to null so the next dialog can open.
     */
    private UxinDialog confirmDialog;
    /**
     * Same object as mAuctionDataLoad; onCreate assigns both fields, and different methods read
     * the data under either name.
     */
    private AuctionDataLoad auctionData;
    private GalleryAdapter galleryAdapter;
    /**
     * Same value as mAucIdString. gotoNextAuction updates both fields when the page moves on to
     * the next car.
     */
    private String auctionId;
    private String nextAuctionId;
    private RelativeLayout topLayout;
    private RelativeLayout bidControlLayout;
    private RelativeLayout bidPriceLayout;
    private ImageView imageView;
    private String mapUrl;
    /**
     * Current page state, written by applyFlowState together with mFlow. Socket pushes are dropped
     * while it is WAIT_AUCTION_WITHOUT_PERMISSION, and SyncTimer polls only in BIDDING_PRICE and
     * BIDDING_TRANSFER.
     */
    private FlowState flowState = FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;
    /**
     * Set in onDestroy, so socket callbacks that arrive after the page has gone neither show
     * dialogs nor sign in.
     */
    private boolean activityExiting = false;
    private boolean isBidding = false;
    /**
     * Raise step in yuan, chosen with the radio group: 200, 500, 1000, 2000 or 5000. onRelease
     * sends nothing while it is 0. applyFlowState divides it by 10000 to add it to a start price
     * given in 万, and gotoNextAuction resets it to 0.
     */
    private Double bidPrice = 0.0;
    /**
     * Remaining countdown seconds. applyFlowState takes the value from the server only while this
     * is 0, so rendering the same state again keeps the running count. Pushes overwrite it with
     * restTime, and gotoNextAuction sets it back to 0 for the next car.
     */
    private int bidCount = 0;
    private String logTag = "UiAuction";
    private Double referenceBidPrice = 0.0;
    private boolean listenerFlag = false;
    private final int progressMaxValue = 300;
    private final int progressMinValue = 0;
    /**
     * The what code for the size messages that the success animation posts; handleErrorWhat
     * applies them to the success image.
     */
    private final int progressMessageWhat = 100100;
    /**
     * Gallery cell width, height and gap in dp. bindAuctionDashboardViews multiplies them by the
     * screen density to size the grid.
     */
    private int galleryItemWidth = 160;
    private int galleryItemHeight = 120;
    private int galleryItemSpacing = 6;
    /**
     * Set when the socket fails or the auction detail cannot be loaded. While it is true,
     * applyFlowState opens the reconnect dialog before rendering; a successful socket open clears
     * it.
     */
    private boolean loadFailed = false;
    /**
     * True while a long-press is stepping the price. The text watcher then skips its preview and
     * fee request, so no fee request goes out on every 100 ms step. Either long-press sets it.
     */
    private boolean priceAdjusting = false;
    private boolean autoNextEnabled = false;

    // 进度条预加载动画
    Runnable runnable = new Runnable() {
        // Animates the image in the success dialog from a background thread: the size rises from
        // 20 to 100 in steps of 10 ms, drops to 90 in steps of 20 ms, then climbs back to 100 in
        // steps of 30 ms. Each size is posted to mHandler with the dp value in arg1, and
        // handleErrorWhat resizes the image on the main thread.
        @Override
        public void run() {
            int num = 1;
            for (int i = 20; i <= 120; i++) {
                Message message = new Message();
                message.what = progressMessageWhat;
                if (i > 100) {// 倒数
                    int num1 = i - 100;
                    // The first ten steps past 100 shrink the image: i = 101 gives 99, and i = 110
                    // gives 90.
                    if (num1 <= 10) {// 前10格20ms一次
                        message.arg1 = 100 - num1;
                        try {
                            Thread.sleep(20);
                        } catch (Exception e) {
                        }
                    } else {// 后10格30ms一次
                        // Rebound after the dip. num starts at 1, so i = 111 gives 100 - 11 + 2 =
                        // 91, and i = 120 gives 100 - 20 + 20 = 100.
                        message.arg1 = 100 - num1 + num * 2;
                        num++;
                        try {
                            Thread.sleep(30);
                        } catch (Exception e) {
                        }
                    }
                } else {// 正向递增
                    message.arg1 = i;
                    try {
                        Thread.sleep(10);
                    } catch (Exception e) {
                    }
                }

                mHandler.sendMessage(message);
            }
        }
    };
    /**
     * Hides the raise-success hint; scheduleHideSuccessTip posts it one second after it shows the
     * hint.
     */
    private Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            bidHintText.setVisibility(View.INVISIBLE);
        }
    };
    /**
     * Step in 万 added on each BidInputTimer tick: -0.01 or 0.01 during a long-press, and 0 once
     * the finger lifts.
     */
    private double adjustStep = 0;
    private BidInputTimer bidInputTimer = null;
    private boolean detailRequested = false;
    private int[] bidCounts = null;
    private int bidIndex = 0;
    private int bidStep = 0;
    private CountdownThread bidListenerTimer = null;
    /**
     * Seconds shown by the countdown. The thread decrements this value and clamps it at 0, and
     * gotoNextAuction resets it to -1 for a car that has no count yet.
     */
    public int bidStatusCode = -1;
    /**
     * Set by refreshChannelText for the bulletin channel. It chooses which "ended" text
     * startNextCarCountdown shows when there is no next car, and it drops the hours from the quote
     * countdown.
     */
    private boolean carEnded = false;
    /**
     * Polling flag read by SyncTimer. -1 means nothing to poll. 0 or more means the bidding
     * countdown reached zero and a manual flip is due. -2 means the quote countdown reached zero.
     * Failed flip replies raise the value, which keeps it above -1, so the next tick tries again.
     */
    private int lastBidCount = -1;
    /**
     * Set by SyncTimer when it sends a poll, so the following ticks wait. It is cleared when a
     * reply fails, a push arrives or a countdown ends, and each of these allows another poll.
     */
    private boolean actionDone = false;
    /**
     * Time of the last socket result or check sent. SyncTimer compares it with the current time to
     * notice a socket that has gone silent.
     */
    private long lastResultTime = 0;
    /**
     * Heartbeat state. A positive value means a check echo came back or a subscription just
     * succeeded, and SyncTimer should send the next check. -1 means a check has been sent and its
     * echo is still outstanding.
     */
    private long lastCheckSocketTime = 0;
    /**
     * Page-lifetime timer. restartDetailTimer replaces it, and onDestroy cancels it.
     */
    private SyncTimer detailTimer = null;
    /**
     * onCreate sets it to false and onResume sets it to true, so the reconnect in onResume runs
     * only on resumes after the first one.
     */
    private boolean firstCreate = true;
    private NextCarTimer nextCarTimer = null;
    /**
     * Whole seconds left on the next-car countdown. It is kept so that a countdown restarted by
     * another deal push continues from where it was.
     */
    private long nextCarSeconds = 0;
    private boolean autoNextTriggered = false;
    private boolean pendingRefresh = false;

    /**
     * Window flags are set before super.onCreate and setContentView. The content is then bound in
     * a fixed order: initView, initListener, initData. Listeners attach to views found in
     * initView, and initData sends the first request.
     */
    @Override
    @SuppressLint("JavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.recordLog(getLogFilePath(), "进入2.0详情页");
        firstCreate = false;

        // Keeps the screen on during a live auction, and pans the layout instead of resizing it
        // when the keyboard opens for the price field.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_auction);
        // The progress dialog stays up until applyFlowState or an error path dismisses it.
        showCommonProgressDialog(true);
        auctionData = mAuctionDataLoad = new AuctionDataLoad();
        // The extras must be present: without them getExtras returns null, and the next line
        // throws.
        Bundle b = getIntent().getExtras();
        auctionId = mAucIdString = b.getString("auctionId");
        // showType becomes the car type used across the page: initData sends the auction-detail
        // request for 0, the bid-car request for 1 and the bought-car request for 2.
        auctionData.setCartype(b.getInt("showType"));
        auctionData.setOrderserial(b.getString("orderserial"));
        autoNextEnabled = b.getBoolean("autonext", false);
        comeFrom = b.getInt("comeFrom");

        // The log tag gets the car id as a suffix, so file logs for different cars stay apart.
        logTag += "_" + auctionId;
        FileUtil.writeFile(logTag, "进入详情页面,拍品id->" + auctionId + ",cartype->"
                + auctionData.getCartype());
        initView();
        initListener();
        initData();
    }

    /**
     * Opens the push connection, once per client. The listener signs in when the socket opens,
     * subscribes to this car after a successful login reply, records heartbeats and check echoes,
     * and forwards every other message as what 13065 through handleErrorWhat to onSocketMessage.
     */
    private void connectSocket() {
        // socket 连接
        if (socketClient != null) {
            return;
        }
        try {
            socketClient = new SocketClient(this, new URI(ApiConstants.Api.SOCKET_URL), new SocketClient.SocketListener() {
                @Override
                public void onOpen() {
                    LogUtil.recordLog(getLogFilePath(), "socket onOpen");
                    loadFailed = false;
                    AppLog.e("socket", "in->open");
                    if (socketClient != null) {
                        // The socket connects on a worker thread: one still connecting when the page
                        // closed opens now, and is closed instead of signing in.
                        if (activityExiting) {
                            socketClient.close();
                            return;
                        }
                        // Login with the session id is the first message. The server's result-0
                        // reply to it then triggers the subscription to this car below.
                        socketClient.send("Login&"
                                + UserInfoHelper.getInstance(getApplicationContext()).getSessionId());
                    }
                }

                @Override
                public void onMessage(String message) {
                    LogUtil.recordLog(getLogFilePath(), "socket onMessage:" + message);
                    // Echoes of the check that SyncTimer sends only mark the socket as alive. They
                    // are handled before JSON parsing, because they are not parsed as JSON.
                    if (!StringUtils.isEmpty(message)
                            && message.indexOf("check_socket") > -1) {
                        lastCheckSocketTime = System.currentTimeMillis();
                        return;
                    }
                    if (StringUtils.isEmpty(message)) {
                        FileUtil.writeFile(logTag, "拍品id->" + auctionId
                                + ",socket返回空");
                        AppLog.e("socket", "socket返回空");
                        return;
                    }
                    AppLog.e("socket", "in->message" + message);
                    FileUtil.writeFile(logTag, "拍品id->" + auctionId
                            + ",socket返回－>" + message);
                    AppLog.e(logTag, message);
                    Gson gson = new Gson();
                    // Gson reads every JSON number in a plain Map as a Double, so result arrives
                    // as text such as 0.0 and is turned into an int through Double.
                    Map map = gson.fromJson(message, Map.class);
                    int result = Double.valueOf(map.get("result").toString()).intValue();
                    // After login, this subscribes to this car for this user and resets both
                    // heartbeat times, so SyncTimer does not treat the socket as silent straight
                    // away.
                    if (result == 0) {// 成功连接上后之后刷新数据
                        lastResultTime = System.currentTimeMillis();
                        lastCheckSocketTime = lastResultTime;
                        socketClient.send("AuctionDetail&"
                                + auctionId
                                + "|"
                                + UserInfoHelper.getInstance(
                                getApplicationContext()).getUserId());
                    } else if (result == 1) {
                        // 登录超时;
                        String data = map.get("data").toString();
                        // Result 1 carries the text that is handed on to handleSessionInvalid.
                        handleSessionInvalid(data);
                    } else if (result == 2) {
                        // 心跳返回
                        lastResultTime = System.currentTimeMillis();
                    } else {
                        // Price, check, add and deal events. handleErrorWhat first tries to read
                        // msg.obj as bytes; for this String the cast throws and the exception is
                        // swallowed there. The switch then routes code 13065 to onSocketMessage.
                        Message msg = Message.obtain();
                        msg.obj = message;
                        msg.what = 13065;
                        handleErrorWhat(msg);
                    }
                }

                @Override
                public void onError(Exception ex) {
                    // A failed socket marks the load as failed, so the next applyFlowState also
                    // shows the reconnect dialog.
                    LogUtil.recordLog(getLogFilePath(), "socket onError:" + ex.getMessage());
                    loadFailed = true;
                    if (!activityExiting) {
                        dismissLoadingDialog();
                        showSocketDialog();
                    }
                }

                @Override
                public void onClose() {
                    LogUtil.recordLog(getLogFilePath(), "socket onClose");
                    // 无法连接到服务器
                    if (!activityExiting) {
                        dismissLoadingDialog();
                        showDialogTip("无法链接到服务器！");
                    }
                }
            });
            // Connects on a worker thread so the UI thread is not blocked while it opens or fails;
            // a failed connect reaches onError and onClose.
            final SocketClient client = socketClient;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        client.connectBlocking();
                    } catch (Exception e) {
                        AppLog.e("BaseUi", e.getMessage());
                    }
                }
            }).start();
        } catch (Exception e) {
            // The client constructor or the URI can throw before any thread starts; in that case
            // the buyer gets the reconnect dialog.
            if (!activityExiting) {
                dismissLoadingDialog();
                showSocketDialog();
            }
        }
    }

    /**
     * Repaints the start-price line. Without an auction detail the text is shown plain, with extra
     * padding. With one, every character except the last is enlarged to 17 dp: for 12.50万 (six
     * characters) the span covers 12.50 and leaves the unit at its normal size. The tender panel
     * is refreshed afterwards.
     */
    private void refreshStartPrice() {
        if (auctionData.getRespAuctionDetail() == null) {
            setTextOrHide(R.id.car_start_pat_price,
                    auctionData.getCar_start_pat_price());
            findViewById(R.id.car_start_pat_price).setPadding(DensityUtil.dip2px(this, 5.0F),
                    DensityUtil.dip2px(this, 7.0F), 0, 0);
        } else {
            SpannableString ss = new SpannableString(
                    auctionData.getCar_start_pat_price());
            int end = auctionData.getCar_start_pat_price().length() - 1;
            ss.setSpan(new AbsoluteSizeSpan(17, true), 0, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // setTextOrHide still runs first, so a noshow value hides the view; the spanned text
            // then replaces the plain text.
            setTextOrHide(R.id.car_start_pat_price,
                    auctionData.getCar_start_pat_price());
            TextView p = (TextView) findViewById(R.id.car_start_pat_price);
            p.setText(ss);
        }
        refreshTenderPanel();
    }

    /**
     * Shows the buyer's own tender next to the price, only in BIDDING_PRICE. For car type 1,
     * calling resolveFlowState here also rebuilds the deal object from the bid-car detail.
     */
    private void refreshTenderPanel() {
        if (resolveFlowState(auctionData.getRespAuctionDetail()) != FlowState.BIDDING_PRICE) {
            setTextOrHide(R.id.car_tender_panel3, "noshow");
        } else {
            // A tender of 0 means the buyer did not quote: one label is shown, and the price and
            // unit views are hidden.
            if (StringUtils.todouble(
                    auctionData.getRespAuctionDetail().getMyTenderPrice()) == 0) {
                setTextOrHide(R.id.car_tender_panel, "您未参与报价");
                setTextOrHide(R.id.car_tender_panel2, "noshow");
                setTextOrHide(R.id.car_tender_panel3, "noshow");
            } else {
                TextView tp1 = (TextView) findViewById(R.id.car_tender_panel);
                tp1.setText("您报价:");
                tp1.setVisibility(View.VISIBLE);
                TextView tp2 = (TextView) findViewById(R.id.car_tender_panel2);
                tp2.setText(auctionData.getRespAuctionDetail().getMyTenderPrice());
                tp2.setVisibility(View.VISIBLE);
                TextView tp3 = (TextView) findViewById(R.id.car_tender_panel3);
                tp3.setText("万");
                tp3.setVisibility(View.VISIBLE);
            }
        }
    }
    // 特别说明
    private TextView specialNoteText;
    // 缺陷数量区域
    private LinearLayout carInfoLayout;
    private TextView importantDamageText;
    private TextView importantDamageTag;
    private TextView generalDamageText;
    private TextView generalDamageTag;
    private TextView slightDamageText;
    private TextView slightDamageTag;
    // 骨架可见损伤
    private TextView skeletonDamageTitle;
    private TextView skeletonDamageTag;
    private ImageView skeletonDamageImage;
    // 外观可见损伤
    private TextView exteriorDamageTitle;
    private TextView exteriorDamageTag;
    private ImageView exteriorDamageImage;
    // 内饰可见损伤
    private TextView interiorDamageTitle;
    private TextView interiorDamageTag;
    private ImageView interiorDamageImage;
    private TextView costRuleText;
    private TextView historyTextThree;
    private TextView conditionTitleText;
    /**
     * 关注按钮
     */
    private Button attentionButton;

    /**
     * 绑定车辆详情页的各项视图
     */
    protected void bindAuctionDashboardViews () {
        // Fills every detail section from auctionData after handleCarDetail has assembled it, then
        // works out and renders the flow state. All damage and history views are hidden first and
        // shown again only when their data exists.
        CustomGridView gridView = (CustomGridView) findViewById(R.id.gridview);
        // 大图
        DensityUtil.dip2px(getApplicationContext(), galleryItemWidth);
        // Only the height is kept in pixels; the grid width is recomputed below from the screen
        // density.
        int itemHeight =
                DensityUtil.dip2px(getApplicationContext(), galleryItemHeight);
        DensityUtil.dip2px(getApplicationContext(), galleryItemSpacing);
        int size = auctionData.getRespGalleryList().size();
        AppLog.e("BaseUi", "=======gallery.size=" + size);
        // 设置Gridview所占的宽高
        if (size > 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            // Width in pixels of one row of cells, the gaps between them and a gap at each end.
            // Three photos at density 3 give (160*3 + 2*6 + 6*2) * 3 = 1512.
            int width =
                    (int) (((galleryItemWidth * size) + ((size - 1) * galleryItemSpacing) + (galleryItemSpacing * 2)) * density);
            LinearLayout.LayoutParams param =
                    new LinearLayout.LayoutParams(width, itemHeight);
            gridView.setLayoutParams(param);
            // One column per photo keeps the grid to a single row.
            gridView.setNumColumns(size);

            galleryAdapter =
                    new GalleryAdapter(getApplicationContext(), auctionData.getRespGalleryList());
            gridView.setAdapter(galleryAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick (AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                    // Opens the full gallery at the tapped index with every caption and URL.
                    // overridePendingTransition(0, 0) switches pages without animation.
                    Intent intent = new Intent(UiAuction.this, UiAuctionGallery.class);
                    intent.putExtra("texts", auctionData.galleryImgTexts());
                    intent.putExtra("urls", auctionData.galleryImgUrls());
                    intent.putExtra("index", arg2);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
        }

        // 关注图标
        updateAttentionButton();

        setTextOrHide(R.id.car_name, auctionData.getCar_name());
        setTextOrHide(R.id.car_info, auctionData.getCar_info());
        setTextOrHide(R.id.car_iflook, auctionData.getCar_iflook());
        setTextOrHide(R.id.car_start_pat, auctionData.getCar_start_pat());
        refreshStartPrice();

        setTextOrHide(R.id.car_title_kczn, auctionData.getCar_title_zzsm());
        // noshow is the sentinel used across this page: setTextOrHide hides a view when it
        // receives that value, and here the whole viewing-guide block is hidden.
        if ("noshow".equals(auctionData.getCar_title_zzsm())) {
            findViewById(R.id.car_title_kczn_rl).setVisibility(View.GONE);
        } else {
            setTextOrHide(R.id.car_title_kczn_tip, auctionData.getCar_title_zzsm_info1());
            setTextOrHide(R.id.car_title_kcdd, auctionData.getCar_title_zzsm_info2());
            setTextOrHide(R.id.car_title_cwh, auctionData.getCar_title_zzsm_info3());
            loadMapImage(R.id.car_title_kczn_iv_map);
        }

        setTextOrHide(R.id.car_title_shfw, auctionData.getCar_title_zzts());
        if ("noshow".equals(auctionData.getCar_title_zzts())) {
            findViewById(R.id.car_title_shfw_rl).setVisibility(View.GONE);
        } else {
            // View numbers and field numbers differ on several lines: view 2 shows field 6, view 3
            // field 2, view 5 field 3 and view 6 field 5. handleCarDetail stores the pickup rule
            // in field 6 and the transfer rule in field 2, which matches this layout.
            setTextOrHide(R.id.car_title_zzts1, auctionData.getCar_title_zzts1());
            setTextOrHide(R.id.car_title_zzts2, auctionData.getCar_title_zzts6());
            setTextOrHide(R.id.car_title_zzts3, auctionData.getCar_title_zzts2());
            setTextOrHide(R.id.car_title_zzts4, auctionData.getCar_title_zzts4());
            setTextOrHide(R.id.car_title_zzts4_content, auctionData.getCar_title_zzts4_content());
            setTextOrHide(R.id.car_title_zzts5, auctionData.getCar_title_zzts3());
            setTextOrHide(R.id.car_title_zzts6, auctionData.getCar_title_zzts5());
            setTextOrHide(R.id.car_title_zzts6_content, auctionData.getCar_title_zzts5_content());
            setTextOrHide(R.id.car_title_zzts7, auctionData.getCar_title_zzts7());

            // The lot number is the car id with a B0 prefix, so id 12345 reads B012345.
            setTextOrHide(R.id.car_title_lot_no, "车辆编号：" + "B0" + auctionId);
        }

        setTextOrHide(R.id.car_title_ckzy_content, auctionData.getCar_title_ckzy_content());

        // 成本费用：详情不允许查看成本规则或为卖家详情时隐藏
        if (auctionData.getRespAuctionDetail() != null && auctionData.getRespAuctionDetail().getCanCostRule() == 0) {
            // Each detail type that is present and has canCostRule 0 hides the cost-rule link and
            // its arrow, and so does any seller detail. The chain stops at the first match.
            costRuleText.setVisibility(View.GONE);
            costRuleArrow.setVisibility(View.GONE);
        }
        else if (auctionData.getRespEndAuction() != null && auctionData.getRespEndAuction().getCanCostRule() == 0) {
            costRuleText.setVisibility(View.GONE);
            costRuleArrow.setVisibility(View.GONE);
        }
        else if (auctionData.getRespMyBidCarDetail() != null && auctionData.getRespMyBidCarDetail().getCanCostRule() == 0) {
            costRuleText.setVisibility(View.GONE);
            costRuleArrow.setVisibility(View.GONE);
        } else if (auctionData.getRespSellerDetail() != null) {
            costRuleText.setVisibility(View.GONE);
            costRuleArrow.setVisibility(View.GONE);
        }

        List<Map> mData;// 举报列表

        mData = auctionData.getListReport();
        // Report rows were built in handleCarDetail through AuctionReportData.listReport.
        CustomListView lv = (CustomListView) findViewById(R.id.uilistview_report);
        AuctionReportAdapter adapter = new AuctionReportAdapter(mData, this);
        lv.setAdapter(adapter);

        // Every condition section is hidden first. A car marked for in-person viewing (需看车) then
        // shows none of them, and sections from a previous car do not linger.
        historyTextOne.setVisibility(View.GONE);
        historyTextTwo.setVisibility(View.GONE);
        historyTextThree.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        conditionTitleText.setVisibility(View.GONE);
        specialNoteText.setVisibility(View.GONE);
        carInfoLayout.setVisibility(View.GONE);
        skeletonDamageTitle.setVisibility(View.GONE);
        skeletonDamageTag.setVisibility(View.GONE);
        skeletonDamageImage.setVisibility(View.GONE);
        exteriorDamageTitle.setVisibility(View.GONE);
        exteriorDamageTag.setVisibility(View.GONE);
        exteriorDamageImage.setVisibility(View.GONE);
        interiorDamageTitle.setVisibility(View.GONE);
        interiorDamageTag.setVisibility(View.GONE);
        interiorDamageImage.setVisibility(View.GONE);

        // 需看车
        if (!"需看车".equals(auctionData.getRespPubInfo().getConditionGrade())) {
            // 历史记录图
            if (!StringUtils.isEmpty(auctionData.getCar_history_img1())
                    && !StringUtils.isEmpty(auctionData.getCar_history_img2())) {
                // The history images appear only as a pair, when both URLs are set.
                historyTextOne.setVisibility(View.VISIBLE);
                historyTextTwo.setVisibility(View.VISIBLE);
                historyTextThree.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.VISIBLE);
                loadSizedImage(auctionData.getCar_history_img1(), historyImageOne);
                loadSizedImage(auctionData.getCar_history_img2(), historyImageTwo);
            }
            conditionTitleText.setVisibility(View.VISIBLE);
            specialNoteText.setVisibility(View.VISIBLE);
            specialNoteText.setText("特别说明：" + auctionData.getTbsh());

            // 缺陷数量
            carInfoLayout.setVisibility(View.VISIBLE);
            // Each count is formatted into its label through a string resource. The tag beside it
            // turns to the highlight colour when the count is above 0, and grey otherwise.
            String[] objects = {"" + auctionData.getRespPubInfo().getDetectInfo().getImportantCount()};
            String text = StringUtils.dynamicSetTextTool(R.string.us_auction_important_damage, objects, this);
            importantDamageText.setText(text);
            if (StringUtils.toInteger(objects[0]) > 0) {
                importantDamageTag.setTextColor(getResources().getColor(R.color.auction_ff8400));
            } else {
                importantDamageTag.setTextColor(getResources().getColor(R.color.auction_b4b4b4));
            }

            String[] objects1 = {"" + auctionData.getRespPubInfo().getDetectInfo().getSlightCount()};
            String text1 = StringUtils.dynamicSetTextTool(R.string.us_auction_slight_damage, objects1, this);
            slightDamageText.setText(text1);
            if (StringUtils.toInteger(objects1[0]) > 0) {
                slightDamageTag.setTextColor(getResources().getColor(R.color.auction_ff8400));
            } else {
                slightDamageTag.setTextColor(getResources().getColor(R.color.auction_b4b4b4));
            }

            String[] objects2 = {"" + auctionData.getRespPubInfo().getDetectInfo().getGeneralCount()};
            String text2 = StringUtils.dynamicSetTextTool(R.string.us_auction_general_damage, objects2, this);
            generalDamageText.setText(text2);
            if (StringUtils.toInteger(objects2[0]) > 0) {
                generalDamageTag.setTextColor(getResources().getColor(R.color.auction_ff8400));
            } else {
                generalDamageTag.setTextColor(getResources().getColor(R.color.auction_b4b4b4));
            }

            // 骨架可见损伤
            if (!StringUtils.isEmpty(auctionData.getGjkjss_img())) {
                // A damage section appears only when handleCarDetail set its picture from the
                // five-picture list. The count appears in the title, and the tappable tag appears,
                // only when the count is above 0.
                skeletonDamageTitle.setVisibility(View.VISIBLE);
                if (auctionData.getGjkjss_count() > 0) {
                    skeletonDamageTitle.setText("骨架可见损伤" + "(" + auctionData.getGjkjss_count() + ")");
                    skeletonDamageTag.setVisibility(View.VISIBLE);
                } else {
                    skeletonDamageTitle.setText("骨架可见损伤");
                }
                skeletonDamageImage.setVisibility(View.VISIBLE);
                loadSizedImage(auctionData.getGjkjss_img(), skeletonDamageImage);
            }

            // 外观可见损伤
            if (!StringUtils.isEmpty(auctionData.getWgkjss_img())) {
                exteriorDamageTitle.setVisibility(View.VISIBLE);
                if (auctionData.getWgkjss_count() > 0) {
                    exteriorDamageTitle.setText("外观可见损伤" + "(" + auctionData.getWgkjss_count() + ")");
                    exteriorDamageTag.setVisibility(View.VISIBLE);
                } else {
                    exteriorDamageTitle.setText("外观可见损伤");
                }
                exteriorDamageImage.setVisibility(View.VISIBLE);
                loadSizedImage(auctionData.getWgkjss_img(), exteriorDamageImage);
            }
            // 内饰可见损伤
            if (!StringUtils.isEmpty(auctionData.getNskjss_img())) {
                interiorDamageTitle.setVisibility(View.VISIBLE);
                if (auctionData.getNskjss_count() > 0) {
                    interiorDamageTitle.setText("内饰可见损伤" + "(" + auctionData.getNskjss_count() + ")");
                    interiorDamageTag.setVisibility(View.VISIBLE);
                } else {
                    interiorDamageTitle.setText("内饰可见损伤");
                }
                interiorDamageImage.setVisibility(View.VISIBLE);
                loadSizedImage(auctionData.getNskjss_img(), interiorDamageImage);
            }
        }
        // Rendering the state last means the panels use the data just bound. The same call also
        // connects the socket for live cars and dismisses the loading dialog.
        resetFlowState();
    }

    /**
     * Loads a static map with a red marker at the car's location. The width is half of the screen
     * minus 28 dp, capped at 663: a 1080 px screen at density 3 gives (1080 - 84) / 2 = 498. The
     * height is half of 200 dp, which is 300 px at density 3.
     */
    private void loadMapImage (int resId) {
        ImageView image = ((ImageView) findViewById(resId));
        HashMap<String, String> location = getAddrParams();

        String x = location.get("x");
        String y = location.get("y");

        // 地图宽度最大取663
        int width = (AppGlobals.screenWidth - DensityUtil.dip2px(mActivity, 28.0F)) / 2;
        if (width >= 664) {
            width = 663;
        }
        int height = DensityUtil.dip2px(mActivity, 200.0F) / 2;

        // The marker is given as y then x, that is longitude then latitude, because getAddrParams
        // puts the latitude in x.
        mapUrl = StringUtils.joinStr(
                "http://api.map.baidu.com/staticimage?",
                "markers=", y, ",", x,
                "&width=", width,
                "&height=", height,
                "&zoom=", 14,
                "&markerStyles=m,,0xff0000");
        ImageLoader.getInstance().displayImage(mapUrl, image);
    }

    /**
     * Shows the follow button only when an auction detail exists. isAttention 1 shows the followed
     * text and icon; null or any other value shows the follow text and icon.
     */
    private void updateAttentionButton () {
        if (auctionData.getRespAuctionDetail() != null) {
            attentionDivider.setVisibility(View.VISIBLE);
            attentionButton.setVisibility(View.VISIBLE);
            if (auctionData.getRespAuctionDetail().getIsAttention() != null
                    && auctionData.getRespAuctionDetail().getIsAttention() == 1) {
                attentionButton.setText("已关注");
                Drawable iconFollowed =
                        getResources().getDrawable(R.drawable.ud_auction_icon_ygz);
                // setCompoundDrawables draws nothing without bounds, so each icon first gets its
                // intrinsic size.
                iconFollowed.setBounds(0,
                        0,
                        iconFollowed.getMinimumWidth(),
                        iconFollowed.getMinimumHeight());
                attentionButton.setCompoundDrawables(iconFollowed, null, null, null);
            } else {
                attentionButton.setText("加关注");
                Drawable iconFollow =
                        getResources().getDrawable(R.drawable.ud_auction_icon_gz);
                iconFollow.setBounds(0,
                        0,
                        iconFollow.getMinimumWidth(),
                        iconFollow.getMinimumHeight());
                attentionButton.setCompoundDrawables(iconFollow, null, null, null);
            }
        }
    }

    /**
     * Sizes the view to half the screen in each direction before showing the bitmap: a 1080 x 1920
     * screen gives 540 x 960. The two history images sit in a LinearLayout, and the map keeps its
     * own size. The casts treat every other view as a child of a RelativeLayout. A null bitmap
     * leaves the view untouched.
     */
    private void setSizedBitmap (Bitmap mosaicBitmap, ImageView imageView) {

        if (mosaicBitmap != null) {
            double sizeCoefficient = 0.5;
            // 宽度
            int width = (int) (AppGlobals.screenWidth * sizeCoefficient);
            // 高度
            int height = (int) (AppGlobals.screenHeight * sizeCoefficient);
            if (imageView.getId() == R.id.uixfls_img1
                    || imageView.getId() == R.id.uixfls_img2) {
                LinearLayout.LayoutParams param =
                        (LinearLayout.LayoutParams) imageView.getLayoutParams();
                param.width = width;
                param.height = height;
                imageView.setLayoutParams(param);
            } else if (imageView.getId() == R.id.car_title_kczn_iv_map) {
                // 地图图片保持原有尺寸
            } else {
                RelativeLayout.LayoutParams param =
                        (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                param.width = width;
                param.height = height;
                imageView.setLayoutParams(param);
            }
            imageView.setImageBitmap(mosaicBitmap);
        }
    }

    /*
     * 按控件调整尺寸后加载网络图片
     */
    private void loadSizedImage (String imageUrl, ImageView imageView) {
        // Applies the same sizing rules as setSizedBitmap, then lets the image loader fetch the
        // URL into the view asynchronously.
        double sizeCoefficient = 0.5;
        // 宽度
        int width = (int) (AppGlobals.screenWidth * sizeCoefficient);
        // 高度
        int height = (int) (AppGlobals.screenHeight * sizeCoefficient);
        if (imageView.getId() == R.id.uixfls_img1
                || imageView.getId() == R.id.uixfls_img2) {
            LinearLayout.LayoutParams param =
                    (LinearLayout.LayoutParams) imageView.getLayoutParams();
            param.width = width;
            param.height = height;
            imageView.setLayoutParams(param);
        } else if (imageView.getId() == R.id.car_title_kczn_iv_map) {
            // 地图图片保持原有尺寸
        } else {
            RelativeLayout.LayoutParams param =
                    (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            param.width = width;
            param.height = height;
            imageView.setLayoutParams(param);
        }

        ImageLoader.getInstance().displayImage(imageUrl, imageView);
    }

    /**
     * 打开缺陷详情大图展示
     *
     * @param respNewCarDetect
     */
    private void openDefectGallery(List<RespNewCarDetect> respNewCarDetect) {
        // Builds three parallel arrays with one entry per defect and opens the gallery at the
        // first picture. Levels 1, 2 and 3 map to slight, general and important damage, and any
        // other level leaves the label empty. Each caption is the item name, the label, a colon
        // and the defect name.
        int size = respNewCarDetect.size();
        String[] urls = new String[size];
        String[] texts = new String[size];
        String[] damage = new String[size];
        for (int i = 0; i < texts.length; i++) {
            RespNewCarDetect defect = respNewCarDetect.get(i);
            String damageTypeStr = "";
            if (defect.getDetectLevel() == 1)
                damageTypeStr = "轻微损伤";
            else if (defect.getDetectLevel() == 2)
                damageTypeStr = "一般损伤";
            else if (defect.getDetectLevel() == 3)
                damageTypeStr = "重要损伤";
            damage[i] = damageTypeStr;
            urls[i] = defect.getDefectPic();
            texts[i] = defect.getDetectItemName() + damageTypeStr + ":"
                    + defect.getDetectDefectName();
        }
        Intent intent = new Intent(UiAuction.this, UiAuctionGallery.class);
        intent.putExtra("texts", texts);
        intent.putExtra("urls", urls);
        intent.putExtra("injury", damage);
        intent.putExtra("index", 0);
        startActivity(intent);
    }

    /**
     * Exceptions, such as a dialog that was never created or a window already closed, are
     * swallowed, so any path can call this.
     */
    private void dismissLoadingDialog () {
        try {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 清空当前流程状态
     */
    private void resetFlowState () {
        // Passing null makes applyFlowState derive the state from the current data.
        applyFlowState((FlowState) null);
    }

    /**
     * 用内置的json构造批售成交数据
     */
    private void loadWsDealFromJson () {
        // Builds a deal from a fixed JSON string. Its returnType is 4 and its myHighPrice is 0, so
        // resolveDealFlowState would give DEAL_INFO1 for it.
        String dad = "{\"dealTvaid\":10894,\"highPrice\":21.04,\"highPriceSource\":2,\"highPriceType\":0,"
                + "\"isHighPrice\":0,\"myHighPrice\":0,\"myHighPriceSource\":2,\"myHighPriceType\":0,"
                + "\"promotionFee\":\"500\",\"publishID\":111037,\"result\":\"5\",\"returnType\":4,"
                + "\"serviceDeliveryFee\":\"400.00\",\"tradeServiceFee\":600,\"uType\":\"deal\"}";
        auctionData.setRespAuctionWsDeal(new Gson().fromJson(dad, RespAuctionWsDeal.class));
    }
    
    private TextView bidResultText;// 竞拍进度条控件
    private RelativeLayout bidInputPanel;
    private boolean countDownFinish;
    private View countdownPanel;
    private boolean bidInProgress = false;
    /**
     * Shared with CountdownThread: while it is true the thread waits on locker, and doNotify
     * clears it. applyFlowState sets it in the quote-result states to freeze the quote countdown,
     * and the 2048 message uses it as a once-only guard for the jump.
     */
    private boolean countdownDone;

	/** 应用竞拍流程 */
	private void applyFlowState(FlowState state) {
		// Renders one state. Everything is hidden first, then the panel for the state is bound and
		// filled. A null argument means the state is derived from the data; if that is also null,
		// only the outer panel is shown and the method returns before the socket connect and the
		// loading-dialog dismissal at its end. Each case rebinds the included layout it needs
		// through the init*Views helpers before it touches the shared view fields.
		if(loadFailed){
			showSocketDialog();
		}
		if (state == null) {
			state = resolveFlowState(auctionData.getRespAuctionDetail());
		}
		if(state==null){
			panelLayout.setVisibility(View.VISIBLE);
			return ;
		}

		hideDefaultViews();
		panelLayout.setVisibility(View.VISIBLE);
		// mFlow mirrors flowState; requestPushData reads mFlow.
		flowState = mFlow = state;
		switch (state) {
		// Quote phase, before this buyer has placed a tender.
		case BID_PRICE://竞拍未开始，显示报价时
			initPriceFormulaViews(R.id.ui_inc_bid);
			// bidCount comes from tenderEndTime only when it is 0. Mode 2 makes the thread show it
			// as hours, minutes and seconds, so 3725 reads 1小时2分5秒.
			bidCount = bidCount == 0 ? StringUtils.toInteger(auctionData.getRespAuctionDetail().getTenderEndTime()) : bidCount;
	
			//------------竞拍状态--------------
			initStateViews(R.id.ui_inc_bid_state);
			auctionStateText.setText("正在报价");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state1);
			auctionPriceText.setVisibility(View.VISIBLE);
			countdownView.setVisibility(View.VISIBLE);
			countdownPanel.setVisibility(View.VISIBLE);
			auctionPriceText.setText("报价剩余");
			bidInputPanel.setVisibility(View.VISIBLE);
			bidPriceLayout2.setVisibility(View.VISIBLE);
			//竞拍金额
			String priceStr = getStartPriceText(auctionData.getRespAuctionDetail());
			// The field starts at the start or reserve price from getStartPriceText, and the
			// summary below is computed from that value.
			bidPriceEdit.setText(priceStr);
			bidLabel.setText("报    价");
			//----------------价格体系--------
			this.showPriceSummary(StringUtils.todouble(priceStr),//交易价
					auctionData.getRespAuctionDetail().getBuyerTradeFee(),//平台服务费
					auctionData.getRespAuctionDetail().getBuyerAgentFee(),//代交服务费
					auctionData.getRespAuctionDetail().getBuyerTotalFee());//合计
			updateBidState(2, bidCount);
			
			// Attaches the long-press, touch and text-change handlers for the price field.
			bindAdjustButtons();
			break;
		case BID_PRICE_SHOW://出价以后
			// Quote placed but not the highest. countdownDone freezes the countdown thread at its
			// next wait.
			countdownDone = true;
			initPriceFormulaViews(R.id.ui_inc_bid_wait);
			//------------竞拍状态--------------
			initStateViews(R.id.ui_inc_bid_wait_state);
			auctionStateText.setText("正在报价");
			bidLabel.setText("报    价");//报价	
			//我的报价
			this.showPriceSummary(StringUtils.todouble(auctionData.getRespAuctionDetail().getMyTenderPrice()), 
					auctionData.getRespAuctionDetail().getBuyerTradeFee(),
					auctionData.getRespAuctionDetail().getBuyerAgentFee(),
					auctionData.getRespAuctionDetail().getBuyerTotalFee());
			bidRecordLayout.setVisibility(View.VISIBLE);
			//您的报价金额：
			bidRecordText.setVisibility(View.VISIBLE);
			String tenderPrice =  ArithUtil.format(auctionData.getRespAuctionDetail().getMyTenderPrice(), 2);
			bidRecordText.setText("您的报价金额："+tenderPrice+"万元");
			//(您不是报价最高价)
			bidRecordTimeText.setVisibility(View.VISIBLE);
			bidRecordTimeText.setText("(您不是报价最高价)");
			refreshStartPrice();
			break;
		case BID_PRICE_HIGHT://出價以后  
			countdownDone = true;
			initPriceFormulaViews(R.id.ui_inc_bid_wait);
			//------------竞拍状态--------------
			initStateViews(R.id.ui_inc_bid_wait_state);
			auctionStateText.setText("正在报价");
			bidLabel.setText("报    价");//报价	
			//我的报价
			this.showPriceSummary(StringUtils.todouble(auctionData.getRespAuctionDetail().getMyTenderPrice()), 
					auctionData.getRespAuctionDetail().getBuyerTradeFee(),
					auctionData.getRespAuctionDetail().getBuyerAgentFee(),
					auctionData.getRespAuctionDetail().getBuyerTotalFee());
			bidRecordLayout.setVisibility(View.VISIBLE);
			//您的报价金额：
			bidRecordText.setVisibility(View.VISIBLE);
			String highTenderPrice =  ArithUtil.format(auctionData.getRespAuctionDetail().getMyTenderPrice(), 2);
			bidRecordText.setText("您的报价金额："+highTenderPrice+"万元");
			//(您是报价最高价)
			bidRecordTimeText.setVisibility(View.VISIBLE);
			bidRecordTimeText.setText("(您是报价最高价)");
			refreshStartPrice();
			break;

		case WAIT_AUCTION_WITHOUT_PERMISSION:
			// No right to bid. Sound and vibration are switched off, and the button label follows
			// signStatus 0 to 3; any other value leaves the button hidden. The button click goes
			// to requestWaitingStatus, and its reply can open the contract page.
			detailRequested = false;
			findViewById(R.id.uiinc_auction_bid_fanpai).setVisibility(View.VISIBLE);
			//------------竞拍状态--------------
			initStateViews(R.id.ui_inc_bid_fanpai_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai);
			auctionStateText.setVisibility(View.GONE);
			offerLayout.setVisibility(View.VISIBLE);//出价
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("抱歉，您没有权限参与出价！");
			highPriceText.setVisibility(View.VISIBLE);
			RelativeLayout.LayoutParams rl1 = (RelativeLayout.LayoutParams)highPriceText.getLayoutParams();  
			// Centres the hint text inside its parent.
			rl1.addRule(RelativeLayout.CENTER_IN_PARENT);  
			highPriceText.setLayoutParams(rl1);
	 		highPriceText.setText("客服咨询电话：0000-0000");
 			bidButton.setVisibility(View.GONE);
 			int signStatus = auctionData.getRespAuctionDetail().getSignStatus();
 		    String tip ="";
 		    if(signStatus==0){tip ="申请出价权限";}
 		    if(signStatus==1){tip ="资质审核中";}
 		    if(signStatus==2){tip ="资质审核失败";}
 		    if(signStatus==3){tip ="立即去签约";}
 		    if(!tip.equals("")){
 		    	bidButton.setVisibility(View.VISIBLE);
				bidButton.setText(tip);
				bidButton.setOnClickListener(this);
 		    }
			break;
		case WAIT_AUCTION_PRICE_SHOW:
			bidRecordLayout.setVisibility(View.VISIBLE);
			initPriceFormulaViews(R.id.ui_inc_bid_wait);

			//------------竞拍状态--------------
			initStateViews(R.id.ui_inc_bid_wait_state);
			auctionStateText.setText("等待加价   ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state2);
			bidLabel.setText("报    价");//报价	
			//我的报价 
			this.showPriceSummary(StringUtils.todouble(auctionData.getRespAuctionDetail().getMyTenderPrice()), 
					auctionData.getRespAuctionDetail().getBuyerTradeFee(),
					auctionData.getRespAuctionDetail().getBuyerAgentFee(),
					auctionData.getRespAuctionDetail().getBuyerTotalFee());
			bidRecordLayout.setVisibility(View.VISIBLE);
			//您的报价金额：
			bidRecordText.setVisibility(View.VISIBLE);
			String waitTenderPrice =  ArithUtil.format(auctionData.getRespAuctionDetail().getMyTenderPrice(), 2);
			bidRecordText.setText("您的报价金额："+waitTenderPrice+"万元");
			//(您不是报价最高价)
			bidRecordTimeText.setVisibility(View.VISIBLE);
			bidRecordTimeText.setText("(您不是报价最高价)");
			break;
		case WAIT_AUCTION_PRICE_HIGHT: 
			bidRecordLayout.setVisibility(View.VISIBLE);
			initPriceFormulaViews(R.id.ui_inc_bid_wait);
			//------------竞拍状态--------------
			initStateViews(R.id.ui_inc_bid_wait_state);
			auctionStateText.setText("等待加价   ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state2);
			bidLabel.setText("报    价");//报价	
			//我的报价
			this.showPriceSummary(StringUtils.todouble(auctionData.getRespAuctionDetail().getMyTenderPrice()), 
					auctionData.getRespAuctionDetail().getBuyerTradeFee(),
					auctionData.getRespAuctionDetail().getBuyerAgentFee(),
					auctionData.getRespAuctionDetail().getBuyerTotalFee());
			bidRecordLayout.setVisibility(View.VISIBLE);
			//您的报价金额：
			bidRecordText.setVisibility(View.VISIBLE);
			String waitHighTenderPrice =  ArithUtil.format(auctionData.getRespAuctionDetail().getMyTenderPrice(), 2);
			bidRecordText.setText("您的报价金额："+waitHighTenderPrice+"万元");
			//(您是报价最高价)
			bidRecordTimeText.setVisibility(View.VISIBLE);
			bidRecordTimeText.setText("(您是报价最高价)");
			break;
		// Waiting for bidding without a tender: the price formula and its panel are hidden, and
		// only the no-price note remains.
		case WAIT_AUCTION_PRICE_NO:
			bidRecordLayout.setVisibility(View.VISIBLE);
			//------------竞拍状态--------------
			initStateViews(R.id.ui_inc_bid_wait_state);
			auctionStateText.setText("等待加价   ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state2);

			findViewById(R.id.ui_inc_bid_wait).setVisibility(View.GONE);
			((TextView)findViewById(R.id.car_auction_wait_noprice_info)).setVisibility(View.VISIBLE);
			((LinearLayout)findViewById(R.id.uiinc_auction_bid_wait).findViewById(R.id.car_auction_wait_price_panel)).setVisibility(View.GONE);
			break;
		// Live bidding. The increment options, the ring and the hint views are bound. The ring
		// starts only when at most ten seconds remain. Labels for passing the tender high price
		// and the reserve are decided from the detail, and the summary shows the high price, with
		// the agent fee added for out-of-city transfer.
		case BIDDING_PRICE:
			// Clears the in-flight flag, so the next release of the ring can send a bid.
			bidInProgress=false;
			bidCountTimeView = ((CustomCountTimeView)findViewById(R.id.uir_info2));
			initPriceFormulaViews(R.id.ui_inc_bidding);
			initBiddingPrices();
			// Takes the seconds from withStopTime only for a fresh count.
			bidCount = bidCount == 0 ?auctionData.getRespAuctionDetail().getWithStopTime() : bidCount;
			progressBar.setmIsAuctionStart(true);
			progressBar.setmListener(this);
			initBiddingViews();
			//------------竞拍状态--------------
			biddingLayout.setVisibility(View.VISIBLE);//竞价开始
			updateBidState(1, bidCount);
			if (!progressBar.isRunning() && bidCount <= 10) {
				progressBar.start(0);
			}
			//竞价开始的时候得到最新最高出价
			Double currPrice=Double.valueOf(getHighPriceText());
			
			progressBar.setmState(0);

			if (!bidFlag) {
				initSound();
			}

			// If the count already reads 0, lastBidCount 0 tells SyncTimer to request a manual
			// flip on its next tick.
			if ("0".equals(bidCountTimeView.getText())) {
				countDownFinish = false;
				lastBidCount = 0;
			}
			
			int leadTip = 0;
			
			// null shows the tip for the leading bidder; an empty string hides it.
			if (isMyBidWinning()) {
				setBidTips(0, null);
			} else {				
				setBidTips(0, "");
			}
			
			// The start price applies when isOut is null or 1, and the reserve price otherwise.
			Double startPrice= auctionData.getRespAuctionDetail().getIsOut()==null 
			|| auctionData.getRespAuctionDetail().getIsOut()==1?
			Double.valueOf(auctionData.getRespAuctionDetail().getStartPrice()):
			Double.valueOf(auctionData.getRespAuctionDetail().getResPrice());
			//保留价
			Double resPrice= Double.valueOf(auctionData.getRespAuctionDetail().getResPrice());
			Double tenderHighPrice= Double.valueOf(auctionData.getRespAuctionDetail().getTenderHighPrice());
			
			Double buyServicePrice=auctionData.getRespAuctionDetail().getBuyerTotalFee();
			
			Double agentFee=0.0;

			// For out-of-city transfer, the agent fee is taken off the tender high price and the
			// total, and the out-of-city reserve replaces the local one. A tender high price of
			// 10.50 with a fee of 0.30 becomes 10.20.
			if(auctionData.getRespAuctionDetail().getMyAgentFee()!=null&&
					auctionData.getRespAuctionDetail().getTransferType()!=null&&
					auctionData.getRespAuctionDetail().getTransferType()==2){
				agentFee=Double.valueOf(auctionData.getRespAuctionDetail().getMyAgentFee());
				if(auctionData.getRespAuctionDetail().getOutResPrice()!=null){
					resPrice=Double.valueOf(auctionData.getRespAuctionDetail().getOutResPrice());
				}
				tenderHighPrice=ArithUtil.sub(tenderHighPrice,agentFee);
				buyServicePrice=ArithUtil.sub(buyServicePrice,agentFee);
			}
			
			if(currPrice<0.0){currPrice=0.0;};
			// A current price above the tender high price shows the tender label. With no tender
			// but with existing bids, the tender high price becomes the start price plus the
			// increment in 万: a start of 8.00 with 500 gives 8.05, and the label shows as well.
			if(tenderHighPrice>0 && ArithUtil.sub(currPrice, tenderHighPrice)>0){
				leadTip = 1;
			}else if( tenderHighPrice<=0 ){
				if (auctionData.getRespAuctionDetail().getHighPrice() != null
						&& auctionData.getRespAuctionDetail().getAuctionCount() > 0) {
					tenderHighPrice= ArithUtil.add(startPrice, ArithUtil.div(bidPrice , 10000.0, 2));
					leadTip = 1;
				}
			}
			
			FileUtil.writeFile(logTag,"mMyProgressBar.initialize-->resPrice="+resPrice+";currPrice="+currPrice+";startPrice="+startPrice+";tenderHighPrice="+tenderHighPrice);
			
			// isReserveMet receives the tender high price as its second argument and the current
			// price as its third.
			if(isReserveMet(auctionData.getRespAuctionDetail().getAuctionCount(),tenderHighPrice, currPrice, resPrice)){
				this.bidRankText.setVisibility(View.VISIBLE);
			}else{
				this.bidRankText.setVisibility(View.INVISIBLE);
			}
			// 竞拍结果
			if (leadTip == 1) {
				this.bidResultText.setVisibility(View.VISIBLE);
			} else {
				this.bidResultText.setVisibility(View.INVISIBLE);
			}
			// 无人出价
			if (auctionData.getRespAuctionDetail().getAuctionCount() == 0) {
				// No bids yet, so the tip says where raising starts: at 0.00 with no reserve and
				// no tender, at the tender high price with no reserve but a tender, and at the
				// start price text otherwise.
				if("1".equals(auctionData.getRespAuctionDetail().getIsNoReserve())){//无保留价
					if("0".equals(auctionData.getRespAuctionDetail().getTenderHighPrice())){
						setBidTips(1, "0.00");
					}else{
						setBidTips(2, auctionData.getRespAuctionDetail().getTenderHighPrice());
					}
				}else{
					// 保留价
					setBidTips(3, auctionData.getCar_start_pat_price());
				}
			}

			// The adjusted total is passed, so basePrice and the summary match the adjusted
			// current price.
			this.showPriceSummary(currPrice,//交易价
					auctionData.getRespAuctionDetail().getBuyerTradeFee(),//平台服务费
					auctionData.getRespAuctionDetail().getBuyerAgentFee(),//代交服务费
					buyServicePrice);//合计
			break;
			
			
			////////////////////////////////流拍信息////////////////////
		case LIUPAI_INFO2:// 流拍信息1:"很遗憾，您未对此车出价！"
			// Unsold states from resolveDealFlowState: INFO2 means no bid from this buyer, INFO3
			// means not the highest, and INFO4 means the highest but below the reserve.
			findViewById(R.id.uiinc_auction_bid_fanpai).setVisibility(View.VISIBLE);
			initStateViews(R.id.ui_inc_bid_fanpai_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai);
			
			//------------竞拍状态--------------
			auctionStateText.setText("未成交    ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state4);
			offerLayout.setVisibility(View.VISIBLE);//出价	
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("很遗憾，您未对此车出价！");
			break;
		case LIUPAI_INFO3://流拍信息2: 出了价，未达到保留价 
			findViewById(R.id.uiinc_auction_bid_fanpai).setVisibility(View.VISIBLE);
			initStateViews(R.id.ui_inc_bid_fanpai_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai);
			//------------竞拍状态--------------
			auctionStateText.setText("未成交    ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state4);
			offerLayout.setVisibility(View.VISIBLE);//出价	
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("此车最高价未达到保留价，未成交！");
			showPriceDetails();
			break;
		case LIUPAI_INFO4://流拍信息2: 未达到保留价
			findViewById(R.id.uiinc_auction_bid_fanpai).setVisibility(View.VISIBLE);
			initStateViews(R.id.ui_inc_bid_fanpai_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai);
			//------------竞拍状态--------------
			auctionStateText.setText("未成交");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state4);
			offerLayout.setVisibility(View.VISIBLE);//出价	
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("此车最高价未达到保留价，未成交！");
			showHighestPriceText();
			break;
			
		// Waiting for the seller's decision: INFO1 means no bid from this buyer, INFO2 means not
		// the highest, and INFO3 means the highest but under the reserve, with the seller's
		// deadline in hours.
		case WAIT_DEAL_INFO1://等待成交
			findViewById(R.id.uiinc_auction_bid_fanpai).setVisibility(View.VISIBLE);
			initStateViews(R.id.ui_inc_bid_fanpai_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai);
			//------------竞拍状态--------------
			auctionStateText.setText("等待成交   ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state1);
			offerLayout.setVisibility(View.VISIBLE);//出价	
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("很遗憾，您未对此车出价！");
			break;
		case WAIT_DEAL_INFO2://等待成交:"很遗憾，您不是出价最高价!"
			findViewById(R.id.uiinc_auction_bid_fanpai).setVisibility(View.VISIBLE);
			initStateViews(R.id.ui_inc_bid_fanpai_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai);
			//------------竞拍状态--------------
			auctionStateText.setText("等待成交   ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state1);
			offerLayout.setVisibility(View.VISIBLE);//出价	
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("很遗憾，您不是出价最高价!");
			showPriceDetails();
			break;
		case WAIT_DEAL_INFO3://等待成交:"恭喜您，是出价最高价，未到达保留价，等待卖家确认成交"
			findViewById(R.id.uiinc_auction_bid_fanpai2).setVisibility(View.VISIBLE);
			initStateViews(R.id.ui_inc_bid_fanpai2_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai2);
			initPriceFormulaViews(R.id.ui_inc_bid_fanpai2);
			
			//------------竞拍状态--------------
			auctionStateText.setText("等待成交   ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state1);
			
			offerLayout.setVisibility(View.VISIBLE);//出价	
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("恭喜您，您是出价最高价！");
			offerTimeText.setVisibility(View.VISIBLE);
			offerTimeText.setText("未达到保留价，需等待卖家"+auctionData.getWaitDealTime()+"小时内选择成交!");
			RespAuctionWsDeal deal = auctionData.getRespAuctionWsDeal();
			// The deal push supplies the price, both fees and the total.
			this.showPriceSummary(deal.getHighPrice(),//交易价
					deal.getTradeServiceFee(),//平台服务费
					deal.getServiceDeliveryFee(),//代交服务费
					deal.getBuyerTotalFee());//合计
			break;
			
		// Sold: INFO1 means no bid from this buyer, INFO2 means not the highest, and INFO3 means
		// this buyer won, which also shows the success dialog.
		case DEAL_INFO1:
			findViewById(R.id.uiinc_auction_bid_fanpai).setVisibility(View.VISIBLE);
			initStateViews(R.id.ui_inc_bid_fanpai_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai);
			
			//------------竞拍状态--------------
			auctionStateText.setText("成交    ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state3);
			offerLayout.setVisibility(View.VISIBLE);//出价	
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("很遗憾，您未对此车出价！");
			break; 
		case DEAL_INFO2:
			findViewById(R.id.uiinc_auction_bid_fanpai).setVisibility(View.VISIBLE);
			initStateViews(R.id.ui_inc_bid_fanpai_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai);
			//------------竞拍状态--------------
			auctionStateText.setText("成交    ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state3);
			offerLayout.setVisibility(View.VISIBLE);//出价	
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("您不是出价最高价，未购得此车！");
			showPriceDetails();
			break;
		case DEAL_INFO3:
			
			findViewById(R.id.uiinc_auction_bid_fanpai2).setVisibility(View.VISIBLE);
			initStateViews(R.id.ui_inc_bid_fanpai2_state);
			initWaitBiddingViews(R.id.uiinc_auction_bid_fanpai2);
			initPriceFormulaViews(R.id.ui_inc_bid_fanpai2);
			//------------竞拍状态--------------
			auctionStateText.setText("成交    ");
			auctionStateText.setBackgroundResource(R.drawable.ud_auction_state3);
			offerLayout.setVisibility(View.VISIBLE);//出价	
			offerText.setVisibility(View.VISIBLE);//提示信息
			offerText.setText("恭喜您！您是出价最高价，已购得此车！");
			
			RespAuctionWsDeal rd = auctionData.getRespAuctionWsDeal();
			this.showPriceSummary(rd.getHighPrice(),//交易价
					rd.getTradeServiceFee(),//平台服务费
					rd.getServiceDeliveryFee(),//代交服务费
					rd.getBuyerTotalFee());//合计
			showPaySuccessDialog();
			break;
			
			///////////订单流程
		case WAIT_PAY:
		// The order states from getEndAuctionFlowState share the buyer panel filled by
		// showEndAuctionState.
		case WAIT_RECEIVE:
		case TRADE_FAILURE:
		case TRADE_FAILURE_NOPAY:
		case TRADE_SUCCESS:
			this.bidModeDivider.setVisibility(View.GONE);
			buyerLayout.setVisibility(View.VISIBLE);
			showEndAuctionState(state);
			break;
		default:
			break;
		}
		//我的出价刷新
		refreshPriceView();
		
		try {
			if(this.auctionData.getCartype()==0){
				// Only live auctions (car type 0) use the socket; connectSocket does nothing when
				// a client already exists.
				connectSocket();
			}
		} catch (Exception e) {
			AppLog.e("socket",e.getMessage());
		}
		dismissLoadingDialog();
	}
    private CustomCountTimeView finalPriceView;
    private TextView abrStatusView;
    /**
     * Current price last shown in the summary, in 万. showPriceSummary updates it, applyUpdate
     * ignores pushes that are not above it, and onRelease sends it as the price being raised.
     */
    private Double basePrice = 0.0;
/**
 * 初始化加价幅度选项
 */
    private void initBiddingPrices() {
        // Binds the increment radio group. Each option sets bidPrice in yuan (200, 500, 1000, 2000
        // or 5000) and updates the ring's label. Checking 500 fires the listener, so the ring
        // shows 500 right away. A canUse200 of 0 greys out the 200 option and makes it
        // unclickable.
        bidModeGroup = (RadioGroup) findViewById(R.id.id_auction_bidding_rg);
        bidModeButton = (RadioButton) findViewById(R.id.id_auction_bidding_rb_price_200);

        this.bidPrice = 500.0;

        bidModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.id_auction_bidding_rb_price_200) {

                    bidPrice = 200.0;
                } else if (checkedId == R.id.id_auction_bidding_rb_price_500) {

                    bidPrice = 500.0;
                } else if (checkedId == R.id.id_auction_bidding_rb_price_1000) {

                    bidPrice = 1000.0;
                } else if (checkedId == R.id.id_auction_bidding_rb_price_2000) {

                    bidPrice = 2000.0;
                } else if (checkedId == R.id.id_auction_bidding_rb_price_5000) {

                    bidPrice = 5000.0;
                }

                progressBar.setTextPrice(String.valueOf(bidPrice.intValue()));
            }
        });
        bidModeGroup.check(R.id.id_auction_bidding_rb_price_500); // 默认选中500

        // 200元幅度是否可用
        if ("0".equals(auctionData.getRespAuctionDetail().getCanUse200())) {
            bidModeButton.setClickable(false);
            bidModeButton.setBackgroundResource(R.drawable.ud_auction_price_btn_disable);
            bidModeButton.setTextColor(Color.parseColor("#DDDDDD"));
        } else {
            bidModeButton.setClickable(true);
            bidModeButton.setBackgroundResource(R.drawable.xml_auction_add_price_range_rb_selector);
            bidModeButton.setTextColor(getResources().getColorStateList(R.color.xml_auction_add_price_range_text_color_selector));
        }

    }

    /**
     * 是否达到保留价
     *
     * @param markerCount 拍卖场次数
     * @param myPrice 加价最高价
     * @param startPrice 起拍价
     * @param keepPrice 保留价
     * @return true 达到，false 未达到
     */
    private boolean isReserveMet(int markerCount, double myPrice, double startPrice, double keepPrice) {

        /*
         * 无保价设置的情况 已结束
         */
        if ("1".equals(auctionData.getRespAuctionDetail().getIsNoReserve()) && (markerCount > 0 || myPrice > 0)) {
            // No reserve: any bid, or a positive price, counts as reaching it.
            return true;
        }else if (markerCount > 0 && PriceMath.subtract(startPrice, keepPrice) >= 0) { // 已结束 && 达到保价
            // Otherwise there must be bids, and startPrice must be at least keepPrice. Three bids
            // at 10.20 against a reserve of 10.00 give true, and zero bids give false whatever the
            // prices.
            return true;
        }
        return false;
    }

    /**
     * 判断我的价格是否领先
     *
     * @return
     */
    private boolean isMyBidWinning() {
        // Leading means one of two things: my tender is at least both high prices, or my raise is
        // at least the raise high and strictly above the tender high. A tender of 10 against a
        // tender high of 10 and a raise high of 9.5 leads. A raise of 10 against a tender high of
        // 10 does not lead, because a tender wins a tie. With no bids at all the buyer is never
        // leading.
        int count = auctionData.getRespAuctionDetail().getAuctionCount();// 拍卖场次
        if (count == 0) {
            return false;
        }

        // 我出价最高价
        double myPrice = StringUtils.todouble(auctionData.getRespAuctionDetail().getMyPrice());

        // 我的报价最高价
        double myTenderPrice = StringUtils.todouble(auctionData.getRespAuctionDetail().getMyTenderPrice());

        // 所有出价最高价
        double highPrice = StringUtils.todouble(auctionData.getRespAuctionDetail().getHighPrice());

        // 所有报价最高价
        double tenderHighPrice = StringUtils.todouble(auctionData.getRespAuctionDetail().getTenderHighPrice());

        if ((myTenderPrice >= tenderHighPrice) && (myTenderPrice >= highPrice)) {
            return true;
        }

        if (myPrice >= highPrice && myPrice > tenderHighPrice) {
            return true;
        }
        return false;
    }

    /**
     * 拍卖结束
     */
    private void showEndAuctionState( FlowState state) {

        // Fills the after-sale panel from the end-auction detail: dispute and payment entries,
        // lottery, car price, commission, delivery fee, arbitration and totals. Prices in yuan are
        // divided by 10000 and cut to whole 万, so 85600 shows 8.
        if (auctionData.getRespEndAuction().getIsAbrStatus() == 1) {

            abrStatusView.setVisibility(View.GONE);
        }
        /**
         * 交车争议入口的显示
         */
        if (auctionData.getRespEndAuction().getIsArbCar() == 1) {

            TextView textView = (TextView) findViewById(R.id.ui_buyer_jiaochezhenyi);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(this);
        }
        /**
         * isPay 1 可付款
         *       2 已付款
         *       3 不显示
         */
        if (auctionData.getRespEndAuction().getIsPay() == 1) {
            // isPay 1 makes the payment button active, 2 shows it as paid, and 3 hides it.
            TextView textView = (TextView) findViewById(R.id.ui_buyer_jiaofuchekuan);
            textView.setVisibility(View.VISIBLE);
            textView.setOnClickListener(this);
        } else if (auctionData.getRespEndAuction().getIsPay() == 2) {
            TextView textView = (TextView) findViewById(R.id.ui_buyer_jiaofuchekuan);
            textView.setVisibility(View.VISIBLE);
            textView.setBackgroundResource(R.drawable.xml_rect_ffbd6f_bg_ffebd4_shape);
            textView.setText("已付款");
        } else if (auctionData.getRespEndAuction().getIsPay() == 3) {
            TextView textView = (TextView) findViewById(R.id.ui_buyer_jiaofuchekuan);
            textView.setVisibility(View.GONE);
        }



        /**
         * 中奖有关内容的显示
         */
        if (auctionData.getRespEndAuction().getCanLottery() == 1) {
            setTextAndBindClick(R.id.ui_buyer_zhongjiang, "点击抽奖");
        } else if (auctionData.getRespEndAuction().getCanLottery() == 2) {
            setTextAndBindClick(R.id.ui_buyer_zhongjiang, "中奖" + auctionData.getRespEndAuction().getLotteryAmount() + "元");
        } else {
            setTextOrHide(R.id.ui_buyer_zhongjiang, "noshow");
        }

        /**
         * 卡框2(车价)的显示
         */
        Double dealPrice = PriceMath.divideValue(Double.valueOf(StringUtils.todouble(auctionData.getRespEndAuction().getCarPrice())), 10000.0);
        setTextOrHide(R.id.ui_buyer_chekuang2, "" + dealPrice.intValue());

        /**
         * 卡框3(佣金)的显示
         */
        String commission = auctionData.getRespEndAuction().getTradeServiceFee() + "";

        // Left-pads the commission to six characters: 600 becomes three spaces followed by 600.
        if (commission.length() < 6) {
            int count = 6 - commission.length();
            for (int i = 0; i < count; i++) {
                commission = " " + commission;
            }
        }

        setTextOrHide(R.id.ui_buyer_yongjin2, commission);

        /**
         * 卡框4(交付费)的显示
         */
        setTextOrHide(R.id.ui_buyer_jiaofufei2, "" + auctionData.getRespEndAuction().getServiceDeliveryFee());

        /**
         * 仲裁议价的显示
         *
         */
        if (!"0".equals(auctionData.getRespEndAuction().getArbitrationBargainAmount())) {
            setTextOrHide(R.id.ui_buyer_zhongcaiyijia2,
                    auctionData.getRespEndAuction().getArbitrationBargainAmount());
        } else {
            setTextOrHide(R.id.ui_buyer_zhongcaiyijia1, "noshow");
            setTextOrHide(R.id.ui_buyer_zhongcaiyijia2, "noshow");
            setTextOrHide(R.id.ui_buyer_zhongcaiyijia2_1, "noshow");
            setTextOrHide(R.id.ui_buyer_zhongcaiyijia3, "noshow");
        }

        /**
         * 卡框6(应付总计)的显示
         */
        Double carPrice = PriceMath.divideValue(Double.valueOf(StringUtils.todouble(auctionData.getRespEndAuction().getCopePayTotal())), 10000.0);
        setTextOrHide(R.id.ui_buyer_yingfuzongji2, "" + carPrice.intValue());

        /**
         * 结束拍卖，情况分流
         */
        if (state == FlowState.TRADE_FAILURE_NOPAY || state == FlowState.WAIT_PAY
                || state == FlowState.WAIT_RECEIVE || state == FlowState.TRADE_FAILURE || state == FlowState.TRADE_SUCCESS) {

            /**
             * 中奖 or 不中奖
             */
            if (auctionData.getRespEndAuction().getCanLottery() == 1 || auctionData.getRespEndAuction().getCanLottery() == 2) {

                setTextOrHide(R.id.ui_buyer_ckjx1, "中 奖 金 额");
                // A missing lottery amount is shown as 0.
                Integer checkvouchers = auctionData.getRespEndAuction().getLotteryAmount();
                if (checkvouchers == null) {
                    checkvouchers = 0;
                }
                setTextOrHide(R.id.ui_buyer_ckjx2, checkvouchers.toString());
            } else {
                setTextOrHide(R.id.ui_buyer_ckjx1, "用 券 优 惠");
                setTextOrHide(R.id.ui_buyer_ckjx2, String.valueOf(auctionData.getRespEndAuction().getVoucherFee()));
            }


            /**
             * 实付总计的显示
             */
            Double payTotal = StringUtils.todouble(auctionData.getRespEndAuction().getPayTotal());
            setTextOrHide(R.id.ui_buyer_shifuzongji2, "" + payTotal.intValue());
        } else {
            ((RelativeLayout) findViewById(R.id.ui_buyer_panel)).setBackgroundResource(R.drawable.ud_auction_price_show_bg1_small);
            ((RelativeLayout) findViewById(R.id.ui_buyer_panel2)).setBackgroundResource(R.drawable.ud_auction_price_show_bg2_small);
            setTextOrHide(R.id.ui_buyer_yingfuzongji1, "noshow");
            setTextOrHide(R.id.ui_buyer_yingfuzongji2, "noshow");
            setTextOrHide(R.id.ui_buyer_yingfuzongji3, "noshow");
            findViewById(R.id.ui_buyer_line1).setVisibility(View.GONE);
            Double shiFuZongJi = PriceMath.divideValue(Double.valueOf(StringUtils.todouble(auctionData.getRespEndAuction().getCopePayTotal())), 10000.0);
            setTextOrHide(R.id.ui_buyer_shifuzongji2, "" + shiFuZongJi.intValue());
            setTextOrHide(R.id.ui_buyer_shifuzongji1, "应付总计");
        }
    }

    /**
     * 出价输入有效时，参考价先显示为等待状态
     */
    private void updateBidPreview(Double cur) {
        // When the price stepped by cur is valid and within range, the three derived fields show
        // dots until the fee reply repaints them; invalid input leaves them as they are. For 12.34
        // with +0.01, 12.35 is the value checked against the range.
        String bidInputStr = bidPriceEdit.getText().toString();
        if (StringUtils.vailBidPrice(bidInputStr) != 0) {
            return;
        }

        if (StringUtils.vailPriceSection(PriceMath.add(Double.valueOf(bidInputStr), cur),
                StringUtils.toDouble(getStartPriceText(auctionData.getRespAuctionDetail())), null) != 0) {
            return;
        }
        highPriceIncreaseView.setText("...");

        minuteCountView.setText("...");

        finalPriceView.setText("...");

    }

    /**
     * 参考价
     *
     * @param detail 当前价格
     * @param highestPrice 加价最高
     * @param range 加价幅度
     * @param finalPrice 当前最高成交价
     */
    private void showPriceSummary(Double detail, Double highestPrice, Double range, Double finalPrice) {

        // Callers pass the price in 万, the trade and agent fees in yuan, and the total in 万. Nulls
        // count as 0, the fees are divided by 10000, and every value is shown with two decimals,
        // so a trade fee of 600 shows + 0.06. The price also becomes basePrice, which later pushes
        // and bids are measured against.
        Double tmpBaseValue = detail == null ? 0.0 : detail;
        Double tmpHighestPrice = highestPrice == null ? 0.0 : highestPrice;
        Double tmpRangePrice = range == null ? 0.0 : range;
        Double tmpFinalPrice = finalPrice == null ? 0.0 : finalPrice;

        basePrice = tmpBaseValue;
        String basePriceStr = PriceMath.format(tmpBaseValue, 2);
        // Runs after basePrice is updated, so the back-to-top button shows the new price.
        refreshPriceView();
        currentPriceView.setText(basePriceStr);

        // 当前最高加价价格(报价+加价)
        String highPriceStr = PriceMath.format(PriceMath.divide(tmpHighestPrice, 10000), 2);
        highPriceIncreaseView.setText("+ " + highPriceStr);

        // 加价幅度(报价+加价)
        String rangePriceStr = PriceMath.format(PriceMath.divide(tmpRangePrice, 10000), 2);
        minuteCountView.setText("+ " + rangePriceStr);

        // 当前最高成交价
        String finalPriceStr = PriceMath.format(tmpFinalPrice, 2);
        finalPriceView.setText(finalPriceStr);

    }

    /**
     * 成交提示框
     */
    private void showPaySuccessDialog() {
        // The total is the high price plus the trade fee plus the delivery fee, with both fees
        // divided by 10000. With the fixed deal in loadWsDealFromJson this gives 21.04 + 0.06 +
        // 0.04 = 21.14. For product type 1 the delivery fee is 0, and the trade fee is also 0 when
        // the car is virtual or fee-free. Nothing opens without an auction detail, or while
        // another dialog fills the slot.
        RespAuctionWsDeal deal = auctionData.getRespAuctionWsDeal();
        Double tradeServiceFee = PriceMath.divide(deal.getTradeServiceFee(), 10000);
        Double serviceDeliveryFee = PriceMath.divide(deal.getServiceDeliveryFee(), 10000);

        RespAuctionDetail action = auctionData.getRespAuctionDetail();
        if (null != action && null != action.getProductType() && action.getProductType().intValue() == 1) {
            serviceDeliveryFee = 0.0;

            if (action.getIsVirtual() == 1 || action.getIsFee() == 0) {
                tradeServiceFee = 0.0;
            }
            if (action.getIsFee() == 1 && action.getCarSourceType() <= 0) {
                if (tradeServiceFee > 0) {
                }
            }
        }
        Double totalPrice = PriceMath.add(PriceMath.add(deal.getHighPrice(), tradeServiceFee), serviceDeliveryFee);
        if (null != action) {
            final String totalPriceStr = PriceMath.format(totalPrice, 2);
            if (confirmDialog != null) {
                return;
            }
            confirmDialog = new UxinDialog(UiAuction.this, R.layout.ui_uxindialog_success_confrim,
                    0L, new UxinDialog.OnDialogCreatedListener() {

                @Override
                public void onDialogCreated(Dialog dialog) {

                    TextView infoView = (TextView) dialog.findViewById(R.id.tv_uxindialog_info4);

                    infoView.setText("应付总计：" + totalPriceStr + "万元");

                    TextView okInfo = (TextView) dialog.findViewById(R.id.tv_uxindialog_info5);

                    okInfo.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (confirmDialog != null) {
                                confirmDialog.cancel();
                                confirmDialog = null;
                            }

                        }
                    });

                    imageView = (ImageView) dialog.findViewById(R.id.iv_uxindialog_info2);
                    // The size animation runs on its own thread, and handleErrorWhat applies each
                    // step to this dialog's image.
                    new Thread(runnable).start();

                }

            }, false);
            Window window = confirmDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.uxindialog_success_style);
            confirmDialog.show();

        }
    }

    /**
     * 显示最高出价(单次)
     *
     * 最高出价
     */
    private void showHighestPriceText( )
    {
        // Shows that this buyer holds the top price. The line includes the price type (local for
        // 1, out-of-city for 2, empty otherwise), the price in red, and its source (tender for 1,
        // raise otherwise).
        RespAuctionWsDeal auctionDeal = auctionData.getRespAuctionWsDeal();
        String highestPriceAddress = "";
        if(auctionDeal.getHighPriceType()!=null&&auctionDeal.getHighPriceType().intValue()==1)
        {
            highestPriceAddress = "本市";
        }else if(auctionDeal.getHighPriceType()!=null&&auctionDeal.getHighPriceType().intValue()==2)
        {
            highestPriceAddress = "外迁";
        }

        String highPriceSource = "";
        if(auctionDeal.getHighPriceSource()!=null&&auctionDeal.getHighPriceSource().intValue()==1)
        {
            highPriceSource = "(报价)";
        }else
        {
            highPriceSource = "(加价)";
        }

        String myHighPriceAddress1 = "";
        if(auctionDeal.getMyHighPriceType()!=null&&auctionDeal.getMyHighPriceType().intValue()==1)
        {
            myHighPriceAddress1 = "本市";
        }else if(auctionDeal.getMyHighPriceType()!=null&&auctionDeal.getMyHighPriceType().intValue()==2)
        {
            myHighPriceAddress1 = "外迁";
        }

        String myHighPriceSource = "";
        if(auctionDeal.getMyHighPriceSource()!=null&&auctionDeal.getMyHighPriceSource().intValue()==1)
        {
            myHighPriceSource = "(报价)";
        }else
        {
            myHighPriceSource = "(加价)";
        }
        highPriceText.setVisibility(View.VISIBLE);
        highPriceText.setTextColor(getResources().getColor(R.color.auction_5b5b5b));

        RelativeLayout.LayoutParams highParam = (RelativeLayout.LayoutParams) highPriceText.getLayoutParams();
        highParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        highPriceText.setLayoutParams(highParam);
        highPriceText.setText(Html.fromHtml("您是加价最高价："+highestPriceAddress+"<font color='#EB472E'>"+
                PriceMath.format(auctionDeal.getHighPrice(), 2)+"</font>万元"+highPriceSource));
    }


    /**
     * 显示最高出价
     */
    private void showPriceDetails() {
        // Shows the overall top price and this buyer's top price, each with its type and source
        // labels, using the same codes as showHighestPriceText.
        RespAuctionWsDeal auctionDeal = auctionData.getRespAuctionWsDeal();

        /**
         * 所有出价最高出价地点
         */
        String highestPriceAddress = "";
        if (auctionDeal.getHighPriceType() != null && auctionDeal.getHighPriceType() == 1) {
            //**本地用户**
            highestPriceAddress = "本市";
        } else if (auctionDeal.getHighPriceType() != null && auctionDeal.getHighPriceType() == 2) {
            //**外迁用户*
            highestPriceAddress = "外迁";
        }

        /**
         * 所有出价最高出价方式
         */
        String highPriceSource = "";
        if (auctionDeal.getHighPriceSource() != null && auctionDeal.getHighPriceSource() == 1) {
            //**报价*
            highPriceSource = "(报价)";
        } else {
            //**加价*
            highPriceSource = "(加价)";
        }

        /**
         * 个人出价最高出价地点
         */
        String myHighPriceAddress1 = "";
        if (auctionDeal.getMyHighPriceType() != null && auctionDeal.getMyHighPriceType() == 1) {
            //**本地用户**
            myHighPriceAddress1 = "本市";
        } else if (auctionDeal.getMyHighPriceType() != null && auctionDeal.getMyHighPriceType() == 2) {
            //**外迁用户*
            myHighPriceAddress1 = "外迁";
        }

        /**
         * 个人出价最高出价方式
         */
        String myHighPriceSource = "";
        if (auctionDeal.getMyHighPriceSource() != null && auctionDeal.getMyHighPriceSource() == 1) {
            //**报价*
            myHighPriceSource = "(报价)";
        } else {
            //**加价*
            myHighPriceSource = "(加价)";
        }

        /**
         * 加价/报价最高价或个人加价/报价最高价提示
         */
        highPriceText.setVisibility(View.VISIBLE);
        highPriceText.setTextColor(getResources().getColor(R.color.auction_5b5b5b));

        RelativeLayout.LayoutParams highParam = (RelativeLayout.LayoutParams) highPriceText.getLayoutParams();
        highParam.setMargins(0, DensityUtil.dip2px(this, 10), 0, 0);
        highParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        highPriceText.setLayoutParams(highParam);
        highPriceText.setText(Html.fromHtml("出价最高价：" + highestPriceAddress + "<font color='#EB472E'>" +
                PriceMath.format(auctionDeal.getHighPrice(), 2) + "</font>万元" + highPriceSource));

        myHighPriceText.setVisibility(View.VISIBLE);
        myHighPriceText.setTextColor(getResources().getColor(R.color.auction_5b5b5b));
        myHighPriceText.setText(Html.fromHtml("您最高出价：" + myHighPriceAddress1 + "<font color='#EB472E'>" +
                PriceMath.format(auctionDeal.getMyHighPrice(), 2) + "</font>万元" + myHighPriceSource));


        // When the top price came from a tender, this buyer's from a raise, and the two are equal,
        // the note explains that the tender wins the tie.
        if (highPriceSource.equals("(报价)") && myHighPriceSource.equals("(加价)") &&
                PriceMath.subtract(auctionDeal.getHighPrice().doubleValue(), auctionDeal.getMyHighPrice().doubleValue()) == 0) {

            offerRankText.setVisibility(View.VISIBLE);
            offerRankText.setTextColor(Color.parseColor("#FC6341"));
            offerRankText.setText("加价与报价最高价相等时，报价者得");
        } else {
            offerRankText.setVisibility(View.GONE);
        }
    }
    private RelativeLayout bidPriceLayout2;
    private ImageView carStatusIcon;
    private ImageView mapIcon;

    // 标题布局
    private RelativeLayout nextCarLayout;
    private TextView bidTipText;

    /**
     * A tstBuyerResult of 3 is a failed trade, and publishStatus 1 marks the unpaid case among
     * those. Otherwise publishStatus 1, 2 and 3 give waiting for payment, waiting for receipt and
     * success. A missing end detail or any other status gives null.
     */
    private FlowState getEndAuctionFlowState() {
        RespEndAuction endAuction = auctionData.getRespEndAuction();
        if (endAuction == null) {
            return null;
        }

        //流拍
        if (endAuction.getTstBuyerResult() == 3) {
            if (endAuction.getPublishStatus() == 1) {
                return FlowState.TRADE_FAILURE_NOPAY;
            } else {
                return FlowState.TRADE_FAILURE;
            }
        }

        if (endAuction.getPublishStatus() == 1) {
            return FlowState.WAIT_PAY;
        } else if (endAuction.getPublishStatus() == 2) {
            return FlowState.WAIT_RECEIVE;
        } else if (endAuction.getPublishStatus() == 3) {
            return FlowState.TRADE_SUCCESS;
        } else {
            return null;
        }

    }

    /**
     * Derives the state in priority order. A bid-car detail on car type 1 is turned into a deal
     * and resolved from that. Without an auction detail, the end auction decides. canAuction 2
     * means no right to bid. After that, state 0 is quoting, 1 is waiting for bidding, and 3 is
     * live bidding; any other state gives null.
     */
    private FlowState resolveFlowState(RespAuctionDetail respDetail) {


        // 出价的车：由出价详情组装成交信息
        RespMyBidCarDetail respMyBidCarDetail = auctionData.getRespMyBidCarDetail();
        if (respMyBidCarDetail != null && auctionData.getCartype() == 1) {
            RespAuctionWsDeal respAuctionWsDeal = new RespAuctionWsDeal();

            respAuctionWsDeal.setDealTvaid(respMyBidCarDetail.getDealTvaid());
            respAuctionWsDeal.setHighPrice(respMyBidCarDetail.getHighPrice());
            respAuctionWsDeal.setHighPriceSource(respMyBidCarDetail.getHighPriceSource());
            respAuctionWsDeal.setHighPriceType(respMyBidCarDetail.getHighPriceType());
            respAuctionWsDeal.setIsHighPrice(respMyBidCarDetail.getIsHighPrice());
            respAuctionWsDeal.setMyHighPrice(respMyBidCarDetail.getMyHighPrice());
            respAuctionWsDeal.setMyHighPriceSource(respMyBidCarDetail.getMyHighPriceSource());
            respAuctionWsDeal.setMyHighPriceType(respMyBidCarDetail.getMyHighPriceType());
            respAuctionWsDeal.setPromotionFee(StringUtils.toInteger(respMyBidCarDetail.getPromotionFee()));
            respAuctionWsDeal.setPublishID(respMyBidCarDetail.getPublishID());

            respAuctionWsDeal.setResult(respMyBidCarDetail.getResult());
            respAuctionWsDeal.setReturnType(respMyBidCarDetail.getReturnType());

            // Fees are converted to 万 only for the total; the deal keeps them in yuan. A high
            // price of 21.04 with a delivery fee of 400 and a trade fee of 600 gives a total of
            // 21.14.
            double serviceDeliveryFee = PriceMath.divide(respMyBidCarDetail.getServiceDeliveryFee(), 10000.0);
            double tradeServiceFee = PriceMath.divide(respMyBidCarDetail.getTradeServiceFee(), 10000.0);

            respAuctionWsDeal.setServiceDeliveryFee(respMyBidCarDetail.getServiceDeliveryFee());
            respAuctionWsDeal.setTradeServiceFee(respMyBidCarDetail.getTradeServiceFee());
            respAuctionWsDeal.setuType(respMyBidCarDetail.getuType());
            respAuctionWsDeal.setBuyerTotalFee(PriceMath.add(respMyBidCarDetail.getHighPrice(),PriceMath.add(Double.valueOf(serviceDeliveryFee),Double.valueOf(tradeServiceFee))));
            auctionData.setRespAuctionWsDeal(respAuctionWsDeal);
            return resolveDealFlowState(respAuctionWsDeal);
        }

        //如果车详情为空，则判断成交记录
        if (respDetail == null) {
            return getEndAuctionFlowState();
        }

        //判断是不是可以拍卖
        if (respDetail.getCanAuction() != null && respDetail.getCanAuction() == 2) {
            return FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;
        }

        respDetail.getCanTransfer();

        Double myAgentFee = 0D;
        // For out-of-city transfer the agent fee is added to my tender before it is compared with
        // the tender high price: 10.00 plus 0.30 against 10.30 is equal, which gives
        // BID_PRICE_HIGHT.
        if (respDetail.getMyAgentFee() != null && respDetail.getTransferType() != null) {
            if (respDetail.getTransferType() == 2) {
                myAgentFee = Double.valueOf(respDetail.getMyAgentFee());
            }
        }

        //竞拍出价
        if (respDetail.getState() != null && respDetail.getState() == 0) {
            // A null or 0 tender means the buyer has not quoted yet.
            boolean bidPrice = respDetail.getMyTenderPrice() == null || "0".equals(respDetail.getMyTenderPrice());
            if (bidPrice) {
                return FlowState.BID_PRICE;
            } else {

                if (respDetail.getTenderHighPrice() != null && respDetail.getMyTenderPrice() != null) {
                    Double a1 = Double.valueOf(respDetail.getTenderHighPrice());
                    Double a2 = PriceMath.add(Double.valueOf(respDetail.getMyTenderPrice()), myAgentFee);
                    if (PriceMath.subtract(a1, a2) == 0) {
                        return FlowState.BID_PRICE_HIGHT;
                    } else {
                        //竞拍出价不是最高价
                        return FlowState.BID_PRICE_SHOW;
                    }
                } else {
                    return FlowState.BID_PRICE_SHOW;
                }
            }
        }
        //等待竞拍
        else if (respDetail.getState() != null && respDetail.getState() == 1) {

            boolean waitAuction = respDetail.getMyTenderPrice() != null && !"0".equals(respDetail.getMyTenderPrice());
            if (waitAuction) {
                Double a1 = Double.valueOf(respDetail.getTenderHighPrice());
                Double a2 = PriceMath.add(Double.valueOf(respDetail.getMyTenderPrice()), myAgentFee);
                if (PriceMath.subtract(a1, a2) == 0) {
                    //等待竞拍 报价最高
                    return FlowState.WAIT_AUCTION_PRICE_HIGHT;
                } else {
                    //等待竞拍 已出价
                    return FlowState.WAIT_AUCTION_PRICE_SHOW;
                }
            } else {
                //等待竞拍 未出价
                return FlowState.WAIT_AUCTION_PRICE_NO;
            }
        }
        //竞价中
        else if (respDetail.getState() != null && respDetail.getState() == 3) {
            return FlowState.BIDDING_PRICE;
        }
        else if (respDetail.getState() != null) {
            respDetail.getState().intValue();
        }


        return null;

    }

    //-----------------初始化View

    @Override
    protected void initView() {
        // Finds the fixed views. Many are stored under two field names through chained assignment;
        // for example carMileageText and importantDamageTag are the same view, and listeners and
        // renderers use either name. Everything is hidden at the end, so nothing shows before
        // applyFlowState runs.
        super.initView();



        topLayout = (RelativeLayout) findViewById(R.id.car_auction_select_transfer);
        bidInputPanel = (RelativeLayout) findViewById(R.id.car_auction_bidprice);
        bidPriceLayout2 = (RelativeLayout) findViewById(R.id.car_auction_bidprice2);
        biddingLayout = (RelativeLayout) findViewById(R.id.car_auction_bidding);
        priceUnitText = (TextView) findViewById(R.id.car_auction_select_transfer_thiscity);
        outCityText = (TextView) findViewById(R.id.car_auction_select_transfer_outcity);
        priceErrorText = (TextView) findViewById(R.id.car_auction_select_transfer_confrim);


        bidPriceSubIcon = (ImageView) findViewById(R.id.car_auction_bidprice_sub);
        bidPricePanel = (LinearLayout) findViewById(R.id.car_auction_et_panel);
        // bidPriceEdit and car_auction_bidprice_et are the same field, and so are bidLimitText and
        // car_auction_bidprice_limit.
        bidPriceEdit = car_auction_bidprice_et = (EditText) findViewById(R.id.car_auction_bidprice_et);
        bidPriceAddIcon = (ImageView) findViewById(R.id.car_auction_bidprice_add);
        bidLimitText = car_auction_bidprice_limit = (TextView) findViewById(R.id.car_auction_bidprice_confrim);



        bidRecordLayout = (RelativeLayout) findViewById(R.id.car_auction_wait_start);
        bidRecordText = (TextView) findViewById(R.id.car_auction_wait_start1);
        bidRecordTimeText = (TextView) findViewById(R.id.car_auction_wait_start2);

        offerLayout = (RelativeLayout) findViewById(R.id.car_auction_wait_bidding);

        progressBar = (RoundProgressBar) findViewById(R.id.car_auction_bidding_five);
        costRuleText = (TextView) findViewById(R.id.car_cost_rule);
        costRuleArrow = (ImageView) findViewById(R.id.car_cost_rule_arrow);
        backToTopLayout = tv_back_top = (RelativeLayout) findViewById(R.id.rl_back_top);
        backToTopText = (TextView) findViewById(R.id.tv_back_top);

        auctionScrollView = car_auction_scrollview = (CustomScrollView) findViewById(R.id.car_auction_csv);
        panelLayout = (RelativeLayout) findViewById(R.id.rl_panel);
        buyerLayout = (RelativeLayout) findViewById(R.id.uicar_auction_buyer);

        historyTextOne = (TextView) findViewById(R.id.uixfls_title);
        currentPriceText = historyTextTwo = (TextView) findViewById(R.id.uixfls_title_info1);
        historyTextThree = (TextView) findViewById(R.id.uixfls_title_info2);
        historyLayout = (LinearLayout) findViewById(R.id.uixfls_panel);
        historyImageOne = (ImageView) findViewById(R.id.uixfls_img1);
        historyImageTwo = (ImageView) findViewById(R.id.uixfls_img2);
        historyTitleText = conditionTitleText = (TextView) findViewById(R.id.uikjss_title);
        carModelText = specialNoteText = (TextView) findViewById(R.id.uikjss_desc);
        carInfoLayout = (LinearLayout) findViewById(R.id.uikjsc_panel);
        importantDamageText = (TextView) findViewById(R.id.uitv_important_damage);
        carMileageText = importantDamageTag = (TextView) findViewById(R.id.uitv_important_view);
        generalDamageText = (TextView) findViewById(R.id.uitv_general_damage);
        carGearText = generalDamageTag = (TextView) findViewById(R.id.uitv_general_view);
        slightDamageText = (TextView) findViewById(R.id.uitv_slight_damage);
        carLocationText = slightDamageTag = (TextView) findViewById(R.id.uitv_slight_view);
        carVinText = skeletonDamageTitle = (TextView) findViewById(R.id.uigjkjss_title);
        carLevelText = skeletonDamageTag = (TextView) findViewById(R.id.uigjkjss_title2);
        carLevelIcon = skeletonDamageImage = (ImageView) findViewById(R.id.uigjkjss_img);
        carRemarkText = exteriorDamageTitle = (TextView) findViewById(R.id.uiwgkjss_title);
        carAddressText = exteriorDamageTag = (TextView) findViewById(R.id.uiwgkjss_title2);
        carPhotoIcon = exteriorDamageImage = (ImageView) findViewById(R.id.uiwgkjss_img);





        carTitleText = interiorDamageTitle = (TextView) findViewById(R.id.uinskjss_title);
        carSubtitleText = interiorDamageTag = (TextView) findViewById(R.id.uinskjss_title2);
        carStatusIcon = interiorDamageImage = (ImageView) findViewById(R.id.uinskjss_img);
        mapIcon = (ImageView) findViewById(R.id.car_title_kczn_iv_map);

        bidModeDivider = findViewById(R.id.car_space_line1);
        // 竞价流的标题
        nextCarLayout = (RelativeLayout) findViewById(R.id.id_auction_title);
        bidStatusIcon = (ImageView) findViewById(R.id.id_auction_title_iv_left);
        bidStatusText = (TextView) findViewById(R.id.id_auction_title_tv);
        attentionIcon = (ImageView) findViewById(R.id.id_auction_title_iv_right);
        attentionButton = (Button) findViewById(R.id.id_auction_btn_attention);
        attentionDivider = findViewById(R.id.id_auction_view_attention_divider);
        hideDefaultViews();
    }

    /**
     * Rebinds the four price-formula fields to the copies inside the given include. Different
     * states use different includes, so these fields point at different views over time and must
     * be rebound before showPriceSummary.
     */
    private void initPriceFormulaViews(int resId) {
        View rootView = findViewById(resId);

        bidLabel = (TextView) rootView.findViewById(R.id.id_price_formula_tv_car_price_prefix);
        currentPriceView = (CustomCountTimeView) rootView
                .findViewById(R.id.id_price_formula_cctv_car_price);
        highPriceIncreaseView = (CustomCountTimeView) rootView
                .findViewById(R.id.id_price_formula_cctv_yj);
        minuteCountView = (CustomCountTimeView) rootView.findViewById(R.id.id_price_formula_cctv_jff);
        finalPriceView = (CustomCountTimeView) rootView.findViewById(R.id.id_price_formula_cctv_hsj);
    }

    /**
     * Rebinds the result-panel fields to the given include and hides them all, including the
     * next-car countdown and the action button.
     */
    private void initWaitBiddingViews(int resId) {
        offerText = (TextView) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info1);
        offerTimeText = (TextView) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info1_0);
        offerStatusText = (TextView) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info1_1);
        highPriceText = (TextView) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info2);
        myHighPriceText = (TextView) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info2_1);
        offerRankText = (TextView) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info2_2);
        offerCountText = (TextView) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info2_3);
        offerNoteText = (TextView) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info2_4);
        nextCarCountdownText = (TextView) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info3);
        bidButton = (Button) findViewById(resId).findViewById(R.id.car_auction_wait_bidding_info4);

        offerText.setVisibility(View.GONE);
        offerTimeText.setVisibility(View.GONE);
        offerStatusText.setVisibility(View.GONE);
        highPriceText.setVisibility(View.GONE);
        myHighPriceText.setVisibility(View.GONE);
        offerRankText.setVisibility(View.GONE);
        offerCountText.setVisibility(View.GONE);
        offerNoteText.setVisibility(View.GONE);

        nextCarCountdownText.setVisibility(View.GONE);
        bidButton.setVisibility(View.GONE);
    }

    /**
     * Rebinds the state header fields (state text, label, countdown, dispute status and divider)
     * to the given include.
     */
    private void initStateViews(int resId) {
        View rootView = findViewById(resId);

        auctionStateText = (TextView) rootView.findViewById(R.id.uitv_state1);
        auctionPriceText = (TextView) rootView.findViewById(R.id.uitv_state2);
        countdownView = (CustomCountTimeView) rootView.findViewById(R.id.uitv_state3);
        abrStatusView = (TextView) rootView.findViewById(R.id.uitv_state4);
        countdownPanel = rootView.findViewById(R.id.uiv_state_line);

    }

    /**
     * Removing the pending hide first means that repeated successes keep the hint visible for a
     * full second after the last one.
     */
    private void scheduleHideSuccessTip() {
        mHandler.removeCallbacks(hideHintRunnable);
        bidHintText.setVisibility(View.VISIBLE);
        mHandler.postDelayed(hideHintRunnable, 1000);
    }

    /**
     * Binds the bidding hint views; they exist only in the bidding panel, so this runs in the
     * BIDDING_PRICE case.
     */
    private void initBiddingViews() {
        bidResultText = (TextView) findViewById(R.id.id_price_area_title_tv_tender);
        bidRankText = (TextView) findViewById(R.id.id_price_area_title_tv_reserve);
        bidCountText = (TextView) findViewById(R.id.id_auction_bidding_tv_tips);
        bidTipText = (TextView) findViewById(R.id.id_auction_bidding_tv_high);
        bidHintText = (TextView) findViewById(R.id.id_auction_bidding_tv_success);
    }


    /**
     * Code 0 hides the start tip and shows the leading tip only when the price is null. Codes 1 to
     * 3 show where raising starts, with the price in red, and hide the leading tip. Code 2 with
     * 10.50 reads 从报价最高价10.50万开始加价.
     */
    private void setBidTips(int reserveCount, String lowPrice) {
        switch (reserveCount) {
            case 0:
                bidCountText.setVisibility(View.GONE);
                if (lowPrice == null) {
                    bidTipText.setVisibility(View.VISIBLE);
                } else {
                    bidTipText.setVisibility(View.GONE);
                }
                break;

            case 1:
                String tips1 = "无人报价，从<font color='#F54E3A'>0.00万</font>开始加价";
                bidCountText.setText(Html.fromHtml(tips1));
                bidCountText.setVisibility(View.VISIBLE);
                bidTipText.setVisibility(View.GONE);
                break;

            case 2:
                String tips2 = "从<font color='#F54E3A'>报价最高价" + lowPrice + "万</font>开始加价";
                bidCountText.setText(Html.fromHtml(tips2));
                bidCountText.setVisibility(View.VISIBLE);
                bidTipText.setVisibility(View.GONE);
                break;

            case 3:
                String tips3 = "从<font color='#F54E3A'>起步价" + lowPrice + "万</font>开始加价";
                bidCountText.setText(Html.fromHtml(tips3));
                bidCountText.setVisibility(View.VISIBLE);
                bidTipText.setVisibility(View.GONE);
                break;
        }
    }



    /**
     * Hides every state panel; applyFlowState calls it before it shows the panel for the new
     * state.
     */
    private void hideDefaultViews() {
        panelLayout.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        bidInputPanel.setVisibility(View.GONE);
        bidPriceLayout2.setVisibility(View.GONE);
        biddingLayout.setVisibility(View.GONE);
        bidRecordLayout.setVisibility(View.GONE);
        bidRecordText.setVisibility(View.GONE);
        bidRecordTimeText.setVisibility(View.GONE);
        offerLayout.setVisibility(View.GONE);

        backToTopLayout.setVisibility(View.GONE);
        buyerLayout.setVisibility(View.GONE);
        findViewById(R.id.uiinc_auction_bid_fanpai).setVisibility(View.GONE);
        findViewById(R.id.uiinc_auction_bid_fanpai2).setVisibility(View.GONE);
    }




    /**
     * Registers this activity as the click listener for the price, panel and damage views, and
     * places the back-to-top button.
     */
    @Override
    protected void initListener() {
        panelLayout.setOnClickListener(this);
        attentionButton.setOnClickListener(this);
        priceUnitText.setOnClickListener(this);
        outCityText.setOnClickListener(this);
        priceErrorText.setOnClickListener(this);
        bidPriceSubIcon.setOnClickListener(this);
        bidPricePanel.setOnClickListener(this);
        bidPriceAddIcon.setOnClickListener(this);
        bidLimitText.setOnClickListener(this);
        bidPriceEdit.setOnClickListener(this);


        costRuleText.setOnClickListener(this);
        costRuleArrow.setOnClickListener(this);
        backToTopLayout.setOnClickListener(this);
        backToTopText.setOnClickListener(this);
        int retMeasure = DensityUtil.dip2px(this, 73.0F);
        FrameLayout.LayoutParams mParam = new FrameLayout.LayoutParams(retMeasure, retMeasure);
        // A 73 dp square at the bottom right, 70 px above the bottom edge. On a 1080 x 1920 screen
        // at density 3, 219 px gives a left margin of 861 and a top margin of 1631.
        mParam.setMargins(AppGlobals.screenWidth - retMeasure, AppGlobals.screenHeight - retMeasure - 70, 0, 0);

        backToTopLayout.setLayoutParams(mParam);

        auctionScrollView.setScrollListener(new CustomScrollView.OnScrollListener() {

            @Override
            public void onScroll(ScrollView scrollView) {
                // The button appears only after the view has scrolled more than one screen height.
                if (scrollView.getScrollY() > AppGlobals.screenHeight) {
                    backToTopLayout.setVisibility(View.VISIBLE);
                } else {
                    backToTopLayout.setVisibility(View.GONE);
                }
            }
        });

        // These aliases are the damage tags and counts; onClick matches them by id to open the
        // defect galleries.
        carLevelText.setOnClickListener(this);
        carAddressText.setOnClickListener(this);
        carSubtitleText.setOnClickListener(this);
        importantDamageText.setOnClickListener(this);
        carMileageText.setOnClickListener(this);
        generalDamageText.setOnClickListener(this);
        carGearText.setOnClickListener(this);
        slightDamageText.setOnClickListener(this);
        carLocationText.setOnClickListener(this);
        bidStatusIcon.setOnClickListener(this);

        attentionIcon.setOnClickListener(this);

        attentionButton.setOnClickListener(this);
    }

    /**
     * Sends the first detail request for the car type. For live cars, the follow-list icon shows a
     * red dot when the stored attention time is within the last five minutes; three minutes shows
     * it. gotoAttentionList stores -1, so the dot stays off after that.
     */
    @Override
    protected void initData() {


        if (auctionData.getCartype() == 0) {
            attentionIcon.setVisibility(View.VISIBLE);
            long clickTime = UserInfoHelper.getInstance(this).getLastAttentionTime();
            boolean showAttentionRedDot;
            // 5分钟
            long DIFF = 5 * 60 * 1000;
            showAttentionRedDot = System.currentTimeMillis() - clickTime >= DIFF ? false : true;
            setAttentionRedDot(showAttentionRedDot);
            requestAuctionDetail();


        } else if (auctionData.getCartype() == 2) {
            attentionIcon.setVisibility(View.GONE);
            requestBoughtCarDetail();
            bidStatusText.setText("买到的车");
        } else if (auctionData.getCartype() == 1) {
            attentionIcon.setVisibility(View.GONE);
            requestBiddingCarDetail();
            bidStatusText.setText("出价的车");
        }
    }

    /**
     * 页面状态
     */
    private FlowState mFlow = FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;
    private CustomScrollView car_auction_scrollview;
    private String mAucIdString;
    private TextView car_auction_bidprice_limit;
    private RelativeLayout tv_back_top;
    private EditText car_auction_bidprice_et;
    private int bids = 0;
    private AuctionDataLoad mAuctionDataLoad;
    private String TAG1 = "UiAuction";
    /**
     * Guard for the next-car text: set on the first tap that does not close the page.
     */
    private boolean bidingPushPrice = false;
    /**
     * Stops the next-car tap from calling gotoNextAuction twice.
     */
    private boolean nextCarTag;

    /**
     * Asks for the latest push over HTTP, with type 0 while bidding and 1 otherwise. The reply
     * under code 13061 is unwrapped in handleErrorWhat and processed by onSocketMessage like a
     * socket push.
     */
    private void requestPushData() {
        int pushType = mFlow == FlowState.BIDDING_PRICE ? 0 : 1;
        /**
         * 获取推送数据参数初始化
         */
        ReqAuctionPushData reqAuctionPushData = new ReqAuctionPushData(mAucIdString, pushType);
        //        http传递的参数
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        params.put("req", reqAuctionPushData.toJson());
        FileUtil.writeFile(TAG1, "Post方式获取推送数据，参数－>" + params.get("req"));
        /**
         * 请求接口参数的打印
         */
        AppLog.e("httpget-params", params.get("req"));
        /**
         * 请求接口
         */
        mPostWrapper.post(13061, ApiConstants.Api.AUCTION_PUSH_DATA, params);
    }

    /**
     * 执行投标接口
     */
    private void submitTender(String bndMyPricesf) {
        /**
         * 封装请求参数
         */
        HashMap params = new HashMap();
        // Sends the confirmed tender; the reply under 13057 goes to handleTenderResult.
        ReqAuctionTender reqAuctionTender = new ReqAuctionTender("" + UserInfoHelper.getInstance(this).getUserId(),
                mAucIdString, bndMyPricesf, "tender", "" + UserInfoHelper.getInstance(this).getUserType(), DeviceUtil.getInstance().getImei(), Build.MODEL);
        params.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        params.put("req", reqAuctionTender.toJson());
        FileUtil.writeFile(TAG1, "执行投标接口，参数－>" + params.get("req"));
        mPostWrapper.post(13057, ApiConstants.Api.TENDER, params, true);
    }

    /**
     * 执行计算合手价接口
     */
    private synchronized void requestCalcBidPrice() {
        String bndMyPric = car_auction_bidprice_et.getText().toString();
        int flag =StringUtils.vailBidPrice(String.valueOf(bndMyPric));
        if(flag != 0){
            return;
        }
        /**
         * 封装请求参数
         */
        HashMap params = new HashMap();
        String bndMyPricesf ="{\"myPrice\":\""+bndMyPric +"\",\"publishId\":\""+mAucIdString +"\"}";
        params.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        params.put("req", bndMyPricesf);
        FileUtil.writeFile(TAG1, "执行计算合手价接口，参数－>" + params.get("req"));
        mPostWrapper.post(13055, ApiConstants.Api.CALC_BID_PRICE, params);
    }

    //    执行买到的车详情接口
    private void requestBoughtCarDetail() {
        // Bought-car detail. onEndAuctionResult stores its reply, under 13050, and then asks for
        // the car report.
        HashMap param = new HashMap();
        param.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        param.put("req", mAucIdString);
        FileUtil.writeFile(TAG1, "执行买到的车详情接口，参数－>" + param.get("req"));
        mPostWrapper.post(13050, ApiConstants.Api.BOUGHT_CAR_DETAIL, param);
    }

    //    执行出价的车详情接口
    private void requestBiddingCarDetail() {
        // Bid-car detail. onMyBidCarResult stores its reply, under 13049, and then asks for the
        // car report.
        HashMap param = new HashMap();
        param.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        param.put("req", mAucIdString);
        FileUtil.writeFile(TAG1, "执行出价的车详情接口，参数－>" + param.get("req"));
        mPostWrapper.post(13049, ApiConstants.Api.BIDDING_CAR_DETAIL, param);
    }

    private boolean getAuctionDetailFlag;

    //	执行竞价详情接口
    private void requestAuctionDetail() {
        // Live auction detail. It resets bids, and its reply under 13048 goes to
        // handleAuctionDetail.
        getAuctionDetailFlag = true;
        bids = 0;
        HashMap param = new HashMap();
        param.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        param.put("req", mAucIdString);
        FileUtil.writeFile(TAG1, "执行竞价详情接口，参数－>" + param.get("req"));
        mPostWrapper.post(13048, ApiConstants.Api.AUCTION_DETAIL, param);
    }

    /**
     * 车辆报告
     */
    private void requestCarReport() {
        // Car report for this user and car; the reply under 13054 goes to handleCarDetail, which
        // renders the page.
        HashMap param = new HashMap();
        param.put("req", (new ReqPubInfo("" + UserInfoHelper.getInstance(this).getUserId(), mAucIdString)).toJson());
        param.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        FileUtil.writeFile(TAG1, "执行车辆报告接口，参数－>" + param.get("req"));
        mPostWrapper.post(13054, ApiConstants.Api.CAR_REPORT, param);
    }

    //	手动请求翻拍
    private void requestManualFlip() {
        // Manual flip, sent by SyncTimer after a bidding countdown ends; the reply under 13060
        // goes to handleDealUpdate.
        HashMap param = new HashMap();
        param.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        param.put("req", mAucIdString);
        FileUtil.writeFile(TAG1, "执行手动请求翻拍接口，参数－>" + param.get("req"));
        mPostWrapper.post(13060, ApiConstants.Api.MANUAL_FLIP, param);
    }

    /**
     * 请求等待状态
     */
    private void requestWaitingStatus() {
        // Checks the right to bid again. It returns silently when the network check fails;
        // otherwise the reply under 13015 goes to handleSignState.
        checkNetwork();
        if (!isNetworkOk)
            return;
        showCommonProgressDialog(true);

        HashMap<String, String> localHashMap = new HashMap<String, String>();
        localHashMap.put("sessionId", UserInfoHelper.getInstance(getContext()).getSessionId());
        mPostWrapper.post(13015, ApiConstants.Api.WAITING_STATUS, localHashMap);

    }

    /**
     * The market name comes from the first detail type that has one, in the order auction, bid
     * car, seller, end. Coordinates come from the first of auction, bid car and end. x holds the
     * latitude and y the longitude, and all three values default to empty strings.
     */
    private HashMap<String, String> getAddrParams() {
        String x = "", y = "", addr = "";
        if (mAuctionDataLoad.getRespAuctionDetail() != null && mAuctionDataLoad.getRespAuctionDetail().getMarketName() != null) {
            addr = mAuctionDataLoad.getRespAuctionDetail().getMarketName();
        } else if (mAuctionDataLoad.getRespMyBidCarDetail() != null && mAuctionDataLoad.getRespMyBidCarDetail().getMarketName() != null) {
            addr = mAuctionDataLoad.getRespMyBidCarDetail().getMarketName();
        } else if (mAuctionDataLoad.getRespSellerDetail() != null && mAuctionDataLoad.getRespSellerDetail().getMarketName() != null) {
            addr = mAuctionDataLoad.getRespSellerDetail().getMarketName();

        } else if (mAuctionDataLoad.getRespEndAuction() != null && mAuctionDataLoad.getRespEndAuction().getMarketName() != null) {
            addr = mAuctionDataLoad.getRespEndAuction().getMarketName();
        }
        if (mAuctionDataLoad.getRespAuctionDetail() != null) {
            x = mAuctionDataLoad.getRespAuctionDetail().getLat();
            y = mAuctionDataLoad.getRespAuctionDetail().getLng();
        } else if (mAuctionDataLoad.getRespMyBidCarDetail() != null) {
            x = mAuctionDataLoad.getRespMyBidCarDetail().getLat();
            y = mAuctionDataLoad.getRespMyBidCarDetail().getLng();
        } else if (mAuctionDataLoad.getRespEndAuction() != null) {
            x = mAuctionDataLoad.getRespEndAuction().getLat();
            y = mAuctionDataLoad.getRespEndAuction().getLng();
        }
        HashMap<String, String> Map = new HashMap<String, String>();
        Map.put("x", x);
        Map.put("y", y);
        Map.put("addr", addr);
        return Map;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The payment and lottery pages return under 1015, and the page then reloads its data.
        if (requestCode == 1015) {
            showCommonProgressDialog(true);
            initData();
        }


    }

    /**
     * Dispatches every click by view id. Several of these ids were registered under alias fields
     * in initListener.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ui_buyer_jiaofuchekuan) {//直接调用启动支付页面的
            // Payment is refused while a lottery is still pending (canLottery 1).
            if (mAuctionDataLoad.getRespEndAuction().getCanLottery() != null && mAuctionDataLoad.getRespEndAuction().getCanLottery() ==1) {
                ToastUtil.showToast(getString(R.string.info_pay_car));
                return;
            }
            final Bundle bundle = new Bundle();
            bundle.putString("order_no", mAuctionDataLoad.getRespEndAuction().getOrderSerial());
            bundle.putString("order_amt", mAuctionDataLoad.getRespEndAuction().getPayTotal());
            bundle.putInt("currentState", 1);
            bundle.putString("from", "com.solrino.buyerphone.ui.UiAuction");
            startTargetActivity("com.solrino.buyerphone.ui.UiOnlinePay", false, true, false, bundle, 1015);

        } else if (id == R.id.ui_buyer_jiaochezhenyi) {//跳到交付争议页面
            Intent carTransfer = new Intent(this, UiCommonWebView.class);
            Bundle zhenyiBundle = new Bundle();
            zhenyiBundle.putString("url", mAuctionDataLoad.getRespEndAuction().getArbAddress());
            zhenyiBundle.putString("title", "交付争议");
            carTransfer.putExtras(zhenyiBundle);
            startActivity(carTransfer);

        } else if (id == R.id.ui_buyer_zhongjiang) {//开始幸运大抽奖界面，返回后刷新界面

            Intent raffle = new Intent(this, UiCommonWebView.class);
            Bundle targetkuandent = new Bundle();
            targetkuandent.putString("url", mAuctionDataLoad.getRespEndAuction().getLotteryAddress());
            targetkuandent.putString("title", "幸运大抽奖");
            targetkuandent.putBoolean("isLottery", true);
            raffle.putExtras(targetkuandent);
            startActivityForResult(raffle, 1015);
        } else if (id == R.id.rl_panel) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(car_auction_bidprice_et.getWindowToken(), 0);
        } else if (id == R.id.uigjkjss_title2) {
            openDefectGallery(mAuctionDataLoad.getRespPubInfo().getDetectInfo().getSkeleDetect());
        } else if (id == R.id.uiwgkjss_title2) {
            openDefectGallery(mAuctionDataLoad.getRespPubInfo().getDetectInfo().getOuterDetect());
        } else if (id == R.id.uinskjss_title2) {
            openDefectGallery(mAuctionDataLoad.getRespPubInfo().getDetectInfo().getInnerDetect());
        } else if (id == R.id.uitv_important_damage
                || id == R.id.uitv_important_view) {//重大损伤
            if (mAuctionDataLoad.getRespPubInfo().getDetectInfo().getImportantCount() > 0) {
                openDefectGallery(mAuctionDataLoad.getRespPubInfo().getDetectInfo().getImportantDetect());
            }
        } else if (id == R.id.uitv_general_damage
                || id == R.id.uitv_general_view) {//一般损伤
            if (mAuctionDataLoad.getRespPubInfo().getDetectInfo().getGeneralCount() > 0) {
                openDefectGallery(mAuctionDataLoad.getRespPubInfo().getDetectInfo().getGeneralDetect());
            }
        } else if (id == R.id.uitv_slight_damage
                || id == R.id.uitv_slight_view) {//轻度损伤
            if (mAuctionDataLoad.getRespPubInfo().getDetectInfo().getSlightCount() > 0) {
                openDefectGallery(mAuctionDataLoad.getRespPubInfo().getDetectInfo().getSlightDetect());
            }
        } else if (id == R.id.car_auction_wait_bidding_info3) {
            // Next-car text: after the first tap that does not close the page, later taps return
            // at once, and nextCarTag makes sure gotoNextAuction runs only once.
            if (bidingPushPrice){
                return;
            }
            bidingPushPrice = true;
            TextView car_auction_wait_bidding_info3 = findViewById(R.id.car_auction_wait_bidding_info3);
            if ("本场已结束".equals(car_auction_wait_bidding_info3.getText().toString()) || "本场已结束".equals(car_auction_wait_bidding_info3.getText().toString())){
                bidingPushPrice = false;
                finish();
                return;
            }
            if (nextCarTag) {
                return;
            }
            nextCarTag = true;
            gotoNextAuction();
        } else if (id == R.id.tv_back_top) {
            tv_back_top.setVisibility(View.GONE);
            car_auction_scrollview.smoothScrollTo(0, 0);
        } else if (id == R.id.car_cost_rule//收费规则
                || id == R.id.car_cost_rule_arrow) {//收费规则
            // Opens the fee-rule page, whose URL is built by getDetailUrl.
            Bundle b = new Bundle();
            b.putString("title", "一诺千金收费规则说明");
            b.putString("url", getDetailUrl());
            startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, b, -1);


        } else if (id == R.id.car_title_kczn_rl) {
//                看车导航的目的地坐标
            HashMap<String, String> Map = getAddrParams();
            // The navigation target comes from getAddrParams, with x as the latitude and y as the
            // longitude.
            ARouter.getInstance().build("/Navigation/SeeCarActivity")
                    .withString("destinationLat", String.valueOf(Map.get("x")))
                    .withString("destinationLng", String.valueOf(Map.get("y")))
                    .withString("destinationDes", Map.get("addr")).navigation();
        } else if (id == R.id.car_auction_bidprice_confrim) {
            // Quote confirmation. The button is disabled against repeated taps and re-enabled on
            // every failure path below, or later by handleTenderCheck. A valid price within range
            // goes to the server for a check first (13056), before the confirmation dialog opens.
            car_auction_bidprice_limit.setClickable(false);
            String bndMyPric = car_auction_bidprice_et.getText().toString();
            int errorCode = StringUtils.vailBidPrice(bndMyPric);
            if (errorCode == 0){
                double d = StringUtils.toDouble(bndMyPric);
                double startPrice = StringUtils.toDouble(getStartPriceText(mAuctionDataLoad.getRespAuctionDetail()));
                //校验报价区间
                int flag = StringUtils.vailPriceSection(d, startPrice,null);
                if (flag == 0){
                    HashMap params = new HashMap();
                    ReqAuctionTender reqAuctionTender = new ReqAuctionTender("" + UserInfoHelper.getInstance(this).getUserId(),
                            mAucIdString, bndMyPric, "tender", "" + UserInfoHelper.getInstance(this).getUserType(), DeviceUtil.getInstance().getImei(), Build.MODEL);
                    params.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
                    params.put("req", reqAuctionTender.toJson());
                    FileUtil.writeFile(TAG1, "执行投标校验接口，参数－>" + params.get("req"));
                    mPostWrapper.post(13056, ApiConstants.Api.TENDER_CHECK, params, true);
                }else if (flag == 1){    //报价为空
                    ToastUtil.showToast("您的报价不能为空！");
                    car_auction_bidprice_limit.setClickable(true);
                }else if (flag == 2){//低于底价
                    ToastUtil.showToast(mAuctionDataLoad.getRespAuctionDetail().getIsOut() == null || mAuctionDataLoad.getRespAuctionDetail().getIsOut() == 1  ? "报价失败！\n您的报价不能低于起步价。" : "报价失败！\n您的报价不能低于保留价。");
                    car_auction_bidprice_limit.setClickable(true);
                }else if (flag == 3){
                    ToastUtil.showToast("报价失败！\n您的报价不能高于市场行情。");
                    car_auction_bidprice_limit.setClickable(true);
                }
            }else if (errorCode == 1) {                    //价格为空
                // Empty input is replaced with the start price instead of showing an error.
                car_auction_bidprice_et.setText(getStartPriceText(mAuctionDataLoad.getRespAuctionDetail()));
                car_auction_bidprice_limit.setClickable(true);
            }else if (errorCode ==2) {        //格式错误
                ToastUtil.showToast("请输入正确数值，价格最多3位整数2位小数。");
                car_auction_bidprice_limit.setClickable(true);
            }else if (errorCode ==3) {        //格式错误
                ToastUtil.showToast("请输入正确数值，价格最多3位整数2位小数。");
                car_auction_bidprice_limit.setClickable(true);
            }

        } else if (id == R.id.car_auction_bidprice_sub) {
            // Each tap steps the price by 0.01 万, so 12.34 becomes 12.33.
            applyBidInput(car_auction_bidprice_et.getText().toString(), Double.valueOf(-0.01d));
            focusEditText(car_auction_bidprice_et, false);
        } else if (id == R.id.car_auction_bidprice_add) {
            applyBidInput(car_auction_bidprice_et.getText().toString(), Double.valueOf(0.01d));
            focusEditText(car_auction_bidprice_et, false);
        } else if (id == R.id.car_auction_bidprice_et) {
            // 输入框本身的点击不做处理
        } else if (id == R.id.car_auction_et_panel) {
            focusEditText(car_auction_bidprice_et, true);
        } else if (id == R.id.car_auction_wait_bidding_info4) {
            requestWaitingStatus();
        } else if (id == R.id.id_auction_title_iv_left) {
            navigateBack();
        } else if (id == R.id.id_auction_title_tv) {
            // A tap on the title asks for the channel list, using the next channel id.
            postBidRequest(mAuctionDataLoad.getRespAuctionDetail().getNextChannelID());
        } else if (id == R.id.id_auction_title_iv_right) {
            gotoAttentionList();
        } else if (id == R.id.id_auction_btn_attention) {
            sendAttention();
        }
    }

    /**
     * Builds the fee-rule URL. A city placeholder is replaced with the configured domain; then the
     * car id, the publish id and the agent-transfer flag from the detail that matches the car type
     * are appended, and the session id comes last.
     */
    private String getDetailUrl() {
        StringBuilder url = new StringBuilder();
        String ruleUrl = ApiConstants.Api.FEE_RULE_URL;
        //动态区域
        if (ruleUrl.contains(ApiConstants.Placeholder.CITY))
            url.append(ruleUrl.replace(ApiConstants.Placeholder.CITY, CityConfig.getInstance(AppContext.getContext()).getDomain()));
        else
            url.append(ruleUrl);

        switch (mAuctionDataLoad.getCartype()) {
            case 0:
                url.append("?tvaid=").append(mAuctionDataLoad.getRespAuctionDetail().getTvaid());
                url.append("&publishid=").append(mAuctionDataLoad.getRespAuctionDetail().getPublishID());
                url.append("&mIsAgentTransfer=").append(mAuctionDataLoad.getRespAuctionDetail().getIsAgentTransfer());
                url.append("&sessionid=");
                break;
            case 1:
                url.append("?tvaid=").append(mAuctionDataLoad.getRespMyBidCarDetail().getTvaid());
                url.append("&publishid=").append(mAuctionDataLoad.getRespMyBidCarDetail().getPublishID());
                url.append("&mIsAgentTransfer=").append(mAuctionDataLoad.getRespMyBidCarDetail().getIsAgentTransfer());
                url.append("&sessionid=");
                break;
            case 2:
                url.append("?tvaid=").append(mAuctionDataLoad.getRespEndAuction().getTvaid());
                url.append("&publishid=").append(mAuctionDataLoad.getRespEndAuction().getPublishID());
                url.append("&mIsAgentTransfer=").append(mAuctionDataLoad.getRespEndAuction().getIsAgentTransfer());
                url.append("&sessionid=");
                break;
        }
        url.append(UserInfoHelper.getInstance(UiAuction.this).getSessionId());

        return url.toString();
    }

    /**
     * 打开电子合同页面
     */
    private void openElectronicContract() {
        int signStatus = mAuctionDataLoad.getRespAuctionDetail().getSignStatus();
        Bundle bundle = new Bundle();
        bundle.putInt("state", signStatus);
        startTargetActivity("com.solrino.buyerphone.ui.UiOnlineElectronicContract", false, false, false, bundle, -1);
    }
   private boolean deferredRequestPending;

    /**
     * Focuses the field and puts the cursor at the end; the keyboard opens only when asked for.
     */
    private void focusEditText(EditText editText, boolean showKeyboard) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        if (showKeyboard) {
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }

    }

    /**
     * A long-press on minus or plus starts a BidInputTimer that steps 0.01 every 100 ms. Touch-up
     * or cancel (action 1 or 3) stops it, asks for the fees and re-enables confirmation;
     * touch-down (action 0) shows the pending preview and disables confirmation. Returning false
     * lets clicks and long-clicks still fire.
     */
    private void bindAdjustButtons() {
       bidPriceSubIcon.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                UiAuction.this.priceAdjusting = true;
                UiAuction.this.adjustStep = -0.01;
                UiAuction.this.bidInputTimer = new BidInputTimer(60000L, 100L);
                UiAuction.this.bidInputTimer.start();
                return false;
            }
        });

       bidPriceSubIcon.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() == 1) || (event.getAction() == 3)) {
                    if (UiAuction.this.bidInputTimer != null) {
                        UiAuction.this.adjustStep = 0.0;
                        UiAuction.this.bidInputTimer.cancel();
                    }
                    UiAuction.this.requestCalcBidPrice();
                    UiAuction.this.bidLimitText.setClickable(true);
                } else if (event.getAction() == 0) {
                    UiAuction.this.updateBidPreview(Double.valueOf(-0.01));
                    UiAuction.this.bidLimitText.setClickable(false);
                }
                return false;
            }
        });
        bidPriceAddIcon.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                UiAuction.this.priceAdjusting = true;
                UiAuction.this.adjustStep = 0.01;
                UiAuction.this.bidInputTimer = new BidInputTimer(60000L, 100L);
                UiAuction.this.bidInputTimer.start();
                return false;
            }
        });
       bidPriceAddIcon.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() == 1) || (event.getAction() == 3)) {
                    if (UiAuction.this.bidInputTimer != null) {
                        UiAuction.this.adjustStep = 0.0;
                        UiAuction.this.bidInputTimer.cancel();
                    }
                    UiAuction.this.requestCalcBidPrice();
                    UiAuction.this.bidLimitText.setClickable(true);
                    UiAuction.this.priceAdjusting = false;
                } else if (event.getAction() == 0) {
                    UiAuction.this.updateBidPreview(Double.valueOf(0.01));
                    UiAuction.this.bidLimitText.setClickable(false);
                }
                return false;
            }
        });
        bidPriceEdit.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Valid input within range refreshes the preview and the fees, unless a long-press is
            // stepping the price. Format codes 2 and 3 remove the last character with the watcher
            // detached, so the deletion does not call the watcher again: 12.345 becomes 12.34.
            public void afterTextChanged(Editable s) {
                String priceValue = bidPriceEdit.getText().toString();
                int priceHint = StringUtils.vailBidPrice(priceValue);
                if (priceHint == 0) {
                    int priceSection = StringUtils.vailPriceSection(StringUtils.toDouble(priceValue)
                            , StringUtils.toDouble(getStartPriceText(auctionData.getRespAuctionDetail())), null);
                    if (priceSection == 0) {
                        if (priceAdjusting) {
                            return;
                        }
                        updateBidPreview(Double.valueOf(0.0));
                        requestCalcBidPrice();
                    } else if (priceSection == 1) {
                        ToastUtil.showToast("您的报价不能为空！");
                    } else if (priceSection == 2) {
                        ToastUtil.showToast(auctionData.getRespAuctionDetail().getIsOut() == null || auctionData.getRespAuctionDetail().getIsOut().intValue() == 1 ? "报价失败！\n您的报价不能低于起步价。" : "报价失败！\n您的报价不能低于保留价。");
                    } else if (priceSection == 3) {
                        ToastUtil.showToast("报价失败！\n您的报价不能高于市场行情。");
                    }
                } else if (priceHint == 1) {
                    ToastUtil.showToast("请输入正确数值，价格最多3位整数2位小数。");
                } else if (priceHint == 2) {
                    ToastUtil.showToast("请输入正确数值，价格最多3位整数2位小数。");
                    bidPriceEdit.removeTextChangedListener(this);
                    int end = s.length();
                    s.delete(end - 1, end);
                    bidPriceEdit.setSelection(end - 1);
                    bidPriceEdit.addTextChangedListener(this);
                } else if (priceHint == 3) {
                    ToastUtil.showToast("请输入正确数值，价格最多3位整数2位小数。");
                    bidPriceEdit.removeTextChangedListener(this);
                    int end = s.length();
                    s.delete(end - 1, end);
                    bidPriceEdit.setSelection(end - 1);
                    bidPriceEdit.addTextChangedListener(this);
                }
            }
        });
    }

    /**
     * Adds increment to the typed price and writes the result back only when it is within range,
     * which triggers the text watcher. Below the start price, the field resets to the start price:
     * a start of 10.00 minus 0.01 gives 9.99, a toast, and then 10.00. Empty input is also reset
     * to the start price.
     */
    private void applyBidInput(String priceValue, Double increment) {
        int priceHint = StringUtils.vailBidPrice(priceValue);
        if (priceHint == 0) {
            Double nextPrice = PriceMath.add(Double.valueOf(priceValue), increment);
            int priceSection = StringUtils.vailPriceSection(nextPrice, StringUtils.toDouble(getStartPriceText(auctionData.getRespAuctionDetail())), null);
            if (priceSection == 0) {
                bidPriceEdit.setText(PriceMath.format(nextPrice, 2));
            } else if (priceSection == 1) {
                ToastUtil.showToast("您的报价不能为空！");
            } else if (priceSection == 2) {
                ToastUtil.showToast(auctionData.getRespAuctionDetail().getIsOut() == null || auctionData.getRespAuctionDetail().getIsOut().intValue() == 1 ? "报价失败！\n您的报价不能低于起步价。" : "报价失败！\n您的报价不能低于保留价。");
                bidPriceEdit.setText(PriceMath.format(StringUtils.toDouble(getStartPriceText(auctionData.getRespAuctionDetail())), 2));
            } else if (priceSection == 3) {
                ToastUtil.showToast("报价失败！\n您的报价不能高于市场行情。");
            }
        } else if (priceHint == 1) {
            bidPriceEdit.setText(getStartPriceText(auctionData.getRespAuctionDetail()));
        } else if (priceHint == 2) {
            ToastUtil.showToast("请输入正确数值，价格最多3位整数2位小数。");
        } else if (priceHint == 3) {
            ToastUtil.showToast("请输入正确数值，价格最多3位整数2位小数。");
        } else if (priceHint == 4) {
            ToastUtil.showToast("报价失败！\n您的报价必须大于起步价格！");
        } else if (priceHint == 5) {
            ToastUtil.showToast("报价失败！\n您的报价不能高于市场行情。");
        }
    }

    /**
     * Sets the text and shows the view, or hides the view for noshow. A null value or a missing
     * view changes nothing, so the view keeps its previous text and visibility.
     */
    private void setTextOrHide(int viewId, CharSequence value) {
        TextView textView = (TextView) findViewById(viewId);
        if ((textView != null) && (value != null)) {
            if ("noshow".equals(value.toString())) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(value);
                textView.setVisibility(View.VISIBLE);
            }

        } else {
            return;
        }
    }

    /**
     * Works like setTextOrHide, and also registers the click listener, even when the view is
     * hidden.
     */
    private void setTextAndBindClick(int viewId, CharSequence value) {
        TextView textView = (TextView) findViewById(viewId);
        if ((textView != null) && (value != null)) {
            if ("noshow".equals(value.toString())) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(value);
                textView.setVisibility(View.VISIBLE);
            }

            textView.setOnClickListener(this);
        } else {
            return;
        }

    }

    /**
     * Central dispatcher for server replies and internal messages, keyed by what. Session expiry
     * is checked first, both as the transport's own code and as result 1012 inside a reply; after
     * that, each code goes to its handler. It always returns false.
     */
    @Override
    public boolean handleErrorWhat(Message msg) {
        // The transport (HttpPostWrapper) hands a reply of result 1012 on as what 1012 with its
        // message as text, not as the reply's bytes.
        if (msg.what == HttpPostWrapper.SESSION_INVALID) {
            handleSessionInvalid(String.valueOf(msg.obj));
            return false;
        }
        try {
            // Messages whose obj is not a byte array, such as socket text or counts, fail this
            // cast and skip the check.
            String str = new String((byte[]) msg.obj);
            FileUtil.writeFile(logTag, "handle返回结果->msg.what=" + msg.what + ";str=" + str + ";my_current_price=" + basePrice);
            JSONObject jo_response = new JSONObject(str);
            int result = jo_response.optInt("result");
            String data = jo_response.getString("data");
            if (result == 1012) {
                handleSessionInvalid(data);
                return false;
            }

        } catch (Exception e) {
        }
        // For what 10001 to 10004, arg1 names the request whose guard must be reset.
        if (isPriceMessage(msg)) {
            resetFlagForMessage(msg);
        }

        switch (msg.what) {
            case 13049:
                onMyBidCarResult(msg);
                break;
            case 13050:
                onEndAuctionResult(msg);
                break;
            case 13059:
                onAttentionResult(msg);
                break;
            case 13054:
                handleCarDetail(msg);
                break;
            case 13048:
                handleAuctionDetail(msg);
                break;
            case 13056:
                handleTenderCheck(msg);
                break;
            case 13055:
                handleFeeResult(msg);
                break;
            case 13057:
                handleTenderResult(msg);
                break;
            case 13058:
                onBidResult(msg);
                // Clears the in-flight flag once the bid reply has been handled.
                bidInProgress = false;
                break;
            case 13060:
                handleDealUpdate(msg);
                break;
            case 13015:
                handleSignState(msg);
                break;
            case 13062:
                handleChannelResponse(msg);
                break;
            // Next-car count posted by CountdownThread in mode 3 (0x0800 is 2048). At 0,
            // countdownDone makes the jump run only once.
            case 2048:
                nextCarCountdownText.setVisibility(View.VISIBLE);
                nextCarCountdownText.setText(msg.obj.toString() + "秒进入下一辆车");
                if (("0".equals(msg.obj.toString()))) {
                    if (countdownDone == false) {
                        countdownDone = true;
                        gotoNextAuction();
                    }
                }
                break;
            // A size step from the success animation, applied to the image as width and height in
            // dp.
            case 100100:
                LinearLayout.LayoutParams params_imageview = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params_imageview.height = params_imageview.width = DensityUtil.dip2px(getApplicationContext(), msg.arg1);
                imageView.setLayoutParams(params_imageview);
                break;
            case 13065:
                onSocketMessage(msg);
                break;
            // Push data fetched over HTTP: its data field is handled as if it came from the
            // socket. A reply without data makes get throw, and the catch skips it.
            case 13061:
                try {
                    String msgData = new String((byte[]) msg.obj);
                    JSONObject jsonObject = new JSONObject(msgData);
                    if (jsonObject.get("data") == null) break;
                    Message message = Message.obtain();
                    message.obj = jsonObject.get("data").toString();
                    message.what = 13065;
                    onSocketMessage(message);
                } catch (Exception e) {
                }

                break;
            default:
                handleEmptyMessage(msg);

        }

        return false;
    }
    /**
     * Result 0 with a numeric status updates signStatus and opens the contract page; any other
     * result shows the server's message. Any parse failure sends the buyer to the home page.
     */
    private void handleSignState(Message msg) {
        try {
            JSONObject jo_response = new JSONObject(new String((byte[]) msg.obj));
            if (jo_response.has("result")) {
                if ("0".equals(jo_response.getString("result"))) {
                    if (jo_response.has("data")) {
                        String str = jo_response.getString("data");
                        RespSignState state = new Gson().fromJson(str, RespSignState.class);
                        if ((state != null) && (state.getStatus() != null && TextUtils.isDigitsOnly(state.getStatus()))) {
                            this.auctionData.getRespAuctionDetail().setSignStatus(Integer.valueOf(state.getStatus()));
                            openElectronicContract();
                        }
                    }
                } else {
                    Toast.makeText(getContext(), jo_response.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            startTargetActivity("com.solrino.buyerphone.ui.UiHome", true, false, true, null, -1);
        }
        dismissLoadingDialog();
        return;
    }
    /**
     * 1. 不同的消息code，重置不同的锁标记
     *
     * @param msg
     */
    private void resetFlagForMessage(Message msg) {
        // Undoes the guard set by the request named in arg1: the channel request, the confirm
        // button, a bid in flight, or a manual flip. Failures of the detail and report requests
        // show the reconnect dialog instead.
        switch (msg.arg1) {
            case 13062:
                this.deferredRequestPending = false;
                break;
            case 13056:
                this.bidLimitText.setClickable(true);
                break;
            case 13054:
                showSocketDialog();
                break;
            case 13058:
                this.bidInProgress = false;
                break;
            case 13060:
                this.actionDone = false;
                break;
            case 13048:
                showSocketDialog();
                break;
            case 13049:
                showSocketDialog();
                break;
            case 13050:
                showSocketDialog();
                break;
        }
        return;
    }

    /**
     * 2. 是否是信息消息
     *
     * @param msg
     */
    private boolean isPriceMessage(Message msg) {
        boolean res = false;
        switch (msg.what) {
            case 10003:
            case 10004:
            case 10001:
            case 10002:
                res = true;
                break;
        }
        return res;
    }

    /**
     * Repaints the summary with the fees for the typed price. The trade and agent fees go through
     * PriceMath.convertUnit with 10000 before showPriceSummary divides the fees by 10000, and the
     * total is shown as received. A failed reply leaves the dots from updateBidPreview in place.
     */
    private void handleFeeResult(Message msg) {
        try {
            String str = new String((byte[]) msg.obj);
            JSONObject jo_response = new JSONObject(str);
            if (0 != jo_response.optInt("result")) {
                return;
            }
            String data = jo_response.optString("data");
            Map jo_data = new Gson().fromJson(data, Map.class);
            showPriceSummary(StringUtils.toDouble(bidPriceEdit.getText().toString())
                    , Double.valueOf(PriceMath.convertUnit(StringUtils.toDouble(jo_data.get("buyerTradeFee").toString()).doubleValue(), 10000.0))
                    , Double.valueOf(PriceMath.convertUnit(StringUtils.toDouble(jo_data.get("buyerAgentFee").toString()).doubleValue(), 10000.0))
                    , StringUtils.toDouble(jo_data.get("buyerTotalFee").toString())
            );
        } catch (Exception e) {
        }

    }


    /**
     * Stores data in the disk cache under key, reads the bitmap back and shows it with the same
     * half-screen sizing as setSizedBitmap. A failed store or read, or any exception, leaves the
     * view unchanged.
     */
    private void loadCachedImage(String data, ImageView imageView, Object key) {
        try {
            GlobalDiskChche diskCache = GlobalDiskChche.getInstance();
            boolean bool = diskCache.addBitmapToDiskCache(data, key);
            Bitmap bitmap = null;
            if (bool) {
                GlobalDiskChche cacheForRead = GlobalDiskChche.getInstance();
                bitmap = cacheForRead.getBitmapFromDiskCache(data);
            }
            if (bitmap == null) {
                return;
            }
            int width = (int) (0.5 * AppGlobals.screenWidth);
            int height = (int) (0.5 * AppGlobals.screenHeight);
            if ((imageView.getId() == R.id.uixfls_img1) || (imageView.getId() == R.id.uixfls_img2)) {
                LinearLayout.LayoutParams params_imageView = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                params_imageView.width = width;
                params_imageView.height = height;
                imageView.setLayoutParams(params_imageView);
            } else if (imageView.getId() != R.id.car_title_kczn_iv_map) {
                RelativeLayout.LayoutParams params_imageView = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                params_imageView.width = width;
                params_imageView.height = height;
                imageView.setLayoutParams(params_imageView);
            }
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {

        }

    }

    /**
     * 竞拍结果信息
     */
    private void handleDealUpdate(Message msg) {
        // Manual flip reply. Only a result of 5 with type deal stores the deal and starts the
        // next-car countdown. Every other outcome clears actionDone and raises lastBidCount, for
        // example from 0 to 1, so SyncTimer flips again on its next tick.
        try {
            String str = new String((byte[]) msg.obj);
            JSONObject jo_response = new JSONObject(str);
            if (0 != jo_response.optInt("result")) {
                actionDone = false;
                lastBidCount++;
                return;
            }
            String data = jo_response.optString("data");
            Map jo_data = new Gson().fromJson(data, Map.class);
            if (jo_data.get("result") == null) {
                actionDone = false;
                lastBidCount++;
                return;
            }
            if ("5".equals(jo_data.get("result").toString())) {
                if (jo_data.get("uType") != null && "deal".equals(jo_data.get("uType").toString())) {
                    RespAuctionWsDeal deal = new Gson().fromJson(data, RespAuctionWsDeal.class);
                    auctionData.setRespAuctionWsDeal(deal);
                    startNextCarCountdown();
                } else {
                    actionDone = false;
                    lastBidCount++;
                }
            } else {
                actionDone = false;
                lastBidCount++;
            }
        } catch (Exception e) {
            actionDone = false;
            lastBidCount++;
        }
    }
    //处理是否关注
    private void onAttentionResult(Message msg) {
        // Toggles the follow state based on the current button text. Result 0 flips it; 99 means a
        // car with bids on it cannot be unfollowed.
        try {
            byte[] b = (byte[]) msg.obj;
            String result = new String(b);
            JSONObject j = new JSONObject(result);
            int ret = j.optInt("result");
            if (ret != 0) {
                ToastUtil.showToast("关注接口返回数据错误");
                return;
            }

            String data = j.optString("data");
            Gson gson = new Gson();
            Map map = gson.fromJson(data, Map.class);

            Double currentCar = StringUtils.toDouble(map.get("result").toString());

            if ((currentCar != null) && (currentCar.intValue() == 0)) {
                if (!"已关注".equals(attentionButton.getText().toString())) {
                    auctionData.getRespAuctionDetail().setIsAttention(1);
                    updateAttentionButton();
                } else {
                    auctionData.getRespAuctionDetail().setIsAttention(0);
                    updateAttentionButton();
                }
            } else if ((currentCar != null) && (currentCar.intValue() == 99)) {
                ToastUtil.showToast("已出价的车辆不能进行取消关注操作");
            } else {
                ToastUtil.showToast("操作失败！");
            }
        } catch (Exception e) {
        }
    }
    ///处理买到的车接口返回
    private void onEndAuctionResult(Message msg) {
        // Stores the bought-car detail and asks for the car report, whose handler renders the
        // page.
        try {
            byte[] b = (byte[]) msg.obj;
            String result = new String(b);
            JSONObject j = new JSONObject(result);
            int ret = j.optInt("result");
            if (ret != 0) {
                ToastUtil.showToast("买到的车返回数据错误");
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
        // Stores the bid-car detail and asks for the car report; resolveFlowState later turns this
        // detail into a deal.
        try {
            byte[] b = (byte[]) msg.obj;
            String result = new String(b);
            JSONObject j = new JSONObject(result);
            int ret = j.optInt("result");
            if (ret != 0) {
                ToastUtil.showToast("出价的车返回数据错误");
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
        // Only result 5 is handled, and it is split by uType: update merges a price push, add
        // reloads the detail, deal records the outcome and starts the next-car countdown, and
        // check resets the countdown.
        Gson gson = new Gson();
        Map map = gson.fromJson(msg.obj.toString(), Map.class);
        int resultType = Double.valueOf(map.get("result").toString()).intValue();

        if (resultType == 5)
        {
            if ("update".equals(map.get("uType").toString())) {
                gson = new Gson();
                RespAuctionWs auctionWs = gson.fromJson(msg.obj.toString(), RespAuctionWs.class);
                applyUpdate(auctionWs);

            } else if ("add".equals(map.get("uType").toString())) {
                requestAuctionDetail();
            } else if ("deal".equals(map.get("uType").toString())) {
                gson = new Gson();
                RespAuctionWsDeal wsDeal = gson.fromJson(msg.obj.toString(), RespAuctionWsDeal.class);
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
        // Applies a check push to this car only. Pushes are ignored when there is no auction
        // detail, when the buyer has no right to bid, or when they are for another car. The
        // polling flags are reset, the reserve is converted from yuan to 万 (105000 becomes 10.5),
        // and a positive restTime restarts the count and the ring.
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

            // The ring angle is 36 degrees per remaining second below ten, so 4 seconds start at
            // 144; ten seconds or more start full at 360.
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

        // Merges a price push for this car into the detail. The bid count keeps the larger value,
        // and pushes that are not above basePrice stop there. BIDDING_TRANSFER only updates the
        // count and basePrice. During bidding, the countdown, my price, the high price, the
        // labels, the fees and the summary are all updated.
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
        // For out-of-city transfer the agent fee is removed from the pushed price and total,
        // matching how applyFlowState shows them.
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
        // The count never goes down: a local 5 with a push of 7 becomes 7, while a push of 3 keeps
        // 5.
        respAuctionDetail.setAuctionCount(  auctionWs.getTotalBidCount()>totalCount?auctionWs.getTotalBidCount() : totalCount);



        // Stale or repeated pushes end here; a base of 10.20 with a push of 10.15 is ignored. The
        // bid count above has still been updated.
        if (PriceMath.sub( currPrice,basePrice) <= 0)//socket 价格不高于本地保存的价格 不处理
        {
            FileUtil.writeFile(logTag,"socket过来的数据比本地价格小");
            return;
        }

        // Sound and vibration play only while the page is visible, and playBidFeedback also
        // requires live bidding.
        if(detailRequested) {
            playBidFeedback();
        }

        // In the transfer phase, only mode 4 and basePrice change.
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
        // My price follows the push only when the push names this user as the top bidder.
        if(auctionWs.getFinalTvaId() == UserInfoHelper.getInstance(getApplicationContext()).getTvaId()) {//如果自己是最高价，则MyPrice更新
            respAuctionDetail.setMyPrice(auctionWs.getCurrPrice().toString());
        }
        respAuctionDetail.setHighPrice(auctionWs.getCurrPrice().toString());


        FileUtil.writeFile(logTag,"mMyProgressBar.setCurrentPrice-->currPrice="+currPrice);

        // The tender label shows when the push says the tender high price has been passed, or when
        // there is no tender high price. These labels are only ever turned on here.
        if ((auctionWs.getIsOverHighTenderPrice() != null && auctionWs.getIsOverHighTenderPrice() == 1) || StringUtils.todouble(respAuctionDetail.getTenderHighPrice()) == 0)
            isOverTenderPrice = 1;// 代表超过投标价格
         if (auctionWs.getIsOverReservationPrice() != null && auctionWs.getIsOverReservationPrice() == 1)
            isOverReservePrice = 1;//代表超过保留价格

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

            // Agent and trade fees are stored in yuan as pushed; showPriceSummary divides them by
            // 10000. The total fee is stored as pushed, while the summary gets the adjusted total.
            respAuctionDetail.setBuyerAgentFee(auctionWs.getBuyerAgentFee());
             //实际总支付
            respAuctionDetail.setBuyerTotalFee(auctionWs.getBuyerTotalFee());

          respAuctionDetail.setBuyerTradeFee(auctionWs.getBuyerTradeFee());

            respAuctionDetail.setResPrice(String.valueOf(PriceMath.divide(auctionWs.getResPrice().doubleValue(), 10000)));
            //更新价格阐述
        showPriceSummary(currPrice,auctionData.getRespAuctionDetail().getBuyerTradeFee(), auctionData.getRespAuctionDetail().getBuyerAgentFee(), buyerTotalFee );

    }

    ///SOCKET 通知 处理 下一辆
    private void startNextCarCountdown() {
        // Reacts to a deal. It records the next car id and jumps at once when the buyer had no
        // right to bid. Otherwise it renders the deal state and then either starts the next-car
        // countdown or shows that the car or the session has ended.
        RespAuctionDetail respAuctionDetail = auctionData.getRespAuctionDetail();
        if(respAuctionDetail == null) return;
        if (auctionData.getRespAuctionDetail().getNextPublishID() != null && auctionData.getRespAuctionDetail().getNextPublishID() > 0) {
            this.next_auctionid = auctionData.getRespAuctionDetail().getNextPublishID().toString();
        }
        if(flowState == FlowState.WAIT_AUCTION_WITHOUT_PERMISSION) {
            gotoNextAuction();
            return;
        }
        // applyFlowState rebinds and hides nextCarCountdownText, so the countdown text is set up
        // after that call.
        this.applyFlowState(this.resolveDealFlowState(auctionData.getRespAuctionWsDeal()));
        nextCarCountdownText.setOnClickListener(this);

        if(respAuctionDetail.getNextPublishID() != null && respAuctionDetail.getNextPublishID() > 0) {
            nextCarCountdownText.setVisibility(View.VISIBLE);
            if (nextCarTimer != null) {
                nextCarTimer.cancel();
                nextCarTimer = null;
            }
            // The first countdown starts at 7 s and shows 5. A restart resumes: a nextCarSeconds
            // of 4 shows 3 and runs for 4000 ms.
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
        // returnType 1 means waiting for the seller, 2 unsold, 3 won, and 4 sold to someone else.
        // Within each, no price of my own (null or 0) gives the no-bid state, and isHighPrice 1
        // gives the highest state. Any other type gives null.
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
        // Raise reply. Errors reset the ring and show a message; -10, -6 and unknown codes also
        // fetch push data again to bring the price back in sync, and -11 means the session
        // expired. On success, my price, the bid count, the hint, the summary and the follow state
        // are all updated.
        try {
            byte[] b = (byte[]) msg.obj;
            String result = new String(b);
            AppLog.e("bid return", result);
            JSONObject j = new JSONObject(result);
            int ret = j.optInt("result");

            if (ret != 0) {
                ToastUtil.showToast("出价返回数据错误");
                return;
            }
            String data = j.optString("data");
            Gson gson = new Gson();
            RespAuctionBidPrice bidPrice = gson.fromJson(data, RespAuctionBidPrice.class);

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
                    auctionData.getRespAuctionDetail().setMyPrice(respAuctionWs.getCurrPrice().toString());
                    int totalCount=0;
                    if ( auctionData.getRespAuctionDetail().getAuctionCount()==null)
                        totalCount=0;

                    else
                        totalCount = auctionData.getRespAuctionDetail().getAuctionCount();
                        // The count takes the reply's total when that is larger, and otherwise
                        // adds one for this bid: a local 5 with a reply of 5 becomes 6, and a
                        // reply of 8 becomes 8.
                        auctionData.getRespAuctionDetail().setAuctionCount(respAuctionWs.getTotalBidCount()>totalCount?respAuctionWs.getTotalBidCount() :totalCount +1);

                    scheduleHideSuccessTip();//价格提示
                    // Passes the reply through the same merge as a socket push. A later push at
                    // the same price is then ignored, because it is not above basePrice.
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
            // A reply that cannot be read still resets the ring, so the buyer can bid again.
            progressBar.setmState(0);//

        }
    }

    /**
     * Tip dialog kept apart from confirmDialog, so it can show on top of another dialog.
     */
    private void showDialogTip(final String message) {
        new UxinDialog(this, R.layout.ui_uxindialog_default, 2000, new UxinDialog.OnDialogCreatedListener() {
                @Override
                public void onDialogCreated(Dialog dialog) {
                    TextView textView = (TextView) dialog.findViewById(R.id.tv_uxindialog_info);
                    textView.setText(message);
                }
            }).show();
    }// 入口来源

    /**
     * Cleared after every successful detail. The reconnect button sets it, so the next detail
     * reply skips the report request, the socket connect and the timer restart.
     */
    private boolean firstLoad = false;

    /**
     * Offers the deposit page when a raise fails for lack of deposit.
     */
    private void showDepositDialog() {

        if (confirmDialog != null) {
            return;
        }

        confirmDialog = new UxinDialog(UiAuction.this,
                R.layout.ui_uxindialog_undermargined, 0L,
                new UxinDialog.OnDialogCreatedListener() {

                    @Override
                    public void onDialogCreated(Dialog dialog) {

                        Button btnCancel = (Button) dialog
                                .findViewById(R.id.btn_canel);
                        btnCancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (confirmDialog != null) {
                                    confirmDialog.cancel();
                                    confirmDialog = null;
                                }
                            }
                        });

                        Button btnOk = (Button) dialog
                                .findViewById(R.id.btn_ok);
                        btnOk.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(UiAuction.this,
                                        UiDeposit.class);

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
    
    // 保证金不足提示
    private void showInsufficientDeposit(final String currBalance, final String frozenBalance) {

        // Shows the frozen amount needed, in the highlight colour, next to the available balance,
        // with a way to the deposit page.
        if (confirmDialog != null) {
            return;
        }

        confirmDialog = new UxinDialog(UiAuction.this,
                R.layout.ui_uxindialog_undermargined_tender, 0L,
                new UxinDialog.OnDialogCreatedListener() {

                    @Override
                    public void onDialogCreated(Dialog dialog) {

                        // 内容
                        TextView content = (TextView) dialog
                                .findViewById(R.id.tv_uxindialog_info);
                        content.setText(Html
                                .fromHtml("本次出价需冻结保证金<font color='#FF8400'>"
                                        + frozenBalance + "</font>元，您当前可用保证金为"
                                        + currBalance + "元，无法对本车出价！"));

                        // 取消
                        Button btnCancel = (Button) dialog
                                .findViewById(R.id.btn_canel);
                        btnCancel.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (confirmDialog != null) {
                                    confirmDialog.cancel();
                                    confirmDialog = null;
                                }
                            }
                        });

                        Button btnOk = (Button) dialog
                                .findViewById(R.id.btn_ok);
                        btnOk.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(UiAuction.this,
                                        UiDeposit.class);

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

    // handle 出价
    private void handleTenderResult(Message msg) {

        // Reply for a submitted tender. On success the tender and fees are stored; the fees are
        // converted from 万 to yuan (0.06 becomes 600) because showPriceSummary divides them again.
        // The state becomes BID_PRICE_HIGHT when the server reports the highest price, and
        // BID_PRICE_SHOW otherwise. Failures show a message chosen by code.
        try {

            String jsonString = new String((byte[]) msg.obj);

            JSONObject jsonObject = new JSONObject(jsonString);

            int result = jsonObject.optInt("result");
            if (result != 0) {
                ToastUtil.showToast("报价校验返回数据错误");
                return;
            }

            String err = jsonObject.optString("data");

            RespAuctionTender respTender = new Gson().fromJson(err,
                    RespAuctionTender.class);

            if (respTender.getResult() != null
                    && respTender.getResult().intValue() == -4) {
                // result 为 -4：保证金不足

                showInsufficientDeposit(respTender.getCurrBalance(),
                        respTender.getFrozenBalance());

            } else if (respTender.getResult() != null
                    && respTender.getResult().intValue() == 0) {
                RespAuctionDetail detailRespAuctionDetail = auctionData
                        .getRespAuctionDetail();

                detailRespAuctionDetail.setMyTenderPrice(respTender
                        .getTenderPrice().toString());

                // 交付服务费
                detailRespAuctionDetail.setBuyerAgentFee(PriceMath.multiply(
                        respTender.getBuyerAgentFee(), 10000.0));
                // 交易服务费
                detailRespAuctionDetail.setBuyerTradeFee(PriceMath.multiply(
                        respTender.getBuyerTradeFee(), 10000.0));

                detailRespAuctionDetail.setBuyerTotalFee(respTender
                        .getBuyerTotalFee());

                FlowState newState = FlowState.BID_PRICE_SHOW;
                if ((respTender.getIsHighestPrice() != null && respTender
                        .getIsHighestPrice().intValue() == 1)) {
                    newState = FlowState.BID_PRICE_HIGHT;
                    detailRespAuctionDetail.setTenderHighPrice(respTender
                            .getTenderPrice().toString());
                }

                applyFlowState(newState);

                auctionData.getRespAuctionDetail().setIsAttention(1);

                updateAttentionButton();

            } else {

                // The messages are listed so that each index equals minus the result: -3 shows
                // 报价已结束, and -15 shows the start or reserve message.
                List<String> message = new ArrayList<String>();

                message.add("成功");
                message.add("系统错误");
                message.add("报价金额为空或0");
                message.add("报价已结束");
                message.add("报价失败！\n您的保证金余额不足。");// -4
                message.add("报价已结束");
                message.add("非伙伴关系");
                message.add("传递的参数无效或错误");
                message.add("用户登录超时");// -8
                message.add("加价尚未开始");
                message.add("超过报价次数");
                message.add("没有选择交易约定");
                message.add("已有其他买家报价"
                        + PriceMath.formatDecimal(
                                Double.valueOf(bidPriceEdit.getText().toString()),
                                2) + "万，请重新报价");
                message.add("您的报价在扣除最低交易服务费、过户费、代办费等服务费用后已为负数，为无效出价。");
                message.add("自有车源的进取型商家  提示您的报价未高于保留价，请重新填写价格");

                if (auctionData.getRespAuctionDetail().getIsOut() != null
                        && auctionData.getRespAuctionDetail().getIsOut()
                                .intValue() != 1) {
                    message.add("报价失败！\n您的报价不能低于保留价。");
                } else {
                    message.add("报价失败！\n您的报价不能低于起步价。");
                }

                message.add("报价失败！\n您的报价不能高于市场行情。");

                if (respTender.getResult() != null
                        && respTender.getResult().intValue() == -8) {// -8 为用户登录超时

                    handleSessionInvalid(err);

                } else {
                    ToastUtil.showToast(message.get(-respTender.getResult()
                            .intValue()));
                }
            }

        } catch (Exception e) {
        }
    }

    // 出价确认
    private void handleTenderCheck(Message msg) {

        // Check reply for a tender. Success opens the confirmation with the price, the total and
        // the fees in whole yuan; only its OK button submits the tender, using the price captured
        // when the reply arrived. Failures show the same code-indexed messages as
        // handleTenderResult and re-enable the confirm button.
        try {
            String jsonString = new String((byte[]) msg.obj);

            JSONObject jsonObject = new JSONObject(jsonString);

            int result = jsonObject.optInt("result");
            if (result != 0) {
                ToastUtil.showToast("报价校验返回数据错误");
                bidLimitText.setClickable(true);
                return;
            }

            String err = jsonObject.optString("data");

            final RespAuctionTender respTender = new Gson().fromJson(err,
                    RespAuctionTender.class);

            if (respTender.getResult() != null
                    && respTender.getResult().intValue() == -4) {
                // result 为 -4：保证金不足

                showInsufficientDeposit(respTender.getCurrBalance(),
                        respTender.getFrozenBalance());
                bidLimitText.setClickable(true);
            } else if (respTender.getResult() != null
                    && respTender.getResult().intValue() == 0) {

                final String priceText = bidPriceEdit.getText().toString();

                // 出价确认
                confirmDialog = new UxinDialog(UiAuction.this,
                        R.layout.ui_uxindialog_tender_confrim, 0L,
                        new UxinDialog.OnDialogCreatedListener() {

                            @Override
                            public void onDialogCreated(Dialog dialog) {

                                // 出价金额
                                TextView text = (TextView) dialog
                                        .findViewById(R.id.tv_uxindialog_info2);
                                text.setText(PriceMath.formatDecimal(
                                        Double.valueOf(priceText), 2));

                                // 合手价
                                text = (TextView) dialog
                                        .findViewById(R.id.tv_uxindialog_info4);
                                text.setText("当前合手价："
                                        + PriceMath.formatDecimal(
                                                respTender.getBuyerTotalFee(),
                                                2) + "万元");

                                // 服务费
                                text = (TextView) dialog
                                        .findViewById(R.id.tv_uxindialog_info5);
                                text.setText("包含交易服务费"
                                        + PriceMath.formatDecimal(
                                                PriceMath.multiply(
                                                        respTender
                                                                .getBuyerTradeFee(),
                                                        10000.0), 0)
                                        + "元，交付服务费"
                                        + PriceMath
                                                .formatDecimal(PriceMath.multiply(
                                                        respTender
                                                                .getBuyerAgentFee(),
                                                        10000.0), 0) + "元。");

                                // 取消
                                Button btnCancel = (Button) dialog
                                        .findViewById(R.id.btn_tender_cancel);
                                btnCancel
                                        .setOnClickListener(new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                if (confirmDialog != null) {
                                                    confirmDialog.cancel();
                                                    confirmDialog = null;
                                                }
                                                bidLimitText.setClickable(true);
                                            }
                                        });

                                // 确认
                                Button btnOk = (Button) dialog
                                        .findViewById(R.id.btn_tender_ok);
                                btnOk.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {

                                        if (confirmDialog != null) {
                                            confirmDialog.cancel();
                                            confirmDialog = null;
                                        }

                                        submitTender(priceText);
                                        bidLimitText.setClickable(true);
                                    }
                                });
                            }
                        }, false);
                confirmDialog.show();
            } else {
                List<String> message = new ArrayList<String>();

                message.add("成功");
                message.add("系统错误");
                message.add("报价金额为空或0");
                message.add("报价已结束");
                message.add("报价失败！\n您的保证金余额不足。");// -4
                message.add("报价已结束");
                message.add("非伙伴关系");
                message.add("传递的参数无效或错误");
                message.add("用户登录超时");// -8
                message.add("加价尚未开始");
                message.add("超过报价次数");
                message.add("没有选择交易约定");
                message.add("已有其他买家报价"
                        + PriceMath.formatDecimal(
                                Double.valueOf(bidPriceEdit.getText().toString()),
                                2) + "万，请重新报价");
                message.add("您的报价在扣除最低交易服务费、过户费、代办费等服务费用后已为负数，为无效报价。");
                message.add("自有车源的进取型商家  提示您的报价未高于保留价，请重新填写价格");

                if (auctionData.getRespAuctionDetail().getIsOut() != null
                        && auctionData.getRespAuctionDetail().getIsOut()
                                .intValue() != 1) {
                    message.add("报价失败！\n您的报价不能低于保留价。");
                } else {
                    message.add("报价失败！\n您的报价不能低于起步价。");
                }

                message.add("报价失败！\n您的报价不能高于市场行情。");

                if (respTender.getResult() != null
                        && respTender.getResult().intValue() == -8) {// -8 为用户登录超时

                    handleSessionInvalid(err);
                } else {
                    ToastUtil.showToast(message.get(-respTender.getResult()
                            .intValue()));
                }
                bidLimitText.setClickable(true);
            }

        } catch (Exception e) {
        }

    }

    // 处理出价前的车辆详情信息
    private void handleAuctionDetail(Message msg) {

        // Live detail reply. Errors and ended cars show a tip and close the page after a second. A
        // detail with a state must be report type 2, because other types open other pages; it is
        // then stored and the channel title is refreshed.
        try {
            String jsonString = new String((byte[]) msg.obj);

            JSONObject jsonObject = new JSONObject(jsonString);

            int errorCode = jsonObject.optInt("result");

            if (errorCode != 0) {

                dismissLoadingDialog();// 加载dialog

                if (errorCode == 3) {

                    showDialogTip("抱歉，该车辆已经出价结束！");

                } else {

                    showDialogTip("抱歉，不能获取到出价信息！");

                    loadFailed = true;

                }

                finishAfterDelay();

                return;
            }

            String err = jsonObject.optString("data");

            RespAuctionDetail respAuctionDetail = new Gson().fromJson(err,
                    RespAuctionDetail.class);

            if (respAuctionDetail != null
                    && "99".equals(respAuctionDetail.getResult())) {

                ToastUtil.showToast("亲，当前出价结束！");
                finishAfterDelay();

            } else if (respAuctionDetail != null
                    && respAuctionDetail.getState() != null) {// 获取数据正常

                if (!"2".equals(respAuctionDetail.getSourceFrom())) {
                    showDialogTip("报告类型错误！");
                    finishAfterDelay();
                    return;
                }

                // The report request, the socket and the timer follow every detail except the one
                // right after a reconnect retry.
                if (!firstLoad) {

                    requestCarReport();

                    try {
                        connectSocket();

                        restartDetailTimer();

                    } catch (Exception e) {
                        AppLog.e("BaseUi", e.getMessage());
                    }
                }

                firstLoad = false;

                auctionData.setRespAuctionDetail(respAuctionDetail);

                refreshChannelText();

            } else {

                ToastUtil.showToast("亲，当前出价结束，请看看其他车辆吧！");

                finishAfterDelay();// 车辆已经出价结束,回退

            }

        } catch (Exception e) {

            AppLog.e(logTag, e.getMessage());
        }

        // Clears the in-flight flag, whatever the outcome of the reply.
        bidInProgress = false;
    }

    /**
     * Waits a second so the tip can be read; entry 4 returns to the home page, and every other
     * entry just finishes.
     */
    private void finishAfterDelay() {

        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                if (comeFrom == 4) {
                    startTargetActivity("com.solrino.buyerphone.ui.UiHome", true,
                            false, false, null, -1);
                } else {
                    finish();
                }

            }
        }, 1000);
    }

    /**
     * Car report reply. The report and the gallery are stored, and every display field is reset to
     * noshow. The fields are then filled from the detail that matches the car type: title, info
     * line, price line, after-sale texts, viewing guide, report rows, damage counts, pictures and
     * the lottery label. bindAuctionDashboardViews renders the result.
     */
    private void handleCarDetail(Message message) {
        try {
            String jsonStr = new String((byte[]) message.obj);
            JSONObject jsonObject = new JSONObject(jsonStr);
            if (jsonObject.optInt("result") == 0) {
                String str = jsonObject.optString("data");
                RespPubInfo respPubInfo = new Gson().fromJson(str,
                        new TypeToken<RespPubInfo>() {
                        }.getType());
                auctionData.setRespPubInfo(respPubInfo);
                RespCarDetail respCarDetail = respPubInfo.getDetail();
                List<RespCarFileInfo> list = respPubInfo.getCarFile();
                auctionData.setRespGalleryList(list);

                // The title comes from the auction, bid-car, seller or end detail, in that order,
                // and partner cars get the [小圈子] prefix.
                String resultCarNo = respCarDetail.getCarName();

                if (auctionData.getRespAuctionDetail() != null) {
                    resultCarNo = auctionData.getRespAuctionDetail().getAuctionName();
                    if (auctionData.getRespAuctionDetail().getIsPartner() == 1) {
                        resultCarNo = "[小圈子]" + resultCarNo;
                    }
                } else if (auctionData.getRespMyBidCarDetail() != null) {
                    resultCarNo = auctionData.getRespMyBidCarDetail().getAuctionName();
                    if (auctionData.getRespMyBidCarDetail().getIsPartner() == 1) {
                        resultCarNo = "[小圈子]" + resultCarNo;
                    }
                } else if (auctionData.getRespSellerDetail() != null) {
                    resultCarNo = auctionData.getRespSellerDetail().getAuctionName();
                    if (auctionData.getRespSellerDetail().getIsPartner() == 1) {
                        resultCarNo = "[小圈子]" + resultCarNo;
                    }
                } else if (auctionData.getRespEndAuction() != null) {
                    resultCarNo = auctionData.getRespEndAuction().getAuctionName();
                    if (auctionData.getRespEndAuction().getIsPartner() == 1) {
                        resultCarNo = "[小圈子]" + resultCarNo;
                    }
                }


                // Resetting to noshow stops texts from a previous car from showing.
                auctionData.setCar_name(resultCarNo);
                auctionData.setCar_info("noshow");
                auctionData.setCar_iflook("noshow");
                auctionData.setCar_start_pat("noshow");
                auctionData.setCar_start_pat_price("noshow");
                auctionData.setCar_coupon("noshow");
                //售后服务放置空值
                auctionData.setCar_title_zzts("noshow");
                auctionData.setCar_title_zzts1("noshow");
                auctionData.setCar_title_zzts2("noshow");
                auctionData.setCar_title_zzts3("noshow");
                auctionData.setCar_title_zzts4("noshow");
                auctionData.setCar_title_zzts4_content("noshow");
                auctionData.setCar_title_zzts5("noshow");
                auctionData.setCar_title_zzts5_content("noshow");
                auctionData.setCar_title_zzts6("noshow");
                auctionData.setCar_title_zzts7("noshow");

                if (auctionData.getCartype() == 0) {
                    RespAuctionDetail respAuctionDetail = auctionData.getRespAuctionDetail();
                    String city = respAuctionDetail.getCarPlaceCity();
                    String shangpai = "";
                    // Two-digit year from the registration date: 2016-05 gives 16年上牌.
                    if (respAuctionDetail.getRegistDate() != null && respAuctionDetail.getRegistDate().length() >= 4)
                        shangpai = respAuctionDetail.getRegistDate().substring(2, 4) + "年上牌  ";
                    if ("未上".equals(city)) {
                        shangpai = "";
                        city = "未上牌";
                    }
                    String licheng = respAuctionDetail.getMile();
                    // The info line reads city, plate year, mileage in 万 km and colour.
                    resultCarNo = city + " " + shangpai + StringUtils.formatDouble(StringUtils.isEmpty(licheng) ? "0" : licheng + "") + "万公里  " + respAuctionDetail.getColor();
                    auctionData.setCar_iflook(StringUtils.getConditionGrade(respAuctionDetail.getConditionGradeSmall(), respAuctionDetail.getConditionGrade()));
                    // A null isOut or an isOut of 1 labels the price as a starting price. Any other
                    // value labels it as a reserve price.
                    if (respAuctionDetail.getIsOut() == null || respAuctionDetail.getIsOut() == 1) {
                        auctionData.setCar_start_pat("起步价:");
                    } else {
                        auctionData.setCar_start_pat("保留价:");
                    }
                    // No reserve shows 0.00万 and the no-floor badge.
                    if ("1".equals(respAuctionDetail.getIsNoReserve())) {
                        findViewById(R.id.id_auction_basicinfo_tv_wdj).setVisibility(View.VISIBLE);
                        //无底价限制
                        auctionData.setCar_start_pat_price("0.00万");
                    } else {
                        findViewById(R.id.id_auction_basicinfo_tv_wdj).setVisibility(View.GONE);
                        auctionData.setCar_start_pat_price(getPriceText(respAuctionDetail));
                    }
                    auctionData.setCar_coupon("noshow");
                    auctionData.setStandardCode(respAuctionDetail.getStandardCode());
                    // A missing product type becomes -99, so the comparisons below never unbox
                    // null.
                    if (respAuctionDetail.getProductType() == null)
                        respAuctionDetail.setProductType(-99);
                    // Product type 4 uses the payment, delivery, transfer and special-item texts;
                    // a payTypeSelect of -1 gives the general payment text, and other values give
                    // the hours.
                    if (respAuctionDetail.getProductType() == 4) {
                        auctionData.setCar_title_zzts("售后服务说明");

                        int pay = respAuctionDetail.getPayTypeSelect();
                        if (respAuctionDetail.isC2BCar()) {
                            auctionData.setCar_title_zzts1("付款说明：请在成交后5个工作小时内付款");
                        } else if (pay == -1) {
                            auctionData.setCar_title_zzts1("付款说明：成交后请按照交易规则及时支付车款和提交手续");
                        } else
                            auctionData.setCar_title_zzts1("付款说明：请您在接到付款通知后" + pay + "小时内付款");
                        auctionData.setCar_title_zzts6("交付地址：" + respAuctionDetail.getPlaceAddress());
                        auctionData.setCar_title_zzts2(getTransferRequirement(respAuctionDetail));
                        auctionData.setCar_title_zzts4("过户地点：");
                        auctionData.setCar_title_zzts4_content(respAuctionDetail.getTransferAdr());

                        auctionData.setCar_title_zzts3(getTransferHandlingNote(respAuctionDetail));
                        auctionData.setCar_title_zzts5("特别事项：");
                        auctionData.setCar_title_zzts5_content(joinSpecialItems(respAuctionDetail));
                    } else if (respAuctionDetail.getProductType() == 1 || respAuctionDetail.getProductType() == 5) {
                        // Types 1 and 5 build their own lines, and each line stays noshow when its
                        // value is missing or not positive.
                        String zts1 = "noshow";
                        String zts2 = "noshow";
                        String zts3 = "noshow";
                        String zts5 = "noshow";
                        String zts7 = "noshow";

                        if (respAuctionDetail.isC2BCar()) {
                            zts1 = "付款要求：请在成交后5个工作小时内付款";
                        } else if (respAuctionDetail.getPayTypeSelect() > 0) {
                            zts1 = "付款要求：成交后" + respAuctionDetail.getPayTypeSelect() + "小时内付款";
                        }

                        if (respAuctionDetail.getCarDemand() > 0) {
                            zts2 = "提车要求：付款后" + respAuctionDetail.getCarDemand() + "小时内提车";
                        }
                        String zts6 = "过户要求：外迁或本市均可";
                        if (respAuctionDetail.getIsRelocation() != null && respAuctionDetail.getIsRelocation() == 1)
                            zts6 = "过户要求：外迁";
                        else if (respAuctionDetail.getIsRelocation() != null && respAuctionDetail.getIsRelocation() == 3)
                            zts6 = "过户要求：本市";

                        String zts4 = "交付方式：线下付款/上门自提";
                        if (respAuctionDetail.getCarSourceType() > 0)
                            zts4 = "交付方式：pos机刷卡付款，上门自提";
                        if (respAuctionDetail.getExpectTransferExpired() > 0)
                            zts3 = "过户时间：取证后" + respAuctionDetail.getExpectTransferExpired() + "天内完成过户";


                        // A document value of 1 sets zts5, and 2 to 7 set zts5_1; the line chosen
                        // below prefers zts5_1, and other values leave noshow.
                        String zts5_1 = "";
                        if (respAuctionDetail.getDocumentProvided() == 1)
                            zts5 = "车主证件：证件即时提供";
                        else if (respAuctionDetail.getDocumentProvided() == 2)
                            zts5_1 = "车主证件：提车后1天提供";
                        else if (respAuctionDetail.getDocumentProvided() == 3)
                            zts5_1 = "车主证件：提车后2天提供";
                        else if (respAuctionDetail.getDocumentProvided() == 4)
                            zts5_1 = "车主证件：提车后3天内提供";
                        else if (respAuctionDetail.getDocumentProvided() == 5)
                            zts5_1 = "车主证件：提车后视情况商定";
                        else if (respAuctionDetail.getDocumentProvided() == 6)
                            zts5_1 = "车主证件：证件过户前1天联系提供";
                        else if (respAuctionDetail.getDocumentProvided() == 7)
                            zts5_1 = "车主证件：证件过户前2天联系提供";
                        String zts5_content = "";
                        if ("".equals(zts5_1)) {
                            zts5_content = zts5;
                        } else {
                            zts5_content = zts5_1;
                        }

                        if (respAuctionDetail.getIsFee() == 0)
                            zts7 = "本车为免费车辆，示例平台不收取任何费用";

                        // Pickup is stored in field 6 and the transfer rule in field 2.
                        // bindAuctionDashboardViews shows them in views 2 and 3, so the order on
                        // screen is payment, pickup, transfer, delivery, transfer time, documents
                        // and fee.
                        auctionData.setCar_title_zzts("售后服务说明");
                        auctionData.setCar_title_zzts1(zts1);
                        auctionData.setCar_title_zzts6(zts2);
                        auctionData.setCar_title_zzts2(zts6);
                        auctionData.setCar_title_zzts4(zts4);
                        auctionData.setCar_title_zzts4_content("");
                        auctionData.setCar_title_zzts3(zts3);
                        auctionData.setCar_title_zzts5(zts5_content);
                        auctionData.setCar_title_zzts5_content("");
                        auctionData.setCar_title_zzts7(zts7);


                    }
                    auctionData.setWaitDealTime(respAuctionDetail.getWaitDealTime());
                    // Owner type 4 shows the viewing guide, with the place and the parking number.
                    if (respAuctionDetail.getCarSourceOwner() == 4) {
                        auctionData.setCar_title_zzsm("看车指南");

                        if ("需看车".equals(auctionData.getRespPubInfo().getConditionGrade()))
                            auctionData.setCar_title_zzsm_info1("欢迎您到现场看车，本车不接受任何车况类争议");
                        else
                            auctionData.setCar_title_zzsm_info1("欢迎您到现场看车");
                        auctionData.setCar_title_zzsm_info2("看车地：" + respAuctionDetail.getMarketName());
                        auctionData.setCar_title_zzsm_info3("车位号：" + respPubInfo.getParkingNumber());
                        auctionData.setCar_title_zzsm_info4("查看地图");
                    } else {
                        auctionData.setCar_title_zzsm("noshow");
                        auctionData.setCar_title_zzsm_info1("noshow");
                        auctionData.setCar_title_zzsm_info2("noshow");
                        auctionData.setCar_title_zzsm_info3("noshow");
                        auctionData.setCar_title_zzsm_info4("noshow");
                    }


                    auctionData.setIsBenzCar(respAuctionDetail.getIsBenz());
                } else if (auctionData.getCartype() == 2) {
                    // Bought car: the same layout, with the registration date used whole and the
                    // order number in place of the start price.
                    RespEndAuction respEndAuction = auctionData.getRespEndAuction();
                    String city = respEndAuction.getCarPlaceCity();
                    String shangpai = "";
                    if (respEndAuction.getRegistDate() != null)
                        shangpai = respEndAuction.getRegistDate() + "年上牌  ";
                    if ("未上".equals(city)) {
                        shangpai = "";
                        city = "未上牌";
                    }
                    String licheng = respEndAuction.getMile();
                    resultCarNo = city + " " + shangpai + StringUtils.formatDouble(StringUtils.isEmpty(licheng) ? "0" : licheng + "") + "万公里  " + respEndAuction.getColor();
                    auctionData.setCar_iflook(StringUtils.getConditionGrade(respEndAuction.getConditionGradeSmall(), respEndAuction.getConditionGrade()));
                    auctionData.setStandardCode(respEndAuction.getStandardCode());
                    if (respEndAuction.getProductType() == 4) {
                        auctionData.setCar_title_zzts("售后服务说明");

                        int pay = respEndAuction.getPayTypeSelect();
                        if (respEndAuction.isC2BCar()) {
                            auctionData.setCar_title_zzts1("付款说明：请在成交后5个工作小时内付款");
                        } else if (pay == -1) {
                            auctionData.setCar_title_zzts1("付款说明：成交后请按照交易规则及时支付车款和提交手续");
                        } else
                            auctionData.setCar_title_zzts1("付款说明：请您在接到付款通知后" + pay + "小时内付款");
                        auctionData.setCar_title_zzts6("交付地址：" + respEndAuction.getPlaceAddress());
                        auctionData.setCar_title_zzts2(getEndAuctionTransferRequirement(respEndAuction));
                        auctionData.setCar_title_zzts4("过户地点：");
                        auctionData.setCar_title_zzts4_content(respEndAuction.getTransferAdr());

                        auctionData.setCar_title_zzts3(getEndAuctionTransferHandlingNote(respEndAuction));
                        auctionData.setCar_title_zzts5("特别事项：");
                        auctionData.setCar_title_zzts5_content(joinSpecialItems(respEndAuction));
                    } else if (respEndAuction.getProductType() == 1 || respEndAuction.getProductType() == 5) {
                        String zts1 = "noshow";
                        String zts2 = "noshow";
                        String zts3 = "noshow";
                        String zts5 = "noshow";
                        String zts7 = "noshow";

                        if (respEndAuction.isC2BCar()) {
                            zts1 = "付款要求：请在成交后5个工作小时内付款";
                        } else if (respEndAuction.getPayTypeSelect() > 0) {
                            zts1 = "付款要求：成交后" + respEndAuction.getPayTypeSelect() + "小时内付款";
                        }

                        if (respEndAuction.getCarDemand() > 0) {
                            zts2 = "提车要求：付款后" + respEndAuction.getCarDemand() + "小时内提车";
                        }
                        String zts6 = "过户要求：外迁或本市均可";
                        if (respEndAuction.getIsRelocation() != null && respEndAuction.getIsRelocation() == 1)
                            zts6 = "过户要求：外迁";
                        else if (respEndAuction.getIsRelocation() != null && respEndAuction.getIsRelocation() == 3)
                            zts6 = "过户要求：本市";

                        String zts4 = "交付方式：线下付款/上门自提";
                        if (respEndAuction.getCarSourceType() > 0)
                            zts4 = "交付方式：pos机刷卡付款，上门自提";
                        if (respEndAuction.getExpectTransferExpired() > 0)
                            zts3 = "过户时间：取证后" + respEndAuction.getExpectTransferExpired() + "天内完成过户";


                        String zts5_1 = "";
                        if (respEndAuction.getDocumentProvided() == 1)
                            zts5 = "车主证件：证件即时提供";
                        else if (respEndAuction.getDocumentProvided() == 2)
                            zts5_1 = "车主证件：提车后1天提供";
                        else if (respEndAuction.getDocumentProvided() == 3)
                            zts5_1 = "车主证件：提车后2天提供";
                        else if (respEndAuction.getDocumentProvided() == 4)
                            zts5_1 = "车主证件：提车后3天内提供";
                        else if (respEndAuction.getDocumentProvided() == 5)
                            zts5_1 = "车主证件：提车后视情况商定";
                        else if (respEndAuction.getDocumentProvided() == 6)
                            zts5_1 = "车主证件：证件过户前1天联系提供";
                        else if (respEndAuction.getDocumentProvided() == 7)
                            zts5_1 = "车主证件：证件过户前2天联系提供";
                        String zts5_content = "";
                        if ("".equals(zts5_1)) {
                            zts5_content = zts5;
                        } else {
                            zts5_content = zts5_1;
                        }

                        if (respEndAuction.getIsFee() == 0)
                            zts7 = "本车为免费车辆，示例平台不收取任何费用";

                        auctionData.setCar_title_zzts("售后服务说明");
                        auctionData.setCar_title_zzts1(zts1);
                        auctionData.setCar_title_zzts6(zts2);
                        auctionData.setCar_title_zzts2(zts6);
                        auctionData.setCar_title_zzts4(zts4);
                        auctionData.setCar_title_zzts4_content("");
                        auctionData.setCar_title_zzts3(zts3);
                        auctionData.setCar_title_zzts5(zts5_content);
                        auctionData.setCar_title_zzts5_content("");
                        auctionData.setCar_title_zzts7(zts7);


                    }
                    if (respEndAuction.getCarSourceOwner() == 4) {
                        auctionData.setCar_title_zzsm("看车指南");
                        if ("需看车".equals(auctionData.getRespPubInfo().getConditionGrade()))
                            auctionData.setCar_title_zzsm_info1("欢迎您到现场看车，本车不接受任何车况类争议");
                        else
                            auctionData.setCar_title_zzsm_info1("欢迎您到现场看车");
                        auctionData.setCar_title_zzsm_info2("看车地：" + respEndAuction.getMarketName());
                        auctionData.setCar_title_zzsm_info3("车位号：" + respPubInfo.getParkingNumber());
                        auctionData.setCar_title_zzsm_info4("查看地图");
                    } else {
                        auctionData.setCar_title_zzsm("noshow");
                        auctionData.setCar_title_zzsm_info1("noshow");
                        auctionData.setCar_title_zzsm_info2("noshow");
                        auctionData.setCar_title_zzsm_info3("noshow");
                        auctionData.setCar_title_zzsm_info4("noshow");
                    }

                    auctionData.setCar_start_pat("订单编号:");
                    auctionData.setCar_start_pat_price(auctionData.getRespEndAuction().getOrderSerial());
                    auctionData.setIsBenzCar(respEndAuction.getIsBenz());
                } else if (auctionData.getCartype() == 1) {
                    // Bid car: the same layout as the live auction, with the price line from
                    // getBidCarPriceText.
                    RespMyBidCarDetail respMyBidCarDetail = auctionData.getRespMyBidCarDetail();
                    String city = respMyBidCarDetail.getCarPlaceCity();
                    String shangpai = "";
                    if (respMyBidCarDetail.getRegistDate() != null)
                        shangpai = respMyBidCarDetail.getRegistDate() + "年上牌  ";
                    if ("未上".equals(city)) {
                        shangpai = "";
                        city = "未上牌";
                    }
                    String licheng = respMyBidCarDetail.getMile();
                    resultCarNo = city + " " + shangpai + StringUtils.formatDouble(StringUtils.isEmpty(licheng) ? "0" : licheng + "") + "万公里  " + respMyBidCarDetail.getColor();
                    auctionData.setCar_iflook(StringUtils.getConditionGrade(respMyBidCarDetail.getConditionGradeSmall(), respMyBidCarDetail.getConditionGrade()));
                    if (auctionData.getRespMyBidCarDetail().getIsOut() == null || auctionData.getRespMyBidCarDetail().getIsOut() == 1)
                        auctionData.setCar_start_pat("起步价:");
                    else
                        auctionData.setCar_start_pat("保留价:");
                    auctionData.setCar_start_pat_price(getBidCarPriceText(auctionData.getRespMyBidCarDetail()));
                    auctionData.setStandardCode(respMyBidCarDetail.getStandardCode());
                    if (respMyBidCarDetail.getProductType() == 4) {
                        auctionData.setCar_title_zzts("售后服务说明");

                        int pay = respMyBidCarDetail.getPayTypeSelect();
                        if (respMyBidCarDetail.isC2BCar()) {
                            auctionData.setCar_title_zzts1("付款说明：请在成交后5个工作小时内付款");
                        } else if (pay == -1) {
                            auctionData.setCar_title_zzts1("付款说明：成交后请按照交易规则及时支付车款和提交手续");
                        } else
                            auctionData.setCar_title_zzts1("付款说明：请您在接到付款通知后" + pay + "小时内付款");
                        auctionData.setCar_title_zzts6("交付地址：" + respMyBidCarDetail.getPlaceAddress());
                        auctionData.setCar_title_zzts2(getBidCarTransferRequirement(respMyBidCarDetail));
                        auctionData.setCar_title_zzts4("过户地点：");
                        auctionData.setCar_title_zzts4_content(respMyBidCarDetail.getTransferAdr());

                        auctionData.setCar_title_zzts3(getBidCarTransferHandlingNote(respMyBidCarDetail));
                        auctionData.setCar_title_zzts5("特别事项：");
                        auctionData.setCar_title_zzts5_content(joinSpecialItems(respMyBidCarDetail));
                    } else if (respMyBidCarDetail.getProductType() == 1 || respMyBidCarDetail.getProductType() == 5) {
                        String zts1 = "noshow";
                        String zts2 = "noshow";
                        String zts3 = "noshow";
                        String zts5 = "noshow";
                        String zts7 = "noshow";

                        if (respMyBidCarDetail.isC2BCar()) {
                            zts1 = "付款要求：请在成交后5个工作小时内付款";
                        } else if (respMyBidCarDetail.getPayTypeSelect() > 0) {
                            zts1 = "付款要求：成交后" + respMyBidCarDetail.getPayTypeSelect() + "小时内付款";
                        }

                        if (respMyBidCarDetail.getCarDemand() > 0) {
                            zts2 = "提车要求：付款后" + respMyBidCarDetail.getCarDemand() + "小时内提车";
                        }
                        String zts6 = "过户要求：外迁或本市均可";
                        if (respMyBidCarDetail.getIsRelocation() != null && respMyBidCarDetail.getIsRelocation() == 1)
                            zts6 = "过户要求：外迁";
                        else if (respMyBidCarDetail.getIsRelocation() != null && respMyBidCarDetail.getIsRelocation() == 3)
                            zts6 = "过户要求：本市";

                        String zts4 = "交付方式：线下付款/上门自提";
                        if (respMyBidCarDetail.getCarSourceType() > 0)
                            zts4 = "交付方式：pos机刷卡付款，上门自提";
                        if (respMyBidCarDetail.getExpectTransferExpired() > 0)
                            zts3 = "过户时间：取证后" + respMyBidCarDetail.getExpectTransferExpired() + "天内完成过户";


                        String zts5_1 = "";
                        if (respMyBidCarDetail.getDocumentProvided() == 1)
                            zts5 = "车主证件：证件即时提供";
                        else if (respMyBidCarDetail.getDocumentProvided() == 2)
                            zts5_1 = "车主证件：提车后1天提供";
                        else if (respMyBidCarDetail.getDocumentProvided() == 3)
                            zts5_1 = "车主证件：提车后2天提供";
                        else if (respMyBidCarDetail.getDocumentProvided() == 4)
                            zts5_1 = "车主证件：提车后3天内提供";
                        else if (respMyBidCarDetail.getDocumentProvided() == 5)
                            zts5_1 = "车主证件：提车后视情况商定";
                        else if (respMyBidCarDetail.getDocumentProvided() == 6)
                            zts5_1 = "车主证件：证件过户前1天联系提供";
                        else if (respMyBidCarDetail.getDocumentProvided() == 7)
                            zts5_1 = "车主证件：证件过户前2天联系提供";
                        String zts5_content = "";
                        if ("".equals(zts5_1)) {
                            zts5_content = zts5;
                        } else {
                            zts5_content = zts5_1;
                        }

                        if (respMyBidCarDetail.getIsFee() == 0)
                            zts7 = "本车为免费车辆，示例平台不收取任何费用";

                        auctionData.setCar_title_zzts("售后服务说明");
                        auctionData.setCar_title_zzts1(zts1);
                        auctionData.setCar_title_zzts6(zts2);
                        auctionData.setCar_title_zzts2(zts6);
                        auctionData.setCar_title_zzts4(zts4);
                        auctionData.setCar_title_zzts4_content("");
                        auctionData.setCar_title_zzts3(zts3);
                        auctionData.setCar_title_zzts5(zts5_content);
                        auctionData.setCar_title_zzts5_content("");
                        auctionData.setCar_title_zzts7(zts7);


                    }
                    auctionData.setWaitDealTime(respMyBidCarDetail.getWaitDealTime());
                    if (respMyBidCarDetail.getCarSourceOwner() == 4) {
                        auctionData.setCar_title_zzsm("看车指南");
                        if ("需看车".equals(auctionData.getRespPubInfo().getConditionGrade()))
                            auctionData.setCar_title_zzsm_info1("欢迎您到现场看车，本车不接受任何车况类争议");
                        else
                            auctionData.setCar_title_zzsm_info1("欢迎您到现场看车");
                        auctionData.setCar_title_zzsm_info2("看车地：" + respMyBidCarDetail.getMarketName());
                        auctionData.setCar_title_zzsm_info3("车位号：" + respPubInfo.getParkingNumber());
                        auctionData.setCar_title_zzsm_info4("查看地图");
                    } else {
                        auctionData.setCar_title_zzsm("noshow");
                        auctionData.setCar_title_zzsm_info1("noshow");
                        auctionData.setCar_title_zzsm_info2("noshow");
                        auctionData.setCar_title_zzsm_info3("noshow");
                        auctionData.setCar_title_zzsm_info4("noshow");
                    }

                    auctionData.setIsBenzCar(respMyBidCarDetail.getIsBenz());
                } else {
                    resultCarNo = "";
                }

                // Removes the text null left by missing fields; a missing colour would otherwise
                // end the line with null.
                resultCarNo = resultCarNo.replaceAll("null", "");
                if (!StringUtils.isEmpty(resultCarNo))
                    auctionData.setCar_info(resultCarNo);

                // Summary lines are joined without separators.
                if (respPubInfo.getSummary() != null && respPubInfo.getSummary().length > 0) {
                    String strtmp = "";
                    for (String summaryStr : respPubInfo.getSummary()) {
                        strtmp += summaryStr;
                    }
                    auctionData.setCar_title_ckzy_content(strtmp);
                }
                // The emission-standard label is hidden when there is no code.
                if (StringUtils.isEmpty(auctionData.getStandardCode())) {
                    setTextOrHide(R.id.id_top_pic_tv_pfbz, "noshow");
                } else {
                    setTextOrHide(R.id.id_top_pic_tv_pfbz, auctionData.getStandardCode());
                }


                // 车辆检测报告数据装配
                AuctionReportData auctionReportData = new AuctionReportData();
                auctionReportData.setClxx(respCarDetail.getCarName());
                if (!StringUtils.isEmpty(respCarDetail.getMileage()))
                    auctionReportData.setBxll(respCarDetail.getMileage() + "公里");
                auctionReportData.setClkcd(respCarDetail.getCarCity());
                auctionReportData.setCpzt(respCarDetail.getIsHaveCard());
                auctionReportData.setClccrq(respCarDetail.getRegistDate());
                auctionReportData.setClzcrq(respCarDetail.getLicenseDate());
                auctionReportData.setSyxz(respCarDetail.getCarUseType());
                auctionReportData.setClsyrxz(respCarDetail.getCarOwner());
                auctionReportData.setXczb(respCarDetail.getNewCarWarranty());
                auctionReportData.setNsyxq(respCarDetail.getAnnualDetectionDate());
                auctionReportData.setSyx(respCarDetail.getComInsurance());
                auctionReportData.setJqxdqr(respCarDetail.getFoInsuranceDate());
                auctionReportData.setSfysc(respCarDetail.getIsFirstHand());
                auctionReportData.setByscjl(respCarDetail.getMaintainRecord());
                auctionReportData.setCcsdqr(respCarDetail.getCarShipTaxExpireDate());
                auctionReportData.setHbbz(respCarDetail.getEffluentYellow());
                auctionReportData.setRylx(respCarDetail.getFuelType());
                // The engine number and VIN appear only for cars flagged 1.
                if (auctionData.getIsBenzCar() == 1) {
                    auctionReportData.setFdjh(respCarDetail.getEngineNum());
                    auctionReportData.setClvinm(respCarDetail.getCarIdentityNumber());
                } else {
                    auctionReportData.setFdjh("noshow");
                    auctionReportData.setClvinm("noshow");
                }
                auctionReportData.setCphm(respCarDetail.getLicenseNumber());
                auctionReportData.setClys(respCarDetail.getCarOriginalColor());
                auctionReportData.setClsfgz(respCarDetail.getEfitContent());
                // Vehicle size 1 to 4 maps to micro, small, medium and large; anything else reads
                // as not filled in.
                auctionReportData.setCllx(respCarDetail.getVehicleType() != null && respCarDetail.getVehicleType() == 1 ? "微型" :
                        respCarDetail.getVehicleType() != null && respCarDetail.getVehicleType() == 2 ? "小型" :
                                respCarDetail.getVehicleType() != null && respCarDetail.getVehicleType() == 3 ? "中型" :
                                        respCarDetail.getVehicleType() != null && respCarDetail.getVehicleType() == 4 ? "大型" :
                                                "未填写");
                auctionReportData.setClbzpz(respCarDetail.getCarConfigInfo());
                auctionReportData.setCzgxhpz(respCarDetail.getPersonalityInfo());
                auctionReportData.setDjz(respCarDetail.getRegister());
                auctionReportData.setXsb(respCarDetail.getDrivingCertification());
                if (respPubInfo.getIsNewCar() != null && respPubInfo.getIsNewCar() == 1)
                    auctionReportData.setYsgcfp(respCarDetail.getOldCarDate());
                else
                    auctionReportData.setYsgcfp(respCarDetail.getTransferInvoice());
                auctionReportData.setGzs(respCarDetail.getPurchaseTax());
                auctionReportData.setCys(respCarDetail.getCarKeys());
                auctionReportData.setSms(respCarDetail.getExplainBook());
                if (respPubInfo.getIsLost() != null && respPubInfo.getIsLost() == 0)
                    auctionReportData.setBbsxfy(respCarDetail.getFormalitiesSide());
                else
                    auctionReportData.setBbsxfy("noshow");
                auctionReportData.setClbcsm(respCarDetail.getAdditionDesc());
                auctionReportData.setQdj(respCarDetail.getStarter());
                auctionReportData.setCsdj(respCarDetail.getBodyLamps());
                auctionReportData.setFdj(respCarDetail.getEngine());
                auctionReportData.setGjzt(respCarDetail.getToolStatus());
                auctionReportData.setBsq(respCarDetail.getTransmission());
                auctionReportData.setBtzt(respCarDetail.getSpareTireState());
                auctionReportData.setBzq(respCarDetail.getShockAbsorbers());
                auctionReportData.setMs(respCarDetail.getTode());
                auctionReportData.setDp(respCarDetail.getChassis());
                auctionReportData.setCys2(respCarDetail.getcKeys());
                auctionReportData.setZdq(respCarDetail.getBrake());
                auctionReportData.setPqxt(respCarDetail.getExhaustSystem());
                auctionReportData.setDqxt(respCarDetail.getElectricalSystem());
                auctionReportData.setClbcsm2(respCarDetail.getConditionsRemark());

                // Report layout type: 2 for a used car (isNewCar 0), 1 for a car that needs
                // in-person viewing, and 0 otherwise. The used-car check comes first.
                int conditionType = 0;
                if (auctionData.getRespPubInfo().getIsNewCar() != null && auctionData.getRespPubInfo().getIsNewCar() == 0) {
                    conditionType = 2;
                } else if ("需看车".equals(auctionData.getRespPubInfo().getConditionGrade())) {
                    conditionType = 1;
                }

                auctionData.setListReport(auctionReportData.listReport(conditionType + "", respPubInfo.getIsNewCar()));

                RespCarDetectInfo respCarDetectInfo = respPubInfo.getDetectInfo();
                auctionData.setTbsh(respCarDetectInfo.getSpecialNote());
                // Damage counts are set only for cars not marked for in-person viewing, and only
                // when there is at least one entry.
                if (!"需看车".equals(respPubInfo.getConditionGrade())) {
                    if (respCarDetectInfo.getSkeleDetect().size() > 0)
                        auctionData.setGjkjss_count(respCarDetectInfo.getSkeleDetect().size());
                }
                if (!"需看车".equals(respPubInfo.getConditionGrade())) {
                    if (respCarDetectInfo.getOuterDetect().size() > 0)
                        auctionData.setWgkjss_count(respCarDetectInfo.getOuterDetect().size());
                }
                if (!"需看车".equals(respPubInfo.getConditionGrade())) {
                    if (respCarDetectInfo.getInnerDetect().size() > 0)
                        auctionData.setNskjss_count(respCarDetectInfo.getInnerDetect().size());
                }

                List<String> listPic = respPubInfo.getDetectFivePic();
                // Exactly five pictures are expected: the first and last for history, and the
                // second to fourth for skeleton, exterior and interior damage.
                if (listPic != null && listPic.size() == 5) {
                    if (!"需看车".equals(respPubInfo.getConditionGrade())) {
                        auctionData.setCar_history_img1(listPic.get(0));
                        auctionData.setCar_history_img2(listPic.get(4));
                    }
                    auctionData.setGjkjss_img(listPic.get(1));
                    auctionData.setWgkjss_img(listPic.get(2));
                    auctionData.setNskjss_img(listPic.get(3));
                }
                if (auctionData.getRespAuctionDetail() != null && auctionData.getRespAuctionDetail().getIsLottery() != null && auctionData.getRespAuctionDetail().getIsLottery() == 1) {
                    auctionData.setCar_coupon("成交可抽奖");
                } else if (auctionData.getRespMyBidCarDetail() != null && auctionData.getRespMyBidCarDetail().getIsLottery() != null && auctionData.getRespMyBidCarDetail().getIsLottery() == 1) {
                    auctionData.setCar_coupon("成交可抽奖");
                } else if (auctionData.getRespEndAuction() != null && auctionData.getRespEndAuction().getCanLottery() != null && auctionData.getRespEndAuction().getCanLottery() == 1) {
                    auctionData.setCar_coupon("成交可抽奖");
                }


                bindAuctionDashboardViews();
            } else {
                ToastUtil.showToast("车辆报告返回数据错误");
                showSocketDialog();

            }

        } catch (Exception e) {
            dismissLoadingDialog();

        }

    }
    /**
     * Joins the non-empty items with line breaks, so [a, empty, b] gives a, a line break, then b.
     * With no items the result is 无.
     */
    private String joinSpecialItems(BaseBean bean) {
        StringBuilder sb = new StringBuilder();
        ArrayList<String> items = null;
        if (bean instanceof RespAuctionDetail) {
            items = ((RespAuctionDetail) bean).getSpecialItems();
        } else if (bean instanceof RespEndAuction) {
            items = ((RespEndAuction) bean).getSpecialItems();
        } else if (bean instanceof RespMyBidCarDetail) {
            items = ((RespMyBidCarDetail) bean).getSpecialItems();
        }
        if (items == null || items.size() == 0) {
            return "无";
        }
        int sr = items.size();
        for (int i = 0; i < sr; i++) {
            if (!StringUtils.isNullOrEmpty(items.get(i))) {
                if (i != 0) {
                    sb.append("\n");
                }
                sb.append(items.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * Transfer rule text. If the car is not an agent transfer, either kind is allowed. With
     * relocation null or 2, a car from the same city as its seller in Beijing or Tianjin follows
     * transferType (1 local, 2 out-of-city); every other car allows either. Relocation 1 forces
     * out-of-city and 3 forces local. Any other value gives an empty string.
     */
    private String getTransferRequirement(RespAuctionDetail respAuctionDetail) {
        String str = "";

        if (respAuctionDetail.getIsAgentTransfer() != null && respAuctionDetail.getIsAgentTransfer() == 0) {
            str = "过户要求：外迁或本市均可";
        } else {
            if (respAuctionDetail.getIsRelocation() == null || respAuctionDetail.getIsRelocation() == 2) {
                if (isBeijingTransfer(respAuctionDetail.getVendorCityName(), respAuctionDetail.getCarPlaceCity()) || isTianjinTransfer(respAuctionDetail.getVendorCityName(), respAuctionDetail.getCarPlaceCity())) {
                    if (respAuctionDetail.getTransferType() == 1) {
                        str = "过户要求：本市";
                    } else if (respAuctionDetail.getTransferType() == 2) {
                        str = "过户要求：外迁";
                    } else {
                        str = "过户要求：外迁或本市均可";
                    }
                } else {
                    str = "过户要求：外迁或本市均可";
                }
            } else if (respAuctionDetail.getIsRelocation() != null && respAuctionDetail.getIsRelocation() == 1) {
                str = "过户要求：必须外迁";
            } else if (respAuctionDetail.getIsRelocation() != null && respAuctionDetail.getIsRelocation() == 3) {
                //外迁不可
                str = "过户要求：必须本市";
            }
        }

        return str;
    }

    /**
     * Same rules as getTransferRequirement, applied to a bid-car detail.
     */
    private String getBidCarTransferRequirement(RespMyBidCarDetail respAuctionDetail) {
        String str = "";

        if (respAuctionDetail.getIsAgentTransfer() != null && respAuctionDetail.getIsAgentTransfer() == 0) {
            str = "过户要求：外迁或本市均可";
        } else {
            if (respAuctionDetail.getIsRelocation() == null || respAuctionDetail.getIsRelocation() == 2) {
                if (isBeijingTransfer(respAuctionDetail.getVendorCityName(), respAuctionDetail.getCarPlaceCity()) || isTianjinTransfer(respAuctionDetail.getVendorCityName(), respAuctionDetail.getCarPlaceCity())) {
                    if (respAuctionDetail.getTransferType() == 1) {
                        str = "过户要求：本市";
                    } else if (respAuctionDetail.getTransferType() == 2) {
                        str = "过户要求：外迁";
                    } else {
                        str = "过户要求：外迁或本市均可";
                    }
                } else {
                    str = "过户要求：外迁或本市均可";
                }
            } else if (respAuctionDetail.getIsRelocation() != null && respAuctionDetail.getIsRelocation() == 1) {
                str = "过户要求：必须外迁";
            } else if (respAuctionDetail.getIsRelocation() != null && respAuctionDetail.getIsRelocation() == 3) {
                //外迁不可
                str = "过户要求：必须本市";
            }
        }

        return str;
    }

    /**
     * Same rules as getTransferRequirement, applied to an end-auction detail.
     */
    private String getEndAuctionTransferRequirement(RespEndAuction respEndAuction) {
        String str = "";

        if (respEndAuction.getIsAgentTransfer() != null && respEndAuction.getIsAgentTransfer() == 0) {
            str = "过户要求：外迁或本市均可";
        } else {
            if (respEndAuction.getIsRelocation() == null || respEndAuction.getIsRelocation() == 2) {
                if (isBeijingTransfer(respEndAuction.getVendorCityName(), respEndAuction.getCarPlaceCity()) || isTianjinTransfer(respEndAuction.getVendorCityName(), respEndAuction.getCarPlaceCity())) {
                    if (respEndAuction.getTransferType() == 1) {
                        str = "过户要求：本市";
                    } else if (respEndAuction.getTransferType() == 2) {
                        str = "过户要求：外迁";
                    } else {
                        str = "过户要求：外迁或本市均可";
                    }
                } else {
                    str = "过户要求：外迁或本市均可";
                }
            } else if (respEndAuction.getIsRelocation() != null && respEndAuction.getIsRelocation() == 1) {
                str = "过户要求：必须外迁";
            } else if (respEndAuction.getIsRelocation() != null && respEndAuction.getIsRelocation() == 3) {
                //外迁不可
                str = "过户要求：必须本市";
            }
        }

        return str;
    }

    /**
     * Who handles the transfer: the buyer by default, the seller's choice when the first flag is
     * 1, and the platform for an agent transfer. A seller city starting with 武汉 overrides this: 鄂A
     * plates go to the platform, and all other plates to the buyer.
     */
    private String getTransferHandlingNote(RespAuctionDetail respAuctionDetail) {
        String str = "过户办理：此车需要您自行办理过户";

        if (respAuctionDetail.getIsNissanLiveAuction() == 1) {
            str = "过户办理：此车按照卖家要求过户";
        } else if (respAuctionDetail.getIsAgentTransfer() != null && respAuctionDetail.getIsAgentTransfer() == 1) {
            str = "过户办理：此车由示例平台为您办理过户";
        }

        // 武汉的车辆按车牌所在地决定过户办理方式
        if (!respAuctionDetail.getVendorCityName().startsWith("武汉")) {
            return str;
        }

        // 鄂A的车辆由平台办理，其余车辆需自行办理
        if (respAuctionDetail.getCarPlaceCity() != null && respAuctionDetail.getCarPlaceCity().startsWith("鄂A")) {
            str = "过户办理：此车由示例平台为您办理过户";
        } else {
            str = "过户办理：此车需要您自行办理过户";
        }

        return str;
    }

    /**
     * Same as getTransferHandlingNote without the seller-choice flag, for a bid-car detail.
     */
    private String getBidCarTransferHandlingNote(RespMyBidCarDetail respAuctionDetail) {
        String str = "过户办理：此车需要您自行办理过户";

        if (respAuctionDetail.getIsAgentTransfer() != null && respAuctionDetail.getIsAgentTransfer() == 1) {
            str = "过户办理：此车由示例平台为您办理过户";
        }

        // 武汉的车辆按车牌所在地决定过户办理方式
        if (!respAuctionDetail.getVendorCityName().startsWith("武汉")) {
            return str;
        }

        // 鄂A的车辆由平台办理，其余车辆需自行办理
        if (respAuctionDetail.getCarPlaceCity() != null && respAuctionDetail.getCarPlaceCity().startsWith("鄂A")) {
            str = "过户办理：此车由示例平台为您办理过户";
        } else {
            str = "过户办理：此车需要您自行办理过户";
        }

        return str;
    }

    /**
     * Same as getTransferHandlingNote without the seller-choice flag, for an end-auction detail.
     */
    private String getEndAuctionTransferHandlingNote(RespEndAuction respEndAuction) {
        String str = "过户办理：此车需要您自行办理过户";

        if (respEndAuction.getIsAgentTransfer() != null && respEndAuction.getIsAgentTransfer() == 1) {
            str = "过户办理：此车由示例平台为您办理过户";
        }

        // 武汉的车辆按车牌所在地决定过户办理方式
        if (!respEndAuction.getVendorCityName().startsWith("武汉")) {
            return str;
        }

        // 鄂A的车辆由平台办理，其余车辆需自行办理
        if (respEndAuction.getCarPlaceCity() != null && respEndAuction.getCarPlaceCity().startsWith("鄂A")) {
            str = "过户办理：此车由示例平台为您办理过户";
        } else {
            str = "过户办理：此车需要您自行办理过户";
        }

        return str;
    }

    /**
     * Transfer-type reply. Results 0 and 99 mark the car as transferred, render the state again,
     * and refresh the transfer rule, the price line and the transfer site; 99 also fetches push
     * data again while bidding. Any other result only dismisses the loading dialog.
     */
    private void handleTransferCheck(Message msg) {
        try {
            byte[] bytes = (byte[]) msg.obj;
            String result = new String(bytes);

            JSONObject jsonObject = new JSONObject(result);
            int flag = jsonObject.optInt("result");
            if (flag != 0) {
                ToastUtil.showToast("认过户类型返回数据错误");
                return;
            }

            String dataStr = jsonObject.optString("data");
            double transferType = Double.valueOf(new Gson().fromJson(dataStr, Map.class).get("result").toString());

            if (transferType == 0.0) {
                auctionData.getRespAuctionDetail().setIsTransfer(1);
                auctionData.getRespAuctionDetail().setCanTransfer(0);

                resetFlowState();
                // 过户要求
                auctionData.setCar_title_zzts2(getTransferRequirement(auctionData.getRespAuctionDetail()));
                setTextOrHide(R.id.car_title_zzts2, auctionData.getCar_title_zzts2());

                auctionData.setCar_start_pat_price(getPriceText(auctionData.getRespAuctionDetail()));
                refreshStartPrice();

                // 过户办理
                auctionData.setCar_title_zzts4_content(getTransferNotice(auctionData.getRespAuctionDetail()));
                setTextOrHide(R.id.car_title_zzts4_content, Html.fromHtml(auctionData.getCar_title_zzts4_content()));
            } else if (transferType == 99.0) {
                auctionData.getRespAuctionDetail().setIsTransfer(1);
                auctionData.getRespAuctionDetail().setCanTransfer(0);

                resetFlowState();
                // 过户要求
                auctionData.setCar_title_zzts2(getTransferRequirement(auctionData.getRespAuctionDetail()));
                setTextOrHide(R.id.car_title_zzts2, auctionData.getCar_title_zzts2());

                auctionData.setCar_start_pat_price(getPriceText(auctionData.getRespAuctionDetail()));
                refreshStartPrice();

                // 过户办理
                auctionData.setCar_title_zzts4_content(getTransferNotice(auctionData.getRespAuctionDetail()));
                setTextOrHide(R.id.car_title_zzts4_content, Html.fromHtml(auctionData.getCar_title_zzts4_content()));

                if (flowState == FlowState.BIDDING_PRICE) {
                    requestPushData();
                }
            } else {
                dismissLoadingDialog();
            }
        } catch (Exception ex) {
        }
    }

    private void updateBuyerFee() {
        RespAuctionDetail h = auctionData.getRespAuctionDetail();
        if (h.getProductType() != null && h.getProductType() == 1) {
            return;
        }
        Double buyerTotalFee = h.getBuyerTotalFee();
        Double buyerHishtory = 0.0;
        if (h.getMyAgentFee() != null && h.getTransferType() != null && h.getTransferType() == 2) {
            Double dmyAgentFee = Double.valueOf(h.getMyAgentFee());
            buyerTotalFee = PriceMath.add(buyerTotalFee, dmyAgentFee);
        }
    }

    /**
     * High price plus the agent fee for out-of-city transfer, with two decimals: 10.20 plus 0.30
     * gives 10.50.
     */
    private String getHighPriceText() {
        RespAuctionDetail h = auctionData.getRespAuctionDetail();
        Double hText = Double.valueOf(h.getHighPrice());
        Double highPrice = 0.0;
        if (h.getMyAgentFee() != null && h.getTransferType() != null && h.getTransferType() == 2) {
            Double myAgentFee = Double.valueOf(h.getMyAgentFee());
            hText = PriceMath.add(hText, myAgentFee);
        }
        return PriceMath.format(hText, 2);
    }

    /**
     * Picks the start price, its out-of-city version for transferType 2, or the reserve versions
     * when isOut is set and not 1. The value is then multiplied by 0.01 and formatted with two
     * decimals, so 1050 gives 10.50.
     */
    private String getStartPriceText(RespAuctionDetail h) {
        Double startPrice = StringUtils.todouble(h.getStartPrice());
        if (h.getTransferType() != null && h.getTransferType() == 2) {
            startPrice = StringUtils.todouble(h.getOutStartPrice());
        }
        if (h.getIsOut() != null && h.getIsOut() != 1) {
            // 本市
            startPrice = StringUtils.todouble(h.getResPrice());
            if (h.getTransferType() != null && h.getTransferType() == 2) {
                // 外迁
                startPrice = StringUtils.todouble(h.getOutResPrice());
            }
        }
        Double temp = PriceMath.multiply(startPrice, 0.01);
        return PriceMath.format(temp, 2);
    }

    /**
     * Returns the start price, or the reserve when isOut is set and not 1, formatted with two
     * decimals and the unit 万. The out-of-city price plays no part in the result.
     */
    private String getPriceText(RespAuctionDetail h) {
        // 以下判断只读取过户相关状态，不影响返回的价格
        if (h.getIsAgentTransfer() == null || h.getIsAgentTransfer() == 1) {
            if (h.getIsRelocation() != null && h.getIsRelocation() != 2) {
                if (h.getIsRelocation() != null && h.getIsRelocation() == 1) {
                    //强制外迁
                    if (isTianjinTransfer(h.getVendorCityName(), h.getCarPlaceCity()) && h.getIsOut() != null) {
                        h.getIsOut().intValue();
                    }
                } else if (h.getIsRelocation() != null && h.getIsRelocation() == 3
                        && isTianjinTransfer(h.getVendorCityName(), h.getCarPlaceCity()) && h.getIsOut() != null) {
                    //外迁不可
                    h.getIsOut().intValue();
                }
            } else if ((isBeijingTransfer(h.getVendorCityName(), h.getCarPlaceCity()) ||
                    isTianjinTransfer(h.getVendorCityName(), h.getCarPlaceCity()))
                    && !StringUtils.isEmpty(h.getMyAgentFee()) && Double.valueOf(h.getMyAgentFee()) > 0
                    && h.getTransferType() != null && h.getTransferType() != 2) {
                //非强制外迁或本市，即可外迁可本市
                h.getTransferType().intValue();
            }
        }

        String startPrice = h.getStartPrice();
        String outstartPrice = h.getOutStartPrice();

        if (h.getIsOut() != null && h.getIsOut() != 1) {
            // 本市
            startPrice = h.getResPrice();
            outstartPrice = h.getOutResPrice();
        }

        String price = PriceMath.formatText(startPrice, 2);
        PriceMath.formatText(outstartPrice, 2);
        return price + "万";
    }

    /**
     * Same result rule as getPriceText, read from a bid-car detail.
     */
    private String getBidCarPriceText(RespMyBidCarDetail h) {
        // 以下判断只读取过户相关状态，不影响返回的价格
        if (h.getIsAgentTransfer() == null || h.getIsAgentTransfer() == 1) {
            if (h.getIsRelocation() != null && h.getIsRelocation() != 2) {
                if (h.getIsRelocation() != null && h.getIsRelocation() == 1) {
                    //强制外迁
                    if (isTianjinTransfer(h.getVendorCityName(), h.getCarPlaceCity()) && h.getIsOut() != null) {
                        h.getIsOut().intValue();
                    }
                } else if (h.getIsRelocation() != null && h.getIsRelocation() == 3
                        && isTianjinTransfer(h.getVendorCityName(), h.getCarPlaceCity()) && h.getIsOut() != null) {
                    //外迁不可
                    h.getIsOut().intValue();
                }
            } else if ((isBeijingTransfer(h.getVendorCityName(), h.getCarPlaceCity()) ||
                    isTianjinTransfer(h.getVendorCityName(), h.getCarPlaceCity()))
                    && !StringUtils.isEmpty(h.getMyAgentFee()) && Double.valueOf(h.getMyAgentFee()) > 0
                    && h.getTransferType() != null && h.getTransferType() != 2) {
                //非强制外迁或本市，即可外迁可本市
                h.getTransferType().intValue();
            }
        }

        String startPrice = h.getStartPrice();
        String outstartPrice = h.getOutStartPrice();

        if (h.getIsOut() != null && h.getIsOut() != 1) {
            // 本市
            startPrice = h.getResPrice();
            outstartPrice = h.getOutResPrice();
        }

        String price = PriceMath.formatText(startPrice, 2);
        PriceMath.formatText(outstartPrice, 2);
        return price + "万";
    }
	/**
	 * Next car id taken from the detail when a deal arrives; gotoNextAuction reads it and clears
	 * it.
	 */
	private String next_auctionid;

	private boolean nextCarTriggered;

	/**
	 * Transfer site text. It is 无要求 when the car is not an agent transfer; otherwise the sites
	 * separated by | are trimmed and joined with line breaks, so A | B gives A, a line break, then
	 * B. For a Beijing car moving out of the city only the first site shows, and transferType 2
	 * replaces the sites with a fixed one. A null site list is set to an empty string on the
	 * detail itself.
	 */
	private String getTransferNotice(RespAuctionDetail respAuctionDetail) {

		if (respAuctionDetail.getIsAgentTransfer() != null
				&& respAuctionDetail.getIsAgentTransfer() != 1) {
			return "无要求";
		}
		String StrTransferAdr = "";

		String transferAdr = "";

		if (respAuctionDetail.getTransferAdr() == null) {
			respAuctionDetail.setTransferAdr("");
		}

		transferAdr = respAuctionDetail.getTransferAdr();

		if (respAuctionDetail.getTransferType() == 2) {
			if (isBeijingTransfer(respAuctionDetail.getVendorCityName(),
					respAuctionDetail.getCarPlaceCity())) {
				transferAdr = "海岳车行北京过户场地";
			}
		}

		String[] transferAdrStringList = transferAdr.split("\\|");

		for (int i = 0; i < transferAdrStringList.length; i++) {

			// 在北京过户时只显示第一个地址
			if (((respAuctionDetail.getIsRelocation() != null && respAuctionDetail
					.getIsRelocation() == 1)
					|| respAuctionDetail.getTransferType() == 2)
					&& isBeijingTransfer(
							respAuctionDetail.getVendorCityName(),
							respAuctionDetail.getCarPlaceCity())) {
				if (i > 0) {
					break;
				}
			}

			if (i > 0) {
				StrTransferAdr += "\n";
			}
			StrTransferAdr += transferAdrStringList[i].trim();
		}

		return StrTransferAdr;
	}

	/**
	 * Same as getTransferNotice, for a bid-car detail.
	 */
	private String getMyBidTransferNotice(RespMyBidCarDetail respAuctionDetail) {

		if (respAuctionDetail.getIsAgentTransfer() != null
				&& respAuctionDetail.getIsAgentTransfer() != 1) {
			return "无要求";
		}

		String StrTransferAdr = "";

		String transferAdr = "";

		if (respAuctionDetail.getTransferAdr() == null) {
			respAuctionDetail.setTransferAdr("");
		}

		transferAdr = respAuctionDetail.getTransferAdr();
		if (respAuctionDetail.getTransferType() == 2) {
			if (isBeijingTransfer(respAuctionDetail.getVendorCityName(),
					respAuctionDetail.getCarPlaceCity())) {
				transferAdr = "海岳车行北京过户场地";
			}
		}

		String[] transferAdrStringList = transferAdr.split("\\|");

		for (int i = 0; i < transferAdrStringList.length; i++) {

			// 在北京过户时只显示第一个地址
			if (((respAuctionDetail.getIsRelocation() != null && respAuctionDetail
					.getIsRelocation() == 1)
					|| respAuctionDetail.getTransferType() == 2)
					&& isBeijingTransfer(
					respAuctionDetail.getVendorCityName(),
					respAuctionDetail.getCarPlaceCity())) {
				if (i > 0) {
					break;
				}
			}

			if (i > 0) {
				StrTransferAdr += "\n";
			}
			StrTransferAdr += transferAdrStringList[i].trim();
		}

		return StrTransferAdr;
	}

	/**
	 * Same as getTransferNotice, for an end-auction detail.
	 */
	private String getEndTransferNotice(RespEndAuction resp) {

		if (resp.getIsAgentTransfer() != null
				&& resp.getIsAgentTransfer() != 1) {
			return "无要求";
		}
		String StrTransferAdr = "";

		String transferAdr = "";

		if (resp.getTransferAdr() == null) {
			resp.setTransferAdr("");
		}

		transferAdr = resp.getTransferAdr();

		if (resp.getTransferType() == 2) {
			if (isBeijingTransfer(resp.getVendorCityName(),
					resp.getCarPlaceCity())) {
				transferAdr = "海岳车行北京过户场地";
			}
		}

		String[] transferAdrStringList = transferAdr.split("\\|");

		for (int i = 0; i < transferAdrStringList.length; i++) {

			// 在北京过户时只显示第一个地址
			if (((resp.getIsRelocation() != null && resp.getIsRelocation() == 1)
					|| resp.getTransferType() == 2)
					&& isBeijingTransfer(
							resp.getVendorCityName(), resp.getCarPlaceCity())) {
				if (i > 0) {
					break;
				}
			}

			if (i > 0) {
				StrTransferAdr += "\n";
			}
			StrTransferAdr += transferAdrStringList[i].trim();
		}

		return StrTransferAdr;
	}

	/**
	 * True when the seller city starts with 北京 and the plate starts with 京: 北京市 with 京A12345 gives
	 * true, and a null plate gives false.
	 */
	private boolean isBeijingTransfer(String strVender, String strCarPlace) {
		if (strVender.startsWith("北京")) {
			if (strCarPlace != null && strCarPlace.startsWith("京")) {
				return true;
			}
		}

		return false;
	}

	private boolean isTianjinTransfer(String strVender, String strCarPlace) {
		if (strVender.startsWith("天津")) {
			if (strCarPlace != null && strCarPlace.startsWith("津")) {
				return true;
			}
		}

		return false;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Entry 1 finishes. Entry 2 returns to the channel list with the channel, the city and the
	 * partner flag, or finishes when there is no detail. Entry 3 goes to the home page. Any other
	 * entry returns the car id as the result.
	 */
	public void navigateBack() {
		Bundle bundle;
		switch (comeFrom) {
		case 1:
			finish();
			break;
		case 2:// 回到拍卖列表
			if(auctionData.getRespAuctionDetail() == null){
				finish();
				return;
			}
			bundle = new Bundle();
			bundle.putString("from_where", "from_after_channel");
			bundle.putInt("channelId", auctionData
					.getRespAuctionDetail().getChanelId());
			bundle.putString("cityId",String.valueOf(auctionData
					.getRespAuctionDetail().getCityID()));
			if(auctionData
					.getRespAuctionDetail().getIsPartner()==1){
				bundle.putInt("is_partner", 1);
			}else{
				bundle.putInt("is_partner", 0);
			}
			startTargetActivity(
					"com.solrino.buyerphone.ui.UiAuctionList", true, false, false,
					bundle, -1);
			break;
		case 3:// 回到首页
			startTargetActivity("com.solrino.buyerphone.ui.UiHome", true, false,
					false, null, -1);
			break;
		default:// 带上拍品id返回上一页
			bundle = new Bundle();
			bundle.putInt("auctionId", StringUtils.toInteger(auctionId));
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(maxPriceLimit, intent);
			finish();
			break;
		}
	}

	/**
	 * Toggles following on the server; the reply under 13059 goes to onAttentionResult.
	 */
	public void sendAttention() {

		HashMap<String, String> params = new HashMap<String, String>();

		ReqAuctionAttention req = new ReqAuctionAttention(
				auctionId,
				auctionData
						.getRespAuctionDetail().getCarSourceID().toString(), "5",
				UserInfoHelper.getInstance(
						getApplicationContext()).getLat(), UserInfoHelper.getInstance(
						getApplicationContext()).getLon());

		params.put("sessionId", UserInfoHelper.getInstance(this)
				.getSessionId());
		params.put("req", req.toJson());

		FileUtil.writeFile(logTag, "执行关注接口，参数－>" + params.toString());
		mPostWrapper.request(13059, ApiConstants.Node.AUCTION_ATTENTION, params);
	}


	/**
	 * count selects the countdown mode and status the seconds. The thread starts on first use with
	 * countdownDone set to true, so it waits for the first notify. Mode 1 with a missing or
	 * negative count only marks the countdown as finished for SyncTimer; otherwise the mode and
	 * the seconds are set and the thread is woken.
	 */
	private void updateBidState(int count, Integer status) {
		if (bidListener == null) {

			bidListener = new CountdownThread();
			bidListener.start();
			countdownDone = true;
		}
		if (count == 1 && (status == null || status < 0)) {
			lastBidCount = 0;
			actionDone = false;
		} else {

			bidState = count;
			bidStatusCode = status;
			doNotify();
		}

	}

	/**
	 * Clears countdownDone under the lock before notifying, so the woken thread does not wait
	 * again straight away.
	 */
	public void doNotify() {
		synchronized (locker) {
			countdownDone = false;
			locker.notify();
		}
	}

	/*
	 * 跳转到下一辆拍品
	 */
	private void gotoNextAuction() {

		// Moves to next_auctionid and clears it, so the jump happens once. Report types 3, 500 and
		// 6 open their own pages. Any other type reloads this page in place: state is reset,
		// timers are cancelled, the detail is cleared, the socket subscribes to the new car, and
		// the new detail is requested.
		LogUtil.recordLog(getLogFilePath(), "跳转到下一拍品：" + next_auctionid);
		if(StringUtils.isEmpty(next_auctionid)){
			return;
		}

		String displacedID = next_auctionid;
		next_auctionid = null;

		// 进入下一个拍品
		String nextSourceFrom = auctionData.getRespAuctionDetail().getNextSourceFrom();
		switch (nextSourceFrom){
			case "3":{
				startTargetActivity("com.solrino.buyerphone.ui.UiAuctionReport3",
						true, false, false, getBundle(displacedID), -1);
				return;
			}
			case "500":{
				startTargetActivity("com.solrino.buyerphone.auction.UiAuctionDetail",
						true, false, false, getBundle(displacedID), -1);

				return;
			}
			case "6":{
				// 进入6期预告车辆详情
				startTargetActivity(
						"com.solrino.buyerphone.auction6.ui.UiAuctionDetailForReportSix",
						true, false, false, getBundle(displacedID), -1);
				return;
			}
		}
		// 其他情况在本页面加载下一辆车

		// 重置一些状态
		bidPrice = 0.0;

		if(nextCarTimer!=null){
			nextCarTimer.cancel();
			nextCarTimer = null;
		}

		// With the detail cleared, pushes for the old car are ignored until the new detail
		// arrives.
		auctionData.setRespAuctionDetail(null);
		basePrice = 0d;
		nextCarSeconds = 0;
		nextCarTriggered = false;

		showCommonProgressDialog(true);

		// 重置一些旧数据
		bidStatusCode = -1;
		bidCount = 0;
		lastBidCount = -1;
		actionDone = false;

 		if (confirmDialog != null) {
			confirmDialog.cancel();
			confirmDialog = null;
		}

		// Both id fields must change, because requests use mAucIdString and the push filters use
		// auctionId.
		auctionId = mAucIdString = displacedID;
		FileUtil.writeFile(logTag, "自动进入下一个拍品,拍品id->" + auctionId);

		// 开始同步倒计时器。
		restartDetailTimer();


		if(socketClient!=null){
			socketClient.send("AuctionDetail&" + auctionId + "|" + UserInfoHelper.getInstance(this).getUserId());
		}

		progressBar.setmState(0);
		requestAuctionDetail();

		if(socketClient==null){
			try {
				connectSocket();

				restartDetailTimer();
			} catch (Exception e) {
				return;

			}
		}

	}

	/**
	 * Extras for the next page: live car type 0 and the same entry source.
	 */
	private Bundle getBundle(String displacedID) {
		Bundle bundle = new Bundle();
		bundle.putString("auctionId", displacedID);
		bundle.putInt("showType", 0);
		bundle.putInt("comeFrom",comeFrom);
		return bundle;
	}

	/**
	 * Registers for events and analytics. From the second resume on, it reconnects the socket and
	 * restarts the timer for live cars. detailRequested enables sound and vibration until onStop.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		EventBusHelper.register(this);
	    MobclickAgent.onPageStart("2.0报告页面"); 
	    MobclickAgent.onResume(this);

		if(firstCreate){
			AppLog.e("home",
					"进入onResume.."
							+ DateUtil.toString(System.currentTimeMillis(),
							"yyyy-MM-dd HH:mm:ss"));

			if (auctionData
					.getCartype()==0) {
				try {
					connectSocket();

					restartDetailTimer();
				} catch (Exception e) {}
			}

		}

		detailRequested = true;
        LogUtil.setCanRecord(true);
		firstCreate = true;

	}


	/**
	 * Stops receiving events, flushes the image disk cache and ends the analytics page.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		EventBusHelper.unRegister(this);
		GlobalDiskChche.getInstance().fluchCache();
		MobclickAgent.onPageEnd("2.0报告页面");
		MobclickAgent.onPause(this);

	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops sound and vibration while the page is not visible.
		detailRequested = false;
	}

	/**
	 * Marks the page as exiting so late socket callbacks stay quiet, and tells the server the car
	 * has been left before closing the socket. It then stops the timer, the dialog, the ring, the
	 * countdown thread, the sound and the next-car timer.
	 */
	@Override
	protected void onDestroy() {
		LogUtil.recordLog(getLogFilePath(), "离开2.0详情页");
		super.onDestroy();

		activityExiting = true;
		if (detailTimer != null) {
			detailTimer.cancel();
		}

		try {
			if (socketClient != null) {

				socketClient.send("LeaveAuctionDetail&" + auctionId);
				socketClient.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (confirmDialog != null) {
			confirmDialog.dismiss();
		}

		if (progressBar != null) {
			progressBar.close();
		}

		if (bidListener != null) {
			bidListener.close();
			bidListener = null;
		}

		if (soundPool != null) {
			soundPool.release();
		}

		if(nextCarTimer!=null){
			nextCarTimer.cancel();
			nextCarTimer = null;
		}

	}

	@Override
	public void onBackPressed() {
		navigateBack();
	}


	/**
	 * Sends a raise when the ring is released. Nothing is sent when this buyer already leads past
	 * the reserve, when no increment is chosen, or while another raise is in flight. The ring
	 * enters state 4, and the request carries basePrice as the price being raised and the
	 * increment in yuan; the reply arrives under 13058.
	 */
	@Override
	public synchronized void onRelease() {
		double myPrice = StringUtils.todouble(auctionData.getRespAuctionDetail().getMyPrice());
		double highPrice = StringUtils.todouble(auctionData.getRespAuctionDetail().getHighPrice());
		double tenderHighPrice = StringUtils.todouble(auctionData.getRespAuctionDetail().getTenderHighPrice());
		double resPrice = StringUtils.todouble(auctionData.getRespAuctionDetail().getResPrice());
		if (PriceMath.subtract(myPrice, highPrice) >= 0.0
				&& PriceMath.subtract(myPrice, tenderHighPrice) > 0.0
				&& isReserveMet(auctionData.getRespAuctionDetail().getAuctionCount().intValue(),
						tenderHighPrice, highPrice, resPrice)) {
			ToastUtil.showToast("您已是当前最高价！");
			return;
		}

		if(bidPrice.doubleValue()==0d){
			return;
		}

		if(bidInProgress){
			return;
		}
		bidInProgress = true;

		progressBar.setmState(4);

		HashMap<String, String> params = new HashMap<String, String>();

		ReqAuctionBidPrice req = new ReqAuctionBidPrice(
				auctionId,
				basePrice.toString(), bidPrice, "auc1", DeviceUtil.getInstance().getImei(), Build.MODEL);

		params.put("sessionId", UserInfoHelper.getInstance(this)
				.getSessionId());
		params.put("req", req.toJson());

		FileUtil.writeFile(logTag, "执行出价接口，参数－>" + params.toString());
		mPostWrapper.request(13058, ApiConstants.Node.AUCTION_BID_PRICE, params, true);

		return;
	}


	/**
	 * Opens the reconnect dialog if the slot is free. Back closes the page; retry drops the old
	 * client, connects again, sets firstLoad and reloads the detail. When another dialog fills the
	 * slot, that dialog is dismissed unless it is marked keep-open.
	 */
	private void showSocketDialog() {
		if (confirmDialog == null) {
			confirmDialog = new UxinDialog(UiAuction.this,R.layout.ui_uxindialog_socket_confrim,0L,new UxinDialog.OnDialogCreatedListener() {
				@Override
				public void onDialogCreated(Dialog dialog) {
					Button btnBack = (Button) dialog
							.findViewById(R.id.btn_socket_back);
					Button btnAgain = (Button) dialog
							.findViewById(R.id.btn_socket_again);

					btnBack.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							UiAuction.this.finish();
						}
					});

					btnAgain.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							try {
								confirmDialog.dismiss();
								confirmDialog = null;
								socketClient = null;
								connectSocket();
								firstLoad = true;
								requestAuctionDetail();

							} catch (Exception e) {
								ToastUtil.showToast("与服务器通信失败，系统将自动返回");
								finish();
							}

						}
					});
				}
			},false);
			confirmDialog.setKeepOpen(true);
			confirmDialog.show();
		} else {
			if(!confirmDialog.getKeepOpen()){
				confirmDialog.dismiss();
			}
		}
	}



	/**
	 * 18000000 ms is five hours, and onTick closes the page in its last two seconds, so the page
	 * lives for about five hours at most. The two-second ticks drive polling and heartbeats.
	 */
	private void restartDetailTimer() {
		if (detailTimer != null) {
			detailTimer.cancel();
			detailTimer = null;
		}
		detailTimer = new SyncTimer(18000000L, 2000L);

		detailTimer.start();
	}

	/**
	 * One stream that loads sound.mp3 from the assets; bidFlag turns true when loading completes.
	 */
	private void initSound() {
		if (soundPool != null) {
			return;
		}
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

		try {
			bidRound = soundPool
					.load(getAssets().openFd("sound.mp3"), 1);
		} catch (IOException e) {

			e.printStackTrace();
		}
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId,
					int status) {
				bidFlag = true;
			}
		});

	}



	/**
	 * Plays the bid sound and vibrates for 200 ms, each only when its user setting is on and the
	 * page is visible; the sound also waits for the sample to load.
	 */
	private void playBidFeedback() {
		if(flowState!= FlowState.BIDDING_PRICE){
			// 如果不是竞价中，不做操作
			return;
		}

		AppLog.e("home", "doSoundAndVibration..lock_sound=" + detailRequested);
		// 竞拍声音设置

		if (UserInfoHelper.getInstance(this).isSoundOn() && detailRequested && bidFlag) {
			soundPool.play(bidRound, 1, 1, 1, 0, 1);
		}

		// vibrator震动
		if (UserInfoHelper.getInstance(this).isVibrationOn() && detailRequested) {

			Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vib.vibrate(200);
		}

	}
    /**
     * 竞拍状态值：
     * 竞拍, 声明、转码、价格
     * 监控，声明
     * 读秒，转入、价格
     * 流拍，待交易、已交易
     */
    public enum FlowState {
        /**
         * resolveFlowState produces the quote, waiting, bidding and no-right states;
         * resolveDealFlowState the unsold, waiting-deal and deal states; getEndAuctionFlowState
         * the order states. The declare and transfer values have no case in applyFlowState, and
         * BIDDING_TRANSFER is checked only by applyUpdate and SyncTimer.
         */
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
                // Report type 2 opens this page again for the chosen car, and 3, 500 and 6 open
                // their own pages. Any other type does nothing.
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
        channelPopup.show(nextCarLayout);
    }

    /**
     * 设置透明的范围，0-1之间
     *
     * @param alpha
     */
    private void setWindowAlpha(float alpha) {
        // 0.6 dims the page behind the channel popup, and 1 restores it when the popup is
        // dismissed.
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        wl.alpha = alpha;
        getWindow().setAttributes(wl);
    }

    /**
     * 点击我的图标时调到关注列表中
     */
    private void gotoAttentionList() {
        // -1 keeps the red dot off next time, because initData compares the stored time with the
        // current time. This page finishes after it opens the list.
        UserInfoHelper.getInstance(this).setLastAttentionTime(-1L);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClassName(this, "com.solrino.buyerphone.ui.UiAttentionList");
		// 传入对应的车辆id
        Bundle bundle = new Bundle();
        bundle.putInt("attention", 1);
        bundle.putInt("comeFrom", comeFrom);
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
        // The bulletin channel sets carEnded. Double-channel cars get a clickable title with the
        // popup icon, single-channel cars get plain text, and other flags give the default label.
        if (auctionData.getRespAuctionDetail() != null
                && !StringUtils.isEmpty(auctionData.getRespAuctionDetail().getChannelName())) {
            if ("快报".equals(auctionData.getRespAuctionDetail().getChannelName())) {
                carEnded = true;
                bidStatusText.setText("快报");
            } else {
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
        // Appends the position and count when an index is set, so a channel at 3 of 20 reads its
        // name followed by 3/20.
        String text = auctionData.getRespAuctionDetail().getChannelName();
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
        // Puts the icon at the right end of the title, with bounds set as in
        // updateAttentionButton.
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
        // Allows only one channel request at a time; the reply or resetFlagForMessage clears the
        // guard.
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
        // Clears the guard before parsing, so a failed reply does not block later taps.
        deferredRequestPending = false;
        try {
            String str = new String((byte[]) msg.obj);
            JSONObject jobj = new JSONObject(str);
            if (jobj.optInt("result") == 0) {
                String data = jobj.optString("data");
                Gson gson = new Gson();
                RespMultiChannelData chooseChannelInfo = gson.fromJson(data, RespMultiChannelData.class);
                showChannelPopup(chooseChannelInfo);
            } else {
                //返回异常时处理
                ToastUtil.showToast("数据返回异常");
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
        // Event type 1 lights the red dot on the follow-list icon.
        if (event.getType() == 1) {
            setAttentionRedDot(true);
        }
    }

    /**
     * 刷新一键回到最高价按钮
     */
    private void refreshPriceView() {
        // While bidding, the back-to-top button shows the current price; in other states it shows
        // only its icon. Nothing changes before a price is known.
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

    //开启同步时间
    class SyncTimer extends CountDownTimer {

        /**
         * Page-lifetime timer started by restartDetailTimer, normally for five hours with a tick
         * every two seconds.
         */
        public SyncTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Every two seconds: closes the page near the end of its five hours, polls for results
         * after a countdown ends, and keeps the socket heartbeat going.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (millisUntilFinished < 2000) {
                ToastUtil.showToast("您在这个页面停留时间太长了，系统将自动返回");
                finish();
            } else {
                // The bidding countdown has ended and nothing is in flight, so a manual flip is
                // requested; actionDone blocks repeats until the reply arrives.
                if (!actionDone&&lastBidCount > -1) {
                    if (flowState == FlowState.BIDDING_PRICE
                            || flowState == FlowState.BIDDING_TRANSFER) {// 当处在监控中后者读秒下，进行begin或push请求
                        FileUtil.writeFile(logTag,"手动翻拍,拍品id->"+auctionId);
                        AppLog.e("home", "手动执行翻牌.."+ DateUtil.toString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        actionDone = true;
                        requestManualFlip();
                    }
                } else if (!actionDone&&lastBidCount == -2) {
                    // The quote countdown has ended. The transfer phase reloads the detail once,
                    // and live bidding asks for push data on every tick until lastBidCount
                    // changes.
                    if (flowState == FlowState.BIDDING_TRANSFER) {
                        AppLog.e("home", "监控中执行竞价详情.."+ DateUtil.toString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        actionDone = true;
                        bidStatusCode = 0;
                        requestAuctionDetail();
                    } else if (flowState == FlowState.BIDDING_PRICE) {
                        AppLog.e("home", "监控中执行post方式请求推送数据.."+ DateUtil.toString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                        requestPushData();
                    }
                }

                // No echo for more than six seconds after a check: push data is fetched over HTTP,
                // and the check is marked so the next block sends a new one straight away.
                if (lastResultTime > 0 && (System.currentTimeMillis() - lastResultTime) > 6000
                        && lastCheckSocketTime == -1) {
                    lastCheckSocketTime = System.currentTimeMillis();
                    requestPushData();
                }
                // An echo or a fresh subscription has arrived, so the next check is sent stamped
                // with the time and marked outstanding with -1.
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
        /**
         * Set by close under the lock; the loop tests it after each wait and then ends.
         */
        private boolean stopRequested = false;
        private int mCount = 0;

        public CountdownThread() {
            super();
        }

        /**
         * Loops under the lock and waits while countdownDone is true. It counts down once a
         * second, or, in the last ten seconds of bidding, every 10 ms with a whole second taken
         * off every 100 loops, and it updates the views for the current mode.
         */
        public void run() {
            while (!stopRequested) {
                synchronized (locker) {
                    try {
                        if (countdownDone) {
                            // 冻结countdown当加价数字变成0时
                            locker.wait();
                        }
                        if (stopRequested) {// 停止线程关闭时
                            stopRequested = false;
                            break;
                        }

                        // 调整需要扫描的范围priceScale，保证动画按照正常顺序播放
                        priceScale = bidStatusCode;
                        // In the last ten seconds, priceScale sits 0.01 below the whole second
                        // between decrements, which keeps the ring advancing.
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
                            // The count stops at 0 instead of going negative.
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

                            // A priceScale of ten or less advances the ring; above ten, a ring
                            // that has already started is reset.
                            if (!progressBar.isNegativeEnabled() && priceScale <= 10) {
                                progressBar.advanceAngle(0);
                            } else if (!progressBar.isNegativeEnabled() && priceScale > 10 && progressBar.getNewAngle() > 0) {
                                progressBar.reset();
                            }
                            // At zero the thread freezes, and lastBidCount 0 tells SyncTimer to
                            // flip.
                            if (bidStatusCode == 0) {// 读秒倒计时完毕
                                progressBar.reset();
                                countdownDone = true;
                                FileUtil.writeFile(logTag,"竞拍倒计时到0秒,拍品id->"+auctionId);
                                lastBidCount = 0;
                                actionDone = false;
                            }

                        } else if (bidState == 2) {//转场 刷新时间
                            // Seconds split into hours, minutes and seconds: 3725 gives 1, 2 and
                            // 5, and carEnded leaves out the hours.
                            int h = 0, m = 0, s = 0;
                            h = bidStatusCode / 60 / 60;
                            m = bidStatusCode % 3600 / 60;
                            s = bidStatusCode % 3600 % 60;
                            String countTimeTxt = (carEnded ? "" : h + "小时") + m + "分" + s + "秒";
                            // The quote countdown has ended, and -2 tells SyncTimer to load the
                            // result.
                            if (bidStatusCode == 0) {
                                countdownDone = true;
                                lastBidCount = -2;
                                actionDone = false;
                            }
                            countdownView.setText(countTimeTxt);
                        } else if (bidState == 3) {//竞拍 监控 刷新加价展示金额
                            // 0x0800 is 2048, which handleErrorWhat shows as the next-car count.
                            Message msg1 = Message.obtain();
                            msg1.what = 0x0800;
                            msg1.obj = bidStatusCode;
                            mHandler.sendMessage(msg1);

                        }

                        // 读秒最后10秒内每次等待10毫秒，否则等待1秒
                        if (bidState == 1 && bidStatusCode <= 10) {
                            // The timed wait releases the lock, so doNotify and close can get in
                            // between steps.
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
         * Wakes the thread with stopRequested set, so it leaves its loop.
         */
        public void close() {
            synchronized (locker) {
                countdownDone = false;
                stopRequested = true;
                locker.notify();
            }
        }
    }

}
