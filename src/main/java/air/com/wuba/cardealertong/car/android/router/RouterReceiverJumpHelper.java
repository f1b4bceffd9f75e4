/*
 * Static handlers that a router calls to open a screen, post a notification or report a setting,
 * each returning an RxJava Observable of RouterResult. Most take a JSON string, read fields with
 * org.json, fastjson or JsonParser, and start an activity from the one ActivityLifecycler reports
 * as current, so a foreground activity should exist when they run. Results are built synchronously
 * and wrapped in Observable.just, except getLocation, which emits only after the location service
 * calls back. Many handlers preset code 1 and, inside a try, replace it with 4 and an error
 * message when any exception is thrown; the rest let a failure escape to the caller. Several
 * hybrid publish handlers fill the same parameter keys and read the located city id from shared
 * preferences.
 */
package air.com.wuba.cardealertong.car.android.router;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.BuildConfig;
import air.com.wuba.cardealertong.R;
import car.wuba.saas.olpost.bean.BusinessProductDelegateVo;
import air.com.wuba.cardealertong.business.proxy.BusinessProductDelegate;
import air.com.wuba.cardealertong.car.activity.CarBuyCluesActivity;
import air.com.wuba.cardealertong.car.activity.CarPublishBrandActivity;
import air.com.wuba.cardealertong.car.android.CstApplication;
import air.com.wuba.cardealertong.car.android.common.CSTJMPManager;
import air.com.wuba.cardealertong.car.android.home.view.activity.CSTHomeFunctionActivity;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.previewer2.PicturePreviewerActivity2;
import air.com.wuba.cardealertong.car.android.hybrid.components.gallery.proxy.GalleryNativeProxy;
import air.com.wuba.cardealertong.car.android.model.bean.CarCluesDatas;
import air.com.wuba.cardealertong.car.android.utils.NotificationStyler;
import air.com.wuba.cardealertong.car.android.utils.SelectTypeUtils;
import air.com.wuba.cardealertong.car.android.view.common.activity.CSTMainActivity;
import air.com.wuba.cardealertong.car.android.view.common.activity.EmptyActivity;
import air.com.wuba.cardealertong.car.android.view.common.activity.HybridCommonActivity;
import air.com.wuba.cardealertong.car.android.view.common.activity.LaunchActivity;
import air.com.wuba.cardealertong.car.android.view.login.LoginUserVipInfoOpt;
import air.com.wuba.cardealertong.car.android.view.publish.activity.HybirdTruckPublishActivity;
import air.com.wuba.cardealertong.car.android.viewmodel.TabChangeViewModel;
import air.com.wuba.cardealertong.car.model.PushCountManager;
import air.com.wuba.cardealertong.common.push.LocalPushSetting;
import air.com.wuba.cardealertong.common.model.SimpleBackPage;
import air.com.wuba.cardealertong.common.model.config.ConfigUrl;
import air.com.wuba.cardealertong.common.model.imservice.IMLocaltionService;
import air.com.wuba.cardealertong.common.model.vo.LocationInfo;
import air.com.wuba.cardealertong.common.update.VersionUpdater;
import air.com.wuba.cardealertong.common.utils.UIHelper;
import air.com.wuba.cardealertong.common.view.activity.SelectPictureActivity;
import air.com.wuba.cardealertong.common.view.component.IMLocalImageView;
import air.com.wuba.cardealertong.common.view.mosaicpicture.IMMosaicActivity;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import car.wuba.saas.baseRes.user.User;
import car.wuba.saas.baseRes.views.ActivityLifecycler;
import car.wuba.saas.hybrid.business.model.WebAddress;
import car.wuba.saas.media.recorder.view.activity.MediaPlayerActivity;
import car.wuba.saas.publish.activity.CoachTruckPublishActivity;
import car.wuba.saas.publish.activity.EngineeringVanPublishActivity;
import car.wuba.saas.router.bean.RouterResult;
import car.wuba.saas.stock.view.CarSellFormMarkActivity;
import car.wuba.saas.stock.view.CarStockOnSaleListActivity;
import car.wuba.saas.stock.view.StockDetailActivity;
import car.wuba.saas.tools.SharedPreferencesUtil;
import car.wuba.saas.tools.StringUtils;

import com.alibaba.fastjson.JSON;
import com.dortefen.android.library.common.json.JsonParser;
import com.dortefen.android.library.viewcomponents.imselectpicture.LocalImage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 路由接收方的各类跳转实现<br>
 */
public class RouterReceiverJumpHelper {
    /**
     * 跳转到马赛克页面
     * @param fpath         原始文件路径
     * @return
     */
    public static Observable<RouterResult> jumpToMosaicActivity(String fpath){
        // The current activity both launches the mosaic screen and, through onActivityResult with
        // request code 2, receives what it returns. If no activity is current, building the intent
        // or starting it throws before any result exists.
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();

        Intent intent = new Intent(activity,IMMosaicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("path", fpath);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 2);

        // Code 0 is emitted right after the launch, before the user has edited anything; the
        // edited image goes back to the current activity, not into this Observable.
        return Observable.just(new RouterResult(0,""));
    }

    /**
     * 打开多选照片页面
     *
     * @param fpath
     *            路由参数(已发送的图片,以及选图活动最大图片数量，系列化的json数据)
     * @return
     */
    public static Observable<RouterResult> jumpToSelectPicActivity(String fpath){
        // fpath is a JSON object whose imageData value is a JSON array string and whose maxSize is
        // an int. A JSONException keeps whatever was read before it, so malformed input leaves
        // imgs null and maxSize 0, and the picker still opens with an empty selection.
        List imgs = null;
        int maxSize = 0;
        try {
            JSONObject params = new JSONObject(fpath);
            // JsonParser fills an untyped ArrayList; the loop below casts each element to a
            // fastjson JSONObject, so nested items must arrive as fastjson objects or the cast
            // throws.
            imgs = JsonParser.parseToObj(params.getString("imageData"), ArrayList.class);
            maxSize = params.getInt("maxSize");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ArrayList<LocalImage> listImg = new ArrayList<LocalImage>();
        // The null test in the loop condition lets a failed parse skip the loop entirely. Each
        // element is turned back into a JSON string and parsed again into a LocalImage, so an
        // array of two image objects gives a two-item list in the same order.
        for (int i = 0; imgs != null && i < imgs.size(); i++) {
            listImg.add(
                    JsonParser.parseToObj(
                            ((com.alibaba.fastjson.JSONObject) imgs.get(i)).toJSONString(),
                            LocalImage.class));
        }

        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        Intent intent = new Intent(activity, SelectPictureActivity.class);
        Bundle bundle = new Bundle();
        // The list is stored as a Serializable under SELECTED_PICTURE and the limit under SIZE;
        // request code 991 lets the current activity tell this picker's result apart from its
        // other results.
        bundle.putSerializable("SELECTED_PICTURE", listImg);
        bundle.putInt("SIZE", maxSize);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 991);

        return Observable.just(new RouterResult(0,""));
    }

