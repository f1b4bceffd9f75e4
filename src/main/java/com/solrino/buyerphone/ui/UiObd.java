package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.fragment.UiObdFragment;

/**
 * 行车电脑异常信息: the report's OBD results (extra "obdData", the report's diagData as JSON), one level a tab, each
 * listed by UiObdFragment. The report-3 car detail's OBD row opens it by name.
 */
public class UiObd extends BaseUi {
    private static final int[] TABS = {R.id.uirb_obd_level_zero, R.id.uirb_obd_level_one, R.id.uirb_obd_level_two};
    private final Fragment[] levels = new Fragment[TABS.length];
    private int shown = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_obd);
        initView();
        initListener();
        for (int i = 0; i < TABS.length; i++) {
            Bundle args = new Bundle();
            args.putString("obdData", getIntent().getStringExtra("obdData"));
            args.putInt("which", i);
            levels[i] = getSupportFragmentManager().findFragmentByTag("level" + i);
            if (levels[i] == null) {
                levels[i] = new UiObdFragment();
                levels[i].setArguments(args);
            }
        }
        showLevel(savedInstanceState == null ? 0 : savedInstanceState.getInt("shownLevel", 0));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("shownLevel", shown);
    }

    @Override
    protected void initView() {
        super.initView();
        title.setTitle("行车电脑异常信息");
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
    }

    @Override
    protected void initListener() {
        title.setmOnClickCallBackListener(new MyCommonTitle.OnClickCallBackListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
            }
        });
        ((RadioGroup) findViewById(R.id.uirg_obd_levels)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TABS.length; i++) {
                    if (TABS[i] == checkedId) {
                        showLevel(i);
                    }
                }
            }
        });
    }

    private void showLevel(int which) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (shown >= 0) {
            transaction.hide(levels[shown]);
        }
        if (levels[which].isAdded()) {
            transaction.show(levels[which]);
        } else {
            transaction.add(R.id.uifl_obd_container, levels[which], "level" + which);
        }
        transaction.commitAllowingStateLoss();
        shown = which;
    }
}
