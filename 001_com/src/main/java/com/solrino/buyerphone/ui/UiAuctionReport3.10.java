package com.solrino.buyerphone.ui;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.CarReportItemBean;
import com.solrino.buyerphone.bean.DetailAfterServiceInfoBean;
import com.solrino.buyerphone.bean.DetailSeeCarGuideInfoBean;
import com.solrino.buyerphone.bean.ReportSeeCarGuideInfoBean;
import com.solrino.buyerphone.custom.ChannelClickListener;
import com.solrino.buyerphone.custom.ConfirmDialog;
import com.solrino.buyerphone.custom.LoadingDialog2;
import com.solrino.buyerphone.custom.RoundProgressBarNew;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionDetail;
import com.solrino.buyerphone.ui.bean.detail.RespEndAuction;
import com.solrino.buyerphone.ui.bean.detail.RespMultiChannelData;
import com.solrino.buyerphone.ui.bean.detail.RespMyBidCarDetail;
import com.solrino.buyerphone.util.StringUtils;
import java.util.ArrayList;

@Route(path = "/App/AuctionReport3")
public class UiAuctionReport3 extends BaseUi implements RoundProgressBarNew.ProgressListener {
    private RelativeLayout afterServiceLayout;//售后信息
    private RelativeLayout chargeRuleLayout;//收费规则
    /**
     * 0, 1 or 2 selects which detail response the build methods read from, and defaults to 0.
     */
    private int detailType = 0;

    private RelativeLayout picsPanel;
    private View picsView;
    private ImageView picsImage;
    private TextView picsTitle;
    private TextView picsCount;
    private TextView picsHint;
    //看车指南
    private ReportSeeCarGuideInfoBean seeCarGuideInfo;

    private LoadingDialog2 popupMenu;

    private int comeFrom;
    private RespAuctionDetail respAuctionDetail;
    private RespMyBidCarDetail respMyBidCarDetail;
    private RespEndAuction respEndAuction;
    private View chargeRuleDivider;
    private ConfirmDialog channelPopup;//修改频道
    // 弹层的显示位置
    private RelativeLayout anchorView;

    /**
     * Counts down m milliseconds in total and ticks every n milliseconds, using the CountDownTimer
     * constructor arguments.
     */
    class PriceRefreshTimer extends CountDownTimer {
        public PriceRefreshTimer(long m, long n) {
            super(m, n);
        }

        /**
         * 定时完成的时候调用。
         */
        @Override
        public void onFinish() {
            if (priceTimer != null) {
                priceTimer.cancel();
            }
        }

        /**
         * 每隔countDownInterval时间调用的方法
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick checks the current bid input again against currentPrice, so the check
            // follows price changes without the user typing.
            String price = priceInput.getText().toString();
            checkBidInput(price, currentPrice);
        }
    }

    /**
     * 看车指南
     */
    private void initSeeCarGuideViews() {
        picsPanel = findViewById(R.id.id_auction_detail_see_car_guide);
        picsView = findViewById(R.id.id_auction_detail_view_divider_see_car_guide);

        picsImage = findViewById(R.id.id_see_car_guide_iv_map);
        picsTitle = findViewById(R.id.id_see_car_guide_tv_statement);
        picsCount = findViewById(R.id.id_see_car_guide_tv_market_name);
        picsHint = findViewById(R.id.id_see_car_guide_tv_parking_num);
    }

