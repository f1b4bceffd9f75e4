/*
 * Shows pictures full screen, one pinch-zoomable page each, and can draw defect points and their
 * descriptions over each picture. Each page shows a placeholder, then downloads its picture at a
 * fixed size. When text is on, the downloaded bitmap, its dots and its labels are laid out in an
 * offscreen RelativeLayout, and that layout is drawn into a new bitmap. setPrimaryItem records the
 * page on screen. showOrHideText redraws that page from the raw bitmap kept in its tag.
 * notifyDataSetChanged, together with getItemPosition, makes the pager rebuild any other page that
 * was built under the old setting.
 */
package com.solrino.buyerphone.auction.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.evnero.personalmodule.cardetail.carpicgallery.PinchImageView;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.bean.DetailDefectPointBean;
import com.solrino.buyerphone.auction.bean.resp.RespDetailPictureBean;
import com.solrino.buyerphone.auction.other.AuctionUtils;
import com.solrino.buyerphone.util.IdUtil;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;
import com.solrino.library.util.AppManager;
import com.solrino.library.util.CurrencyUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

/**
 * 详情图片点击查看大图
 */
public class DefectImagePagerAdapter extends PagerAdapter {
    /**
     * Target size for every page, in pixels scaled from a 720 by 480 design. The download, the
     * image child of the composite and the defect coordinates all use it, and convertViewToBitmap
     * measures at the same 720 and 480, so the dots line up with the picture.
     */
    private static int mBitmapWidth = AutoUtils.getPercentWidthSize(720);
    private static int mBitmapHeight = AutoUtils.getPercentWidthSize(480);
    private Context context;
    private ArrayList<RespDetailPictureBean> pictures;
    private PinchImageView mCurrentView;
    private RespDetailPictureBean mCurrentData;
    /**
     * Whether dots and labels are drawn. Each page records the value it was built with through
     * setShowText, and getItemPosition compares against it.
     */
    private boolean isShowText;

