package car.wuba.saas.ui.photoview;

import java.io.Serializable;

/**
 * A picture on the device as the gallery shows it: its file path and whether it is checked.
 */
public class LocalImageBean implements Serializable {
    private String path;
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