    /**
     * 显示看车指南
     */
    public void showSeeCarGuide(ReportSeeCarGuideInfoBean seeCarGuideInfo) {
        // Kept so the bean last shown is still available after this call.
        this.seeCarGuideInfo = seeCarGuideInfo;
        // seeCarGuideInfo must not be null. The text and map fields are read only when isShow is
        // true, which matches buildSeeCarGuideInfo leaving them unset when hidden.
        if (!seeCarGuideInfo.isShow()) {
            picsPanel.setVisibility(View.GONE);
            picsView.setVisibility(View.GONE);
        } else {
            picsPanel.setVisibility(View.VISIBLE);
            picsView.setVisibility(View.VISIBLE);
            picsTitle.setText(seeCarGuideInfo.getStatement());
            picsCount.setText(seeCarGuideInfo.getMarketName());
            picsHint.setText(seeCarGuideInfo.getParkingNum());
            // 显示地图
            ImageLoader.getInstance().displayImage(seeCarGuideInfo.getMapUrl(), picsImage, new DisplayImageOptions.Builder()
                    .showImageForEmptyUri(R.drawable.ud_auction_report3_topdefault)
                    .showImageOnFail(R.drawable.ud_auction_report3_topdefault).cacheInMemory(true).cacheOnDisc(true).build());
        }
    }

    public ReportSeeCarGuideInfoBean buildSeeCarGuideInfo(String routeNo, String carParking) {
        ReportSeeCarGuideInfoBean reportSeeCarGuideInfoBean = new ReportSeeCarGuideInfoBean();
        DetailSeeCarGuideInfoBean detailSeeCarGuideInfoBean = buildSeeCarGuideDetail();
        // 车源归属不为4时不显示看车指南
        if (detailSeeCarGuideInfoBean.getCarSourceOwner() != 4) {
            reportSeeCarGuideInfoBean.setShow(false);
            return reportSeeCarGuideInfoBean;
        }
        reportSeeCarGuideInfoBean.setShow(true);

        // "0".equals also handles a null routeNo, which counts as not C2B and gets the statement
        // with the no-dispute clause.
        boolean isC2bCar = "0".equals(routeNo);
        if (isC2bCar) {
            reportSeeCarGuideInfoBean.setStatement("欢迎您到现场看车");
        } else {
            reportSeeCarGuideInfoBean.setStatement("欢迎您到现场看车，本车不接受任何车况类争议");
        }

        reportSeeCarGuideInfoBean.setParkingNum(carParking);

        reportSeeCarGuideInfoBean.setMarketName(detailSeeCarGuideInfoBean.getMarketName());
        reportSeeCarGuideInfoBean.setLatitude(detailSeeCarGuideInfoBean.getLatitude());
        reportSeeCarGuideInfoBean.setLongitude(detailSeeCarGuideInfoBean.getLongitude());
        String mapUrl = buildMapUrl(detailSeeCarGuideInfoBean.getLatitude(), detailSeeCarGuideInfoBean.getLongitude());
        reportSeeCarGuideInfoBean.setMapUrl(mapUrl);
        return reportSeeCarGuideInfoBean;
    }

    private DetailSeeCarGuideInfoBean buildSeeCarGuideDetail() {
        DetailSeeCarGuideInfoBean detailSeeCarGuideInfoBean = new DetailSeeCarGuideInfoBean();
        // detailType picks which response supplies the data: 0 uses respAuctionDetail, 1 uses
        // respMyBidCarDetail, 2 uses respEndAuction. The chosen response must be set, or the
        // getter call fails. Any other value returns a bean with only its default values.
        switch (detailType) {
            case 0:
                detailSeeCarGuideInfoBean.setCarSourceOwner(respAuctionDetail.getCarSourceOwner());
                detailSeeCarGuideInfoBean.setMarketName(respAuctionDetail.getMarketName());
                detailSeeCarGuideInfoBean.setLongitude(respAuctionDetail.getLng());//经度
                detailSeeCarGuideInfoBean.setLatitude(respAuctionDetail.getLat());//纬度
                break;
            case 1:
                detailSeeCarGuideInfoBean.setCarSourceOwner(respMyBidCarDetail.getCarSourceOwner());
                detailSeeCarGuideInfoBean.setMarketName(respMyBidCarDetail.getMarketName());
                detailSeeCarGuideInfoBean.setLongitude(respMyBidCarDetail.getLng());//经度
                detailSeeCarGuideInfoBean.setLatitude(respMyBidCarDetail.getLat());//纬度
                break;
            case 2:
                detailSeeCarGuideInfoBean.setCarSourceOwner(respEndAuction.getCarSourceOwner());
                detailSeeCarGuideInfoBean.setMarketName(respEndAuction.getMarketName());
                detailSeeCarGuideInfoBean.setLongitude(respEndAuction.getLng());//经度
                detailSeeCarGuideInfoBean.setLatitude(respEndAuction.getLat());//纬度
                break;
            default:
                break;
        }
        return detailSeeCarGuideInfoBean;
    }

