/*
 * Hosts the CRM screen: a TabLayout above a ViewPager whose child fragments CRMPresenter builds
 * with this fragment's child FragmentManager and its arguments. onCreateView inflates the layout,
 * binds header buttons, hands setup to the presenter, then attaches the tab listener, in that
 * order. Selecting a tab moves the pager and logs an analytics event, and any tab other than the
 * first also asks the presenter's customer fragment to toast its total count. Header buttons open
 * an analysis page through the router, launch the add-customer activity, or finish the host
 * activity. The back button works only when arguments were supplied.
 */
package car.wuba.saas.crm.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.crm.R;
import car.wuba.saas.crm.config.ApiUrls;
import car.wuba.saas.crm.iview.CRMView;
import car.wuba.saas.crm.presenter.CRMPresenter;
import car.wuba.saas.crm.view.activity.CRMAddCustomerActivity;
import car.wuba.saas.router.Router;

import com.google.android.material.tabs.TabLayout;
import com.dortefen.android.library.common.json.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class CRMFragment extends BaseFragment<CRMPresenter, CRMView> implements CRMView {
    //incall接听情况筛选标识 -1全部 0未接听
    public static final String INCALL_ALL = "-1";
    public static final String INCALL_NOT_ANSWER = "0";
    public static final String INCALL_NOT_HUIBO = "0";
    /**
     * Assigned by onCreateView before initView, which looks up every child view from it, so
     * initView must not run earlier.
     */
    View rootView = null;
    /**
     * Null when the fragment was created without arguments; initView uses that to hide the back
     * button.
     */
    Bundle paramBundle;
    TabLayout mTabLayout;
    ViewPager mContentViewPager;
    ImageView addClient;
    ImageView incall_analysis;
    ImageView crm_fragment_back;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public CRMPresenter createPresenter() {
        return new CRMPresenter(getContext());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.crm_content_layout, container, false);
        paramBundle = getArguments();
        initView();
        // Runs after initView, so the tab layout and pager fields that getTabLayout and
        // getViewPager return are already set for the presenter.
        mPresenter.initFragments(getChildFragmentManager(), paramBundle);
        // The tab listener is attached only after the presenter has set up the child fragments.
        initAnalysis();
        return rootView;
    }

    private void initView() {
        mTabLayout = rootView.findViewById(R.id.titleTabLayout);
        mContentViewPager = rootView.findViewById(R.id.contentViewPager);
        incall_analysis = rootView.findViewById(R.id.crm_incall_analysis);
        incall_analysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent(getContext(), "khgl_customer_analyse");
                // Builds a raw map with title and url keys, serialized to JSON as the argument of
                // the router's startHybridPage call on the main service.
                Map paramsMap = new HashMap();
                paramsMap.put("title", getResources().getString(R.string.crm_incall_analysis));
                paramsMap.put("url", ApiUrls.INCALL_ANALYSIS_URL);
                Router.get().route("CarRouter://mainProvider/mainService", "startHybridPage", JsonParser.parseToJson(paramsMap));
            }
        });
        crm_fragment_back = rootView.findViewById(R.id.crm_fragment_back);
        // With no arguments the back button is hidden and gets no click handler, so finishing the
        // activity is offered only when arguments were passed.
        if (paramBundle == null) {
            crm_fragment_back.setVisibility(View.GONE);
        } else {
            crm_fragment_back.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        addClient = rootView.findViewById(R.id.crm_add_client);
        addClient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.getInstance().onEvent(getContext(), "khgl_customer_add");
                CRMAddCustomerActivity.startBlank(getContext());
            }
        });
    }

    //初始化事件
    public void initAnalysis() {
        // setOnTabSelectedListener replaces any listener set earlier through this same method
        // rather than adding a second one.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                final int position = tab.getPosition();
                mContentViewPager.setCurrentItem(position);
                // Position 0 logs one event, and every other position logs the customer event and
                // triggers the count toast on each selection.
                if (position == 0) {
                    AnalyticsAgent.getInstance().onEvent(getContext(), "khgl_incometel");
                } else {
                    AnalyticsAgent.getInstance().onEvent(getContext(), "khgl_customer");
                    mPresenter.getCustomerFragment().toastClientTotalCount();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    @Override
    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    @Override
    public ViewPager getViewPager() {
        return mContentViewPager;
    }

    @Override
    public FragmentManager getSupFragmentManager() {
        // Returns the child manager, so fragments the presenter adds belong to this fragment's
        // lifecycle rather than to the activity's.
        return getChildFragmentManager();
    }

    @Override
    public void setTabSelected(int index) {
        mTabLayout.getTabAt(index);
        mContentViewPager.setCurrentItem(index);
        // Only index 1 gets setFirstTimeNotToast(true); onTabSelected never sets this flag when a
        // user taps a tab.
        if (index == 1) {
            mPresenter.getCustomerFragment().setFirstTimeNotToast(true);
        }
    }


}
