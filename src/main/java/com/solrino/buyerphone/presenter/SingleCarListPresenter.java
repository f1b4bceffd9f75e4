package com.solrino.buyerphone.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solrino.base.bean.resp.RespCarSeries;
import com.solrino.buyerphone.data.BaseDataSource;
import com.solrino.buyerphone.data.SingleCarListDataSource;
import com.solrino.buyerphone.data.TagsDataSource;
import com.solrino.buyerphone.fragment.SingleCarListFragment;
import com.solrino.buyerphone.pojo.DealerCarItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The dealer car list's presenter (SingleCarListFragment): keeps the list's filters in its
 * SingleCarListDataSource, asks for the pages and the recommended tags, and tells the list what to
 * show. A change made with notify true reloads the first page; with false (while the list resets
 * its filters) it is only kept.
 */
public class SingleCarListPresenter implements SingleCarListDataSource.SingleCarListCallBack, TagsDataSource.tagsListener {
    private final SingleCarListFragment mView;
    private final SingleCarListDataSource mDataSource;
    private final TagsDataSource mTagsDataSource;
    private final ArrayList<String> mBrands = new ArrayList<>();
    private final ArrayList<String> mSeries = new ArrayList<>();
    private boolean mTagsLoaded;

    /**
     * The arguments of a channel's list ("from_where" from_channel or from_after_channel, with its
     * "channelId" and "partnerSearch" or "is_partner") make a channel list; none make the hall's.
     */
    public SingleCarListPresenter(SingleCarListFragment view, Bundle arguments, Context context) {
        mView = view;
        int fromWhere = SingleCarListDataSource.FROM_HALL;
        int channelId = 0;
        int partner = 0;
        if (arguments != null) {
            String from = arguments.getString("from_where", "");
            if ("from_channel".equals(from) || "from_after_channel".equals(from)) {
                fromWhere = SingleCarListDataSource.FROM_CHANNEL;
            }
            channelId = arguments.getInt("channelId");
            partner = arguments.getInt("partnerSearch", arguments.getInt("is_partner"));
        }
        mDataSource = new SingleCarListDataSource(context, this, BaseDataSource.NET, channelId, fromWhere, partner);
        mTagsDataSource = new TagsDataSource(context, BaseDataSource.JAVA, this);
    }

    /** Where the list was opened from, which its rows are told. */
    public int getListConfig() {
        return mDataSource.getmFromWhere();
    }

    /** Told the id of a tapped car: coming back reloads the list around it. */
    public Contract.OnItemClickListener getListExtraConfig() {
        return mDataSource;
    }

    public void refreshData() {
        mView.showDialog();
        mDataSource.refreshData();
    }

    public void loadMore() {
        mDataSource.loadMore();
    }

    /** The list is shown again: reloads it as the data source decides, and asks for the tags once. */
    public void resumeData() {
        mDataSource.resumeData();
        if (!mTagsLoaded) {
            mTagsLoaded = true;
            mTagsDataSource.getTags();
        }
    }

    public void recover() {
        mDataSource.recover();
        mBrands.clear();
        mSeries.clear();
    }

    /** A channel's list opened again for another channel. */
    public void onNewIntent(Intent intent) {
        if (intent != null && intent.hasExtra("channelId")) {
            mDataSource.setmSearchChannelID(intent.getIntExtra("channelId", 0));
            refreshData();
        }
    }

    /** The condition panel's grades: skeleton, appearance and servicing, the small-report switch and the others. */
    public void applyCondition(boolean notify, ArrayList<String> skeleton, ArrayList<String> appearance,
                               ArrayList<String> servicing, boolean smallReport, ArrayList<String> others) {
        mDataSource.changeCondition(skeleton, appearance, servicing, smallReport, others);
        if (notify) {
            refreshData();
        }
    }

    /** The filter panel's choices, in its order: owner, emission, using, price and year ranges, bidding, transmission, seats. */
    public void applyFilter(boolean notify, ArrayList<String> owner, ArrayList<String> emission, ArrayList<String> using,
                            int priceLow, int priceHigh, int yearLow, int yearHigh,
                            ArrayList<String> biding, ArrayList<String> transmission, ArrayList<String> seat) {
        mDataSource.changeFilter(owner, emission, using, priceLow, priceHigh, yearLow, yearHigh, biding, transmission, seat);
        if (notify) {
            refreshData();
        }
    }

