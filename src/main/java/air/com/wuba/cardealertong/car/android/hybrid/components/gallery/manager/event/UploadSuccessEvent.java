/*
 * Event for a finished upload, carrying the identify path that UploadView matches.
 */
package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager.event;

/**
 * @Description: 上传成功Event
 */
public class UploadSuccessEvent extends UploadBaseEvent {
    public UploadSuccessEvent(String identifyPath) {
        super(identifyPath);
    }
}
