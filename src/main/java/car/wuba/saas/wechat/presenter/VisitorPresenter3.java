package car.wuba.saas.wechat.presenter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.wechat.view.fragment.VisitorSJFragment;
import car.wuba.saas.wechat.viewinterface.VisitorView;

import java.util.ArrayList;
import java.util.List;

/**
 * The visitor pages of VisitorSJActivity: page 0 all the dealer's visitors (type 2), page 1 the
 * preferred ones, the business chances (type 1).
 */
public class VisitorPresenter3 extends BasePresenter<VisitorView.VisitorViewCallback> {

    private final List<Page> pages = new ArrayList<>();

    /** a page of the pager: its list fragment, without a page listener */
    public static class Page implements VisitorView {
        private final VisitorSJFragment fragment;

        Page(VisitorSJFragment fragment) {
            this.fragment = fragment;
        }

        public VisitorSJFragment getFragment() {
            return fragment;
        }

        @Override
        public PageListener getPageListener() {
            return null;
        }
    }

    public void initPages() {
        VisitorView.VisitorViewCallback view = getView();
        if (view == null) {
            return;
        }
        pages.clear();
        pages.add(new Page(VisitorSJFragment.newInstance(2, 0, null)));
        pages.add(new Page(VisitorSJFragment.newInstance(1, 0, null)));
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.obtainFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position).getFragment();
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
    }

    public Page getPage(int position) {
        return position >= 0 && position < pages.size() ? pages.get(position) : null;
    }

    /** loads the current page's list again */
    public void refreshCurrentPage(String reservedData) {
        if (getView() == null) {
            return;
        }
        Page page = getPage(getView().getViewPager().getCurrentItem());
        if (page != null && page.getFragment().getPresenter() != null) {
            page.getFragment().getPresenter().load();
        }
    }
}