    private String buildMapUrl(String latitude, String longitude) {
        String mapUrlBase = "http://api.map.baidu.com/staticimage?markers=";
        // The markers parameter takes longitude before latitude, the reverse of this method's
        // argument order. The zoom is fixed at 16 with a red marker.
        return mapUrlBase + longitude + "," + latitude + "&width=" + com.zhy.autolayout.c.b.ma(495) + "&height="
                + com.zhy.autolayout.c.b.md(330) + "&zoom=16&markerStyles=m,,0xff0000";
    }

    /**
     * 售后信息
     */
    public void showAfterServiceItems(ArrayList<CarReportItemBean> afterServiceInfoBeans) {
        addReportItems(afterServiceInfoBeans, R.id.id_after_service_divider, afterServiceLayout);
    }

    public ArrayList<CarReportItemBean> buildAfterServiceItems() {
        DetailAfterServiceInfoBean detailAfterServiceInfoBean = buildAfterServiceInfo();
        ArrayList<CarReportItemBean> infoBeans = new ArrayList<>();

        // Product type 4 uses its own set of labels. Both branches fill the same tv01 to tv14 id
        // pairs in the same slots, so the layout is shared.
        if (detailAfterServiceInfoBean.getProductType() == 4) {
            infoBeans.add(new CarReportItemBean("付款说明：", getPaymentNote(detailAfterServiceInfoBean.isC2BCar(), detailAfterServiceInfoBean.getPayTypeSelect()),
                    R.id.id_after_service_tv01, R.id.id_after_service_tv02, -1));
            infoBeans.add(new CarReportItemBean("交付地址：",
                    detailAfterServiceInfoBean.getPlaceAddress(), R.id.id_after_service_tv03, R.id.id_after_service_tv04, -1));
            infoBeans.add(new CarReportItemBean("过户要求：",
                    getRelocationRequirement(detailAfterServiceInfoBean.getIsRelocation(),
                            detailAfterServiceInfoBean.getVendorCityName(),
                            detailAfterServiceInfoBean.getCarPlaceCity(),
                            detailAfterServiceInfoBean.getTransferType()), R.id.id_after_service_tv05, R.id.id_after_service_tv06, -1));
            infoBeans.add(new CarReportItemBean("过户地点：",
                    detailAfterServiceInfoBean.getTransferAddr(), R.id.id_after_service_tv07, R.id.id_after_service_tv08, -1));
            infoBeans.add(new CarReportItemBean("过户办理：",
                    getTransferText(detailAfterServiceInfoBean.getIsNissanLiveAuction(),
                            detailAfterServiceInfoBean.getIsAgentTransfer(),
                            detailAfterServiceInfoBean.getSellerCityId()), R.id.id_after_service_tv09, R.id.id_after_service_tv10, -1));
            infoBeans.add(new CarReportItemBean("特别事项：",
                    joinSpecialItems(detailAfterServiceInfoBean.getSpecialItems()), R.id.id_after_service_tv11, R.id.id_after_service_tv12, -1));
            // The publish id is shown with a "BO" prefix: 12345 gives "BO12345".
            infoBeans.add(new CarReportItemBean("车辆编号：",
                    "BO" + detailAfterServiceInfoBean.getPublishId(), R.id.id_after_service_tv13, R.id.id_after_service_tv14, -1));
        } else {
            infoBeans.add(new CarReportItemBean("付款要求：", getPaymentNote(detailAfterServiceInfoBean.isC2BCar(),
                    detailAfterServiceInfoBean.getPayTypeSelect()), R.id.id_after_service_tv01, R.id.id_after_service_tv02, -1));
            infoBeans.add(new CarReportItemBean("提车要求：", "付款后" + detailAfterServiceInfoBean.getCarDemand() + "小时内提车",
                    R.id.id_after_service_tv03, R.id.id_after_service_tv04, -1));
            infoBeans.add(new CarReportItemBean("过户要求：", getRelocationHint(detailAfterServiceInfoBean.getIsRelocation()),
                    R.id.id_after_service_tv05, R.id.id_after_service_tv06, -1));
            infoBeans.add(new CarReportItemBean("交付方式：", getPaymentText(detailAfterServiceInfoBean.getCarSourceType()),
                    R.id.id_after_service_tv07, R.id.id_after_service_tv08, -1));
            infoBeans.add(new CarReportItemBean("过户时间：", "取证后" + detailAfterServiceInfoBean.getExpectTransferExpired() + "天内完成过户",
                    R.id.id_after_service_tv09, R.id.id_after_service_tv10, -1));
            infoBeans.add(new CarReportItemBean("车主证件：", getEvidenceSupplyText(detailAfterServiceInfoBean.getDocumentProvided()),
                    R.id.id_after_service_tv11, R.id.id_after_service_tv12, -1));
            infoBeans.add(new CarReportItemBean("车辆编号：", "BO" + detailAfterServiceInfoBean.getPublishId(),
                    R.id.id_after_service_tv13, R.id.id_after_service_tv14, -1));
            // The free-car notice is added only for non-type-4 products. It has no value and -1
            // for every id.
            if (!detailAfterServiceInfoBean.isFee() || detailAfterServiceInfoBean.isVirtualBuyer()) {
                infoBeans.add(new CarReportItemBean("本车为免费车辆，样例平台不收取任何费用", null, -1, -1, -1));
            }
        }

        return infoBeans;
    }

