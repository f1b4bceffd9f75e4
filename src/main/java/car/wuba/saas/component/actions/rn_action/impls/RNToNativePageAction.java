/*
 * Handles the CSTLoadPageRNNative request by passing its query string to JumpRNToNativePageEvent,
 * then, when the launched page returns, answers React Native with the saved bean's protocol and an
 * empty payload. onActivityResult reads the bean that onAction saved, so onAction must run first
 * on the same instance.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import car.wuba.saas.component.events.impls.JumpRNToNativePageEvent;
import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.response.RNResponse;
import car.wuba.saas.rn.rn_action.RNAction;

/**
 * @des rn跳 native 页面
 */
@Action(key = "CSTLoadPageRNNative", requestCode = 11011)
public class RNToNativePageAction extends RNAction {

    public static final int CSTLoadPageRNNativeCode = 11011;

    private PageJumpBean bean;

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        this.bean = bean;
        String query = bean.getQuery();
        if (!TextUtils.isEmpty(query)) {
            JumpRNToNativePageEvent jumpRNToNativePageEvent = new JumpRNToNativePageEvent();
            jumpRNToNativePageEvent.doEvent(context, query);
        }
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        //返回客户端当前protocol，再匹配客户端callback
        send(context, new RNResponse(bean.getProtocol(), ""));
    }
}
