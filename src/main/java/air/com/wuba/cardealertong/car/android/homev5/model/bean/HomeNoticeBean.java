package air.com.wuba.cardealertong.car.android.homev5.model.bean;

import java.io.Serializable;

/**
 * One line of the home notice switcher: its text and where a tap leads.
 */
public class HomeNoticeBean implements Serializable {
    private String title;
    private String jumpUrl;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
