/*
 * Drives the bottom tab bar of a FragmentActivity. Each tab view's id keys a fragment in a
 * SparseArray, and a tab click or change(int) hides the current fragment and adds or shows the
 * chosen one in the content container. The constructor builds the fragments, binds the tab views
 * to one shared click listener and selects child 0. It then checks a per-user preference so the
 * badge is shown only once. The middle child of the tab layout is a publish button rather than a
 * page: it is skipped during selection and opens posting instead.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import car.wuba.saas.clue.fragment.CarClueFragment;
import air.com.wuba.cardealertong.car.android.view.common.fragment.CSTHomePageFragment;
import air.com.wuba.cardealertong.car.android.view.service.fragment.ServiceFragment;
import air.com.wuba.cardealertong.car.android.widgets.TabItemView;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.post.PostProxy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import car.wuba.com.analytics.analytics.view.OnAnalyticsClickListener;
import com.dortefen.bangbang.uicomponents.crouton.Crouton;
import com.dortefen.bangbang.uicomponents.crouton.Style;
import com.dortefen.mobile.crm.bussiness.car.displaylib.CustomerManagerFragment;

import java.util.List;

public class CSTMainContentOpt {

    private FragmentManager mManager;
    /**
     * Fragments are keyed by their tab view id, so a clicked view's getId() finds its page
     * directly.
     */
    private SparseArray<Fragment> mFragments;
    private TabItemView mHomePageTv;
    private TabItemView mCluesPageTv;
    private TabItemView mCustomPageTv;
    private TabItemView mServicePageTv;
    private LinearLayout mTabLayout;
    private TabItemView mCurrentView;
    /**
     * The fragment now on screen, which the next switch hides. It stays null until the first
     * change.
     */
    private Fragment mCurrentFragment;
    private Context mCtx;

    private ImageView vipTag;
    private View mPublishIv;

    /**
     * Preference value meaning the badge has not been shown yet; it is also the default when the
     * key is absent.
     */
    private String VIP_TAG_NEED_SHOW = "0";

    /**
     * The context must be a FragmentActivity that holds the tab layout. Fragments are built first
     * because initViews ends with change(0), which reads mFragments. checkVipTag runs last because
     * it needs the vipTag that initViews assigns.
     */
    public CSTMainContentOpt(Context ctx) {
        mCtx = ctx;
        mManager = ((FragmentActivity) mCtx).getSupportFragmentManager();
        initFragments();
        initViews((Activity) mCtx);
        checkVipTag();

    }

    private void checkVipTag() {
        // A missing key reads as "0", so the badge shows the first time this runs for a user id.
        // showTagAfterDismiss then stores "1", so later constructions skip it.
        if (checkVipTagState().equals(VIP_TAG_NEED_SHOW)) {
            showTagAfterDismiss();
        }
    }

    private String checkVipTagState() {
        // The key includes the user id, so each account on the device keeps its own flag.
        String temp = SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext()).getString("cst_tab_vip_icon_" + User.getInstance().getUid(), "0");
        return temp;
    }

    private void showTagAfterDismiss() {
        vipTag.setVisibility(View.VISIBLE);

        SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext())
                .setString("cst_tab_vip_icon_" + User.getInstance().getUid(), "1");
    }

    private void initFragments() {
        mFragments = new SparseArray<Fragment>();
        mFragments.append(R.id.homePage, new CSTHomePageFragment());
        mFragments.append(R.id.cluesPage, new CarClueFragment());
        mFragments.append(R.id.customerPage, new CustomerManagerFragment());
        mFragments.append(R.id.servicePage, new ServiceFragment());
    }

    private void initViews(Activity act) {
        mTabLayout = (LinearLayout) act.findViewById(R.id.tabLayout);
        mHomePageTv = (TabItemView) act.findViewById(R.id.homePage);
        mCluesPageTv = (TabItemView) act.findViewById(R.id.cluesPage);
        mCustomPageTv = (TabItemView) act.findViewById(R.id.customerPage);
        mServicePageTv = (TabItemView) act.findViewById(R.id.servicePage);
        TabClickListener listener = new TabClickListener();
        mHomePageTv.setOnClickListener(listener);
        mCluesPageTv.setOnClickListener(listener);
        mServicePageTv.setOnClickListener(listener);
        mCustomPageTv.setOnClickListener(listener);

        vipTag = (ImageView) act.findViewById(R.id.tab_vip_tag);

        mPublishIv = act.findViewById(R.id.publishPage);
        mPublishIv.setOnClickListener(listener);

        change(0);
    }


    /**
     * Switches the container to this fragment in one transaction. A null fragment, for example an
     * id with no entry in mFragments, does nothing.
     */
    private void change(Fragment fragment, String tag) {

        if (fragment != null) {

            //先fragment的事务设好
            FragmentTransaction mFT = mManager.beginTransaction();

            //添加没有添加成功的fragment
            if (!fragment.isAdded()) {
                // On the very first switch there is no current fragment to hide.
                if (mCurrentFragment == null) {
                    mFT.add(R.id.content, fragment);
                } else {
                    mFT.hide(mCurrentFragment).add(R.id.content, fragment);
                }
            //fragment已经添加过的,切换fragment的显示和隐藏
            } else {
                // A fragment that was already added is only shown again, so its views and state
                // are kept rather than rebuilt.
                mFT.hide(mCurrentFragment).show(fragment);
            }

            // Allowing state loss lets a switch made after the activity saved its state go through
            // without an exception, but that switch is not restored.
            mFT.commitAllowingStateLoss();

            // Recorded after the commit so that the next switch hides this fragment.
            mCurrentFragment = fragment;
        }
    }

    /**
     * Detaches and removes every added fragment the manager holds, all in one transaction. Null
     * list entries are skipped.
     */
    public void clear() {
        FragmentManager manager = mManager;
        List<Fragment> fragments = manager.getFragments();
        FragmentTransaction mtrans = manager.beginTransaction();
        for (int i = 0; i < fragments.size(); ++i) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded()) {
                mtrans.detach(fragment);
                mtrans.remove(fragment);
            }
        }
        mtrans.commitAllowingStateLoss();
    }

    /**
     * index is a child position in the tab layout. For example, change(0) selects child 0 and
     * shows the fragment keyed by that child's id, while change(2) hits the publish button and
     * does nothing. The tab view must have a tag, because getTag().toString() is called on it.
     */
    public void change(int index) {
        TabItemView tv = getIndexView(index);
        if (tv != null) {
            updateTab(tv);
            change(mFragments.get(tv.getId()), tv.getTag().toString());
        }
    }

    private TabItemView getIndexView(int index) {
        // Position 2 is the publish button, which has no fragment, so it maps to null.
        return index == 2 ? null : (TabItemView) mTabLayout.getChildAt(index);
    }

    /**
     * Selects only v and clears all other children. Every child except position 2 must be a
     * TabItemView, or the cast fails.
     */
    private void updateTab(TabItemView v) {
        int len = mTabLayout.getChildCount();
        int index = mTabLayout.indexOfChild(v);
        for (int i = 0; i < len; i++) {
            if (i == 2) {//跳过中间的"发车按钮"
                continue;
            }
            if (i == index) {
                v.setSelected(true);
            } else {
                ((TabItemView) mTabLayout.getChildAt(i)).setSelected(false);
            }
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the customer fragment receives results, and only while it is the one on screen.
        if (mCurrentFragment instanceof CustomerManagerFragment) {
            mCurrentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * 监听点击切换Fragment
     */
    private class TabClickListener extends OnAnalyticsClickListener {


        /**
         * Gives the analytics event id for a click. The service tab reports null, and ids not
         * listed fall back to the superclass.
         */
        @Override
        protected String eventId(View view) {
            String eventid = null;
            switch (view.getId()) {
                case R.id.homePage:
                    eventid = "gzt";
                    break;
                case R.id.cluesPage:
                    eventid = "xs";
                    break;
                case R.id.publishPage:
                    eventid = "gzt_fc";
                    break;
                case R.id.customerPage:
                    eventid = "gzt_kh";
                    break;
                case R.id.servicePage:
                    eventid = null;
                    break;
                default:
                    eventid = super.eventId(view);
                    break;
            }
            return eventid;
        }

        @Override
        protected void doClick(View v) {
            int id = v.getId();

            // Publish never switches pages. It needs a bound phone number; without one an alert is
            // shown and nothing opens.
            if (id == R.id.publishPage) {

                if (User.getInstance().getBindPhoneNumber() == null || User.getInstance().getBindPhoneNumber().equals("")) {
                    Crouton.makeText((Activity) mCtx, mCtx.getResources().getString(R.string.cst_publish_fail_tip), Style.ALERT).show();
                    return;
                }
                PostProxy proxy = new PostProxy(v.getContext());
                proxy.open();
                return;
            }

            // A click on the tab that is already selected is ignored, so its fragment is not shown
            // again.
            if (!v.isSelected()) {

                String tag = v.getTag().toString();
                Fragment fragment = mFragments.get(id);

                change(fragment, tag);
                updateTab((TabItemView) v);

                // Opening the clues tab hides the badge. The stored flag is already "1", so the
                // badge does not come back on the next start.
                if (id == R.id.cluesPage) {
                    vipTag.setVisibility(View.GONE);
                }

            }
        }
    }

}