    private DetailAfterServiceInfoBean buildAfterServiceInfo() {
        DetailAfterServiceInfoBean detailAfterServiceInfoBean = new DetailAfterServiceInfoBean();
        // Same detailType mapping as buildSeeCarGuideDetail. Only case 0 copies the virtual-buyer
        // flag and a real Nissan live auction flag. Cases 1 and 2 always set that flag to 0.
        switch (detailType) {
            case 0:
                detailAfterServiceInfoBean.setPublishId(respAuctionDetail.getPublishID());
                detailAfterServiceInfoBean.setProductType(respAuctionDetail.getProductType());
                detailAfterServiceInfoBean.setPayTypeSelect(respAuctionDetail.getPayTypeSelect());
                detailAfterServiceInfoBean.setPlaceAddress(respAuctionDetail.getPlaceAddress());
                detailAfterServiceInfoBean.setIsAgentTransfer(respAuctionDetail.getIsAgentTransfer());
                detailAfterServiceInfoBean.setIsRelocation(respAuctionDetail.getIsRelocation());
                detailAfterServiceInfoBean.setVendorCityName(respAuctionDetail.getVendorCityName());
                detailAfterServiceInfoBean.setCarPlaceCity(respAuctionDetail.getCarPlaceCity());
                detailAfterServiceInfoBean.setTransferType(respAuctionDetail.getTransferType());
                detailAfterServiceInfoBean.setTransferAddr(respAuctionDetail.getTransferAdr());
                detailAfterServiceInfoBean.setIsNissanLiveAuction(respAuctionDetail.getIsNissanLiveAuction());
                detailAfterServiceInfoBean.setSpecialItems(respAuctionDetail.getSpecialItems());
                detailAfterServiceInfoBean.setCarDemand(respAuctionDetail.getCarDemand());
                detailAfterServiceInfoBean.setCarSourceType(respAuctionDetail.getCarSourceType());
                detailAfterServiceInfoBean.setExpectTransferExpired(respAuctionDetail.getExpectTransferExpired());
                detailAfterServiceInfoBean.setDocumentProvided(respAuctionDetail.getDocumentProvided());
                detailAfterServiceInfoBean.setSellerCityId(respAuctionDetail.getSellerCityID());
                detailAfterServiceInfoBean.setVirtualBuyer(respAuctionDetail.getIsVirtual() == 1);
                detailAfterServiceInfoBean.setFee(respAuctionDetail.getIsFee() == 1);
                detailAfterServiceInfoBean.setC2BCar(respAuctionDetail.isC2BCar());
                break;
            case 1:
                detailAfterServiceInfoBean.setPublishId(respMyBidCarDetail.getPublishID());
                detailAfterServiceInfoBean.setProductType(respMyBidCarDetail.getProductType());
                detailAfterServiceInfoBean.setPayTypeSelect(respMyBidCarDetail.getPayTypeSelect());
                detailAfterServiceInfoBean.setPlaceAddress(respMyBidCarDetail.getPlaceAddress());
                detailAfterServiceInfoBean.setIsAgentTransfer(respMyBidCarDetail.getIsAgentTransfer());
                detailAfterServiceInfoBean.setIsRelocation(respMyBidCarDetail.getIsRelocation());
                detailAfterServiceInfoBean.setVendorCityName(respMyBidCarDetail.getVendorCityName());
                detailAfterServiceInfoBean.setCarPlaceCity(respMyBidCarDetail.getCarPlaceCity());
                detailAfterServiceInfoBean.setTransferType(respMyBidCarDetail.getTransferType());
                detailAfterServiceInfoBean.setTransferAddr(respMyBidCarDetail.getTransferAdr());
                detailAfterServiceInfoBean.setIsNissanLiveAuction(0);
                detailAfterServiceInfoBean.setSpecialItems(respMyBidCarDetail.getSpecialItems());
                detailAfterServiceInfoBean.setCarDemand(respMyBidCarDetail.getCarDemand());
                detailAfterServiceInfoBean.setCarSourceType(respMyBidCarDetail.getCarSourceType());
                detailAfterServiceInfoBean.setExpectTransferExpired(respMyBidCarDetail.getExpectTransferExpired());
                detailAfterServiceInfoBean.setDocumentProvided(respMyBidCarDetail.getDocumentProvided());
                detailAfterServiceInfoBean.setSellerCityId(respMyBidCarDetail.getSellerCityID());
                detailAfterServiceInfoBean.setFee(respMyBidCarDetail.getIsFee() == 1);
                detailAfterServiceInfoBean.setC2BCar(respMyBidCarDetail.isC2BCar());
                break;
            case 2:
                detailAfterServiceInfoBean.setPublishId(respEndAuction.getPublishID());
                detailAfterServiceInfoBean.setProductType(respEndAuction.getProductType());
                detailAfterServiceInfoBean.setPayTypeSelect(respEndAuction.getPayTypeSelect());
                detailAfterServiceInfoBean.setPlaceAddress(respEndAuction.getPlaceAddress());
                detailAfterServiceInfoBean.setIsAgentTransfer(respEndAuction.getIsAgentTransfer());
                detailAfterServiceInfoBean.setIsRelocation(respEndAuction.getIsRelocation());
                detailAfterServiceInfoBean.setVendorCityName(respEndAuction.getVendorCityName());
                detailAfterServiceInfoBean.setCarPlaceCity(respEndAuction.getCarPlaceCity());
                detailAfterServiceInfoBean.setTransferType(respEndAuction.getTransferType());
                detailAfterServiceInfoBean.setTransferAddr(respEndAuction.getTransferAdr());
                detailAfterServiceInfoBean.setIsNissanLiveAuction(0);
                detailAfterServiceInfoBean.setSpecialItems(respEndAuction.getSpecialItems());
                detailAfterServiceInfoBean.setCarDemand(respEndAuction.getCarDemand());
                detailAfterServiceInfoBean.setCarSourceType(respEndAuction.getCarSourceType());
                detailAfterServiceInfoBean.setExpectTransferExpired(respEndAuction.getExpectTransferExpired());
                detailAfterServiceInfoBean.setDocumentProvided(respEndAuction.getDocumentProvided());
                detailAfterServiceInfoBean.setSellerCityId(respEndAuction.getSellerCityID());
                detailAfterServiceInfoBean.setFee(respEndAuction.getIsFee() == 1);
                detailAfterServiceInfoBean.setC2BCar(respEndAuction.isC2BCar());
                break;
            default:
                break;
        }
        return detailAfterServiceInfoBean;
    }

