/*
 * Carries a sale's money figures, seller and car details and image addresses as a Parcelable, so
 * it can be written to and rebuilt from an Android Parcel. Most values are strings; hasActivity
 * and discountedPrice are ints, and activity holds a nested CarDetailActivityBean. Within this
 * class, only the Parcel constructor and setActivity assign fields, and there is no no-arg
 * constructor. The Parcel constructor and writeToParcel walk the fields in one fixed order, since
 * a Parcel has no field names to match values by.
 */
package com.solrino.base.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.solrino.base.pojo.filter.CarDetailActivityBean;

public class CarOwnerResponseBean implements Parcelable {
    /**
     * Money figures such as bidPrice, tradeFee and totalFee are kept as text; no method here
     * parses them or does arithmetic on them.
     */
    private String bidPrice;
    private String tradeFee;
    private String firstPayAmount;
    private String finalPayAmount;
    private String ratio;
    private String totalFee;
    private String transferLength;
    private String bankNo;
    private String sellerName;
    private String identityCard;
    private String mobileNumber;
    private String vinImgUrl;
    private String vin;
    private String ownerName;
    private String carNo;
    private String carBrand;
    private String totalVinImgUrl;
    private String afterReduceFee;

    /**
     * Int flag read and written with readInt and writeInt, between afterReduceFee and
     * identityCardFront.
     */
    private int hasActivity;
    private CarDetailActivityBean activity;


    private String identityCardFront;
    private String totalIdentityCardFront;
    private String identityCardBack;
    private String totalIdentityCardBack;
    /**
     * Int, written last and read last.
     */
    private int discountedPrice;

    /**
     * activity has the only setter in the class; every other field has a getter only.
     */
    public CarDetailActivityBean getActivity() {
        return activity;
    }

    public void setActivity(CarDetailActivityBean activity) {
        this.activity = activity;
    }

    public String getBidPrice() {
        return bidPrice;
    }

    public String getTradeFee() {
        return tradeFee;
    }

    public String getFirstPayAmount() {
        return firstPayAmount;
    }

    public String getFinalPayAmount() {
        return finalPayAmount;
    }

    public String getRatio() {
        return ratio;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public String getTransferLength() {
        return transferLength;
    }

    public String getBankNo() {
        return bankNo;
    }

    public String getSellerName() {
        return sellerName;
    }

    public String getIdentityCard() {
        return identityCard;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getVinImgUrl() {
        return vinImgUrl;
    }

    public String getVin() {
        return vin;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCarBrand() {
        return carBrand;
    }

    public String getTotalVinImgUrl() {
        return totalVinImgUrl;
    }

    public String getAfterReduceFee() {
        return afterReduceFee;
    }

    public int getHasActivity() {
        return hasActivity;
    }

    public String getIdentityCardFront() {
        return identityCardFront;
    }

    public String getTotalIdentityCardFront() {
        return totalIdentityCardFront;
    }

    public String getIdentityCardBack() {
        return identityCardBack;
    }

    public String getTotalIdentityCardBack() {
        return totalIdentityCardBack;
    }

    public int getDiscountedPrice() {
        return discountedPrice;
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel the type;
     * createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Creator<CarOwnerResponseBean> CREATOR = new Creator<CarOwnerResponseBean>() {
        @Override
        public CarOwnerResponseBean createFromParcel(Parcel parcel) {
            return new CarOwnerResponseBean(parcel);
        }

        @Override
        public CarOwnerResponseBean[] newArray(int i) {
            // Returns an array of i null slots.
            return new CarOwnerResponseBean[i];
        }
    };

    /**
     * Reads 18 strings, one int for hasActivity, four strings, then one int for discountedPrice,
     * mirroring writeToParcel; a new parcelled field must go in at the same position in both
     * methods, or every later value lands in the wrong field.
     */
    protected CarOwnerResponseBean(Parcel in) {
        bidPrice = in.readString();
        tradeFee = in.readString();
        firstPayAmount = in.readString();
        finalPayAmount = in.readString();
        ratio = in.readString();
        totalFee = in.readString();
        transferLength = in.readString();
        bankNo = in.readString();
        sellerName = in.readString();
        identityCard = in.readString();
        mobileNumber = in.readString();
        vinImgUrl = in.readString();
        vin = in.readString();
        ownerName = in.readString();
        carNo = in.readString();
        carBrand = in.readString();
        totalVinImgUrl = in.readString();
        afterReduceFee = in.readString();
        // Must stay readInt to match writeInt; reading another type here would consume the wrong
        // bytes and misalign the four strings after it.
        hasActivity = in.readInt();
        identityCardFront = in.readString();
        totalIdentityCardFront = in.readString();
        identityCardBack = in.readString();
        totalIdentityCardBack = in.readString();
        discountedPrice = in.readInt();
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(bidPrice);
        parcel.writeString(tradeFee);
        parcel.writeString(firstPayAmount);
        parcel.writeString(finalPayAmount);
        parcel.writeString(ratio);
        parcel.writeString(totalFee);
        parcel.writeString(transferLength);
        parcel.writeString(bankNo);
        parcel.writeString(sellerName);
        parcel.writeString(identityCard);
        parcel.writeString(mobileNumber);
        parcel.writeString(vinImgUrl);
        parcel.writeString(vin);
        parcel.writeString(ownerName);
        parcel.writeString(carNo);
        parcel.writeString(carBrand);
        parcel.writeString(totalVinImgUrl);
        parcel.writeString(afterReduceFee);
        parcel.writeInt(hasActivity);
        parcel.writeString(identityCardFront);
        parcel.writeString(totalIdentityCardFront);
        parcel.writeString(identityCardBack);
        parcel.writeString(totalIdentityCardBack);
        parcel.writeInt(discountedPrice);
    }
}
