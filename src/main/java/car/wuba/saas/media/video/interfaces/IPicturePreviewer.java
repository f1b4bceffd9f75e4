/*
 * Previewer contract that binds a MediaViewPagerAdapter at a starting position, updates the header
 * text and selection flag, and sets the selected count.
 */
package car.wuba.saas.media.video.interfaces;

import car.wuba.saas.media.video.view.adapter.MediaViewPagerAdapter;

public interface IPicturePreviewer {
    void bindData(MediaViewPagerAdapter mediaPagerAdapter, int currentPos);
    void updateHeader(String desc,boolean isSelected);
    void updateSelectedNum(int selected);
}
