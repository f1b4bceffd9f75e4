/*
 * Builds and shows wheel-style picker dialogs: single-option lists from string arrays, a province
 * and city address picker, and generic typed pickers. Every show method follows the same order:
 * build the picker with its data, apply the shared look through setDialogStyle, attach the
 * caller's listener, then show it. The constant arrays supply fixed choices, and a selection
 * reaches the caller only through the listener that was passed in.
 */
package com.solrino.base.utils;

import android.app.Activity;
import android.content.Context;

import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.solrino.base.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @描述 pickerview封装
 */

public class NewDialogUtil {

    /**
     * Fixed choice lists for the option pickers; the array order is the order shown on the wheel.
     */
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
    public static void showStyle(Activity activity, String[] mList, OptionPicker.OnOptionPickListener listener, String tittle) {
        // Arrays.asList wraps the caller's array as a fixed-size list view for the picker.
        OptionPicker sexPicker = new OptionPicker(activity, Arrays.asList(mList));
        // The title comes only from setDialogStyle, so whatever tittle the caller passes, empty
        // included, is shown as given.
        setDialogStyle(activity, sexPicker, tittle);
        sexPicker.setOnItemPickListener(listener);
        sexPicker.show();
    }

    /**
     * 设置统一的dialog样式
     */
    public static void setDialogStyle(Context context, WheelPicker pickerAbstract, String tittle) {
        // Applies one look to any WheelPicker subclass. It sets a 50-high top bar with a 1-high
        // divider and a fixed submit label. Action and item text are size 16 and the title is size
        // 18, with colours taken from app resources.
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
        WheelView.LineConfig lineConfig = new WheelView.LineConfig();
        lineConfig.setColor(0xe5e5e5);
        pickerAbstract.setLineConfig(lineConfig);
    }

    /**
     * 地址选择器
     */
    public static void showCity(Activity activity, ArrayList<Province> list, AddressPicker.OnAddressPickListener listener) {
        AddressPicker addressPicker = new AddressPicker(activity, list);
        addressPicker.setOnAddressPickListener(listener);
        setDialogStyle(activity, addressPicker, "选择经营城市");
        // Hiding the county column limits the picker to province and city, which matches the
        // city-level title set above.
        addressPicker.setHideCounty(true);
        addressPicker.show();
    }

    /**
     * 税收居民切换选择器
     */
    public static void showRevenue(Activity activity, OptionPicker.OnOptionPickListener listener) {
        OptionPicker revenuePiker = new OptionPicker(activity, Arrays.asList(REVENUE_MODE));
        setDialogStyle(activity, revenuePiker, REVENUE_MODE_TITTLE);
        revenuePiker.setOnItemPickListener(listener);
        revenuePiker.show();
    }

    /**
     * 本市和外迁的选择器
     */
    public static void showTransfer(Activity activity, OptionPicker.OnOptionPickListener listener) {
        OptionPicker transferPicker = new OptionPicker(activity, Arrays.asList(TRANSFER_MODE));
        // An empty title leaves the top bar of this picker without a heading.
        setDialogStyle(activity, transferPicker, "");
        transferPicker.setOnItemPickListener(listener);
        transferPicker.show();
    }

    /**
     * 通用单项选择器
     *
     * @param arrays   数组
     */
    public static <T> void showPickDialog(Activity activity, T[] arrays, SinglePicker.OnItemPickListener listener, String title) {
        // Declared with the raw type, so the raw SinglePicker listener attaches without generic
        // checks, and the picked item's type is not enforced at compile time.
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
    public static <T> void showPickDialog(Activity activity, List<T> arrays, SinglePicker.OnItemPickListener listener, String title) {
        // Same flow as the array overload, for data already held in a List.
        PickDialog picker = new PickDialog<>(activity, arrays);
        setDialogStyle(activity, picker, title);
        picker.setOnItemPickListener(listener);
        picker.show();
    }

    /**
     * Thin subclass of SinglePicker whose only addition is public constructors for arrays and
     * lists; it adds no behaviour of its own.
     */
    public static class PickDialog<T> extends SinglePicker<T> {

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