    /**
     * 跳转到Web防伪充值页面
     *
     * @return
     */
    public static Observable<RouterResult> jumpToWebRechargeActivity() {
        // Code 1 is fixed before the jump, so it is emitted whatever RouterJumpHelper does, unless
        // that call throws and no Observable is returned at all.
        RouterResult result = new RouterResult(1,"");
        RouterJumpHelper.startWebRechargeActivity();
        return Observable.just(result);
    }

    /**
     * 跳转至hybrid通用Activity
     * @param fpath 参数
     * @return
     */
    public static Observable<RouterResult> jumpToHybridCommonActivity(String fpath) {
        // Every top-level key of fpath becomes an entry of the page's parameter map, with no
        // defaults added. There is no try block, so a fastjson parse error leaves this method as
        // an exception instead of a result code.
        HashMap<String,String> hybridMap =  JSON.parseObject(fpath,HashMap.class);
        HybridCommonActivity.startPage(ActivityLifecycler.getInstance().getCurrentActivity(), hybridMap);
        return Observable.just(new RouterResult(1,""));
    }
    /**
     * 跳转至hybrid型货车发布第一页
     * @return
     */
    public static Observable<RouterResult> jumpToHybirdTruckActivity() {

        // The container flag is read from the current activity's preferences with default 0, while
        // the city id is read through the application context under locate_city_id.
        Activity mContext = ActivityLifecycler.getInstance().getCurrentActivity();
        int isNewContainer = SharedPreferencesUtil.getInstance(mContext).getInt(WebAddress.IS_NEW_CONTAINER, 0);
        String cityId = SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext()).getString("locate_city_id");
        HashMap<String, String> params = new HashMap<>();
        params.put("isNewContainer", String.valueOf(isNewContainer));
        params.put("displocalid", cityId);
        // These fixed values, with model add, isfirstload true and empty draft and infoid, set up
        // a new truck post; the truck branch of jumpToModifyActivity and
        // jumpToHybridPublishActivity fill the same keys but with model edit, isfirstload false
        // and a real infoid.
        params.put("dispcateid", "71951");
        params.put("cateid", String.valueOf(4292));
        params.put("postsourceid", "31");
        params.put("isfirstload", "true");
        params.put("draft", "");
        params.put("infoid", "");
        params.put("model", "add");
        params.put("title", "货车发布");
        params.put("url", ConfigUrl.publish_common_template_url);
        HybirdTruckPublishActivity.startPublish(mContext, params);

