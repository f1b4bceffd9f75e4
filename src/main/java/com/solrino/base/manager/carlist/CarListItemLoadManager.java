package com.solrino.base.manager.carlist;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.solrino.base.R;
import com.solrino.base.bean.carlist.AuctionListEntityBean;
import com.solrino.library.imageloader.ImageLoader;
import com.solrino.library.imageloader.ImageLoaderOptions;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Binds one car of the auction car lists (hall, channel, followed, package and similar cars) to its row's views:
 * picture, title, condition, details, price, bid state, follow button, red envelope and time. Each method sets
 * every state it owns (text and visibility), since rows are recycled.
 */
public final class CarListItemLoadManager {

    private CarListItemLoadManager() {
    }

    /** The car's picture. */
    public static void loadCarImg(ImageView imageView, AuctionListEntityBean bean) {
        if (TextUtils.isEmpty(bean.getImgUrl())) {
            imageView.setImageDrawable(null);
            return;
        }
        ImageLoader.getInstance().displayImage(imageView.getContext(),
                new ImageLoaderOptions.Builder(bean.getImgUrl()).setImageView(imageView).build());
    }

    /**
     * The title; with markNoReserve a car sold without a reserve price is marked so ("无底价") before it.
     */
    public static void loadTitle(TextView textView, AuctionListEntityBean bean, boolean markNoReserve) {
        String title = bean.getAuctionTitle() == null ? "" : bean.getAuctionTitle();
        if (markNoReserve && "1".equals(bean.getIsNoReserve())) {
            title = "【无底价】" + title;
        }
        textView.setText(title);
    }

    /** The buyer's bid on the car: leading or outbid; hidden while the buyer has not bid. */
    public static void loadPriceState(ImageView imageView, AuctionListEntityBean bean) {
        if (bean.getIsBid() != 1) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(bean.getIsOut() == 1 ? R.drawable.base_car_list_state_out
                : R.drawable.base_car_list_state_leading);
    }

    /** The plate and the condition grade, e.g. "京A | A级"; hidden when the car has neither. */
    public static void loadCondition(TextView textView, AuctionListEntityBean bean) {
        String text = join(" | ", getCarLicense(bean), getCondition(bean.getTotalGrade()));
        textView.setText(text);
        textView.setVisibility(text.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** Registration year, mileage, where the car stands and its emission standard. */
    public static void loadDetail(TextView textView, AuctionListEntityBean bean) {
        textView.setText(join("/", getCarYear(bean), getKilometers(bean), bean.getCarCityName(),
                bean.getStandardCode()));
    }

    /** The shorter details of the similar cars: registration year and mileage. */
    public static void loadDetailSimilar(TextView textView, AuctionListEntityBean bean) {
        textView.setText(join("/", getCarYear(bean), getKilometers(bean)));
    }

    /** A package's details: how many cars it holds and where they stand. */
    public static void loadPackageDetail(TextView textView, AuctionListEntityBean bean) {
        textView.setText(join("/", TextUtils.isEmpty(bean.getCarCount()) ? "" : "共" + bean.getCarCount() + "辆",
                bean.getCarCityName()));
    }

    /**
     * The start price in ten thousand yuan ("3.5万"); the view's tag keeps the price as text (empty when none),
     * which the detail jump reads back.
     */
    public static void loadPrice(TextView textView, AuctionListEntityBean bean) {
        String price = bean.getPricesStart() == null ? "" : bean.getPricesStart();
        textView.setTag(price);
        textView.setText(price.isEmpty() ? "" : price + "万");
    }

    /** A package's start price, for all its cars. */
    public static void loadPackagePrice(TextView textView, AuctionListEntityBean bean) {
        String price = bean.getPricesStart() == null ? "" : bean.getPricesStart();
        textView.setTag(price);
        textView.setText(price.isEmpty() ? "" : "总价" + price + "万");
    }

    /** The follow button: selected and "已关注" for a followed car, else "加关注". */
    public static void loadAttention(Button button, AuctionListEntityBean bean) {
        boolean followed = bean.getIsAttention() == 1;
        button.setSelected(followed);
        button.setText(followed ? "已关注" : "加关注");
    }

    /** The red envelope shows on a car that carries one. */
    public static void loadRedEnvelop(LottieAnimationView view, AuctionListEntityBean bean) {
        view.setVisibility(bean.getRedCar() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Where the car stands in its auction: "正在加价" while bidding (status "2"); on sale (status "0") the tender's
     * end for a tender channel (type "3"), else the channel and the car's place in it ("3/12辆", "待排序" when not
     * placed yet, nothing when on sale now); waiting otherwise, with the cars before it.
     */
    public static void loadTime(TextView textView, AuctionListEntityBean bean) {
        String status = bean.getAuctionStatus();
        if ("2".equals(status)) {
            textView.setText("正在加价");
        } else if ("0".equals(status)) {
            if ("3".equals(bean.getChannelType())) {
                textView.setText(getTenderTime(parseLong(bean.getTenderEndTime())));
            } else {
                String ranking;
                if (bean.getCurrentIndex() < 0) {
                    ranking = "待排序";
                } else if (bean.getCurrentIndex() == 0) {
                    ranking = "";
                } else {
                    ranking = bean.getCurrentIndex() + "/" + bean.getChannelCount() + "辆";
                }
                textView.setText(join(" ", bean.getChannelName(), ranking));
            }
        } else {
            textView.setText("等待加价 " + bean.getCurrentPublishOrder() + "辆车后开拍");
        }
    }

    /** A package's time: "正在加价" while bidding, else its tender's end, or waiting when it has none. */
    public static void loadPackageCarTime(TextView textView, AuctionListEntityBean bean) {
        long end = parseLong(bean.getTenderEndTime());
        if ("2".equals(bean.getAuctionStatus())) {
            textView.setText("正在加价");
        } else if (end > 0) {
            textView.setText(getTenderTime(end));
        } else {
            textView.setText("等待加价");
        }
    }

    /** A tender's end (milliseconds) as "今天 18:30截止", or "12-31 18:30截止" on another day; "" for none. */
    public static String getTenderTime(long endTime) {
        if (endTime <= 0) {
            return "";
        }
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(endTime);
        Calendar now = Calendar.getInstance();
        Date date = new Date(endTime);
        if (end.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && end.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            return "今天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date) + "截止";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date) + "截止";
    }

    /** The plate's prefix the car is registered under (its licence number, else its city). */
    public static String getCarLicense(AuctionListEntityBean bean) {
        if (!TextUtils.isEmpty(bean.getLicenseNumber())) {
            return bean.getLicenseNumber();
        }
        return bean.getLicenseCityName() == null ? "" : bean.getLicenseCityName();
    }

    /** The condition grade as shown ("A级"); "" when the car has none. */
    public static String getCondition(String totalGrade) {
        return TextUtils.isEmpty(totalGrade) ? "" : totalGrade + "级";
    }

    /** The registration year as shown ("2015年"); "" when unknown. */
    public static String getCarYear(AuctionListEntityBean bean) {
        return TextUtils.isEmpty(bean.getYear()) ? "" : bean.getYear() + "年";
    }

    private static String getKilometers(AuctionListEntityBean bean) {
        return TextUtils.isEmpty(bean.getKilometers()) ? "" : bean.getKilometers() + "万公里";
    }

    private static String join(String separator, String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                if (text.length() > 0) {
                    text.append(separator);
                }
                text.append(part);
            }
        }
        return text.toString();
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
