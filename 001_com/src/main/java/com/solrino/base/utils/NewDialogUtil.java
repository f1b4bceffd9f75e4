package com.solrino.base.utils;

import android.app.Activity;
import android.content.Context;

import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.g;
import cn.qqtheme.framework.picker.h;
import cn.qqtheme.framework.picker.j;
import cn.qqtheme.framework.widget.WheelView;

import com.solrino.base.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @描述 pickerview封装
 */

public class NewDialogUtil {

    public static final String[] MARITAL_STATE = {"未婚", "已婚"};

    public static final String[] TRANSFER_MODE = {"本市", "外迁"};

    public static final String[] MANAGE_MODE = {"批发", "零售"};

    public static final String REVENUE_MODE_TITTLE = "个人税收居民身份声明";

    public static final String MANAGE_MODE_TITTLE = "选择车辆经营方式";

    public static final String[] REVENUE_MODE = {"仅为中国税收居民", "仅为非居民", "既是中国税收居民又是其他国家(地区)税收居民"};

    /**
     * 单项选择器
     *
     * @param mList    被展示数据
     */
    public static void showStyle(Activity activity, String[] mList, g.a listener, String tittle) {
        g sexPicker = new g(activity, Arrays.asList(mList));
        setDialogStyle(activity, sexPicker, tittle);
        sexPicker.setOnItemPickListener(listener);
        sexPicker.show();
    }

    /**
     * 设置统一的dialog样式
     */
    public static void setDialogStyle(Context context, j pickerAbstract, String tittle) {
        pickerAbstract.setTopHeight(50);
        pickerAbstract.setTopLineHeight(1);
        pickerAbstract.setSubmitText("完成");
        pickerAbstract.setSubmitTextColor(context.getResources().getColor(R.color.base_primary_color));
        pickerAbstract.setSubmitTextSize(16);
        pickerAbstract.setCancelTextColor(context.getResources().getColor(R.color.base_272727));
        pickerAbstract.setCancelTextSize(16);
        pickerAbstract.setTitleText(tittle);
        pickerAbstract.setTitleTextSize(18);
        pickerAbstract.setTitleTextColor(context.getResources().getColor(R.color.base_272727));
        pickerAbstract.setTextColor(context.getResources().getColor(R.color.base_272727));
        pickerAbstract.setTextSize(16);
        WheelView.c lineConfig = new WheelView.c();
        lineConfig.bh(0xe5e5e5);
        pickerAbstract.setLineConfig(lineConfig);
    }

    /**
     * 地址选择器
     */
    public static void showCity(Activity activity, ArrayList<Province> list, cn.qqtheme.framework.picker.a.b listener) {
        cn.qqtheme.framework.picker.a addressPicker = new cn.qqtheme.framework.picker.a(activity, list);
        addressPicker.a(listener);
        setDialogStyle(activity, addressPicker, "选择经营城市");
        addressPicker.ah(true);
        addressPicker.show();
    }

    /**
     * 税收居民切换选择器
     */
    public static void showRevenue(Activity activity, g.a listener) {
        g revenuePiker = new g(activity, Arrays.asList(REVENUE_MODE));
        setDialogStyle(activity, revenuePiker, REVENUE_MODE_TITTLE);
        revenuePiker.setOnItemPickListener(listener);
        revenuePiker.show();
    }

    /**
     * 本市和外迁的选择器
     */
    public static void showTransfer(Activity activity, g.a listener) {
        g transferPicker = new g(activity, Arrays.asList(TRANSFER_MODE));
        setDialogStyle(activity, transferPicker, "");
        transferPicker.setOnItemPickListener(listener);
        transferPicker.show();
    }

    /**
     * 通用单项选择器
     *
     * @param arrays   数组
     */
    public static <T> void showPickDialog(Activity activity, T[] arrays, h.a listener, String title) {
        PickDialog picker = new PickDialog<>(activity, arrays);
        setDialogStyle(activity, picker, title);
        picker.setOnItemPickListener(listener);
        picker.show();
    }

    /**
     * 通用单项选择器
     *
     * @param arrays   列表
     */
    public static <T> void showPickDialog(Activity activity, List<T> arrays, h.a listener, String title) {
        PickDialog picker = new PickDialog<>(activity, arrays);
        setDialogStyle(activity, picker, title);
        picker.setOnItemPickListener(listener);
        picker.show();
    }

    public static class PickDialog<T> extends h<T> {

        /**
         * 构造函数
         *
         * @param activity 上下文
         * @param data     数据源
         */
        public PickDialog(Activity activity, T[] data) {
            super(activity, data);
        }


        public PickDialog(Activity activity, List<T> data) {
            super(activity, data);
        }
    }
}
