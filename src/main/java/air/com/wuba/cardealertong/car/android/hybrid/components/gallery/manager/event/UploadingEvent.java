/*
 * Event for an upload in progress, carrying the identify path that UploadView matches.
 */
package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager.event;

/**
 * @Description: 上传中Event
 */
public class UploadingEvent extends UploadBaseEvent {
    public UploadingEvent(String identifyPath) {
        super(identifyPath);
    }
}
