/*
 * Hosts five list fragments in one container and switches between them by tab index. On attach it
 * puts one click listener on every child of the tab layout, then builds or restores the fragments
 * under indexes 0 to 4 and adds any that are missing. Finally it shows the starting index. A tab
 * click is logged for analytics and then calls change, which shows one fragment, hides the rest
 * and marks the matching tab child as selected. onAttachedView must run before change,
 * onSaveInstance or onActivityResult, since the fragment array is null until then.
 */
package car.wuba.saas.olpost.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.common.MarketingEvent;
import car.wuba.saas.olpost.fragment.CSTLDTFragment;
import car.wuba.saas.olpost.fragment.CSTMgrPromotionFragment;
import car.wuba.saas.olpost.fragment.CSTMgrRefreshFragment;
import car.wuba.saas.olpost.fragment.CstAllCarFragment;
import car.wuba.saas.olpost.interfaces.CSTEngineeringCarManagerView;

public class CSTEngineeringCarManagerPresenter extends BasePresenter<CSTEngineeringCarManagerView> {

    /**
     * Taken from the activity once and used for every transaction and for saving and restoring the
     * fragments.
     */
    private FragmentManager mManager;
    /**
     * Keys 0 to 4 are fragment positions and match the order of the tab children, because clicks
     * map a tab's child index straight to this key.
     */
    private SparseArray<Fragment> fragments;
    private int mCurrentIndex = 0;

    public CSTEngineeringCarManagerPresenter(FragmentActivity activity) {
        mManager = activity.getSupportFragmentManager();
    }

