/*
 * Event for a failed upload, carrying the identify path that UploadView matches.
 */
package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager.event;

/**
 * @Description: 上传失败Event
 */
public class UploadFailEvent extends UploadBaseEvent {
    public UploadFailEvent(String identifyPath) {
        super(identifyPath);
    }
}
