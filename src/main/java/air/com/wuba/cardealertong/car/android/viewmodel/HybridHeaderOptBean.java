package air.com.wuba.cardealertong.car.android.viewmodel;

import java.io.Serializable;

/**
 * How a hybrid page wants its header: hidden or shown, and the status bar style ("default" is the
 * dark text on a white bar).
 */
public class HybridHeaderOptBean implements Serializable {
    private boolean hideNavBar;
    private String statusBarStyle = HybridHeaderOptViewModel.DARK_STYLE;

    public boolean getHideNavBar() {
        return hideNavBar;
    }

    public void setHideNavBar(boolean hideNavBar) {
        this.hideNavBar = hideNavBar;
    }

    public String getStatusBarStyle() {
        return statusBarStyle;
    }

    public void setStatusBarStyle(String statusBarStyle) {
        this.statusBarStyle = statusBarStyle;
    }
}
