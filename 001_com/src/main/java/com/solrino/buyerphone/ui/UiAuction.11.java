package com.solrino.buyerphone.ui;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.solrino.base.bean.resp.BaseBean;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.RoundProgressBar;
import com.solrino.buyerphone.ui.bean.detail.AuctionDataLoad;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.buyerphone.ui.bean.detail.RespEndAuction;
import com.solrino.buyerphone.ui.bean.detail.RespMyBidCarDetail;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.PriceMath;
import com.solrino.library.util.ToastUtil2;
import java.util.ArrayList;
import java.util.Map;
import org.json.JSONObject;

@Route(path = "/App/Auction")
public class UiAuction extends BaseUi implements RoundProgressBar.OnReleaseListener {
    /**
     * Only the three detail beans are read. Any other type, a null list or an empty list gives
     * "无". Blank items are skipped, but the newline depends on the index. When item 0 is blank,
     * the text therefore begins with a line break.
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
     * An agent-transfer flag of 0 wins over every relocation value. Relocation null or 2 consults
     * the transfer type only for Beijing or Tianjin cars: 1 means local, 2 means move out,
     * anything else means either. Relocation 1 forces moving out and 3 forces local. Any other
     * relocation value returns an empty string. The transfer type is unboxed here, so it must not
     * be null on that path.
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
     * Same rules as getTransferRequirement, applied to the bid-car bean; keep the two in step.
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
     * Same rules as getTransferRequirement, applied to the ended-auction bean; keep the two in
     * step.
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
     * The live-auction flag is unboxed, so it must not be null, and it takes precedence over the
     * agent-transfer flag. For a vendor city starting with Wuhan, the plate prefix alone decides
     * the note and overrides both flags. The vendor city name must not be null.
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
     * Same as getTransferHandlingNote but without the live-auction branch.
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
     * Same as getTransferHandlingNote but without the live-auction branch.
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
     * msg.obj must be a byte array, decoded with the platform default charset. The outer "result"
     * must be 0 before "data" is read. Codes 0 and 99 both mark the car as transferred and rebuild
     * the texts; only 99 also requests push data while bidding. Any other code only dismisses the
     * loading dialog.
     */
    private void handleTransferCheck(Message msg) {
        try {
            byte[] bytes = (byte[]) msg.obj;
            String result = new String(bytes);

            JSONObject jsonObject = new JSONObject(result);
            int flag = jsonObject.optInt("result");
            if (flag != 0) {
                ToastUtil2.showToast("认过户类型返回数据错误");
                return;
            }

            String dataStr = jsonObject.optString("data");
            // Gson reads untyped JSON numbers into a Map as Double, so a result of 0 prints as
            // "0.0". That is why the checks below compare against 0.0 and 99.0. A missing "result"
            // key makes toString throw, and the catch below ends the handler.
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

                // Push data is re-requested only while a bid price is being entered.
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
        // Product type 1 skips the agent-fee adjustment entirely.
        if (h.getProductType() != null && h.getProductType() == 1) {
            return;
        }
        Double buyerTotalFee = h.getBuyerTotalFee();
        Double buyerHishtory = 0.0;
        // The agent fee counts only for transfer type 2, which is moving out of the city.
        if (h.getMyAgentFee() != null && h.getTransferType() != null && h.getTransferType() == 2) {
            Double dmyAgentFee = Double.valueOf(h.getMyAgentFee());
            buyerTotalFee = PriceMath.add(buyerTotalFee, dmyAgentFee);
        }
    }

    /**
     * The agent fee is added only when the fee is present and the transfer type is 2. For example,
     * a high price of 50000 plus a fee of 800 gives 50800 before two-decimal formatting.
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
     * The transfer-type choice runs first, and the isOut check then overrides it with the reserve
     * prices. Both steps pick the out-of-city variant for transfer type 2. The value is scaled by
     * 0.01: 1250 gives 12.5 before formatting.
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

        // Only the start price reaches the result. When isOut is null or 1, the regular start
        // price is kept; any other value switches to the reserve price.
        String startPrice = h.getStartPrice();
        String outstartPrice = h.getOutStartPrice();

        if (h.getIsOut() != null && h.getIsOut() != 1) {
            // 本市
            startPrice = h.getResPrice();
            outstartPrice = h.getOutResPrice();
        }

        String price = PriceMath.formatText(startPrice, 2);
        PriceMath.formatText(outstartPrice, 2);
        // The suffix marks the amount as being in units of ten thousand.
        return price + "万";
    }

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

        // Only the start price reaches the result. When isOut is null or 1, the regular start
        // price is kept; any other value switches to the reserve price.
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

    private AuctionDataLoad auctionData = null;

    /**
     * The flow starts as waiting without permission until loaded data moves it on.
     */
    private FlowState flowState = FlowState.WAIT_AUCTION_WITHOUT_PERMISSION;

    class BidInputTimer extends CountDownTimer {

        public BidInputTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            if (null != bidInputTimer) {
                bidInputTimer.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick reapplies the current bid text with adjustStep, so the adjustment repeats
            // at the countdown interval until the timer finishes or is cancelled.
            applyBidInput(bidPriceEdit.getText().toString(), adjustStep);
        }
    }

    class NextCarTimer extends CountDownTimer {

        public NextCarTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // Reset for each new timer so that its countdown can fire the jump once.
            nextCarTriggered = false;
        }

        @Override
        public void onFinish() {
            if (null != nextCarTimer) {
                nextCarTimer.cancel();
            }
        }

        /**
         * Seconds are truncated and shown one lower: 5999 ms gives 5, which displays 4. The jump
         * fires once the display reaches 0, that is with under 2000 ms left. The flag stops later
         * ticks from calling gotoNextAuction again.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            long seconds = millisUntilFinished / 1000;
            nextCarSeconds = seconds;
            long displaySeconds = nextCarSeconds - 1;
            nextCarCountdownText.setVisibility(View.VISIBLE);
            nextCarCountdownText.setText(displaySeconds + "秒进入下一辆车");
            if (displaySeconds <= 0 && !nextCarTriggered) {
                nextCarTriggered = true;
                gotoNextAuction();
            }
        }
    }
}
