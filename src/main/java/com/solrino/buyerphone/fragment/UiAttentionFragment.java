/*
 * Hosts two child lists, a single-car list and a package-car list, in R.id.container, and switches
 * between them by hiding one and showing the other when a button in uirg_package_car is checked.
 * onActivityCreated first builds or recovers the children, then binds the radio listener, then
 * checks the starting button, and that check performs the first switch. Both children get the same
 * arguments Bundle, with "type" set to 1. Resume, hidden-state, new-intent and back events are
 * passed on to the single-car child only.
 */
package com.solrino.buyerphone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;
import com.solrino.base.constant.BaseConstant;
import com.solrino.buyerphone.R;

public class UiAttentionFragment extends BaseFragment {
    public static final String ACTION = "attention fragment";
    private static final String pageTitle = "关注的车页面";
    private RadioGroup carTypeGroup;
    private UiAttentionCarFragment attentionCarFragment;
    private UiPackageCarAttBidBouListFragment packageCarFragment;
    private int mType;
    private View mView;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and kept in mView, so a repeated onCreateView returns the same
        // hierarchy instead of rebuilding it.
        if (mView == null) {
            mView = inflater.inflate(R.layout.ui_attention, container, false);
            initView();
        }
        return mView;
    }

    protected void initView() {
        carTypeGroup = mView.findViewById(R.id.uirg_package_car);
    }

    protected void initListener() {
        carTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // uirb_single_car hides the package-car child and shows attentionCarFragment;
                // uirb_package_car does the reverse.
                if (checkedId == R.id.uirb_single_car) {
                    switchFragment(packageCarFragment, attentionCarFragment);
                } else if (checkedId == R.id.uirb_package_car) {
                    switchFragment(attentionCarFragment, packageCarFragment);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the children must exist before the listener can switch to them, and the
        // listener must be bound before initData checks a button, because that check is what adds
        // and shows the first child.
        initFragment();
        initView();
        initListener();
        initData();
    }

    public void initFragment() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }

        // When arguments were given, this writes into that same Bundle object, so whoever supplied
        // it also sees "type" = 1.
        bundle.putInt("type", 1);

        bundle.getInt(BaseConstant.KEY_ATTENTION_TAB);

        attentionCarFragment = new UiAttentionCarFragment();
        packageCarFragment = new UiPackageCarAttBidBouListFragment();

        attentionCarFragment.setArguments(bundle);
        packageCarFragment.setArguments(bundle);
        // After recreation the child manager already holds restored instances. They replace the
        // fresh ones, so switchFragment finds them added and only hides or shows them instead of
        // adding a second copy.
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            if (restored instanceof UiAttentionCarFragment) {
                attentionCarFragment = (UiAttentionCarFragment) restored;
            } else if (restored instanceof UiPackageCarAttBidBouListFragment) {
                packageCarFragment = (UiPackageCarAttBidBouListFragment) restored;
            }
        }
    }

    /**
     * mType is not assigned in this class, so it stays 0 and the first RadioButton child is
     * checked. The child order in the layout therefore decides which list appears first.
     */
    @Override
    protected void initData() {
         ((RadioButton)carTypeGroup.getChildAt(mType)).setChecked(true);
    }

    public void replaceFragment(int layId, Fragment fragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(layId, fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * On first use toFragment is added to R.id.container and shown while fragment is hidden; after
     * that only visibility changes, so each child keeps its state across switches.
     * commitAllowingStateLoss lets the switch go through even after state was saved, but then the
     * change is not part of the saved state.
     */
    public void switchFragment(Fragment fragment, Fragment toFragment) {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (!toFragment.isAdded()) {
            transaction.add(R.id.container, toFragment);
            transaction.show(toFragment);
            transaction.hide(fragment);
        } else {
            transaction.hide(fragment).show(toFragment);
        }

        transaction.commitAllowingStateLoss();

    }

    @Override
    public void openActivity(String className, boolean hasData, boolean isResult, boolean isSingle,
                             Bundle bundleValue, int requestCode) {
        Intent intent = new Intent();
        // isSingle adds FLAG_ACTIVITY_CLEAR_TOP. requestCode is used only when isResult is true,
        // and starting from the fragment sends the result to this fragment's onActivityResult.
        intent.setClassName(this.getActivity(), className);

        if (isSingle) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }

        if (bundleValue != null) {
            intent.putExtras(bundleValue);
        }

        if (isResult) {
            startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers calls that arrive before initFragment has created the children.
        if (attentionCarFragment != null) {
            attentionCarFragment.onResume();
        }
        // Page timing runs from here until the matching onPageEnd in onPause.
        MobclickAgent.onPageStart(pageTitle);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageTitle);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (attentionCarFragment != null) {
            attentionCarFragment.onHiddenChanged(hidden);
        }
    }

    public void onNewIntent(Intent intent) {
        if (attentionCarFragment != null) {
            attentionCarFragment.onNewIntent(intent);
        }
    }

    public void goBack() {
        if (attentionCarFragment != null) {
            // back returns to the detail page the list was opened from, or closes the list
            attentionCarFragment.openAuctionDetail();
        }
    }

    public View getCarTypeGroup() {
        return carTypeGroup;
    }

}
