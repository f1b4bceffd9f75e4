package air.com.wuba.cardealertong.car.android.hybrid.components.gallery.manager.event;

/**
 * An upload event of one picture, named by the picture's identify path.
 */
public class UploadBaseEvent {
    private final String identify;

    public UploadBaseEvent(String identifyPath) {
        this.identify = identifyPath;
    }

    public String getIdentify() {
        return identify;
    }
}
