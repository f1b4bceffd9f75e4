/*
 * Drives a settings screen by working on raw views rather than through a view interface, which is
 * why the type argument is Void. attachView finds seven controls in the given root and makes this
 * presenter the click listener of each. onClick dispatches on the clicked view's id. Depending on
 * the id, it opens the reminder page after setting a per-user flag, opens quick messages, runs a
 * manual update check, opens the about and account pages, or dials the default service number. The
 * logout button shows a confirmation sheet instead. Confirming it clears cached images in memory,
 * resets App.isUpdateNotificated, and restarts the main activity with loginStatus set to false.
 */
package air.com.wuba.cardealertong.car.android.presenter.common;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.presenter.BasePresenter;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTAboutUsActivity;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTAccountManagerActivity;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.update.UpdateProxy;
import air.com.wuba.cardealertong.common.utils.AndroidUtil;
import air.com.wuba.cardealertong.common.utils.SharedPreferencesUtil;
import air.com.wuba.cardealertong.common.view.activity.FastMsgActivity;
import air.com.wuba.cardealertong.common.view.activity.RemindActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dortefen.android.library.network.imageloader.GlideLoader;
import com.dortefen.bangbang.uicomponents.actionsheets.NormalActionSheet;
import com.dortefen.bangbang.uicomponents.actionsheets.OnNormalASItemClickListener;

import java.util.Arrays;

public class CSTSettingPresenter extends BasePresenter<Void> implements View.OnClickListener {

    private RelativeLayout mMsgNotifyRL;
    private RelativeLayout mQuickMsgRL;
    private RelativeLayout mCheckUpdateRL;
    private RelativeLayout mAboutUsRL;
    private RelativeLayout mAccountManagerRL;
    private RelativeLayout mCustomerServiceRL;
    private Button mLogOutBt;

    /**
     * This Activity serves as the context for intents, preferences, the update check, the phone
     * call and the action sheet.
     */
    private Activity mActivity;

    public CSTSettingPresenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * The root must contain every one of these ids; if one is missing, findViewById returns null
     * and the following setOnClickListener call throws.
     */
    public void attachView(View rootView) {
        mMsgNotifyRL = (RelativeLayout) rootView.findViewById(R.id.rl_msg_notify);
        mQuickMsgRL = (RelativeLayout) rootView.findViewById(R.id.rl_quick_msg);
        mCheckUpdateRL = (RelativeLayout) rootView.findViewById(R.id.rl_check_update);
        mAboutUsRL = (RelativeLayout) rootView.findViewById(R.id.rl_about_us);
        mAccountManagerRL = (RelativeLayout) rootView.findViewById(R.id.rl_account_manager);
        mCustomerServiceRL = (RelativeLayout) rootView.findViewById(R.id.rl_customer_service);
        mLogOutBt = (Button) rootView.findViewById(R.id.bt_log_out);


        mMsgNotifyRL.setOnClickListener(this);
        mQuickMsgRL.setOnClickListener(this);
        mCheckUpdateRL.setOnClickListener(this);
        mAboutUsRL.setOnClickListener(this);
        mAccountManagerRL.setOnClickListener(this);
        mCustomerServiceRL.setOnClickListener(this);
        mLogOutBt.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_msg_notify:
                User user = User.getInstance();
                SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(mActivity);
                // The key is scoped to the current user; for example, a uid of 42 gives
                // "NotificationsNewIcon42".
                String key = "NotificationsNewIcon" + String.valueOf(user.getUid());
                // The value is written only while it is still 0 or unset, so the first visit turns
                // it to 1 and later visits leave any nonzero value alone.
                if(sharedPreferencesUtil.getInt(key, 0) ==0){
                    sharedPreferencesUtil.setInt(key, 1);
                }
                mActivity.startActivity(new Intent(mActivity, RemindActivity.class));
                break;

            case R.id.rl_quick_msg:
                mActivity.startActivity(new Intent(mActivity, FastMsgActivity.class));
                break;

            case R.id.rl_check_update:
                // Each click creates a new UpdateProxy and passes the Activity to the check.
                UpdateProxy updateProxy = new UpdateProxy(mActivity);
                updateProxy.manualCheck(mActivity);
                break;

            case R.id.rl_about_us:
                CSTAboutUsActivity.goAboutUsActivity(mActivity);
                break;

            case R.id.rl_account_manager:
                CSTAccountManagerActivity.goAccountManagerActivity(mActivity);
                break;

            case R.id.rl_customer_service:
                // The number comes from a string resource, so it can be changed without touching
                // this code.
                String tel = mActivity.getString(R.string.cst_feedback_service_tel_default);
                AndroidUtil.call(tel, mActivity);
                break;

            case R.id.bt_log_out:
                final NormalActionSheet as = new NormalActionSheet(mActivity);
                // The sheet offers a single item, and logout runs only after that item is tapped,
                // never directly from the button click.
                as.builder().setTitle("是否确定退出登录").setItems(Arrays.asList(new String[]{"退出登录"})).setListener(new OnNormalASItemClickListener() {
                    @Override
                    public void onClick(String text) {
                        // The tapped text is compared with the item label, so both literals must
                        // stay identical; text must not be null.
                        if (text.equals("退出登录")) {
                            exitAction();
                        }
                    }
                }).show();
                break;

            default:
                break;
        }
    }

    private void exitAction() {
        // The in-memory image cache is cleared through the application context, not the Activity.
        GlideLoader.getInstance().clearMemorys(App.getApp());
        App.isUpdateNotificated = false;
        Bundle bundle = new Bundle();
        bundle.putBoolean("loginStatus", false);
        // The main activity receives the loginStatus flag as false in the bundle and takes over
        // from there.
        CSTMainActivity.startWithData(mActivity, bundle);
    }

}
