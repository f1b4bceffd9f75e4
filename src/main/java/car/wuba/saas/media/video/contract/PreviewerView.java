package car.wuba.saas.media.video.contract;

import car.wuba.saas.media.video.view.adapter.MediaViewPagerAdapter;

/**
 * The media previewer as its presenter drives it: the page title with the page's selection,
 * the count of selected media, and the pager.
 */
public interface PreviewerView {
    void showTitleAndChecked(String title, boolean isChecked);

    void updateSelectedCount(int count);

    void setPagerAdapter(MediaViewPagerAdapter adapter, int position);
}
