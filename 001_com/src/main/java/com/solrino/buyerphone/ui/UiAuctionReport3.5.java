package com.solrino.buyerphone.ui;
import android.app.Dialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.solrino.base.utils.LogUtil;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.AuctionRuleDialog;
import com.solrino.buyerphone.custom.CustomVFGroup;
import com.solrino.buyerphone.custom.RoundProgressBarNew;
import com.solrino.buyerphone.custom.UxinDialog;
import com.solrino.buyerphone.dao.CarReportInfo;
import com.solrino.buyerphone.dao.DaoProxy;
import com.solrino.buyerphone.ui.bean.detail.FlowState;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionTender;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWs;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWsDeal;
import com.solrino.buyerphone.ui.bean.detail.RespEndAuction;
import com.solrino.buyerphone.ui.bean.detail.RespMyBidCarDetail;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PubInfo;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.PriceMath;
import com.solrino.library.util.AppLog;
import com.solrino.library.util.ToastUtil2;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：报价界面
 */
@Route(path = "/App/AuctionReport3")
public class UiAuctionReport3 extends BaseUi implements RoundProgressBarNew.ProgressListener {

    /**
     * 页面来源，为 4 时退出后回到首页
     */
    private int comeFrom;

    private UxinDialog confirmDialog;
    private CustomVFGroup carGuideGroup;
    private TextView bidButton;

    private String auctionId;
    private String carGrade;

    private RespReport3PubInfo pubInfo;
    private RespAuctionDetail respAuctionDetail;
    private RespMyBidCarDetail respMyBidCarDetail;
    private RespEndAuction respEndAuction;

    //0:竞拍中列表查询；1:我的竞拍列表查询；2:已结束列表查询
    private int detailType = 0;

    //倒计时
    private AuctionCountdownTimer countdownTimer;
    private EditText priceInput;

    //界面当前显示的状态
    private FlowState flowState = FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;
    /**
     * Filled from the "deal" message before the deal result is shown.
     */
    private RespAuctionWsDeal dealInfo;

    /**
     * 车辆报告是否已显示完成
     */
    private boolean clickEnabled = false;

    /**
     * Set back to 0 on update, check, promotion and deal messages while waiting.
     */
    private int retryCount = 0;


    class PriceRefreshTimer extends CountDownTimer {
        public PriceRefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Cancels priceTimer when it exists; the timer it points to does not have to be the
            // one that finished.
            if (priceTimer != null) {
                priceTimer.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            //刷新出价
            checkBidInput(priceInput.getText().toString(), currentPrice);
        }
    }

