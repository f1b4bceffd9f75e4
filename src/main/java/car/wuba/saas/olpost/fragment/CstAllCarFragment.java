/*
 * Hosts a header, a tab strip and a pager, and acts as the CSTAllCluesView through which
 * CSTAllCarFragmentPresenter builds and drives the pages. The category id and user type come from
 * the arguments set by newInstance (type 1) or newNormalInstance (type 0); the category id also
 * picks the header title. onCreateView must run initView before mPresenter.onCreate, because the
 * presenter reads the tab layout and pager through this class's getters. Saving state, activity
 * results and visibility changes are forwarded to the presenter, and a shared BatchPushBar is
 * created in onCreate and released in onDestroy.
 */
package car.wuba.saas.olpost.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.interfaces.CSTAllCluesView;
import car.wuba.saas.olpost.presenter.CSTAllCarFragmentPresenter;
import car.wuba.saas.olpost.view.BatchPushBar;
import car.wuba.saas.ui.headerview.HeaderView;

import com.google.android.material.tabs.TabLayout;

public class CstAllCarFragment extends BaseFragment<CSTAllCarFragmentPresenter, CSTAllCluesView> implements CSTAllCluesView {
    private static final String CATEID_KEY = "cateid";
    private static final String USER_TYPE = "user_type";
    private HeaderView mHeaderView;
    private TabLayout mTitleTabLayout;
    private ViewPager mViewPager;

    private View rootView;
    /**
     * Stays false until the first time the fragment is shown through onHiddenChanged and the tabs
     * are redrawn; it is never reset afterwards.
     */
    private boolean onShow = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the onDestory call in onDestroy, so the bar lives exactly as long as this
        // fragment.
        BatchPushBar.getInstance().createPushBar(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.post_all_clues_fragment_layout, null);
        initView();
        // savedInstanceState is passed on so pages kept by the child fragment manager are reused
        // instead of recreated.
        mPresenter.onCreate(getChildFragmentManager(), savedInstanceState);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only the first transition to shown triggers a redraw; later shows skip it because onShow
        // is then true.
        if (!onShow && !hidden) {
            // The redraw is posted to the tab layout's queue, and the runnable waits 100 ms before
            // calling drawTab and setting onShow.
            mTitleTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mPresenter.drawTab();
                    onShow = true;
                }
            });
        }


        // Runs on every show, not only the first, so the current page is refreshed each time the
        // fragment becomes visible again; on hide isHidden() is true and nothing is refreshed.
        if (!isHidden() && mPresenter != null) {
            mPresenter.refreshCurrentFragmentDatas();
        }

    }

    /**
     * 初始化View
     */
    private void initView() {
        mHeaderView = rootView.findViewById(R.id.headerView);
        mTitleTabLayout = rootView.findViewById(R.id.titleTabLayout);
        mViewPager = rootView.findViewById(R.id.contentViewPager);

        mHeaderView.setTitleText(getTitleText());
    }

    private String getTitleText() {

        // For example, 4292 returns the second fixed title; any unlisted id, including 0 from
        // missing arguments, yields an empty title.
        switch(getCateId()){
            case 4291:
                return "工程车车源管理";
            case 4292:
                return "货车车源管理";
            case 4293:
                return "客车车源管理";
            case 29:
                return "58在线帖子管理";
            default:
                return "";
        }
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
    public void setBackClickListener(View.OnClickListener listener) {
        mHeaderView.setBackClickListener(listener);
    }

    /**
     * Left empty, so this screen ignores any publish listener the presenter supplies.
     */
    @Override
    public void setPublishCarListener(View.OnClickListener listener) {

    }

    @Override
    public FragmentManager getSupFragmentManager() {
        // The child manager makes the pages owned by this fragment rather than by the activity.
        return getChildFragmentManager();
    }

    @Override
    public int getCateId() {
        // Requires the arguments bundle built by newInstance or newNormalInstance; without it
        // getArguments() returns null and this call throws.
        return getArguments().getInt(CATEID_KEY);
    }

    @Override
    public int getType() {
        return getArguments().getInt(USER_TYPE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BatchPushBar.getInstance().onDestory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The presenter adds the added pages and the current pager index to the same bundle that
        // onCreateView later receives.
        mPresenter.onSavedInstance(getChildFragmentManager(), outState);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The presenter passes the result only to the page currently shown in the pager.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化Fragment实例，传初始化参数
     */
    public static CstAllCarFragment newInstance(int cateId) {
        CstAllCarFragment fragment = new CstAllCarFragment();
        Bundle args = new Bundle();
        args.putInt(CATEID_KEY, cateId);
        // User type 1 here versus 0 in newNormalInstance; the presenter passes this value to every
        // page it creates.
        args.putInt(USER_TYPE, 1);
        fragment.setArguments(args);
        return fragment;
    }

    public static CstAllCarFragment newNormalInstance(int cateId) {
        CstAllCarFragment fragment = new CstAllCarFragment();
        Bundle args = new Bundle();
        args.putInt(CATEID_KEY, cateId);
        args.putInt(USER_TYPE, 0);
        fragment.setArguments(args);
        return fragment;
    }
}
