/*
 * Starts and stops the app's IM services as a group, calling each service's singleton in a fixed
 * order. closeService goes through the same six services in the same order.
 */
package air.com.wuba.cardealertong.common.model.imservice;

/**
 * IMService总管理类
 */
public final class IMServiceManager extends IMBaseService implements IIMService {

    private static IMServiceManager instance;

    private IMServiceManager() {
    }

    public static IMServiceManager getInstance() {
        if (instance == null) {
            instance = new IMServiceManager();
        }
        return instance;
    }

    /**
     * When called again after closeService, this registers the services anew. JobService and
     * IMRecommendService come back as new instances because their close cleared the singleton.
     */
    @Override
    public void startService() {
        //IM处理服务
        ConversationService.getInstance().startService();

        //踢出服务
        LogoutService.getInstance().startService();

        //招聘服务
        JobService.getInstance().startService();

        //智能推荐
        IMRecommendService.getInstance().startService();

        //通知消息服务
        NotificationService.getInstance().startService();

        //在线状态
        UserStateService.getInstance().startService();
    }

    @Override
    public void closeService() {
        // LogoutService.doClean calls this method from inside its own notify callback, so
        // LogoutService's registration is removed while that callback is still running.
        ConversationService.getInstance().closeService();
        LogoutService.getInstance().closeService();
        JobService.getInstance().closeService();
        IMRecommendService.getInstance().closeService();
        NotificationService.getInstance().closeService();
        UserStateService.getInstance().closeService();
    }
}
