package com.solrino.buyerphone.ui;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.RoundProgressBar;
import com.solrino.buyerphone.ui.bean.detail.AuctionDataLoad;
import com.solrino.buyerphone.ui.bean.detail.AuctionReportData;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.buyerphone.ui.bean.detail.RespCarDetail;
import com.solrino.buyerphone.ui.bean.detail.RespCarDetectInfo;
import com.solrino.buyerphone.ui.bean.detail.RespCarFileInfo;
import com.solrino.buyerphone.ui.bean.detail.RespEndAuction;
import com.solrino.buyerphone.ui.bean.detail.RespMyBidCarDetail;
import com.solrino.buyerphone.ui.bean.detail.RespPubInfo;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.ToastUtil2;
import java.util.List;
import org.json.JSONObject;

@Route(path = "/App/Auction")
public class UiAuction extends BaseUi implements RoundProgressBar.OnReleaseListener {

    /**
     * Shared by all handlers. handleCarDetail reads the cartype and the stored details from it and
     * writes the display fields back.
     */
    private AuctionDataLoad auctionData;

    /**
     * Counts down to the next car, updating the label every tick and moving on once when the shown
     * seconds reach zero.
     */
    class NextCarTimer extends CountDownTimer {

        public NextCarTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            // The flag is cleared for every new timer, so a restarted countdown can trigger the
            // next car again.
            nextCarTriggered = false;
        }

        @Override
        public void onTick(long ll) {

            // Integer division floors, and the label shows one less. For example, 5999 ms gives 5
            // seconds and a display of 4, so the display reaches 0 once fewer than 2000 ms remain.
            nextCarSeconds = (ll / 1000);
            long showNum = nextCarSeconds - 1;

            nextCarCountdownText.setVisibility(View.VISIBLE);
            nextCarCountdownText.setText(showNum + "秒进入下一辆车");
            // The flag makes gotoNextAuction run once even though later ticks also have showNum <=
            // 0. onFinish does not call it, so the switch depends on a tick arriving with under
            // 2000 ms left.
            if (showNum <= 0 && !nextCarTriggered) {
                nextCarTriggered = true;
                gotoNextAuction();
            }

        }

