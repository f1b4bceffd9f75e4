/*
 * Builds the data behind a car filter screen and turns filter values into display text.
 * parseBrandList flattens a brand response into one row list, where header rows carry an index
 * label and are followed by their content rows, and it collects each brand group's index in a
 * parallel letter list. The price and car-age helpers share one rule: a lower bound at the minimum
 * plus an upper bound at the maximum means no limit. Several of them read an upper bound of 0 as
 * unset. changeMaxYearToApi and changeMaxYearToUi convert the age maximum between the UI's 12 and
 * the API's 0.
 */
package com.solrino.base.utils;

import com.solrino.base.bean.filter.FilterBrandBean;
import com.solrino.base.bean.filter.FilterSelfBean;
import com.solrino.base.bean.resp.RespCarBrand;
import com.solrino.base.bean.resp.RespCarBrandList;
import com.solrino.base.bean.resp.RespCarSeriesList;
import com.solrino.base.bean.resp.RespHotCarBrand;
import com.solrino.library.util.CollectionUtil;
import com.solrino.library.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FilterUtil {
    /**
     * An upper price of 999 means open-ended in getPriceRangeText and isSetPriceRange.
     */
    public static final int MAX_REQ_PRICE = 999;
    public static final int MAX_PRICE = 70;
    public static final int MIN_PRICE = 0;
    public static final int MIN_CAR_AGE = 0;
    /**
     * 12 is the top of the UI age range and also means no upper age limit; the API receives 0 in
     * its place.
     */
    public static final int MAX_CAR_AGE = 12;


    /**
     * Attaches empty lists to the bean so callers can append without null checks; parseBrandList
     * fills these same list objects and returns the bean.
     */
    public static FilterBrandBean initBrandList() {
        FilterBrandBean mList = new FilterBrandBean();
        ArrayList<RespCarSeriesList> mHeadBrandList = new ArrayList<>();
        ArrayList<String> mLetterList = new ArrayList<>();
        mList.setSeriesList(mHeadBrandList);
        mList.setLetterList(mLetterList);
        return mList;
    }


    public static FilterBrandBean parseBrandList(RespCarBrandList respBand) {

        FilterBrandBean headBrandList = initBrandList();
        ArrayList<RespCarSeriesList> mHeadBrandList = headBrandList.getSeriesList();
        ArrayList<String> mLetterList = headBrandList.getLetterList();
        // A null response gives the empty bean rather than null.
        if (respBand == null) {
            return headBrandList;
        }
        List<RespCarBrand> brandList = respBand.getBrandAndSerialList();
        List<RespHotCarBrand> hotBrandList = respBand.getCommonBrandList();


        // A non-empty brand list puts a "全部" header first, followed by a row flagged setAll(true).
        if (!CollectionUtil.isEmpty(brandList)) {
            RespCarSeriesList headBean = new RespCarSeriesList();
            headBean.setIndex("全部");
            mHeadBrandList.add(headBean);

            RespCarSeriesList data = new RespCarSeriesList();
            data.setAll(true);
            mHeadBrandList.add(data);
        }


        // The hot-brand section goes after the "全部" section but before any letter group.
        if (!CollectionUtil.isEmpty(hotBrandList)) {
            RespCarSeriesList headBean = new RespCarSeriesList();
            headBean.setIndex("热门品牌");
            mHeadBrandList.add(headBean);

            RespCarSeriesList data = new RespCarSeriesList();
            data.setHotBrandList(hotBrandList);
            mHeadBrandList.add(data);
        }

        // Each group adds its index to the letter list, then a header row, then its series rows.
        // For example, group "A" with 3 series adds 4 rows, and only the first series has no
        // divider. An empty but non-null list adds nothing here.
        if (brandList != null) {
            int count = brandList.size();
            for (int i = 0; i < count; i++) {// 将车系列表，转化为车辆Bean对象集合
                RespCarBrand brand = brandList.get(i);
                mLetterList.add(brand.getIndex());

                RespCarSeriesList headBean = new RespCarSeriesList();
                headBean.setIndex(brand.getIndex());
                mHeadBrandList.add(headBean);

                List<RespCarSeriesList> CarBrandList = brand.getBrandArray();
                int Count2 = CarBrandList.size();
                for (int j = 0; j < Count2; j++) {
                    // 每个家族的第一辆车都是二级title,不显示分割线
                    CarBrandList.get(j).setShowDivider(j != 0);
                    mHeadBrandList.add(CarBrandList.get(j));
                }
            }
        }
        return headBrandList;
    }


    /**
     * mFilter must be non-null. Price and age count one each when set, and every entry of the
     * three lists counts separately; for example, a set price plus two transmissions gives 3.
     */
    public static int getFilterCount(FilterSelfBean mFilter) {
        int count = 0;
        if (mFilter.isSetCarPrice()) {
            count++;
        }
        if (mFilter.isSetCarAge()) {
            count++;
        }
        if (mFilter.getOwnerPropertyList() != null) {
            count += mFilter.getOwnerPropertyList().size();
        }

        if (mFilter.getUsePropertyList() != null) {
            count += mFilter.getUsePropertyList().size();
        }

        if (mFilter.getTransmissionList() != null) {
            count += mFilter.getTransmissionList().size();
        }
        return count;

    }

    /**
     * Cases: (0,999) gives "不限", (0,20) gives "20万以下" and (10,999) gives "10万以上"; other pairs such
     * as (10,20) are joined by StringUtil.joinStr as min, "-", max and the unit.
     */
    public static String getPriceRangeText(int minPrice, int maxPrice) {
        if (minPrice == MIN_PRICE) {
            return maxPrice == MAX_REQ_PRICE ? "不限" : (maxPrice + "万以下");
        }
        else if (maxPrice == MAX_REQ_PRICE) {
            return minPrice + "万以上";
        }
        return StringUtil.joinStr(minPrice, "-", maxPrice, "万");
    }


    public static String getCarAgeRangeText(int minAge, int maxAge) {
        // An upper age of 0 counts as unset and becomes 12, so (0,0) gives "不限" and (3,0) gives
        // "3年以上".
        if (maxAge == 0) {
            maxAge = 12;
        }

        if (minAge == MIN_CAR_AGE) {
            return maxAge == MAX_CAR_AGE ? "不限" : (maxAge + "年以下");
        }
        else if (maxAge == MAX_CAR_AGE) {
            return minAge + "年以上";
        }
        return StringUtil.joinStr(minAge, "-", maxAge, "年");
    }

    /**
     * Converts the UI's 12 into the API's 0 meaning no limit; every other value passes through
     * unchanged.
     */
    public static int changeMaxYearToApi(int maxYear) {
        if (maxYear == MAX_CAR_AGE) {
            return 0;
        }
        return maxYear;
    }

    /**
     * Returns 12 whenever min is not below max, which covers the API's 0 (for example (3,0) gives
     * 12), but also (0,0) and (5,5).
     */
    public static int changeMaxYearToUi(int minYear, int maxYear) {
        if (minYear >= maxYear) {
            return MAX_CAR_AGE;
        }
        else {
            return maxYear;
        }
    }

    /**
     * True when either bound leaves the full range; (0,0) gives false because the 0 becomes 12,
     * while (0,8) gives true.
     */
    public static boolean isSetCarAgeRange(int startAge, int endAge) {
        if (endAge == 0) {
            endAge = 12;
        }
        if (startAge != MIN_CAR_AGE || endAge != MAX_CAR_AGE) {
            return true;
        }
        return false;
    }

    /**
     * Same check for price, with an end of 0 read as 999.
     */
    public static boolean isSetPriceRange(int startPrice, int endPrice) {
        if (endPrice == 0) {
            endPrice = 999;
        }
        if (startPrice != MIN_PRICE || endPrice != MAX_REQ_PRICE) {
            return true;
        }
        return false;
    }
}
