package com.solrino.buyerphone.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.api.ApiConstants;
import com.solrino.base.city.CityHelper;
import com.solrino.base.city.UserInfoHelper;
import com.solrino.base.event.BusEvent;
import com.solrino.base.utils.DateUtil;
import com.solrino.base.utils.LogUtil;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.AnimatedTipView;
import com.solrino.buyerphone.custom.CustomScrollView;
import com.solrino.buyerphone.custom.CustomVFGroup;
import com.solrino.buyerphone.custom.RoundProgressBarNew;
import com.solrino.buyerphone.custom.UxinDialog;
import com.solrino.buyerphone.socket.SocketClient;
import com.solrino.buyerphone.ui.bean.ReqAuctionAttention;
import com.solrino.buyerphone.ui.bean.detail.FlowState;
import com.solrino.buyerphone.ui.bean.detail.ReqAuctionBidPrice;
import com.solrino.buyerphone.ui.bean.detail.ReqAuctionTender;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.buyerphone.ui.bean.detail.RespEndAuction;
import com.solrino.buyerphone.ui.bean.detail.RespMultiChannelData;
import com.solrino.buyerphone.ui.bean.detail.RespMyBidCarDetail;
import com.solrino.buyerphone.util.AppUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.eventbus.EventBusHelper;
import com.solrino.library.util.AppContext;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.LocationHelper;
import com.solrino.library.util.PriceMath;
import com.solrino.library.util.ToastUtil2;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 拍卖会3.0详情页
 *
 */
@Route(path = "/App/AuctionReport3")
public class UiAuctionReport3 extends BaseUi implements RoundProgressBarNew.ProgressListener {


    //socket 通信client
    private SocketClient socketClient;

    //竞拍ID
    private String auctionId;


    //来源页面
    private int comeFrom;
    //确认对话框
    private UxinDialog confirmDialog;

    /**
     * 竞拍详情返回值 对象
     */
    private RespAuctionDetail respAuctionDetail;
    private RespEndAuction respEndAuction;
    private RespMyBidCarDetail respMyBidCarDetail;

    //出价金额 活动当前出价
    private Double bidPrice = 0.0d;


    //当前界面 是否被用户关闭
    private boolean closedByUser = false;
    //当前出价
    private Double currentPrice2 = 0.0d;

    private TextView titleText;

    private ImageView attentionListIcon;//关注列表图标

    private TextView backToTopView;//返回顶部
    //滑动scrollview
    private CustomScrollView scrollView;

    //停留在auction页 倒计时 计时器
    private AuctionCountdownTimer countdownTimer;
    private int countdownMode;

    //价格输入控件
    private EditText priceInput;
    //竞价
    private TextView bidButton;

    //防止重复点击竞价
    private boolean bidInProgress = false;

    private RelativeLayout containerLayout;//最外层容器布局


    private RelativeLayout contentLayout;
    private View bidFooterView;
    private TextView bidTipView;
    private CustomVFGroup carGuideGroup;
    private RoundProgressBarNew progressBar;
    private RelativeLayout bottomPanel;

    private AnimatedTipView detailHelper;
    //车辆简报
    private RelativeLayout briefLayout;
    //维修记录
    private RelativeLayout maintenanceLayout;
    private View maintenanceClickView;

    private TextView maintenanceText;

    //OBD检测信息
    private RelativeLayout obdInfoLayout;
    private View obdDivider;
    private TextView obdInfoLeftText;

    //初检相关附件
    private RelativeLayout conditionAttachmentLayout;
    //其它损伤
    private RelativeLayout otherDamageLayout;
    private View otherDamageDivider;
    private TextView otherDamageLeftText;

    //售后服务须知
    private RelativeLayout afterServiceLayout;
    //收费规则
    private RelativeLayout chargeRuleLayout;
    private View chargeRuleDivider;
    //分享
    private TextView shareText;
    //详情状态
    private int detailType = 0;
    private RelativeLayout anchorView;
    //标题栏左侧
    private ImageView imageO;
    //充值
    private TextView detailButton;
    //关注
    private TextView attentionText;


    /**
     * True between onResume and onStop.
     */
    private boolean viewOnScreen = false;
    private boolean firstLaunch = true;

    /**
     * Only BIDDING_PRICE shows the current price on the back-to-top button.
     */
    private FlowState flowState = FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;

    private NextCarTimer nextCarTimer = null;
    private SoundPool soundPool;

    /**
     * -1 means no countdown has been started yet. startCountdown overwrites it.
     */
    public int countdownSeconds = -1;

    private boolean channelRequesting = false;// 防止重复请求标志位 避免两次请求弹窗异常

