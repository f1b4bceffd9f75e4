/*
 * Opens another React Native page through the router and passes the data that page returns back to
 * the caller. onAction stamps the bean with this action's request code and sends the bean as JSON
 * to the router. onActivityResult reads the same saved bean, so it depends on onAction having run
 * first.
 */
package car.wuba.saas.component.actions.rn_action.impls;

import android.content.Context;
import android.content.Intent;

import car.wuba.saas.middleware.annomation.Action;
import car.wuba.saas.middleware.model.PageJumpBean;
import car.wuba.saas.rn.response.RNResponse;
import car.wuba.saas.rn.rn_action.RNAction;
import car.wuba.saas.router.Router;

import com.alibaba.fastjson.JSON;

/**
 * @des 跳转rn到rn
 */
@Action(key = "CSTLoadPageRNRN", requestCode = 100)
public class RNToRNPageAction extends RNAction {

    PageJumpBean bean;

    public RNToRNPageAction() {
    }

    @Override
    public void onAction(Context context, PageJumpBean bean) {
        this.bean = bean;
        bean.setRequestCode(requestCode());
        Router.get().route("CarRouter://reactNativeProvider/reactNativeForMain", "startRNActivityWithParams", JSON.toJSONString(bean));
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // A result is forwarded only for request code 100 together with RNBackAction's OK code;
        // any other result gets no response.
        if (requestCode == 100 && resultCode == RNBackAction.RESULT_OK) {
            String rnParamsJson = data.getStringExtra(RNBackAction.RETURN_DATA_KEY);
            //返回客户端当前protocol，再匹配客户端callback
            send(context, new RNResponse(bean.getProtocol(), rnParamsJson));
        }
    }
}
