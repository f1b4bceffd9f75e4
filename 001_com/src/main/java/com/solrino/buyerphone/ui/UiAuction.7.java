package com.solrino.buyerphone.ui;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.solrino.base.AppGlobals;
import com.solrino.base.bean.resp.RespSignState;
import com.solrino.base.utils.FileUtil;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.RoundProgressBar;
import com.solrino.buyerphone.ui.bean.detail.AuctionDataLoad;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWsDeal;
import com.solrino.base.utils.DensityUtil;
import com.solrino.buyerphone.util.GlobalDiskChche;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.PriceMath;
import com.solrino.library.util.ToastUtil2;
import java.util.Map;
import org.json.JSONObject;

@Route(path = "/App/Auction")
public class UiAuction extends BaseUi implements RoundProgressBar.OnReleaseListener {
    private String logTag = "UiAuction";
    private ImageView bidPriceSubIcon, bidPriceAddIcon;
    private EditText bidPriceEdit;
    private TextView bidLimitText;
    private Double basePrice = 0.00;
    private boolean bidInProgress = false;
    private boolean priceAdjusting = false;
    private double adjustStep;
    private BidInputTimer bidInputTimer;
    private int lastBidCount;
   private boolean deferredRequestPending;
    private TextView nextCarCountdownText;
    private ImageView imageView;
   private boolean countdownDone;

    AuctionDataLoad auctionData;

