/*
 * Shows a swipeable gallery of local images, one zoomable PhotoView per page, loaded by path
 * through GlideLoader. Loading uses a displayer whose placeholder and error image are the same
 * drawable. The adapter registers itself as the tap listener on each page it creates, and forwards
 * taps to an optional ItemOptionListener. Each page view is also the key object the pager tracks,
 * so identity comparison and plain removal are enough to manage pages.
 */
package car.wuba.saas.ui.photoview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import car.wuba.saas.image.GlideDisplayer;
import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.ui.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewPagerAdapter extends PagerAdapter implements PhotoViewAttacher.OnViewTapListener {

    /**
     * Holds a copy of the constructor list's elements, so later changes to the caller's list do
     * not change the page count.
     */
    private List<LocalImageBean> mData = new ArrayList<>();
    ItemOptionListener listener;

    /**
     * The tap coordinates are ignored; only the tapped PhotoView reaches the listener, and taps
     * are dropped while no listener is set.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        if (listener != null) {
            listener.onItemClick(view);
        }
    }

    public interface ItemOptionListener {
        void onItemClick(View view);
    }

    public void setListener(ItemOptionListener listener) {
        this.listener = listener;
    }

    /**
     * The data must not be null, because addAll throws on a null collection.
     */
    public PhotoViewPagerAdapter(List<LocalImageBean> data) {
        mData.addAll(data);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // A new PhotoView is built for every page shown; views are not recycled between positions.
        PhotoView photoView = new PhotoView(container.getContext());

        GlideLoader.getInstance().buildDisplayer(getFailoverDisplayer()).displayImage(photoView,mData.get(position).getPath());

        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The view must be added to the container before it is returned, as the PagerAdapter
        // contract requires.
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // 设置图片的点击事件
        photoView.setOnViewTapListener(this);
        // This view is the page key checked in isViewFromObject and removed again in destroyItem.
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    /**
     * Builds a new displayer on every call, which means one per instantiated page.
     */
    public static GlideDisplayer getFailoverDisplayer(){
        //返回默认的占位图
        GlideDisplayer displayer = new GlideDisplayer.Builder()
                .setErrorRes(R.drawable.uicompoments_default_chat_list_pic)
                .setPlaceHolder(R.drawable.uicompoments_default_chat_list_pic)
                .build();

        return displayer;
    }

}
