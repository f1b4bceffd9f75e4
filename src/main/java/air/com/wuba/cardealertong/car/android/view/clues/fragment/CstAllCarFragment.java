/*
 * Hosts a tabbed screen of clue pages: it inflates a layout with a header, a tab strip and a
 * pager, then hands its child fragment manager and saved state to the presenter. The presenter
 * reaches the tab strip and pager through the getters this fragment exposes as its view interface.
 * mPresenter is used without a null check in onCreateView, onSaveInstanceState and
 * onActivityResult, so it must be set before those callbacks. A push bar singleton is created with
 * the fragment and released in onDestroy, and each time the fragment becomes visible again the
 * presenter refreshes the current page's data.
 */
package air.com.wuba.cardealertong.car.android.view.clues.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.clues.CSTAllCarFragmentPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseFragment;
import air.com.wuba.cardealertong.car.android.widgets.HeaderView;
import air.com.wuba.cardealertong.car.interfaces.CSTAllCluesView;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CstAllCarFragment extends BaseFragment<CSTAllCarFragmentPresenter, CSTAllCluesView> implements CSTAllCluesView {

    private HeaderView mHeaderView;
    private TabLayout mTitleTabLayout;
    private ViewPager mViewPager;
    private View rootView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BatchPushBar.getInstance().createPushBar(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with a null parent, so the view is not attached here and the fragment framework
        // attaches the returned view itself.
        rootView = inflater.inflate(R.layout.cst_all_clues_fragment_layout, null);

        // Must run before the presenter call below; until it does, getTabLayout and getViewPager
        // return null.
        initView();

        // savedInstanceState is null on a first creation and holds the entries written by
        // onSavedInstance after a recreation.
        mPresenter.onCreate(getChildFragmentManager(), savedInstanceState);

        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Uses isHidden(), which already holds the new state, so the refresh runs only when the
        // fragment is shown, not when it is hidden; the null check covers a call before the
        // presenter exists.
        if (!isHidden() && mPresenter != null) {
            mPresenter.refreshCurrentFragmentDatas();
        }
    }

    private void initView() {
        mHeaderView = (HeaderView) rootView.findViewById(R.id.headerView);
        mTitleTabLayout = (TabLayout) rootView.findViewById(R.id.titleTabLayout);
        mViewPager = (ViewPager) rootView.findViewById(R.id.contentViewPager);
    }

    @Override
    public CSTAllCarFragmentPresenter createPresenter() {
        return new CSTAllCarFragmentPresenter(getActivity());
    }

    @Override
    public TabLayout getTabLayout() {
        return mTitleTabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public void setBackClickListener(View.OnClickListener onClickListener) {
        mHeaderView.setBackClickListener(onClickListener);
    }

    @Override
    public void setPublishCarListener(View.OnClickListener onClickListener) {
    }

    @Override
    public FragmentManager getSupFragmentManager() {
        // The same child manager that is given to the presenter in onCreateView and
        // onSaveInstanceState.
        return getChildFragmentManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with createPushBar in onCreate.
        BatchPushBar.getInstance().onDestory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Runs after super so the presenter writes into the same bundle that onCreateView later
        // receives as savedInstanceState.
        mPresenter.onSavedInstance(getChildFragmentManager(), outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded unfiltered; matching request codes is left to the presenter.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }
}
