package car.wuba.saas.media.publish.model.event;

/**
 * Posted on the app's bus when a picture of the car album is picked or dropped (isDelete).
 */
public class CarPublishAlbumSelectEvent {
    public String path;
    public boolean isDelete;

    public CarPublishAlbumSelectEvent(String path, boolean isDelete) {
        this.path = path;
        this.isDelete = isDelete;
    }
}
