package com.solrino.buyerphone.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.OriginalFileAdapter;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.ui.bean.RespOriginalFileItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面名称：原始档案页面
 */
public class UiOriginalFile extends BaseUi implements MyCommonTitle.OnTitleClickListener {

    /**
     * Must be the same in onResume and onPause so page start and end pair up.
     */
    private static final String PAGE_NAME = "原始档案页面";
    /**
     * 字段注释 mList 原始档案数据
     */
    private List<RespOriginalFileItem> mList = new ArrayList<>();
    /**
     * 字段注释 fileListView 原始档案listView
     */
    private ListView fileListView;
    /**
     * 字段注释 fileAdapter 原始档案适配器
     */
    private OriginalFileAdapter fileAdapter;
    /**
     * 常量注释 EXTRA_ORIGINAL_FILE 得到当前原始档案数据的key
     */
    public static final String EXTRA_ORIGINAL_FILE = "original_file";

    /**
     * 方法注释： create activity
     *
     * @param savedInstanceState - savedInstanceState
     * @return void
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_original_file);
        // 从intent得到原始档案数据
        mList = (List<RespOriginalFileItem>) this.getIntent().getSerializableExtra(EXTRA_ORIGINAL_FILE);
        // initView must run after the extra is read, since the adapter is built from mList.
        // Without the extra, mList is null here.
        initView();
        initListener();
        initData();
    }

    /**
     * 方法注释： init view
     *
     * @return void
     */
    @Override
    protected void initView() {
        super.initView();
        title.setTitle("原始档案");
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(false);
        title.setmOnClickCallBackListener(this);

        fileListView = (ListView) findViewById(R.id.uilv_original_file);
        // The adapter gets the list object itself. Assigning a new list to mList later does not
        // reach it.
        fileAdapter = new OriginalFileAdapter(mList, this);
        fileListView.setAdapter(fileAdapter);
    }

    /**
     * 方法注释： init listener
     *
     * @return void
     */
    @Override
    protected void initListener() {

    }

    /**
     * 方法注释： init data
     *
     * @return void
     */
    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * 方法注释： onResume
     *
     * @return void
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    /**
     * 方法注释： onPause
     *
     * @return void
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }


    /**
     * 方法注释： click event
     *
     * @param v - View
     * @return void
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // No view ids are handled here, so clicks only reach super.
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 方法注释： onBackClick
     *
     * @return void
     */
    @Override
    public void onLeftClick() {
        // Back only finishes this page.
        this.finish();
    }

    /**
     * 方法注释： onRightClick
     *
     * @return void
     */
    @Override
    public void onRightClick() {

    }

}
