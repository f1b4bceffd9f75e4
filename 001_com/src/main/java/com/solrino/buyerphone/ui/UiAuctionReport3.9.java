package com.solrino.buyerphone.ui;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.base.helper.UserInfoHelper;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.bean.CarReportItemBean;
import com.solrino.buyerphone.bean.DetailCarBasicInfoBean;
import com.solrino.buyerphone.bean.DetailTitleInfoBean;
import com.solrino.buyerphone.custom.RoundProgressBarNew;
import com.solrino.buyerphone.ui.bean.detail.RespReport3Detail;
import com.solrino.buyerphone.ui.bean.detail.RespReport3OBD;
import com.solrino.buyerphone.ui.bean.detail.RespReport3OBDLevel;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PicsInfo;
import com.solrino.buyerphone.util.StringUtils;
import java.util.ArrayList;
import java.util.List;

// This file holds one section of the UiAuctionReport3 class: the title and basic car
// information, the brief and condition report lists, the maintenance, OBD and other damage
// rows, and the price refresh timer. Members declared in other sections that this one uses:
//   private EditText priceInput
//   private double currentPrice
//   private PriceRefreshTimer priceTimer
//   private void checkBidInput(String bidText, Double price)
//   private void setViewVisible(View view, boolean visible)
//   private void setTextOrHide(TextView view, String text)
//   private void setTextOrHideIfEmpty(TextView view, String text)
//   private String getRelocationText(int carType, int transferCode)
@Route(path = "/App/AuctionReport3")
public class UiAuctionReport3 extends BaseUi implements RoundProgressBarNew.ProgressListener {
    // 详情类型,0:加价的车,1:出价的车,2:买到的车
    private int detailType = 0;
    private TextView titleText;
    private ImageView attentionListIcon;
    private TextView carNameText;
    private View attentionDivider;
    private TextView attentionText;
    private TextView conditionLevelText;
    private TextView emissionStandardText;
    private TextView transferTypeText;
    private TextView waterCarText;
    private TextView noReservePriceText;
    private TextView basicInfoText;
    private TextView leftPricePrefixText;
    private TextView leftPriceText;
    private View priceDivider;
    private TextView rightPricePrefixText;
    private TextView rightPriceText;
    private RelativeLayout briefLayout;
    private RelativeLayout maintenanceLayout;
    private View maintenanceClickView;
    private TextView maintenanceText;
    private RelativeLayout obdInfoLayout;
    private View obdDivider;
    private TextView obdInfoLeftText;
    private RelativeLayout conditionAttachmentLayout;
    private RelativeLayout otherDamageLayout;
    private View otherDamageDivider;
    private TextView otherDamageLeftText;
    private ArrayList<RespReport3PicsInfo> otherDamagePics;

    // 每次计时刷新时按当前价格重新校验出价输入
    class PriceRefreshTimer extends CountDownTimer {
        public PriceRefreshTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Finishing cancels whatever timer priceTimer currently holds, which may be a
            // different instance from this one.
            if (UiAuctionReport3.this.priceTimer != null) {
                UiAuctionReport3.this.priceTimer.cancel();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // On every tick the current input is checked again against the latest currentPrice.
            // priceInput must be bound before the timer starts.
            UiAuctionReport3.this.checkBidInput(UiAuctionReport3.this.priceInput.getText().toString(),
                    Double.valueOf(UiAuctionReport3.this.currentPrice));
        }
    }

    private void showTitle(DetailTitleInfoBean detailTitleInfoBean) {
        if (detailTitleInfoBean.isShowAttentionList()) {
            attentionListIcon.setVisibility(View.VISIBLE);
            if (detailTitleInfoBean.isShowRedPoint()) {
                attentionListIcon.setImageResource(R.drawable.xml_auction_detail_attention_list_red_point_icon_selector);
            } else {
                attentionListIcon.setImageResource(R.drawable.base_title_right_image_selector);
            }
        } else {
            attentionListIcon.setVisibility(View.GONE);
        }
        titleText.setText(detailTitleInfoBean.getTitleContent());
        if (detailTitleInfoBean.isMultiChannel()) {
            // A multi-channel title becomes clickable and starts with the open arrow.
            titleText.setOnClickListener(UiAuctionReport3.this);
            setTitleArrow(0);
        } else {
            // Clears the listener, padding and arrow so that no multi-channel state remains when
            // the same title view is reused.
            titleText.setOnClickListener(null);
            titleText.setCompoundDrawablePadding(0);
            titleText.setCompoundDrawables(null, null, null, null);
        }
    }

