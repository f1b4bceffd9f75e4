/*
 * Shows car photos as pager pages, each a plain ImageView loaded from the entry's file name, and
 * reports any tap through one callback with no arguments. A fresh view is created on every
 * instantiateItem and emptied before it is removed.
 */
package com.solrino.buyerphone.auction6.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction6.bean.CarPicsInfo;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;

import java.util.List;

public class FormalitiesPhotoAdapter extends PagerAdapter {

    /**
     * The callback carries no position, so a listener cannot tell which photo was tapped.
     */
    public interface OnClickListener{
        void onClick();
    }

    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    private List<CarPicsInfo> pics;
    private Context mContext;

    public FormalitiesPhotoAdapter(List<CarPicsInfo> pics, Context mContext) {
        this.pics = pics;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return pics==null?0:pics.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(mContext);
        ImageLoader.getInstance().displayImage(mContext,
                new ImageLoaderOptions.Builder(pics.get(position).getFileName())
                        .placeholder(R.drawable.base_default_bg_big_image)
                        .error(R.drawable.base_default_bg_big_image)
                        .setImageView(iv).build());
        // The listener is read at click time, so setting it after pages exist still takes effect.
        iv.setOnClickListener(view->{
            if(onClickListener!=null){
                onClickListener.onClick();
            }
        });
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Clearing the tag and bitmap before detaching drops the view's references to the loaded
        // image.
        ImageView iv = (ImageView)object;
        iv.setTag(null);
        iv.setImageBitmap(null);
        container.removeView(iv);
    }


    @Override
    public int getItemPosition(Object object) {
        // PagerAdapter's default returns POSITION_UNCHANGED, so notifyDataSetChanged leaves
        // already-built pages as they are.
        return super.getItemPosition(object);
    }
}
