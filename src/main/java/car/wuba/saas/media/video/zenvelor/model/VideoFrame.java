package car.wuba.saas.media.video.zenvelor.model;

/**
 * A frame taken from a video: the picture's file and whether it is the chosen one.
 */
public class VideoFrame {
    private String path;
    private boolean selected;

    public VideoFrame(String path, boolean selected) {
        this.path = path;
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