    /** The sort code; none (the "no limit" option) is the default order "0". */
    public void setSort(boolean notify, String sort) {
        mDataSource.changeSort(sort == null ? "0" : sort);
        if (notify) {
            refreshData();
        }
    }

    public void setPriceRange(int low, int high) {
        mDataSource.setMoneySearchLow(low);
        mDataSource.setMoneySearchHigh(high);
    }

    public void setMileageRange(int low, int high) {
        mDataSource.setMileageSearchLow(low);
        mDataSource.setMileageSearchHigh(high);
    }

    public void setCarAgeRange(int low, int high) {
        mDataSource.setYearSearchLow(low);
        mDataSource.setYearSearchHigh(high);
    }

    public void addEmission(String emission) {
        mDataSource.addEmission(emission);
    }

    public void removeEmission(String emission) {
        mDataSource.removeEmission(emission);
    }

    public List<String> getEmissions() {
        return mDataSource.getmEmission();
    }

    public int getMoneySearchLow() {
        return mDataSource.getMoneySearchLow();
    }

    public int getMoneySearchHigh() {
        return mDataSource.getMoneySearchHigh();
    }

    public int getYearSearchLow() {
        return mDataSource.getYearSearchLow();
    }

    public int getYearSearchHigh() {
        return mDataSource.getYearSearchHigh();
    }

    /**
     * Adds a brand (and its series, when one is given) to the search and shows its name on the
     * brand button. The caller reloads.
     */
    public void selectBrand(String name, long brandId, long seriesId, int from, boolean fromTag) {
        String brand = String.valueOf(brandId);
        if (!mBrands.contains(brand)) {
            mBrands.add(brand);
        }
        if (seriesId > 0 && !mSeries.contains(String.valueOf(seriesId))) {
            mSeries.add(String.valueOf(seriesId));
        }
        mDataSource.setBrand(mBrands, mSeries);
        mView.onBrandSelected(name);
    }

    /** Takes a brand (or only its series, when one is given) out of the search. The caller reloads. */
    public void unselectBrand(long brandId, long seriesId, int from, boolean fromTag) {
        if (seriesId > 0) {
            mSeries.remove(String.valueOf(seriesId));
        } else {
            mBrands.remove(String.valueOf(brandId));
        }
        mDataSource.setBrand(mBrands, mSeries);
    }

    /** A series picked in the brand panel replaces the brands chosen so far, tags included. */
    public void onSeriesSelected(RespCarSeries series) {
        mBrands.clear();
        mSeries.clear();
        mView.clearBrandTagChecks();
        selectBrand(series.getSerialID() > 0 ? series.getSerialName() : series.getBrandName(),
                series.getBrandID(), series.getSerialID(), 2, false);
        mView.onTagsBrandChanged((int) series.getSerialID());
        refreshData();
    }

    @Override
    public void carsCallBack(boolean isLoadMore, ArrayList<DealerCarItem> cars,
                             SingleCarListDataSource.StringBean stringBean, String message, boolean bEnd) {
        mView.dismissDialog();
        stringBean.isLoadMore = isLoadMore;
        if ("have data".equals(message)) {
            mView.showCarList(cars, stringBean);
        } else if ("empty".equals(message) || "最后一页".equals(message)) {
            if (isLoadMore) {
                // no further page: only pulling down to refresh is left
                mView.prepareHeaderRefresh();
            } else if (mDataSource.isFilter()) {
                mView.showNoMatchingCar();
            } else {
                mView.showNoCarSource();
            }
        } else if ("3".equals(message)) {
            mView.showAllAuctionEnded();
        } else {
            mView.showNoNetwork();
        }
    }

    @Override
    public void tagsCallBack(int code, ArrayList<TagsDataSource.carRecommendTags> tags) {
        if (code == 0 && tags != null && !tags.isEmpty()) {
            mView.showRecommendTags(tags);
            mView.showRecommendFilter();
        }
    }
}
