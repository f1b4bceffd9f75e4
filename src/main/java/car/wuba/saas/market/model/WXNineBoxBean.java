package car.wuba.saas.market.model;

import java.io.Serializable;

/** A picture of the nine-box grid: its address and whether it is picked for sharing. */
public class WXNineBoxBean implements Serializable {
    private String picUrl;
    private boolean selected;

    public WXNineBoxBean(String picUrl, boolean selected) {
        this.picUrl = picUrl;
        this.selected = selected;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
