package car.wuba.saas.media.publish.model;

import java.io.Serializable;

/**
 * A car picture of the publish camera: its local file, its copy on the server once uploaded, and
 * the position mark (angle) it was given.
 */
public class PicItem implements Serializable {
    public String path;
    public String serverPath;
    public String type;
    /** Upload state of the picture (see UploadStatus). */
    public int processStatus;
    /** Its place among the car's pictures. */
    public int position;
    /** What the item holds; 1 is a picture. */
    public int itemType;

    public PicItem(String path, int itemType) {
        this.path = path;
        this.itemType = itemType;
    }

    public int getPosition() {
        return position;
    }
}
