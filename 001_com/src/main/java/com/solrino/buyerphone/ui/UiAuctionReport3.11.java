package com.solrino.buyerphone.ui;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.CarReportItemBean;
import com.solrino.buyerphone.custom.CustomCenterDrawableText;
import com.solrino.buyerphone.custom.CustomScrollView;
import com.solrino.buyerphone.custom.RoundProgressBarNew;
import com.solrino.buyerphone.custom.TickCountDownTimer;
import com.solrino.buyerphone.ui.bean.RespCarMaintenanceBean;
import com.solrino.buyerphone.ui.bean.detail.RespEndAuction;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.bean.BaseRespBean;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import java.util.ArrayList;

@Route(path = "/App/AuctionReport3")
public class UiAuctionReport3 extends BaseUi implements RoundProgressBarNew.ProgressListener {

    // ====================================================================================
    // 【进度】 —— 进度条
    // ====================================================================================
    private void updateProgress(int seconds) {
        bidCount = seconds;
        if (bidCount >= 0) {
            startCountdown(1, bidCount);
            if (progressBar != null) {
                // Negative values are ignored. The countdown restarts for zero or more seconds,
                // but the bar is only drained for 1 to 10.
                if (bidCount > 0 && bidCount <= 10) {
                    progressBar.drainProgress(bidCount);
                }
            }
        }
    }

    private boolean flagC;
    private EditText priceInput;
    private RoundProgressBarNew progressBar;

    private TextView countText;
    private TextView infoText2;

    private CustomScrollView scrollView;

    private int bidCount = 0;
    private int clickCount = 0;
    private RelativeLayout conditionAttachmentLayout;

    private LayoutInflater mInflater;
    private ArrayList<View> hiddenItemViews;

    private RespEndAuction respEndAuction;
    // 监控下一辆车
    private TextView nextCarHint;
    private int countdownMode;

    private double currentPrice = 0.0;
    private AuctionCountdownTimer countdownTimer;

