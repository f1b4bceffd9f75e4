/*
 * Shows one auction car's detail page and lets the buyer bid on it. Intent extras pick a mode
 * (showType), and the first HTTP request fetches that mode's car detail. Its handler binds the
 * upper section views and then requests the inspection report, which fills the remaining sections
 * and is cached locally. Replies to requests sent through mPostWrapper are routed by request code
 * in handleErrorWhat to a matching handle...Response method. In mode 0 a socket also stays open to
 * push price changes, auction state and deal prices into the bid panel, with a timed heartbeat and
 * an HTTP fallback when it lags.
 */
package com.solrino.buyerphone.auction;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ScrollView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.event.PushEvent;
import com.solrino.base.utils.LogUtil;
import com.solrino.base.utils.MobClickAgentUtils;
import com.solrino.base.utils.UmengAnalyticsParams;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.view.DetailAttentionView;
import com.solrino.buyerphone.auction.view.DetailBidPanel;
import com.solrino.buyerphone.auction.view.DetailCardView;
import com.solrino.buyerphone.auction.view.DetailConditionView;
import com.solrino.buyerphone.auction.view.DetailExpertView;
import com.solrino.buyerphone.auction.view.DetailFormalitiesView;
import com.solrino.buyerphone.auction.view.DetailGuaranteeView;
import com.solrino.buyerphone.auction.view.DetailIllegalView;
import com.solrino.buyerphone.auction.view.DetailOwnerView;
import com.solrino.buyerphone.auction.view.DetailPackageView;
import com.solrino.buyerphone.auction.view.DetailParkingView;
import com.solrino.buyerphone.auction.view.DetailPicturesView;
import com.solrino.buyerphone.auction.view.DetailSaleInfoView;
import com.solrino.buyerphone.auction.view.DetailScoreView;
import com.solrino.buyerphone.auction.view.DetailSourceView;
import com.solrino.buyerphone.auction.view.DetailTitleView;
import com.solrino.buyerphone.auction.mapper.BidCarDetailMapper;
import com.solrino.buyerphone.auction.mapper.BiddingCarDetailMapper;
import com.solrino.buyerphone.auction.mapper.BuyerCarDetailMapper;
import com.solrino.buyerphone.auction.mapper.ReportDetailMapper;
import com.solrino.buyerphone.auction.bean.DetailBackChannelBean;
import com.solrino.buyerphone.auction.bean.DetailPicturesBean;
import com.solrino.buyerphone.auction.bean.resp.RespAddPriceBean;
import com.solrino.buyerphone.auction.bean.resp.RespBidCarDetailBean;
import com.solrino.buyerphone.auction.bean.resp.RespBiddingCarDetailBean;
import com.solrino.buyerphone.auction.bean.resp.RespBuyerCarDetailBean;
import com.solrino.buyerphone.auction.bean.resp.RespCalTotalPriceBean;
import com.solrino.buyerphone.auction.bean.resp.RespReportDetailBean;
import com.solrino.buyerphone.auction.bean.resp.RespSocketBean;
import com.solrino.buyerphone.auction.bean.resp.RespSocketDealBean;
import com.solrino.buyerphone.auction.dialog.DetailBaseDialog;
import com.solrino.buyerphone.auction.dialog.DetailBidLessMarginDialog;
import com.solrino.buyerphone.auction.dialog.DetailBiddingLessMarginDialog;
import com.solrino.buyerphone.auction.dialog.DetailDialogCallback;
import com.solrino.buyerphone.auction.dialog.DetailRefreshDialog;
import com.solrino.buyerphone.auction.dialog.DetailTenderConfirmDialog;
import com.solrino.buyerphone.auction.other.AuctionAudioPlayer;
import com.solrino.buyerphone.auction.other.AuctionFormatUtils;
import com.solrino.buyerphone.dao.CarReportInfo;
import com.solrino.buyerphone.dao.DaoProxy;
import com.solrino.buyerphone.http.HttpPostWrapper;
import com.solrino.buyerphone.socket.SocketClient;
import com.solrino.buyerphone.ui.bean.ReqAuctionAttention;
import com.solrino.buyerphone.ui.bean.RespCarMaintenanceBean;
import com.solrino.buyerphone.ui.bean.detail.ReqAuctionBidPrice;
import com.solrino.buyerphone.ui.bean.detail.ReqAuctionPushData;
import com.solrino.buyerphone.ui.bean.detail.ReqAuctionTender;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionTender;
import com.solrino.buyerphone.ui.bean.detail.RespMultiChannelData;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.solrino.library.bean.BaseRespNetBean;
import com.solrino.library.eventbus.EventBusHelper;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil;

import java.net.URI;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

@Route(path = "/App/AuctionDetail")
public class UiAuctionDetail extends BaseUi {
    private static final String TAG = "UiAuctionDetail";

    /**
     * Page name reported to MobclickAgent when the page starts and ends, in onResume and onPause.
     */
    private static final String PAGE_NAME = "5.0报告页面";

    /**
     * Request codes for the contract and deposit pages; onActivityResult reloads the detail for
     * either code, whatever the result code is.
     */
    private static final int REQUEST_CODE_CONTRACT = 100;
    private static final int REQUEST_CODE_DEPOSIT = 101;

    /**
     * Session and device ids are read once in initData; some requests below instead read the
     * session id again from UserInfoHelper when they are built.
     */
    private String mSessionId;
    private String mDeviceId;

    /**
     * auctionId is the publish id of the car shown; loadAuctionInPlace replaces it without leaving
     * the page, and report replies for any other id are dropped. showType picks the detail request
     * in loadByShowType (0, 1 or 2), and comeFrom picks the exit route in finishActivity.
     */
    private String auctionId;
    private int showType;
    private int comeFrom;

    /**
     * Parsed from the car detail reply before the report is requested, so bindReportDetail can
     * read it; a value of 2 shows five extra report sections.
     */
    private int conditionGrade;

    /**
     * Cache time taken from the car detail reply and stored with the report JSON in
     * saveReportCache.
     */
    private String lastCacheTime;

    private LayoutInflater mInflater;

    private DetailTitleView titleView;
    private DetailPicturesView picturesView;
    private DetailAttentionView attentionView;
    private DetailCardView cardView;
    private DetailScoreView scoreView;
    private DetailFormalitiesView formalitiesView;
    private DetailConditionView conditionView;
    private DetailExpertView expertView;
    private DetailPackageView packageView;
    private DetailSaleInfoView saleInfoView;
    private DetailGuaranteeView guaranteeView;
    private DetailIllegalView illegalView;
    private DetailOwnerView ownerView;
    private DetailParkingView parkingView;
    private DetailSourceView sourceView;

    private DetailBidPanel bidPanel;
    /**
     * Single dialog slot: canShowDialog compares a new dialog's priority against the one held
     * here, and each show method overwrites it.
     */
    private DetailBaseDialog currentDialog;

    private Gson gson;

    private SocketClient socketClient;
    /**
     * Set when a check_socket message is sent and compared when its echo arrives in onMessage.
     */
    private long lastHeartbeatTime;

    /**
     * Channel data kept from the bidding detail reply; finishActivity uses it for comeFrom 2 to
     * return to the auction list, and without it simply finishes.
     */
    private DetailBackChannelBean backChannel;

    private ScrollView mScrollView;

