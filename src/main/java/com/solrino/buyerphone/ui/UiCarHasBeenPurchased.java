/*
 * Hosts two purchased-car lists, single cars and package cars, in one container and switches
 * between them with a radio group, showing the single-car list first. initData builds both
 * fragments and gives each its own copy of the intent extras. It then swaps in any instances the
 * FragmentManager restored, so recreating the activity does not add duplicates. switchFragment
 * adds the target on its first use and afterwards only toggles visibility.
 */
package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.fragment.UiPackageCarPurchasedFragment;
import com.solrino.buyerphone.fragment.UiSingleCarPurchasedFragment;

@Route(path = "/App/CarHasBeenPurchased")
public class UiCarHasBeenPurchased extends BaseUi{

    private View backButton;

    private RadioGroup radioGroup;

    private View titleView;

    private Fragment singleCarFragment;
    private Fragment packageCarFragment;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_car_has_been_purchased);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void initView() {

        backButton = findViewById(R.id.uiiv_left);
        radioGroup = (RadioGroup) findViewById(R.id.uirg_radio);
        titleView = findViewById(R.id.uitv_titles);
        titleView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if(checkedId == R.id.uirb_single_car) {
                    switchFragment(packageCarFragment, singleCarFragment);
                } else if(checkedId == R.id.uirb_package_car) {
                    switchFragment(singleCarFragment, packageCarFragment);

                }
            }
        });
    }

    @Override
    protected void initData() {

        singleCarFragment = new UiSingleCarPurchasedFragment();
        packageCarFragment = new UiPackageCarPurchasedFragment();

        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // Cloned so the two fragments never share one Bundle object, and neither sees changes
            // the other makes to its arguments.
            Bundle packageExtras = (Bundle) extras.clone();
            singleCarFragment.setArguments(extras);
            packageCarFragment.setArguments(packageExtras);
        }
        // After recreation the old fragments are still attached, so they replace the freshly built
        // ones and keep their own saved arguments and state.
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof UiSingleCarPurchasedFragment) {
                singleCarFragment = restored;
            } else if (restored instanceof UiPackageCarPurchasedFragment) {
                packageCarFragment = restored;
            }
        }

        // Starts on the single-car list; on a first run the package fragment has not been added
        // yet, so it is only hidden.
        switchFragment(packageCarFragment, singleCarFragment);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v.getId() == R.id.uiiv_left) {
            finish();
        }
    }

    /**
     * 显示titles，参数不影响结果
     */
    public void showTitles(boolean showTitle) {
        titleView.setVisibility(View.VISIBLE);
    }

    public void switchFragment(Fragment from, Fragment to) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Fragments are added without a tag; initData finds restored ones by type instead.
        if (!to.isAdded()) {
            transaction.add(R.id.uifl_container, to);
            transaction.show(to);
            transaction.hide(from);
        } else {
            transaction.hide(from).show(to);
        }
        // Allows the commit even after the state has been saved, in which case this change can be
        // lost when the state is restored.
        transaction.commitAllowingStateLoss();
    }

}
