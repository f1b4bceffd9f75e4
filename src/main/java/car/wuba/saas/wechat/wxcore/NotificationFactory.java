/*
 * Builds, posts and cancels the app's chat notifications through the system NotificationManager,
 * from one instance created on first use. showAnyActivityNotification wraps the given intent in a
 * PendingIntent and gets a builder from getNotificationBuilder. That builder takes its icons from
 * setBuilderIcon and its sound, vibration and light defaults from getNotificationDefaultBySetting.
 * On Android 8.0 and later the method then registers a high-importance channel and attaches it
 * before posting under a fixed tag. Because the defaults depend on the user's settings and the
 * local hour, the same call can give different defaults at different times of day.
 */
package car.wuba.saas.wechat.wxcore;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import car.wuba.saas.baseRes.application.BaseApp;
import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.wechat.R;
import car.wuba.saas.wechat.router.RouterJumpHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Description: 通知栏工厂
 */
public class NotificationFactory {

    public static final String NOTIFICATION_TAG = "WXNotify"; //notification tag
    public static final int NOTIFICATION_ID = 88; //notification id
    /**
     * Besides serving as a notification id, its string form "89" is the channel id registered on
     * Android 8.0 and later.
     */
    public static final int NOTIFICATION_ID_WECHAT = 89;//微聊app通知栏

    private NotificationFactory() {
    }

    /**
     * Holder class: the JVM creates ourInstance the first time getInstance touches it, and class
     * initialization guarantees that happens once even across threads.
     */
    private static class Singleton {
        private static NotificationFactory ourInstance = new NotificationFactory();
    }

    public static NotificationFactory getInstance() {
        return Singleton.ourInstance;
    }

    public void showLaunchActivityNotification(String titile, String msg) {
        RouterJumpHelper.startLaunchActivityNotification(titile, msg);
    }

