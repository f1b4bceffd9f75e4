/*
 * Shows one shared alert that asks the user to log in again, either after PPU expiry or after the
 * account is logged in elsewhere. The singleton keeps the alert in a field, so repeated calls
 * reuse one dialog instead of stacking several. Each button clears that field, so the next call
 * builds a new alert bound to the activity that is current at that moment. The kick-out prompt
 * depends on CstApplication.aHasKickOut, which removeLoginNotification resets while it cancels the
 * status-bar notification.
 */
package air.com.wuba.cardealertong.car.android.utils;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.R;
import air.com.wuba.cardealertong.car.android.CstApplication;
import air.com.wuba.cardealertong.car.android.view.ActivityLifecycler;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import air.com.wuba.cardealertong.car.android.view.login.LoginOptManager;
import air.com.wuba.cardealertong.common.utils.IMAlertUtil;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dortefen.bangbang.uicomponents.IMAlert;
import com.dortefen.bangbang.uicomponents.IMAlertClickListener;

/**
 * 账号在其他地方登陆 or ppu失效 重登陆
 */
public class ReLoginDialog {
    /**
     * Stays null until the first prompt is built. While an alert exists, later calls reuse it and
     * their message text is not applied.
     */
    private IMAlert alert;

    private ReLoginDialog() {
    }

    /**
     * 单例获取
     *
     * @return
     */
    public static ReLoginDialog getInstance() {
        return SingleTone.INSTANCE;
    }

    //ppu失效，需重登陆
    public void showLoginDialog() {
        loginDialog("PPU失效，请重新登陆");
    }

    //账号在其他设备登陆 通知下线
    public void showKickOutDialog() {
        // The removal below always runs and clears the flag. Example: with the flag true, the
        // first call shows the dialog; a second call with no new kick-out shows nothing.
        if (CstApplication.aHasKickOut) {
            loginDialog("您的账号已在其他地方登陆");
        }
        //移除通知栏的再次登录通知
        getInstance().removeLoginNotification(App.getApp());
    }

    private void loginDialog(String str) {
        // The current activity is used both to inflate the message view and as the launch context
        // for the re-login button.
        final Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        if (alert == null) {
            View view = LayoutInflater.from(activity).inflate(R.layout.cst_main_reload_wlt_dialog_layout, null);
            // The cast requires the root of the inflated layout to be a TextView.
            TextView tv = (TextView) view;
            tv.setText(str);
            alert = IMAlertUtil.createAlert(activity, null, null,
                    "重新登录", "退出应用", view,
                    new IMAlertClickListener(true, null) {
                        @Override
                        protected void alertClick(View v, int which, Object object) {
                            super.alertClick(v, which, object);
                            // The field is cleared before CSTMainActivity starts, so a later
                            // prompt builds a new alert.
                            alert = null;
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("loginStatus", false);

                            CSTMainActivity.startWithData(activity, bundle);
                        }
                    },
                    new IMAlertClickListener(true, null) {
                        @Override
                        protected void alertClick(View view, int which, Object object) {
                            super.alertClick(view, which, object);
                            // The exit button delegates to LoginOptManager.doLoginCancle and then
                            // clears the field.
                            LoginOptManager.getInstance().doLoginCancle();
                            alert = null;
                        }
                    });
        }
        // The isShowing check keeps a second call from showing the same alert again.
        if (alert != null && !alert.isShowing()) {
            alert.show();
        }
    }


    /**
     * 移除登录通知
     */
    public void removeLoginNotification(Context context) {

        CstApplication.aHasKickOut = false;

        // 清除再次登录的通知栏
        NotificationManager mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification posted with id 1.
        mManager.cancel(1);
    }

    /**
     * 单例模式，使用SingleTone
     */
    public static class SingleTone {
        /**
         * Created when SingleTone is first initialized, which getInstance triggers on its first
         * call.
         */
        public static ReLoginDialog INSTANCE = new ReLoginDialog();
    }
}