    private void initFragments(Bundle savedInstanceState) {
        fragments = new SparseArray<>();
        // Each entry reuses the fragment the manager restored under its bundle key, or else
        // creates a new one for the view's car category. The keys must match those written in
        // onSaveInstance.
        fragments.append(0,savedInstanceState!=null && mManager.getFragment(savedInstanceState,"vip")!=null ? mManager.getFragment(savedInstanceState,"vip") : CstAllCarFragment.newInstance(getView().getCarCateId()));
        fragments.append(1,savedInstanceState!=null && mManager.getFragment(savedInstanceState,"normal")!=null ? mManager.getFragment(savedInstanceState,"normal") : CstAllCarFragment.newNormalInstance(getView().getCarCateId()));
        fragments.append(2,savedInstanceState!=null && mManager.getFragment(savedInstanceState,"refresh")!=null ? mManager.getFragment(savedInstanceState,"refresh") : CSTMgrRefreshFragment.newInstance(getView().getCarCateId()));
        fragments.append(3,savedInstanceState!=null && mManager.getFragment(savedInstanceState,"promotion")!=null ? mManager.getFragment(savedInstanceState,"promotion") : CSTMgrPromotionFragment.newInstance(getView().getCarCateId()));
        fragments.append(4,savedInstanceState!=null && mManager.getFragment(savedInstanceState,"push")!=null ? mManager.getFragment(savedInstanceState,"push") : CSTLDTFragment.newInstance(getView().getCarCateId()));
        // On a fresh start a VIP opens on index 0 and a non-VIP on index 1. For example, a non-VIP
        // with a null bundle gets 1. After a restore the saved index wins either way.
        if (isVip()){
            mCurrentIndex = savedInstanceState==null?0:savedInstanceState.getInt("index");
        }else {
            mCurrentIndex = savedInstanceState!=null?savedInstanceState.getInt("index"):1;
        }
        FragmentTransaction transaction = mManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            // Restored fragments are already attached to the manager, so adding them again would
            // duplicate them in the container.
            if (!fragments.get(i).isAdded()){
                transaction.add(R.id.contentView,fragments.get(i));
            }
        }
        transaction.commit();
    }

    /**
     * The listeners are set first and the fragments are built before change runs, because change
     * shows and hides entries of the fragment array.
     */
    public void onAttachedView(Bundle savedInstanceState) {
        setTabChangeListener();
        initFragments(savedInstanceState);
        change(mCurrentIndex);
    } 
    /**
     * Every fragment is stored under the key that initFragments reads back, and the visible index
     * is stored with them.
     */
    public void onSaveInstance(Bundle savedInstanceState) {
        mManager.putFragment(savedInstanceState,"vip",fragments.get(0));
        mManager.putFragment(savedInstanceState,"normal",fragments.get(1));
        mManager.putFragment(savedInstanceState,"refresh",fragments.get(2));
        mManager.putFragment(savedInstanceState,"promotion",fragments.get(3));
        mManager.putFragment(savedInstanceState,"push",fragments.get(4));
        savedInstanceState.putInt("index",mCurrentIndex);
    }

    /**
     * Only the visible fragment receives the result. A null entry is skipped.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = fragments.get(mCurrentIndex);
        if (fragment!=null){
            fragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    /**
     * The view's car category picks which User VIP flag to check, and any value above 0 counts as
     * VIP. For example, category 4292 with getIsHcVip returning 0 gives false. Categories not
     * listed also give false.
     */
    public boolean isVip() {
        switch (getView().getCarCateId()){
            case 29:
                if (User.getInstance().isVip()>0){
                    return true;
                }
                break;
            case 4291:
                if (User.getInstance().getIsGccVip()>0){
                    return true;
                }
                break;
            case 4292:
                if (User.getInstance().getIsHcVip()>0){
                    return true;
                }
                break;
            case 4293:
                if (User.getInstance().getIsKcVip()>0){
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * One listener instance is shared by all tab children. It tells them apart by view id.
     */
    private void setTabChangeListener() {
        AnalyticsTabChangeListener listener = new AnalyticsTabChangeListener();
        LinearLayout linearLayout = getView().getTabLayout();
        int childCount = linearLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            linearLayout.getChildAt(index).setOnClickListener(listener);
        }
    }

    /**
     * The index is stored first, so that a later save or activity result uses the tab now shown.
     */
    public void change(int position){
        mCurrentIndex = position;
        changeFragment(position);
        changeTabStyle(position);
    }

    /**
     * Every fragment other than the one at position is hidden, so exactly one of the five stays
     * visible in the shared container.
     */
    private void changeFragment(int position) {
        FragmentTransaction transaction = mManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (position==i){
                transaction.show(fragments.get(i));
            }else {
                transaction.hide(fragments.get(i));
            }
        }
        transaction.commit();
    }

    /**
     * Selection state drives the tab styling and also blocks repeat clicks in doClick.
     */
    private void changeTabStyle(int position) {
        LinearLayout linearLayout = getView().getTabLayout();
        int childCount = linearLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            if (index == position) {
                linearLayout.getChildAt(index).setSelected(true);
            }else {
                linearLayout.getChildAt(index).setSelected(false);
            }
        }
    }

    /**
     * For each clicked tab, eventId chooses the analytics event id and doClick performs the tab
     * switch.
     */
    private class AnalyticsTabChangeListener extends OnAnalyticsClickListener{

        @Override
        protected String eventId(View view) {
            int id = view.getId();
            if (id == R.id.vipclues) {
                return "cygl_qbcy";
            }
            if (id == R.id.normalclues) {
                return getNormalCluesEventId();
            }
            // The online, refreshing and first-push tabs each log two extra marketing events
            // before returning their own id.
            if (id == R.id.online) {
                AnalyticsAgent.getInstance().onEvent(view.getContext(), "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_DDJZGCC());
                AnalyticsAgent.getInstance().onEvent(view.getContext(), "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_JZTAB());
                return getOnlineEventId();
            }
            if (id == R.id.refreshing) {
                AnalyticsAgent.getInstance().onEvent(view.getContext(), "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_DDSXGCC());
                AnalyticsAgent.getInstance().onEvent(view.getContext(), "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_SXTAB());
                return "cygl_sx";
            }
            if (id == R.id.firstpush) {
                AnalyticsAgent.getInstance().onEvent(view.getContext(), "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_DDLDTGCC());
                AnalyticsAgent.getInstance().onEvent(view.getContext(), "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_LDTTAB());
                return "cygl_yxts";
            }
            // Views not matched above fall back to the parent's event id.
            return super.eventId(view);
        }

        /**
         * The id depends on the car category. Any category not listed gives null.
         */
        private String getOnlineEventId() {
            switch (getView().getCarCateId()){
                case 4291:
                    return "gcccygl_zxtg";
                case 4292:
                    return "hccygl_zxtg";
                case 4293:
                    return "kccygl_zxtg";
                case 29:
                    return "cygl_zxtg";
            }
            return null;
        }

        /**
         * The same category mapping as the online tab, but with the non-VIP event ids.
         */
        private String getNormalCluesEventId() {
            switch (getView().getCarCateId()){
                case 4291:
                    return "machineshop_notvip";
                case 4292:
                    return "truckmanage_notvip";
                case 4293:
                    return "bus_notvip";
                case 29:
                    return "carmanage_notvip";
            }
            return null;
        }

        @Override
        protected void doClick(View view) {
            // Clicking the tab that is already selected does nothing, which avoids an empty
            // fragment transaction and a header reset.
            if (!view.isSelected()){
                // The child's position inside the tab layout is used as the fragment index.
                change(getView().getTabLayout().indexOfChild(view));
                // Each tab child is cast to TextView, and its label becomes the header title.
                TextView textView = (TextView) view;
                getView().updateHeader(textView.getText().toString(),null);
            }
        }
    }
}