        @Override
        public void onFinish() {
            // Cancelling in onFinish stops nothing further. No tick follows, and gotoNextAuction
            // is not reached from here.
            if (nextCarTimer != null) {
                nextCarTimer.cancel();
            }
        }
    }

    /**
     * Re-applies the current bid input with adjustStep on every tick until finished or cancelled.
     */
    class BidInputTimer extends CountDownTimer {
        public BidInputTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // 手动停止
            if (bidInputTimer != null) {
                bidInputTimer.cancel();
            }
        }

        @Override
        public void onTick(long l) {
            String inputStr = bidPriceEdit.getText().toString();
            applyBidInput(inputStr, adjustStep);
        }
    }

    /**
     * Parses the car report reply and fills auctionData for the current cartype: 0 auction, 1 my
     * bid, 2 ended. It then binds the views.
     */
    private void handleCarDetail(Message message) {
        try {
            // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
            String jsonStr = new String((byte[]) message.obj);
            JSONObject jsonObject = new JSONObject(jsonStr);
            // optInt returns 0 when "result" is absent, so a payload without that key takes the
            // success path.
            if (jsonObject.optInt("result") == 0) {
                String str = jsonObject.optString("data");
                RespPubInfo respPubInfo = new Gson().fromJson(str,
                        new TypeToken<RespPubInfo>() {
                        }.getType());
                auctionData.setRespPubInfo(respPubInfo);
                // The detail and its car name are used below without null checks, so a reply
                // without them goes to the catch block.
                RespCarDetail respCarDetail = respPubInfo.getDetail();
                List<RespCarFileInfo> list = respPubInfo.getCarFile();
                auctionData.setRespGalleryList(list);

                String resultCarNo = respCarDetail.getCarName();

                // The first non-null detail in this order names the car: auction, my-bid, seller,
                // end auction. If none is present, the report car name from line 96 is kept. A
                // partner flag of 1 prefixes "[小圈子]".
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


                // The name is stored before resultCarNo is reused below for the info line. Moving
                // this call after the cartype branches would store the info text as the name.
                auctionData.setCar_name(resultCarNo);
                // Every display field starts as "noshow", the marker used where nothing is shown
                // (see line 533). A field that the cartype branch below does not overwrite
                // therefore stays hidden.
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
                    if (respAuctionDetail.getRegistDate() != null && respAuctionDetail.getRegistDate().length() >= 4)
                        shangpai = respAuctionDetail.getRegistDate().substring(2, 4) + "年上牌  ";
                    // A city of "未上" means no plate, so the plate year is dropped and the city
                    // reads "未上牌".
                    if ("未上".equals(city)) {
                        shangpai = "";
                        city = "未上牌";
                    }
                    String licheng = respAuctionDetail.getMile();
                    // An empty mileage is formatted as "0". The built line is city, optional plate
                    // year, mileage in 万公里 and color.
                    resultCarNo = city + " " + shangpai + StringUtils.formatDouble(StringUtils.isEmpty(licheng) ? "0" : licheng + "") + "万公里  " + respAuctionDetail.getColor();
                    auctionData.setCar_iflook(StringUtils.getConditionGrade(respAuctionDetail.getConditionGradeSmall(), respAuctionDetail.getConditionGrade()));
                    // An isOut of 1 labels the price as a starting price. Any other value labels
                    // it as a reserve price.
                    if (respAuctionDetail.getIsOut() == 1) {
                        auctionData.setCar_start_pat("起步价:");
                    } else {
                        auctionData.setCar_start_pat("保留价:");
                    }
                    // The no-reserve flag is compared as the string "1". When set, the tag view is
                    // shown and the price is forced to "0.00万".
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
                    // A null product type is replaced by -99 on the shared detail object, so the
                    // comparisons below do not unbox null. -99 matches neither 4 nor 1/5, so both
                    // service blocks are skipped.
                    if (respAuctionDetail.getProductType() == null)
                        respAuctionDetail.setProductType(-99);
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
                        // A null or any value other than 1 or 3 keeps the "either" wording.
                        if (respAuctionDetail.getIsRelocation() != null && respAuctionDetail.getIsRelocation() == 1)
                            zts6 = "过户要求：外迁";
                        else if (respAuctionDetail.getIsRelocation() != null && respAuctionDetail.getIsRelocation() == 3)
                            zts6 = "过户要求：本市";

                        String zts4 = "交付方式：线下付款/上门自提";
                        // Any positive source type switches the delivery text to card payment.
                        if (respAuctionDetail.getCarSourceType() > 0)
                            zts4 = "交付方式：pos机刷卡付款，上门自提";
                        // The transfer time is shown only for a positive day count.
                        if (respAuctionDetail.getExpectTransferExpired() > 0)
                            zts3 = "过户时间：取证后" + respAuctionDetail.getExpectTransferExpired() + "天内完成过户";


                        String zts5_1 = "";
                        // Codes 2–7 map to fixed delivery texts. Code 1 is kept in zts5 so it can
                        // be told apart below.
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
                        // An empty zts5_1 means the code was 1 or outside 1–7. zts5 then holds
                        // either the code-1 text or "noshow". For example, code 3 yields the
                        // zts5_1 text and code 9 yields "noshow".
                        if ("".equals(zts5_1)) {
                            zts5_content = zts5;
                        } else {
                            zts5_content = zts5_1;
                        }

                        // Only an isFee of exactly 0 adds the free-car line.
                        if (respAuctionDetail.getIsFee() == 0)
                            zts7 = "本车为免费车辆，示例平台不收取任何费用";

                        auctionData.setCar_title_zzts("售后服务说明");
                        auctionData.setCar_title_zzts1(zts1);
                        // zts2 goes into slot 6 and zts6 into slot 2. The setter slot, not the
                        // local name, decides where each line is shown, so keep these pairs as
                        // they are.
                        auctionData.setCar_title_zzts6(zts2);
                        auctionData.setCar_title_zzts2(zts6);
                        auctionData.setCar_title_zzts4(zts4);
                        // The label line already carries the full text, so the content slots are
                        // blanked rather than left as "noshow".
                        auctionData.setCar_title_zzts4_content("");
                        auctionData.setCar_title_zzts3(zts3);
                        auctionData.setCar_title_zzts5(zts5_content);
                        auctionData.setCar_title_zzts5_content("");
                        auctionData.setCar_title_zzts7(zts7);


                    }
                    auctionData.setWaitDealTime(respAuctionDetail.getWaitDealTime());
                    // Only a car source owner of 4 gets the viewing guide. Its first line depends
                    // on the pub info grade, and the parking number also comes from pub info.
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

                    // Ended auctions reuse the price label slot to show the order serial.
                    auctionData.setCar_start_pat("订单编号:");
                    auctionData.setCar_start_pat_price(auctionData.getRespEndAuction().getOrderSerial());
                    auctionData.setIsBenzCar(respEndAuction.getIsBenz());
                } else if (auctionData.getCartype() == 1) {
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
                    if (auctionData.getRespMyBidCarDetail().getIsOut() == 1)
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
                    // An unknown cartype leaves the info empty, so line 522 skips it and car_info
                    // stays "noshow".
                    resultCarNo = "";
                }

                // Concatenating a null field writes the text "null", so every occurrence is
                // stripped, including one inside real text. For example, a null color turns "未上牌
                // 3.5万公里  null" into "未上牌 3.5万公里  ".
                resultCarNo = resultCarNo.replaceAll("null", "");
                if (!StringUtils.isEmpty(resultCarNo))
                    auctionData.setCar_info(resultCarNo);

                // Summary parts are joined with no separator. A null or empty array leaves the
                // content untouched.
                if (respPubInfo.getSummary() != null && respPubInfo.getSummary().length > 0) {
                    String strtmp = "";
                    for (String summaryStr : respPubInfo.getSummary()) {
                        strtmp += summaryStr;
                    }
                    auctionData.setCar_title_ckzy_content(strtmp);
                }
                // An empty standard code hides the view by passing "noshow".
                if (StringUtils.isEmpty(auctionData.getStandardCode())) {
                    setTextOrHide(R.id.id_top_pic_tv_pfbz, "noshow");
                } else {
                    setTextOrHide(R.id.id_top_pic_tv_pfbz, auctionData.getStandardCode());
                }


                // 车辆检测报告数据装配
                AuctionReportData auctionReportData = new AuctionReportData();
                auctionReportData.setClxx(respCarDetail.getCarName());
                // Mileage gets its unit only when present. An empty value leaves the report field
                // unset.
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
                // isBenzCar is written by the cartype branch above, so this check must stay after
                // it. For any other cartype this method never sets it and whatever value is
                // already in auctionData is used.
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
                // Types 1–4 map to size names. Null or any other value shows "未填写".
                auctionReportData.setCllx(respCarDetail.getVehicleType() != null && respCarDetail.getVehicleType() == 1 ? "微型" :
                        respCarDetail.getVehicleType() != null && respCarDetail.getVehicleType() == 2 ? "小型" :
                                respCarDetail.getVehicleType() != null && respCarDetail.getVehicleType() == 3 ? "中型" :
                                        respCarDetail.getVehicleType() != null && respCarDetail.getVehicleType() == 4 ? "大型" :
                                                "未填写");
                auctionReportData.setClbzpz(respCarDetail.getCarConfigInfo());
                auctionReportData.setCzgxhpz(respCarDetail.getPersonalityInfo());
                auctionReportData.setDjz(respCarDetail.getRegister());
                auctionReportData.setXsb(respCarDetail.getDrivingCertification());
                // Only a new-car flag of exactly 1 puts the old-car date in this slot. Null and
                // other values show the transfer invoice.
                if (respPubInfo.getIsNewCar() != null && respPubInfo.getIsNewCar() == 1)
                    auctionReportData.setYsgcfp(respCarDetail.getOldCarDate());
                else
                    auctionReportData.setYsgcfp(respCarDetail.getTransferInvoice());
                auctionReportData.setGzs(respCarDetail.getPurchaseTax());
                auctionReportData.setCys(respCarDetail.getCarKeys());
                auctionReportData.setSms(respCarDetail.getExplainBook());
                // The formalities entry is shown only when isLost is exactly 0. Null or other
                // values hide it.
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

                // A new-car flag of 0 wins over the condition grade. Otherwise 需看车 gives 1 and
                // everything else 0. The value is passed on as a string, for example "2".
                int conditionType = 0;
                if (auctionData.getRespPubInfo().getIsNewCar() != null && auctionData.getRespPubInfo().getIsNewCar() == 0) {
                    conditionType = 2;
                } else if ("需看车".equals(auctionData.getRespPubInfo().getConditionGrade())) {
                    conditionType = 1;
                }

                auctionData.setListReport(auctionReportData.listReport(conditionType + "", respPubInfo.getIsNewCar()));

                // The detect info and its three lists are read without null checks. A missing one
                // ends processing in the catch block.
                RespCarDetectInfo respCarDetectInfo = respPubInfo.getDetectInfo();
                auctionData.setTbsh(respCarDetectInfo.getSpecialNote());
                // Counts are written only for a non-empty list when the grade is not 需看车.
                // Otherwise the count already in auctionData is left untouched.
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
                // Exactly five pictures are required. Indexes 0 and 4 are the history images, and
                // 1–3 go to the three detect sections. With any other size no picture is set.
                if (listPic != null && listPic.size() == 5) {
                    // Under 需看车 only the history images are skipped. The three section images are
                    // still set.
                    if (!"需看车".equals(respPubInfo.getConditionGrade())) {
                        auctionData.setCar_history_img1(listPic.get(0));
                        auctionData.setCar_history_img2(listPic.get(4));
                    }
                    auctionData.setGjkjss_img(listPic.get(1));
                    auctionData.setWgkjss_img(listPic.get(2));
                    auctionData.setNskjss_img(listPic.get(3));
                }
                // Each source is tried in turn with its own flag. The end auction uses canLottery
                // instead of isLottery. Any source with flag 1 sets the coupon text, otherwise it
                // stays "noshow".
                if (auctionData.getRespAuctionDetail() != null && auctionData.getRespAuctionDetail().getIsLottery() != null && auctionData.getRespAuctionDetail().getIsLottery() == 1) {
                    auctionData.setCar_coupon("成交可抽奖");
                } else if (auctionData.getRespMyBidCarDetail() != null && auctionData.getRespMyBidCarDetail().getIsLottery() != null && auctionData.getRespMyBidCarDetail().getIsLottery() == 1) {
                    auctionData.setCar_coupon("成交可抽奖");
                } else if (auctionData.getRespEndAuction() != null && auctionData.getRespEndAuction().getCanLottery() != null && auctionData.getRespEndAuction().getCanLottery() == 1) {
                    auctionData.setCar_coupon("成交可抽奖");
                }


                // Binding runs last, after every field and the report list are in place.
                bindDetailViews();
            } else {
                // A non-zero result stops here, and auctionData keeps only what earlier calls put
                // in it.
                ToastUtil2.showToast("车辆报告返回数据错误");
                showSocketDialog();

            }

        } catch (Exception e) {
            dismissLoadingDialog();

        }

    }


}
