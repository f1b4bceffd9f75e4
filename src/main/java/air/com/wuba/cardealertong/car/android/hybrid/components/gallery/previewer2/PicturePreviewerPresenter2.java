package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.previewer2;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BasePresenter;

import java.util.ArrayList;

/**
 * Shows the pictures of the intent from the given one on, titled with the page ("2/5").
 */
public class PicturePreviewerPresenter2 extends BasePresenter<PicturePreviewerView2> {
    private int mCount;

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            showTitle(position);
        }
    };

    public PicturePreviewerPresenter2(PicturePreviewerView2 view) {
        onAttachView(view);
    }

    public void init(Intent intent) {
        ArrayList<String> data = intent.getStringArrayListExtra("previewData");
        if (data == null) {
            data = new ArrayList<>();
        }
        mCount = data.size();
        int position = Math.min(Math.max(intent.getIntExtra("dataPosition", 0), 0), Math.max(mCount - 1, 0));
        if (isAttached()) {
            getView().setAdapter(new PhotoViewPagerAdapter2(data), position);
        }
        showTitle(position);
    }

    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return mPageChangeListener;
    }

    private void showTitle(int position) {
        if (isAttached()) {
            getView().setTitle((position + 1) + "/" + mCount);
        }
    }
}
