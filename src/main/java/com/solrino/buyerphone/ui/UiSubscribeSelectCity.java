package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evnero.homemodule.factory.CityItemFactory;
import com.evnero.homemodule.pojo.SelectCityAdapterItem;
import com.solrino.base.api.CityListLoader;
import com.solrino.base.pojo.AllCityListBean;
import com.solrino.base.pojo.CityBean;
import com.solrino.base.pojo.CityListBean;
import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.SubscribeSelectCityAdapter;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.library.bean.BaseGlobalBean;
import com.solrino.library.http.HttpResponseListener;
import com.solrino.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 车源订阅-选择城市: the hot cities and the cities by spelling group (CityListLoader). A tap ticks or unticks a city;
 * 确定 hands the ticked cities back as "data" with result code 1 (不限 when none is ticked). It opens with the
 * cities of the "data" it is given ticked.
 */
@Route(path = "/App/SubscribeSelectCity")
public class UiSubscribeSelectCity extends BaseUi implements HttpResponseListener {
    private final ArrayList<SelectCityAdapterItem> rows = new ArrayList<>();
    private final LinkedHashMap<String, CityBean> checked = new LinkedHashMap<>();
    private SubscribeSelectCityAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_subscribe_select_city);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        title.setTitle("选择城市");
        title.setLeftBtnVisible(true);
        title.setRightBtnVisible(false);
        title.setRightTextVisible(true);
        title.setRightText("确定");
        title.setmOnClickCallBackListener(new MyCommonTitle.OnTitleClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onRightClick() {
                returnResult();
            }
        });
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubscribeSelectCityAdapter(this, rows, this::onCityClick);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        ArrayList<CityBean> given = getIntent().getParcelableArrayListExtra("data");
        if (given != null) {
            for (CityBean city : given) {
                if (!"0".equals(city.getCityId())) {
                    checked.put(city.getCityId(), city);
                }
            }
        }
        new CityListLoader(this).loadData();
    }

    @Override
    public void onResponse(BaseGlobalBean respData, int requestId) {
        AllCityListBean all = (AllCityListBean) respData.getData();
        rows.clear();
        if (all.getHotCities() != null && all.getHotCities().size() > 0 && all.getHotCities().get(0).getCityList() != null) {
            rows.add(CityItemFactory.createTopItem());
            rows.add(CityItemFactory.createHotCityItem(all.getHotCities().get(0).getCityList()));
        }
        if (all.getBidCities() != null) {
            for (CityListBean group : all.getBidCities()) {
                if (group.getCityList() != null) {
                    rows.add(CityItemFactory.createLetterItem(group.getCitySpellGroup()));
                    rows.add(CityItemFactory.createCityListItem(group.getCityList()));
                }
            }
        }
        showChecked();
    }

    @Override
    public void onFailure(Exception e, String msg, int requestId) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void onSessionInvalid(String msg, int requestId) {
        handleSessionInvalid(msg);
    }

    private void onCityClick(CityBean city) {
        if (checked.remove(city.getCityId()) == null) {
            checked.put(city.getCityId(), city);
        }
        showChecked();
    }

    /** Ticks the ticked cities wherever they stand (a hot city and the same city in its group alike). */
    private void showChecked() {
        for (SelectCityAdapterItem row : rows) {
            if (row.mCities != null) {
                for (CityBean city : row.mCities) {
                    city.setChecked(checked.containsKey(city.getCityId()));
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void returnResult() {
        ArrayList<CityBean> chosen = new ArrayList<>(checked.values());
        if (chosen.isEmpty()) {
            chosen.add(new CityBean("不限", "0"));
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("data", chosen);
        setResult(1, intent);
        finish();
    }
}
