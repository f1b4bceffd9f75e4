/*
 * Drives a car-listing management screen that holds five fragments in one container and switches
 * among them from a row of tabs. onAttachedView puts a click listener on every tab child, builds
 * or restores the fragments keyed 0 to 4, then shows the starting one. change keeps mCurrentIndex,
 * the visible fragment and the selected tab in step. Tab clicks also report analytics event ids,
 * some of them chosen by the view's car category id. onSaveInstance and initFragments write and
 * read the fragments under matching keys, so a recreated screen gets the same instances and index
 * back.
 */
package car.wuba.saas.olpost.presenter;

import android.content.Context;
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
import car.wuba.saas.olpost.fragment.CSTMgrPushFragment;
import car.wuba.saas.olpost.fragment.CSTMgrRefreshFragment;
import car.wuba.saas.olpost.fragment.CSTMorePromotionFragment;
import car.wuba.saas.olpost.fragment.CstAllCarFragment;
import car.wuba.saas.olpost.interfaces.CarManagerView;

/**
 * 车源管理页
 */
public class CSTCarManagerPresenter extends BasePresenter<CarManagerView> {

    /**
     * Taken from the activity in the constructor and used for every add, show, hide, save and
     * restore of the fragments.
     */
    private FragmentManager mManager;
    /**
     * Keys 0 to 4, one per tab in layout order. It stays null until initFragments runs, so
     * onSaveInstance, onActivityResult and change all need onAttachedView to have run first.
     */
    private SparseArray<Fragment> fragments;
    //默认为0
    private int mCurrentIndex = 0;

    public CSTCarManagerPresenter(FragmentActivity activity) {
        mManager = activity.getSupportFragmentManager();
    }

    /**
     * Saves each fragment reference under a name that initFragments reads back. For category 29,
     * index 3 goes under push and index 4 under promotion; for other categories the two keys swap.
     * This matches how initFragments fills those indexes, so a restore puts each fragment back at
     * its own index.
     */
    public void onSaveInstance(Bundle outState) {
        mManager.putFragment(outState, "vip", fragments.get(0));
        mManager.putFragment(outState, "normal", fragments.get(1));
        mManager.putFragment(outState, "refresh", fragments.get(2));
        if (getView().getCarCateId() == 29) {
            mManager.putFragment(outState, "push", fragments.get(3));
            mManager.putFragment(outState, "promotion", fragments.get(4));
        } else {
            mManager.putFragment(outState, "promotion", fragments.get(3));
            mManager.putFragment(outState, "push", fragments.get(4));
        }

        // Read back by initFragments in place of the default starting tab.
        outState.putInt("index", mCurrentIndex);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the fragment now shown gets the result; the others are added but are not told.
        Fragment fragment = fragments.get(mCurrentIndex);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /*初始化Fragment*/
    private void initFragments(Bundle savedInstanceState) {
        fragments = new SparseArray<>();
        // Each slot reuses the fragment the manager restored under its key when there is saved
        // state and that lookup finds one; otherwise a new fragment is made for the view's
        // category. Slot 0 uses newInstance and slot 1 uses newNormalInstance of the same fragment
        // class.
        fragments.append(0, (savedInstanceState != null && (mManager.getFragment(savedInstanceState, "vip") != null)) ?
                mManager.getFragment(savedInstanceState, "vip") : CstAllCarFragment.newInstance(getView().getCarCateId()));
        fragments.append(1, (savedInstanceState != null && (mManager.getFragment(savedInstanceState, "normal") != null)) ?
                mManager.getFragment(savedInstanceState, "normal") : CstAllCarFragment.newNormalInstance(getView().getCarCateId()));
        fragments.append(2, (savedInstanceState != null && (mManager.getFragment(savedInstanceState, "refresh") != null)) ?
                mManager.getFragment(savedInstanceState, "refresh") : CSTMgrRefreshFragment.newInstance(getView().getCarCateId()));
        // Category 29 fills slot 3 with a push fragment and slot 4 with a promotion fragment.
        // Other categories fill slot 3 with a promotion fragment and slot 4 with an LDT fragment,
        // which is stored under the push key.
        if (getView().getCarCateId() == 29) {
            fragments.append(3, (savedInstanceState != null && (mManager.getFragment(savedInstanceState, "push") != null)) ?
                    mManager.getFragment(savedInstanceState, "push") : CSTMgrPushFragment.newInstance(getView().getCarCateId()));
            fragments.append(4, (savedInstanceState != null && (mManager.getFragment(savedInstanceState, "promotion") != null)) ?
                    mManager.getFragment(savedInstanceState, "promotion") : CSTMorePromotionFragment.newInstance());
        } else {
            fragments.append(3, (savedInstanceState != null && (mManager.getFragment(savedInstanceState, "promotion") != null)) ?
                    mManager.getFragment(savedInstanceState, "promotion") : CSTMgrPromotionFragment.newInstance(getView().getCarCateId()));
            fragments.append(4, (savedInstanceState != null && (mManager.getFragment(savedInstanceState, "push") != null)) ?
                    mManager.getFragment(savedInstanceState, "push") : CSTLDTFragment.newInstance(getView().getCarCateId()));
        }

        // On a fresh start the first tab is 0 for a VIP of this category and 1 otherwise. After
        // recreation the saved index wins whatever the VIP state, and getInt gives 0 if the key is
        // missing.
        if (isVip()) {
            //有线索的情况
            mCurrentIndex = savedInstanceState == null ? 0 : savedInstanceState.getInt("index");
        } else {
            //无VIP线索
            mCurrentIndex = savedInstanceState == null ? 1 : savedInstanceState.getInt("index");
        }
        FragmentTransaction transaction = mManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            // Restored fragments are already attached to the manager, and adding one again would
            // throw, so only newly made ones are added to the container.
            if (!fragments.get(i).isAdded()) {
                transaction.add(R.id.contentView, fragments.get(i));
            }
        }

        // This transaction adds every fragment visible; the change call that follows in
        // onAttachedView commits a second transaction that hides all but one.
        transaction.commit();


    }

