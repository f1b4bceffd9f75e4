/*
 * Shows a two-button prompt and records analytics for it. Showing the prompt logs one event. The
 * positive button logs a second event and opens the CAR_COLLECT_XIANSUO_TUIGUANG page through
 * UIHelper.showSimpleBack. The negative button adds no action of its own.
 */
package air.com.wuba.cardealertong.car.android.utils;

import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.analytics.impl.CstAnalyticsImpl;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.utils.UIHelper;

import android.content.Context;
import android.view.View;

import com.dortefen.bangbang.uicomponents.IMAlert;

/**
 * 非VIP身份用户点击用户等级布局时提示用户
 */
public class VipPromptDialog {

    public static void showVipPromptDialog(final Context context) {

        // The event is logged on every call, before the dialog is built.
        CstAnalyticsImpl.getInstance().onEvent(context, "xs_sc_fevip_ntc");

        IMAlert.Builder builder = new IMAlert.Builder(context);

        builder.setTitle(R.string.no_vip_receive_cedialog_show);
        builder.setEditable(false);
        // Only the cancel button's text color is changed here; it uses the gray_text color.
        builder.setCancelButtonTextColor(context.getResources().getColor(R.color.gray_text));
        builder.setPositiveButton(R.string.no_vip_dialog_show_yes, new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View view, int index) {

                CstAnalyticsImpl.getInstance().onEvent(context, "xs_sc_fevip_ntc_more");

                UIHelper.showSimpleBack(context, SimpleBackPage.CAR_COLLECT_XIANSUO_TUIGUANG);

            }
        });
        // The listener body is empty, so this button takes no action of its own.
        builder.setNegativeButton(R.string.no_vip_dialog_show_no, new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View view, int index) {

            }
        });

        IMAlert imAlert = builder.create();
        imAlert.show();
    }
}