        return Observable.just(new RouterResult(1,""));
    }


    /**
     * 商户聊天快速消息入口，目前仅返回成功
     *
     * @param data
     *            路由参数
     * @return
     */
    public static Observable<RouterResult> startFastMsgActivity(String data){
        // data is not read; a fresh RouterResult gets code 1 and no result string.
        RouterResult res = new RouterResult();
        res.setCode(1);
        return Observable.just(res);
    }

    /**
     * 商户聊天对话发布入口，目前仅返回成功
     *
     * @return
     */
    public static Observable<RouterResult> startChatPostListActivity() {
        // Like startFastMsgActivity, no screen is opened here; only code 1 is emitted.
        RouterResult res = new RouterResult();
        res.setCode(1);
        return Observable.just(res);
    }

    /**
     * 打开相册选择图片
     *
     * @return
     */
    public static Observable<RouterResult> startSelectPictureActivity() {
        // Unlike jumpToSelectPicActivity, no preselected images are passed and the limit is fixed
        // at 8; the picker's answer reaches the current activity under request code 1.
        Activity context = ActivityLifecycler.getInstance().getCurrentActivity();
        Intent intent = new Intent(context, SelectPictureActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("SIZE", 8);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 1);
        RouterResult res = new RouterResult();
        res.setCode(1);
        return Observable.just(res);
    }

    /**
     * 跳转到快送相册选择
     * @param numbersLeft
     * json数组字符串
     * @return
     */
    public static Observable<RouterResult> getIMLocalImageFragment(String numbersLeft) {
        // numbersLeft must be a JSON array string whose elements become the view's data as
        // strings. The current activity is cast to FragmentActivity so the dialog can be shown
        // with its support fragment manager; any other activity type throws a ClassCastException,
        // which nothing here catches.
        ArrayList<String> maxSelectedCount = (ArrayList<String>) JsonParser.parseToArray(
                numbersLeft, String.class);
        Activity context = ActivityLifecycler.getInstance().getCurrentActivity();
        RouterResult res = new RouterResult();
        IMLocalImageView mImageLocal = new IMLocalImageView();
        mImageLocal.setData(maxSelectedCount);
        mImageLocal.show(((FragmentActivity) context).getSupportFragmentManager());
        res.setCode(1);
        return Observable.just(res);
    }

    /**
     * 跳转到系统消息
     *
     * @return
     */
    public static Observable<RouterResult> jumpToThisActivity(String service) {
        // service is not read; an empty-state page opens with a fixed title, drawable and message.
        Activity context = ActivityLifecycler.getInstance().getCurrentActivity();
        RouterResult res = new RouterResult();
        EmptyActivity.start(context, "系统消息", R.drawable.no_data, "暂无系统消息");
        res.setCode(1);
        return Observable.just(res);
    }

    /**
     * 被踢下来
     *
     * @return
     */
    public static Observable<RouterResult> kickOff() {
        Context context = ActivityLifecycler.getInstance().getCurrentActivity();
        RouterResult res = new RouterResult();
        // The static kick-out flag is set first, so it is already true even if building or posting
        // the notification below throws.
        CstApplication.aHasKickOut = true;
        NotificationManager mNM = ((NotificationManager) App.getApp().getSystemService(Context.NOTIFICATION_SERVICE));
        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(App.getApp());

        // Tapping the notification opens the main activity through getDefaultIntent;
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent, and
        // FLAG_IMMUTABLE stops the receiving side from altering its intent. Only vibration is
        // requested through the defaults.
        NotificationStyler.setBuilderIcon(builder)
                .setContentTitle("安全提示")
                .setContentText("您的账号已在其他地方登陆")
                .setContentIntent(getDefaultIntent(PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .setTicker("58车商通账号安全提示")
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_VIBRATE);
        // 高版本
        String channelId = String.valueOf(88);
        String channelName = "登录通知";
        // From Android 8.0 a notification needs a channel to be shown, so the channel is created
        // and its id set on the builder. Calling createNotificationChannel again for an existing
        // id only updates limited fields such as its name, not the light or vibration settings,
        // and startLaunchActivityNotification uses this same channel id.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(channelId), channelName, NotificationManager.IMPORTANCE_DEFAULT);


            notificationChannel.canBypassDnd();//可否绕过，请勿打扰模式
            notificationChannel.canShowBadge();//桌面launcher消息角标
            notificationChannel.enableLights(true);//是否允许呼吸灯闪烁
            notificationChannel.enableVibration(true);//震动
            notificationChannel.setBypassDnd(true);//可否绕过，请勿打扰模式
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不显示通知

            notificationChannel.setLightColor(Color.RED);//指定闪光是的灯光颜色
            notificationChannel.getAudioAttributes();//获取系统通知响铃声音配置
            notificationChannel.setVibrationPattern(new long[]{100, 200, 100});//震动的模式，震3次，第一次100毫秒，第二次200毫秒，第三次100毫秒


            notificationChannel.shouldShowLights();//是否会闪光

            if(mNM!=null)
                mNM.createNotificationChannel(notificationChannel);

            builder.setChannelId(String.valueOf(channelId));

        }

        // The channel id is set on the builder before build runs, because the built notification
        // takes its channel from the builder at that moment.
        Notification notification = builder.build();


        // Assigning rather than combining replaces whatever flags build produced with auto-cancel
        // alone, so the notification is removed when tapped.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        // Id 1 with no tag means a second kick-off replaces the earlier notification instead of
        // adding another; it does not collide with startLaunchActivityNotification's tag WXNotify
        // and id 88.
        mNM.notify(1, notification);
        res.setCode(1);
        return Observable.just(res);
    }

    /**
     * Builds the tap action for the kick-off notification: a PendingIntent for the main activity
     * whose data extra is a Bundle holding loginStatus false. It uses the application as context
     * and request code 0, so with FLAG_UPDATE_CURRENT every call updates the same PendingIntent
     * rather than creating a new one.
     */
    private static PendingIntent getDefaultIntent(int flags) {
        Intent intent = new Intent(App.getApp(), CSTMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean("loginStatus", false);
        intent.putExtra("data", bundle);
        return PendingIntent
                .getActivity(App.getApp(), 0, intent, flags);
    }

    /**
     * 跳转到主界面
     *
     * @return
     */
    public static Observable<RouterResult> startMainActivity() {
        // The bundle carries loginStatus false into CSTMainActivity.startWithData, the same flag
        // the kick-off notification's tap intent places in its data bundle.
        Activity context = ActivityLifecycler.getInstance().getCurrentActivity();
        RouterResult res = new RouterResult();
        Bundle bundle = new Bundle();
        bundle.putBoolean("loginStatus", false);
        CSTMainActivity.startWithData(context, bundle);
        res.setCode(1);
        return Observable.just(res);
    }

    /**
     * 发送通知，点击后打开启动页
     *
     * @return
     */
    public static Observable<RouterResult> startLaunchActivityNotification(String msg) {
        Context context =  ActivityLifecycler.getInstance().getCurrentActivity();
        String content = "";
        String title = "";
        // msg is optional JSON with content and title. An empty msg or a parse failure leaves both
        // strings empty, and because content is read first, JSON with a title but no content
        // throws before the title is read and also leaves both empty.
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject obj = new JSONObject(msg);
                content = obj.getString("content");
                title = obj.getString("title");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        RouterResult res = new RouterResult();
        // 点击通知中心的推送，跳转到LaunchActivity
        Intent intent = new Intent(App.getApp(), LaunchActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed because the PendingIntent starts the activity outside
        // any existing activity, with the application as its context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(App.getApp(),
                100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Sound, vibration and lights come from getNotificationDefaultBySetting at the moment this
        // runs. From Android 8.0 on, setPriority and setDefaults give way to the channel's
        // importance and settings, so these only decide behaviour on older versions.
        NotificationCompat.Builder mBuilder = NotificationStyler.setBuilderIcon(new NotificationCompat.Builder(App.getApp()))
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setDefaults(getNotificationDefaultBySetting())
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_HIGH)
                .setContentIntent(contentIntent);

        NotificationManager mNM = ((NotificationManager) App.getApp().getSystemService(Context.NOTIFICATION_SERVICE));
        // 高版本
        String channelId = String.valueOf(88);
        String channelName = "登录通知";
        // Same channel id and name as kickOff, so both kinds of notification share one channel and
        // whichever call creates it first fixes its light and vibration settings.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(String.valueOf(channelId), channelName, NotificationManager.IMPORTANCE_DEFAULT);


            notificationChannel.canBypassDnd();//可否绕过，请勿打扰模式
            notificationChannel.canShowBadge();//桌面launcher消息角标
            notificationChannel.enableLights(true);//是否允许呼吸灯闪烁
            notificationChannel.enableVibration(true);//震动
            notificationChannel.setBypassDnd(true);//可否绕过，请勿打扰模式
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);//锁屏不显示通知

            notificationChannel.setLightColor(Color.RED);//指定闪光是的灯光颜色
            notificationChannel.getAudioAttributes();//获取系统通知响铃声音配置
            notificationChannel.setVibrationPattern(new long[]{100, 200, 100});//震动的模式，震3次，第一次100毫秒，第二次200毫秒，第三次100毫秒


            notificationChannel.shouldShowLights();//是否会闪光

            if(mNM!=null)
                mNM.createNotificationChannel(notificationChannel);

            if (mBuilder != null) {
                mBuilder.setChannelId(String.valueOf(channelId));
            }

        }


        // The tag WXNotify together with id 88 identifies this notification, so each new message
        // replaces the previous one in the shade instead of stacking.
        mNM.notify("WXNotify", 88, mBuilder.build());
        res.setCode(1);
        return Observable.just(res);
    }

    /***
     * 按照用户的提示音、震动设置决定通知的提醒方式
     * 开启免打扰时，在22:00-8:00之间仅使用灯光提醒
     */
    private static int getNotificationDefaultBySetting() {
        // The hour comes from the device's default time zone through the HH pattern, so 23:15
        // formats as "23" and parses to 23, and 07:40 gives 7.
        Date date = new java.util.Date();
        SimpleDateFormat format = new SimpleDateFormat("HH");
        int nowTime = Integer.parseInt(format.format(date));
        boolean disturb = false;
        // Quiet hours are every hour outside 8 through 21, so with the hour read as "22" or "07"
        // the flag is set, and with "08" or "21" it is not.
        if (!(nowTime >= 8 && nowTime < 22)) {
            disturb = true;
        }
        // Quiet hours win only when the user's no-disturb setting is on; at hour 23 with that
        // setting off, the sound and vibration choices below still apply.
        if (User.getInstance().isNoDisturb() && disturb) {
            return Notification.DEFAULT_LIGHTS;
        } else {

            // Both sound and vibration on gives DEFAULT_ALL, which also includes lights; one of
            // them on gives just that one; both off falls back to lights, so every path returns a
            // non-zero defaults value.
            if (User.getInstance().isSound() && User.getInstance().isVibrator()) {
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

    /**
     * 更新版本
     *
     * @return
     */
    public static Observable<RouterResult> updateVersion(){
        // The updater gets the current activity twice, in its constructor and in checkUpdate; code
        // 1 is set as soon as checkUpdate returns, whatever the check found.
        Activity context = ActivityLifecycler.getInstance().getCurrentActivity();
        RouterResult res = new RouterResult();
        VersionUpdater updater = new VersionUpdater(context);
        updater.checkUpdate(context);
        res.setCode(1);
        return Observable.just(res);
    }

    /**
     * 获取位置
     *
     * @return 返回的数据格式{@link LocationInfo}
     */
    public static Observable<RouterResult> getLocation() {
        // This single result object is created once per getLocation call and is shared by both
        // callbacks and by every subscription to the returned Observable.
        final RouterResult result = new RouterResult();
        // Observable.create defers the location request until something subscribes, so nothing is
        // requested if the router never subscribes; subscribeOn with the main-thread scheduler
        // makes the request start on the Android main thread.
        return Observable.create(new Observable.OnSubscribe<RouterResult>() {
            @Override
            public void call(final Subscriber<? super RouterResult> subscriber) {

                // Each callback emits exactly one item and completes: code 1 with the LocationInfo
                // serialized to JSON, or code 4 with no result string. The errorCode from
                // onFailure is not copied into the result.
                IMLocaltionService.getInstance().getLocation(new IMLocaltionService.OnLocationListener(){
                    @Override
                    public void onSuccess(LocationInfo locationInfo) {
                        result.setCode(1);
                        result.setResult(JsonParser.parseToJson(locationInfo));
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onFailure(int errorCode) {
                        result.setCode(4);
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 通知栏关闭信息保存
     *
     * @param service
     *            参数
     * @return
     */
    public static Observable<RouterResult> saveLocalPush(String service) {
        // service is compared with equals, so it must not be null; "1" saves true and every other
        // value saves false, keyed by the current user's uid.
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        RouterResult res = new RouterResult();
        LocalPushSetting.savePushSetting(activity, User.getInstance().getUid(), service.equals("1"));
        res.setCode(1);
        return Observable.just(res);
    }

    /**
     * 获取是否debug模式
     *
     * @return 返回的数据格式{@link BuildConfig#DEBUG}
     */
    public static Observable<RouterResult> getBuildConfigDebug() {
        // The build flag is reported in the result string as "1" or "0", so callers read the
        // result rather than the code, which is always 1 here.
        RouterResult result = new RouterResult();
        result.setResult(BuildConfig.DEBUG ? "1" : "0");
        result.setCode(1);
        return Observable.just(result);
    }

    /**
     * 防伪充值
     *
     * @return
     */
    public static Observable<RouterResult> startWebRechargeActivity() {
        // The jump runs before code 1 is set, so if it throws no Observable is returned and the
        // exception reaches the caller.
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        RouterJumpHelper.startWebRechargeActivity();
        RouterResult result = new RouterResult();
        result.setCode(1);
        return Observable.just(result);
    }

    /**
     * 快捷聊天
     *
     * @param param
     *            封装的参数
     * @return
     */
    public static Observable<RouterResult> makeQuickBusinessChatActivity(String param) {
        // param is passed as-is to RouterJumpHelper.startChatActivity; code 1 is set first, and an
        // exception from the jump escapes since nothing catches it.
        RouterResult result = new RouterResult();
        result.setCode(1);
        RouterJumpHelper.startChatActivity(param);

        return Observable.just(result);
    }

    /**
     * Answers whether this pair of user ids has been seen before for the current user and records
     * it on the first call. The key joins "checkchat", the uid, useridfrom and useridto, so uid 7
     * with ids a and b gives checkchat7ab; when the stored value is not 1 it writes 1 and returns
     * false, and every later call with the same three values returns true.
     */
    private static boolean checkChat(Context context, String useridfrom, String useridto) {
        User user = User.getInstance();
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        String temKey = "checkchat"
                + String.valueOf(user.getUid()) + useridfrom
                + useridto;
        int sendType = sp.getInt(temKey);
        if (sendType == 1) {
            return true;
        } else {
            sp.setInt(temKey, 1);// 改成1
            return false;
        }
    }

    /*****
     * 车辆详情的车辆放置位置
     *
     * @param data
     * @{id,customerid}
     * @return
     */
    public static Observable<RouterResult> startCarStockOnSaleListActivity(String data) {
        // The whole body sits in one try, so malformed JSON or an exception thrown by the jump
        // itself also ends as code 4 rather than escaping.
        RouterResult result = new RouterResult();
        try {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            JSONObject d = new JSONObject(data);
            // customerId is required, so a missing key throws and the result code becomes 4; id is
            // optional: without it (the customer has no intended car yet) null is passed on.
            String customerid = d.getString("customerId");
            String id = null;
            if (d.has("id")) {
                id = d.getString("id");
            }
            CarStockOnSaleListActivity.Companion.jumpToIntentActivity(activity,
                    customerid, id);
            result.setCode(1);
        } catch (Exception e) {
            result.setCode(4);
        }
        return Observable.just(result);
    }

    /*****
     * 车辆详情的车辆放置位置去下单
     *
     * @param data
     * @{id,customerid}
     * @return
     */
    public static Observable<RouterResult> startCarStockOnSaleListToOrder(String data) {
        // Unlike startCarStockOnSaleListActivity, customerId is optional here and defaults to the
        // empty string, so only malformed JSON or a failure inside jumpToOrderActivity gives code
        // 4.
        RouterResult result = new RouterResult();
        try {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            JSONObject d = new JSONObject(data);
            String customerId = "";
            if (d.has("customerId")) {
                customerId = d.getString("customerId");
            }
            CarStockOnSaleListActivity.Companion.jumpToOrderActivity(activity,
                    customerId);
            result.setCode(1);
        } catch (Exception e) {
            result.setCode(4);
        }
        return Observable.just(result);
    }

    /*****
     * 跳转到车辆详情
     *
     * @data {id}
     * @param data
     * @return
     */
    public static Observable<RouterResult> startStockDetailActivity(String data) {
        // id defaults to the empty string when absent, and a fixed 29 is always passed as the
        // third argument of the detail launcher.
        RouterResult result = new RouterResult();
        try {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            JSONObject d = new JSONObject(data);
            String id = "";
            if (d.has("id")) {
                id = d.getString("id");
            }
            StockDetailActivity.Factory
                    .startStockDetailActivity(activity, id, 29);
            result.setCode(1);
        } catch (Exception e) {
            result.setCode(4);
        }
        return Observable.just(result);
    }

    /****
     * 跳转到意向聊天
     *
     * @param data
     * @return
     */
    public static Observable<RouterResult> startWChatFromCRM(String data) {
        // data is handed over unparsed; RouterJumpHelper does all reading, and any exception it
        // throws becomes code 4 here.
        RouterResult result = new RouterResult();
        try {
            RouterJumpHelper.startWChatFromCRM(data);
            result.setCode(1);
        } catch (Exception e) {
            result.setCode(4);
        }
        return Observable.just(result);
    }

    /*****
     * 跳转到特定的hybrid页面
     *
     * @param data
     * @{title,url}
     * @return
     */
    public static Observable<RouterResult> startHybridPage(String data) {
        // Code 1 is set first and replaced by 4 only if an exception follows. Absent title or url
        // become empty strings, so the page always receives both keys and nothing else.
        RouterResult result = new RouterResult();
        try {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            result.setCode(1);
            JSONObject d = new JSONObject(data);
            String title = "";
            if (d.has("title")) {
                title = d.getString("title");
            }
            String url = "";
            if (d.has("url")) {
                url = d.getString("url");
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("title", title);
            params.put("url", url);
            HybridCommonActivity.startPage(activity, params);
        } catch (Exception e) {
            result.setCode(4);
        }
        return Observable.just(result);
    }

    /**
     * Opens the brand picker for a result under request code 1 and does not read data;
     * startBrandActivity launches the same screen but reports a failure as code 4, while here an
     * exception escapes.
     */
    public static Observable<RouterResult> startBrandPageForResult(String data) {
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        activity.startActivityForResult(new Intent(activity,
                CarPublishBrandActivity.class), 1);
        RouterResult result = new RouterResult();
        result.setCode(1);
        return Observable.just(result);
    }

    /****
     * 打开卖车单标记页面
     *
     * @param data
     *            {"carSellFormId"}
     * @return
     */
    public static Observable<RouterResult> startCarSellForMarkPage(String data) {
        // data is forwarded unparsed as the mark page's argument, together with a fixed 200.
        Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
        CarSellFormMarkActivity.Companion.startWriteMark(activity,
                data, 200);
        RouterResult result = new RouterResult();
        result.setCode(1);
        return Observable.just(result);
    }


    /*****
     * 进入到特定的hybrid
     *
     * @param data
     * @{title,url,data}
     * @deprecated 已过期
     * @return
     */
    @Deprecated
    public static Observable<RouterResult> jump2HybridActivity(String data) {
        // A data value that is present and non-empty is parsed as a nested JSON object string into
        // the base map, then title and url are written over any keys of the same name; for example
        // title T, url U and data {"a":"1","title":"X"} give a=1, title T and url U. Any failure
        // yields code 6 with a parse-failure message, unlike jumpToHybridActivity, which uses code
        // 4.
        RouterResult result = new RouterResult();
        try {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            JSONObject d = new JSONObject(data);
            String title = "";
            if (d.has("title")) {
                title = d.getString("title");
            }
            String url = "";
            if (d.has("url")) {
                url = d.getString("url");
            }
            HashMap<String, String> map = null;
            if (d.has("data") && !d.getString("data").isEmpty()) {
                String json = d.getString("data");
                map = JsonParser.parseToObj(json,
                        HashMap.class);
            }
            // Covers both an absent or empty data key and a parse that returns null, so the title
            // and url writes below always have a map.
            if (map == null) {
                map = new HashMap<>();
            }
            map.put("title", title);
            map.put("url", url);
            HybridCommonActivity.startPage(activity, map);
            result.setCode(1);
        } catch (Exception e) {
            result.setCode(6);
            result.setErrMsg("数据解析失败");
        }
        return Observable.just(result);
    }

    /**
     * 使用new JMPManager 来进行跳转
     */
    public static Observable<RouterResult> jumpWithJMPManager(String data) {
        // The raw string goes to CSTJMPManager, which chooses the target itself; this method only
        // turns a thrown exception into code 4 with a message.
        RouterResult result = new RouterResult();
        try {
            CSTJMPManager
                    .executeCommonJump(data);
            result.setCode(1);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    /****
     * 使用GalleryNativeProxy跳转到相册
     *
     * @param data
     * @return
     */
    public static Observable<RouterResult> jumpGalleryNative(String data) {
        // Same body as jump2Gallery: GalleryNativeProxy is fetched for this data and opens the
        // gallery from the current activity, with code 1 preset and replaced by 4 on any
        // exception.
        RouterResult result = new RouterResult();
        try {
            result.setCode(1);
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            GalleryNativeProxy
                    .getInstance(data)
                    .jumpToGallery(activity);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    /***
     * 从app 跳转到防伪充值的页面
     *
     * @param data
     * @return
     */
    public static Observable<RouterResult> jump2WebRecharge(String data) {
        // data is not read; unlike the no-argument jumpToWebRechargeActivity, an exception from
        // the jump is caught and reported as code 4.
        RouterResult result = new RouterResult();
        try {
            result.setCode(1);
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            RouterJumpHelper.startWebRechargeActivity();
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }


    /*******
     * 更新推送剩余次数
     *
     * @param data 剩余数量
     * @return
     */
    public static Observable<RouterResult> updatePushCount(String data) {
        // data must be a decimal integer string: "12" stores 12, while null, blank, "3.5" or a
        // value beyond int range make Integer.valueOf throw NumberFormatException, which the catch
        // turns into code 4 and leaves the stored count unchanged.
        RouterResult result = new RouterResult();
        try {
            PushCountManager.getInstance().setRemainingPushCount(
                    Integer.valueOf(data));
            result.setCode(1);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }


    /*******
     * 刷新剩余次数
     *
     * @param data
     * @return
     */
    public static Observable<RouterResult> refreshRemainCount(String data) {
        // Code 1 is set as soon as getRemainCount returns with the current activity, so it says
        // the refresh was started, not what count it produced.
        RouterResult result = new RouterResult();
        try {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            LoginUserVipInfoOpt.getRemainCount(activity);
            result.setCode(1);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }


    /***********************
     * 新的页面修改跳转
     *
     * @param data
     * @return
     */
    public static Observable<RouterResult> jumpToHybridActivity(String data) {
        // Parses the same way as jump2HybridActivity, an optional nested data map with title and
        // url written over it, but any failure gives code 4 and a generic message.
        RouterResult result = new RouterResult();
        try {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            JSONObject d = new JSONObject(data);
            String title = "";
            if (d.has("title")) {
                title = d.getString("title");
            }
            String url = "";
            if (d.has("url")) {
                url = d.getString("url");
            }
            HashMap<String, String> map = null;
            if (d.has("data") && !d.getString("data").isEmpty()) {
                String json = d.getString("data");
                map = JsonParser.parseToObj(json,
                        HashMap.class);
            }
            if (map == null) {
                map = new HashMap<>();
            }
            map.put("title", title);
            map.put("url", url);
            HybridCommonActivity.startPage(activity, map);
            result.setCode(1);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    /**
     * 跳转到hybrid修改页面
     *
     * @param param
     * @return
     */
    public static Observable<RouterResult> jumpToHybridModifyActivity(String param) {
        // Two paths share one try: a positive requestCode builds the page map from url, title,
        // model, postid and cateid, otherwise the data field is parsed into a clue bean whose post
        // id and display category feed the page.
        RouterResult result = new RouterResult();
        try {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            JSONObject object = new JSONObject(param);

            // optInt returns 0 for a missing or non-numeric value, so a requestCode of 0, a
            // negative number or text all take the else branch.
            if (object.has("requestCode") && object.optInt("requestCode") > 0) {
                HashMap<String, String> map = new HashMap<>();
                if (object.has("url") && !StringUtils.isEmpty(object.optString("url"))) {
                    map.put("url", object.optString("url"));

                }
                // draft is stored with a null value, and isNewContainer is fixed at 1 on this
                // path, while the truck handlers read it from preferences.
                map.put("draft", null);

                if (object.has("title") && !StringUtils.isEmpty(object.optString("title"))) {
                    map.put("title", object.optString("title"));
                }

                if (object.has("model") && !StringUtils.isEmpty(object.optString("model"))) {
                    map.put("model", object.optString("model"));
                }

                map.put("isNewContainer", "1");

                // The incoming postid is stored under the name infoid, which is the key the page
                // reads; an empty postid leaves infoid out.
                if (object.has("postid") && !StringUtils.isEmpty(object.optString("postid"))) {
                    map.put("infoid", object.optString("postid"));
                }

                // An absent or zero cateid falls back to SelectTypeUtils' value for the current
                // activity; a cateid of 4292, for example, is kept as is.
                int cateId = 0;
                if (object.has("cateid")) {
                    cateId = object.optInt("cateid");
                }
                if (cateId == 0)
                    cateId = SelectTypeUtils.getSelectType(activity);

                map.put("cateid", String.valueOf(cateId));
                HybridCommonActivity.startPage(activity, map);
            } else {
                String title = "";
                if (object.has("title")) {
                    title = object.getString("title");
                }
                String url = "";
                if (object.has("url")) {
                    url = object.getString("url");
                }
                // data starts as an empty bean, so a missing data field still yields post id 0.
                // Post id 0 maps infoid to null, and an empty or null display category maps
                // dispcateid to null.
                CarCluesDatas.RespDataBean data = new CarCluesDatas.RespDataBean();
                if (object.has("data") && !object.getString("data").isEmpty()) {
                    String json = object.getString("data");
                    data = JsonParser.parseToObj(json,
                            CarCluesDatas.RespDataBean.class);
                }
                HashMap<String, String> hybridParam = new HashMap<>();
                hybridParam.put("infoid", data.getPostid() == 0 ? null : String.valueOf(data.getPostid()));

                // The city id comes from the application preferences under locate_city_id, as in
                // the truck publish handlers.
                String cityId = SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext()).getString("locate_city_id");
                HashMap<String, String> params = new HashMap<>();
                hybridParam.put("displocalid", cityId);
                hybridParam.put("dispcateid", (TextUtils.isEmpty(data.getDispcateId()) ? null : data.getDispcateId()));
                hybridParam.put("url", url);
                hybridParam.put("title", title);
                HybridCommonActivity.startPage(activity, hybridParam);
            }
            result.setCode(1);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    /***
     * 跳转到修改页面，代替jumpToHybridActivity
     *
     * @param data
     * @return
     */
    public static Observable<RouterResult> jumpToModifyActivity(String data) {
        // Both cateid and postid are required: a missing key throws on purpose so the catch
        // reports code 4 before any screen opens.
        RouterResult result = new RouterResult();
        try {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            JSONObject d = new JSONObject(data);
            int cateId = 0;
            if (d.has("cateid")) {
                cateId = d.optInt("cateid");
            } else {
                throw new Exception("cateId is null");
            }
            String inforId = "";
            if (d.has("postid")) {
                inforId = d.optString("postid");
            } else {
                throw new Exception("infoId is null");
            }
            // cateid chooses the editor: 4293 and 4291 open native publish screens, 4292 the
            // hybrid truck page in edit mode, and any other value the common hybrid page.
            switch (cateId) {
                case 4293:
                    CoachTruckPublishActivity.goCoachPublishActivity(activity, inforId);
                    break;
                case 4291://工程车
                    // category "2" selects PARTS and "3" MAINTENANCE; "1", any other value and a
                    // missing key (optString gives "") all select SELL_EQUIPMENT.
                    String category = d.optString("category");
                    if ("1".equals(category)) {
                        EngineeringVanPublishActivity.goEngineeringVanPublishActivity(activity, inforId, EngineeringVanPublishActivity.Category.SELL_EQUIPMENT);
                    } else if ("2".equals(category)) {
                        EngineeringVanPublishActivity.goEngineeringVanPublishActivity(activity, inforId, EngineeringVanPublishActivity.Category.PARTS);
                    } else if ("3".equals(category)) {
                        EngineeringVanPublishActivity.goEngineeringVanPublishActivity(activity, inforId, EngineeringVanPublishActivity.Category.MAINTENANCE);
                    } else {
                        EngineeringVanPublishActivity.goEngineeringVanPublishActivity(activity, inforId, EngineeringVanPublishActivity.Category.SELL_EQUIPMENT);
                    }
                    break;
                case 4292://货车
                    // Fills the same keys as jumpToHybirdTruckActivity but with isfirstload false,
                    // model edit, the edit title and the given infoid; cateid is taken from the
                    // switch value, which is 4292 here.
                    HashMap<String, String> params = new HashMap<>();
                    String isNewContainer = SharedPreferencesUtil.getInstance(activity).getInt(WebAddress.IS_NEW_CONTAINER, 0) + "";
                    String cityId = SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext()).getString("locate_city_id");
                    params.put("isNewContainer", isNewContainer);
                    params.put("displocalid", cityId);
                    params.put("dispcateid", "71951");
                    params.put("cateid", String.valueOf(cateId));
                    params.put("postsourceid", "31");
                    params.put("isfirstload", "false");
                    params.put("draft", "");
                    params.put("infoid", inforId);
                    params.put("model", "edit");
                    params.put("title", "修改信息");
                    params.put("url", ConfigUrl.publish_common_template_url);
                    HybirdTruckPublishActivity.startPublish(activity, params);
                    break;
                default:
                    // Only non-empty title, model and postid are copied, with postid stored as
                    // infoid; draft is null and isNewContainer fixed at 1, as on the requestCode
                    // path of jumpToHybridModifyActivity.
                    HashMap<String, String> hybridParam = new HashMap<>();
                    if (d.has("title") && !StringUtils.isEmpty(d.optString("title"))) {
                        hybridParam.put("title", d.optString("title"));

                    }
                    if (d.has("model") && !StringUtils.isEmpty(d.optString("model"))) {
                        hybridParam.put("model", d.optString("model"));
                    }
                    //infoid
                    if (d.has("postid") && !StringUtils.isEmpty(d.optString("postid"))) {
                        hybridParam.put("infoid", d.optString("postid"));
                    }
                    hybridParam.put("draft", null);
                    hybridParam.put("isNewContainer", "1");
                    hybridParam.put("url", ConfigUrl.publish_common_template_url);
                    hybridParam.put("cateid", String.valueOf(cateId));
                    HybridCommonActivity.startPage(activity, hybridParam);
                    break;
            }
            // Reached only when the chosen branch's launch returned without throwing.
            result.setCode(1);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    /***
     * 跳转到hybrid修改发布页面
     *
     * @param data
     * @return
     */
    public static Observable<RouterResult> jumpToHybridPublishActivity(String data) {
        // data is the clue bean itself, not a wrapper object; if parsing yields null, getPostid
        // throws and the catch reports code 4. Every other value is fixed to the truck settings,
        // so only the bean's post id affects the page.
        RouterResult result = new RouterResult();
        try {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            CarCluesDatas.RespDataBean respData = JsonParser.parseToObj(data, CarCluesDatas.RespDataBean.class);
            HashMap<String, String> params = new HashMap<>();
            String cityId = SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext()).getString("locate_city_id");
            int isNewContainer = SharedPreferencesUtil.getInstance(activity).getInt(WebAddress.IS_NEW_CONTAINER, 0);
            params.put("isNewContainer", String.valueOf(isNewContainer));
            params.put("displocalid", cityId);
            params.put("dispcateid", "71951");
            params.put("cateid", String.valueOf(4292));
            params.put("postsourceid", "31");
            params.put("isfirstload", "false");
            params.put("draft", "");
            params.put("infoid", String.valueOf(respData.getPostid()));
            params.put("model", "edit");
            params.put("title", "修改信息");
            params.put("url", ConfigUrl.publish_common_template_url);
            HybirdTruckPublishActivity.startPublish(activity, params);
            result.setCode(1);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    /**
     * 跳转至防伪充值
     *
     * @return
     */
    public static Observable<RouterResult> jumpToWebRechargeActivity(String string) {
        // The string argument is not read; this overload behaves like the no-argument
        // jumpToWebRechargeActivity.
        RouterResult result = new RouterResult(1, "");
        RouterJumpHelper.startWebRechargeActivity();
        return Observable.just(result);
    }

    /**
     * 营销商城
     *
     * @param param
     * @return
     */
    public static Observable<RouterResult> startBusinessProduct(String param) {
        // Code 1 is the default and only a JSONException changes it; an exception of another type,
        // for example from the delegate, escapes the method.
        RouterResult result = new RouterResult(1, "");
        Activity context = ActivityLifecycler.getInstance().getCurrentActivity();

        try {
            JSONObject object = new JSONObject(param);
            // Both "data" and "type" are required; if either is missing the JSONException is
            // printed and code 4 is returned.
            BusinessProductDelegateVo vo = JsonParser.parseToObj(object.getString("data"), BusinessProductDelegateVo.class);
            String productBuyType = object.getString("type");
            BusinessProductDelegate businessProduct = new BusinessProductDelegate(context);
            businessProduct.startWebPage(vo, productBuyType);

        } catch (JSONException e) {
            e.printStackTrace();
            result.setCode(4);
            result.setErrMsg("调用失败");
        }

        return Observable.just(result);
    }

    /**
     * 我要买车线索
     *
     * @param datas
     * @return
     */
    public static Observable<RouterResult> jumpToCarBuyCluesActivity(String datas) {
        // datas is forwarded unparsed to CarBuyCluesActivity; code 1 is fixed beforehand and
        // nothing is caught.
        RouterResult result = new RouterResult(1, "");
        CarBuyCluesActivity.start(ActivityLifecycler.getInstance().getCurrentActivity(), datas);
        return Observable.just(result);
    }

    /**
     * 车收藏_线索推广
     *
     * @return
     */
    public static Observable<RouterResult> jumpToCarCollectXSTGFragment(String type) {
        // type is not read; the simple back container opens on one fixed page.
        RouterResult result = new RouterResult(1, "");
        UIHelper.showSimpleBack(ActivityLifecycler.getInstance().getCurrentActivity(), SimpleBackPage.CAR_COLLECT_XIANSUO_TUIGUANG);
        return Observable.just(result);
    }

    /**
     * 视频播放页面
     * @param datas
     * @return
     */
    public static Observable<RouterResult> startMediaPlayActivity(String datas) {
        // datas goes unparsed to MediaPlayerActivity.launch, and a failure there gives code 4 with
        // a message.
        RouterResult result = new RouterResult();
        try {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            MediaPlayerActivity.launch(activity, datas);
            result.setCode(1);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    /**
     * 车型页面
     * @return
     */
    public static Observable<RouterResult> startBrandActivity() {
        // Opens the same brand picker as startBrandPageForResult under request code 1, but inside
        // a try, so a null current activity or a failed launch gives code 4.
        RouterResult result = new RouterResult();
        try {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            activity.startActivityForResult(new Intent(
                    activity,
                    CarPublishBrandActivity.class),
                    1);
            result.setCode(1);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }


    /***
     * 跳转到hybrid修改发布页面
     *
     * @param data
     * @return
     */
    public static Observable<RouterResult> gotoSynHybrid(String data) {
        // postId, dispcateId and cateId default to 0, empty and 0 when absent, but a present value
        // that is not a number for postId or cateId throws and gives code 4. The map uses model
        // stock and a fixed isNewContainer of 1.
        RouterResult result = new RouterResult();
        try {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            result.setCode(1);
            JSONObject d = new JSONObject(data);
            long postId = 0L;
            if (d.has("postId")) {
                postId = d.getLong("postId");
            }
            String dispcateId = "";
            if (d.has("dispcateId")) {
                dispcateId = d.getString("dispcateId");
            }
            int cateId = 0;
            if (d.has("cateId")) {
                cateId = d.getInt("cateId");
            }

            HashMap<String, String> params = new HashMap<>();
            String cityId = SharedPreferencesUtil.getInstance(App.getApp().getApplicationContext()).getString("locate_city_id");
            params.put("displocalid", cityId);
            params.put("dispcateId", dispcateId);
            params.put("postsourceid", "31");
            params.put("cateid", String.valueOf(cateId));
            params.put("url", ConfigUrl.publish_common_template_url);
            params.put("title", "修改信息");
            params.put("model", "stock");
            // An absent postId still becomes the string "0" here, whereas
            // jumpToHybridModifyActivity maps post id 0 to a null infoid.
            params.put("infoid", String.valueOf(postId));
            params.put("isNewContainer", "1");
            HybridCommonActivity.startPage(activity, params);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    /***
     * 使用hybridCommon跳转，可携带额外参数params
     *
     * @param data
     * @return
     */
    public static Observable<RouterResult> jump2HybridCommon(String data) {
        // params is a JSON object string whose keys become the page map, with url and title
        // written last so they win; params {"a":"1","url":"x"} with url U gives a=1 and url U. An
        // absent params key passes an empty string to the parser, and a null result falls back to
        // an empty map.
        RouterResult result = new RouterResult();
        try {
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            JSONObject d = new JSONObject(data);
            result.setCode(1);
            String title = "";
            if (d.has("title")) {
                title = d.getString("title");
            }
            String url = "";
            if (d.has("url")) {
                url = d.getString("url");
            }
            String params = "";
            if (d.has("params")) {
                params = d.getString("params");
            }
            HashMap<String, String> map = JsonParser.parseToObj(params,
                    HashMap.class);
            if (map == null) {
                map = new HashMap<>();
            }
            map.put("url", url);
            map.put("title", title);
            HybridCommonActivity.startPage(activity, map);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    /***
     * 图片预览
     *
     * @param data
     * @return
     */
    public static Observable<RouterResult> jump2PicPreview(String data) {
        // pics is a JSON array string of pictures and position the index to show first, default 0;
        // the list arrives untyped from JsonParser and position is passed on without a range check
        // here.
        RouterResult result = new RouterResult();
        try {
            result.setCode(1);
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            JSONObject d = new JSONObject(data);
            int position = 0;
            if (d.has("position")) {
                position = d.getInt("position");
            }
            String jsonPics = "";
            if (d.has("pics")) {
                jsonPics = d.getString("pics");
            }
            ArrayList<String> pics = JsonParser.parseToObj(jsonPics,
                    ArrayList.class);
            PicturePreviewerActivity2.startPreview(activity, pics, position);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }


    /******
     * 通用相册路由
     *
     * @param data
     * @return
     */
    public static Observable<RouterResult> jump2Gallery(String data) {
        // data is handed to GalleryNativeProxy unparsed; code 1 is preset and replaced by 4 if
        // fetching the proxy or opening the gallery throws.
        RouterResult result = new RouterResult();
        try {
            result.setCode(1);
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            GalleryNativeProxy
                    .getInstance(data)
                    .jumpToGallery(activity);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    /**
     * 跳转到全部功能
     * */
    public static Observable<RouterResult> jumpAllFunctionPage(String data) {
        // data is not read; the try only guards the lookup of the current activity and the launch.
        RouterResult result = new RouterResult();
        try {
            result.setCode(1);
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            CSTHomeFunctionActivity.gotoThisActivity(activity);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    /**
     * 跳转到主页面
     * */
    public static Observable<RouterResult> jumpMainPage(){
        // Starts the main activity with no extras, unlike startMainActivity, which passes a
        // loginStatus bundle.
        RouterResult result = new RouterResult();
        try {
            result.setCode(1);
            Activity activity = ActivityLifecycler.getInstance().getCurrentActivity();
            CSTMainActivity.start(activity);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }

    //跳到主页面tab
    public static Observable<RouterResult> changeMainTab(String data){
        // index defaults to 0 when absent or not numeric. The ViewModel is scoped to the current
        // activity, so only observers of that same activity's TabChangeViewModel see the change; a
        // non-FragmentActivity fails the cast, and setValue called off the main thread throws,
        // both ending as code 4.
        RouterResult result = new RouterResult();
        try {
            result.setCode(1);
           int index = new JSONObject(data).optInt("index");
            TabChangeViewModel viewModel = ViewModelProviders.of((FragmentActivity) ActivityLifecycler.getInstance().getCurrentActivity()).get(TabChangeViewModel.class);
            viewModel.getTabIndex().setValue(index);
        } catch (Exception e) {
            result.setCode(4);
            result.setErrMsg("调用失败");
        }
        return Observable.just(result);
    }
}
