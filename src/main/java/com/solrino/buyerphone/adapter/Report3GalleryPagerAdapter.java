/*
 * Pages through report photos in a ViewPager, with one zoomable image view per picture. Each page
 * shows a placeholder first. When the image loader's callback delivers the picture at a fixed
 * size, it draws red or yellow markers onto a copy at the positions listed for that picture.
 * Marker bitmaps are read once in the constructor and shared by all pages. instantiateItem returns
 * the view itself as the page key, which is what isViewFromObject compares.
 */
package com.solrino.buyerphone.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.solrino.base.utils.ImageUtil;
import com.solrino.buyerphone.R;
import com.evnero.personalmodule.cardetail.carpicgallery.PinchImageView;
import com.solrino.buyerphone.auction.other.AuctionUtils;
import com.solrino.buyerphone.ui.bean.detail.RespReport3PicsInfo;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;
import com.solrino.library.util.AppManager;
import com.solrino.library.util.CurrencyUtil;
import com.solrino.library.util.ListUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class Report3GalleryPagerAdapter extends PagerAdapter {
    private List<RespReport3PicsInfo> pictures;
    private Context context;
    /**
     * Filled by initPointBitmap, which subclasses may override because it is protected.
     */
    protected Bitmap mBitmapRedPoint, mBitmapYellowPoint;
    // 图片加载尺寸,按720*480换算
    private static int mBitmapWidth = AutoUtils.getPercentWidthSize(720);
    private static int mBitmapHeight = AutoUtils.getPercentWidthSize(480);


    /**
     * The two marker bitmaps are decoded here, once per adapter.
     */
    public Report3GalleryPagerAdapter(Context context, List<RespReport3PicsInfo> pictures) {
        this.context = context;
        this.pictures = pictures;
        initPointBitmap();
    }

    protected void initPointBitmap() {
        mBitmapRedPoint = ImageUtil.readBitmap(context, R.drawable.ud_gallery_point_red);
        mBitmapYellowPoint = ImageUtil.readBitmap(context, R.drawable.ud_gallery_point_yellow);
    }

    @Override
    public int getCount() {
        return ListUtil.size(pictures);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PinchImageView imageView = new PinchImageView(context);
        // 做页面填充
        imageView.setImageResource(R.drawable.ud_viewpager_car_img);
        // The info is final so the loader callback can use this page's points and colours when the
        // bitmap arrives.
        final RespReport3PicsInfo info = pictures.get(position);
        // The callback replaces the placeholder with the marked-up bitmap; on a load failure the
        // loader is told to show the same placeholder drawable.
        ImageLoader.getInstance().downloadImage(AppManager.getContext(), new ImageLoaderOptions.Builder(info.getFileName()).
                setWidth(mBitmapWidth).setHeight(mBitmapHeight).error(R.drawable.ud_viewpager_car_img).setCallback(bitmap ->
                imageView.setImageBitmap(mergeBitmap(bitmap, info.getPointList(), info.getColorList()))
        ).build());
        container.addView(imageView);
        // Returning the view as the page object is what lets isViewFromObject match pages by
        // identity.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PinchImageView imageView = (PinchImageView) object;
        // Clearing the bitmap before removal drops the page's reference to the loaded picture.
        imageView.setImageBitmap(null);
        container.removeView(imageView);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


    /**
     * 在原图上叠加坏点图标
     *
     * @param backBitmap    原图
     * @param point         坏点
     * @param recordLevelDe 坏点等级 1：重度 0：轻度
     * @return 叠加后的图片，出错时返回原图
     */
    private Bitmap mergeBitmap(Bitmap backBitmap, List<Map<String, String>> point, String[] recordLevelDe) {
        // Starts as the downloaded bitmap so every early or failing path returns it unchanged.
        Bitmap bitmap = backBitmap;
        if (null == point) {
            return bitmap;
        }
        try {
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();

            // The copy has the original's size and is 16-bit RGB with no alpha channel; the
            // original is drawn into it in full before any marker.
            Bitmap newb = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
            Canvas cv = new Canvas(newb);
            Rect rect = new Rect(0, 0, w, h);
            cv.drawBitmap(bitmap, rect, rect, null);

            for (int i = 0; i < point.size(); i++) {
                // The point's x and y are multiplied by the image width and height, so a value of
                // 0.25 on a 1000-pixel-wide image gives px 250.
                int px = (int) CurrencyUtil.mul(w, AuctionUtils.stringToDouble(point.get(i).get("x")));
                int py = (int) CurrencyUtil.mul(h, AuctionUtils.stringToDouble(point.get(i).get("y")));
                // Colour entries pair with points by index: "1" draws the red marker, "0" the
                // yellow one, and any other value draws none. Subtracting half the marker's size
                // centres it on the point.
                if (recordLevelDe[i].equals("1")) {
                    cv.drawBitmap(mBitmapRedPoint, px - mBitmapRedPoint.getWidth() / 2, py - mBitmapRedPoint.getHeight() / 2, null);
                } else if (recordLevelDe[i].equals("0")) {
                    cv.drawBitmap(mBitmapYellowPoint, px - mBitmapYellowPoint.getWidth() / 2, py - mBitmapYellowPoint.getHeight() / 2, null);
                }
            }
            return newb;
        }catch (Exception e){
            // Any exception while drawing, including a colour array shorter than the point list or
            // a null one, falls back to the original bitmap.
            return bitmap;
        }
    }

}
