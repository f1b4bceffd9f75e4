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
import com.solrino.base.config.ApiConstants;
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
import com.solrino.buyerphone.socket.SocketClient;
import com.solrino.buyerphone.ui.bean.detail.AuctionDataLoad;
import com.solrino.base.utils.DensityUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.AppLog;
import java.net.URI;
import java.util.Map;

/**
 * The auction page. It loads auction details over a socket, runs the bid countdowns and can open
 * the next car automatically when a timer runs out.
 */
@Route(path = "/App/Auction")
public class UiAuction extends BaseUi implements RoundProgressBar.OnReleaseListener {

    // 倒计时结束后自动进入下一辆车
    class NextCarTimer extends CountDownTimer {
        /**
         * Creating a timer clears autoNextTriggered, so each new timer can open the next car once.
         */
        public NextCarTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            autoNextTriggered = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Seconds are truncated. For example, 1999 ms gives 1.
            long seconds = millisUntilFinished / 1000L;
            nextCarSeconds = seconds;
            // The shown count is one less than the whole seconds left. 2500 ms shows "1", and 1500
            // ms shows "0" and opens the next car.
            long remaining = seconds - 1L;
            nextCarCountdownText.setVisibility(View.VISIBLE);
            nextCarCountdownText.setText(remaining + "秒进入下一辆车");
            // This fires from onTick, not onFinish, once fewer than 2000 ms remain. The flag stops
            // a later tick from opening the car again.
            if (remaining <= 0L && !autoNextTriggered) {
                autoNextTriggered = true;
                openNextCar();
            }
        }