    /**
     * Order matters: initFragments fills fragments and sets mCurrentIndex before change reads
     * both.
     */
    public void onAttachedView(Bundle savedInstanceState) {
        setTabChangeListener();
        initFragments(savedInstanceState);
        change(mCurrentIndex);


    }


    /**
     * One shared listener goes on every direct child of the tab layout, so a child's position is
     * what change later receives as the fragment index.
     */
    private void setTabChangeListener() {
        AnalyticsTabChangeListener listener = new AnalyticsTabChangeListener();
        LinearLayout tabLayout = getView().getTabLayout();
        int n = tabLayout.getChildCount();
        for (int i = 0; i < n; i++) {
            tabLayout.getChildAt(i).setOnClickListener(listener);
        }
    }

    /**
     * 切换fragment
     */
    private class AnalyticsTabChangeListener extends OnAnalyticsClickListener {

        /**
         * Returns the analytics event id for the clicked tab. For the refresh, online and
         * first-push tabs it also sends that category's marketing events first, as a side effect
         * of working out the id.
         */
        @Override
        protected String eventId(View v) {
            int id = v.getId();
            if (id == R.id.vipclues) {
                return "cygl_qbcy";
            } else if (id == R.id.normalclues) {
                // The id depends on the category; for example, category 4292 gives
                // truckmanage_notvip.
                return getNormalCluesEventId();
            } else if (id == R.id.refreshing) {
                refreshEventLogic(v.getContext());
                return "cygl_sx";
            } else if (id == R.id.online) {

                onlineEventLogic(v.getContext());
                return getOnlineEventId();
            } else if (id == R.id.firstpush) {

                firstPushEventLogic(v.getContext());
                return "cygl_yxts";
            } else {
                return super.eventId(v);
            }
        }

