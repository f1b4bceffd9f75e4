/*
 * Renders the car-photo block of the car detail screen. The constructor reveals the block and
 * finds the photo container. showPictures fills that container with one full-width ImageView per
 * picture, each showing a placeholder until its asynchronous load returns a bitmap. Tapping any
 * image opens a gallery route with every picture path and the tapped position. The list passed to
 * showPictures is kept so click handling can rebuild the path list; clicks before showPictures
 * return early.
 */
package com.evnero.personalmodule.cardetail.uisection;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solrino.base.utils.DensityUtil;
import com.solrino.library.imageloader.ImageLoader2;
import com.solrino.library.imageloader.ImageRequest;
import com.evnero.personalmodule.R;
import com.evnero.personalmodule.bean.CarPicInfoBean;
import com.evnero.personalmodule.cardetail.UXCarDetailActivity;

import java.util.ArrayList;

/**
 * 车源详情 - 图片详情 section
 */
public class CarDetaiCarPictureInfoSection extends CarDetailBaseSection implements View.OnClickListener {

    /**
     * 车辆照片容器
     */
    private LinearLayout picContainer;
    private Activity mActivity;
    private View sectionView;
    private ArrayList<CarPicInfoBean> picInfoList;

    public CarDetaiCarPictureInfoSection(UXCarDetailActivity activity, View sectionView) {
        mActivity = activity;
        this.sectionView = sectionView;
        initView();
    }


    @Override
    public void initView() {
        // The outer block is looked up in the activity, not inside sectionView; both it and the
        // optional sectionView are made visible.
        View sectionContainerView = mActivity.findViewById(R.id.id_personal_car_detail_car_picture_info_section);
        sectionContainerView.setVisibility(View.VISIBLE);
        if (sectionView != null) {
            sectionView.setVisibility(View.VISIBLE);
        }
        picContainer = sectionContainerView.findViewById(R.id.id_car_detail_car_pic_container);
    }

    /**
     * 展示车辆照片信息
     */
    public void showPictures(ArrayList<CarPicInfoBean> picInfoList) {
        this.picInfoList = picInfoList;
        int size = picInfoList.size();
        if (picContainer != null) {
            // Clearing first means a repeated call replaces the earlier images instead of
            // appending after them.
            picContainer.removeAllViews();
        }
        for (int i = 0; i < size; i++) {
            ImageView picIv = new ImageView(mActivity);
            picContainer.addView(picIv);
            picIv.setAdjustViewBounds(true);
            picIv.setImageResource(R.drawable.base_default_bg_detail_list_image);
            picIv.setOnClickListener(this);
            // The tag stores the list position so onClick can tell the gallery which picture to
            // open first; onClick casts it back to int.
            picIv.setTag(i);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only images after the first get a 15dp top gap: three pictures give gaps above the
            // second and third only. dip2px converts dp to pixels for the screen density.
            if (i != 0) {
                layoutParams.topMargin = DensityUtil.dip2px(mActivity, 15);
            }
            picIv.setLayoutParams(layoutParams);
            // The listener captures this loop's picIv, so each asynchronous result lands in its
            // own view even when loads finish out of order.
            ImageLoader2.getInstance().loadImage(mActivity, new ImageRequest.ImageRequestBuilder(picInfoList.get(i).getPicPath())
                    .setBitmapListener(bitmap -> setBitmapOrDefault(picIv, bitmap)).build());
        }
    }

    /**
     * 如果没有图片设置默认图片或者设置加载到的图片
     */
    private static void setBitmapOrDefault(ImageView imageView, Bitmap bitmap) {
        // A null bitmap is treated as a failed load and falls back to the same placeholder shown
        // while loading.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(R.drawable.base_default_bg_detail_list_image);
        }
    }

    @Override
    public void onClick(View v) {
        if (picInfoList == null) {
            return;
        }
        int size = picInfoList.size();
        // The path list is rebuilt from the stored beans on each click, in view order, so position
        // i here matches tag i.
        ArrayList<String> picStingUrlList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            picStingUrlList.add(picInfoList.get(i).getPicPath());
        }
        int index = 0;
        // A view without a tag opens the gallery at the first picture.
        if (v.getTag() != null) {
            index = (int) v.getTag();
        }

        gotoPicGalleryActivityForResult(picStingUrlList, index);

    }

    private void gotoPicGalleryActivityForResult(ArrayList<String> picStingUrlList, int index) {
        // Opens the gallery by route path with the full path list, a flag asking it to show the
        // picture index, and the start position.
        ARouter.getInstance().build("/Personal/PicGallery")
        		.withStringArrayList("picUrls", picStingUrlList)
                .withBoolean("isShowPicIndex", true)
                .withInt("mIndex", index)
                .navigation();
    }
}
