/*
 * MVP contract for a car list screen with search filters: the presenter keeps filter state for
 * brands, series, emission, year, money and mileage, and exposes ranges through getters, while the
 * view is told to show data, dialogs, tags and empty states. OnItemClickListener is nested here,
 * and the presenter hands it out for search condition clicks.
 */
package com.solrino.buyerphone.presenter;

import android.content.Intent;

import com.solrino.base.bean.resp.RespCarSeries;
import com.solrino.base.bean.resp.RespCarSeriesList;
import com.solrino.buyerphone.data.SingleCarListDataSource;
import com.solrino.buyerphone.data.TagsDataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * 类名：Contract
 * 备注：mvp模式
 */

public interface Contract {

    //搜索条件view
    interface CarListView {
        //设置presenter
        void setPresenter(CarListPresenter presenter);
        void brandDataLoaded(ArrayList<RespCarSeriesList> brands, ArrayList<String> letters);
        //进度对话框
        void showDialog();
        /**
         * Cars are passed as ArrayList<Contract>, the enclosing interface type, together with a
         * StringBean from SingleCarListDataSource.
         */
        void updateData(ArrayList<Contract> cars, SingleCarListDataSource.StringBean stringBean);
        void dismissDialog();
        //无法接入
        void noNet();
        //无全量车源
        void noAllCar();
        /**
         * Empty state for bidding cars, separate from noAllCar for all cars.
         */
        void noBidingCar();
        //显示搜索条件
        void showRecommendedTags();
        //显示车系选择dialog
        void showSeries(ArrayList<RespCarSeries> series);
        //显示关注的标签
        void addRecommendedTags(ArrayList<TagsDataSource.carRecommendTags> carRecommendTags);

        //删除关注的标签
        void cancelRecommendedBrandTags();

        //筛选条件没有符合的车辆
        void noFilterCar();
        //已到最后一页
        void haveBeenLastPage();
        //隐藏搜索条件
        void hideRecommendedTags();

        /**
         * Takes the count as a String, so callers format it first.
         */
        void showDirectView(String count);
        void hideDirectView();
        //包车
        void showPackageCarView(String type);
        void hidePackageCarView();

        void changeBrandText(String text);
    }

    //搜索条件presenter
    interface CarListPresenter {
        //滑动到底加载更多
        void moreData();
        /**
         * Emission filters are read as a list and changed one entry at a time through addEmission
         * and removeEmission.
         */
        List<String> getEmission();
        void removeEmission(String emission);
        /**
         * Year and money ranges are read as separate low and high ints but set as pairs through
         * setYear and setMoney; mileage has only a setter.
         */
        int getYearSearchLow();
        int getYearSearchHigh();
        int getMoneySearchLow();
        int getMoneySearchHigh();
        void setMileage(int mileLow, int mileHigh);
        void setMoney(int moneyLow, int moneyHigh);
        void setYear(int yearFrom, int yearTo);
        void addEmission(String emission);
        void removeBrand(String brand);
        void removeSerie(String brand);

        /**
         * Hands out the listener that views call when a search condition is clicked.
         */
        OnItemClickListener getListener();
        void changeSort(String s);
        void refreshData();
        void recover();
        int fromWhere();
        void onNewIntent(Intent intent);
        /**
         * Replaces the car condition, city and street selections in one call; close is an extra
         * flag.
         */
        void changeCarCondition(ArrayList<String> carCondition, ArrayList<String> city,
                                ArrayList<String> street, boolean close);
        /**
         * Brands are passed as added and removed lists, colors only as additions, and the year and
         * money ranges as int pairs.
         */
        void changeFilter(ArrayList<String> brandsAdd,
                          ArrayList<String> brandsSub,
                          ArrayList<String> colorsAdd,
                          int yearStart,
                          int yearTo,
                          int moneySearchLow, int moneySearchHigh);
        /**
         * Takes prices twice: as long start and end values and as int search bounds.
         */
        void changeBrandAndPrice(long newStartPrice, long newEndPrice, int priceSearchLow, int priceSearchHigh);

        void seriesItemClickCallBack(RespCarSeries bean);

        /**
         * addBrand and addSerie take a boolean flag, while removeBrand and removeSerie take only
         * the name.
         */
        void addBrand(String brandName, boolean isSerie);

        void addSerie(String brandname, boolean selected);

        void resumeData();
    }

    /**
     * Nested listener that receives the clicked condition's text.
     */
    interface OnItemClickListener{
        //竞拍项搜索条件
        void onClick(String text);
    }
}
