package com.solrino.buyerphone.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.RoundProgressBar;
import com.solrino.buyerphone.custom.UxinDialog;
import com.solrino.buyerphone.ui.bean.detail.AuctionDataLoad;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionTender;
import com.solrino.library.util.PriceMath;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil2;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

@Route(path = "/App/Auction")
public class UiAuction extends BaseUi implements RoundProgressBar.OnReleaseListener {

    private String logTag = "UiAuction";

    private int comeFrom;// 入口来源

    private boolean firstLoad = false;// 第一次请求

    // 出价提交中
    private boolean bidInProgress = false;

    private AuctionDataLoad auctionData;

    private EditText bidPriceEdit;// 出价

    private UxinDialog confirmDialog;

    private TextView bidLimitText;

    private void showDepositDialog() {

        // A non-null confirmDialog means a dialog is already showing, so a second one is not
        // opened. Every close path below resets the field to null, so the next dialog can appear.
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

        // Same single-dialog guard as showDepositDialog. The dialog shows the frozen amount needed
        // and the available balance, as sent by the server.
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

        try {

            // msg.obj must be a byte[]. It is decoded with the platform default charset, and any
            // other type ends in the catch.
            String jsonString = new String((byte[]) msg.obj);

            JSONObject jsonObject = new JSONObject(jsonString);

            // This outer result covers only the response envelope. The tender outcome is the
            // separate result inside the "data" JSON that is parsed below.
            int result = jsonObject.optInt("result");
            if (result != 0) {
                ToastUtil2.showToast("报价校验返回数据错误");
                return;
            }

            String err = jsonObject.optString("data");

            RespAuctionTender respTender = new Gson().fromJson(err,
                    RespAuctionTender.class);

            // getResult is boxed, so every comparison checks for null first. A null result falls
            // through to the error branch.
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
                // Only isHighestPrice == 1 selects the highest-bid state and copies the tender
                // price into tenderHighPrice. Otherwise the state is BID_PRICE_SHOW and the high
                // price is left as it was.
                if ((respTender.getIsHighestPrice() != null && respTender
                        .getIsHighestPrice().intValue() == 1)) {
                    newState = FlowState.BID_PRICE_HIGHT;
                    detailRespAuctionDetail.setTenderHighPrice(respTender
                            .getTenderPrice().toString());
                }

                applyFlowState(newState);

                // A successful bid also marks the car as followed, and the button is refreshed to
                // match.
                auctionData.getRespAuctionDetail().setIsAttention(1);

                updateAttentionButton();

            } else {

                // The order of these add calls is the code table: entry n is the text for result
                // -n, from 0 "成功" to 16 "市场行情". Inserting, removing or reordering an entry shifts
                // every later code, and the copy in handleTenderCheck must stay in step.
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
                // The whole list is built before a code is chosen, so this Double.valueOf runs for
                // every failure code. A non-numeric price field throws here, and the method ends
                // in the empty catch without a toast.
                message.add("已有其他买家报价"
                        + PriceMath.formatDecimal(
                                Double.valueOf(bidPriceEdit.getText().toString()),
                                2) + "万，请重新报价");
                message.add("您的报价在扣除最低交易服务费、过户费、代办费等服务费用后已为负数，为无效出价。");
                message.add("自有车源的进取型商家  提示您的报价未高于保留价，请重新填写价格");

                // Entry 15 depends on the loaded detail: an isOut that is present and not 1 gives
                // the reserve-price text, while a null isOut or 1 gives the starting-price text.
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
                    // The index is the negated result code, so -10 picks "超过报价次数" and -15 picks
                    // the reserve-price or starting-price line. Codes -4 and -8 never reach here
                    // because they are handled above.
                    ToastUtil2.showToast(message.get(-respTender.getResult()
                            .intValue()));
                }
            }

        } catch (Exception e) {
        }
    }

    // 出价确认
    private void handleTenderCheck(Message msg) {

        try {
            String jsonString = new String((byte[]) msg.obj);

            JSONObject jsonObject = new JSONObject(jsonString);

            int result = jsonObject.optInt("result");
            if (result != 0) {
                ToastUtil2.showToast("报价校验返回数据错误");
                // Each outcome in this method re-enables bidLimitText. On success it stays as it
                // is until the confirm dialog's OK or Cancel is pressed.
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

                // The price is captured when the check succeeds. The dialog shows this value and
                // OK submits it, even if the field is edited afterwards.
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
                                // The total fee is shown in 万 with two decimals. The two service
                                // fees below are converted to yuan and shown with no decimals.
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

                                        // The dialog is dismissed and the field cleared before
                                        // submitting, so a fresh dialog can be opened while the
                                        // tender result is pending.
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
                    ToastUtil2.showToast(message.get(-respTender.getResult()
                            .intValue()));
                }
                bidLimitText.setClickable(true);
            }

        } catch (Exception e) {
        }

    }

    private boolean loadFailed;

    // 处理出价前的车辆详情信息
    private void handleAuctionDetail(Message msg) {

        try {
            String jsonString = new String((byte[]) msg.obj);

            JSONObject jsonObject = new JSONObject(jsonString);

            int errorCode = jsonObject.optInt("result");

            if (errorCode != 0) {

                dismissLoadingDialog();// 加载dialog

                // Result 3 means bidding has already ended, and it does not set loadFailed. Any
                // other non-zero result marks the load as failed. Both paths close the screen
                // after the delay.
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

                ToastUtil2.showToast("亲，当前出价结束！");
                finishAfterDelay();

            } else if (respAuctionDetail != null
                    && respAuctionDetail.getState() != null) {// 获取数据正常

                // Only source type "2" is accepted; anything else shows an error and closes the
                // screen.
                if (!"2".equals(respAuctionDetail.getSourceFrom())) {
                    showDialogTip("报告类型错误！");
                    finishAfterDelay();
                    return;
                }

                // The report request, socket connection and timer restart run only while firstLoad
                // is false. It is reset to false just after, so a caller that sets it true skips
                // this block for one load.
                if (!firstLoad) {

                    requestCarReport();

                    // A socket or timer failure is only logged. The detail below is still stored
                    // and the channel text refreshed.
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

                ToastUtil2.showToast("亲，当前出价结束，请看看其他车辆吧！");

                finishAfterDelay();// 车辆已经出价结束,回退

            }

        } catch (Exception e) {

            AppLog.e(logTag, e.getMessage());
        }

        // This is reached after the normal branches and after the catch. The early returns for a
        // non-zero result and a wrong source type leave bidInProgress unchanged.
        bidInProgress = false;
    }

    /**
     * The one-second delay lets the tip or toast be seen before leaving. When comeFrom is 4 the
     * user is sent to UiHome instead of simply finishing.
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
     * On every tick this timer re-applies the current input text with adjustStep. onFinish cancels
     * the field-held instance.
     */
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

            // The field text is read fresh on each tick, so edits made while the timer runs are
            // picked up.
            applyBidInput(bidPriceEdit.getText().toString(), Double.valueOf(adjustStep));

        }
    }

}
