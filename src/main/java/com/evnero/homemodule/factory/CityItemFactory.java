package com.evnero.homemodule.factory;

import com.evnero.homemodule.adpter.SelectCityAdapter;
import com.evnero.homemodule.pojo.SelectCityAdapterItem;
import com.solrino.base.pojo.CityBean;

import java.util.List;

/**
 * 城市选择列表的各类条目：顶部热门标题、热门城市、字母标题、字母下的城市、底部空白
 */
public class CityItemFactory {

    /** 列表顶部的热门城市标题，下标条上显示为“热” */
    public static SelectCityAdapterItem createTopItem() {
        return new SelectCityAdapterItem(SelectCityAdapter.INDEX_TYPE, "热门城市", "热");
    }

    public static SelectCityAdapterItem createHotCityItem(List<CityBean> cities) {
        return new SelectCityAdapterItem(SelectCityAdapter.HOT_CITIES, cities);
    }

    public static SelectCityAdapterItem createLetterItem(String letter) {
        return new SelectCityAdapterItem(SelectCityAdapter.INDEX_TYPE, letter);
    }

    public static SelectCityAdapterItem createCityListItem(List<CityBean> cities) {
        return new SelectCityAdapterItem(SelectCityAdapter.ALL_CITIES, cities);
    }

    public static SelectCityAdapterItem createBottomItem() {
        return new SelectCityAdapterItem(SelectCityAdapter.BOTTOM_BLANK);
    }
}
