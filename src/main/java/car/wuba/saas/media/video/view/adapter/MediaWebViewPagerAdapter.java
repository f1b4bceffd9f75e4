/*
 * Shows a swipeable set of pictures, one zoomable PhotoView per page, each loaded from the
 * matching item's image URL through GlideLoader with a failover displayer. The pager uses each
 * page's view itself as its key, so instantiateItem, isViewFromObject and destroyItem agree by
 * identity.
 */
package car.wuba.saas.media.video.view.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.media.video.bean.MediaCarPicBean;
import car.wuba.saas.ui.photoview.PhotoView;

import com.dortefen.android.library.utils.GlideDisplayerUtils;

import java.util.List;

public class MediaWebViewPagerAdapter extends PagerAdapter {
    private List<MediaCarPicBean.Pic> mData = null;


    public MediaWebViewPagerAdapter(List<MediaCarPicBean.Pic> mData) {
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages rather than throwing.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        final PhotoView photoView = new PhotoView(container.getContext());
        GlideLoader.getInstance().buildDisplayer(GlideDisplayerUtils.getFailoverDisplayer())
                .displayImage(photoView, mData.get(position).getImgUrl());
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // -1 for width and height is MATCH_PARENT, so the picture fills the pager.
        container.addView(photoView, -1, -1);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