    private AuctionAudioPlayer audioPlayer;

    public boolean pendingRefresh = false;

    //是否为第一次数据加载
    private boolean firstLoad = true;

    private boolean socketClosing = false; //修改socket的状态标识，避免退出页面的时候还去重连

    /**
     * Views must exist before initData, because loadByShowType sets the title at once and the
     * reply handlers bind into these views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.recordLog(getLogFilePath(), "enter 5.0 detail page");
        super.onCreate(savedInstanceState);
        keepScreenOn();
        setContentView(R.layout.ui_auction_report_detail_layout);
        mInflater = LayoutInflater.from(this);
        initView();
        initData();
    }

    /**
     * Each section view is built against this activity once; later code only binds data into them
     * or changes their visibility, so the same objects are reused across in-place auction
     * switches.
     */
    @Override
    protected void initView() {
        super.initView();
        mScrollView = findViewById(R.id.id_auction_report_detail_sv);

        titleView = new DetailTitleView(this);
        picturesView = new DetailPicturesView(this);
        bidPanel = new DetailBidPanel(this);
        attentionView = new DetailAttentionView(this);
        cardView = new DetailCardView(this);
        formalitiesView = new DetailFormalitiesView(this);
        conditionView = new DetailConditionView(this);
        expertView = new DetailExpertView(this);
        packageView = new DetailPackageView(this);
        saleInfoView = new DetailSaleInfoView(this);
        guaranteeView = new DetailGuaranteeView(this);
        illegalView = new DetailIllegalView(this);
        ownerView = new DetailOwnerView(this);
        parkingView = new DetailParkingView(this);
        sourceView = new DetailSourceView(this);
        scoreView = new DetailScoreView(this);
    }

    /**
     * Gson is created before any request goes out, since every reply handler uses it to parse
     * data.
     */
    @Override
    protected void initData() {
        gson = new Gson();
        mSessionId = UserInfoHelper.getInstance(getApplicationContext()).getSessionId();
        mDeviceId = UserInfoHelper.getInstance(getApplicationContext()).getDeviceId();
        loadIntentArgs();
        loadByShowType(true);
    }

    /**
     * auctionId, showType and comeFrom are expected in the extras; an absent int reads as 0, so a
     * missing showType loads the bidding detail and a missing comeFrom makes exit a plain finish.
     */
    private void loadIntentArgs() {
        Bundle bundle = getIntent().getExtras();
        auctionId = bundle.getString("auctionId");
        showType = bundle.getInt("showType");
        comeFrom = bundle.getInt("comeFrom");
    }

    private void loadByShowType(boolean refreshSocket) {
        // Only mode 0 uses the socket. refreshSocket is true on first load and after a socket
        // failure, and false after HTTP failures or a return from the deposit and contract pages,
        // so those reloads keep the live connection. A showType outside 0 to 2 sends no request at
        // all.
        switch (showType) {
            case 0:
                titleView.setTitleText("加价的车");
                requestBiddingCarDetail();
                if (refreshSocket) {
                    // The old client is closed first; clearing socketClient makes its pending
                    // onOpen find that it is no longer current and close itself instead of signing
                    // in.
                    closeSocket();
                    connectSocket();
                }
                break;
            case 1:
                titleView.setTitleText("出价的车");
                requestBidCarDetail();
                break;
            case 2:
                titleView.setTitleText("买到的车");
                requestBuyerCarDetail();
                break;
            default:
                break;
        }
    }

