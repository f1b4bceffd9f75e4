/*
 * Offers two entries for purchase-request clues. The drafts entry logs an event and opens the buy
 * list. The subscription entry logs an event and then branches on VIP status. For VIP users, a
 * shared-preferences flag sends the first tap to the clue settings screen and later taps straight
 * to CSTQiuGouSubscribleActivity. Non-VIP users get a dialog whose positive button opens a
 * promotion page. The lifecycle overrides only call super, and no presenter is used.
 */
package car.wuba.saas.clue.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTClueSettingActivity;
import car.wuba.saas.clue.activity.CSTQiuGouSubscribleActivity;
import car.wuba.saas.clue.activity.ClueCollectOrBuyActivity;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

/**
 * 求购界面选择
 */
public class CarQiuGouSelectFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned in onCreateView; their ids are the two branches that onClick checks.
     */
    private LinearLayout car_xiansuo_qiugou_id,vip_car_qiugou_sub_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.clue_qiu_gou_select, container, false);
        car_xiansuo_qiugou_id = (LinearLayout) view.findViewById(R.id.car_xiansuo_qiugou_id);
        vip_car_qiugou_sub_id = (LinearLayout) view.findViewById(R.id.vip_car_qiugou_sub_id);
        // The fragment itself is the click listener for both entries.
        car_xiansuo_qiugou_id.setOnClickListener(this);
        vip_car_qiugou_sub_id.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Clicks are dispatched by view id; clicks from other views do nothing.
        if (id == R.id.car_xiansuo_qiugou_id) {
            /**
             * 线索草稿箱统计
             */
            AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_qg_cg");
            ClueCollectOrBuyActivity.goBuyList(getActivity());
        } else if (id == R.id.vip_car_qiugou_sub_id) {
            /**
             * 线索订阅统计
             */
            AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_qg_dy");
            // The subscription event is logged before the VIP check, so it is recorded for members
            // and non-members alike.
            gotoQiuGouSubscribeView();
        }
    }

    private void gotoQiuGouSubscribeView(){
        // Any value above zero counts as a member; otherwise the dialog is shown.
        if (User.getInstance().isVip()>0){
            SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity());

            // This key is shared with CarCollectSelectFragment. For example, if the collect page's
            // first tap already stored "1", the first tap here skips settings and goes straight to
            // the subscription activity.
            if ("0".equals(sharedPreferencesUtil.getString("cst_collect_clue_subscribe_flag", "0"))){
                // The flag is set before navigating, so the settings screen appears only once.
                sharedPreferencesUtil.setString("cst_collect_clue_subscribe_flag", "1");
                CSTClueSettingActivity.goBuySettingActivity(getActivity());
            } else {
                // Launched with a plain explicit Intent, without extras.
                Intent intent = new Intent(getActivity(), CSTQiuGouSubscribleActivity.class);
                startActivity(intent);
            }

        }else {
            // The dialog is built with the same content, colours and buttons as on the collect
            // selection page.
            GeneralDialog dialog = new GeneralDialog(getActivity());
            CharSequence title = new SpannableString(getResources().getString(R.string.clue_vip_receive_cedialog_show));
            dialog.setContent(title);
            dialog.setPositiveButtonTextColor(Color.parseColor("#FF7700"));
            dialog.setNegativeButtonTextColor(Color.parseColor("#808080"));
            dialog.setViewType(2);
            dialog.hiddenTitle();
            dialog.setPositiveButton(getResources().getString(R.string.clue_vip_dialog_show_yes), new AlertBaseDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(Dialog dialog, View item) {
                    /**
                     * 了解更多  统计
                     */
                    AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_sc_fevip_ntc_more");

                    ClueCollectOrBuyActivity.goSpreadPage(getActivity());
                }
            });

            dialog.setNegativeButton(getResources().getString(R.string.clue_vip_dialog_show_no), new AlertBaseDialog.OnDialogClickListener() {
                @Override
                public void onDialogClick(Dialog dialog, View item) {
                    // The negative button only closes the dialog and logs nothing.
                    dialog.dismiss();
                }
            });

            dialog.show();
        }
    }

    @Override
    public BasePresenter createPresenter() {
        // No presenter is used here.
        return null;
    }

}
