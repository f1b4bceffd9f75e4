/*
 * Represents one search filter entry as a tagged value: the type field says whether it is plain
 * text, a brand, a price or the default MORE entry, and each typed constructor fills only the
 * matching payload field. The item is Parcelable, writing and reading its four fields in one fixed
 * order.
 */
package com.solrino.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchFiltersItem implements Parcelable {
    //类型为更多
    public static final int MORE = 0;
    //类型为文字
    public static final int TEXT = 1;
    //类型为品牌
    public static final int BRAND = 2;
    //类型为价格
    public static final int PRICE = 3;
    /**
     * Defaults to MORE, so the no-arg constructor yields an item with no text, brand or price.
     */
    private int type = MORE;
    private HotBrandsBean brand;
    private HotPricesBean price;
    private String text;

    public SearchFiltersItem() {
    }

    public SearchFiltersItem(String text) {
        type = TEXT;
        this.text = text;
    }

    public SearchFiltersItem(HotBrandsBean brand) {
        type = BRAND;
        this.brand = brand;
    }

    public SearchFiltersItem(HotPricesBean price) {
        type = PRICE;
        this.price = price;
    }

    public int getType() {
        return type;
    }

    public HotBrandsBean getBrand() {
        return brand;
    }

    public HotPricesBean getPrice() {
        return price;
    }

    public String getText() {
        return text;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them (int, brand, price, string);
     * changing either side alone breaks restoring.
     */
    protected SearchFiltersItem(Parcel in) {
        type = in.readInt();
        // A null written by writeParcelable reads back as null, so unused payload fields survive
        // the round trip.
        brand = in.readParcelable(HotBrandsBean.class.getClassLoader());
        price = in.readParcelable(HotPricesBean.class.getClassLoader());
        text = in.readString();
    }

    /**
     * Lets Android rebuild single items and arrays of them from a Parcel.
     */
    public static final Creator<SearchFiltersItem> CREATOR = new Creator<SearchFiltersItem>() {
        @Override
        public SearchFiltersItem createFromParcel(Parcel in) {
            return new SearchFiltersItem(in);
        }

        @Override
        public SearchFiltersItem[] newArray(int size) {
            return new SearchFiltersItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeParcelable(brand, flags);
        dest.writeParcelable(price, flags);
        dest.writeString(text);
    }
}