    private void setTitleByMode() {
        // A detailType outside 0 to 2 leaves the title text as it was.
        switch (detailType) {
            case 0:
                titleText.setText("加价的车");
                break;
            case 1:
                titleText.setText("出价的车");
                break;
            case 2:
                titleText.setText("买到的车");
                break;
        }
    }

    private DetailTitleInfoBean buildTitleInfo(boolean isMultiChannel, boolean isShowAttentionList, String type, String defaultTitle, int PublicNum, int UnPublicNum) {
        DetailTitleInfoBean detailTitleInfoBean = new DetailTitleInfoBean();
        detailTitleInfoBean.setMultiChannel(isMultiChannel);
        detailTitleInfoBean.setShowAttentionList(isShowAttentionList);
        detailTitleInfoBean.setShowRedPoint(isShowRedPoint());
        // An empty type falls back to the caller's default title.
        if (StringUtils.isEmpty(type)) {
            detailTitleInfoBean.setTitleContent(defaultTitle);
        } else if ("快报".equals(type)) {
            detailTitleInfoBean.setTitleContent("快报");
        } else {
            // A PublicNum of -1 means no counts are shown. Otherwise type "X" with 3 and 5 gives
            // "X 3/5". The "快报" type never shows counts.
            if (PublicNum != -1) {
                detailTitleInfoBean.setTitleContent(type + " " + PublicNum + "/" + UnPublicNum);
            } else {
                detailTitleInfoBean.setTitleContent(type);
            }
        }
        return detailTitleInfoBean;
    }

    public boolean isShowRedPoint() {
        long currentTimeMillis = System.currentTimeMillis();
        // The red point shows only while less than 300000 ms, that is 5 minutes, have passed since
        // the stored red point time.
        return currentTimeMillis - UserInfoHelper.getInstance(getApplicationContext()).getRedPointTime() < 300000L;
    }

    private void setTitleArrow(int selecedPosition) {
        Drawable drawable = ContextCompat.getDrawable(UiAuctionReport3.this,
                selecedPosition == 0 ? R.drawable.ud_auction_detail_title_open_icon
                        : R.drawable.ud_auction_detail_title_close_icon);
        // setCompoundDrawables draws using the drawable's current bounds, so the bounds have to be
        // set first or nothing is drawn.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // The padding gap only matters while an arrow is attached. The non-multi-channel branch of
        // showTitle resets it to 0.
        titleText.setCompoundDrawablePadding(com.zhy.autolayout.c.b.ma(10));
        titleText.setCompoundDrawables(null, null, drawable, null);
    }

    private void bindBasicInfoViews() {
        carNameText = findViewById(R.id.id_car_basic_info_tv_name);
        attentionDivider = findViewById(R.id.id_car_basic_info_attention_divider);
        attentionText = findViewById(R.id.id_car_basic_info_tv_attention);
        conditionLevelText = findViewById(R.id.id_car_basic_info_tv_condition_level);
        emissionStandardText = findViewById(R.id.id_car_basic_info_tv_emission_standard);
        transferTypeText = findViewById(R.id.id_car_basic_info_tv_transfer_type);
        waterCarText = findViewById(R.id.id_car_basic_info_tv_watercar);
        noReservePriceText = findViewById(R.id.id_car_basic_info_tv_no_reserve_price);
        basicInfoText = findViewById(R.id.id_car_basic_info_tv_basic);
        leftPricePrefixText = findViewById(R.id.id_car_basic_info_tv_left_price_prefix);
        leftPriceText = findViewById(R.id.id_car_basic_info_tv_left_price);
        priceDivider = findViewById(R.id.id_car_basic_info_price_divider);
        rightPricePrefixText = findViewById(R.id.id_car_basic_info_tv_right_price_prefix);
        rightPriceText = findViewById(R.id.id_car_basic_info_tv_right_price);
    }

