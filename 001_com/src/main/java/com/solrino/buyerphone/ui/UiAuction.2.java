package com.solrino.buyerphone.ui;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solrino.base.AppGlobals;
import com.solrino.base.widget.CustomGridView;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.GalleryAdapter;
import com.solrino.buyerphone.adapter.ReportListAdapter;
import com.solrino.buyerphone.custom.NoSlideListview;
import com.solrino.buyerphone.custom.RoundProgressBar;
import com.solrino.buyerphone.ui.bean.detail.AuctionDataLoad;
import com.solrino.buyerphone.ui.bean.detail.RespAuctionWsDeal;
import com.solrino.buyerphone.ui.bean.detail.RespNewCarDetect;
import com.solrino.base.utils.DensityUtil;
import com.solrino.buyerphone.util.StringUtils;
import com.solrino.library.util.AppLog;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reached through the "/App/Auction" route, and receives RoundProgressBar release callbacks.
 */
@Route(path = "/App/Auction")
public class UiAuction extends BaseUi implements RoundProgressBar.OnReleaseListener {
    /**
     * 关注按钮的横线
     */
    private View attentionDivider;
    // 特别说明
    private TextView specialNoteText;
    // 缺陷数量区域
    private LinearLayout carInfoLayout;
    private TextView importantDamageText;
    private TextView importantDamageTag;
    private TextView generalDamageText;
    private TextView generalDamageTag;
    private TextView slightDamageText;
    private TextView slightDamageTag;
    // 骨架可见损伤
    private TextView skeletonDamageTitle;
    private TextView skeletonDamageTag;
    private ImageView skeletonDamageImage;
    // 外观可见损伤
    private TextView exteriorDamageTitle;
    private TextView exteriorDamageTag;
    private ImageView exteriorDamageImage;
    // 内饰可见损伤
    private TextView interiorDamageTitle;
    private TextView interiorDamageTag;
    private ImageView interiorDamageImage;
    private TextView costRuleText;
    private ImageView costRuleArrow;
    private TextView historyTextOne;
    private TextView historyTextTwo;
    private TextView historyTextThree;
    private LinearLayout historyLayout;
    private ImageView historyImageOne;
    private ImageView historyImageTwo;
    private TextView conditionTitleText;
    /**
     * 关注按钮
     */
    private Button attentionButton;
    private AuctionDataLoad auctionData;
    private GalleryAdapter galleryAdapter;
    private String auctionId;
    private String mapUrl;
    private int mGalleryItemWidth;
    private int mGalleryItemHeight;
    private int mGalleryItemSpacing;

    /**
     * 绑定车辆详情页的各项视图
     */
    protected void bindAuctionDashboardViews () {
        // auctionData and all view fields must be set before this runs; the method dereferences
        // them without null checks.
        CustomGridView gridView = (CustomGridView) findViewById(R.id.gridview);
        // 大图
        DensityUtil.dip2px(getApplicationContext(), mGalleryItemWidth);
        int itemHeight =
                DensityUtil.dip2px(getApplicationContext(), mGalleryItemHeight);
        DensityUtil.dip2px(getApplicationContext(), mGalleryItemSpacing);
        int size = auctionData.getRespGalleryList().size();
        AppLog.e("BaseUi", "=======gallery.size=" + size);
        // 设置Gridview所占的宽高
        if (size > 0) {
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;
            // Width in px is (itemWidth·n + spacing·(n−1) + spacing·2)·density, i.e. gaps between
            // items plus one at each edge. Example: 100dp items, 10dp spacing, 3 items, density 2
            // gives (300+20+20)·2 = 680px. With setNumColumns(size) all images sit in one row.
            int width =
                    (int) (((mGalleryItemWidth * size) + ((size - 1) * mGalleryItemSpacing) + (mGalleryItemSpacing * 2)) * density);
            LinearLayout.LayoutParams param =
                    new LinearLayout.LayoutParams(width, itemHeight);
            gridView.setLayoutParams(param);
            gridView.setNumColumns(size);

            galleryAdapter =
                    new GalleryAdapter(getApplicationContext(), auctionData.getRespGalleryList());
            gridView.setAdapter(galleryAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick (AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                    // The gallery opens at the tapped position, and the transition animation is
                    // turned off.
                    Intent intent = new Intent(UiAuction.this, UiAuctionGallery.class);
                    intent.putExtra("texts", auctionData.galleryImgTexts());
                    intent.putExtra("urls", auctionData.galleryImgUrls());
                    intent.putExtra("index", arg2);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                }
            });
        }

