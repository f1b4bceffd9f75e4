/*
 * Holds one payment's amount and date as Strings and makes them Android Parcelable so a record can
 * pass between components. writeToParcel and the Parcel constructor must handle the fields in the
 * same order, amount then date; reordering only one side would swap the values.
 */
package com.solrino.buyerphone.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RespLoanDetailListBean implements Parcelable {
    /**
     * The static CREATOR field is what the Parcelable contract requires; it rebuilds instances
     * through the protected Parcel constructor.
     */
    public static final Creator<RespLoanDetailListBean> CREATOR = new Creator<RespLoanDetailListBean>() {
        @Override
        public RespLoanDetailListBean createFromParcel(Parcel in) {
            return new RespLoanDetailListBean(in);
        }

        @Override
        public RespLoanDetailListBean[] newArray(int size) {
            return new RespLoanDetailListBean[size];
        }
    };
    private String payed_amount;
    private String payed_date;

    public String getPayed_amount() {
        return payed_amount;
    }

    public void setPayed_amount(String payed_amount) {
        this.payed_amount = payed_amount;
    }

    public String getPayed_date() {
        return payed_date;
    }

    public void setPayed_date(String payed_date) {
        this.payed_date = payed_date;
    }

    @Override
    public int describeContents() {
        // 0 signals no special content such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.payed_amount);
        dest.writeString(this.payed_date);
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public RespLoanDetailListBean() {
    }

    protected RespLoanDetailListBean(Parcel in) {
        this.payed_amount = in.readString();
        this.payed_date = in.readString();
    }


}
