/*
 * Pages through a fixed copy of LocalMediaBean items, inflating one preview layout per page with a
 * PhotoView whose image Glide loads from the item's path. Video items show a play button that
 * opens MediaPlayerActivity with that same path and disable the PhotoView; pictures hide the
 * button and keep the view enabled.
 */
package car.wuba.saas.media.video.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.media.R;
import car.wuba.saas.media.recorder.view.activity.MediaPlayerActivity;
import car.wuba.saas.media.video.bean.LocalMediaBean;
import car.wuba.saas.ui.photoview.PhotoView;

import com.dortefen.android.library.utils.GlideDisplayerUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaViewPagerAdapter extends PagerAdapter {

    private List<LocalMediaBean> mData = new ArrayList<>();

    /**
     * Copies the given list at construction, so later changes to the caller's list do not reach
     * the pager; a null argument makes addAll throw.
     */
    public MediaViewPagerAdapter(List<LocalMediaBean> data) {
        mData.addAll(data);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent and attached to the container by hand, because instantiateItem
        // must add the page itself before returning it.
        View view = View.inflate(container.getContext(), R.layout.medialib_item_previewer, null);
        final View playBtnView = view.findViewById(R.id.iv_media_play_btn);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.pv_media_item);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        final LocalMediaBean localMediaBean = mData.get(position);
        //视频显示播放按钮并禁用缩放
        if (localMediaBean.getSourceType() == LocalMediaBean.VIDEO) {
            playBtnView.setVisibility(View.VISIBLE);
            photoView.setEnabled(false);
        } else {
            playBtnView.setVisibility(View.INVISIBLE);
            photoView.setEnabled(true);
        }
        // The listener is set for every page, but it is reachable only when the button is visible,
        // that is for videos.
        playBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaPlayerActivity.launch(v.getContext(), localMediaBean.getPath());
            }
        });
        GlideLoader.getInstance()
                .buildDisplayer(GlideDisplayerUtils.getFailoverDisplayer())
                .displayImage(photoView, localMediaBean.getPath());
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page view itself is the key object, so it can be removed directly; isViewFromObject
        // matches by identity for the same reason.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