        // 关注图标
        updateAttentionButton();

        setTextOrHide(R.id.car_name, auctionData.getCar_name());
        setTextOrHide(R.id.car_info, auctionData.getCar_info());
        setTextOrHide(R.id.car_iflook, auctionData.getCar_iflook());
        setTextOrHide(R.id.car_start_pat, auctionData.getCar_start_pat());
        refreshStartPrice();

        setTextOrHide(R.id.car_title_kczn, auctionData.getCar_title_zzsm());
        // The literal "noshow" hides the whole block and skips the detail texts and the map
        // request. The title text above is set first in either case.
        if ("noshow".equals(auctionData.getCar_title_zzsm())) {
            findViewById(R.id.car_title_kczn_rl).setVisibility(View.GONE);
        } else {
            setTextOrHide(R.id.car_title_kczn_tip, auctionData.getCar_title_zzsm_info1());
            setTextOrHide(R.id.car_title_kcdd, auctionData.getCar_title_zzsm_info2());
            setTextOrHide(R.id.car_title_cwh, auctionData.getCar_title_zzsm_info3());
            loadMapImage(R.id.car_title_kczn_iv_map);
        }

        setTextOrHide(R.id.car_title_shfw, auctionData.getCar_title_zzts());
        if ("noshow".equals(auctionData.getCar_title_zzts())) {
            findViewById(R.id.car_title_shfw_rl).setVisibility(View.GONE);
        } else {
            setTextOrHide(R.id.car_title_zzts1, auctionData.getCar_title_zzts1());
            // The view slots do not follow the getter numbers (slot 2 shows zzts6, slot 3 zzts2,
            // slot 5 zzts3, slot 6 zzts5); keep this pairing when editing.
            setTextOrHide(R.id.car_title_zzts2, auctionData.getCar_title_zzts6());
            setTextOrHide(R.id.car_title_zzts3, auctionData.getCar_title_zzts2());
            setTextOrHide(R.id.car_title_zzts4, auctionData.getCar_title_zzts4());
            setTextOrHide(R.id.car_title_zzts4_content, auctionData.getCar_title_zzts4_content());
            setTextOrHide(R.id.car_title_zzts5, auctionData.getCar_title_zzts3());
            setTextOrHide(R.id.car_title_zzts6, auctionData.getCar_title_zzts5());
            setTextOrHide(R.id.car_title_zzts6_content, auctionData.getCar_title_zzts5_content());
            setTextOrHide(R.id.car_title_zzts7, auctionData.getCar_title_zzts7());

            // Example: auctionId "123" shows "车辆编号：B0123".
            setTextOrHide(R.id.car_title_lot_no, "车辆编号：" + "B0" + auctionId);
        }

        setTextOrHide(R.id.car_title_ckzy_content, auctionData.getCar_title_ckzy_content());

        // 成本费用：详情不允许查看成本规则或为卖家详情时隐藏
        if (auctionData.getRespAuctionDetail() != null && auctionData.getRespAuctionDetail().getCanCostRule() == 0) {
            // Hiding here is the same as an OR over four cases: any of the three responses with
            // canCostRule 0, or a non-null seller detail. A response that allows cost rules falls
            // through to the next check instead of stopping the chain. These views are only ever
            // hidden, never re-shown, so they keep their layout visibility otherwise.
            costRuleText.setVisibility(View.GONE);
            costRuleArrow.setVisibility(View.GONE);
        }
        else if (auctionData.getRespEndAuction() != null && auctionData.getRespEndAuction().getCanCostRule() == 0) {
            costRuleText.setVisibility(View.GONE);
            costRuleArrow.setVisibility(View.GONE);
        }
        else if (auctionData.getRespMyBidCarDetail() != null && auctionData.getRespMyBidCarDetail().getCanCostRule() == 0) {
            costRuleText.setVisibility(View.GONE);
            costRuleArrow.setVisibility(View.GONE);
        } else if (auctionData.getRespSellerDetail() != null) {
            costRuleText.setVisibility(View.GONE);
            costRuleArrow.setVisibility(View.GONE);
        }

        List<Map> mData;// 举报列表

        mData = auctionData.getListReport();
        NoSlideListview lv = (NoSlideListview) findViewById(R.id.uilistview_report);
        ReportListAdapter adapter = new ReportListAdapter(mData, this);
        lv.setAdapter(adapter);

