package car.wuba.saas.market.view.activity;

import android.os.Bundle;
import android.widget.ListView;

import car.wuba.saas.baseRes.BaseActivity;
import car.wuba.saas.market.MktgCarClassSelectView;
import car.wuba.saas.market.R;
import car.wuba.saas.market.model.MarketingCarClassBean;
import car.wuba.saas.market.presenter.MktgCarClassSelectPresenter;
import car.wuba.saas.market.view.adapter.MktgCarClassSelectAdapter;
import car.wuba.saas.ui.headerview.HeaderView;

import java.util.List;

/**
 * Picking the car category a marketing function (the hybrid page's "sign") works on: the categories and
 * their functions come from the server; a category offering the function opens it.
 */
public class MktgCarClassSelectActivity extends BaseActivity<MktgCarClassSelectPresenter, MktgCarClassSelectView> implements MktgCarClassSelectView {

    public HeaderView headerView;
    private ListView listView;
    private MktgCarClassSelectAdapter adapter;

    @Override
    public MktgCarClassSelectPresenter createPresenter() {
        return new MktgCarClassSelectPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_car_class_select_activity);
        headerView = findViewById(R.id.headerView);
        headerView.setTitleText(getString(R.string.market_car_class_select_title));
        listView = findViewById(R.id.listView);
        adapter = new MktgCarClassSelectAdapter();
        listView.setAdapter(adapter);

        mPresenter.onAttachView(getIntent());
        mPresenter.loadDatas();
    }

    @Override
    public void showLoadingView() {
        setOnBusy(true);
    }

    @Override
    public void showDatas(List<MarketingCarClassBean.carCateInfoBean> datas) {
        setOnBusy(false);
        adapter.setDatas(datas);
    }

    @Override
    public ListView getListView() {
        return listView;
    }

    @Override
    public MktgCarClassSelectAdapter getAdapter() {
        return adapter;
    }
}
