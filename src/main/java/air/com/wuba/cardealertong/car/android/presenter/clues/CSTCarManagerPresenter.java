/*
 * Hosts four tab fragments in one container and switches among them as tabs are tapped.
 * onAttachedView wires the tab listeners, then creates or restores the fragments and shows the
 * saved or first tab. onSaveInstance stores the fragments and the current index so a recreated
 * activity reuses them. Fragment index i must match the i-th child of the tab layout, because
 * doClick maps a tapped tab to its fragment through indexOfChild.
 */
package air.com.wuba.cardealertong.car.android.presenter.clues;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.clues.fragment.CSTMgrPromotionFragment;
import air.com.wuba.cardealertong.car.android.view.clues.fragment.CSTMgrPushFragment;
import air.com.wuba.cardealertong.car.android.view.clues.fragment.CSTMgrRefreshFragment;
import air.com.wuba.cardealertong.car.android.view.clues.fragment.CstAllCarFragment;
import air.com.wuba.cardealertong.car.interfaces.CarManagerView;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortefen.android.library.common.analysis.view.OnAnalyticsClickListener;

public class CSTCarManagerPresenter extends BasePresenter<CarManagerView> {

    private FragmentManager mManager;
    /**
     * Index of the visible fragment, saved under "index" and restored in initFragments;
     * onActivityResult forwards results only to this fragment.
     */
    private int mCurrentIndex = 0;

    /**
     * Holds the fragments under keys 0 to 3 and is filled by initFragments, so onSaveInstance and
     * onActivityResult rely on onAttachedView having run first.
     */
    private SparseArray<Fragment> fragments;


    public CSTCarManagerPresenter(FragmentActivity activity) {
        mManager = activity.getSupportFragmentManager();
    }

    private void initFragments(Bundle bundle) {
        fragments = new SparseArray<Fragment>();
        // With a saved bundle, each fragment is looked up under the key that onSaveInstance wrote
        // instead of being created anew.
        fragments.append(0, bundle == null ? new CstAllCarFragment() : mManager.getFragment(bundle, "all"));
        fragments.append(1, bundle == null ? CSTMgrRefreshFragment.newInstance() : mManager.getFragment(bundle, "refresh"));
        fragments.append(2, bundle == null ? CSTMgrPromotionFragment.newInstance() : mManager.getFragment(bundle, "promotion"));
        fragments.append(3, bundle == null ? CSTMgrPushFragment.newInstance() : mManager.getFragment(bundle, "push"));

        mCurrentIndex = bundle == null ? 0 : bundle.getInt("index");

        FragmentTransaction ft = mManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            // Only fragments not yet in the manager are added, so restored fragments are not added
            // a second time.
            if (!fragment.isAdded()) {
                ft.add(R.id.contentView, fragments.get(i));
            }
        }
        ft.commit();
    }

    public void onAttachedView(Bundle bundle) {
        // The order matters: change shows the fragment and selects the tab for mCurrentIndex,
        // which initFragments sets just before it.
        setTabChangeListener();
        initFragments(bundle);
        change(mCurrentIndex);
    }

    public void onSaveInstance(Bundle bundle) {
        mManager.putFragment(bundle, "all", fragments.get(0));
        mManager.putFragment(bundle, "refresh", fragments.get(1));
        mManager.putFragment(bundle, "promotion", fragments.get(2));
        mManager.putFragment(bundle, "push", fragments.get(3));

        bundle.putInt("index", mCurrentIndex);
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = fragments.get(mCurrentIndex);
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 设置点击事件
     */
    private void setTabChangeListener() {
        AnalyticsTabChangeListener listener = new AnalyticsTabChangeListener();
        LinearLayout tabLayout = getView().getTabLayout();
        final int len = tabLayout.getChildCount();
        for (int i = 0; i < len; i++) {
            View child = tabLayout.getChildAt(i);
            child.setOnClickListener(listener);
        }
    }

    private class AnalyticsTabChangeListener extends OnAnalyticsClickListener {

        @Override
        protected String eventId(View view) {
            String s;
            switch (view.getId()) {
                case R.id.allclues:
                    s = "cygl_qbcy";
                    break;
                case R.id.refreshing:
                    s = "cygl_sx";
                    break;
                case R.id.online:
                    s = "cygl_zxtg";
                    break;
                case R.id.firstpush:
                    s = "cygl_yxts";
                    break;
                default:
                    s = super.eventId(view);
                    break;
            }
            return s;
        }

        @Override
        protected void doClick(View v) {
            // Tapping the tab that is already selected does nothing; otherwise the tab's position
            // picks the fragment and its text becomes the header title.
            if (!v.isSelected()) {
                CSTCarManagerPresenter.this.change(getView().getTabLayout().indexOfChild(v));
                TextView tabView = (TextView) v;
                getView().updateHeader(tabView.getText().toString(), null);
            }
        }
    }

    /**
     * 页面索引切换
     *
     * @param index
     */
    public void change(int index) {
        // Records the index, shows that fragment and hides the others in one transaction, then
        // marks only that tab as selected; for example, change(2) shows fragment 2 and selects the
        // third tab child.
        mCurrentIndex = index;
        changeFragment(index);
        changeTabStyle(index);

    }


    /**
     * Fragment切换
     *
     * @param index
     */
    private void changeFragment(int index) {
        FragmentTransaction ft = mManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (index == i) {
                ft.show(fragments.get(i));
            } else {
                ft.hide(fragments.get(i));
            }
        }
        ft.commit();
    }

    /**
     * 切换按钮样式
     */
    private void changeTabStyle(int index) {
        LinearLayout tabLayout = getView().getTabLayout();
        int len = tabLayout.getChildCount();
        for (int i = 0; i < len; i++) {
            if (i == index) {
                tabLayout.getChildAt(i).setSelected(true);
            } else {
                tabLayout.getChildAt(i).setSelected(false);
            }
        }
    }
}
