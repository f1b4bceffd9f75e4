/*
 * Shows a list of car categories. onCreate lays out the screen and builds a ListView with its
 * adapter, then asks the presenter to attach and load data, which comes back through showDatas
 * into the adapter. getListView and getAdapter hand these same widgets to the presenter, so they
 * hold null until initView has run.
 */
package air.com.wuba.cardealertong.car.android.view.clues.activity;

import air.com.wuba.cardealertong.R;
import car.wuba.saas.publish.bean.CarClassBean;
import air.com.wuba.cardealertong.car.android.presenter.clues.CSTMgrClassPresenter;
import air.com.wuba.cardealertong.car.android.view.BaseActivity;
import air.com.wuba.cardealertong.car.android.view.clues.adapter.CSTMgrCarClassAdapter;
import air.com.wuba.cardealertong.car.interfaces.CarManagerClassView;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.List;

/**
 * @describe 车辆管理分类表页面
 */
public class CSTMgrClassActivity extends BaseActivity<CSTMgrClassPresenter, CarManagerClassView> implements CarManagerClassView {
    // UI 区域
    private ListView mListView;
    // ADAPTER 区域
    private CSTMgrCarClassAdapter mAdapter;
    // 核心方法区域

    @Override
    public CSTMgrClassPresenter createPresenter() {
        return new CSTMgrClassPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.color_F5F5F5);
        setContentView(R.layout.cst_manager_car_class_layout);
        // initView runs before the presenter calls so that the adapter already exists when data is
        // delivered.
        initView();
        mPresenter.onAttachView();
        mPresenter.loadDatas(this);
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.listview);
        mAdapter = new CSTMgrCarClassAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    // 接口方法区域

    @Override
    public void showDatas(List<CarClassBean.CarBean> datas) {
        // Replaces the adapter's rows with the list the presenter loaded.
        mAdapter.setDatas(datas);
    }

    @Override
    public ListView getListView() {
        return mListView;
    }

    @Override
    public CSTMgrCarClassAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Static entry point that starts this screen from any Context, with no extras.
     */
    public static void goThisActivity(Context context) {
        Intent intent = new Intent(context, CSTMgrClassActivity.class);
        context.startActivity(intent);
    }
}