    class PriceRefreshTimer extends CountDownTimer {
        public PriceRefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (priceTimer != null) priceTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The typed price is checked against currentPrice again on every tick.
            checkBidInput(priceInput.getText().toString(), currentPrice);  //检查输入的价格
        }
    }

    /**
     * 价格刷新监听器
     */
    private PriceRefreshTimer priceTimer = null;

    class NextCarTimer extends CountDownTimer {
        public NextCarTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            nextCarTriggered = false;
        }

        @Override
        public void onFinish() {
            if (nextCarTimer != null) nextCarTimer.cancel();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 取整，不显示1
            millisUntilFinished = millisUntilFinished / 1000;
            countdownStart = millisUntilFinished;
            millisUntilFinished = millisUntilFinished - 1;
            nextCarHint.setVisibility(View.VISIBLE);
            nextCarHint.setText(millisUntilFinished + "秒进入下一辆车");
            // The flag makes the jump happen once per timer, because ticks can keep arriving after
            // 0. The constructor clears it so each new timer can jump again.
            if (millisUntilFinished <= 0 && !nextCarTriggered) {
                nextCarTriggered = true;
                jumpToNextAuction();
            }
        }
    }

    private NextCarTimer nextCarTimer = null;
    private long countdownStart = 0;
    private boolean nextCarTriggered = false;

    class AuctionCountdownTimer extends TickCountDownTimer {
        /**
         * @param millisInFuture    total milliseconds
         */
        public AuctionCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Both counters drop by one per tick. Once countdownSeconds goes below zero, both are
            // held at 0, so no negative time is ever shown.
            bidCount--;
            countdownSeconds--;
            if (countdownSeconds < 0) {
                bidCount = 0;
                countdownSeconds = 0;
            }
            if (countdownMode == 1) {

                if (infoText2 == null) {
                    return;
                }
                infoText2.setText(countdownSeconds + "秒");
                // The progress sweep only covers the last ten seconds, from 10 down to 1.
                if (countdownSeconds <= 10 && countdownSeconds > 0) {
                    progressBar.sweepProgress(countdownSeconds);
                }
            } else if (countdownMode == 2) {
                // Splits the seconds into hours, minutes and seconds, for example 3725 gives
                // "1小时2分5秒". The hours part is left out once auctionEnded is set.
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
                // In this mode nothing is drawn here. The remaining seconds go to mHandler as a
                // boxed Integer under what 2048.
                Message msg = Message.obtain();
                msg.what = 2048;
                msg.obj = countdownSeconds;
                mHandler.sendMessage(msg);

            }
        }

        @Override
        public void onFinish() {
            // Posts a retry 4 seconds later, limited by retryCount.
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
                contentLayout.addView(titleView, titleLayoutParams(com.zhy.autolayout.c.b.ma(150), lastItemId));

                // 内容
                View contentView = createLabel(content, contentId, title.contains("基本信息"));
                // The content sits to the right of its title and is top-aligned with it. Because
                // of this, titleId and contentId must be distinct ids inside contentLayout.
                contentLayout.addView(contentView, contentLayoutParams(com.zhy.autolayout.c.b.ma(515), titleId));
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
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.zhy.autolayout.c.b.ma(30));
        tv.setTextColor(Color.parseColor("#787878"));
        tv.setId(viewId);
        tv.setLineSpacing(com.zhy.autolayout.c.b.md(10), 1);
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
        params.setMargins(com.zhy.autolayout.c.b.ma(30), 0, 0, 0);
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
        params.setMargins(0, 0, com.zhy.autolayout.c.b.ma(25), 0);
        return params;
    }

    private TextView moreButton;

    /**
     * 详细报告
     */
    private void addDetailItems(ArrayList<CarReportItemBean> reportDetailLists, int lastItemId, ViewGroup s) {
        if (reportDetailLists == null) {
            return;
        }
        // The list is recreated before any items are built, because createDetailItemView adds to
        // it. flagC false means the hidden items are collapsed.
        hiddenItemViews = new ArrayList<>();
        flagC = false;
        int size = reportDetailLists.size();
        for (int i = 0; i < size; i++) {
            CarReportItemBean c = reportDetailLists.get(i);
            String title = c.getTitle();
            String content = c.getContent();
            int itemId = c.getItemId();
            // With a single item, its bottom divider is hidden and no fold footer is added.
            View itemView = createDetailItemView(title, content, size == 1, itemId);
            s.addView(itemView, detailItemParams(lastItemId));
            lastItemId = itemId;
        }
        clickCount = hiddenItemViews.size();
        // The footer only appears when there are several items and at least one of them was
        // hidden.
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
        // Inflated without a parent, so the params from detailItemParams are the ones that apply.
        View itemView = mInflater.inflate(R.layout.ui_auction_detail_item, null);
        TextView tvName = itemView.findViewById(R.id.id_auction_detail_item_tv_name);
        tvName.setText(title);
        TextView tvValue = itemView.findViewById(R.id.id_auction_detail_item_tv_value);
        tvValue.setText(content);
        if (hidenBottomDivider) {
            itemView.findViewById(R.id.id_auction_detail_item_view_bottom_divider).setVisibility(View.GONE);
        }
        itemView.setId(itemId);
        // Only content that exactly matches "未见明显异常" starts hidden and can be toggled by the
        // footer.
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
        pm.setMargins(com.zhy.autolayout.c.b.ma(22), 0, com.zhy.autolayout.c.b.ma(20), 0);
        return pm;
    }

    private void addFoldFooter(ViewGroup rootv, int lastId) {
        moreButton = new CustomCenterDrawableText(this);
        moreButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, com.zhy.autolayout.c.b.ma(30));
        moreButton.setTextColor(Color.parseColor("#787878"));
        moreButton.setGravity(Gravity.CENTER);
        moreButton.setId(R.id.id_condition_attachment_footer);
        moreButton.setOnClickListener(this);
        setFooterState("其他" + clickCount + "项检查未见明显异常", 0);
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, com.zhy.autolayout.c.b.ma(90));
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
        // State 0 shows the open arrow while collapsed, and any other value shows the close arrow.
        Drawable rightArrow = ContextCompat.getDrawable(this,state == 0 ? R.drawable.ud_condition_attachment_footer_open :
                R.drawable.ud_condition_attachement_footer_close);
        // setCompoundDrawables uses the drawable's bounds as they are, so the bounds must be set
        // first.
        rightArrow.setBounds(0, 0, rightArrow.getMinimumWidth(), rightArrow.getMinimumHeight());
        moreButton.setCompoundDrawablePadding(com.zhy.autolayout.c.b.ma(8));
        moreButton.setCompoundDrawables(null, null, rightArrow, null);
    }

    /**
     * 切换显示隐藏的view
     */
    private void toggleHiddenItems() {
        int size = hiddenItemViews.size();
        for (int i = 0; i < size; i++) {
            // flagC still holds the state from before this toggle. The flip at the end of the
            // method has to come after these checks.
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
            // When collapsing, the view scrolls back to the section top, so the reader is not left
            // below the shortened list.
            scrollView.scrollTo(0, conditionAttachmentLayout.getTop());
        }
        flagC = !flagC;
    }

    /**
     * 当value为null时隐藏当前textView
     */
    private void setTextOrHide(TextView tv, String value) {
        // Only null hides the view. An empty string is still shown.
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
        // Unlike setTextOrHide, an empty value also hides the view.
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
        Bundle b = new Bundle();
        b.putString("order_no", respEndAuction.getOrderSerial());// 订单编号
        b.putInt("carId", respEndAuction.getPublishID());//车辆id
        b.putString("order_amt", respEndAuction.getPayTotal());// 支付金额
        b.putString("from", UiAuctionReport3.class.getName());// 来源
        // Request code 1015 identifies the result that comes back from the payment screen.
        startTargetActivity(UiOnlinePay.class.getName(), false, true, false,
                b, 1015);
    }

    @Override
    public void handleResponseData(BaseRespBean baseRespBean, int actionID) {
        // The dialog is dismissed for every response, even for action ids that are not handled.
        cancelCommonProgressDialog();
        switch (actionID) {
            case 14023:
                handleMaintenanceResult(baseRespBean);
                break;
        }

    }

    private void handleMaintenanceResult(BaseRespBean resp) {
        RespCarMaintenanceBean d = (RespCarMaintenanceBean) resp.getData();
        Bundle b = new Bundle();
        // Code 0 opens the returned url, code 1 means there are no records, and any other code
        // shows the generic error screen.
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
     * 重试次数
     */
    private int retryCount = 0;

    /**
     * 重试计数器
     *
     * @param toleranceTime 延迟秒数
     */
    private void scheduleRetry(int toleranceTime) {
        retryCount++;
        // Only calls that keep retryCount at or below 3 post manualFlipRunnable. Later calls only
        // increase the count.
        if (retryCount <= 3) {
            mHandler.postDelayed(manualFlipRunnable, toleranceTime * 1000);
        }
    }

    /**
     * 拍卖是否已经结束
     */
    private boolean auctionEnded = false;

    /**
     * 安排下一次心跳
     */
    private void scheduleRefresh() {
        // Each call posts one heartbeat 5 seconds later, so the runnable must call this again to
        // keep refreshing.
        mHandler.postDelayed(heartbeatRunnable, 5000);
    }

    /**
     * -1 means no countdown value has been set yet.
     */
    public int countdownSeconds = -1;

    private String getEvidenceSupplyText(int supply) {
        String result;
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
            // Any value outside 2 to 7 maps to immediate supply.
            default:
                result = "证件即时提供";
        }
        return result;
    }

    private String getTransferText(int isBuyerTran, int payToUxin, int isSellerTran) {
        String result;
        // The checks are ordered: the buyer flag wins over payToUxin, which wins over seller value
        // 502.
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
        // Only 1 and 3 select a single option. Every other value allows both.
        if (relocationFormat == 1) {
            result = "外迁";
        } else if (relocationFormat == 3) {
            result = "本市";
        }
        return result;
    }

    private String getRelocationText(int setRelocation, int relocationRule) {
        String result = "本市外迁均可";
        // When setRelocation is 0, relocationRule is ignored.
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
        // Any positive value allows POS payment.
        if (allowNOPOSPay > 0) {
            result = "pos机刷卡付款，上门自提";
        }
        return result;
    }
}
