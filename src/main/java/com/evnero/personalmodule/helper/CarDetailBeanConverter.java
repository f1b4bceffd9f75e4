package com.evnero.personalmodule.helper;

import android.text.TextUtils;

import com.evnero.personalmodule.bean.CarBasicInfoSectionBean;
import com.evnero.personalmodule.bean.CarDetailBidStatusBean;
import com.evnero.personalmodule.bean.CarOwnerDesItemBean;
import com.evnero.personalmodule.bean.CarOwnerDesSectionBean;
import com.evnero.personalmodule.bean.PersonalCarBasicAllInfoBean;
import com.evnero.personalmodule.bean.SeeCarSectionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the car detail's server answers into the beans its sections bind: the car's basic info, the
 * owner's description with the car's facts, and the viewing place and time of a bid.
 */
public class CarDetailBeanConverter {

    public static CarBasicInfoSectionBean toBasicInfoSectionBean(PersonalCarBasicAllInfoBean bean) {
        CarBasicInfoSectionBean sectionBean = new CarBasicInfoSectionBean(bean.getPublishId(), bean.getCarId(),
                bean.getAuctionName(), bean.getLicenseShortNo(), bean.getMileage(), bean.getIntentionalPrice(),
                bean.getLowPriceStatus(), bean.getSellingStatus(), bean.getLicenseDate(), null, bean.getCarNo(),
                bean.getBargainStatus());
        sectionBean.setHotStatus(bean.getHotStatus());
        sectionBean.setDeliveryOneDay(bean.getDeliveryOneDay());
        return sectionBean;
    }

    /**
     * The owner's words and the car's facts, those the answer holds (an unfilled code or an empty text is left out).
     */
    public static CarOwnerDesSectionBean toOwnerDesSectionBean(PersonalCarBasicAllInfoBean bean) {
        List<CarOwnerDesItemBean> items = new ArrayList<>();
        add(items, "上牌地", bean.getLicenseAddress());
        add(items, "上牌日期", bean.getLicenseDate());
        add(items, "行驶里程", TextUtils.isEmpty(bean.getMileage()) ? null : bean.getMileage() + "万公里");
        add(items, "车身颜色", bean.getCarColor());
        add(items, "变速箱", bean.getTransmission() == 1 ? "手动" : bean.getTransmission() == 2 ? "自动" : null);
        add(items, "过户次数", bean.getTransferCount() + "次");
        add(items, "抵押登记", bean.getMortgageRegistration() == 1 ? "是" : "否");
        add(items, "国别", bean.getDomesticStatus() == 1 ? "国产" : bean.getDomesticStatus() == 2 ? "合资"
                : bean.getDomesticStatus() == 3 ? "进口" : null);
        add(items, "年检到期", bean.getDetectionEndDate());
        add(items, "保险到期", bean.getInsuranceEndDate());
        return new CarOwnerDesSectionBean(bean.getCarOwnerDes(), items);
    }

    private static void add(List<CarOwnerDesItemBean> items, String title, String content) {
        if (!TextUtils.isEmpty(content)) {
            items.add(new CarOwnerDesItemBean(title, content));
        }
    }

    /**
     * The viewing place and the owner's time of a bid's car, with its serial number.
     */
    public static SeeCarSectionBean toSeeCarSectionBean(CarDetailBidStatusBean bean) {
        SeeCarSectionBean sectionBean = new SeeCarSectionBean(bean.getAddress(), bean.getBookingTime(), null,
                null, null, false, null, null);
        sectionBean.setPublishSerial(bean.getPublishSerial());
        return sectionBean;
    }
}