    private void showBasicInfo(DetailCarBasicInfoBean detailCarBasicInfoBean) {
        setTextOrHide(carNameText, detailCarBasicInfoBean.getCarName());
        // A null attention state hides both the divider and the text. An empty string does not
        // hide them.
        if (detailCarBasicInfoBean.getAttentionState() == null) {
            attentionDivider.setVisibility(View.GONE);
            attentionText.setVisibility(View.GONE);
        } else {
            attentionDivider.setVisibility(View.VISIBLE);
            attentionText.setVisibility(View.VISIBLE);
            setAttentionState(detailCarBasicInfoBean.getAttentionState());
        }
        setTextOrHideIfEmpty(conditionLevelText, detailCarBasicInfoBean.getCarConditionLevel());
        setTextOrHideIfEmpty(emissionStandardText, detailCarBasicInfoBean.getCarEmissionStandard());
        setTextOrHide(transferTypeText, detailCarBasicInfoBean.getTransferType());
        // The no-reserve label appears only for the string "1".
        setViewVisible(noReservePriceText, "1".equals(detailCarBasicInfoBean.getIsNoFloorPrice()));
        basicInfoText.setText(detailCarBasicInfoBean.getBasicInfo());
        setTextOrHide(leftPricePrefixText, detailCarBasicInfoBean.getLeftPricePrefix());
        setTextOrHide(leftPriceText, detailCarBasicInfoBean.getLeftPrice());
        // The divider is shown only when a right price prefix exists, so the left price stands
        // alone otherwise.
        setViewVisible(priceDivider, !StringUtils.isEmpty(detailCarBasicInfoBean.getRightPricePrefix()));
        setTextOrHide(rightPricePrefixText, detailCarBasicInfoBean.getRightPricePrefix());
        setTextOrHide(rightPriceText, detailCarBasicInfoBean.getRightPrice());
    }

    private void setWatercarVisible(int isWaterCar) {
        // Only a value of 1 shows the water car label. The -1 set by buildBasicInfo hides it.
        setViewVisible(waterCarText, isWaterCar == 1);
    }

    /**
     * Rebuilds basic info from bundle extras. The transfer type and the right-hand price fields
     * are not read, so they stay unset. The "isNoReservePrice" key feeds the no-floor-price flag.
     */
    private DetailCarBasicInfoBean readBasicInfoBundle(Bundle bundle) {
        DetailCarBasicInfoBean detailCarBasicInfoBean = new DetailCarBasicInfoBean();
        detailCarBasicInfoBean.setCarName(bundle.getString("carName"));
        detailCarBasicInfoBean.setAttentionState(bundle.getString("attentionState"));
        detailCarBasicInfoBean.setCarConditionLevel(bundle.getString("carConditionLevel"));
        detailCarBasicInfoBean.setCarEmissionStandard(bundle.getString("carEmissionStandard"));
        detailCarBasicInfoBean.setIsNoFloorPrice(bundle.getString("isNoReservePrice"));
        detailCarBasicInfoBean.setBasicInfo(bundle.getString("carBasicInfo"));
        detailCarBasicInfoBean.setLeftPricePrefix(bundle.getString("carPricePrefix"));
        detailCarBasicInfoBean.setLeftPrice(bundle.getString("carPrice"));
        return detailCarBasicInfoBean;
    }

