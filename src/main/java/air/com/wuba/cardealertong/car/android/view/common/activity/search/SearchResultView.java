/*
 * Builds the search-results page, a tab strip above a paging content area. The presenter gets the
 * activity's support fragment manager and is attached in the constructor. onCreateView finds both
 * widgets and only then calls onAttachContent, so the presenter can reach them through
 * getTabLayout and getViewPager.
 */
package air.com.wuba.cardealertong.car.android.view.common.activity.search;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.common.CSTSearchResultPresenter;
import air.com.wuba.cardealertong.car.interfaces.CSTSearchResultView;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SearchResultView extends BaseSearchView implements CSTSearchResultView {

    private TabLayout mTabLayout;
    private ViewPager mContentPager;

    /**
     * This initializer runs after super(context), so getContext() already holds the passed
     * context. That context must be a FragmentActivity, or the cast throws ClassCastException.
     */
    private CSTSearchResultPresenter mPresenter = new CSTSearchResultPresenter(getContext(), ((FragmentActivity) getContext()).getSupportFragmentManager());

    public SearchResultView(Context context) {
        super(context);
        mPresenter.onAttachView(this);
    }

    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, ViewGroup parentView, Bundle onSavedBundle) {
        View view = inflater.inflate(R.layout.cst_search_result_fragment, null);
        mTabLayout = (TabLayout) view.findViewById(R.id.titleTabLayout);
        mContentPager = (ViewPager) view.findViewById(R.id.contentViewPager);
        mPresenter.onAttachContent();
        return view;
    }

    @Override
    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return mContentPager;
    }
}
