/*
 * Pages through detail pictures using the banner picture layout, cropping each image to fill its
 * page and cross-fading it in once loaded. Taps forward the page position to a ClickListener, and
 * setData and getData swap and expose the backing list.
 */
package com.solrino.buyerphone.carpack.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.bean.resp.RespDetailPictureBean;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;
import com.solrino.library.util.ViewUtil;

import java.util.List;

public class PKViewPagerImageAdapter extends PagerAdapter{
    private Context context;
    private List<RespDetailPictureBean> items;

    private ClickListener mClickListener;

    public PKViewPagerImageAdapter(Context context, List<RespDetailPictureBean> items){
        this.context = context;
        this.items = items;
    }
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = ViewUtil.inflateLayout(context, R.layout.item_detail_top_banner_picture);
        // The inflated view is checked for null before the image view is looked up in it.
        if(view != null){
            ImageView imageView = view.findViewById(R.id.iv_detail_top);
            // CENTER_CROP is set in code, so it overrides whatever scale type the layout declares.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A null entry skips the load, so the page keeps whatever the layout itself shows.
            if(items.get(position) != null ){
                ImageLoader.getInstance().displayImage(context,
                        new ImageLoaderOptions.Builder(items.get(position).getFileName()).isCrossFade(true)
                                .error(R.drawable.base_default_bg_big_image)
                                .placeholder(R.drawable.base_default_bg_big_image)
                                .setImageView(imageView).build());
            }
            // The lambda captures this page's position; the listener is read at tap time.
            imageView.setOnClickListener(view1 -> {
                if(mClickListener != null){
                    mClickListener.onClick(position);
                }
            });
        }
        container.addView(view);
        return view;
    }

    public void setClickListener(ClickListener callBack){
        this.mClickListener = callBack;
    }

    public void setData(List<RespDetailPictureBean> items) {
        this.items = items;
        // Existing pages keep their images until the pager recreates them, because getItemPosition
        // keeps PagerAdapter's default.
        this.notifyDataSetChanged();
    }
    public List<RespDetailPictureBean> getData(){
        // Returns the adapter's own list, so changes made through it affect the adapter directly.
        return items;
    }

    public interface ClickListener{
        void onClick(int position);
    }
}
