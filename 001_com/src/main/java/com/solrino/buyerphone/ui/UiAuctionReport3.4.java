package com.solrino.buyerphone.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.DetailCarBasicInfoBean;
import com.solrino.buyerphone.custom.RoundProgressBarNew;
import com.solrino.buyerphone.custom.UxinDialog;
import com.solrino.buyerphone.ui.bean.detail.FlowState;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWsDeal;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.PriceMath;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil2;
import org.json.JSONObject;

@Route(path = "/App/AuctionReport3")
public class UiAuctionReport3 extends BaseUi implements RoundProgressBarNew.ProgressListener {

    private int carSourceId;
    private String auctionName;
    private String carGrade;

    private boolean dataLoaded = false;

    /**
     * 当前价格
     */
    private Double currentPrice2 = 0.0d;

    private FlowState flowState = FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;

    // true while a +/- button is long-pressed
    private boolean isLongPressing = false;

    // step added to the bid on each timer tick
    private double currentPrice = 0;


    private RespAuctionWsDeal dealInfo;

    private RespAuctionDetail respAuctionDetail;

    private RelativeLayout contentLayout;

    private ImageView bidSubButton;
    private EditText priceInput;
    private ImageView bidAddButton;
    private TextView bidButton;

    private PriceRefreshTimer priceTimer = null;

    class PriceRefreshTimer extends CountDownTimer {
        public PriceRefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onTick(long millisUntilFinished) {


            checkBidInput(priceInput.getText().toString(), currentPrice);


        }

        @Override
        public void onFinish() {

            // When the 60 s run ends, a press held that long stops stepping even though the finger
            // is still down.
            if (priceTimer != null) {
                priceTimer.cancel();
            }

        }
    }


    private TextView cctvCarPriceTv;    //cctv车价
    private TextView cctvYjTv;
    private TextView cctvJffTv;
    private TextView cctvHsjTv;

    private TextView carPricePrefixTv; //车价前缀

