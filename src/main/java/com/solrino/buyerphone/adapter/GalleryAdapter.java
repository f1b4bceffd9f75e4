package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solrino.buyerphone.R;
import com.solrino.buyerphone.ui.bean.detail.RespCarFileInfo;
import com.solrino.buyerphone.util.ImgReplaceUtil;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;

import java.util.List;

/**
 * The car detail's row of pictures: one cell per picture of the car, its middle-size image; the
 * screen sizes the grid and opens the gallery on the tapped cell.
 */
public class GalleryAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<RespCarFileInfo> mFiles;

    public GalleryAdapter(Context context, List<RespCarFileInfo> files) {
        this.mContext = context;
        this.mFiles = files;
    }

    @Override
    public int getCount() {
        return mFiles == null ? 0 : mFiles.size();
    }

    @Override
    public RespCarFileInfo getItem(int position) {
        return mFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setLayoutParams(new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        imageView.setImageResource(R.drawable.img_no_car);
        String url = getItem(position).getFileName();
        if (url != null && url.length() > 0) {
            ImageLoader.getInstance().displayImage(mContext, new ImageLoaderOptions.Builder(ImgReplaceUtil.middleImg(url))
                    .placeholder(R.drawable.img_no_car).error(R.drawable.img_no_car).setImageView(imageView).build());
        }
        return imageView;
    }
}
