package car.wuba.saas.media.video.presenter;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.media.video.bean.MediaCarPicBean;
import car.wuba.saas.media.video.contract.PreviewerView;
import car.wuba.saas.media.video.view.activity.MediaWebPreviewerActivity;
import car.wuba.saas.media.video.view.adapter.MediaWebViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The previewer of a car's pictures on the server: one page a picture, opened at the one tapped;
 * the title tells which of how many is shown ("2/5").
 */
public class MediaWebPreviewerPresenter extends BasePresenter<PreviewerView> {

    private final MediaWebPreviewerActivity activity;
    private List<MediaCarPicBean.Pic> pics = new ArrayList<>();

    public MediaWebPreviewerPresenter(MediaWebPreviewerActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public void init(Intent intent) {
        Object extra = intent.getSerializableExtra(MediaWebPreviewerActivity.EXTRA_PICS);
        if (extra instanceof List) {
            pics = (List<MediaCarPicBean.Pic>) extra;
        }
        int position = intent.getIntExtra(MediaWebPreviewerActivity.EXTRA_POSITION, 0);
        activity.setWebPagerAdapter(new MediaWebViewPagerAdapter(pics), position);
        showTitle(position);
    }

    public ViewPager.OnPageChangeListener getPageChangeListener() {
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        };
    }

    private void showTitle(int position) {
        activity.showTitleAndChecked((position + 1) + "/" + pics.size(), false);
    }
}
