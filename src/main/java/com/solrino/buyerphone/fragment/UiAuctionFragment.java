/*
 * Shows two tabs, a full car list (SingleCarListFragment) and a followed-cars tab
 * (UiAttentionFragment), swapped by hiding and showing them in R.id.container. mState records the
 * selected tab, 0 for the list and wishState (1) for followed cars, and it is also the RadioButton
 * index that initData checks at start. Two argument flags change the display: "from_where" equal
 * to "from_channel" hides the city switch and allows the channel label, and "setStatusBarHeight"
 * hides the back button. When the screen is shown again, the current tab's child is resumed; new
 * intents go to both children; tab changes after the first are reported to analytics.
 */
package com.solrino.buyerphone.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.umeng.analytics.MobclickAgent;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.util.StringUtils;

import java.util.HashMap;

public class UiAuctionFragment extends BaseFragment {
    private RadioGroup tabGroup;
    private ImageView leftButton;
    private TextView mRightText;
    private ImageView rightArrow;
    private ImageView locationIcon;
    private TextView channelText;
    private SingleCarListFragment carListFragment;
    private UiAttentionFragment attentionFragment;
    private Bundle mBundle;
    private View mView;

    public static final String ACTION = "attention";
    public static final int wishState = 1;
    private int mState = 0;
    private static final String pageTitle = "挑车页面";
    private String channelName;
    private boolean fromChannel = false;
    private boolean statusBarHeightSet = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.ui_auction_list, container, false);
        }

        mBundle = getArguments();

        // statusBarHeightSet is only ever switched on, so once set it stays true for this
        // instance.
        if (mBundle != null && mBundle.getBoolean("setStatusBarHeight", false)) {
            statusBarHeightSet = true;
        }

        if (mBundle != null) {
            mBundle.getInt("auction_tab", 0);
        }

        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initFragment();
        initView();
        initListener();
        initData();
    }

    public void initFragment() {
        // fromChannel is decided before a missing Bundle is replaced with an empty one, so having
        // no arguments leaves it false.
        if (mBundle != null && "from_channel".equals(mBundle.getString("from_where"))) {
            fromChannel = true;
        }

        // Both children share mBundle, created empty when no arguments were given. UiAttentionFragment
        // writes "type" into that same object, so the car list sees it too.
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        carListFragment = new SingleCarListFragment();
        carListFragment.setArguments(mBundle);

        attentionFragment = new UiAttentionFragment();
        attentionFragment.setArguments(mBundle);
        // Restored children from a recreated screen take the place of the fresh ones, so they are
        // shown and hidden rather than added again.
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            if (restored instanceof SingleCarListFragment) {
                carListFragment = (SingleCarListFragment) restored;
            } else if (restored instanceof UiAttentionFragment) {
                attentionFragment = (UiAttentionFragment) restored;
            }
        }
    }

    protected void initView() {
        tabGroup = mView.findViewById(R.id.uirg_radio);
        leftButton = mView.findViewById(R.id.uiiv_left);
        rightArrow = mView.findViewById(R.id.uiiv_right);
        mRightText = mView.findViewById(R.id.uitv_right);
        locationIcon = mView.findViewById(R.id.uiiv_location);
        channelText = mView.findViewById(R.id.uitv_channel);
        // In channel mode the city switch is hidden from the start, and statusBarHeightSet hides
        // the back button.
        if (fromChannel) {
            mRightText.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        }
        if (statusBarHeightSet) {
            leftButton.setVisibility(View.INVISIBLE);
        }
    }

    protected void initListener() {
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // System tab: brings back the city switch unless in channel mode, shows the list
                // child, and applies the stored channel name again, so a label hidden by the wish
                // tab can reappear.
                if (checkedId == R.id.uirb_system) {
                    mState = 0;

                    if (!fromChannel) {
                        mRightText.setVisibility(View.VISIBLE);
                        rightArrow.setVisibility(View.VISIBLE);
                    }
                    if (fromChannel) {
                        switchFragment(attentionFragment, carListFragment);
                    } else {
                        switchFragment(attentionFragment, carListFragment);
                    }
                    // isFirst is true only for the check made by initData, so the starting tab is
                    // not tracked. For example, initData checks index 0 with isFirst true, so no
                    // event is sent and isFirst becomes false; a later tap on uirb_wish then sends
                    // PickCarTab with tab "关注".
                    if (!isFirst) {
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("tab", "全部");
                        trackEventWithMap("PickCarTab", param);
                    }

                    setChannelName(channelName);
                    isFirst = false;
                } else if (checkedId == R.id.uirb_wish) {
                    // The city switch and channel label are hidden outright here, and
                    // setChannelName would also keep them hidden while mState is not 0.
                    mState = UiAuctionFragment.this.wishState;
                    mRightText.setVisibility(View.INVISIBLE);
                    rightArrow.setVisibility(View.INVISIBLE);

                    switchFragment(carListFragment, attentionFragment);
                    if (!isFirst) {
                        HashMap<String, Object> param = new HashMap<>();
                        param.put("tab", "关注");
                        trackEventWithMap("PickCarTab", param);
                    }

                    channelText.setVisibility(View.GONE);
                    locationIcon.setVisibility(View.GONE);
                    isFirst = false;
                }
            }
        });

        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });

        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens UiLocation for a result with request code 1 and shows the pressed arrow
                // until onResume puts the gray arrow back (outside channel mode).
                trackEvent("PickCarCitySwitch");
                openActivity("com.solrino.buyerphone.ui.UiLocation", false, true, false, null,
                        1);
                rightArrow.setBackgroundResource(R.drawable.ud_arrow_pressed);
            }
        });

        // Does the same as the text, so either part of the city switch responds.
        rightArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackEvent("PickCarCitySwitch");
                openActivity("com.solrino.buyerphone.ui.UiLocation", false, true, false, null,
                        1);
                rightArrow.setBackgroundResource(R.drawable.ud_arrow_pressed);
            }
        });
    }

    /**
     * Index 0 must be the system tab and index 1 the wish tab, to match mState 0 and wishState 1
     * as used by initData.
     */
    public void selectSystemTab() {
        ((RadioButton)tabGroup.getChildAt(0)).setChecked(true);
    }

    public void selectWishTab() {
        ((RadioButton)tabGroup.getChildAt(1)).setChecked(true);
    }

    /**
     * Set to true by initData just before it checks the starting tab, and cleared by the listener
     * after that first check.
     */
    private boolean isFirst = false;
    /**
     * mState starts at 0, so a new instance opens on the system tab. Because the listener is bound
     * before this runs, the check also adds the first child.
     */
    @Override
    protected void initData() {
        isFirst = true;
        ((RadioButton)tabGroup.getChildAt(mState)).setChecked(true);
    }

    public void replaceFragment(int layId, Fragment fragment) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(layId, fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * Adds toFragment to R.id.container on first use and otherwise only toggles visibility, so
     * both tabs keep their state.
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

    public void onNewIntent(Intent intent) {
        if (carListFragment != null) {
            carListFragment.onNewIntent(intent);
        }

        if (attentionFragment != null) {
            // The intent's channelId extra is copied into the attention fragment's arguments
            // before the intent is forwarded; the car list gets the intent directly.
            attentionFragment.getArguments().putInt("channelId", intent.getExtras().getInt("channelId"));
            attentionFragment.onNewIntent(intent);
        }
    }

    /**
     * On the wish tab the activity is finished and the attention child's goBack runs afterwards;
     * on the system tab (mState 0) nothing happens.
     */
    public void goBack() {
        // only the wish tab closes the screen
        if (mState != 0 && mState == UiAuctionFragment.wishState) {
            getActivity().finish();
            if (attentionFragment != null) {
                attentionFragment.goBack();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The name is stored even when it is not shown, so a later switch back to the system tab can
     * show it. The label appears only in channel mode, with a non-empty name and mState 0; for
     * example, fromChannel true, a non-empty name and mState 1 keep it hidden.
     */
    public void setChannelName(String channelName) {
        this.channelName = channelName;
        if (!fromChannel || StringUtils.isEmpty(channelName) || mState != 0) {
            channelText.setVisibility(View.GONE);
            locationIcon.setVisibility(View.GONE);
        } else {
            channelText.setVisibility(View.VISIBLE);
            channelText.setText(channelName);
            locationIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Puts back the gray arrow after the pressed state set on click; in channel mode the arrow
        // is hidden, so it is left alone.
        if (!fromChannel) {
            rightArrow.setBackgroundResource(R.drawable.base_icon_gray_down_arrow);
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
        // Showing a fragment again does not resume its children, so onResume is called on the
        // current tab's child; hiding does nothing here.
        if (!hidden) {
            if (mState == 0) {
                if (carListFragment != null) {
                    carListFragment.onResume();
                }
            } else if (mState == UiAuctionFragment.wishState) {
                if (attentionFragment != null) {
                    attentionFragment.onResume();
                }
            }
        }
    }

}