    /**
     * 付款说明：
     * C2B车辆成交后5个工作小时内付款，
     * 其余按付款时限（-1时按交易规则）
     */
    private String getPaymentNote(boolean isC2BCar, int payTypeSelect) {
        // The C2B check comes first, so payTypeSelect is ignored for C2B cars.
        if (isC2BCar) {
            //是C2B车辆
            return "请在成交后5个工作小时内付款";
        }

        // -1 marks "no time limit given" and falls back to the trading rules text. Any other value
        // is shown as hours: 24 gives "成交后24小时内付款".
        if (payTypeSelect == -1) {
            return "成交后请按照交易规则及时支付车款和提交手续";
        }
        return "成交后" + payTypeSelect + "小时内付款";
    }

    /**
     * 过户要求
     * <p>
     * isRelocationStr(1：必须外迁，3:必须本市)
     */
    private String getRelocationRequirement(int isRelocationStr, String vendorCityName, String carPlaceCity, int transferType) {
        // Codes 1 and 3 win over the city and transfer-type checks below.
        if (isRelocationStr == 1) {
            return "必须外迁";
        }
        if (isRelocationStr == 3) {
            return "必须本市";
        }

        // Only a Beijing or Tianjin seller whose car location starts with the matching short name
        // ("京" or "津") gets a definite answer from transferType. For example, seller "北京市",
        // location "京A12345", transferType 1 gives "本市". Any other city, a null value, or any
        // other transferType falls through to the default.
        if (vendorCityName != null && carPlaceCity != null && ((vendorCityName.startsWith("北京")
                && carPlaceCity.startsWith("京")) || (vendorCityName.startsWith("天津") && carPlaceCity.startsWith("津")))) {
            //卖家城市和车辆所在城市一致，且属于直辖市
            if (transferType == 1) {
                return "本市";
            }
            if (transferType == 2) {
                return "外迁";
            }
        }

        return "外迁或本市均可";
    }