    /**
     * 显示交易规则
     */
    private void showTradeRules() {
        // Trade rules are only offered when isU2Car is 1; otherwise nothing is shown.
        if (respAuctionDetail.getIsU2Car() == 1) {
            new AuctionRuleDialog(this, new AuctionRuleDialog.OnRuleClickListener() {
                @Override
                public void onClick() {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "交易规则");
                    // City ID 2311 gets the second rules page; every other seller city gets the
                    // first.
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
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Coming from source 4 leads to the home screen instead of just closing this page;
                // either way it happens 1000 ms later.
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
        try {
            String receiverStr = new String((byte[]) msg.obj);
            AppLog.e("车辆报告返回数据：", receiverStr);
            JSONObject jsonObject = new JSONObject(receiverStr);

            if (jsonObject.optInt("result") != 0) {
                ToastUtil2.showToast("车辆报告返回数据错误");
                return;
            }

            String json_data = jsonObject.optString("data");

            Gson gson = new Gson();
            pubInfo = gson.fromJson(json_data, RespReport3PubInfo.class);

            if (pubInfo == null) {
                ToastUtil2.showToast("车辆报告返回数据错误");
                return;
            }

            // 日期为当前时间加 48 小时
            CarReportInfo carReportInfo = new CarReportInfo(-1L, auctionId,
                    new Date(System.currentTimeMillis() + 172800000L), json_data, carGrade);
            // The raw data string is cached before the page is drawn, so a drawing failure does
            // not lose it.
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
        // Four codes: status 0 with "需看车" gives "3", status 0 otherwise "2", any other status with
        // "需看车" gives "1", otherwise "0". A null text counts as not needing a viewing.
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
            // Clicks are enabled only after every section has drawn; an exception in any section
            // leaves them off, while the loading dialog is still dismissed below.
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
        // Only the response that matches detailType is read; any other detailType counts as not a
        // Benz.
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
                // Trade and agent fees arrive in units of ten thousand and are shown in yuan, e.g.
                // 0.05 × 10000 = 500 yuan; the total fee is passed on unscaled. The result is only
                // shown in the BID_PRICE state and is dropped otherwise.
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
        try {
            String receiverStr = new String((byte[]) msg.obj);
            LogUtil.recordLog(getLogFilePath(), "投标校验接口返回：" + receiverStr);
            JSONObject jsonObject = new JSONObject(receiverStr);

            if (jsonObject.optInt("result") != 0) {
                ToastUtil2.showToast("报价校验返回数据错误");
                bidButton.setClickable(true);
                return;
            }

            String json_data = jsonObject.optString("data");
            Gson gson = new Gson();
            final RespAuctionTender tenderResult = gson.fromJson(json_data, RespAuctionTender.class);

            //保证金不足
            if (tenderResult.getResult() != null && tenderResult.getResult() == -4) {
                showDepositLackDialog(tenderResult.getCurrBalance(), tenderResult.getFrozenBalance());
                bidButton.setClickable(true);

                //报价通过，弹出确认框
            } else if (tenderResult.getResult() != null && tenderResult.getResult() == 0) {
                // The price is captured once here, so the dialog text and the submitted tender use
                // the same value even if the box is edited while the dialog is open.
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
                // The index into this list is the negated result, so entry k must stay at position
                // k: 0 is success, -8 is handled as a session problem before the list is read, -13
                // and -14 sit at positions 13 and 14, and -15 and -16 are the last two.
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
                // The amount in this message is read from the price box when the response arrives,
                // not taken from the response.
                errTxt.add("已有其他买家报价" + PriceMath.format(Double.valueOf(priceInput.getText().toString()), 2) + "万，请重新报价");

                errTxt.add("您的报价价格在扣除最低交易服务费、过户费、代办费等服务费用后已为负数，为无效报价。");//对应 result -13
                errTxt.add("自有车源的进取型商家  提示您的报价价格未高于保留价，请重新填写价格");//对应 result -14

                // Which wording -15 gets depends on isOut: any non-null value other than 1
                // mentions the reserve price, and null or 1 mentions the starting price.
                errTxt.add(respAuctionDetail.getIsOut() != null && respAuctionDetail.getIsOut() != 1 ? "报价失败！\n您的报价需高于保留价" : "报价失败！\n您的报价需高于起步价");
                errTxt.add("报价失败！\n您的报价不能高于市场行情");
                if (tenderResult.getResult() != null && tenderResult.getResult() == -8) {
                    handleSessionInvalid(json_data);
                } else {
                    ToastUtil2.showToast(errTxt.get(-tenderResult.getResult()));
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
        try {
            String receiverStr = new String((byte[]) msg.obj);
            LogUtil.recordLog(getLogFilePath(), "投标接口返回：" + receiverStr);
            JSONObject jsonObject = new JSONObject(receiverStr);

            if (jsonObject.optInt("result") != 0) {
                ToastUtil2.showToast("报价校验返回数据错误");
                return;
            }

            String json_data = jsonObject.optString("data");
            Gson gson = new Gson();

            RespAuctionTender tenderResult = gson.fromJson(json_data, RespAuctionTender.class);

            //保证金不足
            if (tenderResult.getResult() != null && tenderResult.getResult() == -4) {
                showDepositDialog();
            } else if (tenderResult.getResult() != null && tenderResult.getResult() == 0) { //报价成功
                // The buyer's fees are stored in yuan, scaled by 10000 in the same way as the fee
                // display.
                respAuctionDetail.setMyTenderPrice(tenderResult.getTenderPrice().toString());
                respAuctionDetail.setBuyerAgentFee(PriceMath.multiply(tenderResult.getBuyerAgentFee(), 10000.0));
                respAuctionDetail.setBuyerTradeFee(PriceMath.multiply(tenderResult.getBuyerTradeFee(), 10000.0));
                respAuctionDetail.setBuyerTotalFee(tenderResult.getBuyerTotalFee());
                // The promotion fee is kept only when it is present and above zero, so an earlier
                // value is not cleared by a zero.
                if (tenderResult.getPromotionFee() != null && tenderResult.getPromotionFee() > 0) {
                    respAuctionDetail.setPromotionFee(tenderResult.getPromotionFee().toString());
                }

                // The countdown is stopped before the final state is shown so a later tick cannot
                // replace the bid result state.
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
                // Same index rule as the verification list: position k holds the text for result
                // -k, and -8 goes to session handling instead.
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
                    ToastUtil2.showToast(errTxt.get(-tenderResult.getResult()));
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
        // Which handler runs depends on flowState, so messages before permission is granted never
        // reach the auction handler.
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
        Gson gson = new Gson();
        Map<String, Object> wait = gson.fromJson(msg.obj.toString(), Map.class);
        // Gson parses untyped JSON numbers as Double, so result arrives as "5.0" and has to go
        // through Double before intValue.
        int result = Double.valueOf(wait.get("result").toString()).intValue();
        // Only result 5 is acted on; any other result is ignored while waiting.
        if (result == 5) {
            String uType = wait.get("uType").toString();
            switch (uType) {
                case "update":
                case "check":
                case "promotion":
                    // A live update or a deal resets the retry counter and cancels the pending
                    // manual flip before anything else is scheduled.
                    retryCount = 0;
                    mHandler.removeCallbacks(manualFlipRunnable);
                    RespAuctionWs updateWs = new Gson().fromJson(msg.obj.toString(), RespAuctionWs.class);
                    // The retry waits five units longer than the rest time the server reports.
                    scheduleRetry(updateWs.getRestTime() + 5);
                    break;
                case "deal":
                    retryCount = 0;
                    mHandler.removeCallbacks(manualFlipRunnable);
                    dealInfo = new Gson().fromJson(msg.obj.toString(), RespAuctionWsDeal.class);
                    showDealResult();
                    break;

                // "stop" is accepted but changes nothing, and unknown uTypes are ignored.
                case "stop":
                    break;
                case "add":
                    requestAuctionInfo();
                    break;
            }
        }
    }

}
