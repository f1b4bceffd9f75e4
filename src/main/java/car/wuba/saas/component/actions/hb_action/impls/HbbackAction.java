/*
 * Serves "/hybridBackAction" by closing the current activity and handing the page's raw query back
 * to the caller in the result intent under "ToWebParam".
 */
package car.wuba.saas.component.actions.hb_action.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import car.wuba.saas.hybrid.action.HBAction;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;

/**
 * 关闭当前页面并回传参数
 */
@Action(key = "/hybridBackAction", requestCode = HbbackAction.requestCode)
public class HbbackAction extends HBAction {

    public static final int requestCode = 105;

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        // A context that is not an Activity fails the cast, which is caught and printed, so
        // nothing closes.
        try {
            Intent intent=new Intent();
            intent.putExtra("ToWebParam",bean.getQuery());
            ((Activity) context).setResult(101010,intent);
            ((Activity) context).finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
