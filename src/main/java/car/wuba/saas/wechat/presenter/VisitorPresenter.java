package car.wuba.saas.wechat.presenter;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.ui.viewpagerindicator.FitContentCenterIndicatorAdapter;
import car.wuba.saas.ui.viewpagerindicator.TabTitleItem;
import car.wuba.saas.wechat.view.fragment.Visitor1Fragment;
import car.wuba.saas.wechat.viewinterface.VisitorView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The visitor pages of VisitorActivity, one tab each: "访客", the dealer's visitors (type 2), and
 * "商机", the preferred visitors, the business chances (type 1). The screen opens on the page whose
 * type its "showTab" names (business's goToVisitorPage: 2, the visitors), else on the first.
 */
public class VisitorPresenter extends BasePresenter<VisitorView.VisitorViewCallback> {

    private final List<Visitor1Fragment> pages = new ArrayList<>();
    private final int[] types = {2, 1};

    public void setupPages() {
        final VisitorView.VisitorViewCallback view = getView();
        if (view == null) {
            return;
        }
        pages.clear();
        List<TabTitleItem> titles = new ArrayList<>();
        for (int type : types) {
            pages.add(Visitor1Fragment.newInstance(type, -1, ""));
            titles.add(new PageTitle(type == 1 ? "商机" : "访客"));
        }
        final ViewPager viewPager = view.getViewPager();
        viewPager.setAdapter(new FragmentPagerAdapter(view.obtainFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                if (item instanceof Visitor1Fragment) {
                    pages.set(position, (Visitor1Fragment) item);
                }
                return item;
            }
        });
        MagicIndicator magicIndicator = view.getMagicIndicator();
        CommonNavigator navigator = new CommonNavigator(view.getContext());
        navigator.setAdapter(new FitContentCenterIndicatorAdapter(titles) {
            @Override
            public void onTabSelected(int index) {
                super.onTabSelected(index);
                viewPager.setCurrentItem(index, true);
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        for (int i = 0; i < types.length; i++) {
            if (types[i] == view.getShowTab()) {
                viewPager.setCurrentItem(i);
            }
        }
    }

    /** loads the current page's list again */
    public void refreshCurrentPage(String reservedData) {
        if (getView() == null) {
            return;
        }
        int position = getView().getViewPager().getCurrentItem();
        if (position >= 0 && position < pages.size()) {
            pages.get(position).pullToRefresh();
        }
    }

    private static class PageTitle implements TabTitleItem {
        private final String title;

        PageTitle(String title) {
            this.title = title;
        }

        @Override
        public String getTabNumber() {
            return "";
        }

        @Override
        public String getTabTitle() {
            return title;
        }
    }
}