    private void initListeners() {

        bidSubButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                isLongPressing = true;
                currentPrice = -0.01;
                // 60 000 ms at 100 ms intervals gives about 600 ticks. Each tick passes the
                // current text and a step of -0.01 to checkBidInput.
                priceTimer = new PriceRefreshTimer(60 * 1000, 100);
                priceTimer.start();

                // The long click is not consumed, so the view still receives the rest of the
                // gesture.
                return false;
            }
        });
        bidSubButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {


                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isLongPressing = false;
                        if (priceTimer != null) {
                            // The step is zeroed before cancelling, so a tick that still runs
                            // passes a step of 0.
                            currentPrice = 0;
                            priceTimer.cancel();
                            submitBidPrice();
                        }
                        bidButton.setClickable(true);

                        break;

                    case MotionEvent.ACTION_DOWN:

                        // This previews one step down from the current text. Placeholders appear
                        // only if the stepped price is valid and within range.
                        clearFormulaTexts(-0.01);

                        // The bid button stays unclickable from press to release, so a bid cannot
                        // be placed while the price is being stepped.
                        bidButton.setClickable(false);
                        break;
                }
                // Returning false lets the view handle the touch itself, which is what still
                // detects the long press and fires onLongClick.
                return false;
            }
        });
        bidAddButton.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                isLongPressing = true;
                currentPrice = 0.01;
                // Same timer as the minus button, but with a step of +0.01.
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

                String price = priceInput.getText().toString();
                int result = StringUtils.vailBidPrice(price);
                if (result == 0) {
                    Double userPrice = StringUtils.toDouble(price);
                    Double startPrice = StringUtils.toDouble(getBasePrice(respAuctionDetail));
                    int priceSectionResult = StringUtils.vailPriceSection(userPrice, startPrice, null);
                    if (priceSectionResult == 0) {
                        // During a long press the timer keeps rewriting the text, so nothing is
                        // submitted here. The bid is submitted once, on release, by the touch
                        // listener.
                        if (isLongPressing == false) {
                            clearFormulaTexts(0d);
                            submitBidPrice();
                        }
                    } else if (priceSectionResult == 1) {
                        ToastUtil2.showToast("您的报价不能为空");
                    } else if (priceSectionResult == 2) {//报价小于起步价
                        // A null isOut or an isOut of 1 means the start price was the base in
                        // getBasePrice. Any other value means the reserve price was.
                        if (respAuctionDetail.getIsOut() == null) {
                            ToastUtil2.showToast("您的报价需高于起步价");
                        } else {
                            if (respAuctionDetail.getIsOut() == 1) {
                                ToastUtil2.showToast("您的报价需高于起步价");
                            } else {
                                ToastUtil2.showToast("您的报价需高于保留价");
                            }
                        }
                    } else if (priceSectionResult == 3) {
                        ToastUtil2.showToast("您的报价不能高于市场行情");
                    }
                } else if (result == 1) {
                    ToastUtil2.showToast("请输入正确数值，价格最多3位整数2位小数");
                } else if (result == 2) {
                    ToastUtil2.showToast("请输入正确数值，价格最多3位整数2位小数");
                    // The listener is removed before trimming so that deleting the last character
                    // does not re-enter afterTextChanged. It is added back afterwards, and the
                    // cursor is moved to the new end of the text.
                    priceInput.removeTextChangedListener(this);
                    int len = s.length();
                    s.delete(len - 1, len);
                    priceInput.setSelection(len - 1);
                    priceInput.addTextChangedListener(this);
                } else if (result == 3) {
                    ToastUtil2.showToast("请输入正确数值，价格最多3位整数2位小数");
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
     * Picks the lowest allowed bid. The start price is used first, or the out start price when
     * transferType is 2. When isOut is set and is not 1, the reserve price (or out reserve price)
     * replaces it. One cent is then added, so a reserve of 8.5 gives "8.51".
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

        carPricePrefixTv = (TextView) contentLayout.findViewById(R.id.id_price_formula_tv_car_price_prefix);

        cctvCarPriceTv = (TextView) contentLayout.findViewById(R.id.id_price_formula_cctv_car_price);
        cctvYjTv = (TextView) contentLayout.findViewById(R.id.id_price_formula_cctv_yj);
        cctvJffTv = (TextView) contentLayout.findViewById(R.id.id_price_formula_cctv_jff);
        cctvHsjTv = (TextView) contentLayout.findViewById(R.id.id_price_formula_cctv_hsj);


    }

    /**
     * Returns without any change when the text is not a valid price or the stepped price falls
     * outside the allowed section. Otherwise only the three fee fields show "..."; the car price
     * field is left as it is.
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
     * Null amounts are shown as 0. YJ and JFF are divided by 10000, so 3000 shows as "0.30". The
     * car price and HSJ are shown as given, at two decimals.
     */
    private void showPriceFormula(Double currentPrice, Double cctvYJ, Double cctvJff, Double cctvHSJ) {
        Double currentPrice2 = currentPrice == null ? 0 : currentPrice;
        Double cctvYJ2 = cctvYJ == null ? 0 : cctvYJ;
        Double cctvJff2 = cctvJff == null ? 0 : cctvJff;
        Double cctvHSJ2 = cctvHSJ == null ? 0 : cctvHSJ;

        this.currentPrice2 = currentPrice2;


        String carPriceText = PriceMath.format(currentPrice2, 2);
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
     * Adds both fees, scaled by 1/10000, to the price. For example, 10.00 + 2000/10000 + 500/10000
     * = 10.25.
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


    private UxinDialog confirmDialog;


    private ImageView imageView;


    private void showDepositDialog() {

        // If any dialog held in confirmDialog is still open, this one is not shown. Each button
        // clears the field so the next dialog can appear.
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
                // The amounts are truncated to whole yuan for display, so "1999.9" shows as 1999.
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

        // Both fees are divided by 10000 to match the high price, which is shown in 万元.
        Double serviceTrsFee = dealInfo.getTradeServiceFee();
        Double ServiceDeliveryFee = dealInfo.getServiceDeliveryFee();

        serviceTrsFee = PriceMath.divide(serviceTrsFee, 10000.0d);

        ServiceDeliveryFee = PriceMath.divide(ServiceDeliveryFee, 10000.0d);

        // For productType 1 the delivery fee is always dropped. The trade fee is dropped as well
        // when the car is virtual or isFee is 0.
        if (respAuctionDetail != null && respAuctionDetail.getProductType() != null && respAuctionDetail.getProductType() == 1) {

            ServiceDeliveryFee = 0d;


            if (respAuctionDetail.getIsVirtual() == 1 || respAuctionDetail.getIsFee() == 0) {
                serviceTrsFee = 0d;
            }

        }

        // For example, a high price of 12.5 with fees of 3000 and 1000 gives 12.5 + 0.3 + 0.1,
        // shown as "应付总计：12.90万元".
        Double zs = PriceMath.add(dealInfo.getHighPrice(), serviceTrsFee);

        zs = PriceMath.add(zs, ServiceDeliveryFee);

        if (respAuctionDetail != null) {

            final String currentPrice3 = PriceMath.format(zs, 2);

            // confirmDialog is shared by the deposit, deposit-lack and payment dialogs, so only
            // one is shown at a time. Returning here also skips the 5 s auto-dismiss below.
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


                    mHandler.post(runnable);


                }
            }, false);

            Window window = confirmDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.uxindialog_success_style);
            confirmDialog.show();
        }

        // Closes the payment dialog after 5 s unless it has already been closed. The isShowing
        // check makes a second dismiss harmless.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (confirmDialog != null && confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
            }
        }, 5000);


    }


    /**
     * Checks run in order: the result code, a result of "99", a missing detail or state, and
     * finally a sourceFrom other than "3". Each failure shows a message and leaves after a delay.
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

                // Result code 3 means the auction has already ended. Every other non-zero code
                // gets the generic message.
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


                ToastUtil2.showToast("亲，当前出价结束！");
                exitAfterDelay();

                return;
            }

            if (respAuctionDetail == null || respAuctionDetail.getState() == null) {
                ToastUtil2.showToast("亲，当前出价结束，请看看其他车辆吧！");

                exitAfterDelay();
                return;
            }

            if (!"3".equals(respAuctionDetail.getSourceFrom())) {
                showInfoDialog("报告类型错误！");
                exitAfterDelay();
                return;
            }

            carSourceId = respAuctionDetail.getCarSourceID();
            auctionName = respAuctionDetail.getAuctionName();
            carGrade = resolveNeedCarCode(respAuctionDetail.getIsNewCar().intValue(), respAuctionDetail.getConditionGrade());


            // Public info and the socket connection are set up only on the first successful load.
            // Later results only redraw the flow state and info views.
            if (!dataLoaded) {

                loadPubInfo();

                try {
                    // A socket failure is only logged, so the page is still drawn from the detail
                    // data.
                    connectSocket();
                } catch (Exception e) {
                    AppLog.e("BaseUi", e.getMessage());
                }
            }
            dataLoaded = true;
            // The flow state is recomputed on every result, and it drives showFlowState and the
            // bidding flag passed to buildBasicInfo.
            flowState = FlowState.getState(respAuctionDetail);

            // 展示通道切换窗口
            showChangeChannelPopup(buildTitleInfo("1".equals(respAuctionDetail.getIsDoubleChannel()), true, respAuctionDetail.getChannelName(),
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

            showTradeRules();
        } catch (Exception e) {
            AppLog.e("BaseUi", e.getMessage());
            dismissLoadingDialog();
        }
    }


}
