package car.wuba.saas.wechat.viewinterface;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * One page of the visitor pages' pager (VisitorSJActivity with VisitorPresenter3, VisitorActivity with
 * VisitorPresenter); a page may have no listener.
 */
public interface VisitorView {

    PageListener getPageListener();

    /** told when its page becomes the pager's current one */
    interface PageListener {
        void onPageSelected(int position);
    }

    /** the screen holding the pages */
    interface VisitorViewCallback {
        FragmentManager obtainFragmentManager();

        MagicIndicator getMagicIndicator();

        ViewPager getViewPager();

        int getShowTab();

        Context getContext();
    }
}
