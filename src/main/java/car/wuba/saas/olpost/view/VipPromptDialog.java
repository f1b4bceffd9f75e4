/*
 * Shows a confirmation alert for users without VIP. Showing it logs one analytics event; the
 * positive button logs a second event and routes through
 * RouterJumpHelper.jumpToCarCollectXSTGFragment.
 */
package car.wuba.saas.olpost.view;

import android.content.Context;
import android.view.View;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.olpost.R;
import car.wuba.saas.olpost.router.RouterJumpHelper;

import com.dortefen.bangbang.uicomponents.IMAlert;

public class VipPromptDialog {
    public static void showVipPromptDialog(final Context context) {
        AnalyticsAgent.getInstance().onEvent(context, "xs_sc_fevip_ntc");
        // Nothing keeps the dialog, so each call builds and shows a new one.
        IMAlert.Builder builder = new IMAlert.Builder(context);
        builder.setTitle(R.string.post_no_vip_receive_cedialog_show);
        builder.setEditable(false);
        builder.setCancelButtonTextColor(context.getResources().getColor(R.color.gray_text));
        builder.setPositiveButton(R.string.post_no_vip_dialog_show_yes, new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View paramView, int paramInt) {
                AnalyticsAgent.getInstance().onEvent(context, "xs_sc_fevip_ntc_more");
                RouterJumpHelper.jumpToCarCollectXSTGFragment();
            }
        });
        // The negative button only has its label set; its listener does nothing.
        builder.setNegativeButton(R.string.post_no_vip_dialog_show_no, new IMAlert.IOnClickListener() {
            @Override
            public void onClick(View paramView, int paramInt) {
            }
        });
        builder.create().show();
    }
}
