package com.solrino.buyerphone.auction.view;

import android.text.TextUtils;

import com.solrino.buyerphone.auction.UiAuctionDetail;
import com.solrino.buyerphone.auction.bean.DetailSeeCarPlaceBean;

/**
 * Where the car can be seen on the auction detail page: the address and, once the report is in, its parking number.
 */
public class DetailParkingView extends DetailBaseView {
    private String address;
    private String carPlaceNumber;

    public DetailParkingView(UiAuctionDetail activity) {
        super(activity);
    }

    public void bindData(DetailSeeCarPlaceBean bean) {
        if (!bean.isShow()) {
            address = null;
            carPlaceNumber = null;
        } else {
            address = bean.getAddress();
            if (!TextUtils.isEmpty(bean.getCarPlaceNumber())) {
                carPlaceNumber = bean.getCarPlaceNumber();
            }
        }
        show();
    }

    public void setCarPlaceNumber(String number) {
        carPlaceNumber = number;
        show();
    }

    private void show() {
        showSection("看车地点", address, item("车库号", carPlaceNumber));
    }
}