    private DetailCarBasicInfoBean buildBasicInfo(int newVehicle, String carName, String attentionState, String levelKey,
                                                  String levelDesc, String airQualityType, int ConditionType,
                                                  int relocation, String isNoFloorPrice,
                                                  String regCityName, String regDate, String obMkl,
                                                  String gearBox, int pricetype, String startPrice,
                                                  String retainPrice, String orderno,
                                                  boolean isHavePrice, String offerPrice) {
        DetailCarBasicInfoBean detailCarBasicInfoBean = new DetailCarBasicInfoBean();
        // A newVehicle of 1 prefixes the car name with a tag. Any other value keeps the name
        // unchanged.
        detailCarBasicInfoBean.setCarName(newVehicle == 1 ? "[小圈子]" + carName : carName);
        detailCarBasicInfoBean.setAttentionState(attentionState);
        detailCarBasicInfoBean.setCarConditionLevel(buildConditionLevel(levelKey, levelDesc));
        detailCarBasicInfoBean.setCarEmissionStandard(airQualityType);
        detailCarBasicInfoBean.setTransferType(getRelocationText(ConditionType, relocation));
        detailCarBasicInfoBean.setIsWaterCar(-1);
        detailCarBasicInfoBean.setIsNoFloorPrice(isNoFloorPrice);
        detailCarBasicInfoBean.setBasicInfo(buildMileageText(regCityName, regDate, obMkl, gearBox));
        // pricetype -1 shows the order number, 1 shows the start price, and any other value shows
        // the reserve price.
        if (pricetype == -1) {
            detailCarBasicInfoBean.setLeftPricePrefix("订单编号：");
            detailCarBasicInfoBean.setLeftPrice(orderno);
        } else if (pricetype == 1) {
            detailCarBasicInfoBean.setLeftPricePrefix("起步价：");
            // When isNoFloorPrice is "1", the shown start or reserve price is forced to "0.00万"
            // whatever price was passed in.
            if ("1".equals(isNoFloorPrice)) {
                detailCarBasicInfoBean.setLeftPrice("0.00万");
            } else {
                detailCarBasicInfoBean.setLeftPrice(startPrice + "万");
            }
        } else {
            detailCarBasicInfoBean.setLeftPricePrefix("保留价：");
            if ("1".equals(isNoFloorPrice)) {
                detailCarBasicInfoBean.setLeftPrice("0.00万");
            } else {
                detailCarBasicInfoBean.setLeftPrice(retainPrice + "万");
            }
        }
        // An empty offer or one that parses to 0 sets only the "not participated" prefix and
        // leaves the right price unset. The prefix alone is what makes showBasicInfo show the
        // price divider.
        if (isHavePrice) {
            if (StringUtils.isEmpty(offerPrice) || StringUtils.todouble(offerPrice) == 0) {
                detailCarBasicInfoBean.setRightPricePrefix("您未参与报价");
            } else {
                detailCarBasicInfoBean.setRightPricePrefix("您报价：");
                detailCarBasicInfoBean.setRightPrice(offerPrice + "万");
            }
        }
        return detailCarBasicInfoBean;
    }

    private static String buildConditionLevel(String levelKey, String levelDesc) {
        // Only this exact key and description pair collapses to "需看车". Otherwise a "--" in the
        // description is spaced out to "- -".
        if ("需看车".equals(levelKey) && "无评级".equals(levelDesc)) {
            return "需看车";
        }
        return levelDesc.replace("--", "- -");
    }

    private static String buildMileageText(String regCityName, String regDate, String obMkl, String gearBox) {
        StringBuilder str = new StringBuilder();
        if ("未上牌".equals(regCityName)) {
            str.append("未上牌/");
        } else {
            str.append(regCityName);
            str.append("/");
            // A null date drops the year segment entirely, giving for example "北京/3.5万公里/自动".
            if (regDate != null) {
                // A two-character date is used as is. A date of four or more characters gives its
                // third and fourth characters, so "2018-05" yields "18". A length of 1 or 3 adds
                // no digits but still adds "年上牌/".
                if (regDate.length() == 2) {
                    str.append(regDate);
                } else if (regDate.length() >= 4) {
                    str.append(regDate.substring(2, 4));
                }
                str.append("年上牌/");
            }
        }
        // An empty mileage is shown as "0", giving "0万公里".
        if (StringUtils.isEmpty(obMkl)) {
            str.append("0");
        } else {
            str.append(obMkl);
        }
        str.append("万公里/");
        str.append(gearBox);
        return str.toString();
    }

