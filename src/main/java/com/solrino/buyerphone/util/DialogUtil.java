/*
 * Static helpers that build cn.qqtheme wheel pickers from arrays or lists, give them one look
 * through setDialogStyle, attach the caller's listener and show them. setDialogStyle works on any
 * WheelPicker, so the option, address and generic single pickers all share the same top bar,
 * colours and text sizes. PickDialog subclasses SinglePicker so that the generic helpers can
 * create it directly. The class also shows a registration-success dialog whose two buttons send
 * the user either to the electronic contract screen or back home, and finish the calling activity
 * in both cases.
 */
package com.solrino.buyerphone.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.picker.WheelPicker;
import cn.qqtheme.framework.widget.WheelView;

import com.solrino.buyerphone.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 获取地址的dialog util
 */
public class DialogUtil {
    public static final String[] MARITAL_STATE = new String[]{"未婚", "已婚"};

    /**
     * 显示picker的dialog
     * 
     * @param activity
     * @param strings
     * @param listener
     * @param tittle
     */
    public static void showStyle(Activity activity, String[] strings,
            OptionPicker.OnOptionPickListener listener, String tittle) {
        // Arrays.asList gives a fixed-size list view backed by the caller's array, not a copy.
        OptionPicker picker = new OptionPicker(
                activity, Arrays.asList(strings));
        setDialogStyle(activity, picker, tittle);
        picker.setOnItemPickListener(listener);
        picker.show();
    }

    /**
     * Applies the shared look to any WheelPicker: a 50-unit top bar, a "完成" submit button, a 16
     * text size and an 18 title size.
     */
    public static void setDialogStyle(Context context, WheelPicker picker,
            String title) {
        picker.setTopHeight(50);
        picker.setTopLineHeight(1);
        picker.setSubmitText("完成");
        picker.setSubmitTextColor(context.getResources().getColor(R.color.uc_ff5a37));
        picker.setSubmitTextSize(16);
        picker.setCancelTextColor(context.getResources().getColor(R.color.uc_272727));
        picker.setCancelTextSize(16);
        picker.setTitleText(title);
        picker.setTitleTextSize(18);
        picker.setTitleTextColor(context.getResources().getColor(R.color.uc_272727));
        picker.setTextColor(context.getResources().getColor(R.color.uc_272727));
        picker.setTextSize(16);

        WheelView.LineConfig lineConfig = new WheelView.LineConfig();
        // The line colour is given without an alpha byte, so whatever alpha WheelView.LineConfig
        // applies decides how visible it is.
        lineConfig.setColor(0xe5e5e5);
        picker.setLineConfig(lineConfig);// 线颜色
    }

    /**
     * 显示city数据
     * 
     * @param activity
     * @param options
     * @param listener
     */
    public static void showCity(Activity activity,
            ArrayList<Province> options,
            AddressPicker.OnAddressPickListener listener) {
        AddressPicker picker = new AddressPicker(activity, options);
        picker.setOnAddressPickListener(listener);
        setDialogStyle(activity, picker, "选择经营城市");
        // Hiding the county wheel means a pick stops at province and city.
        picker.setHideCounty(true);
        picker.show();
    }

    public static final String MANAGE_MODE_TITTLE = "选择车辆经营方式";
    public static final String REVENUE_MODE_TITTLE = "个人税收居民身份声明";
    /**
     * 显示经营方式数据
     */
    public static final String[] MANAGE_MODE = new String[] {"批发", "零售"};

    /**
     * 个人税收居民身份选项
     */
    public static final String[] REVENUE_MODE = new String[] {"仅为中国税收居民", "仅为非居民",
            "既是中国税收居民又是其他国家(地区)税收居民"};

    public static void showRevenue(Activity activity,
            OptionPicker.OnOptionPickListener listener) {
        // The title passed below is the same text as REVENUE_MODE_TITTLE, and the options are the
        // three REVENUE_MODE entries in array order.
        OptionPicker picker = new OptionPicker(activity, Arrays.asList(REVENUE_MODE));
        setDialogStyle(activity, picker, "个人税收居民身份声明");
        picker.setOnItemPickListener(listener);
        picker.show();
    }

    /**
     * The array and List overloads differ only in how PickDialog receives its data. The listener
     * is typed raw, so the item it gets is not checked against T.
     */
    public static <T> void showPickDialog(Activity activity, T[] items,
            SinglePicker.OnItemPickListener listener, String title) {
        PickDialog<T> pickDialog = new PickDialog<T>(activity, items);
        setDialogStyle(activity, pickDialog, title);
        pickDialog.setOnItemPickListener(listener);
        pickDialog.show();
    }

    public static <T> void showPickDialog(Activity activity, List<T> list,
            SinglePicker.OnItemPickListener listener, String title) {
        PickDialog<T> pickDialog = new PickDialog<T>(activity, list);
        setDialogStyle(activity, pickDialog, title);
        pickDialog.setOnItemPickListener(listener);
        pickDialog.show();
    }

    /**
     * Exists so the generic SinglePicker can be built through the typed showPickDialog helpers and
     * passed to setDialogStyle.
     */
    public static class PickDialog<T> extends SinglePicker<T> {

        public PickDialog(Activity activity, T[] data) {
            super(activity, data);
        }

        public PickDialog(Activity activity, List<T> data) {
            super(activity, data);
        }
    }
    /**
     * 显示注册成功的dialog
     * 
     * @param activity
     * @return 创建的dialog，出错时为null
     */
    public static Dialog showRegisterSuccessDialog(final Activity activity) {
        // Any exception while building the dialog is swallowed and null is returned, so callers
        // must check for null before using the result.
        try {
            final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
            dialog.setContentView(R.layout.ui_register_success_dialog);
            // Touching outside does not close the dialog. The back key is not blocked here, so it
            // can still cancel the dialog without running either button's handler.
            dialog.setCanceledOnTouchOutside(false);
            Button btnOk = (Button) dialog
                    .findViewById(R.id.uibtn_register_success_dialog_ok);
            Button btnCancel = (Button) dialog
                    .findViewById(R.id.uibtn_register_success_dialog_cancel);
            dialog.show();
            btnOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the activity finishes so that its window is
                    // not left attached to a destroyed activity.
                    dialog.dismiss();
                    Bundle extras = new Bundle();
                    extras.putString("from", "UiRegister");
                    Intent intent = new Intent();
                    intent.setClassName(activity,
                            "com.solrino.buyerphone.ui.UiOnlineElectronicContract");
                    intent.putExtras(extras);
                    // CLEAR_TOP removes any activities above an existing
                    // UiOnlineElectronicContract in the task instead of stacking a second copy.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(intent);
                    
                    // RESULT_OK is set only on this path. The cancel path finishes without setting
                    // a result, so the caller receives RESULT_CANCELED.
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }

            });
            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent intent = new Intent();
                    intent.setClassName(activity, "com.solrino.buyerphone.ui.UiHome");
                    activity.startActivity(intent);
                    
                    activity.finish();
                }

            });
            return dialog;
        } catch (Exception e) {
            return null;
        }
    }
}
