/*
 * Offers two entries for collected clues. The drafts entry logs an event and opens the collect
 * list. The subscription entry logs an event and then branches on VIP status. For VIP users, a
 * shared-preferences flag sends the first tap to the clue settings screen and every later tap to
 * the subscription screen. Non-VIP users instead get a dialog whose positive button opens a
 * promotion page. The lifecycle overrides only log, and no presenter is used.
 */
package car.wuba.saas.clue.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import car.wuba.com.analytics.analytics.agent.AnalyticsAgent;
import car.wuba.saas.baseRes.BaseFragment;
import car.wuba.saas.baseRes.BasePresenter;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.clue.R;
import car.wuba.saas.clue.activity.CSTCarCollectSubscribeActivity;
import car.wuba.saas.clue.activity.CSTClueSettingActivity;
import car.wuba.saas.clue.activity.ClueCollectOrBuyActivity;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.ui.dialogs.AlertBaseDialog;
import car.wuba.saas.ui.dialogs.parts.GeneralDialog;

/**
 * 收藏界面选择
 */
public class CarCollectSelectFragment extends BaseFragment implements View.OnClickListener {
    /** Argument key naming where the page was opened from, e.g. VIP_BUTTON (a VIP clue push). */
    public static final String IS_FROM = "is_from";
    public static final String VIP_BUTTON = "vip_button";
    public static final String GENERAL_BUTTON = "general_button";
    /**
     * Assigned in onCreateView; their ids are the two branches that onClick checks.
     */
    private LinearLayout car_xiansuo_caogou_id, vip_car_xiansuo_sub_id;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        Log.d("CarCollectSF", "onCreate方法");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.clue_fragment_car_collect_select, container, false);
        car_xiansuo_caogou_id = (LinearLayout) view.findViewById(R.id.car_xiansuo_caogou_id);
        vip_car_xiansuo_sub_id = (LinearLayout) view.findViewById(R.id.vip_car_xiansuo_sub_id);
        car_xiansuo_caogou_id.setOnClickListener(this);
        vip_car_xiansuo_sub_id.setOnClickListener(this);
        Log.d("CarCollectSF", "onCreateView方法");
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("CarCollectSF", "onResume方法");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d("CarCollectSF", "setUserVisibleHint方法");
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view id; a click from any other view falls through without
        // doing anything.
        int id = v.getId();
        if (id == R.id.car_xiansuo_caogou_id) {

            /**
             * 线索草稿箱统计
             */
            AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_sc_cg");
            ClueCollectOrBuyActivity.goCollectList(getActivity());
        } else if (id == R.id.vip_car_xiansuo_sub_id) {
            onVIPCarCollectSubscribeClick();
        }
    }

    private void onVIPCarCollectSubscribeClick() {
        /**
         * 线索订阅统计
         */
        AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_sc_dy");
        // Any value above zero counts as a member; zero or a negative value leads to the
        // non-member dialog.
        if (User.getInstance().isVip() > 0) {
            SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getActivity());

            // The flag is stored as the string "0" or "1", and a missing key reads as "0". For
            // example, the first VIP tap finds "0", stores "1" and opens settings, and the next
            // tap finds "1" and opens the subscription page. CarQiuGouSelectFragment reads and
            // writes the same key, so a first tap on either page flips it for both.
            if ("0".equals(sharedPreferencesUtil.getString("cst_collect_clue_subscribe_flag", "0"))) {
                // The flag is written before navigating, so the settings screen shows only once
                // even if the user backs out of it.
                sharedPreferencesUtil.setString("cst_collect_clue_subscribe_flag", "1");
                CSTClueSettingActivity.goBuySettingActivity(getActivity());
            } else {
                CSTCarCollectSubscribeActivity.goCarCollectSubscribeAcitivity(getActivity());
            }
        } else {
            /**
             * 展示订阅非会员展示提示统计
             */
            AnalyticsAgent.getInstance().onEvent(getActivity(), "xs_sc_fevip_ntc");

            GeneralDialog dialog = new GeneralDialog(getActivity());
            // The dialog text comes from a string resource; hiddenTitle below leaves this content
            // as the only message.
            CharSequence title = new SpannableString(getResources().getString(R.string.clue_vip_receive_cedialog_show));
            dialog.setContent(title);
            dialog.setPositiveButtonTextColor(Color.parseColor("#FF7700"));
            dialog.setNegativeButtonTextColor(Color.parseColor("#808080"));
            dialog.setViewType(2);
            dialog.hiddenTitle();
            // The positive button logs "xs_sc_fevip_ntc_more" and then opens the promotion page.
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
