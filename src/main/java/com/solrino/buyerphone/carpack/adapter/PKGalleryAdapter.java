/*
 * Pages through detail pictures as zoomable PinchImageView pages. Each page shows a bundled
 * placeholder until the downloaded bitmap arrives through a callback. Taps report the page
 * position to a ClickListener, and getItem answers out-of-range lookups with an empty bean instead
 * of throwing.
 */
package com.solrino.buyerphone.carpack.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.bean.resp.RespDetailPictureBean;
import com.evnero.personalmodule.cardetail.carpicgallery.PinchImageView;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;
import com.solrino.library.util.AppManager;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class PKGalleryAdapter extends  PagerAdapter{
    private Context context;
    private List<RespDetailPictureBean> items;
    /**
     * Same 720 by 480 design-unit decode size, both values scaled against screen width and
     * computed once when the class loads.
     */
    private static int mBitmapWidth = AutoUtils.getPercentWidthSize(720);
    private static int mBitmapHeight = AutoUtils.getPercentWidthSize(480);
    /**
     * Only read by isShowText; instantiateItem passes a literal true to setShowText.
     */
    private boolean isShowText = true;
    private ClickListener mClickListener;

    public PKGalleryAdapter(Context context, List<RespDetailPictureBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items ==null?0:items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view==object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final RespDetailPictureBean pictureModel = items.get(position);
        PinchImageView imageView  =new PinchImageView(context);
        imageView.setShowText(true);
        // The local drawable is set right away so the page is not blank while the download runs.
        imageView.setImageResource(R.drawable.ud_viewpager_car_img);
        //加载图片
        ImageLoader.getInstance().downloadImage(AppManager.getContext(),
                new ImageLoaderOptions.Builder(pictureModel.getFileName()).setWidth(mBitmapWidth).setHeight(mBitmapHeight)
                        .error(R.drawable.base_default_bg_big_image).setCallback(bitmap -> {
                    // Keeping the bitmap as the view's tag makes the loaded picture reachable
                    // through getTag as well as through the drawable.
                    imageView.setTag(bitmap);
                    imageView.setImageBitmap(bitmap);
                }).build());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mClickListener != null){
                    // position is fixed when the page is created, so a later setData does not
                    // change what an existing page reports.
                    mClickListener.onClick(position);
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }


    public boolean isShowText() {
        return isShowText;
    }

    public void setClickListener(ClickListener listener) {
        this.mClickListener = listener;
    }

    public void setData(List<RespDetailPictureBean> items) {
        this.items = items;
        // getItemPosition is not overridden, so pages already built keep their old images after
        // this call.
        this.notifyDataSetChanged();
    }

    public RespDetailPictureBean getItem(int position){
        // e.g. with 3 items, positions 3 or 5 return a bean built from two empty strings; a null
        // list gives a count of 0, so every non-negative position does the same. Negative
        // positions fall through to items.get.
        if(getCount() <= position) return new RespDetailPictureBean("","");
        return items.get(position);
    }

    public interface ClickListener{
        void onClick(int position);
    }
}
