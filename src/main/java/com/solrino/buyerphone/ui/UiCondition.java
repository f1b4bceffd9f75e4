/*
 * Shows a vehicle-condition filter screen and returns the chosen options to the caller. initData
 * builds four filter groups from the launching intent's string-list extras, each with the same
 * default option valued "0", adds a trailing empty filter, and binds them all into the
 * FilterLayout. When the layout's confirm action fires, returnResult copies each group's
 * selections back as string-list extras keyed by name. It then finishes with result code 1.
 */
package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.umeng.analytics.MobclickAgent;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.FilterLayoutAdapter;
import com.solrino.buyerphone.custom.FilterLayout;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.pojo.FilterType;
import com.solrino.buyerphone.pojo.factory.FilterTypeFactory;
import com.solrino.buyerphone.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UiCondition extends BaseUi {
    private static final String PAGE_NAME = "新车况";

    private MyCommonTitle titleBar;
    private FilterLayout filterLayout;

    public static final String ACTION = "UiNewCondition";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_condition);
        initView();
        initListener();
        initData();
    }

    @Override
    protected void initView() {
        titleBar = (MyCommonTitle) findViewById(R.id.ui_mytitle);
        titleBar.setRightBtnVisible(false);
        titleBar.setLeftBtnVisible(true);
        titleBar.setRightTextVisible(false);
        filterLayout = findViewById(R.id.condition);
        // Confirm hands back one map per filter group, each from an extra name to its selected
        // values.
        filterLayout.setSureListener(list -> onConditionSure(list));
    }

    @SuppressWarnings("unchecked")
    private void onConditionSure(ArrayList list) {
        returnResult(list);
    }

    @Override
    protected void initListener() {
        titleBar.setTitle("车况");
        titleBar.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                goBack();
            }

            @Override
            public void onRightClick() {
            }
        });
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            ArrayList<FilterType> list = new ArrayList<>();
            // Groups 9, 10, 2 and 8 are preselected from the "appearancee", "sekletone",
            // "servicing" and "other" extras. getStringArrayListExtra gives null for a missing
            // extra, and that null is passed on as is.
            list.add(FilterTypeFactory.getLocalFilters(9, 0, "不限", "0", getIntent().getStringArrayListExtra("appearancee")));
            list.add(FilterTypeFactory.getLocalFilters(10, 0, "不限", "0", getIntent().getStringArrayListExtra("sekletone")));
            list.add(FilterTypeFactory.getLocalFilters(2, 0, "不限", "0", getIntent().getStringArrayListExtra("servicing")));
            list.add(FilterTypeFactory.getLocalFilters(8, 0, "不限", "0", getIntent().getStringArrayListExtra("other")));
            list.add(FilterTypeFactory.getEmptyFilter());

            FilterLayoutAdapter adapter = new FilterLayoutAdapter(getContext(), list);
            filterLayout.bindAdapter(adapter, new LinearLayoutManager(getContext()));
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    public void goBack() {
        finish();
    }

    @Override
    public void startTargetActivity(String kclName, boolean isClose, boolean forResult,
                                    boolean goHome, Bundle bundle, int requestCode) {
        // Opens a screen by class name. goHome adds FLAG_ACTIVITY_CLEAR_TOP, and bundle extras are
        // copied only when present. forResult starts the screen with the given request code, and
        // isClose finishes this screen after the next one starts.
        Intent intent = new Intent();
        intent.setClassName(getApplicationContext(), kclName);
        if (goHome)
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (bundle != null)
            intent.putExtras(bundle);
        if (forResult)
            startActivityForResult(intent, requestCode);
        else
            startActivity(intent);
        if (isClose)
            finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    private void returnResult(ArrayList<HashMap<String, ArrayList>> list) {
        Intent intent = new Intent();
        // Each element is read as a map. Entries with an empty key are skipped, and a later map
        // with the same key overwrites the earlier extra.
        for (HashMap<String, ArrayList> map : list) {
            for (Map.Entry<String, ArrayList> entry : map.entrySet()) {
                if (!StringUtils.isEmpty(entry.getKey()))
                    intent.putStringArrayListExtra(entry.getKey(), entry.getValue());
            }
        }
        // Result code 1, not RESULT_OK, marks a confirmed selection; leaving through back sets no
        // result, so the caller sees RESULT_CANCELED.
        setResult(1, intent);
        finish();
    }
}
