/*
 * Hosts two title tabs, sell-car leads and collect-car leads, each shown by a child fragment made
 * the first time its tab is chosen. onCreate loads the tab labels from the car_clue string array,
 * and they pair by index with the container ids in mContents. onTabChanged looks up a child by the
 * tab label used as a tag. If none exists, it builds one and puts it into the matching container.
 * For sell-car leads, VIP users get CarShowingFragment and all other users get
 * CarNotVipShowingFragment.
 */
package air.com.wuba.cardealertong.car.fragment;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.config.CommonReportLogData;
import air.com.wuba.cardealertong.common.utils.log.Logger;
import air.com.wuba.cardealertong.common.view.fragment.BaseFragment;
import air.com.wuba.cardealertong.common.view.fragment.CustomerCallRecordsFragment;
import air.com.wuba.cardealertong.common.view.fragment.CustomerCardFragment;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import car.wuba.saas.clue.fragment.CarCollectSelectFragment;

import com.dortefen.bangbang.uicomponents.IMButton;
import com.dortefen.bangbang.uicomponents.IMTitleTab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类说明:  我的线索类，管理卖车线索和收车线索界面。
 */
public class CarOldClueFragment extends BaseFragment implements View.OnClickListener,
               TabHost.OnTabChangeListener
{
    private IMButton mBackBtn;
    private IMTitleTab mTitleTab;

    private List<String> mLabels;
    private FragmentManager mFragmentManager;
    
    /**
     * Indexed in the same order as mLabels. Only two ids exist, so a third label would index past
     * the end of this array in onCreateView and onTabChanged.
     */
    private static final int[] mContents ={R.id.common_title_tab_content1,R.id.common_title_tab_content2};
    private Fragment mfragment;
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        mLabels = new ArrayList<String>();
        // The child manager scopes the tab fragments to this fragment, and its tags are the tab
        // labels.
        mFragmentManager = getChildFragmentManager();
        Collections.addAll(mLabels, getResources().getStringArray(R.array.car_clue));
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) 
    {
        View view = inflater.inflate(R.layout.common_customer_fragment, container, false);

        mBackBtn = (IMButton)view.findViewById(R.id.back_button);
        mBackBtn.setVisibility(View.GONE);
        
        mTitleTab = (IMTitleTab)view.findViewById(R.id.common_customer_title_tab);
        mTitleTab.setOnTabChangedListener(this);
        mTitleTab.setup();
        
        // location is 1 for the first tab, 2 for the last and 0 for any in between. Two labels get
        // 1 and 2, and a single label gets 1 because the i == 0 check runs first. Each label
        // serves as both the tab id and the tab text.
        for(int i =0;i<mLabels.size();i++)
        {
            String label = mLabels.get(i);
            int location=0;
            if(i == 0)
            {
                location = 1;
            }
            else if(i == mLabels.size()-1)
            {
                location=2;
            }
            mTitleTab.addIMTab(label, location, label, mContents[i]);
        }
        return view;
    }

    @Override
    public void onTabChanged(String tabId) 
    {
        // The lookup by tag means each tab's fragment is built only once. Switching back reuses
        // it, and only the trace branch below runs.
        mfragment = mFragmentManager.findFragmentByTag(tabId);
        if(mfragment == null)
        {
            // The tab id is compared with fixed label texts, so the string array must hold exactly
            // these texts. Any other label leaves mfragment null, and no transaction is committed.
            if("卖车线索".equals(tabId))
            {
                CstAnalyticsImpl.getInstance().onEvent(getActivity(), "xs_mctab");
                if(User.getInstance().isVip() > 0)
                {
                    mfragment = new CarShowingFragment();
                }
                else
                {
                    mfragment = new CarNotVipShowingFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putString("key", "CarOldClueFragment");
                mfragment.setArguments(bundle);
            }
            else if("收车线索".equals(tabId))
            {
                CstAnalyticsImpl.getInstance().onEvent(getActivity(), "xs_sctab");
                mfragment = new CarCollectSelectFragment();
            }
            if(mfragment !=null)
            {
                // indexOf picks the container for this tab; for example, the label at index 1 goes
                // into common_title_tab_content2.
                int contentViewID = mContents[mLabels.indexOf(tabId)];
                FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
                mTransaction.replace(contentViewID, mfragment,tabId);
                mTransaction.commit();
            }
        }
        else
        {
            // On reuse, a trace event is logged only when the child is a CustomerCardFragment or a
            // CustomerCallRecordsFragment.
            if (mfragment instanceof CustomerCardFragment) 
            {
                Logger.trace(CommonReportLogData.USE_CRM_CUSTOMER_VIEW);
            }
            if (mfragment instanceof CustomerCallRecordsFragment) 
            {
                Logger.trace(CommonReportLogData.USE_CRM_CALLHISTORY_VIEW);
            }
        }
    }

}