    public void setAttentionState(String state) {
        int resid = -1;
        // "0" shows the follow action and "1" shows the followed state.
        if ("0".equals(state)) {
            attentionText.setText("加关注");
            resid = R.drawable.ud_auction_icon_gz;
        } else if ("1".equals(state)) {
            attentionText.setText("已关注");
            resid = R.drawable.ud_auction_icon_ygz;
        }
        // Bounds are set before setCompoundDrawables for the same reason as in setTitleArrow.
        Drawable drawable = ContextCompat.getDrawable(UiAuctionReport3.this, resid);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        attentionText.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 显示车况简报
     */
    public void showBriefReport(ArrayList<CarReportItemBean> reportItemBeans) {
        addReportItems(reportItemBeans, R.id.id_car_brief_divider, briefLayout);
    }

    public ArrayList<CarReportItemBean> buildBriefItems(List<String> sumRemark, boolean isShowVin,
                                                        RespReport3Detail respReport3Detail, String carsource) {
        // A null detail returns null rather than an empty list.
        if (respReport3Detail == null) {
            return null;
        }
        int itemResId01 = R.id.id_car_brief_info_tv01;
        int itemResId02 = R.id.id_car_brief_info_tv02;
        int itemResId03 = R.id.id_car_brief_info_tv03;
        int itemResId04 = R.id.id_car_brief_info_tv04;
        int itemResId05 = R.id.id_car_brief_info_tv05;
        int itemResId06 = R.id.id_car_brief_info_tv06;
        int itemResId07 = R.id.id_car_brief_info_tv07;
        int itemResId08 = R.id.id_car_brief_info_tv08;
        int itemResId09 = R.id.id_car_brief_info_tv09;
        int itemResId10 = R.id.id_car_brief_info_tv10;
        int itemResId11 = R.id.id_car_brief_info_tv11;
        int itemResId12 = R.id.id_car_brief_info_tv12;
        int itemResId13 = R.id.id_car_brief_info_tv13;
        int itemResId14 = R.id.id_car_brief_info_tv14;
        int itemResId15 = R.id.id_car_brief_info_tv15;
        int itemResId16 = R.id.id_car_brief_info_tv16;
        ArrayList<CarReportItemBean> carReportItemBeans = new ArrayList<>();
        // Each row keeps its own fixed pair of view ids, so leaving out the optional rows never
        // shifts the ids of the rows after them. The trailing -1 means a brief row has no
        // attachment layout.
        carReportItemBeans.add(new CarReportItemBean("基本信息：", highlightKeyword(joinList(sumRemark)), itemResId01, itemResId02, -1));
        // The VIN and engine number rows are added only when isShowVin is true.
        if (isShowVin) {
            carReportItemBeans.add(new CarReportItemBean("VIN码：", respReport3Detail.getCarIdentityNumber(), itemResId03, itemResId04, -1));
            carReportItemBeans.add(new CarReportItemBean("发动机号：", respReport3Detail.getEngineNum(), itemResId05, itemResId06, -1));
        }
        carReportItemBeans.add(new CarReportItemBean("证件手续：", respReport3Detail.getFormalitiesSide(), itemResId07, itemResId08, -1));
        carReportItemBeans.add(new CarReportItemBean("违章说明：", respReport3Detail.getObeyRuleDes(), itemResId09, itemResId10, -1));
        // The paint and configuration rows appear only for carsource "0".
        if ("0".equals(carsource)) {
            carReportItemBeans.add(new CarReportItemBean("漆面说明：", respReport3Detail.getPaintRepair(), itemResId11, itemResId12, -1));
            carReportItemBeans.add(new CarReportItemBean("其他配置：", respReport3Detail.getCarConfigInfo(), itemResId13, itemResId14, -1));
        }
        carReportItemBeans.add(new CarReportItemBean("补充说明：", respReport3Detail.getConditionsRemark(), itemResId15, itemResId16, -1));
        return carReportItemBeans;
    }

    private String joinList(List<String> remarks) {
        StringBuilder sumRemark = new StringBuilder();
        // A null list gives an empty string, so highlightKeyword always receives a non-null value.
        // The remarks are joined with no separator.
        if (remarks != null) {
            for (int i = 0, size = remarks.size(); i < size; i++) {
                sumRemark.append(remarks.get(i));
            }
        }
        return sumRemark.toString();
    }

    private String highlightKeyword(String allContents) {
        if (allContents.contains("公户")) {
            allContents = allContents.replace("公户", "<font color='#F23947'>公户</font>");
        }
        // Skips the whole 营运 chain when "非营运" appears, so the 营运 inside 非营运 is not coloured. Only
        // the first matching branch of the chain is wrapped, while 公户 is checked on its own and
        // can be wrapped as well.
        if (!allContents.contains("非营运")) {
            if (allContents.contains("营运")) {
                allContents = allContents.replace("营运", "<font color='#F23947'>营运</font>");
            } else if (allContents.contains("营转非")) {
                allContents = allContents.replace("营转非", "<font color='#F23947'>营转非</font>");
            } else if (allContents.contains("租赁公司非营运")) {
                allContents = allContents.replace("租赁公司非营运", "<font color='#F23947'>租赁公司非营运</font>");
            } else if (allContents.contains("租赁")) {
                allContents = allContents.replace("租赁", "<font color='#F23947'>租赁</font>");
            }
        }
        return allContents;
    }

    public void showMaintenanceRecord() {
        maintenanceLayout.setVisibility(View.VISIBLE);
        maintenanceClickView.setVisibility(View.VISIBLE);
        maintenanceText.setText("维修保养记录");
        maintenanceClickView.setOnClickListener(UiAuctionReport3.this);
    }

    public void showObdErrors(int count) {
        // A count of 0 hides both the OBD row and its divider.
        if (count == 0) {
            obdInfoLayout.setVisibility(View.GONE);
            obdDivider.setVisibility(View.GONE);
        } else {
            obdInfoLayout.setVisibility(View.VISIBLE);
            obdDivider.setVisibility(View.VISIBLE);
            obdInfoLeftText.setText("行车电脑异常信息 (" + count + ")");
        }
    }

    /**
     * Totals the entries at all three levels. A null response or a null level list counts as 0.
     */
    public int countObdLevels(RespReport3OBD respReport3OBD) {
        if (respReport3OBD == null) {
            return 0;
        }
        return 0 + countLevelSize(respReport3OBD.getLevelZero())
                + countLevelSize(respReport3OBD.getLevelOne())
                + countLevelSize(respReport3OBD.getLevelTwo());
    }

    private int countLevelSize(List<RespReport3OBDLevel> levels) {
        if (levels == null) {
            return 0;
        }
        return levels.size();
    }

    public void showConditionAttachments(ArrayList<CarReportItemBean> carReportItemBeans) {
        addDetailItems(carReportItemBeans, R.id.id_condition_attachment_divider, conditionAttachmentLayout);
    }

    public ArrayList<CarReportItemBean> buildConditionItems(RespReport3Detail respReport3Detail, String carsource) {
        if (respReport3Detail == null) {
            return null;
        }
        int attachResId01 = R.id.id_condition_attachment_layout01;
        int attachResId02 = R.id.id_condition_attachment_layout02;
        int attachResId03 = R.id.id_condition_attachment_layout03;
        int attachResId04 = R.id.id_condition_attachment_layout04;
        int attachResId05 = R.id.id_condition_attachment_layout05;
        int attachResId06 = R.id.id_condition_attachment_layout06;
        int attachResId07 = R.id.id_condition_attachment_layout07;
        int attachResId08 = R.id.id_condition_attachment_layout08;
        int attachResId09 = R.id.id_condition_attachment_layout09;
        int attachResId10 = R.id.id_condition_attachment_layout10;
        int attachResId11 = R.id.id_condition_attachment_layout11;
        int attachResId12 = R.id.id_condition_attachment_layout12;
        int attachResId13 = R.id.id_condition_attachment_layout13;
        int attachResId14 = R.id.id_condition_attachment_layout14;
        int attachResId15 = R.id.id_condition_attachment_layout15;
        int attachResId16 = R.id.id_condition_attachment_layout16;
        int attachResId17 = R.id.id_condition_attachment_layout17;

        // For carsource "1" or "3" the list holds only the key row, and that row reuses the first
        // attachment id.
        if ("1".equals(carsource) || "3".equals(carsource)) {
            ArrayList<CarReportItemBean> carReportItemBeans = new ArrayList<>();
            carReportItemBeans.add(new CarReportItemBean("车钥匙", respReport3Detail.getCarKeys(), -1, -1, attachResId01));
            return carReportItemBeans;
        } else {
            ArrayList<CarReportItemBean> carReportItemBeans = new ArrayList<>();
            // Holds the insertion point for abnormal rows. It only grows as abnormal rows are
            // added.
            int normalStartIndex = 0;
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("机油检查", respReport3Detail.getEngineOilRemark(), -1, -1, attachResId01));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("防冻液检查", respReport3Detail.getAntifreezeRemark(), -1, -1, attachResId02));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("刹车油检查", respReport3Detail.getBrakeOil(), -1, -1, attachResId03));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("助力油检查", respReport3Detail.getPowerOil(), -1, -1, attachResId04));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("电池检查", respReport3Detail.getBatteryCheckRemark(), -1, -1, attachResId05));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("皮带检查", respReport3Detail.getBeltCheckRemark(), -1, -1, attachResId06));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("启动机检查", respReport3Detail.getStarter(), -1, -1, attachResId07));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("发动机检查", respReport3Detail.getEngine(), -1, -1, attachResId08));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("转向助力检查", respReport3Detail.getSteeringAssistRemark(), -1, -1, attachResId09));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("排烟检查", respReport3Detail.getSmokeCheckRemark(), -1, -1, attachResId10));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("运转检查", respReport3Detail.getWorkCheckRemark(), -1, -1, attachResId11));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("变速箱检查", respReport3Detail.getTransmission(), -1, -1, attachResId12));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("内控电器", respReport3Detail.getElectricalSystem(), -1, -1, attachResId13));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("改装说明", respReport3Detail.getEfitContent(), -1, -1, attachResId14));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("车钥匙", respReport3Detail.getCarKeys(), -1, -1, attachResId15));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("备胎", respReport3Detail.getSpareTireState(), -1, -1, attachResId16));
            normalStartIndex = insertItem(carReportItemBeans, normalStartIndex, new CarReportItemBean("工具", respReport3Detail.getToolStatus(), -1, -1, attachResId17));
            return carReportItemBeans;
        }
    }

    // 插入内容:未见明显异常的追加到末尾,其余插入到前部,返回下一条其余内容的插入位置
    private int insertItem(ArrayList<CarReportItemBean> carReportItemBeans, int normalStartIndex, CarReportItemBean carReportItemBean) {
        if ("未见明显异常".equals(carReportItemBean.getContent())) {
            carReportItemBeans.add(carReportItemBeans.size(), carReportItemBean);
            return normalStartIndex;
        } else {
            carReportItemBeans.add(normalStartIndex, carReportItemBean);
            return normalStartIndex + 1;
        }
    }

    public void showOtherDamage(String carsource, int otherDamageNum) {
        // Sources "1" and "3" hide the other damage row and its divider.
        if ("1".equals(carsource) || "3".equals(carsource)) {
            otherDamageLayout.setVisibility(View.GONE);
            otherDamageDivider.setVisibility(View.GONE);
        } else {
            otherDamageLayout.setVisibility(View.VISIBLE);
            otherDamageDivider.setVisibility(View.VISIBLE);
            otherDamageLeftText.setText("其他损伤 (" + otherDamageNum + ")");
            // A count of 0 still shows the row, but removes its click listener so nothing can be
            // opened.
            if (otherDamageNum != 0) {
                otherDamageLayout.setOnClickListener(UiAuctionReport3.this);
            } else {
                otherDamageLayout.setOnClickListener(null);
            }
        }
    }

    /**
     * Returns how many pictures have fileType 0 and rebuilds otherDamagePics from them. A null
     * input returns 0 and leaves the previous otherDamagePics as it was.
     */
    public int filterPictures(List<RespReport3PicsInfo> picsInfo) {
        if (picsInfo == null) {
            return 0;
        }
        otherDamagePics = new ArrayList<>();
        for (int i = 0, size = picsInfo.size(); i < size; i++) {
            if (picsInfo.get(i).getFileType().intValue() == 0) {
                otherDamagePics.add(picsInfo.get(i));
            }
        }
        return otherDamagePics.size();
    }

}