    //按输入价格定时刷新
    class PriceRefreshTimer extends CountDownTimer {
        public PriceRefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Finishing cancels the same timer stored in the field. Until then each tick re-reads
            // the input box and refreshes the bid price.
            if (UiAuctionReport3.this.priceRefreshTimer != null) {
                UiAuctionReport3.this.priceRefreshTimer.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            UiAuctionReport3.this.refreshBidPrice(UiAuctionReport3.this.priceInput.getText().toString(),
                    Double.valueOf(UiAuctionReport3.this.referencePrice));
        }
    }

    private void confirmTender() {
        trackEvent("AuctionDetailTenderPriceConfirm");
        // The button is disabled before validation. Every rejecting branch below enables it again.
        // The request path leaves it disabled, and a result code with no branch leaves it disabled
        // too.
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
                        LocationHelper.getInstance().getLocation(),
                        Build.MODEL);

                param.put("sessionId", UserInfoHelper.getInstance(
                        UiAuctionReport3.this).getSessionId());
                param.put("req", reqAuctionTender.toJson());
                // The request JSON is written to the log file before it is sent.
                LogUtil.recordLog(getLogFilePath(), "投标接口请求：" + reqAuctionTender.toJson());
                mPostWrapper.request(13056, ApiConstants.Url.AUCTION_TENDER, param, true);

            } else if (resultInner == 1) { //价格不能为空
                ToastUtil2.showToast("报价失败！\n您的报价不能为空");
                bidButton.setClickable(true);
            } else if (resultInner == 2) { //起拍价 保留价问题
                ToastUtil2
                        .showToast((respAuctionDetail.getIsOut() != null) && (respAuctionDetail.getIsOut() != 1)
                                ? "报价失败！\n您的报价需高于保留价" :
                                "报价失败！\n您的报价需高于起步价");

                bidButton.setClickable(true);
            } else if (resultInner == 3) { //市场行情问题
                ToastUtil2.showToast("报价失败！\n您的报价不能高于市场行情");
                bidButton.setClickable(true);
            }
        } else if (result == 1) {
            // Code 1 shows no error. The input is refilled with the base price and the user can
            // submit again.
            priceInput.setText(getBasePrice(respAuctionDetail));
            bidButton.setClickable(true);
        } else if (result == 2) {
            ToastUtil2.showToast("请输入正确数值，价格最多3位整数2位小数");
            bidButton.setClickable(true);
        } else if (result == 3) {
            ToastUtil2.showToast("请输入正确数值，价格最多3位整数2位小数");
            bidButton.setClickable(true);
        }
    }

    public void navigateBack() {
        Bundle bundle = new Bundle();
        // comeFrom 1 just closes the page. comeFrom 2 returns to the auction list of this channel
        // and city, or just closes if the detail never loaded. comeFrom 3 goes home. Any other
        // value returns the auction id with UiAuction.maxPriceLimit as the result code.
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
                setResult(UiAuction.maxPriceLimit, intent);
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
        HashMap<String, String> param = new HashMap<>();

        // The auction detail must already be loaded. The car source id is dereferenced without a
        // null check.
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
        // The tracked value is the attention label as shown before the server answers.
        pMap.put("AuctionDetailChangeAttention", attentionText.getText().toString());
        trackEventWithParams("AuctionDetailChangeAttention", pMap);
    }

    //进度回调
    @Override
    public void onProgressFinished() {
        double my_price = StringUtils.todouble(respAuctionDetail.getMyPrice());
        double highPrice = StringUtils.todouble(respAuctionDetail.getHighPrice());
        double tenderHigh = StringUtils.todouble(respAuctionDetail.getTenderHighPrice());
        // No bid is sent when my price is at least the highest bid, strictly above the tender high
        // and over the reserve. The user only gets a toast.
        if (PriceMath.compare(my_price, highPrice) >= 0 && PriceMath.compare(my_price, tenderHigh) > 0) {
            if (respAuctionDetail.isOverReservePrice()) {
                ToastUtil2.showToast("您已是当前最高价！");
                return;
            }
        }
        if (bidPrice == 0) {
            return;
        }
        // The flag is set before the request is sent, so repeated progress callbacks send at most
        // one bid until something clears it again.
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
                LocationHelper.getInstance().getLocation(),
                Build.MODEL);

        param.put("sessionId", UserInfoHelper.getInstance(UiAuctionReport3.this).getSessionId());
        param.put("req", reqAuctionBidPrice.toJson());
        LogUtil.recordLog(getLogFilePath(), "竞价接口请求：" + reqAuctionBidPrice.toJson());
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
        // Mode and seconds are stored before the timer starts. The first call creates the timer
        // and later calls restart it with the new length.
        this.countdownMode = countdownMode;
        countdownSeconds = seconds;
        if (countdownTimer == null) {
            // The millisecond total is int arithmetic on the unboxed seconds: 30 gives 30000 ms
            // with one tick per 1000 ms. A null seconds value throws here, and values above about
            // 2147483 overflow.
            countdownTimer = new AuctionCountdownTimer(seconds * 1000, 1000);
            countdownTimer.begin();
        } else {
            countdownTimer.restart(seconds * 1000);
        }
    }


    private void dismissLoadingDialog() {
        try {
            // loadingDialog may be absent or already detached. Any error is logged instead of
            // thrown.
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
        if (confirmDialog == null) {
            // The dialog is built once and kept open. A later call while it exists only dismisses
            // it when keep-open has been turned off.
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
                                // Clearing the dialog lets the next socket error build a fresh
                                // one. The auction info is requested again after reconnecting. Any
                                // failure here ends the page.
                                confirmDialog = null;
                                socketClient = null;//设置为NULL 重连时会重新创建
                                connectSocket();
                                requestAuctionInfo();
                            } catch (Exception e) {
                                AppLog.e("BaseUi", e.getMessage());
                                ToastUtil2.showToast("与服务器通信失败，系统将自动返回");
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
    public void onEvent(BusEvent event) {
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
        // The red-dot icon is applied only for detailType 0. Other types keep their current icon.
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
        try {
            // Handler callbacks and the next-car timer are removed first, so posted work cannot
            // touch views that are being torn down. An exception in any later step skips all
            // remaining cleanup.
            closedByUser = true;
            mHandler.removeCallbacks(heartbeatRunnable);
            mHandler.removeCallbacks(manualFlipRunnable);
            if (nextCarTimer != null) {
                nextCarTimer.cancel();
                nextCarTimer = null;
            }

            // Socket close gets its own try so a close failure still lets the dialog, timers,
            // views and sound pool be released.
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
                // setBackground exists only from API 16. Older systems use setBackgroundDrawable.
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
        // Registering in onResume and unregistering in onPause means bus events reach this page
        // only while it is in the foreground.
        EventBusHelper.register(this);
        MobclickAgent.onPageStart("3.0报告页面");
        MobclickAgent.onResume(this);
        // firstLaunch is set back to true at the end of every resume, so this socket connect runs
        // on each resume while detailType is 0, and a failure here is only logged.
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

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            // These request codes re-render the page from its current type.
            case 10086:
            case 10010:
            case 1015:
                showByType();
                break;
            case 1024:
                // Request 1024 moves the picture group to the returned index. A missing intent or
                // index is ignored.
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
        trackEvent("AuctionDetailToAttentionList");
        // The attention flag is reset before the list opens. This page finishes, so back from the
        // list does not return here.
        UserInfoHelper.getInstance(this).setAttentionFlag(-1);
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
        // Repeated taps are dropped while a channel request is outstanding. Only the response
        // handler below clears the flag.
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
        // The guard is cleared before parsing, so a malformed response still allows the next
        // channel request. Parse errors are only logged and show no popup.
        channelRequesting = false;
        try {
            byte[] data = (byte[]) msg.obj;
            // The bytes are decoded with the platform default charset. Only result 0 reads and
            // shows the "data" field; any other result shows a toast.
            String xml = new String(data);
            JSONObject jsonObject = new JSONObject(xml);
            int result = jsonObject.optInt("result");
            if (result == 0) {
                String str = jsonObject.optString("data");
                RespMultiChannelData respMultiChannelData = (new Gson()).fromJson(str, RespMultiChannelData.class);
                showChangeChannelPopup(respMultiChannelData);
            } else {
                ToastUtil2.showToast("数据返回异常");
            }
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
        }
    }

    /**
     * 刷新返回顶部按钮样式
     */
    private void refreshBackToTop() {
        // Nothing changes until a current price exists, and nothing changes when the fund-is-null
        // flag is 1. In every other state except BIDDING_PRICE the price text is cleared.
        if (backToTopView == null || currentPrice2 == 0 ||
                (respAuctionDetail != null && respAuctionDetail.getFundIsNull() == 1)) {
            return;
        }
        if (flowState == FlowState.BIDDING_PRICE) {
            backToTopView.setBackgroundResource(R.drawable.xml_auction_detail_back2top_with_price_selector);
            // The price is shown in units of ten thousand, with 万 appended.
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
        StringBuilder builder = new StringBuilder();
        String pattern = ApiConstants.Url.REPORT_WEB_PAGE;
        // The city placeholder is replaced by the city pinyin only when the pattern contains it.
        if (pattern.contains(ApiConstants.Placeholder.CITY)) {
            String cityPy = CityHelper.getInstance(AppContext.getContext()).getCityPinyin();
            pattern = pattern.replace(ApiConstants.Placeholder.CITY, cityPy);
        }
        builder.append(pattern);
        // Each detailType reads its own response object: 0 reads the auction detail, 1 my-bid
        // detail, 2 the ended auction. Each object must be loaded for its type. Any other type
        // adds no query, so the session id follows the pattern directly.
        switch (detailType) {
            case 0:
                // For example, tvaid a, publishID 7 and transfer flag 0 give
                // "?tvaid=a&publishid=7&mIsAgentTransfer=0&sessionid=" followed by the session id.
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

}