    private void connectSocket() {
        // Builds a new client, starts it, and drives the protocol from its callbacks. On open it
        // logs in with the session id and starts heartbeats; a reply with result 0 subscribes to
        // this auction, and result 5 carries auction events. Any exception while building or
        // starting the client shows the refresh dialog with reconnect enabled.
        try {
            // Cleared here so that close or error callbacks of the new client do show the refresh
            // dialog.
            socketClosing = false;
            // A one-element array lets the listener refer to its own client, which is not yet
            // assigned when the anonymous listener is created.
            final SocketClient[] client = new SocketClient[1];
            socketClient = client[0] = new SocketClient(this, new URI(ApiConstants.Api.SOCKET_URL), new SocketClient.SocketListener() {
                @Override
                public void onOpen() {
                    LogUtil.recordLog(getLogFilePath(), "socket onOpen");
                    // connect() does not wait, and closing a socket that is still connecting does
                    // nothing: one the page has dropped meanwhile is closed now, not signed in.
                    if (client[0] != socketClient) {
                        client[0].close();
                        return;
                    }
                    // Login comes first; the server's result-0 reply to it triggers the subscribe
                    // message in onMessage.
                    sendSocketMessage(StringUtils.joinStr("Login&", mSessionId));
                    // The first heartbeat goes out 5 seconds after login.
                    scheduleHeartCheck();
                }

                @Override
                public void onMessage(String message) {
                    LogUtil.recordLog(getLogFilePath(), message);
                    // Heartbeat echo: the reply counts as late when more than 5000 ms have passed
                    // since the check was sent. Example: sent at 0 ms and echoed at 6200 ms, the
                    // price is fetched over HTTP by requestPushData, and this branch schedules no
                    // further check. Echoed at 800 ms, the next check is scheduled 5 seconds
                    // later.
                    if (message.indexOf("check_socket") > -1) {
                        if (System.currentTimeMillis() - lastHeartbeatTime > 5000) {
                            LogUtil.recordLog(getLogFilePath(), "socket onMessage: heart check timeout !!!");
                            requestPushData();
                        } else {
                            scheduleHeartCheck();
                        }
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(message);
                            int result = jsonObject.getInt("result");
                            // Any other message must be JSON with an int result; parse errors and
                            // missing keys are caught below and the message is ignored.
                            switch (result) {
                                // Result 0 follows the login; the page then subscribes to the
                                // current auctionId with the account id, the same message
                                // loadAuctionInPlace sends after a switch.
                                case 0:
                                    //做认证
                                    sendSocketMessage(StringUtils.joinStr("AuctionDetail&", auctionId, "|",
                                            UserInfoHelper.getInstance(getApplicationContext()).getAccountId()));
                                    break;
                                case 1:
                                    handleSessionInvalid(jsonObject.getString("data"));
                                    break;
                                // Result 5 names its event in uType, which is first mapped to a
                                // case number and then handled; an unknown uType maps to -1 and
                                // does nothing. Example: uType update maps to 4 and passes the
                                // parsed message to bidPanel.updatePrice, while stop maps to 0 and
                                // is ignored.
                                case 5:
                                    int switchCase = -1;
                                    switch (jsonObject.getString("uType")) {
                                        case "startp":
                                            switchCase = 2;
                                            break;
                                        case "add":
                                            switchCase = 1;
                                            break;
                                        case "update":
                                            switchCase = 4;
                                            break;
                                        case "suspend":
                                            switchCase = 3;
                                            break;
                                        case "check":
                                            switchCase = 5;
                                            break;
                                        case "stop":
                                            switchCase = 0;
                                            break;
                                        case "promotion":
                                            switchCase = 6;
                                            break;
                                        case "deal":
                                            switchCase = 7;
                                            break;
                                        default:
                                            break;
                                    }
                                    switch (switchCase) {
                                        case 0:
                                            //退出
                                            break;
                                        // Start and add events reload the bidding detail. Once the
                                        // report has been bound, firstLoad is false, so only the
                                        // upper sections are rebound and the report is not fetched
                                        // again.
                                        case 1:
                                        case 2:
                                            //开始竞价、加价
                                            requestBiddingCarDetail();
                                            break;
                                        case 3:
                                            //暂停
                                            RespSocketBean suspendNode = gson.fromJson(message, RespSocketBean.class);
                                            // The panel receives only the publish id from the
                                            // suspend message.
                                            bidPanel.suspend(suspendNode.getPublishID());
                                            break;
                                        case 4:
                                            //价格更新
                                            RespSocketBean priceNode = gson.fromJson(message, RespSocketBean.class);
                                            bidPanel.updatePrice(priceNode);
                                            break;
                                        case 5:
                                            //手动刷新
                                            RespSocketBean checkNode = gson.fromJson(message, RespSocketBean.class);
                                            bidPanel.checkPrice(checkNode);
                                            break;
                                        case 6:
                                            //app弹窗推荐
                                            RespSocketBean promotionNode = gson.fromJson(message, RespSocketBean.class);
                                            bidPanel.showPromotion(promotionNode);
                                            break;
                                        case 7:
                                            //返回成交价
                                            RespSocketDealBean dealNode = gson.fromJson(message, RespSocketDealBean.class);
                                            bidPanel.showDealPrice(dealNode);
                                            break;
                                        default:
                                            break;
                                    }
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // An unexpected close or error asks the user to reload with a reconnect; closes
                // started by closeSocket stay silent because it sets socketClosing first.
                @Override
                public void onClose() {
                    LogUtil.recordLog(getLogFilePath(), "socket on close");
                    if (!socketClosing) {
                        showRefreshDialog(true);
                    }
                }

                @Override
                public void onError(Exception e) {
                    LogUtil.recordLog(getLogFilePath(), "socket on error");
                    if (!socketClosing) {
                        showRefreshDialog(true);
                    }
                }
            });
            // Secure socket setup is applied only when the configured URL contains wss.
            if (ApiConstants.Api.SOCKET_URL.contains("wss")) {
                socketClient.initSsl();
            }
            socketClient.connect();
        } catch (Exception exception) {
            AppLog.e(TAG, exception.toString());
            showRefreshDialog(true);
        }
    }

    /**
     * The flag is set before closing so the resulting onClose shows no dialog; clearing
     * socketClient makes a client that is still connecting close itself in onOpen.
     */
    private void closeSocket() {
        socketClosing = true;
        if (null != socketClient) {
            socketClient.close();
            socketClient = null;
        }
    }

    /**
     * Send failures, including a null socketClient after closeSocket, are only logged; the message
     * is not retried.
     */
    private void sendSocketMessage(String message) {
        LogUtil.recordLog(getLogFilePath(), message);
        try {
            socketClient.send(message);
        } catch (Exception e) {
            LogUtil.recordLog(getLogFilePath(), "socket send message fail");
        }
    }

    /**
     * Records the send time just before sending, so onMessage measures the echo delay from this
     * moment. It reads socketClient when it runs, and a failed send is only logged, which leaves
     * no echo and therefore no next check.
     */
    private Runnable heartCheckTask = new Runnable() {
        @Override
        public void run() {
            try {
                lastHeartbeatTime = System.currentTimeMillis();
                socketClient.send(StringUtils.joinStr("SynchroData&check_socket", lastHeartbeatTime));
            } catch (Exception e) {
                LogUtil.recordLog(getLogFilePath(), "socket send message fail");
            }
        }
    };

    /**
     * Posts on the shared mHandler; onDestroy removes this task so it cannot run after the page is
     * gone.
     */
    private void scheduleHeartCheck() {
        mHandler.postDelayed(heartCheckTask, 5000L);
    }

    /**
     * Counts manual deal requests since the last cancelManualDealRetry.
     */
    private int manualDealRetryCount = 0;

    /**
     * Sends at most three deal requests per reset. The count is compared before it is incremented,
     * so runs with 0, 1 and 2 send a request, and the fourth run only moves it to 4.
     */
    private Runnable manualDealRetryTask = new Runnable() {
        @Override
        public void run() {
            if (manualDealRetryCount++ < 3) {
                LogUtil.recordLog(getLogFilePath(), "manual get deal count:" + manualDealRetryCount);
                requestManualDeal();
            }
        }
    };

    /**
     * Resets the request budget and drops a pending retry; resetState calls it when another
     * auction is loaded in place.
     */
    public void cancelManualDealRetry() {
        manualDealRetryCount = 0;
        mHandler.removeCallbacks(manualDealRetryTask);
    }

    /**
     * Each failed or deal-less reply to requestManualDeal reschedules this through
     * handleRequestFailure with 3 seconds.
     */
    public void scheduleManualDealRetry(int seconds) {
        mHandler.postDelayed(manualDealRetryTask, seconds * 1000);
    }

    /**
     * Bidding mode binds the title, bid panel and upper sections from the bidding reply; the
     * report sections are filled later by bindReportDetail.
     */
    private void bindBiddingCarDetail(RespBiddingCarDetailBean data) {
        titleView.bindData(BiddingCarDetailMapper.toTitleBean(data));
        bidPanel.bindData(BiddingCarDetailMapper.toBidPanelBean(data));
        picturesView.bindData(BiddingCarDetailMapper.toPicturesBean(data));
        attentionView.bindData(BiddingCarDetailMapper.toAttentionBean(data));
        illegalView.bindData(BiddingCarDetailMapper.toIllegalBean(data));
        ownerView.bindData(BiddingCarDetailMapper.toOwnerBean(data));
        parkingView.bindData(BiddingCarDetailMapper.toParkingBean(data));
        sourceView.bindData(BiddingCarDetailMapper.toSourceBean(data));
    }

    /**
     * Same sections as the bidding binding except the title, whose text loadByShowType has already
     * set.
     */
    private void bindBidCarDetail(RespBidCarDetailBean data) {
        bidPanel.bindData(BidCarDetailMapper.toBidPanelBean(data));
        picturesView.bindData(BidCarDetailMapper.toPicturesBean(data));
        attentionView.bindData(BidCarDetailMapper.toAttentionBean(data));
        illegalView.bindData(BidCarDetailMapper.toIllegalBean(data));
        ownerView.bindData(BidCarDetailMapper.toOwnerBean(data));
        parkingView.bindData(BidCarDetailMapper.toParkingBean(data));
        sourceView.bindData(BidCarDetailMapper.toSourceBean(data));
    }

    private void bindBuyerCarDetail(RespBuyerCarDetailBean data) {
        //买到的车不需要显示报价面板，隐藏即可
        bidPanel.hidePanel();
        picturesView.bindData(BuyerCarDetailMapper.toPicturesBean(data));
        attentionView.bindData(BuyerCarDetailMapper.toAttentionBean(data));
        illegalView.bindData(BuyerCarDetailMapper.toIllegalBean(data));
        ownerView.bindData(BuyerCarDetailMapper.toOwnerBean(data));
        parkingView.bindData(BuyerCarDetailMapper.toParkingBean(data));
        sourceView.bindData(BuyerCarDetailMapper.toSourceBean(data));
    }

    /**
     * Uses the conditionGrade set by the earlier detail reply. The pictures bean is built once and
     * passed to the formalities, condition, expert and package mappers, so those sections share
     * the same picture data. Only grade 2 fills the condition, expert, package, sale info and
     * guarantee sections; any other grade hides all five.
     */
    private void bindReportDetail(RespReportDetailBean data) {
        DetailPicturesBean picturesBean = ReportDetailMapper.toPicturesBean(data, conditionGrade);
        picturesView.bindData(picturesBean);
        picturesView.setLevels(conditionGrade, data.getSkeleton_level(), data.getAppearance_level(), data.getServicing_level());
        illegalView.setIllegalDescription(data.getObeyRuleDes());
        parkingView.setCarPlaceNumber(data.getParkingNumber());
        cardView.bindData(ReportDetailMapper.toCardBean(data, conditionGrade));
        formalitiesView.bindData(ReportDetailMapper.toFormalitiesBean(data, picturesBean));
        if (conditionGrade == 2) {
            conditionView.bindData(ReportDetailMapper.toConditionBean(data, picturesBean));
            expertView.bindData(ReportDetailMapper.toExpertBean(data, picturesBean));
            packageView.bindData(ReportDetailMapper.toPackageBean(data, picturesBean));
            saleInfoView.bindData(ReportDetailMapper.toSaleInfoBean(data));
            guaranteeView.bindData(ReportDetailMapper.toGuaranteeBean(data));
        } else {
            conditionView.setLayoutVisibility(View.GONE);
            expertView.setLayoutVisibility(View.GONE);
            packageView.setLayoutVisibility(View.GONE);
            saleInfoView.setLayoutVisibility(View.GONE);
            guaranteeView.setLayoutVisibility(View.GONE);
        }
        scoreView.bindData(ReportDetailMapper.toScoreBean(data));
    }

    public Handler getHandler() {
        return mHandler;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    /**
     * Only one dialog shows at a time. A visible dialog is replaced when the new one's priority is
     * higher, and kept otherwise, in which case the new one is not shown. Priorities are
     * DetailRefreshDialog 4, DetailBiddingLessMarginDialog 3, DetailBidLessMarginDialog 2 and
     * DetailTenderConfirmDialog 1. Example: with the tender confirmation open, a socket error
     * dismisses it and shows the refresh dialog, while a second refresh request during an open one
     * is dropped because 4 is not below 4.
     */
    private boolean canShowDialog(int priority) {
        if (currentDialog != null && currentDialog.isShowing()) {
            if (currentDialog.getPriority() < priority) {
                currentDialog.dismiss();
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Confirm reloads the current mode and reconnects the socket only when viewChange is true;
     * cancel leaves through finishActivity.
     */
    private void showRefreshDialog(boolean viewChange) {
        if (canShowDialog(4)) {
            currentDialog = new DetailRefreshDialog(this);
            currentDialog.setListener(new DetailDialogCallback() {
                @Override
                public void onConfirm() {
                    loadByShowType(viewChange);
                }

                @Override
                public void onCancel() {
                    finishActivity();
                }
            });
            showDialog();
        }
    }

    /**
     * Both margin dialogs lead to the deposit page, whose return reloads the detail through
     * onActivityResult.
     */
    private void showBiddingLessMarginDialog() {
        if (canShowDialog(3)) {
            currentDialog = new DetailBiddingLessMarginDialog(this);
            currentDialog.setListener(new DetailDialogCallback() {
                @Override
                public void onConfirm() {
                    gotoDeposit();
                }

                @Override
                public void onCancel() {
                }
            });
            showDialog();
        }
    }

    /**
     * margin and cash are parsed as doubles and truncated to int for display, so 3000.8 shows as
     * 3000.
     */
    private void showBidLessMarginDialog(String margin, String cash) {
        if (canShowDialog(2)) {
            currentDialog = new DetailBidLessMarginDialog(this, (int)StringUtils.todouble(margin),
                    (int)StringUtils.todouble(cash));
            currentDialog.setListener(new DetailDialogCallback() {
                @Override
                public void onConfirm() {
                    gotoDeposit();
                }

                @Override
                public void onCancel() {
                }
            });
            showDialog();
        }
    }

    /**
     * Confirming submits the tender price carried in the check reply, not the text the user typed.
     */
    private void showTenderConfirmDialog(final RespAuctionTender data) {
        if (canShowDialog(1)) {
            currentDialog = new DetailTenderConfirmDialog(this,
                    StringUtils.formatDouble(data.getTenderPrice().doubleValue()),
                    StringUtils.formatDouble(data.getBuyerTotalFee().doubleValue()),
                    (int) AuctionFormatUtils.toFeeValue(data.getBuyerTradeFee().doubleValue()),
                    (int) AuctionFormatUtils.toFeeValue(data.getBuyerAgentFee().doubleValue()));
            currentDialog.setListener(new DetailDialogCallback() {
                @Override
                public void onConfirm() {
                    //提交报价
                    submitTender(String.valueOf(data.getTenderPrice()));
                }

                @Override
                public void onCancel() {
                }
            });
            showDialog();
        }
    }

    private void showDialog() {
        //避免生命周期不一致造成的崩溃
        if (!isFinishing() && currentDialog != null) {
            currentDialog.show();
        }
    }

    private void dismissDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
        }
    }

    /**
     * Called on every resume so the soft keyboard stays hidden when the page comes back.
     */
    private void hideKeyboard() {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return from the deposit or contract page reloads the detail without touching the
        // socket, so a new balance or contract state shows up.
        if (requestCode == REQUEST_CODE_DEPOSIT || requestCode == REQUEST_CODE_CONTRACT) {
            loadByShowType(false);
        }
    }

    /**
     * Back goes through finishActivity so that comeFrom decides where the user lands.
     */
    @Override
    public void onBackPressed() {
        finishActivity();
    }

    /**
     * EventBus registration covers only the time in front, so onPushReceived runs only then; the
     * bid panel is told it is active again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBusHelper.register(this);
        hideKeyboard();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
        bidPanel.setPaused(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBusHelper.unRegister(this);
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    /**
     * The bid panel is paused whenever the page stops being visible and resumed in onResume.
     */
    @Override
    public void onStop() {
        super.onStop();
        bidPanel.setPaused(true);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tears down everything that could call back into the destroyed page: the dialog, section
     * views with their own state, the socket (silently, via closeSocket), both delayed tasks on
     * mHandler and any playing audio.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissDialog();
        attentionView.onDestroy();
        bidPanel.onDestroy();
        closeSocket();
        mHandler.removeCallbacks(heartCheckTask);
        mHandler.removeCallbacks(manualDealRetryTask);
        if (null != audioPlayer) {
            audioPlayer.stop();
        }
    }

    /**
     * Clears per-auction state before another auction loads in the same page. firstLoad true makes
     * the next bidding reply request its report, and dropping backChannel and lastCacheTime keeps
     * the old auction's values out. The bid panel's onDestroy and the retry cancel stop work tied
     * to the old auction, while the socket itself stays open.
     */
    private void resetState() {
        backChannel = null;
        lastCacheTime = null;
        firstLoad = true;
        socketClosing = false;
        dismissDialog();
        currentDialog = null;
        bidPanel.onDestroy();
        cancelManualDealRetry();
    }

    /**
     * Acts as a toggle. With no player it starts url; with a player present it stops it, then
     * starts url if the url differs, or leaves no player if it is the same. Example: two calls
     * with the same url play and then stop the clip, while a call with another url during playback
     * switches to it.
     */
    public void playAudio(String url, AuctionAudioPlayer.AudioPlayListener listener) {
        if (null == audioPlayer) {
            audioPlayer = new AuctionAudioPlayer(url, listener);
            audioPlayer.play();
        } else {
            audioPlayer.stop();
            if (!url.equals(audioPlayer.getUrl())) {
                //播放声音url不同，重新播放
                audioPlayer = new AuctionAudioPlayer(url, listener);
                audioPlayer.play();
            } else {
                audioPlayer = null;
            }
        }
    }

    /**
     * Waits 1000 ms after an error toast and then leaves, unless the page is already finishing by
     * then.
     */
    private void finishActivityDelayed() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    finishActivity();
                }
            }
        }, 1000L);
    }

