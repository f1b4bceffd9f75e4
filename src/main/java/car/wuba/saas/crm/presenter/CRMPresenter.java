package car.wuba.saas.crm.presenter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.crm.adapter.TabPagerAdapter;
import car.wuba.saas.crm.iview.CRMView;
import car.wuba.saas.crm.view.fragment.CRMFragment;
import car.wuba.saas.crm.view.fragment.ClientListFragment;
import car.wuba.saas.crm.view.fragment.IncallListFragment;

/**
 * The CRM page's tabs: the calls (tab 0, filtered by the arguments' "incall" and "callBackStatus") and the customers
 * (tab 1); showType "customer" opens on the customers, any other ("failLink", none) on the calls.
 */
public class CRMPresenter extends BasePresenter<CRMView> {
    private static final List<String> TITLES = Arrays.asList("来电", "客户");

    private ClientListFragment mCustomerFragment;

    public CRMPresenter(Context context) {
    }

    public void initFragments(FragmentManager fragmentManager, Bundle params) {
        String incall = CRMFragment.INCALL_ALL;
        String callBackStatus = "";
        String showType = "";
        if (params != null) {
            incall = params.getString("incall", CRMFragment.INCALL_ALL);
            callBackStatus = params.getString("callBackStatus", "");
            showType = params.getString("showType", "");
        }
        mCustomerFragment = ClientListFragment.newInstance();
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(IncallListFragment.newInstance(incall, callBackStatus));
        fragments.add(mCustomerFragment);
        getView().getViewPager().setAdapter(new TabPagerAdapter(fragmentManager, fragments, TITLES));
        getView().getTabLayout().setupWithViewPager(getView().getViewPager());
        if ("customer".equals(showType)) {
            getView().setTabSelected(1);
        }
    }

    public ClientListFragment getCustomerFragment() {
        return mCustomerFragment;
    }
}
