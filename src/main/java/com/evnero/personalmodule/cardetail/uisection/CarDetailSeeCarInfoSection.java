/*
 * Fills the see-car block of the car detail screen from a SeeCarSectionBean. It shows the see-car
 * address and owner time, an optional consulted time with a deadline marker, a static map preview
 * and an optional actual visit address with a clickable photo link. initView runs from the
 * constructor and looks up the child views under the section root. bindData then stores the bean,
 * toggles each view and attaches the map listeners. The map and photo clicks read the stored bean
 * when tapped and route through ARouter to the navigation page and the picture gallery.
 */
package com.evnero.personalmodule.cardetail.uisection;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.evnero.personalmodule.R;
import com.solrino.library.util.StringUtil;
import com.evnero.personalmodule.bean.SeeCarSectionBean;
import com.evnero.personalmodule.cardetail.UXCarDetailActivity;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class CarDetailSeeCarInfoSection extends CarDetailBaseSection {

    private View sectionView;
    private TextView seeCarAddressView;
    private TextView carOwnerTimeView;
    private TextView seeCarDeadlineView;//看车 - 待确认 - 时间到
    private TextView ownerTimeDeadlineView;//车主 - 待确认 - 时间到
    private TextView consultSeeCarTimeView;
    private TextView consultSeeCarTimeTipsView;
    private TextView carNumberView;
    private ImageView mapImageView;//百度静态地图，根据看车地点的经度纬度定位
    private ImageView arrowImageView;//右侧指向地图的右箭头
    private TextView actualSeeCarAddressView;//实际看车地址，包含可以查看图片的跳转
    private TextView actualSeeCarAddressTipsView;//实际看车地址的tips字段
    private Activity mActivity;
    /**
     * Last bean passed to bindData, null until then. openPicGallery and navigateToMap read it at
     * click time, so a later bindData changes what an earlier-built link opens.
     */
    private com.evnero.personalmodule.bean.SeeCarSectionBean seeCarBean;

    /**
     * Views are resolved right away, so the activity must already have its content view. Otherwise
     * the section root lookup returns null and initView throws on the first child lookup.
     */
    public CarDetailSeeCarInfoSection(UXCarDetailActivity activity) {
        this.mActivity = activity;
        initView();
    }

    @Override
    public void initView() {
        sectionView = mActivity.findViewById(R.id.id_personal_car_detail_see_car_info_section);
        seeCarAddressView = (TextView) sectionView.findViewById(R.id.id_car_detail_see_car_address_tv);
        carOwnerTimeView = (TextView) sectionView.findViewById(R.id.id_car_detail_car_onwer_time_tv);
        consultSeeCarTimeTipsView = (TextView) sectionView.findViewById(R.id.id_car_detail_consult_see_car_time_tips_tv);
        consultSeeCarTimeView = (TextView) sectionView.findViewById(R.id.id_car_detail_consult_see_car_time_tv);
        seeCarDeadlineView = (TextView) sectionView.findViewById(R.id.id_car_detail_see_car_is_deadline_tv);
        ownerTimeDeadlineView = (TextView) sectionView.findViewById(R.id.id_car_detail_onwer_time_is_deadline_tv);
        carNumberView = sectionView.findViewById(R.id.personal_detail_car_number_tv);

        mapImageView = sectionView.findViewById(R.id.id_car_detail_map_iv);
        arrowImageView = sectionView.findViewById(R.id.id_car_detail_arror_iv);

        actualSeeCarAddressTipsView = sectionView.findViewById(R.id.id_car_detail_actual_see_car_address_tips_tv);
        actualSeeCarAddressView = sectionView.findViewById(R.id.id_car_detail_actual_see_car_address_tv);
    }

    public void bindData(com.evnero.personalmodule.bean.SeeCarSectionBean uxCarInfoBean) {
        seeCarBean = uxCarInfoBean;
        seeCarAddressView.setText(uxCarInfoBean.getSeeCarAddress());
        carOwnerTimeView.setText(uxCarInfoBean.getCarOwnerTime());
        // With no consulted time, only the owner-time deadline marker can appear. Otherwise the
        // consulted row shows and the marker moves to the see-car line. Example: an empty
        // consulted time with isDeadTime true leaves ownerTimeDeadlineView visible and the other
        // three views hidden.
        if (TextUtils.isEmpty(uxCarInfoBean.getConsultSeeCarTime())) {
            consultSeeCarTimeView.setVisibility(View.GONE);
            consultSeeCarTimeTipsView.setVisibility(View.GONE);
            seeCarDeadlineView.setVisibility(View.GONE);
            if (uxCarInfoBean.isDeadTime()) {
                ownerTimeDeadlineView.setVisibility(View.VISIBLE);
            } else {
                ownerTimeDeadlineView.setVisibility(View.GONE);
            }
        } else {
            consultSeeCarTimeView.setVisibility(View.VISIBLE);
            consultSeeCarTimeTipsView.setVisibility(View.VISIBLE);
            ownerTimeDeadlineView.setVisibility(View.GONE);
            consultSeeCarTimeView.setText(uxCarInfoBean.getConsultSeeCarTime());
            if (uxCarInfoBean.isDeadTime()) {
                seeCarDeadlineView.setVisibility(View.VISIBLE);
            } else {
                seeCarDeadlineView.setVisibility(View.GONE);
            }
        }
        //经纬度有一个为空则不显示地图
        if (!TextUtils.isEmpty(uxCarInfoBean.getLatitude()) && !TextUtils.isEmpty(uxCarInfoBean.getLongitude())) {
            mapImageView.setVisibility(View.VISIBLE);
            arrowImageView.setVisibility(View.VISIBLE);
            // The markers parameter puts longitude before latitude. Width and height are 72 passed
            // through AutoUtils' percent scaling, and zoom is fixed at 14.
            String lng = uxCarInfoBean.getLongitude();
            String lat = uxCarInfoBean.getLatitude();
            Glide.with(mActivity).load(StringUtil.joinStr("http://api.map.baidu.com/staticimage?",
                    "markers=", lng, ",",
                    lat, "&markerStyles=m,,0xff0000&width=", AutoUtils.getPercentWidthSize(72),
                    "&height=", AutoUtils.getPercentHeightSize(72),
                    "&zoom=14")).into(mapImageView);
        } else {
            mapImageView.setVisibility(View.GONE);
            arrowImageView.setVisibility(View.GONE);
        }
        //visitAddress，visitPhotoUrl有一个为空则不显示实际看车地址
        if (!TextUtils.isEmpty(uxCarInfoBean.getVisitAddress()) && !TextUtils.isEmpty(uxCarInfoBean.getVisitPhotoUrl())) {
            actualSeeCarAddressTipsView.setVisibility(View.VISIBLE);
            actualSeeCarAddressView.setVisibility(View.VISIBLE);

            //查看实际看车图片
            actualSeeCarAddressView.setText(uxCarInfoBean.getVisitAddress() + " ");
            SpannableString spannableString = new SpannableString("查看图片");
            // Tapping the span opens the gallery. updateDrawState keeps the default link styling
            // from super but replaces its color with base_63686A.
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    openPicGallery();
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(mActivity.getResources().getColor(R.color.base_63686A));
                }
            };
            // The span covers the whole link text, and EXCLUSIVE_EXCLUSIVE stops it from spreading
            // onto text inserted at either edge.
            spannableString.setSpan(clickSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            actualSeeCarAddressView.append(spannableString);
            // Without LinkMovementMethod, the TextView does not pass taps to the ClickableSpan.
            actualSeeCarAddressView.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            actualSeeCarAddressTipsView.setVisibility(View.GONE);
            actualSeeCarAddressView.setVisibility(View.GONE);
        }
        // Map listeners are set only from bindData, so taps do nothing before data arrives. Each
        // call replaces the previous listeners.
        initListener();
    }

    /**
     * 设置是否隐藏
     */
    public void setHidden(boolean hidden) {
        // GONE rather than INVISIBLE, so a hidden section takes no layout space.
        sectionView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    /**
     * 设置车牌号
     */
    public void setCarNumber(String carNumken) {
        carNumberView.setText(carNumken);
    }

    /**
     * 初始化监听事件
     */
    private void initListener() {
        // The map image and its arrow share the same navigation action.
        mapImageView.setOnClickListener(view -> navigateToMap());
        arrowImageView.setOnClickListener(view -> navigateToMap());
    }

    /**
     * 打开图片浏览
     */
    private void openPicGallery() {
        // The gallery receives a one-element list holding the current bean's photo URL, with the
        // page index hidden.
        ArrayList<String> urls = new ArrayList<>();
        urls.add(seeCarBean.getVisitPhotoUrl());
        ARouter.getInstance().build("/Personal/PicGallery").withStringArrayList("picUrls", urls).withBoolean("isShowPicIndex", false).navigation();
    }

    /**
     * 打开地图导航页面
     */
    private void navigateToMap() {
        // Returns early if no bean was bound yet. The raw coordinate strings and the see-car
        // address become the navigation destination and its label.
        if (seeCarBean == null) return;
        ARouter.getInstance().build("/Navigation/NavMain")
                .withString("destinationLat", seeCarBean.getLatitude())
                .withString("destinationLng", seeCarBean.getLongitude())
                .withString("destinationDes", seeCarBean.getSeeCarAddress())
                .navigation();
    }
}
