/*
 * Feeds a ViewPager gallery of a vehicle's pictures and videos, building each page on demand in
 * instantiateItem. Entries with a video URL become a VideoView centred in a RelativeLayout with a
 * gallery controller. Other entries become a PinchImageView whose bitmap is downloaded at a fixed
 * size. While text is on, that bitmap is redrawn with defect dots and labels by composing an
 * off-screen RelativeLayout and rendering it through convertViewToBitmap. The raw download is kept
 * in the view's tag, so showOrHideText can re-render the current page while getItemPosition drops
 * other picture pages whose text state no longer matches.
 */
package com.solrino.buyerphone.auction6.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.util.PlayerUtils;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.bean.DetailDefectPointBean;
import com.solrino.buyerphone.auction.bean.resp.RespDetailPictureBean;
import com.evnero.personalmodule.cardetail.carpicgallery.PinchImageView;
import com.solrino.buyerphone.auction.other.AuctionUtils;
import com.solrino.buyerphone.util.IdUtil;
import com.solrino.buyerphone.videocontoller.CustomGalleryVideoController;
import com.solrino.library.eventbus.GallerySmoothEvent;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;
import com.solrino.library.util.AppManager;
import com.solrino.library.util.CurrencyUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class DefectImagePagerAdapterSix extends PagerAdapter {

    /**
     * Page and bitmap box shared by every instance. Both sides come from
     * AutoUtils.getPercentWidthSize, so defect coordinates, image slots and the rendered bitmap
     * all use the same box.
     */
    private static int mBitmapWidth = AutoUtils.getPercentWidthSize(720);
    private static int mBitmapHeight = AutoUtils.getPercentWidthSize(480);
    private Context context;
    /**
     * Backing list, held by reference; getCount reads its size and each page reads its entry by
     * position.
     */
    private ArrayList<RespDetailPictureBean> pictures;
    /**
     * Whether defect dots and labels are drawn. Picture pages remember the value they were built
     * with, so getItemPosition can spot stale ones.
     */
    private boolean isShowText;
    /**
     * Last picture page made current by setPrimaryItem, together with its entry; showOrHideText
     * re-renders this page in place.
     */
    private PinchImageView mCurrentView;
    private RespDetailPictureBean mCurrentData;
    onImageClickListener mListener;
    private boolean mClicked;
    /**
     * Most recent player and controller for a type-1 video page. Each new such page overwrites
     * them, and they stay null until one is built.
     */
    private VideoView mPlayer1;
    private CustomGalleryVideoController mController1;
    /**
     * Same as the pair above, for video pages of any type other than 1.
     */
    private VideoView mPlayer2;
    private CustomGalleryVideoController mController2;

    public DefectImagePagerAdapterSix(Context context,
                                      ArrayList<RespDetailPictureBean> pictures) {
        this.context = context;
        this.pictures = pictures;
        isShowText = true;
        // Marker and label sizes, converted once from dp with the application context: a 10dp dot,
        // 5dp for half of it, a 2dp gap between dot and label, and the label paddings.
        diameter = PlayerUtils.dp2px(AppManager.getContext(), 10);
        radius = PlayerUtils.dp2px(AppManager.getContext(), 5);
        twoDp = PlayerUtils.dp2px(AppManager.getContext(), 2);
        padding = PlayerUtils.dp2px(AppManager.getContext(), 5);
        paddingTop = PlayerUtils.dp2px(AppManager.getContext(), 3);
        paddingLeft = PlayerUtils.dp2px(AppManager.getContext(), 8);
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    private int diameter;
    private int radius;
    private int twoDp;
    private int padding;
    private int paddingTop;
    private int paddingLeft;

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final RespDetailPictureBean data = pictures.get(position);

        // A non-empty video URL turns the page into a player. Type 1 and every other type differ
        // only in the replay type, which controller button posts the slide event, and which player
        // and controller fields are overwritten.
        if (!TextUtils.isEmpty(data.getVideoUrl())) {
            if (data.getVideoType() == 1) {
                mPlayer1 = new VideoView(context);
                mPlayer1.setUrl(data.getVideoUrl());
                mPlayer1.setEnableAudioFocus(false);
                mPlayer1.setEnableParallelPlay(true);
                CustomGalleryVideoController mController = new CustomGalleryVideoController(context);
                mController.setReplayType(0);
                // The controller shows the byte count as the video size and loads the cover into
                // its thumbnail, using the large default background as both placeholder and error
                // image.
                mController.getStatusView().setVideoSize(data.getBytesNumber());
                ImageLoader.getInstance().displayImage(context, new ImageLoaderOptions.Builder(data.getCoverUrl())
                        .placeholder(R.drawable.base_default_bg_big_image)
                        .error(R.drawable.base_default_bg_big_image)
                        .setImageView(mController.getThumb())
                        .build());
                mPlayer1.setVideoController(mController);
                // Tapping the right button posts a GallerySmoothEvent carrying the video type; the
                // actual sliding is done by whatever subscribes to it on EventBus.
                mController.mTvRight.setOnClickListener(v -> {
                    //滑至下一图表
                    GallerySmoothEvent currentEvent = new GallerySmoothEvent(data.getVideoType());
                    EventBus.getDefault().post(currentEvent);
                });
                this.mController1 = mController;
                RelativeLayout view = new RelativeLayout(context);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mBitmapWidth, mBitmapHeight);
                // The player keeps the fixed box size and is centred. The wrapper, not the player,
                // is returned as the page object, so destroyItem and getItemPosition only ever see
                // it as a plain View.
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                view.addView(mPlayer1, lp);
                container.addView(view);
                return view;
            } else {
                mPlayer2 = new VideoView(context);
                mPlayer2.setUrl(data.getVideoUrl());
                mPlayer2.setEnableAudioFocus(false);
                mPlayer2.setEnableParallelPlay(true);
                CustomGalleryVideoController mController = new CustomGalleryVideoController(context);
                mController.setReplayType(1);
                mController.getStatusView().setVideoSize(data.getBytesNumber());
                ImageLoader.getInstance().displayImage(context, new ImageLoaderOptions.Builder(data.getCoverUrl())
                        .placeholder(R.drawable.base_default_bg_big_image)
                        .error(R.drawable.base_default_bg_big_image)
                        .setImageView(mController.getThumb())
                        .build());
                mPlayer2.setVideoController(mController);
                // Here the left button posts the event instead, again carrying the video type.
                mController.mTvPreLeft.setOnClickListener(v -> {
                    //滑至下一图表
                    GallerySmoothEvent currentEvent = new GallerySmoothEvent(data.getVideoType());
                    EventBus.getDefault().post(currentEvent);
                });
                this.mController2 = mController;
                RelativeLayout view = new RelativeLayout(context);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mBitmapWidth, mBitmapHeight);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
                view.addView(mPlayer2, lp);
                container.addView(view);
                return view;
            }
        }

        // Picture page: shows a placeholder car image until the download arrives, and records the
        // current text flag so getItemPosition can compare it later.
        final PinchImageView view = new PinchImageView(context);
        view.setShowText(isShowText);
        view.setImageResource(R.drawable.ud_viewpager_car_img);

        final RespDetailPictureBean bean = pictures.get(position);
        // The download is decoded at the fixed box size. The callback stores the raw bitmap in the
        // tag before showing the composed one, so a later toggle can redraw from the undecorated
        // image.
        ImageLoader.getInstance()
                .downloadImage(
                        AppManager.getContext(),
                        new ImageLoaderOptions.Builder(bean.getFileName())
                                .setWidth(mBitmapWidth)
                                .setHeight(mBitmapHeight)
                                .error(R.drawable.base_default_bg_big_image)
                                .setCallback(bitmap -> {
                                    view.setTag(bitmap);
                                    view.setImageBitmap(createLayout(bean, bitmap));
                                }).build());

        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps do nothing until setClickListener has been called.
                if (mListener != null) {
                    mListener.onImageClick();
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Picture pages drop their tag and bitmap so the downloaded image is no longer referenced
        // from the view; video wrappers are only removed.
        if (object instanceof PinchImageView) {
            PinchImageView view = ((PinchImageView) object);
            view.setTag(null);
            view.setImageBitmap(null);
            container.removeView(view);
        } else if (object instanceof View) {
            container.removeView((View) object);
        }
    }

    @Override
    public int getItemPosition(Object object) {

        // Returning POSITION_NONE makes the pager destroy and rebuild a picture page built with
        // the other text state. Matching picture pages and all video pages keep the default, which
        // leaves them unchanged.
        if (object instanceof PinchImageView) {
            final PinchImageView view = (PinchImageView) object;
            boolean b = view.isShowText();
            if (b != isShowText) {
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        } else {
            return super.getItemPosition(object);
        }
    }

    /**
     * mCurrentView is set by setPrimaryItem once a picture page becomes current. Until then only
     * the adapter is refreshed.
     */
    public void showOrHideText(boolean b) {
        isShowText = b;
        if (mCurrentView == null) {
            notifyDataSetChanged();
            return;
        }
        // The current view's flag is updated before notifying, so getItemPosition keeps it. Only
        // other picture pages are rebuilt, and this one is redrawn below.
        mCurrentView.setShowText(b);
        notifyDataSetChanged();
        Bitmap bitmap = (Bitmap) mCurrentView.getTag();
        // If the download has not finished there is nothing to redraw; when the callback runs, it
        // composes with the new flag.
        if (bitmap == null) {
            return;
        }
        mCurrentView.setImageBitmap(createLayout(mCurrentData, bitmap));
    }

    private Bitmap createLayout(RespDetailPictureBean bean, Bitmap bitmap) {
        // With text hidden, the raw bitmap is shown as it is.
        if (!isShowText) {
            return bitmap;
        }
        RelativeLayout container = new RelativeLayout(context);
        // 添加底部图片
        addImageView(container, bitmap);
        // 添加点
        addDefectView(container, bean);
        // 点坑呢view 转成bitmap
        return convertViewToBitmap(container);
    }

    private void addImageView(RelativeLayout container, Bitmap bitmap) {
        final PinchImageView view = new PinchImageView(context);
        view.setImageBitmap(bitmap);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mBitmapWidth, mBitmapHeight);
        container.addView(view, layoutParams);
    }

    private void addDefectView(RelativeLayout container, RespDetailPictureBean bean) {

        // A null list means no markers. The image is still redrawn through the off-screen layout.
        ArrayList<DetailDefectPointBean> defectPoints = bean.getDefectPointsSix();
        if (defectPoints == null) {
            return;
        }
        int size = defectPoints.size();
        for (int i = 0; i < size; i++) {
            DetailDefectPointBean bean2 = defectPoints.get(i);
            double x = AuctionUtils.stringToDouble(bean2.getX());
            double y = AuctionUtils.stringToDouble(bean2.getY());
            // X and Y are fractions of the picture. In a 720x480 box, x 0.25 and y 0.5 give absX
            // 180 and absY 240, truncated to int.
            int absX = (int) CurrencyUtil.mul(x, (double) mBitmapWidth);
            int absY = (int) CurrencyUtil.mul(y, (double) mBitmapHeight);
            int generateViewId = addPointView(container, bean2, absX, absY);
            addTextView(container, bean2, generateViewId);
        }
    }

    /**
     * Places a dot at the point and returns its generated id, so the label can be positioned
     * relative to it.
     */
    private int addPointView(RelativeLayout container, DetailDefectPointBean bean, int absX, int absY) {
        int id = IdUtil.generateViewId();
        ImageView view = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(diameter, diameter);
        view.setLayoutParams(layoutParams);

        view.setId(id);
        // Types 1 and 2 choose the icon. Any other type leaves the dot without an image, though it
        // is still positioned and labelled.
        if ("1".equals(bean.getType())) {
            view.setImageResource(R.drawable.icon_normal_damage);
        } else if ("2".equals(bean.getType())) {
            view.setImageResource(R.drawable.icon_serious_damage);
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(diameter, diameter);
        // For L the dot's left edge sits at absX. Any other location anchors the dot to the right
        // with a right margin of width minus absX, so its right edge sits at absX (absX 540 in a
        // 720 box gives a margin of 180). Subtracting the radius from the top margin centres the
        // dot on absY.
        if (bean.getLocation().equals("L")) {
            lp.setMargins(absX, absY - radius, 0, 0);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.setMargins(0, absY - radius, mBitmapWidth - absX, 0);
        }
        container.addView(view, lp);
        return id;
    }

    private void addTextView(RelativeLayout container, DetailDefectPointBean bean, int generateViewId) {
        // The label is a 20dp-high white text pill beside its dot. L puts it to the right of the
        // dot and every other location to the left, with background and paddings mirrored.
        int textViewH = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20,
                context.getResources().getDisplayMetrics());
        RelativeLayout.LayoutParams tlp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, textViewH);
        TextView tView = new TextView(context);
        tView.setGravity(Gravity.CENTER_VERTICAL
                | Gravity.CENTER_HORIZONTAL);
        tView.setMaxHeight(textViewH);
        tView.setIncludeFontPadding(false);
        tView.setText(bean.getDescription());
        tView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // 居中
        int marginTop = textViewH / 2 - radius;
        tlp.addRule(RelativeLayout.ALIGN_TOP, generateViewId);
        if (bean.getLocation().equals("L")) {
            tView.setBackgroundResource(R.drawable.tab_right);
            tView.setPadding(paddingLeft, paddingTop, padding, paddingTop);
            tlp.addRule(RelativeLayout.RIGHT_OF, generateViewId);
            tlp.setMargins(twoDp, -marginTop, 0, 0);
        } else {
            // R 在坐标的左边,运用tab_left
            tView.setBackgroundResource(R.drawable.tab_left);
            tView.setPadding(padding, paddingTop, paddingLeft, paddingTop);
            tlp.addRule(RelativeLayout.LEFT_OF, generateViewId);
            tlp.setMargins(0, -marginTop, twoDp, 0);
        }
        tView.setTextColor(Color.WHITE);
        container.addView(tView, tlp);
    }

    public Bitmap convertViewToBitmap(View view) {
        // Exact specs force the layout to the same box as the stored bitmap size. Without measure
        // and layout the view has zero size, and createBitmap rejects a zero width or height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(AutoUtils.getPercentWidthSize(720),
                View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(AutoUtils.getPercentWidthSize(480),
                View.MeasureSpec.EXACTLY);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // 让控件的宽高等于测量的宽高(注意控件的宽高值在代码执行阶段才调用系统服务生成，在这之前为0)
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawing into a canvas backed by the new bitmap flattens the base image, dots and labels
        // into one image.
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Single callback for a tap on a picture page.
     */
    public interface onImageClickListener {
        void onImageClick();
    }

    public void setClickListener(onImageClickListener clickListener) {
        this.mListener = clickListener;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The current view and its data only change for picture pages, so after a video page
        // they still point at the last picture shown.
        if (object instanceof PinchImageView) {
            mCurrentData = pictures.get(position);
            mCurrentView = ((PinchImageView) object);
        } else if (object instanceof View) {
        }
    }

    /**
     * These return the players and controllers of the most recently built video page of each type,
     * or null. Pages built earlier are not tracked.
     */
    public VideoView getPlayer1() {
        return mPlayer1;
    }

    public VideoView getPlayer2() {
        return mPlayer2;
    }

    public CustomGalleryVideoController getController1() {
        return mController1;
    }

    public CustomGalleryVideoController getController2() {
        return mController2;
    }
}
