/*
 * Shows images given as strings in a ViewPager, one zoomable PhotoView per page. The constructor
 * copies the list, so the page count is fixed. instantiateItem inflates each page, loads its image
 * through GlideLoader while a ProgressBar tracks the load, and destroyItem removes the page again.
 * Tapping an image finishes the hosting Activity, so the container's Context must be an Activity.
 */
package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.previewer2;

import air.com.wuba.cardealertong.R;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import car.wuba.saas.image.GlideLoader;
import car.wuba.saas.image.OnGlideLoadListener;
import car.wuba.saas.ui.photoview.PhotoView;
import car.wuba.saas.ui.photoview.PhotoViewAttacher;

import com.android.hybrid.widget.toast.HybridToast;
import com.android.hybrid.widget.toast.Style;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewPagerAdapter2 extends PagerAdapter {

    private List<String> mData = new ArrayList<>();

    /**
     * Copies the caller's list, so later changes to it don't change what is paged.
     */
    public PhotoViewPagerAdapter2(List<String> data) {
        mData.addAll(data);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is keyed by its own root view, which instantiateItem returns and destroyItem
        // later removes.
        return view == object;
    }

    @Override
    public View instantiateItem(final ViewGroup container, int position) {
        // Inflated without a parent; it is attached by addView at the end of this method.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_preview_photo, null);
        final PhotoView photoView = (PhotoView) view.findViewById(R.id.pv);
        final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb);

        photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
            @Override
            public void onViewTap(View view, float v, float v1) {
                ((Activity) container.getContext()).finish();
            }
        });

        // No displayer options are given. The listener shows the progress bar on start and hides
        // it on success, failure or cancel.
        GlideLoader.getInstance().buildDisplayer(null).displayImage(photoView, mData.get(position), new
                OnGlideLoadListener() {
                    @Override
                    public void onLoadStart(Drawable placeholder) {
                        progressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadFail(Drawable errorDrawable) {
                        progressBar.setVisibility(View.GONE);
                        // On failure, a fixed drawable replaces the image.
                        photoView.setImageResource(R.drawable.uicompoments_default_chat_list_pic);
                        HybridToast.make((Activity) container.getContext(), "加载失败", Style.FAIL).show();
                    }

                    @Override
                    public void onLoadCancel(Drawable placeholder) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadSuccess(Bitmap resource) {
                        progressBar.setVisibility(View.GONE);
                    }
                });

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