    /**
     * 退出
     */
    public void finishActivity() {
        // comeFrom 2 returns to the auction list with the channel, city and partner values from
        // the bidding reply when they were received, and otherwise just finishes; comeFrom 3 opens
        // the home page; every other value finishes.
        switch (comeFrom) {
            case 2:
                if (backChannel == null) {
                    finish();
                } else {
                    //如果是从竞拍列表中进入详情，需要回到竞拍列表
                    Bundle bundle = new Bundle();
                    bundle.putString("from_where", "from_after_channel");
                    bundle.putInt("channelId", backChannel.getChannelId());
                    bundle.putString("cityId", backChannel.getCityId());
                    bundle.putInt("is_partner", backChannel.getIsPartner());
                    startTargetActivity("com.solrino.buyerphone.ui.UiAuctionList", true, false, false, bundle, -1);
                }
                break;
            case 3:
                startTargetActivity("com.solrino.buyerphone.ui.UiHome", true, false, false, null, -1);
                break;
            default:
                finish();
                break;
        }
    }

    public void refreshAttentionState() {
        attentionView.setAttentionState(true);
    }

    /**
     * 点击手续跳转
     */
    public void scrollToFormalities() {
        trackEvent("AuctionReportDetailCheckFormalities");
        // Scrolls to the value the section view returns from getScrollY; scrollToCondition does
        // the same with the condition view.
        smoothScrollTo(formalitiesView.getScrollY());
    }