        /**
         * Sends two events for each known category: one to marketing_all_UV and one to a second
         * bucket. That bucket is marketing_old_cylb_esc for category 29 and
         * marketing_old_cylb_other for 4291, 4292 and 4293. Any other category sends nothing.
         */
        private void refreshEventLogic(Context context) {
            switch (getView().getCarCateId()) {
                case 4291://工程机械
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_DDSXGCC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_SXTAB());
                    break;
                case 4293://客车车源管理
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_DDSXKC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_SXTAB());
                    break;
                case 29://二手车
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getZXTZGL_DDSXESC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_esc", MarketingEvent.MarketingOldCYLBESC.INSTANCE.getSYCZ_SXTAB());
                    break;
                case 4292://货车车源管理
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_DDSXHC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_SXTAB());
                    break;
                default:
                    break;
            }
        }

        /**
         * Same two-event pattern as refreshEventLogic, using the online tab's values for each
         * category.
         */
        private void onlineEventLogic(Context context) {
            switch (getView().getCarCateId()) {
                case 4291://工程机械
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_DDJZGCC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_JZTAB());
                    break;
                case 4293://客车车源管理
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_DDJZKC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_JZTAB());
                    break;
                case 29://二手车
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getZXTZGL_DDYXTSESC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_esc", MarketingEvent.MarketingOldCYLBESC.INSTANCE.getSYCZ_YXTSTAB());
                    break;
                case 4292://货车车源管理
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_DDJZHC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_JZTAB());
                    break;
                default:
                    break;
            }
        }

        /**
         * Same two-event pattern as refreshEventLogic, using the first-push tab's values for each
         * category.
         */
        private void firstPushEventLogic(Context context) {
            switch (getView().getCarCateId()) {
                case 4291://工程机械
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_DDLDTGCC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_LDTTAB());
                    break;
                case 4293://客车车源管理
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_DDLDTKC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_LDTTAB());
                    break;
                case 29://二手车
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getZXTZGL_DDGDTGESC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_esc", MarketingEvent.MarketingOldCYLBESC.INSTANCE.getSYCZ_GDTGTAB());
                    break;
                case 4292://货车车源管理
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_all_UV", MarketingEvent.MarketingAllUV.INSTANCE.getQTLB_DDLDTHC());
                    AnalyticsAgent.getInstance().onEvent(context, "marketing_old_cylb_other", MarketingEvent.MarketingOldCYLBOther.INSTANCE.getSYCZ_LDTTAB());
                default:
                    break;
            }
        }

        /**
         * Returns null for any category other than 29, 4291, 4292 and 4293.
         */
        private String getNormalCluesEventId() {
            switch (getView().getCarCateId()) {
                case 29://二手车管理Tab无vip
                    return "carmanage_notvip";
                case 4292://货车管理Tab无vip
                    return "truckmanage_notvip";
                case 4291://工程机械管理Tab无vip
                    return "machineshop_notvip";
                case 4293://客车管理Tab无vip
                    return "bus_notvip";
                default:
                    break;
            }

            return null;
        }

        /**
         * Returns null for any category other than 29, 4291, 4292 and 4293.
         */
        private String getOnlineEventId() {
            switch (getView().getCarCateId()) {
                case 29://二手车管理Tab
                    return "cygl_zxtg";
                case 4292://货车管理Tab
                    return "hccygl_zxtg";
                case 4291://工程机械管理Tab
                    return "gcccygl_zxtg";
                case 4293://客车管理Tab
                    return "kccygl_zxtg";
                default:
                    break;
            }
            return null;
        }


        @Override
        protected void doClick(View v) {
            // A click on the tab already shown does nothing, so there is no fragment transaction
            // and no header update.
            if (v.isSelected()) {
                return;
            } else {
                // The tab's position among the layout's children is used directly as the fragment
                // key, so tab order must match slots 0 to 4.
                change(getView().getTabLayout().indexOfChild(v));
                // The cast assumes every tab child is a TextView; its label becomes the header
                // title.
                TextView textView = (TextView) v;
                getView().updateHeader(textView.getText().toString(), null);
            }

        }
    }

    /**
     * @param index 对应tab在tabLayout中的index
     */
    public void change(int index) {
        // Stored first so that a later save or onActivityResult refers to the tab now shown.
        mCurrentIndex = index;
        changeFragment(index);
        changeTabStyle(index);

    }


    private void changeFragment(int index) {
        FragmentTransaction transaction = mManager.beginTransaction();
        // Fragments are looked up by position i, which matches their keys only because
        // initFragments uses consecutive keys from 0. For example, index 2 shows the refresh
        // fragment and hides the other four.
        for (int i = 0; i < fragments.size(); i++) {
            if (index == i) {
                transaction.show(fragments.get(i));
            } else {
                transaction.hide(fragments.get(i));
            }
        }

        transaction.commit();
    }

    /**
     * Marks only the tab at index as selected; doClick relies on that flag to ignore repeat
     * clicks.
     */
    private void changeTabStyle(int index) {
        LinearLayout tabLayout = getView().getTabLayout();
        int n = tabLayout.getChildCount();
        for (int i = 0; i < n; i++) {
            if (i == index) {
                tabLayout.getChildAt(i).setSelected(true);
            } else {
                tabLayout.getChildAt(i).setSelected(false);
            }
        }
    }

    /**
     * 判断当前类别是不是vip
     */
    public boolean isVip() {
        // Each category checks its own flag and counts any positive value as VIP: 29 uses isVip,
        // 4291 and 4292 both use getIsHcVip, and 4293 uses getIsKcVip. Any other category is
        // treated as non-VIP.
        switch (getView().getCarCateId()) {
            case 29:
                if (User.getInstance().isVip() > 0) {
                    return true;
                }
                break;
            case 4292:
                if (User.getInstance().getIsHcVip() > 0) {
                    return true;
                }
                break;
            case 4291:
                if (User.getInstance().getIsHcVip() > 0) {
                    return true;
                }
                break;
            case 4293:
                if (User.getInstance().getIsKcVip() > 0) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
