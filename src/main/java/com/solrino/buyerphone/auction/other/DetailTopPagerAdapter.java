/*
 * Shows the configuration pictures of a detail bean as swipeable stretched images, each loaded
 * over a default image. Tapping a page opens the gallery screen on that picture. The intent
 * carries the whole bean plus parallel arrays of picture addresses and captions. getPictureName
 * builds the caption with a position counter for the page shown.
 */
package com.solrino.buyerphone.auction.other;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.solrino.buyerphone.util.StringUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.bean.DetailPicturesBean;
import com.solrino.buyerphone.auction.bean.resp.RespDetailPictureBean;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;
import com.solrino.library.util.AppManager;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class DetailTopPagerAdapter extends PagerAdapter {
    private Context context;
    private DetailPicturesBean pictures;
    private ArrayList<RespDetailPictureBean> list;

    public DetailTopPagerAdapter(Context context, DetailPicturesBean pictures) {
        super();
        this.context = context;
        this.pictures = pictures;
        // The list is read once here, so the page count follows this list object. pictures must
        // not be null.
        this.list = pictures.getConfigPics();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView view = new ImageView(context);
        // FIT_XY stretches the picture to fill the page and ignores its aspect ratio. The default
        // image shows until the load succeeds and again if the load fails.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setImageResource(R.drawable.ud_auction_report3_topdefault);

        ImageLoader.getInstance().downloadImage(AppManager.getContext(), new ImageLoaderOptions.Builder(list.get(position).getFileName())
                .setWidth(AutoUtils.getPercentWidthSize(720)).setHeight(AutoUtils.getPercentWidthSize(480))
                .error(R.drawable.ud_auction_report3_topdefault).setCallback(view::setImageBitmap)
                .build());

        container.addView(view);

        // The position is written into the shared bean right before it goes into the intent. The
        // gallery is named by class name, as the list adapters name the detail screens.
        view.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClassName(context, "com.solrino.buyerphone.ui.UiAuctionGallery");
            pictures.setCurIndex(position);
            intent.putExtra("pictures", pictures);
            // The gallery reads the pictures' addresses and captions, and opens on "index", the
            // tapped picture.
            String[] urls = new String[list.size()];
            String[] texts = new String[list.size()];
            // Parallel arrays in list order: urls[i] and texts[i] describe the same picture.
            for (int i = 0; i < list.size(); i++) {
                urls[i] = list.get(i).getFileName();
                texts[i] = list.get(i).getPicDes();
            }
            intent.putExtra("urls", urls);
            intent.putExtra("texts", texts);
            intent.putExtra("index", position);
            context.startActivity(intent);
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView view = (ImageView) object;
        // Drops the page's bitmap reference before the view is removed.
        view.setImageBitmap(null);
        container.removeView(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public String getPictureName(int position) {
        // Caption, two spaces, then the 1-based position over the total, so the first of five
        // pictures is numbered 1 of 5.
        return StringUtils.joinStr(list.get(position).getPicDes(), "  ", position + 1, "/", getCount());
    }
}
