/*
 * Waits for the FINISH_ALL_ACTIVITY_AND_CLEAN_DATA notification, then tears down the session. It
 * sends a socket logout and clears all NewNotify registrations and every IM service. It also
 * clears badge watchers, the image memory cache, the stored real name and shown notifications.
 * closeService does not clear the singleton, so the same object is reused when services restart.
 */
package air.com.wuba.cardealertong.common.model.imservice;

import air.com.wuba.cardealertong.App;
import air.com.wuba.cardealertong.common.login.proxy.SocketLogoutProxy;
import air.com.wuba.cardealertong.common.model.bean.user.User;
import air.com.wuba.cardealertong.common.model.binder.CornerNumberObeserver;
import air.com.wuba.cardealertong.common.model.newnotify.INotify;
import air.com.wuba.cardealertong.common.model.newnotify.NewNotify;
import air.com.wuba.cardealertong.common.model.newnotify.NotifyEntity;
import air.com.wuba.cardealertong.common.utils.NotificationUtil;
import air.com.wuba.cardealertong.common.utils.log.Logger;

import com.dortefen.android.library.network.imageloader.GlideLoader;

/**
 * 用户踢出
 */
public final class LogoutService extends IMBaseService implements INotify {

    private static LogoutService instance;

    private LogoutService() {
    }

    public static LogoutService getInstance() {
        if (instance == null) {
            instance = new LogoutService();
        }

        return instance;
    }

    @Override
    public void startService() {
        Logger.d(mTag, "启动数据清理服务");
        //清理所有页面和数据
        NewNotify.getInstance().registerNotify("FINISH_ALL_ACTIVITY_AND_CLEAN_DATA", this);
    }

    @Override
    public void closeService() {
        Logger.d(mTag, "关闭数据清理服务");
        NewNotify.getInstance().removeNotify("FINISH_ALL_ACTIVITY_AND_CLEAN_DATA", this);
    }

    /**
     * Any entity, including null, starts the full clean-up; the entity's content is not read.
     */
    @Override
    public void notifyCallback(NotifyEntity entity) {
        doClean();
    }

    /**
     * 退出登录释放所有数据
     */
    private void doClean() {
        // Logout is sent first, then notification registrations and IM services are torn down, and
        // local caches are cleared last.
        SocketLogoutProxy socketLogoutProxy = new SocketLogoutProxy();
        socketLogoutProxy.logout();
        //清理所有的通知
        NewNotify.getInstance().removeAllNotify();
        // 清理消息服务
        IMServiceManager.getInstance().closeService();
        // 清楚小红点
        CornerNumberObeserver.cleanAllWatcher();
        //清理图片
        GlideLoader.getInstance().clearMemorys(App.getApp());
        // 清除用户姓名
        User.getInstance().setUserRealName("");
        //清除所有的通知
        NotificationUtil.getInstance(App.getApp()).cleanAllNotification();
    }
}
