/*
 * Static helpers for order list rows. Some pick the item at a position and pass its order serial,
 * occupy id or viewing address to PersonalCommonUtils; others turn an item's price, mileage,
 * registration time, names and viewing times into display text. The text helpers share
 * getTwoDecimal for two-decimal numbers and split the output of DateFormatUtils.formatTimeInMillis
 * on spaces, '-' and ':'. No helper keeps state.
 */
package com.evnero.personalmodule.utils;

import android.app.Activity;

import com.solrino.library.util.ArithUtil;
import com.evnero.personalmodule.bean.OrderListItemInfoBean;

import java.text.DecimalFormat;
import java.util.List;

public class OrderAdapterUtils {
  public static void seeCarNavigation(List<OrderListItemInfoBean> list, int position) {
    OrderListItemInfoBean infoBean = list.get(position);
    String reserveProvinceAddress = infoBean.getReserveProvinceAddress();
    String reserveCityAddress = infoBean.getReserveCityAddress();
    String reserveAreaAddress = infoBean.getReserveAreaAddress();
    // Province, city and area are joined with no separator and passed along with the stored point.
    String address = reserveProvinceAddress + reserveCityAddress + reserveAreaAddress;
    String point = infoBean.getReserveAddressPoint();
    PersonalCommonUtils.goToSeeCarNavigation(point, address);
  }

  public static void releaseFirstMoney(List<OrderListItemInfoBean> list, int position) {
    OrderListItemInfoBean infoBean = list.get(position);
    // The int occupy id is passed as text, the same conversion used by releaseLastMoney and
    // upLoadInfo.
    PersonalCommonUtils.goToReleaseFirstMoney(infoBean.getOrderSerial(), String.valueOf(infoBean.getOccupyId()));
  }

  public static void releaseLastMoney(List<OrderListItemInfoBean> list, int position) {
    OrderListItemInfoBean infoBean = list.get(position);
    PersonalCommonUtils.goToReleaseLastMoney(infoBean.getOrderSerial(), String.valueOf(infoBean.getOccupyId()));
  }

  public static void upLoadInfo(Activity activity, List<OrderListItemInfoBean> list, int position) {
    OrderListItemInfoBean infoBean = list.get(position);
    int occupyId = infoBean.getOccupyId();
    String orderSerial = infoBean.getOrderSerial();
    PersonalCommonUtils.goToUpLoadInfo(activity, String.valueOf(occupyId), orderSerial);
  }

  /**
   * 获取价格，以万为单位保留两位小数
   *
   * @param infoBean 订单数据
   */
  public static String getPrice(OrderListItemInfoBean infoBean) {
    // Divides the bid price by 10000 to express it in 万: 123456 becomes 12.3456 and then "12.35万".
    double div = ArithUtil.div(Double.valueOf(infoBean.getBidPrice()), 10000);
    return getTwoDecimal(div) + "万";
  }

  /**
   * 保留两位小数
   *
   * @param num 数字
   * @return 数字转字符串，两位小数
   */
  public static String getTwoDecimal(double num) {
    // The pattern always gives two decimals and at least one integer digit, so 0.5 gives "0.50"
    // and 3 gives "3.00".
    DecimalFormat df = new DecimalFormat("#0.00");
    return df.format(num);
  }

  /**
   * 获取订单子信息描述，此处是 车牌信息/上牌年/万公里
   *
   * @param infoBean 订单数据
   */
  public static String getOrderSubInfoDes(OrderListItemInfoBean infoBean) {
    // 处理上牌时间
    String time = DateFormatUtils.formatTimeInMillis(infoBean.getLicenseYear());
    // The year is the first '-'-separated field of the text before the first space.
    String[] split = time.split(" ");
    String[] split1 = split[0].split("-");
    String carListedYear = split1[0];
    // 处理里程
    double mileage = ArithUtil.div(Double.valueOf(infoBean.getMileage()), 10000);
    String mileageDes = getTwoDecimal(mileage);
    return infoBean.getLicenseShortNo() + " / " + carListedYear + "年上牌 / " + mileageDes + "万公里";
  }
  public static String getContactTimeLeft(OrderListItemInfoBean  infoBean) {
    long contactTimeLeft = infoBean.getContactTimeLeft();
    // Dividing by 60.0 and rounding up counts any part of a minute as a whole one: 61 gives "2分钟",
    // and 0 gives "0分钟".
    double ceil = Math.ceil(contactTimeLeft / 60.0);
    return (int) ceil + "分钟";
  }

  public static String getOrderInfoDes(OrderListItemInfoBean  infoBean) {
    String brandName = infoBean.getBrandName();
    String serieName = infoBean.getSerieName();
    String modelName = infoBean.getModelName();
    return brandName + " " + serieName + " " + modelName;
  }

  /**
   * Returns {date, time}, where date is month-day and time is a start~end range. The reservation
   * window is used when it is set. Otherwise both ends come from the expected begin time, so the
   * range reads like "14:30~14:30".
   */
  public static String[]getSeeCarTimeInfo(OrderListItemInfoBean orderListItemInfoBean) {
    long expectBeginTime = orderListItemInfoBean.getExpectBeginTime();
    long expectBeginTime1 = orderListItemInfoBean.getExpectBeginTime();
    long reserveTimeBegin = orderListItemInfoBean.getReserveTimeBegin();
    long reserveTimeEnd = orderListItemInfoBean.getReserveTimeEnd();
    String time;
    String date;
    // Both ends must be non-zero; if only one is set, the expected begin time is used instead.
    if (reserveTimeBegin != 0 && reserveTimeEnd != 0) {
      String startTime = DateFormatUtils.formatTimeInMillis(reserveTimeBegin);
      String endTime = DateFormatUtils.formatTimeInMillis(reserveTimeEnd);
      String[] split1 = startTime.split(" ");
      String[] split2 = endTime.split(" ");
      String[] startDateInfo = split1[0].split("-");
      // The year field is dropped, keeping the second and third '-'-separated fields.
      date = startDateInfo[1] + "-" + startDateInfo[2];
      // Only the first two ':'-separated fields of each end are kept.
      String[] startTimeInfo = split1[1].split(":");
      String newStartTime = startTimeInfo[0] + ":" + startTimeInfo[1];
      String[] endTimeInfo = split2[1].split(":");
      String newEndTime = endTimeInfo[0] + ":" + endTimeInfo[1];
      time = newStartTime + "~" + newEndTime;
    } else {

      String startTime = DateFormatUtils.formatTimeInMillis(expectBeginTime);
      String endTime = DateFormatUtils.formatTimeInMillis(expectBeginTime1);
      String[] split1 = startTime.split(" ");
      String[] split2 = endTime.split(" ");
      String[] startDateInfo = split1[0].split("-");
      date = startDateInfo[1] + "-" + startDateInfo[2];
      String[] startTimeInfo = split1[1].split(":");
      String newStartTime = startTimeInfo[0] + ":" + startTimeInfo[1];
      String[] endTimeInfo = split2[1].split(":");
      String newEndTime = endTimeInfo[0] + ":" + endTimeInfo[1];
      time = newStartTime + "~" + newEndTime;
    }
    return new String[]{date, time};
  }

}
