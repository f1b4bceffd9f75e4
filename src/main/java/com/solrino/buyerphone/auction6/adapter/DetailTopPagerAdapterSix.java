/*
 * Builds the top banner of a detail screen as a pager whose page views are inflated once, one per
 * DetailTopPicturesBean: type 2 entries get a video layout and all others a picture layout.
 * instantiateItem reuses those views, wiring each video page to a new CustomVideoController and
 * each picture page to an image load plus a click that opens the gallery screen. Video pages are
 * split by video type: type 1 fills player1 and mController1, any other value fills player2 and
 * mController2. Callers read these through the getters to drive playback.
 */
package com.solrino.buyerphone.auction6.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.dueeeke.videoplayer.player.VideoView;
import com.solrino.base.constants.Key;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.auction.bean.DetailPicturesBean;
import com.solrino.buyerphone.auction6.bean.DetailTopPicturesBean;
import com.solrino.buyerphone.auction6.ui.UiAuctionGalleryForReportSix;
import com.solrino.buyerphone.auction6.widget.DetailTopPictureHolder6;
import com.solrino.buyerphone.videocontoller.CustomVideoController;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;
import com.solrino.library.util.ListUtil;
import com.solrino.library.util.ViewUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailTopPagerAdapterSix extends PagerAdapter {

    List<DetailTopPicturesBean> mTopPictureList;
    private Context context;

    private ArrayList<View> mImageList = new ArrayList<>();
    /**
     * Decode size for banner pictures, 720 and 480 design units both scaled against screen width
     * by AutoUtils; static, so it is computed once when the class loads.
     */
    private static int mBitmapWidth = AutoUtils.getPercentWidthSize(720);
    private static int mBitmapHeight = AutoUtils.getPercentWidthSize(480);

    DetailTopPictureHolder6 mHolder;
    private DetailPicturesBean mPictures;
    private String mCarName;
    CustomVideoController mController1;
    CustomVideoController mController2;
    VideoView player1;
    VideoView player2;

    /**
     * topPictureList must be non-null, since its size is read right away.
     */
    public DetailTopPagerAdapterSix(Context context, List<DetailTopPicturesBean> topPictureList, DetailTopPictureHolder6 holder, DetailPicturesBean pictures, String carName) {
        this.context = context;
        mTopPictureList = topPictureList;
        mHolder = holder;
        mPictures = pictures;
        mCarName = carName;

        // Inflating every page up front keeps index i of mImageList matched to entry i of the
        // list.
        for (int i = 0; i < mTopPictureList.size(); i++) {
            View view;
            // type 2 is a video item
            if (mTopPictureList.get(i).getType() == 2) {
                view = ViewUtil.inflateLayout(context, R.layout.item_video);
            } else {
                view = ViewUtil.inflateLayout(context, R.layout.item_detail_top_banner_picture);
            }
            mImageList.add(view);
        }
    }

    @Override
    public int getCount() {
        return ListUtil.size(mTopPictureList);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Reuses the pre-inflated view. destroyItem only detaches it, so the same view and its
        // player come back when the page is shown again.
        View view = mImageList.get(position);
        final DetailTopPicturesBean pictureModel = mTopPictureList.get(position);
        if (pictureModel.getType() == 2) {
            VideoView videoView = view.findViewById(R.id.video_player);
            // Video type 1 uses replay type 0 and a right button that jumps to the last page.
            // Other types use replay type 1 and a left button that jumps to the second-to-last
            // page. For example, with 5 entries that is page 4 or page 3.
            if (pictureModel.getVideoType() == 1) {
                final CustomVideoController controller5 = new CustomVideoController(context);
                controller5.getStatusView().setVideoSize(pictureModel.getBytesNumber());
                controller5.mHolder = mHolder;
                controller5.setEnableOrientation(false);
                controller5.setReplayType(0);
                controller5.mTvRight.setOnClickListener(view1 -> {
                    try {
                        // Any exception from getting the pager or moving it is printed and
                        // swallowed, so the current page just stays put.
                        mHolder.getPager().setCurrentItem(mTopPictureList.size() - 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                ImageLoader.getInstance().displayImage(context,
                        new ImageLoaderOptions.Builder(pictureModel.getCoverUrl())
                                .error(R.drawable.base_default_bg_big_image).setImageView(controller5.getThumb()).build());
                videoView.setVideoController(controller5);
                // Turning off audio focus and allowing parallel play lets both video pages hold
                // players at once without pausing each other.
                videoView.setEnableAudioFocus(false);
                videoView.setEnableParallelPlay(true);
                videoView.setUrl(pictureModel.getFileName());
                // Each call overwrites the stored reference, so getPlayer1 and getController1
                // return the most recently bound type 1 video, or null before one is bound.
                mController1 = controller5;
                player1 = videoView;
            } else {
                final CustomVideoController controller5 = new CustomVideoController(context);
                controller5.getStatusView().setVideoSize(pictureModel.getBytesNumber());
                controller5.mHolder = mHolder;
                controller5.setEnableOrientation(false);
                controller5.setReplayType(1);
                controller5.mTvPreLeft.setOnClickListener(view1 -> {
                    try {
                        mHolder.getPager().setCurrentItem(mTopPictureList.size() - 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                ImageLoader.getInstance().displayImage(context,
                        new ImageLoaderOptions.Builder(pictureModel.getCoverUrl())
                                .error(R.drawable.base_default_bg_big_image).setImageView(controller5.getThumb()).build());
                videoView.setEnableAudioFocus(false);
                videoView.setEnableParallelPlay(true);
                videoView.setVideoController(controller5);
                videoView.setUrl(pictureModel.getFileName());
                mController2 = controller5;
                player2 = videoView;
            }
        } else {
            ImageView imageView = view.findViewById(R.id.iv_detail_top);
            // Pictures are decoded at the fixed banner size.
            ImageLoader.getInstance().displayImage(context,
                    new ImageLoaderOptions.Builder(pictureModel.getFileName()).setWidth(mBitmapWidth).setHeight(mBitmapHeight)
                            .error(R.drawable.base_default_bg_big_image).setImageView(imageView).build());
            imageView.setOnClickListener(view1 -> {
                Intent intent = new Intent(context, UiAuctionGalleryForReportSix.class);
                // The tapped page's pager position becomes the gallery's start index. Video pages
                // count toward that position too.
                if (mPictures != null) {
                    mPictures.setCurIndex(position);
                }
                intent.putExtra("pictures", mPictures);
                intent.putExtra("carName", mCarName);
                // The same pictures bean is also passed under the Key.IS_BIG_SMALL extra.
                intent.putExtra(Key.IS_BIG_SMALL, mPictures);
                context.startActivity(intent);
            });
        }
        container.addView(view);
        // Returns the very view that was added, which is what the identity check in
        // isViewFromObject relies on.
        return mImageList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public ArrayList<View> getImageList() {
        return mImageList;
    }

    public VideoView getPlayer1() {
        return player1;
    }

    public VideoView getPlayer2() {
        return player2;
    }

    public CustomVideoController getController1() {
        return mController1;
    }

    public CustomVideoController getController2() {
        return mController2;
    }
}