    private void focusEditText(EditText editText, boolean showKeyboard) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        // The cursor is placed at the end so typing appends to the current price.
        editText.setSelection(editText.getText().length());
        if (showKeyboard) {
            InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, 0);
        }

    }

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
                // Actions 1 and 3 are ACTION_UP and ACTION_CANCEL, so the step also stops when the
                // gesture is taken away; 0 is ACTION_DOWN.
                if ((event.getAction() == 1) || (event.getAction() == 3)) {
                    if (UiAuction.this.bidInputTimer != null) {
                        // Zeroing the step before cancelling means any tick that still runs leaves
                        // the price unchanged.
                        UiAuction.this.adjustStep = 0.0;
                        UiAuction.this.bidInputTimer.cancel();
                    }
                    UiAuction.this.requestCalcBidPrice();
                    UiAuction.this.bidLimitText.setClickable(true);
                } else if (event.getAction() == 0) {
                    // A plain tap shows a one-step preview on press; returning false leaves the
                    // event unconsumed so long-press detection still runs.
                    UiAuction.this.updateBidPreview(Double.valueOf(-0.01));
                    // The bid-limit control is disabled while a button is held and re-enabled on
                    // release.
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

            public void afterTextChanged(Editable s) {
                String priceValue = bidPriceEdit.getText().toString();
                int priceHint = StringUtils.vailBidPrice(priceValue);
                if (priceHint == 0) {
                    int priceSection = StringUtils.vailPriceSection(StringUtils.toDouble(priceValue)
                            , StringUtils.toDouble(getStartPriceText(auctionData.getRespAuctionDetail())), null);
                    if (priceSection == 0) {
                        // While a long press is stepping the price, each setText lands here;
                        // returning early keeps one tick from sending one calculation request, and
                        // the release handler sends a single request instead.
                        if (priceAdjusting) {
                            return;
                        }
                        updateBidPreview(Double.valueOf(0.0));
                        requestCalcBidPrice();
                    } else if (priceSection == 1) {
                        ToastUtil2.showToast("您的报价不能为空！");
                    } else if (priceSection == 2) {
                        // A null or 1 isOut shows the start-price message; any other value shows
                        // the reserve-price message.
                        ToastUtil2.showToast(auctionData.getRespAuctionDetail().getIsOut() == null || auctionData.getRespAuctionDetail().getIsOut().intValue() == 1 ? "报价失败！\n您的报价不能低于起步价。" : "报价失败！\n您的报价不能低于保留价。");
                    } else if (priceSection == 3) {
                        ToastUtil2.showToast("报价失败！\n您的报价不能高于市场行情。");
                    }
                } else if (priceHint == 1) {
                    ToastUtil2.showToast("请输入正确数值，价格最多3位整数2位小数。");
                } else if (priceHint == 2) {
                    ToastUtil2.showToast("请输入正确数值，价格最多3位整数2位小数。");
                    // The listener is removed before deleting the last character so the edit does
                    // not re-enter afterTextChanged, then restored with the cursor kept at the new
                    // end.
                    bidPriceEdit.removeTextChangedListener(this);
                    int end = s.length();
                    s.delete(end - 1, end);
                    bidPriceEdit.setSelection(end - 1);
                    bidPriceEdit.addTextChangedListener(this);
                } else if (priceHint == 3) {
                    ToastUtil2.showToast("请输入正确数值，价格最多3位整数2位小数。");
                    bidPriceEdit.removeTextChangedListener(this);
                    int end = s.length();
                    s.delete(end - 1, end);
                    bidPriceEdit.setSelection(end - 1);
                    bidPriceEdit.addTextChangedListener(this);
                }
            }
        });
    }

    class BidInputTimer extends CountDownTimer {
        /**
         * The long press runs it for 60000 ms at 100 ms intervals, so one press moves the price by
         * at most about 600 steps of 0.01.
         */
        public BidInputTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Each tick re-reads the field, so steps build on the last shown value: holding + on 12.34
         * for about 2 seconds gives roughly 20 ticks and 12.54.
         */
        public void onTick(long millisUntilFinished) {
            applyBidInput(bidPriceEdit.getText().toString(), Double.valueOf(adjustStep));
        }

        public void onFinish() {
            if (bidInputTimer != null) {
                bidInputTimer.cancel();
            }

        }
    }

    private void applyBidInput(String priceValue, Double increment) {
        int priceHint = StringUtils.vailBidPrice(priceValue);
        if (priceHint == 0) {
            Double nextPrice = PriceMath.add(Double.valueOf(priceValue), increment);
            int priceSection = StringUtils.vailPriceSection(nextPrice, StringUtils.toDouble(getStartPriceText(auctionData.getRespAuctionDetail())), null);
            if (priceSection == 0) {
                bidPriceEdit.setText(PriceMath.format(nextPrice, 2));
            } else if (priceSection == 1) {
                ToastUtil2.showToast("您的报价不能为空！");
            } else if (priceSection == 2) {
                ToastUtil2.showToast(auctionData.getRespAuctionDetail().getIsOut() == null || auctionData.getRespAuctionDetail().getIsOut().intValue() == 1 ? "报价失败！\n您的报价不能低于起步价。" : "报价失败！\n您的报价不能低于保留价。");
                // A step below the floor snaps the field back to the start price instead of
                // leaving the rejected value.
                bidPriceEdit.setText(PriceMath.format(StringUtils.toDouble(getStartPriceText(auctionData.getRespAuctionDetail())), 2));
            } else if (priceSection == 3) {
                ToastUtil2.showToast("报价失败！\n您的报价不能高于市场行情。");
            }
        } else if (priceHint == 1) {
            // For hint 1 the field is reset to the start price, so stepping can resume from a
            // valid value.
            bidPriceEdit.setText(getStartPriceText(auctionData.getRespAuctionDetail()));
        } else if (priceHint == 2) {
            ToastUtil2.showToast("请输入正确数值，价格最多3位整数2位小数。");
        } else if (priceHint == 3) {
            ToastUtil2.showToast("请输入正确数值，价格最多3位整数2位小数。");
        } else if (priceHint == 4) {
            ToastUtil2.showToast("报价失败！\n您的报价必须大于起步价格！");
        } else if (priceHint == 5) {
            ToastUtil2.showToast("报价失败！\n您的报价不能高于市场行情。");
        }
    }

    class NextCarTimer extends CountDownTimer {
        public NextCarTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            nextCarTriggered = false;
        }

        public void onTick(long millisUntilFinished) {
            // Seconds are truncated and shown one lower: a first tick at 4990 ms gives 4 and
            // displays 3.
            nextCarSeconds = millisUntilFinished / 1000;
            long displaySeconds = nextCarSeconds - 1;
            nextCarCountdownText.setVisibility(View.VISIBLE);
            nextCarCountdownText.setText(displaySeconds + "秒进入下一辆车");
            // Ticks keep arriving at or below zero, so nextCarTriggered lets gotoNextAuction run
            // only once per timer; the constructor clears it for each new timer.
            if ((displaySeconds <= 0) && !nextCarTriggered) {
                nextCarTriggered = true;
                gotoNextAuction();
            }

        }

        public void onFinish() {
            if (nextCarTimer != null) {
                nextCarTimer.cancel();
            }

        }
    }

    private void setTextOrHide(int viewId, CharSequence value) {
        TextView textView = (TextView) findViewById(viewId);
        if ((textView != null) && (value != null)) {
            // "noshow" hides the view; a null value or a missing view leaves it unchanged.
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

    private void setTextAndBindClick(int viewId, CharSequence value) {
        TextView textView = (TextView) findViewById(viewId);
        if ((textView != null) && (value != null)) {
            if ("noshow".equals(value.toString())) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setText(value);
                textView.setVisibility(View.VISIBLE);
            }

            // The click listener is bound even when the view was just hidden.
            textView.setOnClickListener(this);
        } else {
            return;
        }

    }

    private boolean actionDone = false;

    @Override
    public boolean handleErrorWhat(Message msg) {
        // Parse failures here are ignored so messages whose obj is not a JSON byte array, such as
        // 2048 and 100100, still reach the switch.
        try {
            String str = new String((byte[]) msg.obj);
            FileUtil.writeFile(logTag, "handle返回结果->msg.what=" + msg.what + ";str=" + str + ";my_current_price=" + basePrice);
            JSONObject jo_response = new JSONObject(str);
            int result = jo_response.optInt("result");
            String data = jo_response.getString("data");
            // Result 1012 is handled as an invalid session and stops dispatch for this message.
            if (result == 1012) {
                handleSessionInvalid(data);
                return false;
            }

        } catch (Exception e) {
        }
        // For the four price message codes, arg1 carries the request code whose lock or dialog is
        // handled below.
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
                // Cleared after the result is handled so another bid can be submitted.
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
            case 2048:
                nextCarCountdownText.setVisibility(View.VISIBLE);
                // obj holds the remaining seconds as text; countdownDone makes the "0" message
                // move to the next car only once.
                nextCarCountdownText.setText(msg.obj.toString() + "秒进入下一辆车");
                if (("0".equals(msg.obj.toString()))) {
                    if (countdownDone == false) {
                        countdownDone = true;
                        gotoNextAuction();
                    }
                }
                break;
            case 100100:
                LinearLayout.LayoutParams params_imageview = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                // arg1 is a size in dp; the image is made square at that size.
                params_imageview.height = params_imageview.width = DensityUtil.dip2px(getApplicationContext(), msg.arg1);
                imageView.setLayoutParams(params_imageview);
                break;
            case 13065:
                onSocketMessage(msg);
                break;
            case 13061:
                try {
                    String msgData = new String((byte[]) msg.obj);
                    JSONObject jsonObject = new JSONObject(msgData);
                    if (jsonObject.get("data") == null) break;
                    // The inner "data" is re-sent as a 13065 message whose obj is a String, not a
                    // byte array.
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
    private void handleSignState(Message msg) {
        try {
            JSONObject jo_response = new JSONObject(new String((byte[]) msg.obj));
            if (jo_response.has("result")) {
                if ("0".equals(jo_response.getString("result"))) {
                    if (jo_response.has("data")) {
                        String str = jo_response.getString("data");
                        RespSignState state = new Gson().fromJson(str, RespSignState.class);
                        // The status is stored only when it parses as an integer.
                        if ((state != null) && (StringUtils.toInteger(state.getStatus()) != null)) {
                            this.auctionData.getRespAuctionDetail().setSignStatus(Integer.valueOf(state.getStatus()));
                            openElectronicContract();
                        }
                    }
                } else {
                    Toast.makeText(getContext(), jo_response.getString("message"), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any failure while reading the sign state returns to the home screen.
            startTargetActivity("com.solrino.buyerphone.ui.UiHome", true, false, true, null, -1);
        }
        // Runs on every path that reaches it, including the failure path.
        dismissLoadingDialog();
        return;
    }
    /**
     * 1. 不同的消息code，重置不同的锁标记
     *
     * @param msg
     */
    private void resetFlagForMessage(Message msg) {
        // Keyed on arg1, not what: the request code whose response arrived.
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

    private void handleFeeResult(Message msg) {
        try {
            String str = new String((byte[]) msg.obj);
            JSONObject jo_response = new JSONObject(str);
            if (0 != jo_response.optInt("result")) {
                return;
            }
            String data = jo_response.optString("data");
            Map jo_data = new Gson().fromJson(data, Map.class);
            // Trade and agent fees go through convertUnit with 10000.0; the total fee is passed
            // without conversion. A missing key throws and the summary is not shown.
            showPriceSummary(StringUtils.toDouble(bidPriceEdit.getText().toString())
                    , Double.valueOf(PriceMath.convertUnit(StringUtils.toDouble(jo_data.get("buyerTradeFee").toString()).doubleValue(), 10000.0))
                    , Double.valueOf(PriceMath.convertUnit(StringUtils.toDouble(jo_data.get("buyerAgentFee").toString()).doubleValue(), 10000.0))
                    , StringUtils.toDouble(jo_data.get("buyerTotalFee").toString())
            );
        } catch (Exception e) {
        }

    }


    private void loadCachedImage(String data, ImageView imageView, Object key) {
        try {
            GlobalDiskChche diskCache = GlobalDiskChche.getInstance();
            boolean bool = diskCache.addBitmapToDiskCache(data, key);
            Bitmap bitmap = null;
            // The bitmap is read back only when adding it to the disk cache succeeded.
            if (bool) {
                GlobalDiskChche cacheForRead = GlobalDiskChche.getInstance();
                bitmap = cacheForRead.getBitmapFromDiskCache(data);
            }
            if (bitmap == null) {
                return;
            }
            // Target size is half the screen in each dimension, e.g. 540 x 960 on a 1080 x 1920
            // screen.
            int width = (int) (0.5 * AppGlobals.screenWidth);
            int height = (int) (0.5 * AppGlobals.screenHeight);
            // These two images sit in a LinearLayout; the map image keeps its layout size, and
            // every other image is resized with RelativeLayout params.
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
            // A missing result takes the same path as a failure: actionDone is cleared and
            // lastBidCount is incremented.
            if (jo_data.get("result") == null) {
                actionDone = false;
                lastBidCount++;
                return;
            }
            // Only result "5" with uType "deal" stores the deal and starts the next-car countdown;
            // every other outcome, including a parse error, clears actionDone and increments
            // lastBidCount.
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

}
