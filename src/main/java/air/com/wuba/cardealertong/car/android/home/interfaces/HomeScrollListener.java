/*
 * Fades the home page title bar in as the list scrolls down. Each scroll event adds dy to the
 * presenter's running totalDy, copies it into totalShouldDy, and picks one of three states from
 * that total. At zero or below, the bar is transparent and status bar dark mode is off. Within the
 * first 100 dp the bar blends toward opaque white. Beyond that it stays fully white.
 */
package air.com.wuba.cardealertong.car.android.home.interfaces;

import air.com.wuba.cardealertong.car.android.home.presenter.CSTHomePresenter;

import android.app.Activity;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import car.wuba.saas.tools.StatusBarUtil;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.lang.ref.WeakReference;

public class HomeScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Held weakly so the listener does not keep the presenter reachable; once the presenter is
     * collected, scroll events are ignored.
     */
    private final WeakReference<CSTHomePresenter> weakReference;

    /**
     * Scroll distance in pixels, converted from 100 dp, over which the bar goes from transparent
     * to opaque.
     */
    private int  scrollThreshold=DensityUtil.dp2px(100);

    public HomeScrollListener(CSTHomePresenter homePresenter) {
        weakReference = new WeakReference<>(homePresenter);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        CSTHomePresenter presenter = weakReference.get();
        if (presenter == null) {
            return;
        }

        HomePageView view = presenter.getView();
        if (view == null) {
            return;
        }

        // totalDy only changes by dy here, so it tracks the list's offset from where counting
        // began; a total of zero or below takes the first branch.
        presenter.totalDy += dy;
        presenter.totalShouldDy = presenter.totalDy;

        if(presenter.totalDy <= 0){
            StatusBarUtil.darkMode((Activity)view.getViewContext(), false);
            view.getTitleLayout().setBackgroundColor(Color.argb(0,0,0,0));
            view.setTitleAlpha(0f);
        }else if(presenter.totalDy > 0 && presenter.totalDy <= scrollThreshold ){

            StatusBarUtil.darkMode((Activity)view.getViewContext(), true);
            // Example: with totalDy at half the threshold, alpha is (int)(255 * 0.5) = 127, giving
            // a half-transparent white.
            view.getTitleLayout().setBackgroundColor(Color.argb((int)(255 * ((float)presenter.totalDy)/scrollThreshold), 255, 255, 255));
            // This reduces to totalDy / scrollThreshold, e.g. 0.5 at half the threshold; totalDy
            // is positive in this branch, so Math.abs leaves it unchanged.
            view.setTitleAlpha(100f*Math.abs(presenter.totalDy)/scrollThreshold/(float)100);

        }else {
            StatusBarUtil.darkMode((Activity)view.getViewContext(), true);
            view.getTitleLayout().setBackgroundColor(Color.argb(255,  255, 255, 255));
            view.setTitleAlpha(1.0f);
        }
    }
}