    private String joinSpecialItems(ArrayList<String> specialItems) {
        StringBuilder builder = new StringBuilder();
        int len = specialItems.size();
        // An empty list shows a single "无". Items after the first are separated by newlines.
        if (len == 0) {
            builder.append("无");
        } else {
            for (int i = 0; i < len; i++) {
                if (!StringUtils.isEmpty(specialItems.get(i))) {
                    if (i != 0) {
                        builder.append("\n");
                    }
                    builder.append(specialItems.get(i));
                } else {
                    builder.append("无");
                }
            }
        }
        return builder.toString();
    }

    /**
     * 收费规则
     * <p>
     * canCostRule不为0且不是U2车辆时显示收费规则
     */
    public void updateCostRuleVisibility() {
        // The layout and its divider are always shown or hidden together.
        if (hasCostRule()) {
            chargeRuleLayout.setVisibility(View.VISIBLE);
            chargeRuleDivider.setVisibility(View.VISIBLE);
        } else {
            chargeRuleLayout.setVisibility(View.GONE);
            chargeRuleDivider.setVisibility(View.GONE);
        }
    }

    private boolean hasCostRule() {
        switch (detailType) {
            case 0:
                // Shown only when canCostRule is not 0 and the car is not flagged U2 (isU2Car ==
                // 1).
                return respAuctionDetail.getCanCostRule() != 0
                        && respAuctionDetail.getIsU2Car() != 1;
            case 1:
                return respMyBidCarDetail.getCanCostRule() != 0
                        && respMyBidCarDetail.getIsU2Car() != 1;
            case 2:
                return respEndAuction.getCanCostRule() != 0
                        && respEndAuction.getIsU2Car() != 1;
            // An unknown detailType never shows the charge rule.
            default:
                return false;
        }
    }