    /**
     * 点击检测跳转
     */
    public void scrollToCondition() {
        trackEvent("AuctionReportDetailCheckCondition");
        smoothScrollTo(conditionView.getScrollY());
    }

    public void smoothScrollTo(int y) {
        mScrollView.smoothScrollTo(0, y);
    }

    /**
     * 充钱页
     */
    public void gotoDeposit() {
        // Started with REQUEST_CODE_DEPOSIT so the return triggers a reload.
        startTargetActivity("com.solrino.buyerphone.ui.UiDeposit", false, true, false, null, REQUEST_CODE_DEPOSIT);
    }

    /**
     * 电签合同
     */
    public void gotoElectronicContract(int state) {
        // state is passed through to the contract page, and its return also triggers a reload.
        Bundle bundle = new Bundle();
        bundle.putInt("state", state);
        startTargetActivity("com.solrino.buyerphone.ui.UiOnlineElectronicContract", false, true, false, bundle, REQUEST_CODE_CONTRACT);
    }

    /**
     * 从一个详情页切换到另一个详情页
     */
    public void switchAuction(String publishId, String sourceFrom) {
        // Does nothing when publishId is the current auction. Otherwise the socket is told to
        // leave the current auction, and sourceFrom picks the page type. 500, the only source
        // handleBiddingCarDetailResponse accepts, loads in place; 2, 3 and 6 open other pages. Any
        // other value sends only the leave message and stays on the current auction.
        if (!auctionId.equals(publishId)) {
            LogUtil.recordLog(getLogFilePath(), "turn to next auction");
            sendSocketMessage("LeaveAuctionDetail&" + auctionId);
            switch (sourceFrom) {
                case "2":
                    openAuction(publishId);
                    break;
                case "3":
                    openReport3(publishId);
                    break;
                case "500":
                    loadAuctionInPlace(publishId);
                    break;
                case "6":
                    openSixReport(publishId);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 在本页加载一个新的详情页
     */
    private void loadAuctionInPlace(String publishId) {
        // auctionId changes before resetState and the request, so the publish id check in
        // handleReportDetailResponse rejects late replies for the old auction. The subscribe
        // message goes over the existing socket instead of reconnecting, and the page scrolls back
        // to the top.
        auctionId = publishId;
        resetState();
        requestBiddingCarDetail();
        sendSocketMessage(StringUtils.joinStr("AuctionDetail&", auctionId, "|",
                UserInfoHelper.getInstance(getApplicationContext()).getAccountId()));
        smoothScrollTo(0);
    }

    /**
     * 跳转到6.0报告页
     */
    public void openSixReport(String publishId) {
        // The new page gets mode 0 and this page's comeFrom, and this page is left via
        // startTargetActivity.
        Bundle bundle = new Bundle();
        bundle.putString("auctionId", publishId);
        bundle.putInt("showType", 0);
        bundle.putInt("comeFrom", comeFrom);
        startTargetActivity("com.solrino.buyerphone.auction6.ui.UiAuctionDetailForReportSix", true, false, true, bundle, -1);
    }

    /**
     * 跳转到3.0报告页
     */
    public void openReport3(String publishId) {
        // Same extras as openSixReport, sent to UiAuctionReport3.
        Bundle bundle = new Bundle();
        bundle.putString("auctionId", publishId);
        bundle.putInt("showType", 0);
        bundle.putInt("comeFrom", comeFrom);
        startTargetActivity("com.solrino.buyerphone.ui.UiAuctionReport3", true, false, true, bundle, -1);
    }

    /**
     * 跳转到UiAuction页
     */
    public void openAuction(String publishId) {
        // Same extras as openSixReport, sent to UiAuction.
        Bundle bundle = new Bundle();
        bundle.putString("auctionId", publishId);
        bundle.putInt("showType", 0);
        bundle.putInt("comeFrom", comeFrom);
        startTargetActivity("com.solrino.buyerphone.ui.UiAuction", true, false, true, bundle, -1);
    }

    public void gotoAttentionList() {
        // Opens the attention list with this auction id and sourceFrom 500, then finishes this
        // page; FLAG_ACTIVITY_SINGLE_TOP reuses the list if it is already on top.
        MobClickAgentUtils.uMAnalytics(getContext(), "yxpsdk", UmengAnalyticsParams.AUCTION_REPORT_DETAIL_TO_ATTENTION_LIST);
        UserInfoHelper.getInstance(this).setLastAttentionTime(-1L);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setClassName(this, "com.solrino.buyerphone.ui.UiAttentionList");
        Bundle bundle = new Bundle();
        bundle.putInt("attention", 1);
        bundle.putString("auctionId", auctionId);
        bundle.putInt("comeFrom", comeFrom);
        bundle.putString("sourceFrom", "500");
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    /**
     * 保持屏幕常亮
     */
    private void keepScreenOn() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * push event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushReceived(PushEvent event) {
        // Only push events of type 1 reach the title view; other types are ignored.
        if (event.getType() == 1) {
            titleView.onNewPush();
        }
    }

    /**
     * The handle...Response methods for mPostWrapper requests are reached only from here, keyed by
     * msg.what, the request code given to post. Timeout codes are checked first, with the request
     * code in arg1, then the session code. After that msg.obj is parsed as the reply body and
     * routed by request code. Any exception while parsing or handling falls back to
     * handleRequestFailure for that code. Example: a timed-out add price request arrives with arg1
     * 13058 and ends the bid panel's add in progress.
     */
    @Override
    public boolean handleErrorWhat(Message msg) {
        if (handleTimeoutCode(msg.what)) {
            //超时处理
            handleRequestFailure(msg.arg1);
            return false;
        }
        // The transport (HttpPostWrapper) hands a reply of result 1012 on as what 1012 with its
        // message as text, not as the reply's bytes.
        if (msg.what == HttpPostWrapper.SESSION_INVALID) {
            handleSessionInvalid(String.valueOf(msg.obj));
            return false;
        }
        // The body bytes are decoded with the platform default charset and logged before parsing.
        String error = new String((byte[]) msg.obj);
        AppLog.e(TAG, error);
        try {
            Gson gs = new Gson();
            BaseRespNetBean rep = gs.fromJson(error, BaseRespNetBean.class);
            // A reply body with result 1012 is handled the same way as the transport's session
            // code.
            if (rep.getResult() == 1012) {
                handleSessionInvalid(rep.getData());
                return false;
            }
            switch (msg.what) {
                case 13051:
                    handleBiddingCarDetailResponse(rep);
                    break;
                case 13052:
                    handleBidCarDetailResponse(rep);
                    break;
                case 13053:
                    handleBuyerCarDetailResponse(rep);
                    break;
                case 13054:
                    handleReportDetailResponse(rep);
                    break;
                case 13055:
                    handleCalcPriceResponse(rep);
                    break;
                case 13056:
                    handleTenderCheckResponse(rep);
                    break;
                case 13057:
                    handleTenderResponse(rep);
                    break;
                case 13058:
                    handleAddPriceResponse(rep);
                    break;
                case 13059:
                    handleAttentionResponse(rep);
                    break;
                case 13060:
                    handleManualDealResponse(rep);
                    break;
                case 13061:
                    handleManualNewPriceResponse(rep);
                    break;
                case 13062:
                    handleMultiChannelResponse(rep);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.e(TAG, e.getMessage());
            handleRequestFailure(msg.what);
        }
        return false;
    }

    /**
     * 超时code
     */
    private boolean handleTimeoutCode(int code) {
        // Codes 10001 to 10004 count as timeouts: a toast is shown and true tells the caller to
        // stop processing the message.
        switch (code) {
            case 10001:
            case 10002:
            case 10003:
            case 10004:
                ToastUtil.showToast(getString(R.string.us_error_network_timeout_tip));
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * Only some requests recover. Add price ends the panel's in-progress state, and the bidding,
     * bid and report detail requests offer the refresh dialog without reconnecting. The manual
     * deal request retries after 3 seconds. Others, such as 13053 for the buyer car detail, get no
     * further handling here.
     */
    private void handleRequestFailure(int what) {
        switch (what) {
            case 13058:
                bidPanel.onAddPriceFinished();
                break;
            case 13051:
            case 13052:
            case 13054:
                showRefreshDialog(false);
                break;
            case 13060:
                //三秒后尝试一次
                scheduleManualDealRetry(3);
                break;
            default:
                break;
        }
    }

    /**
     * Also re-run by socket start and add events and by loadAuctionInPlace; the reply arrives as
     * 13051.
     */
    public void requestBiddingCarDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", mSessionId);
        map.put("req", auctionId);
        mPostWrapper.post(13051, ApiConstants.Api.BIDDING_CAR_DETAIL, map);
    }

    /**
     * Only source 500 cars are shown here; any other source gets an error toast and the page
     * closes a second later. The report is requested only while firstLoad is true, so later
     * refreshes rebind the upper sections and keep the first load's cache time. Result 3 shows its
     * own toast and closes the page; other results offer the refresh dialog.
     */
    private void handleBiddingCarDetailResponse(BaseRespNetBean rep) {
        AppLog.e("竞价详情接口返回数据", rep.getData());
        switch (rep.getResult()) {
            case 0:
                RespBiddingCarDetailBean data = gson.fromJson(rep.getData(), RespBiddingCarDetailBean.class);
                if (data.getSourceFrom() != 500) {
                    ToastUtil.showToast("报告类型错误！");
                    finishActivityDelayed();
                } else {
                    conditionGrade = AuctionFormatUtils.parseConditionGrade(data.getConditionGrade());
                    backChannel = new DetailBackChannelBean(data.getChanelId(),
                            String.valueOf(data.getCityID()), data.getIsPartner());
                    bindBiddingCarDetail(data);
                    if (firstLoad) {
                        lastCacheTime = data.getLastCacheTime();
                        requestReportDetail(data.getCarSourceID());
                    }
                }
                break;
            case 3:
                ToastUtil.showToast("抱歉，该车辆已经加价结束！");
                finishActivityDelayed();
                break;
            default:
                ToastUtil.showToast("抱歉，不能获取到加价信息！");
                handleRequestFailure(13051);
                break;
        }
    }

    private void requestBidCarDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        map.put("req", auctionId);
        mPostWrapper.post(13052, ApiConstants.Api.BID_CAR_DETAIL, map);
    }

    /**
     * Unlike bidding mode, each successful reply here requests the report again.
     */
    private void handleBidCarDetailResponse(BaseRespNetBean rep) {
        AppLog.e("出价的车详情接口返回数据", rep.getData());
        if (rep.getResult() == 0) {
            RespBidCarDetailBean data = gson.fromJson(rep.getData(), RespBidCarDetailBean.class);
            conditionGrade = AuctionFormatUtils.parseConditionGrade(data.getConditionGrade());
            lastCacheTime = data.getLastCacheTime();
            bindBidCarDetail(data);
            requestReportDetail(data.getCarSourceID());
        } else {
            ToastUtil.showToast("出价的车返回数据错误！");
            handleRequestFailure(13052);
        }
    }

    private void requestBuyerCarDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        map.put("req", auctionId);
        mPostWrapper.post(13053, ApiConstants.Api.BUYER_CAR_DETAIL, map);
    }

    /**
     * On failure only the toast shows, because handleRequestFailure has no case for 13053.
     */
    private void handleBuyerCarDetailResponse(BaseRespNetBean rep) {
        AppLog.e("买到的车详情接口返回数据", rep.getData());
        if (rep.getResult() == 0) {
            RespBuyerCarDetailBean data = gson.fromJson(rep.getData(), RespBuyerCarDetailBean.class);
            conditionGrade = AuctionFormatUtils.parseConditionGrade(data.getConditionGrade());
            lastCacheTime = data.getLastCacheTime();
            bindBuyerCarDetail(data);
            requestReportDetail(data.getCarSourceID());
        } else {
            ToastUtil.showToast("买到的车返回数据错误！");
            handleRequestFailure(13053);
        }
    }

    /**
     * The req value is a JSON object built by string joining, holding the car source id from the
     * detail reply and the current auctionId.
     */
    private void requestReportDetail(String carSourceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("req", StringUtils.joinStr("{\"carSourceID\":\"", carSourceId, "\",\"auctionId\":\"", auctionId, "\"}"));
        map.put("sessionId", UserInfoHelper.getInstance(this).getSessionId());
        mPostWrapper.post(13054, ApiConstants.Api.REPORT_DETAIL, map);
    }

    /**
     * A reply whose publishId is not the current auctionId is dropped, which discards a late
     * report for an auction left by loadAuctionInPlace. The raw JSON is cached before binding.
     * firstLoad is cleared only after a report has been bound, so until then every bidding detail
     * reply requests the report again.
     */
    private void handleReportDetailResponse(BaseRespNetBean rep) {
        AppLog.e("报告详情接口返回数据：", rep.getData());
        if (rep.getResult() == 0) {
            RespReportDetailBean data = gson.fromJson(rep.getData(), RespReportDetailBean.class);
            if (data == null || !auctionId.equals(String.valueOf(data.getPublishId()))) return;
            saveReportCache(rep.getData());
            bindReportDetail(data);
            firstLoad = false;
        }
    }

    /**
     * Stores the raw report JSON keyed by auctionId and AuctionFormatUtils.getCacheUserKey,
     * together with lastCacheTime from the detail reply.
     */
    private void saveReportCache(String data) {
        CarReportInfo info = new CarReportInfo(-1L, auctionId,
                AuctionFormatUtils.getCacheUserKey(), data, lastCacheTime);
        DaoProxy.getInstance(this).insertOrCarReportInfo(info);
    }

    /**
     * data is sent unchanged as req; a successful reply (13062) rebinds the title view's channel
     * data.
     */
    public void changeChannel(final String data) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", mSessionId);
        map.put("req", data);
        mPostWrapper.post(13062, ApiConstants.Api.CHANGE_CHANNEL, map);
        trackEvent("AuctionDetailChangeChannel");
    }

    private void handleMultiChannelResponse(BaseRespNetBean rep) {
        if (rep.getResult() == 0) {
            RespMultiChannelData item = new Gson().fromJson(rep.getData(), RespMultiChannelData.class);
            titleView.bindChannelData(item);
        }
    }

    /**
     * currStatus goes only to analytics; the request carries publishId, collect, a fixed 5 and the
     * user's latitude and longitude.
     */
    public void changeAttention(String publishId, String collect, String currStatus) {
        HashMap<String, String> map = new HashMap<>();
        ReqAuctionAttention data = new ReqAuctionAttention(publishId, collect, "5",
                UserInfoHelper.getInstance(getApplicationContext()).getLat(),
                UserInfoHelper.getInstance(getApplicationContext()).getLon());
        map.put("sessionId", mSessionId);
        map.put("req", data.toJson());
        mPostWrapper.post(13059, ApiConstants.Api.AUCTION_ATTENTION, map);
        HashMap<String, String> params = new HashMap<>();
        params.put("AuctionDetailChangeAttention", currStatus);
        trackEventWithParams("AuctionDetailChangeAttention", params);
    }

    /**
     * The reply's data is itself a BaseRespNetBean: the outer result must be 0, and then an inner
     * result of 0 toggles the attention view, while 99 or any other value shows a toast and leaves
     * the view unchanged.
     */
    private void handleAttentionResponse(BaseRespNetBean rep) {
        if (rep.getResult() == 0) {
            Gson gs = new Gson();
            BaseRespNetBean data = gs.fromJson(rep.getData(), BaseRespNetBean.class);
            switch (data.getResult()) {
                case 0:
                    attentionView.toggleAttention();
                    break;
                case 99:
                    ToastUtil.showToast("已出价的车辆不能进行取消关注操作");
                    break;
                default:
                    ToastUtil.showToast("操作失败！");
                    break;
            }
        }
    }

    /**
     * Sends the typed price with the auction id; a successful reply (13055) goes to
     * bidPanel.showTotalPrice, and a failed one shows nothing.
     */
    public void calcTotalPrice(final String price) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", mSessionId);
        map.put("req", StringUtils.joinStr("{\"myPrice\":\"", price, "\",\"publishId\":\"", auctionId, "\"}"));
        mPostWrapper.post(13055, ApiConstants.Api.CALC_TOTAL_PRICE, map);
    }

    private void handleCalcPriceResponse(BaseRespNetBean rep) {
        AppLog.e("计算合手价接口返回数据", rep.getData());
        if (rep.getResult() == 0) {
            RespCalTotalPriceBean data = gson.fromJson(rep.getData(), RespCalTotalPriceBean.class);
            bidPanel.showTotalPrice(data);
        }
    }

    /**
     * First step of a tender: the same request body as submitTender goes to TENDER_CHECK. A
     * passing reply opens DetailTenderConfirmDialog, whose confirm calls submitTender. Both steps
     * are sent with postWithLoading.
     */
    public void submitTenderCheck(String price) {
        trackEvent("AuctionDetailTenderPrice");

        HashMap<String, String> map = new HashMap<>();
        ReqAuctionTender tenderBean = new ReqAuctionTender(String.valueOf(UserInfoHelper.getInstance(this).getUserId()),
                auctionId, price,
                "tender", String.valueOf(UserInfoHelper.getInstance(this).getAccountId()),
                mDeviceId, android.os.Build.MODEL);

        map.put("sessionId", mSessionId);
        map.put("req", tenderBean.toJson());

        LogUtil.recordLog(getLogFilePath(), "tender check request data:" + map.get("req"));

        mPostWrapper.postWithLoading(13056, ApiConstants.Api.TENDER_CHECK, map, true);
    }

    private void handleTenderCheckResponse(BaseRespNetBean rep) {
        LogUtil.recordLog(getLogFilePath(), "tender check return data:" + rep.getData());
        if (rep.getResult() == 0) {
            RespAuctionTender data = gson.fromJson(rep.getData(), RespAuctionTender.class);
            if (checkTenderResult(data, true)) {
                //校验状态码
                showTenderConfirmDialog(data);
            }
        }
    }

    private void submitTender(String price) {
        trackEvent("sdk_jingjiaC");
        HashMap<String, String> map = new HashMap<>();
        ReqAuctionTender tenderBean = new ReqAuctionTender(String.valueOf(UserInfoHelper.getInstance(this).getUserId()),
                auctionId, price,
                "tender", String.valueOf(UserInfoHelper.getInstance(this).getAccountId()),
                mDeviceId, android.os.Build.MODEL);

        map.put("sessionId", mSessionId);
        map.put("req", tenderBean.toJson());

        LogUtil.recordLog(getLogFilePath(), "tender request data:" + map.get("req"));

        mPostWrapper.postWithLoading(13057, ApiConstants.Api.TENDER, map, true);
    }

    private void handleTenderResponse(BaseRespNetBean rep) {
        LogUtil.recordLog(getLogFilePath(), "tender return data:" + rep.getData());
        if (rep.getResult() == 0) {
            RespAuctionTender data = gson.fromJson(rep.getData(), RespAuctionTender.class);
            // A failing submit reply gets a toast or margin dialog from checkTenderResult instead
            // of updating the panel.
            if (checkTenderResult(data, false)) {
                //把当前最新价显示到页面
                bidPanel.showTenderResult(data);
            }
        }
    }

    /**
     * Returns true only for result 0; every other result shows feedback and returns false. For -4
     * the check step shows DetailBidLessMarginDialog with the frozen and current balance from the
     * reply, and the submit step shows DetailBiddingLessMarginDialog. For -12 the toast includes
     * the competing price from the reply.
     */
    private boolean checkTenderResult(RespAuctionTender data, boolean showDialog) {
        switch (data.getResult()) {
            case 0:
                return true;
            case -4:
                if (showDialog) {
                    showBidLessMarginDialog(data.getFrozenBalance(), data.getCurrBalance());
                } else {
                    showBiddingLessMarginDialog();
                }
                break;
            case -5:
            case -3:
                ToastUtil.showToast("报价已结束！");
                break;
            case -10:
                ToastUtil.showToast("您已经报过价了！");
                break;
            case -12:
                ToastUtil.showToast(StringUtils.joinStr("已有其他买家报价",
                        StringUtils.formatDouble(data.getTenderPrice().doubleValue()), "万，请重新报价！"));
                break;
            case -16:
                ToastUtil.showToast("报价失败！\n您的报价不能高于市场行情！");
                break;
            default:
                ToastUtil.showToast("报价失败！");
                break;
        }
        return false;
    }

    /**
     * Records two analytics events, with the range also recorded as an event parameter, then sends
     * currPrice and addRange to ADD_PRICE as 13058.
     */
    public void submitAddPrice(String currPrice, double addRange) {
        HashMap<String, String> m = new HashMap<>();
        m.put("加价幅度", String.valueOf(addRange));
        trackEventWithParams("AuctionDetailAddPriceRange", m);
        trackEvent("sdk_toubiaoC");
        HashMap<String, String> map = new HashMap<>();
        ReqAuctionBidPrice priceBean = new ReqAuctionBidPrice(auctionId, currPrice, addRange,
                "auc1", mDeviceId, android.os.Build.MODEL);

        map.put("sessionId", mSessionId);
        map.put("req", priceBean.toJson());

        LogUtil.recordLog(getLogFilePath(), "add price request data:" + map.get("req"));

        mPostWrapper.postWithLoading(13058, ApiConstants.Api.ADD_PRICE, map, true);
    }

    /**
     * onAddPriceFinished runs first on every reply routed here, and handleRequestFailure does the
     * same for timeouts and exceptions, so on these paths the panel's in-progress state ends. On
     * success refreshAttentionState also marks the attention view as followed.
     */
    private void handleAddPriceResponse(BaseRespNetBean rep) {
        LogUtil.recordLog(getLogFilePath(), "add price return data:" + rep.getData());
        bidPanel.onAddPriceFinished();
        if (rep.getResult() == 0) {
            RespAddPriceBean data = gson.fromJson(rep.getData(), RespAddPriceBean.class);
            if (checkAddPriceResult(data.getResult())) {
                bidPanel.onAddPriceSuccess();
                bidPanel.updateAddPrice(data.getData());
                refreshAttentionState();
            }
        }
    }

    /**
     * -10 also calls requestPushData to fetch the newest price over HTTP.
     */
    private boolean checkAddPriceResult(int result) {
        switch (result) {
            case 0:
                return true;
            case -4:
                //保证金不足
                showBiddingLessMarginDialog();
                break;
            case -3:
                ToastUtil.showToast("加价已结束！");
                break;
            case -6:
                ToastUtil.showToast("您的加价已被他人抢出！");
                break;
            case -8:
                ToastUtil.showToast("非伙伴关系！");
                break;
            case -10:
                ToastUtil.showToast("价格已更新！");
                requestPushData();
                break;
            default:
                ToastUtil.showToast("加价失败！");
                break;
        }
        return false;
    }

    /**
     * 手动刷新接口
     */
    private void requestPushData() {
        // HTTP fallback for the socket price, used after a late heartbeat echo and after add price
        // result -10. The reply (13061) updates the bid panel the same way as a socket update
        // event.
        ReqAuctionPushData data = new ReqAuctionPushData(auctionId, 0);
        HashMap<String, String> m = new HashMap<>();
        m.put("sessionId", mSessionId);
        m.put("req", data.toJson());
        mPostWrapper.post(13061, ApiConstants.Api.MANUAL_NEW_PRICE, m);
    }

    private void handleManualNewPriceResponse(BaseRespNetBean rep) {
        LogUtil.recordLog(getLogFilePath(), "manual get new price return data:" + rep.getData());
        if (rep.getResult() == 0) {
            RespSocketBean data = gson.fromJson(rep.getData(), RespSocketBean.class);
            bidPanel.updatePrice(data);
        }
    }

    private void requestManualDeal() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sessionId", mSessionId);
        map.put("req", auctionId);
        mPostWrapper.post(13060, ApiConstants.Api.MANUAL_DEAL, map);
    }

    /**
     * Only a reply with result 5 and uType deal, the same shape as the socket deal event, stops
     * the retries and shows the deal price. Anything else schedules another attempt in 3 seconds,
     * within the three-request budget of manualDealRetryTask.
     */
    private void handleManualDealResponse(BaseRespNetBean rep) {
        LogUtil.recordLog(getLogFilePath(), "manual get deal return data:" + rep.getData());
        if (rep.getResult() == 0) {
            //请求到数据，判断是不是成交价
            RespSocketDealBean data = gson.fromJson(rep.getData(), RespSocketDealBean.class);
            if (data.getResult() == 5 && "deal".equals(data.getuType())) {
                //出现成交价，不再重试
                bidPanel.showDealPrice(data);
                return;
            }
        }
        //没有成交价，或者请求失败，失败时继续重试
        handleRequestFailure(13060);
    }

    /**
     * Second reply path, for requests sent with requestHttpData; only 14023, the maintenance
     * request, is handled.
     */
    @Override
    public void handleResponseData(BaseRespBean respBean, int method) {
        if (method == 14023) {
            handleMaintenanceResponse(respBean);
        }
    }

    @Override
    public void handleResponseError(String error, int method) {
        super.handleResponseError(error, method);
    }

    /**
     * Sends the publish id as JSON; the reply is parsed into RespCarMaintenanceBean and reaches
     * handleMaintenanceResponse.
     */
    public void requestMaintenance() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("publishId", auctionId);
        requestHttpData(ApiConstants.Api.CAR_MAINTENANCE, 14023, StringUtils.joinJson(params), false, RespCarMaintenanceBean.class);
    }

    /**
     * Code 0 opens the returned url in the common web view with cookies cleared; code 1 and any
     * other code open the no-result page with different messages.
     */
    private void handleMaintenanceResponse(BaseRespBean respBean) {
        RespCarMaintenanceBean model = (RespCarMaintenanceBean) respBean.getData();
        Bundle bundle = new Bundle();
        switch (model.getCode()) {
            case 0:
                bundle.putString("url", model.getUrl());
                bundle.putBoolean("close", true);
                bundle.putString("title", "查维保");
                bundle.putBoolean("cleanCookie", true);
                startTargetActivity("com.solrino.buyerphone.ui.UiCommonWebView", false, false, false, bundle, -1);
                break;
            case 1:
                bundle.putString("msg", "暂无此车的维保记录");
                startTargetActivity("com.solrino.buyerphone.ui.UiMaintenanceNoResult", false, false, false, bundle, -1);
                break;
            default:
                bundle.putString("msg", "服务器好像出了点小问题，请稍后重试~");
                startTargetActivity("com.solrino.buyerphone.ui.UiMaintenanceNoResult", false, false, false, bundle, -1);
                break;
        }
    }
}