    /**
     * 小米6以上推送通知显示未读信息个数
     */
    private void MIUI6AndUpBadgerNotification(Notification notification) {
        // Runs only on devices reporting the Xiaomi manufacturer. The extraNotification field and
        // setMessageCount method are found by reflection, so on builds without them the exception
        // is swallowed and the notification is left unchanged. When they exist, the badge count is
        // set to 1 whatever the number of unread messages.
        if (android.os.Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            try {
                Object miuiNotification = notification.getClass().getDeclaredField("extraNotification").get(notification);
                miuiNotification.getClass().getDeclaredMethod("setMessageCount", int.class).invoke(miuiNotification, 1);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * 配置更加详细的Notification
     */
    protected Notification configNotification(Notification notification) {
        //调整Notification模式
        if (null == notification)
            return null;
        notification.defaults = 0;
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;
        notification.defaults = getNotificationDefaultBySetting();
        //添加miui6角标显示
        MIUI6AndUpBadgerNotification(notification);
        return notification;
    }

    /**
     * 显示已安装Activity通知
     *
     * @param intent         跳转Activity的intent
     * @param notificationId 通知栏id
     */
    public void showAnyActivityNotification(Intent intent, String title, String content, int notificationId) {
        try {
            // The PendingIntent and builder use the foreground activity tracked by
            // ActivityLifecycler as their context, while the manager comes from the application;
            // any exception along the way is caught and only printed.
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            // Every call uses the same request code with FLAG_UPDATE_CURRENT. If the new intent
            // matches an earlier one by action, data, type, component and categories, the existing
            // PendingIntent is reused with its extras replaced, so older notifications lead to the
            // new extras too.
            PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0x64, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationManager manager = (NotificationManager) BaseApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder mBuilder = getNotificationBuilder(activity, pendingIntent, title, content);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int notificationChannelId = NOTIFICATION_ID_WECHAT;
                NotificationChannel mChannel;
                // Creating a channel whose id already exists only updates its name and
                // description; importance, lights and vibration stay as first created or as the
                // user changed them.
                mChannel = new NotificationChannel(String.valueOf(notificationChannelId), "微聊消息", NotificationManager.IMPORTANCE_HIGH);
                mChannel.canBypassDnd();//可否绕过，请勿打扰模式
                mChannel.canShowBadge();//桌面launcher消息角标
                mChannel.enableLights(true);//是否允许呼吸灯闪烁
                mChannel.enableVibration(true);//是否允许震动
                mChannel.setBypassDnd(true);//设置可否绕过勿扰模式
                mChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不显示通知
                mChannel.setLightColor(Color.RED);//设置闪光颜色
                mChannel.getAudioAttributes();//获取通知的音频属性
                // Timings in milliseconds: wait 100, vibrate 200, wait 100.
                mChannel.setVibrationPattern(new long[]{100, 200, 100});
                mChannel.shouldShowLights();//是否显示闪光
                mChannel.setShowBadge(true);
                // 4 is the value of NotificationManager.IMPORTANCE_HIGH, the same importance given
                // in the constructor.
                mChannel.setImportance(4);
                if (manager != null) {
                    manager.createNotificationChannel(mChannel);
                }
                if (mBuilder != null) {
                    // The builder starts with a null channel id, and on Android 8.0 and later a
                    // notification with no valid channel is not shown.
                    mBuilder.setChannelId(String.valueOf(notificationChannelId));
                }
            }

            // Posted under NOTIFICATION_TAG. Cancelling it needs the same tag, and
            // removeNotification cancels by id both with and without it.
            manager.notify(NOTIFICATION_TAG, notificationId, mBuilder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 注消通知状态栏
     *
     * @param notifyId 要取消的通知id
     */
    public void removeNotification(int notifyId) {
        NotificationManager manager = (NotificationManager) BaseApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(notifyId);
        manager.cancel(NOTIFICATION_TAG, notifyId);
    }

    /**
     * 移除全部通知
     */
    public void removeAllNotifications() {
        NotificationManager manager = (NotificationManager) BaseApp.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, not only the ones posted through this
        // class.
        manager.cancelAll();
    }

    /**
     * @param pendingIntent 通知点击意图
     * @param task          任务中文描述
     * @param message       消息描述信息
     */
    private NotificationCompat.Builder getNotificationBuilder(Activity activity, PendingIntent pendingIntent, String task, String message) {
        NotificationCompat.Builder compatBuilder = new NotificationCompat.Builder(activity, (String) null);
        setBuilderIcon(compatBuilder);
        // On Android 8.0 and later the channel's settings govern sound and vibration, so these
        // defaults and the priority take effect mainly on older versions.
        int defaults = getNotificationDefaultBySetting();
        return compatBuilder.setContentTitle(task).
                setContentText(message).
                setTicker(message).
                        setDefaults(defaults).//设置Notification的铃声、震动、显示的View
                        setAutoCancel(true).//在通知被点击后取消通知栏
                        setContentIntent(pendingIntent).
                        setPriority(Notification.PRIORITY_HIGH);
    }

    /**
     * 支持Android5.0
     * 设置自定义icon
     *
     * @param compatBuilder
     */
    public static NotificationCompat.Builder setBuilderIcon(NotificationCompat.Builder compatBuilder) {
        // A null builder comes back as null with no work done; otherwise the same builder is
        // returned with both icons set, so calls can be chained.
        if (null != compatBuilder) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                compatBuilder.setSmallIcon(R.drawable.wechat_icon_transparent);//android 5.0 升级notification图标
            } else {
                compatBuilder.setSmallIcon(R.drawable.app_icon);
            }
            Bitmap largeBitmap = BitmapFactory.decodeResource(BaseApp.getInstance().getResources(), R.drawable.app_icon);
            compatBuilder.setLargeIcon(largeBitmap);
        }
        return compatBuilder;
    }


    /**
     * 根据用户设置获取通知模式<br/>
     * 允许通知时段：8:00-21:59，其余时段为免打扰时段<br/>
     */
    private int getNotificationDefaultBySetting() {
        // Uses the device's local 24-hour clock. Hours 8 through 21 count as allowed, so 21:59 is
        // allowed and 22:00 is not.
        SimpleDateFormat formatter = new SimpleDateFormat("HH");
        // "HH" gives two digits from 00 to 23 in the default time zone, so parseInt yields 0 to
        // 23; for example, "07" becomes 7.
        String date = formatter.format(new Date());
        int hour = Integer.parseInt(date);
        boolean isAllowNotifyTime = (hour >= 8 && hour < 22) ? true : false;
        // Order matters: do-not-disturb outside allowed hours wins over sound and vibration. With
        // all three settings on, 23:00 gives DEFAULT_LIGHTS and 10:00 gives DEFAULT_ALL. With only
        // vibration on, any hour gives DEFAULT_VIBRATE.
        if (User.getInstance().isNoDisturb() && !isAllowNotifyTime) {
            return Notification.DEFAULT_LIGHTS;
        } else if (User.getInstance().isSound() && User.getInstance().isVibrator()) {
            return Notification.DEFAULT_ALL;
        } else if (User.getInstance().isSound()) {
            return Notification.DEFAULT_SOUND;
        } else if (User.getInstance().isVibrator()) {
            return Notification.DEFAULT_VIBRATE;
        } else {
            return Notification.DEFAULT_LIGHTS;
        }
    }
}
