package car.wuba.saas.media.video.zenvelor.model;

/**
 * A row of the cover-frame picker's list.
 */
public class FrameItem extends VideoFrame {

    public FrameItem(String path, boolean selected) {
        super(path, selected);
    }
}
