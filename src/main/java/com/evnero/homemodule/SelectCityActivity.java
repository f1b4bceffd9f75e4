package com.evnero.homemodule;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evnero.homemodule.adpter.SelectCityAdapter;
import com.evnero.homemodule.factory.CityItemFactory;
import com.evnero.homemodule.pojo.SelectCityAdapterItem;
import com.solrino.base.BaseActivity;
import com.solrino.base.api.CityListLoader;
import com.solrino.base.city.CityInfoHelper;
import com.solrino.base.pojo.AllCityListBean;
import com.solrino.base.pojo.CityBean;
import com.solrino.base.pojo.CityListBean;
import com.solrino.library.bean.BaseGlobalBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The auction lists' city ("/Home/SelectCity"): the hot cities and the bidding cities by spelling
 * group, the chosen one marked. A tapped city is kept in CityInfoHelper, which the hall, the
 * pick-car page and the channels read when they show again.
 */
@Route(path = "/Home/SelectCity")
public class SelectCityActivity extends BaseActivity {
    private final ArrayList<SelectCityAdapterItem> items = new ArrayList<>();
    private SelectCityAdapter adapter;
    private String chosenName;

    @Override
    protected int getLayoutId() {
        return R.layout.home_select_city_activity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMiddleTitle("选择城市");
        chosenName = CityInfoHelper.getInstance(this).getCityName();
        RecyclerView list = findViewById(R.id.home_select_city_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectCityAdapter(this, items);
        adapter.setmListener(this::onCityClick);
        list.setAdapter(adapter);
        new CityListLoader(this).loadData();
    }

    @Override
    public void onResponse(BaseGlobalBean bean, int requestCode) {
        if (requestCode != 16035 || bean.getData() == null) {
            return;
        }
        AllCityListBean cities = (AllCityListBean) bean.getData();
        items.clear();
        items.add(CityItemFactory.createTopItem());
        ArrayList<CityBean> hot = new ArrayList<>();
        if (cities.getHotCities() != null && !cities.getHotCities().isEmpty()
                && cities.getHotCities().get(0).getCityList() != null) {
            hot = cities.getHotCities().get(0).getCityList();
        }
        items.add(CityItemFactory.createHotCityItem(marked(hot)));
        if (cities.getBidCities() != null) {
            for (CityListBean group : cities.getBidCities()) {
                if (group.getCityList() != null) {
                    items.add(CityItemFactory.createLetterItem(group.getCitySpellGroup()));
                    items.add(CityItemFactory.createCityListItem(marked(group.getCityList())));
                }
            }
        }
        items.add(CityItemFactory.createBottomItem());
        adapter.notifyDataSetChanged();
    }

    private List<CityBean> marked(List<CityBean> cities) {
        for (CityBean city : cities) {
            city.setChecked(city.getCityName().equals(chosenName));
        }
        return cities;
    }

    private void onCityClick(CityBean city) {
        CityInfoHelper.getInstance(this).setCity(city.getCityId(), city.getCityName());
        finish();
    }
}