    ////  ---------------------------------------------分享弹层-----------------------------------------------------

    /**
     * 显示分享信息弹层
     */
    public void showSharePopup(Bundle shareInfoMap) {
        trackEvent("AuctionDetailShare");
        // Dismiss the channel popup before dimming: its dismiss listener resets the alpha to 1.0
        // and the title arrow to 0, so dimming first would be undone at once.
        dismissPopup(channelPopup);
        popupMenu = new LoadingDialog2(this, shareInfoMap);
        // The window is dimmed while the popup is open, and the dismiss listener restores full
        // opacity.
        setWindowAlpha(0.6f);
        popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        popupMenu.show(anchorView);
    }
    ////  ---------------------------------------------切换频道-----------------------------------------------------

    /**
     * 显示切换频道列表弹层
     */
    public void showChangeChannelPopup(RespMultiChannelData multiChannelData) {
        // Dismiss the share popup before dimming and turning the title arrow: its dismiss listener
        // resets the alpha to 1.0, which would cancel the 0.6 set below.
        dismissPopup(popupMenu);
        setTitleArrow(1);

        channelPopup = new ConfirmDialog(this, multiChannelData, new ChannelClickListener() {
            @Override
            public void onClickListener(RespMultiChannelData data) {
                //未选择频道时关闭
                if (data == null) {
                    //埋点
                    trackEvent("AuctionDetailChangeChannelCancel");
                    return;
                }

                //埋点
                trackEvent("AuctionDetailChangeChannelConfirm");

                Bundle bundle = new Bundle();
                bundle.putString("auctionId", data.getId());
                // The target page receives the auction id, showType 0, and this page's comeFrom
                // value.
                bundle.putInt("showType", 0);
                bundle.putInt("comeFrom", comeFrom);
                // sourceFrom picks the detail page to open for the chosen channel. Any value other
                // than "2", "3", "6" or "500" opens nothing.
                switch (data.getSourceFrom()) {
                    case "2":
                        startTargetActivity("com.solrino.buyerphone.ui.UiAuction", true, false, false, bundle, -1);
                        break;
                    case "3":
                        startTargetActivity("com.solrino.buyerphone.ui.UiAuctionReport3", true, false, false, bundle, -1);
                        break;
                    case "6":
                        startTargetActivity("com.solrino.buyerphone.auction6.ui.UiAuctionDetailForReportSix", true, false, false, bundle, -1);
                        break;
                    case "500":
                        startTargetActivity("com.solrino.buyerphone.auction.UiAuctionDetail", true, false, false, bundle, -1);
                        break;
                    default:
                        break;
                }
            }
        });

        setWindowAlpha(0.6f);
        channelPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Closing restores the window alpha and turns the title arrow back to 0.
                setWindowAlpha(1.0f);
                setTitleArrow(0);
            }
        });
        channelPopup.show(anchorView);
    }

    /**
     * 设置窗口透明度
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Changing the attributes object alone has no effect until it is set back on the window.
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 关闭指定弹层
     */
    private void dismissPopup(PopupWindow pop) {
        // Safe to call with null or with a popup that is already closed.
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
    }
}
