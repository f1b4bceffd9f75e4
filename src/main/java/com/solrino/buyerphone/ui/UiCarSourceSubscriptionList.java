/*
 * Shows the car-source subscription list in one container, holding a personal-subscription
 * fragment and a list fragment filtered by the subscriptionCondition extra. initView hides the tab
 * row, the indicator and the dividers, and initData always ends on the vendor branch, which shows
 * the list fragment. Both fragments are first looked up by their class-name tag, the same tag
 * switchFragment gives them, so a recreated activity reuses the attached instances.
 * individualSelected tracks the current tab so onClick can ignore taps on the tab already shown.
 */
package com.solrino.buyerphone.ui;

import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.fragment.SubscribePersonalFragment;
import com.solrino.buyerphone.fragment.UiCSSListFragment;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 车源订阅列表页面
 *
 */

public class UiCarSourceSubscriptionList extends BaseUi {

    private ImageView backButton;
    private TextView individualTab;
    private TextView vendorTab;
    private View tabIndicator;

    private String subscriptionCondition;
    /**
     * True while the personal fragment is shown; onClick checks it so that taps on the active tab
     * do nothing.
     */
    private boolean individualSelected;

    private SubscribePersonalFragment personalFragment;
    private UiCSSListFragment cssListFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_css_list_layout);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {
        backButton = (ImageView) findViewById(R.id.id_css_list_iv_back);


        individualTab = (TextView) findViewById(R.id.id_css_list_tv_tab_individual);
        vendorTab = (TextView) findViewById(R.id.id_css_list_tv_tab_vendor);
        tabIndicator = findViewById(R.id.id_css_list_tab_indicator);

        individualTab.setVisibility(View.GONE);
        vendorTab.setVisibility(View.GONE);
        tabIndicator.setVisibility(View.GONE);

        findViewById(R.id.id_css_list_divider_title).setVisibility(View.GONE);
        findViewById(R.id.id_css_list_divider_tab).setVisibility(View.GONE);

    }

    @Override
    protected void initData() {

        individualSelected = getIntent().getBooleanExtra("showIndividualTab", true);
        subscriptionCondition = getIntent().getStringExtra("subscriptionCondition");
        // Overwrites the extra read above, so the check below always takes the vendor branch.
        individualSelected = false;

        FragmentManager fm = getSupportFragmentManager();
        personalFragment = (SubscribePersonalFragment) fm.findFragmentByTag(SubscribePersonalFragment.class.getName());
        if (personalFragment == null) {
            personalFragment = new SubscribePersonalFragment();
        }
        // Runs for both new and restored instances, handing over the hidden individual tab and the
        // condition.
        personalFragment.setTitleAndCondition(individualTab, subscriptionCondition);

        // 车源订阅
        cssListFragment = (UiCSSListFragment) fm.findFragmentByTag(UiCSSListFragment.class.getName());
        // Arguments are set only on a new instance; a restored one keeps the arguments it was
        // saved with.
        if (cssListFragment == null) {
            cssListFragment = new UiCSSListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("condition", subscriptionCondition);
            cssListFragment.setArguments(bundle);
        }

        if (individualSelected) {
            selectIndividualTab(false);
        } else {
            selectVendorTab(false);
        }

    }




    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        individualTab.setOnClickListener(this);
        vendorTab.setOnClickListener(this);
    }


    private void selectIndividualTab(boolean needAnimation) {
        // AutoUtils scales 360 and 0 to the screen width. Selecting the individual tab moves the
        // indicator from the scaled 360 position to 0, and selecting the vendor tab moves it the
        // other way.
        updateTabStyle(individualTab, vendorTab, needAnimation, AutoUtils.getPercentWidthSize(360), AutoUtils.getPercentWidthSize(0));
        switchFragment(cssListFragment, personalFragment);
    }

    private void selectVendorTab(boolean needAnimation) {
        updateTabStyle(vendorTab, individualTab, needAnimation, AutoUtils.getPercentWidthSize(0), AutoUtils.getPercentWidthSize(360));
        switchFragment(personalFragment, cssListFragment);
    }

    public void switchFragment(Fragment from, Fragment to) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (!to.isAdded()) {
            // Tagged with the class name, which is the tag initData searches for after recreation.
            transaction.add(R.id.id_css_list_fl_container, to, to.getClass().getName());
        }
        transaction.hide(from).show(to).commitAllowingStateLoss();
    }


    private void updateTabStyle(TextView clickTextView, TextView unClickTextView, boolean needAnimation, float srcX, float destX) {

        clickTextView.setTextColor(Color.parseColor("#FF5A37"));
        // setTextSize(float) uses sp units, so the selected tab is 17 sp and the other is 15 sp.
        clickTextView.setTextSize(17);

        unClickTextView.setTextColor(Color.parseColor("#A5A5A5"));

        unClickTextView.setTextSize(15);

        if (needAnimation) {
            // Animated over 500 ms when a tab is tapped; initData passes false, so on start the
            // indicator jumps straight to destX.
            ObjectAnimator.ofFloat(tabIndicator, "translationX", srcX, destX).setDuration(500).start();
        } else {
            tabIndicator.setTranslationX(destX);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.id_css_list_iv_back) {
            finish();
        } else if (id == R.id.id_css_list_tv_tab_individual) {
            // A tap on the tab already shown returns early, so no transaction or animation runs.
            if (individualSelected) {
                return;
            }
            individualSelected = true;
            selectIndividualTab(true);
        } else if (id == R.id.id_css_list_tv_tab_vendor) {
            if (!individualSelected) {
                return;
            }
            individualSelected = false;
            selectVendorTab(true);
        }
    }
}
