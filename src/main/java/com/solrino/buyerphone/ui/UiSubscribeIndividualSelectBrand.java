package com.solrino.buyerphone.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrino.buyerphone.BaseUi;
import com.solrino.buyerphone.R;
import com.solrino.buyerphone.adapter.IndividualSubscribeBrandAdapter;
import com.solrino.buyerphone.custom.MyCommonTitle;
import com.solrino.buyerphone.data.IndividualPreferenceBrandCityDataSource;
import com.solrino.buyerphone.pojo.Brand;
import com.solrino.buyerphone.pojo.ResponseIndividualPreferenceBrand;
import com.solrino.buyerphone.pojo.ResponseIndividualPreferenceBuyCities;
import com.solrino.buyerphone.pojo.factory.BrandTypeFactory;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 车源订阅-选择品牌: the brands a subscription may name (PREFERENCE_BRAND): 不限品牌, the hot brands and the brands by
 * first letter. A tap ticks or unticks a brand, 不限品牌 unticks all; 确定 hands the ticked brands back as "data"
 * (不限品牌 when none is ticked). It opens with the brands of the "data" it is given ticked.
 */
public class UiSubscribeIndividualSelectBrand extends BaseUi
        implements IndividualPreferenceBrandCityDataSource.IndividualPreferenceBrandCityListener {
    private final ArrayList<Brand> rows = new ArrayList<>();
    private final LinkedHashMap<Long, Brand> checked = new LinkedHashMap<>();
    private IndividualSubscribeBrandAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_subscribe_individual_select_brand);
        initView();
        initData();
    }

    @Override
    protected void initView() {
        super.initView();
        title.setTitle("选择品牌");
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
        adapter = new IndividualSubscribeBrandAdapter(this, rows, this::onBrandClick);
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        ArrayList<Brand> given = getIntent().getParcelableArrayListExtra("data");
        if (given != null) {
            for (Brand brand : given) {
                if (brand.brandId != 0L) {
                    checked.put(brand.brandId, brand);
                }
            }
        }
        new IndividualPreferenceBrandCityDataSource(this, IndividualPreferenceBrandCityDataSource.JAVA, this).getBrand();
    }

    @Override
    public void brand(ResponseIndividualPreferenceBrand brands) {
        rows.clear();
        rows.add(BrandTypeFactory.getNoLimit());
        if (brands.getHot_brands() != null && brands.getHot_brands().size() > 0) {
            rows.add(BrandTypeFactory.getHotBrands(brands.getHot_brands()));
        }
        if (brands.getBrands() != null) {
            for (ResponseIndividualPreferenceBrand.BrandIndex index : brands.getBrands()) {
                rows.add(BrandTypeFactory.getIndex(index.getLetter(), true));
                ArrayList<Brand> list = index.getList() == null ? new ArrayList<>() : index.getList();
                for (int i = 0; i < list.size(); i++) {
                    Brand brand = list.get(i);
                    brand.type = IndividualSubscribeBrandAdapter.NORMAL;
                    brand.isShowDivider = i < list.size() - 1;
                    rows.add(brand);
                }
            }
        }
        showChecked();
    }

    @Override
    public void cities(ResponseIndividualPreferenceBuyCities cities) {
    }

    private void onBrandClick(Brand brand) {
        if (brand.brandId == 0L) {
            checked.clear();
        } else if (checked.remove(brand.brandId) == null) {
            checked.put(brand.brandId, brand);
        }
        showChecked();
    }

    /** Ticks the rows of the ticked brands (a hot brand and its row under its letter alike). */
    private void showChecked() {
        for (Brand row : rows) {
            row.isChecked = row.type == IndividualSubscribeBrandAdapter.ALL ? checked.isEmpty()
                    : checked.containsKey(row.brandId);
            if (row.hotBrands != null) {
                for (Brand hot : row.hotBrands) {
                    hot.isChecked = checked.containsKey(hot.brandId);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void returnResult() {
        ArrayList<Brand> chosen = new ArrayList<>(checked.values());
        if (chosen.isEmpty()) {
            chosen.add(BrandTypeFactory.getNoLimit());
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("data", chosen);
        setResult(RESULT_OK, intent);
        finish();
    }
}
