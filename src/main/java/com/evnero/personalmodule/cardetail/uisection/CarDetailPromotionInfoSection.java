/*
 * Fills the promotion block of the car detail screen with a description, an optional icon, side
 * text and a "see detail" link that opens a web page. The constructor shows the section and finds
 * its views. bindPromotion then sets the texts; only when both an icon URL and a description are
 * present does it show the extra views, strike through the top text and wire the link. The link
 * reads h5Url at click time, so the latest bind decides which page opens.
 */
package com.evnero.personalmodule.cardetail.uisection;

import android.app.Activity;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.analytics.MobclickAgent;
import com.solrino.base.pojo.filter.CarDetailActivityBean;
import com.solrino.library.imageloader.ImageLoader2;
import com.solrino.library.imageloader.ImageRequest;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.cardetail.UXCarDetailActivity;

public class CarDetailPromotionInfoSection extends CarDetailBaseSection {
    private TextView topTipsText, rightTipsText, seeDetailText;
    private ImageView promotionImage;
    private View containerView;
    private Activity mActivity;
    private View sectionView;
    /**
     * Reassigned on every bind; when it is empty, a click on the link does nothing.
     */
    private String h5Url;


    public CarDetailPromotionInfoSection(UXCarDetailActivity activity, View containerView) {
        this.mActivity = activity;
        this.containerView = containerView;
        initView();
    }

    @Override
    public void initView() {
        // The section and the optional container are made visible here, regardless of what data is
        // bound later.
        sectionView = mActivity.findViewById(R.id.id_personal_car_detail_sales_promotion_info_section);
        sectionView.setVisibility(View.VISIBLE);
        if (containerView != null) {
            containerView.setVisibility(View.VISIBLE);
        }

        topTipsText = (TextView) sectionView.findViewById(R.id.id_car_detail_promotion_top_tips_tv);
        promotionImage = (ImageView) sectionView.findViewById(R.id.id_car_detail_promotion_iv);
        rightTipsText = (TextView) sectionView.findViewById(R.id.id_car_detail_promotion_iv_right_tips);
        seeDetailText = (TextView) sectionView.findViewById(R.id.promotion_see_detail);
    }

    private void initListener() {
        seeDetailText.setOnClickListener(v -> {
            if (TextUtils.isEmpty(h5Url)) {
                return;
            }
            // Opens the web view route with the page URL and a fixed title, then records an
            // analytics event.
            ARouter.getInstance().build("/Personal/CommonWebViewActivity")
                    .withString("url", h5Url)
                    .withString("title", "活动详情")
                    .navigation();
            MobclickAgent.onEvent(mActivity, "600019");
        });
    }


    // 绑定促销信息
    public void bindPromotion(CarDetailActivityBean promotionBean) {
        // Set on every bind, even when the promotion branch below is skipped.
        topTipsText.setText(promotionBean.getNoActivityDesc());
        h5Url = promotionBean.getActivityH5Url();
        // Both the icon and the description must be non-empty. Otherwise the extra views keep
        // their layout visibility and the link gets no listener.
        if (!TextUtils.isEmpty(promotionBean.getIconUrl()) && !TextUtils.isEmpty(promotionBean.getDesc())) {
            seeDetailText.setVisibility(View.VISIBLE);
            // setFlags replaces the whole paint flag set, which drops anti-aliasing, so it is
            // turned back on right after; the strike-through below works the same way.
            seeDetailText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            seeDetailText.getPaint().setAntiAlias(true);
            initListener();
            rightTipsText.setVisibility(View.VISIBLE);
            promotionImage.setVisibility(View.VISIBLE);
            rightTipsText.setText(promotionBean.getDesc());
            topTipsText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            topTipsText.getPaint().setAntiAlias(true);
            ImageLoader2.getInstance().loadImage(mActivity, new ImageRequest.ImageRequestBuilder(promotionBean.getIconUrl()).into(promotionImage).build());

        }

    }
}
