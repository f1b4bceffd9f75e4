package com.evnero.personalmodule.ui;

import android.os.Bundle;

import com.evnero.personalmodule.R;
import com.evnero.personalmodule.fragment.DepositRecordsFragment;
import com.solrino.base.BaseActivity;

/**
 * 交易账户: the records of the dealer's deposit account (the mine page's "交易账户", the car detail's "马上充值"), all
 * kinds of record (type 0) in one records list.
 */
public class PersonalDepositActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            DepositRecordsFragment records = new DepositRecordsFragment();
            Bundle args = new Bundle();
            args.putInt("type", 0);
            records.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.personal_deposit_container, records).commitAllowingStateLoss();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.personal_deposit_activity;
    }

    @Override
    protected void initToolBar() {
        setMiddleTitle("交易账户");
        setTitleNavigationVisibility(true, true, false, true, false, false);
    }
}