    public DefectImagePagerAdapter(Context context, ArrayList<RespDetailPictureBean> list) {
        super();
        this.context = context;
        this.pictures = list;

        isShowText = true;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final PinchImageView view = new PinchImageView(context);
        view.setShowText(isShowText);
        // The placeholder stays until the download callback replaces it.
        view.setImageResource(R.drawable.ud_viewpager_car_img);
        final RespDetailPictureBean picture = pictures.get(position);
        if (!TextUtils.isEmpty(picture.getFileName())) {
            ImageLoader.getInstance().downloadImage(AppManager.getContext(),
                    new ImageLoaderOptions.Builder(picture.getFileName())
                            .setWidth(mBitmapWidth).setHeight(mBitmapHeight).error(R.drawable.base_default_bg_big_image)
                            .setCallback(bitmap -> {
                                // The raw downloaded bitmap is kept in the tag, so showOrHideText
                                // can rebuild the page with or without marks and without
                                // downloading again.
                                view.setTag(bitmap);
                                view.setImageBitmap(createLayout(picture, bitmap));
                            }).build());
        } else {
            // Without a file name nothing is downloaded and the tag stays null, so toggling text
            // leaves this page as it is.
            view.setImageResource(R.drawable.base_default_bg_big_image);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        PinchImageView view = (PinchImageView) object;
        // Drops this adapter's references to the page's bitmaps before the view leaves the
        // container.
        view.setTag(null);
        view.setImageBitmap(null);
        container.removeView(view);
    }

    @Override
    public int getItemPosition(Object object) {
        PinchImageView view = (PinchImageView) object;
        // A page built with the other text setting returns POSITION_NONE, so after
        // notifyDataSetChanged the pager destroys it and re-creates it with the current setting.
        // Pages that match keep the default result.
        if (view.isShowText() != isShowText) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this for the page on screen, and showOrHideText works only on these two
        // values.
        mCurrentData = pictures.get(position);
        mCurrentView = (PinchImageView) object;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * A primary item must already be set. The current page gets the new setting before
     * notifyDataSetChanged, so getItemPosition finds a match and keeps that page; it is redrawn in
     * place below rather than re-created. Other cached pages built with the old setting are
     * re-created.
     */
    public void showOrHideText(boolean isShowText) {
        this.isShowText = isShowText;
        mCurrentView.setShowText(isShowText);
        notifyDataSetChanged();

        // Null while the download is still pending or when there was no file name; in the pending
        // case the later callback composes with the new setting.
        Bitmap bitmap = (Bitmap) mCurrentView.getTag();
        if (bitmap != null) {
            mCurrentView.setImageBitmap(createLayout(mCurrentData, bitmap));
        }
    }

    private Bitmap createLayout(RespDetailPictureBean picture, Bitmap bitmap) {
        // With text hidden the raw bitmap is shown unchanged. Otherwise the image and its marks
        // are laid out offscreen and drawn into a new bitmap.
        if (!isShowText) {
            return bitmap;
        }

        RelativeLayout layout = new RelativeLayout(context);
        addImageView(layout, bitmap);
        addDefectView(layout, picture);

        return convertViewToBitmap(layout);
    }

    private void addImageView(RelativeLayout layout, Bitmap bitmap) {
        PinchImageView imageView = new PinchImageView(context);
        imageView.setImageBitmap(bitmap);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mBitmapWidth, mBitmapHeight);
        layout.addView(imageView, lp);
    }

    private void addDefectView(RelativeLayout layout, RespDetailPictureBean picture) {
        ArrayList<DetailDefectPointBean> pointList = picture.getDefectPoints();
        if (pointList == null) {
            return;
        }
        int len = pointList.size();
        for (int i = 0; i < len; ++i) {
            DetailDefectPointBean shortcutPoint = pointList.get(i);
            // X and Y are fractions of the picture, given as strings. For example, with
            // mBitmapWidth 720, X "0.25" gives 180, and the cast drops any fraction of a pixel.
            int x = (int) CurrencyUtil.mul(AuctionUtils.stringToDouble(shortcutPoint.getX()), mBitmapWidth);
            int y = (int) CurrencyUtil.mul(AuctionUtils.stringToDouble(shortcutPoint.getY()), mBitmapHeight);
            // The dot's id is returned so the label can be placed beside it.
            int pointId = addPointView(layout, shortcutPoint, x, y);
            addTextView(layout, shortcutPoint, pointId);
        }
    }

    /**
     *
     * @param layout    container
     * @param point     point data
     * @param x         x coordinate
     * @param y         y coordinate
     */
    private int addPointView(RelativeLayout layout, DetailDefectPointBean point, int x, int y) {
        int viewId = IdUtil.generateViewId();//点的id

        ImageView imageView = new ImageView(context);
        imageView.setId(viewId);
        // Type "1" gets a red dot; any other value, null included, gets a yellow one.
        if ("1".equals(point.getType())) {
            imageView.setImageResource(R.drawable.ud_gallery_point_red);
        } else {
            imageView.setImageResource(R.drawable.ud_gallery_point_yellow);
        }
        // The dot is 30 units square and the margins subtract 15, so its center sits on (x, y).
        // For a right anchor with width 720 and x 600, the right margin is 105, which puts the
        // center at 600. Location must not be null, and only "L" anchors from the left.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(AutoUtils.getPercentWidthSize(30), AutoUtils.getPercentWidthSize(30));
        if (point.getLocation().equals("L")) {
            //从左边定位
            params.setMargins(x - AutoUtils.getPercentWidthSize(15), y - AutoUtils.getPercentWidthSize(15), 0, 0);
        } else {
            //从右边定位
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // Right-anchored points use the distance from the right edge; the top offset is 15, the
            // same as on the left branch.
            params.setMargins(0, y - AutoUtils.getPercentWidthSize(15), mBitmapWidth - x - AutoUtils.getPercentWidthSize(15), 0);
        }
        layout.addView(imageView, params);
        return viewId;
    }

    private void addTextView(RelativeLayout layout, DetailDefectPointBean point, int pointId) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txtDesc = new TextView(context);
        txtDesc.setGravity(Gravity.CENTER);
        txtDesc.setText(point.getDescription());
        // Labels sit to the right of left-anchored dots and to the left of all others. They are
        // top-aligned with the dot and raised 10 units by the negative top margin.
        if (point.getLocation().equals("L")) {
            params.addRule(RelativeLayout.RIGHT_OF, pointId);
            txtDesc.setBackgroundResource(R.drawable.ud_ripple_tag_right_9);
        } else {
            params.addRule(RelativeLayout.LEFT_OF, pointId);
            txtDesc.setBackgroundResource(R.drawable.ud_ripple_tag_left_9);
        }
        params.addRule(RelativeLayout.ALIGN_TOP, pointId);
        params.setMargins(0, -AutoUtils.getPercentWidthSize(10), 0, 0);
        // The size is set in pixels because AutoUtils already returns scaled pixels.
        txtDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentWidthSize(22));
        txtDesc.setTextColor(Color.WHITE);

        layout.addView(txtDesc, params);
    }

    /**
     * Measures exactly at the scaled 720 by 480, lays the view out at that size, then draws it
     * onto an ARGB_8888 bitmap of the laid-out width and height. The view never has to be attached
     * to a window for this.
     */
    public Bitmap convertViewToBitmap(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(AutoUtils.getPercentWidthSize(720), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(AutoUtils.getPercentWidthSize(480), MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

}