        // Every condition section is reset to GONE before the grade check, so a "需看车" grade leaves
        // all of them hidden. In other cases each section is re-shown only when its own data is
        // present, so a repeat call cannot leave stale sections visible.
        historyTextOne.setVisibility(View.GONE);
        historyTextTwo.setVisibility(View.GONE);
        historyTextThree.setVisibility(View.GONE);
        historyLayout.setVisibility(View.GONE);
        conditionTitleText.setVisibility(View.GONE);
        specialNoteText.setVisibility(View.GONE);
        carInfoLayout.setVisibility(View.GONE);
        skeletonDamageTitle.setVisibility(View.GONE);
        skeletonDamageTag.setVisibility(View.GONE);
        skeletonDamageImage.setVisibility(View.GONE);
        exteriorDamageTitle.setVisibility(View.GONE);
        exteriorDamageTag.setVisibility(View.GONE);
        exteriorDamageImage.setVisibility(View.GONE);
        interiorDamageTitle.setVisibility(View.GONE);
        interiorDamageTag.setVisibility(View.GONE);
        interiorDamageImage.setVisibility(View.GONE);

        // 需看车
        if (!"需看车".equals(auctionData.getRespPubInfo().getConditionGrade())) {
            // 历史记录图
            if (!StringUtils.isEmpty(auctionData.getCar_history_img1())
                    && !StringUtils.isEmpty(auctionData.getCar_history_img2())) {
                // History texts and images show only when both image URLs are non-empty; a single
                // image shows nothing.
                historyTextOne.setVisibility(View.VISIBLE);
                historyTextTwo.setVisibility(View.VISIBLE);
                historyTextThree.setVisibility(View.VISIBLE);
                historyLayout.setVisibility(View.VISIBLE);
                loadSizedImage(auctionData.getCar_history_img1(), historyImageOne);
                loadSizedImage(auctionData.getCar_history_img2(), historyImageTwo);
            }
            conditionTitleText.setVisibility(View.VISIBLE);
            specialNoteText.setVisibility(View.VISIBLE);
            specialNoteText.setText("特别说明：" + auctionData.getTbsh());

            // 缺陷数量
            carInfoLayout.setVisibility(View.VISIBLE);
            // The count is turned into a string for the format call and parsed back for the
            // comparison. Above 0 it uses the ff8400 colour, otherwise b4b4b4. The slight and
            // general counts below follow the same rule.
            String[] objects = {"" + auctionData.getRespPubInfo().getDetectInfo().getImportantCount()};
            String text = StringUtils.dynamicSetTextTool(R.string.us_auction_important_damage, objects, this);
            importantDamageText.setText(text);
            if (StringUtils.toInteger(objects[0]) > 0) {
                importantDamageTag.setTextColor(getResources().getColor(R.color.auction_ff8400));
            } else {
                importantDamageTag.setTextColor(getResources().getColor(R.color.auction_b4b4b4));
            }

            String[] objects1 = {"" + auctionData.getRespPubInfo().getDetectInfo().getSlightCount()};
            String text1 = StringUtils.dynamicSetTextTool(R.string.us_auction_slight_damage, objects1, this);
            slightDamageText.setText(text1);
            if (StringUtils.toInteger(objects1[0]) > 0) {
                slightDamageTag.setTextColor(getResources().getColor(R.color.auction_ff8400));
            } else {
                slightDamageTag.setTextColor(getResources().getColor(R.color.auction_b4b4b4));
            }

            String[] objects2 = {"" + auctionData.getRespPubInfo().getDetectInfo().getGeneralCount()};
            String text2 = StringUtils.dynamicSetTextTool(R.string.us_auction_general_damage, objects2, this);
            generalDamageText.setText(text2);
            if (StringUtils.toInteger(objects2[0]) > 0) {
                generalDamageTag.setTextColor(getResources().getColor(R.color.auction_ff8400));
            } else {
                generalDamageTag.setTextColor(getResources().getColor(R.color.auction_b4b4b4));
            }

            // 骨架可见损伤
            if (!StringUtils.isEmpty(auctionData.getGjkjss_img())) {
                // The section needs a non-empty image URL. The count is appended in parentheses
                // and the tag shown only when the count is above 0, e.g. 2 gives "骨架可见损伤(2)". The
                // exterior and interior sections below follow the same rule.
                skeletonDamageTitle.setVisibility(View.VISIBLE);
                if (auctionData.getGjkjss_count() > 0) {
                    skeletonDamageTitle.setText("骨架可见损伤" + "(" + auctionData.getGjkjss_count() + ")");
                    skeletonDamageTag.setVisibility(View.VISIBLE);
                } else {
                    skeletonDamageTitle.setText("骨架可见损伤");
                }
                skeletonDamageImage.setVisibility(View.VISIBLE);
                loadSizedImage(auctionData.getGjkjss_img(), skeletonDamageImage);
            }

            // 外观可见损伤
            if (!StringUtils.isEmpty(auctionData.getWgkjss_img())) {
                exteriorDamageTitle.setVisibility(View.VISIBLE);
                if (auctionData.getWgkjss_count() > 0) {
                    exteriorDamageTitle.setText("外观可见损伤" + "(" + auctionData.getWgkjss_count() + ")");
                    exteriorDamageTag.setVisibility(View.VISIBLE);
                } else {
                    exteriorDamageTitle.setText("外观可见损伤");
                }
                exteriorDamageImage.setVisibility(View.VISIBLE);
                loadSizedImage(auctionData.getWgkjss_img(), exteriorDamageImage);
            }
            // 内饰可见损伤
            if (!StringUtils.isEmpty(auctionData.getNskjss_img())) {
                interiorDamageTitle.setVisibility(View.VISIBLE);
                if (auctionData.getNskjss_count() > 0) {
                    interiorDamageTitle.setText("内饰可见损伤" + "(" + auctionData.getNskjss_count() + ")");
                    interiorDamageTag.setVisibility(View.VISIBLE);
                } else {
                    interiorDamageTitle.setText("内饰可见损伤");
                }
                interiorDamageImage.setVisibility(View.VISIBLE);
                loadSizedImage(auctionData.getNskjss_img(), interiorDamageImage);
            }
        }
        resetFlowState();
    }

    private void loadMapImage (int resId) {
        ImageView image = ((ImageView) findViewById(resId));
        HashMap<String, String> location = buildLocationParams();

        String x = location.get("x");
        String y = location.get("y");

        // 地图宽度最大取663
        int width = (AppGlobals.screenWidth - DensityUtil.dip2px(mActivity, 28.0F)) / 2;
        // The map width is half of (screen width − 28dp), capped so any value of 664 or more
        // becomes 663. Example: a 1080px screen at density 3 gives (1080−84)/2 = 498.
        if (width >= 664) {
            width = 663;
        }
        // Half of 200dp in px, e.g. 600/2 = 300 at density 3.
        int height = DensityUtil.dip2px(mActivity, 200.0F) / 2;

        mapUrl = StringUtils.joinStr(
                "http://api.map.baidu.com/staticimage?",
                "markers=", y, ",", x,
                "&width=", width,
                "&height=", height,
                "&zoom=", 14,
                "&markerStyles=m,,0xff0000");
        ImageLoader.getInstance().displayImage(mapUrl, image);
    }

    private void updateAttentionButton () {
        // Without an auction detail the button and divider keep whatever visibility they already
        // had.
        if (auctionData.getRespAuctionDetail() != null) {
            attentionDivider.setVisibility(View.VISIBLE);
            attentionButton.setVisibility(View.VISIBLE);
            // isAttention is checked for null before the comparison, so a missing value shows the
            // "加关注" state.
            if (auctionData.getRespAuctionDetail().getIsAttention() != null
                    && auctionData.getRespAuctionDetail().getIsAttention() == 1) {
                attentionButton.setText("已关注");
                Drawable iconFollowed =
                        getResources().getDrawable(R.drawable.ud_auction_icon_ygz);
                // setCompoundDrawables draws using the drawable's own bounds, so they must be set
                // first or the icon has no size.
                iconFollowed.setBounds(0,
                        0,
                        iconFollowed.getMinimumWidth(),
                        iconFollowed.getMinimumHeight());
                attentionButton.setCompoundDrawables(iconFollowed, null, null, null);
            } else {
                attentionButton.setText("加关注");
                Drawable iconFollow =
                        getResources().getDrawable(R.drawable.ud_auction_icon_gz);
                iconFollow.setBounds(0,
                        0,
                        iconFollow.getMinimumWidth(),
                        iconFollow.getMinimumHeight());
                attentionButton.setCompoundDrawables(iconFollow, null, null, null);
            }
        }
    }

    /**
     * A null bitmap leaves the view and its layout params untouched.
     */
    private void setSizedBitmap (Bitmap mosaicBitmap, ImageView imageView) {

        if (mosaicBitmap != null) {
            double sizeCoefficient = 0.5;
            // 宽度
            int width = (int) (AppGlobals.screenWidth * sizeCoefficient);
            // 高度
            int height = (int) (AppGlobals.screenHeight * sizeCoefficient);
            if (imageView.getId() == R.id.uixfls_img1
                    || imageView.getId() == R.id.uixfls_img2) {
                // The cast depends on the id: uixfls_img1/2 must sit in a LinearLayout, and every
                // other id except the map must sit in a RelativeLayout. Any other parent fails the
                // cast.
                LinearLayout.LayoutParams param =
                        (LinearLayout.LayoutParams) imageView.getLayoutParams();
                param.width = width;
                param.height = height;
                imageView.setLayoutParams(param);
            } else if (imageView.getId() == R.id.car_title_kczn_iv_map) {
                // 地图图片保持原有尺寸
            } else {
                RelativeLayout.LayoutParams param =
                        (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                param.width = width;
                param.height = height;
                imageView.setLayoutParams(param);
            }
            imageView.setImageBitmap(mosaicBitmap);
        }
    }

    /*
     * 按控件调整尺寸后加载网络图片
     */
    private void loadSizedImage (String imageUrl, ImageView imageView) {
        double sizeCoefficient = 0.5;
        // 宽度
        int width = (int) (AppGlobals.screenWidth * sizeCoefficient);
        // 高度
        int height = (int) (AppGlobals.screenHeight * sizeCoefficient);
        if (imageView.getId() == R.id.uixfls_img1
                || imageView.getId() == R.id.uixfls_img2) {
            LinearLayout.LayoutParams param =
                    (LinearLayout.LayoutParams) imageView.getLayoutParams();
            param.width = width;
            param.height = height;
            imageView.setLayoutParams(param);
        } else if (imageView.getId() == R.id.car_title_kczn_iv_map) {
            // 地图图片保持原有尺寸
        } else {
            RelativeLayout.LayoutParams param =
                    (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            param.width = width;
            param.height = height;
            imageView.setLayoutParams(param);
        }

        ImageLoader.getInstance().displayImage(imageUrl, imageView);
    }

    /**
     * 打开缺陷详情大图展示
     *
     * @param respNewCarDetect
     */
    private void openDefectGallery(List<RespNewCarDetect> respNewCarDetect) {
        // urls, texts and damage are parallel arrays indexed by defect position. An empty list
        // still opens the gallery with empty arrays.
        int size = respNewCarDetect.size();
        String[] urls = new String[size];
        String[] texts = new String[size];
        String[] damage = new String[size];
        for (int i = 0; i < texts.length; i++) {
            RespNewCarDetect defect = respNewCarDetect.get(i);
            String damageTypeStr = "";
            // Levels 1, 2 and 3 map to slight, general and important; any other level gives an
            // empty label.
            if (defect.getDetectLevel() == 1)
                damageTypeStr = "轻微损伤";
            else if (defect.getDetectLevel() == 2)
                damageTypeStr = "一般损伤";
            else if (defect.getDetectLevel() == 3)
                damageTypeStr = "重要损伤";
            damage[i] = damageTypeStr;
            urls[i] = defect.getDefectPic();
            // Example: item "A", level 2, defect "B" gives "A一般损伤:B".
            texts[i] = defect.getDetectItemName() + damageTypeStr + ":"
                    + defect.getDetectDefectName();
        }
        Intent intent = new Intent(UiAuction.this, UiAuctionGallery.class);
        intent.putExtra("texts", texts);
        intent.putExtra("urls", urls);
        intent.putExtra("injury", damage);
        intent.putExtra("index", 0);
        startActivity(intent);
    }

    private void dismissLoadingDialog () {
        try {
            // The dialog is dismissed only while showing, and any exception from the check or the
            // dismiss is ignored.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 清空当前流程状态
     */
    private void resetFlowState () {
        // Passing null clears the flow state; it runs last in bindAuctionDashboardViews, after all
        // views are bound.
        applyFlowState((FlowState) null);
    }

    /**
     * 用内置的json构造批售成交数据
     */
    private void loadWsDealFromJson () {
        // Each call parses the same fixed JSON into a new RespAuctionWsDeal and replaces the one
        // held by auctionData.
        String dad = "{\"dealTvaid\":10894,\"highPrice\":21.04,\"highPriceSource\":2,\"highPriceType\":0,"
                + "\"isHighPrice\":0,\"myHighPrice\":0,\"myHighPriceSource\":2,\"myHighPriceType\":0,"
                + "\"promotionFee\":\"500\",\"publishID\":111037,\"result\":\"5\",\"returnType\":4,"
                + "\"serviceDeliveryFee\":\"400.00\",\"tradeServiceFee\":600,\"uType\":\"deal\"}";
        auctionData.setRespAuctionWsDeal(new Gson().fromJson(dad, RespAuctionWsDeal.class));
    }


}