        @Override
        public void onFinish() {
            // The field is null when no next-car timer has been stored.
            if (nextCarTimer != null) {
                nextCarTimer.cancel();
            }
        }
    }

    // 定时校验输入的报价
    class BidInputTimer extends CountDownTimer {
        public BidInputTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (bidInputTimer != null) {
                bidInputTimer.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // On every tick, the current text in the price box is checked against adjustStep.
            checkInputPrice(bidPriceEdit.getText().toString(), Double.valueOf(adjustStep));
        }
    }

    private static final String reportPageTitle = "2.0报告页面";
    public static int maxPriceLimit = 10000000;
    public static int[] locker = new int[0];
    private View attentionDivider;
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
    private int bidState;
    private boolean bidListener;
    public float priceScale;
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
    private SocketClient socketClient;
    private UxinDialog confirmDialog;
    private AuctionDataLoad auctionData;
    private GalleryAdapter galleryAdapter;
    private String auctionId;
    private String nextAuctionId;
    private RelativeLayout topLayout;
    private RelativeLayout bidControlLayout;
    private RelativeLayout bidPriceLayout;
    private ImageView imageView;
    private String mapUrl;
    /**
     * The page starts in the no-permission waiting state until auction data says otherwise.
     */
    private FlowState flowState = FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;
    private boolean activityExiting = false;
    private boolean isBidding = false;
    private Double bidPrice = 0.0;
    private int bidCount = 0;
    private String logTag = "UiAuction";
    private Double referenceBidPrice = 0.0;
    private boolean listenerFlag = false;
    private final int progressMaxValue = 300;
    private final int progressMinValue = 0;
    private final int progressMessageWhat = 100100;
    private int galleryItemWidth = 160;
    private int galleryItemHeight = 120;
    private int galleryItemSpacing = 6;
    private boolean loadFailed = false;
    private boolean priceAdjusting = false;
    private boolean autoNextEnabled = false;

    // 进度条预加载动画
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            int num = 1;
            // This loop posts 101 progress values to mHandler. Values 20 to 100 are sent every 10
            // ms. Values 99 down to 90 are sent every 20 ms. Then it climbs back from 91 to 100
            // every 30 ms.
            for (int i = 20; i <= 120; i++) {
                Message message = new Message();
                message.what = progressMessageWhat;
                if (i > 100) {// 倒数
                    int num1 = i - 100;
                    if (num1 <= 10) {// 前10格20ms一次
                        message.arg1 = 100 - num1;
                        try {
                            // Thread.sleep blocks the thread running this loop. An interrupt is
                            // ignored and the loop just goes on.
                            Thread.sleep(20);
                        } catch (Exception e) {
                        }
                    } else {// 后10格30ms一次
                        // Here num equals num1 - 10, so this works out to 80 + num1. For example,
                        // i = 111 gives 91 and i = 120 gives 100.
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

                // A new Message is built on every pass, because each one is handed to the
                // handler's queue.
                mHandler.sendMessage(message);
            }
        }
    };
    private Runnable hideHintRunnable = new Runnable() {
        @Override
        public void run() {
            bidHintText.setVisibility(View.INVISIBLE);
        }
    };
    private double adjustStep = 0;
    private BidInputTimer bidInputTimer = null;
    private boolean detailRequested = false;
    private int[] bidCounts = null;
    private int bidIndex = 0;
    private int bidStep = 0;
    private CountdownThread bidListenerTimer = null;
    public int bidStatusCode = -1;
    private boolean carEnded = false;
    private int lastBidCount = -1;
    private boolean actionDone = false;
    private long lastResultTime = 0;
    private long lastCheckSocketTime = 0;
    private SyncTimer detailTimer = null;
    private boolean firstCreate = true;
    private NextCarTimer nextCarTimer = null;
    private long nextCarSeconds = 0;
    private boolean autoNextTriggered = false;
    private boolean pendingRefresh = false;

    @Override
    @SuppressLint("JavascriptInterface")
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.recordLog(getLogFilePath(), "进入2.0详情页");
        // This is cleared on the first onCreate, before anything else runs.
        firstCreate = false;

        // The window flags are set before super.onCreate and setContentView. The screen stays on
        // for the whole auction.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_auction);
        showCommonProgressDialog(true);
        auctionData = new AuctionDataLoad();
        // The extras must be present. A missing bundle throws here, before any view is set up.
        Bundle b = getIntent().getExtras();
        auctionId = b.getString("auctionId");
        auctionData.setCartype(b.getInt("showType"));
        auctionData.setOrderserial(b.getString("orderserial"));
        autoNextEnabled = b.getBoolean("autonext", false);
        comeFrom = b.getInt("comeFrom");

        // The log tag gets the auction id, so each auction writes under its own tag.
        logTag += "_" + auctionId;
        FileUtil.writeFile(logTag, "进入详情页面,拍品id->" + auctionId + ",cartype->"
                + auctionData.getCartype());
        // Views must exist before the listeners and the data load that use them.
        initView();
        initListener();
        initData();
    }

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
                        // Login is sent first, with the session id. The detail request below waits
                        // for a result of 0.
                        socketClient.send("Login&"
                                + UserInfoHelper.getInstance(getApplicationContext()).getSessionId());
                    }
                }

                @Override
                public void onMessage(String message) {
                    LogUtil.recordLog(getLogFilePath(), "socket onMessage:" + message);
                    // The check_socket reply is handled before JSON parsing. It only refreshes
                    // lastCheckSocketTime and is not logged to the auction file.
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
                    // Gson turns JSON numbers in a raw Map into Double, so result is read through
                    // Double. A message without "result" throws here.
                    Map map = gson.fromJson(message, Map.class);
                    int result = Double.valueOf(map.get("result").toString()).intValue();
                    // Both timestamps are reset on a successful login, and then the auction detail
                    // is requested as auctionId|userId.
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
                        // The data field is passed on as it is when the session is no longer
                        // valid.
                        handleSessionInvalid(data);
                    } else if (result == 2) {
                        // 心跳返回
                        lastResultTime = System.currentTimeMillis();
                    } else {
                        // Every other result code is handed to the common error handler as message
                        // what 13065, with the raw JSON as obj.
                        Message msg = Message.obtain();
                        msg.obj = message;
                        msg.what = 13065;
                        handleErrorWhat(msg);
                    }
                }

                @Override
                public void onError(Exception ex) {
                    LogUtil.recordLog(getLogFilePath(), "socket onError:" + ex.getMessage());
                    // Only onError marks the load as failed. onClose shows a different tip and
                    // leaves loadFailed unchanged.
                    loadFailed = true;
                    // No dialogs are shown while the activity is closing.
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
            // This blocks the calling thread until the connection opens or fails. A failure here
            // goes to the same dialog as onError.
            socketClient.connectBlocking();
        } catch (Exception e) {
            if (!activityExiting) {
                dismissLoadingDialog();
                showSocketDialog();
            }
        }
    }

    private void refreshStartPrice() {
        // Without detail data, the start price is shown as plain text with extra padding.
        if (auctionData.getRespAuctionDetail() == null) {
            setTextOrHide(R.id.car_start_pat_price,
                    auctionData.getCar_start_pat_price());
            findViewById(R.id.car_start_pat_price).setPadding(DensityUtil.dip2px(this, 5.0F),
                    DensityUtil.dip2px(this, 7.0F), 0, 0);
        } else {
            SpannableString ss = new SpannableString(
                    auctionData.getCar_start_pat_price());
            // The 17 dp size covers every character except the last. A 5-character price enlarges
            // the first 4. The price must be non-empty, because an empty string makes end -1 and
            // setSpan throws.
            int end = auctionData.getCar_start_pat_price().length() - 1;
            ss.setSpan(new AbsoluteSizeSpan(17, true), 0, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            setTextOrHide(R.id.car_start_pat_price,
                    auctionData.getCar_start_pat_price());
            TextView p = (TextView) findViewById(R.id.car_start_pat_price);
            // The spanned text replaces the text set just above.
            p.setText(ss);
        }
        refreshTenderPanel();
    }

    private void refreshTenderPanel() {
        // The tender panel is filled only in the BIDDING_PRICE state.
        if (getFlowState(auctionData.getRespAuctionDetail()) != FlowState.BIDDING_PRICE) {
            setTextOrHide(R.id.car_tender_panel3, "noshow");
        } else {
            // A tender price that parses to 0 counts as no bid from this buyer.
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

}
