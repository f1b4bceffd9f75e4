/*
 * Keeps one price range in two linked forms, slider positions from 0 to mUiMaxPrice and API
 * low/high bounds where 0 means no bound, plus a display text in units of 万. The constructor picks
 * the direction from isFromUi; changeUiToApi and changeApiToUi each store their own side and
 * derive the other side and the text, so all three stay in step.
 */
package com.solrino.base.pojo.filter;

public class Price {
    //判断是UI触发还是API触发，UI触发，要显示范围（比如5-10），而API触发显示（比如5万以上，5万以下，5-10万，不限）
    private boolean mIsFromUi;
    //UI传入最大价格
    public int mUiMaxPrice;

    private int mApiPriceLow; //Api传入低价格
    private int mApiPriceHigh;//Api传入高价格
    private int mUiPriceLow; //UI传入低价格
    private int mUiPriceHigh;//UI传入高价格

    private String mDisplayText = "不限";

    /**
     * Fields start at zero, so an input of 0,0 matches the early-return check and keeps the "不限"
     * text; from the API the UI high is set to the maximum first, so 0,0 spans the whole slider.
     */
    public Price(boolean isFromUi, int uiMaxPrice, int priceLow, int priceHigh) {
        mUiMaxPrice = uiMaxPrice;
        mIsFromUi = isFromUi;
        if (mIsFromUi) {
            changeUiToApi(priceLow, priceHigh);
        } else {
            mUiPriceHigh = mUiMaxPrice;
            changeApiToUi(priceLow, priceHigh);
        }
    }

    public boolean ismIsFromUi() {
        return mIsFromUi;
    }

    public int getmUiMaxPrice() {
        return mUiMaxPrice;
    }

    public int getmApiPriceLow() {
        return mApiPriceLow;
    }

    public int getmApiPriceHigh() {
        return mApiPriceHigh;
    }

    public int getmUiPriceLow() {
        return mUiPriceLow;
    }

    public int getmUiPriceHigh() {
        return mUiPriceHigh;
    }

    public String getmDisplayText() {
        return mDisplayText;
    }

    public void changeUiToApi(int uiPriceLow, int uiPriceHigh) {
        // The early return relies on the API fields and text already matching the stored
        // positions, which every completed call keeps true.
        if (uiPriceLow == mUiPriceLow && uiPriceHigh == mUiPriceHigh) {
            return;
        }
        mUiPriceLow = uiPriceLow;
        mUiPriceHigh = uiPriceHigh;
        // Cases follow which ends touch the slider limits; with max 50, (0,50) gives API 0,0 and
        // 不限, (10,50) gives 10,0 and 10万以上, (0,20) gives 0,20 and 20万以下, (10,20) gives 10,20 and
        // 10-20万.
        if (mUiPriceLow == 0 && mUiPriceHigh == mUiMaxPrice) { //说明是不限
            mApiPriceLow = 0;
            mApiPriceHigh = 0;
            mDisplayText = "不限";
        } else if (mUiPriceLow != 0 && mUiPriceHigh == mUiMaxPrice){ //说明滑块，最后一个点已经触底
            mApiPriceLow = mUiPriceLow;
            mApiPriceHigh = 0;
            mDisplayText = mApiPriceLow + "万以上";
        } else if (mUiPriceLow == 0 && mUiPriceHigh != mUiMaxPrice) { //说明滑块第一个点接触底边线
            mApiPriceLow = mUiPriceLow;
            mApiPriceHigh = mUiPriceHigh;
            mDisplayText = mApiPriceHigh + "万以下";
        } else { //其他
            mApiPriceLow = mUiPriceLow;
            mApiPriceHigh = mUiPriceHigh;
            mDisplayText = mApiPriceLow + "-" + mApiPriceHigh + "万";
        }
    }

    public void changeApiToUi(int apiPriceLow, int apiPriceHigh) {
        if (apiPriceLow == mApiPriceLow && apiPriceHigh == mApiPriceHigh) {
            return;
        }
        mApiPriceLow = apiPriceLow;
        mApiPriceHigh = apiPriceHigh;
        // Bounds above the slider maximum are clamped for the UI while the text keeps the real
        // numbers; with max 50, (0,80) sets positions 0..50 and text 80万以下.
        if (mApiPriceLow == 0 && mApiPriceHigh > mApiPriceLow){ //说明滑块第一个点接触底边线
            mUiPriceLow = mApiPriceLow;
            if (apiPriceHigh > mUiMaxPrice) {
                mUiPriceHigh = mUiMaxPrice;
            } else {
                mUiPriceHigh = mApiPriceHigh;
            }
            mDisplayText = mApiPriceHigh + "万以下";
        } else if (mApiPriceLow != 0 && mApiPriceHigh != 0) { //说明是两个都有值
            // A low beyond the slider sits one step below the maximum so it stays under the high
            // position; (60,80) with max 50 gives 49..50 and 60-80万.
            if (mApiPriceLow > (mUiMaxPrice)) {
                mUiPriceLow = (mUiMaxPrice - 1);
                mUiPriceHigh = mUiMaxPrice;
            } else if (mApiPriceLow <= (mUiMaxPrice) && mApiPriceHigh > mUiMaxPrice) {
                mUiPriceLow = mApiPriceLow;
                mUiPriceHigh = mUiMaxPrice;
            } else {
                mUiPriceLow = mApiPriceLow;
                mUiPriceHigh = mApiPriceHigh;
            }
            mDisplayText = mApiPriceLow + "-" + mApiPriceHigh + "万";

        } else if (mApiPriceLow > 0 && mApiPriceHigh == 0) { //说明是一个点
            if (mApiPriceLow > (mUiMaxPrice)) {
                mUiPriceLow = (mUiMaxPrice - 1);
            } else {
                mUiPriceLow = mApiPriceLow;
            }
            mUiPriceHigh = (mUiMaxPrice);
            mDisplayText = mApiPriceLow + "万以上";
        } else if (mApiPriceLow == 0 && mApiPriceHigh == 0) { //说明是不限
            mUiPriceLow = mApiPriceHigh;
            mUiPriceHigh = (mUiMaxPrice);
            mDisplayText = "不限";
        }
    }
}
