/*
 * Routes middleware page-jump calls of the hybrid ware type to HBAction handlers. call looks up a
 * handler by the bean's path, and onActivityResult looks one up by request code; when no handler
 * matches, either method does nothing. HBBizFragmentProxy registers the single instance with
 * MiddleWareHelper and forwards activity results to it with WareType._HYBRID.
 */
package car.wuba.saas.hybrid.business.caller;

import android.content.Context;
import android.content.Intent;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.hybrid.manager.HBActionManager;
import car.wuba.saas.middleware.WareType;
import car.wuba.saas.middleware.caller.Caller;
import car.wuba.saas.middleware.model.PageJumpBean;

/**
 * desc   :hybrid 组件插件，用来调用 hybrid 组件
 */
public class HBCptCaller implements Caller<PageJumpBean> {

    /**
     * The holder class is loaded on the first getInstance call, so the one instance is created
     * lazily and only once.
     */
    private static class Inner {
        private static HBCptCaller instance = new HBCptCaller();
    }

    /**
     * HBCptCaller 单例方式
     *
     * @return 返回实例
     */
    public static HBCptCaller getInstance() {
        return Inner.instance;
    }

    private HBCptCaller() {
    }


    @Override
    public void call(Context context, PageJumpBean bean) {
        String transferType = bean.getPath();
        HBAction hbAction = HBActionManager.getInstance().getHBActionImpByKey(context, transferType);
        if (hbAction != null) {
            hbAction.onAction(context, bean);
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) throws RuntimeException {
        try {
            HBAction hbAction = HBActionManager.getInstance().getRNActionImpForResultByCode(context, requestCode);
            if (hbAction != null) {
                hbAction.onActivityResult(context, requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public WareType type() {
        return WareType._HYBRID;
    }

}
